// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.util;

/**
 * Names shared by the assistant base classes.
 */
public interface AssistantBaseConstants {
    String ASSISTANT_BASE_LABEL_RESOURCE = "oracle.assistants.common.resource.StringResourceBundle";
}
