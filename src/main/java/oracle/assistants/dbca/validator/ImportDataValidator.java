/*
 * Validates the settings for importing data from a source database into a target database. Each
 * finding is added as a ValidationStatusMessage to one shared list, and
 * getValidationStatusMessages returns that list. validate runs the checks in three stages:
 * settings, wallet and connection checks; then tablespace checks on both databases; then DB link,
 * free space and Data Guard checks. A stage runs only if no message has been recorded so far. Most
 * helpers open their own DBInfo through DBInfoFactory with the SYSDBA credentials of the database
 * they query, then run SQL against it.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.lib.db.RemoteDBInfo;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.validator.extsupport.StorageLocationCheck;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.ManageDataSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.bean.enums.MigrationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.assistants.dbca.util.cmd.DatapumpHelper;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.Severity;

/**
 * Validator for Exported Data parameters.
 */
public class ImportDataValidator implements CompositeValidator
{
    /**
     * Holds the messages of the latest validate call only. It is cleared at the start of each
     * call, and the early returns in validate depend on it being empty at that point.
     */
    private final StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();
    private static final Logger logger = Logger.getLogger(ImportDataValidator.class.getName());

    /**
     * The order of the calls below matters. Each early return tests for any message at all, so an
     * error from the OMF, version, wallet or password checks also stops the tablespace and space
     * checks.
     */
    @Override
    /**
     * Takes dbConfigToolSettings and validate:
     *      -Migration type (restore from service case)
     *      -Source DB remote connection
     *      -Target DB tablespaces and source DB tablespaces
     *      -Exported keys and tde-wallet parameters (optional exports/import)
     *      -TDE password (for TDE-DB)
     */
    public void validate(FlowContext flowContext) throws ValidationException
    {
        // Without this, messages left from an earlier run would trigger the early returns and be
        // reported again.
        errorMessages.clear();

        logger.log(Level.INFO, "Inside " + "ImportDataValidator");

        // The chain of getters below dereferences every bean without null checks, so the flow
        // context must already hold a fully populated DBConfigToolSettings.
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DBSettings sourceDBSettings = dbConfigSettings.getSourceDbSettings();
        ManageDataSettings manageDataSettings = dbConfigSettings.getManageDataSettings();

        List<String> tablespaces = manageDataSettings.getTablespaces();
        List<String> schemas = manageDataSettings.getSchemas();

        validateOMF(dbSettings);
        validateTargetReleaseVersion();

        // The source wallet is checked only when a wallet location is given, meaning a non-null
        // and non-empty string.
        if (sourceDBSettings.getTdeWalletLocation() != null && !sourceDBSettings.getTdeWalletLocation().isEmpty()) {
            validateSourceDBWallet(dbSettings, sourceDBSettings.getTdeWalletLocation());
        }

        if (tdeConfigSettings.getExportedTDEKeysLocation() != null && !tdeConfigSettings.getExportedTDEKeysLocation().isEmpty()) {
            validateExportedKeys(dbSettings, tdeConfigSettings.getExportedTDEKeysLocation());
        }

        if (dbSettings.isIsTdeWalletConfigured()) {
            validateTargetTDE(dbSettings);
        }

        // Restoring from a service requires the target SYSDBA password to equal the source one.
        if (manageDataSettings.getMigrationType() == MigrationType.RESTORE_FROM_SERVICE) {
            validateSameSYSDBAPassword(dbSettings, sourceDBSettings);
        }

        // The connection check always runs, and it adds a message if the source cannot be reached.
        validateRemoteDBConnection(sourceDBSettings);

        // if missing source connection information, just exit
        if (! errorMessages.isEmpty()) {
            return;
        }

        // The source must contain every requested tablespace and the target must contain none of
        // them. A null or empty list skips both queries.
        if (tablespaces != null && !tablespaces.isEmpty()) {
            validateRemoteTablespaces(sourceDBSettings, tablespaces);
            validateTargetTablespaces(dbSettings, tablespaces);
        }

        if (schemas != null && !schemas.isEmpty()) {
        }

        // if tablespace checks failed, just exit, no more checks needed
        if (! errorMessages.isEmpty()) {
            return;
        }

        // The two DB link checks exclude each other. A given link user selects validateDBLinkUser,
        // and a link name is checked only when no link user is set.
        if (sourceDBSettings.getdbLinkUsername() != null && !sourceDBSettings.getdbLinkUsername().isEmpty()) {
            validateDBLinkUser(sourceDBSettings, dbSettings);
        }

        if ((sourceDBSettings.getdbLinkUsername() == null || sourceDBSettings.getdbLinkUsername().isEmpty())
                && dbSettings.getDBLinkName() != null && !dbSettings.getDBLinkName().isEmpty()) {
            validateDBLink(dbSettings, sourceDBSettings);
        }

        // This step is reached only if the connection and tablespace stages produced no messages.
        validateRequiredSpace(dbSettings, sourceDBSettings, tablespaces, schemas);

        // Data Guard is rejected in every case. Because it is checked last, this error appears
        // only when every earlier stage passed.
        if (dbSettings.isDataguardConfigured()) {
            errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.OPERATION_NOT_SUPPORTED_IN_DG_ERR));
        }
    }

    /**
     * Connects with the source SYSDBA user and password. A null DBInfo fails the instanceof test,
     * so a factory that returns nothing ends in the FATAL-severity branch rather than the
     * connection-string error.
     */
    private void validateRemoteDBConnection(DBSettings sourceDBSettings)
    {
        logger.log(Level.INFO, "Validating remote DB connection...");
        // validate Source DB connection
        DBInfo dbInfo = DBInfoFactory.getDBInfo(
                DBCAHome.getInstance().getHome(),
                sourceDBSettings.getSourceDB(),
                sourceDBSettings.getSysDBAUserName(),
                sourceDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD)
        );
        if (dbInfo == null || !dbInfo.checkConnection(sourceDBSettings.getSysDBAUserName(),
                sourceDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD))) {
            if (dbInfo instanceof RemoteDBInfo) {
                errorMessages.add(new ValidationStatusMessage(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_USING_CONNECTION_STRING_ERR,
                        new Object[] {sourceDBSettings.getSourceDB(),}));
            }
            else {
                errorMessages.add(new ValidationStatusMessage(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_WARN,
                        Severity.FATAL, new Object[] {sourceDBSettings.getSourceDB(),}));
            }
        }
      }

    /**
     * Doubles single quotes so that each value can be embedded in a SQL string literal.
     */
    private static List<String> escapeLiterals(List<String> values)
    {
        // Keeps the order and any null elements. For example, O'Brien becomes O''Brien, so the
        // value stays inside its quoted literal.
        List<String> escaped = new ArrayList<String>();
        for (String value : values) {
            escaped.add(value == null ? null : value.replace("'", "''"));
        }
        return escaped;
    }

    /**
     * Checks the given tablespace names against DBA_TABLESPACES. With errorWhenExist true, any
     * match is a conflict. With false, every name must exist. A failed query leaves
     * numberOfMatches at 0, so conflict mode reports nothing while existence mode reports every
     * name as missing.
     */
    private void existTablespacesInDB(DBInfo dbInfo, String pdbName, List<String> tablespaces, boolean errorWhenExist)
    {
        // Builds the IN list. For example, [users, DATA] becomes 'users','DATA'.
        String tablespacesStr = "'" + String.join("','", escapeLiterals(tablespaces)) + "'";

        int numberOfMatches = 0;
        List<String> matches = new ArrayList<String>();

        try {
            if (pdbName != null && !pdbName.isEmpty()) {
                PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdbName, dbInfo);
                // Upper-casing the whole literal list and comparing it with UPPER(TABLESPACE_NAME)
                // makes the match case-insensitive. With a PDB name, the query runs inside that
                // PDB instead of the connected container.
                String[] result = pdbInfo.executeQuery(String.format("SELECT TABLESPACE_NAME FROM DBA_TABLESPACES WHERE UPPER(TABLESPACE_NAME) in (%s);",
                                                                     tablespacesStr.toUpperCase()));
                numberOfMatches = result != null ? result.length : 0;
                if (result != null)
                    matches = Arrays.asList(result);                
            } else {
                String[] result = dbInfo.executeQuery(String.format("SELECT TABLESPACE_NAME FROM DBA_TABLESPACES WHERE UPPER(TABLESPACE_NAME) in (%s);",
                                                                    tablespacesStr.toUpperCase()));
                numberOfMatches = result != null ? result.length : 0;
                if (result != null)
                    matches = Arrays.asList(result);
            }
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Error detected when querying the tablespace existence", e);
        }
        if (errorWhenExist && numberOfMatches > 0)
        {
            // The message lists the names exactly as the database returned them, plus the PDB
            // name, which may be null.
            errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.TABLESPACES_CONFLICTS_ERR, new Object[] {matches, pdbName}));
        }
        else if (!errorWhenExist && numberOfMatches < tablespaces.size())
        {
            // matches is reassigned above, so the lambda needs this final copy.
            final List<String> foundTablespaces = matches;
            // Works on a copy so the caller's list is not modified. Found names are compared
            // ignoring case. For example, requested [users, DATA] with found [USERS] leaves
            // [DATA].
            List<String> missingTablespaces = new ArrayList<String>(tablespaces);
            missingTablespaces.removeIf(item -> foundTablespaces.stream().anyMatch(item::equalsIgnoreCase));
            errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.TABLESPACES_DO_NOT_EXIST_ERR, new Object[] {missingTablespaces, dbInfo.getConnectString()}));
        }
    }

    /**
     * Queries the source database's connected container with no PDB name, and requires that every
     * tablespace exists there.
     */
    private void validateRemoteTablespaces(DBSettings sourceDBSettings, List<String> tablespaces)
    {
        logger.log(Level.INFO,  "Validating remote tablespaces...");

        DBInfo remoteDBInfo = DBInfoFactory.getDBInfo(
                DBCAHome.getInstance().getHome(),
                sourceDBSettings.getSourceDB(),
                sourceDBSettings.getSysDBAUserName(),
                sourceDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD)
        );

        existTablespacesInDB(remoteDBInfo, null, tablespaces, false);
    }

    /**
     * Connects to the target through its own connect identifier and SYSDBA password. The
     * tablespaces are looked up in the first configured PDB when it has a name, otherwise in the
     * connected container, and any match is a conflict.
     */
    private void validateTargetTablespaces(DBSettings dbSettings, List<String> tablespaces)
    {
        logger.log(Level.INFO, "Validating target tablespaces...");

        DBInfo dbInfo = DBInfoFactory.getDBInfo(
                DBCAHome.getInstance().getHome(),
                dbSettings.getSourceDB(),
                dbSettings.getSysDBAUserName(),
                DBCAPasswordsHelper.getSysDBAUserPassword(dbSettings)
        );

        String pdbName = null;
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        if (pdbSettingsList != null && !pdbSettingsList.isEmpty()
                                    && pdbSettingsList.get(0).getPdbName() != null
                                    && !(pdbSettingsList.get(0).getPdbName()).isEmpty()) {
            pdbName = pdbSettingsList.get(0).getPdbName();
        }

        existTablespacesInDB(dbInfo, pdbName, tablespaces, true);
    }

    /**
     * The path and the secret are checked separately, so both messages can appear together. Only
     * the presence of the secret is checked here, not whether it opens the file.
     */
    private void validateExportedKeys(DBSettings dbSettings, String exportedTdeKeyFile)
    {
        logger.log(Level.INFO, "Validating exported keys...");
        String tdeKeysPassword = dbSettings.getPassword(PasswordType.TDE_KEYS_FILE_SECRET);

        if (exportedTdeKeyFile == null || exportedTdeKeyFile.isEmpty()) {
            errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_REMOTE_PDB_TDE_KEY_EXPORTED_FILE_PATH_ERR));
        }

        if (tdeKeysPassword == null || tdeKeysPassword.isEmpty()) {
            errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_REMOTE_PDB_TDE_KEY_EXPORTED_FILE_PASSWORD_ERR));
        }

        // if inputs are valid
        if ((exportedTdeKeyFile != null && !exportedTdeKeyFile.isEmpty())) {
            File exportedKeyFile = new File(exportedTdeKeyFile);

            if (!exportedKeyFile.exists() || !exportedKeyFile.canRead() || exportedKeyFile.isDirectory()) {
                errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_REMOTE_PDB_TDE_KEY_EXPORTED_FILE_ERR, new Object[] {exportedTdeKeyFile}));
            }
        }
    }

    /**
     * The source wallet password is read from the target settings under
     * SOURCE_TDE_WALLET_PASSWORD. The keystore check is delegated, and all of its messages are
     * appended.
     */
    private void validateSourceDBWallet(DBSettings dbSettings, String sourceTDEWalletFile)
    {
        logger.log(Level.INFO, "Validating source TDE wallet...");
        String sourceTDEWalletPassword = dbSettings.getPassword(PasswordType.SOURCE_TDE_WALLET_PASSWORD);

        errorMessages.addAll(TDEConfigOperationsValidator.validateKeystorePasswordForWalletLocation(sourceTDEWalletPassword, sourceTDEWalletFile));
    }

    /**
     * Uses the same delegated keystore check as the source wallet, but with the target's own
     * wallet location and TDE wallet password.
     */
    private void validateTargetTDE(DBSettings dbSettings)
    {
        logger.log(Level.INFO, "Validating TDE password...");
        String tdePassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);
        String tdeLocation = dbSettings.getTdeWalletLocation();

        errorMessages.addAll(TDEConfigOperationsValidator.validateKeystorePasswordForWalletLocation(tdePassword, tdeLocation));
    }

    /**
     * With global_names on, or when it cannot be read, an error is recorded but the user checks
     * still continue. A missing user stops the method before the privilege queries run.
     */
    private void validateDBLinkUser(DBSettings sourceDBSettings, DBSettings dbSettings)
    {
        logger.log(Level.INFO, "Validating DB Link user...");

        boolean isGlobalNames = this.isGlobalNamesEnabled(dbSettings);

        if (isGlobalNames) {
            List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
            String pdbName = null;

            if (pdbSettingsList != null && !pdbSettingsList.isEmpty()
                    && pdbSettingsList.get(0).getPdbName() != null
                    && !(pdbSettingsList.get(0).getPdbName()).isEmpty()) {
                pdbName = pdbSettingsList.get(0).getPdbName();
            }
            errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.CANNOT_CREATE_DBLINK_ERR, new Object[] {pdbName}));
        }

        // The caller ensures this name is non-empty. It is upper-cased to match how the dictionary
        // views store user names.
        String dbLinkUserName = sourceDBSettings.getdbLinkUsername().toUpperCase();

        DBInfo remoteDBInfo = DBInfoFactory.getDBInfo(
                DBCAHome.getInstance().getHome(),
                sourceDBSettings.getSourceDB(),
                sourceDBSettings.getSysDBAUserName(),
                sourceDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD)
        );

        if (remoteDBInfo == null) {
            logger.log(Level.SEVERE, "Remote DB Info instance is null. Cannot validate DBLink user");
            return;
        }

        if (!remoteDBInfo.isUserExists(dbLinkUserName)){
           errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.DBLINK_USER_NOT_EXIST_ERR, new Object[] {sourceDBSettings.getdbLinkUsername(), sourceDBSettings.getSourceDB()}));
           return;
        }

        try {
            // Doubling the quotes keeps the name inside the SQL string literal in both queries.
            String escapedUserName = dbLinkUserName.replace("'", "''");
            // CREATE SESSION is looked for as a direct system grant in DBA_SYS_PRIVS.
            // EXP_FULL_DATABASE is looked for as a role granted directly to the user in
            // DBA_ROLE_PRIVS.
            String[] createSessionPrivilege = remoteDBInfo.executeQuery(String.format("SELECT GRANTEE FROM DBA_SYS_PRIVS WHERE GRANTEE = '%s' AND PRIVILEGE = 'CREATE SESSION';",
                                                                                      escapedUserName));
            String[] exportPrivileges = remoteDBInfo.executeQuery(String.format("SELECT GRANTED_ROLE FROM DBA_ROLE_PRIVS WHERE GRANTEE = '%s' AND GRANTED_ROLE = 'EXP_FULL_DATABASE';",
                                                                                escapedUserName));
            if (createSessionPrivilege == null || createSessionPrivilege.length == 0) {
                errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.USER_MISSING_PRIVILEGES_ERR, new Object[] {dbLinkUserName, "CREATE SESSION"}));
            }
            if (exportPrivileges == null || exportPrivileges.length == 0) {
                errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.USER_MISSING_PRIVILEGES_ERR, new Object[] {dbLinkUserName, "EXP_FULL_DATABASE"}));
            }
        }
        catch(AssistantException e) {
            // A failed query is only logged and adds no message, so the privilege check does not
            // block validation.
            logger.log(Level.SEVERE, "Error detected. Cannot check required user privileges", e);
        }
    }

    /**
     * Tests the link by selecting global_name through it on the target container. The link name is
     * double-quoted, with embedded quotes doubled, so its case is kept. Success requires a
     * non-empty first row.
     */
    private void validateDBLink(DBSettings dbSettings, DBSettings sourceDBSettings)
    {
        logger.log(Level.INFO, "Validating dbLink...");

        String dbLinkName = dbSettings.getDBLinkName();
        boolean dbLinkSuccess = false;
        String result[] = null;

        try {
            result = DatapumpHelper.executeOnTargetContainer(dbSettings, String.format("select * from global_name@\"%s\"", dbLinkName.replace("\"", "\"\"")));
        }
        catch (AssistantException e) {
            logger.log(Level.SEVERE, "Error trying to check dbLink user", e);
        }

        if (result != null && result.length > 0) {
            String val = result[0];
            if (val != null && !val.isEmpty()) {
              dbLinkSuccess = true;
            }
        }

        if (!dbLinkSuccess) {
            // The failure message depends on global_names. When it is on, the message names the
            // link, the first PDB and the source service name.
            boolean isGlobalNames = this.isGlobalNamesEnabled(dbSettings);

            if (isGlobalNames) {
                List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
                String pdbName = null;

                if (pdbSettingsList != null && !pdbSettingsList.isEmpty()
                        && pdbSettingsList.get(0).getPdbName() != null
                        && !(pdbSettingsList.get(0).getPdbName()).isEmpty()) {
                    pdbName = pdbSettingsList.get(0).getPdbName();
                }
                // service name is the last segment of the source connect string
                String[] sourceDBParts = sourceDBSettings.getSourceDB().split("/");
                // For example, host:1521/orclpdb yields orclpdb. A string made only of slashes
                // splits into no parts, so the whole string is used instead.
                String serviceName = sourceDBParts.length > 0 ? sourceDBParts[sourceDBParts.length - 1] : sourceDBSettings.getSourceDB();

                logger.log(Level.SEVERE, dbLinkName + " validation is failed. Failure to connect to source DB. Global names enabled");
                errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_DBLINK_NAME_ERR, new Object[] {dbLinkName, pdbName, serviceName}));
            }
            else {
                logger.log(Level.SEVERE, dbLinkName + " validation is failed. Failure to connect to source DB");
                errorMessages.add(new ValidationStatusMessage(
                        AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_USING_DBLINK_ERR,
                        new Object[] {dbLinkName}));
            }
        }
    }

    /**
     * Defaults to true. Only a first row equal to false, ignoring case, turns it off, so a failed
     * or empty query counts as enabled.
     */
    private boolean isGlobalNamesEnabled(DBSettings dbSettings)
    {
        boolean isGlobalNames = true;

        try {
            String result[] = DatapumpHelper.executeOnTargetContainer(dbSettings, String.format("select value from v$parameter where name='%s';", "global_names"));

            if (result != null && result.length > 0) {
                if (result[0].equalsIgnoreCase("false"))
                    isGlobalNames = false;
            }
        }
        catch (AssistantException e) {
            logger.log(Level.WARNING, "Unable to fetch init parameter 'global_names'");
        }

        return isGlobalNames;
    }

    /**
     * The target must use Oracle Managed Files. Otherwise an error is recorded unconditionally.
     */
    private void validateOMF(DBSettings dbSettings)
    {
        logger.log(Level.INFO, "Validating OMF...");
        if (!dbSettings.isUseOMF()) {
            errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.USE_OMF_FOR_POLICY_DB_ERR));
        }
    }

    private void validateSameSYSDBAPassword(DBSettings dbSettings, DBSettings sourceDBSettings)
    {
        logger.log(Level.INFO, "Validating same SYS DBA password...");
        String targetDBSYSDBAPassword = DBCAPasswordsHelper.getSysDBAUserPassword(dbSettings);
        String sourceDBSYSDBAPassword = sourceDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);

        // The comparison is exact and case-sensitive.
        if (!targetDBSYSDBAPassword.equals(sourceDBSYSDBAPassword)) {
            errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.DIFFERENT_SYSDBA_PASSWORD_ERR, 
                new Object[] {sourceDBSettings.getSourceDB(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName()}));
        }           
    }

    /**
     * Estimates the import size from the source's DBA_DATA_FILES in MB, rounded by the query to
     * two decimals and then rounded up. For example, 1536.25 becomes 1537 MB. That size is
     * compared with the free space at the target's file location. If either size is unknown, no
     * message is added, and query failures are only logged.
     */
    private void validateRequiredSpace(DBSettings dbSettings, DBSettings sourceDBSettings, List<String> tablespaces, List<String> schemas)
    {
        logger.log(Level.INFO, "Validating required space...");

        try
        {
            DBInfo remoteDBInfo = DBInfoFactory.getDBInfo(
                        DBCAHome.getInstance().getHome(),
                        sourceDBSettings.getSourceDB(),
                        sourceDBSettings.getSysDBAUserName(),
                        sourceDBSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD)
            );

            Size requiredSize = null;
            if (tablespaces != null && !tablespaces.isEmpty()) {
                String tablespacesStr = "'" + String.join("','", escapeLiterals(tablespaces)) + "'";
                String[] result = remoteDBInfo.executeQuery(String.format("SELECT ROUND(SUM(BYTES) / 1024 / 1024, 2) FROM DBA_DATA_FILES " +
                                                                          "WHERE UPPER(TABLESPACE_NAME) in (%s);", tablespacesStr.toUpperCase()));
                if (result != null && result.length > 0 && result[0] != null && !result[0].trim().isEmpty()) {
                    requiredSize = new Size((long) Math.ceil(Double.parseDouble(result[0].trim())), SizeUnitType.MB);
                }
            }

            String dbFilesLocation = dbSettings.getDbFileLocation();
            // The location is checked as ASM storage or as a file system path, depending on
            // isASMPath.
            Size availableSize = StorageLocationCheck.getFreeSpaceAvailableOnLoc(dbFilesLocation, DBStorageLocationHelper.isASMPath(dbFilesLocation), null);

            if (requiredSize != null && availableSize != null) {
                if (requiredSize.getValueInMB() > availableSize.getValueInMB()) {
                    errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.INSUFFICIENT_SPACE_FOR_DATAFILES_ERR,
                                      new Object[] {availableSize.getValueInMB(), requiredSize.getValueInMB()}));
                }
            }
        }
        catch(AssistantException e) {
            logger.log(Level.WARNING, "Unable to validate required space for importing datafiles", e);
        }
    }

   /**
    * To validate target DB version is compatiable to import data
    */
   private void validateTargetReleaseVersion() {
      /*
       * We validate below compatibility.
       *
       *  Target DB Home    |    Status
       *  ------------------+----------------------
       *   Before 19.6.0    |  INVALID (Not supported)
       *   19.6.0+          |  VALID
       */
      logger.log(Level.FINE, "Validating target database version...");

      DBCAHome oracleHome = DBCAHome.getInstance();

      // Homes older than the 19.6 release update are rejected, and the message reports the home's
      // version.
      if (!oracleHome.isVersion196RUOrHigher()) {
         errorMessages.add(
               new ValidationStatusMessage(
                     DBCAErrorCode.IMPORT_NOT_SUPPORTED_ERR,
                     new Object[]{oracleHome.getVersion()}));
      }
   }


    /**
     * Returns the live list rather than a copy, so its contents change on the next validate call.
     */
    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return errorMessages;
    }
}
