package com.tormerix.utils;

import android.content.Context;

/**
 * Process-wide transaction state: the application context and whether a special print font is
 * in use.
 */
public class GlobalTransData {

    private static final GlobalTransData instance = new GlobalTransData();

    public Context mContext;
    private boolean specialFont;

    public static GlobalTransData getInstance() {
        return instance;
    }

    public boolean getSpecialFont() {
        return specialFont;
    }

    public void setSpecialFont(boolean specialFont) {
        this.specialFont = specialFont;
    }
}
