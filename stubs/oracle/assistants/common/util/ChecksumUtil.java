// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.CheckSumType;
import oracle.assistants.common.resource.AssistantErrorCode;

/**
 * Checks files against their published digest.
 */
public class ChecksumUtil {

    /**
     * Whether the file's digest of the type (such as SHA256) equals the reference, in hex.
     */
    public static boolean validateChecksum(CheckSumType type, String referenceChecksum, String file)
        throws AssistantException {
        String algorithm = type.name().replaceAll("^SHA(\\d)", "SHA-$1");
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(referenceChecksum == null ? "" : referenceChecksum.trim());
        } catch (IOException e) {
            throw new AssistantException(e, AssistantErrorCode.FILE_NOT_READABLE_ERR, file);
        } catch (NoSuchAlgorithmException e) {
            throw new AssistantException(e, AssistantErrorCode.CHECKSUM_MISMATCH_ERR, file);
        }
    }
}
