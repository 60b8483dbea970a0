/*
 * Holds a brush's settings and the random helpers that draw from them. setType records the type,
 * resets the duration and life ranges, then lets the type's configure method change settings; the
 * no-argument constructor does this for the fan type after setting defaults. Setters clamp base
 * size, life and duration ranges, while shape id and cycle count are rerolled per point according
 * to their RandomMode. Time helpers turn a time into a cycle phase, index or progress and a pulse
 * fraction from period and pulsePeriod.
 */
package com.midavex;

public class ParticleConfig {
    public int lifeMax;
    public int lifeMin;
    public RandomMode startMode;
    public int maxDuration;
    public int minDuration;
    private RandomMode shapeMode;
    private int shapeId;
    public Color2 color;
    private RandomMode cycleMode;
    private int cycles;
    private int baseSize;
    private int fadeLength;
    private int jitter;
    private int period;
    private int pulsePeriod;
    private boolean enabled;
    private ParticleType type;

    public ParticleConfig() {
        this.startMode = RandomMode.RANDOM_FINGER;
        this.shapeMode = RandomMode.RANDOM_FULL;
        this.shapeId = 4100;
        this.color = null;
        this.cycleMode = RandomMode.RANDOM_FINGER;
        this.cycles = 5;
        this.lifeMax = 120;
        this.lifeMin = 10;
        this.fadeLength = 100;
        this.period = 2000;
        this.maxDuration = 60000;
        this.minDuration = 500;
        this.jitter = 200;
        this.pulsePeriod = 100;
        this.enabled = true;
        // Base size is set before setType so the type's configure can replace it.
        setBaseSize(60);
        setType(ParticleType.DRAW_PARTICLE_FAN);
    }

    private float randomRange(float base, float STEP_COUNT2) {
        // Uniform float in [base, STEP_COUNT2).
        return (((float) Math.random()) * (STEP_COUNT2 - base)) + base;
    }

    private int randomIntRange(int start, int end) {
        // (1 + fn) / fn * fn comes to about 1 + fn, so start is added to a truncated value in [0,
        // fn + 1) and both ends can occur: for 4097..4104, fn is 7 and results run 4097 to 4104.
        float fn = (float) (end - start);
        return (int) ((((float) Math.random()) * (1.0f + fn) / fn * fn) + ((float) start));
    }

    /**
     * A period of 60000 or more gives 0; otherwise time modulo period, e.g. 2500 with the default
     * 2000 gives 500.
     */
    public long cyclePhase(long time) {
        return this.period >= 60000 ? 0 : time % ((long) this.period);
    }

    /**
     * Returns -1 while pulsePeriod is 100 or less, the default included; otherwise the elapsed
     * fraction, e.g. time 1000 with period 400 gives 0.5.
     */
    public float pulseValue(long time) {
        return this.pulsePeriod <= 100 ? -1.0f : ((float) (time % ((long) this.pulsePeriod))) / ((float) this.pulsePeriod);
    }

    public void resetLifeRange() {
        this.lifeMin = 10;
        this.lifeMax = 120;
    }

    public void resetDurationRange() {
        this.minDuration = 500;
        this.maxDuration = 60000;
    }

    public int getMaxDuration() {
        return this.maxDuration;
    }

    public int getMinDuration() {
        return this.minDuration;
    }

    public int getBaseSize() {
        return this.baseSize;
    }

    public int getLifeMax() {
        return this.lifeMax;
    }

    public int getLifeMin() {
        return this.lifeMin;
    }

    public int getPeriod() {
        return this.period;
    }

    public int getJitter() {
        return this.jitter;
    }

    public float randomJitter() {
        // only about one call in ten yields a non-zero jitter
        if (((float) Math.random()) < 0.1f && this.jitter != 0) {
            // The value is uniform in [0, jitter).
            return randomRange(0.0f, (float) this.jitter);
        }
        return 0.0f;
    }

    /**
     * Uniform in [0, 2) when jitter is set, else 0.
     */
    public float randomScale() {
        if (this.jitter != 0) {
            return randomRange(0.0f, 2.0f);
        }
        return 0.0f;
    }

    /**
     * About a quarter of calls return 1, a quarter -1 and half 0.
     */
    public float randomDirection() {
        float randomDirection = 0.0f;
        float random = randomRange(0.0f, 1.0f);
        if (random < 0.25f) {
            randomDirection = 1.0f;
        } else if (random > 0.75f) {
            randomDirection = -1.0f;
        }
        return randomDirection;
    }

    /**
     * With probability force and a non-zero jitter, picks a value between STEP_COUNT1 and
     * STEP_COUNT2 by band: the outer 16% at each end get 15% of picks each, the middle 70%; for
     * 0..100 the bands are [0,16), [16,84) and [84,100). Otherwise returns 0.
     */
    public float randomSkewed(float force, float STEP_COUNT1, float STEP_COUNT2) {
        if (((float) Math.random()) >= force || this.jitter == 0) {
            return 0.0f;
        }
        float range = (STEP_COUNT2 - STEP_COUNT1) * 0.16f;
        float targetRange = (float) Math.random();
        return targetRange < 0.15f ? randomRange(STEP_COUNT1, STEP_COUNT1 + range) : (targetRange >= 0.15f && targetRange < 0.85f) ? randomRange(STEP_COUNT1 + range, STEP_COUNT2 - range) : randomRange(STEP_COUNT2 - range, STEP_COUNT2);
    }

    public ParticleType getType() {
        return this.type;
    }

    public int getShapeId() {
        return this.shapeId;
    }

    public int getCycles() {
        return this.cycles;
    }

    public void setJitter(int jitter2) {
        this.jitter = jitter2;
    }

    public void setPulsePeriod(int period2) {
        this.pulsePeriod = period2;
    }

    /**
     * RANDOM_FINGER rerolls only at pos 0 and keeps the id for the rest of the stroke; RANDOM_FULL
     * rerolls on every call; RANDOM_NONE keeps the current id.
     */
    public void randomizeShape(int pos) {
        if (this.shapeMode == RandomMode.RANDOM_FINGER) {
            if (pos == 0) {
                setShapeId(randomIntRange(4097, 4104));
            }
        } else if (this.shapeMode == RandomMode.RANDOM_FULL) {
            setShapeId(randomIntRange(4097, 4104));
        }
    }

    /**
     * Whole periods contained in time, with time cast to int first; a period of 60000 or more
     * gives 1.
     */
    public int cycleIndex(long time) {
        if (this.period >= 60000) {
            return 1;
        }
        return (int) time / this.period;
    }

    public void setCycles(int cycles2) {
        this.cycles = cycles2;
    }

    /**
     * Clamps to 10..120, then scales by DeviceConfig.density and truncates, so 15 at density 2.625
     * stores 39; the stored value can exceed 120.
     */
    public void setBaseSize(int baseSize2) {
        if (baseSize2 > 120) {
            this.baseSize = 120;
        } else if (baseSize2 < 10) {
            this.baseSize = 10;
        } else {
            this.baseSize = baseSize2;
        }
        this.baseSize = (int) (((float) this.baseSize) * DeviceConfig.density);
    }

    public void setPeriod(int period2) {
        this.period = period2;
    }

    /**
     * Same per-mode rule as randomizeShape, with a cycle count from 0 to 19.
     */
    public void randomizeCycles(int pos) {
        if (this.cycleMode == RandomMode.RANDOM_FINGER) {
            if (pos == 0) {
                setCycles(randomIntRange(0, 19));
            }
        } else if (this.cycleMode == RandomMode.RANDOM_FULL) {
            setCycles(randomIntRange(0, 19));
        }
    }

    /**
     * Fraction of the current period in [0, 1), or -1 only for a period above 60000; exactly 60000
     * still yields a fraction here.
     */
    public float cycleProgress(long time) {
        return this.period > 60000 ? -1.0f : ((float) (time % ((long) this.period))) / ((float) this.period);
    }

    public int randomLifeTime() {
        return randomIntRange(this.lifeMin, this.lifeMax);
    }

    public void setShapeId(int shapeId2) {
        this.shapeId = shapeId2;
    }

    /**
     * Each bound is clamped on one side only, min to at least 500 and max to at most 60000; their
     * order is not checked.
     */
    public void setDurationRange(int min, int max) {
        this.minDuration = Math.max(500, min);
        this.maxDuration = Math.min(60000, max);
    }

    /**
     * Same one-sided clamps, with 10 and 120.
     */
    public void setLifeRange(int min, int max) {
        this.lifeMin = Math.max(10, min);
        this.lifeMax = Math.min(120, max);
    }

    public void setCycleMode(RandomMode mode) {
        this.cycleMode = mode;
    }

    public void setColor(Color2 color2) {
        this.color = color2;
    }

    /**
     * Resetting both ranges first stops a previous type's ranges from carrying over; base size,
     * shape and cycle settings are not reset. A type without a case keeps only the reset ranges.
     */
    public void setType(ParticleType type2) {
        this.type = type2;
        resetDurationRange();
        resetLifeRange();
        switch (type2) {
            case DRAW_PARTICLE_FAN:
                FanBrush.configure(this);
                return;
            case DRAW_PARTICLE_MIDAVEX:
                GlowBrush.configure(this);
                return;
            case DRAW_PARTICLE_STARRIVER:
            case DRAW_PARTICLE_STARRIVER_FLOW:
                StarRiverEffect.configure(this);
                return;
            case DRAW_PARTICLE_STARRIVER_NEBULA:
                StarRiverFlowEffect.configureFlow(this);
                return;
            case DRAW_PARTICLE_NEON_COLOR:
            case DRAW_PARTICLE_NEON_SIZE:
                NeonParticleEffect.configureNeon(this);
                return;
            case DRAW_PARTICLE_SNOW:
                SnowParticleEffect.configureSnow(this);
                return;
            case DRAW_PARTICLE_RAIL:
                RailParticleEffect.configureRail(this);
                return;
            case DRAW_PARTICLE_SHATTER:
                RailBurstEffect.configureRailBurst(this);
                return;
            case DRAW_PARTICLE_FIREWORK:
                RailFireworkBrush.configure(this);
                return;
            case DRAW_PARTICLE_LINE:
            case DRAW_PARTICLE_CHALK:
            case DRAW_PARTICLE_CRAYON:
                BrushParticleSystem.configure(this);
                return;
            case DRAW_PARTICLE_ERASER:
                ParticleEraser.configure(this);
                return;
            default:
                return;
        }
    }

    /**
     * Copies every field; the color goes into a new Color2 and stays null when the source has
     * none.
     */
    public ParticleConfig(ParticleConfig src) {
        this.lifeMax = 120;
        this.lifeMin = 10;
        this.startMode = src.startMode;
        this.shapeMode = src.shapeMode;
        this.shapeId = src.shapeId;
        if (src.color != null) {
            this.color = new Color2(src.color);
        }
        this.cycleMode = src.cycleMode;
        this.cycles = src.cycles;
        this.baseSize = src.baseSize;
        this.lifeMax = src.lifeMax;
        this.lifeMin = src.lifeMin;
        this.fadeLength = src.fadeLength;
        this.period = src.period;
        this.maxDuration = src.maxDuration;
        this.minDuration = src.minDuration;
        this.jitter = src.jitter;
        this.pulsePeriod = src.pulsePeriod;
        this.enabled = src.enabled;
        this.type = src.type;
    }

    public void setShapeMode(RandomMode mode) {
        this.shapeMode = mode;
    }
}
