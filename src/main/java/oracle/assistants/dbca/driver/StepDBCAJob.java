/*
 * Wraps one Step as a progress engine job that runs the step against the Host singleton as its
 * context. The constructor names the job after the step, turns retry off, copies whether the step
 * is required, and relays the step's percentage events into job progress. call marks the job in
 * progress, runs the step and records the final status. revert resets the SQL interface and
 * cancels the step.
 */
package oracle.assistants.dbca.driver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.driver.StepAsstJob;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Retriable;
import oracle.install.commons.util.progress.Revertible;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.ProgressUpdateEvent;
import oracle.sysman.assistants.util.ProgressUpdateEventListener;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;

/**
 * A job for adapting a Step  instance to a Callable instance so they get be
 * used by the progress engine.
 */
public class StepDBCAJob extends StepAsstJob implements Callable<Void>,
        Retriable<Job>,
        Revertible
{
    private static final Logger logger = Logger.getLogger(StepDBCAJob.class.getName());

    /**
     * Creates a new instance.
     * @param step the step.
     */
    public StepDBCAJob(Step step)
    {
        super(step, step.getName());

        setRetryEnabled(false);
        setRequired(step.isRequiredStep());
        step.addProgressUpdateEventListener(new ProgressUpdateEventListener()
        {
            public void update(ProgressUpdateEvent e)
            {
                switch (e.getType())
                {
                    case PROGRESS_UPDATED:
                        logger.log(Level.INFO, "Percentage Progress got for job:" +
                                StepDBCAJob.this.getDescription() + " progress:" + e.getPercentageProgress());
                        // Step progress arrives in percent while job progress is a fraction, so 45
                        // becomes 0.45f; other event types are ignored.
                        StepDBCAJob.this.setProgress(
                                e.getPercentageProgress() / 100.0f);
                        break;
                }
            }
        });
    }


    /**
     * {@inheritDoc}
     */
    public Revertible getRevertible()
    {
        // The job acts as its own revertible and, below, as its own work, so the engine calls
        // call() and revert() on this object.
        return this;
    }


    /**
     * {@inheritDoc}
     */
    public Callable<?> getWork()
    {
        return this;
    }

    public List<Job> getRetriableJobs()
    {
        // The retriable list holds only this job.
        List<Job> jobList = new ArrayList<Job>();
        jobList.add(this);
        return jobList;
    }

    public void retry() throws Exception
    {
    }

    @Override
    public Void call() throws Exception
    {
        setStatus(Status.INPROGRESS);
        //apply the Step instance
        boolean isSilent = Application.getInstance().getUIType() == UIType.NONE;
        Step step = getStep();

        // The step is told to handle job progress before it executes.
        step.setHandleJobProgress(true);
        boolean succeeded = true;

        // In silent mode, meaning UI type NONE, the step's name is shown through the message
        // handler before the step runs.
        try
        {
            //Show only if it is silent mode
            if (Application.getInstance().getUIType() == UIType.NONE)
            {
            	getContext().getMessageHandler().showMessage(step.getName());
            }
            step.execute(getContext());
        } catch (InterruptedException interruptedException)
        {
            succeeded = false;
            logger.log(Level.INFO, "Failed to execute ..." + StepFactory.getStep(step.getID()),
                    interruptedException);
            // Interruption marks the job CANCELLED rather than FAILED and is rethrown so the
            // engine sees it.
            setStatus(Status.CANCELLED);
            throw interruptedException;
        } 
        catch (StepExecutionException be)
        {
            succeeded = false;
            logger.log(Level.INFO, "Failed to execute ..." + StepFactory.getStep(step.getID()), be);
            // Step failures and any other exception mark the job FAILED, are logged with the step
            // looked up by its ID, and are rethrown unchanged.
            setStatus(Status.FAILED);
            throw be;
        } 
        catch (Exception e)
        {
            succeeded = false;
            logger.log(Level.INFO, "Failed to execute ..." + StepFactory.getStep(step.getID()), e);
            setStatus(Status.FAILED);
            throw e;
        }

        if (succeeded)
        {
            logger.log(Level.INFO, step.getID().toString() + " Successfully Finished ...");
            // Reached only when execute returned normally.
            setStatus(Status.SUCCEEDED);
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public boolean revert() throws Exception
    {
        try
        {
            // The SQL interface is reset before the step is cancelled.
            getContext().resetStepSQLInterface();
            getStep().cancel(getContext());
        } catch (Exception e)
        {
            // Errors during revert propagate only when isReportErrorDuringRevert is true;
            // otherwise they are logged and revert still returns true.
            if (isReportErrorDuringRevert())
            {
                throw e;
            } else
            {
                logger.log(Level.WARNING,
                        "Exception during revert operation in the step " + getDescription());
            }
        }
        return true;
    }

    /**
     * Returns the StepContext appropriate for the mode being in.
     * @return The StepContext
     */
    public StepContext getContext()
    {
        // Each job uses the Host singleton as its StepContext.
        return Host.getInstance();
    }
}
