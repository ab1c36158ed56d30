// Plain stand-in for the database server: a container database, answered from the state the stand-in server keeps.
package oracle.assistants.common.lib.db;

import oracle.assistants.common.base.exception.AssistantException;

/** The container view of a database: its pluggable databases. */
public class ContainerDBInfo {

    private final DBInfo dbInfo;

    ContainerDBInfo(DBInfo dbInfo) {
        this.dbInfo = dbInfo;
    }

    public String getPDBGUID(String pdbName) throws AssistantException {
        String[] rows = dbInfo.executeQuery("select guid from v$pdbs where name = upper(?)", pdbName);
        return rows.length > 0 ? rows[0] : null;
    }
}
