package oracle.assistants.dbca.bean.enums;

/**
 * StandbyDG service Type
 *
 */
public enum StandbyDGType
{
    /**
     * These constants carry no extra value, only their name and ordinal.
     */
    DG,
    ADG;
}
