// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.ca.cx.backend;

import oracle.net.ca.cx.NetConfigInfo;
import oracle.net.ca.cx.exception.NetCAFatalException;

/** Gives the network configuration of the software home this program runs from (ORACLE_HOME). */
public final class NetConfigFactory {

    private NetConfigFactory() {
    }

    public static NetConfigInfo getNetConfig() throws NetCAFatalException {
        String home = System.getProperty("ORACLE_HOME", System.getenv("ORACLE_HOME"));
        if (home == null || home.isEmpty()) {
            throw new NetCAFatalException("ORACLE_HOME is not set");
        }
        return new NetConfigInfo(home);
    }
}
