/*
 * Stand-in for the iMin printer SDK's print utility, with the calls iMinPrinter makes, driving a
 * ready Bluetooth receipt printer with paper: each call is logged with the printer it goes to, each
 * printed bitmap is written as a PNG.
 */
package com.imin.printerlib;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.util.List;

import standin.DeviceLog;

public class IminPrintUtils {

    private static final String DEVICE = "iMin printer";
    private static IminPrintUtils instance;

    public enum PrintConnectType { BLUETOOTH }

    private String printer = "none";

    public static synchronized IminPrintUtils getInstance(Context context) {
        if (instance == null) {
            instance = new IminPrintUtils();
        }
        return instance;
    }

    public void setInitIminPrinter(boolean init) {
        DeviceLog.log(DEVICE, "setInitIminPrinter " + init);
    }

    public void resetDevice() {
        DeviceLog.log(DEVICE, "resetDevice");
    }

    /** Connects to the given printer; the connection of a real printer can fail with an IOException. */
    public void initPrinter(PrintConnectType type, BluetoothDevice device) throws IOException {
        printer = device.getName() + " " + device.getAddress();
        DeviceLog.log(DEVICE, "initPrinter " + type + " " + printer);
    }

    public void printMultiBitmap(List<Bitmap> bitmaps, int alignment) {
        for (Bitmap bitmap : bitmaps) {
            DeviceLog.picture(DEVICE, "printMultiBitmap on " + printer + " alignment " + alignment, bitmap);
        }
    }

    public void printAndFeedPaper(int height) {
        DeviceLog.log(DEVICE, "printAndFeedPaper " + height + " on " + printer);
    }

    public void partialCut() {
        DeviceLog.log(DEVICE, "partialCut on " + printer);
    }
}
