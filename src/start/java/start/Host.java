package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.fenbelia.tabn9.retailflutter.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import standin.DeviceLog;

/**
 * The host's part, as Android and the Flutter side would play it, inside a Robolectric sandbox:
 * the device's stand-in services and paired printer, the app's launch, one call on its channel,
 * the activities that the app starts and the payment app's answer. Used by the start command and
 * by the tests.
 */
public final class Host {

    static final String PAYMENT_APP = "com.fenbelia.youshop_payment";

    /** The payment app's answer to a payment request. */
    public static int paymentResult;
    public static Intent paymentData;

    private Host() {
    }

    /** Puts the device in place, with its stand-ins in their ready state. */
    public static void install(boolean bluetoothOn) {
        DeviceLog.clear();
        com.wallee.android.till.sdk.ApiClient.decline = false;
        android.device.PrinterManager.status = 0;
        com.pos.sdk.printer.POIPrinterManager.state = 0;
        com.pos.sdk.printer.PosPrinter.havePaper = true;
        com.prints.printerservice.PrinterService.state = 1;
        com.prints.printerservice.PrinterService.cashBoxOpen = false;
        paymentResult = Activity.RESULT_OK;
        paymentData = new Intent().putExtra("status", true).putExtra("message", "Approved");
        Application app = RuntimeEnvironment.getApplication();
        bind(app, "woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.IWoyouService", new woyou.aidlservice.jiuiv5.WoyouPrinterService());
        bind(app, "com.prints.printerservice", "com.prints.printerservice.IPrinterService", new com.prints.printerservice.PrinterService());
        bind(app, "com.obnovia.sublcdservice", "com.obnovia.sublcdservice.ISubLcdService", new com.obnovia.sublcdservice.SubLcdService());
        ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(bluetoothOn);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("66:22:00:00:00:01");
        shadowOf(printer).setName("BluetoothPrinter");
        adapter.setBondedDevices(Collections.singleton(printer));
    }

    /** Launches the app at its launcher activity, as Android does. */
    public static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Puts a service in place for the binds with that package and action; a null one is unbound. */
    public static void bind(Application app, String pkg, String action, IBinder service) {
        Intent intent = new Intent().setPackage(pkg).setAction(action);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(pkg, action), service);
    }

    /** Sends one call on the app's channel, as the Flutter side does, and returns its answer. */
    public static Answer call(MainActivity main, String method, Map<String, Object> arguments) {
        Answer answer = new Answer();
        main.getFlutterEngine().getDartExecutor().send(MainActivity.CHANNEL, new MethodCall(method, arguments), answer);
        return answer;
    }

    /**
     * Runs the main thread, opens each activity that the app starts and answers for the payment
     * app, until done holds or, without one, until nothing has happened for a second.
     */
    public static void settle(Activity main, BooleanSupplier done) throws InterruptedException {
        long start = System.currentTimeMillis();
        long quietSince = start;
        int seen = -1;
        while (System.currentTimeMillis() - start < 15000) {
            shadowOf(Looper.getMainLooper()).idle();
            int happened = DeviceLog.lines().size() + toasts().size() + (openStarted(main) ? 1 : 0);
            if (happened != seen) {
                seen = happened;
                quietSince = System.currentTimeMillis();
            }
            if (done != null ? done.getAsBoolean() : System.currentTimeMillis() - quietSince > 1000) {
                return;
            }
            Thread.sleep(20);
        }
    }

    private static boolean openStarted(Activity main) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return false;
        }
        ComponentName component = intent.getComponent();
        if (component != null && PAYMENT_APP.equals(component.getPackageName())) {
            ShadowActivity shadow = shadowOf(main);
            DeviceLog.log("Payment app", "PaymentDialog postData=" + intent.getStringExtra("postData") + " -> " + paymentResult);
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, paymentResult, paymentData);
        } else {
            try {
                Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
                DeviceLog.log("Android", "opens " + type.getSimpleName());
                Robolectric.buildActivity(type, intent).setup();
            } catch (ClassNotFoundException | NullPointerException e) {
                DeviceLog.log("Android", "no activity for " + intent);
            }
        }
        return true;
    }

    /** The texts of the toasts shown so far. */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        return texts;
    }

    /** A Flutter call's answer, as the Flutter side receives it. */
    public static final class Answer implements MethodChannel.Result {
        public volatile String text;

        @Override
        public void success(Object result) {
            text = "success " + result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            text = "error " + errorCode + " " + errorMessage;
        }

        @Override
        public void notImplemented() {
            text = "notImplemented";
        }
    }
}
