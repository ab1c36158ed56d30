// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.bean;

import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import oracle.install.commons.bean.xml.PropertyFileFormat;
import oracle.install.commons.bean.xml.XmlBeanStore;
import oracle.install.commons.bean.xml.XmlBeanStoreFactory;
import oracle.install.commons.bean.xml.XmlBeanStoreSource;

/**
 * Helpers that open bean stores on properties and restore beans from XML.
 */
public class BeanStoreUtils {

    private static final Logger logger = Logger.getLogger(BeanStoreUtils.class.getName());

    /**
     * Opens an XML bean store on the properties, seen in the format's outside form.
     */
    public static XmlBeanStore createXmlBeanStore(PropertyFileFormat format, Properties properties)
        throws BeanStoreException {
        try {
            Document external = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = external.createElement("properties");
            external.appendChild(root);
            for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                Element property = external.createElement("property");
                property.setAttribute("name", String.valueOf(entry.getKey()));
                property.setTextContent(String.valueOf(entry.getValue()));
                root.appendChild(property);
            }
            return new XmlBeanStore(format, new DOMSource(external));
        } catch (ParserConfigurationException e) {
            throw new BeanStoreException("Cannot build the properties document", e);
        }
    }

    /**
     * A new bean of the class filled from the source, or null when the source cannot be read or
     * sets none of its properties.
     */
    public static <T> T restoreFromXML(XmlBeanStoreSource source, Class<T> beanClass) {
        try {
            XmlBeanStoreFactory factory = (XmlBeanStoreFactory) BeanStoreFactory.getInstance(XmlBeanStoreFactory.class);
            XmlBeanStore beanStore = factory.newBeanStore(source);
            T bean = beanClass.getDeclaredConstructor().newInstance();
            boolean restored = beanStore.read(bean);
            beanStore.close();
            return restored ? bean : null;
        } catch (BeanStoreException | ReflectiveOperationException e) {
            logger.log(Level.WARNING, "Cannot restore " + beanClass.getName() + " from " + source.getSourceURL(), e);
            return null;
        }
    }
}
