// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.io.File;

import oracle.assistants.common.bean.DSRegistrationSettings;

/**
 * Registration of a database with a directory service.
 */
public class DSRegistrationHelper {
    private static DSRegistrationHelper instance;

    public static synchronized DSRegistrationHelper getInstance() {
        if (instance == null) {
            instance = new DSRegistrationHelper();
        }
        return instance;
    }

    /**
     * Points the registration at the certificate (a .cer or .crt file) in its wallet directory, as
     * the service is reached over SSL.
     */
    public void setSSLConfigurationForDSI(DSRegistrationSettings settings) {
        String walletLocation = settings.getDirectoryServiceWalletLocation();
        File[] certificates = walletLocation == null ? null
            : new File(walletLocation).listFiles((dir, name) -> name.endsWith(".cer") || name.endsWith(".crt"));
        if (certificates != null && certificates.length > 0) {
            settings.setCertificateFileLocation(certificates[0].getPath());
        }
    }
}
