// Plain stand-in for the shared vault storage service: none is configured for this machine, so every request for a
// vault ("@" path) fails; the file requests on an absolute path of this machine's file system copy, list and delete
// its files.
package oracle.assistants.common.lib.exascale;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.PermissionType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;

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

    /** The local path of a location (absolute); a trailing "%" names the entries of its folder. */
    private Path local(String location) throws AssistantException {
        if (DBStorageLocationHelper.isExaScalePath(location) || !Paths.get(location).isAbsolute()) {
            throw notConfigured("reach " + location);
        }
        return Paths.get(location.endsWith("%") ? location.substring(0, location.length() - 1) : location);
    }

    /** The files under the path, the file itself for a file. */
    private static List<Path> files(Path path) throws IOException {
        try (Stream<Path> walk = Files.walk(path)) {
            return walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
    }

    /** Copies a file, or a folder's files by their relative paths, to the target; whether all were copied. */
    private boolean copy(String source, String target) throws AssistantException {
        Path from = local(source);
        Path to = local(target);
        try {
            for (Path file : files(from)) {
                Path copy = to.resolve(from.relativize(file).toString());
                Files.createDirectories(copy.toAbsolutePath().getParent());
                Files.copy(file, copy);
            }
            return true;
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Failed to copy " + source + " to " + target, e);
            return false;
        }
    }

    public List<String> listFilesInLocation(String location) throws AssistantException {
        Path path = local(location);
        try {
            return Files.exists(path) ? files(path).stream().map(Path::toString).collect(Collectors.toList())
                                      : new ArrayList<String>();
        } catch (IOException e) {
            throw new AssistantException(e, AssistantErrorCode.FILE_NOT_FOUND_ERR, location);
        }
    }

    public boolean isExaScaleVaultPathExists(String path) throws AssistantException {
        return Files.exists(local(path));
    }

    public String getDatabaseDatafiles(String location) throws AssistantException {
        return String.join("\n", listFilesInLocation(location));
    }

    public boolean copyFile(String source, String target) throws AssistantException {
        return copy(source, target);
    }

    public boolean cloneFiles(String source, String target) throws AssistantException {
        return copy(source, target);
    }

    public boolean cloneVaultDirectory(String source, String target) throws AssistantException {
        return copy(source, target);
    }

    public boolean snapshotFiles(String source, String target) throws AssistantException {
        return copy(source, target);
    }

    public boolean snapshotVaultDirectory(String source, String target) throws AssistantException {
        return copy(source, target);
    }

    /** Deletes the file or folder, or with a trailing "%" the entries of the folder. */
    public void deleteFiles(String location) throws AssistantException {
        Path path = local(location);
        if (!Files.exists(path)) {
            throw new AssistantException(AssistantErrorCode.FILE_NOT_FOUND_ERR, path.toString());
        }
        try (Stream<Path> entries = location.endsWith("%") ? Files.list(path) : Stream.of(path)) {
            for (Path entry : entries.collect(Collectors.toList())) {
                if (!FileSystemInfo.getInstance().deleteDir(entry.toString())) {
                    throw new AssistantException(AssistantErrorCode.ASSISTANT_COMMON_FILE_NOT_WRITABLE_ERR, location);
                }
            }
        } catch (IOException e) {
            throw new AssistantException(e, AssistantErrorCode.ASSISTANT_COMMON_FILE_NOT_WRITABLE_ERR, location);
        }
    }

    public void updateVaultFilesPermissions(List<String> files, String userId, PermissionType permissionType)
        throws AssistantException {
        throw notConfigured("grant " + permissionType + " to " + userId);
    }
}
