/*
 * Changes permissions on Exascale vault files for a vault storage user, choosing which files by
 * the operation being run. executeImpl reads the setup bean, opens a DBInfo on the source database
 * with SYSDBA credentials, and checks the vault user ID and permission type. For
 * CONFIGURE_DATABASE it targets either a named CDB snapshot's directory or every vault file under
 * the database's data-file tree. For other operations it targets a named PDB snapshot's files or
 * the current PDB's permanent and temp data files. Each helper builds a list of paths and passes
 * it to ExaScaleUtils.updateVaultFilesPermissions, and AssistantException failures are turned into
 * StepExecutionException.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.VaultStorageUpdateSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.PermissionType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.SnapshotDBSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.util.Application;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * Step run as UPDATE_VAULT_FILES_PERMISSION; each public helper below can also be called on its
 * own with explicit arguments.
 */
public class UpdateVaultFilesPermissionStep extends Step
{

	// Following will determine the number subdivisions that 
	// this step will be divided into.
	
	protected static final int PROGRESS_UNIT = 100;	
	
	// Name of log file to be used for SQL steps.
	
	private static final String LOG_FILE_NAME = "UpdateVaultFilesPermissionStep.log";

	private static Logger logger = Logger.getLogger(UpdateVaultFilesPermissionStep.class.getName());

	/**
	 * Directory name inserted between the database unique name and the snapshot name when building
	 * a CDB snapshot location.
	 */
	public static final String CDB_SNAPSHOT_DIR = "db_snapshots";
	public UpdateVaultFilesPermissionStep()
	{
		// The label is looked up under the key UPDATE_VAULT_FILES_PERMISSION, with the English
		// text as the fallback, and progress is split into 100 units.
		super(DBCAStepID.UPDATE_VAULT_FILES_PERMISSION, Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).getString("UPDATE_VAULT_FILES_PERMISSION", "Update vault files permissions", new Object[0]), PROGRESS_UNIT);
	}

	@Override
	public String getStepLogFileName()
	{
		return LOG_FILE_NAME;
	}

	@Override
	protected void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException
	{
		//Get the configuration bean
		DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
		// Connects to the source database as the SYSDBA user, and the result drives both the
		// CONFIGURE_DATABASE and PDB paths.
		DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
	    dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
		VaultStorageUpdateSettings vaultStorageUpdateSettings = dbConfigSettings.getVaultStorageUpdateSettings();
		String vaultStorageUserID = null;
		PermissionType permissionType = null;
		// Without vault storage settings both values stay null, so the user-ID check below logs
		// and the step ends without changing any file.
		if(null!=vaultStorageUpdateSettings) {
			vaultStorageUserID = vaultStorageUpdateSettings.getVaultStorageUserID();
			permissionType = vaultStorageUpdateSettings.getPermissionType();
		}
		
		// A null DBInfo fails the step with INVALID_DBINFO_OBJECT_ERR before any vault work is
		// tried.
		if(dbInfo!=null) {
			if(vaultStorageUserID!=null && !vaultStorageUserID.isEmpty()) {
			    // A user ID with no permission type is a hard error, unlike a missing user ID,
			    // which is only logged.
			    if(permissionType == null) {
			    	logger.log(Level.SEVERE, "Invalid value passed for PermissionType");
					AssistantException e = new AssistantException(AssistantErrorCode.INVALID_PERMISSION_TYPE_ERR, new Object [] {});
					throw new StepExecutionException(e.getMessage());
			    }
				try {
					 //If the operation is CONFIGURE_DATABASE
		            if (dbOperationType == DBOperationType.CONFIGURE_DATABASE) {
		            	 // A non-empty snapshot name selects the CDB snapshot directory; otherwise
		            	 // the files under the database's data-file tree are used.
		            	 SnapshotDBSettings snapshotDBSettings = dbConfigSettings.getSnapshotDBSettings();
				         if (snapshotDBSettings != null && snapshotDBSettings.getSnapshotName() != null
				                  && !snapshotDBSettings.getSnapshotName().isEmpty()) {
				             updateCDBSnapshotFilePermissions(dbSettings, snapshotDBSettings.getSnapshotName(), vaultStorageUserID, permissionType);
				         } else {
				             updateDBDatafilePermissions(dbInfo, vaultStorageUserID, permissionType);
				         }
		            }
		            //For any other operation, update the PDB files
		            else {
		               List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
		                PDBSettings selectedPDBSettings = null;
		                String pdbName = null;
		                // With no PDB settings, pdbName stays null and is passed on unchanged to
		                // updatePDBDatafilesPermissions.
		                if (pdbSettingsList != null && pdbSettingsList.size() > 0) {
		                    selectedPDBSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
		                    pdbName = selectedPDBSettings.getPdbName();
		                }
		                PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
		                // A non-empty PDB snapshot name takes precedence over the PDB's own data
		                // files.
		                String pdbSnapshotName = pdbConfigSettings.getPdbSnapshotName();
		                if (pdbSnapshotName != null && !pdbSnapshotName.isEmpty()) {
		                    updateSnapshotDataFilesPermissions(dbInfo, vaultStorageUserID, pdbSnapshotName,
		                        permissionType);
		                } else {
		                    updatePDBDatafilesPermissions(dbInfo, pdbName, vaultStorageUserID, permissionType);
		                }
		            }
			    }catch(AssistantException e) {
			    	logger.log(Level.SEVERE, "Failed to update the required vault files permission:", e);
			    	throw new StepExecutionException(e.getMessage());
			    }
			}else {
				// An empty or null user ID is logged at SEVERE but does not fail the step, which
				// then returns without changing any file.
				logger.log(Level.SEVERE, "Invalid Vault UserID");
			}
		}
		else {
			logger.log(Level.WARNING, "Illegal argument is passed, dbinfo object is not a valid value, it cannot be null.");
			AssistantException e = new AssistantException(AssistantErrorCode.INVALID_DBINFO_OBJECT_ERR, new Object [] {});
			throw new StepExecutionException(e.getMessage());	
		}
	}
	
	/**
	 * Change the permission of exascale vault data files for the database
	 * @param dbInfo
	 * @param exascaleVaultUserID
	 * @param permissionType
	 * @throws AssistantException
	 */
	public void updateDBDatafilePermissions(DBInfo dbInfo, String exascaleVaultUserID,
			PermissionType permissionType)
			throws AssistantException {
		ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(DBCAHome.getInstance().getHome(), null);
		// Only the first returned data-file path is used, as a sample to locate the database's
		// directory in the vault.
		String query = "SELECT FILE_NAME FROM DBA_DATA_FILES";
		String[] result = dbInfo.executeQuery(query);
		if (result != null && result.length > 0) {
			//Get any DB data file path
			String databaseDataFilesPath = result[0];
			File file = new File(databaseDataFilesPath);
			// Climbs two levels from the sample file, so for /a/b/c/f.dbf the base path is /a/b,
			// and every vault file under /a/b is selected.
			String dbVaultFilesBasePath = file.getParentFile().getParent();
			// If the vault listing is null or empty, nothing is changed and no error is raised.
			List<String> vaultfiles = exaScaleUtils.getVaultFilesList();
			if (vaultfiles != null && vaultfiles.size() != 0) {
				// Files are matched by substring, so any vault file whose path contains the base
				// path as a directory is included.
				String dbVaultFilesPrefix = dbVaultFilesBasePath + File.separator;
				List<String> databaseVaultFiles = vaultfiles.stream().filter(vaultfile -> vaultfile.contains(dbVaultFilesPrefix)).collect(Collectors.toList());
				//Change the permission of every vault datafiles
				exaScaleUtils.updateVaultFilesPermissions(databaseVaultFiles, exascaleVaultUserID, permissionType);
			}
		}
	}
	
	/**
	 * Change the permission of exascale vault data files for CDB Snapshot
     * @param dbSettings
	 * @param cdbSnapshotName
	 * @param exascaleVaultUserID
	 * @param permissionType
	 * @throws StepExecutionException
	 * @throws AssistantException
	 */
	public void updateCDBSnapshotFilePermissions(DBSettings dbSettings, String cdbSnapshotName,
            String exascaleVaultUserID,
            PermissionType permissionType) throws StepExecutionException, AssistantException {
        ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(DBCAHome.getInstance().getHome(), null);
        // When no vault name is returned, the method only logs a warning and returns without
        // changing permissions.
        String vaultName = exaScaleUtils.getVaultsFromXSHUtil();
        if (vaultName != null && !vaultName.isEmpty()) {
            String clusterGUIDForVault = HAUtils.getInstance(DBCAHome.getInstance().getHome()).getClusterGUIDForExaScaleVault();

            // The cluster GUID is part of the snapshot path, so without it the location cannot be
            // built and the step fails.
            if (clusterGUIDForVault == null || clusterGUIDForVault.isEmpty()) {
                logger.log(Level.WARNING, "Unable to fetch the cluster details.");
                AssistantException e = new AssistantException(AssistantErrorCode.UNABLE_TO_FETCH_CLUSTER_DETAILS_ERR,
                    new Object[] {});
                throw new StepExecutionException(e.getMessage());
            }

            // The GUID, unique name and snapshot name are upper-cased; for vault v, GUID abc,
            // unique name orcl and snapshot s1 on a slash-separated system this gives
            // v/ABC/ORCL/db_snapshots/S1.
            String snapshotLocation = vaultName + File.separator + clusterGUIDForVault.toUpperCase() + File.separator
                    + dbSettings.getDBUniqueName().toUpperCase() + File.separator + CDB_SNAPSHOT_DIR
                    + File.separator + cdbSnapshotName.toUpperCase();
            logger.log(Level.INFO, "CDB Snapshot vault files location:" + snapshotLocation);
            List<String> cdbSnapshotFiles = exaScaleUtils.listFilesInLocation(snapshotLocation);
            // An empty or missing listing is treated as a failure and reports the snapshot and
            // source database names.
            if (cdbSnapshotFiles == null || cdbSnapshotFiles.size() <= 0) {
                AssistantException e = new AssistantException(
                    AssistantErrorCode.UNABLE_TO_FETCH_CDB_SNAPSHOT_FILES_ERR,
                    new Object[] {cdbSnapshotName, dbSettings.getSourceDB()});
                throw new StepExecutionException(e.getMessage());
            }
            exaScaleUtils.updateVaultFilesPermissions(cdbSnapshotFiles, exascaleVaultUserID, permissionType);
        } else {
            logger.log(Level.WARNING, "Unable to fetch the Exascale Vault details.");
        } 
    }

	/**
	 * Change the permission of exascale vault data files for PDB
	 * @param dbInfo
	 * @param pdbName
	 * @param exascaleVaultUserID
	 * @param permissionType
	 * @throws AssistantException
	 */
    public void updatePDBDatafilesPermissions(DBInfo dbInfo, String pdbName, String exascaleVaultUserID,
                    PermissionType permissionType) throws AssistantException {
        // If no PDBInfo is returned for the name, the method returns without changing anything.
        PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdbName, dbInfo);
        if (pdbInfo != null) {
            ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(DBCAHome.getInstance().getHome(), null);
            //Get permanent and temp data files
            List<String> pdbDatafiles = pdbInfo.getPDBDatafiles();
            // Temp files are appended to the permanent data-file list so that one call updates
            // both sets.
            pdbDatafiles.addAll(pdbInfo.getPDBTempDatafiles());
            //Change the permission of every vault datafiles
            exaScaleUtils.updateVaultFilesPermissions(pdbDatafiles, exascaleVaultUserID, permissionType);
        } 
    }

	/**
	 * Change the permission of exascale vault data files for Snapshot
	 * @param dbInfo
	 * @param exascaleVaultUserID
	 * @param snapshotName
	 * @param permissionType
	 * @throws AssistantException
	 */
	public void updateSnapshotDataFilesPermissions(DBInfo dbInfo, String exascaleVaultUserID, String snapshotName, PermissionType permissionType) throws AssistantException {
		ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(DBCAHome.getInstance().getHome(), null);
		//Escape single quotes so the name stays a string literal
		String escapedSnapshotName = snapshotName == null ? null : snapshotName.replace("'", "''");
		// Snapshot names are matched case-insensitively on both sides of the comparison, and only
		// the first returned path is used.
		String query = String.format("select full_snapshot_path from dba_pdb_snapshots where upper(snapshot_name)=upper('%s');", escapedSnapshotName);
		String[] result = dbInfo.executeQuery(query);
		// When the query returns no row, or the vault listing is empty, the method returns without
		// changing anything.
		if (result != null && result.length > 0) {
			//Get the snapshot path
			String snapshotDatafilesPath = result[0];
			List<String> vaultDatafiles = exaScaleUtils.getVaultFilesList();
			if (vaultDatafiles != null && vaultDatafiles.size() != 0) {
				//Filter snapshot data files from the data files list
				String snapshotDatafilesPrefix = snapshotDatafilesPath.endsWith("/") ? snapshotDatafilesPath : snapshotDatafilesPath + "/";
				// The trailing slash keeps a sibling directory from matching: for /x/snap the
				// prefix /x/snap/ matches /x/snap/f1 but not /x/snap2/f1.
				List<String> snapshotDatafiles = vaultDatafiles.stream().filter(datafile -> datafile.contains(snapshotDatafilesPrefix)).collect(Collectors.toList());
				//Change the permission of every vault datafiles
				exaScaleUtils.updateVaultFilesPermissions(snapshotDatafiles, exascaleVaultUserID, permissionType);
			}
		}
	}
}
