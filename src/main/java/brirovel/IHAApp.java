/*
 * Lifecycle contract: Create with a Config, Start, poll IsRunning, then Destory.
 */
package brirovel;

import brirovel.task.conf.Config;

public interface IHAApp
{
	public boolean Create(Config conf);
	public void Destory();
	
	public void Start();
	public boolean IsRunning();
}
