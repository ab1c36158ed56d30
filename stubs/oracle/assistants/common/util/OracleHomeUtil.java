// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.assistants.util.OracleHome;

/**
 * Facts about a software home read from its files.
 */
public class OracleHomeUtil {
    private static final Pattern TIMEZONE_FILE = Pattern.compile("timezlrg_(\\d+)\\.dat");
    /** The options of a home: install/options.properties, lines "name=true|false". */
    public static final String OPTIONS_FILE = "install" + File.separator + "options.properties";
    public static final String RAC_OPTION = "rac";
    private static OracleHomeUtil instance;
    private final Map<String, Properties> optionsByHome = new HashMap<String, Properties>();

    public static synchronized OracleHomeUtil getInstance() {
        if (instance == null) {
            instance = new OracleHomeUtil();
        }
        return instance;
    }

    public static OracleHome getOracleHome(String home) {
        return new OracleHome(home);
    }

    /**
     * The base of the home: the entry for it in install/orabasetab ("home:base:..."), else the
     * ORACLE_BASE environment variable, else the home's parent directory.
     */
    public static String getOracleBase(String home) {
        File orabasetab = new File(home, "install" + File.separator + "orabasetab");
        if (orabasetab.isFile()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(orabasetab))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] fields = line.trim().split(":");
                    if (!line.startsWith("#") && fields.length > 1 && new File(fields[0]).equals(new File(home))) {
                        return fields[1];
                    }
                }
            } catch (IOException e) {
                // fall back below
            }
        }
        String base = System.getenv("ORACLE_BASE");
        if (base != null && !base.isEmpty()) {
            return base;
        }
        File parent = new File(home).getAbsoluteFile().getParentFile();
        return parent == null ? home : parent.getPath();
    }

    /**
     * The highest time zone file version in the home's oracore/zoneinfo, or 0.
     */
    public static int getLatestTimezoneVersionFromOHTimezoneFolder(String home) {
        File[] files = new File(home, "oracore" + File.separator + "zoneinfo").listFiles();
        int latest = 0;
        if (files != null) {
            for (File file : files) {
                Matcher matcher = TIMEZONE_FILE.matcher(file.getName());
                if (matcher.matches()) {
                    latest = Math.max(latest, Integer.parseInt(matcher.group(1)));
                }
            }
        }
        return latest;
    }

    /** Reads the options of the home. */
    public synchronized void initOptions(OracleHome home) {
        optionsByHome.remove(home.getHome());
        options(home.getHome());
    }

    private synchronized Properties options(String home) {
        Properties options = optionsByHome.get(home);
        if (options == null) {
            options = new Properties();
            File file = new File(home, OPTIONS_FILE);
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    options.load(in);
                } catch (IOException e) {
                    // no options read
                }
            }
            optionsByHome.put(home, options);
        }
        return options;
    }

    /** Whether the home has the option enabled; an option not listed is not. */
    public boolean isOptionEnabled(String home, String option) {
        for (String name : options(home).stringPropertyNames()) {
            if (name.trim().equalsIgnoreCase(option.trim())) {
                return Boolean.parseBoolean(options(home).getProperty(name).trim().toLowerCase(Locale.ENGLISH));
            }
        }
        return false;
    }

    public boolean isRACEnabled(String home) {
        return isOptionEnabled(home, RAC_OPTION);
    }

    /** The Windows service user of the home; there is none on other systems. */
    public String getWinServiceUserName(String home) {
        return null;
    }

    /** The Windows service user's stored password; there is none on other systems. */
    public String getWinServiceUserPassword(String home) {
        return null;
    }
}
