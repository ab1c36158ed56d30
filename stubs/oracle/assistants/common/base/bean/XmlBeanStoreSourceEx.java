// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.bean;

import java.net.URL;

import oracle.install.commons.bean.xml.XmlBeanStoreFormat;
import oracle.install.commons.bean.xml.XmlBeanStoreSource;

/**
 * An XML document read through one stylesheet into a bean store of the given name.
 */
public class XmlBeanStoreSourceEx extends XmlBeanStoreSource {

    public XmlBeanStoreSourceEx(String beanStoreName, URL xmlURL, URL ext2rawTransformer) {
        super(newFormat(beanStoreName, ext2rawTransformer), xmlURL);
    }

    private static XmlBeanStoreFormat newFormat(String beanStoreName, URL ext2rawTransformer) {
        XmlBeanStoreFormat format = new XmlBeanStoreFormat(beanStoreName, null, ext2rawTransformer, null);
        format.setBeanStoreName(beanStoreName);
        return format;
    }
}
