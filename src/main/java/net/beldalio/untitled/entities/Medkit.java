/*
 * Medkit pickup: while it is alive, each tick checks the player's hitbox against its own 24x24
 * box, and on overlap heals the player by 3 and dies, so it is used once.
 */
package net.beldalio.untitled.entities;

import java.awt.Graphics;
import java.awt.Rectangle;

import net.beldalio.untitled.GameComponent;
import net.beldalio.untitled.Resources;
import net.beldalio.untitled.world.World;

public class Medkit extends Entity {

	public Medkit(int x, int y) 
	{
		this.name = "Medkit";
		this.x = x;
		this.y = y;
		this.hitbox = new Rectangle((int)this.x, (int)this.y, 24, 24);
		this.scale = 2;
		this.alive = true;
		this.ennemy = false;
		this.solid = false;
		this.running = false;
	}

	@Override
	public void tick(World world, int delta) 
	{
		if (GameComponent.getPlayer().getHitbox().intersects(this.hitbox)) 
		{
			GameComponent.getPlayer().heal(3);
			die();
		}
	}
	
	@Override
	public void render(Graphics g, int delta) 
	{
		// Uses the 12x12 region at x 7 of the ammo sheet, just right of the ammo sprite, drawn at
		// double size to fill the 24x24 hitbox.
		g.drawImage(Resources.ammo.getSubimage(7, 0, 12, 12), (int)this.x - (int)GameComponent.offX, (int)this.y - (int)GameComponent.offY, 12 * this.scale, 12 * this.scale, null);		
	}

}
