/*
 * Adds no members to DGDBSettings; only its bean name and Jackson ignore rule are new.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import oracle.install.commons.bean.annotation.BeanDef;

@BeanDef("DGPrimarySettings")
@JsonIgnoreProperties("propertyChangeSupport")
public class DGPrimarySettings extends DGDBSettings {
}
