/*
 * Holds the state common to every gun, including position, hitbox, aim angle, ammo counts, flags
 * and a cooldown timer, and the bookkeeping that moves rounds between clip and reserve. tickAll
 * runs the pickup prompt for unequipped weapons, then hands off to the subclass tick. addParent
 * and drop switch a weapon between held and lying on the ground, and the subclasses' shot methods
 * spend ammo through decreaseCurrentAmmo.
 */
package net.beldalio.untitled.entities.weapons;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import net.beldalio.untitled.GameComponent;
import net.beldalio.untitled.entities.Entity;
import net.beldalio.untitled.util.Timer;
import net.beldalio.untitled.world.World;

/**
 * Shared state: currentAmmo is the clip, up to maxCurrentAmmo. maxAmmo is the reserve. canShot
 * turns false when the clip reaches 0, and a reload that leaves it at 0 keeps it false.
 */
public abstract class Weapon {

	protected Entity parent;

	protected BufferedImage image;

	protected String name;

	/**
	 * World coordinates of the sprite's origin; tickHitbox copies them, truncated, into hitbox.
	 */
	protected float x;
	protected float y;
	protected Rectangle hitbox;

	/**
	 * In degrees; subclasses turn it into -angle + 90 for both the drawing rotation and the bullet
	 * heading.
	 */
	protected float angle;
	protected int scale;

	protected int damage;

	protected int currentAmmo;
	protected int maxCurrentAmmo;
	protected int maxAmmo;

	protected boolean equipped;
	protected boolean canShot;
	protected boolean canReload;
	protected boolean prompting;

	/**
	 * Fire cooldown; subclasses fire only when it reports complete and reset it after each shot.
	 */
	protected Timer delay;

	public abstract void tick(Entity parent, World world, int delta);

	public void tickAll(Entity parent, World world, int delta) {
		// An unequipped weapon touching the player shows the equip prompt. Once the player leaves
		// it, that weapon alone hides the player's text, so another weapon never hides its prompt.
		if(!equipped) {
			if(GameComponent.getPlayer().getHitbox().intersects(hitbox)) {
				GameComponent.getPlayer().getText().startStatic("[E] to equip " + name.toLowerCase(), GameComponent.getPlayer().getX(), 
						GameComponent.getPlayer().getY() - 17, Color.black);
				prompting = true;
			} else if(prompting) {
				GameComponent.getPlayer().getText().setShown(false);
				prompting = false;
			}
		}
		tick(parent, world, delta);
	}

	public void render(Graphics2D g) {}

	public void shot(World world) {}

	public void shot(World world, int newDelay) {}

	/**
	 * Example with a 30 clip and a reserve of 70: at 10 rounds the gap of 20 fits, so the clip
	 * becomes 30 and the reserve 50.
	 */
	public void reload() {
		if(currentAmmo < maxCurrentAmmo) {
			// The gap exceeds the reserve, so everything left goes in: a gap of 20 with 5 in
			// reserve gives 15 rounds and a reserve of 0.
			if(maxCurrentAmmo - currentAmmo > maxAmmo) {
				currentAmmo += maxAmmo;
				decreaseAmmo(maxAmmo);
				canShot = currentAmmo > 0;
			} else if(maxCurrentAmmo - currentAmmo <= maxAmmo) {
				// The reserve must drop before currentAmmo changes, since the gap is computed from
				// currentAmmo and would be 0 afterwards.
				decreaseAmmo(maxCurrentAmmo - currentAmmo);
				currentAmmo += maxCurrentAmmo - currentAmmo;
				canShot = true;
			}
		}
	}

	public void decreaseCurrentAmmo(int ammoConsumed) {
		currentAmmo -= ammoConsumed;
		if(currentAmmo < 0)
			currentAmmo = 0;
		if(currentAmmo == 0)
			canShot = false;
	}

	public void increaseAmmo(int ammoAdded) {
		maxAmmo += ammoAdded;
		canReload = true;
	}

	/**
	 * Subtraction happens only while the reserve is positive, then clamps at 0; reaching 0 clears
	 * canReload, and increaseAmmo sets it again.
	 */
	public void decreaseAmmo(int ammoConsumed) {
		if(maxAmmo > 0)
			this.maxAmmo -= ammoConsumed;
		if(maxAmmo < 0)
			maxAmmo = 0;
		if(maxAmmo == 0)
			canReload = false;
	}

	/**
	 * Makes the weapon held, so subclass tick starts following and aiming for this entity.
	 */
	public void addParent(Entity parent) {
		this.parent = parent;
		equipped = true;
	}

	/**
	 * With no parent, subclass render skips the rotation and draws the weapon at its last
	 * position.
	 */
	public void drop() {
		this.equipped = false;
		this.parent = null;
	}

	public void tickHitbox() {
		hitbox.setLocation((int)x, (int)y);
	}

	public String getName() {
		return name;
	}

	public int getDamage() {
		return damage;
	}

	public float getAngle() {
		return angle;
	}

	public boolean isEquiped() {
		return equipped;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public Rectangle getHitbox() {
		return hitbox;
	}

	public int getCurrentAmmo() {
		return currentAmmo;
	}

	public int getMaxAmmo() {
		return maxAmmo;
	}

	public BufferedImage getImage() {
		return image;
	}

	public Timer getDelay() {
		return delay;
	}
	
	/**
	 * Shifts x by ex rather than setting it, then moves the hitbox to match.
	 */
	public void setX(float ex) {
		x += ex;
		tickHitbox();
	}
}
