/*
 * Holds process-wide state for a native-backed component: every field is static, the constructor
 * is private, and the static a(Context) is the only shown way to get an instance. It keeps a
 * Context, a HandlerThread with its Handler, four strings, one a_2, three c_2 fields and the
 * Object h. h is the only field given a value in Java, at class load. Everything else is assigned
 * and used by the native methods.
 */
package com.bun.miitmdid.supplier.e.a;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class b_2 {

    private static Context a;
    private static boolean b;
    //声明一个静态对象
    private static b_2 c;
    private static a_2 d;
    private static c_2 e;
    private static c_2 f;
    private static c_2 g;
    private static HandlerThread i;
    private static Handler j;
    private static String k;
    private static String l;
    private static String m;
    private static String n;
    private static Object h = new Object();

    private b_2() {
    }

    //获取实例，单例模式代码
    public static native b_2 a(Context p0);

    public static native String a(String p0, String p1);

    private static native void a(Context p0, int p1, String p2);

    private native void b(int p0, String p1);

    static native String access$2800(String p0);

    public static native void c();

    static native a_2 access$2900();

    static native Object access$3000();

    private static native void f();

    public native String a(String p0);

    public native void a(int p0, String p1);

    public native boolean a();

    public native String b();

    public native String b(String p0);
}
