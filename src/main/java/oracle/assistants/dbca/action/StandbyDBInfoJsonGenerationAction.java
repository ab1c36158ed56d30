/*
 * Works out the paths for the prepare-for-standby info JSON file and the blob tar file, and in
 * check-only mode writes that JSON file. initialize derives both paths from DuplicateDBSettings
 * and the session timestamp and writes them back to the same bean. transition reads the JSON path
 * stored by initialize, so initialize must run first. Outside check-only mode the JSON file is
 * placed beside the blob, while in check-only mode a user-given JSON path keeps its own directory.
 */
package oracle.assistants.dbca.action;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.util.BlobFileUtil;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.ProcessUtil;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.util.OsUtilsBase;

public class StandbyDBInfoJsonGenerationAction extends DefaultAction {
  private static final Logger logger =
    Logger.getLogger(StandbyDBInfoJsonGenerationAction.class.getName());
  public StandbyDBInfoJsonGenerationAction() {
    super();
  }
  public void initialize(FlowContext flowContext)  {
    DBConfigToolSettings dbConfigToolSettings =
      flowContext.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings =
      dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
    boolean checkOnlyMode = 
       dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isCheckOnly();
    String blobLocation = duplicateDBSettings.getBlobFilePath();
    String standbyJsonLocation = duplicateDBSettings.getStandbyDBInfoJsonLocation();
    String timeStamp = ((AssistantConfigDriver)(Object)SetupDriver.getInstance()).getSessionTimeStamp();
    boolean isTarFile = false;
    // Default JSON name: for example, database orcl with unique name orcl_sb and timestamp ts
    // gives orcl_orcl_sb_prepareForStandby_ts.json.
    String standbyJsonName =  new StringBuilder().append(dbSettings.getDBName()).append("_").append(dbSettings.getDBUniqueName()).append("_prepareForStandby_").append(timeStamp).append(".json").toString();
    if (blobLocation != null &&
        !blobLocation.isEmpty()) {
      // The trailing separator is trimmed before the .tar test, so /u01/blobs/ becomes /u01/blobs.
      if(blobLocation != null && blobLocation.endsWith(File.separator)) {
           blobLocation= blobLocation.substring(0, blobLocation.lastIndexOf(File.separator));
        }
      isTarFile = blobLocation.endsWith(".tar");
      logger.log(Level.INFO, "Is path for blobFile file :"+isTarFile);
      // For a tar path the JSON goes into the tar's parent directory; otherwise the blob path
      // itself is the directory.
      String blobDir = blobLocation;
      if(isTarFile) {
        blobDir  = new File(blobLocation).getParent();
      }
      if (standbyJsonLocation != null &&
          !standbyJsonLocation.isEmpty()) {
        if(standbyJsonLocation!= null &&
             !standbyJsonLocation.isEmpty()) {
           File jsonFile = new File(standbyJsonLocation);
           if(jsonFile != null) {
             String jsonParentDiretory = jsonFile.getParent();
             String jsonName = jsonFile.getName();
             // Outside check-only mode, only the file name of the user's JSON path is kept and it
             // is moved under blobDir. For example, /tmp/x.json with blob /u01/blobs gives
             // /u01/blobs/x.json, and an empty name falls back to the default name.
             if(!checkOnlyMode) {
              if(jsonName != null &&
                     !jsonName.isEmpty()){
                standbyJsonLocation = blobDir + File.separator+ jsonName;
              } else if(jsonName == null || jsonName.isEmpty()) {
                // Jsonloc coming with no json name
                standbyJsonLocation = blobDir + File.separator+ standbyJsonName;
              }
             } else {
               // In check-only mode the user's directory is kept, falling back to blobDir when the
               // path has no parent, and the default name fills in an empty file name.
               if(jsonParentDiretory == null || jsonParentDiretory.isEmpty()) {
                 jsonParentDiretory = blobDir;
               }
               if(jsonName == null || jsonName.isEmpty()){
                 jsonName = standbyJsonName;  
               }
               standbyJsonLocation = jsonParentDiretory + File.separator+ jsonName;  
             }
           }
       }
     } else {
      // When no JSON path is given, the default name goes under blobDir.
      standbyJsonLocation = blobDir + File.separator+ standbyJsonName;
     }
    } else {
      //Take default location
      blobLocation = BlobFileUtil.getDefaultBlobLocation(dbSettings.getDBName(), timeStamp);
      // With no blob path, the default blob location is treated as a directory. The same JSON
      // rules apply with it in place of blobDir, and isTarFile stays false.
      if (standbyJsonLocation != null &&
          !standbyJsonLocation.isEmpty()) {
          if(standbyJsonLocation != null &&
             !standbyJsonLocation.isEmpty()) {
             File jsonFile = new File(standbyJsonLocation);
             if(jsonFile != null) {
               String jsonParentDiretory = jsonFile.getParent();
               String jsonName = jsonFile.getName();
               if(!checkOnlyMode) {
                if(jsonName != null &&
                       !jsonName.isEmpty()){
                  standbyJsonLocation = blobLocation+File.separator+jsonName;
                } else if(jsonName == null || jsonName.isEmpty()) {
                  // Jsonloc coming with no json name
                  standbyJsonLocation =  blobLocation + File.separator+ standbyJsonName;
                }
               } else {
                 if(jsonParentDiretory == null || jsonParentDiretory.isEmpty()) {
                   jsonParentDiretory = blobLocation;
                 }
                 if(jsonName == null || jsonName.isEmpty()){
                   jsonName = standbyJsonName;  
                 }
                 standbyJsonLocation = jsonParentDiretory + File.separator+ jsonName;  
               }
             }
         }
       } else {
        standbyJsonLocation = blobLocation+File.separator+standbyJsonName;
       }
    }
    String blobLocWithFileName = blobLocation;
    // A directory blob path gets a tar file name built from the database name, the timestamp and
    // the process id; for example, /u01/blobs/orcl_ts_4321.tar for pid 4321.
    if(!isTarFile) {
      logger.log(Level.INFO, "Specified blob path is directory.");
      blobLocWithFileName = blobLocation + File.separator +dbSettings.getDBName()+"_"+ timeStamp+"_"+ProcessUtil.getPID() + ".tar" ;
    }
    // Both bean fields are written only with non-empty values.
    if(standbyJsonLocation != null && !standbyJsonLocation.isEmpty()) {
      logger.log(Level.INFO, "jsonFile Location to be updated to bean:"+standbyJsonLocation);
      duplicateDBSettings.setStandbyDBInfoJsonLocation(standbyJsonLocation);
    }
    if(blobLocWithFileName != null && !blobLocWithFileName.isEmpty()) {
      logger.log(Level.INFO, "blob file tar Location to be updated to bean:"+blobLocWithFileName);
      duplicateDBSettings.setBlobFilePath(blobLocWithFileName);
    }
  }
  public Route transition(FlowContext flowContext) {
    DBConfigToolSettings dbConfigToolSettings =
      flowContext.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings =
      dbConfigToolSettings.getDbConfigSettings();
    boolean checkOnlyMode = dbConfigSettings.getConfigPreferenceSettings().isCheckOnly();
    // The JSON file is written only in check-only mode; other modes return SUCCESS without
    // touching the file system.
    if(checkOnlyMode) {
     // create directory if doesn't exists
     DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
     String standbyJsonLocation = duplicateDBSettings.getStandbyDBInfoJsonLocation();
     // A path ending in .json names the file, so its parent is the directory to create; any other
     // path is used as the directory itself.
     boolean isJsonFile = standbyJsonLocation.endsWith(".json");
     logger.log(Level.INFO, "Is path for json file :"+isJsonFile);
     String jsonLocDir = standbyJsonLocation;
     if(isJsonFile) {
       jsonLocDir  = new File(standbyJsonLocation).getParent();
     }
     try {
     // A missing directory is created with mode 750 before the file is written.
     if(!OsUtilsBase.isDirPresent(new File(jsonLocDir))) {
       logger.log(Level.INFO, "create directory:"+jsonLocDir);
       FileSystemInfo fileSystemInfo = FileSystemInfo.getInstance();
       fileSystemInfo.createDirectories(jsonLocDir, false, DBCAHome.getInstance().getHome(), null, false, "750");
    }
       BlobFileUtil.createInfoJsonFile(dbConfigSettings, standbyJsonLocation);
     } catch (AssistantException e) {
         // Directory or write failures go to ExceptionManager, and the transition still returns
         // SUCCESS.
         ExceptionManager.handle(e);
     } catch (IOException e) {
         ExceptionManager.handle(e);
     }
    }
    return Route.SUCCESS;
  }
}
