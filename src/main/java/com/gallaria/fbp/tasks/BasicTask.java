/*
 * Start hands this task to the task manager and, only when it accepts, records m_taskName as the
 * current task.
 */
package com.gallaria.fbp.tasks;

import com.gallaria.fbp.TaskEnum;
import com.gallaria.fbp.TaskSet;

import brirovel.task.Task;
import brirovel.task.TaskManager;

public class BasicTask  extends Task{

	protected TaskEnum			m_taskName = null;
	
	public void Start(){
		// start task
		if(TaskManager.Singleton().StartTask(this))
		{
			TaskSet.CurrentTask = m_taskName;
		}
	}
}
