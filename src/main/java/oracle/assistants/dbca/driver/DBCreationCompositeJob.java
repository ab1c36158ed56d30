/*
 * Prepares the shared Host singleton before a database-creation job runs. initialize sets the
 * current mode and context operation. It points logging at a subfolder, named after the DB unique
 * name, of the tool's log directory and copies the driver's working directory. It then replaces
 * the SQL interface with a step SQL interface when one can be created.
 */
package oracle.assistants.dbca.driver;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepSQLInterface;

public class DBCreationCompositeJob
        extends DBCACompositeJob {

    private static final Logger logger = Logger.getLogger(DBCreationCompositeJob.class.getName());

    public DBCreationCompositeJob(){
        super();
    }

    @Override
    public void initialize() {
        Host host = Host.getInstance();
        host.setCurrentMode(1);
        host.setContextOperation(0);
        DBConfigToolSettings dbConfigToolSettings = (DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();
        String dbUniqueName = dbConfigToolSettings.getDbConfigSettings().getDbSettings().getDBUniqueName();
        // For example, a log directory of /logs and a unique name of orcl give /logs/orcl on Unix.
        String logDir = DBConfigDriverHelper.constructLogDirectory().getAbsolutePath() + File.separator + dbUniqueName;
        host.setLoggingFolder(logDir);
        DBConfigDriver driver = (DBConfigDriver) DBConfigDriver.getInstance();
        host.setWorkingDirectory(driver.getWorkingDirectory());
        try {
            StepSQLInterface sqlInterface = host.createStepSQLInterface();
            //Override the default sqlInterface
            if (sqlInterface != null) {
                host.setSQLInterface(sqlInterface);
            }
        } catch (IOException e) {
            // On IOException only a warning is logged, and the existing SQL interface stays in
            // use.
            logger.log(Level.WARNING, "Exception while creating sqlInterface");
        }
    }

}
