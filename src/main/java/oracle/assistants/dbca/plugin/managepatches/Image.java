/*
 * Holds the image part of a patch service reply as four strings that Jackson reads and writes by
 * field through the JsonProperty annotations; the getters and setters add no checks or conversion.
 */
package oracle.assistants.dbca.plugin.managepatches;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The gold image offered in a reply: where to download it, its size and its checksums.
 */
class Image {
  @JsonProperty
  private String url;

  /**
   * The size stays a string as received; nothing here parses it into a number.
   */
  @JsonProperty
  private String size;

  @JsonProperty
  private String sha256Checksum;

  @JsonProperty
  private String sha512Checksum;

  public String getUrl() {
    return url;
  }

  public String getSize() {
    return size;
  }

  public String getSha256Checksum() {
    return sha256Checksum;
  }

  public String getSha512Checksum() {
    return sha512Checksum;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setSize(String size) {
    this.size = size;
  }

  public void setSha256Checksum(String sha256Checksum) {
    this.sha256Checksum = sha256Checksum;
  }

  public void setSha512Checksum(String sha512Checksum) {
    this.sha512Checksum = sha512Checksum;
  }
}
