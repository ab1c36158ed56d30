// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.bean.xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.stream.StreamSource;

import oracle.install.commons.bean.BeanStoreException;
import oracle.install.commons.bean.BeanStoreFactory;

/**
 * Opens XML bean stores on their sources.
 */
public class XmlBeanStoreFactory extends BeanStoreFactory {

    public XmlBeanStore newBeanStore(XmlBeanStoreSource source) throws BeanStoreException {
        if (source.getSourceURL() == null) {
            return new XmlBeanStore(source.getFormat(), null);
        }
        try (InputStream in = source.getSourceURL().openStream()) {
            return new XmlBeanStore(source.getFormat(), new StreamSource(in, source.getSourceURL().toExternalForm()));
        } catch (IOException e) {
            throw new BeanStoreException("Cannot read " + source.getSourceURL(), e);
        }
    }
}
