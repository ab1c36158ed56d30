/*
 * Flow step for the directory service registration options of a database or pluggable database.
 * initialize fills in a default PDB common name when a PDB is being managed, and in silent mode it
 * prompts for directory passwords. transition applies SSL settings for registration with a
 * non-"OID" directory type and resolves the wallet directory. For database deletion, or PDB delete
 * or unplug, it checks whether the target is still registered and stores the common name and the
 * result. The route is "CREATE_PDB" when a PDB is being created and success otherwise.
 */
package oracle.assistants.dbca.action;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.DSRegistrationSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.lib.db.ContainerDBInfo;
import oracle.assistants.common.lib.db.ContainerDBInfoFactory;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DSRegistrationHelper;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.driver.DBConfigDriverHelper;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.assistants.dbca.util.PDBSelectionHelper;
import oracle.assistants.dbca.validator.DSManagementOptionsValidator;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;

/**
 * Keeps no instance state apart from the logger; values are read from and written back to beans in
 * the flow context.
 */
public class DSManagementOptionsAction extends DefaultAction {
    private static Logger logger = Logger.getLogger(DSManagementOptionsAction.class.getName());

    public DSManagementOptionsAction() {
        super();
    }

    public void initialize(FlowContext flowContext) {
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DSRegistrationSettings dsregistrationSettings = dbSettings.getDSRegistrationSettings();
        // The DBInfo resolved from the selected database is passed to the PDB common name lookup
        // below.
        DBInfo dbInfoObject = DBSelectionHelper.getInstance().getDBInfoObject(dbConfigSettings);
        ContainerDBInfoFactory.getContainerDBInfo(dbInfoObject);
        DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
        // Only PDB management derives a default common name here; other operations leave the
        // stored common name as it is.
        if (dbOperationType == DBOperationType.MANAGE_PDB) {
            PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();

            List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
            PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
            pdbSettings.getPdbName();
            PDBMgmtType pdbMgmtType = pdbConfigSettings.getPdbMgmtType();
            String databaseCN = null;
            try {
                // The name depends on the current PDB, the clone flag and the management type; a
                // null or empty result leaves the stored common name unchanged.
                databaseCN =
                    PDBSelectionHelper.getInstance().getPdbCN(dbSettings, pdbSettings,
                                                              pdbConfigSettings.isCreateAsClone(), dbInfoObject,
                                                              pdbMgmtType);
                if (databaseCN != null && !databaseCN.isEmpty()) {
                    dsregistrationSettings.setDBCommonName(databaseCN);
                }
            } catch (AssistantException e) {
                // Failure is only warned about, so initialize still goes on to the password
                // prompts.
                logger.log(Level.WARNING, "Unable to update default database CN", e);
            }

        }

        /*
         * In silent mode, when the user's Distinguished Name (UserDN) on the Directory Server
         * is provided, prompt for the User DN password and the wallet password.
         */
        promptDSRegistrationPasswords(flowContext);

    }

    /**
     * Prompts for the directory service user DN and wallet passwords in silent mode
     * when registering or unregistering with a directory service.
     *
     * @param flowContext
     */
    public void promptDSRegistrationPasswords(FlowContext flowContext) {
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        DSRegistrationSettings dsRegistrationSettings = dbSettings.getDSRegistrationSettings();

        // Silent means the application runs with UIType.NONE; with any UI, the passwords are not
        // prompted here.
        boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;

        /*
         * Check if we are running silent, and if a user DN was given for directory service registration.
         * If yes, prompt the User for the passwords.
         */
        if (isSilent &&
            (dsRegistrationSettings.isRegisterWithDS() || dsRegistrationSettings.isUnregisterWithDS())) {

            String userDN = dsRegistrationSettings.getUserDN();
            // A register or unregister request without a non-empty user DN prompts for nothing, so
            // both helper calls are skipped.
            if (userDN != null && !userDN.isEmpty()) {
                DBCAPasswordsHelper.checkAndPromptDSMgmtUserDNPassword(dbConfigToolSettings);
                DBCAPasswordsHelper.checkAndPromptDSMgmtWalletPassword(dbConfigToolSettings);

            }

        }
    }

    @Override
    public Route transition(FlowContext flowContext) {

        DBOperationType dbOperationType =
            (flowContext.getBean(DBConfigToolSettings.class)).getDBOperationType();
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        PDBConfigSettings pdbConfigSettings = flowContext.getBean(PDBConfigSettings.class);
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        DSRegistrationSettings dsRegistrationSettings = dbSettings.getDSRegistrationSettings();
        // Default route; only a PDB create changes it, so every other operation type and branch
        // leaves with success.
        String routeName = Route.SUCCESS.toString();
        String sysDBAUser = dbSettings.getSysDBAUserName();
        String sysDBAPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
        String oracleHome = DBCAHome.getInstance().getHome();
        String walletPassword = dbSettings.getPassword(PasswordType.WALLET_PASSWORD);

      // SSL settings are applied for registration with any directory service type other than
      // "OID"; a null type, or no registration request, skips this.
      if (dsRegistrationSettings.isRegisterWithDS() && dsRegistrationSettings.getDirectoryServiceType() != null
          && !dsRegistrationSettings.getDirectoryServiceType().equals("OID")) {
                DSRegistrationHelper.getInstance().setSSLConfigurationForDSI(dsRegistrationSettings);
      }

        PDBMgmtType pdbMgmtType = null;
        // The PDB bean may be absent; pdbMgmtType then stays null and isCreatePDB is false.
        if (pdbConfigSettings != null) {
            pdbMgmtType = pdbConfigSettings.getPdbMgmtType();
        }
        boolean isCreatePDB =
            (dbOperationType == DBOperationType.MANAGE_PDB) && (pdbMgmtType == PDBMgmtType.CREATE_PDB) ? true :
            false;

        String dbUniqueName = dbSettings.getDBUniqueName();
        String walletDir = "";
        // The wallet directory depends on whether a PDB is being created. If the lookup throws,
        // walletDir stays the empty string and the registration checks below still run with it,
        // and the failure is logged at info level only.
        try {
            walletDir =
                    DSManagementOptionsValidator.getWalletDir(dbSettings,
                                                              dbOperationType,
                                                              isCreatePDB,
                                                              dbUniqueName,
                                                              sysDBAUser,
                                                              sysDBAPassword);
        } catch (AssistantException e) {
            logger.info("Unable to get directory service wallet location " + e.getMessage());
        }

        // Only database deletion and PDB management are handled; any other operation keeps the
        // success route and makes no registration check.
        switch (dbOperationType) {
        case DELETE_DATABASE:
            if (dsRegistrationSettings.isUnregisterWithDS()) {
                String dirUserName = dsRegistrationSettings.getUserDN();
                String dirUserPassword = dbSettings.getPassword(PasswordType.USERDN_PASSWORD);
                String databaseCN = null;
                try {
                    // The common name is stored before the registration lookup, so it stays
                    // recorded even if that lookup throws; the registered flag is set only when
                    // both steps succeed.
                    databaseCN =
                            DBConfigDriverHelper.getDatabaseCNForDB(dbSettings, dbOperationType,
                                                                    dbSettings.getDBUniqueName());
                    dsRegistrationSettings.setDBCommonName(databaseCN);

                    boolean isDBRegistered =
                        NetworkInfo.getInstance().isDBRegisteredWithDirService(databaseCN, dirUserName, dirUserPassword,
                                                                               walletDir, walletPassword);

                    dbSettings.setRegisteredWithDS(isDBRegistered);
                } catch (AssistantException e) {
                    logger.log(Level.SEVERE, "Unable to get the database cn for the database", e);
                }
            }
            break;
        case MANAGE_PDB:
            {

                String dbSelected = dbSettings.getSourceDB();

                // A fresh DBInfo is built from the home, the source database and the SYSDBA
                // credentials, then wrapped as container info for the PDB common name lookup.
                DBInfo dbInfoObject =
                    DBInfoFactory.getDBInfo(oracleHome, dbSelected, sysDBAUser, sysDBAPassword);
                ContainerDBInfo containerDBInfoObj = ContainerDBInfoFactory.getContainerDBInfo(dbInfoObject);
                // Creating a PDB takes priority: the route becomes "CREATE_PDB" and no
                // registration check is made, even if unregistration is also set.
                if (pdbMgmtType == PDBMgmtType.CREATE_PDB) {
                    routeName = "CREATE_PDB";
                } else if (dsRegistrationSettings.isUnregisterWithDS()) {
                    // Only delete and unplug take part in unregistration; other management types
                    // with unregistration set do nothing here.
                    if (pdbMgmtType == PDBMgmtType.DELETE_PDB || pdbMgmtType == PDBMgmtType.UNPLUG_PDB) {
                        String dirUserName = dsRegistrationSettings.getUserDN();
                        String dirUserPassword = dbSettings.getPassword(PasswordType.USERDN_PASSWORD);
                        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
                        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
                        pdbSettings.getPdbName();

                        String pdbCN =
                            DBConfigDriverHelper.getDatabaseCNForPDB(pdbMgmtType, dbSettings, pdbSettings,
                                                                     pdbConfigSettings.isCreateAsClone(), dbSelected,
                                                                     containerDBInfoObj);
                        dsRegistrationSettings.setDBCommonName(pdbCN);

                        boolean isPDBRegistered =
                            NetworkInfo.getInstance().isDBRegisteredWithDirService(pdbCN, dirUserName, dirUserPassword,
                                                                                   walletDir, walletPassword);

                        // The result is recorded on the current PDB's settings, not on dbSettings
                        // as in the database deletion case.
                        pdbSettings.setRegisteredWithDirService(isPDBRegistered);
                    }
                }
                break;
            }
        }
        return new Route(routeName);
    }


}
