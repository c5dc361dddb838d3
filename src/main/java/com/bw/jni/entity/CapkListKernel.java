package com.bw.jni.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The terminal's CAPK list, kept as one record of CapkKernel records (see Tlv.entries).
 */
public class CapkListKernel {

    private final List<CapkKernel> list = new ArrayList<CapkKernel>();

    public void add(CapkKernel capk) {
        list.add(capk);
    }

    public List<CapkKernel> getList() {
        return list;
    }

    public byte[] build() {
        return Tlv.entries(list, CapkKernel::build);
    }

    /** Appends the entries of a record that build wrote. */
    public void parser(String hex) {
        Tlv.entries(hex, list, t -> new CapkKernel().read(t));
    }
}
