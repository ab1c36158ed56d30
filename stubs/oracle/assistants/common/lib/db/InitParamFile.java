// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.lib.db;

import java.util.ArrayList;
import java.util.List;

/** The parameters of an initialization parameter file, in their order. */
public class InitParamFile {

    private final List<InitParamDetails> params = new ArrayList<InitParamDetails>();

    List<InitParamDetails> getParams() {
        return params;
    }
}
