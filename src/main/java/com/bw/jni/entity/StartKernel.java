package com.bw.jni.entity;

/**
 * The transaction that a kernel run is started for; handed to IKernelFun.setKernelTrans.
 */
public class StartKernel {
}
