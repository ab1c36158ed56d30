/*
 * Passes job status and progress text to the shared error-message handler under the "Generic"
 * category, always tagged INFO; callers reach the single instance through getInstance.
 */
package oracle.assistants.dbca.util.pilot;

import java.util.logging.Level;

import oracle.install.commons.pilot.PilotProgressListener;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.DefaultStatusMessage;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.ExceptionManager;

public class PilotProgressListenerImpl implements PilotProgressListener{
	
	private static PilotProgressListenerImpl instance;
	/**
	 * Builds the instance on first call, checking again under the class lock so that concurrent
	 * first callers get one object.
	 */
	public static PilotProgressListenerImpl getInstance(){
		if(instance==null){
			synchronized(PilotProgressListenerImpl.class){
				if(instance==null){
					instance= new PilotProgressListenerImpl();
				}
			}
		}
		return instance;
	}

	@Override
	public void showStatus(String message) {
		
		// The text is forwarded only when the UI type is NONE; with any other UI type it is
		// dropped.
		if (Application.getInstance().getUIType() ==  UIType.NONE ){
			showStatus(message, Level.INFO);
		}
	
		
	}

	public void showStatus(String msg, Level level) {
		// Levels above FINE pass, such as CONFIG, INFO, WARNING and SEVERE, but the message is
		// still sent as INFO, so a WARNING arrives tagged INFO.
		if (level.intValue() > Level.FINE.intValue())
		{
			ExceptionManager.getInstance().getErrMsgHandler().adviceMessage("Generic", new DefaultStatusMessage(Level.INFO, msg));
		}
		
	}
	
	public  void showProgress(int progressPercentage){
		
		// An input of 40 becomes "Job Orchestrator progress: 40%"; nothing checks the range, so
		// any int is sent as given.
		ExceptionManager.getInstance().getErrMsgHandler().adviceMessage("Generic", new DefaultStatusMessage(Level.INFO,"Job Orchestrator progress: "+progressPercentage+"%"));
	}


}
