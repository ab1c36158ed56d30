/*
 * Runs checks after a pluggable database has been picked for deletion or configuration, recording
 * problems in this instance's message list instead of stopping the flow. For DELETE_PDB it asks
 * the container, through DBSelectionHelper's DBInfo, whether the PDB has guaranteed restore
 * points. For CONFIGURE_PDB with a snapshot name, it opens its own DBInfo with the SYSDBA
 * credentials and checks that the snapshot exists. A failed query becomes a warning or an error
 * message rather than an exception.
 */
package oracle.assistants.dbca.validator;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

public class PostPDBSelectionValidator implements CompositeValidator {
    private static Logger logger = Logger.getLogger(PostPDBSelectionValidator.class.getName());
    /**
     * Per-instance list, cleared at the start of each validate call, so it holds only the latest
     * run's results.
     */
    private StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();

    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        errorMessages.clear();
        logger.info("Inside PDBSelectionValidator");
        DBConfigSettings dbConfigSettings =  flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        // PDBInfoHelper picks the current PDB from the list. Its name feeds both the restore-point
        // query and the snapshot lookup.
        PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
        String pdbName = pdbSettings.getPdbName();
        if(dbConfigSettings.getPDBConfigSettings().getPdbMgmtType() == PDBMgmtType.DELETE_PDB) {
      
            //escape quotes so the name cannot break out of the SQL string literal
            String quotedPdbName = pdbName == null ? null : pdbName.replace("'", "''");
            // lower() on both sides makes the name match case-insensitive, so Sales matches SALES.
            // Only guaranteed restore points are returned.
            String sql = String.format("select r.name from v$restore_point r, v$pdbs p where r.con_id = p.con_id and lower(p.name) = lower('%s') and GUARANTEE_FLASHBACK_DATABASE = 'YES'", quotedPdbName);
            DBInfo dbInfoObject = DBSelectionHelper.getInstance().getDBInfoObject(dbConfigSettings);
            try {
                String[] pdbGrp = dbInfoObject.executeQuery(sql);
                // Any returned row adds an error that lists the restore point names joined by
                // commas, for example RP1,RP2, together with the PDB name.
                if (pdbGrp != null && pdbGrp.length > 0) {
                    errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_DELETE_GUARANTEED_RESTORE_POINT_ERR, new Object[] {String.join(",", pdbGrp),pdbName}));
                }
            } catch (AssistantException exp) {
                // If the query cannot run, the failure is logged and recorded as a warning about
                // the PDB rather than as an error.
                logger.log(Level.WARNING, "Failed to load Guaranteed Restore Points from PDB. " + exp.getMessage(), exp);
                //Add informational validation warning message that the deletion operation may fail if PDB contains restore point
                errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_UNABLE_TO_GET_RESTORE_POINT_WARN, new Object[] {pdbName}));
            }
        }
        try{
            // Checked in its own try block, so a snapshot lookup failure does not undo messages
            // already added by the delete check.
            if(dbConfigSettings.getPDBConfigSettings().getPdbMgmtType() == PDBMgmtType.CONFIGURE_PDB) {
                PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
                String snapshotName = pdbConfigSettings.getPdbSnapshotName();
                // A null or empty snapshot name skips the existence check entirely.
                if(snapshotName != null && ! snapshotName.isEmpty()) {
                    String dbName = dbSettings.getSourceDB();
                    String sysDBAUserName = dbSettings.getSysDBAUserName();
                    String sysDBAPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
                    DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbName, sysDBAUserName,
                            sysDBAPassword);
                    List<String> pdbSnapshots = new ArrayList<String>();
                    // Lists the snapshots that already exist for the selected PDB, using a DBInfo
                    // built from the source database name and the SYSDBA credentials.
                    pdbSnapshots = PDBInfoHelper.getInstance().getExistingPDBSnapshots(dbInfo, pdbSettings.getPdbName());
                    // Compared case-insensitively, so a requested snap1 is satisfied by an
                    // existing SNAP1. The error is added only when no name matches.
                    if (!pdbSnapshots.stream().anyMatch(snapshotName::equalsIgnoreCase)) {
                        errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_SNAPSHOT_DOESNOT_EXISTS_ERR, new Object[] {snapshotName}));
                    }
                }
            }
        } catch (AssistantException exp) {
            logger.log(Level.WARNING, "Failed to fetch PDB snapshots details", exp);
              // A failure to connect or list snapshots is reported as an error carrying the
              // exception message.
              errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.FAILED_TO_CHECK_PDB_SNAPSHOT_EXISTENCE_ERR, new Object[] {exp.getMessage()}));
        }
    }

    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return errorMessages;
    }

}
