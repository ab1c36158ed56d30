// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean.storage;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.assistants.common.base.bean.Size;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class TablespaceSettings extends Bean implements Cloneable {
    private String id;
    private int conID;
    private String instanceName;
    private int allocation;
    private int incrementPercent;
    private int minExtends;
    private int maxExtends;
    private int maxFreeSpace;
    private boolean bigFile;
    private boolean cloned;
    private boolean defaultTemp;
    private boolean encryptTableSpace;
    private boolean local;
    private boolean logging;
    private boolean recoverable;
    private boolean tablespaceExist;
    private boolean temporary;
    private boolean undo;
    private Size blockSize;
    private Size initSize;
    private Size increment;
    private Size minExtendsSize;
    private Size unitAllocation;
    private List<StructOnlyDatafileSettings> datafiles = new ArrayList<>();

    @PropertyDef("oracle_assistants_common_tablespacesettings_id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_conID")
    public int getConID() {
        return conID;
    }

    public void setConID(int conID) {
        this.conID = conID;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_instanceName")
    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_allocation")
    public int getAllocation() {
        return allocation;
    }

    public void setAllocation(int allocation) {
        this.allocation = allocation;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_incrementPercent")
    public int getIncrementPercent() {
        return incrementPercent;
    }

    public void setIncrementPercent(int incrementPercent) {
        this.incrementPercent = incrementPercent;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_minExtends")
    public int getMinExtends() {
        return minExtends;
    }

    public void setMinExtends(int minExtends) {
        this.minExtends = minExtends;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_maxExtends")
    public int getMaxExtends() {
        return maxExtends;
    }

    public void setMaxExtends(int maxExtends) {
        this.maxExtends = maxExtends;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_maxFreeSpace")
    public int getMaxFreeSpace() {
        return maxFreeSpace;
    }

    public void setMaxFreeSpace(int maxFreeSpace) {
        this.maxFreeSpace = maxFreeSpace;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_bigFile")
    public boolean isBigFile() {
        return bigFile;
    }

    public void setBigFile(boolean bigFile) {
        this.bigFile = bigFile;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_cloned")
    public boolean isCloned() {
        return cloned;
    }

    public void setCloned(boolean cloned) {
        this.cloned = cloned;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_defaultTemp")
    public boolean isDefaultTemp() {
        return defaultTemp;
    }

    public void setDefaultTemp(boolean defaultTemp) {
        this.defaultTemp = defaultTemp;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_encryptTableSpace")
    public boolean isEncryptTableSpace() {
        return encryptTableSpace;
    }

    public void setEncryptTableSpace(boolean encryptTableSpace) {
        this.encryptTableSpace = encryptTableSpace;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_local")
    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_logging")
    public boolean isLogging() {
        return logging;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_recoverable")
    public boolean isRecoverable() {
        return recoverable;
    }

    public void setRecoverable(boolean recoverable) {
        this.recoverable = recoverable;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_tablespaceExist")
    public boolean isTablespaceExist() {
        return tablespaceExist;
    }

    public void setTablespaceExist(boolean tablespaceExist) {
        this.tablespaceExist = tablespaceExist;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_temporary")
    public boolean isTemporary() {
        return temporary;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_undo")
    public boolean isUndo() {
        return undo;
    }

    public void setUndo(boolean undo) {
        this.undo = undo;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_blockSize")
    public Size getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(Size blockSize) {
        this.blockSize = blockSize;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_initSize")
    public Size getInitSize() {
        return initSize;
    }

    public void setInitSize(Size initSize) {
        this.initSize = initSize;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_increment")
    public Size getIncrement() {
        return increment;
    }

    public void setIncrement(Size increment) {
        this.increment = increment;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_minExtendsSize")
    public Size getMinExtendsSize() {
        return minExtendsSize;
    }

    public void setMinExtendsSize(Size minExtendsSize) {
        this.minExtendsSize = minExtendsSize;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_unitAllocation")
    public Size getUnitAllocation() {
        return unitAllocation;
    }

    public void setUnitAllocation(Size unitAllocation) {
        this.unitAllocation = unitAllocation;
    }

    @PropertyDef("oracle_assistants_common_tablespacesettings_datafiles")
    public List<StructOnlyDatafileSettings> getDatafiles() {
        return datafiles;
    }

    public void setDatafiles(List<StructOnlyDatafileSettings> datafiles) {
        this.datafiles = datafiles;
    }

    /** A copy with its own list of datafile copies. */
    @Override
    public TablespaceSettings clone() throws CloneNotSupportedException {
        TablespaceSettings copy = (TablespaceSettings) super.clone();
        copy.datafiles = new ArrayList<>();
        if (datafiles != null) {
            for (StructOnlyDatafileSettings datafile : datafiles) copy.datafiles.add(datafile.clone());
        }
        return copy;
    }
}
