/*
 * Holds the service-related settings for a database or pluggable database as plain mutable fields,
 * each read and written through a getter and setter with no validation. A new instance has every
 * reference null and every boolean false. The list setters store the caller's list reference, so
 * later changes to that list show through the matching getter.
 */
package oracle.assistants.dbca.util;

import java.util.List;

public class DBServiceConfigSettings
{
   /**
    * Read-write and read-only service names are independent fields; setting one neither sets nor
    * clears the other.
    */
   private String           rwServiceName;
   private String           roServiceName;
   private String           dbUniquename;
   private String           dbName;
   /**
    * Stored exactly as passed; getNodeNames returns this same reference, or null if it was never
    * set.
    */
   private List<String>     nodeNames;
   private String           pdbName;
   private String           dbDomain;
   private boolean          relocatePDB;
   private boolean          remoteClone;
   /**
    * The explicit false is the same value Java already gives the other boolean fields, so it
    * changes nothing at construction.
    */
   private boolean          refreshablePDB   = false;
   /**
    * Nothing in this class ties this flag to whether roServiceName is set; callers must keep the
    * two consistent themselves.
    */
   private boolean          forceCreateROService;
   private List<String>     sourcePDBServices;
   // List of RO services specific to source PDB 
   private List<String>     sourcePDBROServices;
   /**
    * Read through isRACOne and written through setRACOne, so the setter name drops the "is" prefix
    * of the field.
    */
   private boolean          isRACOne;
   private boolean          addNetworkEntry;
   
   
   /**
    * No-argument constructor; all state arrives afterwards through the setters.
    */
   public DBServiceConfigSettings()
   {
   }


   public String getRWServiceName()
   {
      return rwServiceName;
   }


   public void setRWServiceName(String rwServiceName)
   {
      this.rwServiceName = rwServiceName;
   }

   
   public String getROServiceName()
   {
      return roServiceName;
   }


   public void setROServiceName(String roServiceName)
   {
      this.roServiceName = roServiceName;
   }


   public String getDbUniquename()
   {
      return dbUniquename;
   }


   public void setDbUniquename(String dbUniquename)
   {
      this.dbUniquename = dbUniquename;
   }


   public List<String> getNodeNames()
   {
      return nodeNames;
   }


   public void setNodeNames(List<String> nodeNames)
   {
      this.nodeNames = nodeNames;
   }


   public String getDbDomain()
   {
      return dbDomain;
   }


   public void setDbDomain(String dbDomain)
   {
      this.dbDomain = dbDomain;
   }


   public boolean isRelocatePDB()
   {
      return relocatePDB;
   }


   public void setRelocatePDB(boolean relocatePDB)
   {
      this.relocatePDB = relocatePDB;
   }


   public boolean isRemoteClone()
   {
      return remoteClone;
   }


   public void setRemoteClone(boolean remoteClone)
   {
      this.remoteClone = remoteClone;
   }


   public List<String> getSourcePDBServices()
   {
      return sourcePDBServices;
   }


   public void setSourcePDBServices(List<String> sourcePDBServices)
   {
      this.sourcePDBServices = sourcePDBServices;
   }


   public List<String> getSourcePDBROServices()
   {
      return sourcePDBROServices;
   }


   public void setSourcePDBROServices(List<String> sourcePDBROServices)
   {
      this.sourcePDBROServices = sourcePDBROServices;
   }


   public boolean isRACOne()
   {
      return isRACOne;
   }


   public void setRACOne(boolean isRACOne)
   {
      this.isRACOne = isRACOne;
   }


   public boolean isAddNetworkEntry()
   {
      return addNetworkEntry;
   }

   
   public void setAddNetworkEntry(boolean addNetworkEntry)
   {
      this.addNetworkEntry = addNetworkEntry;
   }


   public String getPdbName()
   {
      return pdbName;
   }


   public void setPdbName(String pdbName)
   {
      this.pdbName = pdbName;
   }


   public String getDbName()
   {
      return dbName;
   }


   public void setDbName(String dbName)
   {
      this.dbName = dbName;
   }


   public boolean isForceCreateROService()
   {
      return forceCreateROService;
   }


   public void setForceCreateROService(boolean forceCreateROService)
   {
      this.forceCreateROService = forceCreateROService;
   }


   public boolean isRefreshablePDB()
   {
      return refreshablePDB;
   }


   public void setRefreshablePDB(boolean refreshablePDB)
   {
      this.refreshablePDB = refreshablePDB;
   }
}
