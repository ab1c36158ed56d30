/*
 * Runs template operations through DBConfigurator.startup in silent mode and checks the template
 * files they leave in the home's template folder and the state files of the databases created from
 * them. makeHomeAndDatabase creates the source container database orcl, with one PDB op and the
 * WE8ISO8859P1 character set, once for the class; tests read from it and give their templates and
 * databases distinct names, so they share the home but not their outputs. File extensions tell the
 * kinds apart: .dbt for settings-only templates, .dbc for templates that bring files, with .dfb
 * and .ctl written beside a clone template.
 */
package oracle.assistants.dbca.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.assistants.dbca.TestHomes;
import oracle.install.commons.util.Application;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The template operations run from the start in API mode, on a home made by
 * stubs/home/make-home.sh with one database created first: the templates they leave in the home's
 * template folder.
 */
public class TemplateOperationsTest {

    /**
     * Holds the home for the whole class; removed after the last test.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set once in makeHomeAndDatabase; read resolves every name against it, including paths that
     * climb to other home folders.
     */
    private static File templates;

    private static final int SUCCESS = Application.CommonExitStatus.SUCCESS.getIntValue();

    @BeforeClass
    public static void makeHomeAndDatabase() throws Exception {
        File home = TestHomes.makeCurrent(new File(folder.getRoot(), "home"));
        templates = new File(home, "assistants/dbca/templates");
        // The source of every template test; its character set and PDB name are checked again in
        // databases made from its template.
        assertEquals(SUCCESS, start("-createDatabase", "-templateName", "New_Database.dbt", "-gdbName", "orcl",
                                    "-sysPassword", "Welcome_123", "-systemPassword", "Welcome_123",
                                    "-characterSet", "WE8ISO8859P1", "-numberOfPDBs", "1", "-pdbName", "op",
                                    "-pdbAdminPassword", "Welcome_123"));
    }

    /**
     * Prepends "-silent" to the arguments and returns the exit status of startup.
     */
    private static int start(String... args) {
        ArrayList<String> list = new ArrayList<String>(Arrays.asList("-silent"));
        list.addAll(Arrays.asList(args));
        return DBConfigurator.startup(list, null, null, null);
    }

    /**
     * Runs an operation that reads orcl as its source, with the SYS credentials orcl was created
     * with.
     */
    private static int fromSource(String operation, String name) {
        return start(operation, "-sourceDB", "orcl", "-templateName", name, "-sysDBAUserName", "sys",
                     "-sysDBAPassword", "Welcome_123");
    }

    /** Creates the database from the template; the state the server stand-in keeps for it. */
    private static String createFrom(String template, String gdbName) throws Exception {
        assertEquals(SUCCESS, start("-createDatabase", "-templateName", template, "-gdbName", gdbName,
                                    "-sysPassword", "Welcome_123", "-systemPassword", "Welcome_123"));
        // templates is home/assistants/dbca/templates, so three "../" steps reach the home and the
        // path ends at home/dbs/state_<gdbName>.properties.
        return read("../../../dbs/state_" + gdbName + ".properties");
    }

    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(templates, name).toPath()));
    }

    @Test
    public void templateFromDatabaseHoldsItsSettingsOnly() throws Exception {
        // A settings-only template: marked as not a clone, names orcl as its source, and holds no
        // DBConfigToolSettings. entries.
        assertEquals(SUCCESS, fromSource("-createTemplateFromDB", "fromdb"));
        String template = read("fromdb.dbt");
        assertTrue(template.contains("clone=\"false\" cdb=\"true\""));
        assertTrue(template.contains("oracle_assistants_common_dbsettings_sourceDB\">orcl<"));
        assertFalse(template.contains("DBConfigToolSettings."));
    }

    @Test
    public void databaseFromTemplateOfADatabaseGetsItsStructure() throws Exception {
        assertEquals(SUCCESS, fromSource("-createTemplateFromDB", "round"));
        String template = read("round.dbt");
        assertTrue(template.contains("pdbsettings_pdbName\">op<"));
        // The source's data file paths must not be carried into the template.
        assertFalse(template, template.contains("/oradata/orcl"));
        String state = createFrom("round.dbt", "copydb");
        assertTrue(state, state.contains("cdb=YES"));
        assertTrue(state, state.contains("tablespace.USERS.files="));
        assertTrue(state, state.contains("param.db_block_size=8192"));
        assertTrue(state, state.contains("charset=WE8ISO8859P1"));
        // (?s) lets .* cross line breaks, and \S* allows other components listed before
        // ORACLE_TEXT on the same line.
        assertTrue(state, state.matches("(?s).*components=\\S*ORACLE_TEXT.*"));
        assertTrue(state, state.contains("db_unique_name=copydb"));
        assertTrue(state, state.contains("controlfile.maxdatafiles=1024"));
        // the source's spfile use and recovery area
        assertTrue(state, state.contains("param.spfile="));
        assertTrue(state, state.contains("param.db_recovery_file_dest_size=10G"));
        // None of copydb's files lie in orcl's data folder.
        assertFalse(state, state.contains("/oradata/orcl/"));
    }

    @Test
    public void recoveryAreaNoneLeavesTheDatabaseWithoutOne() throws Exception {
        assertEquals(SUCCESS, fromSource("-createTemplateFromDB", "withfra"));
        // A recovery area of "none" wins over the given size: the new database gets neither the
        // parameter nor the folder.
        assertEquals(SUCCESS, start("-createDatabase", "-templateName", "withfra.dbt", "-gdbName", "nofra",
                                    "-sysPassword", "Welcome_123", "-systemPassword", "Welcome_123",
                                    "-recoveryAreaDestination", "none", "-recoveryAreaSize", "8192"));
        String state = read("../../../dbs/state_nofra.properties");
        assertFalse(state, state.contains("db_recovery_file_dest"));
        assertFalse(state, state.contains("fast_recovery_area"));
        // A template can still be made from a database that has no recovery area.
        assertEquals(SUCCESS, start("-createTemplateFromDB", "-sourceDB", "nofra", "-templateName", "nofra",
                                    "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
    }

    @Test
    public void templateFromTemplateCanBeUsedAgain() throws Exception {
        // The second copy, made from the first, shows that a copied template is itself a usable
        // source.
        assertEquals(SUCCESS, start("-createTemplateFromTemplate", "-sourceTemplateName", "New_Database.dbt",
                                    "-templateName", "copy.dbt"));
        // The name attribute is the new template name without its extension.
        assertTrue(read("copy.dbt").contains("<DatabaseTemplate name=\"copy\""));
        assertEquals(SUCCESS, start("-createTemplateFromTemplate", "-sourceTemplateName", "copy.dbt",
                                    "-templateName", "copy2.dbt"));
        assertTrue(new File(templates, "copy2.dbt").isFile());
    }

    @Test
    public void cloneTemplateBacksTheDatabaseUp() throws Exception {
        assertEquals(SUCCESS, start("-createCloneTemplate", "-sourceSID", "orcl", "-templateName", "clone",
                                    "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
        // A clone template records a location for its backup and is marked as a clone of a
        // container database.
        assertTrue(read("clone.dbc").contains("<Location>"));
        assertTrue(read("clone.dbc").contains("clone=\"true\" cdb=\"true\""));
        assertTrue(read("clone.dbc").contains("oracle_assistants_common_clonedatafilesettings_cdb\">true<"));
        assertTrue(new File(templates, "clone.dfb").isFile());
        assertTrue(new File(templates, "clone.ctl").isFile());
    }

    @Test
    public void aFailedCloneBackupLeavesTheSourceOpen() throws Exception {
        // a folder where the backup goes makes the backup of the mounted database fail
        File backup = new File(templates, "nobackup.dfb");
        // mkdirs returns true only if nothing was there, so the folder is new and empty.
        assertTrue(backup.mkdirs());
        assertTrue(SUCCESS != start("-createCloneTemplate", "-sourceSID", "orcl", "-templateName", "nobackup",
                                    "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
        // File.delete removes a folder only when it is empty, so this also shows the failed backup
        // wrote nothing into it.
        assertTrue(backup.delete());
        // orcl must be open again after the failure; the later tests read from it.
        assertTrue(read("../../../dbs/state_orcl.properties").contains("open_mode=READ WRITE"));
    }

    @Test
    public void databaseFromCloneTemplateGetsAllTheSourceFilesUnderItsName() throws Exception {
        assertEquals(SUCCESS, start("-createCloneTemplate", "-sourceSID", "orcl", "-templateName", "whole",
                                    "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
        String state = createFrom("whole.dbc", "clonedb");
        assertTrue(state, state.contains("pdb.op.open_mode=READ WRITE"));
        // The PDB's SYSTEM and TEMP files are renamed into the new database's folder as well as
        // the root's.
        assertTrue(state, state.matches("(?s).*pdb\\.op\\.tablespace\\.SYSTEM\\.files=\\S*/oradata/clonedb/.*"));
        assertTrue(state, state.matches("(?s).*pdb\\.op\\.tablespace\\.TEMP\\.files=\\S*/oradata/clonedb/.*"));
        assertFalse(state, state.contains("/oradata/orcl/"));
    }

    @Test
    public void databaseFromTemplateOfACloneTemplateGetsAllItsFilesUnderItsName() throws Exception {
        assertEquals(SUCCESS, start("-createCloneTemplate", "-sourceSID", "orcl", "-templateName", "whole3",
                                    "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
        // A copy of a clone template is still a .dbc template, and databases made from it also get
        // every file under their own name.
        assertEquals(SUCCESS, start("-createTemplateFromTemplate", "-sourceTemplateName", "whole3.dbc",
                                    "-templateName", "whole4"));
        String state = createFrom("whole4.dbc", "copy4db");
        assertTrue(state, state.matches("(?s).*pdb\\.op\\.tablespace\\.SYSTEM\\.files=\\S*/oradata/copy4db/.*"));
        assertTrue(state, state.matches("(?s).*pdb\\.op\\.tablespace\\.TEMP\\.files=\\S*/oradata/copy4db/.*"));
        assertFalse(state, state.contains("/oradata/orcl/"));
    }

    @Test
    public void databasesFromTemplatesOfTemplatesAndOfADatabaseHaveControlFilesOfTheirOwn() throws Exception {
        // Three sources: cf1 from the shipped General_Purpose.dbc, cf2 from cf1, and cfdb from
        // orcl.
        assertEquals(SUCCESS, start("-createTemplateFromTemplate", "-sourceTemplateName", "General_Purpose.dbc",
                                    "-templateName", "cf1"));
        assertEquals(SUCCESS, start("-createTemplateFromTemplate", "-sourceTemplateName", "cf1.dbc",
                                    "-templateName", "cf2"));
        assertEquals(SUCCESS, fromSource("-createTemplateFromDB", "cfdb"));
        // Each pair is a template and the new database's name; cf2.dbc is used twice, so two
        // databases from one template must not share control files.
        for (String[] made : new String[][] {{"cf2.dbc", "cf2a"}, {"cf2.dbc", "cf2b"}, {"cfdb.dbt", "cf3"}}) {
            String state = createFrom(made[0], made[1]);
            // Without (?s), (.*) stops at the end of the line and captures only the value of
            // param.control_files.
            Matcher line = Pattern.compile("param.control_files=(.*)").matcher(state);
            assertTrue(state, line.find());
            // The separator is ", ", so a value "x/cf2a/control01.ctl, x/cf2a/control02.ctl" gives
            // two names.
            String[] files = line.group(1).split(", ");
            // The set is as large as the array only if no control file name repeats.
            assertEquals(line.group(1), files.length, new HashSet<String>(Arrays.asList(files)).size());
            for (String file : files) {
                // Every control file sits in a folder named after the new database, not the
                // template's source.
                assertTrue(line.group(1), file.contains("/" + made[1] + "/"));
            }
        }
    }

    @Test
    public void deleteTemplateRemovesItsBackupToo() throws Exception {
        assertEquals(SUCCESS, start("-createCloneTemplate", "-sourceSID", "orcl", "-templateName", "gone",
                                    "-sysDBAUserName", "sys", "-sysDBAPassword", "Welcome_123"));
        // Deleting by the .dbc name also removes the .dfb and .ctl written beside it, while
        // shipped templates stay.
        assertEquals(SUCCESS, start("-deleteTemplate", "-templateName", "gone.dbc"));
        assertFalse(new File(templates, "gone.dbc").exists());
        assertFalse(new File(templates, "gone.dfb").exists());
        assertFalse(new File(templates, "gone.ctl").exists());
        assertTrue(new File(templates, "General_Purpose.dbc").isFile());
        // a copy of a clone template names its own backup, so its files go with it
        assertEquals(SUCCESS, start("-createTemplateFromTemplate", "-sourceTemplateName", "General_Purpose.dbc",
                                    "-templateName", "gone2"));
        assertEquals(SUCCESS, start("-deleteTemplate", "-templateName", "gone2.dbc"));
        assertFalse(new File(templates, "gone2.dfb").exists());
        assertFalse(new File(templates, "gone2.ctl").exists());
        // Deleting the copy leaves the backup of the template it was copied from.
        assertTrue(new File(templates, "General_Purpose.dfb").isFile());
    }
}
