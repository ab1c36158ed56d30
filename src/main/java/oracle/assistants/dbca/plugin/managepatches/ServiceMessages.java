package oracle.assistants.dbca.plugin.managepatches;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A message the service adds to a reply, with its kind.
 */
class ServiceMessages {
  @JsonProperty
  private String type;

  @JsonProperty
  private String message;

  public String getType() {
    return type;
  }

  public String getMessage() {
    return message;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
