// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.bean.xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * The format of a properties file: its entries are seen as the outside XML form
 * {@code <properties><property name="k">v</property>...</properties>}.
 */
public class PropertyFileFormat extends XmlBeanStoreFormat {

    public PropertyFileFormat() {
        this(null, null, null, null);
    }

    public PropertyFileFormat(String namespaceURI, URL raw2extTransformer, URL ext2rawTransformer, URL schema) {
        super(namespaceURI, raw2extTransformer, ext2rawTransformer, schema);
    }

    /**
     * Reads the properties from the stream and closes it.
     */
    public Properties loadProperties(InputStream in) throws IOException {
        Properties properties = new Properties();
        try (InputStream stream = in) {
            properties.load(stream);
        }
        return properties;
    }
}
