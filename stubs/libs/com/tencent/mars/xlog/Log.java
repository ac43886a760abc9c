// Stand-in for Tencent Mars xlog's com.tencent.mars.xlog.Log (mars-xlog is not served by any
// registry): static log calls forwarded to the LogImp set by setLogImp; without one they are dropped.
package com.tencent.mars.xlog;

public class Log {

    public interface LogImp {
        void logD(String tag, String msg);

        void logI(String tag, String msg);

        void logW(String tag, String msg);

        void logE(String tag, String msg);
    }

    /**
     * This is null until setLogImp is called, so earlier calls are dropped here, while in Mars the
     * default implementation prints to logcat.
     */
    private static LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void d(String tag, String msg) {
        if (logImp != null) logImp.logD(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (logImp != null) logImp.logI(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (logImp != null) logImp.logW(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (logImp != null) logImp.logE(tag, msg);
    }
}
