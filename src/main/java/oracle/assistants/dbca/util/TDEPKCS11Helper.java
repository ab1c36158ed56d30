/*
 * Runs PKCS#11-backed TDE key operations as command lines through CommandExecutor, either locally
 * or on a named cluster node, and judges each run by its success flag, exit code and first output
 * line. Subclasses supply the CLI path and build every command string or token list; the concrete
 * methods here add argument checks, node choice, result parsing and error wrapping. A per-database
 * cdb.json file is created on each node from the settings beans, read through the CLI to learn the
 * primary key, and removed by fetching its path and handing that path to the subclass. Key-version
 * validation creates that file when it is absent and removes it in a finally block. Static checks
 * test whether the PKCS#11 library or the CLI file exists on a node.
 */
package oracle.assistants.dbca.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.exception.DBCAException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.util.CommandOptions;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.cmd.CommandExecutor;
import oracle.install.commons.pilot.bean.ExecutionResult;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * Base for provider-specific helpers: each abstract method returns either the CLI path or the text
 * or token list of one command, and the concrete methods below run those commands, so a subclass
 * decides what is executed and this class decides how the results are judged.
 */
public abstract class TDEPKCS11Helper
{
    private static Logger logger = Logger.getLogger(TDEPKCS11Helper.class.getName());

    /*
     * Abstract methods
     */
    /**
     * This method retrieves the path of the TDE CLI.
     *
     * @return
     */
    public abstract String getPKCS11TDECLI();

    /**
     * This method retrieves the arguments specific to PKCS11 configuration.
     *
     * @param dbConfigSettings
     * @return
     */
    public abstract String getPKCS11SpecificArgs(DBConfigSettings dbConfigSettings);

    /**
     * This step validates a key OCID.
     *
     * @param tdeCliCustomAuthenticationArgs
     * @param keyOCID
     * @return
     */
    public abstract String validateKeyOCIDCommand(String tdeCliCustomAuthenticationArgs, String keyOCID);

    /**
     * This step gets the primary key details.
     *
     * @param OracleSID
     * @return
     */
    public abstract String getPrimaryKeyDetailsCommand(String OracleSID);

    /**
     * This step adds a secondary key.
     *
     * @param tdeCli
     * @param tdeKeyOCID
     * @param dbSid
     * @return
     */
    public abstract List<String> addSecondaryKeyCommand(String tdeCli, String tdeKeyOCID, String dbSid);

    /**
     * This step removes a secondary key.
     *
     * @param tdeCli
     * @param tdeKeyOCID
     * @param dbSid
     * @return
     */
    public abstract List<String> removeSecondaryKeyCommand(String tdeCli, String tdeKeyOCID, String dbSid);

    /**
     * This step adds the TDE metadata.
     *
     * @param OracleSID
     * @param dbUniqueName
     * @param mkidClause
     * @param keyVersionOCID
     * @return
     */
    public abstract String addTDEMetadataCommand(String OracleSID, String dbUniqueName, String mkidClause, String keyVersionOCID);

    /**
     * This step gets the MKID for OCID.
     *
     * @param tdeCli
     * @param OracleSID
     * @param keyVersionOCID
     * @return
     */
    public abstract String getMKIDForOCIDCommand(String tdeCli, String OracleSID, String keyVersionOCID);

    /**
     * This step removes the CDB JSON file.
     *
     * @param isRAC
     * @param nodeName
     * @param dbSid
     * @param tdeCli
     * @param jsonFilePath
     */
    public abstract void removeCDBJsonFile(boolean isRAC, String nodeName, String dbSid, String tdeCli, String jsonFilePath);

    /**
     * This step gets the CDB JSON file path.
     *
     * @return
     */
    public abstract String getCDBJsonPath(String dbSid);

    /**
     * This step fetches the CDB JSON file path command.
     *
     * @param instanceName
     * @return
     */
    public abstract String fetchCDBJsonFilePathCommand(String instanceName);

    /**
     * This step sets the primary key OCID in commands.
     *
     * @param instanceName
     * @param tdeKeyOCID
     * @return
     */
    public abstract List<String> setPrimaryKeyOCIDCommand(String instanceName, String tdeKeyOCID);

    /*
     * Non Abstract methods
     */
    public static final String ADD_SECONDARY_KEYS = "add-secondary-keys";
    public static final String REMOVE_SECONDARY_KEYS = "remove-secondary-keys";
    public static final String SET_PRIMARY_KEY = "set-primary-key";
    public static final String FORCE = "--force";

    /**
     *
     * @param keyOCID
     * @param isRAC
     * @param nodeName
     * @param runOnLocalNode
     * @param tdeCliCustomAuthenticationArgs
     * @return validationStatus
     */
    public boolean validateTDEkeyOCID(String keyOCID, boolean isRAC, String nodeName,
                                      boolean runOnLocalNode, String tdeCliCustomAuthenticationArgs)
    {
        logger.log(Level.INFO,"validateTDEkeyOCID:: method begin..");
        boolean validatonStatus=false;
        // A missing key OCID fails validation without running any command.
        if((keyOCID == null) || (keyOCID.isEmpty()))
        {
            return false;
        }
        else
        {
            CommandExecutor commandExecutor = CommandExecutor.getInstance();
            // The subclass builds the whole command text from the authentication arguments and the
            // key OCID.
            String command = validateKeyOCIDCommand(tdeCliCustomAuthenticationArgs, keyOCID);
            logger.log(Level.INFO, "Command for validateTDEKeyOCID: " + command);

            ExecutionResult result = null;

            logger.log(Level.INFO, "validateTDEkeyOCID:: validate keyOCID " + keyOCID + " on node:" + nodeName);
            // The node is kept only for a RAC run with a non-empty node name and runOnLocalNode
            // false; every other case becomes null, the node value the single-instance paths in
            // this class pass to the executor. For example isRAC=true, node "n2",
            // runOnLocalNode=false keeps "n2", while isRAC=false always yields null.
            nodeName = (!isRAC || (isRAC && (nodeName==null || nodeName.isEmpty()))) ? null : (runOnLocalNode ? null : nodeName);

            Map<String, String> envVars = new HashMap<>();
            // The options carry ORACLE_SID with an empty value; this check takes no SID argument,
            // unlike the other commands built here.
            envVars.put("ORACLE_SID", "");
            CommandOptions commandOptions = new CommandOptions();
            commandOptions.setEnvVars(envVars);

            try
            {
                // An executor exception is logged and swallowed; result stays null and the check
                // below reports false instead of propagating the error.
                result = commandExecutor.run(command, nodeName, commandOptions);
            }
            catch (AssistantException | ExecutionException e)
            {
                logger.log(Level.SEVERE, "Exception occurred while validating the tde key " + e.getMessage(), e);
                validatonStatus=false;
            }
            // Validation passes only when the executor reports success and the exit code is 0;
            // either one alone is not enough.
            if(result != null && result.isSuccess() && result.getExitCode() == 0)
            {
                validatonStatus=true;
            }
            else
            {
                validatonStatus=false;
            }
        }
        return validatonStatus;
    }

    /**
     * @param dbConfigToolSettings
     * @return Status
     * @throws AssistantException
     */
    public Status createCDBJsonConfigFile(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
    {
        logger.log(Level.INFO, "Method begin: createCDBJsonConfigFile");
        // The status turns FAILED only when a settings bean is null; an unsupported keystore type
        // returns SUCCEEDED without creating anything, and a creation failure surfaces as an
        // AssistantException rather than as a status.
        Status status=Status.SUCCEEDED;
        String nodeName = null;

        if(dbConfigToolSettings != null)
        {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            // dbConfigSettings is used without a null check, so getDbConfigSettings must return a
            // bean for this call to succeed.
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            if(dbSettings != null)
            {
                // Any non-null config type other than SI counts as RAC; a null type is treated as
                // single instance.
                boolean isRAC = (null != dbSettings.getDbConfigType()) && (dbSettings.getDbConfigType() != DBConfigType.SI);
                TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
                if(TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType))
                {
                    if(isRAC)
                    {
                        // The node list and the instance-name array are read in parallel: index i
                        // of one pairs with index i of the other, so the array must hold at least
                        // as many names as there are nodes.
                        List<String> nodes =  dbSettings.getRacDBSettings().getRacNodesList();
                        String localNode =  CRSInfo.getInstance().getLocalNode();
                        String[] instanceNames = dbSettings.getRacDBSettings().getInstanceNames();
                        for(int i = 0; i < nodes.size(); i++)
                        {
                            // The node matching the local cluster node, compared without regard to
                            // case, is passed as null so its command runs locally; every other
                            // node is passed by name. An AssistantException on any node ends the
                            // loop, and later nodes get no file.
                            if(nodes.get(i).equalsIgnoreCase(localNode))
                            {
                                this.createCDBJsonConfigFile(isRAC, null, instanceNames[i], dbSettings.getTdeKMSKeyOCID(), getPKCS11SpecificArgs(dbConfigSettings));
                            }
                            else
                            {
                                this.createCDBJsonConfigFile(isRAC, nodes.get(i), instanceNames[i], dbSettings.getTdeKMSKeyOCID(), getPKCS11SpecificArgs(dbConfigSettings));
                            }
                        }
                    }
                    else
                    {
                        // Single instance: nodeName is still null here, and the database SID is
                        // passed as the instance name.
                        this.createCDBJsonConfigFile(isRAC, nodeName, dbSettings.getSid(), dbSettings.getTdeKMSKeyOCID(), getPKCS11SpecificArgs(dbConfigSettings));
                    }
                }
            }
            else
            {
                logger.log(Level.SEVERE, "Setup bean dbSettings is null");
                status = Status.FAILED;
            }
        }
        else
        {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
        }
        return status;
    }

    /**
     *
     * @param isRAC
     * @param nodeName
     * @param instanceName
     * @param tdeKeyOCID
     * @param tdeCliCustomAuthenticationArgs
     * @throws AssistantException
     */
    private void createCDBJsonConfigFile(boolean isRAC, String nodeName, String instanceName, String tdeKeyOCID, String tdeCliCustomAuthenticationArgs) throws AssistantException
    {
        // Creation is delegated to TransparentDataEncryptionHelper, together with this subclass's
        // CLI path and its set-primary-key command list for the instance and key.
        TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
        boolean created = false;
        try
        {
            created = tdeHelper.createCDBJson(isRAC, nodeName, instanceName, tdeKeyOCID, tdeCliCustomAuthenticationArgs, getPKCS11TDECLI(), setPrimaryKeyOCIDCommand(instanceName, tdeKeyOCID));
        }
        catch(InterruptedException e)
        {
            // For the error message only, a missing node name is replaced with the local host
            // name, so the error names a machine even for a local run.
            if (nodeName == null || nodeName.isEmpty())
            {
                nodeName = MachineInfo.getInstance().getLocalHostName();
            }
            logger.log(Level.SEVERE, "InterruptedException while creating the CDB JSON: " + e.getMessage(), e);
            throw new AssistantException(e, DBCAErrorCode.CDB_JSON_CREATION_FAILE_ERR, new Object[]{nodeName});
        }

        if (nodeName == null || nodeName.isEmpty())
        {
            nodeName = MachineInfo.getInstance().getLocalHostName();
        }
        // A false return from createCDBJson raises the same error code as an interruption, so
        // callers see a single failure type.
        if(created)
        {
            logger.log(Level.INFO, "CDB Json created successfully on node " + nodeName);
        }
        else
        {
            throw new AssistantException(DBCAErrorCode.CDB_JSON_CREATION_FAILE_ERR, new Object[]{nodeName});
        }
    }

    /**
     *
     * @param OracleSID
     * @return primaryKey
     * @throws AssistantException
     */
    public String getPrimaryKeyDetails(final String OracleSID) throws AssistantException
    {
        // A null node makes the lookup run locally.
        return getPrimaryKeyDetails(OracleSID, null);
    }

    /**
     *
     * @param OracleSID
     * @param node
     * @return primaryKey
     * @throws AssistantException
     */
    public String getPrimaryKeyDetails(final String OracleSID, final String node) throws AssistantException
    {
        logger.log(Level.FINEST, "getPrimaryKeyDetails() method begin..");

        CommandExecutor commandExecutor = CommandExecutor.getInstance();
        ExecutionResult result = null;
        String primaryKey = null;
        try
        {
            String command = getPrimaryKeyDetailsCommand(OracleSID);
            // A non-empty node selects the three-argument executor call with no options; otherwise
            // the two-argument local form is used.
            if(node != null && !node.isEmpty())
                result = commandExecutor.run(command, node, null);
            else
                result = commandExecutor.run(command, null);
            // Only a successful run with exit code 0 and a non-empty first output line yields a
            // value; in every other case the method returns null, which validateTDEKeyVersionOCID
            // reads as the file being absent.
            if( result != null && result.isSuccess() && result.getExitCode() == 0 && result.getOutput() != null && !result.getOutput().isEmpty() && result.getOutput().get(0) != null && !result.getOutput().get(0).isEmpty())
            {
                primaryKey = result.getOutput().get(0).toString();
                // When the line carries the Primary_Key_OCID label, the value kept is the text
                // between its first and last double quote; for example the line Primary_Key_OCID:
                // "K1" gives K1. A line without that label is returned whole.
                if(primaryKey != null && !primaryKey.isEmpty() && (primaryKey.indexOf("Primary_Key_OCID") != -1))
                {
                    primaryKey = primaryKey.substring(primaryKey.indexOf("\"")+1,primaryKey.lastIndexOf("\""));
                }
                logger.log(Level.INFO, "Primary key OCID : " + primaryKey);
            }
        }
        catch (AssistantException | ExecutionException e)
        {
            logger.log(Level.SEVERE, "Exception occurred while fetching the master KEY ID " + e.getMessage(), e);
            // Executor failures are rethrown as a plain AssistantException that wraps the cause,
            // with no specific error code.
            throw new AssistantException(e);
        }
        return primaryKey;
    }

    /**
     * @param dbConfigToolSettings
     */
    public Status removeCDBJsonConfigFile(DBConfigToolSettings dbConfigToolSettings)
    {
        logger.log(Level.INFO,"Method begin: removeCDBJsonConfigFile");
        // Nothing in this method sets a status other than SUCCEEDED: null beans are only logged,
        // and cdb.json removal reports no result back.
        Status status=Status.SUCCEEDED;
        if(dbConfigToolSettings != null)
        {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            if(dbSettings != null)
            {
                boolean isRAC = (null != dbSettings.getDbConfigType()) && (dbSettings.getDbConfigType() != DBConfigType.SI);
                TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
                // Removal needs only some keystore type to be set, which is a looser test than the
                // CLI-supported check used when creating the file.
                if(tdeKeystoreConfigType != null)
                {
                    if(isRAC)
                    {
                        List<String> nodes =  dbSettings.getRacDBSettings().getRacNodesList();
                        String[] instanceNames = dbSettings.getRacDBSettings().getInstanceNames();
                        // Nodes and instance names are paired by index as in creation, but here
                        // every node, the local one included, is passed by name with isRAC set to
                        // true.
                        for(int i = 0; i < nodes.size(); i++)
                        {
                            removeCDBJson(true, nodes.get(i), instanceNames[i]);
                        }
                    }
                    else
                    {
                        // Single instance removes the file locally, with the SID passed as the
                        // instance name.
                        removeCDBJson(false, null, dbSettings.getSid());
                    }
                }
            }
            else
            {
                logger.log(Level.SEVERE, "Setup bean dbSettings is null");
            }
        }
        else
        {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
        }
        return status;
    }

    /**
     *
     * @param isRac
     * @param nodeName
     * @param dbSid
     * @param tdeKeyOCID
     * @param tdeCliCustomAuthenticationArgs
     * @return
     * @throws AssistantException
     */
    public boolean addSecondaryKeyOCID(boolean isRac, String nodeName, final String dbSid,
                                       String tdeKeyOCID, String tdeCliCustomAuthenticationArgs) throws AssistantException
    {
        logger.log(Level.INFO,"addSecondaryKeyOCID:: method begin..");
        CommandExecutor commandExecutor = CommandExecutor.getInstance();
        ExecutionResult result = null;
        boolean returnStatus=false;

        // The CLI path comes from the subclass and is given to the command builder, which decides
        // where it appears in the token list.
        String tdeCli=getPKCS11TDECLI();
        List<String> cmdList = new ArrayList<>();
        try
        {
            cmdList.addAll(addSecondaryKeyCommand(tdeCli, tdeKeyOCID, dbSid));

            if( tdeCliCustomAuthenticationArgs != null && !tdeCliCustomAuthenticationArgs.isEmpty())
            {
                // Custom authentication arguments are appended as one trailing token and are not
                // split, so a string holding several options reaches the command line exactly as
                // typed.
                cmdList.add(tdeCliCustomAuthenticationArgs);
            }
            // Tokens are joined with single spaces into one command string; no quoting is added
            // around any token.
            String command = String.join(" ", cmdList);
            logger.log( Level.INFO, "add secondary key ocid command="+command );

            result = commandExecutor.run(command, nodeName, null);
            if(result!=null)
            {
                // The returned flag is the executor's success flag alone; a nonzero exit code only
                // changes the log message. A null result leaves the flag false.
                returnStatus = result.isSuccess();
                if(returnStatus && result.getExitCode() == 0)
                {
                    logger.log(Level.INFO, "Add secondary key ocid command is executed successfully");
                }
                else
                {
                    logger.log(Level.INFO, "Add secondary key ocid command execution has failed");
                }
                logger.log(Level.INFO, "Add secondary key ocid command returned with exit code = " + result.getExitCode());
                logger.log(Level.INFO, "Add secondary key ocid command returned with status " + returnStatus);
            }
            else
            {
                logger.log(Level.INFO, "Add secondary key ocid command returned with result null");
            }
        }
        catch (AssistantException | ExecutionException e)
        {
            logger.log(Level.SEVERE, "Exception occurred while adding secondary key ocid " + e.getMessage(), e);
            // Failures are rethrown with the add-secondary-key error code, carrying the cause
            // message, the key OCID and the node name as message arguments.
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_ADD_SECONDARY_KEY_ERR, new Object[]{e.getMessage(), tdeKeyOCID, nodeName});
        }
        logger.log(Level.INFO,"addSecondaryKeyOCID:: method end..");
        return returnStatus;
    }

    /**
     *
     * @param isRac
     * @param nodeName
     * @param dbSid
     * @param tdeKeyOCID
     * @return
     * @throws AssistantException
     */
    public boolean removeSecondaryKeyOCID(boolean isRac, String nodeName, final String dbSid, String tdeKeyOCID) throws AssistantException
    {
        logger.log(Level.INFO,"removeSecondaryKeyOCID:: method begin..");
        CommandExecutor commandExecutor = CommandExecutor.getInstance();

        ExecutionResult result = null;
        boolean returnStatus = false;

        String tdeCli = getPKCS11TDECLI();
        List<String> cmdList = new ArrayList<>();
        try
        {
            // Unlike the add operation, no custom authentication arguments are appended here; the
            // command is whatever the subclass builder returns, joined with spaces.
            cmdList.addAll(removeSecondaryKeyCommand(tdeCli, tdeKeyOCID, dbSid));

            String command = String.join(" ", cmdList);
            logger.log( Level.INFO, "Remove secondary key ocid command="+command );
            result = commandExecutor.run(command, nodeName, null);

            logger.log(Level.INFO,"Remove secondary key ocid command executed with exit code = " + result.getExitCode() + " and status = " + returnStatus + " and result = " + result.getOutput());

            if(result!=null)
            {
                // As with adding, the return value reflects isSuccess only, and exceptions are
                // rethrown with the remove-secondary-key error code and the same three message
                // arguments.
                returnStatus = result.isSuccess();
                if(returnStatus && result.getExitCode() == 0)
                {
                    logger.log(Level.INFO, "Remove secondary key ocid command is executed successfully");
                }
                else
                {
                    logger.log(Level.INFO, "Remove secondarykey ocid command execution has failed");
                }
                logger.log(Level.INFO, "Remove secondary key ocid command returned with exit code = " + result.getExitCode());
                logger.log(Level.INFO, "Remove secondary key ocid command returned with status " + returnStatus);
            }
            else
            {
                logger.log(Level.INFO, "Remove secondary key ocid command returned with result null");
            }
        }
        catch (AssistantException | ExecutionException e)
        {
            logger.log(Level.SEVERE, "Exception occurred while removing secondary key ocid " + e.getMessage(), e);
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_REMOVE_SECONDARY_KEY_ERR, new Object[]{e.getMessage(), tdeKeyOCID, nodeName});
        }
        logger.log(Level.INFO,"removeSecondaryKeyOCID:: method end..");
        return returnStatus;
    }

    /**
     *
     * @param keyVersionOCID
     * @param OracleSID
     * @param dbUniqueName
     * @param keyID
     * @return  masterkeyID
     * @throws AssistantException
     */
    public String addTDEMetadata(String keyVersionOCID, final String OracleSID, String dbUniqueName, String keyID) throws AssistantException
    {
        logger.log(Level.INFO,"addTDEMetadata :: method begin..");
        String masterKeyID=null;
        // The inputs are checked in the order key version OCID, unique name, SID; the first empty
        // one makes the method return null with a warning, and no command runs.
        if((keyVersionOCID==null) || (keyVersionOCID.isEmpty()))
        {
            logger.log(Level.WARNING,"Key version OCID is null or empty");
            return null;
        }
        else
        {
            if((dbUniqueName==null) || (dbUniqueName.isEmpty()))
            {
                logger.log(Level.WARNING,"DB unique name  is null or empty");
                return null;
            }
            else
            {
                if((OracleSID==null) || (OracleSID.isEmpty()))
                {
                    logger.log(Level.WARNING,"Oracle SID is null or empty");
                    return null;
                }
                else
                {
                    // The MKID clause stays empty unless a key ID is given, in which case it
                    // becomes --mkid followed by that ID; for keyID "M1" the builder receives
                    // "--mkid M1".
                    String mkidcluase = "";
                    if(keyID != null && !keyID.isEmpty())
                    {
                        logger.log(Level.INFO,"Master key ID provided : " + keyID );
                        mkidcluase="--mkid "+keyID;
                    }
                    CommandExecutor commandExecutor = CommandExecutor.getInstance();
                    ExecutionResult result = null;
                    String command = addTDEMetadataCommand(OracleSID, dbUniqueName, mkidcluase, keyVersionOCID);
                    logger.log(Level.INFO, "Add TDEMetadata command = " + command);
                    logger.log(Level.INFO, "Command Used" + command);
                    try
                    {
                        // The command always runs on the local node, because this method takes no
                        // node parameter.
                        result = commandExecutor.run(command, null);
                    }
                    catch (AssistantException | ExecutionException e)
                    {
                        logger.log(Level.SEVERE, "Exception occurred while updating the TDE metadata " + e.getMessage(), e);
                        throw new AssistantException(e);
                    }
                    // The first output line of a successful run is taken as the master key ID; any
                    // other outcome returns null.
                    if( result != null && result.isSuccess() && result.getExitCode() == 0 && result.getOutput() != null && !result.getOutput().isEmpty() &&  result.getOutput().get(0) != null && !result.getOutput().get(0).isEmpty() )
                    {
                        masterKeyID = result.getOutput().get(0).toString();
                        logger.log(Level.INFO, "Master key ID returned by 'tde-cli' add TDE metadata operation : " + masterKeyID );
                    }
                    return masterKeyID;
                }
            }
        }
    }

    /**
     *
     * @param keyVersionOCID
     * @param OracleSID
     * @return  masterkeyID
     * @throws AssistantException
     */
    public String getMasterKeyIDFromKeyVersionOCID(String keyVersionOCID, final String OracleSID) throws AssistantException
    {
        logger.log(Level.INFO,"getMasterKeyIDFromKeyVersionOCID :: method begin..");
        String masterKeyID=null;
        // As in addTDEMetadata, an empty key version OCID or SID returns null before any command
        // is built.
        if((keyVersionOCID==null) || (keyVersionOCID.isEmpty()))
        {
            logger.log(Level.WARNING,"Key version OCID is null or empty");
            return null;
        }
        else
        {
            if((OracleSID==null) || (OracleSID.isEmpty()))
            {
                logger.log(Level.WARNING,"Oracle SID is null or empty");
                return null;
            }
            else
            {
                CommandExecutor commandExecutor = CommandExecutor.getInstance();
                ExecutionResult result = null;
                // Uses the same MKID-for-OCID command builder as validateKeyVersionOCIDFromMKID,
                // but runs it locally and returns the command output instead of an exit code.
                String command = getMKIDForOCIDCommand(getPKCS11TDECLI(), OracleSID, keyVersionOCID);
                logger.log(Level.INFO, "getMasterKeyIDFromKeyVersionOCID :: Get master key ID from key version OCID " + keyVersionOCID + " for the SID " + OracleSID);
                logger.log(Level.INFO, "Command Used" + command);
                try
                {
                    result = commandExecutor.run(command, null);
                }
                catch (AssistantException | ExecutionException e)
                {
                    logger.log(Level.SEVERE, "Exception occurred while fetching the master KEY ID " + e.getMessage(), e);
                    // Executor failures become UNABLE_TO_FETCH_MASTER_KEY_ID_ERR, naming the key
                    // version OCID.
                    throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_FETCH_MASTER_KEY_ID_ERR, new Object[]{keyVersionOCID});
                }
                // On success the first output line is the result; a failed run or a nonzero exit
                // returns null.
                if(result != null && result.isSuccess() && result.getExitCode() == 0)
                {
                    masterKeyID = result.getOutput().get(0).toString();
                    logger.log( Level.INFO, "Master key ID returned by 'tde-cli' find-mkid-for-ocid : " + masterKeyID );
                }
            }
        }
        return masterKeyID;
    }

    /**
     * This method validate tdelib availibility.
     *
     * @param isRAC
     * @param node
     * @param tdeKeystoreConfigType
     * @return whether the PKCS11 library is found on the node
     */
    public static boolean validateLibTde(boolean isRAC, String node, TDEKeystoreConfigType tdeKeystoreConfigType)
    {
        logger.log(Level.INFO,"validateLibTde:: method begin..");
        List<String> tdeLibList = new ArrayList<String>();
        // A null keystore type leaves the list empty, and validateTdeLibs returns true for an
        // empty list because no entry is ever checked.
        if(tdeKeystoreConfigType != null)
        {
            tdeLibList.addAll(TDEHelper.getPKCS11LibFilePath(tdeKeystoreConfigType));
        }
        return validateTdeLibs(isRAC,node,tdeLibList);
    }

    /**
     *
     * @param isRAC
     * @param node
     * @param tdeKeystoreConfigType
     * @return
     */
    public static boolean validateTdeCli(boolean isRAC, String node, TDEKeystoreConfigType tdeKeystoreConfigType)
    {
        logger.log(Level.INFO,"validateTdeCli:: method begin..");
        List<String> tdeLibList = new ArrayList<String>();
        // The factory supplies the subclass for this keystore type; when it returns null the list
        // stays empty and the check reports true, as above. The factory is called twice, once to
        // test for null and once to read the CLI path.
        if(TDEPKCS11Factory.getInstance(tdeKeystoreConfigType) != null)
        {
            tdeLibList.add(TDEPKCS11Factory.getInstance(tdeKeystoreConfigType).getPKCS11TDECLI());
        }
        return validateTdeLibs(isRAC,node,tdeLibList);
    }

    /**
     * This method validates tdelib availibility.
     * @param isRAC
     * @param node
     * @param reqdLibList
     * @return whether a required file is found on the node
     */
    private static boolean validateTdeLibs(boolean isRAC, String node, List<String> reqdLibList)
    {
        logger.log(Level.INFO,"validateTdeLibs:: method begin..");
        FileSystemInfo fileInfo = FileSystemInfo.getInstance();
        // Starts true so that an empty list passes; after the loop it reflects the last entry
        // checked.
        boolean reqdLibFound = true;
        // Entries are alternatives: the loop stops at the first file found and returns true, and
        // returns false only if none is found. For example, with entries A and B where A is
        // missing and B is present, the result is true. A null or empty entry reached before any
        // file is found ends the check with false at once.
        for(String reqdLib : reqdLibList)
        {
            if((reqdLib == null) || (reqdLib.isEmpty()))
            {
                return false;
            }
            // Files are checked on the remote node only for a RAC run with a non-empty node;
            // otherwise the local file system is checked, even when a node name is given outside
            // RAC.
            if(isRAC && (node != null) && (!node.isEmpty()))
            {
                logger.log(Level.INFO, "validateTdeLibs:: validate " + reqdLib + " on node:" + node);
                try
                {
                    if(!fileInfo.remoteFileExists(node, reqdLib))
                    {
                        reqdLibFound = false;
                        continue;
                    }
                    else
                    {
                        reqdLibFound = true;
                        break;
                    }
                }
                catch (AssistantException e)
                {
                    // A failed remote check counts as not found, and the loop goes on to the next
                    // candidate.
                    reqdLibFound = false;
                }
            }
            else
            {
                logger.log(Level.INFO, "validateTdeLibs:: validate " + reqdLib + " on local node:");
                if(!OsUtilsBase.isFilePresent(reqdLib))
                {
                    reqdLibFound = false;
                    continue;
                }
                else
                {
                    reqdLibFound = true;
                    break;
                }
            }
        }
        return reqdLibFound;
    }

    /**
     *
     * @param tdeKeyVersionOCID
     * @param nodeName
     * @param oracleSID
     * @param runOnLocalNode
     * @return
     * @throws AssistantException
     */
    private String validateKeyVersionOCIDFromMKID(String tdeKeyVersionOCID, String nodeName, final String oracleSID, boolean runOnLocalNode) throws AssistantException {
        logger.log(Level.INFO, "validateKeyVersionOCIDFromMKID:: method begin..");

        // The result is an exit code as text: "1" by default, "0" after a successful run, or the
        // exit code carried by a DBCAException's ExecutionResult; for example, a DBCAException
        // whose result has exit code 2 gives "2".
        String exitCode = "1";
        String command = "";
        ExecutionResult result = null;

        CommandExecutor commandExecutor = CommandExecutor.getInstance();
        command = getMKIDForOCIDCommand(getPKCS11TDECLI(), oracleSID, tdeKeyVersionOCID);
        logger.log(Level.INFO, "Validate TDE key version OCID command = " + command);

        result = null;
        // Only runOnLocalNode clears the node here; unlike validateTDEkeyOCID, the RAC flag is not
        // consulted, so a non-null node is used as given.
        nodeName = runOnLocalNode ? null : nodeName;

        logger.log(Level.INFO, "validateTDEKeyVersionOCID:: validate KeyVersionOCID " + tdeKeyVersionOCID + " on node:" + nodeName);

        try {
            result = commandExecutor.run(command, nodeName, null);
        } catch (DBCAException | ExecutionException e) {
            logger.log(Level.SEVERE, "Exception occurred while validating the TDE key version: " + e.getMessage(), e);
            if (e instanceof DBCAException && null != ((DBCAException) e).getExecutionResult()) {
                exitCode = String.valueOf(((DBCAException) e).getExecutionResult().getExitCode());
            }
        }
        // A successful run overrides any exit code recorded above.
        if (null != result && result.isSuccess() && result.getExitCode() == 0) {
            exitCode = "0";
        }
        return exitCode;
    }

    /**
     *
     * @param tdeKeyVersionOCID
     * @param node
     * @param oracleSID
     * @param runOnLocalNode
     * @param keyOCID
     * @param tdeCliCustomAuthenticationArgs
     * @param isRAC
     * @return
     * @throws AssistantException
     */
    public String validateTDEKeyVersionOCID(String tdeKeyVersionOCID, String node, final String oracleSID, boolean runOnLocalNode,
                                            String keyOCID, String tdeCliCustomAuthenticationArgs, boolean isRAC) throws AssistantException
    {
        logger.log(Level.INFO,"validateTDEKeyVersionOCID:: method begin..");

        String exitCode = "1";
        String command = "";
        ExecutionResult result = null;
        CommandExecutor commandExecutor = CommandExecutor.getInstance();
        // Check if 'cdb.json' file is present or not
        String primaryKey = "";
        try
        {
            // A failure here is rethrown with FAILED_TO_GET_PRIMARY_KEY_OCID_ERR, naming the key
            // OCID and the node; the original exception is logged but not chained.
            primaryKey = getPrimaryKeyDetails(oracleSID, node);
        }
        catch(AssistantException e)
        {
            logger.log(Level.SEVERE, "Exception occurred while getting primary key details " + e.getMessage(), e);
            throw new AssistantException(DBCAErrorCode.FAILED_TO_GET_PRIMARY_KEY_OCID_ERR, new Object[]{keyOCID, node});
        }
        // If 'cdb.json' is present execute following command
        if(primaryKey != null && !primaryKey.isEmpty())
        {
            // A non-empty primary key sends the validation straight to the MKID lookup; a null or
            // empty one takes the branch below, which creates the file first.
            logger.log(Level.INFO, "validateTDEKeyVersionOCID when cdb.json is present");
            try
            {
                exitCode = validateKeyVersionOCIDFromMKID(tdeKeyVersionOCID, node, oracleSID, runOnLocalNode);
            }
            catch(AssistantException e)
            {
                logger.log(Level.SEVERE, "Exception occurred while validating the TDE key version ocid: " + e.getMessage(), e);
                throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_FETCH_MASTER_KEY_ID_ERR, new Object[]{tdeKeyVersionOCID});
            }
        }
        else
        {
            // Without the file, the key OCID is needed to build one; a null or empty key OCID ends
            // in VALUE_NULL_OR_EMPTY_ERR.
            if((keyOCID != null) && !keyOCID.isEmpty())
            {
                logger.log(Level.INFO, "validateTDEKeyVersionOCID when cdb.json is not present");
                try
                {
                    // The SID is passed as the instance name. A creation failure is only logged,
                    // so validation still runs and returns whatever exit code the CLI gives
                    // without the file.
                    createCDBJsonConfigFile(isRAC, node, oracleSID, keyOCID, tdeCliCustomAuthenticationArgs);
                }
                catch(AssistantException e)
                {
                    logger.log(Level.SEVERE, "Failed to create database specific TDE configuration file cdb.json on node " + node);
                }
                try
                {
                    exitCode = validateKeyVersionOCIDFromMKID(tdeKeyVersionOCID, node, oracleSID, runOnLocalNode);
                }
                catch(AssistantException e)
                {
                    logger.log(Level.SEVERE, "Exception occurred while validating the TDE key version ocid: " + e.getMessage(), e);
                    throw new AssistantException(e, DBCAErrorCode.UNABLE_TO_FETCH_MASTER_KEY_ID_ERR, new Object[]{tdeKeyVersionOCID});
                }
                finally
                {
                    // Removal runs in finally, so the file created above is removed whether
                    // validation returns or throws; removeCDBJson logs rather than throws when no
                    // path is found.
                    removeCDBJson(isRAC, node, oracleSID);
                }
            }
            else
            {
                logger.log(Level.SEVERE, "TDE key OCID is null");
                throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, new Object[]{"keyOCID"});
            }
        }
        return exitCode;
    }

    /**
     *
     * @param isRAC
     * @param nodeName
     * @param instanceName
     * @return
     */
    public String fetchCDBJsonFilePath(boolean isRAC, String nodeName, final String instanceName)
    {
        logger.log(Level.INFO, "fetchCDBJsonFilePath:: method begin..");
        // The CLI path is read only for the warning text in the catch block below.
        final String tde_cli = getPKCS11TDECLI();
        String command;

        CommandExecutor commandExecutor = CommandExecutor.getInstance();
        command = fetchCDBJsonFilePathCommand(instanceName);
        String jsonFilePath = null;
        ExecutionResult result = null;
        logger.log(Level.INFO,"Executing :" + command);
        try
        {
            // The lookup runs only on Linux; on any other OS no command runs and the method
            // returns null.
            if (OsUtilsBase.isLinux())
            {
                // A node is used only for a RAC run with a non-empty node name; otherwise the
                // command runs locally.
                if (isRAC && (nodeName != null && !(nodeName.isEmpty())))
                {
                    result = commandExecutor.run(command, nodeName, null);
                }
                else
                {
                    result = commandExecutor.run(command, null);
                }
                if (result != null && result.isSuccess() && result.getExitCode() == 0)
                {
                    // The first output line of a successful run is taken as the path.
                    jsonFilePath = result.getOutput().get(0);
                }
            }
        }
        catch (AssistantException | ExecutionException e)
        {
            // Executor errors are logged as warnings and end in a null return, so callers treat
            // them the same as a missing file.
            logger.log(Level.WARNING,"An issue occured while fetching the cdb.json file path");
            logger.log(Level.WARNING,tde_cli + " execution exception " + e);
        }

        if(jsonFilePath != null && !jsonFilePath.isEmpty())
        {
            // Surrounding whitespace is trimmed from the path before it is returned.
            jsonFilePath = jsonFilePath.trim();
        }
        return jsonFilePath;
    }

    /**
     *
     * @param isRAC
     * @param nodeName
     * @param dbSid
     */
    public void removeCDBJson(boolean isRAC, String nodeName, final String dbSid)
    {
        logger.log(Level.INFO, "removeCDBJson:: method begin..");
        final String tde_cli = getPKCS11TDECLI();

        // The path is resolved first with the node rules of fetchCDBJsonFilePath, and only a
        // non-empty path is handed to the subclass's removeCDBJsonFile together with the CLI path.
        String jsonFilePath = fetchCDBJsonFilePath(isRAC, nodeName, dbSid);
        if(jsonFilePath != null && !jsonFilePath.isEmpty())
        {
            logger.log(Level.INFO, "CDB Json file path obtained using " + tde_cli + " is : " + jsonFilePath);
            removeCDBJsonFile(isRAC, nodeName, dbSid, tde_cli, jsonFilePath);
        }
        else
        {
            // With no path the method just logs and returns without throwing, so callers such as
            // removeCDBJsonConfigFile cannot tell that nothing was removed.
            logger.log(Level.INFO,"An unsuccessful attempt at deleting cdb.json. The absolute path for cdb.json was not found.");
        }
    }
}
