package com.tormerix.utils;

import android.graphics.Bitmap;

import com.tormerix.log.LogUtil;

import java.io.FileOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Saves bitmaps as BMP files for the printer, which takes pictures by path.
 */
public class SaveBitmap {

    /** The folder of the saved files. */
    public static final String FOLDER = "/sdcard/com.android.cuppos_aidl/sign/sign/";

    /**
     * Writes the bitmap as a 24-bit BMP file named name in FOLDER; transparent parts turn white.
     */
    public void saveBmp(Bitmap bitmap, String name) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int row = (width * 3 + 3) & ~3;
        ByteBuffer bmp = ByteBuffer.allocate(54 + row * height).order(ByteOrder.LITTLE_ENDIAN);
        bmp.put((byte) 'B').put((byte) 'M').putInt(bmp.capacity()).putInt(0).putInt(54)
                .putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24)
                .putInt(0).putInt(row * height).putInt(2835).putInt(2835).putInt(0).putInt(0);
        int[] pixels = new int[width];
        for (int y = height - 1; y >= 0; y--) { // rows bottom up
            bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
            for (int c : pixels) {
                int alpha = c >>> 24;
                for (int shift = 0; shift <= 16; shift += 8) { // blue, green, red
                    bmp.put((byte) (((c >> shift & 0xFF) * alpha + 255 * (255 - alpha)) / 255));
                }
            }
            bmp.position(bmp.position() + row - width * 3);
        }
        File file = FileOperate.sdFile(FOLDER + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bmp.array());
        } catch (IOException e) {
            LogUtil.se(getClass(), "saveBmp " + file + ": " + e);
        }
    }
}
