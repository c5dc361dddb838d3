/*
 * Stand-in for the iMin printer SDK's Bluetooth helper, over the device's BluetoothAdapter (under
 * Robolectric its shadow decides whether Bluetooth is on and which devices are paired).
 */
package com.imin.printerlib.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import standin.DeviceLog;

public class BluetoothUtil {

    public static boolean isBluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Asks the user to turn Bluetooth on. */
    public static void openBluetooth(Activity activity) {
        DeviceLog.log("iMin Bluetooth", "openBluetooth: asking to turn Bluetooth on");
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
    }

    public static List<BluetoothDevice> getPairedDevices() {
        return new ArrayList<>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
    }
}
