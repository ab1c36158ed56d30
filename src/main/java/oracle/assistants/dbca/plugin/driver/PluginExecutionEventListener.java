/*
 * Base for the plugin job listeners. Subclasses call update first, so a published session's
 * nonzero job ID is stored in PilotExecutor as the current session ID. Each subclass then handles
 * its own event types and names its setup bean class.
 */
package oracle.assistants.dbca.plugin.driver;

import oracle.assistants.dbca.util.pilot.PilotExecutor;
import oracle.install.commons.pilot.AppOperationEvent;
import oracle.install.commons.pilot.AppOperationListener;
import oracle.install.commons.pilot.bean.SubmittedJobInfo;

public abstract class PluginExecutionEventListener<T> implements
		AppOperationListener {

	@Override
	public void update(AppOperationEvent event) {

		if (event == null || event.getType() == null) {
			return;
		}

		switch (event.getType()) {
			case ACTIVE_SESSION_ID_PUBLISHED:
				Object[] eventArgs = event.getArgs();
				if (eventArgs != null && eventArgs.length > 0) {
					// Only the first event argument is read; it must be a SubmittedJobInfo for the
					// cast to succeed.
					SubmittedJobInfo jobMetadata = (SubmittedJobInfo) eventArgs[0];
					if (jobMetadata.getJobId() != 0) {
						PilotExecutor.getInstance().setCurrentSessionID(
								jobMetadata.getJobId());
					}
				}
				break;

			default:
					break;
		}
	}

	protected abstract Class<T> getSetupBeanClassType();
}
