/*
 * Creates and places the server parameter file (SPFILE) for a database being configured.
 * initializeDefaultSPFileSettings seeds SPFileSettings from the spfile init parameter or a default
 * under the home. updateSPFileLocation rewrites that location from the storage type, configuration
 * type and template values. createSPFile runs the CREATE SPFILE statement through a
 * StepSQLInterface. A shared instance comes from getInstance; it holds no data of its own, because
 * everything lives in the beans passed in.
 */
package oracle.assistants.dbca.util;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.SPFileSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBFileLocationType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.StorageSettingsHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.StringUtil;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class SPFileSettingsHelper {

	private static Logger logger = Logger.getLogger(SPFileSettingsHelper.class.getName());
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SPFileSettingsHelper instance;    

	public static SPFileSettingsHelper getInstance() {
		if(instance == null) {
			instance = new SPFileSettingsHelper();   			
		}		
		return instance;	 
	}
	
	/**
	 * Creates this SPFILE from the specified client-side parameter file.
	 * 
	 * @param spfile
	 *            specifies the name of the server parameter file to create.
	 * @param pfile
	 *            specifies the parameter file from which this SPFILE is being created.
	 *            The specified parameter file can be a text initialization parameter file (PFILE)
	 *            or SPFILE.
	 * @param storageType
	 * @param sqlEngine
	 * @throws StepExecutionException
	 */
	public void createSPFile(String spfile, String pfile,
			StorageType storageType,
			StepSQLInterface sqlEngine) 
					throws StepExecutionException {
		
		try {
			// Placeholders in the location are expanded first. If expansion fails, the unexpanded
			// string carries on through the rest of the method.
			spfile = VariableCollectionUtil.getInstance().replaceVariables(spfile);
		} catch (AssistantException e) {
			//substitution failed, use the original spfile as it is
			logger.log(Level.WARNING, "Unable to replace variables for spfile location: " + spfile);
		}
		logger.log(Level.INFO, "spfile prior to parsing: " + spfile);
		// The value returned here is both quoted into the SQL and passed to setACLs below.
		spfile = StringUtil.getOMFPathFromFileLocation(spfile);
		logger.log(Level.INFO, "spfile after parsing: " + spfile);
		// Both paths are quote-escaped. For example, /u01/o'x/spfile.ora appears in the statement
		// as '/u01/o''x/spfile.ora'.
		String createSpfileSQL = 
				String.format("create spfile='%s' from pfile='%s'", escapeLiteral(spfile), escapeLiteral(pfile));
		logger.log(Level.INFO, "Executing: " + createSpfileSQL);
		// InterruptedException and SQLFatalErrorException are rethrown as StepExecutionException,
		// which carries only the original message. Other runtime exceptions propagate unchanged.
		try {
			sqlEngine.executeQuery(createSpfileSQL);
		} catch (InterruptedException | SQLFatalErrorException e) {
			logger.log(Level.WARNING, "Exception occurred while creating spfile from pfile.", e);
			throw new StepExecutionException(e.getMessage());
		}
		
		logger.log(Level.INFO, "spfile creation done. " + createSpfileSQL);
		
        // ACLs are applied only on Windows with file-system storage, passing the DBCA home and the
        // parsed spfile path.
        if (OsUtilsBase.isWindows() && storageType ==StorageType.FS) {
        	OsUtilsBase.getOsUtils().setACLs(DBCAHome.getInstance().getHome(), new String[] {spfile});
        }
	}
	
	// Doubles single quotes so the value stays inside a SQL string literal
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
		
	/**
	 * Method will update SPfile Location to "{ORACLE_HOME}<path>" (or "{ORACLE_BASE}<path>"
	 * for a read-only home) instead of an absolute path, when it lies under the home.
	 * @param dbConfigSettings
	 */
	public void updateSPFileLocation(DBConfigSettings dbConfigSettings) {
		
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		DBFileLocationType dbFileLocationType = dbConfigSettings.getDbFileLocationType();

		SPFileSettings spFileSettings = dbSettings.getSpFileSettings();
		String dbFileLocation = dbSettings.getDbFileLocation();
		DBConfigType dbConfigType = dbSettings.getDbConfigType();
                StorageType storageType = dbSettings.getDbFileStorageType();
		String dbUniqueName = dbSettings.getDBUniqueName();

		boolean isHaRegistrationRequired = dbConfigSettings.isHaRegistrationRequired();
		// Management databases never take the local config-directory branch below. Without
		// ConfigPreferenceSettings the database is treated as not a management database.
		boolean isMGMTDB  = false;
                ConfigPreferenceSettings configPrefSettings = dbConfigSettings.getConfigPreferenceSettings();
                if (configPrefSettings != null) {
                    isMGMTDB = configPrefSettings.isMgmtDB();
                }

		// When useSPFile is false the settings are left untouched.
		if (spFileSettings.getUseSPFile()) {
			// If no branch below assigns a value, the location stays empty, the final block is
			// skipped, and the existing spfile location is kept.
			String spfileLocation = new String();
			String dbcaHome = DBStorageLocationHelper.updatePathWithOSFileSeparator(
					DBCAHome.getInstance().getHome());
			String dbBase = DBStorageLocationHelper.updatePathWithOSFileSeparator(
					DBCAHome.getInstance().getOracleBase());
			// Config directory under the DBCA home. Its parent is used later as the prefix that
			// gets replaced by a placeholder.
			String databaseConfigLoc = InstallUtils.getDatabaseConfigLocation(dbcaHome);
			
			if (dbFileLocationType == DBFileLocationType.DB_FILES_CUSTOM_LOCATION) {
                            // A single-instance, non-management database gets the local config
                            // directory when it is on a file system, or on ASM or Exascale without
                            // HA registration. For example, a single-instance database on ASM with
                            // HA registration goes to the else branch.
                            if ( (dbConfigType == DBConfigType.SI) &&
                                 ((storageType == StorageType.FS) ||
                                      ((storageType == StorageType.EXASCALE ||
                                        storageType == StorageType.ASM ) &&
                                       !isHaRegistrationRequired) ) &&
                                 (!isMGMTDB) )
                            {
					spfileLocation = databaseConfigLoc + File.separator + "spfile{SID}.ora";
			    } else {
                    // Except on Exascale, the location is passed through appendDBUniqueName with
                    // the database unique name. Exascale locations are used as they are.
                    if(storageType != StorageType.EXASCALE) {
                        dbFileLocation = DBStorageLocationHelper.getInstance().appendDBUniqueName(dbFileLocation, dbUniqueName);
                    }

                    spfileLocation = dbFileLocation + File.separator+
					"spfile{SID}.ora";
				}
			} else {
				
				//Read spfileLocation from the user provided profile
				String spfileReplaced = null;
				// If substitution fails, spfileReplaced stays null. Control then reaches the final
				// else, which keeps the template location.
				try {
					spfileReplaced = 
					VariableCollectionUtil.getInstance().replaceVariables(spFileSettings.getSpFileLocation());
                                        spfileReplaced = DBStorageLocationHelper.updatePathWithOSFileSeparator(spfileReplaced);
                                        logger.log(Level.INFO, "Spfile location from the template :" + 
                                                    spFileSettings.getSpFileLocation());
				} catch (AssistantException e) {
					logger.log(Level.WARNING, "Could not replace variables", e);
				}
				
				// The prefix tests are case-insensitive against both the DBCA home and the Oracle
				// base. A location inside either is moved to a computed location; any other
				// location is kept as given.
				if(spfileReplaced != null && (spfileReplaced.toLowerCase().startsWith(dbcaHome.toLowerCase())
						|| spfileReplaced.toLowerCase().startsWith(dbBase.toLowerCase()))) {
						if (dbConfigType == DBConfigType.SI) {
                                                    spfileLocation = databaseConfigLoc + File.separator+
                                                                             "spfile{SID}.ora";
                                                    logger.log(Level.INFO, "Using spfile location :" + 
                                                                           spFileSettings.getSpFileLocation());
						} else {
                            // For a non-single-instance type, an empty file location is filled
                            // from the template's system datafile location, taking into account
                            // whether the selected template is a clone.
                            if (dbFileLocation == null || dbFileLocation.isEmpty()) {
                            logger.log(Level.INFO,"dbFileLocation is null and the config type is RAC reading the dbfileLocation from the Template SystemDatafileLocation"); 
                            dbFileLocation= StorageSettingsHelper.getSystemDatafileLocation(dbSettings.getStorageSettings(),dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings().isClone());
                            }
                            if (storageType != StorageType.EXASCALE) {
                                        dbFileLocation = DBStorageLocationHelper.getInstance().appendDBUniqueName(dbFileLocation, dbUniqueName);
                            }
							spfileLocation = dbFileLocation + File.separator+
									"spfile{SID}.ora";
						}
				} else {
					logger.log(Level.INFO, "Using spfile location specified in the template/cmd/rsp file:" + spFileSettings.getSpFileLocation());
				}
			}
			
			if ((spfileLocation != null) && !spfileLocation.isEmpty()) {
				
				spfileLocation = DBStorageLocationHelper.updatePathWithOSFileSeparator(spfileLocation);
				File databaseConfigFile = new File(databaseConfigLoc);
	
				String stringToBeReplaced = DBStorageLocationHelper.updatePathWithOSFileSeparator(databaseConfigFile.getParent());
				// For example, with config location /u01/home/dbs the prefix is /u01/home, so
				// /u01/home/dbs/spfile{SID}.ora becomes {ORACLE_HOME}/dbs/spfile{SID}.ora. For a
				// read-only home it becomes {ORACLE_BASE}/dbs/spfile{SID}.ora. The match ignores
				// case, but the kept suffix keeps its original case.
				if (spfileLocation.toLowerCase().startsWith(stringToBeReplaced.toLowerCase())) {
	
					String pathAfterHome  = "";
					// If the location equals the prefix, the suffix stays empty and the result is
					// the bare placeholder.
					if (spfileLocation.length() > stringToBeReplaced.length()) {
						pathAfterHome = spfileLocation.substring(stringToBeReplaced.length());
					}
					if (InstallUtils.isReadOnlyOracleHome(dbcaHome)) {
						spfileLocation = "{ORACLE_BASE}" + pathAfterHome;					
					} else {
						spfileLocation = "{ORACLE_HOME}" + pathAfterHome;
					}
				}			
				// A location outside the prefix is stored as an absolute path.
				spFileSettings.setSpFileLocation(spfileLocation);
			}
		}
	}
	
	public void initializeDefaultSPFileSettings(DBConfigSettings dbConfigSettings) {
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		SPFileSettings spFileSettings = dbSettings.getSpFileSettings();
		InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
		String spFileLocation = "";

		// A non-empty spfile init parameter takes priority. Otherwise the default is
		// {ORACLE_HOME}, then dbs, then spfile{SID}.ora, joined with the platform separator.
		InitParamSettings spFile = initParamCollection.getInitParam("spfile");
		if (spFile != null && spFile.getValue() != null && !spFile.getValue().isEmpty()) {
			spFileLocation = spFile.getValue();
		} else {
			spFileLocation = "{ORACLE_HOME}" + File.separator +  "dbs" + File.separator+
			"spfile{SID}.ora";
		}

		// SPFILE use is always switched on here, so updateSPFileLocation will act on these
		// settings.
		spFileSettings.setUseSPFile(true);
		spFileSettings.setSpFileLocation(spFileLocation);
		
	}
}
