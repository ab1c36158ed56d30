/*
 * Holds the Korean wording for the same five template error codes. Each code has a message row, a
 * cause row and an action row, with the last two keyed through ResourceKey.cause and
 * ResourceKey.action, and getData exposes the table as it stands.
 */
package oracle.assistants.dbca.util.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

public class DBCAUtilErrorResID_ko extends ApplicationResourceBundle {

  /**
   * Has no per-instance state to set up.
   */
  public DBCAUtilErrorResID_ko() {
  }
  @Override
public Object[][] getData() {
	// Returns the one static table shared by all instances, so nothing is built per call.
	return contents;
}
  
  /**
   * INVALID_TEMPLATE_FORMAT_ERR and INVALID_TEMPLATE_FILE_ERR print the same headline, so only
   * their cause rows tell a schema problem apart from a bad path or an unreachable file. The file
   * code uses {0} in both its message and its action, so one argument fills both.
   */
  static final Object[][] contents = {
	  {DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR,
      "지정된 템플리트({0})를 로드할 수 없습니다."},
	  {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR),
	     "지정된 템플리트 데이터가 필요한 형식이 아닐 수 있습니다."},
	  {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR),
	     "템플리트 형식을 확인하십시오."},
	  
	  
	{DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR,
      "템플리트에 대한 HTML 문서를 생성할 수 없습니다."},
	{ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR),
     "HTML 문서를 생성하는 중 내부 오류가 발생했습니다."},
	{ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR),
     "로그를 참조하거나 오라클 고객지원센터로 문의하십시오."},
	  
	{DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR,
	  "템플리트에 대한 HTML 문서를 생성할 수 없습니다."},
	{ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR),
	   "HTML 문서를 문자열 형식으로 변환하는 중 내부 오류가 발생했습니다."},
	{ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR),
	   "로그를 참조하거나 오라클 고객지원센터로 문의하십시오."},
	  
	{DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR,
	  "부적합한 템플리트 파일이 지정되었습니다({0})."},
	{ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR),
	   "제공된 템플리트가 필요한 스키마를 준수하지 않습니다."},
	{ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR),
	   "템플리트의 구문 및 의미가 정확한지 확인하거나 오라클 고객 지원 센터로 문의하십시오."},
	  
	{DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR,
	  "부적합한 템플리트 파일이 지정되었습니다({0})."},
	{ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR),
	   "제공된 템플리트 경로가 부적합한 파일 경로이거나 로컬 파일 시스템에서 템플리트 파일에 액세스할 수 없습니다."},
	{ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR),
	   "템플리트 파일({0})이 존재하고 액세스 가능한지 확인하십시오."},
	  
  };
}
