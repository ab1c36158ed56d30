/*
 * Runs CommandExecutor and SecureCommandExecutor against a small shell script that makeTool writes
 * fresh for each test. The script echoes its first argument together with ORACLE_HOME and LC_ALL,
 * writes "problem" to standard error, and exits with its second argument. The tests check captured
 * output and errors, and how exit statuses map either to success or to DBCAException codes for
 * parallel and serial runs. They also check that secrets given on standard input reach the command
 * but are masked in failure messages, and that an interrupted run fails.
 */
package oracle.assistants.dbca.util.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.exception.DBCAException;
import oracle.assistants.common.util.CommandOptions;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.pilot.bean.ExecutionResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The home's tools as the jobs run them: output, exit status, environment and standard input.
 */
public class CommandExecutorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String tool;

    @Before
    public void makeTool() throws Exception {
        File script = tmp.newFile("tool");
        Files.write(script.toPath(), Arrays.asList("#!/bin/sh",
                "echo \"$1 home=$ORACLE_HOME lang=$LC_ALL\"",
                "echo problem >&2",
                "exit $2"), StandardCharsets.UTF_8);
        assertTrue(script.setExecutable(true));
        tool = script.getPath();
    }

    @Test
    public void toolRunsWithItsOutputAndExitStatus() throws Exception {
        CommandOptions options = new CommandOptions();
        options.setEnvVars(Collections.singletonMap("ORACLE_HOME", "/u01/home"));
        // The second argument is empty, so `exit $2` becomes a bare exit, which returns the status
        // of the last echo, 0. The script never reads the third argument.
        ExecutionResult result = CommandExecutor.getInstance().run(tool, new String[] { "hello", "", "0" }, null, options);
        assertTrue(result.isSuccess());
        assertEquals(0, result.getExitCode());
        // The options set only ORACLE_HOME, so the LC_ALL value seen here does not come from this
        // test.
        assertEquals(Arrays.asList("hello home=/u01/home lang=en_US.UTF-8"), result.getOutput());
        assertEquals(Arrays.asList("problem"), result.getErrors());
    }

    @Test
    public void failingExitStatusFailsUnlessListedAsSuccess() throws Exception {
        CommandOptions options = new CommandOptions();
        options.setSuccessfulExitCodes(Arrays.asList(3));
        // Exit status 3 is listed as successful, so the run returns normally and reports its code
        // instead of throwing.
        assertEquals(3, CommandExecutor.getInstance().run(tool + " x 3", "localnode", options).getExitCode());

        // With no options the run fails with the per-node error code. Serial options fail with the
        // plain code, because 5 is not among the listed success codes.
        assertFailure(null, DBCAErrorCode.COMMAND_EXECUTION_FAILED_ON_NODES_ERR);
        options.setRunParallel(false);
        assertFailure(options, DBCAErrorCode.COMMAND_EXECUTION_FAILED_ERR);
    }

    private void assertFailure(CommandOptions options, DBCAErrorCode code) throws Exception {
        List<String> nodes = Arrays.asList("localnode");
        try {
            CommandExecutor.getInstance().run(tool + " x 5", nodes, options);
            fail("exit status 5 must fail");
        } catch (DBCAException e) {
            assertEquals(code, e.getErrorCode());
            // The exception carries the execution result, so the caller can still read the exit
            // status.
            assertEquals(5, e.getExecutionResult().getExitCode());
        }
    }

    @Test
    public void secureCommandReadsSecretsAndMasksThemOnFailure() throws Exception {
        LinkedHashMap<String, String> stdin = new LinkedHashMap<String, String>();
        stdin.put("password", "s3cret");
        // The map's value is what `read p` receives from standard input.
        ExecutionResult result = SecureCommandExecutor.getInstance().run("read p; echo got $p", stdin);
        assertEquals(Arrays.asList("got s3cret"), result.getOutput());
        try {
            SecureCommandExecutor.getInstance().run("read p; echo bad $p; exit 2", stdin);
            fail("exit status 2 must fail");
        } catch (AssistantException e) {
            assertEquals(DBCAErrorCode.SECURE_COMMAND_EXECUTION_FAIL_ERR, e.getErrorCode());
            assertFalse(Arrays.deepToString(e.getMessageArgs()).contains("s3cret"));
            // The first message argument is the output list with the secret replaced by a run of
            // asterisks longer than the six-character secret.
            assertEquals(Arrays.asList("bad ************"), e.getMessageArgs()[0]);
        }
    }

    @Test
    public void secureCommandCutShortByAnInterruptFails() throws Exception {
        // The interrupt flag is set before the run starts, so the run is cut short;
        // Thread.interrupted in finally clears the flag so later tests on this thread are not
        // affected.
        Thread.currentThread().interrupt();
        try {
            SecureCommandExecutor.getInstance().run("sleep 1");
            fail("a run cut short must fail");
        } catch (AssistantException e) {
            assertEquals(DBCAErrorCode.SECURE_COMMAND_EXECUTION_FAIL_ERR, e.getErrorCode());
        } finally {
            Thread.interrupted();
        }
    }
}
