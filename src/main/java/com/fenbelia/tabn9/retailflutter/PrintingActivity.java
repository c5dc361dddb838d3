/*
 * Shows the receipt layout and prints it when the print button is tapped. onCreate starts one
 * long-lived looper thread whose handler receives PRINT_BITMAP messages. Each tap draws the
 * already laid-out receipt container into a bitmap on the UI thread, narrows it to 354 pixels and
 * posts it. The worker checks the printer status, prints a page and reports the final code through
 * runOnUiThread. onDestroy closes the cached PrinterManager and stops the looper.
 */
package com.fenbelia.tabn9.retailflutter;

import android.device.PrinterManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class PrintingActivity extends AppCompatActivity {
    /**
     * Assigned on CustomThread, not on the UI thread. If a tap comes before that assignment,
     * obtainMessage throws NullPointerException, which onClick catches and answers with a toast.
     */
    Handler mPrintHandler;
    PrinterManager mPrinterManager;
    final int PRINT_BITMAP = 1;
    /**
     * Codes compared with the results of getStatus and printPage; only the negative ones produce a
     * toast.
     */
    private static final int PRNSTS_OK = 0;
    private static final int PRNSTS_OUT_OF_PAPER = -1;
    private static final int PRNSTS_OVER_HEAT = -2;
    private static final int PRNSTS_UNDER_VOLTAGE = -3;
    private static final int PRNSTS_BUSY = -4;
    private static final int PRNSTS_ERR = -256;
    private static final int PRNSTS_ERR_DRIVER = -257;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printing);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar!=null){
            actionBar.hide();
        }

        // Kept as a field so later taps can read its measured size for drawing and resizing.
        receiptLinearReturn = findViewById(R.id.receiptLinearReturn);

        // Started once for the whole life of the activity; every tap posts to this same thread.
        Thread customThread = new CustomThread();
        customThread.start();
        Button btnPrint = findViewById(R.id.printButton);

        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Uses the size from the screen's own layout pass. A tap before the first
                    // layout gives 0x0, and createBitmap then throws into the catch below.
                    Bitmap bitmap = createReturnClusterBitmap();
                    // Only the width is forced, to what the 384-dot page holds right of x=30. For
                    // example, a 708x1200 layout scales by 0.5 and 1.0 and becomes 354x1200.
                    bitmap = getResizedBitmap(bitmap, 354, receiptLinearReturn.getMeasuredHeight());
                    // Hands the bitmap to the print thread, where drawing and printing take place.
                    Message message = mPrintHandler.obtainMessage(PRINT_BITMAP);
                    message.obj = bitmap;
                    message.sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PrintingActivity.this, "Printer not available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * OK and any unlisted code show no toast.
     */
    private void updatePrintStatus(final int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status == PRNSTS_OUT_OF_PAPER) {
                    Toast.makeText(PrintingActivity.this, R.string.tst_info_paper, Toast.LENGTH_SHORT).show();
                } else if (status == PRNSTS_OVER_HEAT) {
                    Toast.makeText(PrintingActivity.this, R.string.tst_info_temperature, Toast.LENGTH_SHORT).show();
                } else if (status == PRNSTS_UNDER_VOLTAGE) {
                    Toast.makeText(PrintingActivity.this, R.string.tst_info_voltage, Toast.LENGTH_SHORT).show();
                } else if (status == PRNSTS_BUSY) {
                    Toast.makeText(PrintingActivity.this, R.string.tst_info_busy, Toast.LENGTH_SHORT).show();
                } else if (status == PRNSTS_ERR) {
                    Toast.makeText(PrintingActivity.this, R.string.tst_info_error, Toast.LENGTH_SHORT).show();
                } else if (status == PRNSTS_ERR_DRIVER) {
                    Toast.makeText(PrintingActivity.this, R.string.tst_info_driver_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * A single looper thread handles print messages one at a time, in the order they are sent,
     * until onDestroy ends it.
     */
    class CustomThread extends Thread {
        public void run() {
            Looper.prepare();
            // This handler never quits its looper; only onDestroy ends the loop.
            mPrintHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == PRINT_BITMAP) {
                        // The printer manager is created lazily on this thread at the first print.
                        doPrint(getPrinterManager(), msg.what, msg.obj);
                    }
                }
            };
            Looper.loop();
        }
    }

    private void doPrint(PrinterManager manager, int what, Object obj) {
        // Drawn before the status check; a negative result is only logged.
        int result = manager.drawText("hello", 200, 200, "/system/fonts/kaishu.ttf", 8, false, false, 0);
        if(result < 0){
            Log.e("REsult", "Failed");
        }

        // Stays OK if getStatus throws, so only the exception toast appears.
        int ret = PRNSTS_OK;
        try {
            ret = manager.getStatus();
            // A non-OK status skips the page and is reported as it is.
            if (ret == PRNSTS_OK) {
                // Starts a 384-dot page, and the bitmap is placed 30 dots from the left; this is
                // why taps narrow it to 354.
                manager.setupPage(384, -1);
                if (what == PRINT_BITMAP) {
                    Bitmap bitmap = (Bitmap) obj;
                    if (bitmap != null) {
                        manager.drawBitmap(bitmap, 30, 0);
                    } else {
                        Toast.makeText(this, "Picture is null", Toast.LENGTH_SHORT).show();
                    }
                }

                // Overwrites ret, so the reported code is the print result.
                ret = manager.printPage(0);
                manager.paperFeed(16);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Printer Not Available", Toast.LENGTH_SHORT).show();
        }
        updatePrintStatus(ret);
    }

    /**
     * Opened once and cached until onDestroy closes it. If open throws, the unopened instance is
     * still kept and returned.
     */
    private PrinterManager getPrinterManager() {
        try {
            if (mPrinterManager == null) {
                mPrinterManager = new PrinterManager();
                mPrinterManager.open();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPrinterManager;
    }

    private Bitmap createReturnClusterBitmap() {
        receiptLinearReturn.setBackgroundColor(Color.WHITE);
        Log.e("measureWidth", "" + receiptLinearReturn.getMeasuredWidth());
        Log.e("getMeasureHeight", "" + receiptLinearReturn.getMeasuredHeight());
        // A measured size of zero makes createBitmap throw IllegalArgumentException.
        Bitmap returnBitmap = Bitmap.createBitmap(receiptLinearReturn.getMeasuredWidth(), receiptLinearReturn.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnBitmap);
        receiptLinearReturn.draw(canvas);
        // Set after drawing, so the bitmap has a white background while the screen keeps #dcf0f8.
        receiptLinearReturn.setBackgroundColor(Color.parseColor("#dcf0f8"));
        return returnBitmap;
    }

    LinearLayout receiptLinearReturn;


    /**
     * x and y are scaled by separate factors; bm is recycled, so only the returned bitmap may be
     * used.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        bm.recycle();
        return resizedBitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Non-null only if a print has run, since the manager is created lazily.
        if (mPrinterManager != null){
            mPrinterManager.close();
        }
        if (mPrintHandler != null) {
            // quitSafely lets messages that are already due finish before the loop ends.
            mPrintHandler.getLooper().quitSafely();
        }
    }
}
