/*
 * Supplies the default message table for template-handling errors. Each of five error codes has
 * three rows: the message itself, plus cause and action texts keyed through ResourceKey.cause and
 * ResourceKey.action. getData hands the whole table to the ApplicationResourceBundle base for
 * lookup.
 */
package oracle.assistants.dbca.util.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

/**
 * DBCA Utilities recommendation/resolution messages.
 *
 */
public class DBCAUtilErrorResID extends ApplicationResourceBundle {		

	/**
	 * Returns the static table itself, not a copy, so every call sees the same array.
	 */
	@Override
	public Object[][] getData() {
		return contents;
	}

	/**
	 * Each row pairs a key with its text, and {0} is filled from the first argument given with the
	 * message, which the texts place after the template mention. Some codes share one message
	 * text, such as the two HTML errors or the two invalid-template errors, and are told apart
	 * only by their cause and action rows. The locale tables repeat these keys in the same order,
	 * so a code added here needs matching rows there to be translated.
	 */
	static final Object[][] contents = {
		// Unable to load template error
		{ 
			DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR, 
			"Unable to load the specified template ({0})." 
		},
		{ 
			ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR), 
			"The specified template data might not be in the expected format." 
		},
		{ 
			ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR), 
			"Verify the format of the template."
		},
		
		// Unable to create html document for template
		{
			DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR, 
			"Unable to generate html document for the template." 
		},
		{ 
			ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR), 
			"Internal error occurred while creating html document." 
		},
		{ 
			ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR), 
			"Refer to the logs or contact Oracle Support Services." 
		},
		
		// Unable to convert html doc to string
		{ 
			DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR, 
			"Unable to generate html document for the template." 
		},
		{ 
			ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR), 
			"Internal error occurred while converting html document to string format." 
		},
		{ 
			ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR), 
			"Refer to the logs or contact Oracle Support Services." 
		},
		
		// invalid template format
		{ 
			DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR, 
			"Invalid template file specified ({0})." 
		},
		{ 
			ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR), 
			"The given template is not compliant to the expected schema." 
		},
		{ 
			ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR), 
			"Verify the correctness of the template syntactically and semantically. Alternatively contact Oracle Support Services." 
		}, 
		
		// invalid template file
		{
			DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR, 
			"Invalid template file specified ({0})." 
		},
		{
			ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR), 
			"The given template path is not a valid file path or the template file is not accessible in the local file system." 
		},
		{
			ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR), 
			"Verify the presence of the template file ({0}) and ensure it is accessible." 
		}
	};
}
