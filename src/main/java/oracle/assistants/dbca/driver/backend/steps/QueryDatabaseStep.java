/*
 * Resolves a TDE master key ID from a KMS key version OCID and reports the pair as the output of a
 * query-database run. It acts only when the operation type is QUERY_DATABASE and the sub-operation
 * is GET_MKID_FOR_KMS_KEY_VERSION_OCID; any other combination returns without doing anything. The
 * lookup goes through the keystore-specific instance that TDEPKCS11Factory returns for the
 * configured keystore type. If the factory has no instance, nothing is reported and no error is
 * raised. A null or empty key ID raises an assistant exception, which is rethrown as a step
 * execution exception carrying only its message.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.QueryDatabaseOperationType;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.QueryDatabaseHelper;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.install.commons.util.Application;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;

public class QueryDatabaseStep extends Step
{
    protected static final int PROGRESS_UNIT = 100;

    private static final String LOG_FILE_NAME = "QueryDatabaseStep.log";
    /**
     * These two constants are the keys of the result map handed to QueryDatabaseHelper.
     */
    private static final String KMS_KEY_VERSION_OCID = "kms_key_version_ocid";
    private static final String MASTER_KEY_ID = "master_key_id";
    private static Logger logger = Logger.getLogger(QueryDatabaseStep.class.getName());

    public String getStepLogFileName()
    {
        return LOG_FILE_NAME;
    }

    public QueryDatabaseStep()
    {
        super(DBCAStepID.QUERY_DATABASE,
                Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE)
                        .getString("QUERY_DATABASE", "Query Database", new Object[0]),
                PROGRESS_UNIT);
    }

    protected void executeImpl(StepContext stepContext)
            throws StepExecutionException, InterruptedException {
        logger.log(Level.INFO, "Begin method QueryDatabaseStep::executeImpl");
        // The step context is not used; all settings come from the driver singleton's setup bean.
        DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();

        if (dbConfigToolSettings.getDBOperationType() == DBOperationType.QUERY_DATABASE &&
                dbConfigToolSettings.getQueryDatabaseOperationType() == QueryDatabaseOperationType.GET_MKID_FOR_KMS_KEY_VERSION_OCID) {
                try {
                    // The factory is asked twice for the same keystore type, here and on the next
                    // line. When this call returns null, the step ends quietly with no output.
                    if (TDEPKCS11Factory.getInstance(dbSettings.getTdeKeystoreConfigType()) != null) {
                        // The lookup takes the OCID from the TDE settings and the SID from the
                        // database settings.
                        String masterKeyID = TDEPKCS11Factory.getInstance(dbSettings.getTdeKeystoreConfigType())
                                .getMasterKeyIDFromKeyVersionOCID(tdeConfigSettings.getTdeKMSKeyVersionOCID(), dbSettings.getSid());

                        // Null and empty are both treated as failure. The exception is raised
                        // inside the try, so the catch below turns it into a step execution
                        // exception.
                        if (masterKeyID == null || masterKeyID.isEmpty()) {
                            logger.log(Level.SEVERE, "Could not fetch the master key ID from the KMS key version OCID");
                            throw new AssistantException(DBCAErrorCode.UNABLE_TO_FETCH_MASTER_KEY_ID_ERR,
                                    new Object[]{tdeConfigSettings.getTdeKMSKeyVersionOCID()});
                        }
                        logger.log(Level.INFO, "Master key ID : " +  masterKeyID);

                        // For example, the map ends up as {kms_key_version_ocid → the OCID,
                        // master_key_id → the ID}. A HashMap keeps no order, so the report order
                        // is left to the helper.
                        HashMap<String, String> result  = new HashMap<>();
                        result.put(KMS_KEY_VERSION_OCID,  tdeConfigSettings.getTdeKMSKeyVersionOCID());
                        result.put(MASTER_KEY_ID, masterKeyID);
                        // The preference flag decides whether the helper prints output delimiters
                        // around the reported result.
                        QueryDatabaseHelper.getInstance().reportQueryDatabaseResult(result, configPreferenceSettings.isShowOutputDelimiter());
                    }
                } catch (AssistantException e) {
                    logger.log(Level.SEVERE, "Exception while fetching the master key ID", e);
                    // Only the message is passed on; the stack trace is kept in the SEVERE log
                    // line above.
                    throw new StepExecutionException(e.getMessage());
                }
        }
    }
}
