// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.bean.storage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import oracle.assistants.common.base.bean.Size;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@JsonIgnoreProperties("propertyChangeSupport")
public class RedologGroupSettings extends Bean implements Cloneable {
    private String id;
    private int thread;
    private boolean reuse;
    private boolean cloned;
    private Size fileSize;
    private List<Member> members;

    @PropertyDef("oracle_assistants_common_redologgroupsettings_id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @PropertyDef("oracle_assistants_common_redologgroupsettings_thread")
    public int getThread() {
        return thread;
    }

    public void setThread(int thread) {
        this.thread = thread;
    }

    @PropertyDef("oracle_assistants_common_redologgroupsettings_reuse")
    public boolean getReuse() {
        return reuse;
    }

    public void setReuse(boolean reuse) {
        this.reuse = reuse;
    }

    @PropertyDef("oracle_assistants_common_redologgroupsettings_cloned")
    public boolean isCloned() {
        return cloned;
    }

    public void setCloned(boolean cloned) {
        this.cloned = cloned;
    }

    @PropertyDef("oracle_assistants_common_redologgroupsettings_fileSize")
    public Size getFileSize() {
        return fileSize;
    }

    public void setFileSize(Size fileSize) {
        this.fileSize = fileSize;
    }

    @PropertyDef("oracle_assistants_common_redologgroupsettings_members")
    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }

    /** One file of a redo log group: its directory, file name and position in the group. */
    public static class Member extends Bean implements Cloneable {
        private String location;
        private String name;
        private int ordinal;

        @PropertyDef("oracle_assistants_common_redologgroupsettings_member_location")
        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        @PropertyDef("oracle_assistants_common_redologgroupsettings_member_name")
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @PropertyDef("oracle_assistants_common_redologgroupsettings_member_ordinal")
        public int getOrdinal() {
            return ordinal;
        }

        public void setOrdinal(int ordinal) {
            this.ordinal = ordinal;
        }

        String getPath() {
            if (location == null || location.isEmpty()) {
                return name;
            }
            return name == null || name.isEmpty() ? location : location + File.separator + name;
        }

        @Override
        public Member clone() throws CloneNotSupportedException {
            return (Member) super.clone();
        }
    }

    /** Builds the file part of an ADD LOGFILE clause for this group. */
    public SQLGenerator getSQLGenerator(boolean isOMF, boolean isMultiplexed) {
        return new SQLGenerator(isOMF, isMultiplexed);
    }

    public class SQLGenerator {
        private final boolean isOMF;
        private final boolean isMultiplexed;

        SQLGenerator(boolean isOMF, boolean isMultiplexed) {
            this.isOMF = isOMF;
            this.isMultiplexed = isMultiplexed;
        }

        /**
         * " ('file1', 'file2') SIZE nK REUSE" for named files (only the first one when the
         * group is not multiplexed), " SIZE nK" when the files are managed by the database.
         */
        public String getFilespecsClause() {
            StringBuilder clause = new StringBuilder();
            if (!isOMF && members != null && !members.isEmpty()) {
                StringJoiner files = new StringJoiner(", ", " (", ")");
                for (Member member : isMultiplexed ? members : members.subList(0, 1)) {
                    files.add("'" + member.getPath() + "'");
                }
                clause.append(files);
            }
            if (fileSize != null) {
                clause.append(" SIZE ").append(fileSize.getValueInKB()).append("K");
            }
            if (!isOMF && reuse) {
                clause.append(" REUSE");
            }
            return clause.toString();
        }
    }

    /** A copy with its own list of members. */
    @Override
    public RedologGroupSettings clone() throws CloneNotSupportedException {
        RedologGroupSettings copy = (RedologGroupSettings) super.clone();
        if (members != null) {
            copy.members = new ArrayList<>();
            for (Member member : members) copy.members.add(member.clone());
        }
        return copy;
    }
}
