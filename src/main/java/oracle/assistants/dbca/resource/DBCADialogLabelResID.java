/*
 * Supplies the English display text for a database configuration wizard as a Java resource bundle.
 * The text covers labels, page titles and short tags, descriptions, table column headers and
 * progress step names, each looked up by a string key. The bundle holds one static table of
 * key/value pairs. The JDK ResourceBundle machinery reads that table through getContents the first
 * time any key is requested and builds a lookup map from it. Some keys are literal strings and
 * others come from ResourceKey.value applied to enum constants, so a caller holding an enum can
 * fetch its label without spelling out the key.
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
 * Because the class name has no locale suffix, ResourceBundle.getBundle treats it as the base
 * bundle of its family. It is used when no locale-specific bundle matches, and it is the parent of
 * any that do. Extending ListResourceBundle means only getContents has to be written: the
 * superclass turns the returned pairs into a map and answers getString, getObject and getKeys from
 * it. A key missing from this table and from any parent makes getString throw
 * MissingResourceException rather than return null.
 */
public class DBCADialogLabelResID extends ListResourceBundle {

    /**
     * Each row is a two-element array holding the key and then the value. ListResourceBundle casts
     * every key to String while loading, so ResourceKey.value must yield a String here, and a null
     * key or value makes the load fail with NullPointerException. Rows are read top to bottom into
     * a map, so when a key repeats, as "pdbIdOption.name" and "pdbIdOption.tag" do, the later row
     * wins. For example, "pdbIdOption.name" resolves to "Pluggable Database Identification
     * Options". Prefixing a key, as with "DBSelectionTableModel." plus the SI key, gives the same
     * enum a second, shorter label ("Single Instance") without replacing the one used elsewhere.
     */
    private static final Object [][] mesgKey = {
     {"DB_OPERATIONS_PAGE_DESC_DIALOG", "Select the operation that you want to perform."},
     {ResourceKey.value(DBOperationType.CREATE_DB),"&Create a database"},
     {ResourceKey.value(DBOperationType.CONFIGURE_DATABASE),"C&onfigure an existing database"},
     {ResourceKey.value(DBOperationType.DELETE_DATABASE),"&Delete database"},
     {ResourceKey.value(DBOperationType.MANAGE_TEMPLATE),"Manage &templates"},
     {ResourceKey.value(DBOperationType.MANAGE_PDB),"Manage &Pluggable databases"},
     {ResourceKey.value(DBOperationType.MANAGE_INSTANCE),"Oracle RAC database &Instance management"},
     {ResourceKey.value(DBOperationType.QUERY_DATABASE),"Q&uery database"},
     {ResourceKey.value(DBOperationType.MOVE_DATABASE),"Mov&e a database"},


     {"TemplateSelectionPane.btnTemplateDiscoveryPath.text", "&Change..."},
     {"TemplateSelectionPane.lblTemplateLocation.text", "Template location: "},
     {"TemplateSelectionPane.tblTemplate.column.select", " "},
     {"TemplateSelectionPane.tblTemplate.column.template", "Template name"},
     {"TemplateSelectionPane.tblTemplate.column.includeDatafile", "Include datafiles"},
     {"TemplateSelectionPane.tblTemplate.column.details", "Details"},
     {"ASSISTANT_DBCA_TEMPLATE_DIRECTORY_CHANGE_PATH_TITLE", "Select path"},
     {"ASSISTANT_DBCA_TEMPLATE_DIRECTORY_CHANGE_APPROVE_BTN_NAME", "Select"},

     {"DBConfigTypeUI.templateSelection.description", "Select a template for your database.\n\nTemplates that include datafiles contain pre-created databases. " +
       "They allow you to create a new database quickly. Use templates without datafiles only when necessary, such as when you need to " +
       "change attributes like block size that cannot be altered after database creation."},
     {"DBConfigTypePane.lblDescription.text", "Select the type of database you want to create."},
     {"DBConfigTypePane.lblDBConfigType.text", "&Database type:"},
     {"DBConfigTypePane.lblDBDeploymentType.text", "C&onfiguration type:"},
     {"DBConfigTypePane.lblDBManagementPolicy.text", "Database &Management Policy:"},

     {"TemplateDetailsDialog.btnClose.text", "&Close"},
     {"TemplateDetailsDialog.btnSaveAsHtml.text", "&Save as HTML file..."},
     {"TemplateDetailsDialog.btnHelp.text", "&Help"},
     {"TemplateDetailsDialog_saveTemplate_dialog_title", "Save template details"},

    {"CREATE_DB_OPERATION_TITLE_BAR_WITH_DB_NAME", "Create ''{0}'' database"},

     {ResourceKey.value(DBConfigType.SI), "Oracle Single Instance database"},
     {ResourceKey.value(SIDBConfigType.SEHA), "Oracle Standard Edition HA database"},
     {ResourceKey.value(DBConfigType.RAC), "Oracle Real Application Cluster (RAC) database"},
     {ResourceKey.value(DBConfigType.RACONENODE), "Oracle RAC One Node database"},
     {ResourceKey.value(DBDeploymentType.ADMIN_MANAGED), "Admin Managed"},
     {ResourceKey.value(DBDeploymentType.POLICY_MANAGED), "Policy Managed"},
     {ResourceKey.value(DBManagementPolicy.AUTOMATIC), "Automatic"},
     {ResourceKey.value(DBManagementPolicy.RANK), "Rank"},




    {"DBCreationModeUI.rdbTypicalOpt.text", "&Typical configuration"},
    {"DBCreationModeUI.rdbAdvanceOpt.text", "Ad&vanced configuration"},

    {"TypicalDBCreationPane.txtGDBName.text", "&Global database name:"},
    {"TypicalDBCreationPane.cbxStorageType.text", "&Storage type:"},
    {ResourceKey.value(StorageType.FS), "File System"},
    {ResourceKey.value(StorageType.ASM), "Automatic Storage Management (ASM)"},
    {ResourceKey.value(StorageType.EXASCALE), "Exascale Storage"},
    {ResourceKey.value(StorageType.PMEMFS), "PMEM File Store"},
    {"TypicalDBCreationPane.txtStorageLoc.text", "&Database files location:"},
    {"TypicalDBCreationPane.txtRecoveryLoc.text", "F&ast Recovery Area (FRA):"},
    {"TypicalDBCreationPane.btnBrowseDestPath.text", "B&rowse..."},
    {"TypicalDBCreationPane.btnBrowseRecoveryPath.text", "Br&owse..."},
    {"TypicalDBCreationPane.cbxCharacterSet.text", "Database &character set:"},
    {"TypicalDBCreationPane.txtStorageLoc.btnBrowse.text", "Select database area"},
    {"TypicalDBCreationPane.txtRecoveryLoc.btnBrowse.text", "Select Fast Recovery Area"},
    {"TypicalDBCreationPane.pwdAdminPassword.text", "Admin&istrative password:"},
    {"TypicalDBCreationPane.pwdConfirmPassword.text", "Confirm &password:"},
    {"ASM_PASSWORD", "AS&MSNMP Password:"},
    {"TypicalDBCreationPane.pwdWinUserPassword.text", "Oracle home &user password"},
    {"TypicalDBCreationPane.pwdWinUserPassword.withUser.text", "{0} password"},
    {"TypicalDBCreationPane.cbxCDB.text","Cr&eate as Container database"},
    {"TypicalDBCreationPane.txtPdbName.text", "P&luggable database name:"},

    {"DATABASE_SELECTION", "Select"},
    {"ConfigureDBSelectionUI.lblDBListUIDesc.description", "Select the database to configure."},
    {"DeleteDBSelectionUI.lblDBListUIDesc.description", "Select the database that you want to delete. All database files will be deleted."},
    {"AddInstanceSelectionUI.lblDBListUIDesc.description", "Select an active cluster database to add an instance."},
    {"DeleteInstanceSelectionUI.lblDBListUIDesc.description", "Select an active cluster database to delete an instance."},
    {"CreatePDBSelectionUI.lblDBListUIDesc.description", "Select a Container database within which Pluggable database needs to be created."},
    {"ConfigurePDBSelectionUI.lblDBListUIDesc.description", "Select a Container database within which Pluggable database needs to be configured."},
    {"DeletePDBSelectionUI.lblDBListUIDesc.description", "Select a Container database within which Pluggable database needs to be deleted."},
    {"UnplugPDBSelectionUI.lblDBListUIDesc.description", "Select a Container database within which Pluggable database needs to be unplugged."},
    {"MoveDBSelectionUI.lblDBListUIDesc.description", "Select the database that you want to move and patch."},

    {"DBIdentificationUI.txtGDBName.text", "&Global database name:"},
    {"DBIdentificationUI.lblDBDetailsDesc.description", "Provide a unique database identifier information. An Oracle Database is uniquely identified by a Global database name, typically of the form \"name.domain\"."},
    {"DBIdentificationUI.txtSID.si.text", "&SID:"},
    {"DBIdentificationUI.txtSID.rac.text", "&SID Prefix:"},
    {"DBIdentificationUI.txtSrvName.text", "S&ervice name:"},
    {"SERV_DESC_LABEL", "Database Service name is used by applications to connect to RAC One Node database."},
    {"DBIdentificationUI.cbxCDB.text", "&Create as Container database"},
    {"DBIdentificationUI.lblCDBDesc.description", "A Container database can be used for consolidating multiple databases into a single database, " +
                                                  "and it enables database virtualization. A Container database (CDB) can have zero or more pluggable " +
                                                  "databases (PDB)."},
    {"DBIdentificationUI.lblCDBTmpltDesc.description", "The Container database will be created with Pluggable databases as specified in the template {0}."},
    {"DBIdentificationUI.lblCDBTmpltAddtionalPDBDesc.description", "The Container database will be created with Pluggable databases as specified in the " +
                                                                   "template {0}. Additonal Pluggable databases can be created by specifying the inputs to the following fields."},
    {"DBIdentificationUI.rdbDoNotCreatePDB.text", "C&reate an empty Container database"},
    {"DBIdentificationUI.rdbCreatePDBs.text", "Cre&ate a Container database with one or more PDBs"},
    {"DBIdentificationUI.spnrNoOfPDB.text", "N&umber of PDBs:"},
    {"DBIdentificationUI.txtPdbName.rac.text", "&PDB name prefix:"},
    {"DBIdentificationUI.txtPdbName.si.text", "&PDB name:"},
    {"DBIdentificationUI.cbxUseLocalUndo.text","Use &Local Undo tablespace for PDBs"},



     {"DBStorageOptionsPane.lblFromTemplateDescription.text", "Storage type and location for database files will be picked up from the specified template ({0})."},
     {"DBStorageOptionsPane.rdbFromTemplate.text", "Use &template file for database storage attributes"},
     {"DBStorageOptionsPane.rdbCustomLocation.text", "Use &following for the database storage attributes"},
     {"DBStorageOptionsPane.lblCustomLocationDescription.text", "All the database files will be put at the specified location below. You can customize the name and location of each datafile in the subsequent screen."},
     {"DBStorageOptionsPane.lblStorageType.text", "&Database files storage type:"},
     {"DBStorageOptionsPane.lblStorageLocation.text", "Database files &location:"},
     {"DBStorageOptionsPane.btnBrowse.text", "B&rowse..."},
     {"DBStorageOptionsPane.lblPMEMMount.text","&PMEM Mount"},
     {"DBStorageOptionsPane.btnPMEMBrowse.text","Bro&wse..."},
     {"DBStorageOptionsPane.lblOMFDescription.text", "Oracle Managed files option will enable Oracle to automatically generate the names of the datafiles for simplified database management."},
     {"DBStorageOptionsPane.cbxOMF.text", "Use &Oracle-Managed Files (OMF)"},
     {"DBStorageOptionsPane.btnMultiplexRedoControleFiles.text", "&Multiplex redo logs and control files..."},
     {"DBStorageOptionsPane.btnVariables.text", "File location &variables..."},

     {"FastRecoveryAreaPane.lblDescription.text", "Choose the recovery options for the database."},
     {"FastRecoveryAreaPane.cbxSpecifyFRA.text", "Specify &Fast Recovery Area"},
     {"FastRecoveryAreaPane.lblFRAStorageType.text", "Recovery files &storage type:"},
     {"FastRecoveryAreaPane.lblFRALocation.text", "Fast &Recovery Area:"},
     {"FastRecoveryAreaPane.btnBrowse.text", "Bro&wse..."},
     {"FastRecoveryAreaPane.lblFRASize.text", "Fast Recovery Area si&ze:"},
     {"FastRecoveryAreaPane.cbxEnableArchive.text", "&Enable archiving"},
     {"FastRecoveryAreaPane.btnArchiveModeParams.text", "Edit &archive mode parameters..."},

     {"DBCredentialsPane.lblDescription.text", "You must specify passwords for the following user accounts in the new database for security reasons."},
     {"DBCredentialsPane.lblPwd.text", "&Password: "},
     {"DBCredentialsPane.lblCnfrmPwd.text", "&Confirm password: "},
     {"DBCredentialsPane.lblPwdCol.text", "Password"},
     {"DBCredentialsPane.lblCnfrmCol.text", "Confirm password"},
     {"DBCredentialsPane.lblSys.text", "&SYS"},
     {"DBCredentialsPane.lblSystem.text", "S&YSTEM"},
     {"DBCredentialsPane.lblPDBAdmin.text", "PDB&ADMIN"},
     {"DBCredentialsPane.lblDBSNMP.text", "&DBSNMP"},
     {"DBCredentialsPane.lblASMSNMP.text", "ASMSN&MP"},
     {"DBCredentialsPane.rdbSamePwd.text", "&Use the same administrative password for all accounts"},
     {"DBCredentialsPane.rdbDiffPwd.text", "Use &different administrative passwords"},
     {"DBCredentialsPane.winUserDesc.text", "The database Oracle home is installed with a Oracle home user ({0}). Windows service for the database will be configured to run as Oracle home user account."},
     {"DBCredentialsPane.lblWinUserPwd.text", "O&racle home user password: "},
     {"DBCredentialsPane.Admin", "Admin"},

    {"DBSelectionUI.retrieveDBListMsg", "Retrieving database List..."},
    {"DBSelection.accessibleDescription", "Select the database to configure."},

    {"DBSelectionPane.tblDBList.column.select", " "},
    {"DBSelectionPane.tblDBList.column.db", "Database"},
    {"DBSelectionPane.tblDBList.column.localInstance", "Local instance"},
    {"DBSelectionPane.tblDBList.column.running", "Running"},
    {"DBSelectionPane.tblDBList.column.active", "Active"},
    {"DBSelectionPane.tblDBList.column.type", "Type"},

    {"DBSelectionTableModel.Yes", "Yes"},
    {"DBSelectionTableModel.No", "No"},
    {"DBSelectionTableModel."+ResourceKey.value(DBConfigType.SI), "Single Instance"},

    {"InstanceMgmtOptionsUI.instanceMgmtDesc.desc", "Select the instance management operation that you want to perform."},
    {"InstanceMgmtOptionsUI.rdbAddInstance.text", "&Add an instance"},
    {"InstanceMgmtOptionsUI.rdbDeleteInstance.text","&Delete an instance"},

    {"DeleteInstanceSelectionUI.lblInstanceDesc.desc","Select an instance to be deleted from the cluster database ({0})."},

    {"DeleteInstanceSelectionUI.tblInstanceList.column.select", " "},
    {"DeleteInstanceSelectionUI.tblInstanceList.column.instanceName", "Instance name"},
    {"DeleteInstanceSelectionUI.tblInstanceList.column.nodeName", "Node name"},
    {"DeleteInstanceSelectionUI.tblInstanceList.column.status", "Status"},

    {"InstanceSelectionTableModel.tblInstanceList.column.status.active", "Active"},
    {"InstanceSelectionTableModel.tblInstanceList.column.status.inactive", "Inactive"},

    {"InstanceSelectionUI.retrieveInstanceListMsg", "Retrieving instance list..."},

    {"AddInstanceSelectionUI.lblAddInstanceDesc.desc","Specify an instance name and select the node that you want to add to the cluster database ({0})."},
    {"AddInstanceSelectionUI.lblInstanceListDesc.desc","Following is the information about the existing instances of the cluster database \"{0}\"."},
    {"AddInstanceSelectionUI.txtInstanceName.text", "&Instance name:"},
    {"AddInstanceSelectionUI.cmbNodeName.text", "N&ode name:"},
    {"AddInstanceSelectionUI.pwdWindowsServicePassword.text", "{0} Password"},

    {"TemplateMgmtUI.lblTemplateMgmtDesc.desc", "Select the template management operation you want to perform."},
    {"TemplateMgmtUI.rdbCreateTemplate.text", "&Create a database template"},
    {"TemplateMgmtUI.rdbDeleteTemplate.text","&Delete a database template"},

    {"CreateTemplateDetailsPane.lblTmpltName.txt", "Template n&ame:"},
    {"CreateTemplateDetailsPane.lblTmpltLoc.txt", "Template &location:"},
    {"CreateTemplateDetailsPane.btnTmpltLoc.txt", "B&rowse..."},
    {"CreateTemplateDetailsPane.lblTmpltDesc.txt", "De&scription:"},

    {"CreateTemplateOptionsUI.lblCreateTemplateOptionsDesc.desc", "A database template contains structural information of the source database e.g. database options, tablespaces, datafiles and initialization parameters. " +
    "Additionally, it may contain user defined schemas and their data."},
    {"CreateTemplateOptionsUI.rdbCreateTemplateFromTmplt.text", "&Create template from an existing template"},
    {"CreateTemplateOptionsUI.rdbCreateTemplateFromDB.text", "C&reate template from an existing database"},
    {"CreateTemplateOptionsUI.cbxIncludeDatafiles.text","&Include datafiles"},
    {"CreateTemplateOptionsUI.lblCreateTemplateFromDBDesc.desc", "Specify a database that can be used to create a template. You can also use remote connection string if you want to create structure only template from a database that is configured on a remote " +
    "home. The selected database will have a downtime if archive log mode is not enabled and include datafiles is selected for template creation."},
    {"CreateTemplateOptionsUI.lblDatabases.text","&Database:"},

    {"DBUserCredentialsPane.lblSysDBADesc.description", "DBCA will connect to the database using OS based authentication. Database credentials may be needed if OS based authentication is disabled. " +
    "Specify the credentials, if needed."},
    {"DBUserCredentialsPane.lblSysDBAUserDesc.description", "Specify the SYSDBA user credentials."},
    {"DBUserCredentialsPane.lblUserName.text","&User name:"},
    {"DBUserCredentialsPane.lblUserPwd.text","&Password:"},
    {"DBUserCredentialsPane.lblTDEPwd.text", "&TDE Wallet Password:"},
    {"DBUserCredentialsPane.lblWinUserPwd.text", "O&racle home user password: "},

    {"DBTemplateSelectionUI.createTempalte.templateSelection.desc", "Select a source template to create the new template."},
    {"DBTemplateSelectionUI.deleteTemplate.templateSelection.desc", "Select a template to delete."},

     {"DBOptionsPane.lblDescription.text", "Select the database components you want to configure.\n\nA component shown selected and disabled indicates that it is already configured on your database. " +
                                           "Component dependencies would be auto-selected or deselected for the specified component."},
     {"DBOptionsPane.lblDescriptionForCreate.text", "Select the standard database components you want to configure for use in your database. Oracle " +
                                            "recommends that you always install these components in your database. Deselecting these " +
                                            "components may cause you to no longer be able to choose some components on the subsequent page."},
     {"DBOptionsPane.lblDescriptionForConfigure.text", "A component shown selected and disabled indicates that it is already configured on your database. Component dependencies " +
                                            "may be reflected upon selection or deselection of a specific component."},
     {"DBOptionsPane.lblComponent.text", "Select Component"},
     {"DBOptionsPane.lblTablespace.text", "Tablespace"},
     {"DBOptionsPane.lblIncludeInPDBS.text", "Include in PDBs"},
     {ResourceKey.value(DBOptionType.OMS), "Oracle &Label Security"},
     {ResourceKey.value(DBOptionType.JSERVER), "Oracle &JVM"},
     {ResourceKey.value(DBOptionType.SPATIAL), "&Oracle Spatial"},
     {ResourceKey.value(DBOptionType.IMEDIA), "Oracle &Multimedia"},
     {ResourceKey.value(DBOptionType.XDB_PROTOCOLS), "Oracle &XML DB"},
     {ResourceKey.value(DBOptionType.ORACLE_TEXT), "Oracle &Text"},
     {ResourceKey.value(DBOptionType.SAMPLE_SCHEMA), "Sample S&chemas"},
     {ResourceKey.value(DBOptionType.CWMLITE), "O&racle OLAP"},
     {ResourceKey.value(DBOptionType.APEX), "Oracle &Application Express"},
     {ResourceKey.value(DBOptionType.DV), "Oracle Database &Vault"},
     {ResourceKey.value(DBOptionType.NET_EXTENSIONS), "Oracle Database &Extensions for .NET"},

     {"SampleSchemaPane.lblDescription.text", "Installing sample schema configures the Human Resources schema. The contents are stored under the {0} tablespace."},
     {"SampleSchemaPane.cbxSampleSchema.text", "Add s&ample schemas to the database"},
     {"SampleSchemaPane.lblSystemPassword.text", "System &User Password:"},

     {"DVOLSConfigPane.cbxConfigDV.text", "Configure Oracle Database &Vault"},
     {"DVOLSConfigPane.lblCloneDVDescription.text", "Database Vault credentials are not required while cloning a database in which it is already configured."},
     {"DVOLSConfigPane.lblDVOwner.text", "Database Vault &owner:"},
     {"DVOLSConfigPane.lblDVOwnerPassword.text", "&Password:"},
     {"DVOLSConfigPane.lblDVOwnerConfirmPassword.text", "Con&firm password:"},
     {"DVOLSConfigPane.cbxCreateDVAccountManager.text", "&Create a separate account manager"},
     {"DVOLSConfigPane.lblDVAccountManager.text", "&Account manager:"},
     {"DVOLSConfigPane.lblDVAccountManagerPassword.text", "Pa&ssword:"},
     {"DVOLSConfigPane.lblDVAccountManagerConfirmPassword.text", "Confi&rm password:"},
     {"DVOLSConfigPane.cbxConfigOLS.text", "Configure Oracle &Label Security"},
     {"DVOLSConfigPane.cbxConfigOLSWithOID.text", "Configure Oracle Label Security with O&ID"},
     {"DVOLSConfigPane.lblLBACSysPassword.text", "LBACS&YS password:"},
     {"DVOLSConfigPane.lblOIDUserDN.text", "&User DN:"},
     {"DVOLSConfigPane.lblOIDUserDNPassword.text", "Pass&word:"},

     {"DVOLSConfigPane.title.text", "Oracle &Database Vault & Oracle Label Security"},
     {"SampleSchemaPane.title.text", "Sampl&e schemas"},
     {"DBOptionsPane.title.text", "Database &components"},
     {"CharacterSetPane.lblCharSetDesc.text", "The database character set determines how character data is stored in the database."},
     {"CharacterSetPane.lblDefaultCharSetDesc.text", "Character set is based on the language setting of this operating system."},
     {"CharacterSetPane.rdbDefaultCharSet.text", "Use OS &character set ({0})"},
     {"CharacterSetPane.rdbUnicodeCharSet.text", "Use &Unicode ({0})"},
     {"CharacterSetPane.lblUnicodeCharSetDesc.text", "Setting character set to Unicode ({0}) enables you to store multiple language groups."},
     {"CharacterSetPane.rdbCustomCharSet.text", "Choose f&rom the list of character sets"},
     {"CharacterSetPane.lblCustomCharacterSet.text", "D&atabase character set:"},
     {"CharacterSetPane.cbxRecommendedCharSet.text", "Sho&w recommended character sets only"},
     {"CharacterSetPane.lblNationalCharSet.text", "Nat&ional character set:"},
     {"CharacterSetPane.lblDefaulLanguage.text", "Default &language:"},
     {"CharacterSetPane.lblDefaultTerritory.text", "Default &territory:"},
     {"MemorySizePane.lblBlockSizeDesc.text", "A block is the smallest unit of storage for allocation and for I/O. It cannot be changed once the database is created."},
     {"MemorySizePane.lblProcessesDesc.text", "Specify the maximum number of operating system user processes that can be simultaneously connected to this database. The value of this parameter includes the user processes and the Oracle background processes."},
     {"MemorySizePane.lblBlockSize.text", "B&lock size:"},
     {"MemorySizePane.lblProcesses.text", "&Processes:"},
     {ResourceKey.value(SizeUnitType.BYTES),"BYTES"},
     {"ConnectionModePane.lblDedicatedServerDesc.text", "The database will allocate a dedicated resource for each client connection in this mode. Use this mode when " +
                                                        "the number of total client connections is expected to be small or when clients will be making persistent, long-running requests to the database."},
     {"ConnectionModePane.rdbDedicatedServer.text", "&Dedicated server mode"},
     {"ConnectionModePane.lblSharedServerDesc.text", "The database will use a shared pool of allocated resources for all client connections in this mode.  Use this mode when a large " +
                                                     "number of users need to connect to the database simultaneously while efficiently utilizing system resources."},
     {"ConnectionModePane.rdbSharedServer.text", "Sha&red server mode"},
     {"ConnectionModePane.lblSharedServerCountDesc.text", "Specify the number of Shared Servers, which will be the number of processes that will be created when the instance is started."},
     {"ConnectionModePane.lblSharedServerCount.text", "Shared ser&vers:"},
     {"MemoryMgmtPane.rdbAMM.text", "Use &Automatic Memory Management"},
     {"MemoryMgmtPane.lblAMMSize.text", "Memory &target:"},
     {"MemoryMgmtPane.rdbASMM.text", "&Use Automatic Shared Memory Management"},
     {"MemoryMgmtPane.lblASMMSGASize.text", "S&GA size:"},
     {"MemoryMgmtPane.lblASMMPGASize.text", "&PGA Size:"},
     {"MemoryMgmtPane.rdbMSMM.text", "Use Manual Share&d Memory Management"},
     {"MemoryMgmtPane.lblMSMMSharedPoolSize.text", "Shared p&ool size:"},
     {"MemoryMgmtPane.lblMSMMBufferCacheSize.text", "Buffer cache s&ize:"},
     {"MemoryMgmtPane.lblMSMMJavaPoolSize.text", "&Java pool size:"},
     {"MemoryMgmtPane.lblMSMMLargePoolSize.text", "&Large pool size:"},
     {"MemoryMgmtPane.lblMSMMPGASize.text", "&PGA size:"},
     {"MemoryMgmtPane.totalAllocatedMemory.text", "Total memory for database {0} MB"},

     {"MemoryMgmtPane.title.text", "&Memory"},
     {"MemorySizePane.title.text", "&Sizing"},
     {"CharacterSetPane.title.text", "&Character sets"},
     {"ConnectionModePane.title.text", "C&onnection mode"},

     {"TemplateDataFilesUI.lblTemplateDataFilesDesc.desc", "Specify whether you want to convert all database related file locations to Oracle Flexible Architecture (OFA), or you want to maintain the file locations in the template."},
     {"TemplateDataFilesUI.rdbSameDest.text", "&Maintain the file locations"},
     {"TemplateDataFilesUI.lblMaintainFilesDesc.desc", "The location of the files in the template will be identical to the location of the files used in the source database."},
     {"TemplateDataFilesUI.rdbOFADest.text", "&Convert the file locations to use OFA structure"},
     {"TemplateDataFilesUI.lblOFADesc.desc", "The location of the files in the template will be converted to OFA. Converting the file locations to OFA is recommended if the system, where you will "+
     "create a database using this template, may not have same directory structure."},

    {"NodeSelectionUI.tblNodeDetails.column.nodeName", "Node name"},
    {"NodeSelectionUI.lblPageDesc.desc", "Select the nodes on which you want to create the cluster database. The local node \"{0}\" should always be selected."},
     {"NodeSelectionUI.lblPageDesc.desc.racOne", "Select the candidate nodes on which you want to create the RAC One Node database. The local node \"{0}\" should always be selected."},
    {"NodeSelectionUI.btnSelectAll.txt", "&Select all"},
    {"NodeSelectionUI.btnDeSelectAll.txt", "&Deselect all"},

    {"DBCreationOptionsPane.lblDescription.text", "Select the database creation options."},
    {"DBCreationOptionsPane.cbxCreateDB.text", "&Create database"},
    {"DBCreationOptionsPane.cbxGenerateTemplate.text", "Save as a database &template"},
    {"DBCreationOptionsPane.cbxGenerateScript.text", "&Generate database creation scripts"},
    {"DBCreationOptionsPane.lblGenerateScriptDest.text", "&Destination directory:"},
    {"DBCreationOptionsPane.btnGenerateScriptDestBrowse.text", "Bro&wse..."},
    {"AdvancedConfigOptionsPane.btnInitParamConfiguration.text", "All Initialization &Parameters..."},
    {"AdvancedConfigOptionsPane.btnStorageLocationCustomiztion.text", "C&ustomize Storage Locations..."},
    {"AdvancedConfigOptionsPane.lblAdvConfigDesc.text", "Following advanced configuration options can be used to configure initialization parameters and customize database storage locations."},
    {"DBCreationOptions.accessibleDescription", "Select the database creation options."},


    {"CustomScriptsPane.lblScriptsPath.text", "Post DB cr&eation scripts:"},
    {"CustomScriptsPane.btnBrowse.text", "Br&owse..."},
    {"CustomScriptsPane.mlblScriptDescr.text", "Specify the SQL scripts you want to run after the database is created. The scripts are run in the order listed below."},

    {"NetworkConfigUI.listenerSelectionPane.txt", "&Listener selection"},
    {"NetworkConfigUI.dsConfigPane.txt", "&Directory service"},
    {"NetworkConfigUI.dsIntgConfigPane.txt", "&Directory service integration"},

    {"ServerPoolUI.lblPageDesc.desc", "Server pool is a group of servers that collectively work together to host database workload.\n" +
                                      "Select the Server pool from the existing list or specify the detail of a new Server pool to be used by database."},
    {"ServerPoolUI.rdbCreateNewSP.txt", "&Create new Server pool for this database"},
    {"ServerPoolUI.rdbUseExistingSP.txt", "&Use existing Server pool for this database"},
    {"ServerPoolUI.txtSPName.txt", "&Server pool name:"},
    {"ServerPoolUI.txtPqSPName.txt", "&Parallel Query Server pool name:"},
    {"ServerPoolUI.spnrCardinality.txt", "&Cardinality:"},
    {"ServerPoolUI.spnrPqCardinality.txt", "Car&dinality:"},
    {"ServerPoolUI.tblExistingSPs.column.spname", "Server pool name"},
    {"ServerPoolUI.tblExistingSPs.column.cardinality", "Cardinality"},
    {"ServerPoolUI.tblExistingSPs.column.category", "Category"},

    {"PDBMgmtOptionsUI.desc", "Select the operation that you want to perform in a Container database"},
    {"PDBMgmtOptionsUI.rdbCreatePDB.txt", "&Create a Pluggable database"},
    {"PDBMgmtOptionsUI.rdbDeletePDB.txt", "&Delete a Pluggable database"},
    {"PDBMgmtOptionsUI.rdbUnplugPDB.txt", "&Unplug a Pluggable database"},
    {"PDBMgmtOptionsUI.rdbConfigurePDB.txt", "Confi&gure a Pluggable database"},

    {"PDBCreationOptionsPane.rdbCreatePDB.text", "&Create a new Pluggable database from another PDB"},
    {"PDBCreationOptionsPane.lblSelectPDB.text", "&Select Pluggable database:"},
    {"PDBCreationOptionsPane.rdbCreatePDBFromUnpluggedPDB.text", "Create Pluggable database from an &unplugged PDB"},
    {"PDBCreationOptionsPane.rdbCreatePDBFromArchive.text", "Create from PDB arch&ive"},
    {"PDBCreationOptionsPane.rdbCreatePDBFromFileSet.text", "Create using PDB &file set"},
    {"PDBCreationOptionsPane.cbxCreateAsClone.text", "Create &as clone"},
    {"PDBCreationOptionsPane.lblPDBMetadataFile.text", "Pluggable database &metadata file:"},
    {"PDBCreationOptionsPane.lblPDBDBFileBackup.text", "Pluggable database &datafile backup:"},
    {"PDBCreationOptionsPane.lblPDBArchiveLoc.text", "Pluggable database archi&ve:"},
    {"PDBCreationOptionsPane.btnPDBArchiveLoc.text", "Br&owse..."},
    {"PDBCreationOptionsPane.btnPDBDBFileBackup.text", "B&rowse..."},
    {"PDBCreationOptionsPane.btnPDBMetadataFile.text", "Bro&wse..."},
    {"PDBCreationOptionsPane.pdbArchiveLocHeader.text", "Select PDB archive location"},
    {"PDBCreationOptionsPane.pdbBackupFileLocHeader.text", "Select PDB backup file location"},
    {"PDBCreationOptionsPane.pdbMetadataFileHeader.text", "Select PDB metadata file location"},
    {"PDBCreationOptionsPane.txtPdbTDETransportSecret.text", "PDB TDE Key Transport Secret:"},



    {"UnplugPDBPane.lblSelectPDB.txt", "&Select Pluggable database:"},
    {"UnplugPDBPane.rdbGeneratePDBFromArchive.text", "&Generate Pluggable database archive"},
    {"UnplugPDBPane.rdbCreatePDBFromFileSet.text", "G&enerate Pluggable database file set"},
    {"UnplugPDBPane.txtPdbTDETransportSecret.text", "PDB TDE Key Transport Secret:"},
    {"UnplugPDBPane.txtPdbTDETransportSecretConfirmation.text", "PDB TDE Key Transport Secret Confirmation:"},

    {"PDBOptionsPane.pdbStorageOptions.txt", "PDB storage &options"},
    {"PDBOptionsPane.dsConfigPane.txt", "&Directory service"},
    {"PDBOptionsPane.dataVaultAndOLS.txt", "Oracle Database &Vault and Oracle Label Security"},
    {"PDBOptionsPane.mgmtOptionsPane.txt", "&Enterprise Manager Database Express"},
    {"PDBIdentificationOptionsUI.txtPDBName.text", "&Pluggable database name:"},
    {"PDBIdentificationOptionsUI.txtPDBAdminUserName.text", "&Administrator user name:"},
    {"PDBIdentificationOptionsUI.pwdPDBAdminUserPwd.text", "Ad&ministrator password:"},
    {"PDBIdentificationOptionsUI.pwdPDBAdminUserConfirmPwd.text", "&Confirm administrator password:"},
    {"PDBIdentificationOptionsUI.cbxCreateNewAdmin.text","Cr&eate a new administrator"},
    {"PDBIdentificationOptionsUI.cbxLockAllExistingPDBUsers.text","Lock all e&xisting PDB users"},


    {"PDBStorageOptionsPane.txtWorkArea.text", "&Work area:"},
    {"PDBStorageOptionsPane.btnWorkAreaBrowse.text", "Brows&e..."},
    {"PDBStorageOptionsPane.cmbStorageType.text", "&Storage type:"},
    {"PDBStorageOptionsPane.txtDBLocation.text", "Database &location:"},
    {"PDBStorageOptionsPane.rdbUseOracleManaged.text", "&Use Oracle Managed Files"},
    {"PDBStorageOptionsPane.rdbCommonLocation.text","Specify &common location"},
    {"PDBStorageOptionsPane.btnBrowse.text", "B&rowse..."},
    {"PDBStorageOptionsPane.cbxDefaultUserTblspace.text", "Create default user &tablespace"},
    {"PDBStorageOptionsPane.lblPDBLocation.text", "Specify the location for PDB datafiles."},
    {"PDBStorageOptionsPane.lblPDBOMFLocation.text", "Selected Container database is on OMF. PDB datafiles will be placed in the following location."},


    {"ConfigureDataGuard.lbldgTNSNamesoraFilePath", "Location to create tnsnames.ora for dataguard configuration."},

    {"application.splash", "/oracle/sysman/assistants/util/wizard/images/splash.png"},
    {"application.logo", "/oracle/sysman/assistants/util/wizard/images/logo.png"},
    {"application.name", "Database Configuration Assistant"},

    {"DBOperations.name", "Select Database Operation"},
    {"DBOperations.tag", "Database Operation"},
    {"DBCreationMode.name", "Select Database Creation Mode"},
    {"DBCreationMode.tag", "Creation Mode"},
    {"CreateTemplateOptions.name", "Select Template Creation Option"},
    {"CreateTemplateOptions.tag", "Create Template Option"},
    {"DBUserCredentials.name", "Specify SYSDBA Credentials"},
    {"DBUserCredentials.tag", "SYSDBA Credentials"},
    {"DBTemplateSelection.name", "Select Database Template"},
    {"DBTemplateSelection.tag", "Database Template"},
    {"TemplateDataFiles.name", "Select File Locations Structure"},
    {"TemplateDataFiles.tag", "File Location Structure"},
    {"InstanceMgmtOptions.name", "Select Instance Operation"},
    {"InstanceMgmtOptions.tag", "Instance Operation"},
    {"DBSelection.name", "Select Source Database"},
    {"DBSelection.tag", "Select Database"},
    {"AddInstanceSelection.name", "Specify New Instance Details"},
    {"AddInstanceSelection.tag", "Instance Details"},
    {"InstanceSelection.name", "Select Instance for Deletion"},
    {"InstanceSelection.tag", "Select Instance"},
    {"DBConfigType.name", "Select Database Deployment Type"},
    {"DBConfigType.tag", "Deployment Type"},
    {"DBIdentification.name", "Specify Database Identification Details"},
    {"DBIdentification.tag", "Database Identification"},
    {"ManagementOptions.name", "Specify Management Options"},
    {"ManagementOptions.tag", "Management Options"},
    {"DeRegisterManagementOption.name", "Select De-Register Management Option"},
    {"DeRegisterManagementOption.tag", "Management Option"},
    {"DirServiceConfigOptions.name", "Configure with Directory Service"},
    {"DirServiceConfigOptions.tag", "Directory Service Options"},
    {"NodeSelection.name", "Select List of Nodes"},
    {"NodeSelection.tag", "Nodes Selection"},
    {"ServerPool.name", "Select Server Pool Option"},
    {"ServerPool.tag", "Server Pool"},
    {"NetworkConfig.name", "Specify Network Configuration Details"},
    {"NetworkConfig.tag", "Network Configuration"},
    {"ConnectionMode.name", "Select Database Connection Mode"},
    {"ConnectionMode.tag", "Connection Mode"},
    {"DBCredentials.name", "Specify Database User Credentials"},
    {"DBCredentials.tag", "User Credentials"},
    {"DBStorageOption.name", "Select Database Storage Option"},
    {"DBStorageOption.tag", "Storage Option"},
    {"FastRecoveryArea.name", "Select Fast Recovery Option"},
    {"FastRecoveryArea.tag", "Fast Recovery Option"},
    {"DBOptionsSelection.name", "Select Database Options"},
    {"DBOptionsSelection.tag", "Database Options"},
    {"CloneDBDVOLSConfigSelection.name", "Select Oracle Data Vault Config Option"},
    {"CloneDBDVOLSConfigSelection.tag", "Data Vault Option"},
    {"DVOLSConfigSelection.name", "Select Oracle Data Vault Config Option"},
    {"DVOLSConfigSelection.tag", "Data Vault Option"},
    {"ConfigurationParams.name", "Specify Configuration Options"},
    {"ConfigurationParams.tag", "Configuration Options"},
    {"DBCreationOptions.name", "Select Database Creation Option"},
    {"DBCreationOptions.tag", "Creation Option"},
    {"TemplateMgmt.name", "Template Management"},
    {"TemplateMgmt.tag", "Template Management"},
    {"PDBMgmtOptionsUI.name", "Manage Pluggable Database Options"},
    {"PDBMgmtOptionsUI.tag", "Manage Pluggable Database Options"},
    {"PDBCreationOptionsUI.name", "Create Pluggable Database Options"},
    {"PDBCreationOptionsUI.tag", "Create Pluggable Database Options"},
    {"PDBSelection.name", "Select Pluggable Database"},
    {"PDBSelection.tag", "Select Pluggable Database"},
    {"PDBSelection.accessibleDescription", "Select a Pluggable database."},
    {"progressPage.name", "Progress Page"},
    {"progressPage.tag", "Progress Page"},
    {"movecompletionPage.name", "Completion Page"},
    {"movecompletionPage.tag", "Completion Page"},
    {"managePluggableDatabasesPage.name", "Manage Pluggable Databases"},
    {"managePluggableDatabasesPage.tag", "Manage Pluggable Databases"},
    {"OracleROml4pyConfigSelection.name", "Oracle Machine Learning Configuration"},
    {"OracleROml4pyConfigSelection.tag", "Oracle Machine Learning"},
    {"createPluggableDatabasePage.name", "Create Pluggable Database"},
    {"createPluggableDatabasePage.tag", "Create Pluggable Database"},
    {"pdbDBOption.name", "Pluggable Database Options"},
    {"pdbDBOption.tag", "Pluggable Database Options"},
    {"unplugDatabasePage.name", "Unplug Pluggable Database"},
    {"unplugDatabasePage.tag", "Unplug Pluggable Database"},
    {"deletePDB.name", "Delete Pluggable Database"},
    {"deletePDB.tag", "Delete Pluggable Database"},
    {"PDBList.name", "Pluggable Database List"},
    {"PDBList.tag", "Pluggable Database List"},
    {"ConfigurePluggableDB.name", "Pluggable Database Options"},
    {"ConfigurePluggableDB.tag", "Pluggable Database Options"},
    {"AdvancedConfigOptions.name", "Advanced Configuration Options"},
    {"AdvancedConfigOptions.tag", "Advanced Config Options"},
    {"summaryPage.name", "Summary"},
    {"summaryPage.tag", "Summary"},
    {"validation.tag", "Prerequisite Checks"},
    {"validation.name", "Prerequisite Checks"},
    {"clonedbdvolsconfig.tag", "Database Vault Credentials"},
    {"clonedbdvolsconfig.name", "Database Vault Credentials"},
    {"managementOptionPage.tag", "Management Options"},
    {"managementOptionPage.name", "Management Options"},
    {"customizePDBFilesPage.tag", "PDB Datafile Locations"},
    {"customizePDBFilesPage.name", "PDB Datafile Locations"},
    {"completionPage.name", "Finish"},
    {"completionPage.tag", "Finish"},
    {"performChecks.name", "Perform Prerequisite Checks"},
    {"performChecks.tag", "Prerequisite Checks"},
    {"pdbIdOption.name", "Pluggable Database Identification"},
    {"pdbIdOption.tag", "Pluggable Database Identification"},
    {"DSManagementOptions.name", "Directory Service Management Options"},
    {"DSManagementOptions.tag", "Directory Service Option"},
    {"pdbIdOption.name", "Pluggable Database Identification Options"},
    {"pdbIdOption.tag", "PDB Identification"},

    {"UPDATE_UNDO_TBSP", "Updating undo tablespaces"},
    {"UPDATE_REDO_LOG_GROUPS", "Updating redo log groups"},
    {"VALIDATE_FOR_ADD_INSTANCE", "Validating new instance details"},
    {"CONFIGURE_DIR_SERV_IN_DB", "Configure database with Directory Service"},
    {"INIT_DEFAULT_CONFIG_STR", "Initializing Default Configuration."},
    {"DBCA_LOG_LOCATION", "DBCA Log Location:"},
    {"ALERT_LOG_LOCATION", "Database Alert Log Location:"},

    {"Move_database_validations.description", "Move database validations"},
    {"Move_database_Revert_initialization.description", "Initialization of revert of move database operation"},
    {"Copy_configuration_files.description", "Copy configuration files"},
    {"Move_listeners.description", "Move listeners"},
    {"Move_database.description", "Move database"},
    {"Run_datapatch_and_recompilation.description", "Run datapatch and recompilation"},
    {"Post_database_move.description", "Post move database operations"},
    {"Post_move_custom_scripts.description", "Post move custom scripts run"},
    {"Two_stage_patch_validation.description", "Two-stage RAC patch validation"},
    {"Revert_initialization.description", "Revert initialization"},
    {"Source_database.description", "Source database"},
    {"Source_database_operations.description", "Source database operations"},
    {"DB_compatible_version_validation.description", "DB compatible version validation"},
    {"Oneoff_patch_validation.description", "Oneoff patch validation"},
    {"Copy_custom_config_files.description", "Copy custom configuration files"},
    {"Move_tns_alias_entries.description", "Move TNS alias entries"},
    {"Move_ldap_entries.description", "Move LDAP entries"},
    {"Move_sqlnet_entries.description", "Move profile configuration(sqlnet) entries"},
    {"Copy_spfile.description", "Copy server parameter file"},
    {"Copy_password_file.description", "Copy password file"},
    {"Copy_timezone_files.description", "Copy timezone files"},
    {"Stop_listeners_from_source.description", "Stop listener"},
    {"Add_listeners_to_target.description", "Add listener entries"},
    {"Modify_listeners_resource.description", "Modify listener resource"},
    {"Start_listeners_from_target.description", "Start listener"},
    {"Delete_listeners_from_source.description", "Delete listener entry"},
    {"Stop_database_instance.description", "Stop database instance"},
    {"Disable_cluster_database.description", "Disable cluster database"},
    {"Modify_database_resource.description", "Modify database resource"},
    {"Update_instance_entry.description", "Update database instance entry"},
    {"Start_database_in_upgrade_mode_on_local_node.description", "Start database in upgrade mode"},
    {"Start_pdbs_in_upgrade_mode.description", "Start PDBs in upgrade mode"},
    {"Enable_cluster_database.description", "Enable cluster database"},
    {"Start_database_instance.description", "Start database instance"},
    {"Run_datapatch.description", "Run datapatch"},
    {"Recompile_invalid_objects.description", "Recompile invalid objects"},
    {"Restart_database.description", "Restart database"},
    {"Enable_two_stage_patches_post_move.description", "Enable two-stage patches after database move"},
    {"Update_dba_directories.description", "Update dba directories"},
    {"Finalize_database_move.description", "Finalize database move"},
    {"Post_database_move_validation.description", "Post database move validation"},
    {"Run_custom_scripts.description", "Run custom scripts"},
    {"Run_custom_rollback_scripts.description", "Run custom rollback scripts"},
    {"Copy_dataguard_config_files.description", "Copy dataguard config files"},
    {"Run_upgrade_timezone_scripts.description", "Run upgrade timezone scripts"},
    {"Run_fixTimezoneA_script.description", "Run fixTimezoneA script"},
    {"Stop_database_after_fixTZa_script.description", "Stop database after fixTZa script"},
    {"Start_database_in_upgrade_mode_for_fixTZb_script.description", "Start database in upgrade mode for fixTZb script"},
    {"Start_pdbs_in_upgrade_mode_for_fixTZb_script.description", "Start pdbs in upgrade mode for fixTZb script"},
    {"Run_fixTimezoneB_script.description", "Run fixTimezoneB script"},

    };

    /**
     * The ListResourceBundle superclass calls this when it first needs its lookup table, not once
     * per key, so each bundle instance reads the pairs into its map a single time. Values are
     * handed back exactly as written. An "&" before a letter stays in the text, and placeholders
     * such as {0} are filled in only if the caller passes the value through
     * java.text.MessageFormat. Under MessageFormat the doubled quotes in "Create ''{0}'' database"
     * become single quotes, so the argument "sales" gives "Create 'sales' database". An undoubled
     * single quote would instead start a quoted section that is not formatted.
     */
    @Override
    public Object [][] getContents() {
        // Returns the static array itself rather than a copy, so every instance of the bundle
        // shares the same rows. Any change a caller makes to the returned array or its inner rows
        // would be seen by bundles that load afterwards. Some values, such as those of
        // "application.splash" and "application.logo", are resource path strings rather than
        // sentences, and they come back through the same lookup as the display text.
        return mesgKey;
    }
}
