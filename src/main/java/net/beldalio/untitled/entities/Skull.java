/*
 * A larger ranged enemy armed with a shotgun: each tick it ticks the weapon, and whenever detect()
 * succeeds it calls shot with a random argument. Hits add particles and may leave loot in the
 * world. Its hitbox and vision follow its position through tickHitbox. It draws only while alive
 * and keeps one animation the whole time.
 */
package net.beldalio.untitled.entities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import net.beldalio.untitled.GameComponent;
import net.beldalio.untitled.Resources;
import net.beldalio.untitled.entities.weapons.SMG;
import net.beldalio.untitled.entities.weapons.Shotgun;
import net.beldalio.untitled.entities.weapons.Weapon;
import net.beldalio.untitled.util.Animation;
import net.beldalio.untitled.util.Text;
import net.beldalio.untitled.util.Timer;
import net.beldalio.untitled.util.Util;
import net.beldalio.untitled.world.World;

public class Skull extends Entity {

	private Animation animation;
	private Weapon weapon;
	
	public Skull(int x, int y) {
		this.name = "Skull";
		this.animation = Resources.skull;
		this.x = x;
		this.y = y;
		// A 60x54 hitbox offset by (15, 18); tickHitbox uses the same offset, so the two must
		// match.
		this.hitbox = new Rectangle(x + 15, y + 18, 60, 54);
		this.vision = new Rectangle(x, y, 624, 624);
		this.scale = 3;
		this.life = Util.getRandomIntBetween(6, 4);
		this.speedX = 0f;
		this.speedY = 0f;
		this.maxSpeedX = 0.2f;
		this.maxSpeedY = 0.2f;
		this.orientationX = 0;
		this.orientationY = 0;
		this.weapon = new Shotgun(this);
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
		
		if(detect()) {
			// The argument is drawn from Util.getRandomIntBetween(3000, 0), against 4000 for
			// Simili.
			weapon.shot(world, Util.getRandomIntBetween(3000, 0));
		}
		
	}

	@Override
	public void render(Graphics g, int delta) {
		if(alive) {
			// Passes 32x32 to draw, where Simili passes 16x16.
			animation.draw(g, (int) x - (int) GameComponent.offX, (int) y - (int) GameComponent.offY, 32, 32, delta);
			
			text.render(g, delta);
			
			if(weapon != null) {
				weapon.render((Graphics2D) g);
			}
						
		}
	}
	
	@Override
	public void personalizedHit(World world) {
		// Particles
		for(int i = 0; i < 12; i++) {
			// Uses the same x + 24, y + 24 spot as Simili, even though the larger hitbox is
			// centred at x + 45, y + 45.
			world.getParticles().add(new Particle((int) x + 24, (int) y + 24, 1, new Color(240, 0, 0)));
		}
		// Dropping weapon or ammo
		int random = Util.getRandomIntBetween(200, 0);
		
		// Exclusive ranges give at most one drop: 0 to 20 a shotgun, 21 to 49 an SMG, 50 to 120
		// ammo, and nothing otherwise.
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
		hitbox.setLocation((int) x + 15, (int) y + 18);
		// Centres the 624 px vision square on x and y, which also sits up and to the left of the
		// hitbox centre.
		vision.setLocation((int) x - (int) vision.getWidth() / 2, (int) y - vision.height / 2);
	}

}
