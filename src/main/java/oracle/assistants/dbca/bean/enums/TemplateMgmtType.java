package oracle.assistants.dbca.bean.enums;

/**
 * Template management operations.
 */
public enum TemplateMgmtType
{
    CREATE_TEMPLATE,
    DELETE_TEMPLATE;
}
