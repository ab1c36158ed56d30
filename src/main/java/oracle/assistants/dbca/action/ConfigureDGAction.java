/*
 * Prepares the new database's settings when a database is being duplicated as a Data Guard standby
 * under the CONFIGURE_STANDBY operation, and leaves them alone otherwise. When the primary already
 * runs Data Guard, and this is not a check-only pass driven by a standby info JSON file, it finds
 * a TNS_ADMIN directory, connects to each existing standby to record its redo log groups and
 * transport mode, and aligns the requested protection mode with the primary's actual one. It then
 * adjusts standby redo logs and undo tablespaces on the primary side, writes fixed Data Guard init
 * parameters and the password file location, and may turn off the restore section size. transition
 * always moves on with SUCCESS.
 */
package oracle.assistants.dbca.action;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.VersionExt;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DGStandbySettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.bean.enums.DataGuardProtectionMode;
import oracle.assistants.dbca.driver.backend.util.RestoreFromServiceHelper;
import oracle.assistants.dbca.util.BlobFileUtil;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DataGuardHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.exception.ExceptionManager;

public class ConfigureDGAction extends DefaultAction {
    private static Logger logger = Logger.getLogger(ConfigureDGAction.class.getName());

    /**
     * Prepares the database settings for configuring a standby database
     * @param flowContext
     */
    public void execute(FlowContext flowContext) {

        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        final DGConfigSettings dgConfigSettings =  dbConfigSettings.getDgConfigSettings();
        // Only standby creation under CONFIGURE_STANDBY goes on; any other duplicate or operation
        // type returns without touching the settings.
        if (duplicateDBSettings.isCreateAsStandby() &&  dgConfigSettings.getDgOperationType() != null &&
                dgConfigSettings.getDgOperationType() == DGOperationType.CONFIGURE_STANDBY) {
            DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
            // A primary without Data Guard has no existing standbys, so there are no redo logs or
            // transport modes to load.
            boolean isFirstStandby = !primaryDBSettings.isDataguardConfigured();
            String standbyDBInfoJsonLocation = duplicateDBSettings.getStandbyDBInfoJsonLocation();
            // Both conditions are needed: with a non-empty JSON location but checkOnly false, the
            // standby details are still loaded from the live databases.
            boolean skipBlobLoading = standbyDBInfoJsonLocation != null && !standbyDBInfoJsonLocation.isEmpty() && configPreferenceSettings.isCheckOnly();

            if (!isFirstStandby && !skipBlobLoading) {

                String tnsAdminLocation = null;
                String tnsnamesOraPath = dgConfigSettings.getTnsAliasFilePath();
                // An alias file that exists decides TNS_ADMIN as its parent directory; an empty,
                // missing or nonexistent path falls back to the extracted blob location.
                if (tnsnamesOraPath != null && !tnsnamesOraPath.isEmpty()
                        && new File(tnsnamesOraPath).exists()) {
                    File tnsNamesOraFile = new File(tnsnamesOraPath);
                    tnsAdminLocation = tnsNamesOraFile.getParent();
                }
                else {
                    RestoreFromServiceHelper restoreFromServiceHelper = RestoreFromServiceHelper
                            .getInstance();
                    tnsAdminLocation = configPreferenceSettings.getExtractedBlobFileLocation();
                    // The blob is extracted only when the helper reports it is needed; extraction
                    // errors are logged and passed to ExceptionManager.handle instead of being
                    // rethrown here.
                    if (restoreFromServiceHelper.isBlobFileExtractionRequired(tnsAdminLocation)) {
                        String blobFileLocation = duplicateDBSettings.getBlobFilePath();
                        try {
                            BlobFileUtil.extractBlobFile(blobFileLocation, tnsAdminLocation);
                        } catch (AssistantException e) {
                            logger.log(Level.SEVERE, "Unable to extract blob file contents.", e);
                            ExceptionManager.handle(e);
                        }
                        logger.log(Level.INFO, "Extracted blob file contents to " + tnsAdminLocation);
                    }
                }

                // tnsAdminLocation can still be null here when no alias file exists and no
                // extracted location is set; it is passed on as the TNS_ADMIN value for every
                // standby connection.
                loadStandbyDatabasesRedologSettings(dbConfigSettings, tnsAdminLocation);
                // Runs after the standby details are loaded, and it opens its own connection to
                // the primary to read the protection mode.
                updateProtectionModeForMismatchCaseInMultipleStandby(dbConfigToolSettings);
            }
            // Create standby redologs in the primary if needed.
            DataGuardHelper.adjustStandbyRedologs(dbConfigSettings);
            DataGuardHelper.adjustPrimaryUndoTablespaces(dbConfigSettings);
            loadDataGuardInitParameters(dbConfigSettings.getDbSettings());
            // The password file location is only overwritten when the helper returns a non-empty
            // path; otherwise the value already in the bean stays.
            String pwdFilePath = RestoreFromServiceHelper.getInstance().preparePasswordFileLocation(dbConfigToolSettings);
            if(pwdFilePath!=null && !pwdFilePath.isEmpty()){
            	logger.log(Level.INFO, "Setting pwdfile in bean:"+pwdFilePath);
            	dbConfigSettings.getDbSettings().setPasswordFileLocation(pwdFilePath);
            }
            // Disable the restore section size when compatible is below the supported minimum
            if(!configPreferenceSettings.isDisableRestoreSectionSize()) {
            	InitParamCollection initParamCollection = dbConfigSettings.getDbSettings().getInitParamCollection();
                InitParamSettings dbCompatibleParameter = initParamCollection
                        .getInitParam("compatible");
                // A missing or empty compatible parameter skips the check, so the section size
                // setting stays as it was.
                if ((dbCompatibleParameter != null) && (dbCompatibleParameter.getValue() != null)
                        && !dbCompatibleParameter.getValue().isEmpty()) {
                    VersionExt compatibleValue = new VersionExt(dbCompatibleParameter.getValue());
                    // For example, a compatible value that VersionExt orders below the minimum
                    // constant sets the flag, while an equal or higher one leaves it false; the
                    // flag is never set back to false here.
                    if (compatibleValue.compareTo(DBCAConstants.MINIMUM_RMAN_SECTION_SIZE_COMPATIBLE_PARAMETER_VALUE) < 0) {
                        logger.log(Level.WARNING, "The section size for restore is being disabled");
                        configPreferenceSettings.setDisableRestoreSectionSize(true);
                    }
                }
            }
        }
    }

    /**
     * The route is SUCCESS whatever execute did, since its failures are logged or passed to
     * ExceptionManager rather than changing the route.
     */
    @Override
    public Route transition(FlowContext flowContext) {
        return Route.SUCCESS;
    }

    /**
     * This method get the protection mode from primary database and verified against the existing settings value. 
     * If there is any mismatch, bean value will be updated with proper value.
     * @param dbConfigToolSettings
     */
	private void updateProtectionModeForMismatchCaseInMultipleStandby(DBConfigToolSettings dbConfigToolSettings) {
		
		logger.log(Level.INFO, "method updateProtectionModeForMismatchCaseInMultipleStandby begin..");
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
		
		DataGuardProtectionMode dgProtectionModeFromBean = dgConfigSettings.getDgProtectionMode();
		DataGuardProtectionMode existingDGProtectionMode = getExistingProtectionModeFromDG(dbConfigToolSettings);
		
		// The bean changes only when both modes are known and differ; if the primary could not be
		// queried, the user's chosen mode is kept.
		if ((existingDGProtectionMode != null) && (dgProtectionModeFromBean != null) &&  (existingDGProtectionMode != dgProtectionModeFromBean)) {
			logger.log(Level.INFO, "Existing protection mode " + existingDGProtectionMode.getDataGuardProtectionMode()
					+ " is not matching the specified protection mode " + dgProtectionModeFromBean.getDataGuardProtectionMode() + " update bean value with existing protectionmode " 
					+ existingDGProtectionMode.getDataGuardProtectionMode());
			dgConfigSettings.setDgProtectionMode(existingDGProtectionMode);
        }
	}

	/**
	 * Builds the primary's DBInfo through PrimaryDatabaseAction and reads protection_mode from
	 * v$database. It returns null when there is no DBInfo, when the query throws, or when the
	 * first result is null or empty; query errors are logged, not thrown.
	 */
	public static DataGuardProtectionMode getExistingProtectionModeFromDG(
			DBConfigToolSettings dbConfigToolSettings) {
		
		logger.log(Level.INFO, "method getExistingProtectionModeFromDG begin..");
		PrimaryDatabaseAction primaryDBAction = new PrimaryDatabaseAction();
		DBInfo primaryDBInfo = primaryDBAction.getPrimaryDBInfo(dbConfigToolSettings); 
		String[] result = null;
		try {
			if (primaryDBInfo != null) {
				// String.format has no arguments here, so the query is just the concatenated text.
				String sql = String.format("select " + "protection_mode from v$database");
				logger.log(Level.INFO, "running sql " + sql);
				result = primaryDBInfo.executeQuery(sql);
			} 
			else  
			{
				logger.log(Level.WARNING,"Primary db info is null");
			}
		} catch (AssistantException ae) {
			logger.log(Level.SEVERE, "Exception occurred to get protection mode from Primary DB", ae);
		}
		String protectionMode = null;
		DataGuardProtectionMode existingDGProtectionMode = null;
		// Only the first returned value is used, and DataGuardProtectionMode.getEnumMember turns
		// that text into the enum member.
		if (result != null && result.length > 0 && result[0] != null && !result[0].isEmpty()) {
			protectionMode = result[0];
			logger.log(Level.INFO, "Protection mode string got from  primary database is: " + protectionMode);
			existingDGProtectionMode = DataGuardProtectionMode.getEnumMember(protectionMode);
			logger.log(Level.INFO,"Protection mode enum member string got from  primary database is: " + existingDGProtectionMode);
		}
		return existingDGProtectionMode;
	}

    /**
     * Connects to the primary with its SYS credentials, asks DataGuardInfo for the unique names of
     * its standbys, and builds one DGStandbySettings per standby from its own connection. The list
     * built here always replaces the bean's standby list, even when it is empty after a failure.
     */
    private void loadStandbyDatabasesRedologSettings(DBConfigSettings dbConfigSettings, String tnsAdminLocation) {
        logger.log(Level.INFO, "Loading redolog details from existing standby databases");

        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                primaryDBSettings.getSourceDB(),
                primaryDBSettings.getSysDBAUserName(),
                primaryDBSettings.getPassword(PasswordType.SYS_PASSWORD));

        DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
        List<DGStandbySettings> dgStandbys = new ArrayList<>();

        // Get standby databases of primary
        try {
            List<String> standbyDatabases = null;
            standbyDatabases = dgInfo.getStandbyDatabases();
            if (standbyDatabases != null && standbyDatabases.size() > 0) {
                for (String standbyDB : standbyDatabases) {
                    DBInfo tempDBInfo = null;
                    Map<String, String> envVars = new HashMap<>();
                    // A fresh map per standby sets TNS_ADMIN so that connecting by the standby's
                    // name resolves through the aliases in the chosen directory.
                    envVars.put("TNS_ADMIN", tnsAdminLocation);
                    try {
                        List<RedologGroupSettings> redologGroups = null;
                        List<RedologGroupSettings> standbyRedologGroups = null;
                        DGStandbySettings dgStandbySettings = new DGStandbySettings();
                        dgStandbySettings.setDbUniqueName(standbyDB);
                        tempDBInfo = dgInfo.getDbInfoObject(standbyDB, envVars);
                        try {
                            // The boolean picks the group kind: false gives the groups stored as
                            // online redo log settings, true those stored as standby redo log
                            // settings.
                            redologGroups = DBStorageLocationHelper.getExistingRedologGroup(tempDBInfo,
                                    false);
                            standbyRedologGroups = DBStorageLocationHelper
                                    .getExistingRedologGroup(tempDBInfo, true);
                        } catch (AssistantException ae) {
                            // A redo log read failure only logs; the standby is still added below
                            // with null group lists.
                            logger.log(Level.WARNING,
                                    "Unable to load redolog details from the following standby database: " + standbyDB,
                                    ae);
                        }
                        dgStandbySettings.setRedologGroupSettings(redologGroups);
                        dgStandbySettings.setStandbyRedologGroupSettings(standbyRedologGroups);
                        // The entry is added before the transport mode is read, so if
                        // getTransportMode throws, the standby stays in the list without a
                        // transport mode.
                        dgStandbys.add(dgStandbySettings);

                        dgStandbySettings.setTransportMode(dgInfo.getTransportMode(standbyDB));
                    } catch (AssistantException e) {
                        logger.log(Level.WARNING,
                                "Unable to load the db details from the following standby database: " + standbyDB,
                                e);
                    } finally {
                        // Each standby connection is closed whether or not its details loaded.
                        if (tempDBInfo != null) {
                            tempDBInfo.closeSQLConnection();
                        }
                    }
                }
            }
        } catch (AssistantException | ExecutionException e) {
            // A failure to list the standbys is reported, and whatever standbys were gathered so
            // far are still stored below.
            ExceptionManager.report(e);
        } finally {
            if (dbInfo != null) {
                dbInfo.closeSQLConnection();
            }
        }


        dgConfigSettings.setDgStandbys(dgStandbys);

    }

    /**
     * Loads the DG init parameters to standby DB Settings
     * @param standbyDBSettings
     */
    private void loadDataGuardInitParameters(DBSettings standbyDBSettings) {
        logger.log(Level.INFO, "Loading DG init parameters to standby database init param collection");
        
        InitParamCollection initParamCollection = standbyDBSettings.getInitParamCollection();
             
        initParamCollection.setInitParam("log_archive_dest_1",
        	"'" + String.format("LOCATION=USE_DB_RECOVERY_FILE_DEST VALID_FOR=(ALL_LOGFILES,ALL_ROLES) MAX_FAILURE=1 REOPEN=5 DB_UNIQUE_NAME=%s ALTERNATE=LOG_ARCHIVE_DEST_10",
        		standbyDBSettings.getDBUniqueName()) + "'");
        initParamCollection.setInitParam("log_archive_dest_10",
        	"'" + String.format("LOCATION=%s VALID_FOR=(ALL_LOGFILES,ALL_ROLES) DB_UNIQUE_NAME=%s ALTERNATE=LOG_ARCHIVE_DEST_1",
        			standbyDBSettings.getDbFileLocation(), standbyDBSettings.getDBUniqueName())  + "'");
        initParamCollection.setInitParam("log_archive_dest_state_10", "ALTERNATE");
        initParamCollection.setInitParam("log_archive_max_processes", "8");
        initParamCollection.setInitParam("db_block_checking", "MEDIUM");
        initParamCollection.setInitParam("db_block_checksum", "TYPICAL");
        initParamCollection.setInitParam("db_lost_write_protect", "TYPICAL");
        initParamCollection.setInitParam("fast_start_mttr_target", "300");
        // This value is passed as a literal, not through String.format, so its percent tokens
        // reach the parameter unchanged.
        initParamCollection.setInitParam("log_archive_format", "%t_%S_%r.dbf");
        initParamCollection.setInitParam("DB_WRITER_PROCESSES", "4");
        initParamCollection.setInitParam("remote_login_passwordfile", "exclusive");
    }

}
