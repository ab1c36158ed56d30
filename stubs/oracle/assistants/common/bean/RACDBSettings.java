// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class RACDBSettings extends Bean {
    private ArrayList<String> racNodesList;
    private String[] instanceNames;
    private int[] instanceNumbers;
    private String racOneNodeServiceName;

    @PropertyDef("oracle_assistants_common_racdbsettings_racNodesList")
    public ArrayList<String> getRacNodesList() {
        return racNodesList;
    }

    public void setRacNodesList(ArrayList<String> racNodesList) {
        this.racNodesList = racNodesList;
    }

    @PropertyDef("oracle_assistants_common_racdbsettings_instanceNames")
    public String[] getInstanceNames() {
        return instanceNames;
    }

    public void setInstanceNames(String[] instanceNames) {
        this.instanceNames = instanceNames;
    }

    @PropertyDef("oracle_assistants_common_racdbsettings_instanceNumbers")
    public int[] getInstanceNumbers() {
        return instanceNumbers;
    }

    public void setInstanceNumbers(int[] instanceNumbers) {
        this.instanceNumbers = instanceNumbers;
    }

    @PropertyDef("oracle_assistants_common_racdbsettings_racOneNodeServiceName")
    public String getRacOneNodeServiceName() {
        return racOneNodeServiceName;
    }

    public void setRacOneNodeServiceName(String racOneNodeServiceName) {
        this.racOneNodeServiceName = racOneNodeServiceName;
    }

    public void setRacNodesList(List<String> racNodesList) {
        this.racNodesList = racNodesList == null ? null : new ArrayList<>(racNodesList);
    }
}
