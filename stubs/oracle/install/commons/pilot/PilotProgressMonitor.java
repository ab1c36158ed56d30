// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.install.commons.util.progress.Job;

/** Tells the progress listener of the session's interface each change of a job's status. */
public class PilotProgressMonitor implements PropertyChangeListener {

    private static PilotProgressMonitor instance;

    public static synchronized PilotProgressMonitor getInstance() {
        if (instance == null) {
            instance = new PilotProgressMonitor();
        }
        return instance;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource() instanceof Job && evt.getNewValue() != null) {
            Job job = (Job) evt.getSource();
            PilotProgressListenerFactory.getInstance()
                .getJobAppPgoressListener(PilotApplicationHelper.getInstance().getJobApplicationUIType())
                .showStatus(job.getDescription() + ": " + evt.getNewValue());
        }
    }
}
