package com.bw.jni.entity;

import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTlvBuilder;
import com.payneteasy.tlv.BerTlvParser;
import com.payneteasy.tlv.HexUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

/**
 * Writes a parameter record as TLV and reads it back; shared by the entities of this package.
 * Numbers are binary (b), amounts n12 (6 BCD bytes), flags one byte 01/00. Tags, the same
 * for a field in every record:
 * <pre>
 * 9F06 AID / RID         9F09 app version     9F22 CAPK index      DF02 modulus
 * DF04 exponent          DF03 checksum        DF22 revoked serial  5A PAN
 * 5F34 PAN sequence      DF01 partial match   DF14 default DDOL    DF23 default TDOL
 * DF11 TAC default       DF12 TAC online      DF13 TAC denial      9F1B floor limit b4
 * DF15 threshold b4      DF17 target % b1     DF16 max target % b1 9F7B EC limit
 * DF19 CL floor limit    DF20 CL trans limit  DF21 CL CVM limit    DF2A CL floor limit exists
 * DF24 status check      DF25 zero amount check  DF26 zero amount path  DF27 CTL check
 * DF28 CFL check         DF29 CVM check       DF2B DRL active
 * 9F1C terminal id       9F1A country         9F39 entry mode      9F16 merchant id
 * 9F15 MCC               9F4E merchant location  5F2A currency     5F36 currency exponent
 * 9F3C ref. currency     9F3D ref. currency exponent
 * FF01..FF04 risk sets cash, cashback, default, purchase   FF05 DRL entry   FF10 list entry
 * </pre>
 */
final class Tlv {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final List<BerTlv> in;

    /** A record to write. */
    Tlv() {
        in = null;
    }

    private Tlv(List<BerTlv> in) {
        this.in = in;
    }

    /** The record that hex holds, to read. */
    static Tlv parse(String hex) {
        return new Tlv(new BerTlvParser().parse(HexUtil.parseHex(hex)).getList());
    }

    /** Adds the field; a null value is left out. A constructed tag takes a built record. */
    Tlv bytes(String tag, byte[] value) {
        if (value != null) {
            byte[] tlv = new BerTlvBuilder(null, new byte[value.length + 10], 0, 0)
                    .addBytes(tag(tag), value).buildArray();
            out.write(tlv, 0, tlv.length);
        }
        return this;
    }

    Tlv hex(String tag, String value) {
        return bytes(tag, value == null ? null : HexUtil.parseHex(value));
    }

    Tlv num(String tag, int value, int len) {
        byte[] b = new byte[len];
        for (int i = len - 1; i >= 0; i--, value >>>= 8) {
            b[i] = (byte) value;
        }
        return bytes(tag, b);
    }

    Tlv amount(String tag, int value) {
        return hex(tag, String.format(Locale.ROOT, "%012d", value));
    }

    Tlv flag(String tag, boolean value) {
        return num(tag, value ? 1 : 0, 1);
    }

    byte[] build() {
        return out.toByteArray();
    }

    byte[] bytes(String tag) {
        BerTlv t = find(tag);
        return t == null ? null : t.getBytesValue();
    }

    String hex(String tag) {
        BerTlv t = find(tag);
        return t == null ? null : t.getHexValue();
    }

    int num(String tag) {
        BerTlv t = find(tag);
        return t == null ? 0 : t.getIntValue();
    }

    int amount(String tag) {
        String h = hex(tag);
        return h == null ? 0 : Integer.parseInt(h);
    }

    boolean flag(String tag) {
        return num(tag) != 0;
    }

    /** Adds a record (built by build) under a constructed tag; a null value is left out. */
    <T> Tlv record(String tag, T value, Function<T, byte[]> build) {
        return bytes(tag, value == null ? null : build.apply(value));
    }

    /** The record kept under a constructed tag, read by read, or null when there is none. */
    <T> T record(String tag, Function<Tlv, T> read) {
        List<Tlv> all = records(tag);
        return all.isEmpty() ? null : read.apply(all.get(0));
    }

    /** Every record kept under a constructed tag, in order. */
    List<Tlv> records(String tag) {
        List<Tlv> all = new ArrayList<Tlv>();
        for (BerTlv t : in) {
            if (t.isTag(tag(tag))) {
                all.add(new Tlv(t.getValues()));
            }
        }
        return all;
    }

    /** A list's record: each entry's record under a list entry tag (FF10). */
    static <T> byte[] entries(List<T> list, Function<T, byte[]> build) {
        Tlv t = new Tlv();
        for (T entry : list) {
            t.record("FF10", entry, build);
        }
        return t.build();
    }

    /** Appends to list the entries of a record that entries wrote. */
    static <T> void entries(String hex, List<T> list, Function<Tlv, T> read) {
        for (Tlv entry : parse(hex).records("FF10")) {
            list.add(read.apply(entry));
        }
    }

    private BerTlv find(String tag) {
        for (BerTlv t : in) {
            if (t.isTag(tag(tag))) {
                return t;
            }
        }
        return null;
    }

    private static BerTag tag(String hex) {
        return new BerTag(HexUtil.parseHex(hex));
    }
}
