/*
 * A keyboard-controlled player: each tick turns the held Z/S/Q/D keys into speeds on each axis,
 * moves by delta and keeps the hitbox in step. It also switches between the running and standing
 * animations and ticks the weapon. Speeds are always magnitudes, and direction comes from separate
 * orientation codes that move applies. Render draws the sprite in camera space, then a life bar
 * and a weapon display. takeItem and dropItem swap weapons with the world's weapon list, and
 * respawn hands back a new pistol.
 */
package net.beldalio.untitled.entities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import net.beldalio.untitled.GameComponent;
import net.beldalio.untitled.Resources;
import net.beldalio.untitled.entities.weapons.Pistol;
import net.beldalio.untitled.entities.weapons.Weapon;
import net.beldalio.untitled.util.Animation;
import net.beldalio.untitled.util.KeyHandler;
import net.beldalio.untitled.util.MouseHandler;
import net.beldalio.untitled.util.Text;
import net.beldalio.untitled.util.Timer;
import net.beldalio.untitled.world.World;

public class Player extends Entity {
	
	private Animation animation;
	private Weapon weapon;
	/**
	 * heal clamps life to this cap, respawn refills life to it and the life bar divides its width
	 * by it.
	 */
	private int maxLife;
	
	public Player(int x, int y) {
		this.name = "player";
		this.animation = Resources.playerStatic;
		this.x = x;
		this.y = y;
		// The hitbox sits 9 px right of and 6 px below the sprite origin; tickHitbox applies the
		// same offset, so change both together.
		this.hitbox = new Rectangle(x + 9, y + 6, 24, 36);
		this.scale = 3;
		this.maxLife = 5;
		this.life = maxLife;
		this.speedX = 0f;
		this.speedY = 0f;
		this.maxSpeedX = 0.4f;
		this.maxSpeedY = 0.4f;
		this.weapon = new Pistol(this);
		this.alive = true;
		this.ennemy = false;
		this.solid = true;
		this.running = false;
		
		// Timers
		this.delayHit = new Timer(100); // 100
		this.delayHit.start();
		
		this.text = new Text();
	}
	
	@Override
	public void tick(World world, int delta) {
		// tickAll runs here, before movement, while weapon.tick runs after the move.
		weapon.tickAll(this, world, delta);

		// Move
		if(KeyHandler.keysPressed.contains(KeyEvent.VK_Z)) {
			this.orientationY = 0;
			running = true;
			if(world.blocked(this, orientationY)) {
				speedY = 0f;
			} else {
				// Going up is capped at maxSpeedY + 0.02 = 0.42 and going down at 0.4: at +0.1 a
				// tick, upward speed passes 0.4, reaches 0.5 and is clamped back to 0.42.
				if(speedY < maxSpeedY + 0.02f) {
					speedY += 0.1f;
				}
				if(speedY > maxSpeedY + 0.02f) {
					speedY = maxSpeedY + 0.02f;
				}
			}
		} else if(KeyHandler.keysPressed.contains(KeyEvent.VK_S)) {
			this.orientationY = 1;
			running = true;
			if(world.blocked(this, orientationY)) {
				speedY = 0f;
			} else {
				if(speedY < maxSpeedY) {
					speedY += 0.1f;
				}
				if(speedY > maxSpeedY) {
					speedY = maxSpeedY;
				}
			}
		} else {
			// Speeds are magnitudes and direction comes from orientation, so coasting only
			// subtracts 0.02 per tick. running is cleared once the speed drops below zero, or at
			// once against a wall when the other axis is still.
			if(!world.blocked(this, orientationY)) {
				if(speedY > 0) {
					speedY -= 0.02f;
				}
				if(speedY < 0f) {
					speedY = 0f;
					running = false;
				}
			} else {
				speedY = 0f;
				if(speedX == 0f) running = false;
			}
		}
		
		// The horizontal keys are read apart from the vertical ones, so diagonal moves combine
		// both axes; orientation 2 is left and 3 is right.
		if(KeyHandler.keysPressed.contains(KeyEvent.VK_Q)) {
			this.orientationX = 2;
			running = true;
			if(world.blocked(this, orientationX)) {
				speedX = 0f;
			} else {
				if(!world.blocked(this, orientationX)) {
					if(speedX < maxSpeedX + 0.02f) {
						speedX += 0.1f;
					}
					if(speedX > maxSpeedX + 0.02f) {
						speedX = maxSpeedX + 0.02f;
					}
				} else {
					speedX = 0f;
				}
			}
		} else if(KeyHandler.keysPressed.contains(KeyEvent.VK_D)) {
			this.orientationX = 3;
			running = true;
			if(world.blocked(this, orientationX)) {
				speedX = 0f;
			} else {
				if(speedX < maxSpeedX) {
					speedX += 0.1f;
				}
				if(speedX > maxSpeedX) {
					speedX = maxSpeedX;
				}
			}
		} else {
			if(!world.blocked(this, orientationX)) {
				if(speedX > 0) {
					speedX -= 0.02f;
				}
				if(speedX < 0f) {
					speedX = 0f;
					this.running = false;
				}
			} else {
				speedX = 0f;
				// Against the wall, running ends once neither axis moves or has a key held; a held Z
				// or S keeps it, even while blocked above or below.
				if(speedY == 0f && !KeyHandler.keysPressed.contains(KeyEvent.VK_Z) && !KeyHandler.keysPressed.contains(KeyEvent.VK_S)) running = false;
			}
		}
		// Every path above keeps the speeds at zero or more, so two zeros mean there is nothing to
		// move.
		if(speedX > 0f || speedY > 0f) {
			move(delta);
		}
		
		if(running) {
			this.animation = Resources.playerRunning;
		} else {
			this.animation = Resources.playerStatic;
		}
		
		if(weapon != null) {
			weapon.tick(this, world, delta);
		}
		
	}

	@Override
	public void render(Graphics g, int delta) {
		shadow(g);
		animation.draw(g, (int) x - (int) GameComponent.offX, (int) y - (int) GameComponent.offY, 16, 16, delta);
		g.setColor(Resources.redLife);
		// Integer division sets the bar width: 90 / 5 = 18 px per life point, so 3 life draws 54
		// px.
		g.fillRect(264, 13, (90 / maxLife) * life, 18);
		g.setColor(Color.black);
		g.drawImage(Resources.components.getSubimage(0, 0, 32, 8), 261, 10, 32 * scale, 8 * scale, null);
		g.drawString(life + "/" + maxLife, 301, 27);
		
		text.render(g, delta);
		
		if(weapon != null) {
			weapon.render((Graphics2D) g);
		}
		
		// UI
		g.drawImage(weapon.getImage(), 10, 10, weapon.getImage().getWidth() / 2 * 3, weapon.getImage().getHeight() / 2 * 3, null);
		g.drawString(weapon.getName(), weapon.getImage().getWidth() / 2 * 3 + 20, 25);
		g.drawString(weapon.getCurrentAmmo() + "/" + weapon.getMaxAmmo(), 10, 50);
	}

	/**
	 * Each axis moves by delta * speed / 2 in the direction of its orientation, so delta 16 at
	 * speed 0.4 shifts 3.2 px. An orientation with neither of the axis's two codes leaves that
	 * axis still.
	 */
	public void move(int delta) {
		if(orientationY == 0) {
			this.y += -(delta * speedY) / 2;
		} else if(orientationY == 1) {
			this.y += (delta * speedY) / 2;
		}
		
		if(orientationX == 2) {
			this.x += -(delta * speedX) / 2;
		} else if(orientationX == 3) {
			this.x += (delta * speedX) / 2;
		}
		
		tickHitbox();
	}
	
	public void takeItem(World world) {
		// Takes the first weapon in list order whose hitbox overlaps the player's and hands the
		// current one back to the world first. The return ends the scan, so the weapon just added
		// by dropItem is not checked.
		if(world.getWeapons().size() != 0) {
			for(int i = 0; i < world.getWeapons().size(); i++) {
				Weapon weapon = world.getWeapons().get(i);
				if(hitbox.intersects(weapon.getHitbox())) {
					if(this.weapon != null) {
						dropItem(world);
					}
					weapon.addParent(this);
					this.weapon = weapon;
					text.start(this.weapon.getName(), x, y, Color.black);
					return;
				}
			}	
		}
	}
	
	/**
	 * Adds only while below the cap, then clamps: life 4 healed by 3 reaches 7 and is cut back to
	 * 5.
	 */
	public void heal(int value) {
		if(life < maxLife) {
			life += value;
		}
		if(life > maxLife) {
			life = maxLife;
		}
	}
	
	public void dropItem(World world) {
		// The weapon's x becomes the player's x minus the weapon's current x; this needs a
		// non-null weapon.
		weapon.setX(-(weapon.getX() - x));
		weapon.drop();
		world.getWeapons().add(weapon);
	}

	@Override
	public void tickHitbox() {
		hitbox.setLocation((int) x + 9, (int) y + 6);
	}

	
	@Override
	public float getAngleWithMouse() {
		// The camera offset moves the mouse into world space. atan2 takes the x difference first,
		// so the angle counts from straight down: the mouse below the hitbox centre gives 0, to
		// the right 90, above 180 and to the left -90 degrees.
		float radian = (float) Math.atan2(MouseHandler.mouse.x + GameComponent.offX - hitbox.getCenterX(), MouseHandler.mouse.y + GameComponent.offY  - hitbox.getCenterY());
		return (float) Math.toDegrees(radian);
	}
	
	/**
	 * Keeps the orientation codes and maxLife and refreshes the hitbox at the new spot.
	 */
	public void respawn(int x, int y) {
		this.x = x;
		this.y = y;
		this.life = maxLife;
		this.speedX = 0f;
		this.speedY = 0f;
		this.weapon = new Pistol(this);
		this.alive = true;
		this.running = false;
		tickHitbox();
	}
	
	/**
	 * Moves the player without touching speed, life or weapon.
	 */
	public void goTo(int x, int y) {
		this.x = x;
		this.y = y;
		tickHitbox();
	}
	
	public Weapon getCurrentWeapon() {
		return this.weapon;
	}
	
	public void setCurrentWeapon(Weapon newWeapon) {
		this.weapon = newWeapon;
	}
	
}
