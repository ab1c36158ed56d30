// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.config;

import java.io.File;
import java.io.IOException;
import oracle.net.nl.InvalidSyntaxException;
import oracle.net.nl.NLParamParser;
import oracle.net.nl.NVPair;

/**
 * The network configuration files of one software home. Slots: 0 tnsnames.ora, 1 names.ora,
 * 2 sqlnet.ora, 3 listener.ora, 4 ldap.ora; they lie in the given directory, else in TNS_ADMIN
 * when it is set, else in network/admin of the home.
 */
public class Config {

    private static final String[] FILE_NAMES = {"tnsnames.ora", "names.ora", "sqlnet.ora", "listener.ora", "ldap.ora"};

    private final String[] filenames = new String[FILE_NAMES.length];
    private String[] directoryServers;

    /**
     * @param oracleHome the software home
     * @param mode kept for the callers; every file is read when it is used
     * @param netAdminDir the directory of the files, or null
     */
    public Config(String oracleHome, int mode, String netAdminDir) throws ConfigException {
        if (oracleHome == null || oracleHome.trim().isEmpty() || !new File(oracleHome).isDirectory()) {
            throw new ConfigException("Not a software home: " + oracleHome);
        }
        String dir = netAdminDir;
        if (dir == null || dir.isEmpty()) {
            dir = System.getenv("TNS_ADMIN");
        }
        if (dir == null || dir.isEmpty()) {
            dir = oracleHome + File.separator + "network" + File.separator + "admin";
        }
        for (int i = 0; i < FILE_NAMES.length; i++) {
            filenames[i] = dir + File.separator + FILE_NAMES[i];
        }
    }

    public String getFilename(int slot) {
        return filenames[slot];
    }

    public void setFilename(int slot, String fileName) {
        filenames[slot] = fileName;
    }

    /** The directory servers that {@link #save()} writes into ldap.ora. */
    public void setDirectoryServers(String[] directoryServers) {
        this.directoryServers = directoryServers.clone();
    }

    /** Writes the settings made here into their files. */
    public void save() throws ConfigException {
        if (directoryServers == null) {
            return;
        }
        try {
            NLParamParser ldap = new NLParamParser(filenames[4]);
            ldap.removeNLPListElement("DIRECTORY_SERVERS");
            ldap.addNLPListElement("DIRECTORY_SERVERS", new NVPair("DIRECTORY_SERVERS",
                    "(" + String.join(", ", directoryServers) + ")"));
            ldap.saveNLParams(filenames[4]);
        } catch (IOException | InvalidSyntaxException e) {
            throw new ConfigException("Cannot save " + filenames[4] + ": " + e.getMessage(), e);
        }
    }
}
