// Plain stand-in for the shared vault storage service, a host: its vaults are the folders of the home's exascale
// folder ("@VAULT/x" is $ORACLE_HOME/exascale/VAULT/x), made by a user or a test; without one every request for a
// vault ("@" path) fails. The file requests on a vault or on an absolute path copy, list and delete its files.
package oracle.assistants.common.lib.exascale;

import java.io.File;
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

    /** The folder of the home whose folders are the vaults. */
    private static File vaults(String oracleHome) {
        return new File(oracleHome != null ? oracleHome : System.getProperty("ORACLE_HOME", System.getenv("ORACLE_HOME")),
                        "exascale");
    }

    /**
     * The file of this machine for a location of the home: a vault path is under its vault's folder,
     * its names matching those there in any case, as on a vault; another path is itself. A trailing
     * "%" (the entries of a folder) is left out.
     */
    public static File localFile(String oracleHome, String location) {
        String path = location.endsWith("%") ? location.substring(0, location.length() - 1) : location;
        if (!DBStorageLocationHelper.isExaScalePath(path)) {
            return new File(path);
        }
        File file = vaults(oracleHome);
        for (String name : DBStorageLocationHelper.getLocationWithoutTemplate(path.trim()).substring(1).split("/")) {
            String[] entries = file.list((folder, entry) -> entry.equalsIgnoreCase(name));
            file = name.isEmpty() ? file : new File(file, entries != null && entries.length > 0 ? entries[0] : name);
        }
        return file;
    }

    public boolean isExaScaleConfigured() {
        return !vaultNames().isEmpty();
    }

    private ArrayList<String> vaultNames() {
        ArrayList<String> names = new ArrayList<String>();
        File[] folders = vaults(oracleHome).listFiles(File::isDirectory);
        for (File folder : folders != null ? folders : new File[0]) {
            names.add(DBStorageLocationHelper.EXASCALE_PREFIX + folder.getName());
        }
        return names;
    }

    private AssistantException notConfigured(String request) {
        logger.info("Exascale request from " + oracleHome + ": " + request);
        return new AssistantException(AssistantErrorCode.EXASCALE_STORAGE_NOT_CONFGIURED_ERR);
    }

    public ArrayList<String> getExistingVaultNames() throws AssistantException {
        return vaultNames();
    }

    public String getVaultsFromXSHUtil() throws AssistantException {
        throw notConfigured("list vaults");
    }

    public List<String> getVaultFilesList() throws AssistantException {
        throw notConfigured("list vault files");
    }

    /** The local path of a location (absolute or on a vault of the home); a trailing "%" names the entries of its folder. */
    private Path local(String location) throws AssistantException {
        String vault = DBStorageLocationHelper.getVaultNameFromLocation(location);
        if (vault != null ? !vaultNames().contains(DBStorageLocationHelper.EXASCALE_PREFIX + vault)
                          : !Paths.get(location).isAbsolute()) {
            throw notConfigured("reach " + location);
        }
        return localFile(oracleHome, location).toPath();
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
