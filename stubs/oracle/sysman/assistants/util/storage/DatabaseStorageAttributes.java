// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.storage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.assistants.util.step.StepID;

/** The storage of a database: control files, redo logs, tablespaces, datafiles, rollback segments and pluggable databases. */
public class DatabaseStorageAttributes {

    public ArrayList<PluggableDatabaseBean> m_pdbBeanList = new ArrayList<PluggableDatabaseBean>();
    private int pdbCount;
    private String pdbSeedMDFile;
    private String pdbSeedBackkupFile;
    private PluggableDatabaseBean pluggableDatabaseBean = new PluggableDatabaseBean();
    private CloneDatabaseBean cloneDatabaseBean = new CloneDatabaseBean();
    private String defaultUserTablespaceName;
    private ControlFileBean controlFileAttribute;

    public void setPdbCount(int pdbCount) {
        this.pdbCount = pdbCount;
    }

    public void setPDBSeedMDFile(String pdbSeedMDFile) {
        this.pdbSeedMDFile = pdbSeedMDFile;
    }

    public void setPDBSeedBackkupFile(String pdbSeedBackkupFile) {
        this.pdbSeedBackkupFile = pdbSeedBackkupFile;
    }

    public PluggableDatabaseBean getPluggableDatabaseBean() {
        return pluggableDatabaseBean;
    }

    public void setPluggableDatabaseBean(PluggableDatabaseBean pluggableDatabaseBean) {
        this.pluggableDatabaseBean = pluggableDatabaseBean;
    }

    public CloneDatabaseBean getCloneDatabaseBean() {
        return cloneDatabaseBean;
    }

    public void setCloneDatabaseBean(CloneDatabaseBean cloneDatabaseBean) {
        this.cloneDatabaseBean = cloneDatabaseBean;
    }

    public void setDefaultUserTablespaceName(String defaultUserTablespaceName) {
        this.defaultUserTablespaceName = defaultUserTablespaceName;
    }

    public void setControlFileAttribute(ControlFileBean controlFileAttribute) {
        this.controlFileAttribute = controlFileAttribute;
    }

    private final Map<String, StorageTablespaceBean> tablespaces = new LinkedHashMap<String, StorageTablespaceBean>();
    private final List<StorageDatafileBean> datafiles = new ArrayList<StorageDatafileBean>();
    private final List<RedoLogGroupBean> redoLogGroups = new ArrayList<RedoLogGroupBean>();
    private final List<RollbackSegmentBean> rollbackSegments = new ArrayList<RollbackSegmentBean>();
    private final Map<StepID, String> optionTablespaces = new HashMap<StepID, String>();

    public ArrayList<PluggableDatabaseBean> getPdbBeanList() {
        return m_pdbBeanList;
    }

    public void addTablespace(StorageTablespaceBean tablespace) {
        tablespaces.put(tablespace.getTablespaceName(), tablespace);
    }

    public Collection<StorageTablespaceBean> getTablespaces() {
        return tablespaces.values();
    }

    /** Adds a datafile, and to the datafiles of its tablespace when that is known. */
    public void addDatafile(StorageDatafileBean datafile) {
        datafiles.add(datafile);
        StorageTablespaceBean tablespace = tablespaces.get(datafile.getTablespace());
        if (tablespace != null && !tablespace.getDatafilesList().contains(datafile)) {
            tablespace.getDatafilesList().add(datafile);
        }
    }

    /** Adds a redo log group, in place of one of the same number that a run before it in the process left. */
    public void addRedoLogGroup(RedoLogGroupBean group) {
        redoLogGroups.removeIf(g -> g.getGroupId() != null && g.getGroupId().equals(group.getGroupId()));
        redoLogGroups.add(group);
    }

    public void addRollbackSegment(RollbackSegmentBean segment) {
        rollbackSegments.add(segment);
    }

    /** The tablespace an option's schema goes to. */
    public void setOptionTablespace(StepID option, String tablespace) {
        optionTablespaces.put(option, tablespace);
    }

    public int getPdbCount() {
        return pdbCount;
    }

    public String getPDBSeedMDFile() {
        return pdbSeedMDFile;
    }

    public String getPDBSeedBackkupFile() {
        return pdbSeedBackkupFile;
    }

    public String getDefaultUserTablespaceName() {
        return defaultUserTablespaceName;
    }

    public ControlFileBean getControlFileAttribute() {
        return controlFileAttribute;
    }

    public List<StorageDatafileBean> getDatafiles() {
        return datafiles;
    }

    public List<RedoLogGroupBean> getRedoLogGroups() {
        return redoLogGroups;
    }

    public Map<StepID, String> getOptionTablespaces() {
        return optionTablespaces;
    }
}
