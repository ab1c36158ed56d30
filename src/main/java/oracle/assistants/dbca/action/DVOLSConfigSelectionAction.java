/*
 * Runs one step of a database configuration flow for Data Vault and Label Security (OLS), reading
 * and changing the settings beans that other actions share through the FlowContext. On entry,
 * initialize first asks for missing passwords when there is no user interface, then turns on OLS
 * configuration wherever Data Vault is being set up alongside it. On leaving, transition does
 * three things: it fills in the Data Vault account manager from the owner, it records whether the
 * database is already registered with the directory service when OLS uses one, and it picks the
 * next step from the operation type. All changes land in the shared DBSettings, its option
 * settings and its password store.
 */
package oracle.assistants.dbca.action;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.DSRegistrationSettings;
import oracle.assistants.common.bean.DataVaultSettings;
import oracle.assistants.common.bean.OLSDBOptionSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.WalletUtil;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.driver.DBConfigDriverHelper;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;

public class DVOLSConfigSelectionAction extends DefaultAction {

    private static Logger logger =
        Logger.getLogger(DVOLSConfigSelectionAction.class.getName());

    /*
     * Prompts for missing passwords in silent mode and updates the OLS settings
     */
    public void initialize(FlowContext flowContext) {
        // Prompting runs before the OLS flags are forced, so it sees the configure flag as
        // supplied. An OLS option that is switched on only by updateOLSConfiguration does not
        // trigger the directory-user or LBACSYS prompts in this call.
        promptForPasswords(flowContext);
        updateOLSConfiguration(flowContext);
    }

    /*
     * Checks the Data Vault account manager and the directory service registration
     */
    @Override
    public Route transition(FlowContext flowContext) {
        //Check for Data Vault settings and ensure, 
        //Account Manager name and password is set
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);

        // The settings are reached through DBConfigToolSettings. The route chosen at the end does
        // not depend on them, so it is still returned when they are null.
        DBSettings dbSettings =
            dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        DBOperationType dbOperationType =
            dbConfigToolSettings.getDBOperationType();
        if (dbSettings != null) {
            Map<DBOptionType, DBOptionSettings> dbOptionMap =
                dbSettings.getDbOptionMap();
            if (dbSettings != null && dbSettings.getDbOptionMap() != null &&
                !dbSettings.getDbOptionMap().isEmpty()) {

                DataVaultSettings dvSettings =
                    (DataVaultSettings)dbOptionMap.get(DBOptionType.DV);
                // Only a Data Vault option marked for configuration gets the account manager
                // default. The helper checks this again itself.
                if (dvSettings != null && dvSettings.isConfigureOption()) {
                    logger.log(Level.INFO,
                               "Check/update for dv separate account manager");
                    updateDataVaultAccountManager(dvSettings, dbSettings);
                }
                // OLS settings are stored under the OMS key. The instanceof test keeps any other
                // settings type found there out of the cast below.
                if (dbOptionMap.get(DBOptionType.OMS) != null &&
                    dbOptionMap.get(DBOptionType.OMS) instanceof
                    OLSDBOptionSettings) {
                    OLSDBOptionSettings olsDBOptionSettings =
                        (OLSDBOptionSettings)dbOptionMap.get(DBOptionType.OMS);
                    DSRegistrationSettings dsRegistrationSettings =
                        dbSettings.getDSRegistrationSettings();
                    // The registration lookup happens only when OLS is to be configured with a
                    // directory service. Otherwise the registered flag keeps whatever value it had
                    // before.
                    if (olsDBOptionSettings.isConfigureWithOID()) {
                        String dirUserName =
                            dsRegistrationSettings.getUserDN();
                        // The directory user password and wallet password come from the shared
                        // password store. They may be null if nobody supplied them.
                        String dirUserPassword =
                            dbSettings.getPassword(PasswordType.USERDN_PASSWORD);
                        String dirServiceWalletLocation =
                            dsRegistrationSettings.getDirectoryServiceWalletLocation();
                        String dirServicePassword =
                            dbSettings.getPassword(PasswordType.WALLET_PASSWORD);
                        try {
                            // When the home lacks directory service support, this is skipped, and
                            // both the registered flag and the stored common name stay untouched.
                            if (DBCAHome.getInstance().isDirServiceInstalled()) {
                                // The common name is derived from the settings, the operation type
                                // and the database unique name, so it follows whichever database
                                // this operation targets.
                                String databaseCN =
                                    DBConfigDriverHelper.getDatabaseCNForDB(dbSettings,
                                                                            dbOperationType,
                                                                            dbSettings.getDBUniqueName());
                                // Asks the directory whether an entry for the derived common name
                                // exists, using the user DN, its password, the wallet location and
                                // the wallet password. The boolean answer is stored on the
                                // settings.
                                dbSettings.setRegisteredWithDS(NetworkInfo.getInstance(DBCAHome.getInstance()
                                                                                               .getHome()).isDBRegisteredWithDirService(databaseCN,
                                                                                                                                        dirUserName,
                                                                                                                                        dirUserPassword,
                                                                                                                                        dirServiceWalletLocation,
                                                                                                                                        dirServicePassword));
                                // The common name is saved only after the lookup returns. A lookup
                                // that throws therefore leaves the earlier name in place.
                                dbSettings.getDSRegistrationSettings().setDBCommonName(databaseCN);
                            }
                        } catch (AssistantException e) {
                            // A failure while naming or looking up is logged and not rethrown, so
                            // the flow moves on with the registration flags as they were.
                            logger.log(Level.WARNING,
                                       "AssistantException occurred while checking for directory service registration:" +
                                       e.getMessage(), e);
                        }

                    }

                }
            }
        }
        // Configuring an existing database leads to the TDE operations step. Every other operation
        // type, including a run where no settings were found, leads to the option step.
        if (dbOperationType == DBOperationType.CONFIGURE_DATABASE) {
            return new Route("TDECONFIGOPERATIONS");
        }
        return new Route("CONFIGOPTION");
    }

    /**
     * Sets OLS configure and enforce to true whenever OLS is enabled and Data Vault is being
     * configured. This applies at database level for creating or configuring a database, and at
     * the current PDB's level for PDB management. It never turns either flag off.
     */
    protected void updateOLSConfiguration(FlowContext flowContext) {
        DBConfigSettings dbConfigSettings =
            flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        Map<DBOptionType, DBOptionSettings> dbOptionsMap =
            dbSettings.getDbOptionMap();
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        DBOperationType dbOperationType =
            dbConfigToolSettings.getDBOperationType();
        
        // With no option map nothing changes, not even in the PDB branch, because that branch also
        // needs the container-level Data Vault settings read from this map.
        if (dbOptionsMap != null) {
            DataVaultSettings dvSettings =
                (DataVaultSettings)dbOptionsMap.get(DBOptionType.DV);
            OLSDBOptionSettings olsSettings =
                (OLSDBOptionSettings)dbOptionsMap.get(DBOptionType.OMS);
            // Example: creating a database with OLS already enabled or marked to enable, and with
            // Data Vault marked to configure, sets both OLS flags to true. If Data Vault is absent
            // or not marked, OLS keeps the values supplied.
            if ((dbOperationType == DBOperationType.CREATE_DB ||
                 dbOperationType == DBOperationType.CONFIGURE_DATABASE) && 
                olsSettings != null &&
                (olsSettings.isOptionEnabled() || olsSettings.isEnableOption()) &&
                dvSettings != null && dvSettings.isConfigureOption()) {
                    //Reset the enforce and Config option
                    olsSettings.setConfigureOption(true);
                    olsSettings.setEnforceOption(true);
                }
            //Check for PDB Options
            if (dbOperationType == DBOperationType.MANAGE_PDB) {
                // getCurrentPDB picks the PDB being managed from the list. If none is found,
                // pdbOptionsMap stays null and no PDB flags change.
                List<PDBSettings> pdbsList = dbSettings.getPdbSettings();
                PDBSettings pdbSettings =
                    PDBInfoHelper.getInstance().getCurrentPDB(pdbsList);
                Map<DBOptionType, DBOptionSettings> pdbOptionsMap = null;
                if (pdbSettings != null) {
                    pdbOptionsMap = pdbSettings.getPdbOptionMap();
                }
                if (pdbOptionsMap != null) {
                    DataVaultSettings pdbDvSettings =
                        (DataVaultSettings)pdbOptionsMap.get(DBOptionType.DV);
                    OLSDBOptionSettings pdbOlsSettings =
                        (OLSDBOptionSettings)pdbOptionsMap.get(DBOptionType.OMS);
                    // The PDB's OLS is forced only under two conditions. First, the container's
                    // Data Vault must already be configured and enforced; this checks its actual
                    // state, not a configure request. Second, the PDB's own Data Vault must be
                    // marked to configure.
                    if (pdbOlsSettings != null &&
                        (pdbOlsSettings.isEnableOption() || pdbOlsSettings.isOptionEnabled()) &&
                        dvSettings != null && pdbDvSettings != null &&
                        dvSettings.isOptionConfigured() &&
                        dvSettings.isOptionEnforced() &&
                        pdbDvSettings.isConfigureOption()) {
                            //Reset the enforce and Config option
                            pdbOlsSettings.setConfigureOption(true);
                            pdbOlsSettings.setEnforceOption(true);
                        }
                }
            }

        }


    }

    /**
     * In silent mode, asks for each password that a chosen option needs and that is still null. An
     * empty string counts as present and is not asked for. The prompting itself is handed to
     * DBCAPasswordsHelper, which receives the whole tool settings object.
     */
    protected void promptForPasswords(FlowContext flowContext) {

        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings =
            dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        Map<DBOptionType, DBOptionSettings> dbOptions =
            dbSettings.getDbOptionMap();
        // UIType.NONE marks a run with no user interface. With any other UI type the method does
        // nothing.
        boolean isSilent =
            (Application.getInstance().getUIType() == UIType.NONE);
        if (isSilent) {
            // Without an option map the Data Vault and OLS prompts are skipped, but the TDE wallet
            // check below still runs.
            if (dbSettings.getDbOptionMap() != null) {
                if (dbOptions.get(DBOptionType.DV) != null &&
                    dbOptions.get(DBOptionType.DV) instanceof
                    DataVaultSettings) {
                    DataVaultSettings dvSettings =
                        (DataVaultSettings)dbOptions.get(DBOptionType.DV);
                    // Data Vault counts as chosen when it is enabled, or marked to enable, and is
                    // also marked to configure.
                    if (dvSettings != null &&
                        (dvSettings.isEnableOption() || dvSettings.isOptionEnabled()) &&
                        dvSettings.isConfigureOption()) {
                        // The owner password is needed only when an owner name is given. The
                        // account manager password below follows the same rule.
                        if (dvSettings.getDvOwner() != null &&
                            !dvSettings.getDvOwner().isEmpty()) {
                            String dvOwnerPassword =
                                dbSettings.getPassword(PasswordType.DV_USER_PASSWORD);
                            if (dvOwnerPassword == null) {
                                DBCAPasswordsHelper.checkAndPromptDVOwnerPassword(dbConfigToolSettings);
                            }

                        }
                        if (dvSettings.getAccountManagerName() != null &&
                            !dvSettings.getAccountManagerName().isEmpty()) {
                            String dvAccountMgrPassword =
                                dbSettings.getPassword(PasswordType.DV_ACCOUNT_MANAGER_PASSWORD);
                            if (dvAccountMgrPassword == null) {
                                DBCAPasswordsHelper.checkAndPromptDVAccountMgrPassword(dbConfigToolSettings);
                            }
                        }
                    }
                }
                if (dbOptions.get(DBOptionType.OMS) != null &&
                    dbOptions.get(DBOptionType.OMS) instanceof
                    OLSDBOptionSettings) {
                    OLSDBOptionSettings olsDBOptionSettings =
                        (OLSDBOptionSettings)dbOptions.get(DBOptionType.OMS);
                    if (olsDBOptionSettings != null &&
                        (olsDBOptionSettings.isEnableOption() || olsDBOptionSettings.isOptionEnabled()) &&
                        olsDBOptionSettings.isConfigureOption()) {
                        DSRegistrationSettings dsRegistrationSettings =
                            dbSettings.getDSRegistrationSettings();
                        // Directory service passwords are needed only when OLS is configured with
                        // a directory service.
                        if (olsDBOptionSettings.isConfigureWithOID()) {
                            if (dsRegistrationSettings.getUserDN() != null &&
                                !dsRegistrationSettings.getUserDN().isEmpty()) {
                                String userDNPassword =
                                    dbSettings.getPassword(PasswordType.USERDN_PASSWORD);
                                if (userDNPassword == null) {
                                    DBCAPasswordsHelper.checkAndPromptDSMgmtUserDNPassword(dbConfigToolSettings);
                                }

                            }
                            // The LBACSYS password is asked for only when managing a PDB by
                            // configuring or creating it. Other PDB management types and
                            // database-level operations skip it.
                            PDBConfigSettings pdbConfigSettings =
                                dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings();
                            //prompt for LBACSys password if its PDB operation..
                            if (dbConfigToolSettings.getDBOperationType() ==
                                DBOperationType.MANAGE_PDB &&
                                (pdbConfigSettings.getPdbMgmtType() ==
                                 PDBMgmtType.CONFIGURE_PDB ||
                                 pdbConfigSettings.getPdbMgmtType() ==
                                 PDBMgmtType.CREATE_PDB)) {
                                String lbacSysPassword =
                                    dbSettings.getPassword(PasswordType.LBACSYS_PASSWORD);
                                if (lbacSysPassword == null) {
                                    DBCAPasswordsHelper.checkAndPromptLBACSysPassword(dbConfigToolSettings);
                                }
                            }

                        }
                    }
                }
            }

            // The TDE wallet prompt is considered only for configuring a database or managing
            // PDBs, and only when no wallet password was supplied.
            String tdeWalletPassword =
                dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);
            if ((null == tdeWalletPassword) &&
                ((dbConfigToolSettings.getDBOperationType() ==
                  DBOperationType.CONFIGURE_DATABASE) ||
                 (dbConfigToolSettings.getDBOperationType() ==
                  DBOperationType.MANAGE_PDB))) {

                String oracleHome = DBCAHome.getInstance().getHome();
                String sourceDB = dbSettings.getSourceDB();
                String dbUserName = dbSettings.getSysDBAUserName();
                String dbUserPassword =
                    dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
                // Connection details come from the source database name and the SYSDBA user name
                // and password already held in the settings.
                DBInfo dbInfo =
                    DBInfoFactory.getDBInfo(oracleHome, sourceDB, dbUserName,
                                            dbUserPassword);
                try {
                    // Prompts only when the source database has a TDE wallet and TDEHelper reports
                    // that a prompt is needed. The second check is not evaluated when the first is
                    // false.
                    if (WalletUtil.isTDEWalletConfigured(dbInfo) &&
                        TDEHelper.isTDEPasswordPromptRequired(dbConfigToolSettings)) {
                        //Prompts and Validate TDE Password.
                        DBCAPasswordsHelper.checkAndPromptTDEWalletPassword(dbConfigToolSettings);
                    }
                } catch (AssistantException e) {
                    // A failure while checking is logged without its stack trace and no prompt is
                    // made, so the step continues without a TDE wallet password.
                    logger.log(Level.WARNING,
                               "Unable to check whether TDE is configured in source database or not " +
                                e.getMessage());
                }
            }
        }

    }


    /*
     * Defaults the Data Vault account manager name and password to the
     * Data Vault owner's when no account manager is given
     */
    public void updateDataVaultAccountManager(DataVaultSettings dvSettings,
                                              DBSettings dbSettings) {
        // A null argument, or a Data Vault option not marked to configure, leaves everything
        // unchanged.
        if (dbSettings != null && dvSettings != null &&
            dvSettings.isConfigureOption()) {
            String dvAcctManager = dvSettings.getAccountManagerName();
            // An account manager name that is already given is kept together with its password;
            // only a warning line is logged.
            if (dvAcctManager != null && !dvAcctManager.isEmpty()) {
                logger.log(Level.WARNING, "No Data Vault owner specified");
            } else {
                String dvOwner = dvSettings.getDvOwner();
                String dvOwnerPwd =
                    dbSettings.getPassword(PasswordType.DV_USER_PASSWORD);

                // Example: with no account manager name, owner "dvowner" and an owner password
                // set, the account manager becomes "dvowner" and DV_ACCOUNT_MANAGER_PASSWORD
                // receives the owner's password. A null or empty owner name or password leaves the
                // matching value as it was.
                if (dvOwner != null && !dvOwner.isEmpty()) {
                    dvSettings.setAccountManagerName(dvOwner);
                }
                if (dvOwnerPwd != null && !dvOwnerPwd.isEmpty()) {
                    dbSettings.setPassword(PasswordType.DV_ACCOUNT_MANAGER_PASSWORD,
                                           dvOwnerPwd);
                }
            }
        }
    }

}
