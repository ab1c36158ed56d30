package oracle.assistants.dbca.bean.enums;

/**
 * DBaaS Software Type
 *
 */
public enum SoftwareType
{
    /**
     * These constants carry no extra value, only their name and ordinal.
     */
    DB,GI;
}
