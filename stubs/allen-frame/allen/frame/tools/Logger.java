// Stand-in for the allen.frame library, which can't be had here: logging.
package allen.frame.tools;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
