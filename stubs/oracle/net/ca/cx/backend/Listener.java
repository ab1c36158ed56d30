// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.ca.cx.backend;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import oracle.net.ca.cx.exception.InvalidDataException;
import oracle.net.config.AddressConfig;
import oracle.net.config.SOExceptionConfig;

/** A configured listener: its name and address texts. */
public class Listener {

    private final String name;
    private final List<String> addresses;
    private final String oracleHome;

    /** @param addresses texts such as (ADDRESS=(PROTOCOL=TCP)(HOST=h)(PORT=1521)) */
    public Listener(String name, List<String> addresses) {
        this(name, addresses, null);
    }

    /** A listener of the home: the home's lsnrctl keeps a started one in network/log/NAME.state. */
    public Listener(String name, List<String> addresses, String oracleHome) {
        this.name = name;
        this.addresses = new ArrayList<>(addresses);
        this.oracleHome = oracleHome;
    }

    public String getName() {
        return name;
    }

    public Endpoints getEndpoints() throws InvalidDataException {
        List<AddressConfig> parsed = new ArrayList<>();
        for (String a : addresses) {
            try {
                parsed.add(new AddressConfig(a, null));
            } catch (SOExceptionConfig e) {
                throw new InvalidDataException("Invalid address of listener " + name + ": " + a, e);
            }
        }
        return new Endpoints(parsed);
    }

    /** Running when its home's lsnrctl started it or something accepts connections on one of its TCP addresses. */
    public boolean isRunning() {
        if (oracleHome != null && new java.io.File(oracleHome, "network/log/" + name + ".state").isFile()) {
            return true;
        }
        try {
            Endpoints endpoints = getEndpoints();
            String host = endpoints.getHostName();
            for (int port : endpoints.getTCPPortArr()) {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(host == null ? "localhost" : host, port), 2000);
                    return true;
                } catch (IOException e) {
                    // not listening on this port
                }
            }
        } catch (InvalidDataException e) {
            return false;
        }
        return false;
    }
}
