// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk). No WeChat app is installed here:
// isWXAppInstalled() is false and sendReq() fails. A result screen gets its answer only from an
// intent that carries the SDK extras (as WeChat would send it), read by handleIntent.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    /**
     * Empty here, while the real interface declares the methods each media object implements.
     */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
