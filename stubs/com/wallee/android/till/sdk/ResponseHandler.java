/*
 * Stand-in for the till SDK's reply handler: what the terminal answers an authorisation with.
 */
package com.wallee.android.till.sdk;

import com.wallee.android.till.sdk.data.TransactionResponse;

public interface ResponseHandler {

    void authorizeTransactionReply(TransactionResponse transactionResponse);
}
