/*
 * Stand-in for the POS device's contactless (PICC) card reader. It talks to the card that the
 * stand-in's caller put in its field; with none there, transmitApdu fails with -1. Each call is
 * logged.
 */
package com.pos.sdk.cardreader;

import com.payneteasy.tlv.HexUtil;
import com.pos.sdk.utils.PosByteArray;

import java.util.function.Function;

import standin.DeviceLog;

public class PosPiccCardReader {

    /** A card in the field: its id and its answer to each command APDU. */
    public static class Card {
        public final byte[] id;
        public final Function<byte[], byte[]> answer;

        public Card(byte[] id, Function<byte[], byte[]> answer) {
            this.id = id;
            this.answer = answer;
        }
    }

    /** The card in the reader's field; none unless the stand-in's caller put one there. */
    public static volatile Card card;

    /** Sends the command to the card: 0 with its response and id filled in, -1 with no card. */
    public int transmitApdu(byte[] apdu, PosByteArray response, PosByteArray cardId) {
        Card c = card;
        if (c == null) {
            DeviceLog.log("contactless reader", "transmitApdu " + HexUtil.toHexString(apdu) + " -> -1 (no card)");
            return -1;
        }
        byte[] answer = c.answer.apply(apdu);
        response.buffer = answer;
        response.len = answer.length;
        cardId.buffer = c.id;
        cardId.len = c.id.length;
        DeviceLog.log("contactless reader", "transmitApdu " + HexUtil.toHexString(apdu) + " -> " + HexUtil.toHexString(answer) + " card " + HexUtil.toHexString(c.id));
        return 0;
    }
}
