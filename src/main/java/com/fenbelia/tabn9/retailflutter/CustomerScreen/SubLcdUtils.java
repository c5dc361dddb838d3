/*
 * Binds to an external customer-display service by package and action name, then forwards text,
 * bitmaps, QR data, URIs and raw command bytes to it over AIDL. Each send passes the same
 * callback, which packs every reply into a SubLcdReceiveData and hands it to the listener. Callers
 * start with doSubLcdStart and wait for the listener's onServiceConnected before sending. Only
 * doSendTextToSubLcd checks for a null service, so the other send methods need a live connection.
 * doSubLcdStop unbinds and also finishes the owning activity.
 */
package com.fenbelia.tabn9.retailflutter.CustomerScreen;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import com.obnovia.sublcdservice.ISubLcdCallback;
import com.obnovia.sublcdservice.ISubLcdService;

import java.io.Serializable;

public class SubLcdUtils {
	public final static String TAG = "Demo.SubLcdUtils";

	public final static String SUBLCD_PACKAGE = "com.obnovia.sublcdservice";

	private ISubLcdService mSubLcdService;
	private Activity mActivity = null;
	private SubLcdUtilsListener mListener = null;

	public SubLcdUtils(Activity act, SubLcdUtilsListener listener) {
		mActivity = act;
		mListener = listener;
	}

	public interface SubLcdUtilsListener {
		public void onServiceConnected();
		public void onReplyData(SubLcdReceiveData aInfo);
	}

	public void doSubLcdInit() {
	}

	/**
	 * Runs only while no service proxy is held, so a second call after connecting does nothing. It
	 * starts the service and binds to it with the same intent.
	 */
	public void doSubLcdStart() {
		if (mSubLcdService == null) {
			Intent aIntent = new Intent();
			aIntent.setPackage(SUBLCD_PACKAGE);
			aIntent.setAction("com.obnovia.sublcdservice.ISubLcdService");
			mActivity.startService(aIntent);
			mActivity.bindService(aIntent, mConnectionService, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * The activity is finished in the finally block, so it closes even when unbinding throws, for
	 * example when no binding was made.
	 */
	public void doSubLcdStop() {
		try {
			mActivity.unbindService(mConnectionService);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mActivity.finish();
		}
	}

	/**
	 * Stores the binder proxy before notifying the listener, so the listener may send at once. A
	 * disconnect clears the proxy, which lets a later doSubLcdStart bind again.
	 */
	private ServiceConnection mConnectionService = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder binder) {
			mSubLcdService = ISubLcdService.Stub.asInterface(binder);
			mListener.onServiceConnected();
		}

		public void onServiceDisconnected(ComponentName className) {
			mSubLcdService = null;
		}
	};

	public void doSendDataToSubLcd(byte cmd, byte[] data) {
		try {
			mSubLcdService.doSendDataToSubLcd(cmd, data, mCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void doSendTextToSubLcd(String text) {
		try {
			if (mSubLcdService != null)
				mSubLcdService.doSendTextToSubLcd(text, mCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void doSendBitmapToSubLcd(Bitmap bitmap) {
		try {
			mSubLcdService.doSendBitmapToSubLcd(bitmap, mCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void doSendQRCodeToSubLcd(String data) {
		try {
			mSubLcdService.doSendQRCodeToSubLcd(data, mCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void doSendURIToSubLcd(String uri) {
		try {
			mSubLcdService.doSendURIToSubLcd(uri, mCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shared by every send method, so replies carry no link to the call that caused them beyond
	 * their cmd value.
	 */
	private ISubLcdCallback mCallback = new ISubLcdCallback.Stub() {

		@Override
		public void onReply(byte cmd, int status, String data) throws RemoteException {
			// 收到副屏发过来的数据
			SubLcdReceiveData recvDataInfo = new SubLcdReceiveData();
			// The byte is sign-extended to int, so a reply command of (byte)0x90 is stored as
			// -112.
			recvDataInfo.cmd = cmd;
			recvDataInfo.status = status;
			recvDataInfo.data = data;
			mListener.onReplyData(recvDataInfo);
		}
	};

	/**
	 * onReply fills only cmd, status and data, so size and crc keep their defaults of 0 and false.
	 */
	public class SubLcdReceiveData implements Serializable {
		private static final long serialVersionUID = 1L;
		public int cmd;
		public int size;
		public int status;
		public String data;
		public boolean crc;

	}
}
