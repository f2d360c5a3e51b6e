/*
 * Checks, one rule at a time, the ammo, timer, collision, hit delay, healing, animation and
 * camera-shake behaviour that the jobs rely on. It calls the game objects directly rather than
 * going through input events.
 */
package net.beldalio.untitled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

import net.beldalio.untitled.entities.Entity;
import net.beldalio.untitled.entities.weapons.Weapon;
import net.beldalio.untitled.util.Animation;
import net.beldalio.untitled.util.Timer;
import net.beldalio.untitled.world.Barrel;

/**
 * The rules the jobs rest on, on level 0 of the shipped level image.
 */
public class RulesTest extends PlayingTest {

	@Test
	public void ammoMovesFromReserveToClipWithinBoundsAndEmptyClipCannotShoot() throws Exception {
		Weapon pistol = player.getCurrentWeapon();
		// The clip drops to 30 - 18 = 12, and the reload moves 18 from the 70 in reserve, giving
		// 30 and 52.
		pistol.decreaseCurrentAmmo(18);
		pistol.reload();
		assertEquals(30, pistol.getCurrentAmmo());
		assertEquals(52, pistol.getMaxAmmo());

		// A reserve smaller than the gap is emptied into the clip.
		pistol.decreaseAmmo(42);
		// The reserve drops to 52 - 42 = 10 and the clip to 12; the gap of 18 takes all 10, giving
		// 22 and 0.
		pistol.decreaseCurrentAmmo(18);
		pistol.reload();
		assertEquals(22, pistol.getCurrentAmmo());
		assertEquals(0, pistol.getMaxAmmo());
		// The reserve does not go below zero.
		pistol.decreaseAmmo(5);
		assertEquals(0, pistol.getMaxAmmo());

		// Taking 25 from a clip of 22 also stops at 0.
		pistol.decreaseCurrentAmmo(25);
		assertEquals(0, pistol.getCurrentAmmo());
		// Reloading from an empty reserve leaves the clip empty and the gun unable to shoot.
		pistol.reload();
		// The tick and the 310 ms wait would let the gun fire if it had rounds, so the missing
		// bullet is down to the empty clip.
		pistol.tick(player, world, 16);
		Thread.sleep(310);
		pistol.shot(world);
		assertTrue(world.getBullets().isEmpty());
		// Twenty rounds in reserve reload into the empty clip, and the next shot fires.
		pistol.increaseAmmo(20);
		pistol.reload();
		assertEquals(20, pistol.getCurrentAmmo());
		pistol.shot(world);
		assertEquals(1, world.getBullets().size());
	}

	@Test
	public void timerCompletesOnlyWhenStartedAndResetAddsToTheOriginalDuration() throws Exception {
		// A 30 ms timer is not complete until start is called, however long it waits.
		Timer timer = new Timer(30);
		Thread.sleep(40);
		assertFalse(timer.isComplete());
		timer.start();
		assertFalse(timer.isComplete());
		Thread.sleep(40);
		assertTrue(timer.isComplete());
		// reset adds to the duration the timer was made with, not to the current one: 30 + 50 =
		// 80, then 30 + 20 = 50.
		timer.reset(50);
		assertEquals(80, timer.getDuration());
		assertFalse(timer.isComplete());
		timer.reset(20);
		assertEquals(50, timer.getDuration());
	}

	@Test
	public void onlySolidTilesBlockEachSide() {
		// Corner cells of the room: walls above and left, then below and right.
		assertBlocked(40, 42, true, false, true, false);
		assertBlocked(637, 484, false, true, false, true);
		// Right above the barrel at (192, 144), then above the well at (336, 384).
		assertBlocked(186, 100, false, true, false, false);
		// The well does not block from above, while the barrel does.
		assertBlocked(330, 340, false, false, false, false);
	}

	/**
	 * Orientations 0 to 3 check the sides above, below, left and right, in the order of sides.
	 */
	private void assertBlocked(int x, int y, boolean... sides) {
		player.goTo(x, y);
		for (int orientation = 0; orientation < 4; orientation++)
			assertEquals("orientation " + orientation + " at " + x + "," + y, sides[orientation], world.blocked(player, orientation));
	}

	@Test
	public void hitsWithinTheDelayAreIgnoredAndLifeStopsAtZero() throws Exception {
		Barrel barrel = new Barrel(0, 0);
		// A hit right after the barrel is made is ignored, so no particles appear.
		barrel.hit(1, world);
		assertTrue(world.getParticles().isEmpty());
		Thread.sleep(110);
		barrel.hit(1, world);
		// Of two hits 110 ms later only the first counts: the barrel survives, with 5 particles in
		// the world.
		barrel.hit(1, world);
		assertTrue(barrel.isAlive());
		assertEquals(5, world.getParticles().size());
		Thread.sleep(110);
		barrel.hit(5, world);
		assertFalse(barrel.isAlive());

		Entity simili = world.getEntities().get(0);
		int life = simili.getLife();
		simili.hit(1, world);
		simili.hit(1, world);
		// The Simili takes its first hit at once and ignores the second; after 60 ms, a hit of 10
		// leaves its life at 0, not below.
		assertEquals(life - 1, simili.getLife());
		Thread.sleep(60);
		simili.hit(10, world);
		assertEquals(0, simili.getLife());
		assertFalse(simili.isAlive());
	}

	@Test
	public void healStopsAtMaxLife() throws Exception {
		Thread.sleep(110);
		// 5 - 4 = 1; healing 3 gives 4, and another 3 stops at 5 instead of 7.
		player.hit(4, world);
		player.heal(3);
		assertEquals(4, player.getLife());
		player.heal(3);
		assertEquals(5, player.getLife());
	}

	@Test
	public void animationWrapsWhenLoopingAndStaysOnTheLastFrameOtherwise() throws Exception {
		// Three frames of the player sheet; the two animations differ only in looping.
		Animation looping = new Animation(Resources.player, 3, 0, 10);
		Animation once = new Animation(Resources.player, 3, 0, 10);
		once.setLoop(false);
		looping.tick(16);
		once.tick(16);
		// Expected index pairs after each 15 ms wait: the looping animation goes 1, 2, 0, 1, while
		// the other stays on 2 once it gets there.
		int[][] frames = {{1, 1}, {2, 2}, {0, 2}, {1, 2}};
		for (int[] frame : frames) {
			Thread.sleep(15);
			looping.tick(16);
			once.tick(16);
			assertEquals(frame[0], looping.getIndex());
			assertEquals(frame[1], once.getIndex());
		}
		// Drawing must still work with the animation stopped on its last frame.
		once.draw(new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB).getGraphics(), 0, 0, 16);
	}

	@Test
	public void cameraShakeCyclesItsIndexUntilTheDurationEnds() throws Exception {
		// Lets a shake left by another test end first.
		GameComponent.shakeCamera(3);
		Thread.sleep(110);
		GameComponent.shakeCamera(3);
		assertEquals(0, GameComponent.getIndex());

		// After turnShake, each call steps the index up by one from -3 through 2, then wraps back
		// to -3.
		GameComponent.turnShake();
		int[] indexes = {1, 2, -3, -2, -1, 0, 1, 2, -3};
		for (int index : indexes) {
			GameComponent.shakeCamera(3);
			assertEquals(index, GameComponent.getIndex());
		}
		// Once the 110 ms wait has outlasted the shake, the index is back at 0 and shake is off.
		Thread.sleep(110);
		GameComponent.shakeCamera(3);
		assertEquals(0, GameComponent.getIndex());
		assertFalse(GameComponent.shake);
	}
}
