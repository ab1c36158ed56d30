/*
 * Flow step that prepares a standby database setup from an extracted blob file. initialize
 * registers a JVM shutdown hook that deletes the extraction directory. execute computes that
 * directory from the standby database name and the session timestamp and records it in
 * ConfigPreferenceSettings. The hook reads that settings object only at exit, so it sees the
 * location execute stored. execute also fills in the standby TNS alias service name and listener
 * port when they are unset, and transition always returns success.
 */
package oracle.assistants.dbca.action;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.assistants.dbca.bean.TNSAliasSettings;
import oracle.assistants.dbca.util.BlobFileUtil;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * Keeps no instance state; all values pass through beans in the flow context.
 */
public class DGBlobFileAction extends DefaultAction {

    private static Logger logger = Logger.getLogger(DGBlobFileAction.class.getName());

    public DGBlobFileAction() {
        super();
    }

    public void initialize(FlowContext flowContext) {

        final DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        final ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();

        // Add a shutdown hook to cleanup the extracted blob file contents to the destination location.
        logger.log(Level.INFO, "Adding shutdown hook to cleanup blob file contents");
        // The hook holds the ConfigPreferenceSettings object, not a location string, so the
        // location read at exit is whatever execute stored after this call.
        Runtime.getRuntime().addShutdownHook(new Thread() {
                                                 @Override
                                                 public void run() {
                                                     // Any exception is caught and its message printed to
                                                     // standard error, so a failed cleanup does not raise
                                                     // out of the shutdown hook.
                                                     try {
                                                         String extractedBlobFileLocation =
                                                             configPreferenceSettings.getExtractedBlobFileLocation();
                                                         // A null or empty location means none was recorded,
                                                         // and nothing is deleted.
                                                         if (extractedBlobFileLocation !=
                                                             null && !extractedBlobFileLocation.isEmpty()) {
                                                             File blobTargetLocationDirectory =
                                                                 new File(extractedBlobFileLocation);
                                                             // Only an existing directory is removed; a plain
                                                             // file at that path, or a missing path, is left
                                                             // alone.
                                                             if (blobTargetLocationDirectory.exists() &&
                                                                 blobTargetLocationDirectory.isDirectory()) {
                                                                 FileSystemInfo.getInstance().deleteDir(extractedBlobFileLocation);
                                                             }
                                                         }
                                                     } catch (Exception e) {
                                                         System.err.println(e.getMessage());
                                                     }
                                                 }
                                             });
    }

    public void execute(FlowContext flowContext) {

        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        DBSettings standbyDBSettings = dbConfigSettings.getDbSettings();
        // The extraction location depends on both the standby database name and the session
        // timestamp from the setup driver.
        String timeStamp =
            ((AssistantConfigDriver)SetupDriver.getInstance()).getSessionTimeStamp(); // Session time stamp
        String extractedBlobFileLocation =
            BlobFileUtil.getDefaultBlobLocation(standbyDBSettings.getDBName(), timeStamp);
        logger.log(Level.INFO, "Location where blob file will be extracted: " +
                   extractedBlobFileLocation);
        // Storing the location here is what lets the shutdown hook from initialize find the
        // directory and delete it.
        configPreferenceSettings.setExtractedBlobFileLocation(extractedBlobFileLocation);
        
        //Populate standby service name in DBConfig bean.
        updateServiceNameInStandByTnsAliasSettings(dbConfigToolSettings);
        //get listener port/scanport and populate in bean
        updateStandbyDBListenerPortInBean(dbConfigToolSettings);
    }

    @Override
    public Route transition(FlowContext flowContext) {
        return Route.SUCCESS;
    }
    
    
    /**
     * If no standby service name is set yet, this method sets
     * DBUniqueName.DBDomain (or only DBUniqueName when there is no domain)
     * as TNSAliasSettings.connectStringServiceName.
     * 
     * @param dbConfigToolSettings
     */
    protected void updateServiceNameInStandByTnsAliasSettings(DBConfigToolSettings dbConfigToolSettings) {
        // A non-empty service name already in the alias settings is kept as is. Otherwise, with
        // unique name stby1 and domain example.com the service name becomes stby1.example.com;
        // with a null or empty domain it stays stby1.
        logger.log(Level.INFO, "updateServiceNameInStandByTnsAliasSettings method begin..");
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        TNSAliasSettings standbyTnsAliasSettings =
            duplicateDBSettings.getStandbyTNSAliasSettings();
        
        
        //Check whether standby service name is already set
        if (null == standbyTnsAliasSettings.getConnectStringServiceName() ||
            standbyTnsAliasSettings.getConnectStringServiceName().isEmpty()) {
            String standbyServiceName = dbSettings.getDBUniqueName();        
            String stbyDomain = dbSettings.getDBDomain();
            if (null != stbyDomain && !stbyDomain.isEmpty()) {
                standbyServiceName += "." + stbyDomain;
            } 
            standbyTnsAliasSettings.setConnectStringServiceName(standbyServiceName);

        }
        logger.log(Level.INFO, "Standby database service name : " +
                   standbyTnsAliasSettings.getConnectStringServiceName());
    }
    
    /**
     * This method sets the standby listener port number, if it is not already set, as follows:
     * 1. The scan listener port, if the database is RAC.
     * 2. 1521, if the database is single instance.
     * 
     * @param dbConfigToolSettings
     */
    protected void updateStandbyDBListenerPortInBean(DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO, "updateStandbyDBListenerPortInBean method begin.");
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();
        TNSAliasSettings standbyTnsAliasSettings =
            duplicateDBSettings.getStandbyTNSAliasSettings();



        // A port of zero or less counts as unset; any positive port already set is kept.
        if (standbyTnsAliasSettings.getConnectStringPortNumber() <= 0) {
            /*
             * Find whether the database is RAC or not.
             * If it is RAC, set scan port as listener port, else use default listener port 1521.
             * */
            logger.log(Level.INFO, "Discovering standby scan port.");

            // A null config type counts as single instance, so only a non-null type other than SI
            // takes the scan-port branch.
            boolean isRAC = (null != dbSettings.getDbConfigType()) && dbSettings.getDbConfigType() != DBConfigType.SI;

            if (isRAC) {
                logger.log(Level.INFO, "This is RAC database.");
                // The default stays in place when the scan listener port lookup throws
                // SoftwareModuleException or NotExistsException; that failure is only logged as a
                // warning.
                int connectionPort = 1521; // Default port number
                HAUtils haUtils = HAUtils.getInstance();
                try {
                    connectionPort = haUtils.getScanListenerPort();
                } catch (SoftwareModuleException |  NotExistsException e) {
                    logger.log(Level.WARNING, "Error while getting scan listener port.",e);
                }
                standbyTnsAliasSettings.setConnectStringPortNumber(connectionPort);
            } else {
                logger.log(Level.INFO, "This is SI database.");
                // Single-instance databases get the default listener port directly, without any
                // lookup.
                standbyTnsAliasSettings.setConnectStringPortNumber(1521);
            }
        }
        logger.log(Level.INFO,
                   "Standby scanport = " + standbyTnsAliasSettings.getConnectStringPortNumber());

    }
}
