// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Writes values as JSON.
 */
public class JsonUtil {
    private static final Logger logger = Logger.getLogger(JsonUtil.class.getName());
    private static final ObjectMapper mapper = new ObjectMapper();

    /**
     * The value as JSON, or null when it cannot be written.
     */
    public static String getJsonString(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            logger.log(Level.WARNING, "Unable to write the value as JSON", e);
            return null;
        }
    }
}
