// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.ca.cx;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import oracle.net.ca.cx.backend.Listener;
import oracle.net.ca.cx.exception.ListenerException;
import oracle.net.ca.cx.exception.NotExistsException;
import oracle.net.config.Config;
import oracle.net.config.ConfigException;
import oracle.net.nl.InvalidSyntaxException;
import oracle.net.nl.NLParamParser;
import oracle.net.nl.NVPair;
import oracle.sysman.assistants.rconfig.engine.Credentials;

/** The network configuration of one software home, and the settings of a listener to create. */
public class NetConfigInfo {

    private final String oracleHome;
    private String installType = "typical";
    private String lsnrName;
    private int tcpPort;
    private Credentials windowsServiceCredentials;

    public NetConfigInfo(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    public String getOracleHome() {
        return oracleHome;
    }

    public String getInstallType() {
        return installType;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }

    public String getLsnrName() {
        return lsnrName;
    }

    public void setLsnrName(String lsnrName) {
        this.lsnrName = lsnrName;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public void setTcpPort(int tcpPort) {
        this.tcpPort = tcpPort;
    }

    public void setWindowsServiceCredentials(Credentials windowsServiceCredentials) {
        this.windowsServiceCredentials = windowsServiceCredentials;
    }

    /** The listener of this name in listener.ora of the home. */
    public Listener getListener(String name) throws NotExistsException, ListenerException {
        NVPair[] found;
        try {
            found = new NLParamParser(new Config(oracleHome, 1, null).getFilename(3)).getNLPListElements(name);
        } catch (ConfigException | IOException | InvalidSyntaxException e) {
            throw new ListenerException("Cannot read listener " + name + ": " + e.getMessage(), e);
        }
        if (found == null) {
            throw new NotExistsException("Listener " + name + " does not exist in " + oracleHome);
        }
        List<String> addresses = new ArrayList<>();
        collectAddresses(found[0], addresses);
        return new Listener(found[0].getName(), addresses, oracleHome);
    }

    private static void collectAddresses(NVPair pair, List<String> addresses) {
        for (int i = 0; i < pair.getListSize(); i++) {
            NVPair child = pair.getListElement(i);
            if (child.getName().equalsIgnoreCase("ADDRESS")) {
                addresses.add(child.toString());
            } else {
                collectAddresses(child, addresses);
            }
        }
    }
}
