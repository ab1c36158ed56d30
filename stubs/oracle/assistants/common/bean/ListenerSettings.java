// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;
import oracle.net.ca.cx.backend.Listener;

@JsonIgnoreProperties("propertyChangeSupport")
public class ListenerSettings extends Bean {
    private String listenerName;
    private String listenerHome;
    private int listenerPort;
    private Listener lsnrObject;

    @PropertyDef("oracle_assistants_common_listenersettings_listenerName")
    public String getListenerName() {
        return listenerName;
    }

    public void setListenerName(String listenerName) {
        this.listenerName = listenerName;
    }

    @PropertyDef("oracle_assistants_common_listenersettings_listenerHome")
    public String getListenerHome() {
        return listenerHome;
    }

    public void setListenerHome(String listenerHome) {
        this.listenerHome = listenerHome;
    }

    @PropertyDef("oracle_assistants_common_listenersettings_listenerPort")
    public int getListenerPort() {
        return listenerPort;
    }

    public void setListenerPort(int listenerPort) {
        this.listenerPort = listenerPort;
    }

    public Listener getLsnrObject() {
        return lsnrObject;
    }

    public void setLsnrObject(Listener lsnrObject) {
        this.lsnrObject = lsnrObject;
    }
}
