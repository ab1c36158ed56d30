// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.sysman.assistants.util.InstanceEntryManipulator;

/**
 * Names of a database: its SID from the global name, default names, and checks of names.
 */
public class DBIdentificationHelper {
    private static final int SI_SID_MAX_LENGTH = 12;
    private static final int RAC_SID_MAX_LENGTH = 8;
    private static DBIdentificationHelper instance;

    public static synchronized DBIdentificationHelper getInstance() {
        if (instance == null) {
            instance = new DBIdentificationHelper();
        }
        return instance;
    }

    public String getDefaultGlobalDBName() {
        return "orcl";
    }

    public String getDefaultSID() {
        return "orcl";
    }

    public String getDefaultPDB(String sid) {
        return (sid == null ? "" : sid.toLowerCase(Locale.ENGLISH)) + "pdb";
    }

    /**
     * The longest SID allowed: a cluster database needs room for the instance number.
     */
    public int getSidMaxLength(DBConfigType dbConfigType) {
        return dbConfigType == null || dbConfigType == DBConfigType.SI ? SI_SID_MAX_LENGTH : RAC_SID_MAX_LENGTH;
    }

    /**
     * The SID for a global name: its first part, letters, digits and '_' only, cut to the longest
     * SID allowed. "sales.example.com" gives "sales".
     */
    public String getSIDFromGDB(String gdbName, DBConfigType dbConfigType) {
        if (gdbName == null) {
            return null;
        }
        String name = gdbName.trim();
        int dot = name.indexOf('.');
        if (dot >= 0) {
            name = name.substring(0, dot);
        }
        name = name.replaceAll("[^A-Za-z0-9_]", "");
        int max = getSidMaxLength(dbConfigType);
        return name.length() > max ? name.substring(0, max) : name;
    }

    /**
     * The instance name of this machine, the first node: "orcl1", or "orcl_1" when the database is
     * not administrator managed.
     */
    public String getLocalRACSID(String sid, String gdbName, boolean adminManaged) {
        return adminManaged ? sid + "1" : sid + "_1";
    }

    /**
     * Whether the SID is a database's SID of the oratab followed by an instance number.
     */
    public boolean isOraTabEntryPrefixedLocalSid(String sid) {
        String prefix = sid.replaceAll("\\d*$", "");
        if (prefix.equals(sid) || prefix.isEmpty()) {
            return false;
        }
        File oratab = InstanceEntryManipulator.oratab();
        if (oratab.isFile()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(oratab))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (!line.startsWith("#") && line.split(":")[0].equalsIgnoreCase(prefix)) {
                        return true;
                    }
                }
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Whether the text is a connect string, "host:port/service" or a "(DESCRIPTION=...)" one.
     */
    public static boolean isConnectString(String text) {
        if (text == null) {
            return false;
        }
        String value = text.trim();
        return value.startsWith("(") || value.matches("^(//)?[^/:\\s]+(:\\d+)?/\\S+$");
    }
}
