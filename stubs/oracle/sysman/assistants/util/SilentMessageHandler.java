// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Writes messages to a stream (standard output when none is given), as a run without a window shows them. */
public class SilentMessageHandler implements MessageHandler {

    private static final Logger logger = Logger.getLogger(SilentMessageHandler.class.getName());

    private final PrintStream out;
    private boolean useMessageAdvisor;
    private int exitStatus;

    public SilentMessageHandler(PrintStream out) {
        this.out = out != null ? out : System.out;
    }

    public void showMessage(String message) {
        showMessage(message, null, INFORMATION, 0, 0, false);
    }

    public void showMessage(String message, int type) {
        showMessage(message, null, type, 0, 0, false);
    }

    public void showMessage(String message, String details, int type) {
        showMessage(message, details, type, 0, 0, false);
    }

    public void showMessage(String message, String details, int type, int indent, int status, boolean prefixed) {
        if (type == ERROR) {
            exitStatus = 1;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < indent - 1; i++) {
            text.append("  ");
        }
        if (prefixed) {
            text.append(type == ERROR ? "[ERROR] " : type == WARNING ? "[WARNING] " : "[INFO] ");
        }
        text.append(message);
        if (details != null) {
            text.append(System.lineSeparator()).append(details);
        }
        logger.log(type == ERROR ? Level.SEVERE : type == WARNING ? Level.WARNING : Level.INFO, text.toString());
        out.println(text);
        out.flush();
    }

    public void setUseMessageAdvisor(boolean useMessageAdvisor) {
        this.useMessageAdvisor = useMessageAdvisor;
    }

    public boolean isUseMessageAdvisor() {
        return useMessageAdvisor;
    }

    public int getExitStatus() {
        return exitStatus;
    }
}
