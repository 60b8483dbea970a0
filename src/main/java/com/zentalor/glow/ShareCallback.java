/*
 * Serves as ImageShareUtil's share listener for a share started by a ShareClickListener, keeping
 * that listener.
 */
package com.zentalor.glow;

import share.ImageShareUtil;

public class ShareCallback implements ImageShareUtil.ShareListener {
    public final ShareClickListener listener;

    public ShareCallback(ShareClickListener listener) {
        this.listener = listener;
    }
}
