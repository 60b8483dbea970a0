/*
 * Declares a supplier whose behaviour lives entirely in native code: the Java side keeps the
 * Context passed to the constructor and four strings, and every interface method is native,
 * including the four identifier getters, isSupported, shutDown and a(SupplierListener).
 */
package com.bun.miitmdid.supplier.b;

import android.content.Context;

import com.bun.miitmdid.utils.SupplierListener;

public class a_2 implements com.bun.miitmdid.supplier.a_2 {

    /**
     * These four strings start as empty strings rather than null, so reads made before native code
     * assigns them see empty values.
     */
    private String b = "";
    private String c = "";
    private String d = "";
    private String e = "";
    private Context a;

    public a_2(Context a) {
        this.a = a;
    }

    static native Context access$2800(a_2 p0);

    static native String access$2900(a_2 p0, String p1);

    static native String access$3000(a_2 p0);

    @Override
    public native void a(SupplierListener _listener);

    @Override
    public native boolean b();

    @Override
    public native String getAAID();

    @Override
    public native String getOAID();

    @Override
    public native String getUDID();

    @Override
    public native String getVAID();

    @Override
    public native boolean isSupported();

    @Override
    public native void shutDown();
}
