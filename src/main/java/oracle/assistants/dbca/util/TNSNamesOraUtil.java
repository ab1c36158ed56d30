/*
 * Builds, adds and removes net service entries in a tnsnames.ora file, and adds or removes IFILE
 * lines in a home's tnsnames.ora. The public update methods put TNSEntry objects into an ordered
 * map keyed by the upper-cased alias. updateTNSNamesInTnsNamesOra then drops aliases already in
 * the file unless they are flagged as updated, writes the rest through NetworkUtils and, for RAC
 * with a directory that is not shared, copies the file to the nodes. Removal deletes plain aliases
 * outright, while aliases holding several DESCRIPTIONs are re-read from disk, trimmed of
 * DESCRIPTIONs that match given hosts, and written back. The constructor fixes the directory, RAC
 * flag, node list and shared-path flag that later calls rely on.
 */
package oracle.assistants.dbca.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.dbca.bean.TNSAliasSettings;
import oracle.assistants.dbca.bean.TNSEntry;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.net.TnsNamesConfigFileUtil;
import oracle.net.config.AddressConfig;
import oracle.net.config.AddressListConfig;
import oracle.net.config.Config;
import oracle.net.config.ConfigException;
import oracle.net.config.DescriptionConfig;
import oracle.net.config.DescriptionListConfig;
import oracle.net.config.SOExceptionConfig;
import oracle.net.config.SchemaObjectConfig;
import oracle.net.config.SchemaObjectConfigFactory;
import oracle.net.config.ServiceAlias;
import oracle.net.config.ServiceAliasException;
import oracle.net.nl.InvalidSyntaxException;
import oracle.net.nl.NLParamParser;
import oracle.net.nl.NVPair;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * This is a utility class to update tnsnames.ora file programatically using java APIs of net.jar
 * this can be used for single-instance db as well as RAC
 */
public class TNSNamesOraUtil {
    private static Logger logger = Logger.getLogger(TNSNamesOraUtil.class.getName());

    /**
     * Directory that holds tnsnames.ora, not the file itself; methods append File.separator +
     * "tnsnames.ora" when they need the file path. A null or empty value leaves networkUtil unset,
     * and the update methods then throw VALUE_NULL_OR_EMPTY_ERR.
     */
    private String tnsnamesOraPath;

    /**
     * Created only when the directory is non-empty. getAliases, addEntry and removeDGConfigAlias
     * use it without checking for null, so they need an instance built with a real directory.
     */
    private NetworkUtils networkUtil = null;

    /**
     * Name under which include paths are read and written through NLParamParser, and the key
     * looked up as a Properties entry in newEntryNeededWithOneExistingEntry.
     */
    private final String IFILE = "IFILE";

    private DBSettings dbSettings;

    /**
     * False when the config type is null or SI, true for any other type; it decides address-list
     * versus single-address entries and whether files are pushed to other nodes.
     */
    private boolean isRAC;

    /**
     * Node names from the RAC settings; assigned only when isRAC is true and null otherwise, so
     * node-wide copy, delete and directory checks are reached only on RAC paths, and
     * updateIfileEntry checks it for null.
     */
    private List<String> nodeList;

    /**
     * True when the tnsnames.ora directory is reachable from all nodes (one node, a path
     * FileSystemInfo reports as shared, or ACFS); a write then needs no copy to other nodes.
     */
    private boolean isSharedPath = false;

    private FileSystemInfo fileSystemInfo;


    /**
     * These values go into every DESCRIPTION built here, and timeout and retry are appended to
     * existing ones lacking them when a DESCRIPTION_LIST is extended or trimmed.
     */
    private final int connectionTimeoutInSecs = 120;
    /**
     * Written as RETRY_COUNT=3 next to CONNECT_TIMEOUT=120 in each new DESCRIPTION, and
     * back-filled into existing ones that lack the key.
     */
    private final int retryCount = 3;
    /**
     * TRANSPORT_CONNECT_TIMEOUT is added only by createDescription;
     * updateRetryAndTimeoutForRemainingDescriptions does not back-fill it into existing
     * DESCRIPTIONs.
     */
    private final int transportConnectTimOut = 90;
    /**
     * Used as the prefix in hasExtraInfo, which strips '(' and upper-cases before matching, so an
     * existing "(connect_timeout=30)" counts as present and keeps its value.
     */
    private final String connectTimeoutStr = "CONNECT_TIMEOUT";
    private final String retryCountStr = "RETRY_COUNT";
    private final String dedicatedStr = "DEDICATED";
    /**
     * Goes into extraConnInfo rather than extraInfo when createDescription is asked to allow
     * mounted connections.
     */
    private final String allowMountedConn = "UR=A";
    private final String transportConnectTimOutStr = "TRANSPORT_CONNECT_TIMEOUT";

    /**
     * @param dbSettings
     * @throws IOException
     * @throws NetAPIException
     * constructor to be used for removing alias entry when tns path is not known; the TNS_ADMIN
     * or home's network configuration folder is used
     */
    public TNSNamesOraUtil(DBSettings dbSettings) throws IOException, NetAPIException, AssistantException {
        // Delegates with the directory returned by TnsNamesConfigFileUtil; if that lookup yields
        // null or an empty string, networkUtil stays unset and the update methods throw.
        this(TnsNamesConfigFileUtil.getTNSAdminPath(), dbSettings);
    }

    /**
     * @param tnsnamesOraDir
     * @param dbSettings
     * @throws IOException
     * @throws NetAPIException
     * constructor to be used when tns path is known
     */
    public TNSNamesOraUtil(String tnsnamesOraDir, DBSettings dbSettings) throws IOException, NetAPIException, AssistantException {
        this.tnsnamesOraPath = tnsnamesOraDir;
        this.dbSettings = dbSettings;
        this.fileSystemInfo = FileSystemInfo.getInstance();
        // The null check comes first so a missing config type is treated as non-RAC instead of
        // raising an exception.
        this.isRAC = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() != DBConfigType.SI;
        // Without a directory no NetworkUtils is made; the update methods detect this through
        // their own null checks.
        if (null != this.tnsnamesOraPath && !this.tnsnamesOraPath.isEmpty()) {
            this.networkUtil = new NetworkUtils(this.tnsnamesOraPath);
        }
        if (isRAC) {
            // For any non-SI type the RAC settings and their node list must be present, otherwise
            // the size call below throws.
            this.nodeList = dbSettings.getRacDBSettings().getRacNodesList();
            // Short-circuits in order: a single node counts as shared without a file-system query;
            // with nodes [n1, n2] FileSystemInfo is asked first and the ACFS check runs only if
            // that says no.
            isSharedPath = nodeList.size() == 1 || fileSystemInfo.isSharedPath(this.tnsnamesOraPath, nodeList)
                    || HAUtils.getInstance().isPathOnACFS(this.tnsnamesOraPath);
        }
    }

    /**
     * @param tnsEntryList
     * @return
     * @throws AssistantException
     * @throws NetAPIException
     * @throws ServiceAliasException
     * @throws SOExceptionConfig
     * @throws IOException
     */
    public boolean removeDGConfigAlias(List<TNSEntry> tnsEntryList, boolean copyFileToAllNodes) throws AssistantException, NetAPIException, ServiceAliasException, SOExceptionConfig, IOException {
        // Returns true once a non-empty list has been processed, whatever branch runs; a null or
        // empty list returns false and touches nothing. Failures reach the caller as exceptions,
        // not as false.
        boolean status = false;
        // Holds trimmed DESCRIPTION_LIST aliases to write back, in insertion order; keys here are
        // the alias as given, not upper-cased, and removeDescriptionFromDescriptionList removes by
        // the same key.
        Map<String, TNSEntry> tnsEntries = new LinkedHashMap<>();
        // Keys used to walk the nested maps in the entry's children: "children" holds the next
        // level down and "addr" holds an ADDRESS string.
        String childrenKey = "children";
        String addresskey = "addr";
        if (null != tnsEntryList && !tnsEntryList.isEmpty()) {
            for (TNSEntry tnsEntry : tnsEntryList) {
                logger.log(Level.INFO, "Deleting/updating entry: " + tnsEntry.getAlias());
                // Only entries flagged as multiple-description are trimmed; any other alias is
                // deleted from the file as a whole.
                if (tnsEntry.isMultipleDescription()) {
                    logger.log(Level.INFO, "Deleting entry with multiple descriptions: " + tnsEntry.getAlias());
                    DescriptionConfig descriptionConfig = tnsEntry.getDescription();
                    DescriptionListConfig descriptionList = tnsEntry.getDescriptionList();
                    // The alias's current value is read from the file by its upper-cased name and
                    // parsed again, so trimming acts on what is on disk; the TNSEntry's own
                    // DESCRIPTION or list only supplies the hosts to match.
                    String descListString = networkUtil.getNetServiceNameValue(tnsEntry.getAlias().toUpperCase());
                    SchemaObjectConfigFactory factory = new SchemaObjectConfigFactory();
                    // The cast requires the stored value to parse as a DESCRIPTION_LIST; a value
                    // that parses to another kind raises ClassCastException.
                    DescriptionListConfig descListConfig = (DescriptionListConfig) factory.create(descListString, null, null);
                    // A single DESCRIPTION on the entry takes precedence; the list branch runs
                    // only when no DESCRIPTION is set.
                    if (null != descriptionConfig) {
                        removeSingleDescription(tnsEntries, childrenKey, tnsEntry, descriptionConfig, descListConfig, addresskey);
                    } else if (null != descriptionList) {
                        removeDescriptionFromDescriptionList(tnsEntries, childrenKey, addresskey, tnsEntry, descriptionList, descListConfig);
                    }
                } else {
                    try {
                        // Deletion happens immediately in the file, before any trimmed list
                        // entries are written; a NetAPIException stops the loop and is rethrown as
                        // TNSNAMES_ORA_FILE_UPDATION_FAILED_ERR.
                        this.networkUtil.deleteTNSEntry(tnsEntry.getAlias());
                        logger.log(Level.INFO, "Deleted the entry for alias:" + tnsEntry.getAlias());
                    } catch (NetAPIException e) {
                        logger.log(Level.INFO, "Error while deleting alias entry:" + tnsEntry.getAlias(), e);
                        throw new AssistantException(e, DBCAErrorCode.TNSNAMES_ORA_FILE_UPDATION_FAILED_ERR, new Object[]{"Entry deletion from tnsnames.ora file failed"});
                    }
                }
            }
            String tnsFilePath = this.tnsnamesOraPath + File.separator + "tnsnames.ora";
            // Non-empty only when some DESCRIPTION_LIST alias lost DESCRIPTIONs and still has
            // some, or when a single-DESCRIPTION trim recorded an update; these lists are written
            // through addEntry.
            if (tnsEntries.size() > 0) {
                /*
                 * if aliases that we want to update / delete exist in tnsnames.ora
                 * file.then add it to the first node.
                 */
                for (Map.Entry<String, TNSEntry> entry : tnsEntries.entrySet()) {
                    logger.log(Level.INFO, "Updating existing alias entry: " + entry.getKey());
                    addEntry(entry.getValue());
                }
                // The copy needs all three conditions: RAC, a directory not shared between nodes,
                // and the caller's request.
                if (this.isRAC && !this.isSharedPath && copyFileToAllNodes) {
                    logger.log(Level.INFO, "Copying tnsnames.ora to other nodes after alias deletion.");
                    copyFileToAllNodes(tnsFilePath);
                }
                status = true;
            } else {
                //Incase no entries are left in tnsnames.ora. Delete the tnsnames.ora file.
                String[] existingAlias = this.getAliases();
                // A null result from getAliases is handled the same as an empty one, and the local
                // file is removed once it holds no aliases.
                if (null == existingAlias || existingAlias.length == 0) {
                    logger.log(Level.INFO, "No alias entries left in :" + tnsFilePath);
                    new File(tnsFilePath).delete();
                    logger.log(Level.INFO, "Deleted file :" + tnsFilePath);
                }
                // Also runs when the file was already missing before this call, so remote copies
                // are deleted and no node keeps aliases removed here.
                if (!new File(tnsFilePath).exists() && isRAC && !isSharedPath) {
                    logger.log(Level.INFO, "tnsnames.ora files doesn't exist on local node."
                            + "Deleting it from remote nodes.");
                    deleteFileFromNodes(tnsFilePath);
                }
                status = true;
            }
        }
        return status;
    }

    /**
     * @param tnsEntries
     * @param childrenKey
     * @param addresskey
     * @param tnsEntry
     * @param descriptionList
     * @param descListConfig
     * @throws SOExceptionConfig
     * @throws NetAPIException
     */
    private void removeDescriptionFromDescriptionList(Map<String, TNSEntry> tnsEntries, String childrenKey, String addresskey, TNSEntry tnsEntry, DescriptionListConfig descriptionList, DescriptionListConfig descListConfig) throws SOExceptionConfig, NetAPIException {
        // Walks the entry's DESCRIPTION_LIST maps: each top-level map's children are DESCRIPTION
        // maps whose own children carry an ADDRESS string under addr. HOST values are collected
        // and each on-disk DESCRIPTION that contains all of them is removed from descListConfig.
        logger.log(Level.INFO, "removeDescriptionFromDescriptionList");
        AddressConfig addressConfig;
        Vector childElements = descriptionList.children;
        if (null != childElements && !childElements.isEmpty()) {
            for (int i = 0; i < childElements.size(); i++) {
                Map map = (Map) childElements.elementAt(i);
                if (null != map.get(childrenKey)) {
                    List list = (List) map.get(childrenKey);
                    // Created once per top-level map and not cleared per DESCRIPTION map, so hosts
                    // accumulate: with DESCRIPTION maps for hosts [a] then [b], the second pass
                    // only removes DESCRIPTIONs that contain both a and b.
                    List<String> hostsInDescription = new ArrayList<>();
                    for (Object o : list) {
                        Map childMap = (Map) o;
                        List childList = (List) childMap.get(childrenKey);
                        for (Object o1 : childList) {
                            Map childMap1 = (Map) o1;
                            String addressString = (String) childMap1.get(addresskey);
                            if (null != addressString) {
                                addressConfig = createAddressForDbInstance(addressString);
                                // A missing HOST parameter adds null to the list, and
                                // isHostEntryExists treats a null host as present, so such an
                                // address never blocks a match.
                                String address = addressConfig.getProtocolParam("HOST");
                                logger.log(Level.INFO, "Address of description list = " + address);
                                hostsInDescription.add(address);
                            }
                        }
                        Vector children1 = descListConfig.children;
                        // Matching runs after each DESCRIPTION map, against the list as already
                        // trimmed by earlier passes.
                        removeUnwantedDescription(tnsEntries, tnsEntry, descListConfig, hostsInDescription, children1);
                    }
                    // Once no DESCRIPTION is left, the alias is deleted from the file at once and
                    // dropped from tnsEntries, so it is not written back with an empty list.
                    if (null != descListConfig.children && descListConfig.children.size() == 0) {
                        logger.log(Level.INFO, "No DESCRIPTION left in DESCRIPTION_LIST.");
                        this.networkUtil.deleteTNSEntry(tnsEntry.getAlias());
                        tnsEntries.remove(tnsEntry.getAlias());
                    }
                }
            }
        }
    }

    /**
     * @param tnsEntries
     * @param childrenKey
     * @param tnsEntry
     * @param descriptionConfig
     * @param descListConfig
     * @param addresskey
     * @throws SOExceptionConfig
     */
    private void removeSingleDescription(Map<String, TNSEntry> tnsEntries, String childrenKey, TNSEntry tnsEntry, DescriptionConfig descriptionConfig, DescriptionListConfig descListConfig, String addresskey) throws SOExceptionConfig {
        // Same matching as the list variant one level shallower: the DESCRIPTION's children maps
        // carry addr directly. After matching DESCRIPTIONs are removed, the ones left get
        // CONNECT_TIMEOUT and RETRY_COUNT added where missing.
        logger.log(Level.INFO, "removeSingleDescription");
        Vector childElements = descriptionConfig.children;
        if (null != childElements && !childElements.isEmpty()) {
            for (int i = 0; i < childElements.size(); i++) {
                Map map = (Map) childElements.elementAt(i);
                if (null != map.get(childrenKey)) {
                    List list = (List) map.get(childrenKey);
                    if (list != null) {
                        AddressConfig addressConfig;
                        // Unlike the list variant, the host list starts fresh for each children
                        // map of the DESCRIPTION.
                        List<String> hostsInDescription = new ArrayList<>();
                        for (Object object : list) {
                            Map childMap1 = (Map) object;
                            String addressString = (String) childMap1.get(addresskey);
                            if (null != addressString) {
                                addressConfig = createAddressForDbInstance(addressString);
                                String address = addressConfig.getProtocolParam("HOST");
                                hostsInDescription.add(address);
                                logger.log(Level.INFO, "Address of single description = " + address);
                            }
                        }
                        Vector children1 = descListConfig.children;
                        removeUnwantedDescription(tnsEntries, tnsEntry, descListConfig, hostsInDescription, children1);
                        // Timeout and retry settings are appended to every DESCRIPTION still in
                        // the list that lacks them.
                        updateRetryAndTimeoutForRemainingDescriptions(descListConfig);
                    }
                }
            }
        }
    }

    /**
     * @param tnsEntries
     * @param tnsEntry
     * @param descListConfig
     * @param hostsInDescription
     * @param children1
     * @throws SOExceptionConfig
     */
    private void removeUnwantedDescription(Map<String, TNSEntry> tnsEntries, TNSEntry tnsEntry, DescriptionListConfig descListConfig, List<String> hostsInDescription, Vector children1) throws SOExceptionConfig {
        // Iterates from the last index because checkAndDeleteDescription calls delChild on
        // descListConfig, whose children Vector is the one passed here; walking forward would skip
        // the element after each removal. With [d0, d1, d2], removing d2 at j=2 leaves d1 and d0
        // at the indices still to visit.
        DescriptionConfig description;
        SchemaObjectConfig childElement;
        logger.log(Level.INFO, "Number of child elements = " + children1.size());
        for (int j = children1.size() - 1; j >= 0; j--) {
            childElement = (SchemaObjectConfig) children1.elementAt(j);
            // Kind 2 is the kind cast to DescriptionConfig here; other children such as addresses
            // are left untouched.
            if (childElement.isA() == 2) {
                description = (DescriptionConfig) childElement;
                checkAndDeleteDescription(tnsEntries, tnsEntry, descListConfig, hostsInDescription, description);
            }
        }
    }

    /**
     * @param tnsEntries
     * @param tnsEntry
     * @param descListConfig
     * @param hostsInDescription
     * @param description
     * @throws SOExceptionConfig
     */
    private void checkAndDeleteDescription(Map<String, TNSEntry> tnsEntries, TNSEntry tnsEntry, DescriptionListConfig descListConfig, List<String> hostsInDescription, DescriptionConfig description) throws SOExceptionConfig {
        // A DESCRIPTION is removed only if every collected host occurs somewhere under it, at any
        // depth. With hosts [h1, h2], a DESCRIPTION holding only h1 is kept. An empty host list
        // matches and removes every DESCRIPTION.
        boolean entryExists = true;
        TNSEntry updatedEntry;
        for (String addr : hostsInDescription) {
            if (!isHostEntryExists(description.children, addr)) {
                entryExists = false;
                break;
            }
        }
        if (entryExists) {
            // Each removal stores a new TNSEntry under the same key, but all of them point to the
            // same descListConfig, so the stored entry reflects every removal made so far.
            updatedEntry = new TNSEntry();
            // The alias written to the file is upper-cased, while the map key stays as given so
            // later removals by getAlias still find it.
            updatedEntry.setAlias(tnsEntry.getAlias().toUpperCase());
            descListConfig.delChild(description);
            updatedEntry.setDescriptionList(descListConfig);
            updatedEntry.setMultipleDescription(true);
            tnsEntries.put(tnsEntry.getAlias(), updatedEntry);
        }
    }

    /**
     * @param fileName
     */
    private void deleteFileFromNodes(String fileName) {
        // Passes the full node list with the file name; a false result is neither logged nor
        // raised.
        boolean status = OsUtilsBaseOPS.getOsUtilsOPS().deleteFile(nodeList.toArray(new String[nodeList.size()]), fileName);
        if (status) {
            logger.log(Level.INFO, "Successfully deleted " + fileName + " from all nodes.");
        }
    }

    /**
     * This method updates the net service name entries for all the db instances
     * The instance name will be the alias name of the entry
     *
     * @param nodes
     * @param instanceNames
     * @param standbyTnsAliasSettings
     * @return
     * @throws AssistantException
     */
    public Map<String, TNSEntry> updateTNSNamesForInstances(List<String> nodes, String[] instanceNames, TNSAliasSettings standbyTnsAliasSettings) throws AssistantException {
        // Pairs nodes[i] with instanceNames[i] to build one alias per instance pointing at that
        // single node, then writes them through updateTNSNamesInTnsNamesOra.
        logger.log(Level.INFO, "updateTNSNamesForInstances method begin...");
        if (null != this.networkUtil && null != this.tnsnamesOraPath && !this.tnsnamesOraPath.isEmpty()) {
            Map<String, TNSEntry> tnsEntries = new LinkedHashMap<>();
            try {
                // Only SOExceptionConfig from address parsing can be raised while preparing
                // entries, and it is wrapped as TNSNAMES_ORA_FILE_UPDATION_FAILED_ERR before
                // anything is written.
                prepareDBInstancesEntries(nodes, instanceNames, standbyTnsAliasSettings, tnsEntries);
            } catch (SOExceptionConfig e) {
                logger.log(Level.SEVERE, "Error while updating " + this.tnsnamesOraPath + " file.", e);
                throw new AssistantException(e, DBCAErrorCode.TNSNAMES_ORA_FILE_UPDATION_FAILED_ERR, new Object[]{"tnsnames.ora file updation failed"});
            }
            // The returned map is what was actually written: aliases already in the file were
            // removed by the filter step.
            tnsEntries = updateTNSNamesInTnsNamesOra(tnsEntries);
            return tnsEntries;
        } else {
            logger.log(Level.SEVERE, "Tns names path null");
            throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, new Object[]{"Tns path is null"});
        }
    }

    /**
     * @param nodes
     * @param instanceNames
     * @param standbyTnsAliasSettings
     * @param tnsEntries
     * @throws SOExceptionConfig
     */
    private void prepareDBInstancesEntries(List<String> nodes, String[] instanceNames, TNSAliasSettings standbyTnsAliasSettings, Map<String, TNSEntry> tnsEntries) throws SOExceptionConfig {
        DescriptionConfig descriptionConfig;
        logger.log(Level.INFO, "prepareDBInstancesEntries method begin...");
        // Nothing is added if either input is null or empty; the loop runs over nodes, so
        // instanceNames needs at least as many elements or indexing past its end throws.
        if (nodes != null && nodes.size() > 0 && instanceNames != null && instanceNames.length > 0) {
            for (int i = 0; i < nodes.size(); i++) {
                List<String> stbyHostList = new ArrayList<>();
                stbyHostList.add(nodes.get(i));
                // The port comes from the standby settings; a one-host list yields exactly one
                // ADDRESS string.
                List<String> addresses = createAddresses(standbyTnsAliasSettings.getConnectStringPortNumber(), stbyHostList);
                TNSEntry tnsInstanceEntry = new TNSEntry();
                tnsInstanceEntry.setAlias(instanceNames[i]);
                AddressConfig addressConfig = null;
                if (null != addresses && addresses.size() == 1) {
                    addressConfig = createAddressForDbInstance(addresses.get(0));
                    if (null != addressConfig) {
                        // Uses the standby service name with this instance's INSTANCE_NAME, UR=A
                        // and DEDICATED, and no FAILOVER_MODE.
                        descriptionConfig = createDescription(standbyTnsAliasSettings.getConnectStringServiceName(), instanceNames[i], true, true, false, false, false, addressConfig);
                        if (null != descriptionConfig) {
                            tnsInstanceEntry.setDescription(descriptionConfig);
                            // Keys are upper-cased, so two instance names differing only in case
                            // end with the later one kept.
                            tnsEntries.put(tnsInstanceEntry.getAlias().toUpperCase(), tnsInstanceEntry);
                        }
                    }
                }
            }
        }
    }

    /**
     * @param primaryTnsAliasSettings
     * @param standbyTnsAliasSettings
     * @param pdbServiceDomain
     * @param createPdbService
     * @return
     * @throws AssistantException
     */
    public Map<String, TNSEntry> updateTNSNamesForDGConfig(TNSAliasSettings primaryTnsAliasSettings, TNSAliasSettings standbyTnsAliasSettings, String pdbServiceDomain, boolean createPdbService) throws AssistantException {
        logger.log(Level.INFO, "updateTNSNamesForDGConfig method begin...");
        if (null != this.networkUtil && null != this.tnsnamesOraPath && !this.tnsnamesOraPath.isEmpty()) {
            // Aliases are read before any change and handed to prepareDGServiceEntries.
            String[] existingAlias = this.getAliases();
            Map<String, TNSEntry> tnsEntries = new LinkedHashMap<>();
            try {
                // Order matters: primary, then standby, then DG service entries; a later put with
                // the same upper-cased alias replaces an earlier one.
                preparePrimaryEntries(this.dbSettings, primaryTnsAliasSettings, tnsEntries);
                prepareStandbyEntries(standbyTnsAliasSettings, tnsEntries);
                prepareDGServiceEntries(this.dbSettings, primaryTnsAliasSettings, standbyTnsAliasSettings, tnsEntries, existingAlias, pdbServiceDomain, createPdbService);
            } catch (SOExceptionConfig | UnknownHostException | ServiceAliasException e) {
                logger.log(Level.SEVERE, "Error while updating " + this.tnsnamesOraPath + " file.", e);
                throw new AssistantException(e, DBCAErrorCode.TNSNAMES_ORA_FILE_UPDATION_FAILED_ERR, new Object[]{"tnsnames.ora file updation failed"});
            }
            tnsEntries = updateTNSNamesInTnsNamesOra(tnsEntries);
            return tnsEntries;
        } else {
            logger.log(Level.SEVERE, "Tns names path null");
            throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, new Object[]{"Tns path is null"});
        }
    }

    /**
     * @param tnsEntries
     * @return
     * @throws AssistantException
     */
    public Map<String, TNSEntry> updateTNSNamesInTnsNamesOra(Map<String, TNSEntry> tnsEntries) throws AssistantException {
        // Common write path for all update methods; the map passed in is filtered in place and
        // returned, so callers see only the aliases written (new ones plus ones flagged as
        // updated).
        logger.log(Level.INFO, "updateTNSNamesInTnsNamesOra method begin...");
        if (null != this.networkUtil && null != this.tnsnamesOraPath && !this.tnsnamesOraPath.isEmpty()) {
            boolean copyFileToAllNodes = true;
            // The directory must exist before NetworkUtils writes the file; on RAC, nodes lacking
            // it get it created too.
            createMissingDirectories(this.tnsnamesOraPath);
            String[] existingAlias = this.getAliases();
            if (null != existingAlias && existingAlias.length > 0) {
                // Entries whose alias already exists are removed from the caller's map unless
                // flagged as updated.
                filterExistingAliases(existingAlias, tnsEntries);
            } else {
                logger.log(Level.INFO, "No aliases present in tnsnames.ora file.");
            }
            // With nothing left to add, the file is neither written nor copied.
            if (tnsEntries.size() > 0) {
                for (Map.Entry<String, TNSEntry> entry : tnsEntries.entrySet()) {
                    logger.log(Level.INFO, "Adding alias entry: " + entry.getKey());
                    addEntry(entry.getValue());
                }
                if (this.isRAC && !this.isSharedPath && copyFileToAllNodes) {
                    logger.log(Level.INFO, "Copying tnsnames.ora to other nodes.");
                    copyFileToAllNodes(this.tnsnamesOraPath + File.separator + "tnsnames.ora");
                }
            }
            return tnsEntries;
        } else {
            logger.log(Level.SEVERE, "Tns names path null");
            throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, new Object[]{"Tns path is null"});
        }
    }

    /**
     * On RAC, checks each node and creates the directory only on nodes reported as lacking it,
     * with mode 750 under the home; otherwise creates it locally with the same mode.
     */
    private void createMissingDirectories(String pathToCreate) throws AssistantException {
        if (this.isRAC) {
            List<String> nodesWithoutPath = new ArrayList<>();
            for (String node : nodeList) {
                if (!this.fileSystemInfo.doesRemoteDirExist(node, pathToCreate)) {
                    nodesWithoutPath.add(node);
                    logger.log(Level.INFO, "Directory " + pathToCreate + " does not exist on node: " + node);
                }
            }
            if (!nodesWithoutPath.isEmpty()) {
                // Whether the path is shared is computed for this path, which can differ from
                // tnsnamesOraPath, since updateIfileEntry passes a home's network directory.
                this.fileSystemInfo.createDirectories(pathToCreate, this.isRAC, DBCAHome.getInstance().getHome(), nodesWithoutPath,
                        this.fileSystemInfo.isSharedPath(pathToCreate, this.nodeList), "750");
            }
        }else{
            this.fileSystemInfo.createDirectories(pathToCreate, false, DBCAHome.getInstance().getHome(), null, false, "750");
        }
    }

    /**
     * @param oracleHome
     * @param filePathToUpdate
     * @param removeIFileEntry
     * @throws AssistantException
     * @throws IOException
     */
    public synchronized void updateIfileEntry(String oracleHome, String filePathToUpdate, boolean copyFilesToAllNodes, boolean removeIFileEntry) throws AssistantException, IOException {
        // Being synchronized, concurrent calls on one instance run their parse, edit and save
        // steps one after another.
        logger.log(Level.INFO, "Updating IFILE.");
        // Both arguments must be non-empty; otherwise the method returns without doing anything or
        // reporting it.
        if (null != oracleHome && null != filePathToUpdate && !oracleHome.isEmpty() && !filePathToUpdate.isEmpty()) {
            DBCAHome home = DBCAHome.getInstance(oracleHome);
            // The first file name from that home's network configuration is logged as the
            // database's tnsnames.ora and is the file whose IFILE lines are edited.
            Config targetConfig = getConfig(oracleHome);
            String targetFile = targetConfig.getFilename(0);
            logger.log(Level.INFO, "Database's tnsnames.ora file: " + targetFile);
            boolean newEntryNeeded = false;
            NLParamParser tgtPrsr = null;
            List<String> targetIfileLocationList = new ArrayList<>();
            try {
                tgtPrsr = new NLParamParser(targetFile);
                Path path = Paths.get(filePathToUpdate);
                // A directory argument is turned into the tnsnames.ora inside it, so comparisons
                // and stored IFILE values use a file path: /opt/net becomes /opt/net/tnsnames.ora,
                // while a path that is not a directory is kept as given.
                if(!path.endsWith(File.separator + "tnsnames.ora") && Files.isDirectory(path)){
                    filePathToUpdate = filePathToUpdate + File.separator + "tnsnames.ora";
                }
                //For 19c and higher databases.
                if(home.isVersion19OrHigher()){
                    // Each IFILE value is trimmed before being collected, so surrounding spaces do
                    // not defeat the match below.
                    NVPair[] ifiles = tgtPrsr.getNLPListElements(IFILE);
                    if (null != ifiles && ifiles.length > 0) {
                        logger.log(Level.INFO, "IFIle entries exists: " + ifiles.length);
                        for (NVPair ifile : ifiles) {
                            String targetIfileLocation = ifile.getAtom();
                            targetIfileLocationList.add(targetIfileLocation.trim());
                        }
                    }
                }else{
                    //For older versions.
                    targetIfileLocationList = findIFileEntryNeededForOlderDatabase(tgtPrsr);
                }
                // The match is exact string equality; a path written differently (trailing
                // separator, other case, relative form) counts as absent and leads to a new entry.
                if (null != targetIfileLocationList && targetIfileLocationList.size() > 0
                        && targetIfileLocationList.contains(filePathToUpdate)) {
                    logger.log(Level.INFO, "IFile entry already exists.");
                } else {
                    newEntryNeeded = true;
                    logger.log(Level.INFO, "IFILE entry doesn't exist.");
                }
            } catch (Exception e) {
                logger.log(Level.WARNING, "Error while adding IFILE entry.", e);
                // A NullPointerException is handled, as the log says, as the case of a single
                // existing IFILE line; any other failure aborts. The check then falls back to
                // reading the file as Properties.
                if (!(e instanceof NullPointerException)) {
                    throw new AssistantException(e);
                }
                logger.log(Level.INFO, "One IFILE entry exists in the database's tnsnames.ora file.");
                newEntryNeeded = newEntryNeededWithOneExistingEntry(targetFile, filePathToUpdate);
            }
            // If parsing itself failed, the parser is null and nothing is written or copied.
            if (null != tgtPrsr) {
                // An entry is added only when absent and not removing; it is removed only when
                // present and the removal flag is set.
                if (newEntryNeeded && !removeIFileEntry) {
                    addIfileEntry(filePathToUpdate, targetFile, tgtPrsr);
                } else if (!newEntryNeeded && removeIFileEntry) {
                    // Removal also needs the referenced file to be gone from disk; if it still
                    // exists, the IFILE line is kept.
                    if (!new File(filePathToUpdate).exists()) {
                        removeIFileEntry(filePathToUpdate, targetFile, tgtPrsr, targetIfileLocationList);
                    }
                }
                String parentDir = new File(targetFile).getParent();
                if (null != nodeList) {
                    // Sharing is judged for the home's network directory, separately from
                    // isSharedPath, with the same one-node, shared and ACFS tests.
                    boolean isOhShared = nodeList.size() == 1 || fileSystemInfo.isSharedPath(parentDir, nodeList) || HAUtils.getInstance().isPathOnACFS(parentDir);
                    if (this.isRAC && !isOhShared && copyFilesToAllNodes) {
                        logger.log(Level.INFO, "Creating missing directories for:" + parentDir);
                        createMissingDirectories(parentDir);
                        logger.log(Level.INFO, "Copying " + targetFile + " to other nodes.");
                        copyFileToAllNodes(targetFile);
                    }
                }
            }
        }
    }

    /**
     * @param parser
     * @return
     */
    private List<String> findIFileEntryNeededForOlderDatabase(NLParamParser parser){
        // Uses the parser's parallel arrays of names and element texts, and only when both are
        // non-empty and of equal length.
        String[] elements = parser.getNLPAllElements();
        String[] keys = parser.getNLPAllNames();
        List<String> ifileEntries = new ArrayList<>();
        String completeValue;
        if(null != elements && elements.length > 0 && null != keys && keys.length > 0 && keys.length == elements.length){
            logger.log(Level.INFO,"Older DB Version. Number of existing IFILE entries = "+elements.length);
            for(int i=0; i<elements.length; i++){
                if(keys[i].equalsIgnoreCase(IFILE)){
                    String[] valueSplitted;
                    completeValue = elements[i];
                    // Parentheses are stripped and the text split on "IFILE=":
                    // "(IFILE=/opt/net/a.ora)" gives ["", "/opt/net/a.ora"] and the path is kept.
                    // A value written as "IFILE = x" has no "IFILE=" and is skipped.
                    completeValue = completeValue.replaceAll("\\(","");
                    completeValue = completeValue.replaceAll("\\)","");
                    valueSplitted = completeValue.trim().split("IFILE=");
                    if(null != valueSplitted && valueSplitted.length == 2){
                        ifileEntries.add(valueSplitted[1]);
                        logger.log(Level.INFO,"Key = "+keys[i]+", Value = "+valueSplitted[1]);
                    }
                }
            }
        }
        return ifileEntries;
    }

    /**
     *
     * @param fileName
     * @param newValue
     * @throws IOException
     */
    private boolean newEntryNeededWithOneExistingEntry(String fileName, String newValue) throws IOException {
        // Defaults to true: empty arguments, or no IFILE property in the file, mean an entry is
        // needed.
        boolean addEntry = true;
        if(null != fileName && !fileName.isEmpty() && null != newValue && !newValue.isEmpty()){
            Properties prop = new Properties();
            FileInputStream fis=null;
            try{
                fis = new FileInputStream(fileName);

                // Properties.load splits each line at the first '=', ':' or whitespace, so a line
                // "IFILE=/opt/net/a.ora" yields key IFILE; a line starting with "(IFILE" has a
                // different key and is not found.
                prop.load(fis);
                String existingValue = prop.getProperty(IFILE);
                if(null != existingValue && !existingValue.isEmpty()){
                    // Exact equality again; only an identical path suppresses the new entry.
                    if(existingValue.equals(newValue)){
                        addEntry = false;
                    }
                }
            }finally{
                // The stream is closed in finally so a load failure does not leave the file open.
                if(null != fis){
                    fis.close();
                }
            }
        }
        logger.log(Level.INFO,"New IFILE entry needed: "+addEntry);
        return addEntry;
    }

    /**
     *
     * @param filePathToRemove
     * @param targetFile
     * @param tgtPrsr
     * @param targetIfileLocationList
     * @throws AssistantException
     */
    private void removeIFileEntry(String filePathToRemove, String targetFile, NLParamParser tgtPrsr, List<String> targetIfileLocationList) throws AssistantException {
        // IFILE lines are removed by name as a group, so the remaining ones are added back one by
        // one: with [A, B] and A removed, only IFILE=B is written back.
        try {
            // An empty location list leaves the file unchanged.
            if (null != targetIfileLocationList && targetIfileLocationList.size() > 0) {
                tgtPrsr.removeNLPListElement(IFILE);
                // List.remove(Object) drops only the first equal path; a duplicate line for the
                // same path is added back.
                targetIfileLocationList.remove(filePathToRemove);
                for(String remainingFilePath : targetIfileLocationList){
                    NVPair param = new NVPair(IFILE, remainingFilePath);
                    tgtPrsr.addNLPListElement(IFILE, param);
                    logger.log(Level.INFO, "Restored existing entry:" + remainingFilePath);
                }
                // The whole parsed file is written back, not only the IFILE lines.
                tgtPrsr.saveNLParams(targetFile);
                logger.log(Level.INFO, "Removed IFILE entry for: " + filePathToRemove);
            }
        }catch (IOException | InvalidSyntaxException e) {
            logger.log(Level.SEVERE, "IFILE entry deletion failed.", e);
            throw new AssistantException(e);
        }
    }

    /**
     * @param filePathToAdd
     * @param targetFile
     * @param tgtPrsr
     * @throws AssistantException
     */
    private void addIfileEntry(String filePathToAdd, String targetFile, NLParamParser tgtPrsr) throws AssistantException {
        try {
            // The new path is added next to any existing IFILE lines, then the whole parsed file
            // is saved over the target.
            NVPair param = new NVPair(IFILE, filePathToAdd);
            tgtPrsr.addNLPListElement(IFILE, param);
            tgtPrsr.saveNLParams(targetFile);
            logger.log(Level.INFO, "Added IFILE entry for: " + filePathToAdd);
        } catch (InvalidSyntaxException | IOException e) {
            logger.log(Level.SEVERE, "IFILE entry addition failed.", e);
            throw new AssistantException(e);
        }
    }

    /**
     * @param oracleHome
     * @return
     * @throws AssistantException
     */
    private Config getConfig(String oracleHome) throws AssistantException {
        Config config = null;
        try {
            // Failure to load the home's network configuration is reported as
            // MOVE_DB_LOAD_CONFIG_ERR with the home as argument.
            config = new Config(oracleHome, 1, null);
        } catch (ConfigException ce) {
            logger.log(Level.SEVERE, "Failed to load network configuration of source Oracle Home." + ce.getMessage());
            throw new AssistantException(ce, DBCAErrorCode.MOVE_DB_LOAD_CONFIG_ERR, new Object[]{oracleHome});
        }
        return config;
    }

    /**
     * @param fileName
     */
    private void copyFileToAllNodes(String fileName) {
        // Passes the full node list and the file name; a false result is neither logged nor
        // raised.
        boolean status = OsUtilsBaseOPS.getOsUtilsOPS().copyFileToNodes(nodeList.toArray(new String[nodeList.size()]), fileName);
        if (status) {
            logger.log(Level.INFO, "Successfully copied " + fileName + " to all nodes.");
        }
    }

    /*
     * Creates a DG service alias with one DESCRIPTION for the primary and one for the standby,
     * unless the existing alias already covers the standby hosts or was updated in place.
     */
    private void createDBDGEntry(String alias, String primaryDgServiceName, String stbyDgServiceName, int primaryPort,
                                 List<String> primaryConnectStringIPs, int standbyPort, List<String> standbyConnectIPs,
                                 Map<String, TNSEntry> tnsEntries) throws ServiceAliasException, SOExceptionConfig {
        DescriptionConfig descriptionConfig = null;
        AddressListConfig addressList = null;
        List<String> addresses;
        List<String> stbyAddresses;
        AddressListConfig stbyAddressList = null;
        // Loaded from NetworkUtils' configuration under the upper-cased alias; its endpoints show
        // whether the alias already exists and what it holds.
        ServiceAlias serviceAlias = new ServiceAlias(this.networkUtil.getNetConfig(), alias.toUpperCase());
        // False when a standby host is already in the alias or the existing DESCRIPTION_LIST was
        // extended in place, in which case tnsEntries already holds the updated entry.
        boolean createNewEntry = createUpdatedStandbyEntryWithNewStandby(standbyPort, standbyConnectIPs,
                stbyDgServiceName, serviceAlias, alias, tnsEntries);
        if (createNewEntry) {
            TNSEntry entry = new TNSEntry(true, false);
            entry.setAlias(alias);
            // The primary DESCRIPTION is added only with a positive port and at least one address;
            // otherwise the entry holds only the standby DESCRIPTION.
            if (primaryPort > 0 && null != primaryConnectStringIPs && !primaryConnectStringIPs.isEmpty()) {
                logger.log(Level.INFO, "DBDG entry does not exist.");
                addresses = createAddresses(primaryPort, primaryConnectStringIPs);
                addressList = createAddressList(addresses);
                if (null != addressList) {
                    // DEDICATED without UR=A or FAILOVER_MODE; load balancing comes from the
                    // address list, which createAddressList marks loadBalance.
                    descriptionConfig = createDescription(primaryDgServiceName, null, false, true,
                            false, false, false, addressList);
                    if (null != descriptionConfig) {
                        entry.addDescription(descriptionConfig);
                    }
                }
            }
            stbyAddresses = createAddresses(standbyPort, standbyConnectIPs);
            stbyAddressList = createAddressList(stbyAddresses);
            if (null != stbyAddressList) {
                descriptionConfig = createDescription(stbyDgServiceName, null, false, true,
                        false, false, false, stbyAddressList);
                if (null != descriptionConfig) {
                    entry.addDescription(descriptionConfig);
                }
            }
            // Marked multiple-description so addEntry writes the DESCRIPTION_LIST rather than a
            // single DESCRIPTION.
            entry.setMultipleDescription(true);
            // Stored under the upper-cased key while the entry keeps the alias as given.
            tnsEntries.put(entry.getAlias().toUpperCase(), entry);
        } else {
            logger.log(Level.INFO, "DGDB entry already exists.");
        }
    }

    private void preparePrimaryEntries(DBSettings dbSettings, TNSAliasSettings
            primaryTnsAliasSettings, Map<String, TNSEntry> tnsEntries) throws UnknownHostException, SOExceptionConfig {
        logger.log(Level.INFO, "Preparing Primary DB Entries.");
        List<String> addresses = createAddresses(primaryTnsAliasSettings.getConnectStringPortNumber(),
                primaryTnsAliasSettings.getConnectStringIPAddresses());
        TNSEntry entry = new TNSEntry();
        // The primary's alias is its DB unique name; the map key is its upper-cased form.
        entry.setAlias(primaryTnsAliasSettings.getConnectStringDBUniqueName());
        SchemaObjectConfig addressInfo = null;
        // RAC gets an ADDRESS_LIST of all addresses; SI uses only the first address, so with hosts
        // [h1, h2] an SI entry points at h1 alone.
        if (null != addresses && addresses.size() > 0) {
            if (this.isRAC) {
                addressInfo = createAddressList(addresses);
            } else {
                addressInfo = createAddressForDbInstance(addresses.get(0));
            }
        }
        if (null != addressInfo) {
            // UR=A, DEDICATED and FAILOVER_MODE are set for the primary alias.
            DescriptionConfig descriptionConfig = createDescription(primaryTnsAliasSettings.getConnectStringServiceName(),
                    null, true, true, true, false, false, addressInfo);
            if (null != descriptionConfig) {
                entry.setDescription(descriptionConfig);
                tnsEntries.put(entry.getAlias().toUpperCase(), entry);
            }
        }
        if (this.isRAC) {
            logger.log(Level.INFO, "Primary instance specific DGMGRL entries are not needed for RAC environment.");
        } else {
            TNSEntry siEntry = new TNSEntry();
            // The SI-only _DGMGRL alias reuses the same service and address but leaves out
            // FAILOVER_MODE.
            siEntry.setAlias(primaryTnsAliasSettings.getConnectStringDBUniqueName() + "_DGMGRL");
            if (null != addressInfo) {
                DescriptionConfig descriptionConfig = createDescription(primaryTnsAliasSettings.getConnectStringServiceName(),
                        null, true, true, false, false, false, addressInfo);
                if (null != descriptionConfig) {
                    siEntry.setDescription(descriptionConfig);
                    tnsEntries.put(siEntry.getAlias().toUpperCase(), siEntry);
                }
            }
        }
    }

    /*
    * @param dbSettings
    * @param primaryTnsAliasSettings
    * @param standbyTnsAliasSettings
    * @param tnsEntries
    * @param existingAliases
    * @param pdbServiceDomain
    * @param createPdbService
    * @throws SOExceptionConfig
    *
    * create read-write and read-only dbdg service entries for each pdb except PDB$SEED
    */
    private void prepareDGServiceEntries(DBSettings dbSettings, TNSAliasSettings primaryTnsAliasSettings,
                                         TNSAliasSettings standbyTnsAliasSettings, Map<String, TNSEntry> tnsEntries,
                                         String[] existingAliases, String pdbServiceDomain, boolean createPdbService) throws SOExceptionConfig, ServiceAliasException {
        logger.log(Level.INFO, "Preparing PDB DG Entries.");
        // Primary and standby domains start from their own settings and can differ.
        String primaryDomain = dbSettings.getDBDomain();
        String stbyDomain = standbyTnsAliasSettings.getConnectStringDBDomain();
        logger.log(Level.INFO, "DG-PDB services will be created using domain: " + primaryDomain);
        List<PDBSettings> pdbs = dbSettings.getPdbSettings();
        // A non-empty pdbServiceDomain replaces both domains for PDB service names.
        if (null != pdbServiceDomain && !pdbServiceDomain.isEmpty()) {
            logger.log(Level.INFO, "Updated the db domain to " + pdbServiceDomain + " for PDB service alias.");
            primaryDomain = pdbServiceDomain;
            stbyDomain = pdbServiceDomain;
        }
        if (null != pdbs && pdbs.size() > 0 && createPdbService) {
            for (PDBSettings pdb : pdbs) {
                // PDB$SEED is skipped whatever its case.
                if (!pdb.getPdbName().equalsIgnoreCase("PDB$SEED")) {
                    // The alias never carries a domain, but service names do when one is set: DB
                    // "orcl", PDB "pdb1" and domain "example.com" give alias orcl_pdb1 and service
                    // orcl_pdb1.example.com.
                    String alias = dbSettings.getDBName() + "_" + pdb.getPdbName();
                    String dgServiceName = dbSettings.getDBName() + "_" + pdb.getPdbName();
                    if (primaryDomain != null && !primaryDomain.isEmpty()) {
                        dgServiceName = dbSettings.getDBName() + "_" + pdb.getPdbName() + "." + primaryDomain;
                    }
                    String standbyServiceName = dbSettings.getDBName() + "_" + pdb.getPdbName();
                    if (null != stbyDomain && !stbyDomain.isEmpty()) {
                        standbyServiceName = dbSettings.getDBName() + "_" + pdb.getPdbName() + "." + stbyDomain;
                    }
                    // Both primary and standby address sets go into one alias through
                    // createDBDGEntry, which may extend an existing alias instead.
                    createDBDGEntry(alias, dgServiceName, standbyServiceName,
                            primaryTnsAliasSettings.getConnectStringPortNumber(),
                            primaryTnsAliasSettings.getConnectStringIPAddresses(),
                            standbyTnsAliasSettings.getConnectStringPortNumber(),
                            standbyTnsAliasSettings.getConnectStringIPAddresses(),
                            tnsEntries);
                    // The read-only pair repeats the scheme with an "_ro" suffix placed before the
                    // domain, as in orcl_pdb1_ro.example.com.
                    String roAlias = dbSettings.getDBName() + "_" + pdb.getPdbName() + "_ro";
                    String dgRoServiceName = dbSettings.getDBName() + "_" + pdb.getPdbName() + "_ro";
                    if (primaryDomain != null && !primaryDomain.isEmpty()) {
                        dgRoServiceName = dbSettings.getDBName() + "_" + pdb.getPdbName() + "_ro" + "." + primaryDomain;
                    }
                    standbyServiceName = dbSettings.getDBName() + "_" + pdb.getPdbName() + "_ro";
                    if (null != stbyDomain && !stbyDomain.isEmpty()) {
                        standbyServiceName = dbSettings.getDBName() + "_" + pdb.getPdbName() + "_ro" + "." + stbyDomain;
                    }
                    createDBDGEntry(roAlias, dgRoServiceName, standbyServiceName,
                            primaryTnsAliasSettings.getConnectStringPortNumber(),
                            primaryTnsAliasSettings.getConnectStringIPAddresses(),
                            standbyTnsAliasSettings.getConnectStringPortNumber(),
                            standbyTnsAliasSettings.getConnectStringIPAddresses(),
                            tnsEntries);
                }
            }
        }
    }

    /**
     * @param endPoints
     * @param hostname
     * @return
     */
    private boolean isHostEntryExists(Vector endPoints, String hostname) {
        int i;
        // A null host counts as found, so null hosts never prevent a match.
        if (hostname == null) {
            return true;
        }
        for (i = 0; i < endPoints.size(); ++i) {
            SchemaObjectConfig obj = (SchemaObjectConfig) endPoints.elementAt(i);
            // Kind 0 is cast to an address; only TCP addresses are compared, by case-insensitive
            // HOST string with no name resolution, so a host name and its IP do not match.
            if (obj.isA() == 0) {
                AddressConfig addr = (AddressConfig) obj;
                if (addr.prot.equalsIgnoreCase("TCP")) {
                    String addrHostname = addr.getProtocolParam("HOST");
                    if (addrHostname != null && addrHostname.equalsIgnoreCase(hostname)) {
                        return true;
                    }
                }
            } else {
                // Other kinds are searched recursively through their children; a kind not listed
                // leaves the empty Vector and yields no match.
                Vector children = new Vector<>();
                if (obj.isA() == 3) {
                    children = ((DescriptionListConfig) obj).children;
                } else if (obj.isA() == 2) {
                    children = ((DescriptionConfig) obj).children;
                } else if (obj.isA() == 1) {
                    children = ((AddressListConfig) obj).children;
                }
                if (this.isHostEntryExists(children, hostname)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param standbyPort
     * @param connectionIPs
     * @param dgServiceName
     * @param serviceAlias
     * @param alias
     * @param tnsEntries
     * @return
     * @throws SOExceptionConfig
     */
    private boolean createUpdatedStandbyEntryWithNewStandby(int standbyPort, List<String> connectionIPs, String dgServiceName,
                                                            ServiceAlias serviceAlias, String alias, Map<String, TNSEntry> tnsEntries) throws SOExceptionConfig {
        logger.log(Level.INFO, "Checking new DG DB entry needed for alias = " + alias.toUpperCase());
        // An alias not in the file is expected to give no endpoints, which keeps createNewEntry
        // true.
        Vector endpoints = serviceAlias.getEndpoints();
        logger.log(Level.INFO, "No.of endpoints in alias " + alias.toUpperCase() + " is:" + endpoints.size());
        boolean createNewEntry = true;
        if (null != endpoints && endpoints.size() > 0) {
            // Check if standby host is already present in the dbdg alias.
            for (String stbyHost : connectionIPs) {
                // One standby host already present is enough to leave the alias alone.
                if (isHostEntryExists(endpoints, stbyHost)) {
                    logger.log(Level.INFO, "DBDG entry with this standby hostname/ip already exists in the alias: " + alias.toUpperCase());
                    createNewEntry = false;
                    break;
                }
            }
            // Otherwise an existing DESCRIPTION_LIST is extended with a standby DESCRIPTION; an
            // alias holding a single DESCRIPTION is not extended and a new entry is built instead.
            if (createNewEntry) {
                DescriptionConfig descriptionConfig;
                for (int i = 0; i < endpoints.size(); ++i) {
                    SchemaObjectConfig obj = (SchemaObjectConfig) endpoints.elementAt(i);
                    if (obj.isA() == 3) {
                        logger.log(Level.INFO, "Description list exists.");
                        List<String> stbyAddresses = createAddresses(standbyPort, connectionIPs);
                        AddressListConfig stbyAddressList = createAddressList(stbyAddresses);
                        if (null != stbyAddressList) {
                            descriptionConfig = createDescription(dgServiceName, null, false, true,
                                    false, false, false, stbyAddressList);
                            if (null != descriptionConfig) {
                                // Add CONNECT_TIMEOUT and RETRY COUNT to the alias.
                                updateRetryAndTimeoutForRemainingDescriptions(obj);
                                TNSEntry entry = new TNSEntry();
                                // The updated flag keeps filterExistingAliases from dropping this
                                // entry even though its alias is already in the file.
                                entry.setUpdatedEntry(true);
                                entry.setDescriptionList((DescriptionListConfig) obj);
                                entry.addDescription(descriptionConfig);
                                entry.setMultipleDescription(true);
                                entry.setAlias(alias);
                                entry.setDescription(descriptionConfig);
                                tnsEntries.put(entry.getAlias().toUpperCase(), entry);
                                // Stops creation of a separate entry, since this entry now
                                // replaces the alias.
                                createNewEntry = false;
                            }
                        }
                    }
                }
            }
            return createNewEntry;
        }
        return createNewEntry;
    }

    /**
     * @param obj
     */
    private void updateRetryAndTimeoutForRemainingDescriptions(SchemaObjectConfig obj) {
        SchemaObjectConfig childElement;
        // The cast requires a DESCRIPTION_LIST; both callers pass one.
        Vector children = ((DescriptionListConfig) obj).children;
        for (int j = 0; j < children.size(); j++) {
            childElement = (SchemaObjectConfig) children.elementAt(j);
            if (childElement.isA() == 2) {
                DescriptionConfig description = (DescriptionConfig) childElement;
                // Missing keys are added and existing values kept: a DESCRIPTION with
                // CONNECT_TIMEOUT=30 keeps 30 and gets only RETRY_COUNT=3.
                if (!hasExtraInfo(description, connectTimeoutStr)) {
                    description.extraInfo.addElement(connectTimeoutStr + "=" + connectionTimeoutInSecs);
                    logger.log(Level.INFO, "Added connection timeout.");
                }
                if (!hasExtraInfo(description, retryCountStr)) {
                    description.extraInfo.addElement(retryCountStr + "=" + retryCount);
                    logger.log(Level.INFO, "Added retry count.");
                }
            }
        }
    }

    private boolean hasExtraInfo(DescriptionConfig description, String key) {
        for (Object info : description.extraInfo) {
            // Strips '(', trims and upper-cases, then matches the start: "(connect_timeout=30)"
            // counts for CONNECT_TIMEOUT, but TRANSPORT_CONNECT_TIMEOUT=90 does not.
            if (null != info && info.toString().replace("(", "").trim().toUpperCase().startsWith(key)) {
                return true;
            }
        }
        return false;
    }

    //createAddresses based on port and ipaddresses
    private List<String> createAddresses(int port, List<String> ipaddresses) {
        // Builds one ADDRESS string per host; port 1521 and host h1 give "(ADDRESS = (PROTOCOL =
        // TCP ) (HOST = h1 ) (PORT = 1521 )  ) ". The host list must be non-null; an empty list
        // gives an empty result, and the port is not checked.
        List<String> addressEntries = new ArrayList<>();
        String addr1;
        for (String ipaddress : ipaddresses) {
            addr1 = getKeyValueString("PROTOCOL", "TCP");
            StringBuilder sbAddr = new StringBuilder(addr1);
            addr1 = getKeyValueString("HOST", ipaddress);
            sbAddr.append(addr1);
            addr1 = getKeyValueString("PORT", Integer.toString(port));
            sbAddr.append(addr1);
            addr1 = getKeyValueString("ADDRESS", sbAddr.toString());
            addressEntries.add(addr1);
            logger.log(Level.INFO, "Address Entry:" + addr1);
        }
        return addressEntries;
    }

    /**
     * @param standbyTnsAliasSettings
     * @param tnsEntries
     * @throws SOExceptionConfig
     * @throws ServiceAliasException
     */
    private void prepareStandbyEntries(TNSAliasSettings standbyTnsAliasSettings, Map<String, TNSEntry> tnsEntries) throws SOExceptionConfig, ServiceAliasException {
        logger.log(Level.INFO, "Preparing Standby DB Entries.");
        List<String> addresses = createAddresses(standbyTnsAliasSettings.getConnectStringPortNumber(),
                standbyTnsAliasSettings.getConnectStringIPAddresses());
        TNSEntry tnsEntry = new TNSEntry();
        tnsEntry.setAlias(standbyTnsAliasSettings.getConnectStringDBUniqueName());
        SchemaObjectConfig addressInfo = null;
        if (null != addresses && addresses.size() > 0) {
            // The standby always gets an ADDRESS_LIST, even for a single host, unlike the SI
            // primary.
            addressInfo = createAddressList(addresses);
        }
        if (null != addressInfo) {
            DescriptionConfig descriptionConfig = createDescription(standbyTnsAliasSettings.getConnectStringServiceName(),
                    null, true, true, true, false, false, addressInfo);
            if (null != descriptionConfig) {
                tnsEntry.setDescription(descriptionConfig);
                tnsEntries.put(tnsEntry.getAlias().toUpperCase(), tnsEntry);
            }
        }
        // The _DGMGRL alias is added only when standbyHostName was given on the command line or in
        // the response file.
        if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp("standbyHostName")) {
            logger.log(Level.INFO, "Standby is SI database.");
            TNSEntry tnsDgmgrlInstanceEntry = new TNSEntry();
            tnsDgmgrlInstanceEntry.setAlias(standbyTnsAliasSettings.getConnectStringDBUniqueName() + "_DGMGRL");
            addresses.clear();
            // Rebuilds the same addresses from the same settings, so the list holds the standby
            // hosts again.
            addresses = createAddresses(standbyTnsAliasSettings.getConnectStringPortNumber(), standbyTnsAliasSettings.getConnectStringIPAddresses());
            addressInfo = createAddressList(addresses);
            if (null != addressInfo) {
                // Same service and addresses as the standby alias, without FAILOVER_MODE.
                DescriptionConfig descriptionConfig = createDescription(standbyTnsAliasSettings.getConnectStringServiceName(),
                        null, true, true, false, false, false, addressInfo);
                if (null != descriptionConfig) {
                    tnsDgmgrlInstanceEntry.setDescription(descriptionConfig);
                    tnsEntries.put(tnsDgmgrlInstanceEntry.getAlias().toUpperCase(), tnsDgmgrlInstanceEntry);
                }
            }
        } else {
            logger.log(Level.INFO, "Standby is RAC database.");
        }
    }

    private String getDGMGLServiceName(TNSAliasSettings tnsAliasSettings) {
        String serviceName = tnsAliasSettings.getConnectStringServiceName();
        if (serviceName.indexOf(".") > 0) {
            serviceName.substring(0, serviceName.indexOf("."));
            serviceName.substring(serviceName.indexOf(".") + 1, serviceName.length());
        }
        return serviceName;
    }

    /**
     * @return
     * @throws AssistantException
     */
    public String[] getAliases() throws AssistantException {
        try {
            // Needs networkUtil to be set; a NetAPIException is wrapped with no specific error
            // code.
            return this.networkUtil.getNetServiceAliases();
        } catch (NetAPIException e) {
            throw new AssistantException(e);
        }
    }

    /**
     * @param tnsEntry
     * @return
     * @throws AssistantException
     */
    private boolean addEntry(TNSEntry tnsEntry) throws AssistantException {
        if (null != tnsEntry) {
            // The multiple-description flag picks the DESCRIPTION_LIST over the single
            // DESCRIPTION; the other field is ignored.
            boolean descriptionList = tnsEntry.isMultipleDescription();
            try {
                if (descriptionList) {
                    networkUtil.addTNSEntry(tnsEntry.getAlias(), tnsEntry.getDescriptionList());
                } else {
                    networkUtil.addTNSEntry(tnsEntry.getAlias(), tnsEntry.getDescription());
                }
            } catch (NetAPIException e) {
                throw new AssistantException(e);
            }
            // Returns true or throws; a null entry raises VALUE_NULL_OR_EMPTY_ERR.
            return true;
        } else {
            logger.log(Level.SEVERE, "Tns entry bean is null");
            throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, new Object[]{"Tns entry bean"});
        }
    }

    /**
     * @param key
     * @param val
     * @return
     */
    private String getKeyValueString(String key, String val) {
        // Wraps a pair as "(KEY = value ) "; for example "HOST" and "h1" give "(HOST = h1 ) ".
        StringBuilder strb = new StringBuilder("(");
        strb.append(key);
        strb.append(" = ");
        strb.append(val);
        strb.append(" ) ");
        return strb.toString();
    }

    /**
     * @param existingAliases
     * @param aliasToAdd
     */
    private void filterExistingAliases(String[] existingAliases, Map<String, TNSEntry> aliasToAdd) {
        for (String existingAlias : existingAliases) {
            // File aliases are upper-cased to match the map keys: a file alias "prim_db" removes a
            // new entry keyed PRIM_DB unless that entry is flagged as updated.
            if (null != aliasToAdd.get(existingAlias.toUpperCase())) {
                if (!aliasToAdd.get(existingAlias.toUpperCase()).isUpdatedEntry()) {
                    aliasToAdd.remove(existingAlias.toUpperCase());
                    logger.log(Level.INFO, existingAlias + " alias entry already present in the tnsnames.ora file.");
                }
            }
        }
    }

    /**
     * @param serviceName
     * @param instanceName
     * @param alloMountedConnection
     * @param dedicated
     * @param addFailOverMode
     * @param failOver
     * @param loadBalance
     * @param addressInfo
     * @return
     */
    private DescriptionConfig createDescription(String serviceName, String instanceName, boolean alloMountedConnection,
                                                boolean dedicated, boolean addFailOverMode, boolean failOver, boolean loadBalance, SchemaObjectConfig addressInfo) {
        SchemaObjectConfigFactory factory = new SchemaObjectConfigFactory();
        // Kind 2 is the kind cast to DescriptionConfig.
        DescriptionConfig descConfig = (DescriptionConfig) factory.create(2);
        // The address part can be a single ADDRESS or an ADDRESS_LIST; callers pass either.
        descConfig.addChild(addressInfo);
        if (null != serviceName && !serviceName.isEmpty()) {
            descConfig.serviceName = serviceName;
        }
        if (null != instanceName && !instanceName.isEmpty()) {
            descConfig.instanceName = instanceName;
        }
        // Every DESCRIPTION built here gets all three timeout and retry settings, so hasExtraInfo
        // finds them present later.
        descConfig.extraInfo.addElement(connectTimeoutStr + "=" + connectionTimeoutInSecs);
        descConfig.extraInfo.addElement(retryCountStr + "=" + retryCount);
        descConfig.extraInfo.addElement(transportConnectTimOutStr + "=" + transportConnectTimOut);

        if (dedicated) {
            descConfig.server = dedicatedStr;
        }
        // Each call in this class passes false for failOver and loadBalance.
        if (failOver) {
            descConfig.extraInfo.addElement("FAILOVER=on");
            descConfig.failover = true;
        }
        if (loadBalance) {
            descConfig.extraInfo.addElement("LOAD_BALANCE=on");
            descConfig.loadBalance = true;
        }
        if (alloMountedConnection) {
            descConfig.extraConnInfo.addElement(allowMountedConn);
        }
        // A fixed FAILOVER_MODE of TYPE select and METHOD basic, added only for the primary and
        // standby DB-unique-name aliases.
        if (addFailOverMode) {
            descConfig.failoverMode = "(FAILOVER_MODE= (TYPE= select) (METHOD= basic))";
        }
        return descConfig;
    }

    /**
     * @param addresses
     * @return
     * @throws SOExceptionConfig
     */
    private AddressListConfig createAddressList(List<String> addresses) throws SOExceptionConfig {
        AddressConfig addressConfig;
        AddressListConfig addressList = null;
        // A null or empty list returns null, and callers then skip building the DESCRIPTION.
        if (null != addresses && !addresses.isEmpty()) {
            addressList = new AddressListConfig();
            // The list is marked loadBalance, so its addresses are load balanced within the
            // DESCRIPTION.
            addressList.loadBalance = true;
            for (String netAddress : addresses) {
                // Each string is parsed into an address; a malformed string raises
                // SOExceptionConfig.
                addressConfig = new AddressConfig(netAddress, null);
                addressList.addChild(addressConfig);
            }
        }
        return addressList;
    }

    /**
     * @param address
     * @throws SOExceptionConfig
     */
    private AddressConfig createAddressForDbInstance(String address) throws SOExceptionConfig {
        AddressConfig addressConfig = null;
        // A null or empty string gives null instead of an exception, and callers check for that.
        if (null != address && !address.isEmpty()) {
            addressConfig = new AddressConfig(address, null);
        }
        return addressConfig;
    }
}
