/*
 * Builds a new database template from a selected existing template, as one progress-reporting
 * step. executeImpl takes the shared settings bean from DBConfigDriver and, for a non-snapshot
 * clone template, copies the backup pieces, the control file and, when datafiles are encrypted,
 * the TDE wallet next to the new template path, then repoints the clone settings at the new
 * backup. For CDB templates it then puts PDB storage back into the database-wide storage settings:
 * struct-only tablespaces and datafiles for non-clone templates, clone datafile and tempfile lists
 * for clone ones. TemplateUtil.createTemplate finally writes the template from these mutated
 * settings, so every restore must run before it.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.StructOnlyDatafileSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.system.filemgmt.FileSystem;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.util.FileCopy;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;

public class CreateTemplateFromTemplateStep extends  Step
{
    /**
     * Passed to the Step constructor as this step's progress unit; executeImpl reports 20 percent
     * once any file copying is done.
     */
    protected static final int PROGRESS_UNIT = 100;
    private static final String LOG_FILE_NAME = "CreateTemplateFromTemplateStep.log";
    private DBConfigToolSettings dbConfigToolSettings;
    private static Logger logger = Logger.getLogger(CreateTemplateFromTemplateStep.class.getName());

	/**
     * Constructor
     */
    public CreateTemplateFromTemplateStep() 
    {
        
        // The step title is read from the DBCA string resource under CREATE_TEMPLATE, with
        // "Template Creation" given as the default text.
        super(DBCAStepID.CREATE_TEMPLATE_FROM_TEMPLATE,
            Application.getInstance().
                getResource(DBCAConstants.STRING_RESOURCE).getString("CREATE_TEMPLATE","Template Creation"), PROGRESS_UNIT);
    }

    protected void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException 
    {
        // Settings come from the driver's setup bean rather than from stepContext; every helper
        // below mutates this same object, and createTemplate later reads it.
        DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings) DBConfigDriver.getInstance().getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
		TemplateSettings selectedTemplateSettings = templateConfigSettings.getSelectedTemplateSettings();
		// Only non-snapshot clone templates carry backup files to copy; snapshot and non-clone
		// templates go straight to the PDB restore.
		if (selectedTemplateSettings != null && !selectedTemplateSettings.isSnapshotTemplate() && selectedTemplateSettings.isClone())
        {
				logger.log(Level.INFO, "Selected template is clone hence copying backup and control files");
                 
                //Copy DB backup,ctl files
                copyBackupAndControlFiles(dbConfigSettings);
                // The wallet copy reads the source location from the clone settings' jar file, so
                // it must run before that jar is repointed below.
                if(dbConfigSettings.getDbSettings().getStorageSettings().getCloneDatafileSettings().isDatafilesEncrypted())
                {
                	logger.log(Level.INFO, "Selected template is clone and datafiles encrypted hence copying wallet");
                	copyTDEWallet(dbConfigSettings);
                }
                // the new template names its own backup, not the selected template's
                CloneDatafileSettings cloneDatafileSettings = dbConfigSettings.getDbSettings().getStorageSettings().getCloneDatafileSettings();
                // Both copy helpers use getJarFile() as the source template, which is why the
                // clone settings switch to the new template's jar path only after they finish.
                cloneDatafileSettings.setJarFile(templateConfigSettings.getJarFilePath());
                cloneDatafileSettings.setJarFileName(new File(templateConfigSettings.getJarFilePath()).getName());
		}
        
        progressByPercentage(20);
        // A non-clone CDB template gets its PDB tablespaces rebuilt as struct-only storage, a
        // clone CDB template gets its PDB files back into the clone lists, and a non-CDB template
        // needs neither.
        if (!selectedTemplateSettings.isClone() && selectedTemplateSettings.isCDBTemplate()) 
        {
            restorePDBStroageSettingsForTemplateCreation(dbConfigToolSettings);
        }
        else if (selectedTemplateSettings.isCDBTemplate())
        {
            restorePDBCloneFilesForTemplateCreation(dbConfigSettings.getDbSettings());
        }
        // Runs last because it serializes whatever the storage settings hold at this point.
        TemplateUtil.getInstance().createTemplate(dbConfigToolSettings);
    }
    /**
     * Restores the configured PDB datafiles and user tablespaces into the
     * storage settings for template creation.
     * @param dbConfigToolSettings
     */
    private void restorePDBStroageSettingsForTemplateCreation(DBConfigToolSettings dbConfigToolSettings )
    {
        if(dbConfigToolSettings != null)
        {
            DBSettings dbSettings =  dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            StorageSettings storageSettings =  dbSettings.getStorageSettings();
            List<PDBSettings> pdbsList = dbSettings.getPdbSettings();
            // Tablespace definitions are looked up in the preference backup of the storage
            // settings, not in the current ones that receive the results.
            StorageSettings backupStorageSettings = dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().getStorageSettingsBackup();
            if(pdbsList != null)
            {
                for(PDBSettings pdbSettings :pdbsList)
                {
                    List<StorageDataFile> pdbDatafiles = pdbSettings.getDataFiles();
                    if(pdbDatafiles != null)
                    {
                        //Construct Tablespace Map for datafiles
                        Map<String, List<StorageDataFile>> tablespaceToDatafileMap = new HashMap<String, List<StorageDataFile>>();
                        
                        for(StorageDataFile pdbDatafile :pdbDatafiles)
                        {
                            if(tablespaceToDatafileMap.get(pdbDatafile.getTablespace()) ==  null)
                            {
                                tablespaceToDatafileMap.put(pdbDatafile.getTablespace(), new ArrayList<StorageDataFile>());
                            }
                            tablespaceToDatafileMap.get(pdbDatafile.getTablespace()).add(pdbDatafile);
                        }
                        
                        if(!tablespaceToDatafileMap.isEmpty())
                        {
                            // HashMap iteration order is unspecified, so tablespaces are appended
                            // to the storage settings in no fixed order.
                            for(String tablespace : tablespaceToDatafileMap.keySet())
                            {
                                // Yields a clone of the matching backup entry, or null when
                                // nothing matches or cloning fails, in which case this tablespace
                                // is skipped entirely.
                                TablespaceSettings tablespaceSettings = getPDBTablespaceSettings(backupStorageSettings, pdbSettings, tablespace);
                                if(tablespaceSettings!= null)
                                {
                                    List<StructOnlyDatafileSettings> pdbStructOnlyDatafiles = tablespaceSettings.getDatafiles();
                                    List<StorageDataFile> pdbDatafilesForTablespace =tablespaceToDatafileMap.get(tablespace);
                                    
                                    //Update struct only datafiles only if the datafile counts match
                                    if(pdbStructOnlyDatafiles != null && pdbDatafilesForTablespace != null &&  
                                                pdbDatafilesForTablespace.size() == pdbStructOnlyDatafiles.size())
                                    {
                                        for(int i=0;i<pdbStructOnlyDatafiles.size();i++)
                                        {    
                                            StructOnlyDatafileSettings structOnlyDatafile = pdbStructOnlyDatafiles.get(i);
                                            StorageDataFile datafile = pdbDatafilesForTablespace.get(i);
                                            
                                            // Pairs the i-th struct-only file with the i-th PDB
                                            // file of the tablespace and takes the PDB file's
                                            // name, location and size; a null size keeps the
                                            // existing struct-only size.
                                            structOnlyDatafile.setName(datafile.getName());
                                            structOnlyDatafile.setLocation(datafile.getLocation());
                                            if(datafile.getSize() != null)
                                                structOnlyDatafile.setSize(new Size(datafile.getSize().getValue(),datafile.getSize().getUnit()));

                                            storageSettings.getStructOnlyDatafileSettings().add(structOnlyDatafile);
                                        }
                                        
                                    }
                                    //finally append storage settings
                                    storageSettings.getTablespaceSettings().add(tablespaceSettings);
                                    
                                }
                                
                            }
                        }
                    }
                    
                    //User tablespaces are restored into the storage settings
                    
                    List<TablespaceSettings> userTablespaces = pdbSettings.getUserTablespace();
                    // Each user tablespace is cloned and appended along with all its datafiles; a
                    // clone failure logs a warning and skips only that tablespace.
                    if(userTablespaces != null && !userTablespaces.isEmpty())
                    {
                        for(TablespaceSettings userTablespace : userTablespaces)
                        {
                            try
                            {
                                TablespaceSettings clonedUserTablespace = userTablespace.clone();   
                                //Add tablespace to list
                                storageSettings.getTablespaceSettings().add(clonedUserTablespace);
                                //Add the datafiles
                                if(clonedUserTablespace.getDatafiles() != null && !clonedUserTablespace.getDatafiles().isEmpty())
                                {
                                    storageSettings.getStructOnlyDatafileSettings().addAll(clonedUserTablespace.getDatafiles());
                                }
                                
                            }
                            catch(CloneNotSupportedException e)
                            {
                                logger.log(Level.WARNING, "Unable to clone user tablespace settings for pdb:" + pdbSettings.getPdbName() + " tablespaceName:" + userTablespace.getId() , e);
                            }
                        }
                    }
                    
                    
                }
            }
        }
    }
    
    /**
     * Puts the PDB datafiles and temp files of a clone template back into the clone file lists,
     * which they left for the PDBs when the template was loaded.
     * @param dbSettings
     */
    private void restorePDBCloneFilesForTemplateCreation(DBSettings dbSettings)
    {
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        if (dbSettings.getPdbSettings() != null)
        {
            for (PDBSettings pdbSettings : dbSettings.getPdbSettings())
            {
                if (pdbSettings.getDataFiles() != null)
                {
                    for (StorageDataFile pdbDatafile : pdbSettings.getDataFiles())
                    {
                        // TEMPORARY files go back to the clone tempfile list; every other content
                        // type, including a null one, goes to the clone datafile list.
                        if (pdbDatafile.getStorageFileContentType() == StorageContentType.TEMPORARY)
                            storageSettings.getCloneTempfileSettings().getTempfiles().add(pdbDatafile);
                        else
                            storageSettings.getCloneDatafileSettings().getDatafiles().add(pdbDatafile);
                    }
                }
            }
        }
    }

    /**
     * Finds the first tablespace in the given storage settings whose container ID equals the PDB's
     * and whose id matches the name ignoring case, and returns a clone of it. If cloning a match
     * fails, a warning is logged and the search goes on; null arguments, a null list or no match
     * give null.
     */
    private TablespaceSettings getPDBTablespaceSettings(StorageSettings  storageSettings, PDBSettings pdbSettings, String tablespaceName)
    {
        if(storageSettings!= null && pdbSettings != null && tablespaceName != null)
        {
            List<TablespaceSettings> tablespaces = storageSettings.getTablespaceSettings();
            if(tablespaces != null)
            {
                for(TablespaceSettings tablespace :tablespaces)
                {
                    if(tablespace.getConID() == pdbSettings.getContainerDBId() &&  
                            tablespace.getId().equalsIgnoreCase(tablespaceName))
                    {
                        try
                        {
                            return tablespace.clone();
                        }
                        catch(CloneNotSupportedException e)
                        {
                            logger.log(Level.WARNING, "Unable to clone tablespace settings for pdb:" + pdbSettings.getPdbName() + " tablespaceName:" + tablespaceName, e);
                        }
                    }
                }
            }
        }
        
        return null;
    }
    /**
     * Copies the TDE wallet of the source template to the new template.
     * @param dbConfigSettings
     */
    private void copyTDEWallet(DBConfigSettings dbConfigSettings)
    {
    	DBSettings dbSettings =  dbConfigSettings.getDbSettings();
    	StorageSettings storageSettings =  dbSettings.getStorageSettings();
    	TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
    	if(storageSettings != null && storageSettings.getCloneDatafileSettings() != null)
    	{
    		try
    		{
    			logger.log(Level.INFO, "Copying src tde wallet to new template wallet");
    			// The source and target wallet directories are built from each jar path via
    			// TemplateUtil.getTemplateNameWithoutExtn plus a tde subdirectory, with variables
    			// replaced.
    			String sourceTdeWallet = VariableCollectionUtil.getInstance().replaceVariables(TemplateUtil.getInstance().getTemplateNameWithoutExtn(storageSettings.getCloneDatafileSettings().getJarFile()) + File.separator + "tde");
    			String newTdeWallet = VariableCollectionUtil.getInstance().replaceVariables(TemplateUtil.getInstance().getTemplateNameWithoutExtn(templateConfigSettings.getJarFilePath()) + File.separator + "tde");
    			// The target wallet directory is created first so that each copied file has an
    			// existing parent.
    			FileSystemInfo.getInstance().createDirectories(newTdeWallet,dbSettings.getOracleHome());
    			
    			//Copy all files
    			File srcWalletFile = new File(sourceTdeWallet);
    			// Each entry directly inside the source wallet directory is copied under the same
    			// name into the new wallet directory.
    			for(File file :srcWalletFile.listFiles())
    			{
    				FileCopy.copy(file.toString(), newTdeWallet + File.separator + file.getName());
    			}
    			
    		}
    		catch(AssistantException | IOException e)
    		{
    			// Failures are passed to ExceptionManager and not rethrown, so the step carries on
    			// without the wallet copy failing it.
    			ExceptionManager.handle(e);
    		}
    	}
    }
    /**
     * Copies the backup and control file during a template clone.
     */
    private void copyBackupAndControlFiles(DBConfigSettings dbConfigSettings) throws StepExecutionException
    {
    	// Copies the backup pieces and the control file of the source clone template beside the
    	// new template path, giving them the new template's base name.
    	SetupDriver.getInstance().showProgressMssg(Level.INFO, "Copying Backup and control files");
    	
    	DBSettings dbSettings =  dbConfigSettings.getDbSettings();
    	StorageSettings storageSettings =  dbSettings.getStorageSettings();
    	TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();

    	String sourceBackupPath = null;
    	String newBackupPath = null;
    	if(storageSettings != null && storageSettings.getCloneDatafileSettings() != null)
    	{
    		try
    		{
    			// Both paths may contain variables, which are expanded here before any file
    			// handling.
    			sourceBackupPath = VariableCollectionUtil.getInstance().replaceVariables(storageSettings.getCloneDatafileSettings().getJarFile());
    			newBackupPath = VariableCollectionUtil.getInstance().replaceVariables(templateConfigSettings.getJarFilePath());
    				
    		}
    		catch(AssistantException e)
    		{
    			// A failed replacement is handed to ExceptionManager and the step fails.
    			ExceptionManager.handle(e);
    			// Unlike the wallet copy, a replacement failure here also ends the step with
    			// StepExecutionException.
    			throw new StepExecutionException(e.getMessage());
    		}
    		
    	}
    	logger.log(Level.INFO,"Source backup file : " + sourceBackupPath);
    	logger.log(Level.INFO,"New backup file to be created: " + newBackupPath);
    	File sourceBackupFile = new File(sourceBackupPath);
    	final String sourceBackupFileName =sourceBackupFile.getName();
    	
    	// Every backup piece is looked for in the source backup file's own directory.
    	String templateLocation = sourceBackupFile.getParent() + File.separator;
    	
    	File templateDir  = new File(templateLocation);
    	// Get a listing of all files under the directory whose names
        // start with the source backup file name
        File [] completeBackupFiles = templateDir.listFiles( new FilenameFilter()
        {
            // Matches names that start with the full source backup file name, extension included,
            // so the base file and any piece whose name extends it are selected.
            public boolean accept(File file, String name)
            {
                boolean accept = false;
                String filePrefix = sourceBackupFileName;
                if ( name != null && name.startsWith(filePrefix) )
                    accept = true;
                return accept;
            }
        });
    	// Holds the target for each source piece at the same index, used by the copy loop below.
    	File [] newBackupFileNames  = new File [completeBackupFiles.length] ;
    	
    	// The new jar path must contain a dot; for example "/t/new.dfb" gives "/t/new", and each
    	// piece keeps its own extension as FileSystem.getFileExtension reports it.
    	String newJarWithoutExtn = newBackupPath.substring(0, newBackupPath.lastIndexOf("."));
    	
    	for(int i = 0; i < completeBackupFiles.length; i++)
    	{
       	    String extention = FileSystem.getFileExtension(completeBackupFiles[i]);
    	    newBackupFileNames[i] =  new File(newJarWithoutExtn +"."+ extention);
    	}
    	
    	try
    	{
            for(int i = 0; i < completeBackupFiles.length; i++)
            {
                // An IOException on any piece stops the remaining copies and is rethrown as
                // StepExecutionException.
                FileCopy.copy(completeBackupFiles[i],newBackupFileNames[i]);
            }
            
            	// The control file is not caught by the prefix filter because its name lacks the
            	// full backup extension; for example "src.dfb" gives base "src" and source
            	// "<dir>/src.ctl", copied to the new base path plus ".ctl".
            	String sourceBackupFileBaseName = sourceBackupFileName.substring( 0, (sourceBackupFileName.lastIndexOf(".")));
            	String sourceTemplateDBControlfile = templateLocation+ sourceBackupFileBaseName + "." + "ctl";
            	logger.log(Level.INFO,"Source template db control backup file : " + sourceTemplateDBControlfile);
    		FileCopy.copy(sourceTemplateDBControlfile,newJarWithoutExtn +"."+ "ctl");
    	}
    	catch(IOException exception)
    	{
            throw new StepExecutionException(exception.getMessage());
        }
    
    }
    /**
     * Return the log file name related to this step.
     */
    public String getStepLogFileName()
    {
        // Returns a fixed name, so every run of this step reports the same log file name.
        return LOG_FILE_NAME;
    }
}
