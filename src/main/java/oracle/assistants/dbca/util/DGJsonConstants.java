/*
 * Defines the JSON key strings for two documents: the Data Guard settings file and the index.json
 * file, whose own name is also held here. The class has no methods or state, so its whole contract
 * is the literal values. Callers that read or write those files must use the same strings.
 */
package oracle.assistants.dbca.util;

/**
 * This class holds the json keys used by the Data Guard json settings file
 * 
 *
 */
public class DGJsonConstants
{
  // Json keys for JSON settings file

  public static final String DGJSONKEY_DB_NAME                      = "dbname";
  /**
   * Each key below is looked up by this exact case-sensitive string, so renaming a value breaks
   * reading of settings files written with the old key.
   */
  public static final String DGJSONKEY_STANDBY_DB_UNIQUE_NAME       = "standbyDBUniqueName";
  public static final String DGJSONKEY_STANDBY_DB_DOMAIN            = "standbyDBDomain";
  public static final String DGJSONKEY_STANDBY_HOST_NAME            = "standbyHostName";
  public static final String DGJSONKEY_STANDBY_SCAN_PORT            = "standbyScanPort";
  public static final String DGJSONKEY_STANDBY_SERVICE_NAME         = "standbyServiceName";
  public static final String DGJSONKEY_PRIMARY_HOST_NAME            = "primaryHostName";
  public static final String DGJSONKEY_PRIMARY_SCAN_PORT            = "primaryScanPort";
  public static final String DGJSONKEY_KEYSTORE_TYPE                = "keyStoreType";
  public static final String DGJSONKEY_KMS_KEY_OCID                 = "kmsKeyOCID";
  public static final String DGJSONKEY_ORACLE_HOME_VERSION          = "oracleHomeVersion";
  public static final String DGJSONKEY_PREPARE_FOR_STANDBY_ARGS     = "prepareForStandbyArgs";
  /**
   * Holds the same literal as INDEX_JSONKEY_SERVICE_PROPS_FILE, so both documents use
   * "serviceProps" for their service properties entry.
   */
  public static final String DGJSONKEY_SERVICE_PROPS                = "serviceProps";

  // Json keys for index.json file

  public static final String INDEX_FILE_NAME                        = "index.json";

  /**
   * These keys name entries inside index.json, the file named by INDEX_FILE_NAME.
   */
  public static final String INDEX_JSONKEY_TDE_WALLET               = "tdeWallet";
  public static final String INDEX_JSONKEY_PASSWORD_FILE            = "passwordFile";
  public static final String INDEX_JSONKEY_TNSNAMES_FILE            = "tnsnamesFile";
  public static final String INDEX_JSONKEY_INFO_FILE                = "dbInfoFile";
  public static final String INDEX_JSONKEY_DBCA_TEMPLATE            = "dbcaTemplate";
  public static final String INDEX_JSONKEY_SERVICE_PROPS_FILE       = "serviceProps";
  public static final String INDEX_JSONKEY_INFO_JSON                = "infoJson";
  /**
   * Used with its name exactly as spelled.
   */
  public static final String SNAPSHOT_CLONE_DB_UNIQUE_ANME          = "snapshotCloneDBUniqueName";
  
}
