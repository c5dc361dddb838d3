/*
 * Stand-in for the POS device SDK's accessory manager (beeper). Each call is logged.
 */
package com.pos.sdk.accessory;

import standin.DeviceLog;

public class PosAccessoryManager {

    private static final PosAccessoryManager instance = new PosAccessoryManager();

    public static PosAccessoryManager getDefault() {
        return instance;
    }

    public void setBeep(boolean on, int frequency, int time) {
        DeviceLog.log("beeper", "setBeep on=" + on + " frequency=" + frequency + " time=" + time);
    }
}
