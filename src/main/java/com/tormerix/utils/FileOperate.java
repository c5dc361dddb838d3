package com.tormerix.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for the app's files on the SD card.
 */
public class FileOperate {

    /**
     * The file at path; a path under /sdcard is taken in the external storage, which /sdcard names.
     */
    public static File sdFile(String path) {
        return path.startsWith("/sdcard/")
                ? new File(Environment.getExternalStorageDirectory(), path.substring(8)) : new File(path);
    }

    /**
     * Copies the asset to folder + name, making the folder if needed.
     */
    public static void copyFileToSD(Context context, String asset, String folder, String name) throws IOException {
        File file = sdFile(folder + name);
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(asset); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
