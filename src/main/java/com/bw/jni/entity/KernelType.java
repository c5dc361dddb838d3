package com.bw.jni.entity;

/**
 * The contactless kernel that the card selected: qUICS, qVSDC, Mastercard, Discover or AMEX
 * (kernel modes 1 to 5 of tag DF0F).
 */
public enum KernelType {
    QuicsKernel, QvsdcKernel, MastrtKernel, DiscoveKernel, AmexKernel
}
