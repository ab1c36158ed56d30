/*
 * Supplies French messages for the DBCAUtilErrorCode errors as a static table of key and message
 * pairs, keyed the same way as the other locale files. For each code there is a headline, a cause
 * and an action, and getData returns the whole table.
 */
package oracle.assistants.dbca.util.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

public class DBCAUtilErrorResID_fr extends ApplicationResourceBundle
{
  /**
   * There is no per-instance state; the table is static and shared.
   */
  public DBCAUtilErrorResID_fr()
  {
  }
  
  /**
   * Gives back the static array directly, without copying, so callers all read the same rows.
   */
  public Object[][] getData()
  {
    return contents;
  }
  
  /**
   * Fifteen rows, three for each of five codes, with accents written as Unicode escapes. In the
   * last row the apostrophe of "qu'il" is doubled. Under MessageFormat quoting, a doubled
   * apostrophe prints as one, while a single one starts a quoted run. That row also carries {0},
   * the template file named in the message.
   */
  static final Object[][] contents = 
  {
    {DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR, "Impossible de charger le mod\u00e8le indiqu\u00e9 ({0})."},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR), "Les donn\u00e9es de mod\u00e8le indiqu\u00e9es peuvent ne pas \u00eatre au format attendu."},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR), "V\u00e9rifiez le format du mod\u00e8le."},
    {DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR, "Impossible de g\u00e9n\u00e9rer le document HTML pour le mod\u00e8le."},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR), "Erreur interne lors de la cr\u00e9ation du document HTML."},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR), "Reportez-vous aux journaux ou contactez Oracle Support Services."},
    {DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR, "Impossible de g\u00e9n\u00e9rer le document HTML pour le mod\u00e8le."},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR), "Erreur interne lors de la conversion du document HTML au format de cha\u00eene."},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR), "Reportez-vous aux journaux ou contactez Oracle Support Services."},
    {DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR, "Fichier de mod\u00e8le non valide indiqu\u00e9 ({0})."},
    {ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR), "Le mod\u00e8le fourni n'est pas conforme au sch\u00e9ma attendu."},
    {ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR), "V\u00e9rifiez que le mod\u00e8le est correct du point de vue syntaxique et s\u00e9mantique. Vous pouvez \u00e9galement contacter Oracle Support Services."},
    {DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR, "Fichier de mod\u00e8le non valide indiqu\u00e9 ({0})."},
    {ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR), "Le chemin de mod\u00e8le fourni n'est pas un chemin de fichier valide ou n'est pas accessible dans le syst\u00e8me de fichiers local."},
    {ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR), "V\u00e9rifiez que le fichier de mod\u00e8le ({0}) est pr\u00e9sent et qu''il est accessible."},
  };
}
