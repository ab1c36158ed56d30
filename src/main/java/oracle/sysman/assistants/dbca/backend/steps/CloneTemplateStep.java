/*
 * Backs a source database up with recovery manager in one of two ways, picked by the step id this
 * instance was built with. Both ways derive their target from the same backup file name of the
 * template settings. The recovery manager session is always released in the outer finally, before
 * any template is written.
 */
package oracle.sysman.assistants.dbca.backend.steps;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.driver.backend.util.RMANHelper;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.rmanEngine.RMANEngine;
import oracle.sysman.assistants.util.rmanUtil.RMANUtil;
import oracle.sysman.assistants.util.step.StepID;

/**
 * The backup part of a clone template. The compression step backs the data files of the source
 * database up, compressed, beside the template (a database that does not archive its redo is
 * backed up mounted); the template step backs its control file up there too and writes the clone
 * template.
 */
public class CloneTemplateStep extends DBCAStep {

    public CloneTemplateStep(StepID id) {
        // The id is cast, so a step id that is not a DBCAStepID fails here with a
        // ClassCastException.
        super((DBCAStepID) id, "Creating the clone template");
    }

    @Override
    protected void run(Host host) throws Exception {
        DBConfigSettings config = settings().getDbConfigSettings();
        DBSettings dbSettings = config.getDbSettings();
        String backupFile = TemplateDataGatheringStep.backupFile(config.getTemplateConfigSettings());
        RMANEngine rman = RMANUtil.getRMANUtil(RMANHelper.getRMANConnectionInfo(DBCAHome.getInstance().getHome(),
                dbSettings, host.getLoggingFolder(), false), null).getRMANEngine(true, false);
        try {
            rman.connect(dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
            if (getID() == DBCAStepID.CLONE_RMAN_COMPRESSION) {
                DBInfo dbInfo = sourceDB(dbSettings);
                boolean online = dbInfo.isArchiveLogEnabled();
                if (!online) {
                    rman.executeRman("shutdown immediate;");
                    rman.executeRman("startup mount;");
                }
                // The finally reopens a mounted database even when the backup command throws, so
                // the source is not left closed.
                try {
                    rman.executeRman("backup as compressed backupset database format '" + backupFile + "';");
                } finally {
                    if (!online) {
                        rman.executeRman("alter database open;");
                    }
                }
                // Returning here skips the template writing below, but the outer finally still
                // closes the recovery manager session.
                return;
            }
            // The control file backup takes a name derived from the data file backup's name, so
            // both files land together.
            rman.executeRman(RMANHelper.getControlFileBackupCommand(TemplateUtil.getInstance().getBackupControlfileName(backupFile)));
        } finally {
            rman.done();
        }
        // Only the non-compression id reaches this point, after the session has been closed; the
        // template is marked as a clone before it is written.
        TemplateSettings template = config.getTemplateConfigSettings().getTemplateCreationSettings();
        template.setClone(true);
        template.setPath(TemplateUtil.getInstance().getTemplateFileToBeCreated(config.getTemplateConfigSettings()));
        TemplateUtil.getInstance().createTemplate(settings());
    }
}
