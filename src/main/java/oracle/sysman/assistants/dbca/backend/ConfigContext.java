package oracle.sysman.assistants.dbca.backend;

import oracle.sysman.assistants.common.cfgdata.DatabaseInfo;

/**
 * What a configuration run acts on: the kind of database, the database as it is now, and the
 * home it runs from.
 */
public class ConfigContext {

    private int configType;

    private DatabaseInfo sourceDbInfo;

    private String targetHome;

    public void setConfigType(int configType) {
        this.configType = configType;
    }

    public void setSourceDbInfo(DatabaseInfo sourceDbInfo) {
        this.sourceDbInfo = sourceDbInfo;
    }

    public void setTargetHome(String targetHome) {
        this.targetHome = targetHome;
    }
}
