package com.bw.jni.entity;

import java.util.List;

/**
 * One dynamic reader limits (DRL) entry: whether it is active and its contactless limits.
 */
public class QvsdcDrlParam {

    private boolean m_Active;
    private int m_ContactlessFloorLimit;
    private int m_ContactlessTransLimit;
    private int m_ContactlessCVMLimit;

    public void setM_Active(boolean m_Active) {
        this.m_Active = m_Active;
    }

    public void setM_ContactlessFloorLimit(int m_ContactlessFloorLimit) {
        this.m_ContactlessFloorLimit = m_ContactlessFloorLimit;
    }

    public void setM_ContactlessTransLimit(int m_ContactlessTransLimit) {
        this.m_ContactlessTransLimit = m_ContactlessTransLimit;
    }

    public void setM_ContactlessCVMLimit(int m_ContactlessCVMLimit) {
        this.m_ContactlessCVMLimit = m_ContactlessCVMLimit;
    }

    /** The record as TLV bytes (tags in Tlv). */
    public byte[] build() {
        return new Tlv().flag("DF2B", m_Active).amount("DF19", m_ContactlessFloorLimit)
                .amount("DF20", m_ContactlessTransLimit).amount("DF21", m_ContactlessCVMLimit).build();
    }

    /** Reads a record that build wrote. */
    public void parser(String hex) {
        read(Tlv.parse(hex));
    }

    QvsdcDrlParam read(Tlv t) {
        m_Active = t.flag("DF2B");
        m_ContactlessFloorLimit = t.amount("DF19");
        m_ContactlessTransLimit = t.amount("DF20");
        m_ContactlessCVMLimit = t.amount("DF21");
        return this;
    }

    /** Adds each entry of drl to a record, in order, as a DRL entry (FF05). */
    static Tlv addAll(Tlv t, QvsdcDrlParam[] drl) {
        if (drl != null) {
            for (QvsdcDrlParam d : drl) {
                t.record("FF05", d, QvsdcDrlParam::build);
            }
        }
        return t;
    }

    /** The DRL entries of a record, or null when it has none. */
    static QvsdcDrlParam[] all(Tlv t) {
        List<Tlv> all = t.records("FF05");
        return all.isEmpty() ? null : all.stream().map(r -> new QvsdcDrlParam().read(r))
                .toArray(QvsdcDrlParam[]::new);
    }
}
