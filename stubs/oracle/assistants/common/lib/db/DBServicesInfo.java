// Plain stand-in for the database server: a later round gives it the state of each database.
package oracle.assistants.common.lib.db;

import java.util.ArrayList;

/** The services of the cluster databases; the cluster stack holds none here. */
public class DBServicesInfo {

    /** The services the instance of the database runs as preferred instance. */
    public static ArrayList<String> getServicesManagedByInstance(String dbName, String instanceName) {
        return new ArrayList<String>();
    }
}
