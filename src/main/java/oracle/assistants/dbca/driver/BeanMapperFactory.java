/*
 * Chooses the bean mapper for a database operation type, building a new mapper on each call for
 * the eight operations it handles.
 */
package oracle.assistants.dbca.driver;

import oracle.assistants.dbca.bean.enums.DBOperationType;

/**
 * Gives the bean mapper of a database operation; operations that need no mapping get null.
 */
public class BeanMapperFactory
{
    private BeanMapperFactory() {
    }

    public static BeanMapper getBeanMapper(DBOperationType operationType) {
        // The null check is needed because a switch on a null enum throws NullPointerException.
        if (operationType == null) {
            return null;
        }
        switch (operationType) {
        case CREATE_DB:
            return new DBCreationBeanMapper();
        case CONFIGURE_DATABASE:
            return new DBConfigurationBeanMapper();
        case DELETE_DATABASE:
            return new DBDeletionBeanMapper();
        case MANAGE_INSTANCE:
            return new InstanceMgmtBeanMapper();
        case MANAGE_TEMPLATE:
            return new TemplateMgmtBeanMapper();
        case MANAGE_PDB:
            return new PDBMgmtBeanMapper();
        case DUPLICATE_DB:
            return new DuplicateDBBeanMapper();
        case RENAME_DB:
            return new RenameDatabaseBeanMapper();
        // Any other operation type, like a null one, yields null, so callers must check the result
        // before calling mapBeans.
        default:
            return null;
        }
    }
}
