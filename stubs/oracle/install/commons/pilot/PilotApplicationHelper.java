// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import oracle.install.commons.pilot.exception.PilotException;
import oracle.install.commons.pilot.resource.PilotErrorCode;

/** Sets up the pilot application of a process: its properties, interface and checkpoint directory. */
public class PilotApplicationHelper {

    /** Where the application's files come from: extracted into the software home by its tool. */
    public enum PilotRunMode {
        ORACLE_HOME_SELF_EXTRACTED
    }

    /** The user interface the application reports to; none on a desktop run without windows. */
    public enum PilotApplicationUIType {
        DESKTOP_NONE
    }

    private static PilotApplicationHelper instance;

    private PilotApplicationUIType uiType;

    public static synchronized PilotApplicationHelper getInstance() {
        if (instance == null) {
            instance = new PilotApplicationHelper();
        }
        return instance;
    }

    /** Takes the interface and the properties of the run; "checkpointDir" names where checkpoints are kept. */
    public void initialize(Properties properties, PilotApplicationUIType uiType, Date startDate)
        throws PilotException {
        this.uiType = uiType;
        String checkpointDir = properties.getProperty("checkpointDir");
        if (checkpointDir != null) {
            File dir = new File(checkpointDir);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new PilotException(PilotErrorCode.CHECKPOINT_WRITE_FAILED_ERR, new Object[] { dir });
            }
            PilotCheckPointer.getInstance().setCheckPointWorkDir(dir.getPath());
        }
    }

    public PilotApplicationUIType getJobApplicationUIType() {
        return uiType;
    }
}
