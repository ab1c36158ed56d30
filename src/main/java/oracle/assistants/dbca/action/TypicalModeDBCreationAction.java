/*
 * A flow action whose transition updates the DV/OLS option selection through a new
 * DVOLSFeasibilityAction and then always routes to PDB_SERVICE.
 */
package oracle.assistants.dbca.action;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.Route;

/**
 * Updates the DV/OLS option selection and moves on to the PDB_SERVICE state.
 */
public class TypicalModeDBCreationAction extends DefaultAction
{

  private static final Logger logger = Logger.getLogger(TypicalModeDBCreationAction.class.getName());

  @Override
  public Route transition(FlowContext flowContext)
  {
    // A fresh instance is created on each transition and is given the same flow context.
    new DVOLSFeasibilityAction().updateDVOLSOptionsSelection(flowContext);
    logger.log(Level.INFO, "Transition to PDB_SERVICE state.");
    return new Route("PDB_SERVICE");
  }

}
