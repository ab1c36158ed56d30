/*
 * Drives a wizard page where the user picks a pluggable database to unplug and where its output
 * goes: either one archive file, or a metadata file plus a datafile backup. On INIT it registers a
 * listener on the shared property-change bus. When the PDB list is published, the listener fills
 * the pane's combo box, preselects the PDB already named in DBSettings, and fills the location
 * fields from PDBConfigSettings or from defaults. processInput writes the pane's choices back to
 * DBSettings and PDBConfigSettings. validate checks the TDE transport secret into the messages
 * field, which getValidationStatusMessages returns.
 */
package oracle.assistants.dbca.view;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.util.AssistantPropertyChangeSupport;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PDBUnplugDestType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.validator.GenericValidator;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.resource.DBCADialogLabelResID;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.UncheckedValidationException;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;

@ViewDef(id = "UnplugPDBUI")
public class UnplugPDBUI implements View, CompositeValidator{
    private static Logger logger = Logger.getLogger(UnplugPDBUI.class.getName());
    /**
     * Computed once at class load from the template creation default directory. The
     * {DB_UNIQUE_NAME} and {PDB_NAME} placeholders stay literal here, and the listener appends
     * .pdb, .xml or .dfb to this same base.
     */
    private static final String DEFAULT_PDB_FILE_LOC =
        TemplateUtil.getInstance().getTemplateCreationDefaultDir(DBCAHome.getInstance().getHome()) + DBCAConstants.FILE_SEPARATOR +
        "{DB_UNIQUE_NAME}_{PDB_NAME}";
    /**
     * Shared by validate and getValidationStatusMessages, so the flow reads whatever the most
     * recent validate call collected.
     */
    private StatusMessages<ValidationStatusMessage> messages = new StatusMessages<ValidationStatusMessage>();
    private UnplugPDBPane pdbUnlpugPane;

    public UnplugPDBUI() {
        pdbUnlpugPane = new UnplugPDBPane();
    }

    @Override
    public void onEvent(FlowContext flowContext, EventType eventType) {
        PDBConfigSettings pdbConfigSettings = flowContext.getBean(PDBConfigSettings.class);
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        // Held in an effectively final local so the anonymous listener below can read DBSettings
        // when the event fires later, not only during INIT.
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        switch (eventType) {
        case INIT:
            // The combo box and location fields are filled when the pdbList property is published,
            // not at INIT itself, so the pane stays empty until that event arrives.
            AssistantPropertyChangeSupport.getInstance().addPropertyChangeListener("oracle.assistants.dbca.pdbList.calculated",
                    new PropertyChangeListener() {
                        public void propertyChange(PropertyChangeEvent evt) {
                            Object pdbList = evt.getNewValue();
                            // A null or non-List value skips the combo box entirely, but the
                            // location fields below are still filled.
                            if (pdbList != null && (pdbList instanceof List<?>)) {
                                // Unchecked cast: every element is taken to be a PDBSettings, and
                                // a different element type would fail only when getPdbName is
                                // called in the loop.
                                List<PDBSettings> allPDBs = (List<PDBSettings>)pdbList;
                                logger.log(Level.INFO, "PDB details retrieved");
                                List<PDBSettings> pdbSettingsListInBean = dbSettings.getPdbSettings();
                                PDBSettings pdbSettings =
                                    PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsListInBean);
                                // A null or empty stored name turns preselection off, so no entry
                                // gets selected by this loop.
                                boolean isPDBPresentInBean =
                                    pdbSettings != null && pdbSettings.getPdbName() != null && !pdbSettings.getPdbName().isEmpty();
                                if (allPDBs != null && allPDBs.size() > 0) {
                                    pdbUnlpugPane.resetCMBoxSelectedPDB();
                                    // The index counts positions in allPDBs in the same order the
                                    // names are added. For example, with list [PDB1, PDB2, PDB3]
                                    // and "pdb2" stored in the bean, the case-insensitive match
                                    // selects index 1.
                                    int indexOfPDB = 0;
                                    for (PDBSettings pdb : allPDBs) {
                                        pdbUnlpugPane.addComboBoxItem(pdb.getPdbName());
                                        if (isPDBPresentInBean &&
                                            pdbSettings.getPdbName().equalsIgnoreCase(pdb.getPdbName())) {
                                            pdbUnlpugPane.selectComboBoxItem(indexOfPDB);
                                        }
                                        indexOfPDB++;
                                    }
                                } else {
                                    logger.log(Level.INFO, "No PDB's to be loaded.");
                                }
                            }
                            
                            String pdbArchiveLoc = pdbConfigSettings.getPdbArchiveLoc();
                            String pdbMetadataLoc = pdbConfigSettings.getPdbMetadataFile();
                            List<String> pdbBackupLoc = pdbConfigSettings.getPdbDataFileBackup();
                            PDBUnplugDestType pdbDestType = pdbConfigSettings.getPdbUnplugDestType();
                            // A blank stored archive location falls back to the default base plus
                            // .pdb. The archive option is switched on only when a location was
                            // stored and the saved destination type is ARCHIVE_PDB.
                            if(pdbArchiveLoc == null || pdbArchiveLoc.isEmpty()) {
                                pdbUnlpugPane.setPDBArchiveLoc(DEFAULT_PDB_FILE_LOC + ".pdb");
                            } else {
                                pdbUnlpugPane.setPDBArchiveLoc(pdbArchiveLoc);
                                if(pdbDestType != null && pdbDestType == PDBUnplugDestType.ARCHIVE_PDB) {
                                    pdbUnlpugPane.setSelectGenerateFromArchive(true);
                                }
                            }
                            if(pdbMetadataLoc == null || pdbMetadataLoc.isEmpty()) {
                                pdbUnlpugPane.setPDBMetadataFile(DEFAULT_PDB_FILE_LOC + ".xml");
                            } else {
                                pdbUnlpugPane.setPDBMetadataFile(pdbMetadataLoc);
                            }
                            
                            if(pdbBackupLoc == null || pdbBackupLoc.isEmpty()) {
                                pdbUnlpugPane.setPDBDBFileBackup(DEFAULT_PDB_FILE_LOC + ".dfb");
                            } else {
                                // The pane holds one backup path, so only the first stored entry
                                // is shown.
                                pdbUnlpugPane.setPDBDBFileBackup(pdbBackupLoc.get(0));
                            }
                        }
                    });
            // Prefills the transport secret from a previously saved password so that returning to
            // this page keeps it.
            String pdbTDEKeyTransportSecret = dbSettings.getPassword(PasswordType.PDB_TDE_KEY_TRANSPORT_SECRET);
            if(pdbTDEKeyTransportSecret != null) {
                pdbUnlpugPane.setPdbTDETransportSecret(pdbTDEKeyTransportSecret);
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void processInput(FlowContext flowContext) throws UncheckedValidationException {
        PDBConfigSettings pdbConfigSettings = flowContext.getBean(PDBConfigSettings.class);
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        
        // Any existing PDB entries are discarded, leaving exactly one entry that names the
        // selected PDB. A new list is created when the bean had none.
        List<PDBSettings> pdbSettingsInBean = dbSettings.getPdbSettings();
        if(pdbSettingsInBean != null) {
            pdbSettingsInBean.clear();
        } else {
            pdbSettingsInBean = new ArrayList<PDBSettings>();
        }
        PDBSettings pdbSettings = new PDBSettings();
        pdbSettings.setPdbName(pdbUnlpugPane.getSelectedPDB());
        pdbSettingsInBean.add(pdbSettings);
        dbSettings.setPdbSettings(pdbSettingsInBean);
        
        // Only the fields for the chosen destination type are written. Values saved earlier for
        // the other type remain in PDBConfigSettings unchanged.
        if(pdbUnlpugPane.isGenerateFromArchiveSelected()) {
            pdbConfigSettings.setPdbArchiveLoc(pdbUnlpugPane.getPDBArchiveLoc());
            pdbConfigSettings.setPdbUnplugDestType(PDBUnplugDestType.ARCHIVE_PDB);
        } else {
            pdbConfigSettings.setPdbUnplugDestType(PDBUnplugDestType.FILE_SET_PDB);
            pdbConfigSettings.setPdbMetadataFile(pdbUnlpugPane.getPDBMetadataFile());
            pdbConfigSettings.setPdbDataFileBackup(pdbUnlpugPane.getPDBDBFileBackup());
        }
        
        String pdbTDEKeyTransportSecret = pdbUnlpugPane.getPdbTDEKeyTransportSecret();
        // An empty or null secret leaves any previously stored password in place rather than
        // clearing it.
        if(pdbTDEKeyTransportSecret != null && !pdbTDEKeyTransportSecret.isEmpty()) {
            dbSettings.setPassword(PasswordType.PDB_TDE_KEY_TRANSPORT_SECRET, pdbTDEKeyTransportSecret);
        }
    }

    @Override
    public void validate(FlowContext flowContext) throws ValidationException {     
        // Clearing first stops messages from an earlier run from lingering when the current input
        // passes.
        messages.clear();
        Resource resource = Application.getInstance().getResource(DBCADialogLabelResID.class.getName());
      //TDE transport Password and its confirmation password validation
        DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        // Without a configured TDE wallet no check runs and the message list stays empty. Problems
        // are collected into messages rather than thrown from here.
        if(dbSettings.isIsTdeWalletConfigured()) {
            String pdbTDEKeyTransportSecret = pdbUnlpugPane.getPdbTDEKeyTransportSecret();
            String pdbTDEKeyTransportSecretConfirm = pdbUnlpugPane.getPdbTDEKeyTransportSecretConfirmation();
            // The second argument is the default text used when the resource key has no entry.
            String label = resource.getString("PDB_TDE_KEY_TRANSPORT_SECRET", "PDB TDE Key Transport Secret");
            messages.addAll(GenericValidator.validatePasswordAndConfirmPassword(pdbTDEKeyTransportSecret, pdbTDEKeyTransportSecretConfirm, label));
        }
        
        }

    @Override
    public Component getView() {
        // Returns the single pane built in the constructor, the same instance the listener and
        // processInput use.
        return pdbUnlpugPane;
    }

    @Override
    public void localize(FlowContext flowContext) {
        // Delegates localization to the pane, which owns every visible label on this page.
        pdbUnlpugPane.localize();
    }

    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return messages;
    }

}
