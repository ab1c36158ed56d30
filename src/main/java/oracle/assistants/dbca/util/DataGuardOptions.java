package oracle.assistants.dbca.util;

/**
 * This class will contains possible values of data guard options .
 * 
 * 
 *
 */

public enum DataGuardOptions {
	/**
	 * Only ON and OFF exist; any other name fails valueOf.
	 */
	ON, OFF;
}
