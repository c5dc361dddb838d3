package com.bw.jni.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The revocation list of issuer public key certificates, kept as one record of RevocationIPKKernel records (see Tlv.entries).
 */
public class RevocationIPKListKernel {

    private final List<RevocationIPKKernel> list = new ArrayList<RevocationIPKKernel>();

    public void add(RevocationIPKKernel revocation) {
        list.add(revocation);
    }

    public List<RevocationIPKKernel> getList() {
        return list;
    }

    public byte[] build() {
        return Tlv.entries(list, RevocationIPKKernel::build);
    }

    /** Appends the entries of a record that build wrote. */
    public void parser(String hex) {
        Tlv.entries(hex, list, t -> new RevocationIPKKernel().read(t));
    }
}
