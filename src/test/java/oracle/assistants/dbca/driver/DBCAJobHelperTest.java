/*
 * Builds the jobs for an operation through DBCAJobHelper from minimal settings and reads back
 * their step IDs in run order. steps() flattens the composite jobs into one list, so each expected
 * list names the steps across all composites. The second test asks StepFactory for a step for
 * every step ID.
 */
package oracle.assistants.dbca.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.progress.CompositeJob;
import oracle.install.commons.util.progress.Job;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.util.step.StepFactory;

import org.junit.Test;

/** The jobs and steps built for an operation, in the order they run. */
public class DBCAJobHelperTest {

    /**
     * Sets the operation, the single-instance type and empty template, preference and PDB beans.
     * Both list checks build their settings this way, after first obtaining the application
     * instance.
     */
    private static DBConfigToolSettings settings(DBOperationType operation) {
        Application.getInstance(DBConfigurator.class);
        DBConfigToolSettings settings = new DBConfigToolSettings();
        settings.setDBOperationType(operation);
        DBConfigSettings config = new DBConfigSettings();
        settings.setDbConfigSettings(config);
        config.getDbSettings().setDbConfigType(DBConfigType.SI);
        TemplateConfigSettings templates = new TemplateConfigSettings();
        templates.setSelectedTemplateSettings(new TemplateSettings());
        config.setTemplateConfigSettings(templates);
        config.setConfigPreferenceSettings(new ConfigPreferenceSettings());
        config.setPDBConfigSettings(new PDBConfigSettings());
        return settings;
    }

    private static List<String> steps(List<CompositeJob> jobs) {
        List<String> steps = new ArrayList<String>();
        for (CompositeJob composite : jobs) {
            for (Job job : composite.getJobs()) {
                // Each job is cast to StepDBCAJob, so a job of any other kind fails the test with
                // a ClassCastException.
                steps.add(((StepDBCAJob) job).getStep().getID().toString());
            }
        }
        return steps;
    }

    @Test
    public void createAndDeleteBuildTheirSteps() {
        DBConfigToolSettings create = settings(DBOperationType.CREATE_DB);
        create.getDbConfigSettings().setCreateDB(true);
        // With one PDB and the single-instance type from settings(), the expected list includes
        // POST_CDB_PDB_CREATION and HA_REGISTRATION_SIDB.
        create.getDbConfigSettings().getPDBConfigSettings().setPdbCount(1);
        List<CompositeJob> jobs = DBCAJobHelper.getInstance().prepareJobs(create);
        // All nine steps of the create run inside a single composite job.
        assertEquals(1, jobs.size());
        assertEquals(Arrays.asList("PREPARE_STEP", "HA_REGISTRATION_SIDB", "DB_ENTRY", "DB_CREATE_FILES", "DB_CATALOG",
                "PARALLEL_SERVER", "POST_DB_CREATION", "POST_CDB_PDB_CREATION", "POST_CONFIG_ACTIONS"), steps(jobs));

        // The delete is given no create flag and no PDB count. Its four steps shut down the
        // instance before the data files are deleted.
        List<CompositeJob> deletion = DBCAJobHelper.getInstance().prepareJobs(settings(DBOperationType.DELETE_DATABASE));
        assertEquals(Arrays.asList("PREPARE_STEP", "SHUTDOWN_INSTANCE", "UPDATE_NET_FILES", "DELETE_DATAFILES"),
                steps(deletion));
    }

    @Test
    public void everyStepOfTheJobsCanBeBuilt() throws Exception {
        Application.getInstance(DBConfigurator.class);
        // Reflection picks every declared field whose type is DBCAStepID and skips all other
        // fields, so the test covers every ID the class declares as a constant of its own type.
        for (Field field : DBCAStepID.class.getDeclaredFields()) {
            if (field.getType() == DBCAStepID.class) {
                DBCAStepID id = (DBCAStepID) field.get(null);
                // field.get(null) works because the fields read here are static. assertSame
                // requires the built step to carry the very ID object that was asked for.
                assertSame(id, StepFactory.getStep(id).getID());
            }
        }
    }
}
