/*
 * Reads a database template XML document and wraps it in typed views. Each getInstance path ends
 * in a TemplateTag around the DatabaseTemplate root, and its getters select descendant elements by
 * slash-separated paths relative to that root, wrapping each match in one of the nested XmlTag
 * subclasses. The nested classes only read attributes and child text from their own node, turning
 * strings into booleans or appending units and separators. The URL and stream paths parse with
 * their own DocumentBuilder, while the File path hands parsing and the same Resolver to XmlTag.
 */
package oracle.assistants.dbca.util.template;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.install.commons.util.StringUtils;
import oracle.install.commons.util.Version;
import oracle.install.commons.util.XmlTag;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TemplateTag extends XmlTag
{
  private static Logger logger = Logger.getLogger(TemplateTag.class.getName());

  /**
   * Maps each external entity's system identifier to a classpath resource, so DTDs or other
   * entities a template references are read from the classpath.
   */
  private static class Resolver implements EntityResolver
  {
    public InputSource resolveEntity(String publicId,
                                     String systemId) throws
      SAXException,
                                                             IOException
    {
      if (!StringUtils.isEmpty(systemId))
      {
        // Resolve using classpath
        URL url = Resolver.class.getResource(systemId);
        if (url != null)
        {
          InputSource is = new InputSource(url.openStream());
          is.setSystemId(systemId);
          return is;
        }
      }
      // Reached for a null or empty identifier or one not found on the classpath; throwing rather
      // than returning null keeps the parser from falling back to opening the identifier itself,
      // so parsing fails instead.
      throw new SAXException("Invalid system identifier: " + systemId);
    }
  }

  /**
   * The stream is opened here and passed on, and is closed once parsing ends.
   */
  public static TemplateTag getInstance(URL templateURL) throws ParserConfigurationException,
                                                                SAXException,
                                                                IOException
  {
    InputStream templateStream = templateURL.openStream();
    try
    {
      return getInstance(templateStream);
    }
    finally
    {
      // Runs whether parsing returns or throws, so a SAXException or IOException from the parse
      // still releases the stream.
      templateStream.close();
    }
  }

  /**
   * Parses the stream into a DOM and wraps its root; this overload does not close the stream
   * itself, so whoever opened it must close it, as the URL overload does.
   */
  public static TemplateTag getInstance(InputStream templateStream) throws ParserConfigurationException,
                                                                           SAXException,
                                                                           IOException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    logger.info("Setting secureprocessing for Template xml factory.");
    // FEATURE_SECURE_PROCESSING makes the JAXP parser enforce its processing limits, such as caps
    // on entity expansion, while reading the template.
    factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
    DocumentBuilder builder = factory.newDocumentBuilder();
    // Set before parse so that every external entity in the template goes through Resolver.
    builder.setEntityResolver(new Resolver());
    Document document = builder.parse(templateStream);
    return getInstance(document);
  }

  public static TemplateTag getInstance(File flowConfigFile) throws ParserConfigurationException,
                                                                    SAXException,
                                                                    IOException
  {
    // Unlike the stream path, parsing is delegated to XmlTag with the expected root name and the
    // same classpath Resolver.
    return new TemplateTag(XmlTag.getInstance("DatabaseTemplate", flowConfigFile,
                                              new Resolver()));
  }

  public static TemplateTag getInstance(Document document)
  {
    return new TemplateTag(XmlTag.getInstance("DatabaseTemplate", document));
  }

  public static TemplateTag createInstance(Document document) throws ParserConfigurationException
  {
    return new TemplateTag(XmlTag.createInstance("DatabaseTemplate"));
  }

  public TemplateTag(Node node)
  {
    super(node);
  }

  public TemplateTag(XmlTag xmlTag)
  {
    super(xmlTag.getNode());
  }

  public String getName()
  {
    return super.getAttribute("name");
  }

  public String getDescription()
  {
    return super.getAttribute("description");
  }

  public Version getVersion()
  {
    String versionStr = super.getAttribute("version");
    return Version.parseVersion(versionStr);
  }

  public List<OptionTag> getOptionTags()
  {
    return super.getXmlTags("CommonAttributes/option",
        OptionTag.class);
  }

  public List<InitParamTag> getInitParamTags()
  {
    return super.getXmlTags("InitParamAttributes/InitParams/initParam",
        InitParamTag.class);
  }

  public List<VariableTag> getVariableTags()
  {
    return super.getXmlTags("Variables/variable",
        VariableTag.class);
  }

  public List<CloneDataFileNameTag> getCloneDataFileNameTags()
  {
    return super.getXmlTags("StorageAttributes/DataFiles/Name",
        CloneDataFileNameTag.class);
  }

  public CloneDataFileLocationTag getCloneDataFileLocationTags()
  {
    return super.getXmlTag("StorageAttributes/DataFiles/Location",
        CloneDataFileLocationTag.class);
  }

  public XmlTag getMiscParam(String tagName)
  {
    // The caller's tag name is appended to the path as given, so getMiscParam("foo") looks up
    // InitParamAttributes/MiscParams/foo.
    return super.getXmlTag("InitParamAttributes/MiscParams/" + tagName, XmlTag.class);
  }

  public List<StructOnlyDataFileNameTag> getStructOnlyDataFileNameTags()
  {
    return super.getXmlTags("StorageAttributes/DatafileAttributes",
                                                             StructOnlyDataFileNameTag.class);
  }

  public List<ControlFileImageTag> getControlFileImageTags()
  {
    return super.getXmlTags("StorageAttributes/ControlfileAttributes/image",
                                                             ControlFileImageTag.class);
  }

  public List<StructOnlyTablespaceTag> getStructOnlyTablespaceTags()
  {
    return super.getXmlTags("StorageAttributes/TablespaceAttributes",
                                                             StructOnlyTablespaceTag.class);
  }

  public List<RedoLogGroupTag> getRedoLogGroupTags()
  {
    return super.getXmlTags("StorageAttributes/RedoLogGroupAttributes",
                                                             RedoLogGroupTag.class);
  }

  public static class OptionTag extends XmlTag
  {
    public OptionTag(Node node)
    {
      super(node);
    }

    public OptionTag(XmlTag xmlTag)
    {
      super(xmlTag.getNode());
    }

    public String getName()
    {
      return super.getAttribute("name");
    }

    /**
     * A missing or empty value means not selected; any other value counts only if
     * Boolean.parseBoolean accepts it, so "TRUE" is selected and "yes" or "1" is not.
     */
    public boolean isSelected()
    {
      String value = super.getAttribute("value");
      if (value != null && !value.isEmpty())
        return Boolean.parseBoolean(value);
      else
        return false;
    }

    public String getTableSpace()
    {
      // The tablespace is the id attribute of a child tablespace element; without that child null
      // is returned.
      XmlTag tableSpace = super.getXmlTag("tablespace");
      if (tableSpace != null)
      {
        return tableSpace.getAttribute("id");
      }
      return null;
    }
  }

  public static class VariableTag extends XmlTag
  {
    public VariableTag(Node node)
    {
      super(node);
    }

    public VariableTag(XmlTag xmlTag)
    {
      super(xmlTag.getNode());
    }

    public String getName()
    {
      return super.getAttribute("name");
    }

    public String getValue()
    {
      return super.getAttribute("value");
    }
  }

  public static class InitParamTag extends XmlTag
  {
    public InitParamTag(Node node)
    {
      super(node);
    }

    public InitParamTag(XmlTag xmlTag)
    {
      super(xmlTag.getNode());
    }

    public String getName()
    {
      return super.getAttribute("name");
    }

    /**
     * Appends the unit attribute directly, so value "512" with unit "M" gives "512M"; a missing
     * value returns null without reading the unit, while an empty value with a unit yields just
     * the unit.
     */
    public String getValue()
    {
      String value = super.getAttribute("value");
      if (value != null)
      {
        String unit = super.getAttribute("unit");
        if (unit != null)
        {
          value += unit;
        }
      }
      return value;
    }

    public String getInstance()
    {
      return super.getAttribute("instance");
    }
  }

  /**
   * Lets callers treat data files from two template layouts alike; each subclass reads file name,
   * tablespace and size from its own mix of attributes, child elements and text.
   */
  public abstract static class DataFileTag extends XmlTag
  {
    public DataFileTag(Node node)
    {
      super(node);
    }

    public DataFileTag(XmlTag xmlTag)
    {
      super(xmlTag.getNode());
    }

    public abstract String getFileName();

    public abstract String getTableSpace();

    public abstract String getSize();
  }

  public static class StructOnlyDataFileNameTag extends DataFileTag
  {
    public StructOnlyDataFileNameTag(Node node)
    {
      super(node);
    }

    public StructOnlyDataFileNameTag(XmlTag xmlTag)
    {
      super(xmlTag.getNode());
    }

    public String getFileName()
    {
      return super.getAttribute("id");
    }

    public String getTableSpace()
    {
      return super.getText("tablespace");
    }

    public String getSize()
    {
      // Size is the size child's text followed by its unit attribute, e.g. "200" with unit "M"
      // gives "200M"; empty or missing text is returned without a unit, and no size child gives
      // null.
      XmlTag sizeTag = super.getXmlTag("size");
      if (sizeTag != null)
      {
        String size = sizeTag.getText();
        if (size != null && !size.isEmpty())
        {
          String unit = sizeTag.getAttribute("unit");
          if (unit != null)
          {
            size += unit;
          }
        }
        return size;
      }
      return null;
    }
  }

  public static class CloneDataFileNameTag extends DataFileTag
  {
    public CloneDataFileNameTag(Node node)
    {
      super(node);
    }

    public CloneDataFileNameTag(XmlTag xmlTag)
    {
      super(xmlTag.getNode());
    }

    public String getFileName()
    {
      return super.getText();
    }

    public String getTableSpace()
    {
      return super.getAttribute("Tablespace");
    }

    public String getSize()
    {
      // The Size attribute carries no unit, so megabytes are assumed: "100" becomes "100MB"; a
      // null or empty attribute is returned unchanged.
      String size = super.getAttribute("Size");
      if (size != null && !size.isEmpty())
      {
        size += "MB";
      }
      return size;
    }
  }

  public static class CloneDataFileLocationTag extends XmlTag
  {
    public CloneDataFileLocationTag(Node node)
    {
      super(node);
    }

    public CloneDataFileLocationTag(XmlTag xmlTag)
    {
      super(xmlTag.getNode());
    }

    public String getFileLocation()
    {
      return super.getText();
    }
  }

  public static class ControlFileImageTag extends XmlTag
  {
    public ControlFileImageTag(Node node)
    {
      super(node);
    }

    public ControlFileImageTag(XmlTag xmlTag)
    {
      super(xmlTag.getNode());
    }

    /**
     * Joins filepath and name with the platform File.separator, added only when filepath lacks a
     * trailing one, so on Unix "/u01/ctl" and "cf1.ctl" give "/u01/ctl/cf1.ctl". Without a name
     * the filepath alone is returned; without a filepath the result is null even if a name is
     * present.
     */
    public String getImageFile()
    {
      String imageFile = super.getAttribute("filepath");
      if (imageFile != null)
      {
        String imageName = super.getAttribute("name");
        if (imageName != null)
        {
          if (!imageFile.endsWith(File.separator))
          {
            imageFile += File.separator;
          }
          imageFile += imageName;
        }
      }
      return imageFile;
    }
  }

  public static class StructOnlyTablespaceTag extends XmlTag
  {
    public StructOnlyTablespaceTag(Node node)
    {
      super(node);
    }

    public StructOnlyTablespaceTag(XmlTag xmlTag)
    {
      super(xmlTag.getNode());
    }

    public String getTableSpaceName()
    {
      return super.getAttribute("id");
    }

    /**
     * This and the next two flags read a child element's text with the same rule as
     * OptionTag.isSelected: missing or empty is false, otherwise only a case-insensitive "true"
     * counts.
     */
    public boolean isTemporary()
    {
      String value = super.getText("temporary");
      if (value != null && !value.isEmpty())
        return Boolean.parseBoolean(value);
      else
        return false;
    }

    public boolean isUndoTablespace()
    {
      String value = super.getText("undo");
      if (value != null && !value.isEmpty())
        return Boolean.parseBoolean(value);
      else
        return false;
    }

    public boolean isLocal()
    {
      String value = super.getText("local");
      if (value != null && !value.isEmpty())
        return Boolean.parseBoolean(value);
      else
        return false;
    }
  }

  public static class RedoLogGroupTag extends XmlTag
  {
    public RedoLogGroupTag(Node node)
    {
      super(node);
    }

    public RedoLogGroupTag(XmlTag xmlTag)
    {
      super(xmlTag.getNode());
    }

    public String getId()
    {
      return super.getAttribute("id");
    }

    public String getSize()
    {
      XmlTag fileSizeTag = super.getXmlTag("fileSize");
      if (fileSizeTag != null)
      {
        String value = fileSizeTag.getText();
        // Only a null text skips the unit, so an empty fileSize text with unit "K" returns "K",
        // whereas StructOnlyDataFileNameTag.getSize returns empty text without a unit.
        if (value != null)
        {
          String unit = fileSizeTag.getAttribute("unit");
          if (unit != null)
          {
            value += unit;
          }
        }
        return value;
      }
      return null;
    }

    public String getThread()
    {
      XmlTag threadTag = super.getXmlTag("Thread");
      if (threadTag != null)
      {
        return threadTag.getText();
      }
      return null;
    }
  }
}
