/*
 * Supplies the wizard's dialog labels, page names and tags, option captions and progress-step
 * descriptions as a table of string key/value pairs, which Java's ResourceBundle machinery reads
 * through getContents. Under the standard bundle naming rule, a request for base name
 * oracle.assistants.dbca.resource.DBCADialogLabelResID with locale language "en" and country "XC"
 * loads this class. Keys it does not hold are then looked up in the parent bundles for "en" and
 * for the base name. Most values wrap the display text in "[[" and "]]", with a file path and the
 * key in front, each part separated by ":::".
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
 * The only state is the static table, shared by every instance. ListResourceBundle reads that
 * table once per instance, on the first lookup, and builds its key map from it. Adding a label
 * means adding a {key, value} pair to the table; nothing else in the class needs to change. A key
 * that is absent here makes getObject defer to the parent bundle. Only when no bundle in the chain
 * has the key does ResourceBundle throw MissingResourceException.
 */
public class DBCADialogLabelResID_en_XC extends ListResourceBundle {

	/**
	 * ResourceBundle.getBundle creates the bundle by reflection through a public no-argument
	 * constructor. Removing this constructor, or making it non-public, stops the bundle from
	 * loading for this locale. The constructor has no work to do, because all content sits in the
	 * static table.
	 */
	public DBCADialogLabelResID_en_XC() {
	}

	/**
	 * ListResourceBundle calls this method when it first needs a key and turns the returned pairs
	 * into a lookup map. Each inner array must hold exactly a key and a value. The key is cast to
	 * String and neither element may be null, so a ResourceKey.value call that yielded null or a
	 * non-String would fail the first lookup with an exception rather than at class load.
	 */
	@Override
	public Object[][] getContents() {
		// Returns the static table itself, not a copy, so every call and every instance sees the
		// same array. The bundle's map is built from it only once, on first use. Editing the array
		// after that point would not change what getString returns for an already-loaded bundle.
		return mesgKey;
	}

	private static final Object mesgKey[][] = {
		{"DB_OPERATIONS_PAGE_DESC_DIALOG","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DB_OPERATIONS_PAGE_DESC_DIALOG:::Select the operation that you want to perform.]]"}
		,{ResourceKey.value(DBOperationType.CREATE_DB),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBOperationType.CREATE_DB):::&Create a database]]"}
		,{ResourceKey.value(DBOperationType.CONFIGURE_DATABASE),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBOperationType.CONFIGURE_DATABASE):::C&onfigure an existing database]]"}
		,{ResourceKey.value(DBOperationType.DELETE_DATABASE),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBOperationType.DELETE_DATABASE):::&Delete database]]"}
		,{ResourceKey.value(DBOperationType.MANAGE_TEMPLATE),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBOperationType.MANAGE_TEMPLATE):::Manage &templates]]"}
		,{ResourceKey.value(DBOperationType.MANAGE_PDB),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBOperationType.MANAGE_PDB):::Manage &Pluggable databases]]"}
		,{ResourceKey.value(DBOperationType.MANAGE_INSTANCE),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBOperationType.MANAGE_INSTANCE):::Oracle RAC database &Instance management]]"}
		,{ResourceKey.value(DBOperationType.QUERY_DATABASE),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBOperationType.QUERY_DATABASE):::Q&uery database]]"}
		,{ResourceKey.value(DBOperationType.MOVE_DATABASE),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBOperationType.MOVE_DATABASE):::Mov&e a database]]"}
		,{"TemplateSelectionPane.btnTemplateDiscoveryPath.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateSelectionPane.btnTemplateDiscoveryPath.text:::&Change...]]"}
		,{"TemplateSelectionPane.lblTemplateLocation.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateSelectionPane.lblTemplateLocation.text:::Template location: ]]"}
		,{"TemplateSelectionPane.tblTemplate.column.select"," "}
		,{"TemplateSelectionPane.tblTemplate.column.template","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateSelectionPane.tblTemplate.column.template:::Template name]]"}
		,{"TemplateSelectionPane.tblTemplate.column.includeDatafile","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateSelectionPane.tblTemplate.column.includeDatafile:::Include datafiles]]"}
		,{"TemplateSelectionPane.tblTemplate.column.details","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateSelectionPane.tblTemplate.column.details:::Details]]"}
		,{"ASSISTANT_DBCA_TEMPLATE_DIRECTORY_CHANGE_PATH_TITLE","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ASSISTANT_DBCA_TEMPLATE_DIRECTORY_CHANGE_PATH_TITLE:::Select path]]"}
		,{"ASSISTANT_DBCA_TEMPLATE_DIRECTORY_CHANGE_APPROVE_BTN_NAME","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ASSISTANT_DBCA_TEMPLATE_DIRECTORY_CHANGE_APPROVE_BTN_NAME:::Select]]"}

		// Template selection Panel
		,{"DBConfigTypeUI.templateSelection.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBConfigTypeUI.templateSelection.description:::Select a template for your database.\n\nTemplates that include datafiles contain pre-created databases. They allow you to create a new database quickly. Use templates without datafiles only when necessary, such as when you need to change attributes like block size that cannot be altered after database creation.]]"},

		{"DBConfigTypePane.lblDescription.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBConfigTypePane.lblDescription.text:::Select the type of database you want to create.]]"},
		{"DBConfigTypePane.lblDBConfigType.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBConfigTypePane.lblDBConfigType.text:::&Database type:]]"},
		{"DBConfigTypePane.lblDBDeploymentType.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBConfigTypePane.lblDBDeploymentType.text:::C&onfiguration type:]]"},
		{"DBConfigTypePane.lblDBManagementPolicy.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBConfigTypePane.lblDBManagementPolicy.text:::Database &Management Policy:]]"},

		//Template Details dialog
		{"TemplateDetailsDialog.btnClose.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateDetailsDialog.btnClose.text:::&Close]]"}
		,{"TemplateDetailsDialog.btnSaveAsHtml.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateDetailsDialog.btnSaveAsHtml.text:::&Save as HTML file...]]"}
		,{"TemplateDetailsDialog.btnHelp.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateDetailsDialog.btnHelp.text:::&Help]]"}
		,{"TemplateDetailsDialog_saveTemplate_dialog_title","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateDetailsDialog_saveTemplate_dialog_title:::Save template details]]"}

		// Deployment Type selection Panel
		,{"CREATE_DB_OPERATION_TITLE_BAR_WITH_DB_NAME","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CREATE_DB_OPERATION_TITLE_BAR_WITH_DB_NAME:::Create ''{0}'' database]]"}
		,{ResourceKey.value(DBConfigType.SI),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBConfigType.SI):::Oracle Single Instance database]]"}
		,{ResourceKey.value(SIDBConfigType.SEHA),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(SIDBConfigType.SEHA):::Oracle Standard Edition HA database]]"}
		,{ResourceKey.value(DBConfigType.RAC),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBConfigType.RAC):::Oracle Real Application Cluster (RAC) database]]"}
		,{ResourceKey.value(DBConfigType.RACONENODE),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBConfigType.RACONENODE):::Oracle RAC One Node database]]"}

		// DB configuration type
		,{ResourceKey.value(DBDeploymentType.ADMIN_MANAGED),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBDeploymentType.ADMIN_MANAGED):::Admin Managed]]"}
		,{ResourceKey.value(DBDeploymentType.POLICY_MANAGED),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBDeploymentType.POLICY_MANAGED):::Policy Managed]]"}

		//DB management policy
		,{ResourceKey.value(DBManagementPolicy.AUTOMATIC),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBManagementPolicy.AUTOMATIC):::Automatic]]"}
		,{ResourceKey.value(DBManagementPolicy.RANK),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBManagementPolicy.RANK):::Rank]]"}



		// Creation Mode selection panel
		,{"DBCreationModeUI.rdbTypicalOpt.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCreationModeUI.rdbTypicalOpt.text:::&Typical configuration]]"}
		,{"DBCreationModeUI.rdbAdvanceOpt.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCreationModeUI.rdbAdvanceOpt.text:::Ad&vanced configuration]]"}

		// Typical Configuration panel
		,{"TypicalDBCreationPane.txtGDBName.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TypicalDBCreationPane.txtGDBName.text:::&Global database name:]]"}
		,{"TypicalDBCreationPane.cbxStorageType.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TypicalDBCreationPane.cbxStorageType.text:::&Storage type:]]"}
		,{ResourceKey.value(StorageType.FS),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(StorageType.FS):::File System]]"}
		,{ResourceKey.value(StorageType.ASM),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(StorageType.ASM):::Automatic Storage Management (ASM)]]"}
		,{ResourceKey.value(StorageType.EXASCALE),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(StorageType.EXASCALE):::Exascale Storage]]"}
		,{ResourceKey.value(StorageType.PMEMFS),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(StorageType.PMEMFS):::PMEM File Store]]"}
		,{"TypicalDBCreationPane.txtStorageLoc.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TypicalDBCreationPane.txtStorageLoc.text:::&Database files location:]]"}
		,{"TypicalDBCreationPane.txtRecoveryLoc.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TypicalDBCreationPane.txtRecoveryLoc.text:::F&ast Recovery Area (FRA):]]"}
		,{"TypicalDBCreationPane.btnBrowseDestPath.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TypicalDBCreationPane.btnBrowseDestPath.text:::B&rowse...]]"}
		,{"TypicalDBCreationPane.btnBrowseRecoveryPath.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TypicalDBCreationPane.btnBrowseRecoveryPath.text:::Br&owse...]]"}
		,{"TypicalDBCreationPane.cbxCharacterSet.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TypicalDBCreationPane.cbxCharacterSet.text:::Database &character set:]]"}
		,{"TypicalDBCreationPane.txtStorageLoc.btnBrowse.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TypicalDBCreationPane.txtStorageLoc.btnBrowse.text:::Select database area]]"}
		,{"TypicalDBCreationPane.txtRecoveryLoc.btnBrowse.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TypicalDBCreationPane.txtRecoveryLoc.btnBrowse.text:::Select Fast Recovery Area]]"}
		,{"TypicalDBCreationPane.pwdAdminPassword.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TypicalDBCreationPane.pwdAdminPassword.text:::Admin&istrative password:]]"}
		,{"TypicalDBCreationPane.pwdConfirmPassword.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TypicalDBCreationPane.pwdConfirmPassword.text:::Confirm &password:]]"}
		,{"ASM_PASSWORD","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ASM_PASSWORD:::AS&MSNMP Password:]]"}
		,{"TypicalDBCreationPane.pwdWinUserPassword.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TypicalDBCreationPane.pwdWinUserPassword.text:::Oracle home &user password]]"}
		,{"TypicalDBCreationPane.pwdWinUserPassword.withUser.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TypicalDBCreationPane.pwdWinUserPassword.withUser.text:::{0} password]]"}
		,{"TypicalDBCreationPane.cbxCDB.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TypicalDBCreationPane.cbxCDB.text:::Cr&eate as Container database]]"}
		,{"TypicalDBCreationPane.txtPdbName.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TypicalDBCreationPane.txtPdbName.text:::P&luggable database name:]]"}

		// Database selection panel strings
		,{"DATABASE_SELECTION","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DATABASE_SELECTION:::Select]]"}
		,{"ConfigureDBSelectionUI.lblDBListUIDesc.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ConfigureDBSelectionUI.lblDBListUIDesc.description:::Select the database to configure.]]"}
		,{"DeleteDBSelectionUI.lblDBListUIDesc.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DeleteDBSelectionUI.lblDBListUIDesc.description:::Select the database that you want to delete. All database files will be deleted.]]"}
		,{"AddInstanceSelectionUI.lblDBListUIDesc.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::AddInstanceSelectionUI.lblDBListUIDesc.description:::Select an active cluster database to add an instance.]]"}
		,{"DeleteInstanceSelectionUI.lblDBListUIDesc.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DeleteInstanceSelectionUI.lblDBListUIDesc.description:::Select an active cluster database to delete an instance.]]"}
		,{"CreatePDBSelectionUI.lblDBListUIDesc.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CreatePDBSelectionUI.lblDBListUIDesc.description:::Select a Container database within which Pluggable database needs to be created.]]"}
		,{"ConfigurePDBSelectionUI.lblDBListUIDesc.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ConfigurePDBSelectionUI.lblDBListUIDesc.description:::Select a Container database within which Pluggable database needs to be configured.]]"}
		,{"DeletePDBSelectionUI.lblDBListUIDesc.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DeletePDBSelectionUI.lblDBListUIDesc.description:::Select a Container database within which Pluggable database needs to be deleted.]]"}
		,{"UnplugPDBSelectionUI.lblDBListUIDesc.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::UnplugPDBSelectionUI.lblDBListUIDesc.description:::Select a Container database within which Pluggable database needs to be unplugged.]]"}
		,{"MoveDBSelectionUI.lblDBListUIDesc.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::MoveDBSelectionUI.lblDBListUIDesc.description:::Select the database that you want to move and patch.]]"}

		// Global database name screen.
		,{"DBIdentificationUI.txtGDBName.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBIdentificationUI.txtGDBName.text:::&Global database name:]]"}
		,{"DBIdentificationUI.lblDBDetailsDesc.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBIdentificationUI.lblDBDetailsDesc.description:::Provide a unique database identifier information. An Oracle Database is uniquely identified by a Global database name, typically of the form \"name.domain\".]]"}
		,{"DBIdentificationUI.txtSID.si.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBIdentificationUI.txtSID.si.text:::&SID:]]"}
		,{"DBIdentificationUI.txtSID.rac.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBIdentificationUI.txtSID.rac.text:::&SID Prefix:]]"}
		,{"DBIdentificationUI.txtSrvName.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBIdentificationUI.txtSrvName.text:::S&ervice name:]]"}
		,{"SERV_DESC_LABEL","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::SERV_DESC_LABEL:::Database Service name is used by applications to connect to RAC One Node database.]]"}
		,{"DBIdentificationUI.cbxCDB.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBIdentificationUI.cbxCDB.text:::&Create as Container database]]"}
		,{"DBIdentificationUI.lblCDBDesc.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBIdentificationUI.lblCDBDesc.description:::A Container database can be used for consolidating multiple databases into a single database, and it enables database virtualization. A Container database (CDB) can have zero or more pluggable databases (PDB).]]"}
		,{"DBIdentificationUI.lblCDBTmpltDesc.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBIdentificationUI.lblCDBTmpltDesc.description:::The Container database will be created with Pluggable databases as specified in the template {0}.]]"}
		,{"DBIdentificationUI.lblCDBTmpltAddtionalPDBDesc.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBIdentificationUI.lblCDBTmpltAddtionalPDBDesc.description:::The Container database will be created with Pluggable databases as specified in the template {0}. Additonal Pluggable databases can be created by specifying the inputs to the following fields.]]"}
		,{"DBIdentificationUI.rdbDoNotCreatePDB.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBIdentificationUI.rdbDoNotCreatePDB.text:::C&reate an empty Container database]]"}
		,{"DBIdentificationUI.rdbCreatePDBs.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBIdentificationUI.rdbCreatePDBs.text:::Cre&ate a Container database with one or more PDBs]]"}
		,{"DBIdentificationUI.spnrNoOfPDB.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBIdentificationUI.spnrNoOfPDB.text:::N&umber of PDBs:]]"}
		,{"DBIdentificationUI.txtPdbName.rac.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBIdentificationUI.txtPdbName.rac.text:::&PDB name prefix:]]"}
		,{"DBIdentificationUI.txtPdbName.si.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBIdentificationUI.txtPdbName.si.text:::&PDB name:]]"}
		,{"DBIdentificationUI.cbxUseLocalUndo.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBIdentificationUI.cbxUseLocalUndo.text:::Use &Local Undo tablespace for PDBs]]"}

		// Storage Options screen Strings
		,{"DBStorageOptionsPane.lblFromTemplateDescription.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBStorageOptionsPane.lblFromTemplateDescription.text:::Storage type and location for database files will be picked up from the specified template ({0}).]]"}
		,{"DBStorageOptionsPane.rdbFromTemplate.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBStorageOptionsPane.rdbFromTemplate.text:::Use &template file for database storage attributes]]"}
		,{"DBStorageOptionsPane.rdbCustomLocation.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBStorageOptionsPane.rdbCustomLocation.text:::Use &following for the database storage attributes]]"}
		,{"DBStorageOptionsPane.lblCustomLocationDescription.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBStorageOptionsPane.lblCustomLocationDescription.text:::All the database files will be put at the specified location below. You can customize the name and location of each datafile in the subsequent screen.]]"}
		,{"DBStorageOptionsPane.lblStorageType.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBStorageOptionsPane.lblStorageType.text:::&Database files storage type:]]"}
		,{"DBStorageOptionsPane.lblStorageLocation.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBStorageOptionsPane.lblStorageLocation.text:::Database files &location:]]"}
		,{"DBStorageOptionsPane.btnBrowse.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBStorageOptionsPane.btnBrowse.text:::B&rowse...]]"}
		,{"DBStorageOptionsPane.lblPMEMMount.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBStorageOptionsPane.lblPMEMMount.text:::&PMEM Mount]]"}
		,{"DBStorageOptionsPane.btnPMEMBrowse.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBStorageOptionsPane.btnPMEMBrowse.text:::Bro&wse...]]"}
		,{"DBStorageOptionsPane.lblOMFDescription.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBStorageOptionsPane.lblOMFDescription.text:::Oracle Managed files option will enable Oracle to automatically generate the names of the datafiles for simplified database management.]]"}
		,{"DBStorageOptionsPane.cbxOMF.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBStorageOptionsPane.cbxOMF.text:::Use &Oracle-Managed Files (OMF)]]"}
		,{"DBStorageOptionsPane.btnMultiplexRedoControleFiles.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBStorageOptionsPane.btnMultiplexRedoControleFiles.text:::&Multiplex redo logs and control files...]]"}
		,{"DBStorageOptionsPane.btnVariables.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBStorageOptionsPane.btnVariables.text:::File location &variables...]]"}

		// Fast Recovery Area Strings
		,{"FastRecoveryAreaPane.lblDescription.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::FastRecoveryAreaPane.lblDescription.text:::Choose the recovery options for the database.]]"}
		,{"FastRecoveryAreaPane.cbxSpecifyFRA.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::FastRecoveryAreaPane.cbxSpecifyFRA.text:::Specify &Fast Recovery Area]]"}
		,{"FastRecoveryAreaPane.lblFRAStorageType.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::FastRecoveryAreaPane.lblFRAStorageType.text:::Recovery files &storage type:]]"}
		,{"FastRecoveryAreaPane.lblFRALocation.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::FastRecoveryAreaPane.lblFRALocation.text:::Fast &Recovery Area:]]"}
		,{"FastRecoveryAreaPane.btnBrowse.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::FastRecoveryAreaPane.btnBrowse.text:::Bro&wse...]]"}
		,{"FastRecoveryAreaPane.lblFRASize.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::FastRecoveryAreaPane.lblFRASize.text:::Fast Recovery Area si&ze:]]"}
		,{"FastRecoveryAreaPane.cbxEnableArchive.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::FastRecoveryAreaPane.cbxEnableArchive.text:::&Enable archiving]]"}
		,{"FastRecoveryAreaPane.btnArchiveModeParams.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::FastRecoveryAreaPane.btnArchiveModeParams.text:::Edit &archive mode parameters...]]"}

		// User Credentials
		,{"DBCredentialsPane.lblDescription.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCredentialsPane.lblDescription.text:::You must specify passwords for the following user accounts in the new database for security reasons.]]"}
		,{"DBCredentialsPane.lblPwd.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCredentialsPane.lblPwd.text:::&Password: ]]"}
		,{"DBCredentialsPane.lblCnfrmPwd.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCredentialsPane.lblCnfrmPwd.text:::&Confirm password: ]]"}
		,{"DBCredentialsPane.lblPwdCol.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCredentialsPane.lblPwdCol.text:::Password]]"}
		,{"DBCredentialsPane.lblCnfrmCol.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCredentialsPane.lblCnfrmCol.text:::Confirm password]]"}
		,{"DBCredentialsPane.lblSys.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCredentialsPane.lblSys.text:::&SYS]]"}
		,{"DBCredentialsPane.lblSystem.text","S&YSTEM"}
		,{"DBCredentialsPane.lblPDBAdmin.text","PDB&ADMIN"}
		,{"DBCredentialsPane.lblDBSNMP.text","&DBSNMP"}
		,{"DBCredentialsPane.lblASMSNMP.text","ASMSN&MP"}

		,{"DBCredentialsPane.rdbSamePwd.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCredentialsPane.rdbSamePwd.text:::&Use the same administrative password for all accounts]]"}
		,{"DBCredentialsPane.rdbDiffPwd.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCredentialsPane.rdbDiffPwd.text:::Use &different administrative passwords]]"}

		// Oracle Home User Password
		,{"DBCredentialsPane.winUserDesc.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCredentialsPane.winUserDesc.text:::The database Oracle home is installed with a Oracle home user ({0}). Windows service for the database will be configured to run as Oracle home user account.]]"}
		,{"DBCredentialsPane.lblWinUserPwd.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCredentialsPane.lblWinUserPwd.text:::O&racle home user password: ]]"}

		// Column Admin
		,{"DBCredentialsPane.Admin","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCredentialsPane.Admin:::Admin]]"}

		// DB Selection Screen
		,{"DBSelectionUI.retrieveDBListMsg","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBSelectionUI.retrieveDBListMsg:::Retrieving database List...]]"}
		,{"DBSelection.accessibleDescription","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBSelection.accessibleDescription:::Select the database to configure.]]"}
		,{"DBSelectionPane.tblDBList.column.select"," "}
		,{"DBSelectionPane.tblDBList.column.db","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBSelectionPane.tblDBList.column.db:::Database]]"}
		,{"DBSelectionPane.tblDBList.column.localInstance","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBSelectionPane.tblDBList.column.localInstance:::Local instance]]"}
		,{"DBSelectionPane.tblDBList.column.running","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBSelectionPane.tblDBList.column.running:::Running]]"}
		,{"DBSelectionPane.tblDBList.column.active","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBSelectionPane.tblDBList.column.active:::Active]]"}
		,{"DBSelectionPane.tblDBList.column.type","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBSelectionPane.tblDBList.column.type:::Type]]"}
		,{"DBSelectionTableModel.Yes","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBSelectionTableModel.Yes:::Yes]]"}
		,{"DBSelectionTableModel.No","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBSelectionTableModel.No:::No]]"}
		, {"DBSelectionTableModel." + ResourceKey.value(DBConfigType.SI)
			, "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::"
			+ "DBSelectionTableModel.ResourceKey.value(DBConfigType.SI):::Single Instance]]"}
		// Instances Mgmt Screen
		,{"InstanceMgmtOptionsUI.instanceMgmtDesc.desc","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::InstanceMgmtOptionsUI.instanceMgmtDesc.desc:::Select the instance management operation that you want to perform.]]"}

		,{"InstanceMgmtOptionsUI.rdbAddInstance.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::InstanceMgmtOptionsUI.rdbAddInstance.text:::&Add an instance]]"}
		,{"InstanceMgmtOptionsUI.rdbDeleteInstance.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::InstanceMgmtOptionsUI.rdbDeleteInstance.text:::&Delete an instance]]"}
		// Instances Selection Screen for delete

		,{"DeleteInstanceSelectionUI.lblInstanceDesc.desc","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DeleteInstanceSelectionUI.lblInstanceDesc.desc:::Select an instance to be deleted from the cluster database ({0}).]]"}
		,{"DeleteInstanceSelectionUI.tblInstanceList.column.select"," "}
		,{"DeleteInstanceSelectionUI.tblInstanceList.column.instanceName","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DeleteInstanceSelectionUI.tblInstanceList.column.instanceName:::Instance name]]"}
		,{"DeleteInstanceSelectionUI.tblInstanceList.column.nodeName","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DeleteInstanceSelectionUI.tblInstanceList.column.nodeName:::Node name]]"}
		,{"DeleteInstanceSelectionUI.tblInstanceList.column.status","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DeleteInstanceSelectionUI.tblInstanceList.column.status:::Status]]"}
		// Delete Instance
		,{"InstanceSelectionTableModel.tblInstanceList.column.status.active","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::InstanceSelectionTableModel.tblInstanceList.column.status.active:::Active]]"}
		,{"InstanceSelectionTableModel.tblInstanceList.column.status.inactive","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::InstanceSelectionTableModel.tblInstanceList.column.status.inactive:::Inactive]]"}
		,{"InstanceSelectionUI.retrieveInstanceListMsg","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::InstanceSelectionUI.retrieveInstanceListMsg:::Retrieving instance list...]]"}

		// Add Instance
		,{"AddInstanceSelectionUI.lblAddInstanceDesc.desc","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::AddInstanceSelectionUI.lblAddInstanceDesc.desc:::Specify an instance name and select the node that you want to add to the cluster database ({0}).]]"}
		,{"AddInstanceSelectionUI.lblInstanceListDesc.desc","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::AddInstanceSelectionUI.lblInstanceListDesc.desc:::Following is the information about the existing instances of the cluster database \"{0}\".]]"}
		,{"AddInstanceSelectionUI.txtInstanceName.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::AddInstanceSelectionUI.txtInstanceName.text:::&Instance name:]]"}
		,{"AddInstanceSelectionUI.cmbNodeName.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::AddInstanceSelectionUI.cmbNodeName.text:::N&ode name:]]"}
		,{"AddInstanceSelectionUI.pwdWindowsServicePassword.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::AddInstanceSelectionUI.pwdWindowsServicePassword.text:::{0} Password]]"}

		// Template Management
		,{"TemplateMgmtUI.lblTemplateMgmtDesc.desc","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateMgmtUI.lblTemplateMgmtDesc.desc:::Select the template management operation you want to perform.]]"}
		,{"TemplateMgmtUI.rdbCreateTemplate.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateMgmtUI.rdbCreateTemplate.text:::&Create a database template]]"}
		,{"TemplateMgmtUI.rdbDeleteTemplate.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateMgmtUI.rdbDeleteTemplate.text:::&Delete a database template]]"}
		,{"CreateTemplateDetailsPane.lblTmpltName.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CreateTemplateDetailsPane.lblTmpltName.txt:::Template n&ame:]]"}
		,{"CreateTemplateDetailsPane.lblTmpltLoc.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CreateTemplateDetailsPane.lblTmpltLoc.txt:::Template &location:]]"}
		,{"CreateTemplateDetailsPane.btnTmpltLoc.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CreateTemplateDetailsPane.btnTmpltLoc.txt:::B&rowse...]]"}
		,{"CreateTemplateDetailsPane.lblTmpltDesc.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CreateTemplateDetailsPane.lblTmpltDesc.txt:::De&scription:]]"}

		//Create template options
		,{"CreateTemplateOptionsUI.lblCreateTemplateOptionsDesc.desc","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CreateTemplateOptionsUI.lblCreateTemplateOptionsDesc.desc:::A database template contains structural information of the source database e.g. database options, tablespaces, datafiles and initialization parameters. Additionally, it may contain user defined schemas and their data.]]"}
		,{"CreateTemplateOptionsUI.rdbCreateTemplateFromTmplt.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CreateTemplateOptionsUI.rdbCreateTemplateFromTmplt.text:::&Create template from an existing template]]"}
		,{"CreateTemplateOptionsUI.rdbCreateTemplateFromDB.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CreateTemplateOptionsUI.rdbCreateTemplateFromDB.text:::C&reate template from an existing database]]"}
		,{"CreateTemplateOptionsUI.cbxIncludeDatafiles.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CreateTemplateOptionsUI.cbxIncludeDatafiles.text:::&Include datafiles]]"}
		,{"CreateTemplateOptionsUI.lblCreateTemplateFromDBDesc.desc","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CreateTemplateOptionsUI.lblCreateTemplateFromDBDesc.desc:::Specify a database that can be used to create a template. You can also use remote connection string if you want to create structure only template from a database that is configured on a remote home. The selected database will have a downtime if archive log mode is not enabled and include datafiles is selected for template creation.]]"}
		,{"CreateTemplateOptionsUI.lblDatabases.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CreateTemplateOptionsUI.lblDatabases.text:::&Database:]]"}

		//DBUserCredentialsPane
		,{"DBUserCredentialsPane.lblSysDBADesc.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBUserCredentialsPane.lblSysDBADesc.description:::DBCA will connect to the database using OS based authentication. Database credentials may be needed if OS based authentication is disabled. Specify the credentials, if needed.]]"}
		,{"DBUserCredentialsPane.lblSysDBAUserDesc.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBUserCredentialsPane.lblSysDBAUserDesc.description:::Specify the SYSDBA user credentials.]]"}
		,{"DBUserCredentialsPane.lblUserName.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBUserCredentialsPane.lblUserName.text:::&User name:]]"}
		,{"DBUserCredentialsPane.lblUserPwd.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBUserCredentialsPane.lblUserPwd.text:::&Password:]]"}
		,{"DBUserCredentialsPane.lblTDEPwd.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBUserCredentialsPane.lblTDEPwd.text:::&TDE Wallet Password:]]"}
		,{"DBUserCredentialsPane.lblWinUserPwd.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBUserCredentialsPane.lblWinUserPwd.text:::O&racle home user password: ]]"}

		//Template select in create or delete of templates
		,{"DBTemplateSelectionUI.createTempalte.templateSelection.desc","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBTemplateSelectionUI.createTempalte.templateSelection.desc:::Select a source template to create the new template.]]"}
		,{"DBTemplateSelectionUI.deleteTemplate.templateSelection.desc","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBTemplateSelectionUI.deleteTemplate.templateSelection.desc:::Select a template to delete.]]"}

		//Database Components Option Screen
		,{"DBOptionsPane.lblDescription.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBOptionsPane.lblDescription.text:::Select the database components you want to configure.\n\nA component shown selected and disabled indicates that it is already configured on your database. Component dependencies would be auto-selected or deselected for the specified component.]]"}
		,{"DBOptionsPane.lblDescriptionForCreate.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBOptionsPane.lblDescriptionForCreate.text:::Select the standard database components you want to configure for use in your database. Oracle recommends that you always install these components in your database. Deselecting these components may cause you to no longer be able to choose some components on the subsequent page.]]"}
		,{"DBOptionsPane.lblDescriptionForConfigure.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBOptionsPane.lblDescriptionForConfigure.text:::A component shown selected and disabled indicates that it is already configured on your database. Component dependencies may be reflected upon selection or deselection of a specific component.]]"}
		,{"DBOptionsPane.lblComponent.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBOptionsPane.lblComponent.text:::Select Component]]"}
		,{"DBOptionsPane.lblTablespace.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBOptionsPane.lblTablespace.text:::Tablespace]]"}
		,{"DBOptionsPane.lblIncludeInPDBS.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBOptionsPane.lblIncludeInPDBS.text:::Include in PDBs]]"}
		,{ResourceKey.value(DBOptionType.OMS),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBOptionType.OMS):::Oracle &Label Security]]"}
		,{ResourceKey.value(DBOptionType.JSERVER),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBOptionType.JSERVER):::Oracle &JVM]]"}
		,{ResourceKey.value(DBOptionType.SPATIAL),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBOptionType.SPATIAL):::&Oracle Spatial]]"}
		,{ResourceKey.value(DBOptionType.IMEDIA),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBOptionType.IMEDIA):::Oracle &Multimedia]]"}
		,{ResourceKey.value(DBOptionType.XDB_PROTOCOLS),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBOptionType.XDB_PROTOCOLS):::Oracle &XML DB]]"}
		,{ResourceKey.value(DBOptionType.ORACLE_TEXT),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBOptionType.ORACLE_TEXT):::Oracle &Text]]"}
		,{ResourceKey.value(DBOptionType.SAMPLE_SCHEMA),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBOptionType.SAMPLE_SCHEMA):::Sample S&chemas]]"}
		,{ResourceKey.value(DBOptionType.CWMLITE),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBOptionType.CWMLITE):::O&racle OLAP]]"}
		,{ResourceKey.value(DBOptionType.APEX),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBOptionType.APEX):::Oracle &Application Express]]"}
		,{ResourceKey.value(DBOptionType.DV),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBOptionType.DV):::Oracle Database &Vault]]"}
		,{ResourceKey.value(DBOptionType.NET_EXTENSIONS),"[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ResourceKey.value(DBOptionType.NET_EXTENSIONS):::Oracle Database &Extensions for .NET]]"}

		//SampleSchemaPane
		,{"SampleSchemaPane.lblDescription.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::SampleSchemaPane.lblDescription.text:::Installing sample schema configures the Human Resources schema. The contents are stored under the {0} tablespace.]]"}
		,{"SampleSchemaPane.cbxSampleSchema.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::SampleSchemaPane.cbxSampleSchema.text:::Add s&ample schemas to the database]]"}
		,{"SampleSchemaPane.lblSystemPassword.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::SampleSchemaPane.lblSystemPassword.text:::System &User Password:]]"}

		//Data Vault & OLS configuration Screen
		,{"DVOLSConfigPane.cbxConfigDV.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DVOLSConfigPane.cbxConfigDV.text:::Configure Oracle Database &Vault]]"}
		,{"DVOLSConfigPane.lblCloneDVDescription.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DVOLSConfigPane.lblCloneDVDescription.text:::Database Vault credentials are not required while cloning a database in which it is already configured.]]"}
		,{"DVOLSConfigPane.lblDVOwner.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DVOLSConfigPane.lblDVOwner.text:::Database Vault &owner:]]"}
		,{"DVOLSConfigPane.lblDVOwnerPassword.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DVOLSConfigPane.lblDVOwnerPassword.text:::&Password:]]"}
		,{"DVOLSConfigPane.lblDVOwnerConfirmPassword.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DVOLSConfigPane.lblDVOwnerConfirmPassword.text:::Con&firm password:]]"}
		,{"DVOLSConfigPane.cbxCreateDVAccountManager.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DVOLSConfigPane.cbxCreateDVAccountManager.text:::&Create a separate account manager]]"}
		,{"DVOLSConfigPane.lblDVAccountManager.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DVOLSConfigPane.lblDVAccountManager.text:::&Account manager:]]"}
		,{"DVOLSConfigPane.lblDVAccountManagerPassword.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DVOLSConfigPane.lblDVAccountManagerPassword.text:::Pa&ssword:]]"}
		,{"DVOLSConfigPane.lblDVAccountManagerConfirmPassword.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DVOLSConfigPane.lblDVAccountManagerConfirmPassword.text:::Confi&rm password:]]"}

		,{"DVOLSConfigPane.cbxConfigOLS.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DVOLSConfigPane.cbxConfigOLS.text:::Configure Oracle &Label Security]]"}
		,{"DVOLSConfigPane.cbxConfigOLSWithOID.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DVOLSConfigPane.cbxConfigOLSWithOID.text:::Configure Oracle Label Security with O&ID]]"}
		,{"DVOLSConfigPane.lblLBACSysPassword.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DVOLSConfigPane.lblLBACSysPassword.text:::LBACS&YS password:]]"}
		,{"DVOLSConfigPane.lblOIDUserDN.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DVOLSConfigPane.lblOIDUserDN.text:::&User DN:]]"}
		,{"DVOLSConfigPane.lblOIDUserDNPassword.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DVOLSConfigPane.lblOIDUserDNPassword.text:::Pass&word:]]"}
		,{"DVOLSConfigPane.title.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DVOLSConfigPane.title.text:::Oracle &Database Vault & Oracle Label Security]]"}

		,{"SampleSchemaPane.title.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::SampleSchemaPane.title.text:::Sampl&e schemas]]"}
		,{"DBOptionsPane.title.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBOptionsPane.title.text:::Database &components]]"}

		// Character Sets.
		,{"CharacterSetPane.lblCharSetDesc.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CharacterSetPane.lblCharSetDesc.text:::The database character set determines how character data is stored in the database.]]"}
		,{"CharacterSetPane.lblDefaultCharSetDesc.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CharacterSetPane.lblDefaultCharSetDesc.text:::Character set is based on the language setting of this operating system.]]"}
		,{"CharacterSetPane.rdbDefaultCharSet.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CharacterSetPane.rdbDefaultCharSet.text:::Use OS &character set ({0})]]"}
		,{"CharacterSetPane.rdbUnicodeCharSet.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CharacterSetPane.rdbUnicodeCharSet.text:::Use &Unicode ({0})]]"}
		,{"CharacterSetPane.lblUnicodeCharSetDesc.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CharacterSetPane.lblUnicodeCharSetDesc.text:::Setting character set to Unicode ({0}) enables you to store multiple language groups.]]"}
		,{"CharacterSetPane.rdbCustomCharSet.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CharacterSetPane.rdbCustomCharSet.text:::Choose f&rom the list of character sets]]"}
		,{"CharacterSetPane.lblCustomCharacterSet.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CharacterSetPane.lblCustomCharacterSet.text:::D&atabase character set:]]"}
		,{"CharacterSetPane.cbxRecommendedCharSet.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CharacterSetPane.cbxRecommendedCharSet.text:::Sho&w recommended character sets only]]"}
		,{"CharacterSetPane.lblNationalCharSet.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CharacterSetPane.lblNationalCharSet.text:::Nat&ional character set:]]"}
		,{"CharacterSetPane.lblDefaulLanguage.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CharacterSetPane.lblDefaulLanguage.text:::Default &language:]]"}
		,{"CharacterSetPane.lblDefaultTerritory.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CharacterSetPane.lblDefaultTerritory.text:::Default &territory:]]"}

		// Sizing
		,{"MemorySizePane.lblBlockSizeDesc.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::MemorySizePane.lblBlockSizeDesc.text:::A block is the smallest unit of storage for allocation and for I/O. It cannot be changed once the database is created.]]"}
		,{"MemorySizePane.lblProcessesDesc.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::MemorySizePane.lblProcessesDesc.text:::Specify the maximum number of operating system user processes that can be simultaneously connected to this database. The value of this parameter includes the user processes and the Oracle background processes.]]"}
		,{"MemorySizePane.lblBlockSize.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::MemorySizePane.lblBlockSize.text:::B&lock size:]]"}
		,{"MemorySizePane.lblProcesses.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::MemorySizePane.lblProcesses.text:::&Processes:]]"}

		,{ResourceKey.value(SizeUnitType.BYTES),"BYTES"}

		// Connection mode
		,{"ConnectionModePane.lblDedicatedServerDesc.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ConnectionModePane.lblDedicatedServerDesc.text:::The database will allocate a dedicated resource for each client connection in this mode. Use this mode when the number of total client connections is expected to be small or when clients will be making persistent, long-running requests to the database.]]"}
		,{"ConnectionModePane.rdbDedicatedServer.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ConnectionModePane.rdbDedicatedServer.text:::&Dedicated server mode]]"}
		,{"ConnectionModePane.lblSharedServerDesc.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ConnectionModePane.lblSharedServerDesc.text:::The database will use a shared pool of allocated resources for all client connections in this mode.  Use this mode when a large number of users need to connect to the database simultaneously while efficiently utilizing system resources.]]"}
		,{"ConnectionModePane.rdbSharedServer.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ConnectionModePane.rdbSharedServer.text:::Sha&red server mode]]"}
		,{"ConnectionModePane.lblSharedServerCountDesc.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ConnectionModePane.lblSharedServerCountDesc.text:::Specify the number of Shared Servers, which will be the number of processes that will be created when the instance is started.]]"}
		,{"ConnectionModePane.lblSharedServerCount.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ConnectionModePane.lblSharedServerCount.text:::Shared ser&vers:]]"}

		,{"MemoryMgmtPane.rdbAMM.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::MemoryMgmtPane.rdbAMM.text:::Use &Automatic Memory Management]]"}
		,{"MemoryMgmtPane.lblAMMSize.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::MemoryMgmtPane.lblAMMSize.text:::Memory &target:]]"}
		,{"MemoryMgmtPane.rdbASMM.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::MemoryMgmtPane.rdbASMM.text:::&Use Automatic Shared Memory Management]]"}
		,{"MemoryMgmtPane.lblASMMSGASize.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::MemoryMgmtPane.lblASMMSGASize.text:::S&GA size:]]"}
		,{"MemoryMgmtPane.lblASMMPGASize.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::MemoryMgmtPane.lblASMMPGASize.text:::&PGA Size:]]"}
		,{"MemoryMgmtPane.rdbMSMM.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::MemoryMgmtPane.rdbMSMM.text:::Use Manual Share&d Memory Management]]"}
		,{"MemoryMgmtPane.lblMSMMSharedPoolSize.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::MemoryMgmtPane.lblMSMMSharedPoolSize.text:::Shared p&ool size:]]"}
		,{"MemoryMgmtPane.lblMSMMBufferCacheSize.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::MemoryMgmtPane.lblMSMMBufferCacheSize.text:::Buffer cache s&ize:]]"}
		,{"MemoryMgmtPane.lblMSMMJavaPoolSize.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::MemoryMgmtPane.lblMSMMJavaPoolSize.text:::&Java pool size:]]"}
		,{"MemoryMgmtPane.lblMSMMLargePoolSize.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::MemoryMgmtPane.lblMSMMLargePoolSize.text:::&Large pool size:]]"}
		,{"MemoryMgmtPane.lblMSMMPGASize.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::MemoryMgmtPane.lblMSMMPGASize.text:::&PGA size:]]"}
		,{"MemoryMgmtPane.totalAllocatedMemory.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::MemoryMgmtPane.totalAllocatedMemory.text:::Total memory for database {0} MB]]"}
		,{"MemoryMgmtPane.title.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::MemoryMgmtPane.title.text:::&Memory]]"}

		,{"MemorySizePane.title.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::MemorySizePane.title.text:::&Sizing]]"}
		,{"CharacterSetPane.title.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CharacterSetPane.title.text:::&Character sets]]"}
		,{"ConnectionModePane.title.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ConnectionModePane.title.text:::C&onnection mode]]"}

		// Template Data files Screen
		,{"TemplateDataFilesUI.lblTemplateDataFilesDesc.desc","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateDataFilesUI.lblTemplateDataFilesDesc.desc:::Specify whether you want to convert all database related file locations to Oracle Flexible Architecture (OFA), or you want to maintain the file locations in the template.]]"}
		,{"TemplateDataFilesUI.rdbSameDest.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateDataFilesUI.rdbSameDest.text:::&Maintain the file locations]]"}
		,{"TemplateDataFilesUI.lblMaintainFilesDesc.desc","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateDataFilesUI.lblMaintainFilesDesc.desc:::The location of the files in the template will be identical to the location of the files used in the source database.]]"}
		,{"TemplateDataFilesUI.rdbOFADest.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateDataFilesUI.rdbOFADest.text:::&Convert the file locations to use OFA structure]]"}
		,{"TemplateDataFilesUI.lblOFADesc.desc","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateDataFilesUI.lblOFADesc.desc:::The location of the files in the template will be converted to OFA. Converting the file locations to OFA is recommended if the system, where you will create a database using this template, may not have same directory structure.]]"}

		// Specify Nodes for new Cluster databases
		,{"NodeSelectionUI.tblNodeDetails.column.nodeName","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::NodeSelectionUI.tblNodeDetails.column.nodeName:::Node name]]"}
		,{"NodeSelectionUI.lblPageDesc.desc","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::NodeSelectionUI.lblPageDesc.desc:::Select the nodes on which you want to create the cluster database. The local node \"{0}\" should always be selected.]]"}
		,{"NodeSelectionUI.lblPageDesc.desc.racOne","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::NodeSelectionUI.lblPageDesc.desc.racOne:::Select the candidate nodes on which you want to create the RAC One Node database. The local node \"{0}\" should always be selected.]]"}
		,{"NodeSelectionUI.btnSelectAll.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::NodeSelectionUI.btnSelectAll.txt:::&Select all]]"}
		,{"NodeSelectionUI.btnDeSelectAll.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::NodeSelectionUI.btnDeSelectAll.txt:::&Deselect all]]"}

		// Database creation options
		,{"DBCreationOptionsPane.lblDescription.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCreationOptionsPane.lblDescription.text:::Select the database creation options.]]"}
		,{"DBCreationOptionsPane.cbxCreateDB.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCreationOptionsPane.cbxCreateDB.text:::&Create database]]"}
		,{"DBCreationOptionsPane.cbxGenerateTemplate.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCreationOptionsPane.cbxGenerateTemplate.text:::Save as a database &template]]"}
		,{"DBCreationOptionsPane.cbxGenerateScript.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCreationOptionsPane.cbxGenerateScript.text:::&Generate database creation scripts]]"}
		,{"DBCreationOptionsPane.lblGenerateScriptDest.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCreationOptionsPane.lblGenerateScriptDest.text:::&Destination directory:]]"}

		,{"DBCreationOptionsPane.btnGenerateScriptDestBrowse.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCreationOptionsPane.btnGenerateScriptDestBrowse.text:::Bro&wse...]]"}

		//Advanced Configuration Screen
		,{"AdvancedConfigOptionsPane.btnInitParamConfiguration.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::AdvancedConfigOptionsPane.btnInitParamConfiguration.text:::All Initialization &Parameters...]]"}
		,{"AdvancedConfigOptionsPane.btnStorageLocationCustomiztion.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::AdvancedConfigOptionsPane.btnStorageLocationCustomiztion.text:::C&ustomize Storage Locations...]]"}
		,{"AdvancedConfigOptionsPane.lblAdvConfigDesc.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::AdvancedConfigOptionsPane.lblAdvConfigDesc.text:::Following advanced configuration options can be used to configure initialization parameters and customize database storage locations.]]"}


		//For a11y
		,{"DBCreationOptions.accessibleDescription","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCreationOptions.accessibleDescription:::Select the database creation options.]]"}

		//Custom Scripts Page
		,{"CustomScriptsPane.lblScriptsPath.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CustomScriptsPane.lblScriptsPath.text:::Post DB cr&eation scripts:]]"}
		,{"CustomScriptsPane.btnBrowse.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CustomScriptsPane.btnBrowse.text:::Br&owse...]]"}
		,{"CustomScriptsPane.mlblScriptDescr.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CustomScriptsPane.mlblScriptDescr.text:::Specify the SQL scripts you want to run after the database is created. The scripts are run in the order listed below.]]"}

		// Network configuration
		,{"NetworkConfigUI.listenerSelectionPane.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::NetworkConfigUI.listenerSelectionPane.txt:::&Listener selection]]"}
		,{"NetworkConfigUI.dsConfigPane.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::NetworkConfigUI.dsConfigPane.txt:::&Directory service]]"}
		,{"NetworkConfigUI.dsIntgConfigPane.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::NetworkConfigUI.dsIntgConfigPane.txt:::&Directory service integration]]"}

		//SERVER POOL PAGE
		,{"ServerPoolUI.lblPageDesc.desc","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ServerPoolUI.lblPageDesc.desc:::Server pool is a group of servers that collectively work together to host database workload.\nSelect the Server pool from the existing list or specify the detail of a new Server pool to be used by database.]]"}
		,{"ServerPoolUI.rdbCreateNewSP.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ServerPoolUI.rdbCreateNewSP.txt:::&Create new Server pool for this database]]"}
		,{"ServerPoolUI.rdbUseExistingSP.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ServerPoolUI.rdbUseExistingSP.txt:::&Use existing Server pool for this database]]"}
		,{"ServerPoolUI.txtSPName.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ServerPoolUI.txtSPName.txt:::&Server pool name:]]"}
		,{"ServerPoolUI.txtPqSPName.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ServerPoolUI.txtPqSPName.txt:::&Parallel Query Server pool name:]]"}
		,{"ServerPoolUI.spnrCardinality.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ServerPoolUI.spnrCardinality.txt:::&Cardinality:]]"}
		,{"ServerPoolUI.spnrPqCardinality.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ServerPoolUI.spnrPqCardinality.txt:::Car&dinality:]]"}
		,{"ServerPoolUI.tblExistingSPs.column.spname","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ServerPoolUI.tblExistingSPs.column.spname:::Server pool name]]"}
		,{"ServerPoolUI.tblExistingSPs.column.cardinality","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ServerPoolUI.tblExistingSPs.column.cardinality:::Cardinality]]"}
		,{"ServerPoolUI.tblExistingSPs.column.category","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ServerPoolUI.tblExistingSPs.column.category:::Category]]"}

		// PDB management options
		,{"PDBMgmtOptionsUI.desc","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBMgmtOptionsUI.desc:::Select the operation that you want to perform in a Container database]]"}
		,{"PDBMgmtOptionsUI.rdbCreatePDB.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBMgmtOptionsUI.rdbCreatePDB.txt:::&Create a Pluggable database]]"}
		,{"PDBMgmtOptionsUI.rdbDeletePDB.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBMgmtOptionsUI.rdbDeletePDB.txt:::&Delete a Pluggable database]]"}
		,{"PDBMgmtOptionsUI.rdbUnplugPDB.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBMgmtOptionsUI.rdbUnplugPDB.txt:::&Unplug a Pluggable database]]"}
		,{"PDBMgmtOptionsUI.rdbConfigurePDB.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBMgmtOptionsUI.rdbConfigurePDB.txt:::Confi&gure a Pluggable database]]"}

		// Manage PDB
		,{"PDBCreationOptionsPane.rdbCreatePDB.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBCreationOptionsPane.rdbCreatePDB.text:::&Create a new Pluggable database from another PDB]]"}
		,{"PDBCreationOptionsPane.lblSelectPDB.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBCreationOptionsPane.lblSelectPDB.text:::&Select Pluggable database:]]"}
		,{"PDBCreationOptionsPane.rdbCreatePDBFromUnpluggedPDB.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBCreationOptionsPane.rdbCreatePDBFromUnpluggedPDB.text:::Create Pluggable database from an &unplugged PDB]]"}
		,{"PDBCreationOptionsPane.rdbCreatePDBFromArchive.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBCreationOptionsPane.rdbCreatePDBFromArchive.text:::Create from PDB arch&ive]]"}
		,{"PDBCreationOptionsPane.rdbCreatePDBFromFileSet.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBCreationOptionsPane.rdbCreatePDBFromFileSet.text:::Create using PDB &file set]]"}
		,{"PDBCreationOptionsPane.cbxCreateAsClone.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBCreationOptionsPane.cbxCreateAsClone.text:::Create &as clone]]"}
		,{"PDBCreationOptionsPane.lblPDBMetadataFile.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBCreationOptionsPane.lblPDBMetadataFile.text:::Pluggable database &metadata file:]]"}
		,{"PDBCreationOptionsPane.lblPDBDBFileBackup.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBCreationOptionsPane.lblPDBDBFileBackup.text:::Pluggable database &datafile backup:]]"}
		,{"PDBCreationOptionsPane.lblPDBArchiveLoc.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBCreationOptionsPane.lblPDBArchiveLoc.text:::Pluggable database archi&ve:]]"}
		,{"PDBCreationOptionsPane.btnPDBArchiveLoc.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBCreationOptionsPane.btnPDBArchiveLoc.text:::Br&owse...]]"}
		,{"PDBCreationOptionsPane.btnPDBDBFileBackup.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBCreationOptionsPane.btnPDBDBFileBackup.text:::B&rowse...]]"}
		,{"PDBCreationOptionsPane.btnPDBMetadataFile.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBCreationOptionsPane.btnPDBMetadataFile.text:::Bro&wse...]]"}

		,{"PDBCreationOptionsPane.pdbArchiveLocHeader.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBCreationOptionsPane.pdbArchiveLocHeader.text:::Select PDB archive location]]"}
		,{"PDBCreationOptionsPane.pdbBackupFileLocHeader.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBCreationOptionsPane.pdbBackupFileLocHeader.text:::Select PDB backup file location]]"}
		,{"PDBCreationOptionsPane.pdbMetadataFileHeader.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBCreationOptionsPane.pdbMetadataFileHeader.text:::Select PDB metadata file location]]"}
		,{"PDBCreationOptionsPane.txtPdbTDETransportSecret.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBCreationOptionsPane.txtPdbTDETransportSecret.text:::PDB TDE Key Transport Secret:]]"}

		// Unplug PDB
		,{"UnplugPDBPane.lblSelectPDB.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::UnplugPDBPane.lblSelectPDB.txt:::&Select Pluggable database:]]"}
		,{"UnplugPDBPane.rdbGeneratePDBFromArchive.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::UnplugPDBPane.rdbGeneratePDBFromArchive.text:::&Generate Pluggable database archive]]"}
		,{"UnplugPDBPane.rdbCreatePDBFromFileSet.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::UnplugPDBPane.rdbCreatePDBFromFileSet.text:::G&enerate Pluggable database file set]]"}
	,{"UnplugPDBPane.txtPdbTDETransportSecret.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::UnplugPDBPane.txtPdbTDETransportSecret.text:::PDB TDE Key Transport Secret:]]"}
	,{"UnplugPDBPane.txtPdbTDETransportSecretConfirmation.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::UnplugPDBPane.txtPdbTDETransportSecretConfirmation.text:::PDB TDE Key Transport Secret Confirmation:]]"}

		// PDBWizard PDB Options Screen
		,{"PDBOptionsPane.pdbStorageOptions.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBOptionsPane.pdbStorageOptions.txt:::PDB storage &options]]"}
		,{"PDBOptionsPane.dsConfigPane.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBOptionsPane.dsConfigPane.txt:::&Directory service]]"}
		,{"PDBOptionsPane.dataVaultAndOLS.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBOptionsPane.dataVaultAndOLS.txt:::Oracle Database &Vault and Oracle Label Security]]"}
		,{"PDBOptionsPane.mgmtOptionsPane.txt","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBOptionsPane.mgmtOptionsPane.txt:::&Enterprise Manager Database Express]]"}

		// PDB Wizard - PDB Identification Screen
		,{"PDBIdentificationOptionsUI.txtPDBName.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBIdentificationOptionsUI.txtPDBName.text:::&Pluggable database name:]]"}
		,{"PDBIdentificationOptionsUI.txtPDBAdminUserName.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBIdentificationOptionsUI.txtPDBAdminUserName.text:::&Administrator user name:]]"}
		,{"PDBIdentificationOptionsUI.pwdPDBAdminUserPwd.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBIdentificationOptionsUI.pwdPDBAdminUserPwd.text:::Ad&ministrator password:]]"}
		,{"PDBIdentificationOptionsUI.pwdPDBAdminUserConfirmPwd.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBIdentificationOptionsUI.pwdPDBAdminUserConfirmPwd.text:::&Confirm administrator password:]]"}
		,{"PDBIdentificationOptionsUI.cbxCreateNewAdmin.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBIdentificationOptionsUI.cbxCreateNewAdmin.text:::Cr&eate a new administrator]]"}
		,{"PDBIdentificationOptionsUI.cbxLockAllExistingPDBUsers.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBIdentificationOptionsUI.cbxLockAllExistingPDBUsers.text:::Lock all e&xisting PDB users]]"}

		// PDB Wizard - Storage options screen
		,{"PDBStorageOptionsPane.txtWorkArea.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBStorageOptionsPane.txtWorkArea.text:::&Work area:]]"}
		,{"PDBStorageOptionsPane.btnWorkAreaBrowse.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBStorageOptionsPane.btnWorkAreaBrowse.text:::Brows&e...]]"}
		,{"PDBStorageOptionsPane.cmbStorageType.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBStorageOptionsPane.cmbStorageType.text:::&Storage type:]]"}
		,{"PDBStorageOptionsPane.txtDBLocation.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBStorageOptionsPane.txtDBLocation.text:::Database &location:]]"}
		,{"PDBStorageOptionsPane.rdbUseOracleManaged.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBStorageOptionsPane.rdbUseOracleManaged.text:::&Use Oracle Managed Files]]"}
		,{"PDBStorageOptionsPane.rdbCommonLocation.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBStorageOptionsPane.rdbCommonLocation.text:::Specify &common location]]"}
		,{"PDBStorageOptionsPane.btnBrowse.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBStorageOptionsPane.btnBrowse.text:::B&rowse...]]"}
		,{"PDBStorageOptionsPane.cbxDefaultUserTblspace.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBStorageOptionsPane.cbxDefaultUserTblspace.text:::Create default user &tablespace]]"}
		,{"PDBStorageOptionsPane.lblPDBLocation.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBStorageOptionsPane.lblPDBLocation.text:::Specify the location for PDB datafiles.]]"}
		,{"PDBStorageOptionsPane.lblPDBOMFLocation.text","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBStorageOptionsPane.lblPDBOMFLocation.text:::Selected Container database is on OMF. PDB datafiles will be placed in the following location.]]"}
		// Dataguard
		,{"ConfigureDataGuard.lbldgTNSNamesoraFilePath","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ConfigureDataGuard.lbldgTNSNamesoraFilePath:::Location to create tnsnames.ora for dataguard configuration.]]"}

		// Application Splash & Logo Names
		,{"application.splash","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::application.splash:::/oracle/sysman/assistants/util/wizard/images/splash.png]]"}
		,{"application.logo","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::application.logo:::/oracle/sysman/assistants/util/wizard/images/logo.png]]"}
		,{"application.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::application.name:::Database Configuration Assistant]]"}

		//Wizard Pages Name and Tag list.
		,{"DBOperations.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBOperations.name:::Select Database Operation]]"}
		,{"DBOperations.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBOperations.tag:::Database Operation]]"}

		,{"DBCreationMode.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCreationMode.name:::Select Database Creation Mode]]"}
		,{"DBCreationMode.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCreationMode.tag:::Creation Mode]]"}

		,{"CreateTemplateOptions.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CreateTemplateOptions.name:::Select Template Creation Option]]"}
		,{"CreateTemplateOptions.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CreateTemplateOptions.tag:::Create Template Option]]"}
		
	  ,{"DBUserCredentials.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBUserCredentials.name:::Specify SYSDBA Credentials]]"}
	  ,{"DBUserCredentials.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBUserCredentials.tag:::SYSDBA Credentials]]"}
	  
		,{"DBTemplateSelection.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBTemplateSelection.name:::Select Database Template]]"}
		,{"DBTemplateSelection.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBTemplateSelection.tag:::Database Template]]"}

		,{"TemplateDataFiles.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateDataFiles.name:::Select File Locations Structure]]"}
		,{"TemplateDataFiles.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateDataFiles.tag:::File Location Structure]]"}

		,{"InstanceMgmtOptions.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::InstanceMgmtOptions.name:::Select Instance Operation]]"}
		,{"InstanceMgmtOptions.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::InstanceMgmtOptions.tag:::Instance Operation]]"}

		,{"DBSelection.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBSelection.name:::Select Source Database]]"}
		,{"DBSelection.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBSelection.tag:::Select Database]]"}

		,{"AddInstanceSelection.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::AddInstanceSelection.name:::Specify New Instance Details]]"}
		,{"AddInstanceSelection.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::AddInstanceSelection.tag:::Instance Details]]"}

		,{"InstanceSelection.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::InstanceSelection.name:::Select Instance for Deletion]]"}
		,{"InstanceSelection.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::InstanceSelection.tag:::Select Instance]]"}

		,{"DBConfigType.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBConfigType.name:::Select Database Deployment Type]]"}
		,{"DBConfigType.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBConfigType.tag:::Deployment Type]]"}

		,{"DBIdentification.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBIdentification.name:::Specify Database Identification Details]]"}
		,{"DBIdentification.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBIdentification.tag:::Database Identification]]"}

		,{"ManagementOptions.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ManagementOptions.name:::Specify Management Options]]"}
		,{"ManagementOptions.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ManagementOptions.tag:::Management Options]]"}

		,{"DeRegisterManagementOption.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DeRegisterManagementOption.name:::Select De-Register Management Option]]"}
		,{"DeRegisterManagementOption.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DeRegisterManagementOption.tag:::Management Option]]"}

		,{"DirServiceConfigOptions.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DirServiceConfigOptions.name:::Configure with Directory Service]]"}
		,{"DirServiceConfigOptions.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DirServiceConfigOptions.tag:::Directory Service Options]]"}

		,{"NodeSelection.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::NodeSelection.name:::Select List of Nodes]]"}
		,{"NodeSelection.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::NodeSelection.tag:::Nodes Selection]]"}

		,{"ServerPool.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ServerPool.name:::Select Server Pool Option]]"}
		,{"ServerPool.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ServerPool.tag:::Server Pool]]"}

		,{"NetworkConfig.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::NetworkConfig.name:::Specify Network Configuration Details]]"}
		,{"NetworkConfig.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::NetworkConfig.tag:::Network Configuration]]"}

		,{"ConnectionMode.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ConnectionMode.name:::Select Database Connection Mode]]"}
		,{"ConnectionMode.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ConnectionMode.tag:::Connection Mode]]"}

		,{"DBCredentials.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCredentials.name:::Specify Database User Credentials]]"}
		,{"DBCredentials.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCredentials.tag:::User Credentials]]"}

		,{"DBStorageOption.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBStorageOption.name:::Select Database Storage Option]]"}
		,{"DBStorageOption.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBStorageOption.tag:::Storage Option]]"}

		,{"FastRecoveryArea.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::FastRecoveryArea.name:::Select Fast Recovery Option]]"}
		,{"FastRecoveryArea.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::FastRecoveryArea.tag:::Fast Recovery Option]]"}

		,{"DBOptionsSelection.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBOptionsSelection.name:::Select Database Options]]"}
		,{"DBOptionsSelection.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBOptionsSelection.tag:::Database Options]]"}

		,{"CloneDBDVOLSConfigSelection.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CloneDBDVOLSConfigSelection.name:::Select Oracle Data Vault Config Option]]"}
		,{"CloneDBDVOLSConfigSelection.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CloneDBDVOLSConfigSelection.tag:::Data Vault Option]]"}

		,{"DVOLSConfigSelection.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DVOLSConfigSelection.name:::Select Oracle Data Vault Config Option]]"}
		,{"DVOLSConfigSelection.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DVOLSConfigSelection.tag:::Data Vault Option]]"}

		,{"ConfigurationParams.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ConfigurationParams.name:::Specify Configuration Options]]"}
		,{"ConfigurationParams.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ConfigurationParams.tag:::Configuration Options]]"}

		,{"DBCreationOptions.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCreationOptions.name:::Select Database Creation Option]]"}
		,{"DBCreationOptions.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCreationOptions.tag:::Creation Option]]"}

		,{"TemplateMgmt.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateMgmt.name:::Template Management]]"}
		,{"TemplateMgmt.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::TemplateMgmt.tag:::Template Management]]"}

		,{"PDBMgmtOptionsUI.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBMgmtOptionsUI.name:::Manage Pluggable Database Options]]"}
		,{"PDBMgmtOptionsUI.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBMgmtOptionsUI.tag:::Manage Pluggable Database Options]]"}

		,{"PDBCreationOptionsUI.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBCreationOptionsUI.name:::Create Pluggable Database Options]]"}
		,{"PDBCreationOptionsUI.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBCreationOptionsUI.tag:::Create Pluggable Database Options]]"}

		,{"PDBSelection.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBSelection.name:::Select Pluggable Database]]"}
		,{"PDBSelection.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBSelection.tag:::Select Pluggable Database]]"}
		,{"PDBSelection.accessibleDescription","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBSelection.accessibleDescription:::Select a Pluggable database.]]"}

		,{"progressPage.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::progressPage.name:::Progress Page]]"}
		,{"progressPage.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::progressPage.tag:::Progress Page]]"}

		,{"movecompletionPage.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::movecompletionPage.name:::Completion Page]]"}
		,{"movecompletionPage.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::movecompletionPage.tag:::Completion Page]]"}

		,{"managePluggableDatabasesPage.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::managePluggableDatabasesPage.name:::Manage Pluggable Databases]]"}
		,{"managePluggableDatabasesPage.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::managePluggableDatabasesPage.tag:::Manage Pluggable Databases]]"}

   		,{"OracleROml4pyConfigSelection.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::OracleROml4pyConfigSelection.name:::Oracle Machine Learning Configuration]]"}
		,{"OracleROml4pyConfigSelection.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::OracleROml4pyConfigSelection.tag:::Oracle Machine Learning]]"}

		,{"createPluggableDatabasePage.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::createPluggableDatabasePage.name:::Create Pluggable Database]]"}
		,{"createPluggableDatabasePage.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::createPluggableDatabasePage.tag:::Create Pluggable Database]]"}

		,{"pdbDBOption.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::pdbDBOption.name:::Pluggable Database Options]]"}
		,{"pdbDBOption.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::pdbDBOption.tag:::Pluggable Database Options]]"}

		,{"unplugDatabasePage.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::unplugDatabasePage.name:::Unplug Pluggable Database]]"}
		,{"unplugDatabasePage.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::unplugDatabasePage.tag:::Unplug Pluggable Database]]"}

		,{"deletePDB.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::deletePDB.name:::Delete Pluggable Database]]"}
		,{"deletePDB.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::deletePDB.tag:::Delete Pluggable Database]]"}

		,{"PDBList.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBList.name:::Pluggable Database List]]"}
		,{"PDBList.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::PDBList.tag:::Pluggable Database List]]"}

		,{"ConfigurePluggableDB.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ConfigurePluggableDB.name:::Pluggable Database Options]]"}
		,{"ConfigurePluggableDB.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ConfigurePluggableDB.tag:::Pluggable Database Options]]"}

		,{"AdvancedConfigOptions.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::AdvancedConfigOptions.name:::Advanced Configuration Options]]"}
		,{"AdvancedConfigOptions.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::AdvancedConfigOptions.tag:::Advanced Config Options]]"}

		,{"summaryPage.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::summaryPage.name:::Summary]]"}
		,{"summaryPage.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::summaryPage.tag:::Summary]]"}

		,{"validation.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::validation.tag:::Prerequisite Checks]]"}
		,{"validation.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::validation.name:::Prerequisite Checks]]"}

		,{"clonedbdvolsconfig.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::clonedbdvolsconfig.tag:::Database Vault Credentials]]"}
		,{"clonedbdvolsconfig.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::clonedbdvolsconfig.name:::Database Vault Credentials]]"}

		,{"managementOptionPage.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::managementOptionPage.tag:::Management Options]]"}
		,{"managementOptionPage.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::managementOptionPage.name:::Management Options]]"}

		,{"customizePDBFilesPage.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::customizePDBFilesPage.tag:::PDB Datafile Locations]]"}
		,{"customizePDBFilesPage.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::customizePDBFilesPage.name:::PDB Datafile Locations]]"}

		,{"completionPage.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::completionPage.name:::Finish]]"}
		,{"completionPage.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::completionPage.tag:::Finish]]"}

		,{"performChecks.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::performChecks.name:::Perform Prerequisite Checks]]"}
		,{"performChecks.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::performChecks.tag:::Prerequisite Checks]]"}

		,{"pdbIdOption.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::pdbIdOption.name:::Pluggable Database Identification]]"}
		,{"pdbIdOption.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::pdbIdOption.tag:::Pluggable Database Identification]]"}

		,{"DSManagementOptions.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DSManagementOptions.name:::Directory Service Management Options]]"}
		,{"DSManagementOptions.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DSManagementOptions.tag:::Directory Service Option]]"}

		,{"pdbIdOption.name","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::pdbIdOption.name:::Pluggable Database Identification Options]]"}
		,{"pdbIdOption.tag","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::pdbIdOption.tag:::PDB Identification]]"}

		// Progress/Status messages
		,{"UPDATE_UNDO_TBSP","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::UPDATE_UNDO_TBSP:::Updating undo tablespaces]]"}
		,{"UPDATE_REDO_LOG_GROUPS","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::UPDATE_REDO_LOG_GROUPS:::Updating redo log groups]]"}
		,{"VALIDATE_FOR_ADD_INSTANCE","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::VALIDATE_FOR_ADD_INSTANCE:::Validating new instance details]]"}
		,{"CONFIGURE_DIR_SERV_IN_DB","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::CONFIGURE_DIR_SERV_IN_DB:::Configure database with Directory Service]]"}
		,{"INIT_DEFAULT_CONFIG_STR","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::INIT_DEFAULT_CONFIG_STR:::Initializing Default Configuration.]]"}

		// Log locations
		,{"DBCA_LOG_LOCATION","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DBCA_LOG_LOCATION:::DBCA Log Location:]]"}
		,{"ALERT_LOG_LOCATION","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::ALERT_LOG_LOCATION:::Database Alert Log Location:]]"}

		// Move Database Operation
		,{"Move_database_validations.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Move_database_validations.description:::Move database validations]]"}
		,{"Move_database_Revert_initialization.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Move_database_Revert_initialization.description:::Initialization of revert of move database operation]]"}
		,{"Copy_configuration_files.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Copy_configuration_files.description:::Copy configuration files]]"}
		,{"Move_listeners.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Move_listeners.description:::Move listeners]]"}
		,{"Move_database.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Move_database.description:::Move database]]"}
		,{"Run_datapatch_and_recompilation.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Run_datapatch_and_recompilation.description:::Run datapatch and recompilation]]"}
		,{"Post_database_move.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Post_database_move.description:::Post move database operations]]"}
		,{"Post_move_custom_scripts.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Post_move_custom_scripts.description:::Post move custom scripts run]]"}
		,{"Two_stage_patch_validation.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Two_stage_patch_validation.description:::Two-stage RAC patch validation]]"}
		,{"Revert_initialization.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Revert_initialization.description:::Revert initialization]]"}
		,{"Source_database.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Source_database.description:::Source database]]"}
		,{"Source_database_operations.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Source_database_operations.description:::Source database operations]]"}
		,{"DB_compatible_version_validation.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::DB_compatible_version_validation.description:::DB compatible version validation]]"}
		,{"Oneoff_patch_validation.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Oneoff_patch_validation.description:::Oneoff patch validation]]"}
		,{"Copy_custom_config_files.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Copy_custom_config_files.description:::Copy custom configuration files]]"}
		,{"Move_tns_alias_entries.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Move_tns_alias_entries.description:::Move TNS alias entries]]"}
		,{"Move_ldap_entries.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Move_ldap_entries.description:::Move LDAP entries]]"}
		,{"Move_sqlnet_entries.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Move_sqlnet_entries.description:::Move profile configuration(sqlnet) entries]]"}
		,{"Copy_spfile.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Copy_spfile.description:::Copy server parameter file]]"}
		,{"Copy_password_file.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Copy_password_file.description:::Copy password file]]"}
		,{"Copy_timezone_files.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Copy_timezone_files.description:::Copy timezone files]]"}
		,{"Stop_listeners_from_source.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Stop_listeners_from_source.description:::Stop listener]]"}
		,{"Add_listeners_to_target.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Add_listeners_to_target.description:::Add listener entries]]"}
		,{"Modify_listeners_resource.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Modify_listeners_resource.description:::Modify listener resource]]"}
		,{"Start_listeners_from_target.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Start_listeners_from_target.description:::Start listener]]"}
		,{"Delete_listeners_from_source.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Delete_listeners_from_source.description:::Delete listener entry]]"}
		,{"Stop_database_instance.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Stop_database_instance.description:::Stop database instance]]"}
		,{"Disable_cluster_database.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Disable_cluster_database.description:::Disable cluster database]]"}
		,{"Modify_database_resource.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Modify_database_resource.description:::Modify database resource]]"}
		,{"Update_instance_entry.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Update_instance_entry.description:::Update database instance entry]]"}
		,{"Start_database_in_upgrade_mode_on_local_node.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Start_database_in_upgrade_mode_on_local_node.description:::Start database in upgrade mode]]"}
		,{"Start_pdbs_in_upgrade_mode.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Start_pdbs_in_upgrade_mode.description:::Start PDBs in upgrade mode]]"}
		,{"Enable_cluster_database.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Enable_cluster_database.description:::Enable cluster database]]"}
		,{"Start_database_instance.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Start_database_instance.description:::Start database instance]]"}
		,{"Run_datapatch.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Run_datapatch.description:::Run datapatch]]"}
		,{"Recompile_invalid_objects.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Recompile_invalid_objects.description:::Recompile invalid objects]]"}
		,{"Restart_database.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Restart_database.description:::Restart database]]"}
		,{"Enable_two_stage_patches_post_move.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Enable_two_stage_patches_post_move.description:::Enable two-stage patches after database move]]"}
		,{"Update_dba_directories.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Update_dba_directories.description:::Update dba directories]]"}
		,{"Finalize_database_move.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Finalize_database_move.description:::Finalize database move]]"}
		,{"Post_database_move_validation.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Post_database_move_validation.description:::Post database move validation]]"}
		,{"Run_custom_scripts.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Run_custom_scripts.description:::Run custom scripts]]"}
		,{"Run_custom_rollback_scripts.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Run_custom_rollback_scripts.description:::Run custom rollback scripts]]"}
		,{"Copy_dataguard_config_files.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Copy_dataguard_config_files.description:::Copy dataguard config files]]"}
		,{"Run_upgrade_timezone_scripts.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Run_upgrade_timezone_scripts.description:::Run upgrade timezone scripts]]"}
		,{"Run_fixTimezoneA_script.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Run_fixTimezoneA_script.description:::Run fixTimezoneA script]]"}
		,{"Stop_database_after_fixTZa_script.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Stop_database_after_fixTZa_script.description:::Stop database after fixTZa script]]"}
		,{"Start_database_in_upgrade_mode_for_fixTZb_script.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Start_database_in_upgrade_mode_for_fixTZb_script.description:::Start database in upgrade mode for fixTZb script]]"}
		,{"Start_pdbs_in_upgrade_mode_for_fixTZb_script.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Start_pdbs_in_upgrade_mode_for_fixTZb_script.description:::Start pdbs in upgrade mode for fixTZb script]]"}
		,{"Run_fixTimezoneB_script.description","[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCADialogLabelResID.java:::Run_fixTimezoneB_script.description:::Run fixTimezoneB script]]"}
	};
}
