package oracle.assistants.dbca.util;

/**
 * This class will contains possible values of fast strat failover options .
 * 
 * 
 *
 */

public enum FastStartFailoverOptions {
	/**
	 * Only ENABLE and DISABLE exist; any other name fails valueOf.
	 */
	ENABLE, DISABLE;
}
