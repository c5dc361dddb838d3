package com.bw.jni.entity;

/**
 * An exception file entry: a card (PAN and PAN sequence number) the terminal declines.
 */
public class ExceptionFileKernel {

    private byte[] m_pPan;
    private byte[] m_pSerialNo;

    public void setM_pPan(byte[] m_pPan) {
        this.m_pPan = m_pPan;
    }

    public void setM_pSerialNo(byte[] m_pSerialNo) {
        this.m_pSerialNo = m_pSerialNo;
    }

    /** The record as TLV bytes (tags in Tlv). */
    public byte[] build() {
        return new Tlv().bytes("5A", m_pPan).bytes("5F34", m_pSerialNo).build();
    }

    /** Reads a record that build wrote. */
    public void parser(String hex) {
        read(Tlv.parse(hex));
    }

    ExceptionFileKernel read(Tlv t) {
        m_pPan = t.bytes("5A");
        m_pSerialNo = t.bytes("5F34");
        return this;
    }
}
