/*
 * Runs one precheck for the TDE master key rotation operation, choosing the check by matching the
 * current job's id against RotateTDEMasterKeyPrechecksChildJob. execImpl reads the
 * DBConfigToolSettings setup bean, dispatches to a single validate method, and reports that
 * method's Status through setStatus. Checks that need the live database open a DBInfo through
 * getDBInfo with the SYS DBA credentials held in DBSettings. Most checks collect
 * ValidationStatusMessage entries and hand them to ExceptionManager.advise, where any advice other
 * than CONTINUE yields FAILED. Others throw ValidationException or AssistantException, which leave
 * execImpl before its status is set.
 */
package oracle.assistants.dbca.plugin.job;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.validator.PDBValidationHelper;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.TDEHelper;
import oracle.assistants.dbca.validator.DBSelectionValidator;
import oracle.assistants.dbca.validator.TDEConfigOperationsValidator;
import oracle.assistants.dbca.validator.TDEWalletCreationValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.system.filemgmt.FileSystem;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;

/**
 * Job to perform all prechecks related to Rotate TDE Master Key operation
 */
public class RotateTDEMasterKeyPrechecksJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {

    /**
     * Static so that the nested enum's parse method can log through the same logger as the job.
     */
    private static Logger logger = Logger.getLogger(RotateTDEMasterKeyPrechecksJob.class.getName());

    /**
     * Constructor for the RotateTDEMasterKey prechecks job
     * @param jobContext
     * @param jobStatus
     * @param description
     */
    public RotateTDEMasterKeyPrechecksJob(JobContext jobContext, JobStatus jobStatus, String description) {
        // All three arguments go unchanged to DBCADataDrivenJob; the class keeps no instance
        // fields of its own.
        super(jobContext, jobStatus, description);
    }

    /**
     * Reruns the job through call(). The class holds no per-run state in fields, and each check
     * reads the setup bean again, so settings changed between attempts are seen.
     */
    public void retry() throws Exception {
        call();
    }

    /**
     * Returns true on every path that returns normally; the real outcome is the Status passed to
     * setStatus. The job id picks the check, for example an id of "validate_db_mode" is
     * upper-cased by parse to VALIDATE_DB_MODE and runs validateDbModeReadWrite. An exception
     * thrown by a check propagates out of this method, so the closing setStatus and END log line
     * are not reached in that case.
     */
    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();

        JobContext  jobContext=getJobContext();
        Job currentJob = jobContext.getCurrentJob();
        String jobName = currentJob.getId().toString();

        // Guards both levels before the ignore-prereqs test on the next statement, which
        // dereferences them both; without it that test would throw instead of failing the job
        // cleanly.
        if(null == dbConfigToolSettings.getDbConfigSettings() ||
                null == dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings()) {
            logger.log(Level.SEVERE,"Setup bean dbConfigSettings or configPreferenceSettings is null");
            setStatus(Status.FAILED);
            return true;
        }

        // When the user has asked to ignore prerequisites, no child check runs and the job is
        // marked IGNORED rather than SUCCEEDED.
        if (dbConfigToolSettings.getDbConfigSettings().getConfigPreferenceSettings().isIgnorePreReqs()) {
            logger.log(Level.INFO, "Ignore precheks is set. So skipping the job " + jobName );
            setStatus(Status.IGNORED);
            return true;
        }

        // A null result means the job id names no known check; that case is handled by the else
        // branch, which marks the job FAILED.
        RotateTDEMasterKeyPrechecksChildJob prechecksChildJob = RotateTDEMasterKeyPrechecksChildJob.parse(jobName);
        // Starts as SUCCEEDED; every case below replaces it with the result of its own check.
        Status jobStatus = Status.SUCCEEDED;

        logger.log(Level.INFO,String.format("\n---------- START OF JOB %s ----------\n",jobName));

        if (prechecksChildJob != null) {

            logger.log(Level.INFO, "Processing job : " + jobName);
            String userName = "oracle";

            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            switch (prechecksChildJob) {

                // A current PDB chosen in the settings limits the check to that PDB; with none
                // chosen, every existing PDB must be open read-write, and validateAllPDBs reports
                // a failure by throwing rather than by status.
                case VALIDATE_PDB: {

                    List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
                    PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
                    if (null != pdbSettings) {
                        jobStatus = validatePDB(dbConfigToolSettings);
                    } else {
                        jobStatus = validateAllPDBs(dbConfigToolSettings);
                    }

                    break;
                }
                case VALIDATE_KEYSTORE_PASSWORD:
                    jobStatus = validateKeystorePassword(dbConfigToolSettings);
                    break;
                case VALIDATE_DB_STATUS:
                    jobStatus = validateDbStatus(dbConfigToolSettings);
                    break;
                case VALIDATE_DB_MODE:
                    jobStatus = validateDbModeReadWrite(dbConfigToolSettings);
                    break;
                case VALIDATE_DATAGUARD:
                    // Data Guard checks only apply when Data Guard is configured; otherwise the
                    // step is IGNORED instead of succeeding.
                    if (dbSettings.isDataguardConfigured()) {
                        jobStatus = validateDataguard(dbConfigToolSettings);
                    } else {
                        jobStatus = Status.IGNORED;
                        logger.log(Level.INFO, "Not DG database");
                    }
                    break;
                case VALIDATE_DB_VERSION:
                    jobStatus = validateDBVersion(dbConfigToolSettings);
                    break;
                case VALIDATE_REQUIRED_LIBRARIES:
                    jobStatus = validateRequiredLibraries(dbConfigToolSettings);
                    break;

                default:
                    break;
            }
        } else {
            logger.severe(jobName + " doesn't exist");
            jobStatus = Status.FAILED;
        }

        // Set the status
        setStatus(jobStatus);
        logger.log(Level.INFO,String.format("\n---------- END OF JOB %s ----------\n",jobName));
        return true;
    }

    /**
     * PKCS11 libraries are checked for every non-null keystore type other than FILE, and the TDE
     * CLI plus the KMS library only for types TDEHelper accepts. A type without CLI support yields
     * IGNORED, but messages from the PKCS11 check are still advised afterwards, so a non-CONTINUE
     * advice turns IGNORED into FAILED. For example, type FILE runs no library check and ends
     * IGNORED unless TDEHelper accepts FILE.
     */
    private Status validateRequiredLibraries(DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO, "Method begin: validateRequiredLibraries");
        Status status = Status.SUCCEEDED;

        if (null != dbConfigToolSettings) {

            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

            if (null != dbSettings) {

                StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
                // The RAC node list is fetched whatever the config type; the validators receive it
                // together with the isRAC flag.
                List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
                // Any known config type other than SI counts as RAC; a null type counts as single
                // instance.
                boolean isRAC = (null != dbSettings.getDbConfigType() && (dbSettings.getDbConfigType() != DBConfigType.SI));

                TDEKeystoreConfigType tdeKeystoreConfigType = dbSettings.getTdeKeystoreConfigType();
                if (null != tdeKeystoreConfigType && tdeKeystoreConfigType != TDEKeystoreConfigType.FILE) {
                    messages.addAll(TDEWalletCreationValidator.validatePKCS11Libraries(isRAC, nodes, tdeKeystoreConfigType));
                }

                if (TDEHelper.isTDECliSupportedKeyStoreProviderConfigType(tdeKeystoreConfigType)) {
                    logger.log(Level.INFO, "Validate for tde cli for " + tdeKeystoreConfigType.name() + " keystore config type");
                    messages.addAll(TDEWalletCreationValidator.validateKMSTdeCli(isRAC, nodes, tdeKeystoreConfigType));
                    logger.log(Level.INFO, "Validate lib for " + tdeKeystoreConfigType.name() + " keystore config type");
                    messages.addAll(TDEWalletCreationValidator.validateLibKMS(isRAC, nodes, tdeKeystoreConfigType));
                } else {
                    status = Status.IGNORED;
                }

                if (null == messages || messages.isEmpty()) {
                    logger.log(Level.INFO, "Required libraries are present in the environment");
                } else {
                    Advice advice = ExceptionManager.advise(messages);
                    if(advice != Advice.CONTINUE) {
                        status = Status.FAILED;
                    }
                }
            } else {
                logger.log(Level.SEVERE, "Setup bean dbSettings is null");
                status = Status.FAILED;
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
        }

        return status;
    }

    /**
     * Only the Oracle home version from the DBCAHome singleton matters here; the settings argument
     * is only tested for null. A home older than 12.1 aborts with a ValidationException instead of
     * returning FAILED.
     */
    private Status validateDBVersion(DBConfigToolSettings dbConfigToolSettings) throws ValidationException {
        logger.log(Level.INFO, "Method begin: validateDBVersion");
        Status status = Status.SUCCEEDED;

        if (null != dbConfigToolSettings) {
            DBCAHome oracleHome = DBCAHome.getInstance();
            if (!oracleHome.isVersion121OrHigher()) {
                throw new ValidationException(DBCAErrorCode.TDE_MASTERKEY_ROTATION_NOT_SUPPORTED_ERR);
            }
            logger.log(Level.INFO, "TDE master key rotation supported with this Oracle home version " + oracleHome.getVersion());
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
        }

        return status;
    }


    /**
     * Only a standby whose keystore type is FILE, with TDE config settings present, must supply
     * the primary wallet tar, taken from the source database settings. Its path is checked in
     * three steps, each throwing its own ValidationException: not null or empty, existing on disk,
     * and an extension containing "tar". For example, a file with extension "zip" passes the first
     * two steps and fails the third.
     */
    private Status validateDataguard(DBConfigToolSettings dbConfigToolSettings) throws ValidationException, AssistantException {

        logger.log(Level.INFO, "Method begin: validateDataguard");

        Status status = Status.SUCCEEDED;

        if (null != dbConfigToolSettings) {

            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            // isRAC and the Data Guard flag are computed here but only the config type and isRAC
            // are logged; the decision below uses the role, keystore type and TDE settings.
            boolean isRAC = (null != dbSettings.getDbConfigType() && (dbSettings.getDbConfigType() != DBConfigType.SI));
            logger.log(Level.INFO, "configType: " + String.valueOf(dbSettings.getDbConfigType()) + " isRAC :" + isRAC);
            boolean isdgConfigured = dbSettings.isDataguardConfigured();
            StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
            DatabaseRole dbRole = dbSettings.getDatabaseRole();
            TDEConfigSettings tdeConfigSettings = dbConfigToolSettings.getDbConfigSettings().getTDEConfigSettings();

            // A file based standby database needs the primary wallet tar to be provided
            if (null != tdeConfigSettings && dbSettings.getDatabaseRole() == DatabaseRole.STANDBY && dbSettings.getTdeKeystoreConfigType() == TDEKeystoreConfigType.FILE) {

                // Check if primary wallet tar is provided
                String primaryDBWalletTar = dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings().getTdeWalletLocation();
                if(primaryDBWalletTar == null || primaryDBWalletTar.isEmpty()) {
                    throw new ValidationException(DBCAErrorCode.NO_PRIMARY_TDE_WALLET_TAR_SPECIFIED_ERR);
                } else {
                    logger.log(Level.INFO, "Database role is standby. Primary DB wallet tar "+ primaryDBWalletTar + " is provided");
                }

                // Check primary wallet tar file existence
                File primaryDBWalletTarFile = new File(primaryDBWalletTar);
                if (! primaryDBWalletTarFile.exists()) {
                    throw new ValidationException(DBCAErrorCode.PRIMARY_TDE_WALLET_TAR_NOT_FOUND_ERR,primaryDBWalletTar);
                } else {
                    logger.log(Level.INFO, "Database role is standby. Primary DB wallet tar "+ primaryDBWalletTar + " is present");
                }

                // check primary wallet tar file format
                String extension =  FileSystem.getFileExtension(primaryDBWalletTarFile);
                logger.log(Level.INFO, "tar file extension: " + extension);
                // A substring test, so any extension that contains "tar" is accepted, not only an
                // exact "tar".
                if (extension == null || extension.isEmpty() || ! extension.contains("tar")) {
                    throw new ValidationException(DBCAErrorCode.PRIMARY_TDE_WALLET_NOT_IN_TAR_FORMAT_ERR, primaryDBWalletTar);
                } else {
                    logger.log(Level.INFO, "Database role is standby. Primary DB wallet tar "+ primaryDBWalletTar + " is on tar foramt");
                }

            } else {
                logger.log(Level.INFO, "Database role is primary or standby database is KMS enabled. Primary DB wallet tar is not required for rotate masterkey operation on primary or for KMS enabled standby database");
            }

            // With nothing collected the method returns SUCCEEDED directly; otherwise an advice
            // other than CONTINUE makes the result FAILED.
            if (null == messages || messages.isEmpty()) {
                return status;
            } else {
                Advice advice = ExceptionManager.advise(messages);
                if(advice != Advice.CONTINUE) {
                    status = Status.FAILED;
                    logger.log(Level.SEVERE, "Database role is not primary.");
                }
            }
        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
        }

        return status;
    }

    /**
     * Reads open_mode from v$database and compares the first returned value exactly with "READ
     * WRITE". A database that is not read-write adds an error unless it is a Data Guard standby.
     * When the source DB name is null or empty no query runs and the result stays SUCCEEDED, while
     * a null DBInfo for a named database gives FAILED.
     */
    private Status validateDbModeReadWrite(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {

        logger.log(Level.INFO, "Method begin: validateDbModeReadWrite");
        Status status = Status.SUCCEEDED;

        final String dbReadWriteMode = "READ WRITE";

        if (null != dbConfigToolSettings) {


            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            // Without Data Guard the role is the literal "standalone", so only a configured Data
            // Guard standby can match STANDBY below and be exempt from the read-write rule.
            String role = dbSettings.isDataguardConfigured() ? dbSettings.getDatabaseRole().name() : "standalone";

            StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

            logger.log(Level.INFO, "DB Role: " + role + " , Actual role: " + dbSettings.getDatabaseRole());
            List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
            String sourceDB = dbSettings.getSourceDB();
            String oracleHome = DBCAHome.getInstance().getHome();
            if (null != sourceDB && !sourceDB.isEmpty()) {

                DBInfo dbInfo = getDBInfo(sourceDB, oracleHome, dbSettings);

                if (null != dbInfo) {

                    String[] result = dbInfo.executeQuery("select open_mode from v$database");

                    boolean readWrite = false;
                    // A null or empty query result leaves readWrite false, so it is treated like a
                    // database that is not open read-write.
                    if (result != null &&  result.length > 0 ) {
                        readWrite = result[0].equals(dbReadWriteMode);
                    }

                    // For example "READ ONLY" on a primary or standalone database adds
                    // DB_NOT_IN_READ_WRITE_MODE_ERR, while the same mode on a Data Guard standby
                    // adds nothing.
                    if (! readWrite && ! role.equals(DatabaseRole.STANDBY.name())) {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.DB_NOT_IN_READ_WRITE_MODE_ERR));
                    }

                } else {
                    logger.log(Level.SEVERE, "Source DB is null or empty");
                    status = Status.FAILED;
                }

            }

            if (null == messages || messages.isEmpty()) {
                return status;
            } else {
                Advice advice = ExceptionManager.advise(messages);
                if(advice != Advice.CONTINUE) {
                    status = Status.FAILED;
                    logger.log(Level.SEVERE, "Database is either closed or not in read write mode.");
                }

            }


        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
        }

        return status;
    }

    // validate if database is up and running
    private Status validateDbStatus(DBConfigToolSettings dbConfigToolSettings) {

        logger.log(Level.INFO, "Method begin: validateDbStatus");
        Status status = Status.SUCCEEDED;

        if (null != dbConfigToolSettings) {

            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
            String sourceDB = dbSettings.getSourceDB();
            String oracleHome = DBCAHome.getInstance().getHome();

            if (null != sourceDB && !sourceDB.isEmpty()) {

                DBInfo dbInfo = getDBInfo(sourceDB, oracleHome, dbSettings);

                if (null != dbInfo) {
                    StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
                    DBOperationType dbOperationtype = dbConfigToolSettings.getDBOperationType();

                    // The instance name comes from the connection's SID rather than from the
                    // settings, so the running check targets the instance the DBInfo actually
                    // points at.
                    String instanceName = dbInfo.getSID();
                    messages.addAll(DBSelectionValidator.validateIfInstanceRunning(instanceName, dbInfo, dbOperationtype));
                    messages.addAll(DBSelectionValidator.validateDatabaseStatus(dbInfo,sourceDB));

                    if (null == messages || messages.isEmpty()) {
                        logger.log(Level.INFO, "Database " + sourceDB + " is up and running");
                    } else {
                        Advice advice = ExceptionManager.advise(messages);
                        if(advice != Advice.CONTINUE) {
                            status = Status.FAILED;
                        }

                    }
                } else {
                    logger.log(Level.SEVERE, "DBInfo is null");
                    status = Status.FAILED;
                }

            } else {
                logger.log(Level.SEVERE, "Source DB is null or empty");
                status = Status.FAILED;
            }


        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
        }

        return status;
    }

    // validate if keystore password is correct
    private Status validateKeystorePassword(DBConfigToolSettings dbConfigToolSettings) throws AssistantException, ValidationException {

        logger.log(Level.INFO, "Method begin: validateKeystorePassword");
        Status status = Status.SUCCEEDED;

        if (null != dbConfigToolSettings) {

            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

            if (null != dbSettings) {

                StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
                messages.addAll(isTdeEnabled(dbSettings));
                messages.addAll(TDEConfigOperationsValidator.validateKeystorePassword(dbSettings));
                TDEKeystoreConfigType tdeKeystoreConfigTypeSet = dbSettings.getTdeKeystoreConfigType();
                logger.log(Level.INFO, "TDE Keystore config type: " + tdeKeystoreConfigTypeSet);

                // The HSM password is required only for the EXTERNAL_HSM keystore type; other
                // types skip this check.
                if(tdeKeystoreConfigTypeSet != null && tdeKeystoreConfigTypeSet == TDEKeystoreConfigType.EXTERNAL_HSM) {
                    logger.log(Level.INFO, "Validating TDE HSM Password: ");
                    messages.addAll(validateForTdeHSMPasswords(dbSettings));
                }

                if (null == messages || messages.isEmpty()) {
                    logger.log(Level.INFO, "TDE Keystore password validation successful");
                } else {
                    Advice advice = ExceptionManager.advise(messages);
                    if(advice != Advice.CONTINUE) {
                        status = Status.FAILED;
                    }
                }
            } else {
                logger.log(Level.SEVERE, "Setup bean dbSettings is null");
                status = Status.FAILED;
            }

        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
        }

        return status;
    }

    /**
     * Builds a PDBInfo for the named PDB on the given connection and returns one
     * PDB_NOT_OPEN_IN_RW_MODE_ERR message naming the PDB when PDBValidationHelper reports it is
     * not open read-write; otherwise the returned list is empty.
     */
    private StatusMessages<ValidationStatusMessage> validatePDBOpenMode(DBInfo dbInfo, String pdbName) throws AssistantException {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

        PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdbName, dbInfo);

        if(!PDBValidationHelper.isPDBOpenInRW(pdbInfo, pdbName)) {
            logger.log(Level.SEVERE, "PDB " + pdbName + " must be open in READ WRITE mode to perform the current operation.");
            messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_NOT_OPEN_IN_RW_MODE_ERR, pdbName));
        }
        return messages;
    }

    // validate the PDBName and its presence and mode in database
    private Status validatePDB(DBConfigToolSettings dbConfigToolSettings) throws AssistantException, ValidationException {

        logger.log(Level.INFO, "Method begin: validatePDB");
        Status status = Status.SUCCEEDED;

        if (null != dbConfigToolSettings) {

            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

            if (null != dbSettings) {

                StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
                String sourceDB = dbSettings.getSourceDB();
                String oracleHome = DBCAHome.getInstance().getHome();

                DBInfo dbInfo = getDBInfo(sourceDB, oracleHome, dbSettings);

                // The existing PDB list is read before the current PDB is looked up, so it is
                // fetched even on paths that end up not using it.
                List<PDBSettings> pdbList = PDBInfoHelper.getInstance().getExistingPDBSettings(dbInfo);

                List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
                PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
                if (null != pdbSettings) {
                    String pdbName = pdbSettings.getPdbName();

                    boolean pdbPresent = false;
                    if (null != pdbName) {

                        if (pdbName.equalsIgnoreCase("PDB$SEED")) {
                            logger.log(Level.SEVERE , "Performing operations on PDB$SEED is not allowed");
                            messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_SEED_OPERATION_NOT_ALLOWED));
                        } else {

                            if (null != pdbList) {

                                for (PDBSettings pdb : pdbList) {

                                    // Case-insensitive match, so a configured name "pdb1" is found
                                    // when the database lists "PDB1".
                                    if (pdbName.equalsIgnoreCase(pdb.getPdbName())) {
                                        pdbPresent = true;
                                        break;
                                    }
                                }
                            }

                            if (!pdbPresent) {
                                logger.log(Level.SEVERE, "PDB " + pdbName + " does not exists in the database");
                                messages.add(new ValidationStatusMessage(DBCAErrorCode.PDB_DOESNOT_EXISTS_ERR, pdbName));
                            } else {
                                logger.log(Level.INFO, "PDB " + pdbName + " exists in the database");
                                // A standby PDB is not held to the read-write open mode, matching
                                // the standby exemption in the database-level mode check.
                                if (dbSettings.getDatabaseRole() != DatabaseRole.STANDBY) {
                                    messages.addAll(validatePDBOpenMode(dbInfo, pdbName));
                                }
                            }

                        }

                    }

                }
                if (null == messages || messages.isEmpty()) {
                    return status;
                } else {
                    Advice advice = ExceptionManager.advise(messages);
                    if(advice != Advice.CONTINUE) {
                        status = Status.FAILED;
                    }

                }

            } else {
                logger.log(Level.SEVERE, "Setup bean dbSettings is null");
                status = Status.FAILED;
            }

        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
        }


        return status;
    }

    /**
     * Requires every existing PDB to be open read-write on a non-standby database; on a standby
     * the list stays empty and the check passes. It never returns FAILED: closed PDBs or missing
     * settings raise an AssistantException, and a normal return is always SUCCEEDED.
     */
    private Status validateAllPDBs(DBConfigToolSettings dbConfigToolSettings) throws AssistantException {

        logger.log(Level.INFO, "Method begin: validateAllPDBs");
        Status status = Status.SUCCEEDED;

        if (null != dbConfigToolSettings) {

            DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();

            if (null != dbSettings) {

                String sourceDB = dbSettings.getSourceDB();
                String oracleHome = DBCAHome.getInstance().getHome();
                DBInfo dbInfo = getDBInfo(sourceDB, oracleHome, dbSettings);
                List<String> closedPDBList = new ArrayList<String>();
                if (dbSettings.getDatabaseRole() != DatabaseRole.STANDBY) {
                    // The map comes from PDBInfoHelper, and the helper then picks the PDB names
                    // whose open mode is not read-write.
                    Map<String, String> pdbOpenModeMap = PDBInfoHelper.getInstance().getExistingPDBOpenModeMapExcludingPDBSEED(dbInfo);
                    closedPDBList = PDBInfoHelper.getInstance().checkIfAnyPDBNotInRWMode(pdbOpenModeMap);
                }

                if (null != closedPDBList && !closedPDBList.isEmpty()) {

                    logger.log(Level.SEVERE, "These PDBs are not open in RW mode : " + closedPDBList.toString() + " The current operation needs all the PDBs to be in RW mode.");
                    // The message carries the source DB name and the bracketed list text from
                    // List.toString, for example "[PDB2, PDB3]".
                    throw new AssistantException(DBCAErrorCode.PDB_STATUS_NOT_IN_RW_MODE_ERR, sourceDB, (closedPDBList.toString()));
                }

            } else {
                logger.log(Level.SEVERE, "Setup bean dbSettings is null");
                throw new AssistantException(DBCAErrorCode.BEAN_VALUE_NULL_OR_EMPTY_ERR, "dbSettings");
            }

        } else {
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            throw new AssistantException(DBCAErrorCode.BEAN_VALUE_NULL_OR_EMPTY_ERR, "dbConfigToolSettings");
        }

        return status;
    }

    /**
     * Returns one TDE_WALLET_NOT_CONFIGURED_ERR message naming the database when no TDE wallet is
     * configured, and an empty list when one is configured or the settings are null.
     */
    private Collection<? extends ValidationStatusMessage> isTdeEnabled(DBSettings dbSettings) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();

        if (null != dbSettings) {
            if (!dbSettings.isIsTdeWalletConfigured()) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_WALLET_NOT_CONFIGURED_ERR, dbSettings.getDBName()));
            }
        }
        return messages;
    }

    /**
     * Returns null when the source DB name is null or empty; otherwise asks DBInfoFactory on each
     * call for a connection using the SYS DBA user name and password from the settings. Callers
     * test the null result themselves.
     */
    private DBInfo getDBInfo(String sourceDB, String oracleHome, DBSettings dbSettings) {
        DBInfo dbInfo = null;
        if (null != sourceDB && !sourceDB.isEmpty()) {
            dbInfo = DBInfoFactory.getDBInfo(oracleHome, sourceDB,
                    dbSettings.getSysDBAUserName(),dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        }

        return dbInfo;
    }

    /**
     * The HSM password is checked only when a TDE wallet is configured; when it is not,
     * isTdeEnabled has already reported that. A null or empty password adds
     * TDE_HSM_WALLET_PASSWORD_NOT_SPECIFIED_ERR.
     */
    private StatusMessages<ValidationStatusMessage>
    validateForTdeHSMPasswords(DBSettings dbSettings) throws AssistantException {

        StatusMessages<ValidationStatusMessage> errorMessages = new StatusMessages<ValidationStatusMessage>();

        if (dbSettings.isIsTdeWalletConfigured()) {
            String tdeHsmPassword = dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD);

            if (null == tdeHsmPassword || tdeHsmPassword.isEmpty()) {
                errorMessages.add(new ValidationStatusMessage(DBCAErrorCode.TDE_HSM_WALLET_PASSWORD_NOT_SPECIFIED_ERR));
            }
        }
        return errorMessages;
    }

    /**
     * Enum for mapping various tasks to its jobs of RotateTDEMasterKeyPrechecksJob
     */
    public enum RotateTDEMasterKeyPrechecksChildJob {
        VALIDATE_KEYSTORE_PASSWORD,
        VALIDATE_DB_STATUS,
        VALIDATE_DB_MODE,
        VALIDATE_DATAGUARD,
        VALIDATE_DB_VERSION,
        VALIDATE_REQUIRED_LIBRARIES,
        VALIDATE_PDB;

        /**
         * Parse the selected job
         *
         * @param job
         * @return Job the job which is selected to be processed in the pre-reqs job
         */
        public static RotateTDEMasterKeyPrechecksChildJob parse(String job) {
            RotateTDEMasterKeyPrechecksChildJob prechecksChildJob = null;
            // Upper-casing lets a job id in any case match the constant names.
            String jobName = job.toUpperCase();
            if (null != jobName) {
                try {
                    // valueOf throws for a name with no constant; the exception is logged and
                    // swallowed so parse returns null, which execImpl turns into a FAILED status.
                    prechecksChildJob = RotateTDEMasterKeyPrechecksChildJob.valueOf(jobName);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Job " + jobName + " definition not found at RotateTDEMasterKeyPrechecksChildJob.");
                }
            }

            return prechecksChildJob;
        }
    }
}
