package oracle.assistants.dbca.util;

/**
 * Keeps facts about the source database that later steps of the same run need after the
 * database has been changed, such as its fast recovery area before a rename.
 */
public class SourceDBInfoHelper {

    private static SourceDBInfoHelper instance;

    private String sourceDBFRALocation;

    private SourceDBInfoHelper() {
    }

    public static synchronized SourceDBInfoHelper getInstance() {
        if (instance == null) {
            instance = new SourceDBInfoHelper();
        }
        return instance;
    }

    public String getSourceDBFRALocation() {
        return sourceDBFRALocation;
    }

    public void setSourceDBFRALocation(String sourceDBFRALocation) {
        this.sourceDBFRALocation = sourceDBFRALocation;
    }
}
