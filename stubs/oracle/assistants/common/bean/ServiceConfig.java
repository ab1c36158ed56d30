// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class ServiceConfig extends Bean {
    private String serviceName;
    private String failoverDelay;
    private String failoverRestore;
    private String mgmtPolicy;
    private String serviceCardinality;
    private String[] roles;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getFailoverDelay() {
        return failoverDelay;
    }

    public void setFailoverDelay(String failoverDelay) {
        this.failoverDelay = failoverDelay;
    }

    public String getFailoverRestore() {
        return failoverRestore;
    }

    public void setFailoverRestore(String failoverRestore) {
        this.failoverRestore = failoverRestore;
    }

    public String getMgmtPolicy() {
        return mgmtPolicy;
    }

    public void setMgmtPolicy(String mgmtPolicy) {
        this.mgmtPolicy = mgmtPolicy;
    }

    public String getServiceCardinality() {
        return serviceCardinality;
    }

    public void setServiceCardinality(String serviceCardinality) {
        this.serviceCardinality = serviceCardinality;
    }

    public String[] getRoles() {
        return roles;
    }

    public void setRoles(String[] roles) {
        this.roles = roles;
    }
}
