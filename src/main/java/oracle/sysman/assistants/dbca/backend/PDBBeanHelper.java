package oracle.sysman.assistants.dbca.backend;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Statements about one pluggable database, sent through a session on its container database.
 */
public class PDBBeanHelper {

    /** Parameters that belong to the container database and are not copied into a PDB. */
    public static final List<String> UNMODIFIABLE_PDB_INIT_PARAMS_NAMES = Collections.unmodifiableList(Arrays.asList(
        "db_name", "db_unique_name", "db_domain", "control_files", "compatible", "db_block_size",
        "instance_name", "instance_number", "cluster_database", "spfile", "local_listener",
        "remote_listener", "enable_pluggable_database"));

    private PDBBeanHelper() {
    }

    /** A text as an SQL string literal. */
    static String literal(String value) {
        return "'" + value.replace("'", "''") + "'";
    }

    /** The container id of the PDB, or -1 when the database has no PDB of that name. */
    public static int getConIDofPDB(String pdbName, StepSQLInterface engine)
            throws SQLFatalErrorException, InterruptedException {
        String[] rows = engine.executeQuery("select con_id from v$pdbs where name = upper(" + literal(pdbName) + ")");
        if (rows == null || rows.length == 0 || rows[0] == null || rows[0].trim().isEmpty()) {
            return -1;
        }
        return Integer.parseInt(rows[0].trim());
    }

    public static void switchContainer(StepSQLInterface engine, String containerName)
            throws SQLFatalErrorException, InterruptedException {
        engine.executeSql("alter session set container=" + containerName);
    }

    /**
     * The administrator of the PDB as the PDB itself names it: the user holding its PDB_DBA
     * role. The given name is preferred when it is one of them; null when there is none.
     */
    public static String getPDBAdminUser(StepSQLInterface engine, boolean honorCase, String pdbName,
                                         String pdbAdminUser) throws SQLFatalErrorException, InterruptedException {
        String[] rows = engine.executeQuery("select r.grantee from cdb_role_privs r, v$pdbs p"
            + " where r.granted_role = 'PDB_DBA' and r.con_id = p.con_id and p.name = upper("
            + literal(pdbName) + ")");
        if (rows == null || rows.length == 0) {
            return null;
        }
        for (String row : rows) {
            if (pdbAdminUser != null && row != null
                && (honorCase ? row.trim().equals(pdbAdminUser) : row.trim().equalsIgnoreCase(pdbAdminUser))) {
                return row.trim();
            }
        }
        return rows[0] == null ? null : rows[0].trim();
    }

    /** Locks the administrator account inside the PDB, then goes back to the root. */
    public static void lockPDBAdminUser(StepSQLInterface engine, String pdbName, String pdbAdminUser)
            throws SQLFatalErrorException, InterruptedException {
        switchContainer(engine, pdbName);
        try {
            engine.executeSql("alter user " + pdbAdminUser + " account lock");
        } finally {
            switchContainer(engine, "CDB$ROOT");
        }
    }
}
