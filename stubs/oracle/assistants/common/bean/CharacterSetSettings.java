// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.assistants.common.bean.enums.CharacterSetOption;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class CharacterSetSettings extends Bean {
    private String characterSet;
    private String nationalCharacterSet;
    private CharacterSetOption characterSetOption;

    @PropertyDef("oracle_assistants_common_charactersetsettings_characterSet")
    public String getCharacterSet() {
        return characterSet;
    }

    public void setCharacterSet(String characterSet) {
        this.characterSet = characterSet;
    }

    @PropertyDef("oracle_assistants_common_charactersetsettings_nationalCharacterSet")
    public String getNationalCharacterSet() {
        return nationalCharacterSet;
    }

    public void setNationalCharacterSet(String nationalCharacterSet) {
        this.nationalCharacterSet = nationalCharacterSet;
    }

    @PropertyDef("oracle_assistants_common_charactersetsettings_characterSetOption")
    public CharacterSetOption getCharacterSetOption() {
        return characterSetOption;
    }

    public void setCharacterSetOption(CharacterSetOption characterSetOption) {
        this.characterSetOption = characterSetOption;
    }
}
