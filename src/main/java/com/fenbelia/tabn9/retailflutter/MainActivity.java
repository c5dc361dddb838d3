/*
 * Bridges Flutter method calls to the device's card payment, printer, cash drawer and
 * customer-screen helpers over one MethodChannel, set up in configureFlutterEngine. The call's
 * method name picks the handler. cardPayment, iminCardPayment, cashBoxState and unknown methods
 * return before the shared success(null); every other case breaks and reaches it. Any exception a
 * handler throws becomes an error named after the method. The activity also passes activity
 * results to the latest Imin card payment and releases the Kozen printer service when it is
 * destroyed.
 */
package com.fenbelia.tabn9.retailflutter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenbelia.tabn9.retailflutter.CustomerScreen.CustomerScreenHelper;
import com.fenbelia.tabn9.retailflutter.PrinterService.KozenPrintHelper;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The Flutter host. Its one channel hands each Flutter call to the class that does the job. A
 * callee that takes the result answers it itself; the others are answered once they return.
 */
public class MainActivity extends FlutterActivity {

    /**
     * The Dart side must open its channel under this same name, or its calls never reach this
     * handler.
     */
    public static final String CHANNEL = "com.fenbelia.tabn9.retailflutter/native";

    private SunmiPrinter sunmiPrinter;
    /**
     * The payment app's answer comes back through this activity, so it is handed to the
     * IminIPosCard that started the payment.
     */
    private IminIPosCard iminIPosCard;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // The printers are set up before the handler is registered, so no sunmiPrint call can find
        // sunmiPrinter still null.
        sunmiPrinter = new SunmiPrinter(this);
        KozenPrintHelper.getInstance().initIPrinterService(this);
        new MethodChannel(flutterEngine.getDartExecutor(), CHANNEL).setMethodCallHandler(this::onMethodCall);
    }

    private void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            switch (call.method) {
                case "cardPayment":
                    new CardPaymentPex(call.argument("amount"), this, this).doCardPayment(this, result);
                    return;
                case "iminCardPayment":
                    // Kept in the field so that onActivityResult can hand the payment app's answer
                    // to this instance; each new payment replaces the previous one.
                    iminIPosCard = new IminIPosCard(this, this);
                    iminIPosCard.doCardPayment(call.argument("data"), result);
                    return;
                case "sunmiPrint":
                    // Boolean.TRUE.equals makes a missing or null openDrawer argument count as
                    // false.
                    sunmiPrinter.printBitmap(bitmap(call), Boolean.TRUE.equals(call.argument("openDrawer")));
                    break;
                case "iminPrint":
                    new iMinPrinter(this, this, bitmap(call)).startReceiptBitmapPrinting(result);
                    break;
                case "kozenPrint":
                    new KozenPrintSDK(bitmap(call), this, this).startTextPrinting(this, result);
                    break;
                case "kozenServicePrint":
                    KozenPrintHelper.getInstance().printBitmap(bitmap(call));
                    break;
                case "openCashBox":
                    KozenPrintHelper.getInstance().openCashBox();
                    break;
                case "printerStatus":
                    KozenPrintHelper.getInstance().showPrinterStatus(this);
                    break;
                case "cashBoxState":
                    // Returns at once because this result already carries the cash box state and
                    // must not be answered a second time.
                    result.success(KozenPrintHelper.getInstance().getCashBoxState());
                    return;
                case "customerScreen":
                    CustomerScreenHelper.Companion.initCustomerScreenService(this, bitmap(call));
                    break;
                case "customerScreenText":
                    CustomerScreenHelper.Companion.initCustomerScreenServiceText(this, call.argument("text"));
                    break;
                case "printString":
                    new AnotherClass(bitmap(call)).printString(call.argument("text"), this);
                    break;
                case "printPic":
                    new AnotherClass(bitmap(call)).printPic(this);
                    break;
                default:
                    // Unknown methods get notImplemented and return, so they are not also answered
                    // with success.
                    result.notImplemented();
                    return;
            }
            // Reached only by the cases that break out of the switch.
            result.success(null);
        } catch (Exception e) {
            // Catches whatever a handler throws, so Flutter gets an error instead of a call that
            // is never answered.
            result.error(call.method, e.toString(), null);
        }
    }

    /**
     * Bitmaps come from Flutter as encoded image bytes; none gives null.
     */
    private static Bitmap bitmap(MethodCall call) {
        byte[] bytes = call.argument("bitmap");
        // With no bytes the result is null; BitmapFactory also gives null for bytes it cannot
        // decode, and the handlers receive that null.
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only iminCardPayment sets this field, so results that arrive before any such payment are
        // not passed on.
        if (iminIPosCard != null) {
            iminIPosCard.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The service is released before super.onDestroy, which pairs it with the init in
        // configureFlutterEngine.
        KozenPrintHelper.getInstance().deInitIPrinterService(this);
        super.onDestroy();
    }
}
