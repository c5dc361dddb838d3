package com.tormerix.log;

import android.util.Log;

/**
 * Logs through android.util.Log with the caller's class name as the tag. A message given with a
 * flag is logged only while that flag is on.
 */
public class LogUtil {

    public static final boolean LOG_PBOC = true;
    public static final boolean LOG_8583 = true;
    public static final boolean LOG_PRINT = true;

    public static void si(Class<?> cls, String msg) {
        Log.i(cls.getSimpleName(), msg);
    }

    public static void si(Class<?> cls, boolean flag, String msg) {
        if (flag) {
            si(cls, msg);
        }
    }

    public static void se(Class<?> cls, String msg) {
        Log.e(cls.getSimpleName(), msg);
    }

    public static void se(Class<?> cls, boolean flag, String msg) {
        if (flag) {
            se(cls, msg);
        }
    }

    public static void e(Class<?> cls, String msg) {
        se(cls, msg);
    }
}
