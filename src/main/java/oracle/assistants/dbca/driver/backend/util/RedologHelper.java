/*
 * Builds and runs ALTER DATABASE statements that add, enable and drop online and standby redo log
 * groups, plus helpers that group, count and size lists of RedologGroupSettings. The methods that
 * change the database do so through DBInfo.executeSql and DBInfo.executeQuery. Thread numbers and
 * existing counts come from live v$log, v$standby_log and gv$instance queries, while target counts
 * and file sizes come from the settings lists or from v$log. Standby redo log creation is wrapped
 * by methods that set standby_file_management to MANUAL first and change it back afterwards,
 * either directly on a member or through DataGuardHelper. createStandbyRedologsInExistingMember
 * records the parameter's original value in a DGMemberUpdatesTracker, and
 * dropStandbyRedologsInExistingMember reads that value back to restore it. Every method is static,
 * and the only shared state is the logger.
 */
package oracle.assistants.dbca.driver.backend.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DGMemberUpdatesTracker;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DataGuardHelper;

/**
 * Static-only helper; callers pass the DBInfo connection of the database each statement should run
 * against.
 */
public class RedologHelper
{
    private static Logger logger = Logger.getLogger(RedologHelper.class.getName());
    private static final int NUMBER_OF_REDO_LOGS_PER_INSTANCE = 2;

    /**
     * Convenience overload that adds online redo log groups, not standby ones: it passes false for
     * isStandbyRedologCreation.
     */
    public static void createRedologThreads(DBInfo dbInfo, List<RedologGroupSettings> redologGroupsToAdd, boolean isOMF, boolean isMultiplexControlRedolog) {
        createRedologThreads(dbInfo, redologGroupsToAdd, isOMF, isMultiplexControlRedolog, false);
    }
    /**
     * Groups the requested redo log groups by thread and runs one ADD LOGFILE statement per
     * thread, then enables that thread as public. For example, groups 3 and 4 in thread 2 and
     * group 5 in thread 3 give 'ALTER DATABASE ADD LOGFILE THREAD 2 GROUP 3<files>, GROUP
     * 4<files>' plus a separate statement for thread 3, each followed by ENABLE PUBLIC THREAD.
     * Failures are logged per thread and never thrown, so one failing thread does not stop the
     * others.
     */
    public static void createRedologThreads(DBInfo dbInfo, List<RedologGroupSettings> redologGroupsToAdd, boolean isOMF, boolean isMultiplexControlRedolog, boolean isStandbyRedologCreation) {
        logger.log(Level.INFO, "Entering createRedologThreads method");

        // Insertion order keeps the statements in the order in which threads first appear in the
        // input list.
        LinkedHashMap<Integer, StringBuilder> redoThreadsToAdd = new  LinkedHashMap<Integer, StringBuilder>();

        //create map of redolog threads each thread will have a list of the respective redolog groups to be added to that thread
        for(RedologGroupSettings redologGroupToProcess: redologGroupsToAdd) {
            int redoThread = redologGroupToProcess.getThread();
            String redologGroupID = redologGroupToProcess.getId();
            String redologGroupSQL = " GROUP " + redologGroupID;
            // The file-spec clause comes from each group's SQL generator and varies with the OMF
            // and multiplexing flags passed in.
            redologGroupSQL = redologGroupSQL + redologGroupToProcess.getSQLGenerator(isOMF, isMultiplexControlRedolog).getFilespecsClause();

            StringBuilder redologThreadSQL = redoThreadsToAdd.get(redoThread);
            if(redologThreadSQL == null) {
                // Only the first group of a thread starts the statement; the standby flag decides
                // whether that statement adds standby or online logfiles.
                if (isStandbyRedologCreation) {
                    redologThreadSQL = new StringBuilder(String.format("ALTER DATABASE ADD STANDBY LOGFILE THREAD %s", redoThread));
                }  else {
                    redologThreadSQL = new StringBuilder(String.format("ALTER DATABASE ADD LOGFILE THREAD %s", redoThread));
                }
            }  else {
                // Later groups of the same thread are appended to the existing statement as a
                // comma-separated list.
                redologThreadSQL.append(", ");
            }
            redologThreadSQL.append(redologGroupSQL);

            // The put matters only when a new builder was created; for a thread already in the map
            // it stores the same builder again.
            redoThreadsToAdd.put(redoThread,redologThreadSQL);
        }

        //process redolog threads and create sql for each thread individually
        for (Map.Entry<Integer, StringBuilder> entry : redoThreadsToAdd.entrySet()) {
            StringBuilder entryValue = entry.getValue();
            if(entryValue != null)
            {
                String processThreadSQLStr = entryValue.toString();
                try
                {
                    // The statement passes through VariableCollectionUtil.replaceVariables before
                    // it is logged and executed, so the log shows the text that reaches the
                    // database.
                    processThreadSQLStr = VariableCollectionUtil.getInstance().replaceVariables(processThreadSQLStr);
                    logger.log(Level.INFO, "Processing Redo Threads SQL: " + processThreadSQLStr);
                    // The thread is enabled only after its logfiles were added; if the ADD
                    // statement throws, the outer catch skips enabling for that thread.
                    dbInfo.executeSql(processThreadSQLStr);

                    //redolog thread added now enable redolog thread
                    String enableRedoSQL = "ALTER DATABASE ENABLE PUBLIC THREAD " + entry.getKey();
                    logger.log(Level.INFO, "Enable Redo Thread SQL: " + enableRedoSQL);
                    try {
                        dbInfo.executeSql(enableRedoSQL);
                    } catch(AssistantException e){
                        // A cause message starting with ORA-01612 is treated as the thread already
                        // being enabled and is logged at INFO. Any other enable failure is logged
                        // as a warning and swallowed, and the loop moves on to the next thread.
                        if(e.getCause() != null && e.getCause().getMessage() != null
                            && e.getCause().getMessage().startsWith("ORA-01612")){
                            logger.log(Level.INFO, "Redo thread " + entry.getKey() + " is already enabled.");
                        } else {
                            logger.log(Level.WARNING, "Exception occurred while enabling redo thread " + entry.getKey());
                        }
                    }
                } catch(AssistantException ae)
                {
                    logger.log(Level.WARNING, "Exception occurred while creating additional redo threads.", ae);
                }
            }
        }
    }

    /**
     * Returns each thread number once, in order of first appearance; for groups in threads [2, 1,
     * 2] the result is [2, 1].
     */
    public static List<Integer> getDistinctRedoThreads(List<RedologGroupSettings> redologGroupList) {
        return redologGroupList.stream()
                .map(RedologGroupSettings::getThread)
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * Keeps only the groups whose thread equals the given one, in their original order; the list
     * is new, but it holds the same group objects.
     */
    public static List<RedologGroupSettings> getRedologGroupsInThread(List<RedologGroupSettings> allRedologGroups, int thread) {
        return allRedologGroups.stream()
                 .filter(redo -> redo.getThread() == thread)
                 .collect(Collectors.toList()); 
    }
    
    /**
     * Logs one line per group, for example 'Thread: 1| Group ID: 3| SRL: false', and marks groups
     * from the second list as standby with SRL true. Either list may be null and is then skipped;
     * the whole text goes out as one INFO message that starts with a newline.
     */
    public static void printRedologDetails(List<RedologGroupSettings> redologGroupList, List<RedologGroupSettings> standbyRedologGroupList) {
        StringBuilder redoLogDetails = new StringBuilder("\n");
        if (redologGroupList != null) {
            for (RedologGroupSettings redologGroup : redologGroupList) {
                redoLogDetails.append("Thread: ");
                redoLogDetails.append(redologGroup.getThread()); 
                redoLogDetails.append("| Group ID: ");
                redoLogDetails.append(redologGroup.getId());
                redoLogDetails.append("| SRL: "); 
                redoLogDetails.append("false\n");
            }
        }
        if (standbyRedologGroupList != null) {
            for (RedologGroupSettings standbyRedologGroup : standbyRedologGroupList) {
                redoLogDetails.append("Thread: ");
                redoLogDetails.append(standbyRedologGroup.getThread()); 
                redoLogDetails.append("| Group ID: ");
                redoLogDetails.append(standbyRedologGroup.getId());
                redoLogDetails.append("| SRL: "); 
                redoLogDetails.append("true\n");
            }    
        }
        logger.log(Level.INFO, redoLogDetails.toString());
    }
    
    /**
     * Compares IDs as integers, so '10' beats '9' even though it sorts lower as text. An empty
     * list yields an empty Optional, a warning and null. A non-numeric ID makes Integer.parseInt
     * throw NumberFormatException.
     */
    public static Integer getMaxRedologGroupId(List<RedologGroupSettings> redologGroupList) {
        Optional<String> maxRedoLogGroupId = redologGroupList.stream()
                .map(RedologGroupSettings::getId)
                .max((id1, id2) -> Integer.compare(Integer.parseInt(id1), Integer.parseInt(id2)));
        if (null != maxRedoLogGroupId && maxRedoLogGroupId.isPresent()) {
            return Integer.parseInt(maxRedoLogGroupId.get());
        } else {
            logger.log(Level.WARNING, "Unable to get maximum redolog group ID");
            return null;
        }
    }
    
    /**
     * Counts groups per thread and returns the largest count; with three groups in thread 1 and
     * two in thread 2 the result is 3. A null list returns null. An empty list gives
     * Collections.max no values, and it then throws NoSuchElementException.
     */
    public static Long getHighestNumberOfRedologsPerThread(List<RedologGroupSettings> redologGroupList) {
        if (redologGroupList != null) {
            Map<Integer, Long> redologGroupsByThreadMap =  redologGroupList.stream()
                    .collect(Collectors.groupingBy(RedologGroupSettings::getThread, Collectors.counting()));
            logger.log(Level.INFO, "Map of Thread to Number of redolog groups: " + Arrays.asList(redologGroupsByThreadMap));
            return Collections.max(redologGroupsByThreadMap.values());
        } else {
            return null;
        }
    }
    
    /**
     * Counts the groups whose thread matches. A null list returns null rather than 0, so callers
     * that unbox the result into an int must pass a non-null list.
     */
    public static Integer getNumberOfRedologGroupsInThread(List<RedologGroupSettings> redologGroupList, int thread) {
        if (redologGroupList != null) {
            int numberOfRedologsInThread = (int)redologGroupList.stream()
                    .filter(instance -> instance.getThread() == thread)
                    .count();
            return numberOfRedologsInThread;
        } else {
            return null;
        }
    }
    
    /**
     * Returns the largest file size in bytes across all groups, whatever their thread. Groups with
     * no size are ignored, and a null list, an empty list or a list with no sizes gives 0.
     */
    public static long getMaxFileSizeInBytes(List<RedologGroupSettings> redologGroupList) {
        long maxFileSizeInBytes = 0;
        if (redologGroupList != null) {
            for (RedologGroupSettings group : redologGroupList) {
                if (group.getFileSize() != null && group.getFileSize().getValueInBYTES() > maxFileSizeInBytes) {
                    maxFileSizeInBytes = group.getFileSize().getValueInBYTES();
                }
            }
        }
        return maxFileSizeInBytes;
    }
    
    /**
     * Tops up each thread named in the list with standby redo log groups until its v$standby_log
     * count reaches the number of groups the list holds for that thread. It then works out which
     * groups were added and returns them, or returns an empty list when none were created or they
     * cannot be identified.
     */
    public static List<RedologGroupSettings> createStandbyRedologs(DBInfo dbInfo, List<RedologGroupSettings> standbyRedologsList) throws AssistantException {

        List<Integer> redoThreads = getDistinctRedoThreads(standbyRedologsList);
        List<RedologGroupSettings> createdStandbyRedologs = new ArrayList<>();
        List<RedologGroupSettings> initialStandbyRedoLogs = null;
        int createdRedoLogs = 0;
        try {
            // The snapshot taken before any change is the baseline for telling new groups from old
            // ones. If it cannot be read, the method still creates groups but returns an empty
            // list.
            initialStandbyRedoLogs = DBStorageLocationHelper.getExistingRedologGroup(dbInfo, true);
        } catch (AssistantException ae) {
            logger.log(Level.WARNING, "Unable to get current standby redo logs", ae);
        }
        if (redoThreads != null) {
            try {
                for (int thread : redoThreads) {
                    // The existing count is read from the database behind dbInfo, so the target is
                    // met on that database whatever the list already describes.
                    String[] existingSRLsInThreadResult = dbInfo.executeQuery(String.format("select count(*) from v$standby_log where thread#=%s", thread));
                    if (existingSRLsInThreadResult != null && existingSRLsInThreadResult.length > 0) {
                        int existingSRLsInThread = Integer.parseInt(existingSRLsInThreadResult[0]);
                        int requiredSRLsInThread = RedologHelper.getNumberOfRedologGroupsInThread(standbyRedologsList, thread);
                        logger.log(Level.INFO, existingSRLsInThread + " existing SRLs in thread# " + thread + ". Required SRLs in this thread: " + requiredSRLsInThread);
                        // Every new group uses the largest size found anywhere in the list, not
                        // only in this thread, and the statement gives a size but no file names.
                        long maxFileSizeInBytes = getMaxFileSizeInBytes(standbyRedologsList);
                        // Starting at existing+1 creates exactly required minus existing groups.
                        // With 1 existing and 3 required, i runs 2 and 3 and two statements run;
                        // when existing is at or above required, nothing runs.
                        for (int i = existingSRLsInThread + 1; i <= requiredSRLsInThread; i++) {
                            logger.log(Level.INFO, "Thread# " + thread + " creating missing SRL. " + i + " out of " + requiredSRLsInThread);
                            StringBuilder createStandbyRedoSQL = new StringBuilder();
                            createStandbyRedoSQL.append(String.format("ALTER DATABASE ADD STANDBY LOGFILE THREAD %s", thread));
                            createStandbyRedoSQL.append(" ");
                            createStandbyRedoSQL.append(String.format("SIZE %s", maxFileSizeInBytes));
                            dbInfo.executeSql(createStandbyRedoSQL.toString());
                            // The counter is compared later with the change in v$standby_log rows
                            // to confirm that the new groups can be identified.
                            createdRedoLogs++;
                        }
                    }
                }
            } finally {
                // Running this in finally lets the created groups be identified and logged even
                // when a later ADD statement throws; that exception still propagates after the
                // block.
                if (initialStandbyRedoLogs != null) {
                    if (createdRedoLogs > 0) {
                        try {
                            List<RedologGroupSettings> upToDateStandbyRedoLogs = DBStorageLocationHelper.getExistingRedologGroup(dbInfo, true);
                            // Ensure we only calculate the redo logs that were created
                            if (createdRedoLogs == (upToDateStandbyRedoLogs.size() - initialStandbyRedoLogs.size())) {
                                // With 4 groups before, 6 after and 2 created, the check passes
                                // and the new groups are those whose IDs were not in the first
                                // snapshot. Any other difference leaves the result empty and logs
                                // a warning.
                                Set<String> initialStandbyRedoLogsIds = initialStandbyRedoLogs.stream().map(RedologGroupSettings::getId).collect(Collectors.toSet());
                                createdStandbyRedologs = upToDateStandbyRedoLogs.stream().filter(log -> !initialStandbyRedoLogsIds.contains(log.getId())).collect(Collectors.toList());
                                logger.log(Level.INFO, "Created standby redo logs");
                                RedologHelper.printRedologDetails(null, createdStandbyRedologs);
                            } else {
                                logger.log(Level.WARNING, "Unable to determine created standby redo logs since calculated difference " + (upToDateStandbyRedoLogs.size() - initialStandbyRedoLogs.size()) + " does not match expected value " + createdRedoLogs);
                            }    
                        } catch (AssistantException ae) {
                            logger.log(Level.WARNING, "Unable to calculate newly created standby redo logs", ae);
                        }
                    } else {
                        logger.log(Level.INFO, "Skipping calculation of created standby redo logs since none were created");
                    }                    
                }
            }
        }
        return createdStandbyRedologs;        
    }

    /**
     * Drops each listed standby group by its ID on the given member, skipping null entries and
     * blank IDs. The first failing drop throws, and the groups after it stay in place; the unique
     * name is used only in log messages.
     */
    public static void dropStandbyRedologs(DBInfo memberDBInfo, String dbUniqueName, List<RedologGroupSettings> standbyRedologs) throws AssistantException {
        
        if (standbyRedologs != null && !standbyRedologs.isEmpty()) {
            for (RedologGroupSettings redologGroupSettings : standbyRedologs) {
                if (redologGroupSettings != null && redologGroupSettings.getId() != null && !redologGroupSettings.getId().isEmpty()) {
                    //drop the standby redolog
                    logger.log(Level.INFO, "Dropping standby redo log group " + redologGroupSettings.getId() + " in member " + dbUniqueName);
                    memberDBInfo.executeSql(String.format("alter database drop standby logfile group %s" , redologGroupSettings.getId()));
                }
            }
        } else {
            logger.log(Level.INFO, "No standby redo logs to drop for member " + dbUniqueName);            
        }     
    }
    
    /**
     * Creates standby redo logs on an existing Data Guard member while standby_file_management is
     * MANUAL, then sets the parameter to AUTO. When a tracker is given, the parameter's current
     * value is appended to the tracker's original parameters and the created groups are stored in
     * it.
     */
    public static void createStandbyRedologsInExistingMember(DBInfo memberDBInfo, String dbUniqueName, List<RedologGroupSettings> standbyRedologs, DGMemberUpdatesTracker memberUpdatesTracker) throws AssistantException {
        
        boolean skipDisableAutoStandbyFileManagement = false;

        logger.log(Level.INFO, "Adjusting SRLs in database: " + dbUniqueName);
        if (memberUpdatesTracker != null) {
            // The original value is recorded only when it is non-empty. With no tracker nothing is
            // recorded, and the skip flag stays false, so MANUAL is always set.
            InitParamDetails originalStandbyFileManagementParam = memberDBInfo.getInitParam("standby_file_management");
            if (originalStandbyFileManagementParam != null && originalStandbyFileManagementParam.getValue() != null && !originalStandbyFileManagementParam.getValue().isEmpty()) {
                List<InitParamDetails> originalInitParameterValues = memberUpdatesTracker.getOriginalInitParameters();
                if (originalInitParameterValues == null) {
                    originalInitParameterValues = new ArrayList<>();
                    memberUpdatesTracker.setOriginalInitParameters(originalInitParameterValues);
                }
                originalInitParameterValues.add(originalStandbyFileManagementParam);
                // A value that is already MANUAL, compared without regard to case, needs no
                // change, so the ALTER SYSTEM is skipped.
                if (originalStandbyFileManagementParam.getValue().equalsIgnoreCase("MANUAL")) {
                    skipDisableAutoStandbyFileManagement = true;
                }
            }
        } else {
            logger.log(Level.INFO, "Null updatesTracker object for database " + dbUniqueName);
        }
        if (!skipDisableAutoStandbyFileManagement) {
            logger.log(Level.INFO, "Changing standby_file_management init parameter value to MANUAL in database: " + dbUniqueName);
            // scope=both with sid='*' applies the change to every instance, both in memory and in
            // the server parameter file.
            memberDBInfo.executeSql("alter system set standby_file_management=MANUAL scope=both sid='*'");            
        }

        if (standbyRedologs != null && !standbyRedologs.isEmpty()) {
            logger.log(Level.INFO, "Creating SRLs in existing DG cluster member: " + dbUniqueName);            
            // Exceptions from creation propagate, which leaves the parameter at MANUAL and gives
            // the tracker no created groups.
            List<RedologGroupSettings> createdStandbyRedologs = createStandbyRedologs(memberDBInfo, standbyRedologs);
            logger.log(Level.INFO, "Done creating SRLs in existing DG cluster member: " + dbUniqueName);
            if (memberUpdatesTracker != null) {
                memberUpdatesTracker.setCreatedStandbyRedologs(createdStandbyRedologs);
            }
        }  else {
            logger.log(Level.WARNING, "Null or empty list of SRLs in the database storage settings. Unable to create SRLs in the database: " + dbUniqueName);
        }
        logger.log(Level.INFO, "Changing standby_file_management init parameter value to AUTO in database: " + dbUniqueName);
        // Unlike dropStandbyRedologsInExistingMember, this step does not consult the recorded
        // value: the parameter ends as AUTO even if it started as MANUAL.
        memberDBInfo.executeSql("alter system set standby_file_management=AUTO scope=both sid='*'");
        logger.log(Level.INFO, "SRLs for database " + dbUniqueName + " have been adjusted");
    }

    /**
     * Drops the given standby groups while standby_file_management is MANUAL, then restores the
     * parameter from the value recorded in the tracker. A recorded AUTO is set back to AUTO and a
     * recorded MANUAL is left alone. With no tracker, or no recorded value, the parameter is set
     * to AUTO.
     */
    public static void dropStandbyRedologsInExistingMember(DBInfo memberDBInfo, String dbUniqueName, List<RedologGroupSettings> standbyRedologs, DGMemberUpdatesTracker memberUpdatesTracker) throws AssistantException {
        
        logger.log(Level.INFO, "Dropping SRLs in database: " + dbUniqueName);
        InitParamDetails standbyFileManagementParam = memberDBInfo.getInitParam("standby_file_management");
        // This MANUAL check is case sensitive, so a value reported in another case still leads to
        // the ALTER SYSTEM being run.
        if (standbyFileManagementParam == null || standbyFileManagementParam.getValue() == null || !(standbyFileManagementParam.getValue().equals("MANUAL"))) {
            logger.log(Level.INFO, "Changing standby_file_management init parameter value to MANUAL in database: " + dbUniqueName);
            memberDBInfo.executeSql("alter system set standby_file_management=MANUAL scope=both sid='*'"); 
                                     
        }
        // If a drop throws here, the method exits before the parameter is restored, and the
        // parameter stays MANUAL.
        dropStandbyRedologs(memberDBInfo, dbUniqueName, standbyRedologs);
        List<InitParamDetails> originalInitParameterValues = memberUpdatesTracker != null ? memberUpdatesTracker.getOriginalInitParameters() : null;
        String originalStandbyFileManagementValue = null;
        if (originalInitParameterValues != null && !originalInitParameterValues.isEmpty()) {
            // The first standby_file_management entry found is used; its name is matched without
            // regard to case.
            for (InitParamDetails initParamDetails : originalInitParameterValues) {
                if (initParamDetails != null && initParamDetails.getName() != null && initParamDetails.getName().equalsIgnoreCase("standby_file_management")) {
                    originalStandbyFileManagementValue = initParamDetails.getValue();
                    break;
                }
            }
        }
                
        // A missing or empty recorded value falls back to AUTO.
        if (originalStandbyFileManagementValue == null || originalStandbyFileManagementValue.isEmpty()) {
            logger.log(Level.INFO, "Changing standby_file_management init parameter value to AUTO in database: " + dbUniqueName);
            memberDBInfo.executeSql("alter system set standby_file_management=AUTO scope=both sid='*'");            
        } else if (originalStandbyFileManagementValue != null && !originalStandbyFileManagementValue.equals("MANUAL")) {
            logger.log(Level.INFO, "Changing standby_file_management init parameter value to " + originalStandbyFileManagementValue + " in database: " + dbUniqueName);
            memberDBInfo.executeSql("alter system set standby_file_management=" + originalStandbyFileManagementValue + " scope=both sid='*'");            
        } else {
            logger.log(Level.INFO, "Parameter standby_file_management already set to original value MANUAL");
        }
        logger.log(Level.INFO, "SRLs for database " + dbUniqueName + " have been dropped");
    }

    /**
     * Creates the standby database's own standby redo logs from its storage settings, between
     * DataGuardHelper's disable and enable of automatic standby file management. The enable step
     * runs even when the list is empty, but an exception from creation skips it. The list of
     * created groups is not kept.
     */
    public static void createStandbyRedologsInStandby(DBConfigSettings dbConfigSettings, DBSettings standbyDBSettings, DBInfo standbyDBInfo) throws AssistantException {

        List<RedologGroupSettings> standbyDBStandbyRedologs = standbyDBSettings.getStorageSettings().getStandbyRedologGroupSettings();
        if (standbyDBStandbyRedologs != null && !standbyDBStandbyRedologs.isEmpty()) {
            DataGuardHelper.disableAutoStandbyFileManagement(dbConfigSettings, false);
            
            logger.log(Level.INFO, "Creating SRLs in standby database");
            createStandbyRedologs(standbyDBInfo, standbyDBStandbyRedologs);
            logger.log(Level.INFO, "Done creating SRLs in standby database");
        } else {
            logger.log(Level.WARNING, "Null or empty list of SRLs in the standby database storage settings. Unable to create SRLs in the standby database.");
        }
        DataGuardHelper.enableAutoStandbyFileManagement(dbConfigSettings, false);
    }
    
    /**
     * Adds standby redo logs to one thread in a single statement until the thread's v$standby_log
     * count reaches the size of the list, or 2 when the list is null or empty. Only the size of
     * the list is used, not its contents. Each new group is placed in db_create_file_dest and
     * sized to the largest online log in v$log.
     */
    public static void createStandbyRedologsInStandbyAndPrimary(DBInfo dbInfo, int threadNumber, List<RedologGroupSettings> reqSRLGroupSettingsList) throws AssistantException {
        logger.log(Level.INFO, "Inside create standby redo logs in redo log helper");
        
        String dbUnqName = dbInfo.getInitParam("db_unique_name").getValue();
        
        logger.log(Level.INFO, "Getting thread details from " + dbUnqName + " to configure SRLs on database " + dbUnqName);
        
        String[] fileSize = dbInfo.executeQuery("select to_char(max(bytes)) from v$log");
        
        // Both queries are read as returning one row, and their first value is used directly.
        long maxFileSizeInBytes = Long.parseLong(fileSize[0]);
                                    
        // Get dbfiledest
         String[] dbFileDeStrings = dbInfo.executeQuery("select value from v$parameter where name=\'db_create_file_dest\'");
         // The destination is quoted as a single-file spec for every added group.
         String dbFileDeString = dbFileDeStrings[0];
                
       
         boolean first = true;
         
         StringBuilder createRedoSQL = new StringBuilder();
         // Two standby groups per thread is the target when no list is given.
         int requiredSRLsInThreadCount = 2;
         
         if ( reqSRLGroupSettingsList != null && !reqSRLGroupSettingsList.isEmpty()) {
             requiredSRLsInThreadCount = reqSRLGroupSettingsList.size();
         }       
         
                
         int existingSRLsInThreadCount = 0;
         String[] existingSRLsInThreadResult = dbInfo.executeQuery(String.format("select count(*) from v$standby_log where thread#=%s", threadNumber));
         if (existingSRLsInThreadResult != null && existingSRLsInThreadResult.length > 0) {
             existingSRLsInThreadCount = Integer.parseInt(existingSRLsInThreadResult[0]);
           }
         
         // With 1 existing and 3 required, i runs 1 and 2, giving 'ALTER DATABASE ADD STANDBY
         // LOGFILE THREAD 2 ('<dest>') SIZE n, ('<dest>') SIZE n'. Groups after the first are
         // appended after a comma.
         for( int i = existingSRLsInThreadCount; i < requiredSRLsInThreadCount; i++) {
             
             if ( first ) {
                 createRedoSQL.append(String.format("ALTER DATABASE ADD STANDBY LOGFILE THREAD %s", threadNumber));
                 createRedoSQL.append(" (\'"+dbFileDeString+"\') ");
                 createRedoSQL.append(String.format("SIZE %s", maxFileSizeInBytes));
                 first = false;
             } else {
                 createRedoSQL.append(", ");
                 createRedoSQL.append(" (\'"+dbFileDeString+"\') ");
                 createRedoSQL.append(String.format("SIZE %s", maxFileSizeInBytes));
             }
             
         }
         
         logger.log(Level.INFO, "createRedoSQL = "+createRedoSQL);
         // first is still true only when the loop never ran because the thread already has enough
         // groups, so there is nothing to execute.
         if (first) {
             return;
         }
         
         
         try {
             dbInfo.executeSql(createRedoSQL.toString());
         } catch (AssistantException e) {
             logger.log(Level.WARNING, "Error while creating redo logs="+createRedoSQL, e);
             // The failure is rethrown as FAILED_TO_CREATE_STANDBY_REDO_LOGS_ERR carrying the
             // database unique name and the cause's message.
             throw new AssistantException(e, DBCAErrorCode.FAILED_TO_CREATE_STANDBY_REDO_LOGS_ERR, new Object[]{dbUnqName, e.getMessage()});
         }
         
    }
    
    /**
     * Aligns the standby's online redo logs with its running instances. Groups in threads with no
     * instance in gv$instance are dropped, then each instance's thread is topped up to the
     * configured number of logs per instance. Automatic standby file management is disabled
     * through DataGuardHelper around these changes, and if the thread query returns null the
     * method does nothing at all.
     */
    public static void adjustRedologsInStandby(DBConfigSettings dbConfigSettings, DBSettings standbyDBSettings, DBInfo standbyDBInfo) throws AssistantException {
        
        int numberOfRedologsPerInstance = dbConfigSettings.getConfigPreferenceSettings().getNumberOfRedoLogsPerInstance();
        
        // Thread numbers come back as strings and are placed into the SQL below as they are.
        String[] standbyDBThreads = standbyDBInfo.executeQuery("select thread# from gv$instance order by 1");
        if (standbyDBThreads != null) {
            
            //Create a comma separated list of threads in the standby db 
            StringJoiner commaSeparatedThreadList = new StringJoiner(",");
            for (String standbyDBThread : standbyDBThreads) {
                commaSeparatedThreadList.add(standbyDBThread);
            }
            logger.log(Level.INFO, "Adjusting redologs in Standby database. Redo threads in standby database: " + commaSeparatedThreadList.toString());
            
            logger.log(Level.INFO, "Disabling AUTO standby_file_management before adjusting redologs in standby database");
            DataGuardHelper.disableAutoStandbyFileManagement(dbConfigSettings, false);
            
            // Delete unneeded redologs in the standby
            logger.log(Level.INFO, "Checking for unneeded redologs in the standby database.");            
            // Threads 1 and 2, for example, give 'select group# from v$log where thread# not in
            // (1,2)', which selects the groups of threads with no running instance.
            String unneededRedologsSQL = String.format("select group# from v$log where thread# not in (%s)", commaSeparatedThreadList.toString());
            logger.log(Level.INFO, "Executing SQL: " + unneededRedologsSQL);
            String[] redologGroupsToDelete = standbyDBInfo.executeQuery(unneededRedologsSQL);
            if (redologGroupsToDelete != null) {
                if (redologGroupsToDelete.length == 0) {
                    logger.log(Level.INFO, "No redologs need to be dropped in the standby db");                    
                } else {
                    for (String redologGroup : redologGroupsToDelete) {
                        logger.log(Level.INFO, "Dropping redolog group #" + redologGroup);
                        // A failing drop throws out of the method, which leaves automatic standby
                        // file management disabled.
                        standbyDBInfo.executeSql("alter database drop logfile group " + redologGroup);
                    }
                }
            }                
            
            // Ensure each thread has the proper number of redologs
            for (String thread : standbyDBThreads) {
                String[] numberOfRedosInThreadResult = standbyDBInfo.executeQuery(String.format("select count(*) from v$log where thread#=%s", thread));
                if (numberOfRedosInThreadResult != null && numberOfRedosInThreadResult.length > 0) {
                    int existingRedoCount = Integer.parseInt(numberOfRedosInThreadResult[0]);
                    logger.log(Level.INFO, existingRedoCount + " existing redolog groups in thread# " + thread + ". Number of redologs per instance: " + numberOfRedologsPerInstance);
                    // New groups take the largest size among the online redo log groups in the
                    // standby's storage settings.
                    long maxFileSizeInBytes = getMaxFileSizeInBytes(standbyDBSettings.getStorageSettings().getRedologGroupSettings());
                    // With 3 logs per instance and 2 existing, i runs only for 3 and one ADD
                    // LOGFILE statement runs; a thread already at or above the target gets none.
                    for (int i = existingRedoCount + 1; i <= numberOfRedologsPerInstance; i++) {
                        logger.log(Level.INFO, "Thread# " + thread + " creating missing redolog. " + i + " out of " + numberOfRedologsPerInstance);
                        StringBuilder createRedoSQL = new StringBuilder();
                        createRedoSQL.append(String.format("ALTER DATABASE ADD LOGFILE THREAD %s", thread));
                        createRedoSQL.append(" ");
                        createRedoSQL.append(String.format("SIZE %s", maxFileSizeInBytes));
                        standbyDBInfo.executeSql(createRedoSQL.toString());
                    }                            
                }
            }
            logger.log(Level.INFO, "Re-enabling AUTO standby_file_management");
            DataGuardHelper.enableAutoStandbyFileManagement(dbConfigSettings, false);            
        }               
    }
    
    /**
     * Reads threads from the running instances behind dbInfo, but queries and drops standby groups
     * on sourceDbInfo: any standby group there whose thread has no instance in dbInfo is removed.
     */
    public static void adjustRedologsForPrimaryAndStandby(DBConfigSettings dbConfigSettings, DBSettings sourcedDbSettings,DBInfo sourceDbInfo , DBInfo dbInfo) throws AssistantException {
        
         logger.log(Level.INFO, "Getting thread details from " + dbInfo.getInitParam("db_unique_name").getValue() + "to configure SRLs on database " + sourcedDbSettings.getDBUniqueName());
         
         String[] dbThreads = dbInfo.executeQuery("select thread# from gv$instance order by 1");
         
         if (dbThreads != null) {
             
             //Create a comma separated list of threads in the database
             StringJoiner commaSeparatedThreadList = new StringJoiner(",");
             for (String dbThread : dbThreads) {
                 commaSeparatedThreadList.add(dbThread);
             }
             logger.log(Level.INFO, "Adjusting redologs in database. Redo threads in database: " + commaSeparatedThreadList.toString());
             
             // Delete standby redologs of threads that are not in the database
             logger.log(Level.INFO, "Checking for unneeded redologs in the " + sourcedDbSettings.getDBUniqueName() + " database.");            
             String unneededRedologsSQL = String.format("select group# from v$standby_log where thread# not in (%s)", commaSeparatedThreadList.toString());
             logger.log(Level.INFO, "Executing SQL: " + unneededRedologsSQL);
             String[] redologGroupsToDelete = sourceDbInfo.executeQuery(unneededRedologsSQL);
             if (redologGroupsToDelete != null) {
                 if (redologGroupsToDelete.length == 0) {
                     logger.log(Level.INFO, "No redologs need to be dropped in the standby db");                    
                 } else {
                     for (String redologGroup : redologGroupsToDelete) {
                         // A failed drop is logged and the loop continues with the next group, so
                         // drop errors do not leave this method; query failures still propagate.
                         try {
                             
                             sourceDbInfo.executeSql(String.format("alter database drop standby logfile group %s" , redologGroup));
                             
                         }catch ( AssistantException e) { 
                             logger.log(Level.INFO, "error while adjusting redo logs");
                             
                         }
                         
                     }
                 }
             }
             
             
         }
    }
    
    /**
     * Drops every online redo log group in the threads assigned to the instances listed in the
     * instance management settings. The thread for each instance comes from the settings' init
     * parameters, not from the database, and all matching v$log groups are collected before any is
     * dropped.
     */
    public static void dropUnneededRedologs(DBConfigSettings dbConfigSettings, DBInfo dbInfo) throws AssistantException {

        logger.log(Level.INFO, "Inside dropUnneededRedologs method");
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        InstanceMgmtSettings instMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();
        List<RedologGroupSettings> dbRedologgroupSettings = dbSettings.getStorageSettings().getRedologGroupSettings(); 
        List<RedologGroupSettings> unwantedRedologGroup =new ArrayList<>();

        List<String> instanceList = instMgmtSettings.getInstanceList();
        //create a list of unwanted redologs.
        List<String> redologGroupsToDelete = new ArrayList<String>();
        if (instanceList != null && !instanceList.isEmpty()) {
            for (String instanceName : instanceList) {
                if(instanceName != null && !instanceName.isEmpty()) 
                {
                    // The value is the per-instance thread parameter held in the DBSettings init
                    // parameter collection.
                    String thread=dbSettings.getInitParamCollection().getInitParam("thread", instanceName).getValue();
                    if (thread != null && !thread.isEmpty()) 
                    {
                        logger.log(Level.INFO, "Checking for unneeded redologs in the " + dbSettings.getDBUniqueName() + " database in thread " + thread);
                        // For an instance whose thread parameter is 2, this becomes 'select group#
                        // from v$log where thread# in (2)'.
                        String unneededRedologsSQL = String.format("select group# from v$log where thread# in (%s)", thread);
                        logger.log(Level.INFO, "Executing SQL: " + unneededRedologsSQL);
                        // Two instances with the same thread add that thread's group numbers to
                        // the list twice.
                        redologGroupsToDelete.addAll(Arrays.asList(dbInfo.executeQuery(unneededRedologsSQL))); 
                    }
                }
            } 
        }          
        if (redologGroupsToDelete != null && !redologGroupsToDelete.isEmpty()) 
        {
            for (String redologGroup : redologGroupsToDelete) 
            {
                if (redologGroup != null && !redologGroup.isEmpty())
                {
                    try 
                    {
                        logger.log(Level.INFO, "Dropping redolog group #" + redologGroup);
                        // Each failure is logged with its exception and the remaining groups are
                        // still tried, so drop errors never leave this method.
                        dbInfo.executeSql("alter database drop logfile group " + redologGroup);
                    } catch (AssistantException e) {
                        logger.log(Level.WARNING, "error while dropping redolog group # " + redologGroup, e);
                    }
                }
            } 
        } else {
            logger.log(Level.INFO, "No redologs need to be dropped in the db");                    
        }             
    }
}
