package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;

/**
 * Makes the entry of the new instance: its parameter file from the init parameters, its password file
 * and, unless told not to, its oratab line; a cluster database is registered with the cluster with
 * its instances on their nodes.
 */
public class DBEntryStep extends DBCAStep {

    public DBEntryStep() {
        super(DBCAStepID.DB_ENTRY, "Creating the instance entry");
    }

    @Override
    protected void run(Host host) throws Exception {
        String sid = sid(host);
        InstanceEntryManipulator entries = instanceEntries(host);
        List<String> lines = new ArrayList<String>();
        for (DBParameter parameter : host.getInitParamAttributes().getDBParameters()) {
            String value = resolve(parameter.getStringValue());
            if (parameter.isInclude() && value != null && !value.isEmpty()) {
                lines.add((parameter.getInstance() != null ? parameter.getInstance() + "." : "") + parameter.getName() + "=" + value
                        + (Character.isDigit(value.charAt(value.length() - 1)) ? unit(parameter.getUnit()) : ""));
            }
        }
        write(initFile(host), lines);
        String passwordFile = host.getCommonAttributes().getPasswordFile();
        passwordFile = passwordFile != null ? resolve(passwordFile) : entries.getPasswordFile(sid);
        if (host.getCurrentMode() == 2) {
            // The scripts' shell script makes the password file, prompting for the password, then runs the main script.
            String bin = host.getOracleHome() + File.separator + "bin" + File.separator;
            String shell = host.getScriptsDestination() + File.separator + sid + ".sh";
            write(shell, List.of("#!/bin/sh", bin + "orapwd file=" + passwordFile + " force=y format=12.2",
                    bin + "sqlplus /nolog @" + host.getScriptsDestination() + File.separator + sid + ".sql"));
            new File(shell).setExecutable(true);
            return;
        }
        createPasswordFile(host.getOracleHome(), passwordFile, host.getCommonAttributes().getPassword("SYS"));
        if (!host.isNoOratabEntry()) {
            entries.addEntry(sid, true, false);
        }
        if (host.isOPS()) {
            callStep(StepFactory.getBasicStep(StepID.HA_REGISTRATION_SIDB), host, 0);
        }
    }

    /** The letter of a size parameter's unit: none for bytes (1), K, M, G, T for 2, 4, 8, 16. */
    static String unit(short unit) {
        int power = Integer.numberOfTrailingZeros(unit);
        return power > 0 && power < 5 ? "KMGT".substring(power - 1, power) : "";
    }

    /** Takes back the entry: the oratab line, the password and parameter files. */
    @Override
    public void cancel(StepContext stepContext) throws StepExecutionException {
        Host host = (Host) stepContext;
        try {
            if (!host.isNoOratabEntry()) {
                instanceEntries(host).removeEntry(sid(host));
            }
            String passwordFile = host.getCommonAttributes().getPasswordFile();
            new File(passwordFile != null ? resolve(passwordFile) : instanceEntries(host).getPasswordFile(sid(host))).delete();
            new File(initFile(host)).delete();
        } catch (Exception e) {
            throw new StepExecutionException(e.getMessage(), e);
        }
    }

    /** Runs the home's password file tool (which makes the file's folder), giving it the SYS password on its input. */
    static void createPasswordFile(String oracleHome, String file, String password)
            throws IOException, StepExecutionException, InterruptedException {
        Process process = new ProcessBuilder(oracleHome + File.separator + "bin" + File.separator + "orapwd",
                "file=" + file, "force=y", "format=12.2").redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write(((password == null ? "" : password) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new StepExecutionException(output.trim());
        }
    }
}
