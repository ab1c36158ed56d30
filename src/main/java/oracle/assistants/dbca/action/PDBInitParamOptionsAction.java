/*
 * Runs when leaving the PDB init parameter step. It first normalises the current PDB's timezone
 * offset to the +HH:MM form, but only when managing a PDB with CONFIGURE_PDB or CREATE_PDB. It
 * then sends database creation to PERFORMCHECKS and every other operation to the default success
 * route.
 */
package oracle.assistants.dbca.action;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PDBMgmtType;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.validator.PDBTimezoneHelper;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;

public class PDBInitParamOptionsAction  extends DefaultAction{

    private static Logger logger = Logger.getLogger(PDBInitParamOptionsAction.class.getName());

    @Override
    public Route transition(FlowContext flowContext) {
        String route = Route.SUCCESS.toString();
        DBConfigToolSettings dbConfigToolSettings = null;
        // This is read before the null check, and the route choice at the end depends only on this
        // value.
        DBOperationType dbOperationType =
            (flowContext.getBean(DBConfigToolSettings.class)).getDBOperationType();
        dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        if (dbConfigToolSettings != null) {
            DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
            PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
            if (dbConfigToolSettings.getDBOperationType() == DBOperationType.MANAGE_PDB && (pdbConfigSettings.getPdbMgmtType() == PDBMgmtType.CONFIGURE_PDB || pdbConfigSettings.getPdbMgmtType() == PDBMgmtType.CREATE_PDB)) {
                PDBSettings pdbSettings = null;
                List<PDBSettings> pdbSettingsList = dbConfigSettings.getDbSettings().getPdbSettings();
                // A null or empty PDB list, or a current PDB without a timezone, leaves the
                // settings unchanged.
                if (pdbSettingsList != null && ! pdbSettingsList.isEmpty()) {
                    pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
                    if (pdbSettings != null && pdbSettings.getPdbTimezone() != null) {
                        String pdbTimezone = pdbSettings.getPdbTimezone();
                        // For example, a validated "+05" has no colon, so it becomes "+05:00".
                        // Values already containing a colon, or failing validation, stay as they
                        // are.
                        PDBTimezoneHelper pdbTimezoneHelper = PDBTimezoneHelper.getInstance();
                        // Uniform PDB Timezone format
                        if (pdbTimezoneHelper.validatePDBTimezoneOffset(pdbSettings) && !pdbTimezone.contains(":")) {
                            logger.log(Level.INFO, "Valid PDB timezone "+pdbTimezone+" is not in +|-HH:MM format");
                            // Append the minutes part of the offset
                            pdbTimezone = pdbTimezone+":00";
                            logger.log(Level.INFO, "Updated PDB timezone to "+pdbTimezone);
                            pdbSettings.setPdbTimezone(pdbTimezone);
                        }
                    }
                }
            }
        }

        // Database creation goes to PERFORMCHECKS regardless of the timezone handling above.
        if (dbOperationType == DBOperationType.CREATE_DB) {
            return new Route("PERFORMCHECKS");
        }

        return new Route(route);
    }
}
