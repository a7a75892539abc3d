/*
 * Singleton that writes a message to logcat at debug level under the tag Logger.
 */
package debug.log;

import android.util.Log;

/**
 * Debug log lines, through android.util.Log.
 */
public final class Logger {
    public static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public void print(String message) {
        Log.d("Logger", message);
    }
}
