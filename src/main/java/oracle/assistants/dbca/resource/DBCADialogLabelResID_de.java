/*
 * Supplies the German strings for the database configuration assistant's dialogs, wizard pages,
 * navigation entries and progress steps as a Java ListResourceBundle. ResourceBundle.getBundle
 * picks this class for German locales by its "_de" suffix. Lookups go to getContents, which
 * returns the static mesgKey table. ListResourceBundle reads that table once, on the first lookup,
 * and indexes it by key. Any key not found here goes to the parent bundle when one is set. Values
 * holding {0} are returned as stored, so the caller must put in the argument. The two
 * "application.splash" and "application.logo" values are classpath image paths, not display text.
 */
package oracle.assistants.dbca.resource;

import java.util.ListResourceBundle;

import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.bean.enums.DBManagementPolicy;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.install.commons.util.ResourceKey;

/*
 * German resource bundle with the DBCA dialog labels.
 */
public class DBCADialogLabelResID_de extends ListResourceBundle
{
  /* Methods and properties */
  @Override
  public Object [][] getContents()        { return mesgKey; }
  
  /**
   * Two-column table: column 0 is the key and column 1 is the value. ListResourceBundle casts each
   * key to String and throws NullPointerException when a key or value is null, so every
   * ResourceKey.value(...) call here must return a non-null String. These calls, and the string
   * concatenation in the "DBSelectionTableModel." key, run once during static initialization,
   * before any lookup. So an enum label's key is whatever ResourceKey.value gives for that
   * constant, for example ResourceKey.value(StorageType.ASM). Code that shows these enums must
   * build its lookup key the same way. A new label needs only a new {key, value} row; the order of
   * rows does not affect lookup.
   */
  private static final Object [][] mesgKey =
  {
    {"DB_OPERATIONS_PAGE_DESC_DIALOG", "Wählen Sie den auszuführenden Vorgang."},
    { ResourceKey.value(DBOperationType.CREATE_DB), "&Datenbank erstellen" },  
    { ResourceKey.value(DBOperationType.CONFIGURE_DATABASE), "Vorhandene Datenbank k&onfigurieren" }, 
    { ResourceKey.value(DBOperationType.DELETE_DATABASE), "Datenbank &löschen" },
    { ResourceKey.value(DBOperationType.MANAGE_TEMPLATE), "&Vorlagen verwalten" },
    { ResourceKey.value(DBOperationType.MANAGE_PDB), "&Integrierbare Datenbanken verwalten" }, 
    { ResourceKey.value(DBOperationType.MANAGE_INSTANCE), "Verwaltung von Oracle RAC-Datenbank&instanz" }, 
    { ResourceKey.value(DBOperationType.QUERY_DATABASE), "&Datenbank abfragen" }, 
    { ResourceKey.value(DBOperationType.MOVE_DATABASE), "Datenbank v&erschieben" },  
    {"TemplateSelectionPane.btnTemplateDiscoveryPath.text","&Ändern..."} , 
    {"TemplateSelectionPane.lblTemplateLocation.text" , "Vorlagenspeicherort: "} ,
    {"TemplateSelectionPane.tblTemplate.column.select", " "},
    {"TemplateSelectionPane.tblTemplate.column.template", "Vorlagenname"},
    {"TemplateSelectionPane.tblTemplate.column.includeDatafile", "Datendateien einbeziehen"},
    {"TemplateSelectionPane.tblTemplate.column.details", "Details"},
    
    {"ASSISTANT_DBCA_TEMPLATE_DIRECTORY_CHANGE_PATH_TITLE","Pfad wählen"},
    {"ASSISTANT_DBCA_TEMPLATE_DIRECTORY_CHANGE_APPROVE_BTN_NAME","Auswählen"},
    
    {"DBConfigTypeUI.templateSelection.description", 
      "Wählen Sie eine Vorlage für Ihre Datenbank.\n\n" +
      "Vorlagen, die Datendateien umfassen, enthalten im Voraus " +
      "erstellte Datenbanken. Damit können Sie schnell eine neue Datenbank erstellen." +
      " Verwenden Sie Vorlagen ohne Datendateien nur, wenn dies erforderlich ist, " + 
      "beispielsweise wenn Sie Attribute wie Blockgröße ändern müssen, die nach " +
      "dem Erstellen der Datenbank nicht geändert werden können."}, 
    {"DBConfigTypePane.lblDescription.text" , "Wählen Sie den zu erstellenden Datenbanktyp."}, 
    {"DBConfigTypePane.lblDBConfigType.text" , "&Datenbanktyp:"}, 
    {"DBConfigTypePane.lblDBDeploymentType.text" , "K&onfigurationstyp:"}, 
    {"DBConfigTypePane.lblDBManagementPolicy.text" , "Datenbank&verwaltungs-Policy:"},

    {"TemplateDetailsDialog.btnClose.text", "&Schließen"},
    {"TemplateDetailsDialog.btnSaveAsHtml.text", "Als HTML-Datei &speichern..."},
    {"TemplateDetailsDialog.btnHelp.text", "&Hilfe"},      
    {"TemplateDetailsDialog_saveTemplate_dialog_title","Vorlagendetails speichern"},

    {"CREATE_DB_OPERATION_TITLE_BAR_WITH_DB_NAME", "\"{0}\"-Datenbank erstellen"} ,
    
    { ResourceKey.value(DBConfigType.SI), "Oracle-Einzelinstanzdatenbank"},
    { ResourceKey.value(SIDBConfigType.SEHA), "Oracle Standard Edition HA-Datenbank"},
    { ResourceKey.value(DBConfigType.RAC), "Oracle RAC-Datenbank" }, 
    { ResourceKey.value(DBConfigType.RACONENODE), "Oracle RAC One Node-Datenbank" },
    { ResourceKey.value(DBDeploymentType.ADMIN_MANAGED), "Admin-verwaltet"},
    { ResourceKey.value(DBDeploymentType.POLICY_MANAGED), "Policy-verwaltet"},
    { ResourceKey.value(DBManagementPolicy.AUTOMATIC), "Automatic"}, 
    { ResourceKey.value(DBManagementPolicy.RANK), "Rank"},    
    
    {"DBCreationModeUI.rdbTypicalOpt.text" , "&Standardkonfiguration"} , 
    {"DBCreationModeUI.rdbAdvanceOpt.text" , "Er&weiterte Konfiguration"},
    
    {"TypicalDBCreationPane.txtGDBName.text" , "&Globaler Datenbankname:"}, 
    {"TypicalDBCreationPane.cbxStorageType.text" , "&Speichertyp:"},
    { ResourceKey.value(StorageType.FS), "Dateisystem"},
    { ResourceKey.value(StorageType.ASM), "Automatic Storage Management (ASM)"},
    { ResourceKey.value(StorageType.EXASCALE), "Exascale-Speicher"},
    { ResourceKey.value(StorageType.PMEMFS), "PMEM-Dateispeicher" },
    {"TypicalDBCreationPane.txtStorageLoc.text" , "Speicherort der &Datenbankdateien:"},
    {"TypicalDBCreationPane.txtRecoveryLoc.text" , "F&ast Recovery-Bereich (FRA):"},
    {"TypicalDBCreationPane.btnBrowseDestPath.text" , "Du&rchsuchen..."},
    {"TypicalDBCreationPane.btnBrowseRecoveryPath.text" , "Du&rchsuchen..."},
    {"TypicalDBCreationPane.cbxCharacterSet.text" , "Datenbank&zeichensatz:"},
    {"TypicalDBCreationPane.txtStorageLoc.btnBrowse.text", "Datenbankbereich wählen"},
    {"TypicalDBCreationPane.txtRecoveryLoc.btnBrowse.text", "Fast Recovery-Bereich wählen"},
    {"TypicalDBCreationPane.pwdAdminPassword.text" , "Admin&istratives Kennwort:"} ,
    {"TypicalDBCreationPane.pwdConfirmPassword.text" , "&Kennwort bestätigen:"},
    {"ASM_PASSWORD" , "AS&MSNMP-Kennwort:"},
    {"TypicalDBCreationPane.pwdWinUserPassword.text" , "&Benutzerkennwort für Oracle Home"},
    {"TypicalDBCreationPane.pwdWinUserPassword.withUser.text" , "{0}-Kennwort"},
    {"TypicalDBCreationPane.cbxCDB.text", "Als Containerdatenbank e&rstellen"},
    {"TypicalDBCreationPane.txtPdbName.text", "Name der &integrierbaren Datenbank"},
    
    {"DATABASE_SELECTION" , "Auswählen"},
    {"ConfigureDBSelectionUI.lblDBListUIDesc.description" , "Zu konfigurierende Datenbank wählen."},
    {"DeleteDBSelectionUI.lblDBListUIDesc.description" , "Wählen Sie die Datenbank aus, die Sie löschen möchten. Es werden alle Datenbankdateien gelöscht."},
    {"AddInstanceSelectionUI.lblDBListUIDesc.description" , "Wählen Sie eine aktive Clusterdatenbank, um eine Instanz hinzuzufügen."},
    {"DeleteInstanceSelectionUI.lblDBListUIDesc.description" , "Wählen Sie eine aktive Clusterdatenbank, um eine Instanz zu löschen"},
    {"CreatePDBSelectionUI.lblDBListUIDesc.description", "Wählen Sie eine Containerdatenbank, in der die integrierbare Datenbank erstellt werden soll."},
    {"ConfigurePDBSelectionUI.lblDBListUIDesc.description", "Wählen Sie eine Containerdatenbank, in der die integrierbare Datenbank konfiguriert werden muss."},
    {"DeletePDBSelectionUI.lblDBListUIDesc.description", "Wählen Sie eine Containerdatenbank, in der die integrierbare Datenbank gelöscht werden soll."},
    {"UnplugPDBSelectionUI.lblDBListUIDesc.description", "Wählen Sie eine Containerdatenbank, in der die Integration der integrierbaren Datenbank aufgehoben werden muss."},
    {"MoveDBSelectionUI.lblDBListUIDesc.description", "Wählen Sie die Datenbank aus, die Sie verschieben und patchen möchten."},
    
    {"DBIdentificationUI.txtGDBName.text" , "&Globaler Datenbankname:"} , 
    {"DBIdentificationUI.lblDBDetailsDesc.description" , 
        "Geben Sie eindeutige Datenbank-ID-Informationen an. Eine Oracle-Datenbank wird " + 
        "eindeutig mit einem globalen Datenbanknamen identifiziert, im Allgemeinen in der Form \"name.domain\"."} , 
    {"DBIdentificationUI.txtSID.si.text" , "&SID:"} , 
    {"DBIdentificationUI.txtSID.rac.text" , "&SID-Präfix:"} , 
    {"DBIdentificationUI.txtSrvName.text" , "S&ervicename:"} , 
    {"SERV_DESC_LABEL" , "Der Datenbank-Servicename wird von Anwendungen bei der Anmeldung bei einer RAC One Node-Datenbank verwendet."} , 
    {"DBIdentificationUI.cbxCDB.text", "Als Containerdatenbank &erstellen"},
    {"DBIdentificationUI.lblCDBDesc.description","Eine Containerdatenbank kann zur Konsolidierung von mehreren Datenbanken in einer einzelnen Datenbank verwendet werden. Sie aktiviert die Datenbankvirtualisierung. Eine Containerdatenbank (CDB) kann keine oder mehrere integrierbare Datenbanken (Pluggable Databases, PDB) enthalten."},
    {"DBIdentificationUI.lblCDBTmpltDesc.description", "Die Containerdatenbank wird mit integrierbaren Datenbanken erstellt, wie in Vorlage {0} angegeben."},
    {"DBIdentificationUI.lblCDBTmpltAddtionalPDBDesc.description", "Die Containerdatenbank wird mit integrierbaren Datenbanken erstellt, wie in der Vorlage {0} angegeben. Zusätzliche integrierbare Datenbanken können erstellt werden, indem die Eingaben in die folgenden Felder vorgenommen werden."},
    {"DBIdentificationUI.rdbDoNotCreatePDB.text", "Leere Containerdatenbank e&rstellen"},
    {"DBIdentificationUI.rdbCreatePDBs.text", "Containerdatenbank mit mindestens einer PDB er&stellen"},
    {"DBIdentificationUI.spnrNoOfPDB.text", "An&zahl PDBs:"},
    {"DBIdentificationUI.txtPdbName.rac.text" , "&PDB-Namenspräfix:"} , 
    {"DBIdentificationUI.txtPdbName.si.text" , "&PDB-Name:"},
    {"DBIdentificationUI.cbxUseLocalUndo.text" , "&Lokalen UNDO-Tablespace für PDBs verwenden"},

    {"DBStorageOptionsPane.lblFromTemplateDescription.text" , 
        "Speichertyp und Verzeichnis für Datenbankdateien werden aus der angegebenen Vorlage ({0}) entnommen."} ,
    {"DBStorageOptionsPane.rdbFromTemplate.text" , "&Vorlagendatei für Datenbankspeicherungsattribute verwenden"} ,
    {"DBStorageOptionsPane.rdbCustomLocation.text" , "&Folgendes für die Attribute zur Datenbankspeicherung verwenden"} , 
    {"DBStorageOptionsPane.lblCustomLocationDescription.text" , 
        "Alle Datenbankdateien werden in dem unten angegebenen Verzeichnis gespeichert. Im folgenden " +
        "Bildschirm können Sie Name und Verzeichnis jeder Datendatei anpassen."} , 
    {"DBStorageOptionsPane.lblStorageType.text" , "Speichertyp der &Datenbankdateien:"} , 
    {"DBStorageOptionsPane.lblStorageLocation.text" , "&Speicherort der Datenbankdateien"} , 
    {"DBStorageOptionsPane.btnBrowse.text" , "Du&rchsuchen..."} , 
    {"DBStorageOptionsPane.lblPMEMMount.text" , "&PMEM Mount"} , 
    {"DBStorageOptionsPane.btnPMEMBrowse.text" , "&Durchsuchen..."} , 
    {"DBStorageOptionsPane.lblOMFDescription.text" , 
        "Mit der Option \"Oracle Managed Files\" kann Oracle " +
        "automatisch die Namen der Datendateien für eine vereinfachte Datenbankverwaltung generieren."} , 
    {"DBStorageOptionsPane.cbxOMF.text" , "&Oracle-Managed Files (OMF) verwenden"} , 
    {"DBStorageOptionsPane.btnMultiplexRedoControleFiles.text" , "&Gespiegelte Redo-Logs und Kontrolldateien..."} ,
    {"DBStorageOptionsPane.btnVariables.text" , "&Variablen für Dateiverzeichnis..."} ,
    
    {"FastRecoveryAreaPane.lblDescription.text" , "Wählen Sie die Recovery-Optionen für die Datenbank."} , 
    {"FastRecoveryAreaPane.cbxSpecifyFRA.text" , "&Fast Recovery-Bereich angeben"} , 
    {"FastRecoveryAreaPane.lblFRAStorageType.text" , "&Speichertyp der Recovery-Dateien:"} , 
    {"FastRecoveryAreaPane.lblFRALocation.text" , "Fast &Recovery-Bereich:"} , 
    {"FastRecoveryAreaPane.btnBrowse.text" , "&Durchsuchen..."} , 
    {"FastRecoveryAreaPane.lblFRASize.text" , "G&röße des Fast Recovery-Bereichs:"} , 
    {"FastRecoveryAreaPane.cbxEnableArchive.text" , "Archivierung a&ktivieren"} , 
    {"FastRecoveryAreaPane.btnArchiveModeParams.text" , "Parameter von Archive-Modus &bearbeiten..."} , 
    {"DBCredentialsPane.lblDescription.text" , 
        "Sie müssen aus Sicherheitsgründen Kennwörter für die folgenden Benutzeraccounts in der " +
        "neuen Datenbank angeben."} , 
    {"DBCredentialsPane.lblPwd.text" , "&Kennwort: "} , 
    {"DBCredentialsPane.lblCnfrmPwd.text" , "Kennwort &bestätigen: "} , 
    {"DBCredentialsPane.lblPwdCol.text" , "Kennwort"} , 
    {"DBCredentialsPane.lblCnfrmCol.text" , "Kennwort bestätigen"} , 
    {"DBCredentialsPane.lblSys.text" , "&SYS"} , 
    {"DBCredentialsPane.lblSystem.text" , "S&YSTEM"},
    {"DBCredentialsPane.lblPDBAdmin.text" , "PDB&ADMIN"},
    {"DBCredentialsPane.lblDBSNMP.text" , "&DBSNMP"} , 
    {"DBCredentialsPane.lblASMSNMP.text" , "ASMSN&MP"} , 
    {"DBCredentialsPane.rdbSamePwd.text" , "Dasselbe administrative Kennwort für alle Accounts &verwenden"} , 
    {"DBCredentialsPane.rdbDiffPwd.text" , "&Unterschiedliche administrative Kennwörter verwenden"} ,
    
    {"DBCredentialsPane.winUserDesc.text" , 
     "Das Datenbank-Oracle Home wird mit einem Oracle Home-Benutzer ({0}) installiert. Der Windows-Service für die Datenbank wird zur Ausführung unter dem Oracle Home-Benutzeraccount konfiguriert."},
    {"DBCredentialsPane.lblWinUserPwd.text" , "Benutzerkennwort für O&racle Home: "} ,  
    {"DBCredentialsPane.Admin" , "Administrator"},

    {"DBSelectionUI.retrieveDBListMsg", "Datenbankliste abrufen..."},
    {"DBSelection.accessibleDescription",  "Zu konfigurierende Datenbank wählen."},
    {"DBSelectionPane.tblDBList.column.select", " "},
    {"DBSelectionPane.tblDBList.column.db", "Datenbank"},
    {"DBSelectionPane.tblDBList.column.localInstance", "Lokale Instanz"},
    {"DBSelectionPane.tblDBList.column.running", "Wird ausgeführt"},
    {"DBSelectionPane.tblDBList.column.active", "Aktiv" },
    {"DBSelectionPane.tblDBList.column.type", "Typ" },
    {"DBSelectionTableModel.Yes", "Ja" },
    {"DBSelectionTableModel.No", "Nein" },
    {"DBSelectionTableModel." + ResourceKey.value(DBConfigType.SI), "Einzelinstanz" },
    
    // Start - Add Instance \ Delete Instance
    {"InstanceMgmtOptionsUI.instanceMgmtDesc.desc", "Wählen Sie den Vorgang der Instanzverwaltung, den Sie ausführen möchten." },
    {"InstanceMgmtOptionsUI.rdbAddInstance.text", "Instanz &hinzufügen" },
    {"InstanceMgmtOptionsUI.rdbDeleteInstance.text", "Instanz &löschen" },
    {"DeleteInstanceSelectionUI.lblInstanceDesc.desc", "Wählen Sie die Instanz, die aus der Clusterdatenbank ({0}) gelöscht werden soll." },
    {"DeleteInstanceSelectionUI.tblInstanceList.column.select", " "},
    {"DeleteInstanceSelectionUI.tblInstanceList.column.instanceName", "Instanzname"},
    {"DeleteInstanceSelectionUI.tblInstanceList.column.nodeName", "Knotenname"},
    {"DeleteInstanceSelectionUI.tblInstanceList.column.status", "Status"},
    {"InstanceSelectionTableModel.tblInstanceList.column.status.active", "Aktiv"},
    {"InstanceSelectionTableModel.tblInstanceList.column.status.inactive", "Inaktiv"},
    {"InstanceSelectionUI.retrieveInstanceListMsg", "Instanzliste wird abgerufen..."},
    
    {"AddInstanceSelectionUI.lblAddInstanceDesc.desc",  "Geben Sie einen Instanznamen an, und wählen Sie den Knoten, den Sie der Clusterdatenbank ({0}) hinzufügen möchten."},
    {"AddInstanceSelectionUI.lblInstanceListDesc.desc", "Im Folgenden finden Sie die Informationen zu den vorhandenen Instanzen der Clusterdatenbank \"{0}\"."},
    {"AddInstanceSelectionUI.txtInstanceName.text", "&Instanzname:"},
    {"AddInstanceSelectionUI.cmbNodeName.text", "Kn&otenname:"},
    {"AddInstanceSelectionUI.pwdWindowsServicePassword.text",   "{0}-Kennwort"},
    // End - Add Instance \ Delete Instance
    
    // Start - Template Management
    {"TemplateMgmtUI.lblTemplateMgmtDesc.desc", "Wählen Sie den Vorgang der Vorlagenverwaltung, den Sie ausführen möchten." },
    {"TemplateMgmtUI.rdbCreateTemplate.text", "Datenbankvorlage &erstellen" },
    {"TemplateMgmtUI.rdbDeleteTemplate.text", "Datenbankvorlage &löschen" },
    {"CreateTemplateDetailsPane.lblTmpltName.txt", "Vorlagenn&ame:" },
    {"CreateTemplateDetailsPane.lblTmpltLoc.txt", "&Vorlagenspeicherort:" },
    {"CreateTemplateDetailsPane.btnTmpltLoc.txt", "Du&rchsuchen..." },
    {"CreateTemplateDetailsPane.lblTmpltDesc.txt", "Be&schreibung:" },
    {"CreateTemplateOptionsUI.lblCreateTemplateOptionsDesc.desc", "Eine Datenbankvorlage enthält strukturelle Informationen der Quelldatenbank, wie Datenbankoptionen, Tablespaces, Datendateien und Initialisierungsparameter. Außerdem kann sie benutzerdefinierte Schemas und deren Daten enthalten." },
    {"CreateTemplateOptionsUI.rdbCreateTemplateFromTmplt.text", "Vorlage aus einer vorhandenen Vorlage &erstellen" },
    {"CreateTemplateOptionsUI.rdbCreateTemplateFromDB.text", "Vorlage aus einer vorhandenen Datenbank e&rstellen" },
    {"CreateTemplateOptionsUI.cbxIncludeDatafiles.text", "&Datendateien einbeziehen" },
    {"CreateTemplateOptionsUI.lblCreateTemplateFromDBDesc.desc", "Geben Sie eine Datenbank an, die zum Erstellen einer Vorlage verwendet werden kann. Sie können auch eine Remoteverbindungszeichenfolge verwenden, wenn Sie eine Nur-Struktur-Vorlage aus einer Datenbank erstellen möchten, die in einem Remote-Home konfiguriert ist. Es kommt zu einer Ausfallzeit bei der ausgewählten Datenbank, wenn der Archive-Log-Modus nicht aktiviert ist und \"Datendateien einbeziehen\" für die Vorlagenerstellung ausgewählt wurde." },    
    {"CreateTemplateOptionsUI.lblDatabases.text", "&Datenbank:" },
    // End - Template Management
    
    { "DBUserCredentialsPane.lblSysDBADesc.description", 
        "DBCA stellt die Verbindung zu der Datenbank mit der BS-basierten " +
        "Authentifizierung her. Datenbankzugangsdaten müssen möglicherweise " +
        "angegeben werden, wenn die BS-basierte Authentifizierung deaktiviert ist. " +
        "Geben Sie die Zugangsdaten falls erforderlich an. " },    
    { "DBUserCredentialsPane.lblSysDBAUserDesc.description", 
        "Geben Sie die Zugangsdaten des SYSDBA-Benutzers an." },
    { "DBUserCredentialsPane.lblUserName.text", "&Benutzername:" },
    { "DBUserCredentialsPane.lblUserPwd.text", "&Kennwort:" },
    { "DBUserCredentialsPane.lblTDEPwd.text", "&TDE-Wallet-Kennwort:" },
    { "DBUserCredentialsPane.lblWinUserPwd.text", "Benutzerkennwort für O&racle Home: " },
  
    { "DBTemplateSelectionUI.createTempalte.templateSelection.desc", 
        "Wählen Sie eine Quellvorlage, um die neue Vorlage zu erstellen." },
    { "DBTemplateSelectionUI.deleteTemplate.templateSelection.desc", "Zu löschende Vorlage wählen." },

    { "DBOptionsPane.lblDescription.text",
        "Wählen Sie die Datenbankkomponenten, die Sie konfigurieren möchten.\n" +
        "\n" +
        "Eine Komponente, die als ausgewählt und deaktiviert angezeigt wird, bedeutet, " +
        "dass diese bereits in Ihrer Datenbank konfiguriert ist. Komponentenabhängigkeiten " +
        "würden für die bestimmte Komponente automatisch ausgewählt bzw. deren Auswahl " +
        "würde aufgehoben." },
    { "DBOptionsPane.lblDescriptionForCreate.text",
        "Wählen Sie die Standarddatenbankkomponenten aus, die Sie zur Verwendung in Ihrer Datenbank " +
        "konfigurieren möchten. Oracle empfiehlt, dass Sie diese Komponenten immer in Ihrer " +
        "Datenbank installieren. Wenn Sie die Auswahl dieser Komponenten aufheben, können " +
        "Sie möglicherweise einige Komponenten auf der nachfolgenden Seite nicht mehr auswählen." },    
    { "DBOptionsPane.lblDescriptionForConfigure.text",
        "Eine Komponente, die als ausgewählt und deaktiviert angezeigt wird, bedeutet, dass sie bereits " +
        "in Ihrer Datenbank konfiguriert ist. Komponentenabhängigkeiten können bei Auswahl oder Abwahl einer " +
        "bestimmten Komponente berücksichtigt werden." },
    
    { "DBOptionsPane.lblComponent.text", "Komponente auswählen" },
    { "DBOptionsPane.lblTablespace.text", "Tablespace" },
    { "DBOptionsPane.lblIncludeInPDBS.text", "In PDBs einbeziehen" },
    { ResourceKey.value(DBOptionType.OMS), "Oracle &Label Security" },
    { ResourceKey.value(DBOptionType.JSERVER), "Oracle &JVM" },
    { ResourceKey.value(DBOptionType.SPATIAL), "&Oracle Spatial" },
    { ResourceKey.value(DBOptionType.IMEDIA), "Oracle &Multimedia" },
    { ResourceKey.value(DBOptionType.XDB_PROTOCOLS), "Oracle &XML DB" },
    { ResourceKey.value(DBOptionType.ORACLE_TEXT), "Oracle &Text" },
    { ResourceKey.value(DBOptionType.SAMPLE_SCHEMA), "Beispiels&chemas" },
    { ResourceKey.value(DBOptionType.CWMLITE), "O&racle OLAP" },
    { ResourceKey.value(DBOptionType.APEX), "Oracle &Application Express" },
    { ResourceKey.value(DBOptionType.DV), "Oracle Database &Vault" },
    { ResourceKey.value(DBOptionType.NET_EXTENSIONS), "Oracle Database &Extensions for .NET" },
    
    {"SampleSchemaPane.lblDescription.text", "Durch die Installation des Beispielschemas wird das Human Resources-Schema konfiguriert. Der Inhalt wird unter dem {0} Tablespace gespeichert."},
    {"SampleSchemaPane.cbxSampleSchema.text",  "B&eispielschemas zur Datenbank hinzufügen"},
    {"SampleSchemaPane.lblSystemPassword.text",  "System&benutzerkennwort:"},
    
    {"DVOLSConfigPane.cbxConfigDV.text", "Oracle Database &Vault konfigurieren"},
    {"DVOLSConfigPane.lblCloneDVDescription.text", "Database Vault-Zugangsdaten sind beim Klonen einer Datenbank, in der Database Vault bereits konfiguriert ist, nicht erforderlich."},
    {"DVOLSConfigPane.lblDVOwner.text", "Database Vault-&Eigentümer:"},
    {"DVOLSConfigPane.lblDVOwnerPassword.text", "&Kennwort:"},
    {"DVOLSConfigPane.lblDVOwnerConfirmPassword.text", "Kennwort &bestätigen:"},
    {"DVOLSConfigPane.cbxCreateDVAccountManager.text", "Separaten Accountmanager &erstellen"},
    {"DVOLSConfigPane.lblDVAccountManager.text", "&Accountmanager:"},
    {"DVOLSConfigPane.lblDVAccountManagerPassword.text", "Kenn&wort:"},
    {"DVOLSConfigPane.lblDVAccountManagerConfirmPassword.text", "Kennwort &bestätigen:"},
    {"DVOLSConfigPane.cbxConfigOLS.text", "Oracle &Label Security konfigurieren"},
    {"DVOLSConfigPane.cbxConfigOLSWithOID.text", "Oracle Label Security mit O&ID konfigurieren"},
    {"DVOLSConfigPane.lblLBACSysPassword.text", "LBACS&YS-Kennwort:"},
    {"DVOLSConfigPane.lblOIDUserDN.text", "Ben&utzer-DN:"},
    {"DVOLSConfigPane.lblOIDUserDNPassword.text", "&Kennwort:"},
    {"DVOLSConfigPane.title.text", "Oracle &Database Vault und Oracle Label Security"},
    
    {"SampleSchemaPane.title.text", "Beispi&elschemas"},
    {"DBOptionsPane.title.text", "Datenbank&komponenten"},
    
    { "CharacterSetPane.lblCharSetDesc.text", 
        "Der Datenbankzeichensatz bestimmt, wie die Zeichendaten "
        + "in der Datenbank gespeichert sind." },
    { "CharacterSetPane.lblDefaultCharSetDesc.text",
    "Zeichensatz basiert auf der Spracheinstellung dieses Betriebssystems."},
    
    { "CharacterSetPane.rdbDefaultCharSet.text", "BS-Zei&chensatz verwenden ({0})" },
    { "CharacterSetPane.rdbUnicodeCharSet.text", "&Unicode ({0}) verwenden" },
    { "CharacterSetPane.lblUnicodeCharSetDesc.text",
        "Wenn Sie den Zeichensatz auf Unicode ({0}) festlegen, können Sie mehrere Sprachgruppen speichern." },
    { "CharacterSetPane.rdbCustomCharSet.text", "Aus der Liste &mit Zeichensätzen auswählen" },
    { "CharacterSetPane.lblCustomCharacterSet.text", "D&atenbankzeichensatz:" },
    { "CharacterSetPane.cbxRecommendedCharSet.text", "Nur empfohlene Zeichensätze an&zeigen" },
    { "CharacterSetPane.lblNationalCharSet.text", "Länders&pezifischer Zeichensatz:" },
    { "CharacterSetPane.lblDefaulLanguage.text", "Standard&sprache:" },
    { "CharacterSetPane.lblDefaultTerritory.text", "Standard&gebiet:" },
    
    { "MemorySizePane.lblBlockSizeDesc.text", 
        "Ein Block ist die kleinste Speichereinheit zur Zuweisung und für den I/O. " +
        "Die Größe eines Blocks kann nach dem Erstellen der Datenbank nicht mehr geändert werden." },
    { "MemorySizePane.lblProcessesDesc.text", 
        "Geben Sie die Höchstanzahl von Betriebssystem-Benutzerprozessen an, die gleichzeitig bei dieser " +
        "Datenbank angemeldet sein können. Der Wert dieses Parameters umfasst die Benutzerprozesse " +
        "und die Oracle-Hintergrundprozesse." },
    { "MemorySizePane.lblBlockSize.text", "B&lockgröße:" },
    { "MemorySizePane.lblProcesses.text", "&Prozesse:" },
    { ResourceKey.value(SizeUnitType.BYTES), "BYTES" },    
    
    { "ConnectionModePane.lblDedicatedServerDesc.text", 
        "In diesem Modus weist die Datenbank für jede Clientverbindung eine dedizierte Ressource zu. " +
        "Verwenden Sie diesen Modus, wenn die Gesamtanzahl von Clientverbindungen erwartungsgemäß " +
        "klein ist oder wenn Clients persistente Anforderungen mit langer Ausführungszeit an die " +
        "Datenbank absetzen." },
    { "ConnectionModePane.rdbDedicatedServer.text", "&Dedizierter Servermodus" },
    { "ConnectionModePane.lblSharedServerDesc.text", 
        "Die Datenbank verwendet einen Shared Pool mit zugewiesenen Ressourcen für alle " +
        "Clientverbindungen in diesem Modus. Verwenden Sie diesen Modus, wenn eine große " +
        "Anzahl von Benutzern sich gleichzeitig bei der Datenbank anmelden und dabei Systemressourcen " +
        "effizient nutzen muss." },
    { "ConnectionModePane.rdbSharedServer.text", "Sha&red Server-Modus" },
    { "ConnectionModePane.lblSharedServerCountDesc.text", 
        "Geben Sie die Anzahl von Shared Servern an, d.h. die Anzahl von " +
        "Prozessen, die erstellt werden, wenn die Instanz gestartet wird." },
    { "ConnectionModePane.lblSharedServerCount.text", "Shared Ser&ver:" },
    
    { "MemoryMgmtPane.rdbAMM.text", "&Automatic Memory Management verwenden" },
    { "MemoryMgmtPane.lblAMMSize.text", "Speicher&ziel:" },
    { "MemoryMgmtPane.rdbASMM.text", "Automatic Shared Memory Management &verwenden" },
    { "MemoryMgmtPane.lblASMMSGASize.text", "S&GA-Größe:" },
    { "MemoryMgmtPane.lblASMMPGASize.text", "&PGA-Größe:" },
    { "MemoryMgmtPane.rdbMSMM.text", "Manual Share&d Memory Management verwenden" },
    { "MemoryMgmtPane.lblMSMMSharedPoolSize.text", "Shared P&ool-Größe:" },
    { "MemoryMgmtPane.lblMSMMBufferCacheSize.text", "Puffercache&größe:" },
    { "MemoryMgmtPane.lblMSMMJavaPoolSize.text", "&Java-Pool-Größe:" },
    { "MemoryMgmtPane.lblMSMMLargePoolSize.text", "&Large-Pool-Größe:" },
    { "MemoryMgmtPane.lblMSMMPGASize.text", "&PGA-Größe:" },
    { "MemoryMgmtPane.totalAllocatedMemory.text", "Speicher gesamt für die Datenbank {0} MB" },
    { "MemoryMgmtPane.title.text", "&Speicher" },
    { "MemorySizePane.title.text", "&Skalierung" },
    { "CharacterSetPane.title.text", "&Zeichensätze" },
    { "ConnectionModePane.title.text", "Verbindungsm&odus" },
    
    { "TemplateDataFilesUI.lblTemplateDataFilesDesc.desc", 
        "Geben Sie an, ob alle datenbankbezogenen Dateispeicherorte in Oracle " +
        "Flexible Architecture (OFA) konvertiert werden sollen, oder ob Sie " +
        "Dateispeicherorte in der Vorlage beibehalten möchten." },
    { "TemplateDataFilesUI.rdbSameDest.text", "&Dateispeicherorte beibehalten" },
    { "TemplateDataFilesUI.lblMaintainFilesDesc.desc", "Das Verzeichnis der Dateien in der Vorlage " +
        "ist identisch mit dem Verzeichnis der Dateien in der Quelldatenbank." }, 
    { "TemplateDataFilesUI.rdbOFADest.text", "&Dateispeicherorte konvertieren, um OFA-Struktur zu verwenden" },
    { "TemplateDataFilesUI.lblOFADesc.desc", "Das Verzeichnis der Dateien in der " +
        "Vorlage wird in OFA konvertiert. Es wird empfohlen, die Dateiverzeichnisse " +
        "in OFA zu konvertieren, wenn das System, auf dem Sie die Datenbank mit dieser " +
        "Vorlage erstellen möchten, nicht dieselbe Verzeichnisstruktur aufweist." }, 
    
    { "NodeSelectionUI.tblNodeDetails.column.nodeName", "Knotenname" },
    { "NodeSelectionUI.lblPageDesc.desc", "Wählen Sie die Knoten, auf denen Sie die Clusterdatenbank " + 
        "erstellen möchten. Der lokale Knoten \"{0}\" muss immer ausgewählt werden." },
    { "NodeSelectionUI.lblPageDesc.desc.racOne", "Wählen Sie die Kandidatenknoten, auf denen Sie die " +    
        "RAC One Node-Datenbank erstellen möchten. Der lokale Knoten \"{0}\" muss immer ausgewählt werden." },
    { "NodeSelectionUI.btnSelectAll.txt", "Alles aus&wählen" },
    { "NodeSelectionUI.btnDeSelectAll.txt", "Gesamte Auswahl auf&heben" },
    
    { "DBCreationOptionsPane.lblDescription.text", "Wählen Sie die Optionen für das Erstellen der Datenbank." },
    { "DBCreationOptionsPane.cbxCreateDB.text", "Datenbank &erstellen" },
    { "DBCreationOptionsPane.cbxGenerateTemplate.text", "Als Datenbank&vorlage speichern" },
    { "DBCreationOptionsPane.cbxGenerateScript.text", "Skripte für das Erstellen von Datenbanken &generieren" },
    { "DBCreationOptionsPane.lblGenerateScriptDest.text", "&Zielverzeichnis:" },
    { "DBCreationOptionsPane.btnGenerateScriptDestBrowse.text", "&Durchsuchen..." },
    
    {"AdvancedConfigOptionsPane.btnInitParamConfiguration.text",  "Alle Initialisierungs&parameter..." },
    {"AdvancedConfigOptionsPane.btnStorageLocationCustomiztion.text", "Speicherorte &anpassen..." },
    { "AdvancedConfigOptionsPane.lblAdvConfigDesc.text", 
        "Mit den folgenden erweiterten Konfigurationsoptionen können " +
        "Initialisierungsparameter konfiguriert und Datenbankspeicherorte " +
        "angepasst werden."},
    
    { "DBCreationOptions.accessibleDescription", "Wählen Sie die Optionen für das Erstellen der Datenbank." },
    
    // Start - Scripts Execution
    {"CustomScriptsPane.lblScriptsPath.text", "Skripte nach &Erstellen von DB:"},
    {"CustomScriptsPane.btnBrowse.text", "Du&rchsuchen..."},
    {"CustomScriptsPane.mlblScriptDescr.text", "Geben Sie die SQL-Skripte an, die Sie nach dem Erstellen der Datenbank ausführen möchten. Die Skripte werden in der unten aufgeführten Reihenfolge ausgeführt."},
    // End - Scripts Execution

    // Start - Network Configuration
    { "NetworkConfigUI.listenerSelectionPane.txt", "&Listener-Auswahl"},
    { "NetworkConfigUI.dsConfigPane.txt", "&Directory Service"},
    { "NetworkConfigUI.dsIntgConfigPane.txt", "&Directory Service-Integration"},
    // End - Network Configuration
    
    // Start - Server Pool
    { "ServerPoolUI.lblPageDesc.desc",
        "Der Serverpool besteht aus einer Gruppe von Servern, die gemeinsam die Datenbank-Workload hosten.\n" +
        "Wählen Sie den Serverpool aus der vorhandenen Liste, oder geben Sie Details eines neuen Serverpools " +
        "an, der von der Datenbank verwendet werden soll." },
    { "ServerPoolUI.rdbCreateNewSP.txt", "Neuen Serverpool für diese Datenbank &erstellen" },
    { "ServerPoolUI.rdbUseExistingSP.txt", "Vorhandenen Serverpool für diese Datenbank &verwenden" },
    { "ServerPoolUI.txtSPName.txt", "&Serverpoolname:" },
    { "ServerPoolUI.txtPqSPName.txt", "Name des &Parallel Query-Serverpools:" },    
    { "ServerPoolUI.spnrCardinality.txt", "&Kardinalität:" },
    { "ServerPoolUI.spnrPqCardinality.txt", "Kar&dinalität:" },
    { "ServerPoolUI.tblExistingSPs.column.spname", "Name des Serverpools " },
    { "ServerPoolUI.tblExistingSPs.column.cardinality", "Kardinalität" },
    { "ServerPoolUI.tblExistingSPs.column.category", "Kategorie" },
    // End - Server Pool
    
    // Start - PDB Management Options UI
    { "PDBMgmtOptionsUI.desc" 
      , "Wählen Sie den Vorgang, den Sie in einer Containerdatenbank ausführen möchten" },
    { "PDBMgmtOptionsUI.rdbCreatePDB.txt" , "Integrierbare Datenbank &erstellen" },
    { "PDBMgmtOptionsUI.rdbDeletePDB.txt" , "Integrierbare Datenbank &löschen" },
    { "PDBMgmtOptionsUI.rdbUnplugPDB.txt" , "Integration einer integrierbaren Datenbank a&ufheben" },
    { "PDBMgmtOptionsUI.rdbConfigurePDB.txt" , "Integrierbare Datenbank konfi&gurieren" },
    // End - PDB Management Options UI
    
    // Start - PDB Creation Options UI
    {"PDBCreationOptionsPane.rdbCreatePDB.text", "Neue integrierbare Datenbank ausgehend von einer anderen PDB &erstellen"},
    {"PDBCreationOptionsPane.lblSelectPDB.text", "Integrierbare Datenbank aus&wählen:"},
    { "PDBCreationOptionsPane.rdbCreatePDBFromUnpluggedPDB.text", "Integrierbare Datenbank aus nicht mehr &integrierter PDB erstellen" },
    { "PDBCreationOptionsPane.rdbCreatePDBFromArchive.text", "Aus PDB-Arch&iv erstellen" },
    { "PDBCreationOptionsPane.rdbCreatePDBFromFileSet.text", "Mit PDB-&Dateiset erstellen" },
    { "PDBCreationOptionsPane.cbxCreateAsClone.text", "&Als Klon erstellen" },
    { "PDBCreationOptionsPane.lblPDBMetadataFile.text", "Integrierbare Datenbank&metadatendatei:" },
    { "PDBCreationOptionsPane.lblPDBDBFileBackup.text", "Backup von integrierbarer Datenbank&datendatei:" },
    { "PDBCreationOptionsPane.lblPDBArchiveLoc.text", "Integrierbares Datenbankarchi&v:" },
    { "PDBCreationOptionsPane.btnPDBArchiveLoc.text", "Du&rchsuchen..." },
    { "PDBCreationOptionsPane.btnPDBDBFileBackup.text", "Du&rchsuchen..." },
    { "PDBCreationOptionsPane.btnPDBMetadataFile.text", "&Durchsuchen..." },
    { "PDBCreationOptionsPane.pdbArchiveLocHeader.text", "PDB-Archivverzeichnis wählen" },
    { "PDBCreationOptionsPane.pdbBackupFileLocHeader.text", "PDB-Backupdateiverzeichnis wählen" },
    { "PDBCreationOptionsPane.pdbMetadataFileHeader.text", "PDB-Metadatendateiverzeichnis wählen" },
    { "PDBCreationOptionsPane.txtPdbTDETransportSecret.text", "Transport-Secret des PDB-TDE-Schlüssels:" },
    // End - PDB Creation Options UI
    
 // Start - PDB unplug UI
    {"UnplugPDBPane.lblSelectPDB.txt", "Integrierbare Datenbank aus&wählen:"},
    {"UnplugPDBPane.rdbGeneratePDBFromArchive.text", "Integrierbares Datenbankarchiv &generieren"},
    {"UnplugPDBPane.rdbCreatePDBFromFileSet.text","Integrierbares Datenbankdateiset g&enerieren"},
    {"UnplugPDBPane.txtPdbTDETransportSecret.text", "Transport-Secret des PDB-TDE-Schlüssels:" },
    {"UnplugPDBPane.txtPdbTDETransportSecretConfirmation.text", "Transport-Secret des PDB-TDE-Schlüssels bestätigen:" },
    // End - PDB unplug UI
    
    // Start - PDB options and identification
    {"PDBOptionsPane.pdbStorageOptions.txt", "PDB-Speicher&optionen"},
    {"PDBOptionsPane.dsConfigPane.txt", "&Directory Service"},
    {"PDBOptionsPane.dataVaultAndOLS.txt", "Oracle Database &Vault und Oracle Label Security"},
    {"PDBOptionsPane.mgmtOptionsPane.txt", "&Enterprise Manager Database Express"},
    {"PDBIdentificationOptionsUI.txtPDBName.text", "Name der &integrierbaren Datenbank:"},
    {"PDBIdentificationOptionsUI.txtPDBAdminUserName.text", "&Administratorbenutzername:"},
    {"PDBIdentificationOptionsUI.pwdPDBAdminUserPwd.text", "Ad&ministratorkennwort:"},
    {"PDBIdentificationOptionsUI.pwdPDBAdminUserConfirmPwd.text", "Administratorkennwort &bestätigen:"},
    {"PDBIdentificationOptionsUI.cbxCreateNewAdmin.text", "Neuen Administrator &erstellen"},
    {"PDBIdentificationOptionsUI.cbxLockAllExistingPDBUsers.text", "Alle &vorhandenen PDB-Benutzer sperren"},
    // End - PDB options and identification
    
    // Start - PDB storage options
    {"PDBStorageOptionsPane.txtWorkArea.text", "&Arbeitsbereich:"},
    {"PDBStorageOptionsPane.btnWorkAreaBrowse.text","Durchsuch&en..."},
    {"PDBStorageOptionsPane.cmbStorageType.text", "&Speichertyp:"},
    {"PDBStorageOptionsPane.txtDBLocation.text", "Datenbank&speicherort:"},
    {"PDBStorageOptionsPane.rdbUseOracleManaged.text","Oracle Managed Files &verwenden"},
    {"PDBStorageOptionsPane.rdbCommonLocation.text","&Allgemeinen Speicherort angeben"},
    {"PDBStorageOptionsPane.btnBrowse.text","Du&rchsuchen..."},
    {"PDBStorageOptionsPane.cbxDefaultUserTblspace.text","Standardmäßigen Benutzer-Tablespace erstellen"},
    {"PDBStorageOptionsPane.lblPDBLocation.text", "Geben Sie das Verzeichnis für PDB-Datendateien an."}, 
    {"PDBStorageOptionsPane.lblPDBOMFLocation.text", "Die ausgewählte Containerdatenbank ist in OMF enthalten. PDB-Datendateien werden in das folgende Verzeichnis gestellt."},  
    // End - PDB storage options
    // Start - Standby Configuration
    { "ConfigureDataGuard.lbldgTNSNamesoraFilePath", "Speicherort für die Erstellung von tnsnames.ora für die Data Guard-Konfiguration." },

    {"application.splash", "/oracle/sysman/assistants/util/wizard/images/splash.png"},
    {"application.logo", "/oracle/sysman/assistants/util/wizard/images/logo.png"},
    {"application.name",  "Datenbank-Konfigurationsassistent"},
    
    // Navigation panel
    { "DBOperations.name" , "Datenbankvorgang wählen" },
    { "DBOperations.tag" , "Datenbankvorgang" },
    { "DBCreationMode.name" , "Datenbankerstellungsmodus wählen" },
    { "DBCreationMode.tag" , "Erstellmodus"},
    { "CreateTemplateOptions.name" , "Vorlagenerstellungsoption wählen" },
    { "CreateTemplateOptions.tag" , "Vorlagenoption erstellen"},
    { "DBUserCredentials.name" , "SYSDBA-Zugangsdaten angeben" },
    { "DBUserCredentials.tag" , "SYSDBA-Zugangsdaten"},
    { "DBTemplateSelection.name" , "Datenbankvorlage wählen" },
    { "DBTemplateSelection.tag" , "Datenbank-Template"}, 
    { "TemplateDataFiles.name" , "Dateiverzeichnisstruktur wählen" },
    { "TemplateDataFiles.tag", "Dateiverzeichnisstruktur"},    
    //Wizard Pages
    { "InstanceMgmtOptions.name" , "Instanzvorgang wählen" },
    { "InstanceMgmtOptions.tag" , "Instanzvorgang"},
    { "DBSelection.name" , "Quelldatenbank wählen" },
    { "DBSelection.tag" , "Datenbank wählen"},
    { "AddInstanceSelection.name" , "Neue Instanzdetails angeben" },
    { "AddInstanceSelection.tag" , "Instanzdetails"},
    { "InstanceSelection.name" , "Instanz für Löschen auswählen" },
    { "InstanceSelection.tag" , "Instanz auswählen"},
    { "DBConfigType.name" , "Datenbank-Deployment-Typ wählen" },
    { "DBConfigType.tag" , "Deployment-Typ"},
    { "DBIdentification.name" , "Details der Datenbankidentifizierung angeben" },
    { "DBIdentification.tag" , "Datenbank-ID"},
    { "ManagementOptions.name" , "Verwaltungsoptionen angeben" },
    { "ManagementOptions.tag" , "Verwaltungsoptionen"},
    { "DeRegisterManagementOption.name" , 
        "Verwaltungsoption zur Aufhebung der Registrierung wählen" },
    { "DeRegisterManagementOption.tag" , "Verwaltungsoption"},
    { "DirServiceConfigOptions.name" , "Mit Directory Service konfigurieren" },
    { "DirServiceConfigOptions.tag" , "Directory Service-Optionen"},
    { "NodeSelection.name" , "Wählen Sie die Liste der Knoten" },
    { "NodeSelection.tag" , "Knotenauswahl"},
    { "ServerPool.name" , "Serverpooloption wählen" },
    { "ServerPool.tag" , "Serverpool"},
    { "NetworkConfig.name" , "Netzwerkkonfigurationsdetails angeben" },
    { "NetworkConfig.tag" , "Netzwerkkonfiguration"},
    { "ConnectionMode.name" , "Datenbankverbindungsmodus wählen" },
    { "ConnectionMode.tag" , "Verbindungsmodus"},
    { "DBCredentials.name" , "Zugangsdaten von Datenbankbenutzer angeben" },
    { "DBCredentials.tag" , "Benutzerzugangsdaten"},
    { "DBStorageOption.name" , "Datenbankspeicherungsoption wählen" },
    { "DBStorageOption.tag" , "Speicherungsoption"},
    { "FastRecoveryArea.name" , "Fast Recovery-Option wählen" },
    { "FastRecoveryArea.tag" , "Fast Recovery-Option"},
    { "DBOptionsSelection.name" , "Datenbankoptionen wählen" },
    { "DBOptionsSelection.tag" , "Datenbankoptionen"},
    { "CloneDBDVOLSConfigSelection.name" , "Oracle Data Vault-Konfigurationsoption wählen" },
    { "CloneDBDVOLSConfigSelection.tag" , "Data Vault-Option"},
    { "DVOLSConfigSelection.name" , "Oracle Data Vault-Konfigurationsoption wählen" },
    { "DVOLSConfigSelection.tag" , "Data Vault-Option"},    
    { "ConfigurationParams.name" , "Konfigurationsoptionen angeben" },
    { "ConfigurationParams.tag" , "Konfigurationsoptionen"},
    { "DBCreationOptions.name" , "Datenbankerstellungsoption wählen" },
    { "DBCreationOptions.tag" , "Erstellungsoption"},
    //----------------------------------------------------------------------------------------------------
    { "TemplateMgmt.name" , "Vorlagenverwaltung" },
    { "TemplateMgmt.tag" , "Vorlagenverwaltung"},
    
    //----------------------------------------------------------------------------------------------------
    { "PDBMgmtOptionsUI.name" , "Optionen zur Verwaltung der integrierbaren Datenbank" },
    { "PDBMgmtOptionsUI.tag" , "Optionen zur Verwaltung der integrierbaren Datenbank"},
    
    {"PDBCreationOptionsUI.name","Optionen zur Erstellung der integrierbaren Datenbank"},
    { "PDBCreationOptionsUI.tag", "Optionen zur Erstellung der integrierbaren Datenbank"  },
    
    {"PDBSelection.name", "Integrierbare Datenbank auswählen"},
    {"PDBSelection.tag", "Integrierbare Datenbank auswählen"},
    {"PDBSelection.accessibleDescription", "Wählen Sie eine integrierbare Datenbank."},
    
    {"progressPage.name","Fortschrittseite"},
    {"progressPage.tag", "Fortschrittseite"},
    {"movecompletionPage.name", "Seite \"Abschluss\""},
    {"movecompletionPage.tag", "Seite \"Abschluss\""},
    
    //----------------------------------------------------------------------------------------------------
    {"managePluggableDatabasesPage.name","Integrierbare Datenbanken verwalten"},
    {"managePluggableDatabasesPage.tag","Integrierbare Datenbanken verwalten" },
    //----------------------------------------------------------------------------------------------------
    //OracleROml4pyConfigSelection
    {"OracleROml4pyConfigSelection.name","Oracle Machine Learning-Konfiguration"},
    {"OracleROml4pyConfigSelection.tag","Oracle Machine Learning"},
    
    //----------------------------------------------------------------------------------------------------
    // start createPluggableDatabasePage
    {"createPluggableDatabasePage.name", "Integrierbare Datenbank erstellen"},
    {"createPluggableDatabasePage.tag", "Integrierbare Datenbank erstellen" },

    {"pdbDBOption.name", "Optionen der integrierbaren Datenbank"},
    {"pdbDBOption.tag", "Optionen der integrierbaren Datenbank" },

   
    //----------------------------------------------------------------------------------------------------

    // start unplugDatabasePage
    {"unplugDatabasePage.name", "Integration der integrierbaren Datenbank aufheben"},
    {"unplugDatabasePage.tag", "Integration der integrierbaren Datenbank aufheben" },
    // end unplugDatabasePage

    {"deletePDB.name", "Integrierbare Datenbank löschen"},
    {"deletePDB.tag", "Integrierbare Datenbank löschen" },

    //----------------------------------------------------------------------------------------------------
    //List PDBS
    {"PDBList.name", "Liste der integrierbaren Datenbanken"},
    {"PDBList.tag", "Liste der integrierbaren Datenbanken" },
    {"ConfigurePluggableDB.name", "Optionen der integrierbaren Datenbank"},
    {"ConfigurePluggableDB.tag", "Optionen der integrierbaren Datenbank" },
    {"AdvancedConfigOptions.name","Erweiterte Konfigurationsoptionen" },
    {"AdvancedConfigOptions.tag","Erweiterte Konfigurationsoptionen" },
    //----------------------------------------------------------------------------------------------------

    {"summaryPage.name" , "Übersicht" },
    {"summaryPage.tag" , "Übersicht"},
    
    
    {"validation.tag", "Voraussetzungsprüfungen"},
    {"validation.name", "Voraussetzungsprüfungen"},
    
    {"clonedbdvolsconfig.tag","Database Vault-Zugangsdaten"},
    {"clonedbdvolsconfig.name","Database Vault-Zugangsdaten"},
    {"managementOptionPage.tag","Verwaltungsoptionen"},
    {"managementOptionPage.name","Verwaltungsoptionen"},
    {"customizePDBFilesPage.tag","Speicherorte der PDB-Datendateien"},
    {"customizePDBFilesPage.name","Speicherorte der PDB-Datendateien"},
    {"completionPage.name","Fertigstellen"},
    {"completionPage.tag","Fertigstellen"},

    {"performChecks.name", "Voraussetzungsprüfungen ausführen"},
    {"performChecks.tag", "Voraussetzungsprüfungen"},
    {"pdbIdOption.name","Identifizierung der integrierbaren Datenbank"},
    {"pdbIdOption.tag","Identifizierung der integrierbaren Datenbank"},
    {"DSManagementOptions.name","Optionen für Directory Service-Management"},
    {"DSManagementOptions.tag","Directory Service-Option"},
    {"pdbIdOption.name","Identifizierungsoptionen der integrierbaren Datenbank"},
    {"pdbIdOption.tag","PDB-Identifizierung"},
    
    // Message keys for validation
    {"UPDATE_UNDO_TBSP", "Undo Tablespaces werden aktualisiert"},
    
    {"UPDATE_REDO_LOG_GROUPS", "Redo-Loggruppen werden aktualisiert"},
    
    {"VALIDATE_FOR_ADD_INSTANCE", "Neue Instanzdetails werden validiert"},
    
    {"CONFIGURE_DIR_SERV_IN_DB" , "Datenbank mit Directory-Service konfigurieren" },
    
    {"INIT_DEFAULT_CONFIG_STR", "Standardkonfiguration wird initialisiert."},

    {"DBCA_LOG_LOCATION", "DBCA-Logverzeichnis:"},
    {"ALERT_LOG_LOCATION", "Datenbank-Alertlogverzeichnis:"},

    //progress page messages
    {"Move_database_validations.description","Datenbank verschieben - Validierungen" },
	{"Move_database_Revert_initialization.description","Initialisierung der Zurücksetzung des Vorgangs zum Verschieben der Datenbank" },
	{"Copy_configuration_files.description","Konfigurationsdateien kopieren" },
	{"Move_listeners.description","Listener verschieben" },
	{"Move_database.description","Datenbank verschieben" },
	{"Run_datapatch_and_recompilation.description","Datapatch und erneute Kompilierung ausführen" },
	{"Post_database_move.description","Post-Datenbankverschiebungsvorgänge" },
	{"Post_move_custom_scripts.description","Ausführung nach dem Verschieben benutzerdefinierter Skripte" },
	{"Two_stage_patch_validation.description","Validierung zweistufiger RAC-Patches" },
	{"Revert_initialization.description","Initialisierung zurücksetzen" },
	{"Source_database.description","Quelldatenbank" },
	{"Source_database_operations.description","Quelldatenbankvorgänge" },
	{"DB_compatible_version_validation.description","Validierung der DB-kompatiblen Version" },
	{"Oneoff_patch_validation.description","One-off-Patch-Validierung" },
	{"Copy_custom_config_files.description","Benutzerdefinierte Konfigurationsdateien kopieren" },
	{"Move_tns_alias_entries.description","TNS-Aliaseinträge verschieben" },
	{"Move_ldap_entries.description","LDAP-Einträge verschieben" },
	{"Move_sqlnet_entries.description","Profilkonfigurationseinträge (sqlnet) verschieben" },
	{"Copy_spfile.description", "Server Parameter File kopieren"},
	{"Copy_password_file.description", "Kennwortdatei kopieren"},
	{"Copy_timezone_files.description", "Zeitzonendateien kopieren"},
	{"Stop_listeners_from_source.description", "Listener stoppen"},
	{"Add_listeners_to_target.description", "Listener-Einträge hinzufügen"},
	{"Modify_listeners_resource.description", "Listener-Ressource ändern"},
	{"Start_listeners_from_target.description", "Listener starten"},
	{"Delete_listeners_from_source.description", "Listener-Eintrag löschen"},
	{"Stop_database_instance.description", "Datenbankinstanz stoppen"},
	{"Disable_cluster_database.description", "Clusterdatenbank deaktivieren"},
	{"Modify_database_resource.description", "Datenbankressource ändern"},
	{"Update_instance_entry.description", "Datenbankinstanzeintrag aktualisieren"},
	{"Start_database_in_upgrade_mode_on_local_node.description", "Datenbank im Upgrademodus starten"},
	{"Start_pdbs_in_upgrade_mode.description", "PDBs im Upgrademodus starten"},
	{"Enable_cluster_database.description", "Clusterdatenbank aktivieren"},
	{"Start_database_instance.description", "Datenbankinstanz starten"},
	{"Run_datapatch.description", "Datapatch ausführen"},
	{"Recompile_invalid_objects.description", "Ungültige Objekte neu kompilieren"},
	{"Restart_database.description", "Datenbank neu starten"},
	{"Enable_two_stage_patches_post_move.description", "Zweistufige Patches nach Verschieben der Datenbank aktivieren"},
	{"Update_dba_directories.description","DBA-Verzeichnisse aktualisieren"},
	{"Finalize_database_move.description", "Verschieben der Datenbank abschließen"},
	{"Post_database_move_validation.description","Validierung nach dem Verschieben der Datenbank"},
	{"Run_custom_scripts.description", "Benutzerdefinierte Skripte ausführen"},
	{"Run_custom_rollback_scripts.description", "Benutzerdefinierte Rollback-Skripte ausführen"},
	{"Copy_dataguard_config_files.description", "Data Guard-Konfigurationsdateien kopieren"},
	{"Run_upgrade_timezone_scripts.description", "Skripte zum Upgraden der Zeitzone ausführen"},
	{"Run_fixTimezoneA_script.description", "FixTimezoneA-Skript ausführen"},
	{"Stop_database_after_fixTZa_script.description", "Datenbank nach fixTZa-Skript stoppen"},
	{"Start_database_in_upgrade_mode_for_fixTZb_script.description", "Datenbank für fixTZb-Skript im Upgrademodus starten"},
	{"Start_pdbs_in_upgrade_mode_for_fixTZb_script.description", "PDBs für fixTZb-Skript im Upgrademodus starten"},
	{"Run_fixTimezoneB_script.description", "FixTimezoneB-Skript ausführen"}

  }; /* End - mesgKey[][] */
}
