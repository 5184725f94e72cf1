package unnamed;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.jogamp.vecmath.Matrix4d;

/** An item of the project as it is defined (in a resource or structure file), before it is made a model item. */
public abstract class ModelItem {

    /** The ids of the items made from definitions. */
    private static final AtomicInteger ids = new AtomicInteger();

    /** The definition's named values (the attributes it was read with, its type). */
    public ConfigEntry settings = new ConfigEntry();

    /** The log the item's results are reported to. */
    public ImageSource imageSource;

    /** The resource file the item is made from, relative to the project's folder; null when it has none. */
    protected String location;

    private String name;
    private final Matrix4d transform = new Matrix4d();

    protected ModelItem() {
        // Starts as the identity, so an item never placed keeps its defined position.
        transform.setIdentity();
    }

    /** The resource file the item is made from, relative to the project's folder. */
    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /** Places the item: its axes (the columns of the rotation part) and its translation. */
    public void setTransform(final Matrix4d transform) {
        // Copies the values, so later changes to the argument do not move the item.
        this.transform.set(transform);
    }

    /** Makes the model item: named, with the definition's values as properties, placed by the definition's transform. */
    public Item2 build(final boolean active, final Scene session, final ExportContext context, final boolean linear,
            final boolean notify) {
        // Every build takes the next shared id, so building twice gives two items with different
        // ids.
        final Item2 item = new Item2(ids.getAndIncrement(), -1);
        // The name is set with true, the definition's values below with false.
        item.setProperty("name", name, true);
        for (final Map.Entry<String, Object> value : settings.getValues().entrySet()) {
            // Values become strings through String.valueOf, so a null value is stored as "null".
            item.setProperty(value.getKey(), String.valueOf(value.getValue()), false);
        }
        item.applyTransform(transform);
        return item;
    }
}
