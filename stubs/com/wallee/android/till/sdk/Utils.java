/*
 * Stand-in for the till SDK's Utils: a transaction response to and from a Bundle.
 */
package com.wallee.android.till.sdk;

import android.os.Bundle;

import com.wallee.android.till.sdk.data.TransactionResponse;

public class Utils {

    private static final String RESPONSE = "com.wallee.android.till.sdk.TRANSACTION_RESPONSE";

    public static Bundle toBundle(TransactionResponse response) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(RESPONSE, response);
        return bundle;
    }

    public static TransactionResponse getTransactionResponse(Bundle bundle) {
        return (TransactionResponse) bundle.getSerializable(RESPONSE);
    }
}
