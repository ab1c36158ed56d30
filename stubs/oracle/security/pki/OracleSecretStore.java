// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.security.pki;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Properties;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The named secrets of a wallet. In a password wallet each value is Base64 of a 12-byte IV
 * followed by the AES/GCM cipher text, under a PBKDF2WithHmacSHA256 key (65536 rounds, 256 bits)
 * of the wallet password and the Base64 "salt" entry.
 */
public class OracleSecretStore {

    private final Properties entries;
    private final char[] password;

    OracleSecretStore(Properties entries, char[] password) {
        this.entries = entries;
        this.password = password;
    }

    /** The secret stored under the name, or null when the wallet has none. */
    public char[] getSecret(String name) throws OracleSecretStoreException {
        String value = entries.getProperty(name);
        if (value == null) {
            return null;
        }
        try {
            byte[] data = Base64.getDecoder().decode(value.trim());
            if (password != null) {
                data = decrypt(data);
            }
            CharBuffer chars = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(data));
            char[] secret = Arrays.copyOf(chars.array(), chars.limit());
            Arrays.fill(data, (byte) 0);
            return secret;
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            throw new OracleSecretStoreException("Cannot read secret " + name + ": " + e.getMessage(), e);
        }
    }

    private byte[] decrypt(byte[] data) throws GeneralSecurityException {
        String salt = entries.getProperty("salt");
        if (salt == null || data.length < 13) {
            throw new GeneralSecurityException("Wallet entry is not encrypted data");
        }
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        byte[] key = factory.generateSecret(new PBEKeySpec(password, Base64.getDecoder().decode(salt), 65536, 256))
                .getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, 12));
        return cipher.doFinal(data, 12, data.length - 12);
    }
}
