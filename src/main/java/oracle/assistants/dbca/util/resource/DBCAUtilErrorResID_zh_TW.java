/*
 * Traditional Chinese (Taiwan) messages for the DBCA utility's template and HTML errors, stored as
 * key-value rows: each error code maps to its message, and the keys ResourceKey.cause and
 * ResourceKey.action built from that code map to its cause and suggested action. The bundle
 * supplies the table through getData to the ApplicationResourceBundle base class.
 */
package oracle.assistants.dbca.util.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

public class DBCAUtilErrorResID_zh_TW extends ApplicationResourceBundle {

    /**
     * Returns the shared static array itself, not a copy, so every caller sees the same rows.
     */
    public Object[][] getData() {
        return contents;
    }

    /**
     * Holds five error codes with three rows each, in the order message, cause, action; {0} marks
     * where an argument such as the template name or path is inserted.
     */
    final static Object contents[][] = {

    {DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR, 
		   "無法載入指定的樣板 ({0})."},     
     {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR), 
		   "指定的樣板資料可能不是預期的格式."},    
     {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR), 
		   "請檢查樣板的格式."}, 
     {DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR, 
	    "無法產生樣板的 HTML 文件."},      
     {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR), 
	    "建立 HTML 文件時發生內部錯誤."},    
     {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR), 
	    "請參閱日誌, 或洽詢 Oracle 客戶服務部."}, 
            
     {DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR, 
	     "無法產生樣板的 HTML 文件."},      
     {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR), 
	     "將 HTML 文件轉換成字串格式時發生內部錯誤."},    
     {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR), 
	     "請參閱日誌, 或洽詢 Oracle 客戶服務部."},
            
      {DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR, 
		   "指定的樣板檔案無效 ({0})."},     
     {ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR), 
		   "指定的樣板與預期的綱要不相容."},    
     {ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR), 
		   "請檢查樣板語法和語意的正確性. 或者, 請洽詢 " +
		   "Oracle 客戶服務部."},
           
     {DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR, 
		   "指定的樣板檔案無效 ({0})."},     
     {ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR), 
		   "提供的樣板路徑不是有效的檔案路徑, 或者無法在本機檔案系統存取樣板檔案."},    
     {ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR), 
		   "請確認樣板檔案 ({0}) 存在且可供存取."}
    
    }; 
           
}
