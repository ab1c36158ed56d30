package oracle.assistants.dbca.validator;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.lib.db.DBInfo;

/**
 * This class is a helper class to validate timezone inputs.
 * 
 */
public class PDBTimezoneHelper {
    private static Logger logger = Logger.getLogger(PDBTimezoneHelper.class.getName());
    private static PDBTimezoneHelper pdbTimezoneHelper;

    // private Constructor
    private PDBTimezoneHelper() {
    }

    /**
     * Return the Singleton instance of this class
     * @return PDBTimezoneHelper
     */
    public static PDBTimezoneHelper getInstance() {
        // The instance is created on the first call and reused after that.
        if (null == pdbTimezoneHelper) {
            pdbTimezoneHelper = new PDBTimezoneHelper();
        }
        return pdbTimezoneHelper;
    }

    /**
     * Validate the timezone values for the PDB
     * @return false if PDB timezone is invalid
     */
    public boolean validatePDBTimezoneOffset(PDBSettings pdbSettings) {
        logger.log(Level.INFO, "Begin method validatePDBTimezoneOffset");
        String pdbTimezone = pdbSettings.getPdbTimezone();
        if (pdbTimezone != null && !pdbTimezone.isEmpty()) {
            int hours = 0;
            int minutes = 0;
            // A bare hour gets ":00" appended, so "+5" becomes "+5:00". parseInt accepts a leading
            // '+' or '-'.
            if (!pdbTimezone.contains(":")) {
                pdbTimezone = pdbTimezone + ":00";
            }
            // split drops trailing empty strings, so "5:" yields one part and is rejected. ":30"
            // keeps an empty hour part, which stays 0.
            String[] hoursMinutes = pdbTimezone.split(":");
            try {
                if (hoursMinutes.length != 2) {
                    return false;
                }
                if (hoursMinutes[0] != null && !hoursMinutes[0].isEmpty()) {
                    hours = Integer.parseInt(hoursMinutes[0]);
                }
                if (hoursMinutes[1] != null && !hoursMinutes[1].isEmpty()) {
                    minutes = Integer.parseInt(hoursMinutes[1]);
                }
            } catch (NumberFormatException e) {
                return false;
            }
            // Valid offsets run from -15:00 to +15:00. For example, "+14:30" and "-15:00" pass,
            // while "-15:30" and "5:60" fail.
            if (hours > 15 || hours < -15 || minutes < 0 || minutes > 59) {
                return false;
            }
            //if hours is 15 or -15 and minutes are greater than zero, throw error
            else if ((hours == 15 || hours == -15) && minutes > 0) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Validate the timezone values for the PDB
     * @return true if pdb timezone is a valid region
     */
    public boolean validatePDBTimezoneRegion(DBInfo dbInfo,String pdbTimezone) throws AssistantException {
        logger.log(Level.INFO, "Begin method validatePDBTimezoneRegion");
        if(dbInfo!=null) {
            // Matches the region case-insensitively against V$TIMEZONE_NAMES. A null dbInfo always
            // gives false.
            String[] regions = dbInfo.executeQuery("select tzname from V$TIMEZONE_NAMES");
            for (String region : regions) {
                if (region.equalsIgnoreCase(pdbTimezone)){
                    return true;
                } 
            }
        }
        return false;
    }
}
