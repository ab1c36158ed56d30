/*
 * Names the Data Guard operation types as bare constants, and the comma after the last one is
 * legal Java and adds nothing.
 */
package oracle.assistants.dbca.bean.enums;

/**
 * DBaaS DataGuard operation Types
 */
public enum DGOperationType
{
    PREPARE_FOR_STANDBY,
    CONFIGURE_STANDBY,
    SWITCHOVER,
    FAILOVER,
    REINSTATE,
    CONVERT_STANDBY,
    REGISTER_STANDBY,
    UPDATE_DG_CONFIGURATIONS,
    DEREGISTER_STANDBY,
    CONVERT_TO_STANDALONE,
    REBUILD_STANDBY,
}
