package com.tormerix.utils;

/**
 * Card number and track data helpers.
 */
public class DoCardInfoHelper {

    /** With mask, every digit but the first 6 and the last 4 becomes '*'. */
    public static String formatCardNum(String pan, boolean mask) {
        if (!mask) {
            return pan;
        }
        StringBuilder text = new StringBuilder(pan);
        for (int i = 6; i < pan.length() - 4; i++) {
            text.setCharAt(i, '*');
        }
        return text.toString();
    }

    /**
     * The expiry date YYMM: the 4 characters after the first 'D' or '=' separator of the track
     * text; null without a separator.
     */
    public static String getMagCardExtDate(byte[] track) {
        for (int i = 0; i < track.length; i++) {
            if (track[i] == 'D' || track[i] == '=') {
                return new String(track, i + 1, 4);
            }
        }
        return null;
    }
}
