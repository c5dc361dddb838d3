package start;

import android.app.Activity;
import android.view.View;

import com.fenbelia.tabn9.retailflutter.MainActivity;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.DeviceLog;

/**
 * The start command (./start, see the README). JUnit's runner only gives it Robolectric's
 * sandbox, where the app runs as Android would run it; it is not a test.
 *
 *   ./start METHOD [key=value ...] [options]   one Flutter call on MainActivity's channel
 *   ./start activity NAME [click=VIEW_ID]        opens a declared activity, presses a view
 *   ./start example NAME [args ...]              runs examples.NAME
 *
 * Options: --bluetooth=off, --cancel (the payment app cancels), --set CLASS.FIELD=VALUE (sets a
 * stand-in's state, e.g. --set com.wallee.android.till.sdk.ApiClient.decline=true).
 * A value true or false is a boolean, a bitmap value is the path of an image file.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        System.setProperty("start.args", String.join("\n", args));
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            failure.getException().printStackTrace();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        List<String> args = Arrays.asList(System.getProperty("start.args", "").split("\n"));
        if (args.get(0).equals("example")) {
            Class.forName("examples." + args.get(1)).getMethod("run", String[].class)
                    .invoke(null, (Object) args.subList(2, args.size()).toArray(new String[0]));
            return;
        }
        Map<String, Object> arguments = new LinkedHashMap<>();
        boolean bluetoothOn = true;
        boolean cancel = false;
        List<String> settings = new ArrayList<>();
        boolean openActivity = args.get(0).equals("activity");
        for (int i = openActivity ? 2 : 1; i < args.size(); i++) {
            String arg = args.get(i);
            if (arg.equals("--bluetooth=off")) {
                bluetoothOn = false;
            } else if (arg.equals("--cancel")) {
                cancel = true;
            } else if (arg.equals("--set")) {
                settings.add(args.get(++i));
            } else {
                String key = arg.substring(0, arg.indexOf('='));
                String value = arg.substring(arg.indexOf('=') + 1);
                arguments.put(key, key.equals("bitmap") ? Files.readAllBytes(Paths.get(value))
                        : value.equals("true") || value.equals("false") ? (Object) Boolean.valueOf(value) : value);
            }
        }
        Host.install(bluetoothOn);
        if (cancel) {
            Host.paymentResult = Activity.RESULT_CANCELED;
            Host.paymentData = null;
        }
        for (String setting : settings) {
            set(setting);
        }
        Host.Answer answer = null;
        if (openActivity) {
            String name = args.get(1).contains(".") ? args.get(1) : "com.fenbelia.tabn9.retailflutter." + args.get(1);
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
            System.out.println("opened: " + activity.getClass().getName());
            Host.settle(activity, null);
            if (arguments.containsKey("click")) {
                View view = activity.findViewById(activity.getResources().getIdentifier(
                        (String) arguments.get("click"), "id", activity.getPackageName()));
                System.out.println("clicked: " + arguments.get("click") + " " + view.performClick());
            }
            Host.settle(activity, null);
        } else {
            MainActivity main = Host.launch();
            answer = Host.call(main, args.get(0), arguments);
            Host.settle(main, null);
        }
        for (String line : DeviceLog.lines()) {
            System.out.println(line);
        }
        for (String toast : Host.toasts()) {
            System.out.println("toast: " + toast);
        }
        if (answer != null) {
            System.out.println("answer: " + (answer.text == null ? "(none)" : answer.text));
        }
    }

    /** Sets a stand-in's public static field from CLASS.FIELD=VALUE. */
    private static void set(String setting) throws Exception {
        String target = setting.substring(0, setting.indexOf('='));
        String value = setting.substring(setting.indexOf('=') + 1);
        Field field = Class.forName(target.substring(0, target.lastIndexOf('.')))
                .getField(target.substring(target.lastIndexOf('.') + 1));
        field.set(null, field.getType() == int.class ? (Object) Integer.valueOf(value)
                : field.getType() == boolean.class ? (Object) Boolean.valueOf(value) : value);
    }
}
