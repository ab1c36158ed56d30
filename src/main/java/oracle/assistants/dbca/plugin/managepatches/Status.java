package oracle.assistants.dbca.plugin.managepatches;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * Status of one reply element: its value and the messages that explain it.
 */
class Status {
  @JsonProperty
  private String value;

  @JsonProperty
  private List<Message> message;

  public String getValue() {
    return value;
  }

  public List<Message> getMessage() {
    return message;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public void setMessage(List<Message> message) {
    this.message = message;
  }
}
