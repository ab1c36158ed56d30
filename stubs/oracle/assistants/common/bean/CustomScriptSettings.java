// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class CustomScriptSettings extends Bean {
    private String path;
    private List<String> ingnorableErrors;

    @PropertyDef("oracle_assistants_common_customscriptsettings_path")
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @PropertyDef("oracle_assistants_common_customscriptsettings_ingnorableErrors")
    public List<String> getIngnorableErrors() {
        return ingnorableErrors;
    }

    public void setIngnorableErrors(List<String> ingnorableErrors) {
        this.ingnorableErrors = ingnorableErrors;
    }
}
