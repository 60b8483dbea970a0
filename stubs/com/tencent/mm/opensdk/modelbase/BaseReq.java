// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk). No WeChat app is installed here:
// isWXAppInstalled() is false and sendReq() fails. A result screen gets its answer only from an
// intent that carries the SDK extras (as WeChat would send it), read by handleIntent.
package com.tencent.mm.opensdk.modelbase;

/**
 * Always true here, whereas the real SDK's request classes check their fields.
 */
public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }
}
