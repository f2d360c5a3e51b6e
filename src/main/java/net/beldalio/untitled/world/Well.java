/*
 * A walkable, indestructible tile that has no life or hit delay of its own and only draws its
 * sprite.
 */
package net.beldalio.untitled.world;

import java.awt.Graphics;
import java.awt.Rectangle;

import net.beldalio.untitled.GameComponent;
import net.beldalio.untitled.Resources;

public class Well extends Tile{

	public Well(int x, int y){
		this.id = 11;
		this.x = x; this.y = y;
		this.scale = 3;
		this.hitbox = new Rectangle(this.x,this.y, 16*3,16*3);
		this.alive = true;
		this.solid = false;
		this.destructible = false;
	}
	
	public void render(World world, Graphics g){
		// Draws the 16-pixel sprite at sheet position (16, 48), scaled to 48 pixels.
		g.drawImage(Resources.tiles.getSubimage(16, 3*16, 16, 16), (int)x -(int)GameComponent.offX, (int)y - (int)GameComponent.offY, 16*scale,16*scale, null);
	}
	
}
