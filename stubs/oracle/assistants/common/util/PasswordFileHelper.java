// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.sysman.assistants.util.step.StepExecutionException;

/**
 * Creates the password file of a database with the password file tool of the home.
 */
public class PasswordFileHelper {
    private static final Logger logger = Logger.getLogger(PasswordFileHelper.class.getName());

    /**
     * Writes the password file at the database's password file location (else dbs/orapw&lt;SID&gt;
     * in the home), replacing one there; the password goes to the tool's prompt.
     */
    public static void createPasswordFile(String password, DBSettings dbSettings, boolean skipComplexityCheck,
                                          String oracleHome) throws StepExecutionException {
        String file;
        try {
            file = VariableCollectionUtil.getInstance().replaceVariables(dbSettings.getPasswordFileLocation());
        } catch (AssistantException e) {
            throw new StepExecutionException(e.getMessage(), e);
        }
        if (file == null || file.isEmpty()) {
            file = oracleHome + File.separator + "dbs" + File.separator + "orapw" + dbSettings.getSid();
        }
        File tool = new File(oracleHome, "bin" + File.separator + "orapwd");
        List<String> command = new ArrayList<String>();
        command.add(tool.getPath());
        command.add("file=" + file);
        command.add("force=y");
        command.add("format=12");
        if (skipComplexityCheck) {
            command.add("enforce_complexity=n");
        }
        logger.info(String.join(" ", command));
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        builder.environment().put("ORACLE_HOME", oracleHome);
        try {
            Process process = builder.start();
            try (OutputStream in = process.getOutputStream()) {
                in.write((password + System.lineSeparator()).getBytes(StandardCharsets.UTF_8));
            }
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (process.waitFor() != 0) {
                throw new StepExecutionException("Password file " + file + " not created: " + output);
            }
        } catch (IOException e) {
            throw new StepExecutionException("Password file " + file + " not created: " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new StepExecutionException("Password file " + file + " not created", e);
        }
    }
}
