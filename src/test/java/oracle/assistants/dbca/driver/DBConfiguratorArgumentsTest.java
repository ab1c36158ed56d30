/*
 * Feeds the command line and a response file through the argument handler and the bean stores the
 * application builds. It then reads those stores into fresh settings and checks the resulting bean
 * values. setUp gives each test API mode and new settings, while the handler is one shared
 * instance that is reprocessed for each case. Wrong arguments come back as
 * IllegalArgumentException and -help as Application.ShutdownException, so neither one ends the
 * test run.
 */
package oracle.assistants.dbca.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.ManageDataSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.ManageDataOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.base.util.cli.CommandLineArgumentHandler;
import oracle.install.commons.bean.BeanStore;
import oracle.install.commons.bean.BeanStoreUtils;
import oracle.install.commons.bean.xml.PropertyFileFormat;
import oracle.install.commons.bean.xml.XmlBeanStoreFormatRegistry;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command line and the response file: arguments are checked against the supported ones, and
 * their values reach the bean properties the annotations name, through the formats the start
 * registers.
 */
public class DBConfiguratorArgumentsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DBConfigurator application;
    private DBConfigToolSettings settings;

    /**
     * API mode is set for every test, and the settings get a new DBConfigSettings so that each
     * test starts from empty beans.
     */
    @Before
    public void setUp() {
        application = (DBConfigurator) Application.getInstance(DBConfigurator.class);
        application.setAPIMode(true);
        settings = new DBConfigToolSettings();
        settings.setDbConfigSettings(new DBConfigSettings());
    }

    /**
     * Applies the stores in list order, each one reading its values into the same settings object.
     */
    private void readAll(List<BeanStore> stores) {
        for (BeanStore store : stores) {
            store.read(settings);
        }
    }

    @Test
    public void argumentValuesReachAnnotatedProperties() throws Exception {
        CommandLineArgumentHandler handler = CommandLineArgumentHandler.getInstance();
        // The -initParams value holds two parameters: the plain comma separates them, while the
        // escaped comma stays inside control_files.
        handler.process(new ArrayList<String>(Arrays.asList("-silent", "-createDatabase", "-gdbName", "orcl.example.com",
            "-numberOfPDBs", "2", "-storageType", "asm", "-sysPassword", "secret", "-initParams", "processes=300,control_files=a\\,b")));
        Properties arguments = new Properties();
        arguments.putAll(handler.getPassedArgumentsAsMap());
        // The format registered under cmd_line_arg_bean_store maps argument names onto bean
        // properties; here it carries the operation, the name, the PDB count and the storage type.
        PropertyFileFormat format =
            (PropertyFileFormat) XmlBeanStoreFormatRegistry.getInstance().getFormat("cmd_line_arg_bean_store");
        readAll(Arrays.asList(BeanStoreUtils.createXmlBeanStore(format, arguments)));
        Properties initParams = new Properties();
        // -initParams is read through its own stores, built from Properties that hold only that
        // argument's raw value.
        initParams.put("initParams", handler.getArgumentValue("initParams"));
        readAll(Arrays.asList(application.constructInitParamBeanStores(initParams)));

        DBConfigSettings config = settings.getDbConfigSettings();
        assertEquals(DBOperationType.CREATE_DB, settings.getDBOperationType());
        assertEquals("orcl.example.com", config.getDbSettings().getGdbName());
        assertEquals(2, config.getPDBConfigSettings().getPdbCount());
        // The lowercase value asm is matched to the enum constant ASM.
        assertEquals("ASM", config.getDbSettings().getDbFileStorageType().name());
        assertEquals("300", config.getDbSettings().getInitParamCollection().getInitParam("processes").getValue());
        // The escaping backslash is removed, so control_files gets the single value a,b instead of
        // being split at the comma.
        assertEquals("a,b", config.getDbSettings().getInitParamCollection().getInitParam("control_files").getValue());
    }

    @Test
    public void manageDataExportFlagsChooseTheExport() throws Exception {
        for (String flag : new String[] { "-exportTablespaces", "-exportSchemas" }) {
            CommandLineArgumentHandler handler = CommandLineArgumentHandler.getInstance();
            handler.process(new ArrayList<String>(Arrays.asList("-silent", "-manageData", "-sourceDB", "orcl", flag)));
            Properties arguments = new Properties();
            arguments.putAll(handler.getPassedArgumentsAsMap());
            // A new ManageDataSettings on each round keeps the second flag from passing on the
            // result left by the first.
            settings.getDbConfigSettings().setManageDataSettings(new ManageDataSettings());
            readAll(Arrays.asList(BeanStoreUtils.createXmlBeanStore(
                (PropertyFileFormat) XmlBeanStoreFormatRegistry.getInstance().getFormat("cmd_line_arg_bean_store"), arguments)));
            // The flag serves as the assertion message, so a failure names which of the two flags
            // did not choose the export.
            assertEquals(flag, ManageDataOperationType.EXPORT_DATA,
                         settings.getDbConfigSettings().getManageDataSettings().getManageDataOperationType());
        }
    }

    @Test
    public void responseFileGivesTheSameBeans() throws Exception {
        File rsp = folder.newFile("db.rsp");
        Properties content = new Properties();
        content.put("gdbName", "rsp.example.com");
        content.put("numberOfPDBs", "3");
        // Properties.store writes the file as key=value lines, and try-with-resources closes it
        // before the run reads it.
        try (FileOutputStream out = new FileOutputStream(rsp)) {
            content.store(out, null);
        }
        // processArguments records -responseFile, and constructRspFileBeanStores then turns that
        // file into stores that reach the same properties the command line does.
        application.processArguments(new ArrayList<String>(Arrays.asList("-silent", "-createDatabase", "-responseFile", rsp.getPath())));
        readAll(application.constructRspFileBeanStores());
        assertEquals("rsp.example.com", settings.getDbConfigSettings().getDbSettings().getGdbName());
        assertEquals(3, settings.getDbConfigSettings().getPDBConfigSettings().getPdbCount());
    }

    @Test
    public void wrongArgumentsAndHelp() {
        CommandLineArgumentHandler handler = CommandLineArgumentHandler.getInstance();
        // The three cases are an unknown argument, a value-taking argument with nothing after it,
        // and a value-taking argument followed by another argument instead of a value.
        for (List<String> args : Arrays.asList(Arrays.asList("-silent", "-noSuchArgument"),
                                               Arrays.asList("-createDatabase", "-gdbName"),
                                               Arrays.asList("-createDatabase", "-gdbName", "-sid", "orcl"))) {
            try {
                handler.process(args);
                fail("accepted " + args);
            } catch (IllegalArgumentException e) {
                assertTrue(e.getMessage(), e.getMessage().startsWith("Argument not supported") || e.getMessage().startsWith("No value given"));
            }
        }
        // System.out is swapped for a buffer to capture the usage text, and the finally block
        // restores it whatever the outcome.
        PrintStream out = System.out;
        ByteArrayOutputStream usage = new ByteArrayOutputStream();
        System.setOut(new PrintStream(usage));
        try {
            // Help throws ShutdownException with status 0 instead of returning normally, so the
            // captured usage can be checked afterwards.
            handler.process(Arrays.asList("-createDatabase", "-help"));
            fail("help went on");
        } catch (Application.ShutdownException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("status 0"));
        } finally {
            System.setOut(out);
        }
        assertTrue(usage.toString().contains("-gdbName <Global database name>"));
        // The usage printed here covers only the arguments of -createDatabase.
        assertFalse("A standby is not created by -createDatabase", usage.toString().contains("-createAsStandby"));
    }

    @Test
    public void errorCodePrintsMessageWithValues() {
        // The two values fill the message's placeholders: the field name and the limit of 30.
        String message = new ValidationStatusMessage(DBCAErrorCode.DB_NAME_LENGTH_ERR, "Global database name", 30).getMessage();
        assertTrue(message, message.contains("The Global database name is longer than 30 characters."));
    }
}
