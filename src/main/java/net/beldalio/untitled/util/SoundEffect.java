package net.beldalio.untitled.util;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

import net.beldalio.untitled.GameComponent;

/**
 * One clip per effect, loaded by init from sounds/ with the effect's name in lower case. Nothing
 * plays while volume is MUTE, which it is until Resources.loadSound runs.
 */
public enum SoundEffect {
	
	DIE1, BULLET, SHOOT1, CANTSHOOT, SHOTGUN;
	
	public static enum Volume {
		MUTE, LOW
	}
	
	public static Volume volume = Volume.MUTE;
	
	private Clip clip;
	
	/**
	 * Rewinds the clip and starts it again, cutting off a play that is still running.
	 */
	public void play(){
		if(volume != Volume.MUTE && clip != null){
			if(clip.isRunning()) clip.stop();
			clip.setFramePosition(0);
			clip.start();
		}
	}
	
	public static void init(){
		for(SoundEffect effect : SoundEffect.values()){
			try{
				effect.clip = AudioSystem.getClip();
				effect.clip.open(AudioSystem.getAudioInputStream(GameComponent.class.getClassLoader().getResource("sounds/" + effect.name().toLowerCase() + ".wav")));
			}catch(Exception e){e.printStackTrace();}
		}
	}
}
