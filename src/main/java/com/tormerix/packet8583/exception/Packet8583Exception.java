package com.tormerix.packet8583.exception;

import org.xml.sax.SAXException;

/**
 * An error in an 8583 configuration; a SAXException so that it ends the parse.
 */
public class Packet8583Exception extends SAXException {

    public Packet8583Exception(String message) {
        super(message);
    }
}
