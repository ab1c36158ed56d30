/*
 * Runs the patch service operations (registration, key rotation, patch status, gold image
 * generation and download) against a PatchPlannerServer that each test starts and stops in
 * finally. Most tests launch DBConfigurator in silent mode in a child JVM through
 * startWithPassword. That helper passes the service endpoint in PATCHPLANNER_ENDPOINT and writes
 * the SSO password to the child's standard input. One test launches this class's main as the child
 * instead: main calls the register and check parent jobs directly on one settings bean and prints
 * the resulting plugin note for the parent to inspect. Two tests run in the test's own process:
 * one feeds canned responses to ManagePatchesUtil.processResponse, and one checks that error codes
 * have distinct ids.
 */
package oracle.assistants.dbca.plugin.managepatches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.CheckSumType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.util.PatchPlannerServer;
import oracle.assistants.dbca.TestHomes;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.ManagePatchesConfigSettings;
import oracle.assistants.dbca.bean.PluginExecutionResult;
import oracle.assistants.dbca.bean.enums.ManagePatchesOperationType;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.driver.DBConfigurator;
import oracle.assistants.dbca.plugin.job.CheckPatchStatusParentJob;
import oracle.assistants.dbca.plugin.job.RegisterUserParentJob;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.exception.ErrorInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Registers a user with the patch service and asks for the home's patch status, through the
 * plugins' parent jobs as the program runs them. The service address is read from the
 * environment only, so the two operations run in a child process (main below) pointed at the
 * local service.
 */
public class ManagePatchesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void registeredUserGetsSignedPatchStatus() throws Exception {
        File home = TestHomes.make(tmp.newFolder("home"));
        PatchPlannerServer server = new PatchPlannerServer(0, Arrays.asList("23.6.0.0.0", "23.5.0.0.0", "23.7.0.0.0"));
        try {
            // The child uses the same java executable and class path as the test. ORACLE_HOME is
            // passed as a system property, which main reads with System.getProperty.
            ProcessBuilder child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "-DORACLE_HOME=" + home, getClass().getName());
            child.environment().put("PATCHPLANNER_ENDPOINT", server.getEndPoint());
            Process process = child.redirectErrorStream(true).start();
            // All output is read before waitFor so the child cannot block on a full pipe. Standard
            // error is merged into it, so failure messages show everything the child printed.
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(output, 0, process.waitFor());
            assertTrue(output, new File(home, "base/admin/patchplanner/wallet/cwallet.sso").isFile());
            // the home holds 23.5, two release updates behind the newest
            assertTrue(output, output.contains("NOTE={\n\"softwareHealth\": \"RED\""));
            assertTrue(output, output.contains("\"recommendedVersion\": \"23.7.0.0.0\""));
        } finally {
            server.stop();
        }
    }

    @Test
    public void registrationCarriesTheGivenUser() throws Exception {
        File home = TestHomes.make(tmp.newFolder("home"));
        PatchPlannerServer server = new PatchPlannerServer(0, Arrays.asList("23.7.0.0.0"));
        try {
            assertEquals(0, start(home, server, "-registerUser", "-ssoUserName", "alice@example.com"));
            // getUsers lists every user name the server received, so exactly one registration must
            // have carried exactly the given name.
            assertEquals(Arrays.asList("alice@example.com"), server.getUsers());
        } finally {
            server.stop();
        }
    }

    @Test
    public void rotateKeyReplacesTheKeysOfARegisteredHome() throws Exception {
        File home = TestHomes.make(tmp.newFolder("home"));
        File wallet = new File(home, "base/admin/patchplanner/wallet/cwallet.sso");
        PatchPlannerServer server = new PatchPlannerServer(0, Arrays.asList("23.7.0.0.0"));
        try {
            assertEquals(0, start(home, server, "-registerUser", "-ssoUserName", "alice@example.com"));
            // The wallet's bytes before rotation, compared after the rotation to show its keys
            // were rewritten.
            byte[] keys = Files.readAllBytes(wallet.toPath());
            // a second registration over the wallet is refused; the rotation replaces its keys
            assertFalse(start(home, server, "-registerUser", "-ssoUserName", "alice@example.com") == 0);
            assertEquals(0, start(home, server, "-registerUser", "-rotateKey", "-ssoUserName", "alice@example.com"));
            assertFalse(Arrays.equals(keys, Files.readAllBytes(wallet.toPath())));
            // A status check after rotation shows the service accepts the replaced keys.
            assertEquals(0, start(home, server, "-checkPatchStatus"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void registrationCarriesAPasswordWithQuotes() throws Exception {
        File home = TestHomes.make(tmp.newFolder("home"));
        PatchPlannerServer server = new PatchPlannerServer(0, Arrays.asList("23.7.0.0.0"));
        try {
            // The password holds a double quote and a backslash, and registration with it must
            // still end with status 0.
            assertEquals(0, startWithPassword(home, server, "se\"cr\\et", "-registerUser", "-ssoUserName", "alice@example.com"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void imageThatCannotBeWrittenFailsTheDownload() throws Exception {
        File home = TestHomes.make(tmp.newFolder("home"));
        PatchPlannerServer server = new PatchPlannerServer(0, Arrays.asList("23.6.0.0.0", "23.7.0.0.0"));
        try {
            assertEquals(0, start(home, server, "-registerUser", "-ssoUserName", "alice@example.com"));
            assertEquals(0, start(home, server, "-generateGoldImage"));
            // the process file system takes no new file
            assertFalse(start(home, server, "-downloadGoldImage", "-goldImageDownloadLocation", "/proc/image.zip") == 0);
        } finally {
            server.stop();
        }
    }

    private static int start(File home, PatchPlannerServer server, String... args) throws Exception {
        // Every run except the quoting test uses the password "secret".
        return startWithPassword(home, server, "secret", args);
    }

    /** Runs the program from its start in silent mode against the service, the SSO password on its input. */
    private static int startWithPassword(File home, PatchPlannerServer server, String password, String... args) throws Exception {
        ProcessBuilder child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), "-DORACLE_HOME=" + home, DBConfigurator.class.getName(), "-silent");
        // command() returns the builder's own list, so the caller's arguments are appended after
        // -silent.
        child.command().addAll(Arrays.asList(args));
        child.environment().put("PATCHPLANNER_ENDPOINT", server.getEndPoint());
        // The child's merged output goes straight to the test's console and is not inspected; only
        // the exit status is returned.
        Process process = child.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
        // The password is written as a single line, and the stream is then closed so the child
        // sees end of input after it.
        process.getOutputStream().write((password + "\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        return process.waitFor();
    }

    @Test
    public void answerKeepsRequestIdOrImageOrFails() throws Exception {
        DBConfigToolSettings bean = new DBConfigToolSettings();
        ManagePatchesConfigSettings settings = new ManagePatchesConfigSettings();
        bean.setManagePatchesConfigSettings(settings);
        // processResponse writes into both the patch settings and the plugin result, so both must
        // be set on the bean first.
        bean.setPluginExcetutionResult(new PluginExecutionResult());
        // A 202 answer with status PENDING stores the request id, given in the body as the string
        // "7", as the long 7.
        ManagePatchesUtil.processResponse(bean, null, false, 202,
            "{\"requestStatus\":{\"value\":\"PENDING\",\"response\":{\"requestID\":\"7\"}}}");
        assertEquals(7L, settings.getRequestID());
        // The status values here are lower case, unlike those in the other responses, and the
        // first element has FAILED. The image is therefore taken from the second element, and
        // because its sha512 checksum is empty the sha256 one is chosen.
        ManagePatchesUtil.processResponse(bean, null, false, 200, "{\"requestStatus\":{\"value\":\"completed\"},"
            + "\"responseElement\":[{\"status\":{\"value\":\"FAILED\"}},{\"status\":{\"value\":\"success\"},"
            + "\"image\":{\"url\":\"http://h/i.zip\",\"sha512Checksum\":\"\",\"sha256Checksum\":\"ab\"}}]}");
        assertEquals("http://h/i.zip", settings.getDownloadURL());
        assertEquals(CheckSumType.SHA256, settings.getCheckSumType());
        assertEquals("ab", settings.getCheckSum());
        assertTrue(bean.getPluginExcetutionResult().getPluginNote().contains("\"imageURL\": \"http://h/i.zip\""));
        try {
            // When no element has succeeded, processResponse must throw
            // PATCH_PLANNER_REQUEST_FAILED_ERR.
            ManagePatchesUtil.processResponse(bean, null, false, 200,
                "{\"requestStatus\":{\"value\":\"COMPLETED\"},\"responseElement\":[{\"status\":{\"value\":\"FAILED\"}}]}");
            fail("no element succeeded");
        } catch (AssistantException e) {
            assertEquals(DBCAErrorCode.PATCH_PLANNER_REQUEST_FAILED_ERR, e.getErrorCode());
        }
    }

    @Test
    public void everyErrorCodeHasItsOwnId() {
        Map<String, DBCAErrorCode> codes = new HashMap<>();
        for (DBCAErrorCode code : DBCAErrorCode.values()) {
            // put returns the code already stored under the same id, so any non-null result is a
            // duplicate, and the message names both codes.
            DBCAErrorCode other = codes.put(ErrorInfo.getInstance(code).getId(), code);
            assertTrue(code + " has the id of " + other, other == null);
        }
    }

    /** The child: register, then check the status with the keys the registration stored. */
    public static void main(String[] args) throws Exception {
        // Sets up the application as DBConfigurator, then points DBCAHome at the home the parent
        // passed before the driver loads.
        Application.getInstance(DBConfigurator.class);
        DBConfigDriver driver = SetupDriver.getInstance();
        DBCAHome.resetInstance(System.getProperty("ORACLE_HOME"));
        driver.load();
        DBConfigToolSettings bean = driver.getSetupBean();
        bean.getDbConfigSettings().setConfigPreferenceSettings(new ConfigPreferenceSettings());
        // Unlike the silent runs, the child sets the SSO password directly in the settings instead
        // of reading it from standard input.
        bean.getDbConfigSettings().getDbSettings().setPassword(PasswordType.SSO_USER_PASSWORD, "secret");
        ManagePatchesConfigSettings settings = new ManagePatchesConfigSettings();
        bean.setManagePatchesConfigSettings(settings);
        settings.setSsoUserName("dba@example.com");
        settings.setManagePatchesOperationType(ManagePatchesOperationType.REGISTER_USER);
        RegisterUserParentJob.getInstance().call();
        // The check runs on the same bean after registration, so it works with the keys and wallet
        // that registration stored.
        settings.setManagePatchesOperationType(ManagePatchesOperationType.CHECK_PATCH_STATUS);
        CheckPatchStatusParentJob.getInstance().call();
        System.out.println("NOTE=" + bean.getPluginExcetutionResult().getPluginNote());
        // An explicit exit ends the child even if the jobs leave non-daemon threads running, and
        // gives the parent status 0.
        System.exit(0);
    }
}
