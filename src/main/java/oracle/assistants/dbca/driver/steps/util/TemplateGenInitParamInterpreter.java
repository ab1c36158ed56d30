package oracle.assistants.dbca.driver.steps.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import oracle.assistants.common.bean.enums.DBConfigType;

/**
 * Decides which init parameters of a source database may be written into a template generated
 * from it. Parameters that name the source itself (its identity, files, listeners and standby
 * peers) are left out, and so are the cluster-only ones when the template is for a single
 * instance.
 */
public class TemplateGenInitParamInterpreter {

    /**
     * The kind of template being generated.
     */
    public enum TemplateOperationType {
        CLONE_TMPLT_GEN_FROM_DB
    }

    /**
     * Parameters that belong to the source database and its instances, never to a template.
     */
    private static final Set<String> SOURCE_SPECIFIC_PARAMS = new HashSet<String>(Arrays.asList(
        "spfile", "ifile", "control_files", "instance_name", "service_names",
        "dg_broker_config_file1", "dg_broker_config_file2", "dg_broker_start", "fal_server", "fal_client",
        "log_archive_config", "db_file_name_convert", "log_file_name_convert", "standby_file_management"));

    /**
     * Parameters that only a cluster database has.
     */
    private static final Set<String> CLUSTER_PARAMS = new HashSet<String>(Arrays.asList(
        "cluster_database", "cluster_database_instances", "cluster_interconnects", "instance_number",
        "thread", "remote_listener"));

    private static TemplateGenInitParamInterpreter instance;

    private TemplateGenInitParamInterpreter() {
    }

    public static synchronized TemplateGenInitParamInterpreter getInstance() {
        if (instance == null) {
            instance = new TemplateGenInitParamInterpreter();
        }
        return instance;
    }

    /**
     * Whether the parameter may be kept in the template. Names are matched ignoring case; the
     * log_archive_dest_n family points at the source's archive peers and is always left out.
     */
    public boolean canIncludeInitParam(String initParamName, TemplateOperationType operationType,
                                       DBConfigType dbConfigType) {
        if (initParamName == null || initParamName.isEmpty()) {
            return false;
        }
        String name = initParamName.toLowerCase(Locale.ENGLISH);
        if (SOURCE_SPECIFIC_PARAMS.contains(name) || name.matches("log_archive_dest_\\d+")) {
            return false;
        }
        return dbConfigType == DBConfigType.RAC || !CLUSTER_PARAMS.contains(name);
    }
}
