/*
 * Writes debug and error messages to the Android log under one tag, only when
 * DebugConfig.isDebug() is true, prefixing each with the class loader that loaded this class.
 */
package interface_;

import android.text.TextUtils;
import android.util.Log;

import continue_.DebugConfig;

public class SnadsLog {
    /**
     * Built once at class load from the loader's class name and hex hash code, so messages from
     * different loaders can be told apart.
     */
    public static final String loaderTag = SnadsLog.class.getClassLoader().getClass().getName() + "@" + Integer.toHexString(SnadsLog.class.getClassLoader().hashCode());

    /**
     * 组装Log信息
     */
    public static String formatMessage(String flag, String msg) {
        // For example, flag "net" and msg "ok" give "[loaderTag]#net: ok"; an empty or null flag
        // omits the "#" part.
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(loaderTag).append("]");
        if (!TextUtils.isEmpty(flag)) {
            sb.append("#").append(flag);
        }
        sb.append(": ").append(msg);
        return sb.toString();
    }

    public static void debug(String logInfo) {
        if (DebugConfig.isDebug()) {
            // 调试版本显示调试LOG
            Log.d("SNADS.LogExt", formatMessage(null, logInfo));
        }
    }

    public static void error(String logInfo) {
        if (DebugConfig.isDebug()) {
            // 调试版本显示错误LOG
            Log.e("SNADS.LogExt", formatMessage(null, logInfo));
        }
    }
}
