/*
 * Sets up and finishes the pluggable database step of a flow, through DefaultAction's initialize,
 * execute and transition hooks, which all read and change the DBConfigToolSettings and
 * DBConfigSettings beans held by the FlowContext. initialize asks for data-service, Data Vault and
 * OLS passwords unless a PDB snapshot is being configured, then fills in defaults for the file
 * location type, the work area and the TDE tablespace arguments. execute gives a current PDB with
 * no datafile location the source database's default PDB location, and copies the KMS key version
 * down to the PDB when TDE applies. transition, for MANAGE_PDB only, rewrites the PDB datafile
 * location, builds, moves or clears user tablespaces according to the source type, and applies TDE
 * encryption flags and Data Vault settings. It then names the next route.
 */
package oracle.assistants.dbca.action;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.DataVaultSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PDBSourceType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.storage.StructOnlyDatafileSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.PDBFileLocationType;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.StorageCustomizationHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;

public class PDBConfigOptionsAction extends DefaultAction {

    private static final Logger
            logger =
            Logger.getLogger(PDBConfigOptionsAction.class.getName());


    @Override
    public void initialize(FlowContext flowContext) {

        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();

        // When a PDB snapshot is being configured, no data-service, Data Vault or OLS password
        // prompt runs, and the OLS configuration is left as it is.
        if (!pdbConfigSettings.isConfigurePDBSnapshot()) {
            DSManagementOptionsAction dsManagementOptionsAction = new DSManagementOptionsAction();
            dsManagementOptionsAction.promptDSRegistrationPasswords(flowContext);

            DVOLSConfigSelectionAction dvOlsAction = new DVOLSConfigSelectionAction();
            dvOlsAction.promptForPasswords(flowContext);
            dvOlsAction.updateOLSConfiguration(flowContext);
        }
        // Default to the OMF location when OMF is used and no location type was chosen
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // A location type the user already chose is never replaced here. transition, by contrast,
        // forces OMF_LOCATION whenever OMF is used.
        if (dbConfigSettings.getPDBConfigSettings().getPdbMgmtType() == PDBMgmtType.CREATE_PDB &&
                dbConfigSettings.getPDBConfigSettings().getPdbFileLocationType() == null &&
                dbConfigSettings.getDbSettings().isUseOMF()) {
            dbConfigSettings.getPDBConfigSettings().setPdbFileLocationType(PDBFileLocationType.OMF_LOCATION);
        }

        String workArea = pdbConfigSettings.getWorkArea();
        // A null or empty work area falls back to the absolute path of the assistant logging
        // directory, so it is not left blank.
        if (workArea == null || workArea.isEmpty()) {
            pdbConfigSettings.setWorkArea(AssistantLogHandler.getLoggingDir().getAbsolutePath());
        }
        // TDE tablespace arguments are prepared only for a new PDB created from the seed. Any
        // other source type, and CONFIGURE_PDB, skip this step.
        if (dbConfigSettings.getPDBConfigSettings().getPdbMgmtType() == PDBMgmtType.CREATE_PDB &&
                pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_SEED &&
                dbSettings.isConfigureTDE() == BooleanType.TRUE) {
            logger.log(Level.INFO, "initialize TDEEncryption args");
            TDEWalletCreationAction.setTDEEncryptionTablespacesArgs(dbConfigToolSettings);
        }
    }

    @Override
    public void execute(FlowContext flowContext) {

        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        // getCurrentPDB picks the PDB being worked on from the list. When it returns null, the
        // location fallback below does nothing.
        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);

        // Fall back to the default PDB location of the source database when none is set
        if (pdbSettings != null && (pdbSettings.getDatafileLocation() == null || pdbSettings.getDatafileLocation().isEmpty())) {
            // getDBInfoObject returns null when no source database name is set. In that case a
            // null DBInfo is passed on to the location helper.
            DBInfo dbInfo = getDBInfoObject(dbConfigSettings);
            String pdbRootLoc = DBStorageLocationHelper.getDefaultPDBLocation(dbInfo);
            if (pdbSettings != null && pdbRootLoc != null && !pdbRootLoc.isEmpty()) {
                // The storage type follows the form of the path. An ASM path gives ASM, otherwise
                // an ExaScale path gives EXASCALE, and anything else is treated as a file system
                // path. transition classifies paths the same way.
                if (DBStorageLocationHelper.isASMPath(pdbRootLoc)) {
                    pdbSettings.setPdbStorageType(StorageType.ASM);
                } else if (DBStorageLocationHelper.isExaScalePath(pdbRootLoc)) {
                    pdbSettings.setPdbStorageType(StorageType.EXASCALE);
                } else {
                    pdbSettings.setPdbStorageType(StorageType.FS);
                }
                // The location is set together with its storage type. If the default location is
                // null or empty, both stay unset.
                pdbSettings.setDatafileLocation(pdbRootLoc);
            }
        }

        // This applies when TDE is on and either a PDB is being created, under any operation type,
        // or an existing PDB is being configured under MANAGE_PDB.
        if (dbSettings.isConfigureTDE() == BooleanType.TRUE &&
                ((dbConfigToolSettings.getDBOperationType() == DBOperationType.MANAGE_PDB &&
                        dbConfigSettings.getPDBConfigSettings().getPdbMgmtType() == PDBMgmtType.CONFIGURE_PDB) ||
                        dbConfigSettings.getPDBConfigSettings().getPdbMgmtType() == PDBMgmtType.CREATE_PDB)) {

            String tdeKMSKeyVersionOCID = dbConfigSettings.getTDEConfigSettings().getTdeKMSKeyVersionOCID();
            if (tdeKMSKeyVersionOCID != null && !tdeKMSKeyVersionOCID.isEmpty()) {
                // The database-level KMS key version is copied only when the PDB has none, so a
                // PDB value that is already set is kept. Only null is tested, so an empty PDB
                // value counts as set.
                if (dbConfigSettings.getTDEConfigSettings().getPdbKMSKeyVersionOCID() == null) {
                    dbConfigSettings.getTDEConfigSettings().setPdbKMSKeyVersionOCID(tdeKMSKeyVersionOCID);
                }
            }
        }
    }

    @Override
    public Route transition(FlowContext flowContext) {

        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);

        // Every change to the settings below runs only for the MANAGE_PDB operation. Other
        // operations go straight to route selection.
        if (dbConfigToolSettings != null &&
                dbOperationType == DBOperationType.MANAGE_PDB &&
                dbConfigSettings != null &&
                pdbConfigSettings != null) {

            if (pdbConfigSettings.getPdbMgmtType() == PDBMgmtType.CREATE_PDB) {
                if (pdbSettings != null) {
                    String pdbDataFileLocation = pdbSettings.getDatafileLocation();
                    // The PDB name is appended to the datafile location first. If the OMF branch
                    // below runs, it overwrites this value with the database file location.
                    pdbDataFileLocation = DBStorageLocationHelper.getInstance().appendPDBName(pdbDataFileLocation, pdbSettings.getPdbName(), true);
                    pdbSettings.setDatafileLocation(pdbDataFileLocation);
                }
                // Unlike initialize, this sets OMF_LOCATION whenever OMF is used, replacing any
                // location type chosen earlier.
                if (dbSettings.isUseOMF()) {
                    pdbConfigSettings.setPdbFileLocationType(PDBFileLocationType.OMF_LOCATION);
                }
                if(pdbConfigSettings.getPdbFileLocationType() == PDBFileLocationType.OMF_LOCATION) {
                    // Under OMF, the PDB datafile location becomes the database's own file
                    // location rather than the PDB-specific path built above, and the storage type
                    // is reclassified from that path. An empty database location leaves the
                    // appended path in place.
                    String pdbRootLoc = dbSettings.getDbFileLocation();
                    if (pdbSettings != null && pdbRootLoc != null && !pdbRootLoc.isEmpty())
                    {
                        pdbSettings.setDatafileLocation(pdbRootLoc);
                        if (DBStorageLocationHelper.isASMPath(pdbRootLoc)) {
                            pdbSettings.setPdbStorageType(StorageType.ASM);
                        } else if (DBStorageLocationHelper.isExaScalePath(pdbRootLoc)) {
                            pdbSettings.setPdbStorageType(StorageType.EXASCALE);
                        } else {
                            pdbSettings.setPdbStorageType(StorageType.FS);
                        }
                    }
                }

                // Archive and fileset sources drop any user tablespaces collected earlier. Only a
                // seed source builds or updates them.
                switch (pdbConfigSettings.getPdbSourceType()) {

                    case CREATE_PDB_FROM_ARCHIVE:
                        clearTablespaces(pdbSettings);
                        break;
                    case CREATE_PDB_FROM_FILESET:
                        clearTablespaces(pdbSettings);
                        break;
                    case CREATE_PDB_FROM_SEED:
                        // An empty PDB list skips both the tablespace work and the TDE flagging
                        // for the seed case.
                        if (!pdbSettingsList.isEmpty()) {

                            if (pdbConfigSettings.isCreateDefaultUserTablespace()) {

                                PDBSettings pdbSetting = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
                                if (pdbSetting != null &&
                                        pdbSetting.getDatafileLocation() != null &&
                                        !pdbSetting.getDatafileLocation().isEmpty()) {
                                    InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
                                    InitParamSettings dbBlocknitParamSettings = initParamCollection.getInitParam("db_block_size");
                                    // db_block_size is read from the init parameters. When it is
                                    // absent or empty, dbBlockValue stays 0 and that zero is
                                    // passed to both helpers. A non-numeric value makes parseInt
                                    // throw NumberFormatException.
                                    int dbBlockValue = 0;
                                    if(dbBlocknitParamSettings != null && dbBlocknitParamSettings.getValue() != null && !dbBlocknitParamSettings.getValue().isEmpty()) {
                                        dbBlockValue = Integer.parseInt(dbBlocknitParamSettings.getValue());

                                    }
                                    boolean isBigFileNeedForPDBUserTbsp = StorageCustomizationHelper.isBigFileNeedForPDBUsersTableSpace(dbSettings, dbConfigSettings.getConfigPreferenceSettings());
                                    // Existing user tablespaces keep their datafiles, but each
                                    // datafile is moved to the PDB's current datafile location
                                    // before the bigfile choice is reapplied. With no user
                                    // tablespaces, a new one is created at that location.
                                    if (pdbSetting.getUserTablespace() != null && !pdbSetting.getUserTablespace().isEmpty()) {
                                        for (TablespaceSettings tablespace : pdbSetting.getUserTablespace()) {
                                            for (StructOnlyDatafileSettings strucDataFiles : tablespace.getDatafiles()) {
                                                logger.log(Level.INFO, "Modifiying location of datafile:" + strucDataFiles.getName());
                                                strucDataFiles.setLocation(pdbSetting.getDatafileLocation());
                                            }
                                        }
                                        StorageCustomizationHelper.updateExistingPDBUserTablespaceForBigfile(pdbSettings, isBigFileNeedForPDBUserTbsp, dbBlockValue);
                                    } else {
                                        StorageCustomizationHelper.createPDBUserTablespace(pdbSettings,
                                                pdbSettings.getDatafileLocation(),
                                                dbConfigSettings.getConfigPreferenceSettings(), isBigFileNeedForPDBUserTbsp, dbBlockValue);
                                    }
                                }
                            } else {
                                // When no default user tablespace is wanted, any tablespace built
                                // on an earlier pass is removed so it will not be created.
                                clearTablespaces(pdbSettings);
                            }


                            // Encryption flags are applied after the tablespace set is built or
                            // cleared, so the map covers the final set of datafiles.
                            if (dbSettings.isConfigureTDE() == BooleanType.TRUE) {
                                logger.log(Level.INFO, "initialize map with encrypt property for PDB");
                                updateEncryptionPropertyForPDB(dbConfigSettings);
                            }

                        }
                        break;
                    default:
                        break;
                }
            } else if (pdbConfigSettings.getPdbMgmtType() == PDBMgmtType.CONFIGURE_PDB && dbSettings.isConfigureTDE() == BooleanType.TRUE) {

                logger.log(Level.INFO, "initialize map with encrypt property for PDB");
                updateEncryptionPropertyForPDB(dbConfigSettings);
            }

            if (pdbSettings != null && pdbSettings.getPdbOptionMap() != null && !pdbSettings.getPdbOptionMap().isEmpty()) {
                // The DV entry of the option map is cast to DataVaultSettings. When Data Vault is
                // selected for this PDB, it is passed with dbSettings to
                // updateDataVaultAccountManager.
                DataVaultSettings dvSettings = (DataVaultSettings) pdbSettings.getPdbOptionMap().get(DBOptionType.DV);
                if (dvSettings!=null && dvSettings.isConfigureOption()) {
                    DVOLSConfigSelectionAction dvOLSConfigSelectionAction = new DVOLSConfigSelectionAction();
                    dvOLSConfigSelectionAction.updateDataVaultAccountManager(dvSettings, dbSettings);
                }
            }
        }


        // The order of these checks matters. Both match CONFIGURE_PDB and the first return wins,
        // so the snapshot check must come first. Everything else, including CREATE_PDB, goes to
        // "success".
        if (dbOperationType == DBOperationType.MANAGE_PDB &&
                pdbConfigSettings.getPdbMgmtType() == PDBMgmtType.CONFIGURE_PDB && pdbConfigSettings.isConfigurePDBSnapshot()) {
            return new Route("CONFIGUREPDBSNAPSHOT");
        }

        if (dbOperationType == DBOperationType.MANAGE_PDB
                && pdbConfigSettings.getPdbMgmtType() == PDBMgmtType.CONFIGURE_PDB) {
            return new Route("TDECONFIGOPERATIONS");
        }
        return new Route("success");
    }

    /**
     * Builds the map of tablespaces to encrypt from the preferences and applies it to the PDB
     * datafiles. With UNKNOWN and no map, a map for the default tablespaces is built. With TRUE, a
     * map covering all tablespaces replaces any map already given. Otherwise the map from the
     * preferences is used as it is.
     */
    private void updateEncryptionPropertyForPDB(DBConfigSettings dbConfigSettings) {
        logger.log(Level.INFO, "updateEncryptionPropertyForPDB method begin");
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        BooleanType encryptPDBAllTablespace = BooleanType.UNKNOWN;
        Map<String, Boolean> pdbTbspEncryptionMap = null;
        if (configPreferenceSettings != null) {
            encryptPDBAllTablespace = dbConfigSettings.getConfigPreferenceSettings().isEncryptAllPDBTablespaces();
            pdbTbspEncryptionMap = dbConfigSettings.getConfigPreferenceSettings().getEncryptionPDBTablespaceMap();

            if (encryptPDBAllTablespace == BooleanType.UNKNOWN && pdbTbspEncryptionMap == null) {
                logger.log(Level.INFO, "initialize map with encrypt property to the default TableSpaces for PDB");
                pdbTbspEncryptionMap = TDEWalletCreationAction.initializeTbspWithEncryption(dbConfigSettings, true, true,false);
            }
            if (encryptPDBAllTablespace == BooleanType.TRUE) {
                logger.log(Level.INFO, "Intialize PDB encryption map with encrypt property to all the TableSpaces for PDBs");
                pdbTbspEncryptionMap = TDEWalletCreationAction.initializeTbspWithEncryption(dbConfigSettings, true, false, true);
            }
        }
        // Null preferences or a null map leave the datafiles untouched.
        if (pdbTbspEncryptionMap != null) {
            logger.log(Level.INFO, "updateEncryptionPropertyForPDB method :: Update all PDB datafiles with encryptMap property");
            DBStorageLocationHelper.updatePDBDatafilesWithEncryptionProperty(dbConfigSettings.getDbSettings(), pdbTbspEncryptionMap);
        }
    }


    /**
     * Looks up database information using the Oracle home, the source database name and the SYSDBA
     * user name and password. It returns null without calling the factory when the source name is
     * null or empty.
     */
    private DBInfo getDBInfoObject(DBConfigSettings dbConfigSettings) {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String dbName = dbSettings.getSourceDB();
        return (dbName != null && !dbName.isEmpty()) ? DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                dbName, dbSettings.getSysDBAUserName(),
                dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD))
                : null;
    }

    /**
     * Empties the user tablespace list in place rather than setting a new one. A null list is only
     * logged.
     */
    private void clearTablespaces(PDBSettings pdbSettings) {
        List<TablespaceSettings> tablespaceList = pdbSettings.getUserTablespace();
        if (tablespaceList != null) {
            logger.log(Level.INFO, "Clearing tablespace.");
            tablespaceList.clear();
        } else {
            logger.log(Level.INFO, "Tablespace clear skipped");
        }
    }
}
