/*
 * Runs datapatch or the utlrp recompilation script against a database as one of two child jobs.
 * execImpl takes the child job name from this job's id and routes it to runDatapatch or
 * recompileInvalidObjects. Both helpers read DBSettings and RunDataPatchSettings from the setup
 * bean and connect with the SYSDBA credentials. They optionally merge closed PDBs into the skip
 * list, open PDBs in a container database and then run the tool. Each helper returns a Status that
 * execImpl records with setStatus.
 */
package oracle.assistants.dbca.plugin.job;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.PDBUtil;
import oracle.assistants.common.util.SQLCommandConstants;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.RunDataPatchSettings;
import oracle.assistants.dbca.driver.backend.util.DatapatchHelper;
import oracle.assistants.dbca.util.DBUtil;
import oracle.install.commons.pilot.bean.JobContext;
import oracle.install.commons.pilot.bean.JobStatus;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;

public class ConfigureDBDatapatchUtlrpJob extends DBCADataDrivenJob<DBConfigToolSettings, Boolean> {
    private static Logger logger = Logger.getLogger(ConfigureDBDatapatchUtlrpJob.class.getName());

    public ConfigureDBDatapatchUtlrpJob(JobContext jobContext, JobStatus jobStatus, String desc) {
        super(jobContext, jobStatus, desc);
    }

    /**
     * Re-runs the job through call() without resetting anything first.
     */
    public void retry() throws Exception {
        call();
    }

    @Override
    public Boolean execImpl() throws Exception {
        DBConfigToolSettings setupBean = this.getSetupBean();
        getJobContext();
        // The child job name comes from this job's own id, not from the context's current job.
        Job                  job        = this;
        String               jobName    = job.getId().toString();

        // Both nested settings objects are checked up front, so the helpers can dereference
        // dbConfigSettings without guarding it.
        if((setupBean.getDbConfigSettings()==null) || (setupBean.getDbConfigSettings().getConfigPreferenceSettings()==null)){

            logger.log(Level.SEVERE,"Setup bean dbConfigSettings or configPreferenceSettings is null");
            this.setStatus(Status.FAILED);
            return true;
        }

        ConfigureDBDatapatchUtlrpChildJob childJob =
                ConfigureDBDatapatchUtlrpChildJob.parse(jobName);


        Status jobStatus = Status.SUCCEEDED;

        logger.log(Level.INFO, String.format("\n---------- START OF JOB %s ----------\n", jobName));


        if (childJob != null) {
            logger.log(Level.INFO, "Processing job : " + jobName);
            switch (childJob) {
            case RUN_DATAPATCH:
                jobStatus = runDatapatch(setupBean);
                break;
            case RECOMPILE_INVALID_OBJECTS:
                jobStatus = recompileInvalidObjects(setupBean);
                break;
            // A parsed value not listed here keeps the SUCCEEDED default.
            default:
                break;
            }
        }
        else {
            // An unrecognised name fails the job instead of skipping it.
            logger.severe(jobName + " does not exist");
            jobStatus = Status.FAILED;
        }

        this.setStatus(jobStatus);
        logger.log(Level.INFO, String.format("\n---------- END OF JOB %s ----------\n", jobName));

        return true;
    }

    /**
     * Returns FAILED only when the setup bean, DBSettings or RunDataPatchSettings is missing. A
     * datapatch I/O failure surfaces as an AssistantException with DATAPATCH_FAILED_ERR naming the
     * source database.
     */
    private Status runDatapatch(final DBConfigToolSettings setupBean) throws AssistantException {
        logger.log(Level.INFO, "Method begin: runDatapatch");

        Status status = Status.SUCCEEDED;

        // Run the datapatch tool on the database
        if((setupBean != null)){
            DBConfigSettings dbConfigSettings =  setupBean.getDbConfigSettings();
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            RunDataPatchSettings runDataPatchSettings = dbConfigSettings.getRunDataPatchSettings();

            boolean isRAC = false;
            // Any non-null configuration type other than SI counts as RAC, and a null type counts
            // as single instance. The flag is passed on to the PDB-opening calls.
            if (dbSettings != null && (null != dbSettings.getDbConfigType()) && (dbSettings.getDbConfigType() != DBConfigType.SI)){
                isRAC = true;
            }
            logger.log(Level.INFO, "isRAC:"+isRAC);

            if(dbSettings!=null && runDataPatchSettings!=null){
                List<String> skipPDBs = runDataPatchSettings.getSkipPDBs();
                List<String> pdbsToPatch = runDataPatchSettings.getPdbsToRunDatapatch();
                boolean isSkipClosedPDBs = runDataPatchSettings.isSkipClosedPDBs();

                DBInfo dbInfo = DBInfoFactory.getDBInfo(
                        dbSettings.getOracleHome(),
                        dbSettings.getSourceDB(),
                        dbSettings.getSysDBAUserName(),
                        dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

                // Closed PDBs are appended to a non-empty skip list or replace an empty or null
                // one. Either way they end up in the skip list handed to datapatch.
                if(isSkipClosedPDBs){
                    List<String> closedPDBs = PDBInfoHelper.getInstance().getListOfClosedPDBs(dbInfo);
                    if(closedPDBs != null && !closedPDBs.isEmpty()){
                        if(skipPDBs != null && !skipPDBs.isEmpty()){
                            skipPDBs.addAll(closedPDBs);
                        }
                        else{
                            skipPDBs = closedPDBs;
                        }
                    }
                }

                // In a container database, an explicit patch list opens just those PDBs; otherwise
                // openPDBs receives the merged skip list.
                if(dbSettings.isCDB()) {
                    if(pdbsToPatch != null && pdbsToPatch.size() > 0) {
                        logger.log(Level.INFO, "Open only pdbs to patch:"+pdbsToPatch.size());
                        PDBUtil.openPDBList(dbInfo, pdbsToPatch, isRAC);
                    }
                    else {
                        PDBUtil.openPDBs(dbInfo, skipPDBs, isRAC);
                    }
                }

                try {
                    // A non-empty skip list takes precedence over an explicit patch list. Example:
                    // skipPDBs is empty, pdbsToPatch is [PDB1] and isSkipClosedPDBs is true with
                    // closed PDBs [PDB2]. skipPDBs becomes [PDB2], so the skip-list variant runs,
                    // and pdbsToPatch only decided which PDBs were opened.
                    if(skipPDBs != null && skipPDBs.size() > 0) {
                        DatapatchHelper.runDatapatchWithSkipPDBList(dbSettings, skipPDBs, false, null, false);
                    } else if (pdbsToPatch != null && pdbsToPatch.size() > 0) {
                        DatapatchHelper.runDatapatch(dbSettings, pdbsToPatch);
                    }
                    else{
                        // With neither list, datapatch runs with only the database settings.
                        DatapatchHelper.runDatapatch(dbSettings);
                    }
                } catch (IOException e) {
                    throw new AssistantException(e, AssistantErrorCode.DATAPATCH_FAILED_ERR, new Object[]{dbSettings.getSourceDB()});
                }

            }
            else{
                logger.log(Level.SEVERE, "Setup bean dbSettings or runDataPatchSettings is null");
                status = Status.FAILED;
            }
        }
        else{
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
        }
        return status;
    }

    /**
     * Applies the same settings checks, RAC test and closed-PDB merge as runDatapatch, but has no
     * include list. In a CDB it opens PDBs using the skip list, then runs utlrp through
     * DBUtil.runSQLScript with that same skip list.
     */
    private Status recompileInvalidObjects(final DBConfigToolSettings setupBean) throws AssistantException {
        logger.log(Level.INFO, "Method begin: recompileInvalidObjects");

        Status status = Status.SUCCEEDED;

        if((setupBean != null)){
            DBConfigSettings dbConfigSettings =  setupBean.getDbConfigSettings();
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            RunDataPatchSettings runDataPatchSettings = dbConfigSettings.getRunDataPatchSettings();

            if (dbSettings != null && runDataPatchSettings != null) {
                List<String> skipPDBs = runDataPatchSettings.getSkipPDBs();
                boolean isSkipClosedPDBs = runDataPatchSettings.isSkipClosedPDBs();

                boolean isRAC = false;
                if ((null != dbSettings.getDbConfigType()) && (dbSettings.getDbConfigType() != DBConfigType.SI)) {
                    isRAC = true;
                }

                DBInfo dbInfo = DBInfoFactory.getDBInfo(
                        dbSettings.getOracleHome(),
                        dbSettings.getSourceDB(),
                        dbSettings.getSysDBAUserName(),
                        dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

                if (isSkipClosedPDBs) {
                    List<String> closedPDBs = PDBInfoHelper.getInstance().getListOfClosedPDBs(dbInfo);
                    if (closedPDBs != null && !closedPDBs.isEmpty()) {
                        if (skipPDBs != null && !skipPDBs.isEmpty()) {
                            skipPDBs.addAll(closedPDBs);
                        } else {
                            skipPDBs = closedPDBs;
                        }
                    }
                }

                if (dbSettings.isCDB()) {
                    PDBUtil.openPDBs(dbInfo, skipPDBs, isRAC);
                }

                // compile invalid objects by running utlrp
                String sqlCommand = String.format(SQLCommandConstants.UTLRP_SQL, dbSettings.getOracleHome());
                // skipPDBs may still be null here when no skip list is configured and no closed
                // PDBs were found.
                DBUtil.runSQLScript(dbSettings, sqlCommand, skipPDBs);
            } else {
                logger.log(Level.SEVERE, "Setup bean dbSettings or runDataPatchSettings is null");
                status = Status.FAILED;
            }
        }
        else{
            logger.log(Level.SEVERE, "Setup bean dbConfigToolSettings is null");
            status = Status.FAILED;
        }
        return status;
    }


    public enum ConfigureDBDatapatchUtlrpChildJob {
        RUN_DATAPATCH,
        RECOMPILE_INVALID_OBJECTS;

        /**
         * The name is upper-cased before valueOf, so matching ignores case. A name with no
         * matching constant is logged and returned as null, which execImpl treats as a failure.
         */
        public static ConfigureDBDatapatchUtlrpChildJob parse(String job) {
            ConfigureDBDatapatchUtlrpChildJob configureDBDatapatchUtlrpChildJob = null; // Default
            String jobName = job.toUpperCase();

            if(jobName != null) {
                try {
                    configureDBDatapatchUtlrpChildJob = ConfigureDBDatapatchUtlrpChildJob.valueOf(jobName);
                }
                catch(Exception e) {
                    logger.log(Level.INFO, "Job " + jobName + " definition not found at ConfigureDBDatapatchUtlrpChildJob.");
                }
            }
            return configureDBDatapatchUtlrpChildJob;
        }
    }
}
