/*
 * Feeds an in-memory XML text to a SAX parser with an Xml8583Handler bound to the pos section,
 * then walks the IsoField tree the handler built depth first, printing each node indented by its
 * depth. The handler's compress flag and field list are read only after parse has returned.
 */
package examples;

import com.tormerix.packet8583.factory.Xml8583Handler;
import com.tormerix.packet8583.model.IsoField;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the fields of the "pos" section of a small 8583 configuration with the JDK's
 * SAXParser and Xml8583Handler, and prints them with their children and grandchildren.
 */
public class Iso8583Example {

    /**
     * Field 60 nests children and child 60.2 nests a grandchild, so every entry of LEVELS is
     * reached.
     */
    private static final String CONFIG = "<iso8583>\n"
            + "  <pos compress=\"true\">\n"
            + "    <field id=\"0\" type=\"N\" length=\"4\" align=\"right\" fill=\"0\"/>\n"
            + "    <field id=\"1\" type=\"BITMAP\" length=\"8\"/>\n"
            + "    <field id=\"2\" type=\"N\" length=\"19\" lengthType=\"LLVAR\"/>\n"
            + "    <field id=\"4\" type=\"N\" length=\"12\" align=\"right\" fill=\"0\"/>\n"
            + "    <field id=\"60\" type=\"BITMAPCHILD\" length=\"17\" lengthType=\"LLLVAR\">\n"
            + "      <child id=\"60.1\" type=\"N\" length=\"2\"/>\n"
            + "      <child id=\"60.2\" type=\"BITMAPCHILD\" length=\"6\">\n"
            + "        <grandchild id=\"60.2.1\" type=\"N\" length=\"6\" align=\"right\" fill=\"0\"/>\n"
            + "      </child>\n"
            + "      <child id=\"60.3\" type=\"ANS\" length=\"3\" align=\"left\" fill=\" \"/>\n"
            + "    </field>\n"
            + "  </pos>\n"
            + "</iso8583>\n";

    /**
     * Indexed by nesting depth; a level deeper than grandchild would run past its end.
     */
    private static final String[] LEVELS = {"field", "child", "grandchild"};

    public static void run(String[] args) {
        Xml8583Handler handler = new Xml8583Handler("pos");
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(
                    new ByteArrayInputStream(CONFIG.getBytes(StandardCharsets.UTF_8)), handler);
        } catch (Exception e) {
            // A parse failure stops the example here rather than printing an empty field list.
            throw new IllegalStateException("8583 configuration not read", e);
        }
        System.out.println("8583 configuration, root element \"pos\", compress=" + handler.getIfcompress());
        for (IsoField field : handler.getFields()) {
            print(0, field);
        }
    }

    /** Prints a field with the attributes its config gave, then its children one level deeper. */
    private static void print(int level, IsoField field) {
        // Indentation is four spaces per level plus one, so fields get 4, children 8 and
        // grandchildren 12.
        System.out.println("    ".repeat(level + 1) + LEVELS[level] + " " + field.getId() + ": type=" + field.getIsoType()
                + " length=" + field.getLength() + attr("lengthType", field.getLengthType()) + attr("align", field.getAlign())
                + attr("fill", field.getFill()));
        for (IsoField child : field.getChild()) {
            print(level + 1, child);
        }
    }

    /**
     * A null value yields an empty string, which leaves that attribute out of the line.
     */
    private static String attr(String name, String value) {
        return value == null ? "" : " " + name + "='" + value + "'";
    }
}
