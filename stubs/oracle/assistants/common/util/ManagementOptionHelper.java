// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Management options of a database.
 */
public class ManagementOptionHelper {

    /**
     * The first port of the express console's range that is free on this machine, or 0.
     */
    public static int getDefaultEMDBExcpresesPort(String oracleHome) {
        for (int port = AssistantConstants.EM_DB_EXPRESS_PORT_START_RANGE;
             port <= AssistantConstants.EM_DB_EXPRESS_PORT_END_RANGE; port++) {
            try (ServerSocket socket = new ServerSocket(port)) {
                return port;
            } catch (IOException e) {
                // in use, try the next one
            }
        }
        return 0;
    }
}
