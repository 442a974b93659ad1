/*
 * Each method passes its tag and message unchanged to the matching android.util.Log level, so logs
 * filter by tag and level exactly as direct Log calls do.
 */
package com.zentero.framework;

import android.util.Log;

/**
 * The pay SDK's log calls, handed to android.util.Log.
 */
public class LogUtil {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
