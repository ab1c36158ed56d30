// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.attributes;

import java.util.ArrayList;
import java.util.List;

/** The initialization parameters of a database and the settings that shape them. */
public class InitParamAttributes {

    public int m_maxUserConn;
    public int m_percentageMemToSGA;
    public boolean m_bCustomSGA;
    private String characterSet;
    private String nationalCharacterSet;
    private boolean undoManagement;
    private boolean archiveMode;
    private boolean autoArchive;
    private boolean modified;
    private boolean oldMTSStatus;
    private String initFile;
    private boolean dvEnabled;
    private boolean useSPFile;
    private String spFile;
    private boolean omfMode;

    public void setCharacterSet(String characterSet) {
        this.characterSet = characterSet;
    }

    public void setNationalCharacterSet(String nationalCharacterSet) {
        this.nationalCharacterSet = nationalCharacterSet;
    }

    public void setUndoManagement(boolean undoManagement) {
        this.undoManagement = undoManagement;
    }

    public void setArchiveMode(boolean archiveMode) {
        this.archiveMode = archiveMode;
    }

    public void setAutoArchive(boolean autoArchive) {
        this.autoArchive = autoArchive;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /** Whether init parameters were changed for the database. */
    public boolean isModified() {
        return modified;
    }

    public void setOldMTSStatus(boolean oldMTSStatus) {
        this.oldMTSStatus = oldMTSStatus;
    }

    public void setInitFile(String initFile) {
        this.initFile = initFile;
    }

    public void setDVEnabled(boolean dvEnabled) {
        this.dvEnabled = dvEnabled;
    }

    public void setUseSPFile(boolean useSPFile) {
        this.useSPFile = useSPFile;
    }

    public void setSPFile(String spFile) {
        this.spFile = spFile;
    }

    public boolean isOMFMode() {
        return omfMode;
    }

    public void setOMFMode(boolean omfMode) {
        this.omfMode = omfMode;
    }

    private final List<DBParameter> parameters = new ArrayList<DBParameter>();

    /** The database-wide parameter of that name, or null. */
    public DBParameter getDBParameter(String name) {
        return getDBParameter(name, false);
    }

    /** The database-wide parameter of that name; made when absent and create is set, else null. */
    public DBParameter getDBParameter(String name, boolean create) {
        return find(null, name, create);
    }

    /** The parameter of that name set for one instance, or null. */
    public DBParameter getDBParameter(String instance, String name) {
        return find(instance, name, false);
    }

    public void addOPSParameter(String instance, String name, String value) {
        find(instance, name, true).setValue(value);
    }

    /** Whether shared servers are set up: a dispatchers parameter with a value is included. */
    public boolean isMTSConfigured() {
        DBParameter dispatchers = getDBParameter("dispatchers");
        return dispatchers != null && dispatchers.isInclude() && dispatchers.getStringValue() != null
                && !dispatchers.getStringValue().trim().isEmpty();
    }

    private DBParameter find(String instance, String name, boolean create) {
        for (DBParameter parameter : parameters) {
            if (parameter.getName().equalsIgnoreCase(name)
                    && (instance == null ? parameter.getInstance() == null : instance.equals(parameter.getInstance()))) {
                return parameter;
            }
        }
        if (!create) {
            return null;
        }
        DBParameter parameter = new DBParameter(name.toLowerCase(), null);
        parameter.setInstance(instance);
        parameters.add(parameter);
        return parameter;
    }

    public List<DBParameter> getDBParameters() {
        return parameters;
    }

    public String getCharacterSet() {
        return characterSet;
    }

    public String getNationalCharacterSet() {
        return nationalCharacterSet;
    }

    public boolean isArchiveMode() {
        return archiveMode;
    }

    public String getInitFile() {
        return initFile;
    }

    public boolean isUseSPFile() {
        return useSPFile;
    }

    public String getSpFile() {
        return spFile;
    }
}
