/*
 * Builds RMAN connection settings and RMAN command text for restore, catalog and control file
 * backup. getRMANConnectionInfo chooses the instance to connect to. For a non-single-instance
 * configuration it prefers the local instance reported by the clusterware resource, then any
 * instance that exists locally, then the first configured instance. An optional TNS alias can
 * override that choice. The command builders are independent string producers;
 * getRestoreCommandForDatafiles and getCatalogCommand share getQuotedValue to wrap paths in single
 * quotes.
 */
package oracle.assistants.dbca.driver.backend.util;

import java.io.File;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.SystemDBsInfo;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.NotExistsException;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.rmanUtil.RMANConnectionInfo;

public class RMANHelper {

  private static Logger logger = Logger.getLogger(RMANHelper.class.getName());

  /**
   * Ends with a space so the quoted location can be appended directly, with NOPROMPT following the
   * quoted path.
   */
  public static final String CATALOG_COMMAND  = "CATALOG START WITH ";
  public static final String NOPROMPT = "NOPROMPT";

  public static RMANConnectionInfo getRMANConnectionInfo(String oracleHome, DBSettings dbSettings,
                                                         String loggingFolder, boolean inclueCtlFileInBackup)
  {
    // Delegates with the TNS alias disabled, so the connection targets an instance SID.
    return getRMANConnectionInfo(oracleHome, dbSettings, false, null, loggingFolder, inclueCtlFileInBackup);
  }

  public static RMANConnectionInfo getRMANConnectionInfo(String oracleHome, DBSettings dbSettings, boolean useTnsAliasForConnectString,
                                                         String TNSAliasNameToConnect, String loggingFolder,
                                                         boolean inclueCtlFileInBackup) {
    RMANConnectionInfo info = new RMANConnectionInfo();
    // Inverted flag: passing true for inclueCtlFileInBackup sets NoCfau to false.
    info.setNoCfau(!inclueCtlFileInBackup);//NoCfau=true then controlfile is not included

    String sid = dbSettings.getSid();
    info.setOraHome(oracleHome);

    // A null configuration type is handled like single instance and keeps the SID from dbSettings.
    if(dbSettings.getDbConfigType() != null &&
       dbSettings.getDbConfigType() != DBConfigType.SI) {//RAC DB
       String localInstaName = null;
      try {
        HADatabaseUtils hadbUtils = new HADatabaseUtils(dbSettings.getDBUniqueName());
        // The local instance name is read only when the database resource is enabled; clusterware
        // lookup failures are logged and fall through to the instance-name scan.
        if(hadbUtils.isEnabled()) {
          logger.log(Level.INFO, "db Resource is enabled");
           localInstaName = hadbUtils.getLocalInstanceName();
        }
      }
      catch (SoftwareModuleException e) {
        logger.log(Level.WARNING,e.getMessage());
      }
      catch (NotExistsException e) {
        logger.log(Level.WARNING, e.getMessage());
      }

      if(localInstaName == null) {
         String[] instanceNames  =  dbSettings.getRacDBSettings().getInstanceNames();
         if(instanceNames != null &&
            instanceNames.length > 0) {
            // use a local instance if one exists, otherwise the first instance.
            boolean foundLocalInstance = false;
            String home = DBCAHome.getInstance().getHome();
            // Stops at the first instance that exists locally under the DBCA home; an exception
            // for one name is logged and the scan moves on to the next name.
            for(String s : instanceNames) {
              try{
                foundLocalInstance = SystemDBsInfo.getInstance().isLocalSIDExist(s, home);
                if(foundLocalInstance) {
                  sid = s;
                  break;
                }
              } catch(Exception e) {
                logger.info("Exception occurred while getting the local sid " + e.getMessage());
              }
            }//for ends

            // For instances [orcl1, orcl2] where neither is local, orcl1 is used; if the instance
            // list is null or empty, the SID from dbSettings remains.
            if(foundLocalInstance == false) {
              sid = instanceNames[0];
            }
          
         }
         
      }
      else {
        sid = localInstaName;
      }
    }
      logger.log(Level.INFO, "Connect to Instance " + sid);
      info.setSid(sid);

      // The alias replaces the SID only when requested and non-empty, so an empty alias keeps the
      // chosen instance.
      if (useTnsAliasForConnectString){
        if ((TNSAliasNameToConnect != null) && (!TNSAliasNameToConnect.isEmpty())) {
          logger.log(Level.INFO, "Connect to TNSAlias " + TNSAliasNameToConnect);
          info.setSid(TNSAliasNameToConnect);
        }
      }

      String sysUserName = dbSettings.getSysDBAUserName();
      String sysUserPassword = dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD);
      // Falls back to the SYS password when no SYSDBA user password is set.
      if(sysUserPassword == null || sysUserPassword.isEmpty()) {
        sysUserPassword = dbSettings.getPassword(PasswordType.SYS_PASSWORD);
      }
      info.setUser(sysUserName);
      info.setPassword(sysUserPassword);
      info.setRole("");
      info.setSpool(loggingFolder + File.separator +
                    "rmanUtil");
      return info;
  }

    /**
     * Generates the RMAN run block that restores the given datafiles
     * @param idFilenameMap :Map of datafile id to filename, a null filename means a new name
     * @param parallelism :Number of disk channels to allocate
     * @param scnToRecover :SCN to recover the database until, skipped if null or empty
     * @return the RMAN command
     */
    public static String getRestoreCommandForDatafiles(Map<String,String> idFilenameMap,int parallelism,String scnToRecover){

        StringBuilder newnameCommand = new StringBuilder();
        StringBuilder restoreCommand = new StringBuilder();
        StringBuilder allocateCommand = new StringBuilder();
        String rmanCommand = "";
        logger.log(Level.INFO, "Generating RMAN command to restore datafiles");

        // Zero or negative parallelism allocates no channels, since the loop body never runs.
        if(parallelism!=0) {
                for (int i = 1; i <= parallelism; i++) {
                    allocateCommand.append("\nALLOCATE CHANNEL CH"+i+" DEVICE TYPE DISK ;");
                }
            }

            // The map must be non-null. For {1=null, 2=/bk/df2.dbf} this yields restore lines for
            // 1 and 2, plus newname lines mapping 1 to new and 2 to the quoted /bk/df2.dbf.
            for (Map.Entry<String, String> entry : idFilenameMap.entrySet()) {
                restoreCommand.append(" \n\nrestore datafile " );
                restoreCommand.append(entry.getKey());
                restoreCommand.append(";");

                newnameCommand.append(" \n\n set newname for datafile ");
                newnameCommand.append(entry.getKey());
                if(entry.getValue()==null) {
                    newnameCommand.append(" to new;");
                }
                else {
                    newnameCommand.append(" to ");
                    newnameCommand.append(getQuotedValue(entry.getValue())+";");
                }
            }


        // Parts are prefixed in reverse to give channels, then set newname, then restore, since
        // RMAN needs channels allocated and new names set before the restores use them. An empty
        // map leaves rmanCommand empty, so the block holds only the switch and the optional
        // recover.
        if(restoreCommand!=null && restoreCommand.length()!=0) {
            rmanCommand = restoreCommand.toString();

            if(newnameCommand!=null && newnameCommand.length()!=0){
                rmanCommand = newnameCommand.toString()+rmanCommand;
            }

            if(allocateCommand!=null && allocateCommand.length()!=0){
                rmanCommand = allocateCommand.toString()+rmanCommand;
            }
        }
        // The switch follows the restores so the control file points at the renamed datafiles;
        // recovery until the SCN comes last.
        rmanCommand = rmanCommand + "\nswitch datafile all;\n";
        if(scnToRecover != null && !scnToRecover.isEmpty()) {
          rmanCommand = rmanCommand + "\nrecover database until scn " + scnToRecover + ";\n";
        }

        // Wrapping in RUN { } keeps the allocated channels and newname settings in scope for the
        // whole block.
        rmanCommand = "RUN {" + rmanCommand +" }";
        return rmanCommand;
    }


    /**
     * Generates catalog command to scan for backupsets,proxies etc on the specified location
     * @param backupLocation Location to scan.
     * @return the catalog command
     */
    public static String getCatalogCommand(String backupLocation) {
        // For /bk this yields CATALOG START WITH  '/bk' NOPROMPT, with the padding separating the
        // quoted path from the keywords.
        return CATALOG_COMMAND + getQuotedValue(backupLocation)+NOPROMPT;
    }

    /**
     * Returns the input value in single quotes, padded with spaces
     * @param input string to be quoted.
     * @return the quoted value
     */
    private static String getQuotedValue(String input){
            // The surrounding spaces let callers concatenate keywords on either side without
            // adding separators.
            return " '"+input+"' ";

    }

  public static String getControlFileBackupCommand(String backuplocation) {
    StringBuffer rmanCommand = new StringBuffer();
    // Produces one statement, for example backup device type disk current controlfile FORMAT
    // '/bk/cf.bkp'; with the location inserted exactly as given.
    rmanCommand.append("backup device type disk current controlfile FORMAT ");
    rmanCommand.append("'");
    rmanCommand.append(backuplocation);
    rmanCommand.append("';");
    return rmanCommand.toString();
  }

}
