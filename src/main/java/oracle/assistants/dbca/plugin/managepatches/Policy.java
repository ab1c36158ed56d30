/*
 * Jackson bean holding three policy strings: update lag, apply frequency and notification level.
 * Each field is mapped by @JsonProperty to a JSON key with the field's own name, and the getters
 * and setters only read and assign the fields.
 */
package oracle.assistants.dbca.plugin.managepatches;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 *  policy bean class
 */
class Policy {

    @JsonProperty
    private String updateLag;

    @JsonProperty
    private String applyFrequency;

    @JsonProperty
    private String notificationLevel;

    public String getApplyFrequency() {
        return applyFrequency;
    }

    public String getNotificationLevel() {
        return notificationLevel;
    }

    public String getUpdateLag() {
        return updateLag;
    }

    public void setApplyFrequency(String applyFrequency) {
        this.applyFrequency = applyFrequency;
    }

    public void setNotificationLevel(String notificationLevel) {
        this.notificationLevel = notificationLevel;
    }

    public void setUpdateLag(String updateLag) {
        this.updateLag = updateLag;
    }
}
