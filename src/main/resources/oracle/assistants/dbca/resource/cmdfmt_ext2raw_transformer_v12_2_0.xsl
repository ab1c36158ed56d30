<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns the command line arguments, <properties><property name="argument">value</property>...
     </properties>, into the bean store's own form, <beanStore><property name="bean property">value
     </property>...</beanStore>. Each m:arg below names the bean properties (their @PropertyDef
     names) an argument fills: with its value, a fixed value, or a value looked up in m:value; a number
     with the unit an m:property gives. Names match ignoring case. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:m="urn:cmdfmt-map"
                exclude-result-prefixes="m">
  <xsl:output method="xml" indent="yes"/>
  <xsl:variable name="upper" select="'ABCDEFGHIJKLMNOPQRSTUVWXYZ'"/>
  <xsl:variable name="lower" select="'abcdefghijklmnopqrstuvwxyz'"/>
  <xsl:variable name="args" select="document('')/xsl:stylesheet/m:map/m:arg"/>
  <!-- The option map that an m:arg with an option fills that option's entry of: the PDB's with
       -configurePluggableDatabase, else the database's. -->
  <xsl:variable name="optionMap">
    <xsl:choose>
      <xsl:when test="/properties/property[translate(@name, $upper, $lower) = 'configurepluggabledatabase']">oracle_assistants_common_dbsettings_pdbSettings[0].oracle_assistants_common_pdbsettings_pdbOptionMap</xsl:when>
      <xsl:otherwise>oracle_assistants_common_dbsettings_dbOptionMap</xsl:otherwise>
    </xsl:choose>
  </xsl:variable>

  <xsl:template match="/">
    <beanStore>
      <xsl:for-each select="properties/property">
        <xsl:variable name="name" select="translate(@name, $upper, $lower)"/>
        <xsl:variable name="value" select="string(.)"/>
        <xsl:for-each select="$args[translate(@name, $upper, $lower) = $name]/m:property">
          <xsl:variable name="mapped" select="../m:value[translate(@from, $upper, $lower) = translate($value, $upper, $lower)]"/>
          <xsl:variable name="entry"><xsl:if test="../@option"><xsl:value-of select="concat($optionMap, '[', ../@option, '].')"/></xsl:if></xsl:variable>
          <property name="{$entry}{@name}">
            <xsl:choose>
              <xsl:when test="@value"><xsl:value-of select="@value"/></xsl:when>
              <xsl:when test="$mapped"><xsl:value-of select="$mapped/@to"/></xsl:when>
              <xsl:otherwise><xsl:value-of select="$value"/></xsl:otherwise>
            </xsl:choose>
            <xsl:if test="@unit and number($value) = number($value)"><xsl:value-of select="@unit"/></xsl:if>
          </property>
        </xsl:for-each>
        <xsl:for-each select="$args[translate(@name, $upper, $lower) = $name][@option]">
          <property name="{$optionMap}[{@option}].class"><xsl:value-of select="@class"/></property>
          <property name="{$optionMap}[{@option}].oracle_assistants_common_dboptionsettings_optionName"><xsl:value-of select="@option"/></property>
        </xsl:for-each>
        <!-- -createListener NAME:PORT: the listener to create, in the create listener settings. -->
        <xsl:if test="$name = 'createlistener' and normalize-space($value) != ''">
          <xsl:variable name="key" select="'oracle_assistants_dbca_createListenerSettings.oracle_assistants_common_listenersettings_'"/>
          <property name="{$key}listenerName"><xsl:value-of select="substring-before(concat($value, ':'), ':')"/></property>
          <xsl:if test="contains($value, ':')">
            <property name="{$key}listenerPort"><xsl:value-of select="substring-after($value, ':')"/></property>
          </xsl:if>
        </xsl:if>
        <!-- -datafileDestination on a file system path, without -storageType: the files are on a file system. -->
        <xsl:if test="$name = 'datafiledestination' and not(starts-with($value, '+') or starts-with($value, '@'))
                      and not(../property[translate(@name, $upper, $lower) = 'storagetype'])">
          <property name="oracle_assistants_common_dbsettings_dbFileStorageType">FS</property>
        </xsl:if>
        <!-- -recoveryAreaDestination: the fast recovery area is configured there, none with NONE. -->
        <xsl:if test="$name = 'recoveryareadestination'">
          <property name="oracle_assistants_common_dbsettings_configFRA"><xsl:value-of select="translate($value, $lower, $upper) != 'NONE'"/></property>
        </xsl:if>
        <xsl:if test="$name = 'adddboption' or $name = 'dboptions'">
          <xsl:call-template name="options"><xsl:with-param name="list" select="translate($value, $lower, $upper)"/></xsl:call-template>
        </xsl:if>
        <!-- -encryptTablespaces ALL (or true, false) for all tablespaces, or NAME:true,NAME:false,... for those
             of the list; -encryptPDBTablespaces the same for the PDBs' tablespaces. -->
        <xsl:if test="$name = 'encrypttablespaces' or $name = 'encryptpdbtablespaces'">
          <xsl:variable name="pdb"><xsl:if test="$name = 'encryptpdbtablespaces'">PDB</xsl:if></xsl:variable>
          <xsl:choose>
            <xsl:when test="contains($value, ':')">
              <xsl:call-template name="options">
                <xsl:with-param name="list" select="translate($value, $lower, $upper)"/>
                <xsl:with-param name="map" select="concat('oracle_assistants_dbca_encryption', $pdb, 'TablespaceMap')"/>
              </xsl:call-template>
            </xsl:when>
            <xsl:otherwise>
              <property name="oracle_assistants_dbca_encryptAll{$pdb}Tablespaces">
                <xsl:choose>
                  <xsl:when test="translate($value, $lower, $upper) = 'ALL'">TRUE</xsl:when>
                  <xsl:otherwise><xsl:value-of select="$value"/></xsl:otherwise>
                </xsl:choose>
              </property>
            </xsl:otherwise>
          </xsl:choose>
        </xsl:if>
        <xsl:if test="$name = 'customscripts'">
          <xsl:call-template name="scripts"><xsl:with-param name="list" select="$value"/></xsl:call-template>
        </xsl:if>
        <xsl:if test="$name = 'pdboptions'">
          <xsl:call-template name="options">
            <xsl:with-param name="list" select="translate($value, $lower, $upper)"/>
            <xsl:with-param name="map" select="'oracle_assistants_dbca_pdbOptions'"/>
          </xsl:call-template>
        </xsl:if>
      </xsl:for-each>
      <!-- -maintainFileLocations is false unless given: templates made from a database put their files in variables. -->
      <xsl:if test="not(properties/property[translate(@name, $upper, $lower) = 'maintainfilelocations'])">
        <property name="oracle_assistants_dbca_createTemplateWithOFA">true</property>
      </xsl:if>
    </beanStore>
  </xsl:template>

  <!-- -addDBOption A,B,... and -dbOptions A:true,B:false,...: each option of the list is to be enabled (true
       when no value is given) or not in the database's option map; with a map (-pdbOptions), the flag goes to
       that map of flags under the option. -->
  <xsl:template name="options">
    <xsl:param name="list"/>
    <xsl:param name="map"/>
    <xsl:variable name="item" select="substring-before(concat($list, ','), ',')"/>
    <xsl:variable name="option" select="normalize-space(substring-before(concat($item, ':'), ':'))"/>
    <xsl:variable name="enable">
      <xsl:choose>
        <xsl:when test="contains($item, ':')"><xsl:value-of select="translate(normalize-space(substring-after($item, ':')), $upper, $lower)"/></xsl:when>
        <xsl:otherwise>true</xsl:otherwise>
      </xsl:choose>
    </xsl:variable>
    <xsl:variable name="key" select="concat('oracle_assistants_common_dbsettings_dbOptionMap[', $option, ']')"/>
    <xsl:if test="$option != '' and $map">
      <property name="{$map}[{$option}]"><xsl:value-of select="$enable"/></property>
    </xsl:if>
    <xsl:if test="$option != '' and not($map)">
      <xsl:if test="$option = 'DV'">
        <property name="{$key}.class">oracle.assistants.common.bean.DataVaultSettings</property>
      </xsl:if>
      <xsl:if test="$option = 'OMS'">
        <property name="{$key}.class">oracle.assistants.common.bean.OLSDBOptionSettings</property>
      </xsl:if>
      <property name="{$key}.oracle_assistants_common_dboptionsettings_optionName"><xsl:value-of select="$option"/></property>
      <property name="{$key}.oracle_assistants_common_dboptionsettings_enableOption"><xsl:value-of select="$enable"/></property>
    </xsl:if>
    <xsl:if test="contains($list, ',')">
      <xsl:call-template name="options">
        <xsl:with-param name="list" select="substring-after($list, ',')"/>
        <xsl:with-param name="map" select="$map"/>
      </xsl:call-template>
    </xsl:if>
  </xsl:template>

  <!-- -customScripts A,B,...: the scripts to run after the creation, in the order listed. -->
  <xsl:template name="scripts">
    <xsl:param name="list"/>
    <xsl:param name="index" select="0"/>
    <xsl:variable name="path" select="normalize-space(substring-before(concat($list, ','), ','))"/>
    <xsl:if test="$path != ''">
      <property name="oracle_assistants_common_customscriptcollection_customScripts[{$index}].oracle_assistants_common_customscriptsettings_path"><xsl:value-of select="$path"/></property>
    </xsl:if>
    <xsl:if test="contains($list, ',')">
      <xsl:call-template name="scripts">
        <xsl:with-param name="list" select="substring-after($list, ',')"/>
        <xsl:with-param name="index" select="$index + 1"/>
      </xsl:call-template>
    </xsl:if>
  </xsl:template>

  <m:map>
    <!-- Passwords go to the database settings' password map under their type. -->
    <!-- A duplicate takes the SYS password of its source database: the one SYS password it is given. -->
    <m:arg name="sysPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[SYS_PASSWORD]"/>
      <m:property name="oracle_assistants_dbca_sourceDBSettings.oracle_assistants_common_dbsettings_passwordMap[SYS_PASSWORD]"/>
    </m:arg>
    <m:arg name="systemPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[SYSTEM_PASSWORD]"/>
    </m:arg>
    <m:arg name="pdbAdminPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[PDB_ADMIN_PASSWORD]"/>
    </m:arg>
    <m:arg name="dbsnmpPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[DBSNMP_PASSWORD]"/>
    </m:arg>
    <m:arg name="asmsnmpPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[ASMSNMP_PASSWORD]"/>
    </m:arg>
    <m:arg name="emPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[EM_PASSWORD]"/>
    </m:arg>
    <m:arg name="dvUserPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[DV_USER_PASSWORD]"/>
    </m:arg>
    <m:arg name="dvAccountManagerPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[DV_ACCOUNT_MANAGER_PASSWORD]"/>
    </m:arg>
    <m:arg name="dirServicePassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[USERDN_PASSWORD]"/>
    </m:arg>
    <m:arg name="walletPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[WALLET_PASSWORD]"/>
    </m:arg>
    <m:arg name="tdeWalletPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[TDE_WALLET_PASSWORD]"/>
    </m:arg>
    <m:arg name="sysDBAPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[SYS_DBA_USER_PASSWORD]"/>
    </m:arg>
    <m:arg name="hsmPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[TDE_HSM_PASSWORD]"/>
    </m:arg>
    <m:arg name="rmanEncryptionPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[RMAN_ENCRYPTION_PASSWORD]"/>
    </m:arg>
    <m:arg name="oracleHomeUserPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[ORACLE_HOME_USER_PASSWORD]"/>
    </m:arg>
    <m:arg name="dbCredentialsWalletPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[DB_CREDENTIALS_WALLET_PASSWORD]"/>
    </m:arg>
    <m:arg name="oracleRUserPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[ORACLE_R_USER_PASSWORD]"/>
    </m:arg>
    <m:arg name="remoteDBSYSPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[REMOTE_DB_SYS_PASSWORD]"/>
    </m:arg>
    <m:arg name="remoteDBSYSDBAUserPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[REMOTE_DB_SYS_DBA_USER_PASSWORD]"/>
    </m:arg>
    <m:arg name="srcDBSYSDBAUserPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[REMOTE_DB_SYS_DBA_USER_PASSWORD]"/>
    </m:arg>
    <m:arg name="dbLinkUserPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[DB_LINK_USER_PASSWORD]"/>
      <m:property name="oracle_assistants_dbca_sourceDBSettings.oracle_assistants_common_dbsettings_passwordMap[DB_LINK_USER_PASSWORD]"/>
    </m:arg>
    <m:arg name="pdbTDEPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[PDB_TDE_PASSWORD]"/>
    </m:arg>
    <m:arg name="sourcePDBTDEPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[SOURCE_PDB_TDE_PASSWORD]"/>
    </m:arg>
    <m:arg name="sourceTdeWalletPassword">
      <m:property name="oracle_assistants_common_dbsettings_passwordMap[SOURCE_TDE_WALLET_PASSWORD]"/>
    </m:arg>
    <m:arg name="createDatabase">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CREATE_DB"/>
      <m:property name="oracle_assistants_dbca_isCreateDB" value="true"/>
    </m:arg>
    <m:arg name="generateScripts">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CREATE_DB"/>
      <m:property name="oracle_assistants_dbca_isGenarateScript" value="true"/>
    </m:arg>
    <m:arg name="configureDatabase">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATABASE"/>
    </m:arg>
    <m:arg name="deleteDatabase">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="DELETE_DATABASE"/>
    </m:arg>
    <m:arg name="createTemplateFromDB">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_TEMPLATE"/>
      <m:property name="oracle_assistants_dbca_templateMgmtType" value="CREATE_TEMPLATE"/>
      <m:property name="oracle_assistants_dbca_templateCreationType" value="CREATE_STRUCT_ONLY_TEMPLATE_FROM_DB"/>
    </m:arg>
    <m:arg name="createTemplateFromTemplate">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_TEMPLATE"/>
      <m:property name="oracle_assistants_dbca_templateMgmtType" value="CREATE_TEMPLATE"/>
      <m:property name="oracle_assistants_dbca_templateCreationType" value="CREATE_TEMPLATE_FROM_TEMPLATE"/>
    </m:arg>
    <m:arg name="createCloneTemplate">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_TEMPLATE"/>
      <m:property name="oracle_assistants_dbca_templateMgmtType" value="CREATE_TEMPLATE"/>
      <m:property name="oracle_assistants_dbca_templateCreationType" value="CREATE_CLONE_TEMPLATE_FROM_DB"/>
    </m:arg>
    <m:arg name="deleteTemplate">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_TEMPLATE"/>
      <m:property name="oracle_assistants_dbca_templateMgmtType" value="DELETE_TEMPLATE"/>
    </m:arg>
    <m:arg name="createPluggableDatabase">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_PDB"/>
      <m:property name="oracle_assistants_dbca_pdbMgmtType" value="CREATE_PDB"/>
      <m:property name="oracle_assistants_dbca_isCreatePDB" value="true"/>
    </m:arg>
    <m:arg name="unplugDatabase">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_PDB"/>
      <m:property name="oracle_assistants_dbca_pdbMgmtType" value="UNPLUG_PDB"/>
    </m:arg>
    <m:arg name="deletePluggableDatabase">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_PDB"/>
      <m:property name="oracle_assistants_dbca_pdbMgmtType" value="DELETE_PDB"/>
    </m:arg>
    <m:arg name="configurePluggableDatabase">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_PDB"/>
      <m:property name="oracle_assistants_dbca_pdbMgmtType" value="CONFIGURE_PDB"/>
    </m:arg>
    <m:arg name="createPDBSnapshot">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_PDB"/>
      <m:property name="oracle_assistants_dbca_pdbMgmtType" value="CREATE_PDB_SNAPSHOT"/>
    </m:arg>
    <m:arg name="deleteSnapshotPDB">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_PDB"/>
      <m:property name="oracle_assistants_dbca_pdbMgmtType" value="DELETE_PDB_SNAPSHOT"/>
    </m:arg>
    <m:arg name="deletePDBSnapshot">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_PDB"/>
      <m:property name="oracle_assistants_dbca_pdbMgmtType" value="DELETE_PDB_SNAPSHOT"/>
    </m:arg>
    <m:arg name="relocatePDB">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_PDB"/>
      <m:property name="oracle_assistants_dbca_pdbMgmtType" value="CREATE_PDB"/>
      <m:property name="oracle_assistants_dbca_pdbSourceType" value="CREATE_PDB_FROM_RELOCATEPDB"/>
    </m:arg>
    <m:arg name="addInstance">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_INSTANCE"/>
      <m:property name="oracle_assistants_common_instancemgmtsettings_instanceMgmtType" value="ADD_INSTANCE"/>
    </m:arg>
    <m:arg name="deleteInstance">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_INSTANCE"/>
      <m:property name="oracle_assistants_common_instancemgmtsettings_instanceMgmtType" value="DELETE_INSTANCE"/>
    </m:arg>
    <m:arg name="createDuplicateDB">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="DUPLICATE_DB"/>
    </m:arg>
    <m:arg name="createTrueCache">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CREATE_TRUECACHE_INSTANCE"/>
    </m:arg>
    <m:arg name="createTrueCacheInstance">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CREATE_TRUECACHE_INSTANCE"/>
      <m:property name="oracle_assistants_dbca_truecacheconfigSettings_trueCacheOperationType" value="CREATE_TRUE_CACHE_INSTANCE"/>
    </m:arg>
    <m:arg name="prepareTrueCacheInstanceBlob">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATABASE"/>
      <m:property name="oracle_assistants_dbca_prepareTrueCacheInstanceBlob"/>
    </m:arg>
    <m:arg name="configureTrueCacheInstanceService">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATABASE"/>
      <m:property name="oracle_assistants_dbca_configureTrueCacheInstanceService"/>
    </m:arg>
    <m:arg name="cleanupTrueCacheInstanceService">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATABASE"/>
      <m:property name="oracle_assistants_dbca_cleanupTrueCacheInstanceService"/>
    </m:arg>
    <m:arg name="renameDatabase">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="RENAME_DB"/>
    </m:arg>
    <m:arg name="createSnapshotDB">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="SNAPSHOT_DB"/>
      <m:property name="oracle_assistants_dbca_snapDBCreationSrcType" value="CREATE_SNAPDB_FROM_SRCDB"/>
    </m:arg>
    <m:arg name="queryDatabase">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="QUERY_DATABASE"/>
    </m:arg>
    <m:arg name="getMKIDForKMSKeyVersionOCID">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="QUERY_DATABASE"/>
      <m:property name="oracle_assistants_dbca_queryDatabaseOperationType" value="GET_MKID_FOR_KMS_KEY_VERSION_OCID"/>
      <m:property name="oracle_assistants_common_standaloneCommand" value="true"/>
    </m:arg>
    <m:arg name="moveDatabase">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MOVE_DATABASE"/>
    </m:arg>
    <m:arg name="convertToRAC">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONVERT_TO_RAC"/>
    </m:arg>
    <m:arg name="manageData">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_DATA"/>
    </m:arg>
    <m:arg name="importData">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_DATA"/>
      <m:property name="oracle_assistants_dbca_managedatasettings_manageDataOperationType" value="IMPORT_DATA"/>
    </m:arg>
    <m:arg name="exportData">
      <m:property name="oracle_assistants_dbca_managedatasettings_manageDataOperationType" value="EXPORT_DATA"/>
    </m:arg>
    <m:arg name="importTablespaces">
      <m:property name="oracle_assistants_dbca_managedatasettings_manageDataOperationType" value="IMPORT_DATA"/>
    </m:arg>
    <m:arg name="importSchemas">
      <m:property name="oracle_assistants_dbca_managedatasettings_manageDataOperationType" value="IMPORT_DATA"/>
    </m:arg>
    <m:arg name="exportTablespaces">
      <m:property name="oracle_assistants_dbca_managedatasettings_manageDataOperationType" value="EXPORT_DATA"/>
    </m:arg>
    <m:arg name="exportSchemas">
      <m:property name="oracle_assistants_dbca_managedatasettings_manageDataOperationType" value="EXPORT_DATA"/>
    </m:arg>
    <m:arg name="managePatches">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_PATCHES"/>
    </m:arg>
    <m:arg name="registerUser">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_PATCHES"/>
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_managePatchesOperationType" value="REGISTER_USER"/>
    </m:arg>
    <m:arg name="unRegisterUser">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_PATCHES"/>
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_managePatchesOperationType" value="UNREGISTER_USER"/>
    </m:arg>
    <m:arg name="checkPatchStatus">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_PATCHES"/>
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_managePatchesOperationType" value="CHECK_PATCH_STATUS"/>
    </m:arg>
    <m:arg name="generateGoldImage">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_PATCHES"/>
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_managePatchesOperationType" value="GENERATE_GOLDIMAGE"/>
    </m:arg>
    <m:arg name="downloadGoldImage">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_PATCHES"/>
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_managePatchesOperationType" value="DOWNLOAD_GOLDIMAGE"/>
    </m:arg>
    <m:arg name="configureDataguard">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATAGUARD"/>
    </m:arg>
    <m:arg name="prepareForStandby">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATABASE"/>
      <m:property name="oracle_assistants_dbca_dgconfigsettings_dgOperationType" value="PREPARE_FOR_STANDBY"/>
    </m:arg>
    <m:arg name="configureStandby">
      <m:property name="oracle_assistants_dbca_dgconfigsettings_dgOperationType" value="CONFIGURE_STANDBY"/>
      <m:property name="oracle_assistants_dbca_useActiveDatabaseDuplication" value="false"/>
    </m:arg>
    <m:arg name="switchOver">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATAGUARD"/>
      <m:property name="oracle_assistants_dbca_dgconfigsettings_dgOperationType" value="SWITCHOVER"/>
    </m:arg>
    <m:arg name="failOver">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATAGUARD"/>
      <m:property name="oracle_assistants_dbca_dgconfigsettings_dgOperationType" value="FAILOVER"/>
    </m:arg>
    <m:arg name="reinstate">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATAGUARD"/>
      <m:property name="oracle_assistants_dbca_dgconfigsettings_dgOperationType" value="REINSTATE"/>
    </m:arg>
    <m:arg name="convertStandby">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATAGUARD"/>
      <m:property name="oracle_assistants_dbca_dgconfigsettings_dgOperationType" value="CONVERT_STANDBY"/>
    </m:arg>
    <m:arg name="registerStandby">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATAGUARD"/>
      <m:property name="oracle_assistants_dbca_dgconfigsettings_dgOperationType" value="REGISTER_STANDBY"/>
    </m:arg>
    <m:arg name="updateDGConfigurations">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATAGUARD"/>
      <m:property name="oracle_assistants_dbca_dgconfigsettings_dgOperationType" value="UPDATE_DG_CONFIGURATIONS"/>
    </m:arg>
    <m:arg name="deregisterStandby">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATABASE"/>
      <m:property name="oracle_assistants_dbca_dgconfigsettings_dgOperationType" value="DEREGISTER_STANDBY"/>
    </m:arg>
    <m:arg name="convertToStandalone">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATABASE"/>
      <m:property name="oracle_assistants_dbca_dgconfigsettings_dgOperationType" value="CONVERT_TO_STANDALONE"/>
    </m:arg>
    <m:arg name="rebuildStandby">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATAGUARD"/>
      <m:property name="oracle_assistants_dbca_dgconfigsettings_dgOperationType" value="REBUILD_STANDBY"/>
    </m:arg>
    <m:arg name="prepareForSnapshotClone">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATABASE"/>
      <m:property name="oracle_assistants_dbca_snapshotclonesettings_snapshotCloneOperationType" value="PREPARE_FOR_SNAPSHOT_CLONE"/>
    </m:arg>
    <m:arg name="createCDBSnapshot">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATABASE"/>
      <m:property name="oracle_assistants_dbca_snapshotclonesettings_snapshotCloneOperationType" value="CREATE_CDB_SNAPSHOT"/>
    </m:arg>
    <m:arg name="deleteCDBSnapshot">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATABASE"/>
      <m:property name="oracle_assistants_dbca_snapshotclonesettings_snapshotCloneOperationType" value="DELETE_CDB_SNAPSHOT"/>
    </m:arg>
    <m:arg name="createCDBSnapshotClone">
      <m:property name="oracle_assistants_dbca_snapshotclonesettings_createCDBSnapshotClone"/>
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_createCDBSnapshotClone"/>
    </m:arg>
    <m:arg name="migrateTDEKeyStore">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATABASE"/>
      <m:property name="oracle_assistants_common_tdeconfig_operation_Type" value="MIGRATE_TDE_KEYSTORE"/>
    </m:arg>
    <m:arg name="reverseMigrateTDEKeyStore">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATABASE"/>
      <m:property name="oracle_assistants_common_tdeconfig_operation_Type" value="REVERSE_MIGRATE_TDE_KEYSTORE"/>
    </m:arg>
    <m:arg name="setKMSKeyVersion">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATABASE"/>
      <m:property name="oracle_assistants_common_tdeconfig_operation_Type" value="SET_KMS_KEY_VERSION"/>
    </m:arg>
    <m:arg name="rotateTDEMasterKey">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATABASE"/>
      <m:property name="oracle_assistants_common_tdeconfig_operation_Type" value="ROTATE_TDE_MASTER_KEY"/>
    </m:arg>
    <m:arg name="runDatapatch">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="CONFIGURE_DATABASE"/>
      <m:property name="oracle_assistants_dbca_runDatapatch"/>
    </m:arg>
    <m:arg name="createPDBInStandby">
      <m:property name="oracle_assistants_dbca_dbOperationType" value="MANAGE_PDB"/>
      <m:property name="oracle_assistants_dbca_pdbMgmtType" value="CREATE_PDB"/>
      <m:property name="oracle_assistants_common_createPDBInStandby"/>
    </m:arg>
    <m:arg name="gdbName">
      <m:property name="oracle_assistants_common_dbsettings_gdbName"/>
    </m:arg>
    <m:arg name="sid">
      <m:property name="oracle_assistants_common_dbsettings_sid"/>
    </m:arg>
    <m:arg name="sourceDB">
      <m:property name="oracle_assistants_common_dbsettings_sourceDB"/>
    </m:arg>
    <m:arg name="sourceSID">
      <m:property name="oracle_assistants_common_dbsettings_sourceDB"/>
    </m:arg>
    <m:arg name="sysDBAUserName">
      <m:property name="oracle_assistants_common_dbsettings_sysDBAUserName"/>
    </m:arg>
    <m:arg name="templateName">
      <m:property name="oracle_assistants_dbca_template_name"/>
    </m:arg>
    <m:arg name="createAsContainerDatabase">
      <m:property name="oracle_assistants_dbca_isCreateCDB"/>
    </m:arg>
    <m:arg name="numberOfPDBs">
      <m:property name="oracle_assistants_dbca_pdbCount"/>
      <m:property name="oracle_assistants_dbca_isCreatePDB" value="true"/>
    </m:arg>
    <m:arg name="pdbName">
      <m:property name="oracle_assistants_dbca_pdbNamePrefix"/>
      <m:property name="oracle_assistants_common_dbsettings_pdbSettings[0].oracle_assistants_common_pdbsettings_pdbName"/>
    </m:arg>
    <m:arg name="pdbAdminUserName">
      <m:property name="oracle_assistants_dbca_pdbAdminUser"/>
    </m:arg>
    <m:arg name="createNewPDBAdminUser">
      <m:property name="oracle_assistants_dbca_isCreateNewPDBAdminUser"/>
    </m:arg>
    <m:arg name="createAsClone">
      <m:property name="oracle_assistants_dbca_pdbCreateAsClone"/>
    </m:arg>
    <m:arg name="createUserTableSpace">
      <m:property name="oracle_assistants_dbca_pdbCreateUserTablespace"/>
    </m:arg>
    <m:arg name="workArea">
      <m:property name="oracle_assistants_dbca_pdbWorkArea"/>
    </m:arg>
    <m:arg name="pdbArchiveFile">
      <m:property name="oracle_assistants_dbca_pdbArchiveLoc"/>
    </m:arg>
    <m:arg name="pdbMetadataFile">
      <m:property name="oracle_assistants_dbca_pdbMetadataFile"/>
    </m:arg>
    <m:arg name="pdbBackUpfile">
      <m:property name="oracle_assistants_dbca_pdbDataFileBackup"/>
    </m:arg>
    <m:arg name="createFromRemotePDB">
      <m:property name="oracle_assistants_dbca_pdbSourceType" value="CREATE_PDB_FROM_REMOTEPDB"/>
    </m:arg>
    <m:arg name="createPDBFrom">
      <m:property name="oracle_assistants_dbca_pdbSourceType"/>
      <m:value from="DEFAULT" to="CREATE_PDB_FROM_SEED"/>
      <m:value from="FILEARCHIVE" to="CREATE_PDB_FROM_ARCHIVE"/>
      <m:value from="RMANBACKUP" to="CREATE_PDB_FROM_FILESET"/>
      <m:value from="USINGXML" to="CREATE_PDB_FROM_XML"/>
      <m:value from="PDB" to="CREATE_PDB_FROM_PDB"/>
    </m:arg>
    <m:arg name="archiveType">
      <m:property name="oracle_assistants_dbca_pdbUnplugDestType"/>
      <m:value from="TAR" to="ARCHIVE_PDB"/>
      <m:value from="RMAN" to="FILE_SET_PDB"/>
      <m:value from="NONE" to="XML_PDB"/>
    </m:arg>
    <m:arg name="pdbDatafileDestination">
      <m:property name="oracle_assistants_dbca_pdbCustomDatafileLocation"/>
    </m:arg>
    <m:arg name="preparePDBForUpgrade">
      <m:property name="oracle_assistants_dbca_preparePDBForUpgrade"/>
    </m:arg>
    <m:arg name="createAsRefreshablePDB">
      <m:property name="oracle_assistants_dbca_createAsRefreshablePDB"/>
    </m:arg>
    <m:arg name="refreshMode">
      <m:property name="oracle_assistants_dbca_pdbRefreshMode"/>
    </m:arg>
    <m:arg name="refreshInterval">
      <m:property name="oracle_assistants_dbca_pdbRefreshInterval"/>
    </m:arg>
    <m:arg name="relocateAvailabilityType">
      <m:property name="oracle_assistants_dbca_relocateAvailabilityType"/>
    </m:arg>
    <m:arg name="skipOpenPDB">
      <m:property name="oracle_assistants_dbca_skipOpenPDB"/>
    </m:arg>
    <m:arg name="completePDBRelocate">
      <m:property name="oracle_assistants_dbca_completePDBRelocate"/>
    </m:arg>
    <m:arg name="keepSourcePDB">
      <m:property name="oracle_assistants_dbca_keepSourcePDB"/>
    </m:arg>
    <m:arg name="enableRefreshMode">
      <m:property name="oracle_assistants_dbca_enableRefreshMode"/>
    </m:arg>
    <m:arg name="rotateMasterKeyOnAllPDBs">
      <m:property name="oracle_assistants_dbca_rotateMasterKeyOnAllPDBs"/>
    </m:arg>
    <m:arg name="allPDBs">
      <m:property name="oracle_assistants_dbca_rotateMasterKeyOnAllPDBs"/>
    </m:arg>
    <m:arg name="pdbServiceDomain">
      <m:property name="oracle_assistants_dbca_pdbServiceDomain"/>
    </m:arg>
    <m:arg name="snapshot">
      <m:property name="oracle_assistants_dbca_snapshot"/>
    </m:arg>
    <m:arg name="configurePDBSnapshot">
      <m:property name="oracle_assistants_dbca_configurePDBSnapshot"/>
    </m:arg>
    <m:arg name="copyDataFiles">
      <m:property name="oracle_assistants_dbca_copyDataFiles"/>
    </m:arg>
    <m:arg name="enableAutomaticSnapshot">
      <m:property name="oracle_assistants_dbca_enableAutomaticSnapshot"/>
    </m:arg>
    <m:arg name="snapshotIntervalInMins">
      <m:property name="oracle_assistants_dbca_snapshotIntervalInMins"/>
    </m:arg>
    <m:arg name="createFromSnapshot">
      <m:property name="oracle_assistants_dbca_createFromSnapshot"/>
    </m:arg>
    <m:arg name="pdbSnapshotName">
      <m:property name="oracle_assistants_dbca_pdbSnapshotName"/>
    </m:arg>
    <m:arg name="maxPDBSnapshots">
      <m:property name="oracle_assistants_dbca_maxPDBSnapshots"/>
    </m:arg>
    <m:arg name="createAsConsistentSnapshot">
      <m:property name="oracle_assistants_dbca_createAsConsistentSnapshot"/>
    </m:arg>
    <m:arg name="sourcePDBServiceConvertList">
      <m:property name="oracle_assistants_common_sourcePDBServiceConvertList"/>
    </m:arg>
    <m:arg name="sourcePDBReadOnlyServices">
      <m:property name="oracle_assistants_common_sourcePDBReadOnlyServices"/>
    </m:arg>
    <m:arg name="sourcePDBServices">
      <m:property name="oracle_assistants_common_sourcePDBServices"/>
    </m:arg>
    <m:arg name="useLocalUndoForPDBs">
      <m:property name="oracle_assistants_common_pdbUseLocalUndo"/>
    </m:arg>
    <m:arg name="pdbServiceName">
      <m:property name="oracle_assistants_common_pdbsettings_pdbServiceName"/>
    </m:arg>
    <m:arg name="pdbReadOnlyServiceName">
      <m:property name="oracle_assistants_common_pdbsettings_pdbReadOnlyServiceName"/>
    </m:arg>
    <m:arg name="pdbTimezone">
      <m:property name="oracle_assistants_common_pdbsettings_pdbTimezone"/>
    </m:arg>
    <m:arg name="dbLinkName">
      <m:property name="oracle_assistants_common_dbsettings_dBLinkName"/>
    </m:arg>
    <m:arg name="dbLinkUsername">
      <m:property name="oracle_assistants_common_dbsettings_dbLinkUsername"/>
      <m:property name="oracle_assistants_dbca_sourceDBSettings.oracle_assistants_common_dbsettings_dbLinkUsername"/>
    </m:arg>
    <!-- The database a pluggable database is cloned or relocated from. -->
    <m:arg name="remoteDBConnString">
      <m:property name="oracle_assistants_dbca_sourceDBSettings.oracle_assistants_common_dbsettings_sourceDB"/>
    </m:arg>
    <m:arg name="remoteDBSYSDBAUserName">
      <m:property name="oracle_assistants_dbca_sourceDBSettings.oracle_assistants_common_dbsettings_sysDBAUserName"/>
    </m:arg>
    <m:arg name="remotePDBName">
      <m:property name="oracle_assistants_dbca_sourceDBSettings.oracle_assistants_common_dbsettings_pdbSettings[0].oracle_assistants_common_pdbsettings_pdbName"/>
      <m:property name="oracle_assistants_common_dbsettings_pdbSettings[0].oracle_assistants_common_pdbsettings_sourcePDBName"/>
    </m:arg>
    <m:arg name="datafileDestination">
      <m:property name="oracle_assistants_common_dbsettings_dbFileLocation"/>
      <m:property name="oracle_assistants_dbca_dbFileLocationType" value="DB_FILES_CUSTOM_LOCATION"/>
    </m:arg>
    <m:arg name="recoveryAreaDestination">
      <m:property name="oracle_assistants_common_dbsettings_fraLocation"/>
    </m:arg>
    <m:arg name="recoveryAreaSize">
      <m:property name="oracle_assistants_common_dbsettings_fRAFileSize" unit="M"/>
    </m:arg>
    <m:arg name="redoLogFileDestination">
      <m:property name="oracle_assistants_common_dbsettings_redoLogFileLocation"/>
    </m:arg>
    <m:arg name="storageType">
      <m:property name="oracle_assistants_common_dbsettings_dbFileStorageType"/>
    </m:arg>
    <m:arg name="databaseConfigType">
      <m:property name="oracle_assistants_common_dbsettings_dbConfigType"/>
    </m:arg>
    <m:arg name="databaseType">
      <m:property name="oracle_assistants_common_dbsettings_dbType"/>
    </m:arg>
    <m:arg name="enableArchive">
      <m:property name="oracle_assistants_common_dbsettings_enableArchive"/>
    </m:arg>
    <m:arg name="useOMF">
      <m:property name="oracle_assistants_common_dbsettings_useOMF"/>
    </m:arg>
    <m:arg name="configureTDE">
      <m:property name="oracle_assistants_common_dbsettings_configureTDE"/>
    </m:arg>
    <m:arg name="tdeWalletRoot">
      <m:property name="oracle_assistants_common_dbsettings_tdeWalletRoot"/>
    </m:arg>
    <m:arg name="tdeAlgorithm">
      <m:property name="oracle_assistants_common_dbsettings_tdeAlgorithmType"/>
    </m:arg>
    <m:arg name="tdeKMSKeyOCID">
      <m:property name="oracle_assistants_common_dbsettings_tdeKMSKeyOCID"/>
    </m:arg>
    <m:arg name="tdeWalletLoginType">
      <m:property name="oracle_assistants_common_dbsettings_tDEWalletLoginType"/>
    </m:arg>
    <m:arg name="tdeKeystoreConfigType">
      <m:property name="oracle_assistants_common_dbsettings_tdeKeystoreConfigType"/>
    </m:arg>
    <m:arg name="sehaNodeList">
      <m:property name="oracle_assistants_common_dbsettings_sehaNodeList"/>
    </m:arg>
    <m:arg name="SEHAServiceName">
      <m:property name="oracle_assistants_common_dbsettings_sehaServiceName"/>
    </m:arg>
    <m:arg name="managementPolicy">
      <m:property name="oracle_assistants_common_dbsettings_dbManagementPolicy"/>
    </m:arg>
    <m:arg name="RACOneNodeServiceName">
      <m:property name="oracle_assistants_common_racdbsettings_racOneNodeServiceName"/>
    </m:arg>
    <m:arg name="nodelist">
      <m:property name="oracle_assistants_common_racdbsettings_racNodesList"/>
    </m:arg>
    <m:arg name="characterSet">
      <m:property name="oracle_assistants_common_charactersetsettings_characterSet"/>
    </m:arg>
    <m:arg name="nationalCharacterSet">
      <m:property name="oracle_assistants_common_charactersetsettings_nationalCharacterSet"/>
    </m:arg>
    <m:arg name="archiveLogMode">
      <m:property name="oracle_assistants_common_archivemodeparamsettings_archiveLogMode"/>
    </m:arg>
    <m:arg name="archiveLogDest">
      <m:property name="oracle_assistants_common_archivemodeparamsettings_archiveLogDest"/>
    </m:arg>
    <m:arg name="memoryPercentage">
      <m:property name="oracle_assistants_common_memorysettings_memoryPercentage"/>
    </m:arg>
    <m:arg name="totalMemory">
      <m:property name="oracle_assistants_common_memorysettings_totalAllocatedMemory"/>
    </m:arg>
    <m:arg name="memoryMgmtType">
      <m:property name="oracle_assistants_common_memorysettings_memoryMgmtType"/>
      <m:value from="AUTO" to="AMM"/>
      <m:value from="AUTO_SGA" to="ASMM"/>
      <m:value from="CUSTOM_SGA" to="ASMM"/>
    </m:arg>
    <m:arg name="automaticMemoryManagement">
      <m:property name="oracle_assistants_common_memorysettings_memoryMgmtType"/>
      <m:value from="true" to="AMM"/>
      <m:value from="false" to="ASMM"/>
    </m:arg>
    <m:arg name="registerWithDirService">
      <m:property name="oracle_assistants_common_dsregistrationsettings_registerWithDS"/>
    </m:arg>
    <m:arg name="unregisterWithDirService">
      <m:property name="oracle_assistants_common_dsregistrationsettings_unregisterWithDS"/>
    </m:arg>
    <m:arg name="regenerateDBPassword">
      <m:property name="oracle_assistants_common_dsregistrationsettings_regenerateDBPassword"/>
    </m:arg>
    <m:arg name="databaseCN">
      <m:property name="oracle_assistants_common_dsregistrationsettings_dBCommonName"/>
    </m:arg>
    <m:arg name="dirServiceUserName">
      <m:property name="oracle_assistants_common_dsregistrationsettings_userDN"/>
    </m:arg>
    <m:arg name="dirServiceUser">
      <m:property name="oracle_assistants_common_dsregistrationsettings_dirServiceUser"/>
    </m:arg>
    <m:arg name="dirServiceCertificatePath">
      <m:property name="oracle_assistants_common_dsregistrationsettings_certificateFileLocation"/>
    </m:arg>
    <!-- Data Vault and Label Security: their entry of the option map; configured and enabled. -->
    <m:arg name="dvConfiguration" option="DV" class="oracle.assistants.common.bean.DataVaultSettings">
      <m:property name="oracle_assistants_common_datavaultsettings_configureOption"/>
      <m:property name="oracle_assistants_common_datavaultsettings_enforceOption"/>
    </m:arg>
    <m:arg name="dvUserName" option="DV" class="oracle.assistants.common.bean.DataVaultSettings">
      <m:property name="oracle_assistants_common_datavaultsettings_dvOwner"/>
    </m:arg>
    <m:arg name="dvAccountManagerName" option="DV" class="oracle.assistants.common.bean.DataVaultSettings">
      <m:property name="oracle_assistants_common_datavaultsettings_accountManagerName"/>
    </m:arg>
    <m:arg name="olsConfiguration" option="OMS" class="oracle.assistants.common.bean.OLSDBOptionSettings">
      <m:property name="oracle_assistants_common_olsdboptionsettings_configureOption"/>
      <m:property name="oracle_assistants_common_olsdboptionsettings_enforceOption"/>
    </m:arg>
    <m:arg name="configureWithOID">
      <m:property name="oracle_assistants_common_olsdboptionsettings_configureWithOID"/>
    </m:arg>
    <m:arg name="emExpressPort">
      <m:property name="oracle_assistants_common_emconfigsettings_eMDBExpressPort"/>
    </m:arg>
    <m:arg name="omsHost">
      <m:property name="oracle_assistants_common_emconfigsettings_omsHost"/>
    </m:arg>
    <m:arg name="omsPort">
      <m:property name="oracle_assistants_common_emconfigsettings_omsPort"/>
    </m:arg>
    <m:arg name="emUser">
      <m:property name="oracle_assistants_common_emconfigsettings_emAdminUserName"/>
    </m:arg>
    <m:arg name="emConfiguration">
      <m:property name="oracle_assistants_common_emconfigsettings_configureEMDBExpress"/>
      <m:value from="DBEXPRESS" to="TRUE"/>
      <m:value from="NONE" to="FALSE"/>
    </m:arg>
    <m:arg name="pmemFSName">
      <m:property name="oracle_assistants_common_pmemfssettings_pmemFSName"/>
    </m:arg>
    <m:arg name="pmemMountPointPath">
      <m:property name="oracle_assistants_common_pmemfssettings_pmemMountPointPath"/>
    </m:arg>
    <m:arg name="pmemFSSizeDefinition">
      <m:property name="oracle_assistants_dbca_pmemFSSizeDefinition"/>
    </m:arg>
    <m:arg name="configureOracleR">
      <m:property name="oracle_assistants_common_oraclerconfigsettings_configure"/>
    </m:arg>
    <m:arg name="oracleRUserName">
      <m:property name="oracle_assistants_common_oraclerconfigsettings_rUserName"/>
    </m:arg>
    <m:arg name="oracleRConfigTablespace">
      <m:property name="oracle_assistants_common_oraclerconfigsettings_rPermTableSpace"/>
    </m:arg>
    <m:arg name="configureOML4PY">
      <m:property name="oracle_assistants_common_oracleomlconfigsettings_configure"/>
    </m:arg>
    <m:arg name="oml4pyConfigTablespace">
      <m:property name="oracle_assistants_common_oracleomlconfigsettings_oMLPermTableSpace"/>
    </m:arg>
    <m:arg name="enableOml4pyEmbeddedExecution">
      <m:property name="oracle_assistants_common_oracleomlconfigsettings_enableEmbeddedPython"/>
    </m:arg>
    <m:arg name="forceServerPoolCreation">
      <m:property name="oracle_assistants_common_serverpoolconfigsettings_forciblyCreateSP"/>
    </m:arg>
    <m:arg name="opcConfigFile">
      <m:property name="oracle_assistants_common_opcconfigsettings_opcConfigFile"/>
    </m:arg>
    <m:arg name="opcWalletLocation">
      <m:property name="oracle_assistants_common_opcconfigsettings_opcWalletLocation"/>
    </m:arg>
    <m:arg name="opcLibPath">
      <m:property name="oracle_assistants_common_rmanconfigsettings_libraryPath"/>
    </m:arg>
    <m:arg name="updateVaultFilesPermission">
      <m:property name="oracle_assistants_common_vaultstorageupdatesettings_updateVaultFilesPermission"/>
    </m:arg>
    <m:arg name="vaultStorageUserID">
      <m:property name="oracle_assistants_common_vaultstorageupdatesettings_vaultStorageUserID"/>
    </m:arg>
    <m:arg name="exascaleVaultUserID">
      <m:property name="oracle_assistants_common_vaultstorageupdatesettings_vaultStorageUserID"/>
    </m:arg>
    <m:arg name="permissionType">
      <m:property name="oracle_assistants_common_vaultstorageupdatesettings_permissionType"/>
    </m:arg>
    <m:arg name="nodeListForInstanceMgmt">
      <m:property name="oracle_assistants_common_instancemgmtsettings_nodeList"/>
    </m:arg>
    <m:arg name="nodeName">
      <m:property name="oracle_assistants_common_instancemgmtsettings_nodeList"/>
    </m:arg>
    <m:arg name="instanceListForInstanceMgmt">
      <m:property name="oracle_assistants_common_instancemgmtsettings_instanceList"/>
    </m:arg>
    <m:arg name="instanceName">
      <m:property name="oracle_assistants_common_instancemgmtsettings_instanceList"/>
    </m:arg>
    <m:arg name="customScripts">
      <m:property name="oracle_assistants_common_customscriptcollection_execute" value="true"/>
    </m:arg>
    <m:arg name="runCVUChecks">
      <m:property name="oracle_assistants_dbca_isRunCvuCheckPeriodically"/>
    </m:arg>
    <m:arg name="copySeed">
      <m:property name="oracle_assistants_dbca_copySeed"/>
    </m:arg>
    <m:arg name="createListener">
      <m:property name="oracle_assistants_dbca_createListener" value="true"/>
    </m:arg>
    <m:arg name="moveDatabaseFiles">
      <m:property name="oracle_assistants_dbca_moveDatabaseFiles"/>
    </m:arg>
    <m:arg name="enableForceLogging">
      <m:property name="oracle_assistants_dbca_enableForceLogging"/>
    </m:arg>
    <m:arg name="updateDBBlockCacheSize">
      <m:property name="oracle_assistants_dbca_updateDBBlockCacheSize"/>
    </m:arg>
    <m:arg name="useWalletForDBCredentials">
      <m:property name="oracle_assistants_dbca_useWalletForDBCredentials"/>
    </m:arg>
    <m:arg name="dbCredentialsWalletLocation">
      <m:property name="oracle_assistants_dbca_dbCredentialsWalletLocation"/>
    </m:arg>
    <m:arg name="skipHARegistration">
      <m:property name="oracle_assistants_dbca_registerWithHA"/>
      <m:value from="true" to="false"/>
      <m:value from="false" to="true"/>
    </m:arg>
    <m:arg name="scriptDest">
      <m:property name="oracle_assistants_dbca_genarateScriptLocation"/>
    </m:arg>
    <m:arg name="datafileJarLocation">
      <m:property name="oracle_assistants_dbca_jarFilePath"/>
    </m:arg>
    <m:arg name="dataFileBackup">
      <m:property name="oracle_assistants_dbca_dataFileBackup"/>
    </m:arg>
    <m:arg name="templateFromCloud">
      <m:property name="oracle_assistants_dbca_cloudTemplate"/>
    </m:arg>
    <m:arg name="uploadToCloud">
      <m:property name="oracle_assistants_dbca_cloudTemplate"/>
    </m:arg>
    <m:arg name="backupTDEWalletAsAutoLogin">
      <m:property name="oracle_assistants_dbca_backupTDEWalletAsAutoLogin"/>
    </m:arg>
    <m:arg name="maintainFileLocations">
      <m:property name="oracle_assistants_dbca_createTemplateWithOFA"/>
      <m:value from="true" to="false"/>
      <m:value from="false" to="true"/>
    </m:arg>
    <m:arg name="cloneTemplate">
      <m:property name="oracle_assistants_dbca_template_isClone"/>
    </m:arg>
    <m:arg name="redoLogFileSize">
      <m:property name="oracle_assistants_dbca_redoLogFileSize"/>
    </m:arg>
    <m:arg name="rmanParallelism">
      <m:property name="oracle_assistants_dbca_rmanParallelism"/>
    </m:arg>
    <m:arg name="maxBackupSetSizeInMB">
      <m:property name="oracle_assistants_dbca_maxBackUpSetSize"/>
    </m:arg>
    <m:arg name="compressBackup">
      <m:property name="oracle_assistants_dbca_compressBackup"/>
    </m:arg>
    <m:arg name="skipDatapatch">
      <m:property name="oracle_assistants_dbca_skipDatapatch"/>
    </m:arg>
    <m:arg name="skipTDESetKeyOperation">
      <m:property name="oracle_assistants_dbca_skipTDESetKeyOperation"/>
    </m:arg>
    <m:arg name="ignoreDatapatchFailure">
      <m:property name="oracle_assistants_dbca_ignoreDatapatchFailure"/>
    </m:arg>
    <m:arg name="internalSkipGIHomeCheck">
      <m:property name="oracle_assistants_dbca_skipGIHomeCheck"/>
    </m:arg>
    <m:arg name="skipSIDExistenceCheck">
      <m:property name="oracle_assistants_dbca_skipSIDExistenceCheck"/>
    </m:arg>
    <m:arg name="skipDBExistenceCheck">
      <m:property name="oracle_assistants_dbca_skipDBExistenceCheck"/>
    </m:arg>
    <m:arg name="skipPasswordComplexityCheck">
      <m:property name="oracle_assistants_dbca_skipEnforcePasswordComplexityCheck"/>
    </m:arg>
    <m:arg name="noOratabEntry">
      <m:property name="oracle_assistants_dbca_noOratabEntry"/>
    </m:arg>
    <m:arg name="enableAutoRestartForDatabase">
      <m:property name="oracle_assistants_dbca_enableAutoRestartForDatabase"/>
    </m:arg>
    <m:arg name="skipORADISMPermissionCheck">
      <m:property name="oracle_assistants_dbca_skipORADISMPermissionCheck"/>
    </m:arg>
    <m:arg name="forceArchiveLogDeletion">
      <m:property name="oracle_assistants_dbca_forceArchiveLogDeletion"/>
    </m:arg>
    <m:arg name="forceDeleteDataBackupSetAndDataCopy">
      <m:property name="oracle_assistants_dbca_forceDeleteDataBackupSetAndDataCopy"/>
    </m:arg>
    <m:arg name="cleanupSourceDBFiles">
      <m:property name="oracle_assistants_dbca_cleanupSourceDBFiles"/>
    </m:arg>
    <m:arg name="useBigFileForTablespace">
      <m:property name="oracle_assistants_dbca_useBigFileAllTbsp"/>
    </m:arg>
    <m:arg name="tdeWalletModeForPDB">
      <m:property name="oracle_assistants_dbca_tdeWalletMode"/>
    </m:arg>
    <m:arg name="checkOnly">
      <m:property name="oracle_assistants_dbca_checkOnly"/>
    </m:arg>
    <m:arg name="ignorePreReqs">
      <m:property name="oracle_assistants_dbca_ignorePreReqs"/>
    </m:arg>
    <m:arg name="revertOnFailure">
      <m:property name="oracle_assistants_dbca_revertOnFailureForPluginOperation"/>
    </m:arg>
    <m:arg name="resume">
      <m:property name="oracle_assistants_dbca_resume"/>
    </m:arg>
    <m:arg name="revert">
      <m:property name="oracle_assistants_dbca_revert"/>
    </m:arg>
    <m:arg name="rmanSectionSizeInGB">
      <m:property name="oracle_assistants_dbca_rmanSectionSizeInGB"/>
    </m:arg>
    <m:arg name="usePilotFlow">
      <m:property name="oracle_assistants_dbca_usePilotFlow"/>
    </m:arg>
    <m:arg name="skipUtlrp">
      <m:property name="oracle_assistants_dbca_skipUtlrp"/>
    </m:arg>
    <m:arg name="skipPdbServiceCreation">
      <m:property name="oracle_assistants_dbca_skipPdbServiceCreation"/>
    </m:arg>
    <m:arg name="skipDatapatchValidation">
      <m:property name="oracle_assistants_dbca_skipDatapatchValidation"/>
    </m:arg>
    <m:arg name="forceDBDeletion">
      <m:property name="oracle_assistants_dbca_forceDBDeletion"/>
    </m:arg>
    <m:arg name="skipArchiveLogModeValidation">
      <m:property name="oracle_assistants_dbca_skipArchiveLogModeValidation"/>
    </m:arg>
    <m:arg name="skipFlashbackValidation">
      <m:property name="oracle_assistants_dbca_skipFlashbackValidation"/>
    </m:arg>
    <m:arg name="skipForceLoggingValidation">
      <m:property name="oracle_assistants_dbca_skipForceLoggingValidation"/>
    </m:arg>
    <m:arg name="doNotEnableTwoStagePatches">
      <m:property name="oracle_assistants_dbca_doNotEnableTwoStagePatches"/>
    </m:arg>
    <m:arg name="enableTwoStagePatches">
      <m:property name="oracle_assistants_dbca_enableTwoStagePatches"/>
    </m:arg>
    <m:arg name="skipStandbyExistenceCheck">
      <m:property name="oracle_assistants_dbca_skipStandbyExistenceCheck"/>
    </m:arg>
    <m:arg name="keepSourceDBServices">
      <m:property name="oracle_assistants_dbca_keepSourceDBServices"/>
    </m:arg>
    <m:arg name="skipPluginNotes">
      <m:property name="oracle_assistants_dbca_skipPluginNotes"/>
    </m:arg>
    <m:arg name="skipPDBs">
      <m:property name="oracle_assistants_dbca_movedb_skipPDBs"/>
      <m:property name="oracle_assistants_dbca_skipPDBs"/>
    </m:arg>
    <m:arg name="skipClosedPDBs">
      <m:property name="oracle_assistants_dbca_movedb_skipClosedPDBs"/>
      <m:property name="oracle_assistants_dbca_skipClosedPDBs"/>
    </m:arg>
    <m:arg name="pdbsToRunDatapatch">
      <m:property name="oracle_assistants_dbca_pdbsToRunDatapatch"/>
    </m:arg>
    <m:arg name="continueWithDBDowntime">
      <m:property name="oracle_assistants_dbca_movedb_continueWithDBDowntime"/>
    </m:arg>
    <m:arg name="drainTimeoutInSeconds">
      <m:property name="oracle_assistants_dbca_movedb_drainTimeoutInSeconds"/>
    </m:arg>
    <m:arg name="nonRolling">
      <m:property name="oracle_assistants_dbca_movedb_nonRolling"/>
    </m:arg>
    <m:arg name="filePathsToCopy">
      <m:property name="oracle_assistants_dbca_movedb_filePathsToCopy"/>
    </m:arg>
    <m:arg name="directoryPathsToCopy">
      <m:property name="oracle_assistants_dbca_movedb_directoryPathsToCopy"/>
    </m:arg>
    <m:arg name="postMoveScripts">
      <m:property name="oracle_assistants_dbca_movedb_postMoveScripts"/>
    </m:arg>
    <m:arg name="postRollbackScripts">
      <m:property name="oracle_assistants_dbca_movedb_postRollbackScripts"/>
    </m:arg>
    <m:arg name="nodeListForMove">
      <m:property name="oracle_assistants_dbca_movedb_nodeListForMove"/>
    </m:arg>
    <m:arg name="listenersToMove">
      <m:property name="oracle_assistants_dbca_movedb_listenersToMove"/>
    </m:arg>
    <m:arg name="sqlnetConfigPreference">
      <m:property name="oracle_assistants_dbca_movedb_sqlnetConfigPreference"/>
    </m:arg>
    <m:arg name="ldapConfigPreference">
      <m:property name="oracle_assistants_dbca_movedb_ldapConfigPreference"/>
    </m:arg>
    <m:arg name="errorOnMissingPatches">
      <m:property name="oracle_assistants_dbca_movedb_errorOnMissingPatches"/>
    </m:arg>
    <m:arg name="exceptionPatchList">
      <m:property name="oracle_assistants_dbca_movedb_exceptionPatchList"/>
    </m:arg>
    <m:arg name="skipMissingPatchValidation">
      <m:property name="oracle_assistants_dbca_movedb_skipMissingPatchValidation"/>
    </m:arg>
    <m:arg name="skipStandbyRUCheck">
      <m:property name="oracle_assistants_dbca_movedb_skipStandbyRUCheck"/>
    </m:arg>
    <m:arg name="continueWithRolling">
      <m:property name="oracle_assistants_dbca_movedb_continueWithRolling"/>
    </m:arg>
    <m:arg name="upgradeTimezone">
      <m:property name="oracle_assistants_dbca_movedb_upgradeTimezone"/>
    </m:arg>
    <m:arg name="targetEnableTwoStagePatches">
      <m:property name="oracle_assistants_dbca_movedb_targetEnableTwoStagePatches"/>
    </m:arg>
    <m:arg name="primaryDBConnectionString">
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_primaryDBConnectionString"/>
      <m:property name="oracle_assistants_dbca_sourceDBSettings.oracle_assistants_common_dbsettings_sourceDB"/>
    </m:arg>
    <m:arg name="primaryDBUniqueName">
      <m:property name="oracle_assistants_dbca_sourceDBSettings.oracle_assistants_common_dbsettings_sourceDB"/>
    </m:arg>
    <m:arg name="createAsStandby">
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_createAsStandby"/>
    </m:arg>
    <m:arg name="standbyBlobFileLocFromPrimaryDB">
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_blobFilePath"/>
    </m:arg>
    <m:arg name="passwordFileFromPrimaryDB">
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_passwordFilePath"/>
    </m:arg>
    <m:arg name="primaryDBTdeWallet">
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_sourceDBTDEWalletPath"/>
    </m:arg>
    <m:arg name="standbyDBInfoJsonLocation">
      <m:property name="oracle_assistants_dbca_standbyDBInfoJsonLocation"/>
    </m:arg>
    <m:arg name="standbyDBConfigType">
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_standbyDBConfigType"/>
      <m:value from="SI" to=""/>
      <m:value from="RAC" to="RAC"/>
      <m:value from="RACONENODE" to="RACONENODE"/>
    </m:arg>
    <m:arg name="standbyDBSID">
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_sid"/>
    </m:arg>
    <m:arg name="sourceDBConnectionString">
      <m:property name="oracle_assistants_dbca_SnapshotDBSettings_srcDBConnectionString"/>
      <m:property name="oracle_assistants_dbca_sourceDBSettings.oracle_assistants_common_dbsettings_sourceDB"/>
    </m:arg>
    <m:arg name="acfsMountpoint">
      <m:property name="oracle_assistants_dbca_SnapshotDBSettings_acfsMountpoint"/>
    </m:arg>
    <m:arg name="snapShotName">
      <m:property name="oracle_assistants_dbca_SnapshotDBSettings_snapshotName"/>
    </m:arg>
    <m:arg name="srcDBSYSDBAUserName">
      <m:property name="oracle_assistants_dbca_SnapshotDBSettings_srcDBSYSUserName"/>
    </m:arg>
    <!-- The connect details of the standby and the primary: their aliases in the duplicate settings. -->
    <m:arg name="standbyDBUniqueName">
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_standbyTNSAliasSettings.oracle_assistants_dbca_tnsaliassettings_connectStringDBUniqueName"/>
    </m:arg>
    <m:arg name="standbyDBDomain">
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_standbyTNSAliasSettings.oracle_assistants_dbca_tnsaliassettings_connectStringDBDomain"/>
    </m:arg>
    <m:arg name="standbyServiceName">
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_standbyTNSAliasSettings.oracle_assistants_dbca_tnsaliassettings_connectStringServiceName"/>
    </m:arg>
    <m:arg name="standbyHostName">
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_standbyTNSAliasSettings.oracle_assistants_dbca_tnsaliassettings_connectStringIPAddresses"/>
    </m:arg>
    <m:arg name="standbyScanName">
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_standbyTNSAliasSettings.oracle_assistants_dbca_tnsaliassettings_connectStringIPAddresses"/>
    </m:arg>
    <m:arg name="standbyListenerPort">
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_standbyTNSAliasSettings.oracle_assistants_dbca_tnsaliassettings_connectStringPortNumber"/>
    </m:arg>
    <m:arg name="standbyScanPort">
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_standbyTNSAliasSettings.oracle_assistants_dbca_tnsaliassettings_connectStringPortNumber"/>
    </m:arg>
    <m:arg name="primaryHostName">
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_primaryTNSAliasSettings.oracle_assistants_dbca_tnsaliassettings_connectStringIPAddresses"/>
    </m:arg>
    <m:arg name="primaryScanName">
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_primaryTNSAliasSettings.oracle_assistants_dbca_tnsaliassettings_connectStringIPAddresses"/>
    </m:arg>
    <m:arg name="primaryDBListenerName">
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_primaryTNSAliasSettings.oracle_assistants_dbca_tnsaliassettings_listener.oracle_assistants_common_listenersettings_listenerName"/>
    </m:arg>
    <m:arg name="primaryListenerPort">
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_primaryTNSAliasSettings.oracle_assistants_dbca_tnsaliassettings_connectStringPortNumber"/>
    </m:arg>
    <m:arg name="primaryScanPort">
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_primaryTNSAliasSettings.oracle_assistants_dbca_tnsaliassettings_connectStringPortNumber"/>
    </m:arg>
    <m:arg name="observerID">
      <m:property name="oracle_assistants_dbca_dgconfigsettings_observerID"/>
    </m:arg>
    <m:arg name="dgTNSNamesoraFilePath">
      <m:property name="oracle_assistants_dbca_dgconfigsettings_tnsAliasFilePath"/>
    </m:arg>
    <m:arg name="dgProtectionMode">
      <m:property name="oracle_assistants_dbca_dgconfigsettings_dgProtectionMode"/>
    </m:arg>
    <m:arg name="standbyTransportMode">
      <m:property name="oracle_assistants_dbca_dgconfigsettings_standbyTransportMode"/>
    </m:arg>
    <m:arg name="enableDGDebug">
      <m:property name="oracle_assistants_dbca_dgconfigsettings_enableDGDebug"/>
    </m:arg>
    <m:arg name="targetStandbyDBUniqueName">
      <m:property name="oracle_assistants_dbca_dgconfigsettings_targetStandbyDBUniqueName"/>
    </m:arg>
    <m:arg name="configureActiveDG">
      <m:property name="oracle_assistants_dbca_dgconfigsettings_configureActiveDG"/>
    </m:arg>
    <m:arg name="standbyType">
      <m:property name="oracle_assistants_dbca_dgconfigsettings_standbyType"/>
      <m:value from="PHYSICAL" to="PHYSICAL_STANDBY"/>
      <m:value from="SNAPSHOT" to="SNAPSHOT_STANDBY"/>
    </m:arg>
    <m:arg name="skipCustomPDBServiceCreationOnStandby">
      <m:property name="oracle_assistants_dbca_dgconfigsettings_skipCustomPDBServiceCreationOnStandby"/>
    </m:arg>
    <m:arg name="configureTCPS">
      <m:property name="oracle_assistants_dbca_dgconfigsettings_configureTCPSConnection"/>
    </m:arg>
    <m:arg name="trueCacheBlobFromSourceDB">
      <m:property name="oracle_assistants_dbca_trueCacheBlobFromSourceDB"/>
    </m:arg>
    <m:arg name="trueCacheConnectString">
      <m:property name="oracle_assistants_dbca_trueCacheConnectString"/>
    </m:arg>
    <m:arg name="trueCacheBlobLocation">
      <m:property name="oracle_assistants_dbca_trueCacheBlobLocation"/>
    </m:arg>
    <m:arg name="serviceName">
      <m:property name="oracle_assistants_dbca_serviceName"/>
    </m:arg>
    <m:arg name="trueCacheServiceName">
      <m:property name="oracle_assistants_dbca_trueCacheServiceName"/>
      <m:property name="oracle_assistants_dbca_truecacheconfigSettings_trueCacheServiceName"/>
    </m:arg>
    <m:arg name="passwordFileFromSourceDB">
      <m:property name="oracle_assistants_dbca_passwordFileFromSourceDB"/>
    </m:arg>
    <m:arg name="tdeWalletFromSourceDB">
      <m:property name="oracle_assistants_dbca_tdeWalletFromSourceDB"/>
    </m:arg>
    <m:arg name="runOnPrimaryCompleted">
      <m:property name="oracle_assistants_common_tdeconfig_runOnPrimaryCompleted"/>
    </m:arg>
    <m:arg name="runOnStandbyCompleted">
      <m:property name="oracle_assistants_common_tdeconfig_runOnStandbyCompleted"/>
    </m:arg>
    <m:arg name="exportTDEKeys">
      <m:property name="oracle_assistants_common_tdeconfig_exportTDEKeys"/>
    </m:arg>
    <m:arg name="tdeKeysFilePath">
      <m:property name="oracle_assistants_common_tdeconfig_exportedTDEKeysLocation"/>
    </m:arg>
    <m:arg name="tdeKMSKeyVersionOCID">
      <m:property name="oracle_assistants_common_tdeconfig_tdeKMSKeyVersionOCID"/>
    </m:arg>
    <m:arg name="tdeMasterKeyID">
      <m:property name="oracle_assistants_common_tdeconfig_tdeMasterKeyID"/>
    </m:arg>
    <m:arg name="pdbKMSKeyVersionOCID">
      <m:property name="oracle_assistants_common_tdeconfig_pdbKMSKeyVersionOCID"/>
    </m:arg>
    <m:arg name="useCDBMasterKeyForPDB">
      <m:property name="oracle_assistants_common_tdeconfig_useCDBMasterKeyForPDB"/>
    </m:arg>
    <m:arg name="kmsTdeCliCustomAuthenticationArgs">
      <m:property name="oracle_assistants_common_tdeconfig_kmsTdeCliCustomAuthenticationArgs"/>
    </m:arg>
    <m:arg name="createTDESepsWallet">
      <m:property name="oracle_assistants_common_tdeconfig_createTDESepsWallet"/>
    </m:arg>
    <m:arg name="okvWalletName">
      <m:property name="oracle_assistants_common_okvconfig_okvWalletName"/>
    </m:arg>
    <m:arg name="okvHomeLocation">
      <m:property name="oracle_assistants_common_okvconfig_okvHomeLocation"/>
    </m:arg>
    <m:arg name="importKeysFromOKVWallet">
      <m:property name="oracle_assistants_common_okvconfig_importKeysFromOKVWallet"/>
    </m:arg>
    <m:arg name="tablespaces">
      <m:property name="oracle_assistants_dbca_managedatasettings_tablespaces"/>
    </m:arg>
    <m:arg name="schemas">
      <m:property name="oracle_assistants_dbca_managedatasettings_schemas"/>
    </m:arg>
    <m:arg name="dumpFilesLocation">
      <m:property name="oracle_assistants_dbca_managedatasettings_dumpFilesLocation"/>
    </m:arg>
    <m:arg name="dumpFilePath">
      <m:property name="oracle_assistants_dbca_managedatasettings_dumpFilesLocation"/>
    </m:arg>
    <m:arg name="prepareForRefresh">
      <m:property name="oracle_assistants_dbca_managedatasettings_isPrepareForRefresh"/>
    </m:arg>
    <m:arg name="refresh">
      <m:property name="oracle_assistants_dbca_managedatasettings_isRefresh"/>
    </m:arg>
    <m:arg name="completeAfterRefresh">
      <m:property name="oracle_assistants_dbca_managedatasettings_isCompleteAfterRefresh"/>
    </m:arg>
    <m:arg name="keepDataInRWMode">
      <m:property name="oracle_assistants_dbca_managedatasettings_isKeepDataInRWMode"/>
    </m:arg>
    <m:arg name="csiNumber">
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_csiNumber"/>
    </m:arg>
    <m:arg name="ssoUserName">
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_ssoUserName"/>
    </m:arg>
    <m:arg name="rotateKey">
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_rotateKey"/>
    </m:arg>
    <m:arg name="replaceCSI">
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_replaceCSI"/>
    </m:arg>
    <m:arg name="showDetails">
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_showDetails"/>
    </m:arg>
    <m:arg name="excludeInstalledPatches">
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_excludeInstalledPatches"/>
    </m:arg>
    <m:arg name="additionalPatches">
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_additionalPatches"/>
    </m:arg>
    <m:arg name="applyFrequency">
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_applyFrequency"/>
    </m:arg>
    <m:arg name="goldImageDownloadLocation">
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_goldImageDownloadLocation"/>
    </m:arg>
    <m:arg name="recommendationLevel">
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_recommendationLevel"/>
    </m:arg>
    <m:arg name="recommendationArea">
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_recommendationArea"/>
    </m:arg>
    <m:arg name="proxyPort">
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_proxyPort"/>
    </m:arg>
    <m:arg name="proxyServer">
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_proxyServer"/>
    </m:arg>
    <m:arg name="proxyUserName">
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_proxyUserName"/>
    </m:arg>
    <m:arg name="requestID">
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_requestID"/>
    </m:arg>
    <m:arg name="updateLag">
      <m:property name="oracle_assistants_dbca_managepatchesconfigsettings_updateLag"/>
      <m:value from="LATEST" to="LATEST"/>
      <m:value from="LATEST-1" to="LATEST_1"/>
      <m:value from="LATEST-2" to="LATEST_2"/>
    </m:arg>
    <m:arg name="targetClusterGUID">
      <m:property name="oracle_assistants_dbca_snapshotclonesettings_targetClusterGUID"/>
    </m:arg>
    <m:arg name="targetClusterName">
      <m:property name="oracle_assistants_dbca_snapshotclonesettings_targetClusterName"/>
    </m:arg>
    <m:arg name="targetDBUniqueName">
      <m:property name="oracle_assistants_dbca_snapshotclonesettings_targetDBUniqueName"/>
    </m:arg>
    <m:arg name="cdbSnapshotName">
      <m:property name="oracle_assistants_dbca_snapshotclonesettings_cdbSnapshotName"/>
    </m:arg>
    <m:arg name="backupSetLocation">
      <m:property name="oracle_assistants_dbca_snapshotclonesettings_backupSetLocation"/>
    </m:arg>
    <m:arg name="skipSnapshotOperation">
      <m:property name="oracle_assistants_dbca_snapshotclonesettings_skipSnapshotOperation"/>
    </m:arg>
    <m:arg name="scnValue">
      <m:property name="oracle_assistants_dbca_snapshotclonesettings_scnValue"/>
    </m:arg>
    <m:arg name="cdbSnapshotLocation">
      <m:property name="oracle_assistants_dbca_snapshotclonesettings_snapshotLocation"/>
    </m:arg>
    <m:arg name="blobFileLocation">
      <m:property name="oracle_assistants_dbca_snapshotclonesettings_blobFilePath"/>
      <m:property name="oracle_assistants_dbca_duplicatedbsettings_blobFilePath"/>
    </m:arg>
  </m:map>
</xsl:stylesheet>
