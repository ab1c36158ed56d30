package oracle.assistants.dbca.action;

import java.util.concurrent.Callable;

import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.flow.DefaultAction;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowWorker;
import oracle.install.commons.flow.Route;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.UIType;
import oracle.install.commons.util.exception.ExceptionManager;

/**
 * Runs the DB config setup steps on a flow worker thread and chooses the route taken after them.
 */
public class DBCAConfigAction extends DefaultAction {


    /**
     * The action's execute method to start executing the setup steps for
     * database creation. This action runs the setup steps in an async thread.
     *
     * @param flowContext {@code FlowContext} The action's flow context.
     */
    public void execute(
        final FlowContext flowContext) {

        // The steps run on a worker thread, so this method returns before setup finishes.
        FlowWorker worker = FlowWorker.getInstance(flowContext);
        worker.perform(new StepRunner(flowContext));
    }

    /**
     * The action's transition method which dictates the control transfer from one
     * action to another.
     *
     * @param flowContext {@code FlowContext} The action's flow context.
     * @return {@code Route} The action's route which has the details of the next
     * action.
     */
    @Override
    public Route transition(
        final FlowContext flowContext) {

        DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
        // Only a move-database operation in the graphical UI takes the "movesuccess" route.
        boolean isMoveUI = true;
        isMoveUI =
            dbConfigToolSettings.getDBOperationType() == DBOperationType.MOVE_DATABASE && Application.getInstance().
                      getUIType() == UIType.GRAPHICAL ? true : false;

        if (isMoveUI) { //For UI move database
            return new Route("movesuccess");
        }
         return Route.SUCCESS;
    }

    /**
     * This class is used to run the setup actions (DB Config Driver) in a worker thread.
     */
    class StepRunner implements Callable<Void> {


        private FlowContext flowContext;

        /**
         * Constructor
         *
         * @param flowContext {@code FlowContext}: The action's flow context.
         */

        public StepRunner(FlowContext flowContext) {
            this.flowContext = flowContext;
        }

        /*
         * Method to perform the database creation using DB Config Driver
         */
        @Override
        public Void call() {

            // Runs the setup driver, then moves the flow forward when that is required.
            try {
                SetupDriver<?> setupDriver = SetupDriver.getInstance();
                setupDriver.setup();
                DBConfigToolSettings dbConfigToolSettings = flowContext.getBean(DBConfigToolSettings.class);
                boolean isMoveUI = true;
                isMoveUI =
                    dbConfigToolSettings.getDBOperationType() == DBOperationType.MOVE_DATABASE && Application.getInstance().
                              getUIType() == UIType.GRAPHICAL ? true : false;
                //Move the flow forward unless this is the UI move database flow
                if (!isMoveUI) {
                    // The flow is moved forward only in a UI that is neither silent nor the
                    // graphical move-database flow. Silent mode and the UI move flow are not moved
                    // forward here.
                    if(Application.getInstance().getUIType() == UIType.NONE){
                    //do nothing for SILENT mode
                    }else{
                    flowContext.getFlowControl().forward();
                    }
                } 
            } catch (Exception e) {
                // On any exception the flow is not moved forward. The exception goes to the
                // exception manager and the call still returns null.
                ExceptionManager.getInstance().handleException(e);
            }
            return null;
        }
    }
}
