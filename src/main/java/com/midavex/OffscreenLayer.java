/*
 * Renders line-based brush strokes into a texture instead of onto the screen. createFramebuffer
 * sizes a texture to the node's bounds, attaches it to a new framebuffer and clears it. Each
 * drawFrame then binds that framebuffer, runs any pending clear and draws the line-based children
 * of children2 into it; getTextureId exposes the result. The flags needsClear, randomClear and
 * clearEnabled, set by requestClear and setClearMode, decide the colour of the next pending clear.
 */
package com.midavex;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Iterator;

public class OffscreenLayer extends SceneNode {
    private int framebufferId;
    private int textureId;
    public BrushStroke overlay;
    /**
     * Holds BrushStroke instances; this class never assigns it, so it must be set before
     * createFramebuffer or drawFrame reads it.
     */
    public ArrayList children2;
    private float clearR;
    private float clearG;
    private float clearB;
    private float clearA;
    private boolean needsClear;
    private boolean randomClear;
    private boolean clearEnabled;
    private int clearCount;
    /**
     * DARK_COLOR mode, so a forced tone from nextColor comes out black.
     */
    ColorPicker colorPicker = new ColorPicker(7, ColorMode.DARK_COLOR);
    private int width = 0;
    private int height = 0;

    public OffscreenLayer(Context context, SceneNode parent) {
        super(context, parent);
        setClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    }

    /**
     * Deletes only the ids that are not -1 and sets each to -1, so a repeated call deletes
     * nothing.
     */
    private void releaseBuffers() {
        int[] idHolder = new int[1];
        if (this.framebufferId != -1) {
            GLES20.glBindFramebuffer(36160, 0);
            idHolder[0] = this.framebufferId;
            GLES20.glDeleteFramebuffers(1, idHolder, 0);
            this.framebufferId = -1;
        }
        if (this.textureId != -1) {
            idHolder[0] = this.textureId;
            GLES20.glDeleteTextures(1, idHolder, 0);
            this.textureId = -1;
        }
    }

    public void createFramebuffer() {

        int[] idHolder = new int[1];
        Rect bounds = getBounds();
        // Size is read from getBounds at call time, so a change in bounds takes effect only after
        // another call; the old objects are released first.
        this.width = bounds.right - bounds.left;
        this.height = bounds.bottom - bounds.top;
        releaseBuffers();

        GLES20.glGenFramebuffers(1, idHolder, 0);
        this.framebufferId = idHolder[0];

        GLES20.glGenTextures(1, idHolder, 0);

        this.textureId = idHolder[0];
        GLES20.glBindTexture(3553, this.textureId);
        GLES20.glTexParameterf(3553, 10240, 9729.0f);
        GLES20.glTexParameterf(3553, 10241, 9729.0f);
        GLES20.glTexParameterf(3553, 10242, 33071.0f);
        GLES20.glTexParameterf(3553, 10243, 33071.0f);
        // Null data allocates a width-by-height texture without uploading pixels; the clear below
        // gives it defined contents.
        GLES20.glTexImage2D(3553, 0, 6408, this.width, this.height, 0, 6408, 5121, null);
        GLES20.glBindFramebuffer(36160, this.framebufferId);
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.textureId, 0);

        GLES20.glClearColor(this.clearR, this.clearG, this.clearB, this.clearA);
        GLES20.glClear(16384);
        // Resets the flags so clearing is enabled again and no clear is pending.
        this.needsClear = false;
        this.randomClear = true;
        this.clearEnabled = true;
        this.clearCount = 0;
        GLES20.glBindTexture(3553, 0);
        GLES20.glBindFramebuffer(36160, 0);

        if (this.children2.size() > 0) {
            for (int i = 0; i < this.children2.size(); i++) {
                BrushStroke sn = (BrushStroke) this.children2.get(i);
                if (sn.brush.getType().isLineBased() || sn.brush.getType().isEraser()) {
                    sn.pause(System.currentTimeMillis());
                }
            }
        }
    }

    public int getTextureId() {
        return this.textureId;
    }

    /**
     * The next drawFrame clears with the stored colour, or with transparent zeros if the last
     * setClearMode call passed false.
     */
    public void requestClear() {
        this.needsClear = true;
        this.randomClear = true;
    }

    public Color2 getClearColor() {
        return new Color2(this.clearR, this.clearG, this.clearB, this.clearA);
    }

    public void setClearColor(float r, float g, float b, float a) {
        this.clearR = r;
        this.clearG = g;
        this.clearB = b;
        this.clearA = a;
    }

    @Override
    public void drawFrame(int screenWidth, int screenHeight) {
        GLES20.glBindFramebuffer(36160, this.framebufferId);
        // A pending clear runs before any child draws, so strokes land on the new background in
        // the same frame.
        if (this.needsClear) {
            if (!this.clearEnabled) {
                this.clearR = 0.0f;
                this.clearG = 0.0f;
                this.clearB = 0.0f;
                this.clearA = 0.0f;
            } else if (!this.randomClear) {
                // a dimmed random background colour
                int colorVal = this.colorPicker.nextColor();
                // Dividing by 1530, six times 255, caps each channel at 1/6: a red of 255 becomes
                // about 0.1667.
                this.clearR = ((colorVal >> 16) & 255) / 1530.0f;
                this.clearG = ((colorVal >> 8) & 255) / 1530.0f;
                this.clearB = (colorVal & 255) / 1530.0f;
                this.clearA = 1.0f;
            }
            GLES20.glClearColor(this.clearR, this.clearG, this.clearB, this.clearA);
            GLES20.glClear(16384);
            this.needsClear = false;
        }
        Iterator it = this.children2.iterator();
        while (it.hasNext()) {
            BrushStroke child = (BrushStroke) it.next();
            if (child.brush.getType().isLineBased()) {
                child.draw(screenWidth, screenHeight);
            }
        }
        // Binding 0 restores the default framebuffer for whatever draws next.
        GLES20.glBindFramebuffer(36160, 0);
    }

    /**
     * True makes the next frame clear with a new dim colour from colorPicker; false clears to
     * transparent zeros, as later requestClear calls also do until this is called with true or the
     * framebuffer is rebuilt.
     */
    public void setClearMode(boolean clear) {
        this.needsClear = true;
        this.randomClear = false;
        this.clearEnabled = clear;
    }

    @Override
    public boolean onTouchDown(float lx, float ly) {
        // Returning false leaves touch events unconsumed.
        return false;
    }

    @Override
    public boolean onTouchMove(float lx, float ly) {
        return false;
    }

    @Override
    public boolean onTouchUp(float lx, float ly) {
        return false;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
