// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import oracle.net.nl.NVPair;

/**
 * A DESCRIPTION: its addresses or address lists, its own parameters (extraInfo, as NAME=value)
 * and the CONNECT_DATA (service, instance, server, failover mode and extraConnInfo).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DescriptionConfig extends SchemaObjectConfig {

    public Vector children = new Vector();
    public Vector<String> extraInfo = new Vector<>();
    public Vector<String> extraConnInfo = new Vector<>();
    public String serviceName;
    public String instanceName;
    public String server;
    public String failoverMode;
    public boolean failover;
    public boolean loadBalance;

    public DescriptionConfig() {
    }

    DescriptionConfig(NVPair nv) throws SOExceptionConfig {
        for (int i = 0; i < nv.getListSize(); i++) {
            NVPair p = nv.getListElement(i);
            String name = p.getName().toUpperCase();
            if (name.equals("ADDRESS") || name.equals("ADDRESS_LIST")) {
                children.add(fromNV(p));
            } else if (name.equals("FAILOVER")) {
                failover = isOn(p.getAtom());
            } else if (name.equals("LOAD_BALANCE")) {
                loadBalance = isOn(p.getAtom());
            } else if (name.equals("CONNECT_DATA")) {
                for (int j = 0; j < p.getListSize(); j++) {
                    NVPair c = p.getListElement(j);
                    String cname = c.getName().toUpperCase();
                    if (cname.equals("SERVICE_NAME")) {
                        serviceName = c.getAtom();
                    } else if (cname.equals("INSTANCE_NAME")) {
                        instanceName = c.getAtom();
                    } else if (cname.equals("SERVER")) {
                        server = c.getAtom();
                    } else if (cname.equals("FAILOVER_MODE")) {
                        failoverMode = c.toString();
                    } else {
                        extraConnInfo.add(c.getName() + "=" + c.valueString());
                    }
                }
            } else {
                extraInfo.add(p.getName() + "=" + p.valueString());
            }
        }
    }

    @Override
    public int isA() {
        return DESCRIPTION;
    }

    public void addChild(SchemaObjectConfig child) {
        children.addElement(child);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("(DESCRIPTION=");
        // a parameter given more than once is written once, with its last value
        Map<String, String> params = new LinkedHashMap<>();
        for (String info : extraInfo) {
            int eq = info.indexOf('=');
            String key = (eq < 0 ? info : info.substring(0, eq)).trim().toUpperCase();
            params.remove(key);
            params.put(key, eq < 0 ? "" : info.substring(eq + 1).trim());
        }
        if (failover) {
            params.putIfAbsent("FAILOVER", "on");
        }
        if (loadBalance) {
            params.putIfAbsent("LOAD_BALANCE", "on");
        }
        params.forEach((k, v) -> sb.append('(').append(k).append('=').append(v).append(')'));
        appendChildren(sb, children);
        StringBuilder connectData = new StringBuilder();
        if (server != null) {
            connectData.append("(SERVER=").append(server).append(')');
        }
        if (serviceName != null) {
            connectData.append("(SERVICE_NAME=").append(serviceName).append(')');
        }
        if (instanceName != null) {
            connectData.append("(INSTANCE_NAME=").append(instanceName).append(')');
        }
        for (String info : extraConnInfo) {
            connectData.append('(').append(info.trim()).append(')');
        }
        if (failoverMode != null) {
            connectData.append(failoverMode.replaceAll("\\s+", ""));
        }
        if (connectData.length() > 0) {
            sb.append("(CONNECT_DATA=").append(connectData).append(')');
        }
        return sb.append(')').toString();
    }
}
