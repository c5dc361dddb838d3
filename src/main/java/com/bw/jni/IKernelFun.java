package com.bw.jni;

import com.bw.jni.entity.StartKernel;

/**
 * The calls between the app and the native EMV kernel: starting and clearing a run, and the
 * kernel's callbacks, which take and give BER-TLV as hex text.
 */
public interface IKernelFun {

    void setKernelView(IKernelView iKernelView);

    void setKernelTrans(StartKernel startKernel);

    void KernelStart(byte[] param, byte[] kernelData);

    void KernelClear();

    String CallbackProcessKernel(int callBackFunID, byte[] aInInforData, int aInDataLen);
}
