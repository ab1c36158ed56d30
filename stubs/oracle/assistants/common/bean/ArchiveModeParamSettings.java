// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.bean.enums.ArchiveLogModeType;
import oracle.assistants.common.util.InitParamHelper;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class ArchiveModeParamSettings extends Bean {
    private ArchiveLogModeType archiveLogMode;
    private List<String> archiveLogDest;
    private String archiveLogFileFormat;
    private InitParamCollection initParamCollection;

    @PropertyDef("oracle_assistants_common_archivemodeparamsettings_archiveLogMode")
    public ArchiveLogModeType getArchiveLogMode() {
        return archiveLogMode;
    }

    public void setArchiveLogMode(ArchiveLogModeType archiveLogMode) {
        this.archiveLogMode = archiveLogMode;
    }

    /** Sets the archive destinations, and the log_archive_dest_n parameters, n from 1, to their locations. */
    public void setArchiveLogDest(List<String> archiveLogDest) {
        this.archiveLogDest = archiveLogDest;
        if (initParamCollection != null && archiveLogDest != null) {
            List<String> locations = new ArrayList<>();
            for (String dest : archiveLogDest) {
                locations.add(dest == null || dest.trim().isEmpty() ? dest : "LOCATION=" + dest.trim());
            }
            InitParamHelper.updateArchiveLogDestinationParameters(locations, initParamCollection);
        }
    }

    public void setArchiveLogFileFormat(String archiveLogFileFormat) {
        this.archiveLogFileFormat = archiveLogFileFormat;
    }

    public ArchiveModeParamSettings() {
    }

    /** Settings that read the destinations and file format from these parameters until they are set here. */
    public ArchiveModeParamSettings(InitParamCollection initParamCollection) {
        this.initParamCollection = initParamCollection;
    }

    /** The archive destinations; from the LOCATION of each log_archive_dest_n parameter when none are set. */
    @PropertyDef("oracle_assistants_common_archivemodeparamsettings_archiveLogDest")
    public List<String> getArchiveLogDest() {
        if (archiveLogDest != null || initParamCollection == null) {
            return archiveLogDest;
        }
        Map<Integer, String> destinations = new TreeMap<>();
        for (Map.Entry<String, List<InitParamSettings>> entry : initParamCollection.getInitParams().entrySet()) {
            Matcher name = Pattern.compile("log_archive_dest_(\\d+)").matcher(entry.getKey());
            InitParamSettings param = initParamCollection.getInitParam(entry.getKey());
            if (name.matches() && param != null && param.getValue() != null) {
                Matcher location = Pattern.compile("(?i)LOCATION\\s*=\\s*\"?([^\\s\"']+)").matcher(param.getValue());
                if (location.find()) {
                    destinations.put(Integer.valueOf(name.group(1)), location.group(1));
                }
            }
        }
        return new ArrayList<>(destinations.values());
    }

    /** The archive file name format; the log_archive_format parameter when none is set. */
    @PropertyDef("oracle_assistants_common_archivemodeparamsettings_archiveLogFileFormat")
    public String getArchiveLogFileFormat() {
        if (archiveLogFileFormat != null || initParamCollection == null) {
            return archiveLogFileFormat;
        }
        InitParamSettings format = initParamCollection.getInitParam("log_archive_format");
        return format == null ? null : format.getValue();
    }
}
