// Plain stand-in for the database server: a container database; nothing can be asked of it here.
package oracle.assistants.common.lib.db;

import oracle.assistants.common.base.exception.AssistantException;

/** The container view of a database: its pluggable databases. */
public class ContainerDBInfo {

    private final DBInfo dbInfo;

    ContainerDBInfo(DBInfo dbInfo) {
        this.dbInfo = dbInfo;
    }

    public String getPDBGUID(String pdbName) throws AssistantException {
        throw dbInfo.notReachable("read the GUID of pluggable database " + pdbName);
    }
}
