package oracle.assistants.dbca.util;

/**
 * Key strings for system properties and configuration-file entries. Values up to
 * SKIP_AMM_FEASIBILITY_CHECK start with "oracle.assistant.dbca." and later ones with
 * "oracle.assistants.dbca.". The two prefixes differ by one letter and are not interchangeable.
 */
public class DBCASystemPropConstants {

	/** Skip GI Home Check*/
	public static final String SKIP_GRID_HOME_CHECK = "oracle.assistant.dbca.skipGridHomeCheck";

	//This can be used to test if we can read all the template properties files.
	public static final String TEMPLATE_PROPERTIES_EXTENSIONS = "oracle.assistant.dbca.listOfTemplateFileExtensions";
	
	//This system property can be used to skip the db details load error which occurs when a db compnent version does not match the version in db
	public static final String IGNORE_DB_DETAILS_LOAD_ERRORS="oracle.assistant.dbca.ignoreDBDetailsLoadErrors";
	
	//This system property can be used to skip PDB details load errors.
	public static final String IGNORE_PDB_DETAILS_LOAD_ERRORS="oracle.assistant.dbca.ignorePDBDetailsLoadErrors";
	
	//This system property can be used to proceed in CLI mode even if there is some input parameters error from arg processor. 
	public static final String IGNORE_OLD_COMMAND_LINE_ARG_PROCESS_ERR="oracle.assistant.dbca.ignoreOldCmdArgProcessErrors";
	
	//This system property can be used to skip logging to old DBCA command line arg processor.
	public static final String SKIP_OLD_BEAN_LOGGING="oracle.assistant.dbca.skipOldBeanLogging";
	
	//This system property can be used to skip database name existence check. Name resolution needs to be handled as part of database creation.
	public static final String SKIP_DB_EXISTENCE_CHECK="oracle.assistant.dbca.skipDBExistenceCheck";

	//Support PDB creation while CDB creation when using a template
	public static final String ENABLE_CDB_TEMPLATE_ADDITIONAL_PDB_CREATION="oracle.assistant.dbca.enableAdditionalPDBCreation";

	//Honor /pdbcInfo tag for PDB from template to use PDB port, admin account script, pdbadmin name etc. Does not keep environment variables like language, character set and national character set
	public static final String HONOR_PDB_DETAILS_FROM_STRUCTURE_ONLY_TEMPLATE_FOR_PDB_CREATION="oracle.assistant.dbca.honorPDBDetailsFromTemplate";

	//Support PDB creation on top of a CDB clone template which was created from an user database previously
	public static final String ENABLE_PDB_CREATION_FROM_USERS_CLONE_TEMPLATE="oracle.assistant.dbca.enablePDBCreationOnUsersCloneTemp";

	//Skips initialization parameters update in setupLocalEnvironment during UCP installation. 
	public static final String SKIP_CONNECTION_MODE_INIT_PARAMS_UPDATE = "oracle.assistant.dbca.skipConnectionModeInitParamsUpdate";

	/*
	 * Do conversion to RACDB only while the database creation (which includes New database creation, template database generation, database content deployment and PDB plug-unplug files config)
	 * This system property enables the feature which is dependant on "Server Pool based Policy Managed Database creation" feature.
	 * 
	 * Four cases when user choose RAC and Policy Managed based database creation:
	 * 
	 * Case - 1 : <Without this system property> and <Do not click on create server pool button or do not use the existing server pool>
	 *            => Traditional based Admin managed operation through DBCA UI.
	 * 
	 * Case - 2 : <With this system property> and <Do not click on create server pool button or do not use the existing server pool>
	 * 			  => Traditional based Admin managed operation through DBCA UI(DB creation happens as Policy managed database then updates db to admin managed)
	 * 
	 * Case - 3: <With this system property> and <Click on create pool button and pass the server pool details> or <Specify the server pool name and unselect
	 *           the server pools list by clicking on select none> 
	 * 			 => DB creation happens as Policy managed. Server pools details should be passed either by UI or cardinality and server pool name as part of CLI.
	 * 			 => Even though server pools created first then we would be doing "only DB setup"(like - SRVCTL operations - create, start, stat, convert - admin managed to policy managed). 
	 * 
	 * Case - 4: <With this system property> and <Select the server pool from the list>
	 * 			 => DB creation happens as Policy managed and join the selected server pool.(Used conventional direct approach - srvctl creation with policy manged option)	
	 */
	public static final String RACIFY_DB_IN_POSTDBCREATION="oracle.assistant.dbca.racifyDBInPostDBCreation";

	// This system property will skip checking AMM feasiblity for database with higher memory size. To be used only internal purpose.
	public static final String SKIP_AMM_FEASIBILITY_CHECK="oracle.assistant.dbca.skipAMMFeasibilityCheck";
	
	/**
	 * From here on the prefix is plural "oracle.assistants.dbca."; copy the prefix from a
	 * neighbour in the same group when adding a key.
	 */
	public static final String DESUPPORT_RIM_SERVERS="oracle.assistants.dbca.desupportRIMServers";

	// OPC key names available in configuration file
	public static final String OPC_HOST_KEY_IN_CONFIG_FILE="oracle.assistants.dbca.opcHost";
	/**
	 * These OPC key names use the same plural prefix as the system properties in this class, so
	 * the prefix alone does not tell a file key from a property.
	 */
	public static final String OPC_PROXY_KEY_IN_CONFIG_FILE="oracle.assistants.dbca.opcProxy";
	public static final String OPC_CONTAINER_KEY_IN_CONFIG_FILE="oracle.assistants.dbca.opcContainer";
	public static final String OPC_WALLET_KEY_IN_CONFIG_FILE="oracle.assistants.dbca.opcWallet";
	
	// Oracle Wallet File related constants
	public static final String TDE_WALLET_FILE_EXTN="oracle.assistants.dbca.tdeWalletFile.extn";
	/**
	 * All three wallet keys sit under the "tdeWalletFile" segment, with .name, .extn and
	 * .autologin.extn as leaves; keep any new wallet key under that segment.
	 */
	public static final String TDE_WALLET_FILE_NAME="oracle.assistants.dbca.tdeWalletFile.name";
	public static final String TDE_WALLET_AUTO_LOGIN_FILE_EXTN="oracle.assistants.dbca.tdeWalletFile.autologin.extn";
	
	//This system property will desupport Traditional (TDE even in RIM Mode) DB and PDB Creation.
	public static final String DESUPPORT_NON_CDB="oracle.assistants.dbca.desupportNonCDB";
	
	/**
	 * Plural "assistants" prefix as well; the same key written with "assistant" is a different
	 * property.
	 */
	public static final String SKIP_PDB_INIT_PARAM_OPTION_VALIDATION = "oracle.assistants.dbca.skipPDBInitParamOptionValidation";

	// This System property lets user overwrite the password life time of default profile
	public static final String PASSWORD_LIFE_TIME_FOR_PROFILE="oracle.assistants.dbca.passwordLifeTime";

	// This System property lets user overwrite the password grace time of default profile
	public static final String PASSWORD_GRACE_TIME_FOR_PROFILE="oracle.assistants.dbca.passwordGraceTime";

	// This system property lets user change the primary and standby sync check time during configuration of the dataguard
	public static final String STANDBY_PRIMARY_SYNC_CHECK_TIME_IN_SECONDS="oracle.assistants.dbca.standbyPrimarySyncCheckTimeInSeconds";

	// This System property lets user overwrite the temp tablespace datafile size
	public static final String TEMP_TABLESPACE_DATAFILE_SIZE_IN_KB = "oracle.assistants.dbca.tempTablespaceDatafileSizeInKB";

}
