/*
 * Normalizes cluster node names and records server-pool settings for the node selection step. For
 * non-single-instance databases, initialize strips the domain from each non-null node name and
 * writes the new list back. transition then replaces the server pool list with a single "Generic"
 * pool sized to the node count, or for a single-instance database sets the USE_EXISTING option. It
 * then continues along the default route.
 */
package oracle.assistants.dbca.action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.ServerPoolSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.ServerPoolOption;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;

/**
 * NodeSelection action
 */
public class NodeSelectionAction extends DefaultAction {

    private static Logger logger = Logger.getLogger(NodeSelectionAction.class.getName());
    
    /**
     * Constructor for NodeSelectionAction
     */
    public NodeSelectionAction() {
        super();

     
    }
    public void initialize(FlowContext flowContext){
        logger.log(Level.INFO,"NodeSelectionAction :: initialize method begin..");
        DBConfigSettings dbConfigSettings = (flowContext.getBean(DBConfigSettings.class));
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        RACDBSettings racDbSettings = dbSettings.getRacDBSettings();
        List<String> nodes = racDbSettings.getRacNodesList();
       
        // Single-instance databases and null or empty node lists are left untouched.
        if(dbSettings.getDbConfigType() != DBConfigType.SI && nodes != null && !nodes.isEmpty()) {
            logger.info("Bean value of nodeList:"+Arrays.toString(nodes.toArray()));
            ArrayList<String> nodeList = new ArrayList<String>();
            MachineInfo machineInfo = MachineInfo.getInstance();
            for(String node : nodes) {
                // Null entries are dropped, so the list can shrink; for example, three entries
                // with one null become two short names.
                if(node != null)
                    nodeList.add(machineInfo.getNodeNameWithoutDomain(node));
            }
           logger.info("value of nodeList:"+Arrays.toString(nodeList.toArray())+" assigning back to Bean" );
           racDbSettings.setRacNodesList(nodeList);                
        }   
    }
    @Override
    public Route transition(FlowContext flowContext) {
        logger.log(Level.INFO,"NodeSelectionAction :: transition method begin..");
        DBConfigSettings dbConfigSettings = (flowContext.getBean(DBConfigSettings.class));
        createServerPoolSettings(dbConfigSettings);
        // Route choice is left to DefaultAction once the server pool settings are stored.
        return super.transition(flowContext);
    }

    protected void createServerPoolSettings(DBConfigSettings dbConfigSettings) {
        
        logger.log(Level.INFO,"NodeSelectionAction :: createServerPoolSettings method begin..");
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        
        if(DBConfigType.SI != dbSettings.getDbConfigType()) {
            // The new list replaces any existing server pool settings, so only the "Generic" pool
            // remains.
            List<ServerPoolSettings> existingSPSettings = new ArrayList<ServerPoolSettings>();
        
            ServerPoolSettings spSettings = new ServerPoolSettings();
            spSettings.setName("Generic");
                
            // Defaults to 1 only when the node list is null; an empty list gives 0, and three
            // nodes give a cardinality of 3.
            int cardinality = 1;    
                
            if(null != dbSettings.getRacDBSettings().getRacNodesList()) {
                cardinality = dbSettings.getRacDBSettings().getRacNodesList().size();
            }
                
            spSettings.setCardinality(cardinality);    
            existingSPSettings.add(spSettings);
                
            dbSettings.getServerPoolConfigSettings().setExistingSPSettings(existingSPSettings);    
        }else{  
                // For single instance only the pool option is set; any existing server pool list
                // is left as it is.
                dbSettings.getServerPoolConfigSettings().setSpOption(ServerPoolOption.USE_EXISTING);
             
        }
            
    }
}
