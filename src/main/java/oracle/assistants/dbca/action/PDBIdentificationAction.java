/*
 * Prepares the settings for creating or plugging in a pluggable database during a flow step. In
 * silent mode it asks for whichever passwords are missing (PDB admin, TDE wallet, key transport
 * secret, isolated PDB keystore, HSM), based on the PDB source type and the database role. It
 * connects to the source database to detect a TDE wallet and sets configureTDE to TRUE when it was
 * left unspecified. It then fills the current PDBSettings from a metadata file, an extracted
 * archive or the source's datafile list. The field tdeWalletConfigured is set by execute and read
 * later by the metadata loader, so execute must run the TDE check first.
 */
package oracle.assistants.dbca.action;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.VariableSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PDBSourceType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.bean.enums.TDEWalletMode;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.PDBUtil;
import oracle.assistants.common.util.WalletUtil;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.PDBCreationHelper;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * CDB Action to build the PDB Identification console
 *
 */
public class PDBIdentificationAction extends DefaultAction {

    private static final Logger logger =
        Logger.getLogger(PDBIdentificationAction.class.getName());

    /**
     * Shared between execute and loadPDBDetailsFromMetadataForPDBCreation. It keeps its previous
     * value, initially false, when the wallet check throws before assigning it.
     */
    boolean tdeWalletConfigured = false;

    public void execute(FlowContext flowContext) {

        boolean isSilent = false;

        // Silent means the application runs with UIType.NONE. Every password prompt in this class
        // is guarded by this flag.
        isSilent = (Application.getInstance().getUIType() == UIType.NONE) ? true : false;

        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);

        PDBConfigSettings pdbConfigSettings =
            flowContext.getBean(PDBConfigSettings.class);

        DBConfigSettings dbConfigSettings =
            flowContext.getBean(DBConfigSettings.class);

        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        // This may be null when no current PDB is selected, so later uses of pdbSettings check for
        // null first.
        PDBSettings pdbSettings =
            PDBInfoHelper.getInstance().getCurrentPDB(dbSettings.getPdbSettings());

        boolean skipPDBAdminUserChecks =
            dbConfigSettings.getConfigPreferenceSettings().isSkipPDBAdminUserChecks();

        String pdbAdminPasswd =
            dbSettings.getPassword(PasswordType.PDB_ADMIN_PASSWORD);

        // The admin password is prompted only when running silently with none supplied. It is
        // always required for a new admin user or a seed-based PDB; local and remote clones need
        // it only when admin user checks are not skipped. Standby databases never get the prompt.
        if (isSilent && (pdbAdminPasswd == null)) {
            if ((pdbConfigSettings.isCreateNewPDBAdminUser()) ||
                (pdbConfigSettings.getPdbSourceType() ==
                 PDBSourceType.CREATE_PDB_FROM_SEED) ||
                (pdbConfigSettings.getPdbSourceType() ==
                     PDBSourceType.CREATE_PDB_FROM_PDB && !skipPDBAdminUserChecks)) {
                if (dbSettings.getDatabaseRole() != DatabaseRole.STANDBY) {
                    DBCAPasswordsHelper.checkAndPromptPDBAdminPassword(dbConfigToolSettings);
                }
            } else if (pdbConfigSettings.getPdbSourceType() ==
                        PDBSourceType.CREATE_PDB_FROM_REMOTEPDB &&
                        !skipPDBAdminUserChecks) {
                if (dbSettings.getDatabaseRole() != DatabaseRole.STANDBY) {
                    DBCAPasswordsHelper.checkAndPromptPDBAdminPassword(dbConfigToolSettings);
                }
            }
        }

        try {
            // Connects with the source DB and SYS credentials. An AssistantException here or in
            // the wallet check goes straight to the catch, which skips every TDE prompt below.
            DBInfo dbInfo =
                DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                            dbSettings.getSourceDB(),
                            dbSettings.getSysDBAUserName(),
                            dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

            tdeWalletConfigured = WalletUtil.isTDEWalletConfigured(dbInfo);
            if (tdeWalletConfigured) {
                // An explicit configureTDE value from the user is kept; only UNKNOWN is turned
                // into TRUE.
                dbSettings.setTdeWalletConfigured(true);
                // If configureTDE option is not specified, infer configureTDE.
                // If TDE wallet is configured in the source DB, configure TDE as true.
                if (dbSettings.isConfigureTDE() == BooleanType.UNKNOWN) {
                    dbSettings.setConfigureTDE(BooleanType.TRUE);
                }

                if (isSilent) {
                    DBCAPasswordsHelper.checkAndPromptTDEWalletPassword(dbConfigToolSettings);
                    PDBMgmtType pdbMgmtType = pdbConfigSettings.getPdbMgmtType();

                    // Plugging in from a fileset, archive or XML, or unplugging a PDB, moves keys
                    // outside the database, so a key transport secret is requested.
                    if (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_FILESET ||
                        pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_ARCHIVE ||
                        pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_XML ||
                        pdbMgmtType == PDBMgmtType.UNPLUG_PDB) {
                        DBCAPasswordsHelper.checkAndPromptPdbTDEKeyTransportSecret(dbConfigToolSettings);
                    }

                    // An isolated target keystore needs its own password. When cloning a local
                    // PDB, the source PDB's wallet mode is also queried; only a case-insensitive
                    // match with ISOLATED prompts for the source's isolated password, while null
                    // or empty leaves it alone.
                    if (pdbSettings != null && TDEWalletMode.ISOLATED.equals(pdbSettings.getTdeWalletMode())) {
                        DBCAPasswordsHelper.checkAndPromptTdeIsolatedPdbPassword(dbConfigToolSettings);
                        if (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_PDB) {
                            String tdeWalletModeForPDB =
                                WalletUtil.getTdeWalletModeForPDB(dbInfo,pdbSettings.getSourcePDBName(), DBCAHome.getInstance().getHome());

                            if (tdeWalletModeForPDB != null && !tdeWalletModeForPDB.isEmpty()) {
                                if (tdeWalletModeForPDB.equalsIgnoreCase(TDEWalletMode.ISOLATED.toString())) {
                                    DBCAPasswordsHelper.checkAndPromptSourceTdeIsolatedPdbPassword(dbConfigToolSettings);
                                }
                            }
                        }
                    }

                    // EXTERNAL_HSM prompts for an HSM password. Other known provider types reuse
                    // the wallet password as the HSM password. Null or unknown types leave the HSM
                    // password untouched.
                    TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
                        logger.log(Level.INFO, "TDE Keystore config type: " + tdeKeystoreConfigType);
                        if (tdeKeystoreConfigType != null &&
                            tdeKeystoreConfigType == TDEKeystoreConfigType.EXTERNAL_HSM) {
                            logger.log(Level.INFO, "Prompting for HSM Password:");
                            DBCAPasswordsHelper.checkAndPromptTDEHSMPassword(dbConfigToolSettings);
                        } else if (tdeKeystoreConfigType != null &&
                                TDEHelper.isKnownKeyStoreProviderConfigType(tdeKeystoreConfigType)) {
                            /* Currently copying wallet password to new HSM related variable
                             */
                            String tdeWalletPassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);
                            dbSettings.setPassword(PasswordType.TDE_HSM_PASSWORD, tdeWalletPassword);
                        }
                    }
                }
            } catch (AssistantException e) {
            // The failure is only logged and handled, and execution continues to the metadata
            // loading below.
            logger.log(Level.WARNING,
                       "Error while checking whether TDE wallet is configured in source DB");
            ExceptionManager.handle(e);
        }

        // This must come after the TDE detection above because it reads tdeWalletConfigured.
        loadPDBDetailsFromMetadataForPDBCreation(flowContext);

        if ((pdbConfigSettings.getPdbSourceType() ==
             PDBSourceType.CREATE_PDB_FROM_SEED) ||
            (pdbConfigSettings.getPdbSourceType() ==
             PDBSourceType.CREATE_PDB_FROM_PDB)) {
            // skipDatapatch defaults to true for seed and local clone sources. A value passed
            // explicitly on the command line or in a response file is preserved.
            if (!AssistantApplicationHelper.isArgPassedFromCmdOrRsp("skipDatapatch")) {
                logger.log(Level.INFO,
                        "Updating skip datapatch to true in case " +
                           "of CREATE_PDB_FROM_SEED or CREATE_PDB_FROM_PDB");
                dbConfigSettings.getConfigPreferenceSettings().setSkipDatapatch(true);
            }
        }
    }

    /**
     * Populate the PDB Settings from metadata info before invoking it.
     * If XML is provided then parse it to get the values. If archive is provided then extract
     *
     * @param flowContext the flow context
     */
    private void loadPDBDetailsFromMetadataForPDBCreation(FlowContext flowContext) {

        PDBConfigSettings pdbConfigSettings =
            flowContext.getBean(PDBConfigSettings.class);

        // Only CREATE_PDB fills settings; other management types leave the beans unchanged.
        if (pdbConfigSettings.getPdbMgmtType() == PDBMgmtType.CREATE_PDB) {

            DBConfigToolSettings dbConfigToolSettings =
                flowContext.getBean(DBConfigToolSettings.class);

            DBConfigSettings dbConfigSettings =
                flowContext.getBean(DBConfigSettings.class);

            DBSettings dbSettings = dbConfigSettings.getDbSettings();

            PDBSettings pdbSettings = null;
            // Guarantees a PDBSettings to fill. A null list is replaced by a new list attached to
            // dbSettings, and a new PDBSettings is appended when no current one is found.
            List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
            if (pdbSettingsList != null) {
                pdbSettings =
                        PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
            } else {
                pdbSettingsList = new ArrayList<PDBSettings>();
                dbSettings.setPdbSettings(pdbSettingsList);
            }
            if (pdbSettings == null) {
                pdbSettings = new PDBSettings();
                pdbSettingsList.add(pdbSettings);
            }

            // Get Metadata file if exists depending on XML or archive
            String metadataFile = null;
            String oracleBase = DBCAHome.getInstance().getOracleBase();

            // Fileset and XML sources use the given metadata path; an archive is extracted under
            // the Oracle base; other sources keep metadataFile null.
            if ((pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_FILESET) ||
                (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_XML)) {
                metadataFile = pdbConfigSettings.getPdbMetadataFile();
            } else if (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_ARCHIVE) {
                String tarFileName = pdbConfigSettings.getPdbArchiveLoc();
                try {
                    metadataFile =
                            PDBInfoHelper.getInstance().getExtractedMetadata(oracleBase, tarFileName);
                } catch (IOException e) {
                    logger.log(Level.WARNING, "Could not load metadata file from pdb archive " +
                               tarFileName);
                    // After a failed extraction metadataFile is still null, so the datafile-query
                    // branch below runs instead.
                    ExceptionManager.handle(e);
                }
            }

            if (null != pdbSettingsList) {
                try {
                    // The seed source never reads metadata, even if a metadata file is set.
                    if (null != metadataFile &&
                            pdbConfigSettings.getPdbSourceType() != PDBSourceType.CREATE_PDB_FROM_SEED) {
                        PDBUtil.getInstance().loadMetadataInfoIntoBean(new File(metadataFile), pdbSettings);
                    }
                    else { // pdb seed and pdb from PDb creation
                        // A standby database is not queried, so its datafile list stays as it was.
                        if (dbSettings.getDatabaseRole() !=  DatabaseRole.STANDBY) {
                            DBInfo dbInfoObject = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                                                                    dbSettings.getSourceDB(),
                                                                    dbSettings.getSysDBAUserName(),
                                                                    dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

                            List<StorageDataFile> datafiles = null;

                            // A local clone reads the named source PDB's datafiles; all other
                            // sources reaching here read those of "PDB$SEED".
                            if (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_PDB) {
                                datafiles = PDBCreationHelper.getInstance().getPDBDatafiles(dbInfoObject, pdbSettings.getSourcePDBName());
                            } else {
                                datafiles = PDBCreationHelper.getInstance().getPDBDatafiles(dbInfoObject, "PDB$SEED");
                            }
                            pdbSettings.setDataFiles(datafiles);
                        }
                    }

                    boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;

                    // TRUE can come from the user or from the inference in execute. The PDB then
                    // takes its wallet mode from the preference settings.
                    if (dbSettings.isConfigureTDE() == BooleanType.TRUE) {
                        pdbSettings.setTdeWalletMode(dbConfigSettings.getConfigPreferenceSettings().getTdeWalletMode());
                        // The source wallet password is needed only when keys came from metadata
                        // in silent mode with a wallet detected, and only for XML, fileset, remote
                        // clone or relocate sources.
                        if (isSilent && tdeWalletConfigured && pdbSettings.getTdeKeys() != null &&
                           (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_XML ||
                            pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_FILESET ||
                            pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_REMOTEPDB ||
                            pdbConfigSettings.getPdbSourceType() ==
                                PDBSourceType.CREATE_PDB_FROM_RELOCATEPDB)) {
                            DBCAPasswordsHelper.checkAndPromptSourceTDEWalletPassword(dbConfigToolSettings);
                        }
                    }
                } catch (AssistantException e) {
                    // Any step left in this try block after the exception is skipped.
                    ExceptionManager.handle(e);
                }
            }
        }
    }

    @Override
    public Route transition(FlowContext flowContext) {
        // Always routes to the PDB service step, whatever was configured.
        return new Route("PDB_SERVICE");
    }

    /**
     * Publishes the current PDB's name as the variable PDB_NAME. If no current PDB is found, the
     * variable is still added but with no value. A null or empty list adds nothing and only logs a
     * warning.
     */
    public void updatePdbNameVariable(FlowContext flowContext) {
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings =
            flowContext.getBean(DBConfigSettings.class);

        List<PDBSettings> pdbSettingsList =
            dbConfigSettings.getDbSettings().getPdbSettings();

        if (pdbSettingsList != null && pdbSettingsList.size() != 0) {
            VariableSettings pdbName = new VariableSettings();
            pdbName.setName("PDB_NAME");
            PDBSettings pdb =
                PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
            if (pdb != null) {
                pdbName.setValue(pdb.getPdbName());
            }
            dbConfigToolSettings.getVariableCollection().addVariable(pdbName);
        } else {
            logger.log(Level.WARNING, "Could not add the variable PDB_NAME because pdbsetting was empty");
        }


    }
}
