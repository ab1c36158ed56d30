// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermission;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;

/**
 * HTTP requests to a web service, signed with the caller's key and sent through a proxy if given.
 * A request that cannot be sent gives no connection.
 */
public class HTTPRequestUtil {
    private static final Logger logger = Logger.getLogger(HTTPRequestUtil.class.getName());
    public static final String AUTH_SCHEME = "Signature";
    public static final String DATE_HEADER = "X-Date";

    public static HttpURLConnection sendGetRequest(String uri, String proxyServer, int proxyPort, String proxyUser,
                                                   String proxyPassword, long timeInMillis, List<String> authParams,
                                                   boolean useHttps) {
        return send("GET", uri, proxyServer, proxyPort, proxyUser, proxyPassword, null, timeInMillis, authParams, null, useHttps);
    }

    public static HttpURLConnection sendHeadRequest(String uri, String proxyServer, int proxyPort, String proxyUser,
                                                    String proxyPassword, long timeInMillis, List<String> authParams,
                                                    boolean useHttps) {
        return send("HEAD", uri, proxyServer, proxyPort, proxyUser, proxyPassword, null, timeInMillis, authParams, null, useHttps);
    }

    public static HttpURLConnection sendDeleteRequest(String uri, String proxyServer, int proxyPort, String proxyUser,
                                                      String proxyPassword, long timeInMillis, List<String> authParams,
                                                      boolean useHttps) {
        return send("DELETE", uri, proxyServer, proxyPort, proxyUser, proxyPassword, null, timeInMillis, authParams, null, useHttps);
    }

    public static HttpURLConnection sendPostRequest(String uri, String proxyServer, int proxyPort, String proxyUser,
                                                    String proxyPassword, String payload, long timeInMillis,
                                                    Map<String, String> headers, boolean useHttps) {
        return send("POST", uri, proxyServer, proxyPort, proxyUser, proxyPassword, payload, timeInMillis, null, headers, useHttps);
    }

    private static HttpURLConnection send(String method, String uri, String proxyServer, int proxyPort,
                                          String proxyUser, String proxyPassword, String payload, long timeInMillis,
                                          List<String> authParams, Map<String, String> headers, boolean useHttps) {
        try {
            HttpURLConnection connection = open(uri, proxyServer, proxyPort, proxyUser, proxyPassword, useHttps);
            connection.setRequestMethod(method);
            connection.setRequestProperty(DATE_HEADER, String.valueOf(timeInMillis));
            if (authParams != null && !authParams.isEmpty()) {
                connection.setRequestProperty("Authorization", AUTH_SCHEME + " " + String.join(" ", authParams));
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (payload != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(payload.getBytes(StandardCharsets.UTF_8));
                }
            }
            connection.connect();
            return connection;
        } catch (IOException e) {
            logger.log(Level.WARNING, method + " request to " + uri + " failed", e);
            return null;
        }
    }

    private static HttpURLConnection open(String uri, String proxyServer, int proxyPort, final String proxyUser,
                                          final String proxyPassword, boolean useHttps) throws IOException {
        String address = uri.contains("://") ? uri : (useHttps ? "https://" : "http://") + uri;
        URL url = new URL(address);
        if (proxyServer == null || proxyServer.isEmpty() || proxyPort <= 0) {
            return (HttpURLConnection)url.openConnection();
        }
        if (proxyUser != null && !proxyUser.isEmpty()) {
            Authenticator.setDefault(new Authenticator() {
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(proxyUser,
                                                      proxyPassword == null ? new char[0] : proxyPassword.toCharArray());
                }
            });
        }
        return (HttpURLConnection)url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyServer, proxyPort)));
    }

    public static void disconnect(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static boolean isProxyEnvVarConfigured() {
        for (String name : new String[] { "https_proxy", "HTTPS_PROXY", "http_proxy", "HTTP_PROXY" }) {
            String value = System.getenv(name);
            if (value != null && !value.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Downloads the URL to the file and gives it the permissions, as "600"; whether it worked.
     */
    public static boolean downloadFile(String url, String destination, String proxyServer, int proxyPort,
                                       String proxyUser, String proxyPassword, String permissions) {
        try {
            HttpURLConnection connection = open(url, proxyServer, proxyPort, proxyUser, proxyPassword, true);
            try (InputStream in = connection.getInputStream()) {
                if (!HTTPResponseUtil.isSuccessRequest(connection.getResponseCode())) {
                    return false;
                }
                File file = new File(destination);
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                if (permissions != null && permissions.length() == 3) {
                    Set<PosixFilePermission> perms = java.nio.file.attribute.PosixFilePermissions.fromString(
                        toSymbolic(permissions));
                    Files.setPosixFilePermissions(file.toPath(), perms);
                }
                return true;
            } finally {
                connection.disconnect();
            }
        } catch (IOException | UnsupportedOperationException e) {
            logger.log(Level.WARNING, "Download of " + url + " failed", e);
            return false;
        }
    }

    private static String toSymbolic(String octal) {
        StringBuilder text = new StringBuilder();
        for (char digit : octal.toCharArray()) {
            int bits = digit - '0';
            text.append((bits & 4) != 0 ? 'r' : '-').append((bits & 2) != 0 ? 'w' : '-').append((bits & 1) != 0 ? 'x' : '-');
        }
        return text.toString();
    }

    /**
     * The message signed with the key (SHA-256 with RSA), in Base64; a key that cannot sign gives
     * an AssistantException.
     */
    public static String signTheMessage(PrivateKey privateKey, String message) throws AssistantException {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(privateKey);
            signature.update(message.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new AssistantException(e);
        }
    }
}
