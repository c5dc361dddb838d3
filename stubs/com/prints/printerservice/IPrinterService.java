/*
 * Stand-in for the AIDL interface of the Kozen printer service (com.prints.printerservice), with
 * the calls KozenPrintHelper makes. Local binder only: asInterface returns the service object
 * itself, nothing is parceled.
 */
package com.prints.printerservice;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPrinterService extends IInterface {
    String DESCRIPTOR = "com.prints.printerservice.IPrinterService";

    /** Whether a printer with paper is there. */
    boolean printerPaper(IPrinterCallback callback) throws RemoteException;

    void printerInit(IPrinterCallback callback) throws RemoteException;

    void sendRAWData(byte[] data, IPrinterCallback callback) throws RemoteException;

    void printBitmap(Bitmap bitmap, IPrinterCallback callback) throws RemoteException;

    void printWrapPaper(int n, IPrinterCallback callback) throws RemoteException;

    /** Sends a raw command and returns the printer's answer to it. */
    int getRAWDataRet(byte[] data, IPrinterCallback callback) throws RemoteException;

    int updatePrinterState(IPrinterCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IPrinterService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Null in (no service in place for the bind) gives null out. */
        public static IPrinterService asInterface(IBinder obj) {
            return obj == null ? null : (IPrinterService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
