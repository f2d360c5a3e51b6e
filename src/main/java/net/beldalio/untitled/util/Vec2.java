package net.beldalio.untitled.util;

public class Vec2 {

	public float x;
	public float y;
	
	public Vec2(float x, float y){
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Turns the vector to the heading theta in degrees and keeps its length. 0 points right and
	 * 90 points down the screen.
	 */
	public void setTheta(float theta){
		float length = (float) Math.sqrt(x*x + y*y);
		x = length * (float) Math.cos(Math.toRadians(theta));
		y = length * (float) Math.sin(Math.toRadians(theta));
	}
	
	public Vec2 copy(){
		return new Vec2(x, y);
	}
	
	public Vec2 scale(float factor){
		x *= factor;
		y *= factor;
		return this;
	}
	
	public void add(Vec2 other){
		x += other.x;
		y += other.y;
	}
}
