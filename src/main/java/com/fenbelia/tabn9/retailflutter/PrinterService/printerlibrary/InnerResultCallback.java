/*
 * Abstract base for printer result callbacks that inherits IPrinterCallback's binder stub and adds
 * nothing.
 */
package com.fenbelia.tabn9.retailflutter.PrinterService.printerlibrary;

import com.prints.printerservice.IPrinterCallback;

public abstract class InnerResultCallback extends IPrinterCallback.Stub {

}
