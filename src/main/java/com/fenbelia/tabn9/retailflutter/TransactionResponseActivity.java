package com.fenbelia.tabn9.retailflutter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.wallee.android.till.sdk.Utils;
import com.wallee.android.till.sdk.data.State;
import com.wallee.android.till.sdk.data.TransactionResponse;

/**
 * Receives the till result and answers the stored Flutter result once, then always finishes.
 */
public class TransactionResponseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_response);
        try {
            // Extras are parsed only when this extra is absent. Any state but SUCCESSFUL answers
            // "Failed Transaction"; a response that can't be read answers an error.
            if (getIntent().getStringExtra("TRANSACTION_TYPE_EXTRA") == null) {
                Bundle extras = getIntent().getExtras();
                TransactionResponse response = Utils.getTransactionResponse(extras);
                if (response.getState() == State.FAILED) {
                    CardPaymentPex.result.success("Failed Transaction");
                } else if (response.getState() == State.SUCCESSFUL) {
                    CardPaymentPex.result.success("Success Transaction");
                } else {
                    CardPaymentPex.result.success("Failed Transaction");
                }
                finish();
            }else{
                CardPaymentPex.result.success("Null Extras");
                finish();
            }

        } catch (Exception e) {
            CardPaymentPex.result.error("cardPayment", e.toString(), null);
            finish();
        }
    }
}
