/*
 * Checks the service names configured for each pluggable database before a cluster database
 * operation goes ahead, and collects the failures in a shared message list that
 * getValidationStatusMessages returns. validate runs only when PDB service creation is not
 * skipped, the database is not single-instance and the PDB list is non-empty. It skips null
 * entries, entries without a name and the seed PDB. For each remaining PDB it checks the length
 * and allowed characters of the read-write and read-only service names. When the operation is not
 * database creation, it also asks the cluster layer whether either service already exists. Null or
 * empty names are never reported by any of the three checks.
 */
package oracle.assistants.dbca.validator;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.Service;
import oracle.cluster.impl.database.DatabaseFactoryImpl;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;

public class PDBServiceValidator implements CompositeValidator {

    private static Logger logger = Logger.getLogger(PDBServiceValidator.class.getName());
    /**
     * Static, so every instance of this validator shares one list; validate clears it on entry, so
     * it holds only the findings of the latest call.
     */
    private static StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<>();

    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        errorMessages.clear();
        logger.info("Inside PDBServiceValidator");
        DBConfigToolSettings dbConfigToolSettings =
                flowContext.getBean(DBConfigToolSettings.class);
        // Any operation type other than CREATE_DB counts as working on an existing database, and
        // only then does the service-existence check below run.
        boolean createDatabase = dbConfigToolSettings.getDBOperationType() ==
                DBOperationType.CREATE_DB ? true : false;
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
        // Every configuration type except SI is treated as a cluster, so a single-instance
        // database gets no service checks at all.
        boolean isRac = dbSettings.getDbConfigType() != DBConfigType.SI;
        String dbUniqueName = dbSettings.getDBUniqueName();

        if (!configPreferenceSettings.isSkipPdbServiceCreation() && isRac &&
                (null != pdbSettingsList) && !pdbSettingsList.isEmpty()) {
            for (PDBSettings pdbSettings : pdbSettingsList) {
                if ((null != pdbSettings) &&
                        pdbSettings.getPdbName() != null && !pdbSettings.getPdbName().equalsIgnoreCase("PDB$SEED")) {
                    if (!createDatabase) {
                        errorMessages.addAll(validatePDBServiceExistence(dbUniqueName,
                                pdbSettings.getPdbServiceName(), pdbSettings.getPdbReadOnlyServiceName()));
                    }
                    // Length and character checks run for every operation type, and all findings
                    // for one PDB are appended, so one name can yield both a length error and a
                    // character error.
                    errorMessages.addAll(validateDBServiceNameLength(pdbSettings.getPdbServiceName(),
                            pdbSettings.getPdbReadOnlyServiceName()));
                    errorMessages.addAll(validateDBServiceName(pdbSettings.getPdbServiceName(),
                            pdbSettings.getPdbReadOnlyServiceName()));
                }
            }
        }
    }

    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        // Returns the shared list itself, so a later validate call clears what an earlier caller
        // is holding.
        return errorMessages;
    }

    public StatusMessages<ValidationStatusMessage> validateDBServiceName(String pdbServiceName,
                                                                         String pdbROServiceName) {
        logger.log(Level.INFO, "Entering method validateDBServiceName ..");
        StatusMessages<ValidationStatusMessage> message = new StatusMessages<>();
        // VALIDATION PATTERN
        final Pattern pattern = Pattern.compile("^[a-zA-Z0-9_.-]*$");
        if (null != pdbServiceName && !pdbServiceName.isEmpty()) {
            Matcher matcher = pattern.matcher(pdbServiceName);
            if (!matcher.matches()) {
                logger.log(Level.SEVERE, "DB service name :" + pdbServiceName +
                        " uses unsupported chars");
                // The two names are checked independently, so one call can return up to two
                // messages.
                message.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_SERVICE_NAME_ERR,
                        pdbServiceName));
            }
        }
        if (null != pdbROServiceName && !pdbROServiceName.isEmpty()) {
            Matcher matcher = pattern.matcher(pdbROServiceName);
            if (!matcher.matches()) {
                logger.log(Level.SEVERE, "DB ro service name :" + pdbROServiceName +
                        " uses unsupported chars");
                message.add(new ValidationStatusMessage(DBCAErrorCode.INVALID_SERVICE_NAME_ERR,
                        pdbROServiceName));
            }
        }
        return message;
    }

    public StatusMessages<ValidationStatusMessage> validateDBServiceNameLength(String pdbServiceName,
                                                                               String pdbROServiceName) {
        logger.log(Level.INFO, "Entering method validateDBServiceNameLength ..");
        StatusMessages<ValidationStatusMessage> message = new StatusMessages<>();
        // The limit is strict: a 64-character name passes, and a 65-character name yields an error
        // carrying both the name and the limit.
        int maxServiceNameLength = 64;
        if (null != pdbServiceName && !pdbServiceName.isEmpty() && pdbServiceName.length()>maxServiceNameLength) {
            logger.log(Level.SEVERE, "DB service name :" + pdbServiceName +
                    " exceeds maximum allowed length.");
            message.add(new ValidationStatusMessage(DBCAErrorCode.SERVICE_NAME_LENGTH_EXCCEDED_ERR,
                    pdbServiceName,maxServiceNameLength));
        }
        if (null != pdbROServiceName && !pdbROServiceName.isEmpty() && pdbROServiceName.length()>maxServiceNameLength) {
            logger.log(Level.SEVERE, "DB RO service name :" + pdbROServiceName +
                    " exceeds maximum allowed length.");
            message.add(new ValidationStatusMessage(DBCAErrorCode.SERVICE_NAME_LENGTH_EXCCEDED_ERR,
                    pdbROServiceName,maxServiceNameLength));
        }
        return message;
    }

    private StatusMessages<ValidationStatusMessage> validatePDBServiceExistence(String dbUniqueName,
                                                                                String pdbServiceName, String pdbROServiceName) {
        logger.log(Level.INFO, "Entering method validateDBServiceExistence.");
        StatusMessages<ValidationStatusMessage> message = new StatusMessages<>();
        try {
            // A SoftwareModuleException can only arise here, while obtaining the factory, because
            // each getService call below catches every exception itself; it becomes a
            // SERVICE_EXISTENCE_CHECK_ERR message with the exception text.
            DatabaseFactoryImpl dbFactory = DatabaseFactoryImpl.getInstance();
            if (null != pdbServiceName && !pdbServiceName.isEmpty()) {
                Service pdbService = null;
                try {
                    // A non-null result means the service is already registered under this
                    // database unique name.
                    pdbService = dbFactory.getService(dbUniqueName, pdbServiceName);
                    if (null != pdbService) {
                        logger.log(Level.SEVERE, "PDB service '"+pdbServiceName+"' already exists.");
                        message.add(new ValidationStatusMessage(DBCAErrorCode.PDB_SERVICE_EXISTS_ERR, pdbServiceName));
                    }
                } catch (Exception e) {
                    // Any failure of the lookup, not only a missing service, is treated as the
                    // service being absent and adds no message.
                    logger.log(Level.INFO, "PDB service '"+pdbServiceName+"' does not exist.");
                }
            }
            if (null != pdbROServiceName && !pdbROServiceName.isEmpty()) {
                Service pdbRoService = null;
                try {
                    pdbRoService = dbFactory.getService(dbUniqueName, pdbROServiceName);
                    if (null != pdbRoService) {
                        logger.log(Level.SEVERE, "PDB service '"+pdbROServiceName+"' already exists.");
                        message.add(new ValidationStatusMessage(DBCAErrorCode.PDB_SERVICE_EXISTS_ERR, pdbROServiceName));
                    }
                } catch (Exception e) {
                    logger.log(Level.INFO, "PDB service '"+pdbROServiceName+"' does not exist.");
                }
            }
        } catch (SoftwareModuleException e) {
            logger.log(Level.SEVERE, "Failed to check PDB service existence", e);
            message.add(new ValidationStatusMessage(DBCAErrorCode.SERVICE_EXISTENCE_CHECK_ERR,
                    e.getMessage()));
        }
        return message;
    }

}
