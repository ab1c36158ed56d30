// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean.storage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.assistants.common.base.bean.Size;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class RollbackSegmentSettings extends Bean {
    private String name;
    private String tablespace;
    private boolean publicOwned;
    private boolean offLine;
    private boolean maxExtentUnlimited;
    private int status;
    private int minExtent;
    private int maxExtent;
    private Size iniExtent;
    private Size nextExtent;
    private Size optimalExtent;

    @PropertyDef("oracle_assistants_common_rollbacksegmentsettings_name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @PropertyDef("oracle_assistants_common_rollbacksegmentsettings_tablespace")
    public String getTablespace() {
        return tablespace;
    }

    public void setTablespace(String tablespace) {
        this.tablespace = tablespace;
    }

    @PropertyDef("oracle_assistants_common_rollbacksegmentsettings_publicOwned")
    public boolean isPublicOwned() {
        return publicOwned;
    }

    public void setPublicOwned(boolean publicOwned) {
        this.publicOwned = publicOwned;
    }

    @PropertyDef("oracle_assistants_common_rollbacksegmentsettings_offLine")
    public boolean isOffLine() {
        return offLine;
    }

    public void setOffLine(boolean offLine) {
        this.offLine = offLine;
    }

    @PropertyDef("oracle_assistants_common_rollbacksegmentsettings_maxExtentUnlimited")
    public boolean isMaxExtentUnlimited() {
        return maxExtentUnlimited;
    }

    public void setMaxExtentUnlimited(boolean maxExtentUnlimited) {
        this.maxExtentUnlimited = maxExtentUnlimited;
    }

    @PropertyDef("oracle_assistants_common_rollbacksegmentsettings_status")
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @PropertyDef("oracle_assistants_common_rollbacksegmentsettings_minExtent")
    public int getMinExtent() {
        return minExtent;
    }

    public void setMinExtent(int minExtent) {
        this.minExtent = minExtent;
    }

    @PropertyDef("oracle_assistants_common_rollbacksegmentsettings_maxExtent")
    public int getMaxExtent() {
        return maxExtent;
    }

    public void setMaxExtent(int maxExtent) {
        this.maxExtent = maxExtent;
    }

    @PropertyDef("oracle_assistants_common_rollbacksegmentsettings_iniExtent")
    public Size getIniExtent() {
        return iniExtent;
    }

    public void setIniExtent(Size iniExtent) {
        this.iniExtent = iniExtent;
    }

    @PropertyDef("oracle_assistants_common_rollbacksegmentsettings_nextExtent")
    public Size getNextExtent() {
        return nextExtent;
    }

    public void setNextExtent(Size nextExtent) {
        this.nextExtent = nextExtent;
    }

    @PropertyDef("oracle_assistants_common_rollbacksegmentsettings_optimalExtent")
    public Size getOptimalExtent() {
        return optimalExtent;
    }

    public void setOptimalExtent(Size optimalExtent) {
        this.optimalExtent = optimalExtent;
    }
}
