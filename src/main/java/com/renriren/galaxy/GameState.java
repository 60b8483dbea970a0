/*
 * Application-wide singleton of the galaxy game whose state is mostly static. onCreate builds the
 * text paints and sounds, then registers stages 1 to 7 and calls setGameState(1). Menu stages call
 * enterMenuStage on entry, then updateBackground and renderBackground each frame: the background
 * scrolls one pixel per frame, a pool of twelve Particle objects is made once and run, and a stage
 * number left in nextStage is switched to on the next update.
 */
package com.renriren.galaxy;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Paint;

import com.renriren.Kgalaxy;
import com.renriren.engine.Display2;
import com.renriren.engine.InputState;
import com.renriren.engine.ObjectPool;
import com.renriren.engine.Sound;

import gamecore.GameApplication;

/**
 * The galaxy game: registers its stages (1 menu, 2 play, 3 mode, 4 difficulty, 5 pack, 6 options,
 * 7 tutorial) on a 320 x 480 screen, and holds what the stages share: sounds, paints, progress and
 * the stage a closing menu asked for (nextStage, taken on the next frame).
 */
public final class GameState extends GameApplication {

	private static GameState instance;

	public static GameState getInstance() {
		if (instance == null) instance = new GameState();
		return instance;
	}

	private GameState() {
		screenWidth = 320;
		screenHeight = 480;
		imageFolder = "galaxy";
	}

	public static Sound menuMusic, playMusic, gameMusic, sound;
	/**
	 * -1 means no request; only values above 0 are acted on.
	 */
	public static int nextStage = -1;
	public static boolean exiting;
	public static int backgroundOffset;
	public static int progress, unlocked, unlockedGroup, unlockedLevel, bestTimeAttack, arcadeScore;
	public static long lastAdTime;
	public static Paint textPaint, textPaintRight, titleColor, textColor;
	public static final ProgressStore records = new ProgressStore();
	private static ObjectPool<Particle> stars;

	@Override
	public void onCreate() {
		super.onCreate();
		textPaint = paint(20, Color.WHITE, Paint.Align.LEFT);
		textPaintRight = paint(20, Color.WHITE, Paint.Align.RIGHT);
		titleColor = paint(28, Color.rgb(255, 220, 120), Paint.Align.CENTER);
		textColor = paint(18, Color.WHITE, Paint.Align.CENTER);
		menuMusic = new Sound(Kgalaxy.SFX_SPACE, true);
		// playMusic and gameMusic are the same Sound object, so stopping one stops the other.
		playMusic = gameMusic = new Sound(Kgalaxy.SFX_RESONANCE, true);
		sound = new Sound(Kgalaxy.SFX_CONNEXION, false);
		Display2.addStage(1, new StageMenu());
		Display2.addStage(2, new StagePlay());
		Display2.addStage(3, new StageMode());
		Display2.addStage(4, new StageDifficulty());
		Display2.addStage(5, new StagePack());
		Display2.addStage(6, new StageOptions());
		Display2.addStage(7, new StageTutorial());
		setGameState(1);
	}

	private static Paint paint(int size, int color, Paint.Align align) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(size);
		p.setColor(color);
		p.setTextAlign(align);
		return p;
	}

	/** Moves the menu background, and takes the stage a menu asked for. */
	public static void updateBackground() {
		// Wraps at the screen height, 0..479 for 480; the top image is drawn at -offset / 8, so it
		// rises up to 59 px of its 60 and then jumps back.
		backgroundOffset = (backgroundOffset + 1) % Display2.screenHeight;
		if (stars != null) stars.onAction();
		if (nextStage > 0) {
			// Copied and cleared before setStage, so each request is taken once.
			int next = nextStage;
			nextStage = -1;
			Display2.setStage(next);
		}
	}

	public static void renderBackground() {
		// Drawing order sets the layering: background, then stars, then the top image over them.
		Display2.drawImage(Display2.getImage(Kgalaxy.GFX_PLAY_BACKGROUND), 0, 0, Display2.screenWidth, Display2.screenHeight);
		if (stars != null) stars.onRender();
		Display2.drawImage(Display2.getImage(Kgalaxy.GFX_UI_PLANETE_TOP), 0, -backgroundOffset / 8, Display2.screenWidth, 60);
	}

	/** Common start of the menu stages. */
	public static void enterMenuStage() {
		nextStage = -1;
		initMenu();
	}

	public static void initMenu() {
		// The pool is built once and kept across menu stages; resetMenu only rewinds the scroll.
		if (stars == null) {
			stars = new ObjectPool<Particle>() {
				@Override
				public Particle newObject() {
					return new Particle();
				}
			};
			for (int i = 0; i < 12; i++) stars.obtain();
		}
	}

	public static void resetMenu() {
		backgroundOffset = 0;
	}

	public static void onNewLevel() {
		OS.busy = false;
	}

	/** Per-frame upkeep of the play stage: the stroke may take an edge back once the finger left the star. */
	public static void update() {
		// OS.busy is cleared when the touch has ended, no node is selected, or the selected node
		// reports no touch.
		if (OS.busy && (!InputState.touching || StagePlay.selectedNode == null || !StagePlay.selectedNode.isTouched())) {
			OS.busy = false;
		}
	}

	public static void exit() {
		exiting = true;
		// Music stops before the activity finishes; finish is skipped when Display2 has no
		// activity.
		if (menuMusic != null) menuMusic.stop();
		if (gameMusic != null) gameMusic.stop();
		if (Display2.getActivity() != null) Display2.getActivity().finish();
	}
}
