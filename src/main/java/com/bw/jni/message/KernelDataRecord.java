package com.bw.jni.message;

import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTlvParser;
import com.payneteasy.tlv.HexUtil;

/**
 * What a kernel run gave for one card: its outcome, the card's data record (the TLV of tag 9F71)
 * and the whole report message it came in.
 */
public class KernelDataRecord {

    private OutcomeParameterSet outcomeParamRecord;
    private byte[] piccDataRecord;
    private byte[] message;

    public void setOutcomeParamRecord(OutcomeParameterSet outcomeParamRecord) {
        this.outcomeParamRecord = outcomeParamRecord;
    }

    public void setPiccDataRecord(byte[] tlv, byte[] message) {
        this.piccDataRecord = tlv;
        this.message = message;
    }

    /** The value of the tag (hex, e.g. "57") in the data record, as upper-case hex; null if absent. */
    public String getDataTlv(String tag) {
        BerTlv tlv = new BerTlvParser().parse(piccDataRecord).find(new BerTag(HexUtil.parseHex(tag)));
        return tlv == null ? null : HexUtil.toHexString(tlv.getBytesValue());
    }
}
