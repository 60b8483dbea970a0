/*
 * Draws a stroke as a trail of textured quads. addPoint fills the inherited point list with
 * particles spaced along each new segment, and draw packs every particle still flagged alive into
 * a vertex buffer, uploads it and renders it with a particle shader. The constructor picks
 * texture, spacing, size randomness and burst odds from the config's type. draw clears each
 * particle's alive flag once it is written, so a rebuild uploads only particles added since the
 * last rebuild; the inherited dirty flag gates the rebuild, and vertexCount carries the built
 * count into glDrawArrays.
 */
package com.midavex;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class BrushParticleSystem extends BrushStroke {
    /**
     * Destination factor for glBlendFunc in draw; setBlendDst replaces it.
     */
    private int blendDst = GL10.GL_ONE_MINUS_SRC_ALPHA;
    /**
     * Increment of the loop variable in addPoint, i.e. the gap between consecutive particles on a
     * segment.
     */
    private float stepLength = 3.0f;
    /**
     * Chance per placed particle of drawing a new size adjust in [0, 2); 1 redraws it every time,
     * 0 keeps it at 0.
     */
    private float randomChance = 0.0f;
    /**
     * Chance per placed particle of adding a short run of extra particles after it; 1 means every
     * time.
     */
    private float burstChance = 0.0f;
    private int program2;
    private int group1Location;
    private int group2Location;
    private int group3Location;
    protected int scaleXLocation;
    protected int scaleYLocation;
    protected int sizeLocation;
    protected int texture0Location;
    /**
     * Value sent to uSize.
     */
    private float size;
    /**
     * Index passed to GlowRenderer.getBitmapTexture in draw; stays 0 unless a constructor or
     * setTextureId sets it.
     */
    protected int textureId;

    public BrushParticleSystem(GlowRenderer ctx, ParticleConfig cfg) {
        super(ctx, cfg);
        // Locations are looked up once; glGetAttribLocation and glGetUniformLocation return -1 for
        // a name the program lacks.
        this.program2 = ctx.getProgram(ProgramId.PARTICLE_2D_PROGRAM);
        this.group1Location = GLES20.glGetAttribLocation(this.program2, "aGroup1");
        this.group2Location = GLES20.glGetAttribLocation(this.program2, "aGroup2");
        this.group3Location = GLES20.glGetAttribLocation(this.program2, "aGroup3");
        this.scaleXLocation = GLES20.glGetUniformLocation(this.program2, "uScaleX");
        this.scaleYLocation = GLES20.glGetUniformLocation(this.program2, "uScaleY");
        this.sizeLocation = GLES20.glGetUniformLocation(this.program2, "uSize");
        this.texture0Location = GLES20.glGetUniformLocation(this.program2, "sTexture0");
        // setBaseSize has already clamped this to 10..120 and multiplied it by the display
        // density.
        this.size = (float) cfg.getBaseSize();
        // Types other than these three keep the field defaults and a textureId of 0.
        if (cfg.getType() == ParticleType.DRAW_PARTICLE_LINE) {
            this.textureId = 2;
            this.stepLength = 3.0f;
            this.randomChance = 0.0f;
            this.burstChance = 0.0f;
        } else if (cfg.getType() == ParticleType.DRAW_PARTICLE_CHALK) {
            this.textureId = 5;
            this.stepLength = 4.0f;
            this.randomChance = 0.2f;
            this.size += 20.0f;
            this.burstChance = 0.0f;
        } else if (cfg.getType() == ParticleType.DRAW_PARTICLE_CRAYON) {
            this.textureId = 4;
            // Spacing is taken from the size before the 20 is added: a size of 15 gives 15 / 4.5 ≈
            // 3.33.
            this.stepLength = this.size / 4.5f;
            this.randomChance = 1.0f;
            this.size += 20.0f;
            this.burstChance = 0.05f;
        }
        // The cap comes after the additions: base 15 at density 3 is 45, chalk makes it 65, so it
        // ends at 60.
        if (this.size > 60.0f) {
            this.size = 60.0f;
        }
    }

    /**
     * Writes six vertices (two triangles) for an alive particle starting at vertex startVertex and
     * returns the number written, 0 for a dead particle. Each vertex holds x, y flipped, a corner
     * pair, RGBA, the size field and three zeros; data must hold (startVertex + 6) *
     * floatsPerVertex floats.
     */
    private int writeParticleQuad(int startVertex, int floatsPerVertex, float[] data, Particle p, int screenWidth, int screenHeight) {
        boolean single = p.getAlive();
        // Corners for triangles (0,0),(0,1),(1,1) and (0,0),(1,1),(1,0); all six vertices share
        // the particle's position, so only these pairs tell them apart.
        float[] verts = {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f};
        if (!single) {
            return 0;
        }
        for (int v = 0; v < 6; v++) {
            int base = (startVertex + v) * floatsPerVertex;
            data[base + 0] = p.posX;
            // Flips y to count from the bottom: posY 100 on a 1920-high screen becomes 1820.
            data[base + 1] = ((float) screenHeight) - p.posY;
            data[base + 2] = verts[v * 2];
            data[base + 3] = verts[(v * 2) + 1];
            // A particle's own tint wins; the brush color is used when the tint is null.
            if (p.tint != null) {
                data[base + 4] = p.tint.red;
                data[base + 5] = p.tint.green;
                data[base + 6] = p.tint.blue;
                data[base + 7] = p.tint.alpha;
            } else {
                data[base + 4] = this.brush.color.red;
                data[base + 5] = this.brush.color.green;
                data[base + 6] = this.brush.color.blue;
                data[base + 7] = this.brush.color.alpha;
            }
            // Holds the particle's size field, which addPoint fills with the 0..2 adjust. The
            // brush size itself goes in uSize.
            data[base + 8] = p.size;
            // Zero padding completes the third vec4 group so each vertex is 12 floats.
            data[base + 9] = 0.0f;
            data[base + 10] = 0.0f;
            data[base + 11] = 0.0f;
        }
        return 6;
    }

    /**
     * Counts particles whose alive flag is still set; draw uses it to size the vertex array.
     */
    private int countAlive() {
        int alive = 0;
        for (int i = 0; i < this.points.size(); i++) {
            if (((Particle) this.points.get(i)).getAlive()) {
                alive++;
            }
        }
        return alive;
    }

    public void setBlendDst(int dst) {
        this.blendDst = dst;
    }

    /**
     * The first point of a stroke gets one particle at (x, y). Later points fill the segment from
     * (startX, startY) with particles at i = 0, stepLength, 2 * stepLength, up to and including
     * the distanceFrom result, so a length of 10 with stepLength 3 places them at 0, 3, 6 and 9.
     * Always returns true.
     */
    @Override
    public boolean addPoint(float x, float y) {
        ParticleType ptype = this.brush.getType();
        // The truncated size is passed as the Particle's phase argument.
        int size2 = (int) this.size;
        // The shape id, possibly rerolled here according to the shape mode, becomes every new
        // particle's bufferSize, which also selects its tint.
        this.brush.randomizeShape(this.pointCount);
        int bufferSize = this.brush.getShapeId();
        if (this.pointCount == 0) {
            this.points.add(new Particle(this, x, y, size2, bufferSize, 0.0f, 0.0f, 0.0f, 0.0f, 0, ptype, 0.0f));
        } else {
            float length = distanceFrom(x, y);
            float angle = angleFrom(x, y);
            // Signs come from the end point relative to the start, and the absolute cos and sin
            // below supply only the magnitudes.
            int signX = x - this.startX > 0.0f ? 1 : -1;
            int signY = y - this.startY > 0.0f ? 1 : -1;
            // Declared outside the loop so that, when randomChance is between 0 and 1, a particle
            // that does not redraw inherits the previous particle's adjust.
            float adjust = 0.0f;
            for (float i = 0.0f; i <= length; i += this.stepLength) {
                // offset lies in [-0.5, 0.5), so 4 * offset moves a particle by up to 2 along the
                // segment.
                float offset = (float) (Math.random() - 0.5d);
                float px = (float) (((double) (i + (4.0f * offset))) * Math.abs(Math.cos((double) angle)));
                float py = (float) (((double) (i + (4.0f * offset))) * Math.abs(Math.sin((double) angle)));
                if (this.randomChance != 1.0f) {
                    if (this.randomChance > 0.0f && Math.random() < this.randomChance) {
                        adjust = ((float) Math.random()) * 2.0f;
                    }
                } else {
                    adjust = ((float) Math.random()) * 2.0f;
                }
                // adjust goes into the Particle's size field; rotation, speed, alpha, index and
                // fade stay zero.
                this.points.add(new Particle(this, this.startX + (((float) signX) * px), this.startY + (((float) signY) * py), size2, bufferSize, 0.0f, 0.0f, adjust, 0.0f, 0, ptype, 0.0f));
                // occasionally add extra particles further along the segment
                if (this.burstChance == 1.0f || (this.burstChance > 0.0f && Math.random() < this.burstChance)) {
                    // count is floor(random * stepLength), and j advances by j + spacing truncated
                    // to int. For crayon at size 15, stepLength ≈ 3.33 and spacing ≈ 1.56; with
                    // count 3, j runs 1, 2, then 3 ends the loop, adding particles at i + 1 and i
                    // + 2 without the offset jitter. A count of 0 or 1 adds none.
                    int count = (int) (Math.random() * ((double) this.stepLength));
                    float spacing = (this.stepLength / 6.0f) + 1.0f;
                    int j = 1;
                    while (j < count) {
                        float intoJagged = j;
                        this.points.add(new Particle(this, this.startX + (((float) signX) * ((float) (((double) (intoJagged + i)) * Math.abs(Math.cos((double) angle))))), this.startY + (((float) signY) * ((float) (((double) (intoJagged + i)) * Math.abs(Math.sin((double) angle))))), size2, bufferSize, 0.0f, 0.0f, adjust, 0.0f, 0, ptype, 0.0f));
                        j = (int) (intoJagged + spacing);
                    }
                }
            }
        }
        // The end point becomes the origin that the next call measures from and takes its signs
        // against.
        this.startX = x;
        this.startY = y;
        super.addPoint(x, y);
        return true;
    }

    /**
     * Called from ParticleConfig.setType for line, chalk and crayon: base size 15 before density
     * scaling, life range 15 to 40 (inside the 10..120 clamps), and a shape chosen only at a
     * stroke's first point.
     */
    public static void configure(ParticleConfig cfg) {
        cfg.setBaseSize(15);
        cfg.setLifeRange(15, 40);
        cfg.setShapeMode(RandomMode.RANDOM_FINGER);
    }

    /**
     * Unlike the first constructor, this does not apply the 60 cap.
     */
    public void setSize(float newSize) {
        this.size = newSize;
    }

    public void setTextureId(int newTextureId) {
        this.textureId = newTextureId;
    }

    /**
     * Rebuilds the buffer only when dirty, and issues no GL calls when nothing is alive. Returns
     * true in every case.
     */
    @Override
    public boolean draw(int screenWidth, int screenHeight) {
        int total = this.points.size();
        // Six vertices per alive particle, 12 floats each: 5 alive particles give 30 vertices and
        // 360 floats.
        int alive = countAlive() * 6;
        if (alive > 0) {
            if (this.dirty) {
                float[] data = new float[(alive * 12)];
                int vi = 0;
                for (int i = 0; i < total; i++) {
                    Particle p = (Particle) this.points.get(i);
                    if (p.getAlive()) {
                        vi += writeParticleQuad(vi, 12, data, p, screenWidth, screenHeight);
                        // Clearing the flag keeps this particle out of the next rebuild;
                        // countAlive returns 0 until new particles arrive.
                        p.setAlive(false);
                    }
                }
                FloatBuffer buffer = FloatBuffer.wrap(data);
                GLES20.glBindBuffer(34962, this.vertexBuffer);
                // Uploads to GL_ARRAY_BUFFER as vertices × 12 floats × 4 bytes, with the
                // GL_STREAM_DRAW hint.
                GLES20.glBufferData(34962, vi * 12 * 4, ((Buffer) buffer).position(0), 35040);
                GLES20.glBindBuffer(34962, 0);
                this.dirty = false;
                // Reset to 0 after drawing, so a later call that skips the rebuild draws no
                // vertices.
                this.vertexCount = vi;
            }
            GLES20.glUseProgram(this.program2);
            GLES20.glBindBuffer(34962, this.vertexBuffer);
            GLES20.glEnableVertexAttribArray(this.group1Location);
            GLES20.glEnableVertexAttribArray(this.group2Location);
            GLES20.glEnableVertexAttribArray(this.group3Location);
            // Three vec4 float groups at byte offsets 0, 16 and 32 with a 48-byte stride, matching
            // the 12-float layout of writeParticleQuad.
            GLES20.glVertexAttribPointer(this.group1Location, 4, 5126, false, 48, 0);
            GLES20.glVertexAttribPointer(this.group2Location, 4, 5126, false, 48, 16);
            GLES20.glVertexAttribPointer(this.group3Location, 4, 5126, false, 48, 32);
            // The shader receives reciprocal screen sizes, e.g. 1/1080 for a 1080-wide screen.
            GLES20.glUniform1f(this.scaleXLocation, 1.0f / ((float) screenWidth));
            GLES20.glUniform1f(this.scaleYLocation, 1.0f / ((float) screenHeight));
            GLES20.glUniform1f(this.sizeLocation, this.size);
            GLES20.glUniform1i(this.texture0Location, 0);
            GLES20.glActiveTexture(33984);
            // Texture unit 0 (GL_TEXTURE0) gets the bitmap for textureId, matching sTexture0 set
            // to 0.
            GLES20.glBindTexture(3553, GlowRenderer.getBitmapTexture(this.textureId));
            GLES20.glEnable(GL10.GL_BLEND);
            // GL_SRC_ALPHA with the configurable destination factor; triangles are drawn and
            // blending is switched off again.
            GLES20.glBlendFunc(770, this.blendDst);
            GLES20.glDrawArrays(4, 0, this.vertexCount);
            GLES20.glDisable(GL10.GL_BLEND);
            this.vertexCount = 0;
        }
        return true;
    }

    /**
     * Same setup with the eraser program and fixed line-style values whatever the config's type;
     * the int argument is not read and the size is not capped.
     */
    public BrushParticleSystem(GlowRenderer ctx, ParticleConfig cfg, int ignored) {
        super(ctx, cfg);
        this.program2 = ctx.getProgram(ProgramId.PARTICLE_ERASER_PROGRAM);
        this.group1Location = GLES20.glGetAttribLocation(this.program2, "aGroup1");
        this.group2Location = GLES20.glGetAttribLocation(this.program2, "aGroup2");
        this.group3Location = GLES20.glGetAttribLocation(this.program2, "aGroup3");
        this.scaleXLocation = GLES20.glGetUniformLocation(this.program2, "uScaleX");
        this.scaleYLocation = GLES20.glGetUniformLocation(this.program2, "uScaleY");
        this.sizeLocation = GLES20.glGetUniformLocation(this.program2, "uSize");
        this.texture0Location = GLES20.glGetUniformLocation(this.program2, "sTexture0");
        this.size = (float) cfg.getBaseSize();
        this.textureId = 2;
        this.stepLength = 3.0f;
        this.randomChance = 0.0f;
        this.burstChance = 0.0f;
    }
}
