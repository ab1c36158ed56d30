package oracle.assistants.dbca.plugin.managepatches;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One message of a reply: its code and text.
 */
class Message {
  @JsonProperty
  private String code;

  @JsonProperty
  private String text;

  public String getCode() {
    return code;
  }

  public String getText() {
    return text;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setText(String text) {
    this.text = text;
  }
}
