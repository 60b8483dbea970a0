// Stand-in for the GDT ad SDK (com.qq.e, served by no registry): shows nothing and reports what
// the SDK reports for an ad that loaded and was watched to the end, on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        if (destroyed) {
            return;
        }
        // Calls back inside render(), exposure included, unlike the real asynchronous render.
        listener.onRenderSuccess(this);
        listener.onADExposure(this);
    }

    public void destroy() {
        destroyed = true;
    }
}
