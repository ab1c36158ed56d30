/*
 * Holds two string lists, missing and additional, that only Jackson can fill, since no setters
 * exist; unlike its sibling beans it does not extend Bean.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import oracle.install.commons.bean.annotation.BeanDef;

@BeanDef("ListDiff")
@JsonIgnoreProperties("propertyChangeSupport")
public class ListDiff
{

    /**
     * Both lists start null and stay null when the JSON lacks them, so the getters may return
     * null.
     */
    @JsonProperty
    private List<String> missing = null;
 
    @JsonProperty
    private List<String> additional = null;

    public ListDiff() {
        super();
    }

    /**
     * List of missing values gathered
     */
    public List<String> getMissing() {
        return missing;
    }

    /**
     * List of additional values gathered
     */
    public List<String> getAdditional() {
        return additional;
    }
}
