/*
 * Drives MainActivity's channel methods for each printer, the cash drawer and the customer
 * display, then compares the calls left in DeviceLog and the toasts shown. receipt builds the
 * arguments each call sends: a 40x20 PNG under bitmap plus any extra pairs. log narrows DeviceLog
 * to one device and cuts off its prefix and printed-file suffix. Static switches such as
 * POIPrinterManager.state, PrinterService.state and PrinterManager.status are changed partway
 * through a test to reach the failure branches.
 */
package com.fenbelia.tabn9.retailflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;

import com.fenbelia.tabn9.retailflutter.PrinterService.KozenPrintHelper;
import com.pos.sdk.printer.POIPrinterManager;
import com.prints.printerservice.PrinterService;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.DeviceLog;
import start.Host;

/**
 * Receipts, cash drawers and the customer display on the device's printers.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePrintTest {

    /**
     * Extra arguments come as alternating key and value; an odd count throws
     * ArrayIndexOutOfBoundsException on the missing value. A blank 40x20 bitmap is enough, because
     * the checks compare only sizes.
     */
    private static Map<String, Object> receipt(Object... more) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("bitmap", png.toByteArray());
        for (int i = 0; i < more.length; i += 2) {
            arguments.put((String) more[i], more[i + 1]);
        }
        return arguments;
    }

    /** The stand-in log's lines of one device, without the device's name. */
    private static List<String> log(String device) {
        // For device X, a line "X: cutPaper" becomes "cutPaper"; the +2 skips the colon and the
        // space.
        return DeviceLog.lines().stream().filter(line -> line.startsWith(device + ": "))
                .map(line -> line.substring(device.length() + 2).replaceAll(" -> target/printed/.*", ""))
                .collect(Collectors.toList());
    }

    @Test
    public void sunmiPrintAlignsPrintsFeedsCutsAndOpensTheDrawer() {
        Host.install(true);
        MainActivity main = Host.launch();
        // The openDrawer extra adds the drawer call after the cut, and the answer is success with
        // a null result.
        assertEquals("success null", Host.call(main, "sunmiPrint", receipt("openDrawer", true)).text);
        assertEquals(List.of("setAlignment 1", "printBitmap 40x20", "lineWrap 3", "cutPaper", "openDrawer"), log("Sunmi printer"));
        assertEquals(List.of("Printing...", "Printed..."), Host.toasts());
    }

    @Test
    public void sunmiRefusesANullBitmapAndAnUnboundService() {
        Host.install(true);
        MainActivity main = Host.launch();
        // A null argument map gives the Receipt is NULL toast. Binding that service name to null
        // and relaunching gives the disconnected toast, and neither case reaches the printer.
        Host.call(main, "sunmiPrint", null);
        Host.bind(RuntimeEnvironment.getApplication(), "woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.IWoyouService", null);
        main = Host.launch();
        Host.call(main, "sunmiPrint", receipt());
        assertEquals(List.of("Receipt is NULL", "The service has been disconnected!"), Host.toasts());
        assertEquals(List.of(), log("Sunmi printer"));
    }

    @Test
    public void iminPrintsOnThePairedBluetoothPrinterOnly() throws Exception {
        Host.install(true);
        MainActivity main = Host.launch();
        Host.call(main, "iminPrint", receipt());
        // Printing goes to the bonded Bluetooth printer named in each line, with a 100 feed and a
        // partial cut.
        assertEquals(List.of("setInitIminPrinter true", "resetDevice", "initPrinter BLUETOOTH BluetoothPrinter 66:22:00:00:00:01",
                "printMultiBitmap on BluetoothPrinter 66:22:00:00:00:01 alignment 1 40x20",
                "printAndFeedPaper 100 on BluetoothPrinter 66:22:00:00:00:01",
                "partialCut on BluetoothPrinter 66:22:00:00:00:01"), log("iMin printer"));
        DeviceLog.clear();
        // With no bonded devices, and again after Host.install(false), nothing is printed, and an
        // intent asking to enable Bluetooth is started.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.emptySet());
        Host.call(main, "iminPrint", receipt());
        Host.install(false);
        main = Host.launch();
        Host.call(main, "iminPrint", receipt());
        assertEquals(List.of(), log("iMin printer"));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void kozenPrintPrintsTheFlippedBitmapUnlessTheStateIs4() {
        Host.install(true);
        MainActivity main = Host.launch();
        Host.call(main, "kozenPrint", receipt());
        assertEquals(List.of("open", "getPrinterState -> 0", "setPrintGray 15000", "addPrintLine bitmap position 1",
                "beginPrint 1 line(s)", "print bitmap position 1 40x20", "close"), log("Kozen POI printer"));
        DeviceLog.clear();
        // State 4 stops the job after the line is added: beginPrint and print are skipped, but
        // close still runs.
        POIPrinterManager.state = 4;
        Host.call(main, "kozenPrint", receipt());
        assertEquals(List.of("open", "getPrinterState -> 4", "setPrintGray 15000", "addPrintLine bitmap position 1", "close"),
                log("Kozen POI printer"));
    }

    @Test
    public void kozenServiceOpensTheDrawerOnConnectPrintsAndReports() {
        Host.install(true);
        MainActivity main = Host.launch();
        // The drawer opens as soon as the service connects, before any channel call; after
        // printing, cashBoxState answers 1.
        assertTrue(log("Kozen printer service").contains("cash box opened"));
        Host.call(main, "kozenServicePrint", receipt());
        assertEquals("success 1", Host.call(main, "cashBoxState", null).text);
        // printerStatus sends a raw command and toasts the printer state; the default state gives
        // printer is running.
        Host.call(main, "printerStatus", null);
        assertTrue(log("Kozen printer service").containsAll(List.of("printBitmap 40x20", "printWrapPaper 1", "sendRAWData 21230800")));
        assertEquals(List.of("printer is running"), Host.toasts());
    }

    @Test
    public void kozenServiceStatusCodesAndLostConnection() {
        Host.install(true);
        MainActivity main = Host.launch();
        // Each state gets its own toast, in the order 4, 505 and 42.
        for (int state : new int[] {4, 505, 42}) {
            PrinterService.state = state;
            Host.call(main, "printerStatus", null);
        }
        assertEquals(List.of("printer is out of paper", "printer does not exist", "Interface is too low to implement interface"),
                Host.toasts());
        // Dropping each bound connection sets kozenPrinter to LostKozenPrinter. After that,
        // printerStatus adds no toast and cashBoxState answers -1.
        shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().forEach(connection -> connection.onServiceDisconnected(null));
        assertEquals(KozenPrintHelper.LostKozenPrinter, KozenPrintHelper.kozenPrinter);
        Host.call(main, "printerStatus", null);
        assertEquals(3, Host.toasts().size());
        assertEquals("success -1", Host.call(main, "cashBoxState", null).text);
    }

    @Test
    public void customerScreenShowsTheImageAndTheText() {
        Host.install(true);
        MainActivity main = Host.launch();
        Host.call(main, "customerScreen", receipt());
        // Idling the main looper lets the display update run before the next call and before the
        // final check.
        ShadowLooper.idleMainLooper();
        Host.call(main, "customerScreenText", Collections.singletonMap("text", "Total 12.50"));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("bitmap 40x20", "text \"Total 12.50\""), log("Customer display"));
    }

    @Test
    public void printingScreenPrintsTheRenderedReceiptUnlessThePrinterReportsAnError() throws Exception {
        Host.install(true);
        PrintingActivity printing = Robolectric.buildActivity(PrintingActivity.class).setup().get();
        // Waits until the print handler exists, since clicking before then would not print.
        Host.settle(printing, () -> printing.mPrintHandler != null);
        printing.findViewById(R.id.printButton).performClick();
        // paperFeed 16 marks the end of the job; the bitmap is drawn at x 30 with a width of 354.
        Host.settle(printing, () -> DeviceLog.lines().contains("Urovo printer: paperFeed 16"));
        assertTrue(log("Urovo printer").stream().anyMatch(line -> line.matches("drawBitmap at 30,0 354x\\d+")));
        assertTrue(log("Urovo printer").contains("printPage rotate=0 -> 0"));
        DeviceLog.clear();
        // A status of -1 makes the screen toast out of paper and skip printPage.
        android.device.PrinterManager.status = -1;
        printing.findViewById(R.id.printButton).performClick();
        Host.settle(printing, () -> !Host.toasts().isEmpty());
        assertEquals(List.of("Printer is out of paper"), Host.toasts());
        assertFalse(log("Urovo printer").stream().anyMatch(line -> line.startsWith("printPage")));
    }

    @Test
    public void fenbeliaPrinterRendersTheNewLayoutOnAThreadThatEnds() throws Exception {
        Host.install(true);
        MainActivity main = Host.launch();
        new FenbeLiaPrinter().startPrinting(main, main);
        // True once no FenbeLiaPrinter.CustomThread is alive; the settle waits for both this and
        // the feed line.
        BooleanSupplier ended = () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof FenbeLiaPrinter.CustomThread);
        Host.settle(main, () -> DeviceLog.lines().contains("Urovo printer: paperFeed 16") && ended.getAsBoolean());
        assertTrue(log("Urovo printer").toString(), log("Urovo printer").stream().anyMatch(line -> line.matches("drawBitmap at 30,0 [1-9]\\d*x[1-9]\\d*")));
        assertTrue(ended.getAsBoolean());
    }
}
