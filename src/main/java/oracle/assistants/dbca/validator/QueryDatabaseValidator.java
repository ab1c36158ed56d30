/*
 * Validates input for operations that name a source database. An empty or missing source database
 * aborts with SOURCE_DB_NOT_SPECIFIED_ERR, naming the operation's localized label. Otherwise the
 * existence check from DBSelectionValidator is collected. For the query-database operation that
 * fetches a master key ID for a KMS key version OCID, TDE CLI and KMS library checks for the
 * configured keystore type are collected as well. Messages build up in a per-instance list that is
 * cleared on every run.
 */
package oracle.assistants.dbca.validator;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.QueryDatabaseOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.bali.share.nls.StringUtils;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.StatusMessages;

public class QueryDatabaseValidator implements CompositeValidator {

  private static Logger logger = Logger.getLogger(QueryDatabaseValidator.class.getName());

  private StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

  @Override
  public void validate(FlowContext flowContext) throws ValidationException {


    messages.clear();
    logger.log(Level.INFO, "Inside QueryDatabaseValidator");
    DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
    String sourceDB = dbSettings.getSourceDB();
    // The operation type is the label key, formatted with an empty argument and stripped of its
    // mnemonic marker; the label is only used in the missing-source exception.
    String operationName = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE).getString(dbConfigToolSettings.getDBOperationType(), new Object[] { "" });
    operationName = StringUtils.stripMnemonic(operationName);
    if(sourceDB != null && !sourceDB.isEmpty()) {
      messages.addAll(DBSelectionValidator.validateDBExistence(sourceDB,
                                                               dbConfigToolSettings.getDBOperationType()));

        // Both the operation type and the query sub-operation must match; other query operations
        // get only the existence check.
        if ((dbConfigToolSettings.getDBOperationType()== DBOperationType.QUERY_DATABASE) &&
            dbConfigToolSettings.getQueryDatabaseOperationType() == QueryDatabaseOperationType.GET_MKID_FOR_KMS_KEY_VERSION_OCID) {

            TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
            // The keystore config type must be set for this operation, since name() is called on
            // it directly.
            logger.log(Level.INFO, "Validate for tde cli for " + tdeKeystoreConfigType.name() + " keystore config type");
            messages.addAll(TDEWalletCreationValidator.validateKMSTdeCli(false, null, tdeKeystoreConfigType));

            logger.log(Level.INFO, "Validate for lib for " + tdeKeystoreConfigType.name() + " keystore config type");
            messages.addAll(TDEWalletCreationValidator.validateLibKMS(false, null, tdeKeystoreConfigType));

        }
    }
    else {
      // Thrown rather than collected, so a missing source database stops the flow before any other
      // check runs.
      throw new ValidationException(DBCAErrorCode.SOURCE_DB_NOT_SPECIFIED_ERR,
                                           new Object[] { operationName });
    }
  }

  @Override
  public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
    return this.messages;
  }
}
