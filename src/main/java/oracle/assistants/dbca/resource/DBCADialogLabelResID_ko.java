/*
 * Supplies Korean display text for a database configuration wizard, as a
 * java.util.ListResourceBundle whose single static table pairs lookup keys with translated
 * strings. The keys come from two sources: literal strings, often named after a pane and widget,
 * and keys built from enum constants through ResourceKey.value. The enum-derived entries label
 * operations, configuration types, storage types, management policies and database options. When
 * ResourceBundle.getBundle resolves a Korean locale for this bundle family, it loads this class
 * and calls getContents to build its lookup map. Keys missing here are then searched in a parent
 * bundle, if one is found.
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
 * The class holds no instance state and overrides only getContents, so every lookup answer comes
 * from the one static table. Under the standard getBundle naming rules, the _ko suffix ties this
 * class to the Korean locale of its bundle family. Many values carry an ampersand before one
 * letter, such as (&C) or S&YSTEM, which the screens can use as a mnemonic marker. Values
 * containing {0} are patterns with one argument. In "''{0}''", the doubled quotes yield literal
 * single quotes around the argument when the string is formatted with java.text.MessageFormat.
 */
public class DBCADialogLabelResID_ko extends ListResourceBundle {
  /**
   * Each row must be a two-element pair of a String key and a non-null value, because
   * ListResourceBundle casts the key to String and rejects null keys or values with
   * NullPointerException when it builds its map. The ResourceKey.value calls run once, during
   * class initialization. One key is built as "DBSelectionTableModel." plus the SI key, so the
   * same enum constant gets a second, shorter label for the table. When a key repeats, as
   * pdbIdOption.name and pdbIdOption.tag do, the later row overwrites the earlier one in the map,
   * so the second text is returned.
   */
  private static final Object[][ ] mesgKey = { 
      {"DB_OPERATIONS_PAGE_DESC_DIALOG",                                   "\uc218\ud589\ud560 \uc791\uc5c5\uc744 \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624."},
      {ResourceKey.value(DBOperationType.CREATE_DB),                       "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131(&C)"}, 
      {ResourceKey.value(DBOperationType.CONFIGURE_DATABASE),              "\uAE30\uC874 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uAD6C\uC131(&O)"}, 
      {ResourceKey.value(DBOperationType.DELETE_DATABASE),                 "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0AD\uC81C(&D)"}, 
      {ResourceKey.value(DBOperationType.MANAGE_TEMPLATE),                 "\ud15c\ud50c\ub9ac\ud2b8 \uad00\ub9ac(&T)"}, 
      {ResourceKey.value(DBOperationType.MANAGE_PDB),                      "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uAD00\uB9AC(&P)"}, 
      {ResourceKey.value(DBOperationType.MANAGE_INSTANCE),                 "Oracle RAC \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC778\uC2A4\uD134\uC2A4 \uAD00\uB9AC(&I)"}, 
      {ResourceKey.value(DBOperationType.QUERY_DATABASE),                  "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC9C8\uC758(&U)"},
      {ResourceKey.value(DBOperationType.MOVE_DATABASE),                   "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC774\uB3D9(&E)"},
      
      //Create Template page
      {"TemplateSelectionPane.btnTemplateDiscoveryPath.text",                    "\uBCC0\uACBD(&C)..."},
      {"TemplateSelectionPane.lblTemplateLocation.text",                         "\ud15c\ud50c\ub9ac\ud2b8 \uc704\uce58: "},
      {"TemplateSelectionPane.tblTemplate.column.select",                        " "},  
      {"TemplateSelectionPane.tblTemplate.column.template",                      "\ud15c\ud50c\ub9ac\ud2b8 \uc774\ub984"},      
      {"TemplateSelectionPane.tblTemplate.column.includeDatafile",               "\uB370\uC774\uD130 \uD30C\uC77C \uD3EC\uD568"},      
      {"TemplateSelectionPane.tblTemplate.column.details",                       "\uC138\uBD80\uC815\uBCF4"},
      //Directory chooser for template discovery path     
      {"ASSISTANT_DBCA_TEMPLATE_DIRECTORY_CHANGE_PATH_TITLE",                    "\uACBD\uB85C \uC120\uD0DD"}, 
      {"ASSISTANT_DBCA_TEMPLATE_DIRECTORY_CHANGE_APPROVE_BTN_NAME",              "\uC120\uD0DD"},       
      
      //Deployment Type Tab
      {"DBConfigTypeUI.templateSelection.description",        "\ub370\uc774\ud130\ubca0\uc774\uc2a4\uc5d0 \ub300\ud55c \ud15c\ud50c\ub9ac\ud2b8\ub97c \uc120\ud0dd\ud569\ub2c8\ub2e4.\r\n\r\n\ub370\uc774\ud130 \ud30c\uc77c\uc774 \uc788\ub294 \ud15c\ud50c\ub9ac\ud2b8\ub294 \ubbf8\ub9ac \uc0dd\uc131\ub41c \ub370\uc774\ud130\ubca0\uc774\uc2a4\ub97c \ud3ec\ud568\ud569\ub2c8\ub2e4. \uc774\ub97c \ud1b5\ud574 \uc0c8 \ub370\uc774\ud130\ubca0\uc774\uc2a4\ub97c \ube60\ub974\uac8c \uc0dd\uc131\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4. \ub370\uc774\ud130\ubca0\uc774\uc2a4 \uc0dd\uc131 \ud6c4 \ubcc0\uacbd\ud560 \uc218 \uc5c6\ub294 \uc18d\uc131(\uc608: \ube14\ub85d \ud06c\uae30)\uc744 \ubcc0\uacbd\ud574\uc57c \ud560 \ub54c\uc640 \uac19\uc774 \ud544\uc694\ud560 \ub54c\ub9cc \ub370\uc774\ud130 \ud30c\uc77c\uc774 \uc5c6\ub294 \ud15c\ud50c\ub9ac\ud2b8\ub97c \uc0ac\uc6a9\ud558\uc2ed\uc2dc\uc624."},      
      {"DBConfigTypePane.lblDescription.text",                "\uC0DD\uC131\uD560 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC720\uD615\uC744 \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624."},
      {"DBConfigTypePane.lblDBConfigType.text",               "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC720\uD615(&D):"},             
      {"DBConfigTypePane.lblDBDeploymentType.text",           "\uAD6C\uC131 \uC720\uD615(&O):"},        
      {"DBConfigTypePane.lblDBManagementPolicy.text",         "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uAD00\uB9AC \uC815\uCC45(&M):"},  
      
      //Template Details Dialogue
      {"TemplateDetailsDialog.btnClose.text",                 "\uB2EB\uAE30(&C)"},          
      {"TemplateDetailsDialog.btnSaveAsHtml.text",            "HTML \uD30C\uC77C\uB85C \uC800\uC7A5(&S)..."},
      {"TemplateDetailsDialog.btnHelp.text",                  "\uB3C4\uC6C0\uB9D0(&H)"},      
      {"TemplateDetailsDialog_saveTemplate_dialog_title",     "\ud15c\ud50c\ub9ac\ud2b8 \uc138\ubd80\uc815\ubcf4 \uc800\uc7a5"},
      
      //Database Creation page
      {"CREATE_DB_OPERATION_TITLE_BAR_WITH_DB_NAME",      "''{0}'' \ub370\uc774\ud130\ubca0\uc774\uc2a4 \uc0dd\uc131"},  
      {ResourceKey.value(DBConfigType.SI),                "Oracle \uB2E8\uC77C \uC778\uC2A4\uD134\uC2A4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4"},             
      {ResourceKey.value(SIDBConfigType.SEHA),            "Oracle Standard Edition HA \uB370\uC774\uD130\uBCA0\uC774\uC2A4"},           
      {ResourceKey.value(DBConfigType.RAC),               "Oracle RAC(Real Application Cluster) \uB370\uC774\uD130\uBCA0\uC774\uC2A4"},               
      {ResourceKey.value(DBConfigType.RACONENODE),        "Oracle RAC One Node \uB370\uC774\uD130\uBCA0\uC774\uC2A4"},
      {ResourceKey.value(DBDeploymentType.ADMIN_MANAGED), "\uAD00\uB9AC\uC790 \uAD00\uB9AC"},
      {ResourceKey.value(DBDeploymentType.POLICY_MANAGED),"\uC815\uCC45 \uAD00\uB9AC"},
      {ResourceKey.value(DBManagementPolicy.AUTOMATIC),"\uC790\uB3D9"},
      {ResourceKey.value(DBManagementPolicy.RANK),"\uC21C\uC704"},
      {"DBCreationModeUI.rdbTypicalOpt.text",              "\uC77C\uBC18 \uAD6C\uC131(&T)"},      
      {"DBCreationModeUI.rdbAdvanceOpt.text",              "\uACE0\uAE09 \uAD6C\uC131(&V)"},      
      {"TypicalDBCreationPane.txtGDBName.text",            "\uC804\uC5ED \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC774\uB984(&G):"},        
      {"TypicalDBCreationPane.cbxStorageType.text",        "\uC2A4\uD1A0\uB9AC\uC9C0 \uC720\uD615(&S):"},       
      {ResourceKey.value(StorageType.FS),                 "\uD30C\uC77C \uC2DC\uC2A4\uD15C"},                
      {ResourceKey.value(StorageType.ASM),                "ASM(Automatic Storage Management)"},                
      {ResourceKey.value(StorageType.EXASCALE),           "\uc5d1\uc0ac\uc2a4\ucf00\uc77c \uc2a4\ud1a0\ub9ac\uc9c0"},
      {ResourceKey.value(StorageType.PMEMFS),             "PMEM \uD30C\uC77C \uC800\uC7A5\uC18C"},
      {"TypicalDBCreationPane.txtStorageLoc.text",         "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uD30C\uC77C \uC704\uCE58(&D):"},        
      {"TypicalDBCreationPane.txtRecoveryLoc.text",        "FRA(\uBE60\uB978 \uBCF5\uAD6C \uC601\uC5ED)(&A):"},        
      {"TypicalDBCreationPane.btnBrowseDestPath.text",     "\uCC3E\uC544\uBCF4\uAE30(&R)..."},    
      {"TypicalDBCreationPane.btnBrowseRecoveryPath.text", "\uCC3E\uC544\uBCF4\uAE30(&O)..."},    
      {"TypicalDBCreationPane.cbxCharacterSet.text",       "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uBB38\uC790 \uC9D1\uD569(&C):"},    
      {"TypicalDBCreationPane.txtStorageLoc.btnBrowse.text","\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC601\uC5ED \uC120\uD0DD"}, 
      {"TypicalDBCreationPane.txtRecoveryLoc.btnBrowse.text","\uBE60\uB978 \uBCF5\uAD6C \uC601\uC5ED \uC120\uD0DD"}, 
      {"TypicalDBCreationPane.pwdAdminPassword.text",      "\uAD00\uB9AC \uBE44\uBC00\uBC88\uD638(&I):"},   
      {"TypicalDBCreationPane.pwdConfirmPassword.text",    "\uBE44\uBC00\uBC88\uD638 \uD655\uC778(&P):"},
      {"ASM_PASSWORD",    "ASMSNMP \uBE44\uBC00\uBC88\uD638(&M):"},   
      {"TypicalDBCreationPane.pwdWinUserPassword.text",    "Oracle \uD648 \uC0AC\uC6A9\uC790 \uBE44\uBC00\uBC88\uD638(&U)"},  
      {"TypicalDBCreationPane.pwdWinUserPassword.withUser.text",    "{0} \uBE44\uBC00\uBC88\uD638"}, 
      {"TypicalDBCreationPane.cbxCDB.text",                "\uCEE8\uD14C\uC774\uB108 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB85C \uC0DD\uC131(&E)"},    
      {"TypicalDBCreationPane.txtPdbName.text",            "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC774\uB984(&L):"}, 
      
            
      //Existing Database Selection page    
      {"DATABASE_SELECTION",                                      "\uC120\uD0DD"},
      {"ConfigureDBSelectionUI.lblDBListUIDesc.description",      "\uAD6C\uC131\uD560 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624."},
      {"DeleteDBSelectionUI.lblDBListUIDesc.description",         "\uC0AD\uC81C\uD558\uACE0\uC790 \uD558\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624. \uBAA8\uB4E0 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uD30C\uC77C\uC774 \uC0AD\uC81C\uB429\uB2C8\uB2E4."},
      {"AddInstanceSelectionUI.lblDBListUIDesc.description",      "\uC778\uC2A4\uD134\uC2A4\uB97C \uCD94\uAC00\uD560 \uD65C\uC131 \uD074\uB7EC\uC2A4\uD130 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC120\uD0DD."},
      {"DeleteInstanceSelectionUI.lblDBListUIDesc.description",   "\uC778\uC2A4\uD134\uC2A4\uB97C \uC0AD\uC81C\uD560 \uD65C\uC131 \uD074\uB7EC\uC2A4\uD130 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624."},
      {"CreatePDBSelectionUI.lblDBListUIDesc.description",        "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC0DD\uC131\uD574\uC57C \uD558\uB294 \uCEE8\uD14C\uC774\uB108 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624."},
      {"ConfigurePDBSelectionUI.lblDBListUIDesc.description",     "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uAD6C\uC131\uD574\uC57C \uD558\uB294 \uCEE8\uD14C\uC774\uB108 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624."},
      {"DeletePDBSelectionUI.lblDBListUIDesc.description",        "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC0AD\uC81C\uD574\uC57C \uD558\uB294 \uCEE8\uD14C\uC774\uB108 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624."},
      {"UnplugPDBSelectionUI.lblDBListUIDesc.description",        "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC5B8\uD50C\uB7EC\uADF8\uD574\uC57C \uD558\uB294 \uCEE8\uD14C\uC774\uB108 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624."},
      {"MoveDBSelectionUI.lblDBListUIDesc.description",        "\uC774\uB3D9 \uBC0F \uD328\uCE58\uD558\uB824\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624."},
      
      //DB Identification page
      {"DBIdentificationUI.txtGDBName.text",                   "\uC804\uC5ED \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC774\uB984(&G):"},
      {"DBIdentificationUI.lblDBDetailsDesc.description",      "\uACE0\uC720\uD55C \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC2DD\uBCC4\uC790 \uC815\uBCF4\uB97C \uC81C\uACF5\uD558\uC2ED\uC2DC\uC624. Oracle Database\uB294 \uC804\uC5ED \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC774\uB984(\uC77C\uBC18\uC801\uC73C\uB85C \"name.domain\" \uD615\uC2DD)\uC73C\uB85C \uACE0\uC720\uD558\uAC8C \uC2DD\uBCC4\uB429\uB2C8\uB2E4."}, 
      {"DBIdentificationUI.txtSID.si.text",                    "&SID:"},
      {"DBIdentificationUI.txtSID.rac.text",                   "SID \uC811\uB450\uC5B4(&S):"},
      {"DBIdentificationUI.txtSrvName.text",                   "\uC11C\uBE44\uC2A4 \uC774\uB984(&E):"},
      {"SERV_DESC_LABEL",                                      "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC11C\uBE44\uC2A4 \uC774\uB984\uC740 \uC560\uD50C\uB9AC\uCF00\uC774\uC158\uC774 RAC One Node \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0 \uC811\uC18D\uD558\uB294 \uB370 \uC0AC\uC6A9\uB429\uB2C8\uB2E4."},       
      {"DBIdentificationUI.cbxCDB.text",                       "\uCEE8\uD14C\uC774\uB108 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB85C \uC0DD\uC131(&C)"},
      {"DBIdentificationUI.lblCDBDesc.description",            "\uCEE8\uD14C\uC774\uB108 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB294 \uC5EC\uB7EC \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uB2E8\uC77C \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB85C \uD1B5\uD569\uD558\uB294 \uB370 \uC0AC\uC6A9\uB420 \uC218 \uC788\uC73C\uBA70 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uAC00\uC0C1\uD654\uB97C \uC0AC\uC6A9\uD560 \uC218 \uC788\uAC8C \uD574 \uC90D\uB2C8\uB2E4. CDB(\uCEE8\uD14C\uC774\uB108 \uB370\uC774\uD130\uBCA0\uC774\uC2A4)\uC5D0\uB294 PDB(\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4)\uAC00 0\uAC1C \uC774\uC0C1 \uD3EC\uD568\uB420 \uC218 \uC788\uC2B5\uB2C8\uB2E4."},       
      {"DBIdentificationUI.lblCDBTmpltDesc.description",       "{0} \ud15c\ud50c\ub9ac\ud2b8\uc5d0 \uc9c0\uc815\ub41c \ub300\ub85c \ucee8\ud14c\uc774\ub108 \ub370\uc774\ud130\ubca0\uc774\uc2a4\uac00 \ud50c\ub7ec\uadf8\uc778\ud560 \uc218 \uc788\ub294 \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc640 \ud568\uaed8 \uc0dd\uc131\ub429\ub2c8\ub2e4."},       
      {"DBIdentificationUI.lblCDBTmpltAddtionalPDBDesc.description",       "{0} \ud15c\ud50c\ub9ac\ud2b8\uc5d0 \uc9c0\uc815\ub41c \ub300\ub85c \ucee8\ud14c\uc774\ub108 \ub370\uc774\ud130\ubca0\uc774\uc2a4\uac00 \ud50c\ub7ec\uadf8\uc778\ud560 \uc218 \uc788\ub294 \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc640 \ud568\uaed8 \uc0dd\uc131\ub429\ub2c8\ub2e4. \ub2e4\uc74c \ud544\ub4dc\uc5d0 \uc785\ub825\uc744 \uc9c0\uc815\ud558\uc5ec \ud50c\ub7ec\uadf8\uc778\ud560 \uc218 \uc788\ub294 \ub370\uc774\ud130\ubca0\uc774\uc2a4\ub97c \ucd94\uac00\ub85c \uc0dd\uc131\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4."},       
      {"DBIdentificationUI.rdbDoNotCreatePDB.text",            "\uBE48 \uCEE8\uD14C\uC774\uB108 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131(&R)"},
      {"DBIdentificationUI.rdbCreatePDBs.text",                "\uD558\uB098 \uC774\uC0C1\uC758 PDB\uAC00 \uD3EC\uD568\uB41C \uCEE8\uD14C\uC774\uB108 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131(&A)"},
      {"DBIdentificationUI.spnrNoOfPDB.text",                  "PDB \uC218(&U):"},
      {"DBIdentificationUI.txtPdbName.rac.text",               "PDB \uC774\uB984 \uC811\uB450\uC5B4(&P):"},
      {"DBIdentificationUI.txtPdbName.si.text",                "PDB \uC774\uB984(&P):"},
      {"DBIdentificationUI.cbxUseLocalUndo.text",              "PDB\uC5D0 \uB300\uD574 \uB85C\uCEEC \uC2E4\uD589 \uCDE8\uC18C \uD14C\uC774\uBE14\uC2A4\uD398\uC774\uC2A4 \uC0AC\uC6A9(&L)"},
     
      
      //DB Storage Options page
      {"DBStorageOptionsPane.lblFromTemplateDescription.text", "\uc9c0\uc815\ub41c \ud15c\ud50c\ub9ac\ud2b8({0})\uc5d0\uc11c \ub370\uc774\ud130\ubca0\uc774\uc2a4 \ud30c\uc77c\uc5d0 \ub300\ud55c \uc800\uc7a5 \uc601\uc5ed \uc720\ud615 \ubc0f \uc704\uce58\ub97c \uac00\uc838\uc635\ub2c8\ub2e4."},       
      {"DBStorageOptionsPane.rdbFromTemplate.text",            "\ub370\uc774\ud130\ubca0\uc774\uc2a4 \uc2a4\ud1a0\ub9ac\uc9c0 \uc18d\uc131\uc5d0 \ud15c\ud50c\ub9ac\ud2b8 \ud30c\uc77c \uc0ac\uc6a9(&T)"},      
      {"DBStorageOptionsPane.rdbCustomLocation.text",          "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC2A4\uD1A0\uB9AC\uC9C0 \uC18D\uC131\uC5D0 \uB2E4\uC74C \uC0AC\uC6A9(&F)"},      
      {"DBStorageOptionsPane.lblCustomLocationDescription.text", "\uBAA8\uB4E0 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uD30C\uC77C\uC740 \uC544\uB798 \uC9C0\uC815\uB41C \uC704\uCE58\uC5D0 \uBC30\uCE58\uB429\uB2C8\uB2E4. \uB2E4\uC74C \uD654\uBA74\uC5D0\uC11C \uAC01 \uB370\uC774\uD130 \uD30C\uC77C\uC758 \uC774\uB984 \uBC0F \uC704\uCE58\uB97C \uC0AC\uC6A9\uC790\uAC00 \uC815\uC758\uD560 \uC218 \uC788\uC2B5\uB2C8\uB2E4."},       
      {"DBStorageOptionsPane.lblStorageType.text",             "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uD30C\uC77C \uC2A4\uD1A0\uB9AC\uC9C0 \uC720\uD615(&D):"},       
      {"DBStorageOptionsPane.lblStorageLocation.text",         "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uD30C\uC77C \uC704\uCE58(&L):"},       
      {"DBStorageOptionsPane.btnBrowse.text",                  "\uCC3E\uC544\uBCF4\uAE30(&R)..."},
      {"DBStorageOptionsPane.lblPMEMMount.text",               "PMEM \uB9C8\uC6B4\uD2B8(&P)"},
      {"DBStorageOptionsPane.btnPMEMBrowse.text",              "\uCC3E\uC544\uBCF4\uAE30(&W)..."},
      {"DBStorageOptionsPane.lblOMFDescription.text",          "Oracle Managed Files \uC635\uC158\uC744 \uC0AC\uC6A9\uD558\uBA74 Oracle\uC774 \uAC04\uC18C\uD654\uB41C \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uAD00\uB9AC\uB97C \uC704\uD574 \uB370\uC774\uD130 \uD30C\uC77C \uC774\uB984\uC744 \uC790\uB3D9\uC73C\uB85C \uC0DD\uC131\uD569\uB2C8\uB2E4."}, 
      {"DBStorageOptionsPane.cbxOMF.text",                     "OMF(Oracle-Managed Files) \uC0AC\uC6A9(&O)"},
      {"DBStorageOptionsPane.btnMultiplexRedoControleFiles.text","\uB9AC\uB450 \uB85C\uADF8 \uBC0F \uC81C\uC5B4 \uD30C\uC77C \uB2E4\uC911\uD654(&M)..."},      
      {"DBStorageOptionsPane.btnVariables.text",               "\uD30C\uC77C \uC704\uCE58 \uBCC0\uC218(&V)..."},      
      
      
      //Fast Recovery Area page
      {"FastRecoveryAreaPane.lblDescription.text",             "\uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0 \uB300\uD55C \uBCF5\uAD6C \uC635\uC158\uC744 \uC120\uD0DD\uD569\uB2C8\uB2E4."},            
      {"FastRecoveryAreaPane.cbxSpecifyFRA.text",              "\uBE60\uB978 \uBCF5\uAD6C \uC601\uC5ED \uC9C0\uC815(&F)"},      
      {"FastRecoveryAreaPane.lblFRAStorageType.text",          "\uBCF5\uAD6C \uD30C\uC77C \uC2A4\uD1A0\uB9AC\uC9C0 \uC720\uD615(&S):"},       
      {"FastRecoveryAreaPane.lblFRALocation.text",             "\uBE60\uB978 \uBCF5\uAD6C \uC601\uC5ED(&R):"},       
      {"FastRecoveryAreaPane.btnBrowse.text",                  "\uCC3E\uC544\uBCF4\uAE30(&W)..."},       
      {"FastRecoveryAreaPane.lblFRASize.text",                 "\uBE60\uB978 \uBCF5\uAD6C \uC601\uC5ED \uD06C\uAE30(&Z):"},       
      {"FastRecoveryAreaPane.cbxEnableArchive.text",           "\uC544\uCE74\uC774\uBE0C \uC0AC\uC6A9(&E)"},      
      {"FastRecoveryAreaPane.btnArchiveModeParams.text",       "\uC544\uCE74\uC774\uBE0C \uBAA8\uB4DC \uB9E4\uAC1C\uBCC0\uC218 \uD3B8\uC9D1(&A)..."},       
      
      {"DBCredentialsPane.lblDescription.text",                  "\uBCF4\uC548\uC0C1\uC758 \uC774\uC720\uB85C \uC0C8 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0 \uB2E4\uC74C \uC0AC\uC6A9\uC790 \uACC4\uC815\uC5D0 \uB300\uD55C \uBE44\uBC00\uBC88\uD638\uB97C \uC9C0\uC815\uD574\uC57C \uD569\uB2C8\uB2E4."},
      {"DBCredentialsPane.lblPwd.text",                  "\uBE44\uBC00\uBC88\uD638(&P): "},
      {"DBCredentialsPane.lblCnfrmPwd.text",             "\uBE44\uBC00\uBC88\uD638 \uD655\uC778(&C): "},
      {"DBCredentialsPane.lblPwdCol.text",               "\uBE44\uBC00\uBC88\uD638"},
      {"DBCredentialsPane.lblCnfrmCol.text",             "\uBE44\uBC00\uBC88\uD638 \uD655\uC778"},
      {"DBCredentialsPane.lblSys.text",                        "SYS(&S)"},
      {"DBCredentialsPane.lblSystem.text",                     "S&YSTEM"},
      {"DBCredentialsPane.lblPDBAdmin.text",                   "PDB&ADMIN"},
      {"DBCredentialsPane.lblDBSNMP.text",                     "&DBSNMP"},
      {"DBCredentialsPane.lblASMSNMP.text",                    "ASMSN&MP"},
      {"DBCredentialsPane.rdbSamePwd.text",                    "\uBAA8\uB4E0 \uACC4\uC815\uC5D0 \uB3D9\uC77C\uD55C \uAD00\uB9AC \uBE44\uBC00\uBC88\uD638 \uC0AC\uC6A9(&U)"},
      {"DBCredentialsPane.rdbDiffPwd.text",                    "\uB2E4\uB978 \uAD00\uB9AC \uBE44\uBC00\uBC88\uD638 \uC0AC\uC6A9(&D)"},
      {"DBCredentialsPane.winUserDesc.text",                    "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 Oracle \uD648\uC774 Oracle \uD648 \uC0AC\uC6A9\uC790 ({0})(\uC73C)\uB85C \uC124\uCE58\uB418\uC5C8\uC2B5\uB2C8\uB2E4. \uC774 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0 \uB300\uD55C Windows \uC11C\uBE44\uC2A4\uAC00 Oracle \uD648 \uC0AC\uC6A9\uC790 \uACC4\uC815\uC73C\uB85C \uC2E4\uD589\uD558\uB3C4\uB85D \uAD6C\uC131\uB429\uB2C8\uB2E4."},
      {"DBCredentialsPane.lblWinUserPwd.text",                 "Oracle \uD648 \uC0AC\uC6A9\uC790 \uBE44\uBC00\uBC88\uD638(&R): "},
      {"DBCredentialsPane.Admin",   "\uAD00\uB9AC\uC790"},
      
      
      //Common
      {"DBSelectionUI.retrieveDBListMsg",               "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uBAA9\uB85D \uAC80\uC0C9 \uC911..."},
      {"DBSelection.accessibleDescription",             "\uAD6C\uC131\uD560 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624."},
      {"DBSelectionPane.tblDBList.column.select",             " "},                
      {"DBSelectionPane.tblDBList.column.db",                 "\uB370\uC774\uD130\uBCA0\uC774\uC2A4"},                
      {"DBSelectionPane.tblDBList.column.localInstance",      "\uB85C\uCEEC \uC778\uC2A4\uD134\uC2A4"},         
      {"DBSelectionPane.tblDBList.column.running",            "\uC2E4\uD589 \uC911"},
      {"DBSelectionPane.tblDBList.column.active",             "\uD65C\uC131"},
      {"DBSelectionPane.tblDBList.column.type",               "\uC720\uD615"},
      
      {"DBSelectionTableModel.Yes",                                   "\uC608"},                
      {"DBSelectionTableModel.No",                            "\uC544\uB2C8\uC624"},    
      {"DBSelectionTableModel."+ResourceKey.value(DBConfigType.SI),                    "\uB2E8\uC77C \uC778\uC2A4\uD134\uC2A4"},             
      
      //Instance Management Options UI
      {"InstanceMgmtOptionsUI.instanceMgmtDesc.desc",         "\uC218\uD589\uD560 \uC778\uC2A4\uD134\uC2A4 \uAD00\uB9AC \uC791\uC5C5\uC744 \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624."},          
      {"InstanceMgmtOptionsUI.rdbAddInstance.text",                 "\uC778\uC2A4\uD134\uC2A4 \uCD94\uAC00(&A)"},
      {"InstanceMgmtOptionsUI.rdbDeleteInstance.text",              "\uC778\uC2A4\uD134\uC2A4 \uC0AD\uC81C(&D)"},
      
      
      //Delete Instance Page
      {"DeleteInstanceSelectionUI.lblInstanceDesc.desc",             "\uD074\uB7EC\uC2A4\uD130 \uB370\uC774\uD130\uBCA0\uC774\uC2A4({0})\uC5D0\uC11C \uC0AD\uC81C\uD560 \uC778\uC2A4\uD134\uC2A4\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624."},      
      {"DeleteInstanceSelectionUI.tblInstanceList.column.select",             " "},           
      {"DeleteInstanceSelectionUI.tblInstanceList.column.instanceName",       "\uC778\uC2A4\uD134\uC2A4 \uC774\uB984"},
      {"DeleteInstanceSelectionUI.tblInstanceList.column.nodeName",           "\uB178\uB4DC \uC774\uB984"},                       
      {"DeleteInstanceSelectionUI.tblInstanceList.column.status",             "\uC0C1\uD0DC"},         
      
      {"InstanceSelectionTableModel.tblInstanceList.column.status.active",    "\uD65C\uC131"},           
      {"InstanceSelectionTableModel.tblInstanceList.column.status.inactive",  "\uBE44\uD65C\uC131"},         
                
      {"InstanceSelectionUI.retrieveInstanceListMsg",                         "\uC778\uC2A4\uD134\uC2A4 \uBAA9\uB85D \uAC80\uC0C9 \uC911..."},     
      
      //Add Instance Selection UI
      {"AddInstanceSelectionUI.lblAddInstanceDesc.desc",              "\uC778\uC2A4\uD134\uC2A4 \uC774\uB984\uC744 \uC9C0\uC815\uD558\uACE0 \uD074\uB7EC\uC2A4\uD130 \uB370\uC774\uD130\uBCA0\uC774\uC2A4({0})\uC5D0 \uCD94\uAC00\uD560 \uB178\uB4DC\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624."},
      {"AddInstanceSelectionUI.lblInstanceListDesc.desc",             "\uB2E4\uC74C\uC740 \uD074\uB7EC\uC2A4\uD130 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \"{0}\"\uC758 \uAE30\uC874 \uC778\uC2A4\uD134\uC2A4\uC5D0 \uB300\uD55C \uC815\uBCF4\uC785\uB2C8\uB2E4."},
      {"AddInstanceSelectionUI.txtInstanceName.text",                 "\uC778\uC2A4\uD134\uC2A4 \uC774\uB984(&I):"},
      {"AddInstanceSelectionUI.cmbNodeName.text",                     "\uB178\uB4DC \uC774\uB984(&O):"},
      {"AddInstanceSelectionUI.pwdWindowsServicePassword.text",       "{0} \uBE44\uBC00\uBC88\uD638"},
      
      //Template Mgmt UI page
      {"TemplateMgmtUI.lblTemplateMgmtDesc.desc",         "\uc218\ud589\ud560 \ud15c\ud50c\ub9ac\ud2b8 \uad00\ub9ac \uc791\uc5c5\uc744 \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624."},          
      {"TemplateMgmtUI.rdbCreateTemplate.text",           "\ub370\uc774\ud130\ubca0\uc774\uc2a4 \ud15c\ud50c\ub9ac\ud2b8 \uc0dd\uc131(&C)"},
      {"TemplateMgmtUI.rdbDeleteTemplate.text",           "\ub370\uc774\ud130\ubca0\uc774\uc2a4 \ud15c\ud50c\ub9ac\ud2b8 \uc0ad\uc81c(&D)"},
      
      
      //Template Mgmt Pane      
      {"CreateTemplateDetailsPane.lblTmpltName.txt",      "\ud15c\ud50c\ub9ac\ud2b8 \uc774\ub984(&A):"},          
      {"CreateTemplateDetailsPane.lblTmpltLoc.txt",       "\ud15c\ud50c\ub9ac\ud2b8 \uc704\uce58(&L):"},          
      {"CreateTemplateDetailsPane.btnTmpltLoc.txt",       "\uCC3E\uC544\uBCF4\uAE30(&R)..."},         
      {"CreateTemplateDetailsPane.lblTmpltDesc.txt",      "\uC124\uBA85(&S):"},          
      
      //Create Template Options UI
      {"CreateTemplateOptionsUI.lblCreateTemplateOptionsDesc.desc",    "\ub370\uc774\ud130\ubca0\uc774\uc2a4 \ud15c\ud50c\ub9ac\ud2b8\ub294 \uc18c\uc2a4 \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc758 \uad6c\uc870\uc801 \uc815\ubcf4(\uc608: \ub370\uc774\ud130\ubca0\uc774\uc2a4 \uc635\uc158, \ud14c\uc774\ube14\uc2a4\ud398\uc774\uc2a4, \ub370\uc774\ud130 \ud30c\uc77c \ubc0f \ucd08\uae30\ud654 \ub9e4\uac1c\ubcc0\uc218)\ub97c \ud3ec\ud568\ud569\ub2c8\ub2e4. \uc0ac\uc6a9\uc790\uac00 \uc815\uc758\ud55c \uc2a4\ud0a4\ub9c8 \ubc0f \ud574\ub2f9 \ub370\uc774\ud130\ub3c4 \ud3ec\ud568\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4."},          
      {"CreateTemplateOptionsUI.rdbCreateTemplateFromTmplt.text",      "\uae30\uc874 \ud15c\ud50c\ub9ac\ud2b8\uc5d0\uc11c \ud15c\ud50c\ub9ac\ud2b8 \uc0dd\uc131(&C)"},
      {"CreateTemplateOptionsUI.rdbCreateTemplateFromDB.text",         "\uae30\uc874 \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc5d0\uc11c \ud15c\ud50c\ub9ac\ud2b8 \uc0dd\uc131(&R)"},
      {"CreateTemplateOptionsUI.cbxIncludeDatafiles.text",             "\uB370\uC774\uD130 \uD30C\uC77C \uD3EC\uD568(&I)"},
      {"CreateTemplateOptionsUI.lblCreateTemplateFromDBDesc.desc",     "\ud15c\ud50c\ub9ac\ud2b8\ub97c \uc0dd\uc131\ud558\ub294 \ub370 \uc0ac\uc6a9\ud560 \uc218 \uc788\ub294 \ub370\uc774\ud130\ubca0\uc774\uc2a4\ub97c \uc9c0\uc815\ud558\uc2ed\uc2dc\uc624. \uc6d0\uaca9 \ud648\uc5d0 \uad6c\uc131\ub41c \ub370\uc774\ud130\ubca0\uc774\uc2a4\ub85c\ubd80\ud130 \uad6c\uc870\ub9cc \ud15c\ud50c\ub9ac\ud2b8\ub97c \uc0dd\uc131\ud558\ub824\ub294 \uacbd\uc6b0 \uc6d0\uaca9 \uc811\uc18d \ubb38\uc790\uc5f4\uc744 \uc0ac\uc6a9\ud560 \uc218\ub3c4 \uc788\uc2b5\ub2c8\ub2e4. \uc544\uce74\uc774\ube0c \ub85c\uadf8 \ubaa8\ub4dc\uac00 \uc0ac\uc6a9\uc73c\ub85c \uc124\uc815\ub418\uc9c0 \uc54a\uc558\uace0 \ud15c\ud50c\ub9ac\ud2b8 \uc0dd\uc131 \uc2dc [\ub370\uc774\ud130 \ud30c\uc77c \ud3ec\ud568]\uc774 \uc120\ud0dd\ub418\uc5b4 \uc788\uc73c\uba74 \uc120\ud0dd\ud55c \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc5d0 \uc791\ub3d9 \uc911\uc9c0 \uc2dc\uac04\uc774 \ub098\ud0c0\ub0a9\ub2c8\ub2e4."},          
      {"CreateTemplateOptionsUI.lblDatabases.text",                    "\uB370\uC774\uD130\uBCA0\uC774\uC2A4(&D):"},          
      
      //DB User Credentials Pane
      {"DBUserCredentialsPane.lblSysDBADesc.description",              "DBCA\uB294 OS \uAE30\uBC18 \uC778\uC99D\uC744 \uC0AC\uC6A9\uD558\uC5EC \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0 \uC811\uC18D\uD569\uB2C8\uB2E4. OS \uAE30\uBC18 \uC778\uC99D\uC774 \uC0AC\uC6A9 \uC548\uD568\uC73C\uB85C \uC124\uC815\uB41C \uACBD\uC6B0 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC778\uC99D\uC11C\uAC00 \uD544\uC694\uD560 \uC218 \uC788\uC2B5\uB2C8\uB2E4. \uD544\uC694\uD55C \uACBD\uC6B0 \uC778\uC99D\uC11C\uB97C \uC9C0\uC815\uD558\uC2ED\uC2DC\uC624."},
      {"DBUserCredentialsPane.lblSysDBAUserDesc.description",          "SYSDBA \uC0AC\uC6A9\uC790 \uC778\uC99D\uC11C\uB97C \uC9C0\uC815\uD558\uC2ED\uC2DC\uC624."},
      {"DBUserCredentialsPane.lblUserName.text",                       "\uC0AC\uC6A9\uC790 \uC774\uB984(&U):"},         
      {"DBUserCredentialsPane.lblUserPwd.text",                        "\uBE44\uBC00\uBC88\uD638(&P):"}, 
      {"DBUserCredentialsPane.lblTDEPwd.text",                         "TDE \uC804\uC790 \uC9C0\uAC11 \uBE44\uBC00\uBC88\uD638(&T):"},
      {"DBUserCredentialsPane.lblWinUserPwd.text",                     "Oracle \uD648 \uC0AC\uC6A9\uC790 \uBE44\uBC00\uBC88\uD638(&R): "},         
              
      //DB Template UI Pane
      {"DBTemplateSelectionUI.createTempalte.templateSelection.desc",  "\uc0c8 \ud15c\ud50c\ub9ac\ud2b8\ub97c \uc0dd\uc131\ud558\ub294 \ub370 \uc0ac\uc6a9\ud560 \uc18c\uc2a4 \ud15c\ud50c\ub9ac\ud2b8\ub97c \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624."},    
      {"DBTemplateSelectionUI.deleteTemplate.templateSelection.desc",  "\uc0ad\uc81c\ud560 \ud15c\ud50c\ub9ac\ud2b8\ub97c \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624."},    
  
      //DB Options Pane
      {"DBOptionsPane.lblDescription.text",                    "\uAD6C\uC131\uD560 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uAD6C\uC131\uC694\uC18C\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624.\n\n\uC120\uD0DD\uB418\uACE0 \uC0AC\uC6A9 \uC548\uD568\uC73C\uB85C \uC124\uC815\uB41C \uAD6C\uC131\uC694\uC18C\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0\uC11C \uC774\uBBF8 \uAD6C\uC131\uB41C \uAD6C\uC131\uC694\uC18C\uB97C \uB098\uD0C0\uB0C5\uB2C8\uB2E4. \uAD6C\uC131\uC694\uC18C \uC885\uC18D\uC131\uC740 \uC9C0\uC815\uB41C \uAD6C\uC131\uC694\uC18C\uC5D0 \uB300\uD574 \uC790\uB3D9\uC73C\uB85C \uC120\uD0DD\uB418\uAC70\uB098 \uC120\uD0DD \uD574\uC81C\uB429\uB2C8\uB2E4."},                 
      {"DBOptionsPane.lblDescriptionForCreate.text",           "\uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0 \uC0AC\uC6A9\uD558\uAE30 \uC704\uD574 \uAD6C\uC131\uD558\uACE0\uC790 \uD558\uB294 \uD45C\uC900 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uAD6C\uC131\uC694\uC18C\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624. Oracle\uC740 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0 \uC774\uB7EC\uD55C \uAD6C\uC131\uC694\uC18C\uB97C \uD56D\uC0C1 \uC124\uCE58\uD560 \uAC83\uC744 \uAD8C\uC7A5\uD569\uB2C8\uB2E4. \uC774\uB7EC\uD55C \uAD6C\uC131\uC694\uC18C\uC758 \uC120\uD0DD\uC744 \uD574\uC81C\uD558\uBA74 \uB354 \uC774\uC0C1 \uC774\uD6C4 \uD398\uC774\uC9C0\uC5D0\uC11C \uC77C\uBD80 \uAD6C\uC131\uC694\uC18C\uB97C \uC120\uD0DD\uD558\uC9C0 \uBABB\uD560 \uC218 \uC788\uC2B5\uB2C8\uB2E4."},       
      {"DBOptionsPane.lblDescriptionForConfigure.text",        "\uC120\uD0DD\uB418\uACE0 \uC0AC\uC6A9 \uC548\uD568\uC73C\uB85C \uC124\uC815\uB41C \uAD6C\uC131\uC694\uC18C\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0\uC11C \uC774\uBBF8 \uAD6C\uC131\uB41C \uAD6C\uC131\uC694\uC18C\uB97C \uB098\uD0C0\uB0C5\uB2C8\uB2E4. \uD2B9\uC815 \uAD6C\uC131\uC694\uC18C\uC758 \uC120\uD0DD \uB610\uB294 \uC120\uD0DD \uD574\uC81C \uC2DC \uAD6C\uC131\uC694\uC18C \uC885\uC18D\uC131\uC774 \uBC18\uC601\uB420 \uC218 \uC788\uC2B5\uB2C8\uB2E4."},                   
      {"DBOptionsPane.lblComponent.text",                      "\uAD6C\uC131\uC694\uC18C \uC120\uD0DD"},
      {"DBOptionsPane.lblTablespace.text",                     "\uD14C\uC774\uBE14\uC2A4\uD398\uC774\uC2A4"},         
      {"DBOptionsPane.lblIncludeInPDBS.text",                  "PDB\uC5D0 \uD3EC\uD568"},


      {ResourceKey.value(DBOptionType.OMS),                          "Oracle Label Security(&L)"},
      {ResourceKey.value(DBOptionType.JSERVER),                      "Oracle JVM(&J)"},
      {ResourceKey.value(DBOptionType.SPATIAL),                      "Oracle Spatial(&O)"},
      {ResourceKey.value(DBOptionType.IMEDIA),                       "Oracle Multimedia(&M)"},
      {ResourceKey.value(DBOptionType.XDB_PROTOCOLS),                "Oracle XML DB(&X)"},
      {ResourceKey.value(DBOptionType.ORACLE_TEXT),                  "Oracle Text(&T)"},
      {ResourceKey.value(DBOptionType.SAMPLE_SCHEMA),                "\uC0D8\uD50C \uC2A4\uD0A4\uB9C8(&C)"},
      {ResourceKey.value(DBOptionType.CWMLITE),                      "Oracle OLAP(&R)"},
      {ResourceKey.value(DBOptionType.APEX),                         "Oracle Application Express(&A)"},
      {ResourceKey.value(DBOptionType.DV),                           "Oracle Database Vault(&V)"},
      {ResourceKey.value(DBOptionType.NET_EXTENSIONS),               "Oracle Database Extensions for .NET(&E)"},
      
      {"SampleSchemaPane.lblDescription.text",                 "\uc0d8\ud50c \uc2a4\ud0a4\ub9c8\ub97c \uc124\uce58\ud558\uba74 Human Resources \uc2a4\ud0a4\ub9c8\uac00 \uad6c\uc131\ub429\ub2c8\ub2e4. \ucf58\ud150\uce20\ub294 {0} \ud14c\uc774\ube14\uc2a4\ud398\uc774\uc2a4\uc5d0 \uc800\uc7a5\ub429\ub2c8\ub2e4."},
      {"SampleSchemaPane.cbxSampleSchema.text",                "\uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0 \uC0D8\uD50C \uC2A4\uD0A4\uB9C8 \uCD94\uAC00(&A)"},
      {"SampleSchemaPane.lblSystemPassword.text",              "\uC2DC\uC2A4\uD15C \uC0AC\uC6A9\uC790 \uBE44\uBC00\uBC88\uD638(&U):"},
      
      {"DVOLSConfigPane.cbxConfigDV.text",                     "Oracle Database Vault \uAD6C\uC131(&V)"},
      {"DVOLSConfigPane.lblCloneDVDescription.text",           "Database Vault\uAC00 \uC774\uBBF8 \uAD6C\uC131\uB41C \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uBCF5\uC81C\uD560 \uB54C\uB294 Database Vault \uC778\uC99D\uC11C\uAC00 \uD544\uC694\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."},
      {"DVOLSConfigPane.lblDVOwner.text",                      "Database Vault \uC18C\uC720\uC790(&O):"},
      {"DVOLSConfigPane.lblDVOwnerPassword.text",              "\uBE44\uBC00\uBC88\uD638(&P):"},
      {"DVOLSConfigPane.lblDVOwnerConfirmPassword.text",       "\uBE44\uBC00\uBC88\uD638 \uD655\uC778(&F):"},
      {"DVOLSConfigPane.cbxCreateDVAccountManager.text",       "\uBCC4\uB3C4\uC758 \uACC4\uC815 \uAD00\uB9AC\uC790 \uC0DD\uC131(&C)"},
      {"DVOLSConfigPane.lblDVAccountManager.text",             "\uACC4\uC815 \uAD00\uB9AC\uC790(&A):"},
      {"DVOLSConfigPane.lblDVAccountManagerPassword.text",     "\uBE44\uBC00\uBC88\uD638(&S):"},
      {"DVOLSConfigPane.lblDVAccountManagerConfirmPassword.text","\uBE44\uBC00\uBC88\uD638 \uD655\uC778(&R):"},
      {"DVOLSConfigPane.cbxConfigOLS.text",                    "Oracle Label Security \uAD6C\uC131(&L)"},
      {"DVOLSConfigPane.cbxConfigOLSWithOID.text",             "OID\uC640 \uD568\uAED8 Oracle Label Security \uAD6C\uC131(&I)"},
      {"DVOLSConfigPane.lblLBACSysPassword.text",              "LBACSYS \uBE44\uBC00\uBC88\uD638(&Y):"},
      {"DVOLSConfigPane.lblOIDUserDN.text",                    "\uC0AC\uC6A9\uC790 DN(&U):"},
      {"DVOLSConfigPane.lblOIDUserDNPassword.text",            "\uBE44\uBC00\uBC88\uD638(&W):"},
      
      
      {"DVOLSConfigPane.title.text",         "Oracle Database Vault \uBC0F Oracle Label Security(&D)"},
      {"SampleSchemaPane.title.text",        "\uC0D8\uD50C \uC2A4\uD0A4\uB9C8(&E)"},
      {"DBOptionsPane.title.text",           "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uAD6C\uC131\uC694\uC18C(&C)"},
      {"CharacterSetPane.lblCharSetDesc.text",                 "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uBB38\uC790 \uC9D1\uD569\uC5D0 \uB530\uB77C \uBB38\uC790 \uB370\uC774\uD130\uAC00 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0 \uC800\uC7A5\uB418\uB294 \uBC29\uC2DD\uC774 \uACB0\uC815\uB429\uB2C8\uB2E4."},
      {"CharacterSetPane.lblDefaultCharSetDesc.text",           "\uBB38\uC790 \uC9D1\uD569\uC740 \uC774 \uC6B4\uC601\uCCB4\uC81C\uC758 \uC5B8\uC5B4 \uC124\uC815\uC5D0 \uC900\uD569\uB2C8\uB2E4."},
      {"CharacterSetPane.rdbDefaultCharSet.text",               "OS \uBB38\uC790 \uC9D1\uD569({0}) \uC0AC\uC6A9(&C)"},
      {"CharacterSetPane.rdbUnicodeCharSet.text",               "\uC720\uB2C8\uCF54\uB4DC({0}) \uC0AC\uC6A9(&U)"},
      {"CharacterSetPane.lblUnicodeCharSetDesc.text",           "\uBB38\uC790 \uC9D1\uD569\uC744 \uC720\uB2C8\uCF54\uB4DC({0})\uB85C \uC124\uC815\uD558\uBA74 \uC5EC\uB7EC \uC5B8\uC5B4 \uADF8\uB8F9\uC744 \uC800\uC7A5\uD560 \uC218 \uC788\uC2B5\uB2C8\uB2E4."},
      {"CharacterSetPane.rdbCustomCharSet.text",                "\uBB38\uC790 \uC9D1\uD569 \uBAA9\uB85D\uC5D0\uC11C \uC120\uD0DD(&R)"},
      {"CharacterSetPane.lblCustomCharacterSet.text",           "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uBB38\uC790 \uC9D1\uD569(&A):"},
      {"CharacterSetPane.cbxRecommendedCharSet.text",           "\uAD8C\uC7A5\uB418\uB294 \uBB38\uC790 \uC9D1\uD569\uB9CC \uD45C\uC2DC(&W)"},
      {"CharacterSetPane.lblNationalCharSet.text",              "\uAD6D\uAC00\uBCC4 \uBB38\uC790 \uC9D1\uD569(&I):"},
      {"CharacterSetPane.lblDefaulLanguage.text",               "\uAE30\uBCF8 \uC5B8\uC5B4(&L):"},
      {"CharacterSetPane.lblDefaultTerritory.text",             "\uAE30\uBCF8 \uC601\uC5ED(&T):"},
     
      
      {"MemorySizePane.lblBlockSizeDesc.text",                 "\uBE14\uB85D\uC740 \uD560\uB2F9\uACFC I/O\uB97C \uC704\uD55C \uCD5C\uC18C \uC800\uC7A5 \uC601\uC5ED \uB2E8\uC704\uB85C, \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uAC00 \uC0DD\uC131\uB418\uBA74 \uBCC0\uACBD\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."},
      {"MemorySizePane.lblProcessesDesc.text",                 "\uC774 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0 \uB3D9\uC2DC\uC5D0 \uC811\uC18D\uD560 \uC218 \uC788\uB294 \uCD5C\uB300 \uC6B4\uC601\uCCB4\uC81C \uC0AC\uC6A9\uC790 \uD504\uB85C\uC138\uC2A4 \uC218\uB97C \uC9C0\uC815\uD558\uC2ED\uC2DC\uC624. \uC774 \uB9E4\uAC1C\uBCC0\uC218\uC758 \uAC12\uC740 \uC0AC\uC6A9\uC790 \uD504\uB85C\uC138\uC2A4\uC640 Oracle \uBC31\uADF8\uB77C\uC6B4\uB4DC \uD504\uB85C\uC138\uC2A4\uB97C \uD3EC\uD568\uD569\uB2C8\uB2E4."},
      {"MemorySizePane.lblBlockSize.text",                     "\uBE14\uB85D \uD06C\uAE30(&L):"},
      {"MemorySizePane.lblProcesses.text",                     "\uD504\uB85C\uC138\uC2A4(&P):"},
      {ResourceKey.value(SizeUnitType.BYTES),                  "BYTES"},
      
      {"ConnectionModePane.lblDedicatedServerDesc.text",       "\uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB294 \uC774 \uBAA8\uB4DC\uC5D0\uC11C \uAC01 \uD074\uB77C\uC774\uC5B8\uD2B8 \uC811\uC18D\uC5D0 \uB300\uD55C \uC804\uC6A9 \uB9AC\uC18C\uC2A4\uB97C \uD560\uB2F9\uD569\uB2C8\uB2E4. \uCD1D \uD074\uB77C\uC774\uC5B8\uD2B8 \uC811\uC18D \uC218\uAC00 \uC801\uC744 \uAC83\uC73C\uB85C \uC608\uC0C1\uB418\uAC70\uB098 \uD074\uB77C\uC774\uC5B8\uD2B8\uAC00 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0 \uC9C0\uC18D\uC801\uC774\uACE0 \uC624\uB7AB\uB3D9\uC548 \uC2E4\uD589\uB418\uB294 \uC694\uCCAD\uC744 \uC218\uD589\uD560 \uACBD\uC6B0 \uC774 \uBAA8\uB4DC\uB97C \uC0AC\uC6A9\uD558\uC2ED\uC2DC\uC624."},       
      {"ConnectionModePane.rdbDedicatedServer.text",           "\uC804\uC6A9 \uC11C\uBC84 \uBAA8\uB4DC(&D)"},
      {"ConnectionModePane.lblSharedServerDesc.text",          "\uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB294 \uC774 \uBAA8\uB4DC\uC5D0\uC11C \uBAA8\uB4E0 \uD074\uB77C\uC774\uC5B8\uD2B8 \uC811\uC18D\uC5D0 \uB300\uD574 \uD560\uB2F9\uB41C \uB9AC\uC18C\uC2A4\uC758 \uACF5\uC720 \uD480\uC744 \uC0AC\uC6A9\uD569\uB2C8\uB2E4. \uC2DC\uC2A4\uD15C \uB9AC\uC18C\uC2A4\uB97C \uD6A8\uC728\uC801\uC73C\uB85C \uD65C\uC6A9\uD558\uBA74\uC11C \uB9CE\uC740 \uC0AC\uC6A9\uC790\uAC00 \uB3D9\uC2DC\uC5D0 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0 \uC811\uC18D\uD574\uC57C \uD560 \uACBD\uC6B0 \uC774 \uBAA8\uB4DC\uB97C \uC0AC\uC6A9\uD558\uC2ED\uC2DC\uC624."},         
      {"ConnectionModePane.rdbSharedServer.text",               "\uACF5\uC720 \uC11C\uBC84 \uBAA8\uB4DC(&R)"},
      {"ConnectionModePane.lblSharedServerCountDesc.text",        "\uACF5\uC720 \uC11C\uBC84 \uC218(\uC778\uC2A4\uD134\uC2A4 \uC2DC\uC791 \uC2DC \uC0DD\uC131\uB420 \uD504\uB85C\uC138\uC2A4 \uC218)\uB97C \uC9C0\uC815\uD558\uC2ED\uC2DC\uC624."},
      {"ConnectionModePane.lblSharedServerCount.text",            "\uACF5\uC720 \uC11C\uBC84(&V):"},
      
      {"MemoryMgmtPane.rdbAMM.text",                           "\uC790\uB3D9 \uBA54\uBAA8\uB9AC \uAD00\uB9AC \uC0AC\uC6A9(&A)"},
      {"MemoryMgmtPane.lblAMMSize.text",                       "\uBA54\uBAA8\uB9AC \uB300\uC0C1(&T):"},
      {"MemoryMgmtPane.rdbASMM.text",                           "\uC790\uB3D9 \uACF5\uC720 \uBA54\uBAA8\uB9AC \uAD00\uB9AC \uC0AC\uC6A9(&U)"},
      {"MemoryMgmtPane.lblASMMSGASize.text",                                "SGA \uD06C\uAE30(&G):"},
      {"MemoryMgmtPane.lblASMMPGASize.text",                                "PGA \uD06C\uAE30(&P):"},
      {"MemoryMgmtPane.rdbMSMM.text",                          "\uC218\uB3D9 \uACF5\uC720 \uBA54\uBAA8\uB9AC \uAD00\uB9AC \uC0AC\uC6A9(&D)"},
      
      
      {"MemoryMgmtPane.lblMSMMSharedPoolSize.text",                    "\uACF5\uC720 \uD480 \uD06C\uAE30(&O):"},
      {"MemoryMgmtPane.lblMSMMBufferCacheSize.text",                   "\uBC84\uD37C \uCE90\uC2DC \uD06C\uAE30(&I):"},
      {"MemoryMgmtPane.lblMSMMJavaPoolSize.text",                      "Java \uD480 \uD06C\uAE30(&J):"},
      {"MemoryMgmtPane.lblMSMMLargePoolSize.text",                     "\uB300\uD615 \uD480 \uD06C\uAE30(&L):"},
      {"MemoryMgmtPane.lblMSMMPGASize.text",                     "PGA \uD06C\uAE30(&P):"},
      {"MemoryMgmtPane.totalAllocatedMemory.text",                         "\uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC758 \uCD1D \uBA54\uBAA8\uB9AC {0}MB"},
      
      
      //Pane titles
      {"MemoryMgmtPane.title.text",                         "\uBA54\uBAA8\uB9AC(&M)"},
      {"MemorySizePane.title.text",                         "\uD06C\uAE30 \uC870\uC815(&S)"},
      {"CharacterSetPane.title.text",                       "\uBB38\uC790 \uC9D1\uD569(&C)"},
      {"ConnectionModePane.title.text",                     "\uC811\uC18D \uBAA8\uB4DC(&O)"},
      
      //Template UI Pane
      {"TemplateDataFilesUI.lblTemplateDataFilesDesc.desc",       "\ubaa8\ub4e0 \ub370\uc774\ud130\ubca0\uc774\uc2a4 \uad00\ub828 \ud30c\uc77c \uc704\uce58\ub97c OFA(Oracle Flexible Architecture)\ub85c \ubcc0\ud658\ud560\uc9c0, \ud15c\ud50c\ub9ac\ud2b8\uc5d0 \uc720\uc9c0 \uad00\ub9ac\ud560\uc9c0 \uc5ec\ubd80\ub97c \uc9c0\uc815\ud558\uc2ed\uc2dc\uc624."},           
      {"TemplateDataFilesUI.rdbSameDest.text",                    "\uD30C\uC77C \uC704\uCE58 \uC720\uC9C0 \uAD00\uB9AC(&M)"},
      {"TemplateDataFilesUI.lblMaintainFilesDesc.desc",           "\ud15c\ud50c\ub9ac\ud2b8\uc758 \ud30c\uc77c \uc704\uce58\ub294 \uc18c\uc2a4 \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc5d0\uc11c \uc0ac\uc6a9\ub418\ub294 \ud30c\uc77c\uc758 \uc704\uce58\uc640 \ub3d9\uc77c\ud569\ub2c8\ub2e4."},
      {"TemplateDataFilesUI.rdbOFADest.text",                     "OFA \uAD6C\uC870\uB97C \uC0AC\uC6A9\uD558\uAE30 \uC704\uD574 \uD30C\uC77C \uC704\uCE58 \uBCC0\uD658(&C)"},     
      {"TemplateDataFilesUI.lblOFADesc.desc",                     "\ud15c\ud50c\ub9ac\ud2b8\uc758 \ud30c\uc77c \uc704\uce58\uac00 OFA\ub85c \ubcc0\ud658\ub429\ub2c8\ub2e4. \uc774 \ud15c\ud50c\ub9ac\ud2b8\ub97c \uc0ac\uc6a9\ud558\uc5ec \ub370\uc774\ud130\ubca0\uc774\uc2a4\ub97c \uc0dd\uc131\ud560 \uc2dc\uc2a4\ud15c\uc758 \ub514\ub809\ud1a0\ub9ac \uad6c\uc870\uac00 \ub2e4\ub97c \uc218 \uc788\ub294 \uacbd\uc6b0 \ud30c\uc77c \uc704\uce58\ub97c OFA\ub85c \ubcc0\ud658\ud560 \uac83\uc744 \uad8c\uc7a5\ud569\ub2c8\ub2e4."},     
      
      //Node Selection Page
      {"NodeSelectionUI.tblNodeDetails.column.nodeName",    "\uB178\uB4DC \uC774\uB984"},
      {"NodeSelectionUI.lblPageDesc.desc",                  "\uD074\uB7EC\uC2A4\uD130 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC0DD\uC131\uD558\uB824\uB294 \uB178\uB4DC\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624. \uB85C\uCEEC \uB178\uB4DC \"{0}\"\uC740(\uB294) \uD56D\uC0C1 \uC120\uD0DD\uB418\uC5B4\uC57C \uD569\uB2C8\uB2E4."},      
      {"NodeSelectionUI.lblPageDesc.desc.racOne",           "RAC One Node \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC0DD\uC131\uD558\uB824\uB294 \uD6C4\uBCF4 \uB178\uB4DC\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624. \uB85C\uCEEC \uB178\uB4DC \"{0}\"\uC740(\uB294) \uD56D\uC0C1 \uC120\uD0DD\uB418\uC5B4\uC57C \uD569\uB2C8\uB2E4."},      
      {"NodeSelectionUI.btnSelectAll.txt",                  "\uBAA8\uB450 \uC120\uD0DD(&S)"},          
      {"NodeSelectionUI.btnDeSelectAll.txt",                "\uBAA8\uB450 \uC120\uD0DD \uD574\uC81C(&D)"},          
      
      
      //Creation Options Pane
      {"DBCreationOptionsPane.lblDescription.text",            "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131 \uC635\uC158\uC744 \uC120\uD0DD\uD569\uB2C8\uB2E4."},       
      {"DBCreationOptionsPane.cbxCreateDB.text",               "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131(&C)"},
      {"DBCreationOptionsPane.cbxGenerateTemplate.text",       "\ub370\uc774\ud130\ubca0\uc774\uc2a4 \ud15c\ud50c\ub9ac\ud2b8\ub85c \uc800\uc7a5(&T)"},
      {"DBCreationOptionsPane.cbxGenerateScript.text",         "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131 \uC2A4\uD06C\uB9BD\uD2B8 \uC0DD\uC131(&G)"},
      {"DBCreationOptionsPane.lblGenerateScriptDest.text",     "\uB300\uC0C1 \uB514\uB809\uD1A0\uB9AC(&D):"},
      {"DBCreationOptionsPane.btnGenerateScriptDestBrowse.text","\uCC3E\uC544\uBCF4\uAE30(&W)..."},
      
      
      //Advanced config Options page
      {"AdvancedConfigOptionsPane.btnInitParamConfiguration.text",            "\uBAA8\uB4E0 \uCD08\uAE30\uD654 \uB9E4\uAC1C\uBCC0\uC218(&P)..."},       
      {"AdvancedConfigOptionsPane.btnStorageLocationCustomiztion.text",       "\uC2A4\uD1A0\uB9AC\uC9C0 \uC704\uCE58 \uC0AC\uC6A9\uC790\uC815\uC758(&U)..."},       
      {"AdvancedConfigOptionsPane.lblAdvConfigDesc.text",                     "\uB2E4\uC74C \uACE0\uAE09 \uAD6C\uC131 \uC635\uC158\uC740 \uCD08\uAE30\uD654 \uB9E4\uAC1C\uBCC0\uC218\uB97C \uAD6C\uC131\uD558\uACE0 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC800\uC7A5 \uC601\uC5ED \uC704\uCE58\uB97C \uC0AC\uC6A9\uC790\uC815\uC758\uD558\uB294 \uB370 \uC0AC\uC6A9\uD560 \uC218 \uC788\uC2B5\uB2C8\uB2E4."},
      
      {"DBCreationOptions.accessibleDescription",                              "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131 \uC635\uC158\uC744 \uC120\uD0DD\uD569\uB2C8\uB2E4."},
      
      {"CustomScriptsPane.lblScriptsPath.text",                "\uC0AC\uD6C4 DB \uC0DD\uC131 \uC2A4\uD06C\uB9BD\uD2B8(&E):"},                 
      {"CustomScriptsPane.btnBrowse.text",                     "\uCC3E\uC544\uBCF4\uAE30(&O)..."},         
      {"CustomScriptsPane.mlblScriptDescr.text",               "\ub370\uc774\ud130\ubca0\uc774\uc2a4\ub97c \uc0dd\uc131\ud55c \ud6c4 \uc2e4\ud589\ud558\uace0\uc790 \ud558\ub294 SQL \uc2a4\ud06c\ub9bd\ud2b8\ub97c \uc9c0\uc815\ud558\uc2ed\uc2dc\uc624. \uc2a4\ud06c\ub9bd\ud2b8\ub294 \uc544\ub798 \ub098\uc5f4\ub41c \uc21c\uc11c\ub85c \uc2e4\ud589\ub429\ub2c8\ub2e4."},
      
      //Network configuration panes
      {"NetworkConfigUI.listenerSelectionPane.txt",               "\uB9AC\uC2A4\uB108 \uC120\uD0DD(&L)"},
      {"NetworkConfigUI.dsConfigPane.txt",               "\uB514\uB809\uD1A0\uB9AC \uC11C\uBE44\uC2A4(&D)"},
      {"NetworkConfigUI.dsIntgConfigPane.txt",               "\uB514\uB809\uD1A0\uB9AC \uC11C\uBE44\uC2A4 \uD1B5\uD569(&D)"},
      
      
      //Server Pool Pane
      {"ServerPoolUI.lblPageDesc.desc",                     "\uC11C\uBC84 \uD480\uC740 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC791\uC5C5 \uB85C\uB4DC\uB97C \uD638\uC2A4\uD2B8\uD558\uAE30 \uC704\uD574 \uCD1D\uCCB4\uC801\uC73C\uB85C \uD568\uAED8 \uC791\uB3D9\uD558\uB294 \uC11C\uBC84 \uADF8\uB8F9\uC785\uB2C8\uB2E4.\n\uAE30\uC874 \uBAA9\uB85D\uC5D0\uC11C \uC11C\uBC84 \uD480\uC744 \uC120\uD0DD\uD558\uAC70\uB098 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0\uC11C \uC0AC\uC6A9\uD560 \uC0C8 \uC11C\uBC84 \uD480\uC758 \uC138\uBD80\uC815\uBCF4\uB97C \uC9C0\uC815\uD558\uC2ED\uC2DC\uC624."},   
      {"ServerPoolUI.rdbCreateNewSP.txt",                   "\uC774 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0 \uB300\uD574 \uC0C8 \uC11C\uBC84 \uD480 \uC0DD\uC131(&C)"},   
      {"ServerPoolUI.rdbUseExistingSP.txt",                 "\uC774 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0 \uB300\uD574 \uAE30\uC874 \uC11C\uBC84 \uD480 \uC0AC\uC6A9(&U)"},   
      {"ServerPoolUI.txtSPName.txt",                        "\uC11C\uBC84 \uD480 \uC774\uB984(&S):"},          
      {"ServerPoolUI.txtPqSPName.txt",                      "\uBCD1\uB82C \uC9C8\uC758 \uC11C\uBC84 \uD480 \uC774\uB984(&P):"},          
      {"ServerPoolUI.spnrCardinality.txt",                  "\uAE30\uC218(&C):"},          
      {"ServerPoolUI.spnrPqCardinality.txt",                "\uAE30\uC218(&D):"},          
      {"ServerPoolUI.tblExistingSPs.column.spname",         "\uC11C\uBC84 \uD480 \uC774\uB984"},         
      {"ServerPoolUI.tblExistingSPs.column.cardinality",    "\uAE30\uC218"},         
      {"ServerPoolUI.tblExistingSPs.column.category",       "\uBC94\uC8FC"},         
      
      //UI texts for Container database and Pluggable Database
      
      //PDBOptionsUI
      {"PDBMgmtOptionsUI.desc",                                  "\uCEE8\uD14C\uC774\uB108 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0\uC11C \uC218\uD589\uD560 \uC791\uC5C5\uC744 \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624."},      
      {"PDBMgmtOptionsUI.rdbCreatePDB.txt",                      "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131(&C)"},  
      {"PDBMgmtOptionsUI.rdbDeletePDB.txt",                      "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0AD\uC81C(&D)"},  
      {"PDBMgmtOptionsUI.rdbUnplugPDB.txt",                      "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC5B8\uD50C\uB7EC\uADF8(&U)"},  
      {"PDBMgmtOptionsUI.rdbConfigurePDB.txt",                   "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uAD6C\uC131(&G)"},  
      
      //PDBCreationOptionsPane
      {"PDBCreationOptionsPane.rdbCreatePDB.text",            "\uB2E4\uB978 PDB\uC5D0\uC11C \uC0C8 \uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131(&C)"},        
      {"PDBCreationOptionsPane.lblSelectPDB.text",            "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC120\uD0DD(&S):"},        
      {"PDBCreationOptionsPane.rdbCreatePDBFromUnpluggedPDB.text","\uC5B8\uD50C\uB7EC\uADF8\uB41C PDB\uC5D0\uC11C \uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131(&U)"},        
      {"PDBCreationOptionsPane.rdbCreatePDBFromArchive.text",  "PDB \uC544\uCE74\uC774\uBE0C\uC5D0\uC11C \uC0DD\uC131(&I)"},        
      {"PDBCreationOptionsPane.rdbCreatePDBFromFileSet.text",  "PDB \uD30C\uC77C \uC9D1\uD569\uC744 \uC0AC\uC6A9\uD558\uC5EC \uC0DD\uC131(&F)"},        
      {"PDBCreationOptionsPane.cbxCreateAsClone.text",         "\uBCF5\uC81C\uBCF8\uC73C\uB85C \uC0DD\uC131(&A)"},        
      {"PDBCreationOptionsPane.lblPDBMetadataFile.text",            "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uBA54\uD0C0\uB370\uC774\uD130 \uD30C\uC77C(&M):"},       
      {"PDBCreationOptionsPane.lblPDBDBFileBackup.text",         "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uB370\uC774\uD130 \uD30C\uC77C \uBC31\uC5C5(&D):"},       
      {"PDBCreationOptionsPane.lblPDBArchiveLoc.text",           "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC544\uCE74\uC774\uBE0C(&V):"},       
      {"PDBCreationOptionsPane.btnPDBArchiveLoc.text",            "\uCC3E\uC544\uBCF4\uAE30(&O)..."},        
      {"PDBCreationOptionsPane.btnPDBDBFileBackup.text",            "\uCC3E\uC544\uBCF4\uAE30(&R)..."},        
      {"PDBCreationOptionsPane.btnPDBMetadataFile.text",            "\uCC3E\uC544\uBCF4\uAE30(&W)..."},        
      {"PDBCreationOptionsPane.pdbArchiveLocHeader.text",        "PDB \uC544\uCE74\uC774\uBE0C \uC704\uCE58 \uC120\uD0DD"},        
      {"PDBCreationOptionsPane.pdbBackupFileLocHeader.text",      "PDB \uBC31\uC5C5 \uD30C\uC77C \uC704\uCE58 \uC120\uD0DD"},        
      {"PDBCreationOptionsPane.pdbMetadataFileHeader.text",      "PDB \uBA54\uD0C0\uB370\uC774\uD130 \uD30C\uC77C \uC704\uCE58 \uC120\uD0DD"},        
      {"PDBCreationOptionsPane.txtPdbTDETransportSecret.text",   "PDB TDE \uD0A4 \uC804\uC1A1 \uC554\uD638:"},
      
      //UnplugPDBPane
      {"UnplugPDBPane.lblSelectPDB.txt",                    "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC120\uD0DD(&S):"},        
      {"UnplugPDBPane.rdbGeneratePDBFromArchive.text",           "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC544\uCE74\uC774\uBE0C \uC0DD\uC131(&G)"},        
      {"UnplugPDBPane.rdbCreatePDBFromFileSet.text",             "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uD30C\uC77C \uC9D1\uD569 \uC0DD\uC131(&E)"},        
      {"UnplugPDBPane.txtPdbTDETransportSecret.text",            "PDB TDE \uD0A4 \uC804\uC1A1 \uC554\uD638:"},
      {"UnplugPDBPane.txtPdbTDETransportSecretConfirmation.text","PDB TDE \uD0A4 \uC804\uC1A1 \uC554\uD638 \uD655\uC778:"},
     
      
      //PDBOptionsPane 
      {"PDBOptionsPane.pdbStorageOptions.txt",                               "PDB \uC2A4\uD1A0\uB9AC\uC9C0 \uC635\uC158(&O)"},        
      {"PDBOptionsPane.dsConfigPane.txt",                               "\uB514\uB809\uD1A0\uB9AC \uC11C\uBE44\uC2A4(&D)"},        
      {"PDBOptionsPane.dataVaultAndOLS.txt",                               "Oracle Database Vault \uBC0F Oracle Label Security(&V)"},        
      {"PDBOptionsPane.mgmtOptionsPane.txt",                               "Enterprise Manager Database Express(&E)"},  
      
      
      //PDBIdentificationOptionsUI
      {"PDBIdentificationOptionsUI.txtPDBName.text",                         "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC774\uB984(&P):"},        
      {"PDBIdentificationOptionsUI.txtPDBAdminUserName.text",                "\uAD00\uB9AC\uC790 \uC0AC\uC6A9\uC790 \uC774\uB984(&A):"},        
      {"PDBIdentificationOptionsUI.pwdPDBAdminUserPwd.text",                 "\uAD00\uB9AC\uC790 \uBE44\uBC00\uBC88\uD638(&M):"},         
      {"PDBIdentificationOptionsUI.pwdPDBAdminUserConfirmPwd.text",          "\uAD00\uB9AC\uC790 \uBE44\uBC00\uBC88\uD638 \uD655\uC778(&C):"},
      {"PDBIdentificationOptionsUI.cbxCreateNewAdmin.text",                  "\uC0C8 \uAD00\uB9AC\uC790 \uC0DD\uC131(&E)"},
      {"PDBIdentificationOptionsUI.cbxLockAllExistingPDBUsers.text",         "\uBAA8\uB4E0 \uAE30\uC874 PDB \uC0AC\uC6A9\uC790 \uC7A0\uAE08(&X)"},
      
      
      
      //PDBStorageOptions
      {"PDBStorageOptionsPane.txtWorkArea.text",                            "\uC791\uC5C5 \uC601\uC5ED(&W):"},        
      {"PDBStorageOptionsPane.btnWorkAreaBrowse.text",                            "\uCC3E\uC544\uBCF4\uAE30(&E)..."},        
      {"PDBStorageOptionsPane.cmbStorageType.text",                            "\uC2A4\uD1A0\uB9AC\uC9C0 \uC720\uD615(&S):"},        
      {"PDBStorageOptionsPane.txtDBLocation.text",                            "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC704\uCE58(&L):"},        
      {"PDBStorageOptionsPane.rdbUseOracleManaged.text",          "Oracle Managed Files \uC0AC\uC6A9(&U)"},        
      {"PDBStorageOptionsPane.rdbCommonLocation.text",            "\uACF5\uD1B5 \uC704\uCE58 \uC9C0\uC815(&C)"},        
      {"PDBStorageOptionsPane.btnBrowse.text",            "\uCC3E\uC544\uBCF4\uAE30(&R)..."},        
      {"PDBStorageOptionsPane.cbxDefaultUserTblspace.text",      "\uAE30\uBCF8 \uC0AC\uC6A9\uC790 \uD14C\uC774\uBE14\uC2A4\uD398\uC774\uC2A4 \uC0DD\uC131(&T)"},        
      {"PDBStorageOptionsPane.lblPDBLocation.text",            "PDB \uB370\uC774\uD130 \uD30C\uC77C\uC758 \uC704\uCE58\uB97C \uC9C0\uC815\uD558\uC2ED\uC2DC\uC624."},        
      {"PDBStorageOptionsPane.lblPDBOMFLocation.text",           "\uC120\uD0DD\uD55C \uCEE8\uD14C\uC774\uB108 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uAC00 OMF\uC5D0 \uC788\uC2B5\uB2C8\uB2E4. PDB \uB370\uC774\uD130 \uD30C\uC77C\uC774 \uB2E4\uC74C \uC704\uCE58\uC5D0 \uB193\uC785\uB2C8\uB2E4."},
      
      //DG configuration pane
      
      {"ConfigureDataGuard.lbldgTNSNamesoraFilePath",	"Dataguard \uAD6C\uC131\uC744 \uC704\uD574 tnsnames.ora\uB97C \uC0DD\uC131\uD560 \uC704\uCE58\uC785\uB2C8\uB2E4."},
      
      
      //Splash screen and Application name
      {"application.splash",           "/oracle/sysman/assistants/util/wizard/images/splash.png"},  
      {"application.logo",             "/oracle/sysman/assistants/util/wizard/images/logo.png"},
      {"application.name",             "Database Configuration Assistant"},
      
      //Page's name and Tag
      {"DBOperations.name",                   "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC791\uC5C5 \uC120\uD0DD"},
      {"DBOperations.tag",                  "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC791\uC5C5"},
      {"DBCreationMode.name",                   "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131 \uBAA8\uB4DC \uC120\uD0DD"},
      {"DBCreationMode.tag",                  "\uC0DD\uC131 \uBAA8\uB4DC"},
      {"CreateTemplateOptions.name",                   "\ud15c\ud50c\ub9ac\ud2b8 \uc0dd\uc131 \uc635\uc158 \uc120\ud0dd"},
      {"CreateTemplateOptions.tag",                  "\ud15c\ud50c\ub9ac\ud2b8 \uc0dd\uc131 \uc635\uc158"},
      {"DBUserCredentials.name",                   "SYSDBA \uC778\uC99D\uC11C \uC9C0\uC815"},
      {"DBUserCredentials.tag",                  "SYSDBA \uC778\uC99D\uC11C"},
      {"DBTemplateSelection.name",                   "\ub370\uc774\ud130\ubca0\uc774\uc2a4 \ud15c\ud50c\ub9ac\ud2b8 \uc120\ud0dd"},
      {"DBTemplateSelection.tag",                  "\ub370\uc774\ud130\ubca0\uc774\uc2a4 \ud15c\ud50c\ub9ac\ud2b8"},
      {"TemplateDataFiles.name",                   "\uD30C\uC77C \uC704\uCE58 \uAD6C\uC870 \uC120\uD0DD"},
      {"TemplateDataFiles.tag",                  "\uD30C\uC77C \uC704\uCE58 \uAD6C\uC870"},
      
      {"InstanceMgmtOptions.name",                   "\uC778\uC2A4\uD134\uC2A4 \uC791\uC5C5 \uC120\uD0DD"},
      {"InstanceMgmtOptions.tag",                  "\uC778\uC2A4\uD134\uC2A4 \uC791\uC5C5"},
      
      {"DBSelection.name",                    "\uC18C\uC2A4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC120\uD0DD"},
      {"DBSelection.tag",                   "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC120\uD0DD"},
      {"AddInstanceSelection.name",            "\uC0C8 \uC778\uC2A4\uD134\uC2A4 \uC138\uBD80\uC815\uBCF4 \uC9C0\uC815"},
      {"AddInstanceSelection.tag",           "\uC778\uC2A4\uD134\uC2A4 \uC138\uBD80\uC815\uBCF4"},
      {"InstanceSelection.name",             "\uC0AD\uC81C\uD560 \uC778\uC2A4\uD134\uC2A4 \uC120\uD0DD"},
      {"InstanceSelection.tag",            "\uC778\uC2A4\uD134\uC2A4 \uC120\uD0DD"},
      {"DBConfigType.name",             "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uBC30\uCE58 \uC720\uD615 \uC120\uD0DD"},
      {"DBConfigType.tag",            "\uBC30\uCE58 \uC720\uD615"},
      
      {"DBIdentification.name",                   "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC2DD\uBCC4 \uC138\uBD80\uC815\uBCF4 \uC9C0\uC815"},
      {"DBIdentification.tag",                  "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 ID"},
      
      {"ManagementOptions.name",                    "\uAD00\uB9AC \uC635\uC158 \uC9C0\uC815"},
      {"ManagementOptions.tag",                   "\uAD00\uB9AC \uC635\uC158"},
   
      {"DeRegisterManagementOption.name",             "\uB4F1\uB85D \uD574\uC81C \uAD00\uB9AC \uC635\uC158 \uC120\uD0DD"},
      {"DeRegisterManagementOption.tag",            "\uAD00\uB9AC \uC635\uC158"},
      
      {"DirServiceConfigOptions.name",            "\uB514\uB809\uD1A0\uB9AC \uC11C\uBE44\uC2A4\uB85C \uAD6C\uC131"},
      {"DirServiceConfigOptions.tag",           "\uB514\uB809\uD1A0\uB9AC \uC11C\uBE44\uC2A4 \uC635\uC158"},
      
      {"NodeSelection.name",             "\uB178\uB4DC\uC758 \uC120\uD0DD \uBAA9\uB85D"},
      {"NodeSelection.tag",            "\uB178\uB4DC \uC120\uD0DD"},
     
      
      {"ServerPool.name",             "\uC11C\uBC84 \uD480 \uC635\uC158 \uC120\uD0DD"},
      {"ServerPool.tag",            "\uC11C\uBC84 \uD480"},  
      
      {"NetworkConfig.name",                   "\uB124\uD2B8\uC6CC\uD06C \uAD6C\uC131 \uC138\uBD80\uC815\uBCF4 \uC9C0\uC815"},
      {"NetworkConfig.tag",                  "\uB124\uD2B8\uC6CC\uD06C \uAD6C\uC131"},
      
      {"ConnectionMode.name",                   "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC811\uC18D \uBAA8\uB4DC \uC120\uD0DD"},
      {"ConnectionMode.tag",                  "\uC811\uC18D \uBAA8\uB4DC"},
      
      {"DBCredentials.name",                   "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0AC\uC6A9\uC790 \uC778\uC99D\uC11C \uC9C0\uC815"},
      {"DBCredentials.tag",                  "\uC0AC\uC6A9\uC790 \uC778\uC99D\uC11C"}, 
      {"DBStorageOption.name",                   "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC800\uC7A5 \uC601\uC5ED \uC635\uC158 \uC120\uD0DD"},
      {"DBStorageOption.tag",                  "\uC2A4\uD1A0\uB9AC\uC9C0 \uC635\uC158"},
      {"FastRecoveryArea.name",                   "\uBE60\uB978 \uBCF5\uAD6C \uC635\uC158 \uC120\uD0DD"},
      {"FastRecoveryArea.tag",                  "\uBE60\uB978 \uBCF5\uAD6C \uC635\uC158"},
      {"DBOptionsSelection.name",            "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC635\uC158 \uC120\uD0DD"},
      {"DBOptionsSelection.tag",           "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC635\uC158"},      
      
      {"CloneDBDVOLSConfigSelection.name",            "Oracle Database Vault \uAD6C\uC131 \uC635\uC158 \uC120\uD0DD"},
      {"CloneDBDVOLSConfigSelection.tag",           "Data Vault \uC635\uC158"},    

      {"DVOLSConfigSelection.name",            "Oracle Database Vault \uAD6C\uC131 \uC635\uC158 \uC120\uD0DD"},
      {"DVOLSConfigSelection.tag",           "Data Vault \uC635\uC158"},   
      
      {"ConfigurationParams.name",                   "\uAD6C\uC131 \uC635\uC158 \uC9C0\uC815"},
      {"ConfigurationParams.tag",                  "\uAD6C\uC131 \uC635\uC158"},    
      
      {"DBCreationOptions.name",                   "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131 \uC635\uC158 \uC120\uD0DD"},
      {"DBCreationOptions.tag",                  "\uC0DD\uC131 \uC635\uC158"},    
      
      {"TemplateMgmt.name",                   "\ud15c\ud50c\ub9ac\ud2b8 \uad00\ub9ac"},
      {"TemplateMgmt.tag",                  "\ud15c\ud50c\ub9ac\ud2b8 \uad00\ub9ac"},   
   
      {"PDBMgmtOptionsUI.name",                   "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC635\uC158 \uAD00\uB9AC"},
      {"PDBMgmtOptionsUI.tag",                  "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC635\uC158 \uAD00\uB9AC"},  

      {"PDBCreationOptionsUI.name",                   "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC635\uC158 \uC0DD\uC131"},
      {"PDBCreationOptionsUI.tag",                  "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC635\uC158 \uC0DD\uC131"},  
      
      
      {"PDBSelection.name",                   "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC120\uD0DD"},
      {"PDBSelection.tag",                  "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC120\uD0DD"},   
      {"PDBSelection.accessibleDescription",   "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624."},
      
      {"progressPage.name",                   "\uC9C4\uD589 \uD398\uC774\uC9C0"},
      {"progressPage.tag",                  "\uC9C4\uD589 \uD398\uC774\uC9C0"},
      {"movecompletionPage.name",                   "\uC644\uB8CC \uD398\uC774\uC9C0"},
      {"movecompletionPage.tag",                  "\uC644\uB8CC \uD398\uC774\uC9C0"},
      {"managePluggableDatabasesPage.name",                   "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uAD00\uB9AC"},
      {"managePluggableDatabasesPage.tag",                  "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uAD00\uB9AC"},
      {"OracleROml4pyConfigSelection.name",                   "Oracle Machine Learning \uAD6C\uC131"},
      {"OracleROml4pyConfigSelection.tag",                  "Oracle Machine Learning"},
      {"createPluggableDatabasePage.name",                   "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131"},
      {"createPluggableDatabasePage.tag",                  "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0DD\uC131"},
      {"pdbDBOption.name",                   "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC635\uC158"},
      {"pdbDBOption.tag",                  "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC635\uC158"},
      {"unplugDatabasePage.name",                   "\ud50c\ub7ec\uadf8\uc778\ud560 \uc218 \uc788\ub294 \ub370\uc774\ud130\ubca0\uc774\uc2a4 \uc5b8\ud50c\ub7ec\uadf8"},
      {"unplugDatabasePage.tag",                  "\ud50c\ub7ec\uadf8\uc778\ud560 \uc218 \uc788\ub294 \ub370\uc774\ud130\ubca0\uc774\uc2a4 \uc5b8\ud50c\ub7ec\uadf8"},
      {"deletePDB.name",                   "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0AD\uC81C"},
      {"deletePDB.tag",                  "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0AD\uC81C"},
      {"PDBList.name",                   "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uBAA9\uB85D"},
      {"PDBList.tag",                  "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uBAA9\uB85D"},
      {"ConfigurePluggableDB.name",                   "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC635\uC158"},
      {"ConfigurePluggableDB.tag",                  "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC635\uC158"},
      {"AdvancedConfigOptions.name",             "\uACE0\uAE09 \uAD6C\uC131 \uC635\uC158"},
      {"AdvancedConfigOptions.tag",            "\uACE0\uAE09 \uAD6C\uC131 \uC635\uC158"},
      
      {"summaryPage.name",          "\uC694\uC57D"},      
      {"summaryPage.tag",         "\uC694\uC57D"}, 
      {"validation.tag",         "\uD544\uC694 \uC870\uAC74 \uAC80\uC0AC"},
      {"validation.name",          "\uD544\uC694 \uC870\uAC74 \uAC80\uC0AC"},
      {"clonedbdvolsconfig.tag",         "Database Vault \uC778\uC99D\uC11C"},
      {"clonedbdvolsconfig.name",          "Database Vault \uC778\uC99D\uC11C"},
      {"managementOptionPage.tag",         "\uAD00\uB9AC \uC635\uC158"},
      {"managementOptionPage.name",          "\uAD00\uB9AC \uC635\uC158"},
      {"customizePDBFilesPage.tag",         "PDB \uB370\uC774\uD130 \uD30C\uC77C \uC704\uCE58"},
      {"customizePDBFilesPage.name",           "PDB \uB370\uC774\uD130 \uD30C\uC77C \uC704\uCE58"},
      {"completionPage.name",                   "\uC644\uB8CC"},
      {"completionPage.tag",                  "\uC644\uB8CC"},
      {"performChecks.name",                   "\uD544\uC694 \uC870\uAC74 \uAC80\uC0AC \uC218\uD589"},
      {"performChecks.tag",                  "\uD544\uC694 \uC870\uAC74 \uAC80\uC0AC"},        
      {"pdbIdOption.name",                   "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC2DD\uBCC4"},
      {"pdbIdOption.tag",                  "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC2DD\uBCC4"},   
      {"DSManagementOptions.name",                   "\uB514\uB809\uD1A0\uB9AC \uC11C\uBE44\uC2A4 \uAD00\uB9AC \uC635\uC158"},
      {"DSManagementOptions.tag",                  "\uB514\uB809\uD1A0\uB9AC \uC11C\uBE44\uC2A4 \uC635\uC158"},
      {"pdbIdOption.name",                   "\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC2DD\uBCC4 \uC635\uC158"},
      {"pdbIdOption.tag",                  "PDB \uC2DD\uBCC4"},       
      {"UPDATE_UNDO_TBSP",                   "\uC2E4\uD589 \uCDE8\uC18C \uD14C\uC774\uBE14\uC2A4\uD398\uC774\uC2A4 \uC5C5\uB370\uC774\uD2B8 \uC911"},
      {"UPDATE_REDO_LOG_GROUPS",                  "\uB9AC\uB450 \uB85C\uADF8 \uADF8\uB8F9 \uC5C5\uB370\uC774\uD2B8 \uC911"},
      {"VALIDATE_FOR_ADD_INSTANCE",                 "\uC0C8 \uC778\uC2A4\uD134\uC2A4 \uC138\uBD80\uC815\uBCF4 \uAC80\uC99D \uC911"},    
      {"CONFIGURE_DIR_SERV_IN_DB",                  "\uB514\uB809\uD1A0\uB9AC \uC11C\uBE44\uC2A4\uB85C \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uAD6C\uC131"},    
      {"INIT_DEFAULT_CONFIG_STR",                  "\uAE30\uBCF8 \uAD6C\uC131 \uCD08\uAE30\uD654 \uC911"},    
      {"DBCA_LOG_LOCATION",                  "DBCA \uB85C\uADF8 \uC704\uCE58:"},    
      {"ALERT_LOG_LOCATION",                  "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uACBD\uBCF4 \uB85C\uADF8 \uC704\uCE58:"},    
      
      // Move database tasks
      {"Move_database_validations.description",                  "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC774\uB3D9 \uAC80\uC99D"},    
      {"Move_database_Revert_initialization.description",                  "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC774\uB3D9 \uC791\uC5C5\uC758 \uBCF5\uC6D0\uC744 \uCD08\uAE30\uD654\uD569\uB2C8\uB2E4."},    
      {"Copy_configuration_files.description",                  "\uAD6C\uC131 \uD30C\uC77C \uBCF5\uC0AC"},    
      {"Move_listeners.description",                  "\uB9AC\uC2A4\uB108 \uC774\uB3D9"},    
      {"Move_database.description",                  "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC774\uB3D9"},    
      {"Run_datapatch_and_recompilation.description",                  "datapatch \uC2E4\uD589 \uBC0F \uC7AC\uCEF4\uD30C\uC77C"},    
      {"Post_database_move.description",                  "\uC0AC\uD6C4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC774\uB3D9 \uC791\uC5C5"},    
      {"Post_move_custom_scripts.description",                  "\uC0AC\uD6C4 \uC774\uB3D9 \uC0AC\uC6A9\uC790\uC815\uC758 \uC2A4\uD06C\uB9BD\uD2B8 \uC2E4\uD589"},    
      {"Two_stage_patch_validation.description",                  "2\uB2E8\uACC4 RAC \uD328\uCE58 \uAC80\uC99D\uC785\uB2C8\uB2E4."},
      {"Revert_initialization.description",                  "\uBCF5\uC6D0 \uCD08\uAE30\uD654"},
      {"Source_database.description",                  "\uC18C\uC2A4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4"},
      {"Source_database_operations.description",                  "\uC18C\uC2A4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC791\uC5C5"},
      {"DB_compatible_version_validation.description",                  "DB \uD638\uD658 \uBC84\uC804 \uAC80\uC99D"},
      {"Oneoff_patch_validation.description",                  "\uC77C\uD68C\uC6A9 \uD328\uCE58 \uAC80\uC99D"},
      {"Copy_custom_config_files.description",                  "\uC0AC\uC6A9\uC790\uC815\uC758 \uAD6C\uC131 \uD30C\uC77C \uBCF5\uC0AC"},
      {"Move_tns_alias_entries.description",                  "TNS \uBCC4\uCE6D \uD56D\uBAA9 \uC774\uB3D9"},
      {"Move_ldap_entries.description",                  "LDAP \uD56D\uBAA9 \uC774\uB3D9"},     
      {"Move_sqlnet_entries.description",                  "\uD504\uB85C\uD30C\uC77C \uAD6C\uC131(sqlnet) \uD56D\uBAA9 \uC774\uB3D9"}, 
      {"Copy_spfile.description",                  "\uC11C\uBC84 \uB9E4\uAC1C\uBCC0\uC218 \uD30C\uC77C \uBCF5\uC0AC"}, 
      {"Copy_password_file.description",                  "\uBE44\uBC00\uBC88\uD638 \uD30C\uC77C \uBCF5\uC0AC"}, 
      {"Copy_timezone_files.description",                  "\uC2DC\uAC04\uB300 \uD30C\uC77C \uBCF5\uC0AC"}, 
      {"Stop_listeners_from_source.description",                  "\uB9AC\uC2A4\uB108 \uC815\uC9C0"}, 
      {"Add_listeners_to_target.description",                  "\uB9AC\uC2A4\uB108 \uD56D\uBAA9 \uCD94\uAC00"}, 
      {"Modify_listeners_resource.description",                  "\uB9AC\uC2A4\uB108 \uB9AC\uC18C\uC2A4 \uC218\uC815"}, 
      {"Start_listeners_from_target.description",                  "\uB9AC\uC2A4\uB108 \uC2DC\uC791"}, 
      {"Delete_listeners_from_source.description",                  "\uB9AC\uC2A4\uB108 \uD56D\uBAA9 \uC0AD\uC81C"}, 
      {"Stop_database_instance.description",                  "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC778\uC2A4\uD134\uC2A4 \uC815\uC9C0"}, 
      {"Disable_cluster_database.description",                  "\uD074\uB7EC\uC2A4\uD130 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0AC\uC6A9 \uC548\uD568"}, 
      {"Modify_database_resource.description",                  "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uB9AC\uC18C\uC2A4 \uC218\uC815"}, 
      {"Update_instance_entry.description",                  "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC778\uC2A4\uD134\uC2A4 \uD56D\uBAA9 \uC5C5\uB370\uC774\uD2B8"}, 
      {"Start_database_in_upgrade_mode_on_local_node.description",                  "\uC5C5\uADF8\uB808\uC774\uB4DC \uBAA8\uB4DC\uB85C \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC2DC\uC791"}, 
      {"Start_pdbs_in_upgrade_mode.description",                  "\uC5C5\uADF8\uB808\uC774\uB4DC \uBAA8\uB4DC\uB85C PDB \uC2DC\uC791"}, 
      {"Enable_cluster_database.description",                  "\uD074\uB7EC\uC2A4\uD130 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC0AC\uC6A9"}, 
      {"Start_database_instance.description",                  "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC778\uC2A4\uD134\uC2A4 \uC2DC\uC791"}, 
      {"Run_datapatch.description",                  "datapatch \uC2E4\uD589"}, 
      {"Recompile_invalid_objects.description",                  "\uBD80\uC801\uD569\uD55C \uAC1D\uCCB4 \uC7AC\uCEF4\uD30C\uC77C"}, 
      {"Restart_database.description",                  "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC7AC\uC2DC\uC791"}, 
      {"Enable_two_stage_patches_post_move.description",                       "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC774\uB3D9 \uD6C4 2\uB2E8\uACC4 \uD328\uCE58\uB97C \uC0AC\uC6A9\uC73C\uB85C \uC124\uC815\uD569\uB2C8\uB2E4."},  
      {"Update_dba_directories.description",                       "dba \uB514\uB809\uD1A0\uB9AC \uC5C5\uB370\uC774\uD2B8"},      
      {"Finalize_database_move.description",                       "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC774\uB3D9 \uB9C8\uBB34\uB9AC"},      
      {"Post_database_move_validation.description",                       "\uC0AC\uD6C4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC774\uB3D9 \uAC80\uC99D"}, 
      {"Run_custom_scripts.description",                       "\uC0AC\uC6A9\uC790\uC815\uC758 \uC2A4\uD06C\uB9BD\uD2B8 \uC2E4\uD589"},   
      {"Run_custom_rollback_scripts.description",                       "\uC0AC\uC6A9\uC790\uC815\uC758 \uB864\uBC31 \uC2A4\uD06C\uB9BD\uD2B8 \uC2E4\uD589"},
      {"Copy_dataguard_config_files.description",                       "dataguard \uAD6C\uC131 \uD30C\uC77C \uBCF5\uC0AC"},    
      {"Run_upgrade_timezone_scripts.description",                       "\uC2DC\uAC04\uB300 \uC5C5\uADF8\uB808\uC774\uB4DC \uC2A4\uD06C\uB9BD\uD2B8\uB97C \uC2E4\uD589\uD569\uB2C8\uB2E4."},    
      {"Run_fixTimezoneA_script.description",                       "fixTimezoneA \uC2A4\uD06C\uB9BD\uD2B8\uB97C \uC2E4\uD589\uD569\uB2C8\uB2E4."},    
      {"Stop_database_after_fixTZa_script.description",                       "fixTZa \uC2A4\uD06C\uB9BD\uD2B8 \uD6C4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC815\uC9C0\uD569\uB2C8\uB2E4."},    
      {"Start_database_in_upgrade_mode_for_fixTZb_script.description",                       "fixTZb \uC2A4\uD06C\uB9BD\uD2B8\uC5D0 \uB300\uD55C \uC5C5\uADF8\uB808\uC774\uB4DC \uBAA8\uB4DC\uB85C \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC2DC\uC791\uD569\uB2C8\uB2E4."},      
      {"Start_pdbs_in_upgrade_mode_for_fixTZb_script.description",                       "fixTZb \uC2A4\uD06C\uB9BD\uD2B8\uC5D0 \uB300\uD55C \uC5C5\uADF8\uB808\uC774\uB4DC \uBAA8\uB4DC\uB85C PDB\uB97C \uC2DC\uC791\uD569\uB2C8\uB2E4."},      
      {"Run_fixTimezoneB_script.description",                       "fixTimezoneB \uC2A4\uD06C\uB9BD\uD2B8\uB97C \uC2E4\uD589\uD569\uB2C8\uB2E4."},
      
  };

  /**
   * ListResourceBundle calls this method lazily, on the first key lookup, and copies the rows into
   * a HashMap that serves all later getString or getObject calls. That is why the order of rows
   * matters only when a key repeats, where the last row wins. Every call returns the same static
   * array reference rather than a new array. Most values are translated text, but
   * application.splash and application.logo hold classpath-style image paths beginning with a
   * slash, and application.name holds English text. Several descriptions embed \n or \r\n line
   * breaks, which multi-line labels keep as paragraph breaks.
   */
  public Object[][ ] getContents() {
    return mesgKey;
  }
}
