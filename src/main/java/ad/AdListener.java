/*
 * Callback set for one reward ad, fed by RewardAd in the order onLoad, onVerify, success, onClose.
 */
package ad;

/**
 * Events of one reward ad. success() means it was watched to the end and the reward is due.
 */
public interface AdListener {
    void onLoad();

    void onClose();

    void onVerify(boolean verify);

    void success();

    void onFail(int code, String msg);
}
