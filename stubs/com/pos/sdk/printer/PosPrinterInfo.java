/*
 * Stand-in for the POS device printer SDK's printer description (com.pos.sdk.printer), filled in
 * by PosPrinter.getPrinterInfo.
 */
package com.pos.sdk.printer;

public class PosPrinterInfo {

    public int mType;
    public String mName;
    public String mAddress;
    public int mPixelX;
    public int mHavePaper;

    @Override
    public String toString() {
        return "type=" + mType + " name=" + mName + " address=" + mAddress + " pixelX=" + mPixelX
                + " havePaper=" + mHavePaper;
    }
}
