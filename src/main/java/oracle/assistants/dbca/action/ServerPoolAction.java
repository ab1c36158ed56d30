/*
 * Prepares server pool settings before the next flow step. When the pool option is unset or
 * CREATE, it fills in a zero cardinality on each new pool from the cluster's node counts, unless
 * the user passed a cardinality on the command line or in a response file. When the option is
 * USE_EXISTING, it replaces the user's selected pools with the matching entries that the cluster
 * reports. Both paths change, in place, the ServerPoolConfigSettings held by the DBConfigSettings
 * bean, so later steps see the filled values.
 */
package oracle.assistants.dbca.action;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.ServerPoolConfigSettings;
import oracle.assistants.common.bean.ServerPoolSettings;
import oracle.assistants.common.bean.enums.ServerPoolOption;
import oracle.assistants.common.bean.enums.ServerPoolType;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.util.PreferenceHelper;
import oracle.assistants.common.util.ServerPoolHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;

/**
 * Defaults the cardinality of new server pools from the cluster nodes, or
 * resolves the selected existing server pools.
 **/
public class ServerPoolAction extends DefaultAction 
{
  private static Logger logger =
              Logger.getLogger(ServerPoolAction.class.getName());
  public ServerPoolAction() 
  {
  }

  public void initialize(FlowContext flowContext) 
  {
    DBConfigSettings dbConfigSettings =
      flowContext.getBean(DBConfigSettings.class);
      
    DBSettings dbSettings = dbConfigSettings.getDbSettings();

    ServerPoolConfigSettings serverPoolConfigSettings = 
            dbSettings.getServerPoolConfigSettings();

    // A null option is handled the same as CREATE, so new-pool defaults apply when no choice was
    // recorded.
    if (serverPoolConfigSettings != null && dbSettings != null && 
                 (serverPoolConfigSettings.getSpOption() == null ||
                  serverPoolConfigSettings.getSpOption() == ServerPoolOption.CREATE)) 
    {
      List <ServerPoolSettings> createServerPoolSettings = 
                      serverPoolConfigSettings.getNewSPSettings();
                      
      // There is nothing to default when no new pools are defined.
      if(createServerPoolSettings == null || createServerPoolSettings.isEmpty()) 
      {
      }
      else 
      {
        for(ServerPoolSettings spSettings:createServerPoolSettings) 
        {
          // The count starts at 1 for each pool, so a failure to read the node list, or an empty
          // list, leaves the pool with cardinality 1.
          int defaultCardinality = 1;
          List<String> clusterNodes = null;
          
          // Only NORMAL pools left at 0 are defaulted, and a value given through the cardinality
          // argument is kept even if it is 0. On a big cluster the count is the number of hub
          // nodes, otherwise all nodes; for example, four hub nodes give cardinality 4.
          if(spSettings.getCardinality() == 0 && 
                    spSettings.getType() == ServerPoolType.NORMAL && 
               !AssistantApplicationHelper.isArgPassedFromCmdOrRsp("cardinality")) 
          {
            try 
            {
              if(CRSInfo.getInstance().isBigCluster())
                 clusterNodes = CRSInfo.getInstance().getHubNodes();
              else
                 clusterNodes = CRSInfo.getInstance().getAllNodes();
                 
              if(clusterNodes == null || clusterNodes.size() < 1)
                 logger.log(Level.WARNING, 
                         "Node names returned empty, defaulting cardinality of server to 1 if none provided by user.");
              else
                 defaultCardinality = clusterNodes.size();
            }
            catch (AssistantException e) 
            {
              // A CRS lookup failure is logged and not rethrown, so the pool still gets the
              // default of 1.
              logger.log(Level.WARNING, 
                      "Exception occured while loading CRSInfo :" + e);
            }
            
            logger.log(Level.INFO, 
                          "Setting server pool cardinality to default,  " +
                          "based on number of nodes : " + defaultCardinality);
            
            spSettings.setCardinality(defaultCardinality);
          }
          
          // PARALLEL_QUERY pools use the pqCardinality argument and the leaf node count. A pool
          // set by the NORMAL block above cannot also enter here, because its type is NORMAL.
          if(spSettings.getCardinality() == 0 && 
                    spSettings.getType() == ServerPoolType.PARALLEL_QUERY && 
               !AssistantApplicationHelper.isArgPassedFromCmdOrRsp("pqCardinality")) 
          {    
            try 
            {   
              // Only a big cluster supplies leaf nodes. On any other cluster clusterNodes stays
              // null, so the warning is logged and the pool gets cardinality 1.
              if(CRSInfo.getInstance().isBigCluster())
                 clusterNodes = CRSInfo.getInstance().getLeafNodes();
            
              if(clusterNodes == null || clusterNodes.size() < 1)
                 logger.log(Level.WARNING, 
                         "Node names returned empty, defaulting cardinality of server to 1 if none provided by user.");
              else
                 defaultCardinality = clusterNodes.size();   
            }
            catch (AssistantException e) 
            {
              logger.log(Level.WARNING, 
                      "Exception occured while loading CRSInfo :" + e);
            }
            
            logger.log(Level.INFO,
                          "Setting server pool cardinality to default,  " +
                          "based on number of nodes : " + defaultCardinality);
            spSettings.setCardinality(defaultCardinality);
          }
        }
      }
    }
    else if(serverPoolConfigSettings != null &&
            serverPoolConfigSettings.getSpOption() == ServerPoolOption.USE_EXISTING)
    {
      processServerPoolParameters(serverPoolConfigSettings);
    }
  }

  /**
   * Adds nothing to the inherited transition.
   */
  public Route transition(FlowContext flowContext) 
  {
    return super.transition(flowContext);
  }
  /**
   * Called when USE_EXISTING is set.
   * 
   * @param : serverPoolConfigSettings 
   * @return : void 
   */
  public void processServerPoolParameters(ServerPoolConfigSettings serverPoolConfigSettings)
  {
     // PQ pools are included in the lookup only when this preference reads true, ignoring case; a
     // missing preference counts as false.
     String value = 
                    PreferenceHelper.getProperty("oracle.assistants.dbca.usePQServerPool");
     boolean enablePQPools = (value != null && value.equalsIgnoreCase("true"));

     List<ServerPoolSettings> availableExistingSPList = 
      ServerPoolHelper.getServerPoolSettingsList(enablePQPools);
     // If the cluster reports no pools, the user's selection is left unchanged.
     if(availableExistingSPList == null || availableExistingSPList.isEmpty())
     {
       //DO nothing
     }
     else
     {
       List<ServerPoolSettings> selectedServerPoolSettingsList = serverPoolConfigSettings.getExistingSPSettings();
       
       if(selectedServerPoolSettingsList == null || selectedServerPoolSettingsList.isEmpty())
       {
       }
       else
       {
         List<ServerPoolSettings> selectedServerPoolSettings = new ArrayList<ServerPoolSettings>();
         // Names match ignoring case, and the first matching cluster entry wins, so each selection
         // is replaced by the cluster's own settings for that pool. A selected name with no match
         // is dropped, and a name selected twice is added twice.
         for(ServerPoolSettings serverPoolSettings:selectedServerPoolSettingsList)
         {
           for(ServerPoolSettings poolSettings:availableExistingSPList)
           {
             if(serverPoolSettings.getName().equalsIgnoreCase(poolSettings.getName()))
             {
               selectedServerPoolSettings.add(poolSettings);
               break;
             }
           }
         }
         // When no selected name matches, the original selection is kept rather than being
         // replaced with an empty list.
         if(!selectedServerPoolSettings.isEmpty())
           serverPoolConfigSettings.setExistingSPSettings(selectedServerPoolSettings);
       }
     }
       
  }
}
