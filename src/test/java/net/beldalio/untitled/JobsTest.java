/*
 * Plays the game the way a user would, but from the test thread. Mouse events go through
 * component.dispatchEvent, key events go straight to KeyHandler.instance, and each frame is one
 * explicit component.tick call, so nothing moves between calls. Every test begins with play to
 * leave the title screen, then checks the player, world, weapons and camera offset. Shots and hits
 * are preceded by real sleeps because the gun and hit delays run on wall-clock time. The waits
 * used are 310 ms before a pistol shot, 510 ms for the shotgun, 60 ms for the SMG, and 60 or 110
 * ms before a hit.
 */
package net.beldalio.untitled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;

import net.beldalio.untitled.entities.Ammo;
import net.beldalio.untitled.entities.Entity;
import net.beldalio.untitled.entities.Medkit;
import net.beldalio.untitled.entities.Simili;
import net.beldalio.untitled.entities.Skull;
import net.beldalio.untitled.entities.weapons.Bullet;
import net.beldalio.untitled.entities.weapons.Pistol;
import net.beldalio.untitled.entities.weapons.SMG;
import net.beldalio.untitled.entities.weapons.Shotgun;
import net.beldalio.untitled.entities.weapons.Weapon;
import net.beldalio.untitled.util.KeyHandler;
import net.beldalio.untitled.util.Text;
import net.beldalio.untitled.world.Barrel;
import net.beldalio.untitled.world.Wall;
import net.beldalio.untitled.world.Well;

/**
 * Jobs 2 to 13, played through the listeners that GameComponent registers and its tick, with the
 * shipped resources and levels.
 */
public class JobsTest extends PlayingTest {

	@Test
	public void clickLeavesTitleScreenForLevelZero() {
		assertTrue(GameComponent.isTitleScreen());
		play();
		assertFalse(GameComponent.isTitleScreen());
		// The top-left pixel of a render must carry level 0's colour from Resources.levelColor.
		assertEquals(Resources.levelColor[0].getRGB(), render().getRGB(0, 0));
		assertTrue(world.getTiles().stream().anyMatch(tile -> tile instanceof Wall));
		assertTrue(world.getTiles().stream().anyMatch(tile -> tile instanceof Barrel));
		assertTrue(world.getTiles().stream().anyMatch(tile -> tile instanceof Well));
		assertTrue(world.getEntities().stream().anyMatch(entity -> entity instanceof Simili));
		assertEquals(world.getSpawnX(), player.getX(), 0);
		assertEquals(world.getSpawnY(), player.getY(), 0);
		// A new player starts with 5 life and a pistol holding 30 in the clip and 70 in reserve;
		// later tests count from these numbers.
		assertEquals(5, player.getLife());
		assertEquals("Pistol", player.getCurrentWeapon().getName());
		assertEquals(30, player.getCurrentWeapon().getCurrentAmmo());
		assertEquals(70, player.getCurrentWeapon().getMaxAmmo());
	}

	@Test
	public void zqsdMovesCoastsAndStopsAtWalls() {
		play();
		// Each row is a key code and the expected sign of the x and y move: Z, S, Q and D are up,
		// down, left and right, so Z gives (0, -1).
		int[][] keys = {{KeyEvent.VK_Z, 0, -1}, {KeyEvent.VK_S, 0, 1}, {KeyEvent.VK_Q, -1, 0}, {KeyEvent.VK_D, 1, 0}};
		for (int[] key : keys) {
			float x = player.getX(), y = player.getY();
			// Ten ticks held, then 40 free ticks must bring the speed back to zero while the
			// player keeps sliding beyond the point where the key was released.
			hold(key[0], 10);
			float heldX = player.getX(), heldY = player.getY();
			ticks(40);
			assertEquals(0, player.getSpeedX() + player.getSpeedY(), 0);
			assertEquals(key[1], Math.signum(player.getX() - x), 0);
			assertEquals(key[2], Math.signum(player.getY() - y), 0);
			assertTrue("no coasting", (player.getX() - heldX) * key[1] + (player.getY() - heldY) * key[2] > 0);
		}
		// The camera keeps the player near the middle of the 624-pixel view: offX is the player's
		// x minus 312, within 3.
		assertEquals(player.getX() - 312, GameComponent.offX, 3);

		// A hundred ticks of Q carries the player all the way to the left wall.
		hold(KeyEvent.VK_Q, 100);
		// The left wall fills x 0 to 48; one step of at most 3.4 may reach into it.
		assertTrue(player.getHitbox().x >= 44 && player.getHitbox().x <= 48);
		// The tick after the release must leave the player not running while it rests against the
		// wall.
		component.tick();
		assertFalse("still running against the left wall", player.isRunning());
		// Steps right off the left wall and lets the slide finish before heading down to the
		// bottom wall.
		hold(KeyEvent.VK_D, 5);
		ticks(40);
		hold(KeyEvent.VK_S, 100);
		component.tick();
		assertFalse("still running against the bottom wall", player.isRunning());
	}

	@Test
	public void heldGunTurnsTowardThePointer() {
		play();
		pointAt(centerX() + 150, centerY());
		component.tick();
		// Gun angles are in degrees, with 90 pointing right and 0 pointing down, each checked
		// within 2 degrees.
		assertEquals(90, player.getCurrentWeapon().getAngle(), 2);
		pointAt(centerX(), centerY() + 150);
		component.tick();
		assertEquals(0, player.getCurrentWeapon().getAngle(), 2);
	}

	@Test
	public void clickFiresBulletsThatStopAtWallsUntilTheClipIsEmpty() throws Exception {
		play();
		Weapon pistol = player.getCurrentWeapon();
		// Each pistol shot here follows a 310 ms wait so that the gun's delay does not hold it
		// back.
		Thread.sleep(310);
		shootAt(centerX() + 150, centerY());
		// One click adds one bullet, takes one round from 30 and starts the camera shake.
		assertEquals(1, world.getBullets().size());
		assertEquals(29, pistol.getCurrentAmmo());
		assertTrue(GameComponent.shake);
		Bullet bullet = world.getBullets().get(0);
		float x = bullet.getX(), y = bullet.getY();
		component.tick();
		// A bullet fired right moves more than 10 pixels in one tick while its y drifts by at most
		// 3.
		assertTrue(bullet.getX() > x + 10);
		assertEquals(y, bullet.getY(), 3);

		Thread.sleep(310);
		// The second shot goes left toward the wall; ten ticks are enough for it to die and leave
		// the world's bullet list.
		shootAt(centerX() - 150, centerY());
		bullet = world.getBullets().get(world.getBullets().size() - 1);
		ticks(10);
		assertFalse(bullet.isAlive());
		assertFalse(world.getBullets().contains(bullet));
		// The screen's left edge is at -216: the bullet ended in the wall at 0 to 48.
		assertTrue(bullet.getX() >= 0 && bullet.getX() < 48);

		// Two shots took the clip from 30 to 28, so taking 28 more empties it.
		pistol.decreaseCurrentAmmo(28);
		Thread.sleep(310);
		int bullets = world.getBullets().size();
		shootAt(centerX() + 150, centerY());
		// With the clip empty the click adds no bullet, and the player's text prompts a reload.
		assertEquals(bullets, world.getBullets().size());
		assertEquals("[R] to reload", shownText(player));
	}

	@Test
	public void shotgunFansThreeAndSmgFiresWhileDragged() throws Exception {
		play();
		player.setCurrentWeapon(new Shotgun(player));
		component.tick();
		// The shotgun needs 510 ms rather than the pistol's 310 before its first shot.
		Thread.sleep(510);
		shootAt(centerX() + 150, centerY());
		assertEquals(3, world.getBullets().size());
		// One shotgun click adds three bullets and leaves 37 in its clip.
		assertEquals(37, player.getCurrentWeapon().getCurrentAmmo());
		component.tick();
		// After one tick the bullets of a shot fired right have spread: bullet 0 above, bullet 1
		// in the middle, bullet 2 below.
		float middle = world.getBullets().get(1).getY();
		assertTrue(world.getBullets().get(0).getY() < middle && middle < world.getBullets().get(2).getY());

		world.getBullets().clear();
		player.setCurrentWeapon(new SMG(player));
		component.tick();
		// After the SMG's 60 ms, a plain press and release fires nothing; only the drag event that
		// follows adds a bullet.
		Thread.sleep(60);
		shootAt(centerX() + 150, centerY());
		assertEquals(0, world.getBullets().size());
		mouse(MouseEvent.MOUSE_DRAGGED, 500, 336);
		assertEquals(1, world.getBullets().size());
	}

	@Test
	public void rReloadsFromReserve() throws Exception {
		play();
		Weapon pistol = player.getCurrentWeapon();
		pistol.decreaseCurrentAmmo(30);
		Thread.sleep(310);
		shootAt(centerX() + 150, centerY());
		assertEquals(0, world.getBullets().size());
		// Typing r refills the clip from the reserve: 30 rounds move over and the reserve drops
		// from 70 to 40.
		type('r');
		assertEquals(30, pistol.getCurrentAmmo());
		assertEquals(40, pistol.getMaxAmmo());
		// The shot right after the reload fires without another wait.
		shootAt(centerX() + 150, centerY());
		assertEquals(1, world.getBullets().size());
	}

	@Test
	public void eTakesTheGunUnderThePlayerAndDropsTheHeldOne() throws Exception {
		play();
		Weapon pistol = player.getCurrentWeapon();
		// The shotgun is placed 20 pixels below the player's position, close enough for E to pick
		// it up.
		Shotgun shotgun = new Shotgun((int) player.getX(), (int) player.getY() + 20);
		world.getWeapons().add(shotgun);
		// A gun ticked after it, on screen but away from the player, leaves its prompt alone.
		world.getWeapons().add(new SMG((int) player.getX() + 150, (int) player.getY() + 20));
		component.tick();
		// After a tick the prompt names the gun the player is near, even though the SMG was ticked
		// after it.
		assertEquals("[E] to equip shotgun", shownText(player));
		type('e');
		assertSame(shotgun, player.getCurrentWeapon());
		// E swaps the guns: the shotgun becomes the held one, and the pistol goes into the world's
		// weapon list, marked unequipped.
		assertTrue(world.getWeapons().contains(pistol));
		assertFalse(pistol.isEquiped());
		component.tick();
		// The shotgun leaves the world's list only on the next tick, not during the key event.
		assertFalse(world.getWeapons().contains(shotgun));
	}

	@Test
	public void enemiesInSightChaseAndShootThePlayer() throws Exception {
		play();
		for (Class<?> kind : new Class<?>[] {Simili.class, Skull.class}) {
			// Keeps only enemies of the kind under test; the first pass runs on level 0 with a
			// Simili, the second on level 1, loaded at the end of the first pass, with a Skull.
			world.getEntities().removeIf(entity -> !kind.isInstance(entity));
			Entity enemy = world.getEntities().get(0);
			float x = enemy.getX();
			// Skull's gun sits lower on its larger sprite.
			player.goTo((int) x - 200, (int) enemy.getY() + (enemy instanceof Skull ? 21 : 0));
			// Ticks about once every 16 ms for up to 3 s, stopping as soon as the player loses any
			// life.
			long end = System.currentTimeMillis() + 3000;
			while (player.getLife() == 5 && System.currentTimeMillis() < end) {
				component.tick();
				Thread.sleep(16);
			}
			assertTrue(kind.getSimpleName() + " did not hit", player.getLife() < 5);
			// The enemy must also have moved left, toward the player placed 200 pixels to its
			// left.
			assertTrue(kind.getSimpleName() + " did not chase", enemy.getX() < x);
			// Loading level 1 and respawning gives the next pass new enemies and a player back at
			// 5 life, which the loop condition needs.
			world.goToLevel(1);
			player.respawn(world.getSpawnX(), world.getSpawnY());
		}
	}

	@Test
	public void shootingKillsEnemiesAndBreaksBarrels() throws Exception {
		play();
		// Takes the first barrel of level 0; the two shots aim at its middle, 24 pixels into the
		// 48-pixel tile.
		Barrel barrel = (Barrel) world.getTiles().stream().filter(tile -> tile instanceof Barrel).findFirst().get();
		for (int shot = 0; shot < 2; shot++) {
			Thread.sleep(310);
			shootAt(barrel.getX() + 24, barrel.getY() + 24);
			// Fifteen ticks give each bullet time to reach the barrel before the next wait.
			ticks(15);
		}
		assertFalse(world.getTiles().contains(barrel));
		assertFalse(world.getParticles().isEmpty());

		Entity simili = world.getEntities().get(0);
		player.goTo((int) simili.getX() - 150, (int) simili.getY());
		boolean damageShown = false;
		long end = System.currentTimeMillis() + 5000;
		// Fires at the Simili's hitbox centre at most once every 310 ms, ticking every 16 ms in
		// between, until it dies or 5 s pass.
		for (long next = 0; simili.isAlive() && System.currentTimeMillis() < end; Thread.sleep(16)) {
			if (System.currentTimeMillis() > next) {
				shootAt((float) simili.getHitbox().getCenterX(), (float) simili.getHitbox().getCenterY());
				next = System.currentTimeMillis() + 310;
			}
			component.tick();
			// Records whether the damage number 1 ever floated over the Simili during the fight.
			damageShown |= "1".equals(shownText(simili));
		}
		// The dead Simili leaves the world's list on the tick after its death.
		component.tick();
		assertTrue(damageShown);
		assertFalse(simili.isAlive());
		assertFalse(world.getEntities().contains(simili));
	}

	@Test
	public void walkingOverAmmoAndMedkitPicksThemUp() throws Exception {
		play();
		// The Ammo pack sits 40 pixels right of the player's hitbox, in the path of D.
		world.getEntities().add(new Ammo(player.getHitbox().x + 40, player.getHitbox().y));
		press(KeyEvent.VK_D);
		// D stays pressed; ticking stops as soon as the reserve changes from 70, or after 30
		// ticks.
		for (int tick = 0; tick < 30 && player.getCurrentWeapon().getMaxAmmo() == 70; tick++) component.tick();
		// Walking over the pack adds 20 rounds to the reserve, 70 to 90, and floats "+ 20".
		assertEquals(90, player.getCurrentWeapon().getMaxAmmo());
		assertEquals("+ 20", shownText(player));

		// The 110 ms wait lets the player take a hit: 5 - 3 leaves 2 life, and a medkit on the
		// hitbox brings it back to 5 in one tick.
		Thread.sleep(110);
		player.hit(3, world);
		Medkit medkit = new Medkit(player.getHitbox().x, player.getHitbox().y);
		world.getEntities().add(medkit);
		component.tick();
		assertEquals(5, player.getLife());
		assertFalse(world.getEntities().contains(medkit));
	}

	@Test
	public void losingAllLifeReloadsTheLevelAndRespawns() throws Exception {
		play();
		Weapon pistol = player.getCurrentWeapon();
		// Spending part of the clip lets the later check show that the respawned pistol is a new
		// one with 30 rounds.
		pistol.decreaseCurrentAmmo(10);
		world.getEntities().clear();
		// Clears the enemies and moves the player off the spawn point, so the respawn shows in
		// both the position and the enemy count.
		player.goTo(300, 300);
		Thread.sleep(110);
		// A hit of 5 takes all five life; the death is handled on the next tick.
		player.hit(5, world);
		component.tick();
		assertRespawned(pistol);
	}

	@Test
	public void oRespawnsAndReloadsTheLevel() throws Exception {
		play();
		Weapon pistol = player.getCurrentWeapon();
		world.getEntities().clear();
		player.goTo(300, 300);
		Thread.sleep(110);
		// A hit of 2 leaves the player alive; o restarts the level anyway.
		player.hit(2, world);
		type('o');
		assertRespawned(pistol);
	}

	@Test
	public void spaceAfterTheLastEnemyLoadsTheNextLevel() throws Exception {
		play();
		// Goes through every level once: pass l runs on world ID l - 1, and the last pass wraps
		// back to 0.
		for (int level = 1; level <= Resources.level.length; level++) {
			component.tick();
			// Space before every enemy is dead must neither finish nor change the level.
			type(' ');
			assertFalse(world.isFinished());
			assertEquals(level - 1, world.getID());
			// The 60 ms wait lets the enemies take a hit of 10 each, which finishes the level. The
			// hits go through a copy of the list, so the world may change its own list meanwhile.
			Thread.sleep(60);
			for (Entity entity : new ArrayList<Entity>(world.getEntities())) entity.hit(10, world);
			ticks(5);
			assertTrue(world.isFinished());
			type(' ');
			// The next ID wraps: with n levels, the last pass expects n % n = 0.
			int next = level % Resources.level.length;
			assertEquals(next, world.getID());
			assertFalse(world.isFinished());
			assertEquals(world.getSpawnX(), player.getX(), 0);
			assertEquals(world.getSpawnY(), player.getY(), 0);
			assertFalse(world.getEntities().isEmpty());
			component.tick();
			// The background check needs a tick after loading, as in play.
			assertEquals(Resources.levelColor[next].getRGB(), render().getRGB(0, 0));
		}
	}

	/**
	 * Checks the state that both death and o lead to: full life at the spawn point, a new pistol
	 * with a full clip, and level 0's single enemy back in the world.
	 */
	private void assertRespawned(Weapon oldPistol) {
		assertTrue(player.isAlive());
		assertEquals(5, player.getLife());
		assertEquals(world.getSpawnX(), player.getX(), 0);
		assertEquals(world.getSpawnY(), player.getY(), 0);
		assertTrue(player.getCurrentWeapon() instanceof Pistol);
		assertNotSame(oldPistol, player.getCurrentWeapon());
		assertEquals(30, player.getCurrentWeapon().getCurrentAmmo());
		assertEquals(1, world.getEntities().size());
	}

	private void play() {
		// A full press, release and click at the centre of the 624-pixel view leaves the title
		// screen; the tick that follows lets the game act on it.
		mouse(MouseEvent.MOUSE_PRESSED, 312, 312);
		mouse(MouseEvent.MOUSE_RELEASED, 312, 312);
		mouse(MouseEvent.MOUSE_CLICKED, 312, 312);
		component.tick();
	}

	private float centerX() {
		return (float) player.getHitbox().getCenterX();
	}

	private float centerY() {
		return (float) player.getHitbox().getCenterY();
	}

	/**
	 * Moves the pointer over a world position, lets a frame turn the gun, then clicks there.
	 */
	private void shootAt(float x, float y) {
		pointAt(x, y);
		component.tick();
		// World positions become screen positions by subtracting the camera offset, read after the
		// tick because that tick may move the camera.
		int screenX = (int) (x - GameComponent.offX), screenY = (int) (y - GameComponent.offY);
		mouse(MouseEvent.MOUSE_PRESSED, screenX, screenY);
		mouse(MouseEvent.MOUSE_RELEASED, screenX, screenY);
	}

	private void pointAt(float x, float y) {
		mouse(MouseEvent.MOUSE_MOVED, (int) (x - GameComponent.offX), (int) (y - GameComponent.offY));
	}

	private void mouse(int id, int x, int y) {
		// Mouse events go through dispatchEvent so that the component's registered listeners
		// receive them, with button 1 and a click count of 1.
		component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	private void press(int keyCode) {
		// Key events bypass the component and go straight to KeyHandler.instance.
		KeyHandler.instance.keyPressed(new KeyEvent(component, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	private void hold(int keyCode, int ticks) {
		press(keyCode);
		ticks(ticks);
		KeyHandler.instance.keyReleased(new KeyEvent(component, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	private void type(char key) {
		// Typed keys carry only the character, with VK_UNDEFINED as the key code.
		KeyHandler.instance.keyTyped(new KeyEvent(component, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, key));
	}

	private void ticks(int count) {
		for (int tick = 0; tick < count; tick++) component.tick();
	}

	private BufferedImage render() {
		// Renders one frame into a 624 by 624 image, the size of the window.
		BufferedImage screen = new BufferedImage(624, 624, BufferedImage.TYPE_INT_ARGB);
		component.render(screen.getGraphics());
		return screen;
	}

	/**
	 * The floating text over an entity, or null when none shows.
	 */
	private static String shownText(Entity entity) throws Exception {
		// Reads the private shown and message fields of the entity's Text by reflection.
		Field shown = Text.class.getDeclaredField("shown");
		Field message = Text.class.getDeclaredField("message");
		shown.setAccessible(true);
		message.setAccessible(true);
		return shown.getBoolean(entity.getText()) ? (String) message.get(entity.getText()) : null;
	}
}
