/*
 * Sizes and checks database memory: it derives default SGA, PGA and pool sizes from an allotted
 * total, reads and copies memory init parameters, computes a reference value for
 * pga_aggregate_limit, and tests whether automatic memory management fits the host. Sizing flows
 * from getDefaultValuesForMemoryComponents through getDefaultSGAMemory into the nested
 * MemoryParameters holder, and getTotalSGA and getTotalMemory add its sizes up in MB. The AMM
 * check chains OS support, a physical-memory limit, the presence of /dev/shm and its free space,
 * locally or per cluster node. Host memory is measured once and cached in the shared instance, and
 * the 64-bit-dependent minimums are set when the class loads.
 */
package oracle.assistants.dbca.util;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.InitParamCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.DBType;
import oracle.assistants.common.bean.enums.MemoryMgmtType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.util.AssistantConstants;
import oracle.assistants.common.util.InitParamHelper;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * Util class containing logic for memory management
 *
 */
public class MemoryManagementHelper {

    /**
     * PGA floor that getTotalMemory adds when no positive PGA size is set; it is added as a raw
     * number, which works there because its unit is MB.
     */
    public static final Size                  MIN_PGA                            = new Size(16,SizeUnitType.MB);
    /**
     * Assigned in the static block below from the word size rather than here, which is why it is
     * not final: 210 MB on 64-bit, 160 MB on 32-bit.
     */
    public static       Size                  MIN_SGA;
    /**
     * Single-instance floor returned by getMinMemoryTarget(false): 390 MB on 64-bit, 300 MB on
     * 32-bit, assigned in the static block.
     */
    public static       Size                  MIN_MEMORY_TARGET;
    /**
     * Cluster floor returned by getMinMemoryTarget(true): 490 MB on 64-bit, 375 MB on 32-bit.
     */
    public static       Size                  MIN_MEMORY_TARGET_RAC;
    public static final Size                  MIN_BUFFER_CACHE                   = new Size(16,SizeUnitType.MB);
    /**
     * Floor for the shared pool in getDefaultValuesForMemoryComponents: a computed quarter of the
     * remaining SGA below 80 MB is raised to this value.
     */
    public static final Size                  MIN_SHARED_POOL                    = new Size(80,SizeUnitType.MB);
    public static final Size                  MIN_SEED_SHARED_POOL               = new Size(40,SizeUnitType.MB);
    /**
     * Java pool given when both bSeed and bJVM are set in getDefaultValuesForMemoryComponents;
     * non-seed databases with JVM get MIN_JAVA_POOL (48 MB) instead.
     */
    public static final Size                  MIN_SEED_JAVA_POOL                 = new Size(20,SizeUnitType.MB);
    public static final Size                  MIN_JAVA_POOL                      = new Size(48,SizeUnitType.MB);
    public static final Size                  PROCESS_SIZE                       = new Size(40,SizeUnitType.MB);
    public static final int                   DEFAULT_MEMORY_PERCENTAGE          = 40;
    /**
     * Mount point matched against the OS volume list and queried for free space by the
     * shared-memory checks; the match is an exact string comparison made after one trailing slash
     * is stripped from each volume.
     */
    public static final String                SHMDEV_PATH                        = "/dev/shm";
    public static final Size                  MIN_SEED_MEMORY_TARGET             = new Size(250,SizeUnitType.MB);
    public static final Size                  MIN_SHARED_POOL_VALIDATION         = new Size(384,SizeUnitType.MB);
    public static final Size                  MIN_SHARED_POOL_VALIDATION_PER_PROCESS = new Size(320, SizeUnitType.KB);
    public static final Size                  MIN_SHARED_POOL_VALIDATION_PER_CPU_COUNT = new Size(2, SizeUnitType.MB);
    public static final Size                  MIN_SHARED_POOL_VALIDATION_PER_PDB = new Size(15, SizeUnitType.MB);
    public static final Size                  MIN_SGA_VALIDATION_PER_PDB = new Size(24, SizeUnitType.MB);
    /**
     * Cap on the memory split for the free edition: an allotted total above 2 GB is reduced to
     * this before the 75/25 split.
     */
    public static final Size		      FREE_EDITION_TC_MAX_MEMORY_SIZE = new Size(2, SizeUnitType.GB);

    /**
     * Megabytes per process used by getDefReferenceValueForPgaAggregateLimitParam for
     * single-instance databases; the product is then doubled, so each process counts 6 MB.
     */
    public static final int 		      SIDB_PROCESS_MULTIPLIER_INMB = 3;
    /**
     * Cluster counterpart of the multiplier: each process counts 5 MB before doubling and 10 MB
     * after.
     */
    public static final int		      RACDB_PROCESS_MULTIPLIER_INMB = 5;

    /**
     * Lazily created by getInstance; it holds the cached physical memory that the instance methods
     * reuse.
     */
    private static MemoryManagementHelper      instance                           = null;
    private static                            Logger                                logger                             =
        Logger.getLogger(MemoryManagementHelper.class.getName());
    /**
     * Host or container memory in MB, filled on the first getTotalPhysicalMemory call and kept for
     * the life of the instance, so later calls do not query the OS again.
     */
    private Size totalPhysicalMemory;

    static {
        // Runs once when the class loads, so the three minimums depend only on the result of
        // OsUtilsBase.is64Bit at that moment and not on any database setting.
        if ( OsUtilsBase.is64Bit() ) {
            logger.log(Level.INFO,"setting memory minimums for 64 bit");
            MIN_SGA = new Size(210,SizeUnitType.MB);
            MIN_MEMORY_TARGET = new Size(390,SizeUnitType.MB);
            MIN_MEMORY_TARGET_RAC = new Size(490,SizeUnitType.MB);
        } else {
            logger.log(Level.INFO,"setting memory minimums for 32 bit");
            MIN_SGA = new Size(160,SizeUnitType.MB);
            MIN_MEMORY_TARGET = new Size(300,SizeUnitType.MB);
            MIN_MEMORY_TARGET_RAC = new Size(375,SizeUnitType.MB);
        }
    }

    /**
     * Creates the instance on first use and returns the same object afterwards; because the
     * physical memory cache lives on it, callers going through here share one measurement.
     */
    public static MemoryManagementHelper getInstance() {
        if ( instance == null ) {
            instance = new MemoryManagementHelper();
        }
        return instance;
    }

    /**
     * Protected so that code obtains the helper through getInstance while subclasses can still
     * construct it.
     */
    protected MemoryManagementHelper() {
    }

    /**
     * Returns the shared static floor for a cluster or a single-instance database; both values
     * come from the static block.
     */
    public static Size getMinMemoryTarget(boolean isRAC) {
        if ( isRAC ) {
            return MIN_MEMORY_TARGET_RAC;
        }
        return MIN_MEMORY_TARGET;
    }

    /**
     * Measures memory once and caches it in MB. On non-Windows hosts whose home is version 23 or
     * later, container memory is used when ClusterwareInfo reports a container environment, and
     * any failure detecting or reading it falls back to host physical memory. Windows and older
     * homes read host physical memory directly.
     */
    public Size getTotalPhysicalMemory() {
        if ( totalPhysicalMemory == null ) {
            DBCAHome dbcaHome = DBCAHome.getInstance();
            if ( !OsUtilsBase.isWindows() && dbcaHome.isVersion23OrHigher() ) {
                ClusterwareInfo clusterwareInfo = new ClusterwareInfo();
                boolean isContainerEnvironment = false;
                long totalMemory = 0L;

                // check if the host is part of Container
                try {
                    // A failed detection is only logged; isContainerEnvironment stays false, so
                    // the next block reads host memory.
                    isContainerEnvironment = clusterwareInfo.isContainerEnvironment();
                    logger.log(Level.INFO,"isContainerEnvironment: " + isContainerEnvironment);
                } catch (Exception exception) {
                    logger.log(Level.WARNING,"Exception occurred while detecting Container environment",
                               exception.getMessage());
                }

                try {
                    // get available memory for this Container instance
                    if ( isContainerEnvironment ) {
                        logger.log(Level.INFO,"Getting memory assigned to Container");
                        // Container memory goes through the same divide-by-1024 below as host
                        // memory, so both are treated as kilobytes.
                        totalMemory = clusterwareInfo.getContainerMemory();
                        logger.log(Level.INFO,"Memory assigned to Container: " + totalMemory);

                        // return the host memory in case of non-Container environment
                    } else {
                        logger.log(Level.INFO,"Getting total physical memory of this host");
                        totalMemory = OsUtilsBase.getOsUtils().getTotalPhysicalMemory();
                    }
                } catch (Exception exception) {
                    // return the host memory for any exception
                    logger.log(Level.WARNING,
                               "Exception occurred while getting memory assigned to Container, returning total physical memory of the host",
                               exception.getMessage());
                    // Any exception from either read lands here, including a container-memory
                    // failure, and replaces the total with host physical memory; an exception
                    // thrown by this call itself is not caught and propagates.
                    totalMemory = OsUtilsBase.getOsUtils().getTotalPhysicalMemory();
                }

                // Integer division truncates: a reported 16777216 KB gives 16384 MB, and 1023 KB
                // gives 0 MB.
                totalPhysicalMemory = new Size(totalMemory / (1024), SizeUnitType.MB);
            } else {
                logger.log(Level.INFO,"Getting total physical memory of this host");
                long totalMemory = OsUtilsBase.getOsUtils().getTotalPhysicalMemory();
                totalPhysicalMemory = new Size(totalMemory / 1024, SizeUnitType.MB);
            }
        }

        return totalPhysicalMemory;
    }

    /**
     * Adds the SGA total from getTotalSGA to the PGA, both in MB; with a null or zero PGA the 16
     * MB floor is added instead. Example: SGA 1500 MB and PGA 500 MB give 2000 MB, while SGA 1500
     * MB with a null PGA gives 1516 MB.
     */
    public static Size getTotalMemory(MemoryParameters memoryParams) {
        long total = 0L;

        total += getTotalSGA(memoryParams).getValueInMB();

        if ( memoryParams.getPgaSize() != null &&
             memoryParams.getPgaSize().getValue() > 0 ) {
            total += memoryParams.getPgaSize().getValueInMB();
        } else {
            total += MIN_PGA.getValue();
        }

        return new Size(total, SizeUnitType.MB);
    }

    /**
     * A non-null sgaSize decides the result alone, even when it is zero, which gives 0 MB; the
     * individual pools are summed only when sgaSize is null, and null or non-positive pools add
     * nothing. Example with no sgaSize: shared 325 + buffer cache 977 + large 150 + java 48 MB
     * gives 1500 MB.
     */
    public static Size getTotalSGA(MemoryParameters memoryParams) {
        long total = 0L;

        if ( memoryParams.getSgaSize() != null ) {
            if ( memoryParams.getSgaSize().getValue() > 0 ) {
                total += memoryParams.getSgaSize().getValueInMB();
            }
            return new Size(total, SizeUnitType.MB);
        }

        if ( memoryParams.getSharedPoolSize() != null &&
             memoryParams.getSharedPoolSize().getValue() > 0 ) {
            total += memoryParams.getSharedPoolSize().getValueInMB();
        }

        if ( memoryParams.getBufferCacheSize() != null &&
             memoryParams.getBufferCacheSize().getValue() > 0 ) {
            total += memoryParams.getBufferCacheSize().getValueInMB();
        }

        if ( memoryParams.getLargePoolSize() != null &&
             memoryParams.getLargePoolSize().getValue() > 0 ) {
            total += memoryParams.getLargePoolSize().getValueInMB();
        }

        if ( memoryParams.getJavaPoolSize() != null &&
             memoryParams.getJavaPoolSize().getValue() > 0 ) {
            total += memoryParams.getJavaPoolSize().getValueInMB();
        }

        return new Size(total, SizeUnitType.MB);
    }

    /**
     * Splits by workload: OLTP 80%, DATA_WAREHOUSING 60%, and MULTIPURPOSE or a null or other type
     * 75%. The arithmetic is integer and stays in the input's unit, so 2000 MB for OLTP gives 1600
     * MB and 2050 MB for multipurpose gives 1537 MB.
     */
    public Size getDefaultSGAMemory(DBType type, Size totalAllocatedMemory) {
        if ( type != null ) {
            switch (type) {
                case OLTP:

                    // use 80% of allocated memory for SGA
                    return new Size((totalAllocatedMemory.getValue() * 80) / 100, totalAllocatedMemory.getUnit());
                case MULTIPURPOSE:

                    // use 75% of allocated memory for SGA
                    return new Size((totalAllocatedMemory.getValue() * 75) / 100, totalAllocatedMemory.getUnit());
                case DATA_WAREHOUSING:

                    // use 60% of allocated memory for SGA
                    return new Size((totalAllocatedMemory.getValue() * 60) / 100, totalAllocatedMemory.getUnit());
            }
        }

        // default to Multipurpose usage settings
        return new Size((totalAllocatedMemory.getValue() * 75) / 100, totalAllocatedMemory.getUnit());
    }

    /**
     * Divides an allotted total into SGA, PGA and pool sizes. Free-edition homes get the fixed
     * 75/25 split. Otherwise the SGA comes from getDefaultSGAMemory, the PGA takes the rest, and
     * the SGA is carved in a fixed order: java pool, large pool, shared pool, then buffer cache
     * from what is left. Worked through for 2000 MB, MULTIPURPOSE, MTS and JVM, not seed: SGA
     * 1500, PGA 500, java 48, large 150, shared 1302/4 = 325, buffer cache 977.
     */
    public MemoryParameters getDefaultValuesForMemoryComponents(Size totalAllocatedMemory, DBType dbType, boolean bMTS,
                                                                boolean bSeed, boolean bJVM) {
        // Checked before any sizing, so the free-edition cap applies whatever dbType, bMTS, bSeed
        // or bJVM say.
        boolean isXEHome = DBCAHome.getInstance().isXEEdition();

        if ( isXEHome ) {
            logger.log(Level.INFO,"Oracle free edition: calculating SGA and PGA");

            return getDefaultValuesForMemoryComponentsForFreeDB(totalAllocatedMemory);
        }

        MemoryParameters memoryParams = new MemoryParameters();

        // default SGA memory
        Size sgaSize = getDefaultSGAMemory(dbType, totalAllocatedMemory);
        // The PGA below is the total minus the SGA in MB, so SGA and PGA together equal the
        // allotted total after conversion; 2000 MB multipurpose gives 1500 MB SGA and 500 MB PGA.
        memoryParams.setSgaSize(sgaSize);

        // rest of the memory is assigned to PGA
        memoryParams.setPgaSize(new Size(totalAllocatedMemory.getValueInMB() - sgaSize.getValueInMB(),
                                         SizeUnitType.MB));

        // We will have total SGA memory available for all its components.
        long remainningSGA = sgaSize.getValueInMB();

        // We are going to assign the 'JAVA POOL' its minimum size (seed or regular) if 'JVM'
        // is included in the database
        if ( bJVM ) {
            // New Size objects are built from the constants' value and unit, so the returned
            // parameters hold their own objects rather than the static ones.
            Size javaPool = null;

            if ( bSeed ) {
                javaPool = new Size(MIN_SEED_JAVA_POOL.getValue(), MIN_SEED_JAVA_POOL.getUnit());
            } else {
                javaPool = new Size(MIN_JAVA_POOL.getValue(), MIN_JAVA_POOL.getUnit());
            }

            memoryParams.setJavaPoolSize(javaPool);

            // Subtract the JAVA POOL from total available SGA memory.
            remainningSGA -= javaPool.getValueInMB();
        }

        // We are going to assign 'LARGE POOL' section equal to 1/10th's of total SGA if
        // 'MTS' is included in the database
        if ( bMTS ) {
            // The large pool is one tenth of the whole SGA, not of what remains after the java
            // pool, and keeps the SGA's own unit: 1500 MB gives 150 MB.
            Size largePool = new Size(sgaSize.getValue() / 10, sgaSize.getUnit());
            memoryParams.setLargePoolSize(largePool);

            // Subtract the LARGE POOL from total available SGA memory.
            remainningSGA -= largePool.getValueInMB();
        }

        // we are going to start the 'SHARED POOL' with at least 80MB size
        Size sharedPool = new Size(remainningSGA / 4, SizeUnitType.MB);

        // The shared pool starts as a quarter of the SGA left after the java and large pools, with
        // an 80 MB floor: 1302 MB left gives 325 MB, while a 200 MB SGA with neither pool gives 50
        // MB, raised to 80 MB, leaving 120 MB for the buffer cache.
        if ( sharedPool.getValueInMB() < MIN_SHARED_POOL.getValueInMB() ) {
            sharedPool = new Size(MIN_SHARED_POOL.getValue(), MIN_SHARED_POOL.getUnit());
        }

        memoryParams.setSharedPoolSize(sharedPool);

        // Subtract the SHARED POOL from total available SGA memory.
        remainningSGA -= sharedPool.getValueInMB();


        // Rest of the SGA will be assigned to the 'BUFFER CACHE'.
        Size bufferCache = new Size(remainningSGA, SizeUnitType.MB);
        // The buffer cache takes every MB not given to the other pools, so the four components add
        // back to the SGA size: 48 + 150 + 325 + 977 = 1500.
        memoryParams.setBufferCacheSize(bufferCache);

        return memoryParams;
    }

    /**
     * Returns the largest of up to three candidates in MB: memory_max_target or memory_target when
     * memory_target is included, otherwise twice pga_aggregate_target, and in both cases twice the
     * processes count times 3 MB (5 MB for non-SI). Zero, a null dbSettings or collection, or any
     * exception gives null. Example: pga_aggregate_target 1 GB and 300 processes on single
     * instance give max(2048, 1800) = 2048 MB; on a cluster 300 processes give 3000 MB, which
     * wins.
     */
    public static Size getDefReferenceValueForPgaAggregateLimitParam(DBSettings dbSettings){
        logger.log(Level.INFO,"getDefReferenceValueForPgaAggregateLimitParam() method begin..");
        // The reference starts at zero so any positive candidate replaces it; the second variable
        // holds the latest candidate and is compared after each step.
        Size refPgaAggregateLmitSizeParamValue = new Size(0, SizeUnitType.MB);
        Size defaultPgaAggregateLmitSizeParamValue = new Size(0, SizeUnitType.MB);
        InitParamCollection initParamCollection = dbSettings != null ? dbSettings.getInitParamCollection() : null;
        try {
            // pga_aggregate_limit reference = memory_max_target (or memory_target)
            //                                OR
            // pga_aggregate_limit reference = 2 * pga_aggregate_target
            //                                OR
            // pga_aggregate_limit reference = 2 * (processes * 3 MB, or 5 MB for RAC)
            // the largest of these is used
            if((dbSettings != null) &&  (initParamCollection != null)){
                InitParamCollectionUtil initParamCollectionUtils = InitParamCollectionUtil.getInstance();

                InitParamSettings memoryTargetParam =
                    initParamCollectionUtils.getInitParam(initParamCollection.getInitParams(), "memory_target", null,
                                                          false);
                // An included memory_target selects this branch, and pga_aggregate_target is then
                // not read at all.
                if(memoryTargetParam != null && memoryTargetParam.isInclude()){
                    // use memory_max_target, if the memory_max_target parameter is present
                    InitParamSettings memoryMaxTargetParam =
                        initParamCollectionUtils.getInitParam(initParamCollection.getInitParams(), "memory_max_target", null,
                                                              false);
                    // memory_max_target takes precedence over memory_target when it is included
                    // and non-empty; a non-numeric value throws NumberFormatException, which the
                    // catch at the end turns into a null result.
                    if(memoryMaxTargetParam != null && memoryMaxTargetParam.isInclude() &&
                       memoryMaxTargetParam.getValue() != null && !memoryMaxTargetParam.getValue().isEmpty()){
                        // The raw value is parsed as a plain number and paired with the
                        // parameter's own unit. This differs from the pga_aggregate_target path, which goes
                        // through InitParamHelper.getSizeObject.
                        defaultPgaAggregateLmitSizeParamValue = new Size(Long.parseLong(memoryMaxTargetParam.getValue()), memoryMaxTargetParam.getUnit());
                        logger.log(Level.INFO,"memory_max_target param is setReference value for :pga_aggregate_limit:"+defaultPgaAggregateLmitSizeParamValue.getValueInMB()+ " in MB");
                        
                    } else { 
                        // otherwise use memory_target
                        if(memoryTargetParam.getValue() != null && !memoryTargetParam.getValue().isEmpty()){
                            defaultPgaAggregateLmitSizeParamValue = new Size(Long.parseLong(memoryTargetParam.getValue()), memoryTargetParam.getUnit());
                            logger.log(Level.INFO,"MEMORY_TARGET param is setReference value for :pga_aggregate_limit:"+defaultPgaAggregateLmitSizeParamValue.getValueInMB()+ " in MB");
                        }
                    }
                    // Only this branch's candidate is compared here; the processes candidate is
                    // compared after both branches.
                    if(defaultPgaAggregateLmitSizeParamValue.getValueInMB() > refPgaAggregateLmitSizeParamValue.getValueInMB()){
                      refPgaAggregateLmitSizeParamValue = defaultPgaAggregateLmitSizeParamValue; 
                    }
                } else {
                    // calculate if pga_aggregate_target parameter exist, default value =  2 * pga_aggregate_target
                    InitParamSettings pgaAggregateTarget =
                        initParamCollectionUtils.getInitParam(initParamCollection.getInitParams(), "pga_aggregate_target",
                                                              null, false);
                    // Unlike the memory_target path, the size is built by
                    // InitParamHelper.getSizeObject, and a null result leaves the candidate at
                    // zero.
                    if(pgaAggregateTarget != null && pgaAggregateTarget.isInclude()){
                        Size pgaAggregateTargetSize = InitParamHelper.getSizeObject(pgaAggregateTarget);
                        if(pgaAggregateTargetSize != null){
                            long pgaTargetValueInMB = pgaAggregateTargetSize.getValueInMB();
                            // with pga_aggregate_target = 0 the value is derived from the
                            // total physical memory and sga_target:
                            // pga_aggregate_limit  = 0 * totalPhysicalMemory - sga_targetValue
                            if(pgaTargetValueInMB == 0){
                               
                                   // Read through the shared instance, so this static method uses
                                   // or fills the same cached physical memory as instance callers.
                                   Size totalPhysicalMemory = MemoryManagementHelper.getInstance().getTotalPhysicalMemory();
                                    InitParamSettings sgaSettings = 
                                               initParamCollectionUtils.getInitParam(initParamCollection.getInitParams(), "sga_target", null,
                                                                                     false);
                                   if((totalPhysicalMemory != null) && (sgaSettings != null) && 
                                      (sgaSettings.isInclude() && (sgaSettings.getValue() != null) &&  (!sgaSettings.getValue().isEmpty()))){
                                       Size sgaSettingstSize = InitParamHelper.getSizeObject(sgaSettings);
                                       if(sgaSettingstSize != null){
                                           defaultPgaAggregateLmitSizeParamValue = new Size(0L * totalPhysicalMemory.getValueInMB() - sgaSettingstSize.getValueInMB(), 
                                                                                            SizeUnitType.MB);
                                           logger.log(Level.INFO," pga_aggregate_target param value is 0, Reference value for :pga_aggregate_limit:"+defaultPgaAggregateLmitSizeParamValue.getValueInMB()+ " in MB");
                                       }
                                  }
                               
                            } else {
                                // A positive target is doubled in MB: 1 GB gives 2048 MB and 500
                                // MB gives 1000 MB.
                                defaultPgaAggregateLmitSizeParamValue = new Size(2 * pgaTargetValueInMB, SizeUnitType.MB);
                                logger.log(Level.INFO,"200 % pga_aggregate_target param, Reference value for :pga_aggregate_limit:"+defaultPgaAggregateLmitSizeParamValue.getValueInMB()+ " in MB");
                            }
                            
                        }
                        
                    } 
                    // Reached only when memory_target was not included, so this compares the
                    // doubled pga_aggregate_target candidate.
                    if(defaultPgaAggregateLmitSizeParamValue.getValueInMB() > refPgaAggregateLmitSizeParamValue.getValueInMB()){
                      refPgaAggregateLmitSizeParamValue = defaultPgaAggregateLmitSizeParamValue; 
                    }
                }
                // Calculate if "processes" paramter is present

                boolean isRAC = dbSettings.getDbConfigType() != DBConfigType.SI ? true : false;
                // isRAC above is true for every config type other than SI, including a null type.
                // The processes value must parse as a long; its count is multiplied by 3 or 5 MB
                // and then doubled.
                InitParamSettings processParam =
                    initParamCollectionUtils.getInitParam(initParamCollection.getInitParams(), "processes", null,
                                                          false);
                if(processParam != null && processParam.isInclude() && processParam.getValue() != null &&
                   !processParam.getValue().isEmpty()){
                    long valueOfPgaAggLimit = 0;
                    if(isRAC){
                        // Example: 300 processes on a cluster give 5 × 300 = 1500 MB, doubled to
                        // 3000 MB; on single instance 3 × 300 = 900 MB, doubled to 1800 MB.
                        valueOfPgaAggLimit = valueOfPgaAggLimit + RACDB_PROCESS_MULTIPLIER_INMB * Long.parseLong(processParam.getValue());
                    }else {
                        valueOfPgaAggLimit = valueOfPgaAggLimit + SIDB_PROCESS_MULTIPLIER_INMB * Long.parseLong(processParam.getValue());
                    }
                    defaultPgaAggregateLmitSizeParamValue = new Size(2 * valueOfPgaAggLimit, SizeUnitType.MB);
                    logger.log(Level.INFO,"processes param is set, Reference value for :pga_aggregate_limit:"+defaultPgaAggregateLmitSizeParamValue.getValueInMB()+ " in MB");
                } 

                // When processes is absent the candidate still holds the branch value already
                // compared, so this comparison leaves the reference unchanged.
                if(defaultPgaAggregateLmitSizeParamValue.getValueInMB() > refPgaAggregateLmitSizeParamValue.getValueInMB()){
                  refPgaAggregateLmitSizeParamValue = defaultPgaAggregateLmitSizeParamValue; 
                }
            }
            
            if(refPgaAggregateLmitSizeParamValue != null) {
                logger.log(Level.INFO,"Reference value for :pga_aggregate_limit:"+refPgaAggregateLmitSizeParamValue.getValueInMB()+ " in MB");
            
                // Zero means no source produced a positive size, and callers receive null rather
                // than a 0 MB limit.
                if(refPgaAggregateLmitSizeParamValue.getValueInMB() == 0) {
                  refPgaAggregateLmitSizeParamValue = null;  
                }
            }
            
        } catch (Exception e) {
            // Any failure, such as an unparsable value, is logged with its stack trace and yields
            // null instead of a partial result.
            logger.log(Level.WARNING,
                       "Exception occurred while defaulting the pga_aggregate_limit value",e);
            refPgaAggregateLmitSizeParamValue = null;  
        }

        return refPgaAggregateLmitSizeParamValue;
    }
    
    /**
     * Caps the total at 2 GB, then gives three quarters to SGA and one quarter to PGA in MB with
     * integer division. 4096 MB gives 1536 MB SGA and 512 MB PGA; 1000 MB gives 750 and 250; 1001
     * MB also gives 750 and 250, leaving 1 MB unassigned.
     */
    public MemoryParameters getDefaultValuesForMemoryComponentsForFreeDB(Size totalAllocatedMemory) {
      
        long freeEditionTCMaxMemorySize  = FREE_EDITION_TC_MAX_MEMORY_SIZE.getValueInMB(); 
        // The log shows GB while all arithmetic below works in MB.
        logger.log(Level.INFO,"Total memory to allocate:" + totalAllocatedMemory.getValueInGB());
      
        // Together with the line above this takes the smaller of the allotted MB and 2048 MB.
        if(totalAllocatedMemory.getValueInMB() < freeEditionTCMaxMemorySize) {
            freeEditionTCMaxMemorySize  = totalAllocatedMemory.getValueInMB();
        }
        // Memory for Oracle Free is capped at 2 GB and split 75% SGA + 25% PGA

        MemoryParameters memoryParams = new MemoryParameters();
        //SGA Size (75% of Total)
        memoryParams.setSgaSize(new Size(3* freeEditionTCMaxMemorySize/4, SizeUnitType.MB));
        // PGA Size (25% of Total)
        memoryParams.setPgaSize(new Size(freeEditionTCMaxMemorySize/4, SizeUnitType.MB));
      
        return memoryParams;
    
    }
    
    /**
     * On Linux only, looks for /dev/shm in the volume list and, if it is there and a node name is
     * given, asks ClusterCmd for that node's free space, returned in KB. Returns null on other
     * OSes, when the volume is absent, or when node is null; a ClusterException is logged and
     * yields a 0 KB size rather than null.
     */
    public Size getAvailableShmSpace(String node) {

        Size freeShmSpace = null;
        boolean isDevShmFeasible = false;

        if ( OsUtilsBase.isLinux() ) {

            String[] volumes = OsUtilsBase.getOsUtils().getVolumeList();

            for ( int i = 0; i < volumes.length; i++ ) {
                String vol = volumes[i];

                // strip a trailing slash from the volume name

                if (vol.length() > 1 && vol.endsWith("/"))
                  vol = vol.substring(0,vol.length()-1);
                // Stripping one trailing slash lets "/dev/shm/" match, while the length check
                // leaves a bare "/" as it is.
                logger.log(Level.INFO,"Volume: " + vol);

                if ( SHMDEV_PATH.equals(vol) ) {
                    isDevShmFeasible = true;

                    break;
                }
            }

            logger.info("/dev/shm" + "not found on node: " + node);

            if ( isDevShmFeasible && node != null ) {
                ClusterCmd cmd = new ClusterCmd();

                long space = 0L;

                try {
                  
                    space = cmd.getFreeSpace(node, SHMDEV_PATH );
                  
                } catch (ClusterException e) {
                    logger.log(Level.INFO,"Exception occurred while check for free space on shmdev path. node: " + node +  e);
                }
  
                // The result of getFreeSpace is taken as KB; space stays 0 when the query throws.
                freeShmSpace = new Size(space, SizeUnitType.KB);
            }

            return freeShmSpace;
        }

        return freeShmSpace;
    }

    /**
     * Five platforms qualify; any other OS makes isAutomaticMemoryManagementFeasible return false
     * at once.
     */
    public boolean isOSSupportedForAMM() {
      
        return OsUtilsBase.isLinux() || OsUtilsBase.isAIX() || OsUtilsBase.isHPUX() || OsUtilsBase.isSolaris() ||
               OsUtilsBase.isWindows();
          
    }

    /**
     * True when host memory is at or below the AMM limit, compared in GB, and also true when no
     * memory size is available. The first call fills the physical memory cache as a side effect.
     */
    public boolean isAMMFeasibleWithSystemMemory() {

        boolean isAMMFeasibleWithSystemMemory = true;

        Size totalPhysicalMemory = getTotalPhysicalMemory();
        
        if ( totalPhysicalMemory != null ) {
            isAMMFeasibleWithSystemMemory =
                    totalPhysicalMemory.getValueInGB() <= AssistantConstants.AMM_PHYSICAL_MEMORY_LIMIT.getValueInGB();
        }
        
       return isAMMFeasibleWithSystemMemory;
    }

    /**
     * False on every non-Linux OS and when the volume list is null; otherwise scans for /dev/shm
     * with the same trailing-slash handling as getAvailableShmSpace.
     */
    public boolean isSHMVolumeExistent() {
      
        boolean isDevSHMVolumeFound = false;

        if ( OsUtilsBase.isLinux() ) {
            String[] volumes = OsUtilsBase.getOsUtils().getVolumeList();
          
            if(volumes != null) {
                for ( int i = 0; i < volumes.length; i++ ) {
                    String vol = volumes[i];
                    // strip a trailing slash from the volume name
                    if (vol.length() > 1 && vol.endsWith("/"))
                      vol = vol.substring(0,vol.length()-1);
                    logger.log(Level.INFO,"Volume: " + vol);
                    
                    if ( SHMDEV_PATH.equals(vol) ) {
                        isDevSHMVolumeFound = true;
                        break;
                    }
                }
            }
        }
        
        return isDevSHMVolumeFound;
    }
    
    /**
     * Answers false when /dev/shm is missing, so non-Linux hosts fail here. For a cluster with a
     * non-empty node name, the node's free space in KB is compared with the request in KB, and a
     * ClusterException counts as not enough. Otherwise the local free space is converted to MB and
     * compared with the request in MB. A null request passes whenever the volume exists.
     */
    public boolean isEnoughFreeSpaceInSHMVolume(boolean isRAC, String node, Size totalMemToAllocate) {

        boolean enoughFreeSpaceInSHMVolume = true;
                                            
        if(isSHMVolumeExistent()) {
            if ( isRAC && node != null && !node.isEmpty() ) {
                ClusterCmd cmd = new ClusterCmd();
          
                try {
                    // Only a strictly smaller space fails: 4194304 KB free against a 4 GB (4194304
                    // KB) request passes.
                    long space = cmd.getFreeSpace(node, SHMDEV_PATH);
              
                    if ( totalMemToAllocate != null ) {
                        if ( space < totalMemToAllocate.getValueInKB() ) {
                            enoughFreeSpaceInSHMVolume = false;
                    }
                }
                logger.log(Level.INFO,"Node " + node + " /dev/shm" + " Free Space in KBytes " + space);
              
                } catch (ClusterException e) {
                  logger.log(Level.INFO,"Exception occurred while check for free space on shmdev path. node: " + node);
                  enoughFreeSpaceInSHMVolume = false;
              }
          
            } else {
                // Get the /dev/shm size
                long shmDevSizeMB = (OsUtilsBase.getOsUtils().getFreeDiskSpaceInKB("/dev/shm")/1024);
                // Integer division to MB truncates: 1048575 KB free reads as 1023 MB and fails a
                // 1024 MB request.
                logger.log(Level.INFO,"/dev/shm"+" size in MB: " + shmDevSizeMB);
              
                if ( ( totalMemToAllocate != null ) ) {
                    if ( shmDevSizeMB <  totalMemToAllocate.getValueInMB()) {
                        logger.log(Level.INFO,"Not enough free space in /dev/shm. Required space:" +
                                                 totalMemToAllocate.getValueInMB() + " MB. found is:" + shmDevSizeMB +
                                                 " MB");
                        enoughFreeSpaceInSHMVolume = false;
                  }
              }
          }
        } else {
            enoughFreeSpaceInSHMVolume = false;
        }

        return enoughFreeSpaceInSHMVolume;
    }

    /**
     * Checks whether automatic memory management can be used: the OS must support it, the physical
     * memory must be within the AMM limit and, on Linux, /dev/shm must exist and have enough free
     * space for totalMemToAllocate (on every node for RAC).
     */
    public boolean isAutomaticMemoryManagementFeasible(boolean isRAC, List<String> nodes, Size totalMemToAllocate) {

        boolean isDevShmFeasible = true;

        if(!isOSSupportedForAMM())
          return false;
        
        // From here the result is the physical-memory check; the shm checks run only on Linux, so
        // supported non-Linux platforms return this value unchanged.
        isDevShmFeasible = isAMMFeasibleWithSystemMemory(); 

        if ( OsUtilsBase.isLinux() && isDevShmFeasible) {
            isDevShmFeasible = isSHMVolumeExistent();
            Trace.out("/dev/shm Feasible: " + isDevShmFeasible);
            Trace.out("Checking for /dev/shm free space.");

            if ( isDevShmFeasible ) {
                // A cluster with a null node list falls to the local check below; with a list, the
                // first node short of space stops the loop and fails the whole check, and an empty
                // list passes.
                if (  isRAC && nodes != null) {
                    // for RAC, every node needs enough free space
                    for (String nodeName : nodes ) {
                        if ( !isEnoughFreeSpaceInSHMVolume(isRAC, nodeName, totalMemToAllocate) ) { 
                            logger.log(Level.INFO,
                                    "Node: " + nodeName + "does not contain enough free space to allocate " + totalMemToAllocate.getValueInMB() + " MB.");
                            isDevShmFeasible = false;
                            break;
                        }
                    }
                } else {
                    // isRAC is passed through but with a null node, so
                    // isEnoughFreeSpaceInSHMVolume measures the local /dev/shm.
                    if ( !isEnoughFreeSpaceInSHMVolume(isRAC, null, totalMemToAllocate) ) {
                        isDevShmFeasible = false;
                        logger.log(Level.INFO,"System: does not contain enough free space to allocate " + totalMemToAllocate.getValueInMB() + " MB.");
                }
            }
          }
        }

        return isDevShmFeasible;
    }

    /**
     * Reads raw byte values from the database's init parameters; names match case-insensitively,
     * null entries are skipped, and a repeated name keeps its last value. Parameters not present
     * stay null in the holder, and a non-numeric value throws NumberFormatException.
     */
    public static MemoryParameters getMemoryParametersFromExistingDB(DBInfo dbInfo) throws AssistantException {
        MemoryParameters memParameters = new MemoryParameters();

        List<InitParamDetails> listOfPrimaryDBDetails = dbInfo.getInitParams();

        for ( InitParamDetails initParam: listOfPrimaryDBDetails ) {
            if ( initParam != null && initParam.getName().equalsIgnoreCase("pga_aggregate_target") ) {
                Size pgaSize = new Size(Long.parseLong(initParam.getValue()), SizeUnitType.BYTES);
                memParameters.setPgaSize(pgaSize);
            }
            if ( initParam != null && initParam.getName().equalsIgnoreCase("sga_target") ) {
                Size sgaSize = new Size(Long.parseLong(initParam.getValue()), SizeUnitType.BYTES);
                memParameters.setSgaSize(sgaSize);
            }
            if ( initParam != null && initParam.getName().equalsIgnoreCase("java_pool_size") ) {
                Size javaPoolSize = new Size(Long.parseLong(initParam.getValue()), SizeUnitType.BYTES);
                memParameters.setJavaPoolSize(javaPoolSize);
            }
            if ( initParam != null && initParam.getName().equalsIgnoreCase("db_cache_size") ) {
                Size bufferCacheSize = new Size(Long.parseLong(initParam.getValue()), SizeUnitType.BYTES);
                memParameters.setBufferCacheSize(bufferCacheSize);
            }
            if ( initParam != null && initParam.getName().equalsIgnoreCase("shared_pool_size") ) {
                Size sharedPoolSize = new Size(Long.parseLong(initParam.getValue()), SizeUnitType.BYTES);
                memParameters.setSharedPoolSize(sharedPoolSize);
            }
        }

        return memParameters;
    }

    /**
     * Plain holder whose fields all start null; getTotalSGA treats a set sgaSize as covering the
     * pools, and unset fields count as zero there.
     */
    public static class MemoryParameters {
        private Size sgaSize;
        private Size pgaSize;

        private Size sharedPoolSize;
        private Size bufferCacheSize;
        private Size javaPoolSize;
        private Size largePoolSize;

        public MemoryParameters() {
        }

        public Size getSgaSize() {
            return sgaSize;
        }

        public void setSgaSize(Size sgaSize) {
            this.sgaSize = sgaSize;
        }

        public Size getPgaSize() {
            return pgaSize;
        }

        public void setPgaSize(Size pgaSize) {
            this.pgaSize = pgaSize;
        }

        public Size getSharedPoolSize() {
            return sharedPoolSize;
        }

        public void setSharedPoolSize(Size sharedPoolSize) {
            this.sharedPoolSize = sharedPoolSize;
        }

        public Size getBufferCacheSize() {
            return bufferCacheSize;
        }

        public void setBufferCacheSize(Size bufferCacheSize) {
            this.bufferCacheSize = bufferCacheSize;
        }

        public Size getJavaPoolSize() {
            return javaPoolSize;
        }

        public void setJavaPoolSize(Size javaPoolSize) {
            this.javaPoolSize = javaPoolSize;
        }

        public Size getLargePoolSize() {
            return largePoolSize;
        }

        public void setLargePoolSize(Size largePoolSize) {
            this.largePoolSize = largePoolSize;
        }
    }
    
    /**
     * Gathers the settings for each requested management type into an insertion-ordered set, so
     * pga_aggregate_target, requested by both ASMM and MSMM, is listed once; order follows ASMM,
     * then MSMM, then AMM. A null collection or an empty type set gives an empty list,
     * memoryMgmtType must not be null when the collection is present, missing parameters are
     * skipped, and the include flag is not consulted.
     */
    public static List<InitParamSettings> getMemoryParameters(InitParamCollection initParamCollection, EnumSet<MemoryMgmtType> memoryMgmtType) {
    	   Set<InitParamSettings> memoryInitParams = new LinkedHashSet<InitParamSettings>();
    	
    	    if(initParamCollection != null && !memoryMgmtType.isEmpty()) {
    	
    	        if ( memoryMgmtType.contains(MemoryMgmtType.ASMM) ) {
    	            InitParamSettings sgaSettings = initParamCollection.getInitParam("sga_target");
    	            if ( sgaSettings != null ) {
    	                memoryInitParams.add(sgaSettings);
    	            }
    	      
    	            InitParamSettings pgaSettings = initParamCollection.getInitParam("pga_aggregate_target");
    	            if ( pgaSettings != null ) {
    	                memoryInitParams.add(pgaSettings);
    	            }
    	          }
    	      
    	        if ( memoryMgmtType.contains(MemoryMgmtType.MSMM) ) {
    	            InitParamSettings pgaSettings = initParamCollection.getInitParam("pga_aggregate_target");
    	            if ( pgaSettings != null ) {
    	                memoryInitParams.add(pgaSettings);
    	            }
    	      
    	            InitParamSettings sharedPoolSettings = initParamCollection.getInitParam("shared_pool_size");
    	            if ( sharedPoolSettings != null ) {
    	                memoryInitParams.add(sharedPoolSettings);
    	            }
    	      
    	            InitParamSettings bufferCacheSettings = initParamCollection.getInitParam("db_cache_size");
    	            if ( bufferCacheSettings != null ) {
    	                memoryInitParams.add(bufferCacheSettings);
    	            }
    	      
    	            InitParamSettings javaPoolSettings = initParamCollection.getInitParam("java_pool_size");
    	            if ( javaPoolSettings != null ) {
    	                memoryInitParams.add(javaPoolSettings);
    	            }
    	      
    	            InitParamSettings largePoolSettings = initParamCollection.getInitParam("large_pool_size");
    	            if ( largePoolSettings != null ) {
    	                memoryInitParams.add(largePoolSettings);
    	            }
    	          }
    	      
    	        if ( memoryMgmtType.contains(MemoryMgmtType.AMM) ) {
    	            InitParamSettings memoryTargetSettings = initParamCollection.getInitParam("memory_target");
    	            if ( memoryTargetSettings != null ) {
    	                memoryInitParams.add(memoryTargetSettings);
    	            }
    	          }
    	        }
    	    
    	        // Copying into an ArrayList keeps the set's order and gives callers a list
    	        // separate from the set.
    	        return new ArrayList<InitParamSettings>(memoryInitParams);
    	      }
    
    /**
     * Copies up to seven memory settings (sga_target, pga_aggregate_target, the four pool sizes
     * and memory_target) from one collection into another; absent ones leave the target untouched,
     * and nothing happens if either collection is null. The settings objects are handed to
     * addInitParam as found.
     */
    public static void loadMemoryParametersFromPrimaryDB(InitParamCollection primaryDBInitParamCollection, InitParamCollection targetDBInitParamCollection) {
	logger.log(Level.INFO,"loadMemoryParametersFromPrimaryDB method begin..");
        if ( primaryDBInitParamCollection != null  && targetDBInitParamCollection != null) {
            InitParamCollectionUtil initParamCollectionUtils = InitParamCollectionUtil.getInstance();
            InitParamSettings sgaSettings = initParamCollectionUtils.getInitParam(primaryDBInitParamCollection.getInitParams(), "sga_target", null, false);
            if ( sgaSettings != null ) {
              targetDBInitParamCollection.addInitParam(sgaSettings);
            }
	  
            InitParamSettings pgaSettings = initParamCollectionUtils.getInitParam(primaryDBInitParamCollection.getInitParams(), "pga_aggregate_target", null, false);
            if ( pgaSettings != null ) {
              targetDBInitParamCollection.addInitParam(pgaSettings);
            }
	  
            InitParamSettings sharedPoolSettings = initParamCollectionUtils.getInitParam(primaryDBInitParamCollection.getInitParams(), "shared_pool_size", null, false);
            if ( sharedPoolSettings != null ) {
              targetDBInitParamCollection.addInitParam(sharedPoolSettings);
            }
	  
            InitParamSettings bufferCacheSettings = initParamCollectionUtils.getInitParam(primaryDBInitParamCollection.getInitParams(), "db_cache_size", null, false);
            if ( bufferCacheSettings != null ) {
	    targetDBInitParamCollection.addInitParam(bufferCacheSettings);
	  }
	  
            InitParamSettings javaPoolSettings = initParamCollectionUtils.getInitParam(primaryDBInitParamCollection.getInitParams(), "java_pool_size", null, false);
            if ( javaPoolSettings != null ) {
	    targetDBInitParamCollection.addInitParam(javaPoolSettings);
	  }
	  
            InitParamSettings largePoolSettings = initParamCollectionUtils.getInitParam(primaryDBInitParamCollection.getInitParams(), "large_pool_size", null, false);
            if ( largePoolSettings != null ) {
	    targetDBInitParamCollection.addInitParam(largePoolSettings);
          }
	  
  	  InitParamSettings memoryTargetSettings = initParamCollectionUtils.getInitParam(primaryDBInitParamCollection.getInitParams(), "memory_target", null, false);
            if ( memoryTargetSettings != null ) {
			targetDBInitParamCollection.addInitParam(memoryTargetSettings);
		  }
	
        }
    }
  
/**
 * Gets the memory parameters for the given memory management type from the init params.
 * 
 * @param initParamCollection
 * @param memoryMgmtType
 * @return the memory parameters found in the collection
 */
  
    public static MemoryParameters getMemoryParameters(InitParamCollection initParamCollection, MemoryMgmtType memoryMgmtType) {
        MemoryParameters memoryParameters = new MemoryParameters();
      
        // AMM, or any type other than ASMM and MSMM, returns an empty holder, and
        // initParamCollection must not be null. Each value is parsed as a long and paired with the
        // parameter's own unit, so a non-numeric value throws NumberFormatException.
        if ( memoryMgmtType == MemoryMgmtType.ASMM ) {
            InitParamSettings sgaSettings = initParamCollection.getInitParam("sga_target");
            if ( sgaSettings != null ) {
                Size sgaSize = new Size(Long.parseLong(sgaSettings.getValue()), sgaSettings.getUnit());
                  memoryParameters.setSgaSize(sgaSize);
              }
      
            InitParamSettings pgaSettings = initParamCollection.getInitParam("pga_aggregate_target");
            if ( pgaSettings != null ) {
                Size pgaSize = new Size(Long.parseLong(pgaSettings.getValue()), pgaSettings.getUnit());
                  memoryParameters.setPgaSize(pgaSize);
              }
          }
      
        if ( memoryMgmtType == MemoryMgmtType.MSMM ) {
            InitParamSettings pgaSettings = initParamCollection.getInitParam("pga_aggregate_target");
            if ( pgaSettings != null ) {
                Size pgaSize = new Size(Long.parseLong(pgaSettings.getValue()), pgaSettings.getUnit());
                  memoryParameters.setPgaSize(pgaSize);
              }
      
            InitParamSettings sharedPoolSettings = initParamCollection.getInitParam("shared_pool_size");
            if ( sharedPoolSettings != null ) {
                Size sharedPoolSize = new Size(Long.parseLong(sharedPoolSettings.getValue()), sharedPoolSettings.getUnit());
                  memoryParameters.setSharedPoolSize(sharedPoolSize);
              }
      
            InitParamSettings bufferCacheSettings = initParamCollection.getInitParam("db_cache_size");
            if ( bufferCacheSettings != null ) {
                Size bufferCacheSize = new Size(Long.parseLong(bufferCacheSettings.getValue()), bufferCacheSettings.getUnit());
                  memoryParameters.setBufferCacheSize(bufferCacheSize);
              }
      
            InitParamSettings javaPoolSettings = initParamCollection.getInitParam("java_pool_size");
            if ( javaPoolSettings != null ) {
                Size javaPoolSize = new Size(Long.parseLong(javaPoolSettings.getValue()), javaPoolSettings.getUnit());
                  memoryParameters.setJavaPoolSize(javaPoolSize);
              }
      
            InitParamSettings largePoolSettings = initParamCollection.getInitParam("large_pool_size");
            if ( largePoolSettings != null ) {
                Size largePoolSize = new Size(Long.parseLong(largePoolSettings.getValue()), largePoolSettings.getUnit());
                  memoryParameters.setLargePoolSize(largePoolSize);
              }
          }
      
        return memoryParameters;
      }
  
    /**
     * Returns true as soon as any of seven memory settings is found, checked in a fixed order;
     * presence alone counts, whatever the include flag or value. A null collection gives false.
     */
    public static boolean anyMemoryParametersAvailable(InitParamCollection initParamCollection) {
        logger.log(Level.INFO,"anyMemoryParametersAvailable method begin..");
        if ( initParamCollection != null ) {
        
              InitParamCollectionUtil initParamCollectionUtils = InitParamCollectionUtil.getInstance();
            InitParamSettings sgaSettings = initParamCollectionUtils.getInitParam(initParamCollection.getInitParams(), "sga_target", null, false);
            if ( sgaSettings != null ) {
                return true;
              }
      
            InitParamSettings pgaSettings = initParamCollectionUtils.getInitParam(initParamCollection.getInitParams(), "pga_aggregate_target", null, false);
            if ( pgaSettings != null ) {
                return true;
              }
      
            InitParamSettings sharedPoolSettings = initParamCollectionUtils.getInitParam(initParamCollection.getInitParams(), "shared_pool_size", null, false);
            if ( sharedPoolSettings != null ) {
            	  return true;
          	}
      
            InitParamSettings bufferCacheSettings = initParamCollectionUtils.getInitParam(initParamCollection.getInitParams(), "db_cache_size", null, false);
            if ( bufferCacheSettings != null ) {
		return true;
	  }
      
            InitParamSettings javaPoolSettings = initParamCollectionUtils.getInitParam(initParamCollection.getInitParams(), "java_pool_size", null, false);
            if ( javaPoolSettings != null ) {
              return true;
          }
      
            InitParamSettings largePoolSettings = initParamCollectionUtils.getInitParam(initParamCollection.getInitParams(), "large_pool_size", null, false);
            if ( largePoolSettings != null ) {
              return true;
            }
                  
	InitParamSettings memoryTargetSettings = initParamCollectionUtils.getInitParam(initParamCollection.getInitParams(), "memory_target", null, false);
            if ( memoryTargetSettings != null ) {
		return true;
            }
	        
          }
		  
        return false;
        }
        /** 
     * Checks whether any of the SGA component (shared_pool_size,
     * db_cache_size, java_pool_size, large_pool_size) is specified or not
     * @param initParamCollection InitParamCollection containing init params
     * @return true if any one of the SGA components specified and included, otherwise false.
     */
    public static boolean isAnySGAComponentSpecified(InitParamCollection initParamCollection) {
        // Only the include flag is checked, so an included component with value 0 still counts;
        // isValueSpecifiedForAnySGAComponent is the variant that needs a non-zero value. A null
        // collection gives false.
        boolean sgaCompSpecified = false;
          
        if ( initParamCollection != null ) {
            InitParamSettings initParamSettings = initParamCollection.getInitParam("shared_pool_size");
            if ( initParamSettings != null && initParamSettings.isInclude() ) {
                sgaCompSpecified = true;
            }
                  
            initParamSettings = initParamCollection.getInitParam("db_cache_size");
            if ( initParamSettings != null && initParamSettings.isInclude() ) {
                sgaCompSpecified = true;
            }
                  
            initParamSettings = initParamCollection.getInitParam("java_pool_size");
            if ( initParamSettings != null && initParamSettings.isInclude() ) {
                sgaCompSpecified = true;
            }
                  
            initParamSettings = initParamCollection.getInitParam("large_pool_size");
            if ( initParamSettings != null && initParamSettings.isInclude() ) {
                sgaCompSpecified = true;
              }
          }
          
        return sgaCompSpecified;
      }
    
    /** 
     * Checks whether value is specified for atleast one of the SGA component
     * (shared_pool_size, db_cache_size, java_pool_size, large_pool_size).
     * @param initParamCollection InitParamCollection containing init params
     * @return true if atleast one of the SGA components is specified and spcified value is 
     * non-zero, otherwise false.
     */
    public static boolean isValueSpecifiedForAnySGAComponent(InitParamCollection initParamCollection) {
        // Returns at the first component with a non-zero included value; a null collection gives
        // false.
        if ( initParamCollection != null ) {
            InitParamSettings initParamSettings = initParamCollection.getInitParam("shared_pool_size");
            if ( isNonZeroValueSpecified(initParamSettings) ) {
                return true;
              }
                  
            initParamSettings = initParamCollection.getInitParam("db_cache_size");
            if ( isNonZeroValueSpecified(initParamSettings) ) {
                return true;
              }
                  
            initParamSettings = initParamCollection.getInitParam("java_pool_size");
            if ( isNonZeroValueSpecified(initParamSettings) ) {
                return true;
              }
                  
            initParamSettings = initParamCollection.getInitParam("large_pool_size");
            if ( isNonZeroValueSpecified(initParamSettings) ) {
                return true;
              }
          }
          
        return false;
      }
      
    /**
     * Checks whether the given size parameter is included and has a non-zero value.
     */
  public static boolean isNonZeroValueSpecified(InitParamSettings initParamSettings){
    // Only included size parameters are parsed, and a non-numeric value throws
    // NumberFormatException. A value of 0 gives false, and 64 with unit MB gives true.
    if(initParamSettings != null  && initParamSettings.isInclude() && initParamSettings.isSizeParam()) {
      Size memorySize = new Size(Long.parseLong(initParamSettings.getValue()), initParamSettings.getUnit());
      if(memorySize != null && memorySize.getValueInKB() > 0) {
            return true;
          }
        }
    return false;
  }
}
