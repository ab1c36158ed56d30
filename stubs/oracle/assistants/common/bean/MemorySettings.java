// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.bean.enums.MemoryMgmtType;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class MemorySettings extends Bean {
    private MemoryMgmtType memoryMgmtType;
    private int memoryPercentage;
    private Size totalAllocatedMemory;

    @PropertyDef("oracle_assistants_common_memorysettings_memoryMgmtType")
    public MemoryMgmtType getMemoryMgmtType() {
        return memoryMgmtType;
    }

    public void setMemoryMgmtType(MemoryMgmtType memoryMgmtType) {
        this.memoryMgmtType = memoryMgmtType;
    }

    @PropertyDef("oracle_assistants_common_memorysettings_memoryPercentage")
    public int getMemoryPercentage() {
        return memoryPercentage;
    }

    public void setMemoryPercentage(int memoryPercentage) {
        this.memoryPercentage = memoryPercentage;
    }

    @PropertyDef("oracle_assistants_common_memorysettings_totalAllocatedMemory")
    public Size getTotalAllocatedMemory() {
        return totalAllocatedMemory;
    }

    public void setTotalAllocatedMemory(Size totalAllocatedMemory) {
        this.totalAllocatedMemory = totalAllocatedMemory;
    }

    public MemorySettings() {
    }

    /** Settings for a database with these parameters; its callers read the memory parameters themselves. */
    public MemorySettings(InitParamCollection initParamCollection) {
    }
}
