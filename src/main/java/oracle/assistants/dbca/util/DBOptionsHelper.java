package oracle.assistants.dbca.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.util.CollectionUtil;
import oracle.assistants.common.bean.DBOptionSettings;
import oracle.assistants.common.bean.DataVaultSettings;
import oracle.assistants.common.bean.OLSDBOptionSettings;
import oracle.assistants.common.bean.enums.DBOptionDef;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.lib.PlatformInfo;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.OracleHome;

/**
 * A utility class for the database options list.
 * 
 */

public class DBOptionsHelper {

	/**
	 * Created lazily by getInstance and shared by all callers.
	 */
	private static DBOptionsHelper instance; // single instance of this class

	private static Logger logger = Logger.getLogger(DBOptionsHelper.class.getName());

	public static final String SAMPLE_SCHEMA_DEFAULT_DBF_NAME = "example01.dbf";

	/**
	 * OPTION_UNIX and OPTION_WINDOWS hold the same options in the same order; getAllOptions picks
	 * one by platform, so editing only one makes the platforms differ.
	 */
	private static final List<DBOptionType> OPTION_UNIX = Arrays.asList(DBOptionType.JSERVER,
			DBOptionType.ORACLE_TEXT,
			DBOptionType.IMEDIA,
			DBOptionType.CWMLITE,
			DBOptionType.SPATIAL,
			DBOptionType.OMS,
			DBOptionType.SAMPLE_SCHEMA,
			DBOptionType.DV);

	private static final List<DBOptionType> OPTION_WINDOWS = Arrays.asList(DBOptionType.JSERVER,
			DBOptionType.ORACLE_TEXT,
			DBOptionType.IMEDIA,
			DBOptionType.CWMLITE,
			DBOptionType.SPATIAL,
			DBOptionType.OMS,
			DBOptionType.SAMPLE_SCHEMA,
			DBOptionType.DV);

	/**
	 * Subtracted from the full list in getAllNormalDBOptions.
	 */
	private static final List<DBOptionType> STANDARD_OPTIONS = Arrays.asList(DBOptionType.SAMPLE_SCHEMA);

	/**
	 * @return single instance of this class.
	 */
	public static DBOptionsHelper getInstance(){
		if (instance == null){
			instance = new DBOptionsHelper();
		}
		return instance;
	}

	/**
	 * Hidden constructor; use getInstance().
	 */
	protected DBOptionsHelper() {
	}

	/**
	 * @return unmodifiable list containing  all database supported options.
	 */
	public List<DBOptionType> getAllOptions(){
		if (PlatformInfo.getInstance().isWindows()){
			return Collections.unmodifiableList(DBOptionsHelper.OPTION_WINDOWS);
		}else{
			return Collections.unmodifiableList(DBOptionsHelper.OPTION_UNIX);
		}
	}

	/**
	 * @return list containing  all database supported normal options.
	 */
	public List<DBOptionType> getAllNormalDBOptions(){
		// Copied into an ArrayList because getAllOptions returns an unmodifiable list, and
		// removeAll needs a mutable one.
		List<DBOptionType> allNormalOptions =  new ArrayList<DBOptionType>();
		allNormalOptions.addAll(getAllOptions());
		allNormalOptions.removeAll(getAllStandardOptions());
		// The home is built from the ORACLE_HOME JVM system property, not from the environment
		// variable of that name.
		allNormalOptions = removeDeprecatedDBOptions(allNormalOptions,new OracleHome(System.getProperty("ORACLE_HOME")));
		return allNormalOptions;
	}

	/**
	 *
	 * @return unmodifiable list containing  all database supported standard options.
	 */
	public List<DBOptionType> getAllStandardOptions(){
		return Collections.unmodifiableList(DBOptionsHelper.STANDARD_OPTIONS);
	}

	/**
	 * To create an instance of DBOptionSettings for a given type
	 * Only predefined database option can use this. Standard database options
	 * may not be applicable to call this.
	 * @param type DBOptionType
	 *
	 */
	public DBOptionSettings createDBOptionSettings(DBOptionType type){
		// A null type yields null. DV and OMS get their own settings subclasses, and every other
		// type gets plain DBOptionSettings.
		if(type != null) {
			DBOptionSettings dbOptionSettings = null;
			switch(type) {
			case DV:
				dbOptionSettings = new DataVaultSettings();
				dbOptionSettings.setOptionName(type);
				break;
			case OMS:
				dbOptionSettings = new OLSDBOptionSettings();
				dbOptionSettings.setOptionName(type);
				break;
			default:
				dbOptionSettings = new DBOptionSettings();
				dbOptionSettings.setOptionName(type);
				break;

			}
			return dbOptionSettings;
		}
		return null;
	}

	/**
	 * To get the list of available tablespaces for a given db option
	 * @param option DBOptionType
	 * @param tablespaces List<String>
	 * @return the feasible tablespaces for the given optionType in 'tablespaces' input
	 *
	 */
	public List<String> getFeasibleTablespaces(DBOptionType option, List<String>tablespaces){
		// A null or empty list yields null, not an empty list. When the list is non-empty, option
		// must not be null, because a switch on null throws NullPointerException.
		if(tablespaces != null && tablespaces.size() > 0) {
			switch(option){
			case OMS:
			case JSERVER:
				// OMS and JSERVER are limited to SYSTEM, matched case-insensitively, and always
				// returned as upper-case "SYSTEM". If SYSTEM is absent they get null; every other
				// option gets the input list itself.
				if (CollectionUtil.getIndexByIngnoringCase(tablespaces, "SYSTEM") != -1) {
					return Arrays.asList("SYSTEM");
				}
				break;
			default:
				return tablespaces;
			}
		}
		return null;
	}

	/**
	 * To check whether a given db option can update the tablespace
	 * @param option DBOptionType
	 *
	 */
	public boolean canUpdateTablespace(DBOptionType option){
		// A null option counts as updatable.
		if(option != null){
			switch(option){
			//Do not allow tablespace changes for OMS and JSERVER.
			case OMS:
			case JSERVER:
				return false;
			default:
				return true;
			}
		}
		return true;
	}

	/**
	 * @param dbOptions List of  DBOptionTypes which contains predefined and standard options.
	 * @param home - takes oracle_home as input.
	 * @return the List of  DBOptionTypes after removing deprecated options from the input list.
	 */
	public List<DBOptionType> removeDeprecatedDBOptions(List<DBOptionType> dbOptions, OracleHome home){
		// Each option's DBOptionDef annotation is read through the enum field of the same name. An
		// option is dropped when compareVersion(deprecatedSince, home version) returns anything
		// but -1. Options without the annotation, or with a null home, are kept.
		List<DBOptionType> removeList = new ArrayList<DBOptionType>();
		if (dbOptions !=null && dbOptions.size() > 0){
			for(DBOptionType dbOption:dbOptions){
				String name = dbOption.name();
				if( home != null ){
					Class optionClass = dbOption.getClass();
					DBOptionDef dbOptionDef=null;
					//Check whether a particular field is annotated or not.
					try {
						Field field = optionClass.getField(name);
						DBOptionDef annotation = field.getAnnotation(DBOptionDef.class);
						if(null != annotation){
							dbOptionDef = annotation;
							if ( dbOptionDef != null )
							{
								logger.info("Option Id : "+dbOptionDef.id());
								String deprecatedSince = dbOptionDef.deprecatedSince();
								logger.info("DeprecatedSince : "+deprecatedSince);
								if ( deprecatedSince != null && home != null && home.getVersion() != null)
								{
									//We compare the deprecated since value and the home version.
									int ret = InstallUtils.compareVersion(deprecatedSince,home.getVersion());
									if(ret != -1) {
										logger.info("DB option: "+dbOption.name()+" is deprecated. Adding to the remove list.");
										removeList.add(dbOption);
									}
								}
							}
						}
					} catch (NoSuchFieldException e) {
						// A missing field only logs at FINEST, and the option is kept.
						logger.log(Level.FINEST, e.getMessage());
					}
				}
			}

		}

		//Any options to be removed? No, return
		if (removeList == null || removeList.isEmpty())
		{
			// Returns the same list object when nothing is removed, and also null for null input.
			// Otherwise it returns a new list, so callers cannot rely on either identity.
			return dbOptions;
		}

		List<DBOptionType> newList = new ArrayList<DBOptionType>();

		// Keeps input order and drops every duplicate of a removed option.
		for(DBOptionType dbOption: dbOptions)
		{
			if(removeList.contains(dbOption))
				logger.info("DB option "+dbOption.name()+" in remove list");
			else
				newList.add(dbOption);
		}

		return newList;
	}

	/**
	 * Method to remove the deprecated options from db options map.
	 * @param dboptionsMap Map with key as DBOptionType and value as DBOptionSettings
	 * @param home Oracle Home
	 */
	public void removeDeprecatedDBOptions(Map<DBOptionType,DBOptionSettings> dboptionsMap, OracleHome home){
		if(dboptionsMap != null && dboptionsMap.entrySet() != null){
			List<DBOptionType> supportedOptions = getAllOptions();

			// Removes entries through the iterator so the map can be edited while it is being
			// walked.
			Iterator<Map.Entry<DBOptionType, DBOptionSettings>> it = dboptionsMap.entrySet().iterator();

			while(it.hasNext()){
				Map.Entry<DBOptionType, DBOptionSettings> entry = it.next();
				if(entry != null) {
					DBOptionType dbOption = entry.getKey();
					String name = dbOption.name();
					if( home != null ){
						Class optionClass = dbOption.getClass();
						DBOptionDef dbOptionDef=null;
						try {
							Field field = optionClass.getField(name);
							DBOptionDef annotation = field.getAnnotation(DBOptionDef.class);
							if(null != annotation){
								dbOptionDef = annotation;
								if ( dbOptionDef != null )
								{
									logger.info("OptionId : "+dbOptionDef.id());
									String deprecatedSince = dbOptionDef.deprecatedSince();
									logger.info("DeprecatedSince : "+deprecatedSince);
									if ( deprecatedSince != null && home != null && home.getVersion() != null)
									{
										//We compare the deprecated since value and the home version.
										int ret = InstallUtils.compareVersion(deprecatedSince,home.getVersion());
										// A deprecated option is dropped here even if it is
										// still listed in getAllOptions.
										if(ret != -1) {
											logger.info("DB option: "+dbOption.name()+" is deprecated. So, removing from db options map.");
											it.remove();
											// entry already removed; skip the unsupported-option removal below
											continue;
										}
									}
								}
							}
						} catch (NoSuchFieldException e) {
							logger.log(Level.FINEST, e.getMessage());
						}
					}
					logger.log(Level.FINEST, "DBOption name in map: " + dbOption.name());
					// Any option missing from getAllOptions is dropped whether or not it is
					// deprecated, even when home is null.
					if(!supportedOptions.contains(dbOption)) {
						logger.info("DB option: "+dbOption.name()+" is deprecated. So, removing from db options map.");
						it.remove();
					}
				}
			}
		}
	}
}
