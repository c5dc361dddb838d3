/*
 * Packs hex text into bytes, two digits per byte, and unpacks bytes back into upper-case hex text.
 * The two methods undo each other for hex text of even length.
 */
package com.bw.jni.util;

/**
 * Converts between hex text and the bytes it packs, two hex digits a byte.
 */
public class BCDHelper {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static byte[] StrToBCD(String hex) {
        // An odd last digit is dropped, e.g. "ABC" gives the single byte 0xAB; a pair that is not
        // hex makes parseInt throw NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String bcdToString(byte[] bytes, int offset, int len) {
        StringBuilder text = new StringBuilder(len * 2);
        for (int i = offset; i < offset + len; i++) {
            // The mask after the shift stops the sign of a negative byte such as 0xF3 from
            // reaching the index, so it gives "F3".
            text.append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return text.toString();
    }
}
