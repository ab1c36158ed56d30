/*
 * Stores the inputs for configuring OKV: an OKV home location, an OKV wallet name, a previous
 * wallet location and three flags. Each field sits behind a setter and a getter that assign or
 * read it directly. Setters use an OKV prefix while the fields use okv, so the derived property
 * names are OKVWalletName and OKVHomeLocation. Keys carry the oracle_assistants_common_okvconfig_
 * prefix.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

/*
 * This bean captures the OKV config inputs
 */

@BeanDef("OKVConfigSettings")
@JsonIgnoreProperties ({"propertyChangeSupport"})
public class OKVConfigSettings extends Bean  {
  private String okvHomeLocation;
  private String oldWalletLocation;
  private String okvWalletName;
  // These three flags are initialized to false, the same as Java's default, and are set
  // independently of each other.
  private boolean retainWalletLocation = false;
  private boolean skipOKVSpecificPrechecks = false;
  private boolean importKeysFromOKVWallet = false;

  public void setOKVWalletName(String okvWalletName){
    this.okvWalletName = okvWalletName;
  }

  @PropertyDef("oracle_assistants_common_okvconfig_okvWalletName")
  public String getOKVWalletName() {
    return okvWalletName;
  }

  public void setOKVHomeLocation(String okvHomeLocation){
    this.okvHomeLocation = okvHomeLocation;
  }

  @PropertyDef("oracle_assistants_common_okvconfig_okvHomeLocation")
  public String getOKVHomeLocation() {
    return okvHomeLocation;
  }

  public void setOldWalletLocation(String oldWalletLocation){
    this.oldWalletLocation = oldWalletLocation;
  }

  // Unlike the other getters in this class, this one carries no @PropertyDef key.
  public String getOldWalletLocation() {
    return oldWalletLocation;
  }

  public void setRetainWalletLocation(boolean retainWalletLocation){
    this.retainWalletLocation = retainWalletLocation;
  }

  @PropertyDef("oracle_assistants_common_okvconfig_retainWalletLocation")
  public boolean isRetainWalletLocation() {
    return retainWalletLocation;
  }

  public void setSkipOKVSpecificPrechecks(boolean skipOKVSpecificPrechecks){
    this.skipOKVSpecificPrechecks = skipOKVSpecificPrechecks;
  }

  @PropertyDef("oracle_assistants_common_okvconfig_skipOKVSpecificPrechecks")
  public boolean isSkipOKVSpecificPrechecks() {
    return skipOKVSpecificPrechecks;
  }

  @PropertyDef("oracle_assistants_common_okvconfig_importKeysFromOKVWallet")
  public boolean isImportKeysFromOKVWallet() {
    return importKeysFromOKVWallet;
  }

  public void setImportKeysFromOKVWallet(boolean importKeysFromOKVWallet) {
    this.importKeysFromOKVWallet = importKeysFromOKVWallet;
  }
}
