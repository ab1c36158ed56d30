// Plain stand-in for the database server: gives the container view of a database.
package oracle.assistants.common.lib.db;

public class ContainerDBInfoFactory {

    public static ContainerDBInfo getContainerDBInfo(DBInfo dbInfo) {
        return new ContainerDBInfo(dbInfo);
    }
}
