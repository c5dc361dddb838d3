package com.tormerix.define;

/**
 * One printer of the device: its type, name, MAC address and index.
 */
public class PrinterInfo {

    private int type;
    private String name;
    private String mac;
    private int id;

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setId(int id) {
        this.id = id;
    }
}
