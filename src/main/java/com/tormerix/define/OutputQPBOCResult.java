/*
 * Stores the fields of a contactless card read as extras of the wrapped Intent, under the key
 * constants below. Each setter writes straight into that Intent, and setting a key again replaces
 * its earlier value.
 */
package com.tormerix.define;

import android.content.Intent;

/**
 * The result of a contactless card read, kept as extras of an Intent under the keys below.
 */
public class OutputQPBOCResult {

    public static final String PAN = "PAN";
    public static final String MASKED_PAN = "MaskedPAN";
    public static final String TRACK = "Track";
    public static final String EXPIRED_DATE = "ExpiredDate";
    public static final String CARD_SEQ_NUM = "CardSeqNum";
    public static final String KERNEL_DATA = "KernelData";
    public static final String CVM_CODE = "CvmCode";

    /**
     * getIntent hands back this same object, so extras set later still show on an Intent that was
     * fetched earlier.
     */
    private final Intent intent;

    public OutputQPBOCResult(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setPAN(String pan) {
        intent.putExtra(PAN, pan);
    }

    public void setMaskedPAN(String maskedPan) {
        intent.putExtra(MASKED_PAN, maskedPan);
    }

    public void setTrack(String track) {
        intent.putExtra(TRACK, track);
    }

    public void setExpiredDate(String date) {
        intent.putExtra(EXPIRED_DATE, date);
    }

    public void setCardSeqNum(String seqNum) {
        intent.putExtra(CARD_SEQ_NUM, seqNum);
    }

    /** The card sequence number (tag 5F34), as set. */
    public String getCardSN() {
        // Gives null until setCardSeqNum has been called.
        return intent.getStringExtra(CARD_SEQ_NUM);
    }

    public void setKernelData(byte[] tlv) {
        // The raw TLV bytes are stored as a byte array extra under KERNEL_DATA.
        intent.putExtra(KERNEL_DATA, tlv);
    }

    public void setCvmCode(int cvm) {
        // Stored as an int extra, so a reader needs getIntExtra with a default for the case where
        // it is absent.
        intent.putExtra(CVM_CODE, cvm);
    }
}
