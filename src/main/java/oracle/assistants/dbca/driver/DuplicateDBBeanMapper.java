/*
 * Copies the settings for duplicating a database onto the Host singleton and its CommonAttributes.
 * mapBeans sets the mode, hands the whole settings bean to the Host and sets the standby flag. It
 * then runs CommonBeanMapper's general and script mappings, sets CDB consolidation, and for RAC
 * copies the node and instance names into the Host and its OPS attributes. Last, mapPasswords
 * writes the SYS and SYSDBA passwords, and the source TDE wallet location is set when TDE is
 * configured.
 */
package oracle.assistants.dbca.driver;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.DuplicateDBSettings;
import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.attributes.CommonOPSAttributes;

/**
 * Class which maps the duplicate database settings into the Host and its
 * common attributes.
 */
public class DuplicateDBBeanMapper
        implements BeanMapper {

    /**
     * A per-instance logger, used only for warnings about missing beans.
     */
    Logger logger = Logger.getLogger(DuplicateDBBeanMapper.class.getName());

    /**
     * Maps the duplicate database settings into the Host.
     * @param dbConfigToolSettings Instance of dbSetupBean.
     */
    @Override
    public void mapBeans(final DBConfigToolSettings dbConfigToolSettings) {

        Host host = Host.getInstance();
        host.setModes(4194304);
        host.setNewSetupBean(dbConfigToolSettings);
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DuplicateDBSettings duplicateDBSettings = dbConfigSettings.getDuplicateDBSettings();

        // The standby flag is only ever set to true here; a false value leaves the Host's current
        // value as it is.
        if(duplicateDBSettings.isCreateAsStandby()) {
            host.setStandByDatabase(duplicateDBSettings.isCreateAsStandby());
        }
                        
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        
        // Any config type other than SI is treated as RAC; this sets the Host's OPS flag and
        // decides whether node names are mapped.
        boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI;
        
        CommonBeanMapper commonBeanMapper = new CommonBeanMapper();
        commonBeanMapper.mapBeans(dbConfigToolSettings);
        // Scripts are mapped after the general CommonBeanMapper mapping, against the same Host
        // instance.
        commonBeanMapper.mapScripts(dbConfigToolSettings, host);
        
        CommonAttributes commonAttributes = host.getCommonAttributes();
        // Consolidation is enabled exactly when the settings describe a CDB.
        commonAttributes.setEnableDBConsolidation(dbSettings.isCDB());

        host.setOPS(isRAC);
        if (isRAC) {
            RACDBSettings racDBSettings = dbSettings.getRacDBSettings();
            CommonOPSAttributes opsAttributes = commonAttributes.getOPSAttributes();
            // Node mapping needs both the RAC settings and the OPS attributes; if either is null,
            // no node or instance names are set.
            if (racDBSettings != null && opsAttributes != null) {
                List<String> racNodesList = racDBSettings.getRacNodesList();
                if (racNodesList != null) {
                    String[] racNodesArray = new String[racNodesList.size()];
                    racNodesArray = racNodesList.toArray(racNodesArray);
                    host.setNodeNames(racNodesArray);
                    opsAttributes.setNodeNames(racNodesArray);
                    // setRemoteNodeNames takes no arguments, so it works from the OPS attributes'
                    // state, which at this point holds the node names just stored.
                    opsAttributes.setRemoteNodeNames();
                }
                // The local instance is the first configured instance name, so ["orcl1", "orcl2"]
                // gives "orcl1"; it is set even when the node list is null.
                opsAttributes.setLocalInstanceName(racDBSettings.getInstanceNames()[0]);
            }

        }
        if (dbConfigToolSettings != null && dbConfigSettings != null) {
           mapPasswords(dbConfigSettings.getDbSettings(), host);

        } else {
            logger.log(Level.WARNING, "Invalid value for bean values for mapping.");
        }

        // Only BooleanType.TRUE copies the wallet location, and it is read from the source
        // database's settings, not the target's.
        if (dbSettings.isConfigureTDE() == BooleanType.TRUE) {
            host.setSourceTdeWalletLocation(dbConfigSettings.getSourceDbSettings().getTdeWalletLocation());
        }
    }

    /**
     * If the settings, the Host or its CommonAttributes are null, a warning is logged and nothing
     * is mapped. The SYSDBA password is set only when one is given. Without a SYS password or a
     * SYSDBA password, the SYSDBA user's entry is reset instead.
     */
    private void mapPasswords(DBSettings dbSettings, Host host) {
        CommonAttributes commonAttributes;
        // The assignment inside the condition fetches CommonAttributes once, and short-circuiting
        // means this happens only when both the settings and the Host are non-null.
        if(dbSettings != null && host != null && (commonAttributes=host.getCommonAttributes()) != null) { 
           if(null!=dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD))
              commonAttributes.setPassword(CommonAttributes.SYSDBA_USER_NAME, dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
           // The SYS password is stored under the literal user name "SYS", apart from the SYSDBA
           // user's entry.
           if(null!=dbSettings.getPassword(PasswordType.SYS_PASSWORD))
              commonAttributes.setPassword("SYS", dbSettings.getPassword(PasswordType.SYS_PASSWORD));
           else if(null==dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD))
              commonAttributes.setPassword(CommonAttributes.SYSDBA_USER_NAME, "");        
        } else {
            logger.log(Level.WARNING, "Invalid value for bean values for mapping. Skipping mapping");
        }
    }
}
