/*
 * Moves one projectile along a fixed heading, tests it against the world's solid tiles, then
 * against either enemy entities or the player depending on who fired it, and marks it dead on any
 * hit or once it leaves the camera view. A dead bullet no longer moves, collides or draws, and
 * callers can check isAlive.
 */
package net.beldalio.untitled.entities.weapons;

import java.awt.Graphics;
import java.awt.Rectangle;

import net.beldalio.untitled.GameComponent;
import net.beldalio.untitled.Resources;
import net.beldalio.untitled.entities.Entity;
import net.beldalio.untitled.util.SoundEffect;
import net.beldalio.untitled.util.Vec2;
import net.beldalio.untitled.world.Tile;
import net.beldalio.untitled.world.World;

public class Bullet {

	private Vec2 pos;

	private int scale;

	private Rectangle hitbox;

	private float angle;
	private Vec2 vel;
	private float speed;

	private int damage;

	private int type;

	private boolean alive;
	/**
	 * True for bullets fired by an enemy holder; these can hit only the player, while the others
	 * can hit only entities whose isEnnemy is true.
	 */
	private boolean ennemy;
	
	public Bullet(float x, float y, int damage, float angle, int type, boolean ennemy) {
		pos = new Vec2(x, y);

		scale = 3;

		hitbox = new Rectangle((int)pos.x,  (int)pos.y, 3, 3);

		this.angle = angle;
		vel = new Vec2(1, 0);
		// Velocity starts as (1, 0) and is turned to the heading, so speed times delta sets the
		// distance covered per tick.
		vel.setTheta(this.angle);
		speed = 0.7f;

		this.damage = damage;

		this.type = type;
		
		alive = true;
		
		this.ennemy = ennemy;
	}

	public void tick(World world, int delta) {
		if(alive) {
			move(delta);

			for(int i = 0; i < world.getTiles().size(); i++) {
				Tile tile = world.getTiles().get(i);
				// contains means the bullet's whole 3x3 box must lie inside the tile's box, not
				// just touch it.
				if(tile.isSolid() && tile.getHitbox().contains(hitbox)) {
					if(tile.isDestructible())
						tile.hit(damage, world);
					die();
				}
			}
			
			if(!ennemy) {
				for(int i = 0; i < world.getEntities().size(); i++) {
					Entity entity = world.getEntities().get(i);
					if(entity.getHitbox().contains(hitbox) && entity.isEnnemy()) {
						if(entity.isEnnemy())
							entity.hit(damage, world);
						die();
					}
				}
			} else {
				if(GameComponent.getPlayer().getHitbox().contains(hitbox)) {
					GameComponent.getPlayer().hit(damage, world);
					die();
				}
			}

			// Camera bounds check: with offX 100 and a view width of 800, a bullet at x 950 dies.
			if(pos.x < GameComponent.offX || pos.x > GameComponent.offX + GameComponent.dimension.width
					|| pos.y < GameComponent.offY || pos.y > GameComponent.offY + GameComponent.dimension.height) {
				die();
			}
		}
	}

	public void render(Graphics g) {
		if(alive) {
			switch(type) {
			case 0:
				g.drawImage(Resources.bullets.getSubimage(0, 0, 3, 3), (int)pos.x - (int)GameComponent.offX, (int)pos.y - (int)GameComponent.offY, 3*scale, 3*scale, null);
				break;
			}
		}
	}

	public void move(int delta) {
		// With delta 16 the step is 0.7 × 16 = 11.2 along the heading; the hitbox then follows the
		// truncated position.
		pos.add(vel.copy().scale(speed * delta));
		hitbox.setLocation((int)pos.x, (int)pos.y);
	}

	public void die() {
		if(!ennemy)
			SoundEffect.BULLET.play();
		alive = false;
	}

	public float getX() {
		return pos.x;
	}

	public float getY() {
		return pos.y;
	}

	public boolean isAlive() {
		return alive;
	}
}
