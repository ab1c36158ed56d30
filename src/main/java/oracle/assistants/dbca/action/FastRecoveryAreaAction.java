/*
 * Finalizes fast recovery area (FRA), archive-log and control-file settings in DBSettings, then
 * picks the next page. For database creation, execute infers the FRA storage type from the
 * location path when none is set. transition switches db_recovery_file_dest_size on or off with
 * the FRA choice, syncs control files through updateControlFileAttribute, and excludes archive-log
 * parameters when archiving is off. It then routes to INITPARAM, DBOPTION, POSTLISTENERCONFIG or
 * NETWORKCONFIG. Each step edits the shared DBSettings in place, and the route is chosen only
 * after the parameters are adjusted.
 */
package oracle.assistants.dbca.action;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBFileLocationType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.storage.ControlfileSettings;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.InitParamHelper;
import oracle.assistants.common.util.StorageSettingsHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.TemplateCreationType;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAInitParamHelper;
import oracle.assistants.dbca.util.StorageCustomizationHelper;
import oracle.install.commons.base.util.cli.CommandLineArgumentHandler;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;

public class FastRecoveryAreaAction extends DefaultAction {

    private static final Logger logger = Logger.getLogger(FastRecoveryAreaAction.class.getName());

    // =================================================================
    // Start of DefaultAction override methods
    // =================================================================

    @Override
    public void execute(FlowContext fc)
    {
        DBConfigToolSettings dbtoolSettings = fc.getBean(DBConfigToolSettings.class);
        // Only CREATE_DB infers the storage type; other operations keep whatever FRA storage type
        // they already have.
        if (dbtoolSettings.getDBOperationType() == DBOperationType.CREATE_DB) {
            updateFRASize(fc);
        }
    }

    /**
     * Changes nothing when FRA is not configured or a storage type is already set, so an explicit
     * type is never overwritten.
     */
    public void updateFRASize(FlowContext fc)
    {
        DBConfigSettings dbCfgSettings = fc.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbCfgSettings.getDbSettings();

        //Determine storage type using fraLocation value.
        if (dbSettings.isConfigFRA() && dbSettings.getFraStorageType() == null) {
            String fraLoc = dbSettings.getFraLocation();
            if (fraLoc != null && !fraLoc.isEmpty()) {
                // ASM is tested first, then Exascale; any other non-empty path is treated as a
                // file-system location. A null or empty location leaves the type null.
                if (DBStorageLocationHelper.isASMPath(fraLoc)) {
                    dbSettings.setFraStorageType(StorageType.ASM);
                } else if (DBStorageLocationHelper.isExaScalePath(fraLoc)) {
                    dbSettings.setFraStorageType(StorageType.EXASCALE);
                } else {
                    dbSettings.setFraStorageType(StorageType.FS);
                }
            } else {
                logger.log(Level.INFO, "Invalid fra location value, skipping set of fra storage type.");
            }
        }
    }

    @Override
    public Route transition(FlowContext fc)
    {
        DBConfigToolSettings dbtoolSettings = fc.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbCfgSettings = dbtoolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbCfgSettings.getDbSettings();

        boolean isConfigFra = dbSettings.isConfigFRA();

        // The FRA size parameter is looked up by name; if the collection has no such entry, no
        // include flag is changed.
        InitParamSettings fraSize =
                dbSettings.getInitParamCollection().getInitParam("db_recovery_file_dest_size");

        if (fraSize != null) {
            logger.log(Level.INFO, "Setting include of db_recovery_file_dest_size  to : " + isConfigFra);
            // The include flag follows the FRA choice, so turning FRA off removes the size from
            // the included parameters.
            fraSize.setInclude(isConfigFra);
        }
        // The helper runs after the include flag has been set from the current FRA choice.
        DBCAInitParamHelper.updateFRASizeInitParam(dbSettings);
        // Control file locations depend on the FRA and file locations, so they are recomputed on
        // every transition.
        updateControlFileAttribute(dbtoolSettings);

        //Exclude the archive log init params if archiving is disabled.
        if (!dbSettings.getEnableArchive()) {
            List<InitParamSettings> initParamList =
                    InitParamHelper.getArchiveLogInitParams(dbSettings.getInitParamCollection());
            if (initParamList != null && !initParamList.isEmpty()) {
                InitParamSettings formatParam =
                        dbSettings.getInitParamCollection().getInitParam("log_archive_format");
                if (formatParam != null) {
                    // log_archive_format is added to the list the helper returned so that it is
                    // excluded with the other archive-log parameters; this happens only when that
                    // list is non-empty.
                    initParamList.add(formatParam);
                }
                for (InitParamSettings param : initParamList) {
                    // Only included entries are switched off; null entries and already-excluded
                    // ones are skipped.
                    if (param != null && param.isInclude()) {
                        param.setInclude(false);
                    }
                }
            }
        }

        TemplateConfigSettings tempCfgSettings = dbCfgSettings.getTemplateConfigSettings();

        // Creating a template from a template ends here: clone templates go to init parameters and
        // others to database options, with no network checks.
        if (dbtoolSettings.getDBOperationType() == DBOperationType.MANAGE_TEMPLATE
                && dbCfgSettings.getTemplateConfigSettings().getTemplateCreationType() == TemplateCreationType.CREATE_TEMPLATE_FROM_TEMPLATE) {
            if (tempCfgSettings.getSelectedTemplateSettings().isClone()) {
                return new Route("INITPARAM");
            }
            return new Route("DBOPTION");
        }
        DBConfigType dbConfigType = dbCfgSettings.getDbSettings().getDbConfigType();
        
        boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;
        boolean isRegisterDBWithDSOption = dbCfgSettings.getDbSettings().getDSRegistrationSettings()
                .isRegisterWithDS();
        boolean dirServiceInstalled = false;
        try {
            // A failed check is logged and treated as "not installed", which favours the
            // POSTLISTENERCONFIG route below.
            dirServiceInstalled = DBCAHome.getInstance().isDirServiceInstalled();
        } catch (AssistantException e) {
            logger.log(Level.SEVERE, "Could not check if directory service is configured", e);
        }

        // Network configuration is skipped only when no directory service is installed, the run is
        // interactive or directory registration was not requested, and listener registration is
        // skipped or the database is RAC or RAC One Node. For example, an interactive RAC setup
        // without a directory service goes to POSTLISTENERCONFIG. The same setup in silent mode
        // with registration requested goes to NETWORKCONFIG.
        if (!dirServiceInstalled && (!isSilent || !isRegisterDBWithDSOption)
                && (dbtoolSettings.getDbConfigSettings().getConfigPreferenceSettings().isSkipListenerRegistration()
                        || dbConfigType == DBConfigType.RAC || dbConfigType == DBConfigType.RACONENODE)) {
            return new Route("POSTLISTENERCONFIG");
        }
        return new Route("NETWORKCONFIG");
    }

    /**
     * Updates the control file settings and the control_files init param
     * according to the current FRA, file location and template settings.
     * 
     * @param dbtoolSettings - DBConfigToolSettings
     */
    public void updateControlFileAttribute(DBConfigToolSettings dbtoolSettings) {
        DBConfigSettings dbCfgSettings = dbtoolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbCfgSettings.getDbSettings();
        ControlfileSettings cs = dbSettings.getStorageSettings().getControlfileSettings();        
        InitParamSettings controlfileParam =
                dbSettings.getInitParamCollection().getInitParam("control_files");

        // For RENAME_DB, a non-empty control_files value that is currently excluded is made
        // mandatory and included again, but only when honorControlFileInitParam was passed. This
        // lets the check below honour it.
        if (dbtoolSettings.getDBOperationType() == DBOperationType.RENAME_DB) {
            logger.log(Level.INFO, "Rename DB flow is detected");
            if (controlfileParam != null && controlfileParam.getValue() != null && !controlfileParam.getValue().isEmpty() &&
                    !controlfileParam.isInclude() && CommandLineArgumentHandler.getInstance().isArgumentPassed("honorControlFileInitParam")) {
                logger.log(Level.INFO, "OPtion honorControlFileInitParam is passed to Rename DB flow");
                logger.log(Level.INFO, "Reset control_files init param to include");
                controlfileParam.setMandatory(true);
                controlfileParam.setInclude(true);
            }
        }

        // The sources are tried in priority order. First comes an included, non-empty
        // control_files value with honorControlFileInitParam passed, then the FRA location. Next
        // is the data file location, unless files come from the template, and last the template's
        // system datafile location.
        if (cs != null && controlfileParam != null && 
                controlfileParam.isInclude() && controlfileParam.getValue() != null && !controlfileParam.getValue().isEmpty()             
                && CommandLineArgumentHandler.getInstance().isArgumentPassed
	               ("honorControlFileInitParam")) {
        String controlLocs = controlfileParam.getValue();

        logger.log(Level.INFO, "Constructing control file images from control_files init param.");
            // Images are built from the parameter's value; a null or empty result keeps the
            // existing images.
            List<ControlfileSettings.Image> images = StorageCustomizationHelper.constructControlFileImageList(controlLocs);
            if (images != null && !images.isEmpty()) {
                cs.setImages(images);           
            } else {
                logger.log(Level.INFO, "Invalid Image list value, skipping set of new images.");
            }
        } else if (dbSettings.isConfigFRA()) {
            DBStorageLocationHelper dbStorageLocHelper = DBStorageLocationHelper.getInstance();
            // The FRA and data file location branches differ only in the location passed and the
            // boolean flag, true here and false below.
            dbStorageLocHelper.updateControlFiles(cs, dbSettings.getFraLocation(), true, dbSettings.getDBUniqueName());
        } else if (dbCfgSettings.getDbFileLocationType() != DBFileLocationType.DB_FILES_FROM_TEMPLATE) {
            DBStorageLocationHelper dbStorageLocHelper = DBStorageLocationHelper.getInstance();
            dbStorageLocHelper.updateControlFiles(cs, dbSettings.getDbFileLocation(), false, dbSettings.getDBUniqueName());
        } else {
            // isCloneTemplate stays false when there are no template settings or no selected
            // template.
            boolean isCloneTemplate = false;

            if (dbCfgSettings.getTemplateConfigSettings() != null) {
                TemplateSettings selectedTemplate = dbCfgSettings.getTemplateConfigSettings().getSelectedTemplateSettings();
                if (selectedTemplate != null) {
                    isCloneTemplate = selectedTemplate.isClone();
                }
            }

            String updatedLocation = StorageSettingsHelper.getSystemDatafileLocation(dbSettings.getStorageSettings(), isCloneTemplate);
            if (updatedLocation != null && !updatedLocation.isEmpty()) {
                DBStorageLocationHelper dbStorageLocHelper = DBStorageLocationHelper.getInstance();
                // The helper receives the system datafile location for the template case; an empty
                // or null location skips this call altogether.
                dbStorageLocHelper.updateControlFilesLocIfDifferent(cs, dbSettings.getDBUniqueName(),
                        updatedLocation);
            } else {
                logger.log(Level.INFO,
                        "Invalid update location, skipping check if control file location are different.");
            }
        }

        //Keep the control_files init param in sync with the control file settings.
        String controlfileLocations = StorageSettingsHelper.getControlFilesStringForInitParam(cs);
        if (controlfileLocations != null && controlfileParam != null) {
            // The current include flag is passed back unchanged, so only the value changes; if no
            // string is produced from cs, the parameter keeps its old value.
            controlfileParam.setValueAndInclude(controlfileLocations, controlfileParam.isInclude());
        }
    }
}
