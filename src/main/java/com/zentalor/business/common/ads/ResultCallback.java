/*
 * Receives whether a reward video earned its reward; RewardVideoListener.onADClose calls it.
 */
package com.zentalor.business.common.ads;

public interface ResultCallback {
    public void onResult(boolean success);
}
