package net.beldalio.untitled;

import org.junit.Before;
import org.junit.BeforeClass;

import net.beldalio.untitled.entities.Player;
import net.beldalio.untitled.util.KeyHandler;
import net.beldalio.untitled.world.World;

/**
 * Level 0 of the shipped resources with a new player, as GameComponent.init leaves them, without
 * its window.
 */
public abstract class PlayingTest {

	protected GameComponent component;
	protected World world;
	protected Player player;

	@BeforeClass
	public static void loadResources() {
		Resources.init();
	}

	@Before
	public void init() {
		component = new GameComponent(null);
		world = GameComponent.getWorld();
		world.load(Resources.level[world.getID()]);
		component.initPlayer();
		player = GameComponent.getPlayer();
		KeyHandler.keysPressed.clear();
	}
}
