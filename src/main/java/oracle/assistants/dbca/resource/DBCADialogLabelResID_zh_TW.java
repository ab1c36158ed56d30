/*
 * Supplies the Traditional Chinese (zh_TW) text for the database configuration wizard as a fixed
 * table of key and value pairs. The class name follows the ResourceBundle naming rule, so it is
 * picked for the zh_TW locale under the base name DBCADialogLabelResID. The lookup machinery
 * inherited from ListResourceBundle reads the table through getContents. The table holds dialog
 * labels, table column headers, page names and tags, progress step descriptions, and two image
 * paths. Some keys are literal strings and others are built from enum constants through
 * ResourceKey.value.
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
 * The <code>DBCADialogLabelResID_zh_TW</code> contains the dialog resource bundle which has keys for identifying
 * dialog specific items which could be localized.
 */
public class DBCADialogLabelResID_zh_TW extends ListResourceBundle
{
    /**
     * Does nothing, but it must stay public and take no arguments. ResourceBundle.getBundle
     * creates bundle classes by reflection through such a constructor. If it is removed while
     * another constructor is added, or if it is made non-public, loading this locale fails.
     */
    public DBCADialogLabelResID_zh_TW()
    {
    }

    /**
     * Returns the shared static table itself rather than a copy. ListResourceBundle builds its
     * key-to-value lookup from these pairs. Each inner array must have a String at index 0 and a
     * non-null value at index 1. Any keys that this locale leaves out are looked up in the parent
     * bundle by the standard ResourceBundle fallback.
     */
    public Object[][] getContents()
    {
        // Each call returns the same array reference, so a caller that writes into it changes the
        // text for every user of this bundle.
        return mesgKey;
    }

    /**
     * The table is built once, when the class initializes. Keys that call ResourceKey.value on an
     * enum constant, or that add a prefix such as "DBSelectionTableModel." to that result, are
     * therefore computed at that point. If such a call fails, the class cannot load. Markers such
     * as "(&C)" or a leading "&" stay inside the stored text, because this class hands values back
     * unchanged. Placeholders such as {0} and the doubled quotes in ''{0}'' follow
     * java.text.MessageFormat syntax, where '' prints one quote. For example, formatting ''{0}''
     * with the argument orcl gives 'orcl'. The "application.splash" and "application.logo" values
     * are resource paths, not display text.
     */
    private static final Object mesgKey[][] = {

        {"DB_OPERATIONS_PAGE_DESC_DIALOG", "\u9078\u53D6\u8981\u57F7\u884C\u7684\u4F5C\u696D."},
        { ResourceKey.value(DBOperationType.CREATE_DB), "\u5EFA\u7ACB\u8CC7\u6599\u5EAB(&C)" },
        { ResourceKey.value(DBOperationType.CONFIGURE_DATABASE), "\u8A2D\u5B9A\u73FE\u6709\u8CC7\u6599\u5EAB(&O)" },
        { ResourceKey.value(DBOperationType.DELETE_DATABASE), "\u522A\u9664\u8CC7\u6599\u5EAB(&D)" },
        { ResourceKey.value(DBOperationType.MANAGE_TEMPLATE), "\u7BA1\u7406\u6A23\u677F(&T)"},
        { ResourceKey.value(DBOperationType.MANAGE_PDB), "\u7BA1\u7406\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB(&P)"},
        { ResourceKey.value(DBOperationType.MANAGE_INSTANCE), "Oracle RAC \u8CC7\u6599\u5EAB\u57F7\u884C\u8655\u7406\u7BA1\u7406(&I)"},
        { ResourceKey.value(DBOperationType.QUERY_DATABASE), "\u67E5\u8A62\u8CC7\u6599\u5EAB(&U)"},
        { ResourceKey.value(DBOperationType.MOVE_DATABASE), "\u79FB\u52D5\u8CC7\u6599\u5EAB(&E)"},
        { "TemplateSelectionPane.btnTemplateDiscoveryPath.text", "\u8B8A\u66F4(&C)..." },
        { "TemplateSelectionPane.lblTemplateLocation.text", "\u6A23\u677F\u4F4D\u7F6E: " },
        { "TemplateSelectionPane.tblTemplate.column.select", " " },
        { "TemplateSelectionPane.tblTemplate.column.template", "\u6A23\u677F\u540D\u7A31" },
        { "TemplateSelectionPane.tblTemplate.column.includeDatafile", "\u5305\u62EC\u8CC7\u6599\u6A94" },
        { "TemplateSelectionPane.tblTemplate.column.details", "\u8A73\u7D30\u8CC7\u8A0A" },
        { "ASSISTANT_DBCA_TEMPLATE_DIRECTORY_CHANGE_PATH_TITLE", "\u9078\u53D6\u8DEF\u5F91" },
        { "ASSISTANT_DBCA_TEMPLATE_DIRECTORY_CHANGE_APPROVE_BTN_NAME", "\u9078\u53D6"},
        { "DBConfigTypeUI.templateSelection.description", "\u8ACB\u9078\u53D6\u8CC7\u6599\u5EAB\u7684\u6A23\u677F.\n\n" +
            "\u5305\u62EC\u8CC7\u6599\u6A94\u7684\u6A23\u677F\u5305\u542B\u9810\u5148\u5EFA\u7ACB\u7684\u8CC7\u6599\u5EAB. " +
            "\u5B83\u5011\u80FD\u8B93\u60A8\u8FC5\u901F\u7684\u5EFA\u7ACB\u65B0\u8CC7\u6599\u5EAB. " +
            "\u8ACB\u53EA\u5728\u5FC5\u8981\u6642\u624D\u4F7F\u7528\u4E0D\u542B\u8CC7\u6599\u6A94\u7684\u6A23\u677F, " +
            "\u4F8B\u5982\u9700\u8981\u8B8A\u66F4\u5EFA\u7ACB\u8CC7\u6599\u5EAB\u5F8C\u5373\u7121\u6CD5\u66F4\u6539\u7684\u5C6C\u6027 (\u4F8B\u5982\u5340\u584A\u5927\u5C0F)." },
        { "DBConfigTypePane.lblDescription.text", "\u9078\u53D6\u60F3\u8981\u5EFA\u7ACB\u7684\u8CC7\u6599\u5EAB\u985E\u578B." },
        { "DBConfigTypePane.lblDBConfigType.text", "\u8CC7\u6599\u5EAB\u985E\u578B(&D):"},
        { "DBConfigTypePane.lblDBDeploymentType.text", "\u7D44\u614B\u985E\u578B(&O):"},
        { "DBConfigTypePane.lblDBManagementPolicy.text", "\u8CC7\u6599\u5EAB\u7BA1\u7406\u539F\u5247(&M):"},
        { "TemplateDetailsDialog.btnClose.text", "\u95DC\u9589(&C)" },
        { "TemplateDetailsDialog.btnSaveAsHtml.text", "\u53E6\u5B58\u70BA HTML \u6A94(&S)..." },
        { "TemplateDetailsDialog.btnHelp.text", "\u8AAA\u660E(&H)" },
        { "TemplateDetailsDialog_saveTemplate_dialog_title", "\u5132\u5B58\u6A23\u677F\u8A73\u7D30\u8CC7\u8A0A" },
        { "CREATE_DB_OPERATION_TITLE_BAR_WITH_DB_NAME", "\u5EFA\u7ACB ''{0}'' \u8CC7\u6599\u5EAB" },
        { ResourceKey.value(DBConfigType.SI), "Oracle \u55AE\u4E00\u57F7\u884C\u8655\u7406\u8CC7\u6599\u5EAB"},
        { ResourceKey.value(SIDBConfigType.SEHA), "Oracle \u6A19\u6E96\u7248\u9AD8\u53EF\u7528\u6027\u8CC7\u6599\u5EAB"},
        { ResourceKey.value(DBConfigType.RAC), "Oracle Real Application Cluster (RAC) \u8CC7\u6599\u5EAB" },
        {ResourceKey.value(DBConfigType.RACONENODE), "Oracle RAC One Node \u8CC7\u6599\u5EAB"},
        { ResourceKey.value(DBDeploymentType.ADMIN_MANAGED), "\u53D7\u7BA1\u7406\u54E1\u7BA1\u7406" },
        {ResourceKey.value(DBDeploymentType.POLICY_MANAGED), "\u53D7\u539F\u5247\u7BA1\u7406" },
        {ResourceKey.value(DBManagementPolicy.AUTOMATIC), "\u81EA\u52D5"},
        { ResourceKey.value(DBManagementPolicy.RANK), "\u7B49\u7D1A"},
        { "DBCreationModeUI.rdbTypicalOpt.text", "\u4E00\u822C\u7D44\u614B(&T)"},
        { "DBCreationModeUI.rdbAdvanceOpt.text", "\u9032\u968E\u7D44\u614B(&V)"},
        { "TypicalDBCreationPane.txtGDBName.text", "\u5168\u57DF\u8CC7\u6599\u5EAB\u540D\u7A31(&G):"},
        { "TypicalDBCreationPane.cbxStorageType.text", "\u5132\u5B58\u985E\u578B(&S):"},
        { ResourceKey.value(StorageType.FS), "\u6A94\u6848\u7CFB\u7D71"},
        { ResourceKey.value(StorageType.ASM), "\u81EA\u52D5\u5132\u5B58\u7BA1\u7406 (ASM)"},
        { ResourceKey.value(StorageType.EXASCALE), "Exascale \u7B49\u7D1A\u5132\u5B58"},
        { ResourceKey.value(StorageType.PMEMFS), "PMEM \u6A94\u6848\u5B58\u653E\u5340"},
        { "TypicalDBCreationPane.txtStorageLoc.text", "\u8CC7\u6599\u5EAB\u6A94\u6848\u4F4D\u7F6E(&D):"},
        { "TypicalDBCreationPane.txtRecoveryLoc.text", "\u5FEB\u901F\u5FA9\u539F\u5340\u57DF (FRA)(&A):"},
        { "TypicalDBCreationPane.btnBrowseDestPath.text", "\u700F\u89BD(&R)..." },
        { "TypicalDBCreationPane.btnBrowseRecoveryPath.text", "\u700F\u89BD(&O)..." },
        { "TypicalDBCreationPane.cbxCharacterSet.text", "\u8CC7\u6599\u5EAB\u5B57\u5143\u96C6(&C):"},
        { "TypicalDBCreationPane.txtStorageLoc.btnBrowse.text", "\u9078\u53D6\u8CC7\u6599\u5EAB\u5340\u57DF"},
        { "TypicalDBCreationPane.txtRecoveryLoc.btnBrowse.text", "\u9078\u53D6\u5FEB\u901F\u5FA9\u539F\u5340\u57DF"},
        { "TypicalDBCreationPane.pwdAdminPassword.text", "\u7BA1\u7406\u5BC6\u78BC(&I):"},
        { "TypicalDBCreationPane.pwdConfirmPassword.text", "\u78BA\u8A8D\u5BC6\u78BC(&P):"},
        { "ASM_PASSWORD", "ASMSNMP \u5BC6\u78BC(&M):" },
        { "TypicalDBCreationPane.pwdWinUserPassword.text", "Oracle \u672C\u4F4D\u76EE\u9304\u4F7F\u7528\u8005\u5BC6\u78BC(&U)" },
        { "TypicalDBCreationPane.pwdWinUserPassword.withUser.text", "{0} \u5BC6\u78BC" },
        { "TypicalDBCreationPane.cbxCDB.text", "\u5EFA\u7ACB\u70BA\u5BB9\u5668\u8CC7\u6599\u5EAB(&E)" },
        { "TypicalDBCreationPane.txtPdbName.text", "\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u540D\u7A31(&L):" },
        {"DATABASE_SELECTION", "\u9078\u53D6" },
        {"ConfigureDBSelectionUI.lblDBListUIDesc.description", "\u9078\u53D6\u8981\u8A2D\u5B9A\u7684\u8CC7\u6599\u5EAB." },
        {"DeleteDBSelectionUI.lblDBListUIDesc.description", "\u9078\u53D6\u8981\u522A\u9664\u7684\u8CC7\u6599\u5EAB. \u6240\u6709\u8CC7\u6599\u5EAB\u6A94\u6848\u90FD\u6703\u88AB\u522A\u9664." },
        {"AddInstanceSelectionUI.lblDBListUIDesc.description", "\u9078\u53D6\u8981\u65B0\u589E\u57F7\u884C\u8655\u7406\u7684\u4F5C\u7528\u4E2D\u53E2\u96C6\u8CC7\u6599\u5EAB." },
        {"DeleteInstanceSelectionUI.lblDBListUIDesc.description", "\u9078\u53D6\u8981\u522A\u9664\u57F7\u884C\u8655\u7406\u7684\u4F5C\u7528\u4E2D\u53E2\u96C6\u8CC7\u6599\u5EAB." },
        {"CreatePDBSelectionUI.lblDBListUIDesc.description", "\u8ACB\u9078\u53D6\u9700\u8981\u5EFA\u7ACB\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u7684\u5BB9\u5668\u8CC7\u6599\u5EAB." },
        {"ConfigurePDBSelectionUI.lblDBListUIDesc.description", "\u9078\u53D6\u9700\u8981\u8A2D\u5B9A\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u7684\u5BB9\u5668\u8CC7\u6599\u5EAB." },
        {"DeletePDBSelectionUI.lblDBListUIDesc.description", "\u8ACB\u9078\u53D6\u9700\u8981\u522A\u9664\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u7684\u5BB9\u5668\u8CC7\u6599\u5EAB." },
        {"UnplugPDBSelectionUI.lblDBListUIDesc.description", "\u9078\u53D6\u9700\u8981\u62D4\u9664\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u7684\u5BB9\u5668\u8CC7\u6599\u5EAB." },
        {"MoveDBSelectionUI.lblDBListUIDesc.description", "\u9078\u53D6\u60F3\u8981\u79FB\u52D5\u53CA\u4FEE\u6B63\u7684\u8CC7\u6599\u5EAB." },
        { "DBIdentificationUI.txtGDBName.text", "\u5168\u57DF\u8CC7\u6599\u5EAB\u540D\u7A31(&G):"},
        { "DBIdentificationUI.lblDBDetailsDesc.description", "\u8ACB\u63D0\u4F9B\u552F\u4E00\u7684\u8CC7\u6599\u5EAB ID \u8CC7\u8A0A. " +
            "Oracle Database \u4F7F\u7528\u5168\u57DF\u8CC7\u6599\u5EAB\u540D\u7A31\u4F5C\u70BA\u552F\u4E00\u8B58\u5225, \u5176\u683C\u5F0F\u4E00\u822C\u70BA \"name.domain\"."},
        { "DBIdentificationUI.txtSID.si.text", "&SID:"},
        { "DBIdentificationUI.txtSID.rac.text", "SID \u524D\u7F6E\u78BC(&S):"},
        { "DBIdentificationUI.txtSrvName.text", "\u670D\u52D9\u540D\u7A31(&E):"},
        { "SERV_DESC_LABEL", "\u300C\u8CC7\u6599\u5EAB\u670D\u52D9\u540D\u7A31\u300D\u53EF\u4F9B\u61C9\u7528\u7A0B\u5F0F\u7528\u4F86\u9023\u7DDA RAC One Node \u8CC7\u6599\u5EAB."},
        { "DBIdentificationUI.cbxCDB.text", "\u5EFA\u7ACB\u70BA\u5BB9\u5668\u8CC7\u6599\u5EAB(&C)" },
        { "DBIdentificationUI.lblCDBDesc.description", "\u5BB9\u5668\u8CC7\u6599\u5EAB\u53EF\u7528\u65BC\u5C07\u591A\u500B\u8CC7\u6599\u5EAB\u5408\u4F75\u70BA\u55AE\u4E00\u8CC7\u6599\u5EAB, \u4E26\u555F\u7528\u8CC7\u6599\u5EAB\u865B\u64EC. " +
            "\u5BB9\u5668\u8CC7\u6599\u5EAB (CDB) \u53EF\u4E0D\u5305\u542B\u6216\u5305\u542B\u591A\u500B\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB (PDB)."},
        { "DBIdentificationUI.lblCDBTmpltDesc.description", "\u5C07\u4F7F\u7528\u6A23\u677F {0} \u4E2D\u6307\u5B9A\u7684\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u5EFA\u7ACB\u300C\u5BB9\u5668\u300D\u8CC7\u6599\u5EAB." },
        {"DBIdentificationUI.lblCDBTmpltAddtionalPDBDesc.description", "\u5C07\u4F7F\u7528\u6A23\u677F {0} \u4E2D\u6307\u5B9A\u7684\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u5EFA\u7ACB\u300C\u5BB9\u5668\u300D\u8CC7\u6599\u5EAB. \u82E5\u8981\u5EFA\u7ACB\u5176\u4ED6\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB, \u8ACB\u6307\u5B9A\u4E0B\u5217\u6B04\u4F4D\u7684\u8F38\u5165\u503C." },
        { "DBIdentificationUI.rdbDoNotCreatePDB.text", "\u5EFA\u7ACB\u7A7A\u7684\u5BB9\u5668\u8CC7\u6599\u5EAB(&R)" },
        { "DBIdentificationUI.rdbCreatePDBs.text", "\u5EFA\u7ACB\u5167\u542B\u4E00\u6216\u591A\u500B PDB \u7684\u5BB9\u5668\u8CC7\u6599\u5EAB(&A)" },
        { "DBIdentificationUI.spnrNoOfPDB.text", "PDB \u6578\u76EE(&U):" },
        { "DBIdentificationUI.txtPdbName.rac.text", "PDB \u540D\u7A31\u524D\u7F6E\u78BC(&P):" },
        { "DBIdentificationUI.txtPdbName.si.text", "PDB \u540D\u7A31(&P):" },
        { "DBIdentificationUI.cbxUseLocalUndo.text", "PDB \u4F7F\u7528\u672C\u6A5F\u9084\u539F\u8868\u683C\u7A7A\u9593(&L)" },
        { "DBStorageOptionsPane.lblFromTemplateDescription.text", "\u5C07\u6703\u5F9E\u6307\u5B9A\u7684\u6A23\u677F ({0}) \u53D6\u5F97\u8CC7\u6599\u5EAB\u6A94\u6848\u5132\u5B58\u985E\u578B\u548C\u4F4D\u7F6E." },
        { "DBStorageOptionsPane.rdbFromTemplate.text", "\u8CC7\u6599\u5EAB\u5132\u5B58\u5C6C\u6027\u4F7F\u7528\u6A23\u677F\u6A94\u6848(&T)"},
        { "DBStorageOptionsPane.rdbCustomLocation.text", "\u8CC7\u6599\u5EAB\u5132\u5B58\u5C6C\u6027\u4F7F\u7528\u4E0B\u5217\u503C(&F)"},
        { "DBStorageOptionsPane.lblCustomLocationDescription.text", "\u6240\u6709\u7684\u8CC7\u6599\u5EAB\u6A94\u6848\u90FD\u5C07\u5132\u5B58\u5728\u4E0B\u65B9\u7684\u6307\u5B9A\u4F4D\u7F6E. " +
            "\u60A8\u53EF\u4EE5\u5728\u5F8C\u7E8C\u756B\u9762\u4E2D\u81EA\u8A02\u6BCF\u500B\u8CC7\u6599\u6A94\u7684\u540D\u7A31\u8207\u4F4D\u7F6E."},
        { "DBStorageOptionsPane.lblStorageType.text", "\u8CC7\u6599\u5EAB\u6A94\u6848\u5132\u5B58\u985E\u578B(&D):" },
        { "DBStorageOptionsPane.lblStorageLocation.text", "\u8CC7\u6599\u5EAB\u6A94\u6848\u4F4D\u7F6E(&L):" },
        { "DBStorageOptionsPane.btnBrowse.text", "\u700F\u89BD(&R)..." },
        { "DBStorageOptionsPane.lblPMEMMount.text", "PMEM \u639B\u8F09(&P)" },
        { "DBStorageOptionsPane.btnPMEMBrowse.text", "\u700F\u89BD(&W)..." },
        {"DBStorageOptionsPane.lblOMFDescription.text", "Oracle Managed Files \u9078\u9805\u53EF\u8B93 Oracle \u81EA\u52D5\u7522\u751F\u8CC7\u6599\u6A94\u540D\u7A31, \u4EE5\u7C21\u5316\u8CC7\u6599\u5EAB\u7BA1\u7406."},
        { "DBStorageOptionsPane.cbxOMF.text", "\u4F7F\u7528 Oracle-Managed Files (OMF)(&O)"},
        { "DBStorageOptionsPane.btnMultiplexRedoControleFiles.text", "\u591A\u5DE5\u91CD\u505A\u65E5\u8A8C\u548C\u63A7\u5236\u6A94(&M)..."},
        { "DBStorageOptionsPane.btnVariables.text", "\u6A94\u6848\u4F4D\u7F6E\u8B8A\u6578(&V)..."},
        { "FastRecoveryAreaPane.lblDescription.text", "\u9078\u64C7\u8CC7\u6599\u5EAB\u7684\u5FA9\u539F\u9078\u9805."},
        { "FastRecoveryAreaPane.cbxSpecifyFRA.text", "\u6307\u5B9A\u5FEB\u901F\u5FA9\u539F\u5340\u57DF(&F)"},
        { "FastRecoveryAreaPane.lblFRAStorageType.text", "\u5FA9\u539F\u6A94\u6848\u5132\u5B58\u985E\u578B(&S):" },
        { "FastRecoveryAreaPane.lblFRALocation.text", "\u5FEB\u901F\u5FA9\u539F\u5340\u57DF(&R):" },
        { "FastRecoveryAreaPane.btnBrowse.text", "\u700F\u89BD(&W)..." },
        { "FastRecoveryAreaPane.lblFRASize.text", "\u5FEB\u901F\u5FA9\u539F\u5340\u57DF\u5927\u5C0F(&Z):" },
        { "FastRecoveryAreaPane.cbxEnableArchive.text", "\u555F\u7528\u5B58\u6A94(&E)" },
        { "FastRecoveryAreaPane.btnArchiveModeParams.text", "\u7DE8\u8F2F\u5B58\u6A94\u6A21\u5F0F\u53C3\u6578(&A)..." },
        { "DBCredentialsPane.lblDescription.text", "\u57FA\u65BC\u5B89\u5168\u8003\u91CF, \u60A8\u5FC5\u9808\u70BA\u65B0\u8CC7\u6599\u5EAB\u4E2D\u7684\u4E0B\u5217\u4F7F\u7528\u8005\u5E33\u6236\u6307\u5B9A\u5BC6\u78BC."},
        { "DBCredentialsPane.lblPwd.text", "\u5BC6\u78BC(&P): " },
        { "DBCredentialsPane.lblCnfrmPwd.text", "\u78BA\u8A8D\u5BC6\u78BC(&C): " },
        { "DBCredentialsPane.lblPwdCol.text", "\u5BC6\u78BC" },
        { "DBCredentialsPane.lblCnfrmCol.text", "\u78BA\u8A8D\u5BC6\u78BC"},
        { "DBCredentialsPane.lblSys.text", "&SYS" },
        { "DBCredentialsPane.lblSystem.text", "S&YSTEM" },
        { "DBCredentialsPane.lblPDBAdmin.text", "PDB&ADMIN" },
        {  "DBCredentialsPane.lblDBSNMP.text", "&DBSNMP" },
        { "DBCredentialsPane.lblASMSNMP.text", "ASMSN&MP" },
        { "DBCredentialsPane.rdbSamePwd.text", "\u6240\u6709\u5E33\u6236\u7686\u4F7F\u7528\u76F8\u540C\u7BA1\u7406\u5BC6\u78BC(&U)" },
        { "DBCredentialsPane.rdbDiffPwd.text", "\u4F7F\u7528\u4E0D\u540C\u7BA1\u7406\u5BC6\u78BC(&D)" },
        { "DBCredentialsPane.winUserDesc.text", "\u8CC7\u6599\u5EAB Oracle \u672C\u4F4D\u76EE\u9304\u6703\u96A8\u8457 Oracle \u672C\u4F4D\u76EE\u9304\u4F7F\u7528\u8005 ({0}) \u4E00\u8D77\u5B89\u88DD." +
            " \u8CC7\u6599\u5EAB\u7684 Windows \u670D\u52D9\u5C07\u6703\u8A2D\u5B9A\u70BA\u4EE5 Oracle \u672C\u4F4D\u76EE\u9304\u4F7F\u7528\u8005\u5E33\u6236\u57F7\u884C." },
        { "DBCredentialsPane.lblWinUserPwd.text", "Oracle \u672C\u4F4D\u76EE\u9304\u4F7F\u7528\u8005\u5BC6\u78BC(&R): " },
        { "DBCredentialsPane.Admin", "\u7BA1\u7406\u54E1" },
        {"DBSelectionUI.retrieveDBListMsg", "\u6B63\u5728\u64F7\u53D6\u8CC7\u6599\u5EAB\u6E05\u55AE..."},
        {"DBSelection.accessibleDescription", "\u9078\u53D6\u8981\u8A2D\u5B9A\u7684\u8CC7\u6599\u5EAB."},

        { "DBSelectionPane.tblDBList.column.select", " "  },
        { "DBSelectionPane.tblDBList.column.db", "\u8CC7\u6599\u5EAB" },
        { "DBSelectionPane.tblDBList.column.localInstance", "\u672C\u6A5F\u57F7\u884C\u8655\u7406" },
        { "DBSelectionPane.tblDBList.column.running", "\u57F7\u884C\u4E2D" },
        { "DBSelectionPane.tblDBList.column.active", "\u4F5C\u7528\u4E2D" },
        { "DBSelectionPane.tblDBList.column.type", "\u985E\u578B" },
        { "DBSelectionTableModel.Yes", "\u662F" },
        { "DBSelectionTableModel.No", "\u5426" },
        { "DBSelectionTableModel." + ResourceKey.value(DBConfigType.SI), "\u55AE\u4E00\u57F7\u884C\u8655\u7406" },
        {"InstanceMgmtOptionsUI.instanceMgmtDesc.desc","\u9078\u53D6\u60F3\u8981\u57F7\u884C\u7684\u57F7\u884C\u8655\u7406\u7BA1\u7406\u4F5C\u696D."},
        {"InstanceMgmtOptionsUI.rdbAddInstance.text","\u65B0\u589E\u57F7\u884C\u8655\u7406(&A)"},
        {"InstanceMgmtOptionsUI.rdbDeleteInstance.text","\u522A\u9664\u57F7\u884C\u8655\u7406(&D)"},
        {"DeleteInstanceSelectionUI.lblInstanceDesc.desc","\u8ACB\u9078\u53D6\u8981\u81EA\u53E2\u96C6\u8CC7\u6599\u5EAB ({0}) \u522A\u9664\u7684\u57F7\u884C\u8655\u7406."},
        {"DeleteInstanceSelectionUI.tblInstanceList.column.select", " "},
        {"DeleteInstanceSelectionUI.tblInstanceList.column.instanceName","\u57F7\u884C\u8655\u7406\u540D\u7A31"},
        {"DeleteInstanceSelectionUI.tblInstanceList.column.nodeName", "\u7BC0\u9EDE\u540D\u7A31"},
        {"DeleteInstanceSelectionUI.tblInstanceList.column.status", "\u72C0\u614B"},
        {"InstanceSelectionTableModel.tblInstanceList.column.status.active", "\u4F5C\u7528\u4E2D"},
        {"InstanceSelectionTableModel.tblInstanceList.column.status.inactive", "\u975E\u4F5C\u7528\u4E2D"},
        {"InstanceSelectionUI.retrieveInstanceListMsg", "\u6B63\u5728\u64F7\u53D6\u57F7\u884C\u8655\u7406\u6E05\u55AE..."},
        {"AddInstanceSelectionUI.lblAddInstanceDesc.desc", "\u8ACB\u6307\u5B9A\u57F7\u884C\u8655\u7406\u540D\u7A31\u4E26\u9078\u53D6\u8981\u65B0\u589E\u81F3\u53E2\u96C6\u8CC7\u6599\u5EAB ({0}) \u7684\u7BC0\u9EDE."},
        {"AddInstanceSelectionUI.lblInstanceListDesc.desc", "\u4E0B\u5217\u70BA\u53E2\u96C6\u8CC7\u6599\u5EAB \"{0}\" \u4E4B\u73FE\u6709\u57F7\u884C\u8655\u7406\u7684\u76F8\u95DC\u8CC7\u8A0A."},
        {"AddInstanceSelectionUI.txtInstanceName.text", "\u57F7\u884C\u8655\u7406\u540D\u7A31(&I):"},
        {"AddInstanceSelectionUI.cmbNodeName.text", "\u7BC0\u9EDE\u540D\u7A31(&O):"},
        {"AddInstanceSelectionUI.pwdWindowsServicePassword.text", "{0} \u5BC6\u78BC"},
        {"TemplateMgmtUI.lblTemplateMgmtDesc.desc", "\u9078\u53D6\u60F3\u8981\u57F7\u884C\u7684\u6A23\u677F\u7BA1\u7406\u4F5C\u696D."},
        {"TemplateMgmtUI.rdbCreateTemplate.text", "\u5EFA\u7ACB\u8CC7\u6599\u5EAB\u6A23\u677F(&C)"},
        {"TemplateMgmtUI.rdbDeleteTemplate.text", "\u522A\u9664\u8CC7\u6599\u5EAB\u6A23\u677F(&D)"},
        {"CreateTemplateDetailsPane.lblTmpltName.txt", "\u6A23\u677F\u540D\u7A31(&A):"},
        {"CreateTemplateDetailsPane.lblTmpltLoc.txt", "\u6A23\u677F\u4F4D\u7F6E(&L):"},
        {"CreateTemplateDetailsPane.btnTmpltLoc.txt", "\u700F\u89BD(&R)..."},
        {"CreateTemplateDetailsPane.lblTmpltDesc.txt", "\u63CF\u8FF0(&S):"},
        {"CreateTemplateOptionsUI.lblCreateTemplateOptionsDesc.desc", "\u8CC7\u6599\u5EAB\u6A23\u677F\u5305\u542B\u4F86\u6E90\u8CC7\u6599\u5EAB\u7684\u7D50\u69CB\u8CC7\u8A0A, " +
            "\u4F8B\u5982\u8CC7\u6599\u5EAB\u9078\u9805\u3001\u8868\u683C\u7A7A\u9593\u3001\u8CC7\u6599\u6A94\u53CA\u521D\u59CB\u5316\u53C3\u6578." +
            " \u6B64\u5916, \u4E5F\u53EF\u80FD\u5305\u542B\u4F7F\u7528\u8005\u5B9A\u7FA9\u7684\u7DB1\u8981\u53CA\u5176\u8CC7\u6599."},
        {"CreateTemplateOptionsUI.rdbCreateTemplateFromTmplt.text", "\u5F9E\u73FE\u6709\u6A23\u677F\u5EFA\u7ACB\u6A23\u677F(&C)"},
        {"CreateTemplateOptionsUI.rdbCreateTemplateFromDB.text", "\u5F9E\u73FE\u6709\u8CC7\u6599\u5EAB\u5EFA\u7ACB\u6A23\u677F(&R)"},
        {"CreateTemplateOptionsUI.cbxIncludeDatafiles.text", "\u5305\u62EC\u8CC7\u6599\u6A94(&I)"},
        {"CreateTemplateOptionsUI.lblCreateTemplateFromDBDesc.desc", "\u8ACB\u6307\u5B9A\u4E00\u500B\u53EF\u4F9B\u7528\u4F86\u5EFA\u7ACB\u6A23\u677F\u7684\u8CC7\u6599\u5EAB. \u82E5\u8981\u5F9E\u5728\u9060\u7AEF\u672C\u4F4D\u76EE\u9304\u8A2D\u5B9A\u7684\u8CC7\u6599\u5EAB\u5EFA\u7ACB\u50C5\u9650\u7D50\u69CB\u7684\u6A23\u677F, " +
            "\u60A8\u4E5F\u53EF\u4EE5\u4F7F\u7528\u9060\u7AEF\u9023\u7DDA\u5B57\u4E32. " +
            "\u82E5\u672A\u555F\u7528\u5B58\u6A94\u65E5\u8A8C\u6A21\u5F0F\u4E14\u91DD\u5C0D\u6A23\u677F\u5EFA\u7ACB\u9078\u53D6\u5305\u62EC\u8CC7\u6599\u6A94, \u9078\u53D6\u7684\u8CC7\u6599\u5EAB\u5C07\u6703\u505C\u6B62\u5DE5\u4F5C."},
        {"CreateTemplateOptionsUI.lblDatabases.text", "\u8CC7\u6599\u5EAB(&D):"},
        {"DBUserCredentialsPane.lblSysDBADesc.description", "DBCA \u5C07\u4F7F\u7528\u4F5C\u696D\u7CFB\u7D71\u7684\u8A8D\u8B49\u4F86\u9023\u7DDA\u8CC7\u6599\u5EAB. " +
            "\u5982\u679C\u4F5C\u696D\u7CFB\u7D71\u7684\u8A8D\u8B49\u505C\u7528, \u5C31\u9700\u8981\u63D0\u4F9B\u8CC7\u6599\u5EAB\u8B49\u660E\u8CC7\u6599. \u8ACB\u8996\u9700\u8981\u6307\u5B9A\u8B49\u660E\u8CC7\u6599."
        },
        {"DBUserCredentialsPane.lblSysDBAUserDesc.description", "\u8ACB\u6307\u5B9A SYSDBA \u4F7F\u7528\u8005\u8B49\u660E\u8CC7\u6599." },
        {"DBUserCredentialsPane.lblUserName.text", "\u4F7F\u7528\u8005\u540D\u7A31(&U):" },
        {"DBUserCredentialsPane.lblUserPwd.text", "\u5BC6\u78BC(&P):" },
        {"DBUserCredentialsPane.lblTDEPwd.text", "TDE \u516C\u4E8B\u5305\u5BC6\u78BC(&T):" },
        {"DBUserCredentialsPane.lblWinUserPwd.text", "Oracle \u672C\u4F4D\u76EE\u9304\u4F7F\u7528\u8005\u5BC6\u78BC(&R): " },
        {"DBTemplateSelectionUI.createTempalte.templateSelection.desc", "\u9078\u53D6\u5C07\u7528\u4F86\u5EFA\u7ACB\u65B0\u6A23\u677F\u7684\u4F86\u6E90\u6A23\u677F." },
        {"DBTemplateSelectionUI.deleteTemplate.templateSelection.desc", "\u9078\u53D6\u8981\u522A\u9664\u7684\u6A23\u677F." },
        {"DBOptionsPane.lblDescription.text", "\u9078\u53D6\u60F3\u8981\u8A2D\u5B9A\u7684\u8CC7\u6599\u5EAB\u5143\u4EF6.\n\n" +
            "\u5143\u4EF6\u82E5\u986F\u793A\u70BA\u9078\u53D6\u4E26\u505C\u7528, \u5373\u4EE3\u8868\u8CC7\u6599\u5EAB\u4E2D\u5DF2\u7D93\u8A2D\u5B9A\u8A72\u5143\u4EF6. " +
            "\u91DD\u5C0D\u6307\u5B9A\u7684\u5143\u4EF6, \u6703\u81EA\u52D5\u9078\u53D6\u6216\u53D6\u6D88\u9078\u53D6\u5143\u4EF6\u76F8\u4F9D\u6027."
        },
        {"DBOptionsPane.lblDescriptionForCreate.text", "\u8ACB\u9078\u53D6\u60A8\u8981\u8A2D\u5B9A\u4EE5\u5728\u8CC7\u6599\u5EAB\u4E2D\u4F7F\u7528\u7684\u6A19\u6E96\u8CC7\u6599\u5EAB\u5143\u4EF6. " +
            "Oracle \u5EFA\u8B70\u60A8\u4E00\u5F8B\u5728\u8CC7\u6599\u5EAB\u4E2D\u5B89\u88DD\u9019\u4E9B\u5143\u4EF6. \u5982\u679C\u53D6\u6D88\u9078\u53D6\u9019\u4E9B\u5143\u4EF6, \u60A8\u53EF\u80FD\u5C31\u7121\u6CD5\u5728\u4E0B\u4E00\u9801\u4E0A\u9078\u64C7\u67D0\u4E9B\u5143\u4EF6."},
        {"DBOptionsPane.lblDescriptionForConfigure.text", "\u5143\u4EF6\u82E5\u986F\u793A\u70BA\u9078\u53D6\u4E26\u505C\u7528, \u5373\u4EE3\u8868\u8CC7\u6599\u5EAB\u4E2D\u5DF2\u7D93\u8A2D\u5B9A\u8A72\u5143\u4EF6." +
            " \u9078\u53D6\u6216\u53D6\u6D88\u9078\u53D6\u67D0\u7279\u5B9A\u5143\u4EF6\u5F8C\u6703\u53CD\u6620\u5143\u4EF6\u76F8\u4F9D\u6027."},
        {"DBOptionsPane.lblComponent.text", "\u9078\u53D6\u5143\u4EF6" },
        {"DBOptionsPane.lblTablespace.text", "\u8868\u683C\u7A7A\u9593" },
        {"DBOptionsPane.lblIncludeInPDBS.text", "\u5305\u62EC\u5728 PDB \u4E2D" },
        {ResourceKey.value(DBOptionType.OMS), "Oracle Label Security(&L)"},
        {ResourceKey.value(DBOptionType.JSERVER), "Oracle JVM(&J)"},
        {ResourceKey.value(DBOptionType.SPATIAL), "Oracle Spatial(&O)"},
        {ResourceKey.value(DBOptionType.IMEDIA), "Oracle Multimedia(&M)"},
        {ResourceKey.value(DBOptionType.XDB_PROTOCOLS), "Oracle XML DB(&X)"},
        {ResourceKey.value(DBOptionType.ORACLE_TEXT), "Oracle Text(&T)"},
        {ResourceKey.value(DBOptionType.SAMPLE_SCHEMA), "\u7BC4\u4F8B\u7DB1\u8981(&C)"},
        {ResourceKey.value(DBOptionType.CWMLITE), "Oracle OLAP(&R)"},
        {ResourceKey.value(DBOptionType.APEX), "Oracle Application Express(&A)"},
        {ResourceKey.value(DBOptionType.DV), "Oracle Database Vault(&V)"},
        {ResourceKey.value(DBOptionType.NET_EXTENSIONS), "Oracle Database Extensions for .NET(&E)"},
        {"SampleSchemaPane.lblDescription.text", "\u5B89\u88DD\u7BC4\u4F8B\u7DB1\u8981\u6703\u8A2D\u5B9A\u300C\u4EBA\u529B\u8CC7\u6E90\u300D\u7DB1\u8981." +
            " \u9019\u4E9B\u5167\u5BB9\u6703\u5132\u5B58\u5728 {0} \u8868\u683C\u7A7A\u9593."},
        {"SampleSchemaPane.cbxSampleSchema.text", "\u65B0\u589E\u7BC4\u4F8B\u7DB1\u8981\u81F3\u8CC7\u6599\u5EAB(&A)"},
        {"SampleSchemaPane.lblSystemPassword.text", "\u7CFB\u7D71\u4F7F\u7528\u8005\u5BC6\u78BC(&U):" },
        {"DVOLSConfigPane.cbxConfigDV.text", "\u8A2D\u5B9A Oracle Database Vault(&V)" },
        {"DVOLSConfigPane.lblCloneDVDescription.text", "\u8907\u88FD\u5176\u4E2D\u5DF2\u8A2D\u5B9A Database Vault \u7684\u8CC7\u6599\u5EAB\u6642, \u4E0D\u9700\u8981\u63D0\u4F9B Database Vault \u8B49\u660E\u8CC7\u6599."},
        {"DVOLSConfigPane.lblDVOwner.text", "Database Vault \u64C1\u6709\u8005(&O):" },
        {"DVOLSConfigPane.lblDVOwnerPassword.text", "\u5BC6\u78BC(&P):" },
        {"DVOLSConfigPane.lblDVOwnerConfirmPassword.text", "\u78BA\u8A8D\u5BC6\u78BC(&F):" },
        {"DVOLSConfigPane.cbxCreateDVAccountManager.text", "\u5EFA\u7ACB\u500B\u5225\u7684\u5E33\u6236\u7BA1\u7406\u54E1(&C)" },
        {"DVOLSConfigPane.lblDVAccountManager.text", "\u5E33\u6236\u7BA1\u7406\u54E1(&A):" },
        {"DVOLSConfigPane.lblDVAccountManagerPassword.text", "\u5BC6\u78BC(&S):" },
        {"DVOLSConfigPane.lblDVAccountManagerConfirmPassword.text", "\u78BA\u8A8D\u5BC6\u78BC(&R):" },
        {"DVOLSConfigPane.cbxConfigOLS.text", "\u8A2D\u5B9A Oracle Label Security(&L)" },
        {"DVOLSConfigPane.cbxConfigOLSWithOID.text", "\u8A2D\u5B9A Oracle Label Security \u642D\u914D OID(&I)" },
        {"DVOLSConfigPane.lblLBACSysPassword.text", "LBACSYS \u5BC6\u78BC(&Y):" },
        {"DVOLSConfigPane.lblOIDUserDN.text", "\u4F7F\u7528\u8005 DN(&U):" },
        {"DVOLSConfigPane.lblOIDUserDNPassword.text", "\u5BC6\u78BC(&W):" },
        {"DVOLSConfigPane.title.text", "Oracle Database Vault \u548C Oracle Label Security(&D)" },
        {"SampleSchemaPane.title.text", "\u7BC4\u4F8B\u7DB1\u8981(&E)" },
        {"DBOptionsPane.title.text", "\u8CC7\u6599\u5EAB\u5143\u4EF6(&C)" },
        {"CharacterSetPane.lblCharSetDesc.text", "\u8CC7\u6599\u5EAB\u5B57\u5143\u96C6\u6C7A\u5B9A\u5B57\u5143\u8CC7\u6599\u5728\u8CC7\u6599\u5EAB\u4E2D\u7684\u5132\u5B58\u65B9\u5F0F." },
        {"CharacterSetPane.lblDefaultCharSetDesc.text", "\u5B57\u5143\u96C6\u4F9D\u64DA\u6B64\u4F5C\u696D\u7CFB\u7D71\u7684\u8A9E\u8A00\u8A2D\u5B9A."},
        {"CharacterSetPane.rdbDefaultCharSet.text", "\u4F7F\u7528\u4F5C\u696D\u7CFB\u7D71\u5B57\u5143\u96C6 ({0})(&C)"},
        {"CharacterSetPane.rdbUnicodeCharSet.text", "\u4F7F\u7528 Unicode ({0})(&U)" },
        {"CharacterSetPane.lblUnicodeCharSetDesc.text", "\u5C07\u5B57\u5143\u96C6\u8A2D\u5B9A\u70BA Unicode ({0})," +
            " \u60A8\u5C31\u53EF\u4EE5\u5132\u5B58\u591A\u500B\u8A9E\u8A00\u7FA4\u7D44."},
        {"CharacterSetPane.rdbCustomCharSet.text", "\u5F9E\u5B57\u5143\u96C6\u6E05\u55AE\u9078\u64C7(&R)" },
        {"CharacterSetPane.lblCustomCharacterSet.text", "\u8CC7\u6599\u5EAB\u5B57\u5143\u96C6(&A):"},
        {"CharacterSetPane.cbxRecommendedCharSet.text", "\u50C5\u986F\u793A\u5EFA\u8B70\u7684\u5B57\u5143\u96C6(&W)"},
        {"CharacterSetPane.lblNationalCharSet.text", "\u672C\u570B\u5B57\u5143\u96C6(&I):" },
        {"CharacterSetPane.lblDefaulLanguage.text", "\u9810\u8A2D\u8A9E\u8A00(&L):"},
        {"CharacterSetPane.lblDefaultTerritory.text", "\u9810\u8A2D\u5340\u57DF(&T):"},
        {"MemorySizePane.lblBlockSizeDesc.text", "\u5340\u584A\u662F\u7528\u65BC\u914D\u7F6E\u548C I/O \u7684\u6700\u5C0F\u5132\u5B58\u55AE\u4F4D." +
            " \u8CC7\u6599\u5EAB\u5EFA\u7ACB\u4E4B\u5F8C\u5C31\u7121\u6CD5\u8B8A\u66F4\u5340\u584A."},
        {"MemorySizePane.lblProcessesDesc.text", "\u6307\u5B9A\u53EF\u4EE5\u540C\u6642\u9023\u7DDA\u6B64\u8CC7\u6599\u5EAB\u7684\u4F5C\u696D\u7CFB\u7D71\u4F7F\u7528\u8005\u8655\u7406\u4F5C\u696D\u6578\u76EE\u4E0A\u9650." +
            " \u6B64\u53C3\u6578\u7684\u503C\u5305\u62EC\u4F7F\u7528\u8005\u8655\u7406\u4F5C\u696D\u548C Oracle \u80CC\u666F\u8655\u7406\u4F5C\u696D."},
        {"MemorySizePane.lblBlockSize.text", "\u5340\u584A\u5927\u5C0F(&L):"},
        {"MemorySizePane.lblProcesses.text", "\u8655\u7406\u4F5C\u696D(&P):"},
        {ResourceKey.value(SizeUnitType.BYTES), "BYTES"},
        {"ConnectionModePane.lblDedicatedServerDesc.text", "\u5728\u6B64\u6A21\u5F0F\u4E0B, \u8CC7\u6599\u5EAB\u6703\u70BA\u6BCF\u500B\u5F9E\u5C6C\u7AEF\u9023\u7DDA\u914D\u7F6E\u4E00\u500B\u5C08\u7528\u8CC7\u6E90. " +
            "\u7576\u9810\u671F\u5F9E\u5C6C\u7AEF\u9023\u7DDA\u7E3D\u6578\u504F\u5C0F, \u6216\u7576\u5F9E\u5C6C\u7AEF\u6703\u5C0D\u8CC7\u6599\u5EAB\u767C\u51FA\u6301\u7E8C\u3001\u9577\u6642\u9593\u57F7\u884C\u7684\u8981\u6C42\u6642, \u8ACB\u4F7F\u7528\u6B64\u6A21\u5F0F."},
        {"ConnectionModePane.rdbDedicatedServer.text", "\u5C08\u7528\u4F3A\u670D\u5668\u6A21\u5F0F(&D)"},
        {"ConnectionModePane.lblSharedServerDesc.text", "\u5728\u6B64\u6A21\u5F0F\u4E0B, \u8CC7\u6599\u5EAB\u6703\u91DD\u5C0D\u6240\u6709\u5F9E\u5C6C\u7AEF\u9023\u7DDA\u4F7F\u7528\u6240\u914D\u7F6E\u8CC7\u6E90\u7684\u5171\u7528\u96C6\u5340. " +
            "\u7576\u6709\u5927\u91CF\u7684\u4F7F\u7528\u8005\u9700\u8981\u540C\u6642\u9023\u7DDA\u81F3\u8CC7\u6599\u5EAB, \u540C\u6642\u53C8\u9700\u8981\u6709\u6548\u5730\u5229\u7528\u7CFB\u7D71\u8CC7\u6E90\u6642, \u8ACB\u4F7F\u7528\u6B64\u6A21\u5F0F."},
        {"ConnectionModePane.rdbSharedServer.text", "\u5171\u7528\u4F3A\u670D\u5668\u6A21\u5F0F(&R)"},
        {"ConnectionModePane.lblSharedServerCountDesc.text", "\u6307\u5B9A\u300C\u5171\u7528\u7684\u4F3A\u670D\u5668\u300D\u6578\u76EE, \u9019\u5C07\u6703\u662F\u57F7\u884C\u8655\u7406\u555F\u52D5\u6642\u6240\u8981\u5EFA\u7ACB\u7684\u8655\u7406\u4F5C\u696D\u6578\u76EE."},
        {"ConnectionModePane.lblSharedServerCount.text", "\u5171\u7528\u4F3A\u670D\u5668(&V):"},
        {"MemoryMgmtPane.rdbAMM.text", "\u4F7F\u7528\u81EA\u52D5\u8A18\u61B6\u9AD4\u7BA1\u7406(&A)" },
        {"MemoryMgmtPane.lblAMMSize.text", "\u8A18\u61B6\u9AD4\u76EE\u6A19(&T):" },
        {"MemoryMgmtPane.rdbASMM.text", "\u4F7F\u7528\u81EA\u52D5\u5171\u7528\u8A18\u61B6\u9AD4\u7BA1\u7406(&U)" },
        {"MemoryMgmtPane.lblASMMSGASize.text", "SGA \u5927\u5C0F(&G):" },
        {"MemoryMgmtPane.lblASMMPGASize.text", "PGA \u5927\u5C0F(&P):" },
        {"MemoryMgmtPane.rdbMSMM.text", "\u4F7F\u7528\u624B\u52D5\u5171\u7528\u8A18\u61B6\u9AD4\u7BA1\u7406(&D)" },
        {"MemoryMgmtPane.lblMSMMSharedPoolSize.text", "\u5171\u7528\u96C6\u5340\u5927\u5C0F(&O):" },
        {"MemoryMgmtPane.lblMSMMBufferCacheSize.text", "\u7DE9\u885D\u5340\u5FEB\u53D6\u5927\u5C0F(&I):" },
        {"MemoryMgmtPane.lblMSMMJavaPoolSize.text", "Java \u96C6\u5340\u5927\u5C0F(&J):" },
        { "MemoryMgmtPane.lblMSMMLargePoolSize.text", "\u5927\u578B\u96C6\u5340\u5927\u5C0F(&L):"},
        { "MemoryMgmtPane.lblMSMMPGASize.text", "PGA \u5927\u5C0F(&P):"},
        {"MemoryMgmtPane.totalAllocatedMemory.text", "\u8CC7\u6599\u5EAB\u8A18\u61B6\u9AD4\u7E3D\u8A08\u70BA {0} MB"},
        {"MemoryMgmtPane.title.text", "\u8A18\u61B6\u9AD4(&M)" },
        {"MemorySizePane.title.text", "\u8ABF\u6574\u5927\u5C0F(&S)" },
        {"CharacterSetPane.title.text", "\u5B57\u5143\u96C6(&C)" },
        {"ConnectionModePane.title.text", "\u9023\u7DDA\u6A21\u5F0F(&O)" },
        {"TemplateDataFilesUI.lblTemplateDataFilesDesc.desc", "\u6307\u5B9A\u662F\u5426\u8981\u5C07\u6240\u6709\u8CC7\u6599\u5EAB\u76F8\u95DC\u6A94\u6848\u4F4D\u7F6E\u8F49\u63DB\u6210 Oracle Flexible Archeitecutre (OFA), " +
            "\u6216\u60F3\u7DAD\u6301\u6A23\u677F\u4E2D\u7684\u6A94\u6848\u4F4D\u7F6E."},
        {"TemplateDataFilesUI.rdbSameDest.text", "\u4FDD\u6301\u6A94\u6848\u4F4D\u7F6E(&M)"},
        {"TemplateDataFilesUI.lblMaintainFilesDesc.desc", "\u6A23\u677F\u4E2D\u6A94\u6848\u7684\u4F4D\u7F6E\u5C07\u8207\u4F86\u6E90\u8CC7\u6599\u5EAB\u4E2D\u4F7F\u7528\u4E4B\u6A94\u6848\u7684\u4F4D\u7F6E\u76F8\u540C."},
        {"TemplateDataFilesUI.rdbOFADest.text", "\u5C07\u6A94\u6848\u4F4D\u7F6E\u8F49\u63DB\u6210\u4F7F\u7528 OFA \u7D50\u69CB(&C)"},
        {"TemplateDataFilesUI.lblOFADesc.desc", "\u6A23\u677F\u4E2D\u6A94\u6848\u7684\u4F4D\u7F6E\u5C07\u6703\u8F49\u63DB\u6210 OFA. " +
            "\u5982\u679C\u5C07\u5728\u5176\u4E2D\u4F7F\u7528\u6B64\u6A23\u677F\u5EFA\u7ACB\u8CC7\u6599\u5EAB\u4E4B\u7CFB\u7D71\u7684\u76EE\u9304\u7D50\u69CB\u4E0D\u540C, \u5EFA\u8B70\u60A8\u5C07\u6A94\u6848\u4F4D\u7F6E\u8F49\u63DB\u6210 OFA."},
        {"NodeSelectionUI.tblNodeDetails.column.nodeName", "\u7BC0\u9EDE\u540D\u7A31"},
        {"NodeSelectionUI.lblPageDesc.desc", "\u9078\u53D6\u8981\u5EFA\u7ACB\u53E2\u96C6\u8CC7\u6599\u5EAB\u7684\u7BC0\u9EDE. \u672C\u6A5F\u7BC0\u9EDE \"{0}\" \u6C38\u9060\u90FD\u6703\u88AB\u9078\u53D6."},
        {"NodeSelectionUI.lblPageDesc.desc.racOne", "\u9078\u53D6\u60A8\u8981\u5EFA\u7ACB RAC One Node \u8CC7\u6599\u5EAB\u7684\u5019\u9078\u7BC0\u9EDE. \u8ACB\u4E00\u5F8B\u9078\u53D6\u672C\u6A5F\u7BC0\u9EDE \"{0}\"." },
        {"NodeSelectionUI.btnSelectAll.txt", "\u5168\u9078(&S)"},
        {"NodeSelectionUI.btnDeSelectAll.txt", "\u53D6\u6D88\u5168\u9078(&D)"},
        { "DBCreationOptionsPane.lblDescription.text", "\u9078\u53D6\u8CC7\u6599\u5EAB\u5EFA\u7ACB\u9078\u9805." },
        { "DBCreationOptionsPane.cbxCreateDB.text", "\u5EFA\u7ACB\u8CC7\u6599\u5EAB(&C)" },
        { "DBCreationOptionsPane.cbxGenerateTemplate.text", "\u53E6\u5B58\u70BA\u8CC7\u6599\u5EAB\u6A23\u677F(&T)" },
        { "DBCreationOptionsPane.cbxGenerateScript.text", "\u7522\u751F\u8CC7\u6599\u5EAB\u5EFA\u7ACB\u547D\u4EE4\u6A94(&G)" },
        { "DBCreationOptionsPane.lblGenerateScriptDest.text", "\u76EE\u7684\u5730\u76EE\u9304(&D):" },
        { "DBCreationOptionsPane.btnGenerateScriptDestBrowse.text", "\u700F\u89BD(&W)..." },
        { "AdvancedConfigOptionsPane.btnInitParamConfiguration.text", "\u6240\u6709\u521D\u59CB\u5316\u53C3\u6578(&P)..." },
        { "AdvancedConfigOptionsPane.btnStorageLocationCustomiztion.text", "\u81EA\u8A02\u5132\u5B58\u4F4D\u7F6E(&U)..." },
        { "AdvancedConfigOptionsPane.lblAdvConfigDesc.text", "\u53EF\u4EE5\u4F7F\u7528\u4E0B\u5217\u9032\u968E\u7D44\u614B\u9078\u9805\u8A2D\u5B9A\u521D\u59CB\u5316\u53C3\u6578" +
            "\u4E26\u81EA\u8A02\u8CC7\u6599\u5EAB\u5132\u5B58\u4F4D\u7F6E."},
        { "DBCreationOptions.accessibleDescription", "\u9078\u53D6\u8CC7\u6599\u5EAB\u5EFA\u7ACB\u9078\u9805." },
        { "CustomScriptsPane.lblScriptsPath.text", "\u5F8C\u7E8C\u8CC7\u6599\u5EAB\u5EFA\u7ACB\u547D\u4EE4\u6A94(&E):" },
        { "CustomScriptsPane.btnBrowse.text", "\u700F\u89BD(&O)..." },
        { "CustomScriptsPane.mlblScriptDescr.text", "\u6307\u5B9A\u8981\u5728\u5EFA\u7ACB\u8CC7\u6599\u5EAB\u5F8C\u57F7\u884C\u7684 SQL \u547D\u4EE4\u6A94." +
            " \u547D\u4EE4\u6A94\u6703\u4F9D\u7167\u4E0B\u65B9\u6240\u5217\u7684\u9806\u5E8F\u57F7\u884C." },
        { "NetworkConfigUI.listenerSelectionPane.txt", "\u9078\u64C7\u76E3\u807D\u5668(&L)" },
        { "NetworkConfigUI.dsConfigPane.txt", "\u76EE\u9304\u670D\u52D9(&D)" },
        { "NetworkConfigUI.dsIntgConfigPane.txt", "\u76EE\u9304\u670D\u52D9\u6574\u5408(&D)" },
        { "ServerPoolUI.lblPageDesc.desc", "\u4F3A\u670D\u5668\u96C6\u5340\u662F\u4E00\u7FA4\u5171\u540C\u904B\u4F5C\u4EE5\u4EE3\u7BA1\u4E3B" +
            "\u6A5F\u8CC7\u6599\u5EAB\u5DE5\u4F5C\u8CA0\u8F09\u7684\u4F3A\u670D\u5668.\n" +
            "\u8ACB\u5F9E\u73FE\u6709\u7684\u6E05\u55AE\u9078\u53D6\u4F3A\u670D\u5668\u96C6\u5340, \u6216\u6307\u5B9A\u65B0\u4F3A\u670D\u5668\u96C6\u5340" +
            "\u7684\u8A73\u7D30\u8CC7\u8A0A, \u4EE5\u4F9B\u8CC7\u6599\u5EAB\u4F7F\u7528."
        },
        { "ServerPoolUI.rdbCreateNewSP.txt", "\u5EFA\u7ACB\u6B64\u8CC7\u6599\u5EAB\u7684\u65B0\u4F3A\u670D\u5668\u96C6\u5340(&C)"},
        { "ServerPoolUI.rdbUseExistingSP.txt", "\u4F7F\u7528\u6B64\u8CC7\u6599\u5EAB\u7684\u73FE\u6709\u4F3A\u670D\u5668\u96C6\u5340(&U)"},
        { "ServerPoolUI.txtSPName.txt", "\u4F3A\u670D\u5668\u96C6\u5340\u540D\u7A31(&S):"},
        { "ServerPoolUI.txtPqSPName.txt", "\u5E73\u884C\u67E5\u8A62\u4F3A\u670D\u5668\u96C6\u5340\u540D\u7A31(&P):"},
        {"ServerPoolUI.spnrCardinality.txt", "\u57FA\u6578(&C):"},
        { "ServerPoolUI.spnrPqCardinality.txt", "\u57FA\u6578(&D):"},
        { "ServerPoolUI.tblExistingSPs.column.spname", "\u4F3A\u670D\u5668\u96C6\u5340\u540D\u7A31"},
        { "ServerPoolUI.tblExistingSPs.column.cardinality", "\u57FA\u6578"},
        { "ServerPoolUI.tblExistingSPs.column.category", "\u985E\u5225"},
        { "PDBMgmtOptionsUI.desc", "\u8ACB\u9078\u53D6\u8981\u5728\u5BB9\u5668\u8CC7\u6599\u5EAB\u4E2D\u57F7\u884C\u7684\u4F5C\u696D"},
        { "PDBMgmtOptionsUI.rdbCreatePDB.txt", "\u5EFA\u7ACB\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB(&C)"},
        { "PDBMgmtOptionsUI.rdbDeletePDB.txt", "\u522A\u9664\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB(&D)"},
        { "PDBMgmtOptionsUI.rdbUnplugPDB.txt", "\u62D4\u9664\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB(&U)"},
        { "PDBMgmtOptionsUI.rdbConfigurePDB.txt", "\u8A2D\u5B9A\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB(&G)"},
        { "PDBCreationOptionsPane.rdbCreatePDB.text", "\u5F9E\u5176\u4ED6 PDB \u5EFA\u7ACB\u65B0\u7684\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB(&C)"},
        { "PDBCreationOptionsPane.lblSelectPDB.text", "\u9078\u53D6\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB(&S):"},
        { "PDBCreationOptionsPane.rdbCreatePDBFromUnpluggedPDB.text", "\u5F9E\u5DF2\u62D4\u9664\u7684 PDB \u5EFA\u7ACB\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB(&U)"},
        { "PDBCreationOptionsPane.rdbCreatePDBFromArchive.text", "\u5F9E PDB \u5B58\u6A94\u5EFA\u7ACB(&I)"},
        {"PDBCreationOptionsPane.rdbCreatePDBFromFileSet.text", "\u4F7F\u7528 PDB \u6A94\u6848\u96C6\u5EFA\u7ACB(&F)"},
        {"PDBCreationOptionsPane.cbxCreateAsClone.text", "\u4EE5\u8907\u88FD (Clone) \u65B9\u5F0F\u5EFA\u7ACB(&A)"},
        {"PDBCreationOptionsPane.lblPDBMetadataFile.text", "\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u63CF\u8FF0\u8CC7\u6599\u6A94\u6848(&M):"},
        {"PDBCreationOptionsPane.lblPDBDBFileBackup.text", "\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u8CC7\u6599\u6A94\u5099\u4EFD(&D):"},
        {"PDBCreationOptionsPane.lblPDBArchiveLoc.text", "\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u5B58\u6A94(&V):"},
        {"PDBCreationOptionsPane.btnPDBArchiveLoc.text","\u700F\u89BD(&O)..." },
        {"PDBCreationOptionsPane.btnPDBDBFileBackup.text","\u700F\u89BD(&R)..." },
        {"PDBCreationOptionsPane.btnPDBMetadataFile.text","\u700F\u89BD(&W)..." },
        {"PDBCreationOptionsPane.pdbArchiveLocHeader.text", "\u9078\u53D6 PDB \u5B58\u6A94\u4F4D\u7F6E" },
        {"PDBCreationOptionsPane.pdbBackupFileLocHeader.text", "\u9078\u53D6 PDB \u5099\u4EFD\u6A94\u6848\u4F4D\u7F6E" },
        {"PDBCreationOptionsPane.pdbMetadataFileHeader.text", "\u9078\u53D6 PDB \u63CF\u8FF0\u8CC7\u6599\u6A94\u6848\u4F4D\u7F6E" },
        {"PDBCreationOptionsPane.txtPdbTDETransportSecret.text", "PDB TDE \u91D1\u9470\u50B3\u8F38\u52A0\u5BC6\u5BC6\u78BC:" },
        {"UnplugPDBPane.lblSelectPDB.txt","\u9078\u53D6\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB(&S):" },
        { "UnplugPDBPane.rdbGeneratePDBFromArchive.text", "\u7522\u751F\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u5B58\u6A94(&G)"},
        { "UnplugPDBPane.rdbCreatePDBFromFileSet.text", "\u7522\u751F\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u6A94\u6848\u96C6(&E)"},
        { "UnplugPDBPane.txtPdbTDETransportSecret.text", "PDB TDE \u91D1\u9470\u50B3\u8F38\u52A0\u5BC6\u5BC6\u78BC:" },
        { "UnplugPDBPane.txtPdbTDETransportSecretConfirmation.text", "PDB TDE \u91D1\u9470\u50B3\u8F38\u52A0\u5BC6\u5BC6\u78BC\u78BA\u8A8D:" },
        {"PDBOptionsPane.pdbStorageOptions.txt", "PDB \u5132\u5B58\u9078\u9805(&O)"},
        { "PDBOptionsPane.dsConfigPane.txt", "\u76EE\u9304\u670D\u52D9(&D)" },
        { "PDBOptionsPane.dataVaultAndOLS.txt", "Oracle Database Vault \u548C Oracle Label Security(&V)" },
        { "PDBOptionsPane.mgmtOptionsPane.txt", "Enterprise Manager Database Express(&E)" },
        { "PDBIdentificationOptionsUI.txtPDBName.text", "\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u540D\u7A31(&P):" },
        { "PDBIdentificationOptionsUI.txtPDBAdminUserName.text", "\u7BA1\u7406\u54E1\u4F7F\u7528\u8005\u540D\u7A31(&A):" },
        { "PDBIdentificationOptionsUI.pwdPDBAdminUserPwd.text", "\u7BA1\u7406\u54E1\u5BC6\u78BC(&M):" },
        { "PDBIdentificationOptionsUI.pwdPDBAdminUserConfirmPwd.text", "\u78BA\u8A8D\u7BA1\u7406\u54E1\u5BC6\u78BC(&C):" },
        { "PDBIdentificationOptionsUI.cbxCreateNewAdmin.text", "\u5EFA\u7ACB\u65B0\u7BA1\u7406\u54E1(&E)" },
        { "PDBIdentificationOptionsUI.cbxLockAllExistingPDBUsers.text", "\u9396\u5B9A\u6240\u6709\u73FE\u6709\u7684 PDB \u4F7F\u7528\u8005(&X)" },
        { "PDBStorageOptionsPane.txtWorkArea.text", "\u5DE5\u4F5C\u5340(&W):" },
        { "PDBStorageOptionsPane.btnWorkAreaBrowse.text", "\u700F\u89BD(&E)..." },
        { "PDBStorageOptionsPane.cmbStorageType.text", "\u5132\u5B58\u985E\u578B(&S):" },
        { "PDBStorageOptionsPane.txtDBLocation.text", "\u8CC7\u6599\u5EAB\u4F4D\u7F6E(&L):" },
        { "PDBStorageOptionsPane.rdbUseOracleManaged.text", "\u4F7F\u7528 Oracle Managed Files(&U)" },
        { "PDBStorageOptionsPane.rdbCommonLocation.text", "\u6307\u5B9A\u5171\u540C\u4F4D\u7F6E(&C)" },
        { "PDBStorageOptionsPane.btnBrowse.text", "\u700F\u89BD(&R)..." },
        { "PDBStorageOptionsPane.cbxDefaultUserTblspace.text", "\u5EFA\u7ACB\u9810\u8A2D\u4F7F\u7528\u8005\u8868\u683C\u7A7A\u9593(&T)" },
        { "PDBStorageOptionsPane.lblPDBLocation.text", "\u6307\u5B9A PDB \u8CC7\u6599\u6A94\u7684\u4F4D\u7F6E." },
        { "PDBStorageOptionsPane.lblPDBOMFLocation.text", "\u9078\u53D6\u7684\u5BB9\u5668\u8CC7\u6599\u5EAB\u4F4D\u65BC OMF \u4E0A." +
            " PDB \u8CC7\u6599\u6A94\u5C07\u7F6E\u65BC\u4E0B\u5217\u4F4D\u7F6E\u4E2D."},
        { "ConfigureDataGuard.lbldgTNSNamesoraFilePath", "\u8CC7\u6599\u4FDD\u5168\u7D44\u614B tnsnames.ora \u7684\u5EFA\u7ACB\u4F4D\u7F6E." },

        { "application.splash", "/oracle/sysman/assistants/util/wizard/images/splash.png" },

        { "application.logo", "/oracle/sysman/assistants/util/wizard/images/logo.png" },

        { "application.name", "\u8CC7\u6599\u5EAB\u7D44\u614B\u8F14\u52A9\u7A0B\u5F0F" },

        { "DBOperations.name", "\u9078\u53D6\u8CC7\u6599\u5EAB\u4F5C\u696D" },
        { "DBOperations.tag", "\u8CC7\u6599\u5EAB\u4F5C\u696D" },

        { "DBCreationMode.name", "\u9078\u53D6\u8CC7\u6599\u5EAB\u5EFA\u7ACB\u6A21\u5F0F" },
        { "DBCreationMode.tag", "\u5EFA\u7ACB\u6A21\u5F0F"},

        { "CreateTemplateOptions.name", "\u9078\u53D6\u6A23\u677F\u5EFA\u7ACB\u9078\u9805" },
        { "CreateTemplateOptions.tag", "\u5EFA\u7ACB\u6A23\u677F\u9078\u9805"},

        { "DBUserCredentials.name", "\u6307\u5B9A SYSDBA \u8B49\u660E\u8CC7\u6599" },
        { "DBUserCredentials.tag", "SYSDBA \u8B49\u660E\u8CC7\u6599"},

        { "DBTemplateSelection.name", "\u9078\u53D6\u8CC7\u6599\u5EAB\u6A23\u677F" },
        { "DBTemplateSelection.tag", "\u8CC7\u6599\u5EAB\u6A23\u677F"},

        { "TemplateDataFiles.name", "\u9078\u53D6\u6A94\u6848\u4F4D\u7F6E\u7D50\u69CB" },
        { "TemplateDataFiles.tag", "\u6A94\u6848\u4F4D\u7F6E\u7D50\u69CB"},

        { "InstanceMgmtOptions.name", "\u9078\u53D6\u57F7\u884C\u8655\u7406\u4F5C\u696D" },
        { "InstanceMgmtOptions.tag", "\u57F7\u884C\u8655\u7406\u4F5C\u696D"},


        { "DBSelection.name", "\u9078\u53D6\u4F86\u6E90\u8CC7\u6599\u5EAB" },
        { "DBSelection.tag", "\u9078\u53D6\u8CC7\u6599\u5EAB"},

        { "AddInstanceSelection.name", "\u6307\u5B9A\u65B0\u57F7\u884C\u8655\u7406\u8A73\u7D30\u8CC7\u8A0A" },
        { "AddInstanceSelection.tag", "\u57F7\u884C\u8655\u7406\u8A73\u7D30\u8CC7\u8A0A"},

        { "InstanceSelection.name", "\u9078\u53D6\u8981\u522A\u9664\u7684\u57F7\u884C\u8655\u7406" },
        { "InstanceSelection.tag", "\u9078\u53D6\u57F7\u884C\u8655\u7406"},

        { "DBConfigType.name", "\u9078\u53D6\u8CC7\u6599\u5EAB\u90E8\u7F72\u985E\u578B" },
        { "DBConfigType.tag", "\u90E8\u7F72\u985E\u578B"},

        { "DBIdentification.name", "\u6307\u5B9A\u8CC7\u6599\u5EAB\u8B58\u5225\u8A73\u7D30\u8CC7\u8A0A" },
        { "DBIdentification.tag", "\u8CC7\u6599\u5EAB\u8B58\u5225"},

        { "ManagementOptions.name", "\u6307\u5B9A\u7BA1\u7406\u9078\u9805" },
        { "ManagementOptions.tag", "\u7BA1\u7406\u9078\u9805" },

        { "DeRegisterManagementOption.name", "\u9078\u53D6\u53D6\u6D88\u8A3B\u518A\u7BA1\u7406\u9078\u9805" },
        { "DeRegisterManagementOption.tag", "\u7BA1\u7406\u9078\u9805" },

        { "DirServiceConfigOptions.name", "\u8A2D\u5B9A\u76EE\u9304\u670D\u52D9" },
        { "DirServiceConfigOptions.tag", "\u76EE\u9304\u670D\u52D9\u9078\u9805" },

        { "NodeSelection.name", "\u9078\u53D6\u7BC0\u9EDE\u6E05\u55AE" },
        { "NodeSelection.tag", "\u9078\u53D6\u7BC0\u9EDE"},

        { "ServerPool.name", "\u9078\u53D6\u4F3A\u670D\u5668\u96C6\u5340\u9078\u9805" },
        { "ServerPool.tag", "\u4F3A\u670D\u5668\u96C6\u5340"},

        { "NetworkConfig.name", "\u6307\u5B9A\u7DB2\u8DEF\u7D44\u614B\u8A73\u7D30\u8CC7\u8A0A" },
        { "NetworkConfig.tag", "\u7DB2\u8DEF\u7D44\u614B"},

        { "ConnectionMode.name", "\u9078\u53D6\u8CC7\u6599\u5EAB\u9023\u7DDA\u6A21\u5F0F" },
        { "ConnectionMode.tag", "\u9023\u7DDA\u6A21\u5F0F"},

        { "DBCredentials.name", "\u6307\u5B9A\u8CC7\u6599\u5EAB\u4F7F\u7528\u8005\u8B49\u660E\u8CC7\u6599" },
        { "DBCredentials.tag", "\u4F7F\u7528\u8005\u8B49\u660E\u8CC7\u6599" },

        { "DBStorageOption.name", "\u9078\u53D6\u8CC7\u6599\u5EAB\u5132\u5B58\u9078\u9805" },
        { "DBStorageOption.tag", "\u5132\u5B58\u9078\u9805"},

        { "FastRecoveryArea.name", "\u9078\u53D6\u5FEB\u901F\u5FA9\u539F\u9078\u9805" },
        { "FastRecoveryArea.tag", "\u5FEB\u901F\u5FA9\u539F\u9078\u9805"},

        { "DBOptionsSelection.name", "\u9078\u53D6\u8CC7\u6599\u5EAB\u9078\u9805" },
        { "DBOptionsSelection.tag", "\u8CC7\u6599\u5EAB\u9078\u9805"},

        { "CloneDBDVOLSConfigSelection.name", "\u9078\u53D6 Oracle Data Vault \u7D44\u614B\u9078\u9805" },
        { "CloneDBDVOLSConfigSelection.tag", "Data Vault \u9078\u9805"},

        { "DVOLSConfigSelection.name", "\u9078\u53D6 Oracle Data Vault \u7D44\u614B\u9078\u9805" },
        { "DVOLSConfigSelection.tag", "Data Vault \u9078\u9805"},

        { "ConfigurationParams.name", "\u6307\u5B9A\u7D44\u614B\u9078\u9805" },
        { "ConfigurationParams.tag", "\u7D44\u614B\u9078\u9805"},

        { "DBCreationOptions.name", "\u9078\u53D6\u8CC7\u6599\u5EAB\u5EFA\u7ACB\u9078\u9805" },
        { "DBCreationOptions.tag", "\u5EFA\u7ACB\u9078\u9805" },

        { "TemplateMgmt.name", "\u6A23\u677F\u7BA1\u7406" },
        { "TemplateMgmt.tag", "\u6A23\u677F\u7BA1\u7406"},

        { "PDBMgmtOptionsUI.name", "\u7BA1\u7406\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u9078\u9805" },
        { "PDBMgmtOptionsUI.tag", "\u7BA1\u7406\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u9078\u9805"},

        { "PDBCreationOptionsUI.name", "\u5EFA\u7ACB\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u9078\u9805" },
        { "PDBCreationOptionsUI.tag", "\u5EFA\u7ACB\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u9078\u9805" },

        { "PDBSelection.name", "\u9078\u53D6\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB" },
        { "PDBSelection.tag", "\u9078\u53D6\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB"},
        { "PDBSelection.accessibleDescription", "\u9078\u53D6\u4E00\u500B\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB."},

        { "progressPage.name", "\u9032\u5EA6\u9801\u9762" },
        { "progressPage.tag", "\u9032\u5EA6\u9801\u9762" },

        { "movecompletionPage.name", "\u5B8C\u6210\u9801\u9762" },
        { "movecompletionPage.tag", "\u5B8C\u6210\u9801\u9762" },


        { "managePluggableDatabasesPage.name", "\u7BA1\u7406\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB" },
        { "managePluggableDatabasesPage.tag", "\u7BA1\u7406\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB" },

        { "OracleROml4pyConfigSelection.name", "Oracle Machine Learning \u7D44\u614B" },
        { "OracleROml4pyConfigSelection.tag", "Oracle Machine Learning" },

        { "createPluggableDatabasePage.name", "\u5EFA\u7ACB\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB" },
        { "createPluggableDatabasePage.tag", "\u5EFA\u7ACB\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB" },

        { "pdbDBOption.name", "\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u9078\u9805" },
        { "pdbDBOption.tag", "\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u9078\u9805" },

        { "unplugDatabasePage.name", "\u62D4\u9664\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB" },
        { "unplugDatabasePage.tag", "\u62D4\u9664\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB" },

        { "deletePDB.name", "\u522A\u9664\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB" },
        { "deletePDB.tag", "\u522A\u9664\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB" },

        { "PDBList.name", "\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u6E05\u55AE" },
        { "PDBList.tag", "\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u6E05\u55AE" },

        { "ConfigurePluggableDB.name", "\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u9078\u9805" },
        { "ConfigurePluggableDB.tag", "\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u9078\u9805" },

        { "AdvancedConfigOptions.name", "\u9032\u968E\u7D44\u614B\u9078\u9805" },
        { "AdvancedConfigOptions.tag", "\u9032\u968E\u7D44\u614B\u9078\u9805"},

        { "summaryPage.name", "\u6458\u8981" },
        { "summaryPage.tag", "\u6458\u8981" },

        { "validation.tag", "\u5148\u6C7A\u689D\u4EF6\u6AA2\u67E5" },
        { "validation.name", "\u5148\u6C7A\u689D\u4EF6\u6AA2\u67E5" },

        { "clonedbdvolsconfig.tag", "Database Vault \u8B49\u660E\u8CC7\u6599" },
        { "clonedbdvolsconfig.name", "Database Vault \u8B49\u660E\u8CC7\u6599" },

        { "managementOptionPage.tag", "\u7BA1\u7406\u9078\u9805" },
        { "managementOptionPage.name", "\u7BA1\u7406\u9078\u9805" },

        { "customizePDBFilesPage.tag", "PDB \u8CC7\u6599\u6A94\u4F4D\u7F6E" },
        { "customizePDBFilesPage.name", "PDB \u8CC7\u6599\u6A94\u4F4D\u7F6E" },

        { "completionPage.name", "\u5B8C\u6210" },
        { "completionPage.tag", "\u5B8C\u6210" },

        { "performChecks.name", "\u57F7\u884C\u5148\u6C7A\u689D\u4EF6\u6AA2\u67E5" },
        { "performChecks.tag", "\u5148\u6C7A\u689D\u4EF6\u6AA2\u67E5" },

        { "pdbIdOption.name", "\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u8B58\u5225" },
        { "pdbIdOption.tag", "\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u8B58\u5225" },

        { "DSManagementOptions.name", "\u76EE\u9304\u670D\u52D9\u7BA1\u7406\u9078\u9805" },
        { "DSManagementOptions.tag", "\u76EE\u9304\u670D\u52D9\u9078\u9805" },

        { "pdbIdOption.name",   "\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u8B58\u5225\u9078\u9805" },
        { "pdbIdOption.tag",   "PDB \u8B58\u5225" },
        { "UPDATE_UNDO_TBSP", "\u6B63\u5728\u66F4\u65B0\u9084\u539F\u8868\u683C\u7A7A\u9593"},
        { "UPDATE_REDO_LOG_GROUPS", "\u6B63\u5728\u66F4\u65B0\u91CD\u505A\u65E5\u8A8C\u7FA4\u7D44"},
        { "VALIDATE_FOR_ADD_INSTANCE", "\u6B63\u5728\u9A57\u8B49\u65B0\u57F7\u884C\u8655\u7406\u8A73\u7D30\u8CC7\u8A0A"},
        { "CONFIGURE_DIR_SERV_IN_DB", "\u8A2D\u5B9A\u8CC7\u6599\u5EAB\u642D\u914D\u76EE\u9304\u670D\u52D9"},
        { "INIT_DEFAULT_CONFIG_STR", "\u8D77\u59CB\u9810\u8A2D\u7D44\u614B."},
        { "DBCA_LOG_LOCATION", "DBCA \u65E5\u8A8C\u4F4D\u7F6E:"},
        { "ALERT_LOG_LOCATION", "\u8CC7\u6599\u5EAB\u8B66\u793A\u65E5\u8A8C\u4F4D\u7F6E:"},
        { "Move_database_validations.description", "\u79FB\u52D5\u8CC7\u6599\u5EAB\u9A57\u8B49"},
        { "Move_database_Revert_initialization.description", "\u521D\u59CB\u5316\u56DE\u5FA9\u79FB\u52D5\u8CC7\u6599\u5EAB\u4F5C\u696D"},
        { "Copy_configuration_files.description", "\u8907\u88FD\u7D44\u614B\u6A94"},
        { "Move_listeners.description", "\u79FB\u52D5\u76E3\u807D\u5668"},
        { "Move_database.description", "\u79FB\u52D5\u8CC7\u6599\u5EAB"},
        { "Run_datapatch_and_recompilation.description", "\u57F7\u884C\u8CC7\u6599\u4FEE\u6B63\u548C\u91CD\u65B0\u7DE8\u8B6F"},
        { "Post_database_move.description", "\u79FB\u52D5\u5F8C\u7684\u8CC7\u6599\u5EAB\u4F5C\u696D"},
        { "Post_move_custom_scripts.description", "\u79FB\u52D5\u5F8C\u7684\u81EA\u8A02\u547D\u4EE4\u6A94\u57F7\u884C"},
        { "Two_stage_patch_validation.description", "\u5169\u968E\u6BB5 RAC \u4FEE\u6B63\u9A57\u8B49"},
        { "Revert_initialization.description", "\u56DE\u5FA9\u521D\u59CB\u5316"},
        { "Source_database.description", "\u4F86\u6E90\u8CC7\u6599\u5EAB"},
        { "Source_database_operations.description", "\u4F86\u6E90\u8CC7\u6599\u5EAB\u4F5C\u696D"},
        { "DB_compatible_version_validation.description", "\u8CC7\u6599\u5EAB\u76F8\u5BB9\u7248\u672C\u9A57\u8B49"},
        { "Oneoff_patch_validation.description", "\u55AE\u6B21\u4FEE\u6B63\u7A0B\u5F0F\u9A57\u8B49"},
        { "Copy_custom_config_files.description", "\u8907\u88FD\u81EA\u8A02\u7D44\u614B\u6A94"},
        { "Move_tns_alias_entries.description", "\u79FB\u52D5 TNS \u5225\u540D\u9805\u76EE"},
        { "Move_ldap_entries.description", "\u79FB\u52D5 LDAP \u9805\u76EE"},
        { "Move_sqlnet_entries.description", "\u79FB\u52D5\u8A2D\u5B9A\u6A94\u7D44\u614B (sqlnet) \u9805\u76EE"},
        { "Copy_spfile.description", "\u8907\u88FD\u4F3A\u670D\u5668\u53C3\u6578\u6A94"},
        { "Copy_password_file.description", "\u8907\u88FD\u5BC6\u78BC\u6A94"},
        { "Copy_timezone_files.description", "\u8907\u88FD\u6642\u5340\u6A94"},
        { "Stop_listeners_from_source.description", "\u505C\u6B62\u76E3\u807D\u5668"},
        { "Add_listeners_to_target.description", "\u65B0\u589E\u76E3\u807D\u5668\u9805\u76EE"},
        { "Modify_listeners_resource.description", "\u4FEE\u6539\u76E3\u807D\u5668\u8CC7\u6E90"},
        { "Start_listeners_from_target.description", "\u555F\u52D5\u76E3\u807D\u5668"},
        { "Delete_listeners_from_source.description", "\u522A\u9664\u76E3\u807D\u5668\u9805\u76EE"},
        { "Stop_database_instance.description", "\u505C\u6B62\u8CC7\u6599\u5EAB\u57F7\u884C\u8655\u7406"},
        { "Disable_cluster_database.description", "\u505C\u7528\u53E2\u96C6\u8CC7\u6599\u5EAB"},
        { "Modify_database_resource.description", "\u4FEE\u6539\u8CC7\u6599\u5EAB\u8CC7\u6E90"},
        { "Update_instance_entry.description", "\u66F4\u65B0\u8CC7\u6599\u5EAB\u57F7\u884C\u8655\u7406\u9805\u76EE"},
        { "Start_database_in_upgrade_mode_on_local_node.description", "\u4EE5\u5347\u7D1A\u6A21\u5F0F\u555F\u52D5\u8CC7\u6599\u5EAB"},
        { "Start_pdbs_in_upgrade_mode.description", "\u4EE5\u5347\u7D1A\u6A21\u5F0F\u555F\u52D5 PDB"},
        { "Enable_cluster_database.description", "\u555F\u7528\u53E2\u96C6\u8CC7\u6599\u5EAB"},
        { "Start_database_instance.description", "\u555F\u52D5\u8CC7\u6599\u5EAB\u57F7\u884C\u8655\u7406"},
        { "Run_datapatch.description", "\u57F7\u884C\u8CC7\u6599\u4FEE\u6B63"},
        { "Recompile_invalid_objects.description", "\u91CD\u65B0\u7DE8\u8B6F\u7121\u6548\u7684\u7269\u4EF6"},
        { "Restart_database.description", "\u91CD\u65B0\u555F\u52D5\u8CC7\u6599\u5EAB"},
        { "Enable_two_stage_patches_post_move.description", "\u8CC7\u6599\u5EAB\u79FB\u52D5\u5F8C\u555F\u7528\u5169\u968E\u6BB5\u4FEE\u6B63"},
        { "Update_dba_directories.description", "\u66F4\u65B0 DBA \u76EE\u9304"},
        { "Finalize_database_move.description", "\u5B8C\u6210\u8CC7\u6599\u5EAB\u79FB\u52D5"},
        { "Post_database_move_validation.description", "\u8CC7\u6599\u5EAB\u79FB\u52D5\u5F8C\u9A57\u8B49"},
        { "Run_custom_scripts.description", "\u57F7\u884C\u81EA\u8A02\u547D\u4EE4\u6A94"},
        { "Run_custom_rollback_scripts.description", "\u57F7\u884C\u81EA\u8A02\u5012\u56DE\u547D\u4EE4\u6A94"},
        { "Copy_dataguard_config_files.description", "\u8907\u88FD\u8CC7\u6599\u4FDD\u5168\u7D44\u614B\u6A94"},
        { "Run_upgrade_timezone_scripts.description", "\u57F7\u884C\u5347\u7D1A\u6642\u5340\u547D\u4EE4\u6A94"},
        { "Run_fixTimezoneA_script.description", "\u57F7\u884C fixTimezoneA \u547D\u4EE4\u6A94"},
        { "Stop_database_after_fixTZa_script.description", "\u5728\u57F7\u884C fixTZa \u547D\u4EE4\u6A94\u5F8C\u505C\u6B62\u8CC7\u6599\u5EAB"},
        { "Start_database_in_upgrade_mode_for_fixTZb_script.description", "\u4EE5\u5347\u7D1A\u6A21\u5F0F\u555F\u52D5\u8CC7\u6599\u5EAB, \u4EE5\u4FBF\u57F7\u884C fixTZb \u547D\u4EE4\u6A94"},
        { "Start_pdbs_in_upgrade_mode_for_fixTZb_script.description", "\u4EE5\u5347\u7D1A\u6A21\u5F0F\u555F\u52D5 PDB, \u4EE5\u4FBF\u57F7\u884C fixTZb \u547D\u4EE4\u6A94" },
        { "Run_fixTimezoneB_script.description", "\u57F7\u884C fixTimezoneB \u547D\u4EE4\u6A94" },
    };
}
