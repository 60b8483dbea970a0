package com.ralbezo.mybabyfirework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Build;

import java.util.ArrayList;

/**
 * A firework burst drawn as glowing particles.
 */
public class FireworkRenderer implements CanvasEffect {

	/**
	 * Stores information about a single lens flare.
	 */
	class Particle {

		Matrix matrix;
		float easing;
		float[] matrixValues;
		float targetX, targetY;

		/**
		 * easing is the share of the remaining distance covered each frame, 0.06 to 0.14.
		 * matrixValues is a row-major 3x3 matrix: indexes 0 and 4 scale, 2 and 5 translate.
		 */
		public Particle(float startX, float startY, float scale, float x, float y) {
			easing = (float) Math.random() * 0.08f + 0.06f;
			matrix = new Matrix();
			targetX = x;
			targetY = y;
			matrixValues = new float[] { scale, 0, startX, 0, scale, startY, 0, 0, 1 };
		}

		/**
		 * Renders the lens flare to the given canvas.
		 * @param canvas where to render the lens flare
		 * @return true if the particle has reached the end of its travel
		 */
		boolean draw(Canvas canvas) {
			float distX, distY;
			distX = targetX - matrixValues[2];
			distY = targetY - matrixValues[5];

			// Easing never lands exactly on the target, so travel ends within one pixel on both
			// axes.
			if (Math.abs(distX) < 1 && Math.abs(distY) < 1) { return true; }

			matrixValues[2] += easing * distX;
			matrixValues[5] += easing * distY;
			matrix.setValues(matrixValues);

			// A random glow of the four is picked every frame, so each particle flickers between
			// the white and tinted bitmaps.
			canvas.drawBitmap(glowBitmaps[(int) (Math.random() * 4)], matrix, paint);

			return false;
		}

	}

	private static CanvasEffect.BurstListener burstListener;
	private static Bitmap centerGlow;
	private static Paint paint;
	private static float radius;
	static float diameter;
	static int colorStep;

	/**
	 * Initializes the shared glow bitmap, paint and burst listener.
	 * @param dp the size of the bitmaps to be created
	 */
	public static void initialize(int dp, CanvasEffect.BurstListener listener) {
		// Must run before any FireworkRenderer is built, because createGlow, the constructor and
		// draw read these statics.
		diameter = dp;
		burstListener = listener;
		FireworkRenderer.radius = (float) dp / 2f;
		// 85, so the two brighten passes lift each channel by 85 and then 170, capped at 255.
		FireworkRenderer.colorStep = 0xff / 3;

		centerGlow = createGlow(0xffffff);

		paint = new Paint();
		// ADD blending makes overlapping glows sum towards white; older platforms draw them
		// unblended.
		if (Build.VERSION.SDK_INT >= 11) {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
		}
	}

	/**
	 * Expects color with a zero alpha byte. Draws a diameter-square disc, opaque out to 45% of the
	 * radius and fading to fully transparent at the edge.
	 */
	public static Bitmap createGlow(int color) {
		Bitmap bitmap = Bitmap.createBitmap((int) diameter, (int) diameter, Bitmap.Config.ARGB_4444);

		Paint glowPaint = new Paint();

		// lowering the alpha byte by one wraps a zero alpha around to fully opaque
		int innerColor = color - 0x1000000;
		RadialGradient grad = new RadialGradient(radius, radius, radius,
			new int[] { innerColor, innerColor, color }, new float[] {
				0f, 0.45f, 1f }, Shader.TileMode.CLAMP);
		glowPaint.setShader(grad);

		Canvas canvas = new Canvas(bitmap);
		canvas.drawCircle(radius, radius, radius, glowPaint);

		return bitmap;
	}

	/**
	 * Bursts fire at 30, 50, ... 170 degrees, eight in all, one per ten particles finishing once
	 * fewer than 150 remain.
	 */
	int burstAngle = 30, burstCountdown = 10;
	private Bitmap[] glowBitmaps;
	private float burstRadius, centerX, centerY;
	public SpinningSprite sprite;
	private ArrayList<Particle> particles, finished;
	private float drift;

	public FireworkRenderer(float x, float y, float radius, SpinningSprite sprite) {
		this.centerX = x;
		this.centerY = y;
		this.burstRadius = radius;

		// Alpha 0 is required by createGlow, which wraps it to opaque for the inner colour.
		float[] hsv = new float[] { (float) Math.random() * 360, 1f, 1f };
		int hsvColor = Color.HSVToColor(0, hsv);
		glowBitmaps = new Bitmap[4];
		glowBitmaps[0] = centerGlow;
		glowBitmaps[1] = createGlow(hsvColor);

		// Each pass brightens the previous colour, giving two progressively lighter tints of the
		// same hue.
		for (int i = 2; i < 4; i++) {
			hsvColor = Color.argb(0, brighten(Color.red(hsvColor)), brighten(Color.green(hsvColor)),
				brighten(Color.blue(hsvColor)));
			glowBitmaps[i] = createGlow(hsvColor);
		}

		this.sprite = sprite;

		this.particles = new ArrayList<Particle>();
		this.finished = new ArrayList<Particle>();

		// Shears the burst vertically in proportion to x, tilting the whole sphere.
		drift = (float) Math.random() * 2f - 1f; // -1~1

		// iterate through latitude & longitude lines to create flare points

		float a, b, x2, y2, size;

		// Latitude 0 to 180 and longitude 0 to 360 in random 10 to 20 degree steps give roughly
		// 160 to 650 particles.
		for (float i = 0; i < 180; i += 10 + Math.random() * 10) {
			b = i / 360 * 2 * (float) Math.PI;

			for (float j = 0; j < 360; j += 10 + Math.random() * 10) {
				a = j / 360 * 2 * (float) Math.PI;
				x2 = (float) Math.sin(a) * burstRadius;
				// Points on a sphere projected to 2D, flattened to half height and tilted by
				// drift.
				y2 = (float) Math.cos(a) * (float) Math.sin(b) * (burstRadius / 2) + drift * x2;
				// size is the depth towards the viewer; back-facing points are halved, so scale
				// runs 0.4 to 1.4.
				size = (float) Math.cos(a) * (float) Math.cos(b);
				if (size < 0) {
					size *= -0.5f;
				}
				try {
					particles.add(new Particle(centerX, centerY, 0.4f + size, centerX + x2, centerY + y2));
				} catch (Exception e) {
					return;
				}
			}
		}
	}

	public int brighten(int color) {
		int outCol = color + colorStep;
		if (outCol > 255) { return 255; }
		return outCol;
	}

	/**
	 * Render the flare.
	 * @param canvas the canvas where the flare should be rendered to
	 * @return true if the flare is finished (has reached the end of its travel)
	 */
	@Override
	public boolean draw(Canvas canvas) {
		// Finished particles are collected first and removed after the loop, since removing during
		// iteration would throw.
		for (Particle s : particles) {
			if (s.draw(canvas)) {
				finished.add(s);
			}
		}

		while (finished.size() != 0) {
			particles.remove(finished.remove(0));

			if (particles.size() < 150) {
				if (burstAngle < 180) {
					if (--burstCountdown == 0) {
						// The extra quarter turn offsets the burst angle, so 30 degrees becomes
						// 120.
						float burstAngleInRadians = (float) burstAngle / 360f * 2 * (float) Math.PI
							+ (float) Math.PI / 2;
						float x2 = (float) Math.sin(burstAngleInRadians) * burstRadius;
						float burstCos = (float) Math.cos(burstAngleInRadians);
						float y2 = burstCos + drift * x2;
						burstListener.onBurst(centerX + x2, centerY + y2, Math.abs(burstCos));
						burstAngle += 20;
						burstCountdown = 10;
					}
				}
			}
		}

		// Index 0 is the shared centerGlow used by every renderer, so only the three per-instance
		// glows are recycled.
		if (particles.size() == 0) {
			sprite.finished = true;
			// clean up bitmaps
			for (int i = 1; i < 4; i++) {
				glowBitmaps[i].recycle();
			}
			return true;
		}

		return false;
	}

	@Override
	public void onDestroy() {
		// draw may already have recycled glows, and recycling twice is avoided by the check.
		// Index 0 is the shared centerGlow and is left for the other renderers.
		for (int i = 1; i < 4; i++) {
			Bitmap bmp = glowBitmaps[i];
			if (!bmp.isRecycled()) {
				bmp.recycle();
			}
		}
	}

}
