/*
 * Deletes a user-selected DBCA template: the template file itself and, for clone templates, the
 * datafile backup and control file it depends on. executeImpl reads every setting from the
 * driver's setup bean, then branches. Cloud templates have their RMAN backup pieces removed
 * through a spawned expect script and their template object removed by an HTTP DELETE. Local
 * templates have their backup files removed unless another clone template in the same directory
 * points at the same backup. An encrypted clone also loses its TDE wallet. The template file is
 * removed last, so a failed cloud deletion leaves it in place.
 */
package oracle.assistants.dbca.driver.backend.steps;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.AssistantLogHandler;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.OpcConfigSettings;
import oracle.assistants.common.bean.RmanConfigSettings;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.common.bean.storage.StorageSettings;
import oracle.assistants.common.lib.FileSystemInfo;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;
import oracle.assistants.dbca.driver.DBConfigDriver;
import oracle.assistants.dbca.util.DBCAConstants;
import oracle.assistants.dbca.util.OpcConfigHelper;
import oracle.assistants.dbca.util.template.TemplateDetailsConstructor;
import oracle.assistants.dbca.util.template.TemplateTag;
import oracle.assistants.dbca.util.template.TemplateUtil;
import oracle.install.commons.base.driver.common.SetupDriver;
import oracle.install.commons.base.util.PlatformInfo;
import oracle.install.commons.util.Application;
import oracle.install.commons.util.exception.ExceptionManager;
import oracle.sysman.assistants.dbca.backend.DBCAStepID;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.oii.oiix.OiixUtilityOps;

public class DeleteTemplateStep extends Step
{

  /**
   * Progress weight that the constructor passes to the Step superclass.
   */
  protected static final int PROGRESS_UNIT = 100;
  /**
   * Returned by getStepLogFileName.
   */
  private static final String LOG_FILE_NAME = "DeleteTemplateStep.log";
  /**
   * Reassigned from the driver's setup bean at the start of each executeImpl run.
   */
  private DBConfigToolSettings dbConfigToolSettings;
  private static Logger logger = Logger.getLogger(DeleteTemplateStep.class.getName());

  //deletes the template file associated with the Template selected by the user
  public DeleteTemplateStep()
  {
    // The step label comes from the assistant's string resource under the key DELETE_TEMPLATE.
    super(DBCAStepID.DELETE_TEMPLATE,
          Application.getInstance()
            .getResource(DBCAConstants.STRING_RESOURCE)
            .getString("DELETE_TEMPLATE", "Delete template"),
          PROGRESS_UNIT);
  }

  /**
   * Cleanup runs in this order: backups, then wallet, then template file. A StepExecutionException
   * thrown by the cloud helpers leaves this method before the template file is touched.
   */
  protected void executeImpl(StepContext stepContext) throws StepExecutionException, InterruptedException
  {
    dbConfigToolSettings = (DBConfigToolSettings)DBConfigDriver.getInstance().getSetupBean();
    DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
    TemplateSettings templateSettings = templateConfigSettings.getSelectedTemplateSettings();
    StorageSettings storageSettings = dbSettings.getStorageSettings();
    File templateFilePath = null;
    try {
      // The stored template path may contain variables, so it is resolved first. If resolution
      // fails, the exception is handled and the step ends without deleting anything.
      templateFilePath = new File(VariableCollectionUtil.getInstance().replaceVariables(templateSettings.getPath()));

    } catch (AssistantException e) {
      ExceptionManager.handle(e);
      return;
    }
    logger.log(Level.INFO,"Deleting template(path):"+templateFilePath.getPath());
    // Only the last path element is kept. The cloud branch maps this name to the template's
    // object-storage name.
    String templateName = templateFilePath.getName();
    logger.log(Level.INFO,"Deleting template:"+templateName);
    // Only clone templates carry backup files, so non-clone templates skip straight to deleting
    // the template file.
    if (templateSettings.isClone()) {
      if(templateConfigSettings.isCloudTemplate()) {
        deleteBackupAndTemplateFromCloud(dbConfigSettings, templateName);
      } else {
        deleteBackupAndControlFiles(storageSettings, templateConfigSettings);
      }
      // The wallet is deleted for both cloud and local clones, after their backups.
      if (storageSettings.getCloneDatafileSettings().isDatafilesEncrypted()) {
        deleteTDEWallet(dbConfigSettings);
      }
    }
    if (templateFilePath != null) {
      // The template file is deleted only after every earlier cleanup returned without throwing.
      SetupDriver.getInstance().showProgressMssg(Level.INFO, "Deleting template file");
      templateFilePath.delete();
    }	
  }
  
  /**
   * Derives the wallet's folder name from the backup jar file name and deletes it from object
   * storage or from local disk. AssistantException and StepExecutionException are handled here
   * rather than propagated, so a wallet failure does not stop the template file deletion.
   */
  private void deleteTDEWallet(DBConfigSettings dbConfigSettings) {
    DBSettings dbSettings = dbConfigSettings.getDbSettings();
    TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
    StorageSettings storageSettings = dbSettings.getStorageSettings();
    String templateName = storageSettings.getCloneDatafileSettings().getJarFileName();
    // Everything after the first dot is dropped. For example, a jar file name of "tmpl.dfb" gives
    // "tmpl".
    if(templateName.contains("."))
      templateName = templateName.split("\\.")[0];
    
    
    try {
        if(templateConfigSettings.isCloudTemplate())
        {
          RmanConfigSettings rmanConfigSettings = dbConfigSettings.getRmanConfigSettings();
          logger.log(Level.INFO,"deleting wallet from cloud");
          // With the name "tmpl", the object deleted is "tmpl/tde/ewallet.p12".
          deleteFileFromCloud(rmanConfigSettings, dbSettings, templateName+"/tde/ewallet.p12");
        }
        else
        {
          // The local wallet folder is the jar file location directly concatenated with the
          // derived name, with variables then resolved.
          File walletLocationonTemplateGen =new File(VariableCollectionUtil.getInstance().replaceVariables(storageSettings.getCloneDatafileSettings().getJarFileLocation() + templateName));
            if(null!=walletLocationonTemplateGen && walletLocationonTemplateGen.isDirectory() && walletLocationonTemplateGen.exists())
            {
              File tdeDir =  new File(VariableCollectionUtil.getInstance().replaceVariables(storageSettings.getCloneDatafileSettings().getJarFileLocation() + templateName)+ File.separator + "tde");
               if(tdeDir.exists())
               {
                  // The tde directory is emptied entry by entry first, because File.delete removes
                  // a directory only when it is empty.
                  String[] entries = tdeDir.list();
                  for(String entry: entries){
                      File currentFile = new File(tdeDir.getPath(),entry);
                      currentFile.delete();
                  }
                  tdeDir.delete();
              }
              // The folder is deleted last, after its tde subdirectory.
              walletLocationonTemplateGen.delete();
            }
        }
    } catch (AssistantException | StepExecutionException e) {
              ExceptionManager.handle(e);
        }
  }  
  
  /**
   * Backup pieces are deleted before the template object. A failure in the backup deletion throws,
   * so the template object is kept in that case. Nothing happens when the settings or the RMAN
   * settings are null.
   */
  private void deleteBackupAndTemplateFromCloud(DBConfigSettings dbConfigSettings, String templateName) throws StepExecutionException {
    if(dbConfigSettings != null) {
      DBSettings dbSettings = dbConfigSettings.getDbSettings();
      RmanConfigSettings rmanConfigSettings = dbConfigSettings.getRmanConfigSettings();
      if (rmanConfigSettings != null) {
        logger.log(Level.INFO,"deleting backup from cloud");
        deleteBackupFromCloud(rmanConfigSettings, dbSettings);
        // resolve the template's file name in object storage
        templateName = OpcConfigHelper.getTemplateFileNameInObjectStorage(templateName, rmanConfigSettings.getOpcConfigSettings(), dbConfigSettings.getDbSettings());
        logger.log(Level.INFO,"deleting template from cloud:"+templateName);
        deleteFileFromCloud(rmanConfigSettings,dbSettings,templateName);
      }
    }
  }

  /**
   * Null or empty inputs, or missing OPC settings, return quietly without any request. Any status
   * other than 204 (HTTP No Content), or an IOException, becomes a StepExecutionException that
   * names the file.
   */
  private void deleteFileFromCloud(RmanConfigSettings rmanConfigSettings, DBSettings dbSettings, String fileName) throws StepExecutionException {
    logger.log(Level.INFO,"inside deleteTemplateFromCloud");
    if (fileName != null && !fileName.isEmpty() && rmanConfigSettings != null && dbSettings != null) {
      OpcConfigSettings opcConfigSettings = rmanConfigSettings.getOpcConfigSettings();
      if (opcConfigSettings != null) {
        try {
          int status = OpcConfigHelper.getOpcHttpResponse(fileName, opcConfigSettings, dbSettings, "DELETE");
          if (status != 204) {
            throw new StepExecutionException("Failed to delete the file "+fileName);
          }
          logger.log(Level.INFO,"deleted file:"+fileName+" successfully");
        } catch (IOException e) {
          throw new StepExecutionException("Failed to delete the file "+fileName);
        }
      }
    }
  }

  /**
   * Builds one base command line for the backup deletion script and runs it once for the control
   * file backup handle, then once per datafile backup handle. Each run adds its own --prefix
   * argument. The first failed run throws, and later handles are not attempted.
   */
  private void deleteBackupFromCloud(RmanConfigSettings rmanConfigSettings, DBSettings dbSettings) throws StepExecutionException {
    if (rmanConfigSettings != null) {
      boolean res = false;
      OpcConfigSettings opcConfigSettings = rmanConfigSettings.getOpcConfigSettings();
      CloneDatafileSettings cloneDatafileSettings = dbSettings.getStorageSettings().getCloneDatafileSettings();
      if (opcConfigSettings != null) {
      String credentials = opcConfigSettings.getOpcUser();
      // The password is kept out of the argument list and given only to executeExpectScript.
      String pwd = dbSettings.getPassword(PasswordType.OPC_PASSWORD);
      List<String> args = new ArrayList<String>();
      args.add("python");
      args.add(rmanConfigSettings.getLibraryPath() + File.separator + "odbsrmt.py");
      args.add("--credential=" + credentials);
      args.add("--host=" + opcConfigSettings.getOpcHost());
      args.add("--container=" + opcConfigSettings.getOpcContainer());
      args.add("--dbid=" + cloneDatafileSettings.getDbId());
      args.add("--ocitype=swift");
      args.add("--base=" + ((DBConfigDriver) (Object) SetupDriver.getInstance()).getWorkingDirectory());
      args.add("--mode=delete");
      try {
          // Each run copies the base arguments so that only one --prefix is ever present.
          List<String> delBkpCmd = new ArrayList<>(args);
          logger.log(Level.INFO,"deleting control file backup handle:"+rmanConfigSettings.getControlFileBackupHandle());
          delBkpCmd.add("--prefix="+rmanConfigSettings.getControlFileBackupHandle());
          res = executeExpectScript(delBkpCmd, pwd);
          if(!res)
            throw new StepExecutionException("Failed to delete the backup handle:" + rmanConfigSettings.getControlFileBackupHandle());
          // The handle list is comma separated, with whitespace around commas ignored. For
          // example, "a , b,c" gives a, b and c.
          String[] datafileHandleArray = rmanConfigSettings.getDataFileBackupHandle().split("\\s*,\\s*");
          List datafileHandleList = Arrays.asList(datafileHandleArray);
          List<String> datafileBackupHandles = Arrays.asList(rmanConfigSettings.getDataFileBackupHandle().split("\\s*,\\s*"));
          for (String bkpHandle : datafileBackupHandles) {
            delBkpCmd = new ArrayList<>(args);
            delBkpCmd.add("--prefix="+bkpHandle);
            logger.log(Level.INFO,"deleting datafile file backup handle:"+bkpHandle);
            res = executeExpectScript(delBkpCmd, pwd);
            if(!res)
              throw new StepExecutionException("Failed to delete the backup handle:" + delBkpCmd);
          } 
      } catch (IOException | InterruptedException e) {
        throw new StepExecutionException("Failed to delete the file backup");
      }
     } 
    } 
  }

  /**
   * Writes a temporary expect script that reads the password from its own stdin, spawns the given
   * command, and answers the command's "Enter OPC password:" prompt. It then returns true only
   * when the spawned command's exit value is 0. A null or empty argument list or password returns
   * false without running anything.
   */
  private boolean executeExpectScript(List<String> args, String pwd) throws IOException, InterruptedException {
    logger.log(Level.INFO,"Inside expect script execution");
    if(args != null && !args.isEmpty() && pwd != null && !pwd.isEmpty()) {
      // The script sits in the logging directory and is named with the session timestamp, so each
      // session has one script path.
      String expectScript = AssistantLogHandler.getLoggingDir().getAbsolutePath() + File.separator + "expect_" + OiixUtilityOps.getSessionTimeStamp();
      File file = new File(expectScript);
      int status;
      try {
      FileWriter myWriter = new FileWriter(expectScript);
      try {
      myWriter.write("#!/usr/bin/expect\n");
      myWriter.write("send_user -- \"\"\n");
      // These lines read one line of user input into the Tcl variable pass. The Java side supplies
      // that line through the process's stdin.
      myWriter.write("expect_user -re \"(.*)\\n\"\n");
      myWriter.write("send_user \"\\n\"\n");
      myWriter.write("set pass $expect_out(1,string)\n");
      StringBuilder spawnLine = new StringBuilder("spawn");
      for (String arg : args) {
        // Every argument is quoted so that Tcl treats it as one literal word, whatever characters
        // it contains.
        spawnLine.append(' ').append(quoteTclWord(arg));
      }
      myWriter.write(spawnLine.toString() + "\n");
      myWriter.write("expect -exact \"Enter OPC password:\"\n");
      myWriter.write("send -- \"$pass\\r\"\n");
      myWriter.write("expect eof\n");
      // Tcl's wait returns the pid, spawn id, OS-error flag and status value, and the script exits
      // with that value.
      myWriter.write("foreach {pid spawnid os_error_flag value} [wait] break\n");
      myWriter.write("if {$os_error_flag == 0} {\n");
      myWriter.write("   exit $value\n");
      myWriter.write("} else {\n");
      myWriter.write("    exit $value\n");
      myWriter.write("}");
      } finally {
        myWriter.close();
      }
      // The script is left executable and readable for the owner only, and not writable.
      file.setExecutable(true, true);
      file.setWritable(false);
      file.setReadable(true, true);
      ProcessBuilder processBuilder = new ProcessBuilder("expect", expectScript);
      // Merging stderr into stdout means a single drain loop is enough.
      processBuilder.redirectErrorStream(true);
      logger.log(Level.INFO,"Starting expect script");
      Process process = processBuilder.start();
          // the password is passed on stdin so it never lands in the script file
          PrintWriter stdin = new PrintWriter(process.getOutputStream());
          stdin.println(pwd);
          stdin.flush();
          // the combined output is read to the end so a full pipe never blocks the command
          try (InputStream output = process.getInputStream()) {
            byte[] buffer = new byte[4096];
            while (output.read(buffer) != -1) {
            }
          }
          status = process.waitFor();
        } catch (InterruptedException e) {
          // An interruption is rethrown as an IOException, which the caller turns into a
          // StepExecutionException.
          throw new IOException(e.getMessage());
        } finally {
            logger.log(Level.INFO,"Delete the expect file");
            // The script is deleted whether the run succeeded or failed.
            file.delete();
        }
      logger.log(Level.INFO,"End of expect script");
      return status == 0;
    }
    
    return false;
   }

  /**
   * Wraps the value in double quotes and backslash-escapes the characters Tcl treats as special
   * inside a quoted word: backslash, quote, $, brackets, braces and semicolon. Newline and
   * carriage return become the \n and \r escapes. For example, a$b[1] becomes "a\$b\[1\]", and
   * null becomes "".
   */
  private static String quoteTclWord(String value) {
    StringBuilder sb = new StringBuilder("\"");
    if (value != null) {
      for (char c : value.toCharArray()) {
        switch (c) {
          case '\\': case '"': case '$': case '[': case ']': case '{': case '}': case ';':
            sb.append('\\').append(c);
            break;
          case '\n':
            sb.append("\\n");
            break;
          case '\r':
            sb.append("\\r");
            break;
          default:
            sb.append(c);
        }
      }
    }
    return sb.append('"').toString();
  }

  /**
   * Removes the local backup only when no other clone template shares it. Variable-resolution
   * failures are handled and end the method early, so nothing is deleted in that case.
   */
  private void deleteBackupAndControlFiles(StorageSettings storageSettings, TemplateConfigSettings templateConfigSettings)
  {
    SetupDriver.getInstance().showProgressMssg(Level.INFO, "Deleting backup and control files");
    String backupFile = null;
    if(storageSettings != null && storageSettings.getCloneDatafileSettings() != null) {
      try {
        backupFile = VariableCollectionUtil.getInstance().replaceVariables(storageSettings.getCloneDatafileSettings().getJarFile());
      } catch(AssistantException e) {
        ExceptionManager.handle(e);
        return;
      }
    }
    // A null backupFile, left null when the storage or clone settings are missing, makes
    // isBackupFileShared return false.
    boolean isBackupShared = isBackupFileShared(backupFile, templateConfigSettings);
    if(!isBackupShared) {
      File datafile = new File(backupFile);
      File parentDirectory = datafile.getParentFile();
      // Removing the backup file and its numbered pieces
      Pattern pattern = null;
      // The pattern is the literal backup file name followed by optional digits, and it must match
      // the whole entry name. For "db.dfb", the entries "db.dfb", "db.dfb1" and "db.dfb12" match,
      // but "db.dfb.bak" does not. Case is ignored only on Windows.
      if(PlatformInfo.getInstance().isWindows())
        pattern = Pattern.compile(Pattern.quote(datafile.getName())+"[0-9]*", Pattern.CASE_INSENSITIVE);
      else
        pattern = Pattern.compile(Pattern.quote(datafile.getName())+"[0-9]*");
      // A backup path with no parent directory skips the directory scan.
      String[] files = parentDirectory != null ? parentDirectory.list() : null;
      if(files != null) {
        for(String file : files) {
          Matcher matcher = pattern.matcher(file);
          if(matcher.matches()) {
            File dataFile = new File(parentDirectory, file);
            logger.log(Level.INFO,"Deleting datafile:"+dataFile.getPath());
            dataFile.delete();
          }
        }
      }

      // Retrieve backup control file path
      String bkupCtrlFilePath = TemplateUtil.getInstance().getBackupControlfileName(backupFile);
      // The control file path may contain variables and is resolved before deletion. A resolution
      // failure is handled and leaves the control file in place.
      if( bkupCtrlFilePath != null) {
        logger.log(Level.INFO,("Backup control file path : " + bkupCtrlFilePath));
        try {
          String controlFileName = VariableCollectionUtil.getInstance().replaceVariables(bkupCtrlFilePath);
          File controlFile = new File(controlFileName);
          controlFile.delete();
        } catch (AssistantException e) {
          ExceptionManager.handle(e);
        }
      } 
    }
  }

  /**
   * Returns true when another clone template in the selected template's directory has a datafile
   * location that resolves to the same path as backupFile. Empty inputs give false. An
   * AssistantException is handled and gives true, so the caller keeps the files.
   */
  private boolean isBackupFileShared(String backupFile, TemplateConfigSettings templateConfigSettings) {
    // Only clone templates in the selected template's directory are compared, loaded with
    // Recovery_Catalog_Database.dbc passed in the list argument. The selected template is skipped
    // by name equality.
    SetupDriver.getInstance().showProgressMssg(Level.INFO, "Checking if backup file "+backupFile+" is shared with other templates");
    TemplateSettings templateSettings = templateConfigSettings.getSelectedTemplateSettings();
    if(backupFile == null || backupFile.isEmpty())
      return false;

    String templatePath = templateSettings.getPath();
    if(templatePath == null || templatePath.isEmpty())
      return false;

    try {
      templatePath = VariableCollectionUtil.getInstance().replaceVariables(templatePath);
      File templateFile = new File(templatePath);
      List<TemplateSettings> cloneTemplates = TemplateUtil.getInstance().getTemplates(templateFile.getParent(), TemplateUtil.TemplateLoadType.CLONE, Arrays.asList("Recovery_Catalog_Database.dbc"));
      for(TemplateSettings tmplSettings : cloneTemplates) {
        if(!tmplSettings.getName().equals(templateSettings.getName())) {
          logger.log(Level.INFO,"Looking for file "+backupFile+" in "+tmplSettings.getName());
          TemplateTag templateTag = new TemplateDetailsConstructor().getTemplateTag(tmplSettings);
          String datafileLocation = templateTag.getCloneDataFileLocationTags().getFileLocation();
          // Paths are compared through FileSystemInfo.isPathSame after the other template's
          // location is resolved, rather than by plain string equality.
          if(datafileLocation != null && 
             FileSystemInfo.getInstance().isPathSame(backupFile, 
                                                     VariableCollectionUtil.getInstance().replaceVariables(datafileLocation)))
            return true;
        }
      }
    } catch(AssistantException e) {
      ExceptionManager.handle(e);
      return true;
    }
    return false;
  }

  public String getStepLogFileName()
  {
    return LOG_FILE_NAME;
  }
}
