/*
 * Logs each printer callback under the tag Print (start, finish, and errors with code and detail);
 * AnotherClass.printPic passes one to the printer.
 */
package com.fenbelia.tabn9.retailflutter;

import android.util.Log;

import com.tormerix.aidl.OnPrinterListener;

 class PrinterListener implements OnPrinterListener {
    private final String TAG="Print";

    @Override
    public void onStart() {
        Log.d(TAG,"start print");
    }

    @Override
    public void onFinish() {
        Log.d(TAG,"pint success");
    }

    @Override
    public void onError(int errorCode, String detail) {
        Log.d(TAG,"print error"+" errorcode = "+errorCode+" detail = "+detail);
    }

}
