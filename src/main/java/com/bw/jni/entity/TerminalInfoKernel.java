/*
 * Carries the terminal and merchant values as raw byte arrays and writes each one unchanged under
 * its own tag in a flat TLV record, with no check on length or format. build skips any null field.
 * parser looks each tag up in the hex text, so a missing tag leaves its field null.
 */
package com.bw.jni.entity;

/**
 * The terminal's and merchant's data that the kernel puts into a transaction.
 */
public class TerminalInfoKernel {

    /**
     * The getters return the stored array itself, so changing that array changes what build writes
     * next.
     */
    private byte[] m_TerminalID;
    private byte[] m_TerminalCountryCode;
    private byte[] m_TerminalEntryMode;
    private byte[] m_Merchant_ID;
    private byte[] m_Merchant_Category_Code;
    private byte[] m_Merchant_Location;
    private byte[] m_Trans_Currency_Code;
    private byte[] m_Trans_Currency_Exp;
    private byte[] m_Trans_Ref_Currency_Code;
    private byte[] m_Trans_Ref_Currency_Exp;

    public byte[] getM_TerminalID() {
        return m_TerminalID;
    }

    public void setM_TerminalID(byte[] m_TerminalID) {
        this.m_TerminalID = m_TerminalID;
    }

    public void setM_TerminalCountryCode(byte[] m_TerminalCountryCode) {
        this.m_TerminalCountryCode = m_TerminalCountryCode;
    }

    public void setM_TerminalEntryMode(byte[] m_TerminalEntryMode) {
        this.m_TerminalEntryMode = m_TerminalEntryMode;
    }

    public void setM_Merchant_ID(byte[] m_Merchant_ID) {
        this.m_Merchant_ID = m_Merchant_ID;
    }

    public void setM_Merchant_Category_Code(byte[] m_Merchant_Category_Code) {
        this.m_Merchant_Category_Code = m_Merchant_Category_Code;
    }

    public byte[] getM_Merchant_Location() {
        return m_Merchant_Location;
    }

    public void setM_Merchant_Location(byte[] m_Merchant_Location) {
        this.m_Merchant_Location = m_Merchant_Location;
    }

    public void setM_Trans_Currency_Code(byte[] m_Trans_Currency_Code) {
        this.m_Trans_Currency_Code = m_Trans_Currency_Code;
    }

    public void setM_Trans_Currency_Exp(byte[] m_Trans_Currency_Exp) {
        this.m_Trans_Currency_Exp = m_Trans_Currency_Exp;
    }

    public void setM_Trans_Ref_Currency_Code(byte[] m_Trans_Ref_Currency_Code) {
        this.m_Trans_Ref_Currency_Code = m_Trans_Ref_Currency_Code;
    }

    public void setM_Trans_Ref_Currency_Exp(byte[] m_Trans_Ref_Currency_Exp) {
        this.m_Trans_Ref_Currency_Exp = m_Trans_Ref_Currency_Exp;
    }

    /** The record as TLV bytes (tags in Tlv). */
    public byte[] build() {
        // A present field shorter than 128 bytes becomes its tag, a one-byte length and the value:
        // a 2-byte value under 9F1A is written as 9F 1A 02 followed by those two bytes.
        return new Tlv().bytes("9F1C", m_TerminalID).bytes("9F1A", m_TerminalCountryCode)
                .bytes("9F39", m_TerminalEntryMode).bytes("9F16", m_Merchant_ID)
                .bytes("9F15", m_Merchant_Category_Code).bytes("9F4E", m_Merchant_Location)
                .bytes("5F2A", m_Trans_Currency_Code).bytes("5F36", m_Trans_Currency_Exp)
                .bytes("9F3C", m_Trans_Ref_Currency_Code).bytes("9F3D", m_Trans_Ref_Currency_Exp).build();
    }

    /** Reads a record that build wrote. */
    public void parser(String hex) {
        // Parses once and reads every field from the same record; all ten fields are replaced,
        // including those whose tags are absent from hex.
        Tlv t = Tlv.parse(hex);
        m_TerminalID = t.bytes("9F1C");
        m_TerminalCountryCode = t.bytes("9F1A");
        m_TerminalEntryMode = t.bytes("9F39");
        m_Merchant_ID = t.bytes("9F16");
        m_Merchant_Category_Code = t.bytes("9F15");
        m_Merchant_Location = t.bytes("9F4E");
        m_Trans_Currency_Code = t.bytes("5F2A");
        m_Trans_Currency_Exp = t.bytes("5F36");
        m_Trans_Ref_Currency_Code = t.bytes("9F3C");
        m_Trans_Ref_Currency_Exp = t.bytes("9F3D");
    }
}
