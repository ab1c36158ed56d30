/*
 * Supplies command-line help text for the ar_XB locale as a fixed table of key/value pairs, which
 * the standard ResourceBundle lookup reads through getContents. Each key is an option or command
 * name prefixed with "application.commandline.cmdhelp.", and each value is the help string shown
 * for it. Most values are English text in square brackets, wrapped in Unicode direction controls:
 * U+200F (right-to-left mark), U+202E (right-to-left override) and U+202C (pop directional
 * formatting). Under those controls a bidi-aware display lays the inner text out right to left. No
 * state changes after class loading; the table is only read.
 */
package oracle.assistants.dbca.resource;

import java.util.ListResourceBundle;

/**
 * Gets all of its lookup behaviour from ListResourceBundle. On the first key request, the
 * superclass calls getContents once and copies every row into its own hash table; later requests
 * are served from that table. A key missing here is then searched for in the parent bundles that
 * ResourceBundle.getBundle links for this locale. getString throws MissingResourceException only
 * when no bundle in that chain has the key. Any key or value that is null makes that first table
 * build throw NullPointerException.
 */
public class DBCACLIHelpResourceBundle_ar_XB extends ListResourceBundle {
  final static Object[][] mesgKey = { { "application.commandline.cmdhelp.silent",
                                        "[\u200F\u202E- This flag allows you to carry on configuration in silent mode.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.responseFile",
                                        "[\u200F\u202E- <Fully qualified path for a response file>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.deinstall",
                                        "[\u200F\u202E- Deconfigure a database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.ignorePreReqs",
                                        "[\u200F\u202E- Ignore prerequisite checks for current operation.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.jreLoc",
                                        "[\u200F\u202E- Path where Java Runtime Environment is installed..\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.executePrereqs",
                                        "[\u200F\u202E- Command to execute prerequisite checks.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createDatabase",
                                        "[\u200F\u202E- Command to Create a database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createPluggableDatabase",
                                        "[\u200F\u202E- Command to Create a pluggable database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.addInstance",
                                        "[\u200F\u202E- Command to Add an instance to an admin managed cluster database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.unplugDatabase",
                                        "[\u200F\u202E- Command to Unplug a pluggable database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.configureDatabase",
                                        "[\u200F\u202E- Command to Configure a database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.queryDatabase",
                                        "[\u200F\u202E- Command to query a database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.generateScripts",
                                        "[\u200F\u202E- Command to Generate scripts which can be used to create database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createTemplateFromDB",
                                        "[\u200F\u202E- Command to Create a template from an existing database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createTemplateFromTemplate",
                                        "[\u200F\u202E- Command to Create a template from an existing template.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.deleteTemplate",
                                        "[\u200F\u202E- Command to delete a template.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createCloneTemplate",
                                        "[\u200F\u202E- Command to Create a clone template from an existing database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.configurePluggableDatabase",
                                        "[\u200F\u202E- Command to Configure a pluggable database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.deleteInstance",
                                        "[\u200F\u202E- Command to Delete an instance from an admin managed cluster database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.deletePluggableDatabase",
                                        "[\u200F\u202E- Command to Delete a pluggable database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.deleteDatabase",
                                        "[\u200F\u202E- Command to Delete a database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createDuplicateDB",
                                        "[\u200F\u202E- Command to Duplicate a database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createSnapshotDB",
                                        "[\u200F\u202E- Command to Create a Snapshot database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.relocatePDB",
                                        "[\u200F\u202E- Command to Relocate a pluggable database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.convertToRAC",
                                        "[\u200F\u202E- Command to Convert single instance database to one node RAC database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.deletePDBSnapshot",
                                        "[\u200F\u202E- Command to delete PDB Snapshot.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createTrueCache",
                                        "[\u200F\u202E- Command to Create True Cache for a database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.templateName",
                                        "[\u200F\u202E<Specify an existing template in default location or the complete template path for DB Creation or provide a new template name for template creation>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.sourceTemplateName",
                                        "[\u200F\u202E<Name of an existing template in default location or the complete template path>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.cloneTemplate",
                                        "[\u200F\u202EThis is to indicate that the template is of type clone.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.gdbName",
                                        "[\u200F\u202E<Global database name>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.sid",
                                        "[\u200F\u202E<Database system identifier>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createAsContainerDatabase",
                                        "[\u200F\u202E<true | false>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.numberOfPDBs",
                                        "[\u200F\u202E<Number of pluggable databases to be created, default is 0>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pdbName",
                                        "[\u200F\u202E<Pluggable database name>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.remotePDBName",
                                        "[\u200F\u202E<Name of the pluggable database to clone/relocate>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.remoteDBConnString",
                                        "[\u200F\u202E<EZCONNECT string to connect to Source database for example \"host:port/servicename\">\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pdbOpenMode",
                                        "<MOUNTED|READ_ONLY|READ_WRITE>" }
                                    , { "application.commandline.cmdhelp.createAsRefreshablePDB",
                                        "[\u200F\u202E<true/false> Specify true to create the pluggable database as a refreshable PDB.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.preparePDBForUpgrade",
                                        "[\u200F\u202E<true/false> Specify true to prepare for upgrade, the pluggable database to be relocated.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.refreshMode",
                                        "[\u200F\u202E<AUTO|MANUAL> Specify the refresh mode of the pluggable database.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.refreshInterval",
                                        "[\u200F\u202E<Specify time interval in minutes to perform automatic refresh of the PDB.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.dbLinkName",
                                        "[\u200F\u202E<Name of the database link that connects to the remote CDB.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.dbLinkUsername",
                                        "[\u200F\u202E<Common user of a remote CDB, used by database link to connect to remote CDB.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.dbLinkUserPassword",
                                        "[\u200F\u202E<Common user password of a remote CDB, used by database link to connect to remote CDB.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.remoteDBSYSDBAUserName",
                                        "[\u200F\u202E<User name with SYSDBA privileges of remote database>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.remoteDBSYSDBAUserPassword",
                                        "[\u200F\u202E<Password for remoteDBSYSDBAUserName user of remote database.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.sysPassword",
                                        "[\u200F\u202E<SYS user password>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.systemPassword",
                                        "[\u200F\u202E<SYSTEM user password>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.remoteDBSYSPassword:",
                                        "[\u200F\u202E<SYS user password for remote or primary database.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.emConfiguration",
                                        "<CENTRAL | NONE>" }
                                    , { "application.commandline.cmdhelp.dbsnmpPassword",
                                        "[\u200F\u202E<DBSNMP user password>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.omsHost",
                                        "[\u200F\u202E<EM management server host name>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.omsPort",
                                        "[\u200F\u202E<EM management server port number>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.emUser",
                                        "[\u200F\u202E<EM Admin username to add or modify targets>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.emPassword",
                                        "[\u200F\u202E<EM Admin user password>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.dvConfiguration",
                                        "[\u200F\u202E<true | false> Specify true to configure and enable database vault.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.dvUserName",
                                        "[\u200F\u202E<Specify database vault owner user name>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.dvUserPassword",
                                        "[\u200F\u202E<Specify database vault owner password>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.dvAccountManagerName",
                                        "[\u200F\u202E<Specify separate database vault account manager>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.dvAccountManagerPassword",
                                        "[\u200F\u202E<Specify database vault account manager password>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.olsConfiguration",
                                        "[\u200F\u202E<true | false> Specify true to configure and enable Oracle Label Security.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.configureWithOID",
                                        "[\u200F\u202EThis flag configures Oracle Label Security with OID.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.datafileDestination",
                                        "[\u200F\u202E<Destination directory for all database files>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pmemFSName",
                                        "[\u200F\u202E<PMEM File Store Name>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pmemFSSizeDefinition",
                                        "[\u200F\u202E<PMEM File Store Size Definition. Specify value string like InitialSize:ExtendSize:MaxSize E.G: -pmemFSSizeDefinition 8GB:16GB:100GB or -pmemFSSizeDefinition 2TB:8TB:UNLIMITED>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pmemMountPointPath",
                                        "[\u200F\u202E<Mounted PMEM File Store mount location>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.acfsMountpoint",
                                        "[\u200F\u202E<ACFS mount point path of the source db where datafiles are stored>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.redoLogFileDestination",
                                        "[\u200F\u202E<Destination directory for redo log files>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.datafileNames",
                                        "[\u200F\u202E<A text file containing database objects such as controlfiles, tablespaces, redo log files and spfile to their corresponding raw device file names mappings in name=value format>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.redoLogFileSize",
                                        "[\u200F\u202E<Size of each redo log file in MB>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.recoveryAreaDestination",
                                        "[\u200F\u202E<Destination directory for all recovery files. Specify \"NONE\" for disabling Fast Recovery Area>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.recoveryAreaSize",
                                        "[\u200F\u202E<Fast Recovery Area Size in MB>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.datafileJarLocation",
                                        "[\u200F\u202E<For database creation, pass the absolute path of the datafile backup and for template creation, pass the directory to place the datafile backup>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.storageType",
                                        "< FS | ASM | EXASCALE | PMEMFS>" }
                                    , { "application.commandline.cmdhelp.asmsnmpPassword",
                                        "[\u200F\u202E<ASMSNMP password for ASM monitoring>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.diskGroupName",
                                        "[\u200F\u202E<Database area disk group name>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.recoveryGroupName",
                                        "[\u200F\u202E<Recovery area disk group name>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.characterSet",
                                        "[\u200F\u202E<Character set for the database>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.nationalCharacterSet",
                                        "[\u200F\u202E<National character set for the database>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.registerWithDirService",
                                        "[\u200F\u202E<true | false>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.dirServiceUserName",
                                        "[\u200F\u202E<User name for directory service>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.dirServiceUser",
                                        "[\u200F\u202E<SamAccountName in case of configuring Active Directory>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.dirServiceCertificatePath",
                                        "[\u200F\u202E<Path to the certificate file to use when configuring SSL between database and directory service>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.ldapDirectoryAccessType",
                                        "<PASSWORD | SSL>" }
                                    , { "application.commandline.cmdhelp.useSYSAuthForLDAPAccess",
                                        "[\u200F\u202E<true | false>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.dirServicePassword",
                                        "[\u200F\u202E<Password for directory service>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.walletPassword",
                                        "[\u200F\u202E<Password for database wallet>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.databaseCN",
                                        "[\u200F\u202E<Database common name>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.listeners",
                                        "[\u200F\u202E<A comma separated list of listeners that the database can be configured with>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.variablesFile",
                                        "[\u200F\u202E<File name of the name=value pairs for location variables in the template>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.variables",
                                        "[\u200F\u202E<Comma separated list of name=value pairs of location variables>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.initParams",
                                        "[\u200F\u202E<Comma separated list of name=value pairs>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pdbInitParams",
                                        "[\u200F\u202E<Specify pdb specific init params.Comma separated list of name=value pairs>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.initParamsEscapeChar",
                                        "[\u200F\u202E<Specify escape character for comma when a specific initParam has multiple values.If the escape character is not specified backslash is the default escape character>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.sampleSchema",
                                        "[\u200F\u202E<true | false>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.memoryPercentage",
                                        "[\u200F\u202E<Percentage of physical memory for oracle database>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.automaticMemoryManagement",
                                        "[\u200F\u202E<true | false>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.totalMemory",
                                        "[\u200F\u202E<Memory allocated for Oracle in MB>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.databaseType",
                                        "<MULTIPURPOSE | DATA_WAREHOUSING | OLTP>" }
                                    , { "application.commandline.cmdhelp.enableArchive",
                                        "[\u200F\u202E<true | false> Specify true to enable archive>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.archiveLogMode",
                                        "[\u200F\u202E<AUTO|MANUAL , the default is Automatic archiving>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.archiveLogDest",
                                        "[\u200F\u202E<Specify archive log destinations separated by comma. If archive log destination is not specified, fast recovery area location will be used for archive log files.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.enableForceLogging",
                                        "[\u200F\u202E<<true | false> Specify true to enable force logging at database level.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.skipDatapatch",
                                        "[\u200F\u202E<Flag to skip the datapatch run>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.skipPdbServiceCreation",
                                        "[\u200F\u202E<Flag to skip the Pluggable Database service creation>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pdbServiceName",
                                        "[\u200F\u202ESpecify the name of the PDB service to be created.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pdbReadOnlyServiceName",
                                        "[\u200F\u202ESpecify the name of the PDB read-only service to be created on Data Guard configuration.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.ignoreDatapatchFailure",
                                        "[\u200F\u202E<<true | false> Specify true to ignore failure in datapatch execution.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.enableAutoRestartForDatabase",
                                        "[\u200F\u202E<<true | false> Specify true to enable auto restart for database.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.databaseConfigType",
                                        "<SINGLE | RAC | RACONENODE | SEHA>" }
                                    , { "application.commandline.cmdhelp.customScripts",
                                        "[\u200F\u202E<A comma separated list of SQL scripts to be run post db creation. The scripts are run in order they are listed>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.RACOneNodeServiceName",
                                        "[\u200F\u202E<Service name for the service to be created for RAC One Node database. This option is mandatory when the databaseConfigType is RACONENODE>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.SEHAServiceName",
                                        "[\u200F\u202E<Service name for the service to be created for Standard Edition High Availability (SEHA) database. This option is mandatory when the databaseConfigType is SEHA>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.policyManaged",
                                        "[\u200F\u202E<Policy managed database, default option is Admin managed database>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.adminManaged",
                                        "[\u200F\u202E<Admin managed database, this is default option>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.managementPolicy",
                                        "[\u200F\u202E<AUTOMATIC | RANK> Database management Policy, default value is AUTOMATIC\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createServerPool",
                                        "[\u200F\u202E<Create a new server pool, which will be used by the database>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.forceServerPoolCreation",
                                        "[\u200F\u202E<To create server pool by force when adequate free servers are not available. This may affect the database which is already in running mode>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.serverPoolName",
                                        "[\u200F\u202E<Specify the single server pool name in case of create server pool or comma separated list in case of existing server pools>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.cardinality",
                                        "[\u200F\u202E<Specify the cardinality of the new server pool that is to be created, default is the number of qualified nodes>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.runCVUChecks",
                                        "[\u200F\u202E<Specify \"true\" in order to run Cluster Verification Utility checks periodically for RAC databases.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pdbAdminPassword",
                                        "[\u200F\u202E<PDB Administrator user Password, required only while creating new PDB>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.emExpressPort",
                                        "[\u200F\u202E<EM database express port number. Generally used during createDatabase>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.nodelist",
                                        "[\u200F\u202E<Node names separated by comma for the database>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.sehaNodeList",
                                        "[\u200F\u202E<Node names separated by comma for the Standard Edition High Availability database>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.nodeName",
                                        "[\u200F\u202E<Node name of the new instance that has to be added or existing instance that has to be removed>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.sourceDB",
                                        "[\u200F\u202E<Database unique name for RAC database or SID for Single Instance database>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.forceArchiveLogDeletion",
                                        "[\u200F\u202E<To delete archive logs of a database>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.forceDeleteDataBackupSetAndDataCopy",
                                        "[\u200F\u202E<To delete data backupset and data copy of a database>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.instanceName",
                                        "[\u200F\u202E<Name of an Instance to add or delete>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.sysDBAUserName",
                                        "[\u200F\u202E<User name  with SYSDBA privileges>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.sysDBAPassword",
                                        "[\u200F\u202E<Password for sysDBAUserName user name>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.srcDBSYSDBAUserName",
                                        "[\u200F\u202E<User name  with SYSDBA privileges of source db>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.srcDBSYSDBAUserPassword",
                                        "[\u200F\u202E<Password for srcDBSYSUserName user of source db>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.updateDirService",
                                        "[\u200F\u202E<true | false>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pdbArchiveFile",
                                        "[\u200F\u202E<Absolute file path and name for PDB Archive file. Optional field during CreatePluggableDatabase/UnplugDatabase>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pdbBackUpfile",
                                        "[\u200F\u202E<Absolute file path and name for PDB backup file, required when archive type is RMAN (specify comma separated paths if there are multiple backups when creating PDB).>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pdbMetadataFile",
                                        "[\u200F\u202E<Absolute file path and name for PDB metadata file, required when archive type is RMAN or NONE. Optional field during CreatePluggableDatabase/UnplugDatabase>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.workArea",
                                        "[\u200F\u202E<Specify a location which can be used to unzip PDB archive files (required when createPDBFrom is FILEARCHIVE)>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.archiveType",
                                        "[\u200F\u202E<TAR | RMAN | NONE> Optional field during UnplugDatabase.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.unregisterWithDirService",
                                        "[\u200F\u202E<true | false>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.regenerateDBPassword",
                                        "[\u200F\u202E<true | false>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.addDBOption",
                                        "[\u200F\u202E<Specify any of the following DB Options as a comma separated list: JSERVER | ORACLE_TEXT | CWMLITE | SPATIAL | OMS | DV>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.scriptDest",
                                        "[\u200F\u202E<Destination for all the scriptfiles>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.maintainFileLocations",
                                        "[\u200F\u202E<true | false>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.connectionString",
                                        "[\u200F\u202E<EZCONNECT string to connect to remote database for example \"host:port/servicename\">\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.sourceSID",
                                        "[\u200F\u202E<Database unique name for RAC database and SID for Single Instance database>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.maxBackupSetSizeInMB",
                                        "[\u200F\u202E<Maximum backup set size in MB>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.rmanParallelism",
                                        "[\u200F\u202E<Parallelism value>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.dataFileBackup",
                                        "[\u200F\u202E<true | false> When \"false\" is passed create clone template without data file backup. Default value is true.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createAsClone",
                                        "[\u200F\u202E<true | false> Create PDB as clone. When \"true\" is passed a new PDB GUID is generated for the plugged PDB\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.relocateAvailabilityType",
                                        "[\u200F\u202ESpecify MAX|NORMAL availability to enable the listener connection forwarding\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createFromRemotePDB",
                                        "[\u200F\u202E<Create a pluggable database from Remote PDB clone operation.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createPDBFrom",
                                        "<DEFAULT | FILEARCHIVE | RMANBACKUP | USINGXML | PDB>" }
                                    , { "application.commandline.cmdhelp.pdbAdminUserName",
                                        "[\u200F\u202E<PDB Administrator user name, required only while creating new PDB>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createNewPDBAdminUser",
                                        "[\u200F\u202E<Specify this argument if a new PDB Administrator user needs to be created after plugging in PDB from Archive or File Set>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.sourceFileNameConvert",
                                        "[\u200F\u202E<This clause specifies how to locate files listed in PDB XML metadata file>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.fileNameConvert",
                                        "[\u200F\u202E<This clause specifies how to generate names of files>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.copyPDBFiles",
                                        "[\u200F\u202E<true | false>  Specify true if PDB datafiles need to be copied\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pdbDatafileDestination",
                                        "[\u200F\u202E<PDB datafile area>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.useMetaDataFileLocation",
                                        "[\u200F\u202E<true | false>  Specify true if datafile path defined in metadata file within PDB archive file is to be used while extracting datafiles.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.lbacsysPassword",
                                        "[\u200F\u202E<LBACSYS user Password is required for configuring OLS with directory service>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createUserTableSpace",
                                        "[\u200F\u202E<true | false>  Specify true if a default user tablespace need to be created in new PDB.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.primaryDBConnectionString",
                                        "[\u200F\u202E<EZCONNECT string to connect to primary database for example \"host:port/servicename\">\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.sourceDBConnectionString",
                                        "[\u200F\u202E<EZCONNECT string to connect to Source database for example \"host:port/servicename\">\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createAsStandby",
                                        "[\u200F\u202E<Option to create a standby database>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createCDBSnapshotClone",
                                        "[\u200F\u202E<Option to create a cdb snapshot clone database>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.configureStandby",
                                        "[\u200F\u202E<Option to configure a standby database for Data Guard setup>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.standbyBlobFileLocFromPrimaryDB",
                                        "[\u200F\u202E<Specify the location of primary database blob file>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.passwordFileFromPrimaryDB",
                                        "[\u200F\u202E<Specify the password file location of primary database>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.rmanSectionSizeInGB",
                                        "[\u200F\u202E<Specify value in GB for rmanSectionSize for RMAN Restore >\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.dbUniqueName",
                                        "[\u200F\u202E<db_unique_name for standby db>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createListener",
                                        "[\u200F\u202E<Create a new listener to register your database. Specify in format, LISTENER_NAME:PORT>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.useOMF",
                                        "[\u200F\u202E<true | false> Specify true to use Oracle-Managed Files.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.dbOptions",
                                        "[\u200F\u202E<A comma separated list of name:value pairs with database options to enable/disable. For example JSERVER:true,DV:false>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pdbOptions",
                                        "[\u200F\u202E<A comma separated list of name:value pairs with database options to enable/disable. For example JSERVER:true,DV:false>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.useBigFileForTablespace",
                                        "[\u200F\u202E<true | false> Specify true to enable bigfile property to all database tablespace or a comma separated list of <tablespace name>:<true/false> pairs to enable/disable database tablespace bigfile property. For example <SYSTEM:false,SYSAUX:false,USERS:true>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.oracleHomeUserName",
                                        "[\u200F\u202E<Specify Oracle home User Name>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.oracleHomeUserPassword",
                                        "[\u200F\u202E<Specify Oracle home User Password>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.useWalletForDBCredentials",
                                        "[\u200F\u202E<true | false> Specify true to load database credentials from wallet\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.dbCredentialsWalletLocation",
                                        "[\u200F\u202E<Path of the directory containing the wallet files>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.dbCredentialsWalletPassword",
                                        "[\u200F\u202E<Password to open wallet with auto login disabled>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.memoryMgmtType",
                                        "<AUTO|AUTO_SGA|CUSTOM_SGA>" }
                                    , { "application.commandline.cmdhelp.ignorePrereqFailure",
                                        "[\u200F\u202E - Ignore all prerequisites failures.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.promptForWalletPassword",
                                        "[\u200F\u202E - Prompt for wallet password.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.useLocalUndoForPDBs",
                                        "[\u200F\u202E<true | false>  Specify false to disable local undo tablespace for PDBs.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.cleanupSourceDBFiles",
                                        "[\u200F\u202E<true | false> Specify true to clean up all source database files post db creation.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.configureOracleR",
                                        "[\u200F\u202E<Configure Oracle R in the database.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.oracleRUserName",
                                        "[\u200F\u202E<Specify user name for Oracle R configuration.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.oracleRUserPassword",
                                        "[\u200F\u202E<Specify password for Oracle R user.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.grantAdminPrivToRUser",
                                        "[\u200F\u202E<true | false> Specify true if admin privileges have to be granted to Oracle R user.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.oracleRConfigTablespace",
                                        "[\u200F\u202E<Specify the tablespace to be used for Oracle R configuration. For example SYSAUX.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.configureOML4PY",
                                        "[\u200F\u202E<Configure OML4Py in the database.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.oml4pyConfigTablespace",
                                        "[\u200F\u202E<Specify the tablespace to be used for OracleOML4Py configuration. For example SYSAUX.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.enableOml4pyEmbeddedExecution",
                                        "[\u200F\u202E<Specify true to enable embedded Python execution.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.moveDatabaseFiles",
                                        "[\u200F\u202E<Move database files from one storage location to other. For example ASM to FS, FS to ASM>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.uploadToCloud",
                                        "[\u200F\u202E<This flag uploads the template to cloud store.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.templateFromCloud",
                                        "[\u200F\u202E<This flag indicates that specified template is a cloud template>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.opcLibPath",
                                        "[\u200F\u202E<Provide the directory containing odbsrmt.py script for delete template operation else provide the directory containing libopc.so>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.opcConfigFile",
                                        "[\u200F\u202E<Specify opc config file.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.rmanEncryptionPassword",
                                        "[\u200F\u202E<Specify rman encryption password>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.rmanDecryptionPassword",
                                        "[\u200F\u202E<Specify rman decryption password>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.opcWalletLocation",
                                        "[\u200F\u202E<Specify opc wallet location>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.compressBackup",
                                        "[\u200F\u202E<true | false> Specify true to compress the backup.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.configureTDE",
                                        "[\u200F\u202E<true | false> Specify true to configure TDE wallet\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.exportTDEKeys",
                                        "[\u200F\u202E<Export TDE master encryption keys>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.tdeKeysFilePath",
                                        "[\u200F\u202E<Location to export TDE master encryption keys>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.tdeKeysFileSecret",
                                        "[\u200F\u202E<Secret to export TDE master encryption keys\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.migrateTDEKeyStore",
                                        "[\u200F\u202E< Migrating FILE based keystore to OKV/KMS based keystore >\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.tdeKeystoreConfigType",
                                        "[\u200F\u202E< Specify TDE keystore configuration type, FILE | KMS | OKV | EXTERNAL_HSM >\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.tdeKMSKeyOCID",
                                        "[\u200F\u202E< Specify OCID of the required KMS key >\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.tdeKMSKeyVersionOCID",
                                        "[\u200F\u202E< Specify OCID of the required KMS key version >\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.useCDBMasterKeyForPDB",
                                        "[\u200F\u202E< Specifies to use  CDB$ROOT master key for pdb's >\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.tdeMasterKeyID",
                                        "[\u200F\u202E< Specify the master key id of the given key version OCID. This is applicable for Data Guard environment >\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.okvHomeLocation",
                                        "[\u200F\u202E< Specify the configured OKV home location >\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.okvWalletName",
                                        "[\u200F\u202E< Specify the name of the wallet created in OKV server >\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.reverseMigrateTDEKeyStore",
                                        "[\u200F\u202E< Migrating OKV/KMS based keystore to FILE based keystore >\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.setKMSKeyVersion",
                                        "[\u200F\u202E< sets the version of the KMS primary key to be used in DB/CDB or PDB >\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.getMKIDForKMSKeyVersionOCID",
                                        "[\u200F\u202E< Get master key ID associated to the given KMS key version OCID >\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.tdeWalletPassword",
                                        "[\u200F\u202E<Specify password for TDE wallet>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.hsmPassword",
                                        "[\u200F\u202E<Specify password for HSM configuration>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.tdeWalletLoginType",
                                        "[\u200F\u202E<Specify the TDE Wallet Login Type, PASSWORD | AUTO_LOGIN  | LOCAL_AUTO_LOGIN. Default is PASSWORD for SI and AUTO_LOGIN is default for RAC\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.tdeWalletModeForPDB",
                                        "[\u200F\u202E<Type of keystore, either UNITED or ISOLATED. Default is UNITED>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.tdeAlgorithm",
                                        "[\u200F\u202E<Specify the TDE Algorithm Type.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.backupTDEWalletAsAutoLogin",
                                        "[\u200F\u202E<true | false> Specify true to backup the tde wallet as AUTO_LOGIN>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.primaryDBTdeWallet",
                                        "[\u200F\u202E<Specify the location for TDE wallet of primary database>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.tdeWalletRoot",
                                        "[\u200F\u202E<Specify the location for TDE wallet root init parameter>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pdbTDEPassword",
                                        "[\u200F\u202E<Specify password for PDB TDE wallet>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.encryptTablespaces",
                                        "[\u200F\u202E<Specify ALL to encrypt all Tablespaces or A comma separated list of name:value pairs with tablespace encryption to true/false. For example SYSTEM:true,SYSAUX:false>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.encryptPDBTablespaces",
                                        "[\u200F\u202E<Specify ALL to encrypt all Tablespaces or A comma separated list of name:value pairs with tablespace encryption to true/false. For example SYSTEM:true,SYSAUX:false>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.sourceTdeWalletPassword",
                                        "[\u200F\u202E<Specify password for source database TDE wallet>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.sourcePDBTDEPassword",
                                        "[\u200F\u202E<Specify password for source PDB TDE wallet and it is used only in creation of PDB from existing PDB which has TDE wallet>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.openPDBInNodes",
                                        "[\u200F\u202E<Comma separated list of nodes where the new PDB will be opened>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pdbTimezone",
                                        "[\u200F\u202E<Specify PDB specific timezone offset from UTC or timezone region. +HH:MM | -HH:MM | Region >\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.checkOnly",
                                        "[\u200F\u202E<Prereq check only for current operation>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.revert",
                                        "[\u200F\u202E<Revert the previous operation>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.resume",
                                        "[\u200F\u202E<Resume the previous operation>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.skipPatchCheck",
                                        "[\u200F\u202E<skip the validation check for required patches if the value passed for this argument is true>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.runOnPrimaryCompleted",
                                        "[\u200F\u202E<specify this property for standby database of Data Guard environment once command is successfully run on primary database. Valid values: true/false>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.runOnStandbyCompleted",
                                        "[\u200F\u202E<specify this property for primary database of Data Guard environment once command is successfully run on standby database. Valid values: true/false>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.sourcePDBServiceConvertList",
                                        "[\u200F\u202E<Specify comma separated list of source pdb services with new service name. For example service_1:new_service_1,service_2:new_service_2>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createPDBInStandby",
                                        "[\u200F\u202E<true/false> Specify true to create pdb in standby db\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.rotateTDEMasterKey",
                                        "[\u200F\u202Eoption to perform TDE master key rotation\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.rotateMasterKeyOnAllPDBs",
                                        "[\u200F\u202Eoption to rotate master key on all PDBs\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.skipOpenPDB",
                                        "[\u200F\u202EThis flag indicates that the PDB should not be opened at the end of the current operation.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.enableRefreshMode",
                                        "[\u200F\u202EThis flag indicates that PDB refresh will be enabled for PDB relocate.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.completePDBRelocate",
                                        "[\u200F\u202EThis flag will complete the PDB relocation if done as a two-step operation.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.keepSourcePDB",
                                        "[\u200F\u202Eoption to keep the source PDB at the end of relocate operation.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.updateDBBlockCacheSize",
                                        "[\u200F\u202Eoption to enable application to set db block cache size initialization parameters in order to support data copy with different block size.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.enableAutomaticSnapshot",
                                        "[\u200F\u202Eoption to enable automatic backup in a pdb.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createFromSnapshot",
                                        "[\u200F\u202ESpecify this property to clone pdb from a pdb snapshot.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createPDBSnapshot",
                                        "[\u200F\u202ECommand to create a snapshot of pdb.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.deleteSnapshotPDB",
                                        "[\u200F\u202ECommand to delete a snapshot of pdb .\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.snapshotIntervalInMins",
                                        "[\u200F\u202ESpecify interval in minutes for automatic snapshot creation.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pdbSnapshotName",
                                        "[\u200F\u202ESpecify pdb snapshot name.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.maxPDBSnapshots",
                                        "[\u200F\u202ESpecify maximum number of snapshots to be retained during automatic snapshot creation.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.copyDataFiles",
                                        "[\u200F\u202E<true/false> Specify true to skip snapshot copy.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.moveDatabase",
                                        "[\u200F\u202EMove database from one source Oracle home to target Oracle home\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.skipPDBs",
                                        "[\u200F\u202E<A comma separated list of PDBs to be skipped for current operation. >\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.continueWithDBDowntime",
                                        "[\u200F\u202E<Flag to indicate the move operation with database downtime when there is only one active instance running>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.skipClosedPDBs",
                                        "[\u200F\u202E<Flag to skip the datapatch on closed PDBs>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.filePathsToCopy",
                                        "[\u200F\u202E<A comma separated list of absolute file paths that are to be copied from source Oracle home to target Oracle home>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.postMoveScripts",
                                        "[\u200F\u202E<A comma separated list of scripts to be run post move database. The scripts are run in order they are listed. Only SQL and shell scripts are supported.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.directoryPathsToCopy",
                                        "[\u200F\u202E<A Comma separated list of absolute directory paths that are to be copied from source Oracle home to target Oracle home>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.postRollbackScripts",
                                        "[\u200F\u202E<A comma separated list of scripts to be run post move database rollback. The scripts are run in order they are listed. Only SQL and shell scripts are supported.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.drainTimeoutInSeconds",
                                        "[\u200F\u202E<Specify time in seconds to complete the resource draining while stopping the database>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.nonRolling",
                                        "[\u200F\u202E<Flag to indicate the database move would be performed by shutting down the database>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.sessionID",
                                        "[\u200F\u202E<Session ID of the DBCA session that you intended to revert or resume or load earlier execution details.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.nodeListForMove",
                                        "[\u200F\u202E<A comma separated list of nodes if operation has to be performed on subset of nodes>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.sqlnetConfigPreference",
                                        "[\u200F\u202E<SOURCE | TARGET> Specify the sqlnet.ora file move preference.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.ldapConfigPreference",
                                        "[\u200F\u202E<SOURCE | TARGET> Specify the ldap.ora file move preference.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.listenersToMove",
                                        "[\u200F\u202E<A comma separated list of listeners that are to be moved>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.configurePDBSnapshot",
                                        "[\u200F\u202EOption to configure automatic snapshot for a pdb.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.prepareTrueCacheConfigFile",
                                        "[\u200F\u202E<Option to prepare blob file needed for creating True Cache.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.trueCacheConnectString",
                                        "[\u200F\u202E<EZCONNECT string to connect to True Cache. For example \"host:port/servicename\">\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.trueCacheBlobLocation",
                                        "[\u200F\u202E<Location to create the blob file.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.passwordFileFromSourceDB",
                                        "[\u200F\u202E<Specify the location of password file of source database.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.tdeWalletFromSourceDB",
                                        "[\u200F\u202E<Specify the location of TDE wallet file of source database.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.configureTrueCacheService",
                                        "[\u200F\u202EOption to configure True Cache service and update database service property.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.cleanupTrueCacheService",
                                        "[\u200F\u202EOption to cleanup True Cache service and update primary database service property.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.serviceName",
                                        "[\u200F\u202E<Database service name to update True Cache service property.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.trueCacheServiceName",
                                        "[\u200F\u202E<True Cache service name.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.trueCacheBlobFromSourceDB",
                                        "[\u200F\u202E<Specify the location for blob file created from the source database.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.sgaTargetInMB",
                                        "[\u200F\u202E<Specify value in MB for sga_target.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pgaAggregateTargetInMB",
                                        "[\u200F\u202E<Specify value in MB for pga_aggregate_target.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.snapshot",
                                        "[\u200F\u202ESpecify this property to clone pdb by thin clone.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.runDatapatch",
                                        "[\u200F\u202E<Database runDatapatch - patches the database.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pdbsToRunDatapatch",
                                        "[\u200F\u202E<Option to run datapatch only on given PDBs. For example pdb1,pdb2.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pdbKMSKeyVersionOCID",
                                        "[\u200F\u202E<Specify OCID of the required PDB KMS key version>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.skipUtlrp",
                                        "[\u200F\u202E<Flag to skip the utlrp run>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.sourcePDBServices",
                                        "[\u200F\u202EComma separated source PDB services\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.sourcePDBReadOnlyServices",
                                        "[\u200F\u202EComma separated source PDB read only services\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.skipMissingPatchValidation",
                                        "[\u200F\u202E<Specify this flag to proceed with move operation in case of missing patches in target Oracle home>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.errorOnMissingPatches",
                                        "[\u200F\u202E<Specify this flag to stop the move operation in case of missing patches in target Oracle home>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.exceptionPatchList",
                                        "[\u200F\u202E<Specify the list of patch IDs to be ignored when checking missing patches in target Oracle home>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.doNotEnableTwoStagePatches",
                                        "[\u200F\u202E<Specify this flag to not enable two-stage patches>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.skipDatapatchValidation",
                                        "[\u200F\u202E<Flag to skip datapatch prechecks>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.skipStandbyRUCheck",
                                        "[\u200F\u202EFlag to skip standby version validation\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.forceDBDeletion",
                                        "[\u200F\u202E<Flag to force database deletion>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.continueWithRolling",
                                        "[\u200F\u202E<Specify this flag to continue on rolling mode in case of non-rolling patch>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.prepareForStandby",
                                        "[\u200F\u202Eoption to prepare primary database for standby creation for Data Guard configuration.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.standbyScanPort",
                                        "[\u200F\u202ESCAN port of standby database for Data Guard configuration.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.standbyListenerPort",
                                        "[\u200F\u202Elistener port of standby database for Data Guard configuration.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.primaryScanPort",
                                        "[\u200F\u202ESCAN port of primary database for Data Guard configuration.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.primaryListenerPort",
                                        "[\u200F\u202Elistener port of primary database for Data Guard configuration.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.primaryDBListenerName",
                                        "[\u200F\u202EName of the existing primary database listener for Data Guard configuration.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.configureTCPS",
                                        "[\u200F\u202Eflag to configure the connection over TCPS protocol as part of the operation.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.remoteTCPSPort",
                                        "[\u200F\u202ETCPS SCAN or listener port number corresponding to the remote environment to be configured.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.localTCPSPort",
                                        "[\u200F\u202ETCPS SCAN or listener port number corresponding to the local environment to be configured.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.standbyScanName",
                                        "[\u200F\u202Ecomma separated list of SCAN names or SCAN IP addresses of standby database for Data Guard configuration.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.standbyHostName",
                                        "[\u200F\u202Ecomma separated list of hostnames or IP addresses of standby database host for Data Guard configuration in case of SI database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.primaryScanName",
                                        "[\u200F\u202Ecomma separated list of SCAN names or SCAN IP addresses of primary database for Data Guard configuration.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.primaryHostName",
                                        "[\u200F\u202Ecomma separated list of hostnames or IP addresses of primary database host for Data Guard configuration in case of SI database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.skipCustomPDBServiceCreationOnStandby",
                                        "[\u200F\u202Eflag to skip custom PDB services creation on standby database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.skipArchiveLogModeValidation",
                                        "[\u200F\u202Eflag to skip archive log mode validation.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.skipFlashbackValidation",
                                        "[\u200F\u202Eflag to skip flashback validation.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.skipForceLoggingValidation",
                                        "[\u200F\u202Eflag to skip force logging validation.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.dgTNSNamesoraFilePath",
                                        "[\u200F\u202Elocation to create tnsnames.ora for Data Guard configuration.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.standbyDBUniqueName",
                                        "[\u200F\u202Estandby database unique name.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.standbyDBDomain",
                                        "[\u200F\u202Estandby database domain name.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.standbyServiceName",
                                        "[\u200F\u202Estandby database service name.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.hostNameDbInstanceMappings",
                                        "[\u200F\u202Especify database hostname and database instance mapping in this format: <hostname-1>:<instance-1>,<hostname-2>:<instance-2> for RAC environment.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.blobFileLocation",
                                        "[\u200F\u202eabsolute path to blob file directory or blob file with file extension .tar.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.standbyDBInfoJsonLocation",
                                        "[\u200F\u202eSpecify the absolute path of StandBy database information JSON file of primary database with file extension .json.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.pdbServiceDomain",
                                        "[\u200F\u202edomain name to use in PDB service name.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.kmsTdeCliCustomAuthenticationArgs",
                                        "[\u200F\u202espace separated list of kms-tde-cli endpoints for KMS custom configuration.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.enableTwoStagePatches",
                                        "[\u200F\u202E<Specify this flag to enable two-stage patches>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.configureDataguard",
                                        "[\u200F\u202eCommand to configure Data Guard.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.switchOver",
                                        "[\u200F\u202E- Switch over to standby database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.enableDGDebug",
                                        "[\u200F\u202eFlag to enable tracing for dgmgrl command.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.convertStandby",
                                        "[\u200F\u202e- facilitates type conversion for Standby Database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.standbyType",
                                        "[\u200F\u202especifies intended standby database type to convert. Possible values are PHYSICAL | SNAPSHOT\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.targetStandbyDBUniqueName",
                                        "[\u200F\u202e- specifies target standby db unique name.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.failOver",
                                        "[\u200F\u202e- Failover to a Standby Database in the Data Guard configuration.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.reinstate",
                                        "[\u200F\u202e- Attempt to manually Reinstate a healthy standby database to the Data Guard Configuration.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.primaryDBUniqueName",
                                        "[\u200F\u202e- Specify DB Unique Name of the current primary database in the Data Guard Setup.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.skipStandbyExistenceCheck",
                                        "[\u200F\u202E<Flag to skip the existence check for standby databases during primary DB deletion>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.deregisterStandby",
                                        "[\u200F\u202e- option to deregister standby database in a Data Guard configuration.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.convertToStandalone",
                                        "[\u200F\u202e- option to convert a standby database in a Data Guard configuration to a standalone database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.nodeListForInstanceMgmt",
                                        "[\u200F\u202E<List of node names of the new instances that have to be added or existing instances that have to be removed>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.instanceListForInstanceMgmt",
                                        "[\u200F\u202E<List of new instance names to be added or existing instances to be deleted>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.rebuildStandby",
                                        "[\u200F\u202e Rebuild physical standby database if archive logs are missing.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.upgradeTimezone",
                                        "[\u200F\u202e<true | false> Specify true to upgrade the timezone in the database. Specify false to not upgrade the timezone in the database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.managePatches",
                                        "[\u200F\u202e- Option to manage patches in the Oracle Home.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.registerUser",
                                        "[\u200F\u202e- Option to register SSO user in Oracle Update Advisor.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.rotateKey",
                                        "[\u200F\u202e- Flag to update the existing registration with new keys.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.csiNumber",
                                        "[\u200F\u202e- CSI number.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.ssoUserName",
                                        "[\u200F\u202e- User name.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.replaceCSI",
                                        "[\u200F\u202e- Flag to update the CSI number.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.showDetails",
                                        "[\u200F\u202e- Option to show detailed output.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.excludeInstalledPatches",
                                        "[\u200F\u202e- Option to exclude installed patches in the Oracle Home.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.unRegisterUser",
                                        "[\u200F\u202e- Option to unregister SSO user from Oracle Update Advisor.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.checkPatchStatus",
                                        "[\u200F\u202e- Option to check the health of the Oracle Home.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.generateGoldImage",
                                        "[\u200F\u202e- Option to generate gold image with the required Release Update (RU).\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.downloadGoldImage",
                                        "[\u200F\u202e- Option to download the newly built gold image to specified location.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.updateLag",
                                        "[\u200F\u202e- Option to specify patch release update lag. Supported values: LATEST|LATEST-1|LATEST-2. Default is LATEST.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.applyFrequency",
                                        "[\u200F\u202e- Option to specify patch apply frequency. Supported values: ANNUAL|SEMI_ANNUAL|QUARTERLY|MONTHLY|MONTHLY_LRU. Default is QUARTERLY.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.recommendationLevel",
                                        "[\u200F\u202e- Option to specify severity level of patches/updates to be recommended. Supported values: CRITICAL|IMPORTANT\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.recommendationArea",
                                        "[\u200F\u202e- Option to include list of functional areas for health evaluation and recommendations.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.goldImageDownloadLocation",
                                        "[\u200F\u202e- Location to download the gold image on local filesystem.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.additionalPatches",
                                        "[\u200F\u202e- A comma separated list of additional patches to include in the gold image.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.requestID",
                                        "[\u200F\u202e- Oracle Update Advisor async request identifier.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.proxyServer",
                                        "[\u200F\u202e- Proxy server IP/name.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.proxyPort",
                                        "[\u200F\u202e- Proxy server port number.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.proxyUserName",
                                        "[\u200F\u202e- Proxy server user name.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.downloadURL",
                                        "[\u200F\u202e- Download URL.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.workDir",
                                        "[\u200F\u202e- Specify a location which can be used as a working directory.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.keepSourceDBServices",
                                        "[\u200F\u202e- Specify true to preserve the services of the source database. Valid values: <true|false>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.manageData",
                                        "[\u200F\u202e- Option to manage data in database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.importTablespaces",
                                        "[\u200F\u202e- Option to import tablespaces to database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.importSchemas",
                                        "[\u200F\u202e- Option to import schemas to database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.exportTablespaces",
                                        "[\u200F\u202e- Option to export tablespaces from database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.exportSchemas",
                                        "[\u200F\u202e- Option to export schemas from database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.tablespaces",
                                        "[\u200F\u202e- Comma separated list of tablespaces.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.schemas",
                                        "[\u200F\u202e- Comma separated list of schemas.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.dumpFilesLocation",
                                        "[\u200F\u202e- Comma separated list of dump files.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.prepareForRefresh",
                                        "[\u200F\u202e- specify to import the tablespaces from the source database which would be configured for subsequent refresh.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.refresh",
                                        "[\u200F\u202e- specify to refresh the already imported tablespaces from the source database to target Pluggable Database (PDB).\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.completeAfterRefresh",
                                        "[\u200F\u202e- specify to complete the tablespace import operation from the source database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.keepDataInRWMode",
                                        "[\u200F\u202e- flag to put imported tablespaces in read-write mode..\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.prepareForSnapshotClone",
                                        "[\u200F\u202e- Option to prepare source database for snapshot clone creation.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createCDBSnapshot",
                                        "[\u200F\u202e- Option to create the snapshot from the database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.deleteCDBSnapshot",
                                        "[\u200F\u202e- Option to delete a container database snapshot from Exascale Vault storage.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.targetClusterGUID",
                                        "[\u200F\u202e- Specify the target cluster GUID.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.targetClusterName",
                                        "[\u200F\u202e- Specify the target cluster name.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.targetDBUniqueName",
                                        "[\u200F\u202e- Specify the target database unique name.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.skipSnapshotOperation",
                                        "[\u200F\u202e- Flag to skip the snapshot operation.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.cdbSnapshotName",
                                        "[\u200F\u202e- Specify the name for the database snapshot.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.scnValue",
                                        "[\u200F\u202e- Specify the SCN of the database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.backupSetLocation",
                                        "[\u200F\u202e- Specify the backupset location for the block storage enabled database.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.vaultStorageUserID",
                                        "[\u200F\u202e- specifies the Exascale Vault storage user ID of the target environment to be provided with required permissions.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createTDESepsWallet",
                                        "[\u200F\u202E<true | false> Specify true to create TDE Seps Wallet.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.createAsConsistentSnapshot",
                                        "[\u200F\u202E<true | false> Specify true to create a consistent PDB snapshot.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.updateVaultFilesPermission",
                                        "[\u200F\u202e- Updates the Exascale Vault files permission.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.permissionType",
                                        "[\u200F\u202e- specifies the permission that needs to be provided to the Exascale Vault user. Allowed values are INSPECT, READ, USE, MANAGE, NONE.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.snapShotName",
                                        "[\u200F\u202e- Specify snapshot name.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.skipPluginNotes",
                                        "[\u200F\u202e- specify to skip the generation of plugin notes after successful completion of plugin operation.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.importKeysFromOKVWallet",
                                        "[\u200F\u202e- specify to confirm the download of old Master Encryption Keys (MEKs) from OKV wallet on server.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.targetEnableTwoStagePatches",
                                        "[\u200F\u202E<Enable two-stage patches after database is moved to target Oracle Home.>\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.dgProtectionMode",
                                        "[\u200F\u202e- specify the Data Guard protection mode to be set when configuring the standby database. Valid values : MAX_PERFORMANCE|MAX_AVAILABILITY.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.standbyTransportMode",
                                        "[\u200F\u202e- specify the Data Guard transport type to be set when configuring the standby database. Valid values : ASYNC|SYNC.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.configureActiveDG",
                                        "[\u200F\u202e- specify if the Data Guard configuration will be active or not. Valid values : true|false.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.observerID",
                                        "[\u200F\u202especify the observer ID\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.standbyDBConfigType",
                                        "[\u200F\u202e- specify the standby database config type. Valid values : SI|RAC|RACONENODE.\u202C\u200F]" }
                                    , { "application.commandline.cmdhelp.standbyDBSID",
                                        "[\u200F\u202e- specify the standby database SID.\u202C\u200F]" } };

  /**
   * Overrides the one abstract method of ListResourceBundle, which is how this class hands its
   * rows to the superclass. The superclass calls it once, when it first builds its lookup table,
   * so the result must be non-null and hold only well-formed rows.
   */
  public Object[][] getContents() {
    // Returns the shared static array itself, not a copy. The superclass table therefore reflects
    // whatever the rows hold at the moment of that first lookup, and every instance of this bundle
    // hands out the same array.
    return mesgKey;
  }

}
