package oracle.assistants.dbca.util.net;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.dbca.bean.NetworkEntity;

/**
 * Reads and edits sqlnet.ora contents held as a map from parameter name to entities, where nested
 * parameters are child entities. The getters return the first entity at each level, or null after
 * logging a warning.
 */
public class SQLNetConfigFileUtil extends NetConfigFileUtil
{
  private static final Logger logger;
  static {
    logger = Logger.getLogger(SQLNetConfigFileUtil.class.getName());
  }
  
  private boolean isRAC;
  private List<String> nodeList;
  /**
   * Protected, so instances are created only from this package or subclasses. The parser is bound
   * to the given sqlnet.ora file.
   */
  protected SQLNetConfigFileUtil(File sqlnetOraFile, boolean isRAC, List<String> nodeList) {
    super.netconfigParser = new NetConfigParser (sqlnetOraFile, 2);
    this.isRAC = isRAC;
    this.nodeList = nodeList;
  }
  
  
  /**
   * Joins list entries into one parenthesised, comma-separated value in list order.
   * ["AES256","AES192"] becomes "(AES256,AES192)", and an empty list gives "()". A null list
   * throws NullPointerException from String.join.
   */
  private void setGenericKeyValue (final Map<String,List<NetworkEntity>> sqlnetContentsMap, final String key, final List<String> values)
    throws AssistantException {
    
    setGenericKeyValue(sqlnetContentsMap, key, "(" + String.join(",", values) + ")");
  }
  
  
  /*
   * 
   * Generic method to set wallet locations;
   * 
   * Header in sqlnet.ora will be one of the following:
   * ENCRYPTION_WALLET_LOCATION = 
   * WALLET_LOCATION = 
   */
  private void setGenericWallet (final Map<String,List<NetworkEntity>> sqlnetContentsMap, 
                                 final String key, 
                                 final String method, 
                                 final String directory)
    throws AssistantException {
    
    // The wallet directory path is written to the log at INFO level.
    logger.info("Setting sqlnet.ora key " + key + " to wallet method " + method + " and wallet directory to " + directory);

    NetworkEntity methodNetworkEntity = new NetworkEntity("METHOD", method);    
    NetworkEntity directoryNetworkEntity = new NetworkEntity("DIRECTORY", directory);
    
    List<NetworkEntity> methodList = new ArrayList<NetworkEntity>();
    List<NetworkEntity> methodDataList = new ArrayList<NetworkEntity>();
    List<NetworkEntity> directoryList = new ArrayList<NetworkEntity>();
    List<NetworkEntity> sourceList = new ArrayList<NetworkEntity> ();
    
    NetworkEntity methodDataNetworkEntity = new NetworkEntity();
    methodDataNetworkEntity.setName("METHOD_DATA");
    // A LinkedHashMap keeps children in insertion order, so METHOD always iterates ahead of
    // METHOD_DATA under SOURCE.
    Map<String, List<NetworkEntity>> methodDataChildNetworkEntity = new LinkedHashMap<String, List<NetworkEntity>>();
    directoryList.add(directoryNetworkEntity);
    methodDataChildNetworkEntity.put("DIRECTORY", directoryList);
    methodDataNetworkEntity.setChildEntities(methodDataChildNetworkEntity);
    
    NetworkEntity sourceNetworkEntity = new NetworkEntity();
    sourceNetworkEntity.setName("SOURCE");
    Map<String,List<NetworkEntity>> sourceChildNetworkEntity = new LinkedHashMap<String,List<NetworkEntity>>();
    methodList.add(methodNetworkEntity);
    methodDataList.add(methodDataNetworkEntity);
    sourceChildNetworkEntity.put("METHOD", methodList);
    sourceChildNetworkEntity.put("METHOD_DATA", methodDataList);
    sourceNetworkEntity.setChildEntities(sourceChildNetworkEntity);
    sourceList.add(sourceNetworkEntity);
    // Creates the list before the get() calls below, which would otherwise return null for a new
    // key. A key mapped to null is also given a fresh list.
    sqlnetContentsMap.putIfAbsent(key, new ArrayList<NetworkEntity>());

    NetworkEntity walletNetworkEntity = new NetworkEntity();
    // Clearing, rather than adding alongside, keeps exactly one entity under the key, which is the
    // one the getters read with get(0).
    sqlnetContentsMap.get(key).clear(); // Replace any existing entries for this key.
    // The entity goes into the map before it is named and filled. This works because the list
    // holds the same object that is completed below.
    sqlnetContentsMap.get(key).add(walletNetworkEntity);
    
    walletNetworkEntity.setName(key);
    
    Map<String,List<NetworkEntity>> walletChildNetworkEntity = new LinkedHashMap<String,List<NetworkEntity>> ();
    
    walletChildNetworkEntity.put("SOURCE", sourceList);
    walletNetworkEntity.setChildEntities(walletChildNetworkEntity);
  }
  
  
  /*
   * Sets the location of the Encryption Wallet for sqlnet.ora
   * 
   * ENCRYPTION_WALLET_LOCATION = 
   * (SOURCE = 
   *   (METHOD = FILE)
   *   (METHOD_DATA = 
   *     (DIRECTORY = _data/wallet)
   *   )
   * )
   */ 
  public void setEncryptionWalletLocation (final Map<String,List<NetworkEntity>> sqlnetContentsMap,
                                           final String method,
                                           final String directory)
    throws AssistantException{
     
      // Uses the same SOURCE/METHOD/METHOD_DATA/DIRECTORY layout as WALLET_LOCATION; only the
      // top-level key differs.
      setGenericWallet (sqlnetContentsMap, "ENCRYPTION_WALLET_LOCATION", method, directory);
  }
  

  /**
   * Set HTTPS_SSL_VERSION in sqlnet.ora
   * 
   * @param sqlnetContentsMap
   * @param version the SSL/TLS version
   * @throws AssistantException
   */
  public void setHttpsSslVersion(final Map<String,List<NetworkEntity>> sqlnetContentsMap, 
                                 final String version)
    throws AssistantException {

    setGenericKeyValue(sqlnetContentsMap, "HTTPS_SSL_VERSION", version);
  }
  

  /**
   * Set SQLNET.CRYPTO_CHECKSUM_CLIENT 
   * 
   * @param sqlnetContentsMap
   * @param value the checksum level
   * @throws AssistantException
   */
  public void setSQLNetCryptoChecksumClient(final Map<String,List<NetworkEntity>> sqlnetContentsMap,
                                            final String value)
    throws AssistantException {

    setGenericKeyValue(sqlnetContentsMap, "SQLNET.CRYPTO_CHECKSUM_CLIENT", value);
  }
  
  
  /**
   * Set SQLNET.CRYPTO_CHECKSUM_SERVER 
   * 
   * @param sqlnetContentsMap
   * @param value the checksum level
   * @throws AssistantException
   */
  public void setSQLNetCryptoChecksumServer(final Map<String,List<NetworkEntity>> sqlnetContentsMap,
                                            final String value)
    throws AssistantException {

    setGenericKeyValue(sqlnetContentsMap, "SQLNET.CRYPTO_CHECKSUM_SERVER", value);
  }
  
  
  /**
   * Set SQLNET.CRYPTO_CHECKSUM_TYPES_CLIENT 
   *  
   * @param sqlnetContentsMap
   * @param algorithms with each entry is a checksum algorithm
   * @throws AssistantException
   */
  public void setSQLNetCryptoChecksumTypesClient(final Map<String,List<NetworkEntity>> sqlnetContentsMap,
                                            final List<String> algorithms)
    throws AssistantException {

    // List arguments go through the list overload, so several algorithms become a single
    // parenthesised value.
    setGenericKeyValue(sqlnetContentsMap, "SQLNET.CRYPTO_CHECKSUM_TYPES_CLIENT", algorithms);
  }
  
  
  /**
   * Set SQLNET.CRYPTO_CHECKSUM_TYPES_SERVER 
   *  
   * @param sqlnetContentsMap
   * @param algorithms with each entry is a checksum algorithm
   * @throws AssistantException
   */
  public void setSQLNetCryptoChecksumTypesServer(final Map<String,List<NetworkEntity>> sqlnetContentsMap,
                                            final List<String> algorithms)
    throws AssistantException {

    setGenericKeyValue(sqlnetContentsMap, "SQLNET.CRYPTO_CHECKSUM_TYPES_SERVER", algorithms);
  }
  

  /**
   * Set SQLNET.ENCRYPTION_CLIENT 
   * 
   * @param sqlnetContentsMap
   * @param value the encryption level
   * @throws AssistantException
   */
  public void setSQLNetEncryptionClient(final Map<String,List<NetworkEntity>> sqlnetContentsMap,
                                        final String value)
    throws AssistantException {

    setGenericKeyValue(sqlnetContentsMap, "SQLNET.ENCRYPTION_CLIENT", value);
  }
  
  
  /**
   * Set SQLNET.ENCRYPTION_SERVER 
   * 
   * @param sqlnetContentsMap
   * @param value the encryption level
   * @throws AssistantException
   */
  public void setSQLNetEncryptionServer(final Map<String,List<NetworkEntity>> sqlnetContentsMap,
                                            final String value)
    throws AssistantException {

    setGenericKeyValue(sqlnetContentsMap, "SQLNET.ENCRYPTION_SERVER", value);
  }
  
  
  /**
   * Set SQLNET.ENCRYPTION_TYPES_CLIENT 
   *  
   * @param sqlnetContentsMap
   * @param algorithms with each entry is an encryption algorithm
   * @throws AssistantException
   */
  public void setSQLNetEncryptionTypesClient(final Map<String,List<NetworkEntity>> sqlnetContentsMap,
                                            final List<String> algorithms)
    throws AssistantException {

    setGenericKeyValue(sqlnetContentsMap, "SQLNET.ENCRYPTION_TYPES_CLIENT", algorithms);
  }
  
  
  /**
   * Set SQLNET.ENCRYPTION_TYPES_SERVER 
   *  
   * @param sqlnetContentsMap
   * @param algorithms with each entry is an encryption algorithm
   * @throws AssistantException
   */
  public void setSQLNetEncryptionTypesServer(final Map<String,List<NetworkEntity>> sqlnetContentsMap,
                                            final List<String> algorithms)
    throws AssistantException {

    setGenericKeyValue(sqlnetContentsMap, "SQLNET.ENCRYPTION_TYPES_SERVER", algorithms);
  }

  
  /**
   * Set SQLNET.EXPIRE_TIME
   * 
   * @param sqlnetContentsMap
   * @param time the expire time value
   * @throws AssistantException
   */
  public void setSQLNetExpireTime(final Map<String,List<NetworkEntity>> sqlnetContentsMap,
                                  final String time)
      throws AssistantException {
    setGenericKeyValue(sqlnetContentsMap, "SQLNET.EXPIRE_TIME", time);
  }

  
  /**
   * Set SQLNET.IGNORE_ANO_ENCRYPTION_FOR_TCPS 
   * @param sqlnetContentsMap
   * @param enabled true or false
   * @throws AssistantException
   */
  public void setSQLNetIgnoreAnoEncryptionForTCPS(final Map<String,List<NetworkEntity>> sqlnetContentsMap,
                                                  final Boolean enabled) 
    throws AssistantException {

    // Writes "TRUE" or "FALSE". A null Boolean throws NullPointerException here, before the map is
    // touched.
    setGenericKeyValue(sqlnetContentsMap, 
                       "SQLNET.IGNORE_ANO_ENCRYPTION_FOR_TCPS", enabled.toString().toUpperCase());
  }
  

  /**
   * Set SQLNET.WALLET_OVERRIDE to TRUE or FALSE
   * @param sqlnetContentsMap
   * @param enabled true or false
   * @throws AssistantException
   */
  public void setSQLNetWalletOverride(final Map<String,List<NetworkEntity>> sqlnetContentsMap,
                                      final Boolean enabled)
    throws AssistantException {

    // Same TRUE/FALSE conversion; a null argument throws NullPointerException.
    setGenericKeyValue(sqlnetContentsMap, "SQLNET.WALLET_OVERRIDE", enabled.toString().toUpperCase());
  }
  

  /**
   * Set SSL_CIPHER_SUITES in sqlnet.ora  
   *  
   * @param sqlnetContentsMap
   * @param algorithms with each entry is a cipher suite
   * @throws AssistantException
   */
  public void setSSLCipherSuites(final Map<String,List<NetworkEntity>> sqlnetContentsMap,
                                            final List<String> algorithms)
    throws AssistantException {

    setGenericKeyValue(sqlnetContentsMap, "SSL_CIPHER_SUITES", algorithms);
  }

  
  /**
   * Set  SSL_CLIENT_AUTHENTICATION 
   * 
   * @param sqlnetContentsMap
   * @param enabled true or false
   * @throws AssistantException
   */
  public void setSSLClientAuthentication(final Map<String,List<NetworkEntity>> sqlnetContentsMap,
                                         final Boolean enabled)
    throws AssistantException {

    // Same TRUE/FALSE conversion; a null argument throws NullPointerException.
    setGenericKeyValue(sqlnetContentsMap, "SSL_CLIENT_AUTHENTICATION", enabled.toString().toUpperCase());
  }
  
  
  /**
   * Set SSL_VERSION 
   * 
   * @param sqlnetContentsMap
   * @param version the SSL/TLS version
   * @throws AssistantException
   */
  public void setSSLVersion(final Map<String,List<NetworkEntity>> sqlnetContentsMap,
                            final String version)
    throws AssistantException {

    setGenericKeyValue(sqlnetContentsMap, "SSL_VERSION", version);
  }
  
  
  /**
   * Set the WALLET_LOCATION directory in sqlnet.ora
   *   
   *   @param sqlnetContentsMap contents of sqlnet.ora file.
   *   @param method method type of the location for wallet location, e.g. FILE
   *   @param directory absolute path of file system for FILE based wallet.
   */
  public void setWalletLocation (final Map<String,List<NetworkEntity>> sqlnetContentsMap,
                                               final String method,
                                               final String directory)
    throws AssistantException{
     
      // Any existing WALLET_LOCATION entry is replaced as a whole, not merged.
      setGenericWallet (sqlnetContentsMap, "WALLET_LOCATION", method, directory);
  }
  
  
  /**
   * Set the SQLNET.FIPS_140 key in sqlnet.ora file to TRUE or FALSE
   *   
   *   @param sqlnetContentsMap contents of sqlnet.ora file.
   *   @param enabled indicates whether FIPS_140 is to be enabled or not
   */
  public void setFIPS140 (final Map<String,List<NetworkEntity>> sqlnetContentsMap,
                                               final Boolean enabled)
    throws AssistantException{
     
      // Same TRUE/FALSE conversion; a null argument throws NullPointerException.
      setGenericKeyValue (sqlnetContentsMap, 
                          "SQLNET.FIPS_140",
                          enabled.toString().toUpperCase());
  }
  
  
  /**
   * Get the WALLET_LOCATION parameter from sqlnet.ora file
   *   
   *   @param sqlnetContentsMap contents of sqlnet.ora file.
   *  
   *   @return
   *     (WALLET_LOCATION 
   *      (SOURCE =
   *       (METHOD = FILE)
   *       (METHOD_DATA =
   *        (DIRECTORY = /random/location/of/wallet)
   *       )
   *      )
   *     )
   */
  public NetworkEntity getWalletLocation (final Map<String,List<NetworkEntity>> sqlnetContentsMap) throws AssistantException {

      // An absent key, a null list and an empty list all count as missing. When several entries
      // exist, only the first is returned.
      if (sqlnetContentsMap.containsKey("WALLET_LOCATION") &&
          null != sqlnetContentsMap.get("WALLET_LOCATION") &&
          !sqlnetContentsMap.get("WALLET_LOCATION").isEmpty()) {          
        
        return sqlnetContentsMap.get("WALLET_LOCATION").get(0);
      }
      
      logger.log(Level.WARNING,"WALLET_LOCATION entry not found");
      return null;
  }
  
  
  /**
   * Get the NAMES.DEFAULT_DOMAIN parameter from sqlnet.ora file
   *   
   *   @param sqlnetContentsMap contents of sqlnet.ora file.
   *   @return default domain entry
   */
  public NetworkEntity getDefaultDomain(final Map<String,List<NetworkEntity>> sqlnetContentsMap) {

    // Same missing rules as the wallet lookup. The caller receives the whole entity, not just its
    // value.
    if (sqlnetContentsMap.containsKey("NAMES.DEFAULT_DOMAIN") &&
        null != sqlnetContentsMap.get("NAMES.DEFAULT_DOMAIN") &&
        !sqlnetContentsMap.get("NAMES.DEFAULT_DOMAIN").isEmpty()) {

      return sqlnetContentsMap.get("NAMES.DEFAULT_DOMAIN").get(0);
    }

    logger.log(Level.WARNING, "NAMES_DEFAULT_DOMAIN entry not found");
    return null;
  }
  
  
  /**
   * Get the SOURCE child NetworkEntity from WALLET_LOCATION parameter in sqlnet.ora file
   *   
   *   @param sqlnetContentsMap contents of sqlnet.ora file.
   *  
   *   @return
   *    (SOURCE =
   *      (METHOD = FILE)
   *      (METHOD_DATA =
   *       (DIRECTORY = /random/location/of/wallet)
   *      )
   *    )
   */
  public NetworkEntity getWalletLocationSource (final Map<String,List<NetworkEntity>> sqlnetContentsMap) throws AssistantException {
    
    // Each lookup level logs its own warning. A missing WALLET_LOCATION therefore produces
    // warnings for WALLET_LOCATION, SOURCE and whichever child was requested.
    NetworkEntity walletLocationEntity = getWalletLocation(sqlnetContentsMap);
    
    if (null != walletLocationEntity &&
        null != walletLocationEntity.getChildEntities() &&
        walletLocationEntity.getChildEntities().containsKey("SOURCE") &&
        !walletLocationEntity.getChildEntities().get("SOURCE").isEmpty()) {
      
       return walletLocationEntity.getChildEntities().get("SOURCE").get(0);
      
    }
    
    logger.log(Level.WARNING,"SOURCE entry not found for wallet location");
    return null;
}
  
  
  /**
   * Get the METHOD parameter from WALLET_LOCATION in sqlnet.ora file
   *   
   *   @param sqlnetContentsMap contents of sqlnet.ora file.
   *  
   *   @return
   *      (METHOD = FILE)
   */
  public NetworkEntity getWalletLocationMethod (final Map<String,List<NetworkEntity>> sqlnetContentsMap) throws AssistantException {
      
      // Returns null if anything from WALLET_LOCATION down to METHOD is absent or empty.
      NetworkEntity sourceEntity = getWalletLocationSource(sqlnetContentsMap);
      
      if (null != sourceEntity && 
        null != sourceEntity.getChildEntities() &&
        sourceEntity.getChildEntities().containsKey("METHOD") &&
        !sourceEntity.getChildEntities().get("METHOD").isEmpty()) {
        
         return sourceEntity.getChildEntities().get("METHOD").get(0);
        
      }
      logger.log(Level.WARNING,"METHOD entry not found for wallet location");      
      return null;
  }
  
  
  /**
   * Get the METHOD_DATA child in WALLET_LOCATION parameter in sqlnet.ora file
   *   
   *   @param sqlnetContentsMap contents of sqlnet.ora file.
   *  
   *   @return
   *        (METHOD_DATA =
   *          (DIRECTORY = /random/location/of/wallet)
   *        )
   */
  public NetworkEntity getWalletLocationMethodData (final Map<String,List<NetworkEntity>> sqlnetContentsMap) throws AssistantException {
      
      // METHOD_DATA is looked up independently of METHOD, so either can be present without the
      // other.
      NetworkEntity sourceEntity = getWalletLocationSource(sqlnetContentsMap);
      
      if (null != sourceEntity && 
        null != sourceEntity.getChildEntities() &&
        sourceEntity.getChildEntities().containsKey("METHOD_DATA") &&
        !sourceEntity.getChildEntities().get("METHOD_DATA").isEmpty()) {
        
         return sourceEntity.getChildEntities().get("METHOD_DATA").get(0);
        
      }
      logger.log(Level.WARNING,"METHOD_DATA entry not found for wallet location");      
      return null;
  }
  
  
  /**
   * Get the DIRECTORY parameter under METHOD_DATA child in WALLET_LOCATION parameter in sqlnet.ora file
   *   
   *   @param sqlnetContentsMap contents of sqlnet.ora file.
   *  
   *   @return 
   *         (DIRECTORY = /random/location/of/wallet)
   */
  public NetworkEntity getWalletLocationDirectory (final Map<String,List<NetworkEntity>> sqlnetContentsMap) throws AssistantException {
      
      NetworkEntity methodDataEntity = getWalletLocationMethodData(sqlnetContentsMap);
      
      // A missing METHOD_DATA or DIRECTORY key logs a warning. A DIRECTORY key with an empty list
      // returns null silently.
      if (null != methodDataEntity && 
        null != methodDataEntity.getChildEntities() &&
        methodDataEntity.getChildEntities().containsKey("DIRECTORY")) {
        
         if (!methodDataEntity.getChildEntities().get("DIRECTORY").isEmpty()) {
           return methodDataEntity.getChildEntities().get("DIRECTORY").get(0);
         }
        
      } else {
        logger.log(Level.WARNING,"DIRECTORY entry not found for wallet location");
      }
    return null;
  }
  
    /**
   * Get the ENCRYPTION_WALLET_LOCATION parameter from sqlnet.ora file
   *   
   *   @param sqlnetContentsMap contents of sqlnet.ora file.
   *  
   *   @return
   *     (ENCRYPTION_WALLET_LOCATION 
   *      (SOURCE =
   *       (METHOD = FILE)
   *       (METHOD_DATA =
   *        (DIRECTORY = /random/location/of/wallet)
   *       )
   *      )
   *     )
   */
  public NetworkEntity getEncryptionWalletLocation (final Map<String,List<NetworkEntity>> sqlnetContentsMap) throws AssistantException {
      if (sqlnetContentsMap.containsKey("ENCRYPTION_WALLET_LOCATION") &&
          null != sqlnetContentsMap.get("ENCRYPTION_WALLET_LOCATION") &&
          !sqlnetContentsMap.get("ENCRYPTION_WALLET_LOCATION").isEmpty()) {          
        
        return sqlnetContentsMap.get("ENCRYPTION_WALLET_LOCATION").get(0);
      }
      logger.log(Level.WARNING,"ENCRYPTION_WALLET_LOCATION entry not found");
      return null;
  }
  
  
  /**
   * Get the SOURCE parameter from ENCRYPTION_WALLET_LOCATION parameter in sqlnet.ora file
   *   
   *   @param sqlnetContentsMap contents of sqlnet.ora file.
   *  
   *   @return
   *     (SOURCE =
   *       (METHOD = FILE)
   *       (METHOD_DATA =
   *        (DIRECTORY = /random/location/of/wallet)
   *       )
   *      )
   */
  public NetworkEntity getEncryptionWalletLocationSource (final Map<String,List<NetworkEntity>> sqlnetContentsMap) throws AssistantException {
    
    // Mirrors the WALLET_LOCATION chain, with warnings that name the encryption wallet instead.
    NetworkEntity walletLocationEntity = getEncryptionWalletLocation(sqlnetContentsMap);
    
    if (null != walletLocationEntity &&
        null != walletLocationEntity.getChildEntities() &&
        walletLocationEntity.getChildEntities().containsKey("SOURCE") &&
        !walletLocationEntity.getChildEntities().get("SOURCE").isEmpty()) {
      
       return walletLocationEntity.getChildEntities().get("SOURCE").get(0);
      
    }
    logger.log(Level.WARNING,"SOURCE entry not found for encryption wallet location");
    return null;
}
  
  
  /**
   * Get the METHOD parameter from ENCRYPTION_WALLET_LOCATION in sqlnet.ora file
   *   
   *   @param sqlnetContentsMap contents of sqlnet.ora file.
   *  
   *   @return
   *      (METHOD = FILE)
   */
  public NetworkEntity getEncryptionWalletLocationMethod (final Map<String,List<NetworkEntity>> sqlnetContentsMap) throws AssistantException {
      
      // Returns null if anything from ENCRYPTION_WALLET_LOCATION down to METHOD is absent or
      // empty.
      NetworkEntity sourceEntity = getEncryptionWalletLocationSource(sqlnetContentsMap);
      
      if (null != sourceEntity && 
        null != sourceEntity.getChildEntities() &&
        sourceEntity.getChildEntities().containsKey("METHOD") &&
        !sourceEntity.getChildEntities().get("METHOD").isEmpty()) {
        
         return sourceEntity.getChildEntities().get("METHOD").get(0);
        
      }
      logger.log(Level.WARNING,"METHOD entry not found for encryption wallet location");
      return null;
  }
  
  
  /**
   * Get the METHOD_DATA child in ENCRYPTION_WALLET_LOCATION parameter in sqlnet.ora file
   *   
   *   @param sqlnetContentsMap contents of sqlnet.ora file.
   *  
   *   @return
   *          (METHOD_DATA =
   *           (DIRECTORY = /random/location/to/wallet)
   *          )
   */
  public NetworkEntity getEncryptionWalletLocationMethodData (final Map<String,List<NetworkEntity>> sqlnetContentsMap) throws AssistantException {
      
      // Returns null if anything from ENCRYPTION_WALLET_LOCATION down to METHOD_DATA is absent or
      // empty.
      NetworkEntity sourceEntity = getEncryptionWalletLocationSource(sqlnetContentsMap);
      
      if (null != sourceEntity && 
        null != sourceEntity.getChildEntities() &&
        sourceEntity.getChildEntities().containsKey("METHOD_DATA") &&
        !sourceEntity.getChildEntities().get("METHOD_DATA").isEmpty()) {
        
         return sourceEntity.getChildEntities().get("METHOD_DATA").get(0);
        
      }
      logger.log(Level.WARNING,"METHOD_DATA entry not found for encryption wallet location");      
      return null;
  }
  
  
  /**
   * Get the DIRECTORY parameter under METHOD_DATA child in ENCRYPTION_WALLET_LOCATION parameter in sqlnet.ora file
   *   
   *   @param sqlnetContentsMap contents of sqlnet.ora file.
   *  
   *   @return
   *    (DIRECTORY = /random/location/to/wallet)
   */
  public NetworkEntity getEncryptionWalletLocationDirectory (final Map<String,List<NetworkEntity>> sqlnetContentsMap) throws AssistantException {
      
      // Besides reading, this strips one trailing platform separator from the stored DIRECTORY
      // value and puts the shortened value back into the tree. The change is made on the entity
      // reached from sqlnetContentsMap, so the caller's contents keep the shorter path after this
      // call.
      NetworkEntity methodDataEntity = getEncryptionWalletLocationMethodData(sqlnetContentsMap);
      
      if (null != methodDataEntity && 
        null != methodDataEntity.getChildEntities() &&
        methodDataEntity.getChildEntities().containsKey("DIRECTORY") &&
        !methodDataEntity.getChildEntities().get("DIRECTORY").isEmpty()) {
        
      NetworkEntity walletLocEntity = methodDataEntity.getChildEntities().get("DIRECTORY").get(0);
        if (null != walletLocEntity) {
          // Surrounding whitespace is trimmed before the separator check, so on Unix "
          // /u01/wallet/ " becomes "/u01/wallet".
          String walletLocation = null == walletLocEntity.getValue() ? null : walletLocEntity.getValue().trim();
          // Strip a trailing file separator and replace the DIRECTORY entry with the trimmed path
            if (null != walletLocation && !walletLocation.isEmpty() && walletLocation.endsWith(File.separator)) {
              // Only one character is dropped: "/u01/wallet//" becomes "/u01/wallet/". On Windows
              // only a trailing "\" is removed, not a "/".
              walletLocation = walletLocation.substring(0,walletLocation.length()-1);           
              // The replacement entity carries only the value. No name is set on it, unlike the
              // entity it replaces.
              NetworkEntity tempWalletLoc = new NetworkEntity();          
              List<NetworkEntity> list = new ArrayList<>();
              tempWalletLoc.setValue(walletLocation);
              Map<String,List<NetworkEntity>> childentity = methodDataEntity.getChildEntities();
              list.add(tempWalletLoc);
              // The old DIRECTORY list is replaced with a new one-element list, so any further
              // DIRECTORY entries after the first are dropped.
              childentity.put("DIRECTORY", list);
              methodDataEntity.setChildEntities(childentity);
            }
         }
        // After a replacement the list holds exactly one entry, so this returns the trimmed
        // entity. Otherwise it returns the first entry unchanged.
        if(!methodDataEntity.getChildEntities().get("DIRECTORY").isEmpty()){
          return methodDataEntity.getChildEntities().get("DIRECTORY").get(0);
        }
      } else {logger.log(Level.WARNING,"DIRECTORY entry not found for encryption wallet location");}
      return null;
  }
  
}
