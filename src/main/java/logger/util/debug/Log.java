package logger.util.debug;

/**
 * Debug log lines, through android.util.Log.
 */
public final class Log {
    private Log() {
    }

    public static void d(String message) {
        android.util.Log.d("Log", message);
    }
}
