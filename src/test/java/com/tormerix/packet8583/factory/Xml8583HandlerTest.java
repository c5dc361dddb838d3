/*
 * Runs Xml8583Handler as a SAX handler over small XML strings and checks the IsoField tree it
 * builds. parse creates a handler for one root element name and feeds it UTF-8 bytes, so each test
 * reads results only after the whole document is parsed. The tests cover field attributes,
 * children kept only under BITMAPCHILD fields and grandchildren only under BITMAPCHILD children.
 * They also cover fields outside the root being dropped, and Packet8583Exception for a missing id
 * or type or an unknown type.
 */
package com.tormerix.packet8583.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.tormerix.packet8583.exception.Packet8583Exception;
import com.tormerix.packet8583.model.IsoField;
import com.tormerix.packet8583.model.IsoType;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Xml8583Handler reads fields, children and grandchildren of one root element. */
@RunWith(RobolectricTestRunner.class)
public class Xml8583HandlerTest {

    private static Xml8583Handler parse(String root, String xml) throws Exception {
        Xml8583Handler handler = new Xml8583Handler(root);
        // The handler receives the SAX events directly; getFields and getIfcompress then return
        // what it collected.
        SAXParserFactory.newInstance().newSAXParser().parse(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
        return handler;
    }

    @Test
    public void readsFieldsWithChildrenAndGrandchild() throws Exception {
        Xml8583Handler h = parse("pos", "<pos compress=\"true\">"
                + "<field id=\"0\" type=\"N\" length=\"4\" align=\"right\" fill=\"0\" lengthType=\"FIX\"/>"
                + "<field id=\"60\" type=\"BITMAPCHILD\" length=\"17\">"
                + "<child id=\"60.1\" type=\"N\" length=\"2\"/>"
                + "<child id=\"60.2\" type=\"BITMAPCHILD\"><grandchild id=\"60.2.1\" type=\"AN\" length=\"6\"/></child>"
                + "</field></pos>");
        // The root's compress attribute is kept as text.
        assertEquals("true", h.getIfcompress());
        LinkedList<IsoField> fields = h.getFields();
        assertEquals(2, fields.size());
        IsoField f0 = fields.get(0);
        // The six attributes of field 0 are joined with spaces: id, type, length, align, fill and
        // lengthType.
        assertEquals("0 N 4 right 0 FIX", f0.getId() + " " + f0.getIsoType() + " " + f0.getLength() + " "
                + f0.getAlign() + " " + f0.getFill() + " " + f0.getLengthType());
        assertTrue(f0.getChild().isEmpty());
        IsoField f60 = fields.get(1);
        assertEquals(IsoType.BITMAPCHILD, f60.getIsoType());
        assertEquals(17, f60.getLength());
        assertEquals(2, f60.getChild().size());
        assertEquals("60.1", f60.getChild().get(0).getId());
        // Child 60.2 is BITMAPCHILD, so its grandchild is kept.
        LinkedList<IsoField> grand = f60.getChild().get(1).getChild();
        assertEquals(1, grand.size());
        assertEquals("60.2.1", grand.get(0).getId());
        assertEquals(IsoType.AN, grand.get(0).getIsoType());
        assertEquals(6, grand.get(0).getLength());
    }

    @Test
    public void onlyFieldsInsideRootElementAreTaken() throws Exception {
        // Only field 3 lies inside pos. Fields before, beside or after the root, even under
        // another element, are dropped, and a root without compress gives null.
        Xml8583Handler h = parse("pos", "<cfg><field id=\"1\" type=\"N\"/>"
                + "<other><field id=\"2\" type=\"N\"/></other>"
                + "<pos><field id=\"3\" type=\"N\"/></pos>"
                + "<field id=\"4\" type=\"N\"/></cfg>");
        assertEquals(1, h.getFields().size());
        assertEquals("3", h.getFields().get(0).getId());
        assertEquals(null, h.getIfcompress());
    }

    @Test
    public void childOutsideBitmapChildFieldIsIgnored() throws Exception {
        // A child under an N field, a grandchild under an N child and a child directly under the
        // root are all dropped.
        Xml8583Handler h = parse("pos", "<pos>"
                + "<field id=\"2\" type=\"N\"><child id=\"2.1\" type=\"N\"/></field>"
                + "<field id=\"60\" type=\"BITMAPCHILD\"><child id=\"60.1\" type=\"N\">"
                + "<grandchild id=\"60.1.1\" type=\"N\"/></child></field>"
                + "<child id=\"61\" type=\"N\"/></pos>");
        assertEquals(2, h.getFields().size());
        assertTrue(h.getFields().get(0).getChild().isEmpty());
        LinkedList<IsoField> children = h.getFields().get(1).getChild();
        assertEquals(1, children.size());
        assertTrue(children.get(0).getChild().isEmpty());
    }

    @Test
    public void fieldWithoutIdOrTypeOrWithUnknownTypeFails() {
        // The last case shows that a child without a type fails too, not only a field. Each string
        // doubles as the assertion message, so a failure names its case.
        String[] bad = {"<field type=\"N\"/>", "<field id=\"2\"/>", "<field id=\"2\" type=\"XX\"/>",
                "<field id=\"60\" type=\"BITMAPCHILD\"><child id=\"60.1\"/></field>"};
        for (String field : bad) {
            assertThrows(field, Packet8583Exception.class, () -> parse("pos", "<pos>" + field + "</pos>"));
        }
    }
}
