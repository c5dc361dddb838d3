/*
 * Stand-in for the native EMV kernel library (a JNI .so that cannot be had here). It runs no
 * kernel: each call is logged, and StartKernel answers the code that the stand-in's caller set,
 * 0 unless set.
 */
package com.bw.jni;

import standin.DeviceLog;

public class BwKernel {

    /** What StartKernel returns; set by the stand-in's caller. */
    public static int startResult = 0;

    public static int StartKernel(int len, byte[] param, byte[] data) {
        DeviceLog.log("EMV kernel", "StartKernel len=" + len);
        return startResult;
    }

    public static void ClearAidFun() {
        DeviceLog.log("EMV kernel", "ClearAidFun");
    }

    public static void ClearCapkFun() {
        DeviceLog.log("EMV kernel", "ClearCapkFun");
    }
}
