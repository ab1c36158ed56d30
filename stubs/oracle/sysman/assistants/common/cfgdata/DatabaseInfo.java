// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.common.cfgdata;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.assistants.rconfig.engine.Credentials;

/** A database as a configuration reads it: its home, names and the credentials to connect with. */
public class DatabaseInfo {

    private String oracleHome;
    private int port;
    private String host;
    private String dbUniqueName;
    private String dbSid;
    private List<Credentials> credentials = new ArrayList<Credentials>();

    public String getOracleHome() {
        return oracleHome;
    }

    public int getPort() {
        return port;
    }

    public String getHost() {
        return host;
    }

    public String getDbUniqueName() {
        return dbUniqueName;
    }

    public void setDbUniqueName(String dbUniqueName) {
        this.dbUniqueName = dbUniqueName;
    }

    public String getDbSid() {
        return dbSid;
    }

    public void setDbSid(String dbSid) {
        this.dbSid = dbSid;
    }

    public List<Credentials> getCredentials() {
        return credentials;
    }

    public DatabaseInfo(String oracleHome, int port, String host) {
        this.oracleHome = oracleHome;
        this.port = port;
        this.host = host;
    }

    public void addCredentials(String user, String password, String role) {
        credentials.add(new Credentials(user, password, role));
    }
}
