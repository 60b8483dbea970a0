/*
 * Fills an area of a bitmap in place by reading all pixels into an int array, changing the array
 * and writing it back. The non-contiguous mode recolours every matching pixel in one pass. The
 * contiguous mode runs a breadth-first search from the seed, with a seen array so that no pixel is
 * queued twice.
 */
package com.dorlebex.drawpaintlib.floodfill;

import android.graphics.Bitmap;

import java.util.ArrayDeque;

/**
 * Bucket fill of a bitmap in place (the native library of the original is not available, so the
 * fill is done here in Java). Pixels within tolerance (largest channel difference, ARGB) of the
 * seed colour are replaced with the fill colour; contiguous limits the fill to the connected area
 * (4 neighbours, 8 with diagonal), otherwise every matching pixel is filled.
 */
public class JniBitmap {

	public static void floodFill(Bitmap bitmap, int x, int y, int color, int tolerance, boolean contiguous, boolean diagonal) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// A seed outside the bitmap changes nothing.
		if (x < 0 || y < 0 || x >= width || y >= height) {
			return;
		}
		// Needs width*height ints, plus the same number of booleans in contiguous mode.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		int seed = pixels[y * width + x];
		// Returns without changes when the seed pixel already has the fill colour.
		if (seed == color) {
			return;
		}
		if (!contiguous) {
			for (int i = 0; i < pixels.length; i++) {
				if (matches(pixels[i], seed, tolerance)) {
					pixels[i] = color;
				}
			}
		} else {
			boolean[] seen = new boolean[pixels.length];
			ArrayDeque<Integer> queue = new ArrayDeque<>();
			queue.add(y * width + x);
			// A pixel is marked seen when it is queued, before it is coloured, so unqueued
			// neighbours still hold their original colour when matched against the seed.
			seen[y * width + x] = true;
			while (!queue.isEmpty()) {
				int index = queue.poll();
				pixels[index] = color;
				int px = index % width;
				int py = index / width;
				for (int dy = -1; dy <= 1; dy++) {
					for (int dx = -1; dx <= 1; dx++) {
						// Skips the pixel itself, and the four corners unless diagonal is set.
						if ((dx == 0 && dy == 0) || (!diagonal && dx != 0 && dy != 0)) {
							continue;
						}
						int nx = px + dx;
						int ny = py + dy;
						if (nx < 0 || ny < 0 || nx >= width || ny >= height) {
							continue;
						}
						int n = ny * width + nx;
						if (!seen[n] && matches(pixels[n], seed, tolerance)) {
							seen[n] = true;
							queue.add(n);
						}
					}
				}
			}
		}
		// Writes the whole array back, even in regions the fill did not touch.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}

	private static boolean matches(int pixel, int seed, int tolerance) {
		// Checks each ARGB byte against tolerance; with tolerance 5, seed 0xFF808080 and pixel
		// 0xFF858080 match, because every byte differs by 5 at most.
		for (int shift = 0; shift <= 24; shift += 8) {
			if (Math.abs(((pixel >>> shift) & 0xff) - ((seed >>> shift) & 0xff)) > tolerance) {
				return false;
			}
		}
		return true;
	}
}
