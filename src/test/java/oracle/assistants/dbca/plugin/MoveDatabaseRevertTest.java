/*
 * Runs a database move from a freshly built home to a second home under the same base, makes both
 * the move and its resume fail, then reverts the move and checks that the database is registered
 * in its first home again. The target home's orabasetab puts its base under the first home. Two
 * post-move scripts are passed in order, and the first one deletes the second. The pilot session
 * ID read after the failed move ties the resume and the revert to that same session.
 */
package oracle.assistants.dbca.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;

import oracle.assistants.dbca.TestHomes;
import oracle.assistants.dbca.util.pilot.PilotExecutor;
import oracle.install.commons.util.Application;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Undoing a move of a database to a second home of the same base after the move and its resume
 * failed, from the start in API mode on homes made by stubs/home/make-home.sh.
 */
public class MoveDatabaseRevertTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Exit status each startSilent call is compared with; the move and the resume must differ from
     * it and the revert must equal it.
     */
    private static final int SUCCESS = Application.CommonExitStatus.SUCCESS.getIntValue();

    @Test
    public void revertAfterAFailedResumeLeavesTheDatabaseInItsHome() throws Exception {
        File home = TestHomes.makeCurrent(tmp.newFolder("home"));
        assertEquals(SUCCESS, TestHomes.startSilent("-createDatabase", "-templateName", "New_Database.dbt",
                                                    "-gdbName", "rv", "-systemPassword", "Welcome_123"));
        File target = TestHomes.make(tmp.newFolder("target"));
        // One orabasetab line giving the target home, its base as the first home's base folder,
        // and its home name, so both homes share a base.
        Files.write(new File(target, "install/orabasetab").toPath(),
                    (target.getPath() + ":" + home.getPath() + "/base:OraDBHome2:N\n").getBytes());
        Files.write(new File(target, "install/home.properties").toPath(), "fixed_bugs=37073604\n".getBytes(),
                    StandardOpenOption.APPEND);
        File gone = tmp.newFile("gone.sh");
        File remover = tmp.newFile("remover.sh");
        // remover.sh removes gone.sh, and scripts lists remover first, so gone.sh no longer exists
        // when its turn as a post-move script comes.
        Files.write(remover.toPath(), ("#!/bin/sh\nrm " + gone + "\n").getBytes());
        gone.setExecutable(true);
        remover.setExecutable(true);
        String scripts = remover + "," + gone;
        // The tool reads the first home's oratab while ORACLE_HOME names the target; both
        // properties must be set before the first move call.
        System.setProperty("oratab", new File(home, "install/oratab").getPath());
        System.setProperty("ORACLE_HOME", target.getPath());
        assertNotEquals(SUCCESS, move("-postMoveScripts", scripts));
        // Read right after the failed move, before any other run can start a new session, so
        // resume and revert address the move's session.
        String session = String.valueOf(PilotExecutor.getInstance().getCurrentSessionID());
        assertNotEquals(SUCCESS, move("-postMoveScripts", scripts, "-resume", "-sessionID", session));
        assertEquals(SUCCESS, move("-revert", "-sessionID", session));
        String oratab = new String(Files.readAllBytes(new File(home, "install/oratab").toPath()));
        // An oratab entry starting rv:<first home>: shows the revert put the database back in the
        // home it was created in.
        assertTrue(oratab, oratab.contains("rv:" + home.getPath() + ":"));
        assertTrue(new File(home, "dbs/state_rv.properties").isFile());
    }

    /**
     * Prepends the fixed move arguments to the extra ones: copyOf widens the 7-element array with
     * nulls and arraycopy fills the tail, so move("-revert", "-sessionID", "5") passes 10
     * arguments.
     */
    private static int move(String... more) {
        String[] args = new String[] {"-moveDatabase", "-sourceDB", "rv", "-sysDBAUserName", "sys",
                                      "-sysDBAPassword", "Welcome_123"};
        String[] all = Arrays.copyOf(args, args.length + more.length);
        System.arraycopy(more, 0, all, args.length, more.length);
        return TestHomes.startSilent(all);
    }
}
