/*
 * Holds the systemInfo and policy objects as a Jackson bean; @JsonProperty on the private fields
 * lets Jackson bind the JSON keys of those names directly.
 */
package oracle.assistants.dbca.plugin.managepatches;

import com.fasterxml.jackson.annotation.JsonProperty;

class GlobalElement {
    public Policy getPolicy() {
        return this.policy;
    }

    public SystemInfo getSystemInfo() {
        return this.systemInfo;
    }

    public void setPolicy(Policy policy) {
        this.policy = policy;
    }

    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    @JsonProperty
    private SystemInfo systemInfo;
    @JsonProperty
    private Policy policy;
}
