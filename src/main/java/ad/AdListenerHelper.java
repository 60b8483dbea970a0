/*
 * Logging defaults for AdListener events, so an implementation can pass on the events it does not
 * handle. Each method writes one line naming the event and its values to Logger.INSTANCE.
 */
package ad;

import com.zentalor.dialog.Logger;

/**
 * The default handling of the AdListener events a listener does not act on: they are logged.
 */
public final class AdListenerHelper {
    private AdListenerHelper() {
    }

    public static void notifyLoad(AdListener listener) {
        Logger.INSTANCE.log("reward ad loaded");
    }

    public static void notifyClose(AdListener listener) {
        Logger.INSTANCE.log("reward ad closed");
    }

    public static void notifyVerify(AdListener listener, boolean verify) {
        Logger.INSTANCE.log("reward ad verify " + verify);
    }

    public static void notifyFail(AdListener listener, int code, String msg) {
        // Code and msg are concatenated as given, so a null msg prints as "null".
        Logger.INSTANCE.log("reward ad failed " + code + " " + msg);
    }
}
