package oracle.assistants.dbca.driver;

import oracle.assistants.dbca.bean.DBConfigToolSettings;

/**
 * Maps the settings beans of one database operation onto the backend Host before the jobs run.
 */
public interface BeanMapper
{
    void mapBeans(DBConfigToolSettings dbConfigToolSettings);
}
