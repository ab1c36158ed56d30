/*
 * Finds which patches are applied to an Oracle home and what patched version it runs, by running
 * the home's own tools through CommandExecutor and parsing their output. getPatchVersion tries the
 * oraversion binary first and falls back to opatch lspatches, which in turn falls back to the
 * version OracleHome reports; any exception along that path ends in null rather than being thrown.
 * getInstalledPatchesUsingOPatch separately parses opatch lsinventory into a map. The owner
 * helpers read file-system ownership, taking the home's install subfolder as the home's owner.
 */
package oracle.assistants.dbca.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.UserPrincipal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.assistants.common.base.exception.DBCAException;
import oracle.assistants.common.util.CommandOptions;
import oracle.assistants.common.util.VersionExt;
import oracle.assistants.dbca.util.cmd.CommandExecutor;
import oracle.install.commons.pilot.bean.ExecutionResult;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;

public class OracleHomeHelper {

    private static Logger logger = Logger.getLogger(OracleHomeHelper.class.getName());
    private static OracleHomeHelper oracleHomeHelper;
    public static final String ORAVERSION = "oraversion";
    public static final String ORACLE_HOME_INSTALL_FOLDER = "install";
    public static final String PATCH_UID_STRING = "Unique Patch ID:";
    public static final String PATCH_ID_STRING = "applied on";
    /**
     * The egrep filter keeps only lines naming a database bundle patch, a database release or an
     * Exadata database patch, so the first surviving line is expected to hold the version; %s is
     * replaced by the home path.
     */
    public static final String OPATCH_LSPATCHS_CMD_FOR_PATCH_VERSION = "%s/OPatch/opatch lspatches|egrep -i 'DATABASE BUNDLE PATCH|DATABASE.*RELEASE|DATABASE PATCH FOR EXADATA'";
    /**
     * Captures a dotted group of two digits followed by four more numeric parts, e.g. "19.3.0.0.1"
     * from "Release Update : 19.3.0.0.1 (123)"; the leading .* is greedy, so when several such
     * groups appear the last one is captured.
     */
    public static final String VERSION_MATCHING_REG_EX = ".*(\\d\\d\\.\\d+\\.\\d+\\.\\d+\\.\\d+).*";
    public static final String OPATCH_LSINVENTORY_CMD = "%s/OPatch/opatch lsinventory";

    /**
     * Creates the shared instance on first call and returns that same instance afterwards.
     */
    public static OracleHomeHelper getInstance() {
        if(null == oracleHomeHelper) {
            oracleHomeHelper = new OracleHomeHelper();
        }
        return oracleHomeHelper;
    }

    /**
     * Maps each unique patch ID to its patch ID, parsed from the opatch lsinventory output
     */
    public static Map<String, String> getInstalledPatchesUsingOPatch(final String oracleHome) {

        // An empty map is returned for a null or empty home, on Windows, when the command result
        // is missing or the exit code is non-zero, or when nothing pairs up; DBCAException and
        // ExecutionException are only logged.
        Map<String, String> installedPatches = new HashMap<>();

        if(null == oracleHome || oracleHome.isEmpty() || OsUtilsBase.isWindows()){
            return installedPatches;
        }

        String command = String.format(OPATCH_LSINVENTORY_CMD, oracleHome);
        CommandOptions cmdOptions = new CommandOptions();
        Map<String,String> envVars = new HashMap<String,String>();
        // opatch runs with ORACLE_HOME set to the inspected home, so it reads that home's
        // inventory.
        envVars.put("ORACLE_HOME", oracleHome);
        cmdOptions.setEnvVars(envVars);

        String node = "localnode";
        List<String> nodes = Arrays.asList(node);

        try {
            ExecutionResult result = CommandExecutor.getInstance().run(command, nodes, cmdOptions);
            // The exit code checked is the overall one, while the output lines come from the local
            // node's own result.
            if(result != null && result.getNodesResult() != null && result.getNodesResult().get(node) != null && result.getExitCode()==0) {
                ExecutionResult executionResult = result.getNodesResult().get(node);
                if (null != executionResult) {
                    List<String> lines = executionResult.getOutput();
                    // uid and patchId persist across lines: whichever is found first is held until
                    // the other appears, then the pair is stored and both reset, so each entry
                    // pairs the nearest IDs in output order.
                    String uid = "";
                    String patchId = "";
                    if(null != lines) {
                        for(String line : lines){
                            if(line.contains(PATCH_UID_STRING)){
                                // Takes the text after the first colon, e.g. "Unique Patch ID:
                                // 4567" gives "4567".
                                String[] split = line.split(":");
                                if(null != split && split.length > 1) {
                                    uid = split[1].trim();
                                    logger.log(Level.INFO, "Patch-UID = " + uid);
                                }
                            }
                            if(line.contains(PATCH_ID_STRING)){
                                // Only the text before the first colon is used, so later colons on
                                // the line do not matter; splitting it on "Patch" leaves the
                                // number, e.g. "Patch  1234     " gives "  1234     ", trimmed
                                // when stored.
                                String[] split = line.split(":");
                                if(null != split && split.length > 1) {
                                    String[] patchIDAppry = split[0].split("Patch");
                                    if (null != patchIDAppry && patchIDAppry.length > 1) {
                                        patchId = patchIDAppry[1];
                                        logger.log(Level.INFO, "Patch-ID = " + patchId);
                                    }
                                }
                            }
                            if(null != uid && !uid.isEmpty() && null != patchId && !patchId.isEmpty()){
                                // Keys are unique IDs, so a repeated unique ID overwrites the
                                // earlier patch ID.
                                installedPatches.put(uid.trim(), patchId.trim());
                                logger.log(Level.INFO, "Getting the mapping. Patch Unique-ID: " + uid.trim() + " Patch-ID: " + patchId.trim());
                                uid = "";
                                patchId = "";
                            }
                        }

                    }

                }
            }
        } catch (DBCAException | ExecutionException e) {
            logger.log(Level.WARNING, "Unable to find the installed patches.", e);
        }
        return installedPatches;
    }

    /**
     * This method returns the patched home version
     * @return VersionExt
     */
    public VersionExt getPatchVersion(String home, String node) {

        logger.log(Level.INFO,"getPatchVersion method begin..");

        // A null or empty node means the local node; the oraversion result is used when non-null,
        // otherwise opatch is asked.
        if(home == null || home.isEmpty()) {
            return null;
        }

        if(node == null || node.isEmpty()) {
            node = "localnode";
        }
        try {
            String fileOwner = getHomeOwner(home);

            VersionExt version = getPatchVersionFromOraVersionBinary(home, node, fileOwner);
            if(version != null) {
                return version;
            }

            return getPatchVersionFromOpatch(home, node, fileOwner);
        } catch (Exception e) {
            logger.log(Level.WARNING, "Unable to get patch version of oracle home");
        }
        return null;
    }

    /**
     * This method returns the patched home version from oraversion binary
     * @return VersionExt
     */
    private VersionExt getPatchVersionFromOraVersionBinary(String home, String node, String homeOwner) {
        logger.log(Level.INFO,"getPatchVersionFromOraVersionBinary method begin..");

        if (home == null || home.isEmpty()) {
            return null;
        }

        if(node == null || node.isEmpty()) {
            node = "localnode";
        }

        try {
            // Builds home/bin/oraversion, adding .exe on Windows, and checks the file exists
            // before appending the option, so a home without the binary returns null without
            // running anything.
            String oraversionCommand = home + OsUtils.FILE_SEPARATOR +
                    "bin" + OsUtils.FILE_SEPARATOR + ORAVERSION;

            if (OsUtilsBase.isWindows()) {
                oraversionCommand = oraversionCommand + ".exe";
            }

            File oraVersionFile = new File(oraversionCommand);
            if (!oraVersionFile.exists()) {
                return null;
            }

            oraversionCommand = oraversionCommand + " -compositeVersion";

            // Only the first output line, trimmed, is parsed as the version; missing or empty
            // output gives null.
            ExecutionResult result = CommandExecutor.getInstance().run(oraversionCommand, node, null);
            if(result == null || result.getOutput() == null || result.getOutput().isEmpty()) {
                logger.log(Level.WARNING, "Unable to get patch version from oraversion command");
                return null;
            }

            return new VersionExt(result.getOutput().get(0).trim());
        }  catch (Exception e) {
            logger.log(Level.WARNING, "Unable to get patch version from oraversion command");
        }
        return null;
    }

    /**
     * This method returns the patched home version from opatch
     * @return VersionExt
     */
    private VersionExt getPatchVersionFromOpatch(String home, String node, String homeOwner) {

        // opatch is not run on Windows, so there the oraversion result is the only source.
        if(OsUtilsBase.isWindows()) {
            return null;
        }

        if(home == null || home.isEmpty()) {
            return null;
        }

        if(node == null || node.isEmpty()) {
            node = "localnode";
        }

        try {
            String opatchLspatchesCmd = String.format(OPATCH_LSPATCHS_CMD_FOR_PATCH_VERSION, home);
            List<String> nodes = Arrays.asList(node);
            CommandOptions cmdOptions = new CommandOptions();
            Map<String,String> envVars = new HashMap<String,String>();
            envVars.put("ORACLE_HOME", home);
            cmdOptions.setEnvVars(envVars);
            ExecutionResult result = CommandExecutor.getInstance().run(opatchLspatchesCmd, nodes, cmdOptions);

            // With no result for the node, the version comes from OracleHome instead, so a home
            // without bundle-patch information still reports a version.
            if(result == null || result.getNodesResult() == null || result.getNodesResult().get(node)==null) {
                logger.log(Level.WARNING, "Unable to get patch version from Opatch lspatches command");
                // BP version not found or opatch issue, try to get set home version
                OracleHome oracleHome = new OracleHome(home);
                return new VersionExt(oracleHome.getVersion());
            }

            // Only the first filtered line is searched; no line, or no version in it, falls
            // through to the OracleHome version below.
            ExecutionResult nodeResult = result.getNodesResult().get(node);
            //For RU/BP homes scenario, try to get version from the opatch
            if (nodeResult.getOutput() != null && !nodeResult.getOutput().isEmpty()
                    && nodeResult.getOutput().get(0) != null) {
                String opatchOutputLine = nodeResult.getOutput().get(0);
                Pattern pattern = Pattern.compile(VERSION_MATCHING_REG_EX);
                Matcher matcher = pattern.matcher(opatchOutputLine);
                if (matcher.find()) {
                    return new VersionExt(matcher.group(1));
                } else {
                    logger.log(Level.WARNING, "Version not found in the opatch lspatches output: " + opatchOutputLine);
                }
            } else {
                logger.log(Level.WARNING, "Opatch lspatches output is empty for BP or RU version query.");
            }

            // BP version not found in the node output, try to get set home version
            OracleHome oracleHome = new OracleHome(home);
            return new VersionExt(oracleHome.getVersion());
        } catch (Exception e) {
            logger.log(Level.WARNING, "Unable to get patch version from Opatch lspatches command");
        }
        return null;
    }

    public static String getHomeOwner(String home) {
        if(home == null || home.isEmpty())
            return null;
        // Ownership is read from the install subfolder, not the home directory itself; a missing
        // folder yields null.
        return getFileOwner(new File(home, ORACLE_HOME_INSTALL_FOLDER));
    }

    public static String getFileOwner(File file) {
        logger.log(Level.INFO,"getFileOwner method begin..");
        // Null comes back for a null or missing file, a null principal or an IOException, so
        // callers must handle null.
        if(file == null || !file.exists()) {
            return null;
        }
        try {
            UserPrincipal user = Files.getOwner(file.toPath());
            if(user==null)
                return null;

            logger.log(Level.INFO,"Onwer of file" +file.getPath()+ " is:"+user.getName());
            return user.getName();
        } catch (IOException e) {
            logger.log(Level.INFO,"IOException "+e+"while checking the Onwer of file" +file.getPath());
            return null;
        }
    }
}
