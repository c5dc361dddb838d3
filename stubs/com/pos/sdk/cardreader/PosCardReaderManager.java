/*
 * Stand-in for the POS device SDK's card reader manager: it gives the contactless reader.
 */
package com.pos.sdk.cardreader;

import android.content.Context;

public class PosCardReaderManager {

    private static final PosCardReaderManager instance = new PosCardReaderManager();
    private final PosPiccCardReader piccCardReader = new PosPiccCardReader();

    public static PosCardReaderManager getDefault(Context context) {
        return instance;
    }

    public PosPiccCardReader getPiccCardReader() {
        return piccCardReader;
    }
}
