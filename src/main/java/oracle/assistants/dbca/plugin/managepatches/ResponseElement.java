/*
 * Represents one entry of the responseElement list in SoftwareHealthResponse and groups what the
 * reply gives for that entry: installed and recommended software info, health, policy, image,
 * status, an id and a gold image string. Jackson binds each annotated private field to the JSON
 * key of the same name, so the keys must match these field names.
 */
package oracle.assistants.dbca.plugin.managepatches;

import com.fasterxml.jackson.annotation.JsonProperty;

class ResponseElement {
  @JsonProperty
  private SoftwareInfo installedSoftwareInfo;
  @JsonProperty
  private Policy policy;
  @JsonProperty
  private InstalledSoftwareHealth installedSoftwareHealth;
  @JsonProperty
  private SoftwareInfo recommendedSoftwareInfo;
  @JsonProperty
  private Image image;
  /**
   * Status resolves to this package's own type, which is distinct from the progress Status that
   * the job classes write with its full package name.
   */
  @JsonProperty
  private Status status;
  @JsonProperty
  private String id;
  @JsonProperty
  private String goldImage;

  public String getGoldImage() {
    return goldImage;
  }

  public String getId() {
    return id;
  }

  public Image getImage() {
    return image;
  }

  public InstalledSoftwareHealth getInstalledSoftwareHealth() {
    return installedSoftwareHealth;
  }

  public SoftwareInfo getInstalledSoftwareInfo() {
    return installedSoftwareInfo;
  }

  public Policy getPolicy() {
    return policy;
  }

  public SoftwareInfo getRecommendedSoftwareInfo() {
    return recommendedSoftwareInfo;
  }

  public Status getStatus() {
    return status;
  }

  public void setGoldImage(String goldImage) {
    this.goldImage = goldImage;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setImage(Image image) {
    this.image = image;
  }

  public void setInstalledSoftwareHealth(InstalledSoftwareHealth installedSoftwareHealth) {
    this.installedSoftwareHealth = installedSoftwareHealth;
  }

  public void setInstalledSoftwareInfo(SoftwareInfo installedSoftwareInfo) {
    this.installedSoftwareInfo = installedSoftwareInfo;
  }

  public void setPolicy(Policy policy) {
    this.policy = policy;
  }

  public void setRecommendedSoftwareInfo(SoftwareInfo recommendedSoftwareInfo) {
    this.recommendedSoftwareInfo = recommendedSoftwareInfo;
  }

  public void setStatus(Status status) {
    this.status = status;
  }
}
