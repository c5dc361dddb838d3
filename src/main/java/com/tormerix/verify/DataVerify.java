package com.tormerix.verify;

import com.tormerix.log.LogUtil;

/**
 * Checks print data before it is queued.
 */
public class DataVerify {

    private static final DataVerify instance = new DataVerify();

    public static DataVerify getInstance() {
        return instance;
    }

    /**
     * Checks the height in dots of one print unit: a unit without height prints nothing.
     */
    public void verifyPrint(int height) {
        if (height <= 0) {
            LogUtil.se(getClass(), LogUtil.LOG_PRINT, "Print unit without height: " + height);
        }
    }
}
