/*
 * Singleton that binds to an external printer service and keeps its proxy in a static field shared
 * by all methods. On connect it probes for a printer with printerPaper, records the outcome in
 * kozenPrinter, and sends the cash-drawer bytes. kozenPrinter starts at CheckKozenPrinter. It
 * becomes NoKozenPrinter if binding fails or the probe says no printer, FoundKozenPrinter if the
 * probe succeeds, and LostKozenPrinter on disconnect or deInit. Print and query methods return
 * early while no proxy is held, and remote failures are swallowed.
 */
package com.fenbelia.tabn9.retailflutter.PrinterService;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.prints.printerservice.IPrinterCallback;
import com.prints.printerservice.IPrinterService;
import com.fenbelia.tabn9.retailflutter.PrinterService.printerlibrary.InnerPrinterCallback;
import com.fenbelia.tabn9.retailflutter.PrinterService.printerlibrary.InnerPrinterException;
import com.fenbelia.tabn9.retailflutter.PrinterService.printerlibrary.InnerPrinterManager;

import java.util.Locale;

public class KozenPrintHelper {
    private static final String TAG = "KozenPrintHelper";
    public static IPrinterService mIPrinterService;
    private static KozenPrintHelper helper = new KozenPrintHelper();
    /**
     * The first four values are the possible states, and kozenPrinter holds the current one,
     * starting at CheckKozenPrinter until a connect or bind failure settles it.
     */
    public static int NoKozenPrinter=0,CheckKozenPrinter=1,FoundKozenPrinter=2,LostKozenPrinter=3,kozenPrinter=CheckKozenPrinter;

    public static KozenPrintHelper getInstance() {
        return helper;
    }

    private InnerPrinterCallback innerPrinterCallback = new InnerPrinterCallback() {
        @Override
        protected void onConnected(IPrinterService service) {
            Log.d(TAG,"onConnected()");
            mIPrinterService = service;
            checkIPrinterService(service);
            // The drawer bytes are sent on every connect, including reconnects after a disconnect.
            openCashBox();

        }

        @Override
        protected void onDisconnected() {
            Log.e(TAG,"onDisconnected()");
            mIPrinterService = null;
            kozenPrinter=LostKozenPrinter;
        }
    };

    /**
     * A false return means no matching service was found. A true return leaves the state at
     * CheckKozenPrinter until onConnected runs.
     */
    public void initIPrinterService(Context context){
        try {
            boolean ret = InnerPrinterManager.getInstance().bindService(context,innerPrinterCallback);
            if (!ret) {
                kozenPrinter=NoKozenPrinter;
            }
        } catch (InnerPrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing, and leaves the state unchanged, when no proxy is held.
     */
    public void deInitIPrinterService(Context context){
        try {
            if (mIPrinterService!=null) {
                InnerPrinterManager.getInstance().unBindService(context,innerPrinterCallback);
                mIPrinterService=null;
                kozenPrinter=LostKozenPrinter;
            }
        } catch (InnerPrinterException e) {
            e.printStackTrace();
        }
    }
    public static boolean ADD_PAPER_CUTTER = true;

    public static void checkIPrinterService(IPrinterService service){
        boolean ret = hasPrinter(service);
        kozenPrinter = ret ? FoundKozenPrinter:NoKozenPrinter;
    }
    /**
     * The null test uses the parameter, but the call goes through the static field. These are the
     * same object when reached from onConnected. If the probe throws, a device serial containing
     * "V1" still counts as having a printer.
     */
    private static boolean hasPrinter(IPrinterService service) {
        if (service == null) {
            return false;
        }
        try {
            return mIPrinterService.printerPaper(mCallback);
        } catch (RemoteException e) {
            if (Build.SERIAL.toUpperCase(Locale.ENGLISH).contains("V1") ){
                return true;
            }
            return false;
        }
    }

    public void sleepTime(int time){
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private static IPrinterCallback mCallback = new IPrinterCallback.Stub() {
        @Override
        public void onException(int code, String msg) throws RemoteException {
            Log.e(TAG, "onException code = " + code + " msg = " + msg);
        }

        @Override
        public void onLength(long cur, long total) throws RemoteException {
            Log.d(TAG, "onLength current = " + cur + " total = " + total);
            // Progress reports from any call that passed mCallback feed the print-length
            // bookkeeping below.
            setCurrentEndPrintTime(cur, total);
        }

        @Override
        public void onComplete() throws RemoteException {
            Log.d(TAG, "onComplete");
        }
    };

    public void initPrinter() {
        if (mIPrinterService == null) {
            return;
        }
        try {
            mIPrinterService.printerInit(mCallback);
        } catch (RemoteException e) {
            handleRemoteException(e);
        }
    }

    /**
     * Sent as-is through the service. openCashBox sends the first array, and getCashBoxState sends
     * the second and returns the service's integer reply.
     */
    private static final byte[] mOpenCashBox = new byte[]{0x1b, 0x70, 0x00};
    private static final byte[] mGetCashBoxState = new byte[]{0x1d, 0x72, 0x02};

    public void openCashBox() {
        Log.e(TAG, "openCashBox()");
        if (mIPrinterService == null) {
            Log.e(TAG, "mIPrinterService is null");
            return;
        }
        try {
            mIPrinterService.sendRAWData(mOpenCashBox, null);
        }catch (RemoteException e) {
            Log.e(TAG, "Exception : " + e.getMessage());
            handleRemoteException(e);
        }
    }
    /**
     * Sends four calls in order: the bitmap, a paper call, a one-step wrap, then the raw bytes
     * below. Each passes a null callback, so they produce no onLength progress.
     */
    public void printBitmap(Bitmap bmp) {
        Log.e(TAG, "openCashBox()");
        if (mIPrinterService == null) {
            Log.e(TAG, "mIPrinterService is null");
            return;
        }
        try {
            byte[] ejectcmd={0x21,0x23,0x08,0x00};
            mIPrinterService.printBitmap( bmp,null);
            mIPrinterService.printerPaper(null);
            mIPrinterService.printWrapPaper(1,null);
            mIPrinterService.sendRAWData(ejectcmd, null);
         }catch (RemoteException e) {
            Log.e(TAG, "printBitmap() Exception : " + e.getMessage());
            handleRemoteException(e);
        }
    }



    /**
     * Returns -1 when the service is not bound or the remote call fails.
     */
    public int getCashBoxState() {
        int stateValue = -1;
        if (mIPrinterService == null) {
            return stateValue;
        }
        try {
            stateValue = mIPrinterService.getRAWDataRet(mGetCashBoxState, mCallback);
        } catch (RemoteException e) {
            handleRemoteException(e);
        }
        return stateValue;
    }

    public void showPrinterStatus(Context context) {
        if (mIPrinterService == null) {
            return;
        }
        // A status missing from the switch, or a RemoteException, leaves the default message, and
        // the toast is shown in every case once a proxy exists.
        int status = 0;
        String result = "Interface is too low to implement interface";
        try {
            status = mIPrinterService.updatePrinterState(mCallback);
            switch (status) {
                case 1:
                    result = "printer is running";
                    break;
                case 2:
                    result = "printer found but still initializing";
                    break;
                case 3:
                    result = "printer hardware interface is abnormal and needs to be reprinted";
                    break;
                case 4:
                    result = "printer is out of paper";
                    break;
                case 5:
                    result = "printer is overheating";
                    break;
                case 6:
                    result = "printer's cover is not closed";
                    break;
                case 7:
                    result = "printer's cutter is abnormal";
                    break;
                case 8:
                    result = "printer's cutter is normal";
                    break;
                case 9:
                    result = "not found black mark paper";
                    break;
                case 505:
                    result = "printer does not exist";
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Toast.makeText(context, result, Toast.LENGTH_LONG).show();
    }

    private void handleRemoteException(RemoteException e) {
        // Remote errors are currently ignored.
    }

    /**
     * Shared by setCurrentEndPrintTime and getCurrentTotalLength. startRecordTime starts false and
     * is cleared after one recording, so it must be set true before each recording.
     */
    private static boolean startRecordTime = false;
    private static long startPrintTime = 0;
    private static long endPrintTime = 0;
    private static long currentTotalLength = 0;
    private static long totalPrintLength = 0;

    /**
     * Stores the length printed since the previous total. Starting from currentTotalLength 100, an
     * update of cur 50 and total 300 gives totalPrintLength 200 and saves 300. When cur equals
     * total the base is reset first, so cur 300 and total 300 give 300.
     */
    public static void setCurrentEndPrintTime(long cur, long total) {
        if (!startRecordTime) {
            return;
        }
        if (cur == total) {
            currentTotalLength = 0;
        }
        endPrintTime = System.currentTimeMillis();
        totalPrintLength = total - currentTotalLength;
        currentTotalLength = total;
        startRecordTime = false;

    }

    /**
     * Returns the last computed difference, not the running total the name suggests.
     */
    public long getCurrentTotalLength() {
        return totalPrintLength;
    }


}
