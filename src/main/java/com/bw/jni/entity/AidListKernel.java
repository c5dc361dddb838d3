package com.bw.jni.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The terminal's AID list, kept as one record of AidKernel records (see Tlv.entries).
 */
public class AidListKernel {

    private final List<AidKernel> list = new ArrayList<AidKernel>();

    public void add(AidKernel aid) {
        list.add(aid);
    }

    public List<AidKernel> getList() {
        return list;
    }

    public byte[] build() {
        return Tlv.entries(list, AidKernel::build);
    }

    /** Appends the entries of a record that build wrote. */
    public void parser(String hex) {
        Tlv.entries(hex, list, t -> new AidKernel().read(t));
    }
}
