// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.lib.db;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.resource.AssistantErrorCode;

/**
 * Writes initialization parameter files: one "name=value" line a parameter, "sid.name=value" for
 * one instance, string values in single quotes.
 */
public class InitParamFileUtil {

    /** Parameters whose values are strings. */
    private static final Set<String> STRING_PARAMS = new HashSet<String>(Arrays.asList(
        "audit_file_dest", "control_files", "db_create_file_dest", "db_domain", "db_name", "db_recovery_file_dest",
        "db_unique_name", "diagnostic_dest", "dispatchers", "fal_server", "instance_name", "local_listener",
        "log_archive_config", "log_archive_format", "nls_language", "nls_territory", "remote_listener",
        "service_names", "spfile", "wallet_root", "db_file_name_convert", "log_file_name_convert",
        "common_user_prefix", "dg_broker_config_file1", "dg_broker_config_file2"));

    private static InitParamFileUtil instance;

    public static synchronized InitParamFileUtil getInstance() {
        if (instance == null) {
            instance = new InitParamFileUtil();
        }
        return instance;
    }

    public boolean needQuotedValue(String name) {
        String lowerName = name.toLowerCase(Locale.ENGLISH);
        return STRING_PARAMS.contains(lowerName) || lowerName.startsWith("log_archive_dest") || lowerName.startsWith("db_create_online_log_dest");
    }

    /** The included parameters that have a value, sizes with their unit. */
    public InitParamFile createInitParamFileObj(Map<String, List<InitParamSettings>> initParams) {
        InitParamFile file = new InitParamFile();
        for (List<InitParamSettings> settings : initParams.values()) {
            for (InitParamSettings param : settings) {
                if (param != null && param.isInclude() && param.getValue() != null && !param.getValue().isEmpty()) {
                    String value = param.getValue();
                    if (param.isSizeParam() && param.getUnit() != null && param.getUnit() != SizeUnitType.BYTES) {
                        value += param.getUnit().name().substring(0, 1);
                    }
                    file.getParams().add(new InitParamDetails(param.getName(), value, param.getInstanceName()));
                }
            }
        }
        return file;
    }

    public List<InitParamDetails> getInitParamDetailsList(InitParamFile file) {
        return new ArrayList<InitParamDetails>(file.getParams());
    }

    /**
     * The value as the file writes it: each comma separated part of a string value in quotes; a comma
     * inside quotes or parentheses separates nothing.
     */
    public String getFullyQuotedValue(InitParamFile file, InitParamDetails param) {
        String value = param.getValue();
        // a list in parentheses of quoted items, ("a", "b"), is written as it is
        if (!needQuotedValue(param.getName()) || value.matches("(?s)\\(\\s*[\"'].*[\"']\\s*\\)")) {
            return value;
        }
        StringBuilder quoted = new StringBuilder();
        for (String part : value.split(",(?=(?:[^'\"]*['\"][^'\"]*['\"])*[^'\"]*$)(?![^(]*\\))")) {
            String p = part.trim();
            if (!(p.startsWith("'") || p.startsWith("\""))) {
                p = "'" + p + "'";
            }
            quoted.append(quoted.length() > 0 ? "," : "").append(p);
        }
        return quoted.toString();
    }

    public void createInitFile(Map<String, List<InitParamSettings>> initParams, File file) throws AssistantException {
        InitParamFile paramFile = createInitParamFileObj(initParams);
        List<String> lines = new ArrayList<String>();
        for (InitParamDetails param : paramFile.getParams()) {
            String prefix = param.getInstanceName() != null && !param.getInstanceName().isEmpty() ? param.getInstanceName() + "." : "";
            lines.add(prefix + param.getName() + "=" + getFullyQuotedValue(paramFile, param));
        }
        try {
            if (file.getParentFile() != null) {
                Files.createDirectories(file.getParentFile().toPath());
            }
            Files.write(file.toPath(), lines);
        } catch (IOException e) {
            throw new AssistantException(e, AssistantErrorCode.ASSISTANT_COMMON_FILE_NOT_WRITABLE_ERR, file.getPath());
        }
    }
}
