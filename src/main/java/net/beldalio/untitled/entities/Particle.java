/*
 * A colored square that pops up and falls. It spawns up to 30 px from the given point on each axis
 * and starts moving up. Each movement call adds 0.5 of downward speed and drifts it 0.1 * delta px
 * left or right. Since -5 plus twenty steps of 0.5 is exactly 5, it dies on its twentieth call.
 */
package net.beldalio.untitled.entities;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Random;

import net.beldalio.untitled.GameComponent;

public class Particle {

	private float x;
	private float y;
	private float speedY;
	private int size;
	private Color color; 
	private boolean alive;
	private int random;
	
	public Particle(int x, int y, int size, Color color) 
	{
		this.x = x + getRandomIntBetween(30, -30);
		this.y = y + getRandomIntBetween(30, -30);
		this.speedY = -5f;
		this.size = size;
		this.color = color;
		this.alive = true;
		this.random = getRandomIntBetween(1, 0);
	}

	public void movement(int delta) 
	{
		if (this.speedY < 5f) this.speedY += 0.5f;
		if (this.speedY == 5f) this.alive = false;
		if (this.random == 0) this.x += 0.1f * delta;
		if (this.random == 1) this.x -= 0.1f * delta;
		// E.g. on the first call with delta 16, speedY is -4.5, so y changes by 16 * -4.5 * 0.08 =
		// -5.76.
		this.y += delta * (this.speedY * 0.08f);
	}

	public void render(Graphics g) 
	{
		g.setColor(this.color);
		if (this.alive) g.fillRect((int)x - (int)GameComponent.offX, (int)y - (int)GameComponent.offY, size * 3, size * 3);
		g.setColor(Color.black);
	}
	
	public int getRandomIntBetween(int max, int min) 
	{
	    // Returns a value from min to max inclusive: (30, -30) gives nextInt(61) - 30.
	    return min + new Random().nextInt((max + 1) - min);
	}
	
	public float getX() {return x;}
	public float getY() {return y;}
	public boolean isAlive() {return alive;}
}
