package net.beldalio.untitled.util;

import org.imgscalr.Scalr;

/**
 * Image resizing and flipping for the weapon sprites, handed on to imgscalr's Scalr.
 */
public class Scaler extends Scalr {
	
}
