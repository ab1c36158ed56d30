// Plain stand-in for the database server: gives the pluggable databases of a container database.
package oracle.assistants.common.lib.db;

public class PDBInfoFactory {

    public static PDBInfo getPDBInfo(String pdbName, DBInfo container) {
        return new PDBInfo(pdbName, container);
    }
}
