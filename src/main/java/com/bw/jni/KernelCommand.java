package com.bw.jni;

import com.bw.jni.entity.KernelType;

/**
 * The flags shared between the kernel's callbacks and the app during a run.
 */
public class KernelCommand {

    /** The app should start the transaction again. */
    private volatile boolean restartTransact;
    /** A reader error asked for a kernel restart, consumed by KernelStart. */
    private volatile boolean kernelRestart;
    private volatile boolean detectRun;
    private volatile boolean secondTAP;
    /** The user clicked exit; SecondTapCard waits for it. Nothing in the project sets it yet. */
    private volatile boolean onClickExit;
    private volatile KernelType kernelType = KernelType.QuicsKernel;

    public boolean isRestartTransact() {
        return restartTransact;
    }

    public void setRestartTransact(boolean restartTransact) {
        this.restartTransact = restartTransact;
    }

    public boolean isKernelRestart() {
        return kernelRestart;
    }

    public void setKernelRestart(boolean kernelRestart) {
        this.kernelRestart = kernelRestart;
    }

    public void setDetectRun(boolean detectRun) {
        this.detectRun = detectRun;
    }

    public void setSecondTAP(boolean secondTAP) {
        this.secondTAP = secondTAP;
    }

    public boolean isOnClickExit() {
        return onClickExit;
    }

    public KernelType getKernelType() {
        return kernelType;
    }

    public void setKernelType(KernelType kernelType) {
        this.kernelType = kernelType;
    }
}
