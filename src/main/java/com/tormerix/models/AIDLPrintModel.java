package com.tormerix.models;

import com.tormerix.log.LogUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * One unit of a JSON print's "spos" array. content-type: "txt" 1, "jpg" 2, "one-dimension"
 * (bar code picture) 3, "two-dimension" (QR code picture) 4; position: "left" 5, "center" 6,
 * "right" 7; a type or position not given is 0. size is the font size of a text and the width
 * of a code picture, height the height of a bar code; bold and italic are on with "1" or true.
 * content is the text, or the path of a code picture.
 */
public class AIDLPrintModel {

    private static final List<String> TYPES = Arrays.asList("txt", "jpg", "one-dimension", "two-dimension");
    private static final List<String> POSITIONS = Arrays.asList("left", "center", "right");

    private final int contentType;
    private final int position;
    private final int size;
    private final int height;
    private final boolean bold;
    private final boolean italic;
    private final String content;

    /**
     * @param unit  the unit's JSON object
     * @param index its place in the "spos" array
     */
    public AIDLPrintModel(JSONObject unit, int index) {
        LogUtil.si(getClass(), LogUtil.LOG_PRINT, "unit " + index + ": " + unit);
        contentType = TYPES.indexOf(unit.optString("content-type")) + 1;
        int positionIndex = POSITIONS.indexOf(unit.optString("position"));
        position = positionIndex < 0 ? 0 : positionIndex + 5;
        size = unit.optInt("size");
        height = unit.optInt("height");
        bold = on(unit.opt("bold"));
        italic = on(unit.opt("italic"));
        content = unit.optString("content");
    }

    private static boolean on(Object flag) {
        String text = String.valueOf(flag);
        return text.equals("1") || text.equals("true");
    }

    public int getContentType() {
        return contentType;
    }

    public int getPosition() {
        return position;
    }

    public int getSize() {
        return size;
    }

    public int getHeight() {
        return height;
    }

    public boolean getBold() {
        return bold;
    }

    public boolean getItalic() {
        return italic;
    }

    public String getContent() {
        return content;
    }
}
