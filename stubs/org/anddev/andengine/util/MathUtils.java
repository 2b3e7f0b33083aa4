/* Stand-in for the AndEngine GLES1 engine (no rendering): power-of-two helpers. */
package org.anddev.andengine.util;

public class MathUtils {
	public static boolean isPowerOfTwo(final int n) {
		return n > 0 && (n & (n - 1)) == 0;
	}

	public static int nextPowerOfTwo(final int n) {
		int k = 1;
		while(k < n) {
			k <<= 1;
		}
		return k;
	}
}
