package oracle.assistants.dbca.util.cmd;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.pilot.bean.ExecutionResult;

/**
 * This class defines methods used for DataPump operations
 * 
 */
public class DatapumpHelper {

    private static final Logger logger = Logger.getLogger(DatapumpHelper.class.getName());
    
    /**
     * Characters to be used for unique identifier generation
     */
    private static final String CHARACTERS = "0123456789abcdef";
    
    /**
     * Identifier fixed length
     */
    private static final int IDENTIFIER_LENGTH = 8;
    
    /**
     * DBLINK name prefix
     */
    private static final String DBLINK_IMPORTDATA_PREFIX = "DBLINK_IMPORTDATA_";

    /**
     * Command that is used to import tablespaces from datafiles
     */
    private static final String DATAPUMP_IMPORT_FROM_DATAFILES = "impdp \\'sys@%s as sysdba\\'"
            + " network_link=%s transport_tablespaces=%s transport_datafiles=%s";

    /**
     * Argument used to keep the data inside the datafiles in read-only mode
     */
    private static final String KEEP_READ_ONLY_DATAPUMP_ARG = " TRANSPORTABLE=KEEP_READ_ONLY";

    /**
     * Get SQL query for requesting datafiles IDs of requested tablespaces.
     * 
     * @param tablespaces
     *            the tablespaces whose datafiles IDs are requested
     * @return the generated SQL query
     */
    public static String getTablespacesDatafilesIDQuery(List<String> tablespaces) {
        String tablespacesStr = "'" + String.join("','", escapeQuotes(tablespaces)) + "'";
        return String.format("select FILE_ID from dba_data_files where tablespace_name in (%s);", tablespacesStr);
    }
    
    
    /**
     * Get datafiles ID associated with requested schemas
     * 
     * @param dbInfo
     *            DB information provided by source db
     * @param schemas
     *            list of schemas we want to import
     * @return list of datafiles IDs
     * @throws AssistantException
     */
    public static String[] getSchemasDatafilesID(DBInfo dbInfo, List<String> schemas) throws AssistantException {
        logger.log(Level.INFO, "Fetching schemas datafiles...");
        String schemasStr = "'" + String.join("','", escapeQuotes(schemas)) + "'";
        String query = String.format(
                "SELECT df.file_ID FROM dba_data_files df JOIN (SELECT DISTINCT tablespace_name FROM dba_segments WHERE owner in (%s)) ts ON df.tablespace_name = ts.tablespace_name ORDER BY df.tablespace_name;",
                schemasStr);
        return dbInfo.executeQuery(query);
    }

    /**
     * Initialize DBConfigSettings bean with target
     * pdb guid.
     * 
     * @param dbConfigToolSettings
     *            settings whose first PDB settings are populated with the pdb guid
     */
    public static void loadTargetPDBGUID(DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO, "Loading PDB GUID...");
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        PDBSettings pdbSettings = dbSettings.getPdbSettings().get(0);

        String pdbname = pdbSettings.getPdbName();
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
                DBCAPasswordsHelper.getSysDBAUserPassword(dbSettings));
        PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdbname, dbInfo);
        try {
            pdbSettings.setGuid(pdbInfo.getGuid());
        } catch (AssistantException e) {
            logger.log(Level.SEVERE, "Unable to fetch PDB GUID", e);
        }
    }

    /**
     * Replace the given tablespace names with their actual names in the source db
     * 
     * @param sourceDBInfo
     *            DB information provided by source db
     * @param tablespaces
     *            list of tablespaces, replaced in place by their actual names
     * @throws AssistantException
     */
    public static void updateActualTablespacesName(DBInfo sourceDBInfo, List<String> tablespaces)
            throws AssistantException {
        String tablespacesStr = "'" + String.join("','", escapeQuotes(tablespaces)) + "'";
        String[] actualTablespacesName = sourceDBInfo
                .executeQuery(String.format("select tablespace_name from dba_tablespaces where UPPER(tablespace_name) in (%s);", tablespacesStr.toUpperCase()));
        tablespaces.clear();
        tablespaces.addAll(Arrays.asList(actualTablespacesName));
    }

    /**
     * Doubles single quotes so the values can be placed inside SQL string literals.
     */
    private static List<String> escapeQuotes(List<String> values) {
        List<String> escaped = new ArrayList<>();
        for (String value : values) {
            escaped.add(value == null ? null : value.replace("'", "''"));
        }
        return escaped;
    }

    /**
     * Generates a mapping of file IDs to their corresponding file paths.
     *
     * This method takes an array of file IDs and a target directory for datafiles and constructs a map
     * where each file ID is associated with an importable datafile path in the target datafiles destination.
     *
     * @param datafilesID The array of file IDs for which the mapping is generated.
     * @param targetDatafilesDestination The target directory where the importable datafiles are located.
     * @return A map containing the mapping of file IDs to their importable datafile paths.
     */
    public static Map<String, String> getDatafilesMapping(String[] datafilesID, String targetDatafilesDestination) {
        logger.log(Level.INFO, "Generating datafiles mapping...");
        Map<String, String> datafilesMapping = new HashMap<>();
        String format = targetDatafilesDestination + File.separator + "o1_mf_%s_imp_.dbf";
        for (String fileID : datafilesID) {
            datafilesMapping.put(fileID, String.format(format, fileID));
        }
        return datafilesMapping;
    }
    

    /**
     * Execute SQL query on target container
     * 
     * @param dbSettings
     *            DBSettings of target
     * @param query
     *            the query to be executed on target container
     * @return string array containing the query result
     * @throws AssistantException
     */
    public static String[] executeOnTargetContainer(DBSettings dbSettings, String query) throws AssistantException {
        logger.log(Level.INFO, "Executing query on target container...");
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        String pdbName = null;
        if (pdbSettingsList != null && !pdbSettingsList.isEmpty() && pdbSettingsList.get(0).getPdbName() != null
                && !pdbSettingsList.get(0).getPdbName().isEmpty()) {
            // PDB case
            pdbName = pdbSettingsList.get(0).getPdbName();
        }

        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
                DBCAPasswordsHelper.getSysDBAUserPassword(dbSettings));
        if (pdbName != null && !pdbName.isEmpty()) {
            // PDB case
            PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdbName, dbInfo);
            return pdbInfo.executeQuery(query);
        } else {
            // DB case
            if (dbInfo != null) {
                return dbInfo.executeQuery(query);
            }
        }
        return null;
    }

    /**
     * Generate DB link name: It is a concat of - prefix DBLINK_IMPORTDATA_ - name
     * of Database in DBSettings - the session time stamp - domain name of target
     * database
     * 
     * 
     * @param dbSettings
     * @return the generated DB link name
     */
    public static String generateDbLinkDBSettings(DBSettings dbSettings) {
        logger.log(Level.INFO, "Generating dbLink name...");
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        String targetdb = dbSettings.getSourceDB();

        if (pdbSettingsList != null && !pdbSettingsList.isEmpty() && pdbSettingsList.get(0).getPdbName() != null
                && !pdbSettingsList.get(0).getPdbName().isEmpty()) {
            // PDB case
            targetdb = pdbSettingsList.get(0).getPdbName();
        }

        String dbDomain = dbSettings.getDBDomain();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = null;
        try {
            date = dateFormat.format(
                    dateFormat.parse(((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp()));
        } catch (ParseException e) {
            date = dateFormat.format(new Date());
            logger.log(Level.WARNING, "Unable to convert session timestamp to date object:"
                    + ((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp());
        }

        String dbLinkName = DBLINK_IMPORTDATA_PREFIX + targetdb;
        if (date != null) {
            dbLinkName += "_" + date;
        }
        if (dbDomain != null && !dbDomain.isEmpty()) {
            dbLinkName += "." + dbDomain;
        }
        dbLinkName = dbLinkName.toUpperCase();

        logger.log(Level.INFO, "Db link name generated is: " + dbLinkName);
        return dbLinkName;
    }

    /**
     * Validate if dbLink exists
     * 
     * @param dbSettings
     * @param dbLinkName
     *            name of the link to be checked
     * 
     * @return true if the db link exists, false otherwise or if the check fails
     */
    public static boolean existsDBLink(DBSettings dbSettings, String dbLinkName) {
        logger.log(Level.INFO, "Validating " + dbLinkName + " existence...");
        String[] result = null;
        try {
            result = executeOnTargetContainer(dbSettings,
                    String.format("select DB_LINK from DBA_DB_LINKS where DB_LINK='%s'",
                            dbLinkName.toUpperCase().replace("'", "''")));
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Cannot query for db link existence", e);
            return false;
        }

        if (result != null && result.length > 0) {
            String val = result[0];
            if (val != null && !val.isEmpty()) {
                logger.log(Level.INFO, dbLinkName + " exists");
                return true;
            }
        }

        logger.log(Level.INFO, dbLinkName + " does not exist");
        return false;
    }

    /**
     * Drop DB link
     * 
     * @param dbSettings
     * @throws AssistantException
     */
    public static void dropDBLink(DBSettings dbSettings) throws AssistantException {
        logger.log(Level.INFO, "Dropping dbLink...");
        String dbLinkName = dbSettings.getDBLinkName();
        boolean dbLinkDeleteSuccess = true;
        String[] result = executeOnTargetContainer(dbSettings, String.format("DROP DATABASE LINK \"%s\"", dbLinkName));

        if ((result == null || result.length == 0) || (result[0] == null || result[0].isEmpty())) {
            dbLinkDeleteSuccess = true;
        } else {
            logger.log(Level.WARNING, dbLinkName + " deletion is unsuccessful");
            dbLinkDeleteSuccess = false;
        }

        if (!dbLinkDeleteSuccess) {
            logger.log(Level.SEVERE, dbLinkName + " deletion is unsuccessful. Failure to drop the dblink " + dbLinkName);
            throw new AssistantException(AssistantErrorCode.FAILED_TO_DROP_DBLINK_ERR, dbLinkName);
        }
    }

    /**
     * Create DB link to the remote source database
     * 
     * @param dbSettings
     * @param sourceDBSettings
     * @throws AssistantException
     */
    public static void createDBLink(DBSettings dbSettings, DBSettings sourceDBSettings) throws AssistantException {
        logger.log(Level.INFO, "Creating dbLink...");
        String dbLinkUsername = sourceDBSettings.getdbLinkUsername().toUpperCase();
        String dbLinkUserPassword = sourceDBSettings.getPassword(PasswordType.DB_LINK_USER_PASSWORD);
        String dbLinkName = dbSettings.getDBLinkName();
        String remoteDBConnString = sourceDBSettings.getSourceDB().toUpperCase();
        executeOnTargetContainer(dbSettings, String.format(
                "CREATE DATABASE LINK \"%s\" CONNECT TO \"%s\" IDENTIFIED BY \"%s\" USING '%s'", dbLinkName,
                dbLinkUsername, dbLinkUserPassword, remoteDBConnString));
    }

    /**
     * Import the tablespaces from the datafiles of the desired source pdb to the target.
     * 
     * @param dbSettings
     *            DBSettings of target
     * @param tablespaces
     *            Tablespaces that you want to import
     * @param datafileMapping
     *            Mapping of tablespaces datafiles IDs to the datafile paths on the target
     * @param keepDataInRWMode
     *            denote if data will be import in read only mode or not
     * @throws AssistantException
     */
    public static void importTablespacesFromDatafiles(DBSettings dbSettings, List<String> tablespaces, Map<String, String> datafileMapping, boolean keepDataInRWMode)
            throws AssistantException {
        logger.log(Level.INFO, "Importing tablespaces from datafiles...");
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        String targetdb = dbSettings.getSourceDB();

        if (pdbSettingsList != null && !pdbSettingsList.isEmpty() && pdbSettingsList.get(0).getPdbName() != null
                && !pdbSettingsList.get(0).getPdbName().isEmpty()) {
            // PDB case
            targetdb = pdbSettingsList.get(0).getPdbName();
        }
        logger.log(Level.INFO, "Target database: " + targetdb);

        String sysPassword = DBCAPasswordsHelper.getSysDBAUserPassword(dbSettings);
        String dbLinkName = dbSettings.getDBLinkName();
        logger.log(Level.INFO, "Database link name: " + dbLinkName);
        String tablespacesStr = "\\'\\\"" + String.join("\\\"\\',\\'\\\"", tablespaces) + "\\\"\\'";
        logger.log(Level.INFO, "Tablespaces: " + tablespacesStr);
        String datafilesStr = String.join(",", datafileMapping.values());
        logger.log(Level.INFO, "Datafiles path: " + datafilesStr);
        String oracleHomeBinaries = dbSettings.getOracleHome() + File.separator + "bin" + File.separator;
        
        String oracleHome = DBCAHome.getInstance().getHome();
        String command = String.format(DATAPUMP_IMPORT_FROM_DATAFILES, targetdb, dbLinkName,
                tablespacesStr, datafilesStr);
        if (!keepDataInRWMode) {
            command = command + KEEP_READ_ONLY_DATAPUMP_ARG;
        }
        Map<String, String> envVariablesMap = new HashMap<>();
        envVariablesMap.put("ORACLE_HOME", oracleHome);
        LinkedHashMap<String, String> stdIns = new LinkedHashMap<>();
        stdIns.put("Password:.*", sysPassword);
        SecureCommandExecutor commandExecutor = SecureCommandExecutor.getInstance();
        ExecutionResult result = null;
        result = commandExecutor.run(oracleHomeBinaries + command, stdIns, envVariablesMap);
    }

    /**
     * Whether source and target are on the same endian or not. Note that cross
     * platform is not supported in this case.
     * 
     * @param dbSettings
     *            DBSettings of target
     * @param sourceDBSettings
     *            DBSettings of source
     * 
     * @return true if both target and source are of the same endian
     * @throws AssistantException
     */
    public static boolean isSameEndian(DBSettings dbSettings, DBSettings sourceDBSettings) throws AssistantException {
        logger.log(Level.INFO, "Checking same endian...");
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
                DBCAPasswordsHelper.getSysDBAUserPassword(dbSettings));
        DBInfo remoteDBInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(),
                sourceDBSettings.getSourceDB(), sourceDBSettings.getSysDBAUserName(),
                sourceDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        if (dbInfo != null && remoteDBInfo != null) {
            String[] resultTarget = dbInfo.executeQuery(
                    "SELECT p.endian_format FROM v$transportable_platform p INNER JOIN v$database d ON p.platform_id = d.platform_id;");
            String[] resultSource = remoteDBInfo.executeQuery(
                    "SELECT p.endian_format FROM v$transportable_platform p INNER JOIN v$database d ON p.platform_id = d.platform_id;");
            return (resultTarget != null && resultSource != null && resultTarget.length > 0 && resultSource.length > 0
                    && resultSource[0].equalsIgnoreCase(resultTarget[0]));
        } else {
            logger.log(Level.SEVERE, "Unable to check same endian");
            return false;
        }
    }

}
