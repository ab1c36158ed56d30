/*
 * Holds no fields of its own. Its only constructor calls the Bean superclass constructor, under
 * the bean name ObserverSettings.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.util.Bean;

@BeanDef("ObserverSettings")
@JsonIgnoreProperties({"propertyChangeSupport"})
public class ObserverSettings extends Bean 
{

  public ObserverSettings()
  {
    super();
  }
}
