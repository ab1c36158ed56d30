// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@BeanDef("CustomScriptCollection")
@JsonIgnoreProperties("propertyChangeSupport")
public class CustomScriptCollection extends Bean {
    private boolean execute;
    private List<CustomScriptSettings> customScripts;

    @PropertyDef("oracle_assistants_common_customscriptcollection_execute")
    public boolean isExecute() {
        return execute;
    }

    public void setExecute(boolean execute) {
        this.execute = execute;
    }

    @PropertyDef("oracle_assistants_common_customscriptcollection_customScripts")
    public List<CustomScriptSettings> getCustomScripts() {
        return customScripts;
    }

    public void setCustomScripts(List<CustomScriptSettings> customScripts) {
        this.customScripts = customScripts;
    }
}
