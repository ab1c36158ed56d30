package oracle.assistants.dbca.plugin.managepatches;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Health of the installed software as the reply rates it, e.g. GREEN, with a comment.
 */
class InstalledSoftwareHealth {
  @JsonProperty
  private String status;

  @JsonProperty
  private String comment;

  public String getStatus() {
    return status;
  }

  public String getComment() {
    return comment;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }
}
