// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.CloneTempfileSettings;
import oracle.assistants.common.bean.storage.ControlfileSettings;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.StructOnlyDatafileSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;

/**
 * Reads the files of a database from its storage settings: those of the template's tablespaces,
 * or, for a database copied from backup (clone), the files of the backup. Where asked, the
 * variables in the paths are replaced.
 */
public class StorageSettingsHelper {
    public static final String CONTROL_FILE_EXTENSION = ".ctl";
    /** The storage settings read from an existing database describe its own files, as a clone does. */
    public static final boolean EXISTING_DB_STORAGESETTINGS_ARE_CLONE = true;
    public static final String SYSTEM_TABLESPACE = "SYSTEM";
    public static final String USERS_TABLESPACE = "USERS";

    private static String path(String location, String name, boolean replaceVariables) throws AssistantException {
        String path = name == null || name.isEmpty() ? location : DBStorageLocationHelper.getFilePath(location, name);
        return replaceVariables && path != null ? VariableCollectionUtil.getInstance().replaceVariables(path) : path;
    }

    private static String path(StorageFile file, String name, boolean replaceVariables) throws AssistantException {
        return path(file.getLocation(), name, replaceVariables);
    }

    public static String getSystemDatafile(StorageSettings storageSettings, boolean isClone) {
        try {
            if (isClone) {
                CloneDatafileSettings clone = storageSettings.getCloneDatafileSettings();
                if (clone != null && clone.getDatafiles() != null) {
                    for (StorageDataFile file : clone.getDatafiles()) {
                        if (SYSTEM_TABLESPACE.equalsIgnoreCase(file.getTablespace()) && file.getConID() <= 1) {
                            return path(file, file.getName(), false);
                        }
                    }
                }
                return null;
            }
            for (TablespaceSettings tablespace : storageSettings.getTablespaceSettings()) {
                if (SYSTEM_TABLESPACE.equalsIgnoreCase(tablespace.getId()) && tablespace.getDatafiles() != null
                    && !tablespace.getDatafiles().isEmpty()) {
                    StructOnlyDatafileSettings file = tablespace.getDatafiles().get(0);
                    return path(file, file.getName(), false);
                }
            }
        } catch (AssistantException e) {
            // no variables are replaced here
        }
        return null;
    }

    /** The folder of the SYSTEM tablespace's file. */
    public static String getSystemDatafileLocation(StorageSettings storageSettings, boolean isClone) {
        String file = getSystemDatafile(storageSettings, isClone);
        return file == null ? null : DBStorageLocationHelper.getDirectory(file);
    }

    /** The names of the undo, temporary and permanent tablespaces, as asked. */
    public static List<String> getTablespaces(List<TablespaceSettings> tablespaces, boolean undo, boolean temporary,
                                              boolean permanent) {
        List<String> names = new ArrayList<String>();
        if (tablespaces != null) {
            for (TablespaceSettings tablespace : tablespaces) {
                boolean isPermanent = !tablespace.isUndo() && !tablespace.isTemporary();
                if ((undo && tablespace.isUndo()) || (temporary && tablespace.isTemporary()) || (permanent && isPermanent)) {
                    names.add(tablespace.getId());
                }
            }
        }
        return names;
    }

    /** As getTablespaces; for a clone, from the backup's files (their content type). */
    public static List<String> getTableSpaces(StorageSettings storageSettings, boolean isClone, boolean undo,
                                              boolean temporary, boolean permanent) {
        if (storageSettings == null) {
            return new ArrayList<String>();
        }
        if (!isClone || storageSettings.getCloneDatafileSettings() == null) {
            return getTablespaces(storageSettings.getTablespaceSettings(), undo, temporary, permanent);
        }
        List<String> names = new ArrayList<String>();
        List<StorageDataFile> files = new ArrayList<StorageDataFile>();
        if (storageSettings.getCloneDatafileSettings().getDatafiles() != null) {
            files.addAll(storageSettings.getCloneDatafileSettings().getDatafiles());
        }
        if (temporary && storageSettings.getCloneTempfileSettings() != null
            && storageSettings.getCloneTempfileSettings().getTempfiles() != null) {
            for (StorageDataFile file : storageSettings.getCloneTempfileSettings().getTempfiles()) {
                if (file.getTablespace() != null && !names.contains(file.getTablespace())) {
                    names.add(file.getTablespace());
                }
            }
        }
        for (StorageDataFile file : files) {
            String type = file.getStorageFileContentType() == null ? "PERMANENT" : file.getStorageFileContentType().name();
            boolean wanted = (undo && "UNDO".equals(type)) || (temporary && "TEMPORARY".equals(type))
                || (permanent && "PERMANENT".equals(type));
            if (wanted && file.getTablespace() != null && !names.contains(file.getTablespace())) {
                names.add(file.getTablespace());
            }
        }
        return names;
    }

    public static List<String> getAllDBDatafiles(DBSettings dbSettings, boolean datafiles, boolean tempfiles,
                                                 boolean redoLogs, boolean isClone, boolean includePDBs)
        throws AssistantException {
        return getAllDBDatafiles(dbSettings, datafiles, tempfiles, redoLogs, isClone, includePDBs, false);
    }

    /** The paths of the database's files, of the kinds asked, variables replaced. */
    public static List<String> getAllDBDatafiles(DBSettings dbSettings, boolean datafiles, boolean tempfiles,
                                                 boolean redoLogs, boolean isClone, boolean includePDBs,
                                                 boolean controlFiles) throws AssistantException {
        List<String> files = new ArrayList<String>();
        StorageSettings storage = dbSettings.getStorageSettings();
        if (storage == null) {
            return files;
        }
        if (isClone) {
            if (datafiles) {
                files.addAll(getDBCloneDatafiles(dbSettings, includePDBs, true));
            }
            if (tempfiles) {
                files.addAll(getCloneTempDatafiles(dbSettings, includePDBs, true));
            }
        } else {
            for (TablespaceSettings tablespace : storage.getTablespaceSettings()) {
                if ((tablespace.isTemporary() ? tempfiles : datafiles) && tablespace.getDatafiles() != null) {
                    for (StructOnlyDatafileSettings file : tablespace.getDatafiles()) {
                        files.add(path(file, file.getName(), true));
                    }
                }
            }
        }
        if (datafiles && includePDBs && dbSettings.getPdbSettings() != null) {
            for (PDBSettings pdb : dbSettings.getPdbSettings()) {
                if (pdb.getDataFiles() != null) {
                    for (StorageDataFile file : pdb.getDataFiles()) {
                        String filePath = path(file, file.getName(), true);
                        if (!files.contains(filePath)) {
                            files.add(filePath);
                        }
                    }
                }
            }
        }
        if (redoLogs && storage.getRedologGroupSettings() != null) {
            for (RedologGroupSettings group : storage.getRedologGroupSettings()) {
                files.addAll(getRedoLogFiles(group, true));
            }
        }
        if (controlFiles && storage.getControlfileSettings() != null) {
            files.addAll(getFilePathFromControlImage(storage.getControlfileSettings().getImages(), true));
        }
        return files;
    }

    /** The data files of the backup; those of PDBs (container id above 1) only for a CDB. */
    public static List<String> getDBCloneDatafiles(DBSettings dbSettings, boolean isCDB, boolean replaceVariables)
        throws AssistantException {
        CloneDatafileSettings clone = dbSettings.getStorageSettings().getCloneDatafileSettings();
        return clone == null ? new ArrayList<String>() : filePaths(clone.getDatafiles(), isCDB, replaceVariables);
    }

    public static List<String> getCloneTempDatafiles(DBSettings dbSettings, boolean isCDB, boolean replaceVariables)
        throws AssistantException {
        CloneTempfileSettings temp = dbSettings.getStorageSettings().getCloneTempfileSettings();
        return temp == null ? new ArrayList<String>() : filePaths(temp.getTempfiles(), isCDB, replaceVariables);
    }

    private static List<String> filePaths(List<StorageDataFile> files, boolean isCDB, boolean replaceVariables)
        throws AssistantException {
        List<String> paths = new ArrayList<String>();
        if (files != null) {
            for (StorageDataFile file : files) {
                if (isCDB || file.getConID() <= 1) {
                    paths.add(path(file, file.getName(), replaceVariables));
                }
            }
        }
        return paths;
    }

    public static List<String> getFileNameFromControlImage(List<ControlfileSettings.Image> images,
                                                           boolean replaceVariables) throws AssistantException {
        List<String> names = new ArrayList<String>();
        if (images != null) {
            for (ControlfileSettings.Image image : images) {
                String name = image.getName();
                names.add(replaceVariables && name != null ? VariableCollectionUtil.getInstance().replaceVariables(name) : name);
            }
        }
        return names;
    }

    public static List<String> getFilePathFromControlImage(List<ControlfileSettings.Image> images,
                                                           boolean replaceVariables) throws AssistantException {
        List<String> paths = new ArrayList<String>();
        if (images != null) {
            for (ControlfileSettings.Image image : images) {
                paths.add(path(image.getLocation(), image.getName(), replaceVariables));
            }
        }
        return paths;
    }

    public static String getControlFilesStringForInitParam(ControlfileSettings controlfileSettings) {
        return getControlFilesStringForInitParam(controlfileSettings, false);
    }

    /** The control files as the control_files parameter takes them: "a, b", or "(a, b)" in parentheses. */
    public static String getControlFilesStringForInitParam(ControlfileSettings controlfileSettings,
                                                           boolean inParentheses) {
        if (controlfileSettings == null || controlfileSettings.getImages() == null
            || controlfileSettings.getImages().isEmpty()) {
            return null;
        }
        List<String> paths;
        try {
            paths = getFilePathFromControlImage(controlfileSettings.getImages(), false);
        } catch (AssistantException e) {
            return null;
        }
        String joined = String.join(", ", paths);
        return inParentheses ? "(" + joined + ")" : joined;
    }

    /** The control file kept with the backup: the backup file with the control file extension. */
    public static String constructControlFilePath(CloneDatafileSettings cloneDatafileSettings) {
        String backup = cloneDatafileSettings.getJarFileName() != null ? cloneDatafileSettings.getJarFileName()
            : cloneDatafileSettings.getJarFile();
        if (backup == null || backup.isEmpty()) {
            return null;
        }
        int dot = backup.lastIndexOf('.');
        String name = (dot > 0 ? backup.substring(0, dot) : backup) + CONTROL_FILE_EXTENSION;
        String location = cloneDatafileSettings.getJarFileLocation();
        return location == null || location.isEmpty() ? name : DBStorageLocationHelper.getFilePath(location, name);
    }

    public static List<String> getRedoLogFiles(RedologGroupSettings group, boolean replaceVariables)
        throws AssistantException {
        List<String> files = new ArrayList<String>();
        if (group.getMembers() != null) {
            for (RedologGroupSettings.Member member : group.getMembers()) {
                files.add(path(member.getLocation(), member.getName(), replaceVariables));
            }
        }
        return files;
    }

    public static boolean isUsersTablespace(TablespaceSettings tablespace) {
        return tablespace != null && USERS_TABLESPACE.equalsIgnoreCase(tablespace.getId());
    }

    public static boolean isUsersTablespaceDatafile(StorageDataFile file) {
        return file != null && file.getTablespace() != null
            && USERS_TABLESPACE.equals(file.getTablespace().toUpperCase(Locale.ENGLISH));
    }
}
