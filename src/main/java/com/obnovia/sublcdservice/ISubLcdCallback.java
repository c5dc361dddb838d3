/*
 * Defines a one-method Binder callback that carries a command byte, a status int and a message
 * string between processes. Proxy packs the three values into a Parcel and sends them one-way
 * under TRANSACTION_onReply. Stub.onTransact on the receiving side unpacks them in the same order
 * and calls the implementation's onReply. asInterface returns the local object when there is one,
 * and a Proxy otherwise.
 */
package com.obnovia.sublcdservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISubLcdCallback extends IInterface {
    public static final String DESCRIPTOR = "com.obnovia.sublcdservice.ISubLcdCallback";

    void onReply(byte cmd, int status, String msg) throws RemoteException;

    /**
     * Does nothing and has no Binder behind it, since asBinder returns null.
     */
    public static class Default implements ISubLcdCallback {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.obnovia.sublcdservice.ISubLcdCallback
        public void onReply(byte cmd, int status, String msg) throws RemoteException {
        }
    }

    public static abstract class Stub extends Binder implements ISubLcdCallback {
        static final int TRANSACTION_onReply = 1;

        public Stub() {
            attachInterface(this, ISubLcdCallback.DESCRIPTOR);
        }

        /**
         * Null gives null; a binder whose local interface is not an ISubLcdCallback, such as one
         * from another process, is wrapped in a Proxy.
         */
        public static ISubLcdCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(ISubLcdCallback.DESCRIPTOR);
            if (iin == null || !(iin instanceof ISubLcdCallback)) {
                return new Proxy(obj);
            }
            return (ISubLcdCallback) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // enforceInterface throws SecurityException when the first token does not match
            // DESCRIPTOR.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(ISubLcdCallback.DESCRIPTOR);
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(ISubLcdCallback.DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_onReply) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Reads byte, int, then string, in the order Proxy writes them; nothing goes into
                // reply, since Proxy sends this code one-way.
                onReply(data.readByte(), data.readInt(), data.readString());
                return true;
            }
        }

        private static class Proxy implements ISubLcdCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return ISubLcdCallback.DESCRIPTOR;
            }

            @Override // com.obnovia.sublcdservice.ISubLcdCallback
            public void onReply(byte cmd, int status, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISubLcdCallback.DESCRIPTOR);
                    _data.writeByte(cmd);
                    _data.writeInt(status);
                    _data.writeString(msg);
                    // FLAG_ONEWAY with no reply parcel means transact returns without waiting, and
                    // exceptions in the remote onReply do not reach this caller.
                    this.mRemote.transact(TRANSACTION_onReply, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
