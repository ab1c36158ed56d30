/*
 * Holds the options for moving a database from a source to a target Oracle home, together with a
 * set of flags and lists that have setters of their own and can be written at any point. Every
 * field sits behind a plain getter and a setter that assigns it directly. No setter validates,
 * copies or notifies, so list fields share the exact reference the caller passed. Options that
 * carry @PropertyDef keys use the oracle_assistants_dbca_movedb_ prefix. Both Oracle home paths,
 * the service list, the timezone version, the source file paths and the is-named flags carry no
 * key. Jackson is told to skip any property named propertyChangeSupport.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.ConfigMergePreferenceType;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@BeanDef("MoveDatabaseSettings")
@JsonIgnoreProperties({"propertyChangeSupport"})
public class MoveDatabaseSettings extends Bean
{
  // Both home paths are free-form strings that are null until set, and nothing compares them or
  // requires them to differ.
  private String sourceOracleHome;
  private String targetOracleHome;
  private boolean continueWithDBDownTime;
  private boolean skipClosedPDBs;
  // Null until set. Nothing here checks for duplicates in this list or for names shared with
  // closedPdbs.
  private List<String> skipPDBs;
  private List<String> closedPdbs;
  // Starts at -2 instead of the int default of 0, so a read before any set returns -2. The setter
  // stores any int unchanged.
  private int drainTimeoutInSeconds = -2;
  private boolean nonRolling;
  private List<String> filePathsToCopy;
  private List<String> directoryPathsToCopy;
  private List<String> postMoveScripts;
  private List<String> postRollbackScripts;
  private List<String> nodeList;
  private List<String> listenersToMove;
  private List<String> dbServiceList;
  // The sqlnet and ldap preferences share one enum type but are independent fields, and either may
  // be null.
  private ConfigMergePreferenceType sqlnetConfigPreference;
  private ConfigMergePreferenceType ldapConfigPreference;
  // Reads 0 until set, and there is no check on the value.
  private int timezoneVersion;
  private boolean updateSpfilePropertyInResource;
  private String sourcePasswordFile;
  private String sourceSPFile;
  private List<String> exceptionPatchList;
  private boolean errorOnMissingPatches;
  private boolean skipMissingPatchValidation;
  // This explicit false and the ones below match the default of the uninitialized booleans, so
  // every flag reads false until set.
  private boolean skipStandbyRUCheck = false;
  private boolean continueWithRolling;
  // This field and the other is-prefixed fields below use accessors without the extra is, such as
  // isDBRequiredToStartInUpgradeMode and setDBRequiredToStartInUpgradeMode, so the derived
  // property name drops the field's is prefix.
  private boolean isDBRequiredToStartInUpgradeMode;
  private boolean isOJVMPreInstallStepRequired = false;
  private boolean isClusterDatabaseInitParamModified = false;
  private boolean isDatapatchJobSuccess = false;
  // Starts at BooleanType.UNKNOWN rather than null, so readers get UNKNOWN until a caller sets
  // another value. The setter still accepts null.
  private BooleanType upgradeTimezone = BooleanType.UNKNOWN;
  private boolean isFixTZbScriptNeeded = false;
  // Null until set, and kept as the caller's own list.
  private List<String> timezoneUpgradedPdbList;
  private boolean targetEnableTwoStagePatches;

  public String getSourceOracleHome() {
    return sourceOracleHome;
  }

  public void setSourceOracleHome(String sourceOracleHome) {
    this.sourceOracleHome = sourceOracleHome;
  }

  public String getTargetOracleHome() {
    return targetOracleHome;
  }

  public void setTargetOracleHome(String targetOracleHome) {
    this.targetOracleHome = targetOracleHome;
  }

  // The key spells Downtime with a lowercase t, while the accessor names use DownTime.
  @PropertyDef("oracle_assistants_dbca_movedb_continueWithDBDowntime")
  public boolean isContinueWithDBDownTime() {
    return continueWithDBDownTime;
  }

  public void setContinueWithDBDownTime(boolean continueWithDBDownTime) {
    this.continueWithDBDownTime = continueWithDBDownTime;
  }

  @PropertyDef("oracle_assistants_dbca_movedb_skipClosedPDBs")
  public boolean isSkipClosedPDBs() {
    return skipClosedPDBs;
  }

  public void setSkipClosedPDBs(boolean skipClosedPDBs) {
    this.skipClosedPDBs = skipClosedPDBs;
  }

  // Returns the stored reference, so changes made through it also change this bean's value.
  @PropertyDef("oracle_assistants_dbca_movedb_skipPDBs")
  public List<String> getSkipPDBs() {
    return skipPDBs;
  }

  public void setSkipPDBs(List<String> skipPDBs) {
    this.skipPDBs = skipPDBs;
  }

  @PropertyDef("oracle_assistants_dbca_movedb_closedPdbs")
  public List<String> getClosedPdbs() {
    return closedPdbs;
  }

  public void setClosedPdbs(List<String> closedPdbs) {
    this.closedPdbs = closedPdbs;
  }

  // Returns -2 when the setter has never been called, and otherwise the last int set.
  @PropertyDef("oracle_assistants_dbca_movedb_drainTimeoutInSeconds")
  public int getDrainTimeoutInSeconds() {
    return drainTimeoutInSeconds;
  }

  public void setDrainTimeoutInSeconds(int drainTimeoutInSeconds) {
    this.drainTimeoutInSeconds = drainTimeoutInSeconds;
  }

  @PropertyDef("oracle_assistants_dbca_movedb_nonRolling")
  public boolean isNonRolling() {
    return nonRolling;
  }

  public void setNonRolling(boolean nonRolling) {
    this.nonRolling = nonRolling;
  }

  @PropertyDef("oracle_assistants_dbca_movedb_filePathsToCopy")
  public List<String> getFilePathsToCopy() {
    return filePathsToCopy;
  }

  public void setFilePathsToCopy(List<String> filePathsToCopy) {
    this.filePathsToCopy = filePathsToCopy;
  }

  @PropertyDef("oracle_assistants_dbca_movedb_directoryPathsToCopy")
  public List<String> getDirectoryPathsToCopy() {
    return directoryPathsToCopy;
  }

  public void setDirectoryPathsToCopy(List<String> directoryPathsToCopy) {
    this.directoryPathsToCopy = directoryPathsToCopy;
  }

  @PropertyDef("oracle_assistants_dbca_movedb_postMoveScripts")
  public List<String> getPostMoveScripts() {
    return postMoveScripts;
  }

  public void setPostMoveScripts(List<String> postMoveScripts) {
    this.postMoveScripts = postMoveScripts;
  }

  @PropertyDef("oracle_assistants_dbca_movedb_postRollbackScripts")
  public List<String> getPostRollbackScripts() {
    return postRollbackScripts;
  }

  public void setPostRollbackScripts(List<String> postRollbackScripts) {
    this.postRollbackScripts = postRollbackScripts;
  }

  // The key says nodeListForMove while the accessors and field say nodeList, so the two names
  // differ.
  @PropertyDef("oracle_assistants_dbca_movedb_nodeListForMove")
  public List<String> getNodeList() {
    return nodeList;
  }

  public void setNodeList(List<String> nodeList) {
    this.nodeList = nodeList;
  }

  @PropertyDef("oracle_assistants_dbca_movedb_listenersToMove")
  public List<String> getListenersToMove() {
    return listenersToMove;
  }

  public void setListenersToMove(List<String> listenersToMove) {
    this.listenersToMove = listenersToMove;
  }

  // This flag and the two source file paths below carry no @PropertyDef key.
  public boolean isUpdateSpfilePropertyInResource() {
    return updateSpfilePropertyInResource;
  }

  public void setUpdateSpfilePropertyInResource(boolean updateSpfilePropertyInResource) {
    this.updateSpfilePropertyInResource = updateSpfilePropertyInResource;
  }

  public String getSourcePasswordFile() {
    return sourcePasswordFile;
  }

  public void setSourcePasswordFile(String sourcePasswordFile) {
    this.sourcePasswordFile = sourcePasswordFile;
  }

  public String getSourceSPFile() {
    return sourceSPFile;
  }


  public void setSourceSPFile(String sourceSPFile) {
    this.sourceSPFile = sourceSPFile;
  }

  @PropertyDef("oracle_assistants_dbca_movedb_sqlnetConfigPreference")
  public ConfigMergePreferenceType getSqlnetConfigPreference() {
    return sqlnetConfigPreference;
  }

  public void setSqlnetConfigPreference(
                                        ConfigMergePreferenceType sqlnetConfigPreference) {
    this.sqlnetConfigPreference = sqlnetConfigPreference;
  }

  // The accessors capitalize DB, so a name derived from them differs in case from the field
  // dbServiceList. The pair carries no @PropertyDef key.
  public List<String> getDBServiceList() {
    return dbServiceList;
  }

  public void setDBServiceList(List<String> dbServiceList) {
    this.dbServiceList = dbServiceList;
  }

  public int getTimezoneVersion() {
    return timezoneVersion;
  }

  public void setTimezoneVersion(int timezoneVersion) {
    this.timezoneVersion = timezoneVersion;
  }

  @PropertyDef("oracle_assistants_dbca_movedb_ldapConfigPreference")
  public ConfigMergePreferenceType getLdapConfigPreference() {
    return ldapConfigPreference;
  }

  public void setLdapConfigPreference(ConfigMergePreferenceType ldapConfigPreference) {
    this.ldapConfigPreference = ldapConfigPreference;
  }


  // This flag, skipMissingPatchValidation and exceptionPatchList are independent fields, and
  // nothing here makes one depend on another.
  @PropertyDef("oracle_assistants_dbca_movedb_errorOnMissingPatches")
  public boolean isErrorOnMissingPatches() {
    return errorOnMissingPatches;
  }

  public void setErrorOnMissingPatches(boolean errorOnMissingPatches) {
    this.errorOnMissingPatches = errorOnMissingPatches;
  }

  @PropertyDef("oracle_assistants_dbca_movedb_exceptionPatchList")
  public List<String> getExceptionPatchList() {
    return exceptionPatchList;
  }

  public void setExceptionPatchList(List<String> exceptionPatchList) {
    this.exceptionPatchList = exceptionPatchList;
  }

  @PropertyDef("oracle_assistants_dbca_movedb_skipMissingPatchValidation")
  public boolean isSkipMissingPatchValidation() {
    return skipMissingPatchValidation;
  }

  public void setSkipMissingPatchValidation(
                                            boolean skipMissingPatchValidation) {
    this.skipMissingPatchValidation = skipMissingPatchValidation;
  }

  @PropertyDef("oracle_assistants_dbca_movedb_skipStandbyRUCheck")
  public boolean isSkipStandbyRUCheck() {
    return skipStandbyRUCheck;
  }

  public void setSkipStandbyRUCheck(boolean skipStandbyRUCheck) {
    this.skipStandbyRUCheck = skipStandbyRUCheck;
  }

  // Set separately from nonRolling, and no check keeps the two rolling flags consistent.
  @PropertyDef("oracle_assistants_dbca_movedb_continueWithRolling")
  public boolean isContinueWithRolling() {
    return continueWithRolling;
  }

  public void setContinueWithRolling(boolean continueWithRolling) {
    this.continueWithRolling = continueWithRolling;
  }


  // The getter keeps the is prefix of the field, so the field and the accessor share the same
  // spelling.
  public boolean isDBRequiredToStartInUpgradeMode() {
    return isDBRequiredToStartInUpgradeMode;
  }

  public void setDBRequiredToStartInUpgradeMode(boolean isDBRequiredToStartInUpgradeMode) {
    this.isDBRequiredToStartInUpgradeMode = isDBRequiredToStartInUpgradeMode;
  }

  public boolean isOJVMPreInstallStepRequired() {
    return isOJVMPreInstallStepRequired;
  }

  public void setOJVMPreInstallStepRequired(boolean isOJVMPreInstallStepRequired) {
    this.isOJVMPreInstallStepRequired = isOJVMPreInstallStepRequired;
  }

  public boolean isDatapatchJobSuccess() {
    return isDatapatchJobSuccess;
  }

  public void setDatapatchJobSuccess(boolean isDatapatchJobSuccess) {
    this.isDatapatchJobSuccess = isDatapatchJobSuccess;
  }

  public boolean isClusterDatabaseInitParamModified() {
    return isClusterDatabaseInitParamModified;
  }

  public void setClusterDatabaseInitParamModified(boolean isClusterDatabaseInitParamModified) {
    this.isClusterDatabaseInitParamModified = isClusterDatabaseInitParamModified;
  }

  // Returns UNKNOWN until a caller sets another value.
  @PropertyDef("oracle_assistants_dbca_movedb_upgradeTimezone")
  public BooleanType getUpgradeTimezone() {
    return upgradeTimezone;
  }

  public void setUpgradeTimezone(BooleanType upgradeTimezone) {
    this.upgradeTimezone = upgradeTimezone;
  }

  // The accessor names keep the field's odd spelling TZb as is.
  public boolean isFixTZbScriptNeeded() {
    return isFixTZbScriptNeeded;
  }

  public void setFixTZbScriptNeeded(boolean isFixTZbScriptNeeded) {
    this.isFixTZbScriptNeeded = isFixTZbScriptNeeded;
  }

  // Null until set, and returns the same list reference that was passed in.
  public List<String> getTimezoneUpgradedPdbList() {
    return timezoneUpgradedPdbList;
  }

  public void setTimezoneUpgradedPdbList(List<String> timezoneUpgradedPdbList) {
    this.timezoneUpgradedPdbList = timezoneUpgradedPdbList;
  }

  // This is the last keyed option, and it reads false until set.
  @PropertyDef("oracle_assistants_dbca_movedb_targetEnableTwoStagePatches")
  public boolean isTargetEnableTwoStagePatches() {
    return targetEnableTwoStagePatches;
  }

  public void setTargetEnableTwoStagePatches(boolean targetEnableTwoStagePatches) {
    this.targetEnableTwoStagePatches = targetEnableTwoStagePatches;
  }


}
