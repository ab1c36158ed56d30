/*
 * Builds a home once for the class by running the script under sh into a temporary folder, then
 * reads its templates directory through TemplateUtil in three ways: every template listed and
 * keyed by file name, only the clone templates picked by load type, and one structure template
 * parsed from its file and loaded into a fresh settings bean. The static templates field is set in
 * makeHome and only read by the tests, so every test relies on the script having exited with
 * status 0.
 */
package oracle.assistants.dbca.util.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.bean.storage.TablespaceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.install.commons.base.driver.common.SetupDriver;

/**
 * The templates of a home made by stubs/home/make-home.sh, read through TemplateUtil.
 */
public class TemplateUtilTest {

    /**
     * A class rule, so the folder exists before makeHome runs and is removed after the last test;
     * the home built inside it lasts for the whole class.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * The templates directory of the built home, written once in makeHome.
     */
    private static File templates;

    @BeforeClass
    public static void makeHome() throws Exception {
        File home = new File(folder.getRoot(), "home");
        // The script's output is discarded but its errors go to the test's own error stream, so a
        // failed build shows why before the exit status assertion fails.
        Process process = new ProcessBuilder("sh", "stubs/home/make-home.sh", home.getPath())
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // waitFor blocks until the script ends; a non-zero status fails the class setup, and with
        // it every test that reads the home.
        assertEquals(0, process.waitFor());
        templates = new File(home, "assistants/dbca/templates");
        // Registered once, after the home exists and before any test asks TemplateUtil for
        // templates.
        SetupDriver.registerDriver(DBConfigDriver.class.getName());
    }

    @Test
    public void readsTheTemplatesOfTheHome() {
        Map<String, TemplateSettings> byFile = new HashMap<String, TemplateSettings>();
        // Keying by file name means two listed templates with the same file name would leave only
        // the last one in the map.
        for (TemplateSettings settings : TemplateUtil.getInstance(templates.getPath()).getTemplates(templates.getPath())) {
            byFile.put(new File(settings.getPath()).getName(), settings);
        }
        // If a file is absent from the listing, get returns null and the assertions below throw a
        // NullPointerException rather than fail.
        TemplateSettings clone = byFile.get("General_Purpose.dbc");
        TemplateSettings structure = byFile.get("New_Database.dbt");
        assertEquals("General Purpose", clone.getName());
        assertTrue(clone.isClone());
        assertTrue(clone.isCDBTemplate());
        assertEquals("23.0.0.0.0", structure.getVersion());
        assertFalse(structure.isClone());
    }

    @Test
    public void picksCloneOrStructureTemplatesByType() {
        List<TemplateSettings> clones =
            TemplateUtil.getInstance(templates.getPath()).getTemplates(templates.getPath(), TemplateUtil.TemplateLoadType.CLONE, null);
        assertEquals(1, clones.size());
        assertEquals("General_Purpose.dbc", new File(clones.get(0).getPath()).getName());
    }

    @Test
    public void loadsTheSettingsOfAStructureTemplate() throws Exception {
        TemplateUtil util = TemplateUtil.getInstance(templates.getPath());
        TemplateSettings template = util.constructTemplateObject(new File(templates, "New_Database.dbt"));
        DBConfigToolSettings settings = new DBConfigToolSettings();
        // loadTemplateDataToBean writes into the nested config and database settings, so both are
        // created before the call.
        settings.setDbConfigSettings(new DBConfigSettings());
        settings.getDbConfigSettings().setDbSettings(new DBSettings());
        util.loadTemplateDataToBean(template, settings);

        DBSettings db = settings.getDbConfigSettings().getDbSettings();
        assertTrue(db.isCDB());
        assertEquals("8192", db.getInitParamCollection().getInitParam("db_block_size").getValue());
        assertTrue(db.getDbOptionMap().get(DBOptionType.JSERVER).isEnableOption());
        StorageSettings storage = db.getStorageSettings();
        // Index 2 is the third tablespace in the order the template gives them, which the test
        // expects to be the undo tablespace.
        TablespaceSettings undo = storage.getTablespaceSettings().get(2);
        assertEquals("UNDOTBS1", undo.getId());
        assertTrue(undo.isUndo());
        assertEquals(5, storage.getStructOnlyDatafileSettings().size());
        assertEquals(2, storage.getControlfileSettings().getImages().size());
        assertEquals(3, storage.getRedologGroupSettings().size());
        // The last of the three redo log groups; its first member carries the file name.
        assertEquals("redo03.log", storage.getRedologGroupSettings().get(2).getMembers().get(0).getName());
    }
}
