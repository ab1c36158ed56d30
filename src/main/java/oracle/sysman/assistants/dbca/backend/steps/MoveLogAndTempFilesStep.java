/*
 * Works on a DBInfo connection to the database described by the settings. It records each old file
 * name in oldFiles and each new one in newFiles, and at the end deletes from disk the old names
 * that are not also new. For redo logs, all new groups are added first; the log is then switched
 * once per old group and checkpointed, so the old groups are neither current nor needed for
 * recovery when they are dropped. For temporary files, each container is handled in turn: files it
 * lacks are added and files not on the new list are dropped.
 */
package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepID;

/**
 * Moves the redo logs or the temporary files of the database to the locations of its storage
 * settings: the new files are added, then the old ones dropped and deleted.
 */
public class MoveLogAndTempFilesStep extends DBCAStep {

    public MoveLogAndTempFilesStep(StepID id) {
        super((DBCAStepID) id, id == DBCAStepID.MOVE_REDOLOG_FILES ? "Move Redolog files" : "Move Temp files");
    }

    @Override
    protected void run(Host host) throws Exception {
        DBSettings dbSettings = ((DBConfigToolSettings) host.getNewSetupBean()).getDbConfigSettings().getDbSettings();
        StorageSettings storage = dbSettings.getStorageSettings();
        DBInfo dbInfo = sourceDB(dbSettings);
        List<String> oldFiles = new ArrayList<String>();
        // Typed as Object so the redo branch can add its bind values directly; the temp branch
        // adds Strings, and the final removeAll compares the two lists by equals.
        List<Object> newFiles = new ArrayList<Object>();
        if (getID() == DBCAStepID.MOVE_REDOLOG_FILES) {
            String[] oldGroups = dbInfo.executeQuery("SELECT group# FROM v$log");
            oldFiles.addAll(Arrays.asList(dbInfo.executeQuery("SELECT member FROM v$logfile")));
            for (RedologGroupSettings group : storage.getRedologGroupSettings()) {
                List<Object> binds = new ArrayList<Object>();
                StringBuilder members = new StringBuilder();
                for (RedologGroupSettings.Member member : group.getMembers()) {
                    // Members are joined with commas; bind records each resolved path in binds,
                    // and its return value is what goes into the SQL text, so binds.toArray()
                    // lines up with the statement.
                    members.append(members.length() > 0 ? ", " : "")
                            .append(bind(binds, resolve(DBStorageLocationHelper.getFilePath(member.getLocation(), member.getName()))));
                }
                newFiles.addAll(binds);
                // A thread of 0 or less is treated as thread 1.
                dbInfo.executeSql("ALTER DATABASE ADD LOGFILE THREAD " + Math.max(group.getThread(), 1) + " (" + members
                        + ") SIZE " + group.getFileSize().getValueInKB() + "K REUSE", binds.toArray());
            }
            // One switch per old group moves the current log off every old group; the checkpoint
            // that follows lets them be dropped.
            for (int i = 0; i < oldGroups.length; i++) {
                dbInfo.executeSql("ALTER SYSTEM SWITCH LOGFILE");
            }
            dbInfo.executeSql("ALTER SYSTEM CHECKPOINT");
            for (String oldGroup : oldGroups) {
                dbInfo.executeSql("ALTER DATABASE DROP LOGFILE GROUP " + Integer.parseInt(oldGroup.trim()));
            }
        } else {
            // the root's temp files, then each PDB's in its own container: the new ones added, the old ones dropped
            for (Map.Entry<String, List<StorageDataFile>> container : tempfilesByContainer(dbSettings).entrySet()) {
                if (dbSettings.isCDB()) {
                    dbInfo.executeSql("ALTER SESSION SET CONTAINER = " + container.getKey());
                }
                // In a container database this lists only the temporary files of the container
                // that the ALTER SESSION above selected.
                List<String> old = Arrays.asList(dbInfo.executeQuery("SELECT file_name FROM dba_temp_files"));
                oldFiles.addAll(old);
                for (StorageDataFile tempfile : container.getValue()) {
                    String file = resolve(DBStorageLocationHelper.getFilePath(tempfile.getLocation(), tempfile.getName()));
                    newFiles.add(file);
                    // A file the container already has is kept, not added again.
                    if (!old.contains(file)) {
                        dbInfo.executeSql("ALTER TABLESPACE \"" + tempfile.getTablespace() + "\" ADD TEMPFILE :1 SIZE "
                                + tempfile.getSize().getValueInKB() + "K REUSE", file);
                    }
                }
                for (String oldFile : old) {
                    // newFiles grows across containers, so an old file stays when any container
                    // handled so far, this one included, lists it as new.
                    if (!newFiles.contains(oldFile)) {
                        dbInfo.executeSql("ALTER DATABASE TEMPFILE :1 DROP", oldFile);
                    }
                }
            }
            // Returns the session to the root so that later statements do not run in the last
            // pluggable database.
            if (dbSettings.isCDB()) {
                dbInfo.executeSql("ALTER SESSION SET CONTAINER = cdb$root");
            }
        }
        // Files on both lists are kept in place and not deleted; for example, an old temporary
        // file that the new settings reuse stays.
        oldFiles.removeAll(newFiles);
        for (String oldFile : oldFiles) {
            // Names are trimmed first, and a file that is already gone is skipped without error.
            Files.deleteIfExists(new File(oldFile.trim()).toPath());
        }
    }
}
