/*
 * Holds the top-level settings of one run as a bean built on AssistantBaseSettings: the operation
 * to perform, some flags, and nested settings objects for the database, EM, listeners, variables,
 * custom scripts, home operations, queries and patch management. Only setDBOperationType notifies
 * listeners, through the inherited propertyChangeSupport. Every other setter just stores its
 * argument, so callers cannot observe those changes. Setters keep the caller's object or list
 * reference rather than a copy, so edits made through a getter change this instance's state. Each
 * getter carries a @PropertyDef key except getPluginExcetutionResult.
 */
package oracle.assistants.dbca.bean;

import java.util.List;

import oracle.assistants.common.base.bean.AssistantBaseSettings;
import oracle.assistants.common.base.bean.VariableCollection;
import oracle.assistants.common.bean.CustomScriptCollection;
import oracle.assistants.common.bean.EMConfigSettings;
import oracle.assistants.common.bean.HomeOperationSettings;
import oracle.assistants.common.bean.ListenerSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.QueryDatabaseOperationType;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;

@BeanDef("DBConfigToolSettings")
public class DBConfigToolSettings extends AssistantBaseSettings
{
    public static final String PROPERTY_DB_OPERATION_TYPE =
            "oracle_assistants_dbca_dbOperationType";
    /**
     * Null until setDBOperationType is called. There is no default operation.
     */
    private DBOperationType dbOperationType;
    private boolean isAdvancedConfig;
    private DBConfigSettings dbConfigSettings;
    private EMConfigSettings emConfigSettings;
    private List< ListenerSettings > listenersToRegister;
    private boolean createListener;
    private ListenerSettings createListenerSettings;
    /**
     * This is tri-state and starts at UNKNOWN rather than false, so "not yet decided" stays
     * distinct from an explicit no until setRunCvuCheckPeriodically is called.
     */
    private BooleanType runCvuCheckPeriodically = BooleanType.UNKNOWN;
    private VariableCollection variableCollection;
    private CustomScriptCollection customScriptCollection;
    private boolean copySeed;
    private HomeOperationSettings homeOperationSettings;
    private QueryDatabaseOperationType queryDatabaseOperationType;
    private ManagePatchesConfigSettings managePatchesConfigSettings;
    private PluginExecutionResult pluginExcetutionResult;


    /**
     * Identifies the database operation to perform.
     *
     * @return DBOperationType
     */
    @PropertyDef(PROPERTY_DB_OPERATION_TYPE)
    public DBOperationType getDBOperationType()
    {
        return dbOperationType;
    }

    @PropertyDef("ManagePatchesConfigSettings")
    public ManagePatchesConfigSettings getManagePatchesConfigSettings() {
        return managePatchesConfigSettings;
    }


    public PluginExecutionResult getPluginExcetutionResult() {
        return pluginExcetutionResult;
    }

    public void setManagePatchesConfigSettings(ManagePatchesConfigSettings managePatchesConfigSettings) {
        this.managePatchesConfigSettings = managePatchesConfigSettings;
    }

    public void setDBOperationType(DBOperationType dbOperationType)
    {
        // Enum constants are singletons, so comparing with != is enough. Setting the same value
        // again, including null over null, fires no event.
        if ( this.dbOperationType != dbOperationType )
        {
            // The previous value is captured before the overwrite so that the event can carry both
            // the old and the new value.
            DBOperationType oldValue = this.dbOperationType;
            this.dbOperationType = dbOperationType;
            // The event fires after the field is updated, so a listener that calls
            // getDBOperationType inside its handler reads the new value.
            super.propertyChangeSupport
                    .firePropertyChange(PROPERTY_DB_OPERATION_TYPE,
                                        oldValue,
                                        this.dbOperationType);
        }
    }

    @PropertyDef("oracle_assistants_dbca_isAdvancedConfig")
    public boolean isAdvancedDBCreateMode()
    {
        return isAdvancedConfig;
    }

    /**
     * The setter and getter names say AdvancedDBCreateMode while the field and property key say
     * isAdvancedConfig. This is a plain store with no change event.
     */
    public void setAdvancedDBCreateMode(boolean isAdvancedConfig)
    {
        this.isAdvancedConfig = isAdvancedConfig;
    }

    @PropertyDef("DBConfigSettings")
    public DBConfigSettings getDbConfigSettings()
    {
        return dbConfigSettings;
    }

    public void setDbConfigSettings(DBConfigSettings dbConfigSettings)
    {
        this.dbConfigSettings = dbConfigSettings;
    }

    @PropertyDef("EMConfigSettings")
    public EMConfigSettings getEmConfigSettings()
    {
        return emConfigSettings;
    }

    public void setEmConfigSettings(EMConfigSettings emConfigSettings)
    {
        this.emConfigSettings = emConfigSettings;
    }

    @PropertyDef("oracle_assistants_dbca_listenersToRegister")
    public List< ListenerSettings > getListenersToRegister()
    {
        return listenersToRegister;
    }

    /**
     * Keeps the caller's list itself, so adding to or removing from that list later changes what
     * getListenersToRegister returns. Null is accepted.
     */
    public void setListenersToRegister(List< ListenerSettings > listenersToRegister)
    {
        this.listenersToRegister = listenersToRegister;
    }

    @PropertyDef("oracle_assistants_dbca_createListener")
    public boolean isCreateListener()
    {
        return createListener;
    }

    public void setCreateListener(boolean createListener)
    {
        this.createListener = createListener;
    }

    @PropertyDef("oracle_assistants_dbca_createListenerSettings")
    public ListenerSettings getCreateListenerSettings()
    {
        return createListenerSettings;
    }

    public void setCreateListenerSettings(ListenerSettings createListenerSettings)
    {
        this.createListenerSettings = createListenerSettings;
    }

    /**
     * Despite the is- prefix, this returns the tri-state BooleanType. It gives UNKNOWN until a
     * setter replaces that value.
     */
    @PropertyDef("oracle_assistants_dbca_isRunCvuCheckPeriodically")
    public BooleanType isRunCvuCheckPeriodically()
    {
        return runCvuCheckPeriodically;
    }



    public void setPluginExcetutionResult(PluginExecutionResult pluginExcetutionResult) {
        this.pluginExcetutionResult = pluginExcetutionResult;
    }

    /**
     * Unlike setDBOperationType, this fires no event. A null argument is stored and replaces the
     * UNKNOWN default, so the getter can then return null.
     */
    public void setRunCvuCheckPeriodically(BooleanType runCvuCheckPeriodically)
    {
        this.runCvuCheckPeriodically = runCvuCheckPeriodically;
    }

    @PropertyDef("VariableCollection")
    public VariableCollection getVariableCollection()
    {
        return variableCollection;
    }

    public void setVariableCollection(VariableCollection variableCollection) 
    {
        this.variableCollection = variableCollection;
    }

    @PropertyDef("CustomScriptCollection")
    public CustomScriptCollection getCustomScriptCollection()
    {
        return customScriptCollection;
    }

    public void setCustomScriptCollection(CustomScriptCollection customScriptCollection) 
    {
        this.customScriptCollection = customScriptCollection;
    }

    @PropertyDef("oracle_assistants_dbca_copySeed")
    public boolean isCopySeed()
    {
        return copySeed;
    }

    public void setCopySeed(boolean copySeed)
    {
        this.copySeed = copySeed;
    }

    @PropertyDef("oracle_assistants_dbca_queryDatabaseOperationType")
    public QueryDatabaseOperationType getQueryDatabaseOperationType()
    {
        return queryDatabaseOperationType;
    }

    public void setQueryDatabaseOperationType(QueryDatabaseOperationType queryDatabaseOperationType)
    {
        this.queryDatabaseOperationType = queryDatabaseOperationType;
    }

    @PropertyDef("HomeOperationSettings")
    public HomeOperationSettings getHomeOperationSettings() {
        return homeOperationSettings;
    }

    public void setHomeOperationSettings(HomeOperationSettings homeOperationSettings) {
        this.homeOperationSettings = homeOperationSettings;
    }
}
