// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The entries of the instances of a home in the instance list of this machine, one line
 * "sid:home:Y|N" each (Y: started with the machine), and the files of each instance. The list is
 * the file the system property "oratab" or the environment variable ORATAB names, else
 * install/oratab in the home that ORACLE_HOME (system property, else environment) names. Instances are registered as services on Windows only, so there is none to register here.
 */
public class InstanceEntryManipulator {

    private static final Logger logger = Logger.getLogger(InstanceEntryManipulator.class.getName());

    protected final String oracleHome;

    protected InstanceEntryManipulator(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    /** The instance list this machine uses. */
    public static File oratab() {
        String file = System.getProperty("oratab");
        if (file == null || file.isEmpty()) {
            file = System.getenv("ORATAB");
        }
        if (file == null || file.isEmpty()) {
            String home = System.getProperty("ORACLE_HOME", System.getenv("ORACLE_HOME"));
            return new File(home, "install" + File.separator + "oratab");
        }
        return new File(file);
    }

    /** The entries of the list, each as its fields (sid, home, start flag). */
    public static synchronized List<String[]> readOratab() {
        List<String[]> entries = new ArrayList<String[]>();
        File file = oratab();
        if (file.isFile()) {
            try {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    String trimmed = line.trim();
                    if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
                        String[] fields = trimmed.split(":", -1);
                        if (fields.length >= 2) {
                            entries.add(fields);
                        }
                    }
                }
            } catch (IOException e) {
                logger.log(Level.WARNING, "Cannot read " + file, e);
            }
        }
        return entries;
    }

    /** Writes the list with the entry of the sid replaced by the given line (removed for null). */
    private static synchronized void writeEntry(String sid, String line) throws InstanceAccessException {
        File file = oratab();
        List<String> lines = new ArrayList<String>();
        boolean replaced = false;
        try {
            if (file.isFile()) {
                for (String existing : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    String trimmed = existing.trim();
                    if (!trimmed.startsWith("#") && trimmed.startsWith(sid + ":")) {
                        if (line != null && !replaced) {
                            lines.add(line);
                        }
                        replaced = true;
                    } else {
                        lines.add(existing);
                    }
                }
            }
            if (line != null && !replaced) {
                lines.add(line);
            }
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new InstanceAccessException("Cannot update " + file + ": " + e.getMessage(), e);
        }
    }

    public boolean addEntry(String sid, boolean useSPFile) throws InstanceAccessException {
        return addEntry(sid, useSPFile, false);
    }

    public boolean addEntry(String sid, boolean useSPFile, boolean autoStart) throws InstanceAccessException {
        writeEntry(sid, sid + ":" + oracleHome + ":" + (autoStart ? "Y" : "N"));
        return true;
    }

    /** As addEntry; the service user matters on Windows only. */
    public boolean addEntry(String sid, boolean useSPFile, boolean autoStart, String serviceUser, String servicePassword)
            throws InstanceAccessException {
        return addEntry(sid, useSPFile, autoStart);
    }

    public boolean removeEntry(String sid) throws InstanceAccessException {
        writeEntry(sid, null);
        return true;
    }

    /** Gives the entry of the old sid the new sid, keeping its start flag. */
    public boolean renameEntry(String oldSid, String newSid, boolean useSPFile, boolean autoStart, boolean deleteOld,
            boolean keepService) throws InstanceAccessException {
        String flag = autoStart ? "Y" : "N";
        for (String[] entry : readOratab()) {
            if (entry[0].equals(oldSid) && entry.length > 2) {
                flag = entry[2];
            }
        }
        if (!oldSid.equals(newSid)) {
            writeEntry(oldSid, null);
        }
        writeEntry(newSid, newSid + ":" + oracleHome + ":" + flag);
        return true;
    }

    public boolean renameEntry(String oldSid, String newSid, boolean useSPFile, boolean autoStart, boolean deleteOld,
            boolean keepService, String serviceUser, String servicePassword) throws InstanceAccessException {
        return renameEntry(oldSid, newSid, useSPFile, autoStart, deleteOld, keepService);
    }

    public boolean addSidToRegistry(String sid) {
        return true;
    }

    public boolean deleteSidFromRegistry(String sid) {
        return true;
    }

    /** The folder of the instances' parameter and password files. */
    public String getDatabaseDirectory() {
        return InstallUtils.getDatabaseConfigLocation(oracleHome);
    }

    public String getPasswordFile(String sid) {
        return getDatabaseDirectory() + File.separator + (OsUtilsBase.isWindows() ? "PWD" + sid + ".ora" : "orapw" + sid);
    }

    public String getIFileName(String sid) {
        return getDatabaseDirectory() + File.separator + "init" + sid + ".ora";
    }

    public String getSPFile(String sid) {
        return getDatabaseDirectory() + File.separator + "spfile" + sid + ".ora";
    }

    /** Deletes the parameter file of the instance; false when there is none. */
    public boolean deleteIFile(String sid) throws IOException {
        return Files.deleteIfExists(new File(getIFileName(sid)).toPath());
    }
}
