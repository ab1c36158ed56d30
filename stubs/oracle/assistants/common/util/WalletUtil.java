// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.util.List;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.resource.AssistantErrorCode;

/**
 * The encryption keystore (wallet) of a database, as the database reports it.
 */
public class WalletUtil {
    public static final String NOT_AVAILABLE = "NOT_AVAILABLE";

    /** The keystore status of the root container. */
    public static String getEncryptionWalletStatus(DBInfo dbInfo) throws AssistantException {
        for (String[] row : PDBInfoHelper.queryRows(dbInfo, "select con_id, status from v$encryption_wallet")) {
            if (row.length > 1 && (row[0].equals("0") || row[0].equals("1"))) {
                return row[1];
            }
        }
        return null;
    }

    /** Whether the database has a keystore in use: its status is known and not NOT_AVAILABLE. */
    public static boolean isTDEWalletConfigured(DBInfo dbInfo) throws AssistantException {
        String status = getEncryptionWalletStatus(dbInfo);
        return status != null && !status.isEmpty() && !NOT_AVAILABLE.equalsIgnoreCase(status);
    }

    /** The keystore mode of the PDB (UNITED, ISOLATED or NONE), or null when not reported. */
    public static String getTdeWalletModeForPDB(DBInfo dbInfo, String pdbName, String oracleHome)
        throws AssistantException {
        List<String[]> rows = PDBInfoHelper.queryRows(dbInfo,
            "select p.name, w.keystore_mode from v$encryption_wallet w, v$pdbs p where w.con_id = p.con_id");
        for (String[] row : rows) {
            if (row.length > 1 && row[0].equalsIgnoreCase(pdbName)) {
                return row[1];
            }
        }
        return null;
    }

    /** Keeping the Windows home user's password in a wallet is not available here. */
    public static void createWindowsPwdInWallet(String oracleHome, String password) throws AssistantException {
        throw new AssistantException(AssistantErrorCode.OPERATION_NOT_SUPPORTED_ON_PLATFORM_ERR,
                                     "store the home user password", System.getProperty("os.name"));
    }
}
