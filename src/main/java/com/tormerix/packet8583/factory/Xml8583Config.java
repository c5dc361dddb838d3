package com.tormerix.packet8583.factory;

/**
 * Element names of an 8583 XML configuration.
 */
public class Xml8583Config {

    public static final String FIELD = "field";
    public static final String CHILD = "child";
    public static final String GRANDCHILD = "grandchild";
}
