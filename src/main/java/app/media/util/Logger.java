package app.media.util;

import android.util.Log;

/**
 * The app's log: every message goes to logcat under its tag.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
