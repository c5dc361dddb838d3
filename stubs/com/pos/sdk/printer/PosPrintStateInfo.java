/*
 * Stand-in for the POS device printer SDK's print state (com.pos.sdk.printer), filled in by
 * PosPrinter.getPrintStateInfo: 0 idle, 1 job ended, 3 printing, 4 out of paper.
 */
package com.pos.sdk.printer;

public class PosPrintStateInfo {

    public int mState;
}
