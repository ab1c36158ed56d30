/*
 * A mutable settings bean that extends DuplicateDBSettings with fields for a True Cache instance.
 * These include a source blob, a connect string, a blob location and file, service names, and a
 * password file and TDE wallet taken from the source database. Each property's getter carries a
 * @PropertyDef key, and its setter stores the value as given, with no validation and no change
 * notification in this class. The three boolean flags start false and can be set on their own,
 * since nothing here makes them exclusive.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;

/**
 * The bean is registered under this name, and Jackson skips any "propertyChangeSupport" property
 * when it reads or writes this class as JSON.
 */
@BeanDef("TrueCacheSettings")
@JsonIgnoreProperties({"propertyChangeSupport"})
public class TrueCacheSettings extends DuplicateDBSettings
{

    // Every String field starts null and stays null until its setter is called.
    private String trueCacheBlobFromSourceDB;

    // The explicit false matches the Java default, so a freshly built or deserialized bean asks
    // for no blob preparation unless it is told to.
    private boolean prepareTrueCacheInstanceBlob = false;

    // Like the blob flag, this starts false, and nothing here stops it being true alongside
    // cleanup.
    private boolean configureTrueCacheInstanceService = false;

    private boolean cleanupTrueCacheInstanceService = false;

    // Stored verbatim, with no parsing or format check in this class.
    private String trueCacheConnectString;

    private String trueCacheBlobLocation;

    // Only a string is held here, and this class never opens or reads the file it may name.
    private String passwordFileFromSourceDB;

    private String tdeWalletFromSourceDB;

    private String serviceName;

    private String trueCacheServiceName;

    private String blobFile;

    // The @PropertyDef key sits on the getter only, and each setter below has no annotation of its
    // own.
    @PropertyDef("oracle_assistants_dbca_trueCacheBlobFromSourceDB")
    public String getTrueCacheBlobFromSourceDB()
    {
        return trueCacheBlobFromSourceDB;
    }

    public void setTrueCacheBlobFromSourceDB(final String trueCacheBlobFromSourceDB)
    {
        this.trueCacheBlobFromSourceDB = trueCacheBlobFromSourceDB;
    }

    @PropertyDef("oracle_assistants_dbca_prepareTrueCacheInstanceBlob")
    public boolean isPrepareTrueCacheInstanceBlob()
    {
        return this.prepareTrueCacheInstanceBlob;
    }

    public void setPrepareTrueCacheInstanceBlob(final boolean prepareTrueCacheInstanceBlob)
    {
        this.prepareTrueCacheInstanceBlob = prepareTrueCacheInstanceBlob;
    }

    @PropertyDef("oracle_assistants_dbca_configureTrueCacheInstanceService")
    public boolean isConfigureTrueCacheInstanceService()
    {
        return configureTrueCacheInstanceService;
    }

    public void setConfigureTrueCacheInstanceService(final boolean configureTrueCacheInstanceService)
    {
        this.configureTrueCacheInstanceService = configureTrueCacheInstanceService;
    }

    @PropertyDef("oracle_assistants_dbca_cleanupTrueCacheInstanceService")
    public boolean isCleanupTrueCacheInstanceService()
    {
        return cleanupTrueCacheInstanceService;
    }

    public void setCleanupTrueCacheInstanceService(boolean cleanupTrueCacheInstanceService)
    {
        this.cleanupTrueCacheInstanceService = cleanupTrueCacheInstanceService;
    }

    @PropertyDef("oracle_assistants_dbca_trueCacheConnectString")
    public String getTrueCacheConnectString()
    {
        return this.trueCacheConnectString;
    }

    public void setTrueCacheConnectString(final String trueCacheConnectString)
    {
        this.trueCacheConnectString = trueCacheConnectString;
    }

    @PropertyDef("oracle_assistants_dbca_trueCacheBlobLocation")
    public String getTrueCacheBlobLocation()
    {
        return this.trueCacheBlobLocation;
    }

    public void setTrueCacheBlobLocation(final String trueCacheBlobLocation)
    {
        this.trueCacheBlobLocation = trueCacheBlobLocation;
    }

    @PropertyDef("oracle_assistants_dbca_serviceName")
    public String getServiceName()
    {
        return this.serviceName;
    }

    public void setServiceName(final String serviceName)
    {
        this.serviceName = serviceName;
    }

    @PropertyDef("oracle_assistants_dbca_trueCacheServiceName")
    public String getTrueCacheServiceName()
    {
        return this.trueCacheServiceName;
    }

    public void setTrueCacheServiceName(final String trueCacheServiceName)
    {
        this.trueCacheServiceName = trueCacheServiceName;
    }

    @PropertyDef("oracle_assistants_dbca_blobFile")
    public String getBlobFile()
    {
        return this.blobFile;
    }

    public void setBlobFile(final String blobFile)
    {
        this.blobFile = blobFile;
    }

    @PropertyDef("oracle_assistants_dbca_passwordFileFromSourceDB")
    public String getPasswordFileFromSourceDB()
    {
        return passwordFileFromSourceDB;
    }

    public void setPasswordFileFromSourceDB(final String passwordFileFromSourceDB)
    {
        this.passwordFileFromSourceDB = passwordFileFromSourceDB;
    }

    @PropertyDef("oracle_assistants_dbca_tdeWalletFromSourceDB")
    public String getTdeWalletFromSourceDB()
    {
        return tdeWalletFromSourceDB;
    }

    public void setTdeWalletFromSourceDB(final String tdeWalletFromSourceDB)
    {
        this.tdeWalletFromSourceDB = tdeWalletFromSourceDB;
    }


}
