package unnamed;

import java.util.List;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.TexCoord2f;
import org.jogamp.vecmath.Vector3d;

/** A shape's mesh for export: vertices (local units), their placement, texture coordinates and parts made of faces. */
public class MeshData {
    public final String name;
    public Point3d[] vertices;
    public TexCoord2f[] texCoords;
    public List<MeshPart> parts;
    private final Matrix4d transform = new Matrix4d();
    private boolean finished;

    public MeshData(final String name) {
        this.name = name;
        transform.setIdentity();
    }

    public void setTransform(final Matrix4d transform) {
        this.transform.set(transform);
    }

    public Matrix4d getTransform() {
        return new Matrix4d(transform);
    }

    /**
     * Gives the face's corners texture coordinates from start on: their coordinates in the face's plane (metres, scaled by the
     * sample rate); the next free index.
     */
    public int generateUv(final MeshFace face, final Matrix4f toScene, final String maker, final String uvName, final int start,
            final List<?> layers, final boolean clip, final double pixelMinSize, final double sampleRate, final int side,
            final boolean flip, final Object source) {
        if (texCoords == null || face.indices.size() < 3) {
            return start;
        }
        final Point3d o = vertices[face.indices.get(0)];
        final Vector3d u = new Vector3d();
        u.sub(vertices[face.indices.get(1)], o);
        u.normalize();
        final Vector3d w = new Vector3d();
        w.sub(vertices[face.indices.get(face.indices.size() - 1)], o);
        final Vector3d n = new Vector3d();
        n.cross(u, w);
        final Vector3d v = new Vector3d();
        v.cross(n, u);
        v.normalize();
        final double scale = sampleRate > 0 ? sampleRate : 1.0;
        int next = start;
        for (final int index : face.indices) {
            if (next >= texCoords.length) {
                break;
            }
            final Vector3d d = new Vector3d();
            d.sub(vertices[index], o);
            texCoords[next++] = new TexCoord2f((float) (d.dot(u) * scale), (float) (d.dot(v) * scale));
        }
        return next;
    }

    /** Ends building: the mesh is complete. */
    public void finish() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }
}
