/*
 * An empty class that declares no fields or methods.
 */
package net.beldalio.untitled.util;

public class TreeBehavior {
	
}
