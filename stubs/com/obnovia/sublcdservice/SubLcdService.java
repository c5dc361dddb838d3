/*
 * Stand-in for the customer display (sub-LCD) service that the device has installed (bound with
 * package and action com.obnovia.sublcdservice / com.obnovia.sublcdservice.ISubLcdService). Each
 * send is shown on the stand-in display (a log line; a bitmap as a PNG), and is answered through
 * the given callback with the send's command (its own for raw data, else its transaction number),
 * status 0 and what is shown.
 */
package com.obnovia.sublcdservice;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.payneteasy.tlv.HexUtil;

import standin.DeviceLog;

public class SubLcdService extends ISubLcdService.Stub {

    private static final String DEVICE = "Customer display";

    @Override
    public boolean doSendDataToSubLcd(byte cmd, byte[] data, ISubLcdCallback callback) throws RemoteException {
        return show(cmd, "data " + String.format("%02X", cmd) + " " + HexUtil.toHexString(data), callback);
    }

    @Override
    public boolean doSendTextToSubLcd(String text, ISubLcdCallback callback) throws RemoteException {
        return show(TRANSACTION_doSendTextToSubLcd, "text \"" + text + "\"", callback);
    }

    @Override
    public boolean doSendBitmapToSubLcd(Bitmap bitmap, ISubLcdCallback callback) throws RemoteException {
        DeviceLog.picture(DEVICE, "bitmap", bitmap);
        reply(TRANSACTION_doSendBitmapToSubLcd, "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight(), callback);
        return true;
    }

    @Override
    public boolean doSendQRCodeToSubLcd(String content, ISubLcdCallback callback) throws RemoteException {
        return show(TRANSACTION_doSendQRCodeToSubLcd, "QR code \"" + content + "\"", callback);
    }

    @Override
    public boolean doSendURIToSubLcd(String uri, ISubLcdCallback callback) throws RemoteException {
        return show(TRANSACTION_doSendURIToSubLcd, "URI " + uri, callback);
    }

    private static boolean show(int cmd, String shown, ISubLcdCallback callback) throws RemoteException {
        DeviceLog.log(DEVICE, shown);
        reply(cmd, shown, callback);
        return true;
    }

    private static void reply(int cmd, String shown, ISubLcdCallback callback) throws RemoteException {
        if (callback != null) {
            callback.onReply((byte) cmd, 0, shown);
        }
    }
}
