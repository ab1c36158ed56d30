// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.resource.AssistantDialogLabelResID;

/**
 * Constants shared by the assistants.
 */
public interface AssistantConstants {
    String ASSISTANT_LABEL_RESOURCE = AssistantDialogLabelResID.class.getName();
    /** Automatic memory management is offered up to this much physical memory. */
    Size AMM_PHYSICAL_MEMORY_LIMIT = new Size(4, SizeUnitType.GB);
    String CLI_EM_CONFIGURATION_OPTION = "emConfiguration";
    String CLI_EM_CONFIGURATION_OPTION_DBEXPRESS = "DBEXPRESS";
    int EM_DB_EXPRESS_PORT_START_RANGE = 5500;
    int EM_DB_EXPRESS_PORT_END_RANGE = 5599;
    String ORACLE_R_SCRIPT_LOC = "R" + java.io.File.separator + "server";
    String ORACLE_OML4PY_LOC = "oml4py" + java.io.File.separator + "server";
    String PDB_DEFAULT_METADATA_FILE = "assistants/dbca/templates/pdbseed.xml";
    String PDB_DEFAULT_BACKUP_FILE = "assistants/dbca/templates/pdbseed.dfb";
    String PDB_SAMPLE_SCHEMA_METADATA_FILE = "assistants/dbca/templates/sampleschema.xml";
    String PDB_SAMPLE_SCHEMA_BACKUP_FILE = "assistants/dbca/templates/sampleschema.dfb";
    List<String> PDB_SEED_TABLESPACE_NAMES =
        Collections.unmodifiableList(Arrays.asList("SYSTEM", "SYSAUX", "UNDOTBS1", "TEMP"));
}
