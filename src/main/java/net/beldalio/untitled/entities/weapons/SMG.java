/*
 * Models a submachine gun with the same holder-following, aiming, drawing and single-bullet firing
 * as the pistol, but a 200-round clip, a 300-round reserve and a much shorter cooldown. The entity
 * constructor builds it equipped; the coordinate constructor leaves it on the ground with no
 * parent. Its tick starts the cooldown timer before the equipped check, and reads aim and position
 * from the parent argument but enemy status from the stored parent.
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

public class SMG extends Weapon {

	public SMG(Entity entity) {
		parent = entity;
		image = Resources.guns.getSubimage(28, 0, 17, 7);
		name = "SMG";
		x = (int)entity.getHitbox().getCenterX() - 5;
		y = (int)entity.getHitbox().getCenterY() - 4;
		hitbox = new Rectangle((int)x, (int)y, 34, 14);

		scale = 2;

		angle = 0;

		damage = 1;
		maxCurrentAmmo = 200;
		currentAmmo = 200;
		maxAmmo = 300;

		equipped = true;
		canShot = true;
		canReload = true;

		// A cooldown of 50 against the pistol's 300 gives six times the fire rate from the same
		// shot logic.
		delay = new Timer(50);

		image = Scaler.resize(image, 17*scale, 7*scale);
	}

	public SMG(int ex, int ey) {
		image = Resources.guns.getSubimage(28, 0, 17, 7);
		name = "SMG";
		x = ex;
		y = ey;
		hitbox = new Rectangle((int)x, (int)y, 34, 14);

		scale = 2;

		angle = 45;

		damage = 1;
		maxCurrentAmmo = 200;
		currentAmmo = 200;
		maxAmmo = 300;

		equipped = false;
		canShot = true;
		canReload = true;

		delay = new Timer(50);

		image = Scaler.resize(image, 17*scale, 7*scale);
	}

	public void tick(Entity parent, World world, int delta) {
		// Unlike the pistol, the cooldown starts even while the gun is unequipped.
		if(!delay.isStarted())
			delay.start();
		if(equipped) {
			// Enemy status comes from the stored parent, while aim and position use the parent
			// argument.
			if(!this.parent.isEnnemy())
				angle = parent.getAngleWithMouse();
			else
				angle = parent.getAngleWithPlayer();

			x = (float)parent.getHitbox().getCenterX() + (float)parent.getHitbox().getWidth() / 2 + 3;
			y = (float)parent.getHitbox().getCenterY() - 12;

			tickHitbox();
		}
	}

	public void render(Graphics2D g) {
		RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		rh.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		AffineTransform at = new AffineTransform();
		at.setToTranslation(x - GameComponent.offX, y - GameComponent.offY);
		if(parent != null)
			at.rotate(Math.toRadians(-angle + 90), - parent.getHitbox().getWidth() / 2 - 3, 11);
		if(angle < 0)
			g.drawImage(Scaler.rotate(image, Scaler.Rotation.FLIP_VERT), at, null);
		else
			g.drawImage(image, at, null);
	}

	public void shot(World world) {
		if(delay.isComplete() && canShot) {
			SoundEffect.SHOOT1.play();
			delay.reset();

			// The heading -angle + 90 matches the render rotation, and each shot costs one round.
			world.getBullets().add(new Bullet(x - 19, y + 4, damage, -angle + 90, 0, parent.isEnnemy()));

			GameComponent.turnShake();
			decreaseCurrentAmmo(1);
		} else if(!canShot) {
			parent.getText().start("[R] to reload", parent.getX() - 5, parent.getY() - 10, Color.red);
			SoundEffect.CANTSHOOT.play();
		}
	}

	/**
	 * Silent variant without the empty-clip hint; the next cooldown uses newDelay.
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
