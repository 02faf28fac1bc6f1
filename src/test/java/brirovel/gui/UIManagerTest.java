/*
 * Feeds single touch events straight to UIManager.Singleton() and uses this class's own button and
 * check-box callbacks to record which ones fire, along with what OnTouchEvent returns. Each test
 * adds one widget to the root and detaches it in a finally block, so it cannot catch touches in
 * later tests.
 */
package brirovel.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallaria.fbp.GameHost;
import com.gallaria.fbp.R;

import brirovel.events.TouchEvent;
import brirovel.gui.uievent.IButtonCallback;
import brirovel.gui.uievent.ICheckBoxCallback;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

// touches given straight to UIManager, as GameView does, in screen pixels (ratio 1)
public class UIManagerTest extends GameHost implements IButtonCallback, ICheckBoxCallback {
	private final List<String> log = new ArrayList<String>();
	private int lastX, lastY;

	public void onButtonDown(UIButton btn) {
		log.add("down");
	}

	public void onButtonUp(UIButton btn) {
		log.add("up");
	}

	public void onButtonClick(UIButton btn) {
		log.add("click");
	}

	public void onCheckBoxCheck(UICheckBox box) {
		log.add("check");
	}

	// true when the touch is left for the task
	private boolean send(int type, int x, int y) {
		TouchEvent evt = new TouchEvent();
		evt.Type = type;
		evt.X = x;
		evt.Y = y;
		// A down (type 0) has itself as its previous point; moves and ups continue from the last
		// point sent, as a dragged finger would.
		evt.PrevX = type == 0 ? x : lastX;
		evt.PrevY = type == 0 ? y : lastY;
		lastX = x;
		lastY = y;
		Vector<TouchEvent> events = new Vector<TouchEvent>();
		events.add(evt);
		return UIManager.Singleton().OnTouchEvent(events);
	}

	private List<String> tap(int x, int y, List<Boolean> leftForTask) {
		log.clear();
		leftForTask.add(send(0, x, y));
		leftForTask.add(send(1, x, y));
		// Returns a copy, so the next log.clear() does not empty the list the caller holds.
		return new ArrayList<String>(log);
	}

	@Test
	public void buttonClicksOnlyWhenReleasedInsideAndEnabled() {
		UIButton btn = new UIButton(R.drawable.ingame2, 0, 0, 0, 40, 60, 40);
		// The button spans x 200..260 and y 140..180, so (220,150) is inside and x 300 is outside.
		btn.SetPos(200, 140);
		btn.SetCallback(this);
		UIManager.Singleton().AddToRoot(btn);
		try {
			List<Boolean> left = new ArrayList<Boolean>();
			assertEquals(List.of("down", "up", "click"), tap(220, 150, left));
			// Both false because an enabled button keeps the down and the up for itself.
			assertEquals(List.of(false, false), left);

			// down inside, slid off, up outside: no click
			log.clear();
			assertFalse(send(0, 220, 150));
			// Type 2 is a move.
			assertFalse(send(2, 300, 150));
			assertFalse(send(1, 300, 150));
			// The button still reports its down and up; only the click is withheld.
			assertEquals(List.of("down", "up"), log);

			// down outside, up inside: the button gets nothing
			log.clear();
			// The button never took a down that began outside, so the later up inside is not its
			// to handle either.
			assertTrue(send(0, 300, 150));
			assertTrue(send(1, 220, 150));
			assertTrue(log.isEmpty());

			// disabled or hidden: the touch goes to the task
			btn.Enable(false);
			left.clear();
			assertTrue(tap(220, 150, left).isEmpty());
			assertEquals(List.of(true, true), left);
			btn.Enable(true);
			btn.Show(false);
			left.clear();
			assertTrue(tap(220, 150, left).isEmpty());
			assertEquals(List.of(true, true), left);

			// unblocked: both the button and the task get it
			btn.Show(true);
			// From here on, a touch the button handles still comes back as true.
			btn.UnBlockEvent(true);
			left.clear();
			assertEquals(List.of("down", "up", "click"), tap(220, 150, left));
			assertEquals(List.of(true, true), left);
		} finally {
			btn.SetParent(null);
		}
	}

	@Test
	public void checkBoxCallsBackOnTapsOnly() {
		UICheckBox box = new UICheckBox(R.drawable.ingame2, 0, 0, 0, 40, 40, 40);
		// The box spans x 300..340 and y 100..140, so (320,120) is inside and x 400 is outside.
		box.SetPos(300, 100);
		box.SetCallback(this);
		UIManager.Singleton().AddToRoot(box);
		try {
			log.clear();
			// Setting the state from code fires no callback.
			box.Check(true);
			assertTrue(box.IsChecked());
			assertTrue(log.isEmpty());

			List<Boolean> left = new ArrayList<Boolean>();
			assertEquals(List.of("check"), tap(320, 120, left));
			// Each tap inside flips the state and reports "check" once.
			assertFalse(box.IsChecked());
			assertEquals(List.of("check"), tap(320, 120, left));
			assertTrue(box.IsChecked());

			// released outside: no change
			log.clear();
			send(0, 320, 120);
			send(1, 400, 120);
			assertTrue(box.IsChecked());
			assertTrue(log.isEmpty());
			box.Check(false);
		} finally {
			box.SetParent(null);
		}
	}
}
