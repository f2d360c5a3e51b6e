/*
 * Base for world objects. tickEntity runs the subclass tick only while the object is alive and
 * refreshes the hitbox. For enemies whose vision rectangle overlaps the player, it also steers
 * them toward the player through move. Position, hitbox, life and flags live here. hit applies
 * damage behind the delayHit timer, and when life reaches zero it calls personalizedHit and then
 * die.
 */
package net.beldalio.untitled.entities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import net.beldalio.untitled.GameComponent;
import net.beldalio.untitled.Resources;
import net.beldalio.untitled.util.MouseHandler;
import net.beldalio.untitled.util.SoundEffect;
import net.beldalio.untitled.util.Text;
import net.beldalio.untitled.util.Timer;
import net.beldalio.untitled.world.World;

public abstract class Entity {

	protected String name;
	protected float x;
	protected float y;
	protected Rectangle hitbox;
	protected Rectangle vision;
	protected int scale;
	protected int life;
	protected float speedX;
	protected float speedY;
	protected float maxSpeedX;
	protected float maxSpeedY;
	protected int orientationX;
	protected int orientationY;
	protected boolean alive;
	protected boolean ennemy;
	protected boolean solid;
	protected boolean running;
	
	protected Timer delayHit;
	
	protected Text text;
	
	public abstract void tick(World world, int delta);
	public abstract void render(Graphics g, int delta);

	public void tickEntity(World world, int delta) 
	{
		if (this.alive)
		{
			this.tick(world, delta);
			this.tickHitbox();
			
			// Steers right (orientation 3) when more than 33 px left of the player and left (2)
			// when more than 66 px right of it; in between, speedX keeps its last value. The
			// vertical test uses 66 px above and 99 px below.
			if (this.ennemy && this.detect()) 
			{
				if (this.x < GameComponent.getPlayer().getX() - 33) 
				{
					this.orientationX = 3;
					this.tickHitbox();
					
					// tickHitbox runs before this check so that world.blocked sees the current
					// position.
					if (!world.blocked(this, this.orientationX)) this.speedX = this.maxSpeedX;
					else this.speedX = 0;
				}
				else if (this.x > GameComponent.getPlayer().getX() + 66)
				{
					this.orientationX = 2;
					this.tickHitbox();
					
					if (!world.blocked(this, this.orientationX)) this.speedX = this.maxSpeedX;
					else this.speedX = 0;
				}
				
				if (this.y < GameComponent.getPlayer().getY() - 66)
				{
					this.orientationY = 0;
					this.tickHitbox();
					
					// blocked receives 1 when heading down (orientationY 0) and 0 when heading up
					// (orientationY 1).
					if (!world.blocked(this, this.orientationY + 1)) this.speedY = this.maxSpeedY;
					else this.speedY = 0;
				}
				else if (this.y > GameComponent.getPlayer().getY() + 99)
				{
					this.orientationY = 1;
					this.tickHitbox();
					
					if (!world.blocked(this, this.orientationY - 1)) this.speedY = this.maxSpeedY;
					else this.speedY = 0;
				}
				
				if (this.speedX > 0 || this.speedY > 0) 
				{
					this.move(world, delta);
					this.running = true;
				}
				else if (this.speedX == 0 && this.speedY == 0) this.running = false;
			}
		}	
	}
	
	public void renderEntity(Graphics g, int delta) 
	{
		this.render(g, delta);		
	}
	
	public void move(World world, int delta) 
	{
		// When both axes move at full speed, both are halved, which slows diagonal motion; the
		// next steering tick resets the speeds to the maximum.
		if (this.speedX == this.maxSpeedX && this.speedY == this.maxSpeedY) 
		{
			this.speedX /= 2;
			this.speedY /= 2;
		}
			
		// Displacement is delta * speed / 2, e.g. delta 16 and speed 0.25 give 2 px; orientationY
		// 1 moves up, 0 moves down, orientationX 2 moves left and 3 moves right.
		if (this.orientationY == 1) y += -(delta * this.speedY) / 2;
		else if (this.orientationY == 0) y += (delta * this.speedY) / 2;
		if (this.orientationX == 2) x += -(delta * this.speedX) / 2;
		else if (this.orientationX == 3) x += (delta * this.speedX) / 2;
		
		tickHitbox();	
	}
	
	public boolean detect() 
	{
		return this.vision.intersects(GameComponent.getPlayer().getHitbox());
	}
	
	public void tickHitbox() 
	{
		this.hitbox.setLocation((int)this.x, (int)this.y);
		// Vision is centered on the entity's top-left point, not on its hitbox center.
		if (this.vision != null) this.vision.setLocation((int)this.x - (int)this.vision.getWidth() / 2, (int)this.y - this.vision.height / 2);
	}

	public void hit(int damage, World world) 
	{
		// Damage and its red floating number apply only once the delayHit timer has completed.
		// Life is then clamped at 0: e.g. life 3 hit by 5 becomes -2, is clamped to 0, and the
		// entity dies.
		if (this.delayHit.isComplete())
		{
			if (life > 0) life -= damage; 
			this.text.start(Integer.toString(damage), this.x, this.y, new Color(200, 0, 0));
			this.delayHit.reset();
		}
			
		if (this.life < 0) this.life = 0;
		if (this.life == 0) 
		{
			personalizedHit(world);
			this.die();
		}
	}
	
	/**
	 * Hook run just before die when life reaches zero; it is empty here.
	 */
	public void personalizedHit(World world) 
	{
		
	}

	public void shadow(Graphics g) 
	{
		g.setColor(Resources.shadow);
		// Draws a 23x10 oval offset 9 px right and 36 px down from the entity's screen position.
		g.fillOval((int)x - (int)GameComponent.offX + 9, (int)y - (int)GameComponent.offY + 36, 23, 10);
		g.setColor(Color.black);
	}
	
	public float getAngleWithMouse() 
	{
		// atan2 receives the x difference first, so 0 degrees points straight down the screen and
		// 90 points right; adding the camera offset turns the mouse's screen coordinates into
		// world coordinates.
		float radian = (float) Math.atan2((MouseHandler.mouse.x + GameComponent.offX) - hitbox.getCenterX(), (MouseHandler.mouse.y + GameComponent.offY) - hitbox.getCenterY());
		return (float) Math.toDegrees(radian);
	}

	public float getAngleWithPlayer() 
	{
		float radian = (float) Math.atan2(GameComponent.getPlayer().getHitbox().getCenterX() - hitbox.getCenterX(), GameComponent.getPlayer().getHitbox().getCenterY() - hitbox.getCenterY());
		return (float) Math.toDegrees(radian);
	}
	
	public void die() 
	{
		// Only enemies play the death sound.
		if (this.ennemy) SoundEffect.DIE1.play();
		this.alive = false;
	}
	
	public String getName() 
	{
		return name;
	}
	
	public float getX() 
	{
		return x;
	}

	public float getY() 
	{
		return y;
	}

	public Rectangle getHitbox() 
	{
		return hitbox;
	}

	public int getScale() 
	{
		return scale;
	}

	public int getLife() 
	{
		return life;
	}

	public float getSpeedX() 
	{
		return speedX;
	}

	public float getSpeedY() 
	{
		return speedY;
	}

	public int getOrientationX() 
	{
		return orientationX;
	}

	public int getOrientationY() 
	{
		return orientationY;
	}

	public boolean isAlive() 
	{
		return alive;
	}

	public boolean isEnnemy() 
	{
		return ennemy;
	}

	public boolean isSolid() 
	{
		return solid;
	}

	public boolean isRunning() 
	{
		return running;
	}
	
	public Text getText() 
	{
		return this.text;
	}
	
}
