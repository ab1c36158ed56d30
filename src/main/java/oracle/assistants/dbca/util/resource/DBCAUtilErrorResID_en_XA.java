/*
 * Supplies the en_XA text for the error codes in DBCAUtilErrorCode as a static table of key and
 * message pairs. Each message keeps the English sentence but wraps it as [PX][...] and adds a run
 * of accented letters before the closing bracket. getData hands out that table, and the class
 * keeps no other state.
 */
package oracle.assistants.dbca.util.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

/**
 * Adds only a constructor and getData to ApplicationResourceBundle, so any key lookup happens
 * outside this class, over the rows getData returns.
 */
public class DBCAUtilErrorResID_en_XA extends ApplicationResourceBundle
{
  /**
   * There is no instance state to set up; every instance serves the same static table.
   */
  public DBCAUtilErrorResID_en_XA()
  {
  }
  
  /**
   * Returns the static array itself, not a copy, so repeated calls and separate instances all see
   * the same fifteen rows.
   */
  public Object[][] getData()
  {
    return contents;
  }
  
  /**
   * Fifteen {key, message} pairs, three for each of five codes. The code alone keys the headline
   * message, and ResourceKey.cause and ResourceKey.action of the same code key the cause and
   * action texts. The {0} placeholder appears in the same rows as in the other locale files: the
   * headlines for the load, invalid-format and invalid-file errors, and the invalid-file action.
   * Each code here has all three rows, and the keys match the sibling files one for one, so a new
   * code needs its three rows added in every one of them.
   */
  static final Object[][] contents = 
  {
    {DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR, "[PX][Unable to load the specified template ({0}). \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]"},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR), "[PX][The specified template data might not be in the expected format. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]"},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR), "[PX][Verify the format of the template. \u00e9\u00eb\u017e\u00e9\u00eb]"},
    {DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR, "[PX][Unable to generate html document for the template. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR), "[PX][Internal error occurred while creating html document. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR), "[PX][Refer to the logs or contact Oracle Support Services. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"},
    {DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR, "[PX][Unable to generate html document for the template. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR), "[PX][Internal error occurred while converting html document to string format. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR), "[PX][Refer to the logs or contact Oracle Support Services. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"},
    {DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR, "[PX][Invalid template file specified ({0}). \u00e9\u00eb\u017e\u00e9\u00eb\u017e]"},
    {ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR), "[PX][The given template is not compliant to the expected schema. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]"},
    {ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR), "[PX][Verify the correctness of the template syntactically and semantically. Alternatively contact Oracle Support Services. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]"},
    {DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR, "[PX][Invalid template file specified ({0}). \u00e9\u00eb\u017e\u00e9\u00eb\u017e]"},
    {ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR), "[PX][The given template path is not a valid file path or the template file is not accessible in the local file system. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"},
    {ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR), "[PX][Verify the presence of the template file ({0}) and ensure it is accessible. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]"},
  };
}
