/*
 * Prepares the storage settings used when the files of a database are moved. initialize defaults
 * the file location type to a custom location. It then queries the db_create_file_dest parameter
 * of the source database so that useOMF can follow the source. transition connects to the database
 * named by the SID and loads its datafile, redo log and control file settings into the shared
 * DBSettings. It then recomputes storage locations from them and routes to "success". Failures
 * while loading are logged and the flow continues.
 */
package oracle.assistants.dbca.action;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBFileLocationType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.storage.ControlfileSettings;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.StorageCustomizationHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * Action to service with Move database files in DBCA Move database flow.
 */


public class MoveDatabaseFilesAction extends DefaultAction {

    /**
     * Shared by every instance; records the defaults chosen and the failures that are swallowed
     * below.
     */
    private static Logger logger = Logger.getLogger(MoveDatabaseFilesAction.class.getName());


    public MoveDatabaseFilesAction() {
       super();
    }

    /**
     * Initializes DBFileLocationType if not set and queries the db_create_file_dest
     * param of the source database to initialize useOMF
     * @param flowContext
     */
    public void initialize(FlowContext flowContext) {
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBFileLocationType dbFileLocationType = dbConfigSettings.getDbFileLocationType();
        // A missing location type is replaced with the custom location, so later steps that read
        // it see a non-null value.
        if(dbFileLocationType == null) {
         logger.log(Level.INFO,"dbFileLocationType is null initializing to DB_FILES_CUSTOM_LOCATION");
         dbConfigSettings.setDbFileLocationType(DBFileLocationType.DB_FILES_CUSTOM_LOCATION);
        }
      //if source db uses omf and useOMF was not given explicitly, set useOMF to true
      DBSettings dbSettings =   dbConfigSettings.getDbSettings();
      String sourceDB = dbSettings.getSourceDB();
     
      // Connects with SYSDBA credentials to the database named by getSourceDB, while transition
      // connects using getSid instead.
      DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), sourceDB,dbSettings.getSysDBAUserName(),
                                            dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
      boolean sourceOMF = false;
      try{
         // Only a non-empty first value marks the source as using OMF; a null result, an empty
         // array or an empty string leaves sourceOMF false.
         String[] sourceDBFile = dbInfo.executeQuery("select value from v$parameter where name='db_create_file_dest'");
        if (sourceDBFile != null && sourceDBFile.length >0 && !sourceDBFile[0].isEmpty()) {
          sourceOMF = true;
        }
        // useOMF is overwritten only when it is currently false and was not passed on the command
        // line or in a response file. For example, source OMF true with no flag given sets it
        // true, and useOMF=false passed explicitly stays false.
        if(!(dbSettings.isUseOMF()||(AssistantApplicationHelper.isArgPassedFromCmdOrRsp("useOMF")))) {
          dbSettings.setUseOMF(sourceOMF);
        }
      }catch(Exception e) {
        // Any failure inside the try is logged at INFO and leaves useOMF unchanged, so initialize
        // does not stop the flow here.
        logger.log(Level.INFO, "failed to check omf used by source db " + e);
      }
    }

    
    /**
     * Loads the datafile, redolog and control file settings of the database
     * and updates the storage locations.
     *
     * @param flowContext The associated flow context.
     *
     * @see DefaultAction#transition(FlowContext flowContext)
     */
    @Override
    public Route transition(FlowContext flowContext) {
        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

        //get database info for the source database
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbSettings.getSid(),dbSettings.getSysDBAUserName(),
                                                                  dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        //fetch source database Datafiles
        loadDatafiles(dbSettings, dbInfo);

        //fetch source database Redolog Settings
        loadRedologSettings(dbSettings, dbInfo);

        //fetch source database Control File Settings
        try {
             // A control file failure is only logged, so the storage location update below still
             // runs.
             DBStorageLocationHelper.loadControlFileSettings(dbSettings, dbInfo);
        }
        catch(AssistantException e) {
            logger.log(Level.WARNING, "Exception occured while loading the controlFile settings "+ e);
        }

        try {
            // Runs after all three loads so it works on the datafile, redo log and control file
            // settings just read; its failure goes to ExceptionManager rather than the log.
            StorageCustomizationHelper.updateStorageLocation(dbConfigToolSettings);
        } catch (AssistantException e) {
            ExceptionManager.handle(e);
        }

        // The route is "success" even when any of the loads failed.
        return new Route("success");
    }

    /*
     * 
     * Loads the source database datafile settings
     * 
     */
    private void loadDatafiles(DBSettings dbSettings, DBInfo dbInfo) {
        String dbFileLocation = dbSettings.getDbFileLocation();
        
        // Loading is skipped when there is no connection, or when OMF is on and no file location
        // was given, which leaves the existing datafile settings as they are.
        if (dbInfo == null || ((dbFileLocation == null || dbFileLocation.isEmpty()) && dbSettings.isUseOMF())) {
            return;
        }
        try {
            // Asks for every StorageContentType, so no kind of content is filtered out.
            DBStorageLocationHelper.loadDBStorageDataFiles(dbSettings, dbInfo, 
                                                           EnumSet.allOf(StorageContentType.class));
        } catch(AssistantException e) {
            logger.log(Level.WARNING, "Exception occurred while retrieving db datafiles settings", e);
        }
    }

    
    /*
     * 
     * Sets control file settings from the source database
     * 
     */
    private void loadControlFileSettings(DBSettings dbSettings, DBInfo dbInfo) {
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        ControlfileSettings controlfileSettings = storageSettings.getControlfileSettings();
        // Starts as an empty list, so the images are replaced only on the non-empty result checked
        // below.
        List<ControlfileSettings.Image> images = new ArrayList<ControlfileSettings.Image>();
       
        if (dbInfo != null) {
            try {
                images = DBStorageLocationHelper.getExistingControlFile(dbInfo);
                // An empty or null result keeps the control file images already in the settings.
                if (images != null && !images.isEmpty()) {
                    controlfileSettings.setImages(images);
                }
            } catch (AssistantException e) {
                // The exception itself is not logged, only the message.
                logger.log(Level.WARNING, "Exception occurred while retrieveing primary db control file settings");
            }
        }
    }


    /*
     * 
     * Set redolog settings in storage settings
     * 
     */
    private void loadRedologSettings(DBSettings dbSettings, DBInfo dbInfo) {
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        
        if (dbInfo != null) {

            try {
                List<RedologGroupSettings> redologs = DBStorageLocationHelper.getExistingRedologGroup(dbInfo);
                // As with control files, an empty or null result keeps the redo log groups already
                // configured.
                if (redologs != null && !redologs.isEmpty()) {
                    storageSettings.setRedologGroupSettings(redologs);
                }
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "Exception occurred while retrieving primary db redolog group settings");
            }
        } else 
            logger.log(Level.INFO, "Invalid dbinfo value, skipping loading of redolog group settings");
    }

}
