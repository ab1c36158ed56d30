/*
 * Builds and runs the datapatch command for one database, using the script under the Oracle home's
 * OPatch directory. All three public overloads call the private runDatapatch. It validates the SID
 * and home, builds the argument list from the PDB include or exclude list and the precheck flags,
 * and hands the list to runDatapatchCommand. A run succeeds only when the process reports exit
 * code 0 and a true status. Otherwise a precheck run fails at once with a prerequisites error,
 * while a normal run is retried exactly once before a datapatch failure is thrown.
 */
package oracle.assistants.dbca.driver.backend.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.sysman.assistants.util.NativeResult;
import oracle.sysman.assistants.util.OsUtilsBase;

public class DatapatchHelper {
  private static Logger logger = Logger.getLogger(DatapatchHelper.class.getName());

  public static void runDatapatch(DBSettings dbSettings)
      throws AssistantException, IOException {
    // Both lists are null, so neither -pdbs nor -exclude_pdbs is added and datapatch covers every
    // PDB; precheck and upgrade-check skipping are off.
    runDatapatch(dbSettings, null, null, false, null, false);
  }

  public static void runDatapatch(DBSettings dbSettings, List<String> pdbsToPatch)
      throws AssistantException, IOException {
    runDatapatch(dbSettings, pdbsToPatch, null, false, null, false);
  }

  public static void runDatapatchWithSkipPDBList(DBSettings dbSettings, List<String> skipPDBs,
                                                 boolean isPrecheck, String targetOracleHome, boolean isSkipUpgradeCheck)
      throws AssistantException, IOException {
    // Passes a null include list, so only -exclude_pdbs can appear; targetOracleHome is used only
    // when isPrecheck is true.
    runDatapatch(dbSettings, null, skipPDBs, isPrecheck, targetOracleHome, isSkipUpgradeCheck);
  }


  /**
   * @param pdbsToPatch If pdbsToPatch is null, datapatch will be run for all the pdbs in the database.
   */
  private static void runDatapatch(DBSettings dbSettings, List<String> pdbsToPatch, List<String> skipPDBs,
                                  boolean isPrecheck, String targetOracleHome, boolean isSkipUpgradeCheck)
      throws AssistantException, IOException {
    // Run datapatch -db <sid>-pdbs <pdb1,pdb2,pdb3...>
    String dbSid = dbSettings.getSid();
    String oracleHome = dbSettings.getOracleHome();


    // Both values feed the script path and the command, so an empty SID or home is rejected before
    // any file check.
    verifyNullAndEmpty(dbSid);
    verifyNullAndEmpty(oracleHome);

    // Verify if the datapatch file exits
    String dataPatchScript = oracleHome + File.separator + "OPatch" + File.separator + "datapatch";
    // if windows need to add batch extension
    if (OsUtilsBase.isWindows()) {
      // Appended before the existence check so that on Windows the check looks for datapatch.bat
      // rather than the extensionless script.
      dataPatchScript = dataPatchScript + ".bat";
    }
    if (!OsUtilsBase.isFilePresent(dataPatchScript)) {
      throw new AssistantException(AssistantErrorCode.FILE_NOT_FOUND_ERR, dataPatchScript);
    }

    // Create datapatch command
    List<String> datapatchCmd = new ArrayList<>();
    // The argument order is script, -verbose, -db, SID, then the optional options; for SID orcl
    // and PDBs [PDB1, PDB2] the command becomes datapatch -verbose -db orcl -pdbs PDB1,PDB2.
    datapatchCmd.add(dataPatchScript);
    datapatchCmd.add("-verbose");
    datapatchCmd.add("-db");
    datapatchCmd.add(dbSid);

    // Restrict the run to the given pdbs, passed in comma separated format to -pdbs
    if (pdbsToPatch != null && !pdbsToPatch.isEmpty()) {
      String commaSeperatedPdbs = String.join(",", pdbsToPatch);
      datapatchCmd.add("-pdbs");
      datapatchCmd.add(commaSeperatedPdbs);
    }

    // Provide the pdb list to be skipped in comma separated format to -exclude_pdbs option
    if (skipPDBs != null && !skipPDBs.isEmpty()) {
      String commaSeperatedPdbs = String.join(",", skipPDBs);
      datapatchCmd.add("-exclude_pdbs");
      datapatchCmd.add(commaSeperatedPdbs);
    }

    // -target_oh is added only for a prerequisite run with a non-empty target home; on a normal
    // run the target home is ignored.
    if (isPrecheck) {
      if (null != targetOracleHome && !targetOracleHome.isEmpty()) {
        datapatchCmd.add("-target_oh");
        datapatchCmd.add(targetOracleHome);
      }
      datapatchCmd.add("-prereq");
    }
    if (isSkipUpgradeCheck) {
      datapatchCmd.add("-skip_upgrade_check");
    }

    String[] datapatchCmdArr = datapatchCmd.toArray(new String[0]);
    String[] envs = new String[] { "ORACLE_HOME=" + oracleHome };
    boolean dataPatchExitStatus = false;
    logger.log(Level.INFO, "Running datapatch " + datapatchCmd);
    AssistantException ae = null;

    try {
      // runDatapatchCommand either returns true or throws, so a failed first attempt always
      // reaches the catch and leaves its exception in ae.
      dataPatchExitStatus = runDatapatchCommand(datapatchCmdArr, envs, dbSid);
    }
    catch (AssistantException e) {
      logger.log(Level.SEVERE, "Failed to get datapatch run results for database ", e);
      ae = e;
      dataPatchExitStatus = false;
    }
    if (!dataPatchExitStatus) {
      // Prerequisite checks are not retried; the first failure becomes a prerequisites error that
      // chains the original exception when there is one.
      if (isPrecheck) {
        if (ae != null) {
          throw new AssistantException(ae, AssistantErrorCode.DATAPATCH_PREREQUISITES_FAILED_ERR, dbSid);
        } else {
          throw new AssistantException(AssistantErrorCode.DATAPATCH_PREREQUISITES_FAILED_ERR, dbSid);
        }
      }
      // Retry the datapatch command one more time
      try {
        // Second and last attempt, with the identical argument array and environment.
        dataPatchExitStatus = runDatapatchCommand(datapatchCmdArr, envs, dbSid);
        if (dataPatchExitStatus) {
          logger.log(Level.INFO, "Datapatch rerun successful with the exit status: " + dataPatchExitStatus);
        } else {
          logger.log(Level.SEVERE, "Datapatch rerun failed with the exit status: " + dataPatchExitStatus);
          if (ae != null) {
            throw new AssistantException(ae, AssistantErrorCode.DATAPATCH_FAILED_ERR, dbSid);
          } else {
            throw new AssistantException(AssistantErrorCode.DATAPATCH_FAILED_ERR, dbSid);
          }
        }
      }
      catch (AssistantException e) {
        logger.log(Level.SEVERE, "Datapatch rerun failed ", e);
        // A failed rerun is thrown by runDatapatchCommand and lands here, so the caller gets a
        // datapatch failure wrapping the rerun's exception.
        throw new AssistantException(e, AssistantErrorCode.DATAPATCH_FAILED_ERR, dbSid);
      }
    } // if (!dataPatchExitStatus) ends

  }


  /**
   * Rejects null or empty text via GenericValidator and passes the offending value itself as the
   * error argument.
   */
  private static void verifyNullAndEmpty(String text) throws AssistantException {
    if (GenericValidator.isEmpty(text)) {
      throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, text);
    }
  }

  private static boolean runDatapatchCommand(String[] datapatchCmdArr, String[] envs, String dbSid)
      throws AssistantException {
    boolean dataPatchExitStatus = false;
    try {
      NativeResult result = OsUtilsBase.getOsUtils().execProgNReturnResult
          (datapatchCmdArr,envs);
      if (result != null) {
        logger.log(Level.INFO, "Datapatch returned with exit code: " + result.getExitCode());
        logger.log(Level.INFO, "Datapatch returned with status: " + result.getStatus());
        // Both conditions are required: a zero exit code with a false status, or the reverse,
        // counts as a failure, and the output is logged for diagnosis.
        if (result.getExitCode() == 0 && result.getStatus()) {
          dataPatchExitStatus = true;
          logger.log(Level.INFO, "Datapatch run successful with the exit status: " + dataPatchExitStatus);
        } else {
          logger.log(Level.INFO, "datapatch output: " + result.getOutput());
          throw new AssistantException(AssistantErrorCode.DATAPATCH_FAILED_ERR, dbSid);
        }
      } else {
        logger.log(Level.INFO, "Failed to get datapatch run results for database " + dbSid);
        throw new AssistantException(AssistantErrorCode.DATAPATCH_FAILED_ERR, dbSid);
      }
    }
    catch (IOException e) {
      logger.log(Level.SEVERE, "IO Exception while running datapatch ", e);
      // I/O failures while launching the process become the same datapatch failure, so callers
      // only handle AssistantException.
      throw new AssistantException(e, AssistantErrorCode.DATAPATCH_FAILED_ERR, dbSid);
    }
    return dataPatchExitStatus;
  }
}
