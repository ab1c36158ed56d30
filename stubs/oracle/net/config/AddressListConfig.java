// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import oracle.net.nl.NVPair;

/** An ADDRESS_LIST: addresses, optionally load balanced. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class AddressListConfig extends SchemaObjectConfig {

    public Vector children = new Vector();
    public boolean loadBalance;

    private final List<String> otherParams = new ArrayList<>();
    private SchemaObjectConfig parent;

    public AddressListConfig() {
    }

    public AddressListConfig(String text, SchemaObjectConfig parent) throws SOExceptionConfig {
        NVPair nv = parseNV(text, "ADDRESS_LIST");
        for (int i = 0; i < nv.getListSize(); i++) {
            NVPair p = nv.getListElement(i);
            if (p.getName().equalsIgnoreCase("ADDRESS")) {
                children.add(new AddressConfig(p.toString(), this));
            } else if (p.getName().equalsIgnoreCase("LOAD_BALANCE")) {
                loadBalance = isOn(p.getAtom());
            } else {
                otherParams.add(p.toString());
            }
        }
        this.parent = parent;
    }

    @Override
    public int isA() {
        return ADDRESS_LIST;
    }

    public void addChild(AddressConfig address) {
        children.addElement(address);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("(ADDRESS_LIST=");
        if (loadBalance) {
            sb.append("(LOAD_BALANCE=on)");
        }
        for (String p : otherParams) {
            sb.append(p);
        }
        appendChildren(sb, children);
        return sb.append(')').toString();
    }
}
