/*
 * Each test builds one page or pane by hand, acts on its components as a user would, and then
 * checks the settings bean or the pane. Components are found with the recursive find at the end,
 * which the other page tests in the package also use. Tests that need a home build one under the
 * class's temporary folder; the others only create the application instance for DBConfigurator,
 * whose resources the pages and the title check read. The recovery area test waits on the flow
 * worker before it reads the size.
 */
package oracle.assistants.dbca.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JRadioButton;
import javax.swing.JSpinner;

import oracle.assistants.common.bean.InstanceMgmtSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBFileLocationType;
import oracle.assistants.common.bean.enums.InstanceMgmtType;
import oracle.assistants.common.bean.enums.SIDBConfigType;
import oracle.assistants.common.bean.enums.StorageType;
import oracle.assistants.dbca.TestHomes;
import oracle.assistants.dbca.action.DBCAStartAction;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.driver.DBConfigurator;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowWorker;
import oracle.install.commons.util.Application;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The operation pages: the operation chosen on them reaches the settings, and names the run in the
 * title bar; the type page keeps a high availability type it restores; the storage page gives the
 * location it shows, and the recovery area page of a new database offers the size that database
 * needs.
 */
public class DBOperationsUITest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void chosenOperationReachesTheSettings() {
        // Creates or fetches the application for DBConfigurator; localize and the title bar check
        // both read its resources.
        Application.getInstance(DBConfigurator.class);
        DBOperationsUI view = new DBOperationsUI();
        FlowContext context = new FlowContext();
        DBConfigToolSettings settings = new DBConfigToolSettings();
        // The page writes into the settings bean held by the context, so the test keeps its own
        // reference to read the result.
        context.addBean(settings);
        view.localize(context);

        JRadioButton templates = (JRadioButton) find(view.getView(), "DBOperationsUI.rdbTemplateType");
        templates.setSelected(true);
        // processInput must both store the operation type and set the title bar's process name to
        // the chosen button's text, as the two assertions expect.
        view.processInput(context);

        assertEquals(DBOperationType.MANAGE_TEMPLATE, settings.getDBOperationType());
        assertEquals(templates.getText(),
                     Application.getInstance().getDefaultResource().getRawString("wizard.titleBar.processName"));
    }

    @Test
    public void chosenInstanceOperationReachesTheSettings() {
        Application.getInstance(DBConfigurator.class);
        InstanceMgmtOptionsUI view = new InstanceMgmtOptionsUI();
        FlowContext context = new FlowContext();
        InstanceMgmtSettings settings = new InstanceMgmtSettings();
        context.addBean(settings);
        view.localize(context);

        ((JRadioButton) find(view.getView(), "InstanceMgmtOptionsUI.rdbDeleteInstance")).setSelected(true);
        view.processInput(context);

        assertEquals(InstanceMgmtType.DELETE_INSTANCE, settings.getInstanceMgmtType());
    }

    @Test
    public void highAvailabilityTypeStaysChosenOnReturnToTheTypePage() throws Exception {
        // The home is made current and DBCAHome reset to its path, so the type page reads this
        // home rather than one left by another test.
        DBCAHome.resetInstance(TestHomes.makeCurrent(new File(folder.getRoot(), "typehome")).getPath());
        DBConfigTypeUI view = new DBConfigTypeUI();
        FlowContext context = new FlowContext();
        DBConfigSettings settings = new DBConfigSettings();
        // Single instance with the SEHA type already set, as a user returning to the page would
        // have left it.
        settings.getDbSettings().setDbConfigType(DBConfigType.SI);
        settings.getDbSettings().setSIDBConfigType(SIDBConfigType.SEHA);
        settings.setTemplateConfigSettings(new TemplateConfigSettings());
        context.addBean(settings);
        view.localize(context);
        view.onEvent(context, EventType.INIT);
        // INIT and then processInput with nothing clicked: the page must keep the preset type
        // rather than replace it.
        view.processInput(context);

        assertEquals(SIDBConfigType.SEHA, settings.getDbSettings().getSIDBConfigType());
    }

    @Test
    public void recoveryAreaPageOfANewDatabaseOffersTheSizeItNeeds() throws Exception {
        TestHomes.makeCurrent(new File(folder.getRoot(), "home"));
        // a run without a global name stops before any recovery area size is set
        TestHomes.startSilent("-createDatabase", "-templateName", "General_Purpose.dbc", "-systemPassword", "Welcome_123");
        FlowContext context = new FlowContext();
        new DBCAStartAction().execute(context);
        FastRecoveryAreaUI view = new FastRecoveryAreaUI();
        view.localize(context);
        view.onEvent(context, EventType.LOAD);
        // Waits until a no-op task submitted after LOAD completes, so the spinner is read only
        // after the page's loading.
        FlowWorker.getInstance(context).perform(() -> null).get();

        JSpinner size = (JSpinner) find(view.getView(), "FastRecoveryAreaPane.spnrFRASize");
        // Only a positive size is required, not a particular value.
        assertTrue(((Number) size.getValue()).longValue() > 0);
    }

    @Test
    public void storagePageGivesThePMEMLocationAfterManagedFilesOnASM() {
        // A pane used on its own, with no page or context around it.
        DBStorageOptionsPane pane = new DBStorageOptionsPane();
        pane.addStorageType(StorageType.ASM);
        pane.addStorageType(StorageType.PMEMFS);
        pane.selectDBFileLocationType(DBFileLocationType.DB_FILES_CUSTOM_LOCATION);
        pane.selectStorageType(StorageType.ASM);
        // The PMEM default is set while ASM is selected, and managed files are then turned on; the
        // location must survive that order of steps.
        pane.setDefaultPMEMStorageLocation("/pmem/oradata");
        pane.selectOMFOption(true);

        pane.selectStorageType(StorageType.PMEMFS);
        // Switching to PMEMFS must show that default rather than the location left by ASM with
        // managed files.
        assertEquals("/pmem/oradata", pane.getStorageLocation());
    }

    /**
     * Depth-first search from the given component, the component itself included; returns the
     * first match in that order whose name equals the given name, or null when none does.
     */
    static Component find(Component component, String name) {
        // Called on name rather than on getName(), so components that have no name are passed over
        // instead of throwing.
        if (name.equals(component.getName())) {
            return component;
        }
        // Only containers are searched further; a plain component without a match ends its branch.
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                Component found = find(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
