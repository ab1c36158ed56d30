/*
 * Runs the management-options step of a database configuration flow. initialize may prompt for the
 * Cloud Control admin password in silent mode, check decides whether the step is skipped or
 * matched, execute may prompt for the ASMSNMP password and adjust periodic CVU checks, and
 * transition picks the next route. check and transition branch the same way for database deletion,
 * on directory-service installation, service type and silent mode, so the skip routes in check
 * parallel the routes in transition. All state lives in beans fetched from the flow context, and
 * check clears the Cloud Control register and deregister flags before each of its returns.
 */
package oracle.assistants.dbca.action;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.EMConfigSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.DBCAPasswordsHelper;
import oracle.install.commons.flow.ConditionContext;
import oracle.install.commons.flow.ConditionResult;
import oracle.install.commons.flow.ConditionRoutine;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;

public class ManagementOptionsAction extends DefaultAction
  implements ConditionRoutine
{
  private static final Logger logger = Logger.getLogger(ManagementOptionsAction.class.getName());
	/**
	 * Initialize method
	 */
  public void initialize(FlowContext flowContext)
  {
    EMConfigSettings        emConfigSettings       = flowContext.getBean(EMConfigSettings.class);
    DBConfigToolSettings    dbConfigToolSettings   = flowContext.getBean(DBConfigToolSettings.class);
    
    // Silent means the application runs with UI type NONE, so there is no interactive page.
    boolean  isSilent = (Application.getInstance().getUIType() == UIType.NONE) ? true : false;
    //  In silent mode the EM cloud control admin password will be prompted only
    // if EM user name is supplied.

    if (isSilent)
    {
      // The null test comes before isEmpty so a missing user name short-circuits instead of being
      // dereferenced.
      if ((emConfigSettings.isRegisterEMCloudControl() || emConfigSettings.isDeRegisterEMCloudControl()) && 
            (emConfigSettings.getEmAdminUserName()!= null && !emConfigSettings.getEmAdminUserName().isEmpty()))
        DBCAPasswordsHelper.checkAndPromptEMCloudControlAdminPassword(dbConfigToolSettings);
    }
  }

  /**
   * This method is used to perform the transition check
   * 
   * @param context
   * @return transition check result
   */
	public ConditionResult check(ConditionContext context)
	{
		// Stays false when the settings or config type are null, so such cases end in MATCHED.
		boolean               isRAC                   	= false;
		
		DBConfigToolSettings  dbConfigToolSettings    = context.getFlowContext().getBean(DBConfigToolSettings.class);     
    DBSettings            dbSettings              = dbConfigToolSettings.getDbConfigSettings().getDbSettings(); 
    boolean               isDirServiceInstalled   = false;
    
    // A failure here is logged and treated as "not installed", which sends a delete operation down
    // the plain Skip_to_DELETEDB route.
    try
    {
      isDirServiceInstalled = DBCAHome.getInstance().isDirServiceInstalled();
    }
    catch(Exception e)
    {
      logger.log(Level.WARNING, "Exception occurred while checking if dir service is installed", e);
    }

    if(dbSettings != null && dbSettings.getDbConfigType() != null)
		  isRAC                                   	= (dbSettings.getDbConfigType() == DBConfigType.RAC || dbSettings.getDbConfigType() == DBConfigType.RACONENODE);
		
		// Example: installed directory service with type "OID" gives Skip_to_DELETE_DB_OID;
		// installed with a null type, even in silent mode, gives Skip_to_DELETEDB; not installed
		// gives Skip_to_DELETEDB.
		if (dbConfigToolSettings.getDBOperationType() == DBOperationType.DELETE_DATABASE)
		{
		  if (isDirServiceInstalled)  
      {
        boolean  isSilent = (Application.getInstance().getUIType() == UIType.NONE) ? true : false;
        String directoryServiceType = dbSettings.getDSRegistrationSettings().getDirectoryServiceType();

        // A null type never takes the OID route. In silent mode any non-null type does, and
        // otherwise only the exact, case-sensitive value "OID".
        if (directoryServiceType!= null &&(directoryServiceType.equals("OID") || isSilent))
        {

        //reset the settings for cloudcontrol
        resetGridControlSettings(context.getFlowContext());

        return new ConditionResult(new Route("Skip_to_DELETE_DB_OID"));
        }

        //reset the settings for cloudcontrol
        resetGridControlSettings(context.getFlowContext());

        return new ConditionResult(new Route("Skip_to_DELETEDB"));
      }
      
      //reset the settings for cloudcontrol
      resetGridControlSettings(context.getFlowContext());
    
      return new ConditionResult(new Route("Skip_to_DELETEDB"));      
		}

    //reset the settings for cloudcontrol
    resetGridControlSettings(context.getFlowContext());

    // RAC and RAC One Node give MISMATCHED. Single instance and an unknown config type give
    // MATCHED.
    return isRAC ? ConditionResult.MISMATCHED : ConditionResult.MATCHED;
  }

  /**
   * This method is used to reset the cloudcontrol settings
   * @param flowContext 
   */
  private void resetGridControlSettings(FlowContext flowContext)
  {
    EMConfigSettings        emConfigSettings       = flowContext.getBean(EMConfigSettings.class);

    // If no such bean exists in the context, nothing is reset.
    if (emConfigSettings != null)
    {
      emConfigSettings.setRegisterEMCloudControl(false);
      emConfigSettings.setDeRegisterEMCloudControl(false);
    }
  }

  /**
   * This method is used to execute the corresponding action
   * @param flowContext
   * 
   */  
  public void execute(FlowContext flowContext)
  {
    EMConfigSettings  emConfigSettings  = flowContext.getBean(EMConfigSettings.class);
    DBConfigSettings  dbConfigSettings  = flowContext.getBean(DBConfigSettings.class);
    DBConfigToolSettings    dbConfigToolSettings  = flowContext.getBean(DBConfigToolSettings.class);
    DBSettings   dbSettings =  dbConfigSettings.getDbSettings();
    // Fetched first so the prompt below only happens while no ASMSNMP password has been set yet.
    String asmsnmpPassword = dbSettings.getPassword(PasswordType.ASMSNMP_PASSWORD);

    // If storage option is selected as ASM, 
    // ASMSNMP user's password will be prompted only if 
    // EM cloud control registration is opted and no password is set yet.
    if((dbSettings.getDbFileStorageType() == StorageType.ASM  ||
       dbSettings.getFraStorageType() == StorageType.ASM) &&
      dbConfigToolSettings.getEmConfigSettings().isRegisterEMCloudControl()
      && asmsnmpPassword == null)
    {
      // Reached when either the datafile or the recovery-area storage is ASM. The registration
      // flag is read through dbConfigToolSettings.getEmConfigSettings(), not from the bean fetched
      // above.
      DBCAPasswordsHelper.checkAndPromptASMSNMPPassword(dbConfigToolSettings);
    }
    
    // Only single-instance databases turn off periodic CVU checks. Other config types leave the
    // existing setting unchanged.
    if (dbConfigSettings.getDbSettings().getDbConfigType() == DBConfigType.SI)
    {
      dbConfigToolSettings.setRunCvuCheckPeriodically(BooleanType.FALSE);
    }
  }

  /**
   * This method is  used to perform the transition
   * @param flowContext 
   * 
   * @return a {@link Route route}
   */
  @Override
  public Route transition(FlowContext flowContext)
  {

    DBConfigToolSettings  dbConfigToolSettings    = flowContext.getBean(DBConfigToolSettings.class);     
    DBSettings            dbSettings              = dbConfigToolSettings.getDbConfigSettings().getDbSettings(); 
    boolean               isDirServiceInstalled   = false;
    
    try
    {
      // Same lookup as in check; an exception again leaves the flag false.
      isDirServiceInstalled = DBCAHome.getInstance().isDirServiceInstalled();
    }
    catch(Exception e)
    {
      logger.log(Level.WARNING, "Exception occurred while checking if dir service is installed", e);
    }
    
    // Mirrors the delete branching in check, but returns the routes DELETE_DB_OID and DELETEDB
    // instead of their Skip_to_ forms.
    if (dbConfigToolSettings.getDBOperationType() == DBOperationType.DELETE_DATABASE)
    {
      if (isDirServiceInstalled)
      {
        boolean  isSilent = (Application.getInstance().getUIType() == UIType.NONE) ? true : false;

        String directoryServiceType = dbSettings.getDSRegistrationSettings().getDirectoryServiceType();

        // Example: type "LDAP" in silent mode routes to DELETE_DB_OID, while the same type with a
        // UI routes to DELETEDB.
        if (directoryServiceType!= null && (directoryServiceType.equals("OID") || isSilent))
        {
          return new Route("DELETE_DB_OID");
        }
        else
        {
          return new Route("DELETEDB");
        }
      }

      return new Route("DELETEDB");
    }
    
    // Every operation other than DELETE_DATABASE continues to the credentials route.
    return new Route("DBCREDENTIALS");
  }
}
