/*
 * Loads every image, animation, cursor and color the game draws with into static fields, so init
 * must run before any of them is read; GameComponent.init calls it before loading the first level.
 * An IOException from any read is printed and ends loading at that point, which leaves the later
 * fields null. loadSound separately sets up sound effects.
 */
package net.beldalio.untitled;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.beldalio.untitled.util.Animation;
import net.beldalio.untitled.util.SoundEffect;

public class Resources {

	public static BufferedImage[] level;
	public static BufferedImage titleScreen;
	public static BufferedImage tiles;
	public static BufferedImage components;
	public static BufferedImage guns;
	public static BufferedImage bullets;
	public static BufferedImage ammo;
	public static BufferedImage player;
	public static BufferedImage enemies1;
	public static BufferedImage cursorIcon;
	
	public static Animation playerRunning;
	public static Animation playerStatic;
	public static Animation similiRunning;
	public static Animation similiStatic;
	public static Animation skull;
	
	public static Cursor cursor;
	
	public static Color[] levelColor;
	public static Color redLife;
	public static Color brown;
	public static Color shadow;
	
	public static void init() 
	{
		try 
		{
			// The three levels are 50x50 tiles of one sheet, side by side at x 0, 50 and 100; a
			// world id picks both its image here and its background color in levelColor.
			Resources.level = new BufferedImage[3];
			Resources.level[0] = ImageIO.read(GameComponent.class.getClassLoader().getResource("world/level.png")).getSubimage(0, 0, 50, 50);
			Resources.level[1] = ImageIO.read(GameComponent.class.getClassLoader().getResource("world/level.png")).getSubimage(50, 0, 50, 50);
			Resources.level[2] = ImageIO.read(GameComponent.class.getClassLoader().getResource("world/level.png")).getSubimage(100, 0, 50, 50);
		
			Resources.titleScreen = ImageIO.read(GameComponent.class.getClassLoader().getResource("components/start.png"));
			Resources.tiles = ImageIO.read(GameComponent.class.getClassLoader().getResource("world/tiles.png"));
			Resources.components = ImageIO.read(GameComponent.class.getClassLoader().getResource("components/components.png"));
			Resources.guns = ImageIO.read(GameComponent.class.getClassLoader().getResource("entities/guns.png"));
			Resources.bullets = ImageIO.read(GameComponent.class.getClassLoader().getResource("entities/bullet.png"));
			Resources.ammo = ImageIO.read(GameComponent.class.getClassLoader().getResource("entities/ammo.png"));
			Resources.player = ImageIO.read(GameComponent.class.getClassLoader().getResource("entities/player.png"));
			Resources.enemies1 = ImageIO.read(GameComponent.class.getClassLoader().getResource("entities/simili.png"));
			
			Resources.playerRunning = new Animation(player, 3, 0, 150);
			Resources.playerStatic = new Animation(player, 3, 1, 150);
			Resources.similiRunning = new Animation(enemies1, 3, 0, 150);
			Resources.similiStatic = new Animation(enemies1, 3, 1, 150);
			Resources.skull = new Animation(enemies1, 2, 48, 32, 150);
			
			// The cursor is the 32x32 region at (0, 12) of the components sheet, with its hotspot
			// at the center (16, 16).
			Resources.cursor = Toolkit.getDefaultToolkit().createCustomCursor(Resources.components.getSubimage(0, 12, 32, 32), new Point(16, 16), "img");
			
			// Background fill for each world id, painted by GameComponent.render before the world
			// is drawn over it.
			Resources.levelColor = new Color[4];
			Resources.levelColor[0] = new Color(175, 143, 106);
			Resources.levelColor[1] = new Color(132, 132, 132);
			Resources.levelColor[2] = new Color(135, 0, 0);
			Resources.levelColor[3] = new Color(0, 19, 132);
			
			Resources.redLife = new Color(220, 0, 0);
			// Same values as levelColor[0].
			Resources.brown = new Color(175, 143, 106);
			// An alpha of 50 out of 255 makes this gray mostly transparent; Entity.shadow paints
			// with it.
			Resources.shadow = new Color(50, 50, 50, 50);
		} catch (IOException e) {e.printStackTrace();}
	}

	public static void loadSound() 
	{
		SoundEffect.init();
		// The volume is set only after SoundEffect.init has run.
		SoundEffect.volume = SoundEffect.Volume.LOW;
	}
}
