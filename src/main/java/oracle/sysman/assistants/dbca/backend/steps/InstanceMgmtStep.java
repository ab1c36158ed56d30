/*
 * Performs one of three actions, chosen by the step ID, on one SQL session and on a cluster handle
 * named by the database's unique name. Addition builds the new instance's redo thread, undo
 * tablespace and SPFILE entries before registering it with the cluster. Deletion first stops the
 * instance and removes it from the cluster, then disables and drops its thread, its undo
 * tablespace and its SPFILE entries. Any other ID is the closing pass.
 */
package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;

import oracle.cluster.database.DatabaseInstance;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Adds or deletes an instance of a cluster database. An added instance gets a redo thread with as
 * many groups as the first thread (beside its files), an undo tablespace, its parameters, its
 * parameter file in the home naming the server parameter file and its place in the cluster; a
 * deleted one leaves the cluster and loses all of these. After either, the added instance is
 * started and the listeners learn of the change.
 */
public class InstanceMgmtStep extends DBCAStep {

    /**
     * Reads one SPFILE parameter for one SID, bound as name and then sid; it returns no row when
     * the parameter was never set for that instance, which the deletion branch checks through the
     * array length.
     */
    private static final String SPFILE_VALUE = "SELECT value FROM v$spparameter WHERE name = :1 AND sid = :2";

    /**
     * Any other step ID gets the completing title and, in run, the last branch.
     */
    public InstanceMgmtStep(StepID id) {
        super((DBCAStepID) id, id == DBCAStepID.INSTANCE_ADDITION_OPS ? "Adding the instance"
                : id == DBCAStepID.INSTANCE_DELETION_OPS ? "Deleting the instance" : "Completing the instance management");
    }

    @Override
    protected void run(Host host) throws Exception {
        CommonOPSAttributes ops = host.getCommonAttributes().getOPSAttributes();
        String instance = ops.getModifiedInstanceName();
        StepSQLInterface session = session(host);
        String[] dbUniqueName = session.executeQuery("SELECT db_unique_name FROM v$database");
        // Falls back to the SID when v$database returns no row.
        HADatabaseUtils cluster = new HADatabaseUtils(dbUniqueName.length > 0 ? dbUniqueName[0] : sid(host));
        if (getID() == DBCAStepID.INSTANCE_ADDITION_OPS) {
            // The thread number is kept as a string and parsed each time it goes into SQL text, so
            // a non-numeric value throws before that statement runs.
            String thread = host.getInitParamAttributes().getDBParameter(instance, "thread").getStringValue();
            // One row per group of thread 1, holding its group number, its size in bytes and its
            // lowest-sorting member; these rows are the template for the new thread.
            String[][] firstThread = session.getResultFromQuery("SELECT l.group#, l.bytes, min(f.member) FROM v$log l, v$logfile f"
                    + " WHERE l.group# = f.group# AND l.thread# = 1 GROUP BY l.group#, l.bytes ORDER BY l.group#");
            String[] lastGroup = session.executeQuery("SELECT max(group#) FROM v$log");
            // New groups are numbered after the highest existing one: with groups 1 to 4 in use
            // and two of them in thread 1, the new thread gets groups 5 and 6.
            int group = lastGroup.length > 0 ? Integer.parseInt(lastGroup[0].trim()) : 0;
            for (int i = 0; i < firstThread.length; i++) {
                // Each new file goes in its template member's directory as redo<thread>_<n>.log;
                // integer division turns the size into kilobytes, so 209715200 bytes gives
                // 204800K.
                session.executeSql("ALTER DATABASE ADD LOGFILE THREAD " + Integer.parseInt(thread) + " GROUP " + (++group)
                        + " (:1) SIZE " + Long.parseLong(firstThread[i][1].trim()) / 1024 + "K REUSE",
                        new File(firstThread[i][2].trim()).getParent() + File.separator + "redo" + thread + "_" + (i + 1) + ".log");
            }
            session.executeSql("ALTER DATABASE ENABLE PUBLIC THREAD " + Integer.parseInt(thread));
            // The first datafile of the current undo tablespace gives the directory for the new
            // one; with no row, the file name has no directory.
            String[] undoFile = session.executeQuery("SELECT file_name FROM dba_data_files WHERE tablespace_name ="
                    + " (SELECT upper(value) FROM v$parameter WHERE name = 'undo_tablespace')");
            String undo = "UNDOTBS" + thread;
            session.executeSql("CREATE UNDO TABLESPACE \"" + undo + "\" DATAFILE :1 SIZE 200M REUSE AUTOEXTEND ON",
                    (undoFile.length > 0 ? new File(undoFile[0].trim()).getParent() + File.separator : "") + undo.toLowerCase() + "01.dbf");
            // These three settings are scoped to the new SID and written to the SPFILE only, so
            // they apply when that instance starts.
            session.executeSql("ALTER SYSTEM SET instance_number=:1 SCOPE=SPFILE SID=:2",
                    host.getInitParamAttributes().getDBParameter(instance, "instance_number").getStringValue(), instance);
            session.executeSql("ALTER SYSTEM SET thread=:1 SCOPE=SPFILE SID=:2", thread, instance);
            session.executeSql("ALTER SYSTEM SET undo_tablespace=:1 SCOPE=SPFILE SID=:2", undo, instance);
            // The parameter file is pointed at the SPFILE only when one is in use; an empty value
            // skips that step.
            String[] spFile = session.executeQuery("SELECT value FROM v$parameter WHERE name = 'spfile'");
            if (spFile.length > 0 && !spFile[0].trim().isEmpty()) {
                pointToSPFile(host, instance, spFile[0].trim());
            }
            // The instance is registered with the cluster last, once its thread, undo tablespace
            // and parameters exist.
            cluster.addInstance(instance, ops.getModifiedNodeName(), false);
        } else if (getID() == DBCAStepID.INSTANCE_DELETION_OPS) {
            // Both values are read before the instance is removed, while its SPFILE entries still
            // exist.
            String[] thread = session.executeQuery(SPFILE_VALUE, "thread", instance);
            String[] undo = session.executeQuery(SPFILE_VALUE, "undo_tablespace", instance);
            DatabaseInstance databaseInstance = cluster.getInstance(instance);
            cluster.stopInstanceToDelete(databaseInstance);
            cluster.deleteInstanceAfterStop(databaseInstance);
            if (thread.length > 0) {
                // The thread is disabled before its groups are dropped.
                session.executeSql("ALTER DATABASE DISABLE THREAD " + Integer.parseInt(thread[0].trim()));
                for (String group : session.executeQuery("SELECT group# FROM v$log WHERE thread# = :1", thread[0].trim())) {
                    session.executeSql("ALTER DATABASE DROP LOGFILE GROUP " + Integer.parseInt(group.trim()));
                }
            }
            if (undo.length > 0) {
                session.executeSql("DROP TABLESPACE \"" + undo[0].trim().toUpperCase() + "\" INCLUDING CONTENTS AND DATAFILES");
            }
            // Clears the instance-specific SPFILE entries that the addition branch set.
            for (String parameter : new String[] { "instance_number", "thread", "undo_tablespace" }) {
                session.executeSql("ALTER SYSTEM RESET " + parameter + " SCOPE=SPFILE SID=:1", instance);
            }
            instanceEntries(host).deleteIFile(instance);
        } else {
            // The instance is started only when the context operation is 4; the listeners are told
            // of the change in every case.
            if (host.getContextOperation() == 4) {
                cluster.startInstance(instance);
            }
            session.executeSql("ALTER SYSTEM REGISTER");
        }
    }
}
