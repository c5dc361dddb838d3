/*
 * Checks AnotherClass's printing by reading the lines that printer calls leave in DeviceLog. The
 * first test polls up to ten seconds for the picture line, because that line appears later than
 * the call. It then checks a text line with its size, gray level and font. The second test starts
 * printing right after construction and waits for each AnotherClass.CustomThread to end.
 */
package com.fenbelia.tabn9.retailflutter;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.tormerix.utils.GlobalTransData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.DeviceLog;
import start.Host;

/** AnotherClass prints a picture and a text through ServiceManager, PrinterBinder and PosPrinter. */
@RunWith(RobolectricTestRunner.class)
public class AnotherClassTest {

    @Test
    public void printsPictureAndText() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With the special font off, the text line is expected to use the system font path checked
        // below.
        GlobalTransData.getInstance().setSpecialFont(false);
        DeviceLog.clear();
        Bitmap qr = Bitmap.createBitmap(500, 200, Bitmap.Config.ARGB_8888);
        qr.eraseColor(Color.BLACK);

        new AnotherClass(qr).printPic(context);
        String picture = null;
        // Polls every 20 ms until a picture line appears or ten seconds pass; picture stays null
        // on timeout and the assertion then fails with "null" as its message.
        for (long end = System.currentTimeMillis() + 10000; picture == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            picture = DeviceLog.lines().stream().filter(l -> l.startsWith("POS printer: picture")).findFirst().orElse(null);
        }
        // The 500x200 bitmap is expected to be logged as 375x200 with alignment 1.
        assertTrue(String.valueOf(picture), picture != null && picture.contains("align=1 375x200 -> "));

        new AnotherClass(null).printString("Total 12.50", context);
        String text = "POS printer: line \"Total 12.50\" size=19 effect=0 align=0 space=0 gray=2000 step=0 "
                + "font=/system/fonts/CutiveMono.ttf";
        assertTrue(DeviceLog.lines().toString(), DeviceLog.lines().contains(text));
    }

    @Test
    public void startPrintingRightAfterConstructionPrintsOnAThreadThatEnds() throws Exception {
        Host.install(true);
        Bitmap qr = Bitmap.createBitmap(500, 200, Bitmap.Config.ARGB_8888);
        new AnotherClass(qr).startPrinting();
        // The loop stops when no CustomThread is alive or after ten seconds. The last assertion
        // then fails if a thread is still running.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof AnotherClass.CustomThread); ) {
            Thread.sleep(20);
        }
        assertTrue(DeviceLog.lines().toString(), DeviceLog.lines().stream().anyMatch(l -> l.startsWith("Urovo printer: drawBitmap at 30,0 375x200")));
        assertTrue(DeviceLog.lines().contains("Urovo printer: close"));
        assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof AnotherClass.CustomThread));
    }
}
