// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.step;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.assistants.util.ProgressUpdateEvent;
import oracle.sysman.assistants.util.ProgressUpdateEventListener;

/**
 * A unit of backend work: it runs its executeImpl in a context, reports its progress in percent to
 * its listeners and can run other steps as parts of itself.
 */
public abstract class BasicStep {

    /** Errors a key management configuration flow may meet and go on from. */
    public static final String[] KMS_CONFIGTYPE_FLOW_IGNORABLE_ERRORS = { "ORA-28354", "ORA-46630" };

    private static final Logger logger = Logger.getLogger(BasicStep.class.getName());

    private final StepID id;
    private String name;
    private String operationName;
    private final int progressUnits;
    private int progressDone;
    private int tryCount;
    private boolean handleJobProgress;
    private boolean requiredStep = true;
    private StepContext context;
    private final List<ProgressUpdateEventListener> listeners = new ArrayList<ProgressUpdateEventListener>();
    private final Vector<String> ignorableErrors = new Vector<String>();
    private final Vector<String> fatalErrors = new Vector<String>();

    protected BasicStep(StepID id, String name, int progressUnits) {
        this.id = id;
        this.name = name;
        this.operationName = name;
        this.progressUnits = progressUnits;
    }

    protected abstract void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException;

    /** Name of this step's log file, relative to the context's logging folder. */
    public abstract String getStepLogFileName();

    /** Runs the step in the given context; each run counts as one try. */
    public void execute(StepContext stepContext) throws StepExecutionException, InterruptedException {
        context = stepContext;
        tryCount++;
        progressDone = 0;
        logger.log(Level.INFO, "Executing step " + id + " (try " + tryCount + ")");
        executeImpl(stepContext);
        updateProgress(progressUnits);
    }

    /** Undoes what the step did; nothing by default. */
    public void cancel(StepContext stepContext) throws StepExecutionException {
    }

    /** Runs another step as a part of this one, counting the given units of progress for it. */
    protected void callStep(BasicStep step, StepContext stepContext, int units) throws StepExecutionException, InterruptedException {
        step.execute(stepContext);
        updateProgress(Math.min(progressUnits, progressDone + units));
    }

    /** Moves the step's progress on by the given percent of its units. */
    protected void progressByPercentage(int percent) {
        updateProgress(Math.min(progressUnits, progressDone + progressUnits * percent / 100));
    }

    private void updateProgress(int done) {
        progressDone = done;
        if (handleJobProgress && progressUnits > 0) {
            ProgressUpdateEvent event = new ProgressUpdateEvent(this, ProgressUpdateEvent.Type.PROGRESS_UPDATED,
                    progressDone * 100 / progressUnits);
            for (ProgressUpdateEventListener listener : new ArrayList<ProgressUpdateEventListener>(listeners)) {
                listener.update(event);
            }
        }
    }

    /** Errors this step goes on from when a handler reports to it. */
    protected void setIgnorableErrors(Vector<String> errors) {
        ignorableErrors.addAll(errors);
    }

    /** Errors that stop this step even when a handler would let them pass. */
    protected void setFatalErrors(Vector<String> errors) {
        fatalErrors.addAll(errors);
    }

    boolean isIgnorableError(String code) {
        return ignorableErrors.contains(code);
    }

    boolean isFatalError(String code) {
        return fatalErrors.contains(code);
    }

    /** Full path of this step's log file in the folder of the context it last ran in. */
    public String getStepLogFile() {
        String folder = context != null ? context.getLoggingFolder() : null;
        return folder != null ? folder + File.separator + getStepLogFileName() : getStepLogFileName();
    }

    public int getTryCount() {
        return tryCount;
    }

    public StepID getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public boolean isRequiredStep() {
        return requiredStep;
    }

    public void setHandleJobProgress(boolean handleJobProgress) {
        this.handleJobProgress = handleJobProgress;
    }

    public void addProgressUpdateEventListener(ProgressUpdateEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public String toString() {
        return String.valueOf(id) + ": " + name;
    }
}
