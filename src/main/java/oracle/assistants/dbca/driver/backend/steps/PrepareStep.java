/*
 * Prepares for a database operation. On the first attempt it asks the Host context to prepare and
 * fails the step if that returns false. It then branches on the operation type in the driver's
 * shared settings and creates the directories that the operation will need. Directory lists are
 * built by getDirsForDBCreation and getDirsForDuplicateDB, which add each resolved path through
 * checkandAddPath so that it appears once. Creation then goes to ASM, is skipped for Exascale, or
 * goes to the filesystem with RAC node and sharedness handling. Errors from directory creation
 * inside executeImpl are passed to ExceptionManager.handle instead of failing the step.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.ArchiveModeParamSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.InstanceMgmtType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.StorageSettingsHelper;
import oracle.assistants.common.validator.extsupport.StorageLocationCheck;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.OKVConfigSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.MigrationType;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * Registered with the step framework under PREPARE_STEP with a progress weight of PROGRESS_UNIT;
 * the framework calls executeImpl and getStepLogFileName.
 */
public class PrepareStep extends Step {

    /**
     * Progress weight handed to the Step constructor; subclasses can read it because it is
     * protected.
     */
    protected static final int PROGRESS_UNIT = 100;
    /**
     * Fixed log file name returned by getStepLogFileName.
     */
    private static final String LOG_FILE_NAME = "PrepareStep.log";

    private static Logger logger = Logger.getLogger(PrepareStep.class.getName());

    public PrepareStep() {
        // The display label is read from the string resource under the "PREPARE_STEP" key, with
        // the English text as the fallback when the key has no entry.
        super(DBCAStepID.PREPARE_STEP, Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).getString("PREPARE_STEP", "Prepare for db operation"),
              PROGRESS_UNIT);
    }

    @Override
    protected void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException {
        // The step context must be a Host; any other context type fails here with a
        // ClassCastException.
        Host host = (Host)stepContext;

        // host.prepareStep runs only when the try count is 0 or 1, so a retried step skips host
        // preparation and goes straight to directory preparation.
        if (getTryCount() <= 1) {
            if (!host.prepareStep()) {
                logger.log(Level.WARNING, "host::prepareStep() method returned: false");
                logger.log(Level.WARNING, "Throw Step exception as prepareJob has failed.");

                // The failure message is localized, with a default text when the resource key is
                // missing.
                String errorMesage =
                    Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).getString("DBCA_PREPARE_OPERATION_FAILED", "Prepare Operation has failed.");
                throw new StepExecutionException(errorMesage);
            }
        }

        // Settings come from the driver singleton's setup bean, not from the step context, so
        // every step reads and writes the same settings objects.
        DBConfigToolSettings dbConfigToolSettings=(DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();
        DBConfigSettings dbConfigSettings= dbConfigToolSettings.getDbConfigSettings();

        DBCAHome oracleHome = DBCAHome.getInstance();
    
        TemplateConfigSettings templateConfigSettings=dbConfigSettings.getTemplateConfigSettings();
        TemplateSettings templateCreationSettings=templateConfigSettings.getTemplateCreationSettings();        
        
        // Operation types with no case here fall through the switch, so for them the step does
        // nothing beyond host preparation.
        switch (dbConfigToolSettings.getDBOperationType()) {
        case CREATE_DB: {

            // For create, password prompts for script generation are registered once, and the flag
            // is then cleared in the shared settings, so a retry of this step does not register
            // them again.
            if (dbConfigSettings.isGenerateScript()) {
                host.addPasswordPromptForScriptGen();
                dbConfigSettings.setGenerateScript(false);
            }
            break;    
        }
        case MANAGE_TEMPLATE: {
            
            switch (templateConfigSettings.getTemplateMgmtType()) {

                case CREATE_TEMPLATE: {

                    switch (templateConfigSettings.getTemplateCreationType()){

                        case CREATE_TEMPLATE_FROM_TEMPLATE: {

                            // Stays null if variable replacement throws, because the handler does
                            // not rethrow.
                            File templateCreationFile = null;

                            // replace variables in template location
                            try {

                                // Variables in the template path are resolved first, and only the
                                // parent directory is created, because the path names the template
                                // file itself.
                                templateCreationFile =
                                        new File(VariableCollectionUtil.getInstance().replaceVariables(templateCreationSettings.getPath()));
                            } catch (AssistantException e) {
                                ExceptionManager.handle(e);
                            }

                            logger.log(Level.INFO, "Creating Dir for create template from template:" + templateCreationFile.getParent());
                            try {
                                // The resolved parent directory is created with the two-argument
                                // call, which takes the Oracle home and no node list.
                                FileSystemInfo.getInstance().createDirectories(templateCreationFile.getParent(), oracleHome.getHome());
                            } catch (AssistantException e) {
                                ExceptionManager.handle(e);
                            }
                            break;
                        }

                        case CREATE_TEMPLATE_FROM_DB: {
                            // Nothing to process
                            break;
                        }
                    }
                    break;
                }                    
                case DELETE_TEMPLATE: {
                    // Nothing to process
                    break;
                }
            }
            break;
        }
        // Snapshot uses only the base list from getDirsForDBCreation and creates it locally, with
        // no ASM or RAC handling.
        case SNAPSHOT_DB: 
        {
            try {
                logger.log(Level.INFO, "Invoking method to create directory ");
                createNewDirsForSnapshotDBcreation(dbConfigToolSettings);
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "Exception occured while creating directory ");
                ExceptionManager.handle(e);
            }              
        
            break;
        }
        // Duplicate creates the base list plus password file, TNS_ADMIN, datafile and wallet
        // directories, then configures the key vault link when needed.
        case DUPLICATE_DB:
        {
            try 
            {
                logger.log(Level.INFO, "Invoking method to create new directories ");
                createNewDirsForDuplicateDB(dbConfigToolSettings);
            } catch (AssistantException e) 
            {
                logger.log(Level.WARNING, "Exception occured while creating new directories ");                    
                ExceptionManager.handle(e);
            }              
        
            break;    
        }
        // Rename builds the same directory list as duplicate, through getDirsForDuplicateDB.
        case RENAME_DB:
        {
            try {
                logger.log(Level.INFO, "Invoking method to create new directories ");
                createNewDirsForRenameDB(dbConfigToolSettings);
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "Exception occured while creating new directories ");
                ExceptionManager.handle(e);
            }
        
            break;
        }  
        case MANAGE_PDB:
        {
            PDBConfigSettings pdbConfigSettings= dbConfigSettings.getPDBConfigSettings();
        
            // Only relocate and remote PDB sources create a directory; local and clone sources,
            // and unplug, delete and modify, need nothing here.
            switch (pdbConfigSettings.getPdbMgmtType()) {
                case CREATE_PDB: 
                {
                    switch (pdbConfigSettings.getPdbSourceType()) 
                    {
                        case CREATE_PDB_FROM_RELOCATEPDB:
                        case CREATE_PDB_FROM_REMOTEPDB:
                        {
                        //updating only the current PDB
                            try 
                            {
                                logger.log(Level.INFO, "Invoking method to create new directories ForPDBCreationFromRemotePDB");
                                // Only the datafile folder of the current PDB in the settings list
                                // is created.
                                createNewDirsForPDBCreationFromRemotePDB(dbConfigToolSettings);
                            } catch (AssistantException e) 
                            {
                                logger.log(Level.WARNING, "Exception occured while creating new directories ");                    
                                ExceptionManager.handle(e);
                            }                                                     
                            break;
                        }    
                        case CREATE_PDB_FROM_LOCALPDB:
                        case CREATE_PDB_FROM_CLONEPDB: {
                            break;
                        }
                    }
                    break;
                }
                case UNPLUG_PDB:
                case DELETE_PDB:
                case MODIFY_PDB:
                {
                    break;
                }
            }            
            break;
        }
        case MANAGE_INSTANCE:
        {
            // Instance settings are read before the try block, so a null settings object fails
            // outside the handler.
            InstanceMgmtSettings instanceMgmtSettings=dbConfigSettings.getInstanceMgmtSettings();
        
			try {
                // This line is logged for every instance operation, before the type is checked.
                logger.log(Level.INFO, "Invoking method to create new directories For Add Instance");
				// Only ADD_INSTANCE creates directories; other instance operations only log the
				// line above.
				if ( instanceMgmtSettings.getInstanceMgmtType()==InstanceMgmtType.ADD_INSTANCE)
				{
					createNewDirsForAddInstance(dbConfigToolSettings);	
				}	
            } catch (AssistantException e) 
            {
                logger.log(Level.WARNING, "Exception occured while creating new directories ");                    
                ExceptionManager.handle(e);
            }                     
            break;
        }
        
        case MANAGE_DATA:
        {
            // Null manage-data settings, and any migration type other than RESTORE_FROM_SERVICE,
            // create nothing.
            if (dbConfigSettings.getManageDataSettings()!=null) {
                if(dbConfigSettings.getManageDataSettings().getMigrationType()== MigrationType.RESTORE_FROM_SERVICE)
                {
                try {
                        logger.log(Level.INFO, "Invoking method to create datafiles directories");
                        // Only the datafile directory under the database file location is created
                        // for a restore from service.
                        createNewDirsForImportData(dbConfigSettings.getDbSettings());
						} 
					catch (AssistantException e) {
						logger.log(Level.WARNING, "Exception occured while creating new directories ");                    
                        ExceptionManager.handle(e);
					}
                }
            }
            break;
        }
        
        }
    }



    /**
     * Creates the TNS_ADMIN directory on each node of a new instance
     * @param dbConfigToolSettings
     */
    public void createNewDirsForAddInstance(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {

        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        InstanceMgmtSettings instanceMgmtSettings=dbConfigToolSettings.getDbConfigSettings().getInstanceMgmtSettings();

        // Maps instance names to node names; only the node names are used.
        Map<String, String> instanceToNodeMap=instanceMgmtSettings.getInstanceToNodeMap();

		String newNode=null;
		
		// A null or empty map creates nothing.
		if ( instanceToNodeMap!=null && instanceToNodeMap.size() > 0){

            for (Map.Entry<String, String> row : instanceToNodeMap.entrySet()) {
				// For each mapped node, the same TNS_ADMIN directory is created on that node; an
				// entry whose node is null is skipped.
				newNode=row.getValue(); 
				
				if ( newNode!=null ) {

					String dirsToCreate=null;

					String path=null;
					// TNS_ADMIN is read from the environment on every entry; when it is unset or
					// empty, no directory is created for any node.
					path=getTNSADMINEnvValue();
        
					if (path!=null && !path.isEmpty())
					{
						File dir=new File(path);
						// java.io.File normalizes the path, for example removing a trailing
						// separator, so "/u01/net/" becomes "/u01/net".
						dirsToCreate=dir.getPath();
						createNewDirsForAddInstance(dirsToCreate, dbSettings, newNode);
					}
        }
			}	
		}
    }

    /**
     * Does nothing when the path is null or blank or the node is null.
     */
    public void createNewDirsForAddInstance(String path, DBSettings dbSettings, String newNode) throws AssistantException{
 
    if (path != null && !path.trim().isEmpty() && newNode!=null) {

            FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
            String oracleHome = DBCAHome.getInstance().getHome();

            // Use of a single element list for node of interest

            List<String> nodeList= new ArrayList<String>();
            // The list holds only the new node, so the directories are created on that node alone.
            nodeList.add(newNode);

            // Sharedness is not checked; the path is always passed as node-local.
            boolean isSharedPath=false;
            // Any configuration type other than SI counts as RAC.
            boolean isRAC = (dbSettings.getDbConfigType() != DBConfigType.SI);
            

            // Unlike the other createDirectories calls in this class, this one passes an extra
            // "750" argument.
            fileSystemInfo.createDirectories(path, isRAC, oracleHome, nodeList, isSharedPath, "750");

            logger.log(Level.INFO, "Creating Dir :" + path);
    
        }

    }

    /**
     * Creates each folder from getDirsForDBCreation with the two-argument call. An
     * AssistantException on any folder stops the loop and propagates to executeImpl's handler, so
     * later folders are not created.
     */
    public void createNewDirsForSnapshotDBcreation(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
    {
        FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
        String oracleHome = DBCAHome.getInstance().getHome();
        
        List<String> dbFolders = getDirsForDBCreation(dbConfigToolSettings);
        
        for (String dbFolder : dbFolders) {
            fileSystemInfo.createDirectories(dbFolder, oracleHome);
            logger.log(Level.INFO, "Creating Dir :" + dbFolder);                
        }    
    }

    public void createNewDirsForDBCreation(List<String> pathsToCreate, DBSettings dbSettings) throws AssistantException
    {
        // Sorts the caller's list in place, which puts a parent such as "/u01/a" before a child
        // such as "/u01/a/b".
        Collections.sort(pathsToCreate);   
        
        for (String path : pathsToCreate) {   
        
        // Null, blank and separator-free entries are skipped; on Unix a bare "+DATA" contains no
        // "/" and is ignored.
        if (path != null && !path.trim().isEmpty() && path.indexOf(File.separator)!=-1) {
            // For ASM paths, SQL failures are only logged, so the loop goes on to the next path;
            // on interrupt the thread's interrupt flag is set again so callers can still see it.
            if (ASMUtils.isASMPath(path)) {

                //create directories through ASM
                try {
                    logger.log(Level.INFO, "ASM Path = " + path);
                    ASMUtils.getASMUtils().createDirOnDiskGroup(path);

                } catch (SQLFatalErrorException e) {                        
                    logger.log(Level.WARNING, "SQLFatalErrorException occured while creating directory:" + path);
                }catch (InterruptedException e) {
                    logger.log(Level.WARNING, "InterruptedException occured while creating directory:" + path);                    
                    Thread.currentThread().interrupt();
                }
            } 
            else if (DBStorageLocationHelper.isExaScalePath(path)) {
                logger.log(Level.INFO, "Folder to create: " + path + " is Exascale vault");
                logger.log(Level.INFO, "Skip folder creation for Exascale vault :" + path);
            }
            else {
                //create directories through filesystem
                FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
                String oracleHome = DBCAHome.getInstance().getHome();
                boolean isRAC = (dbSettings.getDbConfigType() != DBConfigType.SI);
                List<String> nodeList = null;
                boolean isSharedPath = false;

                if (isRAC) {
                    nodeList = dbSettings.getRacDBSettings().getRacNodesList();
                    // Treated as shared when there is one node, when the nodes see the same path,
                    // or when the path is on ACFS; with one node the short-circuit skips the other
                    // two checks.
                    isSharedPath = (nodeList.size() == 1) || fileSystemInfo.isSharedPath(path, nodeList) ||
                        HAUtils.getInstance().isPathOnACFS(path);
                }

                // The node list is null for single instance, and the call then creates the
                // directory locally.
                fileSystemInfo.createDirectories(path, isRAC, oracleHome, nodeList, isSharedPath);

                logger.log(Level.INFO, "Creating Dir :" + path);
            }
        }
        }    
    }
    
    public void createNewDirsForDuplicateDB(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
    {
        // The list is built completely before any directory is created, so a failure while
        // building it creates nothing.
        List<String> pathsToCreate = getDirsForDuplicateDB(dbConfigToolSettings);
        
        createNewDirsForDBCreation(pathsToCreate, dbConfigToolSettings.getDbConfigSettings().getDbSettings());
        
        DBConfigSettings dbConfigSettings= dbConfigToolSettings.getDbConfigSettings();
        OKVConfigSettings okvConfigSettings=dbConfigSettings.getOKVConfigSettings();
        DBSettings dbSettings=dbConfigSettings.getDbSettings();
        //If TDE keystore type is Oracle Key Vault then create the symbolic link
        if(dbSettings.getTdeKeystoreConfigType() != null && dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.OKV) {
            String  okvHomeLocation = okvConfigSettings.getOKVHomeLocation();
            String  tdeWalletRoot = dbSettings.getTdeWalletRoot();
            TransparentDataEncryptionHelper.configureOKVSymbolicLink(okvHomeLocation, tdeWalletRoot);
        }
    }
    
    public void createNewDirsForRenameDB(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
    {
        DBConfigSettings dbConfigSettings=dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings= dbConfigSettings.getDbSettings();

        // Rename needs the same directories as duplicate, so it reuses that list.
        List<String> pathsToCreate = getDirsForDuplicateDB(dbConfigToolSettings);

        createNewDirsForDBCreation(pathsToCreate, dbSettings);
        
        //If TDE keystore type is Oracle Key Vault then create the symbolic link
        OKVConfigSettings okvConfigSettings=dbConfigSettings.getOKVConfigSettings();
        // Same key vault link handling as for duplicate, after the directories exist.
        if(dbSettings.getTdeKeystoreConfigType() != null && dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.OKV) {
            String  okvHomeLocation = okvConfigSettings.getOKVHomeLocation();
            String  tdeWalletRoot = dbSettings.getTdeWalletRoot();
            TransparentDataEncryptionHelper.configureOKVSymbolicLink(okvHomeLocation, tdeWalletRoot);
        }
    }
    
    /**
     * Based on Pluggable database setting create the required directories
     * @param dbConfigToolSettings
     * @throws AssistantException
     */
    private void createNewDirsForPDBCreationFromRemotePDB(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
    {
        logger.log(Level.INFO, "createNewDirsForPDBCreationFromRemotePDB method begin ..");
        DBSettings localDBSettings=dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        List<PDBSettings> pdbSettingsList=localDBSettings.getPdbSettings();

        // The current PDB is picked from the settings list; when none is found the path stays null
        // and nothing is created, unless variable replacement gives a value.
        PDBSettings localPDBSettings=PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
        
        String localPDBDatafilePath=null;
        if (localPDBSettings!=null) {
            localPDBDatafilePath = localPDBSettings.getDatafileLocation();
        }
        localPDBDatafilePath = VariableCollectionUtil.getInstance().replaceVariables(localPDBDatafilePath);
 

        // Same guard as createNewDirsForDBCreation: the path must be non-blank and contain a
        // separator.
        if (localPDBDatafilePath != null && !localPDBDatafilePath.trim().isEmpty() && localPDBDatafilePath.indexOf(File.separator)!=-1) 
        {

            // ASM failures and interrupts are only logged, so the step still goes on.
            if (ASMUtils.isASMPath(localPDBDatafilePath)) 
            {
                //create directories through ASM
                try {
                    logger.log(Level.INFO, "Creating Dir :" + localPDBDatafilePath + " on diskgroup");

                    ASMUtils.getASMUtils().createDirOnDiskGroup(localPDBDatafilePath);

                } catch (SQLFatalErrorException e) {
                   
                    logger.log(Level.WARNING, "SQLFatalErrorException occured while creating directory:" + localPDBDatafilePath);
               
                }catch (InterruptedException e) {
                    logger.log(Level.WARNING, "InterruptedException occured while creating directory:" + localPDBDatafilePath);
                    
                }

            } 
            else 
            {
                logger.log(Level.INFO, "Creating Dir :" + localPDBDatafilePath + " on FS");
                // Filesystem paths go through createNewDirsOnFS, which works out the RAC node list
                // and sharedness.
                createNewDirsOnFS(localPDBDatafilePath,dbConfigToolSettings);
            }
        }

       
        
    } 
    
    /**
     * Same loop as createNewDirsForSnapshotDBcreation: each folder is created with the
     * two-argument call, and the first failure stops the loop.
     */
    public void createNewDirsForDBcreation(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
    {
        FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
        String oracleHome = DBCAHome.getInstance().getHome();
        List<String> dbFolders = getDirsForDBCreation(dbConfigToolSettings);
        for (String dbFolder : dbFolders) {
            fileSystemInfo.createDirectories(dbFolder, oracleHome);
            logger.log(Level.INFO, "Creating Dir :" + dbFolder);
        }
    }
    
    private void createNewDirsOnFS(String path,DBConfigToolSettings dbConfigToolSettings)throws AssistantException
    {
        logger.log(Level.INFO, "createNewDirsOnFS method begin ..");
        FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
        String oracleHome = DBCAHome.getInstance().getHome();
        DBSettings dbSettings=dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        // Any configuration type other than SI is handled as RAC with the full node list.
        boolean isRAC = (dbSettings.getDbConfigType() != DBConfigType.SI);
        List<String> nodeList = null;
        boolean isSharedPath = false;
        if (isRAC) 
        {
            nodeList = dbSettings.getRacDBSettings().getRacNodesList();
            logger.log(Level.INFO, "createNewDirsOnFS method :: Checking for the sharedness of the path :" + path);
            // Same sharedness rule as createNewDirsForDBCreation, but ACFS is checked before
            // cross-node sharedness.
            isSharedPath = (nodeList.size() == 1) || HAUtils.getInstance().isPathOnACFS(path) || fileSystemInfo.isSharedPath(path, nodeList);
        }
        
        fileSystemInfo.createDirectories(path, isRAC, oracleHome, nodeList, isSharedPath);
        
        logger.log(Level.INFO, "createNewDirsOnFS method :: Created Dir :" + path);
    }
    
    public String getDBFolderForFRA(DBSettings dbSettings) {
        String dbFraLoc = dbSettings.getFraLocation();
        // The unique name is upper-cased: FRA "/u01/fra" with unique name "orcl" gives
        // "/u01/fra/ORCL".
        dbFraLoc += File.separator + dbSettings.getDBUniqueName().toUpperCase();

        return dbFraLoc;
    }

    /**
     * Get the path of the pfile
     * @param dbSettings
     * @return
     */
    public String getPfileFolder(DBSettings dbSettings) {
        // Returns the init file path itself, not its folder; getDirsForDBCreation takes the
        // parent.
        DBCAHome dbcaHome = DBCAHome.getInstance();
        String oracleBase = dbcaHome.getOracleBase();
        String initFile = dbSettings.getInitParamFile();
        // With base "/u01/app/oracle" and unique name "orcl", the default is
        // "/u01/app/oracle/admin/orcl/pfile/init.ora"; a configured file is returned unchanged.
        if (initFile == null || initFile.isEmpty()) {
            // initFile is $ORACLE_BASE/admin/<db unique name>/pfile/init.ora 
            initFile =
                    oracleBase + File.separator + "admin" + File.separator + dbSettings.getDBUniqueName() + File.separator + "pfile" + File.separator + "init.ora";
        }
        return initFile;
    }

    /**
     * Get the HA dump folder
     * @param dbSettings
     */    
    public String getHADumpFolder(DBSettings dbSettings) {
        DBCAHome dbcaHome = DBCAHome.getInstance();
        String oracleBase = dbcaHome.getOracleBase();
        // With base "/u01/app/oracle" and unique name "orcl" this gives
        // "/u01/app/oracle/admin/orcl/hdump"; the name is not upper-cased.
        return oracleBase + File.separator + "admin" + File.separator + dbSettings.getDBUniqueName() + File.separator + "hdump";
    }

    /**
     * Get the data pump dump folder
     * @param dbSettings
     */    
    public final String getDPDumpFolder(DBSettings dbSettings) {
        DBCAHome dbcaHome = DBCAHome.getInstance();
        String oracleBase = dbcaHome.getOracleBase();
        // Same layout as the HA dump folder, ending in "dpdump".
        return oracleBase + File.separator + "admin" + File.separator + dbSettings.getDBUniqueName() + File.separator + "dpdump";
    }

    /**
     * Get the audit directory
     * @return
     */
    private String getAuditDirectory() {
        DBCAHome dbcaHome = DBCAHome.getInstance();
        String oracleBase = dbcaHome.getOracleBase();
        // One audit folder directly under the Oracle base, shared by every database, for example
        // "/u01/app/oracle/audit".
        return oracleBase + File.separator + "audit";
    }

    /**
     * Get the directory of the password file
     * @param dbSettings
     * @return directory of the password file
     */
    public String getPasswordFileFolder(DBSettings dbSettings) {
        String pwdFileLoc = dbSettings.getPasswordFileLocation();

        try {
            // If resolution fails, the warning is logged and the unresolved location is used as it
            // is.
            pwdFileLoc = VariableCollectionUtil.getInstance().replaceVariables(pwdFileLoc);
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Exception occurred while trying to replace variables of the pwd file location.", e);
        }

        String pwdFileFolder = null;

        // The folder is the file's parent; the result is null for a null or empty location, and
        // also when the location has no parent, such as a bare file name.
        if (pwdFileLoc != null && !pwdFileLoc.isEmpty()) {
            File pwdFile = new File(pwdFileLoc);

            pwdFileFolder = pwdFile.getParent();
        }

        return pwdFileFolder;
    }

    /**
     * Get the directory from an InitParam
     * @param initParamCollection
     * @param initParamName InitParam name
     * @return
     */
    public String getDirectoryFromInitParam(InitParamCollection initParamCollection, String initParamName) {
        String directory = null;
        InitParamSettings directoryInitParam = initParamCollection.getInitParam(initParamName);
        // Returns null when the parameter is absent or its value is null or empty, so
        // checkandAddPath then adds nothing.
        if (directoryInitParam != null && directoryInitParam.getValue() != null && !directoryInitParam.getValue().isEmpty()) {
            directory = directoryInitParam.getValue();
        }
        return directory;
    }


    public List<String> getRedologDirectories(StorageSettings storageSettings) {
        List<RedologGroupSettings> redologGroupSettingsList = storageSettings.getRedologGroupSettings();

        List<String> redologDirectories = new ArrayList<String>();

        // Each member location is added once per member, duplicates included; groups with null
        // members are skipped.
        for (RedologGroupSettings redologGroupSettings : redologGroupSettingsList) {
            if (redologGroupSettings.getMembers() != null) {
                for (RedologGroupSettings.Member member : redologGroupSettings.getMembers()) {
                    redologDirectories.add(member.getLocation());
                }
            }
        }
        return redologDirectories;
    }

    public List<String> getCloneDatafileDirectories(DBSettings dbSettings, boolean isCDB, boolean includeTempDatafiles) throws AssistantException {
        // The set removes repeated parent folders, so the returned list is in HashSet iteration
        // order, not in input order.
        Set<String> datafileDirectories = new HashSet<String>();

        List<String> datafiles = StorageSettingsHelper.getDBCloneDatafiles(dbSettings, isCDB, true);

        if (datafiles != null && !datafiles.isEmpty()) {
            File datafile = null;
            for (String datafileName : datafiles) {
                datafile = new File(datafileName);
                datafileDirectories.add(datafile.getParent());
            }
        }

        // Temp file folders are merged into the same set only when requested.
        if (includeTempDatafiles) {
            List<String> tempDatafiles = StorageSettingsHelper.getCloneTempDatafiles(dbSettings, isCDB, true);

            if (tempDatafiles != null && !tempDatafiles.isEmpty()) {
                File tempDatafile = null;
                for (String tempDatafileName : tempDatafiles) {
                    tempDatafile = new File(tempDatafileName);
                    datafileDirectories.add(tempDatafile.getParent());
                }
            }
        }

        return new ArrayList<String>(datafileDirectories);

    }

    public List<String> checkandAddPath(List<String> dirsToCreate, String dirPath) throws AssistantException {
        // Mutates the given list and returns the same list, which is why callers can reassign the
        // result.
        VariableCollectionUtil varialCollectionUtil = VariableCollectionUtil.getInstance();
        
        // Add the resolved path unless the list already contains it
        if (dirPath != null && !dirPath.isEmpty()) {
            File dir = new File(dirPath);
            String path = dir.getPath();
            // Variables are resolved before the duplicate check, so "$ORACLE_BASE/audit" and its
            // resolved form count as one location and are added once.
            if (path != null && 
                    !DBStorageLocationHelper.getInstance().listContainsLocation(dirsToCreate, 
                            varialCollectionUtil.replaceVariables(path))) {
                    dirsToCreate.add(varialCollectionUtil.replaceVariables(path));
               }
            
           }
        return dirsToCreate;
    }
    
    
    /**
     * Returns the directories that needs to be created before database creation can execute
     * on the basis of input db info:
     * <db name>\pfile
     * audit_file_dest (versions below 23)
     * audit
     * diagnostic_dest
     * dpdump
     * <db name>\hdump
     * arcdest
     * FRA folder (duplicate and rename only)
     * @param dbConfigToolSettings
     *
     **/
    public List<String> getDirsForDBCreation(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
    {
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        
        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();
        
        // Order of addition: pfile parent, audit_file_dest, audit, diagnostic_dest, dpdump, hdump,
        // archive destinations, and FRA last.
        List<String> dirsToCreate = new ArrayList<String>();
        
        String path = null;
        
        // Pfile folder
        path = getPfileFolder(dbSettings);
        File dir = new File(path);
        // The parent of the init file, for example ".../admin/orcl/pfile".
        path=dir.getParent();
        dirsToCreate = checkandAddPath(dirsToCreate,path);
        
        // audit_file_dest is added only for database versions below 23.
        if (DBCAHome.getInstance().isVersion23OrHigher())
            logger.log(Level.INFO, "Skipping auditdest for version 23 and above.");
        else {
            logger.log(Level.INFO, "Adding auditdest parameter for older versions");
            path = getDirectoryFromInitParam(dbSettings.getInitParamCollection(), "audit_file_dest");
            dirsToCreate = checkandAddPath(dirsToCreate,path);
        }
        
        // Audit folder
        path = getAuditDirectory();
        dirsToCreate = checkandAddPath(dirsToCreate,path);

        // Diag folder
        path = getDirectoryFromInitParam(initParamCollection, "diagnostic_dest");
        dirsToCreate = checkandAddPath(dirsToCreate,path);
        
        // Dp folder
        path = getDPDumpFolder(dbSettings);

        dirsToCreate = checkandAddPath(dirsToCreate,path);
        
      
       
        // HA dump folder
        path = getHADumpFolder(dbSettings);
        dirsToCreate = checkandAddPath(dirsToCreate,path);
 
        // Archive log folders
        ArchiveModeParamSettings archiveModeSettings = dbSettings.getArchiveModeParameters();
        if (archiveModeSettings != null) 
        {
            List<String> archiveLogLocations = archiveModeSettings.getArchiveLogDest();          
            if(archiveLogLocations !=  null && !archiveLogLocations.isEmpty()){
            			
            			// The archive destination values are converted to paths by
            			// StorageLocationCheck before they are added.
            			List<String> locations = StorageLocationCheck.getArchiveLogPath(archiveLogLocations);
            			
           	 			if (locations != null && !locations.isEmpty())
														{
														for (String archiveLogLocation : locations) {
															dirsToCreate = checkandAddPath(dirsToCreate, archiveLogLocation);
															}
														}
														}
		} 
        
        // FRA folder only for duplicate and rename
        DBOperationType dbOperationType=dbConfigToolSettings.getDBOperationType();
        // The FRA folder is added only for duplicate and rename, and only when FRA is configured.
        if((dbOperationType == DBOperationType.DUPLICATE_DB || dbOperationType == DBOperationType.RENAME_DB)  && dbSettings.isConfigFRA())
        {
            path = getDBFolderForFRA(dbSettings);

            dirsToCreate = checkandAddPath(dirsToCreate,path);
            
        }

         return dirsToCreate;
    }
    
    public List<String> getDirsForDuplicateDB(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
    {
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        // Starts from the full creation list and appends to it.
        List<String> dirsToCreate = getDirsForDBCreation(dbConfigToolSettings);

        String path = null;

        // Password File folder
        path = getPasswordFileFolder(dbSettings);
        dirsToCreate = checkandAddPath(dirsToCreate,path);
        
        // TNS_ADMIN env value 
        path = getTNSADMINEnvValue();
        // TNS_ADMIN is added only when it is set and non-empty.
        if (path!=null && !path.isEmpty())
        {
            dirsToCreate = checkandAddPath(dirsToCreate,path);
        }
        
        // Open create_file_dest for OMF
        if (dbSettings.isUseOMF()) {
            path = getDirectoryFromInitParam(dbSettings.getInitParamCollection(), "db_create_file_dest");
            dirsToCreate = checkandAddPath(dirsToCreate,path);
        }
        // Datafile, tempfiles, redologfiles directories when OMF is not used
        else {
            List<String> datafileLocations = 
                DBStorageLocationHelper.getInstance().getDatafilesFoldersForDBCreation(dbSettings,true, true, true, true);
            if(datafileLocations != null && !datafileLocations.isEmpty()){
            for (String datafileLocation : datafileLocations) {
                dirsToCreate = checkandAddPath(dirsToCreate,datafileLocation);
            }
            }
        }
        // Add wallet root when TDE is configured
        if(dbSettings.isConfigureTDE()== BooleanType.TRUE)
        {  
        File walletRootDir = null;
        String walletRoot = dbSettings.getTdeWalletRoot();
        if (walletRoot != null && !walletRoot.isEmpty()) {
            walletRootDir = new File(walletRoot);
        }
        if (walletRootDir != null) 
        {
            path=walletRootDir.getPath();
            // The raw path is checked first, and checkandAddPath checks again against the resolved
            // path.
            if(!dirsToCreate.contains(path))
                {
                    dirsToCreate = checkandAddPath(dirsToCreate,path);
                    logger.log(Level.INFO, "adding path for TDE Wallet root creation: " + path);
                }
        }
        }
        return dirsToCreate;
    }
    
    

    /**
     * This method will return tns_admin path set in environment
     * 
     * @return
     * String TNS_ADMIN value
     */
     public String getTNSADMINEnvValue()
     {  
          String tnsAdminSetting = null;
          try {
            // System.getenv returns null for an unset variable; a SecurityException or other
            // failure is logged and null is returned.
            tnsAdminSetting = System.getenv().get("TNS_ADMIN");
            if (tnsAdminSetting != null && !tnsAdminSetting.equals("")) {
                logger.log(Level.INFO, "TNS_ADMIN Env variable is used. Value is :" + tnsAdminSetting);
            }
          } catch (Exception e) {
                    logger.log(Level.WARNING, "Unable to fetch TNS_ADMIN Env variable value :", e);
          }
          return tnsAdminSetting;
      }

	public void createNewDirsForImportData(DBSettings dbSettings) throws AssistantException {
        // The unique name keeps its case here, so "+DATA" with "orcl" gives "+DATA/orcl/DATAFILE".
        String importDatafilesDirLocation = dbSettings.getDbFileLocation() + File.separator + dbSettings.getDBUniqueName() + File.separator + "DATAFILE";
		
        	// ASM failures and interrupts are only logged, so the step goes on.
        	if (ASMUtils.isASMPath(importDatafilesDirLocation)) 
			{
                try 
                {
                    ASMUtils.getASMUtils().createDirOnDiskGroup(importDatafilesDirLocation);

                } catch (SQLFatalErrorException e) 
                {                        
                    logger.log(Level.WARNING, "SQLFatalErrorException occured while creating directory:" + importDatafilesDirLocation);  
                }
                catch (InterruptedException e) {
                    logger.log(Level.WARNING, "InterruptedException occured while creating directory:" + importDatafilesDirLocation);                    
                }
            }
            else if (DBStorageLocationHelper.isExaScalePath(importDatafilesDirLocation)) 
            {
                logger.log(Level.INFO, "Folder to create: " + importDatafilesDirLocation + " is Exascale vault");
                logger.log(Level.INFO, "Skip folder creation for Exascale vault :" + importDatafilesDirLocation);
            }
            else
            {
                FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
                String oracleHome = DBCAHome.getInstance().getHome();
                boolean isRAC = (dbSettings.getDbConfigType() != DBConfigType.SI);
                List<String> nodeList = null;
                boolean isSharedPath = false;

                // Same RAC node list and sharedness rule as createNewDirsForDBCreation.
                if (isRAC)
                {
                    nodeList = dbSettings.getRacDBSettings().getRacNodesList();
                    isSharedPath = (nodeList.size() == 1) || fileSystemInfo.isSharedPath(importDatafilesDirLocation, nodeList) ||
                    HAUtils.getInstance().isPathOnACFS(importDatafilesDirLocation);
                }
                fileSystemInfo.createDirectories(importDatafilesDirLocation, isRAC, oracleHome, nodeList, isSharedPath);
                logger.log(Level.INFO, "Creating Dir :" + importDatafilesDirLocation);
        }
	}
	
	@Override
    public String getStepLogFileName() {
        // Constant name, the same for every run of this step.
        return LOG_FILE_NAME;
    }

}
