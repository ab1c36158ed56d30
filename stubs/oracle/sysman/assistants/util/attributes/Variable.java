// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.attributes;

/** A named value of a database configuration. */
public class Variable {

    public String m_name;
    public String m_value;
    public boolean m_canEdit;

    public Variable(String name, String value, boolean canEdit) {
        m_name = name;
        m_value = value;
        m_canEdit = canEdit;
    }
}
