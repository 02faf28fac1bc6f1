package brirovel.gui.uievent;

import brirovel.gui.UIButton;

//////////////////////////////////////////////////////////////////////////
public interface IButtonCallback
{
	// called when button is down
	public void					onButtonDown( UIButton btn );
	
	// called when button is up
	public void					onButtonUp( UIButton btn );
	
	// called when button is clicked
	public void					onButtonClick( UIButton btn );
}
