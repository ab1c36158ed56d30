/*
 * Holds the request status of a software health reply: a value string, a message list and a nested
 * Response. Jackson binds the annotated private fields by name, so message is filled even though
 * it has no setter.
 */
package oracle.assistants.dbca.plugin.managepatches;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

class RequestStatus {
  @JsonProperty
  private String value;
  @JsonProperty
  private List<Message> message;
  @JsonProperty
  private Response response;

  public List<Message> getMessage() {
    return message;
  }

  public Response getResponse() {
    return response;
  }

  public String getValue() {
    return value;
  }

  public void setResponse(Response response) {
    this.response = response;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
