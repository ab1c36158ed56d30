// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.ca.cx;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Vector;
import oracle.net.ca.cx.backend.Listener;
import oracle.net.config.AddressListConfig;
import oracle.net.config.Config;
import oracle.net.config.ConfigException;
import oracle.net.config.ListenerException;
import oracle.net.config.SOExceptionConfig;

/** Writes a new listener into listener.ora of a home: a custom name and port, or LISTENER on 1521. */
public final class CreateListener {

    private CreateListener() {
    }

    public static Listener createListener(NetConfigInfo info)
            throws ConfigException, ListenerException, SOExceptionConfig, UnknownHostException {
        boolean custom = "custom".equalsIgnoreCase(info.getInstallType());
        String name = custom && info.getLsnrName() != null && !info.getLsnrName().isEmpty() ? info.getLsnrName() : "LISTENER";
        int port = custom && info.getTcpPort() > 0 ? info.getTcpPort() : 1521;
        String address = "(ADDRESS=(PROTOCOL=TCP)(HOST=" + InetAddress.getLocalHost().getHostName() + ")(PORT=" + port + "))";
        Config config = new Config(info.getOracleHome(), 1, null);
        oracle.net.config.Listener listener = new oracle.net.config.Listener(config, name);
        Vector<AddressListConfig> endpoints = new Vector<>();
        endpoints.add(new AddressListConfig("(ADDRESS_LIST=" + address + ")", null));
        listener.setEndpoints(endpoints);
        listener.save(config, true);
        return new Listener(name, Collections.singletonList(address));
    }
}
