// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.database;

import oracle.cluster.server.ServerGroup;

/** The attributes of a service; a null attribute is left as it is when a service is modified. */
public class ServiceArgs {

    private String pdb;
    private DBRole[] roles;
    private FailoverRestore failoverRestore;
    private String hostingMembers;
    private ManagementPolicy mgmtPolicy;
    private ServerGroup serverGroup;
    private ServiceCardinality serviceCardinality;
    private String trueCacheService;

    public String getPDB() {
        return pdb;
    }

    public void setPDB(String pdb) {
        this.pdb = pdb;
    }

    public DBRole[] getRoles() {
        return roles;
    }

    public void setRoles(DBRole[] roles) {
        this.roles = roles;
    }

    public FailoverRestore getFailoverRestore() {
        return failoverRestore;
    }

    public void setFailoverRestore(FailoverRestore failoverRestore) {
        this.failoverRestore = failoverRestore;
    }

    public String getHostingMembers() {
        return hostingMembers;
    }

    public void setHostingMembers(String hostingMembers) {
        this.hostingMembers = hostingMembers;
    }

    public ManagementPolicy getMgmtPolicy() {
        return mgmtPolicy;
    }

    public void setMgmtPolicy(ManagementPolicy mgmtPolicy) {
        this.mgmtPolicy = mgmtPolicy;
    }

    public ServerGroup getServerGroup() {
        return serverGroup;
    }

    public void setServerGroup(ServerGroup serverGroup) {
        this.serverGroup = serverGroup;
    }

    public ServiceCardinality getServiceCardinality() {
        return serviceCardinality;
    }

    public void setServiceCardinality(ServiceCardinality serviceCardinality) {
        this.serviceCardinality = serviceCardinality;
    }

    public String getTrueCacheService() {
        return trueCacheService;
    }

    public void setTrueCacheService(String trueCacheService) {
        this.trueCacheService = trueCacheService;
    }

    /** Copies every attribute set here onto the target. */
    void applyTo(ServiceArgs target) {
        if (pdb != null) {
            target.pdb = pdb;
        }
        if (roles != null) {
            target.roles = roles.clone();
        }
        if (failoverRestore != null) {
            target.failoverRestore = failoverRestore;
        }
        if (hostingMembers != null) {
            target.hostingMembers = hostingMembers;
        }
        if (mgmtPolicy != null) {
            target.mgmtPolicy = mgmtPolicy;
        }
        if (serverGroup != null) {
            target.serverGroup = serverGroup;
        }
        if (serviceCardinality != null) {
            target.serviceCardinality = serviceCardinality;
        }
        if (trueCacheService != null) {
            target.trueCacheService = trueCacheService;
        }
    }
}
