package oracle.assistants.dbca.bean;

import java.util.List;
import java.util.Map;

/**
 * One "NAME = value" or "NAME = (CHILD = ...)" entry of a network configuration file. An entity
 * holds either a plain value (with an optional trailing comment) or its child entities, grouped
 * by name in file order.
 */
public class NetworkEntity
{
    private String name;

    private String value;

    private String comment;

    private Map<String, List<NetworkEntity>> childEntities;

    // Marks an entry that has been rewritten in this session.
    private boolean updatedEntity;

    public NetworkEntity() {
    }

    public NetworkEntity(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }

    public Map<String, List<NetworkEntity>> getChildEntities() { return childEntities; }
    public void setChildEntities(Map<String, List<NetworkEntity>> childEntities) { this.childEntities = childEntities; }

    public boolean isUpdatedEntity() { return updatedEntity; }
    public void setUpdatedEntity(boolean updatedEntity) { this.updatedEntity = updatedEntity; }

}
