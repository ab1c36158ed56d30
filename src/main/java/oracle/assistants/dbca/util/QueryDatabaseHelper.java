/*
 * Prints a query-database result as JSON through the silent message handler and mirrors it into
 * the assistant logs. Callers get the single instance from getInstance and then call
 * reportQueryDatabaseResult, optionally framing the output with the HEADER and FOOTER lines.
 */
package oracle.assistants.dbca.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.util.JsonUtil;
import oracle.sysman.assistants.util.SilentMessageHandler;

/*
 * This class is used to send the Query Database process result to stdout
 */
public class QueryDatabaseHelper
{
  private static Logger logger   = 
    Logger.getLogger(QueryDatabaseHelper.class.getName());
  /**
   * Created on the first getInstance call and returned on every later one.
   */
  private static QueryDatabaseHelper queryDatabaseHelper;
  public static final String HEADER = "=========Start of output ============";
  public static final String FOOTER = "=========End of output ============";
  
  private QueryDatabaseHelper()
  {
  }
  
  public static QueryDatabaseHelper getInstance()
  {
      if (null == queryDatabaseHelper) {
          queryDatabaseHelper = new QueryDatabaseHelper();
      }
      return queryDatabaseHelper;
  }
  
  public void reportQueryDatabaseResult(Object object,boolean showOutputDelimiter) {
	  logger.log(Level.INFO, "Begin method reportQueryDatabaseResult");
	  String result = JsonUtil.getJsonString(object);
	  // When serialization yields null or an empty string, nothing is printed or logged, not even
	  // the delimiter lines.
	  if(result != null && !result.isEmpty()) {
		  SilentMessageHandler messageHandler = new SilentMessageHandler(null);
		  // Each delimiter and the result are written twice: once to AssistantLogHandler and once
		  // through the SilentMessageHandler.
		  if(showOutputDelimiter) {
			  AssistantLogHandler.logMessage(Level.INFO,HEADER);
			  messageHandler.showMessage(HEADER, null, 0, 1, 0, false);
		  }
		  logger.log(Level.INFO, "Query database result\n"+result);
		  AssistantLogHandler.logMessage(Level.INFO,result);
		  messageHandler.showMessage(result, null, 0, 1, 0, false);
		  if(showOutputDelimiter) {
			  AssistantLogHandler.logMessage(Level.INFO,FOOTER);
			  messageHandler.showMessage(FOOTER, null, 0, 1, 0, false);
		  }
	  }
  }
  
  /**
   * Same as the two-argument form with delimiters turned off.
   */
  public void reportQueryDatabaseResult(Object object) {
	  reportQueryDatabaseResult(object,false);
  }
}
