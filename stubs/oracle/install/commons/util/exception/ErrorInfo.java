// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.exception;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.install.commons.util.Resource;
import oracle.install.commons.util.ResourceKey;
import oracle.install.commons.util.exception.annotation.ErrorCodeCategory;
import oracle.install.commons.util.exception.annotation.ErrorCodeDef;
import oracle.install.commons.util.message.Content;

/**
 * An error code with its message arguments. The text comes from the resource bundle named in the
 * code's ErrorCodeCategory, keyed by the code itself and by its cause and action keys; the id is
 * the category type and the code's number, such as DBT-10001.
 */
public class ErrorInfo {

    private static final Logger logger = Logger.getLogger(ErrorInfo.class.getName());

    private final ErrorCode errorCode;
    private Object[] messageArgs;
    private Severity severity;
    private Content extraDetails;

    protected ErrorInfo(ErrorCode errorCode, Severity severity, Object... messageArgs) {
        this.errorCode = errorCode;
        this.messageArgs = messageArgs == null ? new Object[0] : messageArgs;
        this.severity = severity != null ? severity : definitionOf(errorCode) != null
            ? definitionOf(errorCode).severity() : Severity.FATAL;
    }

    public static ErrorInfo getInstance(ErrorCode errorCode, Object... messageArgs) {
        return new ErrorInfo(errorCode, null, messageArgs);
    }

    public static ErrorInfo getInstance(ErrorCode errorCode, Severity severity, Object... messageArgs) {
        return new ErrorInfo(errorCode, severity, messageArgs);
    }

    private static ErrorCodeDef definitionOf(ErrorCode code) {
        if (code instanceof Enum) {
            try {
                return ((Enum<?>) code).getDeclaringClass().getField(((Enum<?>) code).name())
                    .getAnnotation(ErrorCodeDef.class);
            } catch (NoSuchFieldException e) {
                return null;
            }
        }
        return null;
    }

    private static ErrorCodeCategory categoryOf(ErrorCode code) {
        Class<?> type = code instanceof Enum ? ((Enum<?>) code).getDeclaringClass() : code.getClass();
        return type.getAnnotation(ErrorCodeCategory.class);
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public Object[] getMessageArgs() {
        return messageArgs;
    }

    public void setMessageArgs(Object[] messageArgs) {
        this.messageArgs = messageArgs == null ? new Object[0] : messageArgs;
    }

    public Severity getSeverity() {
        return severity;
    }

    public Content getExtraDetails() {
        return extraDetails;
    }

    public void setExtraDetails(Content extraDetails) {
        this.extraDetails = extraDetails;
    }

    /** TYPE-ID, such as DBT-10001; the constant's name when the code carries no definition. */
    public String getId() {
        ErrorCodeDef def = definitionOf(errorCode);
        ErrorCodeCategory category = categoryOf(errorCode);
        if (def == null) {
            return String.valueOf(errorCode);
        }
        return category == null ? def.id() : category.type() + "-" + def.id();
    }

    private String lookup(String key, String defaultValue, Object... args) {
        ErrorCodeCategory category = categoryOf(errorCode);
        if (category == null) {
            return Resource.format(defaultValue, args);
        }
        try {
            return new Resource(category.resourceBundle()).getString(key, defaultValue, args);
        } catch (IllegalArgumentException e) {
            logger.log(Level.WARNING, "Cannot format message " + key, e);
            return defaultValue;
        }
    }

    public String getMessage() {
        return lookup(ResourceKey.value(errorCode), String.valueOf(errorCode), messageArgs);
    }

    /** The cause text, or null when the bundle holds none. */
    public String getCause() {
        return lookup(ResourceKey.cause(errorCode), null, messageArgs);
    }

    /** The action text, or null when the bundle holds none. */
    public String getAction() {
        return lookup(ResourceKey.action(errorCode), null, messageArgs);
    }

    @Override
    public String toString() {
        return "[" + getId() + "] " + getMessage();
    }
}
