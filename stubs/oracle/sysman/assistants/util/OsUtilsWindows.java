// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

import java.io.File;
import oracle.cluster.winsecurity.WindowsSecurityException;

/** Operating system services of a Windows machine, where instances run as services of a home user. */
public class OsUtilsWindows extends OsUtilsBase {

    protected OsUtilsWindows() {
    }

    @Override
    public String getIFileFolder(String oracleHome) {
        return oracleHome + File.separator + "database" + File.separator;
    }

    /** The user the services of a home run as: the home's user, none for a built-in account. */
    public String getServiceUserName(String oracleHome) {
        return new OracleHome(oracleHome).getOracleHomeUser();
    }

    @Override
    public boolean isServiceUserPasswordRequired(String oracleHome) {
        String user = getServiceUserName(oracleHome);
        return user != null && !user.isEmpty();
    }

    /** Whether the home's services run as a built-in virtual account, that is with no home user. */
    public boolean isVirtualAccount(String oracleHome) {
        String user = getServiceUserName(oracleHome);
        return user == null || user.isEmpty();
    }

    /** Whether the password is that of the home user; no account service can tell here, so none is taken. */
    public boolean checkServiceUserCredentials(String oracleHome, String password) throws WindowsSecurityException {
        return false;
    }
}
