/*
 * Two static checks on a template's source database. Each builds a `DBInfo` from the home, the
 * database name and the SYSDBA credentials, runs queries and returns a new message list. Neither
 * throws: an `AssistantException` from a query is logged and turned into a message.
 * `validateDVPatchPriv` connects only for a clone template when DV is configured.
 * `validatePDBStatus` returns early for a non-CDB and otherwise reports all closed PDBs in a
 * single message.
 */
package oracle.assistants.dbca.validator.extsupport;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.StringUtils;

/**
 * Static checks on the database a template is created from.
 */
public class CreateTemplateOptionsCheck {

    private static Logger logger = Logger.getLogger(CreateTemplateOptionsCheck.class.getName());

    /**
     * A clone template copies the data files, which a configured data vault (DV) guards: the
     * connecting user then needs the DV_PATCH_ADMIN role.
     */
    public static StatusMessages<ValidationStatusMessage> validateDVPatchPriv(String dbName, String sysDBAUserName,
                                                                             String sysDBAUserPassword, boolean isCloneTemplate,
                                                                             boolean isDVConfigured) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        // If either flag is false, no connection is made and an empty list is returned.
        if (!isCloneTemplate || !isDVConfigured) {
            return messages;
        }
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbName, sysDBAUserName, sysDBAUserPassword);
        try {
            // `session_roles` lists the roles enabled in the current session, so the count is
            // either 0 or positive.
            String[] result = dbInfo.executeQuery("select count(*) from session_roles where role = 'DV_PATCH_ADMIN'");
            // A null or empty result passes without a message. Only a count of exactly 0 is an
            // error; for example, "0 " trims to 0 and is reported, while "1" passes.
            if (result != null && result.length > 0 && Integer.parseInt(result[0].trim()) == 0) {
                logger.log(Level.SEVERE, "The connecting user does not have the DV_PATCH_ADMIN role");
                messages.add(new ValidationStatusMessage(DBCAErrorCode.DV_OWNER_PERM_REQUIRED_ERR));
            }
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Unable to check the DV_PATCH_ADMIN role: " + e.getMessage());
            messages.add(new ValidationStatusMessage(e));
        }
        return messages;
    }

    /**
     * The template reads every pluggable database of a container database: a closed one stops a
     * structure template, and is only a warning for a clone template, which copies the files.
     */
    public static StatusMessages<ValidationStatusMessage> validatePDBStatus(String dbName, String sysDBAUserName,
                                                                           String sysDBAUserPassword, boolean isCloneTemplate) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
        DBInfo dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbName, sysDBAUserName, sysDBAUserPassword);
        try {
            // A non-CDB has no PDBs to check, so the list comes back empty.
            if (!dbInfo.isCDB()) {
                return messages;
            }
            List<String> closedPDBs = PDBInfoHelper.getInstance().getListOfClosedPDBs(dbInfo);
            if (closedPDBs != null && !closedPDBs.isEmpty()) {
                // All closed PDB names are joined into one argument, so two closed PDBs still give
                // one message naming both. The clone flag picks the warning code, and otherwise
                // the error code.
                messages.add(new ValidationStatusMessage(isCloneTemplate ? DBCAErrorCode.PDB_STATUS_NOT_OPEN_WARN
                                                                         : DBCAErrorCode.PDB_STATUS_NOT_OPEN_ERR,
                                                         StringUtils.convertStringListToString(closedPDBs)));
            }
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Unable to check the status of the pluggable databases of " + dbName + ": " + e.getMessage());
            messages.add(new ValidationStatusMessage(e));
        }
        return messages;
    }
}
