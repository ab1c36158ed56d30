// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.em;

/** How to reach the management service a database registers with. */
public class ManagementOptionBean {

    private String omsHost;
    private String omsPort;
    private String adminUserName;
    private String adminPassword;
    private String asmSnmpPassword;

    public String getOmsHost() {
        return omsHost;
    }

    public String getOmsPort() {
        return omsPort;
    }

    public String getAdminUserName() {
        return adminUserName;
    }

    public void setAdminPassword(String adminPassword) {
        this.adminPassword = adminPassword;
    }

    public void setAsmSnmpPassword(String asmSnmpPassword) {
        this.asmSnmpPassword = asmSnmpPassword;
    }

    public ManagementOptionBean(String omsHost, String omsPort, String adminUserName, String adminPassword) {
        this.omsHost = omsHost;
        this.omsPort = omsPort;
        this.adminUserName = adminUserName;
        this.adminPassword = adminPassword;
    }
}
