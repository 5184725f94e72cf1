package unnamed;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3d;

/** A node of the project tree: an item, a group of items or a capture device. */
public interface Node3 {

    /** The node's name. */
    default String getName() {
        return toString();
    }

    /** A property of the node; null when it is not set (a node without properties has none). */
    default Object getProperty(final String key) {
        return null;
    }

    /** Sets a property of the node; a node without properties keeps none. */
    default void setProperty(final String key, final Object value, final boolean notify) {
    }

    /** The node's id in its project. */
    default int getId() {
        return 0;
    }

    /** Moves the node's pivot to the point; a node without a pivot of its own keeps its placement. */
    default void setOrigin(final Point3d origin) {
    }

    /** The node's poses by part name, each a bag of transforms; null when it has none. */
    default Settings2 getTransforms() {
        return null;
    }

    /** The node's transform at a point of it; null when it has none. */
    default Matrix4f getTransformAt(final Point3d point) {
        return null;
    }

    /** The part of the node's pose of that name; null when it has none. */
    default Object resolveReference(final String reference) {
        return getTransforms() == null ? null : getTransforms().get(reference);
    }

    /** The node's bounds; empty when it has none. */
    default BoundingBox getBoundingBox() {
        return new BoundingBox();
    }

    /** The node's placement. */
    default Matrix4f getMatrix() {
        final Matrix4f m = new Matrix4f();
        m.setIdentity();
        return m;
    }

    /** Places the node by the transform, in the pose; the placement it then has. */
    default Matrix4f apply(final Matrix4d transform, final Settings2 pose, final boolean relative,
            final boolean position, final boolean rotation, final boolean scale) {
        return new Matrix4f(transform);
    }

    /** Adds the report lines of what the node holds, indented by depth; a node that holds nothing adds none. */
    default void appendReport(final java.util.List<String> lines, final int depth, final Node3 root,
            final java.util.ArrayList<java.awt.Color> colors, final Matrix4d transform) {
    }

    /** Adds the detailed report lines of what the node holds, indented by depth; a node that holds nothing adds none. */
    default void appendDetails(final java.util.List<String> lines, final int depth, final Node3 root, final Matrix4d transform,
            final String unit, final boolean labels) {
    }
}
