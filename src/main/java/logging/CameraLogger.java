/*
 * Logs warnings under a tag through android.util.Log.
 */
package logging;

import android.util.Log;

public class CameraLogger {

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
