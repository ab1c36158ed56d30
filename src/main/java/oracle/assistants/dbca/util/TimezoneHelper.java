/*
 * Upgrades the time zone file version of a container database and its pluggable databases to the
 * newest version shipped in a target Oracle home, and runs the fixTZa/fixTZb DST check and fix
 * scripts from that home. runTimezoneScriptsToUpgrade drives the work. It checks that the three
 * utltz scripts exist and reads the target version. It decides whether CDB$ROOT needs the scripts,
 * and builds the PDB list by dropping skipped PDBs, mounted ones when asked, refreshable ones and
 * those already at the target version. It then runs the scripts in list order on the root and on
 * each PDB. Every database call goes through a DBInfo built from the source database settings or
 * PDBInfo objects made from it. runFixTZaScript uses the spool scan in isDSTPatchNeeded to report
 * whether a DST fix is needed, and runFixTZbScript runs the fix script.
 */
package oracle.assistants.dbca.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PDBOpenMode;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.MoveDatabaseSettings;
import oracle.install.commons.base.driver.common.SetupDriver;

/**
 * TimezoneHelper helps to run timezone upgrade script and DST bug fix scripts.
 *
 */
public class TimezoneHelper {

    private static Logger logger = Logger.getLogger (TimezoneHelper.class.getName ());

    /**
     * Nothing runs unless the upgrade-timezone setting is TRUE and all three scripts exist in the
     * target home's rdbms/admin folder; otherwise the method returns without executing any script.
     * The root is processed before any PDB, and PDB$SEED is switched to READ WRITE around its
     * scripts and back to READ ONLY afterwards.
     */
    public static void runTimezoneScriptsToUpgrade(DBConfigToolSettings dbConfigToolSettings)
            throws AssistantException {

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
        // True when a config type is set and it is anything other than SI; a null type counts as
        // single instance.
        boolean isRAC = (null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI);
        String targetOracleHome = moveDatabaseSettings.getTargetOracleHome();
        // Compared by identity with BooleanType.TRUE, so a null value means no upgrade.
        BooleanType isUpgradeTimezone = moveDatabaseSettings.getUpgradeTimezone();
        logger.log (Level.INFO,"isRAC : isUpgradeTimezone:"+isRAC+":"+isUpgradeTimezone);
        // PDBs recorded as already processed; skipTZUpgradedPDBs below drops them from the work
        // list only after re-reading their version.
        List <String> timezoneUpgradedPdbList = moveDatabaseSettings.getTimezoneUpgradedPdbList();

        if(isUpgradeTimezone == BooleanType.TRUE){
            // For example, a target home of /u01/home gives /u01/home/rdbms/admin where the
            // separator is "/".
            String timezoneScriptPath = targetOracleHome+File.separator+"rdbms"+File.separator+"admin";
            String logDir = AssistantLogHandler.getLoggingDir().toString();
            // Fixed order in which each container runs the scripts; the same list drives the
            // existence check and both execution loops.
            List<String> tzScriptsList = Arrays.asList("utltz_countstats.sql","utltz_upg_check.sql","utltz_upg_apply.sql");
            boolean isTZUpgradeScriptsExist = isTZUpgradeScriptsExist(tzScriptsList,timezoneScriptPath);

            if(isTZUpgradeScriptsExist) {

                OracleHomeUtil.getInstance();
                // Version every container is compared with; only containers below it are upgraded.
                int targetTZVerToUpgrade = OracleHomeUtil.getLatestTimezoneVersionFromOHTimezoneFolder(targetOracleHome);

                // The connection uses the source database's Oracle home and SYSDBA credentials,
                // while the scripts come from the target home.
                DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
                        dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                boolean isCDBRootRequiredToUpgradeTZ = isCDBRootRequiredToUpgradeTZ(dbInfo,targetTZVerToUpgrade);
                // The HashSet removes duplicate names but loses list order, so PDBs are processed
                // in set iteration order, not the order the database returned them.
                Set <String> pdbs = new HashSet <>(getAllPDBsExceptSkipPDBsAndRefreshablePDBs(
                        moveDatabaseSettings, dbSettings,dbInfo));
                List<String> pdbsToUpgrade = getRequiredPDBsToTZUpgrade(dbInfo,targetTZVerToUpgrade,pdbs);
                // Mutates pdbsToUpgrade in place, so it must stay a modifiable list such as the
                // ArrayList returned above.
                skipTZUpgradedPDBs(timezoneUpgradedPdbList, pdbsToUpgrade,targetTZVerToUpgrade,dbInfo);

                if(isCDBRootRequiredToUpgradeTZ){
                    for(String tzScript: tzScriptsList){
                        String tzUpgradeScript = timezoneScriptPath+File.separator+tzScript;
                        // The spool name is the script name up to its first dot plus the container
                        // and session timestamp; for example, utltz_upg_check.sql becomes
                        // utltz_upg_check_CDB$ROOT_<timestamp>.log in the logging directory.
                        String spoolFile = logDir + File.separator + tzScript.substring(0, tzScript.indexOf("."))+"_CDB$ROOT_" +
                                ((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp() +
                                ".log";
                        dbInfo.executeScript(tzUpgradeScript,spoolFile);
                    }
                }

                // A null or empty list skips both the PDB loop and the container reset after it.
                if((pdbsToUpgrade!=null && pdbsToUpgrade.size()>0)){
                    // Grows by one name after each PDB whose scripts all returned without
                    // throwing.
                    List<String> tzUpgradedPdb = new ArrayList<>();
                    for(String pdb: pdbsToUpgrade){
                        logger.log(Level.INFO,"Running timezone scripts on pdb:"+pdb);
                        PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdb,dbInfo);
                        // PDB$SEED is matched case-insensitively and is reopened instead of being
                        // opened in upgrade mode.
                        boolean isPDBSeed = pdb.equalsIgnoreCase("PDB$SEED");
                        if(isPDBSeed){
                            logger.log(Level.INFO,"Opening pdbseed in read write mode");
                            openPDBSEED(dbInfo,"READ WRITE");
                            // openPDBSEED ends by setting _ORACLE_SCRIPT to FALSE, so it is set to
                            // TRUE again here before the seed's scripts run.
                            dbInfo.executeQuery(MessageFormat.format("ALTER SESSION SET \"_ORACLE_SCRIPT\"={0};", "TRUE"));
                        }else{
                            String pdbOpenMode = pdbInfo.getOpenMode();
                            // Only a MOUNTED PDB is opened with OPEN UPGRADE; a PDB already open
                            // in any mode runs the scripts as it is.
                            if(null!=pdbOpenMode && PDBOpenMode.MOUNTED.getPDBOpenMode().equalsIgnoreCase(pdbOpenMode)){
                                logger.log(Level.INFO,"Starting pdbs in upgrade mode:"+pdb);
                                dbInfo.executeQuery(String.format("ALTER PLUGGABLE DATABASE \"%s\" OPEN UPGRADE", pdb));
                            }
                        }
                        for(String tzScript: tzScriptsList){
                            String tzUpgradeScript = timezoneScriptPath+File.separator+tzScript;
                            // Same naming as for the root with the PDB name in place of CDB$ROOT,
                            // e.g. utltz_countstats_PDB1_<timestamp>.log.
                            String spoolFile = logDir + File.separator + tzScript.substring(0, tzScript.indexOf("."))+"_"+pdb+"_" +
                                    ((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp() +
                                    ".log";
                            pdbInfo.executeScript(tzUpgradeScript, spoolFile);
                        }
                        // Reached only when every script above returned without throwing; an
                        // exception leaves the seed in the mode it was opened in.
                        if(isPDBSeed){
                            pdbInfo.executeQuery(MessageFormat.format("ALTER SESSION SET \"_ORACLE_SCRIPT\"={0};", "FALSE"));
                            logger.log(Level.INFO,"Opening pdbseed in read only mode");
                            openPDBSEED(dbInfo,"READ ONLY");
                        }
                        tzUpgradedPdb.add(pdb);
                        // Stores the list after every PDB rather than once at the end, so the
                        // settings hold the PDBs finished so far even when a later PDB throws.
                        moveDatabaseSettings.setTimezoneUpgradedPdbList(tzUpgradedPdb);
                    }
                    // Points the session back at CDB$ROOT once all PDBs are done, before the final
                    // version read.
                    dbInfo.executeSql("ALTER SESSION SET CONTAINER = \"CDB$ROOT\"");
                }
                logger.log(Level.INFO, "Timezone version after upgrade :" + dbInfo.getTimeZoneVersion());
            }
        }

    }

    /**
     * Returns true only when fixTZa.sql exists under the target home's javavm/admin folder and its
     * spool output contains the marker isDSTPatchNeeded looks for; a missing script is logged and
     * gives false.
     */
    public static boolean runFixTZaScript(DBSettings dbSettings,MoveDatabaseSettings moveDatabaseSettings)
            throws AssistantException {

        DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(),
                dbSettings.getSourceDB(),dbSettings.getSysDBAUserName(),
                dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

        String oracleHome = moveDatabaseSettings.getTargetOracleHome();
        String logDir = AssistantLogHandler.getLoggingDir().toString();
        boolean isDSTPatchNeeded = false;
        String fixTZAScript = oracleHome + File.separator + "javavm" + File.separator + "admin" +
                File.separator + "fixTZa.sql";

        logger.info("Checking existence of fixTZa.sql");

        if(new File(fixTZAScript).exists()) {
            logger.info("Running fixTZa.sql to determine if DST fix needs to be applied");
            // The substring before the first dot turns fixTZa.sql into fixTZa, giving
            // fixTZa_<timestamp>.log in the logging directory.
            String spoolFile = logDir + File.separator + "fixTZa.sql".substring(0,
                    "fixTZa.sql".indexOf(".")) + "_" +
                    ((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp() + ".log";
            dbInfo.executeScript(fixTZAScript, spoolFile);
            // The spool file is read only after executeScript returns, so it holds this run's
            // output.
            isDSTPatchNeeded =  isDSTPatchNeeded(spoolFile);
        } else {
            logger.info(fixTZAScript + " script file cannot be found and therefore cannot be run");
        }
        return isDSTPatchNeeded;
    }

    /**
     * Same lookup and spool naming as runFixTZaScript but for fixTZb.sql, with no result; a
     * missing script is only logged.
     */
    public static void runFixTZbScript(DBSettings dbSettings,MoveDatabaseSettings moveDatabaseSettings)
            throws AssistantException {

        DBInfo dbInfo = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(),
                dbSettings.getSourceDB(),dbSettings.getSysDBAUserName(),
                dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

        String oracleHome = moveDatabaseSettings.getTargetOracleHome();
        String logDir = AssistantLogHandler.getLoggingDir().toString();

        String fixTZBScript = oracleHome + File.separator + "javavm" + File.separator + "admin" +
                File.separator + "fixTZb.sql";

        logger.info("Checking existence of fixTZb.sql");
        if(new File(fixTZBScript).exists()) {
            String spoolFile = logDir + File.separator + "fixTZb.sql".substring(0,
                    "fixTZb.sql".indexOf(".")) + "_" +
                    ((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp() + ".log";
            dbInfo.executeScript(fixTZBScript, spoolFile);
        } else {
            logger.info(fixTZBScript + " script file cannot be found and therefore cannot be run");
        }
    }

    /**
     * Builds the PDB names to consider: every PDB from getExistingPDBs minus MOUNTED PDBs (when
     * skipClosedPDBs is set), the skip list as reloaded from the database, and every refreshable
     * PDB. For example, existing [A, B, C] with B mounted and C refreshable gives [A]. Names are
     * matched by exact, case-sensitive equals in removeAll, and a null or empty existing list
     * gives an empty list.
     */
    private static List<String> getAllPDBsExceptSkipPDBsAndRefreshablePDBs(MoveDatabaseSettings moveDatabaseSettings,
            DBSettings dbSettings,DBInfo dbInfo)
            throws AssistantException{

        logger.log(Level.INFO,"Get all PDBs except skipPDBs and skipClosedPDBs and refreshable PDBs");
        List<String> skipPDBs = moveDatabaseSettings.getSkipPDBs();
        boolean skipClosedPDBs = moveDatabaseSettings.isSkipClosedPDBs();
        List <String> pdbs = new ArrayList<>();
        List <String> allPdbs = dbInfo.getExistingPDBs();
        List<String> pdbListTobeSkipped=new ArrayList<>();

        if (skipClosedPDBs){
            // Replaces rather than adds to the skip list, which is still empty at this point.
            String[] closedPDBs =dbInfo.executeQuery("select name from v$pdbs where open_mode='MOUNTED'");
            if(closedPDBs!=null && closedPDBs.length>0){
                pdbListTobeSkipped=new ArrayList<>(Arrays.asList(closedPDBs));
                logger.log(Level.INFO,"List of PDBs which are in MOUNTED mode:"+pdbListTobeSkipped);
            }
        }

        if (skipPDBs != null && skipPDBs.size() > 0) {
            // Skip names go through the database lookup first, and only the reloaded names are
            // skipped.
            List<String> reloadedPDBs= MoveDatabaseHelper.reloadSkipPDBsBasedOnOriginalNameFromDatabase(dbInfo,skipPDBs);
            if (reloadedPDBs != null && reloadedPDBs.size() > 0) {
                pdbListTobeSkipped.addAll(reloadedPDBs);
            }
        }
        // STUB entries are excluded; any PDB whose refresh mode is not NONE is skipped.
        String[] refreshablePDBs =dbInfo.executeQuery("select PDB_NAME from dba_pdbs WHERE status != 'STUB' and refresh_mode != 'NONE' ORDER BY PDB_NAME");
        if (refreshablePDBs != null && refreshablePDBs.length > 0) {
            for (String pdb : refreshablePDBs) {
                logger.log(Level.INFO, "Skipping refreshable pdb:" + pdb);
                pdbListTobeSkipped.add(pdb);
            }
        }
        if (allPdbs!=null && allPdbs.size() > 0) {
            pdbs.addAll(allPdbs);
            if(pdbListTobeSkipped!=null && pdbListTobeSkipped.size()>0) {
                // removeAll drops every occurrence, so duplicates in either list need no extra
                // handling.
                pdbs.removeAll(pdbListTobeSkipped);
            }
        }
        return pdbs;

    }


    /**
     * Returns the PDBs from the given set whose time zone version is below the target, plus every
     * MOUNTED PDB without a version check. For example, with target 42, a PDB reporting 35 is
     * added and one reporting 42 is not. A PDB whose version query returns nothing is logged and
     * left out, and a non-numeric version makes Integer.parseInt throw NumberFormatException. The
     * database version read at the start is only logged.
     */
    public static List<String> getRequiredPDBsToTZUpgrade(DBInfo dbInfo, int targetTZVerToUpgrade, Set<String> pdbs)
            throws AssistantException{
        int dbTimezoneVersion = dbInfo.getTimeZoneVersion();
        List <String> pdbsRequiringToTZUpgrade = new ArrayList <>();
        logger.info("Timezone version in the database: "+dbTimezoneVersion);
        if (pdbs != null && !pdbs.isEmpty()) {
            //Checking timezone version in each PDB of the database and if it is lower than the target home timezone version then it adds to the list
            for (String pdb:pdbs){
                logger.info("Getting timezone version in pdb: "+pdb);
                PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdb,dbInfo);
                String pdbOpenMode = pdbInfo.getOpenMode();
                if(null!=pdbOpenMode && PDBOpenMode.MOUNTED.getPDBOpenMode().equalsIgnoreCase(pdbOpenMode)){
                    logger.log(Level.WARNING,"skipping tz check since pdb "+pdb+" is mounted");
                    // A mounted PDB is included without a version query;
                    // runTimezoneScriptsToUpgrade opens such PDBs with OPEN UPGRADE before running
                    // the scripts.
                    pdbsRequiringToTZUpgrade.add(pdb);
                    continue;
                }
                String[] result = pdbInfo.executeQuery("select  version from v$timezone_file;");
                if(result!=null && result.length > 0 && result[0]!=null && !result[0].isEmpty()){
                    logger.info("Timezone version in pdb: "+pdb+" is: "+result[0]);
                    int pdbTimezoneVersion = Integer.parseInt(result[0]);
                    if(pdbTimezoneVersion < targetTZVerToUpgrade) {
                        logger.info("Timezone version in the pdb "+pdb+" is lower than the DST version in the Oracle Home, Timezone version upgrade is needed.");
                        pdbsRequiringToTZUpgrade.add(pdb);
                    }
                    else{
                        logger.log(Level.INFO,
                                "Timezone version in the pdb "+pdb+" is higher than or equal to the timezone version to upgrade, skipping the pdb");
                    }
                }
                else{
                    logger.warning("Unable to get the timezone version of the pdb "+pdb);
                }
            }
        }
        return pdbsRequiringToTZUpgrade;
    }

    /**
     * True only when the database reports a positive time zone version below the target, e.g. 32
     * against 42; a version of 0 or less is logged as unreadable and gives false, so the root
     * scripts are not run.
     */
    public static boolean isCDBRootRequiredToUpgradeTZ(DBInfo dbInfo,  int targetTZVerToUpgrade) throws AssistantException{
        int dbTimezoneVersion = dbInfo.getTimeZoneVersion();
        boolean isCDBRootRequiredToUpgradeTZ = false;
        logger.info("Timezone version in the database: "+dbTimezoneVersion);

        if (dbTimezoneVersion > 0) {
            if(dbTimezoneVersion < targetTZVerToUpgrade) {
                logger.info("Timezone version in the database is lower than the DST version in the Oracle Home, Timezone version upgrade is needed.");
                isCDBRootRequiredToUpgradeTZ = true;
            }
        } else
            logger.log(Level.WARNING,"Unable to get the timezone version of the database.");

        return isCDBRootRequiredToUpgradeTZ;
    }


    /**
     * Closes PDB$SEED and reopens it in the given mode ("READ WRITE" or "READ ONLY").
     */
    public static void openPDBSEED(DBInfo dbInfo, String pdbOpenMode) throws AssistantException {

        // Both branches run the same sequence with only the open mode differing: close the seed on
        // all instances, reopen it in the requested mode, and finish with _ORACLE_SCRIPT set to
        // FALSE. The comparison is case-sensitive, any other mode string matches neither branch
        // and does nothing, and a null mode throws NullPointerException from equals.
        if (pdbOpenMode.equals("READ WRITE")) {
            dbInfo.executeQuery(MessageFormat.format("ALTER SESSION SET \"_ORACLE_SCRIPT\"={0};", "TRUE"));
            dbInfo.executeQuery("ALTER PLUGGABLE DATABASE PDB$SEED CLOSE IMMEDIATE INSTANCES=ALL");
            dbInfo.executeQuery(MessageFormat.format("ALTER SESSION SET \"_ORACLE_SCRIPT\"={0};", "TRUE"));
            dbInfo.executeQuery(MessageFormat.format("ALTER PLUGGABLE DATABASE PDB$SEED OPEN {0} INSTANCES=ALL",
                    "READ WRITE"));
            dbInfo.executeQuery(MessageFormat.format("ALTER SESSION SET \"_ORACLE_SCRIPT\"={0};", "FALSE"));
        } else if (pdbOpenMode.equals("READ ONLY")) {
                dbInfo.executeQuery(MessageFormat.format("ALTER SESSION SET \"_ORACLE_SCRIPT\"={0};", "TRUE"));
                dbInfo.executeQuery("ALTER PLUGGABLE DATABASE PDB$SEED CLOSE IMMEDIATE INSTANCES=ALL");
                dbInfo.executeQuery(MessageFormat.format("ALTER SESSION SET \"_ORACLE_SCRIPT\"={0};", "TRUE"));
                dbInfo.executeQuery(MessageFormat.format("ALTER PLUGGABLE DATABASE PDB$SEED OPEN {0} INSTANCES=ALL",
                        "READ ONLY"));
                dbInfo.executeQuery(MessageFormat.format("ALTER SESSION SET \"_ORACLE_SCRIPT\"={0};", "FALSE"));
            }

        }

    /**
     * Scans the fixTZa.sql spool file for the marker that tells whether the DST fix is needed.
     */
    public static boolean isDSTPatchNeeded(String fileName){
        // Stays false when no line contains the marker or when the file cannot be read; in that
        // case the IOException's stack trace is printed and it is not rethrown.
        boolean isDSTPatchNeeded = false;
        try {
            List<String> lines = Files.readAllLines(Paths.get(fileName));
            for(String line : lines)
            {
                if(line.contains("Bug is in fact present, so this patch is needed")){
                    logger.info("DST bug is present. It is required to run fixTZb.sql");
                    isDSTPatchNeeded= true;
                    // The first match decides the result, so the scan stops there.
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isDSTPatchNeeded;
    }

    /**
     * Returns false at the first script missing under timezoneScriptPath and true otherwise,
     * including for a null or empty list; each checked path is logged.
     */
    public static boolean isTZUpgradeScriptsExist(List<String> tzScriptsList,String timezoneScriptPath){
        boolean isTZUpgradeScriptsExist = true;
        if(tzScriptsList!=null && tzScriptsList.size()>0){
            for(String tzScript : tzScriptsList) {
                String tzUpgradeScriptPath = timezoneScriptPath + File.separator + tzScript;
                logger.log(Level.INFO, "Timezone upgrade scripts path:" + tzUpgradeScriptPath);
                File tzUpgradeScript = new File(tzUpgradeScriptPath);
                if (!tzUpgradeScript.exists()) {
                    logger.log(Level.INFO, "Timezone upgrade scripts not exist:" + tzUpgradeScriptPath);
                    isTZUpgradeScriptsExist = false;
                    break;
                }
            }
        }
        return isTZUpgradeScriptsExist;
    }


    /**
     * Returns true only when v$timezone_file reports a version at or above the target, e.g. 42
     * against target 42; a null or empty result gives false, and a non-numeric one throws
     * NumberFormatException from parseInt.
     */
    public static boolean isPDBTZUpgraded(String pdb, DBInfo dbInfo,int targetTZVerToUpgrade)
            throws AssistantException{

        boolean isPDBTZUpgraded = false;
        PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdb, dbInfo);
        String pdbOpenMode = pdbInfo.getOpenMode();
        if (null != pdbOpenMode && PDBOpenMode.MOUNTED.getPDBOpenMode().equalsIgnoreCase(pdbOpenMode)) {
           isPDBTZUpgraded = false;
        }

        String[] result = pdbInfo.executeQuery("select  version from v$timezone_file;");
        if (result != null && result.length > 0 && result[0] != null && !result[0].isEmpty()) {
            logger.info("Timezone version in pdb: " + pdb + " is: " + result[0]);
            int pdbTimezoneVersion = Integer.parseInt(result[0]);

            if (pdbTimezoneVersion >= targetTZVerToUpgrade) {
                isPDBTZUpgraded = true;
            }
        }
        return isPDBTZUpgraded;
    }


    /**
     * For each name already recorded as upgraded, re-reads that PDB's version and removes it from
     * pdbsToUpgrade only if it now meets the target, so a recorded PDB still below the target is
     * run again. A null or empty record changes nothing, and List.remove(Object) drops only the
     * first equal name.
     */
    public static void skipTZUpgradedPDBs(List<String> timezoneUpgradedPdbList,
            List<String> pdbsToUpgrade,int targetTZVerToUpgrade,DBInfo dbInfo)
            throws AssistantException{

        if(timezoneUpgradedPdbList!=null && timezoneUpgradedPdbList.size()>0){
            logger.log(Level.INFO,"Skipping the PDB upgraded to the latest timezone:"+timezoneUpgradedPdbList.size());
            for(String pdb: timezoneUpgradedPdbList){
                boolean isPDBTZUpgraded = isPDBTZUpgraded(pdb, dbInfo,targetTZVerToUpgrade);
                if(isPDBTZUpgraded){
                    pdbsToUpgrade.remove(pdb);
                }
            }
        }
    }

}
