package com.gallaria.fbp.ingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.gallaria.fbp.GameHost;
import com.gallaria.fbp.R;
import com.gallaria.fbp.TaskSet;
import com.gallaria.fbp.ingame.classiclevel.BlockLevel;
import com.gallaria.fbp.ingame.classiclevel.ClassicLevel15;
import com.gallaria.fbp.ingame.classiclevel.ClassicLevel28;
import com.gallaria.fbp.physic.Vec2;
import com.gallaria.fbp.physic.fbbox2d;

import org.junit.Test;

// the rules the play rests on: replays, collisions, the physics world, the pins' speed, the clock
public class InGameRulesTest extends GameHost {

	@Test
	public void replayStreamsSurviveDeflateAndTheDatabase() {
		DeflateData data = new DeflateData();
		for (int i = 0; i < 300; i++)
			data.Write((short) (i * 7 - 1000));
		DeflateData back = new DeflateData();
		byte[] bytes = data.Data();
		back.Load(bytes, bytes.length);
		for (int i = 0; i < 300; i++)
			assertEquals((short) (i * 7 - 1000), back.Read());
		// Reading past the end gives Replay.NAN.
		assertEquals(Replay.NAN, back.Read());

		Replay replay = new Replay();
		replay.ResetToWrite(1250.5f);
		for (short y = 0; y < 40; y++) {
			replay.WriteLeft(y);
			replay.WriteRight((short) (9999 - y));
		}
		// Saved under id 42 and loaded back by the same id; ResetToRead must come before the
		// reads.
		replay.Save(42);
		Replay loaded = new Replay();
		loaded.Load(42);
		loaded.ResetToRead();
		assertEquals(1250.5f, loaded.GetSceneTime(), 0);
		for (short y = 0; y < 40; y++) {
			assertEquals(y, loaded.ReadLeft());
			assertEquals(9999 - y, loaded.ReadRight());
		}
		assertEquals(Replay.NAN, loaded.ReadLeft());
		assertEquals(Replay.NAN, loaded.ReadRight());
	}

	@Test
	public void levelArtCollidesOnlyWhereOpaque() {
		// casuallv1's opaque shape: x 1..53, y 69..238
		StaticLevelComponent art = new StaticLevelComponent(R.drawable.casuallv1, 0, 0, 195, 320, 0, 0);
		assertTrue(art.IsCollide(27, 154, 3));
		// With radius 3, x 55 reaches 52, which is inside the 1..53 shape. x 57 reaches only 54. y
		// 40 reaches 43, above 69.
		assertTrue(art.IsCollide(55, 150, 3));
		assertFalse(art.IsCollide(57, 150, 3));
		assertFalse(art.IsCollide(100, 150, 3));
		assertFalse(art.IsCollide(27, 40, 3));
		art.Destory();
	}

	@Test
	public void blockLevelCollisions() {
		BlockLevel level = new BlockLevel();
		// a 20x20 block at 10,10 against the ball's bounding square
		assertTrue(level.isCollideBlock(10, 10, 20, 20, 20, 20, 3));
		assertTrue(level.isCollideBlock(10, 10, 20, 20, 7, 20, 3));
		assertFalse(level.isCollideBlock(10, 10, 20, 20, 6.9f, 20, 3));
		assertTrue(level.isCollideBlock(10, 10, 20, 20, 33, 33, 3));
		assertFalse(level.isCollideBlock(10, 10, 20, 20, 20, 33.1f, 3));
		// A zero-width block never collides.
		assertFalse(level.isCollideBlock(10, 10, 0, 20, 20, 20, 3));

		Bitmap bmp = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		// Alpha 101 is solid and alpha 100 is empty.
		bmp.setPixel(10, 10, Color.argb(101, 255, 0, 0));
		bmp.setPixel(3, 3, Color.argb(100, 255, 0, 0));
		// A ball at 11,11 with radius 3 reaches pixel 10,10.
		assertTrue(level.isCollideBmp(bmp, 11, 11, 3));
		assertFalse(level.isCollideBmp(bmp, 13, 10, 3));
		// alpha 100 counts as empty
		assertFalse(level.isCollideBmp(bmp, 3, 3, 3));
		// a ball partly off the image
		bmp.setPixel(0, 0, Color.BLACK);
		assertTrue(level.isCollideBmp(bmp, -1, 0, 3));

		// a quarter turn about the block's centre (20,20)
		Vec2 p = level.rotatePoint(10, 10, 20, 20, 30, 20, (float) (Math.PI / 2));
		assertEquals(20, p.x, 1e-4);
		assertEquals(10, p.y, 1e-4);
		// The centre stays fixed at any angle.
		p = level.rotatePoint(10, 10, 20, 20, 20, 20, 1.3f);
		assertEquals(20, p.x, 1e-4);
		assertEquals(20, p.y, 1e-4);
	}

	@Test
	public void rotatingCirclesCollideWhereDrawn() {
		// level 15: discs about (96,160), the small one 104 wide inside the big one 192 wide; a
		// ball in the small one's box but off its disc still hits the big one
		ClassicLevel15 level15 = new ClassicLevel15();
		assertTrue(level15.IsCollide(46, 111, 8));
		level15.Destory();
		// level 28: a disc 192 high from y 71; a ball just under its bottom edge
		ClassicLevel28 level28 = new ClassicLevel28();
		assertTrue(level28.IsCollide(96, 266, 8));
		level28.Destory();
	}

	@Test
	public void ballRestsOnTheBarAndRidesItUp() {
		fbbox2d world = new fbbox2d();
		world.Create();
		try {
			// as TaskInGame.reset: ball at (0,-63), bar centre 7 + 8 below it
			Vec2 ball = new Vec2();
			ball.y = -63;
			world.SetBallTransform(ball, 0);
			Vec2 bar = new Vec2();
			bar.y = ball.y - 7 - 8;
			world.SetBarTransform(bar, 0);
			for (int i = 0; i < 60; i++)
				world.Step(1 / 60f, 10);
			assertEquals(0, world.GetBallPos().x, 0.5);
			assertEquals(-63, world.GetBallPos().y, 0.5);

			// lifted at 60 units/s the bar carries the ball past the goal line
			Vec2 v = new Vec2();
			v.y = 60;
			// At most 180 steps, or 3 s, moving 1 unit per step. The loop stops once the ball is
			// past 60.
			for (int i = 0; i < 180 && world.GetBallPos().y <= 60; i++) {
				bar.y += v.y / 60f;
				world.SetBarTransform(bar, 0);
				// The velocity is set along with the position so the contact carries the ball.
				world.SetBarLinearVelocity(v);
				world.Step(1 / 60f, 10);
			}
			assertTrue(world.GetBallPos().y > 60);
			// The ball keeps riding 15 above the bar's centre, as it did at rest.
			assertEquals(bar.y + 15, world.GetBallPos().y, 2);
		} finally {
			world.Destory();
		}
	}

	@Test
	public void pinsMoveTowardTheFingerWithACappedSpeed() {
		float left = TaskSet._taskInGame.GetBarLeftY();
		float right = TaskSet._taskInGame.GetBarRightY();
		BarControl control = new BarControl();
		// a finger near the pin: reached in this frame (world y = (160 - y) * 0.5)
		int y = Math.round(160 - 2 * (left + 0.6f));
		control.LeftTouch(true, y);
		control.Update(16);
		float target = (160 - y) * 0.5f;
		assertEquals((target - left) / 16, control.GetLeftSpeed(), 1e-6);
		// The target is reached within 16 ms, so the speed is distance / 16.
		assertEquals(target, left + control.GetLeftSpeed() * 16, 1e-4);
		assertEquals(0, control.GetRightSpeed(), 0);

		// a far finger: the top speed, up or down
		control.RightTouch(true, right < 0 ? 0 : 320);
		control.Update(16);
		// The top speed is 0.1 units per ms, which is 1.6 per 16-ms frame. A finger at y 0 is up,
		// so the sign is positive.
		assertEquals(right < 0 ? 0.1f : -0.1f, control.GetRightSpeed(), 1e-6);

		// a released pin stands still
		control.LeftTouch(false, y);
		control.RightTouch(false, 0);
		control.Update(16);
		assertEquals(0, control.GetLeftSpeed(), 0);
		assertEquals(0, control.GetRightSpeed(), 0);
	}

	@Test
	public void clockShowsMinutesSecondsAndHundredths() {
		// 61230 ms is 1 minute and 1.23 s.
		assertEquals("01:01.23", Clock.ToString(61230));
		assertEquals("00:00.00", Clock.ToString(0));
		// Thousandths are dropped, not rounded.
		assertEquals("00:09.99", Clock.ToString(9999));
		// Minutes do not wrap at 60: 3723450 ms is 62 minutes and 3.45 s.
		assertEquals("62:03.45", Clock.ToString(3723450));
	}
}
