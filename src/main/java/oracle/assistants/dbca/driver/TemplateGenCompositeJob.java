/*
 * Sets up the shared Host for template generation with mode 4 and context operation 0, and takes
 * its working directory from the driver.
 */
package oracle.assistants.dbca.driver;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.assistants.dbca.backend.Host;

/**
 * The Template gen composite job.
 */
public class TemplateGenCompositeJob extends DBCACompositeJob
{

    private static final Logger logger = Logger.getLogger(TemplateGenCompositeJob.class.getName());

    /**
     * Initializes the Template gen composite job.
     */
    public void initialize()
    {
        logger.log(Level.INFO, "Initializing template generation composite job");

        Host host = Host.getInstance();
        host.setCurrentMode(4);
        host.setContextOperation(0);

        // The working directory comes from the DBConfigDriver singleton, not from the host's
        // scripts destination.
        host.setWorkingDirectory(DBConfigDriver.getInstance().getWorkingDirectory());

    }
}
