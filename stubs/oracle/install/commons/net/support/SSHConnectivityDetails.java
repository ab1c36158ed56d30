// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.net.support;

import oracle.install.commons.util.exception.ErrorMessage;

/**
 * Whether password-free secure shell works between the nodes checked, and if not, why.
 */
public class SSHConnectivityDetails {

    private final boolean configurationComplete;
    private final ErrorMessage overallErrorMessage;

    public SSHConnectivityDetails(boolean configurationComplete, ErrorMessage overallErrorMessage) {
        this.configurationComplete = configurationComplete;
        this.overallErrorMessage = overallErrorMessage;
    }

    public boolean isConfigurationComplete() {
        return configurationComplete;
    }

    public ErrorMessage getOverallErrorMessage() {
        return overallErrorMessage;
    }
}
