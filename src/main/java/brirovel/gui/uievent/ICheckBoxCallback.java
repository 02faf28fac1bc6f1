package brirovel.gui.uievent;

import brirovel.gui.UICheckBox;

public interface ICheckBoxCallback
{
	/**
	 * Fired when the check state of the box changes.
	 */
	public void					onCheckBoxCheck( UICheckBox box );		// called when check box check changed
}
