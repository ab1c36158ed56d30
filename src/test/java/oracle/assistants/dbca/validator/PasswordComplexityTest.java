/*
 * Drives two validators over a flow context built from a silent command line: start runs the
 * program's startup with the arguments and then the start action on a new context, and validate
 * runs the creation mode validator and returns its messages. find scans messages for the first one
 * whose error info carries a given code, returning null when none does, so the tests can assert
 * both that a message appears and that it does not. The tests vary the SYS or vault password and
 * the complexity preference, set through a command-line argument or directly on the preference
 * bean, and check the level of the message that results.
 */
package oracle.assistants.dbca.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.DataVaultSettings;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.dbca.TestHomes;
import oracle.assistants.dbca.action.DBCAStartAction;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.driver.DBConfigurator;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.exception.ErrorCode;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The password complexity rule, as the preference the command line sets reaches the validators:
 * enforced, a password that breaks it is refused; not enforced, it is only warned of.
 */
public class PasswordComplexityTest {

    /**
     * Created before makeHome and removed after the last test.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void makeHome() throws Exception {
        // One home for the class; every start call in the tests runs against it.
        TestHomes.makeCurrent(new File(folder.getRoot(), "home"));
    }

    /**
     * The flow context of a silent creation started with the extra arguments, in the typical mode
     * of the wizard, whose validator checks the SYS password. The name is too long, so the silent
     * walk stops before anything is created.
     */
    private static FlowContext start(String sysPassword, String... extra) {
        // A mutable list, so the extra arguments can be appended after the fixed ones.
        List<String> args = new ArrayList<String>(Arrays.asList("-silent", "-createDatabase", "-templateName",
            "General_Purpose.dbc", "-gdbName", "passwordcomplexitypasswordcomplexity", "-sysPassword", sysPassword));
        args.addAll(Arrays.asList(extra));
        // Startup runs first; only then is the start action run on a new context, so each call to
        // start gets beans of its own run.
        DBConfigurator.startup(args, null, null, null);
        FlowContext context = new FlowContext();
        new DBCAStartAction().execute(context);
        context.getBean(DBConfigToolSettings.class).setAdvancedDBCreateMode(false);
        return context;
    }

    private static StatusMessages<ValidationStatusMessage> validate(FlowContext context) throws Exception {
        // A new validator on each call, so messages of an earlier validation never mix into the
        // result.
        DBCreationModeValidator validator = new DBCreationModeValidator();
        validator.validate(context);
        return validator.getValidationStatusMessages();
    }

    private static ValidationStatusMessage find(StatusMessages<ValidationStatusMessage> messages, ErrorCode code) {
        for (ValidationStatusMessage message : messages) {
            // Messages without error info are passed over; codes are compared with ==, so the
            // caller must pass the same constant the validator used.
            if (message.getErrorInfo() != null && message.getErrorInfo().getErrorCode() == code) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void enforcedRuleRefusesAWeakPasswordElseWarns() throws Exception {
        // A weak password with the check not skipped: the complexity error is expected at SEVERE,
        // and if find returned null, getLevel would throw instead of failing the assertion.
        FlowContext enforced = start("welcome1", "-skipPasswordComplexityCheck", "false");
        ValidationStatusMessage refused = find(validate(enforced), AssistantErrorCode.PASSWORD_COMPLEXITY_ERR);
        assertEquals(Level.SEVERE, refused.getLevel());

        // The same context is validated again with only the SYS password changed to one that meets
        // the rule, so neither the error nor the weak-password warning may appear.
        enforced.getBean(DBConfigSettings.class).getDbSettings().setPassword(PasswordType.SYS_PASSWORD, "Welcome_123");
        StatusMessages<ValidationStatusMessage> strong = validate(enforced);
        assertEquals(null, find(strong, AssistantErrorCode.PASSWORD_COMPLEXITY_ERR));
        assertEquals(null, find(strong, AssistantErrorCode.PASSWORD_NOT_STANDARD_WARN));

        // Without the argument, the test expects the preference left by startup to skip
        // enforcement, turning the same weak password into a WARNING instead of an error.
        StatusMessages<ValidationStatusMessage> skipped = validate(start("welcome1"));
        assertEquals(null, find(skipped, AssistantErrorCode.PASSWORD_COMPLEXITY_ERR));
        assertEquals(Level.WARNING, find(skipped, AssistantErrorCode.PASSWORD_NOT_STANDARD_WARN).getLevel());
    }

    @Test
    public void vaultPasswordGetsTheVaultWarningUnlessEnforced() throws Exception {
        // A SYS password that meets the rule, so any complexity message below comes from the vault
        // password alone.
        FlowContext context = start("Welcome_123");
        DBSettings dbSettings = context.getBean(DBConfigSettings.class).getDbSettings();
        DataVaultSettings vault = (DataVaultSettings) dbSettings.getDbOptionMap().get(DBOptionType.DV);
        // The vault option is switched on and given an owner so that the validator checks the
        // vault user's password.
        vault.setConfigureOption(true);
        vault.setDvOwner("C##VAULTOWNER");
        dbSettings.setPassword(PasswordType.DV_USER_PASSWORD, "vault1pw");
        DVOLSConfigSelectionValidator validator = new DVOLSConfigSelectionValidator();
        validator.validate(context);
        // Not enforced, so the weak vault password yields only the vault warning, and the
        // aggregate level of all messages is WARNING.
        assertTrue(find(validator.getValidationStatusMessages(), DBCAErrorCode.DV_PASSWORD_COMPLEXITY_WARN) != null);
        assertEquals(Level.WARNING, validator.getValidationStatusMessages().getAggregateLevel());

        // Enforcement is switched on through the preference bean rather than the command line, and
        // the same validator runs again; the assertions rely on its messages now holding the
        // general complexity error and no longer the vault warning.
        context.getBean(DBConfigSettings.class).getConfigPreferenceSettings().setSkipEnforcePasswordComplexityCheck(false);
        validator.validate(context);
        assertFalse(find(validator.getValidationStatusMessages(), DBCAErrorCode.DV_PASSWORD_COMPLEXITY_WARN) != null);
        assertTrue(find(validator.getValidationStatusMessages(), AssistantErrorCode.PASSWORD_COMPLEXITY_ERR) != null);
    }
}
