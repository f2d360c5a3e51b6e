/*
 * Base for grid tiles, holding position, hitbox, life and flags that subclasses set in their
 * constructors. hit runs the damage rules shared by all tiles and calls personalizedHit, which
 * each tile overrides for its own effects.
 */
package net.beldalio.untitled.world;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Random;

import net.beldalio.untitled.util.Timer;

public abstract class Tile {

	protected int id, x, y, scale;
	protected Rectangle hitbox;
	protected boolean alive;
	protected int life;
	protected boolean destructible;
	protected boolean solid;
	protected Timer delayHit;
	
	public Tile(){}

	public void tick(World world) {}
	
	public void render(World world, Graphics g) {}
	
	/**
	 * Needs delayHit set and started, as Barrel does. A hit inside the delay changes nothing.
	 * Otherwise it runs personalizedHit, subtracts damage and restarts the delay: life 2 with
	 * damage 1 goes to 1, then to 0 on the next accepted hit, which kills the tile. Damage 3 on
	 * life 2 gives -1, clamped to 0.
	 */
	public void hit(int damage, World world){
		if(delayHit.isComplete()){
			personalizedHit(world);
			if(life > 0) life -= damage;
			delayHit.reset();
		}
		if(life < 0) life = 0;
		if(life == 0) alive = false;
	}
	
	public void personalizedHit(World world){}
	
	public void die(){ this.alive = false; }
	
	public int getRandomIntBetween(int max, int min){
		Random r = new Random();
		return min + r.nextInt(max + 1 - min);
	}

	public int getId() {
		return id;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
	
	public int getScale() {
		return scale;
	}

	public Rectangle getHitbox() {
		return hitbox;
	}

	public boolean isAlive() {
		return alive;
	}
	
	public boolean isDestructible() {
		return destructible;
	}
	
	public boolean isSolid(){ return solid; }
}
