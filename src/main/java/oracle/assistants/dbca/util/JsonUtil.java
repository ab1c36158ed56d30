/*
 * Reads a JSON file into a new object of the given class with Jackson, and returns null when
 * reading or mapping throws an IOException.
 */
package oracle.assistants.dbca.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JsonUtil
{
    private static Logger logger = Logger.getLogger(JsonUtil.class.getName());

    public static <T> T getJsonProperties(String jsonFilePath, Class<T> jsonClass)
    {
        T object = null;
        ObjectMapper mapper = new ObjectMapper();
        // Unknown JSON fields are skipped instead of failing, so files with extra keys still map.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        try
        {
            object = mapper.readValue(new File(jsonFilePath), jsonClass);
        }
        catch (IOException e)
        {
            logger.log(Level.WARNING, "IOException occurred while parsing json to bean: ", e);
        }
        return object;
    }
}
