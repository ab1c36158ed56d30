// Stand-in for an outside library class that cannot be had here: answers about this machine from the JDK.
package oracle.assistants.common.lib;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.resource.AssistantErrorCode;

/** Names, addresses and processors of this machine. */
public class MachineInfo {

    private static MachineInfo instance;

    public static synchronized MachineInfo getInstance() {
        if (instance == null) {
            instance = new MachineInfo();
        }
        return instance;
    }

    /** The name without its domain: "db1" of "db1.example.com". */
    public static String getMachineName(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.indexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** This machine's host name, without domain. */
    public String getLocalHostName() {
        return getMachineName(getHostNameWithDomain());
    }

    /** This machine's fully qualified host name, as far as the resolver knows it. */
    public String getHostNameWithDomain() {
        try {
            InetAddress local = InetAddress.getLocalHost();
            String canonical = local.getCanonicalHostName();
            return canonical.startsWith(getMachineName(local.getHostName())) ? canonical : local.getHostName();
        } catch (UnknownHostException e) {
            return "localhost";
        }
    }

    /** The domain of the host, empty when its name has none. */
    public String getDomainName(String hostName) throws AssistantException {
        try {
            String fullName = InetAddress.getByName(hostName).getCanonicalHostName();
            int dot = fullName.indexOf('.');
            return dot > 0 && !Character.isDigit(fullName.charAt(0)) ? fullName.substring(dot + 1) : "";
        } catch (UnknownHostException e) {
            throw new AssistantException(e, AssistantErrorCode.SERVER_NOT_REACHABLE_ERR, hostName);
        }
    }

    public String getNodeNameWithoutDomain(String nodeName) {
        return getMachineName(nodeName);
    }

    public String getIPAddressForHostName(String hostName) throws UnknownHostException {
        return InetAddress.getByName(hostName).getHostAddress();
    }

    public int getCPUCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The current time as digits only, for names that must be unique. */
    public String getTimeStamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
