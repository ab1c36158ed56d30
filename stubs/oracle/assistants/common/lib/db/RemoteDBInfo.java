// Plain stand-in for the database server: a database reached by a connect string, answered by a database of this home.
package oracle.assistants.common.lib.db;

import java.util.Map;

/** A database reached over the network by its connect string. */
public class RemoteDBInfo extends DBInfo {

    private final String connectString;

    protected RemoteDBInfo(String oracleHome, String connectString, String dbUserName, String dbUserPassword,
                           Map<String, String> connectionProperties) {
        super(oracleHome, null, dbUserName, dbUserPassword);
        this.connectString = connectString;
    }

    @Override
    public String getConnectString() {
        return connectString;
    }
}
