/*
 * Turns a DBConfigToolSettings request into the list of CompositeJob objects that the assistant
 * runs, with one branch for each DBOperationType. getJobs picks a builder for the requested
 * operation. Each builder either assembles StepDBCAJob steps from StepFactory in a fixed order
 * inside a new composite, or returns the object that a plugin parent job class's getInstance
 * supplies after giving it a localized description. The resource field is loaded at the start of
 * getJobs and read by every builder, so the builders depend on getJobs running first. Every leaf
 * job then gets a status listener that reports progress through SetupDriver, and prepareJobs
 * passes the finished list to DBCAJobHandler.
 */
package oracle.assistants.dbca.driver;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.driver.StepAsstJob;
import oracle.assistants.common.bean.CustomScriptCollection;
import oracle.assistants.common.bean.CustomScriptSettings;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PDBSourceType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.SnapshotDBSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.bean.enums.ManageDataOperationType;
import oracle.assistants.dbca.bean.enums.ManagePatchesOperationType;
import oracle.assistants.dbca.bean.enums.SnapDBCreationSrcType;
import oracle.assistants.dbca.bean.enums.SnapshotCloneOperationType;
import oracle.assistants.dbca.bean.enums.TDEConfigOperationType;
import oracle.assistants.dbca.bean.enums.TemplateCreationType;
import oracle.assistants.dbca.plugin.dgoperations.ConvertStandbyParentJob;
import oracle.assistants.dbca.plugin.dgoperations.RebuildStandbyParentJob;
import oracle.assistants.dbca.plugin.dgoperations.SwitchOverParentJob;
import oracle.assistants.dbca.plugin.job.AddInstanceParentJob;
import oracle.assistants.dbca.plugin.job.CheckPatchStatusParentJob;
import oracle.assistants.dbca.plugin.job.CleanupTrueCacheInstanceServiceParentJob;
import oracle.assistants.dbca.plugin.job.ConfigureDatabaseDatapatchUtlrpParentJob;
import oracle.assistants.dbca.plugin.job.ConfigureTrueCacheInstanceServiceParentJob;
import oracle.assistants.dbca.plugin.job.ConvertToRACParentJob;
import oracle.assistants.dbca.plugin.job.ConvertToStandaloneParentJob;
import oracle.assistants.dbca.plugin.job.DGConfigurationsUpdateParentJob;
import oracle.assistants.dbca.plugin.job.DeleteCDBSnapshotParentJob;
import oracle.assistants.dbca.plugin.job.DeleteDBInstanceParentJob;
import oracle.assistants.dbca.plugin.job.DeregisterStandbyParentJob;
import oracle.assistants.dbca.plugin.job.DownloadGoldImageParentJob;
import oracle.assistants.dbca.plugin.job.DuplicateDBParentJob;
import oracle.assistants.dbca.plugin.job.FailOverParentJob;
import oracle.assistants.dbca.plugin.job.GenerateGoldImageParentJob;
import oracle.assistants.dbca.plugin.job.ImportDataParentJob;
import oracle.assistants.dbca.plugin.job.MigrateKeystoreParentJob;
import oracle.assistants.dbca.plugin.job.MoveDatabaseParentJob;
import oracle.assistants.dbca.plugin.job.PrepareForSnapshotCloneParentJob;
import oracle.assistants.dbca.plugin.job.PrepareForStandbyParentJob;
import oracle.assistants.dbca.plugin.job.PrepareTrueCacheInstanceBlobParentJob;
import oracle.assistants.dbca.plugin.job.RegisterStandbyParentJob;
import oracle.assistants.dbca.plugin.job.RegisterUserParentJob;
import oracle.assistants.dbca.plugin.job.ReinstateParentJob;
import oracle.assistants.dbca.plugin.job.RenameDBParentJob;
import oracle.assistants.dbca.plugin.job.ReverseMigrateKeystoreParentJob;
import oracle.assistants.dbca.plugin.job.RotateTDEMasterKeyParentJob;
import oracle.assistants.dbca.plugin.job.StandbyPDBCreateParentJob;
import oracle.assistants.dbca.plugin.job.UnRegisterUserParentJob;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.base.util.cli.CommandLineArgumentHandler;
import oracle.install.commons.pilot.bean.JobSettings;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.progress.CompositeJob;
import oracle.install.commons.util.progress.Job;
import oracle.install.commons.util.progress.Status;
import oracle.install.commons.util.progress.resource.StringResourceBundle;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;

/**
 * Carries no per-request state except resource, and one lazily created instance is shared through
 * getInstance.
 */
public class DBCAJobHelper {
    /**
     * logger
     */
    private static Logger logger             = Logger.getLogger(DBCAJobHelper.class.getName());

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static DBCAJobHelper  dbcaJobHelper;

    /**
     * Holds localized strings for job descriptions. It is null until the first getJobs call and is
     * replaced on each later call, and every builder below reads it.
     */
    private  Resource resource;

    /**
     * Private so that instances come only from getInstance.
     */
    private DBCAJobHelper() {}

    public static DBCAJobHelper getInstance() {
        if (null == dbcaJobHelper) {
            dbcaJobHelper = new DBCAJobHelper();
        }
        return dbcaJobHelper;
    }

    /**
     * 
     * @param dbConfigToolSettings - object with the parameters to configure jobs
     */
    public List<CompositeJob> prepareJobs(DBConfigToolSettings dbConfigToolSettings) {
        // Builds the job list and then passes it to DBCAJobHandler for weightage handling. By this
        // point getJobs has already attached status listeners to every leaf job.
        List<CompositeJob> jobs = getJobs(dbConfigToolSettings);
        DBCAJobHandler.getInstance().updateWeightage(jobs);
        return jobs;
    }

    private List<CompositeJob> getJobs(DBConfigToolSettings dbConfigToolSettings) {
        // A null operation type makes the switch below throw NullPointerException, because a Java
        // switch on an enum dereferences the value.
        DBOperationType operationType = dbConfigToolSettings.getDBOperationType();
        List<CompositeJob> asstCompositeJob = new ArrayList<CompositeJob>();
        Application application = Application.getInstance();
        // Must be assigned before any builder runs, because all of them call
        // this.resource.getString for their descriptions.
        this.resource = application.getResource(DBCAConstants.STRING_RESOURCE);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        
        switch (operationType) {
        case CREATE_DB:
            // An auxiliary-instance request short-circuits CREATE_DB. Only the prepare and
            // auxiliary-creation steps are queued, both revertible, and the script, template and
            // creation jobs below are skipped.
            if (dbConfigSettings.isCreateAsAuxiliaryInstance()) {
                DBCACompositeJob compositeJob = new DBCACompositeJob();
                compositeJob.setDescription(this.resource.getString("CREATE_AUX_INSTANCE", "Auxiliary Instance Creation*"));
                compositeJob.setRevertEnabled(true);
                List<StepAsstJob> jobs = new ArrayList<>();
                jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.PREPARE_STEP)));
                jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.AUXILARY_INSTANCE_CREATION)));
                
                for (StepAsstJob job : jobs) {
                    job.setRevertEnabled(true);
                    compositeJob.add(job);
                }
                asstCompositeJob.add(compositeJob);
                break;
            }

            TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
            // Up to three jobs are added in the order script generation, template creation,
            // database creation. Their weightages of 0.2, 0.1 and 0.7 add up to 1.0 when all three
            // are present.
            if (dbConfigSettings.isGenerateScript()) {
                // This cast holds because passing true makes getJobsForDBCreate build a
                // ScriptGenCompositeJob. Passing false, as for the database creation job below,
                // gives a DBCreationCompositeJob instead.
                ScriptGenCompositeJob jobForScript = (ScriptGenCompositeJob) getJobsForDBCreate(dbConfigToolSettings, true);
                jobForScript.setDescription(this.resource.getString("SCRIPT_GEN", "Script Generation*"));
                jobForScript.setWeightage(0.2f);

                asstCompositeJob.add(jobForScript);
            }
       
            if (templateConfigSettings.isCreateTemplate()) {
                // The cast follows the same pattern as the script cast. getJobsForTemplateMgmt
                // builds a TemplateGenCompositeJob whenever isCreateTemplate is true, and this
                // branch has just checked that flag.
                TemplateGenCompositeJob createTemplateCompJob = (TemplateGenCompositeJob) getJobsForTemplateMgmt(dbConfigToolSettings);
                createTemplateCompJob.setDescription(this.resource.getString("CREATE_TEMPLATE", "Template Creation*"));
                createTemplateCompJob.setWeightage(0.1f);
                asstCompositeJob.add(createTemplateCompJob);
            }
            
            if (dbConfigSettings.isCreateDB()) {
                // Passing false keeps revert enabled on the creation composite and on each of its
                // steps.
                DBCreationCompositeJob jobForDBCreate =(DBCreationCompositeJob) getJobsForDBCreate(dbConfigToolSettings, false);
                jobForDBCreate.setDescription(this.resource.getString("CREATE_DB", "DB Creation*"));
                jobForDBCreate.setWeightage(0.7f);
                asstCompositeJob.add(jobForDBCreate);
            }
            
            break;
        case CONFIGURE_DATABASE:
            // Only the first matching condition in this chain adds a job. The precedence is TDE
            // keystore migration, TDE master key rotation, the three True Cache actions,
            // datapatch, Data Guard, snapshot clone, then plain configuration. For example,
            // settings that ask for both key rotation and datapatch produce only the rotation job.
            if(dbConfigSettings.getTDEConfigSettings()!=null 
            		&&(dbConfigSettings.getTDEConfigSettings().getTDEConfigOperationType()==TDEConfigOperationType.MIGRATE_TDE_KEYSTORE 
            		|| dbConfigSettings.getTDEConfigSettings().getTDEConfigOperationType()==TDEConfigOperationType.REVERSE_MIGRATE_TDE_KEYSTORE)){
            	asstCompositeJob.add(getJobsForMigrateTDEKeystore(dbConfigToolSettings));
            }else if(dbConfigSettings.getTDEConfigSettings()!=null 
            		&&(dbConfigSettings.getTDEConfigSettings().getTDEConfigOperationType()==TDEConfigOperationType.ROTATE_TDE_MASTER_KEY)){
            	asstCompositeJob.add(getJobsForTDERotateMasterKey(dbConfigToolSettings));
            	
            }else if(dbConfigSettings.getConfigPreferenceSettings() != null
            		&& dbConfigSettings.getTrueCacheSettings().isPrepareTrueCacheInstanceBlob()){
            	asstCompositeJob.add(getJobsForPrepareTrueCacheInstanceBlob(dbConfigToolSettings));
            }else if(dbConfigSettings.getConfigPreferenceSettings() != null
            		&& dbConfigSettings.getTrueCacheSettings().isConfigureTrueCacheInstanceService()){
            	asstCompositeJob.add(getJobsForConfigureTrueCacheInstanceService(dbConfigToolSettings));
            }else if(dbConfigSettings.getConfigPreferenceSettings() != null
            		&& dbConfigSettings.getTrueCacheSettings().isCleanupTrueCacheInstanceService()){
            	asstCompositeJob.add(getJobsForCleanupTrueCacheInstanceService(dbConfigToolSettings));
            }else if(dbConfigSettings.getRunDataPatchSettings() != null
                		&& dbConfigSettings.getRunDataPatchSettings().isRunDatapatch()){
            	asstCompositeJob.add(getJobsForConfigureDatabaseDatapatchUtlrp(dbConfigToolSettings));
            }else if (dbConfigSettings.getDgConfigSettings() != null
                    && null != dbConfigSettings.getDgConfigSettings().getDgOperationType()) {
                DGOperationType dgOperationType = dbConfigSettings.getDgConfigSettings().getDgOperationType();
                // Only these three Data Guard operations belong to CONFIGURE_DATABASE. Any other
                // DG operation type adds no job here, so the returned list stays empty for that
                // request.
                switch (dgOperationType) {
                case PREPARE_FOR_STANDBY:
                    asstCompositeJob.add(getPrepreForStandbyJob(dbConfigToolSettings));
                    break;
                case DEREGISTER_STANDBY:
                    asstCompositeJob.add(getDeregisterStandbyJob(dbConfigToolSettings));
                    break;
                case CONVERT_TO_STANDALONE:
                    asstCompositeJob.add(getConvertToStandaloneJob(dbConfigToolSettings));
                    break;
                default:
                    break;
                }
           } else if (dbConfigSettings.getSnapshotCloneSettings() != null
                   && dbConfigSettings.getSnapshotCloneSettings().getSnapshotCloneOperationType() != null) {
               SnapshotCloneOperationType snapshotCloneOperationType = dbConfigSettings.getSnapshotCloneSettings().getSnapshotCloneOperationType();
               // Preparing for a snapshot clone and creating a CDB snapshot share one parent job.
               // A snapshot type other than these three adds nothing.
               if (SnapshotCloneOperationType.PREPARE_FOR_SNAPSHOT_CLONE == snapshotCloneOperationType 
                       || SnapshotCloneOperationType.CREATE_CDB_SNAPSHOT == snapshotCloneOperationType) {
                   asstCompositeJob.add(getPrepareForSnapshotCloneJob(dbConfigToolSettings));
               } else if (SnapshotCloneOperationType.DELETE_CDB_SNAPSHOT == snapshotCloneOperationType) {
                   asstCompositeJob.add(getDeleteCDBSnapshotJob(dbConfigToolSettings));
               }
           }
           else
           {
        	   // Reached only when none of the specialised settings above apply.
        	   asstCompositeJob.add(getJobsForDBConfigure(dbConfigToolSettings));   
           }
            
            break;
        // Each remaining operation maps to one builder that contributes a single composite job.
        case MANAGE_PDB:
            asstCompositeJob.add(getJobsForPDBMgmt(dbConfigToolSettings));
            break;
        case MANAGE_INSTANCE:
            asstCompositeJob.add(getJobsForInstanceMgmt(dbConfigToolSettings));
            break;
        case MANAGE_TEMPLATE:
            asstCompositeJob.add(getJobsForTemplateMgmt(dbConfigToolSettings));
            break;
        case DUPLICATE_DB:
            asstCompositeJob.add(getJobsForDuplicateDB(dbConfigToolSettings));
            break;
        case SNAPSHOT_DB:
            asstCompositeJob.add(getJobsForSnapshotDB(dbConfigToolSettings));
            break;
        case RENAME_DB:
            asstCompositeJob.add(getJobsForRenameDB(dbConfigToolSettings));
            break;
        case DELETE_DATABASE:
            asstCompositeJob.add(getJobsForDeleteDB(dbConfigToolSettings));
            break;
        case QUERY_DATABASE:
            asstCompositeJob.add(getJobsForQueryDatabase(dbConfigToolSettings));
            break;
        case MOVE_DATABASE:
        	asstCompositeJob.add(getJobsForMoveDatabase(dbConfigToolSettings));
                break;
        case CREATE_TRUECACHE_INSTANCE:
        	asstCompositeJob.add(getJobsForCreateTruecacheInstance(dbConfigToolSettings));
                break;
        case CONFIGURE_DATAGUARD:
        	asstCompositeJob.add(getJobsForConfigureDataGuard(dbConfigToolSettings));
            break;
        case CONVERT_TO_RAC:
            asstCompositeJob.add(getJobsForConvertToRAC(dbConfigToolSettings));
            break;
        case MANAGE_PATCHES:
            ManagePatchesOperationType managePatchesOperationType = 
                dbConfigToolSettings.getManagePatchesConfigSettings().
                                                  getManagePatchesOperationType();
            // None of these five builders reads the settings; each one only labels the object that
            // its parent job class supplies. A null ManagePatchesConfigSettings or operation type
            // throws before any job is added.
            switch(managePatchesOperationType) {
                case REGISTER_USER:
                    asstCompositeJob.add(getJobsForRegisterUserJob());
                    break;  
                case UNREGISTER_USER:
                    asstCompositeJob.add(getJobsForUnRegisterUserJob());
                    break;
                case CHECK_PATCH_STATUS:
                    asstCompositeJob.add(getJobsForCheckPatchStatusJob());
                    break;
                case GENERATE_GOLDIMAGE:
                    asstCompositeJob.add(getJobsForGenerateGoldImageJob());
                    break;
                case DOWNLOAD_GOLDIMAGE:
                    asstCompositeJob.add(getJobsForDownloadGoldImageJob());
                    break;
                default:
                    break;
            }            
            break;
        case MANAGE_DATA:            
            asstCompositeJob.add(getJobsForManageData(dbConfigToolSettings));
            break;   
        // Operation types without a case leave the list empty, and prepareJobs still returns it.
        default:
            break;
        }
        // Listeners are attached to every composite in the list, whether it was assembled here or
        // supplied by a parent job class.
        for (CompositeJob job : asstCompositeJob) {
            addEventLsnr(job);
        }
        return asstCompositeJob;
    }

    /**
     * Like the other short builders in this class, it returns what the parent job class's
     * getInstance supplies with only the description changed, so no steps are added here.
     */
    private CompositeJob getJobsForDownloadGoldImageJob() {
	    DBCACompositeJob compositeJob = (DownloadGoldImageParentJob.getInstance());
	    compositeJob.setDescription(this.resource.getString("DOWNLOAD_GOLDIMAGE", "Job to download Gold Image"));
	    return compositeJob;
	}

	private CompositeJob getJobsForGenerateGoldImageJob() {
	    DBCACompositeJob compositeJob = (GenerateGoldImageParentJob.getInstance());
	    compositeJob.setDescription(this.resource.getString("GENERATE_GOLDIMAGE", "Job to generate Gold Image"));
	    return compositeJob;
	}

	/**
	 * The register, unregister and patch-status builders follow the same pattern and are reached
	 * only from the MANAGE_PATCHES switch.
	 */
	private CompositeJob getJobsForRegisterUserJob() {
        DBCACompositeJob compositeJob = (RegisterUserParentJob.getInstance());
        compositeJob.setDescription(this.resource.getString("REGISTER_USER", 
                                            "Job to register SSO user in Oracle Update Advisor"));
        return compositeJob;
    }
    
    private CompositeJob getJobsForUnRegisterUserJob() {
        DBCACompositeJob compositeJob = (UnRegisterUserParentJob.getInstance());
        compositeJob.setDescription(this.resource.getString("UNREGISTER_USER", 
                                                            "Job to un-register SSO user"));
        return compositeJob;
    }
    
    private CompositeJob getJobsForCheckPatchStatusJob() {
        DBCACompositeJob compositeJob = (CheckPatchStatusParentJob.getInstance());
        compositeJob.setDescription(this.resource.getString("CHECK_PATCH_STATUS", 
                                                            "Job to get oracle home health"));
        return compositeJob;
    }
    
	private CompositeJob getDeregisterStandbyJob(DBConfigToolSettings dbConfigToolSettings) {
		DBCACompositeJob compositeJob = (DeregisterStandbyParentJob.getInstance());
        compositeJob.setDescription(this.resource.getString("DEREGISTER_STANDBY", 
                                                            "Delete Data Guard Broker configuration on primary database"));
        return compositeJob;
	}
	
	private DBCACompositeJob getConvertToStandaloneJob(DBConfigToolSettings dbConfigToolSettings)
	{
		DBCACompositeJob compositeJob=ConvertToStandaloneParentJob.getInstance();
		compositeJob.setDescription(this.resource.getString("CONVERT_TO_STANDALONE", 
                "Convert physical standby database to a standalone database"));
		return compositeJob;
	}
	
	/**
	 * Reached only through the SWITCHOVER case of getJobsForConfigureDataGuard. The Data Guard
	 * builders that follow are each selected there by one DGOperationType in the same way.
	 */
	private DBCACompositeJob getSwitchOverJob(DBConfigToolSettings dbConfigToolSettings){
		DBCACompositeJob compositeJob=SwitchOverParentJob.getInstance();
		compositeJob.setDescription(this.resource.getString("DG_SWITCH_OVER", "Data Guard Switchover"));
		return compositeJob;
	}
	
	private DBCACompositeJob getUpdateDGConfigurationsJob(DBConfigToolSettings dbConfigToolSettings)
	{
		DBCACompositeJob compositeJob=DGConfigurationsUpdateParentJob.getInstance();
		compositeJob.setDescription(this.resource.getString("UPDATE_DG_CONFIGURATIONS","Update DG Configurations"));
		return compositeJob;
	}
	
	private DBCACompositeJob getConvertStandbyJob(DBConfigToolSettings dbConfigToolSettings)
	{
		DBCACompositeJob compositeJob=ConvertStandbyParentJob.getInstance();
		compositeJob.setDescription(this.resource.getString("DG_CONVERT_STANDBY","Data Guard Convert Standby"));
		return compositeJob;
	}
	
	private DBCACompositeJob getReinstateJob(DBConfigToolSettings dbConfigToolSettings)
	{
		DBCACompositeJob compositeJob=ReinstateParentJob.getInstance();
		compositeJob.setDescription(this.resource.getString("DG_REINSTATE", "Data Guard Reinstate"));
		return compositeJob;
	}
	
	 private DBCACompositeJob getFailOverJob(DBConfigToolSettings dbConfigToolSettings)
	 {
		 DBCACompositeJob compositeJob=FailOverParentJob.getInstance();
		 compositeJob.setDescription(this.resource.getString("DG_FAIL_OVER", "Data Guard Failover"));
		 return compositeJob;
		 
	 }
	 
	 private DBCACompositeJob getRegisterStandbyJob(DBConfigToolSettings dbConfigToolSettings)
	 {
		 DBCACompositeJob compositeJob=RegisterStandbyParentJob.getInstance();
		 compositeJob.setDescription(this.resource.getString("DG_REGISTER_STANDBY", "Data Guard Register Standby"));
		 return compositeJob;
	 }
	 
	 private DBCACompositeJob getRebuildStandbyJob(DBConfigToolSettings dbConfigToolSettings)
	 {
		 DBCACompositeJob compositeJob=RebuildStandbyParentJob.getInstance();
		 compositeJob.setDescription(this.resource.getString("DG_REBUILD_STANDBY", "Data Guard Rebuild Standby"));
		 return compositeJob;
	 }
	 
	private DBCACompositeJob getJobsForConfigureDataGuard(DBConfigToolSettings dbConfigToolSettings) {
		logger.log(Level.INFO, "Entering getJobsForConfigureDataGuard");
		// Returned unchanged, with no description and no steps, when the DG settings or their
		// operation type are missing or the type matches none of the cases below.
		DBCACompositeJob compositeJob = new DBCACompositeJob();
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		if (dbConfigSettings.getDgConfigSettings() != null
				&& null != dbConfigSettings.getDgConfigSettings().getDgOperationType()) {
			DGOperationType dgOperationType = dbConfigSettings.getDgConfigSettings().getDgOperationType();
			// Each matched case returns immediately, so the empty composite created above is
			// discarded.
			switch (dgOperationType) {

			case SWITCHOVER:
				return getSwitchOverJob(dbConfigToolSettings);
				
			case UPDATE_DG_CONFIGURATIONS:
				return getUpdateDGConfigurationsJob(dbConfigToolSettings);
				
			case CONVERT_STANDBY:
				return getConvertStandbyJob(dbConfigToolSettings);
				
			case FAILOVER:
				return getFailOverJob(dbConfigToolSettings);
				
			case REINSTATE:
				return getReinstateJob(dbConfigToolSettings);
				
			case REGISTER_STANDBY:
				return getRegisterStandbyJob(dbConfigToolSettings);
				
			case REBUILD_STANDBY:
				return getRebuildStandbyJob(dbConfigToolSettings);
				
				
			default:
			}
		}
		return compositeJob;
	}

    private DBCACompositeJob getJobsForConvertToRAC(DBConfigToolSettings dbConfigToolSettings) {
    	logger.log(Level.INFO, "Getting Jobs for Convert to RAC");
        DBCACompositeJob compositeJob = (ConvertToRACParentJob.getInstance());
		compositeJob.setDescription(this.resource.getString("CONVERT_TO_RAC", "Convert To RAC"));
		// Along with move_database, this is one of only two builders in this class that set an id
		// in addition to the description.
		compositeJob.setId("convert_to_rac");
		return compositeJob;
    }
     
    private CompositeJob getPrepreForStandbyJob(DBConfigToolSettings dbConfigToolSettings) {
    	DBCACompositeJob compositeJob = (PrepareForStandbyParentJob.getInstance());
        compositeJob.setDescription(this.resource.getString("PREPARE_FOR_STANDBY",
                                  "Prepare primary database for dataguard setup"));
        return compositeJob;
	}
    
    /**
     * Selected for both PREPARE_FOR_SNAPSHOT_CLONE and CREATE_CDB_SNAPSHOT in getJobs.
     */
    private CompositeJob getPrepareForSnapshotCloneJob(DBConfigToolSettings dbConfigToolSettings) {
        DBCACompositeJob compositeJob = PrepareForSnapshotCloneParentJob.getInstance();
        compositeJob.setDescription(this.resource.getString("PREPARE_FOR_SNAPSHOT_CLONE", "Prepare source database for snapshot clone operation"));
        return compositeJob;
    }
    
    private CompositeJob getDeleteCDBSnapshotJob(DBConfigToolSettings dbConfigToolSettings) {
        DBCACompositeJob compositeJob = DeleteCDBSnapshotParentJob.getInstance();
        compositeJob.setDescription(this.resource.getString("DELETE_CDB_SNAPSHOT", "Delete an existing CDB snapshot"));
        return compositeJob;
    }
    
    /**
     * The three True Cache builders and the datapatch builder are reached from the
     * CONFIGURE_DATABASE chain. That chain tests them in the order blob, configure service,
     * cleanup service, datapatch, which differs from the order they are declared in.
     */
    private CompositeJob getJobsForCleanupTrueCacheInstanceService(DBConfigToolSettings dbConfigToolSettings) {
        DBCACompositeJob compositeJob = CleanupTrueCacheInstanceServiceParentJob.getInstance();
        compositeJob.setDescription(this.resource.getString("CLEANUP_TRUECACHE_INSTANCE_SERVICE", 
                "Cleanup database service for true cache instance"));
        return compositeJob;
    }
    
    private CompositeJob getJobsForPrepareTrueCacheInstanceBlob(DBConfigToolSettings dbConfigToolSettings) {
        DBCACompositeJob compositeJob = PrepareTrueCacheInstanceBlobParentJob.getInstance();
        compositeJob.setDescription(this.resource.getString("PREPARE_TRUE_CACHE_INSTANCE_BLOB", 
                "Prepare blob file for true cache instance setup"));
        return compositeJob;
    }
    
    private CompositeJob getJobsForConfigureTrueCacheInstanceService(DBConfigToolSettings dbConfigToolSettings) {
        DBCACompositeJob compositeJob = ConfigureTrueCacheInstanceServiceParentJob.getInstance();
        compositeJob.setDescription(this.resource.getString("CONFIGURE_TRUECACHE_INSTANCE_SERVICE", 
                "Configure database service for true cache instance"));
        return compositeJob;
    }

    private CompositeJob getJobsForConfigureDatabaseDatapatchUtlrp(DBConfigToolSettings dbConfigToolSettings) {
        DBCACompositeJob compositeJob = ConfigureDatabaseDatapatchUtlrpParentJob.getInstance();
        compositeJob.setDescription(this.resource.getString("CONFIGURE_DATABASE_RUN_DATAPATCH", 
                "Configure database service for run datapatch and utlrp"));
        return compositeJob;
    }

    
    
    /**
     * Add a status listener to every non-composite sub job of the composite job, recursively
     * 
     * @param cJob
     */
    private void addEventLsnr(CompositeJob cJob) {
        // Looked up once per call from the StringResourceBundle resource, which is separate from
        // this.resource, and captured by each listener to translate status names.
        final Resource res = Application.getInstance()
                .getResource(StringResourceBundle.class.getName());
        // Null composites are skipped, and nested composites are walked recursively so that only
        // leaf jobs carry listeners. For example, a parent holding one step and one child
        // composite with two steps gets three listeners and none on either composite.
        if (cJob != null) {
            for (Job job : cJob.getJobs()) {
                if (!(job instanceof CompositeJob)) {
                    logger.log(Level.INFO, "Adding Propertylistener " + job.getDescription());
                    // Fires on each change of the Job.status property. The message is the job
                    // description, then " : ", then the text that res returns for the new Status's
                    // toString, with "Status" passed as the second argument.
                    job.addPropertyChangeListener("Job.status", new PropertyChangeListener() {
                        public void propertyChange(PropertyChangeEvent evt) {
                            Job job = (Job) evt.getSource();
                            SetupDriver.getInstance()
                                    .showProgressMssg(
                                            Level.INFO,
                                            job.getDescription()
                                                    + " : "
                                                    + res.getString(((Status) evt.getNewValue())
                                                            .toString(), "Status"));
                        }
                    });
                } else
                    addEventLsnr((CompositeJob) job);
            }
        }
    }
    
    /**
     * 
     * @return sequence dbOption array
     */
    private DBOptionType[] getDBOptionSequence(){
        // The option step order comes from this array and not from the option map, so option steps
        // are queued in the sequence the platform's array defines.
        if( OsUtilsBase.isWindows() ) {
            return DBCAConstants.DB_OPTIONS_FOR_WINDOWS;
        }
        else {
            return DBCAConstants.DB_OPTIONS;
        }
    }
    
    private DBCACompositeJob getJobsForDBCreate(DBConfigToolSettings dbConfigToolSettings, boolean forScriptGen) {
        // Although named for retry, this value is applied as the revert flag on the composite and
        // on every step. Script generation turns it off, while creation keeps it on.
        boolean retryEnabled = true;
        DBCACompositeJob compositeJob;
        if(forScriptGen){
            compositeJob = new ScriptGenCompositeJob();
            retryEnabled = false;
            compositeJob.setRevertEnabled(retryEnabled);
	}else {
            compositeJob = new DBCreationCompositeJob();
            compositeJob.setRevertEnabled(retryEnabled);
        }
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
        TemplateSettings selectedTemplate = templateConfigSettings.getSelectedTemplateSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        // Every DBConfigType other than SI counts as RAC here.
        boolean isRac = (dbSettings.getDbConfigType() != DBConfigType.SI) ? true : false;
        List<StepAsstJob> jobs = new ArrayList<>();
        // The prepare step always comes first. When neither creation nor script generation is
        // selected, it is the only step.
        jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.PREPARE_STEP)));
               
        /* This block is applicable when DB creation or script generation is selected */
        if(dbConfigSettings.isCreateDB() || dbConfigSettings.isGenerateScript()){
            boolean isSEHA = false;
            // An SI database configured as SEHA gets the SIDB HA registration step renamed for
            // SEHA. isSEHA then suppresses the general HA registration below, so that step is not
            // queued twice.
            if((DBConfigType.SI == dbSettings.getDbConfigType()) && 
                 (SIDBConfigType.SEHA == dbSettings.getSIDBConfigType())){
                Step seha = StepFactory.getStep(StepID.HA_REGISTRATION_SIDB);
                seha.setOperationName(StepID.getString("SEHA_DB_REGISTRATION"));
                seha.setName(StepID.getString("SEHA_DB_REGISTRATION"));
                jobs.add(constructAsstJob(seha));
                isSEHA = true;
                logger.log(Level.INFO, "Adding step for SEHA Registration");
            }
            /**
             * Add HA registration step if registration is required and no SEHA registration step was added
             */
            if(dbConfigSettings.isHaRegistrationRequired() && !isSEHA){
                Step haRegPilotStep = StepFactory.getStep(StepID.HA_REGISTRATION_SIDB);
                // The HA step's name depends on context: a management DB is checked first, then a
                // configured CRS. Otherwise the step keeps whatever operation name and name
                // StepFactory gave it.
                if(configPreferenceSettings.isMgmtDB()){
                    haRegPilotStep.setOperationName(StepID.getString("MGMT_DB_REGISTRATION"));
                    haRegPilotStep.setName(StepID.getString("MGMT_DB_REGISTRATION"));
                    logger.log(Level.INFO, "Adding step for grid management database registration");
                } else {
                    if(CRSInfo.getInstance().isCRSConfigured()){
                        haRegPilotStep.setOperationName(StepID.getString("SI_DB_REGISTRATION"));
                        haRegPilotStep.setName(StepID.getString("SI_DB_REGISTRATION"));
                        logger.log(Level.INFO, "Adding step for SI database registration with grid management");
                    } else {
                        logger.log(Level.INFO, "Adding step for HARegistration");
                    } 
                }
                jobs.add(constructAsstJob(haRegPilotStep));
            }

            // A clone template restores through RMAN and skips the entry, file, catalog and option
            // steps. Otherwise the database is built step by step, and option steps follow the
            // catalog step.
            if(selectedTemplate.isClone()){
            	jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.CLONE_DB_CREATION_RMAN_RESTORE)));
            	jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.CLONE_DB_CREATION)));
            } else {
		jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.DB_ENTRY)));
		
                jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.DB_CREATE_FILES)));
		
                jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.DB_CATALOG)));
		
                DBOptionType[] dbOptionSequence = getDBOptionSequence();
                // A null option map adds no option steps. Options are walked in
                // getDBOptionSequence order, and each is added only if it is present in the map
                // and marked enabled, using the step ID of the option's name.
                if (dbSettings.getDbOptionMap() != null) {
                    for (DBOptionType dbOptionType : dbOptionSequence) {
                        DBOptionSettings dbOption = dbSettings.getDbOptionMap().get(dbOptionType);
                        if ((dbOption!=null) && dbOption.isEnableOption()) {
                            //the sample schema step is only added here for non-CDB creation
                            if(dbOptionType == DBOptionType.SAMPLE_SCHEMA){
                                // The flag is compared with BooleanType.FALSE, so the sample
                                // schema step is added only when the CDB flag is explicitly FALSE.
                                if(dbConfigSettings.isCreateCDB() == BooleanType.FALSE){
                                    jobs.add(constructAsstJob(StepFactory.getStep(dbOption.getOptionName().getStepID())));
                                }
                            } else {
                                jobs.add(constructAsstJob(StepFactory.getStep(dbOption.getOptionName().getStepID())));                                                   
                            }
                        }
                    }
                }
            }
            // Added for every RAC database, and for an SI CDB unless it comes from a clone
            // template. Example: an SI non-CDB from a non-clone template gets no PARALLEL_SERVER
            // step, while the same database created as a CDB does.
            if(isRac || (dbConfigSettings.isCreateCDB() == BooleanType.TRUE && !selectedTemplate.isClone())){
                jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.PARALLEL_SERVER)));                    
            }
        
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.POST_DB_CREATION)));
            
            // PDB post-creation runs only for a CDB with at least one PDB requested, and it sits
            // between database post-creation and post-config actions.
            if(dbConfigSettings.isCreateCDB() == BooleanType.TRUE && dbConfigSettings.getPDBConfigSettings().getPdbCount() > 0){
                jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.POST_CDB_PDB_CREATION)));
            }
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.POST_CONFIG_ACTIONS)));

            // The custom-script step comes last and is added only when the collection exists and
            // holds at least one script.
            CustomScriptCollection customScriptCollection = dbConfigToolSettings.getCustomScriptCollection();
            if (customScriptCollection != null) {
                List<CustomScriptSettings> customScripts = customScriptCollection.getCustomScripts();
                if (customScripts != null && !customScripts.isEmpty()) {
                    jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.CUSTOM_SCRIPT)));
                }
            }
         }
        
        // Every step takes the composite's revert setting, so a script-generation chain has revert
        // disabled throughout.
        for (StepAsstJob job : jobs) {
            job.setRevertEnabled(retryEnabled);
            compositeJob.add(job);
        }
        return compositeJob;
    }

   

    /**
     * Builds one configuration chain in one of three mutually exclusive modes, chosen in this
     * priority: moving database files, configuring TDE, or general configuration. Revert is never
     * set here, so the composite and its steps keep their defaults.
     */
    private DBCACompositeJob getJobsForDBConfigure(DBConfigToolSettings dbConfigToolSettings) {
        DBCACompositeJob compositeJob = new DBCACompositeJob();
        compositeJob.setDescription(this.resource.getString("CONFIGURE_DB", "DB Configuration*"));
        List<StepAsstJob> jobs = new ArrayList<>();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        // Read before the mode is chosen, so storage settings must be present even for the move
        // and TDE modes.
        List<TablespaceSettings> tablespaceSettingsList  = storageSettings.getTablespaceSettings();
        jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.PREPARE_STEP)));

        // The move sequence handles control, data, redo log, temp and recovery-area files in that
        // order, between the prepare-for-move and post-move steps.
        if(dbConfigSettings.isMoveDatabaseFiles()){
                jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.PREPARE_DB_FOR_MOVE)));
                jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.MOVE_CONTROL_FILES)));
                jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.MOVE_DATA_FILES)));
                jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.MOVE_REDOLOG_FILES)));
                jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.MOVE_TEMP_FILES)));
                jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.MOVE_RECOVERY_AREA_FILES)));
                jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.POST_MOVE_DATABASE_FILES)));
        } else if(dbSettings.isConfigureTDE() == BooleanType.TRUE) {
                jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.CONFIGURE_TDE)));
        } else {

            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.PRE_DB_CONFIGURE)));
            // DB_CREATE_FILES is added only when some tablespace does not exist yet. Example: with
            // three tablespaces whose second reports isTablespaceExist false, the loop stops at
            // the second and the step is added; if all three exist, it is not added.
            if(tablespaceSettingsList!=null && !tablespaceSettingsList.isEmpty()){
                boolean isTablespaceExist = true;
                for(TablespaceSettings tablespaceSettings : tablespaceSettingsList){
                    if(!tablespaceSettings.isTablespaceExist()){
                        isTablespaceExist = false;
                        break;
                    }
                }
                if(!isTablespaceExist)                    
                    jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.DB_CREATE_FILES)));
            }

            DBOptionType[] dbOptionSequence = getDBOptionSequence();
            for(DBOptionType dbOptionType : dbOptionSequence){
                // The map check sits inside the loop, so a null or empty map adds nothing. An
                // option's step is added only when the option is requested (isEnableOption) and
                // not already in place (isOptionEnabled false).
                if(dbSettings.getDbOptionMap() != null && !dbSettings.getDbOptionMap().isEmpty()){
                    DBOptionSettings dbOption = dbSettings.getDbOptionMap().get(dbOptionType);
                    if(dbOption!=null && dbOption.isEnableOption() && !dbOption.isOptionEnabled()){
                        jobs.add(constructAsstJob(StepFactory.getStep(dbOption.getOptionName().getStepID())));
                    }
                }
            }

            // The R, OML4Py and vault-permission steps are each optional. They come after the
            // option steps, and POST_DB_CONFIGURE then closes the chain.
            if (dbConfigSettings.getOracleRConfigSettings() != null && dbConfigSettings.getOracleRConfigSettings().isConfigure()) {
                jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.ORACLE_R_CONFIG)));
            }
            if (dbConfigSettings.getOracleOMLConfigSettings() != null && dbConfigSettings.getOracleOMLConfigSettings().isConfigure()) {
                jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.ORACLE_OML4PY_CONFIG)));
            }
            if (dbConfigSettings.getVaultStorageUpdateSettings() != null && dbConfigSettings.getVaultStorageUpdateSettings().isUpdateVaultFilesPermission()) {
                jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.UPDATE_VAULT_FILES_PERMISSION)));
            }

            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.POST_DB_CONFIGURE)));
        }
           for (StepAsstJob job : jobs) {
               compositeJob.add(job);
           }
           return compositeJob;
    }



    /**
     * PREPARE_STEP is queued first for every PDB operation. Only CREATE_PDB turns revert on, and
     * after the switch that flag is copied to the composite and to all of its steps.
     */
    private DBCACompositeJob getJobsForPDBMgmt(DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO, "Entering getJobsForPDBMgmt");
        DBCACompositeJob compositeJob = new DBCACompositeJob();
        List<StepAsstJob> jobs = new ArrayList<>();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // Starts as an empty map, so the option loop below finds nothing when the PDB has no
        // option map of its own.
        Map<DBOptionType, DBOptionSettings>  dbOptionMap = new HashMap<>();
        jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.PREPARE_STEP)));
        boolean isRevertEnabled = false;
        switch(pdbConfigSettings.getPdbMgmtType()){
        case CONFIGURE_PDB:
            List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
            if(pdbSettingsList != null && pdbSettingsList.size() > 0){
                    // Only the first PDBSettings entry's option map is consulted.
                    final PDBSettings pdbSettings = pdbSettingsList.get(0);
                    if (null != pdbSettings && null != pdbSettings.getPdbOptionMap()
                            && !pdbSettings.getPdbOptionMap().isEmpty()) {
                            dbOptionMap= pdbSettings.getPdbOptionMap();
                    }
            }
            compositeJob.setDescription(this.resource.getString("CONFIGURE_PDB", "PDB Configuration*"));
            DBOptionType[] dbOptionSequence = getDBOptionSequence();
            for(DBOptionType dbOptionType : dbOptionSequence){
                DBOptionSettings dbOption =dbOptionMap.get(dbOptionType);
                // Unlike database configuration, an option here must also be marked for inclusion
                // in PDBs.
                if((dbOption!=null) && dbOption.isIncludeInPDB() && dbOption.isEnableOption() && !dbOption.isOptionEnabled()){
                        jobs.add(constructAsstJob(StepFactory.getStep(dbOption.getOptionName().getStepID())));
                }
            }
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.PDB_CONFIGURATION)));
            break;
        case CREATE_PDB:
            isRevertEnabled = true;
            compositeJob.setDescription(this.resource.getString("CREATE_PDB", "PDB Creation*"));
            // For a standby database in a Data Guard configuration, the method either hands the
            // whole request to the standby PDB parent job or plugs the PDB with a single standby
            // step.
            if(dbSettings.isDataguardConfigured() && (dbSettings.getDatabaseRole() != null) && (dbSettings.getDatabaseRole() == DatabaseRole.STANDBY)){
                if(dbConfigSettings.getPersistentConfigSettings().isCreatePDBInStandby()){
                        // This return skips the prepare step, description, custom-script step and
                        // revert settings that the rest of this method would apply.
                        return StandbyPDBCreateParentJob.getInstance();
                }
                else {
                        jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.STANDBY_DB_PLUG_DATABASE)));
                }
            }    
            else{
                PDBSourceType pdbSourceType = pdbConfigSettings.getPdbSourceType();
                // Remote clone and relocation each need a single step. Any other source plugs the
                // PDB and then runs post-creation and post-config actions.
                if(pdbSourceType == PDBSourceType.CREATE_PDB_FROM_REMOTEPDB){
                    jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.REMOTE_PDB_CLONE)));
                }
                else if(pdbSourceType == PDBSourceType.CREATE_PDB_FROM_RELOCATEPDB){
                    jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.RELOCATE_PDB)));
                }
                else{
                    jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.PLUG_DATABASE)));
                    jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.POST_PDB_CREATION)));
                    jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.POST_CONFIG_ACTIONS)));
                }                 
            }
            // Custom scripts apply to every CREATE_PDB path that reaches this point, including the
            // standby plug.
            CustomScriptCollection customScriptCollection = dbConfigToolSettings.getCustomScriptCollection();
            if (customScriptCollection != null) {
                List<CustomScriptSettings> customScripts = customScriptCollection.getCustomScripts();
                if (customScripts != null && !customScripts.isEmpty()) {
                    jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.CUSTOM_SCRIPT)));
                }
            }
            break;
        case DELETE_PDB:
            compositeJob.setDescription(this.resource.getString("DELETE_PDB", "PDB Deletion*"));
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.DELETE_PLUGGABLE_DATABASE)));
            isRevertEnabled = false;
            break;
            
        case UNPLUG_PDB:
            compositeJob.setDescription(this.resource.getString("UNPLUG_PDB", "Unplug PDB*"));
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.PDB_DATA_GATHERING)));
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.UNPLUG_DATABASE)));
            isRevertEnabled = false;
            break;
        case CREATE_PDB_SNAPSHOT:
            compositeJob.setDescription(this.resource.getString("CREATE_PDB_SNAPSHOT", "PDB Snapshot Creation*"));
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.CREATE_PDB_SNAPSHOT)));
            isRevertEnabled = false;
            break;
        case DELETE_PDB_SNAPSHOT:
            compositeJob.setDescription(this.resource.getString("DELETE_PDB_SNAPSHOT", "PDB Snapshot Deletion*"));
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.DELETE_PDB_SNAPSHOT)));
            isRevertEnabled = false;
            break;
        default:
            break;
        }  
        // A management type that matches no case leaves only the prepare step, with no description
        // and revert off.
        compositeJob.setRevertEnabled(isRevertEnabled);
        for(StepAsstJob job : jobs){
            job.setRevertEnabled(isRevertEnabled);
            compositeJob.add(job);
        }
        return compositeJob;    
        
    }
    
    private DBCACompositeJob getJobsForInstanceMgmt(DBConfigToolSettings dbConfigToolSettings){
        DBCACompositeJob compositeJob = new DBCACompositeJob();
        // The description is the operation type's enum text rather than a localized string. The
        // pilot-flow returns below carry the descriptions their own builders set.
        compositeJob.setDescription(dbConfigToolSettings.getDBOperationType().toString());
        List<StepAsstJob> jobs = new ArrayList<>();
        
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        InstanceMgmtSettings instanceMgmtSettings = dbConfigSettings.getInstanceMgmtSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        
        boolean isRevertEnabled = false;
        switch(instanceMgmtSettings.getInstanceMgmtType()){
            case ADD_INSTANCE:
                isRevertEnabled = true;
                // Without the pilot flow, the legacy three-step chain is built. With it, the pilot
                // parent job is returned directly and the revert loop below is skipped.
                if(!configPreferenceSettings.isUsePilotFlow()){
                    jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.PREPARE_STEP)));
                    jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.INSTANCE_ADDITION_OPS)));
                    jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.POST_INSTANCE_MGMT)));
                }else{
                    return getJobsForAddInstance(dbConfigToolSettings);
                }                
                break;
            case DELETE_INSTANCE:
                if(!configPreferenceSettings.isUsePilotFlow()){
                    jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.PREPARE_STEP)));
                    jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.INSTANCE_DELETION_OPS)));
                    jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.POST_INSTANCE_MGMT)));
                }else{
                    return getJobsForDeleteDBInstance(dbConfigToolSettings);
                }
                break;
            default:
                break;
        }
        // Only ADD_INSTANCE leaves revert enabled; DELETE_INSTANCE and unmatched types run without
        // revert.
        compositeJob.setRevertEnabled(isRevertEnabled);
        for(StepAsstJob job: jobs){
            job.setRevertEnabled(isRevertEnabled);
            compositeJob.add(job);
        }
        return compositeJob;
        
    }
    
    
    private DBCACompositeJob getJobsForAddInstance(DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO, "Executing add instance using PILOT flow");
        DBCACompositeJob compositeJob = (AddInstanceParentJob.getInstance());
        compositeJob.setDescription(this.resource.getString("ADD_INSTANCE", "Instance Addition*"));
        return compositeJob;
    }
    
    private DBCACompositeJob getJobsForDeleteDBInstance(DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO, "Executing delete DB instance using PILOT flow");
        DBCACompositeJob compositeJob = (DeleteDBInstanceParentJob.getInstance());
        compositeJob.setDescription(this.resource.getString("DELETE_DB_INSTANCE", "Delete DB instance for DG & non DG context"));
        return compositeJob;
    }

    
    private DBCACompositeJob getJobsForCreateTruecacheInstance(DBConfigToolSettings dbConfigToolSettings) {
        logger.log(Level.INFO, "Executing create Truecache instance using PILOT flow");
        DBCACompositeJob compositeJob = (DuplicateDBParentJob.getInstance());
        compositeJob.setDescription(this.resource.getString("CREATE_TRUECACHE_INSTANCE", "Create True Cache instance"));
        return compositeJob;
    }
    
    
    private DBCACompositeJob getJobsForDuplicateDB(DBConfigToolSettings dbConfigToolSettings) {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        DBCACompositeJob compositeJob;
        // The legacy flow queues prepare, listener configuration, auxiliary instance, RMAN
        // duplicate and post-duplicate steps, then custom scripts if any, all revertible. The
        // pilot flow returns the parent job instead, and in either case the description is set
        // afterwards.
        if(!configPreferenceSettings.isUsePilotFlow()){
            logger.log(Level.INFO, "Executing duplicate DB using legacy flow");
            compositeJob = new DBCACompositeJob();
            compositeJob.setRevertEnabled(true);
            List<StepAsstJob> jobs = new ArrayList<>();
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.PREPARE_STEP)));
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.LISTENER_CONFIG)));
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.AUXILARY_INSTANCE_CREATION)));
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.RMAN_DUPLICATE)));
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.POST_DUPLICATE)));
            CustomScriptCollection customScriptCollection = dbConfigToolSettings.getCustomScriptCollection();
            if (customScriptCollection != null) {
                List<CustomScriptSettings> customScripts = customScriptCollection.getCustomScripts();
                if (customScripts != null && !customScripts.isEmpty()) {
                    jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.CUSTOM_SCRIPT)));
                }
            }
            for(StepAsstJob job : jobs){
                job.setRevertEnabled(true);                    
                compositeJob.add(job);
            }
        }
        else{
            logger.log(Level.INFO, "Executing duplicate DB using PILOT flow");
            compositeJob = (DuplicateDBParentJob.getInstance());
        }
        compositeJob.setDescription(this.resource.getString("DUPLICATE_DB", "Duplicate DB Creation*"));
        return compositeJob;
    }
    
    private DBCACompositeJob getJobsForRenameDB(DBConfigToolSettings dbConfigToolSettings) {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
        DBCACompositeJob compositeJob;
        // The legacy rename flow marks each of its four steps revertible but does not set the
        // composite's own revert flag.
        if(!configPreferenceSettings.isUsePilotFlow()){
            logger.log(Level.INFO, "Executing rename DB using legacy flow");
            compositeJob = new DBCACompositeJob();
            List<StepAsstJob> jobs = new ArrayList<>();
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.PREPARE_STEP)));
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.LSNR_CREATE)));
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.RENAME_DATABASE)));
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.POST_RENAME_DATABASE)));
            for(StepAsstJob job : jobs){
                job.setRevertEnabled(true);                    
                compositeJob.add(job);
            }
        }
        else{
            logger.log(Level.INFO, "Executing rename DB using PILOT flow");
            compositeJob = (RenameDBParentJob.getInstance());
        }
        compositeJob.setDescription(this.resource.getString("RENAME_DB", "Rename Database*"));
        return compositeJob;
    }
    
    private DBCACompositeJob getJobsForSnapshotDB(DBConfigToolSettings dbConfigToolSettings){
            DBCACompositeJob compositeJob = new DBCACompositeJob();
            compositeJob.setDescription(this.resource.getString("SNAPSHOT_DB", "Snapshot DB Creation*"));
            List<StepAsstJob> jobs = new ArrayList<>();
            SnapshotDBSettings snapshotDBSettings = dbConfigToolSettings.getDbConfigSettings().getSnapshotDBSettings();
            SnapDBCreationSrcType snapDBCreationSrcType = snapshotDBSettings.getSnapDBCreationSrcType();
            // When the snapshot comes from a source database, the ASM snapshot step is queued
            // before PREPARE_STEP, so it runs first. Other sources start with the prepare step.
            if(snapDBCreationSrcType == SnapDBCreationSrcType.CREATE_SNAPDB_FROM_SRCDB){
                jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.SNAPSHOT_ASM_SNAP)));
            } 
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.PREPARE_STEP)));
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.SNAPSHOT_DATABASE)));
            for(StepAsstJob job : jobs){
                compositeJob.add(job);
            }
            return compositeJob;
    }
    
    /**
     * Steps get no revert setting here. RAC databases use the _OPS variants of the network-file
     * and datafile deletion steps, and single-instance databases use the plain variants.
     */
    private DBCACompositeJob getJobsForDeleteDB(DBConfigToolSettings dbConfigToolSettings){
        DBCACompositeJob compositeJob = new DBCACompositeJob();
        compositeJob.setDescription(this.resource.getString("DELETE_DB", "DB Deletion*"));
        List<StepAsstJob> jobs = new ArrayList<>();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        boolean isRac = (dbSettings.getDbConfigType() != DBConfigType.SI) ? true : false;
        jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.PREPARE_STEP)));
        jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.SHUTDOWN_INSTANCE)));
        if(isRac) {
            jobs.add(constructAsstJob(StepFactory.getStep(StepID.UPDATE_NET_FILES_OPS)));
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.DELETE_DATAFILES_OPS)));
        } else {
            jobs.add(constructAsstJob(StepFactory.getStep(StepID.UPDATE_NET_FILES)));
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.DELETE_DATAFILES)));
        }
        for(StepAsstJob job : jobs){
            compositeJob.add(job);
        }
        return compositeJob;
    }
    

    /**
     * Serves both the CREATE_DB combination and MANAGE_TEMPLATE. When isCreateTemplate is true,
     * the composite is a TemplateGenCompositeJob holding only the prepare and CREATE_TEMPLATE
     * steps and no description of its own; the CREATE_DB caller sets one.
     */
    private DBCACompositeJob getJobsForTemplateMgmt(DBConfigToolSettings dbConfigToolSettings) {
        List<StepAsstJob> jobs = new ArrayList<>();
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
        TemplateSettings templateCreationSettings = templateConfigSettings.getTemplateCreationSettings();
        CommandLineArgumentHandler cliArgHandler = CommandLineArgumentHandler.getInstance();
        jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.PREPARE_STEP)));
        DBCACompositeJob compositeJob;
        if (templateConfigSettings.isCreateTemplate()) {
            compositeJob = new TemplateGenCompositeJob();
            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.CREATE_TEMPLATE)));
        } else {
            compositeJob = new DBCACompositeJob();
            switch(templateConfigSettings.getTemplateMgmtType()){
            case CREATE_TEMPLATE:
                compositeJob.setDescription(this.resource.getString("CREATE_TEMPLATE", "Template Creation*"));
                // A clone template from a database takes one of two routes. The snapshot route
                // clones the data, takes an ASM snapshot and builds the template from a template.
                // The other route gathers clone data, runs RMAN compression when datafile backup
                // is requested, and then generates the template.
                if(TemplateCreationType.CREATE_CLONE_TEMPLATE_FROM_DB == templateConfigSettings.getTemplateCreationType()){
                    if(templateCreationSettings.isSnapshotTemplate()){
                        jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.CLONE_DATA_FOR_TEMPLATE)));
                        jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.SNAPSHOT_ASM_SNAP)));
                        jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.CREATE_TEMPLATE_FROM_TEMPLATE)));
                    }
                    else{
                        jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.CLONE_DATA_GATHERING)));
                        if (templateConfigSettings.isDataFileBackup()) {
                            jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.CLONE_RMAN_COMPRESSION)));
                        }
                        jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.CLONE_TEMPLATE_GEN)));
                    }
                }
                else if(TemplateCreationType.CREATE_STRUCT_ONLY_TEMPLATE_FROM_DB == templateConfigSettings.getTemplateCreationType()){
                    jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.GEN_TEMPLATE_FROM_DB)));
                    jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.CREATE_TEMPLATE)));
                }
                else if(TemplateCreationType.CREATE_TEMPLATE_FROM_TEMPLATE == templateConfigSettings.getTemplateCreationType()){
                    // CREATE_TEMPLATE is used only when both the silent and copySeed command-line
                    // arguments were passed. Passing just one of them selects
                    // CREATE_TEMPLATE_FROM_TEMPLATE.
                    if(cliArgHandler.isArgumentPassed("silent") && cliArgHandler.isArgumentPassed("copySeed")){
                        jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.CREATE_TEMPLATE)));
                    }
                    else{
                        jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.CREATE_TEMPLATE_FROM_TEMPLATE)));
                    }
                }
                break;
            case DELETE_TEMPLATE:
                compositeJob.setDescription(this.resource.getString("DELETE_TEMPLATE", "Template Deletion*"));
                jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.DELETE_TEMPLATE)));
                break;
            default:
                break;
            }    
        }
        
        // Every template path is revertible, including deletion and unmatched types.
        for(StepAsstJob job : jobs){
            job.setRevertEnabled(true);                    
            compositeJob.add(job);
        }
        compositeJob.setRevertEnabled(true);
        return compositeJob;               
    }  

    /* Query DB jobs*/
    private DBCACompositeJob getJobsForQueryDatabase(DBConfigToolSettings dbConfigToolSettings) {
    	DBCACompositeJob compositeJob = new DBCACompositeJob();
    	compositeJob.setDescription(this.resource.getString("QUERY_DATABASE", "Query Database*"));
        List<StepAsstJob> jobs = new ArrayList<>();
        jobs.add(constructAsstJob(StepFactory.getStep(DBCAStepID.QUERY_DATABASE)));
        // The single query step is never revertible.
        for(StepAsstJob job : jobs){
           job.setRevertEnabled(false);                    
           compositeJob.add(job);
        }
        return compositeJob;               
     }
    
    private DBCACompositeJob getJobsForMoveDatabase(DBConfigToolSettings dbConfigToolSettings) {
       // Like convert-to-RAC, it sets an id in addition to the description.
       DBCACompositeJob compositeJob = MoveDatabaseParentJob.getInstance();
       compositeJob.setDescription(this.resource.getString("MOVE_DATABASE", "Move Database"));
       compositeJob.setId("move_database");
       return compositeJob;			
    }

	private DBCACompositeJob getJobsForMigrateTDEKeystore(DBConfigToolSettings dbConfigToolSettings) {
		// Called only from the CONFIGURE_DATABASE chain after the type is known to be migrate or
		// reverse migrate, so one of the two assignments below runs before setDescription. Both
		// directions share the MIGRATE_TDE_KEYSTORE description.
		DBCACompositeJob compositeJob =null;
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		if(dbConfigSettings.getTDEConfigSettings().getTDEConfigOperationType()==TDEConfigOperationType.MIGRATE_TDE_KEYSTORE)
			compositeJob=(MigrateKeystoreParentJob.getInstance());
		else if(dbConfigSettings.getTDEConfigSettings().getTDEConfigOperationType()==TDEConfigOperationType.REVERSE_MIGRATE_TDE_KEYSTORE)
			compositeJob=(ReverseMigrateKeystoreParentJob.getInstance());
		
		compositeJob.setDescription(this.resource.getString("MIGRATE_TDE_KEYSTORE", "TDE Keystore Migration*"));
		return compositeJob;
	}
	
	private DBCACompositeJob getJobsForTDERotateMasterKey(DBConfigToolSettings dbConfigToolSettings) {
		DBCACompositeJob compositeJob=(RotateTDEMasterKeyParentJob.getInstance());
		compositeJob.setDescription(this.resource.getString("ROTATE_TDE_MASTER_KEY", "Rotate TDE master key"));
		return compositeJob;
	}
	/**
	 * Method to get the jobs for various operation under the Manage Data tab.
	 * It can import/Export specific data from the database.
	 * 
	 * @param dbConfigToolSettings object with information of various operation which need to be performed under Manage Data tab.
	 * 
	 * @return instance of DBCACompositeJob
	 */
	private DBCACompositeJob getJobsForManageData(DBConfigToolSettings dbConfigToolSettings) {
	    logger.log(Level.INFO, "Entering getJobsForManageData");
	    
	    DBCACompositeJob compositeJob = new DBCACompositeJob();
	    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
	    
	    // A null ManageDataSettings or operation type throws before any job is chosen. An
	    // unmatched type returns the empty composite, which has no description.
	    ManageDataOperationType manageDataOperationType = dbConfigSettings.getManageDataSettings().getManageDataOperationType();
	    switch(manageDataOperationType)
	    {
	        case IMPORT_DATA: return getImportDataJob(dbConfigToolSettings);
	        case EXPORT_DATA: return getExportDataJob(dbConfigToolSettings);
	        default: return compositeJob;
	    }
	    
	    
	}
	
	private DBCACompositeJob getImportDataJob(DBConfigToolSettings dbConfigToolSettings) {
	    DBCACompositeJob compositeJob=(ImportDataParentJob.getInstance());
	    compositeJob.setDescription(this.resource.getString("IMPORT_DATA", "Import data"));
	    return compositeJob;
	}
	private DBCACompositeJob getExportDataJob(DBConfigToolSettings dbConfigToolSettings) {
        DBCACompositeJob compositeJob=(ImportDataParentJob.getInstance());
        compositeJob.setDescription(this.resource.getString("EXPORT_DATA", "Export data"));
        return compositeJob;
    }
	
    /**
     * construct asstJob for dbca step
     * 
     * @param step - dbca step
     * 
     * @return dbcaJob
     */
    public StepDBCAJob constructAsstJob(Step step) {
        // Every step in the chains above is wrapped here. Because the result is added to
        // StepAsstJob lists, StepDBCAJob is a StepAsstJob.
        return new StepDBCAJob(step);
    }
    
    
    /**
     * If job is in completed state
     * 
     * @param jobSettings
     * @return whether the job has reached a final state
     */
    public static boolean isJobCompleted(JobSettings jobSettings) {
        logger.log(Level.INFO, "Method begin: isJobCompleted");
        // A null status makes the switch below throw NullPointerException.
        Status status = jobSettings.getStatus();
        boolean completed=false;
        // Six statuses count as terminal, including FAILED, CANCELLED and IGNORED alongside the
        // success states. Any other status returns false.
        switch (status) {
        case SUCCEEDED:
        case SUCCEEDED_PARTIALLY:
        case FAILED:
        case WARNING:
        case CANCELLED:
        case IGNORED:
            completed = true;
            break;
        default:
            break;
        }
        logger.log(Level.INFO, "isJobCompleted: " + completed);
        return completed;
    }
}
