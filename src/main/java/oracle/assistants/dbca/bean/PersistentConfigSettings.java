/*
 * Stores seven settings in one bean: two file-location strings, two boolean flags, a status
 * string, an array of SQL command strings and an int container ID. Each getter returns its field
 * and each setter overwrites it without checks, so null or any string is accepted. Jackson skips
 * any property named propertyChangeSupport when reading or writing this class.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.util.Bean;

@BeanDef("PersistentConfigSettings")
@JsonIgnoreProperties({"propertyChangeSupport"})
public class PersistentConfigSettings extends Bean {

    private String eWalletFileLocation;
    private String cWalletFileLocation;
    private boolean standbyDBMounted = false;
    private boolean createPDBInStandby = false;
    // Reads "DISABLED" until a setter call replaces it; any other string, or null, is then stored
    // as given.
    private String standbyPDBRecoveryStatus = "DISABLED";
    // Null until set; the setter keeps the caller's array and the getter hands back that same
    // array, so changing its elements changes this bean.
    private String[] onlineDataFilesSqlCmd;
    // Primitive, so it reads 0 when never set.
    private int pdbConID;

    public int getPdbConID() {
		return pdbConID;
	}

	public void setPdbConID(int pdbConID) {
		this.pdbConID = pdbConID;
	}

    public String geteWalletFileLocation() {
        return eWalletFileLocation;
    }

    public void seteWalletFileLocation(String eWalletFileLocation) {
        this.eWalletFileLocation = eWalletFileLocation;
    }

    public String getcWalletFileLocation() {
        return cWalletFileLocation;
    }

    public void setcWalletFileLocation(String cWalletFileLocation) {
        this.cWalletFileLocation = cWalletFileLocation;
    }

    public boolean isStandbyDBMounted() {
        return standbyDBMounted;
    }

    public void setStandbyDBMounted(boolean standbyDBMounted) {
        this.standbyDBMounted = standbyDBMounted;
    }

    public boolean isCreatePDBInStandby() {
        return createPDBInStandby;
    }

    public void setCreatePDBInStandby(boolean createPDBInStandby) {
        this.createPDBInStandby = createPDBInStandby;
    }

    public String getStandbyPDBRecoveryStatus() {
        return standbyPDBRecoveryStatus;
    }

    public void setStandbyPDBRecoveryStatus(String standbyPDBRecoveryStatus) {
        this.standbyPDBRecoveryStatus = standbyPDBRecoveryStatus;
    }

    public String[] getOnlineDataFilesSqlCmd() {
        return onlineDataFilesSqlCmd;
    }

    public void setOnlineDataFilesSqlCmd(String[] onlineDataFilesSqlCmd) {
        this.onlineDataFilesSqlCmd = onlineDataFilesSqlCmd;
    }

}
