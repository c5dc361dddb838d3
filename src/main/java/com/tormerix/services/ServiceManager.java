package com.tormerix.services;

import android.content.Context;

import com.tormerix.utils.GlobalTransData;

/**
 * Gives the app's services. init is called before each use; the printer service is made on the
 * first call and kept.
 */
public class ServiceManager {

    private static final ServiceManager instance = new ServiceManager();

    private PrinterBinder printer;

    public static ServiceManager getInstence() {
        return instance;
    }

    public synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        GlobalTransData.getInstance().mContext = app;
        if (printer == null) {
            printer = new PrinterBinder(app);
        }
    }

    public synchronized PrinterBinder getPrinter() {
        return printer;
    }
}
