// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.pilot.bean;

import java.util.EnumSet;

/** The operations a pilot session performs, and for whom. */
public class PILOTSettings {

    private EnumSet<OperationType> operationsToPerform = EnumSet.noneOf(OperationType.class);
    private UserInfo userInfo;

    public EnumSet<OperationType> getOperationsToPerform() {
        return operationsToPerform;
    }

    public void setOperationsToPerform(EnumSet<OperationType> operationsToPerform) {
        this.operationsToPerform = operationsToPerform;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
