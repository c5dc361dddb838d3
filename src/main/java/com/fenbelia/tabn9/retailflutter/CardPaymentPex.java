/*
 * Starts a card authorization for a stored amount through ApiClient. The constructor creates a
 * response handler and binds the client to the activity; doCardPayment later builds a one-item
 * transaction with fixed references and currency and submits it. The reply arrives in
 * authorizeTransactionReply, which shows the result code's description as a toast and opens
 * TransactionResponseActivity with the response as extras.
 */
package com.fenbelia.tabn9.retailflutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.wallee.android.till.sdk.ApiClient;
import com.wallee.android.till.sdk.ResponseHandler;
import com.wallee.android.till.sdk.Utils;
import com.wallee.android.till.sdk.data.LineItem;
import com.wallee.android.till.sdk.data.Transaction;
import com.wallee.android.till.sdk.data.TransactionResponse;

import io.flutter.plugin.common.MethodChannel;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

public class CardPaymentPex {

    ApiClient client;
    String amount;
    /**
     * Static, so each doCardPayment call replaces the pending result for every instance.
     */
    static MethodChannel.Result result;
    ResponseHandler responseHandler;

    public CardPaymentPex(String amount, final Context context, Activity activity) {
        this.amount = amount;

        responseHandler = new ResponseHandler() {
            @Override
            public void authorizeTransactionReply(TransactionResponse transactionResponse) {
                Log.d("PexCard",transactionResponse.getResultCode().getDescription());
                Toast.makeText(context,transactionResponse.getResultCode().getDescription(),Toast.LENGTH_LONG).show();

                final Intent intent = new Intent(context, TransactionResponseActivity.class);
                intent.putExtras(Utils.toBundle(transactionResponse));
                context.startActivity(intent);
            }
        };



        client  = new ApiClient(responseHandler);
        client.bind(activity);
    }


    public void doCardPayment(Context context ,MethodChannel.Result result) {

        this.result = result;
        Currency currency = Currency.getInstance("CHF");
        // The amount string must be a plain decimal such as "12.50"; otherwise BigDecimal throws
        // here, before the try, and the result is left unanswered.
        BigDecimal amountPay = new BigDecimal(this.amount);


        final List<LineItem> lineItems = new LineItem.ListBuilder("Widget A", amountPay).build();
        final Transaction transaction = new Transaction.Builder(lineItems).setInvoiceReference("IREF-125")
                .setMerchantReference("MREF-1267").setCurrency(currency).build();

        try {
            client.authorizeTransaction(transaction);
        } catch (Exception e) {
            Log.d("PEX","Exception : "+e.getMessage());
            Log.e("PEX", "API call failed", e);
            // Only a synchronous failure of authorizeTransaction is reported back, under the error
            // code cardPayment.
            result.error("cardPayment", e.toString(), null);
        }
    }

}
