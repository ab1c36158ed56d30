/*
 * Turns the raw argument array into a map of names to values, and derives three results from it:
 * the silent flag, the Enterprise Manager flag and the datapatch flag. The bean mappers then fill
 * the remaining options through the setters. process must run before showCompletionDialog,
 * isSkipDatapatch or m_skipEMConfiguration carry the command line's meaning; until then they hold
 * their field defaults. A later setSkipDatapatch call overrides what process derived, and a second
 * process call derives it again from the same arguments.
 */
package oracle.sysman.assistants.dbca.backend;

import java.util.HashMap;
import java.util.Map;

/**
 * The command line as the backend reads it: "-name value" pairs and "-flag" switches, and the
 * options the bean mappers set for the steps.
 */
public class CommandLineArguments {

    private final String[] args;

    /**
     * Maps each name to its value. A switch with no value maps to null, so presence is tested with
     * containsKey and not with get.
     */
    private final Map<String, String> values = new HashMap<String, String>();

    /**
     * When true, a value that follows no name is dropped rather than rejected. It takes effect
     * only if it is set before process runs.
     */
    private boolean skipCmdArgsValidation;

    /** Set when the command line turns off Enterprise Manager configuration. */
    public boolean m_skipEMConfiguration;

    private boolean silent;

    private boolean skipDatapatch;

    private boolean compressBackup;
    private boolean dataFileBackup;
    private boolean enableForLogging;
    private boolean ignoreDatapatchFailure;
    private String maxSetSize;
    private String parallelism;
    private boolean configureOML4Py;
    private boolean configureOracleR;
    private boolean configurePDBSnapshot;
    private boolean forceArchiveLogDeletion;
    private boolean forceDeleteDataBackupSetAndDataCopy;
    private boolean honorCaseSensitiveDBUserName;
    private boolean lockPDBAdminUser;
    private boolean lockUsers;
    private boolean moveDatabaseFiles;
    private boolean skipEnforcePasswordComplexityCheck;
    private boolean skipPDBAdminUserChecks;
    private boolean skipPDBTimezoneUpgrade;
    private boolean skipPdbServiceCreation;
    private boolean updateVaultFilesPermission;

    public CommandLineArguments(String[] args) {
        // A null array is treated as empty, so process then finds nothing and every derived flag
        // stays false.
        this.args = args == null ? new String[0] : args;
    }

    public void setSkipCmdArgsValidation(boolean skipCmdArgsValidation) {
        this.skipCmdArgsValidation = skipCmdArgsValidation;
    }

    /**
     * Reads the arguments. A name starts with a hyphen and takes the next argument as its value
     * unless that one is a name too. Unless validation is skipped, a value that follows no name
     * is an error.
     */
    public void process() throws InvalidCmdLineArgException {
        String name = null;
        for (String arg : args) {
            // Any argument that starts with a hyphen is taken as a name. The hyphen is cut off, so
            // "-sid" is stored as "sid".
            if (arg.startsWith("-")) {
                name = arg.substring(1);
                // The name is recorded with a null value first, so a switch given without a value
                // still counts as present. A repeated name overwrites the earlier entry. Example:
                // "-silent -sid orcl" gives silent→null and sid→orcl.
                values.put(name, null);
            } else if (name != null) {
                values.put(name, arg);
                // Clearing the name means one value at most is taken per name. In "-sid a b", "a"
                // becomes the value of sid and "b" is treated as following no name.
                name = null;
            } else if (!skipCmdArgsValidation) {
                // The exception carries the stray argument. Arguments after it are not read.
                throw new InvalidCmdLineArgException(arg);
            }
        }
        silent = values.containsKey("silent");
        // True only for the value NONE, in any letter case. A missing emConfiguration gives null,
        // and equalsIgnoreCase returns false for null.
        m_skipEMConfiguration = "NONE".equalsIgnoreCase(values.get("emConfiguration"));
        // Datapatch is skipped when the switch is present with no value or with any value other
        // than "false". Example: "-skipDatapatch" and "-skipDatapatch yes" give true, while
        // "-skipDatapatch FALSE" gives false.
        skipDatapatch = values.containsKey("skipDatapatch") && !"false".equalsIgnoreCase(values.get("skipDatapatch"));
    }

    /** A completion dialog is shown only when the run has windows. */
    public boolean showCompletionDialog() {
        // Reads the flag that process derived. Before process runs, silent is false, so this
        // returns true.
        return !silent;
    }

    /** Degree of parallelism the user asked for, or null. */
    public String getParallelism() {
        return parallelism;
    }

    public boolean isSkipDatapatch() {
        return skipDatapatch;
    }

    public void setSkipDatapatch(boolean skipDatapatch) {
        // Replaces the value that process derived; whichever of the two runs last wins.
        this.skipDatapatch = skipDatapatch;
    }

    public void setCompressBackup(boolean compressBackup) {
        this.compressBackup = compressBackup;
    }

    public void setDataFileBackup(boolean dataFileBackup) {
        this.dataFileBackup = dataFileBackup;
    }

    public void setEnableForLogging(boolean enableForLogging) {
        this.enableForLogging = enableForLogging;
    }

    public void setIgnoreDatapatchFailure(boolean ignoreDatapatchFailure) {
        this.ignoreDatapatchFailure = ignoreDatapatchFailure;
    }

    public void setMaxSetSize(String maxSetSize) {
        this.maxSetSize = maxSetSize;
    }

    public void setParallelism(String parallelism) {
        this.parallelism = parallelism;
    }

    public void setConfigureOML4Py(boolean configureOML4Py) {
        this.configureOML4Py = configureOML4Py;
    }

    public void setConfigureOracleR(boolean configureOracleR) {
        this.configureOracleR = configureOracleR;
    }

    public void setConfigurePDBSnapshot(boolean configurePDBSnapshot) {
        this.configurePDBSnapshot = configurePDBSnapshot;
    }

    public boolean isConfigurePDBSnapshot() {
        return configurePDBSnapshot;
    }

    public void setForceArchiveLogDeletion(boolean forceArchiveLogDeletion) {
        this.forceArchiveLogDeletion = forceArchiveLogDeletion;
    }

    public void setForceDeleteDataBackupSetAndDataCopy(boolean forceDeleteDataBackupSetAndDataCopy) {
        this.forceDeleteDataBackupSetAndDataCopy = forceDeleteDataBackupSetAndDataCopy;
    }

    public void setHonorCaseSensitiveDBUserName(boolean honorCaseSensitiveDBUserName) {
        this.honorCaseSensitiveDBUserName = honorCaseSensitiveDBUserName;
    }

    public void setLockPDBAdminUser(boolean lockPDBAdminUser) {
        this.lockPDBAdminUser = lockPDBAdminUser;
    }

    public void setLockUsers(boolean lockUsers) {
        this.lockUsers = lockUsers;
    }

    public void setMoveDatabaseFiles(boolean moveDatabaseFiles) {
        this.moveDatabaseFiles = moveDatabaseFiles;
    }

    public void setSkipEnforcePasswordComplexityCheck(boolean skipEnforcePasswordComplexityCheck) {
        this.skipEnforcePasswordComplexityCheck = skipEnforcePasswordComplexityCheck;
    }

    public void setSkipPDBAdminUserChecks(boolean skipPDBAdminUserChecks) {
        this.skipPDBAdminUserChecks = skipPDBAdminUserChecks;
    }

    public void setSkipPDBTimezoneUpgrade(boolean skipPDBTimezoneUpgrade) {
        this.skipPDBTimezoneUpgrade = skipPDBTimezoneUpgrade;
    }

    public void setSkipPdbServiceCreation(boolean skipPdbServiceCreation) {
        this.skipPdbServiceCreation = skipPdbServiceCreation;
    }

    public void setUpdateVaultFilesPermission(boolean updateVaultFilesPermission) {
        this.updateVaultFilesPermission = updateVaultFilesPermission;
    }
}
