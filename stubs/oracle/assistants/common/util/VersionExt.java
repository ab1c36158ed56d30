// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import oracle.install.commons.util.Version;

/**
 * A dotted version such as 19.3.0.0.0, read leniently: text after a part's digits is ignored.
 */
public class VersionExt extends Version {

    public VersionExt(String version) {
        super(version.trim());
    }
}
