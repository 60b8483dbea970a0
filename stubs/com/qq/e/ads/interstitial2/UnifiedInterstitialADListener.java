// Stand-in for the GDT ad SDK (com.qq.e, served by no registry): shows nothing and reports what
// the SDK reports for an ad that loaded and was watched to the end, on the main thread.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onVideoCached();

    void onADExposure();

    void onADOpened();

    void onADLeftApplication();

    void onRenderSuccess();

    void onADClicked();

    void onADClosed();

    void onRenderFail();
}
