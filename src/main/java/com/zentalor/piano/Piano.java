/*
 * Draws a full-width row of 8 to 16 piano keys on the lower half of a SurfaceView, with one
 * picture per key standing above it, and plays one note per key through a SoundPool.
 * surfaceCreated makes the render thread. surfaceChanged rebuilds every per-key bitmap and array
 * for the new size, loads the sounds, then starts the thread and attaches the touch handler.
 * surfaceDestroyed stops and joins the thread. Touches and animateKey write the shared pressed,
 * animating and frameIndex arrays, which the render thread reads each frame; when no key animates
 * it sleeps until one of them interrupts it.
 */
package com.zentalor.piano;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zentalor.R;
import keyboard.KeyRenderer;
import common.base.media.BitmapLoader;

public class Piano extends SurfaceView implements SurfaceHolder.Callback, SongPlayer.KeyAnimator {
    private static String TAG = "Piano";
    /**
     * Target key width in inches; the view width divided by this many inches' worth of pixels
     * gives the key count.
     */
    private final float sizeFactor = 0.4f; // inches

    /**
     * Vertical lift in pixels for each animation frame; a key picture is drawn this far above its
     * resting y, so negative entries push it down.
     */
    private int[] sineOffsets;

    /**
     * Next sineOffsets entry to use for each key; the render thread advances it and resets it to 0
     * after the last frame.
     */
    private int[] frameIndex;

    private int height = 0, width = 0,
            keyboardTop, keyboardHeight, keyCount, keyWidth;

    /**
     * Copies of the plain background under each key picture, painted over the baked-in picture so
     * the picture can be redrawn at an offset.
     */
    private Bitmap[] keyBackdrops = null;

    private Bitmap[] keyImages = null;

    /**
     * Full-height key bitmaps for the lower half, one pair per key, drawn at keyLeft and
     * keyboardTop according to pressed.
     */
    private Bitmap[] keyUpImages = null, keyDownImages = null;

    /**
     * keyLeft is each key's left edge; keyX and keyY are the resting top-left corner of each key
     * picture above the keys.
     */
    private int[] keyLeft, keyX, keyY;

    /**
     * The touch handler replaces pressed as a whole array while the render thread reads it;
     * animating marks keys whose picture is still moving.
     */
    private boolean[] pressed, animating;

    private Bitmap background;

    private RenderThread renderThread = null;


    // SoundPool code
    private SoundPool soundPool = null;
    private int[] soundIds;
    /**
     * Key count the sounds were last loaded for; surfaceChanged rebuilds the pool only when this
     * differs from the new count.
     */
    private int loadedSoundCount = 0;

    /**
     * One note name per key index, 16 in all, matching the largest key count so lookups by key
     * stay in range.
     */
    private final String[] noteNames = new String[]{
        "c5", "d5", "e5", "f5",
            "g5", "a5", "b5", "c6",
            "d6", "e6", "f6",
            "g6", "a6", "b6",
            "c7", "d7"
    };

    private float xdpi;

    public Piano(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Pixels per inch across the screen, used with sizeFactor to choose how many keys fit.
        xdpi = context.getResources().getDisplayMetrics().xdpi;
        getHolder().addCallback(this);

    }

    // Vibe feedback callback interface
    public interface VibeCallback {
        public void onVibe();
    }

    private VibeCallback vibeCallback = null;

    public void setVibeCallback(VibeCallback cb) {
        vibeCallback = cb;
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int format, int width,
                               int height) {

        // Layout work runs only when the size really changes; a repeat call with the same size
        // only starts the thread or reattaches touches below.
        if (this.width != width || this.height != height) {

            // Touches are detached while the per-key arrays are replaced, and reattached below.
            setOnTouchListener(null);

            this.width = width;
            this.height = height;

            try {
                // instanceof also skips a null field, and any failure while recycling is ignored
                // so the rebuild carries on.
                if (background instanceof Bitmap) {
                    background.recycle();
                }
            } catch (Exception e){}

            try {
                if (keyUpImages != null) {
                    for (Bitmap b : keyUpImages) {
                        if (b instanceof Bitmap) {
                            b.recycle();
                        }
                    }
                }
            } catch (Exception e){}

            try {
                if (keyDownImages != null) {
                    for (Bitmap b : keyDownImages) {
                        if (b instanceof Bitmap) {
                            b.recycle();
                        }
                    }
                }
            } catch (Exception e){}

            try {
                if (keyBackdrops != null) {
                    for (Bitmap b : keyBackdrops) {
                        if (b instanceof Bitmap) {
                            b.recycle();
                        }
                    }
                }
            } catch (Exception e){}

            try {
                if (keyImages != null) {
                    for (Bitmap b : keyImages) {
                        if (b instanceof Bitmap) {
                            b.recycle();
                        }
                    }
                }
            } catch (Exception e){}

            System.gc();

            // Example: a 1920 px wide view at 320 dpi gives 1920 / 128 = 15 keys, each 128 px
            // wide.
            keyCount = Math.round(this.width / (xdpi * sizeFactor));

            // Clamped to 8..16; 16 is also the number of note names available.
            if (keyCount < 8) {
                keyCount = 8;
            } else if (keyCount > 16) {
                keyCount = 16;
            }

            // Integer division leaves a remainder, which extraWidth hands out below.
            keyWidth = this.width / keyCount;

            keyUpImages = new Bitmap[keyCount];
            keyDownImages = new Bitmap[keyCount];
            keyLeft = new int[keyCount];
            frameIndex = new int[keyCount];
            pressed = new boolean[keyCount];
            keyImages = new Bitmap[keyCount];
            keyBackdrops = new Bitmap[keyCount];
            keyX = new int[keyCount];
            keyY = new int[keyCount];
            animating = new boolean[keyCount];

            keyboardHeight = 0;
            // The upper half holds the background and key pictures; the lower half holds the keys
            // themselves.
            keyboardTop = this.height / 2;
            keyboardHeight = this.height - keyboardTop;

            sineOffsets = new int[36];

            float amplitude = keyWidth * 0.6f;

            // Frames 0..17 trace sin from 10° to 180°, lifting the picture up to 0.6 of a key
            // width and back; with a 100 px key, frame 8 (90°) lifts it 60 px.
            for (int i = 0; i < 18; i++) {
                sineOffsets[i] = (int) (amplitude * Math.sin(Math.toRadians((i+1) * 10)));
            }

            amplitude *= 0.5f;

            // Frames 18..35 run from 190° to 360° at half amplitude, so sin is negative and the
            // picture dips below rest before settling. For a 100 px key, frame 26 (270°) drops it
            // 30 px.
            for (int i = 18; i < 36; i++) {
                sineOffsets[i] = (int) (amplitude * Math.sin(Math.toRadians((i + 1) * 10)));
            }

            // The key picture hangs this far below keyboardTop, and that strip is cropped off when
            // it is baked in; integer division means a 128 px key gives 12.
            int keyOffsetY = Math.round(keyWidth / 10);

            Paint paint = new Paint();

            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);

            // Opaque and only as tall as the upper half; key bitmaps cover the rest.
            background = Bitmap.createBitmap(this.width, keyboardTop,
                    Bitmap.Config.RGB_565);

            Canvas bCanvas = new Canvas(background);

            Bitmap blank_piano = BitmapLoader.loadBitmap("piano_bg_piano");

            // scale to fill, but crop if needed
            float s = Math.max((float) this.width / blank_piano.getWidth(), (float) keyboardTop / blank_piano.getHeight());

            Matrix m = new Matrix();

            // Scaling by the larger of the two ratios covers the whole upper half; the translate
            // then centres the image horizontally, and the bitmap edges clip the excess.
            m.postScale(s, s);

            m.postTranslate((this.width - blank_piano.getWidth() * s) / 2, 0);

            bCanvas.drawBitmap(blank_piano, m, paint);

            // Only the composited background is kept, so the source is freed once drawn.
            blank_piano.recycle();

            Rect srcRect = new Rect();
            Rect dstRect = new Rect();

            // Key pictures are scaled so that 120 source pixels span one key width.
            float whiteKeyScale = keyWidth / 120f;

            int blackKeyHeight = Math.round(75 * whiteKeyScale);

            Rect WHITE_SRC_RECT = new Rect(0, 0, 120, 75);

            Rect BLACK_SRC_RECT = new Rect(0, 0, 0, blackKeyHeight);

            Rect KEY_SHEEN_SRC_RECT = new Rect(0, 0, 80, 310);

            Rect KEY_SHEEN_DST_RECT = new Rect(0, blackKeyHeight, 0, keyboardHeight);

            // Ok then, draw the key images to the canvas
            int extraWidth = this.width - (keyWidth * keyCount);

            Matrix m2 = new Matrix();
            m2.postScale(whiteKeyScale, whiteKeyScale);

            KeyRenderer kCan = new KeyRenderer(keyWidth, keyboardHeight);

            for (int i = 0; i < keyCount; i++) {

                // The first extraWidth keys are one pixel wider so the row fills the view exactly.
                // For example, 1000 px with 16 keys gives 62 px keys and a remainder of 8: 8 keys
                // of 63 px plus 8 of 62 px.
                boolean subtractWidth = i < extraWidth;

                if (i == 0) {
                    keyLeft[i] = 0;
                } else {
                    // Each left edge follows the previous key's up image, so that image must exist
                    // before the next pass reads it.
                    keyLeft[i] = keyLeft[i - 1] + keyUpImages[i - 1].getWidth();
                }

                keyUpImages[i] = kCan.createKeyUp(keyWidth + (subtractWidth ? 1 : 0), keyboardHeight, i);
                keyDownImages[i] = kCan.createKeyDown(keyWidth + (subtractWidth ? 1 : 0), keyboardHeight, i);

                Bitmap b = BitmapLoader.loadBitmap("piano_c" + i);
                // ARGB_4444 keeps transparency around the picture; its size is the source size
                // times whiteKeyScale.
                keyImages[i] = Bitmap.createBitmap((int) (b.getWidth() * whiteKeyScale), (int) (b.getHeight() * whiteKeyScale), Bitmap.Config.ARGB_4444);

                Canvas c = new Canvas(keyImages[i]);

                c.drawBitmap(b, m2, paint);
                b.recycle();

                // Centres the picture over its key; keyY puts the picture's bottom keyOffsetY px
                // below keyboardTop.
                keyX[i] = keyLeft[i] + Math.round((keyUpImages[i].getWidth() - keyImages[i].getWidth()) * 0.5f);
                keyY[i] = keyboardTop - keyImages[i].getHeight() + keyOffsetY;

                // Every key starts animating at frame i, so the first frames show a staggered
                // wave: key 0 runs all 36 frames and key 15 only the last 21.
                frameIndex[i] = i;
                pressed[i] = false;
                animating[i] = true;

                // src
                srcRect.top = 0;
                srcRect.left = 0;
                srcRect.right = keyImages[i].getWidth();
                // This reduces to keyboardTop - keyY, cutting off the part of the picture that
                // would overlap the keys.
                srcRect.bottom = keyImages[i].getHeight() - (keyY[i]+keyImages[i].getHeight() - keyboardTop);

                // dst
                dstRect.left = keyX[i];
                dstRect.top = keyY[i];
                dstRect.right = keyX[i] + srcRect.right;
                dstRect.bottom = keyboardTop;

                // Copied before this picture is drawn into the background, so it holds the scene
                // under the picture without it; any earlier key picture already baked into that
                // area stays in it.
                keyBackdrops[i] = Bitmap.createBitmap(background, keyX[i], keyY[i], srcRect.right, srcRect.bottom);

                // Bakes the resting picture into the background, so idle keys need no separate
                // drawing each frame.
                bCanvas.drawBitmap(keyImages[i], srcRect, dstRect, paint);
            }

            kCan.recycle();

            // Sounds are reloaded only when the key count differs from the last load, releasing
            // any old pool first.
            if (loadedSoundCount != keyCount) {
                if (soundPool != null) {
                    soundPool.release();
                }

                // Up to 10 notes can sound at once on the music stream.
                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
                soundIds = new int[keyCount];

                // A note that fails to load stays silent; the loop moves on either way
                for (int i = 0; i < keyCount; i++) {
                    try {
                        AssetManager am = getContext().getAssets();

                        // Yields "pcm/piano_p", so note c5 is read from "pcm/piano_pc5.wav".
                        String fn = String.format("pcm/%sp", new Object[]{"piano_"});

                        // openFd needs the asset stored uncompressed; a missing or compressed file
                        // throws, and that key's id stays 0.
                        AssetFileDescriptor afd = am.openFd(fn + noteNames[i] + ".wav");

                        soundIds[i] = soundPool.load(afd, 1);
                    } catch (Exception e) {
                    }
                }

                // Skip reloading while the key count stays the same
                loadedSoundCount = soundIds.length;
            }
        }

        // Check if the key animation thread has been started.
        if (renderThread.getState() == Thread.State.NEW) {

            // The thread is started only once per surface; a later size change leaves it running
            // and just reattaches touches. renderThread must already exist from surfaceCreated.
            renderThread.start();

            // Add a touch listener for key presses
            setOnTouchListener(new TouchHandler());

        } else {
            setOnTouchListener(new TouchHandler());
        }


    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {


        // A new thread object for each surface: surfaceChanged starts it, and surfaceDestroyed
        // joins and clears it.
        renderThread = new RenderThread(arg0);

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        setOnTouchListener(null);

        // Clearing running first means a thread about to sleep sees it and skips the sleep.
        renderThread.running = false;

        boolean retry = true;

        while (retry) {
            try {

                // Wake the renderer thread so it can finish
                if (renderThread.idle) {
                    // Only an idle thread is interrupted; a busy one finishes its current frame
                    // and leaves the loop on its own.
                    renderThread.interrupt();
                }

                // Waits so no frame is drawn to the surface after this method returns; if this
                // thread is interrupted, the loop tries the join again.
                renderThread.join();

                renderThread = null;

                retry = false;

            } catch (InterruptedException e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void animateKey(int key) {
        // Something pressed key and requested animation
        if (renderThread != null && key > -1 && key < keyCount) {

            // Same wake-up and restart as pressKey but without sound or vibration; out-of-range
            // keys, or no thread, are ignored.
            if (renderThread.idle) {
                renderThread.interrupt();
            }

            animating[key] = true;
            frameIndex[key] = 0;

        }
    }

    private class RenderThread extends Thread {

        private SurfaceHolder holder = null;

        /**
         * volatile because the UI thread writes running and reads idle while this thread reads and
         * writes both.
         */
        private volatile boolean running = true, idle = false;

        public RenderThread(SurfaceHolder holder) {
            this.holder = holder;
        }

        @Override
        public void run() {

            while (running) {


                // Counted afresh each frame; it equals keyCount only when no key was animating at
                // the start of the frame.
                int idleCount = 0, index = 0;

                Canvas c = null;

                try {

                    // If the surface cannot be locked, c is null; the exception from drawing is
                    // swallowed and nothing is posted.
                    c = holder.lockCanvas();

                    synchronized (holder) {

                        // Draw the background first
                        c.drawBitmap(background, 0, 0, null);

                        for (index = 0; index < keyCount; index++) {

                            if (!animating[index]) {

                                idleCount++;

                            } else if (frameIndex[index] >= sineOffsets.length) {
                                // A finished animation is reset here and nothing extra is drawn
                                // this frame, so the baked resting picture shows.
                                frameIndex[index] = 0;

                                animating[index] = false;

                            } else {

                                // The backdrop hides the baked resting picture, then the picture
                                // is drawn lifted by the current offset.
                                c.drawBitmap(keyBackdrops[index],
                                        keyX[index], keyY[index], null);

                                c.drawBitmap(keyImages[index],
                                        keyX[index], (keyY[index] - sineOffsets[frameIndex[index]]), null);

                                frameIndex[index]++;

                            }


                            // Keys are drawn after the pictures, so a picture dipping below
                            // keyboardTop is covered by its key.
                            if (pressed[index]) {
                                c.drawBitmap(keyDownImages[index],
                                        keyLeft[index], keyboardTop, null);

                            } else {

                                c.drawBitmap(keyUpImages[index],
                                        keyLeft[index], keyboardTop, null);

                            }
                        }
                    }

                } catch (Exception e) {

                } finally {
                    if (c != null) {
                        holder.unlockCanvasAndPost(c);
                    }
                }

                // Sleeps until pressKey, animateKey, a touch release or surfaceDestroyed
                // interrupts it.
                if (idleCount == keyCount) {
                    try {

                        idle = true;

                        if (running) {
                            Thread.sleep(Long.MAX_VALUE);
                        }

                    } catch (InterruptedException e) {
                        // Waking clears idle so callers stop interrupting until the next sleep.
                        idle = false;
                    }
                }

            }

        }

    }

    /**
     * Maps each pointer below keyboardTop to key x / keyWidth and keeps pressed in step; new
     * presses start sound and animation through pressKey.
     */
    private class TouchHandler implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent e) {

            int action = e.getActionMasked();

            int index = e.getActionIndex();

            int id = e.getPointerId(index);

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:

                    // Touches in the upper half are ignored.
                    if (e.getY(index) > keyboardTop) {

                        // Example: x = 300 with 128 px keys gives key 2.
                        int key = (int) (e.getX(index) / keyWidth);

                        if (key < keyCount && key > -1) {
                            if (!pressed[key]) {
                                // Animate the pressed key if the key press state was changed
                                pressKey(key);
                                // Set after pressKey, so a second finger on the same key does not
                                // replay it.
                                pressed[key] = true;
                            }
                        }

                    }

                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:

                    boolean[] temp;

                    // The last finger up, or a cancel, releases every key; a secondary finger up
                    // rebuilds the set from the other pointers, skipping the lifting one at index.
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        temp = new boolean[keyCount];
                    } else {
                        temp = new boolean[keyCount];
                        // Check if any fingers are still down
                        for (int ii = 0; ii < e.getPointerCount(); ii++) {
                            if (index != ii && e.getY(ii) > keyboardTop) {
                                int key = (int) (e.getX(ii) / keyWidth);
                                if (key < keyCount && key > -1) {
                                    temp[key] = true;
                                }
                            }
                        }
                    }

                    pressed = temp;
                    // Wakes the renderer so released keys are redrawn in their up state.
                    if (renderThread.idle) {
                        renderThread.interrupt();
                    }

                    break;

                case MotionEvent.ACTION_MOVE:
                    // Reset pressed array and check all pointers
                    boolean[] temp2 = new boolean[keyCount];
                    // Each pointer still in the keyboard marks its key, and a key not pressed
                    // before counts as a new press, so sliding across keys plays each one.
                    for (int i = 0; i < e.getPointerCount(); i++) {
                        int key = (int) (e.getX(i) / keyWidth);
                        if (e.getY(i) > keyboardTop) {
                            if (key < keyCount && key > -1) {
                                temp2[key] = true;
                                if (!pressed[key]) {
                                    pressKey(key);
                                }
                            }
                        }
                    }
                    // Keys no finger covers any more drop out of the new array.
                    pressed = temp2;
                    break;

            }


            invalidate();

            // Returning true keeps the rest of the gesture coming to this handler.
            return true;
        }

    }

    /**
     * Frees every loaded note and nulls the pool, so later playSound calls throw and are
     * swallowed.
     */
    public void releaseSound() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Plays the note, restarts the key's animation from frame 0, wakes an idle renderer, and asks
     * for vibration.
     */
    private void pressKey(int key) {
        playSound(key);

        animating[key] = true;
        frameIndex[key] = 0;

        if (renderThread.idle) {
            renderThread.interrupt();
        }

        // Vibrate here if enabled
        if (vibeCallback != null) {
            vibeCallback.onVibe();

        }
    }

    public void playSound(int key) {
        try {
            // Full volume on both channels, priority 0, no looping, normal rate; a failure such as
            // a null pool or unknown key is ignored.
            soundPool.play(soundIds[key], 1f, 1f, 0, 0, 1f);
        } catch (Exception e) {
        }
    }


}
