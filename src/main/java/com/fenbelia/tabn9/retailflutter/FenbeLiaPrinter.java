/*
 * Prints a receipt view as a bitmap on a built-in printer reached through PrinterManager.
 * startPrinting swaps the activity's content to the receipt layout and draws the receipt container
 * into a bitmap on the calling thread. It then starts a one-shot looper thread and hands it the
 * bitmap as a PRINT_BITMAP message once that thread's handler exists. The print thread checks the
 * printer status, prints one page and reports the final code to the UI thread as a toast.
 */
package com.fenbelia.tabn9.retailflutter;

import android.app.Activity;
import android.content.Context;
import android.device.PrinterManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.concurrent.CountDownLatch;

public class FenbeLiaPrinter {
    /**
     * Assigned on the print thread inside CustomThread.run, and replaced by each new thread;
     * startPrinting reads it only after the latch opens.
     */
    private Handler mPrintHandler;
    PrinterManager mPrinterManager;
    private final int PRINT_BITMAP = 1;
    /**
     * Codes compared with the results of getStatus and printPage; only the negative ones produce a
     * toast in updatePrintStatus.
     */
    private static final int PRNSTS_OK = 0;
    private static final int PRNSTS_OUT_OF_PAPER = -1;
    private static final int PRNSTS_OVER_HEAT = -2;
    private static final int PRNSTS_UNDER_VOLTAGE = -3;
    private static final int PRNSTS_BUSY = -4;
    private static final int PRNSTS_ERR = -256;
    private static final int PRNSTS_ERR_DRIVER = -257;
    Context mContext;
    Activity mActivity;

    /**
     * Must run on a thread that may touch views, because createReturnClusterBitmap changes the
     * content view. If mContext is not an Activity, the cast throws ClassCastException, which the
     * catch turns into a toast.
     */
    void startPrinting(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;

        try {
            Bitmap bitmap = createReturnClusterBitmap();
            // One thread a print; it ends after printing.
            CustomThread customThread = new CustomThread();
            customThread.start();
            // Blocks until the new thread has created its handler; without this wait,
            // mPrintHandler could still be null or belong to an earlier, finished thread.
            customThread.handlerSet.await();
            Message message = mPrintHandler.obtainMessage(PRINT_BITMAP);
            message.obj = bitmap;
            message.sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Printer not available", Toast.LENGTH_SHORT).show();
        }
    }


    private Bitmap createReturnClusterBitmap() {
        // Replaces whatever the activity was showing with the receipt layout.
        Activity activity = (Activity) mContext;
        activity.setContentView(R.layout.activity_printing);
        activity.findViewById(R.id.receiptLinearReturn).setBackgroundColor(Color.WHITE);
        // The new layout has had no layout pass yet, so it is measured and laid out here.
        activity.findViewById(R.id.receiptLinearReturn).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        activity.findViewById(R.id.receiptLinearReturn).layout(0, 0, activity.findViewById(R.id.receiptLinearReturn).getMeasuredWidth(), activity.findViewById(R.id.receiptLinearReturn).getMeasuredHeight());
        // A measured width or height of zero makes createBitmap throw IllegalArgumentException,
        // which reaches the catch in startPrinting.
        Bitmap returnBitmap = Bitmap.createBitmap(activity.findViewById(R.id.receiptLinearReturn).getMeasuredWidth(), activity.findViewById(R.id.receiptLinearReturn).getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnBitmap);
        activity.findViewById(R.id.receiptLinearReturn).draw(canvas);
        // Set only after drawing, so the captured bitmap has a white background while the screen
        // shows #dcf0f8.
        activity.findViewById(R.id.receiptLinearReturn).setBackgroundColor(Color.parseColor("#dcf0f8"));
        return returnBitmap;
    }


    /**
     * Scales width and height by separate factors, so the aspect ratio changes unless they match;
     * 708x1200 to 354x1200 gives 0.5 and 1.0. bm is recycled, so callers may use only the returned
     * bitmap.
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

    class CustomThread extends Thread {
        /** Counted down once mPrintHandler is set. */
        final CountDownLatch handlerSet = new CountDownLatch(1);

        public void run() {
            Looper.prepare();
            mPrintHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == PRINT_BITMAP) {
                        doPrint(getPrinterManager(), msg.what, msg.obj);
                    }
                    // Quits after every message, not only PRINT_BITMAP, so each thread serves one
                    // message and run then returns.
                    getLooper().quitSafely();
                }
            };
            handlerSet.countDown();
            Looper.loop();
        }
    }


    /**
     * Creates and opens the manager on first use and caches it for this object. If open throws,
     * the unopened instance is still kept and returned, and later calls do not retry.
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


    private void doPrint(PrinterManager manager, int what, Object obj) {
        // Drawn before the status check and the page setup; a negative result is only logged and
        // printing goes on.
        int result = manager.drawText("hello", 200, 200, "/system/fonts/kaishu.ttf", 8, false, false, 0);
        if (result < 0) {
            Log.e("REsult", "Failed");
        }

        // Stays OK if getStatus throws, so only the exception toast appears in that case.
        int ret = PRNSTS_OK;
        try {
            ret = manager.getStatus();
            // A non-OK status skips the page and is passed as it is to updatePrintStatus.
            if (ret == PRNSTS_OK) {
                manager.setupPage(384, -1);
                if (what == PRINT_BITMAP) {
                    Bitmap bitmap = (Bitmap) obj;
                    if (bitmap != null) {
                        manager.drawBitmap(bitmap, 30, 0);
                    } else {
                        Toast.makeText(mContext, "Picture is null", Toast.LENGTH_SHORT).show();
                    }
                }

                // Overwrites ret, so the code that is reported is the print result.
                ret = manager.printPage(0);
                manager.paperFeed(16);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Printer Not Available", Toast.LENGTH_SHORT).show();
        }
        updatePrintStatus(ret);
    }


    /**
     * Runs on the UI thread; OK and any code not listed here show no toast.
     */
    private void updatePrintStatus(final int status) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status == PRNSTS_OUT_OF_PAPER) {
                    Toast.makeText(mContext, R.string.tst_info_paper, Toast.LENGTH_SHORT).show();
                } else if (status == PRNSTS_OVER_HEAT) {
                    Toast.makeText(mContext, R.string.tst_info_temperature, Toast.LENGTH_SHORT).show();
                } else if (status == PRNSTS_UNDER_VOLTAGE) {
                    Toast.makeText(mContext, R.string.tst_info_voltage, Toast.LENGTH_SHORT).show();
                } else if (status == PRNSTS_BUSY) {
                    Toast.makeText(mContext, R.string.tst_info_busy, Toast.LENGTH_SHORT).show();
                } else if (status == PRNSTS_ERR) {
                    Toast.makeText(mContext, R.string.tst_info_error, Toast.LENGTH_SHORT).show();
                } else if (status == PRNSTS_ERR_DRIVER) {
                    Toast.makeText(mContext, R.string.tst_info_driver_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
