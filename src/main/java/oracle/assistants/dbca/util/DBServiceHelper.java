/*
 * Creates, starts, stops and deletes the cluster-registered services of a database and its PDBs,
 * and keeps matching aliases in tnsnames.ora. Creation runs from createDGPDBServiceOnRAC through
 * getDBServiceConfig into createPDBService, then createServiceIfNotExists and
 * createAndStartService, which sets up hosting members or a server group, cardinality and role.
 * Whether a service is started depends on the Data Guard role and the PDB open mode. Deletion
 * stops each service, removes it, then drops the tnsnames.ora aliases whose SERVICE_NAME matches
 * it. Custom services exported from a primary are filtered, rewritten for this database, imported
 * with an srvctl command, then modified and started one by one.
 */
package oracle.assistants.dbca.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantApplicationHelper;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.ServiceConfig;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PDBOpenMode;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.validator.PDBValidationHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DGConfigSettings;
import oracle.assistants.dbca.bean.NetworkEntity;
import oracle.assistants.dbca.bean.PrepareForStandbyUpdatesTracker;
import oracle.assistants.dbca.bean.enums.DGOperationType;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.cmd.CommandExecutor;
import oracle.assistants.dbca.util.net.NetworkConfigFactory;
import oracle.assistants.dbca.util.net.TnsNamesConfigFileUtil;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DBRole;
import oracle.cluster.database.Database;
import oracle.cluster.database.FailoverRestore;
import oracle.cluster.database.ManagementPolicy;
import oracle.cluster.database.Service;
import oracle.cluster.database.ServiceArgs;
import oracle.cluster.database.ServiceCardinality;
import oracle.cluster.database.ServiceException;
import oracle.cluster.database.ServiceTAF;
import oracle.cluster.impl.database.DatabaseFactoryImpl;
import oracle.cluster.nodeapps.NetworkException;
import oracle.cluster.scan.ScanFactory;
import oracle.cluster.server.Server;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.server.ServerGroup;
import oracle.cluster.server.ServerGroupException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.NotExistsException;
import oracle.install.commons.pilot.bean.ExecutionResult;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * Util class to handle DB and PDB services related operations.
 */
public class DBServiceHelper {
    private static Logger logger = Logger.getLogger(DBServiceHelper.class.getName());

    // Keys in the export file for services
    String EXPORT_FILE_NAME_PROPERTY = "name";
    /**
     * Keys read from and written to each service object in the JSON export file. Lookups ignore
     * case because readServicePropsFromExportFile rewraps every object in a case-insensitive map.
     */
    String EXPORT_FILE_RES_NAME_PROPERTY = "res_name";
    String EXPORT_FILE_DB_UNIQUE_NAME_PROPERTY = "dbunique_name";
    String EXPORT_FILE_PREFERRED_INSTANCES_PROPERTY = "pref";
    String EXPORT_FILE_DB_ROLE_PROPERTY = "dbRoles";
    String EXPORT_FILE_PDB_PROPERTY = "pluggable_database";
    String EXPORT_FILE_AVAILABLE_INSTANCES_PROPERTY = "avail";
    String EXPORT_FILE_GLOBAL_PROPERTY = "global";
    String EXPORT_FILE_TRUE_CACHE_SERVICE_PROPERTY = "true_cache_service";
    String EXPORT_FILE_FAILOVER_RESTORE_PROPERTY = "failoverRestore";

    /**
     * Shared instance handed out by getInstance; the class keeps no other per-call state beyond
     * the export-key strings.
     */
    private static DBServiceHelper instance;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static DBServiceHelper getInstance() {
        if (instance == null) {
            instance = new DBServiceHelper();
        }
        return instance;
    }

    // Doubles single quotes so that a value can be embedded in a SQL string literal.
    private static String escapeSqlLiteral(String value) {
        // Example: the value it's becomes it''s, which the String.format queries below place
        // between single quotes. A null value is passed through as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Deletes a DB service
     *
     * @param dbUniqueName
     * @param nodes
     * @param serviceName
     */
    public void deleteDGDBService(String dbUniqueName, String[] nodes, String serviceName) {
        logger.log(Level.INFO, "Inside deleteDGDBService");
        // A null result here means service discovery failed; the loop below then finds nothing and
        // deleteServices gets an empty list, so nothing is removed.
        List<Service> dbServices = getAllDBServices(dbUniqueName);
        List<Service> matchedServiceList = new ArrayList<>();

        if (null != dbServices && !dbServices.isEmpty()) {
            for (Service service : dbServices) {
                if (null == service) {
                    continue;
                }

                // The comparison ignores case, and the break means only the first matching service
                // is queued even if several share the name.
                if (service.getUserAssignedName().equalsIgnoreCase(serviceName)) {
                    matchedServiceList.add(service);
                    logger.log(Level.INFO, "Service " + serviceName + " added for deletion.");
                    break;
                }
            }
        }
        // Delete the matched DB service.
        deleteServices(nodes, matchedServiceList, false);
    }

    /**
     * Deletes all the PDB services for a pluggable database
     *
     * @param dbUniqueName
     * @param pdbName
     * @param nodes
     */
    public void deletePDBServices(String dbUniqueName, String pdbName, String[] nodes, boolean isDataGuardEnv) {
        logger.log(Level.INFO, "Inside deletePDBServices");
        // Every service found for the PDB is removed, and its tnsnames.ora aliases are deleted
        // too, because deleteServices is called with the alias flag set.
        List<Service> pdbServices = getAllPDBServices(dbUniqueName, pdbName);

        // Delete the PDB services and related entries from the tnsnames.ora file.
        deleteServices(nodes, pdbServices, true);
    }

    /**
     * Deletes a list of specified services
     *
     * @param nodes
     * @param dbServicesList
     * @param deleteAliasEntry
     * @return
     */
    public List<String> deleteServices(String[] nodes, List<Service> dbServicesList, boolean deleteAliasEntry) {
        // Holds the names of services that failed to stop or be removed. An empty list on return
        // means every service given (or none at all) was handled.
        List<String> unremovedServices = new ArrayList<>();

        if (null != dbServicesList && !dbServicesList.isEmpty()) {
            for (Service service : dbServicesList) {
                try {
                    // Stop the service and then delete the service.
                    if (service.isRunning()) {
                        try {
                            // A running service is stopped with the force flag before removal. If
                            // it stopped in the meantime, AlreadyStoppedException is only logged
                            // and removal still goes ahead.
                            service.stop(true);
                            logger.log(Level.INFO, "Stopped db service " + service.getUserAssignedName());
                        } catch (AlreadyStoppedException e) {
                            logger.log(Level.WARNING, "Service is already stopped: " + service.getUserAssignedName(),
                                    e);
                        }
                    }

                    // Removal happens only after the stop attempt. Any SoftwareModuleException or
                    // AlreadyRunningException from either step lands in the catch below.
                    service.remove(true);
                    logger.log(Level.INFO, "Deleted service: " + service.getUserAssignedName());
                } catch (SoftwareModuleException | AlreadyRunningException e) {
                    // Adding the service name to a list that would be returned, in case it could not be deleted.
                    logger.log(Level.WARNING, "Error while deleting service: " + service.getUserAssignedName(), e);
                    // The failed service is recorded for the caller, and the loop moves on to the
                    // next service.
                    unremovedServices.add(service.getUserAssignedName());
                    // Skipping the alias step keeps the tnsnames.ora entry for a service that is
                    // still registered.
                    continue;
                }

                // Aliases are deleted one service at a time through a single-element list, so
                // tnsnames.ora is parsed again for each removed service.
                if (deleteAliasEntry) {
                    List<Service> serviceListTemp = new ArrayList<>();
                    serviceListTemp.add(service);

                    // Delete the service entry from tnsnames.ora
                    deleteNetworkEntry(nodes, serviceListTemp);
                }
            }
        }

        return unremovedServices;
    }

    /**
     * Create PDB service of type primary and standby using the service configuration object as input.
     *
     * @param dbServiceConfig
     * @throws AssistantException
     */
    public void createPDBService(DBServiceConfigSettings dbServiceConfig, DBInfo dbInfo) throws AssistantException {
        // Both inputs are required; with either missing the method returns without creating
        // services or network entries.
        if (null == dbServiceConfig || null == dbInfo) {
            logger.log(Level.INFO, "Service creation bean is null.  Skipping create PDB service creation.");
            return;
        }

        String pdbServiceName = dbServiceConfig.getRWServiceName();
        String pdbROServiceName = dbServiceConfig.getROServiceName();
        String dbUniqueName = dbServiceConfig.getDbUniquename();
        String pdbName = dbServiceConfig.getPdbName();
        List<String> nodeNames = dbServiceConfig.getNodeNames();
        String dbName = dbServiceConfig.getDbName();
        String dbDomain = dbServiceConfig.getDbDomain();
        boolean relocatePDB = dbServiceConfig.isRelocatePDB();
        boolean remoteClone = dbServiceConfig.isRemoteClone();
        List<String> sourcePDBServices = dbServiceConfig.getSourcePDBServices();
        List<String> sourcePDBROServices = dbServiceConfig.getSourcePDBROServices();
        boolean isRACOne = dbServiceConfig.isRACOne();
        boolean addNetworkEntry = dbServiceConfig.isAddNetworkEntry();
        boolean forceCreateROService = dbServiceConfig.isForceCreateROService();
        boolean refreshablePDB = dbServiceConfig.isRefreshablePDB();

        logger.log(Level.INFO,
                "Inside createPDBService with config settings object.Is refreshable PDB = " + refreshablePDB);
        // With no node names, nothing is created and no network entry is added, because the else
        // branch only logs.
        if (nodeNames != null && !nodeNames.isEmpty()) {
            /**
             * PDB services that need to be created.
             */
            List<String> pdbServices = new ArrayList<>();

            /**
             * PDB read only services that need to be created.
             */
            List<String> pdbReadOnlyServices = new ArrayList<>();

            DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
            // True only when Data Guard is on and this database is the standby. It feeds
            // canSkipServiceStart, which then checks service$ for each name.
            boolean isStandby = dgInfo.isDataGuardEnabled() && dgInfo.isStandby();

            if (null != dbUniqueName && !dbUniqueName.isEmpty() && null != pdbName && !pdbName.isEmpty()
                    && null != dbInfo) {

                // This PDBInfo is read twice: its open mode decides pdbMounted, and
                // canSkipServiceStart queries it on a standby. A MOUNTED PDB gets its services
                // created but never started from this method.
                PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdbName, dbInfo);

                // Check if the PDB is mounted
                boolean pdbMounted = pdbInfo.getOpenMode().equalsIgnoreCase("MOUNTED");

                // When relocating, names come from the source PDB. canSkipServiceStart and
                // getAllPDBServiceNames read them from the primary on a standby, or from this
                // database otherwise.
                if (relocatePDB) { // Get the list of all PDB services OR use the service names list if passed
                    // May be null when the PDB is not open READ ONLY or READ WRITE, or when it has
                    // no matching services. Both branches below guard against that.
                    List<String> allPdbServices = getAllPDBServiceNames(dbInfo, dgInfo, pdbName);

                    if (sourcePDBServices != null && !sourcePDBServices.isEmpty()) {
                        for (String pdbService : sourcePDBServices) {
                            // A user-supplied name is kept only if it matches a discovered name,
                            // ignoring case. Unknown names are logged and dropped instead of
                            // failing the call.
                            if (null != allPdbServices && allPdbServices.stream().anyMatch(pdbService::equalsIgnoreCase)) {
                                pdbServices.add(pdbService);
                            } else {
                                logger.log(Level.WARNING, "Ignoring the user provided service " + pdbService
                                        + " which is not present in dba_services.");
                            }
                        }
                    } else {
                        if (null != allPdbServices) {
                            for (String pdbService : allPdbServices) {
                                // Without an explicit list, any name whose lower-case form
                                // contains _ro counts as read-only. For example sales_ro_app goes
                                // to the read-only list, and sales goes to this one.
                                if (!pdbService.toLowerCase().contains("_ro")) {
                                    pdbServices.add(pdbService);
                                }
                            }
                        }
                    }

                    if (sourcePDBROServices != null && !sourcePDBROServices.isEmpty()) {
                        for (String pdbService : sourcePDBROServices) {
                            if (null != allPdbServices && allPdbServices.stream().anyMatch(pdbService::equalsIgnoreCase)) {
                                pdbReadOnlyServices.add(pdbService);
                            } else {
                                logger.log(Level.WARNING, "Ignoring the user provided service " + pdbService
                                        + " which is not present in dba_services.");
                            }
                        }
                    } else {
                        // The read-only list is still empty at this point, so only the
                        // allPdbServices check decides whether this fallback runs.
                        if ((null == pdbReadOnlyServices || pdbReadOnlyServices.isEmpty()) && null != allPdbServices) {
                            for (String pdbService : allPdbServices) {
                                if (pdbService.toLowerCase().contains("_ro")) {
                                    pdbReadOnlyServices.add(pdbService);
                                }
                            }
                        }
                    }
                }

                // The configured RW name is appended after any relocated names, so it is created
                // last.
                if (null != pdbServiceName && !pdbServiceName.isEmpty()) {
                    pdbServices.add(pdbServiceName);
                }

                // Create DB service
                for (String serviceName : pdbServices) {
                    // A start is skipped if the Data Guard checks say so or if the PDB is mounted.
                    // createAndStartService may still override this when it opens a mounted PDB
                    // itself.
                    boolean skipServiceStart = canSkipServiceStart(dgInfo, pdbInfo, serviceName, pdbName, remoteClone,
                            isStandby) || pdbMounted;

                    logger.log(Level.INFO, "Value of skipServiceStart = " + skipServiceStart);
                    createServiceIfNotExists(dbUniqueName, dbName, serviceName, pdbName, false, nodeNames, remoteClone,
                            skipServiceStart, isRACOne, refreshablePDB, dbInfo);
                }

                // Create ro services on primary and standby for active data guard
                if (dgInfo.isDataGuardEnabled() || forceCreateROService) {

                    // Add the PDB ro service to the list
                    if (null != pdbROServiceName && !pdbROServiceName.isEmpty()) {
                        // Read-only services are only built when Data Guard is on or creation is
                        // forced. Otherwise even a configured RO name is ignored here.
                        pdbReadOnlyServices.add(pdbROServiceName);
                    }

                    for (String serviceName : pdbReadOnlyServices) {
                        boolean skipServiceStart = canSkipServiceStart(dgInfo, pdbInfo, serviceName, pdbName, remoteClone,
                                isStandby) || pdbMounted;

                        logger.log(Level.INFO, "Value of skipServiceStart for RO service = " + skipServiceStart
                                + ", forceCreateROService = " + forceCreateROService);
                        // Passing true as isStandby makes createAndStartService register these
                        // services with the PHYSICAL_STANDBY role.
                        createServiceIfNotExists(dbUniqueName, dbName, serviceName, pdbName, true, nodeNames, remoteClone,
                                skipServiceStart, isRACOne, refreshablePDB, dbInfo);
                    }

                    // Stop the ro service on primary if the pdb is not mounted. In this case, the service would have
                    // been started
                    if (!pdbMounted) {
                        // Stop the ro service on primary
                        if (dgInfo.isPrimary() || forceCreateROService) {
                            // On the primary, the read-only services may have been started by
                            // creation, so they are stopped again. The stop applies to every name
                            // in the list, including services that already existed.
                            logger.log(Level.INFO, "Stopping RO services on primary.");
                            stopServices(pdbReadOnlyServices, dbUniqueName);
                            logger.log(Level.INFO, "Stopped RO services on primary.");
                        }

                        // Stop the primary services on standby. In this case, the service would have been started.
                        if (dgInfo.isStandby()) {
                            // On a standby, the primary-role services in the list are stopped for
                            // the same reason.
                            logger.log(Level.INFO, "Stopping primary services on standby.");
                            stopServices(pdbServices, dbUniqueName);
                            logger.log(Level.INFO, "Stopped primary services on standby.");
                        }
                    }
                }
            }

            // Only the configured RW and RO names get aliases. Relocated service names never reach
            // addNetworkEntry.
            if (addNetworkEntry) {
                addNetworkEntry(pdbServiceName, pdbROServiceName, dbName, pdbName, dbDomain, nodeNames,
                        dgInfo.isDataGuardEnabled());
            }
        } else {
            logger.log(Level.INFO,
                    "Instance Names fetched for the database is null or empty. Skipping create PDB service creation.");
        }
    }

    /**
     * Writes up to two aliases pointing at the SCAN listener: one for the RW service and, in Data
     * Guard, one with _ro for the read-only service. The method can return without writing
     * anything when no tnsnames.ora path or SCAN is found.
     */
    private void addNetworkEntry(String serviceName, String roServiceName, String dbName, String pdbName, String dbDomain,
                                 List<String> nodes, boolean dgEnabled) throws AssistantException {
        try {
            // A null or empty path means the TNS admin directory is unknown. Then no entry is
            // written and no error is raised.
            String tnsOrafileToUpdate = getTNSNamesOraFilePath();

            if (null == tnsOrafileToUpdate || tnsOrafileToUpdate.isEmpty()) {
                return;
            }
            TnsNamesConfigFileUtil tnsNamesConfigFileUtil = NetworkConfigFactory.getTnsNamesconfigFileUtil(tnsOrafileToUpdate, nodes,
                    true, false);
            String alias = "";

            // The alias is the bare PDB name unless the useDBNameInPDBAlias argument was passed.
            // For example dbName orcl and pdbName pdb1 give orcl_pdb1, otherwise pdb1.
            if (AssistantApplicationHelper.isArgPassedFromCmdOrRsp("useDBNameInPDBAlias")) {
                alias = dbName + "_" + pdbName;
            } else {
                alias = pdbName;
            }

            logger.log(Level.INFO, "Adding network entry with alias: " + alias + " and service:" + serviceName
                    + ". Is DG-Env = " + dgEnabled + ", domain = " + dbDomain);

            String scanName = null;
            int port =0;

            try {
                // Host and port both come from the cluster SCAN. A failure to read it ends the
                // method quietly after the warning.
                ScanFactory scanFactory = ScanFactory.getInstance();
                scanName = scanFactory.getScan().getScanName();
                port = scanFactory.getScan().getPort();
            } catch (SoftwareModuleException sme) {
                // The network entry will be added only if a SCAN name is configured.
                logger.log(Level.WARNING, " There is no SCAN name/ip configured. Hence not adding the alias entry in tnsnames.ora ", sme.getMessage());
                // Returning here means no alias is written for either service.
                return;
            }

            // If the SCAN lookup succeeded, port holds its value; the 0 initial value is never
            // used past this point.
            String listenerPort = String.valueOf(port);

            // Add the TNS entry
            if (null != serviceName && !serviceName.isEmpty()) {

                String pdbServiceName = serviceName;

                // The domain is appended only when the name has no dot yet. Example: orcl_pdb1
                // with domain dom1 becomes orcl_pdb1.dom1, while orcl_pdb1.dom2 stays unchanged.
                if ((null != dbDomain && !dbDomain.isEmpty()) && (!serviceName.contains("."))) {
                    pdbServiceName = serviceName + "." + dbDomain;
                }

                // Entries go to the local node's copy of the file, keyed by the alias chosen
                // above.
                tnsNamesConfigFileUtil.addTNSEntry("localnode", alias, scanName, listenerPort, pdbServiceName);
                logger.log(Level.INFO, "Added network entry for PDB service." + pdbServiceName);
            }

            // The read-only alias is written only in a Data Guard environment, even if an RO name
            // was given.
            if (dgEnabled && (null != roServiceName && !roServiceName.isEmpty())) {
                String pdbROServiceName = roServiceName;

                if ((null != dbDomain && !dbDomain.isEmpty()) && !(pdbROServiceName.contains("."))) {
                    pdbROServiceName = roServiceName + "." + dbDomain;
                }

                // Derived from the RW alias, e.g. pdb1 becomes pdb1_ro.
                alias = alias + "_ro";
                tnsNamesConfigFileUtil.addTNSEntry("localnode", alias, scanName, listenerPort, pdbROServiceName);
                logger.log(Level.INFO, "Added network entry for PDB ro service." + pdbROServiceName);
            }
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Error while updating tnsnames.ora file.", e);
            // Only IOException is turned into the tnsnames update error; a missing SCAN or path
            // never throws.
            throw new AssistantException(e, DBCAErrorCode.TNSNAMES_ORA_FILE_UPDATION_FAILED_ERR, new Object[0]);
        }
    }

    /**
     * Retrieve the path of tnsnames.ora.
     *
     * @return
     */
    private String getTNSNamesOraFilePath() {
        // Returns null when the TNS admin directory is unknown, and callers treat that as nothing
        // to update.
        String tnsAdminPath = TnsNamesConfigFileUtil.getTNSAdminPath();
        String tnsOrafileToUpdate = null;

        if (null != tnsAdminPath && !tnsAdminPath.isEmpty()) {
            tnsOrafileToUpdate = tnsAdminPath + File.separator + "tnsnames.ora";

            // Get the actual file path in case of a tnsnames.ora is a sym link
            Path tnsoraFile = Paths.get(tnsOrafileToUpdate);

            // Only one level of link is followed, and a relative target is resolved against the
            // directory holding the link. If reading the link fails, the link path itself is
            // kept.
            if (Files.isSymbolicLink(tnsoraFile)) {
                try {
                    // resolveSibling turns a relative link target into a path beside the link,
                    // while an absolute target is used as is.
                    Path actualFile = tnsoraFile.resolveSibling(Files.readSymbolicLink(tnsoraFile));
                    logger.log(Level.INFO, tnsOrafileToUpdate + " is a symlink to " + actualFile);
                    tnsOrafileToUpdate = actualFile.toString();
                } catch (IOException e) {
                    logger.log(Level.WARNING, "Unable to find " + tnsoraFile + " file.", e);
                }
            }
        }

        logger.log(Level.INFO, "TNS file to update is:" + tnsOrafileToUpdate);
        return tnsOrafileToUpdate;
    }

    /**
     * Failures here are logged and never thrown, so a service deletion still counts as done even
     * when its alias stays in the file.
     */
    private void deleteNetworkEntry(String[] nodes, List<Service> pdbServices) {
        logger.log(Level.INFO, "Going to delete networkentry");

        String tnsOrafileToUpdate = getTNSNamesOraFilePath();

        if (null != tnsOrafileToUpdate && !tnsOrafileToUpdate.isEmpty()) {
            try {
                // Arrays.asList(nodes) means the node array must not be null.
                TnsNamesConfigFileUtil tnsNamesConfigFileUtil =
                        NetworkConfigFactory.getTnsNamesconfigFileUtil(tnsOrafileToUpdate, Arrays.asList(nodes),
                                true, false);

                // The file is parsed for the local node only, so entries in other nodes' copies
                // are not matched here.
                Map<String, List<NetworkEntity>> tnsnamesContentMap =
                        tnsNamesConfigFileUtil.getNetConfigFileContentsMap("localnode");
                // Returns upper-cased alias names, and removal below uses that same case.
                List<String> matchingAliases = findMatchingTNSAliases(tnsnamesContentMap, pdbServices,
                        tnsNamesConfigFileUtil);

                if (null != matchingAliases && !matchingAliases.isEmpty()) {
                    for (String aliasToRemove : matchingAliases) {
                        logger.log(Level.INFO, "TNS alias to remove :" + aliasToRemove.toUpperCase());
                        // Each matching alias is removed separately, and an exception stops the
                        // remaining removals and is logged below.
                        tnsNamesConfigFileUtil.removeTNSEntry(aliasToRemove.toUpperCase());
                        logger.log(Level.INFO,
                                "Deleted network entry for the alias: " + aliasToRemove.toUpperCase());
                    }
                }
            } catch (AssistantException e) {
                // The error is logged instead of being passed up, so callers such as
                // deleteServices go on to the next service.
                logger.log(Level.SEVERE, "Error while deleting entry from tnsnames.ora file.", e);
            }
        } else {
            logger.log(Level.SEVERE, "Unable to find tnsnames.ora file locaton for the oracle home:"
                    + DBCAHome.getInstance().getHome());
        }
    }

    /**
     * Picks each alias whose DESCRIPTION, then CONNECT_DATA, then SERVICE_NAME value matches one
     * of the given services. Only the part before the first dot is compared, ignoring case.
     */
    private List<String> findMatchingTNSAliases(Map<String, List<NetworkEntity>> tnsnamesContentMap,
                                                List<Service> pdbServices, TnsNamesConfigFileUtil tnsNamesConfigFileUtil) {
        List<String> aliases = new ArrayList<>();
        if (null != tnsnamesContentMap && !tnsnamesContentMap.isEmpty()) {
            for (Map.Entry<String, List<NetworkEntity>> entryList : tnsnamesContentMap.entrySet()) {

                // One map key may hold several entities, and each one is checked on its own.
                for (NetworkEntity networkEntity : entryList.getValue()) {
                    logger.log(Level.INFO, "Network entity name = " + networkEntity.getName());
                    // Process alias name
                    // Get child entities from DESCRIPTION
                    if (null != networkEntity.getChildEntities() && null != networkEntity.getChildEntities().get(
                            "DESCRIPTION")) {
                        // Get child entities from CONNECT_DATA
                        Map<String, List<NetworkEntity>> connectDataMap =
                                tnsNamesConfigFileUtil.getEndPointValuesFromDescription(networkEntity,
                                        "CONNECT_DATA");

                        if (null != connectDataMap && !connectDataMap.isEmpty()) {
                            List<NetworkEntity> cDataList = connectDataMap.get("CONNECT_DATA");
                            NetworkEntity cData = null;

                            if (null != cDataList && !cDataList.isEmpty()) {
                                // Only the first CONNECT_DATA block and, below, only its first
                                // SERVICE_NAME are looked at.
                                cData = cDataList.get(0);
                                Map<String, List<NetworkEntity>> connectDataChilds = cData.getChildEntities();

                                List<NetworkEntity> connectDataServiceList = connectDataChilds.get("SERVICE_NAME");
                                if (null != connectDataServiceList && !connectDataServiceList.isEmpty()) {
                                    NetworkEntity serviceEntity = connectDataServiceList.get(0);

                                    if (null != serviceEntity && null != serviceEntity.getValue() && !serviceEntity.getValue()
                                            .isEmpty()) {
                                        logger.log(Level.INFO, "Service name in the connect data = " + serviceEntity
                                                .getValue().trim());

                                        String serviceNameInTnsNamesOraFile = serviceEntity.getValue().trim();
                                        // Strips the domain: a SERVICE_NAME of orcl_pdb1.dom1 is
                                        // compared as orcl_pdb1.
                                        if (serviceNameInTnsNamesOraFile.indexOf(".") != -1) {
                                            serviceNameInTnsNamesOraFile =
                                                    serviceNameInTnsNamesOraFile.substring(0
                                                            , serviceNameInTnsNamesOraFile.indexOf("."));
                                        }

                                        for (Service service : pdbServices) {
                                            String serviceName = service.getUserAssignedName().trim();
                                            logger.log(Level.INFO, "User assigned service name: " + service.getUserAssignedName());
                                            // The registered name is cut the same way, so
                                            // orcl_pdb1 and ORCL_PDB1.dom1 match each other.
                                            if (serviceName.indexOf(".") != -1) {
                                                serviceName = serviceName.substring(0,
                                                        service.getUserAssignedName().trim().indexOf("."));
                                            }


                                            // The break stops at the first matching service, so
                                            // each network entity adds its alias at most once.
                                            if (serviceNameInTnsNamesOraFile.equalsIgnoreCase(serviceName)) {
                                                aliases.add(networkEntity.getName().trim().toUpperCase());
                                                logger.log(Level.INFO, "Selected the alias: " + networkEntity.getName()
                                                        .toUpperCase());
                                                break;
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            logger.log(Level.INFO, "Content is empty.");
        }

        return aliases;
    }

    // Get the list of all DB services
    public List<Service> getAllDBServices(String dbUniqueName) {
        // Returns null, not an empty list, when the database or its services cannot be read, and
        // callers must check for that.
        List<Service> dbServices = null;
        try {
            DatabaseFactoryImpl dbFactory = DatabaseFactoryImpl.getInstance();
            Database database = dbFactory.getDatabase(dbUniqueName);
            dbServices = database.services();
        } catch (SoftwareModuleException | NotExistsException e) {
            logger.log(Level.WARNING, "Error while discovering DB services", e);
        }

        return dbServices;
    }

    // Get the list of all PDB services
    private List<Service> getAllPDBServices(String dbUniqueName, String pdbName) {
        // Stays null when discovery fails or, on the older path, when the database has no services
        // at all.
        List<Service> pdbServices = null;
        try {
            DatabaseFactoryImpl dbFactory = DatabaseFactoryImpl.getInstance();
            Database database = dbFactory.getDatabase(dbUniqueName);

            DBCAHome home = DBCAHome.getInstance();
            // From 12.2 the factory can list services by PDB directly. Older releases list every
            // database service and filter by the PDB each one reports.
            if (home.isVersion122OrHigher()) {
                logger.log(Level.INFO, "Database version is grater than 12.1");
                pdbServices = database.getServices(pdbName);
            } else {
                logger.log(Level.INFO, "Database version is 12.1 or lesser.");
                List<Service> services = database.services();

                if (null != services && !services.isEmpty()) {
                    pdbServices = new ArrayList<>();
                    for (Service service : services) {

                        // The PDB name comparison ignores case.
                        if (service.getPDB().equalsIgnoreCase(pdbName)) {
                            logger.log(Level.INFO, "Added service " + service.getUserAssignedName() + " for deletion.");
                            pdbServices.add(service);
                        }

                    }
                }
            }
        } catch (SoftwareModuleException | NotExistsException e) {
            logger.log(Level.WARNING, "Error while discovering PDB services", e);
        }

        return pdbServices;
    }

    /**
     * Get the PDB service name(s) configured for this PDB
     *
     * @param dbInfo
     * @param dgInfo
     * @param pdbName
     * @return
     * @throws AssistantException
     */
    private List<String> getAllPDBServiceNames(DBInfo dbInfo, DataGuardInfo dgInfo, String pdbName)
            throws AssistantException {
        // Only set when a primary connection was opened, and the finally block closes that
        // connection.
        PDBInfo pdbInfo = null;
        DBInfo primaryDBInfo = null;
        String[] pdbServices = null;
        // On a standby the names are read from the same PDB on the primary.
        if (dgInfo.isDataGuardEnabled() && dgInfo.isStandby()) {
            try {
                // Get the services of primary
                String primaryDB = dgInfo.getPrimaryDatabase();
                logger.log(Level.INFO, "Primary database name: " + primaryDB);
                // Opens a connection to the primary. An ExecutionException here becomes the error
                // that names the PDB.
                primaryDBInfo = dgInfo.getDbInfoObject(primaryDB);
                pdbInfo = PDBInfoFactory.getPDBInfo(pdbName, primaryDBInfo);
            } catch (ExecutionException e) {
                logger.log(Level.SEVERE, "Error while creating PDB bean object.", e);
                throw new AssistantException(e,
                        DBCAErrorCode.UNABLE_TO_GET_PDB_SERVICE_NAMES_FROM_PRIMARY_DB_ERR, new Object[]{pdbName});
            }
        } else {
            // Outside a standby, the PDB is queried on this database.
            pdbInfo = PDBInfoFactory.getPDBInfo(pdbName, dbInfo);
        }

        try {
            // The query runs only when the PDB is open READ ONLY or READ WRITE. Any other mode
            // leaves pdbServices null and the method returns null.
            if (pdbInfo.getOpenMode().equalsIgnoreCase(PDBOpenMode.READ_ONLY.getPDBOpenMode())
                    || pdbInfo.getOpenMode().equalsIgnoreCase(PDBOpenMode.READ_WRITE.getPDBOpenMode())) {
                logger.log(Level.INFO, "Getting PDB service names of source PDB.");
                // Excludes the service whose name equals the PDB name (ignoring case) and any name
                // starting with SYS.; the doubled %% becomes a single % after String.format.
                pdbServices = pdbInfo.executeQuery(
                        String.format("select name from dba_services where UPPER(name) <> UPPER('%s') and name not like 'SYS" +
                                ".%%'", escapeSqlLiteral(pdbName)));
            }

            // An empty result gives null instead of an empty list, which callers handle as no
            // services found.
            if (pdbServices != null && pdbServices.length > 0) {
                return new ArrayList<>(Arrays.asList(pdbServices));
            } else {
                return null;
            }
        } finally {
            // Runs on both the return and the exception path, so the primary connection is not
            // left open.
            if (null != primaryDBInfo) {
                primaryDBInfo.closeSQLConnection();
            }
        }
    }

    /**
     * Provide the pre-defined pdb service name
     *
     * @param dbName
     * @param pdbName
     * @param role
     * @return
     */
    private String getPredefinePdbServiceName(String dbName, String pdbName, DBRole role) {
        // Builds dbName_pdbName, adding _ro only for the PHYSICAL_STANDBY role, and keeps the
        // result within 64 characters.
        String serviceSuffix = "";
        // Any other role, or no role, gives the plain name with no suffix.
        if (null != role && role == DBRole.PHYSICAL_STANDBY) {
            serviceSuffix = "_ro";
        }
        logger.log(Level.INFO, "PDB-Name = " + pdbName + ", DB-Name = " + dbName + ", Role = "
                + (null != role ? role.name() : null));

        // dbName_pdb_name
        StringBuilder builder = new StringBuilder();
        builder.append(dbName);
        builder.append("_");
        builder.append(pdbName);
        builder.append(serviceSuffix);

        // Service name can't be more than 64 characters. Hence trimming the service name.
        String pdbServiceName = builder.toString();
        // Example: a 70-character name with _ro gives lengthToTrim = 70 + 3 - 64 = 9, so 61
        // leading characters are kept and _ro added back, 64 in all. Without a suffix, 70 gives 6
        // and a straight 64-character cut.
        if (pdbServiceName.length() > 64) {
            logger.log(Level.INFO, "Generated service name exceeds max length. Trimming the service name.");
            int lengthToTrim =
                    pdbServiceName.length() + (!serviceSuffix.isEmpty() ? serviceSuffix.length() : 0)
                            - 64;
            pdbServiceName = pdbServiceName.substring(0, pdbServiceName.length() - lengthToTrim) + serviceSuffix;
        }

        return pdbServiceName;
    }

    /**
     * Provide a new pdb service name.
     *
     * @param dbSettings
     * @param pdbSettings
     * @param role
     * @return
     */
    public String getPdbServiceName(DBSettings dbSettings, PDBSettings pdbSettings, DBRole role) {
        // Takes the DB name from the DB settings and the PDB name from the PDB settings; the role
        // alone decides the _ro suffix.
        logger.log(Level.INFO, "Inside getPdbServiceName");
        String pdbName = pdbSettings.getPdbName();
        return getPredefinePdbServiceName(dbSettings.getDBName(), pdbName, role);
    }

    /**
     * Creates a service after checking if it does not exist.
     *
     * @param dbUniqueName
     * @param serviceName
     * @param pdbName
     * @param isStandby
     * @param nodeNames
     * @return
     * @throws AssistantException
     */
    private boolean createServiceIfNotExists(String dbUniqueName, String dbName, String serviceName, String pdbName,
                                             boolean isStandby, List<String> nodeNames, boolean remoteClone,
                                             boolean skipServiceStart, boolean isRACOne, boolean refreshablePDB, DBInfo dbInfo)
            throws AssistantException {
        // True only when this call registered a new service. An existing service leaves it false
        // and is neither changed nor started.
        boolean serviceCreated = false;
        try {
            DatabaseFactoryImpl dbFactory = DatabaseFactoryImpl.getInstance();

            // Check if the DB service exists. If not, create one.
            Service dbService = null;
            Database database = null;
            try {
                // The database is looked up first, so a NotExistsException with database still
                // null means the database is missing, while a set database means only the service
                // is missing.
                database = dbFactory.getDatabase(dbUniqueName);
                dbService = dbFactory.getService(dbUniqueName, serviceName);
            } catch (NotExistsException e) {
                // A missing database is fatal, with its own error code.
                if (null == database) {
                    logger.log(Level.SEVERE, "Database '" + dbUniqueName + "' does not exist.", e);
                    throw new AssistantException(e, AssistantErrorCode.DB_DOES_NOT_EXIST_ERR, new Object[]{dbUniqueName});
                }
                logger.log(Level.INFO, "Service '" + serviceName + "' does not exist.");
            }

            // A null service here means the lookup ended in NotExistsException for the service
            // alone.
            if (null == dbService) {
                createAndStartService(dbUniqueName, dbName, serviceName, pdbName, isStandby, nodeNames, skipServiceStart,
                        dbFactory, database, isRACOne, refreshablePDB, dbInfo);
                serviceCreated = true;
            } else {
                logger.log(Level.INFO, "Service '" + serviceName + "' exists in the database :" + dbUniqueName);
            }
        } catch (SoftwareModuleException | AlreadyExistsException | AlreadyRunningException | ServerException |
                NodeException | NotExistsException e) {
            logger.log(Level.SEVERE, "Exception in PDB service creation.", e);
            // All cluster failures, including a service that appeared concurrently, come back as
            // one create-failed error naming the service.
            throw new AssistantException(e, DBCAErrorCode.FAILED_TO_CREATE_SERVICE_ERR, new Object[]{serviceName});
        }
        return serviceCreated;
    }

    /**
     * Method to create a PDB service object and start the service unless the start is skipped.
     *
     * @param dbUniqueName
     * @param dbName
     * @param serviceName
     * @param pdbName
     * @param isStandby
     * @param nodeNames
     * @param skipServiceStart
     * @param dbFactory
     */
    private void createAndStartService(String dbUniqueName, String dbName, String serviceName, String pdbName,
                                       boolean isStandby, List<String> nodeNames, boolean skipServiceStart,
                                       DatabaseFactoryImpl dbFactory, Database database, boolean isRACOne, boolean refreshablePDB, DBInfo dbInfo) throws ServiceException,
            AlreadyExistsException, NetworkException, AlreadyRunningException, SoftwareModuleException,
            ServerException, NodeException, NotExistsException, AssistantException {
        String space = " ";
        // Collects PDB, placement, cardinality, policy and role before the single createService
        // call.
        ServiceArgs serviceArgs = new ServiceArgs();

        if (null != pdbName && !pdbName.isEmpty()) {
            logger.log(Level.INFO, "Creating service " + serviceName + " for the PDB: " + pdbName);
            serviceArgs.setPDB(pdbName);
        } else {
            logger.log(Level.INFO, "Creating service " + serviceName + " for the DB: " + dbName);
        }

        // Set hosting members or server group
        initializeServerGroup(database, dbUniqueName, dbName, serviceName, nodeNames, serviceArgs);

        // Set cardinality to UNIFORM or COUNTED based on DB type.
        boolean rankCdb = false;
        // Read here and again in initializeServerGroup; a RANK policy counts only on releases 21
        // and up.
        ManagementPolicy managementPolicy = database.getMgmtPolicy();

        if (DBCAHome.getInstance().isVersion21OrHigher()) {
            // Check if the management policy is RANK
            if (managementPolicy != null && managementPolicy == ManagementPolicy.RANK) {
                rankCdb = true;
                logger.log(Level.INFO, "Database management policy is RANK. User servergroup.");
            }
        }

        // Example: a RANK-managed non-RAC-One database gets UNIFORM. A three-node cluster with
        // another policy gets COUNTED 3, and RAC One always gets COUNTED 1.
        if (rankCdb && !isRACOne) {
            // Use UNIFORM service cardinality.
            serviceArgs.setServiceCardinality(ServiceCardinality.UNIFORM);
        } else {
            serviceArgs.setServiceCardinality(ServiceCardinality.COUNTED);
            logger.log(Level.INFO, "Is RACONE Database: " + isRACOne);

            if (isRACOne) {
                // Set the cardinality to 1 for RACONE database
                serviceArgs.getServiceCardinality().setCount(1);
            } else {
                // Set the cardinality to the number of nodes for the cluster database
                serviceArgs.getServiceCardinality().setCount(nodeNames.size());
            }
        }
        logger.log(Level.INFO, "DB Service cardinality is set to " + serviceArgs.getServiceCardinality().name());

        // Set the policy to automatic
        serviceArgs.setMgmtPolicy(ManagementPolicy.AUTOMATIC);

        // Set the service role
        DBRole role = null;

        // isStandby picks the service role, so the RO path registers PHYSICAL_STANDBY and the RW
        // path PRIMARY. Each service gets exactly one role.
        if (isStandby) {
            role = DBRole.PHYSICAL_STANDBY;
        } else {
            role = DBRole.PRIMARY;
        }

        DBRole roles[] = {role};
        // The service is then created with no TAF policy and the args built above.
        serviceArgs.setRoles(roles);

        // Create the DB service
        Service service =
                dbFactory.createService(serviceName, database, ServiceTAF.NONE, serviceArgs, null);
        logger.log(Level.INFO, "Created Service " + serviceName + " successfully.");

        // Check if PDB is mounted
        boolean isPdbMounted = false;
        // The Data Guard state is worked out again from dbInfo, apart from the caller's isStandby
        // flag, which here only means the RO role.
        DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);
        boolean isStanbyEnv = dgInfo.isDataGuardEnabled() && dgInfo.isStandby();
        PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdbName, dbInfo);
        PDBInfoHelper pdbInfoHelper = PDBInfoHelper.getInstance();

        // On a non-standby, non-refreshable database, a PDB in MOUNTED mode is opened READ WRITE
        // so the new service can start. If opening fails, the service is still created and the
        // caller's skip flag stands.
        if (!isStanbyEnv && !refreshablePDB &&
                PDBValidationHelper.isPDBInMountedMode(pdbInfo, pdbName, true)) {
            // To start the PDB services, we need to open the PDB
            try {
                logger.log(Level.INFO, "PDB '" + pdbName + "' is in MOUNTED state.");
                pdbInfoHelper.openPDB(dbInfo, pdbName, true, false, null, PDBOpenMode.READ_WRITE);
                isPdbMounted = true;
                logger.log(Level.INFO, "Opened the PDB '" + pdbName + " in READ_WRITE mode.");
                // This overrides a skip requested by the caller, and the PDB is closed again
                // below.
                skipServiceStart = false; // Since the PDB is mounted, we need to start the service.
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "Unable to open the PDB: " + pdbName, e);
            }
        }

        // Primary role services are not started in a standby environment
        if (isStanbyEnv && role == DBRole.PRIMARY) {
            // Applied after the mount override, so in a standby environment a primary-role service
            // is never started here.
            skipServiceStart = true;
        }

        // Start the service unless the start is skipped.
        if (!skipServiceStart) {
            // Start failures propagate to createServiceIfNotExists and become the create-failed
            // error, even though the service is already registered.
            service.start();
            logger.log(Level.INFO, "Started Service " + serviceName);
        }

        // Close PDB if the PDB was opened to start the service
        if (!isStanbyEnv && isPdbMounted) {
            // Only a PDB opened by this method is closed again, and a close failure is only
            // logged.
            try {
                logger.log(Level.INFO, "Closing the PDB '" + pdbName + "'.");
                pdbInfoHelper.closePDB(dbInfo, pdbName, true);
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "Unable to close the PDB: " + pdbName, e);
            }
        }
    }

    /**
     * From release 21, only a RANK-policy database uses a server group, and other databases list
     * the nodes as hosting members. Before 21, every database uses a server group.
     */
    private void initializeServerGroup(Database database, String dbUniqueName, String dbName, String serviceName,
                                       List<String> nodeNames, ServiceArgs serviceArgs) throws ServiceException,
            AlreadyExistsException, NetworkException, AlreadyRunningException, SoftwareModuleException,
            ServerException, NodeException, NotExistsException {
        DBCAHome home = DBCAHome.getInstance();
        ManagementPolicy managementPolicy = database.getMgmtPolicy();
        boolean rankCdb = false;

        if (home.isVersion21OrHigher()) {
            // Check if the management policy is RANK
            if (null != managementPolicy && managementPolicy == ManagementPolicy.RANK) {
                rankCdb = true;
                logger.log(Level.INFO, "Database management policy is RANK. User servergroup.");
            }

            if (rankCdb) {
                initServerGroup(dbUniqueName, dbName, serviceName, nodeNames, serviceArgs);
            } else {
                // Node names joined by single spaces, e.g. node1 and node2 give node1 node2. An
                // empty list gives an empty string, and then no hosting members are set.
                String hostingMembers = nodeNames.stream().map(String::valueOf).collect(Collectors.joining(" "));

                if (null != hostingMembers && !hostingMembers.isEmpty()) {
                    serviceArgs.setHostingMembers(hostingMembers);
                    logger.log(Level.INFO, "Set hosting members.");
                }
            }
        } else {
            initServerGroup(dbUniqueName, dbName, serviceName, nodeNames, serviceArgs);
        }
    }

    /**
     * @param dbUniqueName
     * @param dbName
     * @param serviceName
     * @param nodeNames
     * @param serviceArgs
     * @throws ServerException
     * @throws NodeException
     * @throws NotExistsException
     * @throws ServerGroupException
     * @throws AlreadyExistsException
     * @throws ServiceException
     */
    private void initServerGroup(String dbUniqueName, String dbName, String serviceName, List<String> nodeNames,
                                 ServiceArgs serviceArgs) throws ServerException, NodeException, NotExistsException,
            ServerGroupException, AlreadyExistsException, ServiceException {
        // Builds a new server group for the service from the given nodes, under the existing group
        // that carries the database unique name.
        logger.log(Level.INFO, "Creating servergroup");
        HAUtils haUtils = HAUtils.getInstance();
        Server[] servers = haUtils.getServerArray(nodeNames.toArray(new String[0]));

        ServerFactory serFactory = ServerFactory.getInstance();
        List<ServerGroup> servGrpList = new ArrayList<>();
        // The group named by dbUniqueName must already exist, otherwise the factory call fails
        // with one of the declared exceptions.
        ServerGroup serverGrp = serFactory.getServerGroup(dbUniqueName);
        servGrpList.add(serverGrp);


        // Minimum size 0, maximum -1 and importance 1 are passed as they are to createServerGroup.
        int minSize = 0;
        int maxSize = -1;
        int importance = 1;
        // Example: dbName ORCL and service sales give orcl_sales after the lower-casing below.
        // Names over 64 characters are cut to their first 64 before lower-casing.
        String serverGroupName = dbName + "_" + serviceName;
        // Server group name can't be more than 64 characters. Hence trimming the name.
        if (serverGroupName.length() > 64) {
            serverGroupName = serverGroupName.substring(0, 64);
        }

        // The new group is attached to serviceArgs, so it is in place before the service itself is
        // created.
        ServerGroup serverGroup = serFactory.createServerGroup(true, serverGroupName.toLowerCase(), minSize, maxSize,
                importance,
                null, servGrpList, servers);
        serviceArgs.setServerGroup(serverGroup);
        logger.log(Level.INFO, "Set server group with name :" + serverGroupName.toLowerCase());
    }

    /**
     * Stops the list of specified services
     *
     * @param pdbServices
     * @param dbUniqueName
     * @throws AssistantException
     */
    public void stopServices(List<String> pdbServices, String dbUniqueName) throws AssistantException {
        // Nothing happens unless both a name list and a database name are given.
        if (null != pdbServices && !pdbServices.isEmpty() &&
                null != dbUniqueName && !dbUniqueName.isEmpty()) {

            try {
                DatabaseFactoryImpl dbFactory = DatabaseFactoryImpl.getInstance();

                for (String serviceName : pdbServices) {
                    // Each name is handled on its own, so a missing or already stopped service is
                    // logged and the loop goes on.
                    try {
                        Service pdbService =
                                dbFactory.getService(dbUniqueName, serviceName);

                        if (null != pdbService && pdbService.isRunning()) {
                            pdbService.stop(true);
                            logger.log(Level.INFO, "Stopped service " + serviceName);
                        }
                    } catch (NotExistsException | AlreadyStoppedException e) {
                        // Only these two per-service exceptions are tolerated inside the loop.
                        logger.log(Level.WARNING, "Error in stopping service: " + serviceName, e);
                    }
                }
            } catch (SoftwareModuleException e) {
                // Any other cluster failure stops the remaining names and is reported against the
                // database.
                logger.log(Level.SEVERE, "Error while stopping service.", e);
                throw new AssistantException(e, DBCAErrorCode.FAILED_TO_STOP_SERVICE_ERR, new Object[]{dbUniqueName}
                );
            }
        } else {
            logger.log(Level.INFO, "No service names OR db name specified.");
        }
    }

    /**
     * Returns true when a new service should be created without starting. Two checks apply: for a
     * remote clone on a standby, whether the service is running on the primary; and on a standby,
     * whether the service is defined in service$.
     */
    private boolean canSkipServiceStart(DataGuardInfo dgInfo, PDBInfo pdbInfo, String serviceName, String pdbName,
                                        boolean remoteClone, boolean isStandby) throws AssistantException {
        // This check needs a connection to the primary, which the finally block closes.
        if (remoteClone && dgInfo.isDataGuardEnabled() && dgInfo.isStandby()) {
            DBInfo primaryDbInfo = null;
            try {
                // check if the pdb service is running on primary
                String primaryDB = dgInfo.getPrimaryDatabase();
                logger.log(Level.INFO, "Primary database name: " + primaryDB);
                primaryDbInfo = dgInfo.getDbInfoObject(primaryDB);

                // Not running on the primary means skip. If it is running, control falls through
                // to the standby check.
                if (!isServiceExistsOnPrimaryDB(primaryDbInfo, pdbName, serviceName)) {
                    logger.log(Level.WARNING, "pdb service " + serviceName
                            + " is not running on primary. Skipping the start of the service on standby.");
                    return true;
                }
            } catch (ExecutionException e) {
                logger.log(Level.SEVERE, "Exception while checking can skip service start.", e);
                throw new AssistantException(e,
                        DBCAErrorCode.UNABLE_TO_CHECK_SERVICE_EXISTENCE_ON_PRIMARY_DB_ERR,
                        new Object[]{serviceName});
            } finally {
                if (null != primaryDbInfo) {
                    primaryDbInfo.closeSQLConnection();
                }
            }
        }
        // On a standby, a service is started only if its definition is found in the PDB's service$
        // table.
        if (isStandby) {
            logger.log(Level.INFO, "This is standby db environment");
            // check whether the service is already defined on primary
            String result[];
            try {
                // The name is compared in lower case, so a definition stored in any case matches.
                result = pdbInfo.executeQuery(
                        String.format("select name from service$ where lower(name)=lower('%s')",
                                escapeSqlLiteral(serviceName)));
                logger.log(Level.INFO,
                        "SQL = " + String.format("select name from service$ where lower(name)=lower('%s')",
                                escapeSqlLiteral(serviceName))
                                + ", result = " + result);
                if (null != result && result.length > 0) {
                    logger.log(Level.INFO, "Primary service definition exists in standby.");
                    // The definition exists in this PDB, so the service can be started.
                    return false;
                }
                logger.log(Level.INFO, "Primary service definition does not exist in standby.");
                // No row means no definition here, so the start is skipped.
                return true;
            } catch (AssistantException e) {
                logger.log(Level.WARNING, "Unable to check primary service exists in standby.", e);
                // If the query fails, the start is skipped instead of raising an error.
                return true;
            }
        }
        return false;
    }

    /**
     * method to check if the service can be started or not. If the service does not have the role DBRole, then the
     * start should be skipped.
     * Return true if the service can be skipped, false otherwise
     *
     * @param serviceRoles
     * @param dbRole
     * @return
     */
    public boolean canSkipServiceStartBasedOnRole(DBRole[] serviceRoles, DBRole dbRole) {
        // Skip stays true unless some role matches. Example: roles PRIMARY and PHYSICAL_STANDBY
        // with dbRole PHYSICAL_STANDBY give false, and roles PRIMARY with a null dbRole give true.
        // A null role array always gives true.
        boolean canSkipServiceStart = true;
        if (serviceRoles != null) {
            for (int ind = 0; ind < serviceRoles.length; ind++) {
                DBRole serviceRole = serviceRoles[ind];
                if (serviceRole != null) {
                    // With a known dbRole only an exact match counts. With a null dbRole only a
                    // PHYSICAL_STANDBY service role enables the start.
                    if (dbRole != null && dbRole == serviceRole) {
                        canSkipServiceStart = false;
                    } else if (dbRole == null && serviceRole == DBRole.PHYSICAL_STANDBY) {
                        // start the physical standby role services if the dbRole is null
                        canSkipServiceStart = false;
                    }
                }
            }
        }

        return canSkipServiceStart;
    }

    /**
     * Method to check if the service exists and running on primary pdb
     *
     * @param dbInfo
     * @param pdbName
     * @param serviceName
     * @return
     * @throws AssistantException
     */
    private boolean isServiceExistsOnPrimaryDB(DBInfo dbInfo, String pdbName, String serviceName)
            throws AssistantException {

        // v$services is matched on both service and PDB name ignoring case, so a service with the
        // same name in another PDB does not count.
        String query = String.format(
                "select name from v$services where lower(name)=lower('%s') and lower(pdb)=lower('%s')",
                escapeSqlLiteral(serviceName), escapeSqlLiteral(pdbName));
        logger.log(Level.INFO, "executing sql " + query);
        String result[] = dbInfo.executeQuery(query);

        if (result != null && result.length > 0 && result[0].trim() != null && !result[0].trim().isEmpty()) {
            logger.log(Level.INFO, "service " + serviceName + " exists on primary pdb " + pdbName);
            return true;
        } else {
            logger.log(Level.WARNING, "service " + serviceName + " did not start on primary pdb");
            return false;
        }
    }

    /**
     * Returns true if the service exists.
     * Uses SRVM to check whether the service exists or not
     *
     * @param dbUniqueName
     * @param serviceName
     * @return
     * @throws AssistantException
     */
    public boolean checkServiceExistsUsingSrvm(String dbUniqueName, String serviceName) throws AssistantException {
        // Throws for a missing database and returns false only when the service lookup alone
        // reports NotExistsException.
        boolean serviceExists = true;
        try {
            DatabaseFactoryImpl dbFactory = DatabaseFactoryImpl.getInstance();

            // Check if the DB service exists.
            Service dbService = null;
            Database database = null;
            try {
                database = dbFactory.getDatabase(dbUniqueName);
                dbService = dbFactory.getService(dbUniqueName, serviceName);
            } catch (NotExistsException e) {
                // As in createServiceIfNotExists, a null database shows the exception came from
                // the database lookup.
                if (null == database) {
                    logger.log(Level.SEVERE, "Database '" + dbUniqueName + "' does not exist.", e);
                    throw new AssistantException(e, AssistantErrorCode.DB_DOES_NOT_EXIST_ERR, new Object[]{dbUniqueName});
                }
                logger.log(Level.INFO, "Service '" + serviceName + "' does not exist.");
            }

            // The service lookup failed, so the result becomes false.
            if (null == dbService) {
                serviceExists = false;
            } else {
                logger.log(Level.INFO, "Service '" + serviceName + "' exists in the database :" + dbUniqueName);
            }
        } catch (SoftwareModuleException e) {
            logger.log(Level.SEVERE, "Exception in PDB service existence check.", e);
            throw new AssistantException(e, DBCAErrorCode.DB_SERVICE_EXISTS_CHECK_ERR, new Object[]{serviceName});
        }

        return serviceExists;
    }

    /**
     * Takes a list of services and returns a map with a key with the PDB names and value with a list of services
     * which belong to the particular PDB.
     *
     * @param pdbServices
     * @return
     */
    private HashMap<String, List<ServiceConfig>> getPDBServiceConfigMap(List<Service> pdbServices) {
        // Keys are lower-cased PDB names, and each value lists the converted settings of that
        // PDB's services. Null or empty input gives an empty map.
        HashMap<String, List<ServiceConfig>> pdbServiceArgsMap = new HashMap<>();

        if (pdbServices == null || pdbServices.isEmpty()) {
            return pdbServiceArgsMap;
        }

        for (Service s : pdbServices) {
            if (s == null) {
                continue;
            }

            try {
                // The key is put before conversion, so if getArgs fails for a PDB's only service,
                // that PDB still maps to an empty list.
                String pdbName = s.getPDB().toLowerCase();
                if (pdbName != null && !pdbServiceArgsMap.containsKey(pdbName)) {
                    pdbServiceArgsMap.put(pdbName, new ArrayList<>());
                }
                // The converted object always comes back non-null, and its service name is taken
                // from the registered service.
                ServiceConfig serviceConfig = getMappedServiceConfigObject(s.getArgs());
                if (serviceConfig != null) {
                    serviceConfig.setServiceName(s.getUserAssignedName());
                    pdbServiceArgsMap.get(pdbName).add(serviceConfig);
                }
            } catch (ServiceException e) {
                logger.log(Level.WARNING, "Caught exception while getting service config object for service : "
                        + s.getUserAssignedName(), e);
            }
        }
        return pdbServiceArgsMap;
    }

    /**
     * takes an ServiceArgs object and creates a ServiceConfig object
     * with matching getters and setters to convert it into a json array for later use
     *
     * @param serviceArgs
     * @return
     */
    private ServiceConfig getMappedServiceConfigObject(ServiceArgs serviceArgs) {
        // Copies values from ServiceArgs into a new ServiceConfig by pairing getters whose names
        // match ignoring case, then calling the ServiceConfig setter that takes String or
        // String[]. A property that cannot be copied is logged and left unset.
        ServiceConfig serviceConfig = new ServiceConfig();

        // making a treemap with getter methods of serviceConfig

        Map<String, String> serviceConfigMethods = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

        for (Method method : serviceConfig.getClass().getMethods()) {
            if (method == null) {
                continue;
            }
            // Name maps to name in a case-insensitive map, so getFailoverDelay and
            // getfailoverdelay count as one entry.
            serviceConfigMethods.put(method.getName(), method.getName());
        }

        if (serviceArgs != null) {
            // looping over the serviceArgs getter methods to find equivalents from serviceConfig
            for (Method serviceArgsMethod : serviceArgs.getClass().getMethods()) {
                if (serviceArgsMethod == null) {
                    continue;
                }
                // Each method has its own try below, so one failed property does not stop the
                // rest.
                String serviceArgsMethodName = serviceArgsMethod.getName();

                try {
                    // find matches between serviceArgs getters and serviceConfig getters
                    if (serviceArgsMethodName != null && serviceArgsMethodName.startsWith("get") &&
                            serviceArgsMethod.getParameterCount() == 0
                            && serviceConfigMethods.containsKey(serviceArgsMethodName)
                            && !serviceArgsMethodName.equalsIgnoreCase("getClass")) {

                        logger.log(Level.INFO,
                                "Trying to get value for serviceArgs method : " + serviceArgsMethodName);

                        // Uses the ServiceConfig spelling of the getter name to build the setter
                        // name below.
                        Method serviceConfigGetMethod = serviceConfig.getClass().getMethod(
                                serviceConfigMethods.get(serviceArgsMethodName));

                        if (serviceConfigGetMethod == null) {
                            continue;
                        }

                        // getting value by invoking the method
                        Object value = serviceArgsMethod.invoke(serviceArgs);

                        if (value == null) {
                            continue;
                        }

                        // Example: getFailoverDelay gives setFailoverDelay; if no setter with the
                        // needed parameter type exists, getMethod throws and the catch logs it.
                        String serviceConfigSetMethodName =
                                "set" + serviceConfigGetMethod.getName().substring(3);

                        // Arrays become String[] through each element's toString, so a null
                        // element makes the property fail and get skipped.
                        if (value instanceof Object[]) {
                            // setting array properties
                            Object[] objArray = (Object[]) value;

                            // Empty arrays are not set, so the ServiceConfig keeps its own default
                            // for that property.
                            String[] valueStringArray = Arrays.stream(objArray)
                                    .map(o -> o.toString())
                                    .toArray(String[]::new);

                            // build the setter name
                            Method serviceConfigSetMethod = serviceConfig.getClass().getMethod(serviceConfigSetMethodName,
                                    String[].class);

                            // setting setter properties
                            if (valueStringArray.length > 0 && serviceConfigSetMethod != null) {
                                serviceConfigSetMethod.invoke(serviceConfig, new Object[]{valueStringArray});
                            }

                        } else {
                            // setting simple properties
                            // build the setter name
                            Method serviceConfigSetMethod = serviceConfig.getClass().getMethod(serviceConfigSetMethodName,
                                    String.class);

                            // setting setter properties
                            if (!value.toString().isEmpty() && serviceConfigSetMethod != null) {
                                // Non-array values are passed as their toString text, and empty
                                // text is not set.
                                serviceConfigSetMethod.invoke(serviceConfig, value.toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Catches reflection, conversion and invocation failures per property.
                    logger.log(Level.WARNING, "Unable to set value for method : " + serviceArgsMethodName, e);
                }
            }
        }
        return serviceConfig;
    }

    /**
     * Creates a ServiceArgs object with the values provided in the ServiceConfig object matches names
     *
     * @param serviceConfig
     * @return serviceArgs
     */
    private ServiceArgs getMappedServiceArgs(ServiceConfig serviceConfig) {
        // Works the other way from getMappedServiceConfigObject: ServiceConfig getters feed
        // ServiceArgs setters, and Jackson turns each value into the setter's parameter type.
        ServiceArgs serviceArgs = new ServiceArgs();

        // Making a treemap with all the methods of ServiceArgs object
        Map<String, Method> serviceArgsMethods = new TreeMap<String, Method>(String.CASE_INSENSITIVE_ORDER);
        for (Method method : serviceArgs.getClass().getMethods()) {
            if (method == null) {
                continue;
            }
            // Only one Method is kept per case-insensitive name, so for overloaded names the one
            // kept depends on the order getMethods returns.
            serviceArgsMethods.put(method.getName(), method);
        }

        // One mapper is reused for every property conversion in the loop.
        ObjectMapper objMapper = new ObjectMapper();
        // looping over the serviceConfig getter methods
        for (Method serviceConfigMethod : serviceConfig.getClass().getMethods()) {
            if (serviceConfigMethod == null) {
                continue;
            }
            String serviceConfigMethodName = serviceConfigMethod.getName();
            // find a matching getter in serviceArgsMethods
            if (serviceConfigMethodName != null && serviceConfigMethodName.startsWith("get")
                    && !serviceConfigMethodName.equalsIgnoreCase("getClass")
                    && serviceConfigMethod.getParameterCount() == 0
                    && serviceArgsMethods.containsKey(serviceConfigMethodName)) {

                logger.log(Level.INFO,
                        "Trying to get value for serviceConfig method : " + serviceConfigMethodName);

                Object value = null;
                try {
                    value = serviceConfigMethod.invoke(serviceConfig);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Caught exception while getting value from method : "
                            + serviceConfigMethodName, e);
                    continue;
                }
                // If the getter for ServiceConfig e.g ServiceConfig.getFailoverDelay() returns a value
                if (value != null) {
                    // build the setter: servuceArgsSetMethodName ex: ServiceArgs.setFailoverDelay()
                    String serviceArgsSetMethodName =
                            "set" + serviceArgsMethods.get(serviceConfigMethodName).getName().substring(3);
                    // A missing setter makes this null, and the call below then fails inside the
                    // try, which only logs it.
                    Method serviceArgsSetMethod = serviceArgsMethods.get(serviceArgsSetMethodName);
                    try {
                        // update the servivces args by invoking teh setter on  serviceArgs
                        Object arg = objMapper.convertValue(value, serviceArgsSetMethod.getParameterTypes()[0]);
                        // Each property is set on its own, so a failed conversion leaves that one
                        // field at its ServiceArgs default.
                        serviceArgsSetMethod.invoke(serviceArgs, arg);
                    } catch (Exception e) {
                        // The property is skipped and the loop carries on with the others.
                        logger.log(Level.WARNING, "could not set method : " + serviceArgsSetMethodName, e);
                    }
                }
            }
        }
        return serviceArgs;
    }

    /**
     * Create any custom services present on the primary which were provided to the create standby db operation
     *
     * @param dbConfigSettings
     * @throws IOException
     * @throws SoftwareModuleException
     * @throws NotExistsException
     * @throws AssistantException
     */
    public void createCustomPDBServicesOnStandby(DBConfigSettings dbConfigSettings, DBInfo dbInfo,
                                                 String servicePropsFilePath) throws IOException,
            SoftwareModuleException, NotExistsException, AssistantException, AlreadyRunningException {
        // Reads the JSON export, and a missing file gives null and an early return.
        List<Map<String, Object>> serviceProps = readServicePropsFromExportFile(servicePropsFilePath);

        if (serviceProps == null) {
            logger.log(Level.WARNING,
                    "Could not get serviceProps from : " + servicePropsFilePath + ", can't create custom services.");
            return;
        }

        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        String dbUniqueName = dbSettings.getDBUniqueName();
        // This flag is read from the DG settings and never used later in the method.
        boolean isActiveDG = dbConfigSettings.getDgConfigSettings() != null
                && dbConfigSettings.getDgConfigSettings().isConfigureActiveDG();

        DataGuardInfo dgInfo = new DataGuardInfo(dbInfo);

        DatabaseFactoryImpl dbFactory = DatabaseFactoryImpl.getInstance();
        Database database = null;
        // getDatabase throws NotExistsException for an unknown unique name, and that propagates to
        // the caller.
        if (dbFactory != null) {
            database = dbFactory.getDatabase(dbUniqueName);
        }

        if (database == null) {
            logger.log(Level.WARNING, "Couldn't get database object from dbFactory, cannot create custom services.");
            return;
        }

        HADatabaseUtils haDBUtils = new HADatabaseUtils(database);
        // Every instance of this database becomes a preferred instance of each imported service.
        String preferredInstances = getCommaSeparatedDBInstances(database, haDBUtils);
        if (preferredInstances == null) {
            return; // already logged the error
        }

        List<Map<String, Object>> toCreateServiceProps = null;

        // Order matters: existing services are dropped first, then the rest are rewritten, and
        // only those are written back.
        toCreateServiceProps = filterAlreadyExistingServices(serviceProps, dbUniqueName);

        // Changes the maps in place, so the list written out below already carries the new values.
        changeCustomServiceProperties(toCreateServiceProps, dbUniqueName, preferredInstances);

        if (toCreateServiceProps != null && !toCreateServiceProps.isEmpty()) {
            ObjectMapper mapper = new ObjectMapper();
            File file = new File(servicePropsFilePath);
            // Overwrites the export file with only the services to create, since the import
            // command reads from that same path.
            mapper.writerWithDefaultPrettyPrinter().writeValue(file, toCreateServiceProps);
            logger.log(Level.INFO, "Updated file with the services to be created.");

            // The import command is built for this Oracle home and the rewritten file.
            String cmd = haDBUtils.getSRVCTLImportServiceCommand(DBCAHome.getInstance().getHome(), servicePropsFilePath);
            ExecutionResult result = null;
            try {
                CommandExecutor commandExecutor = CommandExecutor.getInstance();
                result = commandExecutor.run(cmd, null);
            } catch (Exception e) {
                logger.log(Level.WARNING, "Caught exception while executing import service command.", e);
            }

            // All three conditions must hold; a launch exception leaves result null and counts as
            // failure.
            if (result != null && result.isSuccess() && result.getExitCode() == 0) {
                logger.log(Level.INFO, "Import command ran succesfully, custom services created. ");

                // The database's current role is compared with each service's roles when deciding
                // whether to start it.
                DBRole dbRole = database.getDBRole();

                // starting the services if they are running on primary and not global
                for (Map<String, Object> servicePropObject : toCreateServiceProps) {

                    String serviceName = (String) servicePropObject.get(EXPORT_FILE_NAME_PROPERTY);
                    String pdbName = (String) servicePropObject.get(EXPORT_FILE_PDB_PROPERTY);

                    try {
                        logger.log(Level.INFO, "checking wether to start service : " + serviceName);

                        // A missing global key defaults to FALSE, and only global services skip
                        // the modify and start steps.
                        boolean isGlobal = ((String) servicePropObject.getOrDefault(EXPORT_FILE_GLOBAL_PROPERTY, "FALSE"))
                                .equalsIgnoreCase("TRUE");
                        if (isGlobal) {
                            logger.log(Level.INFO, "Service is global, skipping service start.");
                            continue;
                        }

                        // The service is fetched again from the cluster registry after import,
                        // under this database's unique name.
                        Service service = dbFactory.getService(dbSettings.getDBUniqueName(), serviceName);

                        Object serviceRoleProperty = servicePropObject.getOrDefault(EXPORT_FILE_DB_ROLE_PROPERTY,
                                null);
                        // A null result, from a missing or unusable dbRoles value, skips both the
                        // modify and the start.
                        DBRole[] serviceRoles = getServiceRoles(serviceRoleProperty);

                        // The role and failover-restore update must succeed before any start is
                        // tried.
                        if (serviceRoles != null && modifyService(service, servicePropObject, serviceRoles)) {
                            PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdbName, dbInfo);
                            boolean isPDBMounted = pdbInfo.getOpenMode().equalsIgnoreCase("MOUNTED");

                            // Any one reason skips the start: the PDB is mounted, its definition
                            // is missing from service$ (isStandby is passed as true), or no
                            // service role matches the database role.
                            boolean skipServiceStart = isPDBMounted
                                    || canSkipServiceStart(dgInfo, pdbInfo, serviceName, pdbName, false, true /*isStandby*/)
                                    || canSkipServiceStartBasedOnRole(serviceRoles, dbRole);
                            logger.log(Level.INFO, "SkipServiceStart : " + skipServiceStart + " for service : " + serviceName);

                            if (!skipServiceStart) {
                                try {
                                    logger.log(Level.INFO, "starting the service : " + serviceName);
                                    service.start();
                                    logger.log(Level.INFO, "started service : " + serviceName);
                                } catch (Exception e) {
                                    logger.log(Level.WARNING,
                                            "Tried starting service : " + serviceName + ", but caught exception.", e);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Failures for one service are logged and the loop moves on to the rest.
                        logger.log(Level.WARNING,
                                "Caught exception while trying to check if service : " + serviceName + " should be " +
                                        "started or not.", e);
                    }
                }
            } else {
                logger.log(Level.WARNING, "Failed to run command, custom services could not be created.");
            }
        } else {
            logger.log(Level.INFO, "No custom services to create.");
        }

    }

    /**
     * @param database
     * @param haDBUtils
     * @return comma separated list of instance names for the database
     */
    private String getCommaSeparatedDBInstances(Database database, HADatabaseUtils haDBUtils)
            throws SoftwareModuleException, NotExistsException {
        // A null or empty instance list gives null, and the caller then gives up without creating
        // services.
        String[] instanceNames = haDBUtils.getInstances();

        if (instanceNames == null || instanceNames.length == 0) {
            logger.log(Level.WARNING,
                    "Could not get db instances from haDatabaseUtils, skipping custom service creation.");
            return null;
        }
        String dbInstances = "";
        for (String inst : instanceNames) {
            dbInstances += inst + ",";
        }
        // Drops the trailing comma: instances orcl1 and orcl2 give orcl1,orcl2.
        dbInstances = dbInstances.substring(0, dbInstances.length() - 1);
        return dbInstances;
    }

    /**
     * Returns null only for a missing file or a null parse result; malformed JSON makes Jackson
     * throw an IOException.
     */
    private List<Map<String, Object>> readServicePropsFromExportFile(String servicePropsFilePath) throws IOException {
        File file = new File(servicePropsFilePath);
        if (file == null || !file.exists()) {
            logger.log(Level.WARNING, "ServiceProps file doesn't exists");
            return null;
        }
        ObjectMapper mapper = new ObjectMapper();
        // Expects a JSON array of objects, and each object becomes one string-keyed map.
        List<Map<String, Object>> serviceProps = mapper.readValue(file,
                new TypeReference<List<Map<String, Object>>>() {
                });

        if (serviceProps == null) {
            logger.log(Level.WARNING, "Could not convert serviceProps file to serviceProps object");
            return null;
        }
        // making the keys of the serviceProps case-insensitive
        serviceProps = serviceProps.stream().map(map -> {
            // Copies each map into a case-insensitive TreeMap so the EXPORT_FILE_* keys match
            // whatever case the file uses.
            TreeMap<String, Object> treeMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            treeMap.putAll(map);
            return treeMap;
        }).collect(Collectors.toList());

        logger.log(Level.INFO, "serviceProps object converted from file contains " + serviceProps.size() + " elements" +
                ".");
        return serviceProps;
    }

    /**
     * Keeps objects that name a PDB, have a name, and have no registered service yet. Null or
     * empty input is returned as it is, and null entries are dropped.
     */
    public List<Map<String, Object>> filterAlreadyExistingServices(List<Map<String, Object>> servicePropsList,
                                                                   String dbUniqueName) throws AssistantException {
        // only keep the services which don't already exist
        if (servicePropsList == null || servicePropsList.isEmpty()) {
            return servicePropsList; // just return the same list if it is null or empty
        }

        List<Map<String, Object>> toCreateServiceProps = new ArrayList<>();

        for (Map<String, Object> servicePropObject : servicePropsList) {
            if (servicePropObject == null) {
                continue;
            }

            String serviceName = (String) servicePropObject.get(EXPORT_FILE_NAME_PROPERTY);
            String pdbName = (String) servicePropObject.get(EXPORT_FILE_PDB_PROPERTY);

            // Services not bound to a PDB are never recreated by this path.
            if (pdbName == null || pdbName.isEmpty()) {
                logger.log(Level.INFO,
                        "Service : " + serviceName + " is not associated to any PDB, skipping service creation.");
                continue;
            }

            // A missing database makes checkServiceExistsUsingSrvm throw, which stops the whole
            // filter.
            if (serviceName != null && !checkServiceExistsUsingSrvm(dbUniqueName, serviceName)) {
                logger.log(Level.INFO,
                        "Adding service : " + serviceName + " to create-service list.");
                toCreateServiceProps.add(servicePropObject);
            }
        }
        return toCreateServiceProps;
    }

    /**
     * Rewrites the fields tied to the source database so that the import registers each service on
     * this database. Entries must not be null, which filterAlreadyExistingServices makes sure of.
     */
    public void changeCustomServiceProperties(List<Map<String, Object>> servicePropsList, String dbUniqueName,
                                              String preferredInstances) {
        // change the required values
        if (servicePropsList == null || servicePropsList.isEmpty()) {
            return;
        }

        for (Map<String, Object> servicePropObject : servicePropsList) {

            String serviceName = (String) servicePropObject.get(EXPORT_FILE_NAME_PROPERTY);
            // Example: unique name orcl_sb and service sales give ora.orcl_sb.sales.svc.
            String res_name = "ora." + dbUniqueName + "." + serviceName + ".svc";

            servicePropObject.put(EXPORT_FILE_RES_NAME_PROPERTY, res_name);
            servicePropObject.put(EXPORT_FILE_DB_UNIQUE_NAME_PROPERTY, dbUniqueName);
            // Preferred instances are replaced by every local instance, from
            // getCommaSeparatedDBInstances.
            servicePropObject.put(EXPORT_FILE_PREFERRED_INSTANCES_PROPERTY, preferredInstances);

            // Available instances are cleared, so none of the exported ones carry over.
            servicePropObject.put(EXPORT_FILE_AVAILABLE_INSTANCES_PROPERTY, "");

            // make the value for true_cache_service "" if it exists in toCreateServiceProps
            if (servicePropObject.containsKey(EXPORT_FILE_TRUE_CACHE_SERVICE_PROPERTY)) {
                // Cleared only if the key exists, so no new key is added to services that lacked
                // it.
                servicePropObject.put(EXPORT_FILE_TRUE_CACHE_SERVICE_PROPERTY, "");
            }
        }
    }

    /**
     * Accepts a comma-separated string or a JSON list. Any other type, or null, gives null, which
     * stops the caller from modifying or starting the service.
     */
    private DBRole[] getServiceRoles(Object serviceRoleProperty) throws SoftwareModuleException {
        if (serviceRoleProperty == null) {
            logger.log(Level.INFO, "serviceRoleProperty is null, cannot get service roles enum array.");
            return null;
        }
        String[] serviceRoles = null;
        // get the array of roles (split the string and convert to array if it is an string)
        if (serviceRoleProperty instanceof String) {
            // Splits on commas only, e.g. PRIMARY,PHYSICAL_STANDBY gives two entries. Spaces
            // around names are kept as they are.
            serviceRoles = ((String) serviceRoleProperty).split(",");
        } else if (serviceRoleProperty instanceof List) {
            // Null list elements stay null in the string array and are passed as null to
            // getEnumMember.
            List<?> list = (List) serviceRoleProperty;
            serviceRoles = new String[list.size()];
            for (int ind = 0; ind < list.size(); ind++) {
                if (list.get(ind) != null) {
                    serviceRoles[ind] = list.get(ind).toString();
                }
            }
        }

        if (serviceRoles == null) {
            logger.log(Level.INFO, "Could not get service roles array.");
            return null;
        }

        // Positions match the input, so the enum array has as many slots as there were strings.
        DBRole[] serviceRoleEnums = new DBRole[serviceRoles.length]; // array of all the service roles

        for (int ind = 0; ind < serviceRoles.length; ind++) {
            String serviceRole = serviceRoles[ind];
            DBRole serviceRoleEnum = DBRole.getEnumMember(serviceRole);
            serviceRoleEnums[ind] = serviceRoleEnum;
        }

        return serviceRoleEnums;
    }

    /**
     * Applies the exported roles and, if present, the failover-restore setting to a service that
     * was just imported.
     */
    private boolean modifyService(Service service, Map<String, Object> servicePropObject, DBRole[] serviceRoles) throws ServiceException {

        // get the failover restore enum
        String failoverRestoreString =
                (String) servicePropObject.get(EXPORT_FILE_FAILOVER_RESTORE_PROPERTY);

        FailoverRestore failoverRestore = null;

        if (failoverRestoreString != null) {
            failoverRestore = FailoverRestore.getEnumMember(failoverRestoreString);
        }

        // create ServiceArgs object and set the roles and failover restore enum
        ServiceArgs serviceArgs = new ServiceArgs();
        // Roles are always set, while failover restore is set only if the export carries a value
        // for it.
        serviceArgs.setRoles(serviceRoles);
        if (failoverRestore != null) {
            serviceArgs.setFailoverRestore(failoverRestore);
        }
        // Returns false instead of throwing if the change fails.
        return modifyService(service, serviceArgs);
    }

    /**
     * Modify the service with the new serviceArgs properties created while reading from service export file
     *
     * @param service
     * @param serviceArgs
     * @return
     */
    private boolean modifyService(Service service, ServiceArgs serviceArgs) {
        // Every exception is logged and turned into false, so the caller skips starting this
        // service.
        try {
            DatabaseFactoryImpl.getInstance().modify(service, serviceArgs, false, true);
        } catch (Exception e) {
            logger.log(Level.WARNING, "Could not modify service : " + service.getUserAssignedName(), e);
            return false;
        }
        return true;
    }

    /**
     * For each PDB of a CDB other than PDB$SEED, creates the dbName_pdb RW service and the
     * dbName_pdb_ro RO service unless a plain or domain-qualified version already exists. Each
     * created name is recorded in the tracker when one is given.
     */
    public void createDGPDBServiceOnRAC(DBConfigSettings dbConfigSettings, String dbUniqueName, String pdbServiceDomain, DBInfo dbInfo, PrepareForStandbyUpdatesTracker prepareForStandbyUpdatesTracker,
                                        boolean forceCreateROService) throws AssistantException {
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        DGConfigSettings dgConfigSettings = dbConfigSettings.getDgConfigSettings();
        // Only a configure-standby operation asks createPDBService to add tnsnames.ora aliases.
        boolean isConfigureStandby = dgConfigSettings.getDgOperationType() == DGOperationType.CONFIGURE_STANDBY;
        String dbName = dbSettings.getDBName();
        logger.log(Level.INFO, "Creating DG-PDB services on RAC with db name :" + dbName + ", Add network entry:" + isConfigureStandby);

        List<String> nodeNames = dbSettings.getRacDBSettings().getRacNodesList();
        // A null config type counts as not RAC One.
        boolean isRACOne = null != dbSettings.getDbConfigType() && dbSettings.getDbConfigType() == DBConfigType.RACONENODE;
        String dbDomian = dbSettings.getDBDomain();

        boolean serviceWithoutDomainExists = false;
        boolean serviceWithDomainExists = false;

        // A non-empty pdbServiceDomain replaces the database domain for every service name below.
        if (null != pdbServiceDomain && !pdbServiceDomain.isEmpty()) {
            logger.log(Level.INFO, "Updated the db domain to " + pdbServiceDomain + " for PDB service creation.");
            dbDomian = pdbServiceDomain;
        }

        List<PDBSettings> pdbs = dbSettings.getPdbSettings();
        // Only a CDB with listed PDBs gets services; otherwise the method only logs.
        if (null != pdbs && pdbs.size() > 0 && dbInfo.isCDB()) {
            logger.log(Level.INFO, "Creating PDB DG DB services on RAC.");
            for (PDBSettings pdb : pdbs) {

                // The seed PDB is matched ignoring case and never gets services.
                if (pdb.getPdbName().equalsIgnoreCase("PDB$SEED")) {
                    continue;
                }

                // Example: dbName orcl and PDB pdb1 give orcl_pdb1 and orcl_pdb1_ro.
                String pdbDGServiceName = dbName + "_" + pdb.getPdbName();
                String pdbDGROServiceName = dbName + "_" + pdb.getPdbName() + "_ro";



                // If a service without a domain is already present, the name with a domain is not checked.
                serviceWithoutDomainExists = checkServiceExistsUsingSrvm(dbUniqueName, pdbDGServiceName);
                // Reset for each PDB so a result from an earlier PDB cannot carry over.
                serviceWithDomainExists = false;

                // The plain name is checked first. Only if it is absent and a domain is set is
                // orcl_pdb1.dom1 checked, and that qualified name is the one created.
                if ((null != dbDomian && !dbDomian.isEmpty())
                        && (!serviceWithoutDomainExists)) {
                    pdbDGServiceName = dbName + "_" + pdb.getPdbName() + "." + dbDomian;
                    serviceWithDomainExists = checkServiceExistsUsingSrvm(dbUniqueName, pdbDGServiceName);
                }

                // Creation happens only if neither form exists, and the RW config carries no RO
                // name.
                if (!serviceWithoutDomainExists && !serviceWithDomainExists) {
                    DBServiceConfigSettings dbServiceConfigSettings = getDBServiceConfig(dbSettings, false, nodeNames,
                            isRACOne, dbDomian, pdb, pdbDGServiceName, null);
                    // Turns on alias creation for configure-standby only; getDBServiceConfig sets
                    // it to false by default.
                    if (isConfigureStandby) {
                        dbServiceConfigSettings.setAddNetworkEntry(true);
                    }
                    createPDBService(dbServiceConfigSettings, dbInfo);

                    // The tracker is given the name right after createPDBService returns.
                    if (null != prepareForStandbyUpdatesTracker) {
                        prepareForStandbyUpdatesTracker.addService(pdbDGServiceName);
                        logger.log(Level.INFO, "Added pdb service " + pdbDGServiceName + " in tracker.");
                    }
                    dbServiceConfigSettings = null;
                }

                // Check if RO Service names with or without domain exist
                serviceWithoutDomainExists = checkServiceExistsUsingSrvm(dbUniqueName, pdbDGROServiceName);
                // Example: with domain dom1 and no plain orcl_pdb1_ro, the name orcl_pdb1_ro.dom1
                // is checked and used.
                if ((null != dbDomian && !dbDomian.isEmpty()) && (!serviceWithoutDomainExists)) {
                    pdbDGROServiceName = dbName + "_" + pdb.getPdbName() + "_ro" + "." + dbDomian;
                    serviceWithDomainExists = checkServiceExistsUsingSrvm(dbUniqueName, pdbDGROServiceName);
                }

                // The RO config passes forceCreateROService on. Without it and without Data Guard,
                // createPDBService does not create this service, yet the tracker below still
                // records the name.
                if (!serviceWithoutDomainExists && !serviceWithDomainExists) {
                    DBServiceConfigSettings dbServiceConfigSettings = getDBServiceConfig(dbSettings,
                            forceCreateROService, nodeNames, isRACOne, dbDomian, pdb, null, pdbDGROServiceName);
                    if (isConfigureStandby) {
                        dbServiceConfigSettings.setAddNetworkEntry(true);
                    }
                    createPDBService(dbServiceConfigSettings, dbInfo);

                    if (null != prepareForStandbyUpdatesTracker) {
                        prepareForStandbyUpdatesTracker.addService(pdbDGROServiceName);
                        logger.log(Level.INFO, "Added pdb ro service " + pdbDGROServiceName + " in tracker.");
                    }
                    dbServiceConfigSettings = null;
                }
            }
        }
        logger.log(Level.INFO, "Created DG PDB services on RAC.");
    }

    /**
     * Fills a config for one PDB with exactly one of the RW or RO names set. Relocation and remote
     * clone are off, so createPDBService only handles the given name.
     */
    private DBServiceConfigSettings getDBServiceConfig(DBSettings dbSettings, boolean forceCreateROService,
                                                       List<String> nodeNames,
                                                       boolean isRACOne, String dbDomian, PDBSettings pdb,
                                                       String pdbDGRWServiceName,
                                                       String pdbDGROServiceName) {
        DBServiceConfigSettings dbServiceConfigSettings = new DBServiceConfigSettings();
        if (null != pdbDGRWServiceName && !pdbDGRWServiceName.isEmpty()) {
            dbServiceConfigSettings.setRWServiceName(pdbDGRWServiceName);
        }
        if (null != pdbDGROServiceName && !pdbDGROServiceName.isEmpty()) {
            dbServiceConfigSettings.setROServiceName(pdbDGROServiceName);
        }
        dbServiceConfigSettings.setDbUniquename(dbSettings.getDBUniqueName());
        dbServiceConfigSettings.setNodeNames(nodeNames);
        dbServiceConfigSettings.setDbName(dbSettings.getDBName());
        dbServiceConfigSettings.setPdbName(pdb.getPdbName());
        dbServiceConfigSettings.setDbDomain(dbDomian);
        dbServiceConfigSettings.setRACOne(isRACOne);
        // Aliases are off by default, and createDGPDBServiceOnRAC turns them on for
        // configure-standby.
        dbServiceConfigSettings.setAddNetworkEntry(false);
        dbServiceConfigSettings.setRelocatePDB(false);
        dbServiceConfigSettings.setRemoteClone(false);
        dbServiceConfigSettings.setForceCreateROService(forceCreateROService);
        return dbServiceConfigSettings;
    }
}
