/*
 * Models a shotgun that fires three bullets per shot in a fan and spends three rounds each time,
 * with a 40-round clip, a 60-round reserve and the longest cooldown of the three guns. Equipped
 * state, aiming, positioning beside the holder and the rotated drawing follow the same pattern as
 * the other guns. Its tick acts only when the gun is equipped and the parent argument is non-null.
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

public class Shotgun extends Weapon {

	public Shotgun(Entity entity) {
		parent = entity;
		image = Resources.guns.getSubimage(10, 0, 18, 8);
		name = "Shotgun";
		x = (int)entity.getHitbox().getCenterX() - 5;
		y = (int)entity.getHitbox().getCenterY() - 4;
		hitbox = new Rectangle((int)x, (int)y, 36, 16);

		scale = 2;

		angle = 0;

		damage = 1;
		maxCurrentAmmo = 40;
		currentAmmo = 40;
		maxAmmo = 60;

		equipped = true;
		canShot = true;
		canReload = true;

		delay = new Timer(500);

		image = Scaler.resize(image, 18*scale, 8*scale);
	}

	public Shotgun(int ex, int ey) {
		image = Resources.guns.getSubimage(10, 0, 18, 8);
		name = "Shotgun";
		x = ex;
		y = ey;
		hitbox = new Rectangle((int)x, (int)y, 36, 16);

		scale = 2;

		// Both constructors start at angle 0, unlike the ground angle of 45 used by the other
		// guns.
		angle = 0;

		damage = 1;
		maxCurrentAmmo = 40;
		currentAmmo = 40;
		maxAmmo = 60;

		equipped = false;
		canShot = true;
		canReload = true;

		delay = new Timer(500);

		image = Scaler.resize(image, 18*scale, 8*scale);
	}

	public void tick(Entity parent, World world, int delta) {
		// The parent argument is dereferenced below, so it must be non-null as well as equipped.
		if(equipped && parent != null) {
			if(!delay.isStarted())
				delay.start();
			if(!this.parent.isEnnemy())
				angle = parent.getAngleWithMouse();
			else
				angle = parent.getAngleWithPlayer();

			// Sits just right of the holder's hitbox and 12 above its center; the render pivot
			// below cancels this offset.
			this.x = (float)parent.getHitbox().getCenterX() + (float)parent.getHitbox().getWidth() / 2 + 3;
			this.y = (float)parent.getHitbox().getCenterY() - 12;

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
		if(angle < 0)
			g.drawImage(Scaler.rotate(image, Scaler.Rotation.FLIP_VERT), at, null);
		else
			g.drawImage(image, at, null);
	}

	public void shot(World world) {
		if(delay.isComplete() && canShot) {
			SoundEffect.SHOTGUN.play();
			delay.reset();

			// Three pellets 15 degrees apart around the aimed heading: an angle of 30 gives
			// headings 45, 60 and 75.
			world.getBullets().add(new Bullet(x - 19, y + 4, damage, -angle + 75, 0, parent.isEnnemy()));
			world.getBullets().add(new Bullet(x - 19, y + 4, damage, -angle + 90, 0, parent.isEnnemy()));
			world.getBullets().add(new Bullet(x - 19, y + 4, damage, -angle + 105, 0, parent.isEnnemy()));

			GameComponent.turnShake();
			// With one or two rounds left, all three pellets still fire, and the clip clamps to 0,
			// which clears canShot.
			decreaseCurrentAmmo(3);
		} else if(!canShot) {
			parent.getText().start("[R] to reload", parent.getX() - 5, parent.getY() - 10, Color.red);
			SoundEffect.CANTSHOOT.play();
		}
	}

	/**
	 * Silent variant: same three-pellet fan and cost, no empty-clip hint, and the cooldown
	 * restarts with newDelay.
	 */
	public void shot(World world, int newDelay) {
		if(delay.isComplete() && canShot) {
			delay.reset(newDelay);

			world.getBullets().add(new Bullet(x - 19, y + 4, damage, -angle + 75, 0, parent.isEnnemy()));
			world.getBullets().add(new Bullet(x - 19, y + 4, damage, -angle + 90, 0, parent.isEnnemy()));
			world.getBullets().add(new Bullet(x - 19, y + 4, damage, -angle + 105, 0, parent.isEnnemy()));

			GameComponent.turnShake();
			decreaseCurrentAmmo(3);
		}
	}
}
