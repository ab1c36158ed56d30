/*
 * Rewrites the clone datafile jar name so that it matches the selected template whenever the
 * configured jar location resolves to a directory. A single lazily created instance is shared
 * through getInstance; it keeps no state of its own, so its one method changes only the settings
 * object passed in.
 */
package oracle.assistants.dbca.util;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.base.util.VariableCollectionUtil;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.storage.CloneDatafileSettings;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.TemplateConfigSettings;
import oracle.assistants.dbca.bean.TemplateSettings;

public class TemplateConfigHelper {
  
  private static Logger logger = Logger.getLogger(TemplateConfigHelper.class.getName());

  private static TemplateConfigHelper templateConfigHelper;
  
  private TemplateConfigHelper(){
    
  }
  
  public static TemplateConfigHelper getInstance(){
    // The instance is created on the first call and reused afterwards.
    if(null == templateConfigHelper){
      templateConfigHelper = new TemplateConfigHelper();
    }
    return templateConfigHelper;
  }
  
  /**
   * Process JarFile string and updates it with proper location
   * @param dbConfigSettings
   */
  public void updateJarFileName(DBConfigSettings dbConfigSettings){
    
    // A null settings object makes this a no-op, but the nested db, storage and clone settings are
    // expected to be present.
    if(dbConfigSettings != null){
      DBSettings dbSettings = dbConfigSettings.getDbSettings();
      CloneDatafileSettings cloneDatafileSettings = 
          dbSettings.getStorageSettings().getCloneDatafileSettings();
      String jarFileStr = cloneDatafileSettings.getJarFile();
      if(jarFileStr != null && !jarFileStr.isEmpty()){
        try {
          // On failure the unreplaced string is kept and the directory check runs on it; the
          // resolved string is used only for that check and is not stored back.
          jarFileStr = VariableCollectionUtil.getInstance().replaceVariables(jarFileStr);
        } catch (AssistantException e) {
          logger.log(Level.WARNING,
              "AssistantException occurred while replacing the variable in jarFile" // No I18N
                  + e.getMessage(), e);
        }
        File jarFile = new File(jarFileStr);
        // Only an existing directory triggers the rename; a plain file or a missing path is just
        // logged.
        if(jarFile.isDirectory()){
          TemplateConfigSettings templateConfigSettings = dbConfigSettings.getTemplateConfigSettings();
          if(templateConfigSettings != null){
            TemplateSettings templateSettings =
                templateConfigSettings.getSelectedTemplateSettings();
            if(templateSettings != null){
              String templateName = templateSettings.getName();
              // A null or empty name skips the suffix logic but is still passed to setJarFileName
              // below.
              if( templateName != null && !templateName.isEmpty()){
                // The suffix test includes the dot. "General_Purpose.dbc" becomes "General_Purpose.dfb",
                // "xdbc" becomes "xdbc.dfb", and "Custom" becomes "Custom.dfb".
                if (templateName.endsWith(".dbc")) { //No I18N
                  // Because the name ends with .dbc, the last dbc is the suffix itself, so an
                  // earlier dbc inside the name is left alone and the substring keeps the dot.
                  int extensionIndex = templateName.lastIndexOf("dbc"); //No I18N
                  templateName = templateName.substring(0, extensionIndex) + "dfb"; //No I18N
                }else{
                  templateName = templateName + ".dfb"; //No I18N
                }
              }
              cloneDatafileSettings.setJarFileName(templateName);
              logger.info("Jarfile set is :"+cloneDatafileSettings.getJarFile()); //No I18N
            }
          }
        }else{
          logger.info("Jarfile "+jarFileStr+"is not a directory"); //No I18N
        }
      }
    }
  }
}
