// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.driver;

import oracle.install.commons.util.progress.Job;
import oracle.sysman.assistants.util.step.Step;

/**
 * A job of the progress engine that runs one step of the assistant.
 */
public abstract class StepAsstJob extends Job {
    private final Step step;
    private boolean revertEnabled;

    public StepAsstJob(Step step, String description) {
        super();
        this.step = step;
        setDescription(description);
    }

    public Step getStep() {
        return step;
    }

    public boolean isRevertEnabled() {
        return revertEnabled;
    }

    public void setRevertEnabled(boolean revertEnabled) {
        this.revertEnabled = revertEnabled;
    }
}
