// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class DSRegistrationSettings extends Bean {
    private boolean registerWithDS;
    private boolean unregisterWithDS;
    private boolean regenerateDBPassword;
    private String directoryServiceType;
    private String dBCommonName;
    private String userDN;
    private String dirServiceUser;
    private String certificateFileLocation;
    private String directoryServiceWalletLocation;

    @PropertyDef("oracle_assistants_common_dsregistrationsettings_registerWithDS")
    public boolean isRegisterWithDS() {
        return registerWithDS;
    }

    public void setRegisterWithDS(boolean registerWithDS) {
        this.registerWithDS = registerWithDS;
    }

    @PropertyDef("oracle_assistants_common_dsregistrationsettings_unregisterWithDS")
    public boolean isUnregisterWithDS() {
        return unregisterWithDS;
    }

    public void setUnregisterWithDS(boolean unregisterWithDS) {
        this.unregisterWithDS = unregisterWithDS;
    }

    @PropertyDef("oracle_assistants_common_dsregistrationsettings_regenerateDBPassword")
    public boolean isRegenerateDBPassword() {
        return regenerateDBPassword;
    }

    public void setRegenerateDBPassword(boolean regenerateDBPassword) {
        this.regenerateDBPassword = regenerateDBPassword;
    }

    @PropertyDef("oracle_assistants_common_dsregistrationsettings_directoryServiceType")
    public String getDirectoryServiceType() {
        return directoryServiceType;
    }

    public void setDirectoryServiceType(String directoryServiceType) {
        this.directoryServiceType = directoryServiceType;
    }

    @PropertyDef("oracle_assistants_common_dsregistrationsettings_dBCommonName")
    public String getDBCommonName() {
        return dBCommonName;
    }

    public void setDBCommonName(String dBCommonName) {
        this.dBCommonName = dBCommonName;
    }

    @PropertyDef("oracle_assistants_common_dsregistrationsettings_userDN")
    public String getUserDN() {
        return userDN;
    }

    public void setUserDN(String userDN) {
        this.userDN = userDN;
    }

    @PropertyDef("oracle_assistants_common_dsregistrationsettings_dirServiceUser")
    public String getDirServiceUser() {
        return dirServiceUser;
    }

    public void setDirServiceUser(String dirServiceUser) {
        this.dirServiceUser = dirServiceUser;
    }

    @PropertyDef("oracle_assistants_common_dsregistrationsettings_certificateFileLocation")
    public String getCertificateFileLocation() {
        return certificateFileLocation;
    }

    public void setCertificateFileLocation(String certificateFileLocation) {
        this.certificateFileLocation = certificateFileLocation;
    }

    @PropertyDef("oracle_assistants_common_dsregistrationsettings_directoryServiceWalletLocation")
    public String getDirectoryServiceWalletLocation() {
        return directoryServiceWalletLocation;
    }

    public void setDirectoryServiceWalletLocation(String directoryServiceWalletLocation) {
        this.directoryServiceWalletLocation = directoryServiceWalletLocation;
    }
}
