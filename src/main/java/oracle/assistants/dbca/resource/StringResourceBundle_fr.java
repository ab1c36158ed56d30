/*
 * Supplies French display text for the database configuration assistant as a fixed table of key
 * and translation pairs. The table is built once as a static array and passed to the
 * ApplicationResourceBundle base class through getData, which returns it unchanged. Lookup,
 * fallback and any message formatting are handled by that base class. The entries cover template
 * descriptions, headings for the HTML template details, password prompts, summary labels, names of
 * progress steps and completion messages. The class keeps no per-call state, so the array is the
 * only data it shares.
 */
package oracle.assistants.dbca.resource;

import oracle.install.commons.util.ApplicationResourceBundle;

/**
 * Adds no behaviour of its own beyond getData. Every string it contributes sits in the contents
 * table, so changing a translation or adding a key means editing only that array. Each row is a
 * two-element pair with the key first and the French text second. The trailing English comments on
 * some rows only gloss the French text and have no effect at run time. A few values, such as
 * TEMPORARY, PERMANENT, UNDO, LOCAL and DICTIONARY, are kept in their upper-case English form
 * rather than translated.
 */
public class StringResourceBundle_fr extends ApplicationResourceBundle {

    /**
     * Contents
     */
    private static final Object[][] contents = {
            { "Database.txt", "base de données" }, { "PluggableDatabase.txt", "base de données pluggable" },
            { "TemplateTableModel.yes", "Oui" }, { "TemplateTableModel.no", "Non" },
            { "TemplateTableModel.viewdetails", "Afficher les détails" },
            { "CreateTemplateOptionsUI.loadingDBStatus", "Chargement des bases de données..." },
            { "Listeners.initialize.text", "Initialisation des processus d'écoute..." },
            { "DATA_WAREHOUSE_DESC",
                    "Utilisez ce modèle pour créer une base de données préconfigurée optimisée pour le data warehouse." },
            { "GENERAL_PURPOSE_DESC",
                    "Utilisez ce modèle pour créer une base de données préconfigurée optimisée pour un usage général ou un traitement transactionnel." },
            { "TRANSACTION_PROCESSING_DESC",
                    "Utilisez ce modèle pour créer une base de données préconfigurée optimisée pour le traitement transactionnel." },
            { "NEW_DATABASE_DESC",
                    "Utilisez ce modèle de base de données pour créer une base de données personnalisée." },
            { "DATA_WAREHOUSE", "Entrepôt de données" },
            { "GENERAL_PURPOSE", "BD généraliste ou traitement transactionnel" },
            { "NEW_DATABASE", "Base de données personnalisée" },
            { "TRANSACTION_PROCESSING", "Traitement transactionnel" },
            { "ASSISTNT_DBCA_TEMPLATE_DETAILS_CONSTRUCTION_MESG", "Construction des détails de modèle." },
            { "ASSISTNT_DBCA_TEMPLATE_LOAD_STATUS_MESG", "Chargement du modèle à partir de l''emplacement : {0}" }, //Template loading from location ::{0}
            { "TEMPLATE_HTML_INITIALIZATION_PARAMS_TABLE_INSTANCE_HEADER", "Instance" }, //Instance
            { "TEMPLATE_HTML_INITIALIZATION_PARAMS_TABLE_VALUE_HEADER", "Valeur" }, //Value
            { "TEMPLATE_HTML_DATABASE_COMPONENTS_HEADING", "Composants de base de données" }, //Database components
            { "TEMPLATE_HTML_DATABASE_COMPONENTS_TABLE_COMPONENT_HEADER", "Composant" }, //Component
            { "TEMPLATE_HTML_DATABASE_COMPONENTS_TABLE_SELECTED_HEADER", "Sélectionné" }, //Selected
            { "TEMPLATE_HTML_INITIALIZATION_PARAMS_HEADING", "Paramètres d'initialisation" }, //Initialization Parameters
            { "TEMPLATE_HTML_INITIALIZATION_PARAMS_TABLE_NAME_HEADER", "Nom" }, //Name
            { "TEMPLATE_HTML_DATA_FILES_GROUP_HEADING", "Fichiers de données" }, //group data files
            { "TEMPLATE_HTML_DATA_FILES_TABLE_NAME_HEADER", "Groupe" }, //Group
            { "TEMPLATE_HTML_DATA_FILES_TABLE_TABLE_SPACE_HEADER", "Tablespace" }, //Table Space
            { "TEMPLATE_HTML_RDATA_FILES_TABLE_SIZE_HEADER", "Taille" }, //Size
            { "TEMPLATE_HTML_CONTROL_FILES_HEADING", "Fichiers de contrôle" }, //Control files
            { "TEMPLATE_HTML_CONTROL_FILES_TABLE_IMAGE_NAME_HEADER", "Nom" }, //Name
            { "TEMPLATE_HTML_TABLESPACE_HEADING", "Tablespaces" }, //Tablespaces
            { "TEMPLATE_HTML_TABLESPACE_TABLE_NAME_HEADER", "Nom" }, //Name
            { "TEMPLATE_HTML_TABLESPACE_TABLE_TYPE_HEADER", "Type" }, //Type
            { "TEMPLATE_HTML_TABLESPACE_TABLE_EXTENT_MGMT_HEADER",
              "Gestion des extents (ensembles de blocs contigus)" }, //Extent management
            { "TEMPLATE_HTML_TABLESPACE_TABLE_TEMPORARY_VALUE_STRING", "TEMPORARY" }, //Temporary
            { "TEMPLATE_HTML_TABLESPACE_TABLE_PERMANENT_VALUE_STRING", "PERMANENT" }, //Permanent
            { "TEMPLATE_HTML_TABLESPACE_TABLE_UNDO_VALUE_STRING", "UNDO" }, //UNDO
            { "TEMPLATE_HTML_TABLESPACE_TABLE_LOCAL_VALUE_STRING", "LOCAL" }, //LOCAL
            { "TEMPLATE_HTML_TABLESPACE_TABLE_DICTIONARY_VALUE_STRING", "DICTIONARY" }, //DICTIONARY
            { "TEMPLATE_HTML_REDO_LOG_GROUP_HEADING", "Groupe de fichiers de journalisation" }, //Redo Log Groups
            { "TEMPLATE_HTML_REDO_LOG_GROUP_TABLE_GROUP_HEADER", "Groupe" }, //Group
            { "TEMPLATE_HTML_REDO_LOG_GROUP_TABLE_SIZE_HEADER", "Taille" }, //Size
            { "TEMPLATE_HTML_REDO_LOG_GROUP_TABLE_THREAD_HEADER", "Thread" }, //Thread
            { "TEMPLATE_LOAD_STATUS_MESSAGE", "Chargement du modèle sélectionné..." },
            { "TEMPLATE_VALIDATION_STATUS_MESSAGE", "Validation du modèle sélectionné..." },
            { "SYS_PASSWORD_PROMPT", "Entrez le mot de passe de l'utilisateur SYS : " },
            { "SYSTEM_PASSWORD_PROMPT", "Entrez le mot de passe de l'utilisateur SYSTEM : " },
            { "SYSDBA_PASSWORD_PROMPT", "Entrez le mot de passe de l'utilisateur SYSDBA : " }, //String to be printed
            { "DBSNMP_PASSWORD_PROMPT", "Entrez le mot de passe de l'utilisateur DBSNMP : " }, //String to be printed
            { "ASMSYS_PASSWORD_PROMPT", "Entrez le mot de passe de l'utilisateur ASMSNMP : " }, //String to be printed
            { "PDB_ADMIN_PASSWORD_PROMPT", "Entrez le mot de passe de l'utilisateur PDBADMIN : " },
            { "SERVICE_USER_PASSWORD_PROMPT", "Entrez le mot de passe de l'utilisateur du répertoire de base Oracle : " }, //String to be printed
            { "DVOWNER_PASSWORD_PROMPT", "Entrez le mot de passe du propriétaire DV : " }, //String to be printed
            { "DVACCOUNTMANAGERPASSWORD_PASSWORD_PROMPT",
              "Entrez le mot de passe du gestionnaire de comptes DV : " }, //String to be printed
            { "HOSTUSER_PASSWORD_PROMPT", "Entrez le mot de passe de l'utilisateur hôte EM Cloud Control : " },
            { "DIRSERVICE_PASSWORD_PROMPT",
              "Entrez le mot de passe du nom distinctif de l'utilisateur du service d'annuaire : " }, //String to be printed
            { "WALLET_PASSWORD_PROMPT", "Entrez le mot de passe de portefeuille du service d'annuaire : " }, //String to be printed
            { "LBACSYS_PASSWORD_PROMPT", "Entrez le mot de passe LBACSYS : " }, //String to be printed
            { "ENCRYPTION_WALLET_PASSWORD_PROMPT",
              "Saisissez le mot de passe de portefeuille de cryptage : " }, //String to be printed
            { "DB_CREDENTIALS_WALLET_PASSWORD_PROMPT",
              "Indiquez le mot de passe pour le portefeuille contenant les informations d'identification de base de données : " },
            { "TDE_WALLET_PASSWORD_PROMPT", "Saisir le mot de passe pour le portefeuille TDE : " },
            { "TDE_HSM_PASSWORD_PROMPT", "Entrez le mot de passe HSM TDE : " },
            { "TDE_KEYS_FILE_SECRET", "Entrez la clé secrète de fichier de clés TDE : " },
            { "TDE_KEYS_FILE_LOCATION", "Emplacement de fichier de clés TDE : " },
            { "TDE_KEYOCID_FOR_KMS_CONFIGTYPE",
              "tdeKMSKeyOCID pour le type de fichier de clés de configuration KMS" },
            { "SOURCE_TDE_WALLET_PASSWORD_PROMPT",
              "Entrez le mot de passe pour le portefeuille TDE de la base de données source : " },
            { "PRIMARY_DB_TDE_WALLET_LOCATION",
              "Emplacement du portefeuille TDE de la base de données principale" },
            { "RMAN_ENCRYPTION_PASSWORD_PROMPT", "Saisir le mot de passe de cryptage RMAN : " },
            { "OPC_WALLET_PASSWORD_PROMPT",
              "Saisir le mot de passe pour le portefeuille contenant les informations d'identification OPC : " },
            { "SSO_USER_PASSWORD_PROMPT", "Saisir le mot de passe de l'utilisateur SSO : " },
            { "PROXY_USER_PASSWORD_PROMPT", "Saisir le mot de passe de l'utilisateur proxy : " },
            { "DATABASE_CREDENTIALS", "informations d'identification de la base de données" }, //String to be printed
            { "OPC", "opc" }, { "OPC_CONFIG_FILE_LOC", "Emplacement du fichier de configuration OPC" },
            { "LIBRARY_PATH_LOC", "Emplacement de chemin de la bibliothèque" },
            { "MANAGEMENT_OPTION_INITIALIZE_MESSAGE", "Initialisation des options de gestion..." } //Initializing management options...
            , { "DB_LABEL_FILE_LOCATION", "Emplacement de fichier" },
            { "DB_FRA_LOCATION", "Emplacement FRA" },
            { "REDO_LOG_OR_CONTROL_FILE", "Emplacement de fichier de journalisation ou de fichier de contrôle" },
            { "REDOLOGFILE_LOC", "Emplacement du fichier de journalisation" },
            { "ARCHIVELOGFILE_LOC", "Emplacement du fichier de journal d'archivage" },
            { "GDB_NAME", "Nom de GDB" },
            { "GDB_DOMAIN", "Domaine GDB" },
            { "SID_NAME", "Nom de SID" },
            { "SID_PREFIX", "Préfixe de SID" },
            { "SERVICE_NAME", "Nom de service" },
            { "SERVICE_DOMAIN", "Domaine de service" },
            { "STORAGE_LOCATION_PAGE_INITIALIZATION", "Initialisation des paramètres de stockage..." }, //Initializing storage location properties...
            { "FRST_RECOVER_AREA_PAGE_INITIALIZATION",
              "Initialisation des paramètres de zone de récupération rapide..." }, //Initializing Fast Recovery Area properties...
            { "ConfigurationParams.initialize.text", "Initialisation des paramètres de configuration" }, //Initializing configuration properties
            { "Memoryparams.initialize.minimum.requiredMremory.text",
              "Initialisation de la mémoire minimale requise" }, //Initializing minimum required memory properties
            { "BlockSize.initialize.text", "Initialisation des paramètres de taille de bloc" }, //Initializing block size properties
            { "Characterset.initialize.text", "Initialisation des paramètres de jeu de caractères" }, //Initializing Character sets  properties
            { "Memoryparams.initialize.text", "Initialisation des paramètres de mémoire" }, //Initializing memory properties
            { "DBSelectionAction.retrieveDBListMsg", "Extraction de la liste de bases de données" },
            { "DBSelectionAction.loadingDBDetails", "Chargement des détails de base de données..." },
            { "PDBSelectionAction.retrievePDBListMsg", "Extraction de la liste de bases de données pluggables" },
            { "PDBSelectionAction.loadingPDBDetails", "Chargement des détails de PDB..." },
            { "DB_SUMMARY_CREATION", "Génération du récapitulatif" },

            { "DB_CONF_SUMMARY", "Configuration de base de données : récapitulatif" },
            { "DB_GLOBAL_SETTINGS", "Paramètres globaux" },
            { "DB_PLUGGABLE_DB_NUM", "Nombre de bases de données pluggables" },
            { "DB_ADDITIONA_PLUGGABLE_DB_NUM", "Nombre de bases de données pluggables supplémentaires" },
            { "DATAFILE_LOC", "Emplacement de fichier de données" },
            { "WALLET_ROOT_LOC", "Emplacement du paramètre d'initialisation racine du portefeuille TDE" },
            { "PMEMFS_NAME", "Nom d'emplacement de stockage de fichiers PMEM" },
            { "PMEMFS_DEVICE_MOUNT_PATH", "Chemin de montage d'unité d'emplacement de stockage de fichiers PMEM" },
            { "PMEMFS_SIZE", "Taille d'emplacement de stockage de fichiers PMEM" },
            { "SPFILE_LOC", "Emplacement du fichier SPFILE" },
            { "PDB_PREFIX", "Nom de base de données pluggable" },
            { "PDB_SOURCE", "Source de base de données pluggable" },
            { "PDB_SOURCE_SEED_DEFAULT", "Valeur par défaut" },
            { "PDB_SOURCE_ARCHIVE", "Archive" },
            { "PDB_SOURCE_FILE_SET", "Ensemble de fichiers PDB" },
            { "CDB_NAME", "Base de données Conteneur" },
            { "DB_MEM_CONFIG_TYPE", "Type de configuration de mémoire" },
            { "DB_TEMPLATE_NAME", "Nom de modèle" },
            { "DB_RAC_NODE_LIST", "Liste de noeuds" },
            { "DB_MEM_CONFIG", "Type de configuration de mémoire" },
            { "MEM_CONFIG.AMM", "Gestion automatique de la mémoire" },
            { "MEM_CONFIG.ASMM", "Gestion automatique de la mémoire partagée" },
            { "MEM_CONFIG.MSMM", "Gestion manuelle de la mémoire partagée" },
            { "TABLESPACE_TYPE", "Type" },
            { "REDOLOG_GROUP_SIZE_K", "Taille (ko)" },
            { "DATAFILE_SIZE_M", "Taille (Mo)" },
            { "CONTROL_FILE_HEADER", "Fichiers de contrôle" },
            { "DB_STORAGE_TYPE", "Type de stockage des fichiers de base de données" },
            { "DB_FILE", "Fichier" },
            { "DB_DELETE_HEADER", "Paramètres de suppression globaux" },
            { "DB_DELETE_CONTROL_FILES", "Les fichiers de contrôle suivants seront supprimés" },
            { "DB_DELETE_DATAFILES", "Les fichiers de données suivants seront supprimés" },
            { "INSTANCE_MGMT_ADD", "Ajouter des paramètres d'instance" },
            { "INSTANCE_MGMT_DELETE", "Supprimer des paramètres d'instance" },
            { "INSTANCE_NUMBER", "Numéro d'instance" },
            { "DB_NAME", "Nom de base de données" },
            { "DB_UNIQUE_NAME", "Nom de base de données unique" },
            { "DB_CONFIGURE_HEADER", "Nouvelle configuration de base de données" },
            { "SCRIPT_GEN_LOC", "Emplacement de génération de script" },
            { "DV_OWNER_NAME", "Propriétaire Data Vault" },
            { "DV_MANAGER_NAME", "Gestionnaire Data Vault" },
            { "WALLET_PASSWORD", "Portefeuille" },
            { "PDB_ADMIN_USER", "Nom utilisateur d'administrateur de PDB" },
            { "PDB_ADMIN_PASSWORD", "Mot de passe d'administrateur de PDB" },
            { "PDB_ARCHIVE_LOCATION", "Emplacement de l'archive de base de données pluggable" },
            { "PDB_METADATA_FILE", "Fichier de métadonnées PDB" },
            { "PDB_BACKUP_FILE", "Fichier de sauvegarde de PDB" },
            { "ORACLE_HOME_USER", "Utilisateur du répertoire de base Oracle" },
            { "DB_CHARACTER_SET", "Jeu de caractères de la base de données" },
            { "NATIONAL_CHARACTER_SET", "Jeu de caractères national" },
            { "DATABASE_CN", "Nom commun de base de données" },
            { "DB_OPERATION", "Type d'opération de base de données" },
            { "DB_TEMPLATE_FILE", "Fichier de modèle" },
            { "TMPLT_MGMT_IS_OFA", "Utiliser une structure OFA" },
            { "TMPLT_MGMT_SOURCE_DB", "Base de données source" },
            { "DATAFILE_BACKUPS", "Sauvegardes de fichier de données" },
            { "CONTROL_FILE", "Fichier de contrôle" },
            { "TemplateSelectionPane.templatesNotFound",
              "Aucun modèle n''a été trouvé dans le répertoire de modèle indiqué : {0}" },
            { "UNPLUG_DEST_TYPE", "Déconnecter le type de destination" },
            { "AUXILARY_INSTANCE_CREATION", "Création d'une instance auxiliaire" },
            { "POST_DUPLICATE",
              "Opérations à exécuter après la duplication de la base de données" },
            { "CONFIGURE_DG", "Configurer Data Guard" },
            { "RMAN_DUPLICATE", "Doublon RMAN" },
            { "STATIC_LISTENER_CREATION", "Création de processus d'écoute statique" },
            { "MOVE_CONTROL_FILES", "Déplacer les fichiers de contrôle" },
            { "MOVE_DATA_FILES", "Déplacer les fichiers de données" },
            { "MOVE_REDOLOG_FILES", "Déplacer les fichiers de journalisation" },
            { "MOVE_TEMP_FILES", "Déplacer les fichiers temporaires" },
            { "MOVE_RECOVERY_AREA_FILES", "Déplacer les fichiers de zone de récupération" },
            { "START_DB_RES", "Ressource de base de données de démarrage" },
            { "PREPARE_DB_FOR_MOVE", "Préparation au déplacement de base de données" },
            { "DELETE_TEMPLATE", "Suppression de modèle" },
            { "CLONE_DATA_FOR_TEMPLATE", "Collecte des informations depuis la base de données source" },
            { "CREATE_TEMPLATE", "Création de modèle" },
            { "PREPARE_STEP", "Préparation à l'opération de base de données" },
            { "SCRIPT_GEN", "Génération de script" },
            { "CREATE_DB", "Création de base de données" },
            { "CONFIGURE_DB", "Configuration de base de données" },
            { "DELETE_DB", "Suppression de base de données" },
            { "CREATE_PDB", "Création de base de données pluggable" },
            { "DELETE_PDB", "Suppression de base de données pluggable" },
            { "UNPLUG_PDB", "Déconnecter la PDB" },
            { "CONFIGURE_PDB", "Configuration de base de données pluggable" },
            { "ADD_INSTANCE", "Ajout d'instance" },
            { "DELETE_INSTANCE", "Suppression d'instance" },
            { "SNAPSHOT_DB", "Création de base de données de cliché" },
            { "RENAME_DB", "Renommer la base de données" },
            { "DUPLICATE_DB", "Création d'une base de données en double" },
            { "MIGRATE_TDE_KEYSTORE", "Migration de fichier de clés TDE" },
            { "QUERY_DATABASE", "Interroger la base de données" },
            { "MOVE_DATABASE", "Déplacer la base de données" },
            { "UPDATE_DG_CONFIGURATIONS", "Mettre à jour les configurations Data Guard" },
            { "CONVERT_TO_RAC", "Convertir au format RAC" },
            { "LSNR_CREATE", "Création de processus d'écoute" },
            { "UPDATE_DATABASE_ENTRY", "Mise à jour des entrées de base de données" },
            { "RMAN_RESTORE_FROM_BACKUP",
              "Restauration des fichiers de données à partir de la sauvegarde RMAN" },
            { "RENAME_DATABASE", "Renommer la base de données" },
            { "POST_RENAME_DATABASE", "Renommer la base de données postérieurement" },
            { "OPERATION_FAILED", "Echec de l'opération DBCA" },
            { "DBCA_PREPARE_OPERATION_FAILED", "Echec de l'opération de préparation." },
            { "SNAPSHOT_SOURCE_DATABASE", "Préparer la base de données source pour le cliché ACFS" },
            { "SNAPSHOT_ASM_SNAP", "Créer un cliché ACFS" },
            { "SNAPSHOT_DATABASE", "Créer une base de données de cliché" },
            { "REMOTE_PDB_CLONE",
              "Créer une base de données pluggable à l'aide d'une opération de clonage distante" },
            { "RELOCATE_PDB",
              "Créer une base de données pluggable à l'aide d'une opération de transfert de base de données pluggable" },
            { "STANDBY_DB_PLUG_DATABASE",
              "Connecter la base de données pluggable dans la base de données de secours" },
            { "CONFIGURE_TDE", "Configurer le cryptage TDE" },
            { "ACFS_SNAPSHOT_FILE_ERROR",
              "L'utilitaire acfsUtil est introuvable, impossible de prendre un cliché du point de montage ACFS" },
            { "ACFS_SNAPSHOT_ERROR",
              "Echec de la création du cliché ACFS. Echec de l'exécution de la commande acfsutil" },
            { "RMAN_UTIL_OBJECT_CREATION_ERROR", "Echec de la création de l'objet RMANUtil" },
            { "SRC_DB_CONN_STRING", "Chaîne de connexion à la base de données source" },
            { "ACFS_MOUNT_POINT", "Point de montage ACFS" },
            { "DELETE_INSTANCE_SERVICE_WARNING",
              "Les services associés à cette instance seront modifiés comme suit :" },
            { "DELETE_INSTANCE_MODIFY_SERVICE_WARNING",
              "Les services [{0}] seront mis à jour en enlevant cette instance des services." },
            { "DELETE_INSTANCE_RELOCATE_SERVICE_WARNING",
              "Les services [{0}] seront transférées vers d''autres instances disponibles." },
            { "DELETE_INSTANCE_REMOVE_SERVICE_WARNING",
              "Les services [{0}] seront enlevés car il s''agit de la seule instance configurée pour les services." },
            { "TDE_WALLET_LOCATION", "Configurer l'emplacement du portefeuille TDE" },
            { "DIRECTORY_SERVICE_USERNAME", "Nom utilisateur du service d'annuaire" },
            { "CERTIFICATE_FILE_LOCATION", "Emplacement du fichier de certificat" },
            { "ORACLE_R_PASSWORD_PROMPT", "Saisissez le mot de passe utilisateur Oracle R :" },
            { "ORACLE_R_CONFIG", "Configurer Oracle R" },
            { "ORACLE_OML4PY_CONFIG", "Configurer OML4PY" },
            { "SOURCEDB_SYSDBA_PASSWORD_PROMPT",
              "Entrez le mot de passe de l'utilisateur SYSDBA de la base de données source :" },
            { "SOURCEDB_SYS_PASSWORD_PROMPT",
              "Entrez le mot de passe de l'utilisateur SYS de la base de données source :" },
            { "REMOTEDB_SYSDBA_PASSWORD_PROMPT",
              "Entrez le mot de passe de l'utilisateur SYSDBA de la base de données distante :" },
            { "REMOTEDB_SYS_PASSWORD_PROMPT",
              "Entrez le mot de passe de l'utilisateur SYS de la base de données distante :" },
            { "DATAGUARD_CONFIGURATION_COMPLETED",
              "Data Guard a été configuré.\nPour terminer l''opération, copiez les entrées TNS du fichier {0} dans le fichier tnsnames.ora de la base de données principale." },
            { "NODE", "Noeud" },
            { "AVAILABLE_MEMORY", "Mémoire disponible" },
            { "DB_LINK_USER_PASSWORD_PROMPT", "Entrez le mot de passe de l'utilisateur DB_LINK : " },
            { "ROTATE_TDE_MASTER_KEY", "Effectuer la rotation de la clé maître TDE" },
            { "CREATE_PDB_SNAPSHOT", "Créer un cliché de base de données pluggable" },
            { "DELETE_PDB_SNAPSHOT", "Supprimer un cliché de base de données pluggable" },
            { "PREPARE_TRUE_CACHE_INSTANCE_BLOB",
              "Préparer un fichier BLOB pour la configuration de True Cache" },
            { "CONFIGURE_TRUECACHE_INSTANCE_SERVICE",
              "Configurer le service de base de données pour True Cache" },
            { "CLEANUP_TRUECACHE_INSTANCE_SERVICE",
              "Nettoyer le service de base de données pour True Cache" },
            { "PREPARE_FOR_STANDBY",
              "Préparer la base de données principale pour la configuration Data Guard" },
            { "DB_MOVE_HEADER", "Paramètres de déplacement globaux" },
            { "DB_MOVE_DB_DETAILS", "Base de données à déplacer pour l'application de patches" },
            { "DB_MOVE_LISTENER_DETAILS", "Processus d'écoute à déplacer" },
            { "BLOB_FILE_CREATED_MESSAGE", "Le fichier BLOB a été créé : {0}" },
            { "TRUE_CACHE_INSTANCE_CREATED",
              "L'instance True Cache a été créée.\nPour terminer l'opération, configurez les services d'application de base de données True Cache à partir de la base de données principale." },
            { "DG_SWITCH_OVER", "Permutation Data Guard vers une base de données de secours" },
            { "DG_FAIL_OVER", "Basculement Data Guard vers une base de données de secours" },
            { "DG_REINSTATE", "Rétablir une base de données vers la configuration Data Guard" },
            { "DG_REGISTER_STANDBY",
              "Inscrire une nouvelle base de données de secours dans la configuration Data Guard" },
            { "DG_CONVERT_STANDBY",
              "Modifier le type de base de données d'une base de données de secours dans la configuration Data Guard" },
            { "PREREQS_SUCCESSFUL", "Vérifications de prérequis exécutées." },
            { "DEREGISTER_STANDBY", "Désinscrire la base de données de secours" },
            { "CONVERT_TO_STANDALONE",
              "Convertir une base de données de secours physique en base de données autonome" },
            { "PDB_SNAPSHOT_NAME", "Nom de cliché de base de données pluggable" },
            { "COPY_TDE_WALLET_CONTENT_ERROR", "Echec de la copie du contenu vers les noeuds distants" },
            { "REGISTER_USER",
              "Travail permettant d'inscrire un utilisateur SSO auprès de la fonction de conseil de mise à jour Oracle" },
            { "UNREGISTER_USER",
              "Travail permettant de désinscrire un utilisateur SSO de la fonction de conseil de mise à jour Oracle" },
            { "CHECK_PATCH_STATUS", "Travail permettant de vérifier l'état du répertoire de base Oracle" },
            { "GENERATE_GOLDIMAGE", "Travail permettant de générer une image gold" },
            { "DOWNLOAD_GOLDIMAGE", "Travail permettant de télécharger une image gold" },
            { "WALLET_CREATED_MESSAGE", "Portefeuille créé : {0}" },
            { "WALLET_DELETED_MESSAGE", "Portefeuille supprimé : {0}" },
            { "IMPORT_DATA", "Travail permettant d'importer des tablespaces et/ou des schémas" },
            { "EXPORT_DATA", "Travail permettant d'exporter des tablespaces et/ou des schémas" },
            { "PREPARE_FOR_SNAPSHOT_CLONE",
              "Préparer la base de données source pour la création de clone de cliché" },
            { "DELETE_CDB_SNAPSHOT", "Supprimer un cliché de base de données Conteneur existant" },
            { "OKV_REVERSE_MIGRATION_COMPLETED",
              "Migration inverse effectuée à partir d''OKV vers le fichier de clés FILE.\nAfin de terminer l''opération, supprimez le portefeuille OKV, les points d''extrémité et le répertoire OKV_HOME pour la base de données {0}." },
            { "CREATE_CDB_SNAPSHOT", "Créer un cliché de la base de données source" }

    };

    /**
     * Hands the whole translation table to the base class, which reads each row as a key and value
     * pair. Values that carry a {0} placeholder write every apostrophe as two quotes, for example
     * n''a or d''autres. Under java.text.MessageFormat, that doubled quote yields a single literal
     * apostrophe once the argument is filled in. Values without a placeholder use a single
     * apostrophe. Anyone adding a placeholder to an existing entry should therefore double its
     * apostrophes as well. A few values embed \n to break the message onto a second line.
     */
    protected Object[][] getData() {
        // Returns the static array itself, not a copy. Every caller gets the same object, so a
        // caller that changed a row would change what every later lookup sees. The rows are built
        // once when the class is initialized, and repeated calls add no cost.
        return contents;
    }
}
