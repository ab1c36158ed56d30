/*
 * Carries a flat set of values for a patch-management run: proxy and single sign-on user names,
 * recommendation parameters, an image download location, URL and checksum, a wallet location, and
 * several flags. Each field sits behind a getter and a setter that read or assign it directly,
 * with no validation, no derived values and no change notification. No method depends on another,
 * so fields can be set in any order and at any time. Jackson is told to skip any property named
 * propertyChangeSupport. Some getters carry an @PropertyDef key with the
 * oracle_assistants_dbca_managepatchesconfigsettings_ prefix, while the checksum, download URL,
 * image size, platform, software type, RU version and wallet accessors carry none.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import oracle.assistants.common.bean.enums.CheckSumType;
import oracle.assistants.dbca.bean.enums.ManagePatchesOperationType;
import oracle.assistants.dbca.bean.enums.PatchApplyFrequency;
import oracle.assistants.dbca.bean.enums.PatchUpdateLag;
import oracle.assistants.dbca.bean.enums.RecommendationLevel;
import oracle.assistants.dbca.bean.enums.SoftwareType;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@BeanDef ("ManagePatchesConfigSettings")
@JsonIgnoreProperties ({"propertyChangeSupport"})
public class ManagePatchesConfigSettings extends Bean 
{
  // Reference fields in this class stay null until their setter is called, and nothing here fills
  // them in from other fields.
  private String ssoUserName;
  private String proxyUserName;

  // Parameters for recommendation.
  private PatchUpdateLag updateLag;
  private PatchApplyFrequency applyFrequency;
  // Kept as the exact list reference passed to the setter, so later edits to that list by the
  // caller are seen through the getter, and the reverse.
  private List<String> recommendationArea;
  private RecommendationLevel recommendationLevel;
  private String csiNumber;
  // Reads 0 until set, and 0 is also a value the setter accepts, so the field alone cannot tell an
  // unset ID from a set one.
  private long requestID;
  private SoftwareType softwareType;
  private String currentRUVersion;

  private String patchPlannerURI;
  private ManagePatchesOperationType managePatchesOperationType;
  // The explicit false initializers on this and the other three flags match Java's default, so
  // each flag reads false until its setter is called.
  private boolean rotateKey = false;
  private boolean replaceCSI = false;
  private String walletLocation;

  // Reads 0 until set, and any int is accepted.
  private int platformID;
  
  private String goldImageDownloadLocation;
  private String proxyServer;
  // Plain int with no range check, so values such as 0, negative numbers or 70000 are stored as
  // given.
  private int proxyPort;
  private String downloadURL;
  // The checksum text and its CheckSumType are separate fields, and nothing checks that they agree
  // or that both are set.
  private String checkSum;
  private CheckSumType checkSumType;
  // Stored as text, not a number, so no parsing or unit handling happens in this class.
  private String imageSize;
  private boolean showDetails = false;
  private boolean excludeInstalledPatches = false;
  private String additionalPatches;

  @PropertyDef("oracle_assistants_dbca_managepatchesconfigsettings_additionalPatches")
  public String getAdditionalPatches()
  {
    return additionalPatches;
  }

  @PropertyDef("oracle_assistants_dbca_managepatchesconfigsettings_applyFrequency")
  public PatchApplyFrequency getApplyFrequency()
  {
    return applyFrequency;
  }

  // Neither this getter nor getCheckSumType carries an @PropertyDef key, unlike the annotated
  // getters around them.
  public String getCheckSum()
  {
    return checkSum;
  }

  public CheckSumType getCheckSumType()
  {
    return checkSumType;
  }

  // The accessors are spelled CSINumber while the field is csiNumber, so a property name derived
  // from the method names differs in case from the field name.
  @PropertyDef ("oracle_assistants_dbca_managepatchesconfigsettings_csiNumber")
  public String getCSINumber()
  {
    return csiNumber;
  }
  
  public String getCurrentRUVersion()
  {
    return currentRUVersion;
  }

  public String getDownloadURL()
  {
    return downloadURL;
  }

  @PropertyDef("oracle_assistants_dbca_managepatchesconfigsettings_goldImageDownloadLocation")
  public String getGoldImageDownloadLocation()
  {
    return goldImageDownloadLocation;
  }

  public String getImageSize()
  {
    return imageSize;
  }

  @PropertyDef("oracle_assistants_dbca_managepatchesconfigsettings_managePatchesOperationType")
  public ManagePatchesOperationType getManagePatchesOperationType()
  {
    return managePatchesOperationType;
  }

  @PropertyDef("oracle_assistants_dbca_managepatchesconfigsettings_recommendationLevel")
  public RecommendationLevel getRecommendationLevel()
  {
    return recommendationLevel;
  }

  @PropertyDef("oracle_assistants_dbca_managepatchesconfigsettings_recommendationArea")
  public List<String> getRecommendationArea()
  {
    return recommendationArea;
  }
  
  public int getPlatformID() 
  {
    return this.platformID;
  }

  @PropertyDef("oracle_assistants_dbca_managepatchesconfigsettings_proxyPort")
  public int getProxyPort()
  {
    return proxyPort;
  }

  @PropertyDef("oracle_assistants_dbca_managepatchesconfigsettings_proxyServer")
  public String getProxyServer()
  {
    return proxyServer;
  }
  
  @PropertyDef("oracle_assistants_dbca_managepatchesconfigsettings_proxyUserName")
  public String getProxyUserName()
  {
    return proxyUserName;
  }

  // Returns the long as stored, so 0 comes back both before any set and after setRequestID(0).
  @PropertyDef("oracle_assistants_dbca_managepatchesconfigsettings_requestID")
  public long getRequestID()
  {
    return requestID;
  }

  public SoftwareType getSoftwareType()
  {
    return softwareType;
  }

  @PropertyDef("oracle_assistants_dbca_managepatchesconfigsettings_updateLag")
  public PatchUpdateLag getUpdateLag()
  {
    return updateLag;
  }

  @PropertyDef ("oracle_assistants_dbca_managepatchesconfigsettings_ssoUserName")
  public String getSsoUserName()
  {
    return ssoUserName;
  }

  @PropertyDef ("oracle_assistants_dbca_managepatchesconfigsettings_patchPlannerURI")
  public String getPatchPlannerURI()
  {
    return patchPlannerURI;
  }

  public String getWalletLocation()
  {
    return walletLocation;
  }
  
  // An is-prefixed accessor for a boolean, so bean naming derives excludeInstalledPatches, the
  // same as the field.
  @PropertyDef ("oracle_assistants_dbca_managepatchesconfigsettings_excludeInstalledPatches")
  public boolean isExcludeInstalledPatches()
  {
    return excludeInstalledPatches;
  }

  @PropertyDef ("oracle_assistants_dbca_managepatchesconfigsettings_replaceCSI")
  public boolean isReplaceCSI()
  {
    return replaceCSI;
  }

  @PropertyDef ("oracle_assistants_dbca_managepatchesconfigsettings_rotateKey")
  public boolean isRotateKey()
  {
    return rotateKey;
  }

  @PropertyDef ("oracle_assistants_dbca_managepatchesconfigsettings_showDetails")
  public boolean isShowDetails()
  {
    return showDetails;
  }

  public void setAdditionalPatches(String additionalPatches)
  {
    this.additionalPatches = additionalPatches;
  }

  public void setApplyFrequency(PatchApplyFrequency applyFrequency)
  {
    this.applyFrequency = applyFrequency;
  }

  public void setCheckSum(String checkSum)
  {
    this.checkSum = checkSum;
  }

  public void setCheckSumType(CheckSumType checkSumType)
  {
    this.checkSumType = checkSumType;
  }

  public void setCSINumber(String csiNumber)
  {
    this.csiNumber = csiNumber;
  }

  public void setCurrentRUVersion(String currentRUVersion)
  {
    this.currentRUVersion = currentRUVersion;
  }

  public void setDownloadURL(String downloadURL)
  {
    this.downloadURL = downloadURL;
  }

  public void setExcludeInstalledPatches(boolean excludeInstalledPatches)
  {
    this.excludeInstalledPatches = excludeInstalledPatches;
  }

  public void setGoldImageDownloadLocation(String goldImageDownloadLocation)
  {
    this.goldImageDownloadLocation = goldImageDownloadLocation;
  }
  
  public void setImageSize(String imageSize)
  {
    this.imageSize = imageSize;
  }

  public void setManagePatchesOperationType(ManagePatchesOperationType managePatchesOperationType)
  {
    this.managePatchesOperationType = managePatchesOperationType;
  }

  public void setRecommendationLevel(RecommendationLevel recommendationLevel)
  {
    this.recommendationLevel = recommendationLevel;
  }

  // Stores the caller's list without copying it, and null is accepted and returned as is.
  public void setRecommendationArea(List<String> recommendationArea)
  {
    this.recommendationArea = recommendationArea;
  }
  
  public void setPlatformID(int platformID)
  {
    this.platformID = platformID;
  }

  // Accepts any int, with no check against the port range.
  public void setProxyPort(int proxyPort)
  {
    this.proxyPort = proxyPort;
  }

  public void setProxyServer(String proxyServer)
  {
    this.proxyServer = proxyServer;
  }

  public void setProxyUserName(String proxyUserName)
  {
    this.proxyUserName = proxyUserName;
  }

  // Flags are set independently, and nothing here stops replaceCSI and rotateKey from both being
  // true.
  public void setReplaceCSI(boolean replaceCSI)
  {
    this.replaceCSI = replaceCSI;
  }

  public void setRotateKey(boolean rotateKey)
  {
    this.rotateKey = rotateKey;
  }

  public void setRequestID(long requestID)
  {
    this.requestID = requestID;
  }

  public void setShowDetails(boolean showDetails)
  {
    this.showDetails = showDetails;
  }

  public void setSoftwareType(SoftwareType softwareType)
  {
    this.softwareType = softwareType;
  }

  public void setUpdateLag(PatchUpdateLag updateLag)
  {
    this.updateLag = updateLag;
  }

  public void setSsoUserName(String ssoUserName)
  {
    this.ssoUserName = ssoUserName;
  }

  public void setPatchPlannerURI(String patchPlannerURI)
  {
    this.patchPlannerURI = patchPlannerURI;
  }

  public void setWalletLocation(String walletLocation)
  {
    this.walletLocation = walletLocation;
  }
}
