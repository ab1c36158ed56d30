// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.progress;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.install.commons.util.StatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.ErrorMessage;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.exception.DefaultErrorMessage;

/**
 * A unit of work shown with a description, a status and a progress. run() calls the work and
 * sets the status from its outcome unless the work set an end status itself. Changes of status
 * and progress are told to listeners of "Job.status" and "Job.progress".
 */
public class Job {

    public static final String STATUS_PROPERTY = "Job.status";
    public static final String PROGRESS_PROPERTY = "Job.progress";

    private static final Logger logger = Logger.getLogger(Job.class.getName());

    protected final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private Object id;
    private String description;
    private Status status;
    private float progress;
    private boolean required = true;
    private boolean retryEnabled;
    private boolean revertEnabled;
    private boolean reportErrorDuringRevert = true;
    private float weightage;
    private CompositeJob parent;
    private Callable<?> work;
    private StatusMessages<ErrorMessage> errorMessages = new StatusMessages<ErrorMessage>();
    private StatusMessages<? extends StatusMessage> statusMessages = new StatusMessages<StatusMessage>();

    public Job() {
    }

    public Job(String description) {
        this(description, description);
    }

    public Job(Object id, String description) {
        this.id = id;
        this.description = description;
    }

    public Job(String description, Callable<?> work) {
        this(description, description);
        this.work = work;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        Status old = this.status;
        this.status = status;
        propertyChangeSupport.firePropertyChange(STATUS_PROPERTY, old, status);
    }

    /** Clears the status and progress without telling the listeners: no status is no change of one. */
    void clear() {
        status = null;
        progress = 0f;
    }

    public float getProgress() {
        return progress;
    }

    /** The part done, from 0 to 1. */
    public void setProgress(float progress) {
        float old = this.progress;
        this.progress = Math.max(0f, Math.min(1f, progress));
        propertyChangeSupport.firePropertyChange(PROGRESS_PROPERTY, old, this.progress);
        if (parent != null) {
            parent.calibrate();
        }
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    public boolean isRevertEnabled() {
        return revertEnabled;
    }

    public void setRevertEnabled(boolean revertEnabled) {
        this.revertEnabled = revertEnabled;
    }

    /** Whether a failure while reverting is thrown rather than only logged. */
    public boolean isReportErrorDuringRevert() {
        return reportErrorDuringRevert;
    }

    public void setReportErrorDuringRevert(boolean reportErrorDuringRevert) {
        this.reportErrorDuringRevert = reportErrorDuringRevert;
    }

    /** This job's share of its parent's progress; 0 means an equal share. */
    public float getWeightage() {
        return weightage;
    }

    public void setWeightage(float weightage) {
        this.weightage = weightage;
    }

    public CompositeJob getParent() {
        return parent;
    }

    void setParent(CompositeJob parent) {
        this.parent = parent;
    }

    /** The work run by run(); a job that is itself a Callable is its own work. */
    public Callable<?> getWork() {
        if (work == null && this instanceof Callable) {
            return (Callable<?>) this;
        }
        return work;
    }

    /** The undo of this job, or null when it cannot be reverted. */
    public Revertible getRevertible() {
        return this instanceof Revertible ? (Revertible) this : null;
    }

    public StatusMessages<ErrorMessage> getErrorMessages() {
        return errorMessages;
    }

    public StatusMessages<? extends StatusMessage> getStatusMessages() {
        return statusMessages;
    }

    /** Replaces the messages; those that are error messages also become the error messages. */
    public void setStatusMessages(StatusMessages<? extends StatusMessage> messages) {
        this.statusMessages = messages;
        StatusMessages<ErrorMessage> errors = new StatusMessages<ErrorMessage>();
        if (messages != null) {
            for (StatusMessage message : messages) {
                if (message instanceof ErrorMessage) {
                    errors.add((ErrorMessage) message);
                }
            }
        }
        this.errorMessages = errors;
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(property, listener);
    }

    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(property, listener);
    }

    /**
     * Runs the work. A failure is recorded as an error message and sets FAILED; the job that failed
     * itself (not a composite that holds it) reports it. It is thrown on only when the job is
     * required.
     */
    public void run() throws Exception {
        Callable<?> task = getWork();
        try {
            if (status == null || status.isFinal()) {
                setStatus(Status.INPROGRESS);
            }
            if (task != null) {
                task.call();
            }
            if (status == Status.INPROGRESS) {
                setStatus(Status.SUCCEEDED);
            }
            if (status == Status.SUCCEEDED) {
                setProgress(1f);
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Job failed: " + description, e);
            DefaultErrorMessage message = errorMessageOf(e);
            if (message != null) {
                errorMessages.add(message);
            }
            if (status != Status.FAILED) {
                setStatus(Status.FAILED);
            }
            if (!(this instanceof CompositeJob)) {
                ExceptionManager.report(e);
            }
            if (required) {
                throw e;
            }
        }
    }

    private static DefaultErrorMessage errorMessageOf(Exception e) {
        return ExceptionManager.getErrorInfo(e) == null ? null
            : new DefaultErrorMessage(e, ExceptionManager.getErrorInfo(e));
    }

    @Override
    public String toString() {
        return description;
    }
}
