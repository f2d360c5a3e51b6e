/*
 * A ranged enemy that stays where it is. Each tick it ticks its pistol, and whenever detect()
 * succeeds it calls shot with a random argument. On a hit it throws red particles and may leave a
 * weapon or ammo in the world. tickHitbox keeps the hitbox and the square vision area on its
 * position. Once dead it draws a fixed sprite frame in place of its animation.
 */
package net.beldalio.untitled.entities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import net.beldalio.untitled.GameComponent;
import net.beldalio.untitled.Resources;
import net.beldalio.untitled.entities.weapons.Pistol;
import net.beldalio.untitled.entities.weapons.SMG;
import net.beldalio.untitled.entities.weapons.Shotgun;
import net.beldalio.untitled.entities.weapons.Weapon;
import net.beldalio.untitled.util.Animation;
import net.beldalio.untitled.util.Text;
import net.beldalio.untitled.util.Timer;
import net.beldalio.untitled.util.Util;
import net.beldalio.untitled.world.World;

public class Simili extends Entity {

	private Animation animation;
	private Weapon weapon;
	
	public Simili(int x, int y) {
		this.name = "Simili";
		this.animation = Resources.similiStatic;
		this.x = x;
		this.y = y;
		this.hitbox = new Rectangle(x + 9, y + 6, 24, 36);
		// This vision square is 624 px wide; tickHitbox centres it on the entity's x and y, 312 px
		// out on each side.
		this.vision = new Rectangle(x, y, 624, 624);
		this.scale = 3;
		this.life = Util.getRandomIntBetween(3, 2);
		this.speedX = 0f;
		this.speedY = 0f;
		this.maxSpeedX = 0.2f;
		this.maxSpeedY = 0.2f;
		this.orientationX = 0;
		this.orientationY = 0;
		this.weapon = new Pistol(this);
		this.alive = true;
		this.ennemy = true;
		this.solid = true;
		this.running = false;
		
		// Timers
		this.delayHit = new Timer(50);
		this.delayHit.start();
		
		this.text = new Text();
	}

	@Override
	public void tick(World world, int delta) {

		if(weapon != null) {
			weapon.tick(this, world, delta);
		}
		
		// shot receives a new Util.getRandomIntBetween(4000, 0) value on every tick that detect()
		// succeeds.
		if(detect()) {
			weapon.shot(world, Util.getRandomIntBetween(4000, 0));
		}
		
		if(running) {
			this.animation = Resources.similiRunning;
		} else {
			this.animation = Resources.similiStatic;
		}
		
	}

	@Override
	public void render(Graphics g, int delta) {
		if(alive) {
			animation.draw(g, (int) x - (int) GameComponent.offX, (int) y - (int) GameComponent.offY, 16, 16, delta);
			
			text.render(g, delta);
			
			if(weapon != null) {
				weapon.render((Graphics2D) g);
			}
						
		} else {
			// Draws the 16x16 tile at (0, 32) of the enemies1 sheet at scale 3, so it is 48x48 on
			// screen.
			g.drawImage(Resources.enemies1.getSubimage(0, 32, 16, 16), (int) x - (int) GameComponent.offX, (int) y - (int) GameComponent.offY, 16 * scale, 16 * scale, null);
		}
	}
	
	@Override
	public void personalizedHit(World world) {
		// Particles
		for(int i = 0; i < 12; i++) {
			// The sprite is 16 px at scale 3, 48 px in all, so +24 puts the particles at its
			// centre.
			world.getParticles().add(new Particle((int) x + 24, (int) y + 24, 1, new Color(240, 0, 0)));
		}
		// Dropping weapon or ammo
		int random = Util.getRandomIntBetween(200, 0);
		
		// The ranges do not overlap, so one hit adds at most one item: 0 to 20 gives a shotgun, 21
		// to 49 an SMG and 50 to 120 ammo. Any other value adds nothing.
		if(random >= 0 && random <= 20) {
			world.getWeapons().add(new Shotgun((int) x + 0, (int) y + 24));
		}
		if(random >= 21 && random < 50) {
			world.getWeapons().add(new SMG((int) x + 0, (int) y + 24));
		}
		// Drop ammo
		if(random >= 50 && random <= 120) {
			world.getEntities().add(new Ammo(x + 0, y + 24));
		}
		
	}
	

	@Override
	public void tickHitbox() {
		hitbox.setLocation((int) x + 9, (int) y + 6);
		vision.setLocation((int) x - (int) vision.getWidth() / 2, (int) y - vision.height / 2);
	}

}
