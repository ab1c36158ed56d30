/*
 * German message table for the same five template error codes. It carries message, cause and
 * action rows keyed exactly as in the default table, and getData returns it for lookup under the
 * de locale suffix.
 */
package oracle.assistants.dbca.util.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

/**
 * DBCA Utilities recommendation/resolution messages.
 *
 */
public class DBCAUtilErrorResID_de extends ApplicationResourceBundle {		

	/**
	 * Returns the static array itself, the same one on every call.
	 */
	@Override
	public Object[][] getData() {
		return contents;
	}

	static final Object[][] contents = {
		// Unable to load template error
		{ 
			DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR, 
			"Die angegebene Vorlage ({0}) konnte nicht geladen werden." 
		},
		{ 
			ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR), 
			"Die angegebenen Vorlagendaten haben m\u00F6glicherweise nicht das erwartete Format," 
		},
		{ 
			ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR), 
			"Pr\u00FCfen Sie das Format der Vorlage."
		},
		
		// Unable to create html document for template
		{
			DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR, 
			"HTML-Dokument f\u00FCr die Vorlage kann nicht generiert werden." 
		},
		{ 
			ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR), 
			"Interner Fehler beim Erstellen des HTML-Dokuments aufgetreten." 
		},
		{ 
			ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR), 
			"Weitere Einzelheiten finden Sie in den Logs. Sie k\u00F6nnen sich au\u00DFerdem an Oracle Support wenden." 
		},
		
		// Unable to convert html doc to string
		{ 
			DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR, 
			"HTML-Dokument f\u00FCr die Vorlage kann nicht generiert werden." 
		},
		{ 
			ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR), 
			"Interner Fehler beim Konvertieren des HMTL-Dokuments in das Zeichenfolgenformat." 
		},
		{ 
			ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR), 
			"Weitere Einzelheiten finden Sie in den Logs. Sie k\u00F6nnen sich au\u00DFerdem an Oracle Support wenden." 
		},
		
		// invalid template format
		{ 
			DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR, 
			"Ung\u00FCltige Vorlagendatei angegeben ({0})." 
		},
		{ 
			ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR), 
			"Die angegebene Vorlage ist mit dem angegebenen Schema nicht konform." 
		},
		{ 
			ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR), 
			"Pr\u00FCfen Sie, ob die Vorlage syntaktisch und semantisch korrekt ist. Gegebenenfalls wenden Sie sich an Oracle Support Services." 
		}, 
		
		// invalid template file
		{
			DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR, 
			"Ung\u00FCltige Vorlagendatei angegeben ({0})." 
		},
		{
			ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR), 
			"Der angegebene Vorlagenpfad ist kein g\u00FCltiger Dateipfad, oder die Vorlagendatei ist im lokalen Dateisystem nicht zug\u00E4nglich." 
		},
		{
			ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR), 
			"Stellen Sie sicher, dass die Vorlagendatei ({0}) vorhanden und zug\u00E4nglich ist." 
		}
	};
}
