/*
 * Stand-in for the Kozen POS SDK's POI printer manager, with the calls KozenPrintSDK makes: the
 * built-in printer of the terminal. Each call is logged; beginPrint prints the lines added since
 * the last print (each bitmap as a PNG) and tells the listener. The printer state is that of a
 * ready printer (0) unless the stand-in's caller set another; in another state beginPrint prints
 * nothing and reports the state through onError.
 */
package com.pos.sdk.printer;

import android.content.Context;

import com.pos.sdk.printer.models.BitmapPrintLine;

import java.util.ArrayList;
import java.util.List;

import standin.DeviceLog;

public class POIPrinterManager {

    private static final String DEVICE = "Kozen POI printer";

    /** The printer's state; set by the stand-in's caller (KozenPrintSDK does not print on 4). */
    public static volatile int state = 0;

    private final List<BitmapPrintLine> lines = new ArrayList<>();

    public interface IPrinterListener {
        void onStart();

        void onFinish();

        void onError(int code, String msg);
    }

    public POIPrinterManager(Context context) {
    }

    public void open() {
        DeviceLog.log(DEVICE, "open");
    }

    public void close() {
        DeviceLog.log(DEVICE, "close");
    }

    public int getPrinterState() {
        DeviceLog.log(DEVICE, "getPrinterState -> " + state);
        return state;
    }

    public void setPrintGray(int gray) {
        DeviceLog.log(DEVICE, "setPrintGray " + gray);
    }

    public void addPrintLine(BitmapPrintLine line) {
        DeviceLog.log(DEVICE, "addPrintLine bitmap position " + line.position);
        lines.add(line);
    }

    public void beginPrint(IPrinterListener listener) {
        DeviceLog.log(DEVICE, "beginPrint " + lines.size() + " line(s)" + (state != 0 ? " -> onError " + state : ""));
        if (state != 0) {
            listener.onError(state, "printer state " + state);
            return;
        }
        listener.onStart();
        for (BitmapPrintLine line : lines) {
            DeviceLog.picture(DEVICE, "print bitmap position " + line.position, line.bitmap);
        }
        lines.clear();
        listener.onFinish();
    }
}
