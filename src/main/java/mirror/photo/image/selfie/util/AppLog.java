/*
 * Thin wrappers that send a tagged message to android.util.Log at info, debug or error priority.
 */
package mirror.photo.image.selfie.util;

import android.util.Log;

/**
 * The app's logging, on android.util.Log.
 */
public class AppLog {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
