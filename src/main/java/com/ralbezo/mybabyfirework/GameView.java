/*
 * Renders the interactive firework scene. Touching one of five firecracker sprites ignites it and
 * spawns either a BurstEffect or a FireworkRenderer at the touch point, and effects request spark
 * clusters back through onBurst. Drawing goes through a Painter: resume installs the active
 * painter, which draws a frame and calls invalidate to request the next one, and pause installs
 * the idle painter, which lets the loop stop. The constructor sets up the static resources of all
 * three effect types before any effect can exist. onDraw relies on resume having set the painter.
 */
package com.ralbezo.mybabyfirework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zentalor.R;

import common.base.media.BitmapLoader;

import java.io.IOException;
import java.util.ArrayList;

public class GameView extends View implements CanvasEffect.BurstListener {
    interface VibeCallback {
        void vibrate2();
    }

    interface Painter {
        void draw(Canvas canvas);
    }

    class IdlePainter implements Painter {
        @Override
        public void draw(Canvas canvas) {
        }
    }

    class ActivePainter implements Painter {
        @Override
        public void draw(Canvas canvas) {
            // flashLevel gives a short grey flash after a tap: 50 on the first frame, 18 on the
            // next, then -14 ends it.
            canvas.setDensity(0);
            if (flashLevel > 0) {
                canvas.drawColor(Color.argb(255, flashLevel, flashLevel, flashLevel));
                flashLevel -= 32;
            } else {
                canvas.drawColor(-16777216);
            }

            for (SpinningSprite sprite : firecrackers) {
                // A firecracker is drawn only while finished is true. ignite clears the flag and
                // the effect sets it again when it ends, so the sprite is hidden while its own
                // firework plays.
                if (sprite.finished) {
                    sprite.update();
                    canvas.drawBitmap(sprite.bitmap, sprite.matrix, null);
                }
            }

            for (CanvasEffect effect : effects) {
                if (effect.draw(canvas)) {
                    finishedEffects.add(effect);
                }
            }

            // Finished effects and clusters are removed only after each loop, because removing
            // them inside the for-each would break its iterator.
            while (finishedEffects.size() != 0) {
                effects.remove(finishedEffects.remove(0));
            }

            for (SparkCluster sparkCluster : sparkClusters) {
                if (sparkCluster.draw(canvas)) {
                    finishedClusters.add(sparkCluster);
                }
            }

            while (finishedClusters.size() != 0) {
                sparkClusters.remove(finishedClusters.remove(0));
            }

            // Requesting another draw from inside onDraw keeps the animation running every frame
            // until pause swaps painters.
            invalidate();
        }
    }

    private Painter idlePainter = new IdlePainter();
    private Painter activePainter = new ActivePainter();

    private int flashLevel = 0;
    private ArrayList<CanvasEffect> effects;
    private ArrayList<CanvasEffect> finishedEffects;
    private ArrayList<SparkCluster> sparkClusters;
    private ArrayList<SparkCluster> finishedClusters;
    private final int slotCount = 5;
    private int screenWidth;
    private int screenHeight;
    /**
     * Holds the painter that onDraw delegates to; pause and resume switch it.
     */
    private Painter Painter;

    private OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float tx;
            float ty;
            // Pointer-down events are handled too, so extra fingers can ignite other sprites;
            // getActionIndex selects the finger that went down.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                    || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                int index = event.getActionIndex();
                tx = event.getX(index);
                ty = event.getY(index);

                // topmost sprite first
                for (int i = GameView.this.slotCount - 1; i > -1; i--) {
                    SpinningSprite sprite = GameView.this.firecrackers[i];

                    // Hit test against the sprite's bounding box, with edges excluded. Only the
                    // first sprite hit is ignited.
                    if (tx > sprite.offsetX && ty > sprite.currentY &&
                            tx < sprite.offsetX + sprite.getBitmapWidth() && ty < sprite.currentY + sprite.getBitmapHeight()) {
                        GameView.this.ignite(sprite);
                        GameView.this.spawnFirework((int) tx, (int) ty, sprite);
                        flashLevel = 50;
                        return true;
                    }
                }
            }

            // Every event is consumed, so the view keeps receiving the rest of each gesture.
            return true;
        }
    };
    private SoundPool soundPool;
    private int touchSoundId;
    private float effectSize;
    private int objSize;
    private int spawnRange;
    private SpinningSprite[] firecrackers;
    private VibeCallback vibeCallback = null;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int objPixelSize = getResources().getDimensionPixelSize(R.dimen.objSize);
        int circleSize = getResources().getDimensionPixelSize(R.dimen.circleSize);
        this.effectSize = getContext().getResources().getDimensionPixelSize(R.dimen.effectSize);

        // These static initialisers must run before spawnFirework or onBurst creates an effect.
        BurstEffect.init(circleSize, this);
        FireworkRenderer.initialize(circleSize, this);
        // The spark glow bitmap is half the circle size across, and the spark ring radius is 30%
        // of the effect size.
        SparkCluster.initGlow((int) (((float) circleSize) * 0.5f), (int) (this.effectSize * 0.3f));

        // Using min and max treats the display as portrait whatever the current orientation;
        // onSizeChanged later replaces both values with the view's real size.
        screenWidth = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        screenHeight = Math.max(getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels);

        this.objSize = objPixelSize;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        this.firecrackers = new SpinningSprite[this.slotCount];
        for (int i = 0; i < this.slotCount; i++) {
            this.firecrackers[i] = new SpinningSprite(
                    BitmapLoader.loadBitmap("firecracker" + i, this.objSize, this.objSize));
        }
        // For example, with a height of 1920 and sprites 200 tall, the range is 1344 - 200 = 1144.
        // setObj then picks target heights between objSize and objSize + 1144.
        this.spawnRange = (int) (((float) this.screenHeight) * 0.7f) -
                this.firecrackers[0].getBitmapHeight();
        for (int i = 0; i < this.slotCount; i++) {
            setObj(this.firecrackers[i]);
        }
        // The pool allows up to 10 simultaneous streams. If the sound asset fails to load, the
        // error is ignored.
        this.soundPool = new SoundPool(10, 3, 0);
        try {
            this.touchSoundId = this.soundPool.load(getResources().getAssets().openFd(
                    "touch.ogg"), 1);
        } catch (IOException e) {
        }
        this.effects = new ArrayList<CanvasEffect>();
        this.finishedEffects = new ArrayList<CanvasEffect>();
        this.sparkClusters = new ArrayList<SparkCluster>();
        this.finishedClusters = new ArrayList<SparkCluster>();
    }

    private int getRandomColor() {
        return (int) (Math.random() * 255.0);
    }

    /**
     * Buzzes through the callback if one is set, plays the touch sound, moves the sprite back
     * below the screen and hides it until its effect ends.
     */
    private void ignite(SpinningSprite s) {
        if (this.vibeCallback != null) {
            this.vibeCallback.vibrate2();
        }
        try {
            this.soundPool.play(this.touchSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        } catch (Exception e) {
        }
        setObj(s);
        s.finished = false;
    }

    private void spawnFirework(int x, int y, SpinningSprite firecracker) {
        // Roughly 40% of taps produce a BurstEffect and the rest a FireworkRenderer.
        if (Math.random() < 0.4) {
            this.effects.add(new BurstEffect(x, y, this.effectSize, firecracker));
        } else {
            this.effects.add(new FireworkRenderer(x, y, this.effectSize, firecracker));
        }
    }

    // places the sprite below the screen with a random horizontal position and target height
    private void setObj(SpinningSprite sprite) {
        // The offset lies in the range 0 to screenWidth minus spriteWidth, so the sprite always
        // fits horizontally.
        sprite.offsetX = (int) (Math.random() * ((double) (this.screenWidth - sprite.getBitmapWidth())));
        sprite.currentY = this.screenHeight;
        sprite.targetY = (float) ((Math.random() * ((double) this.spawnRange)) + ((double) this.objSize));
    }

    @Override
    public void onBurst(float x, float y, float scale) {
        // Each rim request from a burst adds one spark cluster, which is drawn from the next frame
        // on.
        this.sparkClusters.add(new SparkCluster(x, y, scale));
    }

    public void release() {
        if (this.soundPool != null) {
            // Nulling the pool makes a second release skip it.
            this.soundPool.release();
            this.soundPool = null;
        }
        try {
            for (SpinningSprite spinSprite : this.firecrackers) {
                spinSprite.recycle();
            }
        } catch (Exception e) {
        }
        while (this.effects.size() != 0) {
            this.effects.remove(0).onDestroy();
        }
        while (this.sparkClusters.size() != 0) {
            // Each cluster's recycle frees the same static glow bitmap that every cluster shares.
            this.sparkClusters.remove(0).recycle();
        }
    }

    public void pause() {
        setOnTouchListener(null);
        this.Painter = this.idlePainter;
    }

    public void resume() {
        this.Painter = this.activePainter;
        setOnTouchListener(this.touchListener);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.Painter.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // spawnRange keeps the value computed in the constructor and is not updated here.
        this.screenHeight = h;
        this.screenWidth = w;
    }

    public void setVibeCallback(VibeCallback vibeCallback) {
        this.vibeCallback = vibeCallback;
    }
}
