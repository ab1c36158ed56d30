package oracle.assistants.dbca.view;

import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.lib.NetworkInfo;
import oracle.assistants.common.lib.crs.CRSInfo;
import oracle.assistants.common.util.AssistantConstants;
import oracle.assistants.common.view.DirectoryServiceConfigPane;
import oracle.assistants.common.view.DirectoryServiceIntegrationConfigPane;
import oracle.assistants.common.view.ListenerSelectionPane;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.bali.share.nls.StringUtils;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.swing.LayoutUtils;
import oracle.install.commons.swing.SwingUtils;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * Panel to display the common network configuration options in various DB creation workflows.
 * This panel supports three tabs - Listener Selection, Directory Service and Directory Service Integration.
 * The directory service tabs are shown and hidden based on whether a directory service is installed for the DB Home.
 */
public class NetworkConfigPane
  extends JPanel {
  private JTabbedPane tbdNetConfig;
  private ListenerSelectionPane listenerSelectionPane;
  private DirectoryServiceConfigPane dsConfigPane;
  private DirectoryServiceIntegrationConfigPane dsIntgConfigPane;

  private String listenerSelectionTabTitle;
  private String dirServiceTabTitle;
  private String dirServiceIntgTabTitle;

  public NetworkConfigPane() {
    super();
    setLayout(new GridLayout());

    tbdNetConfig = new JTabbedPane();
    LayoutUtils.addComponent(tbdNetConfig, this, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                             GridBagConstraints.NORTHWEST, 0.0, 0.0);

    dsConfigPane = new DirectoryServiceConfigPane();

    dsIntgConfigPane = new DirectoryServiceIntegrationConfigPane();

    listenerSelectionPane = new ListenerSelectionPane();
    listenerSelectionPane.hideTableColumn(5);
    listenerSelectionPane.hideTableColumn(6);
    listenerSelectionPane.hideTableColumn(7);
    listenerSelectionPane.hideTableColumn(8);

    Resource resource = Application.getInstance().getResource(DBCAConstants.LABEL_RESOURCE);
    // Each default title carries a '&' mnemonic marker and a trailing '*'. These stored strings
    // are both the titles given to new tabs and the keys used to find existing ones.
    listenerSelectionTabTitle = resource.getString("NetworkConfigUI.listenerSelectionPane.txt", "&Listener Selection*");
    dirServiceTabTitle = resource.getString("NetworkConfigUI.dsConfigPane.txt", "&Directory Service*");
    dirServiceIntgTabTitle =
        resource.getString("NetworkConfigUI.dsIntgConfigPane.txt", "&Directory Service Integration*");
  }

  /**
   * Adds the network configuration tabs based on the various conditions.<ul>
   * <li>Add <code>Listener Selection Tab</code> for single instance configuration, but not when
   *     listener registration is skipped</li>
   * <li>If a directory service is installed for the oracle home, add the Directory Service tab
   *     for <code>OID</code>, otherwise the Directory Service Integration tab</li>
   * </ul>
   * @param dbConfigSettings
   * @param dsType
   */
  public void init(DBConfigSettings dbConfigSettings, String dsType) {
    // add directory service tab if the oracle home is registered with the directory service
    String oracleHome = null;
    try {
      oracleHome = DBCAHome.getInstance().getHome();

      if (NetworkInfo.getInstance().isDirServiceInstalled(oracleHome)) {
        // When a directory service is installed but dsType is null, neither directory tab is added
        // or removed, so whatever tabs are already present stay as they are.
        if(dsType != null){
        	// Only the exact value "OID" selects the Directory Service tab. Any other non-null
        	// value selects the Integration tab, so the two directory tabs are never shown
        	// together from here.
        	if(dsType.equals("OID"))
        	{
        		addDirServiceConfigTab();
        		removeDirServiceIntegrationConfigTab();
        	}
        	else
        	{
        		addDirServiceIntegrationConfigTab();
        		removeDirServiceConfigTab();
        	}
        }
      } else {
        removeDirServiceConfigTab();
        removeDirServiceIntegrationConfigTab();
      }
    } catch (AssistantException dbfe) {
      // A failed home or directory service lookup is reported, leaves the directory tabs
      // untouched, and does not stop the listener tab decision below.
      ExceptionManager.report(dbfe);
    }

    // The listener tab is shown only for single instance configurations that do not skip listener
    // registration. Every other case removes it, so calling init again reflects the current
    // settings.
    if (!dbConfigSettings.getConfigPreferenceSettings().isSkipListenerRegistration()
      && (DBConfigType.SI == dbConfigSettings.getDbSettings().getDbConfigType())) {
      addListnerSelectionTab();
    } else {
      removeListenerSelectionTab();
    }
  }

  public ListenerSelectionPane getListenerSelectionPane() {
    return listenerSelectionPane;
  }

  public DirectoryServiceConfigPane getDirServiceConfigPane() {
    return dsConfigPane;
  }

  public DirectoryServiceIntegrationConfigPane getDirServiceIntegrationConfigPane() {
    return dsIntgConfigPane;
  }
  
  /**
   * Check if the Directory Service Tab is being shown.
   */
  public boolean isDirServiceConfigTabShown() {
    return getDirServiceConfigTabIndex() >= 0;
  }
  
  /**
   * Check if the Directory Service Integration Tab is being shown.
   */
  public boolean isDirServiceIntegrationConfigTabShown() {
    return getDirServiceIntegrationConfigTabIndex() >= 0;
  }
  
  /**
   * Check if the Listener Selection Tab is being shown.
   */
  public boolean isListenerSelectionTabShown() {
    return getListnerSelectionTabIndex() >= 0;
  }

  /**
   * Add the Directory Service Config tab if it does not exist
   */
  public void addDirServiceConfigTab() {
    // add tab configuration pane
    int index = getDirServiceConfigTabIndex();
    // The add and remove methods check the index first, so calling them repeatedly never creates
    // duplicate tabs and never fails on a missing one.
    if (index < 0) {
      SwingUtils.addTab(tbdNetConfig, dirServiceTabTitle, dsConfigPane);
    }
  }

  /**
   * Removes the Directory Service Config Tab if it exist.
   */
  public void removeDirServiceConfigTab() {
    int index = getDirServiceConfigTabIndex();
    if (index >= 0) {
      tbdNetConfig.removeTabAt(index);
    }
  }

  
  /**
   * Add the Directory Service Integration Config tab if it does not exist
   */
  public void addDirServiceIntegrationConfigTab() {
    // add tab configuration pane
    int index = getDirServiceIntegrationConfigTabIndex();
    if (index < 0) {
      SwingUtils.addTab(tbdNetConfig, dirServiceIntgTabTitle, dsIntgConfigPane);
    }
  }

  /**
   * Removes the Directory Service Integration Config Tab if it exist.
   */
  public void removeDirServiceIntegrationConfigTab() {
    int index = getDirServiceIntegrationConfigTabIndex();
    if (index >= 0) {
      tbdNetConfig.removeTabAt(index);
    }
  }

  /**
   * Removes the Listener Selection Tab.
   */
  public void removeListenerSelectionTab() {
    int index = getListnerSelectionTabIndex();
    if (index >= 0) {
      tbdNetConfig.removeTabAt(index);
    }
  }

  /**
   * Add Listener Selection tab if not exists
   */
  public void addListnerSelectionTab() {
    int index = getListnerSelectionTabIndex();
    if (index < 0) {
      SwingUtils.addTab(tbdNetConfig, listenerSelectionTabTitle, listenerSelectionPane);
    }
  }

  /**
   * Returns the listener tab's position, or -1 when it is not present. The add, remove and
   * is-shown methods all rely on -1 meaning absent.
   */
  protected int getListnerSelectionTabIndex() {
    int count = tbdNetConfig.getTabCount();
    int index = -1;
    for (int i = 0; i < count; i++) {
      String title = tbdNetConfig.getTitleAt(i);
      // The stored title keeps its '&' mnemonic marker, which the tabbed pane's title lacks, so it
      // is stripped before comparing. Tabs are found by title text alone, so if two titles match
      // after stripping, the first matching tab is returned.
      if (title.equals(StringUtils.stripMnemonic(listenerSelectionTabTitle))) {
        index = i;
        break;
      }
    }
    return index;
  }

  protected int getDirServiceConfigTabIndex() {
    int count = tbdNetConfig.getTabCount();
    int index = -1;
    for (int i = 0; i < count; i++) {
      String title = tbdNetConfig.getTitleAt(i);
      if (title.equals(StringUtils.stripMnemonic(dirServiceTabTitle))) {
        index = i;
        break;
      }
    }
    return index;
  }

  
  protected int getDirServiceIntegrationConfigTabIndex() {
    int count = tbdNetConfig.getTabCount();
    int index = -1;
    for (int i = 0; i < count; i++) {
      String title = tbdNetConfig.getTitleAt(i);
      if (title.equals(StringUtils.stripMnemonic(dirServiceIntgTabTitle))) {
        index = i;
        break;
      }
    }
    return index;
  }

  public void localize(FlowContext flowContext) {
      boolean isDirServiceInstalled = false;
      try {
        // A failed lookup is ignored here, so the directory service pane is localized as if no
        // directory service were installed.
        isDirServiceInstalled = NetworkInfo.getInstance().isDirServiceInstalled(DBCAHome.getInstance().getHome());
      } catch (AssistantException ae) {
        //ignoring the Exception
      } 

     dsConfigPane.localize(flowContext,isDirServiceInstalled);
     dsIntgConfigPane.localize();
     
     localizeListenerSelectionTab(flowContext);
     
      
  }
  
  public void localizeListenerSelectionTab(FlowContext flowContext){
      String label = getListenerMultilineLabelDescription();
      // The description must be set before localize is called on the pane.
      getListenerSelectionPane().setListenerPageDesc(label);
      getListenerSelectionPane().localize(flowContext);
  }
  
  public String getListenerMultilineLabelDescription(){
      
      Resource commonResource =
        Application.getInstance().getResource(AssistantConstants.ASSISTANT_LABEL_RESOURCE);
      String label = "";
      
      boolean isGIRunning = false;
      try{
          CRSInfo crsInfo = CRSInfo.getInstance();
          // Either the cluster stack or the HA stack running counts as Grid Infrastructure
          // running.
          isGIRunning = crsInfo.isCRSRunning() || crsInfo.isHARunning();
      }catch(Exception e)
      {
          // If the check throws, it is reported and Grid Infrastructure is treated as not running,
          // so the current home description is used.
          ExceptionManager.report(e);
      }
      
      // A non-empty TNS_ADMIN takes precedence over the Grid Infrastructure check. An empty value
      // is treated the same as unset.
      String tnsAdminPath=System.getenv("TNS_ADMIN");
      if(tnsAdminPath != null && !tnsAdminPath.isEmpty()){            
          // The path is supplied as the single {0} argument, so its text is inserted literally
          // rather than parsed as part of the pattern.
          label = 
          MessageFormat.format(commonResource.getString("ListenerSelectionPane"+
                                                            ".lblTnsPathInfo.path", "Listeners data is loaded from"+
                                                            " TNS_ADMIN env: {0}"),(Object)tnsAdminPath);
      }else if(isGIRunning)
      {
         label =commonResource.getString("ListenerSelectionPane"+".lblLsnrSelectionDesc.desc", 
                              "Listeners from Grid Infrastructure home and Database Oracle home are listed below."+
                              " To create a new listener in Database Oracle home, specify the listener name and port.");
         
      }else
      {
          label =commonResource.getString("ListenerSelectionPane"+".lblLsnrSelectionDesc.desc.nogrid", 
                              "Listeners from current Oracle home are listed below."+
                              " To create a new listener in current Oracle home, specify the listener name and port.");
          
      }
      return label;
  }
  
  protected JTabbedPane getTbdNetConfig() {
    return tbdNetConfig;
  }

  protected String getListenerSelectionTabTitle() {
    return listenerSelectionTabTitle;
  }

  protected String getDirServiceTabTitle() {
    return dirServiceTabTitle;
  }

  protected String getDirServiceIntgTabTitle() {
    return dirServiceIntgTabTitle;
  }          
}
