package oracle.assistants.dbca.plugin.managepatches;

/**
 * The proxy through which the patch service is reached: host, port and optional credentials.
 */
public class ProxySettings {

    private String server;

    private int port;

    private String userName;

    private String password;

    public String getServer() { return server; }
    public void setServer(String server) { this.server = server; }

    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }

    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
}
