// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Init parameters that identify a database and are therefore not carried over to a copy of it.
 */
public interface InitParamConstants {
    List<String> DUPLICATEDB_EXCLUDE_INIT_PARAM_LIST = Collections.unmodifiableList(Arrays.asList(
        "control_files", "db_unique_name", "instance_name", "instance_number", "thread", "undo_tablespace",
        "local_listener", "remote_listener", "dispatchers", "service_names", "log_archive_dest_1",
        "db_create_file_dest", "db_recovery_file_dest", "audit_file_dest", "diagnostic_dest", "spfile",
        "cluster_database"));
    List<String> RAC_DUPLICATEDB_EXCLUDE_INIT_PARAM_LIST = Collections.unmodifiableList(Arrays.asList(
        "cluster_database", "instance_number", "thread", "undo_tablespace", "remote_listener"));
    List<String> RENAMEDB_EXCLUDE_INIT_PARAM_LIST = Collections.unmodifiableList(Arrays.asList(
        "instance_name", "dispatchers", "service_names", "audit_file_dest", "spfile"));
    List<String> CDB_SNAPSHOT_CLONE_EXCLUDE_INIT_PARAM_LIST = Collections.unmodifiableList(Arrays.asList(
        "control_files", "db_unique_name", "instance_name", "dispatchers", "local_listener", "service_names",
        "audit_file_dest", "spfile"));
}
