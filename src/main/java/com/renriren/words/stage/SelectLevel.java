/*
 * Shows a scrolling list of level rows, `Packs.getCurrentLevelCount() * 3` of them, each standing
 * for one level and difficulty pair. Tapping an unlocked row expands a grid of numbered items
 * below it, with a progress path drawn through them; tapping an unlocked item starts the game.
 * `selectedIndex`, `contentHeight` and `scrollOffset` are shared by `selectLevel`, `layoutLevels`,
 * `onAction` and `onRender`: rows after the selected one are pushed down by `contentHeight`, and
 * the grid is drawn and hit-tested relative to the selected row's bottom. `init` must run before
 * input or rendering, because it allocates the rows, `levelItems`, the overlay and the HUD.
 */
package com.renriren.words.stage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.Toast;

import com.renriren.engine.Display2;
import com.renriren.words.R;
import com.renriren.words.WordsApp;
import com.renriren.words.game.Drawing;
import com.renriren.words.game.Hud;
import com.renriren.words.game.Packs;

import h8.EngineBootstrap;
import h8.Log2;

import i8.Overlay;

import j8.Pointer;

import k8.Colors;
import k8.TextButton;
import k8.Textures;

import com.renriren.engine.BaseStage;
import com.renriren.engine.InputState;
import com.renriren.engine.MenuButton;
import s7.Scroller;
import s7.ShapeStyle;

public class SelectLevel extends BaseStage {

	public static float lastTouchY;
	/**
	 * Fling speed added to `scrollOffset` each frame, then multiplied by 0.8 and zeroed once its
	 * magnitude drops below 1.
	 */
	public static float scrollVelocity;

	/**
	 * Static and shared by all instances; `init` creates it only once.
	 */
	public static Scroller scroller;

	/** ロックアイコン */
	public static final Bitmap lockIcon = Textures.createDot(4, WordsApp.scaleInt(32));

	/** 表示領域 */
	public Rect viewport = new Rect(0, 0, Display2.getWidth(), Display2.getHeight());
	/** タッチの開始位置 */
	public int touchX, touchY;
	/** スクロールの現在位置 */
	public float scrollOffset;
	/** 選択しているレベル */
	public int selectedIndex = -1;
	public int lastSelected;
	/**
	 * Height of the expanded grid, recomputed by `layoutLevels`; rows after the selected one are
	 * shifted down by this amount.
	 */
	public int contentHeight = 50;
	/**
	 * `levelButtons` are the list rows; `levelItems` holds 55 grid cells, five per line, where
	 * null means an empty cell.
	 */
	public MenuButton[] levelButtons, levelItems;
	public Pointer tutorialPointer;

	public Hud hud;
	public Overlay overlay = new Overlay();

	/**
	 * Value passed to `WordsApp.toColor`: level 0 gives 120, level 1 gives 240, and any other
	 * level, including negative ones, throws inside the try and keeps 90.
	 */
	public static int levelBaseColor(int level) {
		int c = 90;
		try {
			c = new int[] { 120, 240 }[level];
		} catch (Exception ex) {
			// 範囲外のレベルは既定の色相
		}
		return c;
	}

	public static int levelColor(int level) {
		return WordsApp.toColor(levelBaseColor(level), 0.85f);
	}

	/**
	 * Linear search by the item's zero-based `index` rather than by slot, skipping empty cells;
	 * returns null when no item has that index.
	 */
	public MenuButton findItem(int index) {
		for (int i = 0; i < levelItems.length; i++) {
			if (levelItems[i] != null && levelItems[i].index == index) {
				return levelItems[i];
			}
		}
		return null;
	}

	/**
	 * Does nothing while no row is selected. For example, with 10 levels per pack, index 23 splits
	 * into level 2 and difficulty 3. Cell i reads `order[i / 5][i % 5]`, so the order grid must
	 * have 11 lines of 5 columns, or the lookup throws; `selectLevel` catches that.
	 */
	public void layoutLevels() {
		if (selectedIndex >= 0) {

			// Five buttons per line: with a width of 600 and a scale of 1, buttonSize is 100 and
			// gap is (600 - 500 - 40) / 4 = 15.
			int buttonSize = Display2.getWidth() / 6;
			int gap = (Display2.getWidth() - buttonSize * 5 - WordsApp.scaleInt(40)) / 4;

			int level = selectedIndex / Packs.getCurrentLevelCount();
			int difficulty = selectedIndex % Packs.getCurrentLevelCount();
			Packs.setWorldAndDifficulty(level, difficulty);
			int[][] order = Packs.getLevelOrder();
			Log2.log("order = " + order);
			Log2.log("order height = " + order.length);
			Log2.log("order width  = " + order[0].length);

			contentHeight = 0;
			for (int i = 0; i < levelItems.length; i++) {
				int x = i % 5, y = i / 5;
				Log2.log("x = " + x + ", y = " + y);
				int t = order[y][x];

				// A zero in the order grid leaves that cell empty.
				if (t == 0) {
					levelItems[i] = null;
					continue;
				}

				TextButton button = new TextButton("" + t);
				levelItems[i] = button;
				// Labels are one-based and indices zero-based, so the label "7" gets index 6;
				// `findItem` and the unlock checks use the index.
				button.index = t - 1;

				button.setHeight(buttonSize);
				button.setWidth(buttonSize);
				button.setX(WordsApp.scaleInt(20) + x * (buttonSize + gap));
				button.setY(WordsApp.scaleInt(10) + y * (buttonSize + gap));
				button.setTextSize(WordsApp.scaleInt(40));

				// An item is locked when its whole difficulty is beyond the unlocked one, or when
				// it is in the current difficulty but past the unlocked sub-level; locked items
				// are greyed and their shape disabled.
				if (difficulty > EngineBootstrap.unlockedLevel(level)
						|| difficulty == EngineBootstrap.unlockedLevel(level)
						&& button.index > EngineBootstrap.unlockedSubLevel(level)) {
					button.setBgColor(Color.rgb(150, 150, 150));
					button.getShape().setEnabled(false);
					button.getShape().setShadowColor(WordsApp.hsvToColor(0, 0.3f, 0));
					button.getShape().setStroke(WordsApp.hsvToColor(0, 0.3f, 0));
					button.getShape().setStrokeWidth(0f);
				}

				// Tracks the lowest button bottom plus 20 scaled units of padding, so trailing
				// lines of empty cells add no height.
				contentHeight = Math.max(contentHeight,
						(int) button.getY() + button.getHeight() + WordsApp.scaleInt(20));

			}

		}
	}

	/**
	 * Returns an empty path when the selected difficulty is locked. Otherwise it starts at the
	 * centre of slot 0 and follows item indices 1, 2, … through `findItem`, adding a segment and a
	 * small circle per step. For the current difficulty it stops after index `unlockedSubLevel`;
	 * for finished ones it stops before index 50. For example, with sub-level 3 the path runs
	 * 0→1→2→3.
	 */
	public Path buildProgressPath() {
		int level = selectedIndex / Packs.getCurrentLevelCount();
		int difficulty = selectedIndex % Packs.getCurrentLevelCount();
		if (difficulty > EngineBootstrap.unlockedLevel(level)) {
			return new Path();
		}
		Path path = new Path();

		// Base size for the node circles (t/5 at passed nodes, t/8 and t/3 at the last one);
		// `onRender` strokes the path with 96/4 of the same scale.
		int t = WordsApp.scaleInt(96);

		MenuButton last = levelItems[0];
		path.moveTo(last.getX() + last.getWidth() / 2,
				last.getY() + last.getHeight() / 2);
		for (int i = 1; i < levelItems.length
				&& (difficulty >= EngineBootstrap.unlockedLevel(level) || i < 50)
				&& (difficulty != EngineBootstrap.unlockedLevel(level)
						|| i <= EngineBootstrap.unlockedSubLevel(level)); i++) {
			float lastX = last.getX() + last.getWidth() / 2;
			float lastY = last.getY() + last.getHeight() / 2;
			path.addCircle(lastX, lastY, t / 5, Path.Direction.CCW);
			path.moveTo(lastX, lastY);
			MenuButton next = findItem(i);

			path.lineTo(next.getX() + next.getWidth() / 2, next.getY()
					+ next.getHeight() / 2);
			last = next;
		}

		float lastX = last.getX() + last.getWidth() / 2;
		float lastY = last.getY() + last.getHeight() / 2;
		path.addCircle(lastX, lastY, t / 8, Path.Direction.CCW);
		path.addCircle(lastX, lastY, t / 3, Path.Direction.CCW);

		return path;
	}

	/**
	 * Rows are 70 scaled units tall, full width, stacked from 65 scaled units down. With 10 levels
	 * per pack, row 13 is labelled with `res_medium` and "4"; the `min` keeps the name lookup
	 * inside the three names. Unlocked difficulties get the accent colour and larger text.
	 */
	public void createLevelNodes() {
		int size = WordsApp.scaleInt(70);
		levelButtons = new MenuButton[Packs.getCurrentLevelCount() * 3];
		String[] levelNames = { Display2.getString(R.string.res_easy), Display2.getString(R.string.res_medium), Display2.getString(R.string.res_hard) };
		for (int i = 0; i < levelButtons.length; i++) {
			int level = i / Packs.getCurrentLevelCount();
			int unlocked = Math.min(2, i / Packs.getCurrentLevelCount());
			TextButton button = new TextButton(levelNames[unlocked] + " " +
					(i % Packs.getCurrentLevelCount() + 1));
			levelButtons[i] = button;
			button.setX(0);
			button.setY(WordsApp.scaleInt(55) + WordsApp.scaleInt(10) + i * size);
			button.setHeight(size);
			button.setWidth(Display2.getWidth());
			int difficulty = i % Packs.getCurrentLevelCount();
			button.setBgColor(difficulty <= EngineBootstrap.unlockedLevel(level) ?
					Colors.accent :
					WordsApp.hsvToColor(0, 0.3f, 0.0f));
			button.setTextSize(WordsApp.scaleInt(difficulty <= EngineBootstrap.unlockedLevel(level) ?
					50 :
					35));
			button.getTextStyle().setAlign((byte) 1);
		}
		selectedIndex = -1;
	}

	/**
	 * If building the rows throws, it re-runs `init` and then tries again.
	 */
	public void rebuildLevels() {
		try {
			createLevelNodes();
			selectedIndex = -1;
		} catch (Exception ex) {
			init();
			rebuildLevels();
		}
	}

	/**
	 * First undoes the previous expansion by lifting the following rows. This must happen before
	 * `layoutLevels` overwrites `contentHeight`, or the rows would move by the wrong amount.
	 */
	public void selectLevel(int index) {
		if (selectedIndex >= 0) {
			for (int i = selectedIndex + 1; i < levelButtons.length; i++) {
				MenuButton button = levelButtons[i];
				button.setY(button.getY() - contentHeight);
			}
		}

		// Selecting the open row again, or passing a negative index, collapses the list.
		if (selectedIndex == index ||
				index < 0 ||
				selectedIndex >= levelButtons.length) {
			selectedIndex = -1;
			return;
		}
		selectedIndex = index;
		// On failure the screen is re-initialised and the layout retried once; a second failure
		// leaves nothing selected.
		try {
			layoutLevels();
		} catch (Exception ex) {
			init();
			rebuildLevels();
			selectedIndex = index;
			try {
				layoutLevels();
			} catch (Exception retryEx) {
				selectedIndex = -1;
				return;
			}
		}
		// Scrolls so the selected row sits 5 pixels below the top, and pins the first row to zero.
		scrollOffset = levelButtons[selectedIndex].getY() - 5;
		if (selectedIndex == 0) {
			scrollOffset = 0;
		}
		for (int i = selectedIndex + 1; i < levelButtons.length; i++) {
			MenuButton button = levelButtons[i];
			button.setY(button.getY() + contentHeight);
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();
	}

	@Override
	public void init() {
		// 再入場時のカラーの初期化
		if (tutorialPointer != null) {
			if (selectedIndex >= 0) {
				int level = selectedIndex / Packs.getCurrentLevelCount();
				int difficulty = selectedIndex % Packs.getCurrentLevelCount();
				for (MenuButton button : levelItems) {
					if (button != null) {
						if (difficulty <= EngineBootstrap.unlockedLevel(level) &&
								(difficulty != EngineBootstrap.unlockedLevel(level) ||
								button.index <= EngineBootstrap.unlockedSubLevel(level))) {
							ShapeStyle style = button.getShape();
							style.setFill(Colors.accent);
							style.setEnabled(true);
							style.setStroke(Color.argb(150, 255, 255, 255));
							style.setStrokeWidth(WordsApp.scaleInt(4));
							style.setShadowColor(Color.GRAY);
							style.setShadowDy(WordsApp.scaleInt(2));
							style.setShadowRadius(WordsApp.scaleInt(2));
							style.setShadowDx(WordsApp.scaleInt(1));
						} else {
							button.setBgColor(Color.rgb(150, 150, 150));
							button.getShape().setEnabled(false);
							button.getShape().setShadowColor(Color.GRAY);
							button.getShape().setStroke(Color.rgb(150, 150, 150));
							button.getShape().setStrokeWidth(0f);
						}
					}
				}
			}
			super.init();
			return;
		}

		tutorialPointer = new Pointer();
		overlay = new Overlay();
		hud = new Hud();

		// スクローラーの初期化
		if (scroller == null) {
			scroller = Scroller.create();
		}

		// Eleven lines of five cells, matching the rows `layoutLevels` reads from the order grid.
		levelItems = new MenuButton[50 + 5];

		createLevelNodes();

		super.init();
	}

	@Override
	public void onLocked(int position) {
		Toast.makeText(Display2.getContext(), Display2.getString(R.string.puzzle_level_unlock_rule), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBack() {
		WordsApp.onEvent("SelectLevel/BackButton");
		WordsApp.switchScreenAnimated(WordsApp.homeScreen, true);
	}

	@Override
	public void onAction() {

		if (overlay == null) {
			return;
		}

		if (overlay.shown) {
			overlay.onAction();
			if (InputState.released) {
				if (overlay.shown) {
					overlay.shown = false;
				}
			}
			return;
		}

		if (hud.opened) {
			hud.onAction();
			if (InputState.released) {
				if (hud.opened) {
					hud.opened = false;
				}
			}
			return;
		}

		if (overlay.state == 1) {
			overlay.onAction();
			hud.onAction();
			tutorialPointer.onAction();
			return;
		}

		if (InputState.pressed) {
			touchX = InputState.x;
			touchY = InputState.y;
		}

		// On release the scroller's speed, capped at 100, becomes the fling; on press the fling
		// stops; on drag the offset moves by the finger's vertical travel.
		if (InputState.released) {
			scroller.start(InputState.x, InputState.y);
			scroller.setMaxSpeed(100);
			scrollVelocity = -scroller.getVelocity();
		} else if (InputState.pressed) {
			scroller.start(InputState.x, InputState.y);
			lastTouchY = InputState.y;
			scrollVelocity = 0;
		} else if (InputState.dragged) {
			scroller.start(InputState.x, InputState.y);
			scrollOffset += lastTouchY - InputState.y;
			lastTouchY = InputState.y;
		}

		// 慣性スクロール
		scrollOffset += scrollVelocity;
		if (scrollVelocity != 0) {
			// Decay example: 20 → 16 → 12.8 → … and it becomes zero once below 1.
			scrollVelocity *= 0.8f;
			if (Math.abs(scrollVelocity) < 1) {
				scrollVelocity = 0;
			}
		}

		int bottom = (int) levelButtons[levelButtons.length - 1].getY() +
				levelButtons[levelButtons.length - 1].getHeight();
		if (selectedIndex == levelButtons.length - 1) {
			bottom += contentHeight;
		}

		// The upper limit is the last row's bottom, plus the grid if the last row is open, plus 90
		// scaled units, minus the viewport height. Applying the lower limit second makes content
		// shorter than the screen stay at `viewport.top`.
		scrollOffset = Math.min(scrollOffset, bottom + WordsApp.scaleInt(90) - viewport.height());
		scrollOffset = Math.max(viewport.top, scrollOffset);
		int dx = touchX - InputState.x, dy = touchY - InputState.y;
		// ほとんど動いていなければタップとして扱う
		if (dx * dx + dy * dy <= 10 * 10) {
			int offset = (int) (InputState.y + (scrollOffset - viewport.top));
			InputState.y = offset;
			overlay.onAction();
			hud.onAction();

			int index = 0;
			for (MenuButton button : levelButtons) {
				button.onAction();
				if (button.clicked) {
					// Rows of a locked difficulty only trigger the locked notice; other rows
					// toggle their expansion.
					if (index % Packs.getCurrentLevelCount() > EngineBootstrap.unlockedLevel(index / Packs.getCurrentLevelCount())) {
						notifyLocked(1);
					} else {
						selectLevel(index);
					}
				}
				index++;
			}

			if (selectedIndex >= 0) {
				// Grid items are positioned relative to the bottom of the selected row, the same
				// offset `onRender` translates by, so the touch is shifted by it and restored
				// afterwards.
				offset = (int) levelButtons[selectedIndex].getY() +
						levelButtons[selectedIndex].getHeight();
				InputState.y -= offset;
				for (MenuButton button : levelItems) {
					if (button != null) {
						button.onAction();
						if (button.clicked) {

							int level = selectedIndex / Packs.getCurrentLevelCount();
							int difficulty = selectedIndex % Packs.getCurrentLevelCount();
							if (difficulty > EngineBootstrap.unlockedLevel(level) ||
									difficulty == EngineBootstrap.unlockedLevel(level) &&
									button.index > EngineBootstrap.unlockedSubLevel(level)) {
								notifyLocked(1);
							} else {
								// Stores the chosen pack and item, then rebuilds the game board
								// before switching to it.
								Packs.setWorldAndDifficulty(level, difficulty);
								Packs.saveLevel(button.index);
								WordsApp.inGameScreen.reset();
								WordsApp.inGameScreen.initBoard();
								WordsApp.switchScreen(WordsApp.inGameScreen);
							}
						}
					}
				}
				InputState.y += offset;
			}

			InputState.y -= scrollOffset - viewport.top;
		}
	}

	@Override
	public void onRender() {

		if (overlay == null) {
			return;
		}

		// Skipped in tutorial state 1, in which case no canvas save is made here.
		if (overlay.state != 1) {

			Display2.canvas.save();
			{
				// Scrolls every row by translating the canvas by `viewport.top - scrollOffset`.
				Matrix matrix = new Matrix();
				matrix.setTranslate(0, viewport.top - scrollOffset);
				Display2.canvas.concat(matrix);
			}

			Rect rect = new Rect();
			int index = 0;
			for (MenuButton button : levelButtons) {
				final Paint paint = new Paint();
				int level = index / Packs.getCurrentLevelCount();
				int difficulty = index % Packs.getCurrentLevelCount();

				int color = levelColor(level);
				// Rows of a locked difficulty use a lighter shade of the level colour, and `delta`
				// insets them by 20 scaled units on each side.
				if (difficulty > EngineBootstrap.unlockedLevel(level)) {
					color = WordsApp.toColor(levelBaseColor(level), 0.96f);
				}

				index++;

				paint.setColor(color);

				Path path = new Path();
				int delta = difficulty > EngineBootstrap.unlockedLevel(level) ? WordsApp.scaleInt(20) : 0;

				path.addRoundRect(new RectF(WordsApp.scaleInt(10) + delta, (int) button.getY() +
						WordsApp.scaleInt(5), (int) (WordsApp.scaleInt(10) +
						(button.getWidth() - WordsApp.scaleInt(20)) *
								1.0f -
						delta), button.getY() +
						WordsApp.scaleInt(5) +
						button.getHeight() -
						WordsApp.scaleInt(10)), WordsApp.scaleInt(10), WordsApp.scaleInt(10),
						Path.Direction.CCW);
				Drawing.drawPath(path, paint);

				if (difficulty <= EngineBootstrap.unlockedLevel(level)) {
					paint.setColor(Colors.withAlpha(150, Colors.accent));
					paint.setTextSize(WordsApp.scaleInt(20));
					paint.setTextAlign(Paint.Align.RIGHT);
					String ratio;
					if (difficulty < EngineBootstrap.unlockedLevel(level)) {
						ratio = "100%";
					} else {
						// Integer percentage out of 50 items: a sub-level of 23 gives 2300 / 50 =
						// 46%. Earlier difficulties show 100%.
						ratio = String.valueOf(100 * EngineBootstrap.unlockedSubLevel(level) / 50) +
								"%";
					}
					paint.getTextBounds(ratio, 0, ratio.length(), rect);
					Display2.canvas.drawText(ratio, Display2.getWidth() - WordsApp.scaleInt(20), (int) button.getY() +
							(button.getHeight() + rect.height()) / 2, paint);
				} else {
					// Places the lock icon at the right edge, inside the inset, and centres it
					// vertically in the row.
					Display2.drawBitmap(lockIcon, Display2.getWidth() - WordsApp.scaleInt(10) -
							delta - lockIcon.getWidth() -
							(button.getHeight() -
									lockIcon.getHeight() -
							WordsApp.scaleInt(5)) / 2, (int) button.getY() + WordsApp.scaleInt(5) +
							(button.getHeight() -
									lockIcon.getHeight() -
							WordsApp.scaleInt(5)) / 2);
				}

				button.onRender();

			}

			// Draws the grid under the selected row: first the progress path, then a white disc
			// marking the current item (only for the current difficulty), then the item buttons on
			// top.
			if (selectedIndex >= 0) {
				Matrix matrix = new Matrix();
				matrix.setTranslate(0, levelButtons[selectedIndex].getY() +
						levelButtons[selectedIndex].getHeight());

				Display2.canvas.save();
				Display2.canvas.concat(matrix);

				Path path = buildProgressPath();
				Paint paint = new Paint();
				int level = selectedIndex / Packs.getCurrentLevelCount();
				int difficulty = selectedIndex % Packs.getCurrentLevelCount();
				paint.setColor(levelColor(level));
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(WordsApp.scaleInt(96) / 4);
				paint.setStrokeCap(Paint.Cap.ROUND);
				paint.setStrokeJoin(Paint.Join.ROUND);
				Drawing.drawPath(path, paint);
				MenuButton button =
						findItem(EngineBootstrap.unlockedSubLevel(level));
				if (button != null && difficulty == EngineBootstrap.unlockedLevel(level)) {
					paint.setColor(Color.WHITE);
					float centerX = button.getX() + button.getWidth() / 2f;
					float centerY = button.getY() + button.getHeight() / 2f;
					paint.setStyle(Paint.Style.FILL);
					Display2.drawCircle(centerX, centerY, WordsApp.scaleInt(35), paint);
				}

				for (MenuButton item : levelItems) {
					if (item != null) {
						item.onRender();
					}
				}

				try {
					// Pops the grid translation; any exception from the restore is ignored.
					Display2.canvas.restore();
				} catch (Exception ex) {
				}
			}

		}

		if (overlay.state == 1) {
			tutorialPointer.onRender();
		}

		overlay.onRender();
		hud.onRender();

		try {
			// Pops the scroll translation; the overlay and HUD above are drawn before it.
			Display2.canvas.restore();
		} catch (Exception ex) {

		}

	}

}
