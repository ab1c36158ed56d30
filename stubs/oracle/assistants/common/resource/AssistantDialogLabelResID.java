// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.resource;

import oracle.install.commons.util.ApplicationResourceBundle;

/**
 * Labels shared by the assistants' dialogs.
 */
public class AssistantDialogLabelResID extends ApplicationResourceBundle {
    private static final Object[][] contents = {
        { "ProgressPane.revertMsg", "Do you want to revert the operation?" },
        { "OracleROml4pyConfigUI.OracleR", "Oracle R" },
        { "OracleROml4pyConfigPane.lblDescriptionR.text", "Specify the values required for Oracle R configuration of the database" },
        { "OracleROml4pyConfigPane.lblDescriptionOML.text", "Specify the values required for Oracle Machine learning for Python configuration" },
        { "OracleROml4pyConfigPane.cbxGrantAdminPriv.text", "&Grant admin priviliges to Oracle R user." },
        { "OracleROml4pyConfigPane.lblOracleRTableSpace.text", "&Tablespace for Oracle R configuration:" },
        { "OracleROml4pyConfigPane.lblOracleOMLTableSpace.text", "Tablespace for &OML4PY configuration:" },
        { "OracleROml4pyConfigPane.lblOracleRPassword.text", "Oracle R user &password:" },
        { "OracleROml4pyConfigPane.lblConfirmOracleRPassword.text", "Oracle R user confirm pa&ssword:" },
        { "OracleROml4pyConfigPane.lblOracleRUser.text", "Oracle R &user:" },
        { "OracleROml4pyConfigPane.cbxConfigureOracleR.text", "&Configure Oracle R" },
        { "OracleROml4pyConfigPane.cbxConfigureOracleOML.text", "Configure OML4P&y" },
        { "OracleROml4pyConfigPane.cbxEmbeddedPythonOML.text", "&Enable embedded Python execution" },
        { "ORACLE_R_USER_TABLESPACE", "Oracle R user tablespace" },
        { "ORACLE_R_TEMP_TABLESPACE", "Oracle R temp tablespace" },
        { "ORACLE_OML4PY_PERM_TABLESPACE", "Oracle OML4Py permanent tablespace" },
        { "ORACLE_R_USER_NAME", "Oracle R user name" }
    };

    protected Object[][] getData() {
        return contents;
    }
}
