/*
 * Stand-in for the AIDL callback interface of the Kozen printer service, as KozenPrintHelper and
 * InnerResultCallback implement it. Local binder only.
 */
package com.prints.printerservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPrinterCallback extends IInterface {
    String DESCRIPTOR = "com.prints.printerservice.IPrinterCallback";

    void onException(int code, String msg) throws RemoteException;

    void onLength(long current, long total) throws RemoteException;

    void onComplete() throws RemoteException;

    abstract class Stub extends Binder implements IPrinterCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
