/*
 * Draws a short message at a world position, shifted by the camera offset in GameComponent. In
 * dynamic mode it rises and slows until it hides itself; in static mode it stays put until its
 * timer ends or setShown(false) is called.
 */
package net.beldalio.untitled.util;

import java.awt.Color;
import java.awt.Graphics;

import net.beldalio.untitled.GameComponent;

public class Text {

	private String message;
	private float x;
	private float y;
	private float speed;
	private int size;
	private Color color;
	private boolean shown;
	private boolean dynamic;
	private Timer duration;
	
	public Text(){
		this.message = "";
		this.x = 0;
		this.y = 0;
		this.speed = 2.0f;
		this.size = 12;
		this.shown = false;
		this.dynamic = true;
	}
	
	/**
	 * Font size 12 counts as the default: the font is changed only for other sizes and set back to
	 * 12 afterwards, and the colour is reset to black.
	 */
	public void render(Graphics g, int delta){
		if(shown){
			if(size != 12) g.setFont(g.getFont().deriveFont((float) size));
			if(dynamic){
				// Speed starts at 2.0 and falls 0.05 per render, so the text rises more slowly
				// each frame and hides after roughly 40 renders.
				speed -= 0.05f;
				y -= speed;
				if(speed <= 0.0f) shown = false;
			}else{
				// Hiding takes effect on the next render; the message is still drawn this once.
				if(duration != null && duration.isComplete()) shown = false;
			}
			g.setColor(color);
			g.drawString(message, (int)x-(int)GameComponent.offX, (int)y-(int)GameComponent.offY);
			g.setColor(Color.black);
			if(size != 12) g.setFont(g.getFont().deriveFont(12f));
		}
	}
	
	public void start(String message, float x, float y, Color color){
		this.message = message;
		// Adds jitter of up to 10 pixels sideways and 5 vertically so that repeated messages do
		// not overlap exactly.
		this.x = x + Util.getRandomIntBetween(10, -10);
		this.y = y + Util.getRandomIntBetween(5, -5);
		this.speed = 2.0f;
		this.color = color;
		this.shown = true;
		this.dynamic = true;
	}
	
	public void startStatic(String message, float x, float y, Color color, int durationInMs){
		this.message = message;
		this.x = x + Util.getRandomIntBetween(10, -10);
		this.y = y + Util.getRandomIntBetween(5, -5);
		this.speed = 2.0f;
		this.color = color;
		this.shown = true;
		this.dynamic = false;
		this.duration = new Timer(durationInMs); this.duration.start();
	}
	
	/**
	 * Does nothing while a message is shown. It keeps any duration timer left from an earlier
	 * timed start; without one, the text stays until hidden by setShown.
	 */
	public void startStatic(String message, float x, float y, Color color){
		if(this.shown == false){
			this.message = message;
			this.x = x + Util.getRandomIntBetween(10, -10);
			this.y = y + Util.getRandomIntBetween(5, -5);
			this.speed = 2.0f;
			this.color = color;
			this.shown = true;
			this.dynamic = false;
		}
	}
	
	public void setShown(boolean _shown){
		this.shown = _shown;
	}
	
	public void setSize(int _size){
		this.size = _size;
	}
}
