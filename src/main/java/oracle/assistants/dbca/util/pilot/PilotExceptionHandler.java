/*
 * Turns a PilotException into a common DBCA error message that keeps the pilot error's severity,
 * attaches the pilot text as HTML extra details, and hands it to ExceptionManager for display.
 */
package oracle.assistants.dbca.util.pilot;

import oracle.assistants.common.resource.StringResourceBundle;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.pilot.exception.PilotException;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.exception.DefaultErrorMessage;
import oracle.install.commons.util.exception.ExceptionHandler;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.message.ContentType;
import oracle.install.commons.util.message.PlainContent;

public class PilotExceptionHandler implements ExceptionHandler<Throwable> {
    //    Get the resource bundle key and values from String bundle
    public static final Resource resource =
        Application.getInstance().getResource(StringResourceBundle.class.getName());

    public void handleException(Throwable exception) {
        // Any other Throwable is ignored, so nothing is advised for it.
        if (exception instanceof PilotException) {
            DefaultErrorMessage message =
                new DefaultErrorMessage(DBCAErrorCode.DBCA_COMMON_PILOT_EXCEPTION, ((PilotException) exception).getErrorInfo().getSeverity(),
                                        new Object[] {});
            // The details must be attached before advise is called, or the message is shown
            // without them.
            message.getErrorInfo().setExtraDetails(getExtraDetails((PilotException) exception));
            ExceptionManager.advise(message);
        }
    }

    /**
     * returns the extra details associated with the pilot exception
     * @param exception PilotException for which the detailed information has to be set
     * @return plain content
     */
    public PlainContent getExtraDetails(PilotException exception) {
        PlainContent content = new PlainContent("");
        content.setContentType(ContentType.HTML);
        content.setTitle(resource.getString("ErrorMessage.extraDetails.message", "Additional Information:", new Object[] {}));
        // The buffer starts from the empty initial content, so the pilot message comes first and
        // any nested details follow it directly.
        StringBuffer details = new StringBuffer(content.getContent());
        details.append(exception.getMessage());
        // Nested extra details are optional; without this check a pilot error that has none would
        // throw NullPointerException here.
        if (exception.getErrorInfo().getExtraDetails() != null) {
            details.append(exception.getErrorInfo().getExtraDetails().getContent());
        }
        content.setContent(details.toString());
        return content;
    }

}
