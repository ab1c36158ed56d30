/*
 * Gives the Simplified Chinese counterpart of the other locale tables: a static set of key-message
 * pairs for five template error codes, each with message, cause and action rows.
 */
package oracle.assistants.dbca.util.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

public class DBCAUtilErrorResID_zh_CN extends ApplicationResourceBundle {

  public DBCAUtilErrorResID_zh_CN() {
  }
  @Override
public Object[][] getData() {
	// Returns the static contents array directly, so all instances share it.
	return contents;
}
  
  /**
   * Each {0} placeholder takes one argument per message. INVALID_TEMPLATE_FILE_ERR repeats the
   * placeholder in its action row, so the same value appears in both texts. The rows for each code
   * sit together in message, cause, action order, matching the other locale tables.
   */
  static final Object[][] contents = {
	{DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR, "无法加载指定的模板 ({0})。"},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR),
     "指定的模板数据可能不是预期的格式。"},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR),
     "验证模板的格式。"},
	  
	{DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR, "无法为模板生成 html 文档。"},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR),
     "创建 html 文档时出现内部错误。"},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR),
     "请参阅日志或与 Oracle 技术支持服务联系。"},
	  
	{DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR, "无法为模板生成 html 文档。"},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR),
     "将 html 文档转换为字符串格式时出现内部错误。"},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR),
     "请参阅日志或与 Oracle 技术支持服务联系。"},
	  
	{DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR, "指定的模板文件 ({0}) 无效。"},
    {ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR),
     "给定的模板与预期方案不兼容。"},
    {ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR),
     "请确保模板语法和语义的正确性。否则请与 Oracle 技术支持服务联系。"},
	  
	{DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR, "指定的模板文件 ({0}) 无效。"},
    {ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR),
     "给定的模板路径不是有效的文件路径，或者在本地文件系统中无法访问模板文件。"},
    {ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR),
     "验证模板文件 ({0}) 是否存在，并确保其可访问。"},

  };
}
