/*
 * Supplies the Simplified Chinese display text for the database configuration assistant's dialogs,
 * pages, buttons, table columns, enum choices and progress steps, as a
 * java.util.ListResourceBundle. All text lives in one static two-column array of key and value
 * pairs. getContents hands that array to ListResourceBundle, which builds its lookup table from it
 * on first use. Most keys are string literals, while the enum-based keys come from
 * ResourceKey.value calls that run when the class initializes, so those keys exist before any
 * lookup. Lookups go through the ResourceBundle methods such as getString, and no other state is
 * kept here.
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
 * The _zh_CN suffix is what ResourceBundle.getBundle matches. Asking for base name
 * oracle.assistants.dbca.resource.DBCADialogLabelResID with Locale.SIMPLIFIED_CHINESE (language
 * zh, country CN) tries this class first, then the _zh and base bundles, which the standard lookup
 * sets as parents. A key absent here is therefore looked up in those parents if they exist, and
 * getString throws MissingResourceException only when no bundle in the chain has it. getString
 * casts the value to String, and every value here is a String, including the two image paths under
 * application.splash and application.logo.
 */
public class DBCADialogLabelResID_zh_CN extends ListResourceBundle {


    /**
     * Each inner row holds two elements, key then value. ListResourceBundle reads the rows in
     * array order into a map, so a key listed twice keeps its later value: pdbIdOption.name and
     * pdbIdOption.tag return 可插入数据库标识选项 and PDB 标识, not the earlier pair. A null key or value
     * makes that load throw NullPointerException. Keys built by ResourceKey.value, including the
     * one prefixed with "DBSelectionTableModel.", follow the same later-wins rule if they equal
     * another key. Values joined with + are compile-time constants forming one string. Under
     * java.text.MessageFormat, {0} takes the first argument and ''{0}'' prints it between single
     * quotes.
     */
    private static final Object[][] mesgKey =
    {

        {

        "DB_OPERATIONS_PAGE_DESC_DIALOG", "选择希望执行的操作。"

        },
        {

        ResourceKey.value(DBOperationType.CREATE_DB), "创建数据库(&C)"

        },
        {

        ResourceKey.value(DBOperationType.CONFIGURE_DATABASE), "配置现有数据库(&O)"

        },
        {

        ResourceKey.value(DBOperationType.DELETE_DATABASE), "删除数据库(&D)"

        },
        {

        ResourceKey.value(DBOperationType.MANAGE_TEMPLATE), "管理模板(&T)"

        },
        {

        ResourceKey.value(DBOperationType.MANAGE_PDB), "管理可插入数据库(&P)"

        },
        {

        ResourceKey.value(DBOperationType.MANAGE_INSTANCE), "Oracle RAC 数据库实例管理(&I)"

        },
        {

        ResourceKey.value(DBOperationType.QUERY_DATABASE), "查询数据库(&U)"

        },
        {

        ResourceKey.value(DBOperationType.MOVE_DATABASE), "移动数据库(&E)"

        },
        {

        "TemplateSelectionPane.btnTemplateDiscoveryPath.text", "更改(&C)..."

        },
        {

        "TemplateSelectionPane.lblTemplateLocation.text", "模板位置："

        },
        {

        "TemplateSelectionPane.tblTemplate.column.select", " "

        },
        {

        "TemplateSelectionPane.tblTemplate.column.template", "模板名"

        },
        {

        "TemplateSelectionPane.tblTemplate.column.includeDatafile", "包含数据文件"

        },
        {

        "TemplateSelectionPane.tblTemplate.column.details", "详细信息"

        },
        {

        "ASSISTANT_DBCA_TEMPLATE_DIRECTORY_CHANGE_PATH_TITLE", "选择路径"

        },
        {

        "ASSISTANT_DBCA_TEMPLATE_DIRECTORY_CHANGE_APPROVE_BTN_NAME", "选择"

        },
        {

        "DBConfigTypeUI.templateSelection.description",

        "为数据库选择模板。\n\n" +
        "带数据文件的模板包含预先创建的数据库。使用这样的模板可以快速创建新数据库。" +
        "只有在必要时才使用不带数据文件的模板, 例如需要更改块大小这样的属性时, " +
        "这些属性在创建数据库后是不能变更的。"

        },
        {

        "DBConfigTypePane.lblDescription.text", "选择要创建的数据库的类型。"

        },
        {

        "DBConfigTypePane.lblDBConfigType.text", "数据库类型(&D)："

        },
        {

        "DBConfigTypePane.lblDBDeploymentType.text", "配置类型(&O)："

        },
        {

        "DBConfigTypePane.lblDBManagementPolicy.text", "数据库管理策略(&M)："

        },
        {

        "TemplateDetailsDialog.btnClose.text", "关闭(&C)"

        },
        {

        "TemplateDetailsDialog.btnSaveAsHtml.text", "另存为 HTML 文件(&S)..."

        },
        {

        "TemplateDetailsDialog.btnHelp.text", "帮助(&H)"

        },
        {

        "TemplateDetailsDialog_saveTemplate_dialog_title", "保存模板详细信息"

        },
        {

        "CREATE_DB_OPERATION_TITLE_BAR_WITH_DB_NAME", "创建 ''{0}'' 数据库"

        },
        {

        ResourceKey.value(DBConfigType.SI), "Oracle 单实例数据库"

        },
        {

        ResourceKey.value(SIDBConfigType.SEHA), "Oracle 标准版 HA 数据库"

        },
        {

        ResourceKey.value(DBConfigType.RAC), "Oracle Real Application Cluster (RAC) 数据库"

        },
        {

        ResourceKey.value(DBConfigType.RACONENODE), "Oracle RAC One Node 数据库"

        },
        {

        ResourceKey.value(DBDeploymentType.ADMIN_MANAGED), "管理员管理"

        },
        {

        ResourceKey.value(DBDeploymentType.POLICY_MANAGED), "策略管理"

        },
        {

        ResourceKey.value(DBManagementPolicy.AUTOMATIC), "自动"

        },
        {

        ResourceKey.value(DBManagementPolicy.RANK), "等级"

        },
        {

        "DBCreationModeUI.rdbTypicalOpt.text", "典型配置(&T)"

        },
        {

        "DBCreationModeUI.rdbAdvanceOpt.text", "高级配置(&V)"

        },
        {

        "TypicalDBCreationPane.txtGDBName.text", "全局数据库名(&G)："

        },
        {

        "TypicalDBCreationPane.cbxStorageType.text", "存储类型(&S)："

        },
        {

        ResourceKey.value(StorageType.FS), "文件系统"

        },
        {

        ResourceKey.value(StorageType.ASM), "自动存储管理 (ASM)"

        },
        {

        ResourceKey.value(StorageType.EXASCALE), "E 级 (Exascale) 存储"

        },
        {

        ResourceKey.value(StorageType.PMEMFS), "PMEM 文件存储"

        },
        {

        "TypicalDBCreationPane.txtStorageLoc.text", "数据库文件位置(&D)："

        },
        {

        "TypicalDBCreationPane.txtRecoveryLoc.text", "快速恢复区 (FRA)(&A)："

        },
        {

        "TypicalDBCreationPane.btnBrowseDestPath.text", "浏览(&R)..."

        },
        {

        "TypicalDBCreationPane.btnBrowseRecoveryPath.text", "浏览(&O)..."

        },
        {

        "TypicalDBCreationPane.cbxCharacterSet.text", "数据库字符集(&C)："

        },
        {

        "TypicalDBCreationPane.txtStorageLoc.btnBrowse.text", "选择数据库区"

        },
        {

        "TypicalDBCreationPane.txtRecoveryLoc.btnBrowse.text", "选择快速恢复区"

        },
        {

        "TypicalDBCreationPane.pwdAdminPassword.text", "管理密码(&I)："

        },
        {

        "TypicalDBCreationPane.pwdConfirmPassword.text", "确认密码(&P)："

        },
        {

        "ASM_PASSWORD", "ASMSNMP 密码(&M)："

        },
        {

        "TypicalDBCreationPane.pwdWinUserPassword.text", "Oracle 主目录用户密码(&U)"

        },
        {

        "TypicalDBCreationPane.pwdWinUserPassword.withUser.text", "{0} 密码"

        },
        {

        "TypicalDBCreationPane.cbxCDB.text", "创建为容器数据库(&E)"

        },
        {

        "TypicalDBCreationPane.txtPdbName.text", "可插入数据库名(&L)："

        },
        {

        "DATABASE_SELECTION", "选择"

        },
        {

        "ConfigureDBSelectionUI.lblDBListUIDesc.description", "选择要配置的数据库。"

        },
        {

        "DeleteDBSelectionUI.lblDBListUIDesc.description",
        "选择要删除的数据库。所有数据库文件都将被删除。"

        },
        {

        "AddInstanceSelectionUI.lblDBListUIDesc.description", "选择要添加实例的活动集群数据库。"

        },
        {

        "DeleteInstanceSelectionUI.lblDBListUIDesc.description",
        "选择要删除实例的活动集群数据库。"

        },
        {

        "CreatePDBSelectionUI.lblDBListUIDesc.description",
        "选择需要在其中创建插接式数据库的容器数据库。"

        },
        {

        "ConfigurePDBSelectionUI.lblDBListUIDesc.description",
        "选择需要在其中配置可插入数据库的容器数据库。"

        },
        {

        "DeletePDBSelectionUI.lblDBListUIDesc.description",
        "选择需要在其中删除插接式数据库的容器数据库。"

        },
        {

        "UnplugPDBSelectionUI.lblDBListUIDesc.description",
        "选择需要从中取消插入可插入数据库的容器数据库。"

        },
        {

        "MoveDBSelectionUI.lblDBListUIDesc.description", "选择要移动和打补丁的数据库。"

        },
        {

        "DBIdentificationUI.txtGDBName.text", "全局数据库名(&G)："

        },
        {

        "DBIdentificationUI.lblDBDetailsDesc.description", "提供唯一的数据库标识符信息。Oracle 数据库由全局数据库名称（格式通常为 \"name.domain\"）唯一地标识。"

        },
        {

        "DBIdentificationUI.txtSID.si.text", "&SID:"

        },
        {

        "DBIdentificationUI.txtSID.rac.text", "SID 前缀(&S)："

        },
        {

        "DBIdentificationUI.txtSrvName.text", "服务名(&E)："

        },
        {

        "SERV_DESC_LABEL", "数据库服务名由应用程序用于与 RAC One Node 数据库连接。"

        },
        {

        "DBIdentificationUI.cbxCDB.text", "创建为容器数据库(&C)"

        },
        {

        "DBIdentificationUI.lblCDBDesc.description",

        "容器数据库可用于将多个数据库合并到一个数据库, 并且它启用数据库虚拟化。容器数据库 (CDB) 可以包含零个或多个可插入数据库 (PDB)。"

        },
        {

        "DBIdentificationUI.lblCDBTmpltDesc.description",

        "将使用在模板{0}中指定的可插入数据库来创建容器数据库。"

        },
        {

        "DBIdentificationUI.lblCDBTmpltAddtionalPDBDesc.description",

        "将使用在模板{0}中指定的可插入数据库来创建容器数据库。可以通过指定以下字段的输入内容来创建其他可插入数据库。"

        },
        {

        "DBIdentificationUI.rdbDoNotCreatePDB.text", "创建空容器数据库(&R)"

        },
        {

        "DBIdentificationUI.rdbCreatePDBs.text", "创建包含一个或多个 PDB 的容器数据库(&A)"

        },
        {

        "DBIdentificationUI.spnrNoOfPDB.text", "PDB 数(&U)："

        },
        {

        "DBIdentificationUI.txtPdbName.rac.text", "PDB 名称前缀(&P):"

        },
        {

        "DBIdentificationUI.txtPdbName.si.text", "PDB 名称(&P)："

        },
        {

        "DBIdentificationUI.cbxUseLocalUndo.text", "将本地还原表空间用于 PDB(&L)"

        },
        {

        "DBStorageOptionsPane.lblFromTemplateDescription.text", "将从指定模板 ({0}) 中选取数据库文件的存储类型和位置。"

        },
        {

        "DBStorageOptionsPane.rdbFromTemplate.text", "为数据库存储属性使用模板文件(&T)"

        },
        {

        "DBStorageOptionsPane.rdbCustomLocation.text",

        "将以下项用于数据库存储属性(&F)"

        },
        {

        "DBStorageOptionsPane.lblCustomLocationDescription.text",

        "所有数据库文件都将放在以下指定位置。在后续屏幕中可以定制各个数据文件的名称和位置。"

        },
        {

        "DBStorageOptionsPane.lblStorageType.text", "数据库文件存储类型(&D)："

        },
        {

        "DBStorageOptionsPane.lblStorageLocation.text", "数据库文件位置(&L)："

        },
        {

        "DBStorageOptionsPane.btnBrowse.text", "浏览(&R)..."

        },
        {

        "DBStorageOptionsPane.lblPMEMMount.text", "PMEM 装载(&P)"

        },
        {

        "DBStorageOptionsPane.btnPMEMBrowse.text", "浏览(&W)..."

        },
        {

        "DBStorageOptionsPane.lblOMFDescription.text",

        "Oracle Managed Files 选项将允许 Oracle 自动生成数据文件的名称以简化数据库管理。"

        },
        {

        "DBStorageOptionsPane.cbxOMF.text", "使用 Oracle-Managed Files (OMF)(&O)"

        },
        {

        "DBStorageOptionsPane.btnMultiplexRedoControleFiles.text", "多路复用重做日志和控制文件(&M)..."

        },
        {

        "DBStorageOptionsPane.btnVariables.text", "文件位置变量(&V)..."

        },
        {

        "FastRecoveryAreaPane.lblDescription.text", "选择数据库的恢复选项。"

        },
        {

        "FastRecoveryAreaPane.cbxSpecifyFRA.text", "指定快速恢复区(&F)"

        },
        {

        "FastRecoveryAreaPane.lblFRAStorageType.text", "恢复文件存储类型(&S)："

        },
        {

        "FastRecoveryAreaPane.lblFRALocation.text", "快速恢复区(&R)："

        },
        {

        "FastRecoveryAreaPane.btnBrowse.text", "浏览(&W)..."

        },
        {

        "FastRecoveryAreaPane.lblFRASize.text", "快速恢复区大小(&Z)："

        },
        {

        "FastRecoveryAreaPane.cbxEnableArchive.text", "启用归档(&E)"

        },
        {

        "FastRecoveryAreaPane.btnArchiveModeParams.text", "编辑归档模式参数(&A)..."

        },
        {

        "DBCredentialsPane.lblDescription.text",

        "为了安全起见, 您必须为新数据库中的以下用户账户指定密码。"

        },
        {

        "DBCredentialsPane.lblPwd.text", "密码(&P)："

        },
        {

        "DBCredentialsPane.lblCnfrmPwd.text", "确认密码(&C)："

        },
        {

        "DBCredentialsPane.lblPwdCol.text", "密码"

        },
        {

        "DBCredentialsPane.lblCnfrmCol.text", "确认密码"

        },
        {

        "DBCredentialsPane.lblSys.text", "SYS(&S)"

        },
        {

        "DBCredentialsPane.lblSystem.text", "S&YSTEM"

        },
        {

        "DBCredentialsPane.lblPDBAdmin.text", "PDB&ADMIN"

        },
        {

        "DBCredentialsPane.lblDBSNMP.text", "&DBSNMP"

        },
        {

        "DBCredentialsPane.lblASMSNMP.text", "ASMSN&MP"

        },
        {

        "DBCredentialsPane.rdbSamePwd.text", "所有账户使用同一管理密码(&U)"

        },
        {

        "DBCredentialsPane.rdbDiffPwd.text", "使用不同的管理密码(&D)"

        },
        {

        "DBCredentialsPane.winUserDesc.text",

        "数据库 Oracle 主目录是使用 Oracle 主目录用户 ({0}) 安装的。" +
        "该数据库的 Windows 服务将配置为以 Oracle 主目录用户账户身份运行。"

        },
        {

        "DBCredentialsPane.lblWinUserPwd.text", "Oracle 主目录用户密码(&R)："

        },
        {

        "DBCredentialsPane.Admin", "管理员"

        },
        {

        "DBSelectionUI.retrieveDBListMsg", "正在检索数据库列表..."

        },
        {

        "DBSelection.accessibleDescription", "选择要配置的数据库。"

        },
        {

        "DBSelectionPane.tblDBList.column.select", " "

        },
        {

        "DBSelectionPane.tblDBList.column.db", "数据库"

        },
        {

        "DBSelectionPane.tblDBList.column.localInstance", "本地实例"

        },
        {

        "DBSelectionPane.tblDBList.column.running", "正在运行"

        },
        {

        "DBSelectionPane.tblDBList.column.active", "活动"

        },
        {

        "DBSelectionPane.tblDBList.column.type", "类型"

        },
        {

        "DBSelectionTableModel.Yes", "是"

        },
        {

        "DBSelectionTableModel.No", "否"

        },
        {

        "DBSelectionTableModel."+ResourceKey.value(DBConfigType.SI), "单实例"

        },
        {

        "InstanceMgmtOptionsUI.instanceMgmtDesc.desc", "请选择希望执行的实例管理操作。"

        },
        {

        "InstanceMgmtOptionsUI.rdbAddInstance.text", "添加实例(&A)"

        },
        {

        "InstanceMgmtOptionsUI.rdbDeleteInstance.text", "删除实例(&D)"

        },
        {

        "DeleteInstanceSelectionUI.lblInstanceDesc.desc", "选择要从集群数据库 ({0}) 中删除的实例。"

        },
        {

        "DeleteInstanceSelectionUI.tblInstanceList.column.select", " "

        },
        {

        "DeleteInstanceSelectionUI.tblInstanceList.column.instanceName", "实例名"

        },
        {

        "DeleteInstanceSelectionUI.tblInstanceList.column.nodeName", "节点名"

        },
        {

        "DeleteInstanceSelectionUI.tblInstanceList.column.status", "状态"

        },
        {

        "InstanceSelectionTableModel.tblInstanceList.column.status.active", "活动"

        },
        {

        "InstanceSelectionTableModel.tblInstanceList.column.status.inactive", "不活动"

        },
        {

        "InstanceSelectionUI.retrieveInstanceListMsg", "正在检索实例列表..."

        },
        {

        "AddInstanceSelectionUI.lblAddInstanceDesc.desc", "指定实例名称并选择要添加到集群数据库 ({0}) 的节点。"

        },
        {

        "AddInstanceSelectionUI.lblInstanceListDesc.desc", "以下是有关集群数据库 \"{0}\" 的现有实例的信息。"

        },
        {

        "AddInstanceSelectionUI.txtInstanceName.text", "实例名(&I)："

        },
        {

        "AddInstanceSelectionUI.cmbNodeName.text", "节点名(&O)："

        },
        {

        "AddInstanceSelectionUI.pwdWindowsServicePassword.text", "{0} 密码"

        },
        {

        "TemplateMgmtUI.lblTemplateMgmtDesc.desc", "请选择希望执行的模板管理操作。"

        },
        {

        "TemplateMgmtUI.rdbCreateTemplate.text", "创建数据库模板(&C)"

        },
        {

        "TemplateMgmtUI.rdbDeleteTemplate.text", "删除数据库模板(&D)"

        },
        {

        "CreateTemplateDetailsPane.lblTmpltName.txt", "模板名(&A)："

        },
        {

        "CreateTemplateDetailsPane.lblTmpltLoc.txt", "模板位置(&L)："

        },
        {

        "CreateTemplateDetailsPane.btnTmpltLoc.txt", "浏览(&R)..."

        },
        {

        "CreateTemplateDetailsPane.lblTmpltDesc.txt", "说明(&S)："

        },
        {

        "CreateTemplateOptionsUI.lblCreateTemplateOptionsDesc.desc", "数据库模板包含源数据库的结构信息, 例如数据库选项, 表空间, 数据文件和初始化参数。此外, 其中可能包含用户定义的方案及其数据。"

        },
        {

        "CreateTemplateOptionsUI.rdbCreateTemplateFromTmplt.text", "从现有模板创建模板(&C)"

        },
        {

        "CreateTemplateOptionsUI.rdbCreateTemplateFromDB.text", "从现有数据库创建模板(&R)"

        },
        {

        "CreateTemplateOptionsUI.cbxIncludeDatafiles.text", "包含数据文件(&I)"

        },
        {

        "CreateTemplateOptionsUI.lblCreateTemplateFromDBDesc.desc",

        "指定可用于创建模板的数据库。如果要从在远程主目录上配置的数据库创建仅包含结构的模板, 则还可以使用远程连接字符串。如果未启用归档日志模式并且在创建模板时选择“包括数据文件”, 则所选数据库将停机。"

        },
        {

        "CreateTemplateOptionsUI.lblDatabases.text", "数据库(&D)："

        },
        {

        "DBUserCredentialsPane.lblSysDBADesc.description",

        "DBCA 将使用基于操作系统的验证连接到数据库。如果禁用了基于操作系统的验证, 则可能需要数据库身份证明。如果需要, 请指定身份证明。"

        },
        {

        "DBUserCredentialsPane.lblSysDBAUserDesc.description", "指定 SYSDBA 用户身份证明。"

        },
        {

        "DBUserCredentialsPane.lblUserName.text", "用户名(&U)："

        },
        {

        "DBUserCredentialsPane.lblUserPwd.text", "密码(&P)："

        },
        {

        "DBUserCredentialsPane.lblTDEPwd.text", "TDE Wallet 密码(&T)："

        },
        {

        "DBUserCredentialsPane.lblWinUserPwd.text", "Oracle 主目录用户密码(&R)："

        },
        {

        "DBTemplateSelectionUI.createTempalte.templateSelection.desc", "请选择一个源模板以创建新模板。"

        },
        {

        "DBTemplateSelectionUI.deleteTemplate.templateSelection.desc", "选择要删除的模板。"

        },
        {

        "DBOptionsPane.lblDescription.text",

        "选择要配置的数据库组件。\n\n" +
        "如果组件显示为“已选中”和“禁用”, 则表示该组件已在数据库上配置。" +
        "系统会自动选择或取消选择指定组件的相关组件。"

        },
        {

        "DBOptionsPane.lblDescriptionForCreate.text",

        "选择要进行配置以便在数据库中使用的标准数据库组件。" +
        "Oracle 建议您始终将这些组件安装到数据库中。取消选择这些组件可能导致您无法再在后续页面中选择某些组件。"

        },
        {

        "DBOptionsPane.lblDescriptionForConfigure.text",

        "如果组件显示为“已选中”和“禁用”, 则表示该组件已在数据库上配置。" +
        "在选择或取消选择特定组件时, 可能会反映出组件相关性。"

        },
        {

        "DBOptionsPane.lblComponent.text", "选择组件"

        },
        {

        "DBOptionsPane.lblTablespace.text", "表空间"

        },
        {

        "DBOptionsPane.lblIncludeInPDBS.text", "包括在 PDB 中"

        },
        {

        ResourceKey.value(DBOptionType.OMS), "Oracle Label Security(&L)"

        },
        {

        ResourceKey.value(DBOptionType.JSERVER), "Oracle JVM(&J)"

        },
        {

        ResourceKey.value(DBOptionType.SPATIAL), "Oracle Spatial(&O)"

        },
        {

        ResourceKey.value(DBOptionType.IMEDIA), "Oracle Multimedia(&M)"

        },
        {

        ResourceKey.value(DBOptionType.XDB_PROTOCOLS), "Oracle XML DB(&X)"

        },
        {

        ResourceKey.value(DBOptionType.ORACLE_TEXT), "Oracle Text(&T)"

        },
        {

        ResourceKey.value(DBOptionType.SAMPLE_SCHEMA), "示例方案(&C)"

        },
        {

        ResourceKey.value(DBOptionType.CWMLITE), "Oracle OLAP(&R)"

        },
        {

        ResourceKey.value(DBOptionType.APEX), "Oracle Application Express(&A)"

        },
        {

        ResourceKey.value(DBOptionType.DV), "Oracle Database Vault(&V)"

        },
        {

        ResourceKey.value(DBOptionType.NET_EXTENSIONS), "Oracle Database Extensions for .NET(&E)"

        },
        {

        "SampleSchemaPane.lblDescription.text",

        "安装示例方案时将配置人力资源方案。这些内容存储在 {0} 表空间下。"

        },
        {

        "SampleSchemaPane.cbxSampleSchema.text", "将示例方案添加到数据库(&A)"

        },
        {

        "SampleSchemaPane.lblSystemPassword.text", "系统用户密码(&U)："

        },
        {

        "DVOLSConfigPane.cbxConfigDV.text", "配置 Oracle Database Vault(&V)"

        },
        {

        "DVOLSConfigPane.lblCloneDVDescription.text", "克隆已配置 Database Vault 的数据库时, 不需要其身份证明。"

        },
        {

        "DVOLSConfigPane.lblDVOwner.text", "Database Vault 所有者(&O)："

        },
        {

        "DVOLSConfigPane.lblDVOwnerPassword.text", "密码(&P)："

        },
        {

        "DVOLSConfigPane.lblDVOwnerConfirmPassword.text", "确认密码(&F)："

        },
        {

        "DVOLSConfigPane.cbxCreateDVAccountManager.text", "创建单独的账户管理员(&C)"

        },
        {

        "DVOLSConfigPane.lblDVAccountManager.text", "账户管理员(&A)："

        },
        {

        "DVOLSConfigPane.lblDVAccountManagerPassword.text", "密码(&S)："

        },
        {

        "DVOLSConfigPane.lblDVAccountManagerConfirmPassword.text", "确认密码(&R)："

        },
        {

        "DVOLSConfigPane.cbxConfigOLS.text", "配置 Oracle Label Security(&L)"

        },
        {

        "DVOLSConfigPane.cbxConfigOLSWithOID.text", "配置具有以下 OID 的 Oracle Label Security(&I)"

        },
        {

        "DVOLSConfigPane.lblLBACSysPassword.text", "LBACSYS 密码(&Y)："

        },
        {

        "DVOLSConfigPane.lblOIDUserDN.text", "用户 DN(&U)："

        },
        {

        "DVOLSConfigPane.lblOIDUserDNPassword.text", "密码(&W)："

        },
        {

        "DVOLSConfigPane.title.text", "Oracle Database Vault 和 Oracle Label Security(&D)"

        },
        {

        "SampleSchemaPane.title.text", "示例方案(&E)"

        },
        {

        "DBOptionsPane.title.text", "数据库组件(&C)"

        },
        {

        "CharacterSetPane.lblCharSetDesc.text", "数据库字符集确定字符数据在数据库中的存储方式。"

        },
        {

        "CharacterSetPane.lblDefaultCharSetDesc.text", "字符集基于此操作系统的语言设置。"

        },
        {

        "CharacterSetPane.rdbDefaultCharSet.text", "使用操作系统字符集 ({0})(&C)"

        },
        {

        "CharacterSetPane.rdbUnicodeCharSet.text", "使用 Unicode ({0})(&U)"

        },
        {

        "CharacterSetPane.lblUnicodeCharSetDesc.text", "将字符集设置为 Unicode ({0}) 就可以存储多语言组。"

        },
        {

        "CharacterSetPane.rdbCustomCharSet.text", "从字符集列表中选择(&R)"

        },
        {

        "CharacterSetPane.lblCustomCharacterSet.text", "数据库字符集(&A)："

        },
        {

        "CharacterSetPane.cbxRecommendedCharSet.text", "只显示建议的字符集(&W)"

        },
        {

        "CharacterSetPane.lblNationalCharSet.text", "国家字符集(&I)："

        },
        {

        "CharacterSetPane.lblDefaulLanguage.text", "默认语言(&L)："

        },
        {

        "CharacterSetPane.lblDefaultTerritory.text", "默认地区(&T)："

        },
        {

        "MemorySizePane.lblBlockSizeDesc.text",

        "块是分配和 I/O 的最小存储单元。一旦创建数据库后, 便不能更改块。"

        },
        {

        "MemorySizePane.lblProcessesDesc.text",

        "指定可以同时连接此数据库的操作系统用户进程的最大数量。此参数的值包括用户进程和 Oracle 后台进程。"

        },
        {

        "MemorySizePane.lblBlockSize.text", "块大小(&L)："

        },
        {

        "MemorySizePane.lblProcesses.text", "进程数(&P)："

        },
        {

        ResourceKey.value(SizeUnitType.BYTES), "BYTES"

        },
        {

        "ConnectionModePane.lblDedicatedServerDesc.text",

        "此模式下, 数据库将为每一个客户机连接分配专用资源。当预期客户机连接总数较小, 或客户机向数据库发出的请求持续时间较长时, 请使用此模式。"

        },
        {

        "ConnectionModePane.rdbDedicatedServer.text", "专用服务器模式(&D)"

        },
        {

        "ConnectionModePane.lblSharedServerDesc.text",

        "此模式下, 数据库将对所有客户机连接共享分配的资源池。当大量用户需要同时连接数据库并且有效地利用系统资源时, 请使用此模式。"

        },
        {

        "ConnectionModePane.rdbSharedServer.text", "共享服务器模式(&R)"

        },
        {

        "ConnectionModePane.lblSharedServerCountDesc.text",

        "请指定共享服务器的数量, 此数量将成为启动实例时将创建的进程数。"

        },
        {

        "ConnectionModePane.lblSharedServerCount.text", "共享服务器(&V)："

        },
        {

        "MemoryMgmtPane.rdbAMM.text", "使用自动内存管理(&A)"

        },
        {

        "MemoryMgmtPane.lblAMMSize.text", "内存目标(&T)："

        },
        {

        "MemoryMgmtPane.rdbASMM.text", "使用自动共享内存管理(&U)"

        },
        {

        "MemoryMgmtPane.lblASMMSGASize.text", "SGA 大小(&G)："

        },
        {

        "MemoryMgmtPane.lblASMMPGASize.text", "PGA 大小(&P)："

        },
        {

        "MemoryMgmtPane.rdbMSMM.text", "使用手动共享内存管理(&D)"

        },
        {

        "MemoryMgmtPane.lblMSMMSharedPoolSize.text", "共享池大小(&O)："

        },
        {

        "MemoryMgmtPane.lblMSMMBufferCacheSize.text", "缓冲区高速缓存大小(&I)："

        },
        {

        "MemoryMgmtPane.lblMSMMJavaPoolSize.text", "Java 池大小(&J)："

        },
        {

        "MemoryMgmtPane.lblMSMMLargePoolSize.text", "大型池大小(&L)："

        },
        {

        "MemoryMgmtPane.lblMSMMPGASize.text", "PGA 大小(&P)："

        },
        {

        "MemoryMgmtPane.totalAllocatedMemory.text", "数据库的总内存为 {0} MB"

        },
        {

        "MemoryMgmtPane.title.text", "内存(&M)"

        },
        {

        "MemorySizePane.title.text", "调整大小(&S)"

        },
        {

        "CharacterSetPane.title.text", "字符集(&C)"

        },
        {

        "ConnectionModePane.title.text", "连接模式(&O)"

        },
        {

        "TemplateDataFilesUI.lblTemplateDataFilesDesc.desc", "请指定是否希望将所有数据库相关文件的位置转换为 Oracle 的灵活体系结构 (OFA), 或希望保持模板中的文件位置。"

        },
        {

        "TemplateDataFilesUI.rdbSameDest.text", "保持文件位置(&M)"

        },
        {

        "TemplateDataFilesUI.lblMaintainFilesDesc.desc", "模板中文件的位置将与源数据库中使用的文件位置相同。"

        },
        {

        "TemplateDataFilesUI.rdbOFADest.text", "转换文件位置以使用 OFA 结构(&C)"

        },
        {

        "TemplateDataFilesUI.lblOFADesc.desc", "模板中文件的位置将被转换为 OFA。如果在准备使用该模板创建数据库时, 所在系统上的目录结构不同, 推荐将文件位置转换为 OFA。"

        },
        {

        "NodeSelectionUI.tblNodeDetails.column.nodeName", "节点名"

        },
        {

        "NodeSelectionUI.lblPageDesc.desc", "选择要在其上创建集群数据库的节点。应始终选择本地节点 \"{0}\"。"

        },
        {

        "NodeSelectionUI.lblPageDesc.desc.racOne", "选择要在其上创建 RAC One Node 数据库的候选节点。应始终选择本地节点 \"{0}\"。"

        },
        {

        "NodeSelectionUI.btnSelectAll.txt", "全选(&S)"

        },
        {

        "NodeSelectionUI.btnDeSelectAll.txt", "全部不选(&D)"

        },
        {

        "DBCreationOptionsPane.lblDescription.text", "选择数据库创建选项。"

        },
        {

        "DBCreationOptionsPane.cbxCreateDB.text", "创建数据库(&C)"

        },
        {

        "DBCreationOptionsPane.cbxGenerateTemplate.text", "另存为数据库模板(&T)"

        },
        {

        "DBCreationOptionsPane.cbxGenerateScript.text", "生成数据库创建脚本(&G)"

        },
        {

        "DBCreationOptionsPane.lblGenerateScriptDest.text", "目标目录(&D)："

        },
        {

        "DBCreationOptionsPane.btnGenerateScriptDestBrowse.text", "浏览(&W)..."

        },
        {

        "AdvancedConfigOptionsPane.btnInitParamConfiguration.text", "所有初始化参数(&P)..."

        },
        {

        "AdvancedConfigOptionsPane.btnStorageLocationCustomiztion.text", "定制存储位置(&U)..."

        },
        {

        "AdvancedConfigOptionsPane.lblAdvConfigDesc.text", "以下高级配置选项可用于配置初始化参数和定制数据库存储位置。"

        },
        {

        "DBCreationOptions.accessibleDescription", "选择数据库创建选项。"

        },
        {

        "CustomScriptsPane.lblScriptsPath.text", "数据库创建后脚本(&E)："

        },
        {

        "CustomScriptsPane.btnBrowse.text", "浏览(&O)..."

        },
        {

        "CustomScriptsPane.mlblScriptDescr.text", "创建数据库后, 请指定希望运行的 SQL 脚本。脚本按下面所列顺序运行。"

        },
        {

        "NetworkConfigUI.listenerSelectionPane.txt", "监听程序选择(&L)"

        },
        {

        "NetworkConfigUI.dsConfigPane.txt", "目录服务(&D)"

        },
        {

        "NetworkConfigUI.dsIntgConfigPane.txt", "目录服务集成(&D)"

        },
        {

        "ServerPoolUI.lblPageDesc.desc", "服务器池是一组协同工作以承载数据库工作量的服务器。\n从现有列表中选择服务器池, 或指定要由数据库使用的新服务器池的详细信息。"

        },
        {

        "ServerPoolUI.rdbCreateNewSP.txt", "为此数据库创建新服务器池(&C)"

        },
        {

        "ServerPoolUI.rdbUseExistingSP.txt", "对此数据库使用现有服务器池(&U)"

        },
        {

        "ServerPoolUI.txtSPName.txt", "服务器池名称(&S)："

        },
        {

        "ServerPoolUI.txtPqSPName.txt", "并行查询服务器池名称(&P)："

        },
        {

        "ServerPoolUI.spnrCardinality.txt", "基数(&C)："

        },
        {

        "ServerPoolUI.spnrPqCardinality.txt", "基数(&D)："

        },
        {

        "ServerPoolUI.tblExistingSPs.column.spname", "服务器池名称"

        },
        {

        "ServerPoolUI.tblExistingSPs.column.cardinality", "基数"

        },
        {

        "ServerPoolUI.tblExistingSPs.column.category", "类别"

        },
        {

        "PDBMgmtOptionsUI.desc", "选择要在容器数据库中执行的操作"

        },
        {

        "PDBMgmtOptionsUI.rdbCreatePDB.txt", "创建可插入数据库(&C)"

        },
        {

        "PDBMgmtOptionsUI.rdbDeletePDB.txt", "删除可插入数据库(&D)"

        },
        {

        "PDBMgmtOptionsUI.rdbUnplugPDB.txt", "取消插入可插入数据库(&U)"

        },
        {

        "PDBMgmtOptionsUI.rdbConfigurePDB.txt", "配置可插入数据库(&G)"

        },
        {

        "PDBCreationOptionsPane.rdbCreatePDB.text", "从另一个 PDB 创建新的可插入数据库(&C)"

        },
        {

        "PDBCreationOptionsPane.lblSelectPDB.text", "选择可插入数据库(&S)："

        },
        {

        "PDBCreationOptionsPane.rdbCreatePDBFromUnpluggedPDB.text", "从取消插入的 PDB 创建可插入数据库(&U)"

        },
        {

        "PDBCreationOptionsPane.rdbCreatePDBFromArchive.text", "从 PDB 档案创建(&I)"

        },
        {

        "PDBCreationOptionsPane.rdbCreatePDBFromFileSet.text", "使用 PDB 文件集创建(&F)"

        },
        {

        "PDBCreationOptionsPane.cbxCreateAsClone.text", "创建为克隆(&A)"

        },
        {

        "PDBCreationOptionsPane.lblPDBMetadataFile.text", "可插入数据库元数据文件(&M)："

        },
        {

        "PDBCreationOptionsPane.lblPDBDBFileBackup.text", "可插入数据库数据文件备份(&D)："

        },
        {

        "PDBCreationOptionsPane.lblPDBArchiveLoc.text", "可插入数据库档案(&V)："

        },
        {

        "PDBCreationOptionsPane.btnPDBArchiveLoc.text", "浏览(&O)..."

        },
        {

        "PDBCreationOptionsPane.btnPDBDBFileBackup.text", "浏览(&R)..."

        },
        {

        "PDBCreationOptionsPane.btnPDBMetadataFile.text", "浏览(&W)..."

        },
        {

        "PDBCreationOptionsPane.pdbArchiveLocHeader.text", "选择 PDB 档案位置"

        },
        {

        "PDBCreationOptionsPane.pdbBackupFileLocHeader.text", "选择 PDB 备份文件位置"

        },
        {

        "PDBCreationOptionsPane.pdbMetadataFileHeader.text", "选择 PDB 元数据文件位置"

        },
        {

        "PDBCreationOptionsPane.txtPdbTDETransportSecret.text", "PDB TDE 密钥传输密钥："

        },
        {

        "UnplugPDBPane.lblSelectPDB.txt", "选择可插入数据库(&S)："

        },
        {

        "UnplugPDBPane.rdbGeneratePDBFromArchive.text", "生成可插入数据库档案(&G)"

        },
        {

        "UnplugPDBPane.rdbCreatePDBFromFileSet.text", "生成可插入数据库文件集(&E)"

        },
        {

        "UnplugPDBPane.txtPdbTDETransportSecret.text", "PDB TDE 密钥传输密钥："

        },
        {

        "UnplugPDBPane.txtPdbTDETransportSecretConfirmation.text", "PDB TDE 密钥传输密钥确认："

        },
        {

        "PDBOptionsPane.pdbStorageOptions.txt", "PDB 存储选项(&O)"

        },
        {

        "PDBOptionsPane.dsConfigPane.txt", "目录服务(&D)"

        },
        {

        "PDBOptionsPane.dataVaultAndOLS.txt", "Oracle Database Vault 和 Oracle Label Security(&V)"

        },
        {

        "PDBOptionsPane.mgmtOptionsPane.txt", "Enterprise Manager Database Express(&E)"

        },
        {

        "PDBIdentificationOptionsUI.txtPDBName.text", "可插入数据库名(&P)："

        },
        {

        "PDBIdentificationOptionsUI.txtPDBAdminUserName.text", "管理员用户名(&A)："

        },
        {

        "PDBIdentificationOptionsUI.pwdPDBAdminUserPwd.text", "管理员密码(&M)："

        },
        {

        "PDBIdentificationOptionsUI.pwdPDBAdminUserConfirmPwd.text", "确认管理员密码(&C)："

        },
        {

        "PDBIdentificationOptionsUI.cbxCreateNewAdmin.text", "创建新管理员(&E)"

        },
        {

        "PDBIdentificationOptionsUI.cbxLockAllExistingPDBUsers.text", "锁定所有现有 PDB 用户(&X)"

        },
        {

        "PDBStorageOptionsPane.txtWorkArea.text", "工作区(&W)："

        },
        {

        "PDBStorageOptionsPane.btnWorkAreaBrowse.text", "浏览(&E)..."

        },
        {

        "PDBStorageOptionsPane.cmbStorageType.text", "存储类型(&S)："

        },
        {

        "PDBStorageOptionsPane.txtDBLocation.text", "数据库位置(&L)："

        },
        {

        "PDBStorageOptionsPane.rdbUseOracleManaged.text", "使用 Oracle Managed Files(&U)"

        },
        {

        "PDBStorageOptionsPane.rdbCommonLocation.text", "指定公共位置(&C)"

        },
        {

        "PDBStorageOptionsPane.btnBrowse.text", "浏览(&R)..."

        },
        {

        "PDBStorageOptionsPane.cbxDefaultUserTblspace.text", "创建默认的用户表空间(&T)"

        },
        {

        "PDBStorageOptionsPane.lblPDBLocation.text", "指定 PDB 数据文件的位置。"

        },
        {

        "PDBStorageOptionsPane.lblPDBOMFLocation.text", "所选容器数据库位于 OMF 上。PDB 数据文件将放在以下位置。"

        },
        {

        "ConfigureDataGuard.lbldgTNSNamesoraFilePath", "用于为 Dataguard 配置创建 tnsnames.ora 的位置。"

        },
        {

        "application.splash",

        "/oracle/sysman/assistants/util/wizard/images/splash.png"

        },
        {

        "application.logo",

        "/oracle/sysman/assistants/util/wizard/images/logo.png"

        },
        {

        "application.name", "数据库配置辅助程序"

        },
        {

        "DBOperations.name", "选择数据库操作"

        },
        {

        "DBOperations.tag", "数据库操作"

        },
        {

        "DBCreationMode.name", "选择数据库创建模式"

        },
        {

        "DBCreationMode.tag", "创建模式"

        },
        {

        "CreateTemplateOptions.name", "选择模板创建选项"

        },
        {

        "CreateTemplateOptions.tag", "创建模板选项"

        },
        {

        "DBUserCredentials.name", "指定 SYSDBA 身份证明"

        },
        {

        "DBUserCredentials.tag", "SYSDBA 身份证明"

        },
        {

        "DBTemplateSelection.name", "选择数据库模板"

        },
        {

        "DBTemplateSelection.tag", "数据库模板"

        },
        {

        "TemplateDataFiles.name", "选择文件位置结构"

        },
        {

        "TemplateDataFiles.tag", "文件位置结构"

        },
        {

        "InstanceMgmtOptions.name", "选择实例操作"

        },
        {

        "InstanceMgmtOptions.tag", "实例操作"

        },
        {

        "DBSelection.name", "选择源数据库"

        },
        {

        "DBSelection.tag", "选择数据库"

        },
        {

        "AddInstanceSelection.name", "指定新实例详细信息"

        },
        {

        "AddInstanceSelection.tag", "实例详细信息"

        },
        {

        "InstanceSelection.name", "选择要删除的实例"

        },
        {

        "InstanceSelection.tag", "选择实例"

        },
        {

        "DBConfigType.name", "选择数据库部署类型"

        },
        {

        "DBConfigType.tag", "部署类型"

        },
        {

        "DBIdentification.name", "指定数据库标识详细信息"

        },
        {

        "DBIdentification.tag", "数据库标识"

        },
        {

        "ManagementOptions.name", "指定管理选项"

        },
        {

        "ManagementOptions.tag", "管理选项"

        },
        {

        "DeRegisterManagementOption.name", "选择注销管理选项"

        },
        {

        "DeRegisterManagementOption.tag", "管理选项"

        },
        {

        "DirServiceConfigOptions.name", "使用目录服务配置"

        },
        {

        "DirServiceConfigOptions.tag", "目录服务选项"

        },
        {

        "NodeSelection.name", "选择节点列表"

        },
        {

        "NodeSelection.tag", "节点选择"

        },
        {

        "ServerPool.name", "选择服务器池选项"

        },
        {

        "ServerPool.tag", "服务器池"

        },
        {

        "NetworkConfig.name", "指定网络配置详细信息"

        },
        {

        "NetworkConfig.tag", "网络配置"

        },
        {

        "ConnectionMode.name", "选择数据库连接模式"

        },
        {

        "ConnectionMode.tag", "连接模式"

        },
        {

        "DBCredentials.name", "指定数据库用户身份证明"

        },
        {

        "DBCredentials.tag", "用户身份证明"

        },
        {

        "DBStorageOption.name", "选择数据库存储选项"

        },
        {

        "DBStorageOption.tag", "存储选项"

        },
        {

        "FastRecoveryArea.name", "选择快速恢复选项"

        },
        {

        "FastRecoveryArea.tag", "快速恢复选项"

        },
        {

        "DBOptionsSelection.name", "选择数据库选项"

        },
        {

        "DBOptionsSelection.tag", "数据库选项"

        },
        {

        "CloneDBDVOLSConfigSelection.name", "选择 Oracle Data Vault 配置选项"

        },
        {

        "CloneDBDVOLSConfigSelection.tag", "Data Vault 选项"

        },
        {

        "DVOLSConfigSelection.name", "选择 Oracle Data Vault 配置选项"

        },
        {

        "DVOLSConfigSelection.tag", "Data Vault 选项"

        },
        {

        "ConfigurationParams.name", "指定配置选项"

        },
        {

        "ConfigurationParams.tag", "配置选项"

        },
        {

        "DBCreationOptions.name", "选择数据库创建选项"

        },
        {

        "DBCreationOptions.tag", "创建选项"

        },
        {

        "TemplateMgmt.name", "模板管理"

        },
        {

        "TemplateMgmt.tag", "模板管理"

        },
        {

        "PDBMgmtOptionsUI.name", "管理可插入数据库选项"

        },
        {

        "PDBMgmtOptionsUI.tag", "管理可插入数据库选项"

        },
        {

        "PDBCreationOptionsUI.name", "创建可插入数据库选项"

        },
        {

        "PDBCreationOptionsUI.tag", "创建可插入数据库选项"

        },
        {

        "PDBSelection.name", "选择可插入数据库"

        },
        {

        "PDBSelection.tag", "选择可插入数据库"

        },
        {

        "PDBSelection.accessibleDescription", "选择可插入数据库。"

        },
        {

        "progressPage.name", "进度页"

        },
        {

        "progressPage.tag", "进度页"

        },
        {

        "movecompletionPage.name", "完成页"

        },
        {

        "movecompletionPage.tag", "完成页"

        },
        {

        "managePluggableDatabasesPage.name", "管理插接式数据库"

        },
        {

        "managePluggableDatabasesPage.tag", "管理插接式数据库"

        },
        {

        "OracleROml4pyConfigSelection.name", "Oracle Machine Learning 配置"

        },
        {

        "OracleROml4pyConfigSelection.tag", "Oracle Machine Learning"

        },
        {

        "createPluggableDatabasePage.name", "创建插接式数据库"

        },
        {

        "createPluggableDatabasePage.tag", "创建插接式数据库"

        },
        {

        "pdbDBOption.name", "插接式数据库选项"

        },
        {

        "pdbDBOption.tag", "插接式数据库选项"

        },
        {

        "unplugDatabasePage.name", "取消插入插接式数据库"

        },
        {

        "unplugDatabasePage.tag", "取消插入插接式数据库"

        },
        {

        "deletePDB.name", "删除插接式数据库"

        },
        {

        "deletePDB.tag", "删除插接式数据库"

        },
        {

        "PDBList.name", "插接式数据库列表"

        },
        {

        "PDBList.tag", "插接式数据库列表"

        },
        {

        "ConfigurePluggableDB.name", "插接式数据库选项"

        },
        {

        "ConfigurePluggableDB.tag", "插接式数据库选项"

        },
        {

        "AdvancedConfigOptions.name", "高级配置选项"

        },
        {

        "AdvancedConfigOptions.tag", "高级配置选项"

        },
        {

        "summaryPage.name", "概要"

        },
        {

        "summaryPage.tag", "概要"

        },
        {

        "validation.tag", "先决条件检查"

        },
        {

        "validation.name", "先决条件检查"

        },
        {

        "clonedbdvolsconfig.tag", "Database Vault 身份证明"

        },
        {

        "clonedbdvolsconfig.name", "Database Vault 身份证明"

        },
        {

        "managementOptionPage.tag", "管理选项"

        },
        {

        "managementOptionPage.name", "管理选项"

        },
        {

        "customizePDBFilesPage.tag", "PDB 数据文件位置"

        },
        {

        "customizePDBFilesPage.name", "PDB 数据文件位置"

        },
        {

        "completionPage.name", "完成"

        },
        {

        "completionPage.tag", "完成"

        },
        {

        "performChecks.name", "执行先决条件检查"

        },
        {

        "performChecks.tag", "先决条件检查"

        },
        {

        "pdbIdOption.name", "可插入数据库标识"

        },
        {

        "pdbIdOption.tag", "可插入数据库标识"

        },
        {

        "DSManagementOptions.name", "目录服务管理选项"

        },
        {

        "DSManagementOptions.tag", "目录服务选项"

        },
        {

        "pdbIdOption.name", "可插入数据库标识选项"

        },
        {

        "pdbIdOption.tag", "PDB 标识"

        },
        {

        "UPDATE_UNDO_TBSP", "更新还原表空间"

        },
        {

        "UPDATE_REDO_LOG_GROUPS", "更新重做日志组"

        },
        {

        "VALIDATE_FOR_ADD_INSTANCE", "验证新实例详细信息"

        },
        {

        "CONFIGURE_DIR_SERV_IN_DB", "配置带目录服务的数据库"

        },
        {

        "INIT_DEFAULT_CONFIG_STR","正在初始化默认配置。"

        },
        {

        "DBCA_LOG_LOCATION", "DBCA 日志位置："

        },
        {

        "ALERT_LOG_LOCATION", "数据库预警日志位置:"

        },
        {
        "Move_database_validations.description",
        "移动数据库验证"
        },
        {
        "Move_database_Revert_initialization.description",
        "初始化还原移动数据库操作"
        },
        {
        "Copy_configuration_files.description",
        "复制配置文件"
        },
        {
        "Move_listeners.description",
        "移动监听程序"
        },
        {
        "Move_database.description",
        "移动数据库"
        },
        {
        "Run_datapatch_and_recompilation.description",
        "运行 datapatch 并重新编译"
        },
        {
        "Post_database_move.description",
        "数据库移动后操作"
        },
        {
        "Post_move_custom_scripts.description",
        "移动后定制脚本运行"
        },
        {
        "Two_stage_patch_validation.description",
        "两阶段 RAC 补丁程序验证"
        },
        {
        "Revert_initialization.description",
        "还原初始化"
        },
        {
        "Source_database.description",
        "源数据库"
        },
        {
        "Source_database_operations.description",
        "源数据库操作"
        },
        {
        "DB_compatible_version_validation.description",
        "数据库兼容版本验证"
        },
        {
        "Oneoff_patch_validation.description",
        "一次性补丁程序验证"
        },
        {
        "Copy_custom_config_files.description",
        "复制定制配置文件"
        },
        {
        "Move_tns_alias_entries.description",
        "移动 TNS 别名条目"
        },
        {
        "Move_ldap_entries.description",
        "移动 LDAP 条目"
        },
        {
        "Move_sqlnet_entries.description",
        "移动概要文件配置 (sqlnet) 条目"
        },
        {
        "Copy_spfile.description",
        "复制服务器参数文件"
        },
        {
        "Copy_password_file.description",
        "复制口令文件"
        },
        {
        "Copy_timezone_files.description",
        "复制时区文件"
        },
        {
        "Stop_listeners_from_source.description",
        "停止监听程序"
        },
        {
        "Add_listeners_to_target.description",
        "添加监听程序条目"
        },
        {
        "Modify_listeners_resource.description",
        "修改监听程序资源"
        },
        {
        "Start_listeners_from_target.description",
        "启动监听程序"
        },
        {
        "Delete_listeners_from_source.description",
        "删除监听程序条目"
        },
        {
        "Stop_database_instance.description",
        "停止数据库实例"
        },
        {
        "Disable_cluster_database.description",
        "禁用集群数据库"
        },
        {
        "Modify_database_resource.description",
        "修改数据库资源"
        },
        {
        "Update_instance_entry.description",
        "更新数据库实例条目"
        },
        {
        "Start_database_in_upgrade_mode_on_local_node.description",
        "以升级模式启动数据库"
        },
        {
        "Start_pdbs_in_upgrade_mode.description",
        "以升级模式启动 PDB"
        },
        {
        "Enable_cluster_database.description",
        "启用集群数据库"
        },
        {
        "Start_database_instance.description",
        "启动数据库实例"
        },
        {
        "Run_datapatch.description",
        "运行 datapatch"
        },
        {
        "Recompile_invalid_objects.description",
        "重新编译无效对象"
        },
        {
        "Restart_database.description",
        "重新启动数据库"
        },
        {
        "Enable_two_stage_patches_post_move.description",
        "在数据库移动后，启用两阶段补丁程序"
        },
        {
        "Update_dba_directories.description",
        "更新 dba 目录"
        },
        {
        "Finalize_database_move.description",
        "最终完成数据库移动"
        },
        {
        "Post_database_move_validation.description",
        "数据库移动后验证"
        },
        {
        "Run_custom_scripts.description",
        "运行定制脚本"
        },
        {
        "Run_custom_rollback_scripts.description",
        "运行定制回退脚本"
        },
        {
        "Copy_dataguard_config_files.description",
        "复制 Dataguard 配置文件"
        },
        {
        "Run_upgrade_timezone_scripts.description",
        "运行升级时区脚本"
        },
        {
        "Run_fixTimezoneA_script.description",
        "运行 fixTimezoneA 脚本"
        },
        {
        "Stop_database_after_fixTZa_script.description",
        "运行 fixTZa 脚本后停止数据库"
        },
        {
        "Start_database_in_upgrade_mode_for_fixTZb_script.description",
        "以升级模式启动数据库以运行 fixTZb 脚本"
        },
        {
        "Start_pdbs_in_upgrade_mode_for_fixTZb_script.description",
        "以升级模式启动 pdb 以运行 fixTZb 脚本"
        },
        {
        "Run_fixTimezoneB_script.description",
        "运行 fixTimezoneB 脚本"
        }
    };

    /**
     * Returns the pair table that ListResourceBundle turns into its lookup map. That load happens
     * once, lazily and synchronized, on the first key lookup or key-set request, so this method is
     * not called on every lookup. After the load, handleGetObject answers from the map and returns
     * null for a key not listed here, which lets getObject move on to a parent bundle before
     * failing. Rows whose value is a single space, such as the select column headers, return that
     * space as their text.
     */
    @Override
    public Object[][] getContents() {
        // Hands back the same static array on each call without copying it. ListResourceBundle
        // places its pairs into its own map, and later lookups read that map rather than this
        // array.
        return mesgKey;
    }
}
