// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.security.pki;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * A wallet directory holding a secret store file. An auto-login wallet keeps its entries in
 * cwallet.sso (name = Base64 of the secret); a password wallet keeps them in ewallet.store, each
 * value encrypted with a key derived from the wallet password and the file's "salt" entry.
 */
public class OracleWallet {

    static final String AUTO_LOGIN_FILE = "cwallet.sso";
    static final String PASSWORD_FILE = "ewallet.store";

    private OracleSecretStore store;

    /** Opens the wallet; without a password it must be an auto-login wallet. */
    public void open(String walletLocation, char[] password) throws IOException {
        Path file = Paths.get(walletLocation, password == null ? AUTO_LOGIN_FILE : PASSWORD_FILE);
        if (!Files.isRegularFile(file)) {
            throw new IOException("No wallet file " + file);
        }
        Properties entries = new Properties();
        try (InputStream in = Files.newInputStream(file)) {
            entries.load(in);
        }
        store = new OracleSecretStore(entries, password == null ? null : password.clone());
    }

    /** The secrets of the opened wallet, or null before it is opened. */
    public OracleSecretStore getSecretStore() {
        return store;
    }
}
