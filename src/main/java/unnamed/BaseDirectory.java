package unnamed;

import java.nio.file.Path;

/** A base directory of the program: what it holds (name, author, copyright, version) and where it lies. */
public interface BaseDirectory {

    String getName();

    String getAuthor();

    String getCopyright();

    String getVersion();

    Path getLocation();

    boolean isReady();

    /** The point in the space of the project's scene (its coordinates as they are when there is no project). */
    static org.jogamp.vecmath.Point3d toSpace(final org.jogamp.vecmath.Point3d point, final ExportContext info) {
        return info == null ? new org.jogamp.vecmath.Point3d(point) : info.toPoint(point.x, point.y, point.z, false);
    }

    /** The transform of the folder's frame in the coordinate system (inverted when asked); the identity without a folder. */
    static org.jogamp.vecmath.Matrix4d getTransform(final Directory folder, final CoordinateSpace space, final boolean inverse) {
        return ArrayUtil.identity();
    }

    /** The point as the user sees it in the folder's frame of the project; a copy without a folder or project. */
    static org.jogamp.vecmath.Point3d toDisplay(final org.jogamp.vecmath.Point3d point, final Directory folder,
            final ExportContext info) {
        return new org.jogamp.vecmath.Point3d(point);
    }

    /** The point shown to the user back in the project's frame; a copy without a folder or project. */
    static org.jogamp.vecmath.Point3d fromDisplay(final org.jogamp.vecmath.Point3d point, final Directory folder,
            final ExportContext info) {
        return new org.jogamp.vecmath.Point3d(point);
    }

    /** The scale components in the frame of the folder; a copy of them when there is no folder or project. */
    static org.jogamp.vecmath.Vector3d convert(final org.jogamp.vecmath.Vector3d scale, final Directory folder,
            final ExportContext info) {
        return new org.jogamp.vecmath.Vector3d(scale);
    }

    /** The directory's entries that take part in an import's transform: none by default. */
    default java.util.List<Object> getEntries(final boolean all) {
        return java.util.Collections.emptyList();
    }

    /** The store of the directory's models; none for a directory that holds none. */
    default ModelFactory getFactory() {
        return null;
    }

    /** The context of the directory's nodes (a site's); null for a directory that holds none. */
    default Context5 getContext() {
        return null;
    }

    /** The scene document of the directory, null while it has none. */
    default SceneDocument getDocument() {
        return null;
    }

    /** The transform of the directory's frame in the scene (inverted when asked): the identity by default. */
    default org.jogamp.vecmath.Matrix4d getTransform(final boolean inverse) {
        return ArrayUtil.identity();
    }
}
