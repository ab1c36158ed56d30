/*
 * Supplies the en_XC text for the DBCAUtilErrorCode messages, built from the same fifteen keys as
 * the other locale files. Every value is one string in double square brackets holding three parts
 * joined by ":::": a source file path, the key written as an expression, and the English sentence.
 * The path and the key expression are the same literal text in every row of a code, so only the
 * key expression and the sentence change from row to row. getData returns the table, which is the
 * class's only data.
 */
package oracle.assistants.dbca.util.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

/**
 * Declares only a constructor and getData. Lookup by key is not done here but over the rows that
 * getData returns.
 */
public class DBCAUtilErrorResID_en_XC extends ApplicationResourceBundle
{
  /**
   * Sets up nothing, since the messages live in a static table shared by every instance.
   */
  public DBCAUtilErrorResID_en_XC()
  {
  }
  
  /**
   * Hands back the shared static array directly, so every caller reads the same rows in the order
   * listed below.
   */
  public Object[][] getData()
  {
    return contents;
  }
  
  /**
   * Fifteen {key, message} pairs: for each of five codes, the code, then ResourceKey.cause of it,
   * then ResourceKey.action of it. Traced for UNABLE_TO_LOAD_TEMPLATE_ERR, the headline value
   * splits at ":::" into the path, "DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR" and "Unable to
   * load the specified template ({0})."; its cause row carries
   * "cause(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR)" in the middle part, with no ResourceKey
   * prefix. The {0} placeholder stays inside the last part, in the same rows as in the other
   * locales.
   */
  static final Object[][] contents = 
  {
    {DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR, "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/util/resource/DBCAUtilErrorResID.java:::DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR:::Unable to load the specified template ({0}).]]"},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR), "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/util/resource/DBCAUtilErrorResID.java:::cause(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR):::The specified template data might not be in the expected format.]]"},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR), "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/util/resource/DBCAUtilErrorResID.java:::action(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR):::Verify the format of the template.]]"},
    {DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR, "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/util/resource/DBCAUtilErrorResID.java:::DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR:::Unable to generate html document for the template.]]"},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR), "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/util/resource/DBCAUtilErrorResID.java:::cause(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR):::Internal error occurred while creating html document.]]"},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR), "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/util/resource/DBCAUtilErrorResID.java:::action(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR):::Refer to the logs or contact Oracle Support Services.]]"},
    {DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR, "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/util/resource/DBCAUtilErrorResID.java:::DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR:::Unable to generate html document for the template.]]"},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR), "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/util/resource/DBCAUtilErrorResID.java:::cause(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR):::Internal error occurred while converting html document to string format.]]"},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR), "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/util/resource/DBCAUtilErrorResID.java:::action(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR):::Refer to the logs or contact Oracle Support Services.]]"},
    {DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR, "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/util/resource/DBCAUtilErrorResID.java:::DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR:::Invalid template file specified ({0}).]]"},
    {ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR), "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/util/resource/DBCAUtilErrorResID.java:::cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR):::The given template is not compliant to the expected schema.]]"},
    {ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR), "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/util/resource/DBCAUtilErrorResID.java:::action(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR):::Verify the correctness of the template syntactically and semantically. Alternatively contact Oracle Support Services.]]"},
    {DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR, "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/util/resource/DBCAUtilErrorResID.java:::DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR:::Invalid template file specified ({0}).]]"},
    {ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR), "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/util/resource/DBCAUtilErrorResID.java:::cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR):::The given template path is not a valid file path or the template file is not accessible in the local file system.]]"},
    {ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR), "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/util/resource/DBCAUtilErrorResID.java:::action(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR):::Verify the presence of the template file ({0}) and ensure it is accessible.]]"},
  };
}
