package oracle.assistants.dbca.view;

/**
 * A character set as an item of a combo box. Two items are equal when they name the same
 * character set, ignoring case, so a selection can be made from the name alone.
 */
public class CharacterSetUIObject {

    private final String charSet;

    public CharacterSetUIObject(String charSet) {
        this.charSet = charSet;
    }

    public String getCharSet() {
        return charSet;
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof CharacterSetUIObject) && charSet != null
                && charSet.equalsIgnoreCase(((CharacterSetUIObject) other).charSet);
    }

    @Override
    public int hashCode() {
        return (charSet == null) ? 0 : charSet.toUpperCase().hashCode();
    }

    @Override
    public String toString() {
        return charSet;
    }
}
