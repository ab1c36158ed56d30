/*
 * Sets up the shared Host for the script generation mode and restores the host's passwords when
 * the job is released.
 */
package oracle.assistants.dbca.driver;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * The scripts generation mode complosite job.
 */
public class ScriptGenCompositeJob extends DBCACompositeJob
{
    private static final Logger logger = Logger.getLogger(ScriptGenCompositeJob.class.getName());

    /**
     * Initializes the scripts generation composite job.
     */
    public void initialize()
    {
        Host host = Host.getInstance();
        host.setCurrentMode(2);
        host.setContextOperation(3);
        // Logging and the working directory both point at the scripts destination.
        host.setLoggingFolder(host.getScriptsDestination());
        host.setWorkingDirectory(host.getScriptsDestination());
        try
        {
            // If creating the SQL interface fails, a warning is logged and setup continues; a null
            // interface is not passed to the host.
            StepSQLInterface sqlInterface = host.createStepSQLInterface();
            if (sqlInterface != null)
            {
                host.setSQLInterface(sqlInterface);
            }
        } catch (IOException e)
        {
            logger.log(Level.WARNING, "Exception while creating sqlInterface");
            //Ignoring
        }
    }

    /**
     * Releases any resources.
     */
    public void release()
    {
        Host host = Host.getInstance();
        // Passwords are put back on the host before the parent release runs.
        host.setPasswordBack();
        super.release();
    }
}
