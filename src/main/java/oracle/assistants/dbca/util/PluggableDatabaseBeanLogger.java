/*
 * Flattens the settings of one or more pluggable database beans, taken from a Host's storage
 * attributes, into one ordered map of label-to-value entries. A caller runs initializeBeanMap with
 * a type string that picks either the single current bean or the whole bean list, then reads the
 * result through getBeanMap. The map is the only state, and each initialize call replaces it. For
 * every bean the map gets its top-level fields first, then one run of entries per nested tempfile,
 * datafile, transportable datafile and metadata-file tablespace, each run bracketed by a
 * NestedBeanName entry and an EndNestedBean entry.
 */
package oracle.assistants.dbca.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.storage.CloneDataFileAttributes;
import oracle.sysman.assistants.util.storage.CloneTempfileAttributes;
import oracle.sysman.assistants.util.storage.PluggableDatabaseBean;
import oracle.sysman.assistants.util.storage.StorageTablespaceBean;

public class PluggableDatabaseBeanLogger {

    /**
     * Holds the flattened entries and is null until initializeBeanMap or setBeanMap runs. As a
     * LinkedHashMap it returns entries in the order they were put, which is what keeps each nested
     * run between its start and end marker when iterated.
     */
    private LinkedHashMap<String, Object> beanMap = null;

    /**
     * Rebuilds beanMap from host. type must be non-null, since equals is called on it; any value
     * other than the two exact strings checked below leaves an empty map, without even the
     * OldBeanName entry. On both matching branches host.getDBStorageAtributes() is dereferenced,
     * so it must not return null there.
     */
    public void initializeBeanMap(Host host, String type) {
        ArrayList<PluggableDatabaseBean> pdbBeanList = null;
        // A new map is made on every call, so entries from an earlier call, or a map handed in
        // through setBeanMap, are dropped rather than merged.
        beanMap = new LinkedHashMap<>();
        if (type.equals("PDBBean")) {
            pdbBeanList = new ArrayList<>();
            // The single current bean is wrapped in a one-element list so the same loop below
            // serves both modes; in this mode every top-level key ends in #1.
            pdbBeanList.add(host.getDBStorageAtributes().getPluggableDatabaseBean());
            beanMap.put("OldBeanName", "PluggableDatabaseBean Attribute");
        } else if (type.equals("PDB Bean List")) {
            // The stored list is iterated as returned; if it is null or empty, the map ends up
            // holding only the OldBeanName entry.
            pdbBeanList = host.getDBStorageAtributes().getPdbBeanList();
            beanMap.put("OldBeanName", "PluggableDatabaseBean List");
        }

        if (pdbBeanList != null) {
            // Top-level keys are numbered per bean starting at 1, so two beans with the same name
            // still get distinct keys such as Is ASM#1 and Is ASM#2.
            int pdbBeanCount = 1;
            for (PluggableDatabaseBean pluggableDatabaseBean : pdbBeanList) {
                // for pdb bean
                String pdbName = pluggableDatabaseBean.getName();
                // The key itself starts with a newline character, so anything that prints the keys
                // in order shows a line break before each bean's block, and a lookup by key must
                // include the leading \n as well.
                beanMap.put("\nPDB DB Name#" + pdbBeanCount, pdbName);
                beanMap.put("Tar File Location#" + pdbBeanCount, pluggableDatabaseBean.m_tarFileLocation);
                beanMap.put("Tar File Name#" + pdbBeanCount, pluggableDatabaseBean.m_tarFileName);
                beanMap.put("Metadata file location#" + pdbBeanCount, pluggableDatabaseBean.m_metaDataFileLocation);
                beanMap.put("Metadata filename#" + pdbBeanCount, pluggableDatabaseBean.m_metaDataFileName);
                beanMap.put("SYS User Name#" + pdbBeanCount, pluggableDatabaseBean.m_sysUserName);

                beanMap.put("DB ID#" + pdbBeanCount, pluggableDatabaseBean.getDBId());
                beanMap.put("Container ID#" + pdbBeanCount, pluggableDatabaseBean.getContainerId());
                beanMap.put("Create PDB with OMF#" + pdbBeanCount, pluggableDatabaseBean.useOMFLocation());
                beanMap.put("Create PDB with metadata file#" + pdbBeanCount,
                        pluggableDatabaseBean.useMetaDataFile());
                beanMap.put("Data file on common location#" + pdbBeanCount,
                        pluggableDatabaseBean.useCommonlocation());
                beanMap.put("Is ASM#" + pdbBeanCount, pluggableDatabaseBean.isASM());
                beanMap.put("Work area#" + pdbBeanCount, pluggableDatabaseBean.m_workArea);
                beanMap.put("Create User tablespace#" + pdbBeanCount,
                        pluggableDatabaseBean.isUserTableSpaceNeeded());
                beanMap.put("Create as clone#" + pdbBeanCount, pluggableDatabaseBean.isCreateAsCloneSet());
                // Values are put exactly as the getters return them, boxed where primitive, so
                // map-valued entries such as the location and copies maps sit in one entry each
                // rather than being spread into separate keys.
                beanMap.put("PDB root location#" + pdbBeanCount, pluggableDatabaseBean.getPDBRootLocation());
                beanMap.put("Custom PDB location map#" + pdbBeanCount,
                        pluggableDatabaseBean.getCustomPDBLocationMap());
                beanMap.put("Datafile copies map#" + pdbBeanCount, pluggableDatabaseBean.getDatafileCopiesMap());

                beanMap.put("PDB datafile folder#" + pdbBeanCount, pluggableDatabaseBean.getPdbDatafileFolder());
                beanMap.put("Clone PDB XML location#" + pdbBeanCount, pluggableDatabaseBean.getClonePDBXmlLoc());
                beanMap.put("Is DV configured#" + pdbBeanCount, pluggableDatabaseBean.isDVConfigured());
                beanMap.put("Is OLS configured#" + pdbBeanCount, pluggableDatabaseBean.isOLSConfigured());
                beanMap.put("Wallet folder#" + pdbBeanCount, pluggableDatabaseBean.getWalletFolder());

                beanMap.put("Admin username#" + pdbBeanCount, pluggableDatabaseBean.getAdminUserName());
                beanMap.put("Create new admin user#" + pdbBeanCount, pluggableDatabaseBean.getAdminUserName());
                beanMap.put("Create PDB type#" + pdbBeanCount, pluggableDatabaseBean.getCreatePDBType());
                beanMap.put("Unplug PDB file type#" + pdbBeanCount, pluggableDatabaseBean.getPDBArchiveType());
                beanMap.put("PDB CN for OID#" + pdbBeanCount, pluggableDatabaseBean.getPdbCNForOID());

                beanMap.put("Is PDB registered with OID#" + pdbBeanCount, pluggableDatabaseBean.isPDBRegisteredWithOID());
                beanMap.put("DF with multiple block size#" + pdbBeanCount, pluggableDatabaseBean.isPDBDFWithDiffBS());
                //add nested beans here
                //CloneTempFiles
                int count = 1;
                // Nested keys use the PDB name plus a counter instead of pdbBeanCount; e.g. the
                // third tempfile of a PDB named SALES gives "ID#SALES3". The counter runs on
                // through all four nested collections, so their keys never meet.
                // m_tempfiles must be non-null.
                for (CloneTempfileAttributes cloneTempfileAttributes : pluggableDatabaseBean.m_tempfiles) {
                    // Because nested keys carry pdbName rather than pdbBeanCount, two beans with
                    // the same name produce identical nested keys; put then overwrites the earlier
                    // value while the key keeps its first position in the map.
                    beanMap.put("NestedBeanName#" + pdbName + count,
                            "CloneTempfileAttribute PDB: " + pdbName);
                    // As with the top-level name key, the leading newline is part of the key and
                    // marks the start of each nested block when the keys are printed.
                    beanMap.put("\nName#" + pdbName + count, cloneTempfileAttributes.getName());
                    beanMap.put("ID#" + pdbName + count, cloneTempfileAttributes.m_ID);
                    beanMap.put("Filepath#" + pdbName + count, cloneTempfileAttributes.m_filepath);
                    beanMap.put("Tablespace#" + pdbName + count,
                            cloneTempfileAttributes.getTableSpace());
                    beanMap.put("Encrypt Tempfile#" + pdbName + count,
                            cloneTempfileAttributes.isEncryptDatafile());
                    beanMap.put("Datafile Encrypted#" + pdbName + count,
                            cloneTempfileAttributes.isDatafileEncrypted());

                    beanMap.put("Size#" + pdbName + count, cloneTempfileAttributes.m_size);
                    beanMap.put("Size Unit#" + pdbName + count, cloneTempfileAttributes.getSizeUnit());
                    beanMap.put("Tablespace Contents#" + pdbName + count, cloneTempfileAttributes.getTableSpaceContents());
                    beanMap.put("Container ID#" + pdbName + count, cloneTempfileAttributes.getConID());
                    // The end-marker key has no # after EndNestedBean, unlike the other nested
                    // keys; for the first tempfile of SALES it is EndNestedBeanSALES1.
                    beanMap.put("EndNestedBean" + pdbName + count,
                            "CloneTempfileAttribute PDB: " + pdbName);
                    count++;
                }
                //CloneDatafileAttributes
                for (CloneDataFileAttributes datafiles : pluggableDatabaseBean.getDatafiles()) {
                    beanMap.put("NestedBeanName#" + pdbName + count,
                            "CloneDataFileAttribute PDB: " + pdbName);
                    beanMap.put("\nName#" + pdbName + count, datafiles.getName());
                    beanMap.put("ID#" + pdbName + count, datafiles.m_ID);
                    beanMap.put("Filepath#" + pdbName + count, datafiles.m_filepath);
                    beanMap.put("Size#" + pdbName + count, datafiles.m_size);
                    beanMap.put("Block Size#" + pdbName + count, datafiles.m_blocksize);
                    beanMap.put("Size Unit#" + pdbName + count, datafiles.getSizeUnit());
                    beanMap.put("Tablespace#" + pdbName + count, datafiles.getTableSpace());
                    beanMap.put("Tablespace Contents#" + pdbName + count, datafiles.m_tblSpaceContents);
                    beanMap.put("Instance Name#" + pdbName + count, datafiles.getInstanceName());
                    beanMap.put("Is Cloned#" + pdbName + count, datafiles.isCloned());
                    beanMap.put("Datafile Encrypted#" + pdbName + count, datafiles.isEncryptDatafile());
                    beanMap.put("Encrypt Datafile#" + pdbName + count, datafiles.isEncryptDatafile());

                    beanMap.put("Auto Extend#" + pdbName + count, datafiles.m_autoextend);
                    beanMap.put("Is Original#" + pdbName + count, datafiles.isOriginalFile());
                    beanMap.put("New Name#" + pdbName + count, datafiles.getNewName());
                    beanMap.put("Container ID#" + pdbName + count, datafiles.getConID());
                    beanMap.put("EndNestedBean" + pdbName + count,
                            "CloneTempfileAttribute PDB: " + pdbName);
                    count++;
                }
                //transportable clonedatafileattributes
                for (CloneDataFileAttributes transportableDatafiles : pluggableDatabaseBean.m_transportableDatafiles) {
                    beanMap.put("NestedBeanName#" + pdbName + count,
                            "Transportable CloneDataFileAttribute PDB: " + pdbName);
                    beanMap.put("\nName#" + pdbName + count, transportableDatafiles.getName());
                    beanMap.put("ID#" + pdbName + count, transportableDatafiles.m_ID);
                    beanMap.put("Filepath#" + pdbName + count, transportableDatafiles.m_filepath);
                    beanMap.put("Size#" + pdbName + count, transportableDatafiles.m_size);
                    beanMap.put("Block Size#" + pdbName + count, transportableDatafiles.m_blocksize);
                    
                    beanMap.put("Size Unit#" + pdbName + count, transportableDatafiles.getSizeUnit());
                    beanMap.put("Tablespace#" + pdbName + count, transportableDatafiles.getTableSpace());
                    beanMap.put("Tablespace Contents#" + pdbName + count, transportableDatafiles.m_tblSpaceContents);
                    beanMap.put("Instance Name#" + pdbName + count, transportableDatafiles.getInstanceName());
                    beanMap.put("Is Cloned#" + pdbName + count, transportableDatafiles.isCloned());

                    beanMap.put("Auto Extend#" + pdbName + count, transportableDatafiles.m_autoextend);
                    beanMap.put("Is Original#" + pdbName + count, transportableDatafiles.isOriginalFile());
                    beanMap.put("New Name#" + pdbName + count, transportableDatafiles.getNewName());
                    beanMap.put("Container ID#" + pdbName + count, transportableDatafiles.getConID());
                    beanMap.put("EndNestedBean" + pdbName + count,
                            "CloneTempfileAttribute PDB: " + pdbName);
                    count++;
                }

                //mdFileTableSpaceAttributes/storageTablespaceBeans
                for (StorageTablespaceBean stb : pluggableDatabaseBean.getDataFileListFromMDFile()) {
                    beanMap.put("NestedBeanName#" + pdbName + count, "MDFileStorageBean PDB: " + pdbName);
                    beanMap.put("\nTablespace Name#" + pdbName + count, stb.getTablespaceName());
                    beanMap.put("Type#" + pdbName + count, stb.getType());
                    beanMap.put("Default Temp#" + pdbName + count, stb.isDefaultTemp());
                    beanMap.put("Undo#" + pdbName + count, stb.isUndo());
                    beanMap.put("Local#" + pdbName + count, stb.isLocal());
                    beanMap.put("Block Size#" + pdbName + count, stb.getBlockSize());
                    beanMap.put("Allocation#" + pdbName + count, stb.getAllocation());
                    beanMap.put("Uni Allocation Size Unit#" + pdbName + count, stb.getUniAllocationSizeUnit());
                    beanMap.put("Uni Allocation Size#" + pdbName + count, stb.getUniAllocationSize());
                    beanMap.put("Init Size#" + pdbName + count, stb.getInitSize());
                    beanMap.put("Init Size Unit#" + pdbName + count, stb.getInitSizeUnit());
                    beanMap.put("Increase Size#" + pdbName + count, stb.getIncreaseSize());
                    beanMap.put("Increase Size Unit#" + pdbName + count, stb.getIncreaseSizeUnit());
                    beanMap.put("Increase Percent#" + pdbName + count, stb.getIncreasePercent());
                    beanMap.put("Min Extends#" + pdbName + count, stb.getMinExtends());
                    beanMap.put("Min Extends Size#" + pdbName + count, stb.getMinExtendsSize());
                    beanMap.put("Min Extends Size Unit#" + pdbName + count, stb.getMinExtendsSizeUnit());
                    beanMap.put("Max Extends#" + pdbName + count, stb.getMaxSize());
                    beanMap.put("Logging#" + pdbName + count, stb.isLogging());
                    beanMap.put("Recoverable#" + pdbName + count, stb.isRecovverable());
                    beanMap.put("Max Free Space#" + pdbName + count, stb.getMaxFreeSpace());
                    beanMap.put("Big File#" + pdbName + count, stb.isBigfile());
                    beanMap.put("Encrypt Tablespace#" + pdbName + count, stb.isEncryptTablespace());
                    beanMap.put("Container ID#" + pdbName + count, stb.getContainerID());
                    beanMap.put("Page Size#" + pdbName + count, stb.getPageSize());
                    beanMap.put("Auto Resize#" + pdbName + count, stb.getAutoReSize());
                    beanMap.put("Page Size Unit#" + pdbName + count, stb.getPageSizeUnit());
                    beanMap.put("Segment Space Management#" + pdbName + count, stb.isAutomaticSegmentSpaceManagement());
                    beanMap.put("Existing#" + pdbName + count, stb.isExisting());
                    beanMap.put("Is Modified#" + pdbName + count, stb.isModified());
                    beanMap.put("OMF Mode#" + pdbName + count, stb.OMFMode);
                    beanMap.put("ASM Mode#" + pdbName + count, stb.ASMMode);
                    beanMap.put("Instance Name#" + pdbName + count, stb.getInstanceName());
                    beanMap.put("Use Def Extent Size#" + pdbName + count, stb.isDefaultExtentSize());
                    beanMap.put("EndNestedBean" + pdbName + count, "MDFileStorageBean PDB: " + pdbName);
                    count++;
                }
                // This is advanced only after all nested runs of the bean, so every top-level key
                // of one bean shares one number.
                pdbBeanCount++;
            }
        }
    }

    /**
     * Returns the live field, not a copy, so changes made by the caller affect this logger's map;
     * the result is null if neither initializeBeanMap nor setBeanMap has run.
     */
    public LinkedHashMap<String, Object> getBeanMap() {
        return beanMap;
    }

    /**
     * Replaces the map wholesale; a later initializeBeanMap call discards whatever was set here.
     */
    public void setBeanMap(LinkedHashMap<String, Object> beanMap) {
        this.beanMap = beanMap;
    }
}
