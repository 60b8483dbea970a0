/*
 * Lists the brush types with flag values: 0 to 10 for standard effects, bit 256 for line-based
 * brushes and bit 512 for the eraser, which the is* methods test.
 */
package com.midavex;

public enum ParticleType {
    DRAW_PARTICLE_MIDAVEX(0),
    DRAW_PARTICLE_FAN(1),
    DRAW_PARTICLE_STARRIVER(2),
    DRAW_PARTICLE_STARRIVER_FLOW(3),
    DRAW_PARTICLE_STARRIVER_NEBULA(4),
    DRAW_PARTICLE_NEON_COLOR(5),
    DRAW_PARTICLE_NEON_SIZE(6),
    DRAW_PARTICLE_SNOW(7),
    DRAW_PARTICLE_RAIL(8),
    DRAW_PARTICLE_SHATTER(9),
    DRAW_PARTICLE_FIREWORK(10),
    DRAW_PARTICLE_LINE(256),
    DRAW_PARTICLE_CHALK(257),
    DRAW_PARTICLE_CRAYON(258),
    DRAW_PARTICLE_ERASER(512);

    private int flags;

    ParticleType(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Linear search that returns null when no type has these flags.
     */
    public static ParticleType findByValue(int flags) {
        for (ParticleType t : values()) {
            if (t.flags == flags) return t;
        }
        return null;
    }

    /**
     * True for LINE, CHALK and CRAYON, e.g. 257 & 256 is 256.
     */
    public boolean isLineBased() {
        return (this.flags & 256) > 0;
    }

    public boolean isEraser() {
        return (this.flags & 512) > 0;
    }

    public boolean isStandard() {
        return (isLineBased() || isEraser()) ? false : true;
    }
}
