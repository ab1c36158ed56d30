/*
 * Resolves and parses a template file through TemplateTag, then renders it as an HTML DOM: a
 * heading and description, followed by one bordered table per section. getTemplateDocInHtmlFormat
 * builds that document and getTemplateInHtmlFormat serializes it to a string. The context set
 * decides whether instance-specific parameters, cluster parameters and redo groups of threads
 * other than 1 appear. Every failure becomes an AssistantException carrying the unresolved
 * template path.
 */
package oracle.assistants.dbca.util.template;

import java.io.File;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.util.resource.DBCAUtilErrorCode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reads a template file and describes it as an HTML page: its options, init parameters and
 * storage, for the database kind the page is shown for.
 */
public class TemplateDetailsConstructor
{
  private static final Logger logger = Logger.getLogger(TemplateDetailsConstructor.class.getName());

  /**
   * The kind of database the template details are shown for.
   */
  public enum TemplateConversionContext
  {
    SINGLE_INSTANCE,
    MULTI_NODE
  }

  /**
   * Parameters that only a cluster database has; a single instance page leaves them out.
   */
  private static final List<String> CLUSTER_PARAMS =
    Arrays.asList("cluster_database", "cluster_database_instances", "cluster_interconnects", "instance_number",
                  "thread", "remote_listener");

  /**
   * The template file of the settings, parsed. Variables such as {ORACLE_HOME} in the path are
   * replaced first.
   */
  public TemplateTag getTemplateTag(TemplateSettings templateSettings) throws AssistantException
  {
    String templatePath = templateSettings.getPath();
    // Variables are replaced only for the file lookup, and the error messages below carry the path
    // as it was given.
    File templateFile = new File(VariableCollectionUtil.getInstance().replaceVariables(templatePath));
    if (!templateFile.isFile())
    {
      // A path to a directory or to nothing fails here, before any parsing is tried.
      throw new AssistantException(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR, templatePath);
    }
    try
    {
      return TemplateTag.getInstance(templateFile);
    }
    catch (Exception e)
    {
      logger.log(Level.WARNING, "Unable to read template " + templateFile, e);
      // Any parse failure, checked or runtime, is logged with the resolved file and rethrown as a
      // format error.
      throw new AssistantException(e, DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR, templatePath);
    }
  }

  public String getTemplateInHtmlFormat(TemplateSettings templateSettings,
                                        EnumSet<TemplateConversionContext> contextSet) throws AssistantException
  {
    Document document = getTemplateDocInHtmlFormat(templateSettings, contextSet);
    try
    {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      // The HTML output method writes the DOM as HTML rather than XML, for example with no XML
      // declaration, and indentation keeps the text readable.
      transformer.setOutputProperty(OutputKeys.METHOD, "html");
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      StringWriter writer = new StringWriter();
      transformer.transform(new DOMSource(document), new StreamResult(writer));
      return writer.toString();
    }
    catch (Exception e)
    {
      // A serialization failure is reported with the same format error, even though the template
      // itself was read.
      throw new AssistantException(e, DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR, templateSettings.getPath());
    }
  }

  /**
   * One table a section. Instance-specific parameters and the cluster parameters appear only when
   * the context set holds MULTI_NODE.
   */
  public Document getTemplateDocInHtmlFormat(TemplateSettings templateSettings,
                                             EnumSet<TemplateConversionContext> contextSet) throws AssistantException
  {
    TemplateTag templateTag = getTemplateTag(templateSettings);
    // A null context set counts as single instance.
    boolean multiNode = contextSet != null && contextSet.contains(TemplateConversionContext.MULTI_NODE);
    Document document;
    try
    {
      document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }
    catch (Exception e)
    {
      throw new AssistantException(e, DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR, templateSettings.getPath());
    }
    Element html = document.createElement("html");
    document.appendChild(html);
    Element body = append(document, html, "body", null);
    append(document, body, "h2", templateTag.getName());
    append(document, body, "p", templateTag.getDescription());

    Element table = section(document, body, "Common Options", "Option", "Selected");
    for (TemplateTag.OptionTag option : templateTag.getOptionTags())
    {
      row(document, table, option.getName(), String.valueOf(option.isSelected()));
    }

    table = multiNode ? section(document, body, "Initialization Parameters", "Name", "Value", "Instance")
                      : section(document, body, "Initialization Parameters", "Name", "Value");
    for (TemplateTag.InitParamTag initParam : templateTag.getInitParamTags())
    {
      String instance = initParam.getInstance();
      // An instance of null, empty or "*" applies to every instance, while a value such as "orcl1"
      // makes the parameter instance-specific.
      boolean instanceSpecific = instance != null && !instance.isEmpty() && !"*".equals(instance);
      if (multiNode)
      {
        // In multi-node mode every parameter is shown, and "*" in the Instance column marks one
        // that applies to all instances.
        row(document, table, initParam.getName(), initParam.getValue(), instanceSpecific ? instance : "*");
      }
      else if (!instanceSpecific && initParam.getName() != null &&
               !CLUSTER_PARAMS.contains(initParam.getName().toLowerCase()))
      {
        // In single-instance mode the row is dropped if the parameter is instance-specific or has
        // no name. It is also dropped if its lowercased name is in CLUSTER_PARAMS, so
        // "CLUSTER_DATABASE" is left out. The null check comes before toLowerCase.
        row(document, table, initParam.getName(), initParam.getValue());
      }
    }

    table = section(document, body, "Control Files", "Image");
    for (TemplateTag.ControlFileImageTag controlFile : templateTag.getControlFileImageTags())
    {
      row(document, table, controlFile.getImageFile());
    }

    table = section(document, body, "Tablespaces", "Name", "Temporary", "Undo", "Local");
    for (TemplateTag.StructOnlyTablespaceTag tablespace : templateTag.getStructOnlyTablespaceTags())
    {
      row(document, table, tablespace.getTableSpaceName(), String.valueOf(tablespace.isTemporary()),
          String.valueOf(tablespace.isUndoTablespace()), String.valueOf(tablespace.isLocal()));
    }

    table = section(document, body, "Datafiles", "Name", "Tablespace", "Size");
    // Clone templates list their clone datafiles and other templates their structure-only ones;
    // both are DataFileTag, so one loop renders either.
    List<? extends TemplateTag.DataFileTag> datafiles = templateSettings.isClone() ?
      templateTag.getCloneDataFileNameTags() : templateTag.getStructOnlyDataFileNameTags();
    for (TemplateTag.DataFileTag datafile : datafiles)
    {
      row(document, table, datafile.getFileName(), datafile.getTableSpace(), datafile.getSize());
    }

    table = section(document, body, "Redo Log Groups", "Group", "Size", "Thread");
    for (TemplateTag.RedoLogGroupTag redoLogGroup : templateTag.getRedoLogGroupTags())
    {
      // A single-instance page shows only groups of thread 1 or with no thread; the trim lets " 1"
      // count. For example, a group of thread 2 is skipped unless MULTI_NODE is set.
      if (multiNode || redoLogGroup.getThread() == null || "1".equals(redoLogGroup.getThread().trim()))
      {
        row(document, table, redoLogGroup.getId(), redoLogGroup.getSize(), redoLogGroup.getThread());
      }
    }
    return document;
  }

  /**
   * Writes an h3 title, then a table with border 1 whose first row holds the header cells, and
   * returns the table so rows land below the headers. The cell count of a row is not checked
   * against the headers.
   */
  private Element section(Document document, Element body, String title, String... headers)
  {
    append(document, body, "h3", title);
    Element table = append(document, body, "table", null);
    table.setAttribute("border", "1");
    Element header = append(document, table, "tr", null);
    for (String text : headers)
    {
      append(document, header, "th", text);
    }
    return table;
  }

  private void row(Document document, Element table, String... cells)
  {
    Element row = append(document, table, "tr", null);
    for (String text : cells)
    {
      append(document, row, "td", text);
    }
  }

  private Element append(Document document, Element parent, String name, String text)
  {
    Element element = document.createElement(name);
    // A null value, such as a missing size, leaves the element empty.
    if (text != null)
    {
      // The value becomes a text node, so characters such as '<' are escaped by the serializer
      // rather than read as markup.
      element.setTextContent(text);
    }
    parent.appendChild(element);
    return element;
  }
}
