// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import oracle.net.nl.InvalidSyntaxException;
import oracle.net.nl.NLParamParser;
import oracle.net.nl.NVPair;

/**
 * A listener of listener.ora: {@code NAME = (DESCRIPTION_LIST=(DESCRIPTION=endpoint)...)} and its
 * static services {@code SID_LIST_NAME = (SID_LIST=(SID_DESC=...)...)}.
 */
public class Listener {

    private final String name;
    private final List<SchemaObjectConfig> endpoints = new ArrayList<>();
    private final List<NVPair> sidDescs = new ArrayList<>();

    public Listener(Config config, String name) throws ListenerException {
        if (name == null || name.trim().isEmpty()) {
            throw new ListenerException("No listener name");
        }
        this.name = name.trim();
    }

    /** Whether listener.ora of the configuration holds an entry of this name. */
    public static boolean exists(Config config, String name) {
        try {
            return new NLParamParser(config.getFilename(3)).getNLPListElements(name) != null;
        } catch (IOException | InvalidSyntaxException e) {
            return false;
        }
    }

    public void setEndpoints(Vector<? extends SchemaObjectConfig> newEndpoints) {
        endpoints.clear();
        endpoints.addAll(newEndpoints);
    }

    /** Adds a static service, {@code (SID_DESC=...)}; with replace, one of the same SID_NAME goes. */
    public void addSidDesc(String sidDesc, boolean replace) throws SOExceptionConfig {
        NVPair desc = SchemaObjectConfig.parseNV(sidDesc, "SID_DESC");
        if (replace) {
            NVPair sid = desc.getListElement("SID_NAME");
            sidDescs.removeIf(d -> sid != null && d.getListElement("SID_NAME") != null
                    && sid.getAtom().equalsIgnoreCase(d.getListElement("SID_NAME").getAtom()));
        }
        sidDescs.add(desc);
    }

    /** Writes the listener into listener.ora; an existing entry is kept unless overwrite is set. */
    public void save(Config config, boolean overwrite) throws ListenerException {
        String file = config.getFilename(3);
        try {
            NLParamParser parser = new NLParamParser(file);
            if (parser.getNLPListElements(name) != null) {
                if (!overwrite) {
                    throw new ListenerException("Listener " + name + " already exists in " + file);
                }
                parser.removeNLPListElement(name);
                parser.removeNLPListElement("SID_LIST_" + name);
            }
            NVPair descList = new NVPair("DESCRIPTION_LIST");
            for (SchemaObjectConfig endpoint : endpoints) {
                NVPair nv = SchemaObjectConfig.parseNV(endpoint.toString(), null);
                if (endpoint.isA() == SchemaObjectConfig.DESCRIPTION) {
                    descList.addListElement(nv);
                } else {
                    NVPair desc = new NVPair("DESCRIPTION");
                    desc.addListElement(nv);
                    descList.addListElement(desc);
                }
            }
            parser.addNLPListElement(name, descList);
            if (!sidDescs.isEmpty()) {
                NVPair sidList = new NVPair("SID_LIST");
                sidDescs.forEach(sidList::addListElement);
                parser.addNLPListElement("SID_LIST_" + name, sidList);
            }
            parser.saveNLParams(file);
        } catch (IOException | InvalidSyntaxException | SOExceptionConfig e) {
            throw new ListenerException("Cannot save listener " + name + " to " + file + ": " + e.getMessage(), e);
        }
    }
}
