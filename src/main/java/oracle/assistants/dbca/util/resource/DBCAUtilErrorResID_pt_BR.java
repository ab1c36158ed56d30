/*
 * Provides the Brazilian Portuguese text for five template error codes. Each error contributes
 * three consecutive rows: the headline message keyed by the code, a cause keyed by
 * ResourceKey.cause(code), and an action keyed by ResourceKey.action(code). The class only carries
 * data, and getData hands the table out.
 */
package oracle.assistants.dbca.util.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

public class DBCAUtilErrorResID_pt_BR extends ApplicationResourceBundle {

  /**
   * The constructor is empty because the class keeps no per-instance state.
   */
  public DBCAUtilErrorResID_pt_BR() {
  }
  @Override
public Object[][] getData() {
	// No copy is made here, so every call returns the same static array.
	return contents;
}
  
  /**
   * Messages that contain {0} expect one argument: the load error and both invalid-template errors
   * use it, while the two HTML errors take none. Both HTML codes repeat one headline saying the
   * html document for the template cannot be generated. They differ only in their cause, which is
   * a failure while creating the document versus a failure while converting it to a string.
   */
  static final Object[][] contents = {
	{DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR, "Não é possível carregar o modelo especificado ({0})."},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR),
     "Os dados do modelo especificado podem não estar no formato esperado."},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR),
     "Verifique o formato do modelo."},
	  
	{DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR, "Não é possível gerar o documento html para o modelo."},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR),
     "Ocorreu um erro inesperado durante a criação do documento html."},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR),
     "Consulte os logs ou entre em contato com o Suporte Técnico Oracle."},
	  
	{DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR, "Não é possível gerar o documento html para o modelo."},
    {ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR),
     "Erro interno ao converter o documento html para o formato de string."},
    {ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR),
     "Consulte os logs ou entre em contato com o Suporte Técnico Oracle."},
	  
	{DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR, "Arquivo de modelo inválido especificado ({0})."},
    {ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR),
     "O modelo fornecido não é compatível com o esquema esperado."},
    {ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR),
     "Verifique a correção dos modelos em termos de sintática e semântica. Como alternativa, entre em contato com os Serviços de Suporte da Oracle."},
	  
	{DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR, "Arquivo de modelo inválido especificado ({0})."},
    {ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR),
     "O caminho de modelo fornecido não é um caminho de arquivo válido ou o arquivo de modelo não está acessível no sistema de arquivos local."},
    {ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR),
     "Verifique a presença do arquivo de modelo ({0}) e certifique-se de que esteja acessível."},

  };
}
