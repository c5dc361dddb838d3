/*
 * Holds one field definition of an 8583 XML configuration. The plain setters store id, length,
 * alignment, length type and fill as given, while setType checks the name against IsoType.
 * Sub-fields are added in order to a list that the field owns.
 */
package com.tormerix.packet8583.model;

import com.tormerix.packet8583.exception.Packet8583Exception;

import java.util.LinkedList;

/**
 * One field of an 8583 configuration; a BITMAPCHILD field holds its sub-fields as children.
 */
public class IsoField {

    private String id;
    private String type;
    private IsoType isoType;
    private int length;
    private String align;
    private String lengthType;
    private String fill;
    /**
     * Starts empty and is never null; getChild returns this live list, so a caller's changes to it
     * show up here.
     */
    private LinkedList<IsoField> child = new LinkedList<IsoField>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    /**
     * Takes the type by its IsoType name; an unknown name is a configuration error.
     */
    public void setType(String type) throws Packet8583Exception {
        try {
            // valueOf is case-sensitive, so "an" fails while "AN" passes; a null name throws
            // NullPointerException, which is not caught here.
            this.isoType = IsoType.valueOf(type);
        } catch (IllegalArgumentException e) {
            throw new Packet8583Exception("unknown 8583 field type: " + type);
        }
        // The name is stored only after it parses, so a failed call leaves both type and isoType
        // unchanged.
        this.type = type;
    }

    public IsoType getIsoType() {
        return isoType;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getLengthType() {
        return lengthType;
    }

    public void setLengthType(String lengthType) {
        this.lengthType = lengthType;
    }

    public String getFill() {
        return fill;
    }

    public void setFill(String fill) {
        this.fill = fill;
    }

    public void addChild(IsoField field) {
        child.add(field);
    }

    public LinkedList<IsoField> getChild() {
        return child;
    }

    public String toString() {
        // The children print through their own toString, so nested sub-fields appear at every
        // depth.
        return "IsoField[id=" + id + ", type=" + type + ", length=" + length + ", align=" + align
                + ", lengthType=" + lengthType + ", fill=" + fill + ", child=" + child + "]";
    }
}
