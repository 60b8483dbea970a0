/*
 * Maps the brush type of a ParticleConfig to the stroke class that draws it. Several types share a
 * class, and any type without a case falls back to GlowBrush, the same class used for
 * DRAW_PARTICLE_MIDAVEX.
 */
package com.midavex;

public class ParticleFactory {

    public static BrushStroke createParticle(GlowRenderer renderer, ParticleConfig brush) {
        // A null type throws NullPointerException here, since switching on an enum reads its
        // ordinal.
        switch (brush.getType()) {
            case DRAW_PARTICLE_LINE:
            case DRAW_PARTICLE_CHALK:
            case DRAW_PARTICLE_CRAYON:
                return new BrushParticleSystem(renderer, brush);
            case DRAW_PARTICLE_MIDAVEX:
                return new GlowBrush(renderer, brush);
            case DRAW_PARTICLE_NEON_COLOR:
                return new NeonParticleEffect(renderer, brush);
            case DRAW_PARTICLE_NEON_SIZE:
                return new NeonParticleEffect(renderer, brush);
            case DRAW_PARTICLE_SNOW:
                return new SnowParticleEffect(renderer, brush);
            case DRAW_PARTICLE_STARRIVER_FLOW:
            case DRAW_PARTICLE_STARRIVER:
                return new StarRiverEffect(renderer, brush);
            case DRAW_PARTICLE_STARRIVER_NEBULA:
                return new StarRiverFlowEffect(renderer, brush);
            case DRAW_PARTICLE_RAIL:
                return new RailParticleEffect(renderer, brush);
            case DRAW_PARTICLE_ERASER:
                return new ParticleEraser(renderer, brush);
            case DRAW_PARTICLE_SHATTER:
                return new RailBurstEffect(renderer, brush);
            case DRAW_PARTICLE_FIREWORK:
                return new RailFireworkBrush(renderer, brush);
            case DRAW_PARTICLE_FAN:
                return new FanBrush(renderer, brush);
        }
        return new GlowBrush(renderer, brush);
    }
}
