/*
 * Defines a Binder interface with five calls that take either a byte and a byte array, a Bitmap,
 * or a single String, plus an ISubLcdCallback, and return a boolean. Proxy turns each call into a
 * synchronous transaction: it writes the interface token and the arguments into a Parcel, sends it
 * under that method's code, and reads back an exception marker and a result int. Stub.onTransact
 * on the receiving side reads the same fields in the same order, calls the implementation and
 * writes the reply. _Parcel supplies the null-or-object encoding used for the bitmap.
 */
package com.obnovia.sublcdservice;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ISubLcdService extends IInterface {
    public static final String DESCRIPTOR = "com.obnovia.sublcdservice.ISubLcdService";

    boolean doSendBitmapToSubLcd(Bitmap bitmap, ISubLcdCallback callback) throws RemoteException;

    boolean doSendDataToSubLcd(byte type, byte[] data, ISubLcdCallback callback) throws RemoteException;

    boolean doSendQRCodeToSubLcd(String content, ISubLcdCallback callback) throws RemoteException;

    boolean doSendTextToSubLcd(String text, ISubLcdCallback callback) throws RemoteException;

    boolean doSendURIToSubLcd(String data, ISubLcdCallback callback) throws RemoteException;

    /**
     * Does nothing: every method returns false and asBinder returns null, so there is no Binder
     * behind it.
     */
    public static class Default implements ISubLcdService {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.obnovia.sublcdservice.ISubLcdService
        public boolean doSendDataToSubLcd(byte type, byte[] data, ISubLcdCallback callback) throws RemoteException {
            return false;
        }

        @Override // com.obnovia.sublcdservice.ISubLcdService
        public boolean doSendTextToSubLcd(String text, ISubLcdCallback callback) throws RemoteException {
            return false;
        }

        @Override // com.obnovia.sublcdservice.ISubLcdService
        public boolean doSendBitmapToSubLcd(Bitmap bitmap, ISubLcdCallback callback) throws RemoteException {
            return false;
        }

        @Override // com.obnovia.sublcdservice.ISubLcdService
        public boolean doSendQRCodeToSubLcd(String content, ISubLcdCallback callback) throws RemoteException {
            return false;
        }

        @Override // com.obnovia.sublcdservice.ISubLcdService
        public boolean doSendURIToSubLcd(String data, ISubLcdCallback callback) throws RemoteException {
            return false;
        }
    }

    public static abstract class Stub extends Binder implements ISubLcdService {
        /**
         * These codes are shared with the other process, so Proxy and onTransact must agree on
         * them. They run from 1 to 5, and since IBinder.FIRST_CALL_TRANSACTION is 1, all five fall
         * in the range where onTransact enforces the token.
         */
        static final int TRANSACTION_doSendBitmapToSubLcd = 3;
        static final int TRANSACTION_doSendDataToSubLcd = 1;
        static final int TRANSACTION_doSendQRCodeToSubLcd = 4;
        static final int TRANSACTION_doSendTextToSubLcd = 2;
        static final int TRANSACTION_doSendURIToSubLcd = 5;

        /**
         * Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
         * returns it and asInterface skips the Proxy.
         */
        public Stub() {
            attachInterface(this, ISubLcdService.DESCRIPTOR);
        }

        /**
         * Null stays null; a local implementation is returned as is, and any other binder is
         * wrapped in a Proxy that forwards each call.
         */
        public static ISubLcdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(ISubLcdService.DESCRIPTOR);
            if (iin == null || !(iin instanceof ISubLcdService)) {
                return new Proxy(obj);
            }
            return (ISubLcdService) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // enforceInterface throws SecurityException when the token Proxy wrote first does not
            // match DESCRIPTOR.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(ISubLcdService.DESCRIPTOR);
            }
            // Answers a descriptor query with DESCRIPTOR without reading any arguments, so remote
            // callers can ask which interface this binder implements.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(ISubLcdService.DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_doSendDataToSubLcd) {
                // Reads the type, the byte array, then the callback binder, in the order Proxy
                // writes them; a null binder becomes a null callback through asInterface.
                boolean _result = doSendDataToSubLcd(data.readByte(), data.createByteArray(), ISubLcdCallback.Stub.asInterface(data.readStrongBinder()));
                // writeNoException goes first so that Proxy's readException finds the no-exception
                // marker; the boolean follows as int 1 or 0.
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            } else if (code == TRANSACTION_doSendTextToSubLcd) {
                boolean _result = doSendTextToSubLcd(data.readString(), ISubLcdCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            } else if (code == TRANSACTION_doSendBitmapToSubLcd) {
                // readTypedObject reads the presence int first; a 0 gives a null bitmap and skips
                // Bitmap.CREATOR.
                boolean _result = doSendBitmapToSubLcd(_Parcel.readTypedObject(data, Bitmap.CREATOR), ISubLcdCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            } else if (code == TRANSACTION_doSendQRCodeToSubLcd) {
                boolean _result = doSendQRCodeToSubLcd(data.readString(), ISubLcdCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            } else if (code != TRANSACTION_doSendURIToSubLcd) {
                return super.onTransact(code, data, reply, flags);
            } else {
                boolean _result = doSendURIToSubLcd(data.readString(), ISubLcdCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
        }

        /**
         * Client side: each method writes its arguments, blocks in transact until the other side
         * returns, and turns the reply int into a boolean.
         */
        private static class Proxy implements ISubLcdService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return ISubLcdService.DESCRIPTOR;
            }

            @Override // com.obnovia.sublcdservice.ISubLcdService
            public boolean doSendDataToSubLcd(byte type, byte[] data, ISubLcdCallback callback) throws RemoteException {
                boolean _result;
                // Both parcels come from Parcel.obtain and go back through recycle in finally,
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISubLcdService.DESCRIPTOR);
                    _data.writeByte(type);
                    // A null array is written as length -1, which createByteArray on the receiving
                    // side turns back into null.
                    _data.writeByteArray(data);
                    // Sends the callback's binder, or null for a null callback, so the other side
                    // can call onReply back into this process.
                    _data.writeStrongInterface(callback);
                    // Flags 0 makes the call synchronous and fills _reply, unlike the one-way
                    // onReply callback.
                    this.mRemote.transact(TRANSACTION_doSendDataToSubLcd, _data, _reply, 0);
                    // Rethrows an exception written into the reply by the other side; otherwise it
                    // consumes the no-exception marker, so the next int is the result.
                    _reply.readException();
                    // Any non-zero int counts as true; Stub writes only 1 or 0.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    } else {
                        _result = false;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.obnovia.sublcdservice.ISubLcdService
            public boolean doSendTextToSubLcd(String text, ISubLcdCallback callback) throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISubLcdService.DESCRIPTOR);
                    _data.writeString(text);
                    _data.writeStrongInterface(callback);
                    // Same sequence as doSendDataToSubLcd, with text as the only argument before
                    // the callback.
                    this.mRemote.transact(TRANSACTION_doSendTextToSubLcd, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    } else {
                        _result = false;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.obnovia.sublcdservice.ISubLcdService
            public boolean doSendBitmapToSubLcd(Bitmap bitmap, ISubLcdCallback callback) throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISubLcdService.DESCRIPTOR);
                    // Writes 1 followed by the bitmap's parcel data, or only 0 for a null bitmap.
                    _Parcel.writeTypedObject(_data, bitmap, 0);
                    _data.writeStrongInterface(callback);
                    this.mRemote.transact(TRANSACTION_doSendBitmapToSubLcd, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    } else {
                        _result = false;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.obnovia.sublcdservice.ISubLcdService
            public boolean doSendQRCodeToSubLcd(String content, ISubLcdCallback callback) throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISubLcdService.DESCRIPTOR);
                    _data.writeString(content);
                    _data.writeStrongInterface(callback);
                    this.mRemote.transact(TRANSACTION_doSendQRCodeToSubLcd, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    } else {
                        _result = false;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.obnovia.sublcdservice.ISubLcdService
            public boolean doSendURIToSubLcd(String data, ISubLcdCallback callback) throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ISubLcdService.DESCRIPTOR);
                    _data.writeString(data);
                    _data.writeStrongInterface(callback);
                    this.mRemote.transact(TRANSACTION_doSendURIToSubLcd, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    } else {
                        _result = false;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Null-or-object encoding on a Parcel: a leading int says whether an object follows. Example:
     * writeTypedObject(p, null, 0) writes just 0, and readTypedObject on that parcel returns null
     * without calling the creator.
     */
    public static class _Parcel {
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * Stub and Proxy can reach these private members because all of them are nested in the
         * same top-level interface.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T t, int parcelableFlags) {
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, parcelableFlags);
                return;
            }
            parcel.writeInt(0);
        }
    }
}
