package unnamed;

import java.util.EnumMap;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.jogamp.vecmath.Matrix4d;

/** The state of a model in the project: its items and child states, and the model file it comes from. */
public class AppState2 implements Node3 {

    private String name;
    private final List<AppState2> children = new ArrayList<>();
    private final List<Item2> items = new ArrayList<>();
    /** The loader that read the state. */
    private BaseLoader loader;
    private ExportContext info;
    private ElementType type;
    private ModelInfo modelInfo;

    public AppState2(String name) {
        this.name = name;
    }

    /** A state of the session, named later. */
    public AppState2(Scene session) {
        this((String) null);
    }

    /** Reads a dataset of a model stream: its id, its name and, if it has one, the id of its parent. */
    public static Settings2 readSettings(DataSource2 stream, String title, String subtitle) throws IOException {
        Settings2 dataset = new Settings2();
        dataset.put("id", stream.readInt());
        dataset.put("name", stream.readUTF());
        if (stream.readBoolean()) {
            dataset.put("parent", stream.readInt());
        }
        return dataset;
    }

    /**
     * Reads the items of a binary model stream into a new state of a model context, counting each item read as the
     * progress.
     */
    public static AppState2 createState(DataSource2 stream, String title, String subtitle, AppState2 parent,
            String name, String key, Color color, Context6 model, boolean flat, boolean linear, boolean ignoreName,
            Path binary, Matrix4d transform, InsertOptions textureMode, File resource,
            Map<String, List<ZipEntryRef>> modelGroups, Reporter reporter, AtomicLong tracker, long[] timings,
            Settings2 sourceCache, AtomicInteger entryCount, AtomicInteger errorCount, ProgressCallback callback)
            throws IOException {
        Context6 context = Context6.create(parent, null, null, name != null ? name : title, key, color, model, flat,
                linear);
        while (stream.available() > 0) {
            callback.set(tracker.incrementAndGet());
            Item2 item = ModelProcessor.processEntry(stream, title, subtitle, binary, transform, textureMode, resource,
                    modelGroups, flat, linear, context, null, new HashMap<>(), null, null, reporter, timings,
                    sourceCache, entryCount, errorCount);
            if (item == null) {
                break;
            }
        }
        return context.getState();
    }

    public String getName() {
        return name;
    }

    public void addChild(AppState2 child) {
        children.add(child);
    }

    public List<Item2> getItems() {
        return items;
    }

    public void addItem(Item2 item) {
        items.add(item);
    }

    /** Remembers the loader that read the state. */
    public void attach(BaseLoader loader) {
        this.loader = loader;
    }

    public ExportContext getInfo() {
        return info;
    }

    public void setInfo(ExportContext info) {
        this.info = info;
    }

    public ElementType getType() {
        return type;
    }

    public void setType(ElementType type) {
        this.type = type;
    }

    public ModelInfo getModelInfo() {
        return modelInfo;
    }

    public void setModelInfo(ModelInfo modelInfo) {
        this.modelInfo = modelInfo;
    }

    /** The state's configuration: named values (its model entry, its model's address, its task's progress...). */
    private final ConfigEntry config = new ConfigEntry();

    /** The state's properties. */
    private final Map<Key, Object> properties = new EnumMap<>(Key.class);

    public ConfigEntry getConfig() {
        return config;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /** Names the state; notify tells whether the change is announced. */
    public void setName(final String name, final boolean notify) {
        setName(name);
        if (notify) {
            notifyChange(ModelChangeType.GROUP_MODIFIED_LIGHT, false, ChangeScope.globally);
        }
    }

    /** When the state was created. */
    private java.util.Date created;

    public void setCreated(final java.util.Date created) {
        this.created = created;
    }

    /** Sets when the state was last changed; notify tells whether the change is announced. */
    public void setTimes(final java.util.Date time, final boolean notify) {
        setProperty(Key.MODIFIED_TIME, time.getTime(), notify);
    }

    /** Sets a property; notify tells whether the change is announced. */
    public void setProperty(final Key key, final Object value, final boolean notify) {
        properties.put(key, value);
        if (notify) {
            notifyChange(ModelChangeType.GROUP_MODIFIED_LIGHT, false, ChangeScope.globally);
        }
    }

    /** Announces a change of the state. */
    public void notifyChange(final ModelChangeType type, final boolean recursive, final ChangeScope scope) {
        Log.logger.debug("{} changed: {} ({})", name, type, scope);
    }

    /** When the state was last changed (its {@link Key#MODIFIED_TIME} property), 0 when unknown. */
    public long getModifiedTime() {
        final Object time = properties.get(Key.MODIFIED_TIME);
        return time instanceof Long ? (Long) time : 0L;
    }

    /** Binds a property of the state to a value (null: unbinds it). */
    public void bind(final Binding2 property, final Object value) {
        bindings.put(property, value);
    }

    private final Map<Binding2, Object> bindings = new HashMap<>();

    /** The colour of the state's border in lists; null: the text colour. */
    private Color borderColor;

    public Color getBorderColor() {
        return borderColor;
    }

    /** The number of items. */
    public int size() {
        return items.size();
    }

    /** The first item, or null when there is none. */
    public Item2 first() {
        return items.isEmpty() ? null : items.get(0);
    }

    /** The context of this state as the root group of its project's scene. */
    public Context6 getRootGroup() {
        return new Context6(this, info, (type == null ? ElementType.NULL : type).ordinal()); // codes are the ordinals
    }

    public int getChildCount() {
        return children.size();
    }

    public AppState2 getChild(final int index) {
        return children.get(index);
    }
}
