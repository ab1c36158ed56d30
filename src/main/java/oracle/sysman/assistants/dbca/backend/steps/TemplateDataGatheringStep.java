package oracle.sysman.assistants.dbca.backend.steps;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.StructOnlyDatafileSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.util.DBCAInitParamHelper;
import oracle.assistants.dbca.util.DBSelectionHelper;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.step.StepFactory;
import oracle.sysman.assistants.util.step.StepID;

/**
 * Gathers what a template made from a database holds: the database's init parameters (less those
 * that belong to the database alone), its character set and options, its files and those of its
 * PDBs, redo logs and control files; for a template of the structure alone, the tablespaces those
 * files make. For a clone template it also notes the database the backup comes from and where the
 * backup goes. Both are shaped as the clone data step does.
 */
public class TemplateDataGatheringStep extends DBCAStep {

    public TemplateDataGatheringStep(StepID id) {
        super((DBCAStepID) id, "Gathering information from the source database");
    }

    @Override
    protected void run(Host host) throws Exception {
        DBConfigToolSettings settings = settings();
        DBSettings dbSettings = settings.getDbConfigSettings().getDbSettings();
        DBInfo dbInfo = sourceDB(dbSettings);
        if (dbInfo.isCDB()) {
            // a container database's template holds its seed and its PDBs
            dbSettings.setPdbSettings(PDBInfoHelper.getInstance().getExistingPDBSettings(dbInfo, false));
        }
        DBSelectionHelper.getInstance().loadDBDetailsForDuplicateDBCreation(dbSettings, dbInfo);
        DBSelectionHelper.getInstance().loadSpfileInfo(dbSettings, dbInfo);
        // the listener steps of a database made from the template read local_listener, and the name is the new
        // database's: the home's templates hold them, empty
        InitParamCollection initParams = dbSettings.getInitParamCollection();
        if (initParams.getInitParam("local_listener") != null) {
            initParams.getInitParam("local_listener").setInclude(true);
        }
        initParams.getInitParam("db_name").setValue("");
        initParams.getInitParam("db_unique_name").setValue("");
        DBSelectionHelper.getInstance().loadCharacterSetInfo(dbSettings, dbInfo);
        DBSelectionHelper.getInstance().loadDBOptionsInfo(dbInfo, dbSettings);
        // the options the source has are those a database made from the template gets
        for (DBOptionSettings option : dbSettings.getDbOptionMap().values()) {
            option.setEnableOption(option.isOptionEnabled());
        }
        if (getID() == DBCAStepID.CLONE_DATA_GATHERING) {
            CloneDatafileSettings clone = dbSettings.getStorageSettings().getCloneDatafileSettings();
            String[] dbid = dbInfo.executeQuery("SELECT dbid FROM v$database");
            clone.setDbId(dbid.length > 0 ? dbid[0] : null);
            clone.setSourceDBName(dbSettings.getSourceDB());
            clone.setCdb(dbInfo.isCDB());
            clone.setJarFile(backupFile(settings.getDbConfigSettings().getTemplateConfigSettings()));
            clone.setJarFileName(new File(clone.getJarFile()).getName());
            settings.getDbConfigSettings().getTemplateConfigSettings().getTemplateCreationSettings()
                    .setOnlineBackupTemplate(dbInfo.isArchiveLogEnabled());
        }
        // the clone data step leaves out the source's own parameters and puts the files in variables
        callStep(StepFactory.getStep(DBCAStepID.CLONE_DATA_FOR_TEMPLATE), host, PROGRESS_UNIT);
        // the source's recovery area, as the clone data step left its destination, is the template's
        dbSettings.setFraLocation(DBCAInitParamHelper.getFRADestParamValueFromInitParamCollection(dbSettings));
        dbSettings.setConfigFRA(dbSettings.getFraLocation() != null);
        StorageSettings storage = dbSettings.getStorageSettings();
        for (StorageDataFile tempfile : storage.getCloneTempfileSettings().getTempfiles()) {
            // beside the root's first data file, where the template puts the files
            tempfile.setLocation(storage.getCloneDatafileSettings().getDatafiles().get(0).getLocation());
        }
        if (getID() != DBCAStepID.CLONE_DATA_GATHERING) {
            structure(storage);
            return;
        }
        // the backup's files: a clone template keeps the PDBs' with the root's, by container; a create gives each PDB its own
        for (PDBSettings pdb : dbSettings.getPdbSettings() == null ? new ArrayList<PDBSettings>() : dbSettings.getPdbSettings()) {
            for (StorageDataFile file : pdb.getDataFiles() == null ? new ArrayList<StorageDataFile>() : pdb.getDataFiles()) {
                (file.getStorageFileContentType() == StorageContentType.TEMPORARY ? storage.getCloneTempfileSettings().getTempfiles()
                        : storage.getCloneDatafileSettings().getDatafiles()).add(file);
            }
            pdb.setDataFiles(new ArrayList<StorageDataFile>());
        }
    }

    /** For a template of the structure alone: the tablespaces of the files gathered, and those files. */
    static void structure(StorageSettings storage) {
        List<StorageDataFile> gathered = new ArrayList<StorageDataFile>(storage.getCloneDatafileSettings().getDatafiles());
        gathered.addAll(storage.getCloneTempfileSettings().getTempfiles());
        Map<String, TablespaceSettings> tablespaces = new LinkedHashMap<String, TablespaceSettings>();
        List<StructOnlyDatafileSettings> files = new ArrayList<StructOnlyDatafileSettings>();
        for (StorageDataFile file : gathered) {
            TablespaceSettings tablespace = tablespaces.get(file.getTablespace());
            if (tablespace == null) {
                tablespace = new TablespaceSettings();
                tablespace.setId(file.getTablespace());
                tablespace.setConID(file.getConID());
                tablespace.setUndo(file.getStorageFileContentType() == StorageContentType.UNDO);
                tablespace.setTemporary(file.getStorageFileContentType() == StorageContentType.TEMPORARY);
                tablespace.setDefaultTemp(tablespace.isTemporary());
                tablespace.setLocal(true);
                tablespace.setLogging(true);
                tablespace.setDatafiles(new ArrayList<StructOnlyDatafileSettings>());
                tablespaces.put(file.getTablespace(), tablespace);
            }
            StructOnlyDatafileSettings datafile = new StructOnlyDatafileSettings();
            datafile.setId(file.getFile());
            datafile.setName(file.getName());
            datafile.setLocation(file.getLocation());
            datafile.setConID(file.getConID());
            datafile.setTablespace(file.getTablespace());
            datafile.setTemporary(tablespace.isTemporary());
            datafile.setSize(file.getSize());
            datafile.setIncrement(new Size(0, SizeUnitType.MB));
            datafile.setMaxSize(new Size(0, SizeUnitType.MB));
            tablespace.getDatafiles().add(datafile);
            files.add(datafile);
        }
        storage.setTablespaceSettings(new ArrayList<TablespaceSettings>(tablespaces.values()));
        storage.setStructOnlyDatafileSettings(files);
    }

    /** The file the data files are backed up to: the one given, else the template's name with the backup extension. */
    static String backupFile(TemplateConfigSettings templateConfigSettings) throws Exception {
        String jarFile = templateConfigSettings.getJarFilePath();
        if (jarFile == null || jarFile.isEmpty()) {
            TemplateUtil templates = TemplateUtil.getInstance();
            jarFile = templates.getTemplateNameWithoutExtn(templates.getTemplateFileToBeCreated(templateConfigSettings))
                    + "." + TemplateUtil.DATAFILE_BACKUP_EXTENSION;
        }
        return resolve(jarFile);
    }
}
