/*
 * Supplies the command-line help text for each command and option as a fixed table of key/value
 * pairs for the en_XC locale. Every key starts with application.commandline.cmdhelp. followed by
 * the command or option name, and the value is the text shown for it. The static table is the only
 * state. getContents hands that table to ListResourceBundle, which builds its lookup map from it
 * on the first lookup, so callers only need to obtain the bundle and ask for keys.
 */
package oracle.assistants.dbca.resource;

import java.util.ListResourceBundle;

/**
 * The _en_XC suffix follows the standard ResourceBundle naming scheme, so ResourceBundle.getBundle
 * picks this class when the requested locale has language en and country XC. Any key missing here
 * is then looked up in the parent bundles named without the suffix, and a MissingResourceException
 * is thrown only if no bundle in that chain has the key.
 */
public class DBCACLIHelpResourceBundle_en_XC extends ListResourceBundle {
    /**
     * ListResourceBundle calls getContents when the bundle first needs its contents and copies
     * every pair into its own map. Each row must therefore be a two-element array with a String
     * key first and a non-null value second. If a key appears twice, the later pair replaces the
     * earlier one in that map.
     */
    @Override
    public Object[][] getContents() {
        // The same static array is returned on every call, with no copy made. Changing an element
        // of mesgKey changes what any later load of the bundle sees, but not a map that
        // ListResourceBundle has already built.
        return mesgKey;
    }

    /**
     * Only the array reference is final; its rows and their elements can still be replaced by code
     * in the same package. Most values are a single string of the form [[source path:::key
     * expression:::help text]], and getString returns that whole string, because nothing in this
     * class strips the wrapper. For example, looking up application.commandline.cmdhelp.gdbName
     * returns the full bracketed string ending in <Global database name>]]. A few values are bare
     * lists of allowed choices with no wrapper, such as the ones for pdbOpenMode, emConfiguration,
     * storageType, ldapDirectoryAccessType, databaseType, databaseConfigType, createPDBFrom and
     * memoryMgmtType. In the help text, entries for commands and flags usually begin with "- ",
     * while entries that take a value usually show a placeholder or choices in angle brackets.
     */
    static final Object[][] mesgKey = { {
            "application.commandline.cmdhelp.silent",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.silent:::- This flag allows you to carry on configuration in silent mode.]]" }, {
            "application.commandline.cmdhelp.responseFile",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.responseFile:::- <Fully qualified path for a response file>]]" }, {
            "application.commandline.cmdhelp.deinstall",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.deinstall:::- Deconfigure a database.]]" }, {
            "application.commandline.cmdhelp.ignorePreReqs",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.ignorePreReqs:::- Ignore prerequisite checks for current operation.]]" }, {
            "application.commandline.cmdhelp.jreLoc",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.jreLoc:::- Path where Java Runtime Environment is installed..]]" }, {
            "application.commandline.cmdhelp.executePrereqs",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.executePrereqs:::- Command to execute prerequisite checks.]]" }, {
            "application.commandline.cmdhelp.createDatabase",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createDatabase:::- Command to Create a database.]]" }, {
            "application.commandline.cmdhelp.createPluggableDatabase",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createPluggableDatabase:::- Command to Create a pluggable database.]]" }, {
            "application.commandline.cmdhelp.addInstance",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.addInstance:::- Command to Add an instance to an admin managed cluster database.]]" }, {
            "application.commandline.cmdhelp.unplugDatabase",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.unplugDatabase:::- Command to Unplug a pluggable database.]]" }, {
            "application.commandline.cmdhelp.configureDatabase",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.configureDatabase:::- Command to Configure a database.]]" }, {
            "application.commandline.cmdhelp.queryDatabase",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.queryDatabase:::- Command to query a database.]]" }, {
            "application.commandline.cmdhelp.generateScripts",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.generateScripts:::- Command to Generate scripts which can be used to create database.]]" }, {
            "application.commandline.cmdhelp.createTemplateFromDB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createTemplateFromDB:::- Command to Create a template from an existing database.]]" }, {
            "application.commandline.cmdhelp.createTemplateFromTemplate",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createTemplateFromTemplate:::- Command to Create a template from an existing template.]]" }, {
            "application.commandline.cmdhelp.deleteTemplate",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.deleteTemplate:::- Command to delete a template.]]" }, {
            "application.commandline.cmdhelp.createCloneTemplate",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createCloneTemplate:::- Command to Create a clone template from an existing database.]]" }, {
            "application.commandline.cmdhelp.configurePluggableDatabase",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.configurePluggableDatabase:::- Command to Configure a pluggable database.]]" }, {
            "application.commandline.cmdhelp.deleteInstance",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.deleteInstance:::- Command to Delete an instance from an admin managed cluster database.]]" }, {
            "application.commandline.cmdhelp.deletePluggableDatabase",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.deletePluggableDatabase:::- Command to Delete a pluggable database.]]" }, {
            "application.commandline.cmdhelp.deleteDatabase",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.deleteDatabase:::- Command to Delete a database.]]" }, {
            "application.commandline.cmdhelp.createDuplicateDB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createDuplicateDB:::- Command to Duplicate a database.]]" }, {
            "application.commandline.cmdhelp.createSnapshotDB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createSnapshotDB:::- Command to Create a Snapshot database.]]" }, {
            "application.commandline.cmdhelp.relocatePDB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.relocatePDB:::- Command to Relocate a pluggable database.]]" }, {
            "application.commandline.cmdhelp.convertToRAC",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.convertToRAC:::- Command to Convert single instance database to one node RAC database.]]" }, {
            "application.commandline.cmdhelp.deletePDBSnapshot",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.deletePDBSnapshot:::- Command to delete PDB Snapshot.]]" }, {
            "application.commandline.cmdhelp.createTrueCache",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createTrueCache:::- Command to Create True Cache for a database.]]" }, {
            "application.commandline.cmdhelp.templateName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.templateName:::<Specify an existing template in default location or the complete template path for DB Creation or provide a new template name for template creation>]]" }, {
            "application.commandline.cmdhelp.sourceTemplateName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.sourceTemplateName:::<Name of an existing template in default location or the complete template path>]]" }, {
            "application.commandline.cmdhelp.cloneTemplate",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.cloneTemplate:::This is to indicate that the template is of type clone.]]" }, {
            "application.commandline.cmdhelp.gdbName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.gdbName:::<Global database name>]]" }, {
            "application.commandline.cmdhelp.sid",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.sid:::<Database system identifier>]]" }, {
            "application.commandline.cmdhelp.createAsContainerDatabase",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createAsContainerDatabase:::<true | false>]]" }, {
            "application.commandline.cmdhelp.numberOfPDBs",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.numberOfPDBs:::<Number of pluggable databases to be created, default is 0>]]" }, {
            "application.commandline.cmdhelp.pdbName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pdbName:::<Pluggable database name>]]" }, {
            "application.commandline.cmdhelp.remotePDBName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.remotePDBName:::<Name of the pluggable database to clone/relocate>]]" }, {
            "application.commandline.cmdhelp.remoteDBConnString",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.remoteDBConnString:::<EZCONNECT string to connect to Source database for example \"host:port/servicename\">]]" }, {
            "application.commandline.cmdhelp.pdbOpenMode", "<MOUNTED|READ_ONLY|READ_WRITE>" }, {
            "application.commandline.cmdhelp.createAsRefreshablePDB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createAsRefreshablePDB:::<true/false> Specify true to create the pluggable database as a refreshable PDB.]]" }, {
            "application.commandline.cmdhelp.preparePDBForUpgrade",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.preparePDBForUpgrade:::<true/false> Specify true to prepare for upgrade, the pluggable database to be relocated.]]" }, {
            "application.commandline.cmdhelp.refreshMode",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.refreshMode:::<AUTO|MANUAL> Specify the refresh mode of the pluggable database.>]]" }, {
            "application.commandline.cmdhelp.refreshInterval",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.refreshInterval:::<Specify time interval in minutes to perform automatic refresh of the PDB.>]]" }, {
            "application.commandline.cmdhelp.dbLinkName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dbLinkName:::<Name of the database link that connects to the remote CDB.>]]" }, {
            "application.commandline.cmdhelp.dbLinkUsername",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dbLinkUsername:::<Common user of a remote CDB, used by database link to connect to remote CDB.>]]" }, {
            "application.commandline.cmdhelp.dbLinkUserPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dbLinkUserPassword:::<Common user password of a remote CDB, used by database link to connect to remote CDB.>]]" }, {
            "application.commandline.cmdhelp.remoteDBSYSDBAUserName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.remoteDBSYSDBAUserName:::<User name with SYSDBA privileges of remote database>]]" }, {
            "application.commandline.cmdhelp.remoteDBSYSDBAUserPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.remoteDBSYSDBAUserPassword:::<Password for remoteDBSYSDBAUserName user of remote database.>]]" }, {
            "application.commandline.cmdhelp.sysPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.sysPassword:::<SYS user password>]]" }, {
            "application.commandline.cmdhelp.systemPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.systemPassword:::<SYSTEM user password>]]" }, {
            "application.commandline.cmdhelp.remoteDBSYSPassword:",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.remoteDBSYSPassword::::<SYS user password for remote or primary database.>]]" }, {
            "application.commandline.cmdhelp.emConfiguration", "<CENTRAL | NONE>" }, {
            "application.commandline.cmdhelp.dbsnmpPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dbsnmpPassword:::<DBSNMP user password>]]" }, {
            "application.commandline.cmdhelp.omsHost",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.omsHost:::<EM management server host name>]]" }, {
            "application.commandline.cmdhelp.omsPort",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.omsPort:::<EM management server port number>]]" }, {
            "application.commandline.cmdhelp.emUser",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.emUser:::<EM Admin username to add or modify targets>]]" }, {
            "application.commandline.cmdhelp.emPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.emPassword:::<EM Admin user password>]]" }, {
            "application.commandline.cmdhelp.dvConfiguration",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dvConfiguration:::<true | false> Specify true to configure and enable database vault.]]" }, {
            "application.commandline.cmdhelp.dvUserName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dvUserName:::<Specify database vault owner user name>]]" }, {
            "application.commandline.cmdhelp.dvUserPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dvUserPassword:::<Specify database vault owner password>]]" }, {
            "application.commandline.cmdhelp.dvAccountManagerName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dvAccountManagerName:::<Specify separate database vault account manager>]]" }, {
            "application.commandline.cmdhelp.dvAccountManagerPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dvAccountManagerPassword:::<Specify database vault account manager password>]]" }, {
            "application.commandline.cmdhelp.olsConfiguration",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.olsConfiguration:::<true | false> Specify true to configure and enable Oracle Label Security.]]" }, {
            "application.commandline.cmdhelp.configureWithOID",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.configureWithOID:::This flag configures Oracle Label Security with OID.]]" }, {
            "application.commandline.cmdhelp.datafileDestination",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.datafileDestination:::<Destination directory for all database files>]]" }, {
            "application.commandline.cmdhelp.pmemFSName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pmemFSName:::<PMEM File Store Name>]]" }, {
            "application.commandline.cmdhelp.pmemFSSizeDefinition",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pmemFSSizeDefinition:::<PMEM File Store Size Definition. Specify value string like InitialSize:ExtendSize:MaxSize E.G: -pmemFSSizeDefinition 8GB:16GB:100GB or -pmemFSSizeDefinition 2TB:8TB:UNLIMITED>]]" }, {
            "application.commandline.cmdhelp.pmemMountPointPath",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pmemMountPointPath:::<Mounted PMEM File Store mount location>]]" }, {
            "application.commandline.cmdhelp.acfsMountpoint",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.acfsMountpoint:::<ACFS mount point path of the source db where datafiles are stored>]]" }, {
            "application.commandline.cmdhelp.redoLogFileDestination",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.redoLogFileDestination:::<Destination directory for redo log files>]]" }, {
            "application.commandline.cmdhelp.datafileNames",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.datafileNames:::<A text file containing database objects such as controlfiles, tablespaces, redo log files and spfile to their corresponding raw device file names mappings in name=value format>]]" }, {
            "application.commandline.cmdhelp.redoLogFileSize",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.redoLogFileSize:::<Size of each redo log file in MB>]]" }, {
            "application.commandline.cmdhelp.recoveryAreaDestination",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.recoveryAreaDestination:::<Destination directory for all recovery files. Specify \"NONE\" for disabling Fast Recovery Area>]]" }, {
            "application.commandline.cmdhelp.recoveryAreaSize",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.recoveryAreaSize:::<Fast Recovery Area Size in MB>]]" }, {
            "application.commandline.cmdhelp.datafileJarLocation",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.datafileJarLocation:::<For database creation, pass the absolute path of the datafile backup and for template creation, pass the directory to place the datafile backup>]]" }, {
            "application.commandline.cmdhelp.storageType", "< FS | ASM | EXASCALE | PMEMFS>" }, {
            "application.commandline.cmdhelp.asmsnmpPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.asmsnmpPassword:::<ASMSNMP password for ASM monitoring>]]" }, {
            "application.commandline.cmdhelp.diskGroupName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.diskGroupName:::<Database area disk group name>]]" }, {
            "application.commandline.cmdhelp.recoveryGroupName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.recoveryGroupName:::<Recovery area disk group name>]]" }, {
            "application.commandline.cmdhelp.characterSet",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.characterSet:::<Character set for the database>]]" }, {
            "application.commandline.cmdhelp.nationalCharacterSet",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.nationalCharacterSet:::<National character set for the database>]]" }, {
            "application.commandline.cmdhelp.registerWithDirService",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.registerWithDirService:::<true | false>]]" }, {
            "application.commandline.cmdhelp.dirServiceUserName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dirServiceUserName:::<User name for directory service>]]" }, {
            "application.commandline.cmdhelp.dirServiceUser",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dirServiceUser:::<SamAccountName in case of configuring Active Directory>]]" }, {
            "application.commandline.cmdhelp.dirServiceCertificatePath",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dirServiceCertificatePath:::<Path to the certificate file to use when configuring SSL between database and directory service>]]" }, {
            "application.commandline.cmdhelp.ldapDirectoryAccessType", "<PASSWORD | SSL>" }, {
            "application.commandline.cmdhelp.useSYSAuthForLDAPAccess",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.useSYSAuthForLDAPAccess:::<true | false>]]" }, {
            "application.commandline.cmdhelp.dirServicePassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dirServicePassword:::<Password for directory service>]]" }, {
            "application.commandline.cmdhelp.walletPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.walletPassword:::<Password for database wallet>]]" }, {
            "application.commandline.cmdhelp.databaseCN",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.databaseCN:::<Database common name>]]" }, {
            "application.commandline.cmdhelp.listeners",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.listeners:::<A comma separated list of listeners that the database can be configured with>]]" }, {
            "application.commandline.cmdhelp.variablesFile",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.variablesFile:::<File name of the name=value pairs for location variables in the template>]]" }, {
            "application.commandline.cmdhelp.variables",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.variables:::<Comma separated list of name=value pairs of location variables>]]" }, {
            "application.commandline.cmdhelp.initParams",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.initParams:::<Comma separated list of name=value pairs>]]" }, {
            "application.commandline.cmdhelp.pdbInitParams",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pdbInitParams:::<Specify pdb specific init params.Comma separated list of name=value pairs>]]" }, {
            "application.commandline.cmdhelp.initParamsEscapeChar",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.initParamsEscapeChar:::<Specify escape character for comma when a specific initParam has multiple values.If the escape character is not specified backslash is the default escape character>]]" }, {
            "application.commandline.cmdhelp.sampleSchema",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.sampleSchema:::<true | false>]]" }, {
            "application.commandline.cmdhelp.memoryPercentage",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.memoryPercentage:::<Percentage of physical memory for oracle database>]]" }, {
            "application.commandline.cmdhelp.automaticMemoryManagement",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.automaticMemoryManagement:::<true | false>]]" }, {
            "application.commandline.cmdhelp.totalMemory",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.totalMemory:::<Memory allocated for Oracle in MB>]]" }, {
            "application.commandline.cmdhelp.databaseType", "<MULTIPURPOSE | DATA_WAREHOUSING | OLTP>" }, {
            "application.commandline.cmdhelp.enableArchive",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.enableArchive:::<true | false> Specify true to enable archive>]]" }, {
            "application.commandline.cmdhelp.archiveLogMode",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.archiveLogMode:::<AUTO|MANUAL , the default is Automatic archiving>]]" }, {
            "application.commandline.cmdhelp.archiveLogDest",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.archiveLogDest:::<Specify archive log destinations separated by comma. If archive log destination is not specified, fast recovery area location will be used for archive log files.>]]" }, {
            "application.commandline.cmdhelp.enableForceLogging",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.enableForceLogging:::<<true | false> Specify true to enable force logging at database level.>]]" }, {
            "application.commandline.cmdhelp.skipDatapatch",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.skipDatapatch:::<Flag to skip the datapatch run>]]" }, {
            "application.commandline.cmdhelp.skipPdbServiceCreation",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.skipPdbServiceCreation:::<Flag to skip the Pluggable Database service creation>]]" }, {
            "application.commandline.cmdhelp.pdbServiceName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pdbServiceName:::Specify the name of the PDB service to be created.]]" }, {
            "application.commandline.cmdhelp.pdbReadOnlyServiceName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pdbReadOnlyServiceName:::Specify the name of the PDB read-only service to be created on Data Guard configuration.]]" }, {
            "application.commandline.cmdhelp.ignoreDatapatchFailure",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.ignoreDatapatchFailure:::<<true | false> Specify true to ignore failure in datapatch execution.>]]" }, {
            "application.commandline.cmdhelp.enableAutoRestartForDatabase",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.enableAutoRestartForDatabase:::<<true | false> Specify true to enable auto restart for database.>]]" }, {
            "application.commandline.cmdhelp.databaseConfigType", "<SINGLE | RAC | RACONENODE | SEHA>" }, {
            "application.commandline.cmdhelp.customScripts",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.customScripts:::<A comma separated list of SQL scripts to be run post db creation. The scripts are run in order they are listed>]]" }, {
            "application.commandline.cmdhelp.RACOneNodeServiceName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.RACOneNodeServiceName:::<Service name for the service to be created for RAC One Node database. This option is mandatory when the databaseConfigType is RACONENODE>]]" }, {
            "application.commandline.cmdhelp.SEHAServiceName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.SEHAServiceName:::<Service name for the service to be created for Standard Edition High Availability (SEHA) database. This option is mandatory when the databaseConfigType is SEHA>]]" }, {
            "application.commandline.cmdhelp.policyManaged",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.policyManaged:::<Policy managed database, default option is Admin managed database>]]" }, {
            "application.commandline.cmdhelp.adminManaged",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.adminManaged:::<Admin managed database, this is default option>]]" }, {
            "application.commandline.cmdhelp.managementPolicy",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.managementPolicy:::<AUTOMATIC | RANK> Database management Policy, default value is AUTOMATIC]]" }, {
            "application.commandline.cmdhelp.createServerPool",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createServerPool:::<Create a new server pool, which will be used by the database>]]" }, {
            "application.commandline.cmdhelp.forceServerPoolCreation",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.forceServerPoolCreation:::<To create server pool by force when adequate free servers are not available. This may affect the database which is already in running mode>]]" }, {
            "application.commandline.cmdhelp.serverPoolName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.serverPoolName:::<Specify the single server pool name in case of create server pool or comma separated list in case of existing server pools>]]" }, {
            "application.commandline.cmdhelp.cardinality",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.cardinality:::<Specify the cardinality of the new server pool that is to be created, default is the number of qualified nodes>]]" }, {
            "application.commandline.cmdhelp.runCVUChecks",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.runCVUChecks:::<Specify \"true\" in order to run Cluster Verification Utility checks periodically for RAC databases.>]]" }, {
            "application.commandline.cmdhelp.pdbAdminPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pdbAdminPassword:::<PDB Administrator user Password, required only while creating new PDB>]]" }, {
            "application.commandline.cmdhelp.emExpressPort",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.emExpressPort:::<EM database express port number. Generally used during createDatabase>]]" }, {
            "application.commandline.cmdhelp.nodelist",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.nodelist:::<Node names separated by comma for the database>]]" }, {
            "application.commandline.cmdhelp.sehaNodeList",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.sehaNodeList:::<Node names separated by comma for the Standard Edition High Availability database>]]" }, {
            "application.commandline.cmdhelp.nodeName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.nodeName:::<Node name of the new instance that has to be added or existing instance that has to be removed>]]" }, {
            "application.commandline.cmdhelp.sourceDB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.sourceDB:::<Database unique name for RAC database or SID for Single Instance database>]]" }, {
            "application.commandline.cmdhelp.forceArchiveLogDeletion",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.forceArchiveLogDeletion:::<To delete archive logs of a database>]]" }, {
            "application.commandline.cmdhelp.forceDeleteDataBackupSetAndDataCopy",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.forceDeleteDataBackupSetAndDataCopy:::<To delete data backupset and data copy of a database>]]" }, {
            "application.commandline.cmdhelp.instanceName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.instanceName:::<Name of an Instance to add or delete>]]" }, {
            "application.commandline.cmdhelp.sysDBAUserName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.sysDBAUserName:::<User name  with SYSDBA privileges>]]" }, {
            "application.commandline.cmdhelp.sysDBAPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.sysDBAPassword:::<Password for sysDBAUserName user name>]]" }, {
            "application.commandline.cmdhelp.srcDBSYSDBAUserName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.srcDBSYSDBAUserName:::<User name  with SYSDBA privileges of source db>]]" }, {
            "application.commandline.cmdhelp.srcDBSYSDBAUserPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.srcDBSYSDBAUserPassword:::<Password for srcDBSYSUserName user of source db>]]" }, {
            "application.commandline.cmdhelp.updateDirService",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.updateDirService:::<true | false>]]" }, {
            "application.commandline.cmdhelp.pdbArchiveFile",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pdbArchiveFile:::<Absolute file path and name for PDB Archive file. Optional field during CreatePluggableDatabase/UnplugDatabase>]]" }, {
            "application.commandline.cmdhelp.pdbBackUpfile",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pdbBackUpfile:::<Absolute file path and name for PDB backup file, required when archive type is RMAN (specify comma separated paths if there are multiple backups when creating PDB).>]]" }, {
            "application.commandline.cmdhelp.pdbMetadataFile",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pdbMetadataFile:::<Absolute file path and name for PDB metadata file, required when archive type is RMAN or NONE. Optional field during CreatePluggableDatabase/UnplugDatabase>]]" }, {
            "application.commandline.cmdhelp.workArea",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.workArea:::<Specify a location which can be used to unzip PDB archive files (required when createPDBFrom is FILEARCHIVE)>]]" }, {
            "application.commandline.cmdhelp.archiveType",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.archiveType:::<TAR | RMAN | NONE> Optional field during UnplugDatabase.]]" }, {
            "application.commandline.cmdhelp.unregisterWithDirService",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.unregisterWithDirService:::<true | false>]]" }, {
            "application.commandline.cmdhelp.regenerateDBPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.regenerateDBPassword:::<true | false>]]" }, {
            "application.commandline.cmdhelp.addDBOption",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.addDBOption:::<Specify any of the following DB Options as a comma separated list: JSERVER | ORACLE_TEXT | CWMLITE | SPATIAL | OMS | DV>]]" }, {
            "application.commandline.cmdhelp.scriptDest",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.scriptDest:::<Destination for all the scriptfiles>]]" }, {
            "application.commandline.cmdhelp.maintainFileLocations",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.maintainFileLocations:::<true | false>]]" }, {
            "application.commandline.cmdhelp.connectionString",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.connectionString:::<EZCONNECT string to connect to remote database for example \"host:port/servicename\">]]" }, {
            "application.commandline.cmdhelp.sourceSID",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.sourceSID:::<Database unique name for RAC database and SID for Single Instance database>]]" }, {
            "application.commandline.cmdhelp.maxBackupSetSizeInMB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.maxBackupSetSizeInMB:::<Maximum backup set size in MB>]]" }, {
            "application.commandline.cmdhelp.rmanParallelism",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.rmanParallelism:::<Parallelism value>]]" }, {
            "application.commandline.cmdhelp.dataFileBackup",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dataFileBackup:::<true | false> When \"false\" is passed create clone template without data file backup. Default value is true.]]" }, {
            "application.commandline.cmdhelp.createAsClone",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createAsClone:::<true | false> Create PDB as clone. When \"true\" is passed a new PDB GUID is generated for the plugged PDB]]" }, {
            "application.commandline.cmdhelp.relocateAvailabilityType",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.relocateAvailabilityType:::Specify MAX|NORMAL availability to enable the listener connection forwarding]]" }, {
            "application.commandline.cmdhelp.createFromRemotePDB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createFromRemotePDB:::<Create a pluggable database from Remote PDB clone operation.>]]" }, {
            "application.commandline.cmdhelp.createPDBFrom", "<DEFAULT | FILEARCHIVE | RMANBACKUP | USINGXML | PDB>" }, {
            "application.commandline.cmdhelp.pdbAdminUserName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pdbAdminUserName:::<PDB Administrator user name, required only while creating new PDB>]]" }, {
            "application.commandline.cmdhelp.createNewPDBAdminUser",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createNewPDBAdminUser:::<Specify this argument if a new PDB Administrator user needs to be created after plugging in PDB from Archive or File Set>]]" }, {
            "application.commandline.cmdhelp.sourceFileNameConvert",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.sourceFileNameConvert:::<This clause specifies how to locate files listed in PDB XML metadata file>]]" }, {
            "application.commandline.cmdhelp.fileNameConvert",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.fileNameConvert:::<This clause specifies how to generate names of files>]]" }, {
            "application.commandline.cmdhelp.copyPDBFiles",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.copyPDBFiles:::<true | false>  Specify true if PDB datafiles need to be copied]]" }, {
            "application.commandline.cmdhelp.pdbDatafileDestination",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pdbDatafileDestination:::<PDB datafile area>]]" }, {
            "application.commandline.cmdhelp.useMetaDataFileLocation",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.useMetaDataFileLocation:::<true | false>  Specify true if datafile path defined in metadata file within PDB archive file is to be used while extracting datafiles.]]" }, {
            "application.commandline.cmdhelp.lbacsysPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.lbacsysPassword:::<LBACSYS user Password is required for configuring OLS with directory service>]]" }, {
            "application.commandline.cmdhelp.createUserTableSpace",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createUserTableSpace:::<true | false>  Specify true if a default user tablespace need to be created in new PDB.]]" }, {
            "application.commandline.cmdhelp.primaryDBConnectionString",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.primaryDBConnectionString:::<EZCONNECT string to connect to primary database for example \"host:port/servicename\">]]" }, {
            "application.commandline.cmdhelp.sourceDBConnectionString",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.sourceDBConnectionString:::<EZCONNECT string to connect to Source database for example \"host:port/servicename\">]]" }, {
            "application.commandline.cmdhelp.createAsStandby",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createAsStandby:::<Option to create a standby database>]]" }, {
            "application.commandline.cmdhelp.createCDBSnapshotClone",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createCDBSnapshotClone:::<Option to create a cdb snapshot clone database>]]" }, {
            "application.commandline.cmdhelp.configureStandby",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.configureStandby:::<Option to configure a standby database for Data Guard setup>]]" }, {
            "application.commandline.cmdhelp.standbyBlobFileLocFromPrimaryDB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.standbyBlobFileLocFromPrimaryDB:::<Specify the location of primary database blob file>]]" }, {
            "application.commandline.cmdhelp.passwordFileFromPrimaryDB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.passwordFileFromPrimaryDB:::<Specify the password file location of primary database>]]" }, {
            "application.commandline.cmdhelp.rmanSectionSizeInGB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.rmanSectionSizeInGB:::<Specify value in GB for rmanSectionSize for RMAN Restore >]]" }, {
            "application.commandline.cmdhelp.dbUniqueName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dbUniqueName:::<db_unique_name for standby db>]]" }, {
            "application.commandline.cmdhelp.createListener",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createListener:::<Create a new listener to register your database. Specify in format, LISTENER_NAME:PORT>]]" }, {
            "application.commandline.cmdhelp.useOMF",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.useOMF:::<true | false> Specify true to use Oracle-Managed Files.]]" }, {
            "application.commandline.cmdhelp.dbOptions",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dbOptions:::<A comma separated list of name:value pairs with database options to enable/disable. For example JSERVER:true,DV:false>]]" }, {
            "application.commandline.cmdhelp.pdbOptions",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pdbOptions:::<A comma separated list of name:value pairs with database options to enable/disable. For example JSERVER:true,DV:false>]]" }, {
            "application.commandline.cmdhelp.useBigFileForTablespace",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.useBigFileForTablespace:::<true | false> Specify true to enable bigfile property to all database tablespace or a comma separated list of <tablespace name>:<true/false> pairs to enable/disable database tablespace bigfile property. For example <SYSTEM:false,SYSAUX:false,USERS:true>]]" }, {
            "application.commandline.cmdhelp.oracleHomeUserName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.oracleHomeUserName:::<Specify Oracle home User Name>]]" }, {
            "application.commandline.cmdhelp.oracleHomeUserPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.oracleHomeUserPassword:::<Specify Oracle home User Password>]]" }, {
            "application.commandline.cmdhelp.useWalletForDBCredentials",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.useWalletForDBCredentials:::<true | false> Specify true to load database credentials from wallet]]" }, {
            "application.commandline.cmdhelp.dbCredentialsWalletLocation",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dbCredentialsWalletLocation:::<Path of the directory containing the wallet files>]]" }, {
            "application.commandline.cmdhelp.dbCredentialsWalletPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dbCredentialsWalletPassword:::<Password to open wallet with auto login disabled>]]" }, {
            "application.commandline.cmdhelp.memoryMgmtType", "<AUTO|AUTO_SGA|CUSTOM_SGA>" }, {
            "application.commandline.cmdhelp.ignorePrereqFailure",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.ignorePrereqFailure::: - Ignore all prerequisites failures.]]" }, {
            "application.commandline.cmdhelp.promptForWalletPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.promptForWalletPassword::: - Prompt for wallet password.]]" }, {
            "application.commandline.cmdhelp.useLocalUndoForPDBs",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.useLocalUndoForPDBs:::<true | false>  Specify false to disable local undo tablespace for PDBs.]]" }, {
            "application.commandline.cmdhelp.cleanupSourceDBFiles",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HELP_KEY.cleanupSourceDBFiles:::<true | false> Specify true to clean up all source database files post db creation.]]" }, {
            "application.commandline.cmdhelp.configureOracleR",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.configureOracleR:::<Configure Oracle R in the database.>]]" }, {
            "application.commandline.cmdhelp.oracleRUserName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.oracleRUserName:::<Specify user name for Oracle R configuration.>]]" }, {
            "application.commandline.cmdhelp.oracleRUserPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.oracleRUserPassword:::<Specify password for Oracle R user.>]]" }, {
            "application.commandline.cmdhelp.grantAdminPrivToRUser",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.grantAdminPrivToRUser:::<true | false> Specify true if admin privileges have to be granted to Oracle R user.]]" }, {
            "application.commandline.cmdhelp.oracleRConfigTablespace",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.oracleRConfigTablespace:::<Specify the tablespace to be used for Oracle R configuration. For example SYSAUX.>]]" }, {
            "application.commandline.cmdhelp.configureOML4PY",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.configureOML4PY:::<Configure OML4Py in the database.>]]" }, {
            "application.commandline.cmdhelp.oml4pyConfigTablespace",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.oml4pyConfigTablespace:::<Specify the tablespace to be used for OracleOML4Py configuration. For example SYSAUX.>]]" }, {
            "application.commandline.cmdhelp.enableOml4pyEmbeddedExecution",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.enableOml4pyEmbeddedExecution:::<Specify true to enable embedded Python execution.>]]" }, {
            "application.commandline.cmdhelp.moveDatabaseFiles",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.moveDatabaseFiles:::<Move database files from one storage location to other. For example ASM to FS, FS to ASM>]]" }, {
            "application.commandline.cmdhelp.uploadToCloud",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HELP_KEY.uploadToCloud:::<This flag uploads the template to cloud store.>]]" }, {
            "application.commandline.cmdhelp.templateFromCloud",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HELP_KEY.templateFromCloud:::<This flag indicates that specified template is a cloud template>]]" }, {
            "application.commandline.cmdhelp.opcLibPath",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HELP_KEY.opcLibPath:::<Provide the directory containing odbsrmt.py script for delete template operation else provide the directory containing libopc.so>]]" }, {
            "application.commandline.cmdhelp.opcConfigFile",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HELP_KEY.opcConfigFile:::<Specify opc config file.>]]" }, {
            "application.commandline.cmdhelp.rmanEncryptionPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HELP_KEY.rmanEncryptionPassword:::<Specify rman encryption password>]]" }, {
            "application.commandline.cmdhelp.rmanDecryptionPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HELP_KEY.rmanDecryptionPassword:::<Specify rman decryption password>]]" }, {
            "application.commandline.cmdhelp.opcWalletLocation",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HELP_KEY.opcWalletLocation:::<Specify opc wallet location>]]" }, {
            "application.commandline.cmdhelp.compressBackup",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HELP_KEY.compressBackup:::<true | false> Specify true to compress the backup.]]" }, {
            "application.commandline.cmdhelp.configureTDE",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.configureTDE:::<true | false> Specify true to configure TDE wallet]]" }, {
            "application.commandline.cmdhelp.exportTDEKeys",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.exportTDEKeys:::<Export TDE master encryption keys>]]" }, {
            "application.commandline.cmdhelp.tdeKeysFilePath",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.tdeKeysFilePath:::<Location to export TDE master encryption keys>]]" }, {
            "application.commandline.cmdhelp.tdeKeysFileSecret",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.tdeKeysFileSecret:::<Secret to export TDE master encryption keys]]" }, {
            "application.commandline.cmdhelp.migrateTDEKeyStore",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.migrateTDEKeyStore:::< Migrating FILE based keystore to OKV/KMS based keystore >]]" }, {
            "application.commandline.cmdhelp.tdeKeystoreConfigType",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.tdeKeystoreConfigType:::< Specify TDE keystore configuration type, FILE | KMS | OKV | EXTERNAL_HSM >]]" }, {
            "application.commandline.cmdhelp.tdeKMSKeyOCID",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.tdeKMSKeyOCID:::< Specify OCID of the required KMS key >]]" }, {
            "application.commandline.cmdhelp.tdeKMSKeyVersionOCID",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.tdeKMSKeyVersionOCID:::< Specify OCID of the required KMS key version >]]" }, {
            "application.commandline.cmdhelp.useCDBMasterKeyForPDB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.useCDBMasterKeyForPDB:::< Specifies to use  CDB$ROOT master key for pdb's >]]" }, {
            "application.commandline.cmdhelp.tdeMasterKeyID",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.tdeMasterKeyID:::< Specify the master key id of the given key version OCID. This is applicable for Data Guard environment >]]" }, {
            "application.commandline.cmdhelp.okvHomeLocation",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.okvHomeLocation:::< Specify the configured OKV home location >]]" }, {
            "application.commandline.cmdhelp.okvWalletName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.okvWalletName:::< Specify the name of the wallet created in OKV server >]]" }, {
            "application.commandline.cmdhelp.reverseMigrateTDEKeyStore",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.reverseMigrateTDEKeyStore:::< Migrating OKV/KMS based keystore to FILE based keystore >]]" }, {
            "application.commandline.cmdhelp.setKMSKeyVersion",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.setKMSKeyVersion:::< sets the version of the KMS primary key to be used in DB/CDB or PDB >]]" }, {
            "application.commandline.cmdhelp.getMKIDForKMSKeyVersionOCID",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.getMKIDForKMSKeyVersionOCID:::< Get master key ID associated to the given KMS key version OCID >]]" }, {
            "application.commandline.cmdhelp.tdeWalletPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.tdeWalletPassword:::<Specify password for TDE wallet>]]" }, {
            "application.commandline.cmdhelp.hsmPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.hsmPassword:::<Specify password for HSM configuration>]]" }, {
            "application.commandline.cmdhelp.tdeWalletLoginType",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.tdeWalletLoginType:::<Specify the TDE Wallet Login Type, PASSWORD | AUTO_LOGIN  | LOCAL_AUTO_LOGIN. Default is PASSWORD for SI and AUTO_LOGIN is default for RAC]]" }, {
            "application.commandline.cmdhelp.tdeWalletModeForPDB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.tdeWalletModeForPDB:::<Type of keystore, either UNITED or ISOLATED. Default is UNITED>]]" }, {
            "application.commandline.cmdhelp.tdeAlgorithm",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.tdeAlgorithm:::<Specify the TDE Algorithm Type.>]]" }, {
            "application.commandline.cmdhelp.backupTDEWalletAsAutoLogin",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.backupTDEWalletAsAutoLogin:::<true | false> Specify true to backup the tde wallet as AUTO_LOGIN>]]" }, {
            "application.commandline.cmdhelp.primaryDBTdeWallet",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.primaryDBTdeWallet:::<Specify the location for TDE wallet of primary database>]]" }, {
            "application.commandline.cmdhelp.tdeWalletRoot",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.tdeWalletRoot:::<Specify the location for TDE wallet root init parameter>]]" }, {
            "application.commandline.cmdhelp.pdbTDEPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pdbTDEPassword:::<Specify password for PDB TDE wallet>]]" }, {
            "application.commandline.cmdhelp.encryptTablespaces",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.encryptTablespaces:::<Specify ALL to encrypt all Tablespaces or A comma separated list of name:value pairs with tablespace encryption to true/false. For example SYSTEM:true,SYSAUX:false>]]" }, {
            "application.commandline.cmdhelp.encryptPDBTablespaces",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.encryptPDBTablespaces:::<Specify ALL to encrypt all Tablespaces or A comma separated list of name:value pairs with tablespace encryption to true/false. For example SYSTEM:true,SYSAUX:false>]]" }, {
            "application.commandline.cmdhelp.sourceTdeWalletPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.sourceTdeWalletPassword:::<Specify password for source database TDE wallet>]]" }, {
            "application.commandline.cmdhelp.sourcePDBTDEPassword",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.sourcePDBTDEPassword:::<Specify password for source PDB TDE wallet and it is used only in creation of PDB from existing PDB which has TDE wallet>]]" }, {
            "application.commandline.cmdhelp.openPDBInNodes",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.openPDBInNodes:::<Comma separated list of nodes where the new PDB will be opened>]]" }, {
            "application.commandline.cmdhelp.pdbTimezone",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pdbTimezone:::<Specify PDB specific timezone offset from UTC or timezone region. +HH:MM | -HH:MM | Region >]]" }, {
            "application.commandline.cmdhelp.checkOnly",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.checkOnly:::<Prereq check only for current operation>]]" }, {
            "application.commandline.cmdhelp.revert",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.revert:::<Revert the previous operation>]]" }, {
            "application.commandline.cmdhelp.resume",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.resume:::<Resume the previous operation>]]" }, {
            "application.commandline.cmdhelp.skipPatchCheck",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.skipPatchCheck:::<skip the validation check for required patches if the value passed for this argument is true>]]" }, {
            "application.commandline.cmdhelp.runOnPrimaryCompleted",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.runOnPrimaryCompleted:::<specify this property for standby database of Data Guard environment once command is successfully run on primary database. Valid values: true/false>]]" }, {
            "application.commandline.cmdhelp.runOnStandbyCompleted",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.runOnStandbyCompleted:::<specify this property for primary database of Data Guard environment once command is successfully run on standby database. Valid values: true/false>]]" }, {
            "application.commandline.cmdhelp.sourcePDBServiceConvertList",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.sourcePDBServiceConvertList:::<Specify comma separated list of source pdb services with new service name. For example service_1:new_service_1,service_2:new_service_2>]]" }, {
            "application.commandline.cmdhelp.createPDBInStandby",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createPDBInStandby:::<true/false> Specify true to create pdb in standby db]]" }, {
            "application.commandline.cmdhelp.rotateTDEMasterKey",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.rotateTDEMasterKey:::option to perform TDE master key rotation]]" }, {
            "application.commandline.cmdhelp.rotateMasterKeyOnAllPDBs",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.rotateMasterKeyOnAllPDBs:::option to rotate master key on all PDBs]]" }, {
            "application.commandline.cmdhelp.skipOpenPDB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.skipOpenPDB:::This flag indicates that the PDB should not be opened at the end of the current operation.]]" }, {
            "application.commandline.cmdhelp.enableRefreshMode",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.enableRefreshMode:::This flag indicates that PDB refresh will be enabled for PDB relocate.]]" }, {
            "application.commandline.cmdhelp.completePDBRelocate",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.completePDBRelocate:::This flag will complete the PDB relocation if done as a two-step operation.]]" }, {
            "application.commandline.cmdhelp.keepSourcePDB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.keepSourcePDB:::option to keep the source PDB at the end of relocate operation.]]" }, {
            "application.commandline.cmdhelp.updateDBBlockCacheSize",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.updateDBBlockCacheSize:::option to enable application to set db block cache size initialization parameters in order to support data copy with different block size.]]" }, {
            "application.commandline.cmdhelp.enableAutomaticSnapshot",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.enableAutomaticSnapshot:::option to enable automatic backup in a pdb.]]" }, {
            "application.commandline.cmdhelp.createFromSnapshot",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createFromSnapshot:::Specify this property to clone pdb from a pdb snapshot.]]" }, {
            "application.commandline.cmdhelp.createPDBSnapshot",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createPDBSnapshot:::Command to create a snapshot of pdb.]]" }, {
            "application.commandline.cmdhelp.deleteSnapshotPDB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.deleteSnapshotPDB:::Command to delete a snapshot of pdb .]]" }, {
            "application.commandline.cmdhelp.snapshotIntervalInMins",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.snapshotIntervalInMins:::Specify interval in minutes for automatic snapshot creation.]]" }, {
            "application.commandline.cmdhelp.pdbSnapshotName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pdbSnapshotName:::Specify pdb snapshot name.]]" }, {
            "application.commandline.cmdhelp.maxPDBSnapshots",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.maxPDBSnapshots:::Specify maximum number of snapshots to be retained during automatic snapshot creation.]]" }, {
            "application.commandline.cmdhelp.copyDataFiles",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.copyDataFiles:::<true/false> Specify true to skip snapshot copy.]]" }, {
            "application.commandline.cmdhelp.moveDatabase",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.moveDatabase:::Move database from one source Oracle home to target Oracle home]]" }, {
            "application.commandline.cmdhelp.skipPDBs",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.skipPDBs:::<A comma separated list of PDBs to be skipped for current operation. >]]" }, {
            "application.commandline.cmdhelp.continueWithDBDowntime",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.continueWithDBDowntime:::<Flag to indicate the move operation with database downtime when there is only one active instance running>]]" }, {
            "application.commandline.cmdhelp.skipClosedPDBs",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.skipClosedPDBs:::<Flag to skip the datapatch on closed PDBs>]]" }, {
            "application.commandline.cmdhelp.filePathsToCopy",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.filePathsToCopy:::<A comma separated list of absolute file paths that are to be copied from source Oracle home to target Oracle home>]]" }, {
            "application.commandline.cmdhelp.postMoveScripts",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.postMoveScripts:::<A comma separated list of scripts to be run post move database. The scripts are run in order they are listed. Only SQL and shell scripts are supported.>]]" }, {
            "application.commandline.cmdhelp.directoryPathsToCopy",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.directoryPathsToCopy:::<A Comma separated list of absolute directory paths that are to be copied from source Oracle home to target Oracle home>]]" }, {
            "application.commandline.cmdhelp.postRollbackScripts",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.postRollbackScripts:::<A comma separated list of scripts to be run post move database rollback. The scripts are run in order they are listed. Only SQL and shell scripts are supported.>]]" }, {
            "application.commandline.cmdhelp.drainTimeoutInSeconds",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.drainTimeoutInSeconds:::<Specify time in seconds to complete the resource draining while stopping the database>]]" }, {
            "application.commandline.cmdhelp.nonRolling",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.nonRolling:::<Flag to indicate the database move would be performed by shutting down the database>]]" }, {
            "application.commandline.cmdhelp.sessionID",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.sessionID:::<Session ID of the DBCA session that you intended to revert or resume or load earlier execution details.>]]" }, {
            "application.commandline.cmdhelp.nodeListForMove",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.nodeListForMove:::<A comma separated list of nodes if operation has to be performed on subset of nodes>]]" }, {
            "application.commandline.cmdhelp.sqlnetConfigPreference",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.sqlnetConfigPreference:::<SOURCE | TARGET> Specify the sqlnet.ora file move preference.]]" }, {
            "application.commandline.cmdhelp.ldapConfigPreference",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.ldapConfigPreference:::<SOURCE | TARGET> Specify the ldap.ora file move preference.]]" }, {
            "application.commandline.cmdhelp.listenersToMove",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.listenersToMove:::<A comma separated list of listeners that are to be moved>]]" }, {
            "application.commandline.cmdhelp.configurePDBSnapshot",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.configurePDBSnapshot:::Option to configure automatic snapshot for a pdb.]]" }, {
            "application.commandline.cmdhelp.prepareTrueCacheConfigFile",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.prepareTrueCacheConfigFile:::<Option to prepare blob file needed for creating True Cache.>]]" }, {
            "application.commandline.cmdhelp.trueCacheConnectString",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.trueCacheConnectString:::<EZCONNECT string to connect to True Cache. For example \"host:port/servicename\">]]" }, {
            "application.commandline.cmdhelp.trueCacheBlobLocation",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.trueCacheBlobLocation:::<Location to create the blob file.>]]" }, {
            "application.commandline.cmdhelp.passwordFileFromSourceDB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.passwordFileFromSourceDB:::<Specify the location of password file of source database.>]]" }, {
            "application.commandline.cmdhelp.tdeWalletFromSourceDB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.tdeWalletFromSourceDB:::<Specify the location of TDE wallet file of source database.>]]" }, {
            "application.commandline.cmdhelp.configureTrueCacheService",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.configureTrueCacheService:::Option to configure True Cache service and update database service property.]]" }, {
            "application.commandline.cmdhelp.cleanupTrueCacheService",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.cleanupTrueCacheService:::Option to cleanup True Cache service and update primary database service property.]]" }, {
            "application.commandline.cmdhelp.serviceName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.serviceName:::<Database service name to update True Cache service property.>]]" }, {
            "application.commandline.cmdhelp.trueCacheServiceName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.trueCacheServiceName:::<True Cache service name.>]]" }, {
            "application.commandline.cmdhelp.trueCacheBlobFromSourceDB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.trueCacheBlobFromSourceDB:::<Specify the location for blob file created from the source database.>]]" }, {
            "application.commandline.cmdhelp.sgaTargetInMB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.sgaTargetInMB:::<Specify value in MB for sga_target.>]]" }, {
            "application.commandline.cmdhelp.pgaAggregateTargetInMB",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pgaAggregateTargetInMB:::<Specify value in MB for pga_aggregate_target.>]]" }, {
            "application.commandline.cmdhelp.snapshot",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.snapshot:::Specify this property to clone pdb by thin clone.]]" }, {
            "application.commandline.cmdhelp.runDatapatch",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.runDatapatch:::<Database runDatapatch - patches the database.>]]" }, {
            "application.commandline.cmdhelp.pdbsToRunDatapatch",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pdbsToRunDatapatch:::<Option to run datapatch only on given PDBs. For example pdb1,pdb2.>]]" }, {
            "application.commandline.cmdhelp.pdbKMSKeyVersionOCID",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pdbKMSKeyVersionOCID:::<Specify OCID of the required PDB KMS key version>]]" }, {
            "application.commandline.cmdhelp.skipUtlrp",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.skipUtlrp:::<Flag to skip the utlrp run>]]" }, {
            "application.commandline.cmdhelp.sourcePDBServices",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.sourcePDBServices:::Comma separated source PDB services]]" }, {
            "application.commandline.cmdhelp.sourcePDBReadOnlyServices",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.sourcePDBReadOnlyServices:::Comma separated source PDB read only services]]" }, {
            "application.commandline.cmdhelp.skipMissingPatchValidation",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.skipMissingPatchValidation:::<Specify this flag to proceed with move operation in case of missing patches in target Oracle home>]]" }, {
            "application.commandline.cmdhelp.errorOnMissingPatches",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.errorOnMissingPatches:::<Specify this flag to stop the move operation in case of missing patches in target Oracle home>]]" }, {
            "application.commandline.cmdhelp.exceptionPatchList",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.exceptionPatchList:::<Specify the list of patch IDs to be ignored when checking missing patches in target Oracle home>]]" }, {
            "application.commandline.cmdhelp.doNotEnableTwoStagePatches",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.doNotEnableTwoStagePatches:::<Specify this flag to not enable two-stage patches>]]" }, {
            "application.commandline.cmdhelp.skipDatapatchValidation",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.skipDatapatchValidation:::<Flag to skip datapatch prechecks>]]" }, {
            "application.commandline.cmdhelp.skipStandbyRUCheck",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.skipStandbyRUCheck:::Flag to skip standby version validation]]" }, {
            "application.commandline.cmdhelp.forceDBDeletion",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.forceDBDeletion:::<Flag to force database deletion>]]" }, {
            "application.commandline.cmdhelp.continueWithRolling",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.continueWithRolling:::<Specify this flag to continue on rolling mode in case of non-rolling patch>]]" }, {
            "application.commandline.cmdhelp.prepareForStandby",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.prepareForStandby:::option to prepare primary database for standby creation for Data Guard configuration.]]" }, {
            "application.commandline.cmdhelp.standbyScanPort",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.standbyScanPort:::SCAN port of standby database for Data Guard configuration.]]" }, {
            "application.commandline.cmdhelp.standbyListenerPort",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.standbyListenerPort:::listener port of standby database for Data Guard configuration.]]" }, {
            "application.commandline.cmdhelp.primaryScanPort",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.primaryScanPort:::SCAN port of primary database for Data Guard configuration.]]" }, {
            "application.commandline.cmdhelp.primaryListenerPort",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.primaryListenerPort:::listener port of primary database for Data Guard configuration.]]" }, {
            "application.commandline.cmdhelp.primaryDBListenerName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.primaryDBListenerName:::Name of the existing primary database listener for Data Guard configuration.]]" }, {
            "application.commandline.cmdhelp.configureTCPS",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.configureTCPS:::flag to configure the connection over TCPS protocol as part of the operation.]]" }, {
            "application.commandline.cmdhelp.remoteTCPSPort",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.remoteTCPSPort:::TCPS SCAN or listener port number corresponding to the remote environment to be configured.]]" }, {
            "application.commandline.cmdhelp.localTCPSPort",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.localTCPSPort:::TCPS SCAN or listener port number corresponding to the local environment to be configured.]]" }, {
            "application.commandline.cmdhelp.standbyScanName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.standbyScanName:::comma separated list of SCAN names or SCAN IP addresses of standby database for Data Guard configuration.]]" }, {
            "application.commandline.cmdhelp.standbyHostName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.standbyHostName:::comma separated list of hostnames or IP addresses of standby database host for Data Guard configuration in case of SI database.]]" }, {
            "application.commandline.cmdhelp.primaryScanName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.primaryScanName:::comma separated list of SCAN names or SCAN IP addresses of primary database for Data Guard configuration.]]" }, {
            "application.commandline.cmdhelp.primaryHostName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.primaryHostName:::comma separated list of hostnames or IP addresses of primary database host for Data Guard configuration in case of SI database.]]" }, {
            "application.commandline.cmdhelp.skipCustomPDBServiceCreationOnStandby",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.skipCustomPDBServiceCreationOnStandby:::flag to skip custom PDB services creation on standby database.]]" }, {
            "application.commandline.cmdhelp.skipArchiveLogModeValidation",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.skipArchiveLogModeValidation:::flag to skip archive log mode validation.]]" }, {
            "application.commandline.cmdhelp.skipFlashbackValidation",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.skipFlashbackValidation:::flag to skip flashback validation.]]" }, {
            "application.commandline.cmdhelp.skipForceLoggingValidation",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.skipForceLoggingValidation:::flag to skip force logging validation.]]" }, {
            "application.commandline.cmdhelp.dgTNSNamesoraFilePath",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dgTNSNamesoraFilePath:::location to create tnsnames.ora for Data Guard configuration.]]" }, {
            "application.commandline.cmdhelp.standbyDBUniqueName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.standbyDBUniqueName:::standby database unique name.]]" }, {
            "application.commandline.cmdhelp.standbyDBDomain",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.standbyDBDomain:::standby database domain name.]]" }, {
            "application.commandline.cmdhelp.standbyServiceName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.standbyServiceName:::standby database service name.]]" }, {
            "application.commandline.cmdhelp.hostNameDbInstanceMappings",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.hostNameDbInstanceMappings:::specify database hostname and database instance mapping in this format: <hostname-1>:<instance-1>,<hostname-2>:<instance-2> for RAC environment.]]" }, {
            "application.commandline.cmdhelp.blobFileLocation",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.blobFileLocation:::absolute path to blob file directory or blob file with file extension .tar.]]" }, {
            "application.commandline.cmdhelp.standbyDBInfoJsonLocation",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.standbyDBInfoJsonLocation:::Specify the absolute path of StandBy database information JSON file of primary database with file extension .json.]]" }, {
            "application.commandline.cmdhelp.pdbServiceDomain",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.pdbServiceDomain:::domain name to use in PDB service name.]]" }, {
            "application.commandline.cmdhelp.kmsTdeCliCustomAuthenticationArgs",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.kmsTdeCliCustomAuthenticationArgs:::space separated list of kms-tde-cli endpoints for KMS custom configuration.]]" }, {
            "application.commandline.cmdhelp.enableTwoStagePatches",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.enableTwoStagePatches:::<Specify this flag to enable two-stage patches>]]" }, {
            "application.commandline.cmdhelp.configureDataguard",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.configureDataguard:::Command to configure Data Guard.]]" }, {
            "application.commandline.cmdhelp.switchOver",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.switchOver:::- Switch over to standby database.]]" }, {
            "application.commandline.cmdhelp.enableDGDebug",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.enableDGDebug:::Flag to enable tracing for dgmgrl command.]]" }, {
            "application.commandline.cmdhelp.convertStandby",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.convertStandby:::- facilitates type conversion for Standby Database.]]" }, {
            "application.commandline.cmdhelp.standbyType",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.standbyType:::specifies intended standby database type to convert. Possible values are PHYSICAL | SNAPSHOT]]" }, {
            "application.commandline.cmdhelp.targetStandbyDBUniqueName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.targetStandbyDBUniqueName:::- specifies target standby db unique name.]]" }, {
            "application.commandline.cmdhelp.failOver",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.failOver:::- Failover to a Standby Database in the Data Guard configuration.]]" }, {
            "application.commandline.cmdhelp.reinstate",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.reinstate:::- Attempt to manually Reinstate a healthy standby database to the Data Guard Configuration.]]" }, {
            "application.commandline.cmdhelp.primaryDBUniqueName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.primaryDBUniqueName:::- Specify DB Unique Name of the current primary database in the Data Guard Setup.]]" }, {
            "application.commandline.cmdhelp.skipStandbyExistenceCheck",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.skipStandbyExistenceCheck:::<Flag to skip the existence check for standby databases during primary DB deletion>]]" }, {
            "application.commandline.cmdhelp.deregisterStandby",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.deregisterStandby:::- option to deregister standby database in a Data Guard configuration.]]" }, {
            "application.commandline.cmdhelp.convertToStandalone",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.convertToStandalone:::- option to convert a standby database in a Data Guard configuration to a standalone database.]]" }, {
            "application.commandline.cmdhelp.nodeListForInstanceMgmt",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.nodeListForInstanceMgmt:::<List of node names of the new instances that have to be added or existing instances that have to be removed>]]" }, {
            "application.commandline.cmdhelp.instanceListForInstanceMgmt",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.instanceListForInstanceMgmt:::<List of new instance names to be added or existing instances to be deleted>]]" }, {
            "application.commandline.cmdhelp.rebuildStandby",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.rebuildStandby::: Rebuild physical standby database if archive logs are missing.]]" }, {
            "application.commandline.cmdhelp.upgradeTimezone",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.upgradeTimezone:::<true | false> Specify true to upgrade the timezone in the database. Specify false to not upgrade the timezone in the database.]]" }, {
            "application.commandline.cmdhelp.managePatches",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.managePatches:::- Option to manage patches in the Oracle Home.]]" }, {
            "application.commandline.cmdhelp.registerUser",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.registerUser:::- Option to register SSO user in Oracle Update Advisor.]]" }, {
            "application.commandline.cmdhelp.rotateKey",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.rotateKey:::- Flag to update the existing registration with new keys.]]" }, {
            "application.commandline.cmdhelp.csiNumber",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.csiNumber:::- CSI number.]]" }, {
            "application.commandline.cmdhelp.ssoUserName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.ssoUserName:::- User name.]]" }, {
            "application.commandline.cmdhelp.replaceCSI",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.replaceCSI:::- Flag to update the CSI number.]]" }, {
            "application.commandline.cmdhelp.showDetails",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.showDetails:::- Option to show detailed output.]]" }, {
            "application.commandline.cmdhelp.excludeInstalledPatches",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.excludeInstalledPatches:::- Option to exclude installed patches in the Oracle Home.]]" }, {
            "application.commandline.cmdhelp.unRegisterUser",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.unRegisterUser:::- Option to unregister SSO user from Oracle Update Advisor.]]" }, {
            "application.commandline.cmdhelp.checkPatchStatus",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.checkPatchStatus:::- Option to check the health of the Oracle Home.]]" }, {
            "application.commandline.cmdhelp.generateGoldImage",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.generateGoldImage:::- Option to generate gold image with the required Release Update (RU).]]" }, {
            "application.commandline.cmdhelp.downloadGoldImage",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.downloadGoldImage:::- Option to download the newly built gold image to specified location.]]" }, {
            "application.commandline.cmdhelp.updateLag",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.updateLag:::- Option to specify patch release update lag. Supported values: LATEST|LATEST-1|LATEST-2. Default is LATEST.]]" }, {
            "application.commandline.cmdhelp.applyFrequency",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.applyFrequency:::- Option to specify patch apply frequency. Supported values: ANNUAL|SEMI_ANNUAL|QUARTERLY|MONTHLY|MONTHLY_LRU. Default is QUARTERLY.]]" }, {
            "application.commandline.cmdhelp.recommendationLevel",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.recommendationLevel:::- Option to specify severity level of patches/updates to be recommended. Supported values: CRITICAL|IMPORTANT]]" }, {
            "application.commandline.cmdhelp.recommendationArea",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.recommendationArea:::- Option to include list of functional areas for health evaluation and recommendations.]]" }, {
            "application.commandline.cmdhelp.goldImageDownloadLocation",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.goldImageDownloadLocation:::- Location to download the gold image on local filesystem.]]" }, {
            "application.commandline.cmdhelp.additionalPatches",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.additionalPatches:::- A comma separated list of additional patches to include in the gold image.]]" }, {
            "application.commandline.cmdhelp.requestID",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.requestID:::- Oracle Update Advisor async request identifier.]]" }, {
            "application.commandline.cmdhelp.proxyServer",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.proxyServer:::- Proxy server IP/name.]]" }, {
            "application.commandline.cmdhelp.proxyPort",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.proxyPort:::- Proxy server port number.]]" }, {
            "application.commandline.cmdhelp.proxyUserName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.proxyUserName:::- Proxy server user name.]]" }, {
            "application.commandline.cmdhelp.downloadURL",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.downloadURL:::- Download URL.]]" }, {
            "application.commandline.cmdhelp.workDir",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.workDir:::- Specify a location which can be used as a working directory.]]" }, {
            "application.commandline.cmdhelp.keepSourceDBServices",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.keepSourceDBServices:::- Specify true to preserve the services of the source database. Valid values: <true|false>]]" }, {
            "application.commandline.cmdhelp.manageData",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.manageData:::- Option to manage data in database.]]" }, {
            "application.commandline.cmdhelp.importTablespaces",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.importTablespaces:::- Option to import tablespaces to database.]]" }, {
            "application.commandline.cmdhelp.importSchemas",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.importSchemas:::- Option to import schemas to database.]]" }, {
            "application.commandline.cmdhelp.exportTablespaces",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.exportTablespaces:::- Option to export tablespaces from database.]]" }, {
            "application.commandline.cmdhelp.exportSchemas",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.exportSchemas:::- Option to export schemas from database.]]" }, {
            "application.commandline.cmdhelp.tablespaces",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.tablespaces:::- Comma separated list of tablespaces.]]" }, {
            "application.commandline.cmdhelp.schemas",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.schemas:::- Comma separated list of schemas.]]" }, {
            "application.commandline.cmdhelp.dumpFilesLocation",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dumpFilesLocation:::- Comma separated list of dump files.]]" }, {
            "application.commandline.cmdhelp.prepareForRefresh",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.prepareForRefresh:::- specify to import the tablespaces from the source database which would be configured for subsequent refresh.]]" }, {
            "application.commandline.cmdhelp.refresh",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.refresh:::- specify to refresh the already imported tablespaces from the source database to target Pluggable Database (PDB).]]" }, {
            "application.commandline.cmdhelp.completeAfterRefresh",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.completeAfterRefresh:::- specify to complete the tablespace import operation from the source database.]]" }, {
            "application.commandline.cmdhelp.keepDataInRWMode",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.keepDataInRWMode:::- flag to put imported tablespaces in read-write mode..]]" }, {
            "application.commandline.cmdhelp.prepareForSnapshotClone",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.prepareForSnapshotClone:::- Option to prepare source database for snapshot clone creation.]]" }, {
            "application.commandline.cmdhelp.createCDBSnapshot",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createCDBSnapshot:::- Option to create the snapshot from the database.]]" }, {
            "application.commandline.cmdhelp.deleteCDBSnapshot",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.deleteCDBSnapshot:::- Option to delete a container database snapshot from Exascale Vault storage.]]" }, {
            "application.commandline.cmdhelp.targetClusterGUID",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.targetClusterGUID:::- Specify the target cluster GUID.]]" }, {
            "application.commandline.cmdhelp.targetClusterName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.targetClusterName:::- Specify the target cluster name.]]" }, {
            "application.commandline.cmdhelp.targetDBUniqueName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.targetDBUniqueName:::- Specify the target database unique name.]]" }, {
            "application.commandline.cmdhelp.skipSnapshotOperation",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.skipSnapshotOperation:::- Flag to skip the snapshot operation.]]" }, {
            "application.commandline.cmdhelp.cdbSnapshotName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.cdbSnapshotName:::- Specify the name for the database snapshot.]]" }, {
            "application.commandline.cmdhelp.scnValue",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.scnValue:::- Specify the SCN of the database.]]" }, {
            "application.commandline.cmdhelp.backupSetLocation",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.backupSetLocation:::- Specify the backupset location for the block storage enabled database.]]" }, {
            "application.commandline.cmdhelp.vaultStorageUserID",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.vaultStorageUserID:::- specifies the Exascale Vault storage user ID of the target environment to be provided with required permissions.]]" }, {
            "application.commandline.cmdhelp.createTDESepsWallet",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createTDESepsWallet:::<true | false> Specify true to create TDE Seps Wallet.]]" }, {
            "application.commandline.cmdhelp.createAsConsistentSnapshot",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.createAsConsistentSnapshot:::<true | false> Specify true to create a consistent PDB snapshot.]]" }, {
            "application.commandline.cmdhelp.updateVaultFilesPermission",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.updateVaultFilesPermission:::- Updates the Exascale Vault files permission.]]" }, {
            "application.commandline.cmdhelp.permissionType",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.permissionType:::- specifies the permission that needs to be provided to the Exascale Vault user. Allowed values are INSPECT, READ, USE, MANAGE, NONE.]]" }, {
            "application.commandline.cmdhelp.snapShotName",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.snapShotName:::- Specify snapshot name.]]" }, {
            "application.commandline.cmdhelp.skipPluginNotes",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.skipPluginNotes:::- specify to skip the generation of plugin notes after successful completion of plugin operation.]]" }, {
            "application.commandline.cmdhelp.importKeysFromOKVWallet",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.importKeysFromOKVWallet:::- specify to confirm the download of old Master Encryption Keys (MEKs) from OKV wallet on server.]]" }, {
            "application.commandline.cmdhelp.targetEnableTwoStagePatches",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.targetEnableTwoStagePatches:::<Enable two-stage patches after database is moved to target Oracle Home.>]]" }, {
            "application.commandline.cmdhelp.dgProtectionMode",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.dgProtectionMode:::- specify the Data Guard protection mode to be set when configuring the standby database. Valid values : MAX_PERFORMANCE|MAX_AVAILABILITY.]]" }, {
            "application.commandline.cmdhelp.standbyTransportMode",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.standbyTransportMode:::- specify the Data Guard transport type to be set when configuring the standby database. Valid values : ASYNC|SYNC.]]" }, {
            "application.commandline.cmdhelp.configureActiveDG",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.configureActiveDG:::- specify if the Data Guard configuration will be active or not. Valid values : true|false.]]" }, {
            "application.commandline.cmdhelp.observerID",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.observerID:::specify the observer ID]]" }, {
            "application.commandline.cmdhelp.standbyDBConfigType",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.standbyDBConfigType:::- specify the standby database config type. Valid values : SI|RAC|RACONENODE.]]" }, {
            "application.commandline.cmdhelp.standbyDBSID",
            "[[assistants/jsrc/dbca/src/oracle/assistants/dbca/resource/DBCACLIHelpResourceBundle.java:::CommandLineArgConstants.COMMAND_LINE_ARG_HLEP_KEY.standbyDBSID:::- specify the standby database SID.]]" } };
}
