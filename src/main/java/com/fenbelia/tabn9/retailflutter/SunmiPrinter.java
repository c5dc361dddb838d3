/*
 * Prints receipt bitmaps through a bound printer service and starts card payments through an
 * ApiClient. The constructor starts and binds the service using the application context. The
 * binding callback sets the static woyouService, which printBitmap checks on each call, so a print
 * issued before the connection arrives only shows a toast. doCardPayment keeps the Flutter result
 * in a static field and builds a one-item CHF transaction from amount.
 */
package com.fenbelia.tabn9.retailflutter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.wallee.android.till.sdk.ApiClient;
import com.wallee.android.till.sdk.ResponseHandler;
import com.wallee.android.till.sdk.data.LineItem;
import com.wallee.android.till.sdk.data.Transaction;

import io.flutter.plugin.common.MethodChannel;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

import woyou.aidlservice.jiuiv5.IWoyouService;

public class SunmiPrinter {
    private Context context;
    String amount;
    private static final String SERVICE_PACKAGE = "woyou.aidlservice.jiuiv5";
    private static final String SERVICE_ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";

    ResponseHandler responseHandler;
    ApiClient client;
    /**
     * Static, so all instances share it; each new connection overwrites it and a disconnect clears
     * it for all of them.
     */
    private static IWoyouService woyouService;
    /**
     * Replaced on every doCardPayment call, so only the latest caller's result is kept.
     */
    static MethodChannel.Result result;

    public SunmiPrinter(Context context) {
        connectPrinterService(context);
    }

    public void connectPrinterService(Context context) {
        // The application context is used for binding, so the connection is not tied to an
        // Activity passed in by the caller.
        this.context = context.getApplicationContext();
        Intent intent = new Intent();
        intent.setPackage(SERVICE_PACKAGE);
        intent.setAction(SERVICE_ACTION);
        context.getApplicationContext().startService(intent);
        // BIND_AUTO_CREATE creates the service if needed; onServiceConnected runs later, not
        // during this call.
        context.getApplicationContext().bindService(intent, connService, Context.BIND_AUTO_CREATE);
    }


    private ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            woyouService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            woyouService = IWoyouService.Stub
                    .asInterface(service);
        }
    };

    /**
     * A null bitmap or a missing service ends the call with a toast and no printing. Every service
     * call passes a null callback, so its outcome is not observed here.
     */
    public void printBitmap(Bitmap bitmap, boolean needCashDrawerOpen) {
        if (bitmap == null) {
            Toast.makeText(context, "Receipt is NULL", Toast.LENGTH_SHORT).show();
            return;
        }
        if (woyouService == null) {
            Toast.makeText(context, "The service has been disconnected!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Toast.makeText(context, "Printing...", Toast.LENGTH_SHORT).show();
            int align = 1;
            woyouService.setAlignment(align, null);
            woyouService.printBitmap(bitmap, null);
            woyouService.lineWrap(3, null);
            woyouService.cutPaper(null);
            if (needCashDrawerOpen) {
                woyouService.openDrawer(null);
            }
            Toast.makeText(context, "Printed...", Toast.LENGTH_SHORT).show();
        } catch (RemoteException e) {
            Toast.makeText(context, "RemoteException..." + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (Exception e) {
            Toast.makeText(context, "Exception..." + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * amount must hold a decimal string before this call. A null or non-numeric value makes the
     * BigDecimal constructor throw outside the try. A failure of authorizeTransaction is logged
     * and answered as an error.
     */
    public void doCardPayment(Context context, MethodChannel.Result flutterResult) {
        result = flutterResult;

        Currency currency = Currency.getInstance("CHF");
        BigDecimal amountPay = new BigDecimal(amount);

        List<LineItem> lineItems = new LineItem.ListBuilder(
                "Widget A", amountPay).build();

        Transaction transaction = new Transaction.Builder(
                lineItems)
                .setInvoiceReference("IREF-125")
                .setMerchantReference("MREF-1267")
                .setCurrency(currency).build();

        try {

            // client must be set before this call; a null client throws NullPointerException,
            // which the catch answers as an error.
            client.authorizeTransaction(transaction);
        } catch (Exception e) {
            Log.d("PEX", "Exception : " + e.getMessage());
            Log.e("PEX", "API call failed", e);
            result.error("cardPayment", e.toString(), null);
        }
    }


}
