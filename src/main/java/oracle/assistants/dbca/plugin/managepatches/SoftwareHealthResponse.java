/*
 * Top-level model of a software health reply: the request type, a RequestStatus, a global element,
 * a list of ResponseElement entries and a list of service messages. Jackson binds each annotated
 * field to the JSON key of the same name and fills the nested types the same way.
 */
package oracle.assistants.dbca.plugin.managepatches;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SoftwareHealthResponse {
  @JsonProperty
  private String requestType;
  @JsonProperty
  private RequestStatus requestStatus;
  @JsonProperty
  private GlobalElement globalElement;
  /**
   * A list that is absent from the JSON stays null rather than empty, so check it before
   * iterating.
   */
  @JsonProperty
  private List<ResponseElement> responseElement;
  @JsonProperty
  private List<ServiceMessages> serviceMessages;

  public GlobalElement getGlobalElement() {
    return globalElement;
  }

  public RequestStatus getRequestStatus() {
    return requestStatus;
  }

  public String getRequestType() {
    return requestType;
  }

  public List<ResponseElement> getResponseElement() {
    return responseElement;
  }

  public List<ServiceMessages> getServiceMessages() {
    return serviceMessages;
  }

  public void setGlobalElement(GlobalElement globalElement) {
    this.globalElement = globalElement;
  }

  public void setRequestStatus(RequestStatus requestStatus) {
    this.requestStatus = requestStatus;
  }

  public void setRequestType(String requestType) {
    this.requestType = requestType;
  }

  public void setResponseElement(List<ResponseElement> responseElement) {
    this.responseElement = responseElement;
  }

  public void setServiceMessages(List<ServiceMessages> serviceMessages) {
    this.serviceMessages = serviceMessages;
  }
}
