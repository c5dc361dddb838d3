/*
 * Stand-in for the POS device SDK's byte holder, which its calls fill: the bytes and how many of
 * them count.
 */
package com.pos.sdk.utils;

public class PosByteArray {

    public byte[] buffer;
    public int len;
}
