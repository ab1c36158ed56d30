/*
 * Describes one TNS alias together with the connect-string parts, listener and host-to-instance
 * map used with it. Values are kept exactly as assigned, with no derivation or checks between
 * them. The list and map getters return the stored references, so a caller that changes them
 * changes this object's state.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;
import java.util.Map;

import oracle.assistants.common.bean.ListenerSettings;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@BeanDef("TNSAliasSettings")
@JsonIgnoreProperties({"propertyChangeSupport"})
public class TNSAliasSettings extends Bean
{
    private String tnsAliasName;
    private String connectStringDBUniqueName;
    private String connectStringDBDomain;
    private String connectStringServiceName;
    // Zero means no port has been set. The setter accepts any int, including negative values or
    // numbers above the TCP port range, without checking.
    private int connectStringPortNumber = 0;
    // Null until set. The setter stores the caller's list itself, so later changes made through
    // that list show up here.
    private List<String> connectStringIPAddresses;
    private String instanceName;
    // This is the only field with a non-null default. Protocol stays TCP unless a caller overrides
    // it, and the setter also accepts null.
    private String protocol = "TCP";
    private ListenerSettings listener;

    // host name to database instance name
    private Map<String, String> hostNameDbInstanceMappings;

    // Unlike the other fields, sid has no PropertyDef key on its getter.
    private String sid;

    @PropertyDef("oracle_assistants_dbca_tnsaliassettings_connectStringDBUniqueName")
    public String getConnectStringDBUniqueName() { return connectStringDBUniqueName; }
    public void setConnectStringDBUniqueName(String connectStringDBUniqueName) { this.connectStringDBUniqueName = connectStringDBUniqueName; }

    @PropertyDef("oracle_assistants_dbca_tnsaliassettings_tnsAliasName")
    public String getTnsAliasName() { return tnsAliasName; }
    public void setTnsAliasName(String tnsAliasName) { this.tnsAliasName = tnsAliasName; }

    @PropertyDef("oracle_assistants_dbca_tnsaliassettings_connectStringDBDomain")
    public String getConnectStringDBDomain() { return connectStringDBDomain; }
    public void setConnectStringDBDomain(String connectStringDBDomain) { this.connectStringDBDomain = connectStringDBDomain; }

    @PropertyDef("oracle_assistants_dbca_tnsaliassettings_connectStringServiceName")
    public String getConnectStringServiceName() { return connectStringServiceName; }
    public void setConnectStringServiceName(String connectStringServiceName) { this.connectStringServiceName = connectStringServiceName; }

    @PropertyDef("oracle_assistants_dbca_tnsaliassettings_connectStringPortNumber")
    public int getConnectStringPortNumber() { return connectStringPortNumber; }
    public void setConnectStringPortNumber(int connectStringPortNumber) { this.connectStringPortNumber = connectStringPortNumber; }

    @PropertyDef("oracle_assistants_dbca_tnsaliassettings_connectStringIPAddresses")
    public List<String> getConnectStringIPAddresses() { return connectStringIPAddresses; }
    public void setConnectStringIPAddresses(List<String> connectStringIPAddresses) { this.connectStringIPAddresses = connectStringIPAddresses; }

    @PropertyDef("oracle_assistants_dbca_tnsaliassettings_instanceName")
    public String getInstanceName() { return instanceName; }
    public void setInstanceName(String instanceName) { this.instanceName = instanceName; }

    @PropertyDef("oracle_assistants_dbca_tnsaliassettings_protocol")
    public String getProtocol() { return protocol; }
    public void setProtocol(String protocol) { this.protocol = protocol; }

    @PropertyDef("oracle_assistants_dbca_tnsaliassettings_hostNameDbInstanceMappings")
    public Map<String, String> getHostNameDbInstanceMappings() { return hostNameDbInstanceMappings; }
    public void setHostNameDbInstanceMappings(Map<String, String> hostNameDbInstanceMappings) { this.hostNameDbInstanceMappings = hostNameDbInstanceMappings; }

    @PropertyDef("oracle_assistants_dbca_tnsaliassettings_listener")
    public ListenerSettings getListener() { return listener; }
    public void setListener(ListenerSettings listener) { this.listener = listener; }


    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
