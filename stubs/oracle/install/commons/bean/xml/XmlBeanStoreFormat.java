// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.bean.xml;

import java.net.URL;

/**
 * How an outside XML form maps to the bean store's own form: the stylesheet from the store's form
 * to the outside one (raw2ext), the one back (ext2raw), and the schema of the outside form.
 */
public class XmlBeanStoreFormat {

    private final String namespaceURI;
    private final URL raw2extTransformer;
    private final URL ext2rawTransformer;
    private final URL schema;
    private String beanStoreName;

    public XmlBeanStoreFormat(String namespaceURI, URL raw2extTransformer, URL ext2rawTransformer, URL schema) {
        this.namespaceURI = namespaceURI;
        this.raw2extTransformer = raw2extTransformer;
        this.ext2rawTransformer = ext2rawTransformer;
        this.schema = schema;
    }

    public String getNamespaceURI() {
        return namespaceURI;
    }

    public URL getRaw2extTransformer() {
        return raw2extTransformer;
    }

    public URL getExt2rawTransformer() {
        return ext2rawTransformer;
    }

    public URL getSchema() {
        return schema;
    }

    public String getBeanStoreName() {
        return beanStoreName;
    }

    public void setBeanStoreName(String beanStoreName) {
        this.beanStoreName = beanStoreName;
    }
}
