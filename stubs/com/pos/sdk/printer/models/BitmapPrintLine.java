/*
 * Stand-in for the Kozen POS SDK's bitmap print line: a bitmap and its position on the line.
 */
package com.pos.sdk.printer.models;

import android.graphics.Bitmap;

public class BitmapPrintLine {

    public final Bitmap bitmap;
    public final int position;

    public BitmapPrintLine(Bitmap bitmap, int position) {
        this.bitmap = bitmap;
        this.position = position;
    }
}
