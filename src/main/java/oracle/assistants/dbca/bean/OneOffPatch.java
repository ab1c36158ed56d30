/*
 * Models a record of string identifiers and text, two string lists and a nested object of flags,
 * kept as a bean that Jackson binds to and from JSON. Each private field marked @JsonProperty is
 * read and written directly under its own name, and the accessors only return or assign that
 * field, so JSON and the Java accessors see the same state. The nested static class is reached
 * only through the opatchProps field and appears as a nested JSON object.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.util.Bean;

/**
 * The property named propertyChangeSupport is skipped both when writing and when reading JSON, so
 * an input key of that name is ignored rather than treated as unknown and no such key is emitted.
 * With no constructor declared, the implicit no-argument constructor is what Jackson uses to build
 * instances.
 */
@BeanDef("OneOffPatch")
@JsonIgnoreProperties(value = {"propertyChangeSupport"})
public class OneOffPatch extends Bean {
    // Absent keys leave these string fields null; nothing here checks their format or emptiness.
    @JsonProperty
    private String patchId;
    @JsonProperty
    private String uniqueId;
    @JsonProperty
    private String type;
    @JsonProperty
    private String installedTime;
    @JsonProperty
    private String description;
    // Both lists hold whatever JSON array was read and stay null when the key is missing, so
    // callers must check for null before iterating.
    @JsonProperty
    private List<String> bugs;
    @JsonProperty
    private List<String> supersedes;
    @JsonProperty
    private OpatchProps opatchProps;

    public String getPatchId() {
        return patchId;
    }

    public void setPatchId(String patchId) {
        this.patchId = patchId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInstalledTime() {
        return installedTime;
    }

    public void setInstalledTime(String installedTime) {
        this.installedTime = installedTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getBugs() {
        return bugs;
    }

    // The list is stored by reference, not copied, so later changes to the caller's list show
    // through getBugs; the same holds for setSupersedes and setOverlayPatches.
    public void setBugs(List<String> bugs) {
        this.bugs = bugs;
    }

    public List<String> getSupersedes() {
        return supersedes;
    }

    public void setSupersedes(List<String> supersedes) {
        this.supersedes = supersedes;
    }

    public OpatchProps getOpatchProps() {
        return opatchProps;
    }

    public void setOpatchProps(OpatchProps opatchProps) {
        this.opatchProps = opatchProps;
    }

    //Inner Class
    public static class OpatchProps {
        /**
         * The class is static so Jackson can create it without an enclosing OneOffPatch; each
         * boolean defaults to false when its key is absent, so a missing flag reads the same as an
         * explicit false.
         */
        @JsonProperty
        private boolean onlineRacInstallable;
        @JsonProperty
        private boolean instanceShutdown;
        @JsonProperty
        private boolean sqlPatch;
        @JsonProperty
        private boolean sqlMigrate;
        @JsonProperty
        private boolean ojvm;
        @JsonProperty
        private boolean rhp;
        @JsonProperty
        private boolean ru;
        /**
         * Unlike the flags, ruVersion and sqlDBStartupMode are plain strings and stay null when
         * absent; nothing here ties ruVersion to the ru flag.
         */
        @JsonProperty
        private String ruVersion;
        @JsonProperty
        private boolean twoPhaseRolling;
        @JsonProperty
        private String sqlDBStartupMode;
        @JsonProperty
        private List<String> overlayPatches;

        public boolean isOnlineRacInstallable() {
            return onlineRacInstallable;
        }

        public void setOnlineRacInstallable(boolean onlineRacInstallable) {
            this.onlineRacInstallable = onlineRacInstallable;
        }

        public boolean isInstanceShutdown() {
            return instanceShutdown;
        }

        public void setInstanceShutdown(boolean instanceShutdown) {
            this.instanceShutdown = instanceShutdown;
        }

        public boolean isSqlPatch() {
            return sqlPatch;
        }

        public void setSqlPatch(boolean sqlPatch) {
            this.sqlPatch = sqlPatch;
        }

        public boolean isSqlMigrate() {
            return sqlMigrate;
        }

        public void setSqlMigrate(boolean sqlMigrate) {
            this.sqlMigrate = sqlMigrate;
        }

        public boolean isOjvm() {
            return ojvm;
        }

        public void setOjvm(boolean ojvm) {
            this.ojvm = ojvm;
        }

        public boolean isRhp() {
            return rhp;
        }

        public void setRhp(boolean rhp) {
            this.rhp = rhp;
        }

        public boolean isRu() {
            return ru;
        }

        public void setRu(boolean ru) {
            this.ru = ru;
        }

        public String getRuVersion() {
            return ruVersion;
        }

        public void setRuVersion(String ruVersion) {
            this.ruVersion = ruVersion;
        }

        public boolean isTwoPhaseRolling() {
            return twoPhaseRolling;
        }

        public void setTwoPhaseRolling(boolean twoPhaseRolling) {
            this.twoPhaseRolling = twoPhaseRolling;
        }

        public String getSqlDBStartupMode() {
            return sqlDBStartupMode;
        }

        public void setSqlDBStartupMode(String sqlDBStartupMode) {
            this.sqlDBStartupMode = sqlDBStartupMode;
        }

        public List<String> getOverlayPatches() {
            return overlayPatches;
        }

        public void setOverlayPatches(List<String> overlayPatches) {
            this.overlayPatches = overlayPatches;
        }
    }
}
