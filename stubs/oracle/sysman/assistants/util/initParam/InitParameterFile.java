// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.initParam;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A text parameter file, one "name=value" a line, edited in place and saved back. */
public class InitParameterFile {

    private final String name;
    private final List<String> lines;

    /** Reads the file; with create set, a missing file starts empty. */
    public InitParameterFile(String name, boolean create) throws IOException {
        this.name = name;
        File file = new File(name);
        if (!file.isFile() && create) {
            lines = new ArrayList<String>();
        } else {
            lines = new ArrayList<String>(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
        }
    }

    public String getName() {
        return name;
    }

    private static String parameterOf(String line) {
        String trimmed = line.trim();
        int eq = trimmed.indexOf('=');
        if (trimmed.startsWith("#") || eq <= 0) {
            return null;
        }
        String parameter = trimmed.substring(0, eq).trim();
        int dot = parameter.lastIndexOf('.');
        return (dot >= 0 ? parameter.substring(dot + 1) : parameter).toLowerCase(Locale.ROOT);
    }

    public void deleteParameter(String parameter) {
        lines.removeIf(line -> parameter.equalsIgnoreCase(parameterOf(line)));
    }

    /** Sets the parameter for all instances, in place of any value it had. */
    public void setParameter(String parameter, String value) {
        String line = parameter + "=" + value;
        for (int i = 0; i < lines.size(); i++) {
            if (parameter.equalsIgnoreCase(parameterOf(lines.get(i)))) {
                lines.set(i, line);
                return;
            }
        }
        lines.add(line);
    }

    public void save() throws IOException {
        Files.write(new File(name).toPath(), lines, StandardCharsets.UTF_8);
    }
}
