package com.tormerix.aidl;

/**
 * Told how a print job goes: it started, it ended, or it failed with an error code
 * (PrinterBinder.PRINTER_ERROR_*) and a message.
 */
public interface OnPrinterListener {

    void onStart();

    void onFinish();

    void onError(int errorCode, String detail);
}
