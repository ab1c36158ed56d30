// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.flow;

import java.net.URL;

/**
 * Where the flow's input comes from, such as a response file.
 */
public class FlowDataSource {

    private final URL sourceURL;

    public FlowDataSource(URL sourceURL) {
        this.sourceURL = sourceURL;
    }

    public URL getSourceURL() {
        return sourceURL;
    }
}
