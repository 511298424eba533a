/*
 * Wraps BuglyLog so that every call is dropped unless the public enabled flag is set. The
 * WithCaller variants take their tag from the calling class, which they read off the current stack
 * trace.
 */
package com.cyvilor.merchant.util;

import com.tencent.bugly.crashreport.BuglyLog;

public class LogUtils {

    /**
     * Public and mutable, and false by default, so nothing is logged until some code sets it to
     * true.
     */
    public static boolean enabled = false;

    public static void info (String tag, String msg) {
        if (enabled)
            BuglyLog.i(tag, msg);
    }

    public static void infoWithCaller (String msg) {
        if (enabled)
            BuglyLog.i(getCallerClassName(2), msg + "");
    }

    public static void warn (String tag, String msg) {
        if (enabled)
            BuglyLog.w(tag, msg + "");
    }

    public static void error (String tag, String msg) {
        if (enabled)
            BuglyLog.e(tag, msg + "");
    }

    public static void errorWithCaller (String msg) {
        if (enabled)
            BuglyLog.e(getCallerClassName(2), msg + "");
    }

    // depth 2 skips this method and the logging method that called it
    private static String getCallerClassName (int depth) {
        return toSimpleName(new Throwable().getStackTrace()[depth].getClassName());
    }

    /**
     * Strips the package and then everything from the last '$'. For example, "a.b.Outer$Inner"
     * becomes "Outer$Inner" and then "Outer", while "Outer$A$B" becomes "Outer$A".
     */
    private static String toSimpleName (String className) {
        int index = className.lastIndexOf('.');

        if (index != -1) {
            className = className.substring(index + 1);
        }

        index = className.lastIndexOf('$');

        if (index != -1) {
            className = className.substring(0, index);
        }

        return className;
    }
}
