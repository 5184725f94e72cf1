package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jogamp.vecmath.Matrix4d;

/** An item of a model: its id, the group it belongs to, its properties and its placement. */
public class Item2 implements Node3 {

    /** Whether items are shown (a stored display setting). */
    public static boolean enabled = true;

    private final int id;
    private final int groupId;
    private final Map<String, String> properties = new LinkedHashMap<>();
    private final Matrix4d transform = new Matrix4d();
    private long size;
    private boolean finished;

    public Item2(int id, int groupId) {
        this.id = id;
        this.groupId = groupId;
        transform.setIdentity();
    }

    /** The name of an item kind. */
    public static String describe(int id) {
        return "#" + id;
    }

    public int getId() {
        return id;
    }

    public int getGroupId() {
        return groupId;
    }

    public boolean isValid() {
        return id >= 0;
    }

    /** Sets a property; an existing value is kept unless replace is set. */
    public void setProperty(String key, String value, boolean replace) {
        if (replace) {
            properties.put(key, value);
        } else {
            properties.putIfAbsent(key, value);
        }
    }

    /** The value of a property; null when unset. */
    public String getProperty(String key) {
        return properties.get(key);
    }

    /** Removes a property; notify tells whether the change is announced. */
    public void clearProperty(String key, boolean notify) {
        properties.remove(key);
    }

    /** The part of the name after the group name: the item's id. */
    public String getNameSuffix() {
        return String.valueOf(id);
    }

    /** The item's placement (a copy). */
    public Matrix4d getTransform() {
        return new Matrix4d(transform);
    }

    /** Moves the item: applies a transform after its current placement. */
    public void applyTransform(Matrix4d matrix) {
        transform.mul(matrix, transform);
    }

    /** The size of the item's data in bytes. */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** When the item was created and last changed. */
    private java.util.Date created, modified;

    public void setCreated(java.util.Date created) {
        this.created = created;
    }

    public void setModified(java.util.Date modified) {
        this.modified = modified;
    }

    /** The key that tells the item from the other items of its model: its name. */
    public String key() {
        return properties.get("name");
    }

    /** Marks the item as complete: added to its model. */
    public void finish() {
        finished = true;
    }

    /** Writes the item as ModelReader reads it: id, group id, then the property count and key and value pairs. */
    public void write(DataOutputStream out) throws IOException {
        out.writeInt(id);
        out.writeInt(groupId);
        out.writeInt(properties.size());
        for (Map.Entry<String, String> property : properties.entrySet()) {
            out.writeUTF(property.getKey());
            out.writeUTF(property.getValue());
        }
    }

    @Override
    public String toString() {
        return properties.getOrDefault("name", describe(id));
    }
}
