// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.oii.oiix;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The time stamp of this session, such as 2024-05-01_10-15-30AM, fixed when the session starts. */
public class OiixUtilityOps {

    private static final String SESSION_TIME_STAMP = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ssa", Locale.US).format(new Date());

    public static String getSessionTimeStamp() {
        return SESSION_TIME_STAMP;
    }
}
