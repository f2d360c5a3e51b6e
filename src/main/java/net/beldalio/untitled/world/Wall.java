/*
 * A solid, indestructible wall tile with a sprite pair chosen by type. The sprite depends on the
 * cell below: a face variant when a floor is there, a plain one otherwise.
 */
package net.beldalio.untitled.world;

import java.awt.Graphics;
import java.awt.Rectangle;

import net.beldalio.untitled.GameComponent;
import net.beldalio.untitled.Resources;

public class Wall extends Tile{

	private int type;
	
	public Wall(int x, int y, int type){
		this.id = 1;
		this.x = x; this.y = y;
		this.hitbox = new Rectangle(x, y, 16*3, 16*3);
		this.scale = 3;
		this.type = type;
		this.alive = true;
		this.solid = true;
		this.destructible = false;
	}
	
	public void tick(World world){
		
	}
	
	public void render(World world, Graphics g){
		// Nothing is drawn when the cell below is empty. Type selects a 32-pixel pair in row 0:
		// type 1 uses x 48 above a floor and x 32 otherwise.
		if(world.getBlockAt(x/(16*3), (y/(16*3))+1) != null){
			if(world.getBlockAt(x/(16*3), (y/(16*3))+1) instanceof Floor)
				g.drawImage(Resources.tiles.getSubimage(type*32+16, 0, 16, 16), (int)x -(int)GameComponent.offX, (int)y - (int)GameComponent.offY, 16*scale,16*scale, null);
			else g.drawImage(Resources.tiles.getSubimage(type*32, 0, 16, 16), (int)x -(int)GameComponent.offX, (int)y - (int)GameComponent.offY, 16*scale,16*scale, null);
		}
	}

}
