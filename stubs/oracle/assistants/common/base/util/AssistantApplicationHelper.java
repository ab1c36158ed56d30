// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.util;

import java.util.Properties;

import oracle.assistants.common.base.driver.AssistantApplication;
import oracle.install.commons.base.util.cli.CommandLineArgumentHandler;
import oracle.install.commons.util.Application;

/**
 * Reads an argument of the run from the command line, else from the response file.
 */
public class AssistantApplicationHelper {

    public static boolean isArgPassedFromCmdOrRsp(String name) {
        return CommandLineArgumentHandler.getInstance().isArgumentPassed(name) || getResponseValue(name) != null;
    }

    /**
     * The value on the command line, else in the response file, else null.
     */
    public static String getArgValueFromCmdOrRsp(String name) {
        CommandLineArgumentHandler handler = CommandLineArgumentHandler.getInstance();
        if (handler.isArgumentPassed(name)) {
            return handler.getArgumentValue(name);
        }
        return getResponseValue(name);
    }

    private static String getResponseValue(String name) {
        Application application = Application.getInstance();
        if (application instanceof AssistantApplication) {
            Properties properties = ((AssistantApplication)application).getResponseFileProperties();
            String value = properties.getProperty(name);
            return value == null || value.trim().isEmpty() ? null : value.trim();
        }
        return null;
    }
}
