/*
 * The single Companion instance, reached as Logs.Companion, writes each message at debug level
 * under the tag "Logs"; its private constructor keeps it the only instance.
 */
package applog.core;

import android.util.Log;

/**
 * App log lines, through android.util.Log.
 */
public class Logs {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void log(String message) {
            Log.d("Logs", message);
        }
    }
}
