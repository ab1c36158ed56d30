// Plain stand-in for the database server: the cluster stack holds no database services here.
package oracle.assistants.common.lib.db;

import java.util.ArrayList;

/** The services of the cluster databases; the cluster stack holds none here. */
public class DBServicesInfo {

    /** The services the instance of the database runs as preferred instance. */
    public static ArrayList<String> getServicesManagedByInstance(String dbName, String instanceName) {
        return new ArrayList<String>();
    }
}
