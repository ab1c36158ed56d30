package oracle.assistants.dbca.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.StringUtils;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.MoveDatabaseSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.cmd.CommandExecutor;
import oracle.install.commons.pilot.bean.ExecutionResult;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.util.NativeResult;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.StringUtil;

/**
 * This is utility class for Two Stage patches.
 */
public class TwoStagePatchUtil {
    private  static Logger logger = Logger.getLogger(TwoStagePatchUtil.class.getName());

    /**
     * Get the two stage patches that are missing on target Oracle home 
     * by comparing the two stage patches installed on source Oracle home and on target Oracle home.
     * @param dbConfigToolSettings
     * @return
     * @throws AssistantException
     */
    public static List<String> getInstalledTwoStageBugsMissingOnTargetOH(DBConfigToolSettings dbConfigToolSettings)
            throws AssistantException {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
        String sourceOracleHome = moveDatabaseSettings.getSourceOracleHome();
        String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
        // Stays empty when the source home has no two stage patches, so the target home is not
        // queried in that case.
        List<String> missingTwoStageBugsOnTargetOH = new ArrayList<String>();
        List<String> twoStageBugsOnSourceHome = getTwoStagePatchesOnOracleHome(sourceOracleHome);
        if (twoStageBugsOnSourceHome != null && twoStageBugsOnSourceHome.size() > 0) {
            List<String> twoStageBugsOnTargetHome = getTwoStagePatchesOnOracleHome(targetOracleHome);
            if (twoStageBugsOnTargetHome != null && twoStageBugsOnTargetHome.size() > 0) {
                // The result holds the source entries that have no equal string on the target.
                missingTwoStageBugsOnTargetOH =
                        StringUtil.subtractList(twoStageBugsOnSourceHome, twoStageBugsOnTargetHome);
            } else {
                // When the target has no patches, the source list object itself is returned.
                // Changing the result also changes that list.
                missingTwoStageBugsOnTargetOH = twoStageBugsOnSourceHome;
            }
        }
        return missingTwoStageBugsOnTargetOH;
    }
    
    /**
     * Get two stage patches in Oracle home.
     * @param oracleHome
     * @return
     * @throws AssistantException
     */
    public static List<String> getTwoStagePatchesOnOracleHome(String oracleHome)
            throws AssistantException {
        logger.log(Level.INFO, "rrputil command :oracleHome :" + oracleHome);    
        String[] args = new String[] { OracleHome.getRrputilCMD(oracleHome), "-l" };
        // This string is built only for the log messages. The args array itself is what gets
        // executed.
        String cmd = StringUtils.getCommaSeparatedString(args);
        logger.log(Level.INFO, "rrputil Command :" + cmd);
        NativeResult result = null;
        OsUtils osUtils = OsUtilsBase.getOsUtils();
        try {
            result = osUtils.execProgNReturnResult(args, null);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Failed to run rrputil command " + cmd +
                    ":error:", e);
            // The IOException is kept as the cause, and its message is passed as an error argument
            // along with the home.
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_RUN_RRPUTIL_CMD_ERR,
                    new Object[] { oracleHome, e.getMessage() });
        }
        String output = null;
        if (result != null) {
            output = result.getOutput();
            logger.log(Level.INFO, "rrputil command status :" + result.getStatus() + 
                    " :output:" + output + " :error:" + result.getError());
            // The exit status is only logged. Every nonblank output line other than the status
            // lines becomes an entry, so the result depends on rrputil printing one patch per line.
            List<String> patches = splitStringByNewLine(output);
            patches.removeIf(p -> p.equals("Command completed successfully") || p.equals("No patches"));
            return patches;
        } else {
            logger.log(Level.SEVERE, "Failed to get result for rrputil command : " + cmd);
            throw new AssistantException(DBCAErrorCode.FAILED_TO_RUN_RRPUTIL_CMD_ERR, new Object[] { oracleHome});
        }
    }
    
    
    /**
     * Get two stage patches in Oracle home running in given node.
     * @param oracleHome
     * @param node
     * @return
     * @throws AssistantException
     */
    public static List<String> getTwoStagePatchesOnNode(String oracleHome, String node)
            throws AssistantException {
        logger.log(Level.FINEST,"Get two stage patches on Oracle Home on node :"+ oracleHome +":" + node);
        String rrputilCommand = OracleHome.getRrputilCMD(oracleHome);
        String args[] = new String[] { "-l" };
        logger.log(Level.FINEST,"rrputil -l command :" + rrputilCommand);
        List<String> patches = new ArrayList<String>();
        ExecutionResult result = null;
        try {
            // The command runs on the given node rather than on the local host, which is what lets
            // each node's copy of the home be compared.
            result = CommandExecutor.getInstance().run(rrputilCommand, args, node, null);
        } catch (Exception e) {
            if (result != null) {
                logger.log(Level.SEVERE, "Failed to run rrputil -l command:" + result.getOutput());
            }
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_RUN_RRPUTIL_CMD_ERR, new Object[] { oracleHome });
        }
        if (result != null) {
            // Both the success flag and a zero exit code are required. Any other outcome raises an
            // error, so a node where the command failed is not taken as a node without patches.
            if (result.isSuccess() && result.getExitCode() == 0) {
                logger.log(Level.INFO, "Command rrputil -l executed successfully.");
                if (result.getOutput() != null && !result.getOutput().isEmpty()) {
                    logger.log(Level.INFO, "Output of rrputil -l command:" + result.getOutput());
                    List<String> patchesFromOutput = result.getOutput();
                    for (String patch : patchesFromOutput) {
                        // These status lines are compared before trimming, so they are only
                        // dropped when they match exactly. Every other line is kept as a patch
                        // after being trimmed.
                        if (!patch.equals("Command completed successfully") && !patch.equals("No patches")) {
                            patches.add(patch.trim());
                        }
                    }
                }
            } else {
                logger.log(Level.WARNING, "Failed to execute command rrputil -l");
                throw new AssistantException(DBCAErrorCode.FAILED_TO_RUN_RRPUTIL_CMD_ERR, new Object[] { oracleHome });
            }
        } else {
            logger.log(Level.WARNING, "Unable to get result for rrputil -l command");
        }
        return patches;
    }    
    
    
    /**
     * Split a string by new line. 
     * @param stringWithNewLine
     * @return
     */
    public static List<String> splitStringByNewLine(String stringWithNewLine) {
        List<String> splitStringList = new ArrayList<String>();
        // A null or empty input gives an empty list, never null.
        if (stringWithNewLine != null && !stringWithNewLine.isEmpty()) {
            // \R matches any line break sequence, so output with \n, \r\n or \r endings splits the
            // same way. Empty pieces are dropped.
            String[] splitStringArr = stringWithNewLine.split("\\R"); //split the output on newline
            if (splitStringArr != null && splitStringArr.length > 0) {
                for (String splitString : splitStringArr) {
                    if (splitString != null && !splitString.isEmpty()) {
                        splitStringList.add(splitString.trim());
                    }
                }
            }
        }
        return splitStringList;

    }
    

    /**
     * Get Enabled/not Enabled two stage bug list in database.
     * @param dbSettings
     * @param oracleHome
     * @param enabled Y or N values
     * @return
     * @throws AssistantException
     */
    public static List<String> getTwoStageBugList(DBSettings dbSettings,
                                                 String oracleHome, String enabled)
            throws AssistantException {
        logger.log(Level.INFO, "Get enabled=" + enabled + " bugs in database:" + dbSettings.getSourceDB());
        DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, dbSettings.getSourceDB(),
                                                dbSettings.getSysDBAUserName(),
                                                dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        List<String> enabledBugList = new ArrayList<String>();
        String[] enabledBugArr = null;
        // When the database is not open, no query runs and an empty list is returned.
        if (dbInfo.isDatabaseOpen()) {
            enabledBugArr =
                    dbInfo.executeQuery(String.format("select BUG_NUMBER from v$RAC_TWO_STAGE_ROLLING_UPDATES where ENABLED='%s'", enabled));
        }        
        if (enabledBugArr != null && enabledBugArr.length > 0) {
            for (String bug: enabledBugArr) {
                if (bug != null && !bug.isEmpty()) {
                    logger.log(Level.INFO, "Enabled bug number:"+ bug);
                    enabledBugList.add(bug);
                }
            }
        }
        return enabledBugList;
    }

    /**
     * Get not Enabled two stage bug list in database.
     * @param dbSettings
     * @param oracleHome
     * @return
     * @throws AssistantException
     */
    public static List<String> getNotEnabledBugList(DBSettings dbSettings,
            String oracleHome)
            throws AssistantException {
        return getTwoStageBugList(dbSettings,oracleHome,"N");
    }

    /**
     * Get Enabled two stage bug list in database.
     * @param dbSettings
     * @param oracleHome
     * @return
     * @throws AssistantException
     */
    public static List<String> getEnabledBugList(DBSettings dbSettings,
                                                 String oracleHome)
            throws AssistantException {
        return getTwoStageBugList(dbSettings,oracleHome,"Y");
    }

    
    /**
     * Enable two stage patches in database.
     * @param dbSettings
     * @param oracleHome
     * @throws AssistantException
     */
    public static void enableTwoStagePatches(DBSettings dbSettings,
                                             String oracleHome) throws AssistantException {
        logger.log(Level.INFO, "Enable two stage patches on Oracle home :"+oracleHome+":db:" + dbSettings.getSourceDB());  
        DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, dbSettings.getSourceDB(),
                                                dbSettings.getSysDBAUserName(),
                                                dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        if (dbInfo.isDatabaseOpen()) {
            // A single statement enables every two stage update, not only the bugs found as not
            // enabled. Nothing is done if the database is not open.
            dbInfo.executeQuery("ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL");
        }
    }
    
    /**
     * Get the Enabled two stage patches on source database but missing on target Oracle home.
     * @param dbSettings
     * @param sourceOracleHome
     * @param targetOracleHome
     * @return
     * @throws AssistantException
     */
    public static List<String> getEnabledTwoStageBugsMissingOnTarget(DBSettings dbSettings, String sourceOracleHome, String targetOracleHome) throws AssistantException {
        // Bugs enabled in the running source database are compared with bugs installed in the
        // target home. Bugs installed on the source but not enabled are ignored here.
        List<String> missingTwoStageBugsOnTaget = new ArrayList<String>();
        List<String> enabledTwoStageBugsOnSourceDB = getEnabledBugList(dbSettings, sourceOracleHome);
        if (enabledTwoStageBugsOnSourceDB != null && enabledTwoStageBugsOnSourceDB.size() > 0) {
            List<String> installedBugsOntarget = getTwoStagePatchesOnOracleHome(targetOracleHome);
            if (installedBugsOntarget != null && installedBugsOntarget.size() > 0) {
                missingTwoStageBugsOnTaget =
                        StringUtil.subtractList(enabledTwoStageBugsOnSourceDB, installedBugsOntarget);
            } else {
                missingTwoStageBugsOnTaget = enabledTwoStageBugsOnSourceDB;
            }
        }
        return missingTwoStageBugsOnTaget;
    }

    
    /**
     * Check for the two stage patch consistency all across the nodes
     * @param oracleHome
     * @param nodeList
     * @return patchesMap for non null patchesMap, it means patches are inconsistent across nodes.
     * @throws AssistantException
     */
    public static Map<String, List<String>> checkTwoStagePatchesConsistency(String oracleHome, List<String> nodeList) throws AssistantException {
        List<List<String>> patchesList = new ArrayList<List<String>>();
        Map<String, List<String>> patchesMap = new HashMap<String, List<String>>();
        if (nodeList != null && nodeList.size() > 0) {
            for (String node: nodeList) {
                // Null or empty node names are skipped, so they appear neither in the map nor in
                // the comparison.
                if (node != null && !node.isEmpty()) {
                    List<String> patches = getTwoStagePatchesOnNode(oracleHome, node);
                    patchesList.add(patches);
                    patchesMap.put(node, patches);
                }
            }
        }
        if (patchesList != null && patchesList.size() > 0) {
            boolean isPatchesConsistent = checkPatchListConsistency(patchesList);
            if (isPatchesConsistent) {
                // A null return signals that the nodes are consistent. When no usable node name
                // was given, nothing is checked, and the empty map is returned instead of null.
                patchesMap = null;
                logger.log(Level.INFO, "Patches of source Oracle home "+oracleHome+" across the nodes are consistent.");
            }
            else {
                logger.log(Level.INFO, "Found difference in patches of source Oracle home "+oracleHome+" across the nodes");
            }
        }
        return patchesMap;
    }


    /**
     * Check if given list of patch lists are consistent using sets.
     * @param patchesList
     * @return
     */
    public static boolean checkPatchListConsistency(List<List<String>> patchesList) {
        List<Set<String>> sets = new ArrayList<Set<String>>();
        for (List<String> patches: patchesList) {
            Set<String> patchesSet = new HashSet<String>(patches);
            sets.add(patchesSet);
        }
        // Equal sets collapse into one entry, so a size of exactly 1 means every node reported the
        // same patches, whatever their order or repeats. For example, [a, b] and [b, a, a] give
        // one set and pass, while [a, b] and [a] give two sets and fail. An empty outer list gives
        // 0 and returns false.
        Set<Set<String>> uniqueSets = new HashSet<Set<String>>(sets);
        
        return (uniqueSets.size() == 1);
    }

    /**
     * Enable two stage patches in a clusterware configured database when the Oracle home
     * has two stage patches and some of them are not enabled yet.
     * @param dbSettings
     * @param oracleHome
     * @return SUCCEEDED if the patches were enabled, IGNORED otherwise
     * @throws AssistantException
     */
    public static Status checkAndEnableTwoStagePatches(DBSettings dbSettings, String oracleHome) throws AssistantException{
        // SUCCEEDED is kept only when the enable statement was issued. Each branch that skips the
        // work sets IGNORED.
        Status status = Status.SUCCEEDED;
        CRSInfo crsInfo = CRSInfo.getInstance();
        // Enablement only applies under clusterware. Without it, neither the home nor the database
        // is queried.
        if (crsInfo.isCRSConfigured()) {
            List<String> installedTwoStagePatches = getTwoStagePatchesOnOracleHome(oracleHome);
            if (installedTwoStagePatches != null && installedTwoStagePatches.size() > 0) {
                // A closed database yields an empty list here, so this step is reported as IGNORED
                // rather than failing.
                List<String> notEnabledBugList = getNotEnabledBugList(dbSettings, oracleHome);
                if (notEnabledBugList != null && notEnabledBugList.size() > 0) {
                    logger.log(Level.INFO, "Enabling two stage patches on database:" + dbSettings.getSourceDB());
                    enableTwoStagePatches(dbSettings, oracleHome);
                } else {
                    logger.log(Level.INFO,
                                  "There are no two stage patches that require enabling. Skipping the two stage patch enablement step.");
                    status = Status.IGNORED;
                }
            } else {
                logger.log(Level.INFO,
                              "There are no two stage patches present in the Oracle home to enable:" + oracleHome );
                status = Status.IGNORED;
            }
        } else {
            logger.log(Level.INFO, "Enabling two stage patches in database :" + dbSettings.getSourceDB() + " is not applicable, as it is not configured with clusterware.");
            status = Status.IGNORED;
        }
        return status;
    }

}
