/*
 * Turns a throwable into one string holding its printed stack trace and then each cause's trace,
 * returning null for null input.
 */
package interface_;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtils {

    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return null;
        }

        String stackTrace = null;
        StringWriter sw = null;
        PrintWriter pw = null;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            // 将出错的栈信息输出到printWriter中
            tr.printStackTrace(pw);
            // 如果有CausedBy任务，将CausedBy任务输出
            Throwable cause = tr.getCause();
            // Walks the chain until getCause returns null, printing each cause in turn.
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }

            stackTrace = sw.toString();

            // 关闭stream
            pw.close();
            sw.close();

        } catch (Exception e2) {

        }

        // Stays null if printing or closing throws, since the empty catch swallows it.
        return stackTrace;
    }
}
