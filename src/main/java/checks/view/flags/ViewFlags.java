/*
 * Writes the given boolean to the debug log under the tag "ViewFlags".
 */
package checks.view.flags;

import android.util.Log;

public class ViewFlags {
    public static void record(boolean flag) {
        Log.d("ViewFlags", "flag " + flag);
    }
}
