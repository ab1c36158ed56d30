package oracle.assistants.dbca.util.pilot;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.resource.StringResourceBundle;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.AppOperationListener;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.DefaultErrorMessage;
import oracle.install.commons.util.exception.ErrorMessage;
import oracle.install.commons.util.message.ContentType;
import oracle.install.commons.util.message.PlainContent;
import oracle.install.commons.util.progress.CompositeJob;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.ProgressUI;
import oracle.install.commons.util.progress.Status;

/**
 * Pilot progress monitor links DBCA with the Job Orchestrator application.
 * It has two main objectives:
 * - as a job app listener it listens on JobApp events and adds the runtime jobs under the parent job
 * - it pushes progress messages to the wizard progress UI (see logProgress)
 *
 */
public class PilotProgressMonitor implements AppOperationListener{

	public static final Resource resource = Application.getInstance().getResource(StringResourceBundle.class.getName());
	private static PilotProgressMonitor instance;
	public static PilotProgressMonitor getInstance(){
		if(instance==null){
			instance=new PilotProgressMonitor();			
		}
		return instance;
	}
	private static final Logger logger= Logger.getLogger(PilotProgressMonitor.class.getName());
	private CompositeJob parentJob;
	private ProgressUI<?> progressUI;
	
	/*
	 * Setting the parent job where all the other jobs are added as subtasks.
	 * 
	 */
	public void setParentJob(final CompositeJob parentJob ){
		this.parentJob=parentJob;
		
	}
	/*
	 * Progress UI that receives the progress messages logged by logProgress
	 */
	public void setProgressUI(ProgressUI<?> progressUI){
		this.progressUI=progressUI;
	}

	/*
	 * Called when the JobApp publishes an operation event.
	 */
	@Override
	public void update(AppOperationEvent event) {
		JobContext jobContext= event.getJobContext();
		AppOperationEvent.Type type= event.getType();
		if(type!=null&& jobContext!=null){
			switch (type){
			case JOB_APP_LOADED:{
					//message to share that JobApp was successfully loaded.
					logger.log(Level.INFO, "Job app loaded.");
				}
				break;
			case JOBS_LIST_POPULATED:{
				logger.log(Level.INFO, "Jobs list populated.");
				parentJob.reset();
				parentJob.removeAll();
				CompositeJob runtimeCompositeJob=jobContext.getRunTimeCompositeJob();
				if(parentJob!=null&&runtimeCompositeJob!=null){
					List <Job> runtimeJobs=runtimeCompositeJob.getJobs();
					if(runtimeJobs!=null&&!runtimeJobs.isEmpty()){
						addPropertyListener(runtimeJobs, parentJob);
					}

					Job[] newJobsArr= new Job[runtimeJobs.size()];
					newJobsArr = runtimeJobs.toArray(newJobsArr);
					logger.log(Level.INFO, "Jobs list length "+newJobsArr.length);

					if(parentJob.getParent()!=null){
						// our root job is a child of another composite job and needs to recalibrate so that its own progress becomes a non zero percentage of the parent job
						parentJob.getParent().calibrate();
					}else{
						parentJob.calibrate();
					}
					
					// check for !SUCCEEDED
					boolean allSuccessful = true;
					for(final Job job : runtimeJobs){
						if(job.getStatus() != Status.SUCCEEDED){
							allSuccessful= false;
							break;
						}
					}
					
					if(allSuccessful){
						parentJob.setStatus(Status.SUCCEEDED);
					}
					
				}
				logProgress("logging progress");
			}
			break;
			default:
				break;
			}
		}
	}

	/*
	 * Recursively registering listeners for each job 
	 */
	public void addPropertyListener(List<Job> jobs,final CompositeJob parent){
		if(jobs!=null&&!jobs.isEmpty()){
			logger.log(Level.INFO, "JobPropertyListener added for "+ jobs.size());
			Map<CompositeJob, List<Job>> auxCompJobs= new HashMap<CompositeJob, List<Job>>();
			for(final Job job:jobs){
				List <Job >childJobs = new ArrayList <Job > ();
				if(job instanceof CompositeJob){
					CompositeJob compJob=(CompositeJob)job;
					childJobs.addAll(compJob.getJobs());
					auxCompJobs.put(compJob, childJobs);
					compJob.removeAll();
				}
				logger.log(Level.INFO, "JobPropertyListener added for "+ job.getId());
				addPropertyListenerJob(job,parent);
			}
			for(final Job job:jobs){
				if(job instanceof CompositeJob){
					CompositeJob compJob=(CompositeJob)job;

					if(auxCompJobs.containsKey(compJob)){
						List<Job >childJobs=auxCompJobs.get(compJob);
						if(childJobs!=null&&!childJobs.isEmpty()){
							addPropertyListener(childJobs, compJob);
						}


					}

				}
			}
		}

	}
	public void addPropertyListenerJob(final Job job,final CompositeJob parent){

		if(!(job instanceof CompositeJob)){
			logger.log(Level.INFO, "Adding job "+ job.getId()+" into "+parent.getId());
			parent.add(job,true);

			boolean isSilent = (Application.getInstance().getUIType() ==  UIType.NONE);
			
			// When not running silently, remove the commons pilot progress monitor as status listener
			// before adding the listener below
			if(!isSilent)
				job.removePropertyChangeListener("Job.status", oracle.install.commons.pilot.PilotProgressMonitor.getInstance());


			job.addPropertyChangeListener("Job.status", new PropertyChangeListener(){
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					Resource resource = Application.getInstance().getResource(StringResourceBundle.class.getName());
					Object source = evt.getSource();
					if(source instanceof Job){
						Job task= (Job)source;

						// iterate over error messages and replace "<br/><br/>" with ""
						StatusMessages<ErrorMessage> errorMsgs = task.getErrorMessages();
						StatusMessages<StatusMessage> defaultMsgs = new StatusMessages<>();
						if(errorMsgs!= null && !errorMsgs.isEmpty()){
							for(final ErrorMessage errorMsg : errorMsgs){
								DefaultErrorMessage defaultMsg = new DefaultErrorMessage(DBCAErrorCode.PILOT_CONFIGURATION_FAILED_ERR, 
										errorMsg.getErrorInfo().getSeverity(), new Object[]{task.getDescription()});
								PlainContent content = new PlainContent("");
								content.setContentType(ContentType.HTML);
								content.setTitle(resource.getString("ErrorMessage.extraDetails.message", "Additional Information:", new Object[0]));
								StringBuffer details = new StringBuffer(content.getContent());
								if(errorMsg.getErrorInfo().getExtraDetails() != null){
									String extraMessage = errorMsg.getErrorInfo().getExtraDetails().getContent();
										while (extraMessage.contains("<br/><br/>")){
											extraMessage = extraMessage.replaceAll ("<br/><br/>", "");
										}
									details.append(extraMessage);
								}
								content.setContent(details.toString());
								// reset on error info of default error message
								defaultMsg.getErrorInfo().setExtraDetails(content);
								defaultMsgs.add(defaultMsg);
							}
							// set new default messages on job
							task.setStatusMessages(defaultMsgs);
						}

					}
				};});
		}else{

			parent.add(job,true);


		}

	}

	/*
	 * Logs the message and forwards it to the progress UI, if one is set
	 */
	public void logProgress(String msg){
		logger.log(Level.INFO, msg);

		if(progressUI != null){
			progressUI.log(Level.INFO, msg);
		}
	}


}
