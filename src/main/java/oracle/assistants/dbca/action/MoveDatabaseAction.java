/*
 * Prepares the settings for moving a database into another home as one action in a setup flow,
 * keeping all state in the DBConfigToolSettings bean taken from the flow context. execute puts the
 * local node first in the cluster or SEHA node lists and rebuilds the instance names in that
 * order. When a cluster is configured, it sets the two-stage patch preference from a version
 * comparison of the source and target homes, and for a target home at version 23 or higher it
 * loads patch properties. transition connects to the source database with SYSDBA credentials and
 * fills in the skip PDB list, timezone version, services, password file, spfile and listeners.
 * transition reads the SYSDBA user name that execute may have defaulted.
 */
package oracle.assistants.dbca.action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.db.ClusterDBInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.InvctlPatchPropertiesResults;
import oracle.assistants.dbca.bean.MoveDatabaseSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBUtil;
import oracle.assistants.dbca.util.InvctlHelper;
import oracle.assistants.dbca.util.MoveDatabaseHelper;
import oracle.assistants.dbca.util.NodeSelectionHelper;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.util.OracleHome;

/**
 * Each step reads its beans again from the flow context instead of caching them in fields, so the
 * only shared state is the settings bean tree.
 */
public class MoveDatabaseAction extends DefaultAction
{
    //~ Static fields/initializers ---------------------------------------------------------------------------------------------------------

    private static Logger logger = Logger.getLogger(MoveDatabaseAction.class.getName());

    //~ Methods ----------------------------------------------------------------------------------------------------------------------------

    public void initialize(FlowContext flowContext)
    {
        // Walks the same bean chain that execute and transition use; the flow context must hold a
        // DBConfigToolSettings bean, or the chained getters throw NullPointerException.
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

    }


    /**
     * Normalises node and instance ordering, then derives patch-related flags and a default SYSDBA
     * user name, writing every result back into the settings beans.
     */
    public void execute(FlowContext flowContext)
    {
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();

        // Both RAC and RACONENODE take the cluster branch, whereas loadPatchProperties treats only
        // RAC as a cluster; a null config type gives false before any comparison.
        boolean isRAC =
            (null != dbSettings.getDbConfigType()) &&
            ((dbSettings.getDbConfigType() == DBConfigType.RAC) ||
            (dbSettings.getDbConfigType() == DBConfigType.RACONENODE));
        // SEHA needs an SI config type plus an SEHA single-instance subtype; for example, SI with
        // a null subtype gives false, and the database then takes neither branch.
        boolean isSEHA =
            (null != dbSettings.getDbConfigType()) &&
            (dbSettings.getDbConfigType() == DBConfigType.SI) && (null != dbSettings.getSIDBConfigType()) &&
            (dbSettings.getSIDBConfigType() == SIDBConfigType.SEHA);

        // The RAC branch is checked first, so a database never reaches the SEHA branch if its type
        // is RAC or RACONENODE.
        if (isRAC)
        {
            RACDBSettings racConfigSettings = dbSettings.getRacDBSettings();
            List<String> nodeList = racConfigSettings.getRacNodesList();
            if ((nodeList != null) && (nodeList.size() > 0))
            {
                // The reordered list is stored back into the bean before instance names are
                // rebuilt, so later readers, including the subset default below, see the
                // local-node-first order.
                nodeList = NodeSelectionHelper.reorderLocalNodeIndex(nodeList);
                logger.info("Reset reordered " + Arrays.toString(nodeList.toArray()) + " to the node list in the bean");
                racConfigSettings.setRacNodesList(nodeList);
                // reset the instances as well 
                DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                                                        dbSettings.getSourceDB());
                // Only a cluster-aware DBInfo can list instances per node; for any other kind, the
                // instance names in the bean are left as they were.
                if (dbInfo instanceof ClusterDBInfo)
                {
                    List<String> instanceNames = new ArrayList<String>();
                    for (String node : nodeList)
                    {
                        try
                        {
                            // Instances are collected node by node, so their order follows the
                            // reordered nodes; for example, nodes [n1, n2] with inst1 on n1 and
                            // inst2 on n2 give [inst1, inst2].
                            String[] instanceName = ((ClusterDBInfo)dbInfo).getInstancesOnNode(node);
                            for (String instance : instanceName)
                            {
                                logger.info("instance:" + instance + ":on Node:" + node);
                                if (instance != null)
                                {
                                    instanceNames.add(instance);
                                }

                            }

                        }
                        catch (AssistantException e)
                        {
                            // A failed lookup on one node is logged and passed to
                            // ExceptionManager; once handle returns, the loop goes on with the
                            // next node.
                            logger.log(Level.SEVERE, "Error when querying the cluster. " + e.getMessage());
                            ExceptionManager.handle(e);
                        }
                    }
                    // The bean's instance names are replaced only if at least one instance was
                    // found, so a failed query on every node keeps the previous names.
                    if (instanceNames != null && instanceNames.size() > 0)
                    {
                        logger.info("Reset reordered instancelist in the bean");
                        racConfigSettings.setInstanceNames(instanceNames.toArray(new String[0]));
                    }
                }
            }
            // The user-chosen subset of nodes is reordered in the same way, so the local node also
            // leads this list.
            List<String> subsetNodeList = moveDatabaseSettings.getNodeList();
            if ((subsetNodeList != null) && (subsetNodeList.size() > 0))
            {
                subsetNodeList = NodeSelectionHelper.reorderLocalNodeIndex(subsetNodeList);
                logger.info("Reset reordered " + Arrays.toString(subsetNodeList.toArray()) +
                            " to the subset node list in the bean");
                moveDatabaseSettings.setNodeList(subsetNodeList);
            }
            // A null or empty subset falls back to the full RAC node list already stored in the
            // bean, which is reordered if it had entries and may itself be null.
            if ((subsetNodeList == null) || (subsetNodeList.size() == 0))
            {
                moveDatabaseSettings.setNodeList(racConfigSettings.getRacNodesList());
            }
        }
        else if (isSEHA)
        {
            // SEHA databases keep their nodes in the DB settings rather than the RAC bean, and no
            // instance names are rebuilt for them.
            List<String> nodeList = dbSettings.getSehaNodeList();
            if ((nodeList != null) && (nodeList.size() > 0))
            {
                nodeList = NodeSelectionHelper.reorderLocalNodeIndex(nodeList);
                logger.info("Reset reordered " + Arrays.toString(nodeList.toArray()) +
                            " to the seha node list in the bean");

                dbSettings.setSehaNodeList(nodeList);
            }
        }
        /* We checks if the oracle home version of the source is greater than or equal
         * to the target oracle home version then set variable doNotEnableTwoStagePatches
         * flag as true so that it does not enable two stage patches during move Database.
         */

        CRSInfo crsInfo = CRSInfo.getInstance();
        // The version comparison below runs only on a configured cluster; otherwise the two-stage
        // patch preference is left as it was.
        logger.log(Level.INFO, "Is Clusterware configured: " + crsInfo.isCRSConfigured());
        
        if (crsInfo.isCRSConfigured())
        {
            DBCAHome dbcaHome = DBCAHome.getInstance();
            // Both homes are resolved by path to get their composite version strings, which
            // compareThreeDigitVersion then compares.
            String sourceOHVersion =
                OracleHomeUtil.getOracleHome(moveDatabaseSettings.getSourceOracleHome()).getCompositeVersion();
            String targetOHVersion =
                OracleHomeUtil.getOracleHome(moveDatabaseSettings.getTargetOracleHome()).getCompositeVersion();
            int versionCompareVal = dbcaHome.compareThreeDigitVersion(sourceOHVersion, targetOHVersion);

            logger.log(Level.INFO, "sourceOHVersion:" + sourceOHVersion + ":targetOHVersion:" + targetOHVersion +
                       ":versionCompareVal:" + versionCompareVal);

            // Only a result of -1 leaves the flag alone; per the log text, 0 or 1 means the source
            // home is equal to or newer than the target.
            if (versionCompareVal != -1)
            {

                logger.log(Level.INFO,
                           "Oracle home version of the source is greater than or equal to the target Oracle, setting doNotEnableTwoStagePatches bean as true.");
                // This code only ever sets the preference to true and never clears it.
                dbConfigSettings.getConfigPreferenceSettings().setDoNotEnableTwoStagePatches(true);
            }
        }
        /* Load/update patch properties information for version 23c and above */
        if (moveDatabaseSettings != null)
        {
            // Checks the version on the target home; loadPatchProperties repeats the same
            // 23-or-higher test itself.
            OracleHome targetOracleHomeObj = new OracleHome(moveDatabaseSettings.getTargetOracleHome());
            if (targetOracleHomeObj != null && targetOracleHomeObj.isVersion23OrHigher())
            {
                loadPatchProperties(dbConfigSettings);
            }
            else
            {
                logger.log(Level.INFO, "Skipping load patch properties for versions less than 23.");
            }
        }
        // With Data Guard configured, default the SYSDBA user name when none was given
        if (dbSettings.isDataguardConfigured())
        {
            // A null or empty user name is replaced with SYS, but only when Data Guard is
            // configured; an explicit name is kept.
            if (dbSettings.getSysDBAUserName() == null || dbSettings.getSysDBAUserName().isEmpty())
            {
                dbSettings.setSysDBAUserName("SYS");
            }

        }
    }


    /**
     * Builds a SYSDBA connection to the source database and loads database details into
     * MoveDatabaseSettings; failures go through ExceptionManager, and the route is always SUCCESS.
     */
    @Override
    public Route transition(FlowContext flowContext)
    {
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
        // The connection uses the SYSDBA user name and password from DB settings, which execute
        // may have defaulted to SYS.
        DBInfo dbInfo =
            DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
                                    dbSettings.getSysDBAUserName(),
                                    dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

        /*
         * Update the list of PDBs to be skipped based on the closed PDBs in the database
         */
        if (moveDatabaseSettings.isSkipClosedPDBs())
        {
            // Closed PDBs are merged into the skip list before the reload at the end, so names
            // added here are also mapped to their names in the database.
            moveDatabaseSettings.setSkipPDBs(MoveDatabaseHelper.updateSkipPDBsBasedOnClosedPDBs(dbInfo,
                                                                                                moveDatabaseSettings.getSkipPDBs()));

        }
        // set up the source database timezone version
        loadTimeZoneVersion(moveDatabaseSettings, dbInfo);
        // Each loader either reports its failure through ExceptionManager or, when the ignore
        // property is set, logs a warning and leaves its field unset.
        loadDBServices(dbConfigSettings, dbInfo);
        loadPasswordFilePath(dbConfigSettings, dbInfo);
        loadSPFilePath(dbConfigSettings, dbInfo);
        List<String> listenersToMove = moveDatabaseSettings.getListenersToMove();
        // Registered listeners are detected only when the user named none; an empty or null result
        // leaves the setting as it was.
        if ((listenersToMove == null) || (listenersToMove.isEmpty()))
        {
            try
            {
                List<String> regListeners = MoveDatabaseHelper.getListenersRegisteredWithDBAlone(dbConfigToolSettings);
                if (regListeners != null && regListeners.size() > 0)
                {
                    moveDatabaseSettings.setListenersToMove(regListeners);
                }
            }
            catch (AssistantException e)
            {
                logger.log(Level.SEVERE, " Failed to get listeners registered with db alone. " + e.getMessage());
                ExceptionManager.handle(e);
            }
        }

        // Runs only for a non-empty skip list, including one just grown from closed PDBs.
        if (moveDatabaseSettings.getSkipPDBs() != null && moveDatabaseSettings.getSkipPDBs().size() > 0)
 
        {
            // reload the skip PDBs by their original names from the database
            List<String> reloadedPDBs = new ArrayList<String>();
            try
            {
                // If this call fails, reloadedPDBs stays the empty list created above, and the
                // check below keeps the existing skip list.
                reloadedPDBs = MoveDatabaseHelper.reloadSkipPDBsBasedOnOriginalNameFromDatabase(dbInfo,
                                                                                                moveDatabaseSettings.getSkipPDBs());
            }
            catch (AssistantException e)
            {
                logger.log(Level.SEVERE, " Failed to get pdbs from database. " + e.getMessage());
                ExceptionManager.handle(e);
            }
            if (reloadedPDBs != null && reloadedPDBs.size() > 0)
            {
                moveDatabaseSettings.setSkipPDBs(reloadedPDBs);
            }
        }
        // A success route is returned even after handled errors, so any stop on failure depends on
        // ExceptionManager.handle.
        return Route.SUCCESS;
    }

    /**
     * Decides whether the timezone must be upgraded, acting only when the setting is still UNKNOWN
     * and the config type is SI, which includes SEHA databases.
     */
    private void setUpgradeTimezoneRequired(MoveDatabaseSettings moveDatabaseSettings, DBSettings dbSettings)
    {

        boolean isSI = (null != dbSettings.getDbConfigType()) && (dbSettings.getDbConfigType() == DBConfigType.SI);
        BooleanType isUpgradeTimezone = moveDatabaseSettings.getUpgradeTimezone();
        logger.log(Level.INFO, "Upgrade timezone required :" + isUpgradeTimezone);
        String oracleHome = moveDatabaseSettings.getTargetOracleHome();

        if (isUpgradeTimezone == BooleanType.UNKNOWN)
        {
            if (isSI)
            {
                DBInfo dbInfo =
                    DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
                                            dbSettings.getSysDBAUserName(),
                                            dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                // If the query below fails, the source version stays 0, so any positive target
                // version then leads to TRUE.
                int sourceOHTimezoneVersion = 0;
                try
                {
                    sourceOHTimezoneVersion = dbInfo.getTimeZoneVersion();
                }
                catch (AssistantException e)
                {
                    logger.log(Level.SEVERE,
                               " Failed to get timezone version of the database. " + dbSettings.getSourceDB());
                    ExceptionManager.handle(e);
                }
                OracleHomeUtil instance = OracleHomeUtil.getInstance();
                // Reads the newest timezone version found in the target home's timezone folder; a
                // value of 0 or less means none was found and gives FALSE.
                int targetTimezoneVersionFromFS = instance.getLatestTimezoneVersionFromOHTimezoneFolder(oracleHome);
                logger.log(Level.INFO, "Source database timezone version :" + sourceOHTimezoneVersion);
                logger.log(Level.INFO, "Target Oracle home timezone version:" + targetTimezoneVersionFromFS);
                // if the target oracle home has a higher timezone version than the source db, we need to upgrade the timezone version
                if ((targetTimezoneVersionFromFS > 0) && (targetTimezoneVersionFromFS > sourceOHTimezoneVersion))
                {
                    moveDatabaseSettings.setUpgradeTimezone(BooleanType.TRUE);
                }
                else
                {
                    moveDatabaseSettings.setUpgradeTimezone(BooleanType.FALSE);
                }
            }
            else
            {
                logger.log(Level.INFO, "Upgrade timezone does not applicable");
            }
        }
    }

    /**
     * Compares patch metadata of the target and source homes to decide whether the database must
     * start in upgrade mode and whether an OJVM pre-install step is needed.
     */
    private void loadPatchProperties(DBConfigSettings dbConfigSettings)
    {
        MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        ConfigPreferenceSettings configPrefSettings = dbConfigSettings.getConfigPreferenceSettings();
        // if skip datapatch option is selected, the upgrade mode checks are skipped
        boolean skipDataPatch = configPrefSettings.isSkipDatapatch();
        // Only RAC counts here; RACONENODE never triggers the OJVM evaluation below.
        boolean isRAC = (null != dbSettings.getDbConfigType()) && (dbSettings.getDbConfigType() == DBConfigType.RAC);
        boolean isNonRolling = moveDatabaseSettings.isNonRolling();
        // The target home's tooling is used for both queries below; the source home is only passed
        // as the home to inspect.
        String invctlHome = moveDatabaseSettings.getTargetOracleHome();
        OracleHome targetOHObj = new OracleHome(invctlHome);
        if (targetOHObj != null && targetOHObj.isVersion23OrHigher())
        {
            // Patch checks run unless skip datapatch is set, or the database is a Data Guard
            // standby; a non-Data-Guard database is checked whatever its role.
            if ((!dbSettings.isDataguardConfigured() || dbSettings.getDatabaseRole() != DatabaseRole.STANDBY) &&
                !skipDataPatch)
            {
                InvctlPatchPropertiesResults patchPropertiesOnTargetOH = null;
                // Results go to JSON files in the driver's working directory, with separate names
                // for the target and source queries so neither overwrites the other.
                String patchPropertiesResultFilePath =
                    InvctlHelper.constructJsonFilePath(((DBConfigDriver)SetupDriver.getInstance()).getWorkingDirectory(),
                                                       "targetPatchProperties");
                try
                {
                    patchPropertiesOnTargetOH =
                            InvctlHelper.getPatchPropertiesOnOracleHome(invctlHome,
                                                                        moveDatabaseSettings.getTargetOracleHome(),
                                                                        patchPropertiesResultFilePath);
                }
                catch (AssistantException e)
                {
                    ExceptionManager.handle(e);
                }
                // If the target query fails and handle returns, patchPropertiesOnTargetOH stays
                // null and both flags keep their previous values.
                if (patchPropertiesOnTargetOH != null)
                {
                    List<String> patchIdsFromSourceOH = null;
                    patchPropertiesResultFilePath =
                            InvctlHelper.constructJsonFilePath(((DBConfigDriver)SetupDriver.getInstance()).getWorkingDirectory(),
                                                               "sourcePatchProperties");
                    try
                    {
                        // If this query fails, patchIdsFromSourceOH stays null and is passed to
                        // the helpers as it is.
                        patchIdsFromSourceOH =
                                InvctlHelper.getPatchIDsOnOracleHome(invctlHome,
                                                                     moveDatabaseSettings.getSourceOracleHome(),
                                                                     patchPropertiesResultFilePath);
                    }
                    catch (AssistantException e)
                    {
                        ExceptionManager.handle(e);
                    }
                    List<String> patchIDsRequiresUpgradeMode =
                        InvctlHelper.getPatchIDsRequiresUpgradeMode(patchPropertiesOnTargetOH, patchIdsFromSourceOH);
                    /* set the flag to true if there are patches requires upgrade mode */
                    if (patchIDsRequiresUpgradeMode != null && patchIDsRequiresUpgradeMode.size() > 0)
                    {
                        // The upgrade mode flag is only ever set to true here, never cleared.
                        moveDatabaseSettings.setDBRequiredToStartInUpgradeMode(true);
                    }
                    logger.log(Level.INFO,
                               "DB requires upgrade mode flag :" +
                               moveDatabaseSettings.isDBRequiredToStartInUpgradeMode());
                    /* The OJVM pre install step is only evaluated for RAC in rolling mode */
                    if (isRAC && !isNonRolling)
                    {
                        // Unlike the upgrade mode flag, this takes the helper's result directly,
                        // so it can overwrite an earlier true with false.
                        moveDatabaseSettings.setOJVMPreInstallStepRequired(InvctlHelper.isOJVMPreInstallStepRequired(patchPropertiesOnTargetOH,
                                                                                                                     patchIdsFromSourceOH));
                    }
                    logger.log(Level.INFO,
                               "OJVM pre install step required flag:" +
                               moveDatabaseSettings.isOJVMPreInstallStepRequired());
                }
            }
        }
        else
        {
            logger.log(Level.INFO, "No need to load patch details as the Oracle home version is less than 23c.");

        }
    }

    /**
     * Service names come from DBUtil using the DB settings; the DBInfo argument is not read.
     */
    private void loadDBServices(DBConfigSettings dbConfigSettings, DBInfo dbInfo)
    {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
        try
        {
            moveDatabaseSettings.setDBServiceList(DBUtil.getDBServices(dbSettings));
        }
        catch (AssistantException e)
        {
            // Boolean.getBoolean is true only when the JVM system property is set to the string
            // true; otherwise the error goes to ExceptionManager.
            if (!Boolean.getBoolean("oracle.assistant.dbca.ignoreDBDetailsLoadErrors"))
            {
                ExceptionManager.handle(e);
            }
            else
            {
                logger.log(Level.WARNING, "Unable to load the DB services", e);
            }
        }
    }


    private void loadSPFilePath(DBConfigSettings dbConfigSettings, DBInfo dbInfo)
    {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
        try
        {
            // Copies the spfile location reported by the source database into the move settings.
            moveDatabaseSettings.setSourceSPFile(dbInfo.getSpfileLocation());
        }
        catch (AssistantException e)
        {
            if (!Boolean.getBoolean("oracle.assistant.dbca.ignoreDBDetailsLoadErrors"))
            {
                ExceptionManager.handle(e);
            }
            else
            {
                logger.log(Level.WARNING, "Unable to load the spfile path", e);
            }
        }
    }


    private void loadPasswordFilePath(DBConfigSettings dbConfigSettings, DBInfo dbInfo)
    {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
        try
        {
            // Copies the password file path reported by the source database into the move
            // settings.
            moveDatabaseSettings.setSourcePasswordFile(dbInfo.getPasswordFilePath());
        }
        catch (AssistantException e)
        {
            if (!Boolean.getBoolean("oracle.assistant.dbca.ignoreDBDetailsLoadErrors"))
            {
                ExceptionManager.handle(e);
            }
            else
            {
                logger.log(Level.WARNING, "Unable to load the password file path", e);
            }
        }
    }


    private void loadTimeZoneVersion(MoveDatabaseSettings moveDatabaseSettings, DBInfo dbInfo)
    {
        try
        {
            int timezoneVersion = 0;
            timezoneVersion = dbInfo.getTimeZoneVersion();
            // A version below 1, such as 0, is turned into an exception, so only positive versions
            // are stored and a bad value takes the same handling as a failed query.
            if (timezoneVersion < 1)
            {
                throw new AssistantException(DBCAErrorCode.UNABLE_TO_GET_TIMEZONE_VERSION_FROM_DB_ERR);
            }
            moveDatabaseSettings.setTimezoneVersion(timezoneVersion);
        }
        catch (AssistantException e)
        {
            if (!Boolean.getBoolean("oracle.assistant.dbca.ignoreDBDetailsLoadErrors"))
            {
                ExceptionManager.handle(e);
            }
            else
            {
                logger.log(Level.WARNING, "Failed to detect the timezone for this database ", e);
            }
        }
    }
}
