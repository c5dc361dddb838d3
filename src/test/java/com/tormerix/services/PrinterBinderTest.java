/*
 * Checks that PrinterBinder turns a JSON print request into printer calls in order, by reading the
 * output lines that DeviceLog collects. A listener records each start, finish and error in a
 * shared list, and releases a one-shot latch on the first finish or error. printReceipt sends one
 * three-item receipt and returns only the printed text and picture lines, trimmed to size, effect
 * and alignment. setUp and tearDown reset the global special-font flag, the log and the static
 * paper flag, so one test's settings do not reach the next.
 */
package com.tormerix.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.pos.sdk.printer.PosPrinter;
import com.tormerix.aidl.OnPrinterListener;
import com.tormerix.utils.GlobalTransData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.DeviceLog;

/** PrinterBinder's JSON print on both print paths, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class PrinterBinderTest {

    /**
     * Gives each test a fresh folder that is deleted afterwards; printReceipt writes its QR
     * picture file there.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PrinterBinder binder;
    /**
     * Synchronized because the listener may be called off the test thread; it is read only after
     * the latch wait or after synchronous calls.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Counts down once, so await returns at the first finish or error, and any later countdown
     * changes nothing.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private final OnPrinterListener listener = new OnPrinterListener() {
        public void onStart() { events.add("start"); }
        public void onFinish() { events.add("finish"); done.countDown(); }
        public void onError(int code, String detail) { events.add("error " + code); done.countDown(); }
    };

    @Before
    public void setUp() {
        // The special-font flag lives in a global singleton and picks the print path, so a test
        // that set it must not leave it set for the next one.
        GlobalTransData.getInstance().setSpecialFont(false);
        // Clears the log so that lines() holds only this test's output; test 125 reads the last
        // line of it.
        DeviceLog.clear();
        binder = new PrinterBinder(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // havePaper is static, so the no-paper test would otherwise make every later print fail.
        PosPrinter.havePaper = true;
    }

    private static Bitmap bitmap(int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLACK);
        return b;
    }

    /** Prints a centred bold text, a right-aligned picture and a left-aligned QR picture; the printed lines. */
    private List<String> printReceipt() throws Exception {
        File qr = tmp.newFile("qr.png");
        try (FileOutputStream out = new FileOutputStream(qr)) {
            bitmap(64, 64).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The "jpg" item has no content and prints the 200x80 bitmap passed in the array, while
        // the "two-dimension" item prints the PNG at the file path it names.
        binder.print("{\"spos\":[{\"content-type\":\"txt\",\"content\":\"Receipt\",\"position\":\"center\","
                + "\"size\":\"24\",\"bold\":\"1\"},{\"content-type\":\"jpg\",\"position\":\"right\"},"
                + "{\"content-type\":\"two-dimension\",\"content\":\"" + qr + "\",\"position\":\"left\",\"size\":64}]}",
                new Bitmap[] {bitmap(200, 80)}, listener);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("start", "finish"), events);
        // Cuts each line at " space=" or " -> ", so a text line such as "line \"Receipt\" size=24
        // effect=1 align=1 space=0 gray=0 ..." keeps only its size, effect and alignment.
        return DeviceLog.lines().stream().filter(l -> l.matches("POS printer: (line|picture) .*"))
                .map(l -> l.replaceAll(" space=.*| -> .*", "")).collect(Collectors.toList());
    }

    @Test
    public void jsonPrintGoesToPrinterInOrder() throws Exception {
        // The alignments are encoded as center 1, right 2, left 0, and bold "1" prints as
        // effect=1.
        assertEquals(Arrays.asList("POS printer: line \"Receipt\" size=24 effect=1 align=1",
                "POS printer: picture align=2 200x80", "POS printer: picture align=0 64x64"), printReceipt());
    }

    @Test
    public void specialFontPrintsThroughSdkWithFontAndFeedLines() throws Exception {
        binder.setPrintFont("simsun.ttc"); // no print library here: the SDK prints, in the font given
        assertTrue(GlobalTransData.getInstance().getSpecialFont());
        binder.printBottomFeedLine(1);
        List<String> lines = printReceipt();
        assertEquals(Arrays.asList("POS printer: line \"Receipt\" size=24 effect=1 align=1",
                "POS printer: picture align=2 200x80", "POS printer: picture align=0 64x64"), lines.subList(0, 3));
        // After the three items come four empty text lines, which are the bottom feed that was
        // requested before the print.
        assertEquals(Collections.nCopies(4, "POS printer: line \"\" size=24 effect=1 align=0"), lines.subList(3, 7));
        assertTrue(DeviceLog.lines().stream().anyMatch(l -> l.endsWith("font=/system/fonts/simsun.ttc")));
    }

    @Test
    public void fixedBitmapIsAtMost384WideAndMultipleOf8() {
        // The width is capped at 384 and the height is scaled by the same ratio, so 768x400
        // becomes 384x200.
        Bitmap wide = binder.getFixedBitmap(bitmap(768, 400)); // a wider picture keeps its shape
        assertEquals("384x200", wide.getWidth() + "x" + wide.getHeight());
        // 200 × 384 / 500 = 153.6 gives a height of 154; a 375-wide picture drops to 368, the
        // multiple of 8 below it, and a 5x5 picture grows to 8x8.
        wide = binder.getFixedBitmap(bitmap(500, 200)); // 153.6 rounded up
        Bitmap odd = binder.getFixedBitmap(bitmap(375, 200));
        Bitmap tiny = binder.getFixedBitmap(bitmap(5, 5));
        assertEquals("384x154 368x193 8x8", wide.getWidth() + "x" + wide.getHeight() + " " + odd.getWidth()
                + "x" + odd.getHeight() + " " + tiny.getWidth() + "x" + tiny.getHeight());
    }

    @Test
    public void fontsMustStayInFontFolders() throws Exception {
        assertThrows(IllegalArgumentException.class, () -> binder.setPrintFont("../../data/evil.ttf"));
        assertThrows(IllegalArgumentException.class, () -> binder.setPrintFontByAsserts("../x.ttf"));
        assertFalse(GlobalTransData.getInstance().getSpecialFont());
        binder.setPrintFontByAsserts("CutiveMono.ttf"); // copied from the assets to /sdcard/fonts/
        assertTrue(new File(Environment.getExternalStorageDirectory(), "fonts/CutiveMono.ttf").length() > 0);
        binder.printText("x");
        // printText prints at once, and its last log line shows the copied font's path.
        assertTrue(DeviceLog.lines().get(DeviceLog.lines().size() - 1).endsWith("font=/sdcard/fonts/CutiveMono.ttf"));
    }

    @Test
    public void printerErrorsAreMapped() throws Exception {
        PosPrinter.havePaper = false;
        assertFalse(binder.queryIfHavePaper());
        // Without paper, each path reports start and then error -40002.
        binder.beginPrint(listener); // print service
        GlobalTransData.getInstance().setSpecialFont(true);
        binder.beginPrint(listener); // SDK
        // Each pair is (errorCode, info) given straight to the printer event listener: 1 gives
        // -40003 and 9 gives -40005. Of the four middle pairs, three give -40006 and one reports
        // nothing, so six calls add five events.
        int[][] errors = {{1, 0}, {4, 8}, {4, 0}, {6, 0}, {8, 0}, {9, 0}};
        for (int[] e : errors) {
            binder.mPrintEventListener.onError(null, e[0], e[1]);
        }
        assertEquals(Arrays.asList("start", "error -40002", "start", "error -40002", "error -40003",
                "error -40006", "error -40006", "error -40006", "error -40005"), events);
    }
}
