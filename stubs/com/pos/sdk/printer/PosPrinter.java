/*
 * Stand-in for the POS device's printer SDK (com.pos.sdk.printer.PosPrinter): one built-in printer
 * 384 dots wide, with paper unless the stand-in's caller clears havePaper. Each call is logged.
 * Text and pictures (files; /sdcard is the device's external storage) are cached with the
 * parameters set at the time; print() prints the cache, each text line as a log line and each
 * picture as a PNG, then reports the end of the job (state 1) through the listener's onInfo, or,
 * without paper, error 2 through onError.
 */
package com.pos.sdk.printer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tormerix.utils.FileOperate;

import java.util.ArrayList;
import java.util.List;

import standin.DeviceLog;

public class PosPrinter {

    private static final String DEVICE = "POS printer";

    /** Whether the printer has paper; set by the stand-in's caller. */
    public static volatile boolean havePaper = true;

    private final int id;
    private Parameters params = new Parameters();
    /** Each entry: the parameters, then the text or the picture's path. */
    private final List<Object[]> cache = new ArrayList<>();
    private EventListener listener;
    private int state;

    public interface EventListener {
        void onError(PosPrinter printer, int errorCode, int info);

        void onCursorChanged(PosPrinter printer, int oldCursorX, int oldCursorY, int newCursorX, int newCursorY);

        void onInfo(PosPrinter printer, int what, int info);
    }

    public static class Parameters implements Cloneable {
        private int fontSize = 24;
        private int fontEffet;
        private int align;
        private int lineSpace;
        private int gray;
        private int stepByKeyStroke;
        private String fontName = "default";

        public int getFontSize() { return fontSize; }
        public void setFontSize(int size) { fontSize = size; }
        public int getFontEffet() { return fontEffet; }
        public void setFontEffet(int effect) { fontEffet = effect; }
        public int getPrintAlign() { return align; }
        public void setPrintAlign(int align) { this.align = align; }
        public int getLineSpace() { return lineSpace; }
        public void setLineSpace(int space) { lineSpace = space; }
        public void setFontName(String name) { fontName = name; }
        public void setPrintGray(int gray) { this.gray = gray; }
        public void setPrintStepByKeyStroke(int enable) { stepByKeyStroke = enable; }

        private Parameters copy() {
            try {
                return (Parameters) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public String toString() {
            return "size=" + fontSize + " effect=" + fontEffet + " align=" + align + " space=" + lineSpace
                    + " gray=" + gray + " step=" + stepByKeyStroke + " font=" + fontName;
        }
    }

    private PosPrinter(int id) {
        this.id = id;
    }

    public static int getNumberOfPrinters() {
        return 1;
    }

    public static void getPrinterInfo(int id, PosPrinterInfo info) {
        if (id == 0) {
            info.mType = 0;
            info.mName = DEVICE;
            info.mAddress = "";
            info.mPixelX = 384;
            info.mHavePaper = havePaper ? 1 : 0;
        }
        DeviceLog.log(DEVICE, "getPrinterInfo " + id + " -> " + info);
    }

    public static PosPrinter open(int id) {
        DeviceLog.log(DEVICE, "open " + id + (id == 0 ? "" : " -> none"));
        return id == 0 ? new PosPrinter(id) : null;
    }

    public synchronized void release() {
        DeviceLog.log(DEVICE, "release " + id);
    }

    public synchronized Parameters getParameters() {
        return params.copy();
    }

    public synchronized void setParameters(Parameters params) {
        this.params = params.copy();
        DeviceLog.log(DEVICE, "setParameters " + params);
    }

    public synchronized void setOnEventListener(EventListener listener) {
        this.listener = listener;
    }

    public synchronized void cleanCache() {
        cache.clear();
        DeviceLog.log(DEVICE, "cleanCache");
    }

    public synchronized void addTextToCurCache(String text) {
        cache.add(new Object[] {params.copy(), text, null});
        DeviceLog.log(DEVICE, "addTextToCurCache \"" + text.replace("\n", "\\n") + "\"");
    }

    public synchronized void addBmpToCurCache(String path) {
        cache.add(new Object[] {params.copy(), null, path});
        DeviceLog.log(DEVICE, "addBmpToCurCache " + path);
    }

    public synchronized void print() {
        DeviceLog.log(DEVICE, "print " + cache.size() + " item(s)" + (havePaper ? "" : " -> no paper"));
        if (!havePaper) {
            state = 4;
            if (listener != null) {
                listener.onError(this, 2, 0);
            }
            return;
        }
        state = 3;
        for (Object[] item : cache) {
            if (item[1] != null) {
                printLines((Parameters) item[0], (String) item[1]);
            } else {
                String path = (String) item[2];
                Bitmap picture = BitmapFactory.decodeFile(FileOperate.sdFile(path).getPath());
                if (picture == null) {
                    DeviceLog.log(DEVICE, "picture " + path + " unreadable");
                } else {
                    DeviceLog.picture(DEVICE, "picture align=" + ((Parameters) item[0]).align, picture);
                }
            }
        }
        cache.clear();
        state = 1;
        if (listener != null) {
            listener.onInfo(this, state, 0);
        }
    }

    public synchronized void printText(String text) {
        printLines(params, text);
    }

    public synchronized int setPrintCtrlFeed(int step) {
        DeviceLog.log(DEVICE, "feed " + step);
        return 0;
    }

    public synchronized int setPrintCtrlFeed(int step, int height) {
        DeviceLog.log(DEVICE, "feed " + step + " to black tag, height " + height);
        return 0;
    }

    public synchronized int setPrintCtrlFeed(int step, int height, int maxFeed) {
        DeviceLog.log(DEVICE, "feed " + step + " to black tag, height " + height + ", at most " + maxFeed);
        return 0;
    }

    public synchronized void getPrintStateInfo(PosPrintStateInfo info) {
        info.mState = state;
    }

    /** Each line of the text; a closing line break ends the last line. */
    private static void printLines(Parameters params, String text) {
        String[] lines = text.split("\n", -1);
        int count = text.endsWith("\n") ? lines.length - 1 : lines.length;
        for (int i = 0; i < count; i++) {
            DeviceLog.log(DEVICE, "line \"" + lines[i] + "\" " + params);
        }
    }
}
