/*
 * Supplies French text for a database configuration assistant's wizard screens, dialogs, progress
 * steps and page titles, keyed by fixed strings or by enum constants passed through
 * ResourceKey.value. All text lives in one static two-column table, and getContents hands that
 * table to the standard ListResourceBundle machinery. That machinery builds its lookup map from
 * the table on the first lookup and serves every later getString or getObject call from that map.
 * Going by the ResourceBundle naming convention, the _fr suffix lets ResourceBundle.getBundle
 * choose this class for French locales. A key missing here is looked up in the parent bundle
 * chain, if one exists.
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

/**
 * The class has no state beyond the static table, so every instance returns the same pairs.
 * ResourceBundle.getBundle creates this class through its public no-argument constructor, which is
 * why the class must stay public and concrete. Callers find a text by key and never by its
 * position in the table, so reordering entries only matters when a key repeats. Going by
 * ListResourceBundle's documented behaviour, a repeated key keeps the value of its later pair,
 * because pairs are put into the map in array order.
 */
public class DBCADialogLabelResID_fr extends ListResourceBundle
{

    private static final Object[][] mesgKey =
    {
    
        {"DB_OPERATIONS_PAGE_DESC_DIALOG",       "S\u00e9lectionnez l'op\u00e9ration que vous voulez effectuer."},

        {ResourceKey.value(DBOperationType.CREATE_DB),          "&Cr\u00e9er une base de donn\u00e9es"},
        {ResourceKey.value(DBOperationType.CONFIGURE_DATABASE),  "Configurer une base de donn\u00e9es e&xistante"},
        {ResourceKey.value(DBOperationType.DELETE_DATABASE),     "Supprimer la base de &donn\u00e9es"},
        {ResourceKey.value(DBOperationType.MANAGE_TEMPLATE),    "G\u00e9rer les mod\u00e8&les"},
        {ResourceKey.value(DBOperationType.MANAGE_PDB),         "G\u00e9rer les &bases de donn\u00e9es pluggables"},
        {ResourceKey.value(DBOperationType.MANAGE_INSTANCE),     "&Gestion d'instance de base de donn\u00e9es Oracle RAC"},
        
        {ResourceKey.value(DBOperationType.QUERY_DATABASE),      "I&nterroger la base de donn\u00e9es"},
        {ResourceKey.value(DBOperationType.MOVE_DATABASE),      "D\u00e9plac&er une base de donn\u00e9es"},
        
        //template selection
        {"TemplateSelectionPane.btnTemplateDiscoveryPath.text", "&Modifier..."},
        {"TemplateSelectionPane.lblTemplateLocation.text",      "Emplacement de mod\u00e8le : "},
        {"TemplateSelectionPane.tblTemplate.column.select", " "},
        {"TemplateSelectionPane.tblTemplate.column.template",   "Nom de mod\u00e8le"},
        {"TemplateSelectionPane.tblTemplate.column.includeDatafile",   "Inclure les fichiers de donn\u00e9es"},
        {"TemplateSelectionPane.tblTemplate.column.details",   "D\u00e9tails"},
        
        //template directory change path
        {"ASSISTANT_DBCA_TEMPLATE_DIRECTORY_CHANGE_PATH_TITLE",    "S\u00e9lectionner un chemin"},
        {"ASSISTANT_DBCA_TEMPLATE_DIRECTORY_CHANGE_APPROVE_BTN_NAME", "S\u00e9lectionner"},
        
        //DBConfigTypeUI
        {"DBConfigTypeUI.templateSelection.description", "S\u00e9lectionnez un mod\u00e8le pour votre base de donn\u00e9es.\n\n"
                                               + "Les mod\u00e8les qui incluent des fichiers de donn\u00e9es contiennent des bases de donn\u00e9es pr\u00e9cr\u00e9\u00e9es. Ils permettent de cr\u00e9er rapidement une base de donn\u00e9es. N'utilisez les mod\u00e8les sans fichier de donn\u00e9es que si cela est n\u00e9cessaire (par exemple, lorsque vous devez modifier des attributs, comme la taille de bloc, qui ne peuvent pas \u00eatre modifi\u00e9s apr\u00e8s la cr\u00e9ation de la base de donn\u00e9es)."},
        {"DBConfigTypePane.lblDescription.text",         "S\u00e9lectionnez le type de base de donn\u00e9es que vous souhaitez cr\u00e9er."},
        {"DBConfigTypePane.lblDBConfigType.text",        "Type de base de &donn\u00e9es :"},
        {"DBConfigTypePane.lblDBDeploymentType.text",    "Type de c&onfiguration :"},
        {"DBConfigTypePane.lblDBManagementPolicy.text",  "Strat\u00e9gie de gestion de &base de donn\u00e9es :"},
        
        //TemplateDetailsDialog
        {"TemplateDetailsDialog.btnClose.text",      "&Fermer"},
        {"TemplateDetailsDialog.btnSaveAsHtml.text",  "Enregistrer en tant que fichier &HTML..."},
        {"TemplateDetailsDialog.btnHelp.text",       "A&ide"},
        
        {"TemplateDetailsDialog_saveTemplate_dialog_title", "Enregistrer les d\u00e9tails de mod\u00e8le"},
        
        //Create DB Title Bar
        {"CREATE_DB_OPERATION_TITLE_BAR_WITH_DB_NAME", "Cr\u00e9er la base de donn\u00e9es ''{0}''"},
        
        // Database Configuration type
        {ResourceKey.value(DBConfigType.SI),                  "Base de donn\u00e9es mono-instance Oracle"},
        {ResourceKey.value(SIDBConfigType.SEHA),              "Base de donn\u00e9es \u00e0 haute disponibilit\u00e9 Oracle Standard Edition High Availability"},
        {ResourceKey.value(DBConfigType.RAC),                 "Base de donn\u00e9es Oracle Real Application Cluster (RAC)"},
        {ResourceKey.value(DBConfigType.RACONENODE),          "Base de donn\u00e9es Oracle RAC One Node"},
      //Database Deployment type
        {ResourceKey.value(DBDeploymentType.ADMIN_MANAGED),   "G\u00e9r\u00e9e par un administrateur"},
        {ResourceKey.value(DBDeploymentType.POLICY_MANAGED),  "G\u00e9r\u00e9 par une r\u00e8gle"},
        
        //Database Management Policy
        {ResourceKey.value(DBManagementPolicy.AUTOMATIC),    "Automatic"},
        {ResourceKey.value(DBManagementPolicy.RANK),         "Rank"},
        
        //DBCreationModeUI
        {"DBCreationModeUI.rdbTypicalOpt.text",      "Configuration s&tandard"},
        {"DBCreationModeUI.rdbAdvanceOpt.text",     "Configuration a&vanc\u00e9e"},
        
        //TypicalDBCreationPane
        {"TypicalDBCreationPane.txtGDBName.text",       "&Nom global de base de donn\u00e9es :"},
        {"TypicalDBCreationPane.cbxStorageType.text",  "Type de stoc&kage :"},
        {ResourceKey.value(StorageType.FS),   "Syst\u00e8me de fichiers"},
        {ResourceKey.value(StorageType.ASM),  "Automatic Storage Management (ASM)"},
        {ResourceKey.value(StorageType.EXASCALE),   "Stockage Exascale"},
        {ResourceKey.value(StorageType.PMEMFS),   "Emplacement de stockage des fichiers PMEM"},
        {"TypicalDBCreationPane.txtStorageLoc.text", "Emplacement des fichiers de base de &donn\u00e9es :"},
        {"TypicalDBCreationPane.txtRecoveryLoc.text",          "&Zone de r\u00e9cup\u00e9ration rapide :"},
        {"TypicalDBCreationPane.btnBrowseDestPath.text",         "Pa&rcourir..."},
        {"TypicalDBCreationPane.btnBrowseRecoveryPath.text",   "Parc&ourir..."},
        {"TypicalDBCreationPane.cbxCharacterSet.text",      "&Jeu de caract\u00e8res de base de donn\u00e9es :"},
        
        {"TypicalDBCreationPane.txtStorageLoc.btnBrowse.text", "S\u00e9lectionner une zone de base de donn\u00e9es"},
        {"TypicalDBCreationPane.txtRecoveryLoc.btnBrowse.text",       "S\u00e9lectionner une zone de r\u00e9cup\u00e9ration rapide"},
        
        {"TypicalDBCreationPane.pwdAdminPassword.text",           "Mot de passe d'&administration :"}, // for label for all same password stuff.
        {"TypicalDBCreationPane.pwdConfirmPassword.text",   "Confirmer le mot de &passe :"},

        {"ASM_PASSWORD",                 "Mot de passe AS&MSNMP :"},
        {"TypicalDBCreationPane.pwdWinUserPassword.text", "Mot de passe de l'utilisate&ur du r\u00e9pertoire de base Oracle"},
        {"TypicalDBCreationPane.pwdWinUserPassword.withUser.text", "Mot de passe {0}"},
        {"TypicalDBCreationPane.cbxCDB.text", "C&r\u00e9er en tant que base de donn\u00e9es Conteneur"},
        {"TypicalDBCreationPane.txtPdbName.text",           "Nom de la base de donn\u00e9es p&luggable :"},
        
        //Configure Existing Database Selection UI
        {"DATABASE_SELECTION",      "S\u00e9lectionner"},
        {"ConfigureDBSelectionUI.lblDBListUIDesc.description", "S\u00e9lectionnez la base de donn\u00e9es \u00e0 configurer."},
        
        //Delete Existing Database Selection UI
        {"DeleteDBSelectionUI.lblDBListUIDesc.description", "S\u00e9lectionnez la base de donn\u00e9es \u00e0 supprimer. Tous les fichiers en seront supprim\u00e9s."},
        
        /*
         * Description of database selection for Add and Delete Instances
         */
        {"AddInstanceSelectionUI.lblDBListUIDesc.description", "S\u00e9lectionnez une base de donn\u00e9es de cluster active pour ajouter une instance."},
        {"DeleteInstanceSelectionUI.lblDBListUIDesc.description", "S\u00e9lectionnez une base de donn\u00e9es de cluster active pour supprimer une instance."},
        
        /*
         * Description of database selection for Create, Configure, Delete and Unplug PDBs
         */
        {"CreatePDBSelectionUI.lblDBListUIDesc.description", "S\u00e9lectionnez une base de donn\u00e9es Conteneur dans laquelle la base de donn\u00e9es pluggable doit \u00eatre cr\u00e9\u00e9e."},
        
        {"ConfigurePDBSelectionUI.lblDBListUIDesc.description", "S\u00e9lectionnez une base de donn\u00e9es Conteneur dans laquelle la base de donn\u00e9es pluggable doit \u00eatre configur\u00e9e."},
        
        {"DeletePDBSelectionUI.lblDBListUIDesc.description", "S\u00e9lectionnez une base de donn\u00e9es Conteneur dans laquelle la base de donn\u00e9es pluggable doit \u00eatre supprim\u00e9e."},
        
        {"UnplugPDBSelectionUI.lblDBListUIDesc.description", "S\u00e9lectionnez une base de donn\u00e9es Conteneur de laquelle la base de donn\u00e9es pluggable doit \u00eatre d\u00e9connect\u00e9e."},
        
        /*
         * Description of Move database screen
         */
        {"MoveDBSelectionUI.lblDBListUIDesc.description", "S\u00e9lectionnez la base de donn\u00e9es \u00e0 d\u00e9placer et \u00e0 laquelle appliquer des patches."},
        
        //DBIdentification
        {"DBIdentificationUI.txtGDBName.text",     "Nom &global de base de donn\u00e9es :"}, 
        {"DBIdentificationUI.lblDBDetailsDesc.description", "Fournissez les informations relatives \u00e0 un identificateur unique de base de donn\u00e9es. "
                                           + "Une instance Oracle Database est identifi\u00e9e de fa\u00e7on unique par un nom global de base de "
                                           + "donn\u00e9es, g\u00e9n\u00e9ralement au format \"nom.domaine\"."},
        {"DBIdentificationUI.txtSID.si.text",      "&SID:"},
        {"DBIdentificationUI.txtSID.rac.text",     "Pr\u00e9fi&xe de SID :"},
        {"DBIdentificationUI.txtSrvName.text",     "Nom de ser&vice :"}, // For RACOne config.
        {"SERV_DESC_LABEL",                 "Le nom du service de base de donn\u00e9es est utilis\u00e9 par des applications pour la "
                                           + "connexion \u00e0 la base de donn\u00e9es RAC One Node."}, 
        {"DBIdentificationUI.cbxCDB.text",         "&Cr\u00e9er en tant que base de donn\u00e9es Conteneur"},
        {"DBIdentificationUI.lblCDBDesc.description", "Une base de donn\u00e9es Conteneur peut \u00eatre utilis\u00e9e pour la "
                                           + "consolidation de plusieurs bases de donn\u00e9es en une base de donn\u00e9es unique et "
                                           + "active la virtualisation de base de donn\u00e9es. Une base de donn\u00e9es Conteneur "
                                           + "(CDB) peut ne comporter aucune base de donn\u00e9es pluggable (PDB) ou en comporter plusieurs."},
        {"DBIdentificationUI.lblCDBTmpltDesc.description", "La base de donn\u00e9es Conteneur sera cr\u00e9\u00e9e avec des bases de donn\u00e9es pluggables "
                                           + "comme indiqu\u00e9 dans le mod\u00e8le {0}."},
        {"DBIdentificationUI.lblCDBTmpltAddtionalPDBDesc.description", "La base de donn\u00e9es Conteneur sera cr\u00e9\u00e9e avec des bases de donn\u00e9es pluggables "
                                           + "comme indiqu\u00e9 dans le mod\u00e8le {0}. "
                                           + "Des bases de donn\u00e9es pluggables suppl\u00e9mentaires peuvent \u00eatre cr\u00e9\u00e9es en indiquant les entr\u00e9es dans les champs suivants."},
        {"DBIdentificationUI.rdbDoNotCreatePDB.text", "C&r\u00e9er une base de donn\u00e9es Conteneur vide"},
        {"DBIdentificationUI.rdbCreatePDBs.text",  "Cr\u00e9er une b&ase de donn\u00e9es Conteneur avec des bases de donn\u00e9es pluggables"},
        {"DBIdentificationUI.spnrNoOfPDB.text",    "Nom&bre de bases de donn\u00e9es pluggables :"},
        {"DBIdentificationUI.txtPdbName.rac.text", "Pr\u00e9fi&xe de nom de PDB :"},
        {"DBIdentificationUI.txtPdbName.si.text",  "Nom de la base de &donn\u00e9es pluggable :"},
        {"DBIdentificationUI.cbxUseLocalUndo.text", "Utiliser un tablespace d'annulation &local pour les bases de donn\u00e9es pluggables"},
        
        // DBStorageOptions
        {"DBStorageOptionsPane.lblFromTemplateDescription.text", "Le type et l''emplacement de stockage des fichiers de base de donn\u00e9es seront choisis " 
                                           + "\u00e0 partir du mod\u00e8le indiqu\u00e9 ({0})."},
        {"DBStorageOptionsPane.rdbFromTemplate.text",  "Utiliser le fichier de &mod\u00e8le pour les attributs de stockage de base de donn\u00e9es"},
        {"DBStorageOptionsPane.rdbCustomLocation.text", "&Utiliser ce qui suit pour les attributs de stockage de base de donn\u00e9es"},
        {"DBStorageOptionsPane.lblCustomLocationDescription.text", "Tous les fichiers de base de donn\u00e9es seront plac\u00e9s \u00e0 l'emplacement indiqu\u00e9 ci-dessous. "
                                           + "Vous pouvez personnaliser le nom et l'emplacement de chaque fichier de donn\u00e9es dans "
                                           + "l'\u00e9cran suivant."},
        {"DBStorageOptionsPane.lblStorageType.text",       "Type de stockage des fichiers de base de &donn\u00e9es :"},
        {"DBStorageOptionsPane.lblStorageLocation.text",   "Emp&lacement des fichiers de base de donn\u00e9es :"},
        {"DBStorageOptionsPane.btnBrowse.text",            "Pa&rcourir..."},
        {"DBStorageOptionsPane.lblPMEMMount.text",         "Montage &PMEM"},
        {"DBStorageOptionsPane.btnPMEMBrowse.text",        "Parco&urir..."},
        {"DBStorageOptionsPane.lblOMFDescription.text",    "L'option Oracle Managed Files permettra \u00e0 Oracle de g\u00e9n\u00e9rer automatiquement " 
                                           + "les noms des fichiers de donn\u00e9es pour une gestion simplifi\u00e9e de base de donn\u00e9es."},
        {"DBStorageOptionsPane.cbxOMF.text",               "Utiliser &Oracle-Managed Files (OMF)"},
        {"DBStorageOptionsPane.btnMultiplexRedoControleFiles.text", "&Multiplexer les fichiers de journalisation et les fichiers de contr\u00f4le..."},
        {"DBStorageOptionsPane.btnVariables.text",         "&Variables d'emplacement de fichier..."},

        //FasteRecoveryArea
        {"FastRecoveryAreaPane.lblDescription.text",       "Choisissez les options de r\u00e9cup\u00e9ration de la base de donn\u00e9es."},
        {"FastRecoveryAreaPane.cbxSpecifyFRA.text",        "Indi&quer la zone de r\u00e9cup\u00e9ration rapide"},
        {"FastRecoveryAreaPane.lblFRAStorageType.text",    "Type de stoc&kage des fichiers de r\u00e9cup\u00e9ration :"},
        {"FastRecoveryAreaPane.lblFRALocation.text",       "Zone de &r\u00e9cup\u00e9ration rapide :"},
        {"FastRecoveryAreaPane.btnBrowse.text",            "Parco&urir..."},
        {"FastRecoveryAreaPane.lblFRASize.text",           "Taille de &zone de r\u00e9cup\u00e9ration rapide :"},
        {"FastRecoveryAreaPane.cbxEnableArchive.text",     "Activer l'arc&hivage"},
        {"FastRecoveryAreaPane.btnArchiveModeParams.text", "Modifier les param\u00e8tres de mode d'&archivage..."},
        
        //DBCredentialsPane
        {"DBCredentialsPane.lblDescription.text",          "Pour des raisons de s\u00e9curit\u00e9, vous devez indiquer des mots de "
                                           + "passe pour les comptes utilisateur suivants dans la nouvelle base de donn\u00e9es."},
        {"DBCredentialsPane.lblPwd.text",             "Mot de &passe : "},
        {"DBCredentialsPane.lblCnfrmPwd.text",        "&Confirmer le mot passe : "},
        {"DBCredentialsPane.lblPwdCol.text",          "Mot de passe"},
        {"DBCredentialsPane.lblCnfrmCol.text",        "Confirmer le mot de passe"},
        {"DBCredentialsPane.lblSys.text",             "&SYS"},
        {"DBCredentialsPane.lblSystem.text",          "S&YSTEM"},
        {"DBCredentialsPane.lblPDBAdmin.text",        "PDB&ADMIN"},
        {"DBCredentialsPane.lblDBSNMP.text",          "&DBSNMP"},
        {"DBCredentialsPane.lblASMSNMP.text",         "ASMSN&MP"},
        {"DBCredentialsPane.rdbSamePwd.text", "&Utiliser le m\u00eame mot de passe d'administration pour tous les comptes"},
        {"DBCredentialsPane.rdbDiffPwd.text", "Utiliser des mots de passe d'administration &diff\u00e9rents"},
        {"DBCredentialsPane.winUserDesc.text",           "Le r\u00e9pertoire de base Oracle de base de donn\u00e9es est install\u00e9 avec un " + 
                                                "utilisateur de r\u00e9pertoire de base Oracle ({0}). Le service Windows pour la base de donn\u00e9es "
                                              + "sera configur\u00e9 pour \u00eatre ex\u00e9cut\u00e9 sous ce compte utilisateur."},
        {"DBCredentialsPane.lblWinUserPwd.text",         "Mot de passe de l'utilisateur du &r\u00e9pertoire de base Oracle : "},
        {"DBCredentialsPane.Admin",               "Administrateur"},
        
        // Database Selection
        {"DBSelectionUI.retrieveDBListMsg",    "Extraction de la liste des bases de donn\u00e9es..."},
        {"DBSelection.accessibleDescription",      "S\u00e9lectionnez la base de donn\u00e9es \u00e0 configurer."}, //Accessibility Desc
        
        // DB Table Column Header
        {"DBSelectionPane.tblDBList.column.select", " "},
        {"DBSelectionPane.tblDBList.column.db",           "Base de donn\u00e9es"},
        {"DBSelectionPane.tblDBList.column.localInstance", "Instance locale"},
        {"DBSelectionPane.tblDBList.column.running",        "En cours d'ex\u00e9cution"},
        {"DBSelectionPane.tblDBList.column.active",         "Actif"},
        {"DBSelectionPane.tblDBList.column.type",           "Type"},
        
        // DB Table Model strings
        {"DBSelectionTableModel.Yes",    "Oui"}, 
        {"DBSelectionTableModel.No",     "Non"}, 
        {"DBSelectionTableModel." + ResourceKey.value(DBConfigType.SI), "Instance unique"},

        {"InstanceMgmtOptionsUI.instanceMgmtDesc.desc", "S\u00e9lectionnez l'op\u00e9ration de gestion d'instance que vous voulez ex\u00e9cuter."},

        {"InstanceMgmtOptionsUI.rdbAddInstance.text", "&Ajouter une instance"},
        {"InstanceMgmtOptionsUI.rdbDeleteInstance.text",    "S&upprimer une instance"},
        
        {"DeleteInstanceSelectionUI.lblInstanceDesc.desc", "S\u00e9lectionnez une instance \u00e0 supprimer dans la base de donn\u00e9es de cluster ({0})."},
        
        // Instance Table Column Header
        {"DeleteInstanceSelectionUI.tblInstanceList.column.select",   " "},
        {"DeleteInstanceSelectionUI.tblInstanceList.column.instanceName", "Nom de l'instance"},
        {"DeleteInstanceSelectionUI.tblInstanceList.column.nodeName", "Nom de noeud"},
        {"DeleteInstanceSelectionUI.tblInstanceList.column.status",   "Statut"},

        // Instance status column values.
        {"InstanceSelectionTableModel.tblInstanceList.column.status.active",   "Actif"},
        {"InstanceSelectionTableModel.tblInstanceList.column.status.inactive", "Inactif"},

        {"InstanceSelectionUI.retrieveInstanceListMsg",      "Extraction de la liste d'instances..."},
        {"AddInstanceSelectionUI.lblAddInstanceDesc.desc",   "Indiquez le nom d''instance et s\u00e9lectionnez le noeud \u00e0 ajouter \u00e0 la base de donn\u00e9es de cluster ({0})."},
        {"AddInstanceSelectionUI.lblInstanceListDesc.desc",     "Voici les informations sur les instances existantes de la base de donn\u00e9es de cluster \"{0}\"."},
        {"AddInstanceSelectionUI.txtInstanceName.text",   "Nom d'ins&tance :"},
        {"AddInstanceSelectionUI.cmbNodeName.text",       "N&om de noeud :"},

        {"AddInstanceSelectionUI.pwdWindowsServicePassword.text",       "Mot de passe {0}"},
        
        {"TemplateMgmtUI.lblTemplateMgmtDesc.desc", "S\u00e9lectionnez l'op\u00e9ration de gestion de mod\u00e8le que vous souhaitez ex\u00e9cuter."},

        {"TemplateMgmtUI.rdbCreateTemplate.text", "&Cr\u00e9er un mod\u00e8le de base de donn\u00e9es"},
        {"TemplateMgmtUI.rdbDeleteTemplate.text", "Supprimer un mod\u00e8le de base de &donn\u00e9es"},

        {"CreateTemplateDetailsPane.lblTmpltName.txt",        "Nom de &mod\u00e8le :"},
        {"CreateTemplateDetailsPane.lblTmpltLoc.txt",         "Emp&lacement de mod\u00e8le :"},
        {"CreateTemplateDetailsPane.btnTmpltLoc.txt",     "Pa&rcourir..."},
        {"CreateTemplateDetailsPane.lblTmpltDesc.txt",        "D&escription :"},
        {"CreateTemplateOptionsUI.lblCreateTemplateOptionsDesc.desc",              "Un mod\u00e8le de base de donn\u00e9es contient les informations de structure de la base de donn\u00e9es source, par exemple les options de base de donn\u00e9es, les tablespaces, les fichiers de donn\u00e9es et les param\u00e8tres d'initialisation. En outre, il peut contenir des sch\u00e9mas d\u00e9finis par l'utilisateur et leurs donn\u00e9es."},
        {"CreateTemplateOptionsUI.rdbCreateTemplateFromTmplt.text", "&Cr\u00e9er un mod\u00e8le \u00e0 partir d'un mod\u00e8le existant"},
        {"CreateTemplateOptionsUI.rdbCreateTemplateFromDB.text", "C&r\u00e9er un mod\u00e8le \u00e0 partir d'une base de donn\u00e9es existante"},
        {"CreateTemplateOptionsUI.cbxIncludeDatafiles.text", "Inclure les &fichiers de donn\u00e9es"},

        {"CreateTemplateOptionsUI.lblCreateTemplateFromDBDesc.desc", "Indiquez une base de donn\u00e9es qui peut \u00eatre utilis\u00e9e pour cr\u00e9er un mod\u00e8le. "
        + "Vous pouvez \u00e9galement utiliser une cha\u00eene de connexion distante si vous voulez cr\u00e9er un mod\u00e8le "
        + "Structure uniquement \u00e0 partir d\'une base de donn\u00e9es qui est configur\u00e9e sur un r\u00e9pertoire de base distant. "
        + "La base de donn\u00e9es s\u00e9lectionn\u00e9e conna\u00eetra un temps d\'inactivit\u00e9 si le mode ARCHIVELOG est d\u00e9sactiv\u00e9 "
        + "et si l'option Inclure les fichiers de donn\u00e9es est s\u00e9lectionn\u00e9e pour la cr\u00e9ation de mod\u00e8le."},
        {"CreateTemplateOptionsUI.lblDatabases.text", "Base de &donn\u00e9es :"},
        
        {"DBUserCredentialsPane.lblSysDBADesc.description", "L'assistant DBCA se connectera \u00e0 la base de donn\u00e9es \u00e0 l'aide de l'authentification bas\u00e9e sur le syst\u00e8me "
                                        + "d'exploitation. Les informations d'identification de base de donn\u00e9es peuvent \u00eatre n\u00e9cessaires si l'authentification "
                                        + "bas\u00e9e sur le syst\u00e8me d'exploitation est d\u00e9sactiv\u00e9e. Indiquez les informations d'identification, "
                                        + "si n\u00e9cessaire."},

        {"DBUserCredentialsPane.lblSysDBAUserDesc.description", "Indiquez les informations d'identification utilisateur SYSDBA."},
        {"DBUserCredentialsPane.lblUserName.text",    "Nom &utilisateur :"},
        {"DBUserCredentialsPane.lblUserPwd.text",    "Mot de &passe :"},
        {"DBUserCredentialsPane.lblTDEPwd.text", "Mot de passe de portefeuille &TDE :"},
        {"DBUserCredentialsPane.lblWinUserPwd.text", "Mot de passe de l'utilisateur du &r\u00e9pertoire de base Oracle : "},

        {"DBTemplateSelectionUI.createTempalte.templateSelection.desc", "S\u00e9lectionnez un mod\u00e8le source pour cr\u00e9er le mod\u00e8le."},
        {"DBTemplateSelectionUI.deleteTemplate.templateSelection.desc",        "S\u00e9lectionnez un mod\u00e8le \u00e0 supprimer."},
        
        //DBOptionsPane
        {"DBOptionsPane.lblDescription.text",                "S\u00e9lectionnez les composants de base de donn\u00e9es \u00e0 configurer.\n\nSi un "
                                           + "composant appara\u00eet comme \u00e9tant s\u00e9lectionn\u00e9 et d\u00e9sactiv\u00e9, cela "
                                           + "signifie qu'il est d\u00e9j\u00e0 configur\u00e9 sur la base de donn\u00e9es. "
                                           + "Les d\u00e9pendances de composant pour un composant sp\u00e9cifique seront automatiquement "
                                           + "s\u00e9lectionn\u00e9es ou d\u00e9s\u00e9lectionn\u00e9es."},
        {"DBOptionsPane.lblDescriptionForCreate.text", "S\u00e9lectionnez les composants de base de donn\u00e9es standard \u00e0 configurer pour "
                                        + "utilisation dans la base de donn\u00e9es. Oracle recommande de toujours installer ces "
                                        + "composants dans la base de donn\u00e9es. Si vous les d\u00e9s\u00e9lectionnez, vous ne "
                                        + "pourrez peut-\u00eatre plus choisir certains composants sur la page suivante." },    

        {"DBOptionsPane.lblDescriptionForConfigure.text", "Si un composant appara\u00eet comme \u00e9tant s\u00e9lectionn\u00e9 et d\u00e9sactiv\u00e9, "
                                        + "cela signifie qu'il est d\u00e9j\u00e0 configur\u00e9 sur la base de donn\u00e9es. "
                                        + "Les d\u00e9pendances de composant peuvent appara\u00eetre selon qu'un composant sp\u00e9cifique "
                                        + "est s\u00e9lectionn\u00e9 ou d\u00e9s\u00e9lectionn\u00e9."}, 
         
        {"DBOptionsPane.lblComponent.text",          "S\u00e9lectionner un composant"},
        {"DBOptionsPane.lblTablespace.text",   "Tablespace"},
        {"DBOptionsPane.lblIncludeInPDBS.text",     "Inclure dans des bases de donn\u00e9es pluggables"},
        {ResourceKey.value(DBOptionType.OMS),              "Oracle &Label Security"},
        {ResourceKey.value(DBOptionType.JSERVER),          "Oracle &JVM"},
        {ResourceKey.value(DBOptionType.SPATIAL),          "&Oracle Spatial"},
        {ResourceKey.value(DBOptionType.IMEDIA),           "Oracle &Multimedia"},
        {ResourceKey.value(DBOptionType.XDB_PROTOCOLS),    "Oracle &XML DB"},
        {ResourceKey.value(DBOptionType.ORACLE_TEXT),      "Oracle &Text"},
        {ResourceKey.value(DBOptionType.SAMPLE_SCHEMA),    "S&ch\u00e9mas \u00e9chantillon"},
        {ResourceKey.value(DBOptionType.CWMLITE),          "O&racle OLAP"},
        {ResourceKey.value(DBOptionType.APEX),             "Oracle &Application Express"},
        {ResourceKey.value(DBOptionType.DV),               "Oracle Database &Vault"},
        {ResourceKey.value(DBOptionType.NET_EXTENSIONS),   "Oracle Database &Extensions for .NET"},

        {"SampleSchemaPane.lblDescription.text", "L''installation d''un sch\u00e9ma \u00e9chantillon permet de configurer le sch\u00e9ma "
                                          + "Human Resources. Le contenu est stock\u00e9 sous le tablespace {0}."},
        
        {"SampleSchemaPane.cbxSampleSchema.text", "Ajouter des sch\u00e9mas \u00e9ch&antillon \u00e0 la base de donn\u00e9es"},
        {"SampleSchemaPane.lblSystemPassword.text",       "Mot de passe de l'&utilisateur syst\u00e8me :"},
        
        /*
         * Database vault , Label Security config screen
         */
        {"DVOLSConfigPane.cbxConfigDV.text",                        "Configurer Oracle Database &Vault"},
        {"DVOLSConfigPane.lblCloneDVDescription.text",                 "Les informations d'identification Database Vault ne sont pas obligatoires lors du clonage d'une base "
                                                      + "de donn\u00e9es dans laquelle il est d\u00e9j\u00e0 configur\u00e9."},
        {"DVOLSConfigPane.lblDVOwner.text",                          "Pr&opri\u00e9taire Database Vault :"},
        {"DVOLSConfigPane.lblDVOwnerPassword.text",                      "Mot de &passe :"},
        {"DVOLSConfigPane.lblDVOwnerConfirmPassword.text",              "Con&firmer le mot de passe :"},
        {"DVOLSConfigPane.cbxCreateDVAccountManager.text",         "&Cr\u00e9er un gestionnaire de comptes distinct"},
        {"DVOLSConfigPane.lblDVAccountManager.text",          "Gestionn&aire de comptes :"},
        {"DVOLSConfigPane.lblDVAccountManagerPassword.text",            "Mot de pa&sse :"},
        {"DVOLSConfigPane.lblDVAccountManagerConfirmPassword.text",    "Confi&rmer le mot de passe :"},
        {"DVOLSConfigPane.cbxConfigOLS.text",                     "Configurer Oracle &Label Security"},
        {"DVOLSConfigPane.cbxConfigOLSWithOID.text",                            "Configurer Oracle Label Security avec O&ID"},
        {"DVOLSConfigPane.lblLBACSysPassword.text",                          "Mot de passe LBACS&YS :"},
        {"DVOLSConfigPane.lblOIDUserDN.text",                               "Nom distinctif (DN) &utilisateur :"},
        {"DVOLSConfigPane.lblOIDUserDNPassword.text",                      "Mo&t de passe :"},

        {"DVOLSConfigPane.title.text",      "Oracle &Database Vault et Oracle Label Security"},
        {"SampleSchemaPane.title.text",                   "Sch\u00e9mas \u00e9c&hantillon"},
        {"DBOptionsPane.title.text",                "&Composants de base de donn\u00e9es"},
        
        /*
         * Character Set Pane
         */
        {"CharacterSetPane.lblCharSetDesc.text", "Le jeu de caract\u00e8res de base de donn\u00e9es d\u00e9termine la fa\u00e7on dont les "
                                        + "donn\u00e9es alphanum\u00e9riques sont stock\u00e9es dans la base de donn\u00e9es."},
        {"CharacterSetPane.lblDefaultCharSetDesc.text", "Le jeu de caract\u00e8res est fond\u00e9 sur les param\u00e8tres de langue "
                                                + "de ce syst\u00e8me d'exploitation."},
        {"CharacterSetPane.rdbDefaultCharSet.text",     "Utiliser le jeu de &caract\u00e8res de syst\u00e8me d''exploitation ({0})"},
        {"CharacterSetPane.rdbUnicodeCharSet.text",     "Utiliser &Unicode ({0})"},
        {"CharacterSetPane.lblUnicodeCharSetDesc.text", "Le jeu de caract\u00e8res Unicode ({0}) vous permet de stocker plusieurs "
                                                + "groupes de langues."},
        {"CharacterSetPane.rdbCustomCharSet.text", "Choisir parmi les jeux de ca&ract\u00e8res figurant dans la liste"},
        {"CharacterSetPane.lblCustomCharacterSet.text",       "Jeu de c&aract\u00e8res de base de donn\u00e9es :"},
        {"CharacterSetPane.cbxRecommendedCharSet.text",    "Afficher uniquement les jeu&x de caract\u00e8res recommand\u00e9s"},
        {"CharacterSetPane.lblNationalCharSet.text", "&Jeu de caract\u00e8res national :"},
        {"CharacterSetPane.lblDefaulLanguage.text", "&Langue par d\u00e9faut :"},
        {"CharacterSetPane.lblDefaultTerritory.text", "&Territoire par d\u00e9faut :"},
        
        /*
         * Memory Size 
         */
        {"MemorySizePane.lblBlockSizeDesc.text", "Un bloc est la plus petite unit\u00e9 de stockage pour l'allocation et les "
                                                 + "E/S. Il est impossible de modifier un bloc une fois que la base de donn\u00e9es est cr\u00e9\u00e9e."},
        {"MemorySizePane.lblProcessesDesc.text", "Indiquez le nombre maximal de processus utilisateur de syst\u00e8me "
                                                + "d'exploitation pouvant \u00eatre connect\u00e9s simultan\u00e9ment \u00e0 cette base de donn\u00e9es. "
                                                + "La valeur de ce param\u00e8tre comprend les processus utilisateur et les processus en arri\u00e8re-plan Oracle."},
        {"MemorySizePane.lblBlockSize.text",   "Taille de b&loc :"},
        {"MemorySizePane.lblProcesses.text",    "Pr&ocessus :"},
        {ResourceKey.value(SizeUnitType.BYTES),          "BYTES"},
        
        /*
         * Connection Mode Pane
         */
        {"ConnectionModePane.lblDedicatedServerDesc.text", "Dans ce mode, la base de donn\u00e9es affectera une ressource unique "
                                                     + "propre \u00e0 chaque connexion client. Faites appel \u00e0 ce mode lorsque vous pr\u00e9voyez "
                                                     + "un nombre total de connexions client restreint ou si les clients effectuent des demandes "
                                                     + "r\u00e9p\u00e9t\u00e9es et longues \u00e0 ex\u00e9cuter sur la base de donn\u00e9es."},
        {"ConnectionModePane.rdbDedicatedServer.text",       "Mode serveur &d\u00e9di\u00e9"},
        {"ConnectionModePane.lblSharedServerDesc.text", "La base de donn\u00e9es utilisera un pool partag\u00e9 de ressources "
                                                  + "allou\u00e9es pour toutes les connexions client dans ce mode. Utilisez ce "
                                                  + "mode lorsque beaucoup d'utilisateurs doivent se connecter simultan\u00e9ment "
                                                  + "\u00e0 la base de donn\u00e9es, tout en utilisant efficacement les ressources syst\u00e8me."},
        {"ConnectionModePane.rdbSharedServer.text",          "Mode serveu&r partag\u00e9"},
        {"ConnectionModePane.lblSharedServerCountDesc.text", "Indiquez le nombre de serveurs partag\u00e9s qui correspondra "
                                                        + "au nombre de processus cr\u00e9\u00e9s lors du d\u00e9marrage de l'instance."},
        {"ConnectionModePane.lblSharedServerCount.text",    "Ser&veurs partag\u00e9s :"},
        
        /*
         * Memory Management Pane
         */
        {"MemoryMgmtPane.rdbAMM.text",    "Utiliser la gestion &automatique de la m\u00e9moire"},
        {"MemoryMgmtPane.lblAMMSize.text",           "Ci&ble de m\u00e9moire :"},
        {"MemoryMgmtPane.rdbASMM.text", "&Utiliser la gestion automatique de la m\u00e9moire partag\u00e9e"},
        {"MemoryMgmtPane.lblASMMSGASize.text",             "Taille de la m\u00e9moire S&GA :"},
        {"MemoryMgmtPane.lblASMMPGASize.text",             "&Taille de la m\u00e9moire PGA :"},
        {"MemoryMgmtPane.rdbMSMM.text", "Utiliser la gestion manuelle &de la m\u00e9moire partag\u00e9e"},
        {"MemoryMgmtPane.lblMSMMSharedPoolSize.text",     "Taille du p&ool partag\u00e9 :"},
        {"MemoryMgmtPane.lblMSMMBufferCacheSize.text",    "Taille du cac&he de tampon :"},
        {"MemoryMgmtPane.lblMSMMJavaPoolSize.text",       "Taille du pool &Java :"},
        {"MemoryMgmtPane.lblMSMMLargePoolSize.text",      "Taille du pool &LARGE POOL :"},
        {"MemoryMgmtPane.lblMSMMPGASize.text",             "&Taille de la m\u00e9moire PGA :"},
        {"MemoryMgmtPane.totalAllocatedMemory.text",    "M\u00e9moire totale pour la base de donn\u00e9es : {0} Mo"},
        {"MemoryMgmtPane.title.text",             "&M\u00e9moire"},
        {"MemorySizePane.title.text",                      "&Redimensionnement"},
        {"CharacterSetPane.title.text",                   "Jeux de &caract\u00e8res"},
        {"ConnectionModePane.title.text",                 "Mode de co&nnexion"},
        
        /* Template Data Files */
        {"TemplateDataFilesUI.lblTemplateDataFilesDesc.desc",        "Indiquez si vous souhaitez convertir en architecture OFA (Oracle Flexible "
                                                + "Architecture) l'emplacement des fichiers associ\u00e9s \u00e0 la base de donn\u00e9es, "
                                                + "ou conserver l'emplacement des fichiers dans le mod\u00e8le."},
        {"TemplateDataFilesUI.rdbSameDest.text",    "Conserver l'emp&lacement des fichiers"},
        {"TemplateDataFilesUI.lblMaintainFilesDesc.desc", "L'emplacement des fichiers dans le mod\u00e8le sera identique \u00e0 celui des fichiers "
                                                  + "utilis\u00e9s dans la base de donn\u00e9es source."},
        {"TemplateDataFilesUI.rdbOFADest.text", "&Convertir l'emplacement des fichiers en architecture OFA"},
        {"TemplateDataFilesUI.lblOFADesc.desc",    "L'emplacement des fichiers dans le mod\u00e8le sera converti en architecture "
                                                + "OFA. Cette conversion est recommand\u00e9e si le syst\u00e8me, sur lequel vous cr\u00e9erez une "
                                                + "base de donn\u00e9es \u00e0 l'aide de ce mod\u00e8le, est susceptible de ne pas avoir de structure de r\u00e9pertoire."},
        
        /*
         * Node Selection UI
         */
        {"NodeSelectionUI.tblNodeDetails.column.nodeName",              "Nom de noeud"},
        {"NodeSelectionUI.lblPageDesc.desc",               "S\u00e9lectionnez les noeuds sur lesquels vous souhaitez cr\u00e9er la base de "
                                                + "donn\u00e9es de cluster. Le noeud local \"{0}\" doit toujours \u00eatre s\u00e9lectionn\u00e9."},
        {"NodeSelectionUI.lblPageDesc.desc.racOne",    "S\u00e9lectionnez les noeuds candidats sur lesquels vous souhaitez cr\u00e9er la "
                                                + "base de donn\u00e9es Oracle One Node. Le noeud local \"{0}\" doit toujours \u00eatre s\u00e9lectionn\u00e9."},
        {"NodeSelectionUI.btnSelectAll.txt", "&S\u00e9lectionner tout"},
        {"NodeSelectionUI.btnDeSelectAll.txt", "&D\u00e9s\u00e9lectionner tout"},

        /*
         * DB Creation Options pane.
         */
        {"DBCreationOptionsPane.lblDescription.text",              "S\u00e9lectionnez les options de cr\u00e9ation de base de donn\u00e9es."},
        {"DBCreationOptionsPane.cbxCreateDB.text",       "&Cr\u00e9er une base de donn\u00e9es"},
        {"DBCreationOptionsPane.cbxGenerateTemplate.text",    "Enregistrer en &tant que mod\u00e8le de base de donn\u00e9es"},
        {"DBCreationOptionsPane.cbxGenerateScript.text",             "&G\u00e9n\u00e9rer les scripts de cr\u00e9ation de base de donn\u00e9es"},
        {"DBCreationOptionsPane.lblGenerateScriptDest.text",       "R\u00e9pertoire de &destination :"},
        {"DBCreationOptionsPane.btnGenerateScriptDestBrowse.text", "Parco&urir..."},

        //Advanced Configuration Options Screen
        {"AdvancedConfigOptionsPane.btnInitParamConfiguration.text",      "Tous les param\u00e8tres d'initialis&ation..."},
        {"AdvancedConfigOptionsPane.btnStorageLocationCustomiztion.text",    "Personnaliser les emplacements de stoc&kage..."},
        {"AdvancedConfigOptionsPane.lblAdvConfigDesc.text", "Vous pouvez utiliser les options de configuration avanc\u00e9es suivantes "
                                                 + "pour configurer les param\u00e8tres d'initialisation et personnaliser les "
                                                 + "emplacements de stockage de base de donn\u00e9es."},
        
        /*
         * DBCreationOptions pane.
         */
        {"DBCreationOptions.accessibleDescription",  "S\u00e9lectionnez les options de cr\u00e9ation de base de donn\u00e9es."}, //Accessibility Desc
        
      /*
       * Script Custom Scripts
       */
        {"CustomScriptsPane.lblScriptsPath.text",     "Scripts \u00e0 e&x\u00e9cuter apr\u00e8s la cr\u00e9ation de base de donn\u00e9es :"},
        {"CustomScriptsPane.btnBrowse.text",     "Parc&ourir..."},
        {"CustomScriptsPane.mlblScriptDescr.text",    "Indiquez les scripts SQL \u00e0 ex\u00e9cuter apr\u00e8s la cr\u00e9ation de la base de donn\u00e9es. "
                                                      + "Ces scripts sont ex\u00e9cut\u00e9s dans l'ordre ci-dessous."},
      /*
       * Network Configuration UI subpane labels
       */
        {"NetworkConfigUI.listenerSelectionPane.txt",               "S\u00e9&lection de processus d'\u00e9coute"},
        {"NetworkConfigUI.dsConfigPane.txt",                 "Service d'a&nnuaire"},
        {"NetworkConfigUI.dsIntgConfigPane.txt",            "Int\u00e9gration du service &d'annuaire"},
      /*
       * Server Pool Page
       */ 
        {"ServerPoolUI.lblPageDesc.desc",                       "Un pool de serveurs est un groupe de serveurs qui h\u00e9bergent de "
                                                      + "mani\u00e8re collective la charge globale de base de donn\u00e9es.\n"
                                                      + "S\u00e9lectionnez le pool de serveurs dans la liste existante ou indiquez "
                                                      + "les d\u00e9tails d'un nouveau pool de serveurs que la base de donn\u00e9es "
                                                      + "doit utiliser."
                                                      },
        {"ServerPoolUI.rdbCreateNewSP.txt",         "&Cr\u00e9er un pool de serveurs pour cette base de donn\u00e9es"},
        {"ServerPoolUI.rdbUseExistingSP.txt",       "&Utiliser un pool de serveurs existant pour cette base de donn\u00e9es"},
        {"ServerPoolUI.txtSPName.txt",               "Nom du pool de &serveurs :"},
        {"ServerPoolUI.txtPqSPName.txt",            "No&m du pool de serveurs de requ\u00eate parall\u00e8le :"},
        {"ServerPoolUI.spnrCardinality.txt",        "&Cardinalit\u00e9 :"},
        {"ServerPoolUI.spnrPqCardinality.txt",     "Car&dinalit\u00e9 :"},
        {"ServerPoolUI.tblExistingSPs.column.spname", "Nom du pool de serveurs"},
        {"ServerPoolUI.tblExistingSPs.column.cardinality",  "Cardinalit\u00e9"},
        {"ServerPoolUI.tblExistingSPs.column.category",   "Cat\u00e9gorie"},

        /*
         * PDB Management
         */
         
        {"PDBMgmtOptionsUI.desc",     "S\u00e9lectionner l'op\u00e9ration \u00e0 effectuer dans une base de donn\u00e9es Conteneur"},

        {"PDBMgmtOptionsUI.rdbCreatePDB.txt",        "&Cr\u00e9er une base de donn\u00e9es pluggable"},
        {"PDBMgmtOptionsUI.rdbDeletePDB.txt",        "Supprimer une base de &donn\u00e9es pluggable"},
        {"PDBMgmtOptionsUI.rdbUnplugPDB.txt",        "D\u00e9connecter une base de donn\u00e9es pl&uggable"},
        {"PDBMgmtOptionsUI.rdbConfigurePDB.txt",     "Confi&gurer une base de donn\u00e9es pluggable"},

        /*
         * Create PDB Panel
         */

        {"PDBCreationOptionsPane.rdbCreatePDB.text",              "&Cr\u00e9er une base de donn\u00e9es pluggable \u00e0 partir d'une autre "
                                                 + "base de donn\u00e9es pluggable"},
        {"PDBCreationOptionsPane.lblSelectPDB.text",                        "S\u00e9lection&ner la base de donn\u00e9es pluggable :"},
        {"PDBCreationOptionsPane.rdbCreatePDBFromUnpluggedPDB.text",     "Cr\u00e9er une base de donn\u00e9es pluggable \u00e0 partir d'une base de donn\u00e9es pl&uggable d\u00e9connect\u00e9e"},
        {"PDBCreationOptionsPane.rdbCreatePDBFromArchive.text",       "Cr\u00e9er \u00e0 partir d'une arc&hive de base de donn\u00e9es pluggable"},
        {"PDBCreationOptionsPane.rdbCreatePDBFromFileSet.text",       "Cr\u00e9er \u00e0 l'aide d'un ensem&ble de fichiers de base de donn\u00e9es pluggable"},
        {"PDBCreationOptionsPane.cbxCreateAsClone.text",        "Cr\u00e9er en t&ant que clone"},
        {"PDBCreationOptionsPane.lblPDBMetadataFile.text",                "Fichier de &m\u00e9tadonn\u00e9es de base de donn\u00e9es pluggable :"},
        {"PDBCreationOptionsPane.lblPDBDBFileBackup.text",               "Sauvegarde de fichier de &donn\u00e9es de base de donn\u00e9es pluggable :"},
        {"PDBCreationOptionsPane.lblPDBArchiveLoc.text",             "Archi&ve de base de donn\u00e9es pluggable :"},    
        {"PDBCreationOptionsPane.btnPDBArchiveLoc.text",  "Parc&ourir..."},
        {"PDBCreationOptionsPane.btnPDBDBFileBackup.text",       "Pa&rcourir..."},
        {"PDBCreationOptionsPane.btnPDBMetadataFile.text",     "Parco&urir..."},
        {"PDBCreationOptionsPane.pdbArchiveLocHeader.text",                     "S\u00e9lectionner un emplacement d'archive de PDB"},
        {"PDBCreationOptionsPane.pdbBackupFileLocHeader.text",                      "S\u00e9lectionner un emplacement de fichier de sauvegarde de PDB"},
        {"PDBCreationOptionsPane.pdbMetadataFileHeader.text",                    "S\u00e9lectionner un emplacement de fichier de m\u00e9tadonn\u00e9es de PDB"},
        {"PDBCreationOptionsPane.txtPdbTDETransportSecret.text",               "Cl\u00e9 secr\u00e8te de transport de cl\u00e9 TDE de base de donn\u00e9es pluggable :"},
        /* 
         * Unplug PDB Panel
         */
        {"UnplugPDBPane.lblSelectPDB.txt",  "&S\u00e9lectionner la base de donn\u00e9es pluggable :"},
        {"UnplugPDBPane.rdbGeneratePDBFromArchive.text",  "&G\u00e9n\u00e9rer l'archive de base de donn\u00e9es pluggable"},
        {"UnplugPDBPane.rdbCreatePDBFromFileSet.text",  "G\u00e9n\u00e9rer l'ensemble de &fichiers de base de donn\u00e9es pluggable"},
        {"UnplugPDBPane.txtPdbTDETransportSecret.text",              "Cl\u00e9 secr\u00e8te de transport de cl\u00e9 TDE de base de donn\u00e9es pluggable :"},
        {"UnplugPDBPane.txtPdbTDETransportSecretConfirmation.text",      "Confirmation de cl\u00e9 secr\u00e8te de transport de cl\u00e9 TDE de base de donn\u00e9es pluggable :"},
        /*
         * Configure PDB Panel labels
         */
        {"PDBOptionsPane.pdbStorageOptions.txt",               "&Options de stockage de base de donn\u00e9es pluggable"},
        {"PDBOptionsPane.dsConfigPane.txt",                  "Service d'a&nnuaire"},
        {"PDBOptionsPane.dataVaultAndOLS.txt",                     "Oracle Database &Vault et Oracle Label Security"},
        {"PDBOptionsPane.mgmtOptionsPane.txt",            "&Enterprise Manager Database Express"},
        {"PDBIdentificationOptionsUI.txtPDBName.text",            "Nom de la &base de donn\u00e9es pluggable :"},
        {"PDBIdentificationOptionsUI.txtPDBAdminUserName.text",          "Nom utilis&ateur de l'administrateur :"},
        {"PDBIdentificationOptionsUI.pwdPDBAdminUserPwd.text",      "Mot de passe ad&ministrateur :"},
        {"PDBIdentificationOptionsUI.pwdPDBAdminUserConfirmPwd.text",    "&Confirmer le mot de passe de l'administrateur :"},

        {"PDBIdentificationOptionsUI.cbxCreateNewAdmin.text",           "Cr\u00e9er un a&dministrateur"},
        {"PDBIdentificationOptionsUI.cbxLockAllExistingPDBUsers.text",      "Verrouiller tous les utilisateurs de base de donn\u00e9es pluggable e&xistants"},
        
        {"PDBStorageOptionsPane.txtWorkArea.text",                 "&Zone de travail :"},
        {"PDBStorageOptionsPane.btnWorkAreaBrowse.text",                      "Pa&rcourir..."},
        {"PDBStorageOptionsPane.cmbStorageType.text",                "Type de stoc&kage :"},
        {"PDBStorageOptionsPane.txtDBLocation.text",                  "Emp&lacement de base de donn\u00e9es :"},
        {"PDBStorageOptionsPane.rdbUseOracleManaged.text",                    "&Utiliser Oracle Managed Files"},
        {"PDBStorageOptionsPane.rdbCommonLocation.text",        "Indiquer un emplacement &commun"},
        {"PDBStorageOptionsPane.btnBrowse.text",                   "Pa&rcourir..."},
        {"PDBStorageOptionsPane.cbxDefaultUserTblspace.text",      "Cr\u00e9er un &tablespace utilisateur par d\u00e9faut"},

        /*
         * Instruction text for PDB Datafile location setting.
         */
        {"PDBStorageOptionsPane.lblPDBLocation.text", "Indiquez l'emplacement des fichiers de donn\u00e9es de base de donn\u00e9es pluggable."},
        {"PDBStorageOptionsPane.lblPDBOMFLocation.text",  "La base de donn\u00e9es Conteneur s\u00e9lectionn\u00e9e est sur OMF. Les fichiers de "
                                                 + "donn\u00e9es de base de donn\u00e9es pluggable seront plac\u00e9s \u00e0 l'emplacement suivant."},
        
        /*
         * Data Guard installation user prompt
         */
        {"ConfigureDataGuard.lbldgTNSNamesoraFilePath", "Emplacement de cr\u00e9ation du fichier tnsnames.ora pour la configuration Data Guard."},
        
        {"application.splash",  "/oracle/sysman/assistants/util/wizard/images/splash.png"},
        {"application.logo",    "/oracle/sysman/assistants/util/wizard/images/logo.png"},
        {"application.name",       "Assistant Configuration de base de donn\u00e9es"},
        
        // page titles
        {"DBOperations.name",                        "S\u00e9lectionner l'op\u00e9ration de base de donn\u00e9es"},
        {"DBOperations.tag",                         "Op\u00e9ration de base de donn\u00e9es"},
        {"DBCreationMode.name",                      "S\u00e9lectionner le mode de cr\u00e9ation de base de donn\u00e9es"},
        {"DBCreationMode.tag",                       "Mode de cr\u00e9ation"},
        {"CreateTemplateOptions.name",              "S\u00e9lectionner l'option de cr\u00e9ation de mod\u00e8le"},
        {"CreateTemplateOptions.tag",               "Option de cr\u00e9ation de mod\u00e8le"},

        {"DBUserCredentials.name",                       "Indiquer les informations d'identification SYSDBA"},
        {"DBUserCredentials.tag",                        "Informations d'identification SYSDBA"},

        {"DBTemplateSelection.name",                          "S\u00e9lectionner un mod\u00e8le de base de donn\u00e9es"},
        {"DBTemplateSelection.tag",                           "Mod\u00e8le de base de donn\u00e9es"},
        
        {"TemplateDataFiles.name",               "S\u00e9lectionner une structure d\'emplacements de fichier"},
        {"TemplateDataFiles.tag",                "Structure d\'emplacement de fichier"},

        {"InstanceMgmtOptions.name",        "S\u00e9lectionner une op\u00e9ration d'instance"},
        {"InstanceMgmtOptions.tag",         "Op\u00e9ration d'instance"},
        {"DBSelection.name",           "S\u00e9lectionner la base de donn\u00e9es source"},
        {"DBSelection.tag",            "S\u00e9lectionner une base de donn\u00e9es"},
        {"AddInstanceSelection.name",         "Indiquer des d\u00e9tails sur la nouvelle instance"},
        {"AddInstanceSelection.tag",          "D\u00e9tails de l'instance"},
        {"InstanceSelection.name",      "S\u00e9lectionner une instance pour suppression"},
        {"InstanceSelection.tag",       "S\u00e9lectionner une instance"},

        {"DBConfigType.name",               "S\u00e9lectionner un type de d\u00e9ploiement de base de donn\u00e9es"},
        {"DBConfigType.tag",                "Type de d\u00e9ploiement"},
        {"DBIdentification.name",     "Indiquer les d\u00e9tails d'identification de base de donn\u00e9es"},
        {"DBIdentification.tag",      "Identification de la base de donn\u00e9es"},
        {"ManagementOptions.name",                   "Indiquer des options de gestion"},
        {"ManagementOptions.tag",                    "Options de gestion"},
        {"DeRegisterManagementOption.name", "S\u00e9lectionner l'option de gestion de la d\u00e9sinscription"},
        {"DeRegisterManagementOption.tag",  "Option de gestion"},

        {"DirServiceConfigOptions.name", "Configurer avec le service d'annuaire"},
        {"DirServiceConfigOptions.tag",  "Options du service d'annuaire"},
        {"NodeSelection.name",       "S\u00e9lectionner la liste de noeuds"},
        {"NodeSelection.tag",       "S\u00e9lection des noeuds"},
       
        {"ServerPool.name",         "S\u00e9lectionner l'option de pool de serveurs"},
        {"ServerPool.tag",          "Pool de serveurs"}, 

        {"NetworkConfig.name", "Indiquer des d\u00e9tails sur la configuration r\u00e9seau"},
        {"NetworkConfig.tag",  "Configuration r\u00e9seau"},

        {"ConnectionMode.name",            "S\u00e9lectionner le mode de connexion de base de donn\u00e9es"},
        {"ConnectionMode.tag",             "Mode de connexion"},
  
        {"DBCredentials.name",             "Indiquer les informations d'identification d'utilisateur de base de donn\u00e9es"},
        {"DBCredentials.tag",              "Informations d'identification utilisateur"},
        {"DBStorageOption.name",             "S\u00e9lectionner l'option de stockage de base de donn\u00e9es"},
        {"DBStorageOption.tag",              "Option de stockage"},

        {"FastRecoveryArea.name",          "S\u00e9lectionner l'option de r\u00e9cup\u00e9ration rapide"},
        {"FastRecoveryArea.tag",           "Option de r\u00e9cup\u00e9ration rapide"},

        {"DBOptionsSelection.name",                 "S\u00e9lectionner les options de base de donn\u00e9es"},
        {"DBOptionsSelection.tag",                  "Options de base de donn\u00e9es"},
        {"CloneDBDVOLSConfigSelection.name",       "S\u00e9lectionner l'option de configuration Oracle Data Vault"},
        {"CloneDBDVOLSConfigSelection.tag",        "Option Data Vault"},
        {"DVOLSConfigSelection.name",      "S\u00e9lectionner l'option de configuration Oracle Data Vault"},
        {"DVOLSConfigSelection.tag",       "Option Data Vault"},

        {"ConfigurationParams.name",     "Indiquer les options de configuration"},
        {"ConfigurationParams.tag",      "Options de configuration"},

        {"DBCreationOptions.name",       "S\u00e9lectionner l'option de cr\u00e9ation de base de donn\u00e9es"},
        {"DBCreationOptions.tag",        "Option de cr\u00e9ation"},

        {"TemplateMgmt.name",        "Gestion de mod\u00e8les"},
        {"TemplateMgmt.tag",         "Gestion de mod\u00e8les"},

        {"PDBMgmtOptionsUI.name",        "Options de gestion de base de donn\u00e9es pluggable"},
        {"PDBMgmtOptionsUI.tag",         "Options de gestion de base de donn\u00e9es pluggable"},

        {"PDBCreationOptionsUI.name",        "Options de cr\u00e9ation de base de donn\u00e9es pluggable"},
        {"PDBCreationOptionsUI.tag",         "Options de cr\u00e9ation de base de donn\u00e9es pluggable"},

        {"PDBSelection.name",           "S\u00e9lectionner la base de donn\u00e9es pluggable"},
        {"PDBSelection.tag",            "S\u00e9lectionner la base de donn\u00e9es pluggable"},
        {"PDBSelection.accessibleDescription",           "S\u00e9lectionnez une base de donn\u00e9es pluggable."},

        {"progressPage.name",             "Page de progression"},
        {"progressPage.tag",              "Page de progression"},

        {"movecompletionPage.name",      "Page de fin d'ex\u00e9cution"},
        {"movecompletionPage.tag",       "Page de fin d'ex\u00e9cution"},

        {"managePluggableDatabasesPage.name",           "G\u00e9rer les bases de donn\u00e9es pluggables"},
        {"managePluggableDatabasesPage.tag",            "G\u00e9rer les bases de donn\u00e9es pluggables"},

        {"OracleROml4pyConfigSelection.name",      "Configuration d'Oracle Machine Learning"},
        {"OracleROml4pyConfigSelection.tag",       "Oracle Machine Learning"},

        {"createPluggableDatabasePage.name",            "Cr\u00e9er une base de donn\u00e9es \u00e0 la carte (Pluggable Database)"},
        {"createPluggableDatabasePage.tag",             "Cr\u00e9er une base de donn\u00e9es \u00e0 la carte (Pluggable Database)"},

        {"pdbDBOption.name",            "Options de base de donn\u00e9es pluggable"},
        {"pdbDBOption.tag",             "Options de base de donn\u00e9es pluggable"},

        {"unplugDatabasePage.name",            "D\u00e9connecter une base de donn\u00e9es pluggable"},
        {"unplugDatabasePage.tag",             "D\u00e9connecter une base de donn\u00e9es pluggable"},

        {"deletePDB.name",            "Supprimer une base de donn\u00e9es pluggable"},
        {"deletePDB.tag",             "Supprimer une base de donn\u00e9es pluggable"},

        {"PDBList.name",             "Liste de bases de donn\u00e9es pluggables"},
        {"PDBList.tag",              "Liste de bases de donn\u00e9es pluggables"},

        {"ConfigurePluggableDB.name",  "Options de base de donn\u00e9es pluggable"},
        {"ConfigurePluggableDB.tag",   "Options de base de donn\u00e9es pluggable"},

        {"AdvancedConfigOptions.name",     "Options de configuration avanc\u00e9es"},
        {"AdvancedConfigOptions.tag",      "Options de configuration avanc\u00e9es"},
        
        {"summaryPage.name",              "R\u00e9capitulatif"},
        {"summaryPage.tag",               "R\u00e9capitulatif"},
        
        {"validation.tag",  "V\u00e9rifications de pr\u00e9requis"},
        {"validation.name", "V\u00e9rifications de pr\u00e9requis"},

        {"clonedbdvolsconfig.tag",  "Informations d'identification Database Vault"},
        {"clonedbdvolsconfig.name", "Informations d'identification Database Vault"},

        {"managementOptionPage.tag",  "Options de gestion"},
        {"managementOptionPage.name", "Options de gestion"},
        
        {"customizePDBFilesPage.tag",  "Emplacements des fichiers de donn\u00e9es PDB"},
        {"customizePDBFilesPage.name", "Emplacements des fichiers de donn\u00e9es PDB"},

        {"completionPage.name",           "Fin"},
        {"completionPage.tag",            "Fin"},

        {"performChecks.name", "Effectuer les v\u00e9rifications de pr\u00e9requis"},  
        
        {"performChecks.tag",  "V\u00e9rifications de pr\u00e9requis"},

        {"pdbIdOption.name",   "Identification de base de donn\u00e9es pluggable"},
        {"pdbIdOption.tag",    "Identification de base de donn\u00e9es pluggable"},

        {"DSManagementOptions.name", "Options de gestion du service d'annuaire"},
        {"DSManagementOptions.tag",  "Options du service d'annuaire"},

        {"pdbIdOption.name",         "Options d'identification de base de donn\u00e9es pluggable"},
        {"pdbIdOption.tag",          "Identification de base de donn\u00e9es pluggable"},

        /*
         * Dialog Messages
         */
        {"UPDATE_UNDO_TBSP",           "Mise \u00e0 jour des tablespaces d'annulation"},
        {"UPDATE_REDO_LOG_GROUPS",     "Mise \u00e0 jour des groupes de fichiers de journalisation"},
        {"VALIDATE_FOR_ADD_INSTANCE",  "Validation des d\u00e9tails de la nouvelle instance"},
        {"CONFIGURE_DIR_SERV_IN_DB",   "Configurer la base de donn\u00e9es avec le service d'annuaire"},


        {"INIT_DEFAULT_CONFIG_STR",               "Initialisation de la configuration par d\u00e9faut."},
        {"DBCA_LOG_LOCATION",                 "Emplacement du journal DBCA :"},
        {"ALERT_LOG_LOCATION",                "Emplacement du journal d'alertes de base de donn\u00e9es :"},
        
        {"Move_database_validations.description",                        "Validations du d\u00e9placement de la base de donn\u00e9es"},
        {"Move_database_Revert_initialization.description",                         "Initialisation de l'annulation de l'op\u00e9ration de d\u00e9placement de la base de donn\u00e9es"},
        {"Copy_configuration_files.description",                 "Copier les fichiers de configuration"},
        {"Move_listeners.description",                   "D\u00e9placer les processus d'\u00e9coute"},
        {"Move_database.description",                   "D\u00e9placer la base de donn\u00e9es"},
        {"Run_datapatch_and_recompilation.description",         "Ex\u00e9cuter datapatch et la recompilation"},
        {"Post_database_move.description",                    "Op\u00e9rations \u00e0 ex\u00e9cuter apr\u00e8s le d\u00e9placement de la base de donn\u00e9es"},
        {"Post_move_custom_scripts.description",        "Ex\u00e9cution \u00e0 effectuer apr\u00e8s le d\u00e9placement des scripts personnalis\u00e9s"},
        {"Two_stage_patch_validation.description",                                 "Validation de patch RAC en deux \u00e9tapes"},
        {"Revert_initialization.description",                       "R\u00e9tablir l'initialisation"},
        {"Source_database.description",                                      "Base de donn\u00e9es source"},
        {"Source_database_operations.description",                           "Op\u00e9rations de base de donn\u00e9es source"},
       
       //Source database operations
        {"DB_compatible_version_validation.description",                            "Validation de la version compatible avec la base de donn\u00e9es"},
        {"Oneoff_patch_validation.description",                           "Validation du patch exceptionnel"},
        
        //Copy configuration files
        {"Copy_custom_config_files.description",                              "Copier les fichiers de configuration personnalis\u00e9s"},
        {"Move_tns_alias_entries.description",                             "D\u00e9placer les entr\u00e9es d'alias TNS"},
        {"Move_ldap_entries.description",                                 "D\u00e9placer les entr\u00e9es LDAP"},
        {"Move_sqlnet_entries.description",                     "D\u00e9placer les entr\u00e9es de configuration de profil (SQLNet)"},
        {"Copy_spfile.description",                                 "Copier le fichier de param\u00e8tres de serveur"},
        {"Copy_password_file.description",                            "Copier le fichier de mots de passe"},
        {"Copy_timezone_files.description",                           "Copier les fichiers de fuseau horaire"},

        //Move Database Listeners
        {"Stop_listeners_from_source.description",                                "Arr\u00eater le processus d'\u00e9coute"},
        {"Add_listeners_to_target.description",                          "Ajouter des entr\u00e9es de processus d'\u00e9coute"},
        {"Modify_listeners_resource.description",                      "Modifier la ressource de processus d'\u00e9coute"},
        {"Start_listeners_from_target.description",                   "D\u00e9marrer le processus d'\u00e9coute"},
        {"Delete_listeners_from_source.description",                       "Supprimer l'entr\u00e9e de processus d'\u00e9coute"},

        //Move database
        {"Stop_database_instance.description",                                 "Arr\u00eater l'instance de base de donn\u00e9es"},
        {"Disable_cluster_database.description",                              "D\u00e9sactiver la base de donn\u00e9es de cluster"},
        {"Modify_database_resource.description",                      "Modifier la ressource de base de donn\u00e9es"},
        {"Update_instance_entry.description",                      "Mettre \u00e0 jour l'entr\u00e9e d'instance de base de donn\u00e9es"},
        {"Start_database_in_upgrade_mode_on_local_node.description",                "D\u00e9marrer la base de donn\u00e9es en mode de mise \u00e0 niveau"},
        {"Start_pdbs_in_upgrade_mode.description",                    "D\u00e9marrer les bases de donn\u00e9es pluggables en mode de mise \u00e0 niveau"},
        {"Enable_cluster_database.description",                               "Activer la base de donn\u00e9es de cluster"},
        {"Start_database_instance.description",                                "D\u00e9marrer l'instance de base de donn\u00e9es"},

        //Run datapatch and recompilation
        {"Run_datapatch.description",                                 "Ex\u00e9cuter datapatch"},
        {"Recompile_invalid_objects.description",                         "Recompiler les objets non valides"},
        {"Restart_database.description",                                    "Red\u00e9marrer la base de donn\u00e9es"},
        {"Enable_two_stage_patches_post_move.description",                        "Activer les patches en deux \u00e9tapes apr\u00e8s le d\u00e9placement de la base de donn\u00e9es"},
        
        
        //Post Move Database Operations
        {"Update_dba_directories.description",                        "Mettre \u00e0 jour les r\u00e9pertoires d'administrateur de base de donn\u00e9es"},
        {"Finalize_database_move.description",                        "Finaliser le d\u00e9placement de la base de donn\u00e9es"},
        
        //post move database validations
        {"Post_database_move_validation.description",                         "Validation \u00e0 effectuer apr\u00e8s le d\u00e9placement de la base de donn\u00e9es"},
        
        
        //Custom scripts Operations
        {"Run_custom_scripts.description",                         "Ex\u00e9cuter les scripts personnalis\u00e9s"},
        {"Run_custom_rollback_scripts.description",                "Ex\u00e9cuter les scripts d'annulation personnalis\u00e9s"},
        
        {"Copy_dataguard_config_files.description",                          "Copier les fichiers de configuration Data Guard"},
        {"Run_upgrade_timezone_scripts.description",                          "Ex\u00e9cuter les scripts de mise \u00e0 niveau de fuseau horaire"},
        {"Run_fixTimezoneA_script.description",                                       "Ex\u00e9cuter le script fixTimezoneA"}, 
        {"Stop_database_after_fixTZa_script.description",                   "Arr\u00eater la base de donn\u00e9es apr\u00e8s le script fixTZa"}, 
        {"Start_database_in_upgrade_mode_for_fixTZb_script.description",    "D\u00e9marrer la base de donn\u00e9es en mode de mise \u00e0 niveau pour le script fixTZb"},
        {"Start_pdbs_in_upgrade_mode_for_fixTZb_script.description",        "D\u00e9marrer les bases de donn\u00e9es pluggables en mode de mise \u00e0 niveau pour le script fixTZb"},
        {"Run_fixTimezoneB_script.description",                                       "Ex\u00e9cuter le script fixTimezoneB"}
     
    };

    /**
     * This override is the only member ListResourceBundle requires. Its result feeds the map that
     * handleGetObject and getKeys read, so any key added to the table becomes visible through this
     * method.
     */
    @Override
    public Object[][] getContents()
    {
        // The static array is returned directly and not copied. ListResourceBundle reads it once,
        // on the first lookup for this bundle instance, and afterwards answers from its own map.
        return mesgKey;
    }   
}
