/*
 * Holder that cannot be instantiated, wrapping the Holder singleton, whose d method writes a
 * message to logcat at debug level under the tag Logger.
 */
package logging;

import android.util.Log;

/**
 * Debug log lines, through android.util.Log.
 */
public final class Logger {
    private Logger() {
    }

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();

        private Holder() {
        }

        public void d(String message) {
            Log.d("Logger", message);
        }
    }
}
