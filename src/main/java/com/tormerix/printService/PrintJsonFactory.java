package com.tormerix.printService;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tormerix.models.AIDLPrintModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the units of a JSON print ({"spos": [...]}, see AIDLPrintModel) into the print service:
 * texts, the given pictures in turn for "jpg" units, and the code pictures named by content.
 */
public class PrintJsonFactory {

    private final String json;
    private final Bitmap[] bitmaps;

    public PrintJsonFactory(String json, Bitmap[] bitmaps) {
        this.json = json;
        this.bitmaps = bitmaps;
    }

    /**
     * Queues each unit with its own size, bold and position; what a unit does not give, and the
     * line space, come from params.
     */
    public void AddToPrintService(PrintParams params) throws JSONException {
        JSONArray units = new JSONObject(json).getJSONArray("spos");
        PrintService service = PrintService.getInstance();
        int picture = 0;
        for (int i = 0; i < units.length(); i++) {
            AIDLPrintModel unit = new AIDLPrintModel(units.getJSONObject(i), i);
            int size = unit.getSize();
            int format = size == 0 ? params.getFormat() % 10 : size >= 24 ? 2 : size >= 18 ? 1 : 0;
            PrintParams unitParams = new PrintParams(unit.getBold() ? format + 10 : format,
                    unit.getPosition() == 0 ? params.getAlign() : unit.getPosition() - 5, params.getLinespace());
            switch (unit.getContentType()) {
                case 1:
                    service.addTextToCurCache(unit.getContent(), unitParams);
                    break;
                case 2:
                    Bitmap bitmap = bitmaps != null && picture < bitmaps.length ? bitmaps[picture++] : null;
                    if (bitmap != null) {
                        service.addBmpToCurCache(bitmap, unitParams);
                    }
                    break;
                case 3:
                case 4:
                    Bitmap code = BitmapFactory.decodeFile(unit.getContent());
                    if (code != null) {
                        service.addBmpToCurCache(code, unitParams);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
