package oracle.assistants.dbca.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.install.commons.util.Version;
import oracle.sysman.assistants.util.OracleHome;

/**
 * Holds one Oracle home per class loader, reached through the static getInstance methods.
 */
public class DBCAHome extends OracleHome{

	private static Logger logger = Logger.getLogger(DBCAHome.class.getName());

	/**
	 * Five-part release update versions, compared against by the isVersion...RUOrHigher helpers
	 * below.
	 */
	public static final Version VERSION_19_10 = Version.parseVersion("19.10.0.0.0");
	public static final Version VERSION_19_16 = Version.parseVersion("19.16.0.0.0");
	public static final Version VERSION_19_6 = Version.parseVersion("19.6.0.0.0");
	public static final Version VERSION_19_9 = Version.parseVersion("19.9.0.0.0");
	public static final Version VERSION_19_25 = Version.parseVersion("19.25.0.0.0");
	
	private static DBCAHome instance;

	protected DBCAHome(String orahome){
		super(orahome);
	}

	/**
	 * Builds the instance only on the first call. Later calls return it unchanged and ignore
	 * oracleHome; use resetInstance to switch homes.
	 */
	public static DBCAHome getInstance(String oracleHome){
		if (instance == null){
			instance = new DBCAHome(oracleHome);
		}
		return instance;
	}

	/**
	 * Returns null until getInstance(String) or resetInstance has run.
	 */
	public static DBCAHome getInstance(){
		return instance;
	}

	/**
	 * Drops the cached instance before rebuilding it, so references obtained earlier keep pointing
	 * at the old home.
	 */
	public static DBCAHome resetInstance(String newOracleHome){
		instance = null;

		return getInstance(newOracleHome);
	}

	public String getOracleBase() {
		return OracleHomeUtil.getOracleBase(getHome());
	}

	public boolean isDirServiceInstalled() throws AssistantException{
		return NetworkInfo.getInstance(getHome()).isDirServiceInstalled(getHome());
	}

	public String getDirServiceType(){
		return NetworkInfo.getInstance(getHome()).getDirectoryServiceType(getHome());
	}

	/**
	 * Method to check if the client/ROH is at the same or a higher release update version than the specified.
	 * Versions above 12.0.0.0.0 are compared at a coarser granularity than older ones.
	 * 
	 * @param version The release update version of Oracle 
	 * @return Whether client/ROH is of the same or a higher patch version
	 */
	public boolean isRUVersionHigherOrSame(Version version) {
		logger.log(Level.INFO, "isVersion" + version + "RUOrHigher method begin: ");
		boolean isHigher = false;
		Version currentVersion = OracleHomeHelper.getInstance().getPatchVersion(getHome(), null);
		
		// An unknown requested or current version yields false, so a home whose patch version
		// cannot be read fails every release-update check.
		if(version == null || currentVersion == null) {
			return isHigher;
		}
		
		// The second compareTo argument is 2 on this branch and 4 in the else branch; this is the
		// coarser comparison the method comment describes.
		if(version.compareTo(Version.parseVersion("12.0.0.0.0"), 1) > 1) {
			logger.log(Level.INFO, "isVersion" + version.toString() + "RUOrHigher:" +  isHigher);
			return currentVersion.compareTo(version, 2) >= 0;
		} else {
			return currentVersion.compareTo(version, 4) >= 0;
		}
	}
	
	/**
	 * Method to check if the client/ROH is at the same or a higher release update version than 19.10
	 * 
	 * @return Whether client/ROH is of the same or a higher patch version
	 */
	public boolean isVersion1910RUOrHigher() {
		return isRUVersionHigherOrSame(VERSION_19_10);
	}
	
		/**
	 * Method to check if the client/ROH is at the same or a higher release update version than 19.6
	 * 
	 * @return Whether client/ROH is of the same or a higher patch version
	 */
	public boolean isVersion196RUOrHigher() {
		return isRUVersionHigherOrSame(VERSION_19_6);
	}

	/**
	 * Method to check if the client/ROH is at the same or a higher release update version than 19.9
	 * 
	 * @return Whether client/ROH is of the same or a higher patch version
	 */
	public boolean isVersion199RUOrHigher() {
		return isRUVersionHigherOrSame(VERSION_19_9);
	}

	/**
	 * Method to check if the client/ROH is at the same or a higher release update version than 19.16
	 * 
	 * @return Whether client/ROH is of the same or a higher patch version
	 */
	
	public boolean isVersion1916RUOrHigher() {
		return isRUVersionHigherOrSame(VERSION_19_16);
	}
	
	/**
	 * Method to check if the client/ROH is at the same or a higher release update version than 19.25
	 *
	 * @return Whether client/ROH is of the same or a higher patch version
	 */

	public boolean isVersion1925RUOrHigher() {
		return isRUVersionHigherOrSame(VERSION_19_25);
	}
}
