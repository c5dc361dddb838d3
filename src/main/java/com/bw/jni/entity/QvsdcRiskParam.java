/*
 * Holds one set of contactless checks and limits and writes it as a flat TLV record.
 * QvsdcParameter and the other contactless parameter classes nest that record under a constructed
 * tag and get it back through from. Flags are written as one byte, 01 or 00, the floor limit as 4
 * binary bytes, and the three contactless limits as 12-digit amounts. On reading, a missing tag
 * gives false or 0.
 */
package com.bw.jni.entity;

/**
 * One set of contactless risk checks and limits (qVSDC; the other contactless parameter sets use
 * it too).
 */
public class QvsdcRiskParam {

    /**
     * The seven flags are written under DF24 to DF2A in field order, each as 01 or 00; read treats
     * any nonzero value as true.
     */
    private boolean m_ActiveStatusCheck;
    private boolean m_ActiveZeroAmtCheck;
    private boolean m_ZeroAmtPath;
    private boolean m_ActiveCTLCheck;
    private boolean m_ActiveCFLCheck;
    private boolean m_ActiveCVMCheck;
    private boolean m_ContactlessFloorLimitExist;
    /**
     * Written as 4 binary bytes: 2000 becomes 00 00 07 D0.
     */
    private int m_FloorLimit;
    /**
     * Written as n12: 1500 becomes 00 00 00 00 15 00, and it reads back as 1500 because the hex
     * digits are parsed as decimal.
     */
    private int m_ContactlessFloorLimit;
    private int m_ContactlessTransLimit;
    private int m_ContactlessCVMLimit;

    public void setM_ActiveStatusCheck(boolean m_ActiveStatusCheck) {
        this.m_ActiveStatusCheck = m_ActiveStatusCheck;
    }

    public void setM_ActiveZeroAmtCheck(boolean m_ActiveZeroAmtCheck) {
        this.m_ActiveZeroAmtCheck = m_ActiveZeroAmtCheck;
    }

    public void setM_ZeroAmtPath(boolean m_ZeroAmtPath) {
        this.m_ZeroAmtPath = m_ZeroAmtPath;
    }

    public void setM_ActiveCTLCheck(boolean m_ActiveCTLCheck) {
        this.m_ActiveCTLCheck = m_ActiveCTLCheck;
    }

    public void setM_ActiveCFLCheck(boolean m_ActiveCFLCheck) {
        this.m_ActiveCFLCheck = m_ActiveCFLCheck;
    }

    public void setM_ActiveCVMCheck(boolean m_ActiveCVMCheck) {
        this.m_ActiveCVMCheck = m_ActiveCVMCheck;
    }

    public void setM_ContactlessFloorLimitExist(boolean m_ContactlessFloorLimitExist) {
        this.m_ContactlessFloorLimitExist = m_ContactlessFloorLimitExist;
    }

    public void setM_FloorLimit(int m_FloorLimit) {
        this.m_FloorLimit = m_FloorLimit;
    }

    public int getM_ContactlessFloorLimit() {
        return m_ContactlessFloorLimit;
    }

    public void setM_ContactlessFloorLimit(int m_ContactlessFloorLimit) {
        this.m_ContactlessFloorLimit = m_ContactlessFloorLimit;
    }

    public int getM_ContactlessTransLimit() {
        return m_ContactlessTransLimit;
    }

    public void setM_ContactlessTransLimit(int m_ContactlessTransLimit) {
        this.m_ContactlessTransLimit = m_ContactlessTransLimit;
    }

    public int getM_ContactlessCVMLimit() {
        return m_ContactlessCVMLimit;
    }

    public void setM_ContactlessCVMLimit(int m_ContactlessCVMLimit) {
        this.m_ContactlessCVMLimit = m_ContactlessCVMLimit;
    }

    /** The record as TLV bytes (tags in Tlv). */
    public byte[] build() {
        return new Tlv().flag("DF24", m_ActiveStatusCheck).flag("DF25", m_ActiveZeroAmtCheck)
                .flag("DF26", m_ZeroAmtPath).flag("DF27", m_ActiveCTLCheck).flag("DF28", m_ActiveCFLCheck)
                .flag("DF29", m_ActiveCVMCheck).flag("DF2A", m_ContactlessFloorLimitExist)
                .num("9F1B", m_FloorLimit, 4).amount("DF19", m_ContactlessFloorLimit)
                .amount("DF20", m_ContactlessTransLimit).amount("DF21", m_ContactlessCVMLimit).build();
    }

    /** Reads a record that build wrote. */
    public void parser(String hex) {
        read(Tlv.parse(hex));
    }

    /**
     * Overwrites every field from t, so a tag absent from t resets its field to false or 0 instead
     * of keeping the old value.
     */
    QvsdcRiskParam read(Tlv t) {
        m_ActiveStatusCheck = t.flag("DF24");
        m_ActiveZeroAmtCheck = t.flag("DF25");
        m_ZeroAmtPath = t.flag("DF26");
        m_ActiveCTLCheck = t.flag("DF27");
        m_ActiveCFLCheck = t.flag("DF28");
        m_ActiveCVMCheck = t.flag("DF29");
        m_ContactlessFloorLimitExist = t.flag("DF2A");
        m_FloorLimit = t.num("9F1B");
        m_ContactlessFloorLimit = t.amount("DF19");
        m_ContactlessTransLimit = t.amount("DF20");
        m_ContactlessCVMLimit = t.amount("DF21");
        return this;
    }

    /** The risk set kept under tag in a record (FF01..FF04), or null. */
    static QvsdcRiskParam from(Tlv t, String tag) {
        // When the tag occurs more than once, only the first record under it is read.
        return t.record(tag, r -> new QvsdcRiskParam().read(r));
    }
}
