/*
 * Stand-in for the Sunmi printer service that the device has installed (bound with package and
 * action woyou.aidlservice.jiuiv5 / woyou.aidlservice.jiuiv5.IWoyouService). A ready printer with
 * paper and a cash drawer: each call is logged, each printed bitmap is written as a PNG.
 */
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;

import standin.DeviceLog;

public class WoyouPrinterService extends IWoyouService.Stub {

    private static final String DEVICE = "Sunmi printer";

    @Override
    public void setAlignment(int alignment, ICallback callback) {
        DeviceLog.log(DEVICE, "setAlignment " + alignment);
    }

    @Override
    public void printBitmap(Bitmap bitmap, ICallback callback) {
        DeviceLog.picture(DEVICE, "printBitmap", bitmap);
    }

    @Override
    public void lineWrap(int n, ICallback callback) {
        DeviceLog.log(DEVICE, "lineWrap " + n);
    }

    @Override
    public void cutPaper(ICallback callback) {
        DeviceLog.log(DEVICE, "cutPaper");
    }

    @Override
    public void openDrawer(ICallback callback) {
        DeviceLog.log(DEVICE, "openDrawer");
    }
}
