// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.bean.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.install.commons.bean.BeanStore;
import oracle.install.commons.bean.BeanStoreException;

/**
 * A bean store read from and saved to XML. Its own form is
 * {@code <beanStore><property name="n">v</property>...</beanStore>}; the format's stylesheets turn
 * an outside document into that form (ext2raw) and that form into the outside one (raw2ext).
 */
public class XmlBeanStore extends BeanStore {

    private XmlBeanStoreFormat format;

    /**
     * Opens the store on the outside document, or empty when it is null.
     */
    public XmlBeanStore(XmlBeanStoreFormat format, Source external) throws BeanStoreException {
        this.format = format;
        if (format != null) {
            setBeanStoreName(format.getBeanStoreName() != null ? format.getBeanStoreName() : format.getNamespaceURI());
        }
        if (external != null) {
            try {
                DOMResult raw = new DOMResult();
                newTransformer(format == null ? null : format.getExt2rawTransformer()).transform(external, raw);
                NodeList properties = ((Document) raw.getNode()).getElementsByTagName("property");
                for (int i = 0; i < properties.getLength(); i++) {
                    Element property = (Element) properties.item(i);
                    if (property.hasAttribute("name")) {
                        getValues().put(property.getAttribute("name"), property.getTextContent());
                    }
                }
            } catch (TransformerException e) {
                throw new BeanStoreException("Cannot read the bean store " + getBeanStoreName(), e);
            }
        }
    }

    public void setFormat(XmlBeanStoreFormat format) {
        this.format = format;
    }

    public XmlBeanStoreReader newBeanStoreReader() {
        XmlBeanStoreReader reader = new XmlBeanStoreReader();
        try {
            reader.open(this);
        } catch (BeanStoreException e) {
            throw new IllegalStateException(e);
        }
        return reader;
    }

    public XmlBeanStoreWriter newBeanStoreWriter() {
        return new XmlBeanStoreWriter(this);
    }

    /**
     * Writes the stored values in the format's outside form to the stream, and closes it.
     */
    public void save(OutputStream out) throws BeanStoreException {
        try (OutputStream stream = out) {
            Document raw = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = raw.createElement("beanStore");
            raw.appendChild(root);
            for (Map.Entry<String, String> entry : getValues().entrySet()) {
                Element property = raw.createElement("property");
                property.setAttribute("name", entry.getKey());
                property.setTextContent(entry.getValue());
                root.appendChild(property);
            }
            Transformer transformer = newTransformer(format == null ? null : format.getRaw2extTransformer());
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(raw), new StreamResult(stream));
        } catch (IOException | ParserConfigurationException | TransformerException e) {
            throw new BeanStoreException("Cannot save the bean store " + getBeanStoreName(), e);
        }
    }

    /**
     * The stylesheet's transformer; a copy when there is none (a URL to a directory names none).
     */
    private static Transformer newTransformer(URL stylesheet) throws TransformerException {
        TransformerFactory factory = TransformerFactory.newInstance();
        if (stylesheet == null || stylesheet.getPath().endsWith("/")) {
            return factory.newTransformer();
        }
        return factory.newTransformer(new StreamSource(stylesheet.toExternalForm()));
    }
}
