// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PDBOpenMode;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.PDBInfo;

/**
 * Checks of the open mode of a pluggable database, on one instance or on all instances of a
 * cluster database.
 */
public class PDBValidationHelper {
    private static final Logger logger = Logger.getLogger(PDBValidationHelper.class.getName());

    private static boolean isMode(String openMode, PDBOpenMode mode) {
        return openMode != null && mode.getPDBOpenMode().equalsIgnoreCase(openMode.trim());
    }

    /** The open mode of the PDB; null when the database does not answer. */
    private static String openMode(PDBInfo pdbInfo) {
        try {
            return pdbInfo.getOpenMode();
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Unable to read the open mode of the PDB", e);
            return null;
        }
    }

    /** The open mode of the PDB on each instance; none when the database does not answer. */
    private static Collection<PDBOpenMode> instanceModes(PDBInfo pdbInfo) {
        try {
            Map<String, PDBOpenMode> map = pdbInfo.getInstanceToPDBOpenModeMap();
            return map == null ? new ArrayList<PDBOpenMode>() : map.values();
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Unable to read the open modes of the PDB", e);
            return new ArrayList<PDBOpenMode>();
        }
    }

    private static boolean allInstancesIn(PDBInfo pdbInfo, PDBOpenMode mode) {
        Collection<PDBOpenMode> modes = instanceModes(pdbInfo);
        return !modes.isEmpty() && modes.stream().allMatch(m -> m == mode);
    }

    public static boolean isPDBInMountedMode(PDBInfo pdbInfo, String pdbName) {
        return isMode(openMode(pdbInfo), PDBOpenMode.MOUNTED);
    }

    public static boolean isPDBInMountedMode(PDBInfo pdbInfo, String pdbName, boolean isRAC) {
        return isRAC ? isPDBMountedInRACEnv(pdbInfo, pdbName) : isPDBInMountedMode(pdbInfo, pdbName);
    }

    public static boolean isPDBOpenInReadOnly(PDBInfo pdbInfo, String pdbName) {
        return isMode(openMode(pdbInfo), PDBOpenMode.READ_ONLY);
    }

    public static boolean isPDBOpenInReadOnly(PDBInfo pdbInfo, String pdbName, boolean isRAC)
        {
        return isRAC ? isPDBReadOnlyInRACEnv(pdbInfo, pdbName) : isPDBOpenInReadOnly(pdbInfo, pdbName);
    }

    public static boolean isPDBOpenInRW(PDBInfo pdbInfo, String pdbName) {
        return isMode(openMode(pdbInfo), PDBOpenMode.READ_WRITE);
    }

    /** Mounted on every instance. */
    public static boolean isPDBMountedInRACEnv(PDBInfo pdbInfo, String pdbName) {
        return allInstancesIn(pdbInfo, PDBOpenMode.MOUNTED);
    }

    /** Read only on every instance. */
    public static boolean isPDBReadOnlyInRACEnv(PDBInfo pdbInfo, String pdbName) {
        return allInstancesIn(pdbInfo, PDBOpenMode.READ_ONLY);
    }

    /** Read write on every instance. */
    public static boolean isPDBOpenInRACEnv(PDBInfo pdbInfo, String pdbName) {
        return allInstancesIn(pdbInfo, PDBOpenMode.READ_WRITE);
    }

    /** Read write on one instance at least. */
    public static boolean isPDBOpenAtLeastOneInstanceInRACEnv(PDBInfo pdbInfo, String pdbName)
        {
        return instanceModes(pdbInfo).contains(PDBOpenMode.READ_WRITE);
    }

    /** The open mode of the PDB on the instances: the read write mode where one has it, else the first one's. */
    public static String getPDBStatusInRACEnv(PDBInfo pdbInfo, String pdbName) {
        Collection<PDBOpenMode> modes = instanceModes(pdbInfo);
        if (modes.contains(PDBOpenMode.READ_WRITE)) {
            return PDBOpenMode.READ_WRITE.getPDBOpenMode();
        }
        return modes.isEmpty() ? null : modes.iterator().next().getPDBOpenMode();
    }

    public static boolean isPDBExistsInList(String pdbName, List<PDBSettings> pdbSettingsList) {
        if (pdbName != null && pdbSettingsList != null) {
            for (PDBSettings pdbSettings : pdbSettingsList) {
                if (pdbName.equalsIgnoreCase(pdbSettings.getPdbName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The PDBs of the list that the database does not hold; all of them when it does not answer. */
    public static List<String> getNonExistingPDBs(DBInfo dbInfo, List<PDBSettings> pdbSettingsList) {
        List<String> existing;
        try {
            existing = dbInfo.getExistingPDBs(true);
        } catch (AssistantException e) {
            logger.log(Level.WARNING, "Unable to read the PDBs of the database", e);
            existing = new ArrayList<String>();
        }
        List<String> missing = new ArrayList<String>();
        for (PDBSettings pdbSettings : pdbSettingsList) {
            if (existing.stream().noneMatch(name -> name.equalsIgnoreCase(pdbSettings.getPdbName()))) {
                missing.add(pdbSettings.getPdbName());
            }
        }
        return missing;
    }
}
