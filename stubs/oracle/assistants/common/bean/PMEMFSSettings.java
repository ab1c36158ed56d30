// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.assistants.common.base.bean.Size;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class PMEMFSSettings extends Bean {
    private String pmemFSName;
    private String pmemFSMount;
    private String pmemMountPointPath;
    private String pmemBackingFile;
    private Size pmemFSSize;
    private Size pmemFSExtendSize;
    private Size pmemFSMaxSize;

    @PropertyDef("oracle_assistants_common_pmemfssettings_pmemFSName")
    public String getPmemFSName() {
        return pmemFSName;
    }

    public void setPmemFSName(String pmemFSName) {
        this.pmemFSName = pmemFSName;
    }

    @PropertyDef("oracle_assistants_common_pmemfssettings_pmemFSMount")
    public String getPmemFSMount() {
        return pmemFSMount;
    }

    public void setPmemFSMount(String pmemFSMount) {
        this.pmemFSMount = pmemFSMount;
    }

    @PropertyDef("oracle_assistants_common_pmemfssettings_pmemMountPointPath")
    public String getPmemMountPointPath() {
        return pmemMountPointPath;
    }

    public void setPmemMountPointPath(String pmemMountPointPath) {
        this.pmemMountPointPath = pmemMountPointPath;
    }

    @PropertyDef("oracle_assistants_common_pmemfssettings_pmemBackingFile")
    public String getPmemBackingFile() {
        return pmemBackingFile;
    }

    public void setPmemBackingFile(String pmemBackingFile) {
        this.pmemBackingFile = pmemBackingFile;
    }

    @PropertyDef("oracle_assistants_common_pmemfssettings_pmemFSSize")
    public Size getPmemFSSize() {
        return pmemFSSize;
    }

    public void setPmemFSSize(Size pmemFSSize) {
        this.pmemFSSize = pmemFSSize;
    }

    @PropertyDef("oracle_assistants_common_pmemfssettings_pmemFSExtendSize")
    public Size getPmemFSExtendSize() {
        return pmemFSExtendSize;
    }

    public void setPmemFSExtendSize(Size pmemFSExtendSize) {
        this.pmemFSExtendSize = pmemFSExtendSize;
    }

    @PropertyDef("oracle_assistants_common_pmemfssettings_pmemFSMaxSize")
    public Size getPmemFSMaxSize() {
        return pmemFSMaxSize;
    }

    public void setPmemFSMaxSize(Size pmemFSMaxSize) {
        this.pmemFSMaxSize = pmemFSMaxSize;
    }
}
