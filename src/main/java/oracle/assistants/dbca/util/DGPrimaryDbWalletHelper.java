/*
 * Provides two static steps for preparing a standby database's TDE wallet, both sharing the
 * SetupDriver singleton's working directory and session timestamp. The import step extracts a
 * primary wallet archive into a temporary directory and moves the chosen ewallet.p12 into the
 * standby wallet location as ewallet.p12. It then removes the temporary directory even when a step
 * throws. The auto-login step renames any existing cwallet.sso and opens a SYSDBA connection to
 * create the auto-login keystore. Outside the reverse-migrate flow it then closes the wallet, and
 * it always closes the connection at the end.
 */
package oracle.assistants.dbca.util;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import oracle.assistants.common.base.driver.AssistantConfigDriver;
import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.enums.TDEWalletLoginType;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.enums.TDEConfigOperationType;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.resource.DBCAErrorCode;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.util.progress.Status;
import oracle.sysman.assistants.dbca.backend.helper.TransparentDataEncryptionHelper;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 * This class serves Some helper methods those are required to configure Data
 * Guard.
 * 
 *
 */

public class DGPrimaryDbWalletHelper
{

  private static Logger logger = Logger.getLogger(DGPrimaryDbWalletHelper.class.getName());

  /*
   * This method extracts the primary db wallet archive and moves its ewallet.p12
   * into the standby wallet location as <stbyWalletLocation>/ewallet.p12
   */
  public static boolean importPrimaryWalletIntoStandby(String stbyWalletLocation, String dbName, String primaryDBWalletTar) throws AssistantException, IOException
  {
    // Passes a null archive path, so the ewallet.p12 location inside the archive is derived from
    // stbyWalletLocation instead.
    return importPrimaryWalletIntoStandby(stbyWalletLocation, dbName, primaryDBWalletTar, null);
  }
  
  public static boolean importPrimaryWalletIntoStandby(String stbyWalletLocation, String dbName, String primaryDBWalletTar, String tdeWalletPathIntarFile) throws AssistantException, IOException
  {
    boolean result = false;
    // A null location, database name or archive path skips all work and returns false; the
    // archive-internal path may be null.
    if (null != stbyWalletLocation && null != dbName && null != primaryDBWalletTar)
    {
      //strip out the last file separator if exists.
      if (stbyWalletLocation.endsWith(File.separator))
      {
        // Only one trailing separator is removed. Without this, "/w/ORCL/tde/" would yield the sub
        // path "tde/" and the entry "tde//ewallet.p12".
        stbyWalletLocation = stbyWalletLocation.substring(0, stbyWalletLocation.length() - 1);
      }

      // Preserve the case of dbname if it appears in the wallet location. Otherwise, the 'split' method will fail
      int index = stbyWalletLocation.toLowerCase().indexOf(dbName.toLowerCase());
      // The search ignores case, and a match after position 0 replaces dbName with the location's
      // own casing so the case-sensitive split below matches. For example, dbName "orcl" with
      // "/w/ORCL/tde" becomes "ORCL".
      if (index > 0)
      {
        dbName = stbyWalletLocation.substring(index, index + dbName.length());
      }

      // Keeps the text after the last "<dbName>/", for example "/w/ORCL/tde" gives "tde". If that
      // text never occurs, the single element is the whole location.
      String[] walletSubPaths = stbyWalletLocation.split(Pattern.quote(dbName + File.separator));
      String walletSubPath = walletSubPaths[walletSubPaths.length - 1];
      String passwordWalletFile;
      // Chooses the entry path in this order: the explicit archive path, then the derived sub
      // path, then ewallet.p12 at the archive root.
      if (tdeWalletPathIntarFile != null && !tdeWalletPathIntarFile.isEmpty()) {
        // java.io.File normalizes the path and drops a trailing separator, so "tde/" becomes "tde"
        // before the file name is appended.
        tdeWalletPathIntarFile = new File(tdeWalletPathIntarFile).getPath();
        passwordWalletFile = tdeWalletPathIntarFile + File.separator + "ewallet.p12";
      } else if (walletSubPath != null && !walletSubPath.isEmpty()) {
        passwordWalletFile = walletSubPath + File.separator + "ewallet.p12";
      } else {
        passwordWalletFile = "ewallet.p12";
      }

      // unpack the primary db wallet content into a temporary directory
      String extractToDir = ((DBConfigDriver) SetupDriver.getInstance()).getWorkingDirectory() + File.separator + "tmp_" +
                            ((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp();

      (new File(extractToDir)).mkdir();
      try
      {
        logger.log(Level.INFO, "Extracting " + primaryDBWalletTar + " into : " + extractToDir);

        BlobFileUtil.extractBlobFile(primaryDBWalletTar, extractToDir);
        File walletFile = new File(extractToDir + File.separator + passwordWalletFile);
        // If the chosen entry was not extracted, it falls back to ewallet.p12 at the archive root.
        if (!walletFile.exists()) {
          passwordWalletFile = "ewallet.p12";
        }
        //now move the extracted ewallet.p12 into the standby wallet location
        OsUtils util = OsUtilsBase.getOsUtils();
        logger.log(Level.INFO, "Move " + extractToDir + File.separator + passwordWalletFile + " to " + stbyWalletLocation + File.separator + "ewallet.p12");
        // The destination is always named ewallet.p12, whatever the source path was.
        util.moveAFile(extractToDir + File.separator + passwordWalletFile, stbyWalletLocation + File.separator + "ewallet.p12");
        // This is reached only when extraction and the move return normally; any exception
        // propagates after cleanup.
        result = true;
      }
      finally
      {
        // delete the temporary extraction directory
        if ((new File(extractToDir)).exists())
        {
          // Removes the temporary directory on both success and failure, so repeated calls in one
          // session reuse a clean path.
          FileSystemInfo.getInstance().deleteDir(extractToDir, true);
        }
      }
    }
    return result;
  }

  public static Status createAutoLoginWallet(DBConfigToolSettings dbConfigToolSettings) throws AssistantException
  {
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    DBCAHome oracleHome = DBCAHome.getInstance();

    // LOCAL_AUTO_LOGIN gives the prefix "local", and every other login type gives an empty prefix
    // to createAutoLoginKeyStore.
    boolean isLocalAutoLogin = dbSettings.getTDEWalletLoginType().equals(TDEWalletLoginType.LOCAL_AUTO_LOGIN);
    String autoLoginPrefix = isLocalAutoLogin ? "local" : "";

    String tdeWalletLocation = dbSettings.getTdeWalletLocation();
    TransparentDataEncryptionHelper tdeHelper = TransparentDataEncryptionHelper.getInstance();

    //if a cwallet.sso file already exists then move it to cwallet.sso_<timestamp>
    File autologinFile = new File(tdeWalletLocation + File.separator + "cwallet.sso");
    // Keeps the previous auto-login file as cwallet.sso_<sessionTimeStamp> so the new keystore
    // does not overwrite it.
    if (autologinFile.exists()) {
      OsUtils util = OsUtilsBase.getOsUtils();
      String sessionTimeStamp = ((AssistantConfigDriver) SetupDriver.getInstance()).getSessionTimeStamp();
      util.moveAFile(autologinFile.getAbsolutePath(), autologinFile.getAbsolutePath() + "_" + sessionTimeStamp);
    }
    // Declared outside the try blocks so the finally block can close whatever connection was
    // opened.
    DBInfo dbInfo = null;
    try
    {
      try
      {
        // Connects to the source database as the SYSDBA user through the current Oracle home.
        dbInfo = DBInfoFactory.getDBInfo(oracleHome.getHome(),
                                         dbSettings.getSourceDB(),
                                         dbSettings.getSysDBAUserName(),
                                         dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));
        
        tdeHelper.createAutoLoginKeyStore(dbInfo.getSQLStepInterface(),
                                          dbSettings.getPassword(PasswordType.TDE_WALLET_PASSWORD),
                                          tdeWalletLocation,
                                          autoLoginPrefix);
        
      }
      catch (SQLFatalErrorException | InterruptedException e)
      {
        logger.log(Level.SEVERE, "Exception while creating the autologin wallet: " + e.getMessage(), e);
        // Fatal SQL errors and interrupts become CREATE_AUTOLOGIN_WALLET_FAILED_ERR; the outer
        // finally still closes the connection.
        throw new AssistantException(e, DBCAErrorCode.CREATE_AUTOLOGIN_WALLET_FAILED_ERR);
      }

      // If the operation is reverseMigrateKeystore, skip reloading the auto-login wallet
      boolean isReloadRequired = true;

      // Only REVERSE_MIGRATE_TDE_KEYSTORE turns off the reload; a null or any other operation type
      // keeps it.
      boolean isReverseMigrateFlow = dbConfigSettings.getTDEConfigSettings().getTDEConfigOperationType() != null &&
                                     dbConfigSettings.getTDEConfigSettings().getTDEConfigOperationType() == TDEConfigOperationType.REVERSE_MIGRATE_TDE_KEYSTORE;

      if (isReverseMigrateFlow)
      {
        isReloadRequired = false;
      }

      if (isReloadRequired)
      {
        logger.log(Level.INFO, "Reloading the auto-login wallet");
        try
        {
          // Any failure while closing the wallet is reported as CLOSE_TDE_WALLET_FAILED_ERR.
          tdeHelper.closeAutoLoginWallet(dbInfo.getSQLStepInterface(), dbSettings.isCDB(), dbSettings.isCDB());
        }
        catch (Exception e)
        {
          throw new AssistantException(e, DBCAErrorCode.CLOSE_TDE_WALLET_FAILED_ERR);
        }

        // Populate the encryption wallet type in dbinfo
        // as it will be used in auto-login wallet task to skip/perform the purge of dba_algrithms table 
        dbInfo.getEncryptionWalletLoginType();
      }
      else
      {
        logger.log(Level.INFO, "Skipping the reload of auto-login wallet for reverseMigrateKeystore flow.");
      }
    }
    finally
    {
      // dbInfo stays null when getDBInfo threw, so there is nothing to close.
      if (dbInfo != null)
      {
        dbInfo.closeSQLConnection();
      }
    }

    // Always returns SUCCEEDED, because every failure path throws instead.
    return Status.SUCCEEDED;
  }
}
