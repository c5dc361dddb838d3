package com.tormerix.printService;

import android.graphics.Bitmap;

import com.pos.sdk.printer.PosPrintStateInfo;
import com.pos.sdk.printer.PosPrinter;
import com.tormerix.aidl.OnPrinterListener;
import com.tormerix.services.PrinterBinder;
import com.tormerix.utils.SaveBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The print service: queues text and pictures, each with the print parameters it was added
 * with, and prints them in order on the POS printer. A text gets the font size of its format
 * (small 12, medium 18, large 24; formats 10 to 12 bold), its alignment and line space; a picture
 * is saved as a BMP file and printed with its alignment.
 */
public class PrintService {

    private static final PrintService instance = new PrintService();
    private static final int[] FONT_SIZES = {12, 18, 24};

    /** Each entry: the text (or null), the picture's path (or null), the parameters. */
    private final List<Object[]> cache = new ArrayList<>();
    private PosPrinter printer;
    private int gray = -1;

    public static PrintService getInstance() {
        return instance;
    }

    public synchronized void cleanCache() {
        cache.clear();
    }

    public synchronized void addTextToCurCache(String text, PrintParams params) {
        cache.add(new Object[] {text, null, copy(params)});
    }

    public synchronized void addBmpToCurCache(Bitmap bitmap, PrintParams params) {
        String name = "print" + cache.size() + ".bmp";
        new SaveBitmap().saveBmp(bitmap, name);
        cache.add(new Object[] {null, SaveBitmap.FOLDER + name, copy(params)});
    }

    /** Print gray for the next prints; the printer's own while none is set. */
    public synchronized void setPrintGray(int gray) {
        this.gray = gray;
    }

    /**
     * Prints the queue and empties it; the listener (may be null) is told onStart, then onFinish
     * once the printer ends the job, or onError with a PrinterBinder.PRINTER_ERROR_* code.
     */
    public synchronized void print(final OnPrinterListener listener) {
        if (printer == null) {
            printer = PosPrinter.open(0);
        }
        printer.cleanCache();
        for (Object[] item : cache) {
            PrintParams itemParams = (PrintParams) item[2];
            int format = itemParams.getFormat();
            PosPrinter.Parameters params = printer.getParameters();
            params.setFontSize(format % 10 < FONT_SIZES.length ? FONT_SIZES[format % 10] : 18);
            params.setFontEffet(format >= 10 ? 1 : 0);
            params.setPrintAlign(itemParams.getAlign());
            params.setLineSpace(itemParams.getLinespace());
            if (gray >= 0) {
                params.setPrintGray(gray);
            }
            printer.setParameters(params);
            if (item[0] != null) {
                printer.addTextToCurCache((String) item[0]);
            } else {
                printer.addBmpToCurCache((String) item[1]);
            }
        }
        cache.clear();
        printer.setOnEventListener(new PosPrinter.EventListener() {
            @Override
            public void onError(PosPrinter posPrinter, int errorCode, int info) {
                if (listener != null) {
                    listener.onError(errorCode == 1 ? PrinterBinder.PRINTER_ERROR_OVER_HEAT
                            : errorCode == 2 ? PrinterBinder.PRINTER_ERROR_NO_PAPER
                            : PrinterBinder.PRINTER_ERROR_OTHER, "Printer error " + errorCode);
                }
            }

            @Override
            public void onCursorChanged(PosPrinter posPrinter, int oldX, int oldY, int newX, int newY) {
            }

            @Override
            public void onInfo(PosPrinter posPrinter, int what, int info) {
                PosPrintStateInfo state = new PosPrintStateInfo();
                posPrinter.getPrintStateInfo(state);
                if (state.mState == 1 && listener != null) {
                    listener.onFinish();
                }
            }
        });
        if (listener != null) {
            listener.onStart();
        }
        printer.print();
    }

    private static PrintParams copy(PrintParams params) {
        return new PrintParams(params.getFormat(), params.getAlign(), params.getLinespace());
    }
}
