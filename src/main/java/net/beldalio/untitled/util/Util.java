/*
 * Returns a random integer from min to max inclusive; max is the first argument.
 */
package net.beldalio.untitled.util;

import java.util.Random;

public class Util {

	public static int getRandomIntBetween(int max, int min){
		Random r = new Random();
		return min + r.nextInt(max + 1 - min);
	}
	
}
