// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.assistants.common.bean.enums.InstanceMgmtType;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@BeanDef("InstanceMgmtSettings")
@JsonIgnoreProperties("propertyChangeSupport")
public class InstanceMgmtSettings extends Bean {
    private InstanceMgmtType instanceMgmtType;
    private List<String> nodeList;
    private List<String> instanceList;
    private Map<String,String> instanceToNodeMap;

    @PropertyDef("oracle_assistants_common_instancemgmtsettings_instanceMgmtType")
    public InstanceMgmtType getInstanceMgmtType() {
        return instanceMgmtType;
    }

    public void setInstanceMgmtType(InstanceMgmtType instanceMgmtType) {
        this.instanceMgmtType = instanceMgmtType;
    }

    @PropertyDef("oracle_assistants_common_instancemgmtsettings_nodeList")
    public List<String> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<String> nodeList) {
        this.nodeList = nodeList;
    }

    @PropertyDef("oracle_assistants_common_instancemgmtsettings_instanceList")
    public List<String> getInstanceList() {
        return instanceList;
    }

    public void setInstanceList(List<String> instanceList) {
        this.instanceList = instanceList;
    }

    @PropertyDef("oracle_assistants_common_instancemgmtsettings_instanceToNodeMap")
    public Map<String,String> getInstanceToNodeMap() {
        return instanceToNodeMap;
    }

    public void setInstanceToNodeMap(Map<String,String> instanceToNodeMap) {
        this.instanceToNodeMap = instanceToNodeMap;
    }
}
