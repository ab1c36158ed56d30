package oracle.assistants.dbca.bean.enums;

/**
 * How a new template is built: from another template, or from a database (with its data files
 * as a clone template, or its structure only).
 */
public enum TemplateCreationType
{
    CREATE_TEMPLATE_FROM_TEMPLATE,
    CREATE_TEMPLATE_FROM_DB,
    CREATE_CLONE_TEMPLATE_FROM_DB,
    CREATE_STRUCT_ONLY_TEMPLATE_FROM_DB;
}
