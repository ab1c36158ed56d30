// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.assistants.common.bean.enums.ServerPoolCategoryType;
import oracle.assistants.common.bean.enums.ServerPoolType;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class ServerPoolSettings extends Bean {
    private String name;
    private int cardinality;
    private ServerPoolType type;
    private ServerPoolCategoryType category;

    @PropertyDef("oracle_assistants_common_serverpoolsettings_name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @PropertyDef("oracle_assistants_common_serverpoolsettings_cardinality")
    public int getCardinality() {
        return cardinality;
    }

    public void setCardinality(int cardinality) {
        this.cardinality = cardinality;
    }

    @PropertyDef("oracle_assistants_common_serverpoolsettings_type")
    public ServerPoolType getType() {
        return type;
    }

    public void setType(ServerPoolType type) {
        this.type = type;
    }

    @PropertyDef("oracle_assistants_common_serverpoolsettings_category")
    public ServerPoolCategoryType getCategory() {
        return category;
    }

    public void setCategory(ServerPoolCategoryType category) {
        this.category = category;
    }
}
