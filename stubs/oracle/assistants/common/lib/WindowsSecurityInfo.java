// Plain stand-in for the operating system's service user store: this machine keeps no service users.
package oracle.assistants.common.lib;

import oracle.assistants.common.base.exception.AssistantException;

/** The service user of a software home, where the operating system runs it as a service; this machine keeps none. */
public class WindowsSecurityInfo {

    private static WindowsSecurityInfo instance;

    public static synchronized WindowsSecurityInfo getInstance() {
        if (instance == null) {
            instance = new WindowsSecurityInfo();
        }
        return instance;
    }

    /** True when the home runs its services as a user whose password must be given. */
    public boolean isServiceUserPasswordRequired(String oracleHome) throws AssistantException {
        return false;
    }

    /** True when a password of the home's service user is stored and still valid. */
    public boolean checkStoredWindowsSerivcePassword(String oracleHome) throws AssistantException {
        return false;
    }

    /** The stored password of the home's service user, or null when none is stored. */
    public String getStoredWindowsSerivcePassword(String oracleHome) throws AssistantException {
        return null;
    }

    /** The home's service user, or null when it has none. */
    public String getServiceUserName(String oracleHome) throws AssistantException {
        return null;
    }

    /** True when the password is that of the home's service user. */
    public boolean checkServiceUserCredentials(String oracleHome, String password) throws AssistantException {
        return false;
    }
}
