/*
 * Holder that cannot be instantiated, wrapping the Printer singleton, whose d method writes a
 * message to logcat at debug level under the tag AppLog.
 */
package logging;

import android.util.Log;

/**
 * App log lines, through android.util.Log.
 */
public final class AppLog {
    private AppLog() {
    }

    public static final class Printer {
        public static final Printer INSTANCE = new Printer();

        private Printer() {
        }

        public void d(String message) {
            Log.d("AppLog", message);
        }
    }
}
