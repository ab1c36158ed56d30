package oracle.assistants.dbca.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.dbca.TestHomes;
import oracle.assistants.dbca.action.DBCAStartAction;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.driver.DBConfigurator;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.flow.EventType;
import oracle.install.commons.flow.Flow;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.FlowState;
import oracle.install.commons.flow.View;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The pages of Manage Pluggable databases, on a container database of two PDBs made by a silent
 * run: the operation and the PDB chosen on them lead the flow to the summary, and the job run
 * after it deletes that PDB, or installs in it the component chosen on the options page.
 */
public class PDBMgmtPagesTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /** One home for the class: the program keeps the home of its first run. */
    private static File home;

    @BeforeClass
    public static void makeHome() throws Exception {
        home = TestHomes.makeCurrent(new File(folder.getRoot(), "home"));
    }

    @Test
    public void deleteChosenOnThePagesDropsThePDB() throws Exception {
        FlowContext context = new FlowContext();
        FlowState state = choosePDB(context, "cdb1", "PDBMgmtOptionsUI.rdbDeletePDB", "pdb2");
        assertEquals("summaryPage", state.getId());

        SetupDriver.getInstance().setup();
        assertEquals("PDB$SEED,pdb1", TestHomes.state(home, "cdb1").getProperty("pdbs"));
    }

    @Test
    public void componentChosenOnTheOptionsPageIsInstalledInThePDB() throws Exception {
        FlowContext context = new FlowContext();
        FlowState state = choosePDB(context, "cdb2", "PDBMgmtOptionsUI.rdbConfigurePDB", "pdb2");
        assertEquals("ConfigurePluggableDB", state.getId());

        PDBOptionsUI pdbOptions = new PDBOptionsUI();
        pdbOptions.onEvent(context, EventType.LOAD);
        ((JCheckBox) DBOperationsUITest.find(pdbOptions.getView(), "PDBOptionsUI.SPATIAL")).setSelected(true);
        pdbOptions.processInput(context);
        Flow flow = Flow.load(DBConfigurator.FLOW_CONFIG);
        while (!"summaryPage".equals(state.getId())) {
            state = next(flow, state, context);
        }

        SetupDriver.getInstance().setup();
        assertEquals("SPATIAL", TestHomes.state(home, "cdb2").getProperty("pdb.pdb2.components"));
    }

    @Test
    public void componentOfThePDBShownBeforeIsNotInstalledInTheNextOne() throws Exception {
        FlowContext context = new FlowContext();
        FlowState state = choosePDB(context, "cdb3", "PDBMgmtOptionsUI.rdbConfigurePDB", "pdb2");
        PDBOptionsUI pdbOptions = new PDBOptionsUI();
        pdbOptions.onEvent(context, EventType.LOAD);
        JCheckBox spatial = (JCheckBox) DBOperationsUITest.find(pdbOptions.getView(), "PDBOptionsUI.SPATIAL");
        spatial.setSelected(true);
        pdbOptions.processInput(context);
        Flow flow = Flow.load(DBConfigurator.FLOW_CONFIG);
        while (!"summaryPage".equals(state.getId())) {
            state = next(flow, state, context);
        }
        SetupDriver.getInstance().setup();

        // shown again for pdb2, which holds it now, then Back and pdb1 chosen
        pdbOptions.onEvent(context, EventType.LOAD);
        context.getBean(DBConfigSettings.class).getDbSettings().getPdbSettings().get(0).setPdbName("pdb1");
        pdbOptions.onEvent(context, EventType.LOAD);
        assertFalse(spatial.isSelected());
    }

    /**
     * Makes a container database of two PDBs of the name in the home, chooses Manage Pluggable
     * databases, the PDB operation, the database and the PDB on their pages, and returns the state
     * the flow goes to after the PDB selection.
     */
    private static FlowState choosePDB(FlowContext context, String cdbName, String operation, String pdbName) throws Exception {
        assertEquals(0, TestHomes.startSilent("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", cdbName,
                                              "-createAsContainerDatabase", "true", "-numberOfPDBs", "2", "-pdbName", "pdb",
                                              "-pdbAdminPassword", "Welcome_123", "-systemPassword", "Welcome_123"));
        new DBCAStartAction().execute(context);
        Flow flow = Flow.load(DBConfigurator.FLOW_CONFIG);

        DBOperationsUI operations = new DBOperationsUI();
        choose(operations, "DBOperationsUI.rdbPdbMgmtType", context);
        FlowState state = next(flow, flow.getState("DBOperations"), context);
        PDBMgmtOptionsUI pdbOperations = new PDBMgmtOptionsUI();
        pdbOperations.onEvent(context, EventType.INIT);
        choose(pdbOperations, operation, context);
        state = next(flow, state, context);

        DBSettings dbSettings = context.getBean(DBConfigSettings.class).getDbSettings();
        dbSettings.setSourceDB(cdbName);
        dbSettings.setSysDBAUserName("sys");
        dbSettings.setPassword(PasswordType.SYS_DBA_USER_PASSWORD, "Welcome_123");
        state = next(flow, next(flow, state, context), context);
        assertEquals("PDBSelection", state.getId());

        PDBSelectionUI pdbSelection = new PDBSelectionUI();
        pdbSelection.onEvent(context, EventType.INIT);
        state.getAction().execute(context);
        ((JComboBox<?>) DBOperationsUITest.find(pdbSelection.getView(), "PDBSelectionUI.cmbSelectPDB")).setSelectedItem(pdbName);
        pdbSelection.processInput(context);
        return next(flow, next(flow, state, context), context);
    }

    private static void choose(View view, String button, FlowContext context) {
        ((JRadioButton) DBOperationsUITest.find(view.getView(), button)).setSelected(true);
        view.processInput(context);
    }

    /** Leaves the state as Next does and returns the state the flow goes to. */
    private static FlowState next(Flow flow, FlowState state, FlowContext context) {
        return flow.next(state, flow.leave(state, context).getRoute());
    }
}
