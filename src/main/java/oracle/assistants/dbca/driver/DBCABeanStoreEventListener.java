/*
 * Reacts to the end of a bean-store read by reshaping the shared DBConfigToolSettings tree. After
 * the template file store has been read, it rebinds tablespace datafiles, keeps a clone of the
 * storage settings as a backup, moves PDB datafiles out of the storage into each PDB, backs those
 * PDBs up and records the selected template. After the command-line store has been read, it
 * applies redo log and temp file sizes to both the live and the backup storage, sets the backup's
 * datafile jar path, renames PDBs and merges PDB option flags. A single lazily created instance
 * holds the settings, and any clone failure goes through adviceValidationMessage, which may shut
 * the application down.
 */
package oracle.assistants.dbca.driver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.BeanUpdator;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DataVaultSettings;
import oracle.assistants.common.bean.OLSDBOptionSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.RedologGroupSettings;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.StructOnlyDatafileSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.PDBCreationHelper;
import oracle.install.commons.bean.BeanStore;
import oracle.install.commons.bean.BeanStoreEvent;
import oracle.install.commons.bean.BeanStoreEventListener;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.exception.Advice;
import oracle.install.commons.util.exception.ExceptionManager;

public class DBCABeanStoreEventListener implements BeanStoreEventListener {

    /**
     * Log records go out under the BeanUpdator class name, not under this class's name.
     */
    private static final Logger logger = Logger.getLogger(BeanUpdator.class.getName());

    /**
     * Shared instance created by the first getInstance call.
     */
    private static DBCABeanStoreEventListener instance;

    /**
     * The settings tree that update reads and changes; it is set only by the constructor.
     */
    private DBConfigToolSettings dbConfigToolSettings = null;

    protected DBCABeanStoreEventListener(DBConfigToolSettings dbConfigToolSettings) {
        this.dbConfigToolSettings = dbConfigToolSettings;
    }

    /**
     * The argument is used only on the first call; later calls return the existing instance and
     * ignore whatever settings they pass.
     */
    public static DBCABeanStoreEventListener getInstance(DBConfigToolSettings dbConfigToolSettings) {
        if (instance == null) {
            instance = new DBCABeanStoreEventListener(dbConfigToolSettings);
        }
        return instance;
    }

    /**
     * Anything other than CONTINUE from ExceptionManager logs a severe message and asks the
     * application to shut down. The method does not return after that request, so the warning
     * below is logged in both cases.
     */
    private void adviceValidationMessage(ValidationStatusMessage statusMessage) {
        Advice advice = ExceptionManager.advise(statusMessage);
        if (advice != Advice.CONTINUE) {
            logger.log(Level.SEVERE, "Storage Settings for backup cloning failed, application shutting down.");
            Application.getInstance().shutdown();
        }

        logger.log(Level.WARNING, "Storage Settings for backup cloning failed.");
    }

    @Override
    public void update(BeanStoreEvent e) {
        // The event source is the store that finished; an event with no source is ignored.
        BeanStore beanStore = (BeanStore) e.getSource();
        if (beanStore == null)
            return;
        // Only BEAN_STORE_READ_ENDED does any work; every other event type falls through to
        // default.
        switch (e.getType()) {
        case BEAN_STORE_READ_ENDED:
            // Template branch: it runs once the template file store has been read into the
            // settings.
            if ("tmplt_file_bean_store".equals(beanStore.getBeanStoreName())) {
                try {
                    logger.log(Level.INFO, "Cloning Storage Settings for backup");
                    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
                    StorageSettings storageSettings = dbConfigSettings.getDbSettings().getStorageSettings();
                    // Rebinding runs before the clone below, so the backup holds the rebound
                    // tablespace datafile lists and not the ones read from the template.
                    updateTablespaceDataFiles(storageSettings.getTablespaceSettings(),
                            storageSettings.getStructOnlyDatafileSettings());

                    // The backup is taken before the PDB loop removes PDB datafiles, so it still
                    // contains them while the live storage loses them.
                    StorageSettings storageSettingsBackup = storageSettings.clone();
                    // create the config preferance settings if not already present
                    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
                    // The preference bean may be missing at this point; it is created and attached
                    // so that the backup and template can be stored on it.
                    if (configPreferenceSettings == null) {
                        configPreferenceSettings = new ConfigPreferenceSettings();
                        dbConfigSettings.setConfigPreferenceSettings(configPreferenceSettings);
                    }
                    configPreferenceSettings.setStorageSettingsBackup(storageSettingsBackup);

                    TemplateSettings selectedTemplate = dbConfigSettings.getTemplateConfigSettings().getSelectedTemplateSettings();

                    // PDB handling applies only to a CDB template that comes with a PDB list;
                    // otherwise only the storage backup and the template are recorded.
                    if (selectedTemplate.isCDBTemplate() && dbConfigSettings.getDbSettings().getPdbSettings() != null) {
                        List<PDBSettings> pdbListBackup = new ArrayList<PDBSettings>();
                        // get all the previously saved PDB datafiles from the transient storage object
                        for (PDBSettings pdb : dbConfigSettings.getDbSettings().getPdbSettings()) {
                                // Loading runs before removal so that each PDB takes its datafiles
                                // from storageSettings while they are still there; the clone is
                                // made last so the backup PDB includes them. The template's
                                // isClone flag is passed to both helper calls.
                                PDBCreationHelper.getInstance().loadPDBDatafilesFromStorageSettings(pdb, storageSettings, selectedTemplate.isClone());
                                // We need to remove PDB datafiles from storageSettings
                                PDBCreationHelper.getInstance().removePDBDatafilesFromStorageSettings(pdb, storageSettings, selectedTemplate.isClone());
                                // save original PDB details (with datafile)
                                pdbListBackup.add(pdb.clone());
                        }
                        // The backup list holds the clones made in the loop, not the live PDB
                        // objects.
                        configPreferenceSettings.setPDBSettingsBackup(pdbListBackup);
                    }

                    // The loaded template is recorded for CDB and non-CDB templates alike, but
                    // only if no clone above failed.
                    configPreferenceSettings.setLoadedTemplate(selectedTemplate);
                } catch (CloneNotSupportedException e1) {
                    // A failed storage or PDB clone skips every step after it in this branch,
                    // including recording the loaded template.
                    adviceValidationMessage(
                            new ValidationStatusMessage(DBCAErrorCode.STORAGE_SETTINGS_BACKUP_CLONE_FAILED_WARN));
                }
            } else if ("cmd_line_arg_bean_store".equals(beanStore.getBeanStoreName())) {
                // Command-line branch: it applies sizes and options given as arguments on top of
                // the settings already loaded.
                try {
                    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
                    StorageSettings storageSettings = dbConfigSettings.getDbSettings().getStorageSettings();
                    ConfigPreferenceSettings configPreferenceSettings = dbConfigSettings.getConfigPreferenceSettings();
                    TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
                    // The preference bean is created here as well, because updateDBOptionSettings
                    // later reads it without a null check.
                    if(configPreferenceSettings == null) {
                        configPreferenceSettings = new ConfigPreferenceSettings();
                        dbConfigSettings.setConfigPreferenceSettings(configPreferenceSettings);
                    }
                    // A null size or one with a value of zero or less leaves the redo log groups
                    // unchanged, because updateRedoLogFileSize checks both.
                    Size redoLogFileSize = configPreferenceSettings.getRedoLogFileSize();

                    updateRedoLogFileSize(storageSettings, redoLogFileSize);
                    // apply the cdb and pdb temp file size properties given on the command line
                    String tempFileProperties = configPreferenceSettings.getTempFileProperties();
                    String pdbTempFileProperties = configPreferenceSettings.getPdbTempFileProperties();
                    // Each list stays null when its property was not given, which turns off the
                    // temp file update for that kind of container in the loops below.
                    List<Size> sizeProperties = null;
                    List<Size> pdbSizeProperties = null;
                    if(tempFileProperties != null){
                        // The loops read indexes 0, 1 and 2, so each split list must hold at least
                        // three sizes.
                        sizeProperties = DBConfigDriverHelper.splitFileSizeProperties(tempFileProperties);
                    }
                    if(pdbTempFileProperties != null){
                        pdbSizeProperties = DBConfigDriverHelper.splitFileSizeProperties(pdbTempFileProperties);
                    }
					if (storageSettings.getCloneTempfileSettings() != null
							&& storageSettings.getCloneTempfileSettings().getTempfiles() != null) {
						logger.log(Level.INFO , "Update cdb and pdb temp file size properties begins:");
						for (StorageDataFile storageFile : storageSettings.getCloneTempfileSettings().getTempfiles()) {
							// Container ID 1 gets the CDB sizes and IDs above 2 get the PDB sizes.
							// A tempfile with ID 2 is left alone, so for IDs 1, 2 and 3 only the
							// first and third change.
							if (storageFile.getConID() == 1 && sizeProperties != null) {
								DBConfigDriverHelper.updateTempFileSize(storageFile, sizeProperties.get(0), sizeProperties.get(1),
										sizeProperties.get(2));
							} else if (storageFile.getConID() > 2 && pdbSizeProperties != null) {
								DBConfigDriverHelper.updateTempFileSize(storageFile, pdbSizeProperties.get(0),
										pdbSizeProperties.get(1), pdbSizeProperties.get(2));
							}
						}
					}

                    // Without an earlier backup, the backup becomes a clone of the live storage,
                    // which already carries the new redo and temp sizes. An existing backup
                    // instead gets the same updates applied to it directly.
                    StorageSettings storageSettingsBackup = configPreferenceSettings.getStorageSettingsBackup();
                    if (storageSettingsBackup == null)
                        configPreferenceSettings.setStorageSettingsBackup(storageSettings.clone());
                    else {
                        updateRedoLogFileSize(storageSettingsBackup, redoLogFileSize);
						// This repeats the live-storage temp file rules on the backup, with the
						// same container ID split.
						if (storageSettingsBackup.getCloneTempfileSettings() != null
								&& storageSettingsBackup.getCloneTempfileSettings().getTempfiles() != null) {
							logger.log(Level.INFO , "Update cdb and pdb temp file size properties begins:");
							for (StorageDataFile storageFile : storageSettingsBackup.getCloneTempfileSettings()
									.getTempfiles()) {
								if (storageFile.getConID() == 1 && sizeProperties != null) {
									DBConfigDriverHelper.updateTempFileSize(storageFile, sizeProperties.get(0),
											sizeProperties.get(1), sizeProperties.get(2));
								} else if (storageFile.getConID() > 2 && pdbSizeProperties != null) {
									DBConfigDriverHelper.updateTempFileSize(storageFile, pdbSizeProperties.get(0),
											pdbSizeProperties.get(1), pdbSizeProperties.get(2));
								}
							}
						}
                        // The jar path is copied only into a backup that already existed; a backup
                        // cloned just above gets no jar path update here.
                        CloneDatafileSettings cloneDatafileSettingsBackup = storageSettingsBackup.getCloneDatafileSettings();
                        if (templateConfigSettings != null && cloneDatafileSettingsBackup != null) {
                            String datafileJarlocation = templateConfigSettings.getJarFilePath();
                            // A null or empty jar path leaves the backup's current jar file in
                            // place.
                            if (datafileJarlocation != null && !datafileJarlocation.isEmpty()) {
                                cloneDatafileSettingsBackup.setJarFile(datafileJarlocation);
                            }
                        }
                    }
                    //Assign get PDB Name From configPreferenceSettings
                    PDBCreationHelper.getInstance().renamePDBs(dbConfigSettings);

                    //Assign PDB option from configPreferenceSettings to dbConfigSettings.
                    updateDBOptionSettings(dbConfigToolSettings);
                } catch (CloneNotSupportedException e1) {
                    // Only the clone taken when no backup existed can throw here; PDB renaming and
                    // the option merge are then skipped.
                    adviceValidationMessage(
                            new ValidationStatusMessage(DBCAErrorCode.STORAGE_SETTINGS_BACKUP_CLONE_FAILED_WARN));
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Each tablespace's datafile list is rebuilt from the storage-level struct-only entries with
     * matching IDs, in the tablespace's order. For example, IDs [a, b] against a storage list
     * holding only b give [the storage's b]. Unmatched IDs are dropped, an ID listed twice is
     * added twice, and tablespaces with a null list keep it.
     */
    private void updateTablespaceDataFiles(List<TablespaceSettings> tablespaceSettingsList,
            List<StructOnlyDatafileSettings> structOnlyDatafileSettingsList) {
        if (null != tablespaceSettingsList) {
            for (TablespaceSettings tablespaceSettings : tablespaceSettingsList) {
                List<StructOnlyDatafileSettings> newTablespaceDatafiles = new ArrayList<StructOnlyDatafileSettings>();
                List<StructOnlyDatafileSettings> tablespaceDatafiles = tablespaceSettings.getDatafiles();
                if (null != tablespaceDatafiles) {
                    for (StructOnlyDatafileSettings tablespaceDatafile : tablespaceDatafiles) {
                        String tablespaceDatafileId = tablespaceDatafile.getId();
                        StructOnlyDatafileSettings dataFile = getDataFile(tablespaceDatafileId,
                                structOnlyDatafileSettingsList);
                        if (null != dataFile) {
                            newTablespaceDatafiles.add(dataFile);
                        }
                    }
                    // The new list replaces the old one even when no ID matched and it is empty.
                    tablespaceSettings.setDatafiles(newTablespaceDatafiles);
                }
            }
        }
    }

    /**
     * Linear search that returns the first entry whose ID equals the given one. A null ID gives
     * null without reading the list; otherwise the list must be non-null.
     */
    private StructOnlyDatafileSettings getDataFile(String tablespaceDatafileId,
            List<StructOnlyDatafileSettings> structOnlyDatafileSettingsList) {
        if (tablespaceDatafileId != null) {
            for (StructOnlyDatafileSettings datafile : structOnlyDatafileSettingsList) {
                if (tablespaceDatafileId.equals(datafile.getId())) {
                    return datafile;
                }
            }
        }
        return null;
    }

    /**
     * Every redo log group gets the same Size object. Nothing changes when the size is null, its
     * value is zero or less, or the storage or its group list is null.
     */
    private void updateRedoLogFileSize(StorageSettings storageSettings, Size redoLogFileSize) {
        if (redoLogFileSize != null && null != storageSettings && redoLogFileSize.getValue() > 0
                && null != storageSettings.getRedologGroupSettings()) {
            for (RedologGroupSettings redoLog : storageSettings.getRedologGroupSettings()) {
                redoLog.setFileSize(redoLogFileSize);
            }
        }
    }

    /**
     * Merges the PDB option flags from the command-line preferences into the create-database
     * option map or into each existing PDB's option map, depending on the operation type. Other
     * operation types and a null flag map change nothing. The caller must make sure the preference
     * bean exists.
     */
    private void updateDBOptionSettings(DBConfigToolSettings dbConfigToolSettings) {
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        Map<DBOptionType, Boolean> pdbOptionsFromCommandLine = dbConfigSettings.getConfigPreferenceSettings().getPDBOptions();
        if(pdbOptionsFromCommandLine != null) {
            // CREATE_DB works on the database-wide option map, which is created if absent. An
            // existing entry only gets includeInPDB set from the flag, and a new entry is created
            // with includeInPDB set to true and no option name.
            if (dbConfigToolSettings.getDBOperationType() == DBOperationType.CREATE_DB) {
                // get the option map from the database settings
                Map<DBOptionType, DBOptionSettings> dbOptionsBean = dbConfigSettings.getDbSettings().getDbOptionMap();
                if (dbOptionsBean == null) {
                    dbOptionsBean = new HashMap<DBOptionType, DBOptionSettings>();
                    dbConfigSettings.getDbSettings().setDbOptionMap(dbOptionsBean);
                }
                for (Map.Entry<DBOptionType, Boolean> optionEntry : pdbOptionsFromCommandLine.entrySet()) {
                    DBOptionType pdbOptionName = optionEntry.getKey();
                    if (dbOptionsBean.containsKey(pdbOptionName)) {
                        DBOptionSettings dbOptionSettings = dbOptionsBean.get(pdbOptionName);
                        dbOptionSettings.setIncludeInPDB(optionEntry.getValue());
                    } else {
                        // DV and OMS get their own settings subclasses; every other option type
                        // uses the base DBOptionSettings.
                        if (pdbOptionName == DBOptionType.DV) {
                            DataVaultSettings dataVaultSettings = new DataVaultSettings();
                            dataVaultSettings.setIncludeInPDB(true);
                            dbOptionsBean.put(DBOptionType.DV, dataVaultSettings);
                        } else if (pdbOptionName == DBOptionType.OMS) {
                            OLSDBOptionSettings olsDBOptionSettings = new OLSDBOptionSettings();
                            olsDBOptionSettings.setIncludeInPDB(true);
                            dbOptionsBean.put(DBOptionType.OMS, olsDBOptionSettings);
                        } else {
                            DBOptionSettings dbOption = new DBOptionSettings();
                            dbOption.setIncludeInPDB(true);
                            dbOptionsBean.put(pdbOptionName, dbOption);
                        }
                    }
                }
            } else if (dbConfigToolSettings.getDBOperationType() == DBOperationType.MANAGE_PDB) {
                // MANAGE_PDB applies the same command-line flags to every PDB's own option map.
                // Both enableOption and includeInPDB take the flag value, and new entries also get
                // their option name.
                List<PDBSettings> pdbsList = dbConfigSettings.getDbSettings().getPdbSettings();
                // A null or empty PDB list leaves everything unchanged.
                if (pdbsList != null && !pdbsList.isEmpty()) {
                    for (PDBSettings pdbSettings : pdbsList) {
                        // get the option map of this PDB
                        Map<DBOptionType, DBOptionSettings> dbOptionsBean = pdbSettings.getPdbOptionMap();
                        // A PDB without an option map gets a new one attached before the flags are
                        // merged into it.
                        if (dbOptionsBean == null) {
                            dbOptionsBean = new HashMap<DBOptionType, DBOptionSettings>();
                            pdbSettings.setPdbOptionMap(dbOptionsBean);
                        }
                        for (Map.Entry<DBOptionType, Boolean> optionEntry : pdbOptionsFromCommandLine.entrySet()) {
                            DBOptionType pdbOptionName = optionEntry.getKey();
                            if (dbOptionsBean.containsKey(pdbOptionName)) {
                                DBOptionSettings dbOptionSettings = dbOptionsBean.get(pdbOptionName);
                                dbOptionSettings.setEnableOption(optionEntry.getValue());
                                dbOptionSettings.setIncludeInPDB(optionEntry.getValue());
                            } else {
                                if (pdbOptionName == DBOptionType.DV) {
                                    DataVaultSettings dataVaultSettings = new DataVaultSettings();
                                    dataVaultSettings.setEnableOption(optionEntry.getValue());
                                    dataVaultSettings.setIncludeInPDB(optionEntry.getValue());
                                    dataVaultSettings.setOptionName(pdbOptionName);
                                    dbOptionsBean.put(DBOptionType.DV, dataVaultSettings);
                                } else if (pdbOptionName == DBOptionType.OMS) {
                                    OLSDBOptionSettings olsDBOptionSettings = new OLSDBOptionSettings();
                                    olsDBOptionSettings.setEnableOption(optionEntry.getValue());
                                    olsDBOptionSettings.setIncludeInPDB(optionEntry.getValue());
                                    olsDBOptionSettings.setOptionName(pdbOptionName);
                                    dbOptionsBean.put(DBOptionType.OMS, olsDBOptionSettings);
                                } else {
                                    DBOptionSettings dbOption = new DBOptionSettings();
                                    dbOption.setEnableOption(optionEntry.getValue());
                                    dbOption.setIncludeInPDB(optionEntry.getValue());
                                    dbOption.setOptionName(pdbOptionName);
                                    dbOptionsBean.put(pdbOptionName, dbOption);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
