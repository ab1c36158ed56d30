/*
 * Checks database memory settings (SGA, PGA, shared pool, Java pool, buffer cache and memory
 * target) against minimums from MemoryManagementHelper and against host checks run through
 * CVUHelper. Each shortfall becomes a warning in a StatusMessages list. validateForAMM,
 * validateForASMM and validateForMSMM match the memory management modes: each calls the smaller
 * validators in a fixed order and merges their lists, so the caller gets every warning at once.
 * validateForAMMFeasibility reports by throwing AssistantException, which validateForAMM turns
 * into a message before returning early. The only shared state is the static logger.
 */
package oracle.assistants.dbca.validator.extsupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.exception.CVUException;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.lib.CVUHelper;
import oracle.assistants.common.lib.MachineInfo;
import oracle.assistants.common.lib.PlatformInfo;
import oracle.assistants.common.util.AssistantConstants;
import oracle.assistants.common.util.PreferenceHelper;
import oracle.assistants.common.util.StringUtils;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.resource.StringResourceBundle;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.assistants.dbca.util.MemoryManagementHelper;
import oracle.install.commons.flow.validation.ValidationException;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.Resource;
import oracle.install.commons.util.StatusMessages;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * Every method here is static and builds and returns its own message list, so calls can be made in
 * any order without affecting each other.
 */
public class MemoryMgmtCheck {

    /**
     * Used only for diagnostic log lines; nothing logged here reaches the returned messages.
     */
    private static Logger logger = Logger.getLogger(MemoryMgmtCheck.class.getName());

    /**
     * Returns an empty list when the Java server is not selected or no size is given. A clone is
     * held to the seed minimum instead of the normal one. For example, with a minimum of N MB, a
     * value of N-1 MB warns, while 0 MB passes because it counts as unset.
     */
    public static StatusMessages<ValidationStatusMessage> validateJavaPoolSize(Size javaPoolSize, boolean isClone, boolean isJavaServerSelected) {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

        if (isJavaServerSelected && javaPoolSize != null) {
            long javaPoolReqd = 0;
            if (isClone) {
                javaPoolReqd = MemoryManagementHelper.MIN_SEED_JAVA_POOL.getValueInMB();
            } else {
                javaPoolReqd = MemoryManagementHelper.MIN_JAVA_POOL.getValueInMB();
            }

            long javaPoolProvided = javaPoolSize.getValueInMB();
            // The `> 0` guard treats zero or negative sizes as "not specified", so only an
            // explicit too-small value warns.
            if (javaPoolProvided > 0 && javaPoolProvided < javaPoolReqd) {
                messages.add(
                        new ValidationStatusMessage(DBCAErrorCode.MIN_JAVA_POOL_NOT_PROVIDED_WARN, javaPoolReqd, SizeUnitType.MB.toString()));
            }
        }
        return messages;
    }

    /**
     * memoryTarget is compared directly with a minimum taken in MB, so callers must pass it in MB.
     * Values of zero or less skip the check entirely.
     */
    public static StatusMessages<ValidationStatusMessage> validateMemoryTarget(long memoryTarget, boolean isClone, boolean isRAC) {
        logger.info("MEMORY_TARGET: " + memoryTarget);
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        if (memoryTarget > 0) {
            // A clone always uses the seed minimum whatever isRAC is; otherwise the helper picks
            // the minimum from isRAC.
            Size MIN_MEMORY_TARGET;
            if (isClone) {
                MIN_MEMORY_TARGET = MemoryManagementHelper.MIN_SEED_MEMORY_TARGET;
            } else {
                MIN_MEMORY_TARGET = MemoryManagementHelper.getMinMemoryTarget(isRAC);
            }
            if (memoryTarget < MIN_MEMORY_TARGET.getValueInMB()) {
                // Unlike the other warnings, which pass the number and the unit as separate
                // arguments, this one passes them joined into a single string.
                messages.add(new ValidationStatusMessage(DBCAErrorCode.MIN_MEMORY_REQUIRED_NOT_AVAILABLE_WARN,
                        MIN_MEMORY_TARGET.getValueInMB() + SizeUnitType.MB.toString()));
            }
        }
        return messages;
    }

    public static StatusMessages<ValidationStatusMessage> validateSharedPoolSize(int pdbCount, int cpuCount, boolean isRAC, int processes,
                                                                                 Size sharedPoolSize, Size allottedSGASize,
                                                                                 boolean isClone) throws ValidationException {

        // The minimum is built in bytes as base + per-process × processes + per-CPU × cpuCount. A
        // per-PDB term is then added in whichever branch applies, and the total is converted to MB
        // for comparison.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

        //base requirement from the process and CPU counts
        long minSharedPool = MemoryManagementHelper.MIN_SHARED_POOL_VALIDATION.getValueInBYTES() +
                             MemoryManagementHelper.MIN_SHARED_POOL_VALIDATION_PER_PROCESS.getValueInBYTES() * processes +
                             MemoryManagementHelper.MIN_SHARED_POOL_VALIDATION_PER_CPU_COUNT.getValueInBYTES() * cpuCount;

        //Based on the no. of PDBs.
        if (sharedPoolSize != null) {
            // This branch runs whenever a shared pool Size object exists, even if its value is
            // zero. In that case both checks are skipped, and the SGA-based branch below is not
            // used as a fallback.
            logger.info("process count : " + processes);

            long sharedPoolSizeValue = sharedPoolSize.getValueInMB();
            if (sharedPoolSizeValue > 0) {
                // Worked case: with processes=300, cpuCount=4 and pdbCount=2, the minimum is base
                // + 300·perProcess + 4·perCPU + 2·perPDB bytes. With pdbCount=0, as
                // validateForMSMM passes, the PDB term drops out.
                minSharedPool += MemoryManagementHelper.MIN_SHARED_POOL_VALIDATION_PER_PDB.getValueInBYTES() * pdbCount;
                Size minSharedPoolSize = new Size(minSharedPool, SizeUnitType.BYTES);
                if (minSharedPoolSize != null) {
                    long minSharedPoolSizeInMB = minSharedPoolSize.getValueInMB();
                    if (sharedPoolSizeValue < minSharedPoolSizeInMB) {
                        logger.info("Min shared pool req : " + minSharedPoolSizeInMB);
                        logger.info("shared pool " + sharedPoolSizeValue + " is less than " + minSharedPoolSizeInMB);
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.NOT_ENOUGH_SHARED_POOL_WARN,
                                minSharedPoolSizeInMB, SizeUnitType.MB.toString()));
                    }
                }
                // This floor check is independent of the computed minimum above, so one call can
                // add both NOT_ENOUGH_SHARED_POOL and MIN_SHARED_POOL warnings.
                Size MIN_SHARED_POOL;
                if (isClone) {
                    MIN_SHARED_POOL = MemoryManagementHelper.MIN_SEED_SHARED_POOL;
                } else {
                    MIN_SHARED_POOL = MemoryManagementHelper.MIN_SHARED_POOL;
                }
                if (sharedPoolSizeValue < MIN_SHARED_POOL.getValueInMB()) {
                    logger.info("Min Shared pool size required: " + MIN_SHARED_POOL.getValueInMB());
                    messages.add(
                            new ValidationStatusMessage(DBCAErrorCode.MIN_SHARED_POOL_NOT_PROVIDED_WARN, MIN_SHARED_POOL.getValueInMB(),
                                    SizeUnitType.MB.toString()));
                }
            }
        } else {
            //if shared pool size is not specified, validate based on total SGA and no. of PDBs.
            if (allottedSGASize != null) {
                // With no explicit shared pool, the whole SGA is compared with the computed
                // minimum, using the per-PDB SGA constant instead of the per-PDB shared pool one.
                // If the SGA is also null, nothing is checked.
                long allottedSGA = allottedSGASize.getValueInMB();
                minSharedPool += MemoryManagementHelper.MIN_SGA_VALIDATION_PER_PDB.getValueInBYTES() * pdbCount;
                Size minSharedPoolSize = new Size(minSharedPool, SizeUnitType.BYTES);
                if (minSharedPoolSize != null) {
                    long minSharedPoolSizeInMB = minSharedPoolSize.getValueInMB();
                    if (allottedSGA < minSharedPoolSizeInMB) {
                        logger.info("Min Shared pool memory req : " + minSharedPoolSizeInMB);
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.NOT_ENOUGH_SHARED_POOL_WARN,
                                minSharedPoolSizeInMB, SizeUnitType.MB.toString()));
                    }
                }
            }
        }
        return messages;
    }

    /**
     * The kernel shared-memory limit check runs only on platforms that are neither Windows nor
     * AIX. The minimum-SGA floor check runs on every platform, including after a CVU failure.
     */
    public static StatusMessages<ValidationStatusMessage> validateSGA(Size allottedSGA, List<String> nodes) throws ValidationException {

        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

        if (allottedSGA != null) {
            long sgaValue = allottedSGA.getValueInMB();

            if (!PlatformInfo.getInstance().isWindows() && !PlatformInfo.getInstance().isAIX()) {
                // The CVU parameter name depends on the platform: shmmax by default, with Solaris
                // and macOS using their own names.
                String shmmax_param = "shmmax";
                if (PlatformInfo.getInstance().isSolaris()) {
                    shmmax_param = "project.max-shm-memory";
                }
                if (PlatformInfo.getInstance().isMACOS()) {
                    shmmax_param = "kern.sysv.shmmax";
                }

                try {
                    // If the kernel limit cannot hold the SGA, only NOT_ENOUGH_SGA_WARN is added
                    // and the per-node free shared memory check is skipped.
                    boolean returnStatus = CVUHelper.getInstance().checkKernelParam(shmmax_param, allottedSGA);
                    if (!returnStatus) {
                        messages.add(new ValidationStatusMessage(DBCAErrorCode.NOT_ENOUGH_SGA_WARN));
                    } else {
                        //do further validation for the available shared memory in nodes in 12cR2
                        if (nodes == null || nodes.size() == 0) {
                            // A null or empty node list is replaced by a new list holding only the
                            // local host name. This rebinds the parameter, so the caller's list is
                            // never modified.
                            nodes = new ArrayList<>(1);
                            nodes.add(MachineInfo.getInstance().getLocalHostName());
                        }
                        // The per-node available shared memory check runs only when the database
                        // home reports version 12.2 or higher.
                        if (DBCAHome.getInstance().isVersion122OrHigher()) {
                            messages.addAll(validateAvailableSharedMemory(allottedSGA, nodes));
                        }
                    }
                } catch (CVUException e) {
                    // A CVU error is turned into a message instead of propagating, so validation
                    // continues to the floor check.
                    messages.add(new ValidationStatusMessage(e));
                }
            }
            if (sgaValue < MemoryManagementHelper.MIN_SGA.getValueInMB()) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.MIN_SGA_REQUIRED_NOT_AVAILABLE_WARN,
                        MemoryManagementHelper.MIN_SGA.getValueInMB(), SizeUnitType.MB.toString()));
            }
        }
        return messages;
    }

    /**
     * With no nodes or a single node, CVU checks the local machine only; with more nodes it checks
     * each one. CVU returns a map from each failing node to its available memory string.
     */
    public static StatusMessages<ValidationStatusMessage> validateAvailableMemory(long allotted, String... nodes) throws ValidationException {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        HashMap<String, String> failedNodes = new HashMap<>();
        try {
            if (nodes == null || nodes.length <= 1) {
                failedNodes = CVUHelper.getInstance().checkAvailableMemory(allotted);
            } else {
                failedNodes = CVUHelper.getInstance().checkAvailableMemoryInNodes(allotted, nodes);
            }
            if (failedNodes != null && !failedNodes.isEmpty()) {
                StringBuffer failedNodesString = new StringBuffer();
                Resource resourceBundle = Application.getInstance().getResource(StringResourceBundle.class.getName());
                String nodeStr = resourceBundle.getString("NODE", "Node*");
                String avlMemoryStr = resourceBundle.getString("AVAILABLE_MEMORY", "Available memory*");
                // HashMap iteration order is unspecified, so the order of the node lines in the
                // warning text can vary between runs.
                for (String node : failedNodes.keySet()) {
                    String availableMemory = failedNodes.get(node);
                    failedNodesString.append(nodeStr + ":" + node + "\t\t" + avlMemoryStr + ":" + availableMemory);
                    failedNodesString.append(System.lineSeparator());
                }
                // One warning covers all failing nodes: it carries the requested amount in MB and
                // a table with one "Node:name<tabs>Available memory:value" line per node.
                messages.add(new ValidationStatusMessage(DBCAErrorCode.NOT_ENOUGH_MEMORY_AVAILABLE_WARN, allotted, SizeUnitType.MB.toString(),
                        failedNodesString.toString()));
            }
        } catch (CVUException e) {
            // A CVU failure is reported as a message built from the exception rather than thrown.
            messages.add(new ValidationStatusMessage(e));
        }
        return messages;
    }

    /**
     * Same rule as the Java pool check: null, zero or negative means unset, and only a positive
     * value below MIN_BUFFER_CACHE warns.
     */
    public static StatusMessages<ValidationStatusMessage> validateBufferCacheSize(Size bufferCacheSize) {

        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

        if (bufferCacheSize != null) {
            long bufferCacheReqd = MemoryManagementHelper.MIN_BUFFER_CACHE.getValueInMB();
            long bufferCacheProvided = bufferCacheSize.getValueInMB();
            if (bufferCacheProvided > 0 && bufferCacheProvided < bufferCacheReqd) {
                messages.add(new ValidationStatusMessage(DBCAErrorCode.MIN_BUFFER_CACHE_NOT_PROVIDED_WARN, bufferCacheReqd,
                        SizeUnitType.MB.toString()));
            }
        }
        return messages;

    }

    /**
     * A positive PGA below MIN_PGA warns; null or non-positive values are skipped.
     */
    public static StatusMessages<ValidationStatusMessage> validatePGASize(Size pgaSize) {

        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

        if (pgaSize != null) {
            long minPGAReqd = MemoryManagementHelper.MIN_PGA.getValueInMB();
            long pgaProvided = pgaSize.getValueInMB();
            if (pgaProvided > 0 && pgaProvided < minPGAReqd) {
                messages.add(
                        new ValidationStatusMessage(DBCAErrorCode.MIN_PGA_NOT_PROVIDED_WARN, minPGAReqd, SizeUnitType.MB.toString()));
            }

        }
        return messages;
    }

    /**
     * Returns an empty list for null memParams. Otherwise it checks the SGA, then the shared pool
     * (explicit value, or the SGA when the pool is null), then PGA, then the combined physical
     * memory percentage, appending messages in that order.
     */
    public static StatusMessages<ValidationStatusMessage> validateForASMM(MemoryManagementHelper.MemoryParameters memParams, boolean isRAC,
                                                                          int processes, int pdbCount, int cpuCount, boolean isClone,
                                                                          List<String> nodes) throws
                                                                                              ValidationException {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();

        if (memParams != null) {

            Size sgaSize = memParams.getSgaSize();
            Size pgaSize = memParams.getPgaSize();
            Size sharedPoolSize = memParams.getSharedPoolSize();

            messages.addAll(validateSGA(sgaSize, nodes));

            messages.addAll(
                    validateSharedPoolSize(pdbCount, cpuCount, isRAC, processes, sharedPoolSize, sgaSize, isClone));

            messages.addAll(validatePGASize(pgaSize));

            messages.addAll(validateMaxMemoryPercetage(sgaSize, pgaSize));
        }
        return messages;
    }

    /**
     * Boolean.valueOf yields true only for the text "true" in any case; a missing property gives
     * false, so the feasibility check runs by default.
     */
    public static StatusMessages<ValidationStatusMessage> validateForAMM(Size memoryTargetSize, boolean isRAC, int processes,
                                                                         int pdbCount, int cpuCount,
                                                                         boolean isClone,
                                                                         List<String> nodeList) throws ValidationException {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        if (memoryTargetSize != null) {
            long memoryTarget = memoryTargetSize.getValue();
            messages.addAll(validateMemoryTarget(memoryTarget, isClone, isRAC));
            // If feasibility fails, the error becomes the only added message besides the memory
            // target warning. The method returns at once, skipping the SGA and shared pool checks.
            try {
                if (!Boolean.valueOf(
                        PreferenceHelper.getProperty("oracle.assistant.dbca.skipAMMFeasibilityCheck"))) {
                    validateForAMMFeasibility(memoryTargetSize, isRAC, nodeList);
                }
            } catch (AssistantException e) {
                // Stays null when the exception carries no error info, so the message is built
                // without arguments.
                Object[] messageArgs = null;
                if (e.getErrorInfo() != null) {
                    messageArgs = e.getErrorInfo().getMessageArgs();
                }
                messages.add(new ValidationStatusMessage(e.getErrorCode(), messageArgs));
                return messages;
            }

            // Under AMM the whole memory target is treated as the SGA in MB. Passing a null shared
            // pool forces validateSharedPoolSize onto its SGA-based branch.
            Size assumedSGASize = new Size(memoryTarget, SizeUnitType.MB);
            messages.addAll(validateSGA(assumedSGASize, nodeList));
            messages.addAll(
                    validateSharedPoolSize(pdbCount, cpuCount, isRAC, processes, null, assumedSGASize, isClone));

        }
        return messages;
    }

    /**
     * Checks run in a fixed order, and the first failure throws: OS support, then physical memory
     * against the AMM limit, then, on Linux only, the existence of /dev/shm and its free space. A
     * supported non-Linux OS passes once the memory check succeeds.
     */
    public static void validateForAMMFeasibility(Size memoryTargetSize, boolean isRAC, List<String> nodeList) throws AssistantException {

        // Get MemoryManagementHelper and validate if feasibility check on AMM can be done
        MemoryManagementHelper memoryMGMTHelper = MemoryManagementHelper.getInstance();

        if (!memoryMGMTHelper.isOSSupportedForAMM()) {
            throw new AssistantException(DBCAErrorCode.AMM_NOT_FEASIBLE_UNSUPPORTED_OS_ERR);
        } else if (!memoryMGMTHelper.isAMMFeasibleWithSystemMemory()) {
            Size totalPhysicalMemory = memoryMGMTHelper.getTotalPhysicalMemory();
            // Stays 0 when the total physical memory is unknown, so the error message still gets a
            // numeric argument.
            long physicalMemoryGB = 0;
            if (totalPhysicalMemory != null) {
                physicalMemoryGB = totalPhysicalMemory.getValueInGB();
            }
            throw new AssistantException(DBCAErrorCode.AMM_NOT_FEASIBLE_WITH_PHYSICAL_MEMORY_GREATER_THAN_LIMIT_ERR,
                    AssistantConstants.AMM_PHYSICAL_MEMORY_LIMIT.getValueInGB(), physicalMemoryGB);
        } else if (OsUtilsBase.isLinux()) {
            if (!memoryMGMTHelper.isSHMVolumeExistent()) {
                throw new AssistantException(DBCAErrorCode.AMM_NOT_FEASIBLE_NO_DEV_SHM_VOLUME_ERR,
                        "/dev/shm");
            } else {
                Trace.out("Checking for /dev/shm free space.");
                // RAC with a node list checks every node and collects all failures before throwing
                // one exception that names them comma-separated. RAC with a null list falls back
                // to the single local check with a null node name.
                if (isRAC && nodeList != null) {
                    List<String> nodesFailedRequirement = new ArrayList<String>();
                    for (String nodeName : nodeList) {
                        if (!memoryMGMTHelper.isEnoughFreeSpaceInSHMVolume(isRAC, nodeName, memoryTargetSize)) {
                            nodesFailedRequirement.add(nodeName);
                            logger.log(Level.INFO,
                                    "Node: " + nodeName + "does not contain enough free space to allocate " +
                                    memoryTargetSize.getValueInMB() +
                                    " MB.");
                        }
                    }
                    if (!nodesFailedRequirement.isEmpty()) {
                        String nodesCommaSeparated =
                                StringUtils.getCommaSeparatedString(nodesFailedRequirement.toArray());
                        throw new AssistantException(DBCAErrorCode.AMM_NOT_FEASIBLE_NOT_ENOUGH_VOLUME_SPACE_NODES_ERR,
                                "/dev/shm", memoryTargetSize.getValueInMB(),
                                nodesCommaSeparated);
                    }
                } else {
                    if (!memoryMGMTHelper.isEnoughFreeSpaceInSHMVolume(isRAC, null, memoryTargetSize)) {
                        logger.log(Level.INFO,
                                "System: does not contain enough free space to allocate " +
                                memoryTargetSize.getValueInMB() +
                                " MB.");
                        throw new AssistantException(DBCAErrorCode.AMM_NOT_FEASIBLE_NOT_ENOUGH_VOLUME_SPACE_ERR,
                                "/dev/shm",
                                memoryTargetSize.getValueInMB());
                    }
                }
            }
        }
    }

    /**
     * memParams is dereferenced without a null check, unlike validateForASMM, so callers must
     * supply it. The SGA is the total from getTotalSGA over the individual components.
     */
    public static StatusMessages<ValidationStatusMessage> validateForMSMM(MemoryManagementHelper.MemoryParameters memParams,
                                                                          boolean isRAC, int processes,
                                                                          int pdbCount, int cpuCount,
                                                                          boolean jServerSelected, List<String> nodes) throws ValidationException {
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        Size sharedPoolSize = memParams.getSharedPoolSize();

        Size sgaSize = MemoryManagementHelper.getTotalSGA(memParams);
        Size pgaSize = memParams.getPgaSize();

        messages.addAll(validateSGA(sgaSize, nodes));
        //no. of pdbs to be set to 0 in case of manual shared memory management.
        pdbCount = 0;
        messages.addAll(
                validateSharedPoolSize(pdbCount, cpuCount, isRAC, processes, sharedPoolSize, sgaSize, true));
        messages.addAll(validatePGASize(pgaSize));

        Size javaPoolSize = memParams.getJavaPoolSize();
        // isClone is passed as true here too, so the Java pool is held to the seed minimum.
        messages.addAll(validateJavaPoolSize(javaPoolSize, true, jServerSelected));

        Size bufferCacheSize = memParams.getBufferCacheSize();
        messages.addAll(validateBufferCacheSize(bufferCacheSize));

        //validating total max memory percentage
        messages.addAll(validateMaxMemoryPercetage(sgaSize, pgaSize));

        return messages;
    }

    //get the current available shared memory on the nodes
    public static StatusMessages<ValidationStatusMessage> validateAvailableSharedMemory(Size requiredSharedMemory,
                                                                                        List<String> nodes) {
        StatusMessages<ValidationStatusMessage> msgs = new StatusMessages<>();

        // When this preference is "true", the check returns an empty list without contacting CVU.
        boolean skipAvailableSharedMemoryCheck =
                Boolean.valueOf(PreferenceHelper.getProperty("oracle.assistants.skipAvailableSharedMemoryCheck"));
        if (skipAvailableSharedMemoryCheck){
            Trace.out("Skipping available memory check as the flag skipAvailableSharedMemoryCheck was passed.");
            return msgs;
        }
        try {
            StringBuffer nodeFSHMString = new StringBuffer();
            // A null or empty node list produces no CVU call and no message.
            if (nodes != null && nodes.size() > 0) {
                HashMap<String, Size> nodesSHM =
                        CVUHelper.getInstance().getAvailableSharedMemory(nodes);
                if (nodesSHM != null && nodesSHM.size() > 0) {
                    for (String node : nodesSHM.keySet()) {
                        // Each node whose available shared memory in MB is below the requirement
                        // adds a "node<TAB>required<TAB>available" row; all rows go into one
                        // warning below.
                        if (requiredSharedMemory.getValueInMB() > nodesSHM.get(node).getValueInMB()) {
                            nodeFSHMString.append(node + "\t" + requiredSharedMemory.getValueInMB() +
                                    "\t" + nodesSHM.get(node).getValueInMB());
                            nodeFSHMString.append(System.lineSeparator());
                        }
                    }
                    // Nodes missing from the CVU result are only logged at SEVERE; they do not
                    // produce a message.
                    if (nodes.size() != nodesSHM.keySet().size()) {
                        logger.log(Level.SEVERE, "Node results are not avaiable for some of the nodes ");
                        List<String> originalNodes = new ArrayList<>(nodes);
                        originalNodes.removeAll(nodesSHM.keySet());
                        logger.log(Level.SEVERE,
                                "CVU Shared memory API has no results for nodes " + originalNodes.toString());
                    }
                } else {
                    logger.log(Level.WARNING, "Failed to get avaiable shared memory in nodes. ");
                    String nodesString = nodes.toString();
                    // Strips the brackets from List.toString, so [node1, node2] becomes "node1,
                    // node2" in the warning text.
                    nodesString = nodesString.substring(1, nodesString.length() - 1);
                    msgs.add(new ValidationStatusMessage(DBCAErrorCode.FAILED_CHECK_AVL_SHARED_MEMORY_WARN, nodesString));
                }
            }
            // The insufficient-memory warning is added only if at least one row was collected, and
            // it carries the whole table and the MB unit.
            if (nodeFSHMString != null && nodeFSHMString.length() > 0) {
                logger.log(Level.INFO, "Insufficient node and actual value: " + nodeFSHMString.toString());
                msgs.add(new ValidationStatusMessage(DBCAErrorCode.NOT_ENOUGH_AVL_SHARED_MEMORY_WARN,
                        nodeFSHMString.toString(), SizeUnitType.MB.toString()));
            }
        } catch (CVUException e) {
            logger.log(Level.WARNING, "Failed to get avaiable shared memory in nodes. " + e.getMessage());
            // The node string stays empty when there were no nodes, so the failure warning is
            // still added, with an empty node argument.
            String nodesString = "";
            if (nodes != null && nodes.size() > 0) {
                nodesString = nodes.toString();
                nodesString = nodesString.substring(1, nodesString.length() - 1);
            }
            msgs.add(new ValidationStatusMessage(DBCAErrorCode.FAILED_CHECK_AVL_SHARED_MEMORY_WARN, nodesString));
        }
        return msgs;
    }

    /**
     * Method to do validation based on total memory allocated as percentage of the available physical memory.
     * we have to compute as (SGA Size + (2 * actual PGA Size allocated)) /available physical memory
     */
    public static StatusMessages<ValidationStatusMessage> validateMaxMemoryPercetage(Size sgaSize, Size pgaSize) {
        // With any input null, percentageValue stays 0 and no warning is added. Multiplying by 100
        // before the integer division keeps whole-percent precision, and the result is truncated.
        // Example: SGA 6000 MB, PGA 1000 MB and physical 8000 MB give 8000·100/8000 = 100, which
        // warns; SGA 5000 MB gives 7000·100/8000 = 87, which passes.
        StatusMessages<ValidationStatusMessage> messages = new StatusMessages<>();
        MemoryManagementHelper memoryManagementHelper = MemoryManagementHelper.getInstance();
        Size totalPhysicalMemory = memoryManagementHelper.getTotalPhysicalMemory();
        long percentageValue = 0;
        //compute the percentage value
        if(sgaSize!=null && pgaSize!=null && null!=totalPhysicalMemory){
            percentageValue = (sgaSize.getValueInMB() + (2L*pgaSize.getValueInMB()))*100/totalPhysicalMemory.getValueInMB();
        }

        // The threshold is inclusive, so exactly 90 percent warns, while 89.9 percent truncates to
        // 89 and passes.
        if (percentageValue >= 90){
            messages.add(new ValidationStatusMessage(DBCAErrorCode.MAX_MEMORY_PERCENTAGE_SELECTED_WARN, percentageValue));
        }

        return messages;
    }

}
