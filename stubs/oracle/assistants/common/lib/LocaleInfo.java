// Stand-in for an outside library class that cannot be had here: answers about this machine from the JDK.
package oracle.assistants.common.lib;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The database language settings that suit this machine's locale. */
public class LocaleInfo {

    private static LocaleInfo instance;

    public static synchronized LocaleInfo getInstance() {
        if (instance == null) {
            instance = new LocaleInfo();
        }
        return instance;
    }

    /**
     * The language of the default locale in upper case, as the nls_language parameter takes it;
     * English of the United States, or of no country, is AMERICAN.
     */
    public String getDefaultLanguage() {
        Locale locale = Locale.getDefault();
        if (locale.getLanguage().equals("en") && (locale.getCountry().isEmpty() || locale.getCountry().equals("US"))) {
            return "AMERICAN";
        }
        return locale.getDisplayLanguage(Locale.ENGLISH).toUpperCase(Locale.ENGLISH);
    }

    /**
     * The country of the default locale in upper case, as the nls_territory parameter takes it;
     * the United States, or no country, is AMERICA.
     */
    public String getDefaultTerritory() {
        String country = Locale.getDefault().getCountry();
        if (country.isEmpty() || country.equals("US")) {
            return "AMERICA";
        }
        return Locale.getDefault().getDisplayCountry(Locale.ENGLISH).toUpperCase(Locale.ENGLISH);
    }

    public String getDefaultNationalCharSet() {
        return "AL16UTF16";
    }

    /** The Unicode character set, which serves every locale. */
    public List<String> getRecommendedCharSet() {
        List<String> charSets = new ArrayList<String>();
        charSets.add("AL32UTF8");
        return charSets;
    }
}
