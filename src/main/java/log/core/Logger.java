/*
 * Exposes one shared Companion object, whose log method writes a message to logcat at debug level
 * under the tag Logger.
 */
package log.core;

import android.util.Log;

/**
 * Debug log lines, through android.util.Log.
 */
public class Logger {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void log(String message) {
            Log.d("Logger", message);
        }
    }
}
