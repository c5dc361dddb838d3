/*
 * Groups four risk sets, one per transaction type, with an optional array of DRL entries, and
 * writes them as one TLV record. The risk sets sit under FF01 to FF04, followed by one FF05 entry
 * for each DRL entry. parser reads them back through QvsdcRiskParam.from and QvsdcDrlParam.all.
 */
package com.bw.jni.entity;

/**
 * The qVSDC (Visa contactless) parameters: a risk set per transaction type and the DRL entries.
 */
public class QvsdcParameter {

    private QvsdcRiskParam m_RiskParam_Cash;
    private QvsdcRiskParam m_RiskParam_Cashback;
    private QvsdcRiskParam m_RiskParam_Default;
    private QvsdcRiskParam m_RiskParam_Purchase;
    private QvsdcDrlParam[] drlParams;

    public void setM_RiskParam_Cash(QvsdcRiskParam m_RiskParam_Cash) {
        this.m_RiskParam_Cash = m_RiskParam_Cash;
    }

    public void setM_RiskParam_Cashback(QvsdcRiskParam m_RiskParam_Cashback) {
        this.m_RiskParam_Cashback = m_RiskParam_Cashback;
    }

    public QvsdcRiskParam getM_RiskParam_Default() {
        return m_RiskParam_Default;
    }

    public void setM_RiskParam_Default(QvsdcRiskParam m_RiskParam_Default) {
        this.m_RiskParam_Default = m_RiskParam_Default;
    }

    public void setM_RiskParam_Purchase(QvsdcRiskParam m_RiskParam_Purchase) {
        this.m_RiskParam_Purchase = m_RiskParam_Purchase;
    }

    public QvsdcDrlParam[] getDrlParams() {
        return drlParams;
    }

    public void setDrlParams(QvsdcDrlParam[] drlParams) {
        this.drlParams = drlParams;
    }

    /** The record as TLV bytes: the risk sets (FF01..FF04), then the DRL entries (FF05). */
    public byte[] build() {
        // A null risk set is left out of the record, and a null drlParams adds no FF05 entry.
        return QvsdcDrlParam.addAll(new Tlv().record("FF01", m_RiskParam_Cash, QvsdcRiskParam::build)
                .record("FF02", m_RiskParam_Cashback, QvsdcRiskParam::build)
                .record("FF03", m_RiskParam_Default, QvsdcRiskParam::build)
                .record("FF04", m_RiskParam_Purchase, QvsdcRiskParam::build), drlParams).build();
    }

    /** Reads a record that build wrote. */
    public void parser(String hex) {
        Tlv t = Tlv.parse(hex);
        m_RiskParam_Cash = QvsdcRiskParam.from(t, "FF01");
        m_RiskParam_Cashback = QvsdcRiskParam.from(t, "FF02");
        m_RiskParam_Default = QvsdcRiskParam.from(t, "FF03");
        m_RiskParam_Purchase = QvsdcRiskParam.from(t, "FF04");
        // A record with no FF05 entry gives null rather than an empty array, so an empty drlParams
        // array written by build reads back as null.
        drlParams = QvsdcDrlParam.all(t);
    }
}
