/*
 * Collects keyboard input through one shared listener instance. Held keys are kept in a static
 * list that other code can query, and typed characters fire game actions directly on the player
 * and world reached through GameComponent.
 */
package net.beldalio.untitled.util;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import net.beldalio.untitled.GameComponent;
import net.beldalio.untitled.Resources;

public class KeyHandler implements KeyListener{
	
	public static KeyHandler instance = new KeyHandler();
	
	/**
	 * Holds each held key code at most once; keyPressed skips duplicates from key repeat.
	 */
	public static ArrayList<Integer> keysPressed = new ArrayList<Integer>();
	public static ArrayList<Integer> keysTyped = new ArrayList<Integer>();
	
	@Override
	public void keyPressed(KeyEvent e) {
		if(!keysPressed.contains(e.getKeyCode())){
			keysPressed.add(e.getKeyCode());
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// Integer.valueOf makes this remove(Object), removing the key code itself instead of the
		// element at that index.
		keysPressed.remove(Integer.valueOf(e.getKeyCode()));
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// r reloads only when a weapon is held, e picks up an item, o respawns at the world spawn
		// and reloads the current level by world ID, and space moves on only once the level is
		// finished.
		if(e.getKeyChar() == 'r'){
			if(GameComponent.getPlayer().getCurrentWeapon() != null) GameComponent.getPlayer().getCurrentWeapon().reload();
		}
		if(e.getKeyChar() == 'e')
			GameComponent.getPlayer().takeItem(GameComponent.getWorld());
		if(e.getKeyChar() == 'o'){
			GameComponent.getPlayer().respawn(GameComponent.getWorld().getSpawnX(), GameComponent.getWorld().getSpawnY());
			GameComponent.getWorld().load(Resources.level[GameComponent.getWorld().getID()]);
		}
		if(e.getKeyChar() == ' '){
			if(GameComponent.getWorld().isFinished())
			GameComponent.getWorld().nextLevel();
		}
	}

}
