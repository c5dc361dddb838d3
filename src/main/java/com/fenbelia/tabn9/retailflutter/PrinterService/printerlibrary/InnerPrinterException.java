/*
 * Message-only exception for printer binding errors, subclassing RemoteException.
 */
package com.fenbelia.tabn9.retailflutter.PrinterService.printerlibrary;

import android.os.RemoteException;

public class InnerPrinterException extends RemoteException {

    public InnerPrinterException(String message) {
        super(message);
    }
}
