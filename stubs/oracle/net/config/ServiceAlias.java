// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.config;

import java.io.IOException;
import java.util.Vector;
import oracle.net.nl.InvalidSyntaxException;
import oracle.net.nl.NLParamParser;
import oracle.net.nl.NVPair;

/** A net service name of tnsnames.ora and its connect descriptors. */
public class ServiceAlias {

    private final Vector<SchemaObjectConfig> endpoints = new Vector<>();

    /** Reads the alias from the tnsnames.ora of the configuration; a missing alias has no endpoints. */
    public ServiceAlias(Config config, String name) throws ServiceAliasException {
        if (config == null) {
            throw new ServiceAliasException("No network configuration for alias " + name);
        }
        try {
            NVPair[] found = new NLParamParser(config.getFilename(0)).getNLPListElements(name);
            if (found != null) {
                for (int i = 0; i < found[0].getListSize(); i++) {
                    endpoints.add(SchemaObjectConfig.fromNV(found[0].getListElement(i)));
                }
            }
        } catch (IOException | InvalidSyntaxException | SOExceptionConfig e) {
            throw new ServiceAliasException("Cannot read alias " + name + ": " + e.getMessage(), e);
        }
    }


    public Vector<SchemaObjectConfig> getEndpoints() {
        return endpoints;
    }
}
