/*
 * Turns the result of the prerequisite-check job held by the shared PrereqChecker into flow
 * validation errors. validate reads the composite job's status. On failure or partial success it
 * logs each failing leaf check through logFailedJobResult. It then throws a warning-level
 * exception for non-fatal failures, or, unless ignorePrereqFailure was passed, a mandatory-failure
 * exception carrying the trace file and a text summary from getFailedTasks. Both helpers recurse
 * through CompositePrereqCheckerJob children down to PrereqCheckerJob leaves.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.resource.StringResourceBundle;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.cluster.verification.VerificationResultSet;
import oracle.cluster.verification.VerificationTask;
import oracle.install.commons.base.util.cli.CommandLineArgumentHandler;
import oracle.install.commons.driver.common.Installer;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.Validator;
import oracle.install.commons.prereq.CompositePrereqCheckerJob;
import oracle.install.commons.prereq.PrereqChecker;
import oracle.install.commons.prereq.PrereqCheckerJob;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.exception.Severity;
import oracle.install.commons.util.message.PlainContent;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;

public class PrereqValidator implements Validator {

  private static Logger logger = Logger.getLogger(PrereqValidator.class.getName());
  /**
   * String bundle; in this class it only supplies the title of the extra-details block on the
   * mandatory-failure exception.
   */
  public static final Resource resource = Application.getInstance().getResource(StringResourceBundle.class.getName());

  /**
   * {@inheritDoc}
   */
  @Override
  public void validate(FlowContext flowContext) throws ValidationException {

    PrereqChecker prereqChecker = PrereqChecker.getInstance();
    CompositePrereqCheckerJob prereqCheckerJob = prereqChecker.getVerificationJob();
    File logFile = null;
    // A null job means no verification job is held, so validation passes without throwing.
    if (prereqCheckerJob != null) {
      Status status = prereqCheckerJob.getStatus();
      // Only FAILED and SUCCEEDED_PARTIALLY lead into failure handling; any other status goes
      // straight to the final warning check.
      if (status == Status.FAILED || status == Status.SUCCEEDED_PARTIALLY) {
        Severity failureSeverity = prereqCheckerJob.getFailureSeverity();
        // The trace file may be null; it is still passed, possibly null, as the message argument
        // of the mandatory-failure exception.
        logFile = AssistantLogHandler.getTraceFile();
        if (logFile == null)
          logger.log(Level.INFO, "Unable to retrieve trace file");
        logger.log(Level.INFO, "------------------List of failed Tasks------------------");
        this.logFailedJobResult(prereqCheckerJob);
        logger.log(Level.INFO, "-----------------End of failed Tasks List----------------");
        // Any severity other than FATAL, including null, ends validation with the
        // optional-prerequisites warning, and no argument bypasses it here.
        if (failureSeverity != Severity.FATAL) {
          throw new ValidationException(AssistantErrorCode.PREREQS_OPTIONAL_PREREQUISITES_NOT_MET_WARN);
        } else {
          // The ignorePrereqFailure argument only downgrades fatal failures to a logged warning;
          // control then falls through to the final check below.
          if (!CommandLineArgumentHandler.getInstance().isArgumentPassed("ignorePrereqFailure")) {
            ValidationException validationException = new ValidationException(AssistantErrorCode.PREREQS_MANDATORY_PREREQUISITES_NOT_MET_ERR, new Object[]{logFile});
            // The summary is attached as extra details, so the error shows which checks failed as
            // well as the log path.
            PlainContent content = new PlainContent(getFailedTasks(prereqCheckerJob));
            content.setTitle(resource.getString("ErrorMessage.extraDetails.message", "Additional Information:"));
            validationException.getErrorInfo().setExtraDetails(content);
            throw validationException;
          } else {
            logger.log(Level.WARNING, "Ignore Prereq argument is passed hence ignoring " +
                           "all mandatory prereqs failures.");
          }

        }
      }
      // Reached after a non-failing status or after ignored fatal failures: outside silent mode, a
      // recorded PREREQS_FAILED_WITH_WARNING application warning still stops the flow.
      if (!CommandLineArgumentHandler.getInstance().isArgumentPassed("silent") &&
          Application.isApplicationWarningPresent(
            Installer.InstallerWarning.PREREQS_FAILED_WITH_WARNING)) {
        throw new ValidationException(DBCAErrorCode.USER_IGNORED_PREREQ_WARNING);
      }
    }
  }

  /**
   * Depth-first walk. Leaves with FAILED or WARNING status report themselves through
   * logTaskOverallResult, while null jobs, empty composites and other Job types are skipped.
   */
  protected void logFailedJobResult(Job job) {
    if (job != null) {
      if (job instanceof CompositePrereqCheckerJob) {
        List<Job> jobs = ((CompositePrereqCheckerJob) job).getJobs();
        if (jobs != null && jobs.size() > 0)
          for (Job j : jobs) {
            logFailedJobResult(j);
          }
      } else if (job instanceof PrereqCheckerJob) {
        if (job.getStatus() == Status.FAILED || job.getStatus() == Status.WARNING) {
          PrereqCheckerJob prereqJob = (PrereqCheckerJob) job;
          // display and log the task overall result
          prereqJob.logTaskOverallResult();
        }

      }
    }
  }

  /**
   * Returns both banner lines even when no leaf failed.
   */
  protected String getFailedTasks(Job job) {
    String result = "";
    result += "------------------List of failed Tasks------------------\n";
    result += getFailedJobResult(job);
    result += "-----------------End of failed Tasks List----------------\n";
    return result;
  }

  /**
   * Builds one text block per FAILED leaf, depth first. WARNING leaves are left out here, unlike
   * in logFailedJobResult. For example, a composite holding one FAILED leaf and one WARNING leaf
   * yields a single block.
   */
  private String getFailedJobResult(Job job) {
    String result = "";
    if (job != null) {
      if (job instanceof CompositePrereqCheckerJob) {
        List<Job> jobs = ((CompositePrereqCheckerJob) job).getJobs();
        if (jobs != null && jobs.size() > 0)
          for (Job j : jobs) {
            result += getFailedJobResult(j);
          }
      } else if (job instanceof PrereqCheckerJob) {
        if (job.getStatus() == Status.FAILED) {
          PrereqCheckerJob prereqJob = (PrereqCheckerJob) job;
          VerificationTask verificationTask = prereqJob.getVerificationTask();
          VerificationResultSet verificationResultSet = prereqJob.getVerificationResultSet();

          result += "*********************************************\n";
          // Every FAILED leaf is expected to carry a verification task; only the result set is
          // optional.
          result += verificationTask.getElementName() + ": " + verificationTask.getDescription() + "\n";
          result += "Severity:" + verificationTask.getSeverity() + "\n";
          if (verificationResultSet != null)
            result += "OverallStatus:" + verificationResultSet.getOverallStatus() + "\n";
        }

      }
    }

    return result;
  }
}
