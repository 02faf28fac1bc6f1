package brirovel.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

// a started task takes over at the next Main; a task already current or pending is refused
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {
	private final List<String> log = new ArrayList<String>();

	/**
	 * Logs each callback with its task's name, so the test can check their order.
	 */
	private class Named extends Task {
		final String name;

		Named(String name) {
			this.name = name;
		}

		@Override
		public void vBegin() {
			log.add(name + ".begin");
		}

		@Override
		public void vEnd() {
			log.add(name + ".end");
		}

		@Override
		public void vMain(float elapsed) {
			log.add(name + ".main");
		}
	}

	@Test
	public void switchWaitsForMainAndRefusesRepeats() {
		TaskManager tm = new TaskManager();
		Named a = new Named("a"), b = new Named("b");

		assertTrue(tm.StartTask(a));
		// Refused while a is still pending, before any Main.
		assertFalse(tm.StartTask(a));
		assertTrue(log.isEmpty());
		// One Main both begins the new task and runs its first frame.
		tm.Main(16);
		assertEquals(List.of("a.begin", "a.main"), log);
		// Also refused while a is the current task.
		assertFalse(tm.StartTask(a));

		// the old one ends, then the new one begins, at the next Main
		log.clear();
		assertTrue(tm.StartTask(b));
		// b is refused too while it is pending.
		assertFalse(tm.StartTask(b));
		assertTrue(log.isEmpty());
		tm.Main(16);
		assertEquals(List.of("a.end", "b.begin", "b.main"), log);

		// no pending task: Main only runs the current one
		log.clear();
		tm.Main(16);
		assertEquals(List.of("b.main"), log);
	}
}
