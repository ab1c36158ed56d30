// Plain stand-in for the database server's per-container script runner: each run goes to the log.
package oracle.sysman.assistants.util.sqlEngine;

import java.io.FileWriter;
import java.io.IOException;

/** Runs scripts in the containers of a database through the script runner of the home. */
public class PerlEngine extends SQLEngine {

    public PerlEngine(String oracleHome, String sid) {
        super(oracleHome, sid, false);
    }

    public void setSpool(String file, boolean append) throws IOException {
        if (!append) {
            new FileWriter(file).close();
        }
        setSpool(file);
    }

    @Override
    public void executeScript(String arguments) throws SQLFatalErrorException, InterruptedException {
        send("catcon " + arguments);
    }
}
