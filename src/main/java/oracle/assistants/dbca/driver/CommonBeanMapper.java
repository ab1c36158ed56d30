/*
 * Copies the tool's settings beans (DBConfigToolSettings with its nested database, PDB, storage,
 * TDE, listener and directory-service settings) into the backend Host object and the attribute
 * holders it exposes, which the configuration steps then read. The public mapBeans entry point
 * calls a fixed sequence of map methods; each reads one area of the settings and writes new
 * backend beans or flags onto the Host. Later steps in that sequence read what earlier ones
 * stored, such as the clone database bean. Static helpers turn size units and storage content
 * types into the strings or short codes the backend beans expect. Listener, directory-service and
 * selected-database mapping write to the Host singleton rather than to a Host passed in.
 */
package oracle.assistants.dbca.driver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.bean.VariableCollection;
import oracle.assistants.common.base.bean.VariableSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.ArchiveModeParamSettings;
import oracle.assistants.common.bean.CharacterSetSettings;
import oracle.assistants.common.bean.CustomScriptCollection;
import oracle.assistants.common.bean.CustomScriptSettings;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.DSRegistrationSettings;
import oracle.assistants.common.bean.DataVaultSettings;
import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.common.bean.MemorySettings;
import oracle.assistants.common.bean.OLSDBOptionSettings;
import oracle.assistants.common.bean.OpcConfigSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.PMEMFSSettings;
import oracle.assistants.common.bean.RmanConfigSettings;
import oracle.assistants.common.bean.SPFileSettings;
import oracle.assistants.common.bean.enums.ArchiveLogModeType;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.MemoryMgmtType;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.CloneTempfileSettings;
import oracle.assistants.common.bean.storage.ControlfileSettings;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.RollbackSegmentSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.StructOnlyDatafileSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.OKVConfigSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.SnapshotCloneSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.SnapshotCloneOperationType;
import oracle.assistants.dbca.bean.enums.TDEConfigOperationType;
import oracle.assistants.dbca.bean.enums.TemplateMgmtType;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAInitParamHelper;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.cluster.common.SoftwareModuleException;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.net.ca.cx.backend.Listener;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbca.backend.DBOptionAttributes;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.attributes.CloudUploadAttributes;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.CloneDatabaseBean;
import oracle.sysman.assistants.util.storage.CloneTempfileAttributes;
import oracle.sysman.assistants.util.storage.ControlFile;
import oracle.sysman.assistants.util.storage.ControlFileBean;
import oracle.sysman.assistants.util.storage.DatabaseStorageAttributes;
import oracle.sysman.assistants.util.storage.PMEMFSSettingsBean;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.sysman.assistants.util.storage.RedoFile;
import oracle.sysman.assistants.util.storage.RedoLogGroupBean;
import oracle.sysman.assistants.util.storage.RollbackSegmentBean;
import oracle.sysman.assistants.util.storage.StorageDatafileBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;
import oracle.sysman.oii.oiix.OiixUtilityOps;

/**
 * Holds no instance fields. All state it produces lives on the Host it writes to and, for the
 * SYSDBA user name, in a static field of CommonAttributes.
 */
public class CommonBeanMapper implements BeanMapper{
	
	private static final Logger logger = Logger.getLogger(CommonBeanMapper.class.getName());

    public CommonBeanMapper(){	
    }
    
	
	/**
	 * Map DBConfigToolSettings to Host
	 */
	@Override
	public void mapBeans(DBConfigToolSettings dbConfigToolSettings) {
		
		// Uses the process-wide Host singleton, so repeated calls write into the same Host object
		// and its attribute holders.
		Host host = Host.getInstance();
		mapBeans(dbConfigToolSettings, host);
		
	}
	
	

    /**
	 * Map DBConfigToolSettings to the specified Host
	 */
    public void mapBeans(DBConfigToolSettings dbConfigToolSettings, Host host){
        
		// Order matters here: mapDatafileClone must run before mapCloneTempfiles, because the temp
		// files are attached to the clone database bean that mapDatafileClone stores on the host's
		// storage attributes.
		mapDBOptions(dbConfigToolSettings, host);
        mapVariables(dbConfigToolSettings, host);
        mapPDBs(dbConfigToolSettings, host);
        mapScripts(dbConfigToolSettings, host);
        mapInitParams(dbConfigToolSettings, host);
        mapControlFile( dbConfigToolSettings, host);
        mapRedoLogGroups( dbConfigToolSettings, host);
        mapDatafileClone( dbConfigToolSettings, host);
        mapCloneTempfiles( dbConfigToolSettings, host);
        mapDatafiles( dbConfigToolSettings, host);
        mapTablespaces( dbConfigToolSettings, host);
        mapRollbackSegments( dbConfigToolSettings, host);
        mapPMEMFSSettings(dbConfigToolSettings, host);
        mapPasswordFileLocation(dbConfigToolSettings, host);
        // After the per-area mappers, the remaining steps copy single flags and values from the
        // configuration preferences, the PDB configuration and the database settings straight onto
        // the Host, its command-line arguments and its common attributes.
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        ConfigPreferenceSettings configPrefSettings = dbConfigSettings.getConfigPreferenceSettings();
        CommonAttributes commonAttributes = host.getCommonAttributes();
        
        ArchiveModeParamSettings archiveModeParameters = dbSettings.getArchiveModeParameters();
        // Automatic backup is selected only when archive mode parameters exist and their log mode
        // is AUTO. Any other mode sets it false. With no archive parameters at all, the flag
        // already on common attributes is left untouched.
        if (null != archiveModeParameters){
        	host.getCommonAttributes().setAutomaticBackupSelected( ArchiveLogModeType.AUTO == archiveModeParameters.getArchiveLogMode() );
        }
        
        // The HA state is read from the cluster info singleton at mapping time, not from the
        // settings, so it reflects the machine this runs on.
        host.setIsHARunning(CRSInfo.getInstance().isHARunning());
        host.setNoOratabEntry(dbConfigSettings.getConfigPreferenceSettings().isNoOratabEntry());
		host.setHonorNodeNumberForInstance(dbConfigSettings.getConfigPreferenceSettings().isHonorNodeNumberForInstance());
		host.getCommandLineArguments().setLockUsers(dbConfigSettings.getConfigPreferenceSettings().isLockUsers());
		host.getCommonAttributes().setlockPDBUsers(dbConfigSettings.getPDBConfigSettings().isLockAllExistingPDBUsers());
		host.getCommandLineArguments().setLockPDBAdminUser(dbConfigSettings.getPDBConfigSettings().isLockPDBAdminUser());
		host.getCommandLineArguments().setSkipEnforcePasswordComplexityCheck(dbConfigSettings.getConfigPreferenceSettings().isSkipEnforcePasswordComplexityCheck() );
		host.getCommandLineArguments().setHonorCaseSensitiveDBUserName(dbConfigSettings.getConfigPreferenceSettings().isHonorCaseSensitiveDBUserName());
		// if skip pdb admin user is set, we will skip any existence check on pdb admin user
		host.getCommandLineArguments().setSkipPDBAdminUserChecks(dbConfigSettings.getConfigPreferenceSettings().isSkipPDBAdminUserChecks());
		
		// Role and Data Guard flag are written only when Data Guard is configured, and the role
		// must then be non-null for name() to succeed. Otherwise the Host keeps whatever it held
		// before.
		if(dbSettings.isDataguardConfigured()){
        	host.setDatabaseRole(dbSettings.getDatabaseRole().name());
        	host.setDataguardConfigured(true);
        }
		
		SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
		
		// Only CDB thin clones and CDB snapshot clones carry the source database's TDE wallet
		// location onto the host. For any other operation type, including none, the source wallet
		// location is not copied.
		if(snapshotCloneSettings.getSnapshotCloneOperationType() != null && (snapshotCloneSettings.getSnapshotCloneOperationType() == SnapshotCloneOperationType.CDB_THIN_CLONE || 
				snapshotCloneSettings.getSnapshotCloneOperationType() == SnapshotCloneOperationType.CDB_SNAPSHOT_CLONE)) {
			host.setSourceTdeWalletLocation(dbConfigSettings.getSourceDbSettings().getTdeWalletLocation());
		}

		host.getCommandLineArguments().setSkipDatapatch(configPrefSettings.isSkipDatapatch());
		
		// Listener mapping writes to Host.getInstance(), not to the host argument. When a Host
		// other than the singleton is passed in, the listener settings therefore land on the
		// singleton.
		mapListenersToRegister(dbConfigToolSettings);
		host.setSkipTDESetKeyOperation(dbConfigSettings.getConfigPreferenceSettings().isSkipTDESetKeyOperation());
		// TDE properties are mapped after the skip-set-key flag, and they also read the same
		// configuration preference settings.
		mapTDEWalletProperties(host, dbConfigToolSettings);

		// push the log dir location to host
		logger.log(Level.INFO, "Setting log dir to :" + AssistantLogHandler.getLoggingDir().getAbsolutePath());
		host.setLoggingFolder(AssistantLogHandler.getLoggingDir().getAbsolutePath());
		
		// push the working dir location to host
		logger.log(Level.INFO, "Setting working dir to: " + ((DBConfigDriver)SetupDriver.getInstance()).getWorkingDirectory());
		// Both directories are resolved at mapping time, from the logging handler and from the
		// active setup driver. The cast requires the running driver to be a DBConfigDriver; any
		// other driver throws ClassCastException and ends the mapping here.
		host.setWorkingDirectory(((DBConfigDriver)SetupDriver.getInstance()).getWorkingDirectory());

		// A TRUE all-tablespace bigfile preference wins, and the per-tablespace mapping is then
		// ignored. For example, FALSE together with a mapping copies the mapping, while a null
		// preference with a null mapping leaves common attributes unchanged.
		if(configPrefSettings.isUseBigFileForAllTablespace() != null && configPrefSettings.isUseBigFileForAllTablespace().equals(BooleanType.TRUE)) {
			commonAttributes.setUseBigFileForAlltbsp(true);
		} else {
			if(configPrefSettings.getTablespaceBigFileMapping() != null) {
				commonAttributes.setUseBigFileTbspMap(configPrefSettings.getTablespaceBigFileMapping());
			}
		}
		if(configPrefSettings != null && host != null) {
			// The skip flag is copied onto the command-line arguments, and mapPDBs reads the same
			// preference when deciding whether to set PDB service names.
			host.getCommandLineArguments().setSkipPdbServiceCreation(configPrefSettings.isSkipPdbServiceCreation());
			logger.log(Level.INFO, "Mapped the pdb service creation flag:" + configPrefSettings.isSkipPdbServiceCreation());
		}
	}

	/**
	 * Builds a PMEM file-system bean from the database's PMEMFS settings and stores it on the
	 * host. Null settings return before any bean is created. Each size is split into its numeric
	 * value and a one-letter SQL unit from stringifyUnitForSQL, so 10 GB becomes value 10 and unit
	 * G. Blank names, mount points and backing files are skipped, leaving the bean's own defaults.
	 */
	private void mapPMEMFSSettings(DBConfigToolSettings dbConfigToolSettings, Host host) {
    	logger.log(Level.INFO, "mapPMEMFSSettings method begin..");
		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		PMEMFSSettings pmemfsSettings = dbSettings.getPMEMFSSettings();
		
		if (null == pmemfsSettings) {
			return;
		}
		logger.log(Level.INFO, "mapPMEMFSSettings :: map to backend bean");
		
		
		PMEMFSSettingsBean pmemfsSettingsBean = new PMEMFSSettingsBean();
		if(pmemfsSettings.getPmemFSName() != null && !pmemfsSettings.getPmemFSName().isEmpty())
			pmemfsSettingsBean.setPmemFSName(pmemfsSettings.getPmemFSName());
		if(pmemfsSettings.getPmemFSSize() != null) {
			pmemfsSettingsBean.setPmemFSSize(pmemfsSettings.getPmemFSSize().getValue());
			pmemfsSettingsBean.setPmemFSSizeUnit(stringifyUnitForSQL(pmemfsSettings.getPmemFSSize().getUnit()));
		}
		if(pmemfsSettings.getPmemFSExtendSize() != null) {
			pmemfsSettingsBean.setPmemFSExtendSize(pmemfsSettings.getPmemFSExtendSize().getValue());
			pmemfsSettingsBean.setPmemFSExtendSizeUnit(stringifyUnitForSQL(pmemfsSettings.getPmemFSExtendSize().getUnit()));
		}
		if(pmemfsSettings.getPmemFSMaxSize() != null) {
			pmemfsSettingsBean.setPmemFSMAXSize(pmemfsSettings.getPmemFSMaxSize().getValue());
			pmemfsSettingsBean.setPmemFSmaxSizeUnit(stringifyUnitForSQL(pmemfsSettings.getPmemFSMaxSize().getUnit()));
		}
		if(pmemfsSettings.getPmemFSMount() != null && !pmemfsSettings.getPmemFSMount().isEmpty())
			pmemfsSettingsBean.setPmemFSMount(pmemfsSettings.getPmemFSMount());
		if(pmemfsSettings.getPmemBackingFile() != null && !pmemfsSettings.getPmemBackingFile().isEmpty())
			pmemfsSettingsBean.setPmemBackingFile(pmemfsSettings.getPmemBackingFile());
		if(pmemfsSettingsBean != null) {
			host.setPMEMFSSettingsBean(pmemfsSettingsBean);
		}

	}

	/**
	 * Copies TDE wallet, key-export, KMS and OKV settings onto the host. Passwords and key
	 * identifiers are copied only when present, so absent values leave earlier host values in
	 * place. Most keystore details are copied only when TDE is being configured or a wallet
	 * already exists. The key export, KMS key version, CDB master key choice and clone source key
	 * are handled regardless of that condition.
	 */
	private void mapTDEWalletProperties(Host host, DBConfigToolSettings dbConfigToolSettings) {

		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
		StorageSettings storageSettings = dbSettings.getStorageSettings();
		OKVConfigSettings okvConfigSettings = dbConfigSettings.getOKVConfigSettings();

		// The export secret and location are set only when keys are exported, so they stay unset
		// on the host otherwise.
		if(tdeConfigSettings.isExportTDEKeys()) {
			host.setExportTDEKeys(tdeConfigSettings.isExportTDEKeys());
			host.setExportedTDEKeysSecret(dbSettings.getPassword(PasswordType.TDE_KEYS_FILE_SECRET));
			host.setExportedTDEKeysLocation(tdeConfigSettings.getExportedTDEKeysLocation());
		}

		if (null != dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD)) {
			host.setTdeWalletPassword(dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD));
		}

		if (null != dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD)) {
			host.setTDEHSMPassword(dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD));
		}

		// A SET_KMS_KEY_VERSION operation also passes the master key ID. The two key version OCID
		// fields below are copied for any operation type whenever they are non-empty.
		if(tdeConfigSettings.getTDEConfigOperationType()==TDEConfigOperationType.SET_KMS_KEY_VERSION) {

			host.setTDESetKMSKeyVersion(true);
			host.setTDEMasterKeyID(tdeConfigSettings.getTdeMasterKeyID());

		}

		if(tdeConfigSettings.getTdeKMSKeyVersionOCID() != null && !tdeConfigSettings.getTdeKMSKeyVersionOCID().isEmpty())
			host.setTDEKMSKeyVersionOCID(tdeConfigSettings.getTdeKMSKeyVersionOCID());

		if(tdeConfigSettings.getPdbKMSKeyVersionOCID() != null && !tdeConfigSettings.getPdbKMSKeyVersionOCID().isEmpty())
			host.setPdbKMSKeyVersionOCID(tdeConfigSettings.getPdbKMSKeyVersionOCID());

		// Copied unconditionally, so it overwrites any earlier host value on every call.
		host.setUseCDBMasterKeyForPDB(tdeConfigSettings.isUseCDBMasterKeyForPDB());

		if (tdeConfigSettings != null && tdeConfigSettings.isCreateTDESepsWallet()) {
			host.setCreateTDESepsWallet(tdeConfigSettings.isCreateTDESepsWallet());
		}

		if (null != dbSettings.getTDEWalletLoginType()) {
			host.setTDEWalletLoginType(dbSettings.getTDEWalletLoginType().toString());
		}

		// TDE is either requested now (configureTDE TRUE) or already present (wallet configured),
		// and either case maps the keystore details. setConfigureTDE below records true only for
		// the first case; for example, an existing wallet with configureTDE FALSE maps the details
		// but sets it false.
		if (dbSettings.isConfigureTDE() == BooleanType.TRUE || dbSettings.isIsTdeWalletConfigured()) {

			List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
			if (null != pdbSettingsList && !pdbSettingsList.isEmpty()) {

				// Only the first PDB's wallet mode is used. In a multi-PDB list the modes of the
				// other entries are ignored, and an empty or null list leaves the host's mode
				// unset.
				PDBSettings pdbSettings = pdbSettingsList.get(0);
				if (null != pdbSettings && null != pdbSettings.getTdeWalletMode()) {
					host.setTdeWalletMode(pdbSettings.getTdeWalletMode().toString());
				}

			}

			host.setConfigureTDE(dbSettings.isConfigureTDE() == BooleanType.TRUE);

			// Each encryption flag is only ever switched on here. A value other than TRUE leaves
			// whatever the host already held.
			if (configPreferenceSettings.isEncryptAllTablespaces() == BooleanType.TRUE) {
				host.setEncryptAllTablespaces(true);
			}
			if (configPreferenceSettings.isEncryptAllPDBTablespaces() == BooleanType.TRUE) {
				host.setEncryptAllPDBTablespaces(true);
			}

			if (null != dbSettings.getPassword(PasswordType.SOURCE_TDE_WALLET_PASSWORD)) {
				host.setSourceTdeWalletPassword(dbSettings.getPassword(PasswordType.SOURCE_TDE_WALLET_PASSWORD));
			}

			if (null != dbSettings.getPassword(PasswordType.PDB_TDE_KEY_TRANSPORT_SECRET)) {
				host.setPdbTDEKeyTransportSecret(dbSettings.getPassword(PasswordType.PDB_TDE_KEY_TRANSPORT_SECRET));
			}
		
			//Add KEYSTORE_CONFIGURATION info to host
			if (null != dbSettings.getTdeKeystoreConfigType()) {
				// The keystore config type from the settings is translated by TDEHelper into the
				// host's representation before it is stored.
				host.setTDEKeystoreConfigType(TDEHelper.mapTDEKeystoreConfigType(dbSettings.getTdeKeystoreConfigType()));
			}
		
			//Add Master KEY ID KMS info to host
			if (null != dbSettings.getTdeKMSKeyOCID() && !dbSettings.getTdeKMSKeyOCID().isEmpty()) {
				host.setTDEKMSKeyOCID(dbSettings.getTdeKMSKeyOCID());
			}

			if (null != tdeConfigSettings.getKmsTdeCliCustomAuthenticationArgs() && !tdeConfigSettings.getKmsTdeCliCustomAuthenticationArgs().isEmpty())
			{
				host.setKmsTdeCliCustomAuthenticationArgs(tdeConfigSettings.getKmsTdeCliCustomAuthenticationArgs());
			}

			// The OKV home and wallet name are copied only when non-empty, but the
			// retain-wallet-location flag below is copied whenever this block runs.
			if (null != okvConfigSettings.getOKVHomeLocation() && !okvConfigSettings.getOKVHomeLocation().isEmpty()) {
				host.setOkvHomeLocation(okvConfigSettings.getOKVHomeLocation());
			}

			if (null != okvConfigSettings.getOKVWalletName() && !okvConfigSettings.getOKVWalletName().isEmpty()) {
				host.setOkvWalletName(okvConfigSettings.getOKVWalletName());
			}
			host.setRetainWalletLocation(okvConfigSettings.isRetainWalletLocation());

			// Wallet root and wallet location are alternatives here. A non-empty wallet root is
			// set and the location skipped; otherwise the location is set, even when it is null.
			if (null != dbSettings.getTdeWalletRoot() && !dbSettings.getTdeWalletRoot().isEmpty()) {
				host.setTdeWalletRoot(dbSettings.getTdeWalletRoot());
			} else {
				host.setTdeWalletLocation(dbSettings.getTdeWalletLocation());
			}
		}
		// The source database's KMS key OCID comes from the clone datafile settings and is copied
		// whenever present, independent of the TDE condition above.
		if (storageSettings != null) {
			CloneDatafileSettings cloneDatafileSettings = storageSettings.getCloneDatafileSettings();
			if(cloneDatafileSettings != null) {
				String sourceDBTDEKMSKeyOCID = cloneDatafileSettings.getSourceDBTDEKMSKeyOCID();
				if(sourceDBTDEKMSKeyOCID != null && !sourceDBTDEKMSKeyOCID.isEmpty()) {
					host.setSourceDBTdeKMSKeyOCID(sourceDBTDEKMSKeyOCID);
				}
			}
		}
	}

    /**
     * Turns the selected database options into selection, configuration and tablespace entries
     * keyed by each option's StepID. For PDB management the first PDB's option map is used, and
     * for every other operation the database-level map. When the chosen map is null or empty, an
     * empty map is iterated and only an empty PDB-options map is stored.
     */
    protected void mapDBOptions(final DBConfigToolSettings dbConfigToolSettings, final Host host){
    	
    	DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        CommonAttributes commonAttr = host.getCommonAttributes();
        DBOptionAttributes dbOptionAttr = host.getDBOptionAttributes();
        DatabaseStorageAttributes dbStorageAttr = host.getDBStorageAtributes();
        
        Map<DBOptionType, DBOptionSettings> dbOptionMap = new HashMap <DBOptionType, DBOptionSettings>();
		Map<StepID, Boolean> pdbOptionsMap = new HashMap<StepID, Boolean>();

        if(null != dbConfigToolSettings) {

        	if(dbConfigToolSettings.getDBOperationType() == DBOperationType.MANAGE_PDB) {
        		List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        		if (pdbSettingsList != null && pdbSettingsList.size() > 0) {
        			PDBSettings pdbSettings = pdbSettingsList.get(0);
        			if(null != pdbSettings && null != pdbSettings.getPdbOptionMap() && !pdbSettings.getPdbOptionMap().isEmpty()) {
        				dbOptionMap = pdbSettings.getPdbOptionMap();
        			}
        		}


        	} else {
        		dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        		if(null != dbConfigSettings && null != dbSettings.getDbOptionMap() && !dbSettings.getDbOptionMap().isEmpty())
        			dbOptionMap = dbSettings.getDbOptionMap();
        	}


        	// Each option that has a name with a StepID writes a selected flag (requested) and a
        	// configured flag (currently enabled) for its step, plus its tablespace when one is
        	// given. Options without a StepID are skipped entirely and also get no PDB-inclusion
        	// entry.
        	for(DBOptionSettings dbOption : dbOptionMap.values()) {
        		if(dbOption.getOptionName() != null && dbOption.getOptionName().getStepID() !=  null) {
        			StepID stepID = dbOption.getOptionName().getStepID();

        			if (null != dbOption.getTablespaceId()) {
        				dbStorageAttr.setOptionTablespace(stepID, dbOption.getTablespaceId());
        			}

        			// Marks the option attributes as modified when an option is requested but not
        			// yet enabled. For example, enableOption true with optionEnabled false sets
        			// modified, while the reverse, a disable, does not.
        			if (dbOption.isEnableOption() && (!dbOption.isOptionEnabled())) {
        				Trace.out("Setting modified as true for component: ", stepID);
        				dbOptionAttr.setModified(true);
        			}
        			dbOptionAttr.setOptionSelected(dbOption.isEnableOption(), stepID);
        			dbOptionAttr.setCfgOptionSelected(dbOption.isOptionEnabled(), stepID);
        			// The casts expect the map to hold a DataVaultSettings for DV and an
        			// OLSDBOptionSettings for OMS; any other type throws ClassCastException. The
        			// Data Vault owner and account manager are registered only when both the name
        			// and its password are present. The name is then also used as the key in the
        			// common password store.
        			if (DBOptionType.DV == dbOption.getOptionName()) {
        				//Get & set DV settings
        				DataVaultSettings dvSettings = (DataVaultSettings) dbOption;
        				dbOptionAttr.setOptionConfigured(dvSettings.isOptionConfigured(), stepID);

        				String dvOwner = dvSettings.getDvOwner();
        				if (null != dbSettings.getPassword(PasswordType.DV_USER_PASSWORD) && dvOwner != null && !dvOwner.isEmpty()) {
        					commonAttr.setDVOwnerName(dvOwner);
        					commonAttr.setDVOwnerPassword(dbSettings.getPassword(PasswordType.DV_USER_PASSWORD));
        					commonAttr.setPassword(dvOwner, dbSettings.getPassword(PasswordType.DV_USER_PASSWORD));
        				}

        				String dvAccountManager = dvSettings.getAccountManagerName();
        				if (null != dbSettings.getPassword(PasswordType.DV_ACCOUNT_MANAGER_PASSWORD) && dvAccountManager != null && !dvAccountManager.isEmpty()) {
        					commonAttr.setDVAcctMgrName(dvAccountManager);
        					commonAttr.setDVAcctMgrPassword(dbSettings.getPassword(PasswordType.DV_ACCOUNT_MANAGER_PASSWORD));
        					commonAttr.setPassword(dvAccountManager, dbSettings.getPassword(PasswordType.DV_ACCOUNT_MANAGER_PASSWORD));
        				}

        				commonAttr.setEnforceDV(dvSettings.isEnforceOption());
        				commonAttr.setConfigureDV(dvSettings.isConfigureOption());

        			} else if (DBOptionType.OMS == dbOption.getOptionName()) {

        				//Get & set OLS settings
        				OLSDBOptionSettings olsSettings = (OLSDBOptionSettings) dbOption;
        				dbOptionAttr.setOptionConfigured(olsSettings.isOptionConfigured(), stepID);

        				commonAttr.setEnforceOLS(olsSettings.isEnforceOption());
        				commonAttr.setConfigureOLS(olsSettings.isConfigureOption());

        			}
        			// Records per step whether the option is included in PDBs. If two options
        			// share a StepID, the later one in map iteration order wins.
        			pdbOptionsMap.put(stepID, dbOption.isIncludeInPDB());   
                }
        	}
        	commonAttr.setPDBOptions(pdbOptionsMap);
        }    
    }

    /**
     * Adds every variable from the tool's collection to common attributes by name and value. A
     * null collection or a null variable map adds nothing.
     */
    protected void mapVariables(final DBConfigToolSettings dbConfigToolSettings, final Host host){
    	CommonAttributes commonAttr = host.getCommonAttributes();
    	VariableCollection variableCollection = dbConfigToolSettings.getVariableCollection();
    	if (null != variableCollection && null != variableCollection.getVariables()){
    		for (VariableSettings variable : variableCollection.getVariables().values()){
    			commonAttr.addVariable(variable.getName(), variable.getValue());
    		}
    	}
    }

    /**
     * Builds a PluggableDatabaseBean for each PDB and stores the list on the storage attributes.
     * It then maps the first PDB a second time into a separate bean that also carries snapshot
     * options and becomes the single pluggable database bean. With no PDBs, only the PDB count and
     * the PDBADMIN password entry are written.
     */
    protected void mapPDBs(final DBConfigToolSettings dbConfigToolSettings, final Host host){
	    DatabaseStorageAttributes dbStorageAttr = host.getDBStorageAtributes();
	    PDBConfigSettings pdbConfigSettings = dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings();
    	    DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
	    List <PDBSettings> pdbSettingsList = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getPdbSettings();
	    // The PDB count is copied even when the PDB list is empty or null.
	    dbStorageAttr.setPdbCount(dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings().getPdbCount());
	    // the PDB admin password falls back to the SYSTEM password
	    String pdbAdminPwd = dbSettings.getPassword(PasswordType.SYSTEM_PASSWORD);
	    
	    ConfigPreferenceSettings configPreferenceSettings = dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings();
	    
	    // The PDB admin password wins only when non-empty; an empty one falls back to the SYSTEM
	    // password read above.
	    if(null != dbSettings.getPassword(PasswordType.PDB_ADMIN_PASSWORD) && !dbSettings.getPassword(PasswordType.PDB_ADMIN_PASSWORD).isEmpty()) {
	    	pdbAdminPwd = dbSettings.getPassword(PasswordType.PDB_ADMIN_PASSWORD);
	    }

		// The password is stored under the fixed key PDBADMIN, even when the PDB beans get a
		// different admin user name from the PDB configuration.
		if(pdbAdminPwd != null) {
			host.getCommonAttributes().setPassword("PDBADMIN", pdbAdminPwd);
		}
	    
		ArrayList<PluggableDatabaseBean> pdbBeanList = new ArrayList<PluggableDatabaseBean>(); 
		// These PDB-level storage limits, exclusions and service conversions are read once and
		// applied to every PDB bean built below. Each is applied only when non-empty, so the beans
		// keep their defaults otherwise.
		String pdbStorageMaxSize = dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings().getPdbStorageMAXSize();
		String pdbStorageMaxTempSize = dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings().getPdbStorageMAXTempSize();
		List<String> excludePDBTablespaces = dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings().getExcludePDBTablespaces();
		boolean excludePDBData = dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings().isExcludePDBData();
		List<String> sourcePDBServiceConvertList = dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings().getSourcePDBServiceConvertList();
		
	    if (null != pdbSettingsList && !pdbSettingsList.isEmpty()){
	        for (PDBSettings pdbSettings : pdbSettingsList){
	            PluggableDatabaseBean pdbBean = mapPDB(pdbSettings, dbSettings, pdbAdminPwd, pdbConfigSettings.getPdbAdminUser());
	            if(pdbBean != null) {
					// Service names are mapped unless service creation is skipped or the PDB is
					// the seed. This seed check is case-sensitive, while the later seed checks
					// ignore case.
					if(!configPreferenceSettings.isSkipPdbServiceCreation() && !pdbSettings.getPdbName().equals("PDB$SEED")) {
						pdbBean.setPdbServiceName(pdbSettings.getPdbServiceName());
						pdbBean.setPdbReadOnlyServiceName(pdbSettings.getPdbReadOnlyServiceName());
						logger.log(Level.INFO,"Mapped the PDB service name values for pdb = " + pdbSettings.getPdbName());
					}
					if(pdbStorageMaxSize != null && !pdbStorageMaxSize.isEmpty()){
						pdbBean.setPdbStorageMAXSize(pdbStorageMaxSize);
					}
					if (pdbStorageMaxTempSize != null && !pdbStorageMaxTempSize.isEmpty()){
						pdbBean.setPdbStorageMAXTempSize(pdbStorageMaxTempSize);
					}
					if(excludePDBTablespaces != null && !excludePDBTablespaces.isEmpty()) {
						pdbBean.setExcludePDBTablespaces(excludePDBTablespaces);
					}

					if(sourcePDBServiceConvertList != null && !sourcePDBServiceConvertList.isEmpty()) {
						pdbBean.setSourcePDBServiceConvertList(sourcePDBServiceConvertList);
					}

					pdbBean.setExcludePDBData(excludePDBData);
				    if (pdbConfigSettings.getPdbSourceType() != null) {
				        // The source type picks a numeric create type for the bean: seed 1,
				        // archive 2, fileset 3, XML 4, CDB template 5 and PDB 6. A null or
				        // unlisted source type leaves the bean's default.
				        switch(pdbConfigSettings.getPdbSourceType()) {
    	                        case CREATE_PDB_FROM_SEED:
    	                            pdbBean.setCreatePDBType(1);
    	                            break;
    	                        case CREATE_PDB_FROM_FILESET:
    	                            pdbBean.setCreatePDBType(3);
    	                            
				// populate metadata file and backup file, except for the PDB seed
    	                            if (!pdbSettings.getPdbName().equalsIgnoreCase("PDB$SEED")) {
				                // Metadata and backup paths are each split into directory and file
				                // name by DBStorageLocationHelper. Only the first entry of the
				                // backup file list is used.
				                String pdbMetadataFile = pdbConfigSettings.getPdbMetadataFile();
				                List<String> pdbBackupFile = pdbConfigSettings.getPdbDataFileBackup();
				                if (pdbMetadataFile != null && !pdbMetadataFile.isEmpty()){
					                pdbBean.m_metaDataFileLocation = DBStorageLocationHelper.getDirectory(pdbMetadataFile);
					                pdbBean.m_metaDataFileName = DBStorageLocationHelper.getFileName(pdbMetadataFile);
				                }
				
				                if (pdbBackupFile != null && !pdbBackupFile.isEmpty()) {
					                pdbBean.m_backupFileLocation = DBStorageLocationHelper.getDirectory(pdbBackupFile.get(0));
					                pdbBean.m_backupFileName = DBStorageLocationHelper.getFileName(pdbBackupFile.get(0));
				                }
    	                            }
    	                            break;
    	                        case CREATE_PDB_FROM_ARCHIVE:
    	                            pdbBean.setCreatePDBType(2);
    	                            break;
					    case CREATE_PDB_FROM_CDB_TEMPLATE:
						pdbBean.setCreatePDBType(5);
						break;
					    case CREATE_PDB_FROM_XML:
						pdbBean.setCreatePDBType(4);
						break;
						case CREATE_PDB_FROM_PDB:
							pdbBean.setCreatePDBType(6);
							// Cloning from another PDB also passes the read-only-mode preference
							// to the host, so the source PDB handling can use it.
							host.setAllowPDBToReadOnlyMode(dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isAllowPDBToReadOnlyMode());
							break;
						default:
							break;
				        }//switch
				    } //if

				    // Only beans that mapPDB actually built reach the list; an unnamed PDB entry
				    // is left out.
				    pdbBeanList.add(pdbBean);
	            }
				// For the seed entry, its metadata and backup files are taken from the PDB
				// configuration and set on the storage attributes rather than on the bean.
				if (pdbSettings!=null && pdbSettings.getPdbName()!=null && pdbSettings.getPdbName().equalsIgnoreCase("PDB$SEED")){
				    dbStorageAttr.setPDBSeedMDFile(dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings().getPdbSeedMetadataFile());
				    dbStorageAttr.setPDBSeedBackkupFile(dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings().getPdbSeedBackupFile());
				}

	        }
	        // Replaces any earlier PDB bean list on the storage attributes with the one built
	        // here.
	        dbStorageAttr.m_pdbBeanList = pdbBeanList;
	        
		    // The first PDB is mapped again into a fresh bean rather than reusing the list entry.
		    // The snapshot settings below therefore reach only this single bean and not the list,
		    // and service names and create type are not set on it.
		    PluggableDatabaseBean pdbBean = mapPDB(pdbSettingsList.get(0), dbSettings, pdbAdminPwd, pdbConfigSettings.getPdbAdminUser()); 
		    if(pdbBean != null) {		
				if(pdbStorageMaxSize != null && !pdbStorageMaxSize.isEmpty()){
					pdbBean.setPdbStorageMAXSize(pdbStorageMaxSize);
				}
				if (pdbStorageMaxTempSize != null && !pdbStorageMaxTempSize.isEmpty()){
					pdbBean.setPdbStorageMAXTempSize(pdbStorageMaxTempSize);
				}	
				if(excludePDBTablespaces != null && !excludePDBTablespaces.isEmpty()) {
					pdbBean.setExcludePDBTablespaces(excludePDBTablespaces);
				}

				if(sourcePDBServiceConvertList != null && !sourcePDBServiceConvertList.isEmpty()) {
					pdbBean.setSourcePDBServiceConvertList(sourcePDBServiceConvertList);
				}

				// Snapshot fields are copied only when their flag is true. A false flag leaves the
				// bean's defaults rather than writing false.
				if(pdbConfigSettings.isEnableAutomaticSnapshot()) {
					pdbBean.setEnableAutomaticSnapshot(pdbConfigSettings.isEnableAutomaticSnapshot());
					pdbBean.setSnapshotIntervalInMins(pdbConfigSettings.getSnapshotIntervalInMins());
					pdbBean.setMaxPDBSnapshots(pdbConfigSettings.getMaxPDBSnapshots());
				}

				if(pdbConfigSettings.isCreateFromSnapshot()) {
					pdbBean.setCreateFromSnapshot(pdbConfigSettings.isCreateFromSnapshot());
					pdbBean.setPdbSnapshotName(pdbConfigSettings.getPdbSnapshotName());
					pdbBean.setCopyDataFiles(pdbConfigSettings.isCopyDataFiles());
				}

				if(pdbConfigSettings.isSnapshot()) {
					pdbBean.setSnapshot(pdbConfigSettings.isSnapshot());
				}

				pdbBean.setExcludePDBData(excludePDBData);

				dbStorageAttr.setPluggableDatabaseBean(pdbBean);
		    }

	    }
    }
    
    /**
     * Returns null when the PDB has no name. Otherwise it returns a bean with identity, admin
     * credentials, PDB-modifiable init params, user tablespaces, clone datafiles and OMF and ASM
     * flags. The admin user falls back to PDBADMIN when none is given. Only tablespaces that do
     * not exist yet produce beans, since mapTablespace returns null for existing ones.
     */
    public PluggableDatabaseBean mapPDB(PDBSettings pdbSettings, DBSettings dbSettings, String pdbAdminPwd, String pdbAdminUser) {
    	
    	if(pdbSettings.getPdbName() != null && !pdbSettings.getPdbName().isEmpty()) {
    		PluggableDatabaseBean pdbBean = new PluggableDatabaseBean();
	        pdbBean.m_pdbDBName = pdbSettings.getPdbName();
	        pdbBean.setSourcePDBName(pdbSettings.getSourcePDBName());
	        pdbBean.m_containerID = pdbSettings.getContainerDBId();
	        pdbBean.m_dbId = ("" + pdbSettings.getDbId());
			if (pdbAdminUser != null && !pdbAdminUser.isEmpty()) {
				pdbBean.setAdminUserName(pdbAdminUser);
			} else {
				pdbBean.setAdminUserName("PDBADMIN");
			}
	        pdbBean.setAdminUserPassword(pdbAdminPwd);
	        
	        mapPdbInitParams(pdbSettings, pdbBean);
			
			List<StorageTablespaceBean> userTablespaceSettings = new ArrayList<StorageTablespaceBean>();
			List<TablespaceSettings> tablespaceList = pdbSettings.getUserTablespace();
			if(tablespaceList != null && !tablespaceList.isEmpty()) {
				for(TablespaceSettings tablespaceSettings : tablespaceList) {
					// Only a tablespace whose id is exactly USERS, compared case-sensitively, is
					// flagged as the default user tablespace. The id must not be null here.
					StorageTablespaceBean tablespace = mapTablespace(dbSettings, tablespaceSettings, tablespaceSettings.getId().equals("USERS"));
					if(tablespace != null)
						userTablespaceSettings.add(tablespace);
				}
			}
			pdbBean.setUserTableSpaces(userTablespaceSettings);


	        List <StorageDataFile> datafiles = pdbSettings.getDataFiles();
			if(datafiles != null && !datafiles.isEmpty()){	
				 List<CloneDataFileAttributes> cloneDatafileAttributeList = new ArrayList<CloneDataFileAttributes>();
				 for(StorageDataFile datafile : datafiles) {
					CloneDataFileAttributes cloneDatafileAttributes =  mapCloneDatafile(datafile);
					if(cloneDatafileAttributes != null)
						cloneDatafileAttributeList.add(cloneDatafileAttributes);
				}
	        		// Datafiles are set only when the PDB lists some. An empty list leaves the
	        		// bean's datafiles as created, and the list passed is a fresh copy.
	        		pdbBean.setDatafiles(new ArrayList<CloneDataFileAttributes>(cloneDatafileAttributeList));
	        }
			   
			// With OMF, the PDB datafiles go to the database file location. The ASM flag is set
			// for every PDB from the database storage type.
			if(dbSettings.isUseOMF()) {
				pdbBean.setCreateFromOMF();
				pdbBean.setPdbDatafileFolder(dbSettings.getDbFileLocation());
			}
			pdbBean.setIsASM(dbSettings.getDbFileStorageType() == StorageType.ASM);
			return pdbBean;
    	}
		
		return null;
    }
     /**
      * Returns null for a tablespace that already exists. Otherwise it returns a
      * StorageTablespaceBean with the name after variable substitution, sizes split into values
      * and unit strings, the flags, a type, and one StorageDatafileBean per datafile. If
      * substitution fails, ExceptionManager handles the error and the name stays unset, but the
      * bean is still returned. Sizes are narrowed to int by cast.
      */
     protected StorageTablespaceBean mapTablespace(DBSettings dbSettings, TablespaceSettings tablespaceSettings, boolean isUserDefaultTbs) {

		StorageTablespaceBean tablespaceBean = null;
		if(!tablespaceSettings.isTablespaceExist()) {
			tablespaceBean = new StorageTablespaceBean();
			
			try {
				tablespaceBean.setTablespaceName(VariableCollectionUtil.getInstance().replaceVariables(tablespaceSettings.getId()));
			} catch (AssistantException e) {
				ExceptionManager.handle(e);
			}
			
			tablespaceBean.setContainerID(tablespaceSettings.getConID());
			// Each optional size is split into an int value and a unit string from stringifyUnit,
			// for example 100 MB gives 100 and MB. A null size keeps the bean default.
			if(tablespaceSettings.getInitSize() != null) {
				tablespaceBean.setInitSizeUnit(stringifyUnit(tablespaceSettings.getInitSize().getUnit()));
				tablespaceBean.setInitSize((int)tablespaceSettings.getInitSize().getValue());
			}
			if(tablespaceSettings.getUnitAllocation() != null) {
				tablespaceBean.setUniAllocationSizeUnit(stringifyUnit(tablespaceSettings.getUnitAllocation().getUnit()));
				tablespaceBean.setUniAllocationSize((int)tablespaceSettings.getUnitAllocation().getValue());
			}
			if(tablespaceSettings.getIncrement() != null) {	
				tablespaceBean.setIncreaseSizeUnit(stringifyUnit(tablespaceSettings.getIncrement().getUnit()));
				tablespaceBean.setIncreaseSize((int)tablespaceSettings.getIncrement().getValue());
			}
			if(tablespaceSettings.getMinExtendsSize() != null) {	
				tablespaceBean.setMinExtendsSizeUnit(stringifyUnit(tablespaceSettings.getMinExtendsSize().getUnit()));
				tablespaceBean.setMinExtendsSize((int)tablespaceSettings.getMinExtendsSize().getValue());
			}
			
			tablespaceBean.setTemporary(tablespaceSettings.isTemporary());
			tablespaceBean.setDefaultTemp(tablespaceSettings.isDefaultTemp());
			tablespaceBean.setUndo(tablespaceSettings.isUndo());
			tablespaceBean.setLocal(tablespaceSettings.isLocal());
			
			if(tablespaceSettings.getBlockSize() != null)
				tablespaceBean.setBlockSize((int)tablespaceSettings.getBlockSize().getValueInBYTES());	
			
			tablespaceBean.setAllocation(tablespaceSettings.getAllocation());
			tablespaceBean.setIncreasePercent(tablespaceSettings.getIncrementPercent());
			tablespaceBean.setMinExtends(tablespaceSettings.getMinExtends());
			tablespaceBean.setMaxSize(tablespaceSettings.getMaxExtends());
			tablespaceBean.setLogging(tablespaceSettings.isLogging());
			
			tablespaceBean.setRecovverable(tablespaceSettings.isRecoverable());
			tablespaceBean.setMaxFreeSpace(tablespaceSettings.getMaxFreeSpace());
			tablespaceBean.setBigfile(tablespaceSettings.isBigFile());
			
			tablespaceBean.setEncryptTablespace(tablespaceSettings.isEncryptTableSpace());
			
			// The type is chosen with temporary checked first, so a tablespace flagged both
			// temporary and undo is typed TEMPORARY. Neither flag gives PERMANENT.
			if (tablespaceSettings.isTemporary()) {
				tablespaceBean.setType("TEMPORARY");
			} else if (tablespaceSettings.isUndo()) {
				tablespaceBean.setType("UNDO");
			} else {
				tablespaceBean.setType("PERMANENT");
			}

			String tablespaceInstanceName = tablespaceSettings.getInstanceName();
			if(tablespaceInstanceName != null && !tablespaceInstanceName.isEmpty()) {
				tablespaceBean.setInstanceName(tablespaceInstanceName);
			}
			
			// getDatafiles must return a list here. For each entry, size, increment and max size
			// are copied only when present.
			for(StructOnlyDatafileSettings datafileSettings : tablespaceSettings.getDatafiles()) {
				
				StorageDatafileBean datafileBean = new StorageDatafileBean();
				datafileBean.setPath(datafileSettings.getLocation());
				datafileBean.setName(datafileSettings.getId());
				datafileBean.setContainerID(datafileSettings.getConID());
				datafileBean.setTablespace(datafileSettings.getTablespace());
				datafileBean.setTemporary(datafileSettings.getTemporary());
				datafileBean.setOnline(datafileSettings.getOnline());
				datafileBean.setStatus(datafileSettings.getStatus());
				if(null != datafileSettings.getSize()) {
					datafileBean.setSize((int)datafileSettings.getSize().getValue());
					datafileBean.setSizeUnit(stringifyUnit(datafileSettings.getSize().getUnit()));
				}
				datafileBean.setReuse(datafileSettings.getReuse());
				datafileBean.setAutoExtend(datafileSettings.getAutoExtend());
				
				if(null != datafileSettings.getIncrement()) {
					datafileBean.setIncrement((int)datafileSettings.getIncrement().getValue());
					datafileBean.setIncrementUnit(stringifyUnit(datafileSettings.getIncrement().getUnit()));
				}
				
				if(null != datafileSettings.getMaxSize()) {
					datafileBean.setMaxSize((int)datafileSettings.getMaxSize().getValue());
					datafileBean.setMaxSizeUnit(stringifyUnit(datafileSettings.getMaxSize().getUnit()));
				}
				
				// ASM paths also get a disk group and an alias. If extracting them fails, a
				// warning is logged and the bean stays in ASM mode without them.
				if (DBStorageLocationHelper.isASMPath(datafileSettings.getId())){
					datafileBean.ASMMode = true;
					try {
						datafileBean.setDiskgroup(DBStorageLocationHelper.getDiskGroupNameFromLocWithPrefix(datafileSettings.getId()));
						datafileBean.setAlias(DBStorageLocationHelper.getASMPathAlias(datafileSettings.getId()));
					} catch (AssistantException e) {
						logger.log(Level.WARNING , "Exception occurred while mapping diskgroup name and alias", e);
					}
				}
				datafileBean.OMFMode = dbSettings.isUseOMF();
				// This call sits inside the datafile loop, so the default-user flag is set only
				// when the tablespace has at least one datafile.
				tablespaceBean.setDefaultUserTablespace(isUserDefaultTbs);

				datafileBean.setNewBeanObj(datafileSettings);

				tablespaceBean.getDatafilesList().add(datafileBean);
			}
				// OMF mode follows the database settings, for the tablespace bean as for each of
				// its datafile beans.
				tablespaceBean.OMFMode = dbSettings.isUseOMF();
				tablespaceBean.setNewBeanObj(tablespaceSettings);
		}
		
		return tablespaceBean;
	}
    
    /**
     * Replaces the option attributes' custom scripts with those from the current settings,
     * resolving variables in each path. A null collection leaves the run flag and the existing
     * scripts as they were. A script whose path fails substitution is logged and skipped, and only
     * that one script.
     */
    protected void mapScripts(final DBConfigToolSettings dbConfigToolSettings, final Host host){
    	 DBOptionAttributes dbOptionAttr = host.getDBOptionAttributes();

         CustomScriptCollection customScriptCollection = dbConfigToolSettings.getCustomScriptCollection();
         if (null != customScriptCollection){
        	 dbOptionAttr.setRunCustomScripts(customScriptCollection.isExecute());
        	 // remove any existing custom scripts, before adding ones from current session.
	         dbOptionAttr.getCustomScripts().removeAllElements();
	         if (null != customScriptCollection.getCustomScripts()){
	        	 String customScriptPath = null;
	        	 for (CustomScriptSettings scriptSettings : customScriptCollection.getCustomScripts()){
	        		 try {
	        			 customScriptPath = VariableCollectionUtil.getInstance().replaceVariables(scriptSettings.getPath());
		        		 dbOptionAttr.addCustomScript(customScriptPath);

						 // Ignorable errors are registered under the resolved path, the same key
						 // used when the script itself was added.
						 List<String> ignoreableErrors = scriptSettings.getIngnorableErrors();
						 if (ignoreableErrors != null && !ignoreableErrors.isEmpty()){
							 dbOptionAttr.setIgnorableErrors(customScriptPath, new Vector<String>(ignoreableErrors));
						 }
	        		 } catch (AssistantException e) {
	        			 logger.log(Level.WARNING, "Could not replace variables", e);
	        		 }
	        	 }
	         }
         }
    }

	/**
	 * Sets the global database name and SID, then pushes every init parameter into the host's init
	 * param attributes. After that it maps the SPFile, memory and character settings, picks the
	 * init file and flags Data Vault. Instance-specific parameters that have an instance name are
	 * added per instance and then looked up by instance; all others are looked up by name.
	 */
	public void mapInitParams(final DBConfigToolSettings dbConfigToolSettings, final Host host){
		InitParamAttributes initParamsAttr = host.getInitParamAttributes();
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		CommonAttributes commonAttr = host.getCommonAttributes();
		commonAttr.setGDBName(dbSettings.getGdbName());
		commonAttr.setSID(dbSettings.getSid());
		InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
		if(null != initParamCollection && null != initParamCollection.getInitParams()){
			Map <String, List<InitParamSettings>> initParams = initParamCollection.getInitParams();
			for (String initParamName : initParams.keySet()){
				List <InitParamSettings> initParamList = initParams.get(initParamName); 
				for (InitParamSettings initParam : initParamList) {
					DBParameter dbParam = null;
					if( initParam.isInstanceSpecific() && initParam.getInstanceName() != null){
						initParamsAttr.addOPSParameter(initParam.getInstanceName(), initParam.getName(), initParam.getValue());
						dbParam = initParamsAttr.getDBParameter(initParam.getInstanceName(), initParam.getName());
					} else {
						dbParam = initParamsAttr.getDBParameter(initParam.getName(), true);
					}

					// A parameter for which no DBParameter is returned is logged and skipped here,
					// but it still feeds the DB_NAME and DB_UNIQUE_NAME variables below.
					if (dbParam != null) {
						dbParam.setMandatory(initParam.isMandatory());
						// The include flag travels with the value and the unit, so an excluded
						// parameter is still passed on, with include false.
						dbParam.setValue(initParam.getValue(), initParam.isInclude() );
						if (initParam.isSizeParam()) {
							// Units are converted with getInternalUnit only for size parameters,
							// so a null unit on a size parameter becomes code 1.
							dbParam.setUnit(getInternalUnit(initParam.getUnit()), initParam.isInclude());
						}
					} else {
						logger.log(Level.WARNING, "DBParameter object is null for param name:" + initParamName + ". So skipping updating init param value for that parameter");
					}

					// Name matching ignores case, so db_name or DB_NAME both set the variable;
					// db_unique_name feeds the {DB_UNIQUE_NAME} placeholder used in the default
					// init file path.
					if (initParam != null && initParam.getName().equalsIgnoreCase("db_name")) {
						commonAttr.setVariable("DB_NAME", initParam.getValue());
					}
					
					if (initParam != null && initParam.getName().equalsIgnoreCase("db_unique_name")) {
						commonAttr.setVariable("DB_UNIQUE_NAME", initParam.getValue());
					}
					
					// convert the init param size to a proper value and unit where needed
					DBCAInitParamHelper.updateInitParamSizeUnit(initParam);
				}
			}
		}
		mapSPFile(dbSettings.getSpFileSettings(), host);
		initParamsAttr.m_maxUserConn = dbSettings.getMaxUserConn();
		mapMemorySettings(dbSettings.getMemorySettings(), host);
		mapCharacterSettings(dbSettings.getCharacterSettings(), host);
		// The init file is chosen in order: an explicit init param file, then an included,
		// non-empty ifile parameter, then a default built from the admin folder variable. On a
		// Unix separator that default reads the admin location, then
		// /{DB_UNIQUE_NAME}/pfile/init.ora, with the placeholder left for later substitution.
		if (null != dbSettings.getInitParamFile()){
			initParamsAttr.setInitFile(dbSettings.getInitParamFile());
		} else {
			InitParamSettings initParam = null != initParamCollection ? initParamCollection.getInitParam("ifile") : null;
			if (initParam != null && initParam.getValue() != null && initParam.getValue().length() > 0 && initParam.isInclude() ) { 
				initParamsAttr.setInitFile(initParam.getValue());
			} else {
				initParamsAttr.setInitFile(DBCAConstants.ADMIN_FOLDER_LOCATION_IN_VARS
						+ File.separator + "{DB_UNIQUE_NAME}"
						+ File.separator + "pfile" + File.separator + "init.ora");
			}
		}

		// flag data vault as enabled when it is configured in the template
		if (null != dbSettings.getDbOptionMap()) {
			// The cast expects the DV entry to be DataVaultSettings. The enabled flag reflects
			// whether the template configures Data Vault, not whether it is selected now.
			DBOptionSettings dataVaultSettings = dbSettings.getDbOptionMap().get(DBOptionType.DV);
			if (null != dataVaultSettings)
				initParamsAttr.setDVEnabled(((DataVaultSettings)dataVaultSettings).isConfiguredInTemplate());
		}
	}

	/**
	 * Null character settings leave both character sets on the init param attributes untouched.
	 */
	protected void mapCharacterSettings(final CharacterSetSettings characterSettings, final Host host){
		InitParamAttributes initParamsAttr = host.getInitParamAttributes();
		if (null != characterSettings){
			initParamsAttr.setCharacterSet(characterSettings.getCharacterSet());
			initParamsAttr.setNationalCharacterSet(characterSettings.getNationalCharacterSet());
		}
	}
	
	/**
	 * Only manual shared memory management (MSMM) marks the SGA as custom; any other type,
	 * including null, sets it false. Null memory settings leave both fields untouched.
	 */
	protected void mapMemorySettings(final MemorySettings memorySettings, final Host host){
		InitParamAttributes initParamsAttr = host.getInitParamAttributes();
		if (null != memorySettings){
			initParamsAttr.m_percentageMemToSGA = memorySettings.getMemoryPercentage();
			initParamsAttr.m_bCustomSGA = MemoryMgmtType.MSMM == memorySettings.getMemoryMgmtType();
		}
	}
	
	/**
	 * Null SPFile settings leave the use-SPFile flag and the location untouched.
	 */
	protected void mapSPFile(SPFileSettings spFileSettings, final Host host){
		if (null != spFileSettings){
			host.getInitParamAttributes().setUseSPFile(spFileSettings.getUseSPFile());
			host.getInitParamAttributes().setSPFile(spFileSettings.getSpFileLocation());
		}
	}
	
	/**
	 * Builds one RollbackSegmentBean per entry and adds it to the storage attributes. Missing
	 * storage settings or a missing list return with nothing added. Each extent size is narrowed
	 * to int, with its unit spelled by stringifyUnit; for example 512 KB gives 512 and KB. Null
	 * extents keep the bean defaults.
	 */
	protected void mapRollbackSegments(final DBConfigToolSettings dbConfigToolSettings, final Host host){
		StorageSettings storageSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getStorageSettings();
		if (null == storageSettings){
			return;
		}
		List <RollbackSegmentSettings> rollbackSegmentSettings = storageSettings.getRollbackSegmentSettings();
		if (null == rollbackSegmentSettings){
			return;
		}
		DatabaseStorageAttributes dbStorageAttr = host.getDBStorageAtributes();
		for (RollbackSegmentSettings rollbackSegment : rollbackSegmentSettings){
			RollbackSegmentBean rollbackSegmentBean = new RollbackSegmentBean();
			rollbackSegmentBean.setName(rollbackSegment.getName());
			rollbackSegmentBean.tablespace = rollbackSegment.getTablespace();
			rollbackSegmentBean.publicOwned = rollbackSegment.isPublicOwned();
			rollbackSegmentBean.offLine = rollbackSegment.isOffLine();
			rollbackSegmentBean.maxExtentUnlimited = rollbackSegment.isMaxExtentUnlimited();
			rollbackSegmentBean.status = rollbackSegment.getStatus();
			rollbackSegmentBean.minExtent = rollbackSegment.getMinExtent();
			rollbackSegmentBean.maxExtent = rollbackSegment.getMaxExtent();
			Size iniExtent = rollbackSegment.getIniExtent();
			if (iniExtent != null){
				rollbackSegmentBean.iniExtent = (int)iniExtent.getValue();
				rollbackSegmentBean.iniExtentUnit = stringifyUnit(iniExtent.getUnit());
			}
			Size nextExtent = rollbackSegment.getNextExtent();
			if (nextExtent != null){
				rollbackSegmentBean.nextExtent = (int)nextExtent.getValue();
				rollbackSegmentBean.nextExtentUnit = stringifyUnit(nextExtent.getUnit());
			}
			Size optimalExtent = rollbackSegment.getOptimalExtent();
			if (optimalExtent != null){
				rollbackSegmentBean.optimalExtent = (int)optimalExtent.getValue();
				rollbackSegmentBean.optimalExtentUnit = stringifyUnit(optimalExtent.getUnit());
			}
			dbStorageAttr.addRollbackSegment(rollbackSegmentBean);
		}
	}
	
	/**
	 * Builds the clone database bean from the clone datafile settings and stores it on the storage
	 * attributes. Null storage or clone settings return without change, and mapCloneTempfiles then
	 * finds no bean from this call. The jar file path is split into directory and name, and every
	 * datafile goes through mapCloneDatafile.
	 */
	protected void mapDatafileClone(final DBConfigToolSettings dbConfigToolSettings, final Host host){
		StorageSettings storageSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getStorageSettings();
		if (null == storageSettings){
			return;
		}
		CloneDatafileSettings cloneDatafileSettings = storageSettings.getCloneDatafileSettings();
		if (null == cloneDatafileSettings){
			return;
		}
		CloneDatabaseBean cloneDbBean = new CloneDatabaseBean();
		cloneDbBean.setSourceDBName(cloneDatafileSettings.getSourceDBName());
		cloneDbBean.setDatafilesEncrypted(cloneDatafileSettings.isDatafilesEncrypted());
		cloneDbBean.setIsSourceACDB(cloneDatafileSettings.isCdb());
		cloneDbBean.setDbId(cloneDatafileSettings.getDbId());

		if(cloneDatafileSettings.getJarFile() != null) {

			File jarfile = new File(cloneDatafileSettings.getJarFile());            
			cloneDbBean.setJarFileLocation(DBStorageLocationHelper.getDirectory(jarfile.getPath()));
			cloneDbBean.setJarFileName(DBStorageLocationHelper.getFileName(jarfile.getPath()));
		}

		if (null != cloneDatafileSettings.getDatafiles()){
			for (StorageDataFile dataFile : cloneDatafileSettings.getDatafiles()) {
				CloneDataFileAttributes cloneDataFile = mapCloneDatafile(dataFile);
				if (null != cloneDataFile){
					cloneDbBean.setDatafile(cloneDataFile);
				}
			}
		}
		host.getDBStorageAtributes().setCloneDatabaseBean(cloneDbBean);
	}
	
	/**
	 * Converts one storage datafile into clone datafile attributes. Size units become short codes
	 * through getInternalUnit, and the extend and max sizes are also turned into strings by
	 * concatenation. A null storage content type reaches the switch in getStorageContentType and
	 * throws NullPointerException. The settings object is kept on the result through
	 * setNewBeanObj.
	 */
	public CloneDataFileAttributes mapCloneDatafile(StorageDataFile dataFile){
		CloneDataFileAttributes cloneDataFile = new CloneDataFileAttributes();
		cloneDataFile.setName(dataFile.getFile());
		cloneDataFile.setId(dataFile.getId());
		cloneDataFile.setTableSpace(dataFile.getTablespace());
		// Original and cloned are opposite flags, so a cloned file is never marked original.
		cloneDataFile.setIsOriginalFile(!dataFile.isCloned());
		cloneDataFile.setCloned(dataFile.isCloned());

		cloneDataFile.setEncryptDatafile(dataFile.isEncryptDatafile());
		cloneDataFile.setDatafileEncrypted(dataFile.isDatafileEncrypted());
		
		if (null != dataFile.getSize()){
			cloneDataFile.setSize(dataFile.getSize().getValue());
			cloneDataFile.setSizeUnit(getInternalUnit(dataFile.getSize().getUnit()));
		}
		
		cloneDataFile.setTblSpaceContents(getStorageContentType(dataFile.getStorageFileContentType()));
		cloneDataFile.setInstanceName(dataFile.getInstanceName());
		cloneDataFile.setAutoextend(dataFile.getAutoExtend());
		if (null != dataFile.getBlockSize()){
			cloneDataFile.setBlockSize((int)dataFile.getBlockSize().getValueInBYTES());
		}
		
		if (null != dataFile.getFileExtendSize()){
			cloneDataFile.setPdbTempFileExtendSize(""+dataFile.getFileExtendSize().getValue());
			cloneDataFile.setPdbTempFileExtendSizeUnit(getInternalUnit(dataFile.getFileExtendSize().getUnit()));
		}
		if (null != dataFile.getFileMaxSize()){
			cloneDataFile.setPdbTempFileMaxSize(""+dataFile.getFileMaxSize().getValue());
			cloneDataFile.setPdbTempFileMaxSizeUnit(getInternalUnit(dataFile.getFileMaxSize().getUnit()));
		}
		cloneDataFile.setConID(dataFile.getConID());

		cloneDataFile.setNewBeanObj(dataFile);

		return cloneDataFile;
	}
	
	/**
	 * Maps every temp file into clone tempfile attributes and attaches them, as a Vector, to the
	 * clone database bean. It relies on mapBeans having already run mapDatafileClone, which stores
	 * that bean. Null storage settings or a missing tempfile list return early.
	 */
	protected void mapCloneTempfiles(final DBConfigToolSettings dbConfigToolSettings, final Host host){
		StorageSettings storageSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getStorageSettings();
		if (null == storageSettings){
			return;
		}
		CloneTempfileSettings cloneTempfileSettings = storageSettings.getCloneTempfileSettings();
		if (null == cloneTempfileSettings || null == cloneTempfileSettings.getTempfiles()){
			return;
		}
		List<CloneTempfileAttributes> cloneTempfileAttr = new ArrayList<CloneTempfileAttributes> ();
		for(StorageDataFile storageFile : cloneTempfileSettings.getTempfiles()){
			CloneTempfileAttributes cloneTempfileAttributes = mapCloneTempfile(storageFile);
			cloneTempfileAttr.add(cloneTempfileAttributes);
		}
		host.getDBStorageAtributes().getCloneDatabaseBean().setTempFiles(new Vector<CloneTempfileAttributes>(cloneTempfileAttr));
	}

	/**
	 * Same field mapping as mapCloneDatafile, but for temp files, and the size is stored as a
	 * string here. A null size, extend size or max size keeps the defaults.
	 */
	protected CloneTempfileAttributes mapCloneTempfile(StorageDataFile storageFile) {
		CloneTempfileAttributes cloneTempfileAttributes = new CloneTempfileAttributes();
		cloneTempfileAttributes.setName(storageFile.getFile());
		cloneTempfileAttributes.setTblSpace(storageFile.getTablespace());
		cloneTempfileAttributes.setId(storageFile.getId());
		
		cloneTempfileAttributes.setEncryptDatafile(storageFile.isEncryptDatafile());
		cloneTempfileAttributes.setDatafileEncrypted(storageFile.isDatafileEncrypted());
		
		if (null != storageFile.getSize()){
			cloneTempfileAttributes.setSize(""+storageFile.getSize().getValue());
			cloneTempfileAttributes.setSizeUnit(getInternalUnit(storageFile.getSize().getUnit()));
		}
		if (null != storageFile.getFileExtendSize()){
			cloneTempfileAttributes.setTempFileExtendSize(""+storageFile.getFileExtendSize().getValue());
			cloneTempfileAttributes.setTempFileExtendSizeUnit(getInternalUnit(storageFile.getFileExtendSize().getUnit()));
		}
		if (null != storageFile.getFileMaxSize()){
			cloneTempfileAttributes.setTempFileMaxSize(""+storageFile.getFileMaxSize().getValue());
			cloneTempfileAttributes.setTempFileMaxSizeUnit(getInternalUnit(storageFile.getFileMaxSize().getUnit()));
		}
		cloneTempfileAttributes.setTblSpaceContents(getStorageContentType(storageFile.getStorageFileContentType()));
		cloneTempfileAttributes.setConID(storageFile.getConID());

		cloneTempfileAttributes.setNewBeanObj(storageFile);

		return cloneTempfileAttributes;
	}
	
	/**
	 * Copies the control file limits and each image's name and location into a ControlFileBean and
	 * stores it on the storage attributes. Without images, the bean's control file list stays as
	 * created.
	 */
	protected void mapControlFile(final DBConfigToolSettings dbConfigToolSettings, final Host host){
		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		StorageSettings storageSettings = dbSettings.getStorageSettings();
		if (null == storageSettings){
			return;
		}
		ControlfileSettings controlfileSettings = storageSettings.getControlfileSettings();
		if (null == controlfileSettings){
			return;
		}
		ControlFileBean controlFileBean = new ControlFileBean();
		controlFileBean.setMaxDatafiles(controlfileSettings.getMaxDatafiles());
		controlFileBean.setMaxLogfiles(controlfileSettings.getMaxLogfiles());
		controlFileBean.setMaxLogMembers(controlfileSettings.getMaxLogMembers());
		controlFileBean.setMaxLogHistory(controlfileSettings.getMaxLogHistory());
		controlFileBean.setMaxInstances(controlfileSettings.getMaxInstance());
		if (null != controlfileSettings.getImages()){
			for (ControlfileSettings.Image image : controlfileSettings.getImages()) {
				ControlFile controlFile = new ControlFile();
				controlFile.setName(image.getName());
				controlFile.setPath(image.getLocation());
				controlFileBean.getcontrolFiles().add(controlFile);
			}
		}
		controlFileBean.setOMFMode(dbSettings.isUseOMF());
		controlFileBean.setNewBeanObj(controlfileSettings);
		host.getDBStorageAtributes().setControlFileAttribute(controlFileBean);
	}
	
	/**
	 * Adds one RedoLogGroupBean per group, with its members in list order. OMF mode and the
	 * multiplex flag are computed once and shared by all groups. Multiplexing is false when there
	 * is no init param collection.
	 */
	protected void mapRedoLogGroups(final DBConfigToolSettings dbConfigToolSettings, final Host host){
		StorageSettings storageSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getStorageSettings();
		if (null == storageSettings){
			return;
		}
		List<RedologGroupSettings> redologGroupSettingsList = storageSettings.getRedologGroupSettings();
		if (null == redologGroupSettingsList){
			return;
		}

		boolean omfMode = dbConfigToolSettings.getDbConfigSettings().getDbSettings().isUseOMF();
		InitParamCollection initParamCollection = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getInitParamCollection();

		boolean isMultiplexControlRedolog = false;
		if(initParamCollection != null) {
			isMultiplexControlRedolog = DBStorageLocationHelper.getInstance().isMultiplexControlRedologs(initParamCollection);
		}

		DatabaseStorageAttributes dbStorageAttr = host.getDBStorageAtributes();
		for (RedologGroupSettings redologGroupSettings : redologGroupSettingsList){
			RedoLogGroupBean redoLogGroupBean = new RedoLogGroupBean();
			redoLogGroupBean.setGroupId(redologGroupSettings.getId());
			redoLogGroupBean.setThread(redologGroupSettings.getThread());
			Size fileSize = redologGroupSettings.getFileSize();
			if (null != fileSize){
				redoLogGroupBean.setFileSize((int) fileSize.getValue());
				redoLogGroupBean.setFileUnit(stringifyUnit(fileSize.getUnit()));
			}
			redoLogGroupBean.setReuse(redologGroupSettings.getReuse());
			if (null != redologGroupSettings.getMembers()){
				for (RedologGroupSettings.Member member : redologGroupSettings.getMembers()) {
					RedoFile redoFile = new RedoFile();
					// The ordinal is narrowed to short for the redo file.
					redoFile.setOrdinal((short)member.getOrdinal());
					redoFile.setName(member.getName());
					redoFile.setPath(member.getLocation());
					redoLogGroupBean.getRedoMembers().add(redoFile);
				}
			}
			redoLogGroupBean.OMFMode = omfMode;
			
			// tell the bean whether the init params multiplex control files and redo logs
			redoLogGroupBean.setMultiplexControlRedolog(isMultiplexControlRedolog);
			redoLogGroupBean.setNewBeanObj(redologGroupSettings);
			dbStorageAttr.addRedoLogGroup(redoLogGroupBean);
		}
	}
	
	/**
	 * Adds a StorageDatafileBean for each structure-only datafile. Unlike mapTablespace, size,
	 * increment and max size are read without null checks, so every entry must carry all three.
	 * OMF mode comes from the host's init param attributes, not from the database settings used by
	 * the other mappers.
	 */
	protected void mapDatafiles(final DBConfigToolSettings dbConfigToolSettings, final Host host){
		StorageSettings storageSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getStorageSettings();
		if (null == storageSettings){
			return;
		}
		List<StructOnlyDatafileSettings> structOnlyDatafileSettingsList = storageSettings.getStructOnlyDatafileSettings();
		if (null == structOnlyDatafileSettingsList){
			return;
		}
		boolean omfMode = host.getInitParamAttributes().isOMFMode();
		DatabaseStorageAttributes dbStorageAttr = host.getDBStorageAtributes();
		for (StructOnlyDatafileSettings structOnlyDatafileSettings : structOnlyDatafileSettingsList){
			StorageDatafileBean storageDatafileBean = new StorageDatafileBean();
			storageDatafileBean.setName(structOnlyDatafileSettings.getId());
			storageDatafileBean.setContainerID(structOnlyDatafileSettings.getConID());
			storageDatafileBean.setSizeUnit(stringifyUnit(structOnlyDatafileSettings.getSize().getUnit()));
			storageDatafileBean.setIncrementUnit(stringifyUnit(structOnlyDatafileSettings.getIncrement().getUnit()));
			storageDatafileBean.setMaxSizeUnit(stringifyUnit(structOnlyDatafileSettings.getMaxSize().getUnit()));
			try {
				// If substitution fails, ExceptionManager handles the error and the tablespace
				// stays unset, but the bean is still added.
				storageDatafileBean.setTablespace(VariableCollectionUtil.getInstance().replaceVariables(structOnlyDatafileSettings.getTablespace()));
			} catch (AssistantException e) {
				ExceptionManager.handle(e);
			}
			storageDatafileBean.setTemporary(structOnlyDatafileSettings.getTemporary());
			storageDatafileBean.setOnline(structOnlyDatafileSettings.getOnline());
			storageDatafileBean.setStatus(structOnlyDatafileSettings.getStatus());
			storageDatafileBean.setSize((int) structOnlyDatafileSettings.getSize().getValue());
			storageDatafileBean.setReuse(structOnlyDatafileSettings.getReuse());
			storageDatafileBean.setAutoExtend(structOnlyDatafileSettings.getAutoExtend());
			storageDatafileBean.setIncrement((int) structOnlyDatafileSettings.getIncrement().getValue());
			storageDatafileBean.setMaxSize((int) structOnlyDatafileSettings.getMaxSize().getValue());
			if (DBStorageLocationHelper.isASMPath(structOnlyDatafileSettings.getId())){
				storageDatafileBean.ASMMode = true;
				try {
					storageDatafileBean.setDiskgroup(DBStorageLocationHelper.getDiskGroupNameFromLocWithPrefix(structOnlyDatafileSettings.getId()));
					storageDatafileBean.setAlias(DBStorageLocationHelper.getASMPathAlias(structOnlyDatafileSettings.getId()));
				} catch (AssistantException e) {
					logger.log(Level.WARNING , "Exception occurred while mapping diskgroup name and alias", e);
				}
			}
			storageDatafileBean.OMFMode = omfMode;
			storageDatafileBean.setNewBeanObj(structOnlyDatafileSettings);
			dbStorageAttr.addDatafile(storageDatafileBean);
		}
	}
	
	/**
	 * Adds beans for the tablespaces that do not exist yet and records the default user tablespace
	 * name, which falls back to USERS when blank. The match against it is exact and
	 * case-sensitive, so with the default USERS a tablespace named users is not flagged.
	 */
	protected void mapTablespaces(final DBConfigToolSettings dbConfigToolSettings, final Host host){
		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		StorageSettings storageSettings = dbSettings.getStorageSettings();
		if (null == storageSettings) {
			return;
		}
		List<TablespaceSettings> tablespaceSettingsList = storageSettings.getTablespaceSettings();
		if (null == tablespaceSettingsList) {
			return;
		}
		DatabaseStorageAttributes dbStorageAttr = host.getDBStorageAtributes();
		
		String defaultUserTBSName = storageSettings.getDefaultUserTablespaceName();
		if(defaultUserTBSName == null || defaultUserTBSName.isEmpty()) {
			defaultUserTBSName = "USERS";
		}
		dbStorageAttr.setDefaultUserTablespaceName(defaultUserTBSName);
		
		for (TablespaceSettings tablespaceSettings : tablespaceSettingsList) {
			
			String tbsName = tablespaceSettings.getId();
			boolean isDefaultUserTBS = tbsName.equals(defaultUserTBSName);
			StorageTablespaceBean tablespaceBean = mapTablespace(dbSettings, tablespaceSettings, isDefaultUserTBS);
			if(tablespaceBean != null)
				dbStorageAttr.addTablespace(tablespaceBean);
		}
	}
	
	/**
	 * Prepares the Host singleton for work on an existing database: cluster utilities and node and
	 * instance lists for RAC, network utilities, names, storage type code, delete-flow storage
	 * locations, Label Security OID flags and SYSDBA credentials. Nothing is written when the
	 * settings are null.
	 */
	protected void mapBeansForSelectedDB(final DBConfigToolSettings dbConfigToolSettings, DBInfo dbInfo){
		Host host = Host.getInstance();
		if (null != dbConfigToolSettings) {
			DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
			DBSettings dbSettings = dbConfigSettings.getDbSettings();
			String gdbName = dbSettings.getGdbName();
			String oracleHome = DBCAHome.getInstance().getHome();
			// Any config type other than SI counts as RAC, including a null type. For example,
			// RACONENODE gives isRAC and isRACOne both true, while null gives isRAC true and
			// isRACOne false.
			boolean isRAC = !(dbSettings.getDbConfigType() == DBConfigType.SI);
			boolean isRACOne = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.RACONENODE);
			String sid = dbSettings.getSid();
			CommonAttributes commonAttributes = host.getCommonAttributes();
			InitParamAttributes initParamAttributes = host.getInitParamAttributes();
			CommonOPSAttributes opsAttributes = commonAttributes.getOPSAttributes();

			if (isRACOne) {
				host.setDataBaseConfType(2);
			}
			if (isRAC) {
				// The cluster utilities are built from the DB unique name already held by common
				// attributes, which this method does not set. A failure building the HA utilities
				// is reported and mapping continues.
				opsAttributes.setClustdbUtils(new ClusterDatabaseUtils(commonAttributes.getDBUniqueName()));
				try {
					opsAttributes.setHAdbUtils(new HADatabaseUtils(commonAttributes.getDBUniqueName()));
				} catch (SoftwareModuleException e) {
					ExceptionManager.report(e);
				}

				opsAttributes.setLocalNodeName(CRSInfo.getInstance().getLocalNode());
				opsAttributes.setLocalInstanceName(sid);
				// RAC mode requires RAC DB settings. Node names go to both the host and the OPS
				// attributes before remote names are derived from them; instance names are handled
				// the same way.
				List <String> racNodesList = dbSettings.getRacDBSettings().getRacNodesList();
				if (racNodesList != null){
					String[] racNodesArray = new String[racNodesList.size()];
					racNodesArray = racNodesList.toArray(racNodesArray);
					host.setNodeNames(racNodesArray);
					opsAttributes.setNodeNames(racNodesArray);
					opsAttributes.setRemoteNodeNames();
				}
				if(null != dbSettings.getRacDBSettings().getInstanceNames()){
					opsAttributes.setInstanceNames(dbSettings.getRacDBSettings().getInstanceNames());
					opsAttributes.setRemoteInstanceNames();
				}	
			}
			
			try {
				// A network API failure is reported and mapping continues, without a network
				// utility set by this call.
				host.setNetworkUtil(new NetworkUtils(oracleHome));
			} catch (NetAPIException e) {
				ExceptionManager.report(e);
			}
			commonAttributes.setGDBName(gdbName);
			commonAttributes.setSID(sid);
			host.setIsDBCentric(DBDeploymentType.POLICY_MANAGED == dbSettings.getDbDeploymentType());
			host.setOPS(isRAC);
			commonAttributes.setOPS(isRAC);
			// getInitParamCollection must not be null here. Undo management is only ever set true,
			// for an AUTO value in any case, and never set false.
			InitParamSettings undoMgmt = dbSettings.getInitParamCollection().getInitParam("undo_management");
			if (null != undoMgmt && "AUTO".equalsIgnoreCase(undoMgmt.getValue())) {
				initParamAttributes.setUndoManagement(true);
			}

			initParamAttributes.setArchiveMode(dbSettings.getEnableArchive());
			boolean isASM = false;
			// Storage types map to host codes: ASM 1, EXASCALE 3, PMEMFS 4, and everything else,
			// including null, 0.
			if (StorageType.ASM == dbSettings.getDbFileStorageType()) {
				logger.log(Level.INFO, "Mapping Storage Type to ASM");
				host.setStorageType(1);
				isASM = true;
			} else if (StorageType.EXASCALE == dbSettings.getDbFileStorageType()){
				logger.log(Level.INFO, "Mapping Storage Type to EXASCALE");
				host.setStorageType(3);
			} else if (StorageType.PMEMFS == dbSettings.getDbFileStorageType()){
				logger.log(Level.INFO, "Mapping Storage Type to PMEM FS");
				host.setStorageType(4);
			}
			else {
				host.setStorageType(0);
				logger.log(Level.INFO, "Mapping Storage Type to FS");
			}

			// Only deletion needs storage locations. ASM sets the current disk group from the file
			// location, FS records the data and recovery destinations, and EXASCALE only logs.
			if (dbConfigToolSettings.getDBOperationType() == DBOperationType.DELETE_DATABASE) {
				if (isASM) {
					ASMUtils utils = ASMUtils.getASMUtils();
					try {
						utils.setCurrentDiskGroupName(DBStorageLocationHelper.getDiskGroupNameFromLocWithPrefix(dbSettings.getDbFileLocation()));
					} catch (AssistantException e) {
						logger.log(Level.WARNING , e.getLocalizedMessage(), e);
					}
				}

				else if (dbSettings.getDbFileStorageType() == StorageType.FS) {
					logger.log(Level.INFO, "Delete DB Flow, Storage type FS, map the opsattr oradest bean with the value: " + dbSettings.getDbFileLocation());
					opsAttributes.setOradataDest(dbSettings.getDbFileLocation());
					logger.log(Level.INFO, "Delete DB Flow, Storage type FS, map the opsattr recovery area dest bean with the value: " + dbSettings.getFraLocation());
					opsAttributes.setRecoveryAreaDest(dbSettings.getFraLocation());
				} else if (dbSettings.getDbFileStorageType() == StorageType.EXASCALE) {
					logger.log(Level.INFO, "Delete DB Flow, Storage type EXASCLAE, : " + dbSettings.getDbFileLocation());
				}

			}
			
			if(dbSettings.getDbOptionMap() != null) {
				// The CDB-level OMS entry sets the OID status. For PDB management, the first PDB's
				// OMS entry then replaces it for the configure-with-OID flag and the LBACSYS
				// password; the CDB entry is kept when the PDB map is empty.
				DBOptionSettings olsdbOptionSettings = dbSettings.getDbOptionMap().get(DBOptionType.OMS);
			
				if (null != olsdbOptionSettings && olsdbOptionSettings instanceof OLSDBOptionSettings) {
					commonAttributes.setOLSOIDStatusInCDB(((OLSDBOptionSettings)olsdbOptionSettings).isOlsConfiguredWithOID());
				}
			
				if(dbConfigToolSettings.getDBOperationType() == DBOperationType.MANAGE_PDB) {
					List <PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
					if (pdbSettingsList != null && pdbSettingsList.size() > 0){
						PDBSettings pdbSettings = pdbSettingsList.get(0);
						if(null != pdbSettings && null != pdbSettings.getPdbOptionMap() && !pdbSettings.getPdbOptionMap().isEmpty()) {
							olsdbOptionSettings = pdbSettings.getPdbOptionMap().get(DBOptionType.OMS);
						}
					} else {
						logger.log(Level.WARNING, "PDB list is empty for pdb management flow");
					}
				}
			
				if (null != olsdbOptionSettings && olsdbOptionSettings instanceof OLSDBOptionSettings ) {
					host.setConfigureOLSOID(((OLSDBOptionSettings)olsdbOptionSettings).isConfigureWithOID());
					if (null != dbSettings.getPassword(PasswordType.LBACSYS_PASSWORD)) {
						commonAttributes.setPassword("LBACSYS", dbSettings.getPassword(PasswordType.LBACSYS_PASSWORD));
					}
				}
			}
			// A CDB sets both the CDB flag and database consolidation to the same value.
			commonAttributes.setIsCDB(dbSettings.isCDB());
			commonAttributes.setEnableDBConsolidation(dbSettings.isCDB());
			if (null != dbSettings.getSysDBAUserName() && !dbSettings.getSysDBAUserName().trim().isEmpty()){
				// The SYSDBA user name goes into a static field, so it is shared by every user of
				// CommonAttributes in the process. The credential password is set on the host even
				// when it is null.
				CommonAttributes.SYSDBA_USER_NAME = dbSettings.getSysDBAUserName();
				if (null != dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD)){
					commonAttributes.setPassword(CommonAttributes.SYSDBA_USER_NAME, dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
				}
				host.setCredPw(dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
				host.setCredUser(CommonAttributes.SYSDBA_USER_NAME);
			}
		}
	}
	
	/**
	 * Copies directory service registration settings onto the Host singleton: type, wallet,
	 * credentials and registration flags. For OID it also sets the registered state and the
	 * regenerate-password choice; for other types it sets the service user. Nothing happens when
	 * there are no registration settings.
	 */
	protected void mapDSRegistration(final DBConfigToolSettings dbConfigToolSettings){
		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		DSRegistrationSettings dsRegistration = dbSettings.getDSRegistrationSettings();
		DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
		
		Host host = Host.getInstance();
		if(dsRegistration != null) {
			String dsType = dsRegistration.getDirectoryServiceType();
			host.setDSType(dsType);
			host.setDirectoryServiceWalletLocation(dsRegistration.getDirectoryServiceWalletLocation());
			String userDN = dsRegistration.getUserDN();
			String userDNPwd = dbSettings.getPassword(PasswordType.USERDN_PASSWORD);
			String walletPwd = dbSettings.getPassword(PasswordType.WALLET_PASSWORD);
			// The wallet password is copied only when non-empty, independent of the user
			// credentials below.
			if(null != walletPwd && !walletPwd.isEmpty()) {
				host.setWalletPassword(walletPwd);
			}
			// Credentials need both a non-empty DN and a non-empty password. They reach
			// NetworkUtils only if one is already set on the host, as mapBeansForSelectedDB does.
			if(userDN != null && !userDN.isEmpty() && userDNPwd != null && !userDNPwd.isEmpty()) {
				host.setDirServiceUserName(userDN);
				host.setDirServicePassword(userDNPwd);
				NetworkUtils networkUtils = host.getNetworkUtil();
				if(networkUtils != null) {
					networkUtils.setCredentials(userDN, userDNPwd);
				}
			}
			// Registration is requested for either registering or unregistering, so both paths set
			// the same flag true.
			host.setDSRegistration(dsRegistration.isRegisterWithDS() || dsRegistration.isUnregisterWithDS());
			
			if(dsType != null) {
				if(dsType.equalsIgnoreCase("OID")) {


					boolean isDBDSRegistered = false; 

					// For PDB management, the registered state comes from the first PDB. For other
					// operations it comes from the database, except creation, which keeps false.
					// The secret regenerate flag is taken from settings for PDB configuration and
					// database configuration, forced false for deletion, and otherwise left alone.
					if(dbOperationType == DBOperationType.MANAGE_PDB) {
						List <PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
						if (pdbSettingsList != null && pdbSettingsList.size() > 0){
							PDBSettings pdbSettings = pdbSettingsList.get(0);
							isDBDSRegistered = pdbSettings.isRegisteredWithDirService();
							
							PDBConfigSettings pdbConfigSettings = dbConfigToolSettings.getDbConfigSettings().getPDBConfigSettings();
							if(pdbConfigSettings.getPdbMgmtType() == PDBMgmtType.CONFIGURE_PDB) {
								host.setRegenerateSecretPassword(dsRegistration.isRegenerateDBPassword());
							}
							
							
						} else {
							logger.log(Level.WARNING, "PDB list is empty for pdb management flow");
						}
						
						
					} else {
						if(dbOperationType != DBOperationType.CREATE_DB) {	 
							isDBDSRegistered = dbSettings.isRegisteredWithDS();
							if(dbOperationType == DBOperationType.DELETE_DATABASE) {
								host.setRegenerateSecretPassword(false); // always for delete database flow
							} else if(dbOperationType == DBOperationType.CONFIGURE_DATABASE) {
								host.setRegenerateSecretPassword(dsRegistration.isRegenerateDBPassword());
							}
						}
					}
					
					
					host.setDSRegistered(isDBDSRegistered);

					String dbCN = dsRegistration.getDBCommonName();
					if(dbCN != null && !dbCN.isEmpty()) {
						host.setDatabaseCN(dbCN);
					}
				} else {
					String dsServiceUser = dsRegistration.getDirServiceUser();
					if(dsServiceUser != null && !dsServiceUser.isEmpty()) {
						host.setDSServiceUser(dsServiceUser);
					}
				}
				// The certificate path applies to every non-null directory type, OID or not.
				String certificatePath = dsRegistration.getCertificateFileLocation();
				if(certificatePath != null && !certificatePath.isEmpty()) {
					host.setDSCertificatePath(certificatePath);
				}
			}
		}
	}
	
	/**
	 * Map password file location
	 */
	public void mapPasswordFileLocation(final DBConfigToolSettings dbConfigToolSettings, final Host host){
		// The location has its variables resolved first. Both a blank input and a blank result
		// leave the password file unset, and a substitution failure is passed to ExceptionManager.
		String pwdFileLocation = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getPasswordFileLocation();
		try {
			if (pwdFileLocation != null && !pwdFileLocation.isEmpty()) {
				pwdFileLocation = VariableCollectionUtil.getInstance().replaceVariables(pwdFileLocation);
				if (pwdFileLocation != null && !pwdFileLocation.isEmpty()) {
					host.getCommonAttributes().setPasswordFile(pwdFileLocation);
				}
			}
		} catch (AssistantException e) {
			ExceptionManager.handle(e);
		}
	}

	/**
	 * Converts a size unit to the backend's short code: BYTES 1, KB 2, MB 4, GB 8, TB 16. Null and
	 * unlisted units both give 1.
	 */
	public static short getInternalUnit(SizeUnitType sizeUnitType) {
		short unit = 1;
		
		if (null == sizeUnitType) {
			return unit;
		}
		
		switch (sizeUnitType) {
	        case BYTES:
	            unit = 1;
	            break;
	            
	        case KB:
	        	unit = 2;
	            break;
	            
			case MB:
				unit = 4;
	        	break;

			case GB:
				unit = 8;
	        	break;
	        
			case TB:
				unit = 16;
	        	break;

			default:
				break;
		}
		
		return unit;
	}
	
	/**
	 * Spells a size unit in words, for example GB gives GB. Unlike the other two converters, a
	 * null unit is not checked and the switch throws NullPointerException; an unlisted constant
	 * gives the empty string.
	 */
	public static String stringifyUnit(SizeUnitType sizeUnitType) {
		String unit = "";

		switch (sizeUnitType) {
	        case BYTES:
	            unit = "BYTES";
	            break;
	            
	        case KB:
	        	unit = "KB";
	            break;
	            
			case MB:
				unit = "MB";
	        	break;

			case GB:
				unit = "GB";
	        	break;
	        
			case TB:
				unit = "TB";
	        	break;

			default:
				break;
	    }

		return unit;
	}
	
	/**
	 * Spells a size unit as a single SQL letter, for example GB gives G. Null and unlisted units
	 * give the empty string.
	 */
	public static String stringifyUnitForSQL(SizeUnitType sizeUnitType) {
		String unit = "";
		if(sizeUnitType == null)
			return unit;
		
		switch (sizeUnitType) {
	        case BYTES:
	            unit = "B";
	            break;
	            
	        case KB:
	        	unit = "K";
	            break;
	            
			case MB:
				unit = "M";
	        	break;

			case GB:
				unit = "G";
	        	break;
	        
			case TB:
				unit = "T";
	        	break;

			default:
				break;
	    }

		return unit;
	}
	
	/**
	 * Spells the content type as PERMANENT, TEMPORARY or UNDO, and an unlisted constant gives the
	 * empty string. A null argument throws NullPointerException from the switch.
	 */
	public static String getStorageContentType(StorageContentType storageContentType) {
        String contentType = "";
		
		switch (storageContentType) {
	        case PERMANENT:
	            contentType = "PERMANENT";
	            break;
	            
	        case TEMPORARY:
	        	contentType = "TEMPORARY";
	            break;
	            
			case UNDO:
				contentType = "UNDO";
	        	break;

			default:
				break;
        }
		
		return contentType;
    }

	/**
	 * Collects listener names and listener objects in parallel from the settings and pushes them
	 * to the Host singleton. Names go to the update list whenever any exist. Registration gets the
	 * objects, or an empty list when none are given, unless registration is skipped.
	 */
	public void mapListenersToRegister(final DBConfigToolSettings dbConfigToolSettings) {
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		Host host = Host.getInstance();
		List<ListenerSettings> allListeners = dbConfigToolSettings.getListenersToRegister();
		List<String> listenersToUpdate = null;
		ArrayList<Listener> listenersToRegister = null;
		
		if (allListeners != null && !allListeners.isEmpty()) {
			listenersToUpdate = new ArrayList<String>();
			listenersToRegister = new ArrayList<Listener>();
			for (ListenerSettings listenerSettings : allListeners) {
				listenersToUpdate.add(listenerSettings.getListenerName());
				listenersToRegister.add(listenerSettings.getLsnrObject());
			}
		}
		
		if (listenersToUpdate != null && !listenersToUpdate.isEmpty()) {
			host.setListenersToUpdate(listenersToUpdate.toArray(new String[listenersToUpdate.size()]), false);
		}

		if (!dbConfigSettings.getConfigPreferenceSettings().isSkipListenerRegistration()) {
			if (null != listenersToRegister) {
				host.setListenersToRegister(listenersToRegister,false);
			} else {
				host.setListenersToRegister(new ArrayList(), false);
			}
		} else {
			// Skipping registration clears the register, migrate and create parameters on the
			// host.
			host.setListenersToRegister(null);
			host.setListenersToMigrate(null);
			host.setLsnrParamsToCreate(null);
		}
		
		// This runs after the skip branch, so a create request still sets its parameters when
		// registration is skipped. The port is turned into a string next to the name.
		if(dbConfigToolSettings.isCreateListener()) {
			ListenerSettings createListenerSettings = dbConfigToolSettings.getCreateListenerSettings();
			host.setLsnrParamsToCreate(new String[] { createListenerSettings.getListenerName(), "" + createListenerSettings.getListenerPort() });
		}
	}
	
	/**
	 * Map the cloud template related parameters to the cloud upload attributes
	 */
	protected void mapParametersForCloudTemplate(final DBConfigToolSettings dbConfigToolSettings, final CloudUploadAttributes cloudUploadAttributes) {

		// Fills the cloud upload attributes from the RMAN settings. Nothing happens without tool
		// settings, configuration settings or RMAN settings, and the OPC fields are set only when
		// OPC settings exist.
		if (dbConfigToolSettings != null) {

			DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();

			if (dbConfigSettings != null) {

				RmanConfigSettings rmanConfigSettings = dbConfigSettings.getRmanConfigSettings();
				TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();

				if (rmanConfigSettings != null) {

					// append the library file name to the library path
					String libPath = rmanConfigSettings.getLibraryPath();

					if (libPath != null && !libPath.isEmpty()) {

						// The library file appended depends on the operation: deleting a template
						// uses odbsrmt.py, and everything else libopc.so. The short-circuit means
						// the template settings are read only for MANAGE_TEMPLATE.
						if(dbConfigToolSettings.getDBOperationType() == DBOperationType.MANAGE_TEMPLATE && templateConfigSettings.getTemplateMgmtType() == TemplateMgmtType.DELETE_TEMPLATE) {
							libPath += File.separator + "odbsrmt.py";
						} else {
							libPath += File.separator + "libopc.so";
						}

						cloudUploadAttributes.setRmanLibraryPath(libPath);
					}

					OpcConfigSettings opcConfigSettings = rmanConfigSettings.getOpcConfigSettings();

					if (opcConfigSettings != null) {

						DBSettings dbSettings = dbConfigSettings.getDbSettings();

						cloudUploadAttributes.setopcContainer(opcConfigSettings.getOpcContainer());
						cloudUploadAttributes.setopcHost(opcConfigSettings.getOpcHost());
						cloudUploadAttributes.setopcProxy(opcConfigSettings.getOpcProxy());
						cloudUploadAttributes.setopcUser(opcConfigSettings.getOpcUser());
						cloudUploadAttributes.setOpcConfigFile(opcConfigSettings.getOpcConfigFile());
						cloudUploadAttributes.setRmanEncryptionPassword(dbSettings.getPassword(PasswordType.RMAN_ENCRYPTION_PASSWORD));
						cloudUploadAttributes.setopcPassword(dbSettings.getPassword(PasswordType.OPC_PASSWORD));
						
						
						// Creating a template builds a fresh tag from the database name and the
						// session timestamp, for example ORCL followed by an underscore and the
						// timestamp. Every other operation reuses the configured tag and copies
						// the control file and datafile backup handles, which the create path does
						// not set.
						if(dbConfigToolSettings.getDBOperationType() == DBOperationType.MANAGE_TEMPLATE && templateConfigSettings.getTemplateMgmtType() == TemplateMgmtType.CREATE_TEMPLATE) {
							cloudUploadAttributes.setRmanTag(dbConfigSettings.getDbSettings().getDBName() + "_" + OiixUtilityOps.getSessionTimeStamp());
						} else {
							cloudUploadAttributes.setRmanTag(rmanConfigSettings.getRmanTag());
							cloudUploadAttributes.setControlFileBackupHandle(rmanConfigSettings.getControlFileBackupHandle());
							cloudUploadAttributes.setDataFileBackupHandle(rmanConfigSettings.getDataFileBackupHandle());
						}
					}
				}
			}
		}
	}

	/**
	 * Copies only parameters that are both PDB-modifiable and included into the PDB bean's own
	 * init param attributes. Everything else, excluded parameters included, is logged as not PDB
	 * modifiable. Unlike mapInitParams, a found instance-specific parameter also records its
	 * instance name.
	 */
	public void mapPdbInitParams(PDBSettings pdbSettings, PluggableDatabaseBean pdbAttr) {
		InitParamAttributes initParamsAttr = pdbAttr.getPdbInitParamAttributes();
		InitParamCollection initParamCollection = pdbSettings.getInitParamCollection();
		if(null != initParamCollection && null != initParamCollection.getInitParams()){
			Map <String, List<InitParamSettings>> initParams = initParamCollection.getInitParams();
			for (String initParamName : initParams.keySet()){
				List <InitParamSettings> initParamList = initParams.get(initParamName);
				for (InitParamSettings initParam : initParamList) {
					if(initParam != null && initParam.isPdbModifiable() && initParam.isInclude()) {
						DBParameter dbParam = null;
						if( initParam.isInstanceSpecific() && initParam.getInstanceName() != null){
							initParamsAttr.addOPSParameter(initParam.getInstanceName(), initParam.getName(), initParam.getValue());
							dbParam = initParamsAttr.getDBParameter(initParam.getInstanceName(), initParam.getName());
						} else {
							dbParam = initParamsAttr.getDBParameter(initParam.getName(), true);
						}

						if (dbParam != null) {
							dbParam.setMandatory(initParam.isMandatory());
							dbParam.setValue(initParam.getValue(),initParam.isInclude() );
							if (initParam.isSizeParam()) {
								dbParam.setUnit(getInternalUnit(initParam.getUnit()), initParam.isInclude());
							}
							if(initParam.isInstanceSpecific() && initParam.getInstanceName() != null && !initParam.getInstanceName().isEmpty()) {
								dbParam.setInstance(initParam.getInstanceName());
							}
						} else {
							logger.log(Level.WARNING, "DBParameter object is null for param name:" + initParamName + ". So skipping updating init param value for that parameter");
						}
					} else {
						logger.log(Level.WARNING, "Initialization parameter " + initParamName + " is not PDB modifiable for the database");
					}
				}
			}
		}
	}
}
