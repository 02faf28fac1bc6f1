/*
 * Creates each game screen once as a static field, each given its TaskEnum name. Starting a screen
 * again reuses the same object and keeps its state.
 */
package com.gallaria.fbp;

import com.gallaria.fbp.tasks.TaskAbout;
import com.gallaria.fbp.tasks.TaskHalloween;
import com.gallaria.fbp.tasks.TaskInGame;
import com.gallaria.fbp.tasks.TaskMainMenu;
import com.gallaria.fbp.tasks.TaskOption;
import com.gallaria.fbp.tasks.TaskSelectCasualMode;
import com.gallaria.fbp.tasks.TaskSelectClassicMode;
import com.gallaria.fbp.tasks.TaskSelectMode;

// the game's screens, each made once
public class TaskSet {
	/**
	 * Static initialisers run when TaskSet is first used, so using any of its fields builds all
	 * eight screens.
	 */
	public static TaskMainMenu			_taskMainMenu			= new TaskMainMenu(TaskEnum.eMainMenu);
	public static TaskSelectMode		_taskSelectMode			= new TaskSelectMode(TaskEnum.eSelectMode);
	public static TaskSelectCasualMode	_taskSelectCasualMode	= new TaskSelectCasualMode(TaskEnum.eSelectCasualMode);
	public static TaskSelectClassicMode	_taskSelectClassicMode	= new TaskSelectClassicMode(TaskEnum.eSelectClassicMode);
	public static TaskHalloween			_taskHalloween			= new TaskHalloween(TaskEnum.eHalloween);
	/**
	 * GameView reads this field to pause the game on back and on pause.
	 */
	public static TaskInGame			_taskInGame				= new TaskInGame(TaskEnum.eInGame);
	public static TaskOption			_taskOption				= new TaskOption(TaskEnum.eOption);
	public static TaskAbout				_taskAbout				= new TaskAbout(TaskEnum.eAbout);
	
	// set by BasicTask.Start
	public static TaskEnum				CurrentTask				= null;
}
