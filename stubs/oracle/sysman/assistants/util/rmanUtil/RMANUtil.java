// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.sysman.assistants.util.rmanUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.assistants.util.rmanEngine.RMANEngine;
import oracle.sysman.assistants.util.rmanEngine.RMANFatalErrorException;

/** Builds recovery manager commands and sessions for a database. */
public class RMANUtil {

    /** Arguments: {0} file number, {1} target file name, {2} service of the source database. */
    public static final String RESTORE_FOREIGN_DATAFILE_FROM_SERVICE =
            "restore from service ''{2}'' foreign datafile {0} format ''{1}'';";

    /** Arguments: {0} datafile copy, {1} service of the source database. */
    public static final String RECOVER_FOREIGN_DATAFILECOPY_FROM_SERVICE =
            "recover from service ''{1}'' foreign datafilecopy ''{0}'';";

    /** A redo log group to create: its number, thread, size and member locations. */
    public static class RedologSettings {
        private String groupID;
        private int thread;
        private long sizeInKB;
        private List<String> memberLocation = new ArrayList<String>();

        public String getGroupID() {
            return groupID;
        }

        public void setGroupID(String groupID) {
            this.groupID = groupID;
        }

        public int getThread() {
            return thread;
        }

        public void setThread(int thread) {
            this.thread = thread;
        }

        public long getSizeInKB() {
            return sizeInKB;
        }

        public void setSizeInKB(long sizeInKB) {
            this.sizeInKB = sizeInKB;
        }

        public List<String> getMemberLocation() {
            return memberLocation;
        }

        public void setMemberLocation(List<String> memberLocation) {
            this.memberLocation = memberLocation;
        }
    }

    private final RMANConnectionInfo info;
    private final RMANAttributes attributes;
    private final List<RMANEngine> engines = new ArrayList<RMANEngine>();

    private RMANUtil(RMANConnectionInfo info, RMANAttributes attributes) {
        this.info = info;
        this.attributes = attributes != null ? attributes : new RMANAttributes();
    }

    public static RMANUtil getRMANUtil(RMANConnectionInfo info, RMANAttributes attributes) {
        return new RMANUtil(info, attributes);
    }

    /** A session on the database of the connection info, connected to it as the target when asked. */
    public RMANEngine getRMANEngine(boolean connectTarget, boolean auxiliary) throws RMANFatalErrorException {
        if (info.getSid() == null && info.getOraHome() == null) {
            throw new RMANFatalErrorException("No database to connect to");
        }
        RMANEngine engine = new RMANEngine(info);
        if (connectTarget) {
            try {
                engine.connectTarget(info.getUser(), info.getPassword(), info.getRole());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new RMANFatalErrorException(e);
            }
        }
        engines.add(engine);
        return engine;
    }

    public RMANEngine getRMANEngine(boolean connectTarget, boolean auxiliary, boolean debug) throws RMANFatalErrorException {
        return getRMANEngine(connectTarget, auxiliary);
    }

    /** Ends the sessions this made. */
    public void done() throws IOException {
        for (RMANEngine engine : engines) {
            engine.done();
        }
        engines.clear();
    }

    private int parallelism() {
        try {
            return Math.max(1, Integer.parseInt(attributes.getParallelism().trim()));
        } catch (NullPointerException | NumberFormatException e) {
            return 1;
        }
    }

    public String constructConfigureParallelismCmdUsingChannelAllocation() {
        return constructConfigureParallelismCmdUsingChannelAllocation(false);
    }

    /** Allocates one disk channel a degree of parallelism, on the auxiliary database when asked. */
    public String constructConfigureParallelismCmdUsingChannelAllocation(boolean auxiliary) {
        StringBuilder cmd = new StringBuilder();
        for (int i = 1; i <= parallelism(); i++) {
            cmd.append("allocate ").append(auxiliary ? "auxiliary " : "").append("channel ").append(auxiliary ? "aux" : "ch")
                    .append(i).append(" device type ").append(RMANDeviceType.DISK).append(";\n");
        }
        return cmd.toString();
    }

    public String constructCleareParallelismCmd() {
        StringBuilder cmd = new StringBuilder();
        for (int i = 1; i <= parallelism(); i++) {
            cmd.append("release channel ch").append(i).append(";\n");
        }
        return cmd.toString();
    }

    public String getRmanCommandsWithRunBlock(String commands) {
        return "run {\n" + commands + "\n}";
    }

    /** Allocates the given number of disk channels on each instance. */
    public String getRmanInstanceConnectCommandWithChannels(int channelsPerInstance, List<String> instances) {
        StringBuilder cmd = new StringBuilder();
        int n = 1;
        for (String instance : instances) {
            for (int i = 0; i < channelsPerInstance; i++) {
                cmd.append("allocate channel ch").append(n++).append(" device type ").append(RMANDeviceType.DISK)
                        .append(" connect '").append(info.getUser()).append('/').append(info.getPassword()).append('@')
                        .append(instance).append("';\n");
            }
        }
        return cmd.toString();
    }

    /** Names the duplicate's datafiles and tempfiles by file number; managed names when omf. */
    public static String getDataAndTempDuplicateSetCommand(Map<String, String> datafiles, Map<String, String> tempfiles,
            boolean omf) {
        StringBuilder cmd = new StringBuilder();
        for (Map.Entry<String, String> file : datafiles.entrySet()) {
            cmd.append("set newname for datafile ").append(file.getKey()).append(" to ")
                    .append(omf ? "new" : "'" + file.getValue() + "'").append(";\n");
        }
        for (Map.Entry<String, String> file : tempfiles.entrySet()) {
            cmd.append("set newname for tempfile ").append(file.getKey()).append(" to ")
                    .append(omf ? "new" : "'" + file.getValue() + "'").append(";\n");
        }
        return cmd.toString();
    }

    /** The logfile clause of a duplicate for the given groups. */
    public static String getDuplicateRedologSetCommand(List<RedologSettings> groups, boolean noFileNameCheck) {
        List<String> clauses = new ArrayList<String>();
        for (RedologSettings group : groups) {
            List<String> members = new ArrayList<String>();
            for (String member : group.getMemberLocation()) {
                members.add("'" + member + "'");
            }
            clauses.add("group " + group.getGroupID() + " (" + String.join(", ", members) + ") size " + group.getSizeInKB() + "K");
        }
        return clauses.isEmpty() ? "" : "logfile " + String.join(", ", clauses) + (noFileNameCheck ? " nofilenamecheck" : "");
    }
}
