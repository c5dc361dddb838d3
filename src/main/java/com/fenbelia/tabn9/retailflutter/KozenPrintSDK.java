/*
 * Prints a stored bitmap through POIPrinterManager. startTextPrinting opens the manager, reads its
 * state, sets gray 15000 and queues the bitmap, flipped top to bottom, as one print line. It then
 * starts an asynchronous print whose listener closes the manager on finish or on error.
 */
package com.fenbelia.tabn9.retailflutter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.pos.sdk.printer.POIPrinterManager;
import com.pos.sdk.printer.models.BitmapPrintLine;

import io.flutter.plugin.common.MethodChannel;

public class KozenPrintSDK {

    private static final String TAG = "KozenPrintSDK";
    Bitmap bitmap;

    public KozenPrintSDK(Bitmap bitmap, Context context, Activity activity) {
        this.bitmap = bitmap;
    }


    private Bitmap flipBitmapVertically(Bitmap src) {

        Matrix matrix = new Matrix();
        // A y scale of -1 mirrors the image about its horizontal axis; createBitmap keeps the
        // source width and height and filters.
        matrix.preScale(1.0f, -1.0f);

        // Create a flipped bitmap
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    void startTextPrinting(Context context, MethodChannel.Result result ) {
        final POIPrinterManager printerManager = new POIPrinterManager(context);
        printerManager.open();

        // Check the state
        int state = printerManager.getPrinterState();
        Log.d(TAG, "printer state = " + state);

        printerManager.setPrintGray(15000);

        // flip bitmap vertically
        Bitmap bitmapFlip = flipBitmapVertically(bitmap);

        // Add a bitmap line
        printerManager.addPrintLine(new BitmapPrintLine(bitmapFlip, 1));

        // Print using async interface
        POIPrinterManager.IPrinterListener print_listener =  new POIPrinterManager.IPrinterListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                printerManager.close();
            }

            @Override
            public void onError(int code, String msg) {
                Log.e("POIPrinterManager", "code: "+code + "msg: "+msg );
                printerManager.close();
            }
        };

        // Only state 4 stops here: the manager is closed without printing, although the line was
        // already added. Every other state goes on to beginPrint.
        if (state == 4) {
            printerManager.close();
            return;
        }
        printerManager.beginPrint(print_listener);
    }
}
