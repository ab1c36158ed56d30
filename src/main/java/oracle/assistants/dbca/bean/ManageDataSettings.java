/*
 * Collects the options for a data management operation: an operation type and a migration type,
 * lists of tablespaces, schemas and dump file locations, a string-to-string datafile mapping and
 * four refresh-related flags. Every accessor is a plain field read or assignment, so nothing
 * checks that the flags agree with each other or with the operation type. Most getters carry a
 * PropertyDef key; the datafile mapping and migration type getters do not.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;
import java.util.Map;

import oracle.assistants.dbca.bean.enums.ManageDataOperationType;
import oracle.assistants.dbca.bean.enums.MigrationType;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

@BeanDef("ManageDataSettings")
@JsonIgnoreProperties("propertyChangeSupport")
public class ManageDataSettings extends Bean {

    private ManageDataOperationType manageDataOperationType;

    private MigrationType migrationType;

    private List<String> tablespaces;

    private List<String> schemas;

    private List<String> dumpFilesLocation;


    /**
     * Maps one string to another, with no ordering or duplicate rule set here; the setter keeps
     * the caller's map, so later edits by the caller show through getDatafileMapping.
     */
    private Map<String, String> datafileMapping;

    /**
     * The four flags start false; their fields keep an is prefix while the accessors drop it, so
     * isPrepareForRefresh() reads field isPrepareForRefresh and setPrepareForRefresh assigns it.
     */
    private boolean isPrepareForRefresh = false;

    private boolean isRefresh = false;

    private boolean isCompleteAfterRefresh = false;

    private boolean isKeepDataInRWMode = false;

    @PropertyDef("oracle_assistants_dbca_managedatasettings_tablespaces")
    public List<String> getTablespaces() {
        return tablespaces;
    }

    public void setTablespaces(List<String> tablespaces) {
        this.tablespaces = tablespaces;
    }

    @PropertyDef("oracle_assistants_dbca_managedatasettings_schemas")
    public List<String> getSchemas() {
        return schemas;
    }

    public void setSchemas(List<String> schemas) {
        this.schemas = schemas;
    }

    @PropertyDef("oracle_assistants_dbca_managedatasettings_dumpFilesLocation")
    public List<String> getDumpFilesLocation() {
        return dumpFilesLocation;
    }

    public void setDumpFilesLocation(List<String> dumpFilesLocation) {
        this.dumpFilesLocation = dumpFilesLocation;
    }


    /**
     * Has no PropertyDef key, as with getMigrationType, so these two values lack the property key
     * that the other getters declare.
     */
    public Map<String, String> getDatafileMapping() {
        return datafileMapping;
    }

    public void setDatafileMapping(Map<String, String> datafileMapping) {
        this.datafileMapping = datafileMapping;
    }

    public MigrationType getMigrationType() {
        return migrationType;
    }

    public void setMigrationType(MigrationType migrationType) {
        this.migrationType = migrationType;
    }

    @PropertyDef("oracle_assistants_dbca_managedatasettings_manageDataOperationType")
    public ManageDataOperationType getManageDataOperationType() {
        return manageDataOperationType;
    }

    public void setManageDataOperationType(final ManageDataOperationType manageDataOperationType) {
        this.manageDataOperationType = manageDataOperationType;
    }

    /**
     * Jackson's default naming works from these accessors, not the private fields, so this flag
     * appears as prepareForRefresh and the next ones as refresh, completeAfterRefresh and
     * keepDataInRWMode.
     */
    @PropertyDef("oracle_assistants_dbca_managedatasettings_isPrepareForRefresh")
    public boolean isPrepareForRefresh() {
        return isPrepareForRefresh;
    }

    public void setPrepareForRefresh(boolean prepareForRefresh) {
        isPrepareForRefresh = prepareForRefresh;
    }

    @PropertyDef("oracle_assistants_dbca_managedatasettings_isRefresh")
    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    @PropertyDef("oracle_assistants_dbca_managedatasettings_isCompleteAfterRefresh")
    public boolean isCompleteAfterRefresh() {
        return isCompleteAfterRefresh;
    }

    public void setCompleteAfterRefresh(boolean completeAfterRefresh) {
        isCompleteAfterRefresh = completeAfterRefresh;
    }

    @PropertyDef("oracle_assistants_dbca_managedatasettings_isKeepDataInRWMode")
    public boolean isKeepDataInRWMode() {
        return isKeepDataInRWMode;
    }

    public void setKeepDataInRWMode(boolean keepDataInRWMode) {
        isKeepDataInRWMode = keepDataInRWMode;
    }
}
