/*
 * Ammo pickup. Each tick while it is alive, it checks whether the player's hitbox overlaps its
 * own. On overlap it adds 20 rounds to the player's current weapon, shows a green "+ 20" at the
 * player's position and dies, so it is collected once.
 */
package net.beldalio.untitled.entities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import net.beldalio.untitled.GameComponent;
import net.beldalio.untitled.Resources;
import net.beldalio.untitled.util.Timer;
import net.beldalio.untitled.world.World;

public class Ammo extends Entity {

	public Ammo(float x, float y) 
	{
		this.name = "Ammo";
		this.x = x;
		this.y = y;
		this.hitbox = new Rectangle((int)this.x, (int)this.y, 21, 15);
		this.scale = 2;
		this.alive = true;
		this.ennemy = false;
		this.solid = false;
		this.running = false;
		
		this.delayHit = new Timer(100);
	}

	@Override
	public void tick(World world, int delta) 
	{
		if (GameComponent.getPlayer().getHitbox().intersects(this.hitbox)) 
		{
			GameComponent.getPlayer().getCurrentWeapon().increaseAmmo(20);
			GameComponent.getPlayer().getText().start("+ 20", GameComponent.getPlayer().getX(), GameComponent.getPlayer().getY(), new Color(0, 168, 16));
			die();
		}
	}
	
	@Override
	public void render(Graphics g, int delta) 
	{ 
		// Draws the 7x5 sprite at the top left of the ammo sheet, doubled by scale to 14x10 and
		// shifted by the camera offset.
		g.drawImage(Resources.ammo.getSubimage(0, 0, 7, 5), (int)this.x - (int)GameComponent.offX, (int)this.y - (int)GameComponent.offY, 7 * this.scale, 5 * this.scale, null);		
	}

}
