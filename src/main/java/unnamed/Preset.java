package unnamed;

import org.jogamp.vecmath.Point3f;

/** A named material preset of a 3D item, with the centre it is placed about. */
public class Preset {

    private String name = "";
    private final Point3f center = new Point3f();

    public String getName() {
        return name;
    }

    public Point3f getCenter() {
        return center;
    }

    private int id;
    private String comment = "";
    private boolean active = true;
    /** Whether the user may change or delete the preset. */
    private AccessMode editMode = AccessMode.ENABLED;

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public AccessMode getEditMode() {
        return editMode;
    }

    public boolean isEditable() {
        return editMode == AccessMode.ENABLED;
    }

    /** The key the item knows the preset by: its name. */
    public String getKey() {
        return name;
    }

    /** Presets are made by the user. */
    public PresetKind getKind() {
        return PresetKind.USER_DEFINED;
    }

    /** Takes over the other preset's values. */
    public void copyFrom(Preset other) {
        id = other.id;
        name = other.name;
        center.set(other.center);
        comment = other.comment;
        active = other.active;
        editMode = other.editMode;
    }

    @Override
    public String toString() {
        return name;
    }
}
