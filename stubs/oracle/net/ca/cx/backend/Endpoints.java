// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.ca.cx.backend;

import java.util.ArrayList;
import java.util.List;
import oracle.net.config.AddressConfig;

/** The addresses a listener listens on. */
public class Endpoints {

    private final List<AddressConfig> addresses;

    public Endpoints(List<AddressConfig> addresses) {
        this.addresses = new ArrayList<>(addresses);
    }

    /** The first TCP address, else the first address, or null when there is none. */
    public AddressConfig getBestAddress() {
        for (AddressConfig a : addresses) {
            if (a.prot.toUpperCase().startsWith("TCP")) {
                return a;
            }
        }
        return addresses.isEmpty() ? null : addresses.get(0);
    }

    /** The HOST of the best address, or null. */
    public String getHostName() {
        AddressConfig best = getBestAddress();
        return best == null ? null : best.getProtocolParam("HOST");
    }

    /** The PORT of every TCP address, in order. */
    public int[] getTCPPortArr() {
        List<Integer> ports = new ArrayList<>();
        for (AddressConfig a : addresses) {
            String port = a.getProtocolParam("PORT");
            if (a.prot.toUpperCase().startsWith("TCP") && port != null && port.trim().matches("\\d+")) {
                ports.add(Integer.parseInt(port.trim()));
            }
        }
        return ports.stream().mapToInt(Integer::intValue).toArray();
    }
}
