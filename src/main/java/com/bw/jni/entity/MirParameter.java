package com.bw.jni.entity;

/**
 * The MIR contactless parameters. LoadParam seeds and keeps it as it is and sets no field of it, so it has none yet and its
 * record is empty.
 */
public class MirParameter {

    /** The record as TLV bytes: empty. */
    public byte[] build() {
        return new byte[0];
    }

    /** Reads a record that build wrote: there is nothing to read. */
    public void parser(String hex) {
    }
}
