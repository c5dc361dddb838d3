package com.bw.jni;

/**
 * The screen that shows the kernel's prompts; handed to IKernelFun.setKernelView.
 */
public interface IKernelView {
}
