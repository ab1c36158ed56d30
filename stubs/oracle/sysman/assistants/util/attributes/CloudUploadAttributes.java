// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.attributes;

/** Where and how a template's backup goes to the cloud object store. */
public class CloudUploadAttributes {

    private boolean cloudTemplate;
    private String rmanLibraryPath;
    private String opcContainer;
    private String opcHost;
    private String opcProxy;
    private String opcUser;
    private String opcConfigFile;
    private String rmanEncryptionPassword;
    private String opcPassword;
    private String rmanTag;
    private String controlFileBackupHandle;
    private String dataFileBackupHandle;

    public void setCloudTemplate(boolean cloudTemplate) {
        this.cloudTemplate = cloudTemplate;
    }

    public void setRmanLibraryPath(String rmanLibraryPath) {
        this.rmanLibraryPath = rmanLibraryPath;
    }

    public void setopcContainer(String opcContainer) {
        this.opcContainer = opcContainer;
    }

    public void setopcHost(String opcHost) {
        this.opcHost = opcHost;
    }

    public void setopcProxy(String opcProxy) {
        this.opcProxy = opcProxy;
    }

    public void setopcUser(String opcUser) {
        this.opcUser = opcUser;
    }

    public void setOpcConfigFile(String opcConfigFile) {
        this.opcConfigFile = opcConfigFile;
    }

    public void setRmanEncryptionPassword(String rmanEncryptionPassword) {
        this.rmanEncryptionPassword = rmanEncryptionPassword;
    }

    public void setopcPassword(String opcPassword) {
        this.opcPassword = opcPassword;
    }

    public void setRmanTag(String rmanTag) {
        this.rmanTag = rmanTag;
    }

    public void setControlFileBackupHandle(String controlFileBackupHandle) {
        this.controlFileBackupHandle = controlFileBackupHandle;
    }

    public void setDataFileBackupHandle(String dataFileBackupHandle) {
        this.dataFileBackupHandle = dataFileBackupHandle;
    }
}
