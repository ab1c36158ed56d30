// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.storage;

/** A persistent memory file store to create. */
public class PMEMFSSettingsBean {

    private String pmemFSName;
    private long pmemFSSize;
    private String pmemFSSizeUnit;
    private long pmemFSExtendSize;
    private String pmemFSExtendSizeUnit;
    private long pmemFSMAXSize;
    private String pmemFSmaxSizeUnit;
    private String pmemFSMount;
    private String pmemBackingFile;

    public void setPmemFSName(String pmemFSName) {
        this.pmemFSName = pmemFSName;
    }

    public void setPmemFSSize(long pmemFSSize) {
        this.pmemFSSize = pmemFSSize;
    }

    public void setPmemFSSizeUnit(String pmemFSSizeUnit) {
        this.pmemFSSizeUnit = pmemFSSizeUnit;
    }

    public void setPmemFSExtendSize(long pmemFSExtendSize) {
        this.pmemFSExtendSize = pmemFSExtendSize;
    }

    public void setPmemFSExtendSizeUnit(String pmemFSExtendSizeUnit) {
        this.pmemFSExtendSizeUnit = pmemFSExtendSizeUnit;
    }

    public void setPmemFSMAXSize(long pmemFSMAXSize) {
        this.pmemFSMAXSize = pmemFSMAXSize;
    }

    public void setPmemFSmaxSizeUnit(String pmemFSmaxSizeUnit) {
        this.pmemFSmaxSizeUnit = pmemFSmaxSizeUnit;
    }

    public void setPmemFSMount(String pmemFSMount) {
        this.pmemFSMount = pmemFSMount;
    }

    public void setPmemBackingFile(String pmemBackingFile) {
        this.pmemBackingFile = pmemBackingFile;
    }
}
