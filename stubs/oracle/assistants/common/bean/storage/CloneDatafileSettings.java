// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean.storage;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class CloneDatafileSettings extends Bean implements Cloneable {
    private String dbId;
    private String jarFileLocation;
    private String jarFile;
    private String jarFileName;
    private String sourceDBName;
    private String sourceDBTDEKMSKeyOCID;
    private boolean cdb;
    private boolean datafilesEncrypted;
    private List<StorageDataFile> datafiles;

    @PropertyDef("oracle_assistants_common_clonedatafilesettings_dbId")
    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    @PropertyDef("oracle_assistants_common_clonedatafilesettings_jarFileLocation")
    public String getJarFileLocation() {
        return jarFileLocation;
    }

    public void setJarFileLocation(String jarFileLocation) {
        this.jarFileLocation = jarFileLocation;
    }

    @PropertyDef("oracle_assistants_common_clonedatafilesettings_jarFile")
    public String getJarFile() {
        return jarFile;
    }

    public void setJarFile(String jarFile) {
        this.jarFile = jarFile;
    }

    @PropertyDef("oracle_assistants_common_clonedatafilesettings_jarFileName")
    public String getJarFileName() {
        return jarFileName;
    }

    public void setJarFileName(String jarFileName) {
        this.jarFileName = jarFileName;
    }

    @PropertyDef("oracle_assistants_common_clonedatafilesettings_sourceDBName")
    public String getSourceDBName() {
        return sourceDBName;
    }

    public void setSourceDBName(String sourceDBName) {
        this.sourceDBName = sourceDBName;
    }

    @PropertyDef("oracle_assistants_common_clonedatafilesettings_sourceDBTDEKMSKeyOCID")
    public String getSourceDBTDEKMSKeyOCID() {
        return sourceDBTDEKMSKeyOCID;
    }

    public void setSourceDBTDEKMSKeyOCID(String sourceDBTDEKMSKeyOCID) {
        this.sourceDBTDEKMSKeyOCID = sourceDBTDEKMSKeyOCID;
    }

    @PropertyDef("oracle_assistants_common_clonedatafilesettings_cdb")
    public boolean isCdb() {
        return cdb;
    }

    public void setCdb(boolean cdb) {
        this.cdb = cdb;
    }

    @PropertyDef("oracle_assistants_common_clonedatafilesettings_datafilesEncrypted")
    public boolean isDatafilesEncrypted() {
        return datafilesEncrypted;
    }

    public void setDatafilesEncrypted(boolean datafilesEncrypted) {
        this.datafilesEncrypted = datafilesEncrypted;
    }

    @PropertyDef("oracle_assistants_common_clonedatafilesettings_datafiles")
    public List<StorageDataFile> getDatafiles() {
        return datafiles;
    }

    public void setDatafiles(List<StorageDataFile> datafiles) {
        this.datafiles = datafiles;
    }

    /** A copy with its own list of datafile copies. */
    @Override
    public CloneDatafileSettings clone() throws CloneNotSupportedException {
        CloneDatafileSettings copy = (CloneDatafileSettings) super.clone();
        copy.datafiles = StorageSettings.cloneFiles(datafiles);
        return copy;
    }
}
