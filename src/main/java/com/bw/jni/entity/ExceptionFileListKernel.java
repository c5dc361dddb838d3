package com.bw.jni.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The exception file, kept as one record of ExceptionFileKernel records (see Tlv.entries).
 */
public class ExceptionFileListKernel {

    private final List<ExceptionFileKernel> list = new ArrayList<ExceptionFileKernel>();

    public void add(ExceptionFileKernel exception) {
        list.add(exception);
    }

    public List<ExceptionFileKernel> getList() {
        return list;
    }

    public byte[] build() {
        return Tlv.entries(list, ExceptionFileKernel::build);
    }

    /** Appends the entries of a record that build wrote. */
    public void parser(String hex) {
        Tlv.entries(hex, list, t -> new ExceptionFileKernel().read(t));
    }
}
