/*
 * Builds the command strings and argument lists that drive the ORAMCS TDE command-line tool at a
 * fixed install path, and runs one of them itself. Most methods only fill a template with the SID,
 * key OCID or metadata values, log the result and return it to the caller. removeCDBJsonConfigFile
 * is the exception: it assembles a delete-config-path call and runs it either on one named cluster
 * node or locally, and it reports the outcome only through the log.
 */
package oracle.assistants.dbca.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * This class provides the implementations for all the methods
 * related to ORAMCS PKCS11
 */
public class TDEORAMCSHelper extends TDEPKCS11Helper 
{
  private static final String VALIDATE_KEY_OCID = "/opt/oracle/oramcs/bin/oramcs-tde-cli validate %s"; // No I18N
  private static final String GET_KEY_DETAILS = "/opt/oracle/oramcs/bin/oramcs-tde-cli get-key-details --oracle_sid %s";// No I18N
  /**
   * Instance field built at construction from getPKCS11TDECLI(), so it holds whatever path that
   * method returns; its four slots take SID, unique name, MKID clause and key version OCID in that
   * order.
   */
  private final String ADD_TDE_METADATA = getPKCS11TDECLI() +  " add-tde-metadata --oracle_sid %s --db-unique-name %s %s %s";   //No I18N
  /**
   * Unlike the other templates, the CLI path is the first slot, so it is passed in by the caller
   * rather than fixed here.
   */
  private final String GET_MKID_FOR_OCID = "%s find-mkid-for-ocid --oracle_sid %s %s"; //No I18N
  private static final String GET_CONFIG_PATH = "/opt/oracle/oramcs/bin/oramcs-tde-cli get-config-path --oracle_sid %s"; // No I18N
  private static final String CDB_JSON_PATH = "/opt/oracle/oramcs/database/%s/cdb.json"; // No I18N
  private static final String ORACLE_SID = "--oracle_sid"; // No I18N
  private static final String DELETE_CONFIG_PATH = "delete-config-path"; // No I18N

  private static Logger logger = Logger.getLogger(TDEORAMCSHelper.class.getName());
  
  @Override
  public String getCDBJsonPath(String OracleSID){

    // The result is a file path, not a command, despite the variable name; SID orcl gives
    // /opt/oracle/oramcs/database/orcl/cdb.json.
    String command =  String.format(CDB_JSON_PATH, OracleSID);
    logger.log(Level.INFO, "Get CDBJson path command = " + command); // No I18N
    return command;
  }

  @Override
  public void removeCDBJsonFile(boolean isRAC, String nodeName, String dbSid, String tde_cli, String jsonFilePath) {

    logger.log(Level.INFO,"removeCDBJsonFile:: method begin.."); // No I18N
    // Delegates unchanged; tde_cli becomes the program that is run.
    removeCDBJsonConfigFile(isRAC, nodeName, dbSid, tde_cli, jsonFilePath);
  }
  public void removeCDBJsonConfigFile(boolean isRAC, String nodeName, String dbSid, String oramcs_tde_cli,
      String jsonFilePath) {

    logger.log(Level.INFO,"removeCDBJsonConfigFile:: method begin.."); // No I18N
    boolean returnStatus = false;
    ClusterUtils clusterUtils = ClusterUtils.getInstance();
    OsUtils osUtils = OsUtilsBase.getOsUtils();

    // The list holds only arguments; the CLI path is supplied separately to whichever runner is
    // chosen below.
    List<String> cmdList = new ArrayList<String>();
    cmdList.add(DELETE_CONFIG_PATH);
    cmdList.add(ORACLE_SID);
    cmdList.add(dbSid);
    cmdList.add("--force");
    logger.log(Level.INFO, "Delete config path command = " + String.join(" ", cmdList)); // No I18N
    String[] cmdArr = cmdList.toArray(new String[cmdList.size()]);
    // The cluster runner is used only for RAC with a non-empty node name; RAC with a null or empty
    // node name falls through to a local run.
    if (isRAC && null != nodeName && !nodeName.isEmpty()) {
      try {
        // Runs on the one named node only; a ClusterException is logged and leaves returnStatus
        // false.
        returnStatus = clusterUtils.runCmd(oramcs_tde_cli, cmdArr, null, new String[] { nodeName });
      } catch (ClusterException e) {
        logger.log(Level.WARNING, oramcs_tde_cli+" execution exception "+e);
      }

    } else {
      // combineCmdArgs joins the CLI path with the argument array to form the local command line.
      String[] commands = TransparentDataEncryptionHelper.combineCmdArgs(oramcs_tde_cli, cmdArr);
      try {
        // An IOException is logged and leaves returnStatus false; checked failures are not
        // rethrown, so the caller learns the outcome only from the log.
        returnStatus = osUtils.execProgNReturnStatus(commands, null);
      } catch (IOException e) {
        logger.log(Level.WARNING, oramcs_tde_cli+" execution exception "+e);
      }
    }
    // jsonFilePath appears only in these messages; the delete itself is keyed by the SID, not by
    // the path.
    if (returnStatus) {
      logger.log(Level.INFO, "Successfully removed " + jsonFilePath);
    } else {

      logger.log(Level.WARNING, "Failed to remove: " + jsonFilePath);
    }
  }

  /*
   * This method gives oramcs-tde-cli absolute path. 
   * Which is used to call the methods from oramcs-tde-cli.
   */
  @Override
  public String getPKCS11TDECLI()
  {
    return "/opt/oracle/oramcs/bin/oramcs-tde-cli"; // No I18N
  }
  
  /*
   * This method returns the arguments that are specific to PKCS11.
   * For ORAMCS no specific arguments are required.
   */
  @Override
  public String getPKCS11SpecificArgs(DBConfigSettings dbConfigSettings)
  {
    // Callers receive null rather than an empty string, so plain string concatenation would insert
    // the text null.
    return null;
  }
  
  @Override
  public String validateKeyOCIDCommand(String tdeCliCustomAuthenticationArgs, String keyOCID)
  {
    // tdeCliCustomAuthenticationArgs is ignored; only the key OCID fills the template.
    String command = String.format(VALIDATE_KEY_OCID, keyOCID);
    logger.log(Level.INFO, "Validate key OCID command = " + command); // No I18N
    return command;
  }
  
  @Override
  public String fetchCDBJsonFilePathCommand(String instanceName) {
    // The instance name fills the --oracle_sid slot; this asks the CLI where the configuration
    // lives instead of using the fixed path from getCDBJsonPath.
    String command = String.format(GET_CONFIG_PATH, instanceName);
    logger.log(Level.INFO, "Fetch CDBJson file path command = " + command); // No I18N
    return command;
  }
  
  @Override
  public String getPrimaryKeyDetailsCommand(String OracleSID)
  {
    String command = String.format(GET_KEY_DETAILS,OracleSID);
    logger.log(Level.INFO, "Get primary key details command = " + command); // No I18N
    return command;
  }
  
  @Override
  public List<String> addSecondaryKeyCommand(String tdeCli, String tdeKeyOCID, String dbSid)
  {
    // Unlike setPrimaryKeyOCIDCommand, this list starts with the CLI path, so it is a complete
    // command line; --force is always appended.
    List<String> cmdList = new ArrayList<String>();
    cmdList.add(tdeCli);
    cmdList.add("add-secondary-keys");// NO i18N
    cmdList.add(tdeKeyOCID);
    cmdList.add("--oracle_sid"); // NO i18N
    cmdList.add(dbSid);
    cmdList.add("--force");
    return cmdList;
  }
  
  @Override
  public List<String> removeSecondaryKeyCommand(String tdeCli, String tdeKeyOCID, String dbSid)
  {
    // Same layout as the add variant, with only the subcommand changed.
    List<String> cmdList = new ArrayList<String>();
    cmdList.add(tdeCli);
    cmdList.add("remove-secondary-keys");// NO i18N
    cmdList.add(tdeKeyOCID);
    cmdList.add("--oracle_sid"); // NO i18N
    cmdList.add(dbSid);
    cmdList.add("--force");
    return cmdList;
  }

  @Override
  public String addTDEMetadataCommand(String dbSid, String dbUniqueName, String mkidcluase, String keyVersionOCID) {
    // The MKID clause and key version OCID are inserted verbatim between spaces with no option
    // names added for them; a null argument appears as the text null.
    String command = String.format(ADD_TDE_METADATA, dbSid, dbUniqueName, mkidcluase, keyVersionOCID);
    logger.log(Level.INFO, "Add TDE Metadata command = " + command); // No I18N
    return command;
  }

  @Override
  public String getMKIDForOCIDCommand(String tde_cli, String dbSid, String keyVersionOCID){
    // For tde_cli X, SID orcl and OCID K the result is X find-mkid-for-ocid --oracle_sid orcl K.
    String command = String.format(GET_MKID_FOR_OCID, tde_cli, dbSid, keyVersionOCID);
    logger.log(Level.INFO, "Get MKID for OCID command = " + command); // No I18N
    return command;
  }

  /**
   * set-primary-key command of oramcs-tde-cli command.
   * 
   * @param  oracleSid Oracle SID.
   * @param  keyOCID Key OCID.
   * @return the argument list to set primary key.
   */  
  @Override
  public List<String> setPrimaryKeyOCIDCommand(String oracleSid, String keyOCID)
  {
    // The list begins with the subcommand, not the CLI path, so the program to run has to be
    // supplied separately.
    List<String> cmdList = new ArrayList<String>();
    
    cmdList.add("set-primary-key"); // NO i18N
    cmdList.add(keyOCID);
    cmdList.add("--oracle_sid"); // NO i18N
    cmdList.add(oracleSid);
    cmdList.add("--force");
    
    logger.log(Level.INFO, "Set primary key for OCID command = "
        + String.join(" ", cmdList)); // No I18N
    
    return cmdList;
  }
}
