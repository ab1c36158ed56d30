// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.bean.xml;

import java.util.HashMap;
import java.util.Map;

/**
 * The formats known by name; those registered as file formats are also found by file type.
 */
public class XmlBeanStoreFormatRegistry {

    private static final XmlBeanStoreFormatRegistry instance = new XmlBeanStoreFormatRegistry();

    private final Map<String, XmlBeanStoreFormat> formats = new HashMap<String, XmlBeanStoreFormat>();
    private final Map<String, XmlBeanStoreFormat> fileFormats = new HashMap<String, XmlBeanStoreFormat>();

    public static XmlBeanStoreFormatRegistry getInstance() {
        return instance;
    }

    public synchronized void registerFileFormat(String name, XmlBeanStoreFormat format, boolean fileFormat) {
        formats.put(name, format);
        if (fileFormat) {
            fileFormats.put(name, format);
        }
    }

    public synchronized XmlBeanStoreFormat getFormat(String name) {
        return formats.get(name);
    }

    public synchronized XmlBeanStoreFormat getFileFormat(String fileType) {
        return fileFormats.get(fileType);
    }
}
