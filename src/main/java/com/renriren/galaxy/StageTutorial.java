/*
 * Runs a looping animated tutorial with three points joined by three nodes of the normal, one-way
 * and optional connexion types. Each onAction tick moves progress forward by 0.02, so one node at
 * a time travels while a cursor bitmap follows a waypoint path. The reversed flag picks which path
 * and node order a cycle uses. When the last step finishes, the cursor fades out, every node is
 * cleared and the flag flips, so the two orders alternate. onEnter must run first because it
 * builds the static pools, paths and paint that onAction and onRender read, and a play button
 * switches to stage 2 in challenge mode.
 */
package com.renriren.galaxy;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.renriren.engine.Display2;

import com.renriren.engine.Dimens;
import com.renriren.galaxy.TutorialNode;
import com.renriren.galaxy.TutorialPoint;
import com.renriren.engine.Anchor;
import com.renriren.engine.BaseStage;
import com.renriren.engine.MenuButton;
import com.renriren.engine.ObjectPool;

public final class StageTutorial extends BaseStage {

	/**
	 * Static, so these pools are shared with any other code reading StageTutorial; onEnter
	 * replaces both each time the stage is entered.
	 */
	public static ObjectPool<TutorialNode> tutorialNodes;
	public static ObjectPool<TutorialPoint> tutorialPoints;

	public MenuButton playButton;

	public Matrix matrix;
	public Paint paint;
	/**
	 * Top-left pixel of the cursor bitmap, recomputed each tick by interpolating between two
	 * waypoints.
	 */
	public int cursorX;
	public int cursorY;

	/**
	 * Three {x, y} waypoints each; the reversed cycle walks forwardPath 0→1→2, while the other
	 * walks backwardPath 0→1→2 and then from entry 2 back to entry 0 through the modulo.
	 */
	public int[][] forwardPath;
	public int[][] backwardPath;

	public boolean active;
	/**
	 * Index of the current leg: 0–2 in a reversed cycle and 0–3 in the other, where the last value
	 * is the fade-out phase.
	 */
	public int step;
	public boolean reversed;
	/**
	 * Fraction of the current leg or of the fade, set back to 0 at every step change.
	 */
	public float progress;

	/**
	 * Reset tutorial.
	 */
	public void resetTutorial() {
		// Clears the per-node animation and light flags and then marks the tutorial active, which
		// is what lets onAction start advancing.
		for (int i = 0; i < tutorialNodes.size(); i++) {
			TutorialNode n = tutorialNodes.get(i);
			n.animating = false;
			n.highlighted = false;
			n.point.lit = false;
			n.anchor.lit = false;
			n.progress = 0.0f;
			if (n.needsReset) {
				n.reset();
			}
		}
		active = true;
	}

	@Override
	public void onEnter() {
		tutorialPoints = new ObjectPool<TutorialPoint>() {
			@Override
			public TutorialPoint newObject() {
				return new TutorialPoint();
			}
		};
		tutorialNodes = new ObjectPool<TutorialNode>() {
			@Override
			public TutorialNode newObject() {
				return new TutorialNode();
			}
		};

		matrix = new Matrix();
		playButton = new MenuButton(Dimens.dp(10), Dimens.dp(350), Dimens.dp(300), Dimens.dp(80), false,
			Display2.getString(R.string.res_play), null, Display2.loadBitmap(29), Display2.loadBitmap(30), null);
		playButton.setVisible(false);
		playButton.setRadius(Dimens.dp(28));

		TutorialPoint p1 = tutorialPoints.obtain();
		p1.setPosition(Display2.refWidth, Dimens.dp(70));
		TutorialPoint p2 = tutorialPoints.obtain();
		p2.setPosition(Dimens.dp(50), Dimens.dp(260));
		TutorialPoint p3 = tutorialPoints.obtain();
		p3.setPosition(Display2.screenWidth - Dimens.dp(50), Dimens.dp(260));
		// onAction addresses these nodes by index 0, 1 and 2, so reordering these calls changes
		// which connection animates at each step.
		tutorialNodes.obtain().connect(p2, p3, EnumConnexionType.NORMAL);
		tutorialNodes.obtain().connect(p3, p1, EnumConnexionType.ONEWAY);
		tutorialNodes.obtain().connect(p1, p2, EnumConnexionType.OPTIONAL);

		paint = new Paint();
		paint.setColor(Color.BLACK);
		cursorX = Dimens.dp(50);
		cursorY = Dimens.dp(300);

		forwardPath = new int[][] {
			{ Dimens.dp(37), Dimens.dp(255) },
			{ Dimens.dp(250), Dimens.dp(255) },
			{ Display2.refWidth - Dimens.dp(18), Dimens.dp(65) }
		};
		backwardPath = new int[][] {
			{ Display2.refWidth - Dimens.dp(18), Dimens.dp(65) },
			{ Dimens.dp(37), Dimens.dp(255) },
			{ Dimens.dp(250), Dimens.dp(255) }
		};
		// active is cleared here and set again by resetTutorial, and reversed starts true, so the
		// first cycle uses forwardPath.
		active = false;
		step = 0;
		progress = 0.0f;
		reversed = true;
		resetTutorial();
	}

	@Override
	public void onBack() {
		Display2.switchStage(5);
	}

	@Override
	public void onAction() {
		if (active) {
			// At 0.02 per tick a leg takes about 50 ticks before progress passes 1.0.
			progress += 0.02f;
			// A reversed cycle animates only node step (0 or 1); the other animates node (step +
			// 2) % 3, so steps 0, 1 and 2 move nodes 2, 0 and 1.
			for (int i = 0; i < (reversed ? 2 : 3); i++) {
				if (i == (reversed ? step : (step + 2) % 3)) {
					TutorialNode n = tutorialNodes.get(i);
					TutorialPoint p = n.point;
					p.visible = true;
					Anchor a = n.anchor;
					float startX = a.x;
					float endX = p.x;
					float startY = a.y;
					float endY = p.y;
					n.animating = true;
					n.progress = progress;
					// Linear interpolation from the point at progress 0 toward the anchor at
					// progress 1; for example, point x 100, anchor x 300 and progress 0.25 give x
					// 150.
					n.position.x = endX + (startX - endX) * progress;
					n.position.y = endY + (startY - endY) * progress;
				}
			}
			// The cursor moves only during real legs; at the final step (2 or 3) neither branch
			// runs, so it stays at its last waypoint while fading.
			if (reversed && (step < 2)) {
				cursorX = (int) (forwardPath[step][0] + ((forwardPath[(step + 1) % 3][0]
					- forwardPath[step][0]) * progress));
				cursorY = (int) (forwardPath[step][1] + ((forwardPath[(step + 1) % 3][1]
					- forwardPath[step][1]) * progress));
			} else if (!reversed && (step < 3)) {
				cursorX = (int) (backwardPath[step][0] + ((backwardPath[(step + 1) % 3][0]
					- backwardPath[step][0]) * progress));
				cursorY = (int) (backwardPath[step][1] + ((backwardPath[(step + 1) % 3][1]
					- backwardPath[step][1]) * progress));
			}
			// Finishing a leg lights the node just animated, step - 1, hides its point, plays the
			// sound and restarts progress.
			if (reversed && (progress > 1.0f)) {
				if (step < 2) {
					step++;
					tutorialNodes.get(step - 1).highlighted = true;
					tutorialNodes.get(step - 1).point.visible = false;
					tutorialNodes.get(step - 1).point.lit = true;
					progress = 0.0f;
					GameState.sound.play();
				}
			}
			if (!reversed && (progress > 1.0f)) {
				if (step < 3) {
					step++;
					// After the increment, (step + 1) % 3 is the node animated by the leg just
					// ended: step 1 lights node 2, step 2 node 0, and step 3 node 1.
					tutorialNodes.get((step + 1) % 3).highlighted = true;
					tutorialNodes.get((step + 1) % 3).point.visible = false;
					tutorialNodes.get((step + 1) % 3).point.lit = true;
					progress = 0.0f;
					GameState.sound.play();
				}
			}
			// Final phase: progress keeps rising because neither leg check fires any more, and it
			// drives the fade.
			if ((reversed && (step == 2)) || (!reversed && (step == 3))) {
				if (reversed) {
					// Node 2 is lit here because the reversed cycle never animates it as a leg.
					tutorialNodes.get(step).point.visible = false;
					tutorialNodes.get(step).point.lit = true;
				}
				StagePlay.finished = true;
				// Alpha falls as progress rises, so 0.5 gives 127 after truncation; the paint is
				// made opaque again in the reset below.
				paint.setARGB((int) (255 - 255 * progress), 255, 255, 255);
				if (progress >= 1.0f) {
					for (int i = 0; i < tutorialNodes.size(); i++) {
						TutorialNode n = tutorialNodes.get(i);
						n.point.visible = false;
						n.point.lit = false;
						n.highlighted = false;
						n.animating = false;
						n.progress = 0.0f;
						// Nodes snap back to their points so the next cycle starts from rest.
						n.position.x = n.point.x;
						n.position.y = n.point.y;
					}
					progress = 0.0f;
					step = 0;
					paint.setARGB(255, 255, 255, 255);
					StagePlay.finished = false;
					// Flipping reversed makes the next cycle use the other path and node order.
					reversed = !reversed;
				}
			}
		}

		playButton.onAction();
		if (playButton.clicked) {
			// Puts the shared StagePlay state on level 0 of group 0 in challenge mode before
			// switching stages.
			StagePlay.finished = false;
			StagePlay.levelIndex = 0;
			StagePlay.stageGroup = 0;
			StagePlay.mode = EnumGameMode.CHALLENGE;
			Display2.switchStage(2);
		}
	}

	@Override
	public void onRender() {
		// requiredX and optionalX sit 70dp on either side of refWidth, and requiredY is 70dp above
		// refHeight.
		int requiredX = Display2.refWidth + Dimens.dp(70);
		int requiredY = Display2.refHeight - Dimens.dp(70);
		int optionalX = Display2.refWidth - Dimens.dp(70);
		// Generic background.
		Display2.drawImage(Display2.loadBitmap(0), 0, 0, Display2.screenWidth, Display2.screenHeight);
		Display2.drawText(Display2.getString(R.string.res_tutorial), Display2.refWidth,
			Dimens.dp(50), GameState.titleColor);
		// Draw all the tutorial nodes.
		tutorialNodes.onRender();
		tutorialPoints.onRender();
		// Draw the specific texts.
		matrix.postRotate(60.0f, requiredX, requiredY);
		Display2.canvas.setMatrix(matrix);
		Display2.drawText(Display2.getString(R.string.res_oneway), requiredX, requiredY, GameState.textColor);
		matrix.reset();
		matrix.postRotate(-60.0f, optionalX, requiredY);
		Display2.canvas.setMatrix(matrix);
		Display2.drawText(Display2.getString(R.string.res_optional), optionalX, requiredY, GameState.textColor);
		matrix.reset();
		// Applying the reset identity matrix before the remaining draws keeps the required text,
		// the button and the cursor unrotated.
		Display2.canvas.setMatrix(matrix);
		Display2.drawText(Display2.getString(R.string.res_required), Display2.refWidth,
			Dimens.dp(290), GameState.textColor);
		// Draw the user gestures.
		playButton.onRender();
		// Drawn last with the fading paint so the cursor appears over everything else.
		Display2.drawBitmap(Display2.loadBitmap(31), cursorX, cursorY, paint);
	}
}
