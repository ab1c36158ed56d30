// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

/** Shows the backend's messages to the user. Types: 0 information, 1 warning, 2 error. */
public interface MessageHandler {

    int INFORMATION = 0;
    int WARNING = 1;
    int ERROR = 2;

    void showMessage(String message);

    void showMessage(String message, int type);

    void showMessage(String message, String details, int type);

    /** Shows a message; the indent counts levels, and a prefixed message starts with its type. */
    void showMessage(String message, String details, int type, int indent, int status, boolean prefixed);

    void setUseMessageAdvisor(boolean useMessageAdvisor);

    /** 0 while no error was shown, 1 after one was. */
    int getExitStatus();
}
