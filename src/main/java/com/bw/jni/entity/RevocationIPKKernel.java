package com.bw.jni.entity;

/**
 * A revoked issuer public key certificate: the RID and CAPK index it was signed under, and its
 * serial number.
 */
public class RevocationIPKKernel {

    private byte[] m_pRID;
    private byte[] m_pCapkIndex;
    private byte[] m_pSerialNo;

    public void setM_pRID(byte[] m_pRID) {
        this.m_pRID = m_pRID;
    }

    public void setM_pCapkIndex(byte[] m_pCapkIndex) {
        this.m_pCapkIndex = m_pCapkIndex;
    }

    public void setM_pSerialNo(byte[] m_pSerialNo) {
        this.m_pSerialNo = m_pSerialNo;
    }

    /** The record as TLV bytes (tags in Tlv). */
    public byte[] build() {
        return new Tlv().bytes("9F06", m_pRID).bytes("9F22", m_pCapkIndex).bytes("DF22", m_pSerialNo)
                .build();
    }

    /** Reads a record that build wrote. */
    public void parser(String hex) {
        read(Tlv.parse(hex));
    }

    RevocationIPKKernel read(Tlv t) {
        m_pRID = t.bytes("9F06");
        m_pCapkIndex = t.bytes("9F22");
        m_pSerialNo = t.bytes("DF22");
        return this;
    }
}
