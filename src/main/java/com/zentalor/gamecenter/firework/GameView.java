/*
 * Draws an endless firework animation on a custom view. Each finger that goes down launches a
 * firework from its touch point, and particles and sparks are drawn and retired every frame.
 * Drawing goes through a swappable drawer: the firework drawer ends each frame with invalidate,
 * which keeps frames coming, while pause swaps in a drawer that does nothing, so the loop stops
 * until resume. A launch resets the single sprite to a random spot at the bottom edge, plays the
 * tap sound for user launches and adds a Rocket or Spark particle.
 */
package com.zentalor.gamecenter.firework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import ve.FireworkSprite;
import ve.SparkSprite;
import common.base.media.BitmapLoader;

public class GameView extends View implements Particle.SparkListener {
    public static String TAG = "GameView";

    public interface VibeCallback {
        void onVibe();
    }

    public FireworkSprite[] fireworkArray;
    public FireworkDrawer fireworkDrawer = new FireworkDrawer();
    public Drawable currentDrawer;
    public Bitmap bitmap;
    public final int fireworkCount = 1;
    public int alpha = 0;
    public NoopDrawer noopDrawer = new NoopDrawer();
    public TouchCallback touchCallback;
    public OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                if (GameView.this.touchCallback != null) {
                    GameView.this.touchCallback.onTouched();
                }
                int idx = event.getActionIndex();
                float x = event.getX(idx);
                float y = event.getY(idx);
                // The array holds one sprite and Math.random() is below 1, so the index is always
                // 0.
                GameView.this.launchFirework(fireworkArray[(int) (Math.random() * 1.0d)], x, y, true);
            }
            return true;
        }
    };
    public SoundPool soundPool;
    public int touchSoundId;
    public ArrayList<Particle> particles;
    public ArrayList<Particle> removedParticles;
    public ArrayList<SparkSprite> sparks;
    public ArrayList<SparkSprite> removedSparks;
    public VibeCallback vibeCallback = null;

    public interface TouchCallback {
        void onTouched();
    }

    public class NoopDrawer implements Drawable {
        NoopDrawer() {
        }

        @Override
        public void draw(Canvas canvas) {
        }
    }

    public class FireworkDrawer implements Drawable {
        FireworkDrawer() {
        }

        @Override
        public void draw(Canvas canvas) {
            // Density 0 is Bitmap.DENSITY_NONE, which turns off density scaling of bitmaps drawn
            // on this canvas.
            canvas.setDensity(0);
            FireworkSprite[] sprites = GameView.this.fireworkArray;
            int length = sprites.length;
            for (int i = 0; i < length; i++) {
                FireworkSprite sp = sprites[i];
                // An active sprite that has left the screen is reset to the bottom without sound.
                if (sp.active && sp.isOffscreen()) {
                    GameView.this.launchFirework(sp, (float) sp.x, (float) sp.y, false);
                }
            }
            Iterator it = GameView.this.particles.iterator();
            while (it.hasNext()) {
                Particle p = (Particle) it.next();
                // draw returns true once a particle is finished. Finished ones are removed after
                // the loop, because removing while iterating would throw
                // ConcurrentModificationException.
                if (p.draw(canvas)) {
                    GameView.this.removedParticles.add(p);
                }
            }
            while (GameView.this.removedParticles.size() != 0) {
                GameView.this.particles.remove(GameView.this.removedParticles.remove(0));
            }
            Iterator it2 = GameView.this.sparks.iterator();
            while (it2.hasNext()) {
                SparkSprite spark = (SparkSprite) it2.next();
                if (spark.draw(canvas)) {
                    GameView.this.removedSparks.add(spark);
                }
            }
            while (GameView.this.removedSparks.size() != 0) {
                GameView.this.sparks.remove(GameView.this.removedSparks.remove(0));
            }
            // Requests the next frame, which keeps the animation running as long as this drawer is
            // current.
            GameView.this.invalidate();
        }
    }

    public interface Drawable {
        void draw(Canvas canvas);
    }

    private void setObj(FireworkSprite f) {
        // x falls in [0, screenMin - width), so the sprite stays inside horizontally, and y =
        // screenMax starts it at the bottom edge. Speed falls in [spawnSpacing, spawnSpacing +
        // spawnRange); for example, with a screenMax of 1920, spawnRange is 1344 minus the sprite
        // height.
        f.x = (int) (Math.random() * ((double) (this.screenMin - f.getWidth())));
        f.y = this.screenMax;
        f.speed = (float) (Math.random() * ((double) this.spawnRange) + ((double) this.spawnSpacing));
    }

    public int screenMax;
    public int screenMin;
    public int spawnRange;
    public int spawnSpacing;
    public float launchHeight = 180f;

    public final void launchFirework(FireworkSprite firework, float launchX, float launchY, boolean active) {
        relaunch(firework, active);
        addParticle((int) launchX, (int) launchY, firework);
        this.alpha = 255;
    }

    public void release() {
        if (this.soundPool != null) {
            this.soundPool.release();
            this.soundPool = null;
        }
        try {
            for (FireworkSprite sp : this.fireworkArray) {
                sp.release();
            }
        } catch (Exception e) {
        }
        // Each particle gets onDestroy and each spark release as it is removed, which leaves both
        // lists empty.
        while (this.particles.size() != 0) {
            this.particles.remove(0).onDestroy();
        }
        while (this.sparks.size() != 0) {
            this.sparks.remove(0).release();
        }
    }

    public final void relaunch(FireworkSprite s, boolean active) {
        if (this.vibeCallback != null) {
            vibeCallback.onVibe();
        }
        if (active) {
            try {
                // Only user launches play the sound, and any exception from play is ignored, so
                // the launch still goes ahead.
                this.soundPool.play(this.touchSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            } catch (Exception e) {
            }
        }
        setObj(s);
        s.active = false;
    }

    public final void addParticle(int launchX, int launchY, FireworkSprite firework) {
        // About 40% of launches add a Rocket and the rest a Spark.
        if (Math.random() < 0.4d) {
            this.particles.add(new Rocket(launchX, launchY, this.launchHeight, firework));
        } else {
            this.particles.add(new Spark(launchX, launchY, this.launchHeight, firework));
        }
    }

    public void pause() {
        // The no-op drawer never calls invalidate, so the redraw loop ends; touches are detached
        // too.
        setOnTouchListener(null);
        this.currentDrawer = this.noopDrawer;
    }

    public void resume() {
        this.currentDrawer = this.fireworkDrawer;
        setOnTouchListener(this.touchListener);
        invalidate();
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Rocket.init(20, this);
        Spark.init(20, this);
        // Spark sprites get 10 and 54, which are half of 20 and 30% of the launchHeight of 180.
        SparkSprite.init((int) (20.0f * 0.5f), (int) (this.launchHeight * 0.3f));
        // screenMin and screenMax start as the display's shorter and longer sides; onSizeChanged
        // later replaces them with the view's width and height.
        this.screenMin = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        this.screenMax = Math.max(getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels);
        this.spawnSpacing = 90;
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);
        this.fireworkArray = new FireworkSprite[1];
        int height = (int) (((float) this.screenMax) * 0.7f);
        for (int i = 0; i < 1; i++) {
            this.fireworkArray[i] = new FireworkSprite(BitmapLoader.loadBitmap("firecracker" + i, 90, 90));
        }
        this.spawnRange = height - this.fireworkArray[0].getHeight();
        for (int i = 0; i < 1; i++) {
            setObj(this.fireworkArray[i]);
        }
        //sound
        this.soundPool = new SoundPool(10, 3, 0);
        try {
            this.touchSoundId = GameView.this.soundPool.load(getResources().getAssets().openFd("touch.ogg"), 1);
        } catch (IOException e) {
        }
        this.particles = new ArrayList();
        this.removedParticles = new ArrayList();
        this.sparks = new ArrayList();
        this.removedSparks = new ArrayList();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // currentDrawer is null until resume runs, so the host must call resume before the first
        // draw; CenterActivity does this from onResume.
        this.currentDrawer.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.screenMax = h;
        this.screenMin = w;
    }

    private int getRandomColor() {
        return (int) (Math.random() * 255.0d);
    }

    @Override
    public void onSpark(float x, float y, float launchHeight) {
        // SparkListener callback; sparks added here are drawn and retired by FireworkDrawer on
        // each frame.
        this.sparks.add(new SparkSprite(x, y, launchHeight));
    }

    public void setTouchCallBack(TouchCallback cb) {
        this.touchCallback = cb;
    }

    public void setVibeCallback(VibeCallback vibeCallback) {
        this.vibeCallback = vibeCallback;
    }
}
