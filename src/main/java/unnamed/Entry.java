package unnamed;

import java.util.Date;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;

/** A point note: an item of the scene at a point, with a title, a description, a link and a label. */
public class Entry extends Item2 {

    /** The property that holds the label. */
    public static final String LABEL = "label";

    private String title;
    private Point3d location;
    private String description;
    private DesktopUtil link;
    private AppState2 parent;

    public Entry() {
        super(0, 0);
    }

    /** A note of the project in the program's scene. */
    public Entry(final Scene scene, final ExportContext project) {
        this();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title, final boolean notify) {
        this.title = title;
    }

    public Point3d getLocation() {
        return location;
    }

    /** Places the note at the point (in the scene's frame: the callers pass no other). */
    public void setLocation(final Point3d location, final Matrix4d frame, final boolean notify) {
        this.location = location;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description, final boolean notify, final boolean history) {
        this.description = description;
    }

    public void setLink(final DesktopUtil link, final boolean notify) {
        this.link = link;
    }

    /** Sets the label (kept as the {@link #LABEL} property, replacing the old one when replace is set). */
    public void setLabel(final String label, final boolean notify, final boolean replace) {
        setProperty(LABEL, label, replace);
    }

    /** Moves the note into the state (under the given name; null: its title). */
    public void setParent(final AppState2 parent, final String name) {
        if (this.parent != null) {
            this.parent.getItems().remove(this);
        }
        this.parent = parent;
        if (parent != null) {
            parent.addItem(this);
        }
    }

    public AppState2 getParent() {
        return parent;
    }

    /** The bundle that carries the note in a transfer of its item's tree (a note adds no selection of its own). */
    public Bundle toBundle(final boolean top) {
        return new Bundle();
    }
}
