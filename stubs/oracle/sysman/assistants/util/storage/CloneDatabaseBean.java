// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.storage;

import java.util.Vector;

/** The backup a database is cloned from: its files, its source and where the backup lies. */
public class CloneDatabaseBean {

    public String m_sysUserName;
    public String m_sysPassword;
    public Vector<CloneDataFileAttributes> m_transportableDatafiles = new Vector<CloneDataFileAttributes>();
    private String sourceDBName;
    private boolean datafilesEncrypted;
    private boolean isSourceACDB;
    private String dbId;
    private String jarFileLocation;
    private String jarFileName;
    private Vector<CloneDataFileAttributes> datafiles = new Vector<CloneDataFileAttributes>();
    private Vector<CloneTempfileAttributes> tempFiles = new Vector<CloneTempfileAttributes>();

    public String getSourceDBName() {
        return sourceDBName;
    }

    public void setSourceDBName(String sourceDBName) {
        this.sourceDBName = sourceDBName;
    }

    public boolean isDatafilesEncrypted() {
        return datafilesEncrypted;
    }

    public void setDatafilesEncrypted(boolean datafilesEncrypted) {
        this.datafilesEncrypted = datafilesEncrypted;
    }

    public void setIsSourceACDB(boolean isSourceACDB) {
        this.isSourceACDB = isSourceACDB;
    }

    public boolean isSourceACDB() {
        return isSourceACDB;
    }
    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public String getJarFileLocation() {
        return jarFileLocation;
    }

    public void setJarFileLocation(String jarFileLocation) {
        this.jarFileLocation = jarFileLocation;
    }

    public String getJarFileName() {
        return jarFileName;
    }

    public void setJarFileName(String jarFileName) {
        this.jarFileName = jarFileName;
    }

    public Vector<CloneDataFileAttributes> getDatafiles() {
        return datafiles;
    }

    public Vector<CloneTempfileAttributes> getTempFiles() {
        return tempFiles;
    }

    public void setTempFiles(Vector<CloneTempfileAttributes> tempFiles) {
        this.tempFiles = tempFiles;
    }

    public void setDatafile(CloneDataFileAttributes datafile) {
        datafiles.addElement(datafile);
    }
}
