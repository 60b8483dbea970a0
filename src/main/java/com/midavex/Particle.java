/*
 * Holds one particle's position, velocity, shape id and tint, motion and look values, an alive
 * flag and a birth time, plus the stroke that created it, whose clock isExpired reads. The first
 * constructor makes a default eraser particle with shape 8192; the second takes every value and
 * backdates the birth by 15 ms.
 */
package com.midavex;

public class Particle {
    public int bufferSize;
    private boolean alive;
    public long birthTime;
    public Color2 tint;
    public int index;
    public float rotation;
    public float speed;
    public float posX;
    public float posY;
    public float phase;
    public float alpha;
    public float size;
    public float fade;
    public ParticleType type;
    public float velocityX;
    public float velocityY;
    /**
     * Owning stroke; isExpired asks it for elapsedTime.
     */
    final BrushStroke system;

    public Particle(BrushStroke particleSystem, float x0, float y0) {
        this.system = particleSystem;
        this.type = ParticleType.DRAW_PARTICLE_ERASER;
        this.bufferSize = 8192;
        // Tint is looked up from the same id as bufferSize, so it follows the shape id.
        this.tint = GlowRenderer.getColorById(8192);
        this.index = 0;
        this.size = 0.0f;
        this.rotation = 0.0f;
        this.speed = 0.0f;
        this.posX = x0;
        this.posY = y0;
        this.phase = 0.0f;
        this.alpha = 0.0f;
        this.fade = 0.0f;
        this.alive = true;
        this.birthTime = System.currentTimeMillis();
        this.velocityX = 0.0f;
        this.velocityY = 0.0f;
    }

    public void setVelocity(float vx, float vy) {
        this.velocityX = vx;
        this.velocityY = vy;
    }

    public void setAlive(boolean alive2) {
        this.alive = alive2;
    }

    public boolean getAlive() {
        return this.alive;
    }

    /**
     * True only for a positive timeout that the age (elapsedTime minus birthTime) strictly
     * exceeds; 0 or less never expires. With timeout 100, age 100 is not expired but 101 is.
     */
    public boolean isExpired(long timeout) {
        if (timeout > 0 && this.system.elapsedTime() - this.birthTime > timeout) {
            return true;
        }
        return false;
    }

    public Particle(BrushStroke particleSystem, float x0, float y0, int phase2, int bufferSize2, float rotation2, float speed2, float size2, float alpha2, int index2, ParticleType type2, float fade2) {
        this.system = particleSystem;
        this.type = type2;
        this.bufferSize = bufferSize2;
        this.tint = GlowRenderer.getColorById(bufferSize2);
        this.index = index2;
        this.size = size2;
        this.rotation = rotation2;
        this.speed = speed2;
        this.posX = x0;
        this.posY = y0;
        // The int phase is stored as a float; BrushParticleSystem passes its truncated size here.
        this.phase = (float) phase2;
        this.alpha = alpha2;
        this.fade = fade2;
        this.alive = true;
        this.birthTime = System.currentTimeMillis() - 15;
        this.velocityX = 0.0f;
        this.velocityY = 0.0f;
    }
}
