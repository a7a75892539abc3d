package debug.log.util;

import android.util.Log;

/**
 * Debug log lines, through android.util.Log.
 */
public final class Logutils {
    private Logutils() {
    }

    public static void log(boolean value) {
        Log.d("Logutils", String.valueOf(value));
    }
}
