package brirovel.events;

//////////////////////////////////////////////////////////////////////////
// one finger's touch, in screen pixels
public class TouchEvent
{
	public int		Type;		// 0 down, 1 up, 2 move
	/**
	 * Raw screen pixels; UIManager divides by the screen ratio to get layout positions.
	 */
	public int		X;
	public int		Y;
	public int		PrevX;		// the same finger's previous point
	public int		PrevY;
}
