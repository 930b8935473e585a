// Stand-in for the SNADS ad SDK's debug switch. Debug output is on when the platform log level of
// the tag "SNADS" is DEBUG or lower (adb shell setprop log.tag.SNADS DEBUG).
package continue_;

import android.util.Log;

public class DebugConfig {
    public static boolean isDebug() {
        return Log.isLoggable("SNADS", Log.DEBUG);
    }
}
