/*
 * Prints a stored bitmap on a receipt printer by two routes. startPrinting scales it to 375 pixels
 * wide, starts a CustomThread, waits on its latch until that thread has published mPrintHandler,
 * then posts one PRINT_BITMAP message. The handler draws and prints the page with the
 * PrinterManager from getPrinterManager, closes it and stops its looper. printString and printPic
 * go through ServiceManager's printer instead, either for plain text with fixed font settings or
 * for the bitmap with a JSON layout string.
 */
package com.fenbelia.tabn9.retailflutter;

import android.content.Context;
import android.device.PrinterManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tormerix.services.ServiceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;

public class AnotherClass {

    /**
     * Message code checked by the handler; any other code skips doPrint and only stops the looper.
     */
    final int PRINT_BITMAP = 1;
    private static final int PRNSTS_OK = 0;                // 打印机正常文件
    private static final int PRNSTS_OUT_OF_PAPER = -1;     // 打印机缺纸
    private static final int PRNSTS_OVER_HEAT = -2;        // 打印机过热
    private static final int PRNSTS_UNDER_VOLTAGE = -3;    // 打印机电压太低
    private static final int PRNSTS_BUSY = -4;             // 打印机忙
    private static final int PRNSTS_ERR = 0xFFFFFF00;                 // 其它错误
    private static final int PRNSTS_ERR_DRIVER = 0xFFFFFEFF;          // 驱动错误
    Bitmap qr;
    /**
     * Created lazily by getPrinterManager and closed by the handler after each print; both run on
     * the printer thread.
     */
    PrinterManager mPrinterManager;
    /**
     * Set by the CustomThread once its Looper exists; startPrinting reads it only after the latch
     * releases.
     */
    Handler mPrintHandler;

    PrinterListener printer_callback = new PrinterListener();


    /**
     * The printer thread is started by startPrinting, for that one print.
     */
    public AnotherClass(Bitmap qr) {
        this.qr = qr;
    }

    class CustomThread extends Thread {
        /** Counted down once mPrintHandler is set. */
        final CountDownLatch handlerSet = new CountDownLatch(1);

        public void run() {
            // Must come before the Handler is built, because the no-argument Handler constructor
            // binds to the calling thread's Looper and throws if there is none.
            Looper.prepare(); //线程创建要使用的Looper
            mPrintHandler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == PRINT_BITMAP) {
                        doPrint(getPrinterManager(), msg.what, msg.obj);
                        mPrinterManager.close();
                    }
                    // Runs for every message, so Looper.loop returns and the thread ends after the
                    // first one.
                    getLooper().quitSafely();
                }
            };
            handlerSet.countDown();
            Looper.loop();

        }
    }

    /**
     * Needs a non-null qr. Otherwise the exception is caught and nothing is queued.
     */
    void startPrinting() {
        try {
            Bitmap bitmap_img = getResizedBitmap(qr, 375, qr.getHeight());
            CustomThread thread = new CustomThread();
            thread.start();
            // Without this wait, mPrintHandler could still be null, or could still point at the
            // handler of an earlier thread, when the message is obtained.
            thread.handlerSet.await();
            Message msg = mPrintHandler.obtainMessage(PRINT_BITMAP);
            msg.obj = bitmap_img;
            msg.sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePrintStatus(int status) {

        Runnable run = new Runnable() {
            @Override
            public void run() {
            }
        };
    }

    private void doPrint(PrinterManager printer, int type, Object object) {
        int result = printer.drawText("hello", 200, 200, "/system/fonts/kaishu.ttf", 8, false, false, 0);
        if (result < 0) {
            Log.e("REsult", "Failed");
        }
        int status = 0;
        try {
            status = printer.getStatus();
            // Page setup, drawing and printing happen only on PRNSTS_OK; any other status is
            // passed to updatePrintStatus unchanged.
            if (status == PRNSTS_OK) {
                printer.setupPage(384, -1);
                switch (type){
                    case PRINT_BITMAP://打印位图
                    {
                        if (object != null) {
                            Bitmap bm = (Bitmap) object;
                            printer.drawBitmap(bm, 30, 0);
                        }
                        break;
                    }
                    default:
                        break;
                }

                int prnResult = printer.printPage(0);  // 打印内容
                printer.paperFeed(16);      // 走纸
                // From here on, status holds the printPage result instead of the printer status.
                status = prnResult;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 更新打印状态显示
        updatePrintStatus(status);
    }

    /**
     * Created and opened on first use only, even if open threw. The print closes it.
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


    /**
     * Scales by newWidth/width and newHeight/height without filtering, then recycles bm, so
     * callers must not use the input afterwards. Example: scaling 750x400 to 375x400 gives scales
     * of 0.5 and 1.0 and a 375x400 result.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float)newWidth) / width;
        float scaleHeight = ((float)newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        bm.recycle();
        return resizedBitmap;
    }


    /**
     * Calls ServiceManager's init with the context before any getPrinter call, sets line space 1,
     * the CutiveMono font, size 19 and gray 2000, then prints data as text. Exceptions are only
     * printed, so the caller gets no failure signal.
     */
    public  void printString(String data,Context context) {
        JSONObject printJson = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            Log.d("PrintDebug","GRAY SCALE : 2000");
            JSONObject textUnit = new JSONObject();
            textUnit.put("content-type", "txt");
            textUnit.put("position", "left");
            textUnit.put("bold", "1");
            textUnit.put("size","1");
            ServiceManager.getInstence().init(context);
            ServiceManager.getInstence().getPrinter().setLineSpace(1);
            ServiceManager.getInstence().getPrinter().setPrintFont("CutiveMono.ttf");
            jsonArray.put(textUnit);
            printJson.put("spos",jsonArray);

            ServiceManager.getInstence().getPrinter().setFontSize(19);
            ServiceManager.getInstence().getPrinter().setPrintGray(2000);

            ServiceManager.getInstence().getPrinter().printText(data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the qr bitmap as a one-element array, together with a JSON layout whose spos array
     * holds one centred jpg unit; printer_callback receives the progress calls. A null qr is sent
     * as an array holding null.
     */
    public void printPic(Context context) {
        JSONObject printJson = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject pictureUnit = new JSONObject();
            pictureUnit.put("content-type", "jpg");
            pictureUnit.put("position", "center");
            pictureUnit.put("bold", "0");
            printJson.put("spos", jsonArray);
            ServiceManager.getInstence().init(context);
            ServiceManager.getInstence().getPrinter().setPrintGray(2000);

            Bitmap[] data = qr == null ? new Bitmap[]{qr}
                    : new Bitmap[]{Bitmap.createScaledBitmap(qr, 375, qr.getHeight(), true)};

            ServiceManager.getInstence().init(context);
            ServiceManager.getInstence().getPrinter().setLineSpace(1);
            // printJson already holds this same jsonArray, so pictureUnit, added afterwards, still
            // appears in printJson.toString().
            jsonArray.put(pictureUnit);
            ServiceManager.getInstence().getPrinter().print(printJson.toString(), data, printer_callback);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
