// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean.storage;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class ArchiveLogSettings extends Bean {
    private String lastSCN;
    private List<RedologGroupSettings.Member> archiveMembers;

    @PropertyDef("oracle_assistants_common_archivelogsettings_lastSCN")
    public String getLastSCN() {
        return lastSCN;
    }

    public void setLastSCN(String lastSCN) {
        this.lastSCN = lastSCN;
    }

    @PropertyDef("oracle_assistants_common_archivelogsettings_archiveMembers")
    public List<RedologGroupSettings.Member> getArchiveMembers() {
        return archiveMembers;
    }

    public void setArchiveMembers(List<RedologGroupSettings.Member> archiveMembers) {
        this.archiveMembers = archiveMembers;
    }
}
