/*
 * Stand-in for the Kozen printer service that the device has installed (bound with package and
 * action com.prints.printerservice / com.prints.printerservice.IPrinterService): a printer with a
 * cash box. Each call is logged, each printed bitmap is written as a PNG. The cash-box open command
 * {0x1b,0x70,0x00} sent through sendRAWData opens the box, and getRAWDataRet answers the
 * cash-box-state command {0x1d,0x72,0x02} with 1 (open) or 0 (closed). The printer state is 1
 * (running) and the box is closed unless the stand-in's caller set otherwise.
 */
package com.prints.printerservice;

import android.graphics.Bitmap;

import com.payneteasy.tlv.HexUtil;

import java.util.Arrays;

import standin.DeviceLog;

public class PrinterService extends IPrinterService.Stub {

    private static final String DEVICE = "Kozen printer service";
    private static final byte[] OPEN_CASH_BOX = {0x1b, 0x70, 0x00};
    private static final byte[] CASH_BOX_STATE = {0x1d, 0x72, 0x02};

    /** The state updatePrinterState reports (1 running, 4 out of paper, 505 no printer, ...). */
    public static volatile int state = 1;
    /** Whether the cash box is open. */
    public static volatile boolean cashBoxOpen = false;

    /** True unless the state says the paper is out (4) or there is no printer (505). */
    @Override
    public boolean printerPaper(IPrinterCallback callback) {
        boolean ready = state != 4 && state != 505;
        DeviceLog.log(DEVICE, "printerPaper -> " + ready);
        return ready;
    }

    @Override
    public void printerInit(IPrinterCallback callback) {
        DeviceLog.log(DEVICE, "printerInit");
    }

    @Override
    public void sendRAWData(byte[] data, IPrinterCallback callback) {
        DeviceLog.log(DEVICE, "sendRAWData " + HexUtil.toHexString(data));
        if (Arrays.equals(data, OPEN_CASH_BOX)) {
            cashBoxOpen = true;
            DeviceLog.log(DEVICE, "cash box opened");
        }
    }

    @Override
    public void printBitmap(Bitmap bitmap, IPrinterCallback callback) {
        DeviceLog.picture(DEVICE, "printBitmap", bitmap);
    }

    @Override
    public void printWrapPaper(int n, IPrinterCallback callback) {
        DeviceLog.log(DEVICE, "printWrapPaper " + n);
    }

    /** Answers the cash-box-state command; -1 for a command the stand-in does not know. */
    @Override
    public int getRAWDataRet(byte[] data, IPrinterCallback callback) {
        int ret = Arrays.equals(data, CASH_BOX_STATE) ? (cashBoxOpen ? 1 : 0) : -1;
        DeviceLog.log(DEVICE, "getRAWDataRet " + HexUtil.toHexString(data) + " -> " + ret);
        return ret;
    }

    @Override
    public int updatePrinterState(IPrinterCallback callback) {
        DeviceLog.log(DEVICE, "updatePrinterState -> " + state);
        return state;
    }
}
