/*
 * Wraps one shader program fetched from the renderer by id and caches its attribute and uniform
 * locations once. A caller makes it current with useProgram, then binds the vertex layout, screen
 * scale, textures and time uniforms, and draws with additive blending; glUniform calls act on the
 * current program, so useProgram must come first. Time values come from the owning stroke's clock
 * and its brush config.
 */
package com.midavex;

import android.opengl.GLES20;

import javax.microedition.khronos.opengles.GL10;

public class ParticleProgram {
    final BrushStroke system;
    /**
     * Each location stays -1 when the program lacks that name, and GL ignores uniform calls at
     * location -1.
     */
    protected int group1Location = -1;
    protected int group2Location = -1;
    protected int group3Location = -1;
    protected int group4Location = -1;
    protected int group5Location = -1;
    protected int lifeCyclesLocation = -1;
    protected int lifeTimeCycleLocation = -1;
    protected int lifeTimeLocation = -1;
    protected int lifeTimeMsLocation = -1;
    protected int program = -1;
    protected int scaleXLocation = -1;
    protected int scaleYLocation = -1;
    protected int texture0Location = -1;
    protected int texture1Location = -1;
    protected int zetaXYLocation = -1;
    protected int zetaZLocation = -1;
    protected int blinkTimeLocation = -1;
    protected int neonStyleLocation = -1;

    /**
     * Needs a current GL context, since every call below queries the program.
     */
    public ParticleProgram(BrushStroke particleSystem, GlowRenderer glowRenderer, ProgramId programID) {
        this.system = particleSystem;
        this.program = glowRenderer.getProgram(programID);
        this.group1Location = GLES20.glGetAttribLocation(this.program, "aGroup1");
        this.group2Location = GLES20.glGetAttribLocation(this.program, "aGroup2");
        this.group3Location = GLES20.glGetAttribLocation(this.program, "aGroup3");
        this.group4Location = GLES20.glGetAttribLocation(this.program, "aGroup4");
        this.group5Location = GLES20.glGetAttribLocation(this.program, "aGroup5");
        this.scaleXLocation = GLES20.glGetUniformLocation(this.program, "uScaleX");
        this.scaleYLocation = GLES20.glGetUniformLocation(this.program, "uScaleY");
        this.lifeTimeLocation = GLES20.glGetUniformLocation(this.program, "uLifeTime");
        this.lifeTimeMsLocation = GLES20.glGetUniformLocation(this.program, "uLifeTime_ms");
        this.lifeTimeCycleLocation = GLES20.glGetUniformLocation(this.program, "uLifeTimeCycle");
        this.lifeCyclesLocation = GLES20.glGetUniformLocation(this.program, "uLifeCycles");
        this.blinkTimeLocation = GLES20.glGetUniformLocation(this.program, "uBlinkTime");
        this.neonStyleLocation = GLES20.glGetUniformLocation(this.program, "uNeonStyle");
        this.zetaZLocation = GLES20.glGetUniformLocation(this.program, "uZetaZ");
        this.zetaXYLocation = GLES20.glGetUniformLocation(this.program, "uZetaXY");
        this.texture0Location = GLES20.glGetUniformLocation(this.program, "sTexture0");
        this.texture1Location = GLES20.glGetUniformLocation(this.program, "sTexture1");
    }

    public void useProgram() {
        GLES20.glUseProgram(this.program);
    }

    public void bindTextures() {
        GLES20.glUniform1i(this.texture0Location, 0);
        GLES20.glActiveTexture(33984);
        // Unit 0 gets bitmap texture 0 and unit 1 gets bitmap texture 1, matching sTexture0 and
        // sTexture1.
        GLES20.glBindTexture(3553, GlowRenderer.getBitmapTexture(0));
        GLES20.glUniform1i(this.texture1Location, 1);
        GLES20.glActiveTexture(33985);
        GLES20.glBindTexture(3553, GlowRenderer.getBitmapTexture(1));
    }

    public void drawBlended(int vertexCount) {
        GLES20.glEnable(GL10.GL_BLEND);
        // GL_SRC_ALPHA with GL_ONE adds the alpha-weighted source color to what is already drawn.
        GLES20.glBlendFunc(770, 1);
        GLES20.glDrawArrays(4, 0, vertexCount);
        GLES20.glDisable(GL10.GL_BLEND);
    }

    /**
     * Five vec4 float groups at byte offsets 0 to 64, so floatsPerVertex must be at least 20; the
     * stride is floatsPerVertex × 4 bytes and the buffer stays bound for the draw.
     */
    public void bindVertexAttributes(int vboId, int floatsPerVertex) {
        GLES20.glBindBuffer(34962, vboId);
        GLES20.glEnableVertexAttribArray(this.group1Location);
        GLES20.glEnableVertexAttribArray(this.group2Location);
        GLES20.glEnableVertexAttribArray(this.group3Location);
        GLES20.glEnableVertexAttribArray(this.group4Location);
        GLES20.glEnableVertexAttribArray(this.group5Location);
        GLES20.glVertexAttribPointer(this.group1Location, 4, 5126, false, floatsPerVertex * 4, 0);
        GLES20.glVertexAttribPointer(this.group2Location, 4, 5126, false, floatsPerVertex * 4, 16);
        GLES20.glVertexAttribPointer(this.group3Location, 4, 5126, false, floatsPerVertex * 4, 32);
        GLES20.glVertexAttribPointer(this.group4Location, 4, 5126, false, floatsPerVertex * 4, 48);
        GLES20.glVertexAttribPointer(this.group5Location, 4, 5126, false, floatsPerVertex * 4, 64);
    }

    public void setScale(int screenWidth, int screenHeight) {
        GLES20.glUniform1f(this.scaleXLocation, 1.0f / ((float) screenWidth));
        GLES20.glUniform1f(this.scaleYLocation, 1.0f / ((float) screenHeight));
    }

    /**
     * uLifeTime gets the cycle progress, uBlinkTime the pulse value, uLifeTime_ms the milliseconds
     * since spawnTime, uLifeTimeCycle the period, and uLifeCycles the cycle index counted from the
     * last touch.
     */
    public void applyUniforms(ParticleConfig config, long spawnTime, int particleIndex) {
        int cycleIndex;
        long now = this.system.elapsedTime();
        float cycleProgress = this.system.brush.cycleProgress(now);
        float blinkTime = this.system.brush.pulseValue(now);
        float lifetimeMs = (float) (now - spawnTime);
        int cycleIndex2 = this.system.brush.cycleIndex(now - this.system.lastTouchTime);
        // A positive particleIndex wraps the index, e.g. 7 with particleIndex 3 becomes 1; 0 or
        // less leaves it as is.
        if (particleIndex > 0) {
            cycleIndex = cycleIndex2 % particleIndex;
        } else {
            cycleIndex = cycleIndex2;
        }
        GLES20.glUniform1f(this.lifeTimeLocation, cycleProgress);
        GLES20.glUniform1f(this.blinkTimeLocation, blinkTime);
        GLES20.glUniform1i(this.lifeCyclesLocation, cycleIndex);
        GLES20.glUniform1f(this.lifeTimeMsLocation, lifetimeMs);
        GLES20.glUniform1f(this.lifeTimeCycleLocation, (float) config.getPeriod());
    }
}
