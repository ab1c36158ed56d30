// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/** Password files, paths and scripts run in every container of a database. */
public class CommonUtils {

    private static final Logger logger = Logger.getLogger(CommonUtils.class.getName());
    private static final Pattern FORMAT = Pattern.compile("(?i)format\\s*=\\s*(\\S+)");

    /** Runs the home's password file tool with the arguments; the password goes to its standard input. */
    private static NativeResult runOrapwd(OracleHome oracleHome, List<String> args, String password) throws IOException {
        List<String> command = new ArrayList<String>();
        command.add(oracleHome.getOrapwd());
        command.addAll(args);
        logger.log(Level.INFO, "Running " + String.join(" ", command));
        ProcessBuilder builder = new ProcessBuilder(command);
        builder.environment().put("ORACLE_HOME", oracleHome.getHome());
        builder.redirectErrorStream(true);
        Process process = builder.start();
        try (OutputStream in = process.getOutputStream()) {
            if (password != null) {
                in.write((password + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            return new NativeResult(process.waitFor(), output, output);
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while creating a password file", e);
        }
    }

    public static void createPasswordFile(OracleHome oracleHome, String file, String password) throws IOException {
        List<String> args = new ArrayList<String>();
        args.add("file=" + file);
        NativeResult result = runOrapwd(oracleHome, args, password);
        if (result.getExitCode() != 0) {
            throw new IOException("Cannot create the password file " + file + ": " + result.getOutput());
        }
    }

    /** Creates a password file in the given format (the tool's own when null). */
    public static void createPasswordFile(OracleHome oracleHome, String file, String password, String format,
            boolean skipPasswordComplexityCheck) throws AssistantException, IOException {
        List<String> args = new ArrayList<String>();
        args.add("file=" + file);
        if (format != null) {
            args.add("format=" + format);
        }
        if (skipPasswordComplexityCheck) {
            args.add("enforce_password_complexity=false");
        }
        try {
            NativeResult result = runOrapwd(oracleHome, args, password);
            if (result.getExitCode() != 0) {
                throw new IOException("Cannot create the password file " + file + ": " + result.getOutput());
            }
        } catch (IOException e) {
            throw new AssistantException(e);
        }
    }

    /** The format of a password file, as the home's tool describes it; null when it cannot tell. */
    public static String getPasswordFileFormat(OracleHome oracleHome, String file) {
        List<String> args = new ArrayList<String>();
        args.add("describe");
        args.add("file=" + file);
        try {
            NativeResult result = runOrapwd(oracleHome, args, null);
            Matcher m = FORMAT.matcher(result.getOutput());
            return result.getExitCode() == 0 && m.find() ? m.group(1) : null;
        } catch (IOException e) {
            logger.log(Level.WARNING, "Cannot describe the password file " + file, e);
            return null;
        }
    }

    /** The path with each slash or backslash made the separator of this system. */
    public static String updatePathWithOSSeparator(String path) {
        return path == null ? null : path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    /**
     * Runs a script (or a command when isCommand) in every container of the database except the
     * skipped ones, writing the runner's logs to logDir under the given prefix.
     */
    public static void executeScriptOrCommandUsingCatconPerlEngine(String oracleHome, String sid, String user,
            String password, StepSQLInterface engine, String logDir, List<String> containers, List<String> skipContainers,
            boolean isScript, String logPrefix, String script) throws IOException, SQLFatalErrorException, InterruptedException {
        if (logDir == null || !new File(logDir).isDirectory()) {
            throw new IOException("No log folder " + logDir);
        }
        StringBuilder arguments = new StringBuilder();
        if (user != null && !user.isEmpty()) {
            arguments.append("-u ").append(user).append(' ');
        }
        if (containers != null && !containers.isEmpty()) {
            arguments.append("-c '").append(String.join(" ", containers)).append("' ");
        }
        if (skipContainers != null && !skipContainers.isEmpty()) {
            arguments.append("-C '").append(String.join(" ", skipContainers)).append("' ");
        }
        arguments.append("-d ").append(oracleHome).append(" -l ").append(logDir).append(" -b ").append(logPrefix)
                .append(' ').append(isScript ? script : "-x" + script);
        engine.executeScript("catcon " + arguments);
    }
}
