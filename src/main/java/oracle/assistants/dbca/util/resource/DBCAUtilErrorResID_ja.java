/*
 * Supplies the Japanese text for five template-related error codes through the table that getData
 * returns. Each code has three rows: the message itself, its cause under ResourceKey.cause(code),
 * and a suggested action under ResourceKey.action(code).
 */
package oracle.assistants.dbca.util.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

public class DBCAUtilErrorResID_ja extends ApplicationResourceBundle {

  /**
   * Takes no arguments and sets nothing, because all text lives in the static table below.
   */
  public DBCAUtilErrorResID_ja() {
  }
  @Override
public Object[][] getData() {
	// Returns the shared static array itself rather than a copy, so writing into the result would
	// change what every later caller sees.
	return contents;
}
  
  /**
   * Each row is a key-message pair, and {0} marks where one argument supplied with the error is
   * placed. The two HTML codes share one message text and differ only in their cause rows.
   */
  static final Object[][] contents = {
	{DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR,"指定されたテンプレート({0})をロードできません。"},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR),
     "指定されたテンプレート・データが想定した形式ではない可能性があります。"},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR),
     "テンプレートの形式を確認してください。"},
	  
	{DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR,"テンプレートのHTMLドキュメントを生成できません。"},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR),
     "HTMLドキュメントの作成中に内部エラーが発生しました。"},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR),
     "ログを確認するか、Oracleサポート・サービスに連絡してください。"},
	  
	{DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR,"テンプレートのHTMLドキュメントを生成できません。"},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR),
     "HTMLドキュメントを文字列形式に変換中に内部エラーが発生しました。"},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR),
     "ログを確認するか、Oracleサポート・サービスに連絡してください。"},
	  
	{DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR,"無効なテンプレート・ファイルが指定されました({0})。"},
    {ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR),
     "指定されたテンプレートが想定したスキーマに準拠していません。"},
    {ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR),
     "構文的および意味的にテンプレートが正しいことを確認してください。またはOracleサポート・サービスに連絡してください。"},
	  
	{DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR,"無効なテンプレート・ファイルが指定されました({0})。"},
    {ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR),
     "指定されたテンプレート・パスが有効なファイル・パスではないか、テンプレート・ファイルはローカル・ファイル・システムでアクセスできません。"},
    {ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR),
     "テンプレート・ファイル({0})の存在を確認して、アクセス可能であることを確認してください。"},
	  
  };
}
