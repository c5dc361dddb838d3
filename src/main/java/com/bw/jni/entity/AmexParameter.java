package com.bw.jni.entity;

/**
 * The American Express contactless parameters: the default risk set and the DRL entries.
 */
public class AmexParameter {

    private QvsdcRiskParam m_RiskParam_Default;
    private QvsdcDrlParam[] mDrlParams;

    public void setM_RiskParam_Default(QvsdcRiskParam m_RiskParam_Default) {
        this.m_RiskParam_Default = m_RiskParam_Default;
    }

    public void setmDrlParams(QvsdcDrlParam[] mDrlParams) {
        this.mDrlParams = mDrlParams;
    }

    /** The record as TLV bytes: the default risk set (FF03), then the DRL entries (FF05). */
    public byte[] build() {
        return QvsdcDrlParam.addAll(new Tlv().record("FF03", m_RiskParam_Default, QvsdcRiskParam::build),
                mDrlParams).build();
    }

    /** Reads a record that build wrote. */
    public void parser(String hex) {
        Tlv t = Tlv.parse(hex);
        m_RiskParam_Default = QvsdcRiskParam.from(t, "FF03");
        mDrlParams = QvsdcDrlParam.all(t);
    }
}
