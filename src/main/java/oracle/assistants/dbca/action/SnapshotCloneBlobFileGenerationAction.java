/*
 * Settles where the snapshot clone blob tar file goes and stores the full path back on
 * DuplicateDBSettings. A blank path falls back to a default location built from the database name
 * and the session timestamp. A path ending in .tar is used as the file itself, and any other path
 * is treated as a directory in which BlobFileUtil builds a tar file name. The transition always
 * returns SUCCESS.
 */
package oracle.assistants.dbca.action;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.util.BlobFileUtil;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;

public class SnapshotCloneBlobFileGenerationAction extends DefaultAction {
  private static final Logger logger =
    Logger.getLogger(SnapshotCloneBlobFileGenerationAction.class.getName());
  public SnapshotCloneBlobFileGenerationAction() {
    super();
  }
  public void initialize(FlowContext flowContext)  {
    DBConfigToolSettings dbConfigToolSettings =
      flowContext.getBean(DBConfigToolSettings.class);
    DBConfigSettings dbConfigSettings =
      dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
    dbConfigSettings.getSnapshotCloneSettings();
    String blobFileLocation = duplicateDBSettings.getBlobFilePath();
    String timeStamp = ((AssistantConfigDriver)(Object)SetupDriver.getInstance()).getSessionTimeStamp();
    boolean isTarFile = false;
    if (blobFileLocation == null ||
        blobFileLocation.isEmpty()) {
      //Take default location
      blobFileLocation =  BlobFileUtil.getDefaultBlobLocation(dbSettings.getDBName(), timeStamp);
    } else {
      // A trailing separator is trimmed so the .tar test and the later file name see a bare path;
      // for example, /u01/blobs/ becomes /u01/blobs.
      if(blobFileLocation != null && blobFileLocation.endsWith(File.separator)) {
           blobFileLocation= blobFileLocation.substring(0, blobFileLocation.lastIndexOf(File.separator));
     }
      isTarFile = blobFileLocation.endsWith(".tar");
      logger.log(Level.INFO, "Is blobFile path a tar file::"+isTarFile);
      String blobDir = blobFileLocation;
      if(isTarFile) {
        blobDir  = new File(blobFileLocation).getParent();
      }
    }
    String blobLocWithFileName = blobFileLocation;
    // Both the default location and a user path without .tar arrive here as directories, so a tar
    // file name is added to them.
    if(!isTarFile) {
      logger.log(Level.INFO, "Specified blob path is directory.");
      blobLocWithFileName = BlobFileUtil.getBlobFileNameWithTarExtension(blobFileLocation, dbSettings.getDBName(), timeStamp);
    }
    // The bean is overwritten only with a non-empty result; otherwise the previous path stays.
    if(blobLocWithFileName != null && !blobLocWithFileName.isEmpty()) {
      logger.log(Level.INFO, "blob file tar Location to be updated to bean:"+blobLocWithFileName);
      duplicateDBSettings.setBlobFilePath(blobLocWithFileName);
    }
  }
  public Route transition(FlowContext flowContext) {
    return Route.SUCCESS;
  }
}
