/*
 * Holds the terminal's parameters for one AID and turns them into a TLV record with build, and
 * back again with parser or read. build writes each field under the tag that Tlv lists for it and
 * leaves out null arrays. read looks each tag up, so the order of fields in the record does not
 * matter, and an absent tag reads as null, 0 or false. read returns the object itself so that
 * AidListKernel can create and fill an entry in one expression.
 */
package com.bw.jni.entity;

/**
 * The terminal's parameters for one application (AID): selection, TACs, floor and risk limits.
 */
public class AidKernel {

    private byte[] m_pAID;
    private byte[] m_pAppVer;
    /**
     * Written as one byte under DF01, 01 for true and 00 for false.
     */
    private boolean m_PartMach;
    private byte[] m_Default_DDOL;
    private byte[] m_Default_TDOL;
    private byte[] m_TAC_Default;
    private byte[] m_TAC_Denial;
    private byte[] m_TAC_Online;
    /**
     * Written as 4 binary bytes, most significant first: 5000 becomes 00 00 13 88.
     */
    private int m_TerminalFloorLimit;
    private int m_TresholdValue;
    /**
     * The two percentages are written in one byte each, so only the low byte is kept: 300 would be
     * stored as 2C.
     */
    private int m_TargetPercentage;
    private int m_MaxTargetPercentage;
    /**
     * The four amounts are written as 12 decimal digits in 6 BCD bytes: 10000 becomes 00 00 00 01
     * 00 00, and it reads back as 10000 because the hex digits are parsed as decimal.
     */
    private int m_EC_Trans_Limit;
    private int m_ContactlessMaxTransAmount;
    private int m_ContactlessFloorLimit;
    private int m_ContactlessCVMAmount;

    public byte[] getM_pAID() {
        return m_pAID;
    }

    public void setM_pAID(byte[] m_pAID) {
        this.m_pAID = m_pAID;
    }

    public byte[] getM_pAppVer() {
        return m_pAppVer;
    }

    public void setM_pAppVer(byte[] m_pAppVer) {
        this.m_pAppVer = m_pAppVer;
    }

    /** Partial match: the AID also selects applications whose AID begins with it. */
    public void setM_PartMach(boolean m_PartMach) {
        this.m_PartMach = m_PartMach;
    }

    public void setM_Default_DDOL(byte[] m_Default_DDOL) {
        this.m_Default_DDOL = m_Default_DDOL;
    }

    public void setM_Default_TDOL(byte[] m_Default_TDOL) {
        this.m_Default_TDOL = m_Default_TDOL;
    }

    public void setM_TAC_Default(byte[] m_TAC_Default) {
        this.m_TAC_Default = m_TAC_Default;
    }

    public void setM_TAC_Denial(byte[] m_TAC_Denial) {
        this.m_TAC_Denial = m_TAC_Denial;
    }

    public void setM_TAC_Online(byte[] m_TAC_Online) {
        this.m_TAC_Online = m_TAC_Online;
    }

    public void setM_TerminalFloorLimit(int m_TerminalFloorLimit) {
        this.m_TerminalFloorLimit = m_TerminalFloorLimit;
    }

    public void setM_TresholdValue(int m_TresholdValue) {
        this.m_TresholdValue = m_TresholdValue;
    }

    public void setM_TargetPercentage(int m_TargetPercentage) {
        this.m_TargetPercentage = m_TargetPercentage;
    }

    public void setM_MaxTargetPercentage(int m_MaxTargetPercentage) {
        this.m_MaxTargetPercentage = m_MaxTargetPercentage;
    }

    public void setM_EC_Trans_Limit(int m_EC_Trans_Limit) {
        this.m_EC_Trans_Limit = m_EC_Trans_Limit;
    }

    public void setM_ContactlessMaxTransAmount(int m_ContactlessMaxTransAmount) {
        this.m_ContactlessMaxTransAmount = m_ContactlessMaxTransAmount;
    }

    public void setM_ContactlessFloorLimit(int m_ContactlessFloorLimit) {
        this.m_ContactlessFloorLimit = m_ContactlessFloorLimit;
    }

    public void setM_ContactlessCVMAmount(int m_ContactlessCVMAmount) {
        this.m_ContactlessCVMAmount = m_ContactlessCVMAmount;
    }

    /** The record as TLV bytes (tags in Tlv). */
    public byte[] build() {
        // TAC online (DF12) is written before TAC denial (DF13), which differs from the field
        // order; reading goes by tag, so parser is not affected.
        return new Tlv().bytes("9F06", m_pAID).bytes("9F09", m_pAppVer).flag("DF01", m_PartMach)
                .bytes("DF14", m_Default_DDOL).bytes("DF23", m_Default_TDOL)
                .bytes("DF11", m_TAC_Default).bytes("DF12", m_TAC_Online).bytes("DF13", m_TAC_Denial)
                .num("9F1B", m_TerminalFloorLimit, 4).num("DF15", m_TresholdValue, 4)
                .num("DF17", m_TargetPercentage, 1).num("DF16", m_MaxTargetPercentage, 1)
                .amount("9F7B", m_EC_Trans_Limit).amount("DF20", m_ContactlessMaxTransAmount)
                .amount("DF19", m_ContactlessFloorLimit).amount("DF21", m_ContactlessCVMAmount)
                .build();
    }

    /** Reads a record that build wrote. */
    public void parser(String hex) {
        read(Tlv.parse(hex));
    }

    /**
     * Overwrites every field, so any value set before is lost; when a tag occurs twice, the first
     * field with that tag is read.
     */
    AidKernel read(Tlv t) {
        m_pAID = t.bytes("9F06");
        m_pAppVer = t.bytes("9F09");
        m_PartMach = t.flag("DF01");
        m_Default_DDOL = t.bytes("DF14");
        m_Default_TDOL = t.bytes("DF23");
        m_TAC_Default = t.bytes("DF11");
        m_TAC_Online = t.bytes("DF12");
        m_TAC_Denial = t.bytes("DF13");
        m_TerminalFloorLimit = t.num("9F1B");
        m_TresholdValue = t.num("DF15");
        m_TargetPercentage = t.num("DF17");
        m_MaxTargetPercentage = t.num("DF16");
        m_EC_Trans_Limit = t.amount("9F7B");
        m_ContactlessMaxTransAmount = t.amount("DF20");
        m_ContactlessFloorLimit = t.amount("DF19");
        m_ContactlessCVMAmount = t.amount("DF21");
        return this;
    }
}
