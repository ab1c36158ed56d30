// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class DBOptionSettings extends Bean {
    private DBOptionType optionName;
    private String tablespaceId;
    private Boolean enableOption = Boolean.FALSE;
    private Boolean includeInPDB = Boolean.FALSE;
    private boolean optionEnabled;

    @PropertyDef("oracle_assistants_common_dboptionsettings_optionName")
    public DBOptionType getOptionName() {
        return optionName;
    }

    public void setOptionName(DBOptionType optionName) {
        this.optionName = optionName;
    }

    @PropertyDef("oracle_assistants_common_dboptionsettings_tablespaceId")
    public String getTablespaceId() {
        return tablespaceId;
    }

    public void setTablespaceId(String tablespaceId) {
        this.tablespaceId = tablespaceId;
    }

    @PropertyDef("oracle_assistants_common_dboptionsettings_enableOption")
    public Boolean isEnableOption() {
        return enableOption;
    }

    public void setEnableOption(Boolean enableOption) {
        this.enableOption = enableOption;
    }

    @PropertyDef("oracle_assistants_common_dboptionsettings_includeInPDB")
    public Boolean isIncludeInPDB() {
        return includeInPDB;
    }

    public void setIncludeInPDB(Boolean includeInPDB) {
        this.includeInPDB = includeInPDB;
    }

    @PropertyDef("oracle_assistants_common_dboptionsettings_optionEnabled")
    public boolean isOptionEnabled() {
        return optionEnabled;
    }

    public void setOptionEnabled(boolean optionEnabled) {
        this.optionEnabled = optionEnabled;
    }

    public void setEnableOption(boolean enableOption) {
        this.enableOption = enableOption;
    }

    public void setIncludeInPDB(boolean includeInPDB) {
        this.includeInPDB = includeInPDB;
    }
}
