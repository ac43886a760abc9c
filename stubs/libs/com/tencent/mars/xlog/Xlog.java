// Stand-in for Tencent Mars xlog's com.tencent.mars.xlog.Xlog (mars-xlog is not served by any
// registry): instead of the native appender it appends plain text lines to <logDir>/<prefix>_<yyyyMMdd>.xlog.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {

    public static final int LEVEL_DEBUG = 1;

    public static final int AppednerModeAsync = 0;

    private static String logDir;
    private static String prefix;
    private static boolean consoleLogOpen = true;

    public Xlog() {
    }

    /** The stand-in keeps every file; old files are not removed. */
    public static void setMaxAliveTime(long aliveSeconds) {
    }

    /** Only logDir and prefix are used; lines are written synchronously whatever the mode. */
    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir, String prefix, String pubKey) {
        new File(logDir).mkdirs();
        Xlog.logDir = logDir;
        Xlog.prefix = prefix;
    }

    /** When open, each line is also printed to logcat. */
    public static void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    /** Later lines are dropped until open is called again. */
    public void appenderClose() {
        // This only stops the file writing here, while Mars also flushes its buffered lines and
        // closes the log file.
        logDir = null;
    }

    @Override
    public void logD(String tag, String msg) {
        write("D", tag, msg);
    }

    @Override
    public void logI(String tag, String msg) {
        write("I", tag, msg);
    }

    @Override
    public void logW(String tag, String msg) {
        write("W", tag, msg);
    }

    @Override
    public void logE(String tag, String msg) {
        write("E", tag, msg);
    }

    private static synchronized void write(String level, String tag, String msg) {
        if (consoleLogOpen) {
            // Every level goes to logcat at DEBUG priority here, while Mars prints each line at
            // the priority of its own level.
            android.util.Log.println(android.util.Log.DEBUG, tag, String.valueOf(msg));
        }
        if (logDir == null) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
        try (FileWriter writer = new FileWriter(new File(logDir, prefix + "_" + day + ".xlog"), true)) {
            writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
