package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The owner of an editing window: routes key events through its focus handler and holds the entry groups. The keyframe
 * editor (MainWindow) is also the controller of its sequences and tracks; the other owners (the routes' Project) do
 * nothing on those calls.
 */
public interface Context7 {

    /** The environment whose models the editor's items are added to. */
    default Environment getEnvironment() {
        return Environment.getInstance();
    }

    /** Attaches the item to the editor's scene: an item of a model joins the items the editor's tracks can move. */
    default void attach(final Node3 item) {
        if (item instanceof Item2) {
            Environment.getInstance().addItem((Item2) item);
        }
    }

    /** Puts the program's 3D view at the capture transform with the scale (the project is passed on to the camera). */
    static void applyMatrix(final org.jogamp.vecmath.Matrix4f matrix, final float scale, final ExportContext project) {
        final org.jogamp.java3d.Transform3D placement = new org.jogamp.java3d.Transform3D(matrix);
        placement.setScale(scale);
        final org.jogamp.vecmath.Matrix4d transform = new org.jogamp.vecmath.Matrix4d();
        placement.get(transform);
        final AppContext2.View view = AppContext2.getInstance().getView();
        if (view instanceof PerspectiveView) {
            ((PerspectiveView) view).getCamera().setTransform(transform, project, false);
        }
    }

    /** Where a focused editing window registers for key events. */
    Scene getFocusHandler();

    /** The entry groups of the timeline. */
    ArrayList<Group4> getEntryGroups();

    /** The routes: the paths the timeline's tracks follow. */
    ArrayList<Route> getRoutes();

    /** The groups of entries the sequences can be members of. */
    default ArrayList<TimelineGroup> getGroups() {
        return new ArrayList<>();
    }

    /** The items a track can move. */
    default ArrayList<Node3> getItems() {
        return new ArrayList<>();
    }

    /** The item as the editor knows it, or null when none of its items is that one. */
    default Node3 lookup(final Node3 item) {
        return getItems().contains(item) ? item : null;
    }

    /** The tracks whose item the editor does not know yet. */
    default ArrayList<SceneNode> getPendingNodes() {
        return new ArrayList<>();
    }

    /** Keeps an open dialog of the editor, to close it with the editor. */
    default void addDialog(final java.awt.Window dialog) {
    }

    /** Adds a new sequence. */
    default void addSequence(final Group4 sequence) {
    }

    /** Shows an edited sequence again. */
    default void updateSequence(final Group4 sequence) {
    }

    /** Shows a sequence whose track changed again. */
    default void refreshNode(final Group4 sequence) {
    }

    /** Removes the track from its sequence. */
    default void removeItem(final SceneNode track) {
    }

    /** Detaches the track's item from the track. */
    default void detachNode(final SceneNode track) {
    }

    /** A copy of the sequence, added to the sequences. */
    default Entity cloneNode(final Entity sequence) {
        return null;
    }

    /** Deletes the sequence. */
    default void deleteNode(final Group4 sequence) {
    }

    /** The sequences linked to the sequence. */
    default List<Group4> findLinks(final Group4 sequence) {
        return new ArrayList<>();
    }

    /** Readies the sequence's tracks for a timeline view. */
    default void prepareNode(final Group4 sequence) {
    }

    /** Selects the sequence in the editor. */
    default void selectNode(final Group4 sequence) {
    }

    /** Shows or hides the sequence in the editor. */
    default void setNodeVisible(final Group4 sequence, final boolean visible) {
    }

    /** Adds the item to the items the tools made, which the editor's tracks can move; a circle is drawn in the 3D view. */
    default void addItem(final ItemHub hub) {
        Environment.getInstance().addItem(hub.getItem());
        if (hub.getItem() instanceof CurveGraphic) {
            ((CurveGraphic) hub.getItem()).build();
            ((CurveGraphic) hub.getItem()).apply(null, null);
        }
    }

    /** Selects the item: it is marked selected. */
    default void selectItem(final ItemHub hub) {
        hub.getItem().setSelected(true, true);
    }

    /** Adds a new route to the routes. */
    default void addRoute(final Route route) {
        getRoutes().add(route);
    }

    /** Keeps an edited route among the routes. */
    default void saveRoute(final Route route) {
        if (!getRoutes().contains(route)) {
            getRoutes().add(route);
        }
    }
}
