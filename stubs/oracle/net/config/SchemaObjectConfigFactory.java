// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.net.config;

/** Makes connect descriptor nodes, empty by kind or parsed from text. */
public class SchemaObjectConfigFactory {

    /** An empty node of the kind that {@link SchemaObjectConfig#isA()} reports. */
    public SchemaObjectConfig create(int kind) {
        switch (kind) {
            case SchemaObjectConfig.ADDRESS:
                return new AddressConfig();
            case SchemaObjectConfig.ADDRESS_LIST:
                return new AddressListConfig();
            case SchemaObjectConfig.DESCRIPTION:
                return new DescriptionConfig();
            case SchemaObjectConfig.DESCRIPTION_LIST:
                return new DescriptionListConfig();
            default:
                throw new IllegalArgumentException("Unknown connect descriptor kind: " + kind);
        }
    }

    /**
     * Parses the text of one node, e.g. {@code (DESCRIPTION_LIST=(DESCRIPTION=...))}; with a
     * parent list or description the node is also added to it.
     */
    public SchemaObjectConfig create(String text, SchemaObjectConfig parent, Config config) throws SOExceptionConfig {
        SchemaObjectConfig node = SchemaObjectConfig.fromNV(SchemaObjectConfig.parseNV(text, null));
        if (parent instanceof DescriptionConfig) {
            ((DescriptionConfig) parent).addChild(node);
        } else if (parent instanceof DescriptionListConfig && node instanceof DescriptionConfig) {
            ((DescriptionListConfig) parent).addChild((DescriptionConfig) node);
        } else if (parent instanceof AddressListConfig && node instanceof AddressConfig) {
            ((AddressListConfig) parent).addChild((AddressConfig) node);
        }
        return node;
    }
}
