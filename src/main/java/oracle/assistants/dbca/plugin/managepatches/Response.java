/*
 * Carries the details of a submitted request as nested in RequestStatus: an estimated time, a URI
 * and a request id, all kept as strings. Jackson binds each annotated field to the JSON key of the
 * same name.
 */
package oracle.assistants.dbca.plugin.managepatches;

import com.fasterxml.jackson.annotation.JsonProperty;

class Response {
  @JsonProperty
  private String estimatedTime;
  @JsonProperty
  private String uri;
  @JsonProperty
  private String requestId;

  public String getEstimatedTime() {
    return estimatedTime;
  }

  public String getRequestId() {
    return requestId;
  }

  public String getUri() {
    return uri;
  }

  public void setEstimatedTime(String estimatedTime) {
    this.estimatedTime = estimatedTime;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }
}
