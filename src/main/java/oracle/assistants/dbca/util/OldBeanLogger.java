/*
 * Renders the property maps produced by a set of per-bean logger classes into readable text and
 * writes each one to the log at INFO. logOldBeans runs each logger against the same Host in a
 * fixed order: it initializes the bean map, reads the map back, formats it with
 * createStringFromMap and logs the result. The data-file and pluggable-database loggers are each
 * run twice with different keys. createStringFromMap walks a map in insertion order. It turns
 * marker keys into section banners and formats each value according to its exact runtime class.
 */
package oracle.assistants.dbca.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.assistants.dbca.backend.Host;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.attributes.Variable;
import oracle.sysman.assistants.util.hasi.Serverpool;
import oracle.sysman.assistants.util.step.StepID;
import oracle.sysman.assistants.util.storage.RedoFile;

/**
 * Has only static members and is never instantiated here; callers use logOldBeans or
 * createStringFromMap directly.
 */
public class OldBeanLogger {

    private static Logger logger = Logger.getLogger(OldBeanLogger.class.getName());

    /**
     * This method will create a string from the bean map.
     * @param beanMap
     * @return
     */
    @SuppressWarnings("unchecked")
	public static String createStringFromMap(LinkedHashMap<String, Object> beanMap) {
        // One builder collects every line for the whole map, so the map becomes a single log
        // record.
        StringBuilder beanStringBuilder = new StringBuilder();
        // Remembers the value of the most recent OldBeanName marker for the closing banner at the
        // end; if the map has no such marker, the footer reads "End of null Bean Properties".
        String beanName = null;
        // A LinkedHashMap iterates in insertion order, so banners, nested sections and properties
        // print in the order the loggers added them.
        for (Map.Entry<String, Object> bean : beanMap.entrySet()) {
            String propertyName = bean.getKey();
            Object propertyValue = bean.getValue();
            // Everything from the first '#' onward is dropped before printing, so distinct map
            // keys such as "name#1" and "name#2" both print as "name".
            if (propertyName.contains("#")) {
                propertyName = propertyName.substring(0, propertyName.indexOf("#"));
            }
            // Marker keys are matched with contains rather than equals, so any key that includes
            // one of these words is treated as a marker. The marker's value is cast to String.
            if (propertyName.contains("OldBeanName")) {
                beanName = (String)propertyValue;
                beanStringBuilder.append("\n================== Bean Properties of " + beanName + " ==================\n");
            } else if (propertyName.contains("NestedBeanName")) {
                beanStringBuilder.append("\n================== Bean Properties of " + (String)propertyValue + " ==================\n");
            } else if (propertyName.contains("EndNestedBean")) {
                beanStringBuilder.append("\n================== End of " + (String)propertyValue + " Bean Properties ==================\n");
            } else {
                // A null value prints as "Null" under its property name.
                if (propertyValue != null) {
                    // Classes are compared with equals, so only these exact classes match here.
                    // Subclasses and other types such as Long or Double match no branch and
                    // produce no line at all.
                    if (propertyValue.getClass().equals(String.class) || propertyValue.getClass().equals(Integer.class) || propertyValue.getClass().equals(Boolean.class) || propertyValue.getClass().equals(Short.class)) {
                        beanStringBuilder.append(propertyName + ": " + propertyValue + "\n");
                    } else if (propertyValue.getClass().equals(String[].class)) {
                        // Every element is followed by a comma, including the last one. For
                        // example, {"a","b"} prints as "name: [a,b,]", and an empty array prints
                        // as "name: []".
                        String stringArrayElements = "";
                        String[] stringArray = (String[])propertyValue;
                        for (String str: stringArray) {
                            stringArrayElements = stringArrayElements + str + ",";
                        }
                        beanStringBuilder.append(propertyName + ": [").append(stringArrayElements + "]\n");
                    } else if (propertyValue.getClass().equals(String[][].class)) {
                        // Each inner array is bracketed in the same trailing-comma style. For
                        // example, {{"a"},{"b","c"}} prints as "name: [[a,][b,c,]]".
                        String stringArrayElements = "";
                        String[][] string2DArray = (String[][])propertyValue;
                        for (String[] stringArray: string2DArray) {
                            stringArrayElements = stringArrayElements + "[";
                            for (String str: stringArray) {
                                stringArrayElements = stringArrayElements + str + ",";
                            }
                            stringArrayElements = stringArrayElements + "]";
                        }
                        beanStringBuilder.append(propertyName + ": [").append(stringArrayElements + "]\n");
                    } else if (propertyValue.getClass().equals(Vector.class)) {
                        // Only elements whose class is exactly Variable are written, as
                        // [name,value,canEdit]; all other elements are skipped, so a Vector of
                        // other types prints as "name: []".
                        String vectorElements = "";
                        Vector valueVector = (Vector)propertyValue;
                        for (Object obj: valueVector) {
                            if (obj.getClass().equals(Variable.class)) {
                                Variable variable = (Variable)obj;
                                vectorElements = vectorElements + "[" + variable.m_name + "," + variable.m_value + "," + variable.m_canEdit + "],";
                            }
                        }
                        beanStringBuilder.append(propertyName + ": [").append(vectorElements + "]\n");
                    } else if (propertyValue.getClass().equals(ArrayList.class)) {
                        // Three element classes are recognized here: Serverpool as
                        // [parent,name,cardinality,type], DBParameter as [name,value,category] and
                        // RedoFile as [ordinal,isNew]. Elements of any other class are skipped.
                        String arrayListElements = "";
                        ArrayList arrayList = (ArrayList)propertyValue;
                        for (Object obj: arrayList) {
                            if (obj.getClass().equals(Serverpool.class)) {
                                Serverpool serverPool = (Serverpool)obj;
                                arrayListElements = arrayListElements + "[" + serverPool.getParent() + "," + serverPool.getName() + "," + serverPool.getCardinality() + "," + serverPool.getType() +"],";
                            } else if (obj.getClass().equals(DBParameter.class)) {
                                DBParameter dbParameter = (DBParameter)obj;
                                arrayListElements = arrayListElements + "[" + dbParameter.getName() + "," + dbParameter.getStringValue() + "," + dbParameter.getCategory() +"],";
                            } else if (obj.getClass().equals(RedoFile.class)) {
                                RedoFile redoLogFile = (RedoFile)obj;
                                arrayListElements = arrayListElements + "[" + redoLogFile.getOrdinal() + "," + redoLogFile.isNew +"],";
                            }
                        }
                        beanStringBuilder.append(propertyName + ": [").append(arrayListElements + "]\n");
                    } else if (propertyValue.getClass().equals(HashMap.class)) {
                        // Only entries with a String key and a String[] value are printed, as
                        // [key:[v1, v2]] using Arrays.toString. Entry order follows HashMap
                        // iteration, so it can differ from the order of insertion.
                        HashMap hashMap = (HashMap)propertyValue;
                        String hashMapElements = "";
                        Set set = hashMap.entrySet();
                        // Get an iterator
                        Iterator iter = set.iterator();
                        // Collect elements
                        while(iter.hasNext()) {
                            Map.Entry me = (Map.Entry)iter.next();
                            if (me.getKey().getClass().equals(String.class) && me.getValue().getClass().equals(String[].class)) {
                                hashMapElements = hashMapElements + "[" + me.getKey().toString() + ":" + Arrays.toString((String[])me.getValue()) + "]";
                            }
                        }
                        beanStringBuilder.append(propertyName + ": [").append(hashMapElements + "]\n");
                    } else if (propertyValue.getClass().equals(Hashtable.class)) {
                        // Only entries keyed by a StepID are printed, with the value cast to
                        // String. Entry order follows Hashtable iteration.
                        Hashtable hashtable = (Hashtable)propertyValue;
                        String hashtableElements = "";
                        Set set = hashtable.entrySet();
                        // Get an iterator
                        Iterator iter = set.iterator();
                        // Collect elements
                        while(iter.hasNext()) {
                            Map.Entry me = (Map.Entry)iter.next();
                            if (me.getKey().getClass().equals(StepID.class)) {
                                hashtableElements = hashtableElements + "[" + me.getKey().toString() + ":" + (String)me.getValue() + "]";
                            }
                        }
                        beanStringBuilder.append(propertyName + ": [").append(hashtableElements + "]\n");
                    }
                } else {
                    // The value is null, which is distinct from an unknown type: a null always
                    // produces a line, while an unmatched type produces nothing.
                    beanStringBuilder.append(propertyName + ": ").append("Null\n");
                }
            }
        }
        // The footer names the last bean seen through an OldBeanName marker. Nested sections get
        // their own end banners from EndNestedBean markers, so this footer always closes the
        // outermost bean.
        beanStringBuilder.append("\n================== End of " + beanName + " Bean Properties ==================\n");
        return beanStringBuilder.toString();
    }
    
    /**
     * This method will log all the bean properties as string.
     * @param host
     */
    public static void logOldBeans(Host host) {
        // Each logger fills its own map from the Host before getBeanMap is read. Calling
        // getBeanMap first would hand createStringFromMap whatever the map held before
        // initialization.
        CommonAttributesLogger commonAttributesLogger = new CommonAttributesLogger();
        commonAttributesLogger.initializeBeanMap(host);
        LinkedHashMap<String, Object> beanMap = commonAttributesLogger.getBeanMap();
        // Each bean becomes a separate INFO record, so one bean's output is not interleaved with
        // another's inside a single message.
        logger.log(Level.INFO, createStringFromMap(beanMap));

        CommonOPSAttributesLogger commonOPSAttributesLogger = new CommonOPSAttributesLogger();
        commonOPSAttributesLogger.initializeBeanMap(host);
        beanMap = commonOPSAttributesLogger.getBeanMap();
        logger.log(Level.INFO, createStringFromMap(beanMap));
        
        InitParamAttributesLogger initParamAttributesLogger = new InitParamAttributesLogger();
        initParamAttributesLogger.initializeBeanMap(host);
        beanMap = initParamAttributesLogger.getBeanMap();
        logger.log(Level.INFO, createStringFromMap(beanMap));
        
        DatabaseStorageAttributesLogger dbStorageAttributesLogger = new DatabaseStorageAttributesLogger();
        dbStorageAttributesLogger.initializeBeanMap(host);
        beanMap = dbStorageAttributesLogger.getBeanMap();
        logger.log(Level.INFO, createStringFromMap(beanMap));
        
        ControlFileBeanLogger controlFileBeanLogger = new ControlFileBeanLogger();
        controlFileBeanLogger.initializeBeanMap(host);
        beanMap = controlFileBeanLogger.getBeanMap();
        logger.log(Level.INFO, createStringFromMap(beanMap));
        
        StorageTablespaceBeanLogger storageTablespaceBeanLogger = new StorageTablespaceBeanLogger();
        storageTablespaceBeanLogger.initializeBeanMap(host);
        beanMap = storageTablespaceBeanLogger.getBeanMap();
        logger.log(Level.INFO, createStringFromMap(beanMap));
        
        RedoLogGroupBeanLogger redoLogGroupBeanLogger = new RedoLogGroupBeanLogger();
        redoLogGroupBeanLogger.initializeBeanMap(host);
        beanMap = redoLogGroupBeanLogger.getBeanMap();
        logger.log(Level.INFO, createStringFromMap(beanMap));
        
        StorageDatafileBeanLogger storageDatafileBeanLogger = new StorageDatafileBeanLogger();
        storageDatafileBeanLogger.initializeBeanMap(host);
        beanMap = storageDatafileBeanLogger.getBeanMap();
        logger.log(Level.INFO, createStringFromMap(beanMap));
        
        CloneDatabaseBeanLogger cloneDatabaseBeanLogger = new CloneDatabaseBeanLogger();
        cloneDatabaseBeanLogger.initializeBeanMap(host);
        beanMap = cloneDatabaseBeanLogger.getBeanMap();
        logger.log(Level.INFO, createStringFromMap(beanMap));
        
        CloneTempfileAttributesLogger cloneTempfileAttributesLogger = new CloneTempfileAttributesLogger();
        cloneTempfileAttributesLogger.initializeBeanMap(host);
        beanMap = cloneTempfileAttributesLogger.getBeanMap();
        logger.log(Level.INFO, createStringFromMap(beanMap));

        // This logger takes a key in addition to the Host, so one instance serves two kinds of
        // data-file entries, each initialized and logged in turn.
        CloneDataFileAttributesLogger cloneDataFileAttributesLogger = new CloneDataFileAttributesLogger();
        cloneDataFileAttributesLogger.initializeBeanMap(host, "DataFile");
        beanMap = cloneDataFileAttributesLogger.getBeanMap();
        logger.log(Level.INFO, createStringFromMap(beanMap));

        // The same instance is initialized again with a different key, and its map is then read
        // again, so each key gets its own log record.
        cloneDataFileAttributesLogger.initializeBeanMap(host, "transportableDataFile");
        beanMap = cloneDataFileAttributesLogger.getBeanMap();
        logger.log(Level.INFO, createStringFromMap(beanMap));
        
        PluggableDatabaseBeanLogger pluggableDatabaseBeanLogger = new PluggableDatabaseBeanLogger();
        // Like the data-file logger, this one is keyed. The first pass uses the single-bean key
        // and the second uses the list key.
        pluggableDatabaseBeanLogger.initializeBeanMap(host, "PDBBean");
        beanMap = pluggableDatabaseBeanLogger.getBeanMap();
        logger.log(Level.INFO, createStringFromMap(beanMap));

        // The map is read again after the second initialization, so it is logged as a separate
        // record from the first pass.
        pluggableDatabaseBeanLogger.initializeBeanMap(host, "PDB Bean List");
        beanMap = pluggableDatabaseBeanLogger.getBeanMap();
        logger.log(Level.INFO, createStringFromMap(beanMap));
    }

}
