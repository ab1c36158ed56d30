// Stand-in for an outside library enum that cannot be had here: only the constants this program uses.
package oracle.assistants.common.bean.enums;

public enum PasswordType {
    ASMSNMP_PASSWORD,
    DBSNMP_PASSWORD,
    DB_CREDENTIALS_WALLET_PASSWORD,
    DB_LINK_USER_PASSWORD,
    DV_ACCOUNT_MANAGER_PASSWORD,
    DV_USER_PASSWORD,
    EM_PASSWORD,
    LBACSYS_PASSWORD,
    OPC_PASSWORD("oracle.security.client.password1"),
    OPC_WALLET_PASSWORD,
    ORACLE_HOME_USER_PASSWORD,
    ORACLE_R_USER_PASSWORD,
    PDB_ADMIN_PASSWORD,
    PDB_TDE_KEY_TRANSPORT_SECRET,
    PDB_TDE_PASSWORD,
    PROXY_USER_PASSWORD,
    REMOTE_DB_SYS_DBA_USER_PASSWORD,
    REMOTE_DB_SYS_PASSWORD,
    REMOTE_PDB_TDE_KEY_FILE_PASSWORD,
    RMAN_ENCRYPTION_PASSWORD,
    SOURCE_PDB_TDE_PASSWORD,
    SOURCE_TDE_WALLET_PASSWORD,
    SSO_USER_PASSWORD,
    SYSTEM_PASSWORD,
    SYS_DBA_USER_PASSWORD,
    SYS_PASSWORD,
    TDE_HSM_PASSWORD,
    TDE_KEYS_FILE_SECRET,
    TDE_WALLET_PASSWORD,
    USERDN_PASSWORD,
    WALLET_PASSWORD;

    private final String walletEntryName;

    PasswordType() {
        this(null);
    }

    PasswordType(String walletEntryName) {
        this.walletEntryName = walletEntryName;
    }

    /** The name under which a wallet keeps this secret, or null when it is not kept in a wallet. */
    public String getWalletEntryName() {
        return walletEntryName;
    }
}
