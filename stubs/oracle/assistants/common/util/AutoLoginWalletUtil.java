// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.resource.AssistantErrorCode;

/**
 * Secrets kept in a wallet directory: a PKCS12 key store of secret entries by key. The auto-login
 * wallet (cwallet.sso) opens with no password.
 */
public class AutoLoginWalletUtil {
    public static final String AUTO_LOGIN_WALLET_FILE = "cwallet.sso";
    private static final char[] NO_PASSWORD = new char[0];

    /** The secret under the key in the auto-login wallet file (the directory's cwallet.sso). */
    public static String getKeyValueFromWallet(String autoLoginWallet, String key) throws AssistantException {
        return readSecret(new File(autoLoginWallet), NO_PASSWORD, key);
    }

    /**
     * Adds the values to the auto-login wallet of the directory, creating both when needed.
     */
    public static void storeValuesInWallet(Map<String, String> values, String walletLocation) throws AssistantException {
        File dir = new File(walletLocation);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new AssistantException(AssistantErrorCode.ASSISTANT_COMMON_DIRECTORY_CREATION_ERR, walletLocation);
        }
        File walletFile = new File(dir, AUTO_LOGIN_WALLET_FILE);
        try {
            KeyStore keyStore = load(walletFile, NO_PASSWORD);
            for (Map.Entry<String, String> entry : values.entrySet()) {
                SecretKeySpec secret = new SecretKeySpec(entry.getValue().getBytes(StandardCharsets.UTF_8), "AES");
                keyStore.setEntry(entry.getKey().toLowerCase(), new KeyStore.SecretKeyEntry(secret),
                                  new KeyStore.PasswordProtection(NO_PASSWORD));
            }
            try (OutputStream out = new FileOutputStream(walletFile)) {
                keyStore.store(out, NO_PASSWORD);
            }
        } catch (IOException | GeneralSecurityException e) {
            throw new AssistantException(e, AssistantErrorCode.ASSISTANT_COMMON_FILE_NOT_WRITABLE_ERR, walletFile.getPath());
        }
    }

    /**
     * The secret stored under the key in the wallet file, or null when the file or key is missing.
     */
    public static String readSecret(File walletFile, char[] password, String key) throws AssistantException {
        if (!walletFile.isFile()) {
            return null;
        }
        try {
            KeyStore keyStore = load(walletFile, password);
            KeyStore.Entry entry = keyStore.getEntry(key.toLowerCase(), new KeyStore.PasswordProtection(password));
            if (entry instanceof KeyStore.SecretKeyEntry) {
                return new String(((KeyStore.SecretKeyEntry)entry).getSecretKey().getEncoded(), StandardCharsets.UTF_8);
            }
            return null;
        } catch (IOException | GeneralSecurityException e) {
            throw new AssistantException(e, AssistantErrorCode.FILE_NOT_READABLE_ERR, walletFile.getPath());
        }
    }

    private static KeyStore load(File walletFile, char[] password) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        if (walletFile.isFile()) {
            try (InputStream in = new FileInputStream(walletFile)) {
                keyStore.load(in, password);
            }
        } else {
            keyStore.load(null, password);
        }
        return keyStore;
    }
}
