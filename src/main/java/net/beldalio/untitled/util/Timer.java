/*
 * Measures wall-clock intervals in milliseconds from System.currentTimeMillis. A timer counts as
 * complete only after start, once strictly more than duration has passed since start or the last
 * reset.
 */
package net.beldalio.untitled.util;

public class Timer {

    private int duration;
    private int OriginDuration;
    private long beginTime;
    private boolean start;

    public Timer(int duration){
        this.OriginDuration = duration;
        this.duration = duration;
        this.beginTime = 0L;
        this.start = false;
    }
    
    public void start(){
        this.start = true;
        this.beginTime = System.currentTimeMillis();
    }

    public void stop(){
    	this.start = false;
    }

    public boolean isComplete(){
        if(this.start){
            if((System.currentTimeMillis() - this.beginTime) > this.duration) return true;
            else return false;
        }else return false;
    }

    /**
     * Restarts the interval from now without changing duration or the started flag.
     */
    public void reset(){
    	this.beginTime = System.currentTimeMillis();
    }
    
    /**
     * Sets duration to the original value plus the argument, never to the current value plus it:
     * an original of 100 gives 150 after reset(50), then 120 after reset(20).
     */
    public void reset(int newDuration){
    	this.duration = this.OriginDuration + newDuration;
    	this.beginTime = System.currentTimeMillis();

    }

    public boolean isStarted(){
        return this.start;
    }
    
    public int getDuration() {
		return duration;
	}
}
