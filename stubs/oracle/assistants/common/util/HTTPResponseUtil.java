// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Reads the answers of a web service.
 */
public class HTTPResponseUtil {
    private static final Map<HttpURLConnection, String> BODIES = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * The status code of the answer, or -1 when there is none.
     */
    public static int getHttpResponseCode(HttpURLConnection connection) {
        try {
            return connection.getResponseCode();
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * The body of the answer, of a failure too; empty when there is none. Read again, it is the same.
     */
    public static String getMessageFromResponse(HttpURLConnection connection) {
        String body = BODIES.get(connection);
        if (body != null) {
            return body;
        }
        try {
            InputStream in = isSuccessRequest(getHttpResponseCode(connection)) ? connection.getInputStream()
                                                                               : connection.getErrorStream();
            if (in == null) {
                return "";
            }
            try (InputStream stream = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = stream.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                body = new String(out.toByteArray(), StandardCharsets.UTF_8);
                BODIES.put(connection, body);
                return body;
            }
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean isSuccessRequest(int code) {
        return code >= 200 && code < 300;
    }

    /** Accepted: the service answers later, under a request id. */
    public static boolean isAsyncResponse(int code) {
        return code == HttpURLConnection.HTTP_ACCEPTED;
    }

    public static boolean isRequestInProgress(int code) {
        return code == HttpURLConnection.HTTP_ACCEPTED || code == 102;
    }
}
