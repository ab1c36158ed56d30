// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.rmanUtil;

/** How to reach a database with the recovery manager: home, instance, user and where to spool. */
public class RMANConnectionInfo {

    private String oraHome;
    private String sid;
    private String user;
    private String password;
    private String role;
    private String spool;
    private boolean noCfau;

    public String getOraHome() {
        return oraHome;
    }

    public void setOraHome(String oraHome) {
        this.oraHome = oraHome;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSpool() {
        return spool;
    }

    public void setSpool(String spool) {
        this.spool = spool;
    }

    public boolean isNoCfau() {
        return noCfau;
    }

    public void setNoCfau(boolean noCfau) {
        this.noCfau = noCfau;
    }
}
