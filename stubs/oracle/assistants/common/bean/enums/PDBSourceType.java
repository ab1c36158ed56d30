// Stand-in for an outside library enum that cannot be had here: only the constants this program uses.
package oracle.assistants.common.bean.enums;

public enum PDBSourceType {
    CREATE_PDB_FROM_ARCHIVE,
    CREATE_PDB_FROM_CDB_TEMPLATE,
    CREATE_PDB_FROM_CLONEPDB,
    CREATE_PDB_FROM_FILESET,
    CREATE_PDB_FROM_LOCALPDB,
    CREATE_PDB_FROM_PDB,
    CREATE_PDB_FROM_RELOCATEPDB,
    CREATE_PDB_FROM_REMOTEPDB,
    CREATE_PDB_FROM_SEED,
    CREATE_PDB_FROM_XML
}
