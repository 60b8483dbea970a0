/*
 * Single-method callback telling the caller of RewardAdLoader that a reward is due.
 */
package ads;

/** Told when a reward video was watched to the end. */
public interface RewardAdCallback {
    void success();
}
