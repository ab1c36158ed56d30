package oracle.assistants.dbca.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.util.DBSettingsUtil;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * Class used to map from source to target DBConfigSettings, DBSettings and InitParam information.
 */
public class SourceToTargetDBBeanLoader {


    private static SourceToTargetDBBeanLoader instance;

    private static Logger logger = Logger.getLogger(SourceToTargetDBBeanLoader.class.getName());

    public static SourceToTargetDBBeanLoader getInstance() {
        if (instance == null) {
            instance = new SourceToTargetDBBeanLoader();
        }
        return instance;
    }

    /**
     * Protected so that callers use getInstance while subclasses can still extend the class.
     */
    protected SourceToTargetDBBeanLoader() {
    }


    /**
     * Fills the target's config type and deployment type only when the source is single-instance
     * and the target left them null, so explicit target choices are kept. Requires non-null source
     * and target settings.
     */
    public void mapDBConfigDetails(DBConfigToolSettings dbConfigToolSettings) {

        DBSettings primaryDBSettings = dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings();
        DBSettings targetDBSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

        if (primaryDBSettings.getDbConfigType()==DBConfigType.SI) {
            if (targetDBSettings.getDbConfigType() == null) {
                targetDBSettings.setDbConfigType(DBConfigType.SI);
            }
            if (targetDBSettings.getDbDeploymentType() == null) {
                targetDBSettings.setDbDeploymentType(DBDeploymentType.ADMIN_MANAGED);
            }
        }
        
        // The CDB flag is copied for every config type and overwrites whatever the target had.
        targetDBSettings.setCDB(primaryDBSettings.isCDB());
    }


    /**
     * Method to map init parameters between Primary and Standby DBSettings
     * @param dbConfigToolSettings : The DBConfigToolSettings instance
     * @param primaryToStandbyDestinationsMap : Mapping of primary destinations to standby destinations
     */
    public void mapInitParams(DBConfigToolSettings dbConfigToolSettings, Map<String, String> primaryToStandbyDestinationsMap) {


        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings primaryDBSettings =  dbConfigSettings.getSourceDbSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();

        InitParamCollection primaryInitParamCollection =
            primaryDBSettings.getInitParamCollection();
        InitParamCollection targetInitParamCollection = targetDBSettings.getInitParamCollection();


        // Excluded Init Params
        List<String> excludeInitParams  = DBCAInitParamHelper.getInitParamsToExclude(dbConfigToolSettings);

        // Now lets update all the InitParams from Primary to Standby
        DBSettingsUtil.loadInitParams(primaryInitParamCollection, targetInitParamCollection,
                                      excludeInitParams, primaryToStandbyDestinationsMap);


        // IF FRA is configured, then configure size similar to primary
        if (targetDBSettings.isConfigFRA()) {
            // The target FRA size counts as unset when it is null, zero or negative, or still
            // equal to DEFAULT_FRA_SIZE_VALUE. Only then is it replaced, so a size the user chose
            // explicitly is kept.
            if (targetDBSettings.getFRAFileSize() == null || targetDBSettings.getFRAFileSize().getValueInMB() <= 0 ||
                targetDBSettings.getFRAFileSize().getValueInMB() ==
                DBCAConstants.DEFAULT_FRA_SIZE_VALUE.getValueInMB()) {
                InitParamSettings primaryFRASizeParam = primaryInitParamCollection.getInitParam("db_recovery_file_dest_size");
                // The primary's size is copied only when the primary has a
                // db_recovery_file_dest_size parameter and that parameter is marked as included.
                if (primaryFRASizeParam != null && primaryFRASizeParam.isInclude()) {
                    targetDBSettings.setFRAFileSize(primaryDBSettings.getFRAFileSize());
                }
            }
        }

    }


    /**
     * Method to copy the Source storage settings to the Target Storage settings
     *
     * @param dbConfigToolSettings : The instance of DBConfigToolSettings
     */
    public void mapStorageSettings(DBConfigToolSettings dbConfigToolSettings) {

        DBSettings sourceDBSettings = dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings();
        // Nothing is copied when the source or its storage settings are null.
        if (sourceDBSettings != null && sourceDBSettings.getStorageSettings() != null) {
            DBSettings targetDBSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            try {
                DBSettingsUtil.loadStorageSettings(sourceDBSettings, targetDBSettings);
            } catch (CloneNotSupportedException cnse) {
                logger.log(Level.WARNING, "Exception occurred while cloning the storage settings.");
                ExceptionManager.handle(cnse);
            }
        }

    }


    /**
     * Maps the PDB settings from the source primary DB to the corresponding settings in the target DB
     * @param dbConfigSettings  : The instance of the DBConfigSettings
     */
    public void mapPDBSettings(DBConfigSettings dbConfigSettings) {

        DBSettings primaryDBSettings = dbConfigSettings.getSourceDbSettings();
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();

        if (primaryDBSettings != null && primaryDBSettings.getPdbSettings() != null) {
            List<PDBSettings> pdbSettingsCopy = new ArrayList<PDBSettings>();
            // Null entries are skipped. A PDB whose clone fails is logged and left out, while the
            // others are still copied.
            for (PDBSettings pdbSettings : primaryDBSettings.getPdbSettings()) {
                try {
                    if (pdbSettings != null) {
                        pdbSettingsCopy.add(pdbSettings.clone());
                    }
                } catch (CloneNotSupportedException cnse) {
                    logger.log(Level.WARNING, "Exception occurred while cloning the pdb settings.");
                    ExceptionManager.handle(cnse);

                }
            }
            // The target receives a new list object, never the source's list.
            targetDBSettings.setPdbSettings(pdbSettingsCopy);
        } else {
            // When the source or its PDB list is null, the target's PDB settings are left as they
            // were.
            logger.log(Level.WARNING, "Invalid source database pdb settings value, skipping loadout.");
        }

    }


    /**
     * Checks if the specifed pdb is present in the exclude pdb list for duplication
     * @param pdbName : Name of the PDB
     * @param dbConfigSettings  : Instance of the DBConfigSettings
     * @return true if the PDB is in the exclude list, false otherwise
     */
    public boolean isPDBinExcludePDBListForDuplication(String pdbName, DBConfigSettings dbConfigSettings) {

        boolean isPDBinExcludePDBList = false;
        // Returns false for a null or empty name and for missing settings or a missing list. Empty
        // list entries are ignored, and names match case-insensitively.
        if (dbConfigSettings != null && pdbName != null && !pdbName.isEmpty()) {
            ConfigPreferenceSettings configPreferenceSettings =  dbConfigSettings.getConfigPreferenceSettings();
            if (configPreferenceSettings != null) {
                List<String> excludePDBListForDupliation  = configPreferenceSettings.getExcludePDBsListForDuplication();
                if (excludePDBListForDupliation != null && excludePDBListForDupliation.size() > 0) {
                    for( String excludePDBName : excludePDBListForDupliation) {
                        if (excludePDBName != null && !excludePDBName.isEmpty()) {
                            if (excludePDBName.equalsIgnoreCase(pdbName)) {
                                isPDBinExcludePDBList = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return isPDBinExcludePDBList;
    }

}
