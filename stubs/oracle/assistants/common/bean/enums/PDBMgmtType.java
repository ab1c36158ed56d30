// Stand-in for an outside library enum that cannot be had here: only the constants this program uses.
package oracle.assistants.common.bean.enums;

public enum PDBMgmtType {
    CONFIGURE_PDB,
    CREATE_PDB,
    CREATE_PDB_SNAPSHOT,
    DELETE_PDB,
    DELETE_PDB_SNAPSHOT,
    MODIFY_PDB,
    UNPLUG_PDB
}
