// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.base.util.cli;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.install.commons.util.Application;

/**
 * Parses the command line against the supported arguments read from a registered XML file:
 * <pre>
 * &lt;commandLineArguments helpResourceBundle="bundle"&gt;
 *   &lt;argument name="silent" flag="true"/&gt;
 *   &lt;command name="createDatabase"&gt;
 *     &lt;argument name="gdbName" mandatory="true" names="gdbName,globalDBName"/&gt;
 *     &lt;argument name="sysPassword" secure="true"/&gt;
 *   &lt;/command&gt;
 * &lt;/commandLineArguments&gt;
 * </pre>
 * A flag takes no value (or true/false); any other argument takes the next word as its value. A
 * secure argument's value is never logged. A mandatory argument of a passed command must be given
 * when the system property application.commandline.validateForMandatoryDependentArgs is true.
 * Arguments outside the commands are known to all of them. "names" lists
 * every name the argument is known by. Names are matched ignoring case; with the system property
 * application.commandline.cmdLineArgStripUnderscores set to true, underscores in the passed names
 * are dropped.
 */
public class CommandLineArgumentHandler {

    private static final Logger logger = Logger.getLogger(CommandLineArgumentHandler.class.getName());
    private static String supportedArgsXML;
    private static CommandLineArgumentHandler instance;

    /** Supported arguments by lower-case name, in file order. */
    private final Map<String, Element> supported = new LinkedHashMap<String, Element>();
    /** Commands by lower-case name. */
    private final Map<String, Element> commands = new LinkedHashMap<String, Element>();
    private String helpResourceBundle;
    /** Passed arguments by lower-case name, with their names as passed and their values. */
    private final Map<String, String[]> passed = new LinkedHashMap<String, String[]>();

    protected CommandLineArgumentHandler() {
        load();
    }

    public static void registerSupportedCommandtArgsXML(String resourcePath) {
        supportedArgsXML = resourcePath;
        instance = null;
    }

    public static synchronized CommandLineArgumentHandler getInstance() {
        if (instance == null) {
            instance = new CommandLineArgumentHandler();
        }
        return instance;
    }

    private void load() {
        if (supportedArgsXML == null) {
            return;
        }
        try (InputStream in = CommandLineArgumentHandler.class.getResourceAsStream(supportedArgsXML)) {
            if (in == null) {
                return;
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            Document doc = factory.newDocumentBuilder().parse(in);
            Element root = doc.getDocumentElement();
            helpResourceBundle = root.getAttribute("helpResourceBundle");
            NodeList cmds = root.getElementsByTagName("command");
            for (int i = 0; i < cmds.getLength(); i++) {
                Element cmd = (Element) cmds.item(i);
                commands.put(key(cmd.getAttribute("name")), cmd);
                supported.put(key(cmd.getAttribute("name")), cmd);
            }
            NodeList args = root.getElementsByTagName("argument");
            for (int i = 0; i < args.getLength(); i++) {
                Element arg = (Element) args.item(i);
                for (String name : namesOf(arg)) {
                    if (!supported.containsKey(key(name))) {
                        supported.put(key(name), arg);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + supportedArgsXML, e);
        }
    }

    private static String key(String name) {
        return name.toLowerCase(Locale.ENGLISH);
    }

    private static List<String> namesOf(Element arg) {
        List<String> names = new ArrayList<String>();
        names.add(arg.getAttribute("name"));
        for (String n : arg.getAttribute("names").split(",")) {
            if (!n.trim().isEmpty() && !names.contains(n.trim())) {
                names.add(n.trim());
            }
        }
        return names;
    }

    private static boolean isFlag(Element def) {
        return def != null && ("command".equals(def.getTagName()) || "true".equals(def.getAttribute("flag")));
    }

    /**
     * Reads the passed arguments. A word that does not start with '-' where a name is expected is
     * refused, as is an argument that is not supported when supported arguments are known, and a
     * value-taking argument that is last or followed by another supported argument. A flag may
     * be followed by true or false. With -help the usage is printed and the application ends.
     */
    public void process(List<String> args) throws IllegalArgumentException {
        passed.clear();
        boolean strip = Boolean.getBoolean("application.commandline.cmdLineArgStripUnderscores");
        for (int i = 0; i < args.size(); i++) {
            String word = args.get(i);
            if (!word.startsWith("-") || word.length() < 2) {
                throw new IllegalArgumentException("Unexpected value on the command line: " + word);
            }
            String name = word.substring(1);
            if (strip) {
                name = name.replace("_", "");
            }
            Element def = supported.get(key(name));
            if (!supported.isEmpty() && def == null) {
                throw new IllegalArgumentException("Argument not supported: " + word);
            }
            String next = i + 1 < args.size() ? args.get(i + 1) : null;
            String value = "";
            if (isFlag(def)) {
                if ("true".equalsIgnoreCase(next) || "false".equalsIgnoreCase(next)) {
                    value = args.get(++i);
                }
            } else if (def != null || (next != null && !next.startsWith("-"))) {
                if (next == null || (next.startsWith("-") && next.length() > 1
                                     && supported.containsKey(key(next.substring(1))))) {
                    throw new IllegalArgumentException("No value given for " + word);
                }
                value = args.get(++i);
            }
            passed.put(key(def != null && !"command".equals(def.getTagName()) ? def.getAttribute("name") : name),
                       new String[] { name, value });
        }
        logger.log(Level.INFO, "Arguments: " + getPassedArgumentsForLog());
        if (isArgumentPassed("help")) {
            System.out.println(getUsage());
            Application.getInstance().shutdown(Application.CommonExitStatus.SUCCESS);
            return;
        }
        if (Boolean.getBoolean("application.commandline.validateForMandatoryDependentArgs")) {
            checkCommandPassed();
            checkMandatoryArguments();
        }
    }

    /**
     * A run without the wizard needs a command that names what to do, on the command line or in
     * the response file; a command with no arguments of its own (such as a prerequisite check)
     * only modifies another. Refused with the usage.
     */
    private void checkCommandPassed() {
        if (isArgumentPassed("responseFile")) {
            return;
        }
        for (Map.Entry<String, Element> command : commands.entrySet()) {
            if (passed.containsKey(command.getKey()) && command.getValue().getElementsByTagName("argument").getLength() > 0) {
                return;
            }
        }
        throw new IllegalArgumentException("No command is given.\n" + getUsage());
    }

    /** The passed arguments as they would be typed, with the values of secure ones masked. */
    private String getPassedArgumentsForLog() {
        StringBuilder sb = new StringBuilder();
        for (String[] argument : passed.values()) {
            sb.append(" -").append(argument[0]);
            if (!argument[1].isEmpty()) {
                sb.append(' ').append(isSecureArgument(argument[0]) ? "******" : argument[1]);
            }
        }
        return sb.toString().trim();
    }

    private void checkMandatoryArguments() {
        for (Map.Entry<String, Element> command : commands.entrySet()) {
            if (!passed.containsKey(command.getKey())) {
                continue;
            }
            NodeList args = command.getValue().getElementsByTagName("argument");
            for (int i = 0; i < args.getLength(); i++) {
                Element arg = (Element) args.item(i);
                if ("true".equals(arg.getAttribute("mandatory")) && !isArgumentPassed(arg.getAttribute("name"))) {
                    throw new IllegalArgumentException("The argument -" + arg.getAttribute("name")
                        + " is required for -" + command.getValue().getAttribute("name"));
                }
            }
        }
    }

    private String[] find(String name) {
        if (name == null) {
            return null;
        }
        Element def = supported.get(key(name));
        return passed.get(key(def != null && !"command".equals(def.getTagName()) ? def.getAttribute("name") : name));
    }

    public boolean isArgumentPassed(String name) {
        return find(name) != null;
    }

    /** The value passed for the argument; an empty string for a flag, null when not passed. */
    public String getArgumentValue(String name) {
        String[] argument = find(name);
        return argument == null ? null : argument[1];
    }

    /** The passed arguments by the name they were passed under, each with its value; secure ones left out. */
    public Map<String, String> getPassedArgumentsAsMap() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (String[] argument : passed.values()) {
            if (!isSecureArgument(argument[0])) {
                map.put(argument[0], argument[1]);
            }
        }
        return map;
    }

    /** Every name the argument is known by, or null when it is not supported. */
    public List<String> getSupportedNamesForArg(String name) {
        Element def = supported.get(key(name));
        return def == null || "command".equals(def.getTagName()) ? null : namesOf(def);
    }

    /** True for a command or a flag, an argument that takes no value (such as -silent). */
    public boolean isFlagArgument(String name) {
        return isFlag(supported.get(key(name)));
    }

    public boolean isSecureArgument(String name) {
        Element def = supported.get(key(name));
        return def != null && "true".equals(def.getAttribute("secure"));
    }

    /**
     * The usage: with a command passed, that command and its arguments; otherwise every command
     * and the arguments known to all. Each line holds the name and its text from the help bundle.
     */
    public String getUsage() {
        ResourceBundle help = null;
        try {
            help = helpResourceBundle == null || helpResourceBundle.isEmpty() ? null
                : ResourceBundle.getBundle(helpResourceBundle);
        } catch (MissingResourceException e) {
            help = null;
        }
        List<Element> lines = new ArrayList<Element>();
        for (Map.Entry<String, Element> command : commands.entrySet()) {
            if (passed.containsKey(command.getKey())) {
                lines.add(command.getValue());
                NodeList args = command.getValue().getElementsByTagName("argument");
                for (int i = 0; i < args.getLength(); i++) {
                    lines.add((Element) args.item(i));
                }
            }
        }
        if (lines.isEmpty()) {
            lines.addAll(commands.values());
            for (Element def : new LinkedHashSet<Element>(supported.values())) {
                if ("commandLineArguments".equals(def.getParentNode().getNodeName())
                    && "argument".equals(def.getTagName())) {
                    lines.add(def);
                }
            }
        }
        Application application = Application.getInstance();
        StringBuilder sb = new StringBuilder("Usage: ");
        sb.append(application == null ? "" : application.getName()).append(" [<command> <arguments>]");
        sb.append(System.lineSeparator());
        for (Element def : lines) {
            String name = def.getAttribute("name");
            String text = "";
            if (help != null && help.containsKey("application.commandline.cmdhelp." + name)) {
                text = help.getString("application.commandline.cmdhelp." + name);
            }
            sb.append("command".equals(def.getTagName()) ? "\t-" : "\t\t-").append(name).append(' ');
            sb.append(text).append(System.lineSeparator());
        }
        return sb.toString();
    }
}
