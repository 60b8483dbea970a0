// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk). No WeChat app is installed here:
// isWXAppInstalled() is false and sendReq() fails. A result screen gets its answer only from an
// intent that carries the SDK extras (as WeChat would send it), read by handleIntent.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    public WXImageObject() {
    }

    public WXImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        imageData = out.toByteArray();
    }
}
