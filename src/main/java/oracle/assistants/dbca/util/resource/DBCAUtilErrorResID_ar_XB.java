/*
 * Holds the same five error codes and fifteen message, cause and action rows as the default table.
 * Each text is the English wording in square brackets, surrounded by Unicode bidirectional control
 * characters, so the characters are laid out in reversed, right-to-left order. The bundle is tied
 * to the ar_XB locale through its name suffix.
 */
package oracle.assistants.dbca.util.resource;

import oracle.install.commons.util.ApplicationResourceBundle;
import oracle.install.commons.util.ResourceKey;

/**
 * DBCA Utilities recommendation/resolution messages.
 *
 */
public class DBCAUtilErrorResID_ar_XB extends ApplicationResourceBundle {		

	/**
	 * Returns this class's own table rather than the default one, and the same static array on
	 * every call.
	 */
	@Override
	public Object[][] getData() {
		return contents;
	}

	/**
	 * Each text opens with U+200F (right-to-left mark) and U+202E (right-to-left override) and
	 * closes with U+202C (pop directional formatting) and another U+200F, so the override ends
	 * before the closing bracket. The {0} placeholders sit inside the override, so a substituted
	 * value is reversed along with the rest. Keys and order match the default table row for row,
	 * so any row added there needs a counterpart here with the same wrapping.
	 */
	static final Object[][] contents = {
		// Unable to load template error
		{ 
			DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR, 
			"[\u200f\u202eUnable to load the specified template ({0}).\u202c\u200f]" 
		},
		{ 
			ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR), 
			"[\u200f\u202eThe specified template data might not be in the expected format.\u202c\u200f]" 
		},
		{ 
			ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_LOAD_TEMPLATE_ERR), 
			"[\u200f\u202eVerify the format of the template.\u202c\u200f]"
		},
		
		// Unable to create html document for template
		{
			DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR, 
			"[\u200f\u202eUnable to generate html document for the template.\u202c\u200f]" 
		},
		{ 
			ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR), 
			"[\u200f\u202eInternal error occurred while creating html document.\u202c\u200f]" 
		},
		{ 
			ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CREATE_HTML_DOCUMENT_ERR), 
			"[\u200f\u202eRefer to the logs or contact Oracle Support Services.\u202c\u200f]" 
		},
		
		// Unable to convert html doc to string
		{ 
			DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR, 
			"[\u200f\u202eUnable to generate html document for the template.\u202c\u200f]" 
		},
		{ 
			ResourceKey.cause(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR), 
			"[\u200f\u202eInternal error occurred while converting html document to string format.\u202c\u200f]" 
		},
		{ 
			ResourceKey.action(DBCAUtilErrorCode.UNABLE_TO_CONVERT_HTML_DOC_TO_TEXT_FORMAT_ERR), 
			"[\u200f\u202eRefer to the logs or contact Oracle Support Services.\u202c\u200f]" 
		},
		
		// invalid template format
		{ 
			DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR, 
			"[\u200f\u202eInvalid template file specified ({0}).\u202c\u200f]" 
		},
		{ 
			ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR), 
			"[\u200f\u202eThe given template is not compliant to the expected schema.\u202c\u200f]" 
		},
		{ 
			ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FORMAT_ERR), 
			"[\u200f\u202eVerify the correctness of the template syntactically and semantically. Alternatively contact Oracle Support Services.\u202c\u200f]" 
		}, 
		
		// invalid template file
		{
			DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR, 
			"[\u200f\u202eInvalid template file specified ({0}).\u202c\u200f]" 
		},
		{
			ResourceKey.cause(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR), 
			"[\u200f\u202eThe given template path is not a valid file path or the template file is not accessible in the local file system.\u202c\u200f]" 
		},
		{
			ResourceKey.action(DBCAUtilErrorCode.INVALID_TEMPLATE_FILE_ERR), 
			"[\u200f\u202eVerify the presence of the template file ({0}) and ensure it is accessible.\u202c\u200f]" 
		}
	};
}
