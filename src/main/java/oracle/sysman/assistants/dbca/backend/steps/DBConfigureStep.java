package oracle.sysman.assistants.dbca.backend.steps;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.dbca.bean.TDEConfigSettings;
import oracle.assistants.dbca.bean.enums.TDEConfigOperationType;
import oracle.assistants.dbca.util.TDEPKCS11Factory;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * The frame of a configuration. Before: the archive log destinations and the shared server parameters that were changed are
 * set, and a cloud key service's key version asked for becomes the master key. After: Label Security and Database Vault are
 * configured when asked for; the archive log mode is changed when asked for (a cluster database stopped and started again
 * through the cluster), else the database is restarted when that was
 * asked for or they were configured; its entry is added to the directory service, or
 * removed, when asked for; the listeners learn of the database.
 */
public class DBConfigureStep extends DBCAStep {

    private static final String[] SHARED_SERVER_PARAMETERS = { "dispatchers", "shared_servers" };

    public DBConfigureStep(StepID id) {
        super((DBCAStepID) id, id == DBCAStepID.PRE_DB_CONFIGURE ? "Preparing to configure the database"
                : "Completing the database configuration");
    }

    @Override
    protected void run(Host host) throws Exception {
        StepSQLInterface session = session(host);
        InitParamAttributes initParams = host.getInitParamAttributes();
        if (getID() == DBCAStepID.PRE_DB_CONFIGURE) {
            for (DBParameter parameter : initParams.getDBParameters()) {
                if (parameter.getName().matches("log_archive_dest_\\d+") && parameter.isInclude() && parameter.getStringValue() != null) {
                    session.executeSql("ALTER SYSTEM SET " + parameter.getName() + "=:1 SCOPE=BOTH",
                            parameter.getStringValue().replaceAll("^'(.*)'$", "$1"));
                }
            }
            for (String name : SHARED_SERVER_PARAMETERS) {
                DBParameter parameter = initParams.getDBParameter(name);
                if (initParams.isModified() && parameter != null && parameter.isInclude() && parameter.getStringValue() != null) {
                    session.executeSql("ALTER SYSTEM SET " + name + "=:1 SCOPE=BOTH", parameter.getStringValue());
                }
            }
            TDEConfigSettings tdeConfigSettings = settings().getDbConfigSettings().getTDEConfigSettings();
            if (tdeConfigSettings.getTDEConfigOperationType() == TDEConfigOperationType.SET_KMS_KEY_VERSION) {
                DBSettings dbSettings = settings().getDbConfigSettings().getDbSettings();
                // As the validator checks it: the database's key version, else the PDB's, which becomes that PDB's master key.
                String pdbName = settings().getDbConfigSettings().getPDBConfigSettings().getPdbNamePrefix();
                boolean forPDB = tdeConfigSettings.getTdeKMSKeyVersionOCID() == null && pdbName != null;
                String masterKeyID = TDEPKCS11Factory.getInstance(dbSettings.getTdeKeystoreConfigType()).addTDEMetadata(
                        forPDB ? tdeConfigSettings.getPdbKMSKeyVersionOCID() : tdeConfigSettings.getTdeKMSKeyVersionOCID(),
                        dbSettings.getSid(), dbSettings.getDBUniqueName(), tdeConfigSettings.getTdeMasterKeyID());
                // FORCE KEYSTORE: the keystore is opened for the statement when it is closed.
                if (forPDB) {
                    TransparentDataEncryptionHelper.getInstance().activateMasterKeyInPDB(session, masterKeyID, host.getTdeWalletPassword(),
                            true, pdbName, true);
                } else {
                    TransparentDataEncryptionHelper.getInstance().activateMasterKey(session, masterKeyID, host.getTdeWalletPassword(), true);
                }
            }
            return;
        }
        boolean configured = configureDVAndOLS(host, session);
        String[] logMode = session.executeQuery("SELECT log_mode FROM v$database");
        boolean archiving = logMode.length > 0 && "ARCHIVELOG".equalsIgnoreCase(logMode[0]);
        if (archiving != initParams.isArchiveMode()) {
            changeArchiveLogMode(session, initParams.isArchiveMode(), host.isOPS());
        } else if (host.isBounceDatabase() || configured) {
            session.shutdown(1);
            session.startup();
        }
        if (host.isDSRegistration()) {
            registerWithDirectory(host);
        }
        session.executeSql("ALTER SYSTEM REGISTER");
    }

    /** Adds the database's entry, with its connect descriptor, to the directory of ldap.ora, or removes it. */
    private static void registerWithDirectory(Host host) throws Exception {
        DBSettings dbSettings = settings().getDbConfigSettings().getDbSettings();
        NetworkUtils network = host.getNetworkUtil() != null ? host.getNetworkUtil() : new NetworkUtils(host.getOracleHome());
        String databaseCN = host.getDatabaseCN() != null ? host.getDatabaseCN() : dbSettings.getDBUniqueName();
        if (dbSettings.getDSRegistrationSettings().isUnregisterWithDS()) {
            network.deleteDBEntryFromDirectory(databaseCN);
            return;
        }
        String descriptor = null;
        try {
            descriptor = network.getNetServiceNameValue(dbSettings.getSid());
        } catch (NetAPIException e) {
            // The home has no net service names: the entry names the database's service alone.
        }
        network.addDBEntryInDirectory(databaseCN,
                descriptor != null ? descriptor : "(DESCRIPTION=(CONNECT_DATA=(SERVICE_NAME=" + dbSettings.getGdbName() + ")))");
    }
}
