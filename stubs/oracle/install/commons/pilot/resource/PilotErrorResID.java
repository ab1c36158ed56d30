// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.resource;

import java.util.ListResourceBundle;

/** Text of the pilot job engine's errors. */
public class PilotErrorResID extends ListResourceBundle {

    private static final String KEY_PREFIX = PilotErrorCode.class.getName() + ".";

    private static final Object[][] CONTENTS = {
        { KEY_PREFIX + "JOB_DEFINITION_XML_NOT_SPECIFIED_ERR", "No job definition file was specified." },
        { KEY_PREFIX + "UNABLE_TO_FIND_JOB_APP_ERR", "Unable to read the job application defined in {0}." },
        { KEY_PREFIX + "UNABLE_RETRIEVE_LAST_CHECKPOINT_FILE_ERR", "Unable to find a checkpoint of the requested session." },
        { KEY_PREFIX + "UNABLE_TO_LOAD_JOB_ERR", "Unable to create job {0} of class {1}." },
        { KEY_PREFIX + "JOB_EXECUTION_FAILED_ERR", "Job {0} failed." },
        { KEY_PREFIX + "CHECKPOINT_WRITE_FAILED_ERR", "Unable to write the checkpoint file {0}." },
        { KEY_PREFIX + "CHECKPOINT_READ_FAILED_ERR", "Unable to read the checkpoint file {0}." },
    };

    @Override
    protected Object[][] getContents() {
        return CONTENTS;
    }
}
