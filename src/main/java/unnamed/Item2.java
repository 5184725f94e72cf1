package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jogamp.vecmath.Matrix4d;

/** An item of a model: its id, the group it belongs to, its properties and its placement. */
public class Item2 extends Node2 implements Node3 {

    /** Whether items are shown (a stored display setting). */
    public static boolean enabled = true;

    private final int id;
    private final int groupId;
    /**
     * Insertion order is kept, so write emits properties in the order they were first set.
     * Replacing a value keeps its place.
     */
    private final Map<String, String> properties = new LinkedHashMap<>();
    private final Matrix4d transform = new Matrix4d();
    private long size;
    private boolean finished;

    /** The create-mode code the item was created with; -1 if none. */
    private int createMode = -1;

    public int getCreateMode() {
        return createMode;
    }

    public Item2(int id, int groupId) {
        this.id = id;
        this.groupId = groupId;
        // A new Matrix4d is all zeros; the identity puts a new item at the origin, unrotated and
        // unscaled.
        transform.setIdentity();
    }

    /** The name of an item kind. */
    public static String describe(int id) {
        // For example, 7 gives "#7".
        return "#" + id;
    }

    public int getId() {
        return id;
    }

    public int getGroupId() {
        return groupId;
    }

    public boolean isValid() {
        // A negative id marks an invalid item.
        return id >= 0;
    }

    /** Sets a property; an existing value is kept unless replace is set. */
    public void setProperty(String key, String value, boolean replace) {
        if (replace) {
            properties.put(key, value);
        } else {
            // putIfAbsent also overwrites a key whose current value is null.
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

    /** Whether the item is the one being edited, is shown, is selected; how opaque it is (1: fully). */
    private boolean active;
    private boolean visible = true;
    private boolean selected;
    private float opacity = 1.0f;

    public void setActive(boolean active, boolean notify) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setVisible(boolean visible, boolean notify) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setSelected(boolean selected, boolean notify) {
        setSelected(selected);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setOpacity(float opacity, boolean notify) {
        this.opacity = opacity;
    }

    public float getOpacity() {
        return opacity;
    }

    /** Where the item is: its placement's translation. */
    public org.jogamp.vecmath.Point3d getLocation() {
        final org.jogamp.vecmath.Vector3d translation = new org.jogamp.vecmath.Vector3d();
        // This takes the translation column of the placement.
        transform.get(translation);
        return new org.jogamp.vecmath.Point3d(translation);
    }

    /** A new item of the same group with the item's properties and placement. */
    public Item2 copy() {
        // The copy keeps the id and group id. Flags, presets, size and times are not carried over.
        return copyInto(new Item2(id, groupId));
    }

    /** Gives the copy the item's properties and placement. */
    protected Item2 copyInto(final Item2 copy) {
        copy.properties.putAll(properties);
        copy.transform.set(transform);
        return copy;
    }

    /** The item's placement (a copy). */
    public Matrix4d getTransform() {
        // A copy is returned, so changing it leaves the item's placement as it is.
        return new Matrix4d(transform);
    }

    /** Moves the item: applies a transform after its current placement. */
    public void applyTransform(Matrix4d matrix) {
        // This sets transform = matrix × transform, so the move happens in the outer frame. For
        // example, a placement at (1, 0, 0) turned 90° about z ends at (0, 1, 0).
        transform.mul(matrix, transform);
    }

    private boolean editing;
    /** The item's material presets. */
    private final java.util.List<Preset> materials = new java.util.ArrayList<>();

    public java.util.List<Preset> getMaterials() {
        return materials;
    }

    /** How many of the presets the user made; whether they are unsaved. */
    private int userCount;
    private boolean dirty;

    public java.util.List<Preset> getPresetList() {
        return materials;
    }

    /** The presets the presets table is filled with. */
    public java.util.List<Preset> getItems() {
        return materials;
    }

    public int getPresetCount() {
        return materials.size();
    }

    public Preset getPreset(int index) {
        return materials.get(index);
    }

    /** Whether the preset at the index may be changed; one not saved yet may. */
    public AccessMode getAccessMode(int index) {
        // An index outside the list gives ENABLED.
        return index >= 0 && index < materials.size() ? materials.get(index).getEditMode() : AccessMode.ENABLED;
    }

    /** Whether the item's presets may be changed: while its shape is not fixed. */
    public boolean canEdit() {
        return !frozen;
    }

    /** Adds a preset of that key (name). */
    public void addPreset(String key) {
        final Preset preset = new Preset();
        preset.setName(key);
        materials.add(preset);
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** Stores the presets as the item's own (copies); replace drops those not among them. */
    public void savePresets(java.util.List<Preset> presets, boolean replace) {
        // Without replace, the presets are appended, so one saved twice appears twice.
        if (replace) {
            materials.clear();
        }
        for (final Preset preset : presets) {
            // Each stored preset is a new Preset filled by copyFrom.
            final Preset copy = new Preset();
            copy.copyFrom(preset);
            materials.add(copy);
        }
    }

    /** The item is being moved by a timeline track from now on. */
    public void beginEdit() {
        editing = true;
    }

    /** The item is no longer moved by a timeline track. */
    public void endEdit() {
        editing = false;
    }

    /** The item's pose: its placement under the key the timeline tracks read ("spline"). */
    @Override
    public Settings2 getTransforms() {
        final Settings2 pose = new Settings2();
        // The timeline tracks look the placement up under "spline"; another key would not be
        // found.
        pose.put("spline", getMatrix());
        return pose;
    }

    /** The item's placement. */
    @Override
    public org.jogamp.vecmath.Matrix4f getMatrix() {
        // Converting to Matrix4f narrows each entry to float precision.
        return new org.jogamp.vecmath.Matrix4f(transform);
    }

    /** Places the item by the transform (a timeline track moving it); its placement then. */
    @Override
    public org.jogamp.vecmath.Matrix4f apply(final Matrix4d matrix, final Settings2 pose, final boolean relative,
            final boolean position, final boolean rotation, final boolean scale) {
        // This replaces the whole placement; the previous one is not combined with it.
        transform.set(matrix);
        return getMatrix();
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

    /** Where the item comes from (the operation that made it): its "source" property. */
    public void setSource(String source, boolean notify) {
        setProperty("source", source, true);
    }

    public void setCreated(java.util.Date created) {
        this.created = created;
    }

    public void setModified(java.util.Date modified) {
        this.modified = modified;
    }

    /** The item's times: the item keeps them itself. */
    public Item2 getTimeline() {
        return this;
    }

    /** Sets when the item was created (entered the timeline); notify tells whether the change is announced. */
    public void setTime(java.util.Date time, boolean notify) {
        setCreated(time);
    }

    /** Sets when the item was last changed; notify tells whether the change is announced. */
    public void setDate(java.util.Date date, boolean notify) {
        setModified(date);
    }

    /** The project the item belongs to, once set; before, the open project. */
    private ExportContext scope;

    public void setScope(ExportContext scope, boolean notify) {
        this.scope = scope;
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
        // The field order must match what ModelReader reads. writeUTF takes at most 65535 encoded
        // bytes per string and throws on a null key or value.
        out.writeInt(id);
        out.writeInt(groupId);
        out.writeInt(properties.size());
        for (Map.Entry<String, String> property : properties.entrySet()) {
            out.writeUTF(property.getKey());
            out.writeUTF(property.getValue());
        }
    }

    /** Sets a property to a value's text; an existing value is kept unless replace is set. */
    public void setProperty(String key, Object value, boolean replace) {
        // A null value is stored as the text "null".
        setProperty(key, String.valueOf(value), replace);
    }

    /** The item's name (its "name" property); null when unnamed. */
    public String getName() {
        return properties.get("name");
    }

    public void setName(String name, boolean notify) {
        properties.put("name", name);
    }

    /** The project the item belongs to: the open project. */
    public ExportContext getExportContext() {
        // Without a set scope, the open project is looked up again on every call and is not
        // stored.
        return scope != null ? scope : Environment.currentContext();
    }

    /** Colours the item (its "color" property, #rrggbb). */
    public void setColor(java.awt.Color color, boolean notify, boolean recursive) {
        // The mask drops alpha, and %06x pads to six digits. For example, yellow (0xffffff00)
        // gives "#ffff00".
        properties.put("color", String.format("#%06x", color.getRGB() & 0xffffff));
    }

    /** Whether the item's shape is fixed: the tools no longer change it. */
    private boolean frozen;

    public void freeze() {
        frozen = true;
    }

    /** The item's label: its name. */
    public void setLabel(String label, boolean notify) {
        setName(label, notify);
    }

    /** Shows the item highlighted: in the highlight colour, yellow. */
    public void highlight() {
        setColor(java.awt.Color.YELLOW, true, false);
    }

    /** Readies the item for writing: nothing to compute for an item of properties. */
    public void prepare() {
    }

    /** Writes the item into the output of the parameters, as {@link #write(DataOutputStream)}. */
    public void write(WriteParams params) throws IOException {
        write(params.output());
    }

    /** Ends the writing of the item: nothing is kept for it. */
    public void finishWrite() {
    }

    /** Frees what the item holds once written: its properties. */
    public void release() {
        // After release, write emits a property count of 0 and the name reads as null.
        properties.clear();
    }

    @Override
    public String toString() {
        // A "name" key mapped to null yields null here, not the id text.
        return properties.getOrDefault("name", describe(id));
    }

    /** The category the item is grouped and exported under: its kind. */
    public String getCategory() {
        return getClass().getSimpleName();
    }

    /** Whether the items of this kind are written to a marker file: they are. */
    public boolean isMarkerExportable() {
        return true;
    }

    /** The columns of the marker file of this kind. */
    public String[] getMarkerColumns() {
        return new String[] { "id", "name" };
    }

    /** Writes the item's marker line: its columns separated by tabs. */
    public void writeMarker(final java.io.BufferedWriter out) throws IOException {
        // A missing name is written as the text "null".
        out.write(getId() + "\t" + getName() + "\n");
    }

    /** Whether the items of this kind are written to a header file: they are. */
    public boolean isHeaderExportable() {
        return true;
    }

    /** Writes the item's header lines ("key = value"). */
    public void writeHeader(final java.io.BufferedWriter out) throws IOException {
        // As in the marker line, a missing name is written as "null".
        out.write("name = " + getName() + "\n");
    }

    /** Writes the item to the items file, its placement given in the transform's frame. */
    public void writeTo(final FileSink sink, final Matrix4d transform) throws IOException {
        sink.writeLine(getId() + "\t" + getCategory() + "\t" + getName());
    }
}
