// Plain stand-in for the database server: a database of this system, as SystemDBsInfo reads it from the instance list.
package oracle.assistants.common.lib.db;

import java.util.List;

import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;

/** A database registered on this system, with its instances. */
public class SystemDB {

    private final String dbName;
    private final String localInstanceName;
    private final List<String> instanceNames;
    private final boolean localInstanceRunning;
    private final boolean active;
    private final DBDeploymentType deploymentType;
    private final DBConfigType configType;
    private final String oracleHome;

    public SystemDB(String dbName, String localInstanceName, List<String> instanceNames, boolean localInstanceRunning,
                    boolean active, DBDeploymentType deploymentType, DBConfigType configType, String oracleHome) {
        this.dbName = dbName;
        this.localInstanceName = localInstanceName;
        this.instanceNames = instanceNames;
        this.localInstanceRunning = localInstanceRunning;
        this.active = active;
        this.deploymentType = deploymentType;
        this.configType = configType;
        this.oracleHome = oracleHome;
    }

    public String getDbName() {
        return dbName;
    }

    public String getLocalInstanceName() {
        return localInstanceName;
    }

    public List<String> getInstanceNames() {
        return instanceNames;
    }

    public boolean isLocalInstanceRunning() {
        return localInstanceRunning;
    }

    public boolean isActive() {
        return active;
    }

    public DBDeploymentType getDeploymentType() {
        return deploymentType;
    }

    public DBConfigType getConfigType() {
        return configType;
    }

    public String getOracleHome() {
        return oracleHome;
    }
}
