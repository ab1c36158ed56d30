package oracle.assistants.dbca;

import static org.junit.Assert.assertEquals;

import java.io.File;

/**
 * Software homes for the tests, made by stubs/home/make-home.sh.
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
}
