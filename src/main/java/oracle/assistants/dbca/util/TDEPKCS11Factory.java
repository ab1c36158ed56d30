/*
 * Maps a keystore configuration type to the helper that builds its PKCS11 commands, creating a new
 * helper object on each call.
 */
package oracle.assistants.dbca.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.enums.TDEKeystoreConfigType;

/**
 * This class is the factory class to get the instance of PKCS11 classes
 */
public class TDEPKCS11Factory {
  
  private static Logger logger = Logger.getLogger(TDEPKCS11Factory.class.getName());
  
  public static TDEPKCS11Helper getInstance(TDEKeystoreConfigType keystoretype) {
    
    TDEPKCS11Helper tdePKCS11Helper = null;
    // KMS is tested first; any type that TDEHelper reports as an MC keystore provider gets the
    // ORAMCS helper, and every other type yields null after a log line.
    if(keystoretype!=null) {
      if(keystoretype == TDEKeystoreConfigType.KMS) {
        logger.log(Level.INFO, "Create TDEKMSHelper Object"); // No I18N
        tdePKCS11Helper = new TDEKMSHelper();
      } else if(TDEHelper.isMCKeyStoreProviderConfigType(keystoretype)) {
        logger.log(Level.INFO, "Create TDEORAMCSHelper Object"); // No I18N
        tdePKCS11Helper = new TDEORAMCSHelper();
      } else
        logger.log(Level.INFO, "The functionality is not supported for the "+ keystoretype + " keystore.");
    }
    
    // A null type also yields null, so the result is null for both null and unsupported types.
    if(keystoretype == null) {
      logger.log(Level.INFO, "TdeKeystoreConfigType is null"); // No I18N
    }
    return tdePKCS11Helper;
  }
}
