// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.validator.extsupport;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.asm.ASMInfo;
import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.asm.DiskGroup;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.Version;
import oracle.sysman.assistants.util.OracleHome;

/**
 * Checks of storage locations: file system folders, storage manager disk groups and storage
 * vaults, and the free space they offer for the files of a database.
 */
public class StorageLocationCheck {
    /** The longest folder path the data files may have. */
    public static final int MAX_DATAFILE_FOLDER_LENGTH = 255;

    private static StatusMessages<ValidationStatusMessage> messages() {
        return new StatusMessages<ValidationStatusMessage>();
    }

    private static DiskGroup diskGroup(String location) {
        try {
            String name = DBStorageLocationHelper.getDiskGroupNameFromLoc(location);
            for (DiskGroup diskGroup : ASMInfo.getInstance().getDiskGroups()) {
                if (diskGroup.getName().equalsIgnoreCase(name)) {
                    return diskGroup;
                }
            }
        } catch (AssistantException e) {
            // not a disk group location
        }
        return null;
    }

    /** The paths of the archive destinations; the recovery area and service destinations give none. */
    public static List<String> getArchiveLogPath(List<String> destinations) {
        List<String> paths = new ArrayList<String>();
        for (String location : DBStorageLocationHelper.getInstance().extractArchiveLocation(destinations)) {
            if (!location.isEmpty() && !DBStorageLocationHelper.USE_DB_RECOVERY_FILE_DEST.equalsIgnoreCase(location)) {
                paths.add(location);
            }
        }
        return paths;
    }

    /** The free space of the disk group, or of the file system, of the location; none without a location. */
    public static Size getFreeSpaceAvailableOnLoc(String location, boolean isASM, String asmHome)
        throws AssistantException {
        if (location == null || location.isEmpty()) {
            return null;
        }
        if (isASM) {
            DiskGroup diskGroup = diskGroup(location);
            if (diskGroup == null) {
                throw new AssistantException(AssistantErrorCode.DISKGROUP_NOT_FOUND_ERR, location);
            }
            return new Size(diskGroup.getFreeMB(), SizeUnitType.MB);
        }
        return FileSystemInfo.getInstance().getFreeDiskSpace(location);
    }

    /**
     * Whether the file exists. Of a disk group only its list is known here: its root exists when
     * the disk group does, and nothing inside it is seen.
     */
    public static boolean isFileExistent(String file, boolean isASM) {
        if (!isASM) {
            return new File(file).exists();
        }
        String path = DBStorageLocationHelper.getLocationWithoutTemplate(file.trim());
        return diskGroup(path) != null && path.replaceFirst("^\\+[^/]*", "").replace("/", "").isEmpty();
    }

    /** Adds the size to what the location must hold. */
    public static void updateStorageRequirements(String location, Size size, HashMap<String, Size> requirements) {
        if (location == null || size == null) {
            return;
        }
        Size current = requirements.get(location);
        long total = size.getValueInMB() + (current == null ? 0 : current.getValueInMB());
        requirements.put(location, new Size(total, SizeUnitType.MB));
    }

    // ---- locations ----

    public static StatusMessages<ValidationStatusMessage> validateLocation(String location, boolean isRAC, String label,
                                                                         OracleHome oracleHome, String asmHome,
                                                                         List<String> nodes)
        throws ValidationException {
        if (location == null || location.trim().isEmpty()) {
            throw new ValidationException(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, label);
        }
        if (DBStorageLocationHelper.isASMPath(location)) {
            return validateASMStorage(location, asmHome, label);
        }
        if (DBStorageLocationHelper.isExaScalePath(location)) {
            return validateExaScaleLocation(location, oracleHome.getHome(), null);
        }
        return validateFSStorage(location, isRAC, label, oracleHome, nodes);
    }

    /** The disk group of the location is one of the storage manager's. */
    public static StatusMessages<ValidationStatusMessage> validateASMStorage(String location, String asmHome, String label) {
        StatusMessages<ValidationStatusMessage> msgs = messages();
        if (!ASMInfo.getInstance().isASMConfigured()) {
            msgs.add(new ValidationStatusMessage(AssistantErrorCode.ASM_NOT_CONFIGURED_ERR, location));
        } else if (diskGroup(location) == null) {
            msgs.add(new ValidationStatusMessage(AssistantErrorCode.DISKGROUP_NOT_FOUND_ERR, location));
        }
        return msgs;
    }

    /** The vault of the location is one of the home's storage vaults. */
    public static StatusMessages<ValidationStatusMessage> validateExaScaleLocation(String location, String oracleHome,
                                                                                 String user) {
        StatusMessages<ValidationStatusMessage> msgs = messages();
        try {
            ExaScaleUtils.getInstance(oracleHome, null).isExaScaleVaultPathExists(
                DBStorageLocationHelper.EXASCALE_PREFIX + DBStorageLocationHelper.getVaultNameFromLocation(location));
        } catch (AssistantException e) {
            msgs.add(new ValidationStatusMessage(AssistantErrorCode.EXASCALE_STORAGE_NOT_CONFGIURED_ERR, location));
        }
        return msgs;
    }

    public static StatusMessages<ValidationStatusMessage> isExaScaleVaultPathExists(String path, String oracleHome,
                                                                                  String user, String label) {
        return validateExaScaleLocation(path, oracleHome, user);
    }

    public static StatusMessages<ValidationStatusMessage> validateFSStorage(String location, boolean isRAC, String label,
                                                                          OracleHome oracleHome, List<String> nodes) {
        return validateFSStorage(location, isRAC, label, oracleHome, nodes, true);
    }

    public static StatusMessages<ValidationStatusMessage> validateFSStorage(String location, boolean isRAC, String label,
                                                                          OracleHome oracleHome, List<String> nodes,
                                                                          boolean checkWritable) {
        StatusMessages<ValidationStatusMessage> msgs = messages();
        try {
            validateFSLocation(location, isRAC, label, checkWritable, oracleHome.getHome(), nodes);
        } catch (ValidationException e) {
            msgs.add(new ValidationStatusMessage(e));
        }
        return msgs;
    }

    /**
     * A file system location: given, not on a disk group or vault, and (when asked) writable
     * where it is or where it would be created; on a cluster it must be shared by the nodes.
     */
    public static void validateFSLocation(String location, boolean isRAC, String label, boolean checkWritable,
                                          String oracleHome, List<String> nodes) throws ValidationException {
        if (location == null || location.trim().isEmpty()) {
            throw new ValidationException(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, label);
        }
        if (DBStorageLocationHelper.isASMPath(location) || DBStorageLocationHelper.isExaScalePath(location)) {
            throw new ValidationException(AssistantErrorCode.ASSISTANT_COMMON_INVALID_FILE_STORAGE_LOCATION_ERR, label);
        }
        if (checkWritable) {
            validateForWritePermission(location, null);
        }
        if (isRAC && nodes != null && nodes.size() > 1 && !FileSystemInfo.getInstance().isSharedPath(location, nodes)) {
            throw new ValidationException(AssistantErrorCode.ASSISTANT_COMMON_FILE_STORAGE_LOCATION_NOT_SHARED_ERR,
                                          location, label, nodes.toString());
        }
    }

    /** The location, or the nearest folder above it that exists, is writable. */
    public static void validateForWritePermission(String location, String owner) throws ValidationException {
        String existing = FileSystemInfo.getInstance().getExistingDir(location);
        if (existing == null || !FileSystemInfo.getInstance().isDirWritable(existing)) {
            throw new ValidationException(AssistantErrorCode.ASSISTANT_COMMON_FILE_NOT_WRITABLE_ERR,
                                          existing == null ? location : existing);
        }
    }

    public static StatusMessages<ValidationStatusMessage> validateDataFileFolderLength(String location, String label) {
        StatusMessages<ValidationStatusMessage> msgs = messages();
        if (location != null && location.length() > MAX_DATAFILE_FOLDER_LENGTH) {
            msgs.add(new ValidationStatusMessage(AssistantErrorCode.LOCATION_TOO_LONG_ERR, label, location,
                                                 MAX_DATAFILE_FOLDER_LENGTH));
        }
        return msgs;
    }

    /** An error when the file exists already. */
    public static StatusMessages<ValidationStatusMessage> validateDBFileExistence(String file, boolean isASM) {
        StatusMessages<ValidationStatusMessage> msgs = messages();
        if (isFileExistent(file, isASM)) {
            msgs.add(new ValidationStatusMessage(AssistantErrorCode.FILE_ALREADY_EXISTS_ERR, file));
        }
        return msgs;
    }

    /** Each location is valid, and none is given twice. */
    public static StatusMessages<ValidationStatusMessage> validateMultiplexRedoControlFiles(List<String> locations,
                                                                                          boolean isRAC,
                                                                                          OracleHome oracleHome,
                                                                                          String asmHome,
                                                                                          List<String> nodes) {
        StatusMessages<ValidationStatusMessage> msgs = messages();
        List<String> seen = new ArrayList<String>();
        for (String location : locations) {
            if (DBStorageLocationHelper.getInstance().listContainsLocation(seen, location)) {
                msgs.add(new ValidationStatusMessage(AssistantErrorCode.DUPLICATE_LOCATION_ERR, location));
                continue;
            }
            seen.add(location);
            try {
                msgs.addAll(validateLocation(location, isRAC, location, oracleHome, asmHome, nodes));
            } catch (ValidationException e) {
                msgs.add(new ValidationStatusMessage(e));
            }
        }
        return msgs;
    }

    /** An archive log file name format holds the thread (%t), the sequence (%s) and the resetlogs id (%r). */
    public static boolean validateLogArchiveFormat(String format, boolean isFRA) {
        if (format == null || format.trim().isEmpty()) {
            return isFRA;
        }
        String lower = format.toLowerCase(Locale.ENGLISH);
        return lower.contains("%t") && lower.contains("%s") && lower.contains("%r");
    }

    /** Without a recovery area one destination at least; each destination valid where it is. */
    public static StatusMessages<ValidationStatusMessage> validateArchiveDestinations(boolean isFRA, String asmHome,
                                                                                    String oracleHome,
                                                                                    Version dbVersion,
                                                                                    Version asmCompatibleVersion,
                                                                                    List<String> destinations)
        throws ValidationException {
        StatusMessages<ValidationStatusMessage> msgs = messages();
        List<String> paths = getArchiveLogPath(destinations);
        if (!isFRA && paths.isEmpty()) {
            throw new ValidationException(AssistantErrorCode.EITHER_FRA_OR_ARCHIVE_LOG_LOCATION_SHOULD_BE_SPECIFIED_ERR);
        }
        for (String path : paths) {
            if (DBStorageLocationHelper.isASMPath(path)) {
                msgs.addAll(validateASMStorage(path, asmHome, path));
            } else if (DBStorageLocationHelper.isExaScalePath(path)) {
                msgs.addAll(validateExaScaleLocation(path, oracleHome, null));
            } else {
                msgs.addAll(validateFSStorage(path, false, path, new OracleHome(oracleHome), null));
            }
        }
        return msgs;
    }

    // ---- versions ----

    private static Version asmVersion() {
        String asmHome = ASMInfo.getInstance().getASMHome();
        return asmHome == null ? null : new OracleHome(asmHome).getVersionObj();
    }

    /** The storage manager of the location's disk group is at least of the version. */
    public static StatusMessages<ValidationStatusMessage> validateASMVersion(Version minimum, String location) {
        StatusMessages<ValidationStatusMessage> msgs = validateASMStorage(location, null, location);
        Version asm = asmVersion();
        if (msgs.isEmpty() && asm != null && asm.compareTo(minimum) < 0) {
            msgs.add(new ValidationStatusMessage(AssistantErrorCode.ASM_VERSION_TOO_LOW_ERR, asm, minimum));
        }
        return msgs;
    }

    /** A database of the version can use the location's disk group. */
    public static StatusMessages<ValidationStatusMessage> validateDBCompatibility(Version dbVersion, String location) {
        return DBStorageLocationHelper.isASMPath(location) ? validateASMStorage(location, null, location) : messages();
    }

    /** The compatible parameter of the template is not above the release of the home. */
    public static StatusMessages<ValidationStatusMessage> validateTemplateInitVersionWithRDBMSDiskGroupVersion(
        Version homeVersion, String location, InitParamCollection initParams) {
        StatusMessages<ValidationStatusMessage> msgs = messages();
        InitParamSettings compatible = initParams == null ? null : initParams.getInitParam("compatible");
        if (compatible != null && compatible.getValue() != null && !compatible.getValue().trim().isEmpty()) {
            Version version = Version.parseVersion(compatible.getValue().replace("'", "").trim(), true);
            if (version != null && version.compareTo(homeVersion) > 0) {
                msgs.add(new ValidationStatusMessage(AssistantErrorCode.COMPATIBLE_ABOVE_HOME_VERSION_ERR,
                                                     compatible.getValue(), homeVersion));
            }
        }
        return msgs;
    }

    /** A single instance database needs a storage manager at least of its own version. */
    public static StatusMessages<ValidationStatusMessage> validateASMVersionCompatibilityForSIDB(Version dbVersion) {
        StatusMessages<ValidationStatusMessage> msgs = messages();
        Version asm = asmVersion();
        if (asm != null && asm.compareTo(dbVersion, 2) < 0) {
            msgs.add(new ValidationStatusMessage(AssistantErrorCode.ASM_VERSION_TOO_LOW_ERR, asm, dbVersion));
        }
        return msgs;
    }

    // ---- free space ----

    /** An error when the location has less free space than required. */
    public static StatusMessages<ValidationStatusMessage> validateFreeSpaceOnLocation(String location, Size required,
                                                                                    String label) {
        StatusMessages<ValidationStatusMessage> msgs = messages();
        try {
            Size free = getFreeSpaceAvailableOnLoc(location, DBStorageLocationHelper.isASMPath(location), null);
            if (free.getValueInMB() < required.getValueInMB()) {
                msgs.add(new ValidationStatusMessage(AssistantErrorCode.INSUFFICIENT_SPACE_ERR, location,
                                                     required.getValueInMB(), free.getValueInMB()));
            }
        } catch (AssistantException e) {
            msgs.add(new ValidationStatusMessage(e));
        }
        return msgs;
    }

    /** The recovery area fits on its location and is at least the size the database needs. */
    public static StatusMessages<ValidationStatusMessage> validateFRASize(String location, boolean isASM, Size fraSize,
                                                                        OracleHome asmHome, Size requiredSize,
                                                                        String label) throws ValidationException {
        if (fraSize == null || fraSize.getValueInMB() <= 0) {
            throw new ValidationException(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, "Fast Recovery Area size");
        }
        StatusMessages<ValidationStatusMessage> msgs = messages();
        if (requiredSize != null && fraSize.getValueInMB() < requiredSize.getValueInMB()) {
            msgs.add(new ValidationStatusMessage(AssistantErrorCode.FRA_SIZE_BELOW_RECOMMENDED_WARN,
                                                 fraSize.getValueInMB(), requiredSize.getValueInMB()));
        }
        if (!DBStorageLocationHelper.isExaScalePath(location)) {
            msgs.addAll(validateFreeSpaceOnLocation(location, fraSize, label));
        }
        return msgs;
    }

    private static void requireLocation(String location) throws ValidationException {
        if (location == null || location.trim().isEmpty()) {
            throw new ValidationException(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR, "Storage location");
        }
    }

    private static Size pdbSize(List<PDBSettings> pdbs, boolean isLocalUndo, int instances) {
        long total = 0;
        for (PDBSettings pdb : pdbs) {
            if (pdb.getDataFiles() != null) {
                for (StorageDataFile file : pdb.getDataFiles()) {
                    boolean undo = file.getStorageFileContentType() == StorageContentType.UNDO;
                    total += (file.getSize() == null ? 0 : file.getSize().getValueInMB())
                        * (undo && isLocalUndo ? Math.max(1, instances) : 1);
                }
            }
        }
        return new Size(total, SizeUnitType.MB);
    }

    private static Size dbSize(boolean isClone, boolean isCDB, StorageSettings storage, List<PDBSettings> pdbs,
                               boolean isLocalUndo, int instances) {
        return DBStorageLocationHelper.getInstance().getFreeSpaceRequiredForDataFileDestination(isClone, isCDB, storage,
                                                                                               pdbs, isLocalUndo,
                                                                                               instances);
    }

    public static StatusMessages<ValidationStatusMessage> validateFreeSpaceForPDBInDiskGroup(List<PDBSettings> pdbs,
                                                                                           String location,
                                                                                           boolean isLocalUndo,
                                                                                           int instances,
                                                                                           Size mirrorFreeSpace)
        throws ValidationException {
        requireLocation(location);
        return validateFreeSpaceOnLocation(location, pdbSize(pdbs, isLocalUndo, instances), location);
    }

    public static StatusMessages<ValidationStatusMessage> validateFreeSpaceForPDBInExascaleVault(List<PDBSettings> pdbs,
                                                                                               String location,
                                                                                               boolean isLocalUndo,
                                                                                               int instances)
        throws ValidationException {
        requireLocation(location);
        return validateExaScaleLocation(location, null, null);
    }

    public static StatusMessages<ValidationStatusMessage> validateFreeSpaceForPDBOnFS(List<PDBSettings> pdbs,
                                                                                    String location, String label,
                                                                                    List<String> nodes,
                                                                                    boolean isLocalUndo, int instances)
        throws ValidationException {
        requireLocation(location);
        return validateFreeSpaceOnLocation(location, pdbSize(pdbs, isLocalUndo, instances), label);
    }

    public static StatusMessages<ValidationStatusMessage> validateFreeSpaceInDiskGroup(String location, boolean isClone,
                                                                                     boolean isCDB,
                                                                                     StorageSettings storage,
                                                                                     List<PDBSettings> pdbs,
                                                                                     boolean isLocalUndo,
                                                                                     int instances)
        throws ValidationException {
        requireLocation(location);
        return validateFreeSpaceInDiskGroup(location, isClone, isCDB, storage, pdbs, isLocalUndo, instances, true);
    }

    /** The disk group holds the data files (and, when asked, the redo logs) of the database. */
    public static StatusMessages<ValidationStatusMessage> validateFreeSpaceInDiskGroup(String location, boolean isClone,
                                                                                     boolean isCDB,
                                                                                     StorageSettings storage,
                                                                                     List<PDBSettings> pdbs,
                                                                                     boolean isLocalUndo,
                                                                                     int instances,
                                                                                     boolean includeRedoLogs)
        throws ValidationException {
        requireLocation(location);
        long required = dbSize(isClone, isCDB, storage, pdbs, isLocalUndo, instances).getValueInMB();
        if (includeRedoLogs) {
            required += DBStorageLocationHelper.getInstance().getFreeSpaceRequiredForRedoLogsDestination(storage)
                                               .getValueInMB();
        }
        return validateFreeSpaceOnLocation(location, new Size(required, SizeUnitType.MB), location);
    }

    public static StatusMessages<ValidationStatusMessage> validateFreeSpaceOnExascaleVault(String location,
                                                                                         boolean isClone, boolean isCDB,
                                                                                         StorageSettings storage,
                                                                                         List<PDBSettings> pdbs,
                                                                                         boolean isLocalUndo,
                                                                                         int instances, String label)
        throws ValidationException {
        requireLocation(location);
        return validateExaScaleLocation(location, null, null);
    }

    public static StatusMessages<ValidationStatusMessage> validateFreeSpaceOnFS(String location, boolean isClone,
                                                                              boolean isCDB, StorageSettings storage,
                                                                              List<PDBSettings> pdbs, String label,
                                                                              boolean isLocalUndo, int instances)
        throws ValidationException {
        requireLocation(location);
        return validateFreeSpaceOnLocation(location, dbSize(isClone, isCDB, storage, pdbs, isLocalUndo, instances),
                                           label);
    }
}
