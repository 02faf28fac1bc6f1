/*
 * Integer codes for a task's state: none, running, leaving and entering.
 */
package brirovel.task.conf;

//////////////////////////////////////////////////////////////////////////
public class eTaskState
{
	public static int STATUS_NONE		=	0;
	public static int STATUS_RUNNING 	=   1;
	public static int STATUS_LEAVING   	=   2;
	public static int STATUS_ENTERING 	=	3;
}
