/*
 * Checks the initialization parameters and the time zone of a pluggable database and gathers
 * errors in an instance message list that validate() clears on entry. The parameter check runs for
 * a CDB with a positive PDB count unless a preference property turns it off. It examines the first
 * listed PDB, or the second when the first is PDB$SEED, and reports every included parameter that
 * is not modifiable at PDB level. The time-zone check runs after it, even when the parameter check
 * is skipped, and applies only to MANAGE_PDB operations that create or configure a PDB. It builds
 * a DBInfo for the source database with SYSDBA credentials and accepts the time zone if
 * PDBTimezoneHelper accepts it as an offset or as a region.
 */
package oracle.assistants.dbca.validator;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.PreferenceHelper;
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

/*
 * Validator used to validate PDB init parameters. 
 * Check performed:
 * - Check if a Initialization parameters is modifiable at PDB level.
 * - Check if the timezone of a PDB is valid.
 */
public class PDBInitParamOptionsValidator implements CompositeValidator
{
    /**
     * Holds the findings of the latest validate call, cleared at its start.
     */
    private StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

    private static Logger logger = Logger.getLogger(PDBInitParamOptionsValidator.class.getName());

    public PDBInitParamOptionsValidator()
    {
    }

    public void validate(final FlowContext flowContext) throws ValidationException {
        logger.log(Level.INFO, "Begin method validate");
        messages.clear();
        DBConfigToolSettings dbConfigToolSettings = 
            flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = 
            flowContext.getBean(DBConfigSettings.class);

        // Boolean.valueOf is true only for "true" in any case, so a missing property leaves the
        // parameter check enabled.
        if (Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistants.dbca.skipPDBInitParamOptionValidation"))) {
            logger.log(Level.WARNING, "Skipping PDB Initialization parameter modifiable check");
        }
        else if (dbConfigSettings.getDbSettings().isCDB() && 
                dbConfigSettings.getPDBConfigSettings().getPdbCount() > 0) {
            
            PDBSettings pdbSettings = null;
            
            List<PDBSettings> pdbSettingsList = dbConfigSettings.getDbSettings().getPdbSettings();
            
            if(pdbSettingsList != null && !pdbSettingsList.isEmpty()) {
                // process next PDB Settings if the first one is PDB$SEED
                pdbSettings = pdbSettingsList.get(0);
                // The name is compared case-insensitively. When PDB$SEED is the only entry, it is
                // checked itself.
                if(pdbSettings.getPdbName().equalsIgnoreCase("PDB$SEED") && pdbSettingsList.size() > 1) {
                    pdbSettings = pdbSettingsList.get(1);
                }
                
                InitParamCollection initParamCollection = pdbSettings.getInitParamCollection();
                
                // A missing collection or parameter map means no parameter is checked and no error
                // is raised.
                if(null != initParamCollection && null != initParamCollection.getInitParams()) {
                    Map<String, List<InitParamSettings>> initParams = 
                        initParamCollection.getInitParams();
                    
                    // One name can map to several settings, and each included non-modifiable entry
                    // adds its own error. For example, two such entries for one name give two
                    // messages. Entries with include false are ignored even if not modifiable.
                    for (String initParamName : initParams.keySet()) {
                        List<InitParamSettings> initParamList = initParams.get(initParamName);
                        
                        for (InitParamSettings initParam : initParamList) {
                            if (!initParam.isPdbModifiable() && initParam.isInclude()) {
                                messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_INIT_PARAM_NOT_MODIFIABLE_ERR, 
                                                                     new Object[] { initParamName }));
                            }
                        }
                    }
                }
            }
        }
        // Runs whether or not the parameter check was skipped or applied.
        validatePDBTimezone(dbConfigToolSettings);
    }

    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return messages;
    }

    /* Validate PDB Timezone only for Manage PDB operation
     * when configuring or creating a PDB.
     */
    private void validatePDBTimezone(DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO, "Begin method validatePDBTimezone");

        if (null != dbConfigToolSettings) {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            PDBConfigSettings pdbConfigSettings = 
                dbConfigSettings.getPDBConfigSettings();
            // Any other operation type or management type leaves the time zone unchecked.
            if(dbConfigToolSettings.getDBOperationType() == DBOperationType.MANAGE_PDB &&
               (pdbConfigSettings.getPdbMgmtType() == PDBMgmtType.CONFIGURE_PDB || 
                    pdbConfigSettings.getPdbMgmtType() == PDBMgmtType.CREATE_PDB)) {
                DBSettings dbSettings = dbConfigSettings.getDbSettings();

                // The DBInfo is built before knowing whether a time zone is set. Only the region
                // check below uses it.
                DBInfo dbInfo = 
                    DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSourceDB(), 
                                            dbSettings.getSysDBAUserName(), 
                                            dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                PDBSettings pdbSettings = null;
                List<PDBSettings> pdbSettingsList = dbConfigSettings.getDbSettings().getPdbSettings();
                
                if(pdbSettingsList != null && !pdbSettingsList.isEmpty()) {
                    // Unlike the parameter check, which picks a PDB by position, this one uses the
                    // current PDB from PDBInfoHelper.
                    pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
                    if(pdbSettings != null && pdbSettings.getPdbTimezone() != null) {
                        String pdbTimezone = pdbSettings.getPdbTimezone();
                        PDBTimezoneHelper pdbTimezoneHelper =  PDBTimezoneHelper.getInstance();
                        try{                    
                            // The || short-circuits, so the region check, the only one that uses
                            // dbInfo, runs only when the offset check rejects the value.
                            boolean isValidpdbTimezone = pdbTimezoneHelper.validatePDBTimezoneOffset(pdbSettings) || 
                                                            pdbTimezoneHelper.validatePDBTimezoneRegion(dbInfo, pdbTimezone);
                            if(!isValidpdbTimezone) {
                                messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_TIMEZONE_NOT_VALID_ERR, 
                                                                         new Object[] { pdbTimezone }));
                            } else {
                                logger.log(Level.INFO, "PDB time zone '" + pdbTimezone + "' is valid");
                            }
                        } catch(AssistantException e){
                            logger.log(Level.SEVERE, "Failed to fetch the supported timezone region" + e.getMessage() );  
                            messages.add(new ValidationStatusMessage(e));  
                        }
                    }
                    else {
                        // Reached when no current PDB is found or its time zone is null, and
                        // neither case adds a message.
                        logger.log(Level.INFO, "Timezone for pdb is not specified" );  
                    }
                }
            }
        }
    }
}
