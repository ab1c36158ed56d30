// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.attributes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.Serverpool;

/** What the steps of a cluster database share: its nodes, instances and server pools. */
public class CommonOPSAttributes {

    private String oracleHome;
    private String[] nodeNames = new String[0];
    private String[] availableNodeNames;
    private String localNodeName;
    private String modifiedNodeName;
    private String modifiedInstanceName;
    private String modifiedInstanceNumber;
    private String sidPrefix;
    private String[] serverGroupNames;
    private String[] instanceNames = new String[0];
    private String localInstanceName;
    private String[] pqPools;
    private List<Serverpool> serverpoolsToCreate;
    private int cardinality;
    private String oradataDest;
    private String recoveryAreaDest;
    private String racOneServiceName;
    private ClusterDatabaseUtils clustdbUtils;
    private HADatabaseUtils hAdbUtils;
    private String[] remoteNodeNames = new String[0];
    private String[] remoteInstanceNames = new String[0];

    public void setOracleHome(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    public String[] getNodeNames() {
        return nodeNames;
    }

    public void setNodeNames(String[] nodeNames) {
        this.nodeNames = nodeNames;
    }

    public void setAvailableNodeNames(String[] availableNodeNames) {
        this.availableNodeNames = availableNodeNames;
    }

    public String getLocalNodeName() {
        return localNodeName;
    }

    public void setLocalNodeName(String localNodeName) {
        this.localNodeName = localNodeName;
    }

    public String getModifiedNodeName() {
        return modifiedNodeName;
    }

    public void setModifiedNodeName(String modifiedNodeName) {
        this.modifiedNodeName = modifiedNodeName;
    }

    public String getModifiedInstanceName() {
        return modifiedInstanceName;
    }

    public void setModifiedInstanceName(String modifiedInstanceName) {
        this.modifiedInstanceName = modifiedInstanceName;
    }

    public void setModifiedInstanceNumber(String modifiedInstanceNumber) {
        this.modifiedInstanceNumber = modifiedInstanceNumber;
    }

    public void setSidPrefix(String sidPrefix) {
        this.sidPrefix = sidPrefix;
    }

    public void setServerGroupNames(String[] serverGroupNames) {
        this.serverGroupNames = serverGroupNames;
    }

    public String[] getInstanceNames() {
        return instanceNames;
    }

    public void setInstanceNames(String[] instanceNames) {
        this.instanceNames = instanceNames;
    }

    public String getLocalInstanceName() {
        return localInstanceName;
    }

    public void setLocalInstanceName(String localInstanceName) {
        this.localInstanceName = localInstanceName;
    }

    public void setPQPools(String[] pqPools) {
        this.pqPools = pqPools;
    }

    public void setServerpoolsToCreate(List<Serverpool> serverpoolsToCreate) {
        this.serverpoolsToCreate = serverpoolsToCreate;
    }

    public void setCardinality(int cardinality) {
        this.cardinality = cardinality;
    }

    public void setOradataDest(String oradataDest) {
        this.oradataDest = oradataDest;
    }

    public void setRecoveryAreaDest(String recoveryAreaDest) {
        this.recoveryAreaDest = recoveryAreaDest;
    }

    public String getRACOneServiceName() {
        return racOneServiceName;
    }

    public void setRACOneServiceName(String racOneServiceName) {
        this.racOneServiceName = racOneServiceName;
    }

    public void setClustdbUtils(ClusterDatabaseUtils clustdbUtils) {
        this.clustdbUtils = clustdbUtils;
    }

    public void setHAdbUtils(HADatabaseUtils hAdbUtils) {
        this.hAdbUtils = hAdbUtils;
    }

    public String[] getRemoteNodeNames() {
        return remoteNodeNames;
    }

    public String[] getRemoteInstanceNames() {
        return remoteInstanceNames;
    }

    /** The nodes other than the local one. */
    public void setRemoteNodeNames() {
        remoteNodeNames = others(nodeNames, localNodeName);
    }

    /** The instances other than the local one. */
    public void setRemoteInstanceNames() {
        remoteInstanceNames = others(instanceNames, localInstanceName);
    }

    private static String[] others(String[] names, String local) {
        List<String> list = new ArrayList<String>(Arrays.asList(names == null ? new String[0] : names));
        list.remove(local);
        return list.toArray(new String[0]);
    }
}
