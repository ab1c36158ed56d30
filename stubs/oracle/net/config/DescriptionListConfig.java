// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import oracle.net.nl.NVPair;

/** A DESCRIPTION_LIST: descriptions tried in turn (failover) or at random (load balance). */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DescriptionListConfig extends SchemaObjectConfig {

    public Vector children = new Vector();
    public boolean loadBalance;
    public boolean failover;

    private final List<String> otherParams = new ArrayList<>();

    public DescriptionListConfig() {
    }

    DescriptionListConfig(NVPair nv) throws SOExceptionConfig {
        for (int i = 0; i < nv.getListSize(); i++) {
            NVPair p = nv.getListElement(i);
            String name = p.getName().toUpperCase();
            if (name.equals("LOAD_BALANCE")) {
                loadBalance = isOn(p.getAtom());
            } else if (name.equals("FAILOVER")) {
                failover = isOn(p.getAtom());
            } else if (name.equals("DESCRIPTION")) {
                children.add(new DescriptionConfig(p));
            } else {
                otherParams.add(p.toString());
            }
        }
    }

    @Override
    public int isA() {
        return DESCRIPTION_LIST;
    }

    public void addChild(DescriptionConfig description) {
        children.addElement(description);
    }

    public void delChild(DescriptionConfig description) {
        children.removeElement(description);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("(DESCRIPTION_LIST=");
        if (failover) {
            sb.append("(FAILOVER=on)");
        }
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
