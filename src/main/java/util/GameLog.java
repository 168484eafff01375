/*
 * Sends a message to the Android log at debug level under tag.
 */
package util;

import android.util.Log;

public final class GameLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
