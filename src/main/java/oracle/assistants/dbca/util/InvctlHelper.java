package oracle.assistants.dbca.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.util.StringUtils;
import oracle.assistants.dbca.bean.InvctlAnalyzePatchResults;
import oracle.assistants.dbca.bean.InvctlCompareHomeResults;
import oracle.assistants.dbca.bean.InvctlMissingPatchResults;
import oracle.assistants.dbca.bean.InvctlPatchPropertiesResults;
import oracle.assistants.dbca.bean.ListDiff;
import oracle.assistants.dbca.bean.OneOffPatch;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.sysman.assistants.util.NativeResult;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.StringUtil;

/**
 * 
 * Helper class to get the list of patches to be applied to target database home and the patch properties.
 *
 */
public class InvctlHelper
{

  /**
   * Records from this class are logged under the MoveDatabaseHelper class name, so level and
   * handler settings for that logger apply here.
   */
  private static Logger logger = Logger.getLogger(MoveDatabaseHelper.class.getName());

  /**
   * Runs the invctl command with -analyzePatches to identify the patches that needs to be applied or not
   * It generate a json output file with patches required to be applied and other details.
   * 
   * @param baseHome base Oracle home to compare against
   * @param targetHome preferred database home where database need to be moved
   * @param jsonOutputFile file location to write the output result
   * @param exceptionPatchList list of patches existing in source and not need to be checked
   * @return true if patch is required or false
   * @throws AssistantException AssistantException for errors
   */
  public static boolean analyzePatches(String baseHome, String targetHome, String jsonOutputFile,
                                       List<String> exceptionPatchList) throws AssistantException
  {
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    List<String> invctlCmd = new ArrayList<String>();
    String env[] = new String[1];
    invctlCmd.addAll(constructInvctlCmd(targetHome));
    invctlCmd.add("-analyzePatches");
    invctlCmd.add("-baseHome");
    invctlCmd.add(baseHome);
    invctlCmd.add("-targetHome");
    invctlCmd.add(targetHome);
    invctlCmd.add("-missingPatches");
    invctlCmd.add("-jsonOutputFile");
    invctlCmd.add(jsonOutputFile);

    // -ignoreSourcePatches is added only for a non-empty list. All IDs go as a single argument
    // joined by StringUtils.convertStringListToString.
    if (exceptionPatchList != null && exceptionPatchList.size() > 0) {
      invctlCmd.add("-ignoreSourcePatches");
      invctlCmd.add(StringUtils.convertStringListToString(exceptionPatchList));
    }

    boolean isMissingPatchesFound = false;
    // The env array has exactly one entry, ORACLE_HOME set to targetHome, not baseHome.
    env[0] = "ORACLE_HOME=" + targetHome;

    // The argument array is what gets executed. The joined cmd string is used only in log and
    // error messages.
    String[] invctlCmdArr = invctlCmd.toArray(new String[0]);
    String cmd = StringUtils.convertStringListToString(invctlCmd);
    logger.log(Level.INFO, "AnalyzePatches Command :" + cmd);
    NativeResult result = null;

    try {
      // An IOException from running the command is wrapped as FAILED_TO_RUN_INVCTL_CMD_ERR with
      // the original message. A null result is reported separately below as
      // FAILED_TO_GET_PATCH_RESULT_ERR.
      result = osUtils.execProgNReturnResult(invctlCmdArr, env);
    } catch (IOException e) {
      logger.log(Level.SEVERE, "Failed to run invctl analyzePatches command " + cmd + ":error:", e);
      throw new AssistantException(e, DBCAErrorCode.FAILED_TO_RUN_INVCTL_CMD_ERR, new Object[]{e.getMessage()});
    }

    if (result != null) {
      int exitCode = result.getExitCode();
      logger.info("Invctl analyzePatches command :exitCode :" + exitCode);
      // A non-zero exit code from -analyzePatches is read as "missing patches found", not as a
      // failure. The method returns true only when the exit code is non-zero and the JSON file
      // exists. Exit code 0 returns false without looking at the file. A non-zero code with no
      // file throws FAILED_TO_GENERATE_JSON_OUTPUT_ERR carrying the command's error text.
      if (exitCode != 0) {
        logger.info("Invctl analyzePatches command :status :" + result.getStatus());
        logger.info("Invctl analyzePatches command output:" + result.getOutput());
        //check  Json file creation
        File analyzePatchesOutPutFile = new File(jsonOutputFile);
        if (analyzePatchesOutPutFile != null && analyzePatchesOutPutFile.exists()) {
          logger.info("Invctl analyzePatches cmd creaed json file:" + jsonOutputFile);
          isMissingPatchesFound = true;
        } else {
          logger.log(Level.SEVERE,
                     "Invctl analyzePatches: failed to generate json output file : "
                         + jsonOutputFile);
          throw new AssistantException(DBCAErrorCode.FAILED_TO_GENERATE_JSON_OUTPUT_ERR,
                                       new Object[]{result.getError()});
        }
      }
    } else {
      logger.log(Level.SEVERE, "Failed to get result for invctl analyzePatches command " + cmd);
      throw new AssistantException(DBCAErrorCode.FAILED_TO_GET_PATCH_RESULT_ERR,
                                   new Object[]{"Failed to get patch results."});
    }
    return isMissingPatchesFound;
  }

  /**
   * Run the comparehome command
   * 
   * @param home Oracle home where the the remote nodes patches being compared.
   * @param nodes List of the nodes and the first node will be local node
   * @param compareHomeFile File location where the 'invctl comparehome' output result be written
   * @return true if the patch is required or false for success case
   * @throws AssistantException for errors
   */
  public static boolean compareHomes(String invctlHome, String home, String nodes,
                                     String compareHomeFile) throws AssistantException
  {
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    List<String> invctlCmd = new ArrayList<String>();
    logger.log(Level.INFO, "Invctl compareHomes command :home :" + home + ":nodes:" + nodes);
    String env[] = new String[1];
    invctlCmd.addAll(constructInvctlCmd(invctlHome));
    invctlCmd.add("-compareHome");
    invctlCmd.add("-acrossNodes");
    invctlCmd.add("-home");
    invctlCmd.add(home);
    invctlCmd.add("-nodes");
    invctlCmd.add(nodes);
    invctlCmd.add("-jsonOutput");
    invctlCmd.add("-jsonOutputFile");
    invctlCmd.add(compareHomeFile);
    // ORACLE_HOME is set to the compared home. invctlHome only selects the executable.
    env[0] = "ORACLE_HOME=" + home;

    String[] invctlCmdArr = invctlCmd.toArray(new String[0]);
    String cmd = StringUtils.convertStringListToString(invctlCmd);
    logger.log(Level.INFO, "CompareHomes Command :" + cmd);
    NativeResult result = null;

    try {
      // Launch failures and a null result are reported the same way as in analyzePatches.
      result = osUtils.execProgNReturnResult(invctlCmdArr, env);
    } catch (IOException e) {
      logger.log(Level.SEVERE, "Failed to run invctl compareHome command " + cmd + ":error:", e);
      throw new AssistantException(e, DBCAErrorCode.FAILED_TO_RUN_INVCTL_CMD_ERR, new Object[]{e.getMessage()});
    }
    boolean isMissingPatchesFound = false;
    if (result != null) {
      int exitCode = result.getExitCode();
      logger.info("Invctl compareHome command :exitCode :" + exitCode);
      // Same rule as analyzePatches. A non-zero exit plus an existing JSON file means the nodes
      // differ, and true is returned. Exit code 0 returns false without reading the file. A
      // non-zero exit with no file throws.
      if (exitCode != 0) {
        logger.info("Invctl compareHome command :status :" + result.getStatus() + "output:"
                        + result.getOutput());

        //check  Json file creation
        File compareHomeOutPutFile = new File(compareHomeFile);
        if (compareHomeOutPutFile != null && compareHomeOutPutFile.exists()) {
          logger.info("Invctl compareHome cmd creaed json file:" + compareHomeFile);
          isMissingPatchesFound = true;
        } else {
          logger.log(Level.SEVERE,
                     "Invctl compareHome: json output file does not exist in path: "
                         + compareHomeFile);
          throw new AssistantException(DBCAErrorCode.FAILED_TO_GENERATE_JSON_OUTPUT_ERR,
                                       new Object[]{result.getError()});
        }
      }
    } else {
      logger.log(Level.SEVERE, "Failed to get result for invctl compareHome command: " + cmd);
      throw new AssistantException(DBCAErrorCode.FAILED_TO_GET_PATCH_RESULT_ERR,
                                   new Object[]{"Failed to get patch results."});
    }
    return isMissingPatchesFound;
  }

  /**
   * Read the analyze patches json output file and parse the result to java object
   * @param analyzePatchesFilePath path of the 'invctl analyzePatches' json output file
   * @return InvctlAnalyzePatchResults object with the information about the result.
   * @throws AssistantException In case of an I/O error occur while reading the file
   */
  public static InvctlAnalyzePatchResults getAnalyzePatchResults(String analyzePatchesFilePath) throws AssistantException
  {
    InvctlAnalyzePatchResults invctlAnalyzePatchResults = null;
    File jsonFile = new File(analyzePatchesFilePath);
    //Check if the JSON file exists
    if (jsonFile != null && jsonFile.exists()) {
      logger.info("Invctl command analyzePatches json file created:" + analyzePatchesFilePath);
      try {
        // The bytes are decoded with the platform default charset. An empty file yields null
        // rather than an exception. A missing file throws FAILED_TO_GET_PATCH_RESULT_ERR.
        String jsonOutput = new String(Files.readAllBytes(Paths.get(analyzePatchesFilePath)));
        logger.info("analyzePatches jsonOutput:" + jsonOutput);
        if (jsonOutput != null && !jsonOutput.isEmpty()) {
          invctlAnalyzePatchResults = parseAnalyzePatchesJsonString(jsonOutput);
        }
      } catch (IOException e) {
        logger.log(Level.SEVERE,
                   "I/O error while reading from the file: " + analyzePatchesFilePath + ":error:",
                   e);
        throw new AssistantException(e, DBCAErrorCode.FAILED_TO_READ_JSON_OUTPUT_ERR,
                                     new Object[]{e.getMessage()});
      }
    } else {
      logger.log(Level.SEVERE,
                 "Invctl analyzePatches: json output file does not exist in path: "
                     + analyzePatchesFilePath);
      throw new AssistantException(DBCAErrorCode.FAILED_TO_GET_PATCH_RESULT_ERR,
                                   new Object[]{"Failed to get patch results."});
    }
    return invctlAnalyzePatchResults;
  }

  /**
   * 
   * @param invctlAnalyzePatchResults InvctlAnalyzePatchResults object which was generated by parsing the result json string
   * @return List<String> List of missing patch ids
   */
  public static List<String> getMissingPatchIds(InvctlAnalyzePatchResults invctlAnalyzePatchResults)
  {
    // The argument must not be null. A null or empty missing-patch list gives an empty list. IDs
    // that are null or empty are skipped, but their description is still logged.
    List<InvctlMissingPatchResults> missingPatchResult = invctlAnalyzePatchResults.getMissingPatches();
    List<String> missingPatchIdList = new ArrayList<String>();
    //Check if the missingPatchResult is empty
    if (missingPatchResult != null && missingPatchResult.size() > 0) {
      for (InvctlMissingPatchResults patch : missingPatchResult) {
        //Check if the patch ID is not null or empty to add it to the missingPatchIdList
        String missingPatchId = patch.getMissingPatchId();
        if (missingPatchId != null && !missingPatchId.isEmpty()) {
          logger.log(Level.INFO, "Missing Patch Id:" + missingPatchId);
          missingPatchIdList.add(missingPatchId);
        }
        logger.log(Level.INFO, " Description:" + patch.getDescription());
      }
    }
    return missingPatchIdList;
  }

  /**
   * Get Inconsistent patches across the nodes of an Oracle home using the 'invctl compareHome' command.
   * It is given a list of nodes and the patches are compared among the nodes
   * It will generate a json output file with patches which is inconsistent inside the nodes
   *
   * @param invctlHome Invctl utility home to be executed
   * @param oracleHome Oracle home whose patches are compared
   * @param nodeList list of nodes to compare
   * @param jsonFileName base name of the json result file
   * @return missing patches per remote node, or null if none were found
   * @throws AssistantException for errors
   */
  public static String getInconsistentPatchesAcrossNodes(String invctlHome, String oracleHome,
                                                         List<String> nodeList,
                                                         String jsonFileName) throws AssistantException
  {
    String inconsistentPatchesAcrossNodes = null;
    // Null is returned when nodeList is null or empty, or when compareHomes reports no difference
    // (exit code 0). A non-empty result holds one "Missing patches"/"Remote node" pair per node
    // whose missing list is non-empty. The result can be "" when no node lists any patch.
    if (nodeList != null && nodeList.size() > 0) {
      String jsonDir = ((DBConfigDriver) SetupDriver.getInstance()).getWorkingDirectory();
      String compareHomeFilePath = constructJsonFilePath(jsonDir, jsonFileName);
      logger.log(Level.INFO, "Path to the result file for comparing patches across nodes:"
                                 + compareHomeFilePath);
      //reorderedNodeList with the local node index is 0
      List<String> reorderedNodeList = NodeSelectionHelper.reorderLocalNodeIndex(nodeList);
      // compareHomes takes the nodes as one argument, and its nodes argument must have the local
      // node first.
      String nodes = StringUtils.convertStringListToString(reorderedNodeList);

      boolean isPatchesInConsistant = compareHomes(invctlHome, oracleHome, nodes,
                                                   compareHomeFilePath);

      if (isPatchesInConsistant) {
        List<InvctlCompareHomeResults> invctlCompareHomeResults = getCompareHomeResult(compareHomeFilePath);
        if (invctlCompareHomeResults != null && invctlCompareHomeResults.size() > 0) {
          inconsistentPatchesAcrossNodes = getMissingPatchesFromCompareHomeResult(invctlCompareHomeResults);
        } else {
          logger.log(Level.SEVERE,
                     "The JSON file is null or empty while retrieving the results from the 'invctl' command "
                         + "to compare the patches across the nodes of the Oracle home."
                         + oracleHome);
          throw new AssistantException(DBCAErrorCode.FAILED_TO_GET_PATCH_RESULT_ERR,
                                 new Object[]{"Failed to compare the patch results across the nodes of the Oracle home "
                                     + oracleHome});
        }
      }
    }
    return inconsistentPatchesAcrossNodes;
  }

  /**
   * Read the Oracle Home 'Compare Home' result data from compareHomeFilePath and parse to List<InvctlCompareHomeResults>
   * @param compareHomeFilePath File path where the 'invctl compareHome' command output is written
   * @return List<InvctlCompareHomeResults> return the list of compareHome result
   * @throws AssistantException In case of an I/O error occur while reading the file
   */
  public static List<InvctlCompareHomeResults> getCompareHomeResult(String compareHomeFilePath) throws AssistantException
  {
    File jsonFile = new File(compareHomeFilePath);
    List<InvctlCompareHomeResults> invctlCompareHomeResultList = null;
    //Check if the JSON file exists
    if (jsonFile != null && jsonFile.exists()) {
      logger.log(Level.INFO, "Invctl compareHome: json output file exist in path:"
                                 + compareHomeFilePath);
      try {
        String jsonOutput = new String(Files.readAllBytes(Paths.get(compareHomeFilePath)));
        logger.log(Level.INFO, "CompareHome jsonOutput:" + jsonOutput);
        if (jsonOutput != null && !jsonOutput.isEmpty()) {
          invctlCompareHomeResultList = parseCompareHomeJsonString(jsonOutput);
        }
      } catch (IOException e) {
        logger.log(Level.SEVERE,
                   "I/O error while reading from the file: " + compareHomeFilePath + ":error:", e);
        throw new AssistantException(e, DBCAErrorCode.FAILED_TO_READ_JSON_OUTPUT_ERR,
                                     new Object[]{e.getMessage()});
      }
    } else {
      // Unlike getAnalyzePatchResults and getPatchPropertiesResults, a missing file here is only
      // logged and null is returned instead of throwing. Callers must handle a null list.
      logger.log(Level.SEVERE,
                 "Invctl compareHome: json output file does not exist in path: "
                     + compareHomeFilePath);
    }
    return invctlCompareHomeResultList;
  }

  /**
   * Parse the 'invctl compareHome 'command output and get the remote node name and the components which are different from local node  
   * 
   * @param invctlCompareHomeResultList generated json string to bean for the 'invctl compareHome' to compare the patches across the nodes of the Oracle home.
   * @return common components across the other nodes of an Oracle home, which exist in the local node
   */
  public static String getComponentsFromCompareHomeResult(List<InvctlCompareHomeResults> invctlCompareHomeResultList)
  {
    String componentsFromCompareHomeResult = "";
    if (invctlCompareHomeResultList != null && invctlCompareHomeResultList.size() > 0) {
      StringBuffer compareHomeResult = new StringBuffer();
      for (InvctlCompareHomeResults invctlCompareHomeResults : invctlCompareHomeResultList) {
        // getTarget() must not be null for any entry. Entries whose target node is null or empty
        // are skipped.
        String remoteNode = invctlCompareHomeResults.getTarget().getNode();
        logger.log(Level.INFO, "Remote node:" + remoteNode);

        if (remoteNode != null && !remoteNode.isEmpty()) {
          ListDiff components = invctlCompareHomeResults.getComponents();
          if (components != null) {
            String componentMissing = StringUtils.convertStringListToString(components.getMissing());
            logger.log(Level.INFO, "Components :" + componentMissing);
            if (componentMissing != null && !componentMissing.isEmpty()) {
              // Example: for node "n2" whose missing components join to "c1", this adds
              // "\n\tComponents :c1\n\tRemote node :n2". Nodes with nothing missing add nothing,
              // so the result is "" when no node differs, and also for a null or empty list.
              compareHomeResult.append("\n\tComponents :" + componentMissing);
              compareHomeResult.append("\n\tRemote node :" + remoteNode);
            }
          }
        }
      }
      componentsFromCompareHomeResult = compareHomeResult.toString();
      logger.log(Level.INFO, "Results :" + componentsFromCompareHomeResult);
    }
    return componentsFromCompareHomeResult;
  }

  /**
   * Parse the 'invctl compareHome 'command output and get the remote node name and the missing patches which should be present in local node  
   * 
   * @param invctlCompareHomeResultList generated json string to bean for the 'invctl compareHome' to compare the patches across the nodes of the Oracle home.
   * @return common patches across the other nodes of an Oracle home, which exist in the local node
   */
  public static String getMissingPatchesFromCompareHomeResult(List<InvctlCompareHomeResults> invctlCompareHomeResultList)
  {
    String compareHomeMissingPatches = "";
    if (invctlCompareHomeResultList != null && invctlCompareHomeResultList.size() > 0) {
      StringBuffer compareHomeResult = new StringBuffer();
      for (InvctlCompareHomeResults invctlCompareHomeResults : invctlCompareHomeResultList) {
        String remoteNode = invctlCompareHomeResults.getTarget().getNode();
        if (remoteNode != null && !remoteNode.isEmpty()) {
          ListDiff patches = invctlCompareHomeResults.getPatches();
          if (patches != null) {
            String patchesMissing = StringUtils.convertStringListToString(patches.getMissing());
            logger.log(Level.INFO, "Missing patches:" + patchesMissing);
            if (patchesMissing != null && !patchesMissing.isEmpty()) {
              // Example: for node "n2" whose missing patches join to "p1", this adds "\n\tMissing
              // patches:p1\n\tRemote node :n2". The result is "" for a null or empty list or when
              // no node is missing patches.
              compareHomeResult.append("\n\tMissing patches:" + patchesMissing);
              compareHomeResult.append("\n\tRemote node :" + remoteNode);
            }
          }
        }
      }
      compareHomeMissingPatches = compareHomeResult.toString();
      logger.log(Level.INFO, "Results :" + compareHomeMissingPatches);
    }
    return compareHomeMissingPatches;
  }

  /**
   * Reads JSON string of the result data from string jsonInputString and parses to InvctlAnalyzePatchResults object
   * @param jsonInputString 'invctl anaylyzepatches' json output string
   * @return InvctlAnalyzePatchResults object with the information about the missing patches
   * @throws AssistantException In case of an IOException occur while parsing the string
   */
  public static InvctlAnalyzePatchResults parseAnalyzePatchesJsonString(String jsonInputString) throws AssistantException
  {
    InvctlAnalyzePatchResults invctlAnalyzePatchResults = null;
    if (jsonInputString != null && !jsonInputString.isEmpty()) {
      ObjectMapper mapper = new ObjectMapper();
      try {
        // Unknown properties are ignored, so fields in the invctl JSON that
        // InvctlAnalyzePatchResults does not map do not fail the parse. Null or empty input
        // returns null without an exception.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        invctlAnalyzePatchResults = mapper.readValue(jsonInputString,
                                                     InvctlAnalyzePatchResults.class);
      } catch (IOException e) {
        logger.log(Level.SEVERE,
                   "IOException occurred while parsing analyzePatches json output to bean: ", e);
        throw new AssistantException(e, DBCAErrorCode.FAILED_TO_READ_JSON_OUTPUT_ERR,
                                     new Object[]{e.getMessage()});
      }
    } else {
      logger.log(Level.INFO,
                 "JsonInputString string is null or empty. returning null object");
    }

    return invctlAnalyzePatchResults;
  }

  /**
   * Reads JSON string of the result data from string compareHomeString and parses to InvctlCompareHomeResults object 
   * @param jsonInputString 'invctl compareHome' json output string
   * @return List<InvctlCompareHomeResults> object list with the information about the comparing of patches across the nodes of the Oracle home with local node
   * @throws AssistantException In case of an IOException occur while parsing the string
   */
  public static List<InvctlCompareHomeResults> parseCompareHomeJsonString(String jsonInputString) throws AssistantException
  {
    List<InvctlCompareHomeResults> invctlCompareHomeResults = null;
    if (jsonInputString != null && !jsonInputString.isEmpty()) {
      ObjectMapper mapper = new ObjectMapper();
      try {
        // Unknown properties are ignored here too, as in parseAnalyzePatchesJsonString.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        // Arrays.asList returns a fixed-size list backed by the array, so add or remove on the
        // result throws UnsupportedOperationException. The compareHome output must be a top-level
        // JSON array for this to parse.
        invctlCompareHomeResults =
          Arrays.asList(mapper.readValue(jsonInputString, InvctlCompareHomeResults[].class));
      } catch (IOException e) {
        logger.log(Level.SEVERE,
                   "IOException occurred while parsing CompareHome json output to bean: ", e);
        throw new AssistantException(e, DBCAErrorCode.FAILED_TO_READ_JSON_OUTPUT_ERR,
                                     new Object[]{e.getMessage()});
      }
    } else {
      logger.info("JsonInputString strig is null or empty. returning null object");
    }

    return invctlCompareHomeResults;
  }

  /**
   * Creates the JSON result file path based on the passed file name
   * 
   * @param jsonDir directory for the json file
   * @param fileName Json file name
   * @return the json file path, or null if jsonDir does not exist
   */
  public static String constructJsonFilePath(String jsonDir, String fileName)
  {
    // jsonDir must not be null, because Paths.get throws NullPointerException. When the directory
    // does not exist, null is returned instead of a path.
    Path logPath = Paths.get(jsonDir);
    String JsonFilePath = null;
    if (Files.exists(logPath)) {
      // Example: jsonDir "/work", fileName "targetPatchProperties" and session timestamp "T" give
      // "/work" + FILE_SEPARATOR + "targetPatchProperties_T.json". Every call in one session with
      // the same fileName yields the same path, so a later run writes to the same file as an
      // earlier one.
      JsonFilePath = jsonDir + OsUtils.FILE_SEPARATOR + fileName + "_" +
                     ((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp() +
                     ".json";
    }
    return JsonFilePath;
  }

  /**
   * Runs the invctl to get the patch properties with -jsonOutputFile.
   * 
   * @param home Oracle Home
   * @param jsonOutputFile file location to write the output result
   * @return true if the json output file was generated
   * @throws AssistantException AssistantException for errors
   */
  public static boolean runInvctlToGetPatchProperties(String invctlHome, String home,
                                                      String jsonOutputFile) throws AssistantException
  {
    logger.log(Level.INFO, "Running invctl command from home :" + invctlHome);

    OsUtils osUtils = OsUtilsBase.getOsUtils();
    List<String> invctlCmd = new ArrayList<String>();
    String env[] = new String[1];
    invctlCmd.addAll(constructInvctlCmd(invctlHome));
    invctlCmd.add("-home");
    invctlCmd.add(home);
    invctlCmd.add("-list");
    invctlCmd.add("-all");
    invctlCmd.add("-jsonOutput");
    invctlCmd.add("-jsonOutputFile");
    invctlCmd.add(jsonOutputFile);
    boolean isPatchPropertiesJSONGenerated = false;
    // ORACLE_HOME is set to the listed home. invctlHome only selects the executable.
    env[0] = "ORACLE_HOME=" + home;

    String[] invctlCmdArr = invctlCmd.toArray(new String[0]);
    String cmd = StringUtils.convertStringListToString(invctlCmd);
    logger.log(Level.INFO, "Get patch properties command :" + cmd);
    NativeResult result = null;

    try {
      // Launch failures and a null result are reported the same way as in analyzePatches.
      result = osUtils.execProgNReturnResult(invctlCmdArr, env);
    } catch (IOException e) {
      logger.log(Level.SEVERE,
                 "Failed to run invctl get patch properties command " + cmd + ":error:", e);
      throw new AssistantException(e, DBCAErrorCode.FAILED_TO_RUN_INVCTL_CMD_ERR, new Object[]{e.getMessage()});
    }

    if (result != null) {
      int exitCode = result.getExitCode();
      logger.info("Get patch properties command :exitCode :" + exitCode);
      // The exit-code rule here is the reverse of analyzePatches and compareHomes: only 0 counts
      // as success, and any non-zero code throws FAILED_TO_GET_PATCH_PROPERTIES_ERR. A zero exit
      // with no JSON file also throws, so this method returns true or throws and never returns
      // false.
      if (exitCode == 0) {
        logger.info("Get patch properties command :status :" + result.getStatus());
        File outPutFile = new File(jsonOutputFile);
        if (outPutFile != null && outPutFile.exists()) {
          logger.info("invctl patch properties cmd created json file:" + jsonOutputFile);
          isPatchPropertiesJSONGenerated = true;
        } else {
          logger.log(Level.SEVERE,
                     "failed to generate patch properties json output file : " + jsonOutputFile);
          throw new AssistantException(DBCAErrorCode.FAILED_TO_GENERATE_JSON_OUTPUT_ERR,
                                       new Object[]{"The Invctl command executed successfully, but the JSON file was not generated"});
        }
      } else {
        logger.log(Level.SEVERE,
                   "Failed to generate json result for invctl patch properties command " + cmd);
        throw new AssistantException(DBCAErrorCode.FAILED_TO_GET_PATCH_PROPERTIES_ERR,
                                     new Object[]{result.getError()});
      }
    } else {
      logger.log(Level.SEVERE, "Failed to get result for invctl patch properties command " + cmd);
      throw new AssistantException(DBCAErrorCode.FAILED_TO_GET_PATCH_RESULT_ERR,
                                   new Object[]{"Failed to get result for invctl patch properties command."});
    }
    return isPatchPropertiesJSONGenerated;
  }

  /**
   * Parse the invctl get patch properties json string to patch properties object.
   * @param jsonInputString json string to parse
   * @return InvctlPatchPropertiesResults object
   * @throws AssistantException
   */
  public static InvctlPatchPropertiesResults parsePatchPropertiesJsonString(String jsonInputString) throws AssistantException
  {
    InvctlPatchPropertiesResults invctlPatchPropertiesResults = null;
    if (jsonInputString != null && !jsonInputString.isEmpty()) {
      ObjectMapper mapper = new ObjectMapper();
      try {
        // Unknown properties are ignored, as in the other parse methods. Null or empty input
        // returns null.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        invctlPatchPropertiesResults = mapper.readValue(jsonInputString,
                                                        InvctlPatchPropertiesResults.class);
      } catch (IOException e) {
        logger.log(Level.SEVERE,
                   "IOException occurred while parsing patch properties json output to bean: ", e);
        throw new AssistantException(e, DBCAErrorCode.FAILED_TO_READ_JSON_OUTPUT_ERR,
                                     new Object[]{e.getMessage()});
      }
    } else {
      logger.log(Level.INFO,
                 "jsonInputString string is null or empty. returning null object");
    }
    return invctlPatchPropertiesResults;
  }

  /**
   * Get patch properties on the Oracle home
   * @param filePath
   * @return InvctlPatchPropertiesResults
   * @throws AssistantException
   */
  public static InvctlPatchPropertiesResults getPatchPropertiesResults(String filePath) throws AssistantException
  {
    InvctlPatchPropertiesResults invctlPatchPropertiesResults = null;
    File jsonFile = new File(filePath);
    //Check if the JSON file exists
    if (jsonFile != null && jsonFile.exists()) {
      logger.info(" patch properties json file:" + filePath);
      try {
        // An empty file yields null. A missing file throws FAILED_TO_GET_PATCH_RESULT_ERR, and a
        // read error throws FAILED_TO_READ_JSON_OUTPUT_ERR.
        String jsonOutput = new String(Files.readAllBytes(Paths.get(filePath)));
        if (jsonOutput != null && !jsonOutput.isEmpty()) {
          invctlPatchPropertiesResults = parsePatchPropertiesJsonString(jsonOutput);
        }
      } catch (IOException e) {
        logger.log(Level.SEVERE,
                   "I/O error while reading from the file: " + filePath + ":error:", e);
        throw new AssistantException(e, DBCAErrorCode.FAILED_TO_READ_JSON_OUTPUT_ERR,
                                     new Object[]{e.getMessage()});
      }
    } else {
      logger.log(Level.SEVERE,
                 "invctl patch properties: json output file does not exist in path: " + filePath);
      throw new AssistantException(DBCAErrorCode.FAILED_TO_GET_PATCH_RESULT_ERR,
                                   new Object[]{"Failed to get patch properties results."});
    }
    return invctlPatchPropertiesResults;
  }

  /**
   * Get the patch properties on the Oracle home
   * 
   * @param invctlHome
   * @param oracleHome
   * @param patchPropertiesResultFilePath
   * @return InvctlPatchPropertiesResults
   * @throws AssistantException
   */
  public static InvctlPatchPropertiesResults getPatchPropertiesOnOracleHome(String invctlHome,
                                                                            String oracleHome,
                                                                            String patchPropertiesResultFilePath) throws AssistantException
  {
    InvctlPatchPropertiesResults invctlPatchPropertiesResults = null;
    // The result file path is written to by invctl and then read back, so the same path must be
    // passed to both steps.
    boolean isPatchPropertiesJSONGenerated =
      runInvctlToGetPatchProperties(invctlHome, oracleHome, patchPropertiesResultFilePath);
    // runInvctlToGetPatchProperties either returns true or throws, so a failed invctl run surfaces
    // here as an AssistantException. Null comes back only when the JSON file is empty or parses to
    // null.
    if (isPatchPropertiesJSONGenerated) {
      invctlPatchPropertiesResults = getPatchPropertiesResults(patchPropertiesResultFilePath);
    }
    return invctlPatchPropertiesResults;
  }

  /**
   * Get the list of patch Ids on the Oracle home
   * @param invctlHome
   * @param oracleHome
   * @param patchPropertiesResultFilePath
   * @return List<String> List of patch Ids installed on the Oracle Home
   * @throws AssistantException
   */
  public static List<String> getPatchIDsOnOracleHome(String invctlHome, String oracleHome,
                                                     String patchPropertiesResultFilePath) throws AssistantException
  {
    InvctlPatchPropertiesResults invctlPatchPropertiesResults =
      getPatchPropertiesOnOracleHome(invctlHome, oracleHome, patchPropertiesResultFilePath);
    List<String> patchIds = new ArrayList<String>();
    if (invctlPatchPropertiesResults != null) {
      List<OneOffPatch> oneOffPatches = invctlPatchPropertiesResults.getOneOffs();
      if (oneOffPatches != null && oneOffPatches.size() > 0) {
        for (OneOffPatch oneOffPatch : oneOffPatches) {
          if (oneOffPatch != null) {
            String patchId = oneOffPatch.getPatchId();
            logger.log(Level.INFO, "Oracle home " + oracleHome + " :Patch Id:" + patchId);
            if (patchId != null && !patchId.isEmpty()) {
              // IDs are trimmed here as in the target-side lists, so both inputs to
              // StringUtil.subtractList are trimmed.
              patchIds.add(patchId.trim());
            }
          }
        }
      }
    } else {
      // Null properties give an empty list, so the target-side methods then subtract nothing.
      logger.log(Level.SEVERE,
                 "invctl patch properties: generated object from json file is null or empty.");
    }
    return patchIds;
  }


  /**
   * Return list of patches which required non rolling install. 
   * While upgrading the Oracle home some of the patches may required to be installed in normal mode if the patch don't support rolling install
   * This routine helps to identify the list of patches which required the normal mode for installation.
   *  
   * @param invctlPatchPropertiesResults
   * @param patchIDListOnSourceOH
   * @return List<String> returns List of patches required non rolling install.
   */
  public static List<String> getPatchIDsNonRolling(InvctlPatchPropertiesResults invctlPatchPropertiesResults,
                                                   List<String> patchIDListOnSourceOH)
  {
    List<String> patchIDsRequiresNonRolling = new ArrayList<String>();
    if (invctlPatchPropertiesResults != null) {
      //get patch properties from invctl json objects
      List<OneOffPatch> oneOffPatches = invctlPatchPropertiesResults.getOneOffs();
      if (oneOffPatches != null && oneOffPatches.size() > 0) {
        for (OneOffPatch oneOffPatch : oneOffPatches) {
          if (oneOffPatch != null) {
            String patchId = oneOffPatch.getPatchId();
            logger.log(Level.INFO, "Patch Id:" + patchId);
            // Patches with a null or empty ID, or with null opatchProps, are left out. They never
            // count as non-rolling.
            if (patchId != null && !patchId.isEmpty()) {
              //get opatch properties
              OneOffPatch.OpatchProps opatchProps = oneOffPatch.getOpatchProps();
              //Check if opatchProps value is not null
              if (opatchProps != null) {
                //check is patch is OnlineRacInstallable 
                boolean isOnlineRacInstallable = opatchProps.isOnlineRacInstallable();
                logger.log(Level.INFO, "isOnlineRacInstallable:" + isOnlineRacInstallable);
                if (!isOnlineRacInstallable) {
                  //if false add the patch id to the list
                  patchIDsRequiresNonRolling.add(patchId.trim());
                }
              }
            }
          }
        }
      }
      if (patchIDsRequiresNonRolling != null && patchIDsRequiresNonRolling.size() > 0) {
        // IDs also present on the source home are dropped by StringUtil.subtractList, so only
        // non-rolling patches new to the target remain. Example: target non-rolling {A, B} and
        // source {B} give {A}. The subtraction is skipped when nothing was collected.
        patchIDsRequiresNonRolling =
            StringUtil.subtractList(patchIDsRequiresNonRolling, patchIDListOnSourceOH);
      }
    } else {
      logger.log(Level.SEVERE,
                 "Patch properties not generated, object from json file is null or empty.");
    }
    return patchIDsRequiresNonRolling;
  }

  /**
   * Return the list of patches which requires SQLDBStartupMode 'upgrade' for application.
   * 
   * @param invctlPatchPropertiesResults
   * @param patchIDListOnSourceOH
   * @return List<String> patch Ids required upgrade mode for application
   */
  public static List<String> getPatchIDsRequiresUpgradeMode(InvctlPatchPropertiesResults invctlPatchPropertiesResults,
                                                            List<String> patchIDListOnSourceOH)
  {
    List<String> patchIDsRequiresUpgradeMode = new ArrayList<String>();
    if (invctlPatchPropertiesResults != null) {
      //get patch properties from invctl json objects
      List<OneOffPatch> oneOffPatches = invctlPatchPropertiesResults.getOneOffs();
      if (oneOffPatches != null && oneOffPatches.size() > 0) {
        for (OneOffPatch oneOffPatch : oneOffPatches) {
          //Check if the patch is not null 
          if (oneOffPatch != null) {
            //get patch ID
            String patchId = oneOffPatch.getPatchId();
            logger.log(Level.INFO, "Patch Id:" + patchId);
            //Check if the patch ID is not null or empty
            if (patchId != null && !patchId.isEmpty()) {
              //get opatch properties
              OneOffPatch.OpatchProps opatchProps = oneOffPatch.getOpatchProps();
              //Check if opatchProps value is not null
              if (opatchProps != null) {
                //check if patch requires upgrade startup mode
                String sqlDBStartupMode = opatchProps.getSqlDBStartupMode();
                logger.log(Level.INFO, "SqlDBStartupMode:" + sqlDBStartupMode);
                // "upgrade" is compared ignoring case, so "UPGRADE" also matches. A null, empty or
                // different mode leaves the patch out.
                if (sqlDBStartupMode != null && !sqlDBStartupMode.isEmpty() &&
                    sqlDBStartupMode.equalsIgnoreCase("upgrade")) {
                  patchIDsRequiresUpgradeMode.add(patchId.trim());
                }
              }
            }
          }
        }
      }
      if (patchIDsRequiresUpgradeMode != null && patchIDsRequiresUpgradeMode.size() > 0) {
        patchIDsRequiresUpgradeMode =
            StringUtil.subtractList(patchIDsRequiresUpgradeMode, patchIDListOnSourceOH);
      }
    } else {
      logger.log(Level.SEVERE,
                 "Patch properties not generated, object from json file is null or empty.");
    }
    return patchIDsRequiresUpgradeMode;
  }

  /**
   * Check if the database required application in  'upgrade' mode for application of patches  
   * 
   * @param invctlHome Invctl utility home to be executed
   * @param sourceOracleHome source database home
   * @param targetOracleHome preferred database home
   * @return boolean return true if database required application in upgrade mode or else return false
   * @throws AssistantException
   */
  public static boolean isDatabaseRequiredUpgradeMode(String invctlHome, String sourceOracleHome,
                                                      String targetOracleHome) throws AssistantException
  {
    boolean isRequiredUpgradeMode = false;
    String jsonDir = ((DBConfigDriver) SetupDriver.getInstance()).getWorkingDirectory();
    String patchPropertiesResultFilePath = constructJsonFilePath(jsonDir, "targetPatchProperties");
    InvctlPatchPropertiesResults patchPropertiesOnTargetOH =
      getPatchPropertiesOnOracleHome(invctlHome, targetOracleHome, patchPropertiesResultFilePath);
    // The source home is queried only when the target properties were read. Its result goes to a
    // separate "sourcePatchProperties" file, so the target file is not written over. The method
    // returns true when at least one target patch needing upgrade mode is not already on the
    // source home.
    if (patchPropertiesOnTargetOH != null) {
      //Get the list of patch IDs on source Oracle home
      patchPropertiesResultFilePath = constructJsonFilePath(jsonDir, "sourcePatchProperties");
      List<String> patchIDListOnSourceOH =
        getPatchIDsOnOracleHome(invctlHome, sourceOracleHome, patchPropertiesResultFilePath);

      // Get the list of patch IDs where upgrade mode required
      List<String> patchIDsRequiresUpgradeMode =
        InvctlHelper.getPatchIDsRequiresUpgradeMode(patchPropertiesOnTargetOH,
                                                    patchIDListOnSourceOH);
      if (patchIDsRequiresUpgradeMode != null && patchIDsRequiresUpgradeMode.size() > 0) {
        isRequiredUpgradeMode = true;
      }
    }

    return isRequiredUpgradeMode;
  }

  /**
   * Helper to identify the patches that runs preinstall step for the OJVM patch apply.
   * 
   * @param invctlPatchPropertiesResults
   * @param patchIDListOnSourceOH
   * @return true if an OJVM patch not present on the source Oracle home is found
   */
  public static boolean isOJVMPreInstallStepRequired(InvctlPatchPropertiesResults invctlPatchPropertiesResults,
                                                     List<String> patchIDListOnSourceOH)
  {
    // The result is true when at least one OJVM patch on the target is not on the source home.
    // Null properties give false.
    boolean isOJVMPreInstallStepRequired = false;
    List<String> ojvmPreInstallStepRequiredPatchIds = new ArrayList<String>();
    if (invctlPatchPropertiesResults != null) {
      //get patch properties from invctl json objects
      List<OneOffPatch> oneOffPatches = invctlPatchPropertiesResults.getOneOffs();
      if (oneOffPatches != null && oneOffPatches.size() > 0) {
        for (OneOffPatch oneOffPatch : oneOffPatches) {
          if (oneOffPatch != null) {
            //get patch ID
            String patchId = oneOffPatch.getPatchId();
            logger.log(Level.INFO, "Patch Id:" + patchId);
            //Check if the patch ID is not null or empty
            if (patchId != null && !patchId.isEmpty()) {
              //  get opatch properties
              OneOffPatch.OpatchProps opatchProps = oneOffPatch.getOpatchProps();
              //Check if opatchProps value is not null
              if (opatchProps != null) {
                //check if patch is an OJVM patch
                boolean isOJVMEnabled = opatchProps.isOjvm();
                logger.log(Level.INFO, "Is OJVM enabled:" + isOJVMEnabled);
                if (isOJVMEnabled) {
                  ojvmPreInstallStepRequiredPatchIds.add(patchId.trim());
                }
              }
            }
          }
        }
      }
      // Here the subtraction is guarded by the source list being non-empty rather than by the
      // collected list. With a null or empty source list, every OJVM patch on the target counts.
      // Example: OJVM patches {A} on the target and source {A} give an empty list and false.
      if (patchIDListOnSourceOH != null && patchIDListOnSourceOH.size() > 0) {
        ojvmPreInstallStepRequiredPatchIds =
            StringUtil.subtractList(ojvmPreInstallStepRequiredPatchIds, patchIDListOnSourceOH);
      }
      if (ojvmPreInstallStepRequiredPatchIds != null &&
          ojvmPreInstallStepRequiredPatchIds.size() > 0) {
        isOJVMPreInstallStepRequired = true;
      }
    }
    return isOJVMPreInstallStepRequired;
  }

  /**
   * Construct the 'invctl' command to be executed with first argument as invctl utility path and 
   * later argument and -logDir value  
   * @param invctlHome home of the invctl utility
   * @return List<String> return the list of argument which needs to be executed with 'invctl'
   */
  private static List<String> constructInvctlCmd(String invctlHome)
  {
    // The executable path must be the first element, followed by -logDir and the absolute logging
    // directory. Callers append their operation-specific arguments after these, so every invctl
    // run here logs into the assistant's logging directory.
    List<String> invctlCmd = new ArrayList<String>();
    String loggingFolder = AssistantLogHandler.getLoggingDir().getAbsolutePath();
    invctlCmd.add(OracleHome.getInvctlCMD(invctlHome));
    invctlCmd.add("-logDir");
    invctlCmd.add(loggingFolder);
    return invctlCmd;
  }

}
