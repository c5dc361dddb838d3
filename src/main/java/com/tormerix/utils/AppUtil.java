package com.tormerix.utils;

/**
 * Small text helpers.
 */
public class AppUtil {

    /** The text without its trailing F padding, e.g. "...D2512201F" gives "...D2512201"; null stays null. */
    public static String removeTailF(String text) {
        if (text == null) {
            return null;
        }
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == 'F') {
            end--;
        }
        return text.substring(0, end);
    }
}
