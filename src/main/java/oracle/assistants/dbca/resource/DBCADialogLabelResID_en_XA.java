/*
 * Supplies the label, description, title and phase-name texts for the database configuration
 * assistant's dialogs for the en_XA locale. It does this as a Java ListResourceBundle backed by
 * one static table of key/value pairs. Most keys are literal strings. Others are built with
 * ResourceKey.value from enum constants such as DBOperationType, StorageType and DBOptionType, so
 * an enum constant and its label meet at one key. The only behaviour is handing that table to the
 * ResourceBundle machinery. That machinery turns the table into its lookup map the first time a
 * key is requested, and every later getString call reads from that map.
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
 * The class name ends in the locale suffix _en_XA, so ResourceBundle.getBundle chooses it only
 * when asked for that locale, or when the requested locale falls back to it. Renaming the class or
 * moving it out of this package stops the lookup from finding it under the base name
 * oracle.assistants.dbca.resource.DBCADialogLabelResID. Keys missing here are resolved through the
 * parent bundle chain that getBundle sets up. If no bundle in the chain has the key, getString
 * throws MissingResourceException.
 */
public class DBCADialogLabelResID_en_XA extends ListResourceBundle
{
  /**
   * Each inner array is one pair: a String key at index 0 and its text at index 1.
   * ListResourceBundle casts the key to String, so each ResourceKey.value(...) result must be a
   * String, and a null key or value fails when the map is built. Duplicate keys are allowed, and
   * the later pair overwrites the earlier one. For example, pdbIdOption.name and pdbIdOption.tag
   * appear twice, and lookups return the second values. Values containing {0} take one positional
   * argument. Under java.text.MessageFormat, the doubled '' around {0} in
   * CREATE_DB_OPERATION_TITLE_BAR_WITH_DB_NAME prints as one apostrophe.
   */
  private static final Object[][] mesgKey = {
          {"DB_OPERATIONS_PAGE_DESC_DIALOG"

           , "[PX][Select the operation that you want to perform. éëžéëžéë]"}
          ,
          
          {ResourceKey.value(DBOperationType.CREATE_DB), "[PX][&Create a database é]"}
          ,
          
          {ResourceKey.value(DBOperationType.CONFIGURE_DATABASE)

           , "[PX][C&onfigure an existing database éëžé]"}
              ,
              {ResourceKey.value(DBOperationType.DELETE_DATABASE), "[PX][&Delete database é]"}
          ,

          
          {ResourceKey.value(DBOperationType.MANAGE_TEMPLATE), "[PX][Manage &templates é]"}
          ,
              {ResourceKey.value(DBOperationType.MANAGE_PDB)

                 , "[PX][Manage &Pluggable databases éëž]"}
          ,

          {ResourceKey.value(DBOperationType.MANAGE_INSTANCE), "[PX][Oracle RAC database &Instance management éëžéëžé]"}
          ,
              {ResourceKey.value(DBOperationType.QUERY_DATABASE), "[PX][Q&uery database é]"}
          ,

          {ResourceKey.value(DBOperationType.MOVE_DATABASE), "[PX][Mov&e a database é]"}
          ,
          

          {"TemplateSelectionPane.btnTemplateDiscoveryPath.text", "[PX][&Change... é]"}
          ,
              {"TemplateSelectionPane.lblTemplateLocation.text"

                  , "[PX][Template location:  é]"}
              ,
              {"TemplateSelectionPane.tblTemplate.column.select", " "}
              ,
                  {"TemplateSelectionPane.tblTemplate.column.template"

                   , "[PX][Template name é]"}
              ,
              {"TemplateSelectionPane.tblTemplate.column.includeDatafile"

               , "[PX][Include datafiles é]"}
              ,
              {"TemplateSelectionPane.tblTemplate.column.details", "[PX][Details é]"}
              ,
              {"ASSISTANT_DBCA_TEMPLATE_DIRECTORY_CHANGE_PATH_TITLE", "[PX][Select path é]"}
              ,
              {"ASSISTANT_DBCA_TEMPLATE_DIRECTORY_CHANGE_APPROVE_BTN_NAME", "[PX][Select é]"}
              ,
              

          {"DBConfigTypeUI.templateSelection.description", "[PX][Select a template for your database.\n\nTemplates that include datafiles contain pre-created databases. They allow you to create a new database quickly. Use templates without datafiles only when necessary, such as when you need to change attributes like block size that cannot be altered after database creation. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"}
          , 
              {"DBConfigTypePane.lblDescription.text"

                  , "[PX][Select the type of database you want to create. éëžéëžéëž]"}
              ,
              {"DBConfigTypePane.lblDBConfigType.text", "[PX][&Database type: é]"}
              ,
              {"DBConfigTypePane.lblDBDeploymentType.text", "[PX][C&onfiguration type: é]"}
              ,
              {"DBConfigTypePane.lblDBManagementPolicy.text", "[PX][Database &Management Policy: éë]"}
              ,
              {"TemplateDetailsDialog.btnClose.text", "[PX][&Close é]"}
              ,
              {"TemplateDetailsDialog.btnSaveAsHtml.text", "[PX][&Save as HTML file... é]"}
              ,
              {"TemplateDetailsDialog.btnHelp.text", "[PX][&Help é]"}
              ,
              {"TemplateDetailsDialog_saveTemplate_dialog_title", "[PX][Save template details é]"}
              ,
              {"CREATE_DB_OPERATION_TITLE_BAR_WITH_DB_NAME", "[PX][Create ''{0}'' database é]"}
              ,
              {ResourceKey.value(DBConfigType.SI), "[PX][Oracle Single Instance database éëžé]"}
              ,
              {ResourceKey.value(SIDBConfigType.SEHA), "[PX][Oracle Standard Edition HA database éëžéë]"}
              ,
              {ResourceKey.value(DBConfigType.RAC), "[PX][Oracle Real Application Cluster (RAC) database éëžéëžéë]"}
              ,
              {ResourceKey.value(DBConfigType.RACONENODE), "[PX][Oracle RAC One Node database éëž]"}
          , 
          {ResourceKey.value(DBDeploymentType.ADMIN_MANAGED), "[PX][Admin Managed é]"}
          ,
              {ResourceKey.value(DBDeploymentType.POLICY_MANAGED), "[PX][Policy Managed é]"}
              ,
              {ResourceKey.value(DBManagementPolicy.AUTOMATIC), "[PX][Automatic é]"}
              ,
              {ResourceKey.value(DBManagementPolicy.RANK), "[PX][Rank é]"}
          , 
          {"DBCreationModeUI.rdbTypicalOpt.text", "[PX][&Typical configuration é]"}
          ,
              {"DBCreationModeUI.rdbAdvanceOpt.text", "[PX][Ad&vanced configuration é]"}
              , 
          {"TypicalDBCreationPane.txtGDBName.text", "[PX][&Global database name: é]"}
          ,
              
          {"TypicalDBCreationPane.cbxStorageType.text", "[PX][&Storage type: é]"}
              ,
              {ResourceKey.value(StorageType.FS), "[PX][File System é]"}
          ,
          {ResourceKey.value(StorageType.ASM), "[PX][Automatic Storage Management (ASM) éëžéë]"}
              ,
              {ResourceKey.value(StorageType.EXASCALE), "[PX][Exascale Storage é]"}
              ,
              
              {ResourceKey.value(StorageType.PMEMFS), "[PX][PMEM File Store é]"}
              ,
              {"TypicalDBCreationPane.txtStorageLoc.text", "[PX][&Database files location: éë]"}
              ,
              {"TypicalDBCreationPane.txtRecoveryLoc.text", "[PX][F&ast Recovery Area (FRA): éë]"}
              ,
              {"TypicalDBCreationPane.btnBrowseDestPath.text", "[PX][B&rowse... é]"}
              ,
          {"TypicalDBCreationPane.btnBrowseRecoveryPath.text", "[PX][Br&owse... é]"}
          ,
          {"TypicalDBCreationPane.cbxCharacterSet.text", "[PX][Database &character set: éë]"}
              ,
          {"TypicalDBCreationPane.txtStorageLoc.btnBrowse.text", "[PX][Select database area é]"}
          ,
          {"TypicalDBCreationPane.txtRecoveryLoc.btnBrowse.text", "[PX][Select Fast Recovery Area éë]"} 
          , 
          {"TypicalDBCreationPane.pwdAdminPassword.text", "[PX][Admin&istrative password: éë]"}
          ,
          {"TypicalDBCreationPane.pwdConfirmPassword.text", "[PX][Confirm &password: é]"} 
          , 
          
          {"ASM_PASSWORD", "[PX][AS&MSNMP Password: é]"}

              , 
          {"TypicalDBCreationPane.pwdWinUserPassword.text", "[PX][Oracle home &user password éë]"}
          ,
              {"TypicalDBCreationPane.pwdWinUserPassword.withUser.text", "[PX][{0} password é]"}
              ,
              {"TypicalDBCreationPane.cbxCDB.text", "[PX][Cr&eate as Container database éëž]"}
              ,
              {"TypicalDBCreationPane.txtPdbName.text", "[PX][P&luggable database name: éë]"}
              ,           
          {"DATABASE_SELECTION", "[PX][Select é]"}
              ,
              {"ConfigureDBSelectionUI.lblDBListUIDesc.description", "[PX][Select the database to configure. éëžé]"} 
                  , 
              {"DeleteDBSelectionUI.lblDBListUIDesc.description"
                   , "[PX][Select the database that you want to delete. All database files will be deleted. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"}
              , 
              {"AddInstanceSelectionUI.lblDBListUIDesc.description"

               , "[PX][Select an active cluster database to add an instance. éëžéëžéëžé]"}
              ,
                  {"DeleteInstanceSelectionUI.lblDBListUIDesc.description"

                   , "[PX][Select an active cluster database to delete an instance. éëžéëžéëžéë]"}
              ,
                  {"CreatePDBSelectionUI.lblDBListUIDesc.description"

                    , "[PX][Select a Container database within which Pluggable database needs to be created. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"}
              ,
                  {"ConfigurePDBSelectionUI.lblDBListUIDesc.description"

                    , "[PX][Select a Container database within which Pluggable database needs to be configured. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"}
              ,
                  {"DeletePDBSelectionUI.lblDBListUIDesc.description"

                    , "[PX][Select a Container database within which Pluggable database needs to be deleted. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"}
              ,
                  {"UnplugPDBSelectionUI.lblDBListUIDesc.description"

                    , "[PX][Select a Container database within which Pluggable database needs to be unplugged. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"}
              ,

          {"MoveDBSelectionUI.lblDBListUIDesc.description", "[PX][Select the database that you want to move and patch. éëžéëžéëžé]"}
          ,
          
          {"DBIdentificationUI.txtGDBName.text", "[PX][&Global database name: é]"}
          , 
          {"DBIdentificationUI.lblDBDetailsDesc.description", "[PX][Provide a unique database identifier information. An Oracle Database is uniquely identified by a Global database name, typically of the form \"name.domain\". \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]"}
              ,
              {"DBIdentificationUI.txtSID.si.text", "[PX][&SID: é]"}
              , 
              {"DBIdentificationUI.txtSID.rac.text", "[PX][&SID Prefix: é]"}

              , 
          {"DBIdentificationUI.txtSrvName.text", "[PX][S&ervice name: é]"}
          ,
          {"SERV_DESC_LABEL", "[PX][Database Service name is used by applications to connect to RAC One Node database. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"}
          ,
          {"DBIdentificationUI.cbxCDB.text", "[PX][&Create as Container database éëž]"}
          ,
          
          {"DBIdentificationUI.lblCDBDesc.description", "[PX][A Container database can be used for consolidating multiple databases into a single database, and it enables database virtualization. A Container database (CDB) can have zero or more pluggable databases (PDB). \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]"}
          ,                
          {"DBIdentificationUI.lblCDBTmpltDesc.description", "[PX][The Container database will be created with Pluggable databases as specified in the template {0}. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]"}
          ,
          {"DBIdentificationUI.lblCDBTmpltAddtionalPDBDesc.description", "[PX][The Container database will be created with Pluggable databases as specified in the template {0}. Additonal Pluggable databases can be created by specifying the inputs to the following fields. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"}
          ,
              {"DBIdentificationUI.rdbDoNotCreatePDB.text", "[PX][C&reate an empty Container database éëžéë]"} 
                  ,
                  {"DBIdentificationUI.rdbCreatePDBs.text", "[PX][Cre&ate a Container database with one or more PDBs éëžéëžéëžé]"}
                  , 
              {"DBIdentificationUI.spnrNoOfPDB.text", "[PX][N&umber of PDBs: é]"}
              , 
              {"DBIdentificationUI.txtPdbName.rac.text", "[PX][&PDB name prefix: é]"} 
                  , 
              {"DBIdentificationUI.txtPdbName.si.text", "[PX][&PDB name: é]"}
              ,
              {"DBIdentificationUI.cbxUseLocalUndo.text", "[PX][Use &Local Undo tablespace for PDBs éëžéë]"}
              ,
              {"DBStorageOptionsPane.lblFromTemplateDescription.text", "[PX][Storage type and location for database files will be picked up from the specified template ({0}). \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]"}
              ,
              {"DBStorageOptionsPane.rdbFromTemplate.text", "[PX][Use &template file for database storage attributes éëžéëžéëžé]"}
              ,
              {"DBStorageOptionsPane.rdbCustomLocation.text", "[PX][Use &following for the database storage attributes éëžéëžéëžé]"}
              ,
              {"DBStorageOptionsPane.lblCustomLocationDescription.text", "[PX][All the database files will be put at the specified location below. You can customize the name and location of each datafile in the subsequent screen. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"}
              ,
              {"DBStorageOptionsPane.lblStorageType.text", "[PX][&Database files storage type: éëž]"}
              ,
              {"DBStorageOptionsPane.lblStorageLocation.text", "[PX][Database files &location: éë]"}
              ,
          {"DBStorageOptionsPane.btnBrowse.text", "[PX][B&rowse... é]"}
          ,
              {"DBStorageOptionsPane.lblPMEMMount.text", "[PX][&PMEM Mount é]"}
          ,
          
          {"DBStorageOptionsPane.btnPMEMBrowse.text", "[PX][Bro&wse... é]"}
          ,
          
          {"DBStorageOptionsPane.lblOMFDescription.text", "[PX][Oracle Managed files option will enable Oracle to automatically generate the names of the datafiles for simplified database management. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]"}
          ,
          {"DBStorageOptionsPane.cbxOMF.text", "[PX][Use &Oracle-Managed Files (OMF) éëžé]"}
          ,
              {"DBStorageOptionsPane.btnMultiplexRedoControleFiles.text", "[PX][&Multiplex redo logs and control files... éëžéëžé]"}
                  ,
                  {"DBStorageOptionsPane.btnVariables.text", "[PX][File location &variables... éëž]"} 
                      , 
                      {"FastRecoveryAreaPane.lblDescription.text", "[PX][Choose the recovery options for the database. éëžéëžéë]"}
                      , 
                  {"FastRecoveryAreaPane.cbxSpecifyFRA.text", "[PX][Specify &Fast Recovery Area éëž]"} 
                      , 
                      {"FastRecoveryAreaPane.lblFRAStorageType.text", "[PX][Recovery files &storage type: éëž]"}
                      , 
              {"FastRecoveryAreaPane.lblFRALocation.text", "[PX][Fast &Recovery Area: é]"}

              , 
          {"FastRecoveryAreaPane.btnBrowse.text", "[PX][Bro&wse... é]"}
          ,
              {"FastRecoveryAreaPane.lblFRASize.text", "[PX][Fast Recovery Area si&ze: éë]"}
              , 
          {"FastRecoveryAreaPane.cbxEnableArchive.text", "[PX][&Enable archiving é]"}
          ,
              {"FastRecoveryAreaPane.btnArchiveModeParams.text", "[PX][Edit &archive mode parameters... éëžé]"}
              , 
          {"DBCredentialsPane.lblDescription.text", "[PX][You must specify passwords for the following user accounts in the new database for security reasons. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"}
          ,
          {"DBCredentialsPane.lblPwd.text", "[PX][&Password:  é]"}
          ,
              {"DBCredentialsPane.lblCnfrmPwd.text", "[PX][&Confirm password:  é]"}
          ,
              {"DBCredentialsPane.lblPwdCol.text", "[PX][Password é]"}
              ,
              {"DBCredentialsPane.lblCnfrmCol.text", "[PX][Confirm password é]"} 
              , 
              {"DBCredentialsPane.lblSys.text", "[PX][&SYS é]"}

     , {"DBCredentialsPane.lblSystem.text", "S&YSTEM"}

     , {"DBCredentialsPane.lblPDBAdmin.text", "PDB&ADMIN"}

     , {"DBCredentialsPane.lblDBSNMP.text"

    , "&DBSNMP"}

     , {"DBCredentialsPane.lblASMSNMP.text", "ASMSN&MP"}

     , {"DBCredentialsPane.rdbSamePwd.text", "[PX][&Use the same administrative password for all accounts éëžéëžéëžéë]"}

     , {"DBCredentialsPane.rdbDiffPwd.text", "[PX][Use &different administrative passwords éëžéëž]"}

          , 
          {"DBCredentialsPane.winUserDesc.text", "[PX][The database Oracle home is installed with a Oracle home user ({0}). Windows service for the database will be configured to run as Oracle home user account. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]"} 
              , 
              {"DBCredentialsPane.lblWinUserPwd.text", "[PX][O&racle home user password:  éëž]"}
              , 
              {"DBCredentialsPane.Admin", "[PX][Admin é]"} 
                   , 
              
          {"DBSelectionUI.retrieveDBListMsg", "[PX][Retrieving database List... éëž]"} 
              , 
                   
          {"DBSelection.accessibleDescription", "[PX][Select the database to configure. éëžé]"}
          ,
                   {"DBSelectionPane.tblDBList.column.select", " "}
          , 
                   {"DBSelectionPane.tblDBList.column.db", "[PX][Database é]"}
          ,
                   {"DBSelectionPane.tblDBList.column.localInstance", "[PX][Local instance é]"}
          ,
                   {"DBSelectionPane.tblDBList.column.running", "[PX][Running é]"}
          , 
                   {"DBSelectionPane.tblDBList.column.active", "[PX][Active é]"}
          , 
                   {"DBSelectionPane.tblDBList.column.type", "[PX][Type é]"}

              ,
              
          {"DBSelectionTableModel.Yes", "[PX][Yes é]"} 
              , 
          {"DBSelectionTableModel.No", "[PX][No é]"} 
              , 
          {"DBSelectionTableModel." + ResourceKey.value(DBConfigType.SI), "[PX][Single Instance é]"}
          ,
              
          {"InstanceMgmtOptionsUI.instanceMgmtDesc.desc", "[PX][Select the instance management operation that you want to perform. éëžéëžéëžéëžéë]"}
          ,
              {"InstanceMgmtOptionsUI.rdbAddInstance.text", "[PX][&Add an instance é]"} 
                  ,                
                  {"InstanceMgmtOptionsUI.rdbDeleteInstance.text", "[PX][&Delete an instance é]"}
                  ,
                  {"DeleteInstanceSelectionUI.lblInstanceDesc.desc", "[PX][Select an instance to be deleted from the cluster database ({0}). éëžéëžéëžéëžéë]"}
                  ,
                  {"DeleteInstanceSelectionUI.tblInstanceList.column.select", " "}
                  ,
                  {"DeleteInstanceSelectionUI.tblInstanceList.column.instanceName", "[PX][Instance name é]"}
                  ,
                  {"DeleteInstanceSelectionUI.tblInstanceList.column.nodeName", "[PX][Node name é]"}
              ,
          {"DeleteInstanceSelectionUI.tblInstanceList.column.status", "[PX][Status é]"}
          ,
              {"InstanceSelectionTableModel.tblInstanceList.column.status.active", "[PX][Active é]"}
                  ,
                  {"InstanceSelectionTableModel.tblInstanceList.column.status.inactive", "[PX][Inactive é]"}
                  , 
              {"InstanceSelectionUI.retrieveInstanceListMsg", "[PX][Retrieving instance list... éëž]"}
              , 
          {"AddInstanceSelectionUI.lblAddInstanceDesc.desc", "[PX][Specify an instance name and select the node that you want to add to the cluster database ({0}). \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]"}
              ,               
              {"AddInstanceSelectionUI.lblInstanceListDesc.desc", "[PX][Following is the information about the existing instances of the cluster database \"{0}\". \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]"}
                  ,               
          {"AddInstanceSelectionUI.txtInstanceName.text", "[PX][&Instance name: é]"}
          ,

          {"AddInstanceSelectionUI.cmbNodeName.text", "[PX][N&ode name: é]"} 
              ,           
          {"AddInstanceSelectionUI.pwdWindowsServicePassword.text", "[PX][{0} Password é]"}
          ,
              
          {"TemplateMgmtUI.lblTemplateMgmtDesc.desc", "[PX][Select the template management operation you want to perform. éëžéëžéëžéëžé]"} 
                  ,               
              {"TemplateMgmtUI.rdbCreateTemplate.text", "[PX][&Create a database template éëž]"} 
                  , 
              {"TemplateMgmtUI.rdbDeleteTemplate.text", "[PX][&Delete a database template éëž]"} 
                  ,
          
          {"CreateTemplateDetailsPane.lblTmpltName.txt", "[PX][Template n&ame: é]"}
          ,
          {"CreateTemplateDetailsPane.lblTmpltLoc.txt", "[PX][Template &location: é]"} 
              , 
          {"CreateTemplateDetailsPane.btnTmpltLoc.txt", "[PX][B&rowse... é]"}
          ,
              {"CreateTemplateDetailsPane.lblTmpltDesc.txt", "[PX][De&scription: é]"}
              ,           
          {"CreateTemplateOptionsUI.lblCreateTemplateOptionsDesc.desc", "[PX][A database template contains structural information of the source database e.g. database options, tablespaces, datafiles and initialization parameters. Additionally, it may contain user defined schemas and their data. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]"}
          ,               
              {"CreateTemplateOptionsUI.rdbCreateTemplateFromTmplt.text", "[PX][&Create template from an existing template éëžéëžé]"} 
                  , 
              {"CreateTemplateOptionsUI.rdbCreateTemplateFromDB.text", "[PX][C&reate template from an existing database éëžéëžé]"}
               , 
              {"CreateTemplateOptionsUI.cbxIncludeDatafiles.text", "[PX][&Include datafiles é]"}
              
                  , 
              {"CreateTemplateOptionsUI.lblCreateTemplateFromDBDesc.desc", "[PX][Specify a database that can be used to create a template. You can also use remote connection string if you want to create structure only template from a database that is configured on a remote home. The selected database will have a downtime if archive log mode is not enabled and include datafiles is selected for template creation. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"}
              ,               
          {"CreateTemplateOptionsUI.lblDatabases.text", "[PX][&Database: é]"}
          , 
          {"DBUserCredentialsPane.lblSysDBADesc.description", "[PX][DBCA will connect to the database using OS based authentication. Database credentials may be needed if OS based authentication is disabled. Specify the credentials, if needed. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]"}
               , 
              {"DBUserCredentialsPane.lblSysDBAUserDesc.description", "[PX][Specify the SYSDBA user credentials. éëžéë]"}
              ,           
          {"DBUserCredentialsPane.lblUserName.text", "[PX][&User name: é]"}
          ,
          {"DBUserCredentialsPane.lblUserPwd.text", "[PX][&Password: é]"}
                  , 

              {"DBUserCredentialsPane.lblTDEPwd.text", "[PX][&TDE Wallet Password: é]"}               
              ,

          {"DBUserCredentialsPane.lblWinUserPwd.text", "[PX][O&racle home user password:  éëž]"} 
              , 
          {"DBTemplateSelectionUI.createTempalte.templateSelection.desc", "[PX][Select a source template to create the new template. éëžéëžéëžé]"}
          ,               
              {"DBTemplateSelectionUI.deleteTemplate.templateSelection.desc", "[PX][Select a template to delete. éëž]"} 
                  ,

          {"DBOptionsPane.lblDescription.text", "[PX][Select the database components you want to configure.\n\nA component shown selected and disabled indicates that it is already configured on your database. Component dependencies would be auto-selected or deselected for the specified component. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"}
          , 
          {"DBOptionsPane.lblDescriptionForCreate.text", "[PX][Select the standard database components you want to configure for use in your database. Oracle recommends that you always install these components in your database. Deselecting these components may cause you to no longer be able to choose some components on the subsequent page. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]"}
              , 
          {"DBOptionsPane.lblDescriptionForConfigure.text", "[PX][A component shown selected and disabled indicates that it is already configured on your database. Component dependencies may be reflected upon selection or deselection of a specific component. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"}

              , 
          {"DBOptionsPane.lblComponent.text", "[PX][Select Component é]"}
          ,
                   {"DBOptionsPane.lblTablespace.text", "[PX][Tablespace é]"}
          ,

          {"DBOptionsPane.lblIncludeInPDBS.text", "[PX][Include in PDBs é]"} 
                  , 
                   {ResourceKey.value(DBOptionType.OMS), "[PX][Oracle &Label Security é]"}
          ,
                   {ResourceKey.value(DBOptionType.JSERVER), "[PX][Oracle &JVM é]"}
          ,
                   {ResourceKey.value(DBOptionType.SPATIAL), "[PX][&Oracle Spatial é]"}
          ,
              {ResourceKey.value(DBOptionType.IMEDIA), "[PX][Oracle &Multimedia é]"}
          , 
              {ResourceKey.value(DBOptionType.XDB_PROTOCOLS), "[PX][Oracle &XML DB é]"}
              ,
              {ResourceKey.value(DBOptionType.ORACLE_TEXT), "[PX][Oracle &Text é]"}
              ,
          {ResourceKey.value(DBOptionType.SAMPLE_SCHEMA), "[PX][Sample S&chemas é]"} 
              , 
          {ResourceKey.value(DBOptionType.CWMLITE), "[PX][O&racle OLAP é]"}

               ,

          {ResourceKey.value(DBOptionType.APEX), "[PX][Oracle &Application Express éëž]"}              

              ,
              {ResourceKey.value(DBOptionType.DV), "[PX][Oracle Database &Vault é]"}                
              ,          

          {ResourceKey.value(DBOptionType.NET_EXTENSIONS), "[PX][Oracle Database &Extensions for .NET éëžéë]"}         

          ,
              {"SampleSchemaPane.lblDescription.text", "[PX][Installing sample schema configures the Human Resources schema. The contents are stored under the {0} tablespace. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"}
              ,
              {"SampleSchemaPane.cbxSampleSchema.text", "[PX][Add s&ample schemas to the database éëžéë]"} 
                  , 
          {"SampleSchemaPane.lblSystemPassword.text", "[PX][System &User Password: é]"} 
          , 

          {"DVOLSConfigPane.cbxConfigDV.text", "[PX][Configure Oracle Database &Vault éëžé]"}
          ,
          {"DVOLSConfigPane.lblCloneDVDescription.text", "[PX][Database Vault credentials are not required while cloning a database in which it is already configured. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"}
          ,
              {"DVOLSConfigPane.lblDVOwner.text", "[PX][Database Vault &owner: é]"} 
                  , 
              {"DVOLSConfigPane.lblDVOwnerPassword.text", "[PX][&Password: é]"} 
                  , 
          {"DVOLSConfigPane.lblDVOwnerConfirmPassword.text", "[PX][Con&firm password: é]"} 
  
              , 
          {"DVOLSConfigPane.cbxCreateDVAccountManager.text", "[PX][&Create a separate account manager éëžéë]"}
          ,
          {"DVOLSConfigPane.lblDVAccountManager.text", "[PX][&Account manager: é]"} 
              , 
          {"DVOLSConfigPane.lblDVAccountManagerPassword.text", "[PX][Pa&ssword: é]"} 
              , 
          {"DVOLSConfigPane.lblDVAccountManagerConfirmPassword.text", "[PX][Confi&rm password: é]"} 

              , 
          {"DVOLSConfigPane.cbxConfigOLS.text", "[PX][Configure Oracle &Label Security éëžé]"}
          ,
          {"DVOLSConfigPane.cbxConfigOLSWithOID.text", "[PX][Configure Oracle Label Security with O&ID éëžéëžé]"}
          , 
              {"DVOLSConfigPane.lblLBACSysPassword.text", "[PX][LBACS&YS password: é]"} 
                  , 
          
          {"DVOLSConfigPane.lblOIDUserDN.text", "[PX][&User DN: é]"} 
          ,
                       {"DVOLSConfigPane.lblOIDUserDNPassword.text", "[PX][Pass&word: é]"} 
          ,
              {"DVOLSConfigPane.title.text", "[PX][Oracle &Database Vault & Oracle Label Security éëžéëžéë]"} 
                    , 
            {"SampleSchemaPane.title.text", "[PX][Sampl&e schemas é]"} 
                   , 
            {"DBOptionsPane.title.text", "[PX][Database &components é]"}

              ,                         
                
          {"CharacterSetPane.lblCharSetDesc.text", "[PX][The database character set determines how character data is stored in the database. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"}
          ,               
          {"CharacterSetPane.lblDefaultCharSetDesc.text", "[PX][Character set is based on the language setting of this operating system. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"}
          , 
          {"CharacterSetPane.rdbDefaultCharSet.text", "[PX][Use OS &character set ({0}) éëž]"} 
              , 
          {"CharacterSetPane.rdbUnicodeCharSet.text", "[PX][Use &Unicode ({0}) é]"} 
              , 
          {"CharacterSetPane.lblUnicodeCharSetDesc.text", "[PX][Setting character set to Unicode ({0}) enables you to store multiple language groups. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]"} 
                  ,
          {"CharacterSetPane.rdbCustomCharSet.text", "[PX][Choose f&rom the list of character sets éëžéëž]"} 
                  ,           
                  {"CharacterSetPane.lblCustomCharacterSet.text", "[PX][D&atabase character set: éë]"}
          ,
              {"CharacterSetPane.cbxRecommendedCharSet.text", "[PX][Sho&w recommended character sets only éëžéëž]"}
          ,           
          {"CharacterSetPane.lblNationalCharSet.text", "[PX][Nat&ional character set: éë]"}

              ,                
          {"CharacterSetPane.lblDefaulLanguage.text", "[PX][Default &language: é]"} 
          ,
          {"CharacterSetPane.lblDefaultTerritory.text", "[PX][Default &territory: é]"}

                  , 
          {"MemorySizePane.lblBlockSizeDesc.text", "[PX][A block is the smallest unit of storage for allocation and for I/O. It cannot be changed once the database is created. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]"} 
              ,
          {"MemorySizePane.lblProcessesDesc.text", "[PX][Specify the maximum number of operating system user processes that can be simultaneously connected to this database. The value of this parameter includes the user processes and the Oracle background processes. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]"} 
                  ,
          {"MemorySizePane.lblBlockSize.text", "[PX][B&lock size: é]"}
          ,
                   {"MemorySizePane.lblProcesses.text", "[PX][&Processes: é]"}
          ,                     
          
          {ResourceKey.value(SizeUnitType.BYTES), "BYTES"}              
              ,                     
                   
          {"ConnectionModePane.lblDedicatedServerDesc.text", "[PX][The database will allocate a dedicated resource for each client connection in this mode. Use this mode when the number of total client connections is expected to be small or when clients will be making persistent, long-running requests to the database. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"}
          ,
                   {"ConnectionModePane.rdbDedicatedServer.text", "[PX][&Dedicated server mode é]"}
          , 
                   {"ConnectionModePane.lblSharedServerDesc.text", "[PX][The database will use a shared pool of allocated resources for all client connections in this mode.  Use this mode when a large number of users need to connect to the database simultaneously while efficiently utilizing system resources. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]"}
          , 
                   {"ConnectionModePane.rdbSharedServer.text", "[PX][Sha&red server mode é]"}
          , 
              {"ConnectionModePane.lblSharedServerCountDesc.text", "[PX][Specify the number of Shared Servers, which will be the number of processes that will be created when the instance is started. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]"} 
                  ,  
                   {"ConnectionModePane.lblSharedServerCount.text", "[PX][Shared ser&vers: é]"}
          

                  , 
          {"MemoryMgmtPane.rdbAMM.text", "[PX][Use &Automatic Memory Management éëžé]"}
          , 
          {"MemoryMgmtPane.lblAMMSize.text", "[PX][Memory &target: é]"}
          ,
                  {"MemoryMgmtPane.rdbASMM.text", "[PX][&Use Automatic Shared Memory Management éëžéëž]"} 
                      , 
              {"MemoryMgmtPane.lblASMMSGASize.text", "[PX][S&GA size: é]"}
              , 
          {"MemoryMgmtPane.lblASMMPGASize.text", "[PX][&PGA Size: é]"}
          ,
                  {"MemoryMgmtPane.rdbMSMM.text", "[PX][Use Manual Share&d Memory Management éëžéë]"} 
                      , 
              {"MemoryMgmtPane.lblMSMMSharedPoolSize.text", "[PX][Shared p&ool size: é]"}
              , 
                       {"MemoryMgmtPane.lblMSMMBufferCacheSize.text", "[PX][Buffer cache s&ize: é]"} 
                       , 
          {"MemoryMgmtPane.lblMSMMJavaPoolSize.text", "[PX][&Java pool size: é]"}
          ,
                       {"MemoryMgmtPane.lblMSMMLargePoolSize.text", "[PX][&Large pool size: é]"} 
                       , 
          {"MemoryMgmtPane.lblMSMMPGASize.text", "[PX][&PGA size: é]"}
          , 
          {"MemoryMgmtPane.totalAllocatedMemory.text", "[PX][Total memory for database {0} MB éëžé]"}
          ,
          {"MemoryMgmtPane.title.text", "[PX][&Memory é]"} 
                  , 
          {"MemorySizePane.title.text", "[PX][&Sizing é]"}

              , 
          {"CharacterSetPane.title.text", "[PX][&Character sets é]"}              
              , 
          {"ConnectionModePane.title.text", "[PX][C&onnection mode é]"}


              , 
          {"TemplateDataFilesUI.lblTemplateDataFilesDesc.desc", "[PX][Specify whether you want to convert all database related file locations to Oracle Flexible Architecture (OFA), or you want to maintain the file locations in the template. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"} 
                  ,
                  {"TemplateDataFilesUI.rdbSameDest.text", "[PX][&Maintain the file locations éëž]"} 
                  ,          
          {"TemplateDataFilesUI.lblMaintainFilesDesc.desc", "[PX][The location of the files in the template will be identical to the location of the files used in the source database. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]"} 

              , 
          {"TemplateDataFilesUI.rdbOFADest.text", "[PX][&Convert the file locations to use OFA structure éëžéëžéëž]"} 

              ,
          {"TemplateDataFilesUI.lblOFADesc.desc", "[PX][The location of the files in the template will be converted to OFA. Converting the file locations to OFA is recommended if the system, where you will create a database using this template, may not have same directory structure. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]"}               
              , 
          {"NodeSelectionUI.tblNodeDetails.column.nodeName", "[PX][Node name é]"}
          ,           
          {"NodeSelectionUI.lblPageDesc.desc", "[PX][Select the nodes on which you want to create the cluster database. The local node \"{0}\" should always be selected. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]"}
              , 
          {"NodeSelectionUI.lblPageDesc.desc.racOne", "[PX][Select the candidate nodes on which you want to create the RAC One Node database. The local node \"{0}\" should always be selected. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]"},          
          {"NodeSelectionUI.btnSelectAll.txt", "[PX][&Select all é]"}

                  , 
          {"NodeSelectionUI.btnDeSelectAll.txt", "[PX][&Deselect all é]"}

              , 

          {"DBCreationOptionsPane.lblDescription.text", "[PX][Select the database creation options. éëžéëž]"}

      , {"DBCreationOptionsPane.cbxCreateDB.text", "[PX][&Create database é]"}

      , {"DBCreationOptionsPane.cbxGenerateTemplate.text", "[PX][Save as a database &template éëž]"}

      , {"DBCreationOptionsPane.cbxGenerateScript.text", "[PX][&Generate database creation scripts éëžéë]"}

                  , 
          {"DBCreationOptionsPane.lblGenerateScriptDest.text", "[PX][&Destination directory: é]"}
          ,           
          {"DBCreationOptionsPane.btnGenerateScriptDestBrowse.text", "[PX][Bro&wse... é]"}
          ,
              {"AdvancedConfigOptionsPane.btnInitParamConfiguration.text", "[PX][All Initialization &Parameters... éëžé]"}
                  ,
                  {"AdvancedConfigOptionsPane.btnStorageLocationCustomiztion.text", "[PX][C&ustomize Storage Locations... éëžé]"}
                  , 
                  {"AdvancedConfigOptionsPane.lblAdvConfigDesc.text", "[PX][Following advanced configuration options can be used to configure initialization parameters and customize database storage locations. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]"}

                  ,
              
          {"DBCreationOptions.accessibleDescription", "[PX][Select the database creation options. éëžéëž]"}
          ,               
              {"CustomScriptsPane.lblScriptsPath.text", "[PX][Post DB cr&eation scripts: éë]"}
              ,           
              {"CustomScriptsPane.btnBrowse.text", "[PX][Br&owse... é]"}
                  ,
                  {"CustomScriptsPane.mlblScriptDescr.text", "[PX][Specify the SQL scripts you want to run after the database is created. The scripts are run in the order listed below. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]"}               
              , 
              
          {"NetworkConfigUI.listenerSelectionPane.txt", "[PX][&Listener selection é]"}
          ,                 
          {"NetworkConfigUI.dsConfigPane.txt", "[PX][&Directory service é]"}
          ,                 
          {"NetworkConfigUI.dsIntgConfigPane.txt", "[PX][&Directory service integration éëžé]"}
          ,

          {"ServerPoolUI.lblPageDesc.desc", "[PX][Server pool is a group of servers that collectively work together to host database workload.\nSelect the Server pool from the existing list or specify the detail of a new Server pool to be used by database. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]"}
          ,          
          {"ServerPoolUI.rdbCreateNewSP.txt", "[PX][&Create new Server pool for this database éëžéëžé]"}
          ,               
              {"ServerPoolUI.rdbUseExistingSP.txt", "[PX][&Use existing Server pool for this database éëžéëžé]"}
              ,                         
              {"ServerPoolUI.txtSPName.txt", "[PX][&Server pool name: é]"}
                  , 
                      {"ServerPoolUI.txtPqSPName.txt", "[PX][&Parallel Query Server pool name: éëžé]"}
                      , 
              {"ServerPoolUI.spnrCardinality.txt", "[PX][&Cardinality: é]"}
              ,                           
                  {"ServerPoolUI.spnrPqCardinality.txt", "[PX][Car&dinality: é]"}
                  ,                                       
              {"ServerPoolUI.tblExistingSPs.column.spname", "[PX][Server pool name é]"}
              ,           
          {"ServerPoolUI.tblExistingSPs.column.cardinality", "[PX][Cardinality é]"}
          ,
          {"ServerPoolUI.tblExistingSPs.column.category", "[PX][Category é]"}


              , 
          {"PDBMgmtOptionsUI.desc", "[PX][Select the operation that you want to perform in a Container database \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e]"}

               ,               
          {"PDBMgmtOptionsUI.rdbCreatePDB.txt", "[PX][&Create a Pluggable database éëž]"} 
                  , 
              {"PDBMgmtOptionsUI.rdbDeletePDB.txt", "[PX][&Delete a Pluggable database éëž]"}
                  ,
          {"PDBMgmtOptionsUI.rdbUnplugPDB.txt", "[PX][&Unplug a Pluggable database éëž]"}
          ,
                   {"PDBMgmtOptionsUI.rdbConfigurePDB.txt", "[PX][Confi&gure a Pluggable database éëžé]"}

              ,
          
          {"PDBCreationOptionsPane.rdbCreatePDB.text", "[PX][&Create a new Pluggable database from another PDB éëžéëžéëž]"} 
                  ,           
          {"PDBCreationOptionsPane.lblSelectPDB.text", "[PX][&Select Pluggable database: éëž]"}
          ,
                   {"PDBCreationOptionsPane.rdbCreatePDBFromUnpluggedPDB.text", "[PX][Create Pluggable database from an &unplugged PDB éëžéëžéëž]"}
                   ,
              {"PDBCreationOptionsPane.rdbCreatePDBFromArchive.text", "[PX][Create from PDB arch&ive éë]"}
              ,
              {"PDBCreationOptionsPane.rdbCreatePDBFromFileSet.text", "[PX][Create using PDB &file set éë]"}
              ,
              {"PDBCreationOptionsPane.cbxCreateAsClone.text", "[PX][Create &as clone é]"}
              ,
              {"PDBCreationOptionsPane.lblPDBMetadataFile.text", "[PX][Pluggable database &metadata file: éëžéë]"}
              ,
              {"PDBCreationOptionsPane.lblPDBDBFileBackup.text", "[PX][Pluggable database &datafile backup: éëžéë]"} 
                  , 
              {"PDBCreationOptionsPane.lblPDBArchiveLoc.text", "[PX][Pluggable database archi&ve: éëž]"} 
                  ,

                  {"PDBCreationOptionsPane.btnPDBArchiveLoc.text", "[PX][Br&owse... é]"}

                  , 
          {"PDBCreationOptionsPane.btnPDBDBFileBackup.text", "[PX][B&rowse... é]"} 
              , 
          {"PDBCreationOptionsPane.btnPDBMetadataFile.text", "[PX][Bro&wse... é]"}
          , 
          {"PDBCreationOptionsPane.pdbArchiveLocHeader.text", "[PX][Select PDB archive location éëž]"}
          ,
                   {"PDBCreationOptionsPane.pdbBackupFileLocHeader.text", "[PX][Select PDB backup file location éëžé]"} 
                   , 
              {"PDBCreationOptionsPane.pdbMetadataFileHeader.text", "[PX][Select PDB metadata file location éëžé]"}
                  ,
              {"PDBCreationOptionsPane.txtPdbTDETransportSecret.text", "[PX][PDB TDE Key Transport Secret: éëž]"}
                  ,
              {"UnplugPDBPane.lblSelectPDB.txt", "[PX][&Select Pluggable database: éëž]"}
                  ,
                  
              {"UnplugPDBPane.rdbGeneratePDBFromArchive.text", "[PX][&Generate Pluggable database archive éëžéë]"}
                  ,
              {"UnplugPDBPane.rdbCreatePDBFromFileSet.text", "[PX][G&enerate Pluggable database file set éëžéëž]"}
                  , 
              {"UnplugPDBPane.txtPdbTDETransportSecret.text", "[PX][PDB TDE Key Transport Secret: éëž]"}
                  ,
              {"UnplugPDBPane.txtPdbTDETransportSecretConfirmation.text", "[PX][PDB TDE Key Transport Secret Confirmation: éëžéëžé]"}
                  ,
              
              {"PDBOptionsPane.pdbStorageOptions.txt", "[PX][PDB storage &options é]"}               
              ,                            
              {"PDBOptionsPane.dsConfigPane.txt", "[PX][&Directory service é]"}
              ,                            
              {"PDBOptionsPane.dataVaultAndOLS.txt", "[PX][Oracle Database &Vault and Oracle Label Security éëžéëžéëž]"}
              ,                             
                  {"PDBOptionsPane.mgmtOptionsPane.txt", "[PX][&Enterprise Manager Database Express éëžéë]"}
                  , 
              
              {"PDBIdentificationOptionsUI.txtPDBName.text", "[PX][&Pluggable database name: éë]"}

              ,           
              {"PDBIdentificationOptionsUI.txtPDBAdminUserName.text", "[PX][&Administrator user name: éë]"}
              ,
                  {"PDBIdentificationOptionsUI.pwdPDBAdminUserPwd.text", "[PX][Ad&ministrator password: éë]"}
                  , 
              {"PDBIdentificationOptionsUI.pwdPDBAdminUserConfirmPwd.text", "[PX][&Confirm administrator password: éëžé]"}
              ,               
              {"PDBIdentificationOptionsUI.cbxCreateNewAdmin.text", "[PX][Cr&eate a new administrator éëž]"}
                  , 
              {"PDBIdentificationOptionsUI.cbxLockAllExistingPDBUsers.text", "[PX][Lock all e&xisting PDB users éëž]"}
              ,
              
                  {"PDBStorageOptionsPane.txtWorkArea.text", "[PX][&Work area: é]"}               
                  , 
              {"PDBStorageOptionsPane.btnWorkAreaBrowse.text", "[PX][Brows&e... é]"}
              ,
              {"PDBStorageOptionsPane.cmbStorageType.text", "[PX][&Storage type: é]"}
              ,
                      {"PDBStorageOptionsPane.txtDBLocation.text", "[PX][Database &location: é]"} 
                      ,
                  {"PDBStorageOptionsPane.rdbUseOracleManaged.text", "[PX][&Use Oracle Managed Files éë]"}

                      ,
              {"PDBStorageOptionsPane.rdbCommonLocation.text", "[PX][Specify &common location éë]"}
              ,            
              {"PDBStorageOptionsPane.btnBrowse.text", "[PX][B&rowse... é]"}
              ,
              {"PDBStorageOptionsPane.cbxDefaultUserTblspace.text", "[PX][Create default user &tablespace éëžé]"}
              ,
          
                  {"PDBStorageOptionsPane.lblPDBLocation.text", "[PX][Specify the location for PDB datafiles. éëžéëž]"} 
                  , 
              {"PDBStorageOptionsPane.lblPDBOMFLocation.text", "[PX][Selected Container database is on OMF. PDB datafiles will be placed in the following location. \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]"}
              ,
              
              
              {"ConfigureDataGuard.lbldgTNSNamesoraFilePath", "[PX][Location to create tnsnames.ora for dataguard configuration. éëžéëžéëžéëžé]"}
          
                  ,
              
              {"application.splash", "[PX][/oracle/sysman/assistants/util/wizard/images/splash.png éëžéëžéëžéë]"}
                  ,
              {"application.logo", "[PX][/oracle/sysman/assistants/util/wizard/images/logo.png éëžéëžéëžé]"}
                  , 
              {"application.name", "[PX][Database Configuration Assistant éëžé]"}
                  ,
              {"DBOperations.name", "[PX][Select Database Operation éë]"}
                  ,
              {"DBOperations.tag", "[PX][Database Operation é]"} 
                      , 
              {"DBCreationMode.name", "[PX][Select Database Creation Mode éëž]"} 
                      , 
              {"DBCreationMode.tag", "[PX][Creation Mode é]"} 
                      ,               
              {"CreateTemplateOptions.name", "[PX][Select Template Creation Option éëžé]"}
                  , 
              {"CreateTemplateOptions.tag", "[PX][Create Template Option é]"} 
                      , 
              {"DBUserCredentials.name", "[PX][Specify SYSDBA Credentials éë]"}
                  , 
              {"DBUserCredentials.tag", "[PX][SYSDBA Credentials é]"} 
                      , 
              {"DBTemplateSelection.name", "[PX][Select Database Template éë]"}

                  , 
              {"DBTemplateSelection.tag", "[PX][Database Template é]"}
                      ,
                  {"TemplateDataFiles.name", "[PX][Select File Locations Structure éëžé]"}
                  ,           
              {"TemplateDataFiles.tag", "[PX][File Location Structure é]"}
              ,
                  {"InstanceMgmtOptions.name", "[PX][Select Instance Operation éë]"}
                  ,           
              {"InstanceMgmtOptions.tag", "[PX][Instance Operation é]"}
              ,        
              {"DBSelection.name", "[PX][Select Source Database é]"}
                  , 
              {"DBSelection.tag", "[PX][Select Database é]"} 
                      , 
                  {"AddInstanceSelection.name", "[PX][Specify New Instance Details éëž]"} 
                      ,           
              {"AddInstanceSelection.tag", "[PX][Instance Details é]"}
              , 
              {"InstanceSelection.name", "[PX][Select Instance for Deletion éëž]"}
                  , 
              {"InstanceSelection.tag", "[PX][Select Instance é]"} 
                      , 
              {"DBConfigType.name", "[PX][Select Database Deployment Type éëžé]"} 
                      , 
              {"DBConfigType.tag", "[PX][Deployment Type é]"}
              , 

              {"DBIdentification.name", "[PX][Specify Database Identification Details éëžéëž]"} 
                      ,                
              {"DBIdentification.tag", "[PX][Database Identification é]"} 
                      ,                
                  {"ManagementOptions.name", "[PX][Specify Management Options éë]"}
                  ,           
              {"ManagementOptions.tag", "[PX][Management Options é]"}
              ,                 
                  {"DeRegisterManagementOption.name", "[PX][Select De-Register Management Option éëžéë]"} 
                  ,           
              {"DeRegisterManagementOption.tag", "[PX][Management Option é]"}
              ,        
                  {"DirServiceConfigOptions.name", "[PX][Configure with Directory Service éëžé]"} 
                      ,               
                  {"DirServiceConfigOptions.tag", "[PX][Directory Service Options éë]"} 
                      ,         
              {"NodeSelection.name", "[PX][Select List of Nodes é]"}
              ,           
              {"NodeSelection.tag", "[PX][Nodes Selection é]"} 
                      ,
                  {"ServerPool.name", "[PX][Select Server Pool Option éë]"}
                  ,           
              {"ServerPool.tag", "[PX][Server Pool é]"} 
                      , 
              {"NetworkConfig.name", "[PX][Specify Network Configuration Details éëžéëž]"} 
                  ,

              {"NetworkConfig.tag", "[PX][Network Configuration é]"}
                      ,                
                  {"ConnectionMode.name", "[PX][Select Database Connection Mode éëžé]"}
                  ,           
              {"ConnectionMode.tag", "[PX][Connection Mode é]"} 
                      , 
              {"DBCredentials.name", "[PX][Specify Database User Credentials éëžé]"} 
              , 
                  {"DBCredentials.tag", "[PX][User Credentials é]"}
                  ,           
              {"DBStorageOption.name", "[PX][Select Database Storage Option éëžé]"}
                  , 
              {"DBStorageOption.tag", "[PX][Storage Option é]"}
              , 

              {"FastRecoveryArea.name", "[PX][Select Fast Recovery Option éëž]"} 

                  ,          
              {"FastRecoveryArea.tag", "[PX][Fast Recovery Option é]"}
                  ,          
              {"DBOptionsSelection.name", "[PX][Select Database Options é]"} 
                      , 
              {"DBOptionsSelection.tag", "[PX][Database Options é]"}
              , 
              {"CloneDBDVOLSConfigSelection.name", "[PX][Select Oracle Data Vault Config Option éëžéëž]"} 
                  ,
              {"CloneDBDVOLSConfigSelection.tag", "[PX][Data Vault Option é]"}
              ,
              {"DVOLSConfigSelection.name", "[PX][Select Oracle Data Vault Config Option éëžéëž]"} 
                  ,
              {"DVOLSConfigSelection.tag", "[PX][Data Vault Option é]"}
              ,  
              
              {"ConfigurationParams.name", "[PX][Specify Configuration Options éëž]"}
              ,           
              {"ConfigurationParams.tag", "[PX][Configuration Options é]"}
              ,        
              {"DBCreationOptions.name", "[PX][Select Database Creation Option éëžé]"}
              ,           
              {"DBCreationOptions.tag", "[PX][Creation Option é]"}
              ,        
                  {"TemplateMgmt.name", "[PX][Template Management é]"} 
                  ,           
              {"TemplateMgmt.tag", "[PX][Template Management é]"} 
                      ,               
                  {"PDBMgmtOptionsUI.name", "[PX][Manage Pluggable Database Options éëžé]"} 
                  ,           
              {"PDBMgmtOptionsUI.tag", "[PX][Manage Pluggable Database Options éëžé]"} 
                      ,               
                  {"PDBCreationOptionsUI.name", "[PX][Create Pluggable Database Options éëžé]"} 
                  , 
              {"PDBCreationOptionsUI.tag", "[PX][Create Pluggable Database Options éëžé]"} 
                      ,               
              {"PDBSelection.name", "[PX][Select Pluggable Database éë]"}

                      , 
              
              {"PDBSelection.tag", "[PX][Select Pluggable Database éë]"}
                      ,

              {"PDBSelection.accessibleDescription", "[PX][Select a Pluggable database. éëž]"}

              , 
              
              {"progressPage.name", "[PX][Progress Page é]"}

                      , 
              {"progressPage.tag", "[PX][Progress Page é]"}

                  , 

              {"movecompletionPage.name", "[PX][Completion Page é]"}
                  , 
              {"movecompletionPage.tag", "[PX][Completion Page é]"}

                      , 

              {"managePluggableDatabasesPage.name", "[PX][Manage Pluggable Databases éë]"} 
                  , 
              {"managePluggableDatabasesPage.tag", "[PX][Manage Pluggable Databases éë]"} 
                      , 
              
                  {"OracleROml4pyConfigSelection.name", "[PX][Oracle Machine Learning Configuration éëžéëž]"} 
                  ,           
              {"OracleROml4pyConfigSelection.tag", "[PX][Oracle Machine Learning é]"} 
                      , 

              {"createPluggableDatabasePage.name", "[PX][Create Pluggable Database éë]"} 
                  , 
              {"createPluggableDatabasePage.tag", "[PX][Create Pluggable Database éë]"} 
                      , 
              
              
              {"pdbDBOption.name", "[PX][Pluggable Database Options éë]"}
                  , 
              {"pdbDBOption.tag", "[PX][Pluggable Database Options éë]"}

                      , 
              {"unplugDatabasePage.name", "[PX][Unplug Pluggable Database éë]"}
                  , 
              {"unplugDatabasePage.tag", "[PX][Unplug Pluggable Database éë]"}

                      , 
              {"deletePDB.name", "[PX][Delete Pluggable Database éë]"} 
                      , 
              {"deletePDB.tag", "[PX][Delete Pluggable Database éë]"} 
                      , 
              {"PDBList.name", "[PX][Pluggable Database List é]"} 
                      , 
              {"PDBList.tag", "[PX][Pluggable Database List é]"} 
                      , 
              
              {"ConfigurePluggableDB.name", "[PX][Pluggable Database Options éë]"} 
                  , 
              {"ConfigurePluggableDB.tag", "[PX][Pluggable Database Options éë]"} 
                      , 
              
              
                  {"AdvancedConfigOptions.name", "[PX][Advanced Configuration Options éëžé]"} 
                  , 
              {"AdvancedConfigOptions.tag", "[PX][Advanced Config Options é]"}
                      , 
              {"summaryPage.name", "[PX][Summary é]"}
              ,           
              {"summaryPage.tag", "[PX][Summary é]"}
              , 

              {"validation.tag", "[PX][Prerequisite Checks é]"}
                  , 
              {"validation.name", "[PX][Prerequisite Checks é]"}

                  , 
              {"clonedbdvolsconfig.tag", "[PX][Database Vault Credentials éë]"} 
                  , 
              {"clonedbdvolsconfig.name", "[PX][Database Vault Credentials éë]"} 
                  ,           

              {"managementOptionPage.tag", "[PX][Management Options é]"}
                  , 
              {"managementOptionPage.name", "[PX][Management Options é]"} 
                  ,           
              {"customizePDBFilesPage.tag", "[PX][PDB Datafile Locations é]"}
                  , 
                  {"customizePDBFilesPage.name", "[PX][PDB Datafile Locations é]"}

                  ,           
              {"completionPage.name", "[PX][Finish é]"}

              ,           
              {"completionPage.tag", "[PX][Finish é]"}
              , 
              

              {"performChecks.name", "[PX][Perform Prerequisite Checks éëž]"} 
              ,           
              {"performChecks.tag", "[PX][Prerequisite Checks é]"} 
                      , 
              
              {"pdbIdOption.name", "[PX][Pluggable Database Identification éëžé]"} 
              ,               
              {"pdbIdOption.tag", "[PX][Pluggable Database Identification éëžé]"} 
                      , 
                      
              {"DSManagementOptions.name", "[PX][Directory Service Management Options éëžéë]"} 
              ,               
              {"DSManagementOptions.tag", "[PX][Directory Service Option éë]"}

              , 

                  {"pdbIdOption.name", "[PX][Pluggable Database Identification Options éëžéëžé]"} 
                  ,               
                  {"pdbIdOption.tag", "[PX][PDB Identification é]"}
                  ,           
                  {"UPDATE_UNDO_TBSP", "[PX][Updating undo tablespaces éë]"} 
                  , 
                  {"UPDATE_REDO_LOG_GROUPS", "[PX][Updating redo log groups éë]"} 
                  ,
                  {"VALIDATE_FOR_ADD_INSTANCE", "[PX][Validating new instance details éëžé]"} 
                  ,

                  {"CONFIGURE_DIR_SERV_IN_DB", "[PX][Configure database with Directory Service éëžéëžé]"} 

                  ,

          {"INIT_DEFAULT_CONFIG_STR", "[PX][Initializing Default Configuration. éëžéë]"}
              ,
          {"DBCA_LOG_LOCATION", "[PX][DBCA Log Location: é]"}
              , 
          {"ALERT_LOG_LOCATION", "[PX][Database Alert Log Location: éëž]"}
              ,
          
          // Phase descriptions for the move database operation
          {"Move_database_validations.description", "[PX][Move database validations éë]"}

              ,           
          {"Move_database_Revert_initialization.description", "[PX][Initialization of revert of move database operation éëžéëžéëžé]"}
              , 
          {"Copy_configuration_files.description", "[PX][Copy configuration files éë]"}
              ,
          {"Move_listeners.description", "[PX][Move listeners é]"}
              ,           
          {"Move_database.description", "[PX][Move database é]"}
              ,           
          {"Run_datapatch_and_recompilation.description", "[PX][Run datapatch and recompilation éëžé]"}
              , 
          {"Post_database_move.description", "[PX][Post move database operations éëž]"}
              ,
          {"Post_move_custom_scripts.description", "[PX][Post move custom scripts run éëž]"}
              , 
          {"Two_stage_patch_validation.description", "[PX][Two-stage RAC patch validation éëžé]"}
              ,
          {"Revert_initialization.description", "[PX][Revert initialization é]"}               
              ,
          {"Source_database.description", "[PX][Source database é]"}               
              ,           
          
          {"Source_database_operations.description", "[PX][Source database operations éë]"}
              ,
          {"DB_compatible_version_validation.description", "[PX][DB compatible version validation éëžé]"}
              ,           
          {"Oneoff_patch_validation.description", "[PX][Oneoff patch validation é]"} 
              , 
          {"Copy_custom_config_files.description", "[PX][Copy custom configuration files éëžé]"}
              ,           
          {"Move_tns_alias_entries.description", "[PX][Move TNS alias entries é]"}

              , 
          {"Move_ldap_entries.description", "[PX][Move LDAP entries é]"} 
              , 
          {"Move_sqlnet_entries.description", "[PX][Move profile configuration(sqlnet) entries éëžéëžé]"}
              ,           
          {"Copy_spfile.description", "[PX][Copy server parameter file éë]"} 
              ,
          {"Copy_password_file.description", "[PX][Copy password file é]"} 
              , 
          {"Copy_timezone_files.description", "[PX][Copy timezone files é]"} 
              , 
          {"Stop_listeners_from_source.description", "[PX][Stop listener é]"} 
              , 
          {"Add_listeners_to_target.description", "[PX][Add listener entries é]"} 
              , 
          {"Modify_listeners_resource.description", "[PX][Modify listener resource éë]"}

              ,                                
          {"Start_listeners_from_target.description", "[PX][Start listener é]"} 
              , 
          {"Delete_listeners_from_source.description", "[PX][Delete listener entry é]"} 
              , 
          {"Stop_database_instance.description", "[PX][Stop database instance é]"}               
              , 
          {"Disable_cluster_database.description", "[PX][Disable cluster database éë]"}
              ,           
          {"Modify_database_resource.description", "[PX][Modify database resource éë]"} 
                  , 
          {"Update_instance_entry.description", "[PX][Update database instance entry éëžé]"} 
              ,
          {"Start_database_in_upgrade_mode_on_local_node.description", "[PX][Start database in upgrade mode éëžé]"}
              , 
          {"Start_pdbs_in_upgrade_mode.description", "[PX][Start PDBs in upgrade mode éë]"} 
              , 
          {"Enable_cluster_database.description", "[PX][Enable cluster database é]"} 
              ,           
          {"Start_database_instance.description", "[PX][Start database instance é]"} 
              , 
          {"Run_datapatch.description", "[PX][Run datapatch é]"} 
              ,           
          {"Recompile_invalid_objects.description", "[PX][Recompile invalid objects éë]"} 
                  , 
          {"Restart_database.description", "[PX][Restart database é]"} 
              ,           
          {"Enable_two_stage_patches_post_move.description", "[PX][Enable two-stage patches after database move éëžéëžéë]"} 

              ,                   
          {"Update_dba_directories.description", "[PX][Update dba directories é]"} 
              ,                             
          {"Finalize_database_move.description", "[PX][Finalize database move é]"} 
              ,                             
          {"Post_database_move_validation.description", "[PX][Post database move validation éëž]"} 
              , 
          {"Run_custom_scripts.description", "[PX][Run custom scripts é]"} 
              ,                    
          {"Run_custom_rollback_scripts.description", "[PX][Run custom rollback scripts éëž]"} 
              ,            
          {"Copy_dataguard_config_files.description", "[PX][Copy dataguard config files éëž]"}

              , 
          {"Run_upgrade_timezone_scripts.description", "[PX][Run upgrade timezone scripts éëž]"} 
              ,
          {"Run_fixTimezoneA_script.description", "[PX][Run fixTimezoneA script é]"} 
              , 
          {"Stop_database_after_fixTZa_script.description", "[PX][Stop database after fixTZa script éëžé]"} 
              , 
          {"Start_database_in_upgrade_mode_for_fixTZb_script.description", "[PX][Start database in upgrade mode for fixTZb script éëžéëžéëž]"} 
              , 
          {"Start_pdbs_in_upgrade_mode_for_fixTZb_script.description", "[PX][Start pdbs in upgrade mode for fixTZb script éëžéëžéë]"} 
              , 
          {"Run_fixTimezoneB_script.description", "[PX][Run fixTimezoneB script é]"}               
          
                  };

  
  
  /**
   * ResourceBundle.getBundle creates bundle classes by reflection through a public no-argument
   * constructor. This one must therefore stay public and take no parameters, or the lookup cannot
   * instantiate the class for this locale. It holds no state of its own, since all text lives in
   * the static table shared by every instance.
   */
  public DBCADialogLabelResID_en_XA()  {
  }
  
  /**
   * ListResourceBundle calls this when the first key is looked up on an instance. It copies each
   * pair into a hash map and serves all later lookups from that map. Edits made to the array after
   * that point are therefore not seen by the instance that already loaded it.
   */
  public Object[][] getContents() {
    // Returns the static array itself rather than a copy. Every instance and every caller shares
    // the same rows, so a caller that writes into the returned array changes what any instance
    // loading its contents afterwards will see.
    return mesgKey;
  }

}
