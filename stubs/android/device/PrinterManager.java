/*
 * Stand-in for the Urovo terminal's built-in printer (android.device.PrinterManager of the device
 * firmware). A ready printer with paper: each call is logged, each bitmap drawn on a page is written
 * as a PNG under target/printed/, and getStatus and printPage report the status that the stand-in's
 * caller set, 0 (ready) unless set.
 */
package android.device;

import android.graphics.Bitmap;

import standin.DeviceLog;

public class PrinterManager {

    private static final String DEVICE = "Urovo printer";

    /** The printer's status; set by the stand-in's caller. */
    public static volatile int status = 0;

    public void open() {
        DeviceLog.log(DEVICE, "open");
    }

    public void close() {
        DeviceLog.log(DEVICE, "close");
    }

    public int getStatus() {
        DeviceLog.log(DEVICE, "getStatus -> " + status);
        return status;
    }

    public int setupPage(int width, int height) {
        DeviceLog.log(DEVICE, "setupPage " + width + "x" + height);
        return 0;
    }

    public int drawText(String text, int x, int y, String fontName, int fontSize, boolean bold, boolean italic, int rotate) {
        DeviceLog.log(DEVICE, "drawText \"" + text + "\" at " + x + "," + y + " font " + fontName + " size " + fontSize);
        return fontSize;
    }

    public int drawBitmap(Bitmap bitmap, int x, int y) {
        DeviceLog.picture(DEVICE, "drawBitmap at " + x + "," + y, bitmap);
        return bitmap.getHeight();
    }

    public int printPage(int rotate) {
        DeviceLog.log(DEVICE, "printPage rotate=" + rotate + " -> " + status);
        return status;
    }

    public int paperFeed(int steps) {
        DeviceLog.log(DEVICE, "paperFeed " + steps);
        return 0;
    }
}
