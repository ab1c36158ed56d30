/*
 * Validates the database chosen for a management operation before the flow moves on. Each call
 * clears errorMessages, reads the tool, DB and instance settings from the flow context, and runs
 * up to four independent checks. On ASM storage, MANAGE_INSTANCE and DELETE_DATABASE require ASM
 * disk groups to be visible. For deletion of a single-instance database, the instance_name
 * parameter must match the selected source database. Adding an instance to a Data Guard database
 * needs a valid SYSDBA password. Configuring a database or PDB with vault file permission updates
 * requires ExaScale. The checks only add messages; none of them stops the others.
 */
package oracle.assistants.dbca.validator;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.InstanceMgmtType;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.lib.PlatformInfo;
import oracle.assistants.common.lib.asm.ASMInfo;
import oracle.assistants.common.lib.db.SystemDBsInfo;
import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.asm.DiskGroup;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.Severity;

/**
 * The Class PostDBSelectionValidator.
 *
 */
public class PostDBSelectionValidator implements CompositeValidator 
{
	/**
	 * Shared by every helper method below; each adds to it and none clears it except validate.
	 */
	private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();
	private static Logger logger = Logger.getLogger(PostDBSelectionValidator.class.getName());
	
	/**
	 * Validate.
	 *
	 * @param flowContext the flow context
	 * @throws ValidationException the validation exception
	 */
	@Override
	public void validate(FlowContext flowContext) throws ValidationException 
	{
		
		this.errorMessages.clear();
		
		logger.info("Inside PostDBSelectionValidator");
		DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
		DBOperationType dbOperationType = dbConfigToolSettings.getDBOperationType();
		
		// DB config settings come straight from the flow context here, and their dbSettings feed
		// every check that follows.
		DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
		
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
                // May be null; the checks that use it guard against that.
                InstanceMgmtSettings instanceMgmtSettings=flowContext.getBean(InstanceMgmtSettings.class);

		StorageType storageType = dbSettings.getDbFileStorageType();
		
		
		
		// Performs for MANAGE_INSTANCE, DELETE_DATABASE flows
		if((storageType==StorageType.ASM)&&(dbOperationType==DBOperationType.MANAGE_INSTANCE||dbOperationType==DBOperationType.DELETE_DATABASE))
		{	
			// Starts as WARNING and becomes FATAL only for MANAGE_INSTANCE with ADD_INSTANCE; for
			// example, DELETE_DATABASE stays WARNING, as does MANAGE_INSTANCE with any other
			// instance type.
			Severity msgSeverity=Severity.WARNING;
			if(dbOperationType==DBOperationType.MANAGE_INSTANCE&&instanceMgmtSettings!=null&&instanceMgmtSettings.getInstanceMgmtType()==InstanceMgmtType.ADD_INSTANCE)
			{
				msgSeverity=Severity.FATAL;
			}
			else if(dbOperationType==DBOperationType.DELETE_DATABASE)
			{
				msgSeverity=Severity.WARNING;
			}
			
			
			//Validate the ASM , for management operations to be performed later.
			List<DiskGroup> diskGroupList = ASMInfo.getInstance().getDiskGroups();
			// A null or empty disk group list gives a single ASM-not-validated message with the
			// severity chosen above.
			if(diskGroupList==null || diskGroupList.size()==0)
			{
				this.errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.ASM_INSTANCE_NOT_VALIDATED_ERR,
                                      msgSeverity, new Object[] {}));
			}
		}
		
		if(dbOperationType == DBOperationType.DELETE_DATABASE){
			validateDBForDeletion(dbSettings);
		}
		
		//ADD_INSTANCE
		boolean isAddInstanceFlow = ((instanceMgmtSettings!=null)&&(instanceMgmtSettings.getInstanceMgmtType()!=null)&&(instanceMgmtSettings.getInstanceMgmtType()==InstanceMgmtType.ADD_INSTANCE));
		// Needs all three conditions; adding an instance to a database without Data Guard skips
		// the password check.
		if(dbOperationType == DBOperationType.MANAGE_INSTANCE && isAddInstanceFlow &&
                    dbSettings.isDataguardConfigured())
        {
			validateSYSDBAPasswordForAddInstance(dbSettings);
        }
		//EXA-SCALE
		PDBConfigSettings pdbConfigSettings = flowContext.getBean(PDBConfigSettings.class);
		// Runs for CONFIGURE_DATABASE whatever the PDB settings, or for any operation whose PDB
		// settings ask for CONFIGURE_PDB.
		if((dbOperationType == DBOperationType.CONFIGURE_DATABASE) ||
			( (pdbConfigSettings!=null)&&
			  (pdbConfigSettings.getPdbMgmtType()!=null)&&
			  (pdbConfigSettings.getPdbMgmtType()==PDBMgmtType.CONFIGURE_PDB)))

		{	
			validateExaScaleConfiguration(dbConfigSettings);
		}
		
	}//end of validate() 
	

	/**
	 * A null config type counts as single instance, so only a config type known to be something
	 * other than SI skips this check.
	 */
	private void validateDBForDeletion(DBSettings dbSettings) {
		DBConfigType dbConfigType = dbSettings.getDbConfigType();
		boolean isSourceDBSI = true;
		
		if(dbConfigType != null)
			isSourceDBSI = dbConfigType == DBConfigType.SI;

		if(isSourceDBSI){
			String sourceDB = dbSettings.getSourceDB();
			String sid = null;
			// sid is set only when the instance_name parameter exists and is marked included;
			// otherwise nothing is compared.
			if(dbSettings.getInitParamCollection()!=null)
	        {
	            InitParamSettings instanceNameParam =
	                dbSettings.getInitParamCollection().getInitParam("instance_name");
	            if(instanceNameParam!=null&&instanceNameParam.isInclude())
	            {
	                sid = instanceNameParam.getValue();
	            }
	        }
			if(sid != null && !sid.isEmpty()){
				boolean isSourceDBSameAsSID = true;
				
				// Example: sid "ORCL" and source "orcl" match on Windows, but on other platforms
				// they mismatch and produce the warning below.
				if(PlatformInfo.getInstance().isWindows()){
					//In windows, matching the Source DB with SID (or)Instance Name 
					//should be non-case sensitive
					isSourceDBSameAsSID = sid.equalsIgnoreCase(sourceDB);
				} else {
					isSourceDBSameAsSID = sid.equals(sourceDB);
				}
				
				if(!isSourceDBSameAsSID){
					// The mismatch warning is always added; the error below is added as well only
					// when both names exist as SIDs.
					this.errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.SOURCE_DB_MISMATCH_SID_WARN,
					                      new Object[] { sid, sourceDB}));
					// Both names are looked up in the current DBCA Oracle home, so the error means
					// the source name points at a different existing database.
					boolean sourceDBExists = isSIDExists(sourceDB);
					boolean sidExists = isSIDExists(sid);
					logger.log(Level.INFO, "sourceDBExists");
					if(sourceDBExists && sidExists){
						this.errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.SOURCE_DB_REFERS_TO_EXISTING_DATABASE_ERR,
							                      new Object[] { sid, sourceDB}));
					}				
				}
			}
		}
	}

	private boolean isSIDExists(String database) {		
		return SystemDBsInfo.getInstance().isSIDExist(DBCAHome.getInstance()
				.getHome(),database);
	}
	
	/**
	 * Validates the SYSDBA credentials needed to add an instance to a Data Guard database.
	 */
	private void validateSYSDBAPasswordForAddInstance(DBSettings dbSettings)
    {
        String sysDBAUserName = dbSettings.getSysDBAUserName();
        String sourceDB=dbSettings.getSourceDB();
        //validate the sys user password 
        String sysDBAPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
        // An empty password adds this error but does not return, so the check below still runs and
        // can add a second message.
        if(sysDBAPassword==null || sysDBAPassword.isEmpty())
        {
            this.errorMessages.add(new ValidationStatusMessage(
                DBCAErrorCode.SYS_DB_USER_PASSWORD_EMPTY_ERR,
                new Object[] { sysDBAUserName, sourceDB, InstanceMgmtType.ADD_INSTANCE.toString()}));
        }
        // Any non-null result from the generic check counts as an invalid password, checked
        // against the current DBCA home.
        if(GenericValidator.validateSysDbaPassword(sysDBAUserName, sysDBAPassword, DBCAHome.getInstance().getHome())!=null)
        {
            this.errorMessages.add(new ValidationStatusMessage(
                AssistantErrorCode.INVALID_SYSDBA_PASSWORD_ERR,
                new Object[] { sysDBAUserName}));
        }
    }
	
	/**
	 * Validates that ExaScale is configured when vault file permissions are to be updated.
	 *
	 * @param dbConfigSettings the db config settings
	 */
	private void validateExaScaleConfiguration(DBConfigSettings dbConfigSettings) {
		logger.info("Validate is ExaScale Configured");
		boolean isUpdateVaultFilesPermission = false;
		if(dbConfigSettings.getVaultStorageUpdateSettings()!=null){
		isUpdateVaultFilesPermission = dbConfigSettings.getVaultStorageUpdateSettings().isUpdateVaultFilesPermission();
		}
		if(isUpdateVaultFilesPermission){
			// The ExaScale helper is obtained for the current DBCA home, with null as its second
			// argument.
			ExaScaleUtils exaScaleUtils = ExaScaleUtils.getInstance(DBCAHome.getInstance().getHome(),null);
			boolean isExaScaleConfigured = exaScaleUtils.isExaScaleConfigured();
			if(!isExaScaleConfigured){
				errorMessages.add(new ValidationStatusMessage(
						AssistantErrorCode.EXASCALE_STORAGE_NOT_CONFGIURED_ERR, new Object[0]));					
			} 
		}
		}
	
	

	/**
	 * Gets the validation status messages.
	 *
	 * @return the validation status messages
	 */
	@Override
	public StatusMessages<ValidationStatusMessage> getValidationStatusMessages()
	{
		// Returns the live list that validate refills, not a snapshot.
		return this.errorMessages;
	}
}
