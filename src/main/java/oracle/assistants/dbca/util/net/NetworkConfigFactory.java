/*
 * Creates TnsNamesConfigFileUtil and SQLNetConfigFileUtil instances from a file path, after
 * checking that the path is neither null nor empty. Each factory method logs a severe message and
 * throws an AssistantException on a bad path. Otherwise it wraps the path in a File and passes its
 * remaining arguments straight to the constructor.
 */
package oracle.assistants.dbca.util.net;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.assistants.common.base.exception.AssistantException;
import oracle.assistants.common.bean.DBSettings;
import oracle.assistants.dbca.resource.DBCAErrorCode;

public class NetworkConfigFactory {
    private static final Logger logger= Logger.getLogger(NetworkConfigFactory.class.getName());

    public static TnsNamesConfigFileUtil getTnsNamesconfigFileUtil(String tnsOraFilePath,
                                                                   DBSettings dbSettings,
                                                                   boolean performNodewiseOperation)
            throws AssistantException{
        if(null == tnsOraFilePath || tnsOraFilePath.isEmpty()) {
            logger.log(Level.SEVERE,"TnsOraPath Value is null or empty.");
            throw new AssistantException(DBCAErrorCode.TNSNAMES_ORA_FILEPATH_EMPTY_ERR, new Object[]{});
        }
        // Any set type other than SI counts as RAC, and an unset type counts as single instance.
        // The node list comes from the RAC settings, and the settings are kept for the data guard
        // PDB service aliases.
        return new TnsNamesConfigFileUtil(new File(tnsOraFilePath), dbSettings, performNodewiseOperation);
    }

    /**
     * Takes the node list and the RAC flag directly instead of reading them from DBSettings; the
     * path check and error code match the other tnsnames overload.
     */
    public static TnsNamesConfigFileUtil getTnsNamesconfigFileUtil(String tnsOraFilePath, List<String> nodeList,
                                                                   boolean isRAC, boolean performNodewiseOperation)
            throws AssistantException{
        if (null == tnsOraFilePath || tnsOraFilePath.isEmpty()) {
            logger.log(Level.SEVERE, "TnsOraPath Value is null or empty.");
            throw new AssistantException(DBCAErrorCode.TNSNAMES_ORA_FILEPATH_EMPTY_ERR, new Object[]{});
        }

        return new TnsNamesConfigFileUtil(new File(tnsOraFilePath),nodeList,isRAC,performNodewiseOperation);
    }

    /**
     * Uses a general null-or-empty error code with a message argument instead of the tnsnames path
     * code, and passes isRAC before the node list to the constructor.
     */
    public static SQLNetConfigFileUtil getSqlnetOraConfigFileUtil(String sqlnetOraFilePath, List<String> nodeList,
                                                                  boolean isRAC)
            throws AssistantException {
        if (null == sqlnetOraFilePath || sqlnetOraFilePath.isEmpty()) {
          logger.log(Level.SEVERE, "SqlnetOraPath Value is null or empty.");
          throw new AssistantException(DBCAErrorCode.VALUE_NULL_OR_EMPTY_ERR, new Object[]{"sqlnet.ora path is null"});
        }
        return new SQLNetConfigFileUtil(new File(sqlnetOraFilePath),isRAC, nodeList);
    }
}
