/*
 * Copies a file, or a database password file, to a destination by building one command line and
 * running it through CommandExecutor, reporting the outcome as a boolean. Both public overloads go
 * through copyFile. copyFile rejects empty paths, creates the parent directory when the
 * destination is an ASM path, then picks a command. Password files bound for ASM under client ASM
 * get an orapwd command; every other copy gets an asmcmd cp or pwcopy command. All members are
 * static and hold no state between calls.
 */
package oracle.assistants.dbca.util;

import java.io.File;
import java.nio.file.Paths;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.cmd.CommandExecutor;
import oracle.install.commons.pilot.bean.ExecutionResult;
import oracle.sysman.assistants.util.CommonUtils;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

public class ASMFileHelper {

    private final static Logger       logger                      = Logger.getLogger(ASMFileHelper.class.getName());
    private static final String       ASMCMD_PWCOPY               = "pwcopy";
    private static final String       ASMCMD_COPY                 = "cp";
    private static final String       ASMCMD_PRIVILEGE_ARG        = "--privilege";
    private static final String       SPACE                       = " ";
    /**
     * Relative to the Oracle home; constructASMCommand joins the two with Paths.get and adds
     * ".bat" on Windows.
     */
    private static final String       ASMCMD                      = File.separator + "bin" + File.separator + "asmcmd";
    private static final String       ASMCMD_FORCE_FLAG_ARG       = "-f";
    private static final String       ASMCMD_DBUNIQUENAME_ARG     = "--dbuniquename";
    private static final String       EQUALS_SIGN                 = "=";
    private static final String       ORAPWD_INPUT_FILE           = "INPUT_FILE";
    private static final String       ORAPWD_FILE                 = "FILE";
    private static final String       DB_UNIQUE_NAME              = "dbuniquename";
    private static final String       ORAPWD_FORMAT_ARG           = "format";
    private static final String       ORAPWD_FORCE_ARG            = "force";
    private static final String       ORAPWD_FORCE_ARG_VALUE_Y    = "y";

    /**
     * Passes a null unique name, so neither the pwcopy nor the orapwd command gets a database
     * unique name argument.
     */
    public static boolean copyFileFromASM(String oracleHome, String privilege, String sourceFileLocation, String destination, boolean passwordFile)
    throws AssistantException {
        return copyFileFromASM(oracleHome, privilege, null, sourceFileLocation, destination, passwordFile);
    }

    /**
     * Returns true only when the command ran and reported success with exit code 0. Returns false
     * for empty paths or a failed command. Throws AssistantException when the ASM directory, the
     * password file format, the orapwd path or the command execution fails.
     */
    public static boolean copyFileFromASM(String oracleHome, String privilege, String dbUniqueName, String sourceFileLocation, String destination, boolean passwordFile)
    throws AssistantException {
        logger.log(Level.INFO, "Entering copyFileFromASM...");
        return copyFile(oracleHome, privilege, dbUniqueName, sourceFileLocation, destination, passwordFile);
    }

    private static boolean copyFile(String oracleHome, String privilege, String dbUniqueName, String sourceFileLocation, String destination, boolean passwordFile)
    throws AssistantException {
        logger.log(Level.INFO, "copyFile method begin..");

        // Checked before any directory is created or command is built, so empty input has no side
        // effects.
        if ((sourceFileLocation == null) || (sourceFileLocation.isEmpty()) ||
                (destination == null) || (destination.isEmpty())) {
            logger.log(Level.INFO, "sourceFileLocation or destination file location is null or empty");
            return false;
        }

        // The copy verb is used only in the asmcmd branch; the orapwd branch ignores it.
        String asmCmd = ASMCMD_COPY;

        if (passwordFile) {
            asmCmd = ASMCMD_PWCOPY;
        }

        boolean isDestinationASMPath = ASMUtils.isASMPath(destination);

        if (isDestinationASMPath) {
            //Create parent directory on ASM, if not already present.
            try {
                // The path is rewritten with OS separators so java.io.File can split off its
                // parent; with "/" separators, "+DATA/DB1/orapwdb1" gives "+DATA/DB1".
                String parentDirectory = DBStorageLocationHelper.updatePathWithOSFileSeparator(destination);
                parentDirectory = new File(parentDirectory).getParent();
                ASMUtils.getASMUtils().createDirOnDiskGroup(parentDirectory, true);
            } catch (SQLFatalErrorException e) {
                logger.log(Level.WARNING, "SQLFatalErrorException occured while creating directory:" + destination, e);
                // Both failure kinds map to the same error code, so callers cannot tell them apart
                // by code.
                throw new AssistantException(e, AssistantErrorCode.ASSISTANT_COMMON_DIRECTORY_CREATION_ON_ASM_DISKS_ERR, new Object[]{});
            } catch (InterruptedException e) {
                logger.log(Level.WARNING, "InterruptedException occured while creating directory:" + destination, e);
                throw new AssistantException(e, AssistantErrorCode.ASSISTANT_COMMON_DIRECTORY_CREATION_ON_ASM_DISKS_ERR, new Object[]{});
            }
        }

        String cmd = "";
        boolean isClientASM = ASMUtils.isClientASM();

        // All three conditions must hold for the orapwd path. A password file going to a local
        // path, or any file when ASM is not client ASM, goes through asmcmd pwcopy or cp instead.
        if(isDestinationASMPath && passwordFile && isClientASM) {
            // Falls back to the full destination as the FILE value when no disk group name can be
            // taken from it. Extraction errors are logged and swallowed, not rethrown.
            String destinationDiskGroupName = destination;
            try {
                String diskGroupName = DBStorageLocationHelper.getDiskGroupNameFromLocWithPrefix(destination);
                if (diskGroupName != null && !diskGroupName.isEmpty()) {
                    destinationDiskGroupName = diskGroupName;
                } else {
                    logger.log(Level.WARNING, "Could not extract disk group name from destination path, using provided destination path.");
                }
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "Caught exception while extracting disk group name, using provided destination path.", e);
            }
            OracleHome oracleHomeObj = new OracleHome(oracleHome);
            // The format is read from the source file. orapwd needs a format value, so a null or
            // empty result aborts with an exception rather than returning false.
            String pwdFileFormat = CommonUtils.getPasswordFileFormat(oracleHomeObj, sourceFileLocation);
            if (pwdFileFormat == null || pwdFileFormat.isEmpty()) {
                logger.log(Level.SEVERE, "Unable to get password file format, pwd file copy command cannot be constructed.");
                throw new AssistantException(DBCAErrorCode.UNABLE_TO_GET_PWD_FILE_FORMAT_ERR, new Object[]{});
            } 

            cmd = constructOraPWDCommand(oracleHome, dbUniqueName, sourceFileLocation, destinationDiskGroupName, pwdFileFormat);
        } else {
            // The variable arguments arrive as verb, source, destination in that order;
            // constructASMCommand relies on the verb coming first.
            cmd = constructASMCommand(oracleHome, privilege, dbUniqueName, asmCmd, sourceFileLocation, destination);
        }

        //Execute command.
        ExecutionResult result = executeCommand(cmd);

        // A null result, a failed result, or a nonzero exit code each count as a failed copy.
        if (result != null && result.isSuccess() && result.getExitCode() == 0) {
            logger.log(Level.INFO, sourceFileLocation + " copied successfully to " + destination);
            return true;
        } else {
            logger.log(Level.WARNING, sourceFileLocation + " not copied to " + destination);
            return false;
        }
    }

    /**
     * Runs the command string with a null second argument. ExecutionException and
     * AssistantException are both rewrapped in a new AssistantException, so callers see one
     * exception type.
     */
    private static ExecutionResult executeCommand(String cmd)
    throws AssistantException {
        try {
            CommandExecutor commandExecutor = CommandExecutor.getInstance();
            return commandExecutor.run(cmd, null);
        } catch (ExecutionException | AssistantException e) {
            logger.log(Level.SEVERE, "Exception while running:" + cmd, e);
            throw new AssistantException(e);
        }
    }

    /**
     * Builds "<home>/bin/asmcmd [--privilege p] verb [-f --dbuniquename n] src dest " with a
     * trailing space. For privilege "sysasm", unique name "db1" and args ("pwcopy", "/tmp/pw",
     * "+DATA/x"), the result is ".../bin/asmcmd --privilege sysasm pwcopy -f --dbuniquename db1
     * /tmp/pw +DATA/x ".
     */
    private static String constructASMCommand(String oracleHome, String privilege, String dbUniqueName, String...args) {
        String fullAsmcmdPath = Paths.get(oracleHome, ASMCMD).toString();

        if(OsUtilsBase.isWindows()) {
            fullAsmcmdPath = fullAsmcmdPath+".bat";
        }

        StringBuffer sb = new StringBuffer();

        sb.append(fullAsmcmdPath);
        sb.append(SPACE);

        // A null or empty privilege leaves out the --privilege pair entirely.
        if (privilege != null && !privilege.isEmpty()) {
            sb.append(ASMCMD_PRIVILEGE_ARG);
            sb.append(SPACE);
            sb.append(privilege);
            sb.append(SPACE);
        }

        for (String arg : args) {
            sb.append(arg);
            sb.append(SPACE);

            // The force flag and unique name go only right after a pwcopy token, and only when a
            // unique name is given; cp never gets them.
            if (arg != null && !arg.isEmpty() &&
                arg.equalsIgnoreCase(ASMCMD_PWCOPY) &&
                dbUniqueName != null && !dbUniqueName.isEmpty()) {
                sb.append(ASMCMD_FORCE_FLAG_ARG);
                sb.append(SPACE);
                sb.append(ASMCMD_DBUNIQUENAME_ARG);
                sb.append(SPACE);
                sb.append(dbUniqueName);
                sb.append(SPACE);
            }
        }

        return sb.toString();
    }

    /**
     * Builds "orapwd INPUT_FILE=src dbuniquename=name FILE=dest force=y format=fmt", leaving out
     * dbuniquename=name when no unique name is given. force=y lets
     * it overwrite an existing file. Throws when the Oracle home yields no orapwd path.
     */
    private static String constructOraPWDCommand(String oracleHomeName, String dbUniqueName, String sourceFileLocation, String destStorageName, String pwdFileFormat)
    throws AssistantException {
        OracleHome oracleHome = new OracleHome(oracleHomeName);
        String fullOrapwdPath = oracleHome.getOrapwd();
        StringBuffer sb = new StringBuffer();

        if (fullOrapwdPath != null && !fullOrapwdPath.isEmpty()) {
            sb.append(fullOrapwdPath);
            sb.append(SPACE);
            sb.append(ORAPWD_INPUT_FILE);
            sb.append(EQUALS_SIGN);
            sb.append(sourceFileLocation);
            sb.append(SPACE);
            if (dbUniqueName != null && !dbUniqueName.isEmpty()) {
                sb.append(DB_UNIQUE_NAME);
                sb.append(EQUALS_SIGN);
                sb.append(dbUniqueName);
                sb.append(SPACE);
            }
            sb.append(ORAPWD_FILE);
            sb.append(EQUALS_SIGN);
            sb.append(destStorageName);
            sb.append(SPACE);
            sb.append(ORAPWD_FORCE_ARG);
            sb.append(EQUALS_SIGN);
            sb.append(ORAPWD_FORCE_ARG_VALUE_Y);
            sb.append(SPACE);
            sb.append(ORAPWD_FORMAT_ARG);
            sb.append(EQUALS_SIGN);
            sb.append(pwdFileFormat);
            // Unlike the asmcmd string, this one has no trailing space.
            return sb.toString();
        } else {
            logger.log(Level.SEVERE, "Could not get orapwd path from Oracle Home. orapwd command not constructed.");
            throw new AssistantException(DBCAErrorCode.UNABLE_TO_GET_ORAPWD_PATH_ERR, new Object[]{});
        }
    }
}
