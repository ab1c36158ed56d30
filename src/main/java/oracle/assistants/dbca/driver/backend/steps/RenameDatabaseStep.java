/*
 * Renames a database restored from a snapshot backup by rebuilding its control file under the new
 * name. executeImpl runs the update-database-entry and RMAN restore sub-steps, then writes a
 * pfile. createControlFileAndStartupDb then restarts the instance in nomount on that pfile and
 * issues the statement that getControlFileCreateQuery builds from the clone datafiles, PDB
 * datafiles and redo log groups. It then remounts, applies archive log and force logging settings,
 * and opens with RESETLOGS. The pfile path is held in a static field, and cancel reads the
 * settings field that executeImpl assigns, so cancel depends on executeImpl having started first.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.InitParamCollectionUtil;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.ControlfileSettings;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.StorageSettingsHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.driver.backend.util.DBServiceMgmtHelper;
import oracle.assistants.dbca.driver.backend.util.RenameDatabaseHelper;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.util.Application;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepCreationException;
import oracle.sysman.assistants.util.step.StepErrorHandler;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Step class for rename database from snapshot backup
 *
 */
public class RenameDatabaseStep extends Step
{
    /**
     * Total progress weight of this step; each nested sub-step is given a tenth of it (10 units).
     */
    protected static final int PROGRESS_UNIT = 100;

    private static final String LOG_FILE_NAME = "RenameDatabaseStep.log";

    /**
     * Shared class logger; the SQL spooled by the step goes to the separate log named by
     * LOG_FILE_NAME instead.
     */
    private static Logger logger = Logger.getLogger(RenameDatabaseStep.class.getName());

    // pfile to be used to create the control file
    protected static String pFileForRenameDB = null;

    /**
     * Assigned in executeImpl from the driver's setup bean and read again by cancel, so cancel
     * must not run before executeImpl has set it.
     */
    DBConfigToolSettings    dbConfigToolSettings;

    /**
     * Error codes handed to the base Step in the constructor as ones the SQL error handling may
     * ignore.
     */
    private final String []     IGNORABLE_ERRORS = {
            "ORA-01109",
            "ORA-00942",
            "ORA-04043",
            "ORA-44304",
            "ORA-44305",
            "ORA-06512",
            "ORA-06510",
            "ORA-01403"
    };

    /**
     * Error codes handed to the base Step as fatal, so the SQL error handling treats them as fatal
     * rather than ignorable.
     */
    private final String []     FATAL_ERRORS    = {
            "ORA-01503",
            "ORA-01034",
            "ORA-01092",
            "ORA-03113",
            "ORA-03114",
            "ORA-19502",
            "ORA-01219",
            "ORA-12712"
    };

    /**
     * Constructor
     */
    public RenameDatabaseStep()
    {
        // Registers the step under RENAME_DATABASE with a localized display name, falling back to
        // "Rename Database", and a progress weight of 100.
        super(
                DBCAStepID.RENAME_DATABASE,
                Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE).getString("RENAME_DATABASE", "Rename Database",
                        new Object[0]),
                PROGRESS_UNIT);

        // register ignorable sql errors
        //
        Vector errors = new Vector();
        // Field initializers have already run once super(...) returns, so both arrays are filled
        // by the time these loops copy them into the Vectors the base class expects.
        for(int i = 0; i < IGNORABLE_ERRORS.length; i++){
            errors.addElement(IGNORABLE_ERRORS[i]);
        }
        super.setIgnorableErrors(errors);

        // register fatal errors
        //
        Vector errors2 = new Vector();
        for(int i = 0; i < FATAL_ERRORS.length; i++){
            errors2.addElement(FATAL_ERRORS[i]);
        }
        super.setFatalErrors(errors2);
    }

    public String getStepLogFileName()
    {
        return RenameDatabaseStep.LOG_FILE_NAME;
    }

    /**
     * Where the core Step work takes place.
     */
    protected void executeImpl(StepContext stepContext)
            throws StepExecutionException,
            InterruptedException
    {
        // The steps below run in a fixed order: settings lookup, connection set-up, the two
        // sub-steps, pfile creation, then control file re-creation.
        logger.log(Level.INFO, DBCAStepID.RENAME_DATABASE + ": executeImpl API begin...");

        // Fetch settings
        //
        dbConfigToolSettings = (DBConfigToolSettings)(DBConfigDriver.getInstance().getSetupBean());
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        InitParamCollection initParamCollection = dbSettings.getInitParamCollection();

        StorageSettings storageSettings = dbSettings.getStorageSettings();

        String oracleHome = DBCAHome.getInstance().getHome();
        String sysPassword = dbSettings.getPassword(PasswordType.SYS_PASSWORD);
        String oldOradataLoc = StorageSettingsHelper.getSystemDatafileLocation(storageSettings, true);

        Host host = (Host)stepContext;

        // set step error handling
        //
        StepErrorHandler errHandler = host.getStepErrorHandler();
        errHandler.setErrorListener(this);

        // Any configuration type other than single instance is handled as RAC.
        boolean isRAC = !(dbSettings.getDbConfigType() == DBConfigType.SI);

        CloneDatafileSettings cloneDatafileSettings = null;
        if (storageSettings != null)
        {
            cloneDatafileSettings = storageSettings.getCloneDatafileSettings();
        }

        // for RAC, use the first instance from the list of instances
        // for Single instance, instance name is same as DB name
        String dbName = isRAC ? dbSettings.getRacDBSettings().getInstanceNames()[0] : dbSettings.getSid();
        // Connects as SYS to the instance chosen above. For RAC this is the first configured
        // instance name, not the database name; for single instance it is the SID.
        DBInfo dbInfo = DBInfoFactory.getDBInfo(oracleHome, dbName, "SYS",
                sysPassword);

        StepSQLInterface engine = dbInfo.getSQLStepInterface();
        // Statements run through this engine report failures to the host's handler, whose listener
        // is this step, so the ignorable and fatal code lists apply.
        engine.setSQLErrorHandler(errHandler);

        try
        {
            // Get output stream for queries
            engine.setEchoOn();
            // Spooling starts before any work, and both the success path and the catch block turn
            // it off again.
            engine.setSpool(getStepLogFile());

            // Builds the pfile path from the driver's working directory and the DB unique name.
            // For example, a working directory of /work and a unique name of ORCL give
            // /work/pfileORCL.ora.
            pFileForRenameDB = (((DBConfigDriver)SetupDriver.getInstance()).getWorkingDirectory()) + File.separator + "pfile" +
                    dbSettings.getDBUniqueName() + ".ora";
            engine.setSqlStepLogging(getStepLogFileName());

            logger.log(Level.INFO, "Found old oradata location: " + oldOradataLoc);

            // execute the update database entry step.
            callStep(StepFactory.getBasicStep(DBCAStepID.UPDATE_DATABASE_ENTRY), host, PROGRESS_UNIT / 10);

            logger.log(Level.INFO, "Invoking dbInfo.closeSQLConnection to ensure reconnection after the step class execution. It may involve operations like bouncing the DB etc.");
            // The sub-step may restart the database, so the cached SQL connection is dropped to
            // force a fresh connection for later statements.
            dbInfo.closeSQLConnection();

            // execute the rman datafile restore step.
            callStep(StepFactory.getBasicStep(DBCAStepID.RMAN_RESTORE_FROM_BACKUP), host, PROGRESS_UNIT / 10);

            logger.log(Level.INFO, "Invoking dbInfo.closeSQLConnection again.");
            // The same is done after the RMAN restore, which can also change the instance state.
            dbInfo.closeSQLConnection();

            // Writes the pfile from the current init parameters; createControlFileAndStartupDb
            // starts the instance from it and may rewrite it.
            RenameDatabaseHelper.getInstance().createPfileForRenameDB(dbConfigSettings, initParamCollection, pFileForRenameDB);

            // Create control file and startup database
            logger.log(Level.INFO, "Create control file and startup database with new dbname: ");
            createControlFileAndStartupDb(dbConfigSettings, dbInfo, pFileForRenameDB);
            logger.log(Level.INFO, "Done with control file creation and startup of database");

            engine.spoolOff();
        }
        catch (Exception e1)
        {
            try
            {
                // Spool is turned off on failure too. A failure here is only logged so that it
                // does not hide the original exception.
                engine.spoolOff();
            }
            catch (Exception e2)
            {
                logger.log(Level.WARNING, "Failed to turn off spool: " + e2);
            }
            // Any failure is rethrown as a StepExecutionException that carries only the original
            // localized message.
            throw new StepExecutionException(e1.getLocalizedMessage());
        }
    }

    /**
     * Creates control file and start the database
     * @param dbConfigSettings
     * @param dbInfo
     * @param pFileLocation
     * @throws AssistantException
     * @throws StepExecutionException
     */
    private void createControlFileAndStartupDb(DBConfigSettings dbConfigSettings, DBInfo dbInfo, String pFileLocation) throws AssistantException, StepExecutionException
    {
        // The whole sequence is skipped when dbInfo is null. Otherwise it runs in this order:
        // nomount, optional wallet, control file creation, optional control_files fix-up, mount,
        // logging modes, then open resetlogs.
        logger.log(Level.INFO, "createControlFileAndStartupDb method begin..");

        if(dbInfo != null)
        {
            DBSettings dbSettings = dbConfigSettings.getDbSettings();
            InitParamCollection initParamCollection = dbSettings.getInitParamCollection();

            boolean isEnableArchive = dbSettings.getEnableArchive();

            String dbName = dbSettings.getDBName();
            // Runs dbms_backup_restore.zerodbid(0) on the running instance before it is aborted
            // and restarted.
            String query = "exec dbms_backup_restore.zerodbid(0)";

            logger.log(Level.INFO, "Running " + query);

            dbInfo.executeSql(query);

            query = "shutdown abort";

            logger.log(Level.INFO, "Executing : " + query);

            dbInfo.executeSql(query);

            // CREATE CONTROLFILE must be issued with the instance started but not mounted, so the
            // instance restarts in nomount on the pfile written earlier.
            query = "startup nomount pfile='" + pFileLocation + "'";

            logger.log(Level.INFO, "Executing : " + query);

            dbInfo.executeSql(query);

            // for CDB snapshot clone, wallet setup will be done on CDB
            boolean isCreateCDBSnapshotClone = (dbConfigSettings.getSnapshotCloneSettings() != null)
                    ? dbConfigSettings.getSnapshotCloneSettings().isCreateCDBSnapshotClone(): false;

            // Ensure Wallet gets created.
            TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();
            // The TDE wallet is created before the control file only when TDE is configured and
            // this is not a CDB snapshot clone, which sets up its wallet on the CDB instead. Any
            // failure aborts the step.
            if(dbSettings.isConfigureTDE() == BooleanType.TRUE && !isCreateCDBSnapshotClone)
            {
                logger.log(Level.INFO, "Creating TDE wallet for rename DB");

                try
                {
                    tdeHelper.createTDEWallet(dbInfo.getSQLStepInterface(), Host.getInstance());
                }
                catch(Exception e)
                {
                    logger.log(Level.INFO, "exeception occured while creating tde wallet");

                    throw new StepExecutionException(e.getLocalizedMessage());
                }
            }

            // The SET DATABASE clause in this statement gives the database its new name, dbName,
            // from the settings.
            String ctlFileCreateQuery = getControlFileCreateQuery(dbSettings,dbName);

            logger.log(Level.INFO, "Executing : " + ctlFileCreateQuery);

            dbInfo.executeSql(ctlFileCreateQuery);

            boolean isOMF = dbSettings.isUseOMF();
            boolean isMultiplexControlRedologs = isMultiplexControlRedologs(dbSettings);

            // With OMF or multiplexed control files, the real control file names are chosen by the
            // database. The names are read back so the next startup uses the files that now exist.
            if(isOMF || isMultiplexControlRedologs)
            {

                query = "SELECT name FROM v$controlfile";

                String []   controlFilesQueryResult = dbInfo.executeQuery(query);
                StringJoiner   controlFiles = new StringJoiner(",");
                for(String controlFile:controlFilesQueryResult)
                {
                    controlFiles.add("\"" + controlFile + "\"");
                }

                // Quotes each name and wraps the list. For example, files /a/c1.ctl and /b/c2.ctl
                // give ("/a/c1.ctl","/b/c2.ctl") as the new control_files value.
                String   newControlFilesValue = "" + "(" + controlFiles + ")";

                InitParamCollectionUtil.getInstance().updateInitParam(initParamCollection.getInitParams(),
                        "control_files", null, newControlFilesValue);

                // Rewrites the same pfile with the updated control_files, so the mount below picks
                // up the new names.
                RenameDatabaseHelper.getInstance().createPfileForRenameDB(dbConfigSettings, initParamCollection,
                        pFileLocation);

            }

            query = "shutdown abort";

            logger.log(Level.INFO, "Executing : " + query);

            dbInfo.executeQuery(query);

            logger.log(Level.INFO, "Executing :startup mount");

            // Archivelog mode and force logging are set while mounted, before the database is
            // opened.
            query = "startup mount pfile='" + pFileLocation + "'";

            logger.log(Level.INFO, "Executing : " + query);

            dbInfo.executeSql(query);

            if (isEnableArchive)
            {
                query = "alter database archivelog";

                logger.log(Level.INFO, "Enabling archive log");

                dbInfo.executeSql(query);
            }

            if (dbConfigSettings.isEnableForceLogging())
            {
                logger.log(Level.INFO, "Enabling force logging");

                dbInfo.executeSql("ALTER DATABASE FORCE LOGGING");
            }

            // The control file was created with RESETLOGS, so the database must be opened with
            // RESETLOGS.
            query = "alter database open resetlogs";

            logger.log(Level.INFO, "Executing : " + query);

            dbInfo.executeQuery(query);
        }

    }

    /**
     * This method constructs the query for control file creation
     * 1. Create datafiles clause for system, undo, tmp tablespaces and its respective pdbs.
     * 2. Create the controlfile attributes clause with max instances, max logfiles ,maxloghistory etc
     * 3. Redolog clause for all redolog settings.
     * 4. Then merges all these clauses to frame the full control file creation query.
     * 5. Returns the framed control file query.
     * @param dbSettings
     * @param dbName
     * @return
     */
    public String getControlFileCreateQuery(DBSettings dbSettings, String dbName) throws AssistantException
    {
        // Produces one statement of the form: Create controlfile reuse set database "NAME"
        // MAXINSTANCES n ... Datafile 'f1', 'f2' LOGFILE GROUP 1 ..., GROUP 2 ... RESETLOGS;
        logger.log(Level.INFO, "getControlFileCreateQuery method begin..");
        StorageSettings storageSettings = dbSettings.getStorageSettings();
        List<PDBSettings> pdbSettings = dbSettings.getPdbSettings();

        boolean isOMF = dbSettings.isUseOMF();
        boolean isMultiplexControlRedologs = isMultiplexControlRedologs(dbSettings);

        String strDataFile = "";
        // Datafiles come from the clone datafile settings plus every non-temporary datafile of
        // each PDB. Temporary files are left out because tempfiles are not listed in a control
        // file.
        if(storageSettings != null && storageSettings.getCloneDatafileSettings() != null)
        {
            List<StorageDataFile> storageDataFileList = new ArrayList<>();
            storageDataFileList.addAll(storageSettings.getCloneDatafileSettings().getDatafiles());
            if(pdbSettings != null && !pdbSettings.isEmpty())
            {
                for (PDBSettings pdbSetting : pdbSettings)
                {
                    List<StorageDataFile> pdbDatafiles = pdbSetting.getDataFiles();

                    if(pdbDatafiles != null && !pdbDatafiles.isEmpty())
                    {
                        for(StorageDataFile datafile : pdbDatafiles)
                        {
                            if(datafile != null && !datafile.getStorageFileContentType().equals(StorageContentType.TEMPORARY))
                            {
                                // Substitutes the PDB name into the file path. This changes the
                                // datafile object held in the PDB settings, not just the copy
                                // added to the list.
                                datafile.setFile(DBStorageLocationHelper.getInstance().replacePDBNameVar(
                                        datafile.getFile(), pdbSetting.getPdbName()));

                                storageDataFileList.add(datafile);
                            }

                        }
                    }
                }
            }
            if(storageDataFileList != null && !storageDataFileList.isEmpty())
            {
                for (StorageDataFile file : storageDataFileList)
                {
                    // Files flagged as cloned are left out. Each remaining file is added on its
                    // own line, quoted and followed by a comma.
                    if (!file.isCloned())
                    {
                        String fileLoc = file.getFile();

                        fileLoc = System.lineSeparator() + "'" + fileLoc + "',";

                        strDataFile = strDataFile + fileLoc;
                    }
                }

            }
        }

        logger.log(Level.INFO, "The data files constructed " + strDataFile);

        // Drops the trailing comma of the last entry. For example,
        // "\n'/d/sys.dbf',\n'/d/undo.dbf'," becomes "\n'/d/sys.dbf',\n'/d/undo.dbf'".
        strDataFile = strDataFile.substring(0, strDataFile.length() - 1);

        logger.log(Level.INFO, "The data files constructed finally" + strDataFile);

        ControlfileSettings controlFileSettings = storageSettings.getControlfileSettings();

        // These defaults apply only when the storage settings have no control file settings;
        // otherwise all five values come from those settings.
        int maxInstances = 8;
        int maxLogHistory = 1;
        int maxLogMembers = 3;
        int maxLogFiles = 16;
        int maxDataFiles=1024;

        if(controlFileSettings != null)
        {
            maxInstances = controlFileSettings.getMaxInstance();
            maxLogFiles = controlFileSettings.getMaxLogfiles();
            maxLogMembers = controlFileSettings.getMaxLogMembers();
            maxLogHistory =  controlFileSettings.getMaxLogHistory();
            maxDataFiles =  controlFileSettings.getMaxDatafiles();
        }

        List<RedologGroupSettings> redoLogGroupSettingsList = storageSettings.getRedologGroupSettings();

        StringBuilder fullRedoClause = new StringBuilder(" LOGFILE ");

        StringJoiner redoGroupsClause = new StringJoiner(", ");

        // Each redo group that is not flagged as cloned becomes "GROUP id" plus its filespecs,
        // with variables replaced. Groups are joined with ", " and the clause is closed by
        // RESETLOGS. With no groups, the clause is just " LOGFILE ".
        if(redoLogGroupSettingsList != null && !redoLogGroupSettingsList.isEmpty())
        {
            for (RedologGroupSettings redo : redoLogGroupSettingsList)
            {
                if (!redo.isCloned())
                {
                    StringBuilder redologGroupFilesSpecs = new StringBuilder(" GROUP " + redo.getId());
                    // the members of a template are in its variables, given their values here
                    redologGroupFilesSpecs.append(VariableCollectionUtil.getInstance().replaceVariables(
                            redo.getSQLGenerator(isOMF, isMultiplexControlRedologs).getFilespecsClause()));

                    redoGroupsClause.add(redologGroupFilesSpecs);
                }
            }

            fullRedoClause.append(redoGroupsClause);
            fullRedoClause.append(" RESETLOGS; ");
        }

        logger.log(Level.INFO, "Redo log clause: " + fullRedoClause);

        // The datafile list and redo clause are appended last, matching the clause order CREATE
        // CONTROLFILE expects.
        String ctlQuery = "Create controlfile reuse set database \"" + dbName + "\" " + "MAXINSTANCES " + maxInstances +
                " MAXLOGHISTORY " + maxLogHistory + " MAXLOGFILES " + maxLogFiles + " MAXLOGMEMBERS " +
                maxLogMembers + " MAXDATAFILES " + maxDataFiles + " Datafile " + strDataFile + fullRedoClause;

        logger.log(Level.INFO, "control file creation query: " + ctlQuery);

        return ctlQuery;
    }

    /**
     * Returns false when there are no init parameters; otherwise DBStorageLocationHelper decides
     * from the init parameter collection.
     */
    public boolean isMultiplexControlRedologs(DBSettings dbSettings)
    {
        logger.log(Level.INFO, "isMultiplexControlRedologs method begin..");
        boolean isMultiplexControlRedologs = false;
        if(dbSettings.getInitParamCollection() != null)
        {
            isMultiplexControlRedologs = DBStorageLocationHelper.getInstance().isMultiplexControlRedologs(dbSettings.getInitParamCollection());
        }

        return isMultiplexControlRedologs;
    }

    @Override
    public void cancel(StepContext context) throws StepExecutionException
    {
        logger.log(Level.INFO, "cancel method begin..");

        // Undoes a partly renamed database. It shuts down the instance through a sub-step and then
        // with shutdown abort, stops and deletes the HA service, and removes the instance entries.
        // It relies on the settings assigned by executeImpl.
        InstanceEntryManipulator instanceEntryObj =  InstanceEntryManager.getInstanceEntryManipulator(DBCAHome.getInstance().getHome());

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();

        final String sid = dbSettings.getSid();

        final boolean isRAC =
                !(dbConfigSettings.getDbSettings().getDbConfigType() == DBConfigType.SI);

        try
        {
            Host host = (Host) context;

            StepSQLInterface engine = host.getStepSQLInterface();

            // Connects the host's own engine as SYSDBA with the SYS password, not through the
            // DBInfo connection used by executeImpl.
            engine.connect(CommonAttributes.SYSDBA_USER_NAME,dbSettings.getPassword(PasswordType.SYS_PASSWORD),
                    "SYSDBA");

            // execute the shutdown instance step.
            callStep(StepFactory.getBasicStep(DBCAStepID.SHUTDOWN_INSTANCE), context, PROGRESS_UNIT / 10);

            engine.executeSql("shutdown abort");

            DBServiceMgmtHelper.stopAndDeleteHAService(isRAC,host);

            DBServiceMgmtHelper.removeEntries(instanceEntryObj,dbSettings, sid);


        }
        catch (final SQLFatalErrorException | InterruptedException | StepCreationException
                | StepExecutionException e)
        {
            // The listed failures are only logged as warnings, so cancel returns normally even
            // when clean-up stops partway.
            logger.log(
                    Level.WARNING,
                    "Failed to delete the instance completely." + e);
        }
    }

}
