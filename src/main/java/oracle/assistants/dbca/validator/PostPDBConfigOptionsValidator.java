/*
 * Checks the settings for creating a pluggable database inside an existing container database and
 * records the problems it finds as validation messages, so most failures do not stop the run.
 * validate reads the flow's DBConfigSettings and opens a DBInfo for the source database with the
 * SYSDBA credentials. Only when the management type is CREATE_PDB does it run its checks, in this
 * order: RAC node lookup, custom scripts, datafile location, free space, reuse of a folder that
 * already holds a system datafile, and the DB_FILES limit. validateDataFiles and
 * validateDataFilesSpaceForPDB each build their own message set, which validate merges into the
 * static list that getValidationStatusMessages returns.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.CustomScriptCollection;
import oracle.assistants.common.bean.CustomScriptSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PDBSourceType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.lib.asm.ASMInfo;
import oracle.assistants.common.lib.db.ClusterDBInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.validator.extsupport.StorageLocationCheck;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.PDBFileLocationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.resource.StringResourceBundle;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBUtil;
import oracle.assistants.dbca.util.PDBSelectionHelper;
import oracle.assistants.dbca.util.StorageCustomizationHelper;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;

public class PostPDBConfigOptionsValidator implements CompositeValidator {
	/**
	 * Static, so every instance of this validator shares one list. validate clears it first, so
	 * after a run it holds only that run's messages.
	 */
	private static StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();
	private static Resource resourceBundle =
	Application.getInstance().<Resource>getResource(StringResourceBundle.class.getName());
	private static final Logger logger = Logger.getLogger(PostPDBConfigOptionsValidator.class.getName());
	@Override
	public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
		// Returns the same list object that validate fills, so callers see its contents as of the
		// latest run.
		return errorMessages;
	}
	@Override
	public void validate(FlowContext flowContext) throws ValidationException {
		errorMessages.clear();
	    DBConfigSettings dbConfigSettings =  flowContext.getBean(DBConfigSettings.class);
	    DBSettings dbSettings = dbConfigSettings.getDbSettings();
	    DBCAHome oracleHome = DBCAHome.getInstance();
	    String sourceDB = dbSettings.getSourceDB();
	    String dbUserName = dbSettings.getSysDBAUserName();
	    String dbUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
	    // This connection to the source database supplies both the RAC flag and the current
	    // datafile list used by the DB_FILES check.
	    DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(), sourceDB, dbUserName, dbUserPassword);
		boolean isRAC = dbInfo.isRACDB();
		// Only the first PDB entry is used for the name, storage type and datafile location. It is
		// null when the list is empty, and the pdbName lookup below allows for that.
		PDBSettings pdbSettings = dbConfigSettings.getDbSettings().getPdbSettings().isEmpty() ? null : dbConfigSettings.getDbSettings().getPdbSettings().get(0);
	    PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
		new DBCreationOptionsValidator();
		if(pdbConfigSettings.getPdbMgmtType() == PDBMgmtType.CREATE_PDB) {
		    String pdbName = pdbSettings != null ? pdbSettings.getPdbName() : null;
		    List<String> nodes = null;
		    try {
		    	// Node names are fetched only for a RAC database whose DBInfo is a ClusterDBInfo.
		    	// Otherwise nodes stays null, and null is what the location and free-space checks
		    	// receive. A lookup failure is recorded and validation continues.
		    	if(isRAC && (Object) dbInfo instanceof ClusterDBInfo) {
		    	    String[] nodesResult = ((ClusterDBInfo) (Object) dbInfo).getNodeNames();
		    	    if (nodesResult != null) {
		    	        nodes = Arrays.asList(nodesResult);
					}
		    	}
		    }catch(AssistantException e) {
				errorMessages.add(new ValidationStatusMessage(e));
			}
		    //Custom scripts 
		    CustomScriptCollection customScriptsCollection = flowContext.getBean(CustomScriptCollection.class);
		    if(customScriptsCollection != null && customScriptsCollection.isExecute()) {
		    	List<CustomScriptSettings>  customScripts = customScriptsCollection.getCustomScripts();
		    	errorMessages.addAll(DBCreationOptionsValidator.validateCustomScripts(customScripts));
		    	errorMessages.addAll(DBCreationOptionsValidator.validateDuplicateCustomScripts(customScripts));
		    }
		    
		    // The ASM home is passed to the location check, which needs it for disk-group paths.
		    String asmHome = ASMInfo.getInstance().getASMHome();
		    
		    List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
		    // Returns keeping only the messages gathered so far. Because pdbSettings came from the
		    // same getPdbSettings list, passing this point means pdbSettings is non-null for the
		    // storage checks below.
		    if (pdbSettingsList == null || pdbSettingsList.isEmpty())
		        return;
		    
		    boolean isASMStorage = pdbSettings.getPdbStorageType() == StorageType.ASM;
		    boolean isExaScaleStorage = pdbSettings.getPdbStorageType() == StorageType.EXASCALE;
		    boolean isFSStorage = pdbSettings.getPdbStorageType() == StorageType.FS;
		    boolean useOMFLocation = pdbConfigSettings.getPdbFileLocationType() == PDBFileLocationType.OMF_LOCATION;
		    
		    //Datafile Location
		    String pdbStorageLoc = pdbSettings.getDatafileLocation();
		    String label = resourceBundle.getString("DATAFILE_LOC", "Datafile location*");

		    // Starts as the raw user location. The resolved form built next is what the existence,
		    // length and in-use checks test.
		    String locToValidate = pdbStorageLoc;

		    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
		    // Read once here and passed to the free-space check, where it decides whether ASM
		    // mirror free space is fetched.
		    boolean consumeRequiredMirrorFreeSpace = configPreferenceSettings.isConsumeRequiredMirrorFreeSpace();
		    
		    // Except for Exascale, the PDB name is appended to the folder before variables are
		    // expanded. If either step throws, the error is recorded and locToValidate keeps
		    // whatever value it had reached, so the location check below still runs on it.
		    try {
		    	if (!isExaScaleStorage)
		    		locToValidate = DBStorageLocationHelper.getInstance().appendPDBName(pdbStorageLoc, pdbName, true);
				locToValidate = VariableCollectionUtil.getInstance().replaceVariables(locToValidate);
			} catch (AssistantException e) {
		         logger.log(Level.WARNING, "Could not replace variables", e);
		         errorMessages.add(new ValidationStatusMessage(AssistantErrorCode.UNABLE_TO_REPLACE_VARIABLES_ERR, 
		                                                       new Object [] {pdbStorageLoc, e}));
			}
		    
		    // Validates the resolved path. On RAC it is checked against the node list gathered
		    // above.
		    errorMessages.addAll(StorageLocationCheck.validateLocation(locToValidate, isRAC, label, oracleHome, asmHome, nodes));

		    //Validate length of complete datafile path when FS and OMF location	    
		    if(useOMFLocation && isFSStorage) {		    	
		    	errorMessages.addAll(StorageLocationCheck.validateDataFileFolderLength(locToValidate, label));		    	
		    }
		    boolean isUseLocalUndo = dbConfigSettings.getPDBConfigSettings().isUseLocalUndo();
		    RACDBSettings racConfigSettings = dbSettings.getRacDBSettings();
		    // The instance count is computed as for CREATE_DB from the configuration type,
		    // deployment type, RAC instance names and server pool settings. It is passed with the
		    // local-undo flag so the space check can account for them.
		    int numberOfInstances = StorageCustomizationHelper.getInstanceCountForStorageSettings(DBOperationType.CREATE_DB, dbSettings.getDbConfigType(), dbSettings.getDbDeploymentType(), racConfigSettings.getInstanceNames(), dbSettings.getServerPoolConfigSettings(), false);
		    // Receives the raw pdbStorageLoc, not the resolved locToValidate, and covers every
		    // entry in pdbSettingsList, not only the first.
		    errorMessages.addAll(validateDataFilesSpaceForPDB(pdbSettingsList, pdbStorageLoc,isASMStorage, nodes, isUseLocalUndo, numberOfInstances, consumeRequiredMirrorFreeSpace));
		    // The system-datafile check applies only when the user picked an explicit location
		    // (not OMF) and the PDB is not plugged in from an XML manifest.
		    if (!useOMFLocation && pdbConfigSettings.getPdbSourceType() != PDBSourceType.CREATE_PDB_FROM_XML) {
		    	locToValidate = DBStorageLocationHelper.updatePathWithOSFileSeparator(locToValidate);
		    	//report an error if the chosen location already holds datafiles of a pdb 
		    	String systemDataFile = locToValidate + File.separator +"system01.dbf";
		    	// isASMPath tells isFileExistent whether the path is an ASM path. Only an existing
		    	// system01.dbf counts as in use, not other files in the folder.
		    	boolean systemDataFileExists =  StorageLocationCheck.isFileExistent(systemDataFile, DBStorageLocationHelper.isASMPath(systemDataFile));
		    	if(systemDataFileExists) {
		    		errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_DATAFILE_LOC_IN_USE_ERR, new Object[] {locToValidate}));
		    	}
		    }

	    // The DB_FILES limit check needs the parameter to be set, a PDB entry to exist and that
	    // entry to have a datafile list. If any is missing, the check is skipped silently.
	    InitParamCollection initParamCollection = dbConfigSettings.getDbSettings().getInitParamCollection();
		    InitParamSettings dbFilesSettings = initParamCollection.getInitParam("DB_FILES");
		    if (dbFilesSettings != null && pdbSettings != null && pdbSettings.getDataFiles() != null) {
		        try {
		        	
		            List<String> dataFilesList = dbInfo.getDatafiles();		            
		            // A container that reports no datafiles is treated as an error naming the
		            // database, and no limit comparison is made.
		            if (dataFilesList == null || dataFilesList.isEmpty() || dataFilesList.size() == 0) {
                      errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.DATAFILES_NOT_FOUND_ERR,new Object[] {dbSettings.getDBName()}));
		            } else {//proceed
			            int countOfDataFilesExisting = dataFilesList.size();
			            String noOfDBFilesStr = dbFilesSettings.getValue();
			            // An empty DB_FILES value skips the comparison. Otherwise the value is
			            // parsed as an integer limit.
			            if (noOfDBFilesStr != null && noOfDBFilesStr.length() > 0) {
			                int maxDataFilesAllowed = Integer.parseInt(noOfDBFilesStr);
                            PDBSourceType sourceType = pdbConfigSettings.getPdbSourceType();
                            boolean isUserTableSpaceReqd = pdbConfigSettings.isCreateDefaultUserTablespace();
			                errorMessages.addAll(validateDataFiles(countOfDataFilesExisting, maxDataFilesAllowed, sourceType, isUserTableSpaceReqd, pdbSettings));
			            }
			        }
		        } catch (AssistantException e) {
		        	// A failure to read datafiles from the database becomes a message instead of
		        	// propagating.
		        	errorMessages.add(new ValidationStatusMessage(e));
		        }
		    }	   
		
		}

	}
	
	//Validating whether PDB_DATAFILE_LOC should not contain any files
	public StatusMessages<ValidationStatusMessage> validateForEmptinessInLocation(String pdbStorageLoc){
		// Returns a warning, not an error. No message is produced for a null path, a missing path,
		// or a path whose listFiles is null (not a directory, or unreadable).
		StatusMessages<ValidationStatusMessage> msgs = new StatusMessages<ValidationStatusMessage>();
		if(pdbStorageLoc!=null) {
			File destLoc = new File(pdbStorageLoc);
			if(destLoc.exists()) {
				File[] listOfFiles =destLoc.listFiles();
				if(listOfFiles != null && listOfFiles.length > 0) {
					msgs.add(new ValidationStatusMessage(DBCAErrorCode.PDB_DATAFILE_LOC_NOT_EMPTY_WARN, new Object[] {pdbStorageLoc}));	
				}
			}
		}
		return msgs;
	}	
	
	//Validates number of data files to be created vs available slots
	public StatusMessages<ValidationStatusMessage> validateDataFiles(int existingCountOfDataFilesinCDB, 
	                                                                 int maxDataFilesAllowed, 
	                                                                 PDBSourceType sourceType, 
	                                                                 boolean isUserTableSpaceReqd, 
	                                                                 PDBSettings pdbSettings) {
		StatusMessages<ValidationStatusMessage> msgs = new StatusMessages<ValidationStatusMessage>();
        
        // Worked example: DB_FILES 200 and 195 existing files leave 5 slots. If the source type,
        // default-tablespace choice and PDB settings need 6 new files, 5 < 6 and the error is
        // added. With 6 slots it passes, because equality is allowed.
        int numOfAvailableDataFileSlots = maxDataFilesAllowed - existingCountOfDataFilesinCDB;
        int numOfDataFilesToCreate = PDBSelectionHelper.getInstance().getCountOfNewDataFilesRequired(sourceType, isUserTableSpaceReqd, pdbSettings);
        if(numOfAvailableDataFileSlots < numOfDataFilesToCreate) {
    		// The three counts are logged only when the limit would be exceeded, to help explain
    		// the error.
    		logger.info("Number of data files to be created for new pdb: "+ numOfDataFilesToCreate);
    		logger.info("Number of data files already present in the cdb:" + existingCountOfDataFilesinCDB);
    		logger.info("Number of max data files: " + maxDataFilesAllowed);
            msgs.add(new ValidationStatusMessage(DBCAErrorCode.PDB_MAX_DATAFILES_COUNT_EXCEEDED_ERR,new Object[] {numOfDataFilesToCreate, maxDataFilesAllowed}));
        }
		return msgs;	
	}
	
	public StatusMessages<ValidationStatusMessage> validateDataFilesSpaceForPDB(List<PDBSettings> pdbSettingsList, String pdbLocation, boolean isASMStorage, List<String> nodes, boolean isUseLocalUndo, int numberOfInstances, boolean consumeRequiredMirrorFreeSpace) {
		// A null pdbSettingsList yields an empty message set. Otherwise exactly one
		// storage-specific free-space check runs.
		StatusMessages<ValidationStatusMessage> msgs = new StatusMessages<ValidationStatusMessage>();
		logger.log(Level.INFO, "free space in disk group in pdb pdbLocation " + pdbLocation + " isUseLocalUndo " + isUseLocalUndo + " numberOfInstances "  + numberOfInstances +" consumeRequiredMirrorFreeSpace " + consumeRequiredMirrorFreeSpace);
		
		if(null != pdbSettingsList) {
			try {
				// ASM is chosen by the caller's flag, while Exascale is detected from the path
				// itself. Anything else falls through to the file-system check, which also
				// receives the RAC node list.
				if(isASMStorage) {
				    Size mirrorFreeSpaceInMB = null;
				    //if enabled, get mirror free space of the asm disk group.
				    //A failure to get it is logged and ignored.
				    
				    if (consumeRequiredMirrorFreeSpace) {
				        try {
				            mirrorFreeSpaceInMB = DBUtil.getAvailableMirrorFreeSpace(pdbLocation);
				        } catch (AssistantException e) {
				            logger.log(Level.WARNING, "Ignoring the failure " + e);
				        }
				    }
					// mirrorFreeSpaceInMB is null when the option is off or when its lookup
					// failed, so the disk-group check must handle a null value.
					msgs.addAll(StorageLocationCheck.validateFreeSpaceForPDBInDiskGroup(pdbSettingsList, pdbLocation, isUseLocalUndo, numberOfInstances, mirrorFreeSpaceInMB));
				}else if(DBStorageLocationHelper.isExaScalePath(pdbLocation)) {
					msgs.addAll(StorageLocationCheck.validateFreeSpaceForPDBInExascaleVault(pdbSettingsList, pdbLocation, isUseLocalUndo, numberOfInstances));
				} else {
					String label = resourceBundle.getString("DATAFILE_LOC", "Datafile location*");
					msgs.addAll(StorageLocationCheck.validateFreeSpaceForPDBOnFS(pdbSettingsList, pdbLocation, label, nodes, isUseLocalUndo, numberOfInstances));
				}			
			} catch (ValidationException e) {
				// A ValidationException from any branch becomes one message, so the caller always
				// gets a message set back.
				msgs.add(new ValidationStatusMessage(e));
			}
		}
		
		return msgs;
	}
	
}
