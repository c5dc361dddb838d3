/*
 * Prints one stored bitmap to paired Bluetooth devices through the iMin printer library.
 * startReceiptBitmapPrinting prints only when Bluetooth is already on; otherwise it asks for
 * Bluetooth to be switched on and returns, so the caller has to call it again. fillAdapter scans
 * the paired devices and prints to each one named exactly BluetoothPrinter, reusing one
 * IminPrintUtils instance.
 */
package com.fenbelia.tabn9.retailflutter;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.imin.printerlib.IminPrintUtils;
import com.imin.printerlib.util.BluetoothUtil;

import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class iMinPrinter {

    private static final String TAG = "iMinPrinter";
    private IminPrintUtils mIminPrintUtils;

    Bitmap bitmap;
    Context context;
    Activity activity;

    public iMinPrinter(Activity activity, Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.context = context;
        this.activity = activity;
    }


    public void startReceiptBitmapPrinting(MethodChannel.Result result) {

        if (BluetoothUtil.isBluetoothOn()) {
            fillAdapter();
        } else {
            BluetoothUtil.openBluetooth(activity);
        }
    }


    private void fillAdapter() {
        Log.d(TAG, "fillAdapter()");
        List<BluetoothDevice> pairedDeviceList = BluetoothUtil.getPairedDevices();
        for (int i = 0; i < pairedDeviceList.size(); i++) {
            Log.d(TAG, "Paired Deices : " + pairedDeviceList.get(i).getName() + " : " + pairedDeviceList.get(i).getAddress());
            // Every matching device gets a print, so two paired devices with this name print the
            // receipt twice; with no match, nothing is printed.
            if ("BluetoothPrinter".equals(pairedDeviceList.get(i).getName())) {
                BluetoothDevice selectedBluetoothDevice = pairedDeviceList.get(i);
                Log.d(TAG, "Selected Bluetooth deice : " + selectedBluetoothDevice);
                try {
                    if (mIminPrintUtils == null) {
                        //Initialize a printer
                        mIminPrintUtils = IminPrintUtils.getInstance(context);
                        mIminPrintUtils.setInitIminPrinter(true);
                    }

                    // Runs before initPrinter on every match, including when the cached instance
                    // is reused.
                    mIminPrintUtils.resetDevice();

                    //Initialize the configuration(select connection type)
                    mIminPrintUtils.initPrinter(IminPrintUtils.PrintConnectType.BLUETOOTH, selectedBluetoothDevice);

                    List<Bitmap> bitmapList = new ArrayList<>();
                    bitmapList.add(bitmap);
                    mIminPrintUtils.printMultiBitmap(bitmapList, 1);
                    mIminPrintUtils.printAndFeedPaper(100);
                    mIminPrintUtils.partialCut();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
