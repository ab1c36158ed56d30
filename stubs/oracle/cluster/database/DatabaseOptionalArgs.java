// Plain stand-in for the cluster stack: answers for this one machine.
package oracle.cluster.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.asm.DiskGroup;

/** The optional attributes a database is registered with. */
public class DatabaseOptionalArgs {

    private String dbName;
    private String dbDomain;
    private String pwFile;
    private String instanceName;
    private DBRole dbRole = DBRole.PRIMARY;
    private List<String> acfsPaths = new ArrayList<>();
    private List<DiskGroup> diskGroups = new ArrayList<>();
    private Map<String, String> instanceNodeMap = new LinkedHashMap<>();

    public String getDBName() {
        return dbName;
    }

    public void setDBName(String dbName) {
        this.dbName = dbName;
    }

    public String getDBDomain() {
        return dbDomain;
    }

    public void setDBDomain(String dbDomain) {
        this.dbDomain = dbDomain;
    }

    public String getPWFile() {
        return pwFile;
    }

    public void setPWFile(String pwFile) {
        this.pwFile = pwFile;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public DBRole getDBRole() {
        return dbRole;
    }

    public void setDBRole(DBRole dbRole) {
        this.dbRole = dbRole;
    }

    public List<String> getACFSPaths() {
        return acfsPaths;
    }

    public void setACFSPaths(List<String> acfsPaths) {
        this.acfsPaths = new ArrayList<>(acfsPaths);
    }

    public List<DiskGroup> getDiskGroupList() {
        return diskGroups;
    }

    public void setDiskGroupList(List<DiskGroup> diskGroups) {
        this.diskGroups = new ArrayList<>(diskGroups);
    }

    /** Instance name to node name. */
    public Map<String, String> getInstanceNodeMap() {
        return instanceNodeMap;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setInstanceNodeMap(Map instanceNodeMap) {
        this.instanceNodeMap = new LinkedHashMap<>();
        instanceNodeMap.forEach((k, v) -> this.instanceNodeMap.put(String.valueOf(k), String.valueOf(v)));
    }
}
