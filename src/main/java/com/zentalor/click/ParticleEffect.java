/*
 * Plays one-shot particle bursts from a view for the click listeners. The single instance is held
 * only through a weak reference, so getInstance makes a new one whenever the old one has been
 * collected. Each emitParticles call builds its own ParticleSystem.
 */
package com.zentalor.click;

import android.app.Activity;
import androidx.annotation.DrawableRes;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.plattysoft.leonids.ParticleSystem;

import java.lang.ref.WeakReference;

/**
 * 蒲公英特效
 */
public class ParticleEffect {

  private static volatile WeakReference<ParticleEffect> instanceRef;

  private SparseArray<ParticleSystem> particleSystems = new SparseArray<>();

  private ParticleEffect() {
  }

  public static ParticleEffect getInstance() {
    if (instanceRef == null || instanceRef.get() == null) {
      instanceRef = new WeakReference<>(new ParticleEffect());
    }
    return instanceRef.get();
  }

  /**
   * particles caps the number of live particles, ttl is their lifetime in ms, and emitCount is how
   * many are fired at once; the listeners pass 20, 300 and 12.
   */
  public void emitParticles(Activity context, @DrawableRes int drawRes, View emitter, int particles, int ttl, int emitCount) {
    ParticleSystem particleSystem =  new ParticleSystem(context, particles, drawRes , ttl)
            .setScaleRange(0.5f, 1f)
            .setSpeedRange(0.1f, 0.25f)
            .setRotationSpeedRange(90f,180f)
            .setFadeOut(200L, new AccelerateInterpolator());
    particleSystem.oneShot(emitter, emitCount);
  }
}
