/*
 * Mutable global switches, both on until something sets them.
 */
package ff;

/** Which ad networks the game centre was started with (extras baiduAd / txAd). */
public final class AdFlags {
    private AdFlags() {
    }

    public static boolean baiduAd = true;
    public static boolean txAd = true;
}
