/*
 * Starts the real program once for the whole class through GameComponent.main, waits until its
 * window and resources are ready, and shuts it down afterwards. Both tests look at that one
 * running game.
 */
package net.beldalio.untitled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import javax.sound.sampled.Clip;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import net.beldalio.untitled.entities.Entity;
import net.beldalio.untitled.entities.Player;
import net.beldalio.untitled.entities.weapons.Shotgun;
import net.beldalio.untitled.entities.weapons.Weapon;
import net.beldalio.untitled.util.SoundEffect;
import net.beldalio.untitled.world.World;

/**
 * Jobs 1 and 14: the program started by its main, as a user starts it.
 */
public class StartTest {

	private static JFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		GameComponent.main(new String[0]);
		// The window is found as the frame holding GameComponent.component.
		frame = (JFrame) SwingUtilities.getWindowAncestor(GameComponent.component);
		// init sets the cursor last.
		long end = System.currentTimeMillis() + 10000;
		// Polls every 20 ms, for up to 10 s, until the component carries the loaded cursor.
		while (Resources.cursor == null || GameComponent.component.getCursor() != Resources.cursor) {
			assertTrue("init did not finish", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		Thread.sleep(1100); // one second of frames for the FPS counter
	}

	@AfterClass
	public static void stop() throws Exception {
		// After stop, the loop waits until the window is no longer displayable.
		GameComponent.component.stop();
		while (frame.isDisplayable()) Thread.sleep(20);
	}

	@Test
	public void startShowsTitleScreenInInsertCoinWindow() {
		assertTrue(frame.isShowing());
		assertEquals("Insert coin", frame.getTitle());
		assertEquals(new Dimension(624, 624), frame.getSize());
		assertSame(Resources.cursor, GameComponent.component.getCursor());
		assertTrue(GameComponent.isTitleScreen());

		BufferedImage screen = new BufferedImage(624, 624, BufferedImage.TYPE_INT_ARGB);
		GameComponent.component.render(screen.getGraphics());
		// A title pixel away from the corner must match the title image.
		int title = Resources.titleScreen.getRGB(300, 300);
		assertEquals(title, screen.getRGB(300, 300));
		int counter = 0;
		// More than 20 pixels in x 565 to 623 and y 8 to 21 must differ from that title colour,
		// which shows the FPS counter drawn in the top-right corner.
		for (int x = 565; x < 624; x++) for (int y = 8; y < 22; y++) if (screen.getRGB(x, y) != title) counter++;
		assertTrue("no FPS counter", counter > 20);
	}

	@Test
	public void shotsEmptyClipBulletsAndDeathsPlayTheirEffects() throws Exception {
		// Start leaves the volume at LOW rather than MUTE; without that, no effect plays.
		assertEquals(SoundEffect.Volume.LOW, SoundEffect.volume);
		Player player = GameComponent.getPlayer();
		World world = GameComponent.getWorld();
		Weapon pistol = player.getCurrentWeapon();
		// A tick and a 310 ms wait before the shot let the pistol fire.
		pistol.tick(player, world, 16);
		Thread.sleep(310);
		pistol.shot(world);
		assertPlays(SoundEffect.SHOOT1);
		// Killing the bullet plays BULLET; emptying the clip makes the next shot play CANTSHOOT.
		world.getBullets().get(0).die();
		assertPlays(SoundEffect.BULLET);
		pistol.decreaseCurrentAmmo(30);
		pistol.shot(world);
		assertPlays(SoundEffect.CANTSHOOT);

		Weapon shotgun = new Shotgun(player);
		shotgun.tick(player, world, 16);
		Thread.sleep(510);
		shotgun.shot(world);
		assertPlays(SoundEffect.SHOTGUN);

		Entity enemy = world.getEntities().get(0);
		// Killing an enemy with a hit of 10 plays DIE1.
		enemy.hit(10, world);
		assertPlays(SoundEffect.DIE1);
	}

	private static void assertPlays(SoundEffect effect) throws Exception {
		// Reads the effect's private clip and waits up to 1 s for its frame position to leave 0,
		// which shows it has started playing.
		Field field = SoundEffect.class.getDeclaredField("clip");
		field.setAccessible(true);
		Clip clip = (Clip) field.get(effect);
		long end = System.currentTimeMillis() + 1000;
		while (clip.getLongFramePosition() == 0 && System.currentTimeMillis() < end) Thread.sleep(5);
		assertTrue(effect + " did not play", clip.getLongFramePosition() > 0);
	}
}
