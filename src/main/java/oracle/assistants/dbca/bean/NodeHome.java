/*
 * Pairs a node name with a home path as a JSON-bindable value object. It has a no-argument
 * constructor for Jackson and a two-argument constructor for code, and it has getters but no
 * setters.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import oracle.install.commons.bean.annotation.BeanDef;

@BeanDef ("NodeHome")
@JsonIgnoreProperties ({"propertyChangeSupport"})
public class NodeHome
{
  // Leaves both fields null. Jackson can fill them through the @JsonProperty fields because there
  // are no setters.
  public NodeHome()
  {
  }

  public NodeHome(String node, String home)
  {
    this.node = node;
    this.home = home;
  }

  // @JsonProperty lets Jackson read and write these private fields directly, which is the only way
  // to set them after construction.
  @JsonProperty
  private String node;
  @JsonProperty
  private String home;

  public String getNode()
  {
    return node;
  }

  public String getHome()
  {
    return home;
  }
}
