/*
 * Drives card payments through MainActivity's channel and checks the answer text, toasts and
 * DeviceLog lines. call sends one key-value argument and waits with Host.settle until the answer
 * is filled, because it arrives later. Static switches such as ApiClient.decline,
 * Host.paymentResult and Host.paymentData steer the outcome. Other tests build
 * TransactionResponseActivity, CardPaymentPex or SunmiPrinter directly to reach their error paths.
 */
package com.fenbelia.tabn9.retailflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.wallee.android.till.sdk.ApiClient;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.DeviceLog;
import start.Host;

/**
 * Card payments through the till terminal and through the payment app.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private MainActivity main;

    @Before
    public void launch() {
        Host.install(true);
        main = Host.launch();
    }

    private String call(String method, String key, String value) throws InterruptedException {
        Host.Answer answer = Host.call(main, method, Collections.singletonMap(key, value));
        // Waits until the answer text is set, so results that come back from another screen are
        // seen.
        Host.settle(main, () -> answer.text != null);
        return answer.text;
    }

    @Test
    public void cardPaymentIsAnsweredFromTheResponseScreen() throws Exception {
        // The approved path goes through the terminal's authorizeTransaction and then
        // TransactionResponseActivity before the answer is set.
        assertEquals("success Success Transaction", call("cardPayment", "amount", "12.50"));
        assertTrue(Host.toasts().contains("Approved"));
        assertTrue(DeviceLog.lines().contains(
                "Payment terminal: authorizeTransaction CHF [Widget A 12.50] invoice IREF-125 merchant MREF-1267"));
        assertTrue(DeviceLog.lines().contains("Android: opens TransactionResponseActivity"));
    }

    @Test
    public void declinedCardPaymentFails() throws Exception {
        // With decline set the terminal refuses, yet the channel still answers success, with
        // Failed Transaction as the value.
        ApiClient.decline = true;
        assertEquals("success Failed Transaction", call("cardPayment", "amount", "12.50"));
        assertTrue(Host.toasts().contains("Declined by the terminal"));
    }

    @Test
    public void responseScreenWithTransactionTypeAnswersNullExtras() {
        Host.Answer answer = new Host.Answer();
        // The response screen writes to the static CardPaymentPex.result, so setting it routes the
        // screen's answer to this object.
        CardPaymentPex.result = answer;
        Intent intent = new Intent(main, TransactionResponseActivity.class).putExtra("TRANSACTION_TYPE_EXTRA", "SALE");
        Robolectric.buildActivity(TransactionResponseActivity.class, intent).setup();
        assertEquals("success Null Extras", answer.text);
        // Without the transaction type extra, the screen answers an error naming
        // NullPointerException.
        Robolectric.buildActivity(TransactionResponseActivity.class, new Intent(main, TransactionResponseActivity.class)).setup();
        assertTrue(answer.text, answer.text.startsWith("error cardPayment java.lang.NullPointerException"));
    }

    @Test
    public void aFailedAuthorizationCallIsAnsweredAsAnError() {
        Host.Answer answer = new Host.Answer();
        CardPaymentPex pex = new CardPaymentPex("12.50", main, main);
        // Clearing client makes doCardPayment fail, and the exception comes back as an error
        // answer rather than being thrown. SunmiPrinter's doCardPayment is checked the same way
        // with only amount set.
        pex.client = null;
        pex.doCardPayment(main, answer);
        assertTrue(answer.text, answer.text.startsWith("error cardPayment java.lang.NullPointerException"));
        SunmiPrinter sunmi = new SunmiPrinter(main);
        sunmi.amount = "12.50";
        answer.text = null;
        sunmi.doCardPayment(main, answer);
        assertTrue(answer.text, answer.text.startsWith("error cardPayment java.lang.NullPointerException"));
    }

    @Test
    public void paymentAppAnswerIsPassedOn() throws Exception {
        // The payment app's status and message extras are joined as status:...|message:..., and
        // the log shows the posted data with result -1.
        assertEquals("success status:true|message:Approved", call("iminCardPayment", "data", "{\"amount\":\"12.50\"}"));
        assertTrue(DeviceLog.lines().contains("Payment app: PaymentDialog postData={\"amount\":\"12.50\"} -> -1"));
        // Replacing Host.paymentData changes what the payment app returns for the next call.
        Host.paymentData = new Intent().putExtra("status", false).putExtra("message", "Card blocked");
        assertEquals("success status:false|message:Card blocked", call("iminCardPayment", "data", "x"));
    }

    @Test
    public void paymentAppCancelOrMissingExtrasIsServiceError() throws Exception {
        // A cancelled result with no data, and an OK result whose intent has no extras, both
        // answer status false with Service Error.
        Host.paymentResult = Activity.RESULT_CANCELED;
        Host.paymentData = null;
        assertEquals("success status:false|message:Service Error", call("iminCardPayment", "data", "x"));
        Host.paymentResult = Activity.RESULT_OK;
        Host.paymentData = new Intent();
        assertEquals("success status:false|message:Service Error", call("iminCardPayment", "data", "x"));
    }
}
