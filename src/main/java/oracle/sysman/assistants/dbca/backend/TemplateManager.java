/*
 * Holds the template settings of one run: the template folder, the current template, and flags on
 * how a template is written. Of these, only the current template can be read back here; the other
 * values are only stored.
 */
package oracle.sysman.assistants.dbca.backend;

/**
 * The template a run works from or writes: where templates live, which one is current, and what
 * kind of template it is.
 */
public class TemplateManager {

    /** The current template: its name and whether it carries data files. */
    public static class Template {

        private final String name;

        /**
         * Can change after creation, unlike the name, so setClone affects every holder of this
         * object.
         */
        private boolean clone;

        public Template(String name, boolean clone) {
            this.name = name;
            this.clone = clone;
        }

        public String getName() {
            return name;
        }

        public boolean isClone() {
            return clone;
        }

        public void setClone(boolean clone) {
            this.clone = clone;
        }
    }

    private String defaultTemplateLocation;

    private Template currentTemplate;

    private boolean templateAsCDB;

    private boolean onlineBackupTemplate;

    private boolean snapshotTemplate;

    private String jarFileName;

    private boolean backupTDEWalletAsAutoLogin;

    public void setDefaultTemplateLocation(String defaultTemplateLocation) {
        this.defaultTemplateLocation = defaultTemplateLocation;
    }

    public void setCurrentTemplate(String name, boolean clone) {
        // Replaces the Template object, so a reference obtained earlier keeps the previous name
        // and flag.
        this.currentTemplate = new Template(name, clone);
    }

    public Template getCurrentTemplate() {
        return currentTemplate;
    }

    public void setTemplateAsCDB(boolean templateAsCDB) {
        this.templateAsCDB = templateAsCDB;
    }

    public void setOnlineBackupTemplate(boolean onlineBackupTemplate) {
        this.onlineBackupTemplate = onlineBackupTemplate;
    }

    public void setSnapshotTemplate(boolean snapshotTemplate) {
        this.snapshotTemplate = snapshotTemplate;
    }

    public void setJarFileName(String jarFileName) {
        this.jarFileName = jarFileName;
    }

    public void setBackupTDEWalletAsAsutoLogin(boolean backupTDEWalletAsAutoLogin) {
        this.backupTDEWalletAsAutoLogin = backupTDEWalletAsAutoLogin;
    }
}
