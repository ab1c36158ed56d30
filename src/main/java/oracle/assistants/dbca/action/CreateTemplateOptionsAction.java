/*
 * Prepares the template creation step. On entry in silent mode, it checks the SYSDBA credentials
 * when a SYSDBA user name is set. On transition, it loads source database details into the shared
 * DBConfigToolSettings, except for templates created from another template. The load sets the
 * template path, marks a .dbc target as a clone, records DB_UNIQUE_NAME, DB_NAME and SID as
 * predefined variables, copies three init parameters, and connects as SYSDBA to read the TDE
 * keystore type and primary key. Load errors go to ExceptionManager, and the route is still chosen
 * afterwards.
 */
package oracle.assistants.dbca.action;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.VariableSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.util.WalletUtil;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.TemplateCreationType;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.system.filemgmt.FileSystem;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class CreateTemplateOptionsAction extends DefaultAction {

    private static Logger logger = Logger.getLogger(CreateTemplateOptionsAction.class.getName());

    public void initialize(FlowContext flowContext) {

        DBConfigToolSettings dbConfigToolSettings = flowContext.
                                                                                      getBean(DBConfigToolSettings.class);
        // The DBConfigSettings bean is read straight from the flow context here, while transition
        // reaches it through DBConfigToolSettings.
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        //Check the SYSDBA credentials here in SILENT mode.
        boolean isSilent = Application.getInstance().getUIType() == UIType.NONE ? true : false;
        // Silent mode means the UI type is NONE; a null or empty SYSDBA user name skips the
        // credential check entirely.
        if (isSilent && dbSettings.getSysDBAUserName() != null &&
            !dbSettings.getSysDBAUserName().isEmpty()) {
            DBCAPasswordsHelper.checkAndPromptSYSDBAUserPassword(dbConfigToolSettings);
        }
    }

    @Override
    public Route transition(FlowContext flowContext) {
        logger.log(Level.INFO, "Inside CreateTemplateOptionsAction");
        DBConfigToolSettings dbConfigToolSettings = flowContext.
                                                                                      getBean(DBConfigToolSettings.class);
        TemplateConfigSettings templateConfigSettings = dbConfigToolSettings.getDbConfigSettings().getTemplateConfigSettings();

        TemplateSettings templateCreationSettings = templateConfigSettings.getTemplateCreationSettings();

        // Only creation types other than CREATE_TEMPLATE_FROM_TEMPLATE read details from a source
        // database; a failed load is handled and the route below is still returned.
        if (templateConfigSettings.getTemplateCreationType() != TemplateCreationType.CREATE_TEMPLATE_FROM_TEMPLATE) {
            try {
                loadDBDetailsForTemplateCreation(dbConfigToolSettings);
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "Exception occured while loading the DB details");
                ExceptionManager.handle(e);
            }
        }
        Route route = new Route("success");
        // The snapshot flag is read from the creation settings fetched before the load, so a null
        // settings object or a non-snapshot template both route to "success".
        if (templateCreationSettings != null && templateCreationSettings.isSnapshotTemplate()) {
            route = new Route("ACFSSNAP");
        }
        return route;
    }
    
    /**
     * This function is used to load the details of the source database for the template being created.
     * @param dbConfigToolSettings
     */
    public void loadDBDetailsForTemplateCreation(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
                
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        TemplateConfigSettings templateConfigSettings = dbConfigToolSettings.getDbConfigSettings().getTemplateConfigSettings();
        TemplateSettings templateCreationSettings = templateConfigSettings.getTemplateCreationSettings();
        DBInfo dbInfoObject = DBSelectionHelper.getSourceDBInfo(dbConfigToolSettings);
        //get the path of template file which is to be created
        templateCreationSettings.setPath(TemplateUtil.getInstance().getTemplateFileToBeCreated(templateConfigSettings));
        // The extension is compared without a dot, so a path such as "x.dbc" gives "dbc" and sets
        // clone to true; any other extension leaves the clone flag unchanged.
        String extn = FileSystem.getFileExtension(templateCreationSettings.getPath());
        if (extn != null && extn.equals("dbc")) {
            templateCreationSettings.setClone(true);
        }
        logger.log(Level.INFO, "Template to be created: " + templateCreationSettings.getPath());
        // if template for snapshot is selected, load required details for source db snapshot
        if (templateCreationSettings != null && templateCreationSettings.isSnapshotTemplate()) {
            // Snapshot templates also need the source snapshot details loaded into the same
            // settings bean.
            SnapshotSrcDBAction.loadSourceDBDetails(dbConfigToolSettings);
        }
        // now add the db_unique_name, db_name and SID as variables
        VariableSettings dbUniqueName = new VariableSettings();
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();

        // When the source reports db_unique_name, it becomes both a predefined variable and an
        // init parameter under the source's own parameter name; if it is absent, neither is added.
        InitParamDetails initParamDetails = dbInfoObject.getInitParam("db_unique_name");
        if (initParamDetails != null) {
            dbUniqueName.setName("DB_UNIQUE_NAME");
            dbUniqueName.setValue(initParamDetails.getValue());
            dbUniqueName.setPredefined(true);
            dbConfigToolSettings.getVariableCollection().addVariable(dbUniqueName);
            initParamCollection.setInitParam(initParamDetails.getName(), initParamDetails.getValue());
        }
        VariableSettings dbName = new VariableSettings();
        // Add a parameter for db_name
        initParamDetails = dbInfoObject.getInitParam("db_name");
        if (initParamDetails != null) {
            dbName.setName("DB_NAME");
            dbName.setValue(initParamDetails.getValue());
            dbName.setPredefined(true);
            dbConfigToolSettings.getVariableCollection().addVariable(dbName);
            // db_name follows the same rule as db_unique_name above.
            initParamCollection.setInitParam(initParamDetails.getName(), initParamDetails.getValue());
        }

        VariableSettings dbSid = new VariableSettings();
        // This SID comes from the configured DBSettings, not from the source DBInfo; a null or
        // empty SID adds no variable.
        String sid = dbSettings.getSid();
        if (sid != null && !sid.isEmpty()) {
            dbSid.setName("SID");
            dbSid.setValue(sid);
            dbSid.setPredefined(true);
            dbConfigToolSettings.getVariableCollection().addVariable(dbSid);
        }

        // Add a parameter for db_domain
        initParamDetails = dbInfoObject.getInitParam("db_domain");
        if (initParamDetails != null) {
            // db_domain is copied only into the init parameters and gets no variable.
            initParamCollection.setInitParam(initParamDetails.getName(), initParamDetails.getValue());
        }
        // In Template Creation Flow; get the KMS key (OCID) from primary key and store it in DBSettings
        sid = dbInfoObject.getSID();
        // sid is reused for the source DBInfo's SID, and the TDE lookup runs only when that SID is
        // present.
        if (sid != null && !sid.isEmpty()) {
            // primaryKey starts empty, so when no key is fetched, the check before
            // setTdeKMSKeyOCID keeps the existing OCID.
            String primaryKey = "";
            StepSQLInterface sqlEngine = dbInfoObject.getSQLStepInterface();
            TDEKeystoreConfigType tdeKeyConfigType = DBSelectionHelper.getCurrentTDEConfigKeystoreType(dbInfoObject);
            // set the key store config type
            if (tdeKeyConfigType != null) {
                // A null keystore type leaves whatever type DBSettings already held.
                dbSettings.setTdeKeystoreConfigType(tdeKeyConfigType);
            }
            try {
                // The connection uses the SYSDBA user and password held in DBSettings, the same
                // credentials initialize checks in silent mode.
                sqlEngine.connect(dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD), "SYSDBA");
                //Extract the key ID if wallet directory is configured
                if (WalletUtil.isTDEWalletConfigured(dbInfoObject)) {
                    // The key is read only when a TDE wallet is configured, the keystore type is
                    // supported by the TDE CLI, and the factory returns an instance for that type.
                    if (TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeyConfigType) &&
                        TDEPKCS11Factory.getInstance(tdeKeyConfigType) != null) {
                        primaryKey = TDEPKCS11Factory.getInstance(tdeKeyConfigType).getPrimaryKeyDetails(sid);
                    }
                }
            } catch (SQLFatalErrorException | InterruptedException e) {
                // SQL or interrupt failures are only logged; primaryKey stays empty, so no OCID is
                // stored.
                logger.log(Level.WARNING,
                           "Exception occurred while fetching the " +
                           (tdeKeyConfigType != null ? tdeKeyConfigType.name() : "") + " key OCID " + e);
            } finally {
                // done() runs in finally, so the engine is released whether or not the connect or
                // key lookup succeeded; a failure while closing is logged and not rethrown.
                if (sqlEngine != null) {
                    try {
                        sqlEngine.done();
                    } catch (IOException e) {
                        logger.log(Level.WARNING, "Exception while closing the sqlEngine ", e);
                    }
                }
            }
            //Update DBSettings with KMS KEY OCID only if key found
            if (primaryKey != null && !primaryKey.isEmpty()) {
                // Only a non-empty key overwrites the KMS key OCID in DBSettings.
                dbSettings.setTdeKMSKeyOCID(primaryKey);
            }
        }
    }
    
    
}
