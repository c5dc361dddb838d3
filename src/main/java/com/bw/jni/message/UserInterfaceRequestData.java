package com.bw.jni.message;

/**
 * The User Interface Request Data of a kernel run (tag 9F73), in the EMV contactless (Book A)
 * layout: byte 1 Message Identifier (e.g. 0x03 approved, 0x07 not authorised, 0x1A approved,
 * please sign, 0x1B authorising, please wait), byte 2 Status (0x00 not ready, 0x01 idle,
 * 0x02 ready to read, 0x03 processing, 0x04 card read successfully, 0x05 processing error).
 */
public class UserInterfaceRequestData {

    public int MessageIdentifier;
    public int Status;

    public UserInterfaceRequestData() {
    }

    public UserInterfaceRequestData(byte[] data) {
        MessageIdentifier = data[0] & 0xFF;
        Status = data[1] & 0xFF;
    }
}
