package oracle.assistants.dbca;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import oracle.assistants.dbca.driver.DBConfigurator;

/**
 * Software homes for the tests, made by stubs/home/make-home.sh, and the databases in them.
 */
public final class TestHomes {

    private TestHomes() {
    }

    /** Makes a home in the folder; fails unless the script succeeds. */
    public static File make(File dir) throws Exception {
        Process process = new ProcessBuilder("sh", "stubs/home/make-home.sh", dir.getPath()).inheritIO().start();
        assertEquals(0, process.waitFor());
        return dir;
    }

    /** Makes a home in the folder and makes it the one the program runs in. */
    public static File makeCurrent(File dir) throws Exception {
        System.setProperty("ORACLE_HOME", make(dir).getPath());
        return dir;
    }

    /** A home made current and set up as a cluster of three nodes (node1, node2, node3), all this machine. */
    public static File makeCurrentCluster(File dir) throws Exception {
        File home = makeCurrent(dir);
        Files.write(new File(home, "install/cluster.properties").toPath(), "nodes=node1,node2,node3\n".getBytes());
        File options = new File(home, "install/options.properties");
        Files.write(options.toPath(), new String(Files.readAllBytes(options.toPath())).replace("rac=false", "rac=true").getBytes());
        return home;
    }

    /** The properties of the file; none when there is no such file. */
    public static Properties load(File file) throws IOException {
        Properties properties = new Properties();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            }
        }
        return properties;
    }

    /** The state the database server stand-in keeps for the database of the home. */
    public static Properties state(File home, String sid) throws IOException {
        return load(new File(home, "dbs/state_" + sid + ".properties"));
    }

    /** The data, temp and redo log files (standby ones too) of a database's state. */
    public static List<String> files(Properties state) {
        List<String> files = new ArrayList<String>();
        for (String key : state.stringPropertyNames()) {
            if (key.matches(".*\\.files|(log|srl)\\.\\d+\\.members") && !state.getProperty(key).isEmpty()) {
                files.addAll(Arrays.asList(state.getProperty(key).split(",")));
            }
        }
        return files;
    }

    /**
     * Creates a database of the home, the current one, from the template in archive log mode, with
     * managed files under base/oradata and the listener given as NAME:PORT, in silent mode; every
     * password is Welcome_123. Returns the exit status.
     */
    public static int createInArchiveLogMode(File home, String template, String gdbName, String listener,
                                             String... more) {
        File arch = new File(home, "base/arch_" + gdbName);
        arch.mkdirs();
        List<String> args = new ArrayList<String>(Arrays.asList("-silent", "-createDatabase", "-templateName", template,
            "-gdbName", gdbName, "-sysPassword", "Welcome_123", "-systemPassword", "Welcome_123", "-enableArchive",
            "true", "-archiveLogDest", arch.getPath(), "-initParams", "log_archive_format=%t_%s_%r.dbf", "-useOMF",
            "true", "-datafileDestination", new File(home, "base/oradata").getPath(), "-createListener", listener));
        args.addAll(Arrays.asList(more));
        return DBConfigurator.startup(args, null, null, null);
    }

    /** Runs the program in silent mode with the arguments and SYS's password; returns the exit status. */
    public static int startSilent(String... args) {
        List<String> all = new ArrayList<String>(Arrays.asList("-silent", "-sysPassword", "Welcome_123"));
        all.addAll(Arrays.asList(args));
        return DBConfigurator.startup(all, null, null, null);
    }
}
