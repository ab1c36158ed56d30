/*
 * Static helpers for setting up a clustered (RAC) or single-instance HA database. They bring the
 * redo log groups and threads of an open database in line with the groups listed in the storage
 * settings bean, and they add undo tablespaces that a duplicated database lacks. They also
 * register the database with the clusterware: resource arguments, server pools, resource
 * environment, password file, Windows registry entries and the ASM admin group. The RAC entry path
 * runs racifySIDB, then createInitialRACConfiguration, then createRACResource, which builds
 * arguments in getBasicResourceArgs before the admin- or policy-managed creation. All SQL goes
 * through the DBInfo handle passed in, and the only shared state is the logger.
 */
package oracle.assistants.dbca.driver.backend.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.ServerPoolConfigSettings;
import oracle.assistants.common.bean.ServerPoolSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.ServerPoolCategoryType;
import oracle.assistants.common.bean.enums.ServerPoolOption;
import oracle.assistants.common.bean.enums.ServerPoolType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.PlatformInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.PasswordFileHelper;
import oracle.assistants.common.util.WalletUtil;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.cluster.asm.DiskGroup;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DBRole;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseOptionalArgs;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.server.Server;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerGroup;
import oracle.cluster.util.AlreadyDisabledException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManagerOPS;
import oracle.sysman.assistants.util.InstanceEntryManipulatorOPS;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.hasi.HAASMUtils;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * Every method is static and works only on the settings beans and clusterware or database handles
 * passed in, so the order of calls is up to the caller.
 */
public class RACConfigHelper {
    /**
     * Used by every method. For errors that are swallowed, such as a failed resource disable, a
     * failed ASM group script, a failed undo creation or a failed resource environment update,
     * this log is the only record.
     */
    private static Logger logger = Logger.getLogger(RACConfigHelper.class.getName());

    /**
     * Execute start accessory steps when converting the DB to RAC
     *
     * @param dbConfigToolSettings
     * @param stepContext
     * @throws StepExecutionException
     * @throws InterruptedException
     */
    public static void racifySIDB(DBConfigToolSettings dbConfigToolSettings, StepContext stepContext) throws StepExecutionException, InterruptedException {
        // A null tool-settings bean makes the whole call a no-op rather than an error.
        if (dbConfigToolSettings != null) {
            boolean isClone = false;
            // Only the DUPLICATE_DB operation counts as a clone, and every other operation type
            // falls to default with isClone left false. The flag travels down to
            // getBasicResourceArgs, where it decides which ACFS paths or disk groups are chosen
            // for the cluster resource.
            switch (dbConfigToolSettings.getDBOperationType()) {
            case DUPLICATE_DB:
                isClone = true;
                break;
            default:
                break;
            }
            // The two-argument-plus-flag overload reads the SYS password from the bean itself. The
            // skip-complexity flag comes from the preference settings and is only forwarded to
            // password file creation.
            createInitialRACConfiguration(dbConfigToolSettings.getDbConfigSettings(), isClone,
                    dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isSkipEnforcePasswordComplexityCheck());
        }
    }

    /**
     * Process redo logs for convert to RAC
     *
     * @param dbConfigToolSettings
     * @param dbInfo
     * @throws AssistantException
     */
    public static void processRedologsForConvertToRAC(DBConfigToolSettings dbConfigToolSettings, DBInfo dbInfo) throws AssistantException {
        // The redo groups in the bean are treated as the wanted layout, and the database is
        // changed to match it. A database group and a bean group match only when both their id and
        // their thread are equal.
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        RACDBSettings racDBSettings = dbSettings.getRacDBSettings();
        InitParamCollection initParamCollection = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getInitParamCollection();
        // The OMF and multiplexing flags are not used for the comparison. They are only forwarded
        // to RedologHelper.createRedologThreads for the groups that must be added.
        boolean isOMF = dbSettings.isUseOMF();
        boolean isMultiplexControlRedolog = false;
        if (initParamCollection != null) {
            // Multiplexing is taken as off when the settings carry no init-parameter collection.
            isMultiplexControlRedolog = DBStorageLocationHelper.getInstance().isMultiplexControlRedologs(initParamCollection);
        }
        // With a null or empty instance name array, nothing is read or changed in the database.
        if (racDBSettings.getInstanceNames() != null && racDBSettings.getInstanceNames().length > 0) {
            List<RedologGroupSettings> redologGroupsInBean = dbSettings.getStorageSettings().getRedologGroupSettings();
            List<RedologGroupSettings> redologGroupsToAdd = new ArrayList<RedologGroupSettings>();
            // A null bean group list also skips all work, so no group is dropped when the wanted
            // layout is unknown.
            if (redologGroupsInBean != null) {
                try {
                    // The current groups are read from the live database. The result feeds both
                    // passes below, and the first pass trims it in place.
                    List<RedologGroupSettings> existingRedologGroups = DBStorageLocationHelper.getExistingRedologGroup(dbInfo);
                    List<RedologGroupSettings> redoGroupsToDelete = new ArrayList<RedologGroupSettings>();
                    // First pass: every database group without an id-and-thread match in the bean
                    // is collected for dropping. Example: the bean holds thread 1 groups 1 and 2
                    // and thread 2 groups 3 and 4, and the database holds groups 1, 2 and 3, all
                    // on thread 1. Group 3 then has no match because its thread differs, so it is
                    // dropped here and re-added on thread 2 by the second pass.
                    for (RedologGroupSettings existingRedologGroup : existingRedologGroups) {
                        boolean redoFound = false;
                        for (RedologGroupSettings redologGroupInBean : redologGroupsInBean) {
                            if (redologGroupInBean.getId().equals(existingRedologGroup.getId()) &&
                                    redologGroupInBean.getThread() == existingRedologGroup.getThread()) {
                                redoFound = true;
                                break;
                            }
                        }
                        if (!redoFound) {
                            redoGroupsToDelete.add(existingRedologGroup);
                        }
                    }
                    // Lets delete what needs to be deleted
                    if (!redoGroupsToDelete.isEmpty()) {
                        // Drops are issued one by one. A failure partway leaves the earlier groups
                        // dropped, because nothing is restored in the catch block below.
                        for (RedologGroupSettings redoLogToDelete : redoGroupsToDelete) {
                            String deleteRedologGroupSQL = "alter database drop logfile group " + redoLogToDelete.getId();
                            logger.log(Level.INFO, "Deleting redo log group: " + deleteRedologGroupSQL);
                            dbInfo.executeSql(deleteRedologGroupSQL);
                            // The dropped group is also taken out of the in-memory list, so the
                            // second pass compares against the state after the drops. That is what
                            // lets a group whose id moved to another thread, like group 3 in the
                            // example above, be created again.
                            existingRedologGroups.remove(redoLogToDelete);
                            logger.log(Level.INFO, "Removed " + redoLogToDelete + " from existing Redo Log groups in database");
                        }
                    }
                    // Second pass: every bean group without an id-and-thread match among the
                    // remaining database groups is queued for creation. Unlike the duplicate and
                    // rename paths, groups on thread 1 are not excluded here.
                    boolean redoLogFound = false;
                    for (RedologGroupSettings redologGroupInBean : redologGroupsInBean) {
                        redoLogFound = false;
                        for (RedologGroupSettings existingRedologGroup : existingRedologGroups) {
                            if (redologGroupInBean.getId().equals(existingRedologGroup.getId()) &&
                                    redologGroupInBean.getThread() == existingRedologGroup.getThread()) {
                                redoLogFound = true;
                                break;
                            }
                        }
                        if (!redoLogFound) {
                            redologGroupsToAdd.add(redologGroupInBean);
                        }
                    }
                    // This call is made even when redologGroupsToAdd is empty.
                    RedologHelper.createRedologThreads(dbInfo, redologGroupsToAdd, isOMF, isMultiplexControlRedolog);
                } catch (AssistantException e) {
                    // Any AssistantException from the query, a drop or the creation is wrapped
                    // with the convert-to-RAC redo error code, and the original is kept as the
                    // cause.
                    logger.log(Level.SEVERE, "SQL exception occurred while processing redo threads for the Convert To RAC operation.", e);
                    throw new AssistantException(e, DBCAErrorCode.CONVERT_TO_RAC_RECREATE_REDO_LOG_THREADS_FAILED_ERR);
                }
            }
        }
    }

    /**
     * Process redologs for duplicate db
     *
     * @param dbConfigToolSettings
     * @param dbInfo
     * @throws StepExecutionException
     */
    public static void processRedologsForDuplicate(DBConfigToolSettings dbConfigToolSettings, DBInfo dbInfo) throws StepExecutionException {
        // Same preconditions as the convert path: the instance names must be non-empty and the
        // bean group list non-null. Matching here, however, uses only the group id and ignores the
        // thread.
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        RACDBSettings racDBSettings = dbSettings.getRacDBSettings();
        InitParamCollection initParamCollection = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getInitParamCollection();
        boolean isOMF = dbSettings.isUseOMF();
        boolean isMultiplexControlRedolog = false;
        if (initParamCollection != null) {
            isMultiplexControlRedolog = DBStorageLocationHelper.getInstance().isMultiplexControlRedologs(initParamCollection);
        }
        if (racDBSettings.getInstanceNames() != null && racDBSettings.getInstanceNames().length > 0) {
            List<RedologGroupSettings> redologGroupsInBean = dbSettings.getStorageSettings().getRedologGroupSettings();
            if (redologGroupsInBean != null) {
                try {
                    List<RedologGroupSettings> existingRedologGroups = DBStorageLocationHelper.getExistingRedologGroup(dbInfo);
                    // The branch depends only on the number of groups. More groups in the bean
                    // means adding, fewer means dropping, and equal counts change nothing even
                    // when the ids differ between the two lists.
                    if (redologGroupsInBean.size() > existingRedologGroups.size()) {
                        List<RedologGroupSettings> redologGroupsToAdd = new ArrayList<RedologGroupSettings>();
                        for (RedologGroupSettings redologGroupInBean : redologGroupsInBean) {
                            // Groups on thread 1 are never created here. Example: the bean holds
                            // ids 1 to 6 with 4 to 6 on thread 2, and the database holds ids 1 to
                            // 3. Then 6 > 3, and groups 4, 5 and 6 are passed to
                            // createRedologThreads.
                            if (redologGroupInBean.getThread() != 1) {
                                boolean found = false;
                                for (RedologGroupSettings existingRedologGroup : existingRedologGroups) {
                                    if (redologGroupInBean.getId().equals(existingRedologGroup.getId())) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    redologGroupsToAdd.add(redologGroupInBean);
                                }
                            }
                        }
                        RedologHelper.createRedologThreads(dbInfo, redologGroupsToAdd, isOMF, isMultiplexControlRedolog);
                    } else if (redologGroupsInBean.size() < existingRedologGroups.size()) {
                        // Collects each thread that has been disabled, so that a thread whose
                        // groups are dropped several times is disabled only once.
                        HashSet<Integer> disabledThreads = new HashSet<Integer>();
                        for (RedologGroupSettings existingRedologGroup : existingRedologGroups) {
                            boolean found = false;
                            for (RedologGroupSettings redologGroupInBean : redologGroupsInBean) {
                                if (existingRedologGroup.getId().equals(redologGroupInBean.getId())) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                // If a group in the thread is not present in the bean, we disable the entire thread
                                if (!disabledThreads.contains(existingRedologGroup.getThread())) {
                                    // The thread is disabled before its first missing group is
                                    // dropped, and this method never enables it again. Example:
                                    // the database holds groups 1 to 4 with 3 and 4 on thread 2,
                                    // and the bean holds ids 1 and 2. Thread 2 is disabled when
                                    // group 3 is reached, then groups 3 and 4 are dropped.
                                    dbInfo.executeSql(String.format("alter database disable thread %s", existingRedologGroup.getThread()));
                                    disabledThreads.add(existingRedologGroup.getThread());
                                }
                                String deleteRedologGroupSQL = "alter database drop logfile group " + existingRedologGroup.getId();
                                logger.log(Level.INFO, "Deleting redo log group: " + deleteRedologGroupSQL);
                                dbInfo.executeSql(deleteRedologGroupSQL);
                            }
                        }
                    }
                } catch (AssistantException e) {
                    // A failure in any statement stops the loop, and only the message is carried
                    // into the StepExecutionException; the original exception is not attached as
                    // its cause.
                    logger.log(Level.SEVERE, "SQL exception occurred while processing redo threads for the duplicate database.", e);
                    throw new StepExecutionException(e.getMessage());
                }
            }
        }
    }

    /**
     * Process redologs for rename db
     *
     * @param dbConfigToolSettings
     * @param dbInfo
     * @throws StepExecutionException
     */
    public static void processRedologsForRenameDB(DBConfigToolSettings dbConfigToolSettings, DBInfo dbInfo) throws StepExecutionException {
        // Works thread by thread. In each thread it drops database groups missing from the bean,
        // creates bean groups missing from the database, and briefly disables the thread only if a
        // drop fails. Matching uses both the id and the thread.
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        RACDBSettings racDBSettings = dbSettings.getRacDBSettings();
        InitParamCollection initParamCollection = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getInitParamCollection();
        boolean isOMF = dbSettings.isUseOMF();
        boolean isMultiplexControlRedolog = false;
        if (initParamCollection != null) {
            isMultiplexControlRedolog = DBStorageLocationHelper.getInstance().isMultiplexControlRedologs(initParamCollection);
        }
        if (racDBSettings.getInstanceNames() != null && racDBSettings.getInstanceNames().length > 0) {
            List<RedologGroupSettings> beanRedologGroups = dbSettings.getStorageSettings().getRedologGroupSettings();

            if (beanRedologGroups != null) {
                // The log shows pairs such as "[1,1],[1,2],[2,3]," built by
                // getRedoThreadGroupPairs.
                logger.log(Level.INFO, "Redolog thread/groups in bean:" + getRedoThreadGroupPairs(beanRedologGroups));
                try {
                    List<RedologGroupSettings> existingRedologGroups = DBStorageLocationHelper.getExistingRedologGroup(dbInfo);
                    logger.log(Level.INFO, "Existing redolog thread/groups in database:" + getRedoThreadGroupPairs(existingRedologGroups));
                    // The threads are merged into one LinkedHashSet, database threads first and
                    // then bean-only threads. Each thread is therefore visited once, including a
                    // thread that exists only in the bean and needs only additions.
                    Set<Integer> threadsList = getRedoThreadList(existingRedologGroups);
                    threadsList.addAll(getRedoThreadList(beanRedologGroups));

                    // Lets process redo thread by thread
                    for (int threadNumber : threadsList) {
                        logger.log(Level.INFO, "Processing redologs, thread #" + threadNumber);
                        boolean disabledThread = false;
                        // Both subsets hold only groups of the current thread, so the
                        // id-and-thread comparison below in effect compares ids.
                        List<RedologGroupSettings> existingRedologGroupsInThread = getRedologGroupsInThread(existingRedologGroups, threadNumber);
                        List<RedologGroupSettings> beanRedologGroupsInThread = getRedologGroupsInThread(beanRedologGroups, threadNumber);

                        for (RedologGroupSettings existingRedologGroupInThread : existingRedologGroupsInThread) {
                            boolean found = false;
                            for (RedologGroupSettings beanRedologGroupInThread : beanRedologGroupsInThread) {
                                if (existingRedologGroupInThread.getId().equals(beanRedologGroupInThread.getId()) &&
                                        (existingRedologGroupInThread.getThread() == beanRedologGroupInThread.getThread())) {
                                    logger.log(Level.INFO, "Found redolog #" + existingRedologGroupInThread.getId() + " in database");
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                // Lets delete what needs to be deleted
                                try {
                                    String deleteRedologGroupSQL = "alter database drop logfile group " + existingRedologGroupInThread.getId();
                                    logger.log(Level.INFO, "Deleting redo log group: " + deleteRedologGroupSQL);
                                    // Example: a database thread 2 holds groups 3 and 4 and the
                                    // bean's thread 2 holds only group 4. Group 3 is then dropped
                                    // here and group 4 is kept.
                                    dbInfo.executeSql(deleteRedologGroupSQL);
                                    // Without OMF, each member file of the dropped group is
                                    // deleted from disk, using a path built from the member's
                                    // location and name. With OMF, this code deletes no files.
                                    if (!isOMF) {
                                        OsUtils util = OsUtilsBase.getOsUtils();
                                        for (RedologGroupSettings.Member member : existingRedologGroupInThread.getMembers()) {
                                            String memberPath = DBStorageLocationHelper.getFilePath(member.getLocation(), member.getName());
                                            util.deleteFile(memberPath);
                                        }
                                    }
                                } catch (AssistantException e) {
                                    // Only the first failed drop in a thread leads to disabling
                                    // that thread and retrying the same drop once. The retry does
                                    // not delete member files. If the retry or the disable fails,
                                    // the exception reaches the outer catch and ends the whole
                                    // method. Later failures on a thread that is already disabled
                                    // are only logged.
                                    if (!disabledThread) {
                                        // If the group cannot be dropped, disable the thread and retry
                                        logger.log(Level.INFO, "Unable to delete redo log group: " + existingRedologGroupInThread.getId() +
                                                ". Attempting to disable redo thread" + existingRedologGroupInThread.getThread());
                                        dbInfo.executeSql(String.format("alter database disable thread %s", existingRedologGroupInThread.getThread()));
                                        disabledThread = true;
                                        String deleteRedologGroupSQL = "alter database drop logfile group " + existingRedologGroupInThread.getId();
                                        logger.log(Level.INFO, "Deleting redo log group: " + deleteRedologGroupSQL);
                                        dbInfo.executeSql(deleteRedologGroupSQL);
                                    } else {
                                        logger.log(Level.WARNING, "Unable to delete redo log group " + existingRedologGroupInThread.getId() +
                                                " on disabled thread " + existingRedologGroupInThread.getThread());
                                    }
                                }
                            }
                        }
                        // Bean groups on threads other than 1 are checked against the full
                        // database list read at the start, not only this thread's subset. Any
                        // group with no id-and-thread match is queued for creation.
                        List<RedologGroupSettings> redologGroupsToAdd = new ArrayList<RedologGroupSettings>();
                        for (RedologGroupSettings beanRedologGroupInThread : beanRedologGroupsInThread) {
                            if (beanRedologGroupInThread.getThread() != 1) {
                                boolean found = false;
                                for (RedologGroupSettings existingRedologGroup : existingRedologGroups) {
                                    if (beanRedologGroupInThread.getId().equals(existingRedologGroup.getId()) &&
                                            (beanRedologGroupInThread.getThread() == existingRedologGroup.getThread())) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    logger.log(Level.INFO, "Redolog #" + beanRedologGroupInThread.getId() + ", thread #" + threadNumber + " not found, it will be created");
                                    redologGroupsToAdd.add(beanRedologGroupInThread);
                                }
                            }
                        }
                        // Unlike the convert path, createRedologThreads is skipped when this
                        // thread needs no new groups.
                        if (!redologGroupsToAdd.isEmpty()) {
                            RedologHelper.createRedologThreads(dbInfo, redologGroupsToAdd, isOMF, isMultiplexControlRedolog);
                        }
                        // If thread was disabled, let's re-enable it again
                        if (disabledThread) {
                            // The thread is enabled again only after its new groups have been
                            // created. A failure is logged, rethrown, and then turned into a
                            // StepExecutionException by the outer catch.
                            logger.log(Level.INFO, "Re-enabling thread #" + threadNumber);
                            try {
                                dbInfo.executeSql(String.format("alter database enable thread %s", threadNumber));
                            } catch (AssistantException e) {
                                logger.log(Level.SEVERE, "Unable to enable thread #" + threadNumber, e);
                                throw e;
                            }
                        }
                    }
                } catch (AssistantException e) {
                    // Any AssistantException from the query, a retry, the creation or the enable
                    // ends processing of all remaining threads. Only the message is kept in the
                    // StepExecutionException.
                    logger.log(Level.SEVERE, "SQL exception occurred while processing redo threads for the new RAC database.", e);
                    throw new StepExecutionException(e.getMessage());
                }
            }
        }
    }

    /**
     * Returns the distinct thread numbers in the order they first appear. The set is a mutable
     * LinkedHashSet, which processRedologsForRenameDB relies on when it merges a second list into
     * it with addAll.
     */
    public static Set<Integer> getRedoThreadList(List<RedologGroupSettings> redologGroupSettingsList) {
        Set<Integer> redoThreadList = new LinkedHashSet<Integer>();
        for (RedologGroupSettings redolog : redologGroupSettingsList) {
            redoThreadList.add(redolog.getThread());
        }
        return redoThreadList;
    }

    /**
     * Builds a log-only string with one "[thread,id]," entry per group, trailing comma included.
     * Example: groups 1 and 3 on threads 1 and 2 give "[1,1],[2,3],". An empty list gives an empty
     * string.
     */
    private static String getRedoThreadGroupPairs(List<RedologGroupSettings> redologGroupSettingsList) {
        StringBuilder redologString = new StringBuilder();
        for (RedologGroupSettings redolog : redologGroupSettingsList) {
            redologString.append("[");
            redologString.append(redolog.getThread() + ",");
            redologString.append(redolog.getId());
            redologString.append("]" + ",");
        }
        return redologString.toString();
    }

    /**
     * Returns a new list of the groups whose thread equals the given number, in input order. It is
     * empty when none match, and the input list is not changed.
     */
    public static List<RedologGroupSettings> getRedologGroupsInThread(List<RedologGroupSettings> redologGroupSettingsList, int thread) {
        List<RedologGroupSettings> redologsInThread = new ArrayList<RedologGroupSettings>();
        for (RedologGroupSettings redolog : redologGroupSettingsList) {
            if (redolog.getThread() == thread) {
                redologsInThread.add(redolog);
            }
        }
        return redologsInThread;
    }

    /**
     * Groups the input by thread number. Each list keeps input order, but the keys sit in a
     * HashMap, so iterating over the threads follows no particular order. Example: groups (1,a),
     * (2,b), (1,c) give {1=[a,c], 2=[b]}.
     */
    public static Map<Integer, List<RedologGroupSettings>> mapRedoGroupsToThreads(List<RedologGroupSettings> redologGroupSettingsList) {
        HashMap<Integer, List<RedologGroupSettings>> threadsToGroupsMap = new HashMap<Integer, List<RedologGroupSettings>>();
        for (RedologGroupSettings redoGroup : redologGroupSettingsList) {
            List<RedologGroupSettings> redoGroupList;
            if (threadsToGroupsMap.containsKey(redoGroup.getThread())) {
                redoGroupList = threadsToGroupsMap.get(redoGroup.getThread());
                redoGroupList.add(redoGroup);
            } else {
                redoGroupList = new ArrayList<RedologGroupSettings>();
                redoGroupList.add(redoGroup);
                threadsToGroupsMap.put(redoGroup.getThread(), redoGroupList);
            }
        }
        return threadsToGroupsMap;
    }

    /**
     * Process undo tablespaces for duplicate db
     *
     * @param dbConfigToolSettings
     * @param dbInfo
     * @throws StepExecutionException
     */
    public static void processUndoTablespacesForDuplicate(DBConfigToolSettings dbConfigToolSettings, DBInfo dbInfo) throws StepExecutionException {
        // Creates in the duplicated database every UNDO tablespace that the clone datafile
        // settings list but the database lacks. Failures are logged and never stop the step.
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        CloneDatafileSettings cloneDatafileSettings = storageSettings.getCloneDatafileSettings();
        boolean isOMF = dbSettings.isUseOMF();
        String[] existingUndoTbs = null;

        try {
            // Only undo tablespaces with a container id of at most 1 are considered, sorted by
            // name. If the query fails, the array stays null and the method then does nothing.
            existingUndoTbs = dbInfo.executeQuery("SELECT tablespace_name FROM cdb_tablespaces where con_id <= 1 and contents='UNDO' ORDER BY 1");
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "SQL exception occurred while processing undo tablespaces for the duplicate database.", e);
        }
        // An empty result also skips creation, so nothing is created when the database reports no
        // undo tablespace at all.
        if (existingUndoTbs != null && existingUndoTbs.length > 0) {
            LinkedHashMap<String, StringBuilder> undoTbsToAdd = new LinkedHashMap<String, StringBuilder>();
            // Each UNDO datafile whose tablespace name is absent from the database, compared
            // without regard to case, adds one datafile clause. Files of the same tablespace are
            // joined with commas into a single statement. The LinkedHashMap keeps tablespaces in
            // the order they are first met.
            for (StorageDataFile datafile : cloneDatafileSettings.getDatafiles()) {
                if (datafile.getStorageFileContentType() == StorageContentType.UNDO) {
                    boolean createUndo = true;
                    for (String existingUndo : existingUndoTbs) {
                        if (existingUndo.equalsIgnoreCase(datafile.getTablespace())) {
                            createUndo = false;
                            break;
                        }
                    }
                    if (createUndo) {
                        // need to add this UNDO tablespace
                        StringBuilder createUndoTbsSql = undoTbsToAdd.get(datafile.getTablespace());
                        // The first file of a tablespace opens the statement with the tablespace
                        // name in double quotes. Later files only add a comma. Example: UNDOTBS2
                        // with two files gives CREATE UNDO TABLESPACE "UNDOTBS2" DATAFILE
                        // <clause1>, <clause2>.
                        if (createUndoTbsSql == null) {
                            createUndoTbsSql = new StringBuilder("CREATE UNDO TABLESPACE ");
                            createUndoTbsSql.append("\"" + datafile.getTablespace() + "\" DATAFILE ");
                        } else {
                            createUndoTbsSql.append(", ");
                        }
                        createUndoTbsSql.append(generateUndoDatafileClause(datafile, isOMF));
                        undoTbsToAdd.put(datafile.getTablespace(), createUndoTbsSql);
                    }
                }
            }
            for (Map.Entry<String, StringBuilder> entry : undoTbsToAdd.entrySet()) {
                StringBuilder entryValue = entry.getValue();
                if (entryValue != null) {
                    // The common suffix is appended once per statement, after all of its datafile
                    // clauses.
                    entryValue.append(" EXTENT MANAGEMENT LOCAL");
                    String createUndoSQLStr = entryValue.toString();
                    try {
                        // When the TDE init parameter is supported, TDE is configured and not
                        // every tablespace is to be encrypted, encrypt_new_tablespaces is set to
                        // ddl in memory for this one statement. The finally block sets it back to
                        // always even if the create fails.
                        boolean isInitParamSupported = DBServiceMgmtHelper.isTdeInitParamSupported();
                        if (isInitParamSupported) {
                            if (dbSettings.isConfigureTDE() == BooleanType.TRUE && configPreferenceSettings.isEncryptAllTablespaces() != BooleanType.TRUE)
                                dbInfo.executeSql("alter system set encrypt_new_tablespaces=ddl scope=memory");
                        }

                        logger.log(Level.INFO, "Creating undo for secondary instance: " + entry.getKey());
                        // Variable placeholders anywhere in the statement, such as those in
                        // datafile paths, are replaced before the SQL is logged and run.
                        String createUndoSql = VariableCollectionUtil.getInstance().replaceVariables(createUndoSQLStr);
                        logger.log(Level.INFO, "SQL to create undo for secondary instance: " + createUndoSql);
                        try {
                            dbInfo.executeSql(createUndoSql);
                        } finally {
                            if (isInitParamSupported) {
                                if (dbSettings.isConfigureTDE() == BooleanType.TRUE && configPreferenceSettings.isEncryptAllTablespaces() != BooleanType.TRUE)
                                    dbInfo.executeSql("alter system set encrypt_new_tablespaces=always scope=memory");
                            }
                        }
                    } catch (AssistantException e) {
                        // This catch covers the parameter changes, the variable replacement and
                        // the create. A failure affects only the current tablespace, and the loop
                        // goes on with the next one.
                        logger.log(Level.WARNING, "Exception occurred while creating undo table space for secondary instance", e);
                    }
                }
            }
        }
    }

    /**
     * Builds one datafile clause for CREATE UNDO TABLESPACE. Example: without OMF, for file f.dbf
     * of 204800 KB with autoextend, it gives " 'f.dbf' SIZE 204800K  REUSE  AUTOEXTEND ON MAXSIZE
     * UNLIMITED ". With OMF the file name and REUSE are left out, giving " SIZE 204800K
     * AUTOEXTEND ON MAXSIZE UNLIMITED ".
     */
    public static String generateUndoDatafileClause(StorageDataFile datafile, boolean isOMF) {
        StringBuilder undoDatafileClause = new StringBuilder();
        if (!isOMF) {
            undoDatafileClause.append(" '" + datafile.getFile() + "'");
        }
        undoDatafileClause.append(" SIZE " + datafile.getSize().getValueInKB() + "K ");
        if (!isOMF) {
            undoDatafileClause.append(" REUSE ");
        }
        if (datafile.getAutoExtend()) {
            undoDatafileClause.append(" AUTOEXTEND ON MAXSIZE UNLIMITED ");
        }
        return undoDatafileClause.toString();
    }

    /**
     * Create initial RAC configuration as part of fine-tuning DB (configure winreg if required, set ASM admin GID
     * on UNIX)
     *
     * @param dbConfigSettings
     * @param isClone
     * @param skipEnforcePwdComplexityCheck
     * @throws StepExecutionException
     */
    public static void createInitialRACConfiguration(DBConfigSettings dbConfigSettings, boolean isClone, boolean skipEnforcePwdComplexityCheck) throws StepExecutionException {
        // Takes the SYS password from the bean and delegates all work to the overload that accepts
        // an explicit password.
        createInitialRACConfiguration(dbConfigSettings.getDbSettings().getPassword(PasswordType.SYS_PASSWORD), dbConfigSettings, isClone,
                skipEnforcePwdComplexityCheck);
    }

    /**
     * Create initial RAC configuration as part of fine-tuning DB (configure winreg if required, set ASM admin GID
     * on UNIX)
     *
     * @param password
     * @param dbConfigSettings
     * @param isClone
     * @param skipEnforcePwdComplexityCheck
     * @throws StepExecutionException
     */
    public static void createInitialRACConfiguration(String password, DBConfigSettings dbConfigSettings, boolean isClone,
            boolean skipEnforcePwdComplexityCheck) throws StepExecutionException {
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        if (targetDBSettings != null) {
            DBConfigType dbConfigType = targetDBSettings.getDbConfigType();
            // Single-instance configurations return quietly, and every other configuration type
            // continues with RAC setup.
            if (dbConfigType != DBConfigType.SI) {
                RACDBSettings racDBSettings = targetDBSettings.getRacDBSettings();
                if (racDBSettings != null) {
                    boolean isWindows = PlatformInfo.getInstance().isWindows();
                    boolean isPolicyManaged = targetDBSettings.getDbDeploymentType() == DBDeploymentType.POLICY_MANAGED;
                    // Only a policy-managed deployment on Windows stores the Oracle Home user
                    // password in a wallet under the DBCA home, and this happens before the
                    // resource is created. A failure ends the method before anything is
                    // registered.
                    if (isWindows && isPolicyManaged) {
                        try {
                            WalletUtil.createWindowsPwdInWallet(DBCAHome.getInstance().getHome(),
                                    targetDBSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD));
                        } catch (AssistantException e) {
                            logger.log(Level.SEVERE, "Exception saving Oracle Home User credentials in wallet", e);
                            throw new StepExecutionException(e.getMessage());
                        }
                    }
                    // The cluster resource is registered first. If that fails, a
                    // StepExecutionException ends the method, and the password file, disable,
                    // registry and ASM steps are skipped.
                    createRACResource(dbConfigSettings, isClone);

                    DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
                    // The password file is created in every case except when the Data Guard
                    // settings say a standby is being configured.
                    if ((dgConfigSettings == null || dgConfigSettings.getDgOperationType() != DGOperationType.CONFIGURE_STANDBY)) {
                        PasswordFileHelper.createPasswordFile(password, targetDBSettings, skipEnforcePwdComplexityCheck,
                                DBCAHome.getInstance().getHome());
                    }
                    try {
                        // The resource just registered is disabled. A missing resource, a module
                        // error or an already disabled resource only produce a warning.
                        disableDBResource(targetDBSettings.getDBUniqueName());
                    } catch (NotExistsException | SoftwareModuleException | AlreadyDisabledException e) {
                        logger.log(Level.WARNING, "Exception ocurred while disabling the resource associated to db: " + targetDBSettings.getDBUniqueName());
                    }
                    if (isWindows) {
                        try {
                            // Windows registry entries are written only on Windows, and failures
                            // there are logged without stopping the configuration.
                            configureWinRegistry(targetDBSettings, DBCAHome.getInstance().getHome());
                        } catch (InstanceAccessException e) {
                            logger.log(Level.WARNING, "Exception while creating Windows services", e);
                        }
                    }
                    boolean containsASMLocation = DBStorageLocationHelper.getInstance().containsASMLocation(targetDBSettings, true);
                    logger.log(Level.INFO, "isWindows: " + isWindows + " Contains ASM location: " + containsASMLocation);
                    OracleHome oracleHome = new OracleHome(targetDBSettings.getOracleHome());
                    // The ASM admin group script runs only on non-Windows hosts whose storage
                    // includes an ASM location, and only when the Oracle home reports a version
                    // below 23.
                    if (!oracleHome.isVersion23OrHigher() && !isWindows && containsASMLocation) {
                        setASMAdminGID();
                    }
                } else {
                    // Reached when the configuration is RAC but no RAC settings exist, so nothing
                    // is registered.
                    logger.log(Level.WARNING, "Unable to load RAC DB Settings. Skipping RAC Configuration.");
                }
            }
        } else {
            logger.log(Level.WARNING, "Unable to load Target DB Settings. Skipping RAC Configuration.");
        }
    }

    public static void createInitialSIHAConfiguration(DBConfigSettings dbConfigSettings, boolean isClone, boolean skipEnforcePwdComplexityCheck)
            throws StepExecutionException {
        // Takes the SYS password from the bean and delegates to the overload that accepts an
        // explicit password.
        createInitialSIHAConfiguration(dbConfigSettings.getDbSettings().getPassword(PasswordType.SYS_PASSWORD), dbConfigSettings, isClone,
                skipEnforcePwdComplexityCheck);
    }

    /**
     * Create initial SI-HA configuration as part of fine-tuning DB (register the HA resource, create the password
     * file, set ASM admin GID on UNIX)
     *
     * @param password
     * @param dbConfigSettings
     * @param isClone
     * @param skipEnforcePwdComplexityCheck
     * @throws StepExecutionException
     */
    public static void createInitialSIHAConfiguration(String password, DBConfigSettings dbConfigSettings, boolean isClone, boolean skipEnforcePwdComplexityCheck)
            throws StepExecutionException {
        // Unlike the RAC path, this path has no configuration-type check, no Data Guard check
        // before the password file, and no Oracle home version check before the ASM group script.
        // A null settings bean is not guarded against either.
        boolean isWindows = PlatformInfo.getInstance().isWindows();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        try {
            // Resource and password file creation share one try block. A failed registration
            // therefore also skips the password file, and the listed clusterware exceptions become
            // a StepExecutionException with only the message kept.
            createSIHAResource(dbConfigSettings, isClone);
            PasswordFileHelper.createPasswordFile(password, targetDBSettings, skipEnforcePwdComplexityCheck, DBCAHome.getInstance().getHome());
        } catch (NodeException | ClusterUtilException | SoftwareModuleException | AlreadyExistsException | ServerException e) {
            logger.log(Level.SEVERE, "Exception creating SIHA database resource.", e);
            throw new StepExecutionException(e.getMessage());
        }
        boolean containsASMLocation = DBStorageLocationHelper.getInstance().containsASMLocation(targetDBSettings, true);
        try {
            // As on the RAC path, the new resource is disabled right after registration, and a
            // failure here only produces a warning.
            disableDBResource(targetDBSettings.getDBUniqueName());
        } catch (NotExistsException | SoftwareModuleException | AlreadyDisabledException e) {
            logger.log(Level.WARNING, "Exception ocurred while disabling the resource associated to db: " + targetDBSettings.getDBUniqueName());
        }
        logger.log(Level.INFO, "isWindows: " + isWindows + " Contains ASM location: " + containsASMLocation);
        if ((!isWindows) && containsASMLocation) {
            setASMAdminGID();
        }
    }

    /**
     * Writes Windows instance entries for each node of the RAC settings, pairing node i with
     * instance name i. For the non-RAC-One-Node cases, the instance name array must therefore have
     * at least as many entries as the node list. Null settings or an empty node list are only
     * logged.
     */
    public static void configureWinRegistry(DBSettings targetDBSettings, String oracleHome) throws InstanceAccessException {
        if(targetDBSettings != null && targetDBSettings.getRacDBSettings() != null){
            List<String> nodeList = targetDBSettings.getRacDBSettings().getRacNodesList();
            String[] nodeNames = new String[nodeList.size()];
            // toArray into the presized array returns a non-null array, so the check below in
            // effect tests only for an empty list.
            nodeNames = nodeList.toArray(nodeNames);

            String[] instNames = targetDBSettings.getRacDBSettings().getInstanceNames();

            if(nodeNames != null && nodeNames.length > 0){
                InstanceEntryManipulatorOPS instanceEntryObjOPS =
                        InstanceEntryManagerOPS.getInstanceEntryManipulator(oracleHome, ClusterUtils.isShared(oracleHome, nodeList.toArray(new String[0])));
                String localNode = CRSInfo.getInstance().getLocalNode();
                String sidPrefix = targetDBSettings.getSid();
                for (int i = 0; i < nodeNames.length; i++) {
                    // In an admin-managed RAC One Node setup, every node gets two entries, the SID
                    // prefix with _1 and with _2. Example: prefix orcl on nodes n1 and n2 gives
                    // orcl_1 and orcl_2 on both nodes. In admin-managed RAC, each node gets its
                    // own instance's entry and SID.
                    if(targetDBSettings.getDbDeploymentType() == DBDeploymentType.ADMIN_MANAGED ){
                        if (targetDBSettings.getDbConfigType() == DBConfigType.RACONENODE) {
                            addWindowsEntry(instanceEntryObjOPS, targetDBSettings, sidPrefix + "_1", nodeNames[i]);
                            addWindowsEntry(instanceEntryObjOPS, targetDBSettings, sidPrefix + "_2", nodeNames[i]);
                        } else {
                            addWindowsEntry(instanceEntryObjOPS, targetDBSettings, instNames[i], nodeNames[i]);
                            // Add the SID of each instance to the registry
                            instanceEntryObjOPS.addSidToRegistry(nodeNames[i], instNames[i]);
                        }
                    }else{
                        // In policy-managed deployments, only the node that matches the local
                        // cluster node, compared without regard to case, gets an entry. Its
                        // instance name is taken from the same index.
                        if (nodeNames[i].equalsIgnoreCase(localNode)){
                            addWindowsEntry(instanceEntryObjOPS, targetDBSettings, instNames[i], nodeNames[i]);
                        }
                    }
                }
            }else{
                logger.log(Level.INFO, "Invalid node list value, skipping win registry config.");
            }
        }else{
            logger.log(Level.INFO, "Invalid DBSettings bean value, skipping win registry config.");
        }
    }

    /**
     * Writes one instance entry that uses the database unique name together with the Windows
     * service user name and the Oracle Home user password read from the settings.
     */
    public static void addWindowsEntry(InstanceEntryManipulatorOPS instanceEntryObj, DBSettings dbSettings, String sid, String node)
            throws InstanceAccessException {
        String dbUniqueName = dbSettings.getDBUniqueName();
        String winServiceUserName = dbSettings.getWindowsServiceUserName();
        String winServiceUserPwd = dbSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD);
        instanceEntryObj.addEntry(dbUniqueName, sid, node, false, winServiceUserName, winServiceUserPwd);
    }

    /**
     * Runs the ASM group-id script from HAUtils with a single argument, "o=" followed by
     * DBCAHome's oracle value. Every exception, including a failure to obtain the script path, is
     * logged at INFO and dropped, so callers never see a failure here.
     */
    public static void setASMAdminGID() {
        try
        {
          final String[] args = new String[2];
          args[0] = HAUtils.getInstance().getASMGIDScript();
          args[1] = "o=" + DBCAHome.getInstance().getOracle();
          logger.log(Level.INFO, "Executing " + args[0] + " " + args[1]);
          OsUtilsBase.getOsUtils().execProg(args);
        } catch (final Exception e) {
            logger.log(Level.INFO, "Ignoring exception when calling getASMGIDScript: " + e.getMessage());
        }
    }

    /**
     * Disables the clusterware database resource named by the unique name. A null or empty name is
     * only logged, so the call is skipped rather than failing.
     */
    public static void disableDBResource(String dbUniqueName)
            throws DatabaseException, NotExistsException, SoftwareModuleException, AlreadyDisabledException {
        if (dbUniqueName != null && !dbUniqueName.isEmpty()) {
            new HADatabaseUtils(dbUniqueName).disable();
        } else {
            logger.log(Level.WARNING, "Invalid dbUniqueName value, skipping resource disabling associated to such db unique name.");
        }
    }

    /**
     * Builds the common resource arguments, then registers the database as admin- or
     * policy-managed according to the deployment type. Other deployment types register nothing.
     * Null target or RAC settings also register nothing, and clusterware exceptions become a
     * StepExecutionException.
     */
    private static void createRACResource(DBConfigSettings dbConfigSettings, boolean isClone) throws StepExecutionException {
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        if (targetDBSettings != null) {
            RACDBSettings racDBSettings = targetDBSettings.getRacDBSettings();
            DBDeploymentType dbDeploymentType = targetDBSettings.getDbDeploymentType();
            if (racDBSettings != null) {
                DatabaseOptionalArgs dbOptionalArgs = getBasicResourceArgs(dbConfigSettings, isClone);
                try {
                    switch (dbDeploymentType) {
                        case ADMIN_MANAGED:
                            // Set TDE related env variables
                            Map<String, String> customEnvMap = new HashMap<String, String>();
                            // Only for an OKV keystore are ORACLE_BASE and ORACLE_UNQNAME placed
                            // in the custom environment. Each is added only when non-empty, and
                            // the map is written into the resource environment after the resource
                            // is created.
                            if (targetDBSettings.getTdeKeystoreConfigType() != null &&
                                    targetDBSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.OKV) {

                                // Lets store the ORACLE_BASE in the env list
                                String oracleBase = DBCAHome.getInstance().getOracleBase();
                                if ((oracleBase != null) && !oracleBase.isEmpty() &&
                                        (customEnvMap.get("ORACLE_BASE") == null))
                                    customEnvMap.put("ORACLE_BASE", oracleBase);

                                // Lets store the ORACLE_UNQNAME in the env list
                                String dbUniqueName = dbConfigSettings.getDbSettings().getDBUniqueName();
                                if ((dbUniqueName != null) && !dbUniqueName.isEmpty() &&
                                        (customEnvMap.get("ORACLE_UNQNAME") == null))
                                    customEnvMap.put("ORACLE_UNQNAME", dbUniqueName);
                            }
                            // The three-argument overload merges customEnvMap into the resource
                            // environment once the resource exists. For non-OKV keystores, the map
                            // stays empty and only TNS_ADMIN can be added.
                            createAdminManagedResource(targetDBSettings, dbOptionalArgs, customEnvMap);
                            break;
                        case POLICY_MANAGED:
                            createPolicyManagedResource(targetDBSettings, dbOptionalArgs);
                            break;
                        default:
                            break;
                    }
                } catch (ServerException | NodeException | AlreadyExistsException | SoftwareModuleException | NotExistsException e) {
                    logger.log(Level.SEVERE, "Exception creating RAC database resource.", e);
                    throw new StepExecutionException(e.getMessage());
                }
            }
        }
    }

    /**
     * Creates the RAC One Node service on the given database resource. When the settings give no
     * service name, the database name with "srv" appended is used instead; for example, database
     * orcl gets service orclsrv.
     */
    public static void createRacOneNodeService(DBSettings targetDBSettings, HADatabaseUtils haDatabaseUtils)
            throws SoftwareModuleException, AlreadyExistsException {
        logger.log(Level.INFO, "createRacOneNodeService method begin...");
        String racONENodeServiceName = targetDBSettings.getRacDBSettings().getRacOneNodeServiceName();
        if (racONENodeServiceName == null || racONENodeServiceName.isEmpty()) {
            racONENodeServiceName = targetDBSettings.getDBName() + "srv";
            logger.log(Level.WARNING, "Invalid service name value, fallback to default service name: " + racONENodeServiceName);
        }
        logger.log(Level.INFO, "Creating RACONE Node service name : " + racONENodeServiceName);
        logger.log(Level.INFO, "Invoking SRVM API haDatabaseUtils.createService() with servicename: " + racONENodeServiceName);
        haDatabaseUtils.createService(racONENodeServiceName);
        logger.log(Level.INFO, "createRacOneNodeService method end...");
    }

    /**
     * Returns null only when the target settings are null. Otherwise it returns an arguments
     * object, even a partly filled one, because lookup failures in the try block are logged at
     * INFO and leave the remaining setters unapplied.
     */
    private static DatabaseOptionalArgs getBasicResourceArgs(DBConfigSettings dbConfigSettings, boolean isClone) {
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        DatabaseOptionalArgs dbOptionalArgs = null;
        if (targetDBSettings != null) {
            String dbName = targetDBSettings.getDBName();
            String dbDomain = targetDBSettings.getDBDomain();
            String pwdFile = targetDBSettings.getPasswordFileLocation();
            VariableCollectionUtil varCollectionUtil = VariableCollectionUtil.getInstance();
            // create basic resource arguments
            dbOptionalArgs = new DatabaseOptionalArgs();
            try {
                if ((pwdFile != null) && !pwdFile.isEmpty()) {
                    // The password file path has its variables replaced before it is stored in the
                    // arguments. Null or empty values for the path, name and domain leave those
                    // arguments unset.
                    dbOptionalArgs.setPWFile(varCollectionUtil.replaceVariables(pwdFile));
                }
                if ((dbName != null) && !dbName.isEmpty()) {
                    dbOptionalArgs.setDBName(dbName);
                }
                if ((dbDomain != null) && !dbDomain.isEmpty()) {
                    dbOptionalArgs.setDBDomain(dbDomain);
                }
                DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
                // The physical standby role is set when Data Guard is configuring a standby or the
                // duplicate is created as a standby. The duplicate settings are consulted only
                // when the first condition is false.
                if ((dgConfigSettings != null && dgConfigSettings.getDgOperationType() == DGOperationType.CONFIGURE_STANDBY) ||
                        (duplicateDBSettings.isCreateAsStandby())) {
                    dbOptionalArgs.setDBRole(DBRole.PHYSICAL_STANDBY);
                }

                // ACFS paths are registered only when neither the datafiles nor the recovery area
                // use ASM. If either one is on ASM, the selected disk group names are turned into
                // cluster DiskGroup objects instead.
                if (targetDBSettings.getDbFileStorageType() != StorageType.ASM
                        && targetDBSettings.getFraStorageType() != StorageType.ASM) {
                    // Without ASM storage, register the selected ACFS paths instead
                    List<String> acfsPathList = DBStorageLocationHelper.getInstance().getSelecteACFSPaths(targetDBSettings, isClone);
                    if (acfsPathList != null && !acfsPathList.isEmpty()) {
                        logger.log(Level.INFO, "Setting the following paths as afcs path: " + Arrays.toString(acfsPathList.toArray()));
                        dbOptionalArgs.setACFSPaths(acfsPathList);
                    }

                } else {
                    // getClusterASMDG returns null when no disk groups are selected, and in that
                    // case the disk group list is left unset.
                    List<DiskGroup> dgList = getClusterASMDG(DBStorageLocationHelper.getInstance().getSelectedDiskgroups(targetDBSettings, isClone));
                    if (dgList != null) {
                        dbOptionalArgs.setDiskGroupList(dgList);
                    }
                }
            } catch (SoftwareModuleException | NotExistsException | AssistantException ex) {
                logger.log(Level.INFO, "Exception getting basic resource arguments ", ex);
            }

        }
        return dbOptionalArgs;
    }

    /**
     * Removes the password file setting from the clusterware resource of the named database. A
     * missing resource or a module error is logged and turned into an AssistantException that
     * carries the unique name, without the original exception attached.
     */
    public static void removePWDFileFromDBResource(String dbUniqueName) throws AssistantException {
        logger.log(Level.INFO, "Removing pwd file resource from db : " + dbUniqueName);
        try {
            HADatabaseUtils haDatabaseUtils = new HADatabaseUtils(dbUniqueName);
            haDatabaseUtils.clearPWFileFromResource();
        } catch (NotExistsException | SoftwareModuleException e) {
            logger.log(Level.SEVERE, "Caught exception while removing pwd file from db resource.", e);
            throw new AssistantException(DBCAErrorCode.UNABLE_TO_REMOVE_PWD_FILE_RESOURCE_ERR, dbUniqueName);
        }
    }

    /**
     * Chooses server pools, then registers the policy-managed database over them. With the CREATE
     * option it makes the new pools listed in the settings; otherwise it uses the existing pools.
     * Only non-parallel-query pools end up in normalSPs, and the database resource is created over
     * those alone.
     */
    private static void createPolicyManagedResource(DBSettings targetDBSettings, DatabaseOptionalArgs dbOptionalArgs)
            throws AlreadyExistsException, ServerException, NotExistsException, SoftwareModuleException, StepExecutionException {
        logger.log(Level.INFO, "Start of policy managed resource creation.");
        if (targetDBSettings != null) {
            String oracleHome = DBCAHome.getInstance().getHome();
            RACDBSettings racDBSettings = targetDBSettings.getRacDBSettings();
            ServerPoolConfigSettings spConfigSettings = targetDBSettings.getServerPoolConfigSettings();
            boolean isRACONENode = (targetDBSettings.getDbConfigType() == DBConfigType.RACONENODE);
            List<String> normalSPs = new ArrayList<String>();
            List<String> pqSPs = new ArrayList<String>();
            if ((racDBSettings != null) && (spConfigSettings != null)) {
                HADatabaseUtils haDatabaseUtils = new HADatabaseUtils(targetDBSettings.getDBUniqueName());
                List<ServerPoolSettings> createdServerPools = new ArrayList<ServerPoolSettings>();
                if (spConfigSettings.getSpOption() == ServerPoolOption.CREATE) {
                    List<ServerPoolSettings> spToCreate = spConfigSettings.getNewSPSettings();
                    if (spToCreate != null && !spToCreate.isEmpty()) {
                        // Each pool is created independently. A pool that fails with a server or
                        // already-exists error is logged and left out of both lists, and the loop
                        // goes on.
                        for (ServerPoolSettings spSettings : spToCreate) {
                            if (spSettings != null) {
                                String spName = spSettings.getName();
                                try {
                                    createServerPool(spSettings);
                                    createdServerPools.add(spSettings);
                                    if (ServerPoolType.PARALLEL_QUERY == spSettings.getType()) {
                                        pqSPs.add(spName);
                                    } else {
                                        normalSPs.add(spName);
                                    }
                                } catch (ServerException | AlreadyExistsException e) {
                                    logger.log(Level.WARNING, "Exception ocurred while creating server pool :" + spName);
                                }
                            }
                        }
                    }
                    // With CREATE, the step fails when no pool was made, whether because the list
                    // was null or empty or because every creation failed.
                    if (createdServerPools.isEmpty()) {
                        throw new StepExecutionException("Unable to create server pools for the duplicate database.");
                    }
                } else {
                    List<ServerPoolSettings> existingSPSettings = spConfigSettings.getExistingSPSettings();
                    for (ServerPoolSettings serverPoolSettings : existingSPSettings) {
                        ServerPoolCategoryType spCategoryType = serverPoolSettings.getCategory();
                        // Among existing pools, a LEAF category pool is kept out of normalSPs only
                        // for RAC One Node. For every other configuration, all existing pools
                        // count as normal.
                        if (ServerPoolCategoryType.LEAF == spCategoryType && isRACONENode) {
                            pqSPs.add(serverPoolSettings.getName());
                        } else {
                            normalSPs.add(serverPoolSettings.getName());
                        }
                    }
                }
                // The step also fails when every usable pool is of the parallel-query kind.
                // Example: CREATE with one PARALLEL_QUERY pool created passes the check above but
                // has no normal pool here.
                if (normalSPs.isEmpty()) {
                    throw new StepExecutionException("No server pools available to create the database service.");
                } else if (isRACONENode) {
                    logger.log(Level.INFO, "Creating policy managed service for sp : " + normalSPs.get(0) +
                            "on RACONE Node config.");
                    // RAC One Node uses only the first normal pool, and its service is created
                    // right after the database resource.
                    haDatabaseUtils.create(oracleHome, dbOptionalArgs, normalSPs.get(0), DatabaseType.RACOneNode);
                    logger.log(Level.INFO, "configtype is RACONENODE: creating RACONENODE service.");
                    createRacOneNodeService(targetDBSettings, haDatabaseUtils);
                } else {
                    String[] normalSPArray = normalSPs.toArray(new String[normalSPs.size()]);
                    logger.log(Level.INFO, "Creating policy managed service for sps : " + Arrays.toString(normalSPArray));
                    haDatabaseUtils.create(oracleHome, dbOptionalArgs, normalSPArray, true);
                }
            }
        }
    }

    private static void addPQPoolsAsOptionalArg(List<String> pqSPs ,
            DatabaseOptionalArgs dbOptionalArgs) {
        if ((pqSPs != null) && !pqSPs.isEmpty() && (dbOptionalArgs != null)) {
            List<ServerGroup> pqList = new ArrayList<ServerGroup>();
            for(String spName: pqSPs){
                if ((spName != null) && !spName.isEmpty()) {
                    logger.log(Level.INFO, "Adding PQ Pool : " + spName);
                    try {
                        ServerGroup pqPool = HAUtils.getInstance().getServerGroup(spName);
                        pqList.add(pqPool);
                    } catch (ServerException | NotExistsException e) {
                        logger.log(Level.WARNING, "Exception occurred while retrieving server group: " + spName);
                    }
                }
            }
        } else {
            logger.log(Level.INFO, "Invalid PQ server pool or dbOptionalArgs, skipping pq set.");
        }
    }

    /**
     * Creates one server pool from the settings, passing its cardinality in both calls.
     * PARALLEL_QUERY pools get HAUtils.RIM_CATEGORY, and all other types are created without a
     * category. Null settings are only logged.
     */
    private static void createServerPool(ServerPoolSettings spSettings) throws ServerException, AlreadyExistsException {
        if (spSettings != null) {
            HAUtils haUtils = HAUtils.getInstance();
            int spCardinality = spSettings.getCardinality();
            String spName = spSettings.getName();
            ServerPoolType spType = spSettings.getType();
            logger.log(Level.INFO, "Creating serverpool name : " + spName + " cardinality: " + spCardinality + " type: " + spType.toString());
            if (spType == ServerPoolType.PARALLEL_QUERY) {
                haUtils.createServerGroupWithCategory(true, spName, 0, spCardinality, 0, HAUtils.RIM_CATEGORY);
            } else {
                haUtils.createServerGroup(spName, 0, spCardinality, true);
            }
        } else {
            logger.log(Level.INFO, "Invalid ServerPoolSettings value, skipping serverpool creation.");
        }
    }

    private static void createAdminManagedResource(DBSettings targetDBSettings, DatabaseOptionalArgs dbOptionalArgs)
            throws ServerException, NodeException, AlreadyExistsException, SoftwareModuleException {
        createAdminManagedResource(targetDBSettings, dbOptionalArgs, null);
    }

    /**
     * Registers an admin-managed database on the nodes from the RAC settings, then merges
     * TNS_ADMIN and the custom entries into the resource environment. Nothing happens when the
     * settings, the arguments or the node list are missing.
     */
    private static void createAdminManagedResource(DBSettings targetDBSettings, DatabaseOptionalArgs dbOptionalArgs, Map<String, String> customEnvMap)
            throws ServerException, NodeException, AlreadyExistsException, SoftwareModuleException {
        logger.log(Level.INFO, "Start of admin managed resource creation.");
        if ((targetDBSettings != null) && (dbOptionalArgs != null)) {
            RACDBSettings racDBSettings = targetDBSettings.getRacDBSettings();
            DBConfigType dbConfigType = targetDBSettings.getDbConfigType();
            boolean isRACONENode = (dbConfigType == DBConfigType.RACONENODE);
            String dbUniqueName = targetDBSettings.getDBUniqueName();
            String oracleHome = DBCAHome.getInstance().getHome();
            if (racDBSettings != null) {
                List<String> nodeNames = racDBSettings.getRacNodesList();
                String[] instanceNames = racDBSettings.getInstanceNames();
                if ((nodeNames != null) && !nodeNames.isEmpty()) {
                    String[] nodeNamesArray = nodeNames.toArray(new String[nodeNames.size()]);
                    HAUtils haUtils = HAUtils.getInstance();
                    HADatabaseUtils haDatabaseUtils = new HADatabaseUtils(dbUniqueName);
                    Server[] servers = haUtils.getServerArray(nodeNamesArray);
                    if (!isRACONENode) {
                        // For regular RAC, a server group named after the database unique name and
                        // holding the listed nodes' servers is created only if no group of that
                        // name exists. RAC One Node does not create one.
                        if (!haUtils.isServerGroupExist(dbUniqueName)) {
                            logger.log(Level.INFO, "Creating Legacy type server group for db: " + dbUniqueName);
                            haUtils.createLegacyTypeServerGroup(dbUniqueName, 0, -1, 1, null, servers, true);
                        }
                    }
                    if (isRACONENode) {
                        String sid = targetDBSettings.getSid();
                        // RAC One Node registration needs a non-empty SID, which becomes the
                        // instance name. Without one, no resource is created, but the environment
                        // step below is still attempted.
                        if ((sid != null) && !sid.isEmpty()) {
                            logger.log(Level.INFO, "setting " + sid + " as Instance name in DBOptionalArguments.");
                            dbOptionalArgs.setInstanceName(sid);
                            logger.log(Level.INFO, "creating RAC One Node db");
                            haDatabaseUtils.create(oracleHome, dbOptionalArgs, nodeNamesArray, DatabaseType.RACOneNode);
                            logger.log(Level.INFO, "configtype is RACONENODE: creating RACONENODE service.");
                            createRacOneNodeService(targetDBSettings, haDatabaseUtils);
                        }
                    } else {
                        if (instanceNames != null && instanceNames.length > 0) {
                            // The instance-to-node map is built by HAUtils from the instance and
                            // node arrays, and the resource is created in the server group named
                            // after the unique name. An empty instance array only logs a warning.
                            Map nodeMap = haUtils.getNodeMap(instanceNames, nodeNamesArray);
                            dbOptionalArgs.setInstanceNodeMap(nodeMap);
                            logger.log(Level.INFO, "Creating admin managed database resource");
                            String[] servGroupNames = new String[1];
                            servGroupNames[0] = dbUniqueName;
                            haDatabaseUtils.create(oracleHome, dbOptionalArgs, servGroupNames, true);
                        } else {
                            logger.log(Level.WARNING, "Invalid value for instance name array.");
                        }
                    }
                    // TNS_ADMIN is taken from this process's environment and added only when it is
                    // non-empty.
                    String tnsAdminSetting = System.getenv().get("TNS_ADMIN");
                    try {
                        // The existing resource environment is read, extended and written back. A
                        // null result starts from an empty map, and read or write failures are
                        // logged without failing registration.
                        Map map = haDatabaseUtils.getEnv();
                        if (map == null) {
                            map = new HashMap();
                        }
                        if( (tnsAdminSetting != null) && !tnsAdminSetting.equals("")){
                            logger.log(Level.INFO, "Saving TNS_ADMIN settings in RAC DB Respource, if it is present:" + tnsAdminSetting);
                            map.put("TNS_ADMIN", tnsAdminSetting);
                        }
                        // Set TDE specific env variable
                        if ((customEnvMap != null) && !customEnvMap.isEmpty()) {
                            // The custom entries are merged after TNS_ADMIN, so a custom value
                            // under the same key would replace it.
                            map.putAll(customEnvMap);
                        }
                        haDatabaseUtils.setEnv(map);
                    } catch (SoftwareModuleException ce) {
                        logger.log(Level.WARNING, "Failed to save setEnv " + ce.getMessage());
                    } catch (NotExistsException e) {
                        logger.log(Level.WARNING, "Failed to get Env from RAC DB resource " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Registers a single-instance HA database with the SID as instance name and a server pool
     * named after the unique name. The environment map passed at creation holds only TNS_ADMIN,
     * when that variable is set.
     */
    public static void createSIHAResource(DBConfigSettings dbConfigSettings, boolean isClone)
            throws ServerException, AlreadyExistsException, SoftwareModuleException, ClusterUtilException, NodeException {
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();
        String dbUniqueName = targetDBSettings.getDBUniqueName();
        DatabaseOptionalArgs dbOptionalArgs = getBasicResourceArgs(dbConfigSettings, isClone);
        HAUtils haUtils = HAUtils.getInstance();
        HADatabaseUtils haDBUtils = new HADatabaseUtils(dbUniqueName);
        HashMap<String, String> envMap = new HashMap<String, String>();
        String tnsadmin = System.getenv("TNS_ADMIN");
        if (tnsadmin != null && !tnsadmin.isEmpty()) {
            envMap.put("TNS_ADMIN", tnsadmin);
        }
        dbOptionalArgs.setInstanceName(targetDBSettings.getSid());
        String serverPoolName = dbUniqueName;
        boolean isForceServerPoolCreation = false;
        if (targetDBSettings.getServerPoolConfigSettings() != null) {
            // Without server pool settings, the pool is not forcibly created.
            isForceServerPoolCreation = targetDBSettings.getServerPoolConfigSettings().isForciblyCreateSP();
        }
        // The pool is created only when the HA setup is not local-only and no pool of that name
        // exists. It contains only the local node's server.
        if (!haUtils.isLocalOnly()) {
            if (!haUtils.isServerGroupExist(serverPoolName)) {
                logger.log(Level.INFO, "Creating server pool : " + dbUniqueName);
                String[] nodeNames = new String[1];
                nodeNames[0] = haUtils.getLocalNode();
                Server[] servers = haUtils.getServerArray(nodeNames);
                haUtils.createLegacyTypeServerGroup(serverPoolName, 1, 1, 1, null, servers, isForceServerPoolCreation);
                logger.log(Level.INFO, "Server pool created");
            }
        }
        logger.log(Level.INFO, "Creating database registry with HA Service");
        String[] servGroupNames = new String[1];
        servGroupNames[0] = serverPoolName;
        // Unlike the admin-managed RAC call, this creation passes false and supplies the
        // environment map directly instead of updating it afterwards.
        haDBUtils.create(DBCAHome.getInstance().getHome(), dbOptionalArgs, servGroupNames, false, envMap);
        logger.log(Level.INFO, "Database successfully registered with HA service");
    }

    /**
     * Turns disk group names into cluster DiskGroup objects through an HAASMUtils built with a
     * null argument. A null or empty name list returns null, which getBasicResourceArgs treats as
     * having no disk groups to set.
     */
    public static List<DiskGroup> getClusterASMDG(List<String> asmDGs) throws SoftwareModuleException, NotExistsException {
        List<DiskGroup> dgList = null;
        if ((asmDGs != null) && !asmDGs.isEmpty()) {
            logger.log(Level.INFO, "ASM dg to be transformed into cluster dg type : "
                    + Arrays.toString(asmDGs.toArray()));
            HAASMUtils utils = new HAASMUtils(null);
            dgList = utils.getDiskGroups(asmDGs);
        } else {
            logger.log(Level.INFO, "Invalid DG list, skipping, asm.cluster.DiskGroup retrieval.");
        }
        return dgList;
    }

}
