/*
 * Supplies Spanish messages for the DBCAUtilErrorCode errors, using the same fifteen keys as the
 * other locale files. Each code has a headline message plus cause and action texts, and getData
 * returns the whole static table, the class's only data.
 */
package oracle.assistants.dbca.util.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

public class DBCAUtilErrorResID_es extends ApplicationResourceBundle
{
  /**
   * Nothing to initialise; all instances read the one static table.
   */
  public DBCAUtilErrorResID_es()
  {
  }
  
  /**
   * Returns the static array itself rather than a copy, so every call sees the same fifteen rows.
   */
  public Object[][] getData()
  {
    return contents;
  }
  
  /**
   * Rows go code, cause, action for each of five codes. Accented letters are written as Unicode
   * escapes, so the file holds only ASCII characters. INVALID_TEMPLATE_FORMAT_ERR and
   * INVALID_TEMPLATE_FILE_ERR share one headline, "Archivo de plantilla especificado no válido
   * ({0}).", and only their cause and action rows differ. {0} appears in the same four rows as in
   * the other locales.
   */
  static final Object[][] contents = 
  {
    {DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR, "No se ha podido cargar la plantilla especificada ({0})."},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR), "Es posible que los datos de la plantilla especificada no tengan el formato esperado."},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR), "Compruebe el formato de la plantilla."},
    {DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR, "No se ha podido generar el documento html para la plantilla."},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR), "Se ha producido un error interno al crear el documento html."},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR), "Consulte los logs o p\u00f3ngase en contacto con los Servicios de Soporte Oracle."},
    {DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR, "No se ha podido generar el documento html para la plantilla."},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR), "Se ha producido un error interno al convertir el documento html a un formato de cadena."},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR), "Consulte los logs o p\u00f3ngase en contacto con los Servicios de Soporte Oracle."},
    {DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR, "Archivo de plantilla especificado no v\u00e1lido ({0})."},
    {ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR), "La plantilla proporcionada no es compatible con el esquema esperado."},
    {ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR), "Compruebe que la plantilla sea correcta sint\u00e1ctica y sem\u00e1nticamente. Tambi\u00e9n puede ponerse en contacto con los Servicios de Soporte Oracle."},
    {DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR, "Archivo de plantilla especificado no v\u00e1lido ({0})."},
    {ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR), "La ruta de la plantilla proporcionada no es una ruta de archivo v\u00e1lida o no se puede acceder al archivo de plantilla en el sistema de archivos local."},
    {ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR), "Compruebe la existencia del archivo de plantilla ({0}) y aseg\u00farese de que es accesible."},
  };
}
