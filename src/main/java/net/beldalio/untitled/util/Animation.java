/*
 * Steps through the frames of one sprite-sheet row and draws the current frame. tick advances
 * index each time a Timer of duration milliseconds runs out, wrapping or holding by loop, while
 * stop or autoUpdate off freeze the frame. Both draw methods cut a size-by-size square from the
 * sheet at column index, but only the scaled one ticks by itself.
 */
package net.beldalio.untitled.util;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class Animation {

	private BufferedImage sheet;
	private int index;
	private int width;
	private int size;
	private int yIndex;
	private int duration;
	private Timer timer;
	private boolean autoUpdate;
	private boolean loop;
	private boolean stop;
	
	/**
	 * Frame size defaults to 16 pixels; the other constructor takes it as an argument.
	 */
	public Animation(BufferedImage sheet, int width, int y,int duration){
		this.sheet = sheet;
		this.width = width;
		this.size = 16;
		this.index = 0;
		this.yIndex = y;
		this.duration = duration;
		this.timer = new Timer(duration);
		this.autoUpdate = true;
		this.loop = true;
		this.stop = false;
	}
	
	public Animation(BufferedImage sheet, int width, int y, int size,int duration){
		this.sheet = sheet;
		this.width = width;
		this.size = size;
		this.index = 0;
		this.yIndex = y;
		this.duration = duration;
		this.timer = new Timer(duration);
		this.autoUpdate = true;
		this.loop = true;
		this.stop = false;
	}
	
	/**
	 * The timer starts on the first tick, so the first frame lasts one full interval from then;
	 * each elapsed interval moves one frame and restarts the timer from now.
	 */
	public void tick(int delta){
		if(!stop){
			if(autoUpdate){
				if(!timer.isStarted()){
					timer.start();
				}
				if(timer.isComplete()){
					if(index < width) index++; 
					// With loop on, index wraps to 0 on reaching width, so width 4 cycles 0,1,2,3.
					// With loop off, index stays on the last frame, width - 1.
					if(index == width) index = loop ? 0 : width - 1;
					timer.reset();
				}
			}
		}
	}
	
	/**
	 * Does not tick, so the frame changes only if the caller ticks separately.
	 */
	public void draw(Graphics g, int xx, int yy, int delta){
		// A yIndex up to 16 is a row number multiplied by size, one above 16 is a pixel offset:
		// with size 16, yIndex 2 reads y 32, and yIndex 32 also reads y 32.
		if(this.yIndex <= 16){
			g.drawImage(sheet.getSubimage(index*size, yIndex*size, size, size), xx, yy, null);
		}else if(this.yIndex > 16){
			g.drawImage(sheet.getSubimage(index*size, yIndex, size, size), xx, yy, null);
		}
	}
	
	public void draw(Graphics g, int xx, int yy,int w, int h, int delta){
		tick(delta);
		if(this.yIndex <= 16){
			// The destination is three times w by h, so w 16 draws 48 pixels wide.
			g.drawImage(sheet.getSubimage(index*size, yIndex*size, size, size), xx, yy, w*3, h*3, null);
		}else if(this.yIndex > 16){
			g.drawImage(sheet.getSubimage(index*size, yIndex, size, size), xx, yy, w*3, h*3, null);
		}
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getyIndex() {
		return yIndex;
	}

	public void setyIndex(int yIndex) {
		this.yIndex = yIndex;
	}
	
	public boolean isAutoUpdate() {
		return autoUpdate;
	}

	public void setAutoUpdate(boolean autoUpdate) {
		this.autoUpdate = autoUpdate;
	}

	public boolean isLoop() {
		return loop;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}
	
	public boolean isStop() {
		return stop;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

	public BufferedImage getSheet() {
		return sheet;
	}
	
	public int getIndex() {
		return index;
	}

	public int getDuration() {
		return duration;
	}

	public Timer getTimer() {
		return timer;
	}
}
