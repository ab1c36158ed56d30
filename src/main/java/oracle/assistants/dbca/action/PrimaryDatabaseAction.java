/*
 * Prepares the source (primary) database's settings when a duplicate database is created, possibly
 * as a standby. In silent mode, initialize makes sure remote database credentials exist.
 * transition connects through getPrimaryDBInfo and loads the primary's details, file and recovery
 * area locations and TDE details into its DBSettings. When the first standby is being configured,
 * it also fills in the Data Guard broker config file locations and the snapshot control file path.
 * loadPrimaryDGBrokerConfigFileLocations takes the broker location from db_create_file_dest, then
 * from the spfile directory, and the backup location from DuplicateDatabaseAction's builder.
 * Errors are passed to ExceptionManager or logged, and transition always returns SUCCESS.
 */
package oracle.assistants.dbca.action;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGBrokerConfigSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.DBCAInitParamHelper;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.assistants.dbca.util.DataGuardInfo;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.ExceptionManager;

public class PrimaryDatabaseAction extends DefaultAction {

    /**
     * logger
     */
    private static Logger logger = Logger.getLogger(PrimaryDatabaseAction.class.getName());

    public void initialize(FlowContext flowContext) {
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        dbConfigToolSettings.getDbConfigSettings();
        //Check if its silent mode
        boolean isSilent = (Application.getInstance().getUIType() == UIType.NONE);
        // Silent mode is detected by UIType.NONE, and only then is the credential check and prompt
        // run. Nothing happens for any other UI type.
        if (isSilent) {
            //Get and Check Source DB credentials if not provided.
            //Prompt and populate credentials if not provided
           DBCAPasswordsHelper.checkAndPromptRemoteDBCredentials(dbConfigToolSettings);
        }
    }

    @Override
    public Route transition(FlowContext flowContext) {
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        //Source DBInfo
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        // The connection uses the source database's SYSDBA user name and SYS password, so those
        // credentials must already be set; in silent mode, initialize checks for them and prompts
        // when they are missing.
        DBInfo dbInfo = getPrimaryDBInfo(dbConfigToolSettings);
        //Set datafiles list and destination locations for source DB settings
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        try {
            DBSelectionHelper.getInstance().loadDBDetailsForDuplicateDBCreation(primaryDBSettings, dbInfo);
            // Its own locations, which a duplicate given none takes: its managed files' and its recovery area's.
            primaryDBSettings.setDbFileLocation(DBCAInitParamHelper.getDBDataDestParamValueFromInitParamCollection(primaryDBSettings));
            primaryDBSettings.setFraLocation(DBCAInitParamHelper.getFRADestParamValueFromInitParamCollection(primaryDBSettings));
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "An exception occured while loading primary database details");
            ExceptionManager.handle(e);
        }
        //load tde details
        DBSelectionHelper.getInstance().loadTdeDetails(primaryDBSettings, dbInfo,
                dbConfigToolSettings.getDBOperationType());

        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
		DGConfigSettings dgConfigSettings   = dbConfigSettings.getDgConfigSettings();

		// The Data Guard steps run only when the duplicate is created as a standby and the
		// operation type is CONFIGURE_STANDBY. Any other duplicate returns SUCCESS right after the
		// TDE load.
		if(duplicateDBSettings.isCreateAsStandby() && 
            dgConfigSettings.getDgOperationType() != null && 
            dgConfigSettings.getDgOperationType() == DGOperationType.CONFIGURE_STANDBY) {
            // Check if data guard is already configured on the primary database.
            DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);

            try {
                if (dgInfo.isDataGuardEnabled()) {
                    primaryDBSettings.setDataguardConfigured(true);
                }
            } catch (AssistantException e) {
                // If the Data Guard query fails, the flag keeps its previous value, so the primary
                // is treated as having no standby yet unless the flag was already true.
                logger.log(Level.WARNING, "Exception caught while retrieving Data Guard settings.", e);
            }

            // Broker file defaults and the snapshot control file path are set only for the first
            // standby. When Data Guard is already enabled, they are left unchanged.
            boolean isFirstStandby = !primaryDBSettings.isDataguardConfigured();

                if(isFirstStandby) {
                    loadPrimaryDGBrokerConfigFileLocations(dbConfigSettings);

                    // Set the snapshot controlfile path of primary database
                    String primaryDBSnapshotControlFile = DBStorageLocationHelper.getInstance().getDefaultSnapshotControlFileLocation(primaryDBSettings);
                    if (primaryDBSnapshotControlFile != null && !primaryDBSnapshotControlFile.isEmpty()) {
                        // The DB unique name variable in the default path is replaced with the
                        // upper-cased unique name. The template part is then removed, and the path
                        // is stored on the primary's storage settings.
                        primaryDBSnapshotControlFile = DBStorageLocationHelper.getInstance().replaceDBUniqueNameVar(primaryDBSnapshotControlFile,
                                primaryDBSettings.getDBUniqueName().toUpperCase());
                        primaryDBSnapshotControlFile = DBStorageLocationHelper.getLocationWithoutTemplate(primaryDBSnapshotControlFile);
                        StorageSettings primaryStorageSettings = primaryDBSettings.getStorageSettings();
                        primaryStorageSettings.setSnapshotControlFile(primaryDBSnapshotControlFile);
                    }
                }
		}
		
		return Route.SUCCESS;
	}

    /** 
     * Sets default locations for the primary database, and the backup if not specified.
     * This should only be called if configuring the first standby for the database. 
     * After that, the broker config file locations will be fetched directly from the
     * primary database.
     * @param dbConfigSettings
     */
    private void loadPrimaryDGBrokerConfigFileLocations(DBConfigSettings dbConfigSettings) {
        DGBrokerConfigSettings dgConfigBrokerSettings = 
			dbConfigSettings.getDgConfigSettings().getDgBrokerConfigSettings();
        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
		// A primary location that is already set is kept; the defaults are tried only when it is
		// null or empty.
		if (dgConfigBrokerSettings.getPrimaryConfigFileLocation() == null ||
            dgConfigBrokerSettings.getPrimaryConfigFileLocation().isEmpty()) {
            //Get the database parameter file(spfile/pfile)
			InitParamCollection primaryDBInitParamCollection = primaryDBSettings.getInitParamCollection();

			// Default location for the DG broker config file. This is just the database file location(s)
            InitParamSettings dbCreateFileDestParam =
                primaryDBInitParamCollection.
					getInitParam("db_create_file_dest");
            if (dbCreateFileDestParam != null) {
                String datafileLocation = dbCreateFileDestParam.getValue();
                if (datafileLocation != null && !datafileLocation.isEmpty()) {
					// For an ExaScale path, the template is stripped and the cluster GUID inserted
					// before the unique name is appended, each step working on the previous
					// result. Any other path only has the unique name appended.
					if (DBStorageLocationHelper.isExaScalePath(datafileLocation)) {
						datafileLocation = 
							DBStorageLocationHelper.getInstance().getLocationWithoutTemplate(datafileLocation);
						datafileLocation = 
							DBStorageLocationHelper.getInstance().insertClusterGUIDIntoExaScalePath(datafileLocation);
						datafileLocation = 
							DBStorageLocationHelper.getInstance().appendDBUniqueName(datafileLocation, primaryDBSettings.
								getDBUniqueName());
					}
					else {
						datafileLocation = 
							DBStorageLocationHelper.getInstance().appendDBUniqueName(datafileLocation, 
								primaryDBSettings.getDBUniqueName());
					}
                    // Applied after both branches, replacing any DB unique name variable with the
                    // upper-cased name.
                    datafileLocation =
						DBStorageLocationHelper.getInstance().
							replaceDBUniqueNameVar(datafileLocation, 
												   primaryDBSettings.getDBUniqueName().toUpperCase());
					logger.log(Level.INFO, "Defaulting Data Guard configuration file location to datafile location: " +
									   datafileLocation);
					dgConfigBrokerSettings.setPrimaryConfigFileLocation(datafileLocation);                    
                }
            }

			// Default to the directory where the spfile for the database is located.
            // Default location for the DG broker config file. This is just the parent directory of the spfile
            if (dgConfigBrokerSettings.getPrimaryConfigFileLocation() == null ||
                dgConfigBrokerSettings.getPrimaryConfigFileLocation().isEmpty()) {
                // Fallback used only when db_create_file_dest produced nothing: the directory that
                // holds the spfile.
                InitParamSettings spFileInitParam = primaryDBInitParamCollection.getInitParam("spfile");
                if (spFileInitParam != null && spFileInitParam.getValue() != null &&
                    !spFileInitParam.getValue().isEmpty()) {
                    // File.getParent returns null for a bare file name with no directory, which
                    // leaves the location unset and leads to the error below.
                    File spFile = new File(spFileInitParam.getValue());
                    logger.log(Level.INFO,
                               "Default location for the primary DG broker config file in the primary database: " +
                               spFile.getParent());
                    dgConfigBrokerSettings.setPrimaryConfigFileLocation(spFile.getParent());
                }
            }

			if(dgConfigBrokerSettings.getPrimaryConfigFileLocation() == null || 
			   dgConfigBrokerSettings.getPrimaryConfigFileLocation().isEmpty()) {
				// Reported when neither db_create_file_dest nor the spfile produced a location,
				// naming the primary's DB unique name.
				ExceptionManager.handle(new AssistantException(DBCAErrorCode.UNABLE_TO_GET_BROKER_CONFIG_FILE_DEFAULT_LOCATION_ERR,
															   new Object[]{primaryDBSettings.getDBUniqueName()}));
			}
        }

		// The backup default runs whether or not the main location was just defaulted, but only
		// when no backup location is set.
		if(dgConfigBrokerSettings.getPrimaryConfigFileBackupLocation() == null || 
		   dgConfigBrokerSettings.getPrimaryConfigFileBackupLocation().isEmpty()) {
			// Build the default config file backup location
			String defaultConfigFileBackupLocation = 
				DuplicateDatabaseAction.buildDefaultDGConfigFileBackupLocation(primaryDBSettings);

			if(defaultConfigFileBackupLocation != null && !defaultConfigFileBackupLocation.isEmpty()) {		
				defaultConfigFileBackupLocation =
					DBStorageLocationHelper.getInstance().
						replaceDBUniqueNameVar(defaultConfigFileBackupLocation, 
											   primaryDBSettings.getDBUniqueName().toUpperCase());
				logger.log(Level.INFO, 
						   "Default location for the primary DG broker config backup file in the primary database: " +
						   defaultConfigFileBackupLocation);
				dgConfigBrokerSettings.setPrimaryConfigFileBackupLocation(defaultConfigFileBackupLocation);
			}
			else if(dgConfigBrokerSettings.getPrimaryConfigFileLocation() != null && !dgConfigBrokerSettings.getPrimaryConfigFileLocation().isEmpty()) {
				logger.log(Level.INFO, 
						   "Defaulting primary DG broker config file backup location to same location as the main config file: " +
						   dgConfigBrokerSettings.getPrimaryConfigFileLocation());
				dgConfigBrokerSettings.setPrimaryConfigFileBackupLocation(dgConfigBrokerSettings.getPrimaryConfigFileLocation());
			}

		}
    }
    
    /**
     * Method to get primary database information
     * @param dbConfigToolSettings
     * @return DBInfo of the primary database
     */
    public DBInfo getPrimaryDBInfo(DBConfigToolSettings dbConfigToolSettings) {
        // Builds the connection from the DBCA home, the source database name, and the SYSDBA user
        // name and SYS_PASSWORD from the source settings.
        logger.log(Level.INFO, "getPrimaryDBInfo method begin..");
        DBSettings primaryDBSettings = dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings();
        String sysUserName = primaryDBSettings.getSysDBAUserName();
        String sysUserPassword = primaryDBSettings.getPassword(PasswordType.SYS_PASSWORD);
        return DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), primaryDBSettings.getSourceDB(), sysUserName,
                                    sysUserPassword);
    }

}
