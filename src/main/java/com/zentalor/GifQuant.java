/*
 * Loads the native gifquant library when the class loads and exposes one native call that takes
 * pixel, output and palette arrays.
 */
package com.zentalor;

public class GifQuant {

	static {
		System.loadLibrary("gifquant");
	}

	private final String tag = "GifQuant";

	public GifQuant() {

	}

	public native int process(int width, int height, int pixels[],
			int palettesize, byte[] output, byte[] palette);
}
