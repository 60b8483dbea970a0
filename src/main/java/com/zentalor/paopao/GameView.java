/*
 * A custom View that runs a bubble-popping game screen. onSizeChanged builds a scaled background
 * and fills the bubble array, and resume switches the renderer to PlayingRenderer and attaches
 * TouchListener. Each playing frame moves the bubbles, the bouncing character sprites and the
 * splash effects, then calls invalidate to schedule the next frame. A tap finds the bubble under
 * the finger, and popBubble plays sounds, adds a sprite and a splash, notifies the VibeCallback
 * and sends the bubble back to the bottom. pause and release swap in IdleRenderer, which draws
 * nothing and so ends the frame loop.
 */
package com.zentalor.paopao;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.io.IOException;
import java.util.ArrayList;

import helper.CurveHelper;
import com.zentalor.R;
import common.base.media.BitmapLoader;

public class GameView extends View
{
	public static String TAG = "GameView";

	public Bitmap background = null;
	public int minObjSize, maxObjSize;
	public Rect sourceRect;
	public Bitmap[] charBitmaps;
	public game.Bubble[] bubbles;
	public Bitmap[] bubbleBitmaps;// 气泡
	public int speedMin;
	public int speedMax;
	/**
	 * Sizes bubbleBitmaps and charBitmaps, and soundIds twice over.
	 */
	public final int bubbleTypeCount = 5; // 气泡种类数
	public Renderer renderer;
	public PlayingRenderer playingRenderer;
	public IdleRenderer idleRenderer;
	public TouchListener touchListener;
	public int frameCount = 0;
	public long startTime;
	public int fps;
	public int viewWidth;
	public int viewHeight;

	// 声音
	public SoundPool soundPool;
	public int touchSound;
	/**
	 * Indices 0 to 4 hold each character type's plain clip and 5 to 9 its "_1" variant; an entry
	 * whose load threw stays 0.
	 */
	public int[] soundIds;

	// 人物集合及待删除的人物集合
	public ArrayList<game.CharSprite> charSprites;
	/**
	 * Sprites that fall below the view are collected here during the draw loop and removed
	 * afterwards, the same deferred removal used for finishedEffects.
	 */
	public ArrayList<game.CharSprite> doneSprites;

	// 特效集合
	public ArrayList<game.SplashEffect> effects;
	// 特效完成的集合, 先放到这个集合然后再删除是因为查询集合时不能修改集合.
	public ArrayList<game.SplashEffect> finishedEffects;
	public int effectSize;
	public int effectRadius;

	/**
	 * Per-frame vertical offsets for a popped character's bounce; once a sprite has used them all,
	 * it falls by fallStep each frame.
	 */
	public int[] bounceOffsets;
	public int fallStep;

	public int alpha = 255;

	public int objTotal;

	/**
	 * red, green, phase and alpha hold the state of the colour cycle stepped by getBgColor.
	 */
	public int green = 255;
	public int red = 0;
	public int phase = 0;
	public int fadeStep = 2;
	public VibeCallback vibeCallback = null;

	public interface VibeCallback
	{
		void vibrate2();
		void addScore();
	}

	public void setVibeCallback(VibeCallback cb)
	{
		this.vibeCallback = cb;
	}

	public GameView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setWillNotDraw(false);

		Resources resources = this.getResources();

		speedMin = resources.getDimensionPixelSize(R.dimen.pao_speedMin);
		// Clamped so that the speed passed to Bubble.reset in resetBubble is never below 1.
		speedMin = Math.max(1, speedMin);
		speedMax = resources.getDimensionPixelSize(R.dimen.pao_speedMax);

		effectSize = resources.getDimensionPixelSize(R.dimen.pao_sizeEffect);
		effectRadius = resources.getDimensionPixelSize(R.dimen.pao_sizeD);

		maxObjSize = resources.getDimensionPixelSize(R.dimen.pao_objMax);
		minObjSize = resources.getDimensionPixelSize(R.dimen.pao_objMin);

		bubbleBitmaps = new Bitmap[bubbleTypeCount];
		for (int i = 0; i < bubbleTypeCount; i++)
			bubbleBitmaps[i] = BitmapLoader.loadBitmap("pao_bubbles"+i);

		// Covers the whole first bubble image and serves as the source rectangle for every bubble
		// image drawn in resetBubble.
		sourceRect = new Rect(0, 0, bubbleBitmaps[0].getWidth(), bubbleBitmaps[0].getHeight());

		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		new Point();

		objTotal = resources.getInteger(R.integer.pao_objTotal);

		charBitmaps = new Bitmap[bubbleTypeCount];

		// 声音
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundIds = new int[bubbleTypeCount * 2];
		for (int i = 0; i < bubbleTypeCount; i++)
		{
			// Characters are decoded at minObjSize before it is enlarged by a fifth below, so they
			// fit inside the smallest bubble; with 50 px they load at 50 and bubbles start at 60.
			charBitmaps[i] = BitmapLoader.loadBitmap("pao_char"+i, minObjSize, minObjSize);
			try
			{
				soundIds[i] = soundPool.load(resources.getAssets().openFd("pao_char" + i + ".ogg"), 1);
				soundIds[i + bubbleTypeCount] = soundPool.load(resources.getAssets().openFd("pao_char" + i + "_1.ogg"), 1);
			}
			catch (IOException e)
			{
			}
		}

		// 再给 minObjSize 增大 1/5
		minObjSize = (int) Math.ceil(minObjSize * 1.2);

		try
		{
			touchSound = soundPool.load(resources.getAssets().openFd("pao_touch.ogg"), 1);
		}
		catch (IOException e1)
		{
		}

		bubbles = new game.Bubble[objTotal];
		charSprites = new ArrayList<game.CharSprite>();
		doneSprites = new ArrayList<game.CharSprite>();
		effects = new ArrayList<game.SplashEffect>();
		finishedEffects = new ArrayList<game.SplashEffect>();
		bounceOffsets = CurveHelper.sineOffsets(30, minObjSize, 180, 360);
		// Falling continues at 1.3 times the last bounce step; last offsets of 40 and 50 give a
		// fallStep of 13.
		fallStep = (int) ((bounceOffsets[bounceOffsets.length - 1] - bounceOffsets[bounceOffsets.length - 2]) * 1.3f);
		touchListener = new TouchListener();
		playingRenderer = new PlayingRenderer();
		idleRenderer = new IdleRenderer();
	}

	/**
	 * Each group is recycled inside its own try, so a failure such as a null bubble before
	 * onSizeChanged has filled the array does not skip the remaining groups.
	 */
	public void release()
	{
		renderer = idleRenderer;

		if (null != soundPool)
		{
			soundPool.release();
			soundPool = null;
		}

		try
		{
			for (game.Bubble bubble : bubbles)
				bubble.recycle();
		}
		catch (Exception ignore)
		{
		}

		try
		{
			for (Bitmap bitmap : bubbleBitmaps)
				if (bitmap instanceof Bitmap)
					bitmap.recycle();
		}
		catch (Exception ignore)
		{
		}

		try
		{
			if (background instanceof Bitmap)
				background.recycle();
		}
		catch (Exception ignore)
		{
		}

		try
		{
			for (Bitmap bitmap : charBitmaps)
				if (bitmap instanceof Bitmap)
					bitmap.recycle();
		}
		catch (Exception ignore)
		{
		}
	}

	private int getRandomColor()
	{
		return (int) (Math.random() * 255);
	}

	// 重置气泡: 随机大小、位置、速度和人物
	public final void resetBubble(game.Bubble bubble, int y)
	{
		// Side length runs from minObjSize to minObjSize + maxObjSize - 1; with 60 and 100 it is
		// 60 to 159.
		int s = (int) (Math.random() * maxObjSize) + minObjSize;
		// 创建临时画布
		final Paint paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setDither(true);
		paint.setAntiAlias(true);
		Rect rectTo = new Rect(0, 0, s, s);
		Bitmap bitmap = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		// 小于人物个数的类型带人物, 其余为空气泡
		int charType = (int) (Math.random() * 10);
		if (charType < charBitmaps.length)
			canvas.drawBitmap(charBitmaps[charType], (s - charBitmaps[charType].getWidth()) / 2, (s - charBitmaps[charType].getHeight()) / 2, paint);
		canvas.drawBitmap(bubbleBitmaps[(int) (Math.random() * bubbleBitmaps.length)], sourceRect, rectTo, paint);
		// x runs from 0 to viewWidth - s - 1, keeping the bubble inside the view; this needs
		// viewWidth from onSizeChanged.
		int x = (int) (Math.random() * (viewWidth - s));
		bubble.reset(bitmap, x, y, speedMin + (int) (Math.random() * speedMax), charType);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		renderer.draw(canvas);
	}

	public class IdleRenderer implements Renderer
	{
		@Override
		public void draw(Canvas canvas)
		{
		}
	}

	/**
	 * Steps a three-phase colour cycle by fadeStep per call, using alpha as the blue channel:
	 * phase 0 goes from (0,255,255) to (255,0,255), phase 1 to (255,255,0), and phase 2 back to
	 * (0,255,255); at fadeStep 2 each phase takes 128 calls.
	 */
	public int getBgColor()
	{
		switch (phase)
		{
		case 0:
			red += fadeStep;
			green -= fadeStep;
			if (red > 255)
			{
				red = 255;
				green = 0;
				phase = 1;
			}
			break;
		case 1:
			green += fadeStep;
			alpha -= fadeStep;
			if (green > 255)
			{
				green = 255;
				alpha = 0;
				phase = 2;
			}
			break;
		case 2:
			alpha += fadeStep;
			red -= fadeStep;
			if (alpha > 255)
			{
				alpha = 255;
				red = 0;
				phase = 0;
			}
			break;
		}
		return Color.rgb(red, green, alpha);
	}

	public class PlayingRenderer implements Renderer
	{
		@Override
		public void draw(Canvas canvas)
		{
			frameCount++;

			// DENSITY_NONE draws bitmaps pixel for pixel, matching a background that was built at
			// the view's own pixel size.
			canvas.setDensity(0); // DENSITY_NONE

			canvas.drawBitmap(background, 0, 0, null);

			// Whenever Bubble.draw returns true, the bubble is rebuilt starting at y = viewHeight,
			// the bottom edge.
			for (game.Bubble bubble : bubbles)
				if (bubble.draw(canvas))
					resetBubble(bubble, viewHeight);

			// 人物飘动
			for (game.CharSprite sprite : charSprites)
			{
				// A sprite first walks through bounceOffsets, one entry per frame; when frame
				// reaches the array length it falls by fallStep until it passes viewHeight.
				if (sprite.frame == bounceOffsets.length)
				{
					sprite.y += fallStep;
					if (sprite.y > viewHeight)
					{
						doneSprites.add(sprite);
						continue;
					}
					canvas.drawBitmap(sprite.getBitmap(), sprite.x, sprite.y, null);
				}
				else
				{
					canvas.drawBitmap(sprite.getBitmap(), sprite.x, sprite.y + bounceOffsets[sprite.frame], null);
					sprite.frame++;
				}
			}

			// 清除掉飞走的人物
			while (doneSprites.size() != 0)
				charSprites.remove(doneSprites.remove(0));

			// 绘制特效
			for (game.SplashEffect splash : effects)
				if (splash.draw(canvas))
					finishedEffects.add(splash);
			// 清除掉完成的特效
			while (finishedEffects.size() != 0)
				effects.remove(finishedEffects.remove(0));
			// Schedules the next onDraw, so frames keep coming while this renderer is active.
			invalidate();
		}
	}

	/**
	 * With the listener detached and IdleRenderer drawing nothing, taps are ignored and no further
	 * frames are requested.
	 */
	public void pause()
	{
		setOnTouchListener(null);
		renderer = idleRenderer;
	}

	public void resume()
	{
		// Resets the counters used for frame timing; the invalidate below starts the frame loop.
		frameCount = 0;
		startTime = System.currentTimeMillis();
		renderer = playingRenderer;
		setOnTouchListener(touchListener);
		invalidate();
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		// Only the first size change builds the background and the bubbles; later changes update
		// just viewWidth and viewHeight.
		if (null == background)
		{
			final Bitmap temp = BitmapLoader.loadBitmap("pao_bg");
			Log.d(TAG, viewWidth + "," + viewHeight);
			background = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
			final Canvas c = new Canvas(background);
			// Cover scaling: an image of 1000x1000 in a 1080x1920 view scales by max(1.08, 1.92) =
			// 1.92, and the translate of (1080 - 1920) / 2 = -420 centres it horizontally and
			// aligns it to the top.
			float scale = Math.max((float) viewWidth / temp.getWidth(), (float) viewHeight / temp.getHeight());
			final Matrix m = new Matrix();
			m.postScale(scale, scale);
			m.postTranslate((viewWidth - temp.getWidth() * scale) / 2, 0);
			c.drawBitmap(temp, m, null);
			temp.recycle();
			for (int i = 0; i < objTotal; i++)
			{
				bubbles[i] = new game.Bubble();
				// Random starting heights spread the first bubbles over the whole view.
				resetBubble(bubbles[i], (int) (Math.random() * viewHeight));
			}
		}
	}

	public final void addSplash(int x, int y)
	{
		effects.add(new game.SplashEffect(x, y, effectSize, effectRadius));
	}

	// 响应点击事件
	public class TouchListener implements View.OnTouchListener
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// 当第1根手指按下 | 有新的手指按下时
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN)
			{
				// The action index selects the pointer that just went down, so each extra finger
				// can pop a bubble.
				int pos = event.getActionIndex();
				float x = event.getX(pos);
				float y = event.getY(pos);
				// 循环遍历判断点击的是哪个对象
				for (int i = bubbleCountOf(GameView.this); i > 0; i--)
				{
					// Scans from the last bubble to the first, so where bubbles overlap the one
					// drawn on top wins, and the break makes one tap pop one bubble.
					game.Bubble bubble = bubblesOf(GameView.this)[i - 1];
					if (x > bubble.x && y > bubble.y && x < bubble.x + bubble.getWidth() && y < bubble.y + bubble.getHeight())
					{
						tapBubble(GameView.this, bubble);
						break;
					}
				}
			}
			// Returning true consumes every touch event.
			return true;
		}
	}

	/**
	 * Vibration and the touch sound happen on every pop; score, the character sound and the
	 * falling sprite only when the bubble carries a character (type below 5).
	 */
	public final void popBubble(game.Bubble bubble)
	{
		if (vibeCallback != null)
			vibeCallback.vibrate2();

		if (bubble.type < bubbleTypeCount)
		{
			VibeCallback vibCb = vibeCallback;
			if (vibCb != null)
			{
				vibCb.addScore();
			}
			try
			{
				// The index picks the plain or the "_1" clip at random; type 3 gives index 3 or 8.
				soundPool.play(soundIds[(int) (Math.random() * 2) * bubbleTypeCount + bubble.type], 1, 1, 0, 0, 1);
			}
			catch (Exception ignore)
			{
			}

			// The sprite starts centred over the bubble at the bubble's top edge.
			charSprites.add(new game.CharSprite(charBitmaps[bubble.type], bubble.x + (bubble.getWidth() - charBitmaps[bubble.type].getWidth()) / 2, bubble.y));
		}

		try
		{
			soundPool.play(touchSound, 1, 1, 0, 0, 1);
		}
		catch (Exception ignore)
		{
		}
		// 水泡点击特效
		effects.add(new game.SplashEffect(bubble.x + bubble.getWidth() / 2, bubble.y + bubble.getHeight() / 2, effectSize, effectRadius));

		// The popped bubble is reused from the bottom, so objTotal bubbles stay in play.
		resetBubble(bubble, viewHeight);
	}

	public static interface Renderer
	{
		public void draw(Canvas canvas);
	}

	/**
	 * Static accessors for GameView fields; TouchListener reaches the bubbles through bubblesOf,
	 * bubbleCountOf and tapBubble.
	 */
	public static game.Bubble[] bubblesOf(GameView gameView)
	{
		return gameView.bubbles;
	}
	
	public static ArrayList<game.CharSprite> spritesOf(GameView gameView)
	{
		return gameView.charSprites;
	}
	
	public static ArrayList<game.CharSprite> expiredSpritesOf(GameView gameView)
	{
		return gameView.doneSprites;
	}
	
	public static int bubbleCountOf(GameView gameView)
	{
		return gameView.objTotal;
	}
	
	public static void tapBubble(GameView gameView, game.Bubble bubble)
	{
		gameView.popBubble(bubble);
	}
	
	public static void resetBubbleFrom(GameView gameView, game.Bubble bubble, int y)
	{
		gameView.resetBubble(bubble, y);
	}
	
	/**
	 * Pre-increments, so it returns the new frame count.
	 */
	public static int nextFrame(GameView gameView)
	{
		return ++gameView.frameCount;
	}
	
	public static int viewHeightOf(GameView gameView)
	{
		return gameView.viewHeight;
	}
	
	public static int[] bounceOffsetsOf(GameView gameView)
	{
		return gameView.bounceOffsets;
	}
	
	public static int fallStepOf(GameView gameView)
	{
		return gameView.fallStep;
	}
	
	public static Bitmap backgroundOf(GameView gameView)
	{
		return gameView.background;
	}	
	
	public static ArrayList<game.SplashEffect> effectsOf(GameView gameView)
	{
		return gameView.effects;
	}
	
	/**
	 * Returns the finished-effects list.
	 */
	public static ArrayList<game.SplashEffect> finishedSpritesOf(GameView gameView)
	{
		return gameView.finishedEffects;
	}
}
