/*
 * Shows the options for where a new pluggable database comes from (the seed, another PDB, an
 * archive or a fileset) and copies the user's choice into the PDB and database settings beans. On
 * INIT it restores the source type, archive location, metadata file, backup file list and TDE key
 * transport secret from the beans. It also registers a listener for the calculated PDB list event,
 * which fills and preselects the source PDB combo box. processInput writes only the fields that
 * belong to the chosen source type.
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
import oracle.assistants.common.bean.enums.PDBSourceType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.StringUtils;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.View;
import oracle.install.commons.flow.annotation.ViewDef;
import oracle.install.commons.flow.validation.UncheckedValidationException;

@ViewDef(id="PDBCreationOptionsUI")
public class PDBCreationOptionsUI implements View {
  private PDBCreationOptionsPane pdbCreationOptionsPane = new PDBCreationOptionsPane();
  
  private static Logger logger = Logger.getLogger(PDBCreationOptionsUI.class.getName());
   
  public PDBCreationOptionsUI() {
  }
  
  /**
   * All pane setup happens on INIT, and the PDB list listener is registered there too; other event
   * types do nothing.
   */
  @Override
  public void onEvent(final FlowContext flowContext, EventType eventType) {
    DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
    final DBSettings dbSettings = dbConfigSettings.getDbSettings();
    if(eventType == EventType.INIT) {
      final PDBConfigSettings configSettings = flowContext.getBean(PDBConfigSettings.class);     
      // Each stored value is pushed only when it is non-null (and, for the strings and the list,
      // non-empty), so missing values leave the pane's defaults.
      PDBSourceType sourceType = configSettings.getPdbSourceType();
      if( sourceType != null)
        pdbCreationOptionsPane.setPDBSourceType(sourceType);
      String archiveLoc = configSettings.getPdbArchiveLoc();
      if(archiveLoc != null && archiveLoc.length() > 0)
        pdbCreationOptionsPane.setArchiveLocation(archiveLoc);
      String metadataFile = configSettings.getPdbMetadataFile();
      if(metadataFile != null && metadataFile.length() > 0)
        pdbCreationOptionsPane.setPDBMetadataFile(metadataFile);
      List<String> fileBackup = configSettings.getPdbDataFileBackup();
      if(fileBackup != null && !fileBackup.isEmpty()) {
        // The stored list of data file backups is joined into one comma-separated string for the
        // pane's single field.
        String fileBackupPathString = StringUtils.getCommaSeparatedString(fileBackup.toArray(new String[]{}));
        pdbCreationOptionsPane.setPDBFileBackup(fileBackupPathString);
      }
                
      AssistantPropertyChangeSupport.getInstance().addPropertyChangeListener("oracle.assistants.dbca.pdbList.calculated",
                                                                          new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
        // The event's new value is expected to be a list of PDBSettings; any other value is
        // ignored, and the cast is unchecked.
        Object pdbList = evt.getNewValue();
        if ((pdbList != null) && (pdbList instanceof List)) {
        List<PDBSettings> allPDBs = (List<PDBSettings>) pdbList;
        logger.log(Level.INFO, "PDB details retrieved");
          List<PDBSettings> pdbSettingsListInBean = dbSettings.getPdbSettings();
          // The bean's source PDB name is matched only when the current PDB in the bean has a
          // non-empty name.
          PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsListInBean);
          boolean isPDBPresentInBean = pdbSettings != null && pdbSettings.getPdbName() != null &&
                                                              !pdbSettings.getPdbName().isEmpty();
                
          if (allPDBs != null && allPDBs.size() > 0) {
          // The combo box is cleared first so that a repeated event does not add duplicate items.
          pdbCreationOptionsPane.resetSourcePDBComboBox(); 
          int indexOfPDB = 0;
          int indexOfPDBSeed = 0;
          boolean pdbInBeanFound = false;
          // Items are added in list order while indexOfPDB tracks each item's position. PDB$SEED
          // is matched first, case-insensitively, so its index is remembered. For [PDB$SEED, P1,
          // P2] with a source name of "p2", index 2 is selected. With no match the seed is
          // selected, and if no seed is listed, index 0 is selected.
          for(PDBSettings pdb: allPDBs) {
          pdbCreationOptionsPane.addSourcePDBComboBoxItem(pdb.getPdbName());
          if(pdb.getPdbName().equalsIgnoreCase("PDB$SEED"))
            indexOfPDBSeed = indexOfPDB;
          else if (isPDBPresentInBean && pdbSettings.getSourcePDBName() != null &&
                                         pdbSettings.getSourcePDBName().equalsIgnoreCase(pdb.getPdbName())) {
            pdbCreationOptionsPane.selectSourcePDBComboBoxItem(indexOfPDB);
            pdbInBeanFound = true;
          }
          indexOfPDB++;
          }
          if(!pdbInBeanFound)
          pdbCreationOptionsPane.selectSourcePDBComboBoxItem(indexOfPDBSeed);
          } else
            logger.log(Level.INFO, "No PDB's to be loaded.");
        }}
    });
      // The transport secret is restored only when one is already stored.
      String pdbTDEKeyTransportSecret = dbSettings.getPassword(PasswordType.PDB_TDE_KEY_TRANSPORT_SECRET);
      if( pdbTDEKeyTransportSecret != null)
        pdbCreationOptionsPane.setPdbTDETransportSecret(pdbTDEKeyTransportSecret);
    }
  }

  /**
   * Writes only the settings that belong to the selected source type; a null or other source type
   * writes nothing.
   */
  @Override
  public void processInput(FlowContext flowContext) throws UncheckedValidationException {
    PDBConfigSettings configSettings = flowContext.getBean(PDBConfigSettings.class);
    PDBSourceType sourceType = pdbCreationOptionsPane.getPDBSourceType();
    if(sourceType == PDBSourceType.CREATE_PDB_FROM_SEED) {
      configSettings.setPdbSourceType(PDBSourceType.CREATE_PDB_FROM_SEED);
    } else if(sourceType == PDBSourceType.CREATE_PDB_FROM_PDB) {
      configSettings.setPdbSourceType(PDBSourceType.CREATE_PDB_FROM_PDB); 
      String selectedSourcePDB = pdbCreationOptionsPane.getSelectedSourcePDB();
      DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
      DBSettings dbSettings = dbConfigSettings.getDbSettings();
      List<PDBSettings> pdbSettingsInBean = dbSettings.getPdbSettings();
      PDBSettings pdbSettings= null;    
      // With no PDB list in the bean, an empty list is created and stored. If no current PDB can
      // be found, or the list was missing, a new PDBSettings is appended to hold the source name.
      if(pdbSettingsInBean != null)
        pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsInBean);
      else {
        pdbSettingsInBean = new ArrayList<PDBSettings>();
        dbSettings.setPdbSettings(pdbSettingsInBean);
      }
      if(pdbSettings == null) {
        pdbSettings= new PDBSettings();
        pdbSettingsInBean.add(pdbSettings);
      } 
      pdbSettings.setSourcePDBName(selectedSourcePDB);
      dbSettings.setPdbSettings(pdbSettingsInBean);
      String pdbTDEKeyTransportSecret = pdbCreationOptionsPane.getPdbTDEKeyTransportSecret();
      // For the from-PDB case the secret is stored only when non-empty, whereas the archive and
      // fileset cases below store it unconditionally, including null.
      if (pdbTDEKeyTransportSecret != null && !pdbTDEKeyTransportSecret.isEmpty())
      dbSettings.setPassword(PasswordType.PDB_TDE_KEY_TRANSPORT_SECRET, pdbCreationOptionsPane.getPdbTDEKeyTransportSecret());
    } else if(sourceType == PDBSourceType.CREATE_PDB_FROM_ARCHIVE) {
      DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
      DBSettings dbSettings = dbConfigSettings.getDbSettings();
      configSettings.setPdbSourceType(PDBSourceType.CREATE_PDB_FROM_ARCHIVE);
      configSettings.setPdbArchiveLoc(pdbCreationOptionsPane.getArchiveLocation());
      // The create-as-clone flag is written only for the archive and fileset sources.
      configSettings.setCreateAsClone(pdbCreationOptionsPane.isCreateAsClone());
      dbSettings.setPassword(PasswordType.PDB_TDE_KEY_TRANSPORT_SECRET, pdbCreationOptionsPane.getPdbTDEKeyTransportSecret());
    } else if(sourceType == PDBSourceType.CREATE_PDB_FROM_FILESET) {
      DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
      DBSettings dbSettings = dbConfigSettings.getDbSettings();
      configSettings.setPdbSourceType(PDBSourceType.CREATE_PDB_FROM_FILESET);
      // The backup paths are written as a single value read back from the pane.
      configSettings.setPdbMetadataFile(pdbCreationOptionsPane.getPDBMetadataFile());
      configSettings.setPdbDataFileBackup(pdbCreationOptionsPane.getPDBFileBackup());
      configSettings.setCreateAsClone(pdbCreationOptionsPane.isCreateAsClone());
      dbSettings.setPassword(PasswordType.PDB_TDE_KEY_TRANSPORT_SECRET, pdbCreationOptionsPane.getPdbTDEKeyTransportSecret());
    }
  }

  @Override
  public Component getView() {
    return pdbCreationOptionsPane;
  }

  @Override
  public void localize(FlowContext flowContext) {
    pdbCreationOptionsPane.localize();
  }

}
