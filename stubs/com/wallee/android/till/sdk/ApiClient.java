/*
 * Stand-in for the till SDK's client and the payment terminal behind it (a device, not rebuilt
 * here). The terminal approves each transaction it is given unless the stand-in's caller set
 * decline; its reply carries that transaction and reaches the ResponseHandler later on the main
 * thread, as a terminal's answer would.
 */
package com.wallee.android.till.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wallee.android.till.sdk.data.ResultCode;
import com.wallee.android.till.sdk.data.State;
import com.wallee.android.till.sdk.data.Transaction;
import com.wallee.android.till.sdk.data.TransactionResponse;

import standin.DeviceLog;

public class ApiClient {

    private static final String DEVICE = "Payment terminal";

    /** Whether the terminal declines; set by the stand-in's caller. */
    public static volatile boolean decline = false;

    private final ResponseHandler responseHandler;

    public ApiClient(ResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    public void bind(Context context) {
        DeviceLog.log(DEVICE, "bind");
    }

    public void authorizeTransaction(Transaction transaction) {
        DeviceLog.log(DEVICE, "authorizeTransaction " + transaction);
        final TransactionResponse response = decline
                ? new TransactionResponse(transaction, State.FAILED, new ResultCode("Declined by the terminal"))
                : new TransactionResponse(transaction, State.SUCCESSFUL, new ResultCode("Approved"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DeviceLog.log(DEVICE, "reply " + response.getState() + " " + response.getResultCode().getDescription());
                responseHandler.authorizeTransactionReply(response);
            }
        });
    }
}
