package com.bw.jni;

import com.bw.jni.message.KernelDataRecord;

/**
 * Process-wide kernel state: the data record of the last card read.
 */
public class KernelApp {

    private static final KernelApp kernelApp = new KernelApp();

    private volatile KernelDataRecord piccData;

    public static KernelApp getKernelApp() {
        return kernelApp;
    }

    public KernelDataRecord getPiccData() {
        return piccData;
    }

    public void setPiccData(KernelDataRecord piccData) {
        this.piccData = piccData;
    }
}
