/*
 * Writes the given boolean to logcat at debug level under the tag Checks.
 */
package lib.util.check;

import android.util.Log;

public class Checks {
    public static void checkState(boolean state) {
        Log.d("Checks", "state " + state);
    }
}
