// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean.storage;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class StorageSettings extends Bean implements Cloneable {
    private String defaultUserTablespaceName;
    private String snapshotControlFile;
    private ControlfileSettings controlfileSettings;
    private ArchiveLogSettings archiveLogSettings;
    private CloneDatafileSettings cloneDatafileSettings = new CloneDatafileSettings();
    private CloneTempfileSettings cloneTempfileSettings = new CloneTempfileSettings();
    private List<TablespaceSettings> tablespaceSettings = new ArrayList<>();
    private List<StructOnlyDatafileSettings> structOnlyDatafileSettings = new ArrayList<>();
    private List<RedologGroupSettings> redologGroupSettings = new ArrayList<>();
    private List<RedologGroupSettings> standbyRedologGroupSettings;
    private List<RollbackSegmentSettings> rollbackSegmentSettings;
    private List<StorageDataFile> transportableDataFiles;

    @PropertyDef("oracle_assistants_common_storagesettings_defaultUserTablespaceName")
    public String getDefaultUserTablespaceName() {
        return defaultUserTablespaceName;
    }

    public void setDefaultUserTablespaceName(String defaultUserTablespaceName) {
        this.defaultUserTablespaceName = defaultUserTablespaceName;
    }

    @PropertyDef("oracle_assistants_common_storagesettings_snapshotControlFile")
    public String getSnapshotControlFile() {
        return snapshotControlFile;
    }

    public void setSnapshotControlFile(String snapshotControlFile) {
        this.snapshotControlFile = snapshotControlFile;
    }

    @PropertyDef("oracle_assistants_common_storagesettings_controlfileSettings")
    public ControlfileSettings getControlfileSettings() {
        return controlfileSettings;
    }

    public void setControlfileSettings(ControlfileSettings controlfileSettings) {
        this.controlfileSettings = controlfileSettings;
    }

    @PropertyDef("oracle_assistants_common_storagesettings_archiveLogSettings")
    public ArchiveLogSettings getArchiveLogSettings() {
        return archiveLogSettings;
    }

    public void setArchiveLogSettings(ArchiveLogSettings archiveLogSettings) {
        this.archiveLogSettings = archiveLogSettings;
    }

    @PropertyDef("oracle_assistants_common_storagesettings_cloneDatafileSettings")
    public CloneDatafileSettings getCloneDatafileSettings() {
        return cloneDatafileSettings;
    }

    public void setCloneDatafileSettings(CloneDatafileSettings cloneDatafileSettings) {
        this.cloneDatafileSettings = cloneDatafileSettings;
    }

    @PropertyDef("oracle_assistants_common_storagesettings_cloneTempfileSettings")
    public CloneTempfileSettings getCloneTempfileSettings() {
        return cloneTempfileSettings;
    }

    public void setCloneTempfileSettings(CloneTempfileSettings cloneTempfileSettings) {
        this.cloneTempfileSettings = cloneTempfileSettings;
    }

    @PropertyDef("oracle_assistants_common_storagesettings_tablespaceSettings")
    public List<TablespaceSettings> getTablespaceSettings() {
        return tablespaceSettings;
    }

    public void setTablespaceSettings(List<TablespaceSettings> tablespaceSettings) {
        this.tablespaceSettings = tablespaceSettings;
    }

    @PropertyDef("oracle_assistants_common_storagesettings_structOnlyDatafileSettings")
    public List<StructOnlyDatafileSettings> getStructOnlyDatafileSettings() {
        return structOnlyDatafileSettings;
    }

    public void setStructOnlyDatafileSettings(List<StructOnlyDatafileSettings> structOnlyDatafileSettings) {
        this.structOnlyDatafileSettings = structOnlyDatafileSettings;
    }

    @PropertyDef("oracle_assistants_common_storagesettings_redologGroupSettings")
    public List<RedologGroupSettings> getRedologGroupSettings() {
        return redologGroupSettings;
    }

    public void setRedologGroupSettings(List<RedologGroupSettings> redologGroupSettings) {
        this.redologGroupSettings = redologGroupSettings;
    }

    @PropertyDef("oracle_assistants_common_storagesettings_standbyRedologGroupSettings")
    public List<RedologGroupSettings> getStandbyRedologGroupSettings() {
        return standbyRedologGroupSettings;
    }

    public void setStandbyRedologGroupSettings(List<RedologGroupSettings> standbyRedologGroupSettings) {
        this.standbyRedologGroupSettings = standbyRedologGroupSettings;
    }

    @PropertyDef("oracle_assistants_common_storagesettings_rollbackSegmentSettings")
    public List<RollbackSegmentSettings> getRollbackSegmentSettings() {
        return rollbackSegmentSettings;
    }

    public void setRollbackSegmentSettings(List<RollbackSegmentSettings> rollbackSegmentSettings) {
        this.rollbackSegmentSettings = rollbackSegmentSettings;
    }

    @PropertyDef("oracle_assistants_common_storagesettings_transportableDataFiles")
    public List<StorageDataFile> getTransportableDataFiles() {
        return transportableDataFiles;
    }

    public void setTransportableDataFiles(List<StorageDataFile> transportableDataFiles) {
        this.transportableDataFiles = transportableDataFiles;
    }

    /** A copy whose lists and the settings in them are its own. */
    @Override
    public StorageSettings clone() throws CloneNotSupportedException {
        StorageSettings copy = (StorageSettings) super.clone();
        if (tablespaceSettings != null) {
            copy.tablespaceSettings = new ArrayList<>();
            for (TablespaceSettings tablespace : tablespaceSettings) copy.tablespaceSettings.add(tablespace.clone());
        }
        if (structOnlyDatafileSettings != null) {
            copy.structOnlyDatafileSettings = new ArrayList<>();
            for (StructOnlyDatafileSettings datafile : structOnlyDatafileSettings) copy.structOnlyDatafileSettings.add(datafile.clone());
        }
        copy.redologGroupSettings = cloneGroups(redologGroupSettings);
        copy.standbyRedologGroupSettings = cloneGroups(standbyRedologGroupSettings);
        if (rollbackSegmentSettings != null) copy.rollbackSegmentSettings = new ArrayList<>(rollbackSegmentSettings);
        copy.transportableDataFiles = cloneFiles(transportableDataFiles);
        if (cloneDatafileSettings != null) copy.cloneDatafileSettings = cloneDatafileSettings.clone();
        if (cloneTempfileSettings != null) {
            copy.cloneTempfileSettings = new CloneTempfileSettings();
            copy.cloneTempfileSettings.setTempfiles(cloneFiles(cloneTempfileSettings.getTempfiles()));
        }
        return copy;
    }

    private static List<RedologGroupSettings> cloneGroups(List<RedologGroupSettings> groups) throws CloneNotSupportedException {
        if (groups == null) return null;
        List<RedologGroupSettings> copy = new ArrayList<>();
        for (RedologGroupSettings group : groups) copy.add(group.clone());
        return copy;
    }

    static List<StorageDataFile> cloneFiles(List<StorageDataFile> files) throws CloneNotSupportedException {
        if (files == null) return null;
        List<StorageDataFile> copy = new ArrayList<>();
        for (StorageDataFile file : files) copy.add(file.clone());
        return copy;
    }
}
