/*
 * Stand-in for the till SDK's transaction response: the transaction it answers, its state and
 * its result code.
 */
package com.wallee.android.till.sdk.data;

import java.io.Serializable;

public class TransactionResponse implements Serializable {

    private final Transaction transaction;
    private final State state;
    private final ResultCode resultCode;

    public TransactionResponse(Transaction transaction, State state, ResultCode resultCode) {
        this.transaction = transaction;
        this.state = state;
        this.resultCode = resultCode;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public State getState() {
        return state;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }
}
