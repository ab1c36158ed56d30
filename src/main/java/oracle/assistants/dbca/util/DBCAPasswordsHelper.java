/*
 * Fills in missing credentials in the configuration assistant's settings beans, one static method
 * per password kind, before later steps use them. Each method reads one slot from the DBSettings
 * reached through DBConfigToolSettings, or from the source-database DBSettings for remote and
 * source cases. Only when that slot is missing does it generate a random value, reuse another
 * stored value, or ask the user through the shared PasswordHelper instance. Two flags from the
 * CommandLineArgumentHandler singleton steer this: "autoGeneratePasswords" replaces prompting for
 * five administrative accounts, and "ouiInternal" hands the raw resource key to the prompt instead
 * of localized text. Most methods treat only null as missing, while the RMAN, SYSDBA-credential,
 * source and remote methods also treat an empty string as missing. Prompt failures are logged and
 * swallowed, so callers must inspect the settings afterwards.
 */
package oracle.assistants.dbca.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DatabaseRole;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.WindowsSecurityInfo;
import oracle.assistants.common.util.PasswordHelper;
import oracle.assistants.dbca.action.DBCredentialsAction;
import oracle.assistants.dbca.bean.ConfigPreferenceSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.SnapshotDBSettings;
import oracle.assistants.dbca.bean.enums.DBOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.resource.StringResourceBundle;
import oracle.install.commons.base.util.PlatformInfo;
import oracle.install.commons.base.util.cli.CommandLineArgumentHandler;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.exception.ExceptionManager;

public class DBCAPasswordsHelper {
	
	/**
	 * Log records go to the logger named after DBCredentialsAction, not after this class, so the
	 * log configuration for that name decides what this helper's INFO, WARNING and SEVERE messages
	 * show.
	 */
	private final static Logger logger = Logger.getLogger(DBCredentialsAction.class.getName());

	/*
	 * SYS Password
	 */
	public static void checkAndPromptSysPassword(DBConfigToolSettings dbConfigToolSettings) {
		// Every method starts by resolving the settings chain DBConfigToolSettings to
		// DBConfigSettings to DBSettings, so a null link anywhere in that chain fails before any
		// prompt is shown.
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();	
		// When "ouiInternal" was passed, promptMsg below keeps the bare key SYS_PASSWORD_PROMPT
		// and no resource bundle is loaded; otherwise the key is swapped for localized text.
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		// Only null sends control into the fill-in path; a value already set, even an empty
		// string, is left as it is and nothing is generated or prompted.
		String sysPasswd = dbSettings.getPassword(PasswordType.SYS_PASSWORD);
        if (sysPasswd == null) {
            // With "autoGeneratePasswords" the user is never asked for SYS; a random password from
            // PasswordHelper is used instead, and no prompt fallback exists if generation fails.
            if(CommandLineArgumentHandler.getInstance().isArgumentPassed("autoGeneratePasswords")){
                try {
                	sysPasswd = PasswordHelper.getRandomPassword();
                } catch (AssistantException e) {
                  // A generation failure is reported through ExceptionManager as
                  // COULD_NOT_GENERATE_RANDOM_PASSWORD_ERR with "SYS" as the message argument, and
                  // then the application is shut down.
                  ExceptionManager.advise
                      (new ValidationStatusMessage
                           (DBCAErrorCode.COULD_NOT_GENERATE_RANDOM_PASSWORD_ERR, new Object[] {"SYS"}));
                  // If shutdown returns control here, sysPasswd is still null, so the guarded
                  // store at the end of the method is skipped and the slot stays empty.
                  Application.getInstance().shutdown();
                }
            } else {
                try {
                	String promptMsg = "SYS_PASSWORD_PROMPT";
                	if(!isOUIInternal) {
                		Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
                		// The localized text comes from the DBCAConstants.STRING_RESOURCE bundle
                		// under the same key used in internal mode, with the English sentence
                		// supplied as the second argument for that key.
                		promptMsg=resource.getString("SYS_PASSWORD_PROMPT", "Enter SYS user password*: ");
                	}
                	// The second argument, "sysPassword", is a fixed identifier for this password
                	// that is passed to PasswordHelper together with the message.
                	sysPasswd = passwdHelper.promptForPassword(promptMsg, "sysPassword");
                } catch (AssistantException e) {
                	// A prompt failure is logged at SEVERE and not rethrown, so the method returns
                	// normally with the SYS slot still null.
                	logger.log(Level.SEVERE, "Could not prompt for SYS password", e);
                }
            }
            // Storing only a non-null result means neither a failed generation nor a failed prompt
            // ever writes null into the slot.
            if (sysPasswd != null) {          
                dbSettings.setPassword(PasswordType.SYS_PASSWORD, sysPasswd);
            }
        }
    }
	
	/*
	 * SYSTEM Password
	 */
	public static void checkAndPromptSystemPassword(DBConfigToolSettings dbConfigToolSettings) {
		// Same generate-or-prompt flow as the SYS method, applied to SYSTEM_PASSWORD with the
		// prompt identifier "systemPassword"; only a null slot is filled.
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();	
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		String systemPasswd = dbSettings.getPassword(PasswordType.SYSTEM_PASSWORD);
		if (systemPasswd == null) {
			// With "autoGeneratePasswords", SYSTEM gets its own random value, generated
			// independently of the SYS value.
			if (CommandLineArgumentHandler.getInstance().isArgumentPassed("autoGeneratePasswords")) {
				try {
					systemPasswd = PasswordHelper.getRandomPassword();
				} catch (AssistantException e) {
					// On a generation failure the error names "SYSTEM" as its argument, and the
					// application is shut down rather than falling back to a prompt.
					ExceptionManager.advise
					(new ValidationStatusMessage
							(DBCAErrorCode.COULD_NOT_GENERATE_RANDOM_PASSWORD_ERR, new Object[] {"SYSTEM"}));
					Application.getInstance().shutdown();
				}
			} else {
				try {
					String promptMsg = "SYSTEM_PASSWORD_PROMPT";
					if(!isOUIInternal) {
                		Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
                		promptMsg=resource.getString("SYSTEM_PASSWORD_PROMPT", "Enter SYSTEM user password*: ");
                	}
                	systemPasswd = passwdHelper.promptForPassword(promptMsg, "systemPassword");
				} catch (AssistantException e) {
					// A failed prompt is only logged, and the guarded store below then leaves
					// SYSTEM_PASSWORD null.
					logger.log(Level.SEVERE, "Could not prompt for SYSTEM password", e);
				}
			}
			if (systemPasswd != null) {
				dbSettings.setPassword(PasswordType.SYSTEM_PASSWORD, systemPasswd);
			}
		}
	}

	/*
	 * DBSNMP Password
	 */
	public static void checkAndPromptDBSNMPPassword(DBConfigToolSettings dbConfigToolSettings) {
		// Same generate-or-prompt flow as the SYS method, applied to DBSNMP_PASSWORD with the
		// prompt identifier "dbsnmpPasswd".
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		String dbsnmpPassword = dbSettings.getPassword(PasswordType.DBSNMP_PASSWORD);
		if (dbsnmpPassword == null) {
			if (CommandLineArgumentHandler.getInstance().isArgumentPassed("autoGeneratePasswords")) {
				try {
					dbsnmpPassword = PasswordHelper.getRandomPassword();
				} catch (AssistantException e) {
					// A failed random generation reports the error with "DBSNMP" as its argument
					// and shuts the application down.
					ExceptionManager.advise
					(new ValidationStatusMessage
							(DBCAErrorCode.COULD_NOT_GENERATE_RANDOM_PASSWORD_ERR, new Object[] {"DBSNMP"}));
					Application.getInstance().shutdown();
				}
			} else {
				try {
					String promptMsg = "DBSNMP_PASSWORD_PROMPT";
					if(!isOUIInternal) {
                		Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
                		promptMsg=resource.getString("DBSNMP_PASSWORD_PROMPT", "Enter DBSNMP user password*: ");
                	}
					dbsnmpPassword = passwdHelper.promptForPassword(promptMsg, "dbsnmpPasswd");
				} catch (AssistantException e) {
					logger.log(Level.SEVERE, "Could not prompt for DBSNMP password", e);
				}
			}
			// The result is stored only when non-null, so an existing empty string is never
			// overwritten here.
			if (dbsnmpPassword != null) {
				dbSettings.setPassword(PasswordType.DBSNMP_PASSWORD, dbsnmpPassword);
			}
		}
	}

	/*
	 * ASMSNMP Password
	 */
	public static void checkAndPromptASMSNMPPassword(DBConfigToolSettings dbConfigToolSettings) {
		// Same generate-or-prompt flow as the SYS method, applied to ASMSNMP_PASSWORD with the
		// prompt identifier "asmsnmpPasswd".
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();	
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		String asmsnmpPassword = dbSettings.getPassword(PasswordType.ASMSNMP_PASSWORD);
		if (asmsnmpPassword == null) {
			if (CommandLineArgumentHandler.getInstance().isArgumentPassed("autoGeneratePasswords")) {
				try {
					asmsnmpPassword = PasswordHelper.getRandomPassword();
				} catch (AssistantException e) {
					// A generation failure reports "ASMSNMP" as the error argument and shuts the
					// application down.
					ExceptionManager.advise
				      (new ValidationStatusMessage
				           (DBCAErrorCode.COULD_NOT_GENERATE_RANDOM_PASSWORD_ERR, new Object[] {"ASMSNMP"}));
				    Application.getInstance().shutdown();
				}
			} else {
				try {
					// The resource key for this prompt is ASMSYS_PASSWORD_PROMPT, so in internal
					// mode that key string is what promptForPassword receives.
					String promptMsg = "ASMSYS_PASSWORD_PROMPT";
					if(!isOUIInternal) {
                		Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
                		promptMsg=resource.getString("ASMSYS_PASSWORD_PROMPT", "Enter ASMSNMP user password*: ");
                	}
					asmsnmpPassword = passwdHelper.promptForPassword(promptMsg, "asmsnmpPasswd");
				} catch (AssistantException e) {
					logger.log(Level.SEVERE, "Could not prompt for ASMSNMP password", e);
				}
			}
			if (asmsnmpPassword != null) {
				dbSettings.setPassword(PasswordType.ASMSNMP_PASSWORD, asmsnmpPassword);				
			}
		}
	}
	
	/*
	 * PDBADMIN Password
	 */
	public static void checkAndPromptPDBAdminPassword(DBConfigToolSettings dbConfigToolSettings) {
		// Fills PDB_ADMIN_PASSWORD with the same generate-or-prompt choice as the SYS method, but
		// with different failure handling.
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();	
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		String pdbAdminPasswd = dbSettings.getPassword(PasswordType.PDB_ADMIN_PASSWORD);
		if (pdbAdminPasswd == null) {
			// Generation and prompting share one try block here, so a failed random generation is
			// only logged, not reported through ExceptionManager, and the application keeps
			// running with the slot empty.
			try {
				if (CommandLineArgumentHandler.getInstance().isArgumentPassed("autoGeneratePasswords")) {				
					pdbAdminPasswd = PasswordHelper.getRandomPassword();				
				} else {		
					String promptMsg = "PDB_ADMIN_PASSWORD_PROMPT";
					if(!isOUIInternal) {
                		Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
                		promptMsg=resource.getString("PDB_ADMIN_PASSWORD_PROMPT", "Enter PDBADMIN User Password*: ");
                	}
					pdbAdminPasswd = passwdHelper.promptForPassword(promptMsg, "pdbAdminPassword");				
				}
				// The store sits inside the try, so it runs only when neither generation nor
				// prompting threw, and only for a non-null result.
				if (pdbAdminPasswd != null) {
					dbSettings.setPassword(PasswordType.PDB_ADMIN_PASSWORD, pdbAdminPasswd);				
				}		
			} catch (AssistantException e) {
				logger.log(Level.SEVERE, "Could not prompt for PDBADMIN password", e);
			}
		}		
	}

	/*
	 * Oracle Home User Password
	 */
	public static void checkAndPromptOracleHomeUserPassword(DBConfigToolSettings dbConfigToolSettings) {
		// Fills the home user's password only on Windows. It needs both the DB settings, which
		// hold the password slot, and the preference settings, which hold the two switches checked
		// below.
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		ConfigPreferenceSettings configPrefSettings = dbConfigSettings.getConfigPreferenceSettings();		
		PasswordHelper passwdHelper = PasswordHelper.getInstance();	
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
        String winServiceUserPasswd = dbSettings.getPassword(PasswordType.ORACLE_HOME_USER_PASSWORD);
        // The preference switch read here can turn the whole Windows service-password handling
        // off, even when a password would otherwise be required.
        boolean isSkipWinServicePasswordCheck = configPrefSettings.isSkipWindowsUserPasswordCheck();
        // On any non-Windows platform, or when the check is disabled, the method returns without
        // touching the slot.
        if (PlatformInfo.getInstance().isWindows() && !isSkipWinServicePasswordCheck) {
            String oracleHome = DBCAHome.getInstance().getHome();
            WindowsSecurityInfo securityInfo = WindowsSecurityInfo.getInstance();
			try {
				// Whether the service user of this home needs a password comes from
				// WindowsSecurityInfo. That call, the stored-password lookups and the prompt share
				// one catch, so a failure at any step is logged and leaves the slot unchanged.
				boolean isWinServiceUserPasswdReqd = WindowsSecurityInfo.getInstance()
						.isServiceUserPasswordRequired(oracleHome);
				// The no-oratab-entry preference is logged at INFO so that the branch taken below
				// can be traced from the log.
				boolean isNoORATabEntry = configPrefSettings.isNoOratabEntry();
				logger.log(Level.INFO, "isNoOratabEntry value :" + isNoORATabEntry);
				// All three conditions must hold: a password is required, the no-oratab-entry
				// preference is off, and none was supplied. For example, with isNoOratabEntry
				// true, no prompt appears even when the home requires a password.
				if (isWinServiceUserPasswdReqd && !isNoORATabEntry && winServiceUserPasswd == null) {
					String passwd = null;
					// A password already stored for this home's service is read only after
					// checkStoredWindowsSerivcePassword confirms it exists, and it is reused in
					// place of prompting.
					if (securityInfo.checkStoredWindowsSerivcePassword(oracleHome))
						passwd = securityInfo.getStoredWindowsSerivcePassword(oracleHome);
					if (passwd != null)
						dbSettings.setPassword(PasswordType.ORACLE_HOME_USER_PASSWORD, passwd);
					else {
						String promptMsg = "SERVICE_USER_PASSWORD_PROMPT";
						if(!isOUIInternal) {
	                		Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
	                		promptMsg=resource.getString("SERVICE_USER_PASSWORD_PROMPT", "Enter Oracle Home User Password*: ");
	                	}
						winServiceUserPasswd = passwdHelper.promptForPassword(promptMsg, "serviceUserPassword");
						// The prompt result is stored here without a null check, so whatever
						// promptForPassword returns is written to the slot.
						dbSettings.setPassword(PasswordType.ORACLE_HOME_USER_PASSWORD, winServiceUserPasswd);
					} 
				}
			} catch (AssistantException e) {
				logger.log(Level.SEVERE, "Could not determine if service password required, or could not prompt for win service user password", e);
			}
				
        }		
	}

	/*
	 * DV Owner Password
	 */	
	public static void checkAndPromptDVOwnerPassword(DBConfigToolSettings dbConfigToolSettings) {
		// Prompt-only fill-in of DV_USER_PASSWORD: there is no auto-generation branch, so
		// "autoGeneratePasswords" does not stop this prompt.
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();		
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		String dvUserPassword = dbSettings.getPassword(PasswordType.DV_USER_PASSWORD);
		if (dvUserPassword == null) {
			try {			
				String promptMsg = "DVOWNER_PASSWORD_PROMPT";
				if(!isOUIInternal) {
            		Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
            		promptMsg=resource.getString("DVOWNER_PASSWORD_PROMPT", "Enter DV Owner Password*: ");
            	}
				// The identifier "dvOwnerPassword" is passed together with the message, and the
				// result is stored only if non-null.
				dvUserPassword = passwdHelper.promptForPassword(promptMsg, "dvOwnerPassword");
				if (dvUserPassword != null) {
					dbSettings.setPassword(PasswordType.DV_USER_PASSWORD, dvUserPassword);			
				}				
			} catch (AssistantException e) {
				logger.log(Level.SEVERE, "Could not prompt for DV owner password", e);
			}		
		}
	}

	/*
	 * DV Account Manager Password
	 */	
	public static void checkAndPromptDVAccountMgrPassword(DBConfigToolSettings dbConfigToolSettings) {
		// Prompt-only fill-in of DV_ACCOUNT_MANAGER_PASSWORD, following the same flow as the DV
		// owner method.
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		String dvAccountMgrPassword = dbSettings.getPassword(PasswordType.DV_ACCOUNT_MANAGER_PASSWORD);
		if (dvAccountMgrPassword == null) {
			// The empty initial value is always replaced by the resource key before use, so an
			// empty message never reaches promptForPassword.
			String promptMsg ="";
			try {		
				promptMsg = "DVACCOUNTMANAGERPASSWORD_PASSWORD_PROMPT";
				if(!isOUIInternal) {
					Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
					promptMsg=resource.getString("DVACCOUNTMANAGERPASSWORD_PASSWORD_PROMPT", "Enter DV Account manager Password*: ");
				}
				dvAccountMgrPassword = passwdHelper.promptForPassword(promptMsg, "dvAcountManagerPassword");
				if (dvAccountMgrPassword != null) {
					dbSettings.setPassword(PasswordType.DV_ACCOUNT_MANAGER_PASSWORD, dvAccountMgrPassword);			
				}
			} catch (AssistantException e) {
				logger.log(Level.SEVERE, "Could not prompt for DV account manager password", e);
			}
		}
	}

	/*
	 * SSO_USER Password
	 */	
	public static void checkAndPromptSSOUserPassword(DBConfigToolSettings dbConfigToolSettings) {
		// Prompt-only fill-in of SSO_USER_PASSWORD; a null slot is the only trigger, and the
		// result is stored only if non-null.
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();	
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		String ssoUserPassword = dbSettings.getPassword(PasswordType.SSO_USER_PASSWORD);
		if (ssoUserPassword == null) {
			String promptMsg ="";
			try {			
				promptMsg = "SSO_USER_PASSWORD_PROMPT";
				if(!isOUIInternal) {
					Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
					promptMsg=resource.getString("SSO_USER_PASSWORD_PROMPT", "Enter SSO User password: ");
				}
				ssoUserPassword = passwdHelper.promptForPassword(promptMsg, "ssoUserPassword");
				if (ssoUserPassword != null) {
					dbSettings.setPassword(PasswordType.SSO_USER_PASSWORD, ssoUserPassword);			
				}
			} catch (AssistantException e) {
				logger.log(Level.SEVERE, "Could not prompt for sso user password", e);
			}
		}		
	}
	
	/*
	 * Proxy User Password
	 */	
	public static void checkAndPromptProxyUserPassword(DBConfigToolSettings dbConfigToolSettings) {
		// Prompt-only fill-in of PROXY_USER_PASSWORD, with the same null-only trigger and guarded
		// store as the other prompt-only methods.
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();	
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		String proxyUserPassword = dbSettings.getPassword(PasswordType.PROXY_USER_PASSWORD);
		if (proxyUserPassword == null) {
			String promptMsg ="";	
			try {			
				promptMsg = "PROXY_USER_PASSWORD_PROMPT";
				if(!isOUIInternal) {
					Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
					promptMsg=resource.getString("PROXY_USER_PASSWORD_PROMPT", "Enter Proxy User password: ");
				}
				proxyUserPassword = passwdHelper.promptForPassword(promptMsg, "proxyUserPassword");
				if (proxyUserPassword != null) {
					dbSettings.setPassword(PasswordType.PROXY_USER_PASSWORD, proxyUserPassword);
				}				
			} catch (AssistantException e) {
				logger.log(Level.SEVERE, "Could not prompt for proxy user password", e);
			}		
		}
	}	

	/*
	 * SYS DBA User Password
	 */	
	public static void checkAndPromptSYSDBAUserPassword(DBConfigToolSettings dbConfigToolSettings) {
		// Fills SYS_DBA_USER_PASSWORD whatever SYSDBA user name is configured. setSYSCreds fills
		// the same slot but also defaults the user name to SYS.
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();	
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		String sysdbaUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
		if (sysdbaUserPassword == null) {
			String promptMsg ="";	
			try {			
				promptMsg = "SYSDBA_PASSWORD_PROMPT";
				if(!isOUIInternal) {
					Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
					promptMsg=resource.getString("SYSDBA_PASSWORD_PROMPT", "Enter SYSDBA user password: ");
				}
				// The identifier passed here is "sysdba password", while setSYSCreds passes
				// "sysDBAPassword" for the same slot.
				sysdbaUserPassword = passwdHelper.promptForPassword(promptMsg, "sysdba password");
				if (sysdbaUserPassword != null) {
					dbSettings.setPassword(PasswordType.SYS_DBA_USER_PASSWORD, sysdbaUserPassword);						
				}				
			} catch (AssistantException e) {
				logger.log(Level.SEVERE, "Could not prompt for sys dba user password", e);
			}		
		}
	}	
	
	
	/*
	 * RMAN ENCRYPTION Password
	 */	
	public static void checkAndPromptRMANEncryptionPassword(DBConfigToolSettings dbConfigToolSettings) {
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();		
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		String rmanEncryptionPassword = dbSettings.getPassword(PasswordType.RMAN_ENCRYPTION_PASSWORD);
		// Unlike most methods here, an empty string also counts as missing, so "" already in the
		// slot still leads to a prompt and is replaced by a non-null answer.
		if(rmanEncryptionPassword == null || rmanEncryptionPassword.isEmpty()) {
			try {
				String promptMsg = "RMAN_ENCRYPTION_PASSWORD_PROMPT";
				if(!isOUIInternal) {
					Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
					promptMsg=resource.getString("RMAN_ENCRYPTION_PASSWORD_PROMPT", "Enter RMAN Encryption password: ");
				}
				rmanEncryptionPassword = passwdHelper.promptForPassword(promptMsg, "RMANEncryptionPassword ");
				// A null answer leaves the previous value in place, which may be the empty string
				// that triggered the prompt.
				if(rmanEncryptionPassword != null) {
					dbSettings.setPassword(PasswordType.RMAN_ENCRYPTION_PASSWORD, rmanEncryptionPassword);
				}
			} catch (AssistantException e) {
				logger.log(Level.SEVERE, "Could not prompt for RMAN encryption password", e);
			}			
		}		
	}
	
	
	/*
	 * EM Cloud Control Admin Password
	 */	
	
	public static void checkAndPromptEMCloudControlAdminPassword(DBConfigToolSettings dbConfigToolSettings) {
		// Prompt-only fill-in of EM_PASSWORD; a value already present, even empty, skips the
		// prompt.
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();	
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		String emPassword = dbSettings.getPassword(PasswordType.EM_PASSWORD);
		if (emPassword == null) {
			String promptMsg ="";		
			try {			
				// The resource key for this prompt is HOSTUSER_PASSWORD_PROMPT, and the identifier
				// is "hostUser", even though the slot filled is EM_PASSWORD.
				promptMsg = "HOSTUSER_PASSWORD_PROMPT";
				if(!isOUIInternal) {
					Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
					promptMsg=resource.getString("HOSTUSER_PASSWORD_PROMPT", "Enter EM cloud control host user password*: ");
				}
				emPassword = passwdHelper.promptForPassword(promptMsg, "hostUser");
				if (emPassword != null) {
					dbSettings.setPassword(PasswordType.EM_PASSWORD, emPassword);						
				}				
			} catch (AssistantException e) {
				logger.log(Level.SEVERE, "Could not prompt for EM Cloud control admin password", e);
			}		
		}
	}
	
	
	/*
	 * Directory Service DN Password
	 */	
	
	public static void checkAndPromptDSMgmtUserDNPassword(DBConfigToolSettings dbConfigToolSettings) {
		// Prompt-only fill-in of USERDN_PASSWORD, using the DIRSERVICE_PASSWORD_PROMPT key and the
		// "dirServicePassword" identifier.
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();			
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");		
		String userDNPassword = dbSettings.getPassword(PasswordType.USERDN_PASSWORD);
		if (userDNPassword == null) {
			String promptMsg ="";		
			try {			
				promptMsg = "DIRSERVICE_PASSWORD_PROMPT";
				if(!isOUIInternal) {
					Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
					promptMsg=resource.getString("DIRSERVICE_PASSWORD_PROMPT", "Enter Directory Service User DN password*: ");
				}
				userDNPassword = passwdHelper.promptForPassword(promptMsg, "dirServicePassword");
				if (userDNPassword != null) {
					dbSettings.setPassword(PasswordType.USERDN_PASSWORD, userDNPassword);						
				}				
			} catch (AssistantException e) {
				logger.log(Level.SEVERE, "Could not prompt for Directory service User DN password", e);
			}		
		}		
	}
	
	
	/*
	 * Directory Service Wallet Password
	 */	
	
	public static void checkAndPromptDSMgmtWalletPassword(DBConfigToolSettings dbConfigToolSettings) {
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();	
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		// Reads and writes WALLET_PASSWORD, the same slot that
		// checkAndPromptEnryptionWalletPassword uses. Whichever of the two runs first fills it,
		// and the other then finds a value and does not prompt.
		String walletPassword = dbSettings.getPassword(PasswordType.WALLET_PASSWORD);
		if (walletPassword == null) {
			String promptMsg ="";		
			
			try {			
				promptMsg = "WALLET_PASSWORD_PROMPT";
				if(!isOUIInternal) {
					Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
					promptMsg=resource.getString("WALLET_PASSWORD_PROMPT", "Enter Directory Service wallet password*: ");
				}
				// The identifier "walletPassword" is also the one used by the encryption-wallet
				// method, so the two prompts differ only in their message.
				walletPassword = passwdHelper.promptForPassword(promptMsg, "walletPassword");
				if (walletPassword != null) {
					dbSettings.setPassword(PasswordType.WALLET_PASSWORD, walletPassword);						
				}				
			} catch (AssistantException e) {
				logger.log(Level.SEVERE, "Could not prompt for Directory service wallet password", e);
			}		
		}			
	}
	
	/*
	 * LBAC Sys Password
	 */	
	
	public static void checkAndPromptLBACSysPassword(DBConfigToolSettings dbConfigToolSettings) {
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();	
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		String lbacSysPassword = dbSettings.getPassword(PasswordType.LBACSYS_PASSWORD);
		if (lbacSysPassword == null) {
			String promptMsg ="";		
			
			try {			
				promptMsg = "LBACSYS_PASSWORD_PROMPT";
				if(!isOUIInternal) {
					Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
					promptMsg=resource.getString("LBACSYS_PASSWORD_PROMPT", "Enter LBACSYS password*: ");
				}
				lbacSysPassword = passwdHelper.promptForPassword(promptMsg, "lbacsysPassword");
				if (lbacSysPassword != null) {
					dbSettings.setPassword(PasswordType.LBACSYS_PASSWORD, lbacSysPassword);						
				}				
			} catch (AssistantException e) {
				logger.log(Level.SEVERE, "Could not prompt for LBACSYS password", e);
			}		
		}			
	}
	
	/*
	 * Encryption Wallet Password
	 */		
	
	public static void checkAndPromptEnryptionWalletPassword(DBConfigToolSettings dbConfigToolSettings) {
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();		
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		// Shares the WALLET_PASSWORD slot with checkAndPromptDSMgmtWalletPassword, so a
		// directory-service wallet password entered earlier is taken as the encryption wallet
		// password and no prompt appears.
		String walletPassword = dbSettings.getPassword(PasswordType.WALLET_PASSWORD);
		if (walletPassword == null) {
			String promptMsg ="";	
			try {			
				promptMsg = "ENCRYPTION_WALLET_PASSWORD_PROMPT";
				if(!isOUIInternal) {
					Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
					promptMsg=resource.getString("ENCRYPTION_WALLET_PASSWORD_PROMPT", "Enter Encryption wallet password: ");
				}
				walletPassword = passwdHelper.promptForPassword(promptMsg, "walletPassword");
				if (walletPassword != null) {
					dbSettings.setPassword(PasswordType.WALLET_PASSWORD, walletPassword);						
				}				
			} catch (AssistantException e) {
				logger.log(Level.SEVERE, "Could not prompt for Encryption wallet password", e);
			}		
		}			
	}	
	
	/*
	 * DB Credentials Password.
	 */
	
	public static void checkAndPromptDBCredentialsWalletPassword(DBConfigToolSettings dbConfigToolSettings) {
		// Prompt-only fill-in of DB_CREDENTIALS_WALLET_PASSWORD on the local DB settings, with the
		// "dbCredentialsWalletPassword" identifier.
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		String walletPassword = dbSettings.getPassword(PasswordType.DB_CREDENTIALS_WALLET_PASSWORD);
		if (walletPassword == null) {
			try {
				String promptMsg = "DB_CREDENTIALS_WALLET_PASSWORD_PROMPT";
				if(!isOUIInternal) {
					Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
					promptMsg=resource.getString("DB_CREDENTIALS_WALLET_PASSWORD_PROMPT", "Enter password for wallet containing database credentials*: ");
				}
				
				walletPassword = passwdHelper.promptForPassword
						(promptMsg, "dbCredentialsWalletPassword");
                   
				if (walletPassword != null) {
					dbSettings.setPassword(PasswordType.DB_CREDENTIALS_WALLET_PASSWORD, walletPassword);						
				}				
			} catch (AssistantException e) {
				logger.log(Level.SEVERE, "Could not prompt for Database credentials wallet password", e);
			}		
		}				
	}
	
	/*
	 * OPC WALLET password 
	 */
	public static void checkAndPromptOpcWalletPassword(DBConfigToolSettings dbConfigToolSettings) {

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        PasswordHelper passwdHelper = PasswordHelper.getInstance();
        boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
        // Prompt-only fill-in of OPC_WALLET_PASSWORD on the local DB settings; only null triggers
        // the prompt.
        String walletPassword = dbSettings.getPassword(PasswordType.OPC_WALLET_PASSWORD);
        if (walletPassword == null) {
            try {
                String promptMsg = "OPC_WALLET_PASSWORD_PROMPT";
                if(!isOUIInternal) {
                    Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
                    promptMsg=resource.getString("OPC_WALLET_PASSWORD_PROMPT", "Enter password for wallet containing opc credentials*: ");
                }
                
                walletPassword = passwdHelper.promptForPassword
                        (promptMsg, "opcWalletPassword");

                if (walletPassword != null) {
                    dbSettings.setPassword(PasswordType.OPC_WALLET_PASSWORD, walletPassword);                        
                }                
            } catch (AssistantException e) {
                logger.log(Level.SEVERE, "Could not prompt for OPC wallet password", e);
            }        
        }                
    }
	
	/*
	* Source DB SYSDBA / SYS user Password
	*/
	public static void checkAndPromptSourceDBCredintials(DBConfigToolSettings dbConfigToolSettings) {
		// The password slot lives on the local DBSettings, while the source user name comes from
		// the snapshot settings, so this method touches two different beans.
		DBSettings dbSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		SnapshotDBSettings snapshotDBSettings = dbConfigToolSettings.getDbConfigSettings().getSnapshotDBSettings();
		String userName = snapshotDBSettings.getSrcDBSYSDBAUserName();
		String userPassword = dbSettings.getPassword(PasswordType.REMOTE_DB_SYS_DBA_USER_PASSWORD);
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		// A non-empty user name selects the SYSDBA prompt; an empty or null name falls to the SYS
		// branch below.
		if (userName != null && !userName.isEmpty()) {

			// An existing password that is non-empty skips the prompt, but it is still rewritten
			// by the final store.
			if (userPassword == null || userPassword.isEmpty()) {
				PasswordHelper passwdHelper = PasswordHelper.getInstance();
				try {
					String promptMsg = "SOURCEDB_SYSDBA_PASSWORD_PROMPT";
					if(!isOUIInternal) {
	                    Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
	                    promptMsg=resource.getString("SOURCEDB_SYSDBA_PASSWORD_PROMPT", "Enter Source DB SYSDBA user password: ");
	                }
					
					userPassword = passwdHelper.promptForPassword
							(promptMsg, "srcDBSYSDBAPassword");
					
				} catch (AssistantException e) {
					logger.log(Level.SEVERE, "Could not prompt for Source DB SYSDBA password", e);
				}
			}
		} else {
			// A missing or empty user name is replaced by "SYS" in the snapshot settings before
			// any prompting, so the name is set even if the prompt then fails.
			snapshotDBSettings.setSrcDBSYSDBAUserName("SYS");
			if (userPassword == null || userPassword.isEmpty()) {
				PasswordHelper passwdHelper = PasswordHelper.getInstance();
				try {
					String promptMsg = "SOURCEDB_SYS_PASSWORD_PROMPT";
					if(!isOUIInternal) {
	                    Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
	                    promptMsg=resource.getString("SOURCEDB_SYS_PASSWORD_PROMPT", "Enter Source DB SYS user password: ");
	                }
					userPassword = passwdHelper.promptForPassword
							(promptMsg, "srcDBSYSUserPassword");
				} catch (AssistantException e) {
					logger.log(Level.SEVERE, "Could not prompt for Source DB SYS user password", e);
				}
			}
		}
		// This store runs on every path: it rewrites a value that was already present, writes a
		// new answer, or writes null when the prompt threw.
		dbSettings.setPassword(PasswordType.REMOTE_DB_SYS_DBA_USER_PASSWORD, userPassword);	
	}
	
	  /**
     * To set SYS Credentials in the given DBSettings
     * @param dbSettings
     */
	public static void setSYSCreds(DBSettings dbSettings){
		// Unlike the other methods, this one works directly on a DBSettings passed in by the
		// caller and does not reach it through DBConfigToolSettings.
		logger.log(Level.INFO, "setSYSCreds method begin..");
		String sysUserName = dbSettings.getSysDBAUserName();
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		// A non-empty SYSDBA user name selects SYS_DBA_USER_PASSWORD. For example, an explicit
		// name "SYS" still takes this branch, so it shows the SYSDBA prompt and fills
		// SYS_DBA_USER_PASSWORD, not SYS_PASSWORD.
		if (sysUserName != null && !sysUserName.isEmpty()) {
			String sysDBAUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
			if (sysDBAUserPassword == null || sysDBAUserPassword.isEmpty()) {
				PasswordHelper passwdHelper = PasswordHelper.getInstance();
				try {
					String promptMsg = "SYSDBA_PASSWORD_PROMPT";
					if(!isOUIInternal) {
	                    Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
	                    promptMsg=resource.getString("SYSDBA_PASSWORD_PROMPT", "Enter SYSDBA user password: ");
	                }
					
					sysDBAUserPassword = passwdHelper.promptForPassword
							(promptMsg, "sysDBAPassword");
					// The store runs inside the try, so it happens only when the prompt returned,
					// and the returned value is written without a null check.
					dbSettings.setPassword(PasswordType.SYS_DBA_USER_PASSWORD, sysDBAUserPassword);
					
				} catch (AssistantException e) {
					logger.log(Level.SEVERE, "Could not prompt for SYSDBA password", e);
				}
			}
		} else {
			// A null or empty user name is set to "SYS" on the settings, and SYS_PASSWORD becomes
			// the slot to check and fill.
			sysUserName = "SYS";
			dbSettings.setSysDBAUserName(sysUserName);
			String sysUserPassword = dbSettings.getPassword(PasswordType.SYS_PASSWORD);
			if (sysUserPassword == null || sysUserPassword.isEmpty()) {
				PasswordHelper passwdHelper = PasswordHelper.getInstance();
				try {
					String promptMsg = "SYS_PASSWORD_PROMPT";
					if(!isOUIInternal) {
	                    Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
	                    promptMsg=resource.getString("SYS_PASSWORD_PROMPT", "Enter SYS user password*: ");
	                }
					sysUserPassword = passwdHelper.promptForPassword
							(promptMsg, "sysPassword");
					// As in the other branch, the answer is stored without a null check, and only
					// when the prompt did not throw.
					dbSettings.setPassword(PasswordType.SYS_PASSWORD, sysUserPassword);
				} catch (AssistantException e) {
					logger.log(Level.SEVERE, "Could not prompt for SYS password", e);
				}
			}
		}

	}

	 /**
	    * Check if Oracle R User Password Exists if not
	    * prompt for Oracle R User Password
	    */
	  public static void checkAndPromptOracleRPassword(DBConfigToolSettings dbConfigToolSettings) {
	      // Fills ORACLE_R_USER_PASSWORD by prompting when the slot is null; there is no
	      // auto-generation branch.
	      DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
	      DBSettings dbSettings = dbConfigSettings.getDbSettings();
	      PasswordHelper passwdHelper = PasswordHelper.getInstance();
	      boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
	      String oracleRPasswd = dbSettings.getPassword(PasswordType.ORACLE_R_USER_PASSWORD);
	      if (oracleRPasswd == null) {
	          try {
	        	  String promptMsg = "ORACLE_R_USER_PASSWORD_PROMPT";
	        	  if(!isOUIInternal) {
	                  // The bundle is looked up by StringResourceBundle's class name, and the
	                  // lookup key is ORACLE_R_PASSWORD_PROMPT, which is a different key from the
	                  // one set for internal mode on the line above.
	                  Resource resource =  Application.getInstance().getResource(StringResourceBundle.class.getName());
	                  promptMsg=resource.getString("ORACLE_R_PASSWORD_PROMPT", "Enter Oracle R user password*:");
	              }
	        	  oracleRPasswd = passwdHelper.promptForPassword(promptMsg, "oracleRPasswd");
	          } catch (AssistantException e) {   
	              logger.log(Level.SEVERE, "Could not prompt for Oracle R password", e);
	          } 
	      }
	      // The store is outside the null check, so an existing value is written back unchanged,
	      // and a failed prompt leaves the slot as it was.
	      if (oracleRPasswd != null) { 
	          dbSettings.setPassword(PasswordType.ORACLE_R_USER_PASSWORD, oracleRPasswd);
	      }
	  }
	   
	  public static void checkAndPromptRemoteDBCredentials(DBConfigToolSettings dbConfigToolSettings) {
		logger.log(Level.INFO, "Entering method checkAndPromptRemoteDBCredintials ....");
		// Two DBSettings take part: remoteDBSettings holds the source database's settings and
		// dbSettings the local ones, and passwords are read from and written to both.
		DBSettings remoteDBSettings = dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings();
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		String userName = remoteDBSettings.getSysDBAUserName();
		// Existing passwords are looked up in this order: local REMOTE_DB_SYS_PASSWORD, then the
		// source's SYS_PASSWORD, then, only when a user name is set, local
		// REMOTE_DB_SYS_DBA_USER_PASSWORD. The first non-empty one found prevents the prompt.
		String userPassword = dbSettings.getPassword(PasswordType.REMOTE_DB_SYS_PASSWORD);
		
		if (userPassword == null || userPassword.isEmpty()) {
			userPassword = remoteDBSettings.getPassword(PasswordType.SYS_PASSWORD);
		}
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		if (userName != null && !userName.isEmpty()) {

			if (userPassword == null || userPassword.isEmpty()) {
				userPassword = dbSettings.getPassword(PasswordType.REMOTE_DB_SYS_DBA_USER_PASSWORD);				
			}

			if (userPassword == null || userPassword.isEmpty()) {
				PasswordHelper passwdHelper = PasswordHelper.getInstance();
				try {

					String promptMsg = "REMOTEDB_SYSDBA_PASSWORD_PROMPT";
					// The SYS wording is chosen when the name equals "SYS" in any case and
					// remoteDBSYSDBAUserName was not passed on the command line or in the response
					// file. For example, "sys" with no such argument gives
					// REMOTEDB_SYS_PASSWORD_PROMPT, while the same name passed explicitly keeps
					// the SYSDBA wording.
					if (userName != null && !userName.isEmpty() && userName.equalsIgnoreCase("SYS")
							&& !AssistantApplicationHelper.isArgPassedFromCmdOrRsp("remoteDBSYSDBAUserName")) {
						promptMsg = "REMOTEDB_SYS_PASSWORD_PROMPT";
					}
					if(!isOUIInternal) {
	                    Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
	                    // promptMsg holds the chosen key at this point, so the lookup uses that
	                    // key, and the default text is picked to match it.
	                    promptMsg=resource.getString(promptMsg, promptMsg.equals("REMOTEDB_SYS_PASSWORD_PROMPT")
	                    		? "Enter Remote DB SYS user password: " : "Enter Remote DB SYSDBA user password: ");
	                }

					userPassword = passwdHelper.promptForPassword
							(promptMsg, "remoteDBSYSDBAPassword");
					
					// For DUPLICATE_DB, the answer is also copied into the source's SYS_PASSWORD,
					// the second slot checked at the top of this method.
					if (dbConfigToolSettings.getDBOperationType() == DBOperationType.DUPLICATE_DB) {
						remoteDBSettings.setPassword(PasswordType.SYS_PASSWORD, userPassword);	
					}
					
				} catch (AssistantException e) {
					logger.log(Level.SEVERE, "Could not prompt for Remote DB SYSDBA password", e);
				}
				// This store runs even when the prompt threw, in which case null is written to
				// REMOTE_DB_SYS_DBA_USER_PASSWORD.
				dbSettings.setPassword(PasswordType.REMOTE_DB_SYS_DBA_USER_PASSWORD, userPassword);
			}
		} else {
			// With no user name, the source settings are given "SYS", and the answer goes into
			// both the local REMOTE_DB_SYS_PASSWORD and the source SYS_PASSWORD.
			remoteDBSettings.setSysDBAUserName("SYS");
			if (userPassword == null || userPassword.isEmpty()) {
				PasswordHelper passwdHelper = PasswordHelper.getInstance();
				try {
					String promptMsg = "REMOTEDB_SYS_PASSWORD_PROMPT";
					if(!isOUIInternal) {
	                    Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
	                    promptMsg=resource.getString("REMOTEDB_SYS_PASSWORD_PROMPT", "Enter Remote DB SYS user password: ");
	                }
					userPassword = passwdHelper.promptForPassword
							(promptMsg, "remoteDBSYSUserPassword");
				} catch (AssistantException e) {
					logger.log(Level.SEVERE, "Could not prompt for Remote DB SYS user password", e);
				}
				dbSettings.setPassword(PasswordType.REMOTE_DB_SYS_PASSWORD, userPassword);
				remoteDBSettings.setPassword(PasswordType.SYS_PASSWORD, userPassword);
			}
		}
		// Every path ends by copying the resolved value, whether found or prompted, into the
		// source's SYS_DBA_USER_PASSWORD. For example, with a user name set and the source
		// SYS_PASSWORD present, no prompt appears and that SYS password is copied here.
		remoteDBSettings.setPassword(PasswordType.SYS_DBA_USER_PASSWORD, userPassword);
	}

	  /**
	   * Check if TDE key file password exists in case of 12.1 and prompt for the
	   * password.
	   */
	  public static void checkAndPromptRemotePDBTDEKeyFilePassword(DBConfigToolSettings dbConfigToolSettings) {

		  // Both version flags come from DBCAHome; together with the database role of the local
		  // settings, they decide whether anything is asked at all.
		  logger.log(Level.INFO, "Entering method checkAndPromptRemotePDBTDEKeyFilePassword ....");
		  DBSettings remoteDBSettings = dbConfigToolSettings.getDbConfigSettings().getSourceDbSettings();
		  DBSettings localDBSettings = dbConfigToolSettings.getDbConfigSettings().getDbSettings();
		  boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");

		  boolean isVersion121OrHigher = DBCAHome.getInstance().isVersion121OrHigher();
		  boolean isVersion122OrHigher = DBCAHome.getInstance().isVersion122OrHigher();

		  // Only 12.1 homes (not 12.2 or later) and non-standby databases
		  if(isVersion121OrHigher && !isVersion122OrHigher &&
				  localDBSettings.getDatabaseRole() != DatabaseRole.STANDBY) {
			  // The current value is read from the source settings'
			  // REMOTE_PDB_TDE_KEY_FILE_PASSWORD slot, and null or empty triggers the prompt.
			  String pdbKeyPassword = remoteDBSettings.getPassword(PasswordType.REMOTE_PDB_TDE_KEY_FILE_PASSWORD);
			  if (pdbKeyPassword == null || pdbKeyPassword.isEmpty()) {
				  PasswordHelper passwdHelper = PasswordHelper.getInstance();
				  try {
					  String promptMsg = "REMOTE_PDB_TDE_KEY_FILE_PASSWORD_PROMPT";
					  if (!isOUIInternal) {
						  Resource resource = Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
						  promptMsg = resource.getString("REMOTE_PDB_TDE_KEY_FILE_PASSWORD_PROMPT",
								  "Enter Remote PDB TDE KEY file password: ");
					  }

					  // If the prompt throws, pdbKeyPassword stays null, and that null is still
					  // written to the secret slot below.
					  pdbKeyPassword = passwdHelper.promptForPassword(promptMsg, "remotePDBTDEKeyFilePassword");
				  } catch (AssistantException e) {
					  logger.log(Level.SEVERE, "Could not prompt for Remote PDB TDE KEY file password", e);
				  }
				  // Store the password as the TDE keys file secret
				  remoteDBSettings.setPassword(PasswordType.TDE_KEYS_FILE_SECRET, pdbKeyPassword);
			  }
		  }

	  }

	

	  /*
	   * TDE Wallet Password
	   */		
	  
	 public static void checkAndPromptTDEWalletPassword(DBConfigToolSettings dbConfigToolSettings) {
			  // Prompt-only fill-in of TDE_WALLET_PASSWORD on the local DB settings, with an INFO
			  // log on entry.
			  logger.log(Level.INFO, "Entering method checkAndPromptTDEWalletPassword ....");
			  DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
			  DBSettings dbSettings = dbConfigSettings.getDbSettings();
			  PasswordHelper passwdHelper = PasswordHelper.getInstance();	
			  boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
			  String tdeWalletPassword = dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD);
			  if (tdeWalletPassword == null) {
			      try {
			    	  String promptMsg = "TDE_WALLET_PASSWORD_PROMPT";
			    	  if(!isOUIInternal) {
			              Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
			              promptMsg=resource.getString("TDE_WALLET_PASSWORD_PROMPT", "Enter password for the TDE wallet*: ");
			          }
					tdeWalletPassword = passwdHelper.promptForPassword(promptMsg,
							"tdeWalletPassword");
			          if(tdeWalletPassword != null) {
			              dbSettings.setPassword(PasswordType.TDE_WALLET_PASSWORD, tdeWalletPassword);
			          }
			      } catch (AssistantException e) {   
			          logger.log(Level.SEVERE, "Could not prompt for Transaparent Data Encryption wallet password", e);
			      } 
			  }
		  }
	  

	  /*
	   * TDE HSM Password
	   */		
	  
	 public static void checkAndPromptTDEHSMPassword(DBConfigToolSettings dbConfigToolSettings) {
			  // Prompt-only fill-in of TDE_HSM_PASSWORD on the local DB settings; only null
			  // triggers the prompt, and the result is stored only if non-null.
			  logger.log(Level.INFO, "Entering method checkAndPromptTDEHSMPassword ....");
			  DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
			  DBSettings dbSettings = dbConfigSettings.getDbSettings();
			  PasswordHelper passwdHelper = PasswordHelper.getInstance();	
			  boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
			  String tdeHSMPassword = dbSettings.getPassword(PasswordType.TDE_HSM_PASSWORD);
			  if (tdeHSMPassword == null) {
			      try {
			          String promptMsg = "TDE_HSM_PASSWORD_PROMPT";
					  if(!isOUIInternal) {
			              Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
			              promptMsg=resource.getString("TDE_HSM_PASSWORD_PROMPT", "Enter TDE HSM password*: ");
			          }
		          tdeHSMPassword = passwdHelper.promptForPassword(promptMsg,
		                  "tdeHSMPassword");
			          if(tdeHSMPassword != null) {
			              dbSettings.setPassword(PasswordType.TDE_HSM_PASSWORD, tdeHSMPassword);
			          }
			      } catch (AssistantException e) {   
			          logger.log(Level.SEVERE, "Could not prompt for TDE HSM password", e);
			      } 
			  }
		  }
	  
	  public static void checkAndPromptDbLinkUserPassword(DBConfigToolSettings dbConfigToolSettings) {
		logger.log(Level.INFO, "Entering method checkAndPromptDbLinkUserPassword ....");
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		// The DB link user password is kept on the source database settings, not on the local
		// ones, so both the check and the store use remoteDbSettings.
		DBSettings remoteDbSettings = dbConfigSettings.getSourceDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();	
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		String dbLinkUserPassword = remoteDbSettings.getPassword(PasswordType.DB_LINK_USER_PASSWORD);
		if (dbLinkUserPassword == null) {
		    try {
		        String promptMsg = "DB_LINK_USER_PASSWORD_PROMPT";
		        if(!isOUIInternal) {
		            Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
		            promptMsg=resource.getString("DB_LINK_USER_PASSWORD_PROMPT", "Enter DB_LINK user password*: ");
		        }
			dbLinkUserPassword = passwdHelper.promptForPassword(promptMsg, "dblinkUserPassword");
			if(dbLinkUserPassword != null){
			    remoteDbSettings.setPassword(PasswordType.DB_LINK_USER_PASSWORD, dbLinkUserPassword);
			}
		    } catch (AssistantException e) {   
		        logger.log(Level.SEVERE, "Could not prompt for DB Link user password", e);
		    } 
		}
	  }
	  
	/**
	 * Checks and Prompts for Exported TDE Keys secret
	 *
	 */
	public static void checkAndPromptForExportedTDEKeysSecret(DBConfigToolSettings dbConfigToolSettings) {
		logger.log(Level.INFO, "Entering method checkAndPromptForExportedTDEKeysSecret ....");
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		// Uses the TDE_KEYS_FILE_SECRET slot of the local DB settings. This is separate from the
		// slot of the same type on the source settings written by
		// checkAndPromptRemotePDBTDEKeyFilePassword, so a value there does not prevent this
		// prompt.
		String exportedTDEKeysSecret = dbSettings.getPassword(PasswordType.TDE_KEYS_FILE_SECRET);
		if (exportedTDEKeysSecret == null) {
			try {
				String promptMsg = "TDE_KEYS_FILE_SECRET";
				if(!isOUIInternal) {
					Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
					promptMsg=resource.getString("TDE_KEYS_FILE_SECRET", "Enter TDE Keys File Secret*: ");
				}
				
				exportedTDEKeysSecret = passwdHelper.promptForPassword
						(promptMsg, "exportedTDEKeysSecret");
	                   
				if (exportedTDEKeysSecret != null) {
					dbSettings.setPassword(PasswordType.TDE_KEYS_FILE_SECRET, exportedTDEKeysSecret);						
				}				
			} catch (AssistantException e) {
				logger.log(Level.SEVERE, "Could not prompt for exported TDE Keys Secret", e);
			}		
		}				
	}

	/**
	 * Checks and Prompt For Source TDE Wallet Password
	 * 
	 */
	public static void checkAndPromptSourceTDEWalletPassword(DBConfigToolSettings dbConfigToolSettings) {
		logger.log(Level.INFO, "Entering method checkAndPromptSourceTDEWalletPassword ....");
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		// Prompt-only fill-in of SOURCE_TDE_WALLET_PASSWORD. Despite concerning the source
		// database, the slot is held on the local DB settings.
		String sourceTdeWalletPassword = dbSettings.getPassword(PasswordType.SOURCE_TDE_WALLET_PASSWORD);
		if (sourceTdeWalletPassword == null) {
			try {
				String promptMsg = "SOURCE_TDE_WALLET_PASSWORD_PROMPT";
				if(!isOUIInternal) {
					Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
					promptMsg=resource.getString("SOURCE_TDE_WALLET_PASSWORD_PROMPT", "Enter password for the source database TDE wallet*: ");
				}
				sourceTdeWalletPassword = passwdHelper.promptForPassword(
						promptMsg, "sourceTdeWalletPassword");
				if (sourceTdeWalletPassword != null) {
					dbSettings.setPassword(PasswordType.SOURCE_TDE_WALLET_PASSWORD, sourceTdeWalletPassword);
				}
			} catch (AssistantException e) {
				logger.log(Level.SEVERE,
						"Could not prompt for Source Transaparent Data Encryption wallet password", e);
			}
		}

	}
	
	/**
     * Checks and prompts for the isolated TDE wallet password of the PDB
     * @param dbConfigToolSettings
     */
    public static void checkAndPromptTdeIsolatedPdbPassword(DBConfigToolSettings dbConfigToolSettings){
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        PasswordHelper passwdHelper = PasswordHelper.getInstance();
        boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
        // Prompt-only fill-in of PDB_TDE_PASSWORD on the local settings, with PDB_TDE_PASSWORD as
        // the resource key.
        String isolatedTdeWalletPassword =  dbSettings.getPassword(PasswordType.PDB_TDE_PASSWORD);
        if (isolatedTdeWalletPassword == null) {
            try {
            	
            	String promptMsg = "PDB_TDE_PASSWORD";
            	
            	if(!isOUIInternal) {
                    Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
                    promptMsg=resource.getString("PDB_TDE_PASSWORD", "Enter Isolated TDE wallet Password for PDB*: ");
                }
                isolatedTdeWalletPassword = passwdHelper.promptForPassword
                    (promptMsg, "pdbTDEPassword");                   
                if (isolatedTdeWalletPassword != null) {
                    dbSettings.setPassword(PasswordType.PDB_TDE_PASSWORD, isolatedTdeWalletPassword);                        
                }                
            } catch (AssistantException e) {
                logger.log(Level.SEVERE, "Could not prompt for Transaparent Data Encryption isolated tde wallet password", e);
            }        
        }            	
    }
    
    /**
     * Checks and prompts for the isolated TDE wallet password of the source PDB
     * @param dbConfigToolSettings
     */
    public static void checkAndPromptSourceTdeIsolatedPdbPassword(DBConfigToolSettings dbConfigToolSettings){
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        PasswordHelper passwdHelper = PasswordHelper.getInstance();
        boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
        // Prompt-only fill-in of SOURCE_PDB_TDE_PASSWORD, which is also kept on the local DB
        // settings rather than on the source settings.
        String sourceTdeIsolatedPassword = dbSettings.getPassword(PasswordType.SOURCE_PDB_TDE_PASSWORD);
        if (sourceTdeIsolatedPassword == null) {
            try {
            	
            	String promptMsg = "SOURCE_PDB_TDE_PASSWORD";
            	
            	if(!isOUIInternal) {
                    Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
                    promptMsg=resource.getString("SOURCE_PDB_TDE_PASSWORD", "Enter Source Isolated TDE wallet Password for PDB*: ");
                }
                sourceTdeIsolatedPassword = passwdHelper.promptForPassword
                    (promptMsg, "sourcePdbTDEPassword");                   
                if (sourceTdeIsolatedPassword != null) {
                    dbSettings.setPassword(PasswordType.SOURCE_PDB_TDE_PASSWORD, sourceTdeIsolatedPassword);                        
                }                
            } catch (AssistantException e) {
                logger.log(Level.SEVERE, "Could not prompt for Source Transaparent Data Encryption isolated tde wallet password", e);
            }        
        }            	
    }
    
	
	/**
	 * Checks and Prompts for PDB TDE Key Transport Secret
	 *
	 */
	public static void checkAndPromptPdbTDEKeyTransportSecret(DBConfigToolSettings dbConfigToolSettings) {
		logger.log(Level.INFO, "Entering method checkAndPromptPdbTDEKeyTransportSecret...");
		DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
		DBSettings dbSettings = dbConfigSettings.getDbSettings();
		PasswordHelper passwdHelper = PasswordHelper.getInstance();
		boolean isOUIInternal = CommandLineArgumentHandler.getInstance().isArgumentPassed("ouiInternal");
		// Prompt-only fill-in of PDB_TDE_KEY_TRANSPORT_SECRET; the resource key used for the
		// prompt is PDB_TDE_WALLET_TRANSPORT_SECRET.
		String pdbTDEKeyTransportSecret = dbSettings.getPassword(PasswordType.PDB_TDE_KEY_TRANSPORT_SECRET);
		if (pdbTDEKeyTransportSecret == null) {
			try {
				String promptMsg = "PDB_TDE_WALLET_TRANSPORT_SECRET";
				
				if(!isOUIInternal) {
					Resource resource =  Application.getInstance().getResource(DBCAConstants.STRING_RESOURCE);
					promptMsg=resource.getString("PDB_TDE_WALLET_TRANSPORT_SECRET", "Enter transport secret for the pluggable database TDE wallet: ");
				}
				
				pdbTDEKeyTransportSecret = passwdHelper.promptForPassword
						(promptMsg, "pdbTDEKeyTransportSecret");

				if (pdbTDEKeyTransportSecret != null) {
					dbSettings.setPassword(PasswordType.PDB_TDE_KEY_TRANSPORT_SECRET, pdbTDEKeyTransportSecret);
				}
			} catch (AssistantException e) {
				logger.log(Level.SEVERE, "Could not prompt for PDB TDE Key Transport Secret", e.getMessage());
			}

		}

	}
	
	/**
	 * To get SYS Creds
	 * @return the SYS password if the SYSDBA user is SYS, otherwise the SYSDBA user password; null if no user is set
	 */
	public static String getSysDBAUserPassword(DBSettings dbSettings){
		String userPassword;
		// A null DBSettings skips every lookup and falls through to the warning and the null
		// result; this method never prompts and never defaults the user name.
		if(dbSettings != null)
		{
			String userName = dbSettings.getSysDBAUserName();
			
			// An empty name counts as unset, just like null. Once a name exists, its password is
			// returned as stored, including null if that slot was never filled.
			if(userName != null && !userName.isEmpty()) {
				// The match is case-sensitive. For example, "SYS" reads SYS_PASSWORD, while "sys"
				// or any other name reads SYS_DBA_USER_PASSWORD.
				if (userName.equals("SYS"))
					userPassword = dbSettings.getPassword(PasswordType.SYS_PASSWORD);
				else
					userPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
				return userPassword;
			}
		}
		logger.log(Level.WARNING, "SysDBA user is not set");
		
		return null;
	}

}
