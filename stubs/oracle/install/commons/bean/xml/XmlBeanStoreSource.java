// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.bean.xml;

import java.net.URL;

/**
 * An XML document in a given format to open a bean store on; without a URL the store starts empty.
 */
public class XmlBeanStoreSource {

    private final XmlBeanStoreFormat format;
    private final URL sourceURL;

    public XmlBeanStoreSource(XmlBeanStoreFormat format) {
        this(format, null);
    }

    public XmlBeanStoreSource(XmlBeanStoreFormat format, URL sourceURL) {
        this.format = format;
        this.sourceURL = sourceURL;
    }

    public XmlBeanStoreFormat getFormat() {
        return format;
    }

    public URL getSourceURL() {
        return sourceURL;
    }
}
