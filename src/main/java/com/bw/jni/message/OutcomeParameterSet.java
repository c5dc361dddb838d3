package com.bw.jni.message;

/**
 * The Outcome Parameter Set of a kernel run (tag 9F72), in the EMV contactless (Book A) layout:
 * byte 1 Status (0x10 approved, 0x20 declined, 0x30 online request, 0x40 end application, ...),
 * byte 4 CVM (0x00 no CVM, 0x10 signature, 0x20 online PIN, 0x30 confirmation code verified,
 * 0xF0 N/A).
 */
public class OutcomeParameterSet {

    public int Status;
    public int CVM;

    public OutcomeParameterSet(byte[] data) {
        Status = data[0] & 0xFF;
        CVM = data[3] & 0xFF;
    }
}
