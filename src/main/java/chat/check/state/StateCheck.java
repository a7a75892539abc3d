/*
 * Writes the given boolean to the debug log under the tag "StateCheck".
 */
package chat.check.state;

import android.util.Log;

public class StateCheck {
    public static void check(boolean state) {
        Log.d("StateCheck", "state " + state);
    }
}
