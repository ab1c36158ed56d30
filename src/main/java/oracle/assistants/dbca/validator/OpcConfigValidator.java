/*
 * Checks the OPC settings held inside the flow's RMAN settings. A config file path must be given
 * and must exist, and a library path must be given and must contain the file expected for the
 * current operation. validate reads the settings beans from FlowContext, clears the errorMessages
 * field and refills it; getValidationStatusMessages then returns that field. If the RMAN or OPC
 * settings are absent, no message is produced. An empty value and a missing file are reported with
 * different error codes.
 */
package oracle.assistants.dbca.validator;

import java.io.File;
import java.util.logging.Logger;

import oracle.assistants.common.base.resource.AssistantBaseErrorCode;
import oracle.assistants.common.bean.OpcConfigSettings;
import oracle.assistants.common.bean.RmanConfigSettings;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.bean.enums.TemplateMgmtType;
import oracle.assistants.dbca.resource.StringResourceBundle;
import oracle.install.commons.flow.FlowContext;
import oracle.install.commons.flow.validation.CompositeValidator;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;

/**
 * OpcConfigValidator is used to validate the opc config template and location
 * parameters
 *
 */
public class OpcConfigValidator implements CompositeValidator {

    private static Logger logger =
        Logger.getLogger(OpcConfigValidator.class.getName());
    /**
     * Holds the findings of the latest validate call and is returned as-is by
     * getValidationStatusMessages.
     */
    private StatusMessages<ValidationStatusMessage> errorMessages =
        new StatusMessages();

    /**
     * Supplies the field labels named in empty-value messages, with the second argument of
     * getString as the fallback text.
     */
    private static Resource resourceBundle =
        Application.getInstance().getResource(StringResourceBundle.class.getName());

    @Override
    public void validate(FlowContext flowContext) throws ValidationException {
        logger.info("In OpcConfigValidator Class");
        errorMessages.clear();

        // The tool and template settings are read only to choose which library file name is
        // checked further down.
        DBConfigToolSettings dbConfigToolSettings =
            flowContext.getBean(DBConfigToolSettings.class);
        DBConfigSettings dbConfigSettings =
            flowContext.getBean(DBConfigSettings.class);
        RmanConfigSettings rmanConfigSettings =
            dbConfigSettings.getRmanConfigSettings();
        TemplateConfigSettings templateConfigSettings =
            flowContext.getBean(TemplateConfigSettings.class);

        if (rmanConfigSettings != null) {
            OpcConfigSettings opcConfigSettings =
                rmanConfigSettings.getOpcConfigSettings();
            if (opcConfigSettings != null) {


                String opcConfigFileLoc =
                    opcConfigSettings.getOpcConfigFile();
                String opcConfiglabel =
                    resourceBundle.getString("OPC_CONFIG_FILE_LOC", "OPC config file location*");

                // A null or empty path gives EMPTY_OR_NULL_VALUE_ERR naming the field label. A
                // non-empty path that does not exist gives FILE_NOT_FOUND_ERR naming the path.
                if (opcConfigFileLoc != null &&
                    !opcConfigFileLoc.isEmpty()) {

                    File file = new File(opcConfigFileLoc);
                    // File.exists is also true for a directory, so a directory path passes this
                    // check.
                    if (!file.exists())
                        errorMessages.add(new ValidationStatusMessage(AssistantBaseErrorCode.FILE_NOT_FOUND_ERR,
                                                                      new Object[] { opcConfigFileLoc }));


                } else {
                    errorMessages.add(new ValidationStatusMessage(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR,
                                                                  new Object[] { opcConfiglabel }));
                }

                String libPath =
                    rmanConfigSettings.getLibraryPath();
                String libPathlabel =
                    resourceBundle.getString("LIBRARY_PATH_LOC", "Library path location*");


                // libPath is treated as a directory, and the file name is joined onto it. Deleting
                // a template under template management checks odbsrmt.py; every other case checks
                // libopc.so. For example, "/opt/lib" when deleting a template becomes
                // "/opt/lib/odbsrmt.py" with a "/" separator. Because of the short-circuit &&,
                // templateConfigSettings is read only for MANAGE_TEMPLATE.
                if (libPath != null && !libPath.isEmpty()) {
                    if (dbConfigToolSettings.getDBOperationType() ==
                        DBOperationType.MANAGE_TEMPLATE && templateConfigSettings.getTemplateMgmtType() == TemplateMgmtType.DELETE_TEMPLATE) {
                        libPath = libPath + File.separator + "odbsrmt.py";
                    }
                    else {
                        libPath = libPath + File.separator + "libopc.so";
                    }
                    File libFile = new File(libPath);
                    // The message names the full joined path rather than the directory alone.
                    if (!libFile.exists())
                        errorMessages.add(new ValidationStatusMessage(AssistantBaseErrorCode.FILE_NOT_FOUND_ERR,
                                                                      new Object[] { libPath }));
                } else {
                    // As with the config file, an empty library path is reported by its label
                    // rather than by any path.
                    errorMessages.add(new ValidationStatusMessage(AssistantErrorCode.EMPTY_OR_NULL_VALUE_ERR,
                                                                  new Object[] { libPathlabel }));
                }
            }
        }
    }

    @Override
    public StatusMessages<ValidationStatusMessage> getValidationStatusMessages() {
        return errorMessages;
    }
}
