/*
 * Acts as the root stage that hosts the screen shown and animates the switch to a new one. A
 * deferred switch runs across three calls: startTransition stores the pending stage, the next
 * onRender prepares it and snapshots both stages into off-screen bitmaps, and each following
 * onAction works out the 500 ms eased progress and two perspective matrices, which onRender then
 * uses to draw the snapshots folding apart until the pending stage takes over. The startTime,
 * transitioning and pending fields carry this state between calls. It also handles messages: a
 * one-time definition popup, a default-name request, and a dialog that offers to solve the level.
 */
package com.renriren.words.game;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.renriren.engine.Display2;
import com.renriren.words.R;
import com.renriren.words.WordsApp;

import h8.EngineBootstrap;
import h8.Log2;

import i8.GlowTouchDownEvent;

import k8.Animations;
import k8.Colors;

import com.renriren.engine.BaseStage;
import s7.SdkVersion;

import ads.AdListener;

public class Transition extends BaseStage
{
    /**
     * One canvas is shared by both snapshots and is pointed at whichever bitmap is being filled;
     * cBitmap holds the current stage and pBitmap the pending one.
     */
    public final static Canvas BitmapCanvas = new Canvas();
    public final static Bitmap pBitmap;
    public final static Bitmap cBitmap;
    public static final Paint lPaint;
    
    /**
     * Together with pending and startTime this tracks the switch: startTime 0 with transitioning
     * false and a pending stage means the snapshots are still to be taken.
     */
    public boolean transitioning = false;
    public BaseStage current;
    public BaseStage pending;
    public Matrix leftM = new Matrix();
    public Matrix rightM = new Matrix();
    public float[] srcPoints = new float[4];
    public float[] leftPoints = new float[4];
    public float[] rightPoints = new float[4];
    public long startTime;
    public float lPosX;
    public boolean reverse;
    public long time;
    public static boolean msgShown;

    static {
        // Both bitmaps are sized from Display2 when the class loads, so the display size must
        // already be known the first time this class is used.
        BitmapCanvas.setDrawFilter(Display2.drawFilter);
        int mWidth = Display2.getWidth();
        int mHeight = Display2.getHeight();
        Bitmap.Config pConfig = Bitmap.Config.ARGB_8888;
        cBitmap = Bitmap.createBitmap(mWidth, mHeight, pConfig);
        pBitmap = Bitmap.createBitmap(mWidth, mHeight, pConfig);
        lPaint = new Paint();
        lPaint.setColor(Colors.background);
        lPaint.setStrokeWidth(4);
    }

    public void renderScreenTo(BaseStage tempSprite, Bitmap pBitmap)
    {
        // A null or inactive stage leaves the bitmap as it was, without even clearing it.
        if (tempSprite != null && tempSprite.isActive())
        {
            Canvas cv = BitmapCanvas;
            cv.setBitmap(pBitmap);
            cv.drawColor(Colors.background);
            Canvas tmp = Display2.screenCanvas;

            // Pointing the global screen canvas at the bitmap makes the stage's usual onRender
            // draw off-screen; the old canvas is then put back so normal drawing goes on.
            Display2.screenCanvas = cv;
            tempSprite.onRender();
            Display2.screenCanvas = tmp;
        }
    }

    public void transitionTo(BaseStage newSprite)
    {
        startTransition(newSprite, false);
    }

    public void startTransition(BaseStage newSprite, boolean reverse)
    {
        // With animations off or nothing on screen yet, the new stage is prepared and activated at
        // once instead of being animated.
        if (!Animations.enabled || current == null)
        {
            current = newSprite;
            current.prepare();
            current.activate();
            transitioning = true;
        }
        else
        {
            // The switch is deferred: transitioning false together with startTime 0 makes the next
            // onRender take the snapshots.
            pending = newSprite;
            transitioning = false;
            this.reverse = reverse;
            
        }
    }

	@Override
	public void onRender() {
		try {
        if (pending != null && current != null && startTime == 0 && !transitioning) {
        	pending.prepare();
        	Log2.log("saving cache");
            // The pending stage is prepared before its snapshot, so the bitmap shows it in its
            // starting state; returning straight after leaves this frame with no drawing from
            // here.
            renderScreenTo(current, cBitmap);
            renderScreenTo(pending, pBitmap);
            transitioning = true;
            time = SystemClock.elapsedRealtime();
            startTime = time;
            return;
        }

        else if (pending != null && transitioning && current != null) {
            Display2.screenCanvas.save();
            Display2.clearScreen(Color.BLACK);
            // The pending snapshot is drawn first and the current one over it, each through the
            // matrix onAction worked out; the divider line is drawn after the matrix is reset, at
            // the seam lPosX.
            Display2.screenCanvas.setMatrix(rightM);
            
            Display2.drawBitmap(pBitmap);
            
            Display2.screenCanvas.setMatrix(leftM);
            
            Display2.drawBitmap(cBitmap);
            Display2.screenCanvas.setMatrix(null);
            Display2.drawLine(lPosX, 0, lPosX, Display2.getHeight(), lPaint);
            try { Display2.screenCanvas.restore(); } catch (Exception e) {  e.printStackTrace(); }
        } else
        {
            // Normal frame with no switch under way: the app-level render runs, then the current
            // stage draws itself if it is active.
            if (current != null) {
                Display2.screenCanvas.save();
                WordsApp.render();
                if (current.isActive())
                    current.onRender();
                if (!Animations.enabled && SdkVersion.get() > 24)
                	Animations.enabled = true;
            }
        }
		}
		catch (Exception e) {e.printStackTrace();}
    }
    
	public static String pen;
	public void showDefinition(String definition) {
		Log2.log("showDef");
		pen = definition;
		if (WordsApp.inGameScreen.timer!=null)
			WordsApp.inGameScreen.timer.pause();
		sendMessage(2);
	}
	@Override
	public void onAction() {
		try {
		if (pending!=null)
        {
            // Below SDK 18 the switch happens at once and animations are turned off; the check
            // near the end of onRender turns them back on only above SDK 24.
            if (!Animations.enabled || current == null || SdkVersion.get()<18)
            {
                pending.prepare();
                pending.activate();
                current = pending;
                pending = null;
                transitioning = false;
                startTime = 0;
                if (SdkVersion.get()<18)
                Animations.enabled = false;
            }
            else
            {
            	Log2.log("time_init = "+startTime);
            	if (startTime != 0){
            		time = SystemClock.elapsedRealtime();

            		// The animation lasts 500 ms: 250 ms after startTime the progress is 0.5, and
            		// anything past 500 ms is clamped to 1.
            		float extent = 500;
            		// raw progress of the animation, clamped to [0, 1]
            		float progress = Math.min(1, Math.max(0, (time - startTime) / extent));
            		float aOffset = progress;

            		if (reverse)
            			aOffset = 1 - aOffset;

            		// Ease-out curve: for a forward switch, aOffset = 1 - (1 - progress)^2, so
            		// progress 0.5 gives 0.75; for reverse it works out to 1 - progress^2.
            		aOffset = 1 - aOffset;
            		aOffset = 1 - aOffset * aOffset;

            		srcPoints = new float[]{
            				// top left
            				0, 0,
            				// bot left
            				0, Display2.getHeight(),
            				// bot right
            				Display2.getWidth(), Display2.getHeight(),
            				// top right
            				Display2.getWidth(), 0, };

            		// The current screen's quad: its left edge is squeezed inward by aOffset*H/4
            		// at top and bottom, and its right edge sits at W*(1-aOffset), reaching
            		// aOffset*(1-aOffset)*H/3 past the top and bottom. At aOffset 0.5 that gives
            		// insets of H/8, a seam at W/2 and an overhang of H/12.
            		leftPoints = new float[]{
            		// top left
            		0,
            				(Display2.getHeight() * (aOffset) / 4),
            				// bot left
            				0,
            				(Display2.getHeight() - (Display2.getHeight() * (aOffset)) / 4),
            				// bot right
            				Display2.getWidth() * (1 - aOffset), (Display2.getHeight() + (aOffset * (1 - aOffset) * Display2.getHeight() / 3)),
            				// top right
            				Display2.getWidth() * (1 - aOffset),
            				-(aOffset * (1 - aOffset) * Display2.getHeight() / 3), };
            		leftM.setPolyToPoly(srcPoints, 0, leftPoints, 0, 4);

            		// The pending screen's quad shares the seam edge with the left quad, and its
            		// right edge at x = W is squeezed by (1-aOffset)*H/4, so it flattens out as
            		// aOffset reaches 1.
            		rightPoints = new float[]{ // top left
            				Display2.getWidth() * (1 - aOffset),
            				-(aOffset * (1 - aOffset) * Display2.getHeight() / 3),
            				// bot left
            				Display2.getWidth() * (1 - aOffset), (Display2.getHeight() + (aOffset * (1 - aOffset) * Display2.getHeight() / 3)),
            				// bot right
            				Display2.getWidth(), (Display2.getHeight() - (Display2.getHeight() * (1 - aOffset)) / 4),
            				// top right
            				Display2.getWidth(), ((Display2.getHeight() * (1 - aOffset)) / 4) };
            		lPosX = Display2.getWidth() * (1 - aOffset);
            		rightM.setPolyToPoly(srcPoints, 0, rightPoints, 0, 4);

            		// When reversed, the matrices are swapped, so the pending snapshot takes the
            		// left-hand quad and the current one the right-hand quad; both are worked out
            		// again on every frame before this swap.
            		if (reverse)
            		{
            			Matrix temp = rightM;
            			rightM = leftM;
            			leftM = temp;
            		}

            		// When the animation is done the old stage gets onLeave and the pending stage,
            		// already prepared in onRender, is activated; startTime goes back to 0, ready
            		// for the next switch.
            		if (progress >= 1)
            		{
            			if (current != null)
            				current.onLeave();

            			pending.activate();
            			current = pending;
            			pending = null;
            			transitioning = false;
            			startTime = 0;
            		}
            	}
            }
            return;
        }
		// Input reaches the current stage only when no switch is pending, because the branch above
		// always returns.
		if (current != null && current.isActive())
            current.onAction();
		}
		catch (Exception e) {e.printStackTrace();}
	}
	@Override
	public void onMessage(int code)
	{
		// Code 1111 asks for the default name and code 2 shows the stored definition; any other
		// code opens the solve dialog.
		if (code == 1111)
		{
			WordsApp.setDefaultName();
		}
		else if (code == 2)
		{
			if (!msgShown)
			{
				// msgShown is set here and never cleared in this class, so only the first code-2
				// message can show a definition.
				msgShown = true;
			    Log2.log("onCall");
		        if (code == 2 && pen!=null)
		        {
		        	if (!Display2.isMuted())
		        	{
		        		Log2.showMessage(pen, Display2.getContext());
		        	}
		            // The stored definition is cleared even when sound is muted and nothing was
		            // shown.
		            pen = null;
		        }
			}
		}
		else
		{
			Context context = Display2.getContext();

		  LayoutInflater layoutInflater = LayoutInflater.from(context);
		  View view = layoutInflater.inflate(R.layout.solve, null);
		  Button button1 = view.findViewById(R.id.btnSolve);
		  Button button2 = view.findViewById(R.id.btnDontSolve);

		  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		  alertDialogBuilder.setView(view);
		  alertDialogBuilder.setCancelable(true);

		  alertDialogBuilder.setTitle(context.getString(R.string.res_solution));

		  final AlertDialog alert = alertDialogBuilder.show();

		  //callback
		  button1.setOnClickListener(new View.OnClickListener() {
		     @Override
		     public void onClick(View view) {
		        // The level is marked solved only when the network client's request reports
		        // success; "don't solve" simply closes the dialog.
		        Display2.network.getClient().request(new AdListener(){

					@Override
					public void success() {
						 alert.dismiss();
						 EngineBootstrap.markSolved();
	        		 	WordsApp.inGameScreen.board.N = new GlowTouchDownEvent(WordsApp.inGameScreen.board);
	        		 	WordsApp.inGameScreen.board.N.Q = true;
	    				String[] diff = new String[] {"Easy", "Medium", "Hard"};
	    				// Difficulty indexes Easy, Medium and Hard, so it must be 0 to 2;
	    				// difficulty 1, English, world 3, level 4 gives
	    				// "Medium/en/World/3/Level/4Solve".
	    				String diffc = diff[Packs.difficulty];
	    				WordsApp.onEvent(diffc+"/"+Packs.langCodes[Packs.getLanguage().ordinal()]+"/World/"+Packs.getWorld()+"/Level/"+Packs.getLevel()+"Solve");
					}
		        	 
		         });
		     }
		   });

		  button2.setOnClickListener(new View.OnClickListener() {
		     @Override
		     public void onClick(View view) {
		    	 
		         alert.dismiss();           
		     }
		   });

		}
		
	}
	@Override
	public void onBack() {
		// The back key goes to the screen shown, once no change of screen is under way.
		if (current != null && pending == null)
			current.onBack();
	}

	@Override
	public void onPause() {
		try {
			// Any exception thrown by the stage's onPause is caught and ignored here.
			if (current!=null)
				current.onPause();
		} catch (Exception e)
		{
		}
	}

}
