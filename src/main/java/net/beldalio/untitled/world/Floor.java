/*
 * A walkable, indestructible 48-pixel ground tile. typeFloor chooses the column of its sprite in
 * the sheet row at y 16, and a shadow is laid over the tile when a wall sits directly above it.
 */
package net.beldalio.untitled.world;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import net.beldalio.untitled.GameComponent;
import net.beldalio.untitled.Resources;

public class Floor extends Tile{
	
	private int typeFloor;
	
	public Floor(int x, int y, int typeFloor){
		this.id = 0;
		this.x = x; this.y = y;
		this.hitbox = new Rectangle(x, y, 16*3, 16*3);
		this.scale = 3;
		this.typeFloor = typeFloor;
		this.alive = true;
		this.solid = false;
		this.destructible = false;
	}
	
	/**
	 * Leaves all fields at their Java defaults.
	 */
	public Floor(){}
	
	public void render(World world, Graphics g){
		g.drawImage(Resources.tiles.getSubimage(typeFloor*16, 16, 16, 16), (int)x -(int)GameComponent.offX, (int)y - (int)GameComponent.offY, 16*scale,16*scale, null);
		// Converts pixels to grid cells by dividing by 48: a floor at (96, 144) checks cell (2, 2)
		// for a wall.
		if(world.getBlockAt(x/(16*3), (y/(16*3))-1) != null && world.getBlockAt(x/(16*3), (y/(16*3))-1)  instanceof Wall){
			g.setColor(Resources.shadow);
			g.fillRect((int)x -(int)GameComponent.offX, (int)y - (int)GameComponent.offY, 16*scale,16*scale);
			g.setColor(Color.black);
		}
	}

}
