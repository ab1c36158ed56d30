/*
 * Holds a single platform string, which Jackson binds from a JSON key named platform.
 */
package oracle.assistants.dbca.plugin.managepatches;

import com.fasterxml.jackson.annotation.JsonProperty;

class SystemInfo {
  @JsonProperty
  private String platform;

  public String getPlatform() {
    return platform;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }
}
