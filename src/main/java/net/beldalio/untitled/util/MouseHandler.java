/*
 * Turns mouse input into game actions through one shared listener instance. A click leaves the
 * title screen, a press fires once with any held weapon except an SMG, and dragging fires the SMG
 * on every drag event, so it keeps shooting while the button is held and the mouse moves.
 */
package net.beldalio.untitled.util;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import net.beldalio.untitled.GameComponent;
import net.beldalio.untitled.entities.weapons.SMG;

public class MouseHandler implements MouseListener, MouseMotionListener{
	
	public static MouseHandler instance = new MouseHandler();
	
	/**
	 * Last cursor position, updated on every move but, during a drag, only while an SMG is held.
	 */
	public static Point mouse = new Point();

	@Override
	public void mouseClicked(MouseEvent e) {
		if(GameComponent.isTitleScreen()) GameComponent.setTitleScreen(false);
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if(GameComponent.getPlayer().getCurrentWeapon() != null && !(GameComponent.getPlayer().getCurrentWeapon() instanceof SMG))
		GameComponent.getPlayer().getCurrentWeapon().shot(GameComponent.getWorld());
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if(GameComponent.getPlayer().getCurrentWeapon() instanceof SMG){
			GameComponent.getPlayer().getCurrentWeapon().shot(GameComponent.getWorld());
			MouseHandler.mouse = e.getPoint();
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		MouseHandler.mouse = e.getPoint();
	}

}
