/*
 * Gives SparkCluster another name; init forwards to initGlow, and release does nothing.
 */
package ve;

import com.ralbezo.mybabyfirework.SparkCluster;

/** The baby firework's SparkCluster under the game centre's name. */
public class SparkSprite extends SparkCluster {
    public SparkSprite(float x, float y, float scale) {
        super(x, y, scale);
    }

    public static void init(int diameter, int glowPx) {
        initGlow(diameter, glowPx);
    }

    public void release() {
    }
}
