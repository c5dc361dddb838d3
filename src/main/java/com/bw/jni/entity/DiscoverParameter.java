package com.bw.jni.entity;

/**
 * The Discover contactless parameters: the default risk set.
 */
public class DiscoverParameter {

    private QvsdcRiskParam m_RiskParam_Default;

    public void setM_RiskParam_Default(QvsdcRiskParam m_RiskParam_Default) {
        this.m_RiskParam_Default = m_RiskParam_Default;
    }

    /** The record as TLV bytes: the default risk set (FF03). */
    public byte[] build() {
        return new Tlv().record("FF03", m_RiskParam_Default, QvsdcRiskParam::build).build();
    }

    /** Reads a record that build wrote. */
    public void parser(String hex) {
        m_RiskParam_Default = QvsdcRiskParam.from(Tlv.parse(hex), "FF03");
    }
}
