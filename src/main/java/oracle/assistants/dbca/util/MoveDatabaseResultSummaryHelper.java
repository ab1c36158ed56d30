/*
 * Builds parts of an HTML result report for a move-database operation by appending markup to a
 * StringBuffer the caller supplies. Each static method reads the same DBConfigToolSettings, takes
 * its labels from the backend string resource bundle, and writes one self-contained section. The
 * sections are a source/target comparison table, a PDB table, and a table of cluster instances
 * with their nodes and run state. The sections share only the buffer, so the order in which the
 * caller invokes them is the order in which they appear. The PDB and instance sections append
 * nothing for a non-container or single-instance database.
 */
package oracle.assistants.dbca.util;

import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.common.bean.PDBSettings;
import oracle.assistants.common.bean.RACDBSettings;
import oracle.assistants.common.bean.enums.DBConfigType;
import oracle.assistants.common.bean.enums.PasswordType;
import oracle.assistants.common.lib.db.ClusterDBInfo;
import oracle.assistants.common.lib.db.DBInfo;
import oracle.assistants.common.lib.db.DBInfoFactory;
import oracle.assistants.common.util.OracleHomeUtil;
import oracle.assistants.dbca.bean.DBConfigSettings;
import oracle.assistants.dbca.bean.DBConfigToolSettings;
import oracle.assistants.dbca.bean.MoveDatabaseSettings;
import oracle.sysman.assistants.dbca.backend.BackendResource;

public class MoveDatabaseResultSummaryHelper
{

    private static Logger logger = Logger.getLogger(MoveDatabaseResultSummaryHelper.class.getName());
    private static final String EOF = "\n";
    /**
     * Start fragments are appended before content, and each matching End fragment is appended
     * after it.
     */
    private static final String title4Hd = "<FONT FACE=\"ARIAL\"  SIZE=\"4\">";
    private static final String title4HdEnd = "</FONT>";
    private static final String titleH2 ="<H2> <FONT >";
    private static final String titleH2End = "</FONT></H2>";
    private static final String titleH3 ="<H3> ";
    private static final String titleH3End = "</H3>";
    /**
     * Data cells use Arial size 2, and header cells add left alignment and a grey background.
     */
    private static final String TDStyle="<TD ><FONT FACE=\"ARIAL\" SIZE=\"2\">\n";
    private static final String TDStyleEnd="</FONT></TD>\n";
    private static final String THStyle="<TH ALIGN=\"LEFT\" BGCOLOR=\"#C0C0C0\" ><FONT FACE=\"ARIAL\" COLOR=\"#000000\"  SIZE=\"2\">";
    private static final String THStyleEnd="</FONT></TH>\n";
    /**
     * Borderless full-width table opener used by all three sections, each closed with tableBdEnd.
     */
    private static final String tableNoBd = "<table BORDER=\"0\" WIDTH=\"100%\" NOSAVE>\n";
    private static final String tableBd = "<table BORDER=\"1\" WIDTH=\"100%\" NOSAVE>\n";
    private static final String tableBdEnd = "</table>\n";



    /**
     * Appends a three-column table with an empty corner header, then source and target headers,
     * followed by rows for name, version and Oracle home. Versions are the composite versions of
     * each home as looked up through OracleHomeUtil.
     */
    public static void createHTMLSummaryTitleSection(StringBuffer sbuf, DBConfigToolSettings dbConfigToolSettings){
        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
        String sourceOH = moveDatabaseSettings.getSourceOracleHome();
        String targetOH = moveDatabaseSettings.getTargetOracleHome();
        String sourceDB = dbSettings.getSourceDB();
        String targetDB = dbSettings.getSourceDB();
        String sourceVersion = OracleHomeUtil.getOracleHome(sourceOH).getCompositeVersion();
        String targetVersion = OracleHomeUtil.getOracleHome(targetOH).getCompositeVersion();
        ResourceBundle backendStringBundle = BackendResource.getBackendResource().getStringResource();
        //Title Section
        sbuf.append(tableNoBd);
        sbuf.append("<tr>\n");
        sbuf.append(THStyle);
        // Empty header cell above the column of row labels.
        sbuf.append("");
        sbuf.append(THStyleEnd);
        sbuf.append(THStyle);
        sbuf.append(backendStringBundle.getString("SOURCE_DB"));
        sbuf.append(THStyleEnd);
        sbuf.append(THStyle);
        sbuf.append(backendStringBundle.getString("TARGET_DB"));
        sbuf.append(THStyleEnd);
        sbuf.append("</tr>\n");
        sbuf.append("<tr>\n");
        sbuf.append(TDStyle);
        // Row labels are bold resource strings, and the keys are used exactly as written,
        // including the trailing colon in NAME:.
        sbuf.append("<b>" + backendStringBundle.getString("NAME:") + "</b>");
        sbuf.append(TDStyleEnd);
        sbuf.append(TDStyle);
        sbuf.append(sourceDB);
        sbuf.append(TDStyleEnd);
        sbuf.append(TDStyle);
        sbuf.append(targetDB);
        sbuf.append(TDStyleEnd);
        sbuf.append("</tr>\n");
        sbuf.append("<tr>\n");
        sbuf.append(TDStyle);
        sbuf.append("<b>" + backendStringBundle.getString("VERSION") + "</b>");
        sbuf.append(TDStyleEnd);
        sbuf.append(TDStyle);
        sbuf.append(sourceVersion);
        sbuf.append(TDStyleEnd);
        sbuf.append(TDStyle);
        sbuf.append(targetVersion);
        sbuf.append(TDStyleEnd);
        sbuf.append("</tr>\n");
        sbuf.append("<tr>\n");
        sbuf.append(TDStyle);
        sbuf.append("<b>" + backendStringBundle.getString("ORACLE_HOME") + "</b>");
        sbuf.append(TDStyleEnd);
        sbuf.append(TDStyle);
        sbuf.append(sourceOH);
        sbuf.append(TDStyleEnd);
        sbuf.append(TDStyle);
        sbuf.append(targetOH);
        sbuf.append(TDStyleEnd);
        sbuf.append("</tr>\n");
        sbuf.append(tableBdEnd);

        // Line break separates this table from the next section.
        sbuf.append("<br>");
        logger.log(Level.INFO,"HTML Title result report section has been generated");
    }

    /**
     * Writes the PDB heading and a name/status/version table for a container database. The header
     * row is written even when the PDB list is null or empty, which leaves a table with no data
     * rows. Each PDBSettings adds one row.
     */
    public static void createHTMLPDBSummarySection(StringBuffer sbuf, DBConfigToolSettings dbConfigToolSettings){

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();

        ResourceBundle backendStringBundle = BackendResource.getBackendResource().getStringResource();


        // Checked before anything is appended, so a non-CDB leaves the buffer unchanged.
        if(!dbSettings.isCDB()){
            logger.log(Level.INFO,"The processed database is not a CDB, therefore PDB section will not be generated");
            return;
        }

        sbuf.append(titleH3);
        sbuf.append(backendStringBundle.getString("PDB_STRING"));
        sbuf.append(titleH3End);

        sbuf.append(tableNoBd);

        sbuf.append("<tr>\n");
        sbuf.append(THStyle);
        sbuf.append(backendStringBundle.getString("PDB_NAME"));
        sbuf.append(THStyleEnd);
        sbuf.append(THStyle);
        sbuf.append(backendStringBundle.getString("STATUS"));
        sbuf.append(THStyleEnd);
        sbuf.append(THStyle);
        sbuf.append(backendStringBundle.getString("VERSION_HEADER"));
        sbuf.append(THStyleEnd);
        sbuf.append("</tr>\n");

        List<PDBSettings> selectedPDBs = dbSettings.getPdbSettings();
        if(selectedPDBs != null && selectedPDBs.size()>0){
            for(PDBSettings selectedPDB : selectedPDBs) {
                sbuf.append("<tr>\n");
                sbuf.append(TDStyle);
                sbuf.append(selectedPDB.getPdbName());
                sbuf.append(TDStyleEnd);
                sbuf.append(TDStyle);
                sbuf.append(selectedPDB.getStatus());
                sbuf.append(TDStyleEnd);
                sbuf.append(TDStyle);
                sbuf.append(selectedPDB.getVersion());
                sbuf.append(TDStyleEnd);
                sbuf.append("</tr>");
            }
        }
        sbuf.append("<br>");

        sbuf.append(tableBdEnd);
        sbuf.append("<br>");
        logger.log(Level.INFO,"HTML PDB result report has been generated");

    }

    /**
     * Writes the instance heading, a result message, and one row per instance name from the RAC
     * settings giving its node and ACTIVE or INACTIVE state. Nothing is written for a
     * single-instance configuration or when RAC settings or cluster database info are unavailable.
     */
    public static void createHTMLInstanceSummarySection(StringBuffer sbuf, DBConfigToolSettings dbConfigToolSettings){

        DBConfigSettings dbConfigSettings = dbConfigToolSettings.getDbConfigSettings();
        DBSettings dbSettings = dbConfigSettings.getDbSettings();
        MoveDatabaseSettings moveDatabaseSettings = dbConfigSettings.getMoveDatabaseSettings();
        RACDBSettings racSettings = dbSettings.getRacDBSettings();

        ResourceBundle backendStringBundle = BackendResource.getBackendResource().getStringResource();

        if(dbSettings.getDbConfigType() == DBConfigType.SI){
            logger.log(Level.INFO,"The processed database is not RAC based, so instance summary won't be generated");
            return;
        }

        // Connects with the SYSDBA user name and password from the settings, so node lookup and
        // running state come from the source database's cluster info.
        DBInfo dbInfoInstance = DBInfoFactory.getDBInfo(dbSettings.getOracleHome(), dbSettings.getSourceDB(),
                dbSettings.getSysDBAUserName(), dbSettings.getPassword(PasswordType.SYS_DBA_USER_PASSWORD));

        // RAC settings supply the instance names, and ClusterDBInfo maps those names to nodes and
        // states. This check runs before any markup, so a failure leaves the buffer untouched.
        if((racSettings == null) || !(dbInfoInstance instanceof ClusterDBInfo)){
            logger.log(Level.WARNING,"There was not obtain the required entities to map the instances against the nodes.");
            return;
        }

        sbuf.append(titleH3);
        sbuf.append(backendStringBundle.getString("INSTANCE_DETAILS"));
        sbuf.append(titleH3End);
        sbuf.append("<br>");
        String POST_INSTANCE_UPD_MSG = backendStringBundle.getString("INSTANCE_LIST_RESULT");
        sbuf.append(POST_INSTANCE_UPD_MSG);
        sbuf.append("<br>");

        if(racSettings == null){
            logger.log(Level.WARNING,"RAC Settings where empty, therefore the Instance Summary section could not be created");
            return;

        }

        String[] instanceNames = racSettings.getInstanceNames();

        sbuf.append(tableNoBd);

        sbuf.append("<tr>\n");

        sbuf.append(THStyle);
        sbuf.append(backendStringBundle.getString("INSTANCE_NAME"));
        sbuf.append(THStyleEnd);

        sbuf.append(THStyle);
        sbuf.append(backendStringBundle.getString("NODE_NAME"));
        sbuf.append(THStyleEnd);

        sbuf.append(THStyle);
        sbuf.append(backendStringBundle.getString("STATUS"));
        sbuf.append(THStyleEnd);

        sbuf.append("</tr>\n");

        // One row per configured instance, in the order of the names array.
        for (int i = 0; i < instanceNames.length; i++) {

            sbuf.append("<tr>\n");
            sbuf.append(TDStyle);
            sbuf.append(instanceNames[i]);
            sbuf.append(TDStyleEnd);

            //each instance should be mapped with the node
            String correspondingNode = ((ClusterDBInfo)dbInfoInstance).getNodeNameFromInstanceName(instanceNames[i]);

            sbuf.append(TDStyle);
            // An unmapped instance still gets an empty node cell, so the row keeps three columns.
            if(correspondingNode!=null){
            sbuf.append(correspondingNode);
            }
            sbuf.append(TDStyleEnd);

            sbuf.append(TDStyle);
            boolean status=false;
            logger.log(Level.INFO, "check status of TB rac db instance on node");
            // State is queried live for each instance rather than read from the settings, so the
            // report reflects the cluster when it is generated.
            status = ((ClusterDBInfo)dbInfoInstance).isInstanceRunning(instanceNames[i]);
            logger.log(Level.INFO, "TB rac db instance " + instanceNames[i] +" status"+" on node " + correspondingNode + " = " + status);
            if(status){
                sbuf.append(backendStringBundle.getString("ACTIVE"));
            }
            else{
                sbuf.append(backendStringBundle.getString("INACTIVE"));
            }
            sbuf.append(TDStyleEnd);
            sbuf.append("</tr>");


        }

        sbuf.append(tableBdEnd);
        sbuf.append("<br>");
        logger.log(Level.INFO,"HTML Instance result report section has been generated");

    }

}
