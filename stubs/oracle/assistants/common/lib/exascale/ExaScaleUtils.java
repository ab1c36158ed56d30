// Plain stand-in for the shared vault storage service: none is configured for this machine, so every request to it fails.
package oracle.assistants.common.lib.exascale;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.PermissionType;
import oracle.assistants.common.resource.AssistantErrorCode;

/** Files and vaults on the shared vault storage of a software home, reached with its wallet. */
public class ExaScaleUtils {

    private static final Logger logger = Logger.getLogger(ExaScaleUtils.class.getName());

    private final String oracleHome;

    private ExaScaleUtils(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    /** The storage of the home, reached with the wallet (the home's own when null). */
    public static ExaScaleUtils getInstance(String oracleHome, String walletLocation) {
        return new ExaScaleUtils(oracleHome);
    }

    public boolean isExaScaleConfigured() {
        return false;
    }

    private AssistantException notConfigured(String request) {
        logger.info("Exascale request from " + oracleHome + ": " + request);
        return new AssistantException(AssistantErrorCode.EXASCALE_STORAGE_NOT_CONFGIURED_ERR);
    }

    public ArrayList<String> getExistingVaultNames() throws AssistantException {
        throw notConfigured("list vaults");
    }

    public String getVaultsFromXSHUtil() throws AssistantException {
        throw notConfigured("list vaults");
    }

    public List<String> getVaultFilesList() throws AssistantException {
        throw notConfigured("list vault files");
    }

    public boolean isExaScaleVaultPathExists(String path) throws AssistantException {
        throw notConfigured("find " + path);
    }

    public List<String> listFilesInLocation(String location) throws AssistantException {
        throw notConfigured("list " + location);
    }

    public String getDatabaseDatafiles(String location) throws AssistantException {
        throw notConfigured("list datafiles in " + location);
    }

    public boolean copyFile(String source, String target) throws AssistantException {
        throw notConfigured("copy " + source + " to " + target);
    }

    public boolean cloneFiles(String source, String target) throws AssistantException {
        throw notConfigured("clone " + source + " to " + target);
    }

    public boolean cloneVaultDirectory(String source, String target) throws AssistantException {
        throw notConfigured("clone " + source + " to " + target);
    }

    public boolean snapshotFiles(String source, String target) throws AssistantException {
        throw notConfigured("snapshot " + source + " to " + target);
    }

    public boolean snapshotVaultDirectory(String source, String target) throws AssistantException {
        throw notConfigured("snapshot " + source + " to " + target);
    }

    public void deleteFiles(String location) throws AssistantException {
        throw notConfigured("delete " + location);
    }

    public void updateVaultFilesPermissions(List<String> files, String userId, PermissionType permissionType)
        throws AssistantException {
        throw notConfigured("grant " + permissionType + " to " + userId);
    }
}
