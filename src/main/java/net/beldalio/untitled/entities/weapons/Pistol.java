/*
 * Models a pistol that keeps a 30-round clip and a 70-round reserve, follows and aims with its
 * holder each tick, draws itself rotated about the holder, and fires one bullet per shot. One
 * constructor builds it already held by an entity; the other lays it unequipped at given
 * coordinates with no parent. Firing needs the cooldown timer that tick starts and the canShot
 * flag that Weapon's ammo bookkeeping clears when the clip empties.
 */
package net.beldalio.untitled.entities.weapons;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;

import net.beldalio.untitled.GameComponent;
import net.beldalio.untitled.Resources;
import net.beldalio.untitled.entities.Entity;
import net.beldalio.untitled.util.Scaler;
import net.beldalio.untitled.util.SoundEffect;
import net.beldalio.untitled.util.Timer;
import net.beldalio.untitled.world.World;

public class Pistol extends Weapon {

	public Pistol(Entity entity) {
		parent = entity;
		image = Resources.guns.getSubimage(0, 0, 10, 8);
		name = "Pistol";
		x = (int)entity.getHitbox().getCenterX() - 5;
		y = (int)entity.getHitbox().getCenterY() - 4;
		hitbox = new Rectangle((int)x, (int)y, 20, 16);

		scale = 2;

		angle = 0;

		damage = 1;
		maxCurrentAmmo = 30;
		currentAmmo = 30;
		maxAmmo = 70;

		equipped = true;
		canShot = true;
		canReload = true;

		delay = new Timer(300);

		image = Scaler.resize(image, 10*scale, 8*scale);
	}
	
	/**
	 * Ground pickup: parent stays null, so render skips the rotation, and angle 45 is only its
	 * stored value until it is equipped.
	 */
	public Pistol(int ex, int ey) {
		image = Resources.guns.getSubimage(0, 0, 10, 8);
		name = "Pistol";
		x = ex;
		y = ey;
		hitbox = new Rectangle((int)x, (int)y, 20, 16);

		scale = 2;

		angle = 45;

		damage = 1;
		maxCurrentAmmo = 30;
		currentAmmo = 30;
		maxAmmo = 70;

		equipped = false;
		canShot = true;
		canReload = true;

		delay = new Timer(300);
		
		image = Scaler.resize(image, 10*scale, 8*scale);
	}

	public void tick(Entity entity, World world, int delta) {
		if(equipped) {
			// The cooldown starts on the first equipped tick, and shot checks isComplete on this
			// same timer.
			if(!delay.isStarted())
				delay.start();
			if(!parent.isEnnemy())
				angle = parent.getAngleWithMouse();
			else
				angle = parent.getAngleWithPlayer();

			// Places the gun at centerX + width/2 + 3, and 12 above the holder's center; the
			// render pivot (-width/2 - 3, 12) cancels exactly this offset, so the sprite turns
			// about the holder's center.
			x = (float)entity.getHitbox().getCenterX() + (float)entity.getHitbox().getWidth() / 2 + 3;
			y = (float)entity.getHitbox().getCenterY() - 12;

			tickHitbox();
		}
	}

	public void render(Graphics2D g) {
		RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		rh.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		AffineTransform at = new AffineTransform();
		at.setToTranslation(x - GameComponent.offX, y - GameComponent.offY);
		if(parent != null)
			at.rotate(Math.toRadians(-angle + 90), - parent.getHitbox().getWidth() / 2 - 3, 12);
		// Negative angles draw a vertically flipped copy of the sprite.
		if(angle < 0)
			g.drawImage(Scaler.rotate(image, Scaler.Rotation.FLIP_VERT), at, null);
		else
			g.drawImage(image, at, null);
	}

	public void shot(World world) {
		if(delay.isComplete() && canShot) {
			SoundEffect.SHOOT1.play();
			delay.reset();

			// The heading -angle + 90 is the same conversion render uses for rotation.
			world.getBullets().add(new Bullet(x - 19, y + 4, damage, -angle + 90, 0, parent.isEnnemy()));

			GameComponent.turnShake();
			decreaseCurrentAmmo(1);
		} else if(!canShot) {
			parent.getText().start("[R] to reload", parent.getX() - 5, parent.getY() - 10, Color.red);
			SoundEffect.CANTSHOOT.play();
		}
	}

	/**
	 * Variant with no firing or empty-clip sound and no hint; it restarts the cooldown with
	 * newDelay instead of the default.
	 */
	public void shot(World world, int newDelay) {
		if(delay.isComplete() && canShot) {
			delay.reset(newDelay);

			world.getBullets().add(new Bullet(x - 19, y + 4, damage, -angle + 90, 0, parent.isEnnemy()));

			GameComponent.turnShake();
			decreaseCurrentAmmo(1);
		}
	}
}
