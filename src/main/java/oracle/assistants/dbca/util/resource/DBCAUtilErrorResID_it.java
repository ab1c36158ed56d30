/*
 * Supplies Italian messages for the DBCAUtilErrorCode errors, one headline plus cause and action
 * text for each code, under the same keys as the other locale files. getData returns the static
 * table, and the class holds no other data.
 */
package oracle.assistants.dbca.util.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

public class DBCAUtilErrorResID_it extends ApplicationResourceBundle
{
  /**
   * Empty because every instance serves the same static rows.
   */
  public DBCAUtilErrorResID_it()
  {
  }
  
  /**
   * Returns the shared array itself, so the fifteen rows and their order are the same on every
   * call.
   */
  public Object[][] getData()
  {
    return contents;
  }
  
  /**
   * Rows run code, cause, action for five codes. Accented letters such as the capital E in the
   * first cause row are written as Unicode escapes. The invalid-format and invalid-file codes
   * share the headline "Specificato file modello ({0}) non valido.", where {0} sits mid-sentence
   * rather than at the end, and they are told apart only by their cause and action rows.
   */
  static final Object[][] contents = 
  {
    {DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR, "Impossibile caricare il modello specificato ({0})."},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR), "\u00c8 possibile che il formato dei dati del modello specificato non sia quello previsto."},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR), "Verificare il formato del modello."},
    {DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR, "Impossibile generare il documento HTML per il modello."},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR), "Si \u00e8 verificato un errore interno durante la creazione del documento HTML."},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR), "Consultare i log o contattare il Supporto Oracle."},
    {DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR, "Impossibile generare il documento HTML per il modello."},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR), "Si \u00e8 verificato un errore interno durante la conversione del documento HTML nel formato stringa."},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR), "Consultare i log o contattare il Supporto Oracle."},
    {DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR, "Specificato file modello ({0}) non valido."},
    {ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR), "Il modello specificato non \u00e8 conforme allo schema previsto."},
    {ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR), "Verificare che il modello sia corretto dal punto di vista sintattico e semantico. In alternativa contattare il Supporto Oracle."},
    {DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR, "Specificato file modello ({0}) non valido."},
    {ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR), "Il percorso del modello specificato non \u00e8 un percorso file valido o il file modello non \u00e8 accessibile nel file system locale."},
    {ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR), "Verificare la presenza del file modello ({0}) e assicurarsi che sia accessibile."},
  };
}
