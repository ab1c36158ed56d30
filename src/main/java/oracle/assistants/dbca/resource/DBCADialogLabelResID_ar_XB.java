/*
 * Supplies the assistant's dialog labels, wizard page names and tags, and progress-step
 * descriptions for the ar_XB locale as a java.util.ListResourceBundle. A single static key/value
 * table is built when the class loads. getContents hands that table to ListResourceBundle, which
 * turns it into a lookup map on the first getString or getObject call and answers every later
 * lookup from that map. Some keys are fixed strings and others are built from enum constants
 * through ResourceKey.value, so code holding one of those constants can fetch its label. Most
 * values are English text in square brackets, wrapped in the Unicode bidirectional controls
 * right-to-left mark, right-to-left override and pop directional formatting. A few values are
 * plain text, such as the account names, the single-space column headers and "BYTES".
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
 * NLS Compliant text for the Database Configuration Assistant Dialogs.
 */
public class DBCADialogLabelResID_ar_XB extends ListResourceBundle
{
  private static final Object[][] mesgKey = 
  { { "DB_OPERATIONS_PAGE_DESC_DIALOG" ,
      "[\u200F\u202ESelect the operation that you want to perform.\u202C\u200F]"},

    { ResourceKey.value(DBOperationType.CREATE_DB) ,
      "[\u200F\u202E&Create a database\u202C\u200F]" },
      
    { ResourceKey.value(DBOperationType.CONFIGURE_DATABASE),
      "[\u200F\u202EC&onfigure an existing database\u202C\u200F]" },
      
    { ResourceKey.value(DBOperationType.DELETE_DATABASE) ,
      "[\u200F\u202E&Delete database\u202C\u200F]" },
      
    { ResourceKey.value(DBOperationType.MANAGE_TEMPLATE) ,
      "[\u200F\u202EManage &templates\u202C\u200F]"},
  
    { ResourceKey.value(DBOperationType.MANAGE_PDB)      ,
   	  "[\u200F\u202EManage &Pluggable databases\u202C\u200F]"},
    
    { ResourceKey.value(DBOperationType.MANAGE_INSTANCE) ,
      "[\u200F\u202EOracle RAC database &Instance management\u202C\u200F]" },
    
    { ResourceKey.value(DBOperationType.QUERY_DATABASE)  ,
      "[\u200F\u202EQ&uery database\u202C\u200F]"},
   
    { ResourceKey.value(DBOperationType.MOVE_DATABASE)  ,
            "[\u200F\u202EMov&e a database\u202C\u200F]"},

    /*  TemplateSelectionPane.java i18n keys */
    
    { "TemplateSelectionPane.btnTemplateDiscoveryPath.text" ,
      "[\u200F\u202E&Change...\u202C\u200F]"  },
      
    { "TemplateSelectionPane.lblTemplateLocation.text" ,
      "[\u200F\u202ETemplate location: \u202C\u200F]" },
      
    { "TemplateSelectionPane.tblTemplate.column.select" ,
      " " },
      
    { "TemplateSelectionPane.tblTemplate.column.template" ,
      "[\u200F\u202ETemplate name\u202C\u200F]" },
      
    { "TemplateSelectionPane.tblTemplate.column.includeDatafile" ,
      "[\u200F\u202EInclude datafiles\u202C\u200F]" },
      
    { "TemplateSelectionPane.tblTemplate.column.details" ,
      "[\u200F\u202EDetails\u202C\u200F]" },
      
    { "ASSISTANT_DBCA_TEMPLATE_DIRECTORY_CHANGE_PATH_TITLE" ,
      "[\u200F\u202ESelect path\u202C\u200F]" },
      
    { "ASSISTANT_DBCA_TEMPLATE_DIRECTORY_CHANGE_APPROVE_BTN_NAME" ,
      "[\u200F\u202ESelect\u202C\u200F]" },
      
    { "DBConfigTypeUI.templateSelection.description" ,
      "[\u200F\u202ESelect a template for your database.\n\n" +
      "Templates that include datafiles contain pre-created databases. They allow you to create a new database " +
      "quickly. Use templates without datafiles only when necessary, such as when you need to change attributes " +
      "like block size that cannot be altered after database creation.\u202C\u200F]" },
      
    { "DBConfigTypePane.lblDescription.text" ,
      "[\u200F\u202ESelect the type of database you want to create.\u202C\u200F]" },
      
    { "DBConfigTypePane.lblDBConfigType.text" ,
      "[\u200F\u202E&Database type:\u202C\u200F]" },
      
    { "DBConfigTypePane.lblDBDeploymentType.text" ,
      "[\u200F\u202EC&onfiguration type:\u202C\u200F]" },
      
      { "DBConfigTypePane.lblDBManagementPolicy.text" ,
          "[\u200F\u202EDatabase &Management Policy:\u202C\u200F]" },
      
     /* Database template Details dialog */
    
     { "TemplateDetailsDialog.btnClose.text" ,
          "[\u200F\u202E&Close\u202C\u200F]" },
          
     { "TemplateDetailsDialog.btnSaveAsHtml.text" ,
           "[\u200F\u202E&Save as HTML file...\u202C\u200F]" },
           
     { "TemplateDetailsDialog.btnHelp.text" ,
           "[\u200F\u202E&Help\u202C\u200F]" },
           
     { "TemplateDetailsDialog_saveTemplate_dialog_title" ,
          "[\u200F\u202ESave template details\u202C\u200F]" },
           
     /*DBIdentificationUI.java*/
     
      { "CREATE_DB_OPERATION_TITLE_BAR_WITH_DB_NAME" ,
         "[\u200F\u202ECreate ''{0}'' database\u202C\u200F]" },
         
       { ResourceKey.value(DBConfigType.SI) ,
          "[\u200F\u202EOracle Single Instance database\u202C\u200F]" },
          
       { ResourceKey.value(SIDBConfigType.SEHA),
           "[\u200F\u202EOracle Standard Edition HA database\u202C\u200F]" },
          
       { ResourceKey.value(DBConfigType.RAC) ,
          "[\u200F\u202EOracle Real Application Cluster (RAC) database\u202C\u200F]" },
          
       { ResourceKey.value(DBConfigType.RACONENODE) ,
          "[\u200F\u202EOracle RAC One Node database\u202C\u200F]" },
          
       { ResourceKey.value(DBDeploymentType.ADMIN_MANAGED) ,
          "[\u200F\u202EAdmin Managed\u202C\u200F]"  },
          
       { ResourceKey.value(DBDeploymentType.POLICY_MANAGED) ,
          "[\u200F\u202ePolicy Managed\u202C\u200F]"  },
          
       { ResourceKey.value(DBManagementPolicy.AUTOMATIC) ,
          "[\u200F\u202eAutomatic\u202C\u200F]" },
          
       { ResourceKey.value(DBManagementPolicy.RANK) ,
          "[\u200F\u202eRank\u202C\u200F]" },
          
       { "DBCreationModeUI.rdbTypicalOpt.text" ,
           "[\u200F\u202E&Typical configuration\u202C\u200F]"  },
           
       { "DBCreationModeUI.rdbAdvanceOpt.text" , 
           "[\u200F\u202EAd&vanced configuration\u202C\u200F]"  },
           
       /*TypicalDBCreationPane.java*/
       
       { "TypicalDBCreationPane.txtGDBName.text" ,
           "[\u200F\u202E&Global database name:\u202C\u200F]" },
           
       { "TypicalDBCreationPane.cbxStorageType.text" ,
           "[\u200F\u202E&Storage type:\u202C\u200F]" },
           
       { ResourceKey.value(StorageType.FS) ,
           "[\u200F\u202EFile System\u202C\u200F]" },
           
       { ResourceKey.value(StorageType.ASM) ,
           "[\u200F\u202EAutomatic Storage Management (ASM)\u202C\u200F]" },

           { ResourceKey.value(StorageType.EXASCALE) ,
                "[\u200F\u202EExascale Storage\u202C\u200F]" },
           
           { ResourceKey.value(StorageType.PMEMFS) ,
                 "[\u200F\u202EPMEM File Store\u202C\u200F]" },
           
       { "TypicalDBCreationPane.txtStorageLoc.text" ,
            "[\u200F\u202E&Database files location:\u202C\u200F]" },
            
       { "TypicalDBCreationPane.txtRecoveryLoc.text" ,
           "[\u200F\u202EF&ast Recovery Area (FRA):\u202C\u200F]"  },
           
       { "TypicalDBCreationPane.btnBrowseDestPath.text" ,
           "[\u200F\u202EB&rowse...\u202C\u200F]"  },
           
       { "TypicalDBCreationPane.btnBrowseRecoveryPath.text" ,
          "[\u200F\u202EBr&owse...\u202C\u200F]"  },
          
       { "TypicalDBCreationPane.cbxCharacterSet.text" ,
          "[\u200F\u202EDatabase &character set:\u202C\u200F]"  },
          
       { "TypicalDBCreationPane.txtStorageLoc.btnBrowse.text" ,
          "[\u200F\u202ESelect database area\u202C\u200F]"  },
          
       { "TypicalDBCreationPane.txtRecoveryLoc.btnBrowse.text" ,
          "[\u200F\u202ESelect Fast Recovery Area\u202C\u200F]"  },
          
       { "TypicalDBCreationPane.pwdAdminPassword.text",
          "[\u200F\u202EAdmin&istrative password:\u202C\u200F]" },
          
       { "TypicalDBCreationPane.pwdConfirmPassword.text" ,
          "[\u200F\u202EConfirm &password:\u202C\u200F]" },
          
       { "ASM_PASSWORD" ,
          "[\u200F\u202EAS&MSNMP Password:\u202C\u200F]" },
          
       { "TypicalDBCreationPane.pwdWinUserPassword.text" ,
          "[\u200F\u202EOracle home &user password\u202C\u200F]" },
          
       { "TypicalDBCreationPane.pwdWinUserPassword.withUser.text" ,
          "[\u200F\u202E{0} password\u202C\u200F]" },
          
       { "TypicalDBCreationPane.cbxCDB.text" ,
          "[\u200F\u202ECr&eate as Container database\u202C\u200F]" },
          
       { "TypicalDBCreationPane.txtPdbName.text" ,
          "[\u200F\u202EP&luggable database name:\u202C\u200F]" },
          
        /*DBSelectionPane.java*/
       
        { "DATABASE_SELECTION" ,
           "[\u200F\u202ESelect\u202C\u200F]" },
           
        /*ConfigureDBSelectionUI.java*/
        
        { "ConfigureDBSelectionUI.lblDBListUIDesc.description" ,
           "[\u200F\u202ESelect the database to configure.\u202C\u200F]" },
           
        /*DeleteDBSelectionUI.java*/
       
       { "DeleteDBSelectionUI.lblDBListUIDesc.description" ,
           "[\u200F\u202ESelect the database that you want to delete. All database files will be deleted.\u202C\u200F]" },
           
        /*AddInstanceSelectionUI.java*/
           
        { "AddInstanceSelectionUI.lblDBListUIDesc.description" ,
           "[\u200F\u202ESelect an active cluster database to add an instance.\u202C\u200F]" },
           
        /*DeleteInstanceSelectionUI.java*/
           
       { "DeleteInstanceSelectionUI.lblDBListUIDesc.description" ,
           "[\u200F\u202ESelect an active cluster database to delete an instance.\u202C\u200F]" },
           
       /*CreatePDBSelectionUI.java*/
       
       { "CreatePDBSelectionUI.lblDBListUIDesc.description" ,
           "[\u200F\u202ESelect a Container database within which Pluggable database needs to be created.\u202C\u200F]" },
           
       /*ConfigurePDBSelectionUI.java*/
           
       { "ConfigurePDBSelectionUI.lblDBListUIDesc.description" ,
           "[\u200F\u202ESelect a Container database within which Pluggable database needs to be configured.\u202C\u200F]" },
           
       /*DeletePDBSelectionUI.java*/
           
       { "DeletePDBSelectionUI.lblDBListUIDesc.description" ,
           "[\u200F\u202ESelect a Container database within which Pluggable database needs to be deleted.\u202C\u200F]" },
           
       /*UnplugPDBSelectionUI.java*/
           
       { "UnplugPDBSelectionUI.lblDBListUIDesc.description" ,
           "[\u200F\u202ESelect a Container database within which Pluggable database needs to be unplugged.\u202C\u200F]" },
           
       /*MoveDBSelectionUI.java*/
           
       { "MoveDBSelectionUI.lblDBListUIDesc.description" ,
           "[\u200F\u202ESelect the database that you want to move and patch.\u202C\u200F]" },

        /*DBIdentificationUI.java*/
           
       { "DBIdentificationUI.txtGDBName.text" ,
           "[\u200F\u202E&Global database name:\u202C\u200F]" },
           
       { "DBIdentificationUI.lblDBDetailsDesc.description" ,
           "[\u200F\u202EProvide a unique database identifier information. An Oracle Database is uniquely identified by a Global " +
           "database name, typically of the form \"name.domain\".\u202C\u200F]" },
           
       { "DBIdentificationUI.txtSID.si.text" ,
           "[\u200F\u202E&SID:\u202C\u200F]" },
           
       { "DBIdentificationUI.txtSID.rac.text" ,
           "[\u200F\u202E&SID Prefix:\u202C\u200F]" },
           
       { "DBIdentificationUI.txtSrvName.text" ,
           "[\u200F\u202eS&ervice name:\u202C\u200F]" },
           
       {"SERV_DESC_LABEL",
           "[\u200F\u202eDatabase Service name is used by applications to connect to RAC One Node database.\u202C\u200F]"},
           
       { "DBIdentificationUI.cbxCDB.text" ,
          "[\u200F\u202E&Create as Container database\u202C\u200F]" },
          
      { "DBIdentificationUI.lblCDBDesc.description" ,
            "[\u200F\u202EA Container database can be used for consolidating multiple databases into a single database, and " +
            "it enables database virtualization. A Container database (CDB) can have zero or more pluggable " +
            "databases (PDB).\u202C\u200F]" },
          
      { "DBIdentificationUI.lblCDBTmpltDesc.description" ,
            "[\u200F\u202EThe Container database will be created with Pluggable databases as specified in the template {0}.\u202C\u200F]" },
            
      { "DBIdentificationUI.lblCDBTmpltAddtionalPDBDesc.description" ,
            "[\u200F\u202EThe Container database will be created with Pluggable databases as specified in the template {0}. " +
            "Additonal Pluggable databases can be created by specifying the inputs to the following fields.\u202C\u200F]" },
            
      { "DBIdentificationUI.rdbDoNotCreatePDB.text" ,
           "[\u200F\u202EC&reate an empty Container database\u202C\u200F]" },
           
      { "DBIdentificationUI.rdbCreatePDBs.text" ,
            "[\u200F\u202ECre&ate a Container database with one or more PDBs\u202C\u200F]" },
            
      { "DBIdentificationUI.spnrNoOfPDB.text" ,
            "[\u200F\u202EN&umber of PDBs:\u202C\u200F]" },
            
      { "DBIdentificationUI.txtPdbName.rac.text" ,
            "[\u200F\u202E&PDB name prefix:\u202C\u200F]" },
            
      { "DBIdentificationUI.txtPdbName.si.text" ,
            "[\u200F\u202E&PDB name:\u202C\u200F]" },
            
      { "DBIdentificationUI.cbxUseLocalUndo.text" ,
            "[\u200F\u202EUse &Local Undo tablespace for PDBs\u202C\u200F]" },
           
        /*DBStorageOptionsPane.java*/
           
      { "DBStorageOptionsPane.lblFromTemplateDescription.text" ,
          "[\u200F\u202EStorage type and location for database files will be picked up from the specified " +
          "template ({0}).\u202C\u200F]" },
           
      { "DBStorageOptionsPane.rdbFromTemplate.text" ,
          "[\u200F\u202EUse &template file for database storage attributes\u202C\u200F]" },
            
      { "DBStorageOptionsPane.rdbCustomLocation.text" ,
          "[\u200F\u202EUse &following for the database storage attributes\u202C\u200F]" },
            
      { "DBStorageOptionsPane.lblCustomLocationDescription.text" ,
          "[\u200F\u202EAll the database files will be put at the specified location below. Yo" +
        		  "u can customize the name and location of each datafile in the subsequent screen.\u202C\u200F]" },
            
      { "DBStorageOptionsPane.lblStorageType.text" ,
        "[\u200F\u202E&Database files storage type:\u202C\u200F]" },
            
      { "DBStorageOptionsPane.lblStorageLocation.text" ,
          "[\u200F\u202EDatabase files &location:\u202C\u200F]" },
           
      { "DBStorageOptionsPane.btnBrowse.text" ,
         "[\u200F\u202EB&rowse...\u202C\u200F]" },
           
      { "DBStorageOptionsPane.lblPMEMMount.text" ,
          "[\u200F\u202E&PMEM Mount\u202C\u200F]" },
           
     { "DBStorageOptionsPane.btnPMEMBrowse.text" ,
         "[\u200F\u202EBro&wse...\u202C\u200F]" },
           
      { "DBStorageOptionsPane.lblOMFDescription.text" ,
          "[\u200F\u202EOracle Managed files option will enable Oracle to automatically generate the names of " +
          "the datafiles for simplified database management.\u202C\u200F]" },
            
      { "DBStorageOptionsPane.cbxOMF.text" ,
           "[\u200F\u202EUse &Oracle-Managed Files (OMF)\u202C\u200F]" },
           
      { "DBStorageOptionsPane.btnMultiplexRedoControleFiles.text" ,
          "[\u200F\u202E&Multiplex redo logs and control files...\u202C\u200F]" },
          
      { "DBStorageOptionsPane.btnVariables.text" ,
         "[\u200F\u202EFile location &variables...\u202C\u200F]" },
           
      /*FastRecoveryAreaPane.java*/
           
      {"FastRecoveryAreaPane.lblDescription.text" ,
            "[\u200F\u202EChoose the recovery options for the database.\u202C\u200F]" },
            
      {"FastRecoveryAreaPane.cbxSpecifyFRA.text" ,
           "[\u200F\u202ESpecify &Fast Recovery Area\u202C\u200F]" },
           
      {"FastRecoveryAreaPane.lblFRAStorageType.text" ,
          "[\u200F\u202ERecovery files &storage type:\u202C\u200F]" },
          
      {"FastRecoveryAreaPane.lblFRALocation.text" ,
         "[\u200F\u202EFast &Recovery Area:\u202C\u200F]" },
           
      {"FastRecoveryAreaPane.btnBrowse.text" ,
          "[\u200F\u202EBro&wse...\u202C\u200F]" },
           
      {"FastRecoveryAreaPane.lblFRASize.text" ,
         "[\u200F\u202EFast Recovery Area si&ze:\u202C\u200F]" },
           
      {"FastRecoveryAreaPane.cbxEnableArchive.text" ,
        "[\u200F\u202E&Enable archiving\u202C\u200F]" },
           
      {"FastRecoveryAreaPane.btnArchiveModeParams.text" ,
           "[\u200F\u202EEdit &archive mode parameters...\u202C\u200F]" },
           
      /*DBCredentialsPane.java*/
           
      {"DBCredentialsPane.lblDescription.text" ,
          "[\u200F\u202EYou must specify passwords for the following user accounts in the new database for security reasons.\u202C\u200F]" },
           
      {"DBCredentialsPane.lblPwd.text" ,
        "[\u200F\u202E&Password: \u202C\u200F]" },
           
      {"DBCredentialsPane.lblCnfrmPwd.text" ,
         "[\u200F\u202E&Confirm password: \u202C\u200F]" },
            
      {"DBCredentialsPane.lblPwdCol.text" ,
         "[\u200F\u202EPassword\u202C\u200F]" },
            
      {"DBCredentialsPane.lblCnfrmCol.text" ,
         "[\u200F\u202EConfirm password\u202C\u200F]" },
            
      {"DBCredentialsPane.lblSys.text" ,
         "[\u200F\u202E&SYS\u202C\u200F]" },
            
      {"DBCredentialsPane.lblSystem.text" ,
        "S&YSTEM" },
            
      {"DBCredentialsPane.lblPDBAdmin.text" ,
         "PDB&ADMIN" },
            
      {"DBCredentialsPane.lblDBSNMP.text" ,
         "&DBSNMP" },
            
      {"DBCredentialsPane.lblASMSNMP.text" ,
         "ASMSN&MP" },
           
      {"DBCredentialsPane.rdbSamePwd.text" ,
        "[\u200F\u202E&Use the same administrative password for all accounts\u202C\u200F]" },
            
      {"DBCredentialsPane.rdbDiffPwd.text" ,
           "[\u200F\u202EUse &different administrative passwords\u202C\u200F]" },
           
      {"DBCredentialsPane.winUserDesc.text" ,
          "[\u200F\u202EThe database Oracle home is installed with a Oracle home user ({0}). Windows service for the database will be configured to run as Oracle home user account.\u202C\u200F]" },
            
      {"DBCredentialsPane.lblWinUserPwd.text" ,
            "[\u200F\u202EO&racle home user password: \u202C\u200F]" },
            
      {"DBCredentialsPane.Admin" ,
            "[\u200F\u202EAdmin\u202C\u200F]" },
            
      {"DBSelectionUI.retrieveDBListMsg" ,
        "[\u200F\u202ERetrieving database List...\u202C\u200F]" },
            
      {"DBSelection.accessibleDescription" ,
            "[\u200F\u202ESelect the database to configure.\u202C\u200F]" },
            
      {"DBSelectionPane.tblDBList.column.select" ,
            " " },
            
      {"DBSelectionPane.tblDBList.column.db" ,
            "[\u200F\u202EDatabase\u202C\u200F]" },
            
      {"DBSelectionPane.tblDBList.column.localInstance" ,
            "[\u200F\u202ELocal instance\u202C\u200F]" },
            
      {"DBSelectionPane.tblDBList.column.running" ,
            "[\u200F\u202ERunning\u202C\u200F]" },
            
      {"DBSelectionPane.tblDBList.column.active" ,
            "[\u200F\u202EActive\u202C\u200F]" },
            
      {"DBSelectionPane.tblDBList.column.type" ,
            "[\u200F\u202EType\u202C\u200F]" },            
            
      {"DBSelectionTableModel.Yes" ,
            "[\u200F\u202EYes\u202C\u200F]" },
            
      {"DBSelectionTableModel.No" ,
           "[\u200F\u202ENo\u202C\u200F]" },
            
      {"DBSelectionTableModel."+ResourceKey.value(DBConfigType.SI) ,
            "[\u200F\u202ESingle Instance\u202C\u200F]" },
            
      {"InstanceMgmtOptionsUI.instanceMgmtDesc.desc" ,
        "[\u200F\u202ESelect the instance management operation that you want to perform.\u202C\u200F]" },
            
      {"InstanceMgmtOptionsUI.rdbAddInstance.text" ,
         "[\u200F\u202E&Add an instance\u202C\u200F]" },
           
      {"InstanceMgmtOptionsUI.rdbDeleteInstance.text" ,
            "[\u200F\u202E&Delete an instance\u202C\u200F]" },
            
      {"DeleteInstanceSelectionUI.lblInstanceDesc.desc" ,
            "[\u200F\u202ESelect an instance to be deleted from the cluster database ({0}).\u202C\u200F]" },
            
      {"DeleteInstanceSelectionUI.tblInstanceList.column.select" ,
            " " },
            
      {"DeleteInstanceSelectionUI.tblInstanceList.column.instanceName" ,
            "[\u200F\u202EInstance name\u202C\u200F]" },
            
      {"DeleteInstanceSelectionUI.tblInstanceList.column.nodeName" ,
            "[\u200F\u202ENode name\u202C\u200F]" },
            
      {"DeleteInstanceSelectionUI.tblInstanceList.column.status" ,
            "[\u200F\u202EStatus\u202C\u200F]" },
            
      {"InstanceSelectionTableModel.tblInstanceList.column.status.active" ,
            "[\u200F\u202EActive\u202C\u200F]" },
            
      {"InstanceSelectionTableModel.tblInstanceList.column.status.inactive" ,
            "[\u200F\u202EInactive\u202C\u200F]" },
            
      {"InstanceSelectionUI.retrieveInstanceListMsg" ,
            "[\u200F\u202ERetrieving instance list...\u202C\u200F]" },
            
      {"AddInstanceSelectionUI.lblAddInstanceDesc.desc" ,
            "[\u200F\u202ESpecify an instance name and select the node that you want to add to the cluster database ({0}).\u202C\u200F]" },
            
      {"AddInstanceSelectionUI.lblInstanceListDesc.desc" ,
            "[\u200F\u202EFollowing is the information about the existing instances of the cluster database \"{0}\".\u202C\u200F]" },
            
      {"AddInstanceSelectionUI.txtInstanceName.text" ,
            "[\u200F\u202E&Instance name:\u202C\u200F]" },
            
      {"AddInstanceSelectionUI.cmbNodeName.text" ,
            "[\u200F\u202EN&ode name:\u202C\u200F]" },
            
      {"AddInstanceSelectionUI.pwdWindowsServicePassword.text" ,
            "[\u200F\u202E{0} Password\u202C\u200F]" },
            
      {"TemplateMgmtUI.lblTemplateMgmtDesc.desc" ,
            "[\u200F\u202ESelect the template management operation you want to perform.\u202C\u200F]" },
            
      {"TemplateMgmtUI.rdbCreateTemplate.text" ,
            "[\u200F\u202E&Create a database template\u202C\u200F]" },
            
      {"TemplateMgmtUI.rdbDeleteTemplate.text" ,
            "[\u200F\u202E&Delete a database template\u202C\u200F]" },
            
      {"CreateTemplateDetailsPane.lblTmpltName.txt" ,
            "[\u200F\u202ETemplate n&ame:\u202C\u200F]" },
            
      {"CreateTemplateDetailsPane.lblTmpltLoc.txt" ,
            "[\u200F\u202ETemplate &location:\u202C\u200F]" },
            
      {"CreateTemplateDetailsPane.btnTmpltLoc.txt" ,
            "[\u200F\u202EB&rowse...\u202C\u200F]" },
            
      {"CreateTemplateDetailsPane.lblTmpltDesc.txt" ,
            "[\u200F\u202EDe&scription:\u202C\u200F]" },
            
      {"CreateTemplateOptionsUI.lblCreateTemplateOptionsDesc.desc" ,
            "[\u200F\u202EA database template contains structural information of the source database e.g. " +
            "database options, tablespaces, datafiles and initialization parameters. Additionally, it may " +
            "contain user defined schemas and their data.\u202C\u200F]" },
            
      {"CreateTemplateOptionsUI.rdbCreateTemplateFromTmplt.text" ,
            "[\u200F\u202E&Create template from an existing template\u202C\u200F]" },
            
      {"CreateTemplateOptionsUI.rdbCreateTemplateFromDB.text" ,
            "[\u200F\u202EC&reate template from an existing database\u202C\u200F]" },
            
      {"CreateTemplateOptionsUI.cbxIncludeDatafiles.text" ,
            "[\u200F\u202E&Include datafiles\u202C\u200F]" },
            
      {"CreateTemplateOptionsUI.lblCreateTemplateFromDBDesc.desc" ,
            "[\u200F\u202ESpecify a database that can be used to create a template. You can also use remote " +
            "connection string if you want to create structure only template from a database that is " +
            "configured on a remote home. The selected database will have a downtime if archive log mode " +
            "is not enabled and include datafiles is selected for template creation.\u202C\u200F]" },
            
      {"CreateTemplateOptionsUI.lblDatabases.text" ,
            "[\u200F\u202E&Database:\u202C\u200F]" },
            
      {"DBUserCredentialsPane.lblSysDBADesc.description" ,
            "[\u200F\u202EDBCA will connect to the database using OS based authentication. Database credentials " +
            "may be needed if OS based authentication is disabled. Specify the credentials, if needed.\u202C\u200F]" },
            
      {"DBUserCredentialsPane.lblSysDBAUserDesc.description" ,
            "[\u200F\u202ESpecify the SYSDBA user credentials.\u202C\u200F]" },
            
      {"DBUserCredentialsPane.lblUserName.text" ,
            "[\u200F\u202E&User name:\u202C\u200F]" },
            
      {"DBUserCredentialsPane.lblUserPwd.text" ,
            "[\u200F\u202E&Password:\u202C\u200F]" },
            
      {"DBUserCredentialsPane.lblTDEPwd.text" ,
            "[\u200F\u202E&TDE Wallet Password:\u202C\u200F]" },
            
      {"DBUserCredentialsPane.lblWinUserPwd.text" ,
            "[\u200F\u202EO&racle home user password: \u202C\u200F]" },
            
      {"DBTemplateSelectionUI.createTempalte.templateSelection.desc" ,
            "[\u200F\u202ESelect a source template to create the new template.\u202C\u200F]" },
            
      {"DBTemplateSelectionUI.deleteTemplate.templateSelection.desc" ,
            "[\u200F\u202ESelect a template to delete.\u202C\u200F]" },
            
      {"DBOptionsPane.lblDescription.text" ,
            "[\u200F\u202ESelect the database components you want to configure.\n\n" +
            "A component shown selected and disabled indicates that it is already configured on your " +
            "database. Component dependencies would be auto-selected or deselected for the specified " +
            "component.\u202C\u200F]" },
            
      {"DBOptionsPane.lblDescriptionForCreate.text" ,
            "[\u200F\u202ESelect the standard database components you want to configure for use " +
            "in your database. Oracle recommends that you always install these " +
            "components in your database. Deselecting these components may cause you to no longer be able " +
            "to choose some components on the subsequent page.\u202C\u200F]" },
            
      {"DBOptionsPane.lblDescriptionForConfigure.text" ,
            "[\u200F\u202EA component shown selected and disabled indicates that it is already configured " +
            "on your database. Component dependencies may be reflected upon selection or deselection of " +
            "a specific component.\u202C\u200F]" },
            
      {"DBOptionsPane.lblComponent.text" ,
            "[\u200F\u202ESelect Component\u202C\u200F]" },
            
      {"DBOptionsPane.lblTablespace.text" ,
            "[\u200F\u202ETablespace\u202C\u200F]" },
            
      {"DBOptionsPane.lblIncludeInPDBS.text" ,
            "[\u200F\u202EInclude in PDBs\u202C\u200F]" },
            
      {ResourceKey.value(DBOptionType.OMS) ,
            "[\u200F\u202EOracle &Label Security\u202C\u200F]" },
            
      {ResourceKey.value(DBOptionType.JSERVER) ,
            "[\u200F\u202EOracle &JVM\u202C\u200F]" },
            
      {ResourceKey.value(DBOptionType.SPATIAL) ,
            "[\u200F\u202E&Oracle Spatial\u202C\u200F]" },
            
      {ResourceKey.value(DBOptionType.IMEDIA) ,
            "[\u200F\u202EOracle &Multimedia\u202C\u200F]" },
            
      {ResourceKey.value(DBOptionType.XDB_PROTOCOLS) ,
            "[\u200F\u202EOracle &XML DB\u202C\u200F]" },
            
      {ResourceKey.value(DBOptionType.ORACLE_TEXT) ,
            "[\u200F\u202EOracle &Text\u202C\u200F]" },
            
      {ResourceKey.value(DBOptionType.SAMPLE_SCHEMA) ,
            "[\u200F\u202ESample S&chemas\u202C\u200F]" },
            
      {ResourceKey.value(DBOptionType.CWMLITE) ,
            "[\u200F\u202EO&racle OLAP\u202C\u200F]" },
            
      {ResourceKey.value(DBOptionType.APEX) ,
            "[\u200F\u202EOracle &Application Express\u202C\u200F]" },
            
      {ResourceKey.value(DBOptionType.DV) ,
            "[\u200F\u202EOracle Database &Vault\u202C\u200F]" },
            
      {ResourceKey.value(DBOptionType.NET_EXTENSIONS) ,
            "[\u200F\u202EOracle Database &Extensions for .NET\u202C\u200F]" },
            
      {"SampleSchemaPane.lblDescription.text" ,
            "[\u200F\u202EInstalling sample schema configures the Human Resources schema. The contents are " +
            "stored under the {0} tablespace.\u202C\u200F]" },
            
      {"SampleSchemaPane.cbxSampleSchema.text" ,
            "[\u200F\u202EAdd s&ample schemas to the database\u202C\u200F]" },
            
      {"SampleSchemaPane.lblSystemPassword.text" ,
            "[\u200F\u202ESystem &User Password:\u202C\u200F]" },
            
      {"DVOLSConfigPane.cbxConfigDV.text" ,
            "[\u200F\u202EConfigure Oracle Database &Vault\u202C\u200F]" },
              
      {"DVOLSConfigPane.lblCloneDVDescription.text" ,
            "[\u200F\u202EDatabase Vault credentials are not required while cloning a database in which it is " +
            "already configured.\u202C\u200F]" },
            
      {"DVOLSConfigPane.lblDVOwner.text" ,
            "[\u200F\u202EDatabase Vault &owner:\u202C\u200F]" },
            
      {"DVOLSConfigPane.lblDVOwnerPassword.text" ,
            "[\u200F\u202E&Password:\u202C\u200F]" },
            
      {"DVOLSConfigPane.lblDVOwnerConfirmPassword.text" ,
            "[\u200F\u202ECon&firm password:\u202C\u200F]" },
            
      {"DVOLSConfigPane.cbxCreateDVAccountManager.text" ,
            "[\u200F\u202E&Create a separate account manager\u202C\u200F]" },
            
      {"DVOLSConfigPane.lblDVAccountManager.text" ,
            "[\u200F\u202E&Account manager:\u202C\u200F]" },
            
      {"DVOLSConfigPane.lblDVAccountManagerPassword.text" ,
            "[\u200F\u202ePa&ssword:\u202C\u200F]" },
            
      {"DVOLSConfigPane.lblDVAccountManagerConfirmPassword.text" ,
            "[\u200F\u202eConfi&rm password:\u202C\u200F]" },
            
      {"DVOLSConfigPane.cbxConfigOLS.text" ,
            "[\u200F\u202EConfigure Oracle &Label Security\u202C\u200F]" },
            
      {"DVOLSConfigPane.cbxConfigOLSWithOID.text" ,
            "[\u200F\u202EConfigure Oracle Label Security with O&ID\u202C\u200F]" },
            
      {"DVOLSConfigPane.lblLBACSysPassword.text" ,
            "[\u200F\u202ELBACS&YS password:\u202C\u200F]" },
            
      {"DVOLSConfigPane.lblOIDUserDN.text" ,
            "[\u200F\u202E&User DN:\u202C\u200F]" },
            
      {"DVOLSConfigPane.lblOIDUserDNPassword.text" ,
            "[\u200F\u202ePass&word:\u202C\u200F]" },
            
      {"DVOLSConfigPane.title.text" ,
            "[\u200F\u202EOracle &Database Vault & Oracle Label Security\u202C\u200F]" },
            
      {"SampleSchemaPane.title.text" ,
            "[\u200F\u202eSampl&e schemas\u202C\u200F]" },
            
      {"DBOptionsPane.title.text" ,
            "[\u200F\u202eDatabase &components\u202C\u200F]" },
            
      {"CharacterSetPane.lblCharSetDesc.text" ,
            "[\u200F\u202EThe database character set determines how character data is stored in the database.\u202C\u200F]" },
            
      {"CharacterSetPane.lblDefaultCharSetDesc.text" ,
            "[\u200F\u202ECharacter set is based on the language setting of this operating system.\u202C\u200F]" },
            
      {"CharacterSetPane.rdbDefaultCharSet.text" ,
            "[\u200F\u202EUse OS &character set ({0})\u202C\u200F]" },
            
      {"CharacterSetPane.rdbUnicodeCharSet.text" ,
            "[\u200F\u202EUse &Unicode ({0})\u202C\u200F]" },
            
      {"CharacterSetPane.lblUnicodeCharSetDesc.text" ,
            "[\u200F\u202ESetting character set to Unicode ({0}) enables you to store multiple language groups.\u202C\u200F]" },
            
      {"CharacterSetPane.rdbCustomCharSet.text" ,
            "[\u200F\u202EChoose f&rom the list of character sets\u202C\u200F]" },
            
      {"CharacterSetPane.lblCustomCharacterSet.text" ,
            "[\u200F\u202ED&atabase character set:\u202C\u200F]" },
            
      {"CharacterSetPane.cbxRecommendedCharSet.text" ,
            "[\u200F\u202ESho&w recommended character sets only\u202C\u200F]" },
            
      {"CharacterSetPane.lblNationalCharSet.text" ,
            "[\u200F\u202ENat&ional character set:\u202C\u200F]" },
            
      {"CharacterSetPane.lblDefaulLanguage.text" ,
            "[\u200F\u202EDefault &language:\u202C\u200F]" },
            
      {"CharacterSetPane.lblDefaultTerritory.text" ,
            "[\u200F\u202EDefault &territory:\u202C\u200F]" },
            
      {"MemorySizePane.lblBlockSizeDesc.text" ,
            "[\u200F\u202EA block is the smallest unit of storage for allocation and for I/O. It cannot be changed once the database is created.\u202C\u200F]" },
            
      {"MemorySizePane.lblProcessesDesc.text" ,
            "[\u200F\u202ESpecify the maximum number of operating system user processes that can be simultaneously connected to this database. The value of this parameter includes the user processes and the Oracle background processes.\u202C\u200F]" },
            
      {"MemorySizePane.lblBlockSize.text" ,
            "[\u200F\u202EB&lock size:\u202C\u200F]" },
            
      {"MemorySizePane.lblProcesses.text" ,
            "[\u200F\u202E&Processes:\u202C\u200F]" },
            
      {ResourceKey.value(SizeUnitType.BYTES) ,
            "BYTES" },
            
      {"ConnectionModePane.lblDedicatedServerDesc.text" ,
            "[\u200F\u202EThe database will allocate a dedicated resource for each client connection in this mode. Use this mode when the number of total client connections is expected to be small or when clients will be making persistent, long-running requests to the database.\u202C\u200F]" },
            
      {"ConnectionModePane.rdbDedicatedServer.text" ,
            "[\u200F\u202E&Dedicated server mode\u202C\u200F]" },
            
      {"ConnectionModePane.lblSharedServerDesc.text" ,
            "[\u200F\u202EThe database will use a shared pool of allocated resources for all client " +
            "connections in this mode.  Use this mode when a large number of users need to connect to " +
            "the database simultaneously while efficiently utilizing system resources.\u202C\u200F]" },
            
      {"ConnectionModePane.rdbSharedServer.text" ,
            "[\u200F\u202ESha&red server mode\u202C\u200F]" },
            
      {"ConnectionModePane.lblSharedServerCountDesc.text" ,
            "[\u200F\u202ESpecify the number of Shared Servers, which will be the number of processes " +
            "that will be created when the instance is started.\u202C\u200F]" },
            
      {"ConnectionModePane.lblSharedServerCount.text" ,
            "[\u200F\u202EShared ser&vers:\u202C\u200F]" },
            
      {"MemoryMgmtPane.rdbAMM.text" ,
            "[\u200F\u202EUse &Automatic Memory Management\u202C\u200F]" },
            
      {"MemoryMgmtPane.lblAMMSize.text" ,
            "[\u200F\u202EMemory &target:\u202C\u200F]" },
            
      {"MemoryMgmtPane.rdbASMM.text" ,
            "[\u200F\u202E&Use Automatic Shared Memory Management\u202C\u200F]" },
            
      {"MemoryMgmtPane.lblASMMSGASize.text" ,
            "[\u200F\u202ES&GA size:\u202C\u200F]" },
            
      {"MemoryMgmtPane.lblASMMPGASize.text" ,
            "[\u200F\u202E&PGA Size:\u202C\u200F]" },
            
      {"MemoryMgmtPane.rdbMSMM.text" ,
            "[\u200F\u202EUse Manual Share&d Memory Management\u202C\u200F]" },
            
      {"MemoryMgmtPane.lblMSMMSharedPoolSize.text" ,
            "[\u200F\u202EShared p&ool size:\u202C\u200F]" },
            
      {"MemoryMgmtPane.lblMSMMBufferCacheSize.text" ,
            "[\u200F\u202EBuffer cache s&ize:\u202C\u200F]" },
            
      {"MemoryMgmtPane.lblMSMMJavaPoolSize.text" ,
            "[\u200F\u202E&Java pool size:\u202C\u200F]" },
            
      {"MemoryMgmtPane.lblMSMMLargePoolSize.text" ,
            "[\u200F\u202E&Large pool size:\u202C\u200F]" },
            
      {"MemoryMgmtPane.lblMSMMPGASize.text" ,
            "[\u200F\u202E&PGA size:\u202C\u200F]" },
            
      {"MemoryMgmtPane.totalAllocatedMemory.text" ,
            "[\u200F\u202ETotal memory for database {0} MB\u202C\u200F]" },
            
      {"MemoryMgmtPane.title.text" ,
            "[\u200F\u202E&Memory\u202C\u200F]" },
            
      {"MemorySizePane.title.text" ,
            "[\u200F\u202E&Sizing\u202C\u200F]" },
            
      {"CharacterSetPane.title.text" ,
            "[\u200F\u202E&Character sets\u202C\u200F]" },
            
      {"ConnectionModePane.title.text" ,
            "[\u200F\u202EC&onnection mode\u202C\u200F]" },
            
      {"TemplateDataFilesUI.lblTemplateDataFilesDesc.desc" ,
            "[\u200F\u202ESpecify whether you want to convert all database related file locations to Oracle Flexible Architecture (OFA), or you want to maintain the file locations in the template.\u202C\u200F]" },
            
      {"TemplateDataFilesUI.rdbSameDest.text" ,
            "[\u200F\u202E&Maintain the file locations\u202C\u200F]" },
            
      {"TemplateDataFilesUI.lblMaintainFilesDesc.desc" ,
            "[\u200F\u202EThe location of the files in the template will be identical to the location of the files used in the source database.\u202C\u200F]" },
            
      {"TemplateDataFilesUI.rdbOFADest.text" ,
            "[\u200F\u202E&Convert the file locations to use OFA structure\u202C\u200F]" },
            
      {"TemplateDataFilesUI.lblOFADesc.desc" ,
            "[\u200F\u202EThe location of the files in the template will be converted to OFA. Converting " +
            "the file locations to OFA is recommended if the system, where you will create a database " +
            "using this template, may not have same directory structure.\u202C\u200F]" },
            
      {"NodeSelectionUI.tblNodeDetails.column.nodeName" ,
            "[\u200F\u202ENode name\u202C\u200F]" },
            
      {"NodeSelectionUI.lblPageDesc.desc" ,
            "[\u200F\u202ESelect the nodes on which you want to create the cluster database. The local node \"{0}\" should always be selected.\u202C\u200F]" },
            
      {"NodeSelectionUI.lblPageDesc.desc.racOne",
            "[\u200F\u202ESelect the candidate nodes on which you want to create the RAC One Node database. The local node \"{0}\" should always be selected.\u202C\u200F]"},
            
      {"NodeSelectionUI.btnSelectAll.txt" ,
            "[\u200F\u202E&Select all\u202C\u200F]" },
            
      {"NodeSelectionUI.btnDeSelectAll.txt" ,
            "[\u200F\u202E&Deselect all\u202C\u200F]" },
            
      {"DBCreationOptionsPane.lblDescription.text" ,
            "[\u200F\u202ESelect the database creation options.\u202C\u200F]" },
            
      {"DBCreationOptionsPane.cbxCreateDB.text" ,
            "[\u200F\u202E&Create database\u202C\u200F]" },
            
      {"DBCreationOptionsPane.cbxGenerateTemplate.text" ,
            "[\u200F\u202ESave as a database &template\u202C\u200F]" },
            
      {"DBCreationOptionsPane.cbxGenerateScript.text" ,
            "[\u200F\u202E&Generate database creation scripts\u202C\u200F]" },
            
      {"DBCreationOptionsPane.lblGenerateScriptDest.text" ,
            "[\u200F\u202E&Destination directory:\u202C\u200F]" },
            
      {"DBCreationOptionsPane.btnGenerateScriptDestBrowse.text" ,
            "[\u200F\u202EBro&wse...\u202C\u200F]" },
            
      {"AdvancedConfigOptionsPane.btnInitParamConfiguration.text" ,
            "[\u200F\u202EAll Initialization &Parameters...\u202C\u200F]" },
            
      {"AdvancedConfigOptionsPane.btnStorageLocationCustomiztion.text" ,
            "[\u200F\u202EC&ustomize Storage Locations...\u202C\u200F]" },
            
      {"AdvancedConfigOptionsPane.lblAdvConfigDesc.text" ,
            "[\u200F\u202EFollowing advanced configuration options can be used to configure initialization parameters and customize database storage locations.\u202C\u200F]" },
            
      {"DBCreationOptions.accessibleDescription" ,
            "[\u200F\u202ESelect the database creation options.\u202C\u200F]" },
            
      /*CustomScriptsPane.java*/
            
      {"CustomScriptsPane.lblScriptsPath.text" ,
            "[\u200F\u202EPost DB cr&eation scripts:\u202C\u200F]" },
            
      {"CustomScriptsPane.btnBrowse.text" ,
            "[\u200F\u202EBr&owse...\u202C\u200F]" },
            
      {"CustomScriptsPane.mlblScriptDescr.text" ,
            "[\u200F\u202ESpecify the SQL scripts you want to run after the database is created. " +
            "The scripts are run in the order listed below.\u202C\u200F]" },
            
      /*NetworkConfigUI.java*/
            
      {"NetworkConfigUI.listenerSelectionPane.txt" ,
            "[\u200F\u202E&Listener selection\u202C\u200F]" },
            
      {"NetworkConfigUI.dsConfigPane.txt" ,
            "[\u200F\u202E&Directory service\u202C\u200F]" },
            
      {"NetworkConfigUI.dsIntgConfigPane.txt" ,
            "[\u200F\u202E&Directory service integration\u202C\u200F]" },
            
      {"ServerPoolUI.lblPageDesc.desc" ,
            "[\u200F\u202EServer pool is a group of servers that collectively work together to host database workload.\nSelect the Server pool from the existing list or specify the detail of a new Server pool to be used by database.\u202C\u200F]" },
            
      {"ServerPoolUI.rdbCreateNewSP.txt" ,
            "[\u200F\u202E&Create new Server pool for this database\u202C\u200F]" },
            
      {"ServerPoolUI.rdbUseExistingSP.txt" ,
            "[\u200F\u202E&Use existing Server pool for this database\u202C\u200F]" },
            
      {"ServerPoolUI.txtSPName.txt" ,
            "[\u200F\u202E&Server pool name:\u202C\u200F]" },
            
      {"ServerPoolUI.txtPqSPName.txt" ,
            "[\u200F\u202E&Parallel Query Server pool name:\u202C\u200F]" },
            
      {"ServerPoolUI.spnrCardinality.txt" ,
            "[\u200F\u202E&Cardinality:\u202C\u200F]" },
            
      {"ServerPoolUI.spnrPqCardinality.txt" ,
            "[\u200F\u202ECar&dinality:\u202C\u200F]" },
            
      {"ServerPoolUI.tblExistingSPs.column.spname" ,
            "[\u200F\u202EServer pool name\u202C\u200F]" },
            
      {"ServerPoolUI.tblExistingSPs.column.cardinality" ,
            "[\u200F\u202ECardinality\u202C\u200F]" },
            
      {"ServerPoolUI.tblExistingSPs.column.category" ,
            "[\u200F\u202ECategory\u202C\u200F]" },
            
      /*PDBManagementOptionsUI*/
            
      {"PDBMgmtOptionsUI.desc" ,
            "[\u200F\u202ESelect the operation that you want to perform in a Container database\u202C\u200F]" },
            
      {"PDBMgmtOptionsUI.rdbCreatePDB.txt" ,
            "[\u200F\u202E&Create a Pluggable database\u202C\u200F]" },
            
      {"PDBMgmtOptionsUI.rdbDeletePDB.txt" ,
            "[\u200F\u202E&Delete a Pluggable database\u202C\u200F]" },
            
      {"PDBMgmtOptionsUI.rdbUnplugPDB.txt" ,
            "[\u200F\u202E&Unplug a Pluggable database\u202C\u200F]" },
            
      {"PDBMgmtOptionsUI.rdbConfigurePDB.txt" ,
            "[\u200F\u202EConfi&gure a Pluggable database\u202C\u200F]" },
            
      /*PDBCreationOptionsPane*/
            
      {"PDBCreationOptionsPane.rdbCreatePDB.text" ,
            "[\u200F\u202E&Create a new Pluggable database from another PDB\u202C\u200F]" },
            
      {"PDBCreationOptionsPane.lblSelectPDB.text" ,
            "[\u200F\u202E&Select Pluggable database:\u202C\u200F]" },
            
      {"PDBCreationOptionsPane.rdbCreatePDBFromUnpluggedPDB.text" ,
            "[\u200F\u202ECreate Pluggable database from an &unplugged PDB\u202C\u200F]" },
            
      {"PDBCreationOptionsPane.rdbCreatePDBFromArchive.text" ,
            "[\u200F\u202ECreate from PDB arch&ive\u202C\u200F]" },
            
      {"PDBCreationOptionsPane.rdbCreatePDBFromFileSet.text" ,
            "[\u200F\u202ECreate using PDB &file set\u202C\u200F]" },
            
      {"PDBCreationOptionsPane.cbxCreateAsClone.text" ,
            "[\u200F\u202ECreate &as clone\u202C\u200F]" },
            
      {"PDBCreationOptionsPane.lblPDBMetadataFile.text" ,
            "[\u200F\u202EPluggable database &metadata file:\u202C\u200F]" },
            
      {"PDBCreationOptionsPane.lblPDBDBFileBackup.text" ,
            "[\u200F\u202EPluggable database &datafile backup:\u202C\u200F]" },
            
      {"PDBCreationOptionsPane.lblPDBArchiveLoc.text" ,
            "[\u200F\u202EPluggable database archi&ve:\u202C\u200F]" },
            
      {"PDBCreationOptionsPane.btnPDBArchiveLoc.text" ,
            "[\u200F\u202EBr&owse...\u202C\u200F]" },
            
      {"PDBCreationOptionsPane.btnPDBDBFileBackup.text" ,
            "[\u200F\u202EB&rowse...\u202C\u200F]" },
            
      {"PDBCreationOptionsPane.btnPDBMetadataFile.text" ,
            "[\u200F\u202EBro&wse...\u202C\u200F]" },
            
      {"PDBCreationOptionsPane.pdbArchiveLocHeader.text" ,
            "[\u200F\u202ESelect PDB archive location\u202C\u200F]" },
            
      {"PDBCreationOptionsPane.pdbBackupFileLocHeader.text" ,
            "[\u200F\u202ESelect PDB backup file location\u202C\u200F]" },
            
      {"PDBCreationOptionsPane.pdbMetadataFileHeader.text" ,
            "[\u200F\u202ESelect PDB metadata file location\u202C\u200F]" },
            
      {"PDBCreationOptionsPane.txtPdbTDETransportSecret.text" ,
            "[\u200F\u202EPDB TDE Key Transport Secret:\u202C\u200F]" },
            
      /*UnplugPDBPane*/
            
      {"UnplugPDBPane.lblSelectPDB.txt" ,
            "[\u200F\u202E&Select Pluggable database:\u202C\u200F]" },
            
      {"UnplugPDBPane.rdbGeneratePDBFromArchive.text" ,
            "[\u200F\u202E&Generate Pluggable database archive\u202C\u200F]" },
            
      {"UnplugPDBPane.rdbCreatePDBFromFileSet.text" ,
            "[\u200F\u202EG&enerate Pluggable database file set\u202C\u200F]" },
            
      {"UnplugPDBPane.txtPdbTDETransportSecret.text" ,
            "[\u200F\u202EPDB TDE Key Transport Secret:\u202C\u200F]"},
            
      {"UnplugPDBPane.txtPdbTDETransportSecretConfirmation.text" ,
            "[\u200F\u202EPDB TDE Key Transport Secret Confirmation:\u202C\u200F]"},
            
      /*PDBOptionsPane*/
            
      {"PDBOptionsPane.pdbStorageOptions.txt" ,
            "[\u200F\u202EPDB storage &options\u202C\u200F]" },
            
      {"PDBOptionsPane.dsConfigPane.txt" ,
            "[\u200F\u202E&Directory service\u202C\u200F]" },
            
      {"PDBOptionsPane.dataVaultAndOLS.txt" ,
            "[\u200F\u202EOracle Database &Vault and Oracle Label Security\u202C\u200F]" },
            
      {"PDBOptionsPane.mgmtOptionsPane.txt",
            "[\u200F\u202E&Enterprise Manager Database Express\u202C\u200F]"},
            
      /*PDBIdentificationOptionsUI*/
            
      {"PDBIdentificationOptionsUI.txtPDBName.text" ,
            "[\u200F\u202E&Pluggable database name:\u202C\u200F]" },
            
      {"PDBIdentificationOptionsUI.txtPDBAdminUserName.text" ,
            "[\u200F\u202E&Administrator user name:\u202C\u200F]" },
            
      {"PDBIdentificationOptionsUI.pwdPDBAdminUserPwd.text" ,
            "[\u200F\u202EAd&ministrator password:\u202C\u200F]" },
            
      {"PDBIdentificationOptionsUI.pwdPDBAdminUserConfirmPwd.text" ,
            "[\u200F\u202E&Confirm administrator password:\u202C\u200F]" },
            
      {"PDBIdentificationOptionsUI.cbxCreateNewAdmin.text" ,
            "[\u200F\u202ECr&eate a new administrator\u202C\u200F]" },
            
      {"PDBIdentificationOptionsUI.cbxLockAllExistingPDBUsers.text" ,
            "[\u200F\u202ELock all e&xisting PDB users\u202C\u200F]" },
            
      /*PDBStorageOptionsPane*/
            
      {"PDBStorageOptionsPane.txtWorkArea.text" ,
            "[\u200F\u202E&Work area:\u202C\u200F]" },
            
      {"PDBStorageOptionsPane.btnWorkAreaBrowse.text" ,
            "[\u200F\u202EBrows&e...\u202C\u200F]" },
            
      {"PDBStorageOptionsPane.cmbStorageType.text" ,
            "[\u200F\u202E&Storage type:\u202C\u200F]" },
            
      {"PDBStorageOptionsPane.txtDBLocation.text" ,
            "[\u200F\u202EDatabase &location:\u202C\u200F]" },
            
      {"PDBStorageOptionsPane.rdbUseOracleManaged.text" ,
            "[\u200F\u202E&Use Oracle Managed Files\u202C\u200F]" },
            
      {"PDBStorageOptionsPane.rdbCommonLocation.text" ,
            "[\u200F\u202ESpecify &common location\u202C\u200F]" },
            
      {"PDBStorageOptionsPane.btnBrowse.text" ,
            "[\u200F\u202EB&rowse...\u202C\u200F]" },
            
      {"PDBStorageOptionsPane.cbxDefaultUserTblspace.text" ,
            "[\u200F\u202ECreate default user &tablespace\u202C\u200F]" },
            
      { "PDBStorageOptionsPane.lblPDBOMFLocation.text" ,
            "[\u200F\u202ESelected Container database is on OMF. PDB datafiles will be placed in " +
            "the following location.\u202C\u200F]"},
            
      { "PDBStorageOptionsPane.lblPDBLocation.text" ,
            "[\u200F\u202ESpecify the location for PDB datafiles.\u202C\u200F]"},
     
      { "ConfigureDataGuard.lbldgTNSNamesoraFilePath" ,
             "[\u200F\u202ELocation to create tnsnames.ora for dataguard configuration.\u202C\u200F]"},      
            
      /* DBCA wizard framework elements texts*/
      
      { "application.splash" ,
         "[\u200F\u202E/oracle/sysman/assistants/util/wizard/images/splash.png\u202C\u200F]" },
            
      { "application.logo" ,
            "[\u200F\u202E/oracle/sysman/assistants/util/wizard/images/logo.png\u202C\u200F]" },
      { "application.name" ,
            "[\u200F\u202EDatabase Configuration Assistant\u202C\u200F]" },
      { "DBOperations.name" ,
            "[\u200F\u202ESelect Database Operation\u202C\u200F]" },
      { "DBOperations.tag" ,
            "[\u200F\u202EDatabase Operation\u202C\u200F]" },
      { "DBCreationMode.name" ,
            "[\u200F\u202ESelect Database Creation Mode\u202C\u200F]" },
      { "DBCreationMode.tag" ,
            "[\u200F\u202ECreation Mode\u202C\u200F]" },
      { "CreateTemplateOptions.name" ,
            "[\u200F\u202ESelect Template Creation Option\u202C\u200F]" },
      { "CreateTemplateOptions.tag" ,
            "[\u200F\u202ECreate Template Option\u202C\u200F]" },
      { "DBUserCredentials.name" ,
            "[\u200F\u202ESpecify SYSDBA Credentials\u202C\u200F]" },
      { "DBUserCredentials.tag" ,
            "[\u200F\u202ESYSDBA Credentials\u202C\u200F]" },
      { "DBTemplateSelection.name" ,
            "[\u200F\u202ESelect Database Template\u202C\u200F]" },
      { "DBTemplateSelection.tag" ,
            "[\u200F\u202EDatabase Template\u202C\u200F]" },
      { "TemplateDataFiles.name" ,
            "[\u200F\u202ESelect File Locations Structure\u202C\u200F]" },
      { "TemplateDataFiles.tag" ,
            "[\u200F\u202EFile Location Structure\u202C\u200F]" },
      { "InstanceMgmtOptions.name" ,
            "[\u200F\u202ESelect Instance Operation\u202C\u200F]" },
      { "InstanceMgmtOptions.tag" ,
            "[\u200F\u202EInstance Operation\u202C\u200F]" },
      { "DBSelection.name" ,
            "[\u200F\u202ESelect Source Database\u202C\u200F]" },
      { "DBSelection.tag" ,
            "[\u200F\u202ESelect Database\u202C\u200F]" },
      { "AddInstanceSelection.name" ,
            "[\u200F\u202ESpecify New Instance Details\u202C\u200F]" },
      { "AddInstanceSelection.tag" ,
            "[\u200F\u202EInstance Details\u202C\u200F]" },
      { "InstanceSelection.name" ,
            "[\u200F\u202ESelect Instance for Deletion\u202C\u200F]" },
      { "InstanceSelection.tag" ,
            "[\u200F\u202ESelect Instance\u202C\u200F]" },
      { "DBConfigType.name" ,
            "[\u200F\u202ESelect Database Deployment Type\u202C\u200F]" },
      { "DBConfigType.tag" ,
            "[\u200F\u202EDeployment Type\u202C\u200F]" },
      { "DBIdentification.name" ,
            "[\u200F\u202ESpecify Database Identification Details\u202C\u200F]" },
      { "DBIdentification.tag" ,
            "[\u200F\u202EDatabase Identification\u202C\u200F]" },
      { "ManagementOptions.name" ,
            "[\u200F\u202ESpecify Management Options\u202C\u200F]" },
      { "ManagementOptions.tag" ,
            "[\u200F\u202EManagement Options\u202C\u200F]" },
      { "DeRegisterManagementOption.name" ,
            "[\u200F\u202ESelect De-Register Management Option\u202C\u200F]" },
      { "DeRegisterManagementOption.tag" ,
            "[\u200F\u202EManagement Option\u202C\u200F]" },
      { "DirServiceConfigOptions.name" ,
            "[\u200F\u202EConfigure with Directory Service\u202C\u200F]" },
      { "DirServiceConfigOptions.tag" ,
            "[\u200F\u202EDirectory Service Options\u202C\u200F]" },
      { "NodeSelection.name" ,
            "[\u200F\u202ESelect List of Nodes\u202C\u200F]" },
      { "NodeSelection.tag" ,
            "[\u200F\u202ENodes Selection\u202C\u200F]" },
      { "ServerPool.name" ,
            "[\u200F\u202ESelect Server Pool Option\u202C\u200F]" },
      { "ServerPool.tag" ,
            "[\u200F\u202EServer Pool\u202C\u200F]" },
      { "NetworkConfig.name" ,
            "[\u200F\u202ESpecify Network Configuration Details\u202C\u200F]" },
      { "NetworkConfig.tag" ,
            "[\u200F\u202ENetwork Configuration\u202C\u200F]" },
      { "ConnectionMode.name" ,
            "[\u200F\u202ESelect Database Connection Mode\u202C\u200F]" },
      { "ConnectionMode.tag" ,
            "[\u200F\u202EConnection Mode\u202C\u200F]" },
      { "DBCredentials.name" ,
            "[\u200F\u202ESpecify Database User Credentials\u202C\u200F]" },
      { "DBCredentials.tag" ,
            "[\u200F\u202EUser Credentials\u202C\u200F]" },
      { "DBStorageOption.name" ,
            "[\u200F\u202ESelect Database Storage Option\u202C\u200F]" },
      { "DBStorageOption.tag" ,
            "[\u200F\u202EStorage Option\u202C\u200F]" },
      { "FastRecoveryArea.name" ,
            "[\u200F\u202ESelect Fast Recovery Option\u202C\u200F]" },
      { "FastRecoveryArea.tag" ,
            "[\u200F\u202EFast Recovery Option\u202C\u200F]" },
      { "DBOptionsSelection.name" ,
            "[\u200F\u202ESelect Database Options\u202C\u200F]" },
      { "DBOptionsSelection.tag" ,
            "[\u200F\u202EDatabase Options\u202C\u200F]" },
      { "CloneDBDVOLSConfigSelection.name" ,
            "[\u200F\u202ESelect Oracle Data Vault Config Option\u202C\u200F]" },
      { "CloneDBDVOLSConfigSelection.tag" ,
            "[\u200F\u202EData Vault Option\u202C\u200F]" },
      { "DVOLSConfigSelection.name" ,
            "[\u200F\u202ESelect Oracle Data Vault Config Option\u202C\u200F]" },
      { "DVOLSConfigSelection.tag" ,
            "[\u200F\u202EData Vault Option\u202C\u200F]" },
      { "ConfigurationParams.name" ,
            "[\u200F\u202ESpecify Configuration Options\u202C\u200F]" },
      { "ConfigurationParams.tag" ,
            "[\u200F\u202EConfiguration Options\u202C\u200F]" },
      { "DBCreationOptions.name" ,
            "[\u200F\u202ESelect Database Creation Option\u202C\u200F]" },
      { "DBCreationOptions.tag" ,
            "[\u200F\u202ECreation Option\u202C\u200F]" },
      { "TemplateMgmt.name" ,
            "[\u200F\u202ETemplate Management\u202C\u200F]" },
      { "TemplateMgmt.tag" ,
            "[\u200F\u202ETemplate Management\u202C\u200F]" },
      
      /*PDB related wizard pages info*/
      
      { "PDBMgmtOptionsUI.name" ,
	        "[\u200F\u202EManage Pluggable Database Options\u202C\u200F]" },
      { "PDBMgmtOptionsUI.tag" ,
            "[\u200F\u202EManage Pluggable Database Options\u202C\u200F]" },
      { "PDBCreationOptionsUI.name" ,
                "[\u200F\u202ECreate Pluggable Database Options\u202C\u200F]" },
	  { "PDBCreationOptionsUI.tag" ,
               "[\u200F\u202ECreate Pluggable Database Options\u202C\u200F]" },
	  { "PDBSelection.name" ,
                   "[\u200F\u202ESelect Pluggable Database\u202C\u200F]" },
      { "PDBSelection.tag" ,
	                    "[\u200F\u202ESelect Pluggable Database\u202C\u200F]" },
      { "PDBSelection.accessibleDescription" ,
	                    "[\u200F\u202ESelect a Pluggable database.\u202C\u200F]" },
	  { "progressPage.name" ,
               "[\u200F\u202eProgress Page\u202C\u200F]" },
	  { "progressPage.tag" ,
	               "[\u200F\u202eProgress Page\u202C\u200F]" },
	  { "movecompletionPage.name" ,
               "[\u200F\u202eCompletion Page\u202C\u200F]" },
      { "movecompletionPage.tag" ,
	               "[\u200F\u202eCompletion Page\u202C\u200F]" },
      { "managePluggableDatabasesPage.name" ,
	                   "[\u200F\u202eManage Pluggable Databases\u202C\u200F]" },
	  { "managePluggableDatabasesPage.tag" ,
			               "[\u200F\u202eManage Pluggable Databases\u202C\u200F]" },
	  { "OracleROml4pyConfigSelection.name" ,
	                   "[\u200F\u202eOracle Machine Learning Configuration\u202C\u200F]" },
	  { "OracleROml4pyConfigSelection.tag" ,
			               "[\u200F\u202eOracle Machine Learning\u202C\u200F]" },	
	  { "createPluggableDatabasePage.name" ,
		                   "[\u200F\u202eCreate Pluggable Database\u202C\u200F]" },
	  { "createPluggableDatabasePage.tag" ,
		               "[\u200F\u202eCreate Pluggable Database\u202C\u200F]" },
	  { "pdbDBOption.name" ,
	                   "[\u200F\u202ePluggable Database Options\u202C\u200F]" },
	  { "pdbDBOption.tag" ,
		               "[\u200F\u202ePluggable Database Options\u202C\u200F]" },
	  { "unplugDatabasePage.name" ,
       				"[\u200F\u202eUnplug Pluggable Database\u202C\u200F]" },
	  { "unplugDatabasePage.tag" ,
				"[\u200F\u202eUnplug Pluggable Database\u202C\u200F]" },
	  { "deletePDB.name" ,
				"[\u200F\u202eDelete Pluggable Database\u202C\u200F]" },
	  { "deletePDB.tag" ,
				"[\u200F\u202eDelete Pluggable Database\u202C\u200F]" },
	  { "PDBList.name" ,
				"[\u200F\u202ePluggable Database List\u202C\u200F]" },
	  { "PDBList.tag" ,
				"[\u200F\u202ePluggable Database List\u202C\u200F]" },
	  { "ConfigurePluggableDB.name" ,
				"[\u200F\u202ePluggable Database Options\u202C\u200F]" },
	  { "ConfigurePluggableDB.tag" ,
				"[\u200F\u202ePluggable Database Options\u202C\u200F]" },
	  { "AdvancedConfigOptions.name" ,
				  "[\u200F\u202eAdvanced Configuration Options\u202C\u200F]" },
	  { "AdvancedConfigOptions.tag" ,
				"[\u200F\u202eAdvanced Config Options\u202C\u200F]" },
      { "summaryPage.name" ,
    		                    "[\u200F\u202eSummary\u202C\u200F]" },
      { "summaryPage.tag" ,
      		                    "[\u200F\u202eSummary\u202C\u200F]" },
      { "validation.tag" ,
      		                  "[\u200F\u202ePrerequisite Checks\u202C\u200F]" },
      { "validation.name" ,
                 "[\u200F\u202ePrerequisite Checks\u202C\u200F]" },
      { "clonedbdvolsconfig.tag" ,
               "[\u200F\u202eDatabase Vault Credentials\u202C\u200F]" },
      { "clonedbdvolsconfig.name" ,
               "[\u200F\u202eDatabase Vault Credentials\u202C\u200F]" },
      { "managementOptionPage.tag" ,
               "[\u200F\u202eManagement Options\u202C\u200F]" },
      { "managementOptionPage.name" ,
               "[\u200F\u202eManagement Options\u202C\u200F]" },
      { "customizePDBFilesPage.tag" ,
               "[\u200F\u202ePDB Datafile Locations\u202C\u200F]" },
      { "customizePDBFilesPage.name" ,
               "[\u200F\u202ePDB Datafile Locations\u202C\u200F]" },
      { "completionPage.name" ,
    		                    "[\u200F\u202eFinish\u202C\u200F]" },
      { "completionPage.tag" ,
    		                    "[\u200F\u202eFinish\u202C\u200F]" },
      { "performChecks.name" ,
    		                    "[\u200F\u202ePerform Prerequisite Checks\u202C\u200F]" },
      { "performChecks.tag" ,
    		                    "[\u200F\u202ePrerequisite Checks\u202C\u200F]" },
      
      {  "pdbIdOption.name" ,
			               "[\u200F\u202ePluggable Database Identification\u202C\u200F]" },
      {  "pdbIdOption.tag" ,
			                "[\u200F\u202ePluggable Database Identification\u202C\u200F]" },
      
      /*Dir srv related element tags and names*/
      
      {  "DSManagementOptions.name" ,
    		  "[\u200F\u202eDirectory Service Management Options\u202C\u200F]"},
      {  "DSManagementOptions.tag" ,
	              "[\u200F\u202eDirectory Service Option\u202C\u200F]"},
      {  "pdbIdOption.name" ,
    		 "[\u200F\u202ePluggable Database Identification Options\u202C\u200F]"},
      {  "pdbIdOption.tag" ,
         "[\u200F\u202ePDB Identification\u202C\u200F]"},
      
      /*Decin stages*/
      
      { "UPDATE_UNDO_TBSP" ,
           "[\u200F\u202EUpdating undo tablespaces\u202C\u200F]" },
      { "UPDATE_REDO_LOG_GROUPS" ,
                 "[\u200F\u202EUpdating redo log groups\u202C\u200F]" },
      { "VALIDATE_FOR_ADD_INSTANCE" ,
                     "[\u200F\u202EValidating new instance details\u202C\u200F]" },
      { "CONFIGURE_DIR_SERV_IN_DB" ,
           "[\u200F\u202EConfigure database with Directory Service\u202C\u200F]" },
      { "INIT_DEFAULT_CONFIG_STR" ,
                 "[\u200F\u202EInitializing Default Configuration.\u202C\u200F]" },
      { "DBCA_LOG_LOCATION" ,
          "[\u200F\u202EDBCA Log Location:\u202C\u200F]" },
      { "ALERT_LOG_LOCATION" ,
    		"[\u200F\u202EDatabase Alert Log Location:\u202C\u200F]" },

      /* DBUtil - Move Database */
      {"Move_database_validations.description",
        "[\u200F\u202eMove database validations\u202C\u200F]"},

      {"Move_database_Revert_initialization.description",
        "[\u200F\u202eInitialization of revert of move database operation\u202C\u200F]"},

      {"Copy_configuration_files.description",
        "[\u200F\u202eCopy configuration files\u202C\u200F]"},

      {"Move_listeners.description",
        "[\u200F\u202eMove listeners\u202C\u200F]"},

      {"Move_database.description",
        "[\u200F\u202eMove database\u202C\u200F]"},

      {"Run_datapatch_and_recompilation.description",
        "[\u200F\u202eRun datapatch and recompilation\u202C\u200F]"},

      {"Post_database_move.description",
        "[\u200F\u202ePost move database operations\u202C\u200F]"},

      {"Post_move_custom_scripts.description",
        "[\u200F\u202ePost move custom scripts run\u202C\u200F]"},

      {"Two_stage_patch_validation.description",
        "[\u200F\u202eTwo-stage RAC patch validation\u202C\u200F]"},

      {"Revert_initialization.description",
        "[\u200F\u202eRevert initialization\u202C\u200F]"},

      {"Source_database.description",
        "[\u200F\u202eSource database\u202C\u200F]"},

      {"Source_database_operations.description",
        "[\u200F\u202eSource database operations\u202C\u200F]"},

      {"DB_compatible_version_validation.description",
        "[\u200F\u202eDB compatible version validation\u202C\u200F]"},

      {"Oneoff_patch_validation.description",
        "[\u200F\u202eOneoff patch validation\u202C\u200F]"},

      {"Copy_custom_config_files.description",
        "[\u200F\u202eCopy custom configuration files\u202C\u200F]"},

      {"Move_tns_alias_entries.description",
        "[\u200F\u202eMove TNS alias entries\u202C\u200F]"},

      {"Move_ldap_entries.description",
        "[\u200F\u202eMove LDAP entries\u202C\u200F]"},

      {"Move_sqlnet_entries.description",
        "[\u200F\u202eMove profile configuration(sqlnet) entries\u202C\u200F]"},

      {"Copy_spfile.description",
        "[\u200F\u202eCopy server parameter file\u202C\u200F]"},

      {"Copy_password_file.description",
        "[\u200F\u202eCopy password file\u202C\u200F]"},

      {"Copy_timezone_files.description",
        "[\u200F\u202eCopy timezone files\u202C\u200F]"},

      {"Stop_listeners_from_source.description",
        "[\u200F\u202eStop listener\u202C\u200F]"},

      {"Add_listeners_to_target.description",
        "[\u200F\u202eAdd listener entries\u202C\u200F]"},

      {"Modify_listeners_resource.description",
        "[\u200F\u202eModify listener resource\u202C\u200F]"},

      {"Start_listeners_from_target.description",
        "[\u200F\u202eStart listener\u202C\u200F]"},

      {"Delete_listeners_from_source.description",
        "[\u200F\u202eDelete listener entry\u202C\u200F]"},

      {"Stop_database_instance.description",
        "[\u200F\u202eStop database instance\u202C\u200F]"},

      {"Disable_cluster_database.description",
        "[\u200F\u202eDisable cluster database\u202C\u200F]"},

      {"Modify_database_resource.description",
        "[\u200F\u202eModify database resource\u202C\u200F]"},

      {"Update_instance_entry.description",
        "[\u200F\u202eUpdate database instance entry\u202C\u200F]"},

      {"Start_database_in_upgrade_mode_on_local_node.description",
        "[\u200F\u202eStart database in upgrade mode\u202C\u200F]"},

      {"Start_pdbs_in_upgrade_mode.description",
        "[\u200F\u202eStart PDBs in upgrade mode\u202C\u200F]"},

      {"Enable_cluster_database.description",
        "[\u200F\u202eEnable cluster database\u202C\u200F]"},

      {"Start_database_instance.description",
        "[\u200F\u202eStart database instance\u202C\u200F]"},

      {"Run_datapatch.description",
        "[\u200F\u202eRun datapatch\u202C\u200F]"},

      {"Recompile_invalid_objects.description",
        "[\u200F\u202eRecompile invalid objects\u202C\u200F]"},

      {"Restart_database.description",
        "[\u200F\u202eRestart database\u202C\u200F]"},

      {"Enable_two_stage_patches_post_move.description",
        "[\u200F\u202eEnable two-stage patches after database move\u202C\u200F]"},

      {"Update_dba_directories.description",
        "[\u200F\u202eUpdate dba directories\u202C\u200F]"},

      {"Finalize_database_move.description",
        "[\u200F\u202eFinalize database move\u202C\u200F]"},

      {"Post_database_move_validation.description",
        "[\u200F\u202ePost database move validation\u202C\u200F]"},

      {"Run_custom_scripts.description",
        "[\u200F\u202eRun custom scripts\u202C\u200F]"},

      {"Run_custom_rollback_scripts.description",
        "[\u200F\u202eRun custom rollback scripts\u202C\u200F]"},

      {"Copy_dataguard_config_files.description",
        "[\u200F\u202eCopy dataguard config files\u202C\u200F]"},

      {"Run_upgrade_timezone_scripts.description",
        "[\u200F\u202eRun upgrade timezone scripts\u202C\u200F]"},

      {"Run_fixTimezoneA_script.description",
        "[\u200F\u202eRun fixTimezoneA script\u202C\u200F]"},

      {"Stop_database_after_fixTZa_script.description",
        "[\u200F\u202eStop database after fixTZa script\u202C\u200F]"},

      {"Start_database_in_upgrade_mode_for_fixTZb_script.description",
        "[\u200F\u202eStart database in upgrade mode for fixTZb script\u202C\u200F]"},

      {"Start_pdbs_in_upgrade_mode_for_fixTZb_script.description",
        "[\u200F\u202eStart pdbs in upgrade mode for fixTZb script\u202C\u200F]"},

      {"Run_fixTimezoneB_script.description",
        "[\u200F\u202eRun fixTimezoneB script\u202C\u200F]"}
      
      
    } ;          
    
  
    /**
     * ListResourceBundle calls this method when it first builds its lookup map, and it returns the
     * static table itself rather than a new array. Any row added to that table is therefore
     * visible the next time a fresh bundle instance loads its map.
     */
    @Override
    public Object[][] getContents()
    {
	// The array is returned directly, so the map built from it holds the same key and value
	// objects as the rows.
	return mesgKey ;
    }
}
