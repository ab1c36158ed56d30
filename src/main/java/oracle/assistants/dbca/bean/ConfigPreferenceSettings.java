/*
 * Holds the flags, sizes, names and maps that steer a database configuration run in one mutable
 * bean, which callers fill through setters and read back through getters. Most getters carry a
 * @PropertyDef key, and the Jackson annotation skips any property named propertyChangeSupport.
 * Plain setters store their argument unchecked and uncopied, so null, zero or negative values pass
 * straight through. Four setters, setSkipPDBExistenceCheck, setMgmtDB, setNoOratabEntry and
 * setSkipStorageChecks, also switch related fields when given true and leave them alone when given
 * false, so the order of calls decides the final state. Several fields start at true or at
 * BooleanType.UNKNOWN.
 */
package oracle.assistants.dbca.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;
import java.util.Map;

import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.BooleanType;
import oracle.assistants.common.bean.enums.DBOptionType;
import oracle.assistants.common.bean.enums.TDEWalletMode;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.install.commons.bean.annotation.BeanDef;
import oracle.install.commons.bean.annotation.PropertyDef;
import oracle.install.commons.util.Bean;

/**
 * Preference settings for database configuration operations.
 */
@JsonIgnoreProperties({"propertyChangeSupport"})
@BeanDef("ConfigPreferenceSettings")
public class ConfigPreferenceSettings extends Bean
{
    // Starts false and is written only by setSkipDatapatch; no other setter in this class touches
    // it.
    private boolean skipDatapatch = false;
    private boolean skipPDBTimezoneUpgrade = false;
    private boolean ignoreDatapatchFailure = false;
    // Has no initializer, so the value is 0 until setRmanParallelism runs; the setter stores any
    // int, including zero or a negative number, without a range check.
    private int rmanParallelism;
    // The backup set size starts as zero, no limit, as the bean mappers read it unset too; the
    // other Size fields, rmanSectionSizeInGB among them, start as null until a setter runs.
    private Size maxBackUpSetSizeInMB = new Size();
    // Starts true, unlike most flags here, so isCompressBackup returns true on a bean that nobody
    // has configured.
    private boolean compressBackup = true;
    private Size redoLogFileSize;
    // Starts at 0 like rmanParallelism; nothing here ties it to redoLogFileSize or checks that it
    // is positive.
    private int numberOfRedoLogsPerInstance;
    // This field and pdbSettingsBackup have getters without a @PropertyDef key, unlike most
    // fields, and both stay null until their setters run.
    private StorageSettings storageSettingsBackup;
    private List<PDBSettings> pdbSettingsBackup;
    private boolean skipPwdFileCreation;
    // Null until set; the setter stores the caller's list itself, so later changes to that list
    // show through the getter.
    private List<String> excludePDBsListForDuplication;

    //Used for validation
    private boolean skipDBNameValidation;
    // The archive log, flashback and force logging skip flags are independent: none of the four
    // cascading setters writes them.
    private boolean skipArchiveLogModeValidation = false;
    private boolean skipFlashbackValidation = false;
    private boolean skipForceLoggingValidation = false;
    private boolean skipGIHomecheck;
    private boolean skipDummyInstCreation;
    private boolean skipListenerRegistration;
    private boolean skipASMCompativilityCheck;
    // Forced true by setNoOratabEntry(true) along with skipSIDExistenceCheck and
    // skipDBExistenceCheck; its getter has no @PropertyDef key.
    private boolean skipWindowsUserPasswordCheck;
    private boolean skipSIDExistenceCheck;
    private boolean skipDBExistenceCheck;
    // Passing true to its setter also turns allowPDBSeedOperation on.
    private boolean skipPDBExistenceCheck;
    private boolean skipPDBAdminUserChecks = false;
    // Starts true, the opposite of the other skip flags, so isSkipEnforcePasswordComplexityCheck
    // returns true on a fresh bean and a caller must pass false to clear it.
    private boolean skipEnforcePasswordComplexityCheck = true;
    private boolean skipMgmtTemplateValidationCheck;
    private boolean skipTemplateValidationCheck = false;
    private boolean skipSYSDBAPasswordPrompt;
    // Read by isMgmtDB and written only through setMgmtDB, whose true case rewrites seven other
    // flags.
    private boolean isMgmtDB;
    // Written only through setNoOratabEntry, whose true case also sets three skip flags for
    // existence and password checks.
    private boolean isNoOratabEntry;

    // Null until setLoadedTemplate runs; the getter has no @PropertyDef key.
    private TemplateSettings loadedTemplate;
    // This flag and lockUsers both start true, so a fresh bean reports masked passwords and locked
    // users.
    private boolean maskPasswords = true;
    private boolean lockUsers = true;
    // Written by its own setter and also forced true by setSkipPDBExistenceCheck(true); whichever
    // of the two writes last decides its value.
    private boolean allowPDBSeedOperation;
    private String charSetInTemplate;
    private Size rmanSectionSizeInGB;
    // Maps an Integer key to a new PDB name; null until set, and held as the caller's map itself.
    private Map<Integer, String> newPDBNames;

    private boolean cleanupSourceDBFiles;
    private boolean skipTdeAlgorithmCheck;
    private boolean createDbLinkUser;

    private boolean skipORADISMPermissionCheck = false;
    private boolean honorNodeNumberForInstance = false;
    private boolean honorNodeNumberToThread = false;
    private boolean skipTDESetKeyOperation = false;
    private boolean skipPrimaryDBTDEWalletFileCheck = false;
    private boolean allowPDBToReadOnlyMode = false;
    private boolean honorCaseSensitiveDBUserName = false;
    private boolean checkOnly = false;
    private boolean ignorePreReqs = false;
    private boolean revertOnFailure = true;
    // A three-state value that starts UNKNOWN, kept apart from the plain revertOnFailure flag,
    // which starts true; no method here derives one from the other.
    private BooleanType revertOnFailureForPluginOperation = BooleanType.UNKNOWN;

    // resume, revert and isRevertAttempted are separate fields, and nothing in this class stops
    // more than one of them from being true at once.
    private boolean resume = false;
    private boolean revert = false;
    private boolean showOutputDelimiter = false;
    private boolean skipDGSyncCheck = false;
    private boolean consumeRequiredMirrorFreeSpace = false;
    private boolean skipUtlrp = false;
    private boolean skipPdbServiceCreation = false;

    // Unlike the other accessors, this pair sits among the field declarations; it reads and writes
    // the field declared just above like any plain getter and setter.
    @PropertyDef("oracle_assistants_dbca_consumeRequiredMirrorFreeSpace")
    public boolean isConsumeRequiredMirrorFreeSpace()
    {
        return this.consumeRequiredMirrorFreeSpace;
    }

    public void setConsumeRequiredMirrorFreeSpace(boolean consumeRequiredMirrorFreeSpace)
    {
        this.consumeRequiredMirrorFreeSpace = consumeRequiredMirrorFreeSpace;
    }

    // Fields declared below the accessor pair above still get their initial values during
    // construction, before any method can run, because Java runs field initializers in declaration
    // order when the object is created.
    private boolean skipDatapatchValidation = false;
    // This flag and enableTwoStagePatches are set independently, and nothing here keeps them from
    // both being true.
    private boolean doNotEnableTwoStagePatches;
    private boolean enableTwoStagePatches;
    private boolean skipRUVersionCheck = false;
    // Its accessors isRevertAttempted and setRevertAttempted carry no @PropertyDef key.
    private boolean isRevertAttempted = false;

    // Null until set; its getter has no @PropertyDef key either.
    private String extractedBlobFileLocation;
    // setSkipStorageChecks(true) also sets the three location skip flags that follow, while the
    // setters of those three change only themselves.
    private boolean skipStorageChecks = false;
    private boolean skipDBFileLocationChecks = false;
    private boolean skipFRALocationChecks = false;
    private boolean skipRedoLocationChecks = false;
    private boolean skipPluginNotes = false;
    private boolean disableRestoreSectionSize = false;
    private boolean retainFirewallACLEntry = false;
    // Starts as TDEWalletMode.UNITED rather than null, so getTdeWalletMode returns a value even
    // when it was never set.
    private TDEWalletMode tdeWalletMode = TDEWalletMode.UNITED;
    // Per-tablespace bigfile choices keyed by name; useBigFileForAllTablespace is a separate
    // three-state value that starts UNKNOWN, and nothing here merges the two.
    private Map<String, Boolean> tablespaceBigFileMapping;
    private BooleanType useBigFileForAllTablespace = BooleanType.UNKNOWN;

    // Both encryption maps start null and the two all-tablespace switches start UNKNOWN, so
    // readers of these getters see null and UNKNOWN as the untouched state.
    private Map<String, Boolean> encryptionTablespaceMap = null;
    private Map<String, Boolean> encryptionPDBTablespaceMap = null;
    private BooleanType encryptAllTablespaces = BooleanType.UNKNOWN;
    private BooleanType encryptAllPDBTablespaces = BooleanType.UNKNOWN;
    private boolean forceArchiveLogDelete = false;
    private boolean forceDeleteDataBackupSetAndDataCopy = false;

    private boolean enableAutoRestartForDatabase = false;
    private boolean useScanListenerForDuplicate = false;

    private boolean useDefaultMemoryCalculation = false;

    // Starts true, so a fresh bean reports the pilot flow as in use.
    private boolean usePilotFlow = true;
    // Options keyed by DBOptionType; null until set, and held as the caller's map.
    private Map<DBOptionType, Boolean> pdbOptions;

    // These property strings are null until set and kept exactly as given; nothing in this class
    // parses them.
    private String tempFileProperties;
    private String pdbTempFileProperties;

    private String  pdbTablespaceProperties;

    private boolean forceDBDelete = false;
    private boolean skipStandbyExistenceCheck = false;
    // Three-state like the other BooleanType fields, starting UNKNOWN so that an unset choice
    // stays distinct from false.
    private BooleanType keepSourceDBServices = BooleanType.UNKNOWN;
    private String pmemFSSizeDefinition;

    // Returns the string stored by setTempFileProperties, or null if that setter never ran.
    @PropertyDef("oracle_assistants_dbca_tempFileProperties")
    public String getTempFileProperties()
    {
        return this.tempFileProperties;
    }

    public void setTempFileProperties(String tempFileProperties)
    {
        this.tempFileProperties = tempFileProperties;
    }

    @PropertyDef("oracle_assistants_dbca_pdbTempFileProperties")
    public String getPdbTempFileProperties()
    {
        return this.pdbTempFileProperties;
    }

    public void setPdbTempFileProperties(String pdbTempFileProperties)
    {
        this.pdbTempFileProperties = pdbTempFileProperties;
    }

    @PropertyDef("oracle_assistants_dbca_pdbTablespaceProperties")
    public String getPdbTablespaceProperties()
    {
        return this.pdbTablespaceProperties;
    }

    public void setPdbTablespaceProperties(String pdbTablespaceProperties)
    {
        this.pdbTablespaceProperties = pdbTablespaceProperties;
    }

    /**
     * @return the maskPasswords
     */
    @PropertyDef("oracle_assistants_dbca_maskPasswords")
    public boolean isMaskPasswords()
    {
        return maskPasswords;
    }

    /**
     * @param maskPasswords maskPasswords to set
     */
    public void setMaskPasswords(boolean maskPasswords)
    {
        this.maskPasswords = maskPasswords;
    }

    // Returns 0 on a fresh bean because the field has no initializer.
    @PropertyDef("oracle_assistants_dbca_rmanParallelism")
    public int getRmanParallelism()
    {
        return rmanParallelism;
    }

    /**
     * @param rmanParallelism the rmanParallelism to set
     */
    public void setRmanParallelism(int rmanParallelism)
    {
        this.rmanParallelism = rmanParallelism;
    }

    /**
     * @return the skipDatapatch
     */
    @PropertyDef("oracle_assistants_dbca_skipDatapatch")
    public boolean isSkipDatapatch()
    {
        return skipDatapatch;
    }

    /**
     * @param skipDatapatch the skipDatapatch to set
     */
    public void setSkipDatapatch(boolean skipDatapatch)
    {
        this.skipDatapatch = skipDatapatch;
    }

    /**
     * skipTDESetKeyOperation
     *
     * @return boolean
     */
    @PropertyDef("oracle_assistants_dbca_skipTDESetKeyOperation")
    public boolean isSkipTDESetKeyOperation()
    {
  		return this.skipTDESetKeyOperation;
  	}

    /**
     * setSkipTDESetKeyOperation
     *
     * @param skipTDESetKeyOperation  skipTDESetKeyOperation
     */
    public void setSkipTDESetKeyOperation(boolean skipTDESetKeyOperation) {
        this.skipTDESetKeyOperation = skipTDESetKeyOperation;
    }

    /**
     * skipPDBTimezoneUpgrade
     *
     * @return boolean
     */
    @PropertyDef("oracle_assistants_dbca_skipPDBTimezoneUpgrade")
    public boolean isSkipPDBTimezoneUpgrade()
    {
        return skipPDBTimezoneUpgrade;
    }

    /**
     * setSkipPDBTimezoneUpgrade
     *
     * @param skipPDBTimezoneUpgrade skipPDBTimezoneUpgrade
     */
    public void setSkipPDBTimezoneUpgrade(boolean skipPDBTimezoneUpgrade)
    {
        this.skipPDBTimezoneUpgrade = skipPDBTimezoneUpgrade;
    }

    /**
     * ignoreDatapatchFailure
     *
     * @return boolean
     */
    @PropertyDef("oracle_assistants_dbca_ignoreDatapatchFailure")
    public boolean isIgnoreDatapatchFailure()
    {
        return ignoreDatapatchFailure;
    }

    /**
     * setIgnoreDatapatchFailure
     *
     * @param ignoreDatapatchFailure ignoreDatapatchFailure
     */
    public void setIgnoreDatapatchFailure(boolean ignoreDatapatchFailure)
    {
        this.ignoreDatapatchFailure = ignoreDatapatchFailure;
    }

    /**
     * @return the compressBackup
     */
    @PropertyDef("oracle_assistants_dbca_compressBackup")
    public boolean isCompressBackup()
    {
        return compressBackup;
    }

    /**
     * @param compressBackup the compressBackup to set
     */
    public void setCompressBackup(boolean compressBackup)
    {
        this.compressBackup = compressBackup;
    }

    /**
     * @return the maxBackUpSetSizeInMB
     */
    @PropertyDef("oracle_assistants_dbca_maxBackUpSetSize")
    public Size getMaxBackUpSetSizeInMB()
    {
        // Returns the stored Size reference itself, not a copy; the @PropertyDef key above drops
        // the InMB part of the field name.
        return maxBackUpSetSizeInMB;
    }

    /**
     * @param maxBackUpSetSizeInMB the maxBackUpSetSizeInMB to set
     */
    public void setMaxBackUpSetSizeInMB(Size maxBackUpSetSizeInMB)
    {
        // Stores the given reference, null included; after setMaxBackUpSetSizeInMB(null) the
        // getter returns null instead of the Size created at construction.
        this.maxBackUpSetSizeInMB = maxBackUpSetSizeInMB;
    }

    public void setRedoLogFileSize(Size redoLogFileSize)
    {
    	this.redoLogFileSize = redoLogFileSize;
    }

    @PropertyDef("oracle_assistants_dbca_redoLogFileSize")
    public Size getRedoLogFileSize()
    {
    	// Null unless setRedoLogFileSize has run, because the field has no initializer.
    	return this.redoLogFileSize;
    }

    public StorageSettings getStorageSettingsBackup()
    {
        return storageSettingsBackup;
    }

    public void setStorageSettingsBackup(StorageSettings storageSettingsBackup)
    {
        this.storageSettingsBackup = storageSettingsBackup;
    }

    // Returns the stored list reference, null until setPDBSettingsBackup runs; this getter has no
    // @PropertyDef key.
    public List<PDBSettings> getPDBSettingsBackup()
    {
        return this.pdbSettingsBackup;
    }

    public void setPDBSettingsBackup(List<PDBSettings> pdbSettingsBackup)
    {
        // Keeps the caller's list itself, so entries the caller adds or removes afterwards show up
        // in getPDBSettingsBackup.
        this.pdbSettingsBackup = pdbSettingsBackup;
    }

    /**
     *  skip creation of password file
     */
    @PropertyDef("oracle_assistants_dbca_skipPwdFileCreation")
	public boolean isSkipPwdFileCreation() {
		// setMgmtDB(true) sets this to false, so skipping the password file for a management
		// database needs a setSkipPwdFileCreation(true) after that call.
		return skipPwdFileCreation;
	}

    public void setSkipPwdFileCreation(boolean skipPwdFileCreation){
    	this.skipPwdFileCreation = skipPwdFileCreation;
    }

    /**
     * skipDBNameValidation
     * 
     * @return boolean
     */
    @PropertyDef("oracle_assistants_dbca_skipDBNameValidation")
    public boolean isSkipDBNameValidation()
    {
        // True either from setSkipDBNameValidation or as a side effect of setMgmtDB(true).
        return skipDBNameValidation;
    }
    
    /**
     * setSkipDBNameValidation
     * 
     * @param skipDBNameValidation skipDBNameValidation

     */
    public void setSkipDBNameValidation(boolean skipDBNameValidation)
    {
        this.skipDBNameValidation = skipDBNameValidation;
    }
    
    /**
     * skipGIHomecheck
     * 
     * @return boolean
     */
    @PropertyDef("oracle_assistants_dbca_skipGIHomeCheck")
    public boolean isSkipGIHomecheck()
    {
        // The property key spells HomeCheck with a capital C, unlike the field and method names.
        return skipGIHomecheck;
    }
    
    /**
     * setSkipGIHomecheck
     * 
     * @param skipGIHomecheck skipGIHomecheck
     */
    public void setSkipGIHomecheck(boolean skipGIHomecheck)
    {
        this.skipGIHomecheck = skipGIHomecheck;
    }
    
    /**
     * skipDummyInstCreation
     * 
     * @return boolean
     */
    @PropertyDef("oracle_assistants_dbca_skipDummyInstCreation")
    public boolean isSkipDummyInstCreation()
    {
        return skipDummyInstCreation;
    }
    
    /**
     * setSkipDummyInstCreation
     * 
     * @param skipDummyInstCreation skipDummyInstCreation
     */
    public void setSkipDummyInstCreation(boolean skipDummyInstCreation)
    {
        this.skipDummyInstCreation = skipDummyInstCreation;
    }
    
    /**
     * skipListenerRegistration
     * 
     * @return boolean
     */
    @PropertyDef("oracle_assistants_dbca_skipListenerRegistration")
    public boolean isSkipListenerRegistration()
    {
        return skipListenerRegistration;
    }
    
    /**
     * setSkipListenerRegistration
     * 
     * @param skipListenerRegistration skipListenerRegistration
     */
    public void setSkipListenerRegistration(boolean skipListenerRegistration)
    {
        this.skipListenerRegistration = skipListenerRegistration;
    }
    
    /**
     * skipASMCompativilityCheck
     * 
     * @return boolean
     */
    @PropertyDef("oracle_assistants_dbca_skipASMCompativilityCheck")
    public boolean isSkipASMCompativilityCheck()
    {
        return skipASMCompativilityCheck;
    }
    
    /**
     * setSkipASMCompativilityCheck
     * 
     * @param skipASMCompativilityCheck skipASMCompativilityCheck
     */
    public void setSkipASMCompativilityCheck(boolean skipASMCompativilityCheck)
    {
        this.skipASMCompativilityCheck = skipASMCompativilityCheck;
    }
    
    /**
     * skipSIDExistenceCheck
     * 
     * @return boolean
     */
    @PropertyDef("oracle_assistants_dbca_skipSIDExistenceCheck")
    public boolean isSkipSIDExistenceCheck()
    {
        // Also forced true by setNoOratabEntry(true), so its own setter must run after that call
        // to clear it.
        return skipSIDExistenceCheck;
    }
    
    /**
     * setSkipSIDExistenceCheck
     * 
     * @param skipSIDExistenceCheck skipSIDExistenceCheck
     */
    public void setSkipSIDExistenceCheck(boolean skipSIDExistenceCheck)
    {
        this.skipSIDExistenceCheck = skipSIDExistenceCheck;
    }
    
    /**
     * skipDBExistenceCheck
     * 
     * @return boolean
     */
    @PropertyDef("oracle_assistants_dbca_skipDBExistenceCheck")
    public boolean isSkipDBExistenceCheck()
    {
        // Also forced true by setNoOratabEntry(true); a later setSkipDBExistenceCheck(false)
        // clears it again.
        return skipDBExistenceCheck;
    }
    
    /**
     * setSkipDBExistenceCheck
     * 
     * @param skipDBExistenceCheck skipDBExistenceCheck
     */
    public void setSkipDBExistenceCheck(boolean skipDBExistenceCheck)
    {
        this.skipDBExistenceCheck = skipDBExistenceCheck;
    }
    
    /**
     * skipPDBExistenceCheck
     * 
     * @return boolean
     */
    @PropertyDef("oracle_assistants_dbca_skipPDBExistenceCheck")
    public boolean isSkipPDBExistenceCheck()
    {
        return skipPDBExistenceCheck;
    }
    
    /**
     * isSkipSYSDBAPasswordPrompt
     * 
     * @return boolean
     */
    @PropertyDef("oracle_assistants_dbca_skipSYSDBAPasswordPrompt")
    public boolean isSkipSYSDBAPasswordPrompt()
    {
        // Besides its own setter, setMgmtDB(true) turns this flag on.
        return skipSYSDBAPasswordPrompt;
    }

    /**
     * setSkipSYSDBAPasswordPrompt
     * 
     * @param skipSYSDBAPasswordPrompt skipSYSDBAPasswordPrompt
     */
    public void setSkipSYSDBAPasswordPrompt(boolean skipSYSDBAPasswordPrompt)
    {
        this.skipSYSDBAPasswordPrompt = skipSYSDBAPasswordPrompt;
    }
    
    /**
     * setSkipPDBExistenceCheck
     * 
     * @param skipPDBExistenceCheck skipPDBExistenceCheck
     */
    public void setSkipPDBExistenceCheck(boolean skipPDBExistenceCheck)
    {
        this.skipPDBExistenceCheck = skipPDBExistenceCheck;
        // Only the true case writes allowPDBSeedOperation; for example
        // setSkipPDBExistenceCheck(true) followed by setSkipPDBExistenceCheck(false) ends with
        // this flag false but allowPDBSeedOperation still true.
        if(skipPDBExistenceCheck)
        {
            this.allowPDBSeedOperation = true;
        }
    }
    
    /**
     * isMgmtDB
     * 
     * @return boolean
     */
    public boolean isMgmtDB()
    {
        // Has no @PropertyDef key, unlike most getters in this class.
        return isMgmtDB;
    }
    
    /**
     * setMgmtDB
     * 
     * @param isMgmtDB isMgmtDB
     */
    public void setMgmtDB(boolean isMgmtDB)
    {
        // The flag is stored for both values, but only true rewrites the related flags; a
        // setMgmtDB(false) afterwards restores none of them.
        this.isMgmtDB = isMgmtDB;
        // Order matters: setMgmtDB(true) followed by setSkipPwdFileCreation(true) leaves the
        // password file skipped, while the reverse order ends with skipPwdFileCreation false.
        if (isMgmtDB) {
           // The one flag forced to false; every other assignment in this block forces a skip flag
           // to true.
           this.skipPwdFileCreation = false;
           this.skipDBNameValidation = true;
           this.skipGIHomecheck = true;
           this.skipDummyInstCreation = true;
           this.skipListenerRegistration = true;
           this.skipASMCompativilityCheck = true;
           this.skipSYSDBAPasswordPrompt = true;
        }
    }
    
    /**
     * isNoOratabEntry
     * 
     * @return boolean
     */
    @PropertyDef("oracle_assistants_dbca_noOratabEntry")
    public boolean isNoOratabEntry()
    {
        return isNoOratabEntry;
    }
    
    /**
     * setNoOratabEntry
     * 
     * @param isNoOratabEntry isNoOratabEntry
     */
    public void setNoOratabEntry(boolean isNoOratabEntry)
    {
        // The flag is stored for both values; false leaves the three flags below as they were.
        this.isNoOratabEntry = isNoOratabEntry;
        if (isNoOratabEntry) {
           // These three skip flags go true together, and their own setters can still change one
           // afterwards, e.g. setNoOratabEntry(true) then setSkipSIDExistenceCheck(false) leaves
           // skipSIDExistenceCheck false and the other two true.
           this.skipDBExistenceCheck = true;
           this.skipSIDExistenceCheck = true;
           this.skipWindowsUserPasswordCheck = true;
        }
    }

    /**
     * enableAutoRestart
     * 
     * @return boolean
     */
    @PropertyDef("oracle_assistants_dbca_enableAutoRestartForDatabase")
    public boolean getEnableAutoRestartForDatabase()
    {
        // Uses a get prefix although it returns boolean; the value is the flag as set, false by
        // default.
        return this.enableAutoRestartForDatabase;
    }
    
    /**
     * setEnableAutoRestartForDatabase
     * 
     * @param enableAutoRestartForDatabase enableAutoRestartForDatabase
     */
    public void setEnableAutoRestartForDatabase(boolean enableAutoRestartForDatabase)
    {
        this.enableAutoRestartForDatabase = enableAutoRestartForDatabase;
    }

    /**
     * isSkipWindowsUserPasswordCheck
     * 
     * @return boolean
     */
    public boolean isSkipWindowsUserPasswordCheck()
    {
        // No @PropertyDef key; true either from its setter or from setNoOratabEntry(true).
        return skipWindowsUserPasswordCheck;
    }
    
    /**
     * setSkipWindowsUserPasswordCheck
     * 
     * @param skipWindowsUserPasswordCheck skipWindowsUserPasswordCheck
     */
    public void setSkipWindowsUserPasswordCheck(boolean skipWindowsUserPasswordCheck)
    {
        this.skipWindowsUserPasswordCheck = skipWindowsUserPasswordCheck;
    }

    /**
     * @return the skipORADISMPermissionCheck
     */
    @PropertyDef("oracle_assistants_dbca_skipORADISMPermissionCheck")
    public boolean isSkipORADISMPermissionCheck()
    {
        return skipORADISMPermissionCheck;
    }

    /**
     * @param skipORADISMPermissionCheck the skipORADISMPermissionCheck to set
     */
    public void setSkipORADISMPermissionCheck(boolean skipORADISMPermissionCheck)
    {
        this.skipORADISMPermissionCheck = skipORADISMPermissionCheck;
    }

    /**
     * loadedTemplate
     * 
     * @return TemplateSettings
     */
    public TemplateSettings getLoadedTemplate()
    {
        // Returns the stored TemplateSettings reference or null; no copy is made.
        return this.loadedTemplate;
    }
    
    /**
     * setLoadedTemplate
     * 
     * @param loadedTemplate loadedTemplate
     */
    public void setLoadedTemplate(TemplateSettings loadedTemplate)
    {
        this.loadedTemplate = loadedTemplate;
    }    

    /**
     * @return String the charSetInTemplate
     */
    @PropertyDef("oracle_assistants_dbca_charSetInTemplate")
    public String getCharSetInTemplate()
    {
        return charSetInTemplate;
    }

    /**
     * @param characterSet the characterSet to set
     */
    public void setCharSetInTemplate(String characterSet)
    {
        // Writes the charSetInTemplate field from the parameter named characterSet; null is
        // accepted and then returned by the getter.
        this.charSetInTemplate = characterSet;
    }

    /**
     * @param lockUsers the lockUsers to set
     */
    public void setLockUsers(boolean lockUsers)
    {
        this.lockUsers = lockUsers;
    }    

    /**
     * isLockUsers
     * 
     * @return boolean 
     */
    @PropertyDef("oracle_assistants_dbca_lockUsers")
    public boolean isLockUsers()
    {
        return this.lockUsers;
    }   
    
    /**
     * skipEnforcePasswordComplexityCheck
     * 
     * @param skipEnforcePasswordComplexityCheck skipEnforcePasswordComplexityCheck
     */
    public void setSkipEnforcePasswordComplexityCheck(boolean skipEnforcePasswordComplexityCheck)
    {
        this.skipEnforcePasswordComplexityCheck = skipEnforcePasswordComplexityCheck;
    }
    
    /**
     * skipEnforcePasswordComplexityCheck
     * 
     * @return boolean
     */
    @PropertyDef("oracle_assistants_dbca_skipEnforcePasswordComplexityCheck")
    public boolean isSkipEnforcePasswordComplexityCheck()
    {
        // Returns true on a fresh bean because of the field's initializer.
        return skipEnforcePasswordComplexityCheck;
    }
    
    /**
     * setSkipMgmtTemplateValidationCheck
     * 
     * @param skipMgmtTemplateValidationCheck skipMgmtTemplateValidationCheck
     */
    public void setSkipMgmtTemplateValidationCheck(boolean skipMgmtTemplateValidationCheck)
    {
        this.skipMgmtTemplateValidationCheck = skipMgmtTemplateValidationCheck;
    }
    
    /**
     * isSkipMgmtTemplateValidationCheck
     * 
     * @return boolean
     */
    @PropertyDef("oracle_assistants_dbca_skipMgmtTemplateValidationCheck")
    public boolean isSkipMgmtTemplateValidationCheck()
    {
        return skipMgmtTemplateValidationCheck;
    }
    
    /**
     * setSkipTemplateValidationCheck
     * 
     * @param skipTemplateValidationCheck skipTemplateValidationCheck
     */
    public void setSkipTemplateValidationCheck(boolean skipTemplateValidationCheck)
    {
        this.skipTemplateValidationCheck = skipTemplateValidationCheck;
    }
    
    /**
     * isSkipTemplateValidationCheck
     * 
     * @return boolean
     */
    @PropertyDef("oracle_assistants_dbca_skipTemplateValidationCheck")
    public boolean isSkipTemplateValidationCheck()
    {
        return skipTemplateValidationCheck;
    }
    
    /**
     * newPDBNames
     * 
     * @return Map<Integer, String>
     */
    @PropertyDef("oracle_assistants_dbca_newPDBNames")
    public Map<Integer, String> getNewPDBNames()
    {
        // Returns the map as stored, so edits made through this reference change what the bean
        // holds.
        return this.newPDBNames;
    }
    
    /**
     * setNewPDBNames
     * 
     * @param newPDBNames Map<Integer, String>
     */
    public void setNewPDBNames(Map<Integer, String> newPDBNames)
    {
        // Keeps the caller's map itself; passing null clears the names.
        this.newPDBNames = newPDBNames;
    }    

    /**
     * @return the forceArchiveLogDelete
     */
    @PropertyDef("oracle_assistants_dbca_forceArchiveLogDeletion")
    public boolean isForceArchiveLogDelete()
    {
        return forceArchiveLogDelete;
    }

    /**
     * @param forceArchiveLogDelete the forceArchiveLogDelete to set
     */
    public void setForceArchiveLogDelete(boolean forceArchiveLogDelete)
    {
        this.forceArchiveLogDelete = forceArchiveLogDelete;
    }

    /**
     * @return the forceDeleteDataBackupSetAndDataCopy
     */
    @PropertyDef("oracle_assistants_dbca_forceDeleteDataBackupSetAndDataCopy")
    public boolean isForceDeleteDataBackupSetAndDataCopy()
    {
        return forceDeleteDataBackupSetAndDataCopy;
    }

    /**
     * @param forceDeleteDataBackupSetAndDataCopy the forceDeleteDataBackupSetAndDataCopy to set
     */
    public void setForceDeleteDataBackupSetAndDataCopy(boolean forceDeleteDataBackupSetAndDataCopy)
    {
        this.forceDeleteDataBackupSetAndDataCopy = forceDeleteDataBackupSetAndDataCopy;
    }

    /**
     * @return the pdbOptions
     */
    @PropertyDef("oracle_assistants_dbca_pdbOptions")
    public Map<DBOptionType, Boolean> getPDBOptions()
    {
        return pdbOptions;
    }

    /**
     * @param pdbOptions the pdbOptions to set
     */
    public void setPDBOptions(Map<DBOptionType, Boolean> pdbOptions)
    {
        this.pdbOptions = pdbOptions;
    }

    /**
     * allowPDBSeedOperation
     * 
     * @return the allowPDBSeedOperation
     */
    @PropertyDef("oracle_assistants_dbca_allowPDBSeedOperation")
    public boolean isAllowPDBSeedOperation()
    {
        return allowPDBSeedOperation;
    }
    
    /**
     * setAllowPDBSeedOperation
     * 
     * @param allowPDBSeedOperation the allowPDBSeedOperation to set
     */
    public void setAllowPDBSeedOperation(boolean allowPDBSeedOperation)
    {
        // A later setSkipPDBExistenceCheck(true) overrides a false written here, and a false
        // written here after that call overrides the cascade.
        this.allowPDBSeedOperation = allowPDBSeedOperation;
    }

    /**
     * cleanupSourceDBFiles
     * 
     * @return the cleanupSourceDBFiles
     */
    @PropertyDef("oracle_assistants_dbca_cleanupSourceDBFiles")
    public boolean isCleanupSourceDBFiles()
    {
        return cleanupSourceDBFiles;
    }
    
    /**
     * setCleanupSourceDBFiles
     * 
     * @param cleanupSourceDBFiles the cleanupSourceDBFiles to set
     */
    public void setCleanupSourceDBFiles(boolean cleanupSourceDBFiles)
    {
        this.cleanupSourceDBFiles = cleanupSourceDBFiles;
    }

    @PropertyDef("oracle_assistants_dbca_numberOfRedoLogsPerInstance")
    public int getNumberOfRedoLogsPerInstance()
    {
    	// 0 until set; the value is not checked against any minimum.
    	return this.numberOfRedoLogsPerInstance;
    }
    
    public void setNumberOfRedoLogsPerInstance(int numberOfRedoLogsPerInstance)
    {
    	this.numberOfRedoLogsPerInstance = numberOfRedoLogsPerInstance;
    }
    
    @PropertyDef("oracle_assistants_dbca_tdeWalletMode")
	public TDEWalletMode getTdeWalletMode() {
		return tdeWalletMode;
	}

	// The parameter name mentions PDB, but it writes the single tdeWalletMode field that
	// getTdeWalletMode returns; null replaces the UNITED default.
	public void setTdeWalletMode(TDEWalletMode tdeWalletModeForPDB) {
		this.tdeWalletMode = tdeWalletModeForPDB;
	}

    @PropertyDef("oracle_assistants_dbca_skipTdeAlgorithmCheck")
	public boolean isSkipTdeAlgorithmCheck()
    {
		return skipTdeAlgorithmCheck;
	}

	public void setSkipTdeAlgorithmCheck(boolean skipTdeAlgorithmCheck)
    {
		this.skipTdeAlgorithmCheck = skipTdeAlgorithmCheck;
	}

    @PropertyDef("oracle_assistants_dbca_tbsBigFileMap")
	public Map<String, Boolean> getTablespaceBigFileMapping()
    {
		// Returns the map reference as stored, null until set.
		return tablespaceBigFileMapping;
	}

	public void setTablespaceBigFileMapping(
			Map<String, Boolean> tablespaceBigFileMapping)
    {
		this.tablespaceBigFileMapping = tablespaceBigFileMapping;
	}

    @PropertyDef("oracle_assistants_dbca_useBigFileAllTbsp")
	public BooleanType isUseBigFileForAllTablespace()
    {
        // Returns a BooleanType rather than a boolean, UNKNOWN until set, although the method uses
        // an is prefix.
        return useBigFileForAllTablespace;
    }

	/**
	 * This property is used to define if the bigfile setting should be applied to all tablespaces.
	 * @param useBigFileForAllTablespace
	 */
	public void setUseBigFileForAllTablespace(
			BooleanType useBigFileForAllTablespace)
    {
		this.useBigFileForAllTablespace = useBigFileForAllTablespace;
	}

	@PropertyDef("oracle_assistants_dbca_encryptionTablespaceMap")
	public Map<String, Boolean> getEncryptionTablespaceMap()
	{
		// Null until set, since the field is initialized to null explicitly.
		return this.encryptionTablespaceMap;
	}

	public void setEncryptionTablespaceMap(Map<String, Boolean> encryptionTablespaceMap)
	{
		this.encryptionTablespaceMap = encryptionTablespaceMap;
	}

	@PropertyDef("oracle_assistants_dbca_encryptionPDBTablespaceMap")
	public Map<String, Boolean> getEncryptionPDBTablespaceMap()
	{
		return this.encryptionPDBTablespaceMap;
	}

	public void setEncryptionPDBTablespaceMap(Map<String, Boolean> encryptionPDBTablespaceMap)
	{
		this.encryptionPDBTablespaceMap = encryptionPDBTablespaceMap;
	}

	@PropertyDef("oracle_assistants_dbca_encryptAllTablespaces")
	public BooleanType isEncryptAllTablespaces()
	{
		// UNKNOWN on a fresh bean; its value is independent of what encryptionTablespaceMap holds.
		return this.encryptAllTablespaces;
	}

	public void setEncryptAllTablespaces(BooleanType encryptAllTablespaces)
	{
		this.encryptAllTablespaces = encryptAllTablespaces;
	}

	@PropertyDef("oracle_assistants_dbca_encryptAllPDBTablespaces")
	public BooleanType isEncryptAllPDBTablespaces()
	{
		// UNKNOWN on a fresh bean; independent of encryptionPDBTablespaceMap and of the non-PDB
		// switch.
		return this.encryptAllPDBTablespaces;
	}

	public void setEncryptAllPDBTablespaces(BooleanType encryptAllPDBTablespaces)
	{
		this.encryptAllPDBTablespaces = encryptAllPDBTablespaces;
	}
	
	@PropertyDef("oracle_assistants_dbca_createDbLinkUser")
    public boolean isCreateDbLinkUser()
    {
        // False until set; no other setter here writes this flag.
        return createDbLinkUser;
    }

    public void setCreateDbLinkUser(boolean createDbLinkUser)
    {
        this.createDbLinkUser = createDbLinkUser;
    }

	@PropertyDef("oracle_assistants_dbca_honorNodeNumberForInstance")
	public boolean isHonorNodeNumberForInstance()
	{
		return honorNodeNumberForInstance;
	}

	public void setHonorNodeNumberForInstance(boolean honorNodeNumberForInstance) {
		this.honorNodeNumberForInstance = honorNodeNumberForInstance;
	}

	@PropertyDef("oracle_assistants_dbca_honorNodeNumberToThread")
	public boolean isHonorNodeNumberToThread()
	{
		return honorNodeNumberToThread;
	}

	public void setHonorNodeNumberToThread(boolean honorNodeNumberToThread)
	{
		this.honorNodeNumberToThread = honorNodeNumberToThread;
	}
	
	@PropertyDef("oracle_assistants_dbca_honorCaseSensitiveDBUserName")
	public boolean isHonorCaseSensitiveDBUserName()
    {
        return this.honorCaseSensitiveDBUserName;
    }

    public void setHonorCaseSensitiveDBUserName(boolean honorCaseSensitiveDBUserName)
    {
        this.honorCaseSensitiveDBUserName = honorCaseSensitiveDBUserName;
    }
    
	@PropertyDef("oracle_assistants_dbca_skipPDBAdminUserChecks")
	public boolean isSkipPDBAdminUserChecks()
    {
        return this.skipPDBAdminUserChecks;
    }

    public void setSkipPDBAdminUserChecks(boolean skipPDBAdminUserChecks)
    {
        this.skipPDBAdminUserChecks = skipPDBAdminUserChecks;
    }

	@PropertyDef("oracle_assistants_dbca_checkOnly")
	public boolean isCheckOnly()
    {
        // checkOnly, ignorePreReqs, resume and revert are plain stored flags; setting one never
        // changes another.
        return this.checkOnly;
    }

    public void setCheckOnly(boolean checkOnly)
    {
        this.checkOnly = checkOnly;
    }

	@PropertyDef("oracle_assistants_dbca_ignorePreReqs")
    public boolean isIgnorePreReqs()
    {
        return ignorePreReqs;
    }

    public void setIgnorePreReqs(boolean ignorePreReqs)
    {
        this.ignorePreReqs = ignorePreReqs;
    }

    @PropertyDef("oracle_assistants_dbca_revertOnFailure")
    public boolean isRevertOnFailure()
    {
        // Defaults to true, so a fresh bean reports revert on failure as enabled.
        return this.revertOnFailure;
    }

    public void setRevertOnFailure(boolean revertOnFailure)
    {
        this.revertOnFailure = revertOnFailure;
    }

    @PropertyDef("oracle_assistants_dbca_resume")
    public boolean isResume()
    {
        return this.resume;
    }

    public void setResume(boolean resume)
    {
        this.resume = resume;
    }

    @PropertyDef("oracle_assistants_dbca_revert")
    public boolean isRevert()
    {
        return this.revert;
    }

    public void setRevert(boolean revert)
    {
        this.revert = revert;
    }

    @PropertyDef("oracle_assistants_dbca_showOutputDelimiter")
    public boolean isShowOutputDelimiter()
    {
        return this.showOutputDelimiter;
    }

    public void setShowOutputDelimiter(boolean showOutputDelimiter)
    {
        this.showOutputDelimiter = showOutputDelimiter;
    }

    @PropertyDef("oracle_assistants_dbca_allowPDBToReadOnlyMode")
    public boolean isAllowPDBToReadOnlyMode()
    {
        return this.allowPDBToReadOnlyMode;
    }

    public void setAllowPDBToReadOnlyMode(boolean allowPDBToReadOnlyMode)
    {
        this.allowPDBToReadOnlyMode = allowPDBToReadOnlyMode;
    }

    @PropertyDef("oracle_assistants_dbca_skipDGSyncCheck")
    public boolean isSkipDGSyncCheck()
    {
        return skipDGSyncCheck;
    }

    public void setSkipDGSyncCheck(boolean skipDGSyncCheck)
    {
        this.skipDGSyncCheck = skipDGSyncCheck;
    }

    @PropertyDef("oracle_assistants_dbca_rmanSectionSizeInGB")
	public Size getRmanSectionSizeInGB() {
		// Null until set; the setter stores whatever Size reference it gets.
		return rmanSectionSizeInGB;
	}

	public void setRmanSectionSizeInGB(Size rmanSectionSizeInGB) {
		this.rmanSectionSizeInGB = rmanSectionSizeInGB;
	}

    @PropertyDef("oracle_assistants_dbca_pmemFSSizeDefinition")
	public String getPmemFSSizeDefinition() {
		// Returned as the raw string given to the setter; nothing here parses or checks it.
		return pmemFSSizeDefinition;
	}

	public void setPmemFSSizeDefinition(String pmemFSSizeDefinition) {
		this.pmemFSSizeDefinition = pmemFSSizeDefinition;
	}
	@PropertyDef("oracle_assistants_dbca_useScanListenerForDuplicate")
    public boolean isUseScanListenerForDuplicate()
    {
        return this.useScanListenerForDuplicate;
    }

    public void setUseScanListenerForDuplicate(boolean useScanListenerForDuplicate)
    {
        this.useScanListenerForDuplicate = useScanListenerForDuplicate;
    }
    
    @PropertyDef("oracle_assistants_dbca_usePilotFlow")
    public boolean isUsePilotFlow()
    {
        // True on a fresh bean because of the field's initializer.
        return usePilotFlow;
    }

    public void setUsePilotFlow(boolean usePilotFlow)
    {
        this.usePilotFlow = usePilotFlow;
    }

    @PropertyDef("oracle_assistants_dbca_excludePDBsListForDuplication")
	public List<String> getExcludePDBsListForDuplication()
    {
        // Null until set; the setter keeps the caller's list reference.
        return excludePDBsListForDuplication;
    }

	public void setExcludePDBsListForDuplication(
			List<String> excludePDBsListForDuplication)
    {
        this.excludePDBsListForDuplication = excludePDBsListForDuplication;
    }

	@PropertyDef("oracle_assistants_dbca_skipUtlrp")
	public boolean isSkipUtlrp()
	{
		// False until set; independent of the datapatch flags.
		return skipUtlrp;
	}

	public void setSkipUtlrp(boolean skipUtlrp)
	{
		this.skipUtlrp = skipUtlrp;
	}

    @PropertyDef("oracle_assistants_dbca_skipPdbServiceCreation")
    public boolean isSkipPdbServiceCreation()
    {
        return skipPdbServiceCreation;
    }

    public void setSkipPdbServiceCreation(boolean skipPdbServiceCreation)
    {
        this.skipPdbServiceCreation = skipPdbServiceCreation;
    }

	@PropertyDef("oracle_assistants_dbca_skipDatapatchValidation")
	public boolean isSkipDatapatchValidation()
	{
		return skipDatapatchValidation;
	}

	public void setSkipDatapatchValidation(boolean skipDatapatchValidation)
	{
		this.skipDatapatchValidation = skipDatapatchValidation;
	}

	@PropertyDef("oracle_assistants_dbca_forceDBDeletion")
	public boolean isForceDBDelete()
	{
		// False until set; written only by setForceDBDelete.
		return forceDBDelete;
	}

	public void setForceDBDelete(boolean forceDBDelete)
	{
		this.forceDBDelete = forceDBDelete;
	}

	@PropertyDef("oracle_assistants_dbca_skipArchiveLogModeValidation")
	public boolean isSkipArchiveLogModeValidation()
	{
		return skipArchiveLogModeValidation;
	}

	public void setSkipArchiveLogModeValidation(boolean skipArchiveLogModeValidation)
	{
		this.skipArchiveLogModeValidation = skipArchiveLogModeValidation;
	}

	@PropertyDef("oracle_assistants_dbca_skipFlashbackValidation")
	public boolean isSkipFlashbackValidation()
    {
        return skipFlashbackValidation;
    }

    public void setSkipFlashbackValidation(boolean skipFlashbackValidation)
    {
        this.skipFlashbackValidation = skipFlashbackValidation;
    }

	@PropertyDef("oracle_assistants_dbca_skipForceLoggingValidation")
	public boolean isSkipForceLoggingValidation()
    {
        return skipForceLoggingValidation;
    }

    public void setSkipForceLoggingValidation(boolean skipForceLoggingValidation)
    {
        this.skipForceLoggingValidation = skipForceLoggingValidation;
    }

	@PropertyDef("oracle_assistants_dbca_doNotEnableTwoStagePatches")
	public boolean isDoNotEnableTwoStagePatches()
	{
		// Reads only this flag; enableTwoStagePatches is read separately by
		// isEnableTwoStagePatches.
		return doNotEnableTwoStagePatches;
	}

	public void setDoNotEnableTwoStagePatches(boolean doNotEnableTwoStagePatches)
	{
		this.doNotEnableTwoStagePatches = doNotEnableTwoStagePatches;
	}

	@PropertyDef("oracle_assistants_dbca_enableTwoStagePatches")
	public boolean isEnableTwoStagePatches()
	{
		return enableTwoStagePatches;
	}

	public void setEnableTwoStagePatches(boolean enableTwoStagePatches)
	{
		this.enableTwoStagePatches = enableTwoStagePatches;
	}

	@PropertyDef("oracle_assistants_dbca_skipRUVersionCheck")
	public boolean isSkipRUVersionCheck()
	{
		return skipRUVersionCheck;
	}

	public void setSkipRUVersionCheck(boolean skipRUVersionCheck)
	{
		this.skipRUVersionCheck = skipRUVersionCheck;
	}

    @PropertyDef("oracle_assistants_dbca_skipPrimaryDBTDEWalletFileCheck")
    public boolean isSkipPrimaryDBTDEWalletFileCheck()
    {
        return skipPrimaryDBTDEWalletFileCheck;
    }

    public void setSkipPrimaryDBTDEWalletFileCheck(boolean skipPrimaryDBTDEWalletFileCheck)
    {
        this.skipPrimaryDBTDEWalletFileCheck = skipPrimaryDBTDEWalletFileCheck;
    }
    
    @PropertyDef("oracle_assistants_dbca_useDefaultMemoryCalculation")
	public boolean isUseDefaultMemoryCalculation() {
		return useDefaultMemoryCalculation;
	}

	public void setUseDefaultMemoryCalculation(boolean useDefaultMemoryCalculation) {
		this.useDefaultMemoryCalculation = useDefaultMemoryCalculation;
	}

    @PropertyDef("oracle_assistants_dbca_revertOnFailureForPluginOperation")
    public BooleanType getRevertOnFailureForPluginOperation()
    {
        // Returns UNKNOWN until a caller sets a definite value, which keeps the unset case
        // distinct.
        return this.revertOnFailureForPluginOperation;
    }

    public void setRevertOnFailureForPluginOperation(BooleanType revertOnFailureForPluginOperation)
    {
        this.revertOnFailureForPluginOperation = revertOnFailureForPluginOperation;
    }
    
    @PropertyDef("oracle_assistants_dbca_skipStandbyExistenceCheck")
	public boolean isSkipStandbyExistenceCheck() {
		return skipStandbyExistenceCheck;
	}

	public void setSkipStandbyExistenceCheck(boolean skipStandbyExistenceCheck) {
		this.skipStandbyExistenceCheck = skipStandbyExistenceCheck;
	}
	
	public boolean isRevertAttempted() {
		// Neither accessor of this flag carries a @PropertyDef key.
		return isRevertAttempted;
	}

	public void setRevertAttempted(boolean isRevertAttempted) {
		this.isRevertAttempted = isRevertAttempted;
	}

	public String getExtractedBlobFileLocation() {
		// Returns the location string as stored, or null if never set.
		return extractedBlobFileLocation;
	}

	public void setExtractedBlobFileLocation(String extractedBlobFileLocation) {
		this.extractedBlobFileLocation = extractedBlobFileLocation;
	}
	
	@PropertyDef("oracle_assistants_dbca_keepSourceDBServices")
	public BooleanType isKeepSourceDBServices() {
		// Returns UNKNOWN on a fresh bean, distinct from an explicit false.
		return keepSourceDBServices;
	}

	public void setKeepSourceDBServices(BooleanType keepSourceDBServices) {
		this.keepSourceDBServices = keepSourceDBServices;
	}
	
    @PropertyDef("oracle_assistants_dbca_skipStorageChecks")
	public boolean isSkipStorageChecks() {
		return skipStorageChecks;
	}

	public void setSkipStorageChecks(boolean skipStorageChecks)
	{
		// The flag itself is stored for both values, before the cascade below.
		this.skipStorageChecks = skipStorageChecks;
		
		// Only true cascades: setSkipStorageChecks(true) sets the DB file, FRA and redo location
		// skips, while setSkipStorageChecks(false) leaves them at whatever they held, so after
		// true then false those three stay true.
		if (skipStorageChecks)
		{
			this.skipDBFileLocationChecks = true;
			this.skipFRALocationChecks = true;
			this.skipRedoLocationChecks = true;
		}	
	}

    @PropertyDef("oracle_assistants_dbca_skipDBFileLocationChecks")
	public boolean isSkipDBFileLocationChecks() {
		// True either through its own setter or through setSkipStorageChecks(true).
		return skipDBFileLocationChecks;
	}

	public void setSkipDBFileLocationChecks(boolean skipDBFileLocationChecks)
	{
		// Writes only this flag; calling it with false after setSkipStorageChecks(true) leaves
		// this flag false while the FRA and redo flags stay true.
		this.skipDBFileLocationChecks = skipDBFileLocationChecks;
	}

    @PropertyDef("oracle_assistants_dbca_skipFRALocationChecks")
	public boolean isSkipFRALocationChecks() {
		return skipFRALocationChecks;
	}

	public void setSkipFRALocationChecks(boolean skipFRALocationChecks) {
		// Writes only this flag; skipStorageChecks is not updated to match.
		this.skipFRALocationChecks = skipFRALocationChecks;
	}

    @PropertyDef("oracle_assistants_dbca_skipRedoLocationChecks")
	public boolean isSkipRedoLocationChecks() {
		return skipRedoLocationChecks;
	}

	public void setSkipRedoLocationChecks(boolean skipRedoLocationChecks)
	{
		// Writes only this flag, so it can be cleared again after setSkipStorageChecks(true).
		this.skipRedoLocationChecks = skipRedoLocationChecks;
	}
	
	@PropertyDef("oracle_assistants_dbca_skipPluginNotes")
	public boolean isSkipPluginNotes() {
		// False until set; no cascading setter writes it.
		return skipPluginNotes;
	}

	public void setSkipPluginNotes(boolean skipPluginNotes)
	{
		this.skipPluginNotes = skipPluginNotes;
	}

    @PropertyDef("oracle_assistants_dbca_disableRestoreSectionSize")
	public boolean isDisableRestoreSectionSize() {
		// Independent of rmanSectionSizeInGB; setting this flag neither reads nor clears that
		// Size.
		return disableRestoreSectionSize;
	}

	public void setDisableRestoreSectionSize(boolean disableRestoreSectionSize)
	{
		this.disableRestoreSectionSize = disableRestoreSectionSize;
	}

    @PropertyDef("oracle_assistants_dbca_retainFirewallACLEntry")
	public boolean isRetainFirewallACLEntry() {
		// False until set; written only by setRetainFirewallACLEntry.
		return retainFirewallACLEntry;
	}

	public void setRetainFirewallACLEntry(boolean retainFirewallACLEntry)
	{
		this.retainFirewallACLEntry = retainFirewallACLEntry;
	}
}
