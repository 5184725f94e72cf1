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
public class AppState2 implements Node3, Config {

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

    private Context6 node;

    /** The model context of the state. */
    public Context6 getNode() {
        if (node == null) {
            node = new Context6(this, info, 0);
        }
        return node;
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
        // the stream's groups (NODE: the group, END_NODE) frame items (ITEM: the item, END_ITEM): each group is
        // read into a child state of the enclosing group's
        final java.util.Deque<Context6> groups = new java.util.ArrayDeque<>();
        groups.push(context);
        while (stream.available() > 0) {
            final String marker = stream.readUTF();
            if ("NODE".equals(marker)) {
                final AppState2 group = readGroup(stream);
                final Context6 child = Context6.create(null, null, null, group.getName(), null, group.getColor(),
                        groups.peek(), flat, linear);
                child.getState().color = group.color;
                child.getState().attributes.putAll(group.attributes);
                groups.push(child);
                continue;
            } else if ("END_NODE".equals(marker)) {
                if (groups.size() > 1) {
                    groups.pop();
                }
                continue;
            } else if (!"ITEM".equals(marker)) {
                continue;
            }
            callback.set(tracker.incrementAndGet());
            Item2 item = ModelProcessor.processEntry(stream, title, subtitle, binary, transform, textureMode, resource,
                    modelGroups, flat, linear, groups.peek(), null, new HashMap<>(), null, null, reporter, timings,
                    sourceCache, entryCount, errorCount);
            if (item == null || !"END_ITEM".equals(stream.readUTF())) {
                break;
            }
        }
        return context.getState();
    }

    /** Reads a group as {@link #write(WriteParams)} wrote it. */
    static AppState2 readGroup(final DataSource2 stream) throws IOException {
        final AppState2 group = new AppState2(stream.readUTF());
        if (stream.readBoolean()) {
            group.setColor(new Color(stream.readInt(), true));
        }
        final int count = stream.readInt();
        for (int i = 0; i < count; i++) {
            group.setProperty(stream.readUTF(), stream.readUTF(), false);
        }
        return group;
    }

    public String getName() {
        return name;
    }

    public void addChild(AppState2 child) {
        child.parent = this;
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

    /** The context the state was read in; null once the reading is done. */
    private Context6 boundContext;

    public void bindContext(final Context6 context) {
        this.boundContext = context;
    }

    public Context6 getContext() {
        return boundContext;
    }

    /** Ends the reading: the state lets go of its context. */
    public void release() {
        boundContext = null;
    }

    /** The box around the state's geometry, kept by the reader that fills the state; null until one is read. */
    private BoundingBox boundingBox;

    public BoundingBox getBoundingBox() {
        return boundingBox;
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
        if (Scene.getInstance() != null) {
            Scene.getInstance().notifyChanged(this);
        }
    }

    /** A property; null when it is not set. */
    public Object getProperty(final Key key) {
        return properties.get(key);
    }

    /** A property as text; null when it is not set. */
    public String getString(final Key key) {
        final Object value = properties.get(key);
        return value == null ? null : value.toString();
    }

    /** The document's submission status; empty when it was never submitted. */
    public String getStatus() {
        final String status = getString(Key.STATUS);
        return status == null ? "" : status;
    }

    /** The document's validation state, as its submission status says it. */
    public String getSubmissionState() {
        return getStatus();
    }

    /** Whether the document's submission may be removed: when it has been submitted to a file. */
    public boolean isRemovable() {
        return getProperty(Key.FILE_PATH) != null;
    }

    /** The project whose export settings the document's files use. */
    public ExportContext getExportContext() {
        return info != null ? info : Environment.currentContext();
    }

    /** When the document was last changed; null when unknown. */
    public java.util.Date getModified() {
        final long time = getModifiedTime();
        return time == 0 ? null : new java.util.Date(time);
    }

    /** Sets when the document was last changed; notify tells whether the change is announced. */
    public void setModified(final java.util.Date modified, final boolean notify) {
        setTimes(modified, notify);
    }

    /** The store that makes the states of sessions: the environment's model factory. */
    public ModelFactory getSessionManager() {
        return Environment.getInstance().getModelFactory();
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

    /** Runs the action on each child state. */
    public void forEach(final java.util.function.Consumer<? super AppState2> action) {
        children.forEach(action);
    }

    public AppState2 getChild(final int index) {
        return children.get(index);
    }

    /** The state this one is a child of; null for a top state. */
    private AppState2 parent;

    public AppState2 parent() {
        return parent;
    }

    /** Named properties of the state (those of a CAD assembly). */
    private final Map<String, Object> attributes = new java.util.LinkedHashMap<>();

    /** Sets a named property; notify tells whether the change is announced. */
    public void setProperty(final String key, final Object value, final boolean notify) {
        attributes.put(key, value);
        if (notify) {
            notifyChange(ModelChangeType.GROUP_MODIFIED_LIGHT, false, ChangeScope.globally);
        }
    }

    /** A model's groups can be changed. */
    @Override
    public boolean isReadOnly() {
        return false;
    }

    /** A named property (an attribute of the group), or null. */
    @Override
    public Object get(final String key) {
        return attributes.get(key);
    }

    @Override
    public void set(final String key, final Object value, final boolean transition) {
        setProperty(key, value, transition);
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public void addImport(final String source, final String target, final boolean merge) {
        final Object value = attributes.get(source);
        if (value != null && (merge || !attributes.containsKey(target))) {
            attributes.put(target, value);
        }
    }

    /** Runs the action on this state and on every state below it. */
    public void forEachNode(final java.util.function.Consumer<AppState2> action) {
        action.accept(this);
        for (final AppState2 child : new ArrayList<>(children)) {
            child.forEachNode(action);
        }
    }

    /** Whether the state is a model file of its own placed in this model (it has its model's info). */
    public boolean isExternal() {
        return modelInfo != null;
    }

    /** Whether the state's groups are merged into it (an assembly shown as one part). */
    private boolean merged;

    public void setMerged(final boolean merged) {
        this.merged = merged;
    }

    /** The colour of the state's items; null: their own. */
    private Color color;

    public Color getColor() {
        return color;
    }

    public void setColor(final Color color) {
        this.color = color;
    }

    /** Writes the state as a group of a model stream: its name, its colour (if any) and its named properties. */
    public void write(final WriteParams params) {
        try {
            final DataSink out = params.output();
            out.writeUTF(name != null ? name : "");
            out.writeBoolean(color != null);
            if (color != null) {
                out.writeInt(color.getRGB());
            }
            out.writeInt(attributes.size());
            for (final Map.Entry<String, Object> entry : attributes.entrySet()) {
                out.writeUTF(entry.getKey());
                out.writeUTF(String.valueOf(entry.getValue()));
            }
        } catch (final IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The items of the node: a state's own and those of its children, an item itself; none for other nodes. */
    public static List<Item2> collectItems(final Node3 node) {
        final List<Item2> items = new java.util.ArrayList<>();
        if (node instanceof Item2) {
            items.add((Item2) node);
        } else if (node instanceof AppState2) {
            final AppState2 state = (AppState2) node;
            items.addAll(state.getItems());
            state.forEach(child -> items.addAll(collectItems(child)));
        }
        return items;
    }

    /** A line for each child (followed by its own lines, one level deeper) and for each item. */
    @Override
    public void appendReport(final List<String> lines, final int depth, final Node3 root, final java.util.ArrayList<Color> colors,
            final org.jogamp.vecmath.Matrix4d transform) {
        final String indent = "  ".repeat(depth + 1);
        forEach(child -> {
            lines.add(indent + child.getName());
            child.appendReport(lines, depth + 1, root, colors, transform);
        });
        getItems().forEach(item -> lines.add(indent + item.getName()));
    }

    /** A line for each child (followed by its own lines, one level deeper) and for each item, labelled as asked. */
    @Override
    public void appendDetails(final List<String> lines, final int depth, final Node3 root, final org.jogamp.vecmath.Matrix4d transform,
            final String unit, final boolean labels) {
        final String indent = "  ".repeat(depth + 1);
        forEach(child -> {
            lines.add(indent + ReportExporter.labelFor(child.getName(), child.getId(), root, labels));
            child.appendDetails(lines, depth + 1, root, transform, unit, labels);
        });
        getItems().forEach(item -> lines.add(indent + ReportExporter.labelFor(item.getName(), item.getId(), root, labels)));
    }

    /** The frame the state's items are given in: the state itself. */
    public AppState2 getFrame() {
        return this;
    }

    /** The path of names from the other state down to this one ("a/b"); this one's name when it is not below it. */
    public String relativeTo(final AppState2 other) {
        final java.util.LinkedList<String> names = new java.util.LinkedList<>();
        for (AppState2 state = this; state != null && state != other; state = state.parent()) {
            names.addFirst(state.getName());
        }
        return String.join("/", names);
    }

    /** The prefix of the labels of the node's entries: the state's name and a separator. */
    public String labelPrefix(final Node3 node, final boolean labels) {
        return labels ? getName() + "_" : "";
    }
}
