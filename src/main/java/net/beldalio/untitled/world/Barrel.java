/*
 * A solid, destructible tile with two life points that accepts at most one hit per 100
 * milliseconds. Each accepted hit sprays brown particles, and the hit that lands on one remaining
 * life may drop a weapon, ammo or a medkit.
 */
package net.beldalio.untitled.world;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import net.beldalio.untitled.GameComponent;
import net.beldalio.untitled.Resources;
import net.beldalio.untitled.entities.Ammo;
import net.beldalio.untitled.entities.Medkit;
import net.beldalio.untitled.entities.Particle;
import net.beldalio.untitled.entities.weapons.Pistol;
import net.beldalio.untitled.entities.weapons.Shotgun;
import net.beldalio.untitled.util.Timer;

public class Barrel extends Tile{

	public Barrel(int x, int y) {
		this.id = 10;
		this.x = x; this.y = y;
		this.scale = 3;
		this.hitbox = new Rectangle(this.x,this.y, 16*3,16*3);
		this.life = 2;
		this.alive = true;
		this.solid = true;
		this.destructible = true;
		this.delayHit = new Timer(100); delayHit.start();
	}
	
	public void render(World world, Graphics g){
		// Draws the 16-pixel sprite at sheet position (0, 48), scaled to 48 pixels.
		g.drawImage(Resources.tiles.getSubimage(0, 16*3, 16, 16), (int)x -(int)GameComponent.offX, (int)y - (int)GameComponent.offY, 16*scale,16*scale, null);
	}
	
	public void personalizedHit(World world){
		// Particles start at the tile centre, 24 pixels in from each edge.
		for(int i = 0; i < 5; i++)
		world.getParticles().add(new Particle(x+3*16/2, y+3*16/2, 1, new Color(91, 74, 55)));
		// Tile.hit calls this before subtracting damage, so life 1 marks the hit that breaks the
		// barrel with damage 1. The roll over 0 to 340 gives a shotgun for 0 to 20, a pistol for
		// 21 to 49, ammo for 50 to 120, a medkit for 121 to 221, and nothing for 222 to 340.
		if(life == 1){
		int random = getRandomIntBetween(340, 0);
		if(random >= 0 && random <= 20)
			world.getWeapons().add(new Shotgun(x+0, y+3*16/2));
		if(random >= 21 && random < 50)
			world.getWeapons().add(new Pistol(x+0, y+3*16/2));
		if(random >= 50 && random <= 120)
			world.getEntities().add(new Ammo(x+17, y+19));
		if(random >= 121 && random <= 221)
			world.getEntities().add(new Medkit(x+12, y+12));
		}
	}
}
