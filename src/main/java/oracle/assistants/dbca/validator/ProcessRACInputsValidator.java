/*
 * Collects RAC-specific validation messages for a new database instead of throwing them. Each run
 * of validate clears the list. It then appends the results of a RAC existence check on the unique
 * name, a service-name check for RAC One Node, a server-pool check for policy-managed deployments,
 * a storage check of the datafile location across the cluster nodes, and the fast recovery area
 * check. Sub-validators are built fresh, run against the same flow context, and their messages are
 * merged into the list that getValidationStatusMessages returns.
 */
package oracle.assistants.dbca.validator;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBDeploymentType;
import oracle.assistants.common.lib.asm.ASMInfo;
import oracle.assistants.common.validator.extsupport.StorageLocationCheck;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.resource.StringResourceBundle;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.sysman.assistants.util.OracleHome;

public class ProcessRACInputsValidator implements CompositeValidator  {
  /**
   * Kept across runs and cleared at the start of each validate, so callers read it after one
   * validate and before the next.
   */
  private StatusMessages<ValidationStatusMessage> validationStatusMessages =
    new StatusMessages<ValidationStatusMessage>();
  private static Logger logger = Logger.getLogger(ProcessRACInputsValidator.class.getName());
    /**
     * Default bundle, used for the GDB name label; the DBCA string bundle below supplies the
     * datafile location label.
     */
    Resource resource = Application.getInstance().getDefaultResource();
    private static Resource resourceBundle = Application.getInstance().getResource(StringResourceBundle.class.getName());

    public ProcessRACInputsValidator() {
  }

  @Override
  public void validate(FlowContext flowContext) throws ValidationException {
    logger.log(Level.INFO, "Method ProcessRACInputsValidator:: validate begin.. ");

    this.validationStatusMessages.clear();
    DBConfigSettings dbConfigSettings = flowContext.getBean(DBConfigSettings.class);
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    String dbFileLocation = dbSettings.getDbFileLocation();
    String home = dbSettings.getOracleHome();
    String asmHome = ASMInfo.getInstance().getASMHome();
    // The node list lets the storage check confirm the datafile location on every cluster node,
    // not just the local one.
    List<String> nodes = dbSettings.getRacDBSettings().getRacNodesList();
    String label = resourceBundle.getString("DATAFILE_LOC",
                                            "Datafile location*");

    //check if a RAC database with the same unique name (GDB name without domain) already exists
    DBIdentificationValidator dbIdentificationValidator = new DBIdentificationValidator();
    // The unique name is the global name cut at its first dot, so "sales.dom" gives "sales" and a
    // name without a dot is used whole. gdbName must not be null.
    String gdbName = dbSettings.getGdbName();
    String dbUniqueName = gdbName;
    if (gdbName.contains("."))
    {
      int index=dbUniqueName.indexOf('.');
      dbUniqueName = dbUniqueName.substring(0,index);
    }
    String gdbNameLabel = resource.getString("GDB_NAME", "GDB Name");
    this.validationStatusMessages.addAll(dbIdentificationValidator.validateRACDBExistence(dbUniqueName,gdbName,gdbNameLabel));

    // The service-name check runs only for RAC One Node configurations.
    if (DBConfigType.RACONENODE == dbSettings.getDbConfigType())
      this.validationStatusMessages.addAll(dbIdentificationValidator.validateRACOneServiceName(dbSettings.getRacDBSettings().getRacOneNodeServiceName(), dbSettings.getGdbName()));

    if (dbSettings.getDbDeploymentType() == DBDeploymentType.POLICY_MANAGED){
       ServerPoolValidator serverPoolValidator = new ServerPoolValidator();
       // A ValidationException thrown here propagates, so the storage and fast recovery area
       // checks are not reached.
       serverPoolValidator.validate(flowContext);
       this.validationStatusMessages.addAll(serverPoolValidator.getValidationStatusMessages());

    }

    // Perform storage validations with OracleHome and List of Nodes...
    this.validationStatusMessages.addAll(StorageLocationCheck.validateLocation(dbFileLocation, true, label, new OracleHome(home), asmHome, nodes));

    // Runs last, after the storage check, and adds its messages to the same list.
    FastRecoveryAreaValidator fraValidator = new FastRecoveryAreaValidator();
    fraValidator.validate(flowContext);
    this.validationStatusMessages.addAll(fraValidator.getValidationStatusMessages());

    }

  @Override
  public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
    return this.validationStatusMessages;
  }
}
