package com.fenbelia.tabn9.retailflutter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.wallee.android.till.sdk.Utils;
import com.wallee.android.till.sdk.data.State;
import com.wallee.android.till.sdk.data.TransactionResponse;

/**
 * Receives the till result and answers the stored Flutter result at most once, then always
 * finishes.
 */
public class TransactionResponseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_response);
        try {
            // Extras are parsed only when this extra is absent. States other than FAILED and
            // SUCCESSFUL, and any exception, finish without answering.
            if (getIntent().getStringExtra("TRANSACTION_TYPE_EXTRA") == null) {
                Bundle extras = getIntent().getExtras();
                TransactionResponse response = Utils.getTransactionResponse(extras);
                if (response.getState() == State.FAILED) {
                    CardPaymentPex.result.success("Failed Transaction");
                } else if (response.getState() == State.SUCCESSFUL) {
                    CardPaymentPex.result.success("Success Transaction");
                }
                finish();
            }else{
                CardPaymentPex.result.success("Null Extras");
                finish();
            }

        } catch (Exception e) {
            finish();
        }
    }
}
