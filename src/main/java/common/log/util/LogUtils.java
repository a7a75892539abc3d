package common.log.util;

import android.util.Log;

/**
 * Debug log lines, through android.util.Log.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String message) {
        Log.d("LogUtils", message);
    }
}
