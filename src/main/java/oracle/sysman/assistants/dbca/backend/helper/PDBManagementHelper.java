package oracle.sysman.assistants.dbca.backend.helper;

import java.util.List;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Clauses and statements for creating and managing pluggable databases.
 */
public class PDBManagementHelper {

    private PDBManagementHelper() {
    }

    /** " PARALLEL n " when the run asks for a degree of parallelism above zero, else "". */
    public static String pdbParallelClause(Host host) {
        String parallelism = host.getCommandLineArguments() == null ? null
            : host.getCommandLineArguments().getParallelism();
        if (parallelism == null || parallelism.trim().isEmpty()) {
            return "";
        }
        try {
            int degree = Integer.parseInt(parallelism.trim());
            return degree > 0 ? " PARALLEL " + degree + " " : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * The SERVICE_NAME_CONVERT clause for a list of old and new service names in turn, or ""
     * for an empty list.
     */
    public static String getSerivceNameConvertClause(List<String> serviceConvertList) {
        if (serviceConvertList == null || serviceConvertList.isEmpty()) {
            return "";
        }
        StringBuilder clause = new StringBuilder(" SERVICE_NAME_CONVERT=(");
        for (int i = 0; i < serviceConvertList.size(); i++) {
            if (i > 0) {
                clause.append(',');
            }
            clause.append('\'').append(serviceConvertList.get(i).trim().replace("'", "''")).append('\'');
        }
        return clause.append(") ").toString();
    }

    /**
     * Sets how often the PDB takes snapshots by itself (every interval minutes, or manual only
     * for no interval) and how many it keeps.
     */
    public static void configureAutomaticPDBSnapshot(String pdbName, Integer snapshotIntervalInMins,
                                                     Integer maxPDBSnapshots, Host host, StepSQLInterface engine)
            throws SQLFatalErrorException, InterruptedException {
        String mode = (snapshotIntervalInMins != null && snapshotIntervalInMins > 0)
            ? "EVERY " + snapshotIntervalInMins + " MINUTES" : "MANUAL";
        engine.executeSql("ALTER PLUGGABLE DATABASE \"" + pdbName + "\" SNAPSHOT MODE " + mode);
        if (maxPDBSnapshots != null && maxPDBSnapshots > 0) {
            host.alterSessionToPDB(engine, "\"" + pdbName + "\"");
            try {
                engine.executeSql("ALTER PLUGGABLE DATABASE SET MAX_PDB_SNAPSHOTS=" + maxPDBSnapshots);
            } finally {
                host.alterSessionToPDB(engine, "CDB$ROOT");
            }
        }
    }
}
