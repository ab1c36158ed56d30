/*
 * Creates Data Guard PDB services on the target database as a job step, and removes them from the
 * RAC nodes on revert. canRunJob decides from the setup bean whether the step runs at all.
 * execImpl and revert both map the current job id to a child-job constant through parse. An
 * unknown id marks the job IGNORED; CREATE_SERVICES goes to createDGServices on execution, or to
 * per-PDB service deletion on revert. Both methods report their outcome only through setStatus and
 * return true whenever they finish without throwing.
 */
package oracle.assistants.dbca.plugin.duplicatedb;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.ServiceConfig;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.plugin.job.DBCADataDrivenJob;
import oracle.assistants.dbca.util.BlobFileUtil;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBServiceHelper;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;

public class CreateDataGuardServiceJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean>
{
    /**
     * Static so that the nested enum's parse method can log through the same logger.
     */
    private static Logger logger = Logger.getLogger(CreateDataGuardServiceJob.class.getName());

    public CreateDataGuardServiceJob(JobContext jobContext, JobStatus jobStatus, String description)
    {
        super(jobContext, jobStatus, description);
    }

    /**
     * All three flags start false, so a setup bean with no DB config settings leaves them false
     * and the job runs. Any exception while reading the settings, such as a null DB settings or
     * preference object, makes the job decline. Example: an SI database with no HA registration
     * gives isSIDB = true and the result is false. A RAC database with neither skip nor check-only
     * set gives true.
     */
    public boolean canRunJob()
    {
        DBConfigSettings dbConfigSettings = null;
        DBSettings dbSettings = null;
        boolean isSIDB = false;
        boolean skipPdbServiceCreation = false;
        boolean checkOnly = false;
        try
        {
            DBConfigToolSettings dbConfigToolSettings = getSetupBean();
            if (dbConfigToolSettings != null && dbConfigToolSettings.getDbConfigSettings() != null) {
                dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
                dbSettings = dbConfigSettings.getDbSettings();
                skipPdbServiceCreation = dbConfigSettings.getConfigPreferenceSettings().isSkipPdbServiceCreation();
                checkOnly = dbConfigSettings.getConfigPreferenceSettings().isCheckOnly();

                // A single-instance database still counts as runnable here when HA registration is
                // required; only SI without registration is excluded.
                isSIDB = (dbSettings.getDbConfigType() == DBConfigType.SI
                        && !dbConfigSettings.isHaRegistrationRequired()) ? true : false;
            }

        } catch (Exception e)
        {
            logger.log(Level.WARNING, "Failed to initialize setupBean.");
            return false;
        }
        if (isSIDB || skipPdbServiceCreation || checkOnly ) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Re-runs the whole job through the inherited call() rather than resuming part-way.
     */
    public void retry() throws Exception
    {
        call();
    }

    @Override
    public Boolean execImpl() throws Exception
    {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        // The job id is matched against the child-job constant names without regard to case; null
        // means the id names no known child job.
        CreateDataGuardServiceChildJob createDataGuardServiceChildJob = CreateDataGuardServiceChildJob.parse(jobName);
        // Replaced either by the result of createDGServices or by IGNORED, so SUCCEEDED survives
        // only for a child job that sets nothing.
        Status jobStatus = Status.SUCCEEDED;
        // Passed down so that createDGServices can report IGNORED itself when creation is switched
        // off, even if canRunJob was bypassed.
        boolean createPdbService = !dbConfigSettings.getConfigPreferenceSettings().isSkipPdbServiceCreation();

        if (createDataGuardServiceChildJob != null)
        {
            logger.log(Level.INFO, "Processing job : " + jobName);
            switch (createDataGuardServiceChildJob)
            {
                case CREATE_SERVICES:
                    // Stays the empty string when there are no PDB config settings; otherwise the
                    // configured domain is passed on unchanged.
                    String pdbServiceDomain ="";
                    if (null != dbConfigSettings.getPDBConfigSettings()){
                        pdbServiceDomain = dbConfigSettings.getPDBConfigSettings().getPdbServiceDomain();
                    }
                    jobStatus = createDGServices(dbConfigSettings, pdbServiceDomain, createPdbService);
                    break;
            }

        } else
        {
            logger.log(Level.INFO, jobName + " does not exist.");
            jobStatus = Status.IGNORED;
        }

        setStatus(jobStatus);
        logger.log(Level.INFO, String.format( "\n---------- END OF JOB %s ----------\n", jobName));
        // The result is true whatever the status; callers must read the status set above to tell
        // success from IGNORED or FAILED.
        return true;
    }

    /**
     * Undoes CREATE_SERVICES only for a RAC CDB that has PDB settings; in every other case nothing
     * is deleted and the status stays SUCCEEDED.
     */
    public boolean revert() throws Exception
    {
        DBConfigToolSettings dbConfigToolSettings = getSetupBean();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        JobContext jobContext = getJobContext();
        Job job = jobContext.getCurrentJob();
        String jobName = job.getId().toString();
        CreateDataGuardServiceChildJob createDataGuardServiceChildJob = CreateDataGuardServiceChildJob.parse(jobName);
        Status jobStatus = Status.SUCCEEDED;
        DBSettings targetDBSettings = dbConfigSettings.getDbSettings();

        if (createDataGuardServiceChildJob != null)
        {
            logger.log(Level.INFO, "Processing job : " + jobName);
            switch (createDataGuardServiceChildJob)
            {
                case CREATE_SERVICES:
                    // A null config type is treated as not RAC, so no deletion is attempted for
                    // it.
                    boolean isRAC = (null != targetDBSettings.getDbConfigType() && (targetDBSettings.getDbConfigType() != DBConfigType.SI)) ? true : false;
                    /*
                     * Skip revert if it's single instance DB
                     */
                    List<PDBSettings> pdbs = targetDBSettings.getPdbSettings();
                    if (isRAC)
                    {
                        // The node list is turned into an array so that each PDB's services are
                        // deleted on every listed RAC node in one call.
                        List<String> nodeList = (targetDBSettings.getRacDBSettings().getRacNodesList());
                        if (null != pdbs && pdbs.size() > 0 && targetDBSettings.isCDB())
                        {
                            logger.log(Level.INFO, "REmoving PDB DG DB services on RAC.");
                            for (PDBSettings pdb : pdbs)
                            {
                                // The seed container is compared without regard to case and
                                // skipped, as are null entries in the PDB list.
                                if (pdb != null && !(pdb.getPdbName().equalsIgnoreCase("PDB$SEED")))
                                {
                                    /*
                                     * Delete the PDB DG services of this PDB on all RAC nodes.
                                     */
                                    DBServiceHelper.getInstance().deletePDBServices(targetDBSettings.getDBUniqueName(), pdb.getPdbName(), nodeList.toArray(new String[nodeList.size()]), true);
                                }
                            }
                        }
                    }
                    break;
            }
        } else
        {
            logger.log(Level.INFO, jobName + " does not exist.");
            jobStatus = Status.IGNORED;
        }

        setStatus(jobStatus);
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));
        return true;
    }

    /**
     * The constant names are the job ids this class handles; a job id must equal one of them after
     * upper-casing.
     */
    public enum CreateDataGuardServiceChildJob
    {
        CREATE_SERVICES;

        /**
         * Upper-cases the id and looks it up with valueOf. Example: "create_services" resolves to
         * CREATE_SERVICES, while "create-services" makes valueOf throw; that is logged and null is
         * returned.
         */
        public static CreateDataGuardServiceChildJob parse(String job)
        {
            CreateDataGuardServiceChildJob createDataGuardServiceChildJob = null;
            String jobName = job.toUpperCase();
            if(jobName != null)
            {
                try {
                    createDataGuardServiceChildJob = CreateDataGuardServiceChildJob.valueOf(jobName);
                } catch (Exception e)
                {
                    logger.log(Level.INFO, "Job " + jobName + " definition not found at CreateDataGuardServiceChildJob.");
                }
            }
            return createDataGuardServiceChildJob;
        }
    }

    /**
     * Returns IGNORED without connecting when creation is off. Otherwise it opens a DBInfo as the
     * SYSDBA user on the DB unique name. On RAC it creates the DG PDB services and then, unless
     * the standby skip flag is set, the custom PDB services named in the service properties file.
     * A single-instance database only logs and still returns SUCCEEDED. Failures in opening the
     * DBInfo or in creating the DG services propagate; failures in the custom-service steps are
     * only logged.
     */
    private Status createDGServices(DBConfigSettings dbConfigSettings, String pdbServiceDomain, boolean createPdbService) throws AssistantException {

        if (createPdbService) {
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();

            // Any non-null config type other than SI counts as RAC; a null type takes the
            // single-instance branch.
            boolean isRAC = (null != dbSettings.getDbConfigType() && (dbSettings.getDbConfigType() != DBConfigType.SI)) ? true : false;
            String dbUniqueName = dbSettings.getDBUniqueName();
            DBInfo dbInfo = null;

            try{
                dbInfo = DBInfoFactory.getDBInfo(DBCAHome.getInstance().getHome(), dbUniqueName, dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
                if (isRAC) {
                    DBServiceHelper dbServiceHelper = DBServiceHelper.getInstance();

                    dbServiceHelper.createDGPDBServiceOnRAC(dbConfigSettings, dbUniqueName, pdbServiceDomain, dbInfo, null, false);

                    logger.log(Level.INFO, "Value of flag skipCustomPDBServiceCreationOnStandby : "
                            + dgConfigSettings.isSkipCustomPDBServiceCreationOnStandby());

                    if(!dgConfigSettings.isSkipCustomPDBServiceCreationOnStandby()){
                        // The outer try covers looking up the properties file path, and the inner
                        // one covers service creation; either failure is logged as a warning and
                        // leaves the result SUCCEEDED.
                        try {
                            String servicePropsFilePath = BlobFileUtil.getServicePropsFilePath(dbConfigSettings);

                            // A null or empty path means there is nothing to create, so only an
                            // info message is written.
                            if (servicePropsFilePath != null && !servicePropsFilePath.isEmpty()) {
                                try {
                                    dbServiceHelper.createCustomPDBServicesOnStandby
                                            (dbConfigSettings, dbInfo, servicePropsFilePath);
                                } catch (Exception e) {
                                    logger.log(Level.WARNING,
                                            "Caught exception while creating custom PDB services on Standby.", e);
                                }
                            } else {
                                logger.log(Level.INFO, "ServiceProps file path doesn't exist, "
                                        + "custom services won't be created.");
                            }
                        } catch (Exception e) {
                            logger.log(Level.WARNING, "Caught exception during service properties file path "
                                    + "retrieval.", e);
                        }
                    }
                } else {
                    logger.log(Level.INFO, "This is SI database. Not creating PDB services.");
                }
            }
            finally
            {
                // dbInfo is still null if getDBInfo threw, so the close is guarded; otherwise the
                // SQL connection is closed even when service creation threw.
                if(null != dbInfo)
                {
                    dbInfo.closeSQLConnection();
                }
            }
        } else {
            logger.log(Level.INFO, "Skip PDB service creation is specified.");
            return Status.IGNORED;
        }
        return Status.SUCCEEDED;
    }

    /**
     * Get list of pdb names and their corresponding custom service properties.
     */
    private HashMap<String, List<ServiceConfig>> getPDBToServiceConfigsMap(DBConfigSettings dbConfigSettings) {

        final ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        String blobFilePath = null;
        Object rawServiceProps = null;
        HashMap<String, List<ServiceConfig>> serviceProps = null;
        ObjectMapper mapper = new ObjectMapper();

        if(configPreferenceSettings != null) {
            blobFilePath = configPreferenceSettings.getExtractedBlobFileLocation();
        }
        if (blobFilePath != null && !blobFilePath.isEmpty()) {
            rawServiceProps = BlobFileUtil.getFieldValueFromInfoFile(blobFilePath, "serviceProps");
        }

        if (rawServiceProps == null) {
            logger.log(Level.WARNING, "Could not create custom services as rawServiceProps is null.");
        }

        if(rawServiceProps != null) {
            // The anonymous TypeReference subclass keeps the generic type at run time, so Jackson
            // builds ServiceConfig lists inside a HashMap rather than plain maps.
            serviceProps = mapper.convertValue(rawServiceProps, new TypeReference<HashMap<String, List<ServiceConfig>>>() {
            });

            logger.log(Level.INFO, "Service properties from info.json file : " + serviceProps);
        }

        return serviceProps;
    }
}
