/*
 * Builds and runs the SQL that a remote PDB clone or relocate needs: database links, the user they
 * connect as, the local PDB admin user, temp tablespaces and file_name_convert clauses. Each
 * SQL-issuing method takes a DBInfo or PDBInfo connection from the caller and sends it finished
 * statements. Names and passwords written into the SQL pass through quotedValue, which rejects
 * double quotes, when they become quoted identifiers, and through literal, which doubles single
 * quotes, when they go inside quoted strings. Link and link-user names are derived from
 * DBSettings, the current PDB and the session timestamp, so a caller normally gets a name here
 * before creating, validating or dropping that link. The block-size methods compare source and
 * target tablespace block sizes and can add matching db_nK_cache_size parameters to the target.
 */
package oracle.assistants.dbca.driver.backend.util;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import oracle.assistants.common.base.bean.InitParamCollection;
import oracle.assistants.common.base.bean.InitParamSettings;
import oracle.assistants.common.base.bean.Size;
import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.enums.PDBSourceType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.SizeUnitType;
import oracle.assistants.common.bean.enums.StorageContentType;
import oracle.assistants.common.bean.storage.StorageDataFile;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.InitParamDetails;
import oracle.assistants.common.lib.db.PDBInfo;
import oracle.assistants.common.lib.db.PDBInfoFactory;
import oracle.assistants.common.resource.AssistantErrorCode;
import oracle.assistants.common.util.DBStorageLocationHelper;
import oracle.assistants.common.util.PDBInfoHelper;
import oracle.assistants.common.util.PreferenceHelper;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.PDBConfigSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.assistants.dbca.util.DBCAHome;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.flow.validation.ValidationStatusMessage;
import oracle.install.commons.util.StatusMessages;
import oracle.install.commons.util.StringUtils;
import oracle.install.commons.util.Version;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.oii.oiix.OiixUtilityOps;

public class RemotePDBHelper {

  private static Logger logger = Logger.getLogger(RemotePDBHelper.class.getName());

  /**
   * Lazily created shared instance; it is also read directly inside getDbLinkName, so it is set by
   * the time any instance method runs.
   */
  private static RemotePDBHelper remotePDBHelper = null;


  private RemotePDBHelper() {

  }

  /**
   * Creates the instance on the first call and returns that same object on every later call; there
   * is no synchronization around the null check.
   */
  public static RemotePDBHelper getInstance() {
    if (null == remotePDBHelper) {
      remotePDBHelper = new RemotePDBHelper();
    }
    return remotePDBHelper;
  }

  /**
   * Guards values placed between double quotes in SQL: a value containing a double quote throws
   * IllegalArgumentException before any statement is built, otherwise the value comes back
   * unchanged, null included.
   */
  private static String quotedValue(String value) {
    if (value != null && value.indexOf('"') >= 0) {
      throw new IllegalArgumentException("Double quote characters are not allowed in database names and passwords");
    }
    return value;
  }

  /**
   * Escapes a value for use inside a single-quoted SQL literal by doubling each single quote, so
   * a'b becomes a''b; null stays null.
   */
  private static String literal(String value) {
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Returns true only when pdbInfo is non-null and its status is MOUNTED, NEW, RELOCATING or
   * REFRESHING in any letter case; a null info, a null status or any other status such as READ
   * WRITE gives false.
   */
  public boolean validatePDBStatus(PDBInfo pdbInfo, String pdbTobeCreated) throws AssistantException {
    logger.log(Level.INFO, "validatePDBStatus begin ..");
    boolean pdbInMounted = false;

    if (pdbInfo != null) {
      String pdbStatus = pdbInfo.getStatus();
      if (pdbStatus != null && (pdbStatus.equalsIgnoreCase("MOUNTED") || pdbStatus.equalsIgnoreCase("NEW") ||
          pdbStatus.equalsIgnoreCase("RELOCATING") || pdbStatus.equalsIgnoreCase("REFRESHING"))) {
        logger.log(Level.INFO, "pdb in " + pdbStatus);
        pdbInMounted = true;
      }
    }
    return pdbInMounted;

  }

  /**
   * The three names are double-quoted, so they are used with exactly the case passed in; any of
   * them containing a double quote makes quotedValue throw before the statement runs.
   */
  public void createPDBClone(DBInfo dbInfo, String pdbTobeCreated, String pdbTobeCloned, String dbLinkName) throws AssistantException {
    logger.log(Level.INFO, "createPDBClone begin ..");
    logger.log(Level.INFO, "executing SQL to create a Remote PDB clone ..");
    dbInfo.executeSql(String.format("CREATE PLUGGABLE DATABASE \"%s\" FROM \"%s\"@\"%s\"", quotedValue(pdbTobeCreated), quotedValue(pdbTobeCloned),
                                    quotedValue(dbLinkName)));
  }


  /**
   * Convenience form with no connection, no timestamp and no relocate handling; it must not be
   * used for a complete relocate, which queries the connection.
   */
  public String getDbLinkName(DBSettings localDBSettings) throws AssistantException {
    return getDbLinkName(localDBSettings, null, false, false);
  }

  public String getDbLinkName(DBSettings localDBSettings, boolean useTimestampInDBlinkname, boolean isCompletePDBRelocate) throws AssistantException {
    return getDbLinkName(localDBSettings, null, useTimestampInDBlinkname, isCompletePDBRelocate);
  }

  /**
   * An explicitly configured link name wins; with none, either an existing ephemeral link is
   * looked up for a complete relocate or a new name is generated. Explicit names are returned
   * without upper-casing, generated ones are upper-cased.
   */
  public String getDbLinkName(DBSettings localDBSettings, DBInfo dbInfo, boolean useTimestampInDBlinkname, boolean isCompletePDBRelocate) throws AssistantException {

    String dbLinkName = localDBSettings.getDBLinkName();
    InitParamCollection initParamCollection = localDBSettings.getInitParamCollection();
    // db_domain must be present in the init parameter collection, since its value is read here
    // unconditionally.
    InitParamSettings dbDomainParam = initParamCollection.getInitParam("db_domain");
    String dbDomain = dbDomainParam.getValue();

    String pdbTobeCreated = getPDBNameTobeCreated(localDBSettings);

    if (dbLinkName == null || dbLinkName.isEmpty()) {
      // For a complete relocate, a link left by an earlier step is reused when its name is
      // DBLINK_CLONE_EPHEMERAL_ plus the PDB name, optionally followed by a timestamp or domain
      // suffix. This path queries dbInfo, so it needs the four-argument form with a non-null dbInfo.
      if (isCompletePDBRelocate) {
        String pdbName = remotePDBHelper.getPDBNameTobeCreated(localDBSettings);
        // The pattern is upper-cased to match generated names. For a PDB named pdb1 it is
        // 'DBLINK_CLONE_EPHEMERAL_PDB1%'; of its rows only DBLINK_CLONE_EPHEMERAL_PDB1 itself or
        // with a timestamp or domain suffix is taken, not the link of a PDB such as pdb10.
        String dbLinkNameQuery = String.format("select DB_LINK from DBA_DB_LINKS where DB_LINK like UPPER('%s')", literal("DBLINK_CLONE_EPHEMERAL_" + pdbName + "%"));
        String result[] = dbInfo.executeQuery(dbLinkNameQuery);

        if (result != null && result.length > 0) {
          String dbLinkPattern = Pattern.quote(("DBLINK_CLONE_EPHEMERAL_" + pdbName).toUpperCase()) + "(_[0-9]{14})?(\\..*)?";
          // Of the rows the LIKE query returns, the first one in result order that fully matches
          // the pattern is taken, or null if none does; the match is case-sensitive against the
          // upper-cased pattern.
          dbLinkName = Arrays.stream(result).filter(link -> link.matches(dbLinkPattern)).findFirst().orElse(null);
        }
        // With no reusable link found, this falls back to the same generated name the non-relocate
        // path would produce.
        if (null == dbLinkName || dbLinkName.isEmpty()) {
          logger.log(Level.INFO, "DBLink created in Step-1 does not exist as relocateWithRefresh option was not used in Step-1.");
          dbLinkName = generateDbLink(pdbTobeCreated, dbDomainParam, useTimestampInDBlinkname);
        }
        logger.log(Level.INFO, "Dblink Name:" + dbLinkName);

      } else {
        dbLinkName = generateDbLink(pdbTobeCreated, dbDomainParam, useTimestampInDBlinkname);
      }
    } else {
      // A name that already contains a dot is taken as qualified and returned as given; for
      // example MYLINK with an included db_domain of mydom becomes MYLINK.mydom.
      if (dbLinkName.indexOf(".") == -1) {
        if (dbDomain != null && !dbDomain.isEmpty()) {
          //If the dbLink name does not contain any dot(.) symbol then append db_domain only if the parameter is included
          if (dbDomainParam.isInclude()) {
            // The emptiness check uses the db_domain parameter value, but the appended text comes
            // from DBSettings.getDBDomain().
            dbLinkName = dbLinkName + "." + localDBSettings.getDBDomain();
          }
        }
      }
    }
    return dbLinkName;
  }

  /**
   * Returns the name of the PDB that PDBInfoHelper picks as current from the settings list, or
   * null when it picks none.
   */
  private String getPDBNameTobeCreated(DBSettings localDBSettings) {
    List<PDBSettings> pdbSettingsList = localDBSettings.getPdbSettings();
    PDBSettings pdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
    String pdbTobeCreated = null;
    if (pdbSettings != null) {
      pdbTobeCreated = pdbSettings.getPdbName();
    }
    return pdbTobeCreated;
  }

  /**
   * Name layout is DBLINK_CLONE_EPHEMERAL_ plus the PDB name, optionally _ and a 14-digit
   * timestamp, optionally a dot and the included db_domain, all upper-cased; for pdb1 with a
   * timestamp and domain mydom that is DBLINK_CLONE_EPHEMERAL_PDB1_<14 digits>.MYDOM.
   */
  private String generateDbLink(String pdbTobeCreated, InitParamSettings dbDomainParam, boolean useTimestampInDBlinkname) {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    String date = null;
    try {
      // Parsing and reformatting the session timestamp with the same pattern yields a 14-digit
      // string; if parsing fails the current time is formatted instead, so the value is always set
      // even though it is only used when a timestamp is requested.
      date = dateFormat.format(dateFormat.parse(((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp()));
    } catch (ParseException e) {
      date = dateFormat.format(new Date());
      logger.log(Level.WARNING, "Unable to convert session time stampt to date object:" + ((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp());
    }
    // A null PDB name is concatenated as the text null here rather than leaving the link name
    // null.
    String dbLinkName = "DBLINK_CLONE_EPHEMERAL_" + pdbTobeCreated;
    if (useTimestampInDBlinkname) {
      dbLinkName = dbLinkName + "_" + date;
    }
    String dbDomain = dbDomainParam.getValue();
    if (dbLinkName != null && dbDomain != null && !dbDomain.isEmpty()) {
      if (dbDomainParam.isInclude()) {
        dbLinkName = dbLinkName + "." + dbDomain;
      }
    }

    if (dbLinkName != null && !dbLinkName.isEmpty()) {
      // Upper-casing keeps generated names equal to how the database stores unquoted link names,
      // which isDBLinkExists and the relocate lookup compare against.
      dbLinkName = dbLinkName.toUpperCase();
    }
    logger.log(Level.INFO, "Db link name generated is:" + dbLinkName);
    return dbLinkName;
  }

  public boolean isDBLinkExists(DBInfo dbInfo, String dbLinkName) throws AssistantException {
    logger.log(Level.INFO, "Validating " + dbLinkName + " existence");
    // The name is upper-cased and compared with equality, so an explicit mixed-case name is found
    // only if it is stored in upper case; true requires a first row that is non-null and
    // non-empty.
    String result[] = dbInfo.executeQuery(String.format("select DB_LINK from DBA_DB_LINKS where DB_LINK='%s'", literal(dbLinkName.toUpperCase())));
    if (result != null) {
      if (result.length > 0) {
        String val = result[0];
        if (val != null && val.length() > 0) {
          logger.log(Level.INFO, dbLinkName + " exists");
          return true;
        }
      }
    }
    logger.log(Level.INFO, dbLinkName + " does not exist");
    return false;
  }


  public void validateDBLink(DBInfo dbInfo, String dbLinkName) throws AssistantException {
    logger.log(Level.INFO, "validateDBLink begin ..");
    boolean dbLinkSuccess = false;
    // Queries global_name over the link; any non-empty first value counts as a working link, while
    // no rows or an empty value throws FAILED_TO_CONNECT_TO_DB_USING_DBLINK_ERR.
    String result[] = dbInfo.executeQuery(String.format("select * from global_name@\"%s\"", quotedValue(dbLinkName)));
    if (result != null) {
      if (result.length > 0) {
        String val = result[0];
        if (val != null && val.length() > 0) {
          logger.log(Level.INFO, dbLinkName + " validation is successful");
          dbLinkSuccess = true;
        }
      }
    }
    if (!dbLinkSuccess) {
      logger.log(Level.INFO, dbLinkName + " validation is failed. Failure to connect to remotet DB to Clone a PDB using dblink " + dbLinkName);
      throw new AssistantException(AssistantErrorCode.FAILED_TO_CONNECT_TO_DB_USING_DBLINK_ERR, new Object[]{dbLinkName});
    }

  }

  /**
   * A null result or an empty first value is taken as success; a non-empty first value returned by
   * the DROP is treated as a failure and raised as FAILED_TO_DROP_DBLINK_ERR.
   */
  public void dropDBLink(DBInfo dbInfo, String dbLinkName) throws AssistantException {
    logger.log(Level.INFO, "Dropping dbLink begin ..");
    boolean dbLinkDeleteSuccess = true;
    String result[] = dbInfo.executeQuery(String.format("DROP DATABASE LINK \"%s\"", quotedValue(dbLinkName)));
    if (result != null) {
      if (result.length != 0) {
        String val = result[0];
        if (val != null && val.length() > 0) {
          logger.log(Level.INFO, dbLinkName + " deletion is unsuccessful");
          dbLinkDeleteSuccess = false;
        }
      }
    }

    if (!dbLinkDeleteSuccess) {
      logger.log(Level.INFO, dbLinkName + " deletion is unsuccessful. Failure to drop the dblink " + dbLinkName);
      throw new AssistantException(AssistantErrorCode.FAILED_TO_DROP_DBLINK_ERR, new Object[]{dbLinkName});
    }
  }

  public void createDBLink(DBInfo dbInfo, String dbLinkName, String remoteDBLinkUsername, String remoteDBLinkUserPassword, String remoteDBConnString) throws AssistantException {
    logger.log(Level.INFO, "createDBLink begin ..");
    logger.log(Level.INFO, "executing SQL to create DBLink " + dbLinkName);
    // Link, user and password are double-quoted identifiers, so user and password are
    // case-sensitive as passed; the connect string sits in a single-quoted literal with its quotes
    // doubled.
    dbInfo.executeSql(
        String.format("CREATE DATABASE LINK \"%s\" CONNECT TO \"%s\" IDENTIFIED BY \"%s\" USING '%s'", quotedValue(dbLinkName), quotedValue(remoteDBLinkUsername),
            quotedValue(remoteDBLinkUserPassword), literal(remoteDBConnString)));
  }


  /**
   * For each non-seed PDB, every data file marked TEMPORARY gets its own ALTER TABLESPACE ADD
   * TEMPFILE run inside that PDB; PDBs with no data files are skipped.
   */
  public void createTempTablespaceForPDBS(DBInfo dbInfo, DBSettings dbSettings)
      throws AssistantException {
    logger.log(Level.INFO, "createTempTablespaceForPDBS begin .. create temp tableSpace for PDBS");
    List<PDBSettings> pdbSettingsList = dbSettings.getPdbSettings();
    if (pdbSettingsList != null && pdbSettingsList.size() > 0) {
      for (PDBSettings pdbSettings : pdbSettingsList) {
        // getPdbName is compared directly, so every non-null PDBSettings here must carry a name;
        // PDB$SEED is matched in any letter case and skipped.
        if (pdbSettings != null && !pdbSettings.getPdbName().equalsIgnoreCase("PDB$SEED")) {
          if (pdbSettings.getDataFiles() != null && !pdbSettings.getDataFiles().isEmpty()) {
            for (StorageDataFile pdbDatafile : pdbSettings.getDataFiles()) {
              if (pdbDatafile != null && pdbDatafile.getStorageFileContentType() == StorageContentType.TEMPORARY) {
                // A fresh PDBInfo is obtained for each temp file rather than once per PDB.
                PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdbSettings.getPdbName(), dbInfo);
                pdbInfo.executeSql(createTempTablespaceSQLForPDB(pdbDatafile, dbSettings));
              }
            }
          }

        }
      }
    }
  }

  /**
   * Returns the statement text after variable substitution, for example SIZE 20480K when
   * getValueInKB is 20480; a null file gives an empty string, and a failed substitution is logged
   * and also yields an empty string.
   */
  public String createTempTablespaceSQLForPDB(StorageDataFile pdbTempDataFile, DBSettings dbSettings) {
    logger.log(Level.INFO, "createTempTablespaceSQLForPDB begin .. create temp tableSpace SQL for PDB");
    StringBuffer createTempTblSql = new StringBuffer("");
    if (pdbTempDataFile != null) {
      // With OMF the database names the tempfile, so only size and autoextend are given; otherwise
      // the full path from location and name is quoted and REUSE lets an existing file at that
      // path be taken over.
      if (dbSettings.isUseOMF()) {
        createTempTblSql.append("ALTER TABLESPACE " + pdbTempDataFile.getTablespace() + " ADD TEMPFILE " + "SIZE " + pdbTempDataFile.getSize().getValueInKB() +
            "K AUTOEXTEND ON NEXT 640K MAXSIZE UNLIMITED");
      } else {
        createTempTblSql.append("ALTER TABLESPACE " + pdbTempDataFile.getTablespace() + " ADD TEMPFILE " + "'" + DBStorageLocationHelper
                                                                                                                     .getFilePath(pdbTempDataFile.getLocation(),
                                                                                                                                  pdbTempDataFile.getName()) + "' SIZE " +
                                    pdbTempDataFile.getSize().getValueInKB() + "K REUSE AUTOEXTEND ON NEXT " + "640K MAXSIZE UNLIMITED");
      }
      logger.log(Level.INFO, "Temp file to be added:=" + pdbTempDataFile.getName());
      logger.log(Level.INFO, "Temp file size in KB:=" + String.valueOf(pdbTempDataFile.getSize()));
    }
    String createTempSql = "";
    try {
      createTempSql = VariableCollectionUtil.getInstance().replaceVariables(createTempTblSql.toString());
    } catch (AssistantException e) {
      logger.log(Level.WARNING, "Exception occurred while replacing variables for temp table space SQL", e);
    }
    logger.log(Level.INFO, "createTempSql =" + createTempSql);
    return createTempSql;
  }

  /**
   * OMF targets get file_name_convert=NONE; otherwise the result is a clause mapping the source
   * PDB datafile location to the target one, for example
   * file_name_convert=('/u01/src/PDB1','/u02/dst/PDB2') with a leading and trailing space.
   */
  public String getDefaultFileNameConvert(DBConfigToolSettings dbConfigToolSettings) {
    logger.log(Level.INFO, "getDefaultFileNameConvert method begin.. ");

    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings remoteDBSettings = dbConfigSettings.getSourceDbSettings();
    DBSettings localDBSettings = dbConfigSettings.getDbSettings();


    List<PDBSettings> pdbSettingsList = remoteDBSettings.getPdbSettings();
    PDBSettings remotePDBSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
    String remotePDBName = null;
    if (remotePDBSettings != null) {
      remotePDBName = remotePDBSettings.getPdbName();
    }

    pdbSettingsList = localDBSettings.getPdbSettings();
    PDBSettings localPDBSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);

    StringBuilder sb = null;

    if (localDBSettings.isUseOMF()) {
      logger.log(Level.INFO, "Local DB is OMF enabled, returning with file_name_convert=NONE ");
      sb = new StringBuilder(" file_name_convert=NONE ");
    } else {
      logger.log(Level.INFO, "Local DB settings is Non OMF enabled, constructing file_name_convert clause ");
      String localPDBDatafilePath = null;
      String remotePDBDatafilePath = null;
      try {
        if (localPDBSettings != null) {
          localPDBDatafilePath = localPDBSettings.getDatafileLocation();
        }
        // The local location goes through general variable substitution, while the remote location
        // below only has its PDB name variable replaced using the remote PDB name.
        localPDBDatafilePath = VariableCollectionUtil.getInstance().replaceVariables(localPDBDatafilePath);
        logger.log(Level.INFO, " localPDBDatafilePath returned: " + localPDBDatafilePath);

        if (remotePDBSettings != null) {
          remotePDBDatafilePath = remotePDBSettings.getDatafileLocation();
        }
        remotePDBDatafilePath = DBStorageLocationHelper.getInstance().replacePDBNameVar(remotePDBDatafilePath, remotePDBName);
        logger.log(Level.INFO, " remotePDBDatafilePath returned: " + remotePDBDatafilePath);
      } catch (AssistantException e) {
        logger.log(Level.WARNING, "Exception occurred while replacing variables for PDB datafilePath", e);
        // Substitution failures are rethrown unchecked, so callers get an IllegalStateException
        // instead of an AssistantException.
        throw new IllegalStateException("Unable to resolve PDB datafile location for file_name_convert", e);
      }
      File localPDBDatafile = null;
      if (remotePDBDatafilePath != null && localPDBDatafilePath != null) {
        // Going through java.io.File normalizes the local path, such as dropping a trailing
        // separator; the remote path is used as resolved.
        localPDBDatafile = new File(localPDBDatafilePath);
      }

      String localPDBpath = null;
      if (localPDBDatafile != null) {
        localPDBpath = localPDBDatafile.getPath();
      }
      // Either location missing aborts with IllegalStateException rather than emitting a clause
      // with a null path.
      if (remotePDBDatafilePath == null || localPDBpath == null) {
        throw new IllegalStateException("PDB datafile location is not available for file_name_convert");
      }
      sb = new StringBuilder(" file_name_convert=(");
      sb.append("'" + remotePDBDatafilePath + "'");
      sb.append(",");
      sb.append("'" + localPDBpath + "'");
      sb.append(") ");
    }
    logger.log(Level.INFO, "Final file_name_convert string is " + sb.toString());
    return sb.toString();
  }

  /**
   * Ensures the configured admin user exists in the current local PDB with the configured
   * password: an existing user has its password reset, a missing one is created and granted
   * PDB_DBA. The local current PDB must be non-null since its name is read directly.
   */
  public void createNewPDBAdminUser(DBInfo dbInfo, DBConfigToolSettings dbConfigToolSettings) throws AssistantException {
    logger.log(Level.INFO, "createNewPDBAdminUser method begin.. ");
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    PDBConfigSettings pdbConfigSettings = dbConfigSettings.getPDBConfigSettings();
    PDBSourceType pdbSourceType = pdbConfigSettings.getPdbSourceType();
    DBSettings localDBSettings = dbConfigSettings.getDbSettings();

    List<PDBSettings> pdbSettingsList = localDBSettings.getPdbSettings();
    PDBSettings localPDBSettings = PDBInfoHelper.getInstance().getCurrentPDB(pdbSettingsList);
    String pdbName = localPDBSettings.getPdbName();

    PDBInfo pdbInfo = PDBInfoFactory.getPDBInfo(pdbName, dbInfo);

    String PDBAdminUser = pdbConfigSettings.getPdbAdminUser();
    String PDBAdminPasswd = localDBSettings.getPassword(PasswordType.PDB_ADMIN_PASSWORD);
    boolean honorCaseSensitivePDBUserName = dbConfigSettings.getConfigPreferenceSettings().isHonorCaseSensitiveDBUserName();

    // Runs only for remote-PDB clones or when a new admin user is requested, and then never for
    // refreshable PDBs or when no admin user name is set.
    if ((pdbSourceType == PDBSourceType.CREATE_PDB_FROM_REMOTEPDB) || pdbConfigSettings.isCreateNewPDBAdminUser()) {
      if (!pdbConfigSettings.isCreateAsRefreshable() && PDBAdminUser != null && !PDBAdminUser.isEmpty()) {
        logger.log(Level.INFO, "Checking pdb admin user existance. User name:" + PDBAdminUser);
        String adminUserLiteral = literal(PDBAdminUser);
        String pdbNameLiteral = literal(pdbName);
        // When case is honored the name is used as typed in the quoted identifier and compared
        // exactly in the queries; otherwise it is upper-cased here and the queries compare against
        // upper of the name, so both sides agree.
        String adminUserIdentifier =
          honorCaseSensitivePDBUserName ? quotedValue(PDBAdminUser) : quotedValue(PDBAdminUser.toUpperCase(Locale.ROOT));
        String adminPasswd = quotedValue(PDBAdminPasswd);
        String checkUserExistance =
          String.format("select count(a.username) from cdb_users a, v$pdbs b where a.con_id=b.con_id and a.username=upper('%s') " +
                        "and upper(b.name)=upper" + "('%s')", adminUserLiteral, pdbNameLiteral);
        if (honorCaseSensitivePDBUserName) {
          checkUserExistance =
            String.format("select count(a.username) from cdb_users a, v$pdbs b where a.con_id=b.con_id and a.username='%s' " +
                          "and upper(b.name)=upper('%s')", adminUserLiteral, pdbNameLiteral);
        }
        String userNameCount[] = pdbInfo.executeQuery(checkUserExistance);
        // The first column of the count query is parsed as an integer; a count above zero means
        // the user already exists in this PDB.
        if (userNameCount != null && userNameCount.length > 0 && Integer.parseInt(userNameCount[0]) > 0) {
          logger.log(Level.INFO, "Specified PDB admin user already exist. So updating password.");
          String currentProfile = null;
          String profileQuery =
            String.format("select a.profile from cdb_users a, v$pdbs b where a.con_id=b.con_id and a.username=upper('%s') and " +
                          "upper(b.name)=upper('%s')",
                          adminUserLiteral, pdbNameLiteral);
          if (honorCaseSensitivePDBUserName) {
            profileQuery =
              String.format("select a.profile from cdb_users a, v$pdbs b where a.con_id=b.con_id and a.username='%s' and " +
                            "upper(b.name)=upper('%s')",
                            adminUserLiteral, pdbNameLiteral);
          }
          String[] profileResult = pdbInfo.executeQuery(profileQuery);
          // A non-empty profile is remembered and the user is moved to DEFAULT so the password
          // change is made under DEFAULT; this happens even when the current profile is already
          // DEFAULT.
          if (profileResult != null && profileResult.length > 0 && profileResult[0] != null && profileResult[0].length() > 0) {
            currentProfile = profileResult[0];
            currentProfile = currentProfile.trim();
            logger.log(Level.INFO, "PDB admin user has following profile set:" + currentProfile + " Updating to default profie before updating password");
            String updateProfile = String.format("alter user \"%s\" profile %s", adminUserIdentifier, "DEFAULT");
            pdbInfo.executeSql(updateProfile);
          }
          String updatePassword = String.format("alter user \"%s\" identified by \"%s\"", adminUserIdentifier, adminPasswd);
          pdbInfo.executeSql(updatePassword);
          // Restores the profile read earlier, written unquoted into the statement as the query
          // returned it after trimming.
          if (currentProfile != null && !currentProfile.isEmpty()) {
            logger.log(Level.INFO, "Updating back the PDB admin user profile to:" + currentProfile);
            String updateProfile = String.format("alter user \"%s\" profile %s", adminUserIdentifier, currentProfile);
            pdbInfo.executeSql(updateProfile);
          }
        } else {
          // The password is a quoted identifier, so it is case-sensitive and must not contain a
          // double quote.
          String createUser = String.format("CREATE USER \"%s\" IDENTIFIED BY \"%s\"", adminUserIdentifier, adminPasswd);
          String grantPrivilege = String.format("GRANT %s TO \"%s\"", "PDB_DBA", adminUserIdentifier);
          logger.log(Level.INFO, "Create a new PDBAdmin User " + PDBAdminUser + "for PDB:" + pdbName);
          logger.log(Level.INFO, "CREATE USER " + PDBAdminUser + " IDENTIFIED BY ****");
          pdbInfo.executeSql(createUser);
          pdbInfo.executeSql(grantPrivilege);
        }
      }
    }
  }

  /**
   * Does nothing unless the connection, user and password are all present and non-empty;
   * pdbConfigSettings must then be non-null. Statements run in order: create user, optional
   * profile, grants.
   */
  public void createDbLinkUser(DBInfo dbInfo, String dbLinkUser, String dbLinkUserPassword, PDBConfigSettings pdbConfigSettings) throws AssistantException {
    if (dbInfo != null && dbLinkUser != null && !dbLinkUser.isEmpty() && dbLinkUserPassword != null && !dbLinkUserPassword.isEmpty()) {
      logger.log(Level.INFO, "Creating user :" + dbLinkUser);
      // The return value is discarded; this call only makes a user name containing a double quote
      // fail before any SQL runs.
      quotedValue(dbLinkUser);
      dbInfo.executeSql(String.format("CREATE USER \"%s\" IDENTIFIED BY \"%s\"", dbLinkUser, quotedValue(dbLinkUserPassword)));
      if (!pdbConfigSettings.isCreateAsRefreshable()) {
        logger.log(Level.INFO, "Creating password profile for user :" + dbLinkUser);
        // The profile name is the user name with PROFILE appended, for example C##DBLINK_USER_X
        // becomes C##DBLINK_USER_XPROFILE, which dropDBLinkUser rebuilds the same way.
        String profileName = dbLinkUser + "PROFILE";
        // Password life time and grace time come from preferences, defaulting to 3 and 0 when
        // unset or empty; the values are inserted into the SQL unquoted.
        String pwdLifeLimit = PreferenceHelper.getProperty("oracle.assistants.dbca.passwordLifeTime");
        pwdLifeLimit = (pwdLifeLimit != null && !pwdLifeLimit.isEmpty()) ? pwdLifeLimit : "3";
        String pwdGraceLimit = PreferenceHelper.getProperty("oracle.assistants.dbca.passwordGraceTime");
        pwdGraceLimit = (pwdGraceLimit != null && !pwdGraceLimit.isEmpty()) ? pwdGraceLimit : "0";
        dbInfo.executeSql(String.format("CREATE PROFILE \"%s\" LIMIT PASSWORD_LIFE_TIME %s PASSWORD_GRACE_TIME %s", profileName, pwdLifeLimit, pwdGraceLimit));
        logger.log(Level.INFO, "Altering user profile");
        dbInfo.executeSql(String.format("ALTER USER \"%s\" PROFILE \"%s\"", dbLinkUser, profileName));
      }
      logger.log(Level.INFO, "Granting create session role");
      // CONTAINER=ALL applies each grant in every container, which is what lets the link user
      // reach the PDB being cloned.
      dbInfo.executeSql(String.format("GRANT %s TO \"%s\" CONTAINER=ALL", "CREATE SESSION", dbLinkUser));
      logger.log(Level.INFO, "Granting create pdb role");
      dbInfo.executeSql(String.format("GRANT %s TO \"%s\" CONTAINER=ALL", "CREATE PLUGGABLE DATABASE", dbLinkUser));
      // SYSOPER is granted only for relocate, on top of the session and create-PDB privileges
      // every link user gets.
      if (pdbConfigSettings.getPdbSourceType() == PDBSourceType.CREATE_PDB_FROM_RELOCATEPDB) {
        logger.log(Level.INFO, "Granting sysoper role");
        dbInfo.executeSql(String.format("GRANT %s TO \"%s\" CONTAINER=ALL", "SYSOPER", dbLinkUser));
      }
    }
  }

  public void dropDBLinkUser(DBInfo dbInfo, String dbLinkUser) throws AssistantException {
    if (dbInfo != null && dbLinkUser != null && !dbLinkUser.isEmpty()) {
      logger.log(Level.INFO, "Dropping user :" + dbLinkUser);
      dbInfo.executeSql(String.format("DROP USER \"%s\"", quotedValue(dbLinkUser)));
      logger.log(Level.INFO, "Dropping profile");
      // The profile name follows the same user-name-plus-PROFILE rule used when the user was
      // created.
      String profileName = dbLinkUser + "PROFILE";
      dbInfo.executeSql(String.format("DROP PROFILE \"%s\"", profileName));
    }
  }

  public String getDBLinkUserName(DBSettings dbSettings) {
    return getDBLinkUserName(dbSettings, null);
  }

  /**
   * The name is C##DBLINK_USER for a CDB, since common users there need the C## prefix, or
   * DBLINK_USER otherwise, followed by _ and a session-timestamp suffix; null settings give an
   * empty string.
   */
  public String getDBLinkUserName(DBSettings dbSettings, Version dbVersion) {
    boolean isDBVersion12102 = false;
    // With no version passed, the 12.1 check uses the local home's version instead of a database
    // version.
    if (dbVersion == null) {
      isDBVersion12102 =
        DBCAHome.getInstance().isVersion121OrHigher() && !DBCAHome.getInstance().isVersion122OrHigher();
    } else {
      isDBVersion12102 =
        dbVersion.compareTo(OracleHome.VERSION_12_1) >= 0 && dbVersion.compareTo(OracleHome.VERSION_12_2) < 0;
    }
    String userName = "";
    if (dbSettings != null) {
      if (dbSettings.isCDB()) {
        userName = "C##DBLINK_USER";
      } else {
        userName = "DBLINK_USER";
      }
      // For 12.1 only the piece after the first underscore of the timestamp, with dashes removed,
      // is used, giving a shorter name; later versions append the whole timestamp without dashes.
      if (isDBVersion12102) {
        String sessionTimeStamp =
          OiixUtilityOps.getSessionTimeStamp().replaceAll("-", "").split("_")[1];
        userName = userName + "_" + sessionTimeStamp;
      } else {
        userName += "_" + OiixUtilityOps.getSessionTimeStamp().replaceAll("-", "");
      }
    }
    return userName;
  }

  /**
   * Returns null when no PDBInfo is available or reading the version throws AssistantException;
   * the error is logged, not rethrown.
   */
  public Version getRemotePDBVersion(DBInfo dbInfo, String pdbName) {
    // Get the Remote PDB info object
    PDBInfo remotePDBInfo = PDBInfoFactory.getPDBInfo(pdbName, dbInfo);
    Version remotePDBVersion = null;
    if (remotePDBInfo != null) {
      try {
        String remotePDBVersionStr = remotePDBInfo.getVersion();
        remotePDBVersion = Version.parseVersion(remotePDBVersionStr);
      } catch (AssistantException e) {
        logger.log(Level.WARNING, "Exception occurred while retrieving the Remote PDB version", e);
      }
    }
    return remotePDBVersion;
  }

  /**
   * Reports at most one message: the first source block size that the target's tablespaces do not
   * use, unless the configuration asks for block caches to be updated. Missing query results or an
   * AssistantException give an empty message list.
   */
  public StatusMessages<ValidationStatusMessage> validateBlockSize(DBConfigSettings dbConfigSettings, DBSettings remoteDBSettings, DBInfo localDBInfo,
                                                                   DBInfo remoteDBInfo, String remotePDBName, String targetDBName)
    throws AssistantException {
    logger.log(Level.INFO, "Entering method validateBlockSize ..");
    StatusMessages<ValidationStatusMessage> messages = new StatusMessages();
    try {
      // Distinct tablespace block sizes are fetched as strings on both sides and compared as text,
      // ignoring case.
      String[] localDBBlockSizes = localDBInfo.executeQuery("select unique(block_size) from cdb_tablespaces;");
      String[] sourcePDBBlockSizes = null;
      PDBSettings remotePdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(remoteDBSettings.getPdbSettings());
      if (remotePdbSettings != null) {
        PDBInfo remotePDBInfo = PDBInfoFactory.getPDBInfo(remotePdbSettings.getPdbName(), remoteDBInfo);
        if (null != remotePDBInfo) {
          sourcePDBBlockSizes = remotePDBInfo.executeQuery("select unique(block_size) from cdb_tablespaces;");
        }
      }
      if (localDBBlockSizes != null && localDBBlockSizes.length > 0 && sourcePDBBlockSizes != null && sourcePDBBlockSizes.length > 0) {
        List<String> localDBBlockSizeList = Arrays.asList(localDBBlockSizes);
        List<String> sourcePDBBlockSizesList = Arrays.asList(sourcePDBBlockSizes);
        logger.log(Level.INFO, "Block sizes of source PDB : " + sourcePDBBlockSizesList);
        logger.log(Level.INFO, "Block sizes of target database " + localDBBlockSizeList);
        if (!dbConfigSettings.isUpdateDBBlockCacheSize()) {
          for (String sourcPDBBlockSize : sourcePDBBlockSizes) {
            // Returning on the first mismatch means one message lists all source and target sizes
            // instead of one message per missing size.
            if (!StringUtils.containsIgnoreCase(localDBBlockSizeList, sourcPDBBlockSize)) {
              // report that a source PDB block size is not used by the target database
              messages.add(new ValidationStatusMessage(DBCAErrorCode.SOURCE_PDB_BLOCK_SIZE_DOES_NOT_MATCH_TARGET_DB_BLOCK_SIZE_ERR,
                                                       new Object[]{remotePdbSettings.getPdbName(), targetDBName,
                                                                    sourcePDBBlockSizesList, localDBBlockSizeList}));
              return messages;
            }
          }
        }
      }
    } catch (AssistantException e) {
      logger.log(Level.WARNING, "AssistantException occurred while validating block size of source pdb:", e.getMessage());
      return messages;
    }
    return messages;
  }

  /**
   * For each source block size the target lacks, sets the matching db_nK_cache_size on the target
   * with scope=both, unless that parameter already has a non-empty, non-default value;
   * AssistantException is logged and rethrown.
   */
  public void updateDBBlockSize(DBSettings remoteDBSettings, DBInfo localDBInfo, DBInfo remoteDBInfo) throws AssistantException {
    logger.log(Level.INFO, "Entering method updateDBBlockSize ..");
    try {
      String[] localDBBlockSizes = localDBInfo.executeQuery("select unique(block_size) from cdb_tablespaces;");
      String[] sourcePDBBlockSizes = null;
      PDBSettings remotePdbSettings = PDBInfoHelper.getInstance().getCurrentPDB(remoteDBSettings.getPdbSettings());
      if (remotePdbSettings != null) {
        PDBInfo remotePDBInfo = PDBInfoFactory.getPDBInfo(remotePdbSettings.getPdbName(), remoteDBInfo);
        if (null != remotePDBInfo) {
          sourcePDBBlockSizes = remotePDBInfo.executeQuery("select unique(block_size) from cdb_tablespaces;");
        }
      }
      if (localDBBlockSizes != null && localDBBlockSizes.length > 0 && sourcePDBBlockSizes != null && sourcePDBBlockSizes.length > 0) {
        List<String> localDBBlockSizeList = Arrays.asList(localDBBlockSizes);
        List<String> sourcePDBBlockSizesList = Arrays.asList(sourcePDBBlockSizes);
        logger.log(Level.INFO, "Block sizes of source PDB : " + sourcePDBBlockSizesList);
        logger.log(Level.INFO, "Block sizes of target database " + localDBBlockSizeList);
        for (String sourcPDBBlockSize : sourcePDBBlockSizes) {
          if (!StringUtils.containsIgnoreCase(localDBBlockSizeList, sourcPDBBlockSize)) {
            Size sourcePDBBlockSizeObj = new Size();
            sourcePDBBlockSizeObj.setSizeValueString(sourcPDBBlockSize,SizeUnitType.BYTES);
            // Parameter name and value both come from the size in KB, so a 16384-byte block size
            // whose getValueInKB prints as 16 gives db_16k_cache_size set to 16m.
            String initParamName = String.format("db_%sk_cache_size", sourcePDBBlockSizeObj.getValueInKB());
            String initParamValue = sourcePDBBlockSizeObj.getValueInKB() + "m";
            InitParamDetails existingInitParameter = localDBInfo.getInitParam(initParamName);
            // An existing non-default setting is left alone so a value already chosen on the
            // target is not overwritten.
            if (existingInitParameter != null && existingInitParameter.getValue() != null && !existingInitParameter.getValue().isEmpty() && 
                !localDBInfo.isParamWithDefaultValue(initParamName)) {
              logger.log(Level.INFO, "Database already has the initparameter " + initParamName + " value set to:"+ existingInitParameter.getValue());
            } else {
              logger.log(Level.INFO, "Setting the initparameter " + initParamName + " to value:" + initParamValue);
              localDBInfo.executeSql(String.format("alter system set %s= %s scope=both", initParamName, initParamValue));
            }
          }
        }
      }
    } catch (AssistantException e) {
      logger.log(Level.WARNING, "AssistantException occurred while validating block size of source pdb:", e.getMessage());
      throw e;
    }
  }
}
