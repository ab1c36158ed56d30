// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.ops.mgmt.nodeapps;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** Tells IP address literals from host names, without any name lookup. */
public final class IPAddressUtil {

    /** The family of an IP address. */
    public enum IPAddrType {
        IPv4, IPv6
    }

    private IPAddressUtil() {
    }

    public static boolean isIPAddressString(String text) {
        return isIPv4AddressString(text) || isIPv6AddressString(text);
    }

    public static boolean isIPv4AddressString(String text) {
        if (text == null || !text.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return false;
        }
        for (String part : text.split("\\.")) {
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    public static boolean isIPv6AddressString(String text) {
        if (text == null || !text.contains(":") || !text.matches("[0-9A-Fa-f:.%\\[\\]]+")) {
            return false;
        }
        try {
            // a literal containing ':' is parsed, never looked up
            return InetAddress.getByName(text).getAddress().length == 16 || text.contains("::ffff:");
        } catch (UnknownHostException e) {
            return false;
        }
    }
}
