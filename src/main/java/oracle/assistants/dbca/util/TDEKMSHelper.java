package oracle.assistants.dbca.util;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;

/**
 * The <code>TDEKMSHelper</code> class provides the kms-tde-cli specific
 * commands for configuring TDE using PKCS#11.
 */
public class TDEKMSHelper extends TDEPKCS11Helper {
    
    // Configuration path for /usr/bin/kms-tde-cli
    private static final String GET_CONFIG_PATH =
        "/usr/bin/kms-tde-cli print-path --oracle-sid=%s";

    // Primary Key commands
    private static final String GET_KMS_PRIMARY_KEY =
        "/usr/bin/kms-tde-cli print-primary-key --oracle-sid=%s";

    /**
     * An instance field because it calls getPKCS11TDECLI, which runs during construction. The two
     * trailing %s take the MKID clause and the key version OCID, in that order.
     */
    private final String ADD_TDE_METADATA =
        getPKCS11TDECLI() + " add-tde-metadata --oracle-sid %s --db-unique-name %s %s %s";

    /**
     * Unlike the other templates, the first %s is a CLI path supplied by the caller.
     */
    private final String GET_MKID_FOR_OCID =
        "%s find-mkid-for-ocid --oracle-sid %s %s";
    
    private static final String CDB_JSON_PATH =
        "/opt/oracle/kms/tde/pkcs11/configs/%s/cdb.json";

    /**
     * Used in the argument-list commands as the joined "--oracle-sid=value" form. ADD_TDE_METADATA
     * and GET_MKID_FOR_OCID use a space-separated "--oracle-sid value" instead.
     */
    private static final String ORACLE_SID = "--oracle-sid=";

    private static Logger logger =
        Logger.getLogger(TDEKMSHelper.class.getName());    
    

    /**
     * Only builds a path and runs nothing. For example, SID orcl1 gives
     * /opt/oracle/kms/tde/pkcs11/configs/orcl1/cdb.json.
     */
    @Override
    public String getCDBJsonPath(String OracleSID) {

        // Return value
        String command = String.format(CDB_JSON_PATH,
                                                  OracleSID);
        logger.log(Level.INFO, "Get CDBJson path command = " + command);
        return command;
    }

     /*
    * Returns the PKCS#11 specific TDE CLI command.
    */
     @Override
     public String getPKCS11TDECLI() {
         return "/usr/bin/kms-tde-cli";
     }


    /*
     * Return the kms-tde-cli custom authentication arguments
     *
     * @param dbConfigSettings: DBConfigSettings object
     *
     * @return String: kms-tde-cli custom authentication arguments
     */
    @Override
    public String getPKCS11SpecificArgs(DBConfigSettings dbConfigSettings){

        // Return value
        return dbConfigSettings.getTDEConfigSettings().getKmsTdeCliCustomAuthenticationArgs();
    }


    /**
     * Command to validate key OCID
     *
     * @param kmsTdeCliCustomAuthenticationArgs
     * @param keyOCID
     * @return the validation command
     */
    @Override
    public String validateKeyOCIDCommand(String kmsTdeCliCustomAuthenticationArgs, String keyOCID) {

        // Return value
        String command = "";

        String kms_tde_cli = getPKCS11TDECLI();

        // Custom authentication arguments go only to set-primary-key, and only when non-empty.
        // Stdin comes from /dev/null, and the output is piped into validate. The result is a
        // single shell pipeline string.
        if ((kmsTdeCliCustomAuthenticationArgs != null) && !kmsTdeCliCustomAuthenticationArgs.isEmpty()) {
            command =
                    "cat /dev/null | " + kms_tde_cli + " " + "set-primary-key" +
                    " " + keyOCID + " " + kmsTdeCliCustomAuthenticationArgs + " " + "|" + " " + kms_tde_cli +
                    " " + "validate";
        } else {
            command =
                    "cat /dev/null | " + kms_tde_cli + " " + "set-primary-key" +
                    " " + keyOCID + " " + "|" + " " + kms_tde_cli + " " + "validate";
        }
        logger.log(Level.INFO, "Validate key OCID command = " + command);
        return command;
    }


    /*
    * Returns the command to get encryption/decryption primary key details
    * for the given Oracle SID.
    */
    @Override
    public String getPrimaryKeyDetailsCommand(String OracleSID) {

        // Return value
        String command =
            String.format(GET_KMS_PRIMARY_KEY, OracleSID);
        logger.log(Level.INFO, "Get primary key details command = " + command);
        return command;
    }

    @Override
    public List<String> addSecondaryKeyCommand(String tdeCli, String tdeKeyOCID, String dbSid) {

        // Each value is a separate list element, not part of one shell string. Order: CLI,
        // subcommand, --force, SID, OCID.
        List<String> cmdList = new ArrayList<>();
        cmdList.add(tdeCli);
        cmdList.add("add-secondary-keys");
        cmdList.add("--force");
        cmdList.add(ORACLE_SID + dbSid);
        cmdList.add(tdeKeyOCID);
        return cmdList;
    }

    @Override
    public List<String>  removeSecondaryKeyCommand(String tdeCli,String tdeKeyOCID, String dbSid) {

        List<String> cmdList = new ArrayList<String>();
        cmdList.add(tdeCli);
        cmdList.add("remove-secondary-keys");
        cmdList.add("--force");
        cmdList.add(ORACLE_SID + dbSid);
        cmdList.add(tdeKeyOCID);

        return cmdList;
    }

    @Override
    public String  addTDEMetadataCommand(String dbSid, String dbUniqueName, String mkidcluase, String keyVersionOCID) {

        String command =
            String.format(ADD_TDE_METADATA, dbSid, dbUniqueName, mkidcluase, keyVersionOCID);
        logger.log(Level.INFO, "Add TDE Metadata command = " + command);
        return command;

    }

    @Override
    public String getMKIDForOCIDCommand(String tde_cli, String dbSid, String keyVersionOCID) {

        // Argument order: CLI path, SID, key version OCID.
        String command =
            String.format(GET_MKID_FOR_OCID, tde_cli, dbSid ,keyVersionOCID);
        logger.log(Level.INFO, "Get MKID for OCID command = " + command);
        return command;
    }

    /**
     * Removes the cdb.json file from the specified path
     * @param isRAC : Indicates if the DB is RAC DB or not
     * @param nodeName  : Name of one of the node where we can submit the command
     * @param dbSid : The DB SID
     * @param tde_cli    : The kms-tde-cli
     * @param jsonFilePath : The path for the JSON File
     */
    @Override
    public void removeCDBJsonFile(boolean isRAC, final String nodeName, String dbSid, String tde_cli, String jsonFilePath) {
        logger.log(Level.INFO, "removeCDBJsonFile:: method begin..");
        TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
        // Removal itself is delegated to the shared TransparentDataEncryptionHelper instance.
        tdeHelper.removeKMSCDBJson(isRAC, nodeName, dbSid, tde_cli, jsonFilePath);
    }


    /*
    * Returns the command to fetch the CDB Json file path for the specified instance.
    */
    @Override
    public String fetchCDBJsonFilePathCommand(String instanceName) {

        // Return value
        String command =
            String.format(GET_CONFIG_PATH, instanceName);
        logger.log(Level.INFO, "Fetch CDBJson file path command = " + command);
        return command;
    }

    @Override
    public List<String> setPrimaryKeyOCIDCommand(String oracleSid,String keyOCID) {
        // Unlike the add and remove lists, this list starts at the subcommand and holds no CLI
        // path.
        List<String> cmdList = new ArrayList<String>();
        cmdList.add("set-primary-key");
        cmdList.add(ORACLE_SID + oracleSid);
        cmdList.add(keyOCID);
        return cmdList;
    }

}
