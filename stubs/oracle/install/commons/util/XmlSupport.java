// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util;

import java.io.IOException;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * XML helpers.
 */
public final class XmlSupport {

    private XmlSupport() {
    }

    /** Validates the document against the schema; throws when it does not conform. */
    public static void validate(URL xml, URL xsd) throws SAXException, IOException {
        if (xsd == null) {
            throw new IOException("No schema to validate " + xml + " against");
        }
        SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        Schema schema = factory.newSchema(xsd);
        schema.newValidator().validate(new StreamSource(xml.toExternalForm()));
    }
}
