package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.driver.backend.steps.RMANRestoreFromBackupStep;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.rmanEngine.RMANEngine;
import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * The first part of a database created from a clone template: the entry of the new instance, then
 * the data files restored from the template's backup. While scripts are generated, the restore's
 * parameter file and recovery manager commands are written among the scripts instead.
 */
public class CloneDBRestoreStep extends DBCAStep {

    public CloneDBRestoreStep() {
        super(DBCAStepID.CLONE_DB_CREATION_RMAN_RESTORE, "Copying database files");
    }

    @Override
    protected void run(Host host) throws Exception {
        callStep(StepFactory.getStep(DBCAStepID.DB_ENTRY), host, PROGRESS_UNIT / 5);
        callStep(host.getCurrentMode() == 2 ? new RestoreScript(host) : StepFactory.getStep(DBCAStepID.RMAN_RESTORE_FROM_BACKUP),
                host, PROGRESS_UNIT);
    }

    /** Takes back the entry of the new instance. */
    @Override
    public void cancel(StepContext stepContext) throws StepExecutionException {
        StepFactory.getStep(DBCAStepID.DB_ENTRY).cancel(stepContext);
    }

    /**
     * The restore written among the scripts: the instance is mounted with the restore's parameter file
     * kept there, and the main script runs the recovery manager commands from their own script.
     */
    private static class RestoreScript extends RMANRestoreFromBackupStep {

        private final Host host;

        private final File pfile;

        private final File commands;

        RestoreScript(Host host) {
            this.host = host;
            pfile = new File(host.getScriptsDestination(), "rmanRestorePfile.ora");
            commands = new File(host.getScriptsDestination(), "rmanRestoreDatafiles.rman");
        }

        @Override
        public void createPfileForRMAN(DBConfigSettings dbConfigSettings, String pFileForRMAN) throws StepExecutionException {
            super.createPfileForRMAN(dbConfigSettings, pfile.getPath());
            commands.delete();
        }

        @Override
        public void startupDatabaseMount(StepSQLInterface sqlEngine, String pFileForRMAN)
                throws SQLFatalErrorException, InterruptedException {
            super.startupDatabaseMount(sqlEngine, pfile.getPath());
        }

        @Override
        public RMANEngine getRMANEngine(DBSettings dbSettings, String loggingFolder) {
            return new RMANEngine(null) {
                @Override
                public void executeRman(String command) throws RMANFatalErrorException, InterruptedException {
                    try {
                        if (!commands.exists()) {
                            host.getStepSQLInterface().executeSql("host " + host.getOracleHome() + File.separator + "bin"
                                    + File.separator + "rman target / cmdfile=" + commands.getPath());
                        }
                        Files.write(commands.toPath(), (command.trim().replaceFirst(";?$", ";") + "\n").getBytes(StandardCharsets.UTF_8),
                                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                    } catch (IOException | SQLFatalErrorException e) {
                        throw new RMANFatalErrorException("Cannot write the script " + commands, e);
                    }
                }
            };
        }
    }
}
