package com.bw.jni.entity;

/**
 * A certification authority public key (CAPK): RID, index, modulus, exponent and checksum, each
 * as hex text.
 */
public class CapkKernel {

    private String rid;
    private String index;
    private String modulus;
    private String exponent;
    private String checksum;

    public CapkKernel(String rid, String index, String modulus, String exponent, String checksum) {
        this.rid = rid;
        this.index = index;
        this.modulus = modulus;
        this.exponent = exponent;
        this.checksum = checksum;
    }

    CapkKernel() {
    }

    public String getRid() {
        return rid;
    }

    public String getIndex() {
        return index;
    }

    /** The record as TLV bytes (tags in Tlv). */
    public byte[] build() {
        return new Tlv().hex("9F06", rid).hex("9F22", index).hex("DF02", modulus)
                .hex("DF04", exponent).hex("DF03", checksum).build();
    }

    /** Reads a record that build wrote. */
    public void parser(String hex) {
        read(Tlv.parse(hex));
    }

    CapkKernel read(Tlv t) {
        rid = t.hex("9F06");
        index = t.hex("9F22");
        modulus = t.hex("DF02");
        exponent = t.hex("DF04");
        checksum = t.hex("DF03");
        return this;
    }
}
