// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.bean.VariableSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.CloneTempfileSettings;
import oracle.assistants.common.bean.storage.ControlfileSettings;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.StructOnlyDatafileSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.exascale.ExaScaleUtils;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * Storage locations of a database. A location may name a storage manager disk group ("+DATA/..."),
 * a vault of the cloud storage ("@VAULT/..."), or a file system path, and may hold variables such
 * as {ORACLE_BASE} and {DB_UNIQUE_NAME}. A storage template follows the disk group or vault in
 * parentheses, as "+DATA(DATAFILE)/...".
 */
public class DBStorageLocationHelper {
    public static final String ASM_PREFIX = "+";
    public static final String EXASCALE_PREFIX = "@";
    public static final String ORACLE_BASE_VAR = "{ORACLE_BASE}";
    public static final String DB_UNIQUE_NAME_VAR = "{DB_UNIQUE_NAME}";
    public static final String PDB_NAME_VAR = "{PDB_NAME}";
    public static final String SID_VAR = "{SID}";
    private static final Pattern TEMPLATE = Pattern.compile("\\(([^)]*)\\)");
    private static final Pattern VARIABLE = Pattern.compile("\\{[^}]+\\}");
    private static DBStorageLocationHelper instance;

    public static synchronized DBStorageLocationHelper getInstance() {
        if (instance == null) {
            instance = new DBStorageLocationHelper();
        }
        return instance;
    }

    public static boolean isASMPath(String location) {
        return location != null && location.trim().startsWith(ASM_PREFIX);
    }

    public static boolean isExaScalePath(String location) {
        return location != null && location.trim().startsWith(EXASCALE_PREFIX);
    }

    private static String separatorOf(String location) {
        return isASMPath(location) || isExaScalePath(location) || location.indexOf('\\') < 0 ? "/" : "\\";
    }

    private static int lastSeparator(String path) {
        return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    }

    public static String getFileName(String path) {
        return path == null ? null : path.substring(lastSeparator(path) + 1);
    }

    public static String getDirectory(String path) {
        if (path == null) {
            return null;
        }
        int index = lastSeparator(path);
        return index < 0 ? "" : path.substring(0, index);
    }

    public static String getFilePath(String directory, String fileName) {
        if (directory == null || directory.isEmpty()) {
            return fileName;
        }
        String separator = separatorOf(directory);
        return directory.endsWith("/") || directory.endsWith("\\") ? directory + fileName : directory + separator + fileName;
    }

    /**
     * The path with this system's separator; disk group and vault paths keep '/'.
     */
    public static String updatePathWithOSFileSeparator(String path) {
        if (path == null || isASMPath(path) || isExaScalePath(path)) {
            return path;
        }
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    /**
     * The disk group of a location: "+DATA(DATAFILE)/ORCL/x.dbf" gives "DATA".
     */
    public static String getDiskGroupNameFromLoc(String location) throws AssistantException {
        if (!isASMPath(location)) {
            throw new AssistantException(AssistantErrorCode.UNSUPPORTED_FILE_LOCATION_ERR, location);
        }
        String name = location.trim().substring(1);
        int end = name.length();
        for (char c : new char[] { '/', '(' }) {
            int index = name.indexOf(c);
            if (index >= 0 && index < end) {
                end = index;
            }
        }
        return name.substring(0, end);
    }

    /**
     * The disk group with its '+': "+DATA/ORCL/x.dbf" gives "+DATA".
     */
    public static String getDiskGroupNameFromLocWithPrefix(String location) throws AssistantException {
        return ASM_PREFIX + getDiskGroupNameFromLoc(location);
    }

    /**
     * The vault of a location: "@VAULT1/ORCL/x" gives "VAULT1".
     */
    public static String getVaultNameFromLocation(String location) {
        if (!isExaScalePath(location)) {
            return null;
        }
        String name = TEMPLATE.matcher(location.trim().substring(1)).replaceFirst("");
        int index = name.indexOf('/');
        return index < 0 ? name : name.substring(0, index);
    }

    /**
     * The location without its storage template: "+DATA(DATAFILE)/ORCL" gives "+DATA/ORCL".
     */
    public static String getLocationWithoutTemplate(String location) {
        return location == null ? null : TEMPLATE.matcher(location).replaceFirst("");
    }

    /**
     * The location cut at its storage template: "@V(T)/ORCL" gives "@V" and "/ORCL"; a location
     * without template is the one token.
     */
    public static List<String> fetchTokensFromLocation(String location) {
        List<String> tokens = new ArrayList<String>();
        if (location == null) {
            return tokens;
        }
        Matcher matcher = TEMPLATE.matcher(location);
        if (matcher.find()) {
            tokens.add(location.substring(0, matcher.start()));
            if (matcher.end() < location.length()) {
                tokens.add(location.substring(matcher.end()));
            }
        } else {
            tokens.add(location);
        }
        return tokens;
    }

    /**
     * The variables a location holds, as "{ORACLE_BASE}".
     */
    public static List<String> getVariablesInLocation(String location) {
        List<String> variables = new ArrayList<String>();
        Matcher matcher = VARIABLE.matcher(location == null ? "" : location);
        while (matcher.find()) {
            variables.add(matcher.group());
        }
        return variables;
    }

    /**
     * The location with the database's folder added; one already ending in {DB_UNIQUE_NAME} is kept. On a vault
     * the folder is in capitals and ends with its separator, for a file or folder name to follow.
     */
    public String appendDBUniqueName(String location, String dbUniqueName) {
        if (location != null && DB_UNIQUE_NAME_VAR.equals(getFileName(trimSeparator(location)))) {
            return location;
        }
        if (isExaScalePath(location)) {
            return getFilePath(location, dbUniqueName.toUpperCase(Locale.ENGLISH)) + "/";
        }
        return getFilePath(location, dbUniqueName);
    }

    /**
     * The location with the folder of the PDB added; when only if missing, a location already
     * ending in that folder is kept as it is. On a vault it ends with its separator, as the database's folder.
     */
    public String appendPDBName(String location, String pdbName, boolean onlyIfMissing) {
        if (onlyIfMissing && pdbName != null && arePathsSame(getFileName(trimSeparator(location)), pdbName)) {
            return location;
        }
        return getFilePath(location, pdbName) + (isExaScalePath(location) ? "/" : "");
    }

    private static String trimSeparator(String location) {
        return location != null && location.length() > 1 && (location.endsWith("/") || location.endsWith("\\"))
            ? location.substring(0, location.length() - 1) : location;
    }

    /** Whether the file exists, on a vault of the home too; a trailing "%" asks whether the folder holds files. */
    public static boolean isFileExists(String path) {
        File file = path == null ? null : ExaScaleUtils.localFile(null, path);
        return file != null && (path.endsWith("%") ? file.list() != null && file.list().length > 0 : file.exists());
    }

    /**
     * Deletes the file; whether it is gone.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    public static boolean arePathsSame(String first, String second) {
        if (first == null || second == null) {
            return first == second;
        }
        return normalize(first).equals(normalize(second));
    }

    private static String normalize(String path) {
        String normalized = path.trim().replace('\\', '/').replaceAll("/+", "/");
        if (normalized.length() > 1 && normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return isASMPath(normalized) || isExaScalePath(normalized) ? normalized.toUpperCase(Locale.ENGLISH) : normalized;
    }

    /**
     * Whether the locations are not all the same.
     */
    public static boolean isLocationDifferent(List<String> locations) {
        for (int i = 1; i < locations.size(); i++) {
            if (!arePathsSame(locations.get(0), locations.get(i))) {
                return true;
            }
        }
        return false;
    }

    public static String getOraDataFolderInVars() {
        return ORACLE_BASE_VAR + "/oradata";
    }

    public static String getOradataDatafileFolderInVars() {
        return getOraDataFolderInVars() + "/" + DB_UNIQUE_NAME_VAR;
    }

    public static String getRecoveryAreaInVars() {
        return ORACLE_BASE_VAR + "/fast_recovery_area";
    }

    public static String getRecoveryAreaDBInVars() {
        return getRecoveryAreaInVars() + "/" + DB_UNIQUE_NAME_VAR;
    }

    private static String adminFolder(String name) {
        return ORACLE_BASE_VAR + "/admin/" + DB_UNIQUE_NAME_VAR + "/" + name;
    }

    public static String getADumpFolderInVars() {
        return adminFolder("adump");
    }

    public static String getBDumpFolderInVars() {
        return adminFolder("bdump");
    }

    public static String getCDumpFolderInVars() {
        return adminFolder("cdump");
    }

    public static String getUDumpFolderInVars() {
        return adminFolder("udump");
    }

    public static String getPFileLocationInVars() {
        return adminFolder("pfile");
    }

    public static String getWalletRootParamFolderInVars() {
        return adminFolder("wallet");
    }

    public static String getDiagDestFolderInVars() {
        return ORACLE_BASE_VAR;
    }

    public static String getDefaultDBStorage() {
        return getOradataDatafileFolderInVars();
    }

    public static String getDefaultFraStorage() {
        return getRecoveryAreaInVars();
    }

    public static String constructDefaultDBFilePath(String sharedLocation) {
        return sharedLocation + "/oradata/" + DB_UNIQUE_NAME_VAR;
    }

    public static String constructDefaultFRAFilePath(String sharedLocation) {
        return sharedLocation + "/fast_recovery_area";
    }

    public static String constructDefaultDBFileASMPath(String diskGroup) {
        return ASM_PREFIX + stripPrefix(diskGroup, ASM_PREFIX) + "/" + DB_UNIQUE_NAME_VAR + "/";
    }

    public static String constructDefaultFRAFileASMPath(String diskGroup) {
        return ASM_PREFIX + stripPrefix(diskGroup, ASM_PREFIX);
    }

    public static String constructDefaultExaScaleVault(String vault) {
        return EXASCALE_PREFIX + stripPrefix(vault, EXASCALE_PREFIX) + "/" + DB_UNIQUE_NAME_VAR + "/";
    }

    private static String stripPrefix(String name, String prefix) {
        return name != null && name.startsWith(prefix) ? name.substring(prefix.length()) : name;
    }

    /**
     * The dispatcher value with the service named after the SID given as {SID}:
     * "(SERVICE=orclXDB)" gives "(SERVICE={SID}XDB)".
     */
    public static String replaceSIDWithVariableForDispatcher(String dispatcher) {
        if (dispatcher == null) {
            return null;
        }
        return dispatcher.replaceAll("(?i)(\\(\\s*SERVICE\\s*=\\s*)[^)]*?(XDB\\s*\\))", "$1" + Matcher.quoteReplacement(SID_VAR) + "$2");
    }

    // ---- storage of the database's settings ----

    public static final String PMEMFS_NAME_SUFFIX = "PMEMFS";
    public static final String USE_DB_RECOVERY_FILE_DEST = "USE_DB_RECOVERY_FILE_DEST";
    private static final String SAMPLE_SCHEMA_DATAFILE = "example01.dfb";
    /** The smallest file of a bigfile tablespace. */
    private static final long MIN_BIGFILE_SIZE_MB = 100;

    /** The kind of storage a location is on. */
    public static StorageType getStorageType(String location) {
        return isASMPath(location) ? StorageType.ASM : isExaScalePath(location) ? StorageType.EXASCALE : StorageType.FS;
    }

    public boolean checkStorageTypeOnSystemTablespace(StorageType type, StorageSettings storageSettings, boolean isClone) {
        String file = StorageSettingsHelper.getSystemDatafile(storageSettings, isClone);
        return file != null && getStorageType(file) == type;
    }

    /** The default mount of a persistent memory file store, under the base. */
    public static String constructDefaultFilePathForPMEMfs() {
        return ORACLE_BASE_VAR + "/pmemfs";
    }

    /** The name of a persistent memory file store: the one given, else PMEMFS. */
    public static String constructPMEMFSName(String name) {
        return name == null || name.trim().isEmpty() ? PMEMFS_NAME_SUFFIX : name.trim();
    }

    /** The folder of the file store under its mount. */
    public static String appendPMEMFSName(String mount, String name) {
        return getFilePath(trimSeparator(mount), name);
    }

    /** The locations the database's settings name: data files, recovery area, redo logs and files. */
    private static List<String> settingLocations(DBSettings dbSettings, boolean isClone) {
        List<String> locations = new ArrayList<String>();
        for (String location : new String[] { dbSettings.getDbFileLocation(), dbSettings.getFraLocation(),
                                              dbSettings.getRedoLogFileLocation() }) {
            if (location != null && !location.isEmpty()) {
                locations.add(location);
            }
        }
        if (dbSettings.getStorageSettings() != null) {
            String system = StorageSettingsHelper.getSystemDatafile(dbSettings.getStorageSettings(), isClone);
            if (system != null) {
                locations.add(system);
            }
        }
        return locations;
    }

    public boolean containsASMLocation(DBSettings dbSettings, boolean isClone) {
        return settingLocations(dbSettings, isClone).stream().anyMatch(DBStorageLocationHelper::isASMPath);
    }

    /** The disk groups the database's locations are on, with their '+'. */
    public List<String> getSelectedDiskgroups(DBSettings dbSettings, boolean isClone) {
        List<String> diskGroups = new ArrayList<String>();
        for (String location : settingLocations(dbSettings, isClone)) {
            if (isASMPath(location)) {
                try {
                    String diskGroup = getDiskGroupNameFromLocWithPrefix(location);
                    if (!diskGroups.contains(diskGroup)) {
                        diskGroups.add(diskGroup);
                    }
                } catch (AssistantException e) {
                    // not a disk group location
                }
            }
        }
        return diskGroups;
    }

    /** The file system locations of the database (data files and recovery area). */
    public List<String> getSelecteACFSPaths(DBSettings dbSettings, boolean isClone) {
        List<String> paths = new ArrayList<String>();
        for (String location : new String[] { dbSettings.getDbFileLocation(), dbSettings.getFraLocation() }) {
            if (location != null && !location.isEmpty() && getStorageType(location) == StorageType.FS
                && !listContainsLocation(paths, location)) {
                paths.add(location);
            }
        }
        return paths;
    }

    /**
     * The locations of the archive destinations: "'LOCATION=/u01/arch VALID_FOR=...'" gives
     * "/u01/arch"; USE_DB_RECOVERY_FILE_DEST is kept as it is; service destinations give none.
     */
    public List<String> extractArchiveLocation(List<String> archiveDestinations) {
        List<String> locations = new ArrayList<String>();
        Pattern location = Pattern.compile("(?i)LOCATION\\s*=\\s*\"?([^\\s\"']+)");
        for (String destination : archiveDestinations) {
            if (destination == null) {
                continue;
            }
            String value = destination.trim().replace("'", "");
            Matcher matcher = location.matcher(value);
            if (matcher.find()) {
                locations.add(matcher.group(1));
            } else if (!value.toUpperCase(Locale.ENGLISH).contains("SERVICE=")) {
                locations.add(value);
            }
        }
        return locations;
    }

    /** The path within its disk group: "+DATA/ORCL/x.dbf" gives "ORCL/x.dbf". */
    public static String getASMPathAlias(String location) throws AssistantException {
        String path = getLocationWithoutTemplate(location.trim());
        String prefix = getDiskGroupNameFromLocWithPrefix(path);
        String alias = path.substring(prefix.length());
        return alias.startsWith("/") ? alias.substring(1) : alias;
    }

    /** The folders of the database's files of the kinds asked, variables replaced where they can be, each once. */
    public List<String> getDatafilesFoldersForDBCreation(DBSettings dbSettings, boolean datafiles, boolean tempfiles,
                                                         boolean redoLogs, boolean isClone) {
        List<String> files = new ArrayList<String>();
        try {
            files = StorageSettingsHelper.getAllDBDatafiles(dbSettings, datafiles, tempfiles, redoLogs, isClone,
                                                            dbSettings.isCDB(), true);
        } catch (AssistantException e) {
            // a variable without a value: the folders are left as named
        }
        List<String> folders = new ArrayList<String>();
        for (String file : files) {
            String folder = getDirectory(file);
            if (!folder.isEmpty() && !listContainsLocation(folders, folder)) {
                folders.add(folder);
            }
        }
        return folders;
    }

    /** The audit folder of a database under the base of the home. */
    public static String getDefaultAuditFileDestPath(String oracleHome) {
        return OracleHomeUtil.getOracleBase(oracleHome) + "/admin/" + DB_UNIQUE_NAME_VAR + "/adump";
    }

    /** The recovery area a database of the size needs: twice its size. */
    public Size getDefaultFRASize(Size databaseSize) {
        return new Size(databaseSize.getValueInMB() * 2, SizeUnitType.MB);
    }

    /** The default data file location on a file system; a cluster database needs it shared by the nodes. */
    public static String getDefaultFileLocation(boolean isRAC, List<String> nodes) {
        return getOraDataFolderInVars();
    }

    /** Where new PDB files go: db_create_file_dest when set, else the folder of the root's first data file. */
    public static String getDefaultPDBLocation(DBInfo dbInfo) {
        try {
            return defaultPDBLocation(dbInfo);
        } catch (AssistantException e) {
            return null;
        }
    }

    private static String defaultPDBLocation(DBInfo dbInfo) throws AssistantException {
        for (String[] row : PDBInfoHelper.queryRows(dbInfo, "select name, value from v$parameter")) {
            if (row.length > 1 && "db_create_file_dest".equalsIgnoreCase(row[0]) && !row[1].isEmpty()) {
                return row[1];
            }
        }
        for (String[] row : PDBInfoHelper.queryRows(dbInfo, "select con_id, name from v$datafile order by file#")) {
            if (row.length > 1 && ("0".equals(row[0]) || "1".equals(row[0]))) {
                return getDirectory(row[1]);
            }
        }
        return null;
    }

    /**
     * The snapshot control file: snapcf_{DB_UNIQUE_NAME}.f in the data file location, else in the
     * oradata folder of the run's base.
     */
    public String getDefaultSnapshotControlFileLocation(DBSettings dbSettings) {
        String location = dbSettings.getDbFileLocation();
        if (location == null || location.isEmpty()) {
            VariableSettings base = VariableCollectionUtil.getInstance().getVariableCollection()
                .getVariable(VariableCollectionUtil.ORACLE_BASE);
            location = getOradataDatafileFolderInVars();
            if (base != null && base.getValue() != null) {
                location = location.replace(ORACLE_BASE_VAR, base.getValue());
            }
        } else if (isASMPath(location) || isExaScalePath(location)) {
            location = appendDBUniqueName(location, DB_UNIQUE_NAME_VAR);
        }
        return getFilePath(location, "snapcf_" + DB_UNIQUE_NAME_VAR + ".f");
    }

    public static List<ControlfileSettings.Image> getExistingControlFile(DBInfo dbInfo) throws AssistantException {
        List<ControlfileSettings.Image> images = new ArrayList<ControlfileSettings.Image>();
        String[] files = dbInfo.executeQuery("select name from v$controlfile");
        for (int i = 0; files != null && i < files.length; i++) {
            ControlfileSettings.Image image = new ControlfileSettings.Image();
            image.setLocation(getDirectory(files[i].trim()));
            image.setName(getFileName(files[i].trim()));
            images.add(image);
        }
        return images;
    }

    public static List<RedologGroupSettings> getExistingRedologGroup(DBInfo dbInfo) throws AssistantException {
        return getExistingRedologGroup(dbInfo, false);
    }

    /** The online (or standby) redo log groups of the database, with their members. */
    public static List<RedologGroupSettings> getExistingRedologGroup(DBInfo dbInfo, boolean standby)
        throws AssistantException {
        String view = standby ? "v$standby_log" : "v$log";
        Map<String, RedologGroupSettings> groups = new LinkedHashMap<String, RedologGroupSettings>();
        for (String[] row : PDBInfoHelper.queryRows(dbInfo, "select group#, thread#, bytes from " + view + " order by group#")) {
            if (row.length < 3) {
                continue;
            }
            RedologGroupSettings group = new RedologGroupSettings();
            group.setId(row[0]);
            group.setThread(row[1].isEmpty() ? 1 : Integer.parseInt(row[1]));
            group.setFileSize(new Size(Long.parseLong(row[2]) / 1024, SizeUnitType.KB));
            group.setMembers(new ArrayList<RedologGroupSettings.Member>());
            groups.put(row[0], group);
        }
        for (String[] row : PDBInfoHelper.queryRows(dbInfo, "select group#, member from v$logfile order by group#")) {
            RedologGroupSettings group = row.length < 2 ? null : groups.get(row[0]);
            if (group != null) {
                RedologGroupSettings.Member member = new RedologGroupSettings.Member();
                member.setLocation(getDirectory(row[1]));
                member.setName(getFileName(row[1]));
                member.setOrdinal(group.getMembers().size());
                group.getMembers().add(member);
            }
        }
        return new ArrayList<RedologGroupSettings>(groups.values());
    }

    public static void loadControlFileSettings(DBSettings dbSettings, DBInfo dbInfo) throws AssistantException {
        StorageSettings storage = storageOf(dbSettings);
        if (storage.getControlfileSettings() == null) {
            storage.setControlfileSettings(new ControlfileSettings());
        }
        ControlfileSettings controlfile = storage.getControlfileSettings();
        controlfile.setImages(getExistingControlFile(dbInfo));
        // the limits: the sections the control file has room for, and the members a redo log group may have
        for (String[] row : PDBInfoHelper.queryRows(dbInfo, "select type, records_total from v$controlfile_record_section")) {
            int total = row.length < 2 || row[1].isEmpty() ? 0 : Integer.parseInt(row[1]);
            switch (row[0]) {
            case "DATAFILE": controlfile.setMaxDatafiles(total); break;
            case "REDO LOG": controlfile.setMaxLogfiles(total); break;
            case "LOG HISTORY": controlfile.setMaxLogHistory(total); break;
            case "REDO THREAD": controlfile.setMaxInstance(total); break;
            default: break;
            }
        }
        String[] members = dbInfo.executeQuery("select dimlm from x$kccdi");
        if (members != null && members.length > 0 && !members[0].isEmpty()) {
            controlfile.setMaxLogMembers(Integer.parseInt(members[0].trim()));
        }
    }

    public static void loadRedologSettingsFromDB(DBSettings dbSettings, DBInfo dbInfo) throws AssistantException {
        storageOf(dbSettings).setRedologGroupSettings(getExistingRedologGroup(dbInfo, false));
    }

    /** Loads the online and the standby redo log groups. */
    public static void loadRedologSettings(DBSettings dbSettings, DBInfo dbInfo) throws AssistantException {
        loadRedologSettingsFromDB(dbSettings, dbInfo);
        storageOf(dbSettings).setStandbyRedologGroupSettings(getExistingRedologGroup(dbInfo, true));
    }

    private static StorageSettings storageOf(DBSettings dbSettings) {
        if (dbSettings.getStorageSettings() == null) {
            dbSettings.setStorageSettings(new StorageSettings());
        }
        return dbSettings.getStorageSettings();
    }

    /**
     * Loads the database's files of the kinds asked: those of the root as the storage's own files
     * (data files and temp files), those of each PDB into its settings (settings of all its PDBs, the
     * seed among them, when the database has none).
     */
    public static void loadDBStorageDataFiles(DBSettings dbSettings, DBInfo dbInfo,
                                              EnumSet<StorageContentType> contentTypes) throws AssistantException {
        Map<String, StorageContentType> contents = new LinkedHashMap<String, StorageContentType>();
        Set<String> encrypted = new HashSet<String>();
        for (String[] row : PDBInfoHelper.queryRows(dbInfo, "select con_id, tablespace_name, contents, encrypted from cdb_tablespaces")) {
            if (row.length > 2) {
                contents.put(row[0] + "." + row[1].toUpperCase(Locale.ENGLISH), contentType(row[2]));
            }
            if (row.length > 3 && row[3].equals("YES")) {
                encrypted.add(row[0] + "." + row[1].toUpperCase(Locale.ENGLISH));
            }
        }
        List<StorageDataFile> rootFiles = new ArrayList<StorageDataFile>();
        List<StorageDataFile> tempFiles = new ArrayList<StorageDataFile>();
        Map<Integer, List<StorageDataFile>> pdbFiles = new LinkedHashMap<Integer, List<StorageDataFile>>();
        String columns = "select con_id, file_id, file_name, tablespace_name, bytes from ";
        for (String view : new String[] { "cdb_data_files", "cdb_temp_files" }) {
            for (String[] row : PDBInfoHelper.queryRows(dbInfo, columns + view)) {
                if (row.length < 5) {
                    continue;
                }
                StorageContentType type = contents.get(row[0] + "." + row[3].toUpperCase(Locale.ENGLISH));
                if (type == null) {
                    type = view.equals("cdb_temp_files") ? StorageContentType.TEMPORARY : StorageContentType.PERMANENT;
                }
                if (!contentTypes.contains(type)) {
                    continue;
                }
                StorageDataFile file = new StorageDataFile();
                int conId = row[0].isEmpty() ? 0 : Integer.parseInt(row[0]);
                file.setConID(conId);
                file.setId(row[1]);
                file.setLocation(getDirectory(row[2]));
                file.setName(getFileName(row[2]));
                file.setFile(row[2]);
                file.setTablespace(row[3]);
                file.setStorageFileContentType(type);
                file.setDatafileEncrypted(encrypted.contains(row[0] + "." + row[3].toUpperCase(Locale.ENGLISH)));
                if (!row[4].isEmpty()) {
                    file.setSize(new Size(Long.parseLong(row[4]) / 1024, SizeUnitType.KB));
                }
                if (conId > 1) {
                    pdbFiles.computeIfAbsent(conId, id -> new ArrayList<StorageDataFile>()).add(file);
                } else {
                    (type == StorageContentType.TEMPORARY ? tempFiles : rootFiles).add(file);
                }
            }
        }
        StorageSettings storage = storageOf(dbSettings);
        if (storage.getCloneDatafileSettings() == null) {
            storage.setCloneDatafileSettings(new CloneDatafileSettings());
        }
        storage.getCloneDatafileSettings().setDatafiles(rootFiles);
        if (storage.getCloneTempfileSettings() == null) {
            storage.setCloneTempfileSettings(new CloneTempfileSettings());
        }
        storage.getCloneTempfileSettings().setTempfiles(tempFiles);
        if (dbSettings.getPdbSettings() == null && !pdbFiles.isEmpty()) {
            dbSettings.setPdbSettings(PDBInfoHelper.getInstance().getExistingPDBSettings(dbInfo, false));
        }
        if (dbSettings.getPdbSettings() != null) {
            for (PDBSettings pdb : dbSettings.getPdbSettings()) {
                List<StorageDataFile> files = pdbFiles.get(pdb.getContainerDBId());
                if (files != null) {
                    pdb.setDataFiles(files);
                }
            }
        }
    }

    private static StorageContentType contentType(String contents) {
        for (StorageContentType type : StorageContentType.values()) {
            if (type.name().equalsIgnoreCase(contents)) {
                return type;
            }
        }
        return StorageContentType.PERMANENT;
    }

    // ---- space ----

    private static long sizeInMB(Size size) {
        return size == null ? 0 : size.getValueInMB();
    }

    /** The space the data files (and temp files) need, undo once per instance and PDB files for a CDB. */
    public Size getFreeSpaceRequiredForDataFileDestination(boolean isClone, boolean isCDB, StorageSettings storageSettings,
                                                           List<PDBSettings> pdbSettings, boolean isLocalUndo,
                                                           int instances) {
        long total = 0;
        int copies = Math.max(1, instances);
        if (isClone && storageSettings.getCloneDatafileSettings() != null) {
            for (StorageDataFile file : nonNull(storageSettings.getCloneDatafileSettings().getDatafiles())) {
                boolean undo = file.getStorageFileContentType() == StorageContentType.UNDO;
                total += sizeInMB(file.getSize()) * (undo ? copies : 1);
            }
            if (storageSettings.getCloneTempfileSettings() != null) {
                for (StorageDataFile file : nonNull(storageSettings.getCloneTempfileSettings().getTempfiles())) {
                    total += sizeInMB(file.getSize());
                }
            }
        } else {
            for (TablespaceSettings tablespace : nonNull(storageSettings.getTablespaceSettings())) {
                for (StructOnlyDatafileSettings file : nonNull(tablespace.getDatafiles())) {
                    total += sizeInMB(file.getSize()) * (tablespace.isUndo() ? copies : 1);
                }
            }
        }
        if (isCDB && pdbSettings != null) {
            for (PDBSettings pdb : pdbSettings) {
                for (StorageDataFile file : nonNull(pdb.getDataFiles())) {
                    boolean undo = file.getStorageFileContentType() == StorageContentType.UNDO;
                    total += sizeInMB(file.getSize()) * (undo && isLocalUndo ? copies : 1);
                }
            }
        }
        return new Size(total, SizeUnitType.MB);
    }

    /** The space of the redo log groups: each member of each group. */
    public Size getFreeSpaceRequiredForRedoLogs(List<RedologGroupSettings> groups) {
        long total = 0;
        for (RedologGroupSettings group : nonNull(groups)) {
            total += sizeInMB(group.getFileSize()) * Math.max(1, nonNull(group.getMembers()).size());
        }
        return new Size(total, SizeUnitType.MB);
    }

    public Size getFreeSpaceRequiredForRedoLogsDestination(StorageSettings storageSettings) {
        return getFreeSpaceRequiredForRedoLogs(storageSettings.getRedologGroupSettings());
    }

    public Size getFreeSpaceRequiredForDBCreation(boolean isClone, boolean isCDB, StorageSettings storageSettings,
                                                  List<PDBSettings> pdbSettings, boolean isLocalUndo, int instances) {
        long total = getFreeSpaceRequiredForDataFileDestination(isClone, isCDB, storageSettings, pdbSettings, isLocalUndo,
                                                                instances).getValueInMB()
            + getFreeSpaceRequiredForRedoLogsDestination(storageSettings).getValueInMB();
        return new Size(total, SizeUnitType.MB);
    }

    private static <T> List<T> nonNull(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    // ---- variables ----

    /** The location with the cluster's folder on the vaults (getClusterGUIDForExaScaleVault) added. */
    public String insertClusterGUIDIntoExaScalePath(String location) {
        String folder = HAUtils.getInstance().getClusterGUIDForExaScaleVault().toUpperCase(Locale.ENGLISH);
        return trimSeparator(location) + "/" + folder + "/";
    }

    public String replaceDBUniqueNameVar(String location, String dbUniqueName) {
        return location == null ? null : location.replace(DB_UNIQUE_NAME_VAR, dbUniqueName);
    }

    public String replacePDBNameVar(String location, String pdbName) {
        return location == null || pdbName == null ? location : location.replace(PDB_NAME_VAR, pdbName);
    }

    /** The value with the database's unique name put in for its variable, then the other variables replaced. */
    public static String updateDestParamVariablesWithStorageValues(DBSettings dbSettings, String value)
        throws AssistantException {
        String replaced = value;
        if (replaced != null && dbSettings.getDBUniqueName() != null) {
            replaced = replaced.replace(DB_UNIQUE_NAME_VAR, dbSettings.getDBUniqueName());
        }
        return VariableCollectionUtil.getInstance().replaceVariables(replaced);
    }

    /** The location with the folder named after the old PDB (its last such folder) renamed. */
    public String updatePDBName(String location, String oldName, String newName, boolean caseSensitive) {
        if (location == null) {
            return null;
        }
        String[] parts = location.split("(?<=[/\\\\])");
        for (int i = parts.length - 1; i >= 0; i--) {
            String part = parts[i].replaceAll("[/\\\\]$", "");
            if (caseSensitive ? part.equals(oldName) : part.equalsIgnoreCase(oldName)) {
                parts[i] = newName + parts[i].substring(part.length());
                return String.join("", parts);
            }
        }
        return location;
    }

    public boolean listContainsLocation(List<String> locations, String location) {
        return locations.stream().anyMatch(l -> arePathsSame(l, location));
    }

    public boolean isSampleSchemaDatafileTransportable(String oracleHome) {
        return new File(oracleHome, "assistants" + File.separator + "dbca" + File.separator + "templates"
                                    + File.separator + SAMPLE_SCHEMA_DATAFILE).isFile();
    }

    // ---- parameters ----

    /** Whether redo logs and control files are multiplexed: an online log destination is set. */
    public boolean isMultiplexControlRedologs(InitParamCollection initParams) {
        return !InitParamHelper.getRedoLogDestinationParamValues(initParams, 1, InitParamHelper.MAX_REDO_LOG_DEST).isEmpty();
    }

    /** As above, for the values that apply to the instance. */
    public boolean isMultiplexControlRedologs(DBSettings dbSettings, String instanceName) {
        for (int i = 1; i <= InitParamHelper.MAX_REDO_LOG_DEST; i++) {
            InitParamSettings param = dbSettings.getInitParamCollection()
                                                .getInitParam(InitParamHelper.REDO_LOG_DEST_PREFIX + i, instanceName);
            if (param != null && param.isInclude() && param.getValue() != null && !param.getValue().trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Whether an archive destination with a location is set. */
    public boolean isArchiveLocationSpecified(InitParamCollection initParams) {
        for (InitParamSettings param : InitParamHelper.getArchiveLogInitParams(initParams)) {
            if (param.isInclude() && param.getValue() != null
                && param.getValue().toUpperCase(Locale.ENGLISH).contains("LOCATION")) {
                return true;
            }
        }
        return false;
    }

    // ---- control files ----

    private static List<ControlfileSettings.Image> images(ControlfileSettings controlfileSettings) {
        if (controlfileSettings.getImages() == null) {
            controlfileSettings.setImages(new ArrayList<ControlfileSettings.Image>());
        }
        return controlfileSettings.getImages();
    }

    /**
     * Puts the control files at the location, or, to multiplex, those after the first, which stays
     * where it is. Multiplexed, or on a disk group or vault, they go to the database's folder there:
     * its unique name, or {DB_UNIQUE_NAME} for a location of a template, unless the location is that folder.
     */
    public void updateControlFiles(ControlfileSettings controlfileSettings, String location, boolean multiplex,
                                   String dbUniqueName) {
        String target = controlFileLocation(location, multiplex, dbUniqueName);
        List<ControlfileSettings.Image> images = images(controlfileSettings);
        for (int i = multiplex ? 1 : 0; i < images.size(); i++) {
            images.get(i).setLocation(target);
        }
    }

    /** Gives the control files the locations in order, one each. */
    public void updateControlFilesForMultiplex(ControlfileSettings controlfileSettings, List<String> locations) {
        List<ControlfileSettings.Image> images = images(controlfileSettings);
        for (int i = 0; i < images.size() && i < locations.size(); i++) {
            images.get(i).setLocation(locations.get(i));
        }
    }

    /** The folder of the control files put at the location, as {@link #updateControlFiles} says. */
    private String controlFileLocation(String location, boolean multiplex, String dbUniqueName) {
        String folder = dbUniqueName == null && multiplex && location != null && VARIABLE.matcher(location).find()
            ? DB_UNIQUE_NAME_VAR : dbUniqueName;
        if (folder != null && (multiplex || isASMPath(location) || isExaScalePath(location))
                && !folder.equalsIgnoreCase(getFileName(trimSeparator(location)))) {
            return appendDBUniqueName(location, folder);
        }
        return location;
    }

    /** Moves to the location the control files that are not there yet. */
    public void updateControlFilesLocIfDifferent(ControlfileSettings controlfileSettings, String dbUniqueName,
                                                 String location) {
        String target = controlFileLocation(location, false, dbUniqueName);
        for (ControlfileSettings.Image image : images(controlfileSettings)) {
            if (!arePathsSame(image.getLocation(), location)) {
                image.setLocation(target);
            }
        }
    }

    /** Puts every control file at the location; with the unique name, in the database's folder there. */
    public void updateCtrlFilesWithStorageLoc(ControlfileSettings controlfileSettings, DBSettings dbSettings,
                                              String location, boolean appendDBUniqueName) {
        String target = appendDBUniqueName ? appendDBUniqueName(location, dbSettings.getDBUniqueName()) : location;
        for (ControlfileSettings.Image image : images(controlfileSettings)) {
            image.setLocation(target);
        }
    }

    // ---- file locations ----

    public void updateStorageLocationForStorageSettings(DBSettings dbSettings, String dataLocation, String redoLocation,
                                                        boolean updateControlFiles, boolean includePDBs) {
        updateStorageLocationForStorageSettings(dbSettings, dataLocation, redoLocation, updateControlFiles, includePDBs,
                                                true, true);
    }

    /**
     * Moves the database's files to the data location (the redo logs to the redo location when
     * given): data files, and as asked control files, PDB files, temp files and redo logs.
     */
    public void updateStorageLocationForStorageSettings(DBSettings dbSettings, String dataLocation, String redoLocation,
                                                        boolean updateControlFiles, boolean includePDBs,
                                                        boolean updateTempfiles, boolean updateRedoLogs) {
        StorageSettings storage = storageOf(dbSettings);
        for (TablespaceSettings tablespace : nonNull(storage.getTablespaceSettings())) {
            if (!tablespace.isTemporary() || updateTempfiles) {
                for (StructOnlyDatafileSettings file : nonNull(tablespace.getDatafiles())) {
                    file.setLocation(dataLocation);
                }
            }
        }
        if (storage.getCloneDatafileSettings() != null) {
            for (StorageDataFile file : nonNull(storage.getCloneDatafileSettings().getDatafiles())) {
                if (file.getConID() <= 1 || includePDBs) {
                    file.setLocation(dataLocation);
                }
            }
        }
        if (updateTempfiles && storage.getCloneTempfileSettings() != null) {
            for (StorageDataFile file : nonNull(storage.getCloneTempfileSettings().getTempfiles())) {
                file.setLocation(dataLocation);
            }
        }
        if (updateRedoLogs) {
            String location = redoLocation != null && !redoLocation.isEmpty() ? redoLocation : dataLocation;
            for (RedologGroupSettings group : nonNull(storage.getRedologGroupSettings())) {
                for (RedologGroupSettings.Member member : nonNull(group.getMembers())) {
                    member.setLocation(location);
                }
            }
        }
        if (updateControlFiles && storage.getControlfileSettings() != null) {
            updateControlFiles(storage.getControlfileSettings(), dataLocation, false, null);
        }
        if (includePDBs) {
            updatePDBsDatafileLocation(dbSettings.getPdbSettings(), dataLocation, true, false);
        }
    }

    /**
     * Sets each PDB's file location to the location (in a folder of the PDB's name when asked;
     * otherwise each file keeps its own sub-folder under the new root); PDBs that have a location
     * already keep it when asked.
     */
    public void updatePDBsDatafileLocation(List<PDBSettings> pdbs, String location, boolean appendPDBName,
                                           boolean keepExisting) {
        for (PDBSettings pdb : nonNull(pdbs)) {
            if (keepExisting && pdb.getDatafileLocation() != null && !pdb.getDatafileLocation().isEmpty()) {
                continue;
            }
            String pdbLocation = appendPDBName ? appendPDBName(location, pdb.getPdbName(), true) : location;
            pdb.setDatafileLocation(pdbLocation);
            for (StorageDataFile file : nonNull(pdb.getDataFiles())) {
                file.setLocation(appendPDBName || file.getLocation() == null ? pdbLocation
                    : appendPDBName(location, getFileName(trimSeparator(file.getLocation())), true));
            }
        }
    }

    /** Puts the files of the PDBs to be created at the custom location, the PDB name variable filled in. */
    public static void processPdbCustomDatafileLocation(DBSettings dbSettings, String location) {
        for (PDBSettings pdb : nonNull(dbSettings.getPdbSettings())) {
            String pdbLocation = location.replace(PDB_NAME_VAR, pdb.getPdbName() == null ? "" : pdb.getPdbName());
            pdb.setDatafileLocation(pdbLocation);
            for (StorageDataFile file : nonNull(pdb.getDataFiles())) {
                file.setLocation(pdbLocation);
            }
        }
    }

    /** Every file location that starts with the snapshot location is moved under the target location. */
    public void updateStorageLocationForSnapshotBasedClone(DBSettings dbSettings, String snapshotLocation,
                                                           String targetLocation) {
        StorageSettings storage = storageOf(dbSettings);
        List<StorageFile> files = new ArrayList<StorageFile>();
        if (storage.getCloneDatafileSettings() != null) {
            files.addAll(nonNull(storage.getCloneDatafileSettings().getDatafiles()));
        }
        if (storage.getCloneTempfileSettings() != null) {
            files.addAll(nonNull(storage.getCloneTempfileSettings().getTempfiles()));
        }
        for (TablespaceSettings tablespace : nonNull(storage.getTablespaceSettings())) {
            files.addAll(nonNull(tablespace.getDatafiles()));
        }
        for (PDBSettings pdb : nonNull(dbSettings.getPdbSettings())) {
            files.addAll(nonNull(pdb.getDataFiles()));
        }
        for (StorageFile file : files) {
            file.setLocation(relocate(file.getLocation(), snapshotLocation, targetLocation));
        }
        for (RedologGroupSettings group : nonNull(storage.getRedologGroupSettings())) {
            for (RedologGroupSettings.Member member : nonNull(group.getMembers())) {
                member.setLocation(relocate(member.getLocation(), snapshotLocation, targetLocation));
            }
        }
        if (storage.getControlfileSettings() != null) {
            for (ControlfileSettings.Image image : images(storage.getControlfileSettings())) {
                image.setLocation(relocate(image.getLocation(), snapshotLocation, targetLocation));
            }
        }
    }

    private static String relocate(String location, String from, String to) {
        if (location == null || from == null) {
            return location;
        }
        String normalized = location.replace('\\', '/');
        String prefix = trimSeparator(from.replace('\\', '/'));
        if (normalized.equals(prefix) || normalized.startsWith(prefix + "/")) {
            return trimSeparator(to) + normalized.substring(prefix.length());
        }
        return location;
    }

    // ---- tablespaces ----

    private static boolean inMap(Map<String, Boolean> map, String name) {
        return name != null && map.keySet().stream().anyMatch(k -> k.equalsIgnoreCase(name));
    }

    private static boolean valueOf(Map<String, Boolean> map, String name) {
        return map.entrySet().stream().filter(e -> e.getKey().equalsIgnoreCase(name))
                  .anyMatch(e -> Boolean.TRUE.equals(e.getValue()));
    }

    /** Marks the files of the tablespaces named in the map to be encrypted or not. */
    public static void updateStorageSettingsWithEncryptionProperty(DBSettings dbSettings, Map<String, Boolean> encryption,
                                                                   boolean isClone) {
        StorageSettings storage = storageOf(dbSettings);
        List<StorageDataFile> files = new ArrayList<StorageDataFile>();
        if (isClone && storage.getCloneDatafileSettings() != null) {
            files.addAll(nonNull(storage.getCloneDatafileSettings().getDatafiles()));
        }
        if (isClone && storage.getCloneTempfileSettings() != null) {
            files.addAll(nonNull(storage.getCloneTempfileSettings().getTempfiles()));
        }
        for (StorageDataFile file : files) {
            if (inMap(encryption, file.getTablespace())) {
                file.setEncryptDatafile(valueOf(encryption, file.getTablespace()));
            }
        }
        for (TablespaceSettings tablespace : nonNull(storage.getTablespaceSettings())) {
            if (inMap(encryption, tablespace.getId())) {
                tablespace.setEncryptTableSpace(valueOf(encryption, tablespace.getId()));
            }
        }
    }

    public static void updatePDBDatafilesWithEncryptionProperty(DBSettings dbSettings, Map<String, Boolean> encryption) {
        for (PDBSettings pdb : nonNull(dbSettings.getPdbSettings())) {
            for (StorageDataFile file : nonNull(pdb.getDataFiles())) {
                if (inMap(encryption, file.getTablespace())) {
                    file.setEncryptDatafile(valueOf(encryption, file.getTablespace()));
                }
            }
        }
    }

    /** Makes the tablespaces named in the map bigfile or not; temporary and undo ones too. */
    public static void updateTableSpacesWithBigfile(DBSettings dbSettings, Map<String, Boolean> bigfile) {
        for (TablespaceSettings tablespace : nonNull(storageOf(dbSettings).getTablespaceSettings())) {
            if (inMap(bigfile, tablespace.getId())) {
                tablespace.setBigFile(valueOf(bigfile, tablespace.getId()));
            }
        }
    }

    public static void updateTableSpacesWithBigfile(DBSettings dbSettings, boolean bigfile) {
        for (TablespaceSettings tablespace : nonNull(storageOf(dbSettings).getTablespaceSettings())) {
            tablespace.setBigFile(bigfile);
        }
    }

    /**
     * Raises the file of each bigfile tablespace to the smallest bigfile size; when asked to
     * validate, a tablespace with more than one file fails instead.
     */
    public static void updateTableSpaceDataFileSizeForBigfile(DBSettings dbSettings, boolean validate)
        throws ValidationException {
        for (TablespaceSettings tablespace : nonNull(storageOf(dbSettings).getTablespaceSettings())) {
            if (!tablespace.isBigFile()) {
                continue;
            }
            List<StructOnlyDatafileSettings> files = nonNull(tablespace.getDatafiles());
            if (validate && files.size() > 1) {
                throw new ValidationException(AssistantErrorCode.BIGFILE_TABLESPACE_WITH_MANY_FILES_ERR, tablespace.getId());
            }
            for (StructOnlyDatafileSettings file : files) {
                if (file.getSize() == null || file.getSize().getValueInMB() < MIN_BIGFILE_SIZE_MB) {
                    file.setSize(new Size(MIN_BIGFILE_SIZE_MB, SizeUnitType.MB));
                }
            }
        }
    }
}
