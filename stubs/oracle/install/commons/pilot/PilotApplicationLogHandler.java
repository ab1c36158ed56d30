// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot;

import java.util.logging.Logger;

/** Names the log file a pilot session writes to, until the session is closed. */
public class PilotApplicationLogHandler {

    private static final Logger logger = Logger.getLogger(PilotApplicationLogHandler.class.getName());
    private static String logFileName;

    public static synchronized void setLogFileName(String fileName) {
        logFileName = fileName;
    }

    /** Ends the session's logging. */
    public void close() {
        synchronized (PilotApplicationLogHandler.class) {
            if (logFileName != null) {
                logger.info("Pilot session log closed: " + logFileName);
            }
            logFileName = null;
        }
    }
}
