package com.tormerix.define;

import java.io.File;

/**
 * Properties of the device the app runs on.
 */
public class Property {

    private static final Property instance = new Property();

    public static Property getInstance() {
        return instance;
    }

    /**
     * Whether the device's print library (libPrintlib.so among the system libraries) is present.
     */
    public boolean isPrintLibExist() {
        String lib = System.mapLibraryName("Printlib");
        return new File("/system/lib/" + lib).exists() || new File("/system/lib64/" + lib).exists();
    }
}
