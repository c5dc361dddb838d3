/*
 * Adapts Android's ServiceConnection to the printer service. It turns the raw binder into an
 * IPrinterService proxy for the subclass's onConnected and forwards disconnects to onDisconnected.
 */
package com.fenbelia.tabn9.retailflutter.PrinterService.printerlibrary;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.prints.printerservice.IPrinterService;

public abstract class InnerPrinterCallback implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A null binder produces no onConnected call at all.
        if (service != null) {
            onConnected(IPrinterService.Stub.asInterface(service));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        onDisconnected();
    }

    protected abstract void onConnected(IPrinterService service);

    protected abstract void onDisconnected();
}
