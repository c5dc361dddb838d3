/*
 * Builds a tree of IsoField definitions from an 8583 XML configuration read through SAX events.
 * Collection starts and stops with the element named by rootElement, whose compress attribute is
 * kept for getIfcompress. Field elements inside it become top-level list entries. Child elements
 * attach to the last field only while that field is open and typed BITMAPCHILD, and grandchild
 * elements attach likewise to the last child. Three flags are set by startElement and cleared by
 * endElement, so nesting depends on document order.
 */
package com.tormerix.packet8583.factory;

import com.tormerix.log.LogUtil;
import com.tormerix.packet8583.exception.Packet8583Exception;
import com.tormerix.packet8583.model.IsoField;
import com.tormerix.packet8583.model.IsoType;

import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Xml8583Handler extends DefaultHandler {

    /**
     * Top-level fields in document order; child and grandchild lookups use getLast, so the newest
     * entry must be the open parent.
     */
    private LinkedList<IsoField> fields = new LinkedList<IsoField>();
    /**
     * Replaced by the root's compress attribute, which is null when that attribute is absent.
     */
    private String ifcompress = "";
    /**
     * True only between the start and end of the root element; field elements outside it are
     * ignored.
     */
    private boolean CollectFields; //是否采集
    /**
     * True from the start of a BITMAPCHILD field until the next field end tag, enabling child
     * collection.
     */
    private boolean CollectChilds;
    /**
     * True from the start of a BITMAPCHILD child until the next child end tag, enabling grandchild
     * collection.
     */
    private boolean CollectGrandChilds;
    /**
     * Compared with equals against each qName, so a null here fails on the first element event.
     */
    private String rootElement;

    public Xml8583Handler(String rootElement) {
        this.CollectFields = false;
        this.CollectChilds = false;
        this.CollectGrandChilds = false;
        this.rootElement = rootElement;
    }

    /**
     * All configuration comes from attributes, so text content is discarded.
     */
    public void characters(char[] ch, int start, int length) throws SAXException {

    }

    /**
     * Any field or child end tag clears its flag, even when that element was not a BITMAPCHILD.
     */
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (rootElement.equals(qName)) {
            CollectFields = false;
            LogUtil.si(getClass(), LogUtil.LOG_8583, ">>>>结束取[" + qName + "]field数据");
            LogUtil.si(getClass(), LogUtil.LOG_8583, ">>>>End take[" + qName + "]field data");
        } else if (Xml8583Config.FIELD.equals(qName)) {
            CollectChilds = false;
        } else if (Xml8583Config.CHILD.equals(qName)) {
            CollectGrandChilds = false;
        }
    }

    /**
     * A missing id or type throws Packet8583Exception, and a non-numeric length makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException, Packet8583Exception {
        LogUtil.si(getClass(), LogUtil.LOG_8583, "startElement: uri= " + uri + " localName = " + localName + " qName = " + qName);
        if (rootElement.equals(qName)) {
            ifcompress = attributes.getValue("compress");
            LogUtil.si(getClass(), LogUtil.LOG_8583, "ifcompress = " + ifcompress);
            LogUtil.si(getClass(), LogUtil.LOG_8583, ">>>>开始取[" + qName + "]field数据");
            LogUtil.si(getClass(), LogUtil.LOG_8583, ">>>>Start take[" + qName + "]field data");
            CollectFields = true;
        } else if (Xml8583Config.FIELD.equals(qName) && CollectFields) {
            IsoField field = new IsoField();
            if (attributes.getValue("id") != null) {

                field.setId(attributes.getValue("id"));

            } else {
                throw new Packet8583Exception("8583 configuration file error");
            }
            if (attributes.getValue("type") != null) {

                field.setType(attributes.getValue("type"));
            } else {
                throw new Packet8583Exception("8583 configuration file error");
            }
            // setType has to run first, because getIsoType decides whether nested child elements
            // are collected.
            if (field.getIsoType() == IsoType.BITMAPCHILD) {
                CollectChilds = true;
            }
            // For example, length="12" becomes setLength(12); when the attribute is absent,
            // IsoField keeps its own default.
            if (attributes.getValue("length") != null) {
                field.setLength(Integer.parseInt(attributes.getValue("length")));
            }
            if (attributes.getValue("align") != null) {
                field.setAlign(attributes.getValue("align"));
            }
            if (attributes.getValue("lengthType") != null) {
                field.setLengthType(attributes.getValue("lengthType"));
            }
            if (attributes.getValue("fill") != null) {
                field.setFill(attributes.getValue("fill"));
            }
            // Added only after all attributes are set, so children below find a complete parent.
            fields.add(field);
            LogUtil.si(getClass(), LogUtil.LOG_8583, "Access to the field = " + field.toString());
        } else if (Xml8583Config.CHILD.equals(qName) && CollectChilds) {
            IsoField field = new IsoField();
            if (attributes.getValue("id") != null) {

                field.setId(attributes.getValue("id"));

            } else {
                throw new Packet8583Exception("8583 configuration file error");
            }
            if (attributes.getValue("type") != null) {

                field.setType(attributes.getValue("type"));
            } else {
                throw new Packet8583Exception("8583 configuration file error");
            }
            if (field.getIsoType() == IsoType.BITMAPCHILD) {
                CollectGrandChilds = true;
            }
            if (attributes.getValue("length") != null) {
                field.setLength(Integer.parseInt(attributes.getValue("length")));
            }
            if (attributes.getValue("align") != null) {
                field.setAlign(attributes.getValue("align"));
            }
            if (attributes.getValue("lengthType") != null) {
                field.setLengthType(attributes.getValue("lengthType"));
            }
            if (attributes.getValue("fill") != null) {
                field.setFill(attributes.getValue("fill"));
            }
            // CollectChilds is true only while a BITMAPCHILD field is open, which makes the last
            // list entry that field.
            fields.getLast().addChild(field);
            LogUtil.si(getClass(), LogUtil.LOG_8583, "Access to the field = " + field.toString());
        } else if (Xml8583Config.GRANDCHILD.equals(qName) && CollectGrandChilds) {
            IsoField field = new IsoField();
            if (attributes.getValue("id") != null) {

                field.setId(attributes.getValue("id"));

            } else {
                throw new Packet8583Exception("8583 configuration file error");
            }
            if (attributes.getValue("type") != null) {

                field.setType(attributes.getValue("type"));
            } else {
                throw new Packet8583Exception("8583 configuration file error");
            }
            if (attributes.getValue("length") != null) {
                field.setLength(Integer.parseInt(attributes.getValue("length")));
            }
            if (attributes.getValue("align") != null) {
                field.setAlign(attributes.getValue("align"));
            }
            if (attributes.getValue("lengthType") != null) {
                field.setLengthType(attributes.getValue("lengthType"));
            }
            if (attributes.getValue("fill") != null) {
                field.setFill(attributes.getValue("fill"));
            }
            // Goes two levels down: the last child of the last field, which CollectGrandChilds
            // marks as an open BITMAPCHILD.
            fields.getLast().getChild().getLast().addChild(field);
            LogUtil.si(getClass(), LogUtil.LOG_8583, "Access to the field = " + field.toString());
        }
    }

    /**
     * Returns the handler's own list, so changes made by callers show up here.
     */
    public LinkedList<IsoField> getFields() {
        return fields;
    }

    /**
     * A replaced list becomes the parent that later child elements look up through getLast.
     */
    public void setFields(LinkedList<IsoField> fields) {
        this.fields = fields;
    }

    public String getIfcompress() {
        return ifcompress;
    }

    /**
     * The next root start tag overwrites this with the parsed attribute.
     */
    public void setIfcompress(String ifcompress) {
        this.ifcompress = ifcompress;
    }

}
