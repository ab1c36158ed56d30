// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.config;

import oracle.net.nl.NVPair;

/** An ADDRESS, e.g. {@code (ADDRESS=(PROTOCOL=TCP)(HOST=h)(PORT=1521))}. */
public class AddressConfig extends SchemaObjectConfig {

    /** The address text. */
    public String addr;
    /** The PROTOCOL value, empty when the address names none. */
    public String prot = "";

    private SchemaObjectConfig parent;

    public AddressConfig() {
    }

    public AddressConfig(String addressText, SchemaObjectConfig parent) throws SOExceptionConfig {
        NVPair nv = parseNV(addressText, "ADDRESS");
        this.addr = nv.toString();
        NVPair protocol = nv.getListElement("PROTOCOL");
        this.prot = protocol == null || protocol.getAtom() == null ? "" : protocol.getAtom();
        this.parent = parent;
    }

    @Override
    public int isA() {
        return ADDRESS;
    }

    /** The value of one parameter of the address, such as HOST or PORT, or null. */
    public String getProtocolParam(String param) {
        try {
            NVPair value = parseNV(addr, null).getListElement(param);
            return value == null ? null : value.getAtom();
        } catch (SOExceptionConfig e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return addr == null ? "" : addr;
    }
}
