package oracle.sysman.assistants.dbca.backend;

/**
 * Where the data file archive of a clone template is written, and whether an existing one may be
 * replaced.
 */
public class CloneAttributes {

    public boolean m_bReplace;

    public String m_jarFileLocation;

    public String m_jarFileName;
}
