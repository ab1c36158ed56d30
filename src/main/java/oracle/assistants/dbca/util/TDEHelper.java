/*
 * Static helpers for Transparent Data Encryption work in the database configuration assistant.
 * They rebuild a temporary tablespace so it ends up encrypted, read and write the tablespace
 * encryption algorithm init parameter, and collect active master key ids from a Data Guard primary
 * or from a wallet. They also locate PKCS#11 libraries on local or remote cluster nodes and decide
 * when a TDE password prompt is needed. The methods share no mutable state; each takes its
 * settings, DBInfo connection or node name as arguments, and the only shared data are the logger,
 * a 2 GB default tempfile size and the fixed list of PKCS#11 library paths. The keystore-type
 * predicates nest: the multicloud set (Azure, Google, AWS) sits inside the CLI-supported set
 * (which adds KMS), which sits inside the known-provider set (which adds OKV), and the
 * wallet-secret deletion and library lookup branch on these.
 */
package oracle.assistants.dbca.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.lib.PlatformInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.HAManagedDBInfo;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.Command;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.PathProvider;
import oracle.assistants.common.util.PreferenceHelper;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.SnapshotCloneSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.SnapshotCloneOperationType;
import oracle.assistants.dbca.bean.enums.TDEConfigOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.cmd.SecureCommandExecutor;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.pilot.bean.ExecutionResult;
import oracle.install.commons.util.exception.Severity;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.InventoryUtil;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;

/**
 * Holds only static methods and constants, so nothing is instantiated and no state is kept between
 * calls.
 */
public class TDEHelper {

    private static final Logger    logger = Logger.getLogger(TDEHelper.class.getName());
    
    /**
     * Default and upper bound for the staging tempfile size, in KB: 2 * 1024 * 1024 = 2,097,152
     * KB, which is 2 GB.
     */
    private static final long     defaultTempTbspDatafileSizeInKB = 2 * 1024 * 1024; 
    
    // Define the PKCS11 library paths pointing at the availability of PKCS11 library on the system. 
            public static final String[] pkcs11LibPaths = new String[]{"/opt/oracle/extapi/64/hsm/kms/libkms-tde-pkcs11.so", 
                                                                       "/opt/oracle/extapi/64/hsm/oracle", 
                                                                       TransparentDataEncryptionHelper.AZURE_PKCS11_SO_LIBRARY_PATH,
                                                                       TransparentDataEncryptionHelper.AZURE_PKCS11_SO_LIBRARY_ALT_PATH,
	                                                       TransparentDataEncryptionHelper.GCP_PKCS11_SO_LIBRARY_PATH,
                                                               TransparentDataEncryptionHelper.AWS_PKCS11_SO_LIBRARY_PATH};
    
    /**
     * Replaces the temp tablespace named by storageFile with one of the same name that carries
     * ENCRYPTION ENCRYPT when host asks for TDE. It goes through a staging tablespace named
     * <name>_NON_ENC, so the database always has a default temporary tablespace. SQL runs on
     * dbInfo, which must already point at the right container; pdbName is used only when the con
     * id is above 2, and pFile only when restarting a non-HA database. A null or empty tablespace
     * name makes the whole method a no-op.
     */
    public static void dropRecreateTempTablespaceWithEncryption(Host host, DBInfo dbInfo, StorageDataFile storageFile, DBSettings dbSettings, String pFile, String pdbName) throws AssistantException {
        logger.log(Level.INFO, "dropRecreateTempTablespaceWithEncryption method begin.."); 
        String tempTblSpaceName = storageFile.getTablespace();
        String tempNameForTempTbsp = null;
        String tempTbspDatafile = null;
        HAUtils.getInstance();
        boolean tempTbspCreationSuccess = false;
        // Used only by the PDB close and open calls, so that they act on every RAC instance.
        boolean isRAC = dbInfo.isRACDB();
        // 1. create tbsp ; 2. Set the tbsp as the default tbsp ; 3. restart the DB ; 4. drop the tbsp and recreate ; 5. set the tbsp as default ;
        if (tempTblSpaceName != null && !tempTblSpaceName.isEmpty()) {
            logger.log(Level.INFO, "Enable TDE: Encrypt Table space on TEMP TableSpace is selected, Creating TEMPORARY TEMP tbsp");
            logger.log(Level.INFO, "Enable TDE: We will drop TEMPORARY TEMP_NON_ENC tbsp and recreate the tbsp again with encryption ");
            //create a temp tbsp temp_NON_ENC tbsp first then change the default tbsp, remove existing TEMP tbsp and recreate with encryption
            tempNameForTempTbsp = tempTblSpaceName + "_NON_ENC";
            tempTbspDatafile = "temp01_NON_ENC.dbf";
            if (tempNameForTempTbsp != null && !tempNameForTempTbsp.isEmpty() &&  tempTbspDatafile != null && !tempTbspDatafile.isEmpty()) {
        
                // A configured property is used as given; otherwise the size is capped at 2 GB.
                // Example: a 512,000 KB (500 MB) storage file gives min(512000, 2097152) = 512000,
                // a 10 GB file gives 2097152, and with no size at all the 2097152 default stays.
                String tempTbspDatafileSizeInKB = PreferenceHelper.getProperty("oracle.assistants.dbca.tempTablespaceDatafileSizeInKB");
                if(tempTbspDatafileSizeInKB == null || tempTbspDatafileSizeInKB.isEmpty()) {
                    tempTbspDatafileSizeInKB = Long.toString(defaultTempTbspDatafileSizeInKB);
                    if(storageFile.getSize() != null) 
                          //Use the default size 2GB maximum unless the user selects a size smaller than that 
                          tempTbspDatafileSizeInKB = Long.toString(Math.min(storageFile.getSize().getValueInKB(), defaultTempTbspDatafileSizeInKB)); 
                }
        
                // An empty string comes back if the storage path could not be resolved. In that
                // case nothing is created, dropped or restarted, and the original tablespace is
                // left in place.
                String tempTableSpaceSQL = generateTempTableSpaceSQL(storageFile,dbSettings.isUseOMF(), tempNameForTempTbsp, tempTbspDatafile, tempTbspDatafileSizeInKB);
                if(tempTableSpaceSQL != null && !tempTableSpaceSQL.isEmpty()) {
                    logger.log(Level.INFO, "creating temp TBS SQL="+tempTableSpaceSQL);
                    dbInfo.executeSql(tempTableSpaceSQL);

                    // After switching the default temp tablespace to the new one, drop the old temp tablespace.
                    logger.log(Level.INFO, "Establish " + tempNameForTempTbsp + " as the default temp tablespace of the database");
                    // The staging tablespace must become the default before the original can be
                    // dropped, since the database refuses to drop its current default temporary
                    // tablespace.
                    dbInfo.executeSql("ALTER DATABASE DEFAULT TEMPORARY TABLESPACE \"" + tempNameForTempTbsp + "\"");
                    
                    // Con id 0 or 1 means a non-CDB or the root, so the whole database is stopped
                    // and started again; a PDB (con id above 2) is instead closed and reopened
                    // from the root.
                    if(storageFile.getConID() <= 1)
                        {
                                // PDB doesnot support change default temp tblspace from non-encrypted to encrypted
                                // so restarting DB.
                                logger.log(Level.INFO, "Restarting the DB to drop:" + tempTblSpaceName + " on CDB$ROOT" );
                                // The restart must finish before the drop below; stopDatabase is
                                // called first and the start method is chosen next.
                                dbInfo.stopDatabase();
                                Boolean started = false;
                                // HA-managed databases, and calls without a parameter file, use
                                // the default startup; otherwise the given pfile is passed.
                                if(dbInfo instanceof HAManagedDBInfo || (pFile == null || pFile.isEmpty())) {
                                        started = dbInfo.startDatabase();
                                }
                                else {
                                        started = dbInfo.startDatabase(pFile, null);
                                }
                                // A failed start stops the sequence before any drop and reports
                                // the source database named in dbSettings.
                                if(!started){
					throw new AssistantException(AssistantErrorCode.FAILED_TO_START_DATABASE_ERR,
							new Object[] { dbSettings.getSourceDB() });
                                }
                      }
                    else if (storageFile.getConID() > 2){
                        logger.log(Level.INFO, "Close and reopen pdb " + pdbName +" before drop" );
                        // Closing and opening a PDB is issued from the root, so the session moves
                        // there and then back into pdbName, and the following DROP runs inside the
                        // PDB.
                        dbInfo.executeQuery("ALTER SESSION SET CONTAINER = CDB$ROOT");
                        PDBInfoHelper pdbInfoHelper = PDBInfoHelper.getInstance();
                        pdbInfoHelper.closePDB(dbInfo, pdbName, isRAC);
                        pdbInfoHelper.openPDB(dbInfo, pdbName, isRAC, false);
                        dbInfo.executeQuery("ALTER SESSION SET CONTAINER = "+ pdbName);
                    }
                                

                    logger.log(Level.INFO, "Enable TDE: We will drop " + tempTblSpaceName +" tbsp as we already created the TEMP tbsp without encryption on" );
                    logger.log(Level.INFO, "drop  " + tempTblSpaceName + " of the database");
                    // The flag is set only after this drop runs, so the rebuild phase below
                    // happens only once the original tablespace is gone.
                    dbInfo.executeSql("drop tablespace " + tempTblSpaceName + " including contents and datafiles;");
                    tempTbspCreationSuccess = true;
                }
            }
        
            // The second half mirrors the first with the roles swapped: recreate the original
            // name, make it default, restart or cycle the PDB, then drop the staging tablespace.
            if (tempTbspCreationSuccess == true ) {
                // Uses the storage file's own name and no size override, so the generator sizes it
                // from storageFile (or 2,097,152 KB when it has none), unlike the capped staging
                // file.
                String tempTableSpaceSQL = generateTempTableSpaceSQL(storageFile,dbSettings.isUseOMF(), tempTblSpaceName, storageFile.getName());
                if(tempTableSpaceSQL != null && !tempTableSpaceSQL.isEmpty())
                {
                    // Recreate the original temp tbsp, with encryption when TDE is configured
                    if (host.isConfigureTDE())
                    {
                        logger.log(Level.INFO, "Enable TDE: Adding encryption clause to tbsp stmt");
                    //append encryption clause
                        tempTableSpaceSQL = tempTableSpaceSQL + " ENCRYPTION ENCRYPT";
                    }
                    logger.log(Level.INFO, "creating temp TBS SQL="+tempTableSpaceSQL);
                    dbInfo.executeSql(tempTableSpaceSQL);

                    // After switching the default temp tablespace to the new one, drop the old temp tablespace.
                    logger.log(Level.INFO, "Establish " + tempTblSpaceName + " as the default temp tablespace of the database");
                    dbInfo.executeSql("ALTER DATABASE DEFAULT TEMPORARY TABLESPACE \"" + tempTblSpaceName + "\"");
                  
                    // Same restart or PDB cycle as before, now so that the staging tablespace can
                    // be dropped after the recreated original has become the default.
                    if (storageFile.getConID() <= 1)
                    {
                        logger.log(Level.INFO, "Restarting the DB to drop:" + tempNameForTempTbsp + " on CDB$ROOT" );
                        Boolean started = false;
                        // PDB doesnot support change default temp tblspace from non-encrypted to encrypted
                        // so restarting DB.
                        dbInfo.stopDatabase();
                        if(dbInfo instanceof HAManagedDBInfo || (pFile == null || pFile.isEmpty())) {
                                started = dbInfo.startDatabase();
                        }
                        else {
                                started = dbInfo.startDatabase(pFile, null);
                        }
                        if(!started){
				throw new AssistantException(AssistantErrorCode.FAILED_TO_START_DATABASE_ERR,
							new Object[] { dbSettings.getSourceDB() });
			}                      
                    }
                    else if (storageFile.getConID() > 2){
                        logger.log(Level.INFO, "Close and reopen pdb " + pdbName +" before drop" );
                        dbInfo.executeQuery("ALTER SESSION SET CONTAINER = CDB$ROOT");
                        PDBInfoHelper pdbInfoHelper = PDBInfoHelper.getInstance();
                        pdbInfoHelper.closePDB(dbInfo, pdbName, isRAC);
                        pdbInfoHelper.openPDB(dbInfo, pdbName, isRAC, false);
                        dbInfo.executeQuery("ALTER SESSION SET CONTAINER = "+ pdbName);
                    }

                 logger.log(Level.INFO, "drop  " + tempNameForTempTbsp + "  temp tablespace of the database");
                // Removes the staging tablespace; once this succeeds, only the recreated original
                // remains, as the default.
                dbInfo.executeSql("drop tablespace " + tempNameForTempTbsp + " including contents and datafiles;");
                }
            }
        }
    }
    
    /**
     * Convenience overload that passes a null size, so the size comes from storageFile or from the
     * 2 GB default.
     */
    public static String generateTempTableSpaceSQL(StorageDataFile storageFile, boolean isOMF, String tableSpaceName, String dataFileName )
    {
            return generateTempTableSpaceSQL(storageFile, isOMF, tableSpaceName, dataFileName, null );
    }
    /**
     * Builds a CREATE TEMPORARY TABLESPACE statement. It returns an empty string when
     * tableSpaceName is null or empty, when storageFile is null, or when variable substitution in
     * the file path fails, and callers check for empty before executing. Example for TEMP,
     * non-OMF, size "512000": CREATE TEMPORARY TABLESPACE TEMP TEMPFILE 'path' SIZE 512000K  REUSE
     * AUTOEXTEND ON NEXT 640K MAXSIZE UNLIMITED. With OMF, the quoted path and REUSE are left out
     * so the database names the tempfile.
     */
    public static String generateTempTableSpaceSQL(StorageDataFile storageFile, boolean isOMF, String tableSpaceName, String dataFileName, String tempFileSizeInKB )
    {
        logger.log(Level.INFO, "generateTempTableSpaceSQL method begin..");
        StringBuffer createTbspSQL = new StringBuffer("");
        if (tableSpaceName != null && !tableSpaceName.isEmpty()  && storageFile != null) {
            createTbspSQL = new StringBuffer("CREATE TEMPORARY TABLESPACE ");
            createTbspSQL.append(tableSpaceName);          
            createTbspSQL.append(" TEMPFILE ");
            // Without OMF an explicit quoted path is needed, so the storage location and the file
            // name are joined and any variables in them are replaced.
            if(!isOMF) {
                try
                {
                    createTbspSQL.append("\'" + VariableCollectionUtil.getInstance().replaceVariables(
                            DBStorageLocationHelper.getFilePath(storageFile.getLocation(),dataFileName)) + "' ");
                }
                catch(AssistantException e)
                {
                    logger.log(Level.WARNING, "Exception occured while replacing variables ", e);
                    // Returning empty instead of a statement without a path makes callers skip
                    // execution entirely.
                    return "";
                }
            }
            // An explicit size string is used as given with a K suffix, so it must already be in
            // kilobytes.
            if(tempFileSizeInKB != null && !tempFileSizeInKB.isEmpty()) {
                createTbspSQL.append("SIZE " + tempFileSizeInKB + "K ");
            }
            else {
                createTbspSQL.append("SIZE " + (storageFile.getSize() != null ? storageFile.getSize().getValueInKB() : defaultTempTbspDatafileSizeInKB) + "K "); 
            }
            if(!isOMF) {
                // REUSE applies only to an explicit path; it lets the statement take over an
                // existing file at that location.
                createTbspSQL.append(" REUSE ");                
            }
            //64 chunk autoextend size for tempfile
            createTbspSQL.append("AUTOEXTEND ON NEXT 640K MAXSIZE UNLIMITED "); 
            logger.log(Level.INFO, "generateTempTableSpaceSQL method :temp tablespace SQL"+createTbspSQL.toString());

        }

        return createTbspSQL.toString();
    }

    /**
     * Reads the default tablespace encryption algorithm from the init parameter collection. Homes
     * at version 20 or above use tablespace_encryption_default_algorithm. Older homes use the
     * underscore-prefixed parameter, but only when InventoryUtil reports that fix as applied;
     * otherwise no parameter is read. Returns null when the parameter is absent or not marked for
     * inclusion.
     */
    public static String getTdeAlgorithmType(InitParamCollection initParamCollection, String oracleHome) {
        logger.log(Level.INFO, "getTdeAlgorithmType:: begin..");
        String tdeAlgorithmType = null;
        InitParamSettings tdeAlgorithmTypeInitParam = null;
                    OracleHome oHome = new OracleHome(oracleHome);
                    if(oHome.isVersion20OrHigher()) {
						logger.log(Level.INFO, "getTdeAlgorithmType:: get initparam tablespace_encryption_default_algorithm");
                        tdeAlgorithmTypeInitParam = initParamCollection.getInitParam("tablespace_encryption_default_algorithm");	
                    }
                    else if(InventoryUtil.isBugFixed(oracleHome, "30398099")) {
						logger.log(Level.INFO, "getTdeAlgorithmType:: Get initparam _tablespace_encryption_default_algorithm");
                        tdeAlgorithmTypeInitParam = initParamCollection.getInitParam("_tablespace_encryption_default_algorithm");	
                    }	
                
                // A parameter that is present but excluded counts as unset, so null is returned
                // rather than its stored value.
                if(tdeAlgorithmTypeInitParam != null && tdeAlgorithmTypeInitParam.isInclude()) {
                        tdeAlgorithmType = tdeAlgorithmTypeInitParam.getValue();  
                }
        logger.log(Level.INFO, "return tdeAlgorithmTypeInitParam " + tdeAlgorithmType);
        return tdeAlgorithmType;
    }
    
    /**
     * Mirror of getTdeAlgorithmType: a non-empty value is written to the same parameter the reader
     * would pick for this home, and on an older home without the fix nothing is written.
     */
    public static void setTdeAlgorithmType(String tdeAlgorithmType, InitParamCollection initParamCollection, String oracleHome) {
        logger.log(Level.INFO, "setTdeAlgorithmType:: begin..");
		OracleHome oHome = new OracleHome(oracleHome);
            if (tdeAlgorithmType != null && !tdeAlgorithmType.isEmpty()){
                if(oHome.isVersion20OrHigher()) {
					logger.log(Level.INFO, "setTdeAlgorithmType:: Set initparam tablespace_encryption_default_algorithm with value " + tdeAlgorithmType);
					initParamCollection.setInitParam("tablespace_encryption_default_algorithm", tdeAlgorithmType);
				}
				else if(InventoryUtil.isBugFixed(oracleHome, "30398099")) {
					logger.log(Level.INFO, "setTdeAlgorithmType:: Set initparam _tablespace_encryption_default_algorithm with value " + tdeAlgorithmType);
					initParamCollection.setInitParam("_tablespace_encryption_default_algorithm", tdeAlgorithmType); 
				}
			} else {
				// A null or empty algorithm clears the public parameter and marks it excluded,
				// which makes getTdeAlgorithmType return null on version 20 or above homes.
				initParamCollection.setInitParam("tablespace_encryption_default_algorithm", "", false);
			}
    }
    
    /**
     * Reports encryption as enabled unless an included parameter turns it off; a null collection
     * or missing parameters give true. Example: tablespace_encryption=decrypt_only (in any case)
     * or encrypt_new_tablespaces=DDL, either one included, gives false, while the same values with
     * isInclude false are ignored.
     */
    public static boolean isTablespceEncryptionEnabled(InitParamCollection initParamCollection) {
        logger.log(Level.INFO, "isTablespceEncryptionEnabled:: method begin..");
        // Tablespace encryption is disabled when tablespace_encryption is DECRYPT_ONLY or encrypt_new_tablespaces is DDL.
        boolean tablespceEncryptionEnabled = true;
        if(initParamCollection != null)
        {
            if(initParamCollection.getInitParam("tablespace_encryption") != null)
            {
                InitParamSettings tableSpaceEncryptionInitParam = initParamCollection.getInitParam("tablespace_encryption");
                if (tableSpaceEncryptionInitParam.getValue() != null && !tableSpaceEncryptionInitParam.getValue().isEmpty() &&
                        tableSpaceEncryptionInitParam.getValue().equalsIgnoreCase("DECRYPT_ONLY") && tableSpaceEncryptionInitParam.isInclude())
                 {
                    logger.log(Level.INFO, "tablespace_encryption value is DECRYPT_ONLY");
                    tablespceEncryptionEnabled = false;
                }
            }
            InitParamSettings encNewTbspParam = initParamCollection.getInitParam("encrypt_new_tablespaces");
            String encNewTbspParamValue = null;
            if(encNewTbspParam != null)
            {
                encNewTbspParamValue = encNewTbspParam.getValue();
            }
            if(encNewTbspParamValue != null && !encNewTbspParamValue.isEmpty() && encNewTbspParam.isInclude())
            {
                if (encNewTbspParamValue.equalsIgnoreCase("DDL"))
                {
                    logger.log(Level.INFO, "encrypt_new_tablespaces value is DDL");
                    tablespceEncryptionEnabled = false;
                }
            }
        }
        return tablespceEncryptionEnabled;
    }
    
    /**
     * Connects to the source database with the SYS credentials from dbSettings and resolves the
     * Data Guard primary if no unique name was given. It then queries the primary's
     * V$DATABASE_KEY_INFO for PDB rows (con_id above 2), each returned as the con id and an
     * encoded key id joined by '|'. Returns a map from con id string to key id, empty when no
     * primary was found or no rows came back. Connection and query failures become
     * ValidationExceptions.
     */
    public static Map<String, String> getActiveTDEKeysFromPrimary(DBSettings dbSettings, String primaryDBUniqueName ) throws ValidationException{
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), dbSettings.getSysDBAUserName(),
		                dbSettings.getPassword(PasswordType.SYS_PASSWORD));
        DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
        String[] activeKeys = null;
        Map<String, String> conIDToKeyMap = new HashMap<String, String>();
        if(primaryDBUniqueName == null || primaryDBUniqueName.isEmpty())
        {
            try{
                // Failing to find the primary is fatal here and is reported as a connection
                // problem with the source database, before any key query is tried.
                primaryDBUniqueName = dgInfo.getPrimaryDatabase();    
            }catch( AssistantException | ExecutionException  ex)
            {
                throw new ValidationException(ex, AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_WARN, Severity.FATAL,
					new Object[]{dbSettings.getSourceDB()});
            }
        }
        if(primaryDBUniqueName != null && !primaryDBUniqueName.isEmpty())
        {
            try
            {
                // Switches the connection to the primary by unique name; one catch covers both
                // this switch and the query.
                dbInfo = dgInfo.getDbInfoObject(primaryDBUniqueName);
                activeKeys = dbInfo.executeQuery("select con_id ||'|'|| replace(utl_raw.cast_to_varchar2(utl_encode.base64_encode('01' || masterkeyid )),'=','AAAAAAAAAAAAAAAAAAAAAAAAAAAAA') key_id from V$DATABASE_KEY_INFO where con_id > 2");
            }catch(AssistantException | ExecutionException ex)
            {
               throw new ValidationException(ex, DBCAErrorCode.UNABLE_TO_GET_ACTIVE_TDE_KEYS_FROM_PRIMARY_DB_ERR, new Object[]{primaryDBUniqueName} );
            }
            
        }
        if(activeKeys != null && activeKeys.length > 0){
            logger.log(Level.INFO, "Active keys found in the primary db: " + Arrays.asList(activeKeys));
            for (String row : activeKeys)
            {
                // split takes a regular expression, so the pipe is escaped to split on the literal
                // '|'. Example: the row "3|abc" maps key "3" to "abc".
                String [] pdbToKeyArray = row.split("\\|");
                if  ( pdbToKeyArray != null && pdbToKeyArray.length > 0 )
                {
                    String conID = null;
                    String pdbKey = null;
                    if(pdbToKeyArray[0] != null && !pdbToKeyArray[0].isEmpty())
                        conID = pdbToKeyArray[0];
                    if(pdbToKeyArray[1] != null && !pdbToKeyArray[1].isEmpty())
                        pdbKey = pdbToKeyArray[1];
                    // An empty part is stored as a null key or value, and a repeated con id keeps
                    // the key id of the last row.
                    conIDToKeyMap.put(conID, pdbKey);
                }
        
            } 
        }
        else {
            logger.log(Level.INFO, "THere are no keys found in the primary db");
        }
        return conIDToKeyMap;
    }
    
    /**
     * Runs the orapki wallet display command for the wallet location in dbSettings, with
     * ORACLE_HOME set to the assistant's home. It collects the suffix of every output line that
     * starts with ORACLE.SECURITY.KM.ENCRYPTION. Returns null when there is no wallet location,
     * when the command throws or fails, or when it prints nothing; otherwise it returns a list
     * that may be empty.
     */
    public static List<String> getTDEWalletKeysUsingOrapki(DBSettings dbSettings)
    {
        List<String> keys = null;
        String walletLocation = dbSettings.getTdeWalletLocation();
        if (walletLocation != null && !walletLocation.isEmpty())
        {
            SecureCommandExecutor commandExecutor = SecureCommandExecutor.getInstance();
            ExecutionResult result = null;
            String command = DBCAHome.getInstance().getOrapkiWalletDisplayCmd(walletLocation);
            Map<String, String> envVariablesMap = new HashMap<String, String>();
            envVariablesMap.put("ORACLE_HOME", DBCAHome.getInstance().getHome());
            logger.log(Level.INFO, "Running orapki cmd " +command);
            try
            {
                // Execution errors are only logged, leaving result null, so the method falls
                // through to returning null.
                result = commandExecutor.run(command, null, envVariablesMap);
            }catch(AssistantException ex)
            {
                logger.log(Level.WARNING, "orapki command execution failed ",ex);
            }
            
            if (result != null && result.isSuccess() && result.getExitCode() == 0)
            {
                // Empty output leaves keys null rather than an empty list; the list is created
                // only when there is output to scan.
                if(result.getOutput() == null || result.getOutput().isEmpty() || result.getOutput().size() <= 0)
                {
                    logger.log(Level.INFO, "No keys found in wallet");
                }
                else
                {
                    logger.log(Level.INFO, "orapki output " + result.getOutput());
                    int index = 0;
                    String walletEntry = null;
                    String key = null;
                    keys = new ArrayList<String>();
                    for( int i = 0; i < result.getOutput().size(); i++)
                    {
                        walletEntry = result.getOutput().get(i);
                        // Lines are trimmed first so that indented orapki output still matches.
                        // Example: "  ORACLE.SECURITY.KM.ENCRYPTION.XYZ" adds "XYZ", and lines
                        // with any other prefix are skipped.
                        if (walletEntry.trim().startsWith("ORACLE.SECURITY.KM.ENCRYPTION."))
                        {
                           index = "ORACLE.SECURITY.KM.ENCRYPTION.".length();
                           key = walletEntry.trim().substring(index);
                           keys.add(key);
                        }
                    }
                }
            }
        }
        if(keys != null && !keys.isEmpty())
            logger.log(Level.INFO, "wallet keys "+keys);
        return keys;
    }

    /**
     * Translates the bean enum into StepContext's enum of the same names. FILE and any constant
     * not listed map to FILE, and a null input returns null.
     */
    public static StepContext.TDEKeystoreConfigType mapTDEKeystoreConfigType(TDEKeystoreConfigType keystoreConfigType) {
        if(null != keystoreConfigType ) {
            switch (keystoreConfigType) {
                case UNKNOWN:
                    return StepContext.TDEKeystoreConfigType.UNKNOWN;
                case OKV:
                    return StepContext.TDEKeystoreConfigType.OKV;
                case KMS:
                    return StepContext.TDEKeystoreConfigType.KMS;
                case AZURE:
                    return StepContext.TDEKeystoreConfigType.AZURE;
		case GOOGLE:
                    return StepContext.TDEKeystoreConfigType.GOOGLE;
                case AWS:
                    return StepContext.TDEKeystoreConfigType.AWS;
                case HSM:
                    return StepContext.TDEKeystoreConfigType.HSM;
                case EXTERNAL_HSM:
                    return StepContext.TDEKeystoreConfigType.EXTERNAL_HSM;
                default:
                    return StepContext.TDEKeystoreConfigType.FILE;
            }
        }

        return null;
    }

    /**
     * Delegates SEPS wallet creation under the wallet root, passing the mapped keystore type and
     * the wallet and HSM passwords from dbSettings. Returns SUCCEEDED whenever the delegate
     * returns normally, while its errors surface as thrown exceptions; FAILED is returned only for
     * null dbSettings. dbInfo must be non-null because its SQL step interface is read.
     */
    public static Status createTDESEPSWallet(DBSettings dbSettings, DBInfo dbInfo)
            throws AssistantException {
        Status status = Status.FAILED;
        if (dbSettings != null) {
            TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
            tdeHelper.createTDESEPSWallet(mapTDEKeystoreConfigType(dbSettings.getTdeKeystoreConfigType()), dbInfo.getSQLStepInterface(), dbSettings.getTdeWalletRoot(), dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD),
                    dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD));
            return Status.SUCCEEDED;
        } else {
            logger.log(Level.SEVERE, "Setup bean dbSettings is null");
        }
        return status;

    }

    /*
     * For RAC, pass all the node names so that the PKCS11 libraries are checked on each node.
     */

    public static List<String> getExistingPkcs11Libraries(boolean isRAC, List<String> nodesList) {
        // Paths are checked in pkcs11LibPaths order. On RAC a path counts if it is found on any
        // node; otherwise only the local file system is checked. A directory counts only when it
        // is non-empty and a plain file whenever it exists; the set removes duplicates, so each
        // path appears at most once in the returned list, in no fixed order.
        logger.log(Level.INFO, "getExistingPkcs11Libraries:: begin..");
        Set<String> pkcs11LibsSet = new HashSet<String>();
        if (pkcs11LibPaths != null && pkcs11LibPaths.length > 0) {
            for (String libPath : pkcs11LibPaths) {
                // With RAC but a null or empty node list, the local branch is used instead of
                // remote checks.
                if (isRAC && nodesList != null && !nodesList.isEmpty()) {
                    FileSystemInfo fileInfo = FileSystemInfo.getInstance();
                    for (String node : nodesList) {
                        logger.log(Level.INFO, "Checking the existence of PKCS#11 library path: " + libPath + " on node : " + node);
                        try {
                            if (fileInfo.doesRemoteDirExist(node, libPath)) {
                                logger.log(Level.INFO, libPath + " directory exists");
                                String[] dirContents = fileInfo.getDirectoryContents(node, libPath);
                                if (dirContents != null && dirContents.length > 0) {
                                    logger.log(Level.INFO, libPath + " directory is non-empty");
                                    pkcs11LibsSet.add(libPath);
                                }
                            } else if (fileInfo.remoteFileExists(node, libPath)) {
                                logger.log(Level.INFO, libPath + " file exists");
                                pkcs11LibsSet.add(libPath);
                            } else {
                                logger.log(Level.INFO, libPath + " does not exist on node: " + node);
                            }
                        } catch (AssistantException e) {
                            // A node that cannot be checked is skipped for this path, and other
                            // nodes and paths are still checked.
                            logger.log(Level.WARNING, "Failed to check the existence of the library path: " + libPath);
                        }
                    }
                } else {

                    logger.log(Level.INFO, "Checking the existence of PKCS#11 library path: " + libPath + " on local node");
                    // The local check follows the same rule: a directory must list at least one
                    // entry to count.
                    if (OsUtilsBase.isDirPresent(libPath)) {
                        String[] dirContents = new File(libPath).list();
                        if (dirContents != null && dirContents.length > 0)
                            pkcs11LibsSet.add(libPath);
                    } else if (OsUtilsBase.isFilePresent(libPath)) {
                        pkcs11LibsSet.add(libPath);
                    } else {
                        logger.log(Level.INFO, libPath + " does not exist on local node");
                    }
                }
            }
        }
        logger.log(Level.INFO, "PKCS11 libraries present in the system: " + pkcs11LibsSet.toString());
        return new ArrayList<String>(pkcs11LibsSet);
    }

    /**
     * Chooses the wallet-secret removal by keystore type. OKV uses the OKV delete; KMS, Azure,
     * Google, AWS and EXTERNAL_HSM use the HSM delete; any other type, including null, deletes
     * nothing. SUCCEEDED is returned whenever dbSettings is non-null, and SQL failures propagate
     * as exceptions.
     */
    public static Status deleteClientSecretFromTDEWallet(DBSettings dbSettings,
                                                         TDEKeystoreConfigType tdeKeystoreConfigType,
                                                         DBInfo dbInfo)
            throws SQLFatalErrorException, InterruptedException {
        // Delete the client secret from the TDE wallet.
        Status status = Status.FAILED;
        if (dbSettings != null) {
            String tdeWalletPassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);

            TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();

            if (tdeKeystoreConfigType != null &&
                tdeKeystoreConfigType == TDEKeystoreConfigType.OKV) {
                tdeHelper.deleteOKVClientSecretFromWallet(dbInfo.getSQLStepInterface(),
                        tdeWalletPassword, true);
            } else if ((tdeKeystoreConfigType != null && isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType)) || 
                        (tdeKeystoreConfigType == TDEKeystoreConfigType.EXTERNAL_HSM)) {
                tdeHelper.deleteHSMClientSecretFromWallet(dbInfo.getSQLStepInterface(),
                        tdeWalletPassword, false);
            }

            status = Status.SUCCEEDED;
        } else {
            logger.log(Level.SEVERE, "Setup bean dbSettings is null");
        }
        return status;
    }

    /**
     * Appends to the caller's list every PKCS#11 shared library (.so) found under dirPath on node,
     * descending into subdirectories. The local host, matched by name ignoring case, is scanned by
     * fetchPKCS11LibrariesOnLocalNode; other nodes are walked here with remote calls. A null or
     * empty node or dirPath adds nothing.
     */
    public static void getExistingHSMPKCS11LibraryOnNode(String node, String dirPath, List<String> hsmPKCS11LibFileList) throws AssistantException {

        if (node == null || node.isEmpty()) {
            // If known node is null or empty, return straight away. No need to
            // collect the libs for this node,
            return;
        }
        String localNode = MachineInfo.getInstance().getLocalHostName();
        // An empty local host name makes every node count as remote.
        boolean isLocalNode = ((localNode != null && !localNode.isEmpty()) && localNode.equalsIgnoreCase(node)) ? true : false;

        if (dirPath == null || dirPath.isEmpty()) {
            // If given dirPath is null or empty, return straight away. No need
            // to collect any lib for this dirPath.
            return;
        }
        if (isLocalNode) {
            // The local scan returns its own list, and all of its entries are appended to the
            // shared one.
            hsmPKCS11LibFileList.addAll(TransparentDataEncryptionHelper.fetchPKCS11LibrariesOnLocalNode(dirPath));
        } else {
            FileSystemInfo fileInfo = FileSystemInfo.getInstance();
            StringBuffer currentPath = new StringBuffer(dirPath);
            try {
                // A missing or empty directory only logs a warning and adds nothing.
                if (fileInfo.doesRemoteDirExist(node, dirPath)) {
                    logger.log(Level.INFO, "We are currently at directory - " + dirPath + " on node - " + node);
                    String[] dirContents = fileInfo.getDirectoryContents(node, dirPath);

                    if (dirContents != null && dirContents.length > 0) {
                        boolean isPKCS11LibFound = false;
                        for (String content : dirContents) {
                            // Each entry rebuilds its path from dirPath, so the child path never
                            // picks up earlier entries. Example: /opt/x with entries lib and a.so
                            // recurses into /opt/x/lib and, if a.so is a regular file, adds
                            // /opt/x/a.so.
                            currentPath = new StringBuffer(dirPath);
                            if (content != null && !content.isEmpty()) {
                                currentPath.append(File.separator).append(content);

                                if (fileInfo.doesRemoteDirExist(node, currentPath.toString())) {
                                    // The recursion passes the same list, so libraries in nested
                                    // directories end up in the one result.
                                    getExistingHSMPKCS11LibraryOnNode(node, currentPath.toString(), hsmPKCS11LibFileList);
                                } else if (fileInfo.remoteFileExists(node, currentPath.toString())) {
                                    // A symlink counts only if it points to an existing file
                                    if (isPKCS11LibPathSymLinkOnNodeForUNIX(node, currentPath.toString())) {
                                        // A symlink is accepted only when its name ends in .so and
                                        // test -e shows that its target exists, so dangling links
                                        // are left out.
                                        if (currentPath.toString().endsWith(".so") && isPKCS11LibPathValidSymlinkOnNodeForUnix(node, currentPath.toString())) {
                                            isPKCS11LibFound = true;
                                        }
                                    } else if (currentPath.toString().endsWith(".so")) {
                                        isPKCS11LibFound = true;
                                    }

                                    if (isPKCS11LibFound) {
                                        logger.log(Level.INFO, "PKCS11 library detected at: " + currentPath.toString() + " on node: " + node);
                                        hsmPKCS11LibFileList.add(currentPath.toString());
                                    }
                                }
                            }
                            // Reset for each entry so that a match on one entry cannot cause the
                            // next entry to be added.
                            isPKCS11LibFound = false;
                        }

                    } else {
                        logger.log(Level.WARNING, "The directory " + dirPath + " is empty on node : " + node);
                    }

                } else {
                    logger.log(Level.WARNING, "The directory " + dirPath + " does not exist on node : " + node);
                }
            } catch (AssistantException e) {
                logger.log(Level.WARNING, String.format("Failed to fetch the list of contents from the directory %s on node %s ", currentPath, node), e);
                // Any remote failure aborts the whole walk; currentPath names the entry being
                // checked when it failed, or dirPath if it failed at the top.
                throw new AssistantException(e, AssistantErrorCode.UNABLE_TO_FETCH_REMOTE_DIR_CONTENTS_WARN, new Object[] { currentPath.toString(), node });
            }
        }
    }

    /**
     * True for OKV and for every type that isTDECliSupportedKeyStoreProviderConfigType accepts
     * (KMS, Azure, Google, AWS); false for null and for all other types.
     */
    public static boolean isKnownKeyStoreProviderConfigType(TDEKeystoreConfigType tdeKeystoreConfigType) {
        if (tdeKeystoreConfigType != null
                && (tdeKeystoreConfigType == TDEKeystoreConfigType.OKV
                        || isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType))) {
            return true;
        }
        return false;
    }

    /**
     * True for KMS and the three multicloud types; OKV, HSM, EXTERNAL_HSM, FILE and null all give
     * false.
     */
    public static boolean isTDECliSupportedKeyStoreProviderConfigType(TDEKeystoreConfigType tdeKeystoreConfigType) {
        if (tdeKeystoreConfigType != null
                && (tdeKeystoreConfigType == TDEKeystoreConfigType.KMS
                        || isMCKeyStoreProviderConfigType(tdeKeystoreConfigType))) {
            return true;
        }
        return false;
    }

    /**
     * The multicloud set: exactly Azure, Google and AWS.
     */
    public static boolean isMCKeyStoreProviderConfigType(TDEKeystoreConfigType tdeKeystoreConfigType) {
        if (tdeKeystoreConfigType != null
                && (tdeKeystoreConfigType == TDEKeystoreConfigType.AZURE
                        || tdeKeystoreConfigType == TDEKeystoreConfigType.GOOGLE
                        || tdeKeystoreConfigType == TDEKeystoreConfigType.AWS)) {
            return true;
        }
        return false;
    }

    /**
     * Runs test -L on the remote node, where exit code 0 means the path is a symbolic link.
     * Windows, a null or empty node, a file that remoteFileExists does not report, or any command
     * failure all return false, so callers treat an unknown case as not a link.
     */
    public static Boolean isPKCS11LibPathSymLinkOnNodeForUNIX(String node, String filePath) {

        if (PlatformInfo.getInstance().isWindows() || node == null || node.isEmpty()) {
            return false;
        }
        FileSystemInfo fileInfo = FileSystemInfo.getInstance();

        try {
            if (fileInfo.remoteFileExists(node, filePath)) {
                SecureCommandExecutor commandExecutor = SecureCommandExecutor.getInstance();
                ExecutionResult result = null;
                String command = null;
                try {
                    // Run the command "test -L <symlinkPath> to find if the file is symlink or not.
                    command = PathProvider.getCmdFullPath(Command.TEST) + " -L " + filePath;
                    // The command runs on the named node, not on the local host.
                    result = commandExecutor.run(command, null, null, node);
                } catch (AssistantException ex) {
                    logger.log(Level.WARNING, "isSymlink command execution failed ", ex);
                }

                if (result != null && result.isSuccess() && result.getExitCode() == 0) {
                    logger.log(Level.INFO, "The specified file path - " + filePath + " is a symlink on node - " + node);
                    return true;
                }
            }
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "File existence check failed ", e);
        }
        return false;
    }

    /**
     * Runs test -e on the remote node, which follows links, so for a symlink exit code 0 means its
     * target exists. Returns false on Windows, for a null or empty node, when remoteFileExists
     * reports false or fails, or when the command fails or exits non-zero.
     */
    public static Boolean isPKCS11LibPathValidSymlinkOnNodeForUnix(String node, String filePath) {

        if (PlatformInfo.getInstance().isWindows() || node == null || node.isEmpty()) {
            return false;
        }
        FileSystemInfo fileInfo = FileSystemInfo.getInstance();
        boolean isFilePathExists = false;
        try {
            isFilePathExists = fileInfo.remoteFileExists(node, filePath);
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "File existence check failed ", e);
        }

        if (isFilePathExists) {
            // if PKCS11 library path is symlink, check if the symlink is valid or invalid.
            SecureCommandExecutor commandExecutor = SecureCommandExecutor.getInstance();
            ExecutionResult result = null;
            String command = null;
            try {
                // Run the command "test -e <filePath> to find if the target of the PKCS lib path exists.
                command = PathProvider.getCmdFullPath(Command.TEST) + " -e " + filePath;
                result = commandExecutor.run(command, null, null, node);
            } catch (AssistantException ex) {
                logger.log(Level.WARNING, "isSymlinkValid command execution failed ", ex);
            }
            if (result != null && result.isSuccess() && result.getExitCode() == 0) {
                logger.log(Level.INFO, "The PKCS11 library path  - " + filePath + " is a valid symlink on node - " + node);
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the expected PKCS#11 library locations for a cloud keystore type: one path each for
     * KMS, Google and AWS, and two for Azure. Other types only log and, like null, yield an empty
     * list; a new list is created on each call.
     */
    public static List<String> getPKCS11LibFilePath(TDEKeystoreConfigType tdeKeystoreConfigType) {
        List<String> filePathList = new ArrayList<String>();
        if (tdeKeystoreConfigType != null) {
            switch (tdeKeystoreConfigType) {
            case KMS:
                filePathList.add("/opt/oracle/extapi/64/hsm/kms/libkms-tde-pkcs11.so");
                break;
            case AZURE:
                filePathList.add(TransparentDataEncryptionHelper.AZURE_PKCS11_SO_LIBRARY_PATH);
                filePathList.add(TransparentDataEncryptionHelper.AZURE_PKCS11_SO_LIBRARY_ALT_PATH);
                break;
            case GOOGLE:
                filePathList.add(TransparentDataEncryptionHelper.GCP_PKCS11_SO_LIBRARY_PATH);
                break;
            case AWS:
                filePathList.add(TransparentDataEncryptionHelper.AWS_PKCS11_SO_LIBRARY_PATH);
                break;
            default:
                logger.log(Level.INFO, "Invalid TDE config method " + tdeKeystoreConfigType);
            }
        }
        return filePathList;
    }


    /**
     * Example: wallet root /u01/wr gives /u01/wr/tde_seps/cwallet.sso on a Unix host, using the
     * local separator. A null or empty root gives an empty string rather than null.
     */
    public static String getTDESepsWalletLocation(String walletRoot)
    {
        if(null != walletRoot && !walletRoot.isEmpty()) {
             return walletRoot + File.separator +  "tde_seps" + File.separator + "cwallet.sso";
        }
        return "";
    }

    /**
     * A prompt is needed only when a wallet is already configured and its location is an ASM or
     * Exascale path; the wallet root stands in when no location is set. Null dbSettings gives
     * false.
     */
    public static boolean isTDEPasswordPromptReqForSnapshotClone(DBSettings dbSettings) {
        if (dbSettings != null) {
            String existingWalletLocaton = dbSettings.getTdeWalletLocation();
            if (null == existingWalletLocaton || existingWalletLocaton.isEmpty()) {
                existingWalletLocaton = dbSettings.getTdeWalletRoot();
            }
            if (null != existingWalletLocaton && dbSettings.isIsTdeWalletConfigured()) {
                if (ASMUtils.isASMPath(existingWalletLocaton) || DBStorageLocationHelper.isExaScalePath(existingWalletLocaton)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when Data Guard is configured, this database is the PRIMARY, and the encrypted
     * wallet resource type equals FILE's name ignoring case. Any other role, a missing type or a
     * non-file keystore gives false.
     */
    public static boolean isCreateMasterKey(DatabaseRole databaseRole, String encryptedWRLType, boolean isDataguardConfigured) {
        
        boolean isCreateMasterKey=false;
        if(databaseRole != null && isDataguardConfigured && databaseRole == DatabaseRole.PRIMARY) {
            logger.log(Level.INFO, "Dataguard env and a primary node, Create master key in PDB");
                
            if(encryptedWRLType != null && !encryptedWRLType.isEmpty() && encryptedWRLType.equalsIgnoreCase(TDEKeystoreConfigType.FILE.toString())) {
                isCreateMasterKey=true;
            }
        }
        return isCreateMasterKey;
    }

    /**
     * Method to determine if TDE PWD Prompt is required based on the DBOperationType
     * 
     * @param dbConfigToolSettings
     * @return true - if TDE Pwd is required, false: if TDE Pwd is not required
     */
    public static boolean isTDEPasswordPromptRequired(DBConfigToolSettings dbConfigToolSettings) {
        // Returns false early for null tool or config settings. The nested DBSettings, TDE, PDB
        // and True Cache settings are read without checks, so they must be present. The prompt is
        // required when any listed operation applies; the snapshot-clone prepare and CDB snapshot
        // operations count only when the wallet path is on ASM or Exascale.
        logger.log(Level.INFO, "Method Begin::isTDEPasswordPromptRequired");
        if (dbConfigToolSettings == null) {
            logger.log(Level.INFO, "Cannot check if TDE Password prompt is required, configTool object is null");
            return false;
        } else {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            if (dbConfigSettings == null) {
                logger.log(Level.INFO, "Cannot check if TDE Password prompt is required, configSettings object is null");
                return false;
            }
            
            ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
            DBSettings dbSettings = dbConfigSettings.getDbSettings();

            PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
            TDEConfigSettings tdeConfigSettings = dbConfigSettings.getTDEConfigSettings();

            DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();

            //Set values to the default boolean
            boolean isEncryptPDBTablespaces = false;
            boolean isExportTDEKeysOperation = false;
            boolean isSetKMSKeyVersionOperation = false;
            boolean isConfigureTDEOperation = false;
            boolean isConfigurePDBSnapshotOperation = false;
            boolean isPrepareForTrueCacheInstanceBlob = false;

            // Check operation type and return the boolean value to be set
            if (dbSettings.isConfigureTDE() == BooleanType.TRUE && configPreferenceSettings != null
                    && (configPreferenceSettings.isEncryptAllPDBTablespaces() == BooleanType.TRUE
                            || configPreferenceSettings.getEncryptionPDBTablespaceMap() != null)) {
                isEncryptPDBTablespaces = true;
            }
            isExportTDEKeysOperation = tdeConfigSettings.isExportTDEKeys();
            isSetKMSKeyVersionOperation = tdeConfigSettings.getTDEConfigOperationType() == TDEConfigOperationType.SET_KMS_KEY_VERSION;
            // Configuring TDE needs the password only when no wallet is configured yet.
            isConfigureTDEOperation = dbOperationType == DBOperationType.CONFIGURE_DATABASE && dbSettings.isConfigureTDE() == BooleanType.TRUE
                    && !dbSettings.isIsTdeWalletConfigured();
            isConfigurePDBSnapshotOperation = pdbConfigSettings.isConfigurePDBSnapshot();
            isPrepareForTrueCacheInstanceBlob = dbConfigSettings.getTrueCacheSettings().isPrepareTrueCacheInstanceBlob();

            if (dbSettings.isConfigureTDE() == BooleanType.TRUE && configPreferenceSettings != null
                    && (configPreferenceSettings.isEncryptAllPDBTablespaces() == BooleanType.TRUE
                            || configPreferenceSettings.getEncryptionPDBTablespaceMap() != null)) {
                isEncryptPDBTablespaces = true;
            }

            // Use the wallet location, falling back to the wallet root
            String tdeWalletLocation = dbSettings.getTdeWalletLocation();

            // Only a null location falls back to the wallet root; an empty string is kept as it
            // is.
            if (tdeWalletLocation == null) {
                tdeWalletLocation = dbSettings.getTdeWalletRoot();
            }

            // Snapshot clone operations need the password when the wallet is on ASM or Exascale.
            SnapshotCloneSettings snapshotCloneSettings = dbConfigSettings.getSnapshotCloneSettings();
            boolean isPrepareForSnapshotCloneOperation =
                snapshotCloneSettings != null && snapshotCloneSettings.getSnapshotCloneOperationType() != null &&
                snapshotCloneSettings.getSnapshotCloneOperationType() == SnapshotCloneOperationType.PREPARE_FOR_SNAPSHOT_CLONE;
            boolean createCDBSnapshotOperation = snapshotCloneSettings != null && snapshotCloneSettings.getSnapshotCloneOperationType() != null &&
                                                 snapshotCloneSettings.getSnapshotCloneOperationType() == SnapshotCloneOperationType.CREATE_CDB_SNAPSHOT;
            boolean isWalletLocASMPath = tdeWalletLocation != null && ASMUtils.isASMPath(tdeWalletLocation);
            boolean isWalletLocExascalePath = tdeWalletLocation != null && DBStorageLocationHelper.isExaScalePath(tdeWalletLocation);
            
            // Example: PREPARE_FOR_SNAPSHOT_CLONE with the wallet on ASM returns true, while the
            // same operation with a wallet on a local file system returns false unless another
            // flag is set.
            if (isEncryptPDBTablespaces || isExportTDEKeysOperation || isSetKMSKeyVersionOperation || isConfigureTDEOperation || isConfigurePDBSnapshotOperation ||
                isPrepareForTrueCacheInstanceBlob ||
                ((isPrepareForSnapshotCloneOperation || createCDBSnapshotOperation) && (isWalletLocASMPath || isWalletLocExascalePath))) {
                logger.log(Level.INFO, "An operation that requires the TDE Password is selected");
                return true;
            }

            return false;
        }
    }
}
