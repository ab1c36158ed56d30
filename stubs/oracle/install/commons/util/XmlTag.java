// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.SAXException;

/**
 * A view of one XML element; child elements are reached by slash-separated paths of element
 * names.
 */
public class XmlTag {

    private final Node node;

    public XmlTag(Node node) {
        this.node = node;
    }

    public static XmlTag getInstance(String rootName, File file, EntityResolver resolver)
        throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        if (resolver != null) {
            builder.setEntityResolver(resolver);
        }
        return getInstance(rootName, builder.parse(file));
    }

    /** The root element of the document, which must carry the given name. */
    public static XmlTag getInstance(String rootName, Document document) {
        Element root = document.getDocumentElement();
        if (root == null || !rootName.equals(root.getNodeName())) {
            throw new IllegalArgumentException("Root element is not " + rootName);
        }
        return new XmlTag(root);
    }

    /** A new document holding only an empty root element of the given name. */
    public static XmlTag createInstance(String rootName) throws ParserConfigurationException {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = document.createElement(rootName);
        document.appendChild(root);
        return new XmlTag(root);
    }

    public Node getNode() {
        return node;
    }

    /** The attribute's value, or null when the element does not carry it. */
    public String getAttribute(String name) {
        if (node instanceof Element && ((Element) node).hasAttribute(name)) {
            return ((Element) node).getAttribute(name);
        }
        return null;
    }

    public String getText() {
        return node.getTextContent() == null ? null : node.getTextContent().trim();
    }

    /** The text of the first element at the path, or null when there is none. */
    public String getText(String path) {
        XmlTag tag = getXmlTag(path);
        return tag == null ? null : tag.getText();
    }

    public XmlTag getXmlTag(String path) {
        return getXmlTag(path, XmlTag.class);
    }

    public <T extends XmlTag> T getXmlTag(String path, Class<T> type) {
        List<T> tags = getXmlTags(path, type);
        return tags.isEmpty() ? null : tags.get(0);
    }

    /** Every element at the path, each wrapped in the given class through its Node constructor. */
    public <T extends XmlTag> List<T> getXmlTags(String path, Class<T> type) {
        List<Node> current = new ArrayList<Node>();
        current.add(node);
        for (String step : path.split("/")) {
            if (step.isEmpty()) {
                continue;
            }
            List<Node> next = new ArrayList<Node>();
            for (Node parent : current) {
                for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
                    if (child.getNodeType() == Node.ELEMENT_NODE && step.equals(child.getNodeName())) {
                        next.add(child);
                    }
                }
            }
            current = next;
        }
        List<T> tags = new ArrayList<T>();
        for (Node n : current) {
            try {
                tags.add(type.getConstructor(Node.class).newInstance(n));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot wrap element " + n.getNodeName() + " in " + type.getName(), e);
            }
        }
        return tags;
    }
}
