/*
 * A com.midavex GlowScene subclass that gives its settings the glow view's names. Speed reads and
 * writes the config period, glow radius is the brush size, brush sets the random count, texture
 * sets the cycle mode and count, and enabling resumes or pauses the scene. It also counts drawn
 * frames and tracks whether its surface exists. setChannelMask drives a save: it asks the
 * activity's glow helper to capture a frame, writes it as PNG and posts the outcome to the
 * activity's handler, and finishSave resumes drawing afterwards.
 */
package com.zentalor.glow;

import android.content.Context;
import android.graphics.Bitmap;

import com.midavex.GlowController;
import com.midavex.GlowScene;
import com.midavex.ParticleType;
import com.midavex.RandomMode;
import com.zentalor.dialog.MarketHelper;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The glow painting behind {@link GlowView}: the particle scene of com.midavex with this view's
 * settings. Speed and glow radius map to the particles' period and size, colour and texture to
 * the scene's colour and sprite choice.
 */
public class ActivityLifecycleDelegate extends GlowScene {
    /**
     * Counts drawFrame calls since construction. release does not reset it.
     */
    private int frameCount;
    /**
     * True from surfaceCreated until release.
     */
    private boolean initialized;
    /**
     * Must be set before a save, or the file name begins with "null".
     */
    public String name;

    /**
     * Only the context reaches the scene, and parent is not kept.
     */
    public ActivityLifecycleDelegate(Context context, Object parent) {
        super(context, null);
    }

    public int getSpeed() {
        return config.getPeriod();
    }

    public void setSpeed(int speed) {
        config.setPeriod(speed);
    }

    public void setEffect(ParticleType effect) {
        setParticleType(effect);
    }

    public void setColorMode(RandomMode mode) {
        setRandomMode(mode);
    }

    public void setBrush(int colorId) {
        setRandomCount(colorId);
    }

    public void setGlowEnabled(boolean enabled) {
        if (enabled) resume(); else pause();
    }

    public int getGlowRadius() {
        return getBrushSize();
    }

    public void setGlowRadius(int radius) {
        setBrushSize(radius);
    }

    public void setTexture(RandomMode mode) {
        setCycleMode(mode);
    }

    public void setTextureSpeed(int count) {
        setCycleCount(count);
    }

    /**
     * The save ({@link GlowActivityStar#saveGlow}): which of the three layers draw (particles,
     * background, overlay; all off pauses), then the painting is written to
     * {@code <storage><name>_MAGIC1.png} and the activity's handler hears 101 (saved) or 102.
     */
    public void setChannelMask(boolean particles, boolean background, boolean overlay) {
        setGlowEnabled(particles || background || overlay);
        // A save happens only when the scene's context is the glow activity. Otherwise only the
        // enable state changes.
        if (!(context instanceof GlowActivityStar)) return;
        final GlowActivityStar activity = (GlowActivityStar) context;
        // Any IOException, including a file that cannot be opened, or a false from compress, sends
        // 102. Success sends 101. The quality 100 has no effect for lossless PNG. The path is
        // plain concatenation, so the storage dir must end with a separator.
        GlowController.CaptureCallback write = bitmap -> {
            boolean ok;
            try (FileOutputStream out = new FileOutputStream(MarketHelper.INSTANCE.getStorageDir(activity)
                    + name + MarketHelper.INSTANCE.getMagicSuffix())) {
                ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                ok = false;
            }
            activity.handler.sendEmptyMessage(ok ? 101 : 102);
        };
        activity.glowView.glowHelper.captureFrame(activity.glowView, write);
    }

    public int getLayerCount() {
        return getStrokeCount();
    }

    public int getPointCount() {
        return getTouchCount();
    }

    public int getFrameCount() {
        return frameCount;
    }

    @Override
    public void drawFrame(int w, int h) {
        frameCount++;
        // The frame is counted before the scene draws it.
        super.drawFrame(w, h);
    }

    public void release() {
        // After release, isInitialized stays false until the next surfaceCreated.
        clear();
        initialized = false;
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void surfaceCreated() {
        // The flag is set before the scene's own setup runs, so it already reads true during that
        // setup.
        initialized = true;
        super.surfaceCreated();
    }

    public void surfaceChanged(int width, int height) {
        layout(width, height);
    }

    /** The name the painting is saved under. */
    public void setName(String name) {
        this.name = name;
    }

    /** A save ended (or was cancelled): the painting goes on. */
    public void finishSave() {
        setGlowEnabled(true);
    }

    public void onDown(float x, float y) {
        // touchCount is inherited and backs getPointCount. The press coordinates are not stored.
        touchCount++;
    }

}
