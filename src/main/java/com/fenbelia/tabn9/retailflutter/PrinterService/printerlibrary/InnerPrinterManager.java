/*
 * Lazy singleton that binds and unbinds a caller's connection to the printer service, found by
 * package and action name. Both methods reject a null context or callback with
 * InnerPrinterException.
 */
package com.fenbelia.tabn9.retailflutter.PrinterService.printerlibrary;

import android.content.Context;
import android.content.Intent;

public class InnerPrinterManager {
    public static final String PRINTER_PACKAGE = "com.prints.printerservice";

    /**
     * The holder class is initialised on the first getInstance call, which creates the instance
     * once with thread safety from class loading.
     */
    private static class SingletonContainer {
        private static InnerPrinterManager instance = new InnerPrinterManager();
    }

    private InnerPrinterManager() {
    }

    public static InnerPrinterManager getInstance() {
        return InnerPrinterManager.SingletonContainer.instance;
    }

    public boolean bindService(final Context context, final InnerPrinterCallback innerPrinterCallback) throws InnerPrinterException {
        if (context == null || innerPrinterCallback == null) {
            throw new InnerPrinterException("parameter must be not null!");
        }
        Intent intent = new Intent();
        intent.setPackage(PRINTER_PACKAGE);
        intent.setAction("com.prints.printerservice.IPrinterService");

        // Binding through the application context keeps the connection independent of any one
        // activity. The method returns false when no service matches the intent.
        return context.getApplicationContext().bindService(intent, innerPrinterCallback, Context.BIND_AUTO_CREATE);
    }

    public void unBindService(final Context context, final InnerPrinterCallback innerPrinterCallback) throws InnerPrinterException {
        if (context == null || innerPrinterCallback == null) {
            throw new InnerPrinterException("parameter must be not null!");
        }
        // Uses the application context to match bindService, since unbinding through a different
        // context would not find the connection.
        context.getApplicationContext().unbindService(innerPrinterCallback);
    }


}
