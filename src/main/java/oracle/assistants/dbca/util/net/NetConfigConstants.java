/*
 * Holds only constants, with no behaviour, for network configuration files: sqlnet.ora global
 * variable names with their default values, alternate values for FIPS_140 mode, and property names
 * and values for listener.ora and tnsnames.ora entries. Each default is tied to its variable name
 * only by naming, as nothing in this class links the two. The list defaults are built with
 * Arrays.asList, so they are shared, fixed-size lists: add or remove throws
 * UnsupportedOperationException, while set changes the value for every user of the constant.
 */
package oracle.assistants.dbca.util.net;

import java.util.Arrays;
import java.util.List;

public class NetConfigConstants {
    /***** Names of global variables in sqlnet.ora ******/
    public static final String CRYPTO_CHECKSUM_CLIENT_GLOBAL_VAR = "SQLNET.CRYPTO_CHECKSUM_CLIENT";
    public static final String CRYPTO_CHECKSUM_SERVER_GLOBAL_VAR = "SQLNET.CRYPTO_CHECKSUM_SERVER";
    public static final String CRYPTO_CHECKSUM_TYPES_CLIENT_GLOBAL_VAR = "SQLNET.CRYPTO_CHECKSUM_TYPES_CLIENT";
    public static final String CRYPTO_CHECKSUM_TYPES_SERVER_GLOBAL_VAR = "SQLNET.CRYPTO_CHECKSUM_TYPES_SERVER";
    public static final String ENCRYPTION_CLIENT_GLOBAL_VAR = "SQLNET.ENCRYPTION_CLIENT";
    public static final String ENCRYPTION_SERVER_GLOBAL_VAR = "SQLNET.ENCRYPTION_SERVER";
    public static final String ENCRYPTION_TYPES_CLIENT_GLOBAL_VAR = "SQLNET.ENCRYPTION_TYPES_CLIENT";
    public static final String ENCRYPTION_TYPES_SERVER_GLOBAL_VAR = "SQLNET.ENCRYPTION_TYPES_SERVER";
    public static final String EXPIRE_TIME_GLOBAL_VAR = "SQLNET.EXPIRE_TIME";
    public static final String IGNORE_ANO_ENCRYPTION_FOR_TCPS_GLOBAL_VAR = "SQLNET.IGNORE_ANO_ENCRYPTION_FOR_TCPS";
    public static final String WALLET_OVERRIDE_GLOBAL_VAR = "SQLNET.WALLET_OVERRIDE";
    public static final String ENCRYPTION_WALLET_LOCATION_GLOBAL_VAR = "ENCRYPTION_WALLET_LOCATION";
    public static final String HTTPS_SSL_VERSION_GLOBAL_VAR = "HTTPS_SSL_VERSION";
    public static final String SSL_CIPHER_SUITES_GLOBAL_VAR = "SSL_CIPHER_SUITES";
    public static final String SSL_CLIENT_AUTHENTICATION_GLOBAL_VAR = "SSL_CLIENT_AUTHENTICATION";
    public static final String SSL_VERSION_GLOBAL_VAR = "SSL_VERSION";
    public static final String WALLET_LOCATION_GLOBAL_VAR = "WALLET_LOCATION";
    public static final String DEFAULT_DOMAIN_NAME_GLOBAL_VAR = "NAMES.DEFAULT_DOMAIN";
    /**
     * These four are bare words with no prefix, unlike the top-level keys above them.
     */
    public static final String SOURCE_GLOBAL_VAR = "SOURCE";
    public static final String METHOD_GLOBAL_VAR = "METHOD";
    public static final String METHOD_DATA_GLOBAL_VAR = "METHOD_DATA";
    public static final String DIRECTORY_GLOBAL_VAR = "DIRECTORY";
    public static final String ORACLE_HOME_GLOBAL_VAR = "ORACLE_HOME";

    /***** Default values for sqlnet.ora global variables ******/
    public static final String DEFAULT_CRYPTO_CHECKSUM_CLIENT = "ACCEPTED";
    public static final String DEFAULT_CRYPTO_CHECKSUM_SERVER = "ACCEPTED";
    /**
     * The client default has four checksum types ending with SHA1, while the server default has
     * only the three SHA-2 types.
     */
    public static final List<String> DEFAULT_CRYPTO_CHECKSUM_TYPES_CLIENT = Arrays.asList("SHA256", "SHA384", "SHA512", "SHA1");
    public static final List<String> DEFAULT_CRYPTO_CHECKSUM_TYPES_SERVER = Arrays.asList("SHA256", "SHA384", "SHA512");
    /**
     * These two hold the same entries as the server default but are separate list objects, so a
     * set on one leaves the others unchanged.
     */
    public static final List<String> DEFAULT_ADBD_CRYPTO_CHECKSUM_TYPES_CLIENT = Arrays.asList("SHA256", "SHA384", "SHA512");
    public static final List<String> DEFAULT_ADBD_CRYPTO_CHECKSUM_TYPES_SERVER = Arrays.asList("SHA256", "SHA384", "SHA512");
    public static final String DEFAULT_ENCRYPTION_CLIENT = "REQUESTED";
    public static final String DEFAULT_ENCRYPTION_SERVER = "REQUESTED";
    public static final List<String> DEFAULT_ENCRYPTION_TYPES_CLIENT = Arrays.asList("AES256", "AES192", "AES128");
    public static final List<String> DEFAULT_ENCRYPTION_TYPES_SERVER = Arrays.asList("AES256", "AES192", "AES128");
    /**
     * Kept as the string "10" rather than an int.
     */
    public static final String DEFAULT_EXPIRE_TIME = "10";
    /**
     * These are boxed Boolean constants, but since each is assigned a literal, unboxing them never
     * meets null.
     */
    public static final Boolean DEFAULT_IGNORE_ANO_ENCRYPTION_FOR_TCPS = true;
    public static final Boolean DEFAULT_WALLET_OVERRIDE = false;
    public static final String DEFAULT_HTTPS_SSL_VERSION = "1.2";
    /**
     * Lists four suites, with the 128-bit GCM suite before the 256-bit one for each key type.
     */
    public static final List<String> DEFAULT_SSL_CIPHER_SUITES = Arrays.asList("SSL_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256", "SSL_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384", "SSL_ECDHE_RSA_WITH_AES_128_GCM_SHA256", "SSL_ECDHE_RSA_WITH_AES_256_GCM_SHA384");
    public static final Boolean DEFAULT_SSL_CLIENT_AUTHENTICATION = false;
    public static final String DEFAULT_SSL_VERSION = "1.2";
    public static final String DEFAULT_WALLET_LOCATION_METHOD = "FILE";
    /**
     * An absolute directory path, used as given with no home prefix.
     */
    public static final String DEFAULT_TCPS_WALLET_LOCATION_DIRECTORY = "/var/opt/oracle/dbaas_acfs/grid/tcps_wallets";

    /***** FIPS_140 *****/
    public static final String FIPS_ORA_FILE = "/ldap/admin/fips.ora";
    /**
     * The SSL property name has no SQLNET. prefix, while the other one does.
     */
    public static final String SSLFIPS_140_PROPERTY = "SSLFIPS_140";
    public static final String SQLNET_FIPS_140_PROPERTY = "SQLNET.FIPS_140";

    /***** Values for global sqlnet.ora variables to be used when FIPS_140 mode is enabled ******/
    public static final String DEFAULT_CRYPTO_CHECKSUM_CLIENT_FOR_FIPS_140 = "requested";
    public static final String DEFAULT_CRYPTO_CHECKSUM_SERVER_FOR_FIPS_140 = "requested";
    /**
     * Holds the same four suites as DEFAULT_SSL_CIPHER_SUITES, reordered so that both 256-bit GCM
     * suites come first.
     */
    public static final List<String> DEFAULT_SSL_CIPHER_SUITES_FOR_FIPS_140 = Arrays.asList("SSL_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384", "SSL_ECDHE_RSA_WITH_AES_256_GCM_SHA384", "SSL_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256", "SSL_ECDHE_RSA_WITH_AES_128_GCM_SHA256");

    /***** Names of properties in listener ora & tnsnames ora that are needed for specific purposes ******/
    public static final String DIAG_ADR_ENABLED_PROPERTY = "DIAG_ADR_ENABLED";
    public static final String SID_LIST_LISTENER_PROPERTY = "SID_LIST_LISTENER";
    public static final String SID_LIST_PROPERTY = "SID_LIST";
    public static final String SID_DESC_PROPERTY = "SID_DESC";
    public static final String GLOBAL_DBNAME_PROPERTY = "GLOBAL_DBNAME";
    public static final String ENVS_PROPERTY = "ENVS";
    public static final String SID_NAME_PROPERTY = "SID_NAME";
    // Maximum number of hostname characters used for the diagnostic ADR settings
    public static final int MAX_HOSTNAME_CHARACTER_LENGTH_FOR_DIAG_ADR = 30;

    // Tnsnames
    public static final String DESCRIPTION_PROPERTY = "DESCRIPTION";
    public static final String DESCRIPTION_LIST_PROPERTY = "DESCRIPTION_LIST";
    public static final String ADDRESS_PROPERTY = "ADDRESS";
    public static final String ADDRESS_LIST_PROPERTY = "ADDRESS_LIST";
    public static final String PROTOCOL_PROPERTY = "PROTOCOL";
    public static final String HOST_PROPERTY = "HOST";
    public static final String PORT_PROPERTY = "PORT";
    public static final String CONNECT_DATA_PROPERTY = "CONNECT_DATA";
    public static final String SERVER_PROPERTY = "SERVER";
    public static final String SERVICE_NAME_PROPERTY = "SERVICE_NAME";
    /**
     * The property name "UR" and the value "A" form one pair, as the two constants' shared name
     * shows.
     */
    public static final String ALLOW_NO_MOUNTED_CONNECTION_PROPERTY = "UR";
    public static final String ALLOW_NO_MOUNTED_CONNECTION_VALUE = "A";
    public static final String FAILOVER_MODE_PROPERTY = "FAILOVER_MODE";
    public static final String TYPE_PROPERTY = "TYPE";


    /***** Values for specific properties in listener ora & tnsnames ora that are used for multiple purposes ******/
    public static final String DEFAULT_TNSNAMES_PROTOCOL = "TCP";
    /**
     * The alternative to DEFAULT_TNSNAMES_PROTOCOL, with an S appended to "TCP".
     */
    public static final String TCPS_TNSNAMES_PROTOCOL = "TCPS";
    public static final String DEFAULT_TNSNAMES_SERVER_MODE = "DEDICATED";
    public static final String DEFAULT_TNSNAMES_TYPE = "select";
    public static final String DEFAULT_TNSNAMES_METHOD = "basic";
    /**
     * A depth limit of 1 for IFILE searches.
     */
    public static final int IFILE_SEARCH_MAX_DEPTH = 1;
    public static final String TNSNAMES_IFILE_STR = "IFILE";
    public static final String LOAD_BALANCE_PROPERTY = "LOAD_BALANCE";
    public static final String CONNECT_TIMEOUT_PROPERTY = "CONNECT_TIMEOUT";
    public static final String RETRY_COUNT_PROPERTY = "RETRY_COUNT";
    public static final String TRANSPORT_CONNECT_TIMEOUT_PROPERTY = "TRANSPORT_CONNECT_TIMEOUT";
    public static final String FAILOVER_PROPERTY = "FAILOVER";
    public static final String INSTANCE_NAME_PROPERTY = "INSTANCE_NAME";
    public static final String SECURITY_PROPERTY = "SECURITY";
    /**
     * These lack the SQLNET. prefix carried by the matching global variable names at the top of
     * the class.
     */
    public static final String CRYPTO_CHECKSUM_CLIENT_PROPERTY = "CRYPTO_CHECKSUM_CLIENT";
    public static final String ENCRYPTION_CLIENT_PROPERTY = "ENCRYPTION_CLIENT";
    /**
     * "REJECTED" is a third mode, distinct from the ACCEPTED and REQUESTED defaults used for the
     * global checksum and encryption settings.
     */
    public static final String DEFAULT_SECURE_CLIENT_MODE = "REJECTED";
}
