/*
 * Provides three lookups for database configuration steps: the containers a post-configuration SQL
 * run targets, the upper bound on PDBs per CDB, and the cluster instances of a database that run
 * from an Oracle home other than the configured one. The first two are instance methods, reached
 * through a shared instance that getInstance creates on first use. The third is static and needs
 * no instance. The limit lookup combines edition flags from the shared DBCAHome with platform
 * checks from ClusterUtils. The instance lookup asks the HA layer for each instance's home and
 * compares it with the configured home through OsUtils.
 */
package oracle.assistants.dbca.driver.backend.util;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;

public class DBConfigHelper {

	private static Logger logger = Logger.getLogger(DBConfigHelper.class.getName());
	/**
	 * Holds the single instance that getInstance hands out; it is created on the first request,
	 * not when the class loads.
	 */
	private static DBConfigHelper dbConfigHelper = null;
	
	private DBConfigHelper() {
	}
	
	public static DBConfigHelper getInstance() {
		if(dbConfigHelper == null) {
			dbConfigHelper = new DBConfigHelper();
        }
		return dbConfigHelper;
	}
	
	/**
	 * Method to get list of containers on which we need to execute sqls
	 * 
	 * @param dbSettings
	 *            DBSettings
	 * @param dbOptType
	 *            DBOperationType
	 * @param opType
	 *            PDBMgmtType
	 * @param pdbName
	 *            String
	 * @return List&lt;String&gt;
	 */
	public List<String> getRunOnContainersList(DBSettings dbSettings,
			DBOperationType dbOptType, PDBMgmtType opType, String pdbName) {
		logger.log(Level.INFO, "Obtainig containers list");
		List<String> listOfContainers = new ArrayList<String>();
		// Only whole-database configuration, and PDB management with CONFIGURE_PDB, produce
		// containers; every other operation type returns an empty list.
		if (dbOptType == DBOperationType.CONFIGURE_DATABASE) {
			// A non-CDB adds nothing, so the caller receives an empty list.
			if (dbSettings.isCDB()) {
				List<PDBSettings> listOfAllPDBS = dbSettings.getPdbSettings();
				if (null != listOfAllPDBS && !listOfAllPDBS.isEmpty()) {
					for (PDBSettings pdb : listOfAllPDBS) {
						// The seed PDB is skipped by a case-insensitive name match, and CDB$ROOT
						// is appended last; for PDBs PDB1, PDB$SEED and PDB2 the result is [PDB1,
						// PDB2, CDB$ROOT].
						if (!pdb.getPdbName().equalsIgnoreCase("PDB$SEED")) {
							listOfContainers.add(pdb.getPdbName());
						}
					}
					// CDB$ROOT is added only when PDB settings exist, so a null or empty PDB list
					// leaves the result empty.
					listOfContainers.add("CDB$ROOT");
				} else {
					logger.log(Level.WARNING,"PDB List for python oml is either empty or null");
				}
			}
		} else if (dbOptType == DBOperationType.MANAGE_PDB
				&& opType != null) {
			// The caller's pdbName is used as given, with no check against dbSettings; a null
			// opType never reaches this point and adds nothing.
			if (opType == PDBMgmtType.CONFIGURE_PDB) {
				listOfContainers.add(pdbName);
			}
		}
		logger.info("List of pdbs on which python oml sql will execute: "
				+ listOfContainers);

		return listOfContainers;
	}
	
	
	
	/**
	 * This method returns the maximum limit of MAX_PDB Init param
	 * Enterprise Edition -> Oracle Cloud, Exadata or ODA : 4094
	 * Enterprise Edition -> other : 252
	 * XE Edition : 16
	 * Other editions : 3
	 *
	 * @return the value of maximum PDBs supported in a CDB
	 * 
	 */
	public int getPDBMaxLimitValue() {
		// Frame 1 of the current stack trace is this method, so the log line names
		// getPDBMaxLimitValue.
		logger.log(Level.INFO, "Entering method " + Thread.currentThread().getStackTrace()[1].getMethodName());
		ClusterUtils clusterUtils = ClusterUtils.getInstance();
		boolean isEnterpriseEdition = DBCAHome.getInstance().hasEELicense();
		String oracleHome = DBCAHome.getInstance().getHome();

		// The edition is decided first: an enterprise license leads to the platform check, XE
		// gives 16, and any other edition gives 3.
		if (isEnterpriseEdition) {
			try {
				if (clusterUtils.isOracleCloud(oracleHome) || clusterUtils.isExadata() || clusterUtils.isODA()) {
					return 4094;
				} else {
					return 252;
				}
			} catch (Throwable e) {
				// The catch takes any Throwable from the platform checks, errors included, so a
				// failed detection gives the ordinary enterprise limit instead of propagating.
				logger.log(Level.WARNING , "Unable to identify cluster type ", e);
				// Fall back to the default limit when the platform cannot be determined
				logger.log(Level.WARNING , "defaulting max_pdbs to 252");
				return 252;
			}
		} else if (DBCAHome.getInstance().isXEEdition()) {
			return 16;
		} else {
			return 3;
		}
	} 
	/**
	 *  Getting list of the instances running on different OH. 
	 * @param dbSettings
	 * @return
	 * @throws AssistantException
	 */
	public static List<String> getInstancesRunningOnDiffOH(DBSettings dbSettings) throws AssistantException {
		String sOracleHome = dbSettings.getOracleHome();
		logger.info("Validation for runDataPatch - Instances Running On Diff OH :" + sOracleHome);
		// getRacDBSettings() is dereferenced directly, so dbSettings must carry RAC settings.
		String[] instanceNames = dbSettings.getRacDBSettings().getInstanceNames();
		OsUtils osUtils = OsUtilsBase.getOsUtils();
		HADatabaseUtils haDBUtils = null;
		String sInstanceOracleHome = null;
		List<String> instancesRunningONDiffOH = new ArrayList<>();
		try {
			haDBUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
		} catch (SoftwareModuleException softwareModuleException) {
			throw new AssistantException(softwareModuleException, DBCAErrorCode.UNABLE_TO_CONSTRUCT_HA_DATABASE_UTILS_ERR);
		}
		// If any instance's home cannot be resolved, whether through an HA exception or a null or
		// empty result, the whole check aborts with UNABLE_TO_GET_DB_INSTANCE_OH_ERR naming that
		// instance, and no partial list is returned.
		for (int i = 0; i < instanceNames.length; i++) {
			try {
				sInstanceOracleHome = haDBUtils.getDatabaseInstanceOracleHome(instanceNames[i]);
				if (sInstanceOracleHome==null || sInstanceOracleHome.isEmpty()){
					throw new AssistantException(DBCAErrorCode.UNABLE_TO_GET_DB_INSTANCE_OH_ERR, instanceNames[i] );
				}
			} catch (ServerException | NodeException | SoftwareModuleException | NotExistsException exception) {
				throw new AssistantException(exception, DBCAErrorCode.UNABLE_TO_GET_DB_INSTANCE_OH_ERR, instanceNames[i] );
			}
			// With a null or empty configured home no instance is ever added, although every
			// instance's home is still looked up; path equivalence is decided by
			// OsUtils.isSamePath rather than string equality.
			if (sOracleHome != null && !sOracleHome.isEmpty() && !osUtils.isSamePath(sOracleHome, sInstanceOracleHome)) {
				instancesRunningONDiffOH.add(instanceNames[i]);
			}
		}
		return instancesRunningONDiffOH;
	}

	
}
