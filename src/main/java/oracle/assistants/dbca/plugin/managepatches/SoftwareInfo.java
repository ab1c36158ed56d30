package oracle.assistants.dbca.plugin.managepatches;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Version and type of a software; the same fields describe the installed and the recommended one.
 */
class SoftwareInfo {
  @JsonProperty
  private String version;

  @JsonProperty
  private String type;

  public String getVersion() {
    return version;
  }

  public String getType() {
    return type;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public void setType(String type) {
    this.type = type;
  }
}
