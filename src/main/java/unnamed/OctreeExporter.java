/*
 * Writes an octree's description as one "key value" text line per setting, in UTF-8, to a stream
 * that it then closes. The cube comes from the bounding box's lower and upper corners. The node
 * size and layout come from the arguments, and the rest comes from the build settings and its
 * point format. Every history entry follows the fixed keys.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.jogamp.vecmath.Point3d;

/** Writes an octree's tree file: its cube, node size, layout, point format, the build settings and the history. */
public final class OctreeExporter {

    private OctreeExporter() {
    }

    /** Writes "key value" lines to the stream and closes it. */
    public static void export(BoundingBox bounds, OutputStream stream, int nodeSize, LayoutMode layout,
            BuildSettings settings, History history) throws IOException {
        Point3d lower = new Point3d();
        Point3d upper = new Point3d();
        bounds.getLower(lower);
        bounds.getUpper(upper);
        // The try-with-resources closes the writer, and with it the caller's stream, even when a
        // line fails.
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8))) {
            out.println("bounds " + lower.x + " " + lower.y + " " + lower.z + " " + upper.x + " " + upper.y + " " + upper.z);
            out.println("nodeSize " + nodeSize);
            out.println("spacing " + settings.spacing);
            out.println("layout " + layout);
            out.println("pointSize " + settings.format.pointSize());
            out.println("data " + settings.format.getType().getFileName());
            out.println("offsetPoints " + settings.offsetPoints);
            out.println("minNodePoints " + settings.minNodePoints);
            out.println("level " + settings.level);
            out.println("tiling " + settings.tiling);
            out.println("date " + settings.date.getTime());
            // Each history entry is written after the fixed keys, its value in its toString form,
            // so keys that repeat a fixed one appear twice.
            for (Map.Entry<String, Object> entry : history.entrySet()) {
                out.println(entry.getKey() + " " + entry.getValue());
            }
            // PrintWriter keeps its IOExceptions to itself, so checkError, which also flushes, is
            // the only way a write failure reaches the caller.
            if (out.checkError()) {
                throw new IOException("Could not write the tree file");
            }
        }
    }
}
